/*
 * Publishes OSGi services that carry the WSDL_PROPERTY as web services by keeping a table from URL
 * path to service reference. The table is filled at construction from the current registrations
 * and kept current through serviceChanged. getWSDL turns the service's first objectClass into a
 * port whose location joins the host, the server's port and the path. getOperations parses that
 * WSDL back and binds its operations to the service object. setWebSvcServer must be called before
 * either method; otherwise getPort throws, and the exception is logged and null is returned.
 */
package com.ibm.pvcws.osgi.proxy.wsj2me;

import com.ibm.pvcws.proxy.wsj2me.InvocableOperation;
import com.ibm.pvcws.proxy.wsj2me.MarshalFactory;
import com.ibm.pvcws.proxy.wsj2me.WebSvcRegistry;
import com.ibm.pvcws.proxy.wsj2me.WebSvcServer;
import com.ibm.pvcws.wsdlgleaner.InterfaceToPort;
import com.ibm.pvcws.wsdlgleaner.PortToWSDL;
import com.ibm.pvcws.wsdlgleaner.WSDLGleaner;
import com.ibm.pvcws.wsdlgleaner.WSDLPort;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceEvent;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * Offers the OSGi services marked as web services (service property "com.ibm.pvcws.wsdl") to the
 * web service server: each is reached at /ws/pid/<its service.pid> on the server's port, its WSDL
 * is made from its interface (the first objectClass), and its operations, read back from that WSDL
 * as a client reads it, call the service object.
 */
public class WebSvrRegBridge implements ServiceListener, WebSvcRegistry {

	public static final String WSDL_PROPERTY = "com.ibm.pvcws.wsdl";
	public static final String URL_PREFIX = "/ws/pid/";

	private BundleContext context;
	private LogService log;
	/**
	 * Keys are the paths from url(ref), so two services that resolve to the same path share one
	 * entry, and the later put wins.
	 */
	private Hashtable services = new Hashtable();	// url -> ServiceReference
	private WebSvcServer server;

	public WebSvrRegBridge(BundleContext context, LogService log) {
		this.context = context;
		this.log = log;
		try {
			// The null class name matches every interface, and the filter matches any value of the
			// property. refs is null when nothing matches, which the loop condition covers.
			ServiceReference[] refs = context.getServiceReferences((String) null, "(" + WSDL_PROPERTY + "=*)");
			for (int i = 0; refs != null && i < refs.length; i++) {
				add(refs[i]);
			}
		} catch (InvalidSyntaxException e) {
			log.log(LogService.LOG_ERROR, "Cannot list web services", e);
		}
	}

	public void serviceChanged(ServiceEvent event) {
		ServiceReference ref = event.getServiceReference();
		// Events for services without the property are ignored, so the table only ever holds web
		// services.
		if (ref.getProperty(WSDL_PROPERTY) == null) {
			return;
		}
		// Every event other than UNREGISTERING, such as REGISTERED or MODIFIED, puts the reference
		// again under its current path.
		if (event.getType() == ServiceEvent.UNREGISTERING) {
			services.remove(url(ref));
		} else {
			add(ref);
		}
	}

	private void add(ServiceReference ref) {
		services.put(url(ref), ref);
	}

	/**
	 * For example, service.pid "p1" gives "/ws/pid/p1". Without a pid, the first objectClass name
	 * is used instead.
	 */
	private static String url(ServiceReference ref) {
		Object pid = ref.getProperty("service.pid");
		if (pid == null) {
			pid = ((String[]) ref.getProperty("objectClass"))[0];
		}
		return URL_PREFIX + pid;
	}

	public void setWebSvcServer(WebSvcServer wsr) {
		server = wsr;
	}

	public Object getSvc(String url) {
		ServiceReference ref = (ServiceReference) services.get(url);
		// Returns null for a path that is not in the table.
		return ref == null ? null : context.getService(ref);
	}

	public String getWSDL(String url, String hostAddress) {
		try {
			WSDLPort port = getPort(url, hostAddress);
			return port == null ? null : PortToWSDL.generateWSDL(port, port.location);
		} catch (Exception e) {
			log.log(LogService.LOG_ERROR, "Cannot make the WSDL of " + url, e);
			return null;
		}
	}

	public InvocableOperation[] getOperations(String url, String hostAddress) {
		try {
			// The WSDL is regenerated on every call, then read back as a client would read it, so
			// the operations match the published document.
			String wsdl = getWSDL(url, hostAddress);
			if (wsdl == null) {
				return null;
			}
			WSDLGleaner gleaner = new WSDLGleaner();
			gleaner.glean(new ByteArrayInputStream(wsdl.getBytes("UTF-8")));
			// Only the first port of the parsed document is used.
			WSDLPort port = (WSDLPort) gleaner.ports.elements().nextElement();
			Object svc = getSvc(url);
			// The types come from the first operation. An interface with no operations throws
			// here, which is logged, and null is returned.
			MarshalFactory factory = new MarshalFactory(svc.getClass().getClassLoader(), port, port.ops[0].types);
			return WebSvcServer.getOperations(svc, port.ops, factory);
		} catch (Exception e) {
			log.log(LogService.LOG_ERROR, "Cannot find the operations of " + url, e);
			return null;
		}
	}

	private WSDLPort getPort(String url, String hostAddress) throws ClassNotFoundException {
		ServiceReference ref = (ServiceReference) services.get(url);
		if (ref == null) {
			return null;
		}
		Object svc = context.getService(ref);
		String iface = ((String[]) ref.getProperty("objectClass"))[0];
		// The interface name is loaded through the service object's own class loader, so it
		// resolves as seen by the bundle that registered it.
		Class clazz = svc.getClass().getClassLoader().loadClass(iface);
		return InterfaceToPort.makePort("http://" + hostAddress + ":" + server.getPort() + url, clazz);
	}
}
