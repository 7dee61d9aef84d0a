/*
 * Starts an AgentManagerServer on a free local port before each test and shuts it down after, then
 * drives CredentialServiceImpl against it through a Properties environment that aims every client
 * endpoint at that one port. One Registrar answers registration, trusted-certificate, CRL and
 * revocation requests. A manager-query endpoint is served from empty Properties. The tests check
 * registration with the right password, revocation seen after a CRL renewal, a second service
 * instance reusing what the first stored, and refusal of a wrong password.
 */
package com.syrerio.agentmgr.credentialmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentmgrserver.AgentManagerServer;
import agentmgrserver.CertificateAuthority;
import agentmgrserver.Registrar;
import com.syrerio.agent.mgrclient.MgrClientService;
import com.syrerio.agentmgr.client.RevocationClient;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.util.security.CertExtensionHelper;
import com.syrerio.agentmgr.util.security.DESEncrypter;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;
import java.net.ServerSocket;
import java.security.cert.X509Certificate;
import java.util.Properties;
import javax.net.SocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CredentialServiceImpl registers the agent with the loopback agent-manager stand-in
 * (trust store download, manager configuration, key pair, certificate), and the credentials it
 * keeps name this host and agent; a certificate revoked through RevocationClient shows up in the
 * CRL the agent renews.
 */
public class CredentialServiceImplTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AgentManagerServer server;
    private int port;

    @Before
    public void start() throws Exception {
        // These properties are JVM-wide and are set before any CredentialServiceImpl is built.
        // Each test overwrites them with paths inside its own temporary folder, which JUnit
        // recreates for every test.
        System.setProperty("com.syrerio.agent.BaseDirectory", tmp.getRoot().getPath());
        System.setProperty("tivguid.file", tmp.getRoot() + "/guid");
        System.setProperty("agent.instance.file", tmp.getRoot() + "/config/instance.guid");
        // Binding to port 0 makes the OS pick a free port; the socket is closed at once so
        // AgentManagerServer can bind that same number.
        ServerSocket s = new ServerSocket(0);
        port = s.getLocalPort();
        s.close();
        server = new AgentManagerServer(port);
        // The same Registrar object issues certificates and answers CRL and revocation requests,
        // so a certificate issued at registration can later be revoked and then listed. Its
        // password "regpw" is what env must carry for registration to succeed.
        Registrar registrar = new Registrar(new CertificateAuthority("Test CA"), "regpw");
        server.offer("/AgentMgr/Registration", Registration.class, registrar);
        server.offer("/AgentMgr/TrustedCertificateQuery", TrustedCertificateQuery.class, registrar);
        server.offer("/AgentMgr/CRLRequest", CRLRequest.class, registrar);
        server.offer("/AgentMgr/CertificateRevocation", CertificateRevocation.class, registrar);
        server.offer("/AgentMgr/AgentManagerQuery", AgentManagerQuery.class,
                new AgentManagerServer.Configuration(new Properties()));
    }

    @After
    public void stop() {
        server.shutdown();
    }

    /**
     * Every port key gets the same number because all endpoints live on one server. The password
     * goes in DES-encrypted, not as plain text. env("regpw") matches the Registrar and
     * env("guess") does not.
     */
    private Properties env(String password) {
        Properties env = new Properties();
        String p = String.valueOf(port);
        env.setProperty("Registration.Server.Host", "localhost");
        env.setProperty("Registration.Server.Port", p);
        env.setProperty("Registration.Port", p);
        env.setProperty("Registration.URI", "/AgentMgr/Registration");
        env.setProperty("Registration.Server.PW", DESEncrypter.encrypt(password));
        env.setProperty("AgentManagerQuery.Port", p);
        env.setProperty("AgentManagerQuery.URI", "/AgentMgr/AgentManagerQuery");
        env.setProperty("ARS.port.public", p);
        env.setProperty("agent.ssl.truststore.download", "true");
        env.setProperty("CertManagement.Host", "localhost");
        env.setProperty("CertManagement.CRL.URI", "/AgentMgr/CRLRequest");
        env.setProperty("CertManagement.CRL.Port", p);
        env.setProperty("CertManagement.Revoke.URI", "/AgentMgr/CertificateRevocation");
        env.setProperty("CertManagement.Revoke.Port", p);
        return env;
    }

    @Test
    public void registersAndRevokedCertificateIsInTheRenewedCrl() throws Exception {
        Properties env = env("regpw");
        CredentialServiceImpl cs = new CredentialServiceImpl(env);
        cs.registerAgent(MgrClientService.getAgentDescription(null));
        // The result is ignored; the call only has to return without throwing, since after a
        // refused registration it throws AgentManagerException, as the last test shows.
        cs.hasValidCredentials();
        // The first credential must be the agent certificate: its extensions carry type "Agent"
        // and the host and instance IDs that GUIDHelper reports for this machine.
        X509Certificate cert = cs.getCredentials()[0];
        assertEquals("Agent", CertExtensionHelper.getTypeExtension(cert));
        assertEquals(GUIDHelper.getHostId(), CertExtensionHelper.getHostID(cert));
        assertEquals(GUIDHelper.getInstanceId(), CertExtensionHelper.getInstanceID(cert));
        assertFalse(cs.getCRL().isRevoked(cert));
        assertTrue(cs.isCertificateTrusted(cert));

        // Initialized with the same env, so its revocation request reaches the
        // CertificateRevocation endpoint on the test port.
        RevocationClient rc = new RevocationClient();
        rc.initialize(SocketFactory.getDefault(), env);
        // The serial number is sent in hexadecimal, so a serial of 255 goes out as "ff".
        rc.revokeCertificateBySN(cert.getSerialNumber().toString(16), true);
        // The revocation is only expected to show after renewCRL fetches the list again from the
        // CRL endpoint.
        cs.renewCRL();
        assertTrue(cs.getCRL().isRevoked(cert));
    }

    @Test
    public void serviceStartedOverStoredCredentialsTrustsTheirCertificate() throws Exception {
        CredentialServiceImpl cs = new CredentialServiceImpl(env("regpw"));
        cs.registerAgent(MgrClientService.getAgentDescription(null));
        X509Certificate cert = cs.getCredentials()[0];
        // The second service is built from the environment alone and never registers, yet trusts
        // the certificate, so it reads what the first one stored under the temporary directories
        // set in start.
        assertTrue(new CredentialServiceImpl(env("regpw")).isCertificateTrusted(cert));
    }

    @Test
    public void wrongRegistrationPasswordIsRefused() throws Exception {
        // "guess" differs from the Registrar's "regpw", so registration must fail with a message
        // naming the wrong password, and no usable credentials may remain afterwards.
        CredentialServiceImpl cs = new CredentialServiceImpl(env("guess"));
        try {
            cs.registerAgent(MgrClientService.getAgentDescription(null));
            fail();
        } catch (AgentManagerException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("wrong password"));
        }
        try {
            cs.hasValidCredentials();
            fail();
        } catch (AgentManagerException expected) {
        }
    }
}
