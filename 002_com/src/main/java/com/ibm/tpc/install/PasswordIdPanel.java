package com.ibm.tpc.install;

import com.installshield.wizard.WizardBean;

import javax.swing.JTextField;

/**
 * Wizard panel asking for a database name, a user ID and a password (texts under
 * "PasswordIdPanel." in DBCreateResources).
 */
public class PasswordIdPanel extends WizardBean
{
    /**
     * Every value starts as an empty string, not null.
     */
    private String dbName = "";
    private String userID = "";
    private String password = "";
    /**
     * Separate from dbName. setDbNameField() changes only the field, and setDbName() changes only
     * the property.
     */
    private JTextField dbNameField = new JTextField();

    public String getDbName()
    {
        return dbName;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    /** Shows the database name in the panel's database name field. */
    public void setDbNameField(String dbName)
    {
        dbNameField.setText(dbName);
    }

    public String getUserID()
    {
        return userID;
    }

    public void setUserID(String userID)
    {
        this.userID = userID;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
