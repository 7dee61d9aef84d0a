/*
 * Holds one numbered server entry, made up of a display name and database connection settings,
 * kept in a flat Properties under keys formed as the number followed by a suffix. persistToProps
 * writes the entry. removeFromProps deletes it and shifts every higher-numbered entry down by one
 * so the numbering stays contiguous. isValid checks the required fields and the port, and keeps a
 * localized failure message taken from TPCUA. toString builds labelled lines from TPCUA resources
 * and leaves out the password.
 */
package com.ibm.tpc.integration.itm.ua;

import java.util.Properties;

public class TPCServer
{
    /**
     * Suffixes for the property keys; server 2's port is stored under "2.db.server.port", and
     * server 2's password under "2.db.password".
     */
    public static final String      _DB_PASSWORD                = ".db.password";
    public static final String      _DB_USERNAME                = ".db.username";
    public static final String      _DB_DATABASENAME            = ".db.databasename";
    public static final String      _DB_SCHEMA                  = ".db.schema";
    public static final String      _DB_SERVER_PORT             = ".db.server.port";
    public static final String      _DB_SERVER_HOSTNAME         = ".db.server.hostname";
    public static final String      _TPC_SERVER_DISPLAY_NAME    = ".tpc.server.display.name";

    /**
     * Prefix of every key of this entry; removeFromProps expects entries numbered contiguously
     * upward from here.
     */
    protected int                   serverNumber;
    protected String                serverDisplayName;
    protected String                dbServerName;
    /**
     * Kept as text as entered; it is converted to a number only inside isValid.
     */
    protected String                dbServerPort;
    protected String                dbSchema;
    protected String                dbName;
    protected String                dbUser;
    protected String                dbPass;
    /**
     * Set only through setAccess and read by isAccessable; nothing in this class computes it.
     */
    protected boolean               cAccess;
    /**
     * Starts empty; isValid writes it only when validation fails.
     */
    protected String                isValidMessage;

    private TPCUA                      tpcua;

    /**
     * m_tpcua supplies the labels for toString and the messages for isValid, so both need it to be
     * non-null.
     */
    public TPCServer(final TPCUA m_tpcua, final int m_serverNumber, final String m_serverDisplayName, final String m_dbServerName, final String m_dbServerPort, final String m_dbSchema, final String m_dbName, final String m_dbUser, final String m_dbPass)
    {

        this.tpcua = m_tpcua;
        this.serverNumber = m_serverNumber;
        this.serverDisplayName = m_serverDisplayName;
        this.dbServerName = m_dbServerName;
        this.dbServerPort = m_dbServerPort;
        this.dbSchema = m_dbSchema;
        this.dbName = m_dbName;
        this.dbUser = m_dbUser;
        this.dbPass = m_dbPass;
        this.isValidMessage = "";
    }

    public String toString()
    {

        String ret = "";
        // The password is left out; the user name is the last line.
        ret += this.tpcua.getResource("LABEL_TPC_SERVER_DISPLAY_NAME") + " = " + this.serverDisplayName + "\n";
        ret += this.tpcua.getResource("LABEL_TPC_DB_SERVER_HOST_NAME") + " = " + this.dbServerName + "\n";
        ret += this.tpcua.getResource("LABEL_TPC_DB_SERVER_PORT") + " = " + this.dbServerPort + "\n";
        ret += this.tpcua.getResource("LABEL_TPC_DB_SCHEMA_NAME") + " = " + this.dbSchema + "\n";
        ret += this.tpcua.getResource("LABEL_TPC_DB_NAME") + " = " + this.dbName + "\n";
        ret += this.tpcua.getResource("LABEL_TPC_DB_USER") + " = " + this.dbUser + "\n";
        return ret;
    }

    /**
     * Checks that all required attributes have values and that the port is a positive number.
     * Sets the validation message on failure.
     * 
     * @return true if the entry is valid
     */
    public boolean isValid()
    {

        boolean valid = true;

        /* first, check if there are values for each attribute */
        if ((this.dbName == null) || (this.dbName.replaceAll("[\"']", "").trim().equals("") == true))
        {
            valid = false;
        }
        else if ((this.dbSchema == null) || (this.dbSchema.replaceAll("[\"']", "").trim().equals("") == true))
        {
            valid = false;
        }
        else if ((this.dbServerPort == null) || (this.dbServerPort.replaceAll("[\"']", "").trim().equals("") == true))
        {
            valid = false;
        }
        else if ((this.dbServerName == null) || (this.dbServerName.replaceAll("[\"']", "").trim().equals("") == true))
        {
            valid = false;
        }
        else if ((this.serverDisplayName == null) || (this.serverDisplayName.replaceAll("[\"']", "").trim().equals("") == true))
        {
            valid = false;
        }

        // if not, return false and the corresponding error message
        if (valid == false)
        {
            this.isValidMessage = this.tpcua.getMessage("PBCUA1006E");
        }
        else
        {
            // The port is parsed only when all the fields are present. The raw text goes to
            // parseInt without trimming or quote stripping, so "0", "-5", "abc", " 50000" and
            // "'50000'" all fail, each with PBCUA1020E carrying the port text.
            int port = -1;
            try
            {
                port = Integer.parseInt(this.dbServerPort);
                if (port < 1)
                {
                    valid = false;
                }
            }
            catch (NumberFormatException e)
            {
                valid = false;
            }
            if (valid == false)
            {
                this.isValidMessage = this.tpcua.getMessage("PBCUA1020E", new String[]
                {
                    this.dbServerPort
                });
            }
        }

        return valid;
    }

    public boolean persistToProps(final Properties props)
    {

        // Properties rejects null values with a NullPointerException, so all seven fields must be
        // non-null before this is called; the method returns true whenever it completes.
        props.put(this.serverNumber + TPCServer._TPC_SERVER_DISPLAY_NAME, this.serverDisplayName);
        props.put(this.serverNumber + TPCServer._DB_SERVER_HOSTNAME, this.dbServerName);
        props.put(this.serverNumber + TPCServer._DB_SERVER_PORT, this.dbServerPort);
        props.put(this.serverNumber + TPCServer._DB_SCHEMA, this.dbSchema);
        props.put(this.serverNumber + TPCServer._DB_DATABASENAME, this.dbName);
        props.put(this.serverNumber + TPCServer._DB_USERNAME, this.dbUser);
        props.put(this.serverNumber + TPCServer._DB_PASSWORD, this.dbPass);
        return true;
    }

    public boolean removeFromProps(final Properties props)
    {
        props.remove(this.serverNumber + TPCServer._TPC_SERVER_DISPLAY_NAME);
        props.remove(this.serverNumber + TPCServer._DB_SERVER_HOSTNAME);
        props.remove(this.serverNumber + TPCServer._DB_SERVER_PORT);
        props.remove(this.serverNumber + TPCServer._DB_SCHEMA);
        props.remove(this.serverNumber + TPCServer._DB_DATABASENAME);
        props.remove(this.serverNumber + TPCServer._DB_USERNAME);
        props.remove(this.serverNumber + TPCServer._DB_PASSWORD);

        // Shifts the later entries down one slot. Example: with entries 1, 2 and 3, removing 2
        // first deletes the 2.* keys. At ctr=3 the display-name key exists, so every 3.* value
        // moves to 2.* and the 3.* keys are removed. At ctr=4 the display-name key is absent, so
        // the loop stops. Only the display-name key is tested, so a gap in numbering ends the
        // shift.
        int ctr = this.serverNumber + 1;

        while (props.containsKey(ctr + TPCServer._TPC_SERVER_DISPLAY_NAME))
        {
            props.put((ctr - 1) + TPCServer._TPC_SERVER_DISPLAY_NAME, props.getProperty(ctr + TPCServer._TPC_SERVER_DISPLAY_NAME));
            props.remove(ctr + TPCServer._TPC_SERVER_DISPLAY_NAME);
            props.put((ctr - 1) + TPCServer._DB_SERVER_HOSTNAME, props.getProperty(ctr + TPCServer._DB_SERVER_HOSTNAME));
            props.remove(ctr + TPCServer._DB_SERVER_HOSTNAME);
            props.put((ctr - 1) + TPCServer._DB_SERVER_PORT, props.getProperty(ctr + TPCServer._DB_SERVER_PORT));
            props.remove(ctr + TPCServer._DB_SERVER_PORT);
            props.put((ctr - 1) + TPCServer._DB_SCHEMA, props.getProperty(ctr + TPCServer._DB_SCHEMA));
            props.remove(ctr + TPCServer._DB_SCHEMA);
            props.put((ctr - 1) + TPCServer._DB_DATABASENAME, props.getProperty(ctr + TPCServer._DB_DATABASENAME));
            props.remove(ctr + TPCServer._DB_DATABASENAME);
            props.put((ctr - 1) + TPCServer._DB_USERNAME, props.getProperty(ctr + TPCServer._DB_USERNAME));
            props.remove(ctr + TPCServer._DB_USERNAME);
            props.put((ctr - 1) + TPCServer._DB_PASSWORD, props.getProperty(ctr + TPCServer._DB_PASSWORD));
            props.remove(ctr + TPCServer._DB_PASSWORD);

            ctr++;
        }
        return true;
    }

    public int getServerNumber()
    {
        return this.serverNumber;
    }

    public String getServerDisplayName()
    {
        return this.serverDisplayName;
    }

    public String getDBServerName()
    {
        return this.dbServerName;
    }

    public String getDBServerPort()
    {
        return this.dbServerPort;
    }

    public String getDBSchemaName()
    {
        return this.dbSchema;
    }

    public String getDBName()
    {
        return this.dbName;
    }

    public String getUserName()
    {
        return this.dbUser;
    }

    public String getDBPassword()
    {
        return this.dbPass;
    }

    public boolean isAccessable()
    {
        return this.cAccess;
    }

    public void setAccess(final boolean access)
    {
        this.cAccess = access;
    }
}
