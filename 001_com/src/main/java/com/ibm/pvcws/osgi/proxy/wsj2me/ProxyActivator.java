package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.osgi.util.logtracker.LogServiceTracker;
import com.ibm.pvcws.proxy.wsj2me.WSDLProxy;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * This is an activator class which can be used by generated bundles to
 * identify the bundle as a provider of web service proxies.  The
 * activator works in conjuction with a WSDL resource to load the WSDL
 * into the service runtime.  It requires a WSDL-URL header or a WSDL
 * resource.
 */
public class ProxyActivator implements BundleActivator {

	/**
	 * These names must match the entry names and manifest header written by WSDLToBundle.
	 */
	public static final String wsdlResource = "wsdl";
	public static final String wsdlProperties = "wsdl-props";
	public static final String wsdlHeader = "WSDL-URL";
	public static final String uriKey = "ws.location";
	
	/**
	 * Creates a new activator
	 */
	public ProxyActivator() {
		// nothing to do at creation time.
	}

	/**
	 * Starts a bundle activator by looking at the resource and 
	 * header properties for the wsdl location.
	 * @param context the bundle context for this activation.
	 * @throws Exception
	 */
	public void start(BundleContext context) throws Exception {
		// Retrieve the log service
		LogServiceTracker log = new LogServiceTracker( context );
		
		// are we supposed to have properties?
		InputStream is = ProxyActivator.class.getResourceAsStream("/" + wsdlProperties);
		// Stays null when the bundle has no wsdl-props resource, and the proxy is then built
		// without properties.
		Dictionary props = null;
		
		// if so, read them in here.
		if ( is != null ) {
			 // The resource is expected to hold one serialized Dictionary, as written by
			 // WSDLToBundle.
			 ObjectInputStream obj = new ObjectInputStream(is);
			 props = (Dictionary) obj.readObject();	  
		}
		
		// Are we supposed to have a resource?
		is = ProxyActivator.class.getResourceAsStream("/" + wsdlResource);
		// if not, check headers.
		WSDLProxy proxy;
		// An embedded wsdl resource takes precedence over the WSDL-URL header. With neither
		// present, start fails.
		if ( is == null ) {
			Dictionary headers = context.getBundle().getHeaders();
			String url = (String) headers.get(wsdlHeader);
			if ( url == null )
				throw new Exception("No WSDL resource or header found!");
			proxy = new WSDLProxy( ProxyActivator.class.getClassLoader(), url, props, log);
		} else {
			proxy = new WSDLProxy( ProxyActivator.class.getClassLoader(), is, props, log);
		}
		
		// loop through the proxies, and register them into the OSGi framework
		Object proxies[] = proxy.getProxies();
		String names[] = proxy.getInterfaceNames();
		String locations[] = proxy.getLocations();
		// Proxies, interface names and locations are parallel arrays. Each registration carries
		// the location at the same index under ws.location.
		Hashtable properties = new Hashtable(6);
		for ( int i = 0, count = proxies.length; i < count; i++ ) {
			properties.put(uriKey, locations[i]);
			context.registerService(names[i], proxies[i], properties);
		}
	}

	/**
	 * Stops a bundle activator
	 * @param context the bundle context
	 * @throws Exception
	 */
	public void stop(BundleContext context) throws Exception {
	}
}
