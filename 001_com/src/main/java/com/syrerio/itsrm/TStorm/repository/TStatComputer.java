/*
 * Writes filer computer rows to T_STAT_COMPUTER and updates their domain. prepSaveFiler must run
 * before executeInsert, which reuses the one prepared insert for every computer and skips any
 * COMPUTER_ID already present. cleanup closes and drops that statement, so inserting again
 * afterwards needs a new prepSaveFiler. Errors are logged through sqlError and rethrown as
 * GeneralException INS2070E. commit writes the work only when the connection is not in auto-commit
 * mode.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.TStorm.common.Computer;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

/** The computers of the repository, table T_STAT_COMPUTER. */
public class TStatComputer extends RepositoryAccessor {

    /**
     * Set by prepSaveFiler, null after cleanup.
     */
    private PreparedStatement insertStmt;

    public TStatComputer(Connection dbc) {
        super(dbc);
        tableName = "T_STAT_COMPUTER";
    }

    /** Prepares the insert of a filer's computer row (executeInsert). */
    public void prepSaveFiler() throws GeneralException {
        try {
            insertStmt = prepareStmt("INSERT INTO T_STAT_COMPUTER (COMPUTER_ID, GROUP_ID, MANUFACTURER, OS_TYPE, RAM,"
                    + " SWAP_SPACE, PROCESSOR_COUNT, PROCESSOR_SPEED, DOMAIN_ID, LAST_PROBE_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        } catch (SQLException e) {
            throw error(e);
        }
    }

    /** Inserts the computer; false when its row (COMPUTER_ID) is already there. */
    public boolean executeInsert(Computer comp) throws GeneralException {
        try {
            // A row already there returns false before any parameter is bound, so an existing
            // computer is never overwritten.
            if (selectCount(comp.cmpID) > 0) {
                return false;
            }
            insertStmt.setInt(1, comp.cmpID);
            insertStmt.setInt(2, comp.cmpGroupID);
            insertStmt.setString(3, comp.cmpManufacturer);
            insertStmt.setShort(4, comp.cmpOSType);
            // RAM and processor speed are bound as the text String.valueOf gives, not as numbers.
            insertStmt.setString(5, String.valueOf(comp.cmpRAM));
            insertStmt.setLong(6, comp.cmpSwapSpace);
            insertStmt.setInt(7, comp.cmpProcessorCount);
            insertStmt.setString(8, String.valueOf(comp.cmpProcessorSpeed));
            insertStmt.setInt(9, comp.cmpDomainID);
            // Timestamp(long) takes milliseconds since the epoch, so cmpLastProbeTime is read in
            // that unit.
            insertStmt.setTimestamp(10, new Timestamp(comp.cmpLastProbeTime));
            // True only when the update reports exactly one row written.
            return insertStmt.executeUpdate() == 1;
        } catch (SQLException e) {
            throw error(e);
        }
    }

    /** Sets DOMAIN_ID of the computer's row to cmpDomainID. */
    public void updateDomain(Computer comp) throws GeneralException {
        try {
            PreparedStatement s = prepareStmt("UPDATE T_STAT_COMPUTER SET DOMAIN_ID = ? WHERE COMPUTER_ID = ?");
            try {
                s.setInt(1, comp.cmpDomainID);
                s.setInt(2, comp.cmpID);
                s.executeUpdate();
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            throw error(e);
        }
    }

    /**
     * JDBC commit throws in auto-commit mode, where each update is already committed, hence the
     * check.
     */
    public void commit() throws GeneralException {
        try {
            if (!dbc.getAutoCommit()) {
                dbc.commit();
            }
        } catch (SQLException e) {
            throw error(e);
        }
    }

    /** Closes the statements; nothing to do when none is open. */
    public void cleanup() {
        try {
            closeSelect();
            if (insertStmt != null) {
                insertStmt.close();
            }
        } catch (SQLException e) {
            // Close failures are only logged, and the finally still sets insertStmt to null.
            sqlError(e);
        } finally {
            insertStmt = null;
        }
    }

    private int selectCount(int computerId) throws SQLException {
        // Prepared afresh on each call through the inherited selectStmt and resultSet fields, and
        // closed before the count is returned, 0 when no row comes back.
        selectStmt = prepareStmt("SELECT COUNT(*) FROM T_STAT_COMPUTER WHERE COMPUTER_ID = ?");
        selectStmt.setInt(1, computerId);
        resultSet = selectStmt.executeQuery();
        int n = nextResult() ? resultSet.getInt(1) : 0;
        closeSelect();
        return n;
    }

    /**
     * Logs and returns the exception; callers throw it. Its message is the table name followed by
     * the driver's text.
     */
    private GeneralException error(SQLException e) {
        sqlError(e);
        return new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
    }
}
