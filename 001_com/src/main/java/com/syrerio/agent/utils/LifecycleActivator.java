package com.syrerio.agent.utils;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator with hooks for post install, update and pre uninstall tasks.
 */
public interface LifecycleActivator extends BundleActivator{

	public static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication \n" +"" +
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	/**
	 * return status to indicate plugin successful work
	 */
	static final int STATUS_SUCCESS = 0;

	/**
	 * return status to force restart
	 */
	static final int STATUS_RESTART = 1;

	/**
	 * return status to indicate plugin failed
	 */
	static final int STATUS_FAILED = 2;

	/**
	 * The bundle status will be read from this file
	 */
	static final String statusFile = "bundle.properties";

	/**
	 * key value for install status
	 */
	static final String INSTALL_STATUS = "com.syrerio.agent.installstatus";

	/**
	 * plugin is getting installed.
	 */
	static final String INSTALLED = "Installed";

	/**
	 * plugin is getting uninstalled.
	 */
	static final String UNINSTALLING = "Uninstalling";

	/**
	 * plugin is getting updated
	 */
	static final String UPDATING = "Updating";

	/**
	 * plugin has been updated
	 */
	static final String UPDATED = "Updated";

	/**
	 * default status
	 */
	static final String NORMAL = "Normal";

	/**
	 * this method is invoked when a bundle has been installed.
	 * 
	 * 
	 * @param context
	 * @return int: status of call
	 * @throws Exception
	 */
	public int postInstall(BundleContext context) throws Exception;

	/**
	 * This is for pre uninstall steps
	 * 
	 * @return int: status of call
	 * @throws Exception
	 */
	public int preUninstall() throws Exception;

	/**
	 * This is for pre uninstall steps
	 * 
	 * @param context
	 * @return int
	 * @throws Exception
	 */
	public int preUninstall(BundleContext context) throws Exception;

	/**
	 * This method will be called when the plugin is getting updated
	 * 
	 * @return int
	 * @throws Exception
	 */
	public int preUpdate() throws Exception;

	/**
	 * This method will be called when plugin is getting updated
	 * 
	 * @param context
	 * @return int
	 * @throws Exception
	 */
	public int preUpdate(BundleContext context) throws Exception;

	/**
	 * This method will be invoked after bundle update
	 * 
	 * @param context
	 * @return int
	 * @throws Exception
	 */
	public int postUpdate(BundleContext context) throws Exception;
}
