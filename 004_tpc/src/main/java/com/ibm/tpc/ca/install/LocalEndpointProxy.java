package com.ibm.tpc.ca.install;

import com.ibm.tpc.ca.exception.RemoteProxyException;
import com.syrerio.agent.connector.client.OSGIServiceProxyFactory;
import com.syrerio.agent.utils.ConfigurationConstants;

import java.rmi.RemoteException;

/**
 * Get a proxy to local OSGI service.
 * 
 */
public class LocalEndpointProxy {

	/**
	 * Obtains a proxy to the given service on the local host and the
	 * given port.
	 * 
	 * @param port The OSGI service connector port
	 * @param service The service interface to get a proxy for
	 * @param location The agent installation location
	 * 
	 * @throws RemoteProxyException If access to the remote proxy fails for
	 *             any reason
	 */
	public static Object getNewProxy(int port, Class service, String location)
			throws RemoteProxyException {
		Object proxy = null;
		// Get service proxy
		try {
                    // Set the base directory before reading the agent configuration
                    new ConfigurationConstants();
                    // The base directory must be set before getAgentConfigFile is called, because
                    // the config file path is resolved against it.
                    ConfigurationConstants.setBaseDirectory(location);
                        String file= ConfigurationConstants.getAgentConfigFile();
			// SSL is configured from the agent configuration file before the proxy is requested,
			// so the connection uses those settings.
			OSGIServiceProxyFactory.setSSLConfiguration(file);
                        proxy = OSGIServiceProxyFactory.getProxy("localhost", port, service);
		} catch (RemoteException re) {
                    // RemoteException is caught first so that connection failures are told apart
                    // from other setup failures, which are reported as secure-configuration
                    // errors.
                    throw new RemoteProxyException("Failed to get a proxy to the service "
                                    + service.getName() + " on port " + port + ".", re);
                } catch (Exception e) {
                    throw new RemoteProxyException("Failed to configure the secure"
                                   + " connection to port " + port + ".", e);
                }						
		return proxy;
		
	}
}
