package com.ibm.tpc.sso.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.sso.ISingleSignOn;
import com.ibm.tpc.sso.LtpaCredential;
import com.ibm.tpc.sso.SingleSignOnException;
import com.ibm.ws.management.PortalServer;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The sign-on service as the service host runs it in the application server stand-in: logins go
 * through the server's "system.DEFAULT" login against its user registry (a users file), and with
 * the portal (TIP) configured, a change of the portal's administrative roles reaches the service
 * through the server's admin client and lands in the repository (H2).
 */
public class SingleSignOnServiceTest {

    private static TSNMServiceManager manager;
    private static PortalServer.SsoConfigSynchronizer portal;

    @BeforeClass
    public static void start() throws Exception {
        // One temp directory holds the user registry, portal settings, connector settings and
        // repository root.
        File dir = Files.createTempDirectory("sso").toFile();
        File users = new File(dir, "users.txt");
        // Each line is user:password:group.
        Files.write(users.toPath(), "tpcadmin:right:tpcadmins\n".getBytes());
        // the portal, with its own settings, at the host and port of the tipconnector settings
        File settings = new File(dir, "portal.properties");
        Files.write(new File(dir, "admin-authz.xml").toPath(), "<authorizations/>".getBytes());
        // "nogroup" is not in the users file, so tpcadmins is the first listed group the registry
        // knows. The path uses forward slashes because a properties file reads a backslash as an
        // escape.
        Files.write(settings.toPath(), ("activeUserRegistry=WIMUserRegistry\nrole.administrator=nogroup,tpcadmins\nadminAuthzXml="
                + new File(dir, "admin-authz.xml").getPath().replace('\\', '/') + "\n").getBytes());
        // Binding and closing a socket gives a port that is free at that moment, for the portal to
        // listen on.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        File tip = new File(dir, "tipconnector.properties");
        Files.write(tip.toPath(), ("host=localhost\nport=" + port + "\n").getBytes());
        // the server's own user, its password in the server's {xor} form of "right"
        Files.write(new File(dir, "soap.client.props").toPath(),
                "com.ibm.SOAP.loginUserid=tpcadmin\ncom.ibm.SOAP.loginPassword={xor}LTY4Nys=\n".getBytes());
        // The JAAS configuration comes from the test classpath.
        System.setProperty("java.security.auth.login.config", SingleSignOnServiceTest.class.getResource("/wsjaas.conf").toString());
        System.setProperty("was.users.file", users.getPath());
        System.setProperty("was.repository.root", new File(dir, "repository").getPath());
        // Points the service at the connector settings, which name the portal's host and port.
        System.setProperty(TIPConnectorConfig.FILE_PROPERTY, tip.getPath());
        portal = PortalServer.start("localhost", port, settings);

        System.setProperty("tpc.db.url", "jdbc:h2:mem:sso;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "SingleSignOnService=" + SingleSignOnService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
        // the state a valid device licence leaves behind
        DBConnection con = IOUtil.getConnection();
        con.getConnection().createStatement().executeUpdate("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        con.commit();
        con.close();
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    @Test
    public void loginsGoThroughTheServersUserRegistry() throws Exception {
        ISingleSignOn sso = (ISingleSignOn) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "SingleSignOnService", ISingleSignOn.class);
        // The credential carries the user, the group from the users file, and an expiry still in
        // the future.
        LtpaCredential credential = sso.authenticate("tpcadmin", "right");
        assertEquals("tpcadmin", credential.getPrincipal());
        assertArrayEquals(new String[] { "tpcadmins" }, credential.getGroups());
        assertTrue(credential.getExpiration().getTimeInMillis() > System.currentTimeMillis());
        // The LtpaToken2 from the first login authenticates by itself, with no password.
        assertEquals("tpcadmin", sso.authenticate(credential.getLtpaToken2()).getPrincipal());
        try {
            sso.authenticate("tpcadmin", "wrong");
            fail("a wrong password was accepted");
        } catch (SingleSignOnException e) {
            // A wrong password is reported with the SSO_AUTH_FAILED code.
            assertEquals(SingleSignOnException.SSO_AUTH_FAILED, e.getErrorCode());
        }
    }

    @Test
    public void portalRoleChangeSetsTheAdministratorGroup() throws Exception {
        // the service hears the portal once its heartbeat has connected there
        for (int i = 0; i < 60 && administratorGroup() == null; i++) {
            // The change is resent every 500 ms, for up to about 30 s, until the role row appears,
            // because earlier sends may reach no listener.
            portal.sendAdminAuthzChange();
            Thread.sleep(500);
        }
        // the administrator role maps to the first group the server's user registry knows
        assertEquals("tpcadmins", administratorGroup());
        // The portal's admin-authz.xml content is copied to cells/DefaultCell under the repository
        // root.
        assertEquals("<authorizations/>", new String(Files.readAllBytes(
                new File(System.getProperty("was.repository.root"), "cells/DefaultCell/admin-authz.xml").toPath())));
        // the role mappings, as the host loads them at its start, go to the portal's roles
        TPCRoles.getInstance().load();
        assertArrayEquals(new String[] { "tpcadmins" }, portal.getGroups("operator"));
        assertArrayEquals(new String[] { "tpcadmins" }, portal.getGroups("iscadmins"));
    }

    /**
     * Group mapped to role 1, or null while no such row exists.
     */
    static String administratorGroup() throws Exception {
        DBConnection con = IOUtil.getConnection();
        DBResultSet rs = con.prepareStatement("SELECT GROUP_NAME FROM T_RES_AUTH_ROLES WHERE ROLE_ID = 1").executeQuery();
        String group = rs.next() ? rs.getString(1) : null;
        rs.closeAll();
        con.close();
        return group;
    }
}
