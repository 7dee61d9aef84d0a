package com.syrerio.agentmgr.client.proxy;

import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.AgentVersionInfoResults;
import com.syrerio.agentmgr.wsdl.portdefs.AgentQuery;
import com.syrerio.agentmgr.wsdl.util.RemoteResults;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * 
 * AgentQueryProxy Class.
 * <p>
 * 
 */

public class AgentQueryProxy extends WSDLClient implements AgentQuery
{
    /**
     * Proxy for the AgentQuery port. The three agent lookups share invokeRequest, while
     * retrieveAgents repeats the same check with its own result type.
     */
    private static final String CLASSNAME = AgentQueryProxy.class.getName();

    /** Constant for calling retrieveAgents on the ARS. */
    public static final String RETRIEVE_AGENTS = "retrieveAgents";

    /** Constant for calling queryAgents on the ARS. */
    public static final String QUERY_AGENTS = "queryAgents";

    /** Constant for calling getAgents on the ARS. */
    public static final String GET_AGENTS = "getAgents";

    /** Constant for calling getAgent on the ARS. */
    public static final String GET_AGENT = "getAgent";

    /**
     * Creates a new AgentQueryProxy. Also, initializes the proxy and retrieves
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
    public AgentQueryProxy(final String wsdlFile, final SocketFactory factory, final String host,
        final int port, final String url) throws AgentManagerException, IOException, NoSuchFieldException,
        ClassNotFoundException
    {
        super(wsdlFile, factory, host, port, url);
    }

    /**
     * Query for agents.
     * 
     * @param filter defines the search parameters.
     * @param detailLevel specifies attribute that should be returned.
     * @param maxReturn Maximum number of records to return.
     * @return AgentQueryResults Attributes result for the call.
     * @exception AgentManagerException when an error occurs invoking remote
     *                operation.
     */
    public AgentQueryResults queryAgents(final String filter, final String[] detailLevel, final int maxReturn) throws AgentManagerException
    {
        AgentQueryResults result = null;
        // Parameter order must match the remote operation: filter, detailLevel, maxReturn.
        // maxReturn is boxed as an Integer.
        Object[] params = new Object[3];
        params[0] = filter;
        params[1] = detailLevel;
        params[2] = new Integer(maxReturn);
        result = invokeRequest(QUERY_AGENTS, params);
        return result;
    }

    /**
     * Retrieve the given agents defined in the Agent Manager database.
     * 
     * @param agentIDs the IDs of the agents to return.
     * @param detailLevel selects what agent objects should be returned.
     * @return AgentQueryResults Attributes result for the call.
     * @exception AgentManagerException when an error occurs invoking remote
     *                operation.
     */
    public AgentQueryResults getAgents(String agentIDs[], String detailLevel[]) throws AgentManagerException
    {
        AgentQueryResults result = null;
        Object[] params = new Object[2];
        params[0] = agentIDs;
        params[1] = detailLevel;
        result = invokeRequest(GET_AGENTS, params);
        return result;
    }

    /**
     * Retrieve details about a specific agent defined in the Agent Manager
     * database.
     * 
     * @param agentID is the agent ID to get details about.
     * @param detailLevel selects what agent objects should be returned.
     * @return AgentQueryResults Attributes result for the call.
     * @exception AgentManagerException when an error occurs invoking remote
     *                operation.
     */
    public AgentQueryResults getAgent(final String agentID, final String detailLevel[]) throws AgentManagerException
    {
        AgentQueryResults result = null;
        Object[] params = new Object[2];
        // A single agent ID is sent as a plain String, not as a one-element array, unlike
        // getAgents.
        params[0] = agentID;
        params[1] = detailLevel;
        result = invokeRequest(GET_AGENT, params);
        return result;
    }

    /**
     * Invokes the request on the WSDL client.
     * 
     * @param opName Op Name.
     * @param inParams the Parameters for the Agent Operation.
     * @return AgentQueryResults Attributes result for the call.
     * @exception AgentManagerException when an error occurs invoking remote
     *                operation.
     */
    public AgentQueryResults invokeRequest(final String opName, final Object[] inParams)
        throws AgentManagerException
    {
        AgentQueryResults rr = null;
        Object oRet = invoke(opName, inParams);

        // Results are checked only against RemoteResults. A different RemoteResults subtype causes
        // a ClassCastException on the cast, while null or non-RemoteResults returns raise
        // AgentManagerException.
        if (oRet instanceof RemoteResults)
        {
            rr = (AgentQueryResults) oRet;
            rr.formatException();
        }
        else
        {
            throw new AgentManagerException("Invalid Return");
        }

        return rr;
    }

    /**
     * Retrieves information about installed agents that are registered to this
     * Agent Manager, based on when they were created or last updated.
     * 
     * @param newerThan select agents that have been registered or updated since
     *               this date and time.
     * @param olderThan select agents that have been registered or updated
     *               before this date and time.
     * @param startAfterGUID select agents starting after this GUID, used when
     *               paging through the results.
     * @param getAtMost maximum number of agents to return.
     * @return the matching agents.
     */
    public AgentVersionInfoResults retrieveAgents(final String newerThan, final String olderThan, final String startAfterGUID, final int getAtMost)
        throws AgentManagerException
    {
        AgentVersionInfoResults agentVersions = null;

        // Order is newerThan, olderThan, startAfterGUID, getAtMost. startAfterGUID carries the
        // paging position between calls.
        final Object[] parms =
            { newerThan, olderThan, startAfterGUID, new Integer(getAtMost) };

        Object oRet = invoke(RETRIEVE_AGENTS, parms);

        if (oRet instanceof RemoteResults)
        {
            // The same rule applies here: a RemoteResults that is not an AgentVersionInfoResults
            // fails the cast with ClassCastException.
            agentVersions = (AgentVersionInfoResults) oRet;
            agentVersions.formatException();
        }
        else
        {
            throw new AgentManagerException("Invalid Return");
        }

        return agentVersions;
    }

}
