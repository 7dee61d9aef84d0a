/*
 * Both methods open their own connection through IOUtil and close it in a finally block, so a
 * failing statement still releases it. The value sits in one row found by the ATTRIBUTE and
 * CONTEXT constants, and the setter writes that same row.
 */
package com.ibm.tpc.sso.service;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

import java.sql.SQLException;

/**
 * How the server authenticates users ("OS" or "LDAP"), kept in the repository's configuration
 * data as the AuthenticationType of the DeviceServer, where the installer puts it.
 */
final class AuthenticationMethod {

    static final AuthenticationMethod instance = new AuthenticationMethod();

    static final String ATTRIBUTE = "AuthenticationType";
    static final String CONTEXT = "DeviceServer";

    private AuthenticationMethod() {
    }

    /** The method set, or null if none is. */
    String getAuthenticationMethod() throws SQLException {
        DBConnection con = IOUtil.getConnection();
        try {
            DBPreparedStatement ps = con.prepareStatement("SELECT VALUE FROM T_RES_CONFIG_DATA WHERE ATTRIBUTE=? AND CONTEXT=?");
            ps.setString(1, ATTRIBUTE);
            ps.setString(2, CONTEXT);
            DBResultSet rs = ps.executeQuery();
            // Only the first matching row is read; with no row the result is null.
            String value = rs.next() ? rs.getString("VALUE") : null;
            rs.closeAll();
            return value;
        } finally {
            IOUtil.safeClose(con);
        }
    }

    void setAuthenticationMethod(String method) throws SQLException {
        DBConnection con = IOUtil.getConnection();
        try {
            DBPreparedStatement ps = con.prepareStatement("UPDATE T_RES_CONFIG_DATA SET VALUE=? WHERE ATTRIBUTE=? AND CONTEXT=?");
            ps.setString(1, method);
            ps.setString(2, ATTRIBUTE);
            ps.setString(3, CONTEXT);
            // Updating first and inserting only when no row matched lets one call serve both
            // cases: on a new repository the update counts 0 rows and the insert makes the row,
            // and later calls only update it.
            int rows = ps.executeUpdate();
            ps.close();
            if (rows == 0) {
                ps = con.prepareStatement("INSERT INTO T_RES_CONFIG_DATA (ATTRIBUTE, CONTEXT, VALUE) VALUES (?, ?, ?)");
                ps.setString(1, ATTRIBUTE);
                ps.setString(2, CONTEXT);
                ps.setString(3, method);
                ps.executeUpdate();
                ps.close();
            }
            // A commit is needed only when the connection does not commit each statement by
            // itself; without it the change could be lost when the connection closes.
            if (!con.getAutoCommit()) {
                con.commit();
            }
        } finally {
            IOUtil.safeClose(con);
        }
    }
}
