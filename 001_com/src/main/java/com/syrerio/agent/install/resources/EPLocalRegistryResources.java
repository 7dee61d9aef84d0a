/*
 * Holds the English messages for operations on the agent's local registry: version clashes at an
 * install location, missing entries, listing, and add, update and delete failures. As the class
 * with no locale suffix, it is the base of the getBundle chain, so its entries answer any lookup
 * that no locale-specific class covers.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources extends ListResourceBundle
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
    * NO_ENTRY_IN_REG_AT_LOC ends with a colon and a space, so it reads as a prefix for text placed
    * after it. Keys here must match the locale classes exactly for their entries to override
    * these.
    */
   static final private Object[][] contents = {
     { "HIGHER_VER_EXIST",       "Higher version of agent already exist at same location."   },  
     { "EARLIER_OR_SAME_VER_EXIST","Earlier or same version of agent already exist at same location."   }, 
     { "NO_ENTRY_IN_REG",        "There are no records in agent registry with specified id/location."   },    
     { "NO_ENTRY_IN_REG_AT_LOC", "There are no records in agent registry for location: "   },    
     { "LIST_ENTRIES",           "Listing of all EPLocal registry Entries."   },    
     { "EP_ID_ERR_MESSAGE",      "Error in updating EPLocal Registry or encrypting password."},
     { "ADD_FAILURE",            "Failed to add new endpoint entry in the registry."},
     { "UPDATE_FAILURE",         "Failed to update new endpoint entry in the registry."},
     {"DELETE_FAILURE",          "Failed to delete new endpoint entry in the registry."}
   };

}
