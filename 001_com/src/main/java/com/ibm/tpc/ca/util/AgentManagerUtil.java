package com.ibm.tpc.ca.util;

import com.syrerio.agentmgr.resources.AgentManagerException;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks the passwords of an agent manager for an install: the agent registration password
 * and the resource manager's user and password, after downloading the agent manager's
 * certificate into a temporary trust store. A result is 0 (valid), 1 (valid with legacy
 * credentials) or -1 (not valid or not checked).
 * <p>
 * The agent manager is reached on its public port; its query web service is not part of this
 * program, so once reached the check ends with an AgentManagerException.
 */
public class AgentManagerUtil {

    static final int CONNECT_TIMEOUT = 30000;

    private int agentPassResult = -1;
    private int rmPassResult = -1;
    private final String tempTruststoreDir = System.getProperty("java.io.tmpdir") + File.separator
            + "amtrust" + File.separator;

    public void downloadCertVerifyPasswords(String host, String agentPassword, String rmUser, String rmPassword,
            String port, String publicPort, String servicePath, String wsdlPath, String certAlias,
            String truststoreName, String productName) throws EndpointException, AgentManagerException {
        query(host, publicPort, servicePath);
    }

    public void downloadCertVerifyAgentPassword(String host, String agentPassword, String port, String publicPort,
            String servicePath, String wsdlPath, String certAlias, String truststoreName)
            throws EndpointException, AgentManagerException {
        query(host, publicPort, servicePath);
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

    private void query(String host, String publicPort, String servicePath)
            throws EndpointException, AgentManagerException {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, Integer.parseInt(publicPort.trim())), CONNECT_TIMEOUT);
        } catch (IOException e) {
            throw new EndpointException("CannotContactAM", new String[] { host, publicPort }, e);
        } catch (NumberFormatException e) {
            throw new EndpointException("CannotContactAM", new String[] { host, publicPort }, e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // not open
            }
        }
        throw new AgentManagerException("The agent manager query service " + servicePath + " is not available");
    }
}
