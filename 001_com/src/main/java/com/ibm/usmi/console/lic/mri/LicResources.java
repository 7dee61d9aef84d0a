package com.ibm.usmi.console.lic.mri;

import java.util.ListResourceBundle;

/**
 * Message bundle for the launch-in-context pages and client. Each key constant below is also the
 * lookup key in CONTENTS, so a constant and its entry must change together. A key with no entry
 * makes getString throw MissingResourceException at run time.
 */
public class LicResources extends ListResourceBundle 
{
	public static final String COPYRIGHT = "OCO Source Materials "+
	"Licensed Materials - Property of IBM " +
	"09N6996 " +
	"(C) Copyright IBM Corp. 2007. All Rights Reserved " +
	"US Government Users Restricted Rights - Use, duplication, or " +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ;
	
	// Class name
	public static final String CLASS_NAME = "com.ibm.usmi.console.lic.mri.LicResources" ;
	
	/**
	 * Each key's value is the same as its name, so a raw key seen in a log or property can be
	 * matched straight back to its entry.
	 */
	public static final String CONSOLE_INSTALLED			= "CONSOLE_INSTALLED" ;
	
	public static final String PLUGIN_INSTALLED			= "PLUGIN_INSTALLED" ;
	
	/**
	 * Key constants carry no text of their own. The message text lives only in CONTENTS, and
	 * locale-specific subclasses override it under the same key.
	 */
	public static final String CONSOLE_NOT_SUPPORTED = "CONSOLE_NOT_SUPPORTED"; 
	
	/**
	 * The MISSING_KEY_MESSAGE text takes one argument, {0}, which is the name of the key-value
	 * pair that is absent.
	 */
	public static final String MISSING_KEY_MESSAGE = "MISSING_KEY_MESSAGE"; 
	
	public static final String HELP			= "HELP" ;
	
	/**
	 * STATUS and CANCEL_REQUEST are plain labels. Their values have no message-id prefix and no
	 * placeholders.
	 */
	public static final String STATUS = "STATUS" ;
	public static final String CANCEL_REQUEST = "CANCEL_REQUEST" ;
	
	/**
	 * YES and NO are plain labels. They can be formatted into the {3} or {4} restart argument of
	 * the install prompts.
	 */
	public static final String YES			= "YES" ;
	public static final String NO		    = "NO" ;
	public static final String OK		    = "OK" ;
	
	/**
	 * The IBM_LIC_EXTENSION value is "Launch in Context ({0})", so callers must pass one argument.
	 */
	public static final String IBM_LIC_EXTENSION = "IBM_LIC_EXTENSION"; 
	public static final String EAL_CONSOLE_DESC = "EAL_CONSOLE_DESC" ;
	public static final String IBM_LAUNCH_IN_CONTEXT = "IBM_LAUNCH_IN_CONTEXT" ;
	public static final String IBM_CORPORATION	    = "IBM_CORPORATION" ;
	/**
	 * JNLP_DESCR_TAG holds description text that is meant for the JNLP document rather than a
	 * dialog.
	 */
	public static final String JNLP_DESCR_TAG	    = "JNLP_DESCR_TAG" ;
	
	/**
	 * The *_STEP_DESC keys are short progress labels. The *_STEP_FAILED keys are full messages
	 * with an id, and most of them take {0}.
	 */
	public static final String LAUNCH_STEP_DESC = "LAUNCH_STEP_DESC" ;
	public static final String INSTALL_STEP_DESC = "INSTALL_STEP_DESC" ;
	public static final String INSTALL_STEP_FAILED = "INSTALL_STEP_FAILED" ;
	public static final String DOWNLOAD_STEP_DESC = "DOWNLOAD_STEP_DESC" ;
	public static final String DOWNLOAD_STEP_FAILED = "DOWNLOAD_STEP_FAILED" ;
	/**
	 * DOWNLOAD_STEP_STATUS takes {0} as the amount done and {1} as the total, for example
	 * "Downloading installation image: 3 MB of 12 MB".
	 */
	public static final String DOWNLOAD_STEP_STATUS = "DOWNLOAD_STEP_STATUS" ;
	
	public static final String EXTRACT_STEP_DESC = "EXTRACT_STEP_DESC" ;
	/**
	 * EXTRACT_STEP_STATUS takes {0}, the item currently being extracted.
	 */
	public static final String EXTRACT_STEP_STATUS = "EXTRACT_STEP_STATUS" ;
	public static final String EXTRACT_STEP_FAILED = "EXTRACT_STEP_FAILED" ;
	
	public static final String CONSOLE_REQUIRED = "CONSOLE_REQUIRED" ;
	
	public static final String RESTART_REQUIRED = "RESTART_REQUIRED" ;
	
	/**
	 * ASK_CONSOLE_INSTALL_MSG and ASK_CONSOLE_UPGRADE_MSG share one argument layout: {0} name, {1}
	 * size, {2} minutes and {3} restart answer.
	 */
	public static final String ASK_CONSOLE_INSTALL_MSG = "ASK_CONSOLE_INSTALL_MSG" ;	
	
	public static final String ASK_CONSOLE_UPGRADE_MSG = "ASK_CONSOLE_UPGRADE_MSG" ;	
	
	/**
	 * ASK_PLUGIN_INSTALL_MSG shifts every argument by one: {1} is the component list, {2} is the
	 * total size, {3} is the minutes and {4} is the restart answer.
	 */
	public static final String ASK_PLUGIN_INSTALL_MSG = "ASK_PLUGIN_INSTALL_MSG" ;	
	
	public static final String UNABLE_TO_CONNECT = "UNABLE_TO_CONNECT" ;	
	
	public static final String EXEC_STEP_FAILED = "EXEC_STEP_FAILED" ;	
	
	public static final String EXEC_CONSOLE_TERMINATED = "EXEC_CONSOLE_TERMINATED" ;

	public static final String CONSOLE_INSTALL_SUCCESSFUL = "CONSOLE_INSTALL_SUCCESSFUL" ;

	public static final String CONSOLE_INSTALL_UNSUCCESSFUL = "CONSOLE_INSTALL_UNSUCCESSFUL" ;
	
	public static final String CONSOLE_INSTALL_NOT_ALLOWED = "CONSOLE_INSTALL_NOT_ALLOWED" ;
	
	public static final String CONSOLE_IMAGE_NOT_FOUND = "CONSOLE_IMAGE_NOT_FOUND" ;
	
	/**
	 * The VALUE_* keys wrap an already-scaled number. The caller picks the unit and passes only
	 * the number, for example 12 becomes "12 MB".
	 */
	public static final String VALUE_KB = "VALUE_KB" ; 
	public static final String VALUE_MB = "VALUE_MB" ; 
	public static final String VALUE_GB = "VALUE_GB" ; 
	public static final String VALUE_BYTES = "VALUE_BYTES" ; 
	
	public static final String CONSOLE_ALREADY_INSTALLED = "CONSOLE_ALREADY_INSTALLED" ;
	
	public static final String CONSOLE_NOT_INSTALLED = "CONSOLE_NOT_INSTALLED" ;
	
	public static final String CONSOLE_NOT_LAUNCHED = "CONSOLE_NOT_LAUNCHED" ;
	
	public static final String CONSOLE_LAUNCHED = "CONSOLE_LAUNCHED" ;
	
	public static final String PLUGIN_IMAGES_NOT_FOUND = "PLUGIN_IMAGES_NOT_FOUND" ;
	
	public static final String NEWER_CONSOLE_INSTALLED = "NEWER_CONSOLE_INSTALLED" ;
	
	/**
	 * INTERNAL_ERROR takes {0}, the location of the logs.
	 */
	public static final String INTERNAL_ERROR = "INTERNAL_ERROR" ;	
	
	public static final String BROWSER_NOT_SUPPORTED_MSG = "BROWSER_NOT_SUPPORTED_MSG" ;	
	
	/**
	 * PLUGINS_NOT_UPGRADED takes {0}, the product, and {1}, a preformatted multi-line list of
	 * components.
	 */
	public static final String PLUGINS_NOT_UPGRADED = "PLUGINS_NOT_UPGRADED" ;	
	
	// Get the static contents
	public Object[][] getContents(){
		
		// This returns the shared static array itself. ListResourceBundle reads it once to build
		// its lookup table, so callers must not modify it.
		return CONTENTS ;
		
	}

	private static final Object[][] CONTENTS = {			
			// Used to ask user if they want to install the console
			{ ASK_CONSOLE_INSTALL_MSG, //Key
				// Value
				"ATKLIC001W" +
				" This task requires {0}, but {0} is not installed on this system." +
				"\n{0} has the following installation requirements:" +
				"\n" +
				"\nImage size: {1}" +
				"\nEstimated installation time: {2} minutes" +
				"\nRequires you to restart the system: {3}" +
				"\n" +
				"\nDo you want to download and install {0}?", // Value
			
			},
			
			// Used to indicate Console needs to be upgraded
			{ ASK_CONSOLE_UPGRADE_MSG, // Key
				// Value
				"ATKLIC002W" +
				" This task requires {0}. An earlier version of {0} is installed on this system, but you must install a later version of {0} to complete the task." +
				"\n" +
				"{0} has the following installation requirements:" + 
				"\n" +
				"\nImage size: {1}" +
				"\nEstimated installation time: {2} minutes" +
				"\nRequires you to restart the system: {3}" +
				"\n" +
				"\nDo you want to download and install {0}?", // Value
			},
			
			// Used to ask user if they want to install Plug-ins
			{ ASK_PLUGIN_INSTALL_MSG, //Key
				// Value
				"ATKLIC003W" +
				" {0} requires the following software components, but they are not installed on this system:" + 
				"\n" + 
				"\n" + 
				"{1}" + 
				"\n" + 
				"The required software components have the following installation requirements:" + 
				"\n" + 
				"\nTotal image size: {2}" +
				"\nEstimated installation time: {3} minutes" +
				"\nRequires you to restart the system: {4}" + 
				"\n" + 
				"\nDo you want to download and install these software components?", //Value
			},
			
			// Requested help cannot be displayed in the browser
			{ BROWSER_NOT_SUPPORTED_MSG, //Key
				// Value
				"ATKLIC004E" +
				" Unable to display the requested help. Make sure that you specify the path to your current browser in the Java Web Start settings and click Help again.", //Value
			},
			
			// Console is already installed on this system
			{ CONSOLE_ALREADY_INSTALLED, // Key
				// Value
				"ATKLIC005I" +
				" {0} is already installed.", //Value
			},
			
			// Console image cannot be found
			{ CONSOLE_IMAGE_NOT_FOUND, // Key
				// Value
				"ATKLIC006E" +
				" {0} provides this task, but the installation image for {0} cannot be found." + 
				" Verify your connectivity from the system running the Web browser to the Internet and try the task again." + 
				" If the problem persists, click Help.", //Value
			},
			
			// Console cannot be installed on this system
			{ CONSOLE_INSTALL_NOT_ALLOWED, // Key
				// Value
				"ATKLIC007W" +
				" This task requires {0}, but {0} or one or more of its required software components cannot be installed on this system." +
				" For more information, click Help.", // Value
			},
			
			{ CONSOLE_INSTALLED, // Key
				// Value
				"{0} is being installed.", // Value
			},
			
			{ CONSOLE_INSTALL_SUCCESSFUL, // Key
				// Value
				"ATKLIC009I" +
				" {0} was installed successfully.", // Value
			},
			
			// Console installation failed
			{ CONSOLE_INSTALL_UNSUCCESSFUL, // Key
				// Value
				"ATKLIC010E" +
				" {0} was not installed successfully." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ CONSOLE_LAUNCHED, // Key
				// Value
				"Starting the {0}. Clicking on the cancel request button will stop transfer of the signon information, including user credentials, to "+ 
				"the {0}.", // Value
			},
			
			{ CONSOLE_NOT_INSTALLED, // Key
				// Value
				"ATKLIC012W" +
				" Unable to locate {0} on this system. For installation instructions, click Help.", // Value
			},
			
			// Console cannot be started because installation failed
			{ CONSOLE_NOT_LAUNCHED, // Key
				// Value
				"ATKLIC013E" +
				" {0} cannot be started because it was not installed successfully." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			// An earlier, unsupported version of the console is installed
			{ CONSOLE_NOT_SUPPORTED, // Key
				// Value
				"ATKLIC014W" +
				" This task requires {0}. An earlier version of {0} is installed on this system, but you must install a later version of {0} to complete the task." +
				" To learn about supported software versions and how to install them, click Help.", // Value
			},
			
			{ CONSOLE_REQUIRED, // Key
				// Value
				"The ''{0}'' task is provided by {1}.", // Value
			},
			
			{ DOWNLOAD_STEP_DESC, // Key
				// Value
				"Downloading: {0}", // Value
			},
			
			// Download failed
			{ DOWNLOAD_STEP_FAILED, // Key
				// Value
				"ATKLIC017E" +
				" Unable to download the installation image: {0}." +
				" Verify your network connection and try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ DOWNLOAD_STEP_STATUS, // Key
				// Value
				"Downloading installation image: {0}" + " of " +
				"{1}", // Value
			},
			
			// Command execution failed
			{ EXEC_STEP_FAILED, // Key
				// Value
				"ATKLIC019E" +
				" The command failed to execute." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ EXEC_CONSOLE_TERMINATED, // Key
				// Value
				"ATKLIC020E" +
				" The connection to {0} has been terminated." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ EXTRACT_STEP_DESC, // Key
				// Value
				"Extracting file contents...", // Value
			},
			
			// Extraction failed
			{ EXTRACT_STEP_FAILED, // Key
				// Value
				"ATKLIC022E" +
				" Extraction of files from the installation image failed: {0}." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ EXTRACT_STEP_STATUS, // Key
				// Value
				"Extracting: {0}", // Value
			},
			
			{ INTERNAL_ERROR, // Key
				// Value
				"ATKLIC024E" +
				" An internal error occurred. Check the logs in {0} for details.", // Value
			},
			
			// Launching console step description
			{ LAUNCH_STEP_DESC, // Key
				// Value
				"Starting...", // Value
			},
			
			// Installation step description
			{ INSTALL_STEP_DESC, // Key
				// Value
				"Installing...", // Value
			},
			
			// Installation failed
			{ INSTALL_STEP_FAILED, // Key
				// Value
				"ATKLIC029E" +
				" {0} failed to install." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			// Required key-value pair is missing
			{ MISSING_KEY_MESSAGE, // Key
				// Value
				"ATKLIC030E" +
				" You must specify a {0} key-value pair to start this console.", // Value
			},
			
			// A newer console is already installed
			{ NEWER_CONSOLE_INSTALLED, // Key
				// Value
				"ATKLIC031W" +
				" This task requires {0}. A later version of {0} is installed on this system." +
				" Therefore, you must manually uninstall {0} and request the task again.", // Value
			},
			
			// Plug-in images cannot be found
			{ PLUGIN_IMAGES_NOT_FOUND, // Key
				// Value
				"ATKLIC032E" +
				" {0} provides this task, but {0} requires software components that are not installed on this system." +
				" The installation images for the required software components cannot be found." + 
				" Verify your connectivity from the system running the Web browser to the Internet and try again." + 
				" If the problem persists, click Help.", //Value
			},
			
			{ PLUGIN_INSTALLED, // Key
				// Value
				"The {0} is being installed.", // Value
			},
			
			{ PLUGINS_NOT_UPGRADED, // Key
				// Value
				"ATKLIC034W" +
				" {0} requires the following software components:" + 
				"\n" + 
				"\n" + 
				"{1}" + 
				"\n" + 
				"These software components are installed, however their version levels are not correct." + 
				" You must manually uninstall these software components and request the task again.", //Value
			},
			
			{ RESTART_REQUIRED, // Key
				// Value
				"ATKLIC035W" +
				" You are required to restart the system in order to complete the installation.", // Value
			},
			
			// Connection could not be made
			{ UNABLE_TO_CONNECT, // Key
				// Value
				"ATKLIC036E" +
				" Unable to connect to {0}." +
				" Try the task again." +
				" If the problem persists," +
				" contact your next level of support or your service provider.", // Value
			},
			
			{ VALUE_BYTES, // Key
				// Value
				"{0} bytes", // Value
			},
			
			{ VALUE_GB, // Key
					// Value
					"{0} GB", // Value
			},
			
			{ VALUE_MB, // Key
					// Value
					"{0} MB", // Value
			},
			
			{ VALUE_KB, // Key
					// Value
					"{0} KB", // Value
			},
			
			{ CANCEL_REQUEST, // Key
				// Value
				"Cancel Request", // Value
			},
			
			{ EAL_CONSOLE_DESC, // Key
				// Value
				"External Application Launcher", // Value
			},
			
			{ HELP, // Key
				// Value
				"Help", // Value
			},
			
			{ IBM_CORPORATION, // Key
					// Value
					"IBM" + (char) 174 + " Corporation", // Value
			},
			
			{ IBM_LAUNCH_IN_CONTEXT, // Key
					// Value
					"Launch in Context", // Value
			},
			
			{ IBM_LIC_EXTENSION, // Key
					// Value
					"Launch in Context ({0})", // Value
			},
			
			{ JNLP_DESCR_TAG, // Key
					// Value
					"Support for external client system and storage management console tasks.", // Value
			},
			
			{ NO, // Key
				// Value
				"No", // Value
			},
			
			{ OK, // Key
				// Value
				"OK", // Value
			},
			
			{ STATUS, // Key
				// Value
				"Status", // Value
			},
			
			{ YES, // Key
				// Value
				"Yes", // Value
			},
	
	}; // End CONTENTS
	
} // End LicResources
