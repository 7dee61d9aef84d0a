package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;

/**
 * Keeps CIM class names (CreationClassName) once, in T_RES_CREATION_CLASS_NAME, and lets rows
 * refer to them by a small id.
 */
public class Normalizer {

    /** The id of the class name, added to the table when it is not there yet. */
    public static short CreationClassNameGetID(DBConnection con, String name) throws SQLException {
        DBPreparedStatement ps = con.prepareStatement("SELECT ID FROM T_RES_CREATION_CLASS_NAME WHERE NAME = ?");
        try {
            ps.setString(1, name);
            DBResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The existing id. The finally below closes the statement and its rows.
                return rs.getShort(1);
            }
        } finally {
            ps.close();
        }
        short id;
        // One more than the largest id; an empty table gives 1.
        ps = con.prepareStatement("SELECT COALESCE(MAX(ID), 0) + 1 FROM T_RES_CREATION_CLASS_NAME");
        try {
            DBResultSet rs = ps.executeQuery();
            rs.next();
            id = rs.getShort(1);
        } finally {
            ps.close();
        }
        // Runs on the caller's connection, so the new name is committed or rolled back with the
        // caller's transaction.
        ps = con.prepareStatement("INSERT INTO T_RES_CREATION_CLASS_NAME (ID, NAME) VALUES (?, ?)");
        try {
            ps.setShort(1, id);
            ps.setString(2, name);
            ps.executeUpdate();
        } finally {
            ps.close();
        }
        return id;
    }

    /** The class name of the id, or null when there is none. */
    public static String CreationClassNameGetName(DBConnection con, short id) throws SQLException {
        DBPreparedStatement ps = con.prepareStatement("SELECT NAME FROM T_RES_CREATION_CLASS_NAME WHERE ID = ?");
        try {
            ps.setShort(1, id);
            DBResultSet rs = ps.executeQuery();
            // null when no row has this id.
            return rs.next() ? rs.getString(1) : null;
        } finally {
            ps.close();
        }
    }
}
