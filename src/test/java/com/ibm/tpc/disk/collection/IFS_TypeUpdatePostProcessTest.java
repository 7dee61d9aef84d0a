/*
 * Registers two SVC6 native interfaces, 5 and 6, each linked to one device, 51 and 52.
 * IFS_TypeUpdatePostProcess is then run for device 51. Only interface 5, which manages that
 * device, must change its type to IFS; interface 6 must stay SVC6.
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

/** After an IFS probe the native interface of the subsystem is of type IFS again; others keep theirs. */
public class IFS_TypeUpdatePostProcessTest {

    @BeforeClass
    public static void rows() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database across pooled connections. The pool is
        // closed after the URL is set so that the inserts reach this database.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:ifstypetest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        exec("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE) VALUES (5, 'SVC6')");
        exec("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE) VALUES (6, 'SVC6')");
        // Device 51 belongs to interface 5 and device 52 to interface 6; only the first is probed
        // below.
        exec("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (51, 5)");
        exec("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (52, 6)");
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void napiOfProbedSubsystemBecomesIFS() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("DEVICEID", "51");
        assertEquals(0, new IFS_TypeUpdatePostProcess().process(null, params).getRc());
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Ordering by NAPI_ID makes the first row interface 5 and the second interface 6.
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT DEVICE_TYPE FROM T_RES_REGISTERED_NAPI ORDER BY NAPI_ID");
            rs.next();
            assertEquals("IFS", rs.getString(1));
            rs.next();
            assertEquals("SVC6", rs.getString(1));
        } finally {
            con.close();
        }
    }

    /**
     * Each statement is committed right away, so the process under test sees it on its own
     * connection.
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
