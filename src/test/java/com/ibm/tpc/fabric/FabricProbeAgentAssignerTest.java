package com.ibm.tpc.fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.IDiscover;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A fabric probe run by the discovery service as the service host starts it (its processes
 * registered by the service), over fabrics, switches, scanners and agents in the repository.
 */
public class FabricProbeAgentAssignerTest {

    private static TSNMServiceManager stManager;

    @BeforeClass
    public static void repository() throws Exception {
        // A database name of its own keeps these rows apart from other test classes.
        // DB_CLOSE_DELAY=-1 keeps the database alive between connections.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:fabricassign;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // The host starts only the discovery service.
        System.setProperty("tpc.services", "DiscoverService=" + Discover.class.getName());
        // Closed so the pool reopens on the URL just set.
        DBConnPoolDataSource.closeInstance();
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            // fabric A has switch 1; fabric B shares switch 1 and has switch 2
            st.executeUpdate("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, DETECTABLE, IS_PHYSICAL) VALUES (1, '100000051E000001', 1, 1)");
            st.executeUpdate("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, DETECTABLE, IS_PHYSICAL) VALUES (2, '100000051E000002', 1, 1)");
            st.executeUpdate("INSERT INTO T_RES_SWITCH (SWITCH_ID, SWITCH_WWN, DETECTABLE) VALUES (11, '100000051E0000A1', 1)");
            st.executeUpdate("INSERT INTO T_RES_SWITCH (SWITCH_ID, SWITCH_WWN, DETECTABLE) VALUES (12, '100000051E0000A2', 1)");
            st.executeUpdate("INSERT INTO T_RES_FABRIC2SWITCH (FABRIC2SWITCH_ID, DETECTABLE, FABRIC_ID, SWITCH_ID, FABRIC_WWN, SWITCH_WWN) VALUES (21, 1, 1, 11, '100000051E000001', '100000051E0000A1')");
            st.executeUpdate("INSERT INTO T_RES_FABRIC2SWITCH (FABRIC2SWITCH_ID, DETECTABLE, FABRIC_ID, SWITCH_ID, FABRIC_WWN, SWITCH_WWN) VALUES (22, 1, 2, 11, '100000051E000002', '100000051E0000A1')");
            st.executeUpdate("INSERT INTO T_RES_FABRIC2SWITCH (FABRIC2SWITCH_ID, DETECTABLE, FABRIC_ID, SWITCH_ID, FABRIC_WWN, SWITCH_WWN) VALUES (23, 1, 2, 12, '100000051E000002', '100000051E0000A2')");
            // an inband agent host with its device agent, and scanners: one on it, one whose host is gone, one outband without target
            st.executeUpdate("INSERT INTO T_RES_HOST (COMPUTER_ID, GUID, IP_ADDRESS) VALUES (31, 'GUID31', '10.0.0.31')");
            st.executeUpdate("INSERT INTO T_RES_DEVICE_AGENT (DEVICE_AGENT_ID, HOST_ID, PORT, VERSION) VALUES (41, 31, 9510, '4.1')");
            st.executeUpdate("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED, INACTIVE_PROCESSED) VALUES ('PI1:10.0.0.31:9510', 'PI1', 'GUID31', 1, 0)");
            // GUID32 has no host row, so this scanner has no agent.
            st.executeUpdate("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED, INACTIVE_PROCESSED) VALUES ('PI1:10.0.0.32:9510', 'PI1', 'GUID32', 1, 0)");
            st.executeUpdate("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED, INACTIVE_PROCESSED) VALUES ('PO2:10.0.0.33', 'PO2', '10.0.0.33', 1, 0)");
            // the inband scanner on the agent host found fabric A; the switches the other two scanners reported
            st.executeUpdate("INSERT INTO T_RES_ELEMENT_PROBE_STATUS (SCANNER_ID, ELEMENT_ID, ELEMENT_TYPE, FOUND) VALUES ('PI1:10.0.0.31:9510', 1, 1, 1)");
            st.executeUpdate("INSERT INTO T_RES_DETECTABILITY (SCANNER_ID, TABLE_NAME, ENTITY_ID) VALUES ('PI1:10.0.0.32:9510', 'T_RES_SWITCH', '11')");
            st.executeUpdate("INSERT INTO T_RES_DETECTABILITY (SCANNER_ID, TABLE_NAME, ENTITY_ID) VALUES ('PO2:10.0.0.33', 'T_RES_SWITCH', '12')");
            // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
            st.executeUpdate("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
            st.close();
            con.commit();
        } finally {
            con.close();
        }
        // The host starts only after all rows are committed.
        stManager = TSNMServiceManager.getInstance();
        stManager.start(0);
    }

    @AfterClass
    public static void closePool() throws Exception {
        stManager.stop();
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.db.url");
    }

    /**
     * Returns the first column of the first row. The query must return a row, and the method is
     * also used to read a single DETECTABLE value.
     */
    private static int count(String sql, Object... params) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            PreparedStatement ps = con.getConnection().prepareStatement(sql);
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    private static FabricProbeAgentAssigner assigner(String requestId) {
        // Only fabric A is asked for; fabric B joins because it shares switch 11.
        FabricProbeAgentAssigner a = new FabricProbeAgentAssigner(new String[] { "100000051E000001" });
        a.setDiscoverRequestId(requestId);
        a.setDiscoverRequest(new Request(1, "1", null, null, true, true, false, null, -1, -1, "FP"));
        return a;
    }

    /** The switches present and no scanner processed as inactive, as the repository starts (the tests' runs change them). */
    private static void switchesPresent() throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate("UPDATE T_RES_SWITCH SET DETECTABLE = 1");
            con.getConnection().createStatement().executeUpdate("UPDATE T_RES_SCANNER SET INACTIVE_PROCESSED = 0");
            con.commit();
        } finally {
            con.close();
        }
    }

    @Test
    public void probeJobAssignsTheInbandAgentAndMarksWhatMissingAgentsFound() throws Exception {
        switchesPresent();
        // Bound through the host's listener, so the job runs as a remote caller's would.
        IDiscover discover = (IDiscover) ServiceRegistry.bind("localhost", stManager.getListenerPort(), "DiscoverService", IDiscover.class);
        Hashtable parameters = new Hashtable();
        parameters.put("FABRICS", new String[] { "100000051E000001" });
        String job = discover.discover(Discover.probeFabric, parameters);
        TPCAsyncResult status = discover.getJobStatus(job);
        // Polls up to 200 times at 100 ms, about 20 s in all, while the status stays -1.
        for (int i = 0; i < 200 && status.getStatus() == -1; i++) {
            Thread.sleep(100);
            status = discover.getJobStatus(job);
        }
        // fabric A's inband agent is assigned; fabric B, which shares a switch with A, has no agent
        assertEquals(Request.FAILED, status.getStatus());
        assertEquals(3, status.getRc());
        // the probe of the assigned agent ran as a sub job of the job: an inband agent has no collector here, so it failed
        assertEquals(1, count("SELECT COUNT(*) FROM T_RUN_JOBS WHERE DEVICE_SERVER_RUN_ID = ? AND RETURN_CODE = 1", job));
        // the scanners without agent (inband on a host that is gone, outband) had their switches marked missing
        assertEquals(0, count("SELECT DETECTABLE FROM T_RES_SWITCH WHERE SWITCH_ID = 11"));
        assertEquals(0, count("SELECT DETECTABLE FROM T_RES_SWITCH WHERE SWITCH_ID = 12"));

        // all agent types' APIs load: no assignment exception
        switchesPresent();
        FabricProbeAgentAssigner a = assigner("7");
        parameters = new Hashtable();
        // The rc is 3 again because fabric B still has no agent.
        assertEquals(3, a.makeAssignmentsAndRunProbes(parameters, 1, new String[] { "FabricTopologyCollection" }));
        assertFalse(parameters.containsKey(FabricProbeAgentAssigner.ASSIGNMENT_EXCEPTION_PARAM));

        switchesPresent();
        a = assigner("8");
        // The agentTypes field is set directly to limit this run to SNMP agents.
        a.agentTypes = new String[] { FabricProbeAgentAssigner.SNMPAgentType };
        parameters = new Hashtable();
        int rc = a.makeAssignmentsAndRunProbes(parameters, 1, new String[] { "FabricTopologyCollection" });
        // fabric B shares a switch with fabric A and is added; no SNMP agent found either, so rc 3
        assertEquals(2, a.getNumFabrics());
        assertEquals(3, rc);
        // The scanner on host 31 has its device agent; the GUID32 scanner has no host row and so
        // has none.
        assertTrue(a.doesScannerHaveAgent("PI1:10.0.0.31:9510"));
        assertFalse(a.doesScannerHaveAgent("PI1:10.0.0.32:9510"));
        List<String> without = new ArrayList<String>();
        for (com.ibm.tpc.fabric.api.FabricScanner f : a.getScannersWithoutAgent()) {
            without.add(f.getScanId());
        }
        // The outband scanner has no target and is listed without an agent; the inband scanner on
        // host 31 is not listed.
        assertTrue(without.contains("PO2:10.0.0.33"));
        assertFalse(without.contains("PI1:10.0.0.31:9510"));
    }

    @Test
    public void inbandAgentsAreTheDeviceAgentsOfHostsWithInbandScanners() {
        // With no fabric given, the only candidate is the scanner on host 31, whose host and
        // device agent both exist.
        ArrayList all = new CASCandidateFabricProbeAgentsApi().getCASsDiscoveringFabric(null, false);
        assertEquals(1, all.size());
        CASCandidateFabricProbeAgentsApi.CASInfo cas = (CASCandidateFabricProbeAgentsApi.CASInfo) all.get(0);
        assertEquals("10.0.0.31", cas.getIpAddress());
        assertEquals("9510", cas.getAgentPort());
        // Host id and IP come from the host row, and the port from its device agent.
        assertEquals("31", cas.getHostId());
    }
}
