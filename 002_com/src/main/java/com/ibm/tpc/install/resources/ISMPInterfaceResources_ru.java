/*
 * Russian values for ERROR, YES, OK, CANCEL and NO, chosen by getBundle for ru locales.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_ru extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * Every value except OK is written wholly as Unicode escapes, which keeps the source ASCII; OK
   * stays in Latin letters, the same as its key.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "\u041E\u0428\u0418\u0411\u041A\u0410"
      },{
      "YES",
      "\u0414\u0430"
      },{
      "OK",
      "OK"
      },{
      "CANCEL",
      "\u041E\u0442\u043C\u0435\u043D\u0430"
      },{
      "NO",
      "\u041D\u0435\u0442"
      }
  };

}
