package com.ibm.tpc.fabric;

/** A storage resource agent (SRA) that can probe a fabric: its topology (scan id SRAT:ip) or zoning (SRAZ:ip) scanner. */
public class SRAFabricProbeCandidateAgent extends FabricProbeCandidateAgent {

	/**
	 * Passes every value unchanged to FabricProbeCandidateAgent; this class adds no state of its
	 * own.
	 */
	public SRAFabricProbeCandidateAgent(int id, String agentId, String scanId, String agentType,
			FabricProbeCapabilityGrid grid, String version, String hostId, String agentPort) {
		super(id, agentId, scanId, agentType, grid, version, hostId, agentPort);
	}
}
