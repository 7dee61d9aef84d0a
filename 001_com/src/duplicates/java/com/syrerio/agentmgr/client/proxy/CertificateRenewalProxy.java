package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.CertChainResults;
import com.syrerio.agentmgr.wsdl.portdefs.CertificateRenewal;
import com.syrerio.agentmgr.wsdl.util.KeyWrapper;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * CertificateRenewalProxy Class.
 * <p>
 * 
 */

public class CertificateRenewalProxy extends WSDLClient implements CertificateRenewal
{
    /**
     * Proxy for the CertificateRenewal port. invokeStdOp does the remote call and any result
     * handling.
     */
    private static final String CLASSNAME = CertificateRenewalProxy.class.getName();

    /**
     * Creates a new CertificateRenewalProxy. Also, initializes the proxy and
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
    public CertificateRenewalProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Renew a certificate.
     * 
     * @param pkey the public key to associate with the issued certificate.
     * @return CertChainResults Results for the call.
     */
    public CertChainResults renewCertificate(KeyWrapper pkey) throws AgentManagerException
    {
        Object[] params = new Object[1];
        params[0] = pkey;

        // The result is cast to CertChainResults without an instanceof check. A different return
        // type surfaces as ClassCastException rather than AgentManagerException.
        return (CertChainResults) invokeStdOp("renewCertificate", params);
    }
}
