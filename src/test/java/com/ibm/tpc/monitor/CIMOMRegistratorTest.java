/*
 * Starts the service manager with config, event correlator, disk manager and tape manager services
 * over an in-memory H2 database and an in-VM ActiveMQ broker, seeded with registered CIMOM 7, its
 * tape namespace, a library and one cartridge. Tests add CIMOMs through the disk manager's CIMOM
 * interface and post a CIM deletion indication to the listener at /<id> on a free loopback port
 * until it answers 200. The first test then waits for the library's cartridges to be removed and
 * for the listener to answer 404 again after the CIMOM is deleted. Registration work is
 * asynchronous, so every check polls a bounded number of times.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.ICIMOMMgmtService;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.tape.TapeManagerService;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.sql.ResultSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The correlator on the service host runs the CIM indication listener: adding a CIMOM through the disk manager queues the
 * registrator's register job, the CIMOM's deletion indication, posted over loopback HTTP, reaches the tape handlers through the
 * event broker; deleting the CIMOM deregisters it.
 */
public class CIMOMRegistratorTest {

    /**
     * An ExportIndication request carrying a CIM_InstDeletion whose SourceInstance is an
     * entity-escaped embedded instance with key property Name "lib-c", the same name as the
     * library inserted in start.
     */
    static final String INDICATION = "<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">"
        + "<MESSAGE ID=\"9\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPREQ><EXPMETHODCALL NAME=\"ExportIndication\">"
        + "<EXPPARAMVALUE NAME=\"NewIndication\"><INSTANCE CLASSNAME=\"CIM_InstDeletion\">"
        + "<PROPERTY NAME=\"SourceInstance\" TYPE=\"string\" EmbeddedObject=\"instance\"><VALUE>"
        + "&lt;INSTANCE CLASSNAME=&quot;VENDOR_ComputerSystem&quot;&gt;&lt;PROPERTY NAME=&quot;Name&quot; TYPE=&quot;string&quot;&gt;"
        + "&lt;QUALIFIER NAME=&quot;Key&quot; TYPE=&quot;boolean&quot;&gt;&lt;VALUE&gt;true&lt;/VALUE&gt;&lt;/QUALIFIER&gt;"
        + "&lt;VALUE&gt;lib-c&lt;/VALUE&gt;&lt;/PROPERTY&gt;&lt;/INSTANCE&gt;"
        + "</VALUE></PROPERTY></INSTANCE></EXPPARAMVALUE></EXPMETHODCALL></SIMPLEEXPREQ></MESSAGE></CIM>";

    static TSNMServiceManager manager;
    /**
     * Base listener URL, set once in start from the free port; post appends the CIMOM id.
     */
    static String destination;

    @BeforeClass
    public static void start() throws Exception {
        // ActiveMQ deserializes object messages only from the listed package prefixes, so the
        // event objects sent through the broker must fall under them.
        System.setProperty("org.apache.activemq.SERIALIZABLE_PACKAGES", "java,javax.cim,org.sblim,com.ibm.tpc");
        // An in-VM broker with no persistence and no JMX, living only as long as this JVM.
        System.setProperty("tpc.jms.localUrl", "vm://cimomreg?broker.persistent=false&broker.useJmx=false");
        System.setProperty("tpc.db.url", "jdbc:h2:mem:cimomreg;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "ConfigService=" + ConfigService.class.getName() + ",SANEventCorrelatorFactory="
                + EventCorrelatorFactory.class.getName() + ",DiskManagerService=" + DiskManager.class.getName() + ",TapeManagerService="
                + TapeManagerService.class.getName());
        // A free TCP port for the CIM listener; the same number goes into the destination URL, and
        // the socket is closed so the listener can bind it.
        ServerSocket s = new ServerSocket(0);
        System.setProperty("tpc.cimom.listener.port", Integer.toString(s.getLocalPort()));
        destination = "http://127.0.0.1:" + s.getLocalPort() + "/";
        s.close();
        // The default security context is set before any service is started.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        DBConnPoolDataSource.closeInstance();
        ConfigService config = new ConfigService();
        // Each of the three SNMP ports is given a free UDP port found the same way, stored through
        // ConfigService before the services start.
        for (String port : new String[] { "SnmpTrapPort", "SnmpForwardingPort", "SnmpForwardedTrapListeningPort" }) {
            DatagramSocket d = new DatagramSocket(0);
            config.setProperty(port, "user", Integer.toString(d.getLocalPort()));
            d.close();
        }
        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // the CIMOM and its namespace as an earlier discovery stored them, its library with a cartridge
        sql("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL, PENDING_DELETION) VALUES (7, 'http://127.0.0.1:5988', 0)");
        // Rows chain CIMOM 7 to namespace 70, namespace 70 to library 5 named lib-c, and library 5
        // to cartridge 500, the one row cartridges() counts.
        sql("INSERT INTO T_RES_CIMOM2NAMESPACE (CIMOM_ID, CIM_NAMESPACE_ID, NAMESPACE) VALUES (7, 70, 'root/tape')");
        sql("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, NAME, NAME_FORMAT, TAPE_LIBRARY_ID, PROBE_STATUS) VALUES (1, 'lib-c', 3, 5, '1')");
        sql("INSERT INTO T_RES_CIMKEY_TAPE_LIBRARY (TAPE_LIBRARY_ID, CIM_NAMESPACE_ID) VALUES (5, 70)");
        sql("INSERT INTO T_RES_TAPE_CARTRIDGE (TAPE_LIBRARY_ID, TAG, TAPE_CARTRIDGE_ID) VALUES (5, 'VOL001', 500)");
        // Started only after the seeding, so the services see the CIMOM, namespace and library
        // rows from the start.
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.cimom.listener.port");
    }

    /**
     * Each statement runs on its own pooled connection, is committed, and the connection is closed
     * in finally even when the statement fails.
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

    /**
     * Counts every cartridge row; after start that is the one seeded row.
     */
    static int cartridges() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT COUNT(*) FROM T_RES_TAPE_CARTRIDGE");
            rs.next();
            return rs.getInt(1);
        } finally {
            con.close();
        }
    }

    static int post(String id) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(destination + id).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/xml; charset=utf-8");
        OutputStream o = c.getOutputStream();
        o.write(INDICATION.getBytes("UTF-8"));
        o.close();
        return c.getResponseCode();
    }

    /** Posts the indication until the listener answers the status (its registrator's job runs asynchronously). */
    static int postUntil(String id, int status) throws Exception {
        int got = post(id);
        // Up to 50 retries 100 ms apart, about five seconds plus request time; the last status is
        // returned for the caller to assert, whether or not it matched.
        for (int i = 0; i < 50 && got != status; i++) {
            Thread.sleep(100);
            got = post(id);
        }
        return got;
    }

    @Test
    public void indicationOfAnAddedCimomReachesTheTapeHandlers() throws Exception {
        // CIMOM 7 exists only in the database so far, so the listener has no destination for it
        // yet.
        assertEquals("no listener destination before the CIMOM is added", 404, post("7"));
        ICIMOMMgmtService cimoms = (ICIMOMMgmtService) ServiceRegistry.bind("localhost", manager.getListenerPort(), "DiskManagerService",
                ICIMOMMgmtService.class);
        CIMOM cimom = new CIMOM();
        cimom.setServiceUrl("http://127.0.0.1:5988");
        // The URL equals the seeded row's, and the id returned is that row's 7.
        assertArrayEquals(new String[] { "7" }, cimoms.addCIMOMs(new CIMOM[] { cimom }));

        assertEquals(200, postUntil("7", 200));
        // Up to 100 checks 100 ms apart for the deletion handlers to remove the cartridge.
        for (int i = 0; i < 100 && cartridges() > 0; i++)
            Thread.sleep(100);
        assertEquals("the changer deletion handler removed the library's cartridges", 0, cartridges());

        // Deleting the CIMOM is expected to remove its listener destination, which the polling
        // below sees as a 404.
        cimoms.deleteCIMOMs(new String[] { "7" });
        assertEquals(404, postUntil("7", 404));
    }

    /** A CIMOM that no discovery has given a namespace row listens in the interop namespace it was added with. */
    @Test
    public void indicationOfANewCimomIsAccepted() throws Exception {
        ICIMOMMgmtService cimoms = (ICIMOMMgmtService) ServiceRegistry.bind("localhost", manager.getListenerPort(), "DiskManagerService",
                ICIMOMMgmtService.class);
        CIMOM cimom = new CIMOM();
        cimom.setServiceUrl("http://127.0.0.1:15988");
        cimom.setInteropSchemaNamespace("root/interop");
        // The returned id is used as the listener path, since no namespace row exists for this
        // CIMOM.
        String id = cimoms.addCIMOMs(new CIMOM[] { cimom })[0];
        assertEquals(200, postUntil(id, 200));
    }
}
