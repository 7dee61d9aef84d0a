package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;

/** Classifies SQLExceptions of the repository database. */
public class SQLExceptionHelper {

    /**
     * True when the statement was rolled back because of a deadlock or lock timeout (SQLSTATE
     * 40001; DB2 codes -911 and -913), so the caller may retry its transaction.
     */
    public static boolean isDeadlock(DBConnection con, SQLException e) {
        // Walks the whole getNextException() chain, since the lock error may be on a chained
        // exception rather than the first.
        for (SQLException x = e; x != null; x = x.getNextException()) {
            if ("40001".equals(x.getSQLState()) || x.getErrorCode() == -911 || x.getErrorCode() == -913) {
                return true;
            }
        }
        return false;
    }
}
