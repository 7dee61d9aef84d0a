/*
 * Supplies the German texts for the database-creation steps of the installer, under the same keys
 * as the other locale classes. ResourceBundle.getBundle picks this class for a German locale by
 * its _de suffix. It builds its key lookup from the pairs that getContents returns. Keys it lacks
 * are looked up in parent bundles, and when no bundle in the chain has a key, getString throws
 * MissingResourceException.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Needs a public no-argument constructor, which the implicit default provides, so that getBundle
 * can instantiate it.
 */
public class DBCreateResources_de extends ListResourceBundle {

    /**
     * Rows are {key, value} pairs, and a duplicate key keeps its later value. In texts with a
     * slot, MessageFormat puts its first argument in place of {0}: with 8, enterPassword ends in
     * "beträgt 8 Zeichen." The 8 in dbNameWarningMsg, by contrast, is fixed text and follows no
     * argument. If a text with {0} ever needs a single quote, it must be doubled, because
     * MessageFormat treats a lone quote as the start of a quoted section. The topMessage pieces
     * end in two spaces so that the sentences stay apart once joined.
     */
    static final Object[][] contents = {
    
	{ "Error", "Fehler" },
        { "Warning", "Warnung" },
        { "ProductDisplayName", "IBM Tivoli Storage Area Network Manager - Datenbank" },
        { "ProductDescription", "Erstellt und konfiguriert die IBM Tivoli Storage Area Network Manager-Datenbank" },
        { "WaitProductActionMsg1", "Datenbank {0} wird gelöscht, falls vorhanden..." },
        { "WaitProductActionMsg2", "Datenbank {0} wird erstellt..." },
        { "WaitProductActionMsg3", "Datenbank {0} wird optimiert... " },
        { "WaitProductActionMsg4", "Tabellen für {0} werden erstellt..." },
        { "UsernameOrPasswordIncorrect", "Der angegebene Benutzername und/oder das Kennwort ist/sind falsch." },
	{ "DB2Configuring", "Datenbank {0} wird konfiguriert..." },
	{ "PasswordIdPanel.description1", "Benutzer-ID und Kennwort des DB2-Administrators" },
	{ "PasswordIdPanel.description3", "Die Benutzer-ID darf nicht mit der ersten Datenbankbenutzer-ID identisch sein." },
        { "PasswordIdPanel.topMessage1","Geben Sie die erforderliche Benutzer-ID für den DB2-Administrator sowie das Kennwort ein.  "
            +"Bei Kennwörtern ist die Groß-/Kleinschreibung zu beachten." },
        { "PasswordIdPanel.topMessage2","Geben Sie den erforderlichen Datenbanknamen, die Benutzer-ID und das Kennwort ein.  "
            +"Bei Kennwörtern ist die Groß-/Kleinschreibung zu beachten." },
        { "PasswordIdPanel.topMessage3","Geben Sie die zweite erforderliche Benutzer-ID und das Kennwort ein.  "
            +"Bei Kennwörtern ist die Groß-/Kleinschreibung zu beachten." },
        { "PasswordIdPanel.typeDatabaseName", "Datenbankname eingeben:" },
        { "PasswordIdPanel.typeUserID:", "Benutzer-ID eingeben:" },
        { "PasswordIdPanel.typePassword", "Kennwort eingeben:" },
        { "PasswordIdPanel.typePasswordAgain", "Zur Überprüfung Kennwort bitte erneut eingeben:" },                                
        { "PasswordIdPanel.dbNameWarningMsg", "Geben Sie bitte den Namen Ihrer Datenbank ein; er darf nicht leer bzw. nicht länger als 8 Zeichen sein" },
        { "PasswordIdPanel.userIDWarningMsg", "Geben Sie bitte Ihre Benutzer-ID ein; sie darf nicht leer"
            +" bzw. nicht länger als {0} Zeichen sein und muss mit einem alphabetischen Zeichen beginnen" },
        { "PasswordIdPanel.enterPassword", "Geben Sie bitte Ihr Kennwort ein.  Die Mindestlänge für Kennwörter beträgt {0} Zeichen." },
        { "PasswordIdPanel.reenterPassword",  "Die Kennwortprüfung ist fehlgeschlagen. Bitte geben Sie Ihr Kennwort in beiden Kennwortfeldern erneut ein." },
        {"PasswordIdPanel.sameUserIDError", "Gehen Sie einen Schritt zurück, und geben Sie eine andere Benutzer-ID ein." },
        { "PasswordIdPanel.SingleUserDBNameDesc","Geben Sie einen Datenbanknamen ein, der zur Erstellung der erforderlichen Datenbankschemata für das Produkt verwendet werden kann."},
        { "CheckVersionWizardAction.versionRequiredMsg", "DB2 Version 8.1, FixPak 6 oder höher erforderlich" },
	{ "jdbcVersionErrorMsg", "Bitte nehmen Sie einen Upgrade des JDBC-Treibers für DB2 auf Version 2.0 vor, damit Sie fortfahren können." },
	{ "CCreateUser.Error1", "Benutzer kann nicht erstellt werden!" },
        { "MSG_CHECKING_DB_VERSION", "Datenbankversion wird geprüft..." },
        { "MSG_CHECKING_USERID", "Benutzer-ID wird geprüft..." },
        { "migrate.ExportCld", "Daten werden aus Cloudscape exportiert..." },
	{ "migrate.ImportDB2", "Daten werden in DB2 importiert..." }
    };
    
    /**
     * Returns the static table directly; ListResourceBundle reads the pairs from it, and any null
     * key or value makes that read throw NullPointerException.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
