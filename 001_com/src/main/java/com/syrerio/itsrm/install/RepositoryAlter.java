package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Changes to the repository's upgrade log T_UPGRADE_LOG (one row: the version of the software
 * the repository was last brought to).
 */
public class RepositoryAlter {

    /** True when T_UPGRADE_LOG has its FIXPACK column (added by later versions). */
    public static boolean hasFixpackColumn(Connection dbc) throws SQLException {
        DatabaseMetaData md = dbc.getMetaData();
        // Null catalog and schema match the table in any schema; the names must be in the case the
        // catalog stores them.
        ResultSet rs = md.getColumns(null, null, "T_UPGRADE_LOG", "FIXPACK");
        try {
            return rs.next();
        } finally {
            rs.close();
        }
    }

    public static void addFixpackColumn(Connection dbc) throws SQLException {
        Statement s = dbc.createStatement();
        try {
            // NOT NULL DEFAULT 0 gives existing rows a fixpack of 0.
            s.executeUpdate("ALTER TABLE T_UPGRADE_LOG ADD COLUMN FIXPACK SMALLINT NOT NULL DEFAULT 0");
        } finally {
            s.close();
        }
    }

    /**
     * Makes the upgrade log (in the current schema of stmt's connection) and records the
     * version in it.
     */
    public static void createUpgradeLog(Connection dbc, Statement stmt, SoftwareVersion sv) throws GeneralException {
        try {
            // The table is created with FIXPACK already, so a log made here needs no
            // addFixpackColumn.
            stmt.executeUpdate("CREATE TABLE T_UPGRADE_LOG (VENDOR VARCHAR(32), VERSN SMALLINT, RELEASE SMALLINT,"
                    + " MODIFICATION SMALLINT, STATEMENT_NUMBER INTEGER, FIXPACK SMALLINT NOT NULL DEFAULT 0)");
            PreparedStatement ps = dbc.prepareStatement("INSERT INTO T_UPGRADE_LOG (VENDOR, VERSN, RELEASE,"
                    + " MODIFICATION, STATEMENT_NUMBER, FIXPACK) VALUES (?, ?, ?, ?, ?, ?)");
            try {
                // The vendor is stored as the decimal text of its byte code, for example 3 as "3".
                ps.setString(1, Byte.toString(sv.svVendor));
                ps.setShort(2, sv.svVersion);
                ps.setShort(3, sv.svRelease);
                ps.setShort(4, sv.svModification);
                ps.setInt(5, sv.svStatementNumber);
                ps.setShort(6, sv.svFixpack);
                ps.executeUpdate();
            } finally {
                ps.close();
            }
        } catch (SQLException e) {
            // A failing create or a failing insert both end here; a table created before a failing
            // insert remains.
            throw new GeneralException("INS2070E", new String[] { "T_UPGRADE_LOG: " + e.getMessage() });
        }
    }
}
