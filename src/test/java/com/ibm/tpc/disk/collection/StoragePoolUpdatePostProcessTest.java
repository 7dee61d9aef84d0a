/*
 * Seeds subsystem 7 with two pools, three volumes in pool 70 and a data path for volume 2. It runs
 * ISAssignedGenericUpdatePostProcess and then StoragePoolUpdatePostProcess through the Router,
 * each finishing before the next starts. Afterwards IS_ASSIGNED must follow the data paths. Each
 * pool must count its detectable volumes and sum only those that are detectable and assigned. The
 * order matters because configured space depends on the assignment flags that the first step
 * rewrites.
 */
package com.ibm.tpc.disk.collection;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.Router;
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

/**
 * The post-collection steps of a probe that mark mapped volumes assigned and then sum them up per
 * pool, run by the Router in the order the SVC and DS8000 post processes run them, on H2 rows.
 */
public class StoragePoolUpdatePostProcessTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the pooled connections of
        // the test and of the steps.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:poolupdatetest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Formats rows as space-separated "a=b" pairs so that one string assertion checks a whole
     * column.
     */
    private static String query(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next()) {
                b.append(rs.getString(1)).append('=').append(rs.getString(2)).append(' ');
            }
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    @Test
    public void mappedVolumesAreAssignedAndCountedInTheirPool() throws Exception {
        // All seed rows are committed in one transaction before the steps run on their own
        // connections.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT) VALUES (7, 'svc7', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME) VALUES (70, 7, 'p0')");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, NAME) VALUES (71, 7, 'p1')");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, CAPACITY, DETECTABLE, IS_ASSIGNED) VALUES (1, 7, 70, 100, 1, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, CAPACITY, DETECTABLE, IS_ASSIGNED) VALUES (2, 7, 70, 200, 1, 0)");
            // Volume 3 is undetectable and is given no IS_ASSIGNED value.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, CAPACITY, DETECTABLE) VALUES (3, 7, 70, 400, 0)");
            // volume 1 lost its mapping, volume 2 got one
            s.executeUpdate("INSERT INTO T_RES_DATA_PATH (DATA_PATH_ID, SUBSYSTEM_ID, VOLUME_ID) VALUES (1, 7, '2')");
            con.commit();
        } finally {
            con.close();
        }

        Router router = Router.getRouter();
        router.addProcess("isAssigned", new ISAssignedGenericUpdatePostProcess());
        router.addProcess("poolUpdate", new StoragePoolUpdatePostProcess());
        Map params = new HashMap();
        params.put("DEVICEID", "7");
        // Waiting here means the pool step reads the assignment flags after they have been
        // rewritten; if volume 1 still counted as assigned, pool 70 would sum 100 + 200 = 300.
        router.waitTilComplete(router.perform("isAssigned", params, null));
        router.waitTilComplete(router.perform("poolUpdate", params, null));

        // Volume 1 had the flag set but no data path and is cleared. Volume 2 had it clear but has
        // a path and is set. Volume 3 ends at 0.
        assertEquals("1=0 2=1 3=0", query("SELECT SVID, IS_ASSIGNED FROM T_RES_STORAGE_VOLUME ORDER BY SVID"));
        // the undetectable volume is neither counted nor summed
        assertEquals("70=2 71=0", query("SELECT POOL_ID, NUMBER_OF_STORAGE_VOLUMES FROM T_RES_STORAGE_POOL ORDER BY POOL_ID"));
        // 200 is volume 2's capacity alone: volume 1 (100) is detectable but unassigned, and
        // volume 3 (400) is left out.
        assertEquals("70=200 71=0", query("SELECT POOL_ID, CONFIGURED_SPACE FROM T_RES_STORAGE_POOL ORDER BY POOL_ID"));
    }

    @Test
    public void missingDeviceIdFailsTheStep() throws Exception {
        // Without DEVICEID the step fails with code 1.
        assertEquals(1, new StoragePoolUpdatePostProcess().process(null, new HashMap()).getRc());
    }
}
