package com.syrerio.itsrm.repository;

import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base of the classes that read or write one repository table over a JDBC connection. A
 * subclass prepares its select (selectStmt), binds parameters in order from colIndex, and walks
 * resultSet; stmtType and stmtPhase tell sqlError which statement failed and where.
 */
public class RepositoryAccessor {

    protected Connection dbc;
    protected String tableName;
    /**
     * On by default. A subclass turns it off where it reports SQL errors itself.
     */
    protected boolean logSQLErrors = true;
    protected PreparedStatement selectStmt;
    protected ResultSet resultSet;
    /**
     * JDBC parameters count from 1. A subclass sets colIndex before binding: two setString calls
     * starting at 1 bind parameters 1 and 2 and leave colIndex at 3.
     */
    protected int colIndex;
    protected int stmtType;
    protected int stmtPhase;

    public RepositoryAccessor(Connection dbc) {
        this.dbc = dbc;
    }

    protected PreparedStatement prepareStmt(String sql) throws SQLException {
        return dbc.prepareStatement(sql);
    }

    /** Binds value at colIndex and moves colIndex on. */
    protected void setString(PreparedStatement stmt, String value) throws SQLException {
        stmt.setString(colIndex++, value);
    }

    protected boolean nextResult() throws SQLException {
        // Returns false instead of throwing when no result set is open.
        return resultSet != null && resultSet.next();
    }

    /** Logs a failed statement on this table, unless logSQLErrors is off. */
    protected void sqlError(SQLException e) {
        if (logSQLErrors) {
            MessageLog.logException(SQLUtil.getSQLExceptionMsg("SQL error on " + tableName
                    + " (statement " + stmtType + ", phase " + stmtPhase + ")", e, null), e);
        }
    }

    /** Closes the select and its result; safe to call when nothing is open. */
    public void closeSelect() throws SQLException {
        try {
            if (resultSet != null) {
                resultSet.close();
            }
        } finally {
            // Cleared even when closing the result throws, so a later call does not close it
            // again.
            resultSet = null;
            if (selectStmt != null) {
                PreparedStatement s = selectStmt;
                // Cleared before close, so a failing close is not repeated by the next call.
                selectStmt = null;
                s.close();
            }
        }
    }
}
