/*
 * Runs ChunkAndDiskHistoryProcessing.ssPostProcessing for one subsystem key and checks what it
 * writes to T_STAT_DISK, T_RES_CHUNK and T_STAT_DISK_HIST. The setup uses an in-memory H2 database
 * and gives subsystem ds-1 three physical volumes, two of them detectable, and maps one of them to
 * extent 9. The main test runs the processing twice, changing a capacity in between, to see the
 * history rows follow the resource table. The other test passes an unknown name. The exec and rows
 * helpers each take a pooled connection and close it in finally.
 */
package com.ibm.tpc.disk.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The chunk and disk statistics of a storage subsystem after its probe: its disks are its detectable physical volumes. */
public class ChunkAndDiskHistoryProcessingTest {

    @BeforeClass
    public static void rows() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:chunkdisktest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE) VALUES (81, 'ds-1', 1, 10)");
            // Capacities are 500, 300 and 300; the third volume has DETECTABLE 0, and no disk is
            // expected for it.
            s.executeUpdate("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, SUBSYSTEM_ID, CAPACITY, DETECTABLE) VALUES ('811', 81, 500, 1)");
            s.executeUpdate("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, SUBSYSTEM_ID, CAPACITY, DETECTABLE) VALUES ('812', 81, 300, 1)");
            s.executeUpdate("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, SUBSYSTEM_ID, CAPACITY, DETECTABLE) VALUES ('813', 81, 300, 0)");
            // Only 811 is tied to an extent, so only it gets a chunk; later 811 shows 0 free,
            // while 812 keeps all of its 300 free.
            s.executeUpdate("INSERT INTO T_RES_PHYSICALVOLUME2EXTENT (PHYSICAL_VOLUME_ID, STORAGE_EXTENT_ID) VALUES ('811', 9)");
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
    public void physicalVolumesBecomeDisksAndRunsRefreshThem() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // The key starts with the name of row 81, ds-1.
        params.put("SUBSYSTEMID", "ds-1+1");
        assertTrue(new ChunkAndDiskHistoryProcessing().ssPostProcessing(params));
        // 811 lies whole in array 9, 812 in none; 813 is not detectable
        assertEquals("811:9:500,812:-:-,", rows("SELECT d.DISK_ID, c.LOGICAL_DISK_ID, c.CHUNK_SIZE FROM T_STAT_DISK d"
                + " LEFT JOIN T_RES_CHUNK c ON c.DISK_ID = d.DISK_ID ORDER BY d.DISK_ID"));
        // Each row reads DISK_ID:CAPACITY:FREE_SPACE.
        assertEquals("811:500:0,812:300:300,", rows("SELECT DISK_ID, CAPACITY, FREE_SPACE FROM T_STAT_DISK_HIST WHERE STATISTIC_TYPE = 3 ORDER BY DISK_ID"));

        // Raising 812 from 300 to 600 shows whether a second run updates the history row or keeps
        // the first value.
        exec("UPDATE T_RES_PHYSICAL_VOLUME SET CAPACITY = 600 WHERE PHYSICAL_VOLUME_ID = '812'");
        assertTrue(new ChunkAndDiskHistoryProcessing().ssPostProcessing(params));
        // This query has no STATISTIC_TYPE filter and still returns two rows, so the second run
        // did not add history rows beside the first.
        assertEquals("811:500:0,812:600:600,", rows("SELECT DISK_ID, CAPACITY, FREE_SPACE FROM T_STAT_DISK_HIST ORDER BY DISK_ID"));
    }

    @Test
    public void unknownSubsystemFails() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("SUBSYSTEMID", "nosuch+1");
        // A key whose name matches no subsystem yields false, not an exception.
        assertFalse(new ChunkAndDiskHistoryProcessing().ssPostProcessing(params));
    }

    private static void exec(String pSQL) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate(pSQL);
            con.commit();
        } finally {
            con.close();
        }
    }

    /**
     * Renders each row as col1:col2:col3, with - for SQL NULL and a trailing comma, so an empty
     * result gives the empty string.
     */
    private static String rows(String pSQL) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(pSQL);
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                sb.append(rs.getString(1)).append(':').append(rs.getString(2) == null ? "-" : rs.getString(2)).append(':')
                        .append(rs.getString(3) == null ? "-" : rs.getString(3)).append(',');
            }
            return sb.toString();
        } finally {
            con.close();
        }
    }
}
