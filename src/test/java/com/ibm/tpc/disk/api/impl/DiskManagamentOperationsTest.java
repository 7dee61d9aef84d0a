/*
 * Checks DiskManagamentOperations.deleteStorageSubsystems against an H2 repository seeded with one
 * subsystem, XIV-3, and one RESOURCES_DISK row, GONE-9, that has no subsystem row. An unknown key
 * fails with HWN021503E, while GONE-9 yields one result. XIV-3 cannot be deleted while it is
 * registered as in use, but it is removed after deregistration. Both tests share the database, and
 * each builds its operations object from DiskManager.get().
 */
package com.ibm.tpc.disk.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Deleting subsystems: unknown keys, keys only the replication data holds, subsystems in use. */
public class DiskManagamentOperationsTest {

    @BeforeClass
    public static void repository() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:diskmgmtopstest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        // The key "XIV-3+1" used in the tests is this row's NAME followed by its NAME_FORMAT.
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (3, 'XIV-3', 1)");
        // A RESOURCES_DISK row with no matching T_RES_STORAGE_SUBSYSTEM row.
        sql("INSERT INTO RESOURCES_DISK (NAME, NAME_FORMAT) VALUES ('GONE-9', 1)");
    }

    @AfterClass
    public static void close() throws Exception {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * A case-sensitive "SELECT" prefix returns the first column of the first row. Anything else is
     * executed, committed and returns the update count. The connection is closed in finally either
     * way.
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
    public void unknownKeyIsRefusedUnlessReplicationDataHoldsIt() {
        DiskManagamentOperations mOps = new DiskManagamentOperations(DiskManager.get());
        try {
            mOps.deleteStorageSubsystems(new String[] { "NOSUCH+1" }, false);
            fail("unknown subsystem deleted");
        } catch (TPCServerException e) {
            // The message ID is read from the TPC message carried by the exception.
            assertEquals("HWN021503E", e.getTPCMessage().getMsgId());
        }
        // The one key passed in gives one result back, and no exception is thrown.
        assertEquals(1, mOps.deleteStorageSubsystems(new String[] { "GONE-9+1" }, false).length);
    }

    @Test
    public void subsystemInUseIsNotDeleted() throws Exception {
        DiskManagamentOperations mOps = new DiskManagamentOperations(DiskManager.get());
        // While the subsystem is registered as in use, deletion throws HWN021672E instead of
        // removing the row.
        mOps.registerSubsystemDataInUse("XIV-3+1");
        try {
            mOps.deleteStorageSubsystems(new String[] { "XIV-3+1" }, false);
            fail("subsystem in use deleted");
        } catch (TPCServerException e) {
            assertEquals("HWN021672E", e.getTPCMessage().getMsgId());
        }
        // The registration must be undone before the same delete succeeds.
        mOps.deregisterSubsystemDataInUse("XIV-3+1");
        TPCResult[] mResults = mOps.deleteStorageSubsystems(new String[] { "XIV-3+1" }, false);
        assertEquals(0, mResults[0].getRc());
        // Confirms the row is actually gone from the repository, not only reported as deleted.
        assertEquals(0, sql("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 3"));
    }
}
