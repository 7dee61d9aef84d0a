package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.wsdl.portdefs.AgentConfiguration;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * AgentConfigurationProxy Class.
 * <p>
 * 
 */

public class AgentConfigurationProxy extends WSDLClient implements AgentConfiguration
{
    /**
     * Proxy for the AgentConfiguration port. It packs arguments into an Object array in the order
     * the operation expects and delegates to WSDLClient.invoke.
     */
    private static final String CLASSNAME = AgentConfigurationProxy.class.getName();

    /** Constant for calling setAgentIDRegenerate on the ARS. */
    public static final String SET_AGENT_ID_REGENERATE = "setAgentIDRegenerate";

    /**
     * Creates a new AgentConfigurationProxy. Also, initializes the proxy and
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
    public AgentConfigurationProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Regenerate or get new agent IDs for an array of agent IDs or a specific
     * agent ID.
     * 
     * @param agentIDs the agent IDs to process.
     * @param regenerate specifies whether or not to regenerate the agent id.
     */
    public RemoteResults setAgentIDRegenerate(String agentIDs[], boolean regenerate) throws AgentManagerException
    {
        RemoteResults results = null;

        final Object[] parms = new Object[2];
        parms[0] = agentIDs;
        // The boolean is boxed so it can travel in the Object[] parameter list.
        parms[1] = new Boolean(regenerate);

        results = invokeRequest(SET_AGENT_ID_REGENERATE, parms);
        return results;
    }

    /**
     * Invokes the request on the WSDL client.
     * 
     * @param opName Op Name.
     * @param inParams the Parameters for the Agent Operation.
     * @return RemoteResults Attributes result for the call.
     * @exception AgentManagerException when an error occurs invoking remote
     *                operation.
     */
    public RemoteResults invokeRequest(final String opName, final Object[] inParams)
        throws AgentManagerException
    {
        RemoteResults rr = null;
        // Any non-RemoteResults return, including null, is rejected with "Invalid Return". The
        // cast below therefore never fails.
        Object oRet = invoke(opName, inParams);

        if (oRet instanceof RemoteResults)
        {
            rr = (RemoteResults) oRet;
            // formatException is called on every result before it is returned, so callers get
            // results that have already gone through that step.
            rr.formatException();
        }
        else
        {
            throw new AgentManagerException("Invalid Return");
        }

        return rr;
    }


}
