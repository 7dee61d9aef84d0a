package com.ibm.tpc.fabric;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.discovery.AgentAssigner;
import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * The SMI-S agents (registered CIM agents) that can probe a fabric: those whose scanner found the
 * fabric. An SMI-S agent collects topology and zoning of every switch of the fabric.
 */
public class SMISCandidateFabricProbeAgentsApi implements ICandidateFabricProbeAgentsApi {

	final static String TRACE_NAME = "san.FabricManagerTraceLogger";
	final static String MESSAGE_NAME = "san.FabricManagerMsgLogger";
	final static String MSG_FILE = FabricManagerConstants.MSG_FILE;

	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;
	private final static String className = SMISCandidateFabricProbeAgentsApi.class.getName();

	static {
		// Loggers shared by all instances. The message file is set once, when the class loads.
		msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
		traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
		msgLogger.setMessageFile(MSG_FILE);
	}

	/**
	 * The service URL and scanner id of each CIM agent whose scanner found the fabric (only enabled
	 * scanners when shouldBeEnabled), ordered by URL; null when the query fails.
	 */
	public ArrayList getSMISAgentsDiscoveringFabric(String fabric, boolean shouldBeEnabled) {
		final String methodName = "getSMISAgentsDiscoveringFabric";
		// A CIM agent's scanner is tied to it by AGENT_NAME = SERVICE_URL. DISTINCT because a
		// scanner can have several status rows for the fabric.
		String sql = "SELECT DISTINCT c.SERVICE_URL, s.SCANNER_ID FROM T_RES_REGISTERED_CIMOM c, T_RES_SCANNER s, T_RES_ELEMENT_PROBE_STATUS eps, T_RES_FABRIC f"
			+ " WHERE s.AGENT_NAME = c.SERVICE_URL AND eps.SCANNER_ID = s.SCANNER_ID AND eps.ELEMENT_ID = f.FABRIC_ID AND eps.FOUND = 1 AND f.FABRIC_WWN = ?";
		if (shouldBeEnabled) {
			sql += " AND s.ENABLED = 1";
		}
		sql += " ORDER BY c.SERVICE_URL";
		DBConnection connection = ServiceUtils.getConnection();
		try {
			PreparedStatement ps = connection.getConnection().prepareStatement(sql);
			try {
				// A null fabric throws here, and like other failures it is logged and gives null.
				ps.setString(1, fabric.trim());
				ResultSet rs = ps.executeQuery();
				ArrayList agents = new ArrayList();
				while (rs.next()) {
					agents.add(new String[] { rs.getString(1), rs.getString(2) });
				}
				return agents;
			} finally {
				ps.close();
			}
		} catch (Exception e) {
			msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
			return null;
		} finally {
			// Close failures are ignored, so the query's result stands.
			try {
				connection.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * One candidate agent per SMI-S agent of the fabric in resource, numbered from initId: it can
	 * collect every capability of every entity. Agents that do not answer are added to the
	 * assigner's not-pingable set. Null when there are no agents, entities or capabilities.
	 */
	public CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities, int numCapabilities, String[] entities,
			String[] capabilities, int initId, String isPhysical, AgentAssigner agentAssigner) throws Exception {
		final String methodName = "getSortedCandidateAgents";
		ArrayList smisAgents = getSMISAgentsDiscoveringFabric(resource, true);
		if ((smisAgents == null) || (smisAgents.size() <= 0) || (entities == null) || (entities.length <= 0)
				|| (capabilities == null) || (capabilities.length <= 0)) {
			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no SMI-S agents discovered fabric " + resource);
			return null;
		}
		ArrayList candidateAgents = new ArrayList();
		// Ids go only to agents that answer, so they stay consecutive. With initId 5 and agents A
		// (silent), B and C, B gets 5 and C gets 6.
		int id = initId;
		for (int i = 0; i < smisAgents.size(); i++) {
			String[] agent = (String[]) smisAgents.get(i);
			FabricProbeCapabilityGrid grid = new FabricProbeCapabilityGrid(numEntities, numCapabilities, entities, capabilities);
			for (int e = 0; e < numEntities; e++) {
				for (int c = 0; c < numCapabilities; c++) {
					grid.setCapability(entities[e], capabilities[c]);
				}
			}
			FabricProbeCandidateAgent candidateAgent = new FabricProbeCandidateAgent(id, agent[0], agent[1], FabricProbeCandidateAgent.SMISAgentType, grid, null, null, null);
			// Agents already known not to answer are skipped without another ping.
			if (agentAssigner.getAgentsNotPingable().contains(candidateAgent.getPingId()) || !candidateAgent.ping()) {
				agentAssigner.getAgentsNotPingable().add(candidateAgent.getPingId());
			} else {
				candidateAgents.add(candidateAgent);
				id++;
			}
		}
		// An empty array, not null, when no agent answers.
		return (CandidateAgent[]) candidateAgents.toArray(new CandidateAgent[candidateAgents.size()]);
	}

	/**
	 * Nothing to launch for SMI-S agents; only entry and exit are traced.
	 */
	public void invokeDiscoveries(String requestID) {
		final String methodName = "invokeDiscoveries";
		if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	/**
	 * Always returns null. SMI-S agents report no disabled agents here.
	 */
	public FabricProbeCandidateAgent[] getDisabledAgents(String fabricWWN) {
		return (FabricProbeCandidateAgent[]) null;
	}
}
