package com.ibm.tpc.infrastructure.database;

import com.syrerio.itsrm.repository.SQLUtil;

import java.sql.SQLException;
import java.sql.Timestamp;

/** The current time, from the repository database's clock when a connection is given. */
public class CurrentTime {

    /** The database server's CURRENT TIMESTAMP; with no connection, this machine's time. */
    public static Timestamp getTimestamp(DBConnection con) throws SQLException {
        // Falls back to this machine's clock, which may differ from the database server's clock.
        if (con == null) {
            return getTimestamp();
        }
        return SQLUtil.getTimestamp(con.getConnection());
    }

    public static Timestamp getTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
