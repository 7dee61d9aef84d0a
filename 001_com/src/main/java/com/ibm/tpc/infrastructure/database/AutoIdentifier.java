package com.ibm.tpc.infrastructure.database;

import com.syrerio.itsrm.repository.SQLUtil;

import java.sql.SQLException;

/**
 * Hands out unique row ids. Each kind of id (e.g. 1 for resource rows, 9 for snapshots) is a
 * counter in T_AUTO_IDENTIFIER, advanced in its own transaction on a connection of the pool.
 */
public class AutoIdentifier {

    /** Reserves count consecutive ids of the given kind and returns the first. */
    public static synchronized int getIdentifier(int kind, int count) throws SQLException {
        // Uses its own pooled connection and commits at once, so the reserved ids stay taken even
        // when the caller's own transaction rolls back. The method is synchronized, so callers in
        // this process advance counters one at a time.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            int first = SQLUtil.getIdentifier(kind, count, con.getConnection());
            con.commit();
            return first;
        } finally {
            con.close();
        }
    }
}
