package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.client.proxy.ConfigUpdateProxy;
import com.syrerio.agentmgr.resources.AgentDescription;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentOperationalStatus;
import com.syrerio.agentmgr.resources.DescriptionHelper;
import com.syrerio.agentmgr.resources.EndpointDescription;
import com.syrerio.agentmgr.resources.GUIDHelper;
import com.syrerio.agentmgr.resources.ManagerDescription;
import com.syrerio.agentmgr.resources.StatusReport;
import com.syrerio.agentmgr.resources.SubagentStatusReport;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;

import java.util.Date;

/**
 * The <code>RegistryUpdateClient</code> class is used to send updates to the 
 * Agent Manager on the status and general usage of the agent software.  It does not
 * contain status reporting, only status updates which are then stored in the Agent 
 * Manager for later inspection.
 */

public class RegistryUpdateClient extends AbstractClient
{
    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /**
     * Name of this class
     */
    private static final String CLASSNAME = RegistryUpdateClient.class.getName();

    /**
     * Copyright message 
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Ltd\n"
            + "(C)Copyright Northwind Ltd 2004.\nAll Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

    //-----------------------------------------------
    //  methods -- protected (or package protected)
    /**
     * Reports the enhanced version of an agent.
     * @param agentID          AM agent identifier
     * @param endpointID       endpoint identifier
     * @param enhancedVersion  Determined after installing the payload and enhancing the agent
     * @throws AgentManagerException
     */
    public void reportEnhancedVersion(
        String agentID, String endpointID, String enhancedVersion)
        throws AgentManagerException                
    {
    	// A new proxy is created for each report.
    	ConfigUpdateProxy config = getProxy();
        config.updateVersion(agentID, endpointID, enhancedVersion);
    }
    
    /**
     * Report back status of agent software and subagent software.
     * Should be called after installing or removing any agent or subagent software.
     * @param updateType           The type of update being reported
     * @param agent                Agent representation of installed software, never null
     * @param operationalStatus    Additional status of independent software; null if none
     * @param subagentStatusReport An array of status reports for each independent
     *                             subagent; null if none.
     * @throws AgentManagerException
     */
    public void reportConfiguration(
	    String                 updateType, 
	    AgentDescription        agent, 
	    AgentOperationalStatus  operationalStatus,
	    SubagentStatusReport[] subagentStatusReport)
    throws AgentManagerException
    {
    		String id = null;
    		try 
    		{
				// The endpoint is always this host, whatever agent is described.
				id = GUIDHelper.getHostId();
			} 
    		catch (Exception e) 
			{
				throw new AgentManagerException(e);
			}
            // The host ID is assumed to be hex text; GUIDHelper is expected to return it in that
            // form.
            byte[] osGuid = X509SerializationHelper.hexToByteArray(id);
            
            EndpointDescription epDesc = DescriptionHelper.getEndpointDescription(osGuid);        	
        	// The report time is taken from the local clock when the report is built.
        	StatusReport statusReport = new StatusReport(updateType, 
        			new Date(System.currentTimeMillis()), 
        			epDesc, agent, operationalStatus, 
        			subagentStatusReport);  
        	
        	ConfigUpdateProxy config = getProxy();
        	config.updateConfiguration(statusReport); 
    }
    
    /**
     * Report back the configuration of a manager.
     * @param updateType           The type of update being reported
     * @param managerDescription   Description of the manager
     * @throws AgentManagerException
     */
    public void reportManagerConfiguration(
    	    String                       updateType, 
    	    ManagerDescription managerDescription)
        throws AgentManagerException
    {
    		String id = null;
    		try 
    		{
				id = GUIDHelper.getHostId();
			} 
    		catch (Exception e) 
			{
				throw new AgentManagerException(e);
			}            
            // The same host-ID-to-endpoint derivation as reportConfiguration.
            byte[] osGuid = X509SerializationHelper.hexToByteArray(id);
            
            EndpointDescription epDesc = DescriptionHelper.getEndpointDescription(osGuid);              								
        
        	ConfigUpdateProxy config = getProxy();
        	config.updateManagerConfiguration(
        			updateType, 
        			new Date(System.currentTimeMillis()), epDesc, 
        			managerDescription); 
    }

    /**
     * Creates the proxy to be used for the configuration update
     * @return the proxy
     * @throws AgentManagerException
     */
    ConfigUpdateProxy getProxy()
		 throws AgentManagerException
    {
		
        String host = getEnvironment().getProperty("Config.Server.Host");
        String uri  = getEnvironment().getProperty("Config.URI");
        String portName = getEnvironment().getProperty("Config.Server.Port");
                
        // Only missing keys are checked; empty values reach parseInt or the proxy.
        if(host == null || uri == null || portName == null)
        {
                throw new NotRegisteredException();
        }

        // A non-numeric port throws an unchecked NumberFormatException, not
        // NotRegisteredException.
        int port = Integer.parseInt(portName); 
        
        try
		{    	
        	ConfigUpdateProxy config = new ConfigUpdateProxy(
    				"wsdl/ConfigurationUpdate.wsdl",
    				getSocketFactory(), host, port, uri);
			
			return config;	 	
		}		
		catch(AgentManagerException mgrException)
		{
	        // AgentManagerException is rethrown as is, so it is not wrapped a second time by the
	        // general catch below.
	        throw mgrException;
		}
		catch(Exception e)
		{
			throw new AgentMgrCommException(e);
		}
    }
}
