/*
 * Chooses which SNMP agents should probe a fabric. getSNMPAgentsDiscoveringFabric queries the
 * resource tables for agents whose scanner has found both the fabric and one of its switches, and
 * returns one SNMPAgentInfo per agent and switch pair. getSortedCandidateAgents turns each row
 * into an SNMPFabricProbeCandidateAgent with a capability grid shaped by the switch vendor and the
 * isPhysical flag, then pings it. The first responsive agent is kept as the sole candidate, and
 * the grids of later responsive agents are merged into it. The not-pingable set and the
 * per-resource first-run map, both held by the AgentAssigner, are read and updated across calls.
 */
package com.ibm.tpc.fabric;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.discovery.AgentAssigner;
import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.discovery.CapabilityGrid;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Implements the SNMP side of candidate selection; it keeps no instance state, so the static
 * loggers are its only shared fields.
 */
public class SNMPCandidateFabricProbeAgentsApi implements
        ICandidateFabricProbeAgentsApi {
	
	final static String TRACE_NAME = "san.FabricManagerTraceLogger";
    final static String MESSAGE_NAME = "san.FabricManagerMsgLogger";
    final static String MSG_FILE = FabricManagerConstants.MSG_FILE;

    private static ILogger msgLogger = null;
    private static ILogger traceLogger = null;
    private final static String className = SNMPCandidateFabricProbeAgentsApi.class.getName();
    
    static {
        // Loggers are created once per class load, and the message logger is pointed at the fabric
        // manager message file before any method can log through it.
        msgLogger = LogManagerFactory.getMessageLogger( MESSAGE_NAME );
        traceLogger = LogManagerFactory.getTraceLogger( TRACE_NAME );
        msgLogger.setMessageFile(MSG_FILE);
    }
	
    
    
    
	/**
	 * Returns the matching rows ordered by IP address, or null when the query or connection
	 * handling throws; an empty list means no agent matched. Because the join runs through
	 * T_RES_FABRIC2SWITCH, an agent that found three switches of the fabric yields three entries
	 * with the same address. With shouldBeEnabled true, only scanners marked enabled = 1 are kept.
	 */
	public ArrayList getSNMPAgentsDiscoveringFabric(String fabric, boolean shouldBeEnabled) {
	     	     
	     	    
	     final String methodName = "getSNMPAgentsDiscoveringFabric";
	     
	     boolean logTrace =  traceLogger != null && traceLogger.isLogging();
	         
	     
	     DBConnection connection = ServiceUtils.getConnection();
		 connection.getSchema();
		 
		 	try {    		 
			 
		        // The fabric WWN is trimmed and each single quote is doubled before it is placed
		        // inside the quoted literal. The sub-select requires that the same scanner also
		        // has a FOUND=1 probe status row for the switch, not only for the fabric.
		        String sqlQuery = "   Select  iptarget.IP_ADDRESS as ADDRESS"
						+ ", state.scanner_id as SCANID"
						+ ", switch.SWITCH_WWN as SWITCHWWN "
						+ "   from        T_RES_SCANNER scanner"
						+ ", T_RES_IP_TARGET iptarget"
						+ ", T_RES_ELEMENT_PROBE_STATUS state"
						+ ", T_RES_FABRIC fabric"
						+ ", T_RES_SWITCH switch"
						+ ", T_RES_FABRIC2SWITCH fabric2switch"
						+ "  where      fabric.FABRIC_WWN = '" + fabric.trim().replace("'", "''") + "' and"
						+ "     state.ELEMENT_ID = fabric.FABRIC_ID and "
						+ "     state.FOUND=1 and "
						+ "     state.scanner_id = scanner.scanner_id and "
						+ "     scanner.agent_name = iptarget.ip_address and "
						+ "     fabric.FABRIC_WWN = fabric2switch.FABRIC_WWN and "
						+ "     fabric2switch.SWITCH_WWN = switch.SWITCH_WWN and "
						+ "     switch.SWITCH_ID in "
						+ "     (Select element_id from T_RES_ELEMENT_PROBE_STATUS where "
						+ "     state.scanner_id = T_RES_ELEMENT_PROBE_STATUS.scanner_id and found=1)";
		        		 
					if (shouldBeEnabled)
						sqlQuery += " and scanner.enabled = 1";	
 
					// Ordering is appended last because it must follow every where condition,
					// including the optional enabled filter.
					sqlQuery += " order by iptarget.IP_ADDRESS";
					if (logTrace)
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sqlQuery);
			 
			 
					DBResultSet dbr = null;
					try {
						dbr = ComplexQuery.sqlQuery(connection, sqlQuery, null);   
						ArrayList snmpAgentsInfo = new ArrayList();
						ArrayList switchWWNList = new ArrayList();
					 
						while (dbr.next()) {
							 // The reads rely on the column aliases ADDRESS, SCANID and SWITCHWWN
							 // from the select list.
							 SNMPAgentInfo snmpAgentInfo = new SNMPAgentInfo(dbr.getString("ADDRESS"),dbr.getString("SCANID"),dbr.getString("SWITCHWWN"));
							
						     snmpAgentsInfo.add(snmpAgentInfo);
						 
						 	if (traceLogger.isLogging())
				         	{
								 final String msg = "Found SNMPAgent with address " + dbr.getString("ADDRESS") + "for Fabric " + fabric ;
								 traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
				         	}
						 
						}		
				 
			        // The finally blocks still run after this return: the statement is closed,
			        // then the connection is committed and closed.
			        return snmpAgentsInfo;
					}
					catch (final Exception e) {
						e.printStackTrace();
						msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
						if (traceLogger.isLogging())
		            	{
		   					traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		            	}
			 
					}
		 
					finally {
						// The statement is reached through the result set; a close failure is only
						// logged and does not change the returned value.
						try{
							if (dbr != null)
								dbr.getStatement().close();
						} catch (final Exception e) {
							e.printStackTrace();
							msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
							if (traceLogger.isLogging())
		            		{
		   						traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		            		}
						}
					}
			 
				} catch (final Exception e) {
					e.printStackTrace();
					msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
					if (traceLogger.isLogging())
		            {
		    				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		            }
		            return null;
				} finally {
					if (connection != null) {
						try{
							// Commit ends the transaction opened by the read before the connection
							// is released. Commit and close each have their own try, so a failed
							// commit still lets close run.
							connection.commit();
						} catch (final Exception e) {
							e.printStackTrace();
							msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
							if (traceLogger.isLogging())
		            		{
		            			traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		            	
		            		}
						}
		            	
						try{
							connection.close();
						} catch (final Exception e) {
							e.printStackTrace();
							msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
							if (traceLogger.isLogging())
		            		{
		            			traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
		            		}
						}
					}
		        }
		 
			        // Only reached when the inner catch has swallowed an exception.
			        return null; 
	  
	 }
 
	
	
	 /**
	  * Returns null when no agent rows exist or when entities or capabilities are null or empty.
	  * Otherwise it returns a one-element array whose slot holds the first agent that answered a
	  * ping, or stays null when none did. initId becomes the id of that agent. Responsive extra
	  * agents are stored in the assigner's first-run map under resource instead of being returned.
	  */
	 public CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities,
		 								int numCapabilities, String[] entities, 
		 								String[] capabilities,int initId, String isPhysical,
		 								AgentAssigner agentAssigner) {
		 
        final String methodName = "getSortedCandidateAgents";
        if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        String agentId = null;
        String scanId = null;
		int id = initId;
		SNMPFabricProbeCandidateAgent candidateAgent = null;
		CandidateAgent []candidateAgents = null;
		ArrayList snmpAgentsAddresses;
		boolean pingStatus = false;
		boolean agentAddedToCandidateAgentsList = false;
		
		
		// Starting from the set already stored for this resource lets repeated calls add to it
		// instead of replacing it.
		TreeSet firstRunAgents = agentAssigner.getResourceToFirstRunAgentsMap().get(resource);
		if (firstRunAgents == null)
			firstRunAgents = new TreeSet();
		
		int agentCounter = 0;
		
		
		snmpAgentsAddresses = getSNMPAgentsDiscoveringFabric(resource,true);
				
		if ((snmpAgentsAddresses == null) || (snmpAgentsAddresses.size() <= 0) || (entities == null) 
				|| (entities.length <=0) || 
				(capabilities == null) || (capabilities.length <= 0)) {
			if(traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no SNMP agents discovered fabric "+resource);
		} else {
		
		
		if(traceLogger.isLogging())
			traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "number of SNMP agents for fabric " + resource + " is " + snmpAgentsAddresses.size());
		// One slot is enough because at most one agent is placed in it; agentCounter only ever
		// moves from 0 to 1.
		candidateAgents = new CandidateAgent[1];					
		for (int snmpAgentsCounter = 0; snmpAgentsCounter < snmpAgentsAddresses.size(); snmpAgentsCounter++) {
			agentId = ((SNMPAgentInfo)snmpAgentsAddresses.get(snmpAgentsCounter)).getIpAddress(); 
			// Each agent gets a fresh grid, so its settings reflect only the switch in its own
			// row.
			FabricProbeCapabilityGrid grid = new FabricProbeCapabilityGrid(numEntities,numCapabilities, entities, capabilities);
			
			scanId = ((SNMPAgentInfo)snmpAgentsAddresses.get(snmpAgentsCounter)).getScanId();
			String switchWwn = ((SNMPAgentInfo)snmpAgentsAddresses.get(snmpAgentsCounter)).getSwitchWwn();
			
			// The scan id read from the database is replaced. For agent address A on a switch that
			// passes the WWN vendor check, the id becomes PO4:A; otherwise it becomes PO2:A.
			// SNMPFabricProbeCandidateAgent later picks its scanner by these prefixes.
			if( FabricDbAccess.isCiscoWWN(switchWwn)){
				scanId = "PO4:"+agentId;
			}  else {
				scanId = "PO2:"+agentId;
			}

			// Every entity and capability pair is visited; capabilities that match no branch below
			// are left as the grid was constructed.
			for (int entityCounter = 0; (entities != null && entityCounter < numEntities); entityCounter++) {
				for (int capabilityCounter = 0; (capabilities != null && capabilityCounter < numCapabilities); capabilityCounter++) 
					if (capabilities[capabilityCounter].equals("FabricTopologyCollection")) {
						// Topology collection is claimed only for the entity equal to this row's
						// switch WWN, and not even then when isPhysical is "0"; every other entity
						// is unset.
						if(entities[entityCounter].equals(switchWwn)){// Specific Switch support
							if(isPhysical != null && isPhysical.equals("0")){
								grid.unsetCapability(entities[entityCounter], "FabricTopologyCollection");
							} else {
								grid.setCapability(entities[entityCounter], "FabricTopologyCollection");
							}
						} else {
							grid.unsetCapability(entities[entityCounter], "FabricTopologyCollection");
						}
					

				} else {
					if (capabilities[capabilityCounter].equals("FullZoneDBZoningInfo")) {
						// Zoning capabilities are marked not applicable when isPhysical is "1" and
						// are left unset for any other value, including null.
						if(isPhysical != null && isPhysical.equals("1")){
							grid.setNotApplicableCapability(entities[entityCounter], "FullZoneDBZoningInfo");
						} else {
							grid.unsetCapability(entities[entityCounter], "FullZoneDBZoningInfo");
						}
						
					} else {
						if (capabilities[capabilityCounter].equals("ActiveZoningInfo")) {
							if(isPhysical != null && isPhysical.equals("1")){
								grid.setNotApplicableCapability(entities[entityCounter], "ActiveZoningInfo");
							} else {
								grid.unsetCapability(entities[entityCounter], "ActiveZoningInfo");
							}
						} else {
							if (capabilities[capabilityCounter].equals("ZoneAliasCapability")) {
									grid.unsetCapability(entities[entityCounter], "ZoneAliasCapability");
							} else if(capabilities[capabilityCounter].equals("CiscoPhysicalInfrastructure")){
								// This capability is set only for entities that pass the same WWN
								// vendor check used for the scan id prefix; all other entities get
								// not applicable.
								if(FabricDbAccess.isCiscoWWN(entities[entityCounter]))
									grid.setCapability(entities[entityCounter], "CiscoPhysicalInfrastructure");
								else
									grid.setNotApplicableCapability(entities[entityCounter], "CiscoPhysicalInfrastructure");
							} else if(capabilities[capabilityCounter].equals("SwitchBladeCollection")){
								// Blade collection stays unset for WWNs that pass either of these
								// two vendor checks and is not applicable otherwise.
								if(FabricDbAccess.isBrocadeWWN(entities[entityCounter]) || FabricDbAccess.isIBMWWN(entities[entityCounter]))
									grid.unsetCapability(entities[entityCounter], "SwitchBladeCollection");
								else 
									grid.setNotApplicableCapability(entities[entityCounter], "SwitchBladeCollection");
							} else if(capabilities[capabilityCounter].equals("SwitchCIMInfoForPM")){
								// The PM capability is not applicable only when isPhysical is
								// exactly "0"; null or any other value leaves it unset.
								if(isPhysical != null && isPhysical.equals("0"))
									grid.setNotApplicableCapability(entities[entityCounter], "SwitchCIMInfoForPM");
								else
									grid.unsetCapability(entities[entityCounter], "SwitchCIMInfoForPM");
							}
						}
					}
				}
			}
			// Version, host id and port are passed as null; the grid is handed over as built
			// above.
			candidateAgent = new SNMPFabricProbeCandidateAgent(id, agentId, scanId, "SNMP", grid, null, null, null);
			
			
			//if agent was found not pingable in a previous run, it is not pingable now
			if ((agentAssigner.getAgentsNotPingable().size() > 0) &&
			    			(agentAssigner.getAgentsNotPingable().contains(candidateAgent.getPingId()))) {
				// A known unreachable agent is skipped entirely: it is not pinged again and
				// becomes neither the candidate nor a first-run agent.
				if(traceLogger.isLogging())
					traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "found in agents not pingable for agent for fabric "+resource+candidateAgent);
			} else {
				pingStatus = candidateAgent.ping();			
			
				if (pingStatus && (agentAddedToCandidateAgentsList==false)) { //the first pingable agent gets added to the candidateAgents array list, no matter what
					candidateAgents[agentCounter] = candidateAgent;
					if(traceLogger.isLogging())
            			{
						traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "added agent for fabric "+resource+candidateAgents[agentCounter]);
            			}
					agentCounter++;
					id++;
					agentAddedToCandidateAgentsList = true;
				} else {
					if (pingStatus && (agentAddedToCandidateAgentsList == true)) {//all the remaining agent have their capabilities OR-ed and are added to the first run list instead
						firstRunAgents.add(candidateAgent);
						if(traceLogger.isLogging())
            			{
							traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "added to first run list agent for fabric "+resource+candidateAgent);
            			}
						// The grid of the candidate in slot 0 is replaced by
						// FabricProbeCapabilityGrid.or over its own grid and this agent's grid, so
						// the candidate gains one merge per extra responsive agent.
						ArrayList gridsList = new ArrayList();
						gridsList.add(candidateAgents[0].getCapabilityGrid());
						gridsList.add(candidateAgent.getCapabilityGrid());
						CapabilityGrid combinedGrid = FabricProbeCapabilityGrid.or(gridsList);
						candidateAgents[0].setCapabilityGrid(combinedGrid);
						
					} else {//the not pingable agents get recorded in a separate structure
						if(traceLogger.isLogging())
            			{
							traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "added to agents not pingable agent for fabric "+resource+candidateAgent);
            			}
						// Recording the ping id lets the check above skip this agent on later rows
						// and on later calls that share the assigner.
						agentAssigner.getAgentsNotPingable().add(candidateAgent.getPingId());
					}
				}
			}
		}
		}
		
		// The set is written back only when non-empty, so a resource with no extra responsive
		// agents gets no new map entry from this call.
		if (firstRunAgents != null && firstRunAgents.size() > 0) {
			agentAssigner.getResourceToFirstRunAgentsMap().put(resource,firstRunAgents);
		}
		

		if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		if (agentAddedToCandidateAgentsList == false) {
			candidateAgent = null;

		}
		return candidateAgents;
	}
	
    /**
     * Holds one query row: the agent IP address, the scanner id and the switch WWN. As a
     * non-static inner class, each instance is tied to an enclosing API object.
     */
    public class SNMPAgentInfo
    {
    	protected String ipAddress;
    	protected String scanId;
    	protected String switchWwn;
    	 
        public SNMPAgentInfo(String ipAddress, String scanId, String switchWwn)
        {
            this.ipAddress = ipAddress;
            this.scanId = scanId;
            this.switchWwn = switchWwn;
        }
    	
        public String getIpAddress()
        {
            return this.ipAddress;
        }
        
        public String getScanId()
        {
            return this.scanId;
        }
        
        public String getSwitchWwn()
        {
        	return this.switchWwn;
        }
    
    }




	/**
	 * Performs no discovery; only entry and exit are traced.
	 */
	public void invokeDiscoveries(String requestID){
		final String methodName = "invokeDiscoveries";
		 if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		 if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
	
	/**
	 * Always returns null.
	 */
	public FabricProbeCandidateAgent[] getDisabledAgents(String fabricWWN){
		return (FabricProbeCandidateAgent[])null;
	}
	
}
