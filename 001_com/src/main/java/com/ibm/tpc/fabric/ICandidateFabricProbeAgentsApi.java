package com.ibm.tpc.fabric;

import com.ibm.tpc.discovery.ICandidateAgentsApi;

/**
 * This interface represents a container that manages all of the fabric probe
 * candidate agents. It extends the candidate agents container.
 */
public interface ICandidateFabricProbeAgentsApi extends ICandidateAgentsApi {

	/**
	 * Invoke the discoveries against the fabric probe candidate agents.
	 * @param discoverRequestId - a unique request id to track a discover request invocation
	 * @exception Exception if an error occurs
	 */
	public void invokeDiscoveries(String discoverRequestId) throws Exception;
	
	/**
	 * Obtain the set of disabled candidate agents for the specified capability.
	 */
	public FabricProbeCandidateAgent[] getDisabledAgents(String capability);
	
}
