package com.syrerio.agentmgr.credentialmgr;

/**
 * Holds property names used by the agent environment.
 */
public class AgentEnvironment  {
	// Internal debugging constants //////////////////////////////////////////

	private static final String CLASSNAME = AgentEnvironment.class.getName();
	
	/** The base configuration directory */
	public static final String BASE_CONFIG_DIR =
							"Agent.config.directory";
	
}
