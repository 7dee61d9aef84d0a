/*
 * Italian-locale message table for the EPLocal agent registry, loaded by ResourceBundle.getBundle
 * from the _it suffix.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_it extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Supplies the rows that the inherited handleGetObject and getKeys serve. ListResourceBundle
    * calls it once and caches the result in a map.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * HIGHER_VER_EXIST and EARLIER_OR_SAME_VER_EXIST split an existing install at the same location
   * into newer versus older-or-equal. NO_ENTRY_IN_REG_AT_LOC ends in ": " so a location can follow
   * it.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "Esiste già una versione successiva dell'agente nella stessa ubicazione"},
      	{"EARLIER_OR_SAME_VER_EXIST", "Esiste già una versione uguale o precedente dell'agente nella stessa ubicazione"},
      	{"NO_ENTRY_IN_REG", "Non sono presenti record nel registro dell'agente con l'id/ubicazione specificato."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "Non sono presenti record nel registro dell'agente per l'ubicazione: "},
      	{"LIST_ENTRIES", "Elenco di tutte le voci di registro EPLocal."},
      	{"EP_ID_ERR_MESSAGE", "Errore durante l'aggiornamento del registro EPLocal o la codifica della password."},
      	{"ADD_FAILURE", "Impossibile aggiungere una nuova voce di endpoint nel registro."},
      	{"UPDATE_FAILURE", "Impossibile aggiornare una nuova voce di endpoint nel registro."},
      	{"DELETE_FAILURE", "Impossibile eliminare una nuova voce di endpoint nel registro."},
   };
}
