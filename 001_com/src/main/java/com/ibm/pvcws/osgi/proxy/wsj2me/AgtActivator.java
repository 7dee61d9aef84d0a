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
        // The class is resolved on first use and cached in the static field. The service is
        // registered under its fully qualified name.
        reg = context.registerService((agtServerServiceClass == null
	                    ? (agtServerServiceClass = classForName("com.ibm.pvcws.osgi.proxy.wsj2me.AgtServerService")) : agtServerServiceClass
        			).getName(), service, null);        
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
    static Class agtServerServiceClass;


	/**
	 * Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside an
	 * expression.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
