/*
 * Holds the Italian strings of the installer that creates and tunes the product database, for
 * lookup through ResourceBundle.getBundle with an Italian locale. The text is one static table of
 * key/value pairs, exposed to ListResourceBundle through getContents. Keys missing here fall back
 * to the parent bundle of the same base name.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Constant strings for the Italian locale
 */
public class DBCreateResources_it extends ListResourceBundle
{
   /**
    * Must stay public and take no arguments, because the bundle loader creates the class by
    * reflection.
    */
   public DBCreateResources_it()
   {
   }

   /**
    * ListResourceBundle calls this to fill its key lookup. A null key or value, or a key that is
    * not a String, makes loading throw.
    */
   @Override
   public Object[][] getContents()
   {
      // Returns the one static array on every call rather than a fresh copy.
      return contents;
   }

   /**
    * Key spellings must match the other locale tables exactly, because callers look up text by
    * key. userIDWarningMsg writes l''ID with a doubled apostrophe. When that pattern goes through
    * java.text.MessageFormat, the pair prints as one apostrophe. With an argument of 8, the result
    * reads "Immettere l'ID utente; non può essere vuoto o maggiore di 8 caratteri...".
    * WaitProductActionMsg1 to 4 and DB2Configuring each take the database name as {0}.
    */
   static final Object[][] contents =
   {
      {"Error", "Errore"},
      {"Warning", "Avviso"},

      {"ProductDisplayName", "Database IBM Tivoli Storage Area Network Manager"},
      {"ProductDescription", "Crea e configura il database di IBM Tivoli Storage Area Network Manager"},

      {"WaitProductActionMsg1", "Chiudere il database {0} se esiste..."},
      {"WaitProductActionMsg2", "Creazione in corso del database {0}..."},
      {"WaitProductActionMsg3", "Regolazione in corso del database {0}... "},
      {"WaitProductActionMsg4", "Creazione in corso delle tabelle per {0}..."},

      {"UsernameOrPasswordIncorrect", "Il nome utente e/o la password forniti non sono corretti."},

      {"DB2Configuring", "Configurazione del database {0} in corso..."},

      {"PasswordIdPanel.description1", "ID utente e password amministratore DB2"},
      {"PasswordIdPanel.description3", "L'ID utente non può essere uguale al primo ID utente del database."},
      {"PasswordIdPanel.topMessage1", "Immettere l'ID utente e la password dell'amministratore DB2 richiesti.  Tenere presente che le password sono sensibili al maiuscolo/minuscolo."},
      {"PasswordIdPanel.topMessage2", "Immettere il nome database, l'ID utente e la password richiesti.  Tenere presente che le password sono sensibili al maiuscolo/minuscolo."},
      {"PasswordIdPanel.topMessage3", "Immettere il secondo ID utente e la password richiesti.  Tenere presente che le password sono sensibili al maiuscolo/minuscolo."},

      {"PasswordIdPanel.typeDatabaseName", "Immettere il nome database:"},
      {"PasswordIdPanel.typeUserID:", "Immettere l'ID utente:"},
      {"PasswordIdPanel.typePassword", "Immettere la password:"},
      {"PasswordIdPanel.typePasswordAgain", "Per la verifica, immettere di nuovo la password:"},
      {"PasswordIdPanel.dbNameWarningMsg", "Immettere il nome database; non può essere vuoto o maggiore di 8 caratteri"},
      {"PasswordIdPanel.userIDWarningMsg", "Immettere l''ID utente; non può essere vuoto o maggiore di {0} caratteri o iniziare con un carattere non alfabetico"},
      {"PasswordIdPanel.enterPassword", "Immettere la password.  La lunghezza minima della password è {0} caratteri."},
      {"PasswordIdPanel.reenterPassword", "Verifica Password non riuscita. Inserire di nuovo la password in entrambi i campi."},
      {"PasswordIdPanel.sameUserIDError", "Tornare indietro e immettere un altro ID utente."},
      {"PasswordIdPanel.SingleUserDBNameDesc", "Immettere un nome di database che può essere utilizzato per creare lo schema del database richiesto per il prodotto."},

      {"CheckVersionWizardAction.versionRequiredMsg", "È richiesto DB2 versione 8.1 FixPak 6 o successivo"},
      {"jdbcVersionErrorMsg", "Per continuare, aggiornare il driver DB2 JDBC alla versione 2.0"},
      {"CCreateUser.Error1", "Impossibile creare l'utente"},
      {"MSG_CHECKING_DB_VERSION", "Verifica della versione del database in corso..."},
      {"MSG_CHECKING_USERID", "Verifica dell'ID utente in corso..."},
      {"migrate.ExportCld", "Esportazione dati da cloudscape in corso ..."},
      {"migrate.ImportDB2", "Importazione dati in DB2 in corso ..."},
   };
}
