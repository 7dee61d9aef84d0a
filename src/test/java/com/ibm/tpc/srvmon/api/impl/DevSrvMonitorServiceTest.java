/*
 * Starts a service host on an in-memory H2 repository with only the DevSrvMonitor service, seeds
 * one storage subsystem row, then runs the same SQL query twice. Through a remote binding the test
 * expects a SecurityException mentioning "not licensed", since no licence row is written. Through
 * a local binding the answer is a zip whose first entry holds the rows as XML. All system
 * properties must be set before the manager starts, and the seeded row is committed before any
 * query reads it.
 */
package com.ibm.tpc.srvmon.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.srvmon.api.IDevSrvMonitorService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device server monitor as the service host runs it: a query refused at the host's licence
 * gate when no licence is recorded, and behind the gate answered from the repository (H2).
 */
public class DevSrvMonitorServiceTest {

    /**
     * Set once in the class setup and used by the teardown and by the test, which reads its
     * listener port for the remote binding.
     */
    private static TSNMServiceManager manager;

    @BeforeClass
    public static void start() throws Exception {
        // DB2 mode and the NON_KEYWORDS list let DB2-style repository SQL run on H2, and
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // so the row seeded below is still there when the test runs.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:devsrvmon;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "DevSrvMonitor=" + DevSrvMonitorService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        manager = TSNMServiceManager.getInstance();
        // No fixed port is assumed anywhere: the test reads the actual one back with
        // getListenerPort.
        manager.start(0);
        // The subsystem id 77 inserted here is the value the test later looks for as <c>77</c> in
        // the returned XML.
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBPreparedStatement st = con.prepareStatement("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME) VALUES (?, ?)");
        st.setInt(1, 77);
        st.setString(2, "ds8k");
        st.executeUpdate();
        st.close();
        // Committed before close, so the row is visible to the connections the service opens for
        // the query.
        con.commit();
        con.close();
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    @Test
    public void queryIsRefusedWithoutLicenceAndAnsweredBehindTheGate() throws Exception {
        // This binding goes through the host's listener port, so the call passes the licence gate
        // and is refused.
        IDevSrvMonitorService remote = (IDevSrvMonitorService) ServiceRegistry.bind("localhost",
                manager.getListenerPort(), "DevSrvMonitor", IDevSrvMonitorService.class);
        try {
            remote.retrieveDataThroughSQLQuery("SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM");
            fail("the query ran without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }

        // The in-process binding is expected to answer the same query with rc 0.
        IDevSrvMonitorService local = (IDevSrvMonitorService) ServiceRegistry.bindLocal("DevSrvMonitor",
                IDevSrvMonitorService.class);
        TPCResult r = local.retrieveDataThroughSQLQuery("SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM");
        assertEquals(0, r.getRc());
        // Element 0 of the results holds the zipped bytes, and only the first zip entry is read.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream((byte[]) r.getResults()[0]));
        zip.getNextEntry();
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end of the entry, which ends the loop, and the bytes gathered so
        // far form the XML text.
        for (int n; (n = zip.read(b)) > 0;)
            xml.write(b, 0, n);
        assertTrue(xml.toString(), xml.toString().contains("<row><c>77</c></row>"));
    }
}
