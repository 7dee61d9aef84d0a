package com.syrerio.agent.install;

/**
 * Tells whether a common agent is already installed at a location: the endpoint install
 * registry (ep.reg, see EPLocalRegistry) has an entry for it.
 */
public class EPExistWizCond {

	public boolean agentExist(String installLocation) {
		// getEP_ID gives -1 when ep.reg has no entry for the location.
		return new EPLocalRegistry().getEP_ID(installLocation) != -1;
	}
}
