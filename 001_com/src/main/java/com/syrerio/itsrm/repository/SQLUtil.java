package com.syrerio.itsrm.repository;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Helpers shared by the repository code: the kind of database the repository is kept in,
 * messages for SQL errors, row ids and the database time.
 */
public class SQLUtil {

    /** Kind of repository database: 1 Oracle, 2 MS SQL, 4 Sybase, 5 DB2 (UDB), 6 Cloudscape. */
    public static int repositoryType;

    public static boolean isOracle() {
        // repositoryType starts at 0, which matches none of these checks until it is set.
        return repositoryType == 1;
    }

    public static boolean isMSSQL() {
        return repositoryType == 2;
    }

    public static boolean isSybase() {
        return repositoryType == 4;
    }

    public static boolean isUDB() {
        return repositoryType == 5;
    }

    public static boolean isCloudscape() {
        return repositoryType == 6;
    }

    /** True for the i-net JDBC driver of MS SQL (driver class com.inet...). */
    public static boolean isINET(String driver) {
        // A null driver name gives false.
        return driver != null && driver.startsWith("com.inet.");
    }

    /** The message msgId (with its inserts) followed by the SQLSTATE, error code and text of e. */
    public static String getSQLExceptionMsg(String msgId, SQLException e, Object[] inserts) {
        // null inserts are passed as an empty array.
        return MessageLog.getMessage(msgId, inserts == null ? new Object[0] : inserts)
                + " SQLSTATE=" + e.getSQLState() + " SQLCODE=" + e.getErrorCode() + ": " + e.getMessage();
    }

    /**
     * Reserves count consecutive row ids of the given kind in T_AUTO_IDENTIFIER, within the
     * connection's current transaction, and returns the first.
     */
    public static int getIdentifier(int kind, int count, Connection con) throws SQLException {
        // The UPDATE runs first so the row is held within the transaction until it ends. Example:
        // NEXT_ID 10 and count 5 gives 15; the method returns 10 and reserves 10 to 14.
        PreparedStatement ps = con.prepareStatement("UPDATE T_AUTO_IDENTIFIER SET NEXT_ID = NEXT_ID + ? WHERE ID_TYPE = ?");
        try {
            ps.setInt(1, count);
            ps.setInt(2, kind);
            // No row for this kind yet: it is created with NEXT_ID 1 + count, and 1 is returned.
            // With count 5, ids 1 to 5 are reserved and NEXT_ID becomes 6.
            if (ps.executeUpdate() == 0) {
                // Closed here because ps is reused. The finally block closes only the last
                // statement.
                ps.close();
                ps = con.prepareStatement("INSERT INTO T_AUTO_IDENTIFIER (ID_TYPE, NEXT_ID) VALUES (?, ?)");
                ps.setInt(1, kind);
                ps.setInt(2, 1 + count);
                ps.executeUpdate();
                return 1;
            }
            ps.close();
            ps = con.prepareStatement("SELECT NEXT_ID FROM T_AUTO_IDENTIFIER WHERE ID_TYPE = ?");
            ps.setInt(1, kind);
            ResultSet rs = ps.executeQuery();
            // The row exists because the UPDATE above changed it. The value read is the one after
            // the increment.
            rs.next();
            return rs.getInt(1) - count;
        } finally {
            ps.close();
        }
    }

    /** The database server's CURRENT TIMESTAMP. */
    public static Timestamp getTimestamp(Connection con) throws SQLException {
        // The time comes from the database server, not the local clock. It is read from the
        // one-row table SYSIBM.SYSDUMMY1.
        PreparedStatement ps = con.prepareStatement("SELECT CURRENT TIMESTAMP FROM SYSIBM.SYSDUMMY1");
        try {
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getTimestamp(1);
        } finally {
            ps.close();
        }
    }
}
