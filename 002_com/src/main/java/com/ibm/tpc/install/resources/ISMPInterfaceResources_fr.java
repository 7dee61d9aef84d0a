/*
 * French values for ERROR, YES, OK, CANCEL and NO, returned by getBundle for fr locales without a
 * more specific class.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_fr extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * Rows are key then value; lookups match keys exactly, so "ok" or "Ok" would not find the OK
   * row.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "ERREUR"
      },{
      "YES",
      "Oui"
      },{
      "OK",
      "OK"
      },{
      "CANCEL",
      "Annuler"
      },{
      "NO",
      "Non"
      }
  };

}
