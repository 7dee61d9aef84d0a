package com.syrerio.agent.utils;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.controller.ControllerService;
import com.syrerio.agent.id.IDService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.LogMgrService;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;

import java.util.Hashtable;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.util.tracker.ServiceTracker;

/**
 * This is a Utility class offering methods to set registration of services in OSGI.
 *  Also includes methods to access the commmonly used endpoint services. 
 */
public class OSGIUtils {
	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication \n" +"" +
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	

	/**
	 * The class name is passed to every trace entry and exit.
	 */
	private static final String CLASS = OSGIUtils.class.getName();

	/**
	 * Service property key under which the CLI alias of a service is registered
	 */
	public static final String CLI_SERVICE_ALIAS =
		"com.syrerio.agent.utils.OSGIUtils.CLIServiceAlias";

	private static Logger logger = null;
	private static Tracer tracer = null;

	static {
		logger = LogMgr.getEndpointLogger("logger.core");
		tracer = LogMgr.getEndpointTracer("tracer.core");
	}
		/**
		 * Registers bundle service in OSGI framework
		 * 
		 * @param bc
		 * @param interfaceClass
		 * @param service
		 * @param props Hashtable of service properties.
		 * 
		 * @return ServiceRegistration the service registered
		 */
		public static ServiceRegistration registerService(
			BundleContext bc,
			Class interfaceClass,
			Object service, Hashtable props) {

			final String METHOD = "registerService";

			boolean traceEnabled = tracer.isTracing();

			if (traceEnabled) {
				tracer.traceEntry(CLASS,METHOD,new Object[] {bc, interfaceClass, service, props});
			}

			// This overload adds no CLI alias.
			ServiceRegistration sr = registerService(bc, interfaceClass, service, props, null);

			if (traceEnabled) {
				tracer.traceExit(CLASS,METHOD,sr);
			}

			return sr;

		}

		
	/**
	 * Registers bundle service in OSGI framework
	 * 
	 * @param bc
	 * 			BundleContext
	 * @param Class
	 * 			interfaceClass
	 * @param Object
	 * 			service
	 * @param props Hashtable of service properties.
	 * 
	 * @param cliAlias if service implements the CLIProvider, register with alias under CLI_SERVICE_ALIAS.
	 *    		
	 * @return ServiceRegistration the service registered
	 */
	public static ServiceRegistration registerService(
		BundleContext bc,
		Class interfaceClass,
		Object service,
		Hashtable props,
		String cliAlias
		) {
		
		final String METHOD = "registerService";

		boolean traceEnabled = tracer.isTracing();

		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,new Object[] {bc, interfaceClass, service, props, cliAlias});
		}

		//Default properties
		if (props == null) {
			// The initial capacity of 3 fits the two default keys plus the optional alias.
			props = new Hashtable(3);
		}
		props.put("com.ibm.pvcws.wsdl", "");// marks the service as a web service
		// service.pid is set to the interface name, so each interface can have only one persistent
		// id.
		props.put("service.pid",interfaceClass.getName());
		
		if (cliAlias != null && !cliAlias.equals("")){
			props.put(CLI_SERVICE_ALIAS,cliAlias);		
		}
		

		ServiceRegistration sr =
			bc.registerService(interfaceClass.getName(), service, props);

		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,sr);
		}
		
		return sr;
	}

	
	/**
	 * Lists all OSGI services currently running
	 * 
	 * @param bc BundleContext used to retrieve OSGI references.
	 * 
	 * @return array of services names running in OSGI (not containers or bundles)
	 */
	public static String[] listOSGIServices(BundleContext bc) {

		final String METHOD = "listOSGIServices";

		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,bc);
		}
		
		String[] list = null;

		try {
			ServiceReference[] refs =
				bc.getServiceReferences(
					(String) null, null);

			list = new String[refs.length];
			// Each entry is the reference's toString form, not the interface name.
			for (int i = 0; i < refs.length; i++)
				list[i] = refs[i].toString();
		} catch (InvalidSyntaxException e) {
			logger.logException(Logger.ERROR_LEVEL, 
					CLASS, 
					METHOD, 
					"BTC4009E", 
					null, 
					e);
			
			if (traceEnabled) {
				tracer.traceException(CLASS,METHOD,e);
			}

		} 
		
		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,list);
		}

		return list;
	}
	
	/**
	 * retrieves service from bundle context
	 * 
	 * @param context
	 * @param serviceClass
	 * @return Object or null if service could not be retrieved.
	 */
	private static Object getService(BundleContext context, Class serviceClass) {

		final String METHOD = "getService";

		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,new Object[] {context, serviceClass});
		}
		
		// A null class gives null, and the exit is not traced on this path.
		if (serviceClass == null) {
			return null;
		}

		ServiceTracker tracker = new ServiceTracker(context, serviceClass.getName(), null);
		if (tracker == null) {
			return null;
		}

		tracker.open();
		Object ret = tracker.getService();
		//the tracker is only needed for this lookup
		tracker.close();
		
		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,ret);
		}
		
		return ret;
	}

	/**
	 * retrieves LogMgrService from bundle context
	 * 
	 * @param context
	 * @return LogMgrService or null if service could not be retrieved.
	 */
	public static LogMgrService getLogMgrService(BundleContext context) {
		final String METHOD="getLogMgrService";
		
		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,context);
		}
		
		// The class object is resolved on first use and cached. Concurrent first calls can each
		// load it, which is harmless because they produce the same Class.
		LogMgrService ret = (LogMgrService) getService(context,
				(logMgrServiceClass == null ? (logMgrServiceClass = loadClass("com.syrerio.agent.log.LogMgrService"))
							: logMgrServiceClass));

		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,ret);
		}

		return ret;
	}
	

	
	/**
	 * retrieves ControllerService from bundle context
	 * 
	 * @param context
	 * @return ControllerService or null if service could not be retrieved.
	 */
	public static ControllerService getControllerMgrService(BundleContext context) {
		final String METHOD="getControllerMgrService";
		
		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,context);
		}
		
		ControllerService ret = (ControllerService) getService(context,
		(controllerServiceClass == null ? (controllerServiceClass = loadClass("com.syrerio.agent.controller.ControllerService")): controllerServiceClass));

		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,ret);
		}
		
		return ret;
	}	
	

	/**
	 * retrieves ConfiguratorService from bundle context
	 * 
	 * @param context
	 * @return ConfiguratorService or null if service could not be retrieved.
	 */
	public static ConfigurationService getConfiguratorService(BundleContext context) {
		
		final String METHOD="getConfiguratorService";
		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,context);
		}
		
		ConfigurationService ret = (ConfigurationService)getService(context,
				(configurationServiceClass == null ? 
						(configurationServiceClass = loadClass("com.syrerio.agent.configurator.ConfigurationService")):
							configurationServiceClass));

		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,ret);
		}
		
		return ret;
	}		

	/**
	 * retrieves IDService from bundle context
	 * 
	 * @param context
	 * @return IDService or null if service could not be retrieved.
	 */
	public static IDService getIDService(BundleContext context) {
		final String METHOD="getIDService";
		boolean traceEnabled = tracer.isTracing();
		
		if (traceEnabled) {
			tracer.traceEntry(CLASS,METHOD,context);
		}
		
		IDService ret = (IDService)getService(context,
				(idServiceClass == null ? 
						(idServiceClass = loadClass("com.syrerio.agent.id.IDService")):
							idServiceClass));

		if (traceEnabled) {
			tracer.traceExit(CLASS,METHOD,ret);
		}
		
		return ret;
	}		
	
	/**
	 * These caches are separate from BasicLifecycleActivator's field of the same name.
	 */
	@SuppressWarnings("unchecked")					
	static Class logMgrServiceClass;
	@SuppressWarnings("unchecked")					
	static Class controllerServiceClass;
	@SuppressWarnings("unchecked")					
	static Class configurationServiceClass;
	@SuppressWarnings("unchecked")					
	static Class idServiceClass;
	
	/**
	 * Load class 
	 * 
	 * @param className
	 * @return Class
	 */
	static Class loadClass(String className) {
		// A missing class becomes NoClassDefFoundError, so the service getters throw instead of
		// returning null when the interface cannot be loaded.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	
}
