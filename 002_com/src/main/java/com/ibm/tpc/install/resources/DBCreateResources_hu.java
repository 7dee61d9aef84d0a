/*
 * Supplies the Hungarian text of the database-creation installer as a ListResourceBundle, which
 * ResourceBundle.getBundle picks for a Hungarian locale because of the "_hu" suffix on the base
 * name. All text sits in one static table of key/value pairs. getContents hands that table to the
 * superclass, which reads it when it builds its own lookup. Any key not listed here is resolved
 * through the parent bundle of the same base name.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Constant strings for the Hungarian locale
 */
public class DBCreateResources_hu extends ListResourceBundle
{
   /**
    * ResourceBundle.getBundle creates this class by reflection, so a public constructor with no
    * arguments has to stay. It needs no setup, since all the data is in the static table.
    */
   public DBCreateResources_hu()
   {
   }

   /**
    * Called by ListResourceBundle, not by users of the bundle. Each row must be a two-element
    * array with a String key first and a non-null value second, or loading the bundle fails with
    * an exception.
    */
   @Override
   public Object[][] getContents()
   {
      // Hands back the shared static array itself, so anything that wrote into it would change the
      // text of every later load.
      return contents;
   }

   /**
    * Uses the same keys as the Italian and Japanese tables, including the trailing colon in
    * "PasswordIdPanel.typeUserID:", so a lookup must pass that key exactly as written. A value
    * with {0} is a pattern that needs one argument. For example, WaitProductActionMsg2 formatted
    * with SAMPLE gives "SAMPLE adatbázis létrehozása...". The 8-character limit in
    * dbNameWarningMsg is fixed text, while userIDWarningMsg takes its limit as {0}.
    */
   static final Object[][] contents =
   {
      {"Error", "Hiba"},
      {"Warning", "Figyelmeztetés"},

      {"ProductDisplayName", "IBM Tivoli Storage Area Network Manager Adatbázis"},
      {"ProductDescription", "Tivoli Storage Area Network Manager Adatbázis létrehozása és beállítása"},

      {"WaitProductActionMsg1", "A(z) {0} adatbázis törlése, ha létezik..."},
      {"WaitProductActionMsg2", "{0} adatbázis létrehozása..."},
      {"WaitProductActionMsg3", "{0} adatbázis hangolása... "},
      {"WaitProductActionMsg4", "Táblák létrehozása a(z) {0} számára..."},

      {"UsernameOrPasswordIncorrect", "A megadott felhasználónév és/vagy jelszó helytelen."},

      {"DB2Configuring", "{0} adatbázis beállítása..."},

      {"PasswordIdPanel.description1", "DB2 adminisztrátor felhasználói azonosító és jelszó"},
      {"PasswordIdPanel.description3", "A felhasználói azonosító nem egyezhet meg az első adatbázis-felhasználói azonosítóval."},
      {"PasswordIdPanel.topMessage1", "Írja be a szükséges DB2 adminisztrátor felhasználói azonosítóját és jelszavát.  Fontos megjegyezni, hogy a jelszavak esetében a rendszer megkülönbözteti a kis- és nagybetűket."},
      {"PasswordIdPanel.topMessage2", "Írja be a szükséges adatbázisnevet, felhasználói azonosítót és jelszót.  Fontos megjegyezni, hogy a jelszavak esetében a rendszer megkülönbözteti a kis- és nagybetűket."},
      {"PasswordIdPanel.topMessage3", "Írja be a szükséges második felhasználói azonosítót és jelszót.  Fontos megjegyezni, hogy a jelszavak esetében a rendszer megkülönbözteti a kis- és nagybetűket."},

      {"PasswordIdPanel.typeDatabaseName", "Írja be az adatbázis nevét:"},
      {"PasswordIdPanel.typeUserID:", "Írja be a felhasználói azonosítót:"},
      {"PasswordIdPanel.typePassword", "Írja be a jelszót:"},
      {"PasswordIdPanel.typePasswordAgain", "Ellenőrzés céljából ismételten írja be a jelszót:"},
      {"PasswordIdPanel.dbNameWarningMsg", "Kérem, írja be az adatbázis nevét. A név nem hagyható üresen, illetve nem lehet 8 karakternél hosszabb"},
      {"PasswordIdPanel.userIDWarningMsg", "Kérem, írja be felhasználói azonosítóját. Az azonosító nem hagyható üresen, nem lehet {0} karakternél hosszabb, illetve csak betűvel kezdődhet"},
      {"PasswordIdPanel.enterPassword", "Kérem, írja be saját jelszavát.  A jelszónak legalább {0} karakterből kell állnia."},
      {"PasswordIdPanel.reenterPassword", "A jelszóellenőrzés meghiúsult. Kérem, ismételje meg a jelszó megadását mindkét jelszómezőben."},
      {"PasswordIdPanel.sameUserIDError", "Lépjen vissza, majd ezt követően adjon meg egy másik felhasználói azonosítót."},
      {"PasswordIdPanel.SingleUserDBNameDesc", "Kérem, adjon meg egy olyan adatbázisnevet, amely használható a termék számára szükséges adatbázisséma létrehozásához."},

      {"CheckVersionWizardAction.versionRequiredMsg", "Legalább DB2 8.1 6-os javítócsomag szükséges"},
      {"jdbcVersionErrorMsg", "A folytatáshoz, kérem, frissítse DB2 JDBC illesztőprogramját 2.0 verziószámúra"},
      {"CCreateUser.Error1", "A felhasználó nem hozható létre!"},

      {"MSG_CHECKING_DB_VERSION", "Adatbázis verziószámának ellenőrzése..."},
      {"MSG_CHECKING_USERID", "Felhasználói azonosító ellenőrzése..."},
      {"migrate.ExportCld", "Adatok exportálása a Cloudscape adatbázisból..."},
      {"migrate.ImportDB2", "Adatok importálása a DB2 adatbázisba..."},
   };
}
