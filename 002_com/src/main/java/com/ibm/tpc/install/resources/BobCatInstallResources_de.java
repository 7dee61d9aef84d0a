/*
 * German message table for the installer, selected by ResourceBundle.getBundle for locales whose
 * language is de. It uses the same key strings as the base BobCatInstallResources bundle, which
 * acts as its parent. A lookup is answered from these rows when the key exists here; otherwise it
 * falls through to the base bundle's English text.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * This class has no rows for the three profile keys WASProfileSuccess, WASProfileError and
 * WASCreateProfile. A German lookup of WASProfileError therefore returns the parent's English
 * text, Failed to create Device Server profile.
 */
public class BobCatInstallResources_de extends ListResourceBundle {

  /**
   * ListResourceBundle reads these rows once, when first needed, and builds its lookup map from
   * them. A null key or value in any row would make that load throw NullPointerException.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the single static array instead of a copy.
    return contents;
  }

  /**
   * In EXECUTING the placeholder comes first, because German word order puts the object before the
   * verb. Filling by index through java.text.MessageFormat keeps the result correct: an argument
   * of setup.bat becomes setup.bat wird ausgeführt, while English gives Executing setup.bat. A
   * translated text must keep each {n} index that the matching English text uses, or the argument
   * is dropped from the message.
   */
  private static final Object[][] contents = {

      {"INSTALLING", "Embedded WAS Express wird installiert ..."},
      {"INSTALL_SUCCESS", "Die Installation von Embedded WAS Express ist abgeschlossen."},
      {"INSTALL_FAIL", "Die Installation von Embedded WAS Express nicht möglich."},
      {"UNINSTALLING", "Embedded WAS Express wird deinstalliert ..."},
      {"UNINSTALL_SUCCESS", "Die Deinstallation von Embedded WAS Express ist abgeschlossen."},
      {"UNINSTALL_FAIL", "Die Deinstallation von Embedded WAS Express ist nicht möglich."},
      {"EXECUTING", "{0} wird ausgeführt"},
      {"CONFIGURING_PORT", "Die Portnummern für WebSphere Application Server werden konfiguriert..."},
      {"CONFIGURE_PORT_SUCCESS", "Die Konfiguration der Portnummern für WebSphere Application Server ist abgeschlossen."},
      {"CONFIGURE_PORT_FAIL", "Die Konfiguration der Portnummern für WebSphere Application Server ist nicht möglich."},
      {"DEPLOYING", "Die EAR-Komponente wird in WebSphere Application Server implementiert..."},
      {"DEPLOYMENT_SUCCESS", "Die Implementierung der EAR-Komponente in WebSphere Application Server ist abgeschlossen."},
      {"DEPLOYMENT_FAIL", "Die Implementierung der EAR-Komponente in WebSphere Application Server ist nicht möglich."},
      {"UNDEPLOYING", "Die Implementierung der EAR-Komponente in WebSphere Application Server wird rückgängig gemacht..."},
      {"UNDEPLOYMENT_SUCCESS", "Die Aufhebung der Implementierung der EAR-Komponente in WebSphere Application Server ist abgeschlossen."},
      {"UNDEPLOYMENT_FAIL", "Die Implementierung der EAR-Komponente in WebSphere Application Server konnte nicht rückgängig gemacht werden."},
      {"SET_SECURITY", "Die Sicherheitseinstellungen in WebSphere Application Server werden konfiguriert..."},
      {"SET_SECURITY_SUCCESS", "Die Konfiguration der Sicherheitseinstellungen in WebSphere Application Server ist abgeschlossen."},
      {"SET_SECURITY_FAIL", "Die Konfiguration der Sicherheitseinstellungen in WebSphere Application Server ist nicht möglich."},
      {"SET_JVM_ENV", "Die JVM-Umgebung in WebSphere Application Server wird eingerichtet..."},
      {"SET_JVM_SUCCESS", "Die Einrichtung der JVM-Umgebung in WebSphere Application Server ist abgeschlossen."},
      {"SET_JVM_FAIL", "Die Einrichtung der JVM-Umgebung in WebSphere Application Server ist nicht möglich."},
      {"UNDEPLOYING_EAR", "Die Implementierung der EAR-Komponente in WebSphere AE wird rückgängig gemacht ..."},
      {"DEPLOYMENT_JVM_SEC_SUCCESS", "Die Implementierung der EAR-Komponente, die Einrichtung der JVM-Umgebung und die Konfiguration der Sicherheitseinstellungen in WebSphere Application Server sind abgeschlossen."},
      {"INSTALLING_FIXPACK", "Fixpack für WebSphere Application Server wird installiert..."},
      {"INSTALL_FIXPACK_SUCCESS", "Fixpack-Installation wurde erfolgreich abgeschlossen."},
      {"SETTING_CLASSPATH", "Die Klassenpfade in WebSphere Application Server werden konfiguriert..."},
      {"SETTING_CLASSPATH_SUCCESS", "Die Konfiguration der Klassenpfade in WebSphere Application Server ist abgeschlossen."},
      {"SETTING_CLASSPATH_FAIL", "Die Konfiguration der Klassenpfade in WebSphere Application Server ist nicht möglich."},
      {"SETTING_SYSTEM_PROP", "Die Systemmerkmale in WebSphere Application Server werden konfiguriert..."},
      {"SETTING_SYSTEM_SUCCESS", "Die Konfiguration der Systemmerkmale in WebSphere Application Server ist abgeschlossen."},
      {"SETTING_SYSTEM_FAIL", "Die Konfiguration der Systemmerkmale in WebSphere Application Server ist nicht möglich."},
      {"DEPLOYING_VOLUME_EAR", "Datenträger-Ear implementieren."},
      {"DEPLOYING_FABRIC_EAR", "Fabric-Ear implementieren."},
      {"SET_TRANS_TIMEOUT", "Zeitlimitüberschreitung für Transaktion festlegen."},
      {"ENABLE_ERROR_LOG", "Fehlerprotokollierung aktivieren."},

  };
}
