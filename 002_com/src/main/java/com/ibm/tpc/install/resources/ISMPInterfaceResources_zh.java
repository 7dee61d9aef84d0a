/*
 * Chinese values for the five dialog keys, used for zh locales that have no more specific class.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

public class ISMPInterfaceResources_zh extends ListResourceBundle {

  
  static final String COPYRIGHT = "Licensed Materials - Property of IBM" + "\n"
      + "5608-TC1" + "\n"
      + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved." + "\n"
      + "US Government Users Restricted Rights - Use, duplication " + "\n"
      + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  public Object[][] getContents() {

    return contents;
  }

  /**
   * A zh_TW lookup uses its own bundle first, with this one as parent. That bundle defines all
   * five keys, so these values reach only other zh locales.
   */
  private static final Object[][] contents = {
      {
      "ERROR",
      "\u9519\u8BEF"
      },{
      "YES",
      "\u662F"
      },{
      "OK",
      "\u786e\u5b9a"
      },{
      "CANCEL",
      "\u53d6\u6d88"
      },{
      "NO",
      "\u5426"
      }
  };

}
