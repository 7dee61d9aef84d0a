/*
 * Lists the ordinary tables (TYPE 'T') that the DB2 catalog places in InstallData.normalTableSpace
 * under the upper-cased InstallData.udbSchema, as SCHEMA.NAME strings, then runs one GRANT or DROP
 * per table. Each public call queries the catalog anew, and each statement runs on its own
 * Statement over the shared connection. A failure is logged through sqlError and raised as
 * INS2070E with the failing SQL, and the statements run before it stay done.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * The repository tables of one DB2 tablespace (InstallData.normalTableSpace) in the repository
 * schema (InstallData.udbSchema), from the DB2 catalog SYSCAT.TABLES.
 */
public class UdbTableSelector extends RepositoryAccessor {

    public UdbTableSelector(java.sql.Connection dbc) {
        super(dbc);
        // tableName only labels sqlError's messages; the select names the catalog itself.
        tableName = "SYSCAT.TABLES";
    }

    /** Grants all rights on each table to the user. */
    public void grantToUser(String user) throws GeneralException {
        List tables = selectTables();
        for (int i = 0; i < tables.size(); i++) {
            execute("GRANT ALL ON " + tables.get(i) + " TO USER " + user);
        }
    }

    public void dropTables() throws GeneralException {
        List tables = selectTables();
        for (int i = 0; i < tables.size(); i++) {
            execute("DROP TABLE " + tables.get(i));
        }
    }

    private List selectTables() throws GeneralException {
        List tables = new ArrayList();
        try {
            selectStmt = prepareStmt("SELECT TABSCHEMA, TABNAME FROM SYSCAT.TABLES WHERE TBSPACE = ? AND TABSCHEMA = ? AND TYPE = 'T'");
            // colIndex restarts at 1 so the two setString calls bind the tablespace first and then
            // the schema.
            colIndex = 1;
            setString(selectStmt, InstallData.normalTableSpace);
            setString(selectStmt, InstallData.udbSchema == null ? null : InstallData.udbSchema.toUpperCase());
            resultSet = selectStmt.executeQuery();
            while (nextResult()) {
                // Catalog names can carry trailing blanks, so both parts are trimmed: "TPC " and
                // "T_RES" give "TPC.T_RES".
                tables.add(resultSet.getString(1).trim() + "." + resultSet.getString(2).trim());
            }
            closeSelect();
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { "SYSCAT.TABLES: " + e.getMessage() });
        }
        return tables;
    }

    private void execute(String sql) throws GeneralException {
        try {
            Statement s = dbc.createStatement();
            try {
                s.execute(sql);
            } finally {
                s.close();
            }
        } catch (SQLException e) {
            sqlError(e);
            throw new GeneralException("INS2070E", new String[] { sql + ": " + e.getMessage() });
        }
    }
}
