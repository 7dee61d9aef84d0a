/*
 * Supplies the installer's English text as a fixed table of string keys paired with message
 * values, served through the standard java.util.ResourceBundle lookup. ResourceBundle.getBundle
 * creates the class through its public no-argument constructor. On the first lookup, the inherited
 * ListResourceBundle code calls getContents once for that instance and copies every pair into an
 * internal map, which later getString or getObject calls read. Values that hold indexed
 * placeholders such as {0} or {1} are patterns whose arguments the caller supplies when
 * formatting; the rest are used as they stand. Several values also carry HTML tags such as <br> or
 * <p>, which stay literal text unless the component showing them renders HTML.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Found under this fully qualified name, the class acts as the base bundle of its family.
 * getBundle prefers a class or properties file whose name adds a locale suffix, such as _fr, when
 * one exists for the requested locale. For any key that bundle lacks, lookup falls back through
 * the parent chain to these entries. A key missing from the whole chain makes getString throw
 * MissingResourceException rather than return null. A value that is not a String makes getString
 * throw ClassCastException, though every value in this table is a String.
 */
public class CommonInstallResources extends ListResourceBundle 
{
	/**
	 * Must stay public and take no parameters, because getBundle instantiates the bundle
	 * reflectively and cannot supply arguments to any other constructor. The body needs no work,
	 * since the only state is the static table below. Each getBundle cache miss creates a fresh
	 * instance, and each instance builds its own lookup map from the same shared array.
	 */
	public CommonInstallResources() 
	{
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it changes
     * what bundle instances load later. Instances that have already loaded are unaffected, because
     * they keep their own map. The inherited loader reads each row as a pair: it casts the first
     * element to String as the key and keeps the second element as the value. A null in either
     * position makes loading throw NullPointerException. If a key appeared twice, the later row
     * would silently replace the earlier one.
     */
    public Object[][] getContents()
    {
    	// Never returns null, even though the field is declared below this method. The static
    	// initializer fills the array when the class is initialized, and that always happens
    	// before any constructor or instance method can run. The array is built once per class
    	// loader and then shared by every bundle instance.
    	return contents;
    }
    
    /**
     * Each row is {key, value}. Keys match exactly and case-sensitively, so renaming one breaks
     * every lookup that uses the old spelling. In a value, {n} takes the argument at index n:
     * INS7015E, given the arguments user, x and type, shows user and type and never uses index 1.
     * If a value is formatted with java.text.MessageFormat, a single quote opens quoted text, so a
     * literal apostrophe must be doubled; getString alone returns values unchanged. The log labels
     * pad each name to twelve characters before the colon, for example Start Time plus two spaces,
     * so the values line up in a column.
     */
    private static final Object[][] contents =
    {
        {"LP_INVALID_MEDIA"            , "{0} is not a valid media location for \"{1} - {2}\""},
        {"LP_INVALID_MEDIA_TITLE"      , "Invalid Media"                                               },
        {"LP_CHOICE_CAPTION"           , "Select a product from \"{0}\" family."					   },
        {"STARTING"					   , "Starting {0}."											   },
        {"STOPPING"					   , "Stopping {0}."											   },
        {"INST_GUID"				   , "Installing Tivoli GUID package."								},
        {"LP_MEDIA_LOCATION_DESC"      , "Provide the location for \"{0}\" media."                      },
        {"USER_NOT_ADMIN"              , "ERROR: The currently logged-on user does not have administrative (root) capabilities. Installation can not continue." },
        {"SERVICE_RUNNING"             , "{0} is running. The installer needs to stop it in order to proceed. Next to stop it now."},
        {"W2K_ONLY"                    , "{0} is supported only on MS Windows 2000. Installation can not continue."},
        {"WNT_ONLY"                    , "{0} is supported only on MS Windows NT or 2000. Installation can not continue."},
        {"W2K_AIX_SOL"                 , "{0} is supported only on MS Windows 2000, Sun Solaris and IBM AIX. Installation can not continue."},
        {"STILL_RUNNING"               , "{0} is still running. Last attempt to stop it did not succeed. Use Next to retry, or stop it manually and then Use Next to continue."},
        {"ANOTHER_RUNNING"             , "Another copy of the {0} installer/uninstaller is already running on the machine!"},
        {"CONSOLE_INSTALLED"		   , "Console is already installed on this machine. Please uninstall Console before installing Fabric Manager on this machine."},
        {"MANAGER_INSTALLED"		   , "Fabric Manager, which contains the Console, is already installed on this machine."},        
        {"UNINSTALLED_LOWER_VERSION"   , "Please uninstall version {0} before installing {1}."},
        {"ITSRMmanager"                , "IBM Tivoli Storage Productivity Center for Fabric - Manager"  },
        {"ITSRMagent"                  , "IBM Tivoli Storage Productivity Center for Fabric - Agent"    },
        {"ITSRMconsole"                , "IBM Tivoli Storage Productivity Center for Fabric - Console"  },
        {"ITSRM"                       , "IBM Tivoli Storage Productivity Center for Fabric" },
        
        {"ITSANMagent"                 , "IBM Tivoli Storage Productivity Center for Fabric - Agent " },
        {"ITSANM"                      , "IBM Tivoli Storage Productivity Center for Fabric" },

        {"SPACE"                       , " " },
        {"MQforITSRM"                  , "MQ Series 5.2 for TPC for Fabric" },
		
        {"ComPasswordPanel.description1", "This password will be set as the Fabric Manager installation password." },
        {"ComPasswordPanel.description2", "This password must be the same as the Fabric Manager installation password, otherwise communication to the Fabric Manager will fail." },
        {"ComPasswordPanel.topMessage"  , "Enter the password for Host Authentication.  Please note that all managed hosts/remote consoles that want to operate with Fabric Manager will need to use the same password." },
		{"WRONG_OS" , "Installation failed because an unsupported platform or OS level is detected.  Please read the Planning and Installation Guide for details about supported platforms." },
		{"SYSTEM_REBOOT_MSG"           , "You have not restarted your system since the last uninstallation. To install \"{0}\", your computer needs to be restarted."},
	
        {"STTIME"                      , "    Start Time  : " },    
        {"CMDLABEL"                    , "    COMMAND     : " },            
        {"DESLABEL"                    , "    DESCRIPTION : " },                
        {"OUTLABEL"                    , "    OUTPUT FILE : " },            
        {"ERRLABEL"                    , "    ERROR FILE  : " },
        {"CURRTIME"                    , "    Current Time: " },                
        {"LOOKUPMSG"                   , "See the error and output files for more details. "},
        {"FAILMSG"                     , "The following command failed: "},
		
	    {"DASH_OR_SPACE_IN_SRC_DIR" , "Source directory \"{0}\" contains space or dash in the name. Please copy installation image in a directory, which does not contain space or dash." },
        {"DASH_OR_SPACE_IN_DEST_DIR", "Destination directory \"{0}\" contains space or dash in the name. Please use a directory for installation, which does not contain space or dash." },
        {"SRC_DIR_NAME_LIMIT_EXCEED" , "Source directory name length exceeds the limit of {0} characters. " },
        {"DEST_DIR_NAME_LIMIT_EXCEED", "Destination directory name length exceeds the limit of {0} characters. " },
        {"SRC_DEST_DIR_NAME_LIMIT_EXCEED", "Source plus destination directory name length exceeds the limit of {0} characters. " },
        {"NO_ITSANM"             , "No IBM Tivoli Storage Productivity Center product components are installed on this machine for Fabric."},
	    {"SINGLE_USER_DESC", "Single/Multiple User ID/Password Choice" },
	    {"USE_DB2_ADMIN_ID_FOR", "Use DB2 Administrator User ID/Password for:"},
	    {"USE_WAS_ADMIN_ID_FOR", "Use WebSphere Administrator User ID/Password for:"},
	    {"DB2_USER_ID_PASS", "DB2 User ID/Password" },
        {"WAS_ADMIN_ID_PASS", "WebSphere Administrator User ID/Password" },
        {"HOST_AUTH_PASS", "Host Authentication Password" },
        {"NV_PASS", "NetView Password (If Applicable)" },
        
        {"INVALID_HOST_NAME", "Invalid host name \"{0}\", domain is missing.\nPlease check your host entry in DNS, /etc/hosts file, or HOSTS file." },
        {"INVALID_HOST_NAME_TITLE", "Invalid Host Name"},
        {"NO_GUID"				,"Error: Missing Tivoli GUID entry. Agent services will not work. Please see GUID installation logs in {0} directory for more details." },
        {"SELECT_INSTALL_TYPE", "Select type of installation you wish to perform:"},
        {"SERVER_INSTALL", "Fabric Manager Installation"},
        {"RMT_AGT_DEPLOY", "Remote Fabric Agent Deployment"},
        {"SEL_SRVR_INSTALL", "Select Fabric Manager Installation to install IBM Tivoli Storage Productivity Center for Fabric - Manager on your computer"},
        {"SEL_RMT_AGT_DEPLOY", "Select Remote Fabric Agent Deployment to deploy IBM Tivoli Storage Productivity Center for Fabric - Agent to remote computers"},
        {"DESELECT_ALL","Deselect All"},
        {"SELECT_ALL","Select All"},
        {"ABORT","Abort"},
        {"REG_SVR_TITLE", "Agent Manager Information.  (* Mandatory Fields)"},
        {"PRIV_SVR_INFO", "This Agent Manager will be used for registering this Fabric Manager."},
        {"PRIM_SVR_NAME", "Agent Manager Name or IP Address *"},
        {"PRIM_SVR_PORT", "Agent Manager Registration Port *"},
        {"SVR_REG_INFO", "Registration information as specified on the Agent Manager."},
        {"AGT_REG_PASSWORD", "Agent Registration Password *"},
        {"AGT_REG_PASSWORD2", "Confirm Agent Registration Password *"},
        {"AGT_REG_CONTEXTROOT", "Agent Registration Context Root"},
        {"RMGR_REG_USERNAME", "Resource Manager Registration User ID *"},
        {"RMGR_REG_PASSWORD", "Resource Manager Registration Password *"},
        {"RMGR_REG_PASSWORD2", "Confirm Resource Manager Registration Password *"},
        {"AGENT_REG", "Agent Registration"},
        {"RES_MGR_REG", "Resource Manager Registration"},
        {"CREATE_CA_PROP_ERROR", "Unable to create {0}."},
        {"SAVE_CA_PROP_ERROR", "Unable to save Agent Manager Information to {0}."},
        {"COMMON_AGENT_DOWN_1", "Cannot communicate with the common agent, please check that the common agent is up and then use Next to continue."},
        {"COMMON_AGENT_DOWN_2", "Cannot communicate with the common agent, please check that the common agent is running and try to install again."},
        {"AMINFO_CHANGED", "Warning: You have changed the Agent Manager information for this Fabric Manager.  If the Fabric agents are still configured with old information, they might not be able to communicate with this Fabric Manager.  Do you want to continue?"},
        {"AgtMgrInfoValidator.HostnameError", "Please enter a fully qualified hostname or IP address."},
        {"AgtMgrInfoValidator.MandatoryFieldError",
            "Please enter the required information to register with the Agent Manager."},
        {"AgtMgrInfoValidator.PortError",
            "Socket port number must be between 1 and 65535 inclusively."},

        {"INS7012E",
            "An error occured when trying to download the certificate from the Agent Manager public port. Check that the Agent Manager hostname \"{0}\" and public port \"{1}\" are correct. Also check connectivity to the Agent Manager.  By default, the Agent Manager is configured with a public port of '9513'.<br> The following error message was returned by the Agent Manager:  "},
        {"INS7013E",
            "Failed to save the Agent Manager certificate. Unable to create the certificate truststore file at \"{0}\".</p>"},
        {"INS7014I", "Agent registration password verified."},
        {"INS7015E",
            "Failed to verify the Resource Manager registration username and password. Incorrect username, password or authorization type.<br> Username: \"{0}\"<br> Authorization type: \"{2}\""},
        {"INS7016W",
            "Unable to verify the agent registration password. The password may be correct, but the verification attempt was blocked by a duplicate registration restriction imposed by the current Agent Manager configuration. Please refer to the documentation for more details."},
        {"INS7017E", "Failed to decrypt the agent registration password."},
        {"INS7018E",
            "An error occured while attempting to authenticate the agent registration password with the Agent Manager. Verify the registration port specified \"{0}\" matches the registration port configured on the Agent Manager. Also check connectivity to the Agent Manager.<br>The following error message was returned by the Agent Manager:  "},
        {"INS7020E",
            "An error occured while trying to verify the Agent Manager information. <br>The following error message was returned by the Agent Manager:"},
        {"INS7022E",
            "An error occured while attempting to verify the Resource Manager registration password. Verify the registration port specified \"{0}\" matches the registration port configured on the Agent Manager. Also check connectivity to the Agent Manager."},
        {"INS7023E",
            "Failed to verify the agent registration password. Incorrect password."},
        {"INS7024I", "Resource Manager registration username and password verified."},
        {"INS7025W",
            "Unable to verify the Resouce Manager registration password. The username and password may be correct, but the verification attempt was blocked by a duplicate registration restriction imposed  by the current Agent Manager configuration."},
        {"INS7026E",
            "Failed to execute a query on the Agent Manager.  Verify the registration port \"{0}\" matches the registration port configured on the Agent Manager. Also check connectivity to the Agent Manager. <br>The following error message was returned by the Agent Manager:  "},
        {"AMError", "<p>Error Message:</p>"},
        {"PUBLIC_PORT", "Agent Manager public port *"}
    };
}
