/*
 * Snapshots subsystem 42 and checks that its volumes and their CIM keys are copied, then that
 * deleteSnapshot removes both copies. The setup seeds one pool with two volumes, of which only
 * volume 9 is detectable and has a CIM key, and commits them so snapshot code on other connections
 * sees them. The count helper reads the first column of a COUNT(*) on a fresh pooled connection
 * each time.
 */
package com.ibm.tpc.infrastructure.history.snapshot;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A snapshot of a subsystem's volumes with their CIM keys, and its deletion. */
public class SnapshotStorageSubsystemTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:snapshotsubsystem;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            // Subsystem and pool are seeded so volumes 9 and 10 have a parent subsystem and pool.
            st.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME) VALUES (42, 'DS8000-75ABC')");
            st.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (7, 42, 'P0', 1)");
            st.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, POOL_ID, SUBSYSTEM_ID, DETECTABLE) VALUES (9, 7, 42, 1)");
            // Volume 10 has DETECTABLE 0, so a snapshot that keeps only detectable volumes leaves
            // it out and the volume count below is 1, not 2.
            st.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, POOL_ID, SUBSYSTEM_ID, DETECTABLE) VALUES (10, 7, 42, 0)");
            // Only volume 9 gets a CIM key, with device id vol9.
            st.executeUpdate("INSERT INTO T_RES_CIMKEY_VOLUME (VOLUME_ID, DEVICE_ID) VALUES (9, 'vol9')");
            st.close();
            // Committed so SnapshotService, which takes no connection, can read the rows.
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

    private static int count(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    @Test
    public void snapshotOfVolumesWithCimKeysAndItsDeletion() throws Exception {
        int id = SnapshotService.createSnapshot(42, SnapshotService.TYPE_STORAGE_SUBSYSTEM);
        // only detectable volumes are kept
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
        // The CIM key of volume 9 is copied with its device id under the same snapshot id.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_CIMKEY_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = " + id + " AND DEVICE_ID = 'vol9'"));

        // Deletion is expected to clear both the CIM key copies and the volume copies of this
        // snapshot.
        SnapshotService.deleteSnapshot(id);
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_CIMKEY_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_STORAGE_VOLUME_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
    }
}
