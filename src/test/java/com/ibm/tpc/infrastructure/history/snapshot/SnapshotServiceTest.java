/*
 * Takes a configuration snapshot of subsystem 42 through SnapshotService and checks that metadata,
 * the subsystem copy and the pool copy appear under the returned id, then that deleteSnapshot
 * removes all three. A second test expects a subsystem with no row to be refused with an error
 * naming its id. The setup seeds subsystem 42 with pool 7 and commits. The count helper opens its
 * own pooled connection for each query, so it only sees committed data.
 */
package com.ibm.tpc.infrastructure.history.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A configuration snapshot of a storage subsystem whose rows are in the repository, and its deletion. */
public class SnapshotServiceTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:snapshottest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // The pool is closed before getInstance so the one built next uses this class's URL.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            // Seed rows go in through plain JDBC on the wrapped connection, not through the row
            // objects under test.
            st.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, DISPLAY_NAME) VALUES (42, 'DS8000-75ABC', 'lab ds8k')");
            st.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, DETECTABLE) VALUES (7, 42, 'P0', 1)");
            st.close();
            // Committing is needed because createSnapshot takes no connection and must see these
            // rows from whatever connection it uses.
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
     * Returns the first column of the first row; COUNT(*) always yields one row, so next is not
     * checked.
     */
    private static int count(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Connection c = con.getConnection();
            ResultSet rs = c.createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    @Test
    public void snapshotOfSubsystemAndItsDeletion() throws Exception {
        // The returned id is the key shared by the metadata row and every copied row checked
        // below.
        int id = SnapshotService.createSnapshot(42, SnapshotService.TYPE_STORAGE_SUBSYSTEM);
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID = " + id + " AND SYSTEM_ID = 42"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM_SNAPSHOT WHERE SNAPSHOT_ID = " + id + " AND NAME = 'DS8000-75ABC'"));
        // Pool 7 belongs to subsystem 42 and is detectable, so a copy of it is expected under the
        // same snapshot id.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = " + id + " AND POOL_ID = 7"));

        // Deleting must clear the metadata and both copy tables; all three counts are expected to
        // drop to zero.
        SnapshotService.deleteSnapshot(id);
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_SNAPSHOT_METADATA WHERE SNAPSHOT_ID = " + id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_STORAGE_SUBSYSTEM_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_STORAGE_POOL_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
    }

    @Test
    public void unknownSubsystemIsRefused() throws Exception {
        try {
            // Subsystem 4711 has no row, so the snapshot is expected to fail with a message
            // containing that id.
            SnapshotService.createSnapshot(4711, SnapshotService.TYPE_STORAGE_SUBSYSTEM);
            fail("a snapshot of a subsystem with no row was taken");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("4711"));
        }
    }
}
