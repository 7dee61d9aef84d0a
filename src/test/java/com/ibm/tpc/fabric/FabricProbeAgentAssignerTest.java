package com.ibm.tpc.fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** E4.7: probe-agent assignment over fabrics, switches and agents in the repository. */
public class FabricProbeAgentAssignerTest {

    static final List<String> runs = new ArrayList<String>();
    static final List<Map> probeParameters = new ArrayList<Map>();

    /** Records the processes the assigner hands on (the discover service's probe and missing-agent steps). */
    static class Recorder extends DiscoverProcess {
        Recorder(String name) { super(name); }

        public TPCResult process(Request request, Map parameters) {
            runs.add(getDescription());
            if (getDescription().equals(Discover.probeFabricAgents)) {
                probeParameters.add(new Hashtable(parameters));
            }
            return new TPCResult(0);
        }
    }

    @BeforeClass
    public static void repository() throws SQLException {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:fabricassign;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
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
            st.executeUpdate("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED, INACTIVE_PROCESSED) VALUES ('PI1:10.0.0.32:9510', 'PI1', 'GUID32', 1, 0)");
            st.executeUpdate("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED, INACTIVE_PROCESSED) VALUES ('PO2:10.0.0.33', 'PO2', '10.0.0.33', 1, 0)");
            st.close();
            con.commit();
        } finally {
            con.close();
        }
        Router router = Router.getRouter();
        for (String name : new String[] { Discover.probeFabricAgents, Discover.ProcessMissingInbandAgent, Discover.ProcessMissingSNMPAgent }) {
            router.addProcess(name, new Recorder(name));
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

    private static FabricProbeAgentAssigner assigner(String requestId) {
        FabricProbeAgentAssigner a = new FabricProbeAgentAssigner(new String[] { "100000051E000001" });
        a.setDiscoverRequestId(requestId);
        a.setDiscoverRequest(new Request(1, "1", null, null, true, true, false, null, -1, -1, "FP"));
        return a;
    }

    @Test
    public void withoutAllAgentApisTheProbeFallsBackToAllAgents() throws Exception {
        runs.clear();
        probeParameters.clear();
        Hashtable parameters = new Hashtable();
        int rc = assigner(null).makeAssignmentsAndRunProbes(parameters, 1, new String[] { "FabricTopologyCollection" });
        Thread.sleep(500);
        // the SMI-S candidate API is not in the build, so the assignment is given up and every agent probes
        assertEquals(3, rc);
        assertEquals(FabricProbeAgentAssigner.ASSIGNMENT_EXCEPTION_VALUE, parameters.get(FabricProbeAgentAssigner.ASSIGNMENT_EXCEPTION_PARAM));
        assertTrue(runs.contains(Discover.probeFabricAgents));
        assertTrue(FabricProbeAgentAssigner.doesAgentHaveAssignments("PO2:1.2.3.4", parameters));
    }

    @Test
    public void snmpAssignmentWidensFabricsAndHandlesScannersWithoutAgent() throws Exception {
        runs.clear();
        probeParameters.clear();
        FabricProbeAgentAssigner a = assigner("7");
        a.agentTypes = new String[] { FabricProbeAgentAssigner.SNMPAgentType };
        Hashtable parameters = new Hashtable();
        int rc = a.makeAssignmentsAndRunProbes(parameters, 1, new String[] { "FabricTopologyCollection" });
        Thread.sleep(500);
        // fabric B shares a switch with fabric A and is added; no SNMP agent found either, so rc 3
        assertEquals(2, a.getNumFabrics());
        assertEquals(3, rc);
        assertTrue(runs.contains(Discover.probeFabricAgents));
        assertFalse(probeParameters.get(0).containsKey(FabricProbeAgentAssigner.ASSIGNED_SCANNERS_PARAM));
        // the scanners whose agent is gone were handed to missing-agent processing; the one with an agent was not
        assertTrue(runs.contains(Discover.ProcessMissingInbandAgent));
        assertTrue(runs.contains(Discover.ProcessMissingSNMPAgent));
        assertTrue(a.doesScannerHaveAgent("PI1:10.0.0.31:9510"));
        assertFalse(a.doesScannerHaveAgent("PI1:10.0.0.32:9510"));
        List<String> without = new ArrayList<String>();
        for (com.ibm.tpc.fabric.api.FabricScanner f : a.getScannersWithoutAgent()) {
            without.add(f.getScanId());
        }
        assertTrue(without.contains("PO2:10.0.0.33"));
        assertFalse(without.contains("PI1:10.0.0.31:9510"));
    }

    @Test
    public void inbandAgentsAreTheDeviceAgentsOfHostsWithInbandScanners() {
        ArrayList all = new CASCandidateFabricProbeAgentsApi().getCASsDiscoveringFabric(null, false);
        assertEquals(1, all.size());
        CASCandidateFabricProbeAgentsApi.CASInfo cas = (CASCandidateFabricProbeAgentsApi.CASInfo) all.get(0);
        assertEquals("10.0.0.31", cas.getIpAddress());
        assertEquals("9510", cas.getAgentPort());
        assertEquals("31", cas.getHostId());
    }
}
