package com.syrerio.agentmgr.client;

import com.syrerio.agentmgr.client.proxy.AgentManagerQueryProxy;
import com.syrerio.agentmgr.client.proxy.AgentQueryProxy;
import com.syrerio.agentmgr.client.query.QueryBuilder;
import com.syrerio.agentmgr.resources.Agent;
import com.syrerio.agentmgr.resources.AgentDetailLevel;
import com.syrerio.agentmgr.resources.AgentManagerDetailLevel;
import com.syrerio.agentmgr.resources.AgentManagerException;
import com.syrerio.agentmgr.resources.AgentManagerProperties;
import com.syrerio.agentmgr.resources.AgentQueryResults;
import com.syrerio.agentmgr.resources.Property;
import com.syrerio.agentmgr.resources.UninitializedDatabaseTypeException;
import com.syrerio.agentmgr.util.AmUtils;
import com.syrerio.agentmgr.wsdl.util.AgentMgrCommException;
import com.syrerio.agentmgr.wsdl.util.SerializationHelper;
import com.syrerio.agentmgr.wsdl.util.X509SerializationHelper;

import java.util.Properties;

import javax.net.SocketFactory;

/**
 * The <code>QueryClient</code> class is used to query the Agent Manager for 
 * the records of registered agents.
 *
 */

public class QueryClient extends AbstractClient
{

    //--------------------------------------------------------------
    //  static area -- include constants and static utility methods
    /**
     * Name of this class
     */
    private static final String CLASSNAME = QueryClient.class.getName();

    /**
     * Copyright message 
     */
    private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind Ltd\n"
            + "(C)Copyright Northwind Ltd 2004.\nAll Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

    private static final String AGENT_QUERY_WSDL = "wsdl/AgentQuery.wsdl";
    private static final String AGENT_MANAGER_QUERY_WSDL = "wsdl/AgentManagerQuery.wsdl";
    
    //---------------------------------------------------
    //  variables -- include private and protected fields
    /** The proxy used to send requests to the Agent Manager */
    private AgentQueryProxy agentQueryProxy_ = null;    
    
    /** The maximum number of agents allowed to be returned */
    private int serverMax_ = -1;
    
    /** The type of the database*/
    private static String databaseType_ = "uninitialized";
    
    /** 
     * Queries the agent manager database for agent records.
     * @param query query to send to the agent manager.
     * @param maxReturn the maximum number of agents we want returned by this query.
     * @return AgentQueryResults agent records
     * @throws AgentManagerException
     */
    public AgentQueryResults queryAgents(QueryBuilder query, int maxReturn)
        throws AgentManagerException
    {
        String filter = null;
        String[] details = null;

        // get the query and details information
        if (query != null)
        {
            // With a null query, filter and details stay null and the server applies its own
            // defaults.
            filter = query.getWhereClause();
            details = query.getDetailLevels();
        }           

        // Determine the values of the client and server maximums; getting the proxy first loads
        // the server maximum if an earlier configuration query failed.
        AgentQueryProxy proxy = getAgentQueryProxy();
        int max = AmUtils.getMaxReturn(serverMax_, maxReturn);

        // If there is a maximum the amount is incremented by one and a 
        // Thresholds exceeded value of true is returned when the number
    	// returned is larger then the maximum.
        int maxPlusOne = ( (max != -1) ? max + 1 : max);  

        // One extra record is asked for, so a result of exactly max+1 shows that more matches
        // exist; for example max 50 asks for 51.
        AgentQueryResults results =
        	proxy.queryAgents(filter, details, maxPlusOne);
        
        // Perform any necessary post processing
        Agent[] agents = (query != null)
        	? query.postProcessQuery(results.getAgents())
        	: results.getAgents();  
        
        // When max is -1, maxPlusOne is also -1 and no array length can equal it, so no trimming
        // happens. The comparison is made after post processing, so records it removes can hide an
        // exceeded threshold.
        if((agents != null) && (agents.length == maxPlusOne))
        {
            // With max 50 and 51 records returned, the first 50 are kept and the flag is set.
            Agent[] result = new Agent[max];
            System.arraycopy(agents, 0, result, 0, max);
            results.setAgents(result);
            results.setThresholdExceeded(true);
        }
        else
        {
            results.setAgents(agents);
        }
        
        return results;     
    }

    /** 
     * Performs a query which gets the data for the agents indicated
     * by the URIs passed in.
     * @param agentGuids the uris (guids) of the agents to query.
     * @param detailLevel the attributes of the agents which should be returned.
     * @return AgentQueryResults the agents' attributes
     * @throws AgentManagerException
     */
    public AgentQueryResults getAgents(byte[][] agentGuids,
    		AgentDetailLevel detailLevel)
        throws AgentManagerException    
    {
    	// The GUIDs are sent as strings, converted from the raw byte arrays.
    	String[]     guids = SerializationHelper.transformGuids( agentGuids );
    	String[] details = detailLevel != null ? detailLevel.getDetails() : null;
        return getAgentQueryProxy().getAgents( guids, details );         
    }
        
    /** 
     * Performs a query which gets all data for the agent indicated
     * by the URI passed in.
     * @param agentGuid the uri (guid) of the agent to query.
     * @param detailLevel the attributes of the agent which should be returned.
     * @return AgentQueryResults the agent's attributes
     * @throws AgentManagerException
     */
    public AgentQueryResults getAgent(byte[] agentGuid, 
    		AgentDetailLevel detailLevel)    
        throws AgentManagerException
    {
        // A null GUID is passed on as null, not rejected here.
        String guid = 
        	(agentGuid != null ?
        			X509SerializationHelper.byteArrayToHex( agentGuid) : null);
    	String[] details = detailLevel != null ? detailLevel.getDetails() : null;
        return getAgentQueryProxy().getAgent( guid, details );                     
    }
    
    /**
     * Returns the type of the database used by the Agent Manager
     * @return the database type
     * @throws UninitializedDatabaseTypeException
     */
    public static String getDatabaseType()
    throws UninitializedDatabaseTypeException
    {
    	// Only a successful getAgentQueryProxy call sets the value, and it is static, so it
    	// reflects the last QueryClient that loaded configuration.
    	if(databaseType_.equals("uninitialized"))
    		throw new UninitializedDatabaseTypeException("Error: Attempting to "
    				+ "retrieve the database type before the Agent Manager configuration "
    				+ "has been rtrieved.");
    		
        return databaseType_;
    }
    
    /** 
     * @see AbstractClient#initialize(SocketFactory, Properties)
     */    
    public void initialize(SocketFactory socketFactory, Properties environment)
            throws AgentManagerException
    {
        super.initialize(socketFactory, environment);        
        // The proxy is built eagerly, so missing settings or an unreachable server fail in
        // initialize rather than on the first query.
        agentQueryProxy_ = getAgentQueryProxy();
    }        
  
    //------------------------------------
    //  methods -- private (or protected)
    /**
     * Creates the query proxy on first use and loads the Agent Manager
     * configuration.
     */
    private synchronized AgentQueryProxy getAgentQueryProxy()
    	throws NotRegisteredException, AgentMgrCommException
    {
			// The proxy is assigned only after the configuration query succeeds, so if that query
			// fails the next call retries the configuration.
			if(agentQueryProxy_ == null)
			{
				Properties props = getEnvironment();
				// Unlike the other clients, a null environment is reported as not registered
				// instead of a NullPointerException.
				if(props == null)
				{
					throw new NotRegisteredException();
				}
	                
				String host = props.getProperty("AgentQuery.Host");
				String uri = props.getProperty("AgentQuery.URI");
				String port = props.getProperty("AgentQuery.Port");
	                        
				String amHost = props.getProperty("AgentManagerQuery.Host");
				String amUri = props.getProperty("AgentManagerQuery.URI");
				String amPort = props.getProperty("AgentManagerQuery.Port");
	                        
				// Make sure we've got good values from the environment.
				if(host != null && host.length() > 0 &&
						uri != null && uri.length() > 0 &&
						port != null && port.length() > 0 &&
						amHost != null && amHost.length() > 0 &&
						amUri != null && amUri.length() > 0 &&
						amPort != null && amPort.length() > 0)
				{                        
					try
					{										
						AgentQueryProxy queryProxy = 
							new AgentQueryProxy(AGENT_QUERY_WSDL,
									  getSocketFactory(), host, 
					                          Integer.parseInt(port), uri);
	                    
						AgentManagerDetailLevel detailLevel = 
							new AgentManagerDetailLevel();
						// Only the CONFIG detail is needed, for the server maximum and database
						// type.
						detailLevel.increaseDetail("CONFIG");
						
						AgentManagerQueryProxy proxy = 
							new AgentManagerQueryProxy(AGENT_MANAGER_QUERY_WSDL,
	                                	  getSocketFactory(), amHost,
	                                	  Integer.parseInt(amPort), amUri); 
						
						AgentManagerProperties amProperties = proxy
							.queryAgentManagerProperties(detailLevel.getDetails());
	                    	
						// Called while the lock is held, so serverMax_ is set before any query in
						// this instance can use it.
						setConfig(amProperties.getProperties());						
						agentQueryProxy_ = queryProxy;
											
					}
					catch(NumberFormatException nfe)
					{
						// We were given bad information for the port.
						// Return an agent not registered exception.
						throw new NotRegisteredException();
					}
					catch(Exception e)
					{
						// Any other failure, such as a bad WSDL or unreachable host, is reported
						// as a communication error.
						throw new AgentMgrCommException(e);
					}
				}
				else
				{
					// We were missing some information. Throw an agent not
					// registered exception.
					throw new NotRegisteredException();
				}
	                	                
			}
                
			return agentQueryProxy_;        	
    }
    
    /**
     * Sets the configuration which is retrieved from the agent 
     * manager
     * @param properties
     */
    private void setConfig(Property[] properties)
    {    		    
    	// The type is reset first, so getDatabaseType stops throwing even when the server sends no
    	// properties.
    	databaseType_ = "default";
    	
    	if (properties == null)
    		return;
    	
    	String key = null;	    
    	// Set each of the configuration properties 
    	for (int i = 0, num = properties.length; i < num; i++)
    	{
    	    key = properties[i].getName();
    	   
    	    // Later duplicates of a key override earlier ones, because the loop does not stop at
    	    // the first match.
    	    if ("Query.Agent.Max.Return".equals(key))
    	    {
    	    	try
    	    	{
    	    		// For example "200" caps every query at 200 through AmUtils.getMaxReturn.
    	    		serverMax_ = Integer.parseInt(properties[i].getValue());
    	    	}
    	    	catch(NumberFormatException nfe)
    	    	{
    	    		// Fall back to no server maximum.
    	    		serverMax_ = -1;
    	    	}
       	    }	    	   
            // This may leave the type null if the property value is null, which makes
            // getDatabaseType throw NullPointerException.
            if ("Query.Database.Type".equals(key))    
    	    {
                databaseType_ = properties[i].getValue();
    	    }
    	}
    }
}
