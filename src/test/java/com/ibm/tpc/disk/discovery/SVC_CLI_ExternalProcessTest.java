/*
 * Checks SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64, which is given a subsystem id as a
 * string and judged here by that subsystem's CODE_LEVEL. The setup uses an in-memory H2 database.
 * It inserts subsystems 1, 2 and 3 with levels 6, 7 and 10, and subsystem 4 with no level. The
 * tests expect true for ids 2 and 3. They expect false for id 1, for id 4 and for id 99, which has
 * no row.
 */
package com.ibm.tpc.disk.discovery;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The code-level check that picks the SVC probe handler, on subsystem rows in H2. */
public class SVC_CLI_ExternalProcessTest {

    @BeforeClass
    public static void insertSubsystems() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcleveltest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // Each pair is a subsystem id and its code level.
            int[][] rows = { { 1, 6 }, { 2, 7 }, { 3, 10 } };
            for (int[] r : rows) {
                s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, CODE_LEVEL) VALUES ("
                        + r[0] + ", 'svc" + r[0] + "', 1, " + r[1] + ")");
            }
            // CODE_LEVEL is left out, so svc4 has a NULL level.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (4, 'svc4', 1)");
            con.commit();
        } finally {
            con.close();
        }
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void codeLevelsCompareAsNumbers() {
        // Level 6 lies below 6.4, so id 1 gives false, while level 7 in id 2 gives true.
        assertFalse(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64("1"));
        assertTrue(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64("2"));
        // as text "10" sorts below "6.4": the level 10 must still pick the 6.4 handler
        assertTrue(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64("3"));
    }

    @Test
    public void noLevelOrNoSubsystemIsBelow64() {
        assertFalse(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64("4"));
        // Id 99 has no row, and the call returns false rather than failing.
        assertFalse(SVC_CLI_ExternalProcess.isSVCVersionGreaterThan64("99"));
    }
}
