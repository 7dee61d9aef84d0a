package com.ibm.tpc.ca.util;

import com.syrerio.agentmgr.client.TrustedCertificateQueryClient;
import com.syrerio.agentmgr.credentialmgr.ARSPKIClient;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.util.security.FileKeyStore;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;

import java.io.File;
import java.net.InetAddress;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.util.Properties;
import javax.net.SocketFactory;

/**
 * Checks the passwords of an agent manager for an install: the agent registration password
 * and the resource manager's user and password, after downloading the agent manager's
 * certificate into a temporary trust store. A result is 0 (valid), 1 (valid with legacy
 * credentials) or -1 (not valid or not checked).
 * <p>
 * The certificate comes from the agent manager's TrustedCertificateQuery service on its public
 * port; the passwords are checked by registering with its Registration service on its
 * registration port (an agent with the agent password, a manager with the resource manager's
 * user and password). A refused registration gives -1; no way to reach the agent manager gives
 * an EndpointException "CannotContactAM".
 */
public class AgentManagerUtil {

    /**
     * Both stay -1 until their check completes. A check that throws before registering leaves the
     * old value.
     */
    private int agentPassResult = -1;
    private int rmPassResult = -1;
    /**
     * Under the JVM temp directory, e.g. "<tmpdir>/amtrust/". The trust store file name is
     * appended directly.
     */
    private final String tempTruststoreDir = System.getProperty("java.io.tmpdir") + File.separator
            + "amtrust" + File.separator;

    public void downloadCertVerifyPasswords(String host, String agentPassword, String rmUser, String rmPassword,
            String port, String publicPort, String servicePath, String wsdlPath, String certAlias,
            String truststoreName, String productName) throws EndpointException, AgentManagerException {
        // The certificate download and agent check come first. If they throw, the resource manager
        // check never runs and rmPassResult is unchanged.
        downloadCertVerifyAgentPassword(host, agentPassword, port, publicPort, servicePath, wsdlPath, certAlias,
                truststoreName);
        // Registers as a manager named productName with the resource manager's user and password.
        rmPassResult = register(host, port, servicePath, rmUser, rmPassword, productName);
    }

    public void downloadCertVerifyAgentPassword(String host, String agentPassword, String port, String publicPort,
            String servicePath, String wsdlPath, String certAlias, String truststoreName)
            throws EndpointException, AgentManagerException {
        Properties env = new Properties();
        env.setProperty("Registration.Host", host);
        // Only the ports are trimmed. Host and service path are passed exactly as given.
        env.setProperty("ARS.port.public", publicPort.trim());
        env.setProperty("AgentManagerQuery.URI", servicePath);
        TrustedCertificateQueryClient tqc = new TrustedCertificateQueryClient();
        tqc.initialize(SocketFactory.getDefault(), env);
        try {
            File trust = new File(tempTruststoreDir + truststoreName);
            // Any older store of that name is removed first, so the new one holds only this
            // certificate under this password. The delete result is ignored, so a missing file is
            // fine.
            trust.delete();
            // The agent password also serves as the trust store password.
            FileKeyStore fks = new FileKeyStore(trust.getPath(), agentPassword.toCharArray());
            // Only the first certificate of the returned chain is stored. An empty chain throws an
            // index exception, which the last catch wraps.
            fks.storeCertificate(tqc.queryTrustedCertificates().certificateChain()[0], certAlias);
            fks.store();
        } catch (AgentMgrCommException e) {
            throw new EndpointException("CannotContactAM", new String[] { host, publicPort }, e);
        } catch (AgentManagerException e) {
            // Rethrown unchanged so the general catch below does not wrap it a second time.
            throw e;
        } catch (Exception e) {
            throw new AgentManagerException(e);
        }
        // Registration only runs after the trust store has been written.
        agentPassResult = register(host, port, servicePath, null, agentPassword, null);
    }

    public int getAgentPassResult() {
        return agentPassResult;
    }

    public int getRmPassResult() {
        return rmPassResult;
    }

    /** The directory (ending with a separator) the trust store is downloaded to. */
    public String getTempTruststoreDir() {
        return tempTruststoreDir;
    }

    /**
     * Registers with the agent manager's Registration service next to servicePath: as a manager
     * named managerName with user and password, or as an agent with password when managerName is
     * null. Returns 0 when the registration is accepted, -1 when it is refused.
     */
    private int register(String host, String port, String servicePath, String user, String password,
            String managerName) throws EndpointException, AgentManagerException {
        Properties env = new Properties();
        env.setProperty("Registration.Host", host);
        env.setProperty("Registration.Port", port.trim());
        // For example, servicePath "/a/AgentManagerQuery" gives "/a/Registration". A path without
        // '/' makes substring throw here, outside the try.
        env.setProperty("Registration.URI", servicePath.substring(0, servicePath.lastIndexOf('/')) + "/Registration");
        ARSPKIClient reg = new ARSPKIClient();
        reg.initialize(SocketFactory.getDefault(), env);
        try {
            // Each check generates a new 2048-bit RSA key pair and sends only the public key.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(2048);
            PublicKey key = kpg.generateKeyPair().getPublic();
            EndpointDescription ep = new EndpointDescription();
            // The local host name is the OS GUID and, for an agent, also its ID.
            ep.setOsGuid(InetAddress.getLocalHost().getHostName());
            if (managerName == null) {
                AgentDescription agent = new AgentDescription();
                agent.setID(ep.getOsGuid());
                // For the agent check user is null, so only the password is checked.
                reg.registerAgent(user, password.toCharArray(), key, ep, agent);
            } else {
                ManagerDescription manager = new ManagerDescription();
                manager.setID(managerName);
                reg.registerManager(user, password.toCharArray(), key, ep, manager);
            }
            return 0;
        } catch (AgentMgrCommException e) {
            // Reported with the registration port, not the public port used for the certificate.
            throw new EndpointException("CannotContactAM", new String[] { host, port }, e);
        } catch (AgentManagerException e) {
            // Any refusal by the agent manager counts as invalid credentials, not as an error.
            return -1;
        } catch (Exception e) {
            throw new AgentManagerException(e);
        }
    }
}
