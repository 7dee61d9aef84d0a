/*
 * Default table for five dialog words, keyed ERROR, YES, OK, CANCEL and NO.
 * ResourceBundle.getBundle ends every ISMPInterfaceResources parent chain here, so a key missing
 * from a locale class falls back to these English values.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources extends ListResourceBundle {

  
  /**
   * Kept outside contents, so no bundle lookup returns it.
   */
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
