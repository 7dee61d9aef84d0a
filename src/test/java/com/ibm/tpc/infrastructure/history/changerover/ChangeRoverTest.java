/*
 * Checks ChangeRover snapshots of the storage subsystem tables in an in-memory H2 repository. The
 * first snapshot copies each row, and later ones copy only rows that changed. A purge keeps the
 * newest snapshot before its cutoff and carries unchanged rows forward into it. Subsystem 42 and
 * its pool 7 are seeded once, and count and update are small helpers over pooled connections. A
 * second test makes the disk-group step fail and checks that the failed snapshot leaves no rows; a
 * third checks that only the all-systems type is accepted.
 */
package com.ibm.tpc.infrastructure.history.changerover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A change-rover snapshot of the storage subsystems whose rows are in the repository, and its purge. */
public class ChangeRoverTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:changerovertest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            st.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME) VALUES (42, 'DS8000-75ABC', 'lab ds8k')");
            st.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (7, 42, 'P0', 1)");
            st.close();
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

    /**
     * Binds params as parameters 1, 2 and so on and returns column 1 of the first row, so it suits
     * single-value queries such as COUNT(*).
     */
    private static int count(String sql, Object... params) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            PreparedStatement ps = con.getConnection().prepareStatement(sql);
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    /**
     * Each call commits at once, so the change is stored before the next ChangeRover call.
     */
    private static void update(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate(sql);
            con.commit();
        } finally {
            con.close();
        }
    }

    @Test
    public void snapshotsOfChangesAndPurgeOfTheOlder() throws Exception {
        // Returns the new snapshot's ID, which must be positive.
        int first = ChangeRover.createSnapshot(ChangeRover.TYPE_CR_ALL, "nightly");
        assertTrue(first > 0);
        // The metadata row records the snapshot as consistent and with SNAPSHOT_TYPE
        // TYPE_CHANGE_ROVER_SNAPSHOT, not the TYPE_CR_ALL passed in.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID = ?"
                + " AND SNAPSHOT_CONSISTENT = 1 AND SNAPSHOT_TYPE = ?", first, ChangeRover.TYPE_CHANGE_ROVER_SNAPSHOT));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM_SNAPSHOT WHERE SNAPSHOT_ID = ? AND SUBSYSTEM_ID = 42", first));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = ? AND POOL_ID = 7", first));

        // only the changed subsystem gets a row in the next snapshot
        update("UPDATE T_RES_STORAGE_SUBSYSTEM SET DISPLAY_NAME = 'renamed' WHERE SUBSYSTEM_ID = 42");
        int second = ChangeRover.createSnapshot(ChangeRover.TYPE_CR_ALL, "after rename");
        // Each new snapshot gets a larger ID than the one before.
        assertTrue(second > first);
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM_SNAPSHOT WHERE SNAPSHOT_ID = ? AND DISPLAY_NAME = 'renamed'", second));
        // Pool 7 did not change, so the second snapshot holds no row for it.
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = ?", second));

        // the newest snapshot before the cutoff stays, older ones go
        assertEquals(1, ChangeRover.deleteSnapshots(ChangeRover.TYPE_CR_ALL, 0));
        // With cutoff 0 the purge returns 1, the count of snapshots removed: the first goes and
        // the second stays.
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID = ?", first));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID = ?", second));
        // the unchanged pool's live row is kept under the snapshot that stays
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = ? AND POOL_ID = 7", second));

        // a renamed pool is a change (NAME is no key column, though CLASS_NAME_ID is)
        update("UPDATE T_RES_STORAGE_POOL SET NAME = 'P1' WHERE POOL_ID = 7");
        int third = ChangeRover.createSnapshot(ChangeRover.TYPE_CR_ALL, "after pool rename");
        // Pool 7's row appears under the third snapshot with its new name.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = ? AND NAME = 'P1'", third));
    }

    @Test
    public void failedStorageSubsystemSnapshotKeepsNoTieringRows() throws Exception {
        // The tiering info row gives the step something to copy, so the assertion at the end shows
        // that it was not kept.
        update("INSERT INTO T_RES_TIERING_INFO (ENTITY_ID, SUBSYSTEM_ID, TIER, TIERING_INFO_ID) VALUES (3, 42, 'SSD', 3)");
        update("INSERT INTO T_RES_DISK_GROUP (CREATION_CLASS_NAME_ID, DISK_GROUP_ID, TAG) VALUES (1, 5, 'dg5')");
        // a disk group row already under id 900 makes the disk group step fail on its key
        update("INSERT INTO T_RES_DISK_GROUP_SNAPSHOT (CREATION_CLASS_NAME_ID, SNAPSHOT_ID, DELETION_SS_ID, DISK_GROUP_ID, TAG)"
                + " VALUES (1, 900, -1, 4, 'dg4')");
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Called directly on a connection that is never committed, with snapshot ID 900 chosen
            // to clash with the staged disk-group row.
            CRSnapshotStorageSubsystem.create(con, 900);
            fail("the disk group snapshot should fail");
        } catch (SQLException expected) {
        } finally {
            // The finally block closes the connection and removes every staged row, so the other
            // tests find only the seeded subsystem and pool, whatever order JUnit runs them in.
            con.close();
            update("DELETE FROM T_RES_DISK_GROUP_SNAPSHOT WHERE SNAPSHOT_ID = 900");
            update("DELETE FROM T_RES_DISK_GROUP");
            update("DELETE FROM T_RES_TIERING_INFO");
        }
        // nothing of the failed snapshot stays, neither the pool nor the tiering info rows
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = 900"));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TIERING_INFO_SNAPSHOT WHERE SNAPSHOT_ID = 900"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlyAllSystemsAreSnapshot() throws Exception {
        // TYPE_CR_STORAGE_SUBSYSTEM is refused, and the test passes only if
        // IllegalArgumentException is thrown.
        ChangeRover.createSnapshot(ChangeRover.TYPE_CR_STORAGE_SUBSYSTEM, "subsystems only");
    }
}
