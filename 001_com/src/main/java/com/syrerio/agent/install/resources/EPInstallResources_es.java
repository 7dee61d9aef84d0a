/*
 * Holds the installer's Spanish (es) texts: screen titles, labels for agent, registration, status
 * and log server fields, confirmation answers and error messages, each under the same kind of
 * fixed key. ResourceBundle.getBundle chooses this class for a Spanish locale from the _es suffix
 * of its name. ListResourceBundle reads the rows once through getContents and serves getString
 * from the map it builds. The static contents array is the only state, and it is filled once when
 * the class is initialized. Keys absent here go on to the parent bundles, with
 * MissingResourceException thrown if none supplies them.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 *  Spanish resource strings used by the EP installer.
 */

public class EPInstallResources_es extends ListResourceBundle
{

    /**
     * The compiler joins these literals into one compile-time constant. The "\n\n" at both ends
     * surrounds the notice with blank lines.
     */
    private static final String COPYRIGHT =

    "\n\nLicensed Materials - Property of Acme\n" +

    "(C)Copyright Acme Corporation 2004.\n" +

    "All Rights Reserved.\n" +

    "US Government Users Restricted Rights - Use, duplication \n" +

    "or disclosure restricted by GSA ADP Schedule " +

    "Contract with Acme Corp." +

    "\n\n";



   /**
    * Hands back the single static array, not a copy. ListResourceBundle calls this only on its
    * first lookup and keeps its own key-to-text map from then on, so the array's contents matter
    * only at that moment. The forward reference to contents is valid: the class finishes its
    * static initialization before any instance can call this method.
    */
   public Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents =
    {
	    { "BUILD_PRODUCT", "Build del producto" },
	    { "EP_DISPLAY_NAME",           "Agente común de Acme Tivoli"  },
	    { "INSTALL_TITLE",                  "Instalación de {0}."   },
	    { "SPB_PACKAGE",                    "{0} SPB."     },
	    { "EP_INFO_TITLE",                  "Información del agente (* campos necesarios)"  } ,
	    { "EP_NAME_INFO",                   "Se trata del nombre o alias utilizado para esta instancia del agente."   } ,
	    { "EP_NAME_LBL",                    "Nombre de agente (etiqueta)"   } ,
	    { "EP_PORT_INFO",                   "Se trata del puerto en el cual se ejecutará este servicio de agente."  } ,
	    { "EP_PORT_LBL",                    "Puerto de agente *"   } ,
	    { "CERT_LOC_INFO",                  "Ubicación de los certificados. Si se utiliza una vía de acceso relativa, será relativa a la imagen de instalación."  } ,
	    { "CERT_LOC_LBL",                   "Ubicación de certificados"   } ,
	    { "REG_SVR_TITLE",                  "Información del gestor de agentes. (* Campos necesarios)"   } ,
	    { "PRIV_SVR_INFO",                  "Este gestor de agentes se utilizará para registrar este Agente."   } ,
	    { "PRIM_SVR_NAME",                  "Nombre del gestor agente o dirección IP *"  } ,
	    { "PRIM_SVR_PORT",                  "Puerto de registro del gestor de agentes *"  } ,
	    { "SEC_SVR_INFO",                   "Este servidor de registro se utilizará si no hay un servidor de registro primario disponible."   },
	    { "SEC_SVR_NAME",                   "Nombre del servidor de registro secundario o dirección IP"   },
	    { "SEC_SVR_PORT",                   "Puerto del servidor de registro secundario"   },
	    { "REG_PASSWD_INFO",                "Contraseña del registro de agentes, tal como se especifica en el gestor de agentes."   },
	    { "REG_PASSWD",                     "Contraseña del registro de agentes *"   },
	    { "ARS_CONTEXT_ROOT_INFO",          "ContextRoot del registro de agentes, tal como se especifica en el gestor de agentes."},
	    { "ARS_CONTEXT_ROOT",               "ContextRoot del registro de agentes."},
	    { "ARS_DOWNLOAD_TRUST",             "¿Descargar almacén de confianza desde el Gestor de agentes?"},
	    { "STAT_SVR_TITLE",                 "Información del servidor de Estado/Registro. (* Campos necesarios)"   },
	    { "STAT_SVR_INFO",                  "Este servidor se utilizará para recopilar estados del Agente."   },
	    { "STAT_SVR_NAME",                  "Dirección IP o nombre del servidor de estado o dirección IP *"   },
	    { "STAT_SVR_PORT",                  "Puerto del servidor de estado *"   },
	    { "LOG_SVR_TITLE",                  "Información del servidor de registro" },
	    { "LOG_SVR_INFO",                   "Este servidor se utilizará para registrar mensajes de error si el servidor de registro predeterminado no está disponible."},
	    { "LOG_SVR_NAME",                   "Dirección IP o nombre del servidor de registro de errores *" },
            { "LOG_SVR_PORT",                   "Puerto del servidor de registro de errores *" },
	    { "EP_REINSTALL_TITLE",             "Reinstalación del agente."       },
	    { "EP_REINSTALL_MESSAGE",           "El agente ya está instalado en esta máquina en una ubicación determinada. Esta instalación sobrescribirá la instalación previa, si continúa con la instalación. Si desea instalar otra instancia de agente, cambie la ubicación de la instalación mediante un clic en el botón Anterior." },
	    { "UPGRADE_CONFIRMATION_TITLE",    "Ya existe una versión anterior o similar de {0} en esta ubicación. ¿Desea actualizarla?" },
	    { "YES",                             "Sí" },
	    { "NO",                              "No" },
	    { "EP_HIGHER_VER_TITLE",             "Detectada una versión superior del agente." },
	    { "EP_HIGHER_VER_MESSAGE",           "Hay un agente de una versión superior ya instalada en esta máquina en la ubicación especificada. Si desea instalar otra instancia del agente, cambie la ubicación de la instalación mediante un clic en el botón Anterior." },
	    { "SPACE",                           " "/*NLS_IGNORE*/ },
	    { "PROCESS_TIME_OUT",                 "Tiempo de espera del proceso."},
	    { "COMMAND_FAIL",                     "Error al ejecutar el mandato: "},
	    { "NULL_COMMAND",                     "Mandato nulo."},
	    { "INVALID_SVC_REQ",                  "Solicitud de servicio no válida."},
	    { "EP_REG_ADD_ERR",                   "Error al agregar el registro ubicado del agente."},
	    { "EP_REG_DELETE_ERR",                "Error al suprimir el registro ubicado del agente."},
	    { "DEL_DIR_FAIL",                     "Error al suprimir el directorio: "},
	    { "EP_INVALID_DATA_TITLE",            "Datos no válidos" },
	    { "EP_INVALID_DATA_MESSAGE",          "Ha especificado datos no válidos en la pantalla anterior. Vuelva atrás y especifique datos válidos." },
	    { "ZERO_LEN_ERR",                     "Los datos especificados tienen una longitud de cero." } ,
	    { "MIN_LEN_ERR",                      "Los datos especificados no alcanzan la longitud mínima de 6 caracteres." } ,
	    { "NON_POSITIVE_ERR",                 "Los datos especificados deben ser un número positivo." } ,
	    { "INVALID_CHAR_ERR",                 "Los datos especificados contienen caracteres no válidos, como comillas." } ,
	    { "SPACE_ERR",                        "Los datos especificados contienen espacios." } ,
	    { "INVALID_DATA_ERR",                 "Los datos especificados no son datos válidos." },
	    { "SUBAGENTS_EXIST_TITLE",            "Existen subagentes" },
	    { "SUBAGENTS_EXIST",                  "Hay uno o varios subagentes en este agente." },
	    { "WIN_SVC_TITLE",                    "Información del servicio de agente (Se trata de información opcional)" } ,
	    { "WIN_SVC_NAME",                     "Nombre del servicio de agente" } ,
	    { "WIN_SVC_ACCT_INFO",                "Información de cuenta de inicio de sesión del servicio de agente" } ,
	    { "WIN_SVC_ID",                       "ID de usuario" } ,
	    { "WIN_SVC_PASSWD",                   "Contraseña" } ,
	    { "CA_INCORRECT_JRE_TITLE",           "JRE no soportado" } ,
	    { "CA_INCORRECT_JRE_MESSAGE",         "El JRE que intenta utilizar para esta instalación no tiene soporte. Invoque al programa de instalación con el JRE que se proporciona con este paquete de instalación o el JRE del Agente común que intenta actualizar." } ,
	    { "COPY_JRE_CERT_TITLE",              "Credenciales del agente" },
	    { "COPY_JRE",                         "¿Copiar archivos JRE?" },
	    { "COPY_CERT",                        "Sustituir credenciales del agente" },
		{ "COPY_CERT_NOTE",                     "Si sustituye los credenciales del agente que está actualizando, éste volverá a registrarse en el Gestor de agentes cuando se inicie. \n\n\n\nSi mantiene los credenciales actuales, el agente no tendrá que volver a registrarse en el Gestor de agentes." },
	    { "OEM_OPTION_TITLE",                 "Información de instalación OEM" },
	    { "OEM_INSTALL_TYPE",                 "Tipo de instalación OEM" },
	    { "OEM_DESC",                         "Este indicador señala si quería instalar este producto para el tipo de instalación OEM. De manera predeterminada, hará una instalación normal. Será útil siempre que el sistema de hardware se proporcione al cliente con el software preinstalado y se desee instalar este producto como uno de los productos preinstalados."},
	    { "PASSWD_ERR_TITLE",                 "Error de validación de usuario" },
	    { "PASSWD_ERR",                       "La contraseña o el nombre de usuario no es válido; asegúrese de escribir la contraseña y el ID de usuario correctos."},
	    { "INVALID_ARGUMENTS",                "Argumentos no válidos pasados a este programa." },
	    { "FAIL_SERVICE_ACTION",              "Error al realizar la acción de servicio solicitada." },
	    { "FAIL_ACTION",                      "Error al ejecutar la acción solicitada." },
	    { "FAIL_UPDATE_NONSTOP_PROPERTY",     "Error al actualizar el archivo de propiedades Nonstop." },
	    { "INSUFFICIENT_ARGUMENTS",           "Argumentos insuficientes pasados a este programa." },
	    { "FAILED_INSTALL", "El agente común no se ha instalado correctamente. Consulte el archivo agentInstall.log del directorio logs para obtener información acerca de este error. "},
		{ "PORT_IN_USE",                      "El puerto {0} u otro puerto necesario ya está en uso. Si otro programa lo está utilizando, el conflicto de puertos puede impedir que la aplicación se inicie o funcione correctamente." }
    };
}
