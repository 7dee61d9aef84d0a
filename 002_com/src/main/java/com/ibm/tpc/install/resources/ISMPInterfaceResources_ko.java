/*
 * Korean values for ERROR, YES, OK, CANCEL and NO, selected by getBundle for ko locales.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_ko extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * OK is translated here, unlike several sibling tables. The escape digits mix upper and lower
   * case, which Java accepts alike.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "\uC624\uB958"
      },{
      "YES",
      "\uC608"
      },{
      "OK",
      "\uD655\uc778"
      },{
      "CANCEL",
      "\uCDE8\uC18C"
      },{
      "NO",
      "\uc544\ub2c8\uc624"
      }
  };

}
