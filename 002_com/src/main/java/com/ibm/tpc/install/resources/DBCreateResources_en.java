/*
 * Supplies the English texts for the database-creation steps of the installer, under the same key
 * set as the other locale classes. ResourceBundle.getBundle selects this class by its _en suffix
 * for English locales. It answers lookups from the pairs in contents. A key that is absent here
 * falls through to parent bundles, and getString throws MissingResourceException when no bundle in
 * the chain defines it.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * getBundle instantiates this class through its implicit public no-argument constructor, so that
 * constructor must stay accessible.
 */
public class DBCreateResources_en extends ListResourceBundle {

    /**
     * Each row pairs a key, matched character for character (so "PasswordIdPanel.typeUserID:"
     * includes its colon), with a display string. MessageFormat fills {0} from its first argument:
     * "Creating database {0}..." with "TPCDB" gives "Creating database TPCDB...", and
     * userIDWarningMsg with 30 reads "longer than 30 characters". The continuation pieces start
     * with spaces, as in "  Please note", because + adds no separator.
     */
    static final Object[][] contents = {
    
	{ "Error", "Error" },
        { "Warning", "Warning" },
        { "ProductDisplayName", "IBM Tivoli Storage Area Network Manager Database" },
        { "ProductDescription", "Creates and configures Tivoli Storage Area Network Manager Database" },
        { "WaitProductActionMsg1", "Drop {0} Database if it exists..." },
        { "WaitProductActionMsg2", "Creating database {0}..." },
        { "WaitProductActionMsg3", "Tuning database {0}... " },
        { "WaitProductActionMsg4", "Creating tables for {0}..." },
        { "UsernameOrPasswordIncorrect", "The username and/or password supplied is incorrect." },
	{ "DB2Configuring", "Configuring database {0}..." },
	{ "PasswordIdPanel.description1", "DB2 Administrator user ID and password" },
	{ "PasswordIdPanel.description3", "User ID must not be the same as the first database user ID." },
        { "PasswordIdPanel.topMessage1","Enter DB2 Administrator user ID and password required."
            +"  Please note that passwords are case-sensitive." },
        { "PasswordIdPanel.topMessage2","Enter database name, user ID and password required."
            +"  Please note that passwords are case-sensitive." },
        { "PasswordIdPanel.topMessage3","Enter second user ID and  password required."
            +"  Please note that passwords are case-sensitive." },
        { "PasswordIdPanel.typeDatabaseName", "Type database name:" },
        { "PasswordIdPanel.typeUserID:", "Type user ID:" },
        { "PasswordIdPanel.typePassword", "Type password:" },
        { "PasswordIdPanel.typePasswordAgain", "For verification, type password again:" },                                
        { "PasswordIdPanel.dbNameWarningMsg", "Please enter your database name; it cannot be empty or longer than 8 characters" },
        { "PasswordIdPanel.userIDWarningMsg", "Please enter your user ID; it cannot be empty"
            +" or longer than {0} characters or start with non-alphabet character" },
        { "PasswordIdPanel.enterPassword", "Please enter your password.  Minimum password length is {0} chars." },
        { "PasswordIdPanel.reenterPassword",  "Password verification failed. Please re-enter the password in both password fields." },
        {"PasswordIdPanel.sameUserIDError", "Please go Back and enter another user ID." },
        { "PasswordIdPanel.SingleUserDBNameDesc","Please enter a database name which can be used to create database schema required for product."},
        { "CheckVersionWizardAction.versionRequiredMsg", "DB2 version 8.1 FixPak 6 or later required" },
	{ "jdbcVersionErrorMsg", "To continue, please upgrade your DB2 JDBC driver to version 2.0" },
	{ "CCreateUser.Error1", "Cannot create user!" },
        { "MSG_CHECKING_DB_VERSION", "Checking database version..." },
        { "MSG_CHECKING_USERID", "Checking user id..." },
        { "migrate.ExportCld", "Exporting data from cloudscape ..." },
	{ "migrate.ImportDB2", "Importing data in DB2 ..." }
    };
    
    /**
     * Returns the same static array on every call; a null key or value in any row makes the bundle
     * throw NullPointerException when it is loaded.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
}
