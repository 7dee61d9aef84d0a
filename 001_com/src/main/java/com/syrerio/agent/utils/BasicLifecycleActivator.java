package com.syrerio.agent.utils;

import com.syrerio.agent.controller.ControllerService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * The class which holds the class fields and the default start and stop method for lifecycle methods.
 * Every lifecycle implementation needs to extend this for all the kernel non-standard tasks to be handled.
 * This will help any bundle to handle the post install, update and pre uninstall tasks by just implementing
 * the corresponding handler methods without needing to know how to update the endpoint bundle.properties
 * file for configuration or how to restart the endpoint.
 * If the bundle doesnt need any installation ops all this can be ignored.
 */
public class  BasicLifecycleActivator implements LifecycleActivator{


	private static final String COPYRIGHT =
		"\n\nLicensed Materials - Property of IBM\n" +
		"(C)Copyright IBM Corporation 2004.\nAll Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication \n" +"" +
			"or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	
	private boolean restartRequested = false;
	private Properties statusProps = null;

	public BasicLifecycleActivator() {
		super();
	}

	/**
	 * inheriting classes can implement this method for carryingout required configurations
	 * 
	 * @param context
	 * @return int , status code
	 * @throws Exception
	 */
	public int postInstall(BundleContext context) throws Exception {
		return STATUS_SUCCESS;
	}

	
	public int preUninstall() throws Exception {
		return STATUS_SUCCESS;
	}
/**
 * inheriting classes can implement this method for carryingout required clean ups
 * 
 * @param context
 * @return int , status code
 * @throws Exception
 */
	public int preUninstall(BundleContext context) throws Exception {
		return STATUS_SUCCESS;
	}

	
	public int preUpdate() throws Exception {
		return STATUS_SUCCESS;
	}

/**
 * inheriting that require to do sometask before a update implement this 
 * method to carryout that 
 * 
 * @param context
 * @return int , status code
 * @throws Exception
 */
	public int preUpdate(BundleContext context) throws Exception {
		return STATUS_SUCCESS;
	}

	/**
	 * inheriting classes can implement this method for carryingout post update configurations
	 * 
	 * @param context
	 * @return int , status code
	 * @throws Exception
	 */

	public int postUpdate(BundleContext context) throws Exception {
		return STATUS_SUCCESS;
	}

	/**
	 * Reads the stored status and runs the matching post-install or post-update hook. A status of
	 * Normal means nothing is pending, so the hooks run only once per install or update. Any
	 * status other than Normal, Installed or Updated is ignored here.
	 */
	public void start(BundleContext aContext) throws Exception {
		//check if the bundle is installed
		String installStatus = getInstallStatus(aContext);
		if (installStatus.equalsIgnoreCase(NORMAL)) {
			return;
		} else if (installStatus.equalsIgnoreCase(INSTALLED)) {
			//perform post install steps in plug in
			int status = postInstall(aContext);
			// STATUS_FAILED aborts activation with a localized error, and the stored status stays
			// unchanged, so the same hook runs again on the next start.
			if (status == this.STATUS_FAILED) {
				StringBuffer message = new StringBuffer();
				message.append(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3115E"));
				throw new Exception(message.toString());
			} else {
				//status successful
				//update status as normal
				setInstallStatus(aContext, NORMAL);
				if (status == STATUS_RESTART) {
					//restart requested
					restart(aContext);
				}
			}
		} else if (installStatus.equalsIgnoreCase(UPDATED)) {
			// Follows the same rules as the install branch: a failure keeps the status, and a
			// success stores Normal before any restart.
			int status = postUpdate(aContext);
			if (status == this.STATUS_FAILED) {
				StringBuffer message = new StringBuffer();
				message.append(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3116E"));
				throw new Exception(message.toString());
			} else {
				//status successful
				//update status as normal
				setInstallStatus(aContext, NORMAL);
				if (status == STATUS_RESTART) {
					//restart requested
					restart(aContext);
				}
			}
			//plug in updated for new version
		}
	}

	/**
	 * Runs the pre-update or pre-uninstall hook when the stored status says one is pending. Unlike
	 * start, stop never writes the status back, so the status stays Updating or Uninstalling.
	 */
	public void stop(BundleContext aContext) throws Exception {
		String installStatus = getInstallStatus(aContext);
		if (installStatus.equalsIgnoreCase(NORMAL)) {
			//if status is normal just return
			return;
		} else if (installStatus.equalsIgnoreCase(UPDATING)) {
			int status = preUpdate(aContext);
			if (status == this.STATUS_FAILED) {
				StringBuffer message = new StringBuffer();
				message.append(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3117E"));
				throw new Exception(message.toString());
			}
		} else if (installStatus.equalsIgnoreCase(UNINSTALLING)) {
			//plugin getting uninstalled
			int status = preUninstall(aContext);
			if (status == this.STATUS_FAILED) {
				StringBuffer message = new StringBuffer();
				// The pre-uninstall failure reuses the pre-update message key, so the suffix tells
				// the two apart in the text.
				message.append(MessageFormatter.getLocalizedMessage("com.syrerio.agent.log.coreMsgs", "BTC3117E"));
				message.append(" :preUninstall()");
				throw new Exception(message.toString());
			}
		}

	}

	/**
	 * This becomes true only after restart has asked the controller to restart the endpoint.
	 */
	public boolean isRestartRequested() {
		return restartRequested;
	}

	/**
	 * @param context
	 * @throws Exception
	 */
	private void restart(BundleContext context) throws Exception {
		//get controller manager
		ServiceTracker controllerTracker =
			new ServiceTracker(
				context,
				(controllerServiceClass == null
					? (controllerServiceClass = loadClass("com.syrerio.agent.controller.ControllerService"))
					: controllerServiceClass)
					.getName(),
				null);
		controllerTracker.open();
		ControllerService controller = (ControllerService) controllerTracker.getService();
		if (controller != null) {
			controller.restartEndpoint();
			restartRequested = true;
		}
		controllerTracker.close();
	}

	/**
	 * @param context
	 * @return the stored install status, or INSTALLED if none is stored
	 * @throws IOException
	 */
	private String getInstallStatus(BundleContext context) throws IOException {
		String strInstallStatus = null;
		// statusProps is kept between calls, so keys loaded earlier remain when the file has since
		// been removed.
		if (statusProps == null) {
			statusProps = new Properties();
		}
		File statFile = context.getDataFile(statusFile);
		// A missing data file leaves the properties empty, and the status then falls back to
		// Installed. A fresh bundle therefore gets its postInstall hook on first start.
		if (statFile.exists()) {
			FileInputStream in = new FileInputStream(statFile);
			statusProps.load(in);
			in.close();
		}
		strInstallStatus = statusProps.getProperty(INSTALL_STATUS);
		if (strInstallStatus == null || strInstallStatus.equals("")) {
			//if status is not set it installed by default
			strInstallStatus = INSTALLED;

		}
		return strInstallStatus;
	}

	private void setInstallStatus(BundleContext context, String status) throws IOException {
		if (statusProps == null) {
			statusProps = new Properties();
		}
		// A null or empty status is stored as Normal, so no status can be written that would later
		// read back as Installed.
		if (status == null || status.equals("")) {
			status = NORMAL;
		}
		statusProps.setProperty(INSTALL_STATUS, status);
		File statFile = context.getDataFile(statusFile);
		if (!statFile.exists()) {
			statFile.createNewFile();
		}
		FileOutputStream out = null;
		try {
			// The whole property set is rewritten, which keeps any other keys already held in
			// statusProps.
			out = new FileOutputStream(statFile);
			statusProps.store(out, null);
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Filled lazily by restart, and shared by all instances in the class loader.
	 */
	@SuppressWarnings("unchecked")					
	static Class controllerServiceClass;
	
	/**
	 * Load class 
	 * 
	 * @param className
	 * @return Class
	 */
	static Class loadClass(String className) {
		// The class is resolved with Class.forName, and a missing class surfaces as an Error
		// rather than a checked exception.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
