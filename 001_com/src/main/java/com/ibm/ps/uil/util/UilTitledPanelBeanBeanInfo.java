/*
 * Describes UilTitledPanelBean to builder tools through four properties. Its title style uses the
 * same editor class as the titled border bean. JPanel's bean info is returned as additional info.
 * Each getter builds its array on the first call and caches it in an instance field. Classes are
 * loaded by name through loadClass once and kept in static fields shared by all instances.
 */
package com.ibm.ps.uil.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Info for the titled panel bean.
 *
 */
public class UilTitledPanelBeanBeanInfo
    extends SimpleBeanInfo
{

  /**
   * The copyright information for this UilBase set of classes.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Acme Widgets\nAcme Widgets Presentation Services\n(C)Copyright Acme Widgets 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Acme Widgets";




  /**
   * Both caches stay null until their getter completes; a thrown Error leaves them null, so the
   * next call tries again.
   */
  private BeanInfo[] biList_ = null;
  private PropertyDescriptor[] pdList_ = null;


  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (null == pdList_)
    {
      try
      {
        // The first lazy check loads the panel bean class and later descriptors reuse it. Each
        // descriptor needs a getter and setter named after its property, or IntrospectionException
        // is thrown.
        PropertyDescriptor titleStyle = new PropertyDescriptor("TitleStyle", titledPanelBeanClass == null ? (titledPanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledPanelBean")) : titledPanelBeanClass);
        titleStyle.setPropertyEditorClass( titledBorderBeanStyleEditorClass == null ? (titledBorderBeanStyleEditorClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBeanStyleEditor")) : titledBorderBeanStyleEditorClass );


        PropertyDescriptor title = new PropertyDescriptor("Title", titledPanelBeanClass == null ? (titledPanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledPanelBean")) : titledPanelBeanClass);


        PropertyDescriptor titleFont = new PropertyDescriptor("TitleFont", titledPanelBeanClass == null ? (titledPanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledPanelBean")) : titledPanelBeanClass);


        PropertyDescriptor titleColor = new PropertyDescriptor("TitleColor", titledPanelBeanClass == null ? (titledPanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledPanelBean")) : titledPanelBeanClass);


        PropertyDescriptor[] descriptors = { titleStyle, title, titleFont, titleColor };
        pdList_ = descriptors;
      }
      catch (IntrospectionException e)
      {
        // Turns the checked introspection failure into an Error; pdList_ is assigned only after
        // all four descriptors exist.
        throw new Error(e.toString());
      }
    }
    return pdList_;
  }

  /**
   * Supplies JPanel's introspected bean info as a one-element array. It is computed once per
   * instance and reused on later calls.
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    if (null == biList_)
    {
      try
      {
        BeanInfo jpanelBeanInfo = Introspector.getBeanInfo(jPanelClass == null ? (jPanelClass = loadClass("javax.swing.JPanel")) : jPanelClass);
        BeanInfo[] beanInfos = { jpanelBeanInfo };
        biList_ = beanInfos;
      }
      catch (IntrospectionException e)
      {
        throw new Error(e.toString());
      }
    }
    return biList_;
  }

  /**
   * Loads a class by fully qualified name, converting ClassNotFoundException into the unchecked
   * NoClassDefFoundError.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Lazily loaded class references
  //
  static  Class    titledPanelBeanClass;
  /**
   * A separate static from the same-named field in UilTitledBorderBeanBeanInfo, so each class
   * loads the editor on its own.
   */
  static  Class    titledBorderBeanStyleEditorClass;
  static  Class    jPanelClass;
}
