/*
 * Starts the host's service manager with only ElementManagerMgmtService and checks the display
 * beans and the remote service over element managers and CIM agents kept in an in-memory H2
 * repository. start narrows tpc.services and sets the service address and host password. It then
 * seeds two element managers, one stored login and one agent before starting the manager, and stop
 * shuts the manager down and clears the properties. The first test reads through the static bean
 * lookups. The second reads through a remote binding, where a licence row decides whether calls
 * pass.
 */
package com.ibm.tpc.dmc.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.dmc.api.ElementManager;
import com.ibm.tpc.dmc.api.IElementManagerMgmtService;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.srm.util.SRMCrypto;

import java.util.Hashtable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The element-manager and CIM agent display beans over the service the host starts for them, and its licence gate. */
public class ElementManagerDetailsTest {

    /**
     * Shared by both tests and by stop; the second test reads its listener port to bind the remote
     * service.
     */
    static TSNMServiceManager manager;

    @BeforeClass
    public static void start() throws Exception {
        // the service as tpc.services of the host's settings names it, alone
        for (String entry : ServiceRegistry.getSetting("tpc.services").split(","))
            if (entry.trim().startsWith("ElementManagerMgmtService="))
                System.setProperty("tpc.services", entry.trim());
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.host.auth.password", "secret");
        // The default security context uses the same password as the tpc.host.auth.password
        // property set just above.
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        System.setProperty("tpc.db.url", "jdbc:h2:mem:emdetails;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        // Manager 5 has no stored login, and manager 6 has one for the user tpcadmin only.
        sql("INSERT INTO T_RES_REGISTERED_EM (EM_ID, EM_TYPE, REG_CIMOM_ID, URL) VALUES (?, 25, 0, ?)", 5, "https://192.0.2.10:443");
        sql("INSERT INTO T_RES_REGISTERED_EM (EM_ID, EM_TYPE, REG_CIMOM_ID, URL) VALUES (?, 25, 0, ?)", 6, "https://192.0.2.11:8443/Login");
        sql("INSERT INTO T_RES_EM_CREDENTIAL (EM_ID, TPC_USER, USER_ID, PASSWORD) VALUES (?, ?, ?, ?)", 6, "tpcadmin", "superuser",
                SRMCrypto.encrypt("passw0rd"));
        // The agent's display name and interop namespace are the values AgentDetails reports
        // later.
        sql("INSERT INTO T_RES_REGISTERED_CIMOM (REG_CIMOM_ID, SERVICE_URL, USER_ID, PASSWORD, DISPLAY_NAME, INTEROP_NAMESPACE, PENDING_DELETION)"
                + " VALUES (?, ?, ?, ?, ?, ?, 0)", 9, "https://192.0.2.20:5989", "cimuser", SRMCrypto.encrypt("cimpw"), "lab agent", "/root/ibm");
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.services");
        System.clearProperty("tpc.db.url");
    }

    /**
     * Binds the arguments in order as parameters 1, 2 and so on, and commits on each call, so the
     * rows are committed before a test reads them.
     */
    static void sql(String s, Object... a) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            DBPreparedStatement ps = con.prepareStatement(s);
            for (int i = 0; i < a.length; i++)
                ps.setObject(i + 1, a[i]);
            ps.executeUpdate();
            ps.close();
            con.commit();
        } finally {
            con.close();
        }
    }

    @Test
    public void managersTheirLoginsAndAgentsComeFromTheRepository() {
        assertEquals("https://192.0.2.10:443", ElementManagerDetails.getElementManager(5).getUrl());
        assertNull(ElementManagerDetails.getElementManager(7));
        // The stored URL of manager 6 ends in a path, yet the lookup by scheme, host and port
        // alone finds it.
        ElementManager em = ElementManagerDetails.getElementManagerbyUrl("https://192.0.2.11:8443");
        assertEquals(6, em.getId());

        ElementManagerDetails details = new ElementManagerDetails(em, ElementManagerDetails.getElementManagerCredentials(em, "tpcadmin"));
        assertEquals("superuser", details.getManagerUserName());
        assertEquals("passw0rd", details.getManagerUserPassword());
        // The host name and port are taken from the manager's URL, and the port stays a string.
        assertEquals("192.0.2.11", details.getManagerName());
        assertEquals("8443", details.getPort());
        // another user stored no login for it
        assertEquals("", new ElementManagerDetails(em, ElementManagerDetails.getElementManagerCredentials(em, "guest")).getManagerUserName());

        AgentDetails agent = new AgentDetails(AgentDetails.getCIMOM("https://192.0.2.20:5989"));
        assertEquals("cimuser", agent.getUsername());
        assertEquals("lab agent", agent.getDisplayName());
        assertEquals("/root/ibm", agent.getNamespace());
        // The port comes from the agent's service URL, and an unknown URL gives null rather than
        // an empty bean.
        assertEquals("5989", agent.getPort());
        assertNull(AgentDetails.getCIMOM("https://192.0.2.21:5989"));
    }

    /** Remote callers get the agents and the logins with the role and licence the disk manager requires for them. */
    @Test
    public void remoteCallersNeedTheDiskManagersRoleAndLicence() throws Exception {
        // The stub reaches the service through the manager's listener, so the calls below go
        // through its role and licence checks.
        IElementManagerMgmtService remote = (IElementManagerMgmtService) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "ElementManagerMgmtService", IElementManagerMgmtService.class);
        ElementManager em = new ElementManager();
        em.setId(6);
        // No T_RES_LICENSE_INFO row exists yet, so both calls are refused with a SecurityException
        // about the licence.
        try {
            remote.getCIMOMs();
            fail("the agents were listed without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        try {
            remote.getElementManagerCredentials(new ElementManager[] { em }, "tpcadmin");
            fail("the logins were answered without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        // The first map of each service is compared by method name: getCIMOMs must ask for what
        // the disk manager's getCIMOMs does, and getElementManagers for what its getNAPIs does.
        Hashtable disk = DiskManager.get().getRoleAndLicenseMaps()[0];
        Hashtable roles = ((IService) ServiceRegistry.bindLocal("ElementManagerMgmtService", IService.class)).getRoleAndLicenseMaps()[0];
        assertEquals(disk.get("getCIMOMs"), roles.get("getCIMOMs"));
        assertEquals(disk.get("getNAPIs"), roles.get("getElementManagers"));
        // a disk viewer may not read the logins (with their passwords) of other users
        assertTrue(!TPCRoleChecker.grants(TPCRoleChecker.DISK_VIEWER, ((Integer) roles.get("getElementManagerCredentials")).intValue()));

        // what the licence client records for a licensed device product (TPCDEVICEBM is bit 0)
        sql("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // With the licence row in place, the same calls answer with the agent's URL and with
        // manager 6's stored user for tpcadmin; the row stays for the rest of the class.
        assertEquals("https://192.0.2.20:5989", remote.getCIMOMs()[0].getServiceUrl());
        assertEquals("superuser", remote.getElementManagerCredentials(new ElementManager[] { em }, "tpcadmin")[0].getElementManagerUserId());
    }
}
