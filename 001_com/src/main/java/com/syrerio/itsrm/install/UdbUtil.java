package com.syrerio.itsrm.install;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.sql.SQLException;

/** DB2 (UDB) helpers of the repository install. */
public class UdbUtil {

    /**
     * Names the DB2 instance the install works with: the DB2 JDBC driver and the DB2 commands
     * run by this program read it from the system property DB2INSTANCE.
     */
    public static void setDb2InstanceEnv(String instance) {
        // A null or empty instance leaves any DB2INSTANCE already set as it is.
        if (instance != null && instance.length() > 0) {
            System.setProperty("DB2INSTANCE", instance);
        }
    }

    /** The database's version as its driver reports it (logged); null when it cannot be read. */
    public static String getUdbVersion(Connection dbc) {
        try {
            String version = dbc.getMetaData().getDatabaseProductVersion();
            // The version is logged on every successful call.
            MessageLog.logMessage("INS2090I", version);
            return version;
        } catch (SQLException e) {
            MessageLog.logException("INS2070E", e);
            return null;
        }
    }
}
