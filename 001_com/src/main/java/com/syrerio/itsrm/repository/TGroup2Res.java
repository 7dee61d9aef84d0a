package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Membership of resources in groups (T_GROUP2RES); groups of one type are read from T_GROUP. */
public class TGroup2Res extends RepositoryAccessor {

    private short groupType;

    public TGroup2Res(Connection dbc) {
        super(dbc);
        tableName = "T_GROUP2RES";
    }

    /** Prepares isGroupMember for the groups of the given type. */
    public void prepIsGroupMember(short groupType) throws SQLException {
        // Closes any earlier select before selectStmt is replaced.
        closeSelect();
        // Also used as RES_TYPE by insertNewResources, so this must be called before either
        // method.
        this.groupType = groupType;
        // In sqlError messages, statement 1 is this select and 2 the insert.
        stmtType = 1;
        selectStmt = prepareStmt("SELECT COUNT(*) FROM T_GROUP2RES G2R, T_GROUP G"
                + " WHERE G.GROUP_ID = G2R.GROUP_ID AND G.GROUP_TYPE = ? AND G2R.RESOURCE_ID = ?");
    }

    /** True when the resource belongs to a group of the type given to prepIsGroupMember. */
    public boolean isGroupMember(int resourceId) throws SQLException {
        selectStmt.setShort(1, groupType);
        selectStmt.setInt(2, resourceId);
        // Phase 0 marks a failure in the query, phase 1 one while reading the count.
        stmtPhase = 0;
        resultSet = selectStmt.executeQuery();
        stmtPhase = 1;
        try {
            // COUNT(*) always gives one row. The count is tested for > 0 because a resource can
            // belong to several groups of the type.
            return nextResult() && resultSet.getInt(1) > 0;
        } finally {
            // Only the result is closed. The statement stays prepared for the next call until
            // closeSelect.
            resultSet.close();
            resultSet = null;
        }
    }

    /**
     * Adds the resource to the group, with the group type of prepIsGroupMember as its RES_TYPE;
     * commits when commit is set.
     */
    public void insertNewResources(int resourceId, int groupId, String ancestors, boolean commit) throws SQLException {
        stmtType = 2;
        PreparedStatement ps = prepareStmt("INSERT INTO T_GROUP2RES (GROUP_ID, RESOURCE_ID, RES_TYPE, ANCESTORS) VALUES (?, ?, ?, ?)");
        try {
            ps.setInt(1, groupId);
            ps.setInt(2, resourceId);
            ps.setShort(3, groupType);
            ps.setString(4, ancestors);
            ps.executeUpdate();
        } catch (SQLException e) {
            sqlError(e);
            // Logged, then rethrown. ps is closed either way.
            throw e;
        } finally {
            ps.close();
        }
        // Commits only after a successful insert.
        if (commit) {
            dbc.commit();
        }
    }
}
