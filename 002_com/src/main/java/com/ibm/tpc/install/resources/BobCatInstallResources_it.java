/*
 * Provides the Italian wording for the installer message keys, which match those in the French and
 * Hungarian bundles here. getBundle loads this class for a locale whose language is Italian,
 * because of the _it suffix. A key lookup then returns the matching Italian sentence from the
 * static contents table through the ListResourceBundle machinery.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup logic. The superclass turns the pairs from getContents into a map on first
 * use, and it defers any key it lacks to the parent bundle chain before throwing
 * MissingResourceException.
 */
public class BobCatInstallResources_it extends ListResourceBundle {
	/**
	 * Each row must be a two-element {key, value} array with neither element null, or building the
	 * superclass's map fails with NullPointerException.
	 */
	public Object[][] getContents() {
		// Returns the shared static table directly, so every instance of this bundle reads the
		// same pairs.
		return contents;
	}

	/**
	 * Several values, such as SET_SECURITY_SUCCESS and SETTING_CLASSPATH_SUCCESS, end with a
	 * space, and lookups return that space unchanged. EXECUTING puts its {0} placeholder last:
	 * formatted with java.text.MessageFormat and the argument "deploy.bat", it gives "Esecuzione
	 * in corso di deploy.bat". Most steps use a progress, _SUCCESS and _FAIL triple of keys, while
	 * INSTALLING_FIXPACK has only a _SUCCESS partner.
	 */
	private static final Object[][] contents = {
			{"INSTALLING", "Installazione di WAS Express incorporato in corso..."},
			{"INSTALL_SUCCESS", "L'installazione di WAS Express incorporato è stata completata."},
			{"INSTALL_FAIL", "Impossibile installare Embedded  WAS Express."},
			{"UNINSTALLING", "Disinstallazione di Embedded  WAS Express in corso..."},
			{"UNINSTALL_SUCCESS", "La disinstallazione di Embedded  WAS Express è stata completata."},
			{"UNINSTALL_FAIL", "Impossibile disinstallare Embedded  WAS Express."},
			{"EXECUTING", "Esecuzione in corso di {0}"},
			{"CONFIGURING_PORT", "Configurazione di numeri porta per WebSphere Application Server in corso..."},
			{"CONFIGURE_PORT_SUCCESS", "La configurazione dei numeri porta per WebSphere Application Server è stata completata."},
			{"CONFIGURE_PORT_FAIL", "Impossibile configurare i numeri porta per WebSphere Application Server."},
			{"DEPLOYING", "Distribuzione del componente EAR su WebSphere Application Server in corso ..."},
			{"DEPLOYMENT_SUCCESS", "La distribuzione del componente EAR su WebSphere Application Server è stata completata."},
			{"DEPLOYMENT_FAIL", "Impossibile distribuire il componente EAR su WebSphere Application Server."},
			{"UNDEPLOYING", "Rimozione del componente EAR su WebSphere  Application Server in corso..."},
			{"UNDEPLOYMENT_SUCCESS", "La rimozione del componente EAR su WebSphere Application Server è stata completata."},
			{"UNDEPLOYMENT_FAIL", "Impossibile rimuovere il componente EAR su WebSphere Application Server."},
			{"SET_SECURITY", "Impostazione della protezione su WebSphere Application Server ..."},
			{"SET_SECURITY_SUCCESS", "L'impostazione della protezione su WebSphere Application Server è stata completata. "},
			{"SET_SECURITY_FAIL", "Impossibile impostare la protezione su WebSphere Application Server."},
			{"SET_JVM_ENV", "Impostazione dell'ambiente JVM su WebSphere Application Server ..."},
			{"SET_JVM_SUCCESS", "L'impostazione dell'ambiente JVM su WebSphere Application Server è stata completata. "},
			{"SET_JVM_FAIL", "Impossibile impostare l'ambiente JVM su WebSphere Application Server."},
			{"UNDEPLOYING_EAR", "Rimozione del componente EAR da WebSphere AE..."},
			{"DEPLOYMENT_JVM_SEC_SUCCESS", "La distribuzione del componente EAR e l'impostazione della protezione e dell'ambiente JVM su WebSphere  Application Server sono state completate."},
			{"INSTALLING_FIXPACK", "Installazione del fixpack su WebSphere Application Server in corso..."},
			{"INSTALL_FIXPACK_SUCCESS", "Installazione del fixpack completata correttamente."},
			{"SETTING_CLASSPATH", "Impostazione del Classpath su WebSphere Application Server ..."},
			{"SETTING_CLASSPATH_SUCCESS", "L'impostazione del Classpath su WebSphere Application Server è stata completata. "},
			{"SETTING_CLASSPATH_FAIL", "Impossibile impostare il Classpath su WebSphere Application Server."},
			{"SETTING_SYSTEM_PROP", "Impostazione delle proprietà di sistema su WebSphere Application Server ..."},
			{"SETTING_SYSTEM_SUCCESS", "L'impostazione delle proprietà di sistema su WebSphere Application Server è stata completata. "},
			{"SETTING_SYSTEM_FAIL", "Impossibile impostare le proprietà di sistema su WebSphere Application Server."},
			{"DEPLOYING_VOLUME_EAR", "Distribuzione Volume Ear."},
			{"DEPLOYING_FABRIC_EAR", "Distribuzione Struttura Ear."},
			{"SET_TRANS_TIMEOUT", "Impostazione del timeout di transazione."},
			{"ENABLE_ERROR_LOG", "Impossibile registrare l'errore."},
	};
}
