/*
 * Starts the service host once per class with DataSrvMonitorService registered as DataSrvMonitor,
 * plus a loopback server thread that answers as the data server. Notifier's data server address
 * decides where the monitor sends its requests. Tests point it at the thread's port or at a closed
 * one, and the class teardown resets it. A call bound remotely through the host's listener meets
 * the licence gate, while a local bind reaches the service directly. The received field passes the
 * last request the thread got back to the test thread.
 */
package com.ibm.tpc.srvmon.api.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import SelriTro.request.Request;

import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.srvmon.api.IDataSrvMonitorService;
import com.ibm.tpc.srvmon.util.DSMRequest;
import com.syrerio.itsrm.request.Response;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

/**
 * The data server monitor as the service host runs it: refused at the host's licence gate when
 * no licence is recorded, and behind the gate relayed to a data server on loopback.
 */
public class DataSrvMonitorServiceTest {

    private static TSNMServiceManager manager;
    private static ServerSocket dataServer;
    /**
     * Volatile because the server thread writes it and the test thread reads it.
     */
    private static volatile Request received;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:dsmtest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Uses the same password as the default security context set below.
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // Maps the service name DataSrvMonitor to the class under test so the host starts it.
        System.setProperty("tpc.services", "DataSrvMonitor=" + DataSrvMonitorService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        manager = TSNMServiceManager.getInstance();
        manager.start(0);

        // the data server's side of one request: answers the monitor call with memory figures
        dataServer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket s = dataServer.accept();
                        ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                        // Each request starts with an int before the serialized Request; the int
                        // is read and discarded.
                        in.readInt();
                        received = (Request) in.readObject();
                        Response r = new Response();
                        // Every request gets the same two values, 512 and 256, which the test
                        // expects back from getMemoryData.
                        r.responseData = new long[] { 512, 256 };
                        ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
                        out.writeObject(r);
                        out.flush();
                        s.close();
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        };
        // A daemon thread, so the endless accept loop does not keep the JVM alive. Closing
        // dataServer in stop makes accept throw, which ends the loop.
        t.setDaemon(true);
        t.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        dataServer.close();
        System.clearProperty("tpc.services");
        // Reset so that later code in the same JVM does not reach this closed port.
        Notifier.setDataServerAndPort(null, -1);
    }

    @Test
    public void monitorCallIsRefusedWithoutLicenceAndAnsweredBehindTheGate() {
        Notifier.setDataServerAndPort("localhost", dataServer.getLocalPort());
        // Bound through the host's listener port, so the call passes through the licence gate.
        IDataSrvMonitorService remote = (IDataSrvMonitorService) ServiceRegistry.bind("localhost",
                manager.getListenerPort(), "DataSrvMonitor", IDataSrvMonitorService.class);
        try {
            remote.getMemoryData(); // this installation has no licence recorded
            fail("getMemoryData ran without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        // Still null, because the refused call never reached the data server thread.
        assertEquals(null, received);

        IDataSrvMonitorService local = (IDataSrvMonitorService) ServiceRegistry.bindLocal("DataSrvMonitor",
                IDataSrvMonitorService.class);
        assertArrayEquals(new long[] { 512, 256 }, local.getMemoryData());
        // The memory query reaches the data server as typeCode 1, subType 42, with a DSMRequest as
        // its payload.
        assertEquals(1, received.typeCode);
        assertEquals(42, received.subType);
        assertTrue(received.requestData instanceof DSMRequest);
    }

    @Test
    public void unreachableDataServerGivesTheErrorText() throws Exception {
        // Binding to port 0 and closing at once yields a loopback port with no listener.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        Notifier.setDataServerAndPort("localhost", port);
        try {
            IDataSrvMonitorService local = (IDataSrvMonitorService) ServiceRegistry.bindLocal("DataSrvMonitor",
                    IDataSrvMonitorService.class);
            assertEquals("NO CONNECTION TO DATA SERVER", local.getDump("all"));
        } finally {
            // Points back at the live thread so the other test still works, whatever order the
            // tests run in.
            Notifier.setDataServerAndPort("localhost", dataServer.getLocalPort());
        }
    }
}
