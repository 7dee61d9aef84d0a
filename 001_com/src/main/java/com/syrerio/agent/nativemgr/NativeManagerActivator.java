/*
 * OSGi bundle activator. On start, it has NativeManager make its native library executable and
 * then registers a NativeManagerServiceImpl under NativeManagerService; on stop, it unregisters
 * that service.
 */
package com.syrerio.agent.nativemgr;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Tracer;
import com.syrerio.agent.utils.OSGIUtils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class NativeManagerActivator implements BundleActivator {
	
	private static final String 
	COPYRIGHT = "\n\n" +
	"Licensed Materials - Property of Northwind Systems\n" +
	"(C)Copyright Northwind Systems 2004.\n" +
	"All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication \n" +
	"or disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n";
	
	private static final String 
	CLASS = NativeManagerActivator.class.getName();
	

	private Tracer tracer = null;
	private ServiceRegistration nativeManagerService = null;
	
	private static final String
	START = "start",
	STOP = "stop";
	
	public NativeManagerActivator() {
		tracer = LogMgr.getEndpointTracer("tracer.core");
	}
	
	public void start(BundleContext bc) throws Exception {
		boolean traceEnabled = tracer.isTracing();
		if( traceEnabled ) {
			tracer.traceEntry( CLASS, START, bc );		
		}
		// On HP-UX this runs chmod +x on the library and throws if chmod exits nonzero, which
		// aborts start before any service is registered; on other systems it does nothing.
		NativeManager.makeLibraryExecutable();
		NativeManagerService nativeManager = new NativeManagerServiceImpl();
		nativeManagerService = OSGIUtils.registerService( bc, NativeManagerService.class, nativeManager, null, null );
		if( traceEnabled ) {
			tracer.traceExit( CLASS, START );		
		}
	}

	public void stop(BundleContext bc) throws Exception {
		boolean traceEnabled = tracer.isTracing();
		if( traceEnabled ) {
			tracer.traceEntry( CLASS, STOP, bc );		
		}
		// Requires a prior successful start to have set the registration; clearing it afterwards
		// lets a later start register afresh.
		nativeManagerService.unregister();
		nativeManagerService = null;
		if( traceEnabled ) {
			tracer.traceExit( CLASS, STOP );		
		}
	}
	
}
