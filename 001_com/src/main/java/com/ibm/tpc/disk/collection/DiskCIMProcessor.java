package com.ibm.tpc.disk.collection;

import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.util.Hashtable;

/** Writes what the disk probes collect into the repository. */
public class DiskCIMProcessor
{
    /** How often an update that lost a deadlock or lock timeout is tried again. */
    private static final int DEADLOCK_RETRIES = 3;

    /**
     * Runs an update; when the database rolls it back as a deadlock or lock timeout (SQL state
     * 40001 or 57033), runs it again, up to DEADLOCK_RETRIES more times. Returns the rows changed.
     */
    public static int updateComplexQueryDeadlockRetry(DBConnection con, String sql, Hashtable params) throws SQLException
    {
        for (int attempt = 0; ; attempt++) {
            try {
                return ComplexQuery.sqlUpdate(con, sql, params);
            } catch (SQLException e) {
                String state = e.getSQLState();
                if (attempt >= DEADLOCK_RETRIES || !("40001".equals(state) || "57033".equals(state))) {
                    throw e;
                }
            }
        }
    }
}
