/*
 * Supplies the default English text for the agent installer as a ListResourceBundle, pairing each
 * string key with its display text. Resolved through ResourceBundle.getBundle with this class's
 * fully qualified name as the base name, it is the root bundle. Locale-specific siblings such as
 * the _cs class are searched first and fall back here for any key they lack. Entries cover wizard
 * titles, field labels and help text, confirmation prompts and error messages. Several values
 * carry {0} placeholders or end in a colon and space, so callers can splice in a product name,
 * port, command or path.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * Has no constructor or state of its own. ListResourceBundle does the lookup, calling getContents
 * when the bundle is first queried and answering getString or getObject from the pairs it returns.
 * Looking up a key that no bundle in the parent chain holds throws MissingResourceException.
 */
public class EPInstallResources extends ListResourceBundle {
    /**
     * Static text kept in the class only; it is not among the pairs getContents returns, so no
     * resource key reaches it.
     */
    private static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of IBM\n" +
        "(C)Copyright IBM Corporation 2004.\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication \n" +
        "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Called by ListResourceBundle rather than by clients, which reads the pairs into its own
     * lookup table the first time a key is requested. Each inner array must hold a String key at
     * index 0 and its value at index 1.
     */
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy, so every call and every instance see
        // the same table.
        return contents;
    }

    /**
     * Callers and every localized sibling share these keys, so renaming one here needs the same
     * rename in each translation. Otherwise that locale silently falls back to this English text,
     * or the lookup throws if the key is missing everywhere. Placeholders use MessageFormat
     * syntax: formatting INSTALL_TITLE with the argument Agent gives "Agent Installation.".
     * Passing the string 9510 to PORT_IN_USE gives "Port 9510 ...", while an Integer 9510 would
     * come out grouped as 9,510 in English locales. The six-character minimum in MIN_LEN_ERR and
     * the asterisks on mandatory labels are wording only; nothing in this table enforces them.
     */
    private static final Object[][] contents = {
        {"BUILD_PRODUCT", "Build Product"},
        {"EP_DISPLAY_NAME", "IBM Tivoli Common Agent"},
        {"INSTALL_TITLE", "{0} Installation."},
        {"SPB_PACKAGE", "{0} SPB."},
        {"EP_INFO_TITLE", "Agent Information (* Mandatory Fields)"},
        {"EP_NAME_INFO", "This will be a name or alias used for this instance of Agent."},
        {"EP_NAME_LBL", "Agent Name (Label)"},
        {"EP_PORT_INFO", "This is a port on which this Agent service will be running."},
        {"EP_PORT_LBL", "Agent Port *"},
        {"CERT_LOC_INFO", "Location of certificates. If relative path is used, then it will be relative to installation image."},
        {"CERT_LOC_LBL", "Certificate Location"},
        {"REG_SVR_TITLE", "Agent Manager Information. (* Mandatory Fields)"},
        {"PRIV_SVR_INFO", "This Agent Manager will be used for registering this Agent."},
        {"PRIM_SVR_NAME", "Agent Manager Name or IP Address *"},
        {"PRIM_SVR_PORT", "Agent Manager registration Port *"},
        {"SEC_SVR_INFO", "This registration server will be used if primary registration server is unavailable."},
        {"SEC_SVR_NAME", "Secondary Reg Server Name or IP Address"},
        {"SEC_SVR_PORT", "Secondary Reg Server Port"},
        {"REG_PASSWD_INFO", "Agent Registration password as specified on the Agent Manager."},
        {"REG_PASSWD", "Agent Registration Password *"},
        {"ARS_CONTEXT_ROOT_INFO", "Agent Registration ContextRoot as specified on the Agent Manager."},
        {"ARS_CONTEXT_ROOT", "Agent Registration ContextRoot."},
        {"ARS_DOWNLOAD_TRUST", "Download Truststore from Agent Manager?"},
        {"STAT_SVR_TITLE", "Status/Log Server Information. (* Mandatory Fields)"},
        {"STAT_SVR_INFO", "This server will be used to collect status from Agent."},
        {"STAT_SVR_NAME", "Status Server Name or IP Address *"},
        {"STAT_SVR_PORT", "Status Server Port *"},
        {"LOG_SVR_TITLE", "Log Server Information"},
        {"LOG_SVR_INFO", "This server will be used to log error messages if default log server not available."},
        {"LOG_SVR_NAME", "Error Log Server Name or IP Address *"},
        {"LOG_SVR_PORT", "Error Log Server Port *"},
        {"EP_REINSTALL_TITLE", "Agent Reinstallation."},
        {"EP_REINSTALL_MESSAGE", "Agent already installed on this machine at a given location. " +
                              "This installation will over-write your earlier installation, if you continue this installation. " +
                              "If you want to install another instance of agent, please change installation location by clicking Back button."},
        {"UPGRADE_CONFIRMATION_TITLE", "An older or similar version of {0} already exists at this location. Do you want to upgrade it?"},
        {"YES", "Yes"},
        {"NO", "No"},
        {"EP_HIGHER_VER_TITLE", "Higher Agent Version Detected."},
        {"EP_HIGHER_VER_MESSAGE", "An agent with a higher version is already installed on this machine at the specified location. " +
                               "If you want to install another instance of the agent, please change the installation location by clicking the Back button."},
        {"SPACE", " "},
        {"PROCESS_TIME_OUT", "Process time out."},
        {"COMMAND_FAIL", "Failure while executing command: "},
        {"NULL_COMMAND", "Null command."},
        {"INVALID_SVC_REQ", "Invalid service request."},
        {"EP_REG_ADD_ERR", "Error while adding Agent localized Registry."},
        {"EP_REG_DELETE_ERR", "Error while deleting Agent localized Registry."},
        {"DEL_DIR_FAIL", "Failed in deleting directory: "},
        {"EP_INVALID_DATA_TITLE", "Invalid Data"},
        {"EP_INVALID_DATA_MESSAGE", "You have entered invalid data on previous screen. Please go back and input valid data."},
        {"ZERO_LEN_ERR", "Data you have entered has zero length."},
        {"MIN_LEN_ERR", "Data you have entered is less than minimum length of 6 character length."},
        {"NON_POSITIVE_ERR", "Data you have entered should be positive number."},
        {"INVALID_CHAR_ERR", "Data you have entered contains invalid characters such as quotes."},
        {"SPACE_ERR", "Data you have entered contains spaces."},
        {"INVALID_DATA_ERR", "Data you have entered is not a valid data."},
        {"SUBAGENTS_EXIST_TITLE", "Subagent exist"},
        {"SUBAGENTS_EXIST", "One or more subagents exist on this agent."},
        {"WIN_SVC_TITLE", "Agent Service Information (This is optional information)"},
        {"WIN_SVC_NAME", "Agent Service Name"},
        {"WIN_SVC_ACCT_INFO", "Agent Service Logon Account Information"},
        {"WIN_SVC_ID", "User ID"},
        {"WIN_SVC_PASSWD", "Password"},
        {"CA_INCORRECT_JRE_TITLE", "Unsupported JRE"},
        {"CA_INCORRECT_JRE_MESSAGE", "The JRE you are trying to use for this installation is not supported. " +
                                     "Please invoke the installer with the JRE that is bundled with this " +
                                     "installer package, or the JRE in the Common Agent you are trying " +
                                     "to upgrade."},
        {"COPY_JRE_CERT_TITLE", "Agent credentials"},
        {"COPY_JRE", "Copy JRE files?"},
        {"COPY_CERT", "Replace Agent credentials"},
        {"COPY_CERT_NOTE", "If you replace the credentials for the agent you are upgrading, the agent will " +
                                     "re-register with the Agent Manager at startup. \n\n\n\n" +
                                     "If you keep the current credentials, the agent will not need to " +
                                     "re-register with the Agent Manager."},
        {"OEM_OPTION_TITLE", "OEM Installation Information"},
        {"OEM_INSTALL_TYPE", "OEM Installation type"},
        {"OEM_DESC", "This flag indicates whether you wanted to install this product for OEM installation type. By default " +
                                         "it will install normal installation. This will be useful whenever hardware system is " +
                                         "shipped to customer with pre-installed software and you wanted to install this product " +
                                         "as one of the pre-installed product."},
        {"PASSWD_ERR_TITLE", "User Validation Error"},
        {"PASSWD_ERR", "Password or user name is not valid, please make sure you type correct user id and password."},
        {"INVALID_ARGUMENTS", "Invalid Arguments passed to this program."},
        {"FAIL_SERVICE_ACTION", "Failed to take service action you requested."},
        {"FAIL_ACTION", "Failure while executing requested action."},
        {"FAIL_UPDATE_NONSTOP_PROPERTY", "Failure in updating Nonstop Properties file."},
        {"INSUFFICIENT_ARGUMENTS", "Insufficient Arguments passed to this program."},
        {"FAILED_INSTALL", "The Common Agent was not successfully installed.  Please see the agentInstall.log file" +
                           " in the logs directory for information on this failure."},
        {"PORT_IN_USE", "Port {0} or another required port is already in use. If it is in use by another program, the port conflict might prevent the application from starting or operating correctly."}

    };
}
