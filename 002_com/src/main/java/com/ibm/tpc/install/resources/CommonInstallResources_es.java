/*
 * Supplies the Spanish text for installer messages, labels and field captions as a fixed table of
 * key and value pairs, served through the standard ResourceBundle lookup. Callers ask
 * ResourceBundle.getBundle for the base name with a Spanish locale, and the bundle is found
 * through this class's _es suffix. Keys missing here are then resolved through the parent bundle
 * chain. Many values hold numbered placeholders such as {0} and {1}, so callers must pass the text
 * through MessageFormat with arguments in that order. Some values are labels or fragments that are
 * joined with other text before display.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The class has no state of its own beyond the static table. ListResourceBundle builds its lookup
 * map from getContents on the first key request, and reuses that map for later requests. Because
 * the class name carries the _es suffix, the bundle lookup picks it for any Spanish locale, such
 * as es or es_ES, unless a more specific class exists for that locale. A key looked up in this
 * bundle resolves here first and falls back to the parent bundle only when it is absent.
 */
public class CommonInstallResources_es extends ListResourceBundle {

    /**
     * ListResourceBundle calls this method when it first needs a value and copies each pair into
     * its own map. Every inner array must hold exactly a String key followed by its value. A null
     * key or a null value makes that loading step fail with a NullPointerException. If two rows
     * share the same key, the later row overwrites the earlier one in the map, so keys should stay
     * unique across the whole table.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy. Any caller that changes it would
        // alter the table for every later reader. Once the parent class has built its map,
        // however, such changes no longer affect bundle lookups.
        return contents;
    }

    private static final Object[][] contents = {
      { "LP_INVALID_MEDIA", "{0} no es una ubicaci\u00f3n de medio v\u00e1lida para \"{1} - {2}\"" },
      { "LP_INVALID_MEDIA_TITLE", "Medio no v\u00e1lido" },
      { "LP_CHOICE_CAPTION", "Seleccione un producto de la familia \"{0}\"." },
      { "STARTING", "Iniciando {0}." },
      { "STOPPING", "Deteniendo {0}." },
      { "INST_GUID", "Instalando el paquete Tivoli GUID." },
      { "LP_MEDIA_LOCATION_DESC", "Especifique la ubicaci\u00f3n del medio \"{0}\"." },
      { "USER_NOT_ADMIN", "ERROR: El usuario desde el que se inici\u00f3 la sesi\u00f3n actual no tiene capacidades administrativas (root). La instalaci\u00f3n no puede continuar." },
      { "SERVICE_RUNNING", "{0} está en ejecución. El programa de instalación necesita detenerlo para continuar. Siguiente para detenerlo ahora." },
      { "W2K_ONLY", "{0} sólo es compatible con MS Windows 2000. La instalación no puede continuar." },
      { "WNT_ONLY", "{0} sólo es compatible con MS Windows NT o 2000. La instalación no puede continuar." },
      { "W2K_AIX_SOL", "{0} sólo es compatible con MS Windows 2000, Sun Solaris e IBM AIX. La instalación no puede continuar." },
      { "STILL_RUNNING", "{0} todavía está en ejecución. El último intento de detenerlo no ha sido satisfactorio. Haga clic en Siguiente para volverlo a intentar, o bien deténgalo manualmente y haga clic en Siguiente para continuar." },
      { "ANOTHER_RUNNING", "Ya se está ejecutando otra copia del instalador/desinstalador de {0} en esta máquina" },
      { "CONSOLE_INSTALLED", "La consola ya está instalada en esta máquina. Desinstale la consola antes de instalar Fabric Manager en esta máquina." },
      { "MANAGER_INSTALLED", "Fabric Manager, que contiene la consola, ya está instalado en esta máquina." },
      { "UNINSTALLED_LOWER_VERSION", "Desinstale la versión {0} antes de la instalación {1}." },
      { "ITSRMmanager", "IBM Tivoli Storage Productivity Center for Fabric - Gestor" },
      { "ITSRMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agente"  },
      { "ITSRMconsole", "IBM Tivoli Storage Productivity Center for Fabric - Consola" },
      { "ITSRM", "IBM Tivoli Storage Productivity Center for Fabric" },
      { "ITSANMagent", "IBM Tivoli Storage Productivity Center for Fabric - Agente " },
      { "ITSANM", "IBM Tivoli Storage Productivity Center for Fabric" },
      { "SPACE", " " },
      { "MQforITSRM", "MQ Series 5.2 para TPC for Fabric" },

      { "ComPasswordPanel.description1", "Esta contraseña se establecerá como la contraseña de instalación de Fabric Manager." },
      { "ComPasswordPanel.description2", "Esta contraseña debe ser la misma que la contraseña de instalación de Fabric Manager; de lo contrario, se producirá un error de comunicación con el gestor." },
      { "ComPasswordPanel.topMessage", "Especifique la contraseña para la autenticación de host. " +
                        " Tenga en cuenta que todos los hosts gestionados y las consolas remotas que trabajen con Fabric Manager" +
                        " deberán utilizar la misma contraseña."},
      { "WRONG_OS", "La instalación ha dado error porque se ha detectado una plataforma o un nivel de SO sin soporte. " +
                    " Consulte la publicación Planning and Installation Guide para obtener detalles acerca de las plataformas soportadas."},
      { "SYSTEM_REBOOT_MSG", "No ha reiniciado el sistema desde la última desinstalación. Para instalar \"{0}\", tiene que reiniciar el sistema." },
      { "STTIME","    Hora de inicio    : "},
      { "CMDLABEL","    MANDATO            : "},
      { "DESLABEL","    DESCRIPCIÓN        : "},
      { "OUTLABEL","    ARCHIVO DE SALIDA  : "},
      { "ERRLABEL","    ARCHIVO DE ERRORES : "},
      { "CURRTIME","    Hora actual        : "},
      { "LOOKUPMSG", "Consulte los archivos de salida y de errores para obtener más detalles. "},
      { "FAILMSG", "El siguiente mandato no se ha ejecutado correctamente: "},
      { "DASH_OR_SPACE_IN_SRC_DIR", "El directorio de origen \"{0}\" contiene un espacio o un guión en el nombre. Copie la imagen de instalación en un directorio que no contenga espacios ni guiones." },
      { "DASH_OR_SPACE_IN_DEST_DIR", "El directorio de destino \"{0}\" contiene un espacio o un guión en el nombre. Utilice un directorio para la instalación que no contenga espacios ni guiones." },
      { "SRC_DIR_NAME_LIMIT_EXCEED", "La longitud del nombre del directorio de origen excede el límite de {0} caracteres. " },
      { "DEST_DIR_NAME_LIMIT_EXCEED", "La longitud del nombre del directorio de destino excede el límite de {0} caracteres. " },
      { "SRC_DEST_DIR_NAME_LIMIT_EXCEED", "La longitud del nombre del directorio de origen más el de destino excede el límite de {0} caracteres. " },
      { "NO_ITSANM", "No se ha instalado ningún componente de producto de IBM Tivoli Storage Productivity Center en esta máquina para el entramado. " },
      { "SINGLE_USER_DESC",  "Selección de ID de usuario/contraseña individual o múltiple" },
      { "USE_DB2_ADMIN_ID_FOR",  "Utilice el ID de usuario/contraseña de administrador de DB2." },
      { "USE_WAS_ADMIN_ID_FOR",  "Utilice el ID de usuario/contraseña de administrador de WebSphere" },
      { "DB2_USER_ID_PASS",  "ID de usuario/contraseña de DB2" },
      { "WAS_ADMIN_ID_PASS",  "ID de usuario/contraseña de administrador de WebSphere" },
      { "HOST_AUTH_PASS",  "Contraseña de autenticación del host" },
      { "NV_PASS",  "Contraseña de NetView (si procede)" },
      { "INVALID_HOST_NAME", "Nombre de host no válido \"{0}\", falta el dominio.\nCompruebe su entrada de host en DNS, archivo /etc/hosts, o en el archivo HOSTS." },
      { "INVALID_HOST_NAME_TITLE", "Nombre de host no válido" },
      { "NO_GUID", "Error: Falta la entrada de Tivoli GUID. Los servicios del agente no funcionarán. Para obtener más información, consulte los archivos de instalación de GUID en el directorio {0}." }, 
      { "SELECT_INSTALL_TYPE", "Seleccione el tipo de instalación que desea realizar:"},
      { "SERVER_INSTALL","Instalación de Fabric Manager"},
      { "RMT_AGT_DEPLOY","Despliegue de agente de Fabric Manager remoto"},
      { "SEL_SRVR_INSTALL","Seleccione Instalación de Fabric Manager para instalar IBM Tivoli Storage Productivity Center for Fabric - Gestor en el sistema " },
      { "SEL_RMT_AGT_DEPLOY","Seleccione Despliegue remoto de Fabric Agent para desplegar IBM Tivoli Storage Productivity Center for Fabric - Agente en sistemas remotos " },
      { "DESELECT_ALL","Deseleccionar todo"},
      { "SELECT_ALL","Seleccionar todo"},
      { "ABORT","Anular"},
      { "REG_SVR_TITLE","Información de Agent Manager.  (* Campos obligatorios)"},
      { "PRIV_SVR_INFO","Se utilizará este Agent Manager para registrar este Fabric Manager."},
      { "PRIM_SVR_NAME","Nombre o dirección IP de Agent Manager *"},
      { "PRIM_SVR_PORT","Puerto de registro de Agent Manager *"},
      { "SVR_REG_INFO","Información de registro, como está especificada en Agent Manager."},
      { "AGT_REG_PASSWORD","Contraseña de registro de agentes *"},
      { "AGT_REG_PASSWORD2","Confirmar contraseña de registro de agentes *"},
      { "AGT_REG_CONTEXTROOT","ContextRoot de registro de agentes"},
      { "RMGR_REG_USERNAME","ID de usuario de registro de gestores de recursos *"},
      { "RMGR_REG_PASSWORD","Contraseña de registro de gestores de recursos *"},
      { "RMGR_REG_PASSWORD2","Confirmar contraseña de registro de gestores de recursos *"},
      { "AGENT_REG","Registro de agentes"},
      { "RES_MGR_REG","Registro de gestores de recursos"},
      { "CREATE_CA_PROP_ERROR", "No se puede crear {0}."},
      { "SAVE_CA_PROP_ERROR", "No se puede guardar la información de Agent Manager en {0}."},
      { "COMMON_AGENT_DOWN_1", "No se puede establecer la comunicación con el agente común. " +
                  "Compruebe que esté activo y haga clic en Siguiente para continuar."},
     { "COMMON_AGENT_DOWN_2", "No se puede establecer la comunicación con el agente común. " +
                    "Compruebe que el agente común esté en ejecución y vuelva a intentar la instalación."},
     { "AMINFO_CHANGED", "Aviso: Ha cambiado la información de Agent Manager para este Fabric Manager.  " +
         "Si los agentes de Fabric Manager todavía están configurados con la información antigua, " +
         "es posible que no puedan comunicarse con este Fabric Manager.  \u00bfDesea continuar?"},
     { "AgtMgrInfoValidator.HostnameError", "Especifique la dirección IP o el nombre de host completo."},
     { "AgtMgrInfoValidator.MandatoryFieldError", "Especifique la información necesaria para el registro en Agent Manager."},
     { "AgtMgrInfoValidator.PortError", "El número de puerto de socket debe estar entre 1 y 65535, ambos incluidos."},
     { "INS7012E",
      "Se ha producido un error al intentar descargar el certificado del puerto público de Agent Manager. " +
      "Compruebe que el nombre de host de Agent Manager \"{0}\" y el puerto público \"{1}\" son correctos. " +
      "Compruebe también la conectividad con Agent Manager.  De forma predeterminada, Agent Manager " +
      "está configurado para utilizar el puerto público \'9513\'.<br>Agent Manager " +
      "ha devuelto el siguiente mensaje de error:  "},
     { "INS7013E",
     "Error al guardar el certificado de Agent Manager. " +
      "No se ha podido crear el archivo de almacén de confianza de certificados en \"{0}\".</p>"},
     { "INS7014I", "Contraseña de registro de agentes verificada."},
     { "INS7015E",
     "Error al verificar el nombre de usuario y la contraseña de registro de gestores de recursos. " +
     "El nombre de usuario, la contraseña o el tipo de autorización son incorrectos.<br>" +
     " Nombre de usuario: \"{0}\"<br>" +
     " Tipo de autorización: \"{2}\""},
     { "INS7016W",
     "No se puede verificar la contraseña de registro de agentes. Es posible que la contraseña " +
        "sea correcta, pero la restricción de registro duplicado impuesta por la configuración " +
        "actual de Agent Manager ha bloqueado el intento de registro. Consulte la documentación " +
        "para obtener más detalles."},
     { "INS7017E",
        "Error al descifrar la contraseña de registro de agentes."},
     { "INS7018E",
        "Se ha producido un error al intentar autenticar la contraseña de registro de agentes " +
        "en Agent Manager. Verifique que el puerto de registro especificado \"{0}\" coincide con " +
        "el puerto de registro configurado en Agent Manager. Compruebe también la conectividad " +
        "con Agent Manager.<br>Agent Manager ha devuelto el siguiente mensaje de error:  "},
     { "INS7020E",
     "Se ha producido un error al intentar verificar la información de Agent Manager. <br>" +
     "Agent Manager ha devuelto el siguiente mensaje de error:"},
     { "INS7022E",
     "Se ha producido un error al intentar verificar la contraseña de registro de gestores de " +
     "recursos. Verifique que el puerto de registro especificado \"{0}\" coincide con el puerto " +
     "de registro configurado en Agent Manager. Compruebe también la conectividad con Agent Manager."},
     { "INS7023E",
        "Error al verificar la contraseña de registro de agentes. Contraseña incorrecta."},
     { "INS7024I",
        "Contraseña de registro de gestores de recursos verificada."},
     { "INS7025W",
        "No se puede verificar la contraseña de registro de gestores de recursos. Es posible que " +
        "el nombre de usuario y la contraseña sean correctos, pero la restricción de registro " +
        "duplicado impuesta por la configuración actual de Agent Manager ha bloqueado el intento " +
        "de registro."},
     { "INS7026E",
        "Error al ejecutar una consulta en Agent Manager.  Verifique que el puerto de registro " +
        "\"{0}\" coincide con el puerto de registro configurado en Agent Manager. Compruebe " +
        "también la conectividad con Agent Manager. <br>Agent Manager ha devuelto el siguiente " +
        "mensaje de error:  "},
     { "AMError", "<p>Mensaje de error:</p>"},
     { "PUBLIC_PORT", "Puerto p\u00fablico de Agent Manager *"}
    };

}
