/*
 * Czech message table for the installer, chosen by ResourceBundle.getBundle when the requested
 * locale's language is cs. Its keys match those of the base BobCatInstallResources bundle, which
 * acts as its parent. Callers therefore use the same key strings whatever the locale and get Czech
 * text wherever a row exists here.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * This class has no rows for WASProfileSuccess, WASProfileError or WASCreateProfile. getString
 * with a Czech locale therefore finds nothing here and continues to the parent. For example,
 * WASCreateProfile returns the English text Creating Device Server profile.
 */
public class BobCatInstallResources_cs extends ListResourceBundle {

  /**
   * Loaded lazily by ListResourceBundle, which builds a key map from these rows the first time a
   * Czech lookup needs it.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static array directly; no copy is made per call.
    return contents;
  }

  /**
   * Row order does not matter, because lookups go by key. In EXECUTING, the {0} placeholder
   * follows the verb. If the text is filled through java.text.MessageFormat, an argument of
   * setup.bat gives Provádění setup.bat. A key spelled differently from the base bundle would not
   * override the English text; it would only add an unused entry.
   */
  private static final Object[][] contents = {

      {"INSTALLING", "Instaluji Embedded WAS Express ..."},
      {"INSTALL_SUCCESS", "Instalace produktu Embedded WAS Express byla dokončena."},
      {"INSTALL_FAIL", "Nelze nainstalovat produkt Embedded WAS Express."},
      {"UNINSTALLING", "Odinstalace produktu Embedded WAS Express ..."},
      {"UNINSTALL_SUCCESS", "Odinstalace produktu Embedded WAS Express byla dokončena."},
      {"UNINSTALL_FAIL", "Nelze odinstalovat produkt Embedded WAS Express."},
      {"EXECUTING", "Provádění {0}"},
      {"CONFIGURING_PORT", "Konfigurace čísel portů pro aplikační server WebSphere..."},
      {"CONFIGURE_PORT_SUCCESS", "Konfigurace čísel portů pro aplikační server WebSphere byla dokončena."},
      {"CONFIGURE_PORT_FAIL", "Nelze konfigurovat čísla portů pro aplikační server WebSphere."},
      {"DEPLOYING", "Nasazování komponenty EAR na aplikační server WebSphere..."},
      {"DEPLOYMENT_SUCCESS", "Nasazování komponenty EAR na aplikační server WebSphere bylo dokončeno."},
      {"DEPLOYMENT_FAIL", "Nelze nasadit komponentu EAR na aplikační server WebSphere."},
      {"UNDEPLOYING", "Odebírání komponenty EAR na aplikační server WebSphere..."},
      {"UNDEPLOYMENT_SUCCESS", "Odebírání komponenty EAR na aplikační server WebSphere bylo dokončeno."},
      {"UNDEPLOYMENT_FAIL", "Nelze odebrat komponentu EAR na aplikační server WebSphere."},
      {"SET_SECURITY", "Nastavení zabezpečení na serveru WebSphere Application Server ..."},
      {"SET_SECURITY_SUCCESS", "Nastavení zabezpečení na serveru WebSphere Application Server dokončeno."},
      {"SET_SECURITY_FAIL", "Nelze nastavit zabezpečení na serveru WebSphere Application Server."},
      {"SET_JVM_ENV", "Nastavení prostředí JVM na serveru WebSphere Application Server ..."},
      {"SET_JVM_SUCCESS", "Nastavení prostředí JVM na serveru WebSphere Application Server dokončeno."},
      {"SET_JVM_FAIL", "Nelze nastavit prostředí JVM na aplikačním serveru WebSphere."},
      {"UNDEPLOYING_EAR", "Probíhá odebírání komponenty EAR z aplikačního serveru WebSphere ..."},
      {"DEPLOYMENT_JVM_SEC_SUCCESS", "Nasazování komponenty EAR, nastavení prostředí JVM a nastavení zabezpečení na aplikačním serveru WebSphere bylo dokončeno."},
      {"INSTALLING_FIXPACK", "Instalace oprav na aplikační server WebSphere Application ..."},
      {"INSTALL_FIXPACK_SUCCESS", "Instalace oprav dokončena úspěšně."},
      {"SETTING_CLASSPATH", "Nastavení cesty ke třídě na serveru WebSphere Application Server ..."},
      {"SETTING_CLASSPATH_SUCCESS", "Nastavení cesty ke třídě na serveru WebSphere Application Server bylo dokončeno"},
      {"SETTING_CLASSPATH_FAIL", "Nelze nastavit cestu ke třídě na serveru WebSphere Application Server."},
      {"SETTING_SYSTEM_PROP", "Nastavení vlastností systému na serveru WebSphere Application Server ..."},
      {"SETTING_SYSTEM_SUCCESS", "Nastavení vlastností systému na serveru WebSphere Application Server bylo dokončeno"},
      {"SETTING_SYSTEM_FAIL", "Nelze nastavit vlastnosti systému serveru WebSphere Application Server."},
      {"DEPLOYING_VOLUME_EAR", "Probíhá nasazení svazku Ear."},
      {"DEPLOYING_FABRIC_EAR", "Probíhá nasazení Fabric Ear."},
      {"SET_TRANS_TIMEOUT", "Nastavování časového limitu transakce."},
      {"ENABLE_ERROR_LOG", "Povolit protokolování chyb."},

  };
}
