/*
 * Supplies the installer's French display text as a java.util.ListResourceBundle. A single static
 * two-dimensional array pairs each String key with its translated text, and getContents hands that
 * array to the base class, which builds its key lookup from it. Callers reach it through
 * ResourceBundle.getBundle, which picks a class by its _fr suffix for a French locale, and then
 * read values with getString or getObject. The only state is that array, lookups only read it, and
 * no order of calls is required. Values with {0}, {1} markers or HTML tags such as <b> and <BR>
 * come back exactly as written, for example "{0} - Programme d'installation" for
 * TPCInstallerTitle, so any substitution or rendering is left to the caller.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Lookups match the key string exactly and are case-sensitive, so "Hostname" and "HostName" below
 * are two separate entries, and so are "Port" and "PortLabel". A null key makes getObject and
 * getString throw NullPointerException. A key missing from this table is passed to the parent
 * bundle set by ResourceBundle's locale fallback, if there is one, and getString throws
 * MissingResourceException when no bundle in that chain has it. getString also casts the value to
 * String, and each value in this table is a String, so that cast succeeds for every entry.
 */
public class TPCInstallResources_fr extends ListResourceBundle {

	static final Object[][] contents= {
		/**
		 * The TPC Installer Panels
		 */
		{ "TPCTitle", "IBM Tivoli Storage Productivity Center"},		
		{ "TPCInstallerTitle", "{0} - Programme d'installation"}, 
	
		{ "TPCDataAgt", "Agent Data Mgr"},
		{ "TPCDataSrv", "Serveur de donn\u00e9es"},
		{ "TPCDevSrv",  "Serveur d'unit\u00e9s"}, 
		{ "TPCDevAgt", "Agent Fabric Manager"}, 
		{ "TPCSRAAgt", "Agent de ressources de stockage"},
		{ "TPCDBSchema" , "Sch\u00e9ma de base de donn\u00e9es"},
		{ "TPCGUI", "Interface graphique"},
		{ "TPCCLI", "Interface CLI"},
		{ "TIP", "Tivoli Integrated Portal"},
		{ "TPCR", "Serveur de r\u00e9plication"},		
		{ "TPCReplication", "Serveur de r\u00e9plication"},
		{ "JRE",           "Environnement JRE"},
		
		/**
		 * Panel titles and descriptions
		 */
		{ "TPCDataDevAgts", "Agents de donn\u00e9es et de matrice"},
		{ "TPCDataDevSrvs", "Serveurs de donn\u00e9es et d'unit\u00e9s"},
		
		{ "DataLangPacks", "Modules de langue - Donn\u00e9es"},
		{ "DevLangPacks", "Modules de langue - Unit\u00e9s"},
		
		{ "AgentManager", "Gestionnaire d'agents"},
		{ "ResourceManager", "Gestionnaire de ressources"},
		{ "CommonAgent", "Agent commun"},		
		
		/**
		 * Misc Text strings
		 */
		{ "PasswordLabel", "Mot de passe"},
		{ "UserIDLabel", "ID utilisateur"},
		
		{ "AdvancedBtn", "&Avanc\u00e9..."},
		{ "BrowseBtn", "&Parcourir"},
		{ "AgtPortLabel", "Port de l'agent"},
		{ "AMRegister", "Enregistrement aupr\u00e8s du gestionnaire d'agents"},

			/**
			 * Panel data
			 */
		// Install type panel
		{ "InstallTypeDesc", "S\u00e9lectionnez le type d'installation \u00e0 ex\u00e9cuter"},
		{ "TypicalInstall", "Installation normale"},
		{ "TypicalInstallDesc", "Installe les serveurs TPC, l'agent de ressources de stockage, " + 
									"Tivoli Integrated Portal (TIP), l'interface graphique et l'interface de ligne de commande (CLI).  " + 
									"Cr\u00e9e une base de donn\u00e9es et le sch\u00e9ma correspondant pendant l'installation. " +
									"La base de donn\u00e9es et le sch\u00e9ma seront r\u00e9utilis\u00e9s pour la mise \u00e0 niveau."},
		{ "CustomInstall", "Installation personnalis\u00e9e"},
		{ "CustomInstallDesc", "Les diff\u00e9rents composants TPC vont \u00eatre install\u00e9s de mani\u00e8re " + 
									"personnalis\u00e9e sur cet ordinateur.  Vous pouvez choisir un serveur, un agent ou un client " + 
									"\u00e0 installer sur cet ordinateur.  Vous pouvez \u00e9galement cr\u00e9er la base de donn\u00e9es " + 
									"et le sch\u00e9ma sur cet ordinateur."},
		{ "InstallLicenses", "Installation des licences"},
		{ "InstallLicensesDesc", "Installe les licences des produits sur cet ordinateur."}, 
		
		{ "TPCInstallLocBtn", "Emplacement d'installation de TPC"},
		
		{ "TPCInstallLocErr", "Erreur inconnue"},
		{ "HostError", "H\u00f4te inconnu : {0}"},
				
		// Supplemental messages in TPCInstallPanel
		{ "OEMInstall", "Installation de l'image principale"},
		{ "OEMInstallDesc", "L'image principale va \u00eatre install\u00e9e en vue du clonage des serveurs " + 
				"Tivoli Storage Productivity Center."},
		{ "INCORRECT_LICENSE_TYPE", "Le programme d'installation ne dispose pas de la licence correcte pour mettre \u00e0 niveau la version existante de Tivoli Storage Productivity Center sur ce serveur."},
		{ "INCORRECT_LICENSE", "Licence incorrecte"},
		
		// Type Install ID, Password and Host(s) Info Panel
		{ "TypInstIDSrvAgtInfoTitle", "Informations sur l'ID utilisateur, le mot de passe, le serveur et l'agent"},
		
		{ "TypInstIDPasswdInfo", "Ceux-ci seront utilis\u00e9s pour tous les ID utilisateur et mots de passe requis pendant l'installation. " +
				"Cet ID utilisateur doit disposer des droits d'acc\u00e8s administrateur syst\u00e8me et administrateur de base de donn\u00e9es. " +
				"Remarque : le mot de passe sera utilis\u00e9 pour l'authentification du serveur de donn\u00e9es aupr\u00e8s du serveur d'unit\u00e9s. " +
				"Si cette installation ne correspond pas \u00e0 vos besoins, utilisez l'installation personnalis\u00e9e."},					
		{ "TypInstSvrAgtInfoTitle", "Informations sur le serveur et l'agent"},
		{ "TypInstSrvAgtInfoDesc", "Entrez le nom du serveur et les num\u00e9ros de ports \u00e0 utiliser par l'agent de ressources " +
				"de stockage, l'interface graphique et Tivoli Integrated Portal (TIP) pour communiquer avec le " +
				"serveur.  Si l'environnement contient plusieurs domaines TCP/IP, entrez le nom d'h\u00f4te qualifi\u00e9 complet " +
				"ou l'adresse IP du nom de serveur."},
		{ "TypInstServerNameLabel", "Nom de serveur"},
		{ "TypInstServerPortLabel", "Port du serveur"},
		{ "TypInstCASTitle", "Informations sur le service de l'agent commun"},
		{ "TypInstAMInfoDesc", "Informations sur l'enregistrement du gestionnaire d'agents"}, 
		{ "TypInstAMName", "Nom d'h\u00f4te ou adresse IP"}, 
		{ "TypInstAMPort", "Port (s\u00e9curis\u00e9)"},
		{ "TypInstAMPublicPort", "Port (public)"},
		{ "TypInstAMRMRegDesc", "Informations sur l'enregistrement du gestionnaire d'agents - gestionnaire " +
				"de ressources"},
		{ "TypInstCAResDesc", "Informations sur l'enregistrement de l'agent commun"},			
		{ "TypInstCARegPasswd", "Mot de passe d'enregistrement"},			
		{ "TypInstCAWinSvcName", "Nom de service Windows"},
		{ "TPCProdInstallSelDesc", "S\u00e9lectionnez un ou plusieurs composants \u00e0 installer sur l'ordinateur local."},
		{ "TPCProdInstallSelDesc2", "Ce programme va installer ou mettre \u00e0 jour divers " + 
				"composants r\u00e9pertori\u00e9s ci-apr\u00e8s.  Par exemple, si le num\u00e9ro de version 4.1.0.39 est affich\u00e9 en " +
				"regard du composant, ceci indique que cette version du composant est d\u00e9j\u00e0 install\u00e9e " + 
				"sur l'ordinateur.  Dans ce cas, tous les composants install\u00e9s sont mis au niveau de la version " +
				"actuelle du logiciel. Vous pouvez aussi d\u00e9cider d'ajouter des composants en suppl\u00e9ment de " + 
				"ceux d\u00e9j\u00e0 install\u00e9s."},
		{ "TPCProdUninstallSelDesc",
			"S\u00e9lectionnez le ou les composants \u00e0 d\u00e9sinstaller de l'ordinateur local."},
		{ "TPCProdInstall", "Composants \u00e0 installer"},
		{ "TPCProdUninstall", "Composants \u00e0 d\u00e9sinstaller"},

		// Component Names and descriptors
		{ "Servers", "Serveurs"},
		{ "Agents",  "Agents"},
		{ "Clients", "Clients"},
		{ "RemoteAgents", "Agents \u00e9loign\u00e9s"},
		{ "TPCServers", "Serveurs Tivoli Storage Productivity Center {0}"},
		{ "Data", "Donn\u00e9es {0}"},
		{ "DataServer", "Serveur de donn\u00e9es {0}"},
		{ "DataAgent", "Agent de donn\u00e9es {0}"},
		{ "SRAAgent", "Agent de ressources de stockage {0}"},
		{ "RemoteDataAgent", "Agent de donn\u00e9es distant {0}"},
		{ "Device", "Unit\u00e9s {0}"},
		{ "DeviceServer", "Serveur d'unit\u00e9s {0}"},
		{ "DeviceAgent", "Agent de matrice {0}"},
		{ "RemoteDeviceAgent", "Agent de matrice distant {0}"},
		{ "GUI", "Interface graphique {0}"},
		{ "CLI", "Interface CLI {0}"},

		// Misc component strings
		{ "CreateDBSchema", "Cr\u00e9ation du sch\u00e9ma de base de donn\u00e9es {0}"},
		{ "DropDBSchema", "Retrait du sch\u00e9ma de base de donn\u00e9es {0}"},
		{ "ForceUninstallCA", "D\u00e9sinstallation forc\u00e9e de l'agent commun"},
		{ "ForceUninstallDesc", "Par d\u00e9faut, l'agent commun est d\u00e9sinstall\u00e9 en m\u00eame temps " + 
				"que le dernier sous-agent.  Cochez l'option ci-apr\u00e8s pour forcer le retrait de l'agent " + 
				"commun et de ses sous-agents de votre ordinateur local."},			
		

		/**
		 * Common UserId/Password panel
		 */
		{ "CommonIDPWHdg", "ID utilisateur et mot de passe (* zones obligatoires)"},
		{ "CommonIDPWDesc", "Cet ID utilisateur doit \u00eatre un ID " +
				"d'utilisateur existant du syst\u00e8me d'exploitation."},
		{ "CommonIDPWChoicesLabel", "Employez l'ID utilisateur et le " +
					"mot de passe pr\u00e9c\u00e9dents pour les options ci-apr\u00e8s"},
		{ "CommonIDInfo", "Cliquez sur le bouton \"Infos admin BD\" si " +
					"l'ID de l'administrateur de base de donn\u00e9es est " + 
					"diff\u00e9rent de l'ID utilisateur ci-dessus."},
		{ "AllOfBelowLabel", "Tous les \u00e9l\u00e9ments suivants"},
		
		{ "CARegLogonLabel", "Mot de passe d'enregistrement de l'agent commun"},
		{ "CASrvLogonLabel", "ID utilisateur et mot de passe de connexion au " +
					"service de l'agent commun"},
		{ "DBAdminLogonLabel", "ID utilisateur et mot de passe de " +
					"l'administrateur de base de donn\u00e9es *"},		
		{ "DBUserLogonLabel", "ID utilisateur et mot de passe de connexion \u00e0 " +
					"la base de donn\u00e9es"},
		{ "HostAuthLogonLabel", "Mot de passe d'authentification de l'h\u00f4te"},
		{ "NASLogonLabel", "ID utilisateur et mot de passe de connexion aux " + 
					"serveurs de fichiers NAS"},
		{ "RMRegLogonLabel", "ID utilisateur et mot de passe d'enregistrement du " +
					"gestionnaire de ressources"},
		{ "WSAdminLogonLabel", "ID utilisateur et mot de passe de " +
					"l'administrateur WebSphere"},
		{ "DBAdminInfoBtn", "Infos admin BD..."},
	
		/**
		 * Database dialog panels
		 */
		{ "DBSelectionHdg", "S\u00e9lection d'une base de donn\u00e9es"},
		{ "DBSelectionDesc", "S\u00e9lectionnez un type de base de donn\u00e9es et indiquez les informations " +
				"d'instance pour cr\u00e9er les tables."},
		
		{ "DBTypeLabel", "Type de base de donn\u00e9es"},
		{ "CloudscapeLabel", "Cloudscape"},
		{ "DB2Label", "DB2"},
		{ "OracleLabel", "Oracle"},
		
		{ "UDBDatabaseLabel", "Base de donn\u00e9es UDB"},
		{ "DBAliasLabel", "Alias de base de donn\u00e9es"}, 
		{ "HostnameLabel", "Nom d'h\u00f4te"},
		{ "PortLabel", "Port "},
		
		{ "OracleSIDLabel", "SID Oracle"},
		
		{ "Alias", "Alias"},
		{ "Database", "Base de donn\u00e9es"},
		{ "Schema", "Sch\u00e9ma"},
		{ "Port", "Port"},
		{ "Path", "Chemin d'acc\u00e8s"},
		
		{ "Instance", "Instance"},
		
		{ "DBVersion", "Version de BD"},
		{ "SchmVersion", "Version de sch\u00e9ma"},
		{ "JDBCDriver", "Pilote JDBC"},
		
		{ "DBTblSpcLabel", "Espace table"},
		{ "DBSizeLabel", "Taille"},
		
		{ "DBUserIDLabel", "ID utilisateur de BD"},
		
		{ "DBSchemaName", "Nom de sch\u00e9ma"},
		
		{ "KiloByteLabel", "ko"},
		{ "MegaByteLabel", "Mo"},
		{ "GigaByteLabel", "Go"},
		{ "TeraByteLabel", "To"},
		
		{ "Tablespace", "Espace table"},		
		{ "NormalTblspc", "Normal"},
		{ "KeyTblspc", "Principal"},
		{ "BigTblspc", "Grand"},
		{ "TempTblspc", "Temporaire"},
		{ "TempUserTblspc", "Utilisateur temporaire"},
		{ "DBDrive", "Unit\u00e9 BD"},
		{ "TransactionLog", "Journal des transactions"},
		
		{ "DatabaseUser", "Utilisateur de base de donn\u00e9es"},
		{ "DatabaseAdmin", "Administrateur de base de donn\u00e9es"},
		
		{ "DBNewSchmInfoHdg", "Informations sur un nouveau sch\u00e9ma de " +
				"base de donn\u00e9es"},
		{ "DBNewSchmInfoDesc", "Entrez les informations sur la base de donn\u00e9es qui permettront " +
				"au produit de communiquer avec l'instance et de cr\u00e9er les tables de r\u00e9f\u00e9rentiel requises."},
		
		{ "DBPortLabel", "Port de la base de donn\u00e9es"},
		
		{ "CreateLocalDB", "Cr\u00e9ation d'une base de donn\u00e9es locale"},
		{ "UseLocalDB", "Utilisation d'une base de donn\u00e9es locale"},
		{ "UseRemoteDB", "Utilisation d'une base de donn\u00e9es \u00e9loign\u00e9e"},
		{ "HostName", "Nom d'h\u00f4te"},
		{ "DBName", "Nom de base de donn\u00e9es"},
		{ "JDBCDriverBtn", "Pilote JDBC..."},
		{ "SchmCreateInfoBtn", "D\u00e9tails de la cr\u00e9ation de base de donn\u00e9es..."},
		{ "DB2RepoInfoHdg", "Informations sur la cr\u00e9ation d'un sch\u00e9ma " + 
				"de base de donn\u00e9es"},
		{ "DB2RepoInfoHdg2", "Informations sur la mise \u00e0 jour d'un sch\u00e9ma " + 
				"de base de donn\u00e9es"},
		{ "DB2RepoInfoDesc", "Entrez les informations requises pour cr\u00e9er le sch\u00e9ma " +
				"de base de donn\u00e9es sur l'ordinateur (local ou \u00e9loign\u00e9) indiqu\u00e9."},
		{ "DB2RepoInfoDesc2", "Entrez les informations requises pour mettre " +
				"\u00e0 jour le sch\u00e9ma de base de donn\u00e9es sur l'ordinateur (local ou \u00e9loign\u00e9) indiqu\u00e9."},
		
		{ "SysManagedLabel", "Espace SMS"},
		{ "DBManagedLabel", "Espace DMS"},
		{ "ContainerDirLabel", "R\u00e9pertoire du conteneur"},  
		{ "ContainerDirBtn", "R\u00e9pertoire du conteneur..."},
		{ "ContainerFileLabel", "Fichier conteneur"},   
		{ "ContainerFileBtn", "Fichier conteneur..."},
		{ "LogLocationBtn", "Emplacement des journaux..."},
		{ "DBOldSchmInfoHdg", "Informations sur un sch\u00e9ma de base de " + 
				"donn\u00e9es existant"},
		{ "DBOldSchmInfoDesc", "Entrez les informations requises pour utiliser " +
				"un sch\u00e9ma de base de donn\u00e9es existant pour le r\u00e9f\u00e9rentiel."},

		{ "DB2AdmInfoHdg", "Informations sur l'administrateur de base de donn\u00e9es"},
		{ "DB2AdmInfoDesc", "Entrez l'ID utilisateur et le mot de passe "+
				"de l'administrateur de base de donn\u00e9es requis pour se connecter " +
				"\u00e0 la base pendant l'installation et la d\u00e9sinstallation."},			
		
		{ "DB2AdmUserLabel", "Administrateur de base de donn\u00e9es"},
		
		{ "OracleConnInfoLabel", "Informations sur la connexion Oracle"},
		{ "OracleDBAUserLabel", "Utilisateur Oracle DBA"},
		
		{ "OracleRepoInfoHdg", "Param\u00e8tres de cr\u00e9ation d'un r\u00e9f\u00e9rentiel Oracle"},
		{ "OracleRepoInfoDesc", "Entrez les informations requises pour cr\u00e9er " +
				"le sch\u00e9ma dans Oracle et l'utiliser pour le r\u00e9f\u00e9rentiel."},
		{ "OracleTPCUserLabel", "Utilisateur de base de donn\u00e9es"},
		{ "OracleDBFileLabel", "Fichier base de donn\u00e9es"},
		{ "DBFileBtn", "Fichier base de donn\u00e9es..."},
	
		/**
		 * Data/Device server and device agent panel titles/descriptions
		 */		
		
		{ "TPCSrvInfoHdg", "Informations sur le serveur de donn\u00e9es, le " + 
					"serveur d'unit\u00e9s et l'agent de ressources de stockage"},
		{ "TPCSrvInfoDesc", "Entrez le nom du serveur et le port \u00e0 utiliser " + 
					"par l'agent de ressources de stockage et l'interface graphique " +
					"pour communiquer avec le serveur."},
		{ "DataSrvNameLabel", "Nom de serveur de donn\u00e9es"},
		{ "DataSrvPortLabel", "Port du serveur de donn\u00e9es"},
		{ "DevSrvNameLabel", "Nom de serveur d'unit\u00e9s"},
		{ "DevSrvPortLabel", "Port du serveur d'unit\u00e9s"},
		
		{ "OSAdmGrpDesc", "Entrez le groupe d'utilisateurs de SE dont les membres " + 
					"seront des administrateurs TPC appartenant au groupe d'administrateurs."},
		{ "HostAuthPWDesc", "Entrez le mot de passe \u00e0 utiliser par le " + 
					"serveur de donn\u00e9es pour communiquer avec le serveur d'unit\u00e9s."},
		{ "HostAuthPWLabel", "Mot de passe d'authentification de l'h\u00f4te"},
		{ "WasAdminID", "ID admin WAS"},
		{ "NASDiscoveryBtn", "Reconnaissance &NAS..."},
		{ "DataAgtOptsBtn", "&Options agent de ressources de stockage..."},
		{ "SecurityRolesBtn", "&R\u00f4les li\u00e9s \u00e0 la s\u00e9curit\u00e9..."},		
		{ "DataSrvAccountDesc", "Entrez le mot de passe qui servira \u00e0 cr\u00e9er le compte du serveur de donn\u00e9es."},
		{ "DataSrvAccountLabel", "Mot de passe compte serveur de donn\u00e9es"},
			
		/**
		 * Agent Manager Information Panel
		 */
		{ "AMInfoHdg", "Informations sur le gestionnaire d'agents"},
		{ "AMRegInfoDesc", "Entrez les informations \u00e0 utiliser par le produit pour " + 
					"enregistrer son serveur de donn\u00e9es, son serveur d'unit\u00e9s, " + 
					"sont agent de donn\u00e9es ou de matrice aupr\u00e8s du gestionnaire d'agents."},
		{ "Host_IP_Label", "Nom d'h\u00f4te ou adresse IP"},
		{ "AMRegSecPortLabel", "Port d'enregistrement s\u00e9curis\u00e9"},
		{ "AMRegPubPortLabel", "Port d'enregistrement public"},
		
		{ "AM_RMRegInfoDesc", "Entrez les informations d'enregistrement " + 
				"indiqu\u00e9es dans le gestionnaire d'agents sur le serveur de donn\u00e9es " + 
				"et le serveur d'unit\u00e9s."},
		{ "CARegInfoDesc", "Entrez le mot de passe d'enregistrement indiqu\u00e9 dans le gestionnaire " + 
					"d'agents pour l'agent commun."},			
		{ "CAInfoHdg", "Informations sur l'agent commun"},
		{ "CAInfoDesc", "Entrez les informations \u00e0 utiliser par l'agent de donn\u00e9es et " + 
					"l'agent de matrice pour s'enregistrer aupr\u00e8s de l'agent commun et " +
					"communiquer avec lui."},
		{ "CARegPWLabel", "Mot de passe d'enregistrement d'agent"},
		{ "CACntxtRootLabel", "Racine de contexte"},
		{ "CACertLocLabel", "Emplacement source du certificat (\u00e0 partir duquel " +
					"celui-ci sera copi\u00e9.)"},			
		{ "CADwnldCertLabel", "T\u00e9l\u00e9charger le certificat du magasin d'accr\u00e9ditations \u00e0 " + 
					"partir du gestionnaire d'agents ?"},
		{ "CAWinSvcBtn", "Infos &service Windows..."},
		
		
		/**
		 * Data/Devices Agents Panels
		 */	
		{ "", ""},
		{ "", ""},
		
		{ "DataAgtOptHdg", "Options d'agent de ressources de stockage"},
		{ "DataAgtScanDesc", "D\u00e9cochez cette case si l'agent ne doit pas " + 
					"effectuer de balayage initial du stockage lors de son installation. Ce " +
					"balayage a pour but de collecter les statistiques par d\u00e9faut."},
		{ "DataAgtScanOption", "Lors de sa premi\u00e8re installation, l'agent doit " + 
					"effectuer un balayage"},
		{ "DataAgtScriptsDesc", "D\u00e9s\u00e9lectionnez cette option si l'agent " + 
					"n'est pas autoris\u00e9 \u00e0 ex\u00e9cuter les scripts envoy\u00e9s par le serveur " + 
					"en compl\u00e9ment des scripts locaux."},
		{ "DataAgtScriptsOption", "L'agent est autoris\u00e9 \u00e0 ex\u00e9cuter " + 
					"les scripts envoy\u00e9s par le serveur"},
		
		{ "RmtDevAgtHdg", "Informations sur l'agent de matrice distant"},
		{ "RmtDevAgtDesc", "S\u00e9lectionnez un ou plusieurs agents communs distants " +
					"\u00e0 utiliser pour d\u00e9ployer l'agent de matrice.  Ces agents communs " +
					"\u00e9loign\u00e9s sont g\u00e9r\u00e9s par le m\u00eame gestionnaire d'agents " + 
					"pour le serveur d'unit\u00e9s indiqu\u00e9."},
		{ "Deploy", "D\u00e9ployer"},
		{ "Hostname", "Nom d'h\u00f4te"},
		{ "Version", "Version"},			
		{ "Location", "Emplacement"},
		{ "DevAgtVer", "Ver agt d\u00e9v"},
		{ "DataAgtVer", "Ver agt donn\u00e9es"},
		{ "NoCASelToDeployAgtErr", "S\u00e9lectionnez un ou plusieurs agents " + 
					"communs \u00e0 utiliser pour d\u00e9ployer l'agent de matrice."},
		{ "", ""},
		{ "", ""},
		
		/**
		 * Common Agent Service Dlg
		 */
		{ "CASvcInfoHdg", "Informations sur le service de l'agent commun (facultatif)"},
		{ "CASvcInfoDesc", "Entrez les informations requises pour cr\u00e9er un " + 
					"service Windows pour l'agent commun."},
		{ "CASvcNameLabel", "Nom de service de l'agent commun"},
		
		{ "CASvcLoginHdg", "Informations sur le compte de connexion au " + 
					"service de l'agent commun"},
		{ "SvcNameError", 
					"Le nom de service de l'agent commun contient un ou plusieurs espaces.  Entrez un nom de service sans espaces."},
		{ "SvcLogonPWError", "Le mot de passe de connexion au service ne correspond pas au " +
					"mot de passe associ\u00e9 au nom d'utilisateur de connexion indiqu\u00e9.  Entrez " +
					"un mot de passe de connexion au service valide."},
		
		{ "", ""},
			
		/**
		 * Select Common Agent Dialog
		 */
		{ "CAInstallSelHdg", "S\u00e9lection d'un agent commun"},
		{ "CAInstallSelDesc", "Indiquez si vous voulez installer un nouvel agent " + 
					"commun ou s\u00e9lectionnez-en un d\u00e9j\u00e0 install\u00e9 sur votre " + 
					"ordinateur pour l'agent de donn\u00e9es et l'agent de matrice."},	
		{ "CAInstallNewLabel", "Installer un nouvel agent commun \u00e0 " +  
					"l'emplacement indiqu\u00e9 ci-apr\u00e8s"},	
		{ "CAInstallOldLabel", "S\u00e9lectionner un agent commun dans la " + 
					"liste ci-apr\u00e8s"},	
		
		{ "NASInfoHdg", "Informations sur la reconnaissance NAS (facultatif)"},
		{ "NASInfoDesc", "Entrez les informations de connexion par d\u00e9faut au serveur de fichiers " + 
					"NAS et sur la communaut\u00e9 SNMP \u00e0 utiliser par les agents de ressources " +
					"de stockage lors de la reconnaissance NAS sous Windows."},
		{ "NAS_FilerLoginLabel", "ID de connexion par d\u00e9faut aux serveurs de fichiers NAS " + 
					"pour la reconnaissance NAS"},
		{ "UserNameLabel", "Nom d'utilisateur"},
		{ "NAS_SNMPCommHdg", "Communaut\u00e9s SNMP \u00e0 utiliser pendant " + 
					"la reconnaissance NAS"},
		{ "NAS_SNMPCommLabel", "Communaut\u00e9 SNMP"},
		{ "ADD", "&Ajouter"},
		{ "DELETE", "&Supprimer"},
		
		
		/**
		 * Security Roles Panel
		 */
		{ "SecurityRolesHdg", "Mappage avanc\u00e9 des r\u00f4les li\u00e9s \u00e0 la s\u00e9curit\u00e9"},
		{ "SecurityRolesDesc", "Le produit prend en charge la s\u00e9curit\u00e9 \"\u00e0 base de r\u00f4les\" pour " + 
					"chaque composant de gestionnaire.  Vous pouvez affecter un groupe \u00e0 un mappage " +
					"de r\u00f4les pour tout r\u00f4le pris en charge ci-apr\u00e8s.  Par d\u00e9faut, le r\u00f4le " +
					"superutilisateur TPC poss\u00e8de un droit de niveau groupe d'administrateurs sous " +
					"Windows et un droit de niveau groupe syst\u00e8me ou root sous UNIX ou Linux."},
		{ "UsrRoleLabel", "R\u00f4le utilisateur"},
		{ "OSGrpLabel", "Groupe de SE"},
		{ "TPCSuperuserLabel", "Superutilisateur TPC"},
		{ "TPCAdminLabel", "Administrateur TPC"},
		{ "DataAdminLabel", "Administrateur de donn\u00e9es"},
		{ "DataOperatorLabel", "Op\u00e9rateur de donn\u00e9es"},
		{ "DiskAdminLabel", "Administrateur du produit Disk"},
		{ "DiskOperatorLabel", "Op\u00e9rateur du produit Disk"},
		{ "FabricAdminLabel", "Administrateur du produit Fabric"},
		{ "FabricOperatorLabel", "Op\u00e9rateur du produit Fabric"},
		{ "PerformanceAdminLabel", "Administrateur du produit Performance"},
		{ "PerformanceOperatorLabel", "Op\u00e9rateur du produit Performance"},
		{ "ReplicatorAdminLabel", "Administrateur de r\u00e9plicateur"},
		{ "ReplicatorOperatorLabel", "Op\u00e9rateur de r\u00e9plicateur"},
		{ "TapeAdminLabel", "Administrateur de bande"},
		{ "TapeOperatorLabel", "Op\u00e9rateur de bande"},
		
		/**
     * TIP Roles Panel
     */
		{"TipRolesMigrationToLdapHdr", "LDAP \u00e9tant sp\u00e9cifi\u00e9 pour le m\u00e9canisme d'authentification de TPC, les mappages de groupes TPC vers des r\u00f4les existants doivent \u00eatre remplac\u00e9s par des groupes LDAP. Sp\u00e9cifiez les nouveaux groupes LDAP pour les r\u00f4les TPC."},
		{"TipRolesMigrationToOsHdr", "Le syst\u00e8me d'exploitation \u00e9tant sp\u00e9cifi\u00e9 pour le m\u00e9canisme d'authentification de TPC, " +
				"les mappages de groupes TPC vers des r\u00f4les existants doivent \u00eatre remplac\u00e9s par des groupes de syst\u00e8me d'exploitation. Sp\u00e9cifiez les nouveaux groupes de syst\u00e8me d'exploitation pour les r\u00f4les TPC."},
		{"TipUpdateExistingServerHdr",  "D\u00e9finissez les donn\u00e9es de connexion suivantes pour acc\u00e9der aux serveurs install\u00e9s."},
		{"TipUpdateExistingRestrictions", "Le serveur de donn\u00e9es, le serveur d'unit\u00e9s et le sch\u00e9ma de cr\u00e9ation de base de donn\u00e9es " +
		        "ne peuvent pas \u00eatre s\u00e9lectionn\u00e9s lorsque la case Enregistrement des informations de lancement aupr\u00e8s d'autres applications " +
		        "est coch\u00e9e."},
		{"TipUpdateRestrictions", "Restrictions d'utilisation du logiciel TIP existant"},
		{"InvalidLdapGroup", "Groupe LDAP non valide"},
		{"InvalidOsGroup", "Groupe de syst\u00e8me d'exploitation non valide"},
		
		{"",""},
		
		/**
		 * Summary and End Panels
		 */
		{ "LicensesInstalled", "Les licences ont \u00e9t\u00e9 install\u00e9es " + 
					"sur votre ordinateur."},
		{ "LicensesNotInstalled", "Une erreur s'est produite lors de " + 
					"l'installation des licences."},		
		{ "UnsupportedVersions", "Les composants ci-apr\u00e8s sont install\u00e9s sur " + 
					"l'h\u00f4te local dans des versions non prises en charge\n\n{0}.\n\n" + 
					"Veuillez les d\u00e9sinstaller avant d'ex\u00e9cuter le programme d'installation."},
		

		/**
		 *        ERROR RESOURCES
		 */
		
		/** 
		 * Account errors
		 */			
		{ "InstallTypePanel.TPCInstallLocTitle", "Emplacement d'installation de Tivoli Storage Productivity Center"}, //$NON-NLS-1$
		{ "TypInstIDSrvAgtPanel.ServerAgentClientInfo", "Informations sur le serveur, l'agent ou le client"}, //$NON-NLS-1$
		{ "UninstallProdPanel.SpecifyAdmUsrIDPWError", "Entrez un ID utilisateur et un mot de passe sans espaces pour la d\u00e9sinstallation du serveur de donn\u00e9es, du serveur d'unit\u00e9s ou du sch\u00e9ma de base de donn\u00e9es."}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.CommonUserLogon", "ID de connexion de l'utilisateur commun"}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.SpecifyUserIDError",  "Entrez un ID utilisateur sans espaces pour les options s\u00e9lectionn\u00e9es."}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.SpecifyUserPWError", "Entrez un mot de passe utilisateur sans espaces pour les options s\u00e9lectionn\u00e9es."}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.SpecifyUserIDPWWrng", "Entrez un ID utilisateur et un mot de passe sans espaces pour les options s\u00e9lectionn\u00e9es ou d\u00e9s\u00e9lectionnez celles-ci."}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.SelectChoiceWrng", "Indiquez une ou plusieurs options pour l'ID utilisateur et le mot de passe entr\u00e9s ou effacez ceux-ci."}, //$NON-NLS-1$
		{ "CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError", "Entrez, sans espaces, l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es pour l'installation du serveur de donn\u00e9es, du serveur d'unit\u00e9s ou du sch\u00e9ma de base de donn\u00e9es."}, //$NON-NLS-1$
		
		/** 
		 * Database errors
		 */	
		{ "DBNewSchmInfoPanel.CreateNewSchema", "Cr\u00e9ation d'un sch\u00e9ma de base de donn\u00e9es"}, //$NON-NLS-1$
		{ "DBOldSchmInfoPanel.UseExistingSchema", "Utilisation d'un sch\u00e9ma de base de donn\u00e9es existant"}, //$NON-NLS-1$
		{ "DBOldSchmInfoPanel.SpecifyLclDBError", "S\u00e9lection d'une base de donn\u00e9es locale existante et du sch\u00e9ma correspondant pour le produit."},
		{ "DBSchmCreatePanel.CreateDBSchm", "Cr\u00e9ation d'un sch\u00e9ma de base de donn\u00e9es"}, //$NON-NLS-1$
		{ "DBSchmCreatePanel.InvalidDirSizeRangeError", "Entrez une taille sup\u00e9rieure ou \u00e9gale \u00e0 200 Mo pour {0}."},
		{ "DBSchmCreatePanel.InvalidLogSizeRangeError", "Entrez une taille sup\u00e9rieure ou \u00e9gale \u00e0 20 Mo pour {0}."},
		
		/**
		 * Managed Server/Agent Host Infomration Panel
		 */ 
		{ "SrvAgtInfoPanel.WASAdminUser", "ID utilisateur de l'administrateur WebSphere"}, //$NON-NLS-1$
		
		/**
		 * CommonAgent selection screen
		 */
		{ "CmnAgtSelPanel.CAInstallLocTitle", "Emplacement d'installation de l'agent commun"},
		{ "CmnAgtSelPanel.CADirExistedError", "L'agent commun {0} est d\u00e9j\u00e0 install\u00e9 dans {1}.  Indiquez un autre emplacement d'installation ou agent commun."},
		{ "CmnAgtSelPanel.SpecifyOldCAError", "S\u00e9lectionnez l'agent commun qui doit h\u00e9berger {0}."},
		
		/**
		 * CommonAgent information screen
		 */
		{ "CmnAgtInfoPanel.CACertSrcLoc", "Emplacement du certificat de l'agent commun"},
		{ "CmnAgtInfoPanel.TruststoreNotFoundError", "Le fichier de magasin d'accr\u00e9ditations \"{0}\" est introuvable dans {1}."},
		{ "CmnAgtInfoPanel.InvalidCertificateError", "Le gestionnaire d'agents \"{0}\" n'a pas pu \u00eatre contact\u00e9 sur le port {1} avec l'emplacement {2} indiqu\u00e9 pour le fichier de certificat."},
		
		/**
		 * Common Agent Service panel
		 */
		{ "CmnAgtSvcPanel.CmnAgtSvc", "Service de l'agent commun"},
		
		/**
		 * Security Roles Mapping panel
		 */
		{ "SecRolesPanel.SecurityRolesMapping", "Mappage des r\u00f4les li\u00e9s \u00e0 la s\u00e9curit\u00e9"},
		
		/**
		 * NAS Discovery panel
		 */
		{ "NASDiscPanel.NASDiscInfo", "Informations sur la reconnaissance NAS"},
		{ "NASDiscPanel.FilerLoginInfo", "Informations sur la connexion aux serveurs de fichiers NAS"}, 
		{ "NASDiscPanel.SNMPCommInfo", "Informations sur les communaut\u00e9s SNMP"},
		{ "NASDiscPanel.InvalidSNMPCommError", "La communaut\u00e9 SNMP \"{0}\" n'existe pas sur le syst\u00e8me."},
		
		{ "GetLocalDatabases", "Extraction des bases de donn\u00e9es locales existantes"}, //$NON-NLS-1$
		{ "GetLocalSchemas", "Extraction des sch\u00e9mas locaux existants"}, //$NON-NLS-1$
		{ "GetUniqueDBName", "Extraction d'un nom de base de donn\u00e9es unique"}, //$NON-NLS-1$
		{ "LocalDBValidation", "Validation de la base de donn\u00e9es locale"}, //$NON-NLS-1$
		{ "SchemaValidation", "Validation du sch\u00e9ma de base de donn\u00e9es"}, //$NON-NLS-1$
		
		{ "SpecifyDBDriverError", "Entrez un nom de pilote de base de donn\u00e9es sans espaces pour :{0}."}, //$NON-NLS-1$
		{ "SpecifyDBHostError", "Entrez un nom d'h\u00f4te de base de donn\u00e9es sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "SpecifyDBNameError", "Entrez un nom de base de donn\u00e9es conforme aux r\u00e8gles de d\u00e9nomination DB2 pour {0}."}, //$NON-NLS-1$
		{ "SpecifyDBPortError", "Entrez un num\u00e9ro de port de base de donn\u00e9es pour : {0}."}, //$NON-NLS-1$
		{ "SpecifyDBSchemaError", "Entrez un nom de base de donn\u00e9es conforme aux r\u00e8gles de d\u00e9nomination DB2 pour {0}."}, //$NON-NLS-1$
		{ "SpecifyDirError",  "Entrez un nom de r\u00e9pertoire sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "SpecifyHostAuthPWError", "Entrez un mot de passe d'authentification h\u00f4te sans espaces pour : {0}."},
		{ "SpecifyHostnameError", "Entrez un nom d'h\u00f4te ou une adresse IP sans espaces pour : {0}."},
		{ "SpecifyLclDBError", "S\u00e9lectionnez la base de donn\u00e9es locale que le produit doit utiliser avec le sch\u00e9ma de base de donn\u00e9es."},
		{ "SpecifyOSGrpError", "Entrez, sans espaces, un groupe d'utilisateurs de SE pour : {0}."},
		{ "SpecifyPortError", "Entrez un num\u00e9ro de port sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "SpecifySizeError", "Entrez une taille sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "DuplicatePortError", "Le port du serveur de donn\u00e9es et le port du serveur d'unit\u00e9s ne peuvent pas \u00eatre identiques. Entrez un port diff\u00e9rent pour l'un des serveurs."}, //$NON-NLS-1$
		{ "DuplicateAgtPort", "Le port {0} ne doit pas \u00eatre identique \u00e0 celui du serveur de donn\u00e9es ou d'unit\u00e9s. Indiquez un port diff\u00e9rent."}, //$NON-NLS-1$
		{ "SpecifySvcNameError", "Entrez un nom de service sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "SpecifyUserIDError", "Entrez un ID utilisateur sans espaces pour : {0}."}, //$NON-NLS-1$
		{ "SpecifyUserPWError", "Entrez un mot de passe sans espaces pour : {0}."}, //$NON-NLS-1$
			
		{ "HostnameCharacterError", "Les caract\u00e8res de soulignement (_) ne sont pas pris en charge dans le nom d'h\u00f4te.  " +
                                "Veuillez  renommer le nom d'h\u00f4te avant de continuer."}, //$NON-NLS-1$
		{ "FullyQualifiedHostnameError", "Entrez un nom d'h\u00f4te ou une adresse IP enti\u00e8rement qualifi\u00e9s."}, //$NON-NLS-1$
		{ "InvalidDBDriverError", "Le fichier {0} n'est pas le pilote de base de donn\u00e9es appropri\u00e9."}, //$NON-NLS-1$
		{ "InvalidDBUsrIDPWError", "Echec de la connexion \u00e0 la base de donn\u00e9es avec l'ID utilisateur et le mot de passe fournis.\n" + 
                                "V\u00e9rifiez que les informations indiqu\u00e9es sont correctes."}, //$NON-NLS-1$
		{ "InvalidNASUsrIDPWError", "Echec de la connexion au serveur de fichiers NAS avec l'ID utilisateur et le mot de passe fournis.\n" + 
                                "V\u00e9rifiez que les informations indiqu\u00e9es sont correctes."}, 
		{ "InvalidOSGrpError", "Le groupe d'utilisateurs de SE \"{0}\" pour {1} n'existe pas sur le syst\u00e8me."},
		{ "InvalidPortFormatError", "Entrez un nombre entier pour le port {0}."}, 
		{ "InvalidPortRangeError", "Entrez un num\u00e9ro de port (nombre entier) compris entre 0 et 65535 pour {0}."}, 
		{ "InvalidRegPWError", "Le mot de passe d'enregistrement associ\u00e9 \u00e0 {0} est incorrect."}, 
		{ "InvalidRmtDBInfoError", "Echec de la connexion \u00e0 la base de donn\u00e9es \u00e9loign\u00e9e avec les informations fournies.\n" +
                                "V\u00e9rifiez que les informations indiqu\u00e9es sont correctes."}, 
	    { "InvalidSchemaError", "Les informations indiqu\u00e9es " +
                                "pour la base de donn\u00e9es \u00e9loign\u00e9e sont incorrecte.\n\n" + 
                                "\tException intercept\u00e9e : {0} \n\n" + 
                                "V\u00e9rifiez l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es ainsi que les informations sur la base de donn\u00e9es \u00e9loign\u00e9e."}, 
		{ "InvalidSizeFormatError", "Entrez un nombre entier pour la taille {0}."},
		{ "InvalidUserIDError", "L'ID utilisateur {0} n'existe pas sur le syst\u00e8me."}, 
		{ "InvalidUserPWError", "Le mot de passe ne correspond pas \u00e0 l'ID utilisateur {0} sur le syst\u00e8me."}, 

		{ "AMRMPasswordError", "Echec de la validation du mot de passe du gestionnaire d'agents et du gestionnaire de ressources pour le service " + 
                                "de l'agent commun.\n\n\tException intercept\u00e9e : {0}  \n\n" + 
                                "V\u00e9rifiez que les informations indiqu\u00e9es " +
                                "sont correctes et que le gestionnaire d'agents est actif. " +
                                "Veuillez v\u00e9rifier le nom de l'h\u00f4te, le num\u00e9ro de port, l'ID utilisateur et le mot de passe."}, 
		{ "CAPasswordError", "Echec de la validation du mot de passe d'enregistrement de l'agent commun pour le service " +
                                "de l'agent commun.\n\n\tException intercept\u00e9e : {0}  \n\n" +
                                "V\u00e9rifiez que les informations indiqu\u00e9es " +
                                "sont correctes et que le gestionnaire d'agents est actif."}, 
		{ "ContainerDirNotFound", "Le r\u00e9pertoire du conteneur de base de donn\u00e9es est introuvable sur le syst\u00e8me pour l'espace table.  " +
	                                "S\u00e9lectionnez Installation personnalis\u00e9e et indiquez les informations sur le conteneur de l'espace table."}, 
	    { "CreateUserIDError", "Echec de la cr\u00e9ation du compte utilisateur {0} sur le syst\u00e8me pour {1}."},
	    { "DBConnectionCheckFailed", "Impossible d'\u00e9tablir la connexion \u00e0 la base de donn\u00e9es sur l'h\u00f4te {0}.  V\u00e9rifiez que l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es sont corrects."},
	    { "DBConnectionCheckError", "Impossible d'\u00e9tablir la connexion \u00e0 la base de donn\u00e9es sur l'h\u00f4te {0}." + 
	                                "  \n\n" + 
	                                "\tException intercept\u00e9e : {1}.  " + 
	                                "\n\n" + 
	                                "Quittez imm\u00e9diatement le programme d'installation et signalez l'incident au centre de support IBM."},
	    { "DBConnectionCloseError", "Echec de la fermeture de la connexion \u00e0 la base de donn\u00e9es sur l'h\u00f4te {0}." + 
	                                "  \n\n" + 
	                                "\tException intercept\u00e9e : {1}.  " + 
	                                "\n\n" + 
	                                "Quittez imm\u00e9diatement le programme d'installation et signalez l'incident au centre de support IBM."},
		{ "DBConnectionOpenError", "Echec de l'ouverture de la connexion \u00e0 la base de donn\u00e9es sur l'h\u00f4te {0}." + 
	                                "  \n\n" + 
	                                "\tException intercept\u00e9e : {1}.  " + 
	                                "\n\n" + 
	                                "Quittez imm\u00e9diatement le programme d'installation et signalez l'incident au centre de support IBM."},
		{ "DBNameAlreadyExisted", "Le nom de base de donn\u00e9es indiqu\u00e9 ({0}) existe " +
                                "d\u00e9j\u00e0 dans la liste des bases de donn\u00e9es locales.  " +
                                "Entrez un nouveau nom de base de donn\u00e9es."},
	    { "DirectoryNotFoundError", "Le r\u00e9pertoire {0} n'existe pas."},
	    { "ExceptionError", "Exception intercept\u00e9e : {0}"}, 
	    { "FileNotFoundError", "Le fichier {0} n'existe pas."},
	    { "GetSecurityRolesError", 
	        "Echec de l'extraction des informations sur les r\u00f4les li\u00e9s \u00e0 la s\u00e9curit\u00e9 dans le " + 
            "r\u00e9f\u00e9rentiel de base de donn\u00e9es. \n\n\tException intercept\u00e9e : {0}.  " +
            "\n\n" +  
            "Quittez imm\u00e9diatement le programme d'installation et signalez l'incident " + 
            "au centre de support IBM."},
	    { "NonWritableDirError", "Le r\u00e9pertoire {0} n'est pas inscriptible."},
	    { "NoUniqueDBNameFound", "Erreur d'extraction de {0} comme nom de base de donn\u00e9es unique."},
	    { "PortNotAvailable", "Le port {0} est indisponible.  Entrez un nouveau port pour {1}."},
	    { "ProductNotRunningError", "{0} est inactif sur {1}, port {2}." + 
	                                "  V\u00e9rifiez que les informations indiqu\u00e9es " + 
	                                "sont correctes et que {3} est actif."},
	    { "SchemaAlreadyExisted", "Le sch\u00e9ma indiqu\u00e9 ({0}) existe " +
	                                "d\u00e9j\u00e0 dans la base de donn\u00e9es.  " +
	                                "Entrez un nouveau nom de sch\u00e9ma."},
	    { "SchemaNotExisted", "Le sch\u00e9ma indiqu\u00e9 ({0}) n'existe pas " +
	                                "dans la base de donn\u00e9es.  " + 
	                                "Entrez un nom de sch\u00e9ma existant."},
	    { "ProductNotAMRegistered", "Le serveur n'est pas enregistr\u00e9 aupr\u00e8s du gestionnaire d'agents. Commencez par proc\u00e9der \u00e0 cet enregistrement. Pour plus d'informations, consultez le guide d'installation du produit."}, 
	 	{ "TPCProdInstallSelError", "S\u00e9lectionnez le ou les produits \u00e0 installer sur l'ordinateur local ou \u00e9loign\u00e9." },
	    { "TPCProdUninstallSelError", "S\u00e9lectionnez le ou les produits \u00e0 d\u00e9sinstaller de l'ordinateur local." },
	    
	    { "NoValidLocalDBFound", "Aucune base de donn\u00e9es locale valide n'a \u00e9t\u00e9 " +
                                "trouv\u00e9e sur le syst\u00e8me pour installer le serveur de donn\u00e9es (ou le serveur d'unit\u00e9s) ou " +
                                "pour cr\u00e9er le sch\u00e9ma de base de donn\u00e9es. " +
                                "\n\n" + 
                                "En mode Installation personnalis\u00e9e avec une base de donn\u00e9es locale, " + 
                                "v\u00e9rifiez que {0} (version {1} au minimum) est install\u00e9 et que l'ID utilisateur et le mot de passe de l'" + 
                                "administrateur de base de donn\u00e9es sont corrects. " +
                                "\n\n" + 
                                "En mode Installation personnalis\u00e9e avec une base de donn\u00e9es \u00e9loign\u00e9e, " +
                                "v\u00e9rifiez que ces m\u00eames conditions sont remplies."}, //$NON-NLS-1$
        { "DwnlvlLocalDBFound", "D\u00e9tection d'une version ant\u00e9rieure ({0}) de {1} sur l'ordinateur local.  " +
                                "Une version minimale du produit ({2}) est requise pour installer le " + 
                                "serveur de donn\u00e9es (ou le serveur d'unit\u00e9s) ou pour cr\u00e9er le sch\u00e9ma de base de donn\u00e9es. " +
                                "\n\n" + 
                                "En mode Installation normale ou personnalis\u00e9e avec une base de donn\u00e9es locale, " + 
                                "v\u00e9rifiez que la version prise en charge du logiciel de base de donn\u00e9es est install\u00e9e. " +
                                "\n\n" + 
                                "En mode Installation personnalis\u00e9e avec une base de donn\u00e9es \u00e9loign\u00e9e, " +
                                "v\u00e9rifiez que ces m\u00eames conditions sont remplies."}, //$NON-NLS-1$
        { "GetLocalDBSftwrError", "Echec de l'extraction des informations sur le logiciel de base de donn\u00e9es sur l'ordinateur local " +
                                "pour installer le serveur de donn\u00e9es (ou le serveur d'unit\u00e9s) ou pour cr\u00e9er le " + 
                                "sch\u00e9ma de base de donn\u00e9es. " +
                                "\n\n" + 
                                "\tException intercept\u00e9e : {0}.  " +
                                "\n\n" + 
                                "Si vous souhaitez utiliser une base de donn\u00e9es locale, v\u00e9rifiez que {1} (version {2} au minimum) " + 
                                "est install\u00e9 et que l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es sont corrects. " +
                                "\n\n"+ 
                                "Si vous souhaitez utiliser une base de donn\u00e9es \u00e9loign\u00e9e, vous pouvez ignorer " +
                                "ce message en toute s\u00e9curit\u00e9."}, //$NON-NLS-1$
        { "NoValid97FPLevelFound", 
            "Tivoli Storage Productivity Centerne prend pas en charge le groupe de correctifs 1 DB2 9.7 ou le " +
                        "groupe de correctifs 2.\n Si vous utilisez DB2 9.7, utilisez DB2 9.7 sans groupe de correctifs, " +
                        "livr\u00e9 avec Tivoli Storage Productivity Center. "}, //$NON-NLS-1$
	    { "LocalDBNotFound", "Echec de l'extraction d'une liste de bases de donn\u00e9es sur l'ordinateur local. " +
                                "\n\n" + 
                                "\tException intercept\u00e9e : {0}  " + 
                                "\n\n" + 
                                "Si vous souhaitez cr\u00e9er un sch\u00e9ma de base de donn\u00e9es sur l'ordinateur local, " +
                                "v\u00e9rifiez que l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es sont corrects. " +
                                "\n\n" + 
                                "Si vous souhaitez cr\u00e9er un sch\u00e9ma de base de donn\u00e9es sur un ordinateur " +
                                "\u00e9loign\u00e9, vous pouvez ignorer ce message en toute s\u00e9curit\u00e9."}, //$NON-NLS-1$
	    { "LocalDBSchmNotFound", "Echec de l'extraction d'une liste de sch\u00e9mas de base de donn\u00e9es sur l'ordinateur local. " +
		                        "\n\n" + 
		                        "\tException intercept\u00e9e : {0}  " + 
		                        "\n\n" + 
		                        "Si vous souhaitez utiliser un sch\u00e9ma de base de donn\u00e9es existant sur l'ordinateur local, " +
		                        "v\u00e9rifiez que l'ID utilisateur et le mot de passe de l'administrateur de base de donn\u00e9es sont corrects. " +
		                        "\n\n" + 
		                        "Si vous souhaitez utiliser un sch\u00e9ma de base de donn\u00e9es existant sur un ordinateur " +
		                        "\u00e9loign\u00e9, vous pouvez ignorer ce message en toute s\u00e9curit\u00e9."}, //$NON-NLS-1$
	
	    { "SummaryPanelErrorComp", "Des erreurs se sont produites lors de l'installation des composants ci-dessous." }, //$NON-NLS-1$
	    
	     
	    { "guidCheckError1","Un GUID 0xFFFFFFFFFFFFFFFFFFFFFFFFFF incorrect a \u00e9t\u00e9 trouv\u00e9, veuillez le d\u00e9sinstaller." }, //$NON-NLS-1$
	    { "guidCheckError2","Impossible de lire le GUID, veuillez v\u00e9rifier son journal d'installation." }, //$NON-NLS-1$
	    
	    { "StartingServer", "D\u00e9marrage du serveur..."}, //$NON-NLS-1$
	    { "StoppingServer", "Arr\u00eat du serveur..."}, //$NON-NLS-1$
	    
	    {"AgentPasswordValidated", "Le mot de passe de l'agent a \u00e9t\u00e9 valid\u00e9"}, //$NON-NLS-1$
	    {"AgentPassValidatedUsingLegacy", "Le mot de passe de l'agent a \u00e9t\u00e9 valid\u00e9 \u00e0 l'aide des donn\u00e9es existantes"}, //$NON-NLS-1$
	    {"AgentPassValidationFail", "Echec de la validation du mot de passe de l'agent"}, //$NON-NLS-1$
	    {"RMPassValidated", "Le mot de passe du gestionnaire de ressources a \u00e9t\u00e9 valid\u00e9"}, //$NON-NLS-1$
	    {"RMPassValidatedUsingLegacy", "Le mot de passe du gestionnaire de ressources a \u00e9t\u00e9 valid\u00e9 \u00e0 l'aide des donn\u00e9es existantes"}, //$NON-NLS-1$
	    {"RMPassValidationFail", "Echec de la validation du mot de passe du gestionnaire de ressources"}, //$NON-NLS-1$
	    {"CASValidationSuccess", "Le service de l'agent commun a \u00e9t\u00e9 valid\u00e9"}, //$NON-NLS-1$
	    {"CASValidationFail", "Echec de la validation du service de l'agent commun"}, //$NON-NLS-1$
	    {"CannotContactAM", "Impossible de prendre contact avec le gestionnaire d'agents"}, //$NON-NLS-1$
	    
	    {"WASLocatonMessage", "Le r\u00e9pertoire {0} doit exister pour permettre l'installation du serveur d'unit\u00e9s. " +
                               "Enlevez le r\u00e9pertoire, puis cliquez sur \"Suivant\" pour continuer."},
	    {"WASProfileSuccess", "Le profil de serveur d'unit\u00e9s a \u00e9t\u00e9 cr\u00e9\u00e9."}, //$NON-NLS-1$
	    {"WASProfileError", "WebSphere Application Server n'a pas pu cr\u00e9er le profil de serveur d'unit\u00e9s."}, //$NON-NLS-1$
	    {"WASCreateProfile", "WebSphere Application Server est en train de cr\u00e9er le profil de serveur d'unit\u00e9s."}, //$NON-NLS-1$
	    {"NoDirPermTitle", "Aucun droit"}, //$NON-NLS-1$ 
	    {"NoDirPermission", "L'utilisateur {0} ne dispose d'aucun droit de lecture, d'\u00e9criture ou d'ex\u00e9cution sur le r\u00e9pertoire {1}."}, //$NON-NLS-1$
	    {"InstallLocationNotEmpty", "L'emplacement {0} indiqu\u00e9 pour la nouvelle installation de {1} n'est pas vide."}, //$NON-NLS-1$
	    {"VerifyTSRMServiceExistence", "V\u00e9rification de l'existence du service \"{0}\" sur le syst\u00e8me..."}, //$NON-NLS-1$
        {"TSRMsrvServiceNotDetected", "Le service \"{0}\" n'est pas install\u00e9 sur le syst\u00e8me"}, //$NON-NLS-1$
        {"TSRMsrvServiceExist", "Le service \"{0}\" existe d\u00e9j\u00e0 sur le syst\u00e8me."}, //$NON-NLS-1$
        {"TSRMsrvServiceExist.Title", "V\u00e9rification du service"}, //$NON-NLS-1$
	    {"VerifyTSRMUserExistence", "V\u00e9rification de l'existence du compte utilisateur {0} sur le syst\u00e8me..."}, //$NON-NLS-1$
        {"TSRMsrvUserNotExist", "Le compte utilisateur \"{0}\" n'existe pas sur le syst\u00e8me."}, //$NON-NLS-1$
        {"TSRMsrvUserExist", "Le compte utilisateur \"{0}\" existe d\u00e9j\u00e0 sur le syst\u00e8me."}, //$NON-NLS-1$
	    {"TSRMsrvUserExist.Title", "V\u00e9rification de l'utilisateur"}, //$NON-NLS-1$
	    {"SubagentLocation.Title", "Emplacement du sous-agent"}, //$NON-NLS-1$
	    {"DB2IsNotRunning", "La poursuite de l'installation n\u00e9cessite que le gestionnaire de base de donn\u00e9es DB2 soit actif.\n\n" +
                             "Assurez-vous d'avoir une instance DB2 active avant de continuer l'installation."}, //$NON-NLS-1$
        {"DB2IsNotRunning.Title", "Processus DB2"}, //$NON-NLS-1$
        
	    {"DB2RemoteMustBeRunning", "L'installation du sch\u00e9ma de base de donn\u00e9es n\u00e9cessite que le gestionnaire de base de donn\u00e9es DB2 " +
                                    "\u00e9loign\u00e9 soit actif.\n\n" +
                                    "Assurez-vous d'avoir une instance DB2 \u00e9loign\u00e9e active avant de continuer l'installation."}, //$NON-NLS-1$ 
        
        {"DB2RunningVerifyFailed", "En tentant de v\u00e9rifier que le gestionnaire de base de donn\u00e9es DB2 est actif, une erreur a \u00e9t\u00e9 d\u00e9tect\u00e9e :\n\n {0}"}, //$NON-NLS-1$
        {"DB2IsRunning", "Le gestionnaire de base de donn\u00e9es DB2 est actif."}, //$NON-NLS-1$
        {"ServerNotRunningAtUpgrade", "{0}, install\u00e9 \u00e0 l'emplacement {1} sur le port {2}, n'est pas actif. \n\nD\u00e9marrez {0} afin de poursuivre la mise \u00e0 niveau de {3}."}, //$NON-NLS-1$ 
        {"ServerNotRunningAtUninstall", "{0}, install\u00e9 \u00e0 l'emplacement {1} sur le port {2}, n'est pas actif. \n\nD\u00e9marrez {0} afin de poursuivre la d\u00e9sinstallation de {3}."}, //$NON-NLS-1$
        {"DB2ProfileLinuxMissing", "Assurez-vous de r\u00e9f\u00e9rencer db2profile avant d'appeler le programme d'installation.\nExemple : . ~db2inst1/sqllib/db2profile"}, //$NON-NLS-1$
        {"DB2ProfileWinMissing", "Assurez-vous d'appeler le programme d'installation dans l'environnement DB2 appropri\u00e9."}, //$NON-NLS-1$
        {"StartVerifyDB2IsRunning", "V\u00e9rification de l'ex\u00e9cution de DB2..."}, //$NON-NLS-1$
        {"StartVerifyCAIsRunning", "V\u00e9rification de l'ex\u00e9cution de {0}, install\u00e9 \u00e0 l'emplacement {1} sur le port {2}..."}, //$NON-NLS-1$
        {"StartVerifyServerIsRunning", "V\u00e9rification que {0} {1} est \u00e0 l'\u00e9coute sur le port {2}..."}, //$NON-NLS-1$
        {"ProcIsRunning", "{0} est en cours d'ex\u00e9cution."}, //$NON-NLS-1$
        {"NewInstallCleanUpAction", "Veillez \u00e0 faire le m\u00e9nage sur votre syst\u00e8me avant de commencer l'installation."}, //$NON-NLS-1$
        {"fileAccess","Impossible de d\u00e9sinstaller le composant <b>{0} :</b>" +
                      "<BR><b>Cause :</b> Le fichier {1} est en cours d'utilisation." +
                      "<BR>Assurez-vous que le composant est arr\u00eat\u00e9, " +
                      "puis cliquez sur Suivant pour continuer."},
        {"fileAccess2","Impossible de mettre \u00e0 niveau le composant <b>{0} :</b>" +
                       "<BR><b>Cause :</b> Le fichier {1} est en cours d'utilisation." +
                       "<BR>Assurez-vous que le composant est arr\u00eat\u00e9, " +
                       "puis cliquez sur Suivant pour continuer."},
	    {"portCheck","Impossible de d\u00e9sinstaller le composant <b>{0} :</b>" +
                      "<BR><b>Cause :</b> Le port {1} est en cours d'utilisation." +
                      "<BR>Assurez-vous que le composant est arr\u00eat\u00e9, " +
                     "puis cliquez sur Suivant pour continuer."},
        {"portCheck2","Impossible de mettre \u00e0 niveau le composant <b>{0} :</b>" +
                       "<BR><b>Cause :</b> Le port {1} est en cours d'utilisation." +
                       "<BR>Assurez-vous que le composant est arr\u00eat\u00e9, " +
                       "puis cliquez sur Suivant pour continuer."},
        {"UninstallValidationCheck","Sachez que le contr\u00f4le de validation de la d\u00e9sinstallation " +
                                    "peut prendre plusieurs minutes apr\u00e8s que vous ayez cliqu\u00e9 sur D\u00e9sinstaller."},
        {"LibraryLoadFail", "Echec du chargement des biblioth\u00e8ques. L'installation ne peut pas " +
                             "se poursuivre ; recherchez dans le fichier journal \"{0}\" la cause de cet incident."},
        {"LibraryLoadTitle", "Erreur au chargement de la biblioth\u00e8que"}, //$NON-NLS-1$
        {"Error", "Erreur"}, //$NON-NLS-1$
        {"NoAdminAuthTitle", "Aucun droit d'administration"}, //$NON-NLS-1$
        {"NoAdminAuthority", "Pour effectuer l'installation, vous devez \u00eatre dot\u00e9 " +
                              "de droits d'administration"}, //$NON-NLS-1$
        {"NoLogOnSvcTitle", "Aucun droit d'ouvrir une session en tant que service"}, //$NON-NLS-1$
        {"NoLogOnAsService", "L'utilisateur \"{0}\" ne dispose pas des droits " +
                              "\"Ouvrir une session en tant que service\"."}, //$NON-NLS-1$
        {"NoLicenseError", "La licence n\u00e9cessaire \u00e0 l'installation " +
                            "du serveur de donn\u00e9es ou d'unit\u00e9s est manquante ; " +
                            "veuillez prendre contact avec le Service d'assistance IBM."}, //$NON-NLS-1$
        {"UpgradeLicenseRestart", "Red\u00e9marrez les serveurs TCP de donn\u00e9es et d'unit\u00e9 une fois la mise \u00e0 niveau " +
                                  "de la licence TPC termin\u00e9e."}, //$NON-NLS-1$
        {"clickNext", "Cliquez sur Suivant pour continuer."}, //$NON-NLS-1$
        {"GET_RMTHOSTLIST", "Extraction de la liste des agents communs du gestionnaire d'agents." }, //$NON-NLS-1$
        {"FAIL_GET_RMTHOSTLIST", "Echec d'extraction de la liste des agents communs du gestionnaire d'agents." }, //$NON-NLS-1$
        {"SolarisNonGlobalZone", "Installation impossible dans une zone non globale." }, //$NON-NLS-1$
        {"SolarisGlobalZoneCheck", "Contr\u00f4le de zone Solaris" }, //$NON-NLS-1$
        {"SolarisZoneAdmException", "Erreur lors de l'ex\u00e9cution de la commande \"zoneadm\"." }, //$NON-NLS-1$
        {"InvalidCharInUserIDError","Le nom d'utilisateur {0} ne peut pas contenir " + 
            "les caract\u00e8res sp\u00e9ciaux suivants : {1}."}, //$NON-NLS-1$
        {"InvalidCharInPasswdError", "Le mot de passe {0} ne peut pas contenir les " +
              "caract\u00e8res sp\u00e9ciaux suivants : {1}."}, //$NON-NLS-1$
        {"NoTPCCompPlatformSupported",
              "La plateforme en cours n'est pas prise en charge par les composants de {0}."}, //$NON-NLS-1$
        {"CompNotPlatfSupported", "La plateforme en cours n'est pas prise en charge par {0}."},
        {"ContainerDirError", "Le r\u00e9pertoire {1} du conteneur {0} est utilis\u00e9. S\u00e9lectionnez un autre r\u00e9pertoire."}, //$NON-NLS-1$
        {"LogDirError", "Le r\u00e9pertoire de journalisation {0} est utilis\u00e9. S\u00e9lectionnez un autre r\u00e9pertoire."}, //$NON-NLS-1$
        {"ContainerDirErrorTyp",   "Le r\u00e9pertoire de conteneur {0} est utilis\u00e9. " +   
            "Videz ce r\u00e9pertoire ou choisissez un emplacement diff\u00e9rent en suivant " +
            "la proc\u00e9dure d'installation personnalis\u00e9e."},   //$NON-NLS-1$
        {"DBSchmCreatePanel.InvalidBigDirSizeRangeError", "Entrez une taille sup\u00e9rieure ou \u00e9gale \u00e0 350 Mo pour {0}."},
        {"CAServiceExists", "Le service d'agent commun {0} existe d\u00e9j\u00e0. Nettoyez votre registre, ou s\u00e9lectionnez un autre nom de service \u00e0 l'aide de l'installation personnalis\u00e9e en cliquant sur le bouton Informations sur les services Windows de l'\u00e9cran S\u00e9lection d'un agent commun."},  
        {"CAServiceExistsSilent", "Le service d'agent commun {0} existe d\u00e9j\u00e0. Nettoyez votre registre et recommencez l'installation."}, 
        {"CAServiceCheckTitle", "V\u00e9rification du service d'agent commun."},
        {"InvalidCharsInPath", "Le chemin d'installation \"{1}\" contient les caract\u00e8res incorrects \"{0}\"."},
        {"HostAuthError1", "Impossible de valider le mot de passe d'authentification.\n{0}"},
        {"HostAuthError2", "Impossible de valider le mot de passe d'authentification.\nV\u00e9rifiez que le serveur d'unit\u00e9s est en cours d'ex\u00e9cution."},
        {"DriveError", "Format incorrect pour l'unit\u00e9 de base de donn\u00e9es. Exemple : \"C:\" "},
        {"MasterImageUpgradeError", "Impossible d'effectuer la mise \u00e0 niveau en utilisant l'installation \u00e0 partir d'une image principale. S\u00e9lectionnez une autre option d'installation."},
        {"AMRegisterRequired", "Agent Manager.Registration est requis. V\u00e9rifiez que l'option d'enregistrement du gestionnaire d'agents est correctement d\u00e9finie."},
	    {"",""},
        {"",""},
        {"",""},
        {"",""},
        /**
         * Variables used strictly within the DB Table Space panel
         * data display (ie: Table = new String[][]{...}
         **/
        { "ASTManagedLabel", "Stockage automatique "},
        { "TempUserLabel", "Utilisateur temporaire "},
        { "DBPathLabel", "Unit\u00e9 de base de donn\u00e9es"},
        { "AgentInstallandRAMDisabeldonIPv6Only", "L'installation et l'enregistrement des agents aupr\u00e8s d'Agent Manager ont " +
                "\u00e9t\u00e9 d\u00e9sactiv\u00e9es car TPC n'a d\u00e9tect\u00e9 aucune adresse IPv4."},
        { "AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Installation des agents"},
        { "SpecifyAHostNameOrAnIPv4Address", "Le protocole IPv6 n'est pas pris en charge pour la communication avec Agent Manager. " +
                "Indiquez soit une adresse IPv4, soit un nom d'h\u00f4te qui puisse \u00eatre r\u00e9solu en adresse IPv4."},
        { "AgentInstallDisabeldonIPv6OnlyInterfaces", "Aucune adresse IPv4 convenable n'est utilisable pour la communication de " +
                "l'agent. Assurez-vous que l'interface r\u00e9seau li\u00e9e au nom du serveur dispose bien d'une adresse IPv4 configur\u00e9e."},
        { "WrongIPv6Format", "Mauvais format IPv6. Indiquez une adresse IPv6 valide."},
        { "IPv4CannotBeFound", "Pour pouvoir communiquer avec les serveurs, les agents ont besoin d'une adresse IPv4 ou d'un " +
                "nom d'h\u00f4te qui puisse \u00eatre r\u00e9solu en adresse IPv4. Impossible de d\u00e9terminer l'adresse IPv4 correspondant \u00e0 " +
                "l'adresse IPv6 {0} qui est sp\u00e9cifi\u00e9e."},
        { "IPv4CannotBeFound_2", "Pour pouvoir communiquer avec les serveurs, les agents ont besoin d'une adresse IPv4 ou d'un " +
                "nom d'h\u00f4te qui puisse \u00eatre r\u00e9solu en adresse IPv4. Impossible de d\u00e9terminer l'adresse IPv4 correspondant au " +
                "nom d'h\u00f4te {0} qui est sp\u00e9cifi\u00e9."},
        { "DB2V9RequiredForIPv6OnlySystem", "La version {0} ({1}) est install\u00e9e sur l'ordinateur local. Sur les syst\u00e8mes exclusivement IPv6, " +
                "le produit requiert une version minimale ({2}) pour l'installation du Serveur de donn\u00e9es, du serveur d'unit\u00e9s, " +
                "ou la cr\u00e9ation du sch\u00e9ma de base de donn\u00e9es.  " +
                "\n\n" + 
                "En mode Installation normale ou personnalis\u00e9e avec une base de donn\u00e9es locale, " + 
                "v\u00e9rifiez que la version prise en charge du logiciel de base de donn\u00e9es est install\u00e9e. " +
                "\n\n" + 
                "En mode Installation personnalis\u00e9e avec une base de donn\u00e9es \u00e9loign\u00e9e, " +
                "v\u00e9rifiez que ces m\u00eames conditions sont remplies."}, //$NON-NLS-1$
        { "patchLocFound", "<b>Le programme d'installation a d\u00e9tect\u00e9 les emplacements suivants de modules de correction :</b>" +
                "<BR><BR>" +
                "{0}" +
                "Remarque ! Les emplacements de modules de correction seront supprim\u00e9s au cours de la mise \u00e0 niveau.<br>" +
                "Si vous n'\u00eates pas d'accord, quittez l'installation. Pour poursuivre la mise \u00e0 niveau, " +        
                "cliquez sur Suivant."}, //$NON-NLS-1$
        { "IPv6FormatWithZoneInfoNotAccepted", "Les adresses IPv6 de format <address>%<ID_zone> ne sont pas accept\u00e9es. " +
                "Merci de sp\u00e9cifier soir une adresse IPv6 sans identification de zone, soit un nom d'h\u00f4te."}, //$NON-NLS-1$
        { "ServerNameforAgents", "Nom du serveur pour les agents"}, //$NON-NLS-1$
        { "AnIPv4MustBeChosen", "L'installation ne pourra se poursuivre que si une adresse IPv4 est sp\u00e9cifi\u00e9e " +
                "pour la communication de l'agent avec le serveur !"}, //$NON-NLS-1$
        { "AnIPv4MustBeChosen_silent", "Dans le fichier de r\u00e9ponses, donnez l'une des valeurs indiqu\u00e9es ci-dessus aux " +
                "variables varDataSrvNameForAgent et varDevSrvNameForAgent !"},  //$NON-NLS-1$
        { "SocketExceptionConnectingToDataServer", "Impossible de cr\u00e9er le socket de communication vers l'adresse {0}, port {1}, " +
                "en raison de l'exception suivante :\n{2}.\nV\u00e9rifiez que le nom indiqu\u00e9 pour le serveur de donn\u00e9es est correct."},  //$NON-NLS-1$
        { "SocketExceptionConnectingToDeviceServer", "Impossible de cr\u00e9er le socket de communication vers l'adresse {0}, port {1}, " +
            "en raison de l'exception suivante :\n{2}.\nV\u00e9rifiez que le nom indiqu\u00e9 pour le serveur d'unit\u00e9s est correct."},  //$NON-NLS-1$
        { "ServerDataAgentComunicationIPv4", "La communication entre le serveur de donn\u00e9es et les agents de donn\u00e9es ne peut " +
            "s'effectuer que via le protocole IPv4. Au lieu de l'adresse {1} sp\u00e9cifi\u00e9e, ce sera l'adresse {0} qui " +
            "sera utilis\u00e9e ; il s'agit d'une adresse IPv6 ou d'un nom d'h\u00f4te pouvant \u00eatre r\u00e9solu en adresse IPv6."},  //$NON-NLS-1$
        { "ServerFabricAgentComunicationIPv4", "La communication entre le serveur d'unit\u00e9s et les agents de matrice ne peut " +
            "s'effectuer que via le protocole IPv4. Au lieu de l'adresse {1} sp\u00e9cifi\u00e9e, ce sera l'adresse {0} qui " +
            "sera utilis\u00e9e ; il s'agit d'une adresse IPv6 ou d'un nom d'h\u00f4te pouvant \u00eatre r\u00e9solu en adresse IPv6."},  //$NON-NLS-1$
        { "ServerAgentsComunicationIPv4", "La communication entre les serveurs et les agents ne peut s'effectuer que via IPv4. "+
            "Au lieu de l'adresse {1} sp\u00e9cifi\u00e9e, ce sera l'adresse {0} qui sera utilis\u00e9e ; il s'agit d'une adresse IPv6 " + 
            "ou d'un nom d'h\u00f4te pouvant \u00eatre r\u00e9solu en adresse IPv6."},  //$NON-NLS-1$ 
        { "ServerAgentsComunicationIPv4_2",     
                      "La communication entre les serveurs et les agents ne peut s'effectuer que via le protocole IPv4.\n" + 
                      "Le nom d'h\u00f4te {0} sp\u00e9cifi\u00e9 est une adresse IPv6 ou un nom d'h\u00f4te dont la r\u00e9solution d\u00e9bouche sur une adresse IPv6. \n" + 
                      "S\u00e9lectionnez dans la liste une adresse IPv4 ou un nom d'h\u00f4te pouvant \u00eatre utilis\u00e9s pour la communication entre les serveurs et les agents."},  //$NON-NLS-1$
        { "ServerDataAgentComunicationIPv4_2", 
                      "La communication entre le serveur de donn\u00e9es et les agents de donn\u00e9es ne peut s'effectuer que via le protocole IPv4.\n" + 
                      "Le nom d'h\u00f4te {0} sp\u00e9cifi\u00e9 est une adresse IPv6 ou un nom d'h\u00f4te dont la r\u00e9solution d\u00e9bouche sur une adresse IPv6. \n" + 
                      "S\u00e9lectionnez dans la liste une adresse IPv4 ou un nom d'h\u00f4te pouvant \u00eatre utilis\u00e9s pour la communication entre le serveur et les agents."},  //$NON-NLS-1$
        { "ServerFabricAgentComunicationIPv4_2", 
                      "La communication entre le serveur d'unit\u00e9s et les agents de matrice ne peut s'effectuer que via le protocole IPv4.\n" + 
                      "Le nom d'h\u00f4te {0} sp\u00e9cifi\u00e9 est une adresse IPv6 ou un nom d'h\u00f4te dont la r\u00e9solution d\u00e9bouche sur une adresse IPv6. \n" + 
                      "S\u00e9lectionnez dans la liste une adresse IPv4 ou un nom d'h\u00f4te pouvant \u00eatre utilis\u00e9s pour la communication entre le serveur et les agents."},  //$NON-NLS-1$
        
        {"InvalidDomainIDError", "Le compte de domaine {0} est introuvable."}, //$NON-NLS-1$
	    {"TIPNewInfoHdr", "Tivoli Integrated Portal (TIP)"}, //$NON-NLS-1$
	    {"TIPNewInfoDesc", "TIP fournit \u00e0 TPC des fonctions d'authentification de connexion unique, de lancement d'autres applications en contexte et d'affichage de rapports \u00e0 partir de Tivoli Common Reporting.  S\u00e9lectionnez une installation TIP existante devant \u00eatre utilis\u00e9e avec TPC ou sp\u00e9cifiez le r\u00e9pertoire d'installation de TIP."}, //$NON-NLS-1$
	    {"UseLocalTIP", "R\u00e9utiliser une installation TIP existante"}, //$NON-NLS-1$
	    {"CreateLocalTIP", "Sp\u00e9cifier l'emplacement d'installation TIP"}, //$NON-NLS-1$
	    {"TIPUserIDLabel", "ID administrateur TIP"}, //$NON-NLS-1$
	    {"ConfirmPasswordLabel", "Confirmation du mot de passe"}, //$NON-NLS-1$
	    {"TIPSSOSelect", "TPC peut \u00eatre configur\u00e9 pour utiliser l'une ou l'autre " +  //$NON-NLS-1$
	        "des deux m\u00e9thodes d'authentification de l'utilisateur. Par d\u00e9faut, l'authentification s'effectue au niveau du syst\u00e8me d'exploitation local. L'autre option consiste \u00e0 authentifier l'utilisateur au niveau d'un service d'annulaire LDAP ou Active Directory. La s\u00e9lection d'un service d'annuaire " +   //$NON-NLS-1$  
	        "est n\u00e9cessaire pour activer la fonction de connexion unique entre TPC et d'autres " +  //$NON-NLS-1$ 
	        "produits Tivoli. S\u00e9lectionnez le m\u00e9canisme d'authentification que vous voulez utiliser pour TPC."}, //$NON-NLS-1$
	    {"UseLDAP", "LDAP / Active Directory"}, //$NON-NLS-1$
	    {"UseActiveDirectory", "Active Directory"}, //$NON-NLS-1$
	    {"UseNothing", "Authentification au niveau du syst\u00e8me d'exploitation"}, //$NON-NLS-1$
	    {"TIPInstallationLocation", " Emplacement d'installation TIP"}, //$NON-NLS-1$
	    {"LDAPHdr", "LDAP (Lightweight Directory Access Protocol)"}, //$NON-NLS-1$
	    {"LDAPServerInfoDesc", "Sp\u00e9cifiez les informations de serveur LDAP dont TPC a besoin pour utiliser l'authentification LDAP.  Les options Nom distinctif de liaison et Mot de passe de liaison sont facultatives si le serveur LDAP prend en charge les liaisons anonymes et la cr\u00e9ation d'utilisateur ou de groupe \u00e0 partir de TIP n'est pas requise."}, //$NON-NLS-1$
	    {"LDAPHostnameLabel", "Nom d'h\u00f4te du serveur LDAP"}, //$NON-NLS-1$
	    {"LDAPPortNumberLabel", "Num\u00e9ro de port LDAP"}, //$NON-NLS-1$
	    {"LDAPSSLLabel", "SSL"}, //$NON-NLS-1$
	     {"LDAPOptionalLabel", "Les \u00e9l\u00e9ments suivants sont facultatifs si les liaisons anonymes sont autoris\u00e9es :"}, //$NON-NLS-1$
	    {"LDAPBindDNLabel", "Nom distinctif de liaison"}, //$NON-NLS-1$
	    {"LDAPBindPWLabel", "Mot de passe de liaison"}, //$NON-NLS-1$
	    {"LDAPSERVERINFO", "Informations sur le serveur LDAP"}, //$NON-NLS-1$
	    {"LDAP", "LDAP"}, //$NON-NLS-1$
	    {"LDAPIpPortError", "Impossible d'\u00e9tablir la connexion au serveur LDAP {0}, port {1}.  V\u00e9rifiez que le serveur et le port LDAP sont corrects."}, //$NON-NLS-1$
	    {"LDAPBindError", "Impossible d'authentifier le nom distinctif de liaison LDAP.  V\u00e9rifiez que le nom distinctif et le mot de passe de liaison sont corrects."}, //$NON-NLS-1$
	    {"LDAPBindsRequired", "Le serveur LDAP {0}, port {1} n'autorisent pas les liaisons anonymes.  Compl\u00e9tez les zones Nom distinctif de liaison et Mot de passe de liaison."}, //$NON-NLS-1$
	    {"SpecifyOptionalError", "Etant donn\u00e9 que {0} a \u00e9t\u00e9 sp\u00e9cifi\u00e9, entrez le {1}."}, //$NON-NLS-1$
	    {"SpecifyError", "Sp\u00e9cifiez le {0}."}, //$NON-NLS-1$
	    {"LDAPUserGroupInfoDesc", "Sp\u00e9cifiez les informations d'utilisateur et de groupe LDAP dont TPC a besoin pour utiliser l'authentification LDAP."}, //$NON-NLS-1$
	    {"LDAPUserAttributeLabel", "Attribut \u00e0 utiliser pour les noms d'utilisateur"}, //$NON-NLS-1$
	    {"LDAPUserDNLabel", "Nom distinctif relatif pour les noms d'utilisateur"}, //$NON-NLS-1$
	    {"LDAPGroupAttributeLabel", "Attribut \u00e0 utiliser pour les groupes"}, //$NON-NLS-1$
	    {"LDAPGroupDNLabel", "Nom distinctif relatif pour les groupes"}, //$NON-NLS-1$
	    {"LDAPUSERGROUPINFO", "Informations d'utilisateur/groupe LDAP"}, //$NON-NLS-1$
	    {"LDAPDNSyntaxError", "La syntaxe du nom distinctif relatif LDAP indiqu\u00e9, {0}, n'est pas valide.  Corrigez la syntaxe et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPDNSearchError", "Le nom distinctif relatif LDAP indiqu\u00e9, {0}, est introuvable sur le serveur LDAP.  Entrez un nom distinctif relatif existant et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPDNAttributeError", "Le nom distinctif relatif LDAP indiqu\u00e9, {0}, contient un attribut non valide.  Corrigez l'attribut non valide et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPAttributeSearchError", "L'attribut LDAP indiqu\u00e9, {0}, est introuvable sur le serveur LDAP sous le nom distinctif {1}.  Entrez un attribut LDAP existant et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPTPCAdminInfoDesc", "Sp\u00e9cifiez l'utilisateur et le groupe administrateur TPC LDAP qui auront des privil\u00e8ges d'administrateur TPC."}, //$NON-NLS-1$
	    {"LDAPTPCADMININFO", "Informations d'administrateur TPC LDAP"}, //$NON-NLS-1$
	    {"LDAPTPCAdminUserLabel", "Nom de l'administrateur TPC LDAP"}, //$NON-NLS-1$
	    {"LDAPTPCAdminPWLabel", "Mot de passe de l'administrateur TPC LDAP"}, //$NON-NLS-1$
	    {"LDAPTPCAdminGroupLabel", "Groupe administrateur TPC LDAP"}, //$NON-NLS-1$
	    {"LDAPTPCAdminUserSearchError", "Le nom de l'administrateur TPC LDAP indiqu\u00e9, {0}, est introuvable sur le serveur LDAP sous le nom distinctif relatif {1}.  Entrez un ID utilisateur LDAP existant et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPTPCAdminUserPWError", "Le mot de passe indiqu\u00e9 pour le nom de l'administrateur TPC LDAP, {0}, n'est pas valide.  Entrez le mot de passe correct et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPTPCAdminGroupSearchError", "Le groupe administrateur TPC LDAP indiqu\u00e9, {0}, est introuvable sur le serveur LDAP sous le nom distinctif relatif {1}.  Entrez un groupe LDAP existant et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPTPCAdminUserGroupError", "Le nom de l'administrateur TPC LDAP indiqu\u00e9, {0}, n'est pas membre du groupe administrateur TPC LDAP indiqu\u00e9, {1}.  Entrez une combinaison de nom d'utilisateur/groupe LDAP valide et faites une nouvelle tentative."}, //$NON-NLS-1$
	    {"LDAPMultipleMatchingGroupsFoundError", "Plusieurs entr\u00e9es {0} ont \u00e9t\u00e9 trouv\u00e9es sous {1} qui correspondent \u00e0 {2}. Veuillez restreindre la base de recherche ou s\u00e9lectionnez un ID groupe unique."}, //$NON-NLS-1$
	    {"LDAPMultipleMatchingUsersFoundError", "Plusieurs entr\u00e9es {0} ont \u00e9t\u00e9 trouv\u00e9es sous {1} qui correspondent \u00e0 {2}. Veuillez restreindre la base de recherche ou s\u00e9lectionnez un ID utilisateur unique."}, //$NON-NLS-1$
	    {"TIPAdminUserIDLabel", "Nom de l'administrateur TIP"}, //$NON-NLS-1$
	    {"TIPINFO", "Informations TIP"}, //$NON-NLS-1$
	    {"RMJRE", "Retrait du jre situ\u00e9 dans {0}."}, //$NON-NLS-1$
	    {"COPYJRE", "Copie du jre vers {0}."}, //$NON-NLS-1$
	    {"TIPDirectoryError", "TIP est d\u00e9j\u00e0 install\u00e9 dans le r\u00e9pertoire s\u00e9lectionn\u00e9 pour l'installation dans la nouvelle version de TIP. S\u00e9lectionnez un r\u00e9pertoire diff\u00e9rent. "}, //$NON-NLS-1$
	    {"TIPDirFound", "TIP se trouve dans le r\u00e9pertoire s\u00e9lectionn\u00e9. Il sera mis \u00e0 niveau."}, //$NON-NLS-1$
	    {"TIPConfig", "Enregistrer les informations de lancement aupr\u00e8s d'autres applications"}, //$NON-NLS-1$
	    {"TIPUnConfig", "Annuler l'enregistrement des informations de lancement aupr\u00e8s d'autres applications"}, //$NON-NLS-1$
	    {"INCOMPLETE_INSTALLER", "Programme d'installation non termin\u00e9"},
	    {"INCOMPLETE_INSTALLER_ERR", "L'image d'installation est incompl\u00e8te.  "+
	        "Assurez-vous que le disque 1 partie 2 est extrait dans le m\u00eame r\u00e9pertoire que le disque 1 partie 1."}, //$NON-NLS-1$
	    {"INCOMPLETE_INSTALLER_ERR2", "L'image d'installation est incompl\u00e8te.  "+
	      "Assurez-vous que le disque 1 partie 3 a \u00e9t\u00e9 extrait dans le m\u00eame r\u00e9pertoire que le disque 1 partie 1."}, //$NON-NLS-1$
	    {"PATH_TOO_LONG", "Chemin trop long"}, //$NON-NLS-1$
	    {"PATH_TOO_LONG_ERR", "Le chemin ou se trouve le programme d'installation de Tivoli " +
	        "Storage Productivity Center (setup.exe/setup.sh) est plus long que 89 caract\u00e8res."}, //$NON-NLS-1$
	    {"TIP_CONFIG_SUCCESS", "La configuration de TIP est termin\u00e9e"},   //$NON-NLS-1$
	    {"TIP_CONFIG_FAIL", "La configuration de TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_OS_FAIL", "La configuration de syst\u00e8me d'exploitation de TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_LDAP_FAIL", "La configuration LDAP de TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_LDAP_EXPORT_FAIL", "L'exportation LDAP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "Le d\u00e9ploiement de TpcWebLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "Le d\u00e9ploiement de DS8000Launch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "Le d\u00e9ploiement de TpcUiLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "Le d\u00e9ploiement de SsoSynchronizer.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "Le d\u00e9ploiement de SVCLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "L'exportation de la cl\u00e9 priv\u00e9e LTPA a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_STOP_WAS_FAIL", "L'arr\u00eat du serveur TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_CONFIG_START_WAS_FAIL", "Le d\u00e9marrage du serveur TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_SUCCESS", "L'annulation du d\u00e9ploiement de TPC \u00e0 partir de TIP est termin\u00e9e"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_FAIL", "L'annulation du d\u00e9ploiement de TPC \u00e0 partir de TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "L'annulation du d\u00e9ploiement de TpcWebLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "L'annulation du d\u00e9ploiement de DS8000Launch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "L'annulation du d\u00e9ploiement de TpcUiLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "L'annulation du d\u00e9ploiement de SsoSynchronizer.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "L'annulation du d\u00e9ploiement de SVCLaunch.war a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TPC_CONFIG_SUCCESS", "La configuration de TPC est termin\u00e9e"}, //$NON-NLS-1$
	    {"TPC_CONFIG_FAIL", "La configuration de TPC a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "L'importation de la cl\u00e9 priv\u00e9e LTPA a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TPC_CONFIG_LDAP_FAIL", "La configuration LDAP de TPC a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TPC_CONFIG_STOP_WAS_FAIL", "L'arr\u00eat du serveur TPC a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TPC_CONFIG_START_WAS_FAIL", "Le d\u00e9marrage du serveur TPC a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_PORT_SUCCESS", "L'obtention des ports TIP est termin\u00e9e"}, //$NON-NLS-1$
	    {"TIP_PORT_FAIL", "L'obtention des ports TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIP_IMPORT_SUCCESS", "L'importation des informations TIP est termin\u00e9e"}, //$NON-NLS-1$
	    {"TIP_IMPORT_FAIL", "L'importation des informations TIP a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"TIPServerStatus_unknown", "Statut du serveur TIP inconnu"}, //$NON-NLS-1$
	    {"TIPServerStatus_insufficient_credentials", "L'acc\u00e8s est refus\u00e9 \u00e0 cause de droits d'acc\u00e8s insuffisants ou non d\u00e9finis."}, //$NON-NLS-1$
	    {"TIPServerStatus_Stopped", "Serveur TIP arr\u00eat\u00e9. Red\u00e9marrez le serveur TIP."}, //$NON-NLS-1$
	    {"ErrorValidateTIPStatus", "Statut du serveur TIP : erreur inconnue"}, //$NON-NLS-1$
	    {"TIPAuthMethod", "M\u00e9thode d'authentification TIP"}, //$NON-NLS-1$
	    {"TIPServerStatus", "Statut du serveur TIP"}, //$NON-NLS-1$
	    {"ErrorValidateTIPAuthMethod", "Impossible de valider la m\u00e9thode d'authentification TIP"}, //$NON-NLS-1$
	    {"InvalidTIPAuthMethod", "M\u00e9thode d'authentification TIP non prise en charge"}, //$NON-NLS-1$
	    {"UnknownTIPAuthMethod", " M\u00e9thode d'authentification TIP inconnue"}, //$NON-NLS-1$
	    {"InvalidInstallDirectory", " R\u00e9pertoire d'installation non valide"}, //$NON-NLS-1$
	    {"TIPLocation_notFound", "TIP est introuvable \u00e0 l'emplacement install\u00e9"}, //$NON-NLS-1$
	    {"ErrSelected_UseLocalTIP", "Vous avez choisi de ne pas installer le nouveau TIP, mais ce dernier est introuvable sur le syst\u00e8me local"}, //$NON-NLS-1$
	    {"ErrTIPSelectedDir", "TIP est introuvable dans le r\u00e9pertoire s\u00e9lectionn\u00e9. S\u00e9lectionnez une nouvelle installation ou v\u00e9rifiez l'emplacement de TIP"}, //$NON-NLS-1$
	    {"ErrTPCRUninst", "La d\u00e9sinstallation de TPC-R a \u00e9chou\u00e9"}, //$NON-NLS-1$
	    {"NativeAgentWarning", "<b>AVERTISSEMENT : </b><br><br>" +
		                       "L'agent de ressources de stockage \u00e0 l'emplacement <b>{0}</b> sera migr\u00e9 vers un agent Data Manager." +
	                           " <blockquote>Emplacement CA : <b>{1}</b><br>Emplacement TPC : <b>{2}</b></blockquote>" +
	                           "<b><br>Remarque :</b> le r\u00e9pertoire de l'agent de ressources de stockage <b>{3}</b> peut \u00eatre supprim\u00e9 au cours de la migration. <br><br>" + 
		                        "Pour que cela ne se produise pas, d\u00e9s\u00e9lectionnez l'agent Data Manager ou quittez l'installation."}, //$NON-NLS-1$
		{"FileSystem", "espace total par syst\u00e8me de fichiers :"},
		{"SetWebProp","D\u00e9finition des propri\u00e9t\u00e9s du conteneur Web... "},
	    {"SetWebFail","La d\u00e9finition des propri\u00e9t\u00e9s du conteneur Web a \u00e9chou\u00e9."},
	    {"SetWebSucc","La d\u00e9finition des propri\u00e9t\u00e9s du conteneur Web a abouti."},
	    {"SetThreadProp","D\u00e9finition des attributs du pool d'unit\u00e9s d'ex\u00e9cution..."},
	    {"SetThreadFail","La d\u00e9finition des attributs du pool d'unit\u00e9s d'ex\u00e9cution a \u00e9chou\u00e9."},
	    {"SetThreadSucc","La d\u00e9finition des attributs du pool d'unit\u00e9s d'ex\u00e9cution a abouti."},
	    {"NAPortNotAvailable","Le port {0} est actuellement utilis\u00e9 par un agent de ressources de stockage."},
	    {"UserCreateTitle", "Cr\u00e9ation d'utilisateur"},
	    {"UserCreateWarning", "Avertissement : L'utilisateur {0} sera cr\u00e9\u00e9 avec des capacit\u00e9s d'administration."},
	    {"FileSystemSpace", "<LI>AVERTISSEMENT : l'espace de la partition {0} est insuffisant pour installer " +
                                "les \u00e9l\u00e9ments s\u00e9lectionn\u00e9s. {1} Mo d'espace suppl\u00e9mentaire est n\u00e9cessaire.<BR>" +
                        "</LI>"},
	    {"FileSystemSpaceTitle", "Les avertissements suivants ont \u00e9t\u00e9 \u00e9mis :<BR><UL>"},
	    {"DBInstallError", "La mise \u00e0 niveau du sch\u00e9ma a \u00e9chou\u00e9 et le programme d'installation n'a pas pu sauvegarder les informations n\u00e9cessaires pour reprendre la mise \u00e0 niveau. \n" +
                            "Contactez le service clients pour terminer la mise \u00e0 niveau. \n" +
                            "Code d'erreur = {0}"},
	    {"DBInstallErrorRerun", "La mise \u00e0 niveau du sch\u00e9ma a \u00e9chou\u00e9.\n" + 
                        "La derni\u00e8re instruction SQL ayant abouti a \u00e9t\u00e9 sauvegard\u00e9e de fa\u00e7on \u00e0 pouvoir relancer la mise \u00e0 niveau apr\u00e8s avoir corrig\u00e9 la cause de l'\u00e9chec.\n" +
                        "Si vous ne parvenez pas \u00e0 r\u00e9soudre l'incident, contactez le service clients. Code d'erreur = {0}"},
	    {"silentTPCServerErr", "L'installation et la d\u00e9sinstallation en mode silencieux des serveurs TPC ne sont plus prises en charge."},
	    {"ErrUpgradeFabric", "La licence Fabric n'est plus fournie. Procurez-vous une licence appropri\u00e9e et red\u00e9marrez la mise \u00e0 niveau."},
	    {"ExistingTIPInstalls", "Installations TIP existantes :"},
	    {"NotEnoughMainMemoryTitle", "ERREUR : m\u00e9moire insuffisante"},
	    {"NotEnoughMainMemory", "ERREUR : La taille de la m\u00e9moire est inf\u00e9rieure aux {0} gigaoctets minimum n\u00e9cessaires au syst\u00e8me."},
	    {"LowMainMemoryTitle", "AVERTISSEMENT : la taille de la m\u00e9moire est faible"},
        {"LowMainMemory", "AVERTISSEMENT : 8 Go de RAM sont requis.  Si vous disposez de 4 \u00e0 8 Go de RAM, vous ne pouvez pas ex\u00e9cuter Tivoli Storage Productivity Center et Tivoli Storage Productivity Center for Replication en m\u00eame temps.  Consultez le guide d'installation pour plus d'informations."},
        
		// LDAP configurator elements
		{"InvalidField", "Zone non valide"}, //$NON-NLS-1$
		{"FillAllFields", "Veuillez renseigner toutes les zones."}, //$NON-NLS-1$
		{"ConnectionError", "Erreur de connexion"}, //$NON-NLS-1$
		{"VerifyServerInfo", "V\u00e9rifiez que {0} est install\u00e9 et configur\u00e9 correctement."}, //$NON-NLS-1$
		
		{"CompAMRegistration", "Enregistrement aupr\u00e8s d'Agent Manager"}, //$NON-NLS-1$
		{"BrocadeAPI1", "Avertissement : La reconnaissance Brocade avanc\u00e9e a \u00e9t\u00e9 configur\u00e9e pour la matrice {0} mais aucun CIMOM n'est configur\u00e9 pour cette matrice. \n"//$NON-NLS-1$
				+ "L'utilisation de la reconnaissance Brocade avanc\u00e9e a \u00e9t\u00e9 retir\u00e9e de la version vers laquelle vous effectuez une mise \u00e0 niveau. \n"              //$NON-NLS-1$
                + "Vos donn\u00e9es de segmentation pour cette matrice seront retir\u00e9es de la base de donn\u00e9es IBM Tivoli Storage Productivity Center lors de la mise \u00e0 niveau.\n\n" //$NON-NLS-1$
                + "Si votre matrice comporte d'anciens commutateurs dont le microprogramme est ant\u00e9rieur \u00e0 la version 5.3.0, pour \u00e9viter de perdre d\u00e9finitivement vos donn\u00e9es de zone de la base de donn\u00e9es IBM Tivoli \n" //$NON-NLS-1$
                + "Storage Productivity Center pour cette matrice, il est recommand\u00e9 de reporter cette mise \u00e0 niveau jusqu'\u00e0 ce que vous disposiez dans cette matrice d'un commutateur pouvant \u00eatre mis \u00e0 niveau vers la version de microprogramme \n " //$NON-NLS-1$
                + "5.3.0, ou ult\u00e9rieure.\n\n" //$NON-NLS-1$
                + "Si votre matrice dispose de commutateurs avec niveau de microprogramme 5.3.0, ou ult\u00e9rieur, vous devrez configurer un agent SMI Brocade \n" //$NON-NLS-1$
                + "pour cette matrice \u00e0 l'issue de la mise \u00e0 niveau. Vous pouvez t\u00e9l\u00e9charger l'agent SMI Brocade depuis le site Web suivant : \n" //$NON-NLS-1$
                + "http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" //$NON-NLS-1$
                + "Ce message, et des instructions compl\u00e9mentaires, sont consign\u00e9s dans {1}. Voulez-vous poursuivre la mise \u00e0 niveau ?"}, //$NON-NLS-1$
		{"BrocadeAPI2", "Avertissement : La reconnaissance Brocade avanc\u00e9e a \u00e9t\u00e9 configur\u00e9e pour les matrices {0} mais aucun CIMOM n'est configur\u00e9 pour ces matrices. \n"//$NON-NLS-1$
					+ "L'utilisation de la reconnaissance Brocade avanc\u00e9e a \u00e9t\u00e9 retir\u00e9e de la version vers laquelle vous effectuez une mise \u00e0 niveau. \n"              //$NON-NLS-1$
			        + "Vos donn\u00e9es de segmentation pour ces matrices seront retir\u00e9es de la base de donn\u00e9es IBM Tivoli Storage Productivity Center lors de la mise \u00e0 niveau.\n\n" //$NON-NLS-1$
			        + "Si vos matrices comportent d'anciens commutateurs dont le microprogramme est ant\u00e9rieur \u00e0 la version 5.3.0, pour \u00e9viter de perdre d\u00e9finitivement vos donn\u00e9es de zone de la base de donn\u00e9es IBM Tivoli \n" //$NON-NLS-1$
			        + "Storage Productivity Center pour ces matrices, il est recommand\u00e9 de reporter cette mise \u00e0 niveau jusqu'\u00e0 ce que vous disposiez dans chaque matrice d'un commutateur pouvant \u00eatre mis \u00e0 niveau vers la version de microprogramme \n " //$NON-NLS-1$
			        + "5.3.0, ou ult\u00e9rieure.\n\n" //$NON-NLS-1$
			        + "Si vos matrices disposent de commutateurs avec niveau de microprogramme 5.3.0, ou ult\u00e9rieur, vous devrez configurer un agent SMI Brocade \n" //$NON-NLS-1$
			        + "pour ces matrices \u00e0 l'issue de la mise \u00e0 niveau. Vous pouvez t\u00e9l\u00e9charger l'agent SMI Brocade depuis le site Web suivant : \n" //$NON-NLS-1$
			        + "http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" //$NON-NLS-1$
			        + "Ce message, et des instructions compl\u00e9mentaires, sont consign\u00e9s dans {1}. Voulez-vous poursuivre la mise \u00e0 niveau ?"}, //$NON-NLS-1$
		{"BrocadeAPIlog", "Reportez-vous au manuel Agent SMI Brocade - Guide d'installation pour consulter les instructions d'installation et de configuration de cet agent.  " + //$NON-NLS-1$
				"Apr\u00e8s l'installation et la configuration de l'agent SMI Brocade, vous devrez ajouter l'agent SMI dans IBM Tivoli Storage Productivity Center.  " + //$NON-NLS-1$
				"Lancez ensuite un travail de reconnaissance CIMOM, puis un travail de v\u00e9rification de matrice.  Pour ce faire, proc\u00e9dez comme suit : dans la vue d'arborescence de " + //$NON-NLS-1$
				"l'interface graphique d'IBM Tivoli Storage Productivity Center sur la gauche, naviguez jusqu'\u00e0 l'entr\u00e9e 'Services administratifs' -> 'Sources de donn\u00e9s'" + //$NON-NLS-1$
				" -> 'Agents CIMOM'.  Utilisez le panneau de droite pour ajouter l'agent SMI Brocade.  Appuyez sur le bouton 'Ajouter un CIMOM' pour " + //$NON-NLS-1$
				"entrer l'h\u00f4te, le port et les donn\u00e9es d'identification pour l'agent SMI Brocade.  S\u00e9lectionnez '/interop' pour 'Espace de noms d'interop\u00e9rabilit\u00e9'. " + //$NON-NLS-1$
				"Apr\u00e8s avoir ajout\u00e9 l'agent SMI Brocade, acc\u00e9dez \u00e0 l'entr\u00e9e 'IBM Tivoli Storage Productivity Center' -> 'Utilitaire de configuration'.  " + //$NON-NLS-1$
				"Dans le panneau de droite, s\u00e9lectionnez l'onglet 'Gestionnaire de matrice'.  Reportez-vous \u00e0 la section 'Reconnaissance CIMOM' pour plus " + //$NON-NLS-1$
				"d'informations sur l'ex\u00e9cution d'un travail de reconnaissance CIMOM.  Consultez la section 'Examens de matrices' pour plus d'informations sur l'ex\u00e9cution d'un " + //$NON-NLS-1$
				"examen de matrice." + //$NON-NLS-1$
				""}, //$NON-NLS-1$
		{"BrocadeAPITitle", "Utilisation de l'API Brocade"}, //$NON-NLS-1$
		{"SRAInfo", "Informations sur l'agent de ressources de stockage"}, //$NON-NLS-1$
		{"Daemon", "D\u00e9mon"}, //$NON-NLS-1$
		{"RXACert", "Certificat"},   //$NON-NLS-1$
		{"RXA", "RXA"},    //$NON-NLS-1$
		{"RXACertPP", "Phrase passe"},      //$NON-NLS-1$
		{"SRAInfoDesc", "Entrez les informations \u00e0 utiliser par le produit pour installer l'agent de ressources de stockage."},   //$NON-NLS-1$
		{"RXAInfoNeeded", "L'agent de ressources de stockage RXA requiert un ID et mot de passe utilisateur, ou un ID utilisateur, l'emplacement du fichier de certificats et une phrase passe."},   //$NON-NLS-1$
		{"RXAAdminRegErr", "L'utilisateur ne dispose pas des fonctions d'administration permettant d'acc\u00e9der au registre distant ou au gestionnaire de contr\u00f4le de service."}, //$NON-NLS-1$
		{"RXAAdminErr", "L'utilisateur {0} ne poss\u00e8de aucune fonction d'administration."}, //$NON-NLS-1$
		{"RXAInvalidPass", "L'authentification a \u00e9chou\u00e9 en raison d'un ID utilisateur ou d'un mot de passe incorrect ou des droits d'acc\u00e8s ou d'administration."}, //$NON-NLS-1$
		{"RXAAuthFailed", "L'authentification RXA a \u00e9chou\u00e9. V\u00e9rifiez l'ID, le mot de passe, le certificat ou la phrase passe."}, //$NON-NLS-1$
		{"AuthErrorTitle", "Erreur lors de l'authentification"}, //$NON-NLS-1$
		{"UserDoesNotExit", "L'utilisateur {0} n'existe pas."}, //$NON-NLS-1$
		{"RXAPortMissing", "L'installation de l'agent du d\u00e9mon SRA requiert un port"}, //$NON-NLS-1$
		{"RXACertNotFound", "Fichier de certificats {0} introuvable."}, //$NON-NLS-1$
        {"CASAgentNotSupported", "Les agents de matrice et de donn\u00e9es TPC ne sont plus pris en charge."}, //$NON-NLS-1$

        {"eTPC_Installer_Error", "L'installation de l'\u00e9dition int\u00e9gr\u00e9e de Tivoli Storage Productivity Center est uniquement prise en charge en mode silencieux."}, //$NON-NLS-1$
		{"Windows7Found", "Plateforme non prise en charge"}, //$NON-NLS-1$
		{"Windows7Msg", "TPC ne peut pas \u00eatre install\u00e9 sur Windows 7.  Vous ne pouvez ex\u00e9cuter que l'interface graphique TPC via Java Web Start sous Windows 7.\n" + "V\u00e9rifiez dans votre guide d'installation la liste des plateformes prises en charge."}, //$NON-NLS-1$
		
		// Storage resource agent service
		 {"SRAAgentSvc", "Service de l'agent de ressources de stockage"}, //$NON-NLS-1$  
		 {"SRASvcInfoHdr", "Informations sur le service de l'agent de ressources de stockage"}, //$NON-NLS-1$ 
		 {"SRASvcLogonInfo", "Informations sur le compte de connexion de l'agent de ressources de stockage"},	 //$NON-NLS-1$ 
		 {"SRASvcUseLocalSystem", "Utiliser le compte syst\u00e8me local"}, //$NON-NLS-1$
		 {"SRASvcUseExistingAccount", "Utiliser le compte utilisateur existant"}, //$NON-NLS-1$
		 {"SRASvcCreateNewAccount", "Cr\u00e9er un nouveau compte local"}, //$NON-NLS-1$
		 {"PasswordConfirm", "Confirmation du mot de passe"}, //$NON-NLS-1$
		 {"PasswordMatchErr", "Le mot de passe et sa confirmation ne correspondent pas."}, //$NON-NLS-1$
		 {"shutDownOSAgentReg", "Arr\u00eatez \"Monitoring Agent for Windows OS\" avant de continuer."},
		 
		  {"NAPIMigrationHdr", "Outil de migration de donn\u00e9es d'identification de sous-syst\u00e8me de stockage"}, //$NON-NLS-1$
		  {"NAPIMigrationDesc", "Dans la version 4.2 et ult\u00e9rieure, le mode de communication avec les sous-syst\u00e8mes de stockage IBM DS8000, SVC et XIV a \u00e9t\u00e9 modifi\u00e9.  " + //$NON-NLS-1$
		  		"Au lieu de communiquer par le biais d'agents bas\u00e9s SMI-S, TPC communique directement avec l'interface native de l'unit\u00e9 concern\u00e9e.  Pour que TPC puisse " + //$NON-NLS-1$
		  		"communiquer avec les nouvelles interfaces, vous devez ex\u00e9cuter l'outil de migration.  Si vous n'ex\u00e9cutez pas cet outil lors de la mise \u00e0 niveau de TPC, vous pouvez " + //$NON-NLS-1$
		  		"le faire depuis l'interface graphique TPC \u00e0 l'issue de la mise \u00e0 niveau.  Si vous omettez cette proc\u00e9dure, les unit\u00e9s DS8000, SVC et XIV seront " + //$NON-NLS-1$
		  		"inaccessibles depuis TPC."}, //$NON-NLS-1$
		  {"NAPIMigrationSelect", "Ex\u00e9cuter l'outil de migration de donn\u00e9es d'identification de sous-syst\u00e8me de stockage"}, //$NON-NLS-1$

		  {"TPCEInstall.EESYS2NotFound", "SORTIE de l'installation : le r\u00e9pertoire n'est pas vide. eTPC ne peut pas \u00eatre install\u00e9 dans ce r\u00e9pertoire. \n" +
		  		" Ceci peut se produire si vous tentez d'installer eTPC alors que TPC est d\u00e9j\u00e0 install\u00e9 sur le syst\u00e8me, ce qui n'est pas pris en charge."}, //$NON-NLS-1$
		  {"TPCEInstall.WrongLicense", "SORTIE de l'installation : fichier de licence erron\u00e9 d\u00e9tect\u00e9 dans l'emplacement d'installation."}, //$NON-NLS-1$
		  {"TPCEInstall.FreshInstall", "Il s'agit d'une premi\u00e8re installation TPC : le r\u00e9pertoire d'installation TPC est vide"}, //$NON-NLS-1$
		  {"TPCEInstall.Upgrade", "Le fichier TPCEE sys2 a \u00e9t\u00e9 d\u00e9tect\u00e9 - il s'agit d'une mise \u00e0 niveau de eTPC"}, //$NON-NLS-1$
		  {"TPCEInstall.LDAPpwd", "Impossible de d\u00e9chiffrer le mot de passe "}, //$NON-NLS-1$
		  {"TPCEInstall.TPCNotFound", "R\u00e9pertoire d'installation TPC introuvable dans : "}, //$NON-NLS-1$
		  {"TPCEInstall.TPCinstalled", "Une installation de TPC a \u00e9t\u00e9 d\u00e9tect\u00e9e dans : "}, //$NON-NLS-1$
		  {"TPCEInstall.InvalidPort", "Port {0} non valide pour {1}"}, //$NON-NLS-1$
		  {"Silent.ParamsNotValid", "SORTIE de l'installation : param\u00e8tres non valides."}, //$NON-NLS-1$
		  {"Silent.ISMPvar", "Impossible d'acc\u00e9der aux variables InstallShield : "}, //$NON-NLS-1$
          {"Silent.InstallStatus", "Impossible de sauvegarder le statut d'installation :  ce statut est le suivant : "}, //$NON-NLS-1$
	     
		  {"CASUninstallWarn", "L'agent de donn\u00e9es ou de matrice a \u00e9t\u00e9 migr\u00e9 vers un agent de ressources de stockage. Au cours de la d\u00e9sinstallation, un message d'erreur indiquant que la d\u00e9sinstallation de l'agent de donn\u00e9es ou de matrice a \u00e9chou\u00e9 peut s'afficher. Ignorez ce message et cliquez sur OK. "}, //$NON-NLS-1$
		  {"WindowsServiceBtn", "Informations sur le service Window"},
		  {"IMPROPER_INSTALL_IMAGE", 
		      "IMAGE D'INSTALLATION INCORRECTE"}, //$NON-NLS-1$
          {"IMPROPER_INSTALL_IMAGE_ERR", 
                "Image d'installation incorrecte. Caus\u00e9 le plus souvent par AIX builtin tar ; utilisez GNU tar pour extraire les archives tar TPC."}, //$NON-NLS-1$
	};
	
	/*
	 * getContents method must be defined
	 */
	@Override
	public Object[][] getContents(){
		// Returns the shared array itself rather than a copy, so the base class builds its lookup
		// map straight from these rows. Any row changed through this reference or through the
		// package-visible field before that map is built shows up in later lookups. After that,
		// the map holds its own references to the keys and values, and lookups no longer read the
		// array.
		return contents;		
	}
}
