package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Builds and runs the single-table statements of the row objects. Values come in Hashtables
 * keyed by ColumnInfo and are always bound as parameters. In a where clause a column compares
 * with its operator (default "="); a Null value compares with IS NULL.
 */
public class DBQueryAssistant {

    public static boolean performInsert(String table, DBConnection con, Hashtable values) throws SQLException {
        if (values == null || values.isEmpty()) {
            throw new SQLException("ERROR: no columns to insert into " + table);
        }
        // The sorted copy gives both loops the same column order, so the n-th name matches
        // parameter n. The same columns always give the same SQL text. Keys must be ColumnInfo
        // objects that TreeMap can order.
        TreeMap cols = new TreeMap(values);
        StringBuffer names = new StringBuffer();
        StringBuffer marks = new StringBuffer();
        for (Iterator it = cols.keySet().iterator(); it.hasNext();) {
            names.append(((ColumnInfo) it.next()).getName());
            marks.append('?');
            if (it.hasNext()) {
                names.append(", ");
                marks.append(", ");
            }
        }
        // E.g. columns A and B give "INSERT INTO T (A, B) VALUES (?, ?)". Only the values are
        // bound; the table and column names go into the text.
        DBPreparedStatement ps = con.prepareStatement("INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")");
        try {
            int i = 1;
            for (Iterator it = cols.keySet().iterator(); it.hasNext();) {
                setPreparedStatementParameter(ps, (ColumnInfo) it.next(), i++, values);
            }
            // True when at least one row was inserted.
            return ps.executeUpdate() > 0;
        } finally {
            ps.close();
        }
    }

    /** Sets the given columns on the rows matching the where clause; nothing to set updates no row. */
    public static int performUpdate(String table, DBConnection con, Hashtable values, Hashtable where) throws SQLException {
        if (values == null || values.isEmpty()) {
            return 0;
        }
        TreeMap cols = new TreeMap(values);
        StringBuffer sql = new StringBuffer("UPDATE " + table + " SET ");
        for (Iterator it = cols.keySet().iterator(); it.hasNext();) {
            sql.append(((ColumnInfo) it.next()).getName()).append(" = ?");
            if (it.hasNext()) {
                sql.append(", ");
            }
        }
        sql.append(whereClause(where));
        DBPreparedStatement ps = con.prepareStatement(sql.toString());
        try {
            int i = 1;
            for (Iterator it = cols.keySet().iterator(); it.hasNext();) {
                setPreparedStatementParameter(ps, (ColumnInfo) it.next(), i++, values);
            }
            // The where parameters follow the SET ones. With two SET columns, the first where
            // value is bound at index 3.
            bindWhere(ps, where, i);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /** Deletes the rows matching the where clause; a null or empty clause deletes every row. */
    public static int performDelete(String table, DBConnection con, Hashtable where) throws SQLException {
        DBPreparedStatement ps = con.prepareStatement("DELETE FROM " + table + whereClause(where));
        try {
            bindWhere(ps, where, 1);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Selects the named columns (all when columns is null or empty) of the rows matching the
     * where clause. The caller closes the result's statement.
     */
    public static DBResultSet performRetrieve(String table, DBConnection con, Hashtable where, Vector columns) throws SQLException {
        StringBuffer sql = new StringBuffer("SELECT ");
        if (columns == null || columns.isEmpty()) {
            sql.append('*');
        } else {
            for (int i = 0; i < columns.size(); i++) {
                // Each element of columns is appended through toString().
                sql.append(i > 0 ? ", " : "").append(columns.get(i));
            }
        }
        sql.append(" FROM ").append(table).append(whereClause(where));
        DBPreparedStatement ps = con.prepareStatement(sql.toString());
        try {
            bindWhere(ps, where, 1);
            // On success the statement stays open and belongs to the caller through the result.
            return ps.executeQuery();
        } catch (SQLException e) {
            // Closed here only on failure, since no result reaches the caller.
            ps.close();
            throw e;
        }
    }

    /**
     * Binds the value of column col in values at the given index, converted to the column's
     * java.sql.Types code (a number for a TIMESTAMP column is taken as milliseconds).
     */
    public static void setPreparedStatementParameter(DBPreparedStatement ps, ColumnInfo col, int index, Hashtable values) throws SQLException {
        Object value = values.get(col);
        int type = col.getDataType();
        if (value == null || value instanceof Null) {
            // A data type of 0 (Types.NULL) binds NULL as VARCHAR and binds other values without a
            // type.
            ps.setNull(index, type == 0 ? Types.VARCHAR : type);
        } else if (type == Types.TIMESTAMP && value instanceof Number) {
            // E.g. a Long 1500 becomes a Timestamp 1.5 seconds after the epoch.
            ps.setObject(index, new Timestamp(((Number) value).longValue()));
        } else if (type == 0) {
            ps.setObject(index, value);
        } else {
            ps.setObject(index, value, type);
        }
    }

    private static String whereClause(Hashtable where) {
        if (where == null || where.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer(" WHERE ");
        // Same sorted order as bindWhere, so the markers and the bound values line up.
        for (Iterator it = new TreeMap(where).entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            ColumnInfo col = (ColumnInfo) e.getKey();
            sb.append(col.getName());
            // A Null value gets no marker, and bindWhere skips it. The two must stay in step.
            if (e.getValue() instanceof Null) {
                sb.append(" IS NULL");
            } else {
                // E.g. A with operator ">" and B holding Null give " WHERE A > ? AND B IS NULL".
                sb.append(' ').append(col.getOperator() == null ? "=" : col.getOperator()).append(" ?");
            }
            if (it.hasNext()) {
                sb.append(" AND ");
            }
        }
        return sb.toString();
    }

    private static void bindWhere(DBPreparedStatement ps, Hashtable where, int index) throws SQLException {
        // A null or empty where clause binds nothing.
        if (where == null) {
            return;
        }
        for (Iterator it = new TreeMap(where).keySet().iterator(); it.hasNext();) {
            ColumnInfo col = (ColumnInfo) it.next();
            // The index advances only for values that have a marker.
            if (!(where.get(col) instanceof Null)) {
                setPreparedStatementParameter(ps, col, index++, where);
            }
        }
    }
}
