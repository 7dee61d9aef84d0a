/*
 * Supplies the French text for the installer's shared messages, labels and prompts as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class for a French locale by
 * its _fr suffix, calls getContents, and builds a key lookup from the returned pairs; callers then
 * read strings by key with getString or getObject. The only state is the static contents table,
 * which is built once when the class initialises and is shared by every instance. A key that is
 * absent here is looked up in the parent bundle of the same family, if one is loaded.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Contains the common GUI resources for 
 * French.
 */
public class CommonInstallResources_fr extends ListResourceBundle {
    
    /**
     * ListResourceBundle calls this once per bundle instance, on the first key lookup, and copies
     * the pairs into its own map, so later getString calls do not come back here. Adding or
     * renaming a key means editing the contents table, and callers must use exactly the same
     * case-sensitive key string.
     */
    public Object[][] getContents() {
        // Hands back the static array itself rather than a copy, so every instance reports the
        // same table. Each row must be a two-element pair whose first element is a String key;
        // ListResourceBundle throws NullPointerException when it meets a null key or a null value
        // while building its lookup.
        return contents ;
    }
    
    
    static private final Object[][] contents =
        {

         // Generic messages
         {"LP_INVALID_MEDIA"               ,"{0} n''est pas un emplacement de support valide pour \"{1} - {2}\""},
         {"LP_INVALID_MEDIA_TITLE"         ,"Support incorrect"},
         {"LP_CHOICE_CAPTION"              ,"S\u00e9lectionnez un produit de la famille \"{0}\"."},
         {"STARTING"                       ,"D\u00e9marrage de {0} en cours."},
         {"STOPPING"                       ,"Arr\u00eat de {0} en cours."},
         {"INST_GUID"                      ,"Installation du module Tivoli GUID en cours."},
         {"LP_MEDIA_LOCATION_DESC"         ,"Indiquez l''emplacement du support \"{0}\"."},
         {"USER_NOT_ADMIN"                 ,"ERREUR: L'utilisateur actuellement connect\u00e9 n'a pas de droits d'administration (root). Impossible de poursuivre l'installation."},
         {"SERVICE_RUNNING"                ,"{0} est en cours d'ex\u00e9cution. Le programme d'installation doit l'interrompre pour permettre la suite des op\u00e9rations. Cliquez sur Suivant pour l'interrompre imm\u00e9diatement."},
         {"W2K_ONLY"                       ,"{0} est pris en charge uniquement sous Windows 2000. Impossible de poursuivre l'installation."},
         {"WNT_ONLY"                       ,"{0} est pris en charge uniquement sous Windows NT ou 2000. Impossible de poursuivre l'installation."},
         {"W2K_AIX_SOL"                    ,"{0} est pris en charge uniquement sous Windows 2000, Sun Solaris et IBM AIX. Impossible de poursuivre l'installation."},
         {"STILL_RUNNING"                  ,"{0} est toujours actif. La derni\u00e8re tentative de l'arr\u00eater a \u00e9chou\u00e9. Cliquez sur Suivant pour r\u00e9essayer, ou arr\u00eatez-le manuellement puis cliquez sur Suivant pour continuer."},
         {"ANOTHER_RUNNING"                ,"Un autre exemplaire du programme d''installation/d\u00e9sinstallation {0} est d\u00e9j\u00e0 en cours d''ex\u00e9cution sur la machine."},
         {"CONSOLE_INSTALLED"              ,"La console est d\u00e9j\u00e0 install\u00e9e sur cette machine. Veuillez d\u00e9sinstaller la Console avant d'installer Fabric Manager sur cette machine."},
         {"MANAGER_INSTALLED"              ,"Fabric Manager, qui inclut la console, est d\u00e9j\u00e0 install\u00e9 sur cette machine."},
         {"UNINSTALLED_LOWER_VERSION"      ,"Veuillez d\u00e9sinstaller la version {0} avant d'installer {1}."},

         {"ITSRMmanager"              ,"IBM Tivoli Storage Productivity Center for Fabric - Manager"},
         {"ITSRMagent"                ,"IBM Tivoli Storage Productivity Center for Fabric - Agent"},
         {"ITSRMconsole"              ,"IBM Tivoli Storage Productivity Center for Fabric - Console"},
         {"ITSRM"                     ,"IBM Tivoli Storage Productivity Center for Fabric"},
         {"ITSANMagent"               ,"IBM Tivoli Storage Productivity Center for Fabric - Agent "},

         {"ITSANM"                    ,"IBM Tivoli Storage Productivity Center for Fabric"},
         {"SPACE"                     ," "},

         {"MQforITSRM"                ,"MQ Series 5.2 for TPC for Fabric"},
         
         // ComPassword panel
         {"ComPasswordPanel.description1"     , "Ce mot de passe sera d\u00e9fini comme le mot de passe d'installation de Fabric Manager."},
         {"ComPasswordPanel.description2"     , "Ce mot de passe doit \u00eatre le m\u00eame que le mot de passe d'installation de Fabric Manager, sinon la communication avec ce dernier \u00e9chouera."},
         {"ComPasswordPanel.topMessage" , "Entrez le mot de passe d'authentification de l'h\u00f4te.  Prenez note que tous les h\u00f4tes g\u00e9r\u00e9s et toutes les consoles \u00e0 distance souhaitant fonctionner avec Fabric Manager doivent utiliser le m\u00eame mot de passe."},



         
         // OS/platform pre-requisite test
         {"WRONG_OS"                       ,"L'installation a \u00e9chou\u00e9 car une plateforme ou un niveau de syst\u00e8me d'exploitation non pris en charge a \u00e9t\u00e9 d\u00e9tect\u00e9.  Pour plus de d\u00e9tails sur les plateformes prises en charge, voir le Guide de planification et d'installation."},

         // Perform system reboot
         {"SYSTEM_REBOOT_MSG"              ,"Vous n''avez pas red\u00e9marr\u00e9 votre syst\u00e8me depuis la derni\u00e8re d\u00e9sinstallation. Pour installer {0}\", vous devez red\u00e9marrer votre ordinateur."},         
         
         // Resource file messages
         {"STTIME"                    ,"    Heure de d\u00e9but : "},
         {"CMDLABEL"                  ,"    COMMANDE     : "},
         {"DESLABEL"                  ,"    DESCRIPTION : "},
         {"OUTLABEL"                  ,"    FICHIER DE SORTIE : "},
         {"ERRLABEL"                  ,"    FICHIER D'ERREURS  : "},
         {"CURRTIME"                  ,"    Heure actuelle : "},
         {"LOOKUPMSG"                 ,"Pour plus de d\u00e9tails, consultez les fichiers de sortie et d'erreurs. "},
         {"FAILMSG"                   ,"La commande suivante a \u00e9chou\u00e9 : "},

         // System path name messages
         {"DASH_OR_SPACE_IN_SRC_DIR","Le nom du r\u00e9pertoire source \"{0}\" contient un espace ou un tiret. Copiez l'image d'installation dans un r\u00e9pertoire ne contenant pas ces caract\u00e8res."},
         {"DASH_OR_SPACE_IN_DEST_DIR","Le nom du r\u00e9pertoire cible \"{0}\" contient un espace ou un tiret. Veuillez sp\u00e9cifier un r\u00e9pertoire d'installation ne contenant pas ces caract\u00e8res."},
         {"SRC_DIR_NAME_LIMIT_EXCEED","La longueur du nom du r\u00e9pertoire source d\u00e9passe la limite de {0} caract\u00e8res. "},
         {"DEST_DIR_NAME_LIMIT_EXCEED","La longueur du nom du r\u00e9pertoire cible d\u00e9passe la limite de {0} caract\u00e8res. "},
         {"SRC_DEST_DIR_NAME_LIMIT_EXCEED","La longueur totale du nom des r\u00e9pertoires source et cible d\u00e9passe la limite de {0} caract\u00e8res. "},
         
	 // TPC for Data & Fabric combined installer messages		
         {"NO_ITSANM"                 ,"Aucun composant produit d'IBM Tivoli Storage Productivity Center n'est install\u00e9 sur cette machine pour Fabric Manager."},
         {"SINGLE_USER_DESC"          ,"Option d'ID utilisateur/mot de passe mono-utilisateur/utilisateurs multiples"},
         {"USE_DB2_ADMIN_ID_FOR"      ,"Utiliser l'ID utilisateur/le mot de passe de l'administrateur DB2 pour :"},
         {"USE_WAS_ADMIN_ID_FOR"      ,"Utiliser l'ID utilisateur/le mot de passe de l'administrateur WebSphere pour :"},
         {"DB2_USER_ID_PASS"          ,"ID utilisateur/mot de passe DB2"},
         {"WAS_ADMIN_ID_PASS"         ,"ID utilisateur/mot de passe de l'administrateur WebSphere"},
         {"HOST_AUTH_PASS"            ,"Mot de passe d'authentification de l'h\u00f4te"},

         {"NV_PASS"                   ,"Mot de passe NetView (le cas \u00e9ch\u00e9ant)"},

         // hostname panel messages
         {"INVALID_HOST_NAME"         ,"Nom d'h\u00f4te {0}\" incorrect, domaine manquant.\nV\u00e9rifiez votre entr\u00e9e d'h\u00f4te dans DNS, le fichier /etc/hosts ou le fichier HOSTS file."},
         {"INVALID_HOST_NAME_TITLE"   ,"Nom d'h\u00f4te incorrect"},
         
         // open TPC for Fabric side - or combined Fabric side install messages
         {"NO_GUID"                   ,  "Erreur : Entr\u00e9e Tivoli GUID manquante. Les services d''agent ne pourront pas fonctionner. Pour plus d''informations, voir les journaux d''installation GUID dans le r\u00e9pertoire {0}."},
         {"SELECT_INSTALL_TYPE"       ,  "S\u00e9lectionnez le type d'installation \u00e0 ex\u00e9cuter"},
         {"SERVER_INSTALL"            ,  "Installation de Fabric Manager"},
         {"RMT_AGT_DEPLOY"            ,  "D\u00e9ploiement distant de l'agent Fabric Manager"},
         {"SEL_SRVR_INSTALL"          ,  "S\u00e9lectionnez l'option d'installation de Fabric Manager pour installer IBM Tivoli Storage Productivity Center for Fabric - Manager sur votre ordinateur"},
         {"SEL_RMT_AGT_DEPLOY"        ,  "S\u00e9lectionnez l'option de d\u00e9ploiement distant de l'agent Fabric Manager pour d\u00e9ployer IBM Tivoli Storage Productivity Center for Fabric - Agent sur des ordinateurs distants"},
         {"DESELECT_ALL"              ,  "Tout d\u00e9s\u00e9lectionner"},
         {"SELECT_ALL"                ,  "Tout s\u00e9lectionner"},
         {"ABORT"                     ,  "Abandonner"},
          
         {"REG_SVR_TITLE"             , "Informations sur le gestionnaire d'agents.  (* zones obligatoires)"},
         {"PRIV_SVR_INFO"             , "Ce gestionnaire d'agents sera utilis\u00e9 pour enregistrer Fabric Manager."},
         {"PRIM_SVR_NAME"             , "Nom ou adresse IP du gestionnaire d'agents"},
         {"PRIM_SVR_PORT"             , "Port d'enregistrement du gestionnaire d'agents *"},
         {"SVR_REG_INFO"              , "Informations d'enregistrement indiqu\u00e9es dans le gestionnaire d'agents."},
         {"AGT_REG_PASSWORD"          , "Mot de passe d'enregistrement de l'agent *"},
         {"AGT_REG_PASSWORD2"         , "Confirmer le mot de passe d'enregistrement de l'agent *"},
         {"AGT_REG_CONTEXTROOT"       , "Racine de contexte d'enregistrement de l'agent"},
         {"RMGR_REG_USERNAME"         , "ID utilisateur d'enregistrement du gestionnaire de ressources *"},
         {"RMGR_REG_PASSWORD"         , "Mot de passe d'enregistrement du gestionnaire de ressources *"},
         {"RMGR_REG_PASSWORD2"        , "Confirmer le mot de passe d'enregistrement du gestionnaire de ressources *"},
         {"AGENT_REG"                 , "Enregistrement agent"},
         {"RES_MGR_REG"               , "Enregistrement du gestionnaire de ressources"},
         {"CREATE_CA_PROP_ERROR"      , "Impossible de cr\u00e9er {0}."},
         {"SAVE_CA_PROP_ERROR"        , "Impossible de sauvegarder les informations du gestionnaire d'agents dans {0}."},
         {"COMMON_AGENT_DOWN_1"        , "Impossible de communiquer avec l'agent commun, v\u00e9rifiez que l'agent commun est actif et cliquez sur Suivant pour continuer."},
         {"COMMON_AGENT_DOWN_2"        , "Impossible de communiquer avec l'agent commun, v\u00e9rifiez que l'agent commun est actif et essayez de le r\u00e9installer."},
         {"AMINFO_CHANGED"         , "Avertissement : Vous avez modifi\u00e9 les informations du gestionnaire d'agents pour Fabric Manager.  Si les agents Fabric Manager sont toujours configur\u00e9s avec des informations ant\u00e9rieures, ils peuvent ne pas \u00eatre capables de communiquer avec le produit.  Voulez-vous continuer ?"},

		{"AgtMgrInfoValidator.HostnameError"            , "Entrez un nom d'h\u00f4te ou une adresse IP enti\u00e8rement qualifi\u00e9s."},
		{"AgtMgrInfoValidator.MandatoryFieldError"      , "Entrez les informations requises pour vous enregistrer aupr\u00e8s du gestionnaire d'agents."},
		{"AgtMgrInfoValidator.PortError"                , "Le num\u00e9ro du port socket doit \u00eatre compris entre 1 et 65535 compris."},
		{"INS7012E"                      ,  "Une erreur s''est produite lors du t\u00e9l\u00e9chargement du certificat \u00e0 partir du port public du gestionnaire d''agents. V\u00e9rifiez que le nom d''h\u00f4te \"{0}\" et le port public \"{1}\" du  gestionnaire d''agents sont corrects. V\u00e9rifiez \u00e9galement la connectivit\u00e9 au gestionnaire d''agents.  Par d\u00e9faut, le gestionnaire d''agents est configur\u00e9 avec le port public '9513'.<br>Le message d''erreur suivant a \u00e9t\u00e9 renvoy\u00e9 par le gestionnaire d''agents :  "}, 
		{"INS7013E"                      ,  "Impossible d''enregistrer le certificat du gestionnaire d''agents. Impossible de cr\u00e9er le fichier de stockage de cl\u00e9s du certificat \u00e0 \"{0}\".</p>"}, 
		{"INS7014I"                      ,  "Le mot de passe d'enregistrement de l'agent a \u00e9t\u00e9 v\u00e9rifi\u00e9."}, 
		{"INS7015E"                      ,  "Impossible de v\u00e9rifier le nom d'utilisateur et le mot de passe d'enregistrement du gestionnaire d'agents. Le nom d'utilisateur, le mot de passe ou le type d'autorisation est incorrect.<br> Nom d'utilisateur : \"{0}\"<br> Type d'autorisation : \"{2}\""}, 
		{"INS7016W"                      ,  "Impossible de v\u00e9rifier le mot de passe d'enregistrement de l'agent. Il se peut que le mot de passe soit correct, mais la tentative de v\u00e9rification a \u00e9t\u00e9 bloqu\u00e9e par une restriction d'enregistrement en double impos\u00e9e par la configuration en cours du gestionnaire d'agents. Pour plus de d\u00e9tails, reportez-vous \u00e0 la documentation."}, 
		{"INS7017E"                      ,  "Impossible de d\u00e9chiffrer le mot de passe d'enregistrement de l'agent."}, 
		{"INS7018E"                      ,  "Une erreur s'est produite lors de l'authentification du mot de passe d'enregistrement d'agent aupr\u00e8s du gestionnaire d'agents. V\u00e9rifiez que le port d'enregistrement indiqu\u00e9 \"{0}\" correspond au port d'enregistrement configur\u00e9 sur le gestionnaire d'agents. V\u00e9rifiez \u00e9galement la connectivit\u00e9 au gestionnaire d'agents.<br>Le message d'erreur suivant a \u00e9t\u00e9 renvoy\u00e9 par le gestionnaire d'agents :  "}, 
		{"INS7020E"                      ,  "Une erreur s'est produite lors de la v\u00e9rification des informations relatives au gestionnaire d'agents. <br>Le message d'erreur suivant a \u00e9t\u00e9 renvoy\u00e9 par le gestionnaire d'agents :"}, 
		{"INS7022E"                      ,  "Une erreur s''est produite lors de la v\u00e9rification du mot de passe d''enregistrement du gestionnaire de ressources. V\u00e9rifiez que le port d''enregistrement indiqu\u00e9 \"{0}\" correspond au port d''enregistrement configur\u00e9 sur le gestionnaire d''agents. V\u00e9rifiez \u00e9galement la connectivit\u00e9 au gestionnaire d''agents."}, 
		{"INS7023E"                      ,  "Impossible de v\u00e9rifier le mot de passe d'enregistrement de l'agent. Mot de passe incorrect."}, 
		{"INS7024I"                      ,  "Le nom d'utilisateur et le mot de passe d'enregistrement du gestionnaire de ressources ont \u00e9t\u00e9 v\u00e9rifi\u00e9s."}, 
		{"INS7025W"                      ,  "Impossible de v\u00e9rifier le mot de passe d'enregistrement du gestionnaire de ressources. Il se peut que le nom d'utilisateur et le mot de passe soient corrects, mais la tentative de v\u00e9rification a \u00e9t\u00e9 bloqu\u00e9e par une restriction d'enregistrement en double impos\u00e9e par la configuration en cours du gestionnaire d'agents."}, 
		{"INS7026E"                      ,  "Impossible d'ex\u00e9cuter une requ\u00eate sur le gestionnaire d'agents.  V\u00e9rifiez que le port d'enregistrement indiqu\u00e9 \"{0}\" correspond au port d'enregistrement configur\u00e9 sur le gestionnaire d'agents. V\u00e9rifiez \u00e9galement la connectivit\u00e9 au gestionnaire d'agents. <br>Le message d'erreur suivant a \u00e9t\u00e9 renvoy\u00e9 par le gestionnaire d'agents :  "},
        {"AMError"                      ,  "<p>Message d'erreur :</p>"},
         
        {"PUBLIC_PORT"      , "Port public du gestionnaire d'agents *"},
       };
}
