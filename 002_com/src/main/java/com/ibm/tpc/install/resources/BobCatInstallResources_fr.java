/*
 * Supplies the French wording for the installer's progress, success and failure messages as a
 * fixed table of key/value pairs. ResourceBundle.getBundle loads this class when the requested
 * locale's language is French, because the _fr suffix on the class name marks the locale. A lookup
 * by a key such as INSTALL_FAIL then returns the French sentence. The only state is the static
 * contents table, which getContents hands to the ListResourceBundle machinery that does the actual
 * lookup.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work. On the first getString or getObject call it reads
 * getContents once into an internal map. A key absent from that map is searched for in the parent
 * bundle chain, and only then does the lookup throw MissingResourceException.
 */
public class BobCatInstallResources_fr extends ListResourceBundle {
	/**
	 * Must return pairs in the form {key, value}; the superclass throws NullPointerException while
	 * building its map if either element of a pair is null.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, so every instance of this bundle reads the same
		// table.
		return contents;
	}

	/**
	 * Most keys come in triples for one step: a progress message ending in dots, a _SUCCESS
	 * message and a _FAIL message, for example SET_SECURITY, SET_SECURITY_SUCCESS and
	 * SET_SECURITY_FAIL. EXECUTING holds a {0} placeholder; formatting it with
	 * java.text.MessageFormat and the argument "setup.sh" gives "Exécution de setup.sh...". If a
	 * key appeared twice, the later pair would replace the earlier one in the superclass's map.
	 * The trailing comma after the last row is legal in a Java array initializer.
	 */
	private static final Object[][] contents = {
			{"INSTALLING", "Installation de la version intégrée Express du serveur WAS..."},
			{"INSTALL_SUCCESS", "L'installation de la version intégrée Express du serveur WAS est terminée."},
			{"INSTALL_FAIL", "Impossible d'installer la version intégrée Express du serveur WAS."},
			{"UNINSTALLING", "Désinstallation de la version intégrée Express du serveur WAS..."},
			{"UNINSTALL_SUCCESS", "La désinstallation de la version intégrée Express du serveur WAS est terminée."},
			{"UNINSTALL_FAIL", "Impossible de désinstaller la version intégrée Express du serveur WAS."},
			{"EXECUTING", "Exécution de {0}..."},
			{"CONFIGURING_PORT", "Configuration des numéros de port pour WebSphere Application Server ..."},
			{"CONFIGURE_PORT_SUCCESS", "La configuration des numéros de port pour WebSphere Application Server est terminée."},
			{"CONFIGURE_PORT_FAIL", "Impossible de configurer les numéros de port pour WebSphere Application Server."},
			{"DEPLOYING", "Déploiement du composant EAR dans WebSphere Application Server..."},
			{"DEPLOYMENT_SUCCESS", "Le déploiement du composant EAR dans WebSphere Application Server est terminé."},
			{"DEPLOYMENT_FAIL", "Impossible de déployer le composant EAR dans WebSphere Application Server."},
			{"UNDEPLOYING", "Annulation du déploiement du composant EAR dans WebSphere Application Server..."},
			{"UNDEPLOYMENT_SUCCESS", "L'annulation du déploiement du composant EAR dans WebSphere Application Server est terminée."},
			{"UNDEPLOYMENT_FAIL", "Impossible d'annuler le déploiement du composant EAR dans WebSphere Application Server."},
			{"SET_SECURITY", "Définition de la sécurité dans WebSphere Application Server ..."},
			{"SET_SECURITY_SUCCESS", "La définition de la sécurité dans WebSphere Application Server est terminée."},
			{"SET_SECURITY_FAIL", "Impossible de définir la sécurité dans WebSphere Application Server."},
			{"SET_JVM_ENV", "Définition de l'environnement JVM dans WebSphere Application Server ..."},
			{"SET_JVM_SUCCESS", "La définition de l'environnement JVM dans WebSphere Application Server est terminée."},
			{"SET_JVM_FAIL", "Impossible de définir l'environnement JVM dans WebSphere Application Server."},
			{"UNDEPLOYING_EAR", "Annulation du déploiement du composant EAR dans WebSphere AE..."},
			{"DEPLOYMENT_JVM_SEC_SUCCESS", "Le déploiement du composant EAR ainsi que la définition de l'environnement JVM et de la sécurité dans WebSphere Application Server sont terminés."},
			{"INSTALLING_FIXPACK", "Installation du groupe de correctifs dans WebSphere Application Server ..."},
			{"INSTALL_FIXPACK_SUCCESS", "L'installation du groupe de correctifs est terminée."},
			{"SETTING_CLASSPATH", "Définition du chemin de classes dans WebSphere Application Server ..."},
			{"SETTING_CLASSPATH_SUCCESS", "La définition du chemin de classes dans WebSphere Application Server est terminée."},
			{"SETTING_CLASSPATH_FAIL", "Impossible de définir le chemin de classes dans WebSphere Application Server."},
			{"SETTING_SYSTEM_PROP", "Définition des propriétés système dans WebSphere Application Server ..."},
			{"SETTING_SYSTEM_SUCCESS", "La définition des propriétés système dans WebSphere Application Server est terminée."},
			{"SETTING_SYSTEM_FAIL", "Impossible de définir les propriétés système dans WebSphere Application Server."},
			{"DEPLOYING_VOLUME_EAR", "Déploiement de Volume Ear."},
			{"DEPLOYING_FABRIC_EAR", "Déploiement de Fabric Ear."},
			{"SET_TRANS_TIMEOUT", "Définition du délai d'attente de transaction"},
			{"ENABLE_ERROR_LOG", "Activer la consignation des erreurs"},
	};
}
