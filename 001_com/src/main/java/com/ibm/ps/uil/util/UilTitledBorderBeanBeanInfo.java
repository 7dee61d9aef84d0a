/*
 * Describes four properties of UilTitledBorderBean to builder tools, and gives the title style
 * property its own editor class. getPropertyDescriptors builds the descriptor array on its first
 * call and caches it in pdList_. The bean and editor classes are loaded by name through loadClass
 * the first time they are needed, then kept in static fields that every instance shares.
 */
package com.ibm.ps.uil.util;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Info for the titled border bean.
 *
 */
public class UilTitledBorderBeanBeanInfo
    extends SimpleBeanInfo
{

  /**
   * The copyright information for this UilBase set of classes.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Acme Widgets\nAcme Widgets Presentation Services\n(C)Copyright Acme Widgets 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Acme Widgets";




  /**
   * Stays null until getPropertyDescriptors completes once; if that call throws, it stays null and
   * the next call tries again.
   */
  private PropertyDescriptor[] pdList_ = null;


  public PropertyDescriptor[] getPropertyDescriptors()
  {
    if (null == pdList_)
    {
      try
      {
        // Only the first of these lazy checks calls loadClass; the rest reuse the stored class.
        // PropertyDescriptor needs matching getTitleStyle and setTitleStyle methods, and throws
        // IntrospectionException if they are missing.
        PropertyDescriptor titleStyle = new PropertyDescriptor("TitleStyle", titledBorderBeanClass == null ? (titledBorderBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBean")) : titledBorderBeanClass);
        titleStyle.setPropertyEditorClass( titledBorderBeanStyleEditorClass == null ? (titledBorderBeanStyleEditorClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBeanStyleEditor")) : titledBorderBeanStyleEditorClass );


        PropertyDescriptor title = new PropertyDescriptor("Title", titledBorderBeanClass == null ? (titledBorderBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBean")) : titledBorderBeanClass);


        PropertyDescriptor titleFont = new PropertyDescriptor("TitleFont", titledBorderBeanClass == null ? (titledBorderBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBean")) : titledBorderBeanClass);


        PropertyDescriptor titleColor = new PropertyDescriptor("TitleColor", titledBorderBeanClass == null ? (titledBorderBeanClass = loadClass("com.ibm.ps.uil.util.UilTitledBorderBean")) : titledBorderBeanClass);


        PropertyDescriptor[] descriptors = { titleStyle, title, titleFont, titleColor };
        pdList_ = descriptors;
      }
      catch (IntrospectionException e)
      {
        // Wraps the checked exception in an unchecked Error. Because pdList_ is assigned only
        // after all four descriptors are built, no partial list is ever cached.
        throw new Error(e.toString());
      }
    }
    return pdList_;
  }

  /**
   * Resolves a fully qualified class name. ClassNotFoundException becomes the unchecked
   * NoClassDefFoundError, so this can be called inside the conditional expressions above without a
   * try block.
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
  static  Class    titledBorderBeanClass;
  static  Class    titledBorderBeanStyleEditorClass;
}
