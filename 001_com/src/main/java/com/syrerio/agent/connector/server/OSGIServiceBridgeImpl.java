package com.syrerio.agent.connector.server;

import com.syrerio.agent.connector.common.OSGIServiceBridge;

import org.osgi.framework.BundleContext;

/**
 * Service bridge implementation which invokes and lists OSGI services
 * by delegating to OSGIServiceUtils.
 */

public class OSGIServiceBridgeImpl
	implements OSGIServiceBridge
{
    static private final String COPYRIGHT = "\n\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "(C)Copyright Example Vendor 2004.\n" +
      "All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication \n" +
      "or disclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
      "\n\n";

	/**
	 * Fixed at construction. Every lookup goes through this bundle's context, so only services
	 * visible to it can be listed or invoked.
	 */
	private BundleContext bc = null;
	
	/**
	 * Constructor for the OSGIServiceBridge.
	 */
	
	public OSGIServiceBridgeImpl( BundleContext bc )
	{
		this.bc = bc;
	}

	/** Delegates to static OSGIServiceUtils.
	 * 
	 * @param serviceName name of the OSGI service.
	 * @param methodName name of the method.
	 * @param args parameters to the method.
	 * @param signature method parameter types.
	 * @return Object result of the invocation.
	 */
	public Object invoke(
		String serviceName,
		String methodName,
		Object[] args,
		Class[] signature)
		throws Exception
	{
		// The bridge adds no handling, so whatever the utility throws reaches the remote caller.
		return OSGIServiceUtils.invoke(bc, serviceName, methodName, args, signature);
	}
	
	/**
	 * List the OSGI services
	 * @return list of services.
	 */
	public String[] listOSGIServices() {
		// The list comes straight from the utility, and the bridge neither filters nor copies it.
		String list[] = OSGIServiceUtils.listOSGIServices(bc);
		return list;
	}
}
