/*
 * Serves configuration properties kept in the repository, and the repository connection settings.
 * getParms reads the settings file from the class path and lets system properties override its
 * keys. getProperty reads one value. setProperty and register each replace one row by deleting and
 * then inserting it through update, which runs both statements on one pooled connection and
 * commits them together. The remaining methods answer the service interface with fixed values;
 * startup and shutdown only change the run status.
 */
package com.syrerio.sanmgmt.dbconnparms;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * The configuration service ("ConfigService"): named properties per group kept in the repository
 * (T_CONFIG_PROPERTY, users in T_CONFIG_PROPERTY_OWNER) and the repository connection settings.
 */
public class ConfigService implements ISANDBParmsServiceR2, IService {

    public static final String NAME = "ConfigService";
    /**
     * The run status of this service; startup and shutdown change it, and getStats reports it as
     * text.
     */
    private final Status status = new Status(5, 6);

    public Properties getParms() {
        Properties p = new Properties();
        // When the settings file is not on the class path, the stream is null and the result holds
        // only what the loop below finds, which is nothing.
        InputStream in = ConfigService.class.getClassLoader().getResourceAsStream(DBConnPoolDataSource.SETTINGS_FILE);
        try {
            if (in != null) {
                p.load(in);
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DBConnPoolDataSource.SETTINGS_FILE + ": " + e, e);
        }
        for (Enumeration e = p.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            // Only keys already in the file can be overridden: if the file has a=1 and the system
            // property a is 2, the result has a=2; without that property a stays 1.
            p.setProperty(key, System.getProperty(key, p.getProperty(key)));
        }
        return p;
    }

    public String getProperty(String name, String group) {
        try {
            DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try {
                DBPreparedStatement ps = con.prepareStatement(
                        "SELECT PROP_VALUE FROM T_CONFIG_PROPERTY WHERE PROP_GROUP = ? AND PROP_NAME = ?");
                ps.setString(1, group);
                ps.setString(2, name);
                DBResultSet rs = ps.executeQuery();
                // A missing row gives null; when several rows match, only the first is read.
                String value = rs.next() ? rs.getString(1) : null;
                rs.close();
                ps.close();
                return value;
            } finally {
                // The connection is closed in finally, so it is closed on a failed query as well
                // as on a successful one.
                con.close();
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read property " + group + "." + name + ": " + e, e);
        }
    }

    public void setProperty(String name, String group, String value) {
        // Deleting before inserting makes this a replace: after it, the group and name have only
        // the new value. The values are in the order group, name, value, which matches the
        // parameters of both statements.
        update(new String[] { "DELETE FROM T_CONFIG_PROPERTY WHERE PROP_GROUP = ? AND PROP_NAME = ?",
                "INSERT INTO T_CONFIG_PROPERTY (PROP_GROUP, PROP_NAME, PROP_VALUE) VALUES (?, ?, ?)" },
                new String[] { group, name, value });
    }

    public void register(String name, String group, String owner, String factory) {
        update(new String[] { "DELETE FROM T_CONFIG_PROPERTY_OWNER WHERE PROP_GROUP = ? AND PROP_NAME = ? AND OWNER = ?",
                "INSERT INTO T_CONFIG_PROPERTY_OWNER (PROP_GROUP, PROP_NAME, OWNER, FACTORY) VALUES (?, ?, ?, ?)" },
                new String[] { group, name, owner, factory });
    }

    /** Runs the statements in one transaction; each takes as many of the values as it has parameters. */
    private static void update(String[] sql, String[] values) {
        try {
            DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            try {
                for (int i = 0; i < sql.length; i++) {
                    DBPreparedStatement ps = con.prepareStatement(sql[i]);
                    // Counts the '?' marks from the drop in length once they are removed: the
                    // DELETE of setProperty has 2 and takes group and name, and its INSERT has 3
                    // and also takes the value.
                    int n = sql[i].length() - sql[i].replace("?", "").length();
                    for (int j = 0; j < n; j++) {
                        ps.setString(j + 1, values[j]);
                    }
                    ps.executeUpdate();
                    ps.close();
                }
                // The commit comes after every statement, so a failing statement throws before the
                // commit is reached.
                con.commit();
            } finally {
                con.close();
            }
        } catch (SQLException e) {
            // values[0] and values[1] are the group and the name for both callers, so the message
            // reads "group.name".
            throw new IllegalStateException("Cannot write property " + values[0] + "." + values[1] + ": " + e, e);
        }
    }

    public String getName() { return NAME; }
    public String getLocalizedName(Locale locale) { return NAME; }
    public String getDescription() { return "Configuration properties of the server"; }
    public String getLocalizedDescription(Locale locale) { return getDescription(); }
    public String getVersion() { return "1.0"; }
    public String getStats() { return status.toString(); }
    public Status getStatus() { return status; }
    /**
     * startup and shutdown only set the run status and report success.
     */
    public boolean startup() { status.setRunStatus(8); return true; }
    public boolean shutdown() { status.setRunStatus(10); return true; }
    public boolean saveState() { return true; }
    public boolean restore() { return true; }
    public boolean remove() { return true; }
    /**
     * Two empty tables: this service contributes no roles or licenses.
     */
    public Hashtable[] getRoleAndLicenseMaps() { return new Hashtable[] { new Hashtable(), new Hashtable() }; }
}
