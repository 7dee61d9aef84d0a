/*
 * Runs an AgentManagerServer on a free loopback port that offers one Registrar under two service
 * paths. AgentManagerUtil then downloads the certificate into a trust store and checks passwords,
 * once with the registration password (results 0) and once with wrong ones (results -1). The
 * stored certificate must equal the first one in the registrar's chain. After shutdown, a further
 * call must fail with the CannotContactAM message key.
 */
package com.ibm.tpc.ca.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import agentmgrserver.AgentManagerServer;
import agentmgrserver.CertificateAuthority;
import agentmgrserver.Registrar;
import com.syrerio.agentmgr.util.security.FileKeyStore;
import com.syrerio.agentmgr.wsdl.portdefs.Registration;
import com.syrerio.agentmgr.wsdl.portdefs.TrustedCertificateQuery;
import java.net.ServerSocket;
import org.junit.Test;

/**
 * The installer checks the agent manager's passwords at the loopback stand-in after
 * downloading its certificate into the temporary trust store.
 */
public class AgentManagerUtilTest {
    private static final String SVC = "/AgentMgr/AgentManagerQuery";

    @Test
    public void downloadsCertificateAndChecksPasswords() throws Exception {
        ServerSocket s = new ServerSocket(0);
        // Kept as a string, because the util methods take both ports as strings.
        String port = String.valueOf(s.getLocalPort());
        s.close();
        AgentManagerServer server = new AgentManagerServer(Integer.parseInt(port));
        // regpw is the password the first call passes and the one the trust store is opened with
        // below.
        Registrar registrar = new Registrar(new CertificateAuthority("Test CA"), "regpw");
        server.offer("/AgentMgr/Registration", Registration.class, registrar);
        server.offer("/AgentMgr/TrustedCertificateQuery", TrustedCertificateQuery.class, registrar);
        String tmp = System.getProperty("java.io.tmpdir");
        // the temporary trust store's folder is under java.io.tmpdir: one of this run's own
        System.setProperty("java.io.tmpdir", java.nio.file.Files.createTempDirectory("amutil").toString());
        // finally stops the server and restores java.io.tmpdir even when an assertion fails, since
        // both are process-wide.
        try {
            AgentManagerUtil am = new AgentManagerUtil();
            am.downloadCertVerifyPasswords("localhost", "regpw", "manager", "regpw", port, port, SVC,
                    "wsdl/AgentManagerQuery.wsdl", "agentcert", "amutilTest.jks", "Product");
            assertEquals(0, am.getAgentPassResult());
            assertEquals(0, am.getRmPassResult());
            // The directory string is joined straight to the file name, so it must end in a
            // separator.
            FileKeyStore ks = new FileKeyStore(am.getTempTruststoreDir() + "amutilTest.jks", "regpw".toCharArray());
            assertEquals(registrar.queryTrustedCertificates().certificateChain()[0], ks.getCertificate("agentcert"));

            // A fresh instance, so results from the first call cannot carry over.
            am = new AgentManagerUtil();
            am.downloadCertVerifyPasswords("localhost", "guess", "manager", "guess2", port, port, SVC,
                    "wsdl/AgentManagerQuery.wsdl", "agentcert", "amutilTest.jks", "Product");
            assertEquals(-1, am.getAgentPassResult());
            assertEquals(-1, am.getRmPassResult());
        } finally {
            server.shutdown();
            System.setProperty("java.io.tmpdir", tmp);
        }
        // The server is down by now, so the endpoint cannot be reached.
        try {
            new AgentManagerUtil().downloadCertVerifyAgentPassword("localhost", "regpw", port, port, SVC,
                    "wsdl/AgentManagerQuery.wsdl", "agentcert", "amutilTest.jks");
            fail();
        } catch (EndpointException e) {
            assertEquals("CannotContactAM", e.getMessageKey());
        }
    }
}
