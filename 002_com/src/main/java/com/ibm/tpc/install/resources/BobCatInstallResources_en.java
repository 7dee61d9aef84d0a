/*
 * English message table for the installer, chosen by ResourceBundle.getBundle for locales whose
 * language is en. Its rows repeat the base BobCatInstallResources bundle word for word, including
 * the three profile keys. English lookups are therefore answered here and never reach the parent.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The keys and texts match the base class. Changing a message for English users means editing this
 * class, but locales that reach the base bundle as a fallback still see the old base text unless
 * that class is edited too.
 */
public class BobCatInstallResources_en extends ListResourceBundle {

  /**
   * Called lazily by ListResourceBundle, which builds a key map from the rows on first use and
   * keeps it.
   */
  @Override
  public Object[][] getContents() {
    // Returns the same static array on every call; nothing is copied.
    return contents;
  }

  /**
   * The rows here must keep the same keys as the base bundle, so that code reading either bundle
   * gets a value. The existing note on EXECUTING refers to MessageFormat-style filling: with an
   * argument of setup.bat the text becomes Executing setup.bat. The trailing comma after the last
   * row is legal Java and adds no entry.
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
