package com.ibm.tpc.ca.install;

import com.ibm.tpc.ca.exception.RemoteProxyException;

/**
 * A client that to connect to an remote service.
 */
public interface EndpointServiceProxy {

	/**
	 * Obtains a proxy to the service on the given port.
	 * 
	 * @param port The remote OSGI service connector port
	 * @param location The agent installation directory
	 * 
	 * @throws RemoteProxyException If access to the remote proxy fails for
	 *             any reason
	 */
	void getProxy(int port, String location) throws RemoteProxyException;

}
