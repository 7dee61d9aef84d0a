/*
 * Supplies the default table of installer progress and result messages, covering install,
 * uninstall, port, EAR deployment, security, JVM, classpath, system property, fixpack and profile
 * steps. ResourceBundle.getBundle loads it under the base name
 * com.ibm.tpc.install.resources.BobCatInstallResources, and it sits last in each language bundle's
 * parent chain, so any key a language class lacks resolves to the English text here.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * As the root bundle it has no language suffix; getBundle picks a suffixed class in this package
 * by the requested locale's language, so a German locale yields the _de class with this one as its
 * parent.
 */
public class BobCatInstallResources extends ListResourceBundle {

  /**
   * ListResourceBundle calls this when a value is first needed and copies the rows into its own
   * lookup map; a row with a null key or value makes that load throw NullPointerException.
   */
  @Override
  public Object[][] getContents() {
    // Returns the one static array itself, not a copy, so every call yields the same object.
    return contents;
  }

  /**
   * Each row is a key and message pair; language bundles override a text only when their key
   * matches exactly. If two rows share a key, the later row's value is kept. The trailing comma
   * after the last row adds no entry.
   */
  private static final Object[][] contents = {

      {"INSTALLING", "Installing Embedded WAS Express ..."},
      {"INSTALL_SUCCESS", "Installation of Embedded WAS Express has completed."},
      {"INSTALL_FAIL", "Unable to install Embedded WAS Express."},
      {"UNINSTALLING", "UnInstalling Embedded WAS Express ..."},
      {"UNINSTALL_SUCCESS", "UnInstallation of Embedded WAS Express has completed."},
      {"UNINSTALL_FAIL", "Unable to uninstall Embedded WAS Express."},
      {"EXECUTING", "Executing {0}"}, // takes one parameter, {0}
      {"CONFIGURING_PORT", "Configuring Port Numbers for WebSphere Application Server ..."},
      {"CONFIGURE_PORT_SUCCESS", "Configuration of Port Numbers for WebSphere Application Server has completed."},
      {"CONFIGURE_PORT_FAIL", "Unable to configure Port Numbers for WebSphere Application Server ."},
      {"DEPLOYING", "Deploying EAR Component on WebSphere Application Server ..."},
      {"DEPLOYMENT_SUCCESS", "Deployment of EAR Component on WebSphere Application Server has completed."},
      {"DEPLOYMENT_FAIL", "Unable to deploy EAR Component on WebSphere Application Server."},
      {"UNDEPLOYING", "UnDeploying EAR Component on WebSphere Application Server ..."},
      {"UNDEPLOYMENT_SUCCESS", "UnDeployment of EAR Component on WebSphere Application Server has completed."},
      {"UNDEPLOYMENT_FAIL", "Unable to undeploy EAR Component on WebSphere Application Server."},
      {"SET_SECURITY", "Setting security on WebSphere Application Server ..."},
      {"SET_SECURITY_SUCCESS", "Setting security on WebSphere Application Server has completed."},
      {"SET_SECURITY_FAIL", "Unable to set security on WebSphere Application Server."},
      {"SET_JVM_ENV", "Setting JVM environment on WebSphere Application Server ..."},
      {"SET_JVM_SUCCESS", "Setting JVM environment on WebSphere Application Server has completed."},
      {"SET_JVM_FAIL", "Unable to Set JVM environment on WebSphere Application Server."},
      {"UNDEPLOYING_EAR", "Undeploying EAR Component from WebSphere AE..."},
      {"DEPLOYMENT_JVM_SEC_SUCCESS", "Deployment of EAR Component, JVM Environment setting and security setting on WebSphere Application Server has completed."},
      {"INSTALLING_FIXPACK", "Installing fixpack on WebSphere Application Server ..."},
      {"INSTALL_FIXPACK_SUCCESS", "Fixpack installation completed successfully."},
      {"SETTING_CLASSPATH", "Setting Classpath on WebSphere Application Server ..."},
      {"SETTING_CLASSPATH_SUCCESS", "Setting Classpath on WebSphere Application Server has completed."},
      {"SETTING_CLASSPATH_FAIL", "Unable to Set Classpath on WebSphere Application Server."},
      {"SETTING_SYSTEM_PROP", "Setting System Properties on WebSphere Application Server ..."},
      {"SETTING_SYSTEM_SUCCESS", "Setting System Properties on WebSphere Application Server has completed."},
      {"SETTING_SYSTEM_FAIL", "Unable to Set System Properties on WebSphere Application Server."},
      {"DEPLOYING_VOLUME_EAR", "Deploying Volume Ear."},
      {"DEPLOYING_FABRIC_EAR", "Deploying Fabric Ear."},
      {"SET_TRANS_TIMEOUT", "Setting Transaction Timeout."},
      {"ENABLE_ERROR_LOG", "Enable Error Logging."},
      {"WASProfileSuccess", "Device Server profile was created successfully."},
      {"WASProfileError", "Failed to create Device Server profile."},
      {"WASCreateProfile", "Creating Device Server profile."}

  };
}
