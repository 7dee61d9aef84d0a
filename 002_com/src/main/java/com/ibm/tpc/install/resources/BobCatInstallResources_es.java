/*
 * Spanish message table for the installer, selected by ResourceBundle.getBundle when the requested
 * locale's language is es. It reuses the key strings of the base BobCatInstallResources bundle,
 * which becomes its parent in the lookup chain. Spanish lookups are answered from these rows, and
 * any key without a row falls through to the base bundle's English text.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * No rows exist here for WASProfileSuccess, WASProfileError or WASCreateProfile. With a Spanish
 * locale, WASProfileSuccess therefore resolves through the parent to Device Server profile was
 * created successfully.
 */
public class BobCatInstallResources_es extends ListResourceBundle {

  /**
   * ListResourceBundle calls this the first time a Spanish value is needed, then serves later
   * lookups from the map it built.
   */
  @Override
  public Object[][] getContents() {
    // The private static array is returned as is; every call gets the same object.
    return contents;
  }

  /**
   * EXECUTING keeps the {0} placeholder after the verb. Through java.text.MessageFormat, an
   * argument of setup.bat becomes Ejecutando setup.bat. None of these texts contains a single
   * quote. MessageFormat treats a single quote as the start of a quoted section, so a quote added
   * to a placeholder text must be written as two quotes to appear once.
   */
  private static final Object[][] contents = {

      {"INSTALLING", "Instalando WAS Express incrustado..."},
      {"INSTALL_SUCCESS", "La instalación de WAS Express incrustado ha finalizado."},
      {"INSTALL_FAIL", "No se ha podido instalar WAS Express incrustado."},
      {"UNINSTALLING", "Desinstalando WAS Express incrustado..."},
      {"UNINSTALL_SUCCESS", "La desinstalación de WAS Express incrustado ha finalizado."},
      {"UNINSTALL_FAIL", "No se ha podido desinstalar WAS Express incrustado."},
      {"EXECUTING", "Ejecutando {0}"},
      {"CONFIGURING_PORT", "Configurando los números de puerto de WebSphere Application Server..."},
      {"CONFIGURE_PORT_SUCCESS", "La configuración de los números de puerto de WebSphere Application Server ha finalizado."},
      {"CONFIGURE_PORT_FAIL", "No se han podido configurar los números de puerto de WebSphere Application Server."},
      {"DEPLOYING", "Desplegando el componente EAR en WebSphere Application Server..."},
      {"DEPLOYMENT_SUCCESS", "El despliegue del componente EAR en WebSphere Application Server ha finalizado."},
      {"DEPLOYMENT_FAIL", "No se ha podido desplegar el componente EAR en WebSphere Application Server."},
      {"UNDEPLOYING", "Retirando el despliegue del componente EAR en WebSphere Application Server..."},
      {"UNDEPLOYMENT_SUCCESS", "La retirada del despliegue del componente EAR en WebSphere Application Server ha finalizado."},
      {"UNDEPLOYMENT_FAIL", "No se ha podido retirar el despliegue del componente EAR en WebSphere Application Server."},
      {"SET_SECURITY", "Estableciendo la seguridad en WebSphere Application Server..."},
      {"SET_SECURITY_SUCCESS", "El establecimiento de la seguridad en WebSphere Application Server ha finalizado."},
      {"SET_SECURITY_FAIL", "No se ha podido establecer la seguridad en WebSphere Application Server."},
      {"SET_JVM_ENV", "Estableciendo el entorno JVM en WebSphere Application Server..."},
      {"SET_JVM_SUCCESS", "El establecimiento del entorno JVM en WebSphere Application Server ha finalizado."},
      {"SET_JVM_FAIL", "No se ha podido establecer el entorno JVM en WebSphere Application Server."},
      {"UNDEPLOYING_EAR", "Retirando el despliegue del componente EAR de WebSphere AE..."},
      {"DEPLOYMENT_JVM_SEC_SUCCESS", "El despliegue del componente EAR, el establecimiento del entorno JVM y de la seguridad en WebSphere Application Server han finalizado."},
      {"INSTALLING_FIXPACK", "Instalando el fixpack en WebSphere Application Server..."},
      {"INSTALL_FIXPACK_SUCCESS", "La instalación del fixpack se ha realizado correctamente."},
      {"SETTING_CLASSPATH", "Estableciendo Classpath en WebSphere Application Server..."},
      {"SETTING_CLASSPATH_SUCCESS", "El establecimiento de Classpath en WebSphere Application Server ha finalizado."},
      {"SETTING_CLASSPATH_FAIL", "No se ha podido establecer Classpath en WebSphere Application Server."},
      {"SETTING_SYSTEM_PROP", "Estableciendo las propiedades del sistema en WebSphere Application Server..."},
      {"SETTING_SYSTEM_SUCCESS", "El establecimiento de las propiedades del sistema en WebSphere Application Server ha finalizado."},
      {"SETTING_SYSTEM_FAIL", "No se han podido establecer las propiedades del sistema en WebSphere Application Server."},
      {"DEPLOYING_VOLUME_EAR", "Desplegando EAR de volumen."},
      {"DEPLOYING_FABRIC_EAR", "Desplegando EAR de entramado."},
      {"SET_TRANS_TIMEOUT", "Estableciendo el tiempo de espera de la transacción."},
      {"ENABLE_ERROR_LOG", "Habilitar el registro de errores."},

  };
}
