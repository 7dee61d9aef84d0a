package com.ibm.pvcws.osgi.proxy.wsj2me;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

/**
* Activates the web services server control service.
*/
public class AgtActivator implements BundleActivator {

    /** The service implementation. */
	AgtServerService service = null; 
    /** The service registration. */
	ServiceRegistration reg = null;

    public AgtActivator() {
        super();
    }

    /**
     * Registers the server control service.
     * @param context the bundle execution context.
     */ 
    public void start(BundleContext context) throws Exception {
        service = new AgtServerService(context);
        // The service is registered under its fully qualified name.
        reg = context.registerService(AgtServerService.class.getName(), service, null);        
    }

    /**
     * Unregisters the server control service.
     * @param context the bundle execution context.
     */ 
    public void stop(BundleContext context) throws Exception {
        // reg is cleared, so a second stop does nothing.
        if (reg!=null) {
            reg.unregister();
            reg = null;
		}
	}
}
