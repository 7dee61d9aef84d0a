/*
 * Polish-locale message table for the EPLocal agent registry. ResourceBundle.getBundle picks it
 * from the _pl suffix and falls back to the parent bundle for any key missing here.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_pl extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   public Object[][] getContents() {
          return contents;
   }

  /**
   * Each row pairs one of the nine keys shared by every locale class with its Polish text. Callers
   * look messages up only by key, so a row's text may be reworded but its key must not change.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "W tej samej lokalizacji istnieje już nowsza wersja agenta."},
      	{"EARLIER_OR_SAME_VER_EXIST", "W tej samej lokalizacji istnieje już wcześniejsza lub ta sama wersja agenta."},
      	{"NO_ENTRY_IN_REG", "W rejestrze agentów brak rekordów z określonym identyfikatorem/lokalizacją."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "W rejestrze agentów brak rekordów dla lokalizacji: "},
      	{"LIST_ENTRIES", "Listing wszystkich wpisów rejestru EPLocal."},
      	{"EP_ID_ERR_MESSAGE", "Błąd podczas aktualizacji rejestru EPLocal lub szyfrowania hasła."},
      	{"ADD_FAILURE", "Dodanie nowego wpisu agenta do rejestru nie powiodło się."},
      	{"UPDATE_FAILURE", "Aktualizacja nowego wpisu agenta w rejestrze nie powiodła się."},
      	{"DELETE_FAILURE", "Usunięcie nowego wpisu agenta z rejestru nie powiodło się."},
   };
}
