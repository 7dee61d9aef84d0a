package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRevocation;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * CertificateRevocationProxy Class.
 * <p>
 * 
 */

public class CertificateRevocationProxy extends WSDLClient implements CertificateRevocation
{
    /**
     * Proxy for the CertificateRevocation port. Each revoke operation sends one identifier through
     * invokeStdOp.
     */
    private static final String CLASSNAME = CertificateRevocationProxy.class.getName();

    /**
     * Creates a new CertificateRevocationProxy. Also, initializes the proxy and
     * retrieves operations and metadata.
     * 
     * @param wsdlFile the WSDL file.
     * @param factory the socket factory.
     * @param host the destination Agent Manager Host name.
     * @param port the destination Agent Manager port.
     * @param url the destination Agent Manager URL.
     * @exception AgentManagerException if an exception has occurred at the
     *                AgentManager.
     * @exception IOException if an exception has occurred connecting with the
     *                Agent Manager.
     * @exception NoSuchFieldException if an exception has occurred getting the
     *                URL.
     * @exception ClassNotFoundException if an exception has occurred getting
     *                the URL.
     */
    public CertificateRevocationProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Revoke a certificate based on the certificate serial number (SN).
     * 
     * @param certSN the serial number of the certificate.
     * @return RemoteResults Results for the call
     */
    public RemoteResults revokeCertificateBySN(String certSN, boolean announce) throws AgentManagerException
    {
        Object[] params = new Object[2];
        params[0] = certSN;
        // announce is boxed and sent second, after the serial number, matching the operation's
        // parameter order.
        params[1] = new Boolean(announce);

        return invokeStdOp("revokeCertificateBySN", params);
    }

    /**
     * Revoke certificates based on the agent id.
     * 
     * @param agentID the agentID associated with the certificate(s).
     *            Multiple certificates may be associated with the same agentID. 
     */
    public RemoteResults revokeCertificateByAgentID(byte[] agentID) throws AgentManagerException
    {
        Object[] params = new Object[1];
        // The agent ID travels as a raw byte array, not as a String.
        params[0] = agentID;

        return invokeStdOp("revokeCertificateByAgentID", params);
    }

    /**
     * Revoke certificates based on the endpoint id.
     * 
     * @param OS_GUID the endpointID associated with the certificate(s).
     *            Multiple certificates may be associated with the same endpointID. 
     */
    public RemoteResults revokeCertificateByOSID(byte[] OS_GUID) throws AgentManagerException
    {
        Object[] params = new Object[1];
        // OS_GUID is also sent as raw bytes. Several certificates may match one endpoint ID.
        params[0] = OS_GUID;

        return invokeStdOp("revokeCertificateByOSID", params);
    }

}
