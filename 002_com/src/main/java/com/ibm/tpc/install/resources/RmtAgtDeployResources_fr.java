/*
 * Provides the French text for the remote agent deployment wizard, which ResourceBundle.getBundle
 * picks when the requested locale is French. As in the other locales, getContents returns the
 * static contents table and ListResourceBundle builds its key lookup from those rows. The key set
 * and order match the English and Spanish bundles. Several component names, such as Fabric Agent,
 * Common Agent, Agent Manager and deployer bundle, are left in English inside the French
 * sentences. The placeholders {0} to {4}, the HTML tags and the rdlog.txt file name are unchanged,
 * so callers pass the same arguments whatever the locale.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Chosen by getBundle through its _fr suffix for French locales, including ones that add a
 * country, unless a more specific bundle exists. A key absent from this table is looked up in the
 * parent bundle, and getString throws MissingResourceException only if no bundle in the chain has
 * it.
 */
public class RmtAgtDeployResources_fr extends ListResourceBundle
{
    /**
     * Hands ListResourceBundle the shared static array itself on every call. Because the array is
     * never copied, its rows must stay unchanged after class loading.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
    /**
     * Rows are {key, text} pairs, and neither element may be null. Several texts write plurals as
     * "(s)", so one string fits any count. For example, FOUND_RMTHOSTLIST with 3 reads "Une liste
     * de 3 système(s) hôte distant(s) disponible(s) a été extraite." DEPLOY_PROGRESS_DETAIL2 takes
     * the succeeded, failed and cancelled counts in that order; with 7, 2 and 1 it shows three
     * lines ending "sur 7 hôte(s)", "échec sur 2 hôte(s)" and "annulation sur 1 hôte(s)". Colons
     * are preceded by a space, and the leading spaces and ellipsis prefixes of the progress and
     * per-host failure rows match the other locales.
     */
    private static final Object[][] contents =
    {
         
         {
             "RMTAGTDEPLOY_WELCOME", 
             "<html><body>" +
             "<font size=5><b>Bienvenue dans l'assistant InstallShield Wizard pour le déploiement distant de {0}</b></font>" +
             "<br><br>" +
             "L'assistant InstallShield va déployer {1} sur les systèmes hôte distants sélectionnés." +
             "<br>" +
             " Pour poursuivre, cliquez sur Suivant." +
             "<br>" +
             "<BLOCKQUOTE>{2}<br>{3}<br>{4}<br></BLOCKQUOTE>" +
             "</body></html>"
         },
         
         { "FMGR_NOT_INSTALLED", "Fabric Manager v"+
                                 "2.1.0" +
                                 " ou plus doit être installé sur votre ordinateur." },
         
         { "RMTAGTDEPLOY_IN_PROGRESS", "Un autre travail Remote Agent Deployment est en cours d'exécution sur le système." },
         
         { "BUNDLE_SERVER_NOT_READY", "Bundle server on Fabric Manager n'est pas prêt à prendre en charge les bundles." },  
         
         { "NOT_REG_WITH_AGTMGR", "Fabric Manager n'est pas enregistré auprès d'un gestionnaire d'agents." },
         
         { "NON_SUPPORTED_UI", "Remote Fabric Agent Deployment" + 
                               " n'est pas pris en charge en mode console or silencieux." }, 
         
         { "RMTAGTDEPLOY_LOG", "\nPour plus d'informations, voir le fichier rdlog.txt dans le répertoire {0}." },
         
         { "NO_RMTHOSTLIST_FOUND", "Aucun système hôte distant disponible pour le déploiement de Fabric Agent a été trouvé." },
         
         { "FOUND_RMTHOSTLIST", "Une liste de {0} système(s) hôte distant(s) disponible(s) a été extraite." },
         
         { "SELECT_RMTHOSTS", "Sélectionnez les systèmes hôte distants sur lesquels vous souhaitez déployer un agent :" },
         
         { "RMTHOSTS_CRITERIA", "Les Common Agents sur ces systèmes hôte distants sont gérés par le même Agent Manager, {0}, que le Fabric Manager sur votre ordinateur." },
         
         { "CONFIRM_RMTHOSTS_DESC", "Confirmez la sélection de systèmes hôte distants ci-dessous." },
         
         { "DEPLOY_RMTHOSTS_TITLE", "Fabric Agent sera déployé sur les systèmes hôte distants suivants :" },
                  
         { "RMTAGTDEPLOY_STATUS", "Etat du déploiement" },     
        	     
         { "RMTAGTDEPLOY_WARNING", "Avertissement du déploiement" },
    	     
    	 { "RMTAGTDEPLOY_STARTED", "Le travail Remote Fabric Agent Deployment a démarré." },
    	 
    	 { "RMTAGTDEPLOY_ABORTED", "Le travail Remote Fabric Agent Deployment a échoué." },
    	 
    	 { "RMTAGTDEPLOY_COMPLETED", "Travail Remote Fabric Agent Deployment terminé." },
    	 
    	 { "RMTAGTDEPLOY_START_FAILED", "Echec lors du démarrage du travail Remote Fabric Agent Deployment." },
    		 
    	 { "RMTAGTDEPLOY_ABORT_FAILED", "Echec lors de l'abandon du travail Remote Fabric Agent Deployment." },
    		 
         { "RMTAGTDEPLOY_ABORT_WARNING", "L'abandon du travail Remote Agent Deployment peut nécessiter un nettoyage manuel des agents incomplètement installés sur les systèmes hôte distants.\n"+
	                                      "\nVoulez-vous continuer ?" },
    			 
    	 { "RMTAGTDEPLOY_ABORT_IGNORED", "Le travail Remote Fabric Agent Deployment est déjà terminé.  La demande d'abandon a été ignorée." },
    			 
    	 { "DEPLOY_PROGRESS_DESC", "Déploiement de Fabric Agent vers {0} système(s) hôte distant(s)...patientez" },
    			 
    	 { "DEPLOY_PROGRESS_DETAIL", "    Déploiement de l'agent : {0} réussite(s), {1} échec(s)." },
    	 
    	 { "DEPLOY_PROGRESS_DETAIL2", "    Déploiement de l'agent : réussite sur {0} hôte(s)" +
    		                            "<br> échec sur {1} hôte(s)" +
    		                            "<br> annulation sur {2} hôte(s)." },
    				 
    	 { "ABORT_PROGRESS_DESC", "Abandon du déploiement de Remote Fabric Agent...patientez" },
    	 
    	 { "SAVE_PROGRESS_DESC", "Enregistrement des résultats du déploiement de Remote Fabric Agent...patientez" },
    	 
    	 { "STOP_PROGRESS_DETAIL", "Arrêt du déploiement..." },
    	 
    	 { "SAVE_PROGRESS_DETAIL", "Extraction des résultats du déploiement..." },
    	 
    	 { "STOP_DONE_DETAIL", "Arrêt du déploiement...Terminé" },
    	 
    	 { "SAVE_DONE_DETAIL", "Extraction des résultats du déploiement...Terminé" },
    	 
    	 { "GET_DEPLOY_PROGRESS_FAILED", "Echec lors de la demande de progression du travail Remote Fabric Agent Deployment." },
    	 
    	 { "DEPLOY_SUMMARY_DESC", "Merci d'examiner le récapitulatif du déploiement ci-dessous." },
    	 
    	 { "DEPLOY_LOGS_LOC", "Emplacement des journaux de Remote Fabric Agent Deployment :" },
    	 
    	 { "SUCCEED_DEPLOY", "Liste des systèmes hôte distants déployés avec succès :" },
    	 
    	 { "FAILED_DEPLOY", "Liste des systèmes hôte distants dont le déploiement a échoué :" },
    	 
    	 { "ABORTED_DEPLOY", "Liste des systèmes hôte distants dont le déploiement a été annulé :" },
    	 		 
    	 { "FAILED_TO_CONTACT_COMMON_AGENT", "      ...Impossible de contacter Common Agent." },
    	 
    	 { "GET_DEPLOYERSERVICE_PROXY_FAILED", "      ...Impossible d'obtenir le proxy du service de déploiement." },
    	 
    	 { "INSTALL_DEPLOYER_BUNDLE_FAILED", "      ...Impossible d'installer deployer bundle." },
    	 
    	 { "START_DEPLOYER_BUNDLE_FAILED", "      ...Impossible de démarrer deployer bundle." },
    	 
    	 { "GET_FABRICINSTALL_SERVICE_FAILED", "      ...Impossible d'obtenir le service Fabric install." },
    	 
    	 { "INVOKE_INSTALLER_METHOD_FAILED", "      ...Impossible d'appeler Fabric installer" },
    	 
    	 { "GET_LOGS_FAILED", "      ...Impossible d'extraire le journal des agents." },
    	 
    	 { "UNINSTALL_DEPLOYER_BUNDLE_FAILED", "      ...Impossible de désinstaller deployer bundle." },
         
         { "RMT_RETRIEVAL_MSG", "La validation du serveur et l'extraction de la liste des agents "  +
                                "peut prendre plusieurs minutes."},
         
         { "RMT_RETRIEVAL_TITLE", "Validation du serveur - extraction des agents" },
         
         { "RMT_RETRIEVAL_ERRMSG", "Une erreur s'est produite lors de "  +
                                    " l'extraction de la liste des agents d'Agent Manager."},
    	 
    	 { "NONE", "AUCUN" }
    	 
    };
    
}
