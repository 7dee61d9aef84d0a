package com.ibm.tpc.fabric;

import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.discovery.CapabilityGrid;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Hashtable;

/**
 * This class represents a fabric probe candidate agent.  A fabric probe candidate agent is
 * a combination of an agent and a scanner.<p>
 * This supports comparison with other fabric probe candidate agents so they can be sorted
 * to prefer better agent/scanner combinations and prefer agents with more capabilities against entities.
 */
public class FabricProbeCandidateAgent extends CandidateAgent {
	
	// agent types for fabric probe agents
	public static final String SMISAgentType = "SMIS";
	public static final String SRAAgentType = "SRA";

	public static final String SNMPAgentType = "SNMP";
	public static final String CASAgentType = "CAS";
	
    // candidate agent id and agent id
	private int id;
    private String agentId;
    // the scan id
	private String scanId;
	// the agent type - SMIS SNMP SRA CAS
	private String agentType;
	// version of the agent
	private String version;
	// the agent host id
	private String hostId;
	// the agent port
	private String agentPort;
	
	// constants
	// trace
	static final String TRACE_NAME = "san.FabricManagerTraceLogger";
	// message
	static final String MESSAGE_NAME = "san.FabricManagerMsgLogger";
	// message file name for this application
	static final String MSG_FILE = FabricManagerConstants.MSG_FILE;
	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;  
	private static final String className = FabricProbeCandidateAgent.class.getName();
	
	// static factory to give the proper message logger
	static {
		// trace setup
		msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);

		// message setup
		msgLogger.setMessageFile(MSG_FILE);
	}
	
	/**
	 * Constructor.
	 */
	public FabricProbeCandidateAgent() {
		
	}
	
	/**
	 * Constructor.
	 * @param grid
	 */
	public FabricProbeCandidateAgent(FabricProbeCapabilityGrid grid) {
		super(grid);
	}
	
	/**
	 * Constructor.
	 * @param id
	 * @param agentId
	 * @param scanId
	 * @param agentType
	 * @param grid
	 * @param version
	 * @param hostId
	 * @param agentPort
	 */
	public FabricProbeCandidateAgent(int id, String agentId,
			String scanId, String agentType, FabricProbeCapabilityGrid grid,
			String version, String hostId, String agentPort) {
		// This constructor sets capabilityGrid directly and does not call the grid constructor of
		// the superclass.
		this.id = id;
		this.agentId = agentId;
		this.scanId = scanId;
		this.agentType = agentType;
		this.capabilityGrid = grid;	
		this.version = version;
		this.hostId = hostId;
		this.agentPort = agentPort;	
	    		
	}

	/**
	 * Return the ping id for this candidate agent
	 * @return pingId - the ping id
	 */
	public String getPingId() {
		// The agent id doubles as the ping id.
		return getAgentId();
	}
	
	/**
	 * Return the candidate agent id
	 * @return the candidate agent id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the agent id
	 */
	public String getAgentId() {
		return agentId;
	}


	/**
	 * Return the version for this candidate agent
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Return the hostid for this candidate agent
	 * @return the host id
	 */
	public String getHostId() {
		return hostId;
	}

	/**
	 * Return the port number for this candidate agent
	 * @return the port number
	 */
	public String getAgentPort() {
		return agentPort;
	}

	
	/**
	 * Ping a candidate agent; always succeeds.
	 */
	public boolean ping() throws Exception {
		// Ping never contacts the agent; callers always see it as reachable.
		return true;
	}
	
	/**
	 * Returns the scanner id
	 * @return scanId - the scan id
	 */
	public String getScanId() {
		return scanId;
	}
	
	/**
	 * Returns the agent type
	 * @return agentType - the agent type (SMIS, SNMP, SRA, CAS)
	 */
	public String getAgentType() {
		return agentType;
	}
	
	/**
	 * Returns the capability grid
	 */
	public CapabilityGrid getCapabilityGrid() {
        return capabilityGrid;
    }
	
	/**
	 * Return this object as a string.
	 * @return this object as a string
	 */
	public String toString() {
		
		String methodName = "toString";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);		
		
		return getAgentId() + " " + getScanId();
		
	}
	
	/**
	 * Determine if the agent function needs to run even if no probe requests 
	 * are targeted at it.
	 * Return false if the agent should not be executed if no applicable probes
	 * are specified.  If applicable probes are specified, the agent will run.
	 * Also, if there is an available agent that runs all the time, this agent
	 * will not be selected.
	 * Return true if the agent should always be executed regardless of 
	 * applicable probes specified.
	 * NOTE: This should only be set to true if agent is required to always run 
	 * on each discover request.
	 */
	public boolean isAgentAlwaysRun() {
		// Always true, so every discover request runs this agent whether or not any probe targets
		// it.
		return true;
	}
	
	/**
	 * Perform processing for this agent's scan when the agent is not run.
	 * @param discoverRequestId - the discover request id
	 */
	public void processingForNotRunAgent(String discoverRequestId) {
		
		String methodName = "processingForNotRunAgent";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		try {
			
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "performing not run processing for scanner id  " + getScanId().toString().trim());
						
			// mark missing entities for this scan as detectability as false for this missing scan run
			DetectabilityService.startDiscovery(getScanId().toString().trim(), 0, 0, "");
			DetectabilityService.stopDiscovery(getScanId().toString().trim());
			
		} catch (Exception e) {
			
			// Failures are logged and not rethrown, so the caller cannot tell that the marking
			// failed.
			msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error marking missing entities for scan id " + getScanId().toString().trim());
			if (traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
			
		}
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);		
		
	}
	
	/**
	 * Perform processing after find for an agent that is not required.
	 * Passes in the scanner id and discover
	 * request id to perform the processing.
	 * The persistent infrastructure (entity model) should be updated accordingly.
	 * For example, entities that are missing as a result of the discovery
	 * should be flagged as detectable (present) is false for the discovery request id.
	 * @param scanId - scan id
	 * @param discoverRequestId - the discover request id
	 */
	public static void processingForNotRunAgent(String scanId,
			String discoverRequestId) {
		
		String methodName = "processingForNotRunAgent";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		try {
			
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "performing not run processing for scanner id  " + scanId.toString().trim());
						
			// mark missing entities for this scan as detectability as false for this missing scan run
			DetectabilityService.startDiscovery(scanId.toString().trim(), 0, 0, "");
			DetectabilityService.stopDiscovery(scanId.toString().trim());
			
		} catch (Exception e) {
			
			msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error marking missing entities for scan id " + scanId.toString().trim());
			if (traceLogger.isLogging()) traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
			
		}
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);		
		
	}
	
	/**
	 * Discover against optimal set.
	 * @param optimalSet
	 * @param discoverRequestId
	 * @return requestIds - always null
	 */
	public String[] probe(Hashtable optimalSet, String discoverRequestId) throws Exception {
			
		String methodName = "probe";

		String[] requestIds = null;
		
		// Probing is not done through this method; callers always receive null.
		return requestIds;
		
	}

	/**
	 * Perform processing prior to a set of probes
	 */
	public void startProcessing() {
		
	}
	
	/**
	 * Perform processing after probing has completed.
	 */
	public void endProcessing() {
		
	}
	
	/**
	 * Cancel the resource
	 */
	public void cancelProcessing() {
	}

	/**
	 * Return the score for this candidate agent.
	 */
	public int getScore() {
		// initialize the score to the number of capabilities needed
		int score = getCapabilityGrid().getNumCapabilities();
		// The score is the capability count of the grid and throws NullPointerException when no
		// grid has been set.
		return score;
	}
	
	/**
	 * Get the agent type score that will determine the most preferred agent type for SAN Discovery
	 * The higher the score, the more preferred.
	 */
	public int getAgentTypeScore() {
		
		String methodName = "getAgentTypeScore";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
				
		// Any agent type outside the four constants keeps a score of 0, and compareTo treats 0 as
		// having no preference. A null agent type throws NullPointerException.
		int agentTypeScore = 0;
		
		// set the score based on agent type
		if (getAgentType().equals(SMISAgentType) )
			agentTypeScore = 4;
		else if ( getAgentType().equals(SNMPAgentType) )
			agentTypeScore = 3;
		else if ( getAgentType().equals(SRAAgentType) )
			agentTypeScore = 2;
		else if ( getAgentType().equals(CASAgentType) )
			agentTypeScore = 1;
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		
		return agentTypeScore;
		
	}

	/**
	 * Get the sum of all of the sequential IDs associated with this agent
	 * @return the sum of all of the sequential IDs associated with this agent
	 */
	public int getSequentialIdSum() {
		// A candidate here has one id, so the sum is that single id.
		return getId();
	}

	/**
	 * Compares this object against the specified object.
	 * The result is true if and only if the agent id, scan id, agent type and id are the same.
	 * @param o - the object to compare this against.
	 * @return true if the objects are the same;
	 * false otherwise
	 */
	public boolean equals(Object o) {
		// A null argument casts to null and returns false here, but any object of another type
		// throws ClassCastException instead of returning false.
		FabricProbeCandidateAgent other = (FabricProbeCandidateAgent) o;
		if (other == null)
			return false;
		// Equality covers agent id, scan id, agent type and id; a null agentId, scanId or
		// agentType on this object throws NullPointerException, and the capability grid, version,
		// host and port are ignored.
		if (agentId.equals(other.agentId) && scanId.equals(other.scanId) &&
				agentType.equals(other.agentType) && id == other.id)
			return true;
		else return false;
		
	}	
	
	/**
	 * Return an integer hash code value for this candidate agent
	 * @return int hash code value for this map
	 */
	public int hashCode() {
		// Hashes the same four fields that equals compares and treats null fields as 0, so equal
		// agents always give equal hash codes.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((agentId == null) ? 0 : agentId.hashCode());
		result = prime * result + ((agentType == null) ? 0 : agentType.hashCode());
		result = prime * result + id;
		result = prime * result + ((scanId == null) ? 0 : scanId.hashCode());
		return result;
	}
	
	/**
	 * Compares this candidate agent against the  specified candidate agent and returns
	 * an integer indicating whether this candidate agent is less than, equal to, or 
	 * greater than the specified object.
	 * The relative ordering is: agent type score, id, scan id, number of capabilities
	 * and capability grid.
	 * @param o - the candidate agent to compare this one to
	 * @return integer - -1 this candidate agent is less than the sppecified
	 * candidate agent
	 * 0 the two candidate agents have the same values
	 * 1 this candidate agent is greater than the sppecified
	 * candidate agent
	 */
	 public int compareTo(Object o) {
			
		String methodName = "compareTo";
		
		// log entry
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		int retValue = 0;
		int agentTypeScore = 0;
		int otherAgentTypeScore = 0;
		
		FabricProbeCandidateAgent other = (FabricProbeCandidateAgent) o;
		if (other == null) {
			retValue = 1;
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "other is null " + " ");
			
			// log exit
			if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			
			return retValue;
		}
			
		/********** the compare occurs in the order below ************/
		
		// the one with the most preferred agent type is less
		agentTypeScore = getAgentTypeScore();
		otherAgentTypeScore = other.getAgentTypeScore();
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agentTypeScore is  " + agentTypeScore + "otherAgentTypeScore is " + otherAgentTypeScore);
        	
		// if both score are not zero and this one's agent type is less preferred, then it is greater
		if ( agentTypeScore != 0 && otherAgentTypeScore != 0 && 
				agentTypeScore < otherAgentTypeScore ) {
        	// A lower type score sorts later, so SMIS (4) sorts before SNMP (3), SRA (2) and CAS
        	// (1) in an ascending sort.
        	retValue = 1;
        	
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        	return retValue;        	            			
		}
		
		// if both score are not zero and this one's agent type is more preferred, then it is less
		if ( agentTypeScore != 0 && otherAgentTypeScore != 0 && 
				agentTypeScore > otherAgentTypeScore ) {
        	retValue = -1;
        	
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        	return retValue;        	            			
		}
		
		// the one with the smallest id is less 
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "this.getId() is  " + this.getId() + "other.getId() is " + other.getId());
		// When the type scores match, or either one is 0, the smaller id sorts first; for example,
		// id 5 sorts before id 9.
		if ( this.getId() < other.getId() ) {
			retValue = -1;
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return retValue;
		}
		
		// the one with the largest id is greater 
		if ( this.getId() > other.getId() ) {
			retValue = 1;
	   		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

			return retValue;
		}
		
		// with the same id, the same scan id means the two are equal
		if (this.getScanId().equals(other.getScanId())) {
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "this.getScanId() and other.getScanId() are the same "+ this.getScanId());
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			retValue = 0;
			return retValue;
		}
		
		
		// the one with most capabilities is less 
		if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "this.getCapabilityGrid().getNumCapabilities() is  " + this.getCapabilityGrid().getNumCapabilities() + "other.getCapabilityGrid().getNumCapabilities() is " + other.getCapabilityGrid().getNumCapabilities());
		// More capabilities sort first: an agent whose grid has 3 capabilities sorts before one
		// with 2.
		if ( this.getCapabilityGrid().getNumCapabilities() < other.getCapabilityGrid().getNumCapabilities() ) {
			retValue = 1;
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return retValue;
		}
		
		// the one with smaller number of capabilities is greater 
		if ( this.getCapabilityGrid().getNumCapabilities() > other.getCapabilityGrid().getNumCapabilities() ) {
			retValue = -1;
    		// log exit
    		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
			return retValue;
		}
		
		// set the return value based on equality    
		if (!this.getCapabilityGrid().equals(other.getCapabilityGrid())) {
			retValue = -1;
			if (traceLogger.isLogging()) traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "this.getCapabilityGrid() is not same as other.getCapabilityGrid()");
			// This early return skips the trace exit record that the other paths write.
			return retValue;
		}

		retValue = 0;
		
		// log exit
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		
		return retValue;
			
	 }
}
