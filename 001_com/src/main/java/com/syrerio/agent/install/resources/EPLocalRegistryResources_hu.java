/*
 * Hungarian-locale messages for the EPLocal agent registry, picked by ResourceBundle.getBundle
 * from the _hu suffix. Its nine keys mirror those of the other locale classes, so the same calling
 * code can show any message by key whatever the locale.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

public class EPLocalRegistryResources_hu extends ListResourceBundle {

   private static final String COPYRIGHT =
    "\n\nLicensed Materials - Property of IBM\n" +
    "(C)Copyright IBM Corporation 2004.\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication \n" +
    "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Called by the ResourceBundle machinery rather than by application code, once per loaded
    * bundle, and the array is returned as is.
    */
   public Object[][] getContents() {
          return contents;
   }

  /**
   * ADD_FAILURE, UPDATE_FAILURE and DELETE_FAILURE name failures to add, update and delete an
   * endpoint entry. EP_ID_ERR_MESSAGE is a single message for an error in either the registry
   * update or the password encryption.
   */
  private static final Object[][] contents = {
      	{"HIGHER_VER_EXIST", "Ezzel megegyező helyen már létezik az ügynök ennél magasabb verziószámú változata."},
      	{"EARLIER_OR_SAME_VER_EXIST", "Ezzel megegyező helyen már létezik az ügynök ezen, illetve ennél korábbi verziószámú változata."},
      	{"NO_ENTRY_IN_REG", "Az ügynöknyilvántartásban nem létezik a megadott azonosítóval/helyszínnel rendelkező rekord."},
      	{"NO_ENTRY_IN_REG_AT_LOC", "Az ügynöknyilvántartásban nem létezik a következő helyszínre vonatkozó rekord: "},
      	{"LIST_ENTRIES", "Az összes EPLocal rendszerleíró adatbázis-bejegyzés listázása."},
      	{"EP_ID_ERR_MESSAGE", "Hiba az EPLocal rendszerleíró adatbázis frissítése vagy a jelszó titkosítása során."},
      	{"ADD_FAILURE", "Hiba történt egy új végpontbejegyzés az adatbázisba felvétele során."},
      	{"UPDATE_FAILURE", "Hiba történt az adatbázis új végpontbejegyzésének frissítése során."},
      	{"DELETE_FAILURE", "Hiba történt az adatbázis új végpontbejegyzésének törlése során."},
   };
}
