/*
 * Checks the post-process step that fills in a subsystem's primordial pool from its managed-disk
 * rows, in an in-memory H2 repository in DB2 mode. The class setup points the repository URL at
 * that database and closes the pool, so connections taken afterwards use the new URL. exec seeds
 * rows and query reads two columns back as text. One test traces capacity and free space for
 * subsystem 7, and the other checks the return code when DEVICEID is missing.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;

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

/** The primordial pool of an SVC gets the capacity of its managed disks and of those in no pool, on H2 rows. */
public class SVCPrimordialPoolUpdatePostProcessTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so rows
        // committed by exec are still there for query and for the step under test.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:primtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Runs every statement on one Statement and commits once at the end; the connection is closed
     * in finally even when a statement fails.
     */
    private static void exec(String... sqls) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            for (String sql : sqls) {
                s.executeUpdate(sql);
            }
            con.commit();
        } finally {
            con.close();
        }
    }

    private static String query(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                // A SQL NULL comes out as the text null, so a pool the step did not touch shows as
                // 71=null.
                b.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    @Test
    public void primordialPoolSumsAllAndUnpooledDisks() throws Exception {
        // Subsystem 7 has disks of 100 in concrete pool 71, 30 in no pool and 5 in its primordial
        // pool 70; the 1000 on subsystem 8 must not be counted.
        exec("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, PRIMORDIAL) VALUES (70, 7, '1')",
                "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, PRIMORDIAL) VALUES (71, 7, '0')",
                "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, PRIMORDIAL) VALUES (80, 8, '1')",
                "INSERT INTO T_RES_STORAGE_EXTENT (STORAGE_EXTENT_ID, SUBSYSTEM_ID, POOL_ID, TOTAL_CAPACITY) VALUES (1, 7, 71, 100)",
                "INSERT INTO T_RES_STORAGE_EXTENT (STORAGE_EXTENT_ID, SUBSYSTEM_ID, POOL_ID, TOTAL_CAPACITY) VALUES (2, 7, NULL, 30)",
                "INSERT INTO T_RES_STORAGE_EXTENT (STORAGE_EXTENT_ID, SUBSYSTEM_ID, POOL_ID, TOTAL_CAPACITY) VALUES (3, 7, 70, 5)",
                "INSERT INTO T_RES_STORAGE_EXTENT (STORAGE_EXTENT_ID, SUBSYSTEM_ID, POOL_ID, TOTAL_CAPACITY) VALUES (4, 8, NULL, 1000)");
        Map params = new HashMap();
        params.put("DEVICEID", "7");
        // DEVICEID is given as a string, and rc 0 means the step succeeded; the expected capacity
        // of pool 70 is 100 + 30 + 5 = 135.
        assertEquals(0, new SVCPrimordialPoolUpdatePostProcess().process(null, params).getRc());
        // the concrete pool and the other subsystem's primordial pool are left alone
        assertEquals("70=135 71=null 80=null", query("SELECT POOL_ID, CAPACITY FROM T_RES_STORAGE_POOL ORDER BY 1"));
        // Free space is 30 from the unpooled disk plus 5 from the disk in pool 70, which leaves
        // out the 100 held by concrete pool 71.
        assertEquals("70=35", query("SELECT POOL_ID, FREE_SPACE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 70"));
    }

    @Test
    public void missingDeviceIdFailsTheStep() throws Exception {
        // Without DEVICEID the step returns rc 1 instead of throwing.
        assertEquals(1, new SVCPrimordialPoolUpdatePostProcess().process(null, new HashMap()).getRc());
    }
}
