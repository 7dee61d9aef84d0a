package com.ibm.tpc.fabric;

/** An inband fabric agent on a common agent (CAS) that can probe a fabric: its topology (scan id PI1:ip:port) or attribute (PI2:ip:port) scanner. */
public class CASFabricProbeCandidateAgent extends FabricProbeCandidateAgent {

	/**
	 * Passes every field unchanged to the base agent.
	 */
	public CASFabricProbeCandidateAgent(int id, String agentId, String scanId, String agentType,
			FabricProbeCapabilityGrid grid, String version, String hostId, String agentPort) {
		super(id, agentId, scanId, agentType, grid, version, hostId, agentPort);
	}
}
