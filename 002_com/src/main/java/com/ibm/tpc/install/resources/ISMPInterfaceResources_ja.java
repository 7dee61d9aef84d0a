/*
 * Japanese values for the five dialog keys, chosen by getBundle for ja locales; four of the five
 * values are Unicode escapes so the source stays ASCII.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_ja extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * Java reads Unicode escapes before anything else in the source, so the returned strings hold
   * the characters themselves, not backslash text.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "\u30A8\u30E9\u30FC"
      },{
      "YES",
      "\u306F\u3044"
      },{
      "OK",
      "OK"
      },{
      "CANCEL",
      "\u30AD\u30E3\u30F3\u30BB\u30EB"
      },{
      "NO",
      "\u3044\u3044\u3048"
      }
  };

}
