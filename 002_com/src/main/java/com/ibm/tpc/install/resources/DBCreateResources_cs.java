/*
 * Supplies the Czech texts for the database-creation steps of an installer: error and warning
 * labels, progress messages, entry-panel prompts, validation messages, and version and migration
 * notices. The class extends ListResourceBundle, so ResourceBundle.getBundle chooses it for a
 * Czech locale by its _cs suffix and answers getString from the pairs in contents. A key that is
 * missing here is looked up along the parent bundle chain, and if no bundle in that chain has it,
 * getString throws MissingResourceException.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Relies on the implicit public no-argument constructor, because getBundle creates the bundle
 * reflectively.
 */
public class DBCreateResources_cs extends ListResourceBundle {

    /**
     * Each row is a two-element {key, value} pair, and a key must match the caller's string
     * exactly, including the trailing colon in "PasswordIdPanel.typeUserID:". When MessageFormat
     * is given the argument "TPCDB", "Vytvoření databáze {0}..." becomes "Vytvoření databáze
     * TPCDB...". Literals joined by + are put together exactly as written, so any space between
     * two sentences must be inside one of the pieces.
     */
    static final Object[][] contents = {
        { "Error", "Chyba" },
        { "Warning", "Varování" },
        { "ProductDisplayName", "Databáze IBM Tivoli Storage Area Network Manager" },
        { "ProductDescription", "Vytvoří a konfiguruje databázi Tivoli Storage Area Network Manager" },
        { "WaitProductActionMsg1", "Uvolněte databázi {0}, existuje-li..." },
        { "WaitProductActionMsg2", "Vytvoření databáze {0}..." },
        { "WaitProductActionMsg3", "Ladění databáze {0}... " },
        { "WaitProductActionMsg4", "Vytvoření tabulek pro {0}..." },
        { "UsernameOrPasswordIncorrect", "Dodané jméno uživatele a/nebo heslo je nesprávné. " },
        { "DB2Configuring", "Konfigurace databáze {0}..." },
		{ "PasswordIdPanel.description1", "ID a heslo administrátora DB2" },
		{ "PasswordIdPanel.description3", "ID uživatele nesmí být stejné jako ID uživatele první databáze. " },
        { "PasswordIdPanel.topMessage1", "Zadejte požadované ID a heslo administrátora DB2." 
        	+ "Všimněte si prosím, že hesla jsou citlivá na velikost písmen. " },
        { "PasswordIdPanel.topMessage2", "Zadejte požadované jméno databáze, ID uživatele a heslo." 
        	+ " Všimněte si prosím, že hesla jsou citlivá na velikost písmen. " },
        { "PasswordIdPanel.topMessage3", "Zadejte požadované ID druhého uživatele a heslo." 
        	+ " Všimněte si prosím, že hesla jsou citlivá na velikost písmen. " },
        { "PasswordIdPanel.typeDatabaseName", "Zapište jméno databáze:" },
        { "PasswordIdPanel.typeUserID:", "Zapište ID uživatele:" },
        { "PasswordIdPanel.typePassword", "Zapište heslo:" },
        { "PasswordIdPanel.typePasswordAgain", "Pro ověření zapište heslo znovu:" },
        { "PasswordIdPanel.dbNameWarningMsg", "Prosím zadejte jméno databáze; nesmí být prázdné či delší než 8 znaků" },
        { "PasswordIdPanel.userIDWarningMsg", "Prosím zadejte ID uživatele; nesmí být prázdné nebo delší než {0} znaků"
        	+ " či začínat neabecedním znakem" },
        { "PasswordIdPanel.enterPassword", "Prosím zadejte heslo."
                                           + " Minimální délka hesla je {0} znaků. " },
        { "PasswordIdPanel.reenterPassword", "Ověření hesla selhalo. Prosím zadejte heslo znovu do obou polí. " },
        {"PasswordIdPanel.sameUserIDError", "Prosím vraťte se zpět a zadejte jiné ID uživatele. " },
        { "PasswordIdPanel.SingleUserDBNameDesc","Prosím zadejte jméno databáze, která se použije k vytvoření schématu databáze požadovaného pro produkt."},
        { "CheckVersionWizardAction.versionRequiredMsg", "Požaduje se DB2 verze 8.1 FixPak 6 nebo novější" },
		{ "jdbcVersionErrorMsg", "Pro pokračování prosím přejděte u ovladače DB2 JDBC na verzi 2.0" },
		{ "CCreateUser.Error1", "Nelze vytvořit uživatele!" },
        { "MSG_CHECKING_DB_VERSION", "Kontrola verze databáze..." },
        { "MSG_CHECKING_USERID", "Kontrola ID uživatele..." },
        { "migrate.ExportCld", "Export dat z cloudscape ..." },
	{"migrate.ImportDB2", "Import dat do DB2 ..."}
    };
    
	/**
	 * Hands back the shared static array itself, not a copy; a null key or value in any row makes
	 * the bundle throw NullPointerException when it loads its pairs.
	 */
	@Override
	public Object[][] getContents() {
        return contents;
    }
}
