/*
 * Starts the service host with the event correlator, a configuration service and a VM manager, on
 * an in-memory H2 repository and an in-VM JMS broker, then drives the correlator through its local
 * and remote bindings. A daemon thread accepts the correlator's alert connections on a loopback
 * socket, puts each request into the alerts queue and answers it. A JMS listener puts each
 * published device event into the events queue. System properties, SNMP ports and repository rows
 * are written before manager.start, so the host sees them from the start. Later tests add their
 * own alert definitions, and all tests share both queues, so each test drains what it causes and
 * waits briefly to show nothing more arrives.
 */
package com.ibm.tpc.monitor.eventcorrelator;

import static org.junit.Assert.*;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.DeviceDeletedEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.DeviceStateChangeEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import SelriTro.request.Request;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The correlator as the service host starts it: device changes become published events and alerts sent to a loopback data server;
 * SNMP traps sent to the trap port of its settings are posted to it.
 */
public class EventCorrelatorFactoryTest {

    /**
     * Requests the data-server thread received, in arrival order. With capacity 10, add throws
     * once the queue is full, and the thread's catch then ends its loop.
     */
    static final BlockingQueue<Request> alerts = new ArrayBlockingQueue<Request>(10);
    /**
     * Payloads of published device events, or the exception getObject threw, filled by the JMS
     * listener of the first test.
     */
    static final BlockingQueue<Object> events = new ArrayBlockingQueue<Object>(10);
    /**
     * Bound to port 0 so the system picks a free port; that port goes into server row 2, which is
     * how the correlator finds where to send alerts.
     */
    static ServerSocket dataServer;
    static TSNMServiceManager manager;
    /**
     * The UDP port written as SnmpTrapPort, kept so the trap test knows where to send.
     */
    static int trapPort;

    @BeforeClass
    public static void start() throws Exception {
        // ActiveMQ only deserializes object-message payloads from the listed packages, and the
        // event classes are under com.ibm.tpc, so without this the listener's getObject would
        // throw.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,com.ibm.tpc");
        // Non-persistent in-VM broker without JMX, so nothing is written to disk and no management
        // port is opened.
        System.setProperty("tpc.jms.localUrl", "vm://evtcorr?broker.persistent=false&broker.useJmx=false");
        // Named in-memory H2 in DB2 mode. DB_CLOSE_DELAY=-1 keeps the database alive while no
        // connection is open, so rows written by sql() are still there when the host starts.
        // NON_KEYWORDS lets those words be used as column names.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:evtcorr;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // The services the host creates at start. The correlator is registered under the name the
        // tests bind to, and the VM manager is the one that registers the hypervisor populator the
        // first test relies on.
        System.setProperty("tpc.services", "ConfigService=com.syrerio.sanmgmt.dbconnparms.ConfigService,"
                + "SANEventCorrelatorFactory=" + EventCorrelatorFactory.class.getName() + ",VMManagerService=com.ibm.tpc.vmmgr.api.impl.VMManagerService");
        // Uses the same password as the host property above.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // Drops any pool built by an earlier test class, so the next getInstance connects with the
        // URL set here.
        DBConnPoolDataSource.closeInstance();
        dataServer = new ServerSocket(0);
        Thread t = new Thread() {
            public void run() {
                try {
                    while (true) {
                        Socket s = dataServer.accept();
                        ObjectInputStream in = new ObjectInputStream(s.getInputStream());
                        // Each connection carries one message: a leading int that is discarded,
                        // then the Request. The Request is queued, and a Response with status 0 is
                        // written back before the socket closes.
                        in.readInt();
                        alerts.add((Request) in.readObject());
                        Response r = new Response();
                        r.status = 0;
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
        // Daemon, so the thread blocked in accept never keeps the JVM alive. Closing dataServer in
        // stop() makes accept throw, which ends the loop.
        t.setDaemon(true);
        t.start();
        // the SNMP ports of the settings: free ones
        ConfigService config = new ConfigService();
        // The assignment inside the argument records the trap port for the trap test. All three
        // SNMP ports are taken from freeUdpPort, so they do not clash with ports already in use.
        config.setProperty("SnmpTrapPort", "user", Integer.toString(trapPort = freeUdpPort()));
        config.setProperty("SnmpForwardingPort", "user", Integer.toString(freeUdpPort()));
        config.setProperty("SnmpForwardedTrapListeningPort", "user", Integer.toString(freeUdpPort()));
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        sql("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_TYPE) VALUES (1, 40, 1)");
        sql("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_TYPE, SERVER_NAME, PORT_NUMBER) VALUES (2, 41, 0, '127.0.0.1', "
                + dataServer.getLocalPort() + ")");
        sql("INSERT INTO T_RES_HYPERVISOR (HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID) VALUES (11, 'esx-a', 'u-11', 1)");
        sql("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, DISPLAY_NAME, TYPE) VALUES (3, 'DS8K-1', 'DS8000')");
        sql("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, NAME, DISPLAY_NAME, SUBSYSTEM_ID) VALUES (5, 'ddm5', 'DDM-5', 3)");
        // missing hypervisor (184) for hypervisor 11, offline disk drive (292) for any subsystem
        sql("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CONDITION, ENABLED) VALUES (20, 184, '1'), (21, 292, '1')");
        // Links definition 20 to resource 11 of type 163, and definition 21 to resource -1 of type
        // 78. EXCLUDE '0' keeps both in force, and -1 is what the comment above calls "any
        // subsystem".
        sql("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_TYPE, RESOURCE_ID, ATTRIBUTE_ID, EXCLUDE) VALUES (163, 11, 20, '0'), (78, -1, 21, '0')");
        manager = TSNMServiceManager.getInstance();
        // Starts the services in tpc.services with a listener on port 0. Tests read the chosen
        // port back through getListenerPort.
        manager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        // The host stops first, then the socket closes so the accept thread exits. Clearing
        // tpc.services keeps the next test class from starting these services.
        manager.stop();
        dataServer.close();
        System.clearProperty("tpc.services");
    }

    /**
     * Binds an ephemeral UDP port, reads its number and releases it, so the number was free at the
     * time of the call.
     */
    public static int freeUdpPort() throws Exception {
        DatagramSocket s = new DatagramSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    /**
     * Runs one update on a pooled connection and commits it. The finally returns the connection
     * even when the statement throws.
     */
    static void sql(String s) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            con.getConnection().createStatement().executeUpdate(s);
            con.commit();
        } finally {
            con.close();
        }
    }

    @Test
    public void missingHypervisorIsPublishedAndItsAlertSentAtTheEndOfTheProcess() throws Exception {
        // bindLocal gives the in-process service object itself, which the instanceof check
        // confirms.
        IEventMonitorService monitor = (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory", IEventMonitorService.class);
        assertTrue(monitor instanceof EventCorrelatorFactory);
        Factory jms = FactoryFactory.createFactory(FactoryFactory.LOCAL, null);
        MessageListener listener = new MessageListener() {
            public void onMessage(Message m) {
                try {
                    events.add(((ObjectMessage) m).getObject());
                } catch (Exception e) {
                    events.add(e);
                }
            }
        };
        // Topic names are the event class names. The listener queues the payload, or the exception
        // if getObject fails.
        jms.createSubscriber(DeviceStateChangeEvent.class.getName(), null, null, listener);
        jms.createSubscriber(DeviceDeletedEvent.class.getName(), null, null, listener);
        // the VM manager registered the hypervisor populator; its alert is built when the process ends
        monitor.handleDeviceStateChange("P1", "T_RES_HYPERVISOR", "11", 1, 0);
        assertNull(alerts.poll(300, TimeUnit.MILLISECONDS));
        // Ending P1 releases the held alert, with definition 20 and condition 184, and the state
        // change is published with current state 0.
        monitor.handleModelUpdate("P1");
        Alert alert = (Alert) alerts.poll(5, TimeUnit.SECONDS).requestData;
        assertEquals(184, alert.getAlertDefinition().aldCondition);
        assertEquals(20, alert.getAlertDefinition().aldAlertID);
        Object event = events.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(event), event instanceof DeviceStateChangeEvent);
        assertEquals(0, ((DeviceStateChangeEvent) event).getCurrentState());
        // a caller in another process publishes through the host's listener
        ((IEventMonitorService) ServiceRegistry.bind("localhost", manager.getListenerPort(), "SANEventCorrelatorFactory",
                IEventMonitorService.class)).publish(new DeviceDeletedEvent("switch", "7"));
        event = events.poll(5, TimeUnit.SECONDS);
        assertEquals("7", ((DeviceDeletedEvent) event).getDeviceId());
        // Closing the factory ends both subscriptions, so events from the later processes are not
        // queued.
        jms.close();

        // a disk drive goes offline: the correlator's own populator; a table without one only publishes
        monitor.handleOperationalStatusChange("P2", "T_RES_PHYSICAL_VOLUME", "5", 0, 1);
        monitor.handleDeviceStateChange("P2", "T_RES_STORAGE_POOL", "8", 1, 0);
        monitor.handleModelUpdate("P2");
        Request r = alerts.poll(5, TimeUnit.SECONDS);
        assertEquals(34, r.subType);
        assertEquals(292, ((Alert) r.requestData).getAlertDefinition().aldCondition);
        assertNull(alerts.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anExportThatIsNotThereRaisesNoAlertAndTheProcessGoesOn() throws Exception {
        IEventMonitorService monitor = (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory", IEventMonitorService.class);
        // new export (263) for any export
        sql("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CONDITION, ENABLED) VALUES (22, 263, '1')");
        sql("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_TYPE, RESOURCE_ID, ATTRIBUTE_ID, EXCLUDE) VALUES (12, -1, 22, '0')");
        // Export 99 has no row in T_RES_EXPORT. The test expects its alert to be skipped, while
        // the disk drive alert of the same process is still sent.
        monitor.handleNewDevice("P3", "T_RES_EXPORT", "99");
        monitor.handleOperationalStatusChange("P3", "T_RES_PHYSICAL_VOLUME", "5", 0, 1);
        monitor.handleModelUpdate("P3");
        assertEquals(292, ((Alert) alerts.poll(5, TimeUnit.SECONDS).requestData).getAlertDefinition().aldCondition);
        assertNull(alerts.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void exportStateAlertIsSentWhenItsPathChangedTooAndThePathAlertIsNotDefined() throws Exception {
        IEventMonitorService monitor = (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory", IEventMonitorService.class);
        // The personality row ties computer 50 to subsystem 3. Export 6's row already holds the
        // new PATH and STATE that the property change reports.
        sql("INSERT INTO T_RES_DEVICE_PERSONALITY (COMPUTER_ID, SUBSYSTEM_ID) VALUES (50, 3)");
        sql("INSERT INTO T_RES_EXPORT (EXPORT_ID, COMPUTER_ID, EXPORT_NAME, PATH, STATE) VALUES (6, 50, 'exp6', '/new', '0')");
        // Only the state condition 264 gets a definition, linked below to every resource of type
        // 12.
        sql("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CONDITION, ENABLED) VALUES (23, 264, '1')");
        sql("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_TYPE, RESOURCE_ID, ATTRIBUTE_ID, EXCLUDE) VALUES (12, -1, 23, '0')");
        Hashtable<String, Object> oldValues = new Hashtable<String, Object>(), newValues = new Hashtable<String, Object>();
        oldValues.put("PATH", "/old");
        oldValues.put("STATE", 1);
        newValues.put("PATH", "/new");
        newValues.put("STATE", 0);
        // PATH and STATE change in one call. The test expects the state alert, even though the
        // path change has no definition of its own.
        monitor.handleDevicePropertyChange("P4", "T_RES_EXPORT", "6", oldValues, newValues);
        monitor.handleModelUpdate("P4");
        Request r = alerts.poll(5, TimeUnit.SECONDS);
        assertNotNull("the state alert", r);
        assertEquals(264, ((Alert) r.requestData).getAlertDefinition().aldCondition);
    }

    @Test
    public void snmpTrapOnTheConfiguredPortIsPostedToTheCorrelator() throws Exception {
        // nanoTime makes the text unique per run, so a line from an earlier run cannot satisfy the
        // log check.
        String text = "fan 2 failed " + System.nanoTime();
        SnmpTrap trap = new SnmpTrap();
        trap.enterprise = new OID("1.3.6.1.4.1.1588.2.1.1");
        trap.agentAddr = new IPAddress("127.0.0.1");
        trap.genericTrap = 6;
        trap.specificTrap = 2;
        trap.timeStamp = new TimeTicks(99);
        trap.addVarBind("1.3.6.1.4.1.1588.2.1.1.1.8.5", new OctetString(text, true));
        // Encoded as an SNMP message with community "public".
        byte[] data = trap.encode("public");
        // The log file of the correlator's message logger, where the received trap is expected to
        // appear.
        File log = new File(LogManagerFactory.getLogFileName(EventCorrelatorFactory.msgLogger));
        DatagramSocket sender = new DatagramSocket();
        boolean logged = false;
        // the trap receiver registers with the trap port's forwarder asynchronously: resend until it is posted
        for (int i = 0; i < 20 && !logged; i++) {
            sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), trapPort));
            Thread.sleep(500);
            logged = log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains(text);
        }
        sender.close();
        assertTrue("the correlator logged the trap", logged);
        // The summary line carries the agent address, enterprise, generic and specific values
        // exactly as set on the trap above.
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("SNMP trap from 127.0.0.1 enterprise=1.3.6.1.4.1.1588.2.1.1 generic=6 specific=2"));
    }
}
