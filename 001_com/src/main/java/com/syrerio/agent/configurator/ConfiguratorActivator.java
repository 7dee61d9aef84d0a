package com.syrerio.agent.configurator;

import com.syrerio.agent.log.LogMgr;
import com.syrerio.agent.log.Logger;
import com.syrerio.agent.utils.OSGIUtils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/****************************************************************************
 * ConfiguratorActivator.java
 * 
 ****************************************************************************/
/**
 * The ConfiguratorActivator is called by the OSGi framework to 
 *  start the bundle 
 * 
 */
public class ConfiguratorActivator implements BundleActivator {

	private static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" +
			"(C)Copyright Example Corporation 2004.\n" +
			"All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication \n" +
			"or disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	private static final String CLASS = ConfiguratorActivator.class.getName();
	
	private Logger logger=null;

	
	
	/**
    * Method start - called by the OSGi framework on a start operation for the 
    * bundle (component)
    */
	public void start(BundleContext ctx) throws Exception {
		
		// The logger is obtained before registration so that the start message can be logged.
		logger = LogMgr.getEndpointLogger("logger.core");
		
		// register the configuration service with the framework
		ConfigurationService conf = new ConfigurationService();  
		// A single ConfigurationService instance is registered under the name "configurator"; its
		// state lives in static fields shared with the class.
		OSGIUtils.registerService(ctx, ConfigurationService.class, conf, null, "configurator");
			
		logger.log(Logger.INFO_LEVEL, CLASS, "start", "BTC2003I");
	}
	

	public void stop(BundleContext ctx) throws Exception {

		logger.log(Logger.INFO_LEVEL, CLASS, "stop", "BTC2004I");
		// The logger is cleared after the stop message. A later start obtains it again before
		// logging.
		logger = null;

	}

}
