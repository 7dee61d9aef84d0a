/*
 * Starts one TSNMServiceManager for the whole class over an in-memory H2 database, with its
 * services read from the tpc.services property. The tests then exercise ServiceRegistry against
 * it: local lookups, remote binding through the listener port, the gate in dispatch that checks
 * licence, role and authentication, and the classes the listener will deserialize. EchoService is
 * the only service that can be loaded. Its role and licence maps put inventory behind the
 * DISK_ADMIN role and the TPCDISKBM licence and leave echo open. Every test uses the shared
 * manager and port set up in start.
 */
package com.syrerio.sanmgmt.middleware.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.sanmgmt.middleware.interfaces.IServiceManager;

import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

import com.syrerio.sanmgmt.middleware.data.ServiceRegistry.Call;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service host: the start registers and starts the services of its settings, lookups,
 * the role and licence gate, and a call over loopback.
 */
public class ServiceRegistryTest {

    public interface Echo {
        String echo(String text);

        String inventory();
    }

    /** A service whose inventory needs the disk administrator role and the disk licence. */
    public static class EchoService implements IService, Echo {
        /**
         * Holds the run status that startup sets to 8 and shutdown sets to 10; the tests expect 8
         * after the manager starts.
         */
        private final Status status = new Status(5, 6);

        public String echo(String text) {
            return "echo " + text;
        }

        public String inventory() {
            return "3 disks";
        }

        /**
         * Returns two tables keyed by method name, roles at index 0 and licences at index 1. echo
         * has no entry in either table.
         */
        public Hashtable[] getRoleAndLicenseMaps() {
            Hashtable roles = new Hashtable();
            Hashtable licenses = new Hashtable();
            roles.put("inventory", new Integer(TPCRoleChecker.DISK_ADMIN));
            licenses.put("inventory", new Integer(TPCLUMInfoChecker.TPCDISKBM));
            return new Hashtable[] { roles, licenses };
        }

        public boolean startup() {
            status.setRunStatus(8);
            return true;
        }

        public boolean shutdown() {
            status.setRunStatus(10);
            return true;
        }

        public Status getStatus() {
            return status;
        }

        public String getName() {
            return "Echo";
        }

        public String getLocalizedName(Locale locale) {
            return "Echo";
        }

        public String getDescription() {
            return "echo";
        }

        public String getLocalizedDescription(Locale locale) {
            return "echo";
        }

        public String getVersion() {
            return "1";
        }

        public String getStats() {
            return "OK";
        }

        public boolean saveState() {
            return false;
        }

        public boolean restore() {
            return false;
        }

        public boolean remove() {
            return false;
        }
    }

    private static TSNMServiceManager manager;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:hosttest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        // The Missing entry names a class that does not exist, yet only Echo is listed afterwards,
        // so an unloadable entry is skipped without failing start.
        System.setProperty("tpc.services", "Echo=" + EchoService.class.getName()
                + ", Missing=com.example.NoSuchService");
        // The default system context uses the same password as tpc.host.auth.password, so calls
        // made with that context authenticate.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        manager = TSNMServiceManager.getInstance();
        // start is given 0, and the actual listener port is read back afterwards for the remote
        // tests.
        manager.start(0);
        port = manager.getListenerPort();
    }

    @AfterClass
    public static void stop() {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    @Test
    public void startRegistersAndStartsTheServicesThatExist() {
        assertArrayEquals(new String[] { "Echo" }, manager.getListOfServices());
        Echo echo = (Echo) ServiceRegistry.bindLocal("Echo", Echo.class);
        assertEquals(8, ((IService) echo).getStatus().getRunStatus());
        // The manager itself is reachable under the name ServiceManager.
        assertSame(manager, ServiceRegistry.bindLocal("ServiceManager", IServiceManager.class));
        assertEquals(8, ((Status) manager.getServiceProperties("Echo", Locale.ENGLISH).get("RunStatus")).getRunStatus());
    }

    @Test
    public void unknownNamesAreNotFound() {
        assertNull(ServiceRegistry.bindLocal("Missing", IService.class));
        // Binding Echo with an interface it does not implement gives null instead of throwing.
        assertNull(ServiceRegistry.bindLocal("Echo", IServiceManager.class));
        assertNull(ServiceRegistry.bind("localhost", port, "NoSuchService", Echo.class));
    }

    @Test
    public void gateNeedsLicenceRoleAndAuthentication() throws Exception {
        Call call = call("inventory", new SystemSecurityContext("secret"));
        // inventory passes with the TPCDISKBM licence but is refused with TPCDEVICEBM or -1, so
        // the licence has to match the method's entry.
        assertEquals("3 disks", ServiceRegistry.dispatch(call, TPCLUMInfoChecker.TPCDISKBM));
        refused(call, TPCLUMInfoChecker.TPCDEVICEBM);
        refused(call, -1);
        // echo has no licence entry, so it passes with licence 0. A context built from the
        // encrypted password is accepted as well.
        assertEquals("echo x", ServiceRegistry.dispatch(call("echo",
                new SystemSecurityContext(com.syrerio.srm.util.SRMCrypto.encrypt("secret"))), 0));
        // A wrong password, or a user context for an unknown user, is refused even for echo, which
        // needs no role or licence.
        refused(call("echo", new SystemSecurityContext("wrong")), TPCLUMInfoChecker.TPCDISKBM);
        refused(call("echo", new UserSecurityContext("nobody", "x")), TPCLUMInfoChecker.TPCDISKBM);
        // By these cases, DISK_ADMIN grants DISK_VIEWER but not the reverse, DATA_ADMIN does not
        // grant DISK_VIEWER, and TPC_ADMIN does not grant SUPERUSER.
        assertTrue(TPCRoleChecker.grants(TPCRoleChecker.DISK_ADMIN, TPCRoleChecker.DISK_VIEWER));
        assertTrue(!TPCRoleChecker.grants(TPCRoleChecker.DISK_VIEWER, TPCRoleChecker.DISK_ADMIN));
        assertTrue(!TPCRoleChecker.grants(TPCRoleChecker.DATA_ADMIN, TPCRoleChecker.DISK_VIEWER));
        assertTrue(!TPCRoleChecker.grants(TPCRoleChecker.TPC_ADMIN, TPCRoleChecker.SUPERUSER));
    }

    @Test
    public void remoteCallOverLoopback() {
        // This overload takes host and port as a single "host:port" string.
        Echo echo = (Echo) ServiceRegistry.bind("localhost:" + port, "Echo", Echo.class);
        assertEquals("echo hi", echo.echo("hi"));
        IServiceManager remoteManager = (IServiceManager) ServiceRegistry.bind("localhost", port,
                "ServiceManager", IServiceManager.class);
        assertArrayEquals(new String[] { "Echo" }, remoteManager.getListOfServices());
        try {
            echo.inventory(); // this installation has no licence recorded
            fail("inventory ran without a licence");
        } catch (SecurityException e) {
            // The refusal reaches the remote caller as a SecurityException whose message contains
            // "not licensed".
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
    }

    @Test
    public void listenerReadsOnlyTheClassesOfACall() throws Exception {
        // A Calendar argument is accepted, so the reply holds TRUE, while a File argument is
        // rejected with an InvalidClassException in the second slot.
        assertEquals(Boolean.TRUE, sendBindCheck(Calendar.getInstance())[0]);
        Object[] reply = sendBindCheck(new java.io.File("x"));
        assertTrue(String.valueOf(reply[1]), reply[1] instanceof InvalidClassException);
    }

    /** Sends a bind check for Echo, carrying the argument, to the listener; the reply. */
    private static Object[] sendBindCheck(Object arg) throws Exception {
        Call call = call("echo", new SystemSecurityContext("secret"));
        // With the method cleared, the argument is the only payload being tested, and the listener
        // replies with an Object array.
        call.method = null;
        call.args = new Object[] { arg };
        Socket socket = new Socket("localhost", port);
        try {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(call);
            out.flush();
            return (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
        } finally {
            socket.close();
        }
    }

    private static Call call(String method, SecurityContext context) {
        Call call = new Call();
        call.service = "Echo";
        call.iface = Echo.class.getName();
        call.method = method;
        // The types are class names as strings, matching echo(String); inventory takes no
        // arguments.
        call.types = method.equals("echo") ? new String[] { "java.lang.String" } : new String[0];
        call.args = method.equals("echo") ? new Object[] { "x" } : new Object[0];
        call.context = context;
        return call;
    }

    /**
     * Passes only if dispatch throws SecurityException; any other exception propagates and fails
     * the test.
     */
    private static void refused(Call call, int licenseInfo) throws Exception {
        try {
            ServiceRegistry.dispatch(call, licenseInfo);
            fail(call.method + " was not refused");
        } catch (SecurityException e) {
            // refused
        }
    }
}
