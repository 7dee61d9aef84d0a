package com.ibm.tpc.infrastructure.database;

import java.sql.Connection;
import java.sql.SQLException;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * A connection to the repository database handed out by DBConnPoolDataSource. Work is done in
 * transactions the caller ends with commit() or rollback(); close() rolls back what is left
 * open and gives the physical connection back to its pool.
 */
public class DBConnection implements PooledConnection {

    /**
     * Set by getConnection() and prepareStatement(), cleared by commit() and rollback(); close()
     * sets connection to null, which also makes the object unusable.
     */
    private Connection connection;
    private DBConnPoolDataSource pool;
    private String schema;
    private boolean transactionActive;

    /** Wraps a connection opened by the caller; close() then closes it. */
    public DBConnection(Connection connection) throws SQLException {
        // No pool, so close() closes this connection. The schema is read once, here.
        this(connection, null, connection.getSchema());
    }

    DBConnection(Connection connection, DBConnPoolDataSource pool, String schema) {
        this.connection = connection;
        this.pool = pool;
        this.schema = schema;
    }

    /** The underlying JDBC connection; work done on it counts as an open transaction. */
    public Connection getConnection() throws SQLException {
        checkOpen();
        // Work done on the raw connection cannot be tracked, so handing it out counts as starting
        // a transaction.
        transactionActive = true;
        return connection;
    }

    public DBPreparedStatement prepareStatement(String sql) throws SQLException {
        checkOpen();
        transactionActive = true;
        return new DBPreparedStatement(this, connection.prepareStatement(sql));
    }

    public String getSchema() {
        return schema;
    }

    public void commit() throws SQLException {
        checkOpen();
        // JDBC rejects commit() while auto-commit is on, so it is skipped; the flag is still
        // cleared.
        if (!connection.getAutoCommit()) {
            connection.commit();
        }
        transactionActive = false;
    }

    public void rollback() throws SQLException {
        checkOpen();
        if (!connection.getAutoCommit()) {
            connection.rollback();
        }
        transactionActive = false;
    }

    public void setAutoCommit(boolean autoCommit) throws SQLException {
        checkOpen();
        connection.setAutoCommit(autoCommit);
    }

    public boolean getAutoCommit() throws SQLException {
        checkOpen();
        return connection.getAutoCommit();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        checkOpen();
        connection.setTransactionIsolation(level);
    }

    /** True when work was done since the last commit or rollback. */
    public boolean isTransactionActive() {
        // Always false once closed.
        return connection != null && transactionActive;
    }

    public boolean isClosed() throws SQLException {
        return connection == null || connection.isClosed();
    }

    /**
     * Rolls back uncommitted work (and turns auto-commit off again) and returns the physical
     * connection to the pool, or closes it when it did not come from one. The DBConnection cannot be used afterwards.
     */
    public void close() throws SQLException {
        if (connection == null) {
            return;
        }
        // Cleared before the cleanup, so a second close() returns at once and checkOpen() fails
        // even when the rollback below throws.
        Connection c = connection;
        connection = null;
        try {
            if (!c.isClosed()) {
                // Under auto-commit there is nothing to roll back, but the connection goes back
                // with auto-commit off.
                if (c.getAutoCommit()) {
                    c.setAutoCommit(false);
                } else {
                    c.rollback();
                }
            }
        } finally {
            // In finally, so the connection is released or closed even when the rollback fails.
            if (pool != null) {
                pool.release(c);
            } else {
                c.close();
            }
        }
    }

    private void checkOpen() throws SQLException {
        if (connection == null) {
            // SQLSTATE 08003 is the standard "connection does not exist" state.
            throw new SQLException("Connection is closed", "08003");
        }
    }

    // Pool events are not used: close() hands the connection back itself.
    public void addConnectionEventListener(ConnectionEventListener listener) {
    }

    public void removeConnectionEventListener(ConnectionEventListener listener) {
    }

    public void addStatementEventListener(StatementEventListener listener) {
    }

    public void removeStatementEventListener(StatementEventListener listener) {
    }
}
