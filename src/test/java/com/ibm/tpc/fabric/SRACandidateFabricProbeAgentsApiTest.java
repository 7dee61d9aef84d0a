/*
 * Runs the probe-agent assigner, limited to SRA agents, against an H2 repository holding two
 * hosts, each with an agent, a device agent and an SRAT scanner. One device agent's port is served
 * by a fake agent on a loopback socket. The other points at a port that was opened and closed, so
 * nothing listens there. The fake agent answers INFO, EXEC and GET_FILE over RequestChannel and
 * records the commands it gets. A proxy in the service registry records the correlator calls it
 * receives, and a process registered on the Router in place of the probe step records the
 * parameters it is given. Together these let the test check which scanner was assigned the fabric.
 */
package com.ibm.tpc.fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;
import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.sra.SRAClient;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Test;

/** Fabric discovery through the SRAs in the repository (one reachable, one not), then the probe-agent assignment. */
public class SRACandidateFabricProbeAgentsApiTest {

    /**
     * Static so that the anonymous Router process and the proxy handler can write to them; they
     * are never cleared, so the expected counts assume a single run.
     */
    static final List<Map> probes = new ArrayList<Map>();
    static final List<String> events = new ArrayList<String>();

    /**
     * Removes the correlator stub so it does not answer for that service name in later test
     * classes sharing the registry.
     */
    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
    }

    /**
     * Each call takes its own pooled connection and commits, so the rows are visible to the code
     * under test on its own connections.
     */
    static void update(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate(sql);
            con.commit();
        } finally {
            con.close();
        }
    }

    static int count(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // Expects a one-row aggregate; the result of rs.next() is not checked.
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    /** A 4.2 storage resource agent on 127.0.0.1 that reports one fabric with one switch; notes its commands. */
    static ServerSocket agent(final List<String> requests) throws Exception {
        // Port 0 lets the system pick a free port, and binding to loopback keeps the fake agent
        // local.
        final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            public void run() {
                try {
                    // Serves one request per connection and loops until accept throws when the
                    // test closes the socket; the empty catch then lets the thread end.
                    while (true) {
                        RequestChannel ch = RequestChannel.open(ss.accept());
                        Request r = ch.nextRequest();
                        Serializable reply = Boolean.TRUE;
                        if (r.subType == SRAClient.INFO) {
                            // The last element matches the PRODUCT_VERSIONS value stored for the
                            // agents.
                            reply = new String[] { "/opt/sra", "/", "1", "4.2.1" };
                        } else if (r.subType == SRAClient.EXEC) {
                            // Element 1 of the request data is recorded for EXEC and for GET_FILE;
                            // the test expects two entries in all.
                            requests.add(((String[]) r.requestData)[1]);
                            reply = Integer.valueOf(0);
                        } else if (r.subType == SRAClient.GET_FILE) {
                            requests.add(((String[]) r.requestData)[1]);
                            // The fabric WWN in this reply is the one the assigner is asked about,
                            // so discovery stores that fabric before the assignment is made.
                            reply = ("<Fabric>\n100000051E000001\n<Switch>\n100000051E0000A1\tsw1\tBrocade\t2109\t5.1\t10.0.0.1\t\t\n"
                                + "</Switch>\n</Fabric>\n").getBytes("UTF-8");
                        }
                        // Any other subtype gets the default Boolean.TRUE reply.
                        ch.complete(r, PooledEnvelope.obtain((short) 0, reply, PooledEnvelope.DEFAULT_FLAGS));
                        ch.closeChannel();
                    }
                } catch (Exception ex) {
                }
            }
        };
        // A daemon thread, so a thread still blocked in accept cannot keep the JVM running.
        t.setDaemon(true);
        t.start();
        return ss;
    }

    @Test
    public void assignmentAfterDiscoveriesOfAllSRAsGivesTheFabricToTheReachableOne() throws Exception {
        SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
        // the event correlator service the server hosts notes what discovery tells it
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
            new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    events.add(m.getName());
                    return null;
                }
            }));
        // A new temporary base directory for each run, so files from earlier runs are not seen.
        System.setProperty("tsnm.baseDir", java.nio.file.Files.createTempDirectory("sracandidatetest").toString());
        System.setProperty("tpc.db.url", "jdbc:h2:mem:sracandidate;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        List<String> requests = new ArrayList<String>();
        ServerSocket agent = agent(requests);
        // Opening and then closing a socket gives a loopback port with nothing listening, which
        // makes the second agent unreachable.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // No thread accepts on this socket; it only supplies the host and port written into
        // SRABackgroundFabricDiscovery.
        ServerSocket dataServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        SRABackgroundFabricDiscovery.dataServerHost = "127.0.0.1";
        SRABackgroundFabricDiscovery.dataServerPort = dataServer.getLocalPort();
        // Host 51 gets the fake agent's port and host 52 the closed one. The rows are otherwise
        // alike, so reachability is the only difference between them.
        for (int i = 1; i <= 2; i++) {
            int port = i == 1 ? agent.getLocalPort() : closed.getLocalPort();
            update("INSERT INTO T_RES_HOST (COMPUTER_ID, GUID, IP_ADDRESS) VALUES (5" + i + ", 'GUID5" + i + "', '127.0.0." + i + "')");
            update("INSERT INTO T_RES_AGENT (COMPUTER_ID, COMM_TYPE, STATE, INSTALL_LOC, INSTALL_LOCATION, DEBUG_LEVEL, PRODUCT_VERSIONS)"
                + " VALUES (5" + i + ", 1, '1', '/opt/sra', '/opt/sra', 0, '4.2.1')");
            update("INSERT INTO T_RES_DEVICE_AGENT (DEVICE_AGENT_ID, HOST_ID, PORT) VALUES (6" + i + ", 5" + i + ", " + port + ")");
            update("INSERT INTO T_RES_SCANNER (SCANNER_ID, TYPE, AGENT_NAME, ENABLED) VALUES ('SRAT:127.0.0." + i + "', 'SRAT', 'GUID5" + i + "', 1)");
        }
        update("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_NAME, PORT_NUMBER) VALUES (71, 51, 'srv1', 9550)");

        // the discover service's fabric probe step notes its parameters
        Router.getRouter().addProcess(Discover.probeFabricAgents, new DiscoverProcess(Discover.probeFabricAgents) {
            // Records the parameters and returns rc 0 without probing, so the assigner's result
            // depends only on the assignment.
            public TPCResult process(com.ibm.tpc.discovery.interfaces.Request r, Map parameters) {
                probes.add(new Hashtable(parameters));
                return new TPCResult(0);
            }
        });
        FabricProbeAgentAssigner assigner = new FabricProbeAgentAssigner(new String[] { "100000051E000001" });
        // Restricts the assigner to SRA agents, so no other agent type is consulted.
        assigner.agentTypes = new String[] { FabricProbeAgentAssigner.SRAAgentType };
        assigner.setDiscoverRequest(new com.ibm.tpc.discovery.interfaces.Request(1, "1", null, null, true, true, false, null, -1, -1, "FP"));
        Hashtable parameters = new Hashtable();
        // rc 0 means the requested fabric got an agent.
        assertEquals(0, assigner.makeAssignmentsAndRunProbes(parameters, 1, new String[] { "FabricTopologyCollection" }));
        agent.close();
        dataServer.close();

        // Two commands reached the reachable agent; the closed port recorded nothing.
        assertEquals(2, requests.size());
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_FABRIC WHERE FABRIC_WWN = '100000051E000001'"));
        // After discovery only host 51's scanner is linked to the fabric.
        List sras = new SRACandidateFabricProbeAgentsApi().getSRAsDiscoveringFabric("100000051E000001", true, null, false);
        assertEquals(1, sras.size());
        assertEquals("127.0.0.1", ((SRACandidateFabricProbeAgentsApi.SRAInfo) sras.get(0)).getIpAddress());
        // the probe is run by the reachable agent for the discovered fabric
        assertEquals(1, probes.size());
        assertEquals(probes.toString(), "[SRAT:127.0.0.1]", String.valueOf(probes.get(0).get(FabricProbeAgentAssigner.ASSIGNED_SCANNERS_PARAM)));
        assertEquals("[100000051E000001]", String.valueOf(probes.get(0).get(FabricProbeAgentAssigner.ASSIGNED_FABRICS_PARAM)));
        // doesAgentHaveAssignments reads the same parameter map that the probe step received.
        assertTrue(FabricProbeAgentAssigner.doesAgentHaveAssignments("SRAT:127.0.0.1", probes.get(0)));
        // Both calls have to reach the correlator for the test to pass.
        assertTrue(events.toString(), events.contains("handleNewDevice") && events.contains("handleModelUpdate"));
    }
}
