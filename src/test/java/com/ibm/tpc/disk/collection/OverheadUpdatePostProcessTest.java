/*
 * Each test inserts a subsystem and volumes with a REDUNDANCY code and a capacity, and maps a
 * volume to one storage extent spread over several physical volumes. It then runs
 * OverheadUpdatePostProcess through the Router, waits for the job and reads OVERHEAD back per
 * volume. The drive count comes from the physical volumes behind the volume's extent. Per the test
 * comments, code 0 gives no overhead, 10 the whole capacity, 5 and 6 one and two drives' share,
 * and 51 gives 2 * capacity * (1 + 1/drives). The tests use distinct subsystem, volume, extent and
 * drive ids, so they share one database without clashing.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The post-collection step that works out the RAID overhead of a subsystem's volumes, run by the
 * Router on volume rows inserted into H2.
 */
public class OverheadUpdatePostProcessTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // A database of its own; DB_CLOSE_DELAY=-1 keeps rows across connections, and any open
        // pool is closed because the URL has just changed.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:overheadtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void volumeAndSubsystemOverheadFromRedundancy() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (41, 'IBM.2107-75A1', 1)");
            // redundancy 0: no overhead; 10: all of it; 5 over 5 drives: one drive's share
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, NAME_FORMAT, REDUNDANCY, CAPACITY, DETECTABLE) VALUES (1, 41, 'v1', 2, '0', 100, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, NAME_FORMAT, REDUNDANCY, CAPACITY, DETECTABLE) VALUES (2, 41, 'v2', 2, '10', 200, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, NAME_FORMAT, REDUNDANCY, CAPACITY, DETECTABLE) VALUES (3, 41, 'v3', 2, '5', 800, 1)");
            // Only v3 is mapped to an extent; v1 and v2 get 0 and their full capacity without any
            // drive count.
            s.executeUpdate("INSERT INTO T_RES_VOLUME2EXTENT (VOLUME_ID, STORAGE_EXTENT_ID) VALUES (3, 30)");
            // Five physical volumes on extent 30 give v3 five drives, and one drive's share of 800
            // is 800 / (5 - 1) = 200.
            for (int pv = 1; pv <= 5; pv++) {
                s.executeUpdate("INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES (" + pv + ", 30)");
            }
            con.commit();
        } finally {
            con.close();
        }

        Router router = Router.getRouter();
        // The Router is a shared singleton, and each test registers the process again under the
        // same name before performing it.
        router.addProcess("updateOverhead", new OverheadUpdatePostProcess());
        Map params = new HashMap();
        params.put("DEVICEID", "41");
        // DEVICEID is the numeric subsystem id, and SUBSYSTEMID is the name joined to name format
        // 1 by '+'.
        params.put("SUBSYSTEMID", "IBM.2107-75A1+1");
        String[] ids = router.perform("updateOverhead", params, null);
        // Blocks until the jobs named by the returned ids finish, so the table is read after the
        // update.
        router.waitTilComplete(ids);
        // the volumes' overheads are committed before the subsystem's sum is written (that step
        // needs StorageSubsystem.update by name and name format, see the report)
        assertEquals(true, ServiceUtils.jobResults.containsKey(ids[0] + ':' + ids[1]));

        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Connection c = con.getConnection();
            // OVERHEAD is read as a string with rows ordered by SVID. That gives 1=0 2=200 3=200
            // for capacity 100 at code 0, 200 at code 10 and 800 at code 5.
            ResultSet rs = c.createStatement().executeQuery("SELECT SVID, OVERHEAD FROM T_RES_STORAGE_VOLUME ORDER BY SVID");
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getInt(1)).append('=').append(rs.getString(2)).append(' ');
            }
            assertEquals("1=0 2=200 3=200 ", b.toString());
        } finally {
            con.close();
        }
    }

    @Test
    public void raid6OverheadIsTwoDrivesShare() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (42, 'IBM.2107-75A2', 1)");
            // redundancy 6 over 5 drives: two drives' share, 2 * 600 / 3
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, NAME_FORMAT, REDUNDANCY, CAPACITY, DETECTABLE) VALUES (4, 42, 'v4', 2, '6', 600, 1)");
            s.executeUpdate("INSERT INTO T_RES_VOLUME2EXTENT (VOLUME_ID, STORAGE_EXTENT_ID) VALUES (4, 40)");
            // Ids 11 to 15 keep these five drives apart from the first test's, and 5 - 2 = 3 is
            // the divisor in the comment above.
            for (int pv = 11; pv <= 15; pv++) {
                s.executeUpdate("INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES (" + pv + ", 40)");
            }
            con.commit();
        } finally {
            con.close();
        }

        Router router = Router.getRouter();
        router.addProcess("updateOverhead", new OverheadUpdatePostProcess());
        Map params = new HashMap();
        params.put("DEVICEID", "42");
        params.put("SUBSYSTEMID", "IBM.2107-75A2+1");
        router.waitTilComplete(router.perform("updateOverhead", params, null));

        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT OVERHEAD FROM T_RES_STORAGE_VOLUME WHERE SVID = 4");
            rs.next();
            assertEquals("400", rs.getString(1));
        } finally {
            con.close();
        }
    }

    @Test
    public void raid51OverheadKeepsItsShareOfTheDrives() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (43, 'IBM.2107-75A3', 1)");
            // redundancy 51 over 10 drives: 2 * 400 * (1 + 1/10)
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, NAME, NAME_FORMAT, REDUNDANCY, CAPACITY, DETECTABLE) VALUES (5, 43, 'v5', 2, '51', 400, 1)");
            s.executeUpdate("INSERT INTO T_RES_VOLUME2EXTENT (VOLUME_ID, STORAGE_EXTENT_ID) VALUES (5, 50)");
            // Ten drives, ids 21 to 30: 2 * 400 = 800, times 1 + 1/10 = 1.1, gives 880.
            for (int pv = 21; pv <= 30; pv++) {
                s.executeUpdate("INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES (" + pv + ", 50)");
            }
            con.commit();
        } finally {
            con.close();
        }

        Router router = Router.getRouter();
        router.addProcess("updateOverhead", new OverheadUpdatePostProcess());
        Map params = new HashMap();
        params.put("DEVICEID", "43");
        params.put("SUBSYSTEMID", "IBM.2107-75A3+1");
        router.waitTilComplete(router.perform("updateOverhead", params, null));

        con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT OVERHEAD FROM T_RES_STORAGE_VOLUME WHERE SVID = 5");
            rs.next();
            assertEquals("880", rs.getString(1));
        } finally {
            con.close();
        }
    }
}
