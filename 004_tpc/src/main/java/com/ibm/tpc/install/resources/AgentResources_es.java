/*
 * Supplies the Spanish texts of the Fabric agent installer as key/value pairs that
 * java.util.ResourceBundle serves by key. The static two-column array holds each string key in its
 * first column and its translated text in the second, and getContents hands that array to
 * ListResourceBundle, which builds its own lookup table from it the first time a key is requested.
 * Texts containing {0} are patterns whose single argument the caller supplies, such as the file
 * named in the BundleErrorMsg texts, and each \n starts a new line in the shown message.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its _es suffix when Spanish is the requested or
 * default locale for the base name com.ibm.tpc.install.resources.AgentResources. A key not listed
 * here is then looked up in the parent bundle of the chain, and MissingResourceException is thrown
 * only if no bundle in the chain has it. Keys are matched exactly, including case and dots, so a
 * key renamed here alone is no longer found in this class and Spanish users get the parent
 * bundle's text for it.
 */
public class AgentResources_es extends ListResourceBundle
{
	/**
	 * This object contains a list of all resources in this bundle.
	 */
	static final Object[][] contents =
	{

		{ "Error", "Error" },

		{ "Warning", "Aviso" },

		{ "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - Agente" },

		{ "ProductDescription", "Instalación de IBM Tivoli Storage Productivity Center for Fabric - Agente " },

		{ "newInstallPanel.description", "Descripción de la nueva instalación del agente" },

		{ "newInstallPanel.text", "Ésta es una nueva instalación del agente" },

		{ "reinstallPanel.description", "Descripción de la reinstalación del agente" },

		{ "reinstallPanel.text", "Ésta es una reinstalación del agente" },

		{ "agent.description1", "Especifique el nombre de Fabric Manager y el número de puerto necesarios.  El nombre de Fabric Manager debe ser completo." },

		{ "agent.typeManagerName", "Escriba el nombre de Fabric Manager:" },

		{ "agent.typeManagerPort", "Escriba el número de puerto de Fabric Manager:" },

		{ "HostNameValidator.title", "Entrada de nombre de host" },

		{ "HostNameValidator.nameInputError", "El campo de entrada requiere que escriba un nombre de host completo." },
				
		{ "INSTALL", "Instalando {0}..." },

		{ "UPGRADE", "Actualizando {0}" },		

		{ "UNINSTALL", "Desinstalando {0}..." },

		{ "DEPLOY", "Desplegando {0}..." },
		
		{ "CONFIGURING", "Configurando {0}..." },
		
		{ "IBM_TCA", "IBM Tivoli Common Agent" },

		{ "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agente" },

		{ "SANM_AGENT", "IBM Tivoli Storage Network Area Manager - Agente" },
		
		{ "PASSWORD_ID_PANEL.HEADER", "Comprobación de la contraseña" },

		{ "PASSWORD_ID_PANEL.NOT_REG", "No se pueden efectuar instalaciones de agentes porque Fabric Manager no se ha registrado en Agent Manager." },

		{ "PASSWORD_ID_PANEL.COMM_FAILED", "No se ha podido contactar con Fabric Manager. Compruebe que el nombre de host, el puerto y la contraseña de autenticación del host sean correctos." },
		
		{ "EP_SELECTION.FULL_EP_LIST", "La selección de punto final está en curso. \nSe han detectado los siguientes Common Agents en la máquina local:" },

		{ "EP_SELECTION.NO_EP_FOUND", "La selección de punto final está en curso. \nNo se ha detectado ningún Common Agent en la máquina local." },

		{ "EP_SELECTION.INVALID_AM_ID", "La selección de punto final está en curso. \nLos siguientes Common Agents informan sobre un ID de Agent Manager no válido, de modo que no se seleccionarán como destino para la instalación de Fabric Manager:" },

		{ "EP_SELECTION.SAME_AM_ID", "La selección de punto final está en curso. \nLos siguientes Common Agents están registrados con el mismo Agent Manager que el servidor de Fabric Manager:" },

		{ "EP_SELECTION.NO_EP_MATCH_AM", "La selección de punto final está en curso. \nNo se ha detectado ningún Common Agent registrado en el mismo Agent Manager que el servidor de Fabric Manager." },

		{ "EP_SELECTION.SELECTED", "La selección de punto final está en curso. \nSe ha seleccionado el siguiente Common Agent como destino para la instalación del agente de Fabric Manager:" },

		{ "EP_SUBAGENT_EXIST", "En este agente común hay uno o más subagentes; no se puede desinstalar el agente común." },

		{ "BundleErrorMsg.Install", "La instalación del agente de Fabric Manager ha finalizado con errores. El paquete de agente no se ha desplegado. \nConsulte el archivo {0} para obtener detalles." },
		
		{ "BundleErrorMsg.Reinstall", "La reinstalación del agente de Fabric Manager ha finalizado con errores. El paquete de agente no se ha vuelto a desplegar. \nConsulte el archivo {0} para obtener detalles." },
		
		{ "BundleErrorMsg.Uninstall", "La desinstalación del agente de Fabric Manager ha finalizado con errores. No se ha retirado el despliegue del paquete de agente. \nConsulte el archivo {0} para obtener detalles." },

		{ "CAInstallerVersionUnknown", "No se puede determinar la versión de programa de instalación de Common Agent." },
		
		{ "MaintenceLevelError.install", "No se puede instalar el agente, no se cumple el nivel mínimo de mantenimiento {0}." },

		{ "CAProxyErrorMsg", "Las posibles causas del error son:\nSu certificado ha caducado, no es válido o se ha revocado.\n Agent Manager no está activo.\n Se ha utilizado un host o puerto incorrectos para ponerse en contacto con Agent Manager.\nLa contraseña es incorrecta." },
		
		{ "UninstallEventProtocol.install", "Desinstale el controlador del protocolo de sucesos y vuelva a intentar la instalación del agente." },
		
		{ "RequiredOSError.install", "Versión de SO o nivel de mantenimiento no soportado." }
	};

	/**
	 * Returns a list of resources in the resource bundle.
	 * @return List-An object array containing all resources in the bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		// Gives back the static array itself, so every instance and every call sees the same rows.
		// Each row must be a pair whose first element is a String key, because ListResourceBundle
		// reads element zero of each row as the key and element one as the value.
		return contents;
	}

}
