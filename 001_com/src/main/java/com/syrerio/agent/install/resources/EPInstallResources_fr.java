/*
 * Supplies the French text for the agent installer and its service tools as a standard Java
 * resource bundle. A fixed table pairs each lookup key with a display string, and the
 * ResourceBundle machinery serves it when a French locale is requested. The class holds no
 * instance state: the table is built once when the class initializes, handed to the bundle base
 * class through getContents, and then only read by key. Most values are plain text, while a few
 * are MessageFormat patterns with a {0} slot for a caller-supplied value.
 */
package com.syrerio.agent.install.resources;

import java.util.ListResourceBundle;

/**
 * The _fr suffix on the base name EPInstallResources is what ResourceBundle.getBundle matches for
 * a French locale, so the class name must stay in that form. The class must also stay public with
 * its implicit public no-argument constructor, because getBundle creates the instance
 * reflectively. A key absent here is looked up in whatever parent bundle getBundle links in, and
 * MissingResourceException is thrown if no bundle in the chain has it.
 */
public class EPInstallResources_fr extends ListResourceBundle {
   
   /**
    * Held as a compile-time constant string in the compiled class. It is not a row of the contents
    * table, so no bundle lookup by key ever returns it.
    */
   private static final String COPYRIGHT =
       "\n\nLicensed Materials - Property of Exemplar\n"
     + "(C)Copyright Exemplar Corporation 2004.\n"
     + "All Rights Reserved.\n"
     + "US Government Users Restricted Rights - Use, duplication \n"
     + "or disclosure restricted by GSA ADP Schedule Contract with Exemplar Corp.\n\n";   
   
   /**
    * ListResourceBundle calls this lazily on the first lookup and copies every row into a hash
    * map, after which getString and getObject read only that map. Each row must hold exactly a key
    * and a value. A null key or null value makes the load throw NullPointerException, and if a key
    * appeared twice, the later row would overwrite the earlier one.
    */
   public Object[][] getContents() {
        // Returns the static table declared further down. This forward reference is allowed
        // because static fields are initialized when the class loads, before any instance method
        // can run.
        return contents;
    }

   private static final Object[][] contents = {
        { "BUILD_PRODUCT",                          "Cr\u00e9er produit" },
        { "EP_DISPLAY_NAME",                        "Exemplar Tivoli Common Agent" },
        { "INSTALL_TITLE",                          "{0} Installation." },
        { "SPB_PACKAGE",                            "{0} SPB." },
        
        /*-----------------------------------------------------------------------------
         * PlatformCommand
        ------------------------------------------------------------------------------*/
        
        { "PROCESS_TIME_OUT",                       "D\u00e9passement du d\u00e9lai de traitement." },
        { "COMMAND_FAIL",                           "Echec lors de l'ex\u00e9cution de la commande : " },
        { "NULL_COMMAND",                           "Commande vide" },
        { "INVALID_SVC_REQ",                        "Demande de service incorrecte" },
        { "DEL_DIR_FAIL",                           "Echec lors de la suppression du r\u00e9pertoire : " },        
        { "SPACE",                                  " " },
        
        /*-----------------------------------------------------------------------------
        * InstallEndPoint page
        ------------------------------------------------------------------------------*/
        
        { "EP_REG_ADD_ERR",                         "Erreur lors de l'ajout du registre localis\u00e9 de l'agent." },
        { "EP_REG_DELETE_ERR",                      "Erreur lors de la suppression du registre localis\u00e9 de l'agent." },
                        
        { "EP_INFO_TITLE",                          "Informations sur l'agent (l'ast\u00e9risque * signale les zones obligatoires)" }, 
        { "EP_NAME_INFO",                           "Nom ou pseudonyme utilis\u00e9 pour cette instance de l'agent." },
        { "EP_NAME_LBL",                            "Nom de l'agent (Libell\u00e9)" },
        { "EP_PORT_INFO",                           "Port sur lequel s'ex\u00e9cutera ce service de l'agent" },
        { "EP_PORT_LBL",                            "Port de l'agent *" },
        { "CERT_LOC_INFO",                          "Emplacement des certificats. Si vous utilisez un chemin relatif, il renvoie \u00e0 l'image d'installation." },
        { "CERT_LOC_LBL",                           "Emplacement du certificat" },
        { "REG_SVR_TITLE",                          "Informations du gestionnaire d'agents (l'ast\u00e9risque * signale les zones obligatoires)" },
        { "PRIV_SVR_INFO",                          "Ce gestionnaire d'agents sera utilis\u00e9 pour enregistrer cet agent." },
        { "PRIM_SVR_NAME",                          "Nom ou adresse IP du gestionnaire d'agents *" }, 
        { "PRIM_SVR_PORT",                          "Port d'enregistrement du gestionnaire d'agents *" },
        { "SEC_SVR_INFO",                           "Ce serveur d'enregistrement sera utilis\u00e9 si le serveur d'enregistrement principal n'est pas disponible." },
        { "SEC_SVR_NAME",                           "Nom ou adresse IP du serveur d'enregistrement secondaire" },
        { "SEC_SVR_PORT",                           "Port du serveur d'enregistrement secondaire" },
        { "REG_PASSWD_INFO",                        "Mot de passe d'enregistrement de l'agent tel qu'il est indiqu\u00e9 dans le gestionnaire d'agents" },
        { "REG_PASSWD",                             "Mot de passe d'enregistrement de l'agent *" },
        { "ARS_CONTEXT_ROOT_INFO",                       "Racine de contexte d'enregistrement de l'agent tel qu'elle est indiqu\u00e9e dans le gestionnaire d'agents" },
        { "ARS_CONTEXT_ROOT",                       "Racine de contexte d'enregistrement de l'agent." },
        { "ARS_DOWNLOAD_TRUST",                     "T\u00e9l\u00e9charger le magasin d'accr\u00e9ditations \u00e0 partir du gestionnaire d'agents ?" },         
        { "STAT_SVR_TITLE",                         "Information sur le serveur de consignation/serveur de statut. (l'ast\u00e9risque * signale les zones obligatoires)" },                           
        { "STAT_SVR_INFO",                          "Ce serveur sera utilis\u00e9 pour collecter le statut aupr\u00e8s de l'agent." },
        { "STAT_SVR_NAME",                          "Nom ou adresse IP du serveur de statut *" },
        { "STAT_SVR_PORT",                          "Port du serveur de statut *" },
        { "LOG_SVR_TITLE",                          "Information sur le serveur de consignation" },                            
        { "LOG_SVR_INFO",                           "Ce serveur sera utilis\u00e9 pour consigner les messages d'erreur si le serveur de consignation par d\u00e9faut n'est pas disponible." },
        { "LOG_SVR_NAME",                           "Nom ou adresse IP du serveur de consignation des messages d'erreur *" },
        { "LOG_SVR_PORT",                           "Port du serveur de consignation des messages d'erreur *" },
        { "EP_REINSTALL_TITLE",                     "R\u00e9installation de l'agent." },
        { "EP_REINSTALL_MESSAGE",                   "Agent d\u00e9j\u00e0 install\u00e9 sur cette machine \u00e0 un emplacement donn\u00e9. Si vous continuez, cette installation va \u00e9craser l'installation pr\u00e9c\u00e9dente. Si vous souhaitez installer une autre instance de l'agent, changez d'emplacement d'installation en cliquant sur le bouton Pr\u00e9c\u00e9dent." },
        { "UPGRADE_CONFIRMATION_TITLE",             "Une version ant\u00e9rieure ou similaire \u00e0 {0} existe d\u00e9j\u00e0 \u00e0 cet emplacement. Souhaitez-vous la mettre \u00e0 niveau ?" },
        { "YES",                                    "Oui" },              
        { "NO",                                     "Non" }, 
        { "EP_HIGHER_VER_TITLE",                    "Version sup\u00e9rieure de l'agent d\u00e9tect\u00e9e. " },
        { "EP_HIGHER_VER_MESSAGE",                  "Une version sup\u00e9rieure de l'agent est d\u00e9j\u00e0 install\u00e9e sur cette machine \u00e0 un emplacement donn\u00e9. Si vous souhaitez installer une autre instance de l'agent, changez d'emplacement d'installation en cliquant sur le bouton Pr\u00e9c\u00e9dent. " },                 
        
        /*------------------------------------------------------------------------------
        * Beans for invalid chars in fields and spaces in username field for ep package.
        *------------------------------------------------------------------------------*/
        { "EP_INVALID_DATA_TITLE",                  "Donn\u00e9es incorrectes" },
        { "EP_INVALID_DATA_MESSAGE",                "Vous avez entr\u00e9 des donn\u00e9es incorrectes dans l'\u00e9cran pr\u00e9c\u00e9dent. Revenez en arri\u00e8re et entrez des donn\u00e9es correctes." },
        { "ZERO_LEN_ERR",                           "La longueur des donn\u00e9es entr\u00e9es est nulle." },
        { "MIN_LEN_ERR",                            "La longueur des donn\u00e9es entr\u00e9es est inf\u00e9rieure \u00e0 la longueur minimum de 6 caract\u00e8res." },
        { "NON_POSITIVE_ERR",                       "La longueur des donn\u00e9es entr\u00e9es doit \u00eatre un nombre positif." },
        { "INVALID_CHAR_ERR",                       "Les donn\u00e9es entr\u00e9es comportent des caract\u00e8res non admis tels que des guillemets." },
        { "SPACE_ERR",                              "Les donn\u00e9es entr\u00e9es comportent des espaces vierges." },
        { "INVALID_DATA_ERR",                       "Les donn\u00e9es entr\u00e9es ne sont pas correctes." },
        
        /*-----------------------------------------------------------------------------
         * EPService.issueUninstallRequest
        ------------------------------------------------------------------------------*/
        { "SUBAGENTS_EXIST_TITLE",                  "Il existe un sous-agent" },
        { "SUBAGENTS_EXIST",                        "Il existe un ou plusieurs sous-agents sur cet agent." }, 
        
        /*-----------------------------------------------------------------------------
        * InstallEndPointService
       ------------------------------------------------------------------------------*/
        { "WIN_SVC_TITLE",                          "Informations sur le service de l'agent (informations facultatives)" },
        { "WIN_SVC_NAME",                           "Nom du service de l'agent" },
        { "WIN_SVC_ACCT_INFO",                      "Informations sur le compte de connexion du service de l'agent" }, 
        { "WIN_SVC_ID",                             "ID utilisateur" },              
        { "WIN_SVC_PASSWD",                         "Mot de passe" },        
        
        /*-----------------------------------------------------------------------------
        * INSTALL_JRE
       ------------------------------------------------------------------------------*/
        { "CA_INCORRECT_JRE_TITLE",                 "Interpr\u00e9teur JRE non pris en charge" },             
        { "CA_INCORRECT_JRE_MESSAGE",               "L'interpr\u00e9teur JRE que vous essayez d'utiliser n'est pas pris en charge pour cette installation. Appelez le programme d'installation avec l'interpr\u00e9teur JRE fourni dans ce package ou l'interpr\u00e9teur JRE de l'agent commun que vous essayez de mettre \u00e0 niveau." }, 
        { "COPY_JRE_CERT_TITLE",                    "Droits d'acc\u00e8s de l'agent" },   
        { "COPY_JRE",                               "Copier les fichiers de l'interpr\u00e9teur JRE ?" },
        { "COPY_CERT",                              "Remplacer les droits d'acc\u00e8s de l'agent" },     
        { "COPY_CERT_NOTE",                         "Si vous remplacez les droits d'acc\u00e8s de l'agent en cours de mise \u00e0 niveau, l'agent se r\u00e9enregistrera aupr\u00e8s du gestionnaire d'agents au d\u00e9marrage. \n\n\n\nSi vous conservez les droits d'acc\u00e8s actuels, l'agent n'aura pas besoin de se r\u00e9enregistrer aupr\u00e8s du gestionnaire d'agents." },        
          
        /*-----------------------------------------------------------------------------
               * OEM Option.
        ------------------------------------------------------------------------------*/
         { "OEM_OPTION_TITLE",                      "Informations sur l'installation OEM" },
         { "OEM_INSTALL_TYPE",                      "Installation de type OEM" },
         { "OEM_DESC",                              "Cet indicateur pr\u00e9cise que vous avez voulu effectuer une installation de type OEM pour ce produit. Par d\u00e9faut, une installation normale est s\u00e9lectionn\u00e9e. Ceci est utile chaque fois que des mat\u00e9riels sont livr\u00e9s au client avec des logiciels pr\u00e9install\u00e9s et que vous tentez d'installer ce produit comme s'il s'agissait de l'un des produits pr\u00e9install\u00e9s." },  

        { "PASSWD_ERR_TITLE",                       "Erreur de validation utilisateur" },
        { "PASSWD_ERR",                             "Le mot de passe ou le nom d'utilisateur n'est pas valide ; assurez-vous que vous avez tap\u00e9 l'ID et le mot de passe utilisateur appropri\u00e9s. " },
         
        /*-----------------------------------------------------------------------------
        * EPService
       ------------------------------------------------------------------------------*/        
        { "INVALID_ARGUMENTS",                      "Arguments incorrects transmis \u00e0 ce programme." },
        { "FAIL_SERVICE_ACTION",                    "Impossible d'ex\u00e9cuter l'action de service demand\u00e9e." },
        { "FAIL_ACTION",                            "Echec lors de l'ex\u00e9cution de l'action demand\u00e9e." },
        { "FAIL_UPDATE_NONSTOP_PROPERTY",           "Echec lors de la mise \u00e0 jour du fichier Nonstop Properties." }, 
        
        /*-----------------------------------------------------------------------------
        * XWAHook
       ------------------------------------------------------------------------------*/        
        { "INSUFFICIENT_ARGUMENTS",                 "Arguments insuffisants transmis \u00e0 ce programme." },
        { "FAILED_INSTALL",                         "L'agent commun n'a pas \u00e9t\u00e9 install\u00e9 correctement. Consultez le fichier agentInstall.log dans le r\u00e9pertoire des journaux pour obtenir des informations sur cet \u00e9chec. " },
        { "PORT_IN_USE",							"Le port {0} ou un autre port obligatoire est d\u00e9j\u00e0 occup\u00e9. S''il est utilis\u00e9 par un autre programme, le conflit provoqu\u00e9 peut emp\u00eacher l''application de d\u00e9marrer ou de fonctionner correctement. "}
    };
}
