/*
 * Gives the Spanish texts for the installer's messages as a ListResourceBundle, loaded by a bundle
 * lookup when the locale resolves to the es suffix. getContents hands its rows to
 * ListResourceBundle, which indexes them by key on first use. The keys mirror those of the other
 * language bundles. Several texts carry {0}, {1} or {2} placeholders for names, hosts and ports,
 * which the caller fills in.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * A lookup of a key not present here moves on to the parent bundles, ending in
 * MissingResourceException only if no bundle in the chain has the key.
 */
public class ManagerResources_es extends ListResourceBundle {

	/**
	 * The same static array is returned on every call; nothing here copies or changes it.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * None of these texts contains a single quote, so MessageFormat needs no quote doubling here.
	 * A number argument, however, is formatted by the format's locale. With a Spanish-locale
	 * MessageFormat, AgentManager.registerFailed given the host "h1" and the Integer 50000 prints
	 * "host: h1 puerto: 50.000", while the String "50000" prints unchanged. Every key and value
	 * must be non-null.
	 */
	private static final Object[][] contents = {
			{ "DBNAME_CHANGE", "ATENCIÓN: Ha cambiado el nombre de la base de datos de {0} a {1}. Los datos existentes se perderán. Retroceda para volver a cambiar el nombre de la base de datos o en Siguiente si quiere continuar con el cambio." },
			{ "DBUSER_CHANGE", "ATENCIÓN: Ha cambiado el nombre del usuario de la base de datos de {0} a {1}. Asegúrese de que {1} tiene la autorización necesaria para acceder a la base de datos {2}, o de lo contrario la instalación podría fallar o el producto podría no funcionar correctamente. Retroceda para volver a cambiar el usuario o en Siguiente si quiere continuar con el cambio." },
			{ "DB2CLDChoice", "Seleccione el repositorio de base de datos que desea utilizar." },
			{ "DB2", "DB2" },
			{ "CLD", "Cloudscape" },
			{ "CLD_LIMIT", "El uso de la base de datos de Cloudscape no tiene como finalidad supervisar ni gestionar grandes entornos SAN de producción.  El tamaño total de SAN y el número de agentes de Fabric Manager debería limitarse cuando se utiliza Cloudscape como la base de datos de Fabric Manager."},
			{ "DB2REQUIRED", "Si desea utilizar DB2 como repositorio de base de datos, DB2 debe estar instalado previamente en la máquina." },		
			{ "WASChoice", "Seleccione qué WebSphere Application Server desea utilizar." },
			{ "FULL_WAS", "WebSphere Application Server no incrustado (completo)" },
			{ "EMBEDDED_WAS", "WebSphere Application Server incrustrado - Express" },
			{ "EMBEDDED_LIMIT", "" },
			{ "WASREQUIRED", "Si desea utilizar WebSphere Application Server no incrustado (completo), debe estar instalado previamente en la máquina." },
			{ "WEBSPHERE_NOT_FOUND", "No se ha encontrado WebSphere Application Server 5.x en esta máquina." },
			{ "WEBSPHERE_VERSION_NOT_OK", "Se necesita WebSphere Application Server V5.1 o posterior." },
			{ "START_WAS_SERVICE", "Para continuar, el programa de instalación iniciará el servicio IBM WebSphere AdminServer." },
			{ "MANUAL_START_WAS_SERVICE", "La instalación no puede continuar hasta que inicie el servicio IBM WebSphere AdminServer." },
			{ "RESTART_WAS_SERVICE", "Reiniciando el servicio IBM WebSphere AdminServer, espere..." },
			{ "USERID_NOT_EXIST", "El ID de usuario no es un ID de usuario existente en el sistema operativo" },
			{ "WSPasswordPanel.description", "Este nombre de usuario/contraseña puede habilitar/inhabilitar la seguridad." },
			{ "WSPasswordPanel.topMessage", "Escriba el ID de usuario y la contraseña del administrador de IBM WebSphere Application.  Tenga en cuenta que si el ID de usuario no existe, se creará uno utilizando el ID de usuario y contraseña especificados." },
			{ "AgentManager.header", "Registro de Agent Manager" },
			{ "AgentManager.registering", "Registrando en Agent Manager en el nombre de host: {0} puerto {1}." },
			{ "AgentManager.registerFailed", "Fabric Manager no ha podido registrarse en Agent Manager en el nombre de host: {0} puerto: {1}." },
			{ "AgentManager.registerOK", "Fabric Manager se ha registrado correctamente en Agent Manager." },
			{ "AgentManager.info", "Información de Agent Manager" },
			{ "AgentManager.noContact", "No se puede contactar con Agent Manager en el nombre de host: {0} puerto: {1}.\n" +
										"No se permitirá la instalación de nuevos agentes en banda hasta que Fabric Manager se registre en Agent Manager." },
			{ "AgentManager.badAgentRegPass", "La contraseña de registro de agentes es incorrecta." },
	
	};
}
