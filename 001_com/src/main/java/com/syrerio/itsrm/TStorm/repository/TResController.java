package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/** The controllers (host bus adapters) of the repository, table T_RES_CONTROLLER. */
public class TResController extends RepositoryAccessor {

    public TResController(Connection dbc) {
        super(dbc);
        tableName = "T_RES_CONTROLLER";
    }

    /**
     * Fills the text form of the world wide name (WWN_STR, upper case) of the controllers that
     * have a WWN but no text form yet (rows written by older versions).
     */
    public void updateControllersForWWN() throws GeneralException {
        try {
            Statement s = dbc.createStatement();
            try {
                // Only rows still missing WWN_STR are touched, so running this again changes
                // nothing and keeps any value already set.
                s.executeUpdate("UPDATE T_RES_CONTROLLER SET WWN_STR = UPPER(WWN) WHERE WWN IS NOT NULL AND WWN_STR IS NULL");
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            // The SQL error is logged before it becomes a catalog message naming the table.
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }
}
