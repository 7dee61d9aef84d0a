package com.ibm.tpc.infrastructure.database;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Base of the table classes (tables/*Table: columns and fields of one row) and so of the row
 * objects (objects/*), which read and write their row through DBQueryAssistant. The two
 * Hashtables are reused by the row methods for column values and key conditions.
 */
public abstract class DBTable {

    protected Hashtable htColsAndValues = new Hashtable();
    protected Hashtable htWhereClause = new Hashtable();

    public abstract boolean insert(DBConnection con) throws SQLException;

    public abstract boolean insert(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract int update(DBConnection con) throws SQLException;

    public abstract int update(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract int delete(DBConnection con) throws SQLException;

    public abstract int delete(DBConnection con, Hashtable htinput) throws SQLException;

    public abstract boolean retrieve(DBConnection con) throws SQLException;

    protected abstract void setFields(DBConnection con, DBResultSet DBrs) throws SQLException;

    public abstract void clear();
}
