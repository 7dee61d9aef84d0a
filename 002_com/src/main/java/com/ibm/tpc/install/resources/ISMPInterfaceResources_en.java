/*
 * English values for the keys ERROR, YES, OK, CANCEL and NO, matching the suffix-free base bundle
 * entry for entry.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Selected ahead of the base class for en locales, so editing only the base values leaves English
 * users still seeing these.
 */
public class ISMPInterfaceResources_en extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  private static final Object[][] contents = {
      {
      "ERROR",
      "ERROR"
      },{
      "YES",
      "Yes"
      },{
      "OK",
      "OK"
      },{
      "CANCEL",
      "Cancel"
      },{
      "NO",
      "No"
      }
  };

}
