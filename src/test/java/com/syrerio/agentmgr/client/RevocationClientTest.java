/*
 * Starts an AgentManagerServer on a free port before each test, serving a Revocations object at
 * the revocation URI, and initializes a RevocationClient with the CertManagement properties
 * pointing there. The tests check that the serial and announce flag arrive, that an error reported
 * in RemoteResults turns into AgentManagerException, and that a client given no configuration
 * throws NotRegisteredException when called. @After shuts the server down.
 */
package com.syrerio.agentmgr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import agentmgrserver.AgentManagerServer;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.net.SocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * RevocationClient revokes a certificate through CertificateRevocationProxy (WSDL from
 * wsdl/CertificateRevocation.wsdl, SOAP on the pvcws stack) at the loopback agent-manager stand-in.
 */
public class RevocationClientTest {

    /** What the stand-in answers: records revoked serial numbers, reports an error for "bad". */
    public static class Revocations implements CertificateRevocation {
        /**
         * Records each call as serial/flag, in call order, e.g. "1A2B/true".
         */
        final List revoked = new ArrayList();
        public RemoteResults revokeCertificateBySN(String certSN, boolean announce) {
            RemoteResults rr = new RemoteResults();
            // The error is carried inside the returned RemoteResults rather than thrown; the
            // client is what turns it into an exception.
            if ("bad".equals(certSN)) {
                rr.setExceptionClass("CertManagementException");
                rr.setExceptionMessage("unknown serial " + certSN);
            } else {
                revoked.add(certSN + "/" + announce);
            }
            return rr;
        }
        /**
         * The other two revocation calls return empty results.
         */
        public RemoteResults revokeCertificateByAgentID(byte[] agentID) { return new RemoteResults(); }
        public RemoteResults revokeCertificateByOSID(byte[] osGuid) { return new RemoteResults(); }
    }

    private AgentManagerServer server;
    private final Revocations answers = new Revocations();
    private final RevocationClient client = new RevocationClient();

    @Before
    public void start() throws Exception {
        // Binding port 0 and closing it yields a port for the server to bind.
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        server = new AgentManagerServer(port);
        server.offer("/AgentMgr/CertificateRevocation", CertificateRevocation.class, answers);
        Properties env = new Properties();
        env.setProperty("CertManagement.Host", "localhost");
        // The client finds the service through these three properties: host, revoke URI and revoke
        // port.
        env.setProperty("CertManagement.Revoke.URI", "/AgentMgr/CertificateRevocation");
        env.setProperty("CertManagement.Revoke.Port", String.valueOf(port));
        // Every test starts with this client already initialized, except the last, which builds
        // its own.
        client.initialize(SocketFactory.getDefault(), env);
    }

    @After
    public void stop() {
        server.shutdown();
    }

    @Test
    public void revokesBySerialNumber() throws Exception {
        client.revokeCertificateBySN("1A2B", true);
        // Both the serial number and the announce flag reach the server unchanged.
        assertEquals("[1A2B/true]", answers.revoked.toString());
    }

    @Test
    public void serverErrorBecomesAgentManagerException() throws Exception {
        try {
            client.revokeCertificateBySN("bad", false);
            fail();
        } catch (AgentManagerException e) {
            // The exception message carries the text the server put in RemoteResults.
            assertTrue(e.getMessage(), e.getMessage().contains("unknown serial bad"));
        }
    }

    @Test(expected = NotRegisteredException.class)
    public void unregisteredClientHasNoProxy() throws Exception {
        RevocationClient c = new RevocationClient();
        // initialize accepts empty properties without error; the missing configuration only
        // surfaces when a revocation is attempted.
        c.initialize(SocketFactory.getDefault(), new Properties());
        c.revokeCertificateBySN("1A2B", true);
    }
}
