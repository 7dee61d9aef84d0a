/*
 * Holds the Spanish text for the remote agent deployment wizard, which ResourceBundle.getBundle
 * picks when the requested locale is Spanish. getContents exposes the static contents table, and
 * ListResourceBundle turns its rows into the map that getString and getObject search. The keys
 * match the English bundle one for one and appear in the same order. Lookup does not depend on
 * that order, but it makes comparing the files line by line easy. Only the values are translated.
 * HTML tags, the rdlog.txt file name and the numbered placeholders stay as they are, so the same
 * formatting arguments fit every locale.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _es suffix ties this class to Spanish. getBundle tries candidate names built from the base
 * name plus the locale's language, country and variant, so a Spanish locale with a country, such
 * as es_MX, lands here unless a more specific bundle exists. Keys missing from this table are
 * looked up in the parent bundle before a MissingResourceException is thrown.
 */
public class RmtAgtDeployResources_es extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this, not the wizard code. It returns the same array object on
     * every call, so all instances share one table and nothing may write into its rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Every row has two elements, the String key first and its translation second. The counts keep
     * their English slots. For example, DEPLOY_PROGRESS_DETAIL with 5 and 2 reads "Despliegue del
     * agente: 5 correctos, 2 han fallado." DEPLOY_PROGRESS_DETAIL2 takes three counts in the order
     * succeeded, failed, cancelled and splits them onto separate lines with <br>. The leading
     * spaces of the progress rows and the six-space, ellipsis prefix of the per-host failure rows
     * are kept, so these lines indent the same way as in English. The last row maps NONE to
     * NINGUNO.
     */
    private static final Object[][] contents =
    {
        
         {
             "RMTAGTDEPLOY_WELCOME",
             "<html><body>" +
             "<font size=5><b>Bienvenido al Asistente de InstallShield para el despliegue remoto de {0}</b></font>" +
             "<br><br>" +
             "El Asistente de InstallShield desplegará {1} en los hosts remotos seleccionados." +
             "<br>" +
             "Para continuar, haga clic en Siguiente." +
             "<br>" +
             "<BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE>" +
             "</body></html>"
         },
         
         { "FMGR_NOT_INSTALLED", "Fabric Manager v"+
                                 "2.1.0" +
                                 " o posterior debe estar instalado en el sistema." },
         
         { "RMTAGTDEPLOY_IN_PROGRESS", "Ya hay otro trabajo de Despliegue de agente remoto actualmente en ejecución en el sistema." },
         
         { "BUNDLE_SERVER_NOT_READY", "El servidor de paquetes en Fabric Manager no está listo para servir paquetes." },  
         
         { "NOT_REG_WITH_AGTMGR", "Fabric Manager no está registrado en ningún Gestor de agentes." },
         
         { "NON_SUPPORTED_UI", "La modalidad silenciosa o de consola no da soporte al Despliegue de agente de Fabric Manager remoto." }, 
         
         { "RMTAGTDEPLOY_LOG", "\nConsulte el archivo rdlog.txt en el directorio {0} para obtener detalles." },
         
         { "NO_RMTHOSTLIST_FOUND", "No se ha encontrado ningún host remoto disponible para desplegar el agente de Fabric Manager." },
         
         { "FOUND_RMTHOSTLIST", "Se ha recuperado una lista de {0} hosts remotos disponibles." },
         
         { "SELECT_RMTHOSTS", "Seleccione los hosts remotos en los que desea desplegar un agente:" },
         
         { "RMTHOSTS_CRITERIA", "Los agentes comunes en estos hosts remotos están gestionados por el mismo Gestor de agentes, {0}, que Fabric Manager en el sistema." },
         
         { "CONFIRM_RMTHOSTS_DESC", "Confirme la selección de hosts remotos a continuación." },
         
         { "DEPLOY_RMTHOSTS_TITLE", "El agente de Fabric Manager se desplegará en los siguientes hosts remotos:" },
                  
         { "RMTAGTDEPLOY_STATUS", "Estado de despliegue" },     
         
         { "RMTAGTDEPLOY_WARNING", "Aviso de despliegue" },
                 
         { "RMTAGTDEPLOY_STARTED", "El trabajo de Despliegue de agente de Fabric Manager remoto se ha iniciado." },

         { "RMTAGTDEPLOY_ABORTED", "El trabajo de Despliegue de agente de Fabric Manager remoto se ha cancelado." },

         { "RMTAGTDEPLOY_COMPLETED", "El trabajo de Despliegue de agente de Fabric Manager remoto ha finalizado." },
         
         { "RMTAGTDEPLOY_START_FAILED", "Error al iniciar el trabajo de Despliegue de agente de Fabric Manager remoto." },
             
         { "RMTAGTDEPLOY_ABORT_FAILED", "Error al cancelar el trabajo de Despliegue de agente de Fabric Manager remoto." },
             
         { "RMTAGTDEPLOY_ABORT_WARNING", "Si cancela el trabajo de Despliegue de agente de Fabric Manager remoto, es posible que deba limpiar " +
                                           "manualmente los agentes parcialmente instalados en los hosts remotos.\n"+
                                           "\n¿Desea continuar?" },
                 
         { "RMTAGTDEPLOY_ABORT_IGNORED", "El trabajo de Despliegue de agente de Fabric Manager remoto ya ha finalizado." +
                                          "  Se omitirá la solicitud de cancelación." },
                 
         { "DEPLOY_PROGRESS_DESC", "Desplegando el agente de Fabric Manager en {0} hosts remotos. Espere..." },
                 
         { "DEPLOY_PROGRESS_DETAIL", "    Despliegue del agente: {0} correctos, {1} han fallado." },
         
         { "DEPLOY_PROGRESS_DETAIL2", "    El agente se ha desplegado correctamente en {0} hosts" +
                                        "<br>    El agente no se ha desplegado correctamente en {1} hosts" +
                                        "<br>    El agente ha cancelado el despliegue en {2} hosts." },
                     
         { "ABORT_PROGRESS_DESC", "Cancelando el Despliegue de agente de Fabric Manager remoto. Espere..." },
         
         { "SAVE_PROGRESS_DESC", "Guardando los resultados del Despliegue de agente de Fabric Manager remoto. Espere..." },
         
         { "STOP_PROGRESS_DETAIL", "Deteniendo el trabajo de despliegue..." },
         
         { "SAVE_PROGRESS_DETAIL", "Recuperando los resultados del trabajo de despliegue..." },
         
         { "STOP_DONE_DETAIL", "Deteniendo el trabajo de despliegue... finalizado" },
         
         { "SAVE_DONE_DETAIL", "Recuperando los resultados del trabajo de despliegue... finalizado" },
         
         { "GET_DEPLOY_PROGRESS_FAILED", "Error al obtener el progreso del trabajo de Despliegue de agente de Fabric Manager remoto." },
         
         { "DEPLOY_SUMMARY_DESC", "Consulte el resumen de despliegue a continuación." },
         
         { "DEPLOY_LOGS_LOC", "Ubicación de los registros de Despliegue de agente de Fabric Manager remoto:" },
         
         { "SUCCEED_DEPLOY", "Lista de hosts remotos con estado de despliegue correcto:" },
         
         { "FAILED_DEPLOY", "Lista de hosts remotos con estado de despliegue erróneo:" },
         
         { "ABORTED_DEPLOY", "Lista de hosts remotos con estado de despliegue cancelado:" },
                  
         { "FAILED_TO_CONTACT_COMMON_AGENT", "      ...Error al establecer contacto con el agente común." },
         
         { "GET_DEPLOYERSERVICE_PROXY_FAILED", "      ... Error al obtener el proxy del servicio de despliegue." },
         
         { "INSTALL_DEPLOYER_BUNDLE_FAILED", "      ... Error al instalar el paquete de despliegue." },
         
         { "START_DEPLOYER_BUNDLE_FAILED", "      ... Error al iniciar el paquete de despliegue." },
         
         { "GET_FABRICINSTALL_SERVICE_FAILED", "      ... Error al obtener el servicio de instalación de Fabric Manager." },
         
         { "INVOKE_INSTALLER_METHOD_FAILED", "      ... Error al invocar al instalador de Fabric Manager." },
         
         { "GET_LOGS_FAILED", "      ... Error al recuperar el registro del agente." },
         
         { "UNINSTALL_DEPLOYER_BUNDLE_FAILED", "      ... Error al desinstalar el paquete de despliegue." },
         
         { "RMT_RETRIEVAL_MSG", "La validación del servidor y recuperación de la lista de agentes " +
                                "puede puede tardar varios minutos."},
         
         { "RMT_RETRIEVAL_TITLE", "Validación del servidor - Recuperación de agentes" },
         
         { "RMT_RETRIEVAL_ERRMSG", "Se ha producido un error al recuperar la lista de agentes de " +
                                  "Agent Manager."},
         
         { "NONE", "NINGUNO" }
         
    };
    
}
