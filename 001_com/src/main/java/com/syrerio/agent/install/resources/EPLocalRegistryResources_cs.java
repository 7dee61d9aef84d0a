/*
 * Gives the Czech text for the local registry messages; getBundle chooses it for the cs locale
 * ahead of the English base class. It redefines all nine keys of the base bundle, so for this
 * locale none of these lookups fall through to the English text.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_cs extends ListResourceBundle
{
   private static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n" +
      "(C)Copyright IBM Corporation 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   public Object[][] getContents()
   {
      return contents;
   }


  /**
   * No value here contains a MessageFormat placeholder, so getString output can be shown as
   * returned. Each key must stay spelled exactly as in the base bundle, or the English text would
   * be returned for that key instead.
   */
  static final private Object[][] contents = 
   {
     { "HIGHER_VER_EXIST",       "Na stejném umístění již existuje vyšší verze agenta."  },  
     { "EARLIER_OR_SAME_VER_EXIST","Na stejném umístění již existuje dřívější nebo stejná verze agenta."   }, 
     { "NO_ENTRY_IN_REG",        "V registru agenta nejsou žádné záznamy se zadaným id/umístěním."   },    
     { "NO_ENTRY_IN_REG_AT_LOC", "V registru agenta nejsou žádné záznamy pro umístění:"   },    
     { "LIST_ENTRIES",           "Výpis všech záznamů registru EPLocal."   },    
     { "EP_ID_ERR_MESSAGE",      "Chyba při aktualizaci registru EPLocal nebo při zašifrování hesla."},
     { "ADD_FAILURE",            "Chyba při přidání záznamu nového koncového bodu v registru. "},
     { "UPDATE_FAILURE",         "Chyba při aktualizaci záznamu nového koncového bodu v registru. "},
     {"DELETE_FAILURE",           "Chyba při vymazání záznamu nového koncového bodu v registru. "}
   };

}
