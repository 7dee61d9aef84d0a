package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.CRLRequest;
import com.syrerio.agentmgr.wsdl.util.CRLWrapper;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * CRLRequestProxy Class.
 * <p>
 * 
 */

public class CRLRequestProxy extends WSDLClient implements CRLRequest
{
    /**
     * Proxy for the CRLRequest port. It uses invokeStdOp instead of invoke, so result checking is
     * left to WSDLClient.
     */
    private static final String CLASSNAME = CRLRequestProxy.class.getName();

    /**
     * Creates a new CRLRequestProxy. Also, initializes the proxy and retrieves
     * operations and metadata.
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
    public CRLRequestProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Fetch the Certificate Revocation List (CRL).
     * 
     */
    public CRLWrapper getCRL() throws AgentManagerException
    {
        CRLWrapper result = null;
        // getCRL takes no arguments, so null is passed as the parameter array.
        Object oRet = invokeStdOp("getCRL", null);

        // The result is cast directly with no instanceof check. A null return yields null, and any
        // other type throws ClassCastException.
        result = (CRLWrapper) oRet;
        return result;
    }

}
