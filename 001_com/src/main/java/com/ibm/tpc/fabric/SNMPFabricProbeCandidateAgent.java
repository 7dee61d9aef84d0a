/*
 * Candidate fabric probe agent reached over SNMP. ping asks a TopologyScanner for the switch WWN
 * at the agent's address and reports success when one comes back. When the agent did not run,
 * processingForNotRunAgent routes a missing-agent request. The scanner for that request is chosen
 * from the PO2 or PO4 prefix that getSortedCandidateAgents puts in the scan id.
 */
package com.ibm.tpc.fabric;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.discovery.snmp.scanner.TopologyScanner;
import com.ibm.tpc.discovery.tsanm.OutbandScanner;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.Hashtable;

public class SNMPFabricProbeCandidateAgent extends FabricProbeCandidateAgent {
	
	final static String TRACE_NAME = "san.FabricManagerTraceLogger";
    final static String MESSAGE_NAME = "san.FabricManagerMsgLogger";
    final static String MSG_FILE = FabricManagerConstants.MSG_FILE;

    private static ILogger msgLogger = null;
    private static ILogger traceLogger = null;
    private final static String className = SNMPFabricProbeCandidateAgent.class.getName();
    static {
    
        msgLogger = LogManagerFactory.getMessageLogger( MESSAGE_NAME );
        traceLogger = LogManagerFactory.getTraceLogger( TRACE_NAME );
        msgLogger.setMessageFile(MSG_FILE);
    }

	

	@Override
	public boolean ping() {
	
		boolean pingStatus = true;
		final String methodName = "ping";
		
		if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		// the agent answers if its switch WWN can be read over SNMP
		TopologyScanner st = new TopologyScanner();
		// The timeout of 500 is passed to getWWN along with the agent id; a null WWN counts as not
		// answering, whatever the cause.
		int timeout = 500;
        String wwn = st.getWWN(this.getAgentId(), 0, 0, timeout, 0, true); 
        if ( wwn == null) {
        	pingStatus = false;
        } else {
        	pingStatus = true;
        }
		
		if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return pingStatus;
		
	}

	/**
	 * Every argument goes unchanged to FabricProbeCandidateAgent.
	 */
	public SNMPFabricProbeCandidateAgent(int id, String agentId, String scanId, String agentType,
			FabricProbeCapabilityGrid grid, String version,
			String hostId, String agentPort) {
		super(id, agentId, scanId, agentType, grid, version, hostId,
				agentPort);
	}

	/**
	 * Nothing is released here; only entry and exit are traced.
	 */
	@Override
	public void endProcessing() {
		final String methodName = "endProcessing";
		if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
}

	@Override
	public void processingForNotRunAgent (String discoverRequestID) {
	

		final String methodName = "processingForNotRunAgent";
		if(traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		//handle the missing agent
		try {		
			if(traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "performing not run processing for" +
				" scanner id  " + this.getScanId().toString().trim());
			
			// The AGENT entry carries the agent id, version and host id in that order. A scan id
			// with neither prefix leaves out the SCANNER key, and the request is still sent.
			Hashtable parms = new Hashtable();
            parms.put("AGENT", new String[] {getAgentId(), getVersion(), getHostId() });
			if (this.getScanId().contains("PO2")) {
				parms.put("SCANNER", OutbandScanner.TopologyScanner);
			} else if (this.getScanId().contains("PO4")) {
				parms.put("SCANNER", OutbandScanner.CiscoMDSScanner);
			}
            Router.getRouter().perform(
					Discover.ProcessMissingSNMPAgent, parms,
					discoverRequestID);
		} catch (Exception e) {
			// Failures are logged with the scan id and not rethrown, so exit is still traced.
			msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
			if (traceLogger.isLogging()) {
				traceLogger
						.text(
								IRecordType.TYPE_ERROR,
								className,
								methodName,
								"Error marking missing entities for scan id "+ this.getScanId().toString().trim());
				traceLogger.exception(IRecordType.TYPE_ERROR, className,
						methodName, e);
			}
		}

				if(traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}


}
