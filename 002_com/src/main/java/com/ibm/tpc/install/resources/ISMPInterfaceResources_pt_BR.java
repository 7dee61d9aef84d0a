/*
 * Brazilian Portuguese values for the five dialog keys, used for the pt_BR locale.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * getBundle places this class ahead of any pt and base bundles of the same name in the parent
 * chain, so its five keys win over both for pt_BR lookups.
 */
public class ISMPInterfaceResources_pt_BR extends ListResourceBundle {

  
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
      "ERRO"
      },{
      "YES",
      "Sim"
      },{
      "OK",
      "OK "
      },{
      "CANCEL",
      "Cancelar"
      },{
      "NO",
      "N\u00E3o"
      }
  };

}
