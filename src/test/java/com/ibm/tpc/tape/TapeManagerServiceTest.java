/*
 * Runs the tape manager service inside the service host over an in-memory H2 repository. The
 * repository is seeded with three libraries, CIMOM registrations and one cartridge. Tests reach
 * the service through remote CLI and API bindings, the local binding and the Router job
 * dispatcher, and call its indication handlers and reporting class directly. Library 5 (lib-b) and
 * library 7 (lib-c) map through namespace rows to CIMOMs 2 and 3 on loopback ports; library 6
 * (lib-a) has no mapping. All tests share one database and some add rows, such as the licence row,
 * extra libraries, drives and cartridges. For that reason, the checks count only rows tied to
 * their own names or ids, or accept extra rows.
 */
package com.ibm.tpc.tape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.HandlingResult;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaChanger;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;
import com.ibm.tpc.tape.api.ITapeManagerService;
import com.ibm.tpc.tape.monitor.ChangerDeviceIndicationHandler;
import com.ibm.tpc.tape.monitor.PhysicalMediaCreationHandler;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.interfaces.ICliDispatcher;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.jms.ObjectMessage;
import javax.wbem.CloseableIterator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sblim.cimclient.internal.wbem.indications.CIMEvent;

/**
 * The tape manager as the service host runs it (H2 repository): the CLI lists the libraries, a
 * licensed call is refused at the host's gate, a deletion indication from the library's CIMOM
 * reaches the tape handlers.
 */
public class TapeManagerServiceTest {

    private static TSNMServiceManager manager;

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:tapemgr;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "TapeManagerService=" + TapeManagerService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // Drops any pool built by an earlier test class, so the rows below go to this class's
        // database URL.
        DBConnPoolDataSource.closeInstance();
        // lib-b starts with probe status '0' and lib-a and lib-c with '1'. The CLI test checks
        // that startup leaves no '0' behind.
        sql("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, NAME, NAME_FORMAT, TAPE_LIBRARY_ID, PROBE_STATUS) VALUES"
                + " (1, 'lib-b', 3, 5, '0'), (1, 'lib-a', 3, 6, '1'), (1, 'lib-c', 3, 7, '1')");
        // Two CIMOMs on loopback ports. The probe and discovery tests expect these to give no
        // answer.
        sql("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL) VALUES (2, 'http://127.0.0.1:5988'), (3, 'http://127.0.0.1:5989')");
        sql("INSERT INTO T_RES_CIMOM2NAMESPACE (CIMOM_ID, CIM_NAMESPACE_ID, NAMESPACE) VALUES (2, 70, 'root/tape'), (3, 71, 'root/tape')");
        // Library 5 reaches CIMOM 2 through namespace 70, and library 7 reaches CIMOM 3 through
        // namespace 71.
        sql("INSERT INTO T_RES_CIMKEY_TAPE_LIBRARY (TAPE_LIBRARY_ID, CIM_NAMESPACE_ID) VALUES (5, 70), (7, 71)");
        // Cartridge VOL001 in lib-c, which the deletion test expects to be removed.
        sql("INSERT INTO T_RES_TAPE_CARTRIDGE (TAPE_LIBRARY_ID, TAG, TAPE_CARTRIDGE_ID) VALUES (7, 'VOL001', 500)");
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    private static void sql(String pSQL) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        Statement st = con.getConnection().createStatement();
        st.executeUpdate(pSQL);
        st.close();
        con.commit();
        con.close();
    }

    /**
     * Returns the first column of the first row. A COUNT(*) query always yields exactly one row.
     */
    private static int count(String pSQL) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        ResultSet rs = con.getConnection().createStatement().executeQuery(pSQL);
        rs.next();
        int n = rs.getInt(1);
        con.close();
        return n;
    }

    @Test
    public void cliListsTheLibrariesAndTheHostRefusesUnlicensedCalls() throws Exception {
        // Two bindings to the same service name under different interfaces, both going through the
        // host's listener and its licence gate.
        ICliDispatcher cli = (ICliDispatcher) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "TapeManagerService", ICliDispatcher.class);
        ITapeManagerService remote = (ITapeManagerService) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "TapeManagerService", ITapeManagerService.class);
        // Only this test inserts the licence row, and it does so below, so both calls here are
        // refused whatever order the tests run in.
        try {
            remote.getTapeLibraries();
            fail("listed without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        try {
            cli.dispatch("listTapeLibraries", null);
            fail("the CLI ran without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }

        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // With product index 0 recorded, the same CLI call now passes the gate.
        String out = cli.dispatch("listTapeLibraries", null);
        System.out.println("listTapeLibraries:\n" + out);
        // One "name+format" line per library, in name order, so lib-a precedes lib-b. startsWith
        // allows lib-c and any libraries other tests add after them.
        assertTrue(out, out.startsWith("lib-a+3\nlib-b+3\n"));
        // The argument is a 1-based position in that list: "2" is lib-b, whose id is 5.
        assertTrue(cli.dispatch("attrsOfTapeLibrary", new String[] { "2" }).contains("TAPE_LIBRARY_ID=5"));
        // Position 9 is past the end of the list, so an error string comes back instead of an
        // exception.
        assertTrue(cli.dispatch("attrsOfTapeLibrary", new String[] { "9" }).startsWith("Error, argument must be between 1 and"));
        // the startup marked the interrupted probe of lib-b as ended
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TAPE_LIBRARY WHERE PROBE_STATUS = '0'"));
    }

    @Test
    public void deletionIndicationOfTheLibraryRemovesItsCartridges() throws Exception {
        CIMObjectPath source = new CIMObjectPath(null, "root/tape", "VENDOR_ComputerSystem",
                new CIMProperty<?>[] { new CIMProperty<String>("Name", CIMDataType.STRING_T, "lib-c") });
        CIMInstance indication = new CIMInstance(new CIMObjectPath("CIM_InstDeletion", "root/tape"), new CIMProperty<?>[] {
                new CIMProperty<Object>("SourceInstance", CIMDataType.STRING_T, new CIMInstance(source, new CIMProperty<?>[0])) });
        // The event comes from CIMOM "3" at the 5989 URL in root/tape, and no CIM client is given.
        // The deletion of lib-c is expected to need only the repository.
        final CIMIndicationEvent event = new CIMIndicationEvent(new CIMEvent(indication, "3", InetAddress.getByName("127.0.0.1")),
                new CIMIndicationEvent.CIMOM("3", "http://127.0.0.1:5989", 0), "root/tape", null);
        // The proxy answers getObject with the event and every other method with null, so
        // onMessage runs without a broker.
        ObjectMessage msg = (ObjectMessage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ObjectMessage.class },
                new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) {
                        return m.getName().equals("getObject") ? event : null;
                    }
                });
        TapeManagerService service = (TapeManagerService) ServiceRegistry.bindLocal("TapeManagerService", TapeManagerService.class);
        service.onMessage(msg);
        // The handling finishes after onMessage returns, so the loop polls up to 100 times, 100 ms
        // apart, until the cartridge table is empty.
        for (int i = 0; i < 100 && count("SELECT COUNT(*) FROM T_RES_TAPE_CARTRIDGE") > 0; i++)
            Thread.sleep(100);
        assertEquals(0, count("SELECT COUNT(*) FROM T_RES_TAPE_CARTRIDGE"));
    }

    @Test
    public void theChangerDevicesOfALibraryAreFoundByItsId() throws Exception {
        // Changer 5 with device id chg-9 in library 9, which has no library row.
        sql("INSERT INTO T_RES_TAPE_MEDIA_CHANGER (DEVICE_ID, LOCATION_ID, TAPE_LIBRARY_ID, TAPE_MEDIA_CHANGER_ID) VALUES ('chg-9', 91, 9, 5)");
        final DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // An anonymous subclass whose instance initializer calls the handler's lookups with
            // the open connection; all constructor arguments are null.
            new ChangerDeviceIndicationHandler(null, null, null) {{
                TapeMediaChanger changer = getChangerDevice(con, new int[] { 9 });
                assertEquals("chg-9", changer.getDeviceId());
                assertArrayEquals(new int[] { 5 }, getAffectedChangerDevices(con, changer));
            }};
        } finally {
            con.close();
        }
    }

    @Test
    public void creationIndicationOfACartridgeInNoLocationStoresTheCartridge() throws Exception {
        final CIMObjectPath chassis = new CIMObjectPath(null, "root/tape", "CIM_Chassis", new CIMProperty<?>[0]);
        final CIMObjectPath profile = new CIMObjectPath(null, "root/interop", "CIM_RegisteredProfile", new CIMProperty<?>[0]);
        // Name lib-c with format "3" matches library row 7, which is where the created cartridge
        // is expected to be stored.
        final CIMInstance library = new CIMInstance(new CIMObjectPath(null, "root/tape", "CIM_TapeLibrary", new CIMProperty<?>[0]),
                new CIMProperty<?>[] { new CIMProperty<String>("Name", CIMDataType.STRING_T, "lib-c"),
                        new CIMProperty<String>("NameFormat", CIMDataType.STRING_T, "3") });
        // The client answers without contacting a CIMOM. associatorNames gives the chassis when
        // asked for CIM_Chassis and the profile otherwise. associators gives the library only for
        // CIM_ComputerSystem and nothing otherwise, and getInstance reports RegisteredVersion 1.1
        // for any path.
        CIMClientWrapper client = new CIMClientWrapper(null, null, "http://127.0.0.1:5989", "root/tape") {
            public CloseableIterator associatorNames(CIMObjectPath p, String a, String pResult, String r, String rr, LogTraceHelper l) {
                return iterator(pResult.equals("CIM_Chassis") ? chassis : profile);
            }
            public CloseableIterator associators(CIMObjectPath p, String a, String pResult, String r, String rr, boolean q, boolean o,
                    String[] pl, LogTraceHelper l) {
                return iterator(pResult.equals("CIM_ComputerSystem") ? library : null); // the cartridge is in no location
            }
            public CIMInstance getInstance(CIMObjectPath p, boolean lo, boolean o, String[] pl, LogTraceHelper l) {
                return new CIMInstance(p, new CIMProperty<?>[] { new CIMProperty<String>("RegisteredVersion", CIMDataType.STRING_T, "1.1") });
            }
        };
        CIMInstance tape = new CIMInstance(new CIMObjectPath(null, "root/tape", "CIM_PhysicalTape", new CIMProperty<?>[0]),
                new CIMProperty<?>[] { new CIMProperty<String>("Tag", CIMDataType.STRING_T, "VOL900") });
        CIMInstance indication = new CIMInstance(new CIMObjectPath("CIM_InstCreation", "root/tape"), new CIMProperty<?>[] {
                new CIMProperty<Object>("SourceInstance", CIMDataType.STRING_T, tape) });
        CIMIndicationEvent event = new CIMIndicationEvent(new CIMEvent(indication, "3", InetAddress.getByName("127.0.0.1")),
                new CIMIndicationEvent.CIMOM("3", "http://127.0.0.1:5989", 0), "root/tape", client);
        // The creation of VOL900 is handled synchronously. It should succeed and leave exactly one
        // cartridge row under library 7.
        assertEquals(HandlingResult.SUCCESS, new PhysicalMediaCreationHandler("CIM_InstCreation", "CIM_PhysicalTape", event).handle(null, "T1"));
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_TAPE_CARTRIDGE WHERE TAPE_LIBRARY_ID = 7 AND TAG = 'VOL900'"));
    }

    /**
     * Wraps zero or one element as a CloseableIterator: a null element gives an empty iterator,
     * and close does nothing.
     */
    private static CloseableIterator iterator(Object pElement) {
        final Iterator it = (pElement == null ? Collections.emptyList() : Collections.singletonList(pElement)).iterator();
        return new CloseableIterator() {
            public boolean hasNext() { return it.hasNext(); }
            public Object next() { return it.next(); }
            public void close() { }
        };
    }

    @Test
    public void probeThroughAnUnreachableCimomFailsAndEndsTheProbeStatus() throws Exception {
        Hashtable params = new Hashtable();
        // Libraries are named by the "name+format" keys the CLI prints; sub-results come back in
        // this order.
        params.put("TAPELIBRARY", new String[] { "lib-b+3", "lib-a+3" });
        params.put("COLLTYPE", Integer.valueOf(2));
        // perform returns the job ids, and waitTilComplete blocks until the job ends. The result
        // is stored under "id0:id1", since the char ':' is appended to a String.
        String[] ids = Router.getRouter().perform("collectDataFromTapeLibrary", params, null);
        Router.getRouter().waitTilComplete(ids);
        TPCResult r = (TPCResult) ServiceUtils.jobResults.get(ids[0] + ':' + ids[1]);
        assertEquals(1, r.getRc());
        TPCResult libB = (TPCResult) r.getResults()[0];
        System.out.println("probe lib-b: " + libB.getTPCMessage());
        assertEquals(1, libB.getRc()); // its CIMOM does not answer
        // 10002 is the code for lib-a, which has no CIMOM mapping.
        assertEquals(10002, ((TPCResult) r.getResults()[1]).getRc()); // lib-a has no CIMOM
        // lib-b's probe is closed even though it failed: PROBE_STATUS is '1' and COLLECTION_STATUS
        // is 9.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_TAPE_LIBRARY WHERE NAME = 'lib-b' AND PROBE_STATUS = '1' AND COLLECTION_STATUS = 9"));
    }

    @Test
    public void probeFailingOutsideTheCimCallsEndsTheProbeStatus() throws Exception {
        // a CIMOM registered without the scheme in its URL: the client cannot be made
        sql("INSERT INTO T_RES_TAPE_LIBRARY (MODEL_ID, NAME, NAME_FORMAT, TAPE_LIBRARY_ID, PROBE_STATUS) VALUES (1, 'lib-d', 3, 8, '1')");
        // CIMOM 4's URL has no scheme. Through namespace 72 it is the only CIMOM for lib-d (id 8).
        sql("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL) VALUES (4, '127.0.0.1:5988')");
        sql("INSERT INTO T_RES_CIMOM2NAMESPACE (CIMOM_ID, CIM_NAMESPACE_ID, NAMESPACE) VALUES (4, 72, 'root/tape')");
        sql("INSERT INTO T_RES_CIMKEY_TAPE_LIBRARY (TAPE_LIBRARY_ID, CIM_NAMESPACE_ID) VALUES (8, 72)");
        Hashtable params = new Hashtable();
        params.put("TAPELIBRARY", new String[] { "lib-d+3" });
        params.put("COLLTYPE", Integer.valueOf(2));
        String[] ids = Router.getRouter().perform("collectDataFromTapeLibrary", params, null);
        Router.getRouter().waitTilComplete(ids);
        // The failure happens before any CIM call, yet it leaves the same end state as the
        // unreachable CIMOM does.
        assertEquals(1, count("SELECT COUNT(*) FROM T_RES_TAPE_LIBRARY WHERE NAME = 'lib-d' AND PROBE_STATUS = '1' AND COLLECTION_STATUS = 9"));
    }

    @Test
    public void discoveryThroughAnUnreachableCimomFails() throws Exception {
        Hashtable params = new Hashtable();
        // Discovery through CIMOM 2 alone, whose port gives no answer.
        params.put("CIMOMID_PARAM", new String[] { "2" });
        params.put("Type", "ToplevelALL");
        String[] ids = Router.getRouter().perform("dispatchDiscoveryProcess", params, null);
        Router.getRouter().waitTilComplete(ids);
        TPCResult r = (TPCResult) ServiceUtils.jobResults.get(ids[0] + ':' + ids[1]);
        assertEquals(1, r.getRc());
        assertEquals(1, ((TPCResult) r.getResults()[0]).getRc());
    }

    @Test
    public void reportsFilterByColumnsAndRejectUnknownOnes() throws Exception {
        // Two drives in lib-a (id 6), which component type 1 is expected to return.
        sql("INSERT INTO T_RES_TAPE_DRIVE (TAPE_DRIVE_ID, DEVICE_ID, TAPE_LIBRARY_ID) VALUES (61, 'drv-61', 6), (62, 'drv-62', 6)");
        // The reporting class is created directly and reads the shared database without going
        // through the host.
        TapeReportingService rep = new TapeReportingService();
        HashMap where = new HashMap();
        where.put("name", "lib-a");
        // The filter key "name" selects by library name; the result holds lib-a's "name+format"
        // key and nothing else.
        assertEquals("lib-a+3", rep.getTapeLibraries(where)[0]);
        assertEquals(1, rep.getTapeLibraries(where).length);
        assertEquals(2, rep.getComponents(1, "lib-a+3", null).length);
        // Maps component id 62 to its device id.
        assertEquals("drv-62", rep.getComponentNodes(1, new String[] { "62" })[0]);
        assertEquals("lib-a", rep.getTapeLibraryAttributes(new String[] { "lib-a+3" }, new String[] { "NAME" })[0].get("NAME"));
        where.put("NO_SUCH_COLUMN", "x");
        try {
            // The filter map now holds a key that is not a column of the table, so the call must
            // throw InvalidParameterException.
            rep.getTapeLibraries(where);
            fail("an unknown column was accepted");
        } catch (InvalidParameterException e) {
            // the column names are checked against the table
        }
        try {
            // Component type 9 is outside types 1 to 5 and is rejected.
            rep.getComponents(9, "lib-a+3", null);
            fail("an unknown component type was accepted");
        } catch (InvalidParameterException e) {
            // types 1 to 5
        }
    }
}
