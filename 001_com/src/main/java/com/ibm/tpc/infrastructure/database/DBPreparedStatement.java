/*
 * Wraps one JDBC PreparedStatement and passes each call through unchanged. Its one addition is
 * that executeQuery pairs the rows with this wrapper, which is how DBQueryAssistant and the row
 * objects later reach the statement from a DBResultSet to close it. Parameters are bound by
 * 1-based index before executeUpdate, executeQuery or addBatch.
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * A prepared statement on a DBConnection. Queries return a DBResultSet whose getStatement()
 * is this statement, so closing it releases the result too.
 */
public class DBPreparedStatement {

    private final DBConnection connection;
    private final PreparedStatement statement;

    /**
     * Package-private, so only code in this package wraps a statement.
     */
    DBPreparedStatement(DBConnection connection, PreparedStatement statement) {
        this.connection = connection;
        this.statement = statement;
    }

    public DBResultSet executeQuery() throws SQLException {
        // Passing this lets DBResultSet.getStatement() return the wrapper. Closing the wrapper
        // later also closes these rows, since JDBC closes a statement's current result set along
        // with it.
        return new DBResultSet(this, statement.executeQuery());
    }

    public int executeUpdate() throws SQLException {
        return statement.executeUpdate();
    }

    /**
     * Adds the parameters bound so far as one set; executeBatch runs every set added and returns
     * one update count per set.
     */
    public void addBatch() throws SQLException {
        statement.addBatch();
    }

    public int[] executeBatch() throws SQLException {
        return statement.executeBatch();
    }

    public void setInt(int index, int value) throws SQLException {
        statement.setInt(index, value);
    }

    public void setShort(int index, short value) throws SQLException {
        statement.setShort(index, value);
    }

    public void setLong(int index, long value) throws SQLException {
        statement.setLong(index, value);
    }

    public void setByte(int index, byte value) throws SQLException {
        statement.setByte(index, value);
    }

    public void setDouble(int index, double value) throws SQLException {
        statement.setDouble(index, value);
    }

    public void setString(int index, String value) throws SQLException {
        statement.setString(index, value);
    }

    public void setTimestamp(int index, Timestamp value) throws SQLException {
        statement.setTimestamp(index, value);
    }

    public void setNull(int index, int sqlType) throws SQLException {
        statement.setNull(index, sqlType);
    }

    public void setObject(int index, Object value) throws SQLException {
        statement.setObject(index, value);
    }

    /**
     * With a java.sql.Types code the driver converts the value, e.g. the String "42" for
     * Types.INTEGER. This is how DBQueryAssistant binds key values that the row objects hold as
     * text.
     */
    public void setObject(int index, Object value, int sqlType) throws SQLException {
        statement.setObject(index, value, sqlType);
    }

    public void close() throws SQLException {
        statement.close();
    }
}
