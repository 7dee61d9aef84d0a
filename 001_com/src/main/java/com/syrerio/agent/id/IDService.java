package com.syrerio.agent.id;

/**
 * The OSGi service that holds the agent's identity: the id of this agent instance and of the
 * endpoint (host) it runs on, or null while they are not known yet.
 */
public interface IDService {

	/**
	 * Null until the id is known, so callers must check before using it.
	 */
	String getAgentId();

	String getEndpointId();
}
