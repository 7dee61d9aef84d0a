/*
 * Supplies the base-name message table for the agent installer: display names, panel texts,
 * prompts, progress lines and error texts, each looked up by a string key. Because it extends
 * ListResourceBundle, the lookup machinery calls getContents once, turns the key/value pairs into
 * a map, and answers later getString or getObject calls from that map. The locale-suffixed classes
 * in this package share this base name, so this class is the last stop of the fallback chain when
 * a locale class lacks a key or no matching locale class exists.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Every key a caller asks for must be present here or in the requested locale class; otherwise
 * getString throws MissingResourceException instead of returning a default.
 */
public class AgentResources extends ListResourceBundle {
    /**
     * Each row is a two-element {key, value} pair. A null in either slot makes the first lookup
     * fail with a NullPointerException, and a repeated key keeps only the later row. Values
     * carrying {0} are patterns: formatted with java.text.MessageFormat, "Installing {0}..." with
     * the argument "the agent" becomes "Installing the agent...". A literal single quote added to
     * such a value would need doubling. An embedded \n breaks a message into separate display
     * lines.
     */
    static final Object[][] contents = {
    {"Error","Error"},
    {"Warning","Warning"},
    {"ProductDisplayName","IBM Tivoli Storage Productivity Center for Fabric - Agent"},
    {"ProductDescription","IBM Tivoli Storage Productivity Center for Fabric - Agent Installation"},
    {"newInstallPanel.description","Description for new Agent installation"},
    {"newInstallPanel.text","This is a new installation for Agent"},
    {"reinstallPanel.description","Description for re-installation Agent"},
    {"reinstallPanel.text","This is a re-installation for Agent"},
    {"agent.description1","Enter Fabric Manager Name and Port number required.  Fabric Manager name must be fully qualified."},
    {"agent.typeManagerName","Type Fabric Manager Name:"},
    {"agent.typeManagerPort","Type Fabric Manager Port Number:"},
    {"HostNameValidator.title","Host Name Input"},
    {"HostNameValidator.nameInputError","Input field requires you to enter a fully qualified host name."},
    {"INSTALL", "Installing {0}..."},
    {"UPGRADE", "Upgrading {0}"},
    {"UNINSTALL", "Uninstalling {0}..."},
    {"DEPLOY", "Deploying {0}..."},
    {"CONFIGURING", "Configuring {0}..."},
    {"IBM_TCA","IBM Tivoli Common Agent"},
    {"FABRIC_AGENT","Tivoli Storage Productivity Center for Fabric - Agent"},
    {"SANM_AGENT","IBM Tivoli Storage Network Area Manager - Agent"},
    {"PASSWORD_ID_PANEL.HEADER","Password verification"},
    {"PASSWORD_ID_PANEL.NOT_REG","Agent installations cannot be performed because the Fabric Manager has not registered with the Agent Manager."},
    {"PASSWORD_ID_PANEL.COMM_FAILED","Unable to contact the Fabric manager. Verify the hostname, port and host authentication password are correct."},
    {"EP_SELECTION.FULL_EP_LIST","Endpoint selection in progress.\nThe following Common Agents were detected on the local machine:"},
    {"EP_SELECTION.NO_EP_FOUND","Endpoint selection in progress.\nNo Common Agents were detected on the local machine."},
    {"EP_SELECTION.INVALID_AM_ID","Endpoint selection in progress.\nThe following Common Agents report an invalid Agent Manager ID so they will not be selected as the Fabric install target:"},
    {"EP_SELECTION.SAME_AM_ID","Endpoint selection in progress.\nThe following Common Agents registered with the same Agent Manager as the Fabric server:"},
    {"EP_SELECTION.NO_EP_MATCH_AM","Endpoint selection in progress.\nNo common Agents were detected that registered with the same Agent Manager as the Fabric server."},
    {"EP_SELECTION.SELECTED","Endpoint selection in progress.\nThe following Common Agent was selected as the Fabric agent install target:"},

    {"EP_SUBAGENT_EXIST", "One or more subagents exist in this common agent, cannot uninstall the common agent."},
    {"BundleErrorMsg.Install", "Fabric Manager agent install completed with errors. The agent bundle was not deployed. \nPlease check {0} file for details."},
    {"BundleErrorMsg.Reinstall", "Fabric Manager agent reinstall completed with errors. The agent bundle was not redeployed. \nPlease check {0} file for details."},
    {"BundleErrorMsg.Uninstall", "Fabric Manager Agent uninstall completed with errors. The agent bundle was not undeployed. \nPlease check {0} file for details."},
    {"CAInstallerVersionUnknown", "Unable to determine the version of the Common Agent installer."},

    {"MaintenceLevelError.install", "Cannot install agent, minimum maintenance Level {0} not met."},

    {"CAProxyErrorMsg", "Possible failure reasons are:\nyour certificate is expired, invalid or has been revoked.\n Agent Manager is not up.\n the wrong host or port was used to contact the Agent Manager.\nPassword is incorrect."},
    {"UninstallEventProtocol.install", "Please uninstall Event Protocol driver, then retry Agent install."},
    {"RequiredOSError.install", "OS Version or Maintenence Level not supported!"}
    };

    /**
     * Returns the shared static table itself. ListResourceBundle reads it on the first lookup and
     * serves later calls from the map it built then.
     */
    public Object[][] getContents(){
        return contents;
    }
}
