/*
 * Polish values for the five dialog keys, picked by getBundle for pl locales.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_pl extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * The ERROR value mixes plain letters with Unicode escapes for the non-ASCII ones; both parts
   * join into one string when the source is read.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "B\u0141\u0104D"
      },{
      "YES",
      "Tak"
      },{
      "OK",
      "OK"
      },{
      "CANCEL",
      "Anuluj"
      },{
      "NO",
      "Nie"
      }
  };

}
