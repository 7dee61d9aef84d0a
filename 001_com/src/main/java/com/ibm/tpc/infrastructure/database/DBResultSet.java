/*
 * Wraps one JDBC ResultSet together with the DBPreparedStatement that produced it, forwarding
 * cursor moves and column reads unchanged. A fresh result sits before the first row, so callers
 * step with next() before any read. The row objects' setFields read by column name, while
 * Normalizer reads by 1-based index. Keeping the statement lets an owner release both at once
 * through closeAll() or getStatement().close().
 */
package com.ibm.tpc.infrastructure.database;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;

/**
 * Rows of a query on a DBConnection. close() closes the rows only; closeAll() and
 * getStatement().close() close the statement as well.
 */
public class DBResultSet {

    private final DBPreparedStatement statement;
    private final ResultSet resultSet;

    DBResultSet(DBPreparedStatement statement, ResultSet resultSet) {
        this.statement = statement;
        this.resultSet = resultSet;
    }

    /**
     * Must return true before any get call, since reading with no current row throws; false once
     * the rows are exhausted.
     */
    public boolean next() throws SQLException {
        return resultSet.next();
    }

    /** The number of the current row (1 for the first), 0 when there is none. */
    public int current() throws SQLException {
        return resultSet.getRow();
    }

    public int getFetchSize() throws SQLException {
        return resultSet.getFetchSize();
    }

    public ResultSetMetaData getMetaData() throws SQLException {
        return resultSet.getMetaData();
    }

    public DBPreparedStatement getStatement() {
        return statement;
    }

    /**
     * Leaves the statement open, so it can still be run again or closed later.
     */
    public void close() throws SQLException {
        resultSet.close();
    }

    /**
     * Closing the statement in the finally releases it even when closing the rows throws.
     */
    public void closeAll() throws SQLException {
        try {
            resultSet.close();
        } finally {
            statement.close();
        }
    }

    /**
     * As in JDBC, a NULL column reads as 0 from the numeric getters and as null from getString,
     * getTimestamp and getObject. A caller that must tell NULL from zero reads the column with
     * getObject.
     */
    public int getInt(String column) throws SQLException {
        return resultSet.getInt(column);
    }

    public int getInt(int column) throws SQLException {
        return resultSet.getInt(column);
    }

    public short getShort(String column) throws SQLException {
        return resultSet.getShort(column);
    }

    public short getShort(int column) throws SQLException {
        return resultSet.getShort(column);
    }

    public long getLong(String column) throws SQLException {
        return resultSet.getLong(column);
    }

    public long getLong(int column) throws SQLException {
        return resultSet.getLong(column);
    }

    public byte getByte(int column) throws SQLException {
        return resultSet.getByte(column);
    }

    public float getFloat(String column) throws SQLException {
        return resultSet.getFloat(column);
    }

    public double getDouble(String column) throws SQLException {
        return resultSet.getDouble(column);
    }

    public double getDouble(int column) throws SQLException {
        return resultSet.getDouble(column);
    }

    public String getString(String column) throws SQLException {
        return resultSet.getString(column);
    }

    public String getString(int column) throws SQLException {
        return resultSet.getString(column);
    }

    public Timestamp getTimestamp(String column) throws SQLException {
        return resultSet.getTimestamp(column);
    }

    public Timestamp getTimestamp(int column) throws SQLException {
        return resultSet.getTimestamp(column);
    }

    public Object getObject(String column) throws SQLException {
        return resultSet.getObject(column);
    }

    public Object getObject(int column) throws SQLException {
        return resultSet.getObject(column);
    }
}
