/*
 * Runs FabricDiscovery against a small socket server on the loopback address that answers the
 * agent client's requests, over an H2 in-memory repository holding one host and its agent, device
 * agent and server rows. Before each discovery, a test writes the port of its own server socket,
 * or of a closed one, into the device agent row. The tests share those rows and the event list,
 * but not the agent. The main test checks the command the agent is told to run, the output file it
 * is asked for, and the fabric, switch, link and probe status rows written from DATA. Other tests
 * cover an unreachable agent, an agent below 4.2, and FabricChangeReaction moving probe status
 * rows to a changed fabric.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import SelriTro.request.PooledEnvelope;
import SelriTro.request.Request;
import SelriTro.request.RequestChannel;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.fabric.FabricChangeReaction;
import com.ibm.tpc.fabric.FabricProbeAgentAssigner;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Fabric discovery through the storage resource agent of a host in the repository. */
public class FabricDiscoveryTest {

    /**
     * Content of the agent's output file: a Fabric block holding the fabric WWN and a Switch block
     * holding one tab-separated switch line. The fabric WWN, the switch WWN and the name sw1 are
     * what the repository assertions look for.
     */
    static final String DATA = "<Fabric>\n100000051E000001\n<Switch>\n"
        + "100000051E0000A1\tsw1\tBrocade\t2109\t5.1\t10.0.0.1\thttp://10.0.0.1\t10.0.0.1\n</Switch>\n</Fabric>\n";

    /**
     * Calls recorded by the event correlator proxy. The list is shared by all tests and never
     * cleared, so assertions only use contains.
     */
    static final List<String> events = new ArrayList<String>();

    @BeforeClass
    public static void repository() throws Exception {
        // the event correlator service notes what discovery tells it
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
            new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) {
                    // Records the method name followed by its second argument, for example
                    // "handleNewDevice T_RES_FABRIC".
                    events.add(m.getName() + (args.length > 1 ? " " + args[1] : ""));
                    return null;
                }
            }));
        SelriTro.l.h.setErrorWriter(new java.io.PrintWriter(System.err, true));
        // Base directory of the run, a fresh temporary directory.
        File base = java.nio.file.Files.createTempDirectory("fabricdiscoverytest").toFile();
        System.setProperty("tsnm.baseDir", base.getPath());
        // Set before update's first getInstance, so the pool opens on this database.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:fabricdiscovery;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        update("INSERT INTO T_RES_HOST (COMPUTER_ID, GUID, IP_ADDRESS) VALUES (51, 'GUID51', '127.0.0.1')");
        // The install location /opt/sra and the log limits 5, 1000, 30 and 3 reappear in the
        // command asserted below as the agent bin path and as -maxNumLogs 5, -maxLogSize 1000,
        // -maxNumDays 30 and -maxNumRuns 3.
        update("INSERT INTO T_RES_AGENT (COMPUTER_ID, COMM_TYPE, STATE, INSTALL_LOC, INSTALL_LOCATION, DEBUG_LEVEL, MAX_LOG_FILES,"
            + " MAX_LOG_FILE_SIZE, RETAIN_DAYS, RETAIN_COPIES) VALUES (51, 1, '1', '/opt/sra', '/opt/sra', 1, 5, 1000, 30, 3)");
        // PORT starts at -1; each test writes the port it wants before it runs discovery.
        update("INSERT INTO T_RES_DEVICE_AGENT (DEVICE_AGENT_ID, HOST_ID, PORT) VALUES (61, 51, -1)");
        // The server name srv1 becomes -servername srv1 and the srv1 folder of the output path
        // that is fetched.
        update("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_NAME, PORT_NUMBER) VALUES (71, 51, 'srv1', 9550)");
    }

    @AfterClass
    public static void closePool() throws SQLException {
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    static void update(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement st = con.getConnection().createStatement();
            st.executeUpdate(sql);
            st.close();
            con.commit();
        } finally {
            con.close();
        }
    }

    /**
     * Returns the first column of the first row, which is the single value of a COUNT(*) query.
     */
    static int count(String sql) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    /** A storage resource agent on 127.0.0.1: answers the client's requests and notes them. */
    static ServerSocket agent(final String version, final List<String> requests) throws Exception {
        // Port 0 picks a free port, and the socket is bound to the loopback address only. The
        // caller writes ss.getLocalPort() into T_RES_DEVICE_AGENT.
        final ServerSocket ss = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            public void run() {
                try {
                    // Serves one request per connection: accept, read one request, reply, close,
                    // repeat. Closing ss makes accept throw, which ends the loop and the thread.
                    while (true) {
                        RequestChannel ch = RequestChannel.open(ss.accept());
                        Request r = ch.nextRequest();
                        Serializable reply = null;
                        // The INFO reply carries the given version last; with "4.1.0" discovery
                        // stops after this request, which is not recorded.
                        if (r.subType == SRAClient.INFO) {
                            reply = new String[] { "/opt/sra", "/", "1", version };
                        } else if (r.subType == SRAClient.EXEC) {
                            // Records the first two elements of the command joined by a space and
                            // answers 0.
                            String[] cmd = (String[]) r.requestData;
                            requests.add(cmd[0] + " " + cmd[1]);
                            reply = Integer.valueOf(0);
                        } else if (r.subType == SRAClient.GET_FILE) {
                            // Records the path of the requested file and returns DATA as UTF-8
                            // bytes.
                            requests.add("get " + ((String[]) r.requestData)[1]);
                            reply = DATA.getBytes("UTF-8");
                        } else if (r.subType == SRAClient.DELETE_FILE) {
                            reply = Boolean.TRUE;
                        }
                        // Any other subtype is answered with a null payload.
                        ch.complete(r, PooledEnvelope.obtain((short) 0, reply, PooledEnvelope.DEFAULT_FLAGS));
                        ch.closeChannel();
                    }
                } catch (Exception ex) {
                }
            }
        };
        // A daemon thread blocked in accept does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();
        return ss;
    }

    @Test
    public void agentDiscoversFabricAndSwitchIntoRepository() throws Exception {
        List<String> requests = new ArrayList<String>();
        ServerSocket ss = agent("4.2.1", requests);
        update("UPDATE T_RES_DEVICE_AGENT SET PORT = " + ss.getLocalPort() + " WHERE DEVICE_AGENT_ID = 61");
        FabricDiscovery fd = new FabricDiscovery("127.0.0.1");
        // FabricDiscovery returns 0 here and 1 in the failure tests.
        int rc = fd.invokeAndProcess("127.0.0.1", true);
        // Closing the socket ends the agent thread.
        ss.close();
        assertEquals(0, rc);
        // The EXEC request: an exported library path that includes the agent bin directory, then
        // the discovery program with the arguments taken from the server and agent rows.
        assertEquals("LD_LIBRARY_PATH=$LD_LIBRARY_PATH:$PATH:\"/opt/sra/agent/bin\";export LD_LIBRARY_PATH;\"/opt/sra/agent/bin/FabricDiscovery\""
            + " -servername srv1 -maxNumLogs 5 -maxLogSize 1000 -maxNumDays 30 -maxNumRuns 3 -debug MID", requests.get(0));
        // After the command, the agent is asked for the output file under its output directory for
        // server srv1.
        assertEquals("get /opt/sra/agent/output/srv1/fabricdiscovery.dat", requests.get(1));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_FABRIC WHERE FABRIC_WWN = '100000051E000001' AND DETECTABLE = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_SWITCH WHERE SWITCH_WWN = '100000051E0000A1' AND LOGICAL_NAME = 'sw1'"));
        // one probe status row each for the fabric, the switch and the fabric-to-switch link
        assertEquals(3, count("SELECT COUNT(*) FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = 'SRA:127.0.0.1' AND FOUND = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_FABRIC2SWITCH WHERE FABRIC_WWN = '100000051E000001'"
            + " AND SWITCH_WWN = '100000051E0000A1' AND DETECTABLE = 1 AND UPDATE_TIMESTAMP IS NOT NULL"));
        // The event list is the failure message, so a miss shows what was recorded.
        assertTrue(events.toString(), events.contains("handleNewDevice T_RES_FABRIC"));
        assertTrue(events.contains("handleNewDevice T_RES_SWITCH"));
        // the link is found by the WWNs discovery wrote; clearing the agent's scan id removes its probe status rows
        update("UPDATE T_RES_SWITCH SET IP_ADDRESS = '10.0.0.1' WHERE SWITCH_WWN = '100000051E0000A1'");
        // The fabric is found through the IP address of its switch.
        assertEquals("100000051E000001", FabricDbAccess.getFabricsForIPAddress("10.0.0.1")[0]);
        new FabricProbeAgentAssigner(new String[0]).clearScanId("SRA:127.0.0.1");
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = 'SRA:127.0.0.1'"));
    }

    @Test
    public void unreachableAgentFailsTheDiscovery() throws Exception {
        // The port is taken from a socket that is then closed, so nothing listens there and the
        // connection is refused; discovery returns 1.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        update("UPDATE T_RES_DEVICE_AGENT SET PORT = " + closed.getLocalPort() + " WHERE DEVICE_AGENT_ID = 61");
        assertEquals(1, new FabricDiscovery("127.0.0.1").invokeAndProcess("127.0.0.1", true));
    }

    @Test
    public void agentBefore42IsNotAsked() throws Exception {
        List<String> requests = new ArrayList<String>();
        ServerSocket ss = agent("4.1.0", requests);
        update("UPDATE T_RES_DEVICE_AGENT SET PORT = " + ss.getLocalPort() + " WHERE DEVICE_AGENT_ID = 61");
        // rc 1 and no recorded request mean that only INFO was sent; the version below 4.2 stopped
        // the run before EXEC.
        assertEquals(1, new FabricDiscovery("127.0.0.1").invokeAndProcess("127.0.0.1", true));
        ss.close();
        assertTrue(requests.isEmpty());
    }

    @Test
    public void probeOfAFabricWhoseWWNChangedMovesToTheNewFabric() throws Exception {
        // Two fabrics, and one probe status row for scanner P9 on fabric 901.
        update("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, DETECTABLE) VALUES (901, '100000051E000901', 1)");
        update("INSERT INTO T_RES_FABRIC (FABRIC_ID, FABRIC_WWN, DETECTABLE) VALUES (902, '100000051E000902', 1)");
        update("INSERT INTO T_RES_ELEMENT_PROBE_STATUS (SCANNER_ID, ELEMENT_ID, ELEMENT_TYPE, FOUND) VALUES ('P9', 901, 10, 1)");
        // When the WWN is unchanged, the P9 row stays on fabric 901.
        new FabricChangeReaction(new String[] { "100000051E000901" }).reactToFabricDefinitionChanges(new String[] { "100000051E000901" });
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = 'P9' AND ELEMENT_ID = 901"));
        // When the WWN changes to fabric 902's, the P9 row moves to fabric 902.
        new FabricChangeReaction(new String[] { "100000051E000901" }).reactToFabricDefinitionChanges(new String[] { "100000051E000902" });
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_ELEMENT_PROBE_STATUS WHERE SCANNER_ID = 'P9' AND ELEMENT_ID = 902"));
    }
}
