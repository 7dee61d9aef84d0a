/*
 * Runs SSAutoDiscovery over loopback addresses where no storage device listens. It checks that the
 * run finishes with return code 0 and writes nothing to T_RES_AUTODISCOVERED_DEVICES. Parameters
 * go in as a raw map, with AUTODISCOVERY set and IPADDRESS given as an array of address rows; the
 * discovered helper counts the table after each run. Both tests use the same in-memory database,
 * so the second test's count of 0 also relies on the first run having stored nothing.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Auto-discovery of storage subsystems over a loopback address range, on H2. */
public class SSAutoDiscoveryTest {

    @BeforeClass
    public static void useMemoryDatabase() throws SQLException {
        // DB_CLOSE_DELAY=-1 keeps the database for the whole run, so rows a discovery run writes
        // can be counted later from another connection.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:autodiscoverytest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Counts rows on a fresh pooled connection and closes it in finally. COUNT(*) always yields
     * exactly one row, so the result of next() is not checked.
     */
    private static int discovered() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM T_RES_AUTODISCOVERED_DEVICES");
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    @Test
    public void loopbackRangeHasNoSubsystem() throws Exception {
        HashMap params = new HashMap();
        params.put("AUTODISCOVERY", "true");
        params.put("IPADDRESS", new String[][] { { "127.0.0.1" }, { "127.0.0.2" } });
        // The Request constructor arguments are passed as they stand; afterwards only the return
        // code and the table count are checked.
        Request request = new Request(1, "100", null, null, false, true, false, "100", 1, 2, "ABC");
        SSAutoDiscovery walker = new SSAutoDiscovery();
        TPCResult result = walker.process(request, params);
        // no DS8000 (ESSNI port 1750), XIV (port 7778) or SVC CIM agent (port 5989) answers there
        assertEquals(0, result.getRc());
        assertEquals(0, discovered());
        assertEquals(0, walker.autoDiscoverSubsystems(new String[] { "127.0.0.1" }, 500).size());
    }

    @Test
    public void rangeRowsOfUnequalLengthScanNothing() throws Exception {
        HashMap params = new HashMap();
        params.put("AUTODISCOVERY", "true");
        // The first row holds two addresses and the second only one. With rows of unequal length
        // the process is expected to scan nothing and still return code 0.
        params.put("IPADDRESS", new String[][] { { "127.0.0.1", "127.0.0.5" }, { "127.0.0.2" } });
        // This request passes null and -1 where the first test passed "100", 1 and 2.
        TPCResult result = new SSAutoDiscovery().process(new Request(2, "101", null, null, false, true, false, null, -1, -1, "ABC"), params);
        assertEquals(0, result.getRc());
        assertEquals(0, discovered());
    }
}
