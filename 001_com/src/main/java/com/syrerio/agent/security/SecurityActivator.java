/*
 * Starts the agent's security service when the OSGi bundle starts, and logs start and stop
 * messages. start reads the configuration properties and gets the core endpoint logger and tracer.
 * It passes them, with the bundle context, to a new SecurityServiceImpl and then calls
 * startService. stop logs its message and then clears the logger and tracer fields.
 */
package com.syrerio.agent.security;

import com.syrerio.agent.configurator.ConfigurationService;
import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.log.Tracer;

import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class SecurityActivator implements org.osgi.framework.BundleActivator {
	private static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Systems\n"
			+ "(C)Copyright Acme Systems 2004.\n" + "All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication \n"
			+ "or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
	/**
	 * Resolves this class's name through loadClass, caching the Class object in
	 * securityActivatorClass so the lookup by name runs at most once.
	 */
	private static final String CLASS = ((SecurityActivator.securityActivatorClass == null)?(SecurityActivator.securityActivatorClass = loadClass("com.syrerio.agent.security.SecurityActivator")):SecurityActivator.securityActivatorClass).getName();

	private Logger logger = null;
	private Tracer tracer = null;

    private static final String START = "start";
    private static final String STOP = "stop";

	public void start(BundleContext ctx) throws Exception {	
		Properties props = ConfigurationService.getProperties();
		logger = LogMgr.getEndpointLogger("logger.core");
		tracer = LogMgr.getEndpointTracer("tracer.core");
		SecurityServiceImpl ssi = new SecurityServiceImpl(logger, tracer, props, ctx);
		ssi.startService();
        logger.log(Logger.INFO_LEVEL, CLASS, START, "BTC1003I");
	}

	/**
	 * The message is logged before the fields are cleared, because logger is still needed for it;
	 * logger is set only by start.
	 */
	public void stop(BundleContext ctx) throws Exception {
        logger.log(Logger.INFO_LEVEL, CLASS, STOP, "BTC1004I");
        logger = null;
        tracer = null;
	}
    // cached class object, loaded lazily by name
    static Class securityActivatorClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
