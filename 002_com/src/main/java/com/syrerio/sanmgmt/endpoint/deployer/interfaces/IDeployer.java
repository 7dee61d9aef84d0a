package com.syrerio.sanmgmt.endpoint.deployer.interfaces;

/**
 * Service of the deployer bundle on a remote agent, reached through an OSGi service proxy:
 * installs the fabric agent registered with the given manager, or aborts that install.
 */
public interface IDeployer {

	/** Installs the agent; returns 0 on success. */
	public int invokeInstall(String mgrName, int mgrPort, String haPassword, int listenPort) throws Exception;

	/**
	 * Aborts the agent install; a failure reaches the caller as an exception through the proxy.
	 */
	public void abortInstall() throws Exception;
}
