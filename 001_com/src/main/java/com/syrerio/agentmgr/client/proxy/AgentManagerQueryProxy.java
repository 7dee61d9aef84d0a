package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentManagerProperties;
import com.syrerio.agentmgr.wsdl.portdefs.AgentManagerQuery;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * AgentManagerQueryProxy Class.
 * <p>
 * 
 */

public class AgentManagerQueryProxy extends WSDLClient implements AgentManagerQuery
{
    /**
     * Proxy for the AgentManagerQuery port, which has a single operation.
     */
    private static final String CLASSNAME = AgentManagerQueryProxy.class.getName();

    /** Constant for calling queryAgentManagerProperties on the ARS. */
    public static final String QUERY_AGENT_MANAGER_PROPERTIES = "queryAgentManagerProperties";

    /**
     * Creates a new AgentManagerQueryProxy. Also, initializes the proxy and
     * retrieves operations and metadata.
     * 
     * @param wsdlFile the WSDL file.
     * @param factory the socket factory.
     * @param host the destination Agent Manager Host name.
     * @param port the destination Agent Manager port.
     * @param url the destination Agent Manager URL.
     * @exception AgentManagerException if an exception has occurred at the AgentManager.
     * @exception IOException if an exception has occurred connecting with the Agent Manager.
     * @exception NoSuchFieldException if an exception has occurred getting the URL.
     * @exception ClassNotFoundException if an exception has occurred getting the URL.
     */
    public AgentManagerQueryProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Returns information about the AgentManager instance.
     * 
     * @param detailLevel Specifies the level of detail to return.
     */
    public AgentManagerProperties queryAgentManagerProperties(String detailLevel[]) throws AgentManagerException
    {
        AgentManagerProperties result = null;

        final Object[] parms = new Object[1];
        parms[0] = detailLevel;

        // The instanceof check covers only RemoteResults. A RemoteResults that is not an
        // AgentManagerProperties passes the check, and the cast on the next branch then throws
        // ClassCastException.
        Object oRet = invoke(QUERY_AGENT_MANAGER_PROPERTIES, parms);

        if (oRet instanceof RemoteResults)
        {
            result = (AgentManagerProperties) oRet;
            result.formatException();
        }
        else
        {
            // A null return also lands here, because instanceof is false for null.
            throw new AgentManagerException("Invalid Return");
        }
        
        return result;        
    }

}
