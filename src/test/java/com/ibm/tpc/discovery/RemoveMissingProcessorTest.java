/*
 * Checks that RemoveMissingProcessor deletes subsystem 5 from an in-memory H2 database running in
 * DB2 mode, and that a malformed key and an absent ID leave the table alone. The class setup seeds
 * two subsystem rows through the sql helper, and the test then uses the same helper to count rows
 * and see what the processor changed.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Removal of a storage subsystem marked missing, through the disk manager's management operations. */
public class RemoveMissingProcessorTest {

    @BeforeClass
    public static void repository() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps this named in-memory database alive after its last connection
        // closes, so the rows inserted here are still there when later pooled connections open.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:removemissingtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // The shared pool is closed after the URL property is set, so later getInstance calls do
        // not reuse a pool opened for another database.
        DBConnPoolDataSource.closeInstance();
        // Subsystem 5 (DETECTABLE 0) is the row the test deletes; subsystem 6 (DETECTABLE 1) must
        // survive every call.
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DETECTABLE) VALUES (5, 'DS-5', 1, 0)");
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DETECTABLE) VALUES (6, 'DS-6', 1, 1)");
    }

    @AfterClass
    public static void close() throws Exception {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Runs one statement on its own pooled connection. Text starting with "SELECT" (the check is
     * case-sensitive) returns the first column of the first row. Anything else runs as an update,
     * is committed and returns the affected row count. The finally block hands the connection back
     * even when the statement fails.
     */
    private static int sql(String pSQL) throws Exception {
        DBConnection mCon = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            if (pSQL.startsWith("SELECT")) {
                ResultSet mRS = mCon.getConnection().createStatement().executeQuery(pSQL);
                mRS.next();
                return mRS.getInt(1);
            }
            int mCount = mCon.getConnection().createStatement().executeUpdate(pSQL);
            mCon.commit();
            return mCount;
        } finally {
            mCon.close();
        }
    }

    @Test
    public void missingSubsystemIsRemovedAndBadKeyIsReported() throws Exception {
        RemoveMissingProcessor mProcessor = new RemoveMissingProcessor();
        // The key "subsystem:5" names the subsystem by numeric ID; a return of 0 is what the test
        // takes as success.
        assertEquals(0, mProcessor.performDeletionForSelectedMissingEntities(new String[] { "subsystem:5" }));
        assertEquals(0, sql("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 5"));
        assertEquals(1, sql("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 6"));

        // a key that is no subsystem ID is reported as a failed removal; an ID no row has changes nothing
        assertEquals(12, mProcessor.performDeletionForSelectedMissingEntities(new String[] { "subsystem:DS-6" }));
        // ID 999 matches no row, so the return is 0 even though nothing was removed.
        assertEquals(0, mProcessor.performScheduledDeletionForMissingEntity("subsystem", "999"));
        // A single remaining row means neither the non-numeric key "DS-6" nor ID 999 touched
        // subsystem 6.
        assertEquals(1, sql("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM"));
    }
}
