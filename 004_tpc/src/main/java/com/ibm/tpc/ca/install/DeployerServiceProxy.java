package com.ibm.tpc.ca.install;

import com.ibm.tpc.ca.exception.DeploymentException;
import com.ibm.tpc.ca.exception.RemoteProxyException;
import com.syrerio.agent.deployer.DeployerService;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Dictionary;

import org.osgi.framework.BundleException;

/**
 * A client that to connect to an remote Deployment Service and allow 
 * bundles to be installed on the remote agent.
 */
public class DeployerServiceProxy implements EndpointServiceProxy{

	/** Endpoint host */
	private String host;

	/** Endpoint connector port */
	private int port;

	/** Remote deployer service proxy object */
	private DeployerService deployer;

	/**
	 * Empty constructor
	 */
	public DeployerServiceProxy() {
	}

	/**
	 * Constructor for the deployer proxy, which obtains a proxy to the
	 * deployer service on the given port.
	 * 
	 * @param port The remote OSGI service connector port
	 * @param location The agent installation directory
	 * 
	 * @throws RemoteProxyException If access to the remote proxy fails for
	 *             any reason
	 */
	public DeployerServiceProxy(int port,String location) throws RemoteProxyException{
		// Every service method dereferences deployer, so the no-argument constructor leaves an
		// instance that needs getProxy before any other call.
		getProxy(port, location);
	}

	/**
	 * Obtains a proxy to the deployer service on the given port.
	 * 
	 * @param port The remote OSGI service connector port
	 * @param location The agent installation directory
	 * 
	 * @throws RemoteProxyException If access to the remote proxy fails for
	 *             any reason
	 */
	public void getProxy(int port, String location)
			throws RemoteProxyException {
		// The proxy always points at localhost; the location argument only sets the configuration
		// base directory used to pick up the SSL settings.
		this.deployer = (DeployerService) LocalEndpointProxy.getNewProxy(port,
				com.syrerio.agent.deployer.DeployerService.class,location);
	}

	/**
	 * Installs the bundle at the given location on the remote agent.
	 * 
	 * @param location The path to the jar file to installed. must be qualified
	 * 
	 * @return the The bundle URL string of the installed bundle that should
	 *         be used with all other remote OSGI service calls.
	 * 
	 * @throws DeploymentException If the bundle cannot be installed 
	 *                           on the remote agent with the cause mentioned
	 */
	public String installBundle(String location) throws DeploymentException {
		String url = null;
			try {
				// Catch order matters: the specific BundleException and SecurityException handlers
				// must come before the general Exception handler or they would never be reached.
				url = deployer.installBundle(location);
			} catch (BundleException be) {
				throw new DeploymentException("Could not install bundle: "
						+ "installation failed.", be);
			} catch (SecurityException se) {
				throw new DeploymentException("Could not install bundle: "
						+ "incorrect permissions.", se);
			} catch (Exception e) {
				throw new DeploymentException("Could not install bundle: "
						+ "other error.", e);
			}
		return url;
	}

	/**
	 * Updates the bundle at the given location on the remote agent.
	 * 
	 * @param location The path to the jar file to update. must be qualified.
	 * 
	 * @return the The bundle URL string of the updated bundle that should
	 *         be used with all other remote OSGI service calls.
	 * 
	 * @throws DeploymentException If the bundle cannot be updated
	 *                           on the remote agent with the cause mentioned
	 */
	public String updateBundle(String location) throws DeploymentException {
			String url = null;
			try {
				// IllegalStateException is caught before Exception so that an uninstalled bundle
				// is reported with its own message.
				url = deployer.updateBundle(location);
			} catch (IllegalStateException ise) {
				throw new DeploymentException("Could not update bundle: has"
						+ " been uninstalled", ise);
			} catch (SecurityException se) {
				throw new DeploymentException("Could not update bundle: "
						+ "incorrect permissions.", se);
			} catch (Exception e) {
				throw new DeploymentException("Could not update bundle: "
						+ "other error.", e);
			}
		return url;
	}

	/**
	 * Uninstalls the bundle at the given location on the remote agent,
	 * unless it is already uninstalled.
	 * 
	 * @param location The location of the bundle to uninstall
	 * 
	 * @return The bundle that was uninstalled or null if the bundle was
	 *         already uninstalled
	 * 
	 * @throws DeploymentException If the underlying deployer service
	 *                           throws an exception.
	 */
	public String uninstallBundle(String location) throws DeploymentException {
		String url = null;
		DeployerService deployerService = deployer;
		// This call asks the remote agent for the state first, so a failure here is reported as a
		// state-query error rather than an uninstall error.
		int state = getState(location);
		// 1 is the OSGi UNINSTALLED state
		if (state != 1) {
			try {
				url = deployerService.uninstallBundle(location);
			} catch (BundleException be) {
				throw new DeploymentException("Could not uninstall bundle: "
						+ "did not complete in a timely manner.", be);
			} catch (IllegalStateException ise) {
				throw new DeploymentException("Could not uninstall bundle: "
						+ "bundle tried to change its own state.", ise);
			} catch (SecurityException se) {
				throw new DeploymentException("Could not uninstall bundle: "
						+ "incorrect permissions.", se);
			} catch (Exception e) {
				throw new DeploymentException("Could not uninstall bundle: "
						+ "other error.", e);
			}
		}
		return url;
	}

	/**
	 * Gets a list of the bundles installed on the remote agent.
	 * 
	 * @return A list of the installed bundles
	 * @throws DeploymentException If the deployer service throws 
	 *                           any unexpected exceptions.
	 */
	public String[] queryBundles() throws DeploymentException {
		String[] urls = null;
			try {
				urls = deployer.queryBundles();
			} catch (Exception e) {
				throw new DeploymentException("Could not query bundles: "
						+ "other error.", e);
			}
		return urls;

	}

	/**
	 * Starts the bundle at the given location on the remote agent
	 * 
	 * @param location The location of the bundle to start
	 * 
	 * @return The result returned by the deployer service
	 * 
	 * @throws DeploymentException If the underlying deployer service
	 *                           throws an exception.
	 */
	public String startBundle(String location) throws DeploymentException {
		String url = null;
			try {
				url = deployer.startBundle(location);
			} catch (BundleException be) {
				throw new DeploymentException("Could not start bundle: "
						+ "start failed.", be);
			} catch (IllegalStateException ise) {
				throw new DeploymentException("Could not start bundle: "
						+ "bundle uninstalled or tried to change its own "
						+ "state.", ise);
			} catch (SecurityException se) {
				throw new DeploymentException("Could not start bundle: "
						+ "incorrect permissions.", se);
			} catch (Exception e) {
				throw new DeploymentException("Could not start bundle: "
						+ "other error.", e);
			}
		return url;

	}

	/**
	 * Stops the bundle at the given location on the remote agent. If the
	 * bundle is uninstalled(State) , do not attempt stop.
	 * 
	 * @param location The location of the bundle to stop
	 * 
	 * @return true for successful stop, else throw an exception with the reason
	 * @throws DeploymentException If the underlying deployer service
	 *                           throws an exception.
	 */
	public boolean stopBundle(String location) throws DeploymentException {
		String url = null;
		DeployerService deployerService = deployer;
		// The state is read before stopping so that a bundle that is already gone counts as
		// stopped, not as an error.
		int state = getState(location);
		boolean result = false;
		// 1 is the OSGi UNINSTALLED state
		if (state == 1){
			// Reporting success here lets callers go straight on to uninstall without a special
			// case, as main does.
			result = true;
			return result;
		} else {
			try {
				// The returned string is never used; success is signalled only by the boolean
				// result.
				url = deployerService.stopBundle(location);
				result = true;
				return result;
			} catch (BundleException be) {
				throw new DeploymentException("Could not stop bundle: stop "
						+ "failed.", be);
			} catch (IllegalStateException ise) {
				throw new DeploymentException("Could not stop bundle: bundle "
						+ "uninstalled or  tried to change its own state.", ise);
			} catch (SecurityException se) {
				throw new DeploymentException("Could not stop bundle: "
						+ "incorrect permissions.", se);
			} catch (Exception e) {
				throw new DeploymentException("Could not stop bundle: "
						+ "other error.", e);
			}
		}
	}
      
	/**
     * Gets the set of headers associated with the bundle at the specified
     * location. 
     * @param location The location of the bundle to get the headers of
     * @return the headers associated with the bundle
     * @throws DeploymentException If the underlying deployer service 
     *                           throws an exception.  
     */
    public Dictionary getHeaders(String location)
            throws DeploymentException {       
    	Dictionary headers=null;
    	try {
			headers = deployer.getHeaders(location);
		} catch (Exception e) {
			throw new DeploymentException("Could not get headers: "
					+ "other error.", e);
		}
        return headers;
        }

   /**
    * Gets the state of the bundle at the given location.
    * 
    * The state will be one of:
    * <ul>
    * <li> <code>UNINSTALLED</code>
    * <li> <code>INSTALLED</code>
    * <li> <code>RESOLVED</code>
    * <li> <code>STARTING</code>
    * <li> <code>ACTIVE</code>
    * <li> <code>STOPPING</code>
    * </ul>
    * 
    * @param location The location of the bundle
    * 
    * @return An int representing the state (per the OSGI Spec)
    * @throws DeploymentException If the deployer service throws 
    *                          any unexpected exceptions.
      */
    public int getState(String location) throws DeploymentException {
        try {
            // The value follows the OSGi Bundle constants; code in this class tests it only
            // against 1, which is UNINSTALLED.
            return deployer.getState(location);
        } catch (Exception e) {
            throw new DeploymentException("Could not get the subagent's state: "
                    + "other error.", e);
        }
    }
    
	/**
	 * Gets the services in use by the bundle at the given location.
	 * 
	 * @param location The location of the bundle
	 */
	public String[] getServicesInUse(String location) throws DeploymentException {
		String[]services = null;
		
		try {
		 // A bundle that has been uninstalled raises IllegalStateException, which is reported with
		 // its own message; any other failure falls through to the general handler.
		 services = deployer.getServicesInUseByBundle(location);
		} catch (IllegalStateException ise) {
				throw new DeploymentException("Could not get list of "
						+ "services: subagent bundle is uninstalled", ise);
		} catch (Exception e) {
                throw new DeploymentException("Could not get list of "
                		+ "services: other error.", e);}
        return services;
    }
	public static void main(String args[]) {
		DeployerServiceProxy testDeployer = null;
		String location="file:///c:\\devuser\\srmcode\\data21\\build8\\builds\\ITSRM\\jars\\TPCData_win32_x86.jar";
		String url1 = null;
		String url2 = null;
		String url3 = null;
		String url4 = null;
		int port = 9510;
		try {
			// If creating the proxy fails, testDeployer stays null and the next block throws
			// NullPointerException, which is caught and printed.
			testDeployer = new DeployerServiceProxy(port,location);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 try {
		 boolean result = testDeployer.stopBundle(location);
		 if (result) {
		 // Uninstall is attempted only after stopBundle reports true.
		 url4 = testDeployer.uninstallBundle(location);
		 }
		 } catch (Exception e) {
			 // Exceptions the remote proxy cannot declare reach the caller wrapped in
			 // UndeclaredThrowableException, so the real cause is printed instead.
			 if(e instanceof UndeclaredThrowableException){
				 UndeclaredThrowableException ut =
				 (UndeclaredThrowableException)e;
				 	ut.getCause().printStackTrace();
				 } else {
				 e.printStackTrace();
		 }
		 }

	}
}
