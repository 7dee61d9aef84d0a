package com.ibm.pvcws.osgi.proxy.wsj2me;

import org.osgi.framework.BundleContext;

/**
 * This class starts and stops the web service stack on request.
 */
public class AgtServerService {
	private BundleContext context = null;
	
	private Activator wsosgi = null;

	/**
	 * @param ctx the bundle context used to start and stop the server
	 */
	public AgtServerService(BundleContext ctx) {
		context = ctx;
	}

	/**
	 * Creates the web service activator if needed and starts it.
	 */
	public void startServer() {
		// The activator is created once and reused by every later start and stop request.
		if (wsosgi == null) {
			try {
				Object obj = Activator.class.newInstance();
				wsosgi = (Activator) obj;
			} catch (InstantiationException e) {
				e.printStackTrace();				
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		wsosgi.start(context);

	}

	/**
	 * Stops the web service activator if it was created.
	 */
	public void stopServer() {
		// Does nothing when startServer has never created the activator.
		if (wsosgi != null)
			wsosgi.stop(context);
	}
}
