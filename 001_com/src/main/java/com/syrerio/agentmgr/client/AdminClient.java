package com.syrerio.agentmgr.client;

import com.ibm.cdb.common.CdbUtilities;
import com.ibm.cdb.guid.GuidFactory;
import com.syrerio.agentmgr.client.proxy.AgentConfigurationProxy;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.util.cdm.GUIDandNameBuilder;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;

/**
 * The <code>AdminClient</code> class is used to configure the Agent Manager's
 * behavior so that agents can have their Agent IDs regenerated.
 */
public class AdminClient extends AbstractClient
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /** 
     * Name of this class. 
     */
    private static final String CLASSNAME = AdminClient.class.getName();
    
    /**
     * This string is internal use only. 
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Ltd\n"
            + "(C)Copyright Northwind Ltd 2004.\nAll Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

    /** 
     * Adds the given agents to, or removes them from, the Agent Manager's
     * list of agent IDs to be regenerated.
     * 
     * @param guids uris (guids) of the agents that should be regenerated
     * @param regen true = add to regenerate list, false = remove from regenerate list
     * @throws AgentManagerException
     */
    public void setAgentIDRegenerate(String[] guids, boolean regen)
        throws AgentManagerException   
    {
        String host = getEnvironment().getProperty("AgentConfiguration.Host");
        String uri = getEnvironment().getProperty("AgentConfiguration.URI");
        String portName = getEnvironment().getProperty("AgentConfiguration.Port");
        // Only absence is checked here; an empty string passes and fails later at parseInt or in
        // the proxy.
        if(host == null || uri == null || portName == null)
        {
                throw new NotRegisteredException();
        }

        // A non-numeric port escapes as an unchecked NumberFormatException rather than an
        // AgentManagerException.
        int port = Integer.parseInt(portName);      
        AgentConfigurationProxy admin;
        try
        {
        	// A new proxy is built on every call; nothing is cached between calls.
        	admin = new AgentConfigurationProxy("wsdl/AgentConfiguration.wsdl",
                getSocketFactory(), host, port, uri);
        }
        catch(Exception e)
        {
                // Any construction failure, including a bad WSDL path, is reported as a
                // communication error.
                throw new AgentMgrCommException(e);
        }
        // Proxy failures propagate unchanged; with regen false the same call removes the agents
        // from the regenerate list.
        admin.setAgentIDRegenerate(guids, regen); 
    }
    
    /**
     * Calls down to setAgentIDRegenerate with a formatted agent name  
     * @param agentDesc AgentDescription representing the agent to reset
     * @throws AgentManagerException
     */
    public void markAgentForReset(AgentDescription agentDesc)
    	throws AgentManagerException
    {    	
        // Create guid for this agent      
        byte[] agentGuid;
        String osName;
            
		try 
		{
			// The host ID comes from this machine, so the agent is marked as if it ran locally,
			// whatever host the description came from.
			osName = GUIDHelper.getHostId();
		} 
		catch (Exception e) 
		{
			throw new AgentManagerException(e);
		}
		
        // The host ID is formatted before use in the name, so the GUID derived below depends on
        // this formatting.
        osName = GUIDHelper.formatGUID(osName);               
        String name = GUIDandNameBuilder.formatAgentName(osName, agentDesc.getID());
        // The GUID is derived from the name, so the same host and agent ID always mark the same
        // agent.
        agentGuid = CdbUtilities.getGUID(GuidFactory.URI_SCHEME_NAME_GUID, name);        
                        
        String[] guids = new String[1];
        // The server expects hex strings, the same form getAgent sends.
        guids[0] = X509SerializationHelper.byteArrayToHex(agentGuid);
        
        // mark guid for reset
        setAgentIDRegenerate(guids, true);    	
    }
}
