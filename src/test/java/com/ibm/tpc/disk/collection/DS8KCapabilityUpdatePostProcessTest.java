/*
 * Seeds one capability row and two pools for subsystem 91 in an in-memory H2 database. It then
 * runs DS8KCapabilityUpdatePostProcess for that device and reads back SE_VOLUME_CREATION. While
 * pool 2 is flagged space efficient and detectable the column reads "1". After that pool is made
 * undetectable, a second run sets it to "0".
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A DS8000 can create space efficient volumes while it has a detectable space efficient pool. */
public class DS8KCapabilityUpdatePostProcessTest {

    @BeforeClass
    public static void rows() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps H2's in-memory database alive after its last connection closes,
        // so rows written through one pooled connection are seen by later ones. MODE=DB2 and
        // NON_KEYWORDS let the DB2-style SQL and those column names be used.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:ds8kcaptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // The pool is closed right after the URL property is set, and before the first insert, so
        // the rows below go to the in-memory database.
        DBConnPoolDataSource.closeInstance();
        exec("INSERT INTO T_RES_CAPABILITY_DATA (CAPABILITY_DATA_ID, SUBSYSTEM_ID) VALUES (1, 91)");
        // Pool 1 is a regular pool and pool 2 is the space efficient one; both start detectable.
        exec("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, IS_SE_POOL, DETECTABLE) VALUES (1, 91, 'P0', 0, 1)");
        exec("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME, IS_SE_POOL, DETECTABLE) VALUES (2, 91, 'P1', 1, 1)");
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void spaceEfficientPoolGivesCapability() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("DEVICEID", "91");
        assertEquals(0, new DS8KCapabilityUpdatePostProcess().process(null, params).getRc());
        assertEquals("1", seCreation());
        // Hiding the only space efficient pool leaves subsystem 91 with none that counts.
        exec("UPDATE T_RES_STORAGE_POOL SET DETECTABLE = 0 WHERE POOL_ID = 2");
        new DS8KCapabilityUpdatePostProcess().process(null, params);
        // The second run writes "0" over the earlier "1", so the flag is recomputed on every run.
        assertEquals("0", seCreation());
    }

    /**
     * Reads the one capability row of subsystem 91 as text; rs.next() assumes that row exists.
     */
    private static String seCreation() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT SE_VOLUME_CREATION FROM T_RES_CAPABILITY_DATA WHERE SUBSYSTEM_ID = 91");
            rs.next();
            return rs.getString(1);
        } finally {
            con.close();
        }
    }

    /**
     * Commits before returning the connection, so the change is visible to the connection the
     * process under test uses.
     */
    private static void exec(String pSQL) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate(pSQL);
            con.commit();
        } finally {
            con.close();
        }
    }
}
