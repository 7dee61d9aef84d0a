/*
 * Supplies the French texts for the installer's messages as a ListResourceBundle, loaded by a
 * bundle lookup whose locale resolves to the fr suffix. getContents returns the static rows, from
 * which ListResourceBundle builds its key map on first use. Each request then yields the text
 * stored under its key. Apostrophes are frequent in French, so how each text should be quoted
 * depends on whether it goes through MessageFormat or is shown as written.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Public so the ResourceBundle machinery can create it by name. A key missing here is fetched from
 * the parent bundles, and MissingResourceException arises only when none of them has it.
 */
public class ManagerResources_fr extends ListResourceBundle {

	/**
	 * A text shown without MessageFormat keeps every single quote as written, so a doubled
	 * apostrophe there would appear twice on screen. A formatted text shows a doubled apostrophe
	 * once: "l''utilisateur" prints as l'utilisateur only after formatting. DBUSER_CHANGE
	 * formatted with "A", "B", "C" reads "de A en B", then "que B possède", then "base de données
	 * C", each with single apostrophes.
	 */
	public Object[][] getContents() {
    	// Returns the shared static array directly, with no copy. Each row must be a String key
    	// with a non-null value, or building the key map fails.
    	return contents;
    }

    /**
     * Key/value rows for French. Many of these texts contain apostrophes, as in "l'utilisateur"
     * and "d'agents". If a string is passed through MessageFormat, each single quote begins quoted
     * text, so a placeholder that comes after an unpaired quote is not filled. For example, in
     * DBUSER_CHANGE each apostrophe is written as two single quotes so that {0} to {2} are filled.
     * Keep placeholder numbers aligned with the English bundle.
     */
    private static final Object[][] contents = {
    		{ "DBNAME_CHANGE", "ATTENTION : vous avez modifié le nom de la base de données de {0} en {1}. Les données antérieures seront perdues. Cliquez sur Précédent pour modifier le nom de la base de données à nouveau ou sur Suivant si vous désirez poursuivre avec cette modification." },
    		{ "DBUSER_CHANGE", "ATTENTION : vous avez modifié l''utilisateur de la base de données de {0} en {1}. Assurez-vous que {1} possède les droits suffisants pour accéder à la base de données {2}, dans le cas contraire, l''installation pourrait échouer ou le produit pourrait ne pas fonctionner correctement. Cliquez sur Précédent pour modifier l''utilisateur à nouveau ou sur Suivant si vous désirez poursuivre avec cette modification." },
    		{ "DB2CLDChoice", "Sélectionnez le référentiel de base de données à utiliser." },
    		{ "DB2", "DB2" },
    		{ "CLD", "Cloudscape" },
    		{ "CLD_LIMIT", "La base de données Cloudscape n'a pas pour vocation de servir à surveiller et à gérer des environnements SAN de production volumineux.  La taille totale du réseau SAN et le nombre d'agents Fabric Manager doivent être limités lorsque Cloudscape est utilisé comme base de données de Fabric Manager."},
    		{ "DB2REQUIRED", "Si vous voulez utiliser DB2 comme référentiel de base de données, DB2 doit être pré-installé sur la machine." },
    		{ "WASChoice", "Sélectionnez le serveur WebSphere Application Server à utiliser." },
        	{ "FULL_WAS", "Version non intégrée (complète) du serveur WebSphere Application Server" },
        	{ "EMBEDDED_WAS", "Version intégrée Express du serveur WebSphere Application Server" },
        	{ "EMBEDDED_LIMIT", "" },
    		{ "WASREQUIRED", "Si vous voulez utiliser la version non intégrée (complète) du serveur WebSphere Application Server, il doit être pré-installé sur la machine" },
    		{ "WEBSPHERE_NOT_FOUND", "WebSphere Application Server 5.x est introuvable sur cette machine." },
    		{ "WEBSPHERE_VERSION_NOT_OK", "WebSphere Application Server V5.1 ou version supérieure est requis." },
    		{ "START_WAS_SERVICE", "Pour pouvoir continuer, l'installation va lancer IBM WebSphere AdminServer Service." },
    		{ "MANUAL_START_WAS_SERVICE", "Impossible de poursuivre l'installation tant que le service IBM WebSphere AdminServer Service n'est pas démarré." },
    		{ "RESTART_WAS_SERVICE", "Redémarrage d'IBM WebSphere AdminServer Service en cours, veuillez patienter..." },
    		{ "USERID_NOT_EXIST", "L'ID utilisateur n'est pas un ID utilisateur de système d'exploitation existant." },
    		{ "WSPasswordPanel.description", "Ce nom d'utilisateur et ce mot de passe peuvent activer et désactiver la sécurité." },
    		{ "WSPasswordPanel.topMessage", "Entrez l'ID utilisateur et le mot de passe de l'administrateur IBM WebSphere Application Server Administrator.  Si l'ID utilisateur n'existe pas, un ID sera créé à l'aide de l'ID utilisateur et du mot de passe saisis." },
    		{ "AgentManager.header", "Enregistrement du gestionnaire d'agents" },
    		{ "AgentManager.registering", "Enregistrement en cours auprès du gestionnaire d''agents sur hôte : {0} port {1}." },
    		{ "AgentManager.registerFailed", "Fabric Manager n''a pas réussi à s''enregistrer auprès du gestionnaire d''agents sur hôte : {0} port : {1}." },
    		{ "AgentManager.registerOK", "Fabric Manager s'est enregistré avec succès auprès du gestionnaire d'agents." },
    		{ "AgentManager.info", "Informations du gestionnaire d'agents" },
    		{ "AgentManager.noContact", "Impossible de prendre contact avec le gestionnaire d'agents sur l'hôte {0}, port {1}.\n" +
										"L'installation de nouveaux agents internes est interdite tant que Fabric Manager n'est pas enregistré auprès du gestionnaire d'agents." },
    		{ "AgentManager.badAgentRegPass", "L'enregistrement du mot de passe de l'agent est incorrect." },

	};
}
