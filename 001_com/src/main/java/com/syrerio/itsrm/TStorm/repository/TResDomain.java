package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The domains of the repository, table T_RES_DOMAIN (DOMAIN_ID, NAME). */
public class TResDomain extends RepositoryAccessor {

    public TResDomain(Connection dbc) {
        super(dbc);
        tableName = "T_RES_DOMAIN";
    }

    /**
     * Sets domID of each domain of the list (domNext) from its row, found by domName; a domain
     * without a row gets one, with the next free ID.
     */
    public void getIDs(Domain dom) throws GeneralException {
        try {
            // A null list does nothing. A name repeated in the list finds the row inserted for its
            // first entry.
            for (; dom != null; dom = dom.domNext) {
                dom.domID = selectInt("SELECT DOMAIN_ID FROM T_RES_DOMAIN WHERE NAME = ?", dom.domName);
                // An ID of 0 or less counts as no row, because selectInt gives 0 when nothing is
                // found.
                if (dom.domID > 0) {
                    continue;
                }
                // One above the highest ID, or 1 for an empty table; with IDs 1, 2 and 5 the new
                // one is 6.
                dom.domID = selectInt("SELECT COALESCE(MAX(DOMAIN_ID), 0) + 1 FROM T_RES_DOMAIN", null);
                PreparedStatement s = prepareStmt("INSERT INTO T_RES_DOMAIN (DOMAIN_ID, NAME) VALUES (?, ?)");
                try {
                    s.setInt(1, dom.domID);
                    s.setString(2, dom.domName);
                    s.executeUpdate();
                } finally {
                    s.close();
                }
            }
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { tableName + ": " + e.getMessage() });
        }
    }

    /** The int of the first row, 0 when there is none. */
    private int selectInt(String sql, String param) throws SQLException {
        PreparedStatement s = prepareStmt(sql);
        try {
            // A null param binds nothing, for queries without a placeholder.
            if (param != null) {
                s.setString(1, param);
            }
            ResultSet rs = s.executeQuery();
            return rs.next() ? rs.getInt(1) : 0;
        } finally {
            s.close();
        }
    }
}
