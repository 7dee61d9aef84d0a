package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Base of the table classes (tables/*Table: columns and fields of one row) and so of the row
 * objects (objects/*), which read and write their row through DBQueryAssistant. The two
 * Hashtables are reused by the row methods for column values and key conditions.
 */
public abstract class DBTable {

    /**
     * Columns, so a null field value becomes Null instead of the NullPointerException a plain
     * Hashtable throws. A null key still throws.
     */
    protected Hashtable htColsAndValues = new Columns();
    protected Hashtable htWhereClause = new Columns();

    /**
     * The row's column values: a field holding null (a NULL column read back, or set to null by
     * the caller) goes in as Null, so it is written as NULL / compared with IS NULL.
     */
    static class Columns extends Hashtable {
        @Override
        public synchronized Object put(Object key, Object value) {
            // A new Null each time. Users test with instanceof, never by identity.
            return super.put(key, value == null ? new Null() : value);
        }
    }

    public abstract boolean insert(DBConnection con) throws SQLException;

    public abstract boolean insert(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract int update(DBConnection con) throws SQLException;

    public abstract int update(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract int delete(DBConnection con) throws SQLException;

    public abstract int delete(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract boolean retrieve(DBConnection con) throws SQLException;

    /**
     * Copies the current row of DBrs into the fields. It moves no cursor.
     */
    protected abstract void setFields(DBConnection con, DBResultSet DBrs) throws SQLException;

    public abstract void clear();
}
