package com.syrerio.itsrm.repository;

import com.syrerio.itsrm.common.GeneralException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** The alert log of the repository, table T_ALERT_LOG. */
public class TAlertLog extends RepositoryAccessor {

    /** Alert type of the switch performance alerts. */
    static final int SWITCH_PERFORMANCE_ALERT = 196;

    public TAlertLog(Connection dbc) {
        super(dbc);
        tableName = "T_ALERT_LOG";
    }

    /**
     * Keeps one switch performance alert per resource (the first logged) and counts the others
     * into its ALERT_COUNT, as later versions log them.
     */
    public void accumulateSwitchPerfAlerts() throws GeneralException {
        try {
            // Sets, for each resource, ALERT_COUNT on the row with the lowest LOG_ID to the number
            // of rows of this type for that resource. Example: logs 3, 8 and 12 give log 3 an
            // ALERT_COUNT of 3.
            PreparedStatement count = dbc.prepareStatement("UPDATE T_ALERT_LOG A SET ALERT_COUNT ="
                    + " (SELECT COUNT(*) FROM T_ALERT_LOG B WHERE B.ALERT_TYPE = A.ALERT_TYPE AND B.RESOURCE_ID = A.RESOURCE_ID)"
                    + " WHERE A.ALERT_TYPE = ? AND A.LOG_ID = (SELECT MIN(C.LOG_ID) FROM T_ALERT_LOG C"
                    + " WHERE C.ALERT_TYPE = A.ALERT_TYPE AND C.RESOURCE_ID = A.RESOURCE_ID)");
            // Removes every later row of the type per resource; in the example, logs 8 and 12.
            PreparedStatement delete = dbc.prepareStatement("DELETE FROM T_ALERT_LOG A WHERE A.ALERT_TYPE = ?"
                    + " AND A.LOG_ID > (SELECT MIN(C.LOG_ID) FROM T_ALERT_LOG C"
                    + " WHERE C.ALERT_TYPE = A.ALERT_TYPE AND C.RESOURCE_ID = A.RESOURCE_ID)");
            try {
                count.setInt(1, SWITCH_PERFORMANCE_ALERT);
                // Must run before the delete; afterwards only one row per resource would be left
                // to count.
                count.executeUpdate();
                delete.setInt(1, SWITCH_PERFORMANCE_ALERT);
                delete.executeUpdate();
            } finally {
                count.close();
                delete.close();
            }
        } catch (SQLException e) {
            sqlError(e);
            // No commit here: both statements stay in the caller's transaction. Failures are
            // logged unless logSQLErrors is off.
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
