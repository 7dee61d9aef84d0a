/*
 * Describes UilTranslucentImagePanelBean to builder tools through two translucence properties, one
 * for the image and one for the panel. Both are edited with UilTranslucenceBeanPropertyEditor.
 * JPanel's bean info is returned as additional info. Each getter builds its array on the first
 * call and caches it in an instance field. The bean, editor and JPanel classes are loaded by name
 * once and held in shared static fields.
 */
package com.ibm.ps.uil.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean Info for the translucent image panel bean.
 *
 */
public class UilTranslucentImagePanelBeanBeanInfo
    extends SimpleBeanInfo
{

  /**
   * The copyright information for this UilBase set of classes.
   */
  private static final String COPYRIGHT = "Licensed Materials-Property of Acme Widgets\nAcme Widgets Presentation Services\n(C)Copyright Acme Widgets 2000,2003\nAll rights reserved\nUS Govt Users Restricted Rights-Use,duplication,or disclosure restricted by GSA ADP Schedule Contract w/Acme Widgets";




  /**
   * Null until the matching getter completes; if a getter throws, its cache stays null and the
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
        // Only the first lazy check loads each class. The descriptor requires getImageTranslucence
        // and setImageTranslucence methods on the bean, or it throws IntrospectionException.
        PropertyDescriptor imageTranslucence = new PropertyDescriptor("ImageTranslucence", translucentImagePanelBeanClass == null ? (translucentImagePanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTranslucentImagePanelBean")) : translucentImagePanelBeanClass);
        imageTranslucence.setPropertyEditorClass( translucenceBeanPropertyEditorClass == null ? (translucenceBeanPropertyEditorClass = loadClass("com.ibm.ps.uil.util.UilTranslucenceBeanPropertyEditor")) : translucenceBeanPropertyEditorClass );


        PropertyDescriptor panelTranslucence = new PropertyDescriptor("PanelTranslucence", translucentImagePanelBeanClass == null ? (translucentImagePanelBeanClass = loadClass("com.ibm.ps.uil.util.UilTranslucentImagePanelBean")) : translucentImagePanelBeanClass);
        // Both properties use the same editor, which expects a Float value between 0 and 1.
        panelTranslucence.setPropertyEditorClass( translucenceBeanPropertyEditorClass == null ? (translucenceBeanPropertyEditorClass = loadClass("com.ibm.ps.uil.util.UilTranslucenceBeanPropertyEditor")) : translucenceBeanPropertyEditorClass );


        PropertyDescriptor[] descriptors = { imageTranslucence, panelTranslucence };
        pdList_ = descriptors;
      }
      catch (IntrospectionException e)
      {
        // Rethrows as an unchecked Error; pdList_ is only set once both descriptors exist.
        throw new Error(e.toString());
      }
    }
    return pdList_;
  }

  /**
   * Adds JPanel's introspected bean info, computed once per instance and reused.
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
   * Resolves a class by name and turns ClassNotFoundException into the unchecked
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
  static  Class    translucentImagePanelBeanClass;
  static  Class    translucenceBeanPropertyEditorClass;
  static  Class    jPanelClass;
}
