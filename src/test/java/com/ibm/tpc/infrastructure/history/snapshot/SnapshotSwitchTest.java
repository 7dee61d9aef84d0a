/*
 * Snapshots switch 5 and checks that the switch, its blade and both blade-port links are copied
 * under the new snapshot id, then that deleteSnapshot removes them. The setup commits one switch,
 * one blade linked to it by WWN, and two port links on that blade. Each count call runs on its own
 * pooled connection.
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

/** A snapshot of a switch with its blade and blade ports, and its deletion. */
public class SnapshotSwitchTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:snapshotswitch;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            // The switch is seeded with a WWN and DETECTABLE 1; the blade refers to it by that
            // WWN.
            st.executeUpdate("INSERT INTO T_RES_SWITCH (SWITCH_ID, SWITCH_WWN, DETECTABLE) VALUES (5, '1000000533A8B1C2', 1)");
            // The blade is tied to the switch by SWITCH_WWN, not by SWITCH_ID, so the WWN strings
            // must match exactly.
            st.executeUpdate("INSERT INTO T_RES_SWITCH_BLADE (SWITCH_BLADE_ID, SWITCH_WWN, NAME, DETECTABLE) VALUES (3, '1000000533A8B1C2', 'slot1', 1)");
            st.executeUpdate("INSERT INTO T_RES_BLADE2PORT (BLADE2PORT_ID, PORT_ID, SWITCH_BLADE_ID) VALUES (11, 101, 3)");
            // Two links on blade 3 give the count of 2 expected in the blade-port copy.
            st.executeUpdate("INSERT INTO T_RES_BLADE2PORT (BLADE2PORT_ID, PORT_ID, SWITCH_BLADE_ID) VALUES (12, 102, 3)");
            st.close();
            // Committed so the snapshot code, which takes no connection, can see the seeded rows.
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
    public void snapshotOfSwitchBladePortsAndItsDeletion() throws Exception {
        // TYPE_SWITCH with id 5 makes the snapshot start from the switch row seeded above.
        int id = SnapshotService.createSnapshot(5, SnapshotService.TYPE_SWITCH);
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SWITCH_SNAPSHOT WHERE SNAPSHOT_ID = " + id + " AND SWITCH_ID = 5"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SWITCH_BLADE_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
        // Both port links are copied and keep SWITCH_BLADE_ID 3.
        assertEquals(2, count("SELECT COUNT(*) FROM T_RES_BLADE2PORT_SNAPSHOT WHERE SNAPSHOT_ID = " + id + " AND SWITCH_BLADE_ID = 3"));

        // Deletion must clear the switch copy and the blade-port copies of this snapshot.
        SnapshotService.deleteSnapshot(id);
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_SWITCH_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_BLADE2PORT_SNAPSHOT WHERE SNAPSHOT_ID = " + id));
    }
}
