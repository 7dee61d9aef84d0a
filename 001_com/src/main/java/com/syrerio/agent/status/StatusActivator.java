/*
 * Publishes a StatusMgr as an OSGi service for the lifetime of the bundle. start builds it from
 * the bundle context and registers it under the StatusMgr class name with no properties. stop
 * shuts it down and drops the reference.
 */
package com.syrerio.agent.status;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class StatusActivator implements BundleActivator {
	private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Systems\n" 
	+ "(C)Copyright Acme Systems 2004.\n" + "All Rights Reserved.\n" 
	+ "US Government Users Restricted Rights - Use, duplication \n"
	+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	private StatusMgr mgr = null;
	
    public void start(BundleContext ctx) throws Exception {
    	mgr = new StatusMgr(ctx);
        ctx.registerService(((statusMgrClass == null) ? (statusMgrClass = loadClass("com.syrerio.agent.status.StatusMgr"))
                : statusMgrClass).getName(),
                mgr, null);
    }

    public void stop(BundleContext ctx) throws Exception {
    	// The null check skips shutdown when start never created the manager; clearing mgr keeps a
    	// repeated stop call from stopping it twice.
    	if (mgr != null){
    		mgr.stop();
			mgr = null;
    	}
    }

    // cached class object, loaded lazily by name
    static Class statusMgrClass;
	
	static Class loadClass(String className) {
		try { return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage()); }
	}
}
