/*
 * Supplies the French texts of the Fabric agent installer as key/value pairs that
 * java.util.ResourceBundle serves by key. The static two-column array holds each string key first
 * and its translated text second, and getContents hands that array to ListResourceBundle, which
 * turns it into a lookup table on the first key request. Texts with {0} are patterns that take one
 * argument from the caller, such as the file named in the BundleErrorMsg texts, and \n breaks a
 * message into lines.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class by its _fr suffix for French locales under the base
 * name com.ibm.tpc.install.resources.AgentResources, and keys missing here fall back to the parent
 * bundle in the chain. In MaintenceLevelError.install the apostrophes are doubled, which
 * java.text.MessageFormat reads as one literal apostrophe; with a single apostrophe MessageFormat
 * would open a quoted section and leave the {0} that follows it as plain text instead of replacing
 * it. Any French text passed through MessageFormat needs the same doubling.
 */
public class AgentResources_fr extends ListResourceBundle
{
	/**
	 * This object contains a list of all resources in this bundle.
	 */
	static final Object[][] contents =
	{

		{ "Error", "Erreur" },

		{ "Warning", "Avertissement" },

		{ "ProductDisplayName", "IBM Tivoli Storage Productivity Center for Fabric - Agent" },

		{ "ProductDescription", "IBM Tivoli Storage Productivity Center for Fabric - Installation de l'agent" },

		{ "newInstallPanel.description", "Description de l'installation d'un nouvel agent" },

		{ "newInstallPanel.text", "Ceci est une nouvelle installation de l'agent" },

		{ "reinstallPanel.description", "Description de la réinstallation de l'agent" },

		{ "reinstallPanel.text", "Ceci est une réinstallation de l'agent" },

		{ "agent.description1", "Entrez le nom et le numéro de port Fabric Manager requis.  Le nom Fabric Manager doit être défini par un nom qualifié complet." },

		{ "agent.typeManagerName", "Entrez le nom Fabric Manager :" },

		{ "agent.typeManagerPort", "Entrez le numéro de port de Fabric Manager :" },

		{ "HostNameValidator.title", "Définition du nom d'hôte" },

		{ "HostNameValidator.nameInputError", "La zone de saisie requiert la spécification d'un nom d'hôte qualifié complet." },
				
		{ "INSTALL", "Installation de {0} en cours..." },

		{ "UPGRADE", "Mise à niveau de {0}" },		

		{ "UNINSTALL", "Désinstallation de {0}..." },

		{ "DEPLOY", "Déploiement de {0}..." },
		
		{ "CONFIGURING", "Configuration de {0} en cours..." },
		
		{ "IBM_TCA", "IBM Tivoli Common Agent" },

		{ "FABRIC_AGENT", "Tivoli Storage Productivity Center for Fabric - Agent" },

		{ "SANM_AGENT", "IBM Tivoli Storage Area Network Manager - Agent" },
		
		{ "PASSWORD_ID_PANEL.HEADER", "Vérification du mot de passe" },

		{ "PASSWORD_ID_PANEL.NOT_REG", "Les installations d'agent ne peuvent pas être effectuées car le serveur Fabric Manager n'est pas enregistré auprès du gestionnaire d'agents." },

		{ "PASSWORD_ID_PANEL.COMM_FAILED", "Impossible de contacter Fabric Manager. Vérifiez que le nom d'hôte, le port et le mot de passe d'authentification de l'hôte sont corrects." },
		
		{ "EP_SELECTION.FULL_EP_LIST", "Sélection du noeud final en cours.\nLes agents communs suivants ont été détectés sur la machine locale :" },

		{ "EP_SELECTION.NO_EP_FOUND", "Sélection du noeud final en cours.\nAucun agent commun n'a été détecté sur la machine locale." },

		{ "EP_SELECTION.INVALID_AM_ID", "Sélection du noeud final en cours.\nLes agents communs signalent un ID de gestionnaire d'agents incorrect ; ils ne seront donc pas sélectionnés en tant que cible d'installation de Fabric :" },

		{ "EP_SELECTION.SAME_AM_ID", "Sélection du noeud final en cours.\nLes agents communs suivants se sont enregistrés auprès du même gestionnaire d'agents que le serveur Fabric :" },

		{ "EP_SELECTION.NO_EP_MATCH_AM", "Sélection du noeud final en cours.\nAucun agent commun ne s'est enregistré auprès du même gestionnaire d'agents que le serveur Fabric." },

		{ "EP_SELECTION.SELECTED", "Sélection du noeud final en cours.\nL'agent commun suivant a été sélectionné en tant que cible d'installation de l'agent Fabric." },

		{ "EP_SUBAGENT_EXIST", "Un ou plusieurs sous-agents existent dans cet agent commun, impossible d'installer l'agent commun." },

		{ "BundleErrorMsg.Install", "L'installation de l'agent Fabric Manager s'est terminée avec des erreurs. Le regroupement de l'agent n'a pas été déployé. \nPour plus d'informations, reportez-vous au fichier {0}." },
		
		{ "BundleErrorMsg.Reinstall", "La réinstallation de l'agent Fabric Manager s'est terminée avec des erreurs. Le regroupement de l'agent n'a pas été redéployé. \nPour plus d'informations, reportez-vous au fichier {0}." },
		
		{ "BundleErrorMsg.Uninstall", "La désinstallation de l'agent Fabric Manager s'est terminée avec des erreurs. L'interruption du déploiement du regroupement de l'agent n'a pas été effectuée. \nPour plus d'informations, reportez-vous au fichier {0}." },

		{ "CAInstallerVersionUnknown", "Impossible de déterminer la version du programme d'installation de l'agent commun." },
		
		{ "MaintenceLevelError.install", "Impossible d''installer l''agent, le niveau de maintenance minimum {0} n''a pas été atteint." },

		{ "CAProxyErrorMsg", "Causes possibles de l'incident :\nvotre certificat est arrivé à expiration, n'est pas valide ou a été révoqué.\n L'agent n'est pas actif.\n L'hôte ou le port utilisé pour contacter le gestionnaire d'agents est incorrect.\nLe mot de passe est incorrect." },
		
		{ "UninstallEventProtocol.install", "Veuillez désinstaller le pilote de protocole d'événement, puis relancer l'installation de l'agent." },
		
		{ "RequiredOSError.install", "Version du système d'exploitation ou niveau de maintenance non pris(e) en charge !" }
	};

	/**
	 * Returns a list of resources in the resource bundle.
	 * @return List-An object array containing all resources in the bundle.
	 */
	@Override
	public Object[][] getContents()
	{
		// Gives back the shared static array itself, so all instances read the same rows. Each row
		// must be a two-element pair with a String key first, since ListResourceBundle reads
		// element zero as the key and element one as the value.
		return contents;
	}

}
