/*
 * German-language strings for an installer's panels, buttons, labels and error messages, packaged
 * as a ListResourceBundle. Each row in the contents table pairs a lookup key with its translated
 * text. The Java resource-bundle machinery finds this class through the "_de" suffix when a German
 * locale is requested. It reads the table through getContents and serves individual strings by
 * key. Text with placeholders such as {0} or {1} is stored unformatted, so whoever fetches a
 * string must fill in the arguments.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the class only has to supply the key/value table. The
 * superclass builds its own key-to-value map from that table the first time a key is asked for,
 * and it does this once per bundle instance. After that, getString or getObject answer from that
 * map rather than from the array. If ResourceBundle.getBundle finds a base bundle for the same
 * family, any key missing from this table is looked up there. A key found nowhere makes getString
 * throw MissingResourceException.
 */
public class TPCInstallResources_de extends ListResourceBundle
{
    static final Object[][] contents = {
            { "TPCTitle", "IBM Tivoli Storage Productivity Center" },
            { "TPCInstallerTitle", "{0} - Installationsprogramm" },
            { "TPCDataAgt", "Data-Agent" },
            { "TPCDataSrv", "Datenserver" },
            { "TPCDevSrv", "Einheitenserver" },
            { "TPCDevAgt", "Fabric-Agent" },
            { "TPCSRAAgt", "Speicherressourcenagent" },
            { "TPCDBSchema", "Datenbankschema" },
            { "TPCGUI", "GUI" },
            { "TPCCLI", "CLI" },
            { "TIP", "Tivoli Integrated Portal" },
            { "TPCR", "Replikationsserver" },
            { "TPCReplication", "Replikationsserver" },
            { "JRE", "JRE" },
            {"TPCDataDevAgts", "Data- und Fabric-Agenten"},
            {"TPCDataDevSrvs", "Daten- und Einheitenserver"},
            {"DataLangPacks", "Sprachenpakete f\u00FCr Daten"},
            {"DevLangPacks", "Sprachenpakete f\u00FCr Einheiten"},
            {"AgentManager", "Agentenmanager"},
            {"ResourceManager", "Ressourcenmanager"},
            {"CommonAgent", "Allgemeiner Agent"},
            {"PasswordLabel", "Kennwort"},
            {"UserIDLabel", "Benutzer-ID"},
            {"AdvancedBtn", "&Erweitert..."},
            {"BrowseBtn", "&Durchsuchen"},
            { "AgtPortLabel", "Agentenport" },
            { "AMRegister", "Beim Agentenmanager registrieren" },
            { "InstallTypeDesc", "W\u00E4hlen Sie die Installationsart aus, die Sie ausf\u00FChren m\u00F6chten" },
            { "TypicalInstall", "Standardinstallation" },
            { "TypicalInstallDesc", "Installiert die TPC-Server, den Speicherressourcenagent, Tivoli Integrated Portal (TIP), die GUI und die CLI. " +
            		" Eine neue Datenbank wird erstellt und das Schema wird w\u00E4hrend der Installation in der Datenbank erstellt. Datenbank" +
            		" und Schema werden f\u00FCr Upgrades wiederverwendet." },
            { "CustomInstall", "Angepasste Installation" },
            { "CustomInstallDesc", "Erm\u00F6glicht eine angepasste Installation der einzelnen TPC-Komponenten auf diesem Computer. " +
            		" Sie k\u00F6nnen einen beliebigen Server, Agenten oder Client f\u00FCr die Installation auf diesem Computer ausw\u00E4hlen." +
            		"  Dar\u00FCber hinaus k\u00F6nnen Sie die Datenbank und das Schema auf diesem Computer erstellen." },
            { "InstallLicenses", "Lizenzen installieren" },
            { "InstallLicensesDesc", "Installation der Produktlizenzen auf diesem Computer." },
            { "TPCInstallLocBtn", "TPC-Installationsverzeichnis" },
            { "TPCInstallLocErr", "Unbekannter Fehler" },
            { "HostError", "Unbekannter Host: {0}" },
            { "OEMInstall", "Master-Image-Installation" },
            { "OEMInstallDesc", "Dadurch wird das Master-Image zum Klonen der Tivoli Storage Productivity Center-Server installiert." },
            { "INCORRECT_LICENSE_TYPE", "Dem Installationsprogramm liegt keine geeignete Lizenz f\u00FCr ein Upgrade der bestehenden Version von Tivoli Storage Productivity Center auf diesem Server vor." },
            { "INCORRECT_LICENSE", "Falsche Lizenz" },
            
            /* Panel specific */
            { "TypInstIDSrvAgtInfoTitle", "Benutzer-ID und Kennwort sowie Server- und Agenteninformationen" },
            { "TypInstIDPasswdInfo", "Diese Benutzer-ID und das Kennwort werden f\u00FCr alle Benutzer-IDs und Kennw\u00F6rter verwendet, die w\u00E4hrend der Installation ben\u00F6tigt werden. Diese Benutzer-ID muss \u00FCber Betriebssystemadministrator- und Datenbankadministratorberechtigung verf\u00FCgen. Hinweis: Das Kennwort wird f\u00FCr die Authentifizierung des Datenservers beim Einheitenserver verwendet. Wenn sich dies f\u00FCr Ihre Anforderungen nicht eignet, verwenden Sie die angepasste Installation." },
            { "TypInstSvrAgtInfoTitle", "Server- und Agenteninformationen" },
            { "TypInstSrvAgtInfoDesc", "Geben Sie Servername und die Portnummern ein, die vom Speicherressourcenagenten, der GUI und von Tivoli Integrated Portal (TIP) f\u00FCr die Serverkommunikation verwendet werden. " +
            		" Geben Sie in einer Umgebung mit mehreren TCP/IP-Dom\u00E4nen den vollst\u00E4ndig qualifizierten Hostnamen oder die IP-Adresse f\u00FCr den Servernamen ein." },
            { "TypInstServerNameLabel", "Servername" },
            { "TypInstServerPortLabel", "Server-Port" },
            { "TypInstCASTitle", "Serviceinformationen f\u00FCr den allgemeinen Agenten" },        
            { "TypInstAMInfoDesc", "Registrierungsinformationen f\u00FCr den Agentenmanager" },
            { "TypInstAMName", "Hostname oder IP-Adresse" },
            { "TypInstAMPort", "Port (sicher)" },
            { "TypInstAMPublicPort", "Port (allgemein)" },
            { "TypInstAMRMRegDesc", "Registrierungsinformationen f\u00FCr den Ressourcenmanager und den Agentenmanager" },
            { "TypInstCAResDesc", "Registrierungsinformationen f\u00FCr den allgemeinen Agenten" },
            { "TypInstCARegPasswd", "Registrierungskennwort" },
            { "TypInstCAWinSvcName", "Name des Windows-Dienstes" },
            { "TPCProdInstallSelDesc", "W\u00E4hlen Sie eine oder mehrere Komponenten f\u00FCr die Installation auf dem lokalen Computer aus." },
            { "TPCProdInstallSelDesc2", "Mit diesem Programm wird die Installation bzw. das Upgrade f\u00FCr verschiedene, nachfolgend aufgef\u00FChrte Komponenten durchgef\u00FChrt. " +
            " Wird beispielsweise die Versionsnummer 4.1.0.39 neben der Komponente angezeigt, bedeutet dies, dass die entsprechende Version dieser Komponente bereits auf " +
            "diesem Computer installiert ist.  In dieser Installation wird f\u00FCr alle installierten Komponenten ein Upgrade auf die aktuelle Version der Software durchgef\u00FChrt." +
            " Sie k\u00F6nnen zus\u00E4tzliche, noch nicht installierte Komponenten installieren." },
            { "TPCProdUninstallSelDesc", "W\u00E4hlen Sie eine oder mehrere Komponenten aus, die von Ihrem Computer deinstalliert werden sollen." },
            { "TPCProdInstall", "Komponenten f\u00FCr die Installation" },
            { "TPCProdUninstall", "Komponenten f\u00FCr die Deinstallation" },
            
            /* Package specific */
            { "Servers", "Server" },
            { "Agents", "Agenten" },
            { "Clients", "Clients" },
            { "RemoteAgents", "Ferne Agenten" },        
            { "TPCServers", "Tivoli Storage Productivity Center-Server {0}" },
            { "Data", "Daten {0}"},        
            { "DataServer", "Datenserver {0}" },
            { "DataAgent", "Data-Agent {0}" },
            { "SRAAgent", "Speicherressourcenagent {0}" },
            { "RemoteDataAgent", "Ferner Data-Agent {0}" },        
            { "Device", "Einheit {0}" },
            { "DeviceServer", "Einheitenserver {0}" },
            { "DeviceAgent", "Fabric-Agent {0}" },
            { "RemoteDeviceAgent", "Ferner Fabric-Agent {0}" },        
            { "GUI", "GUI {0}" },
            { "CLI", "CLI {0}" },
            { "CreateDBSchema", "Datenbankschema erstellen: {0}" },
            { "DropDBSchema", "Datenbankschema l\u00F6schen: {0}" },
            { "ForceUninstallCA", "Deinstallation des allgemeinen Agenten erzwingen" },
            { "ForceUninstallDesc", "Standardm\u00E4\u00DFig wird der allgemeine Agent deinstalliert, nachdem der letzte Subagent deinstalliert wurde.  W\u00E4hlen Sie die nachfolgende Option aus, um das Entfernen des allgemeinen Agenten sowie der zugeh\u00F6rigen Subagenten vom lokalen Computer zu erzwingen." },
            
            { "CommonIDPWHdg", "Benutzer-ID und Kennwort (* Pflichtfelder)" },
            { "CommonIDPWDesc", "Bei dieser Benutzer-ID muss es sich um eine vorhandene Betriebssystembenutzer-ID handeln." },
            { "CommonIDPWChoicesLabel", "Verwenden Sie die oben angegebene Benutzer-ID und das Kennwort f\u00FCr die folgenden Auswahlm\u00F6glichkeiten" },
            { "CommonIDInfo", "Klicken Sie auf die Schaltfl\u00E4che \"DB-Admin-Info\", wenn sich die Datenbankadministrator-ID von der oberen Benutzer-ID unterscheidet." },
            { "AllOfBelowLabel", "Alle Folgenden" },
            { "CARegLogonLabel", "Registrierungskennwort f\u00FCr den allgemeinen Agenten" },
            { "CASrvLogonLabel", "Anmelde-Benutzer-ID und -kennwort f\u00FCr den Service f\u00FCr den allgemeinen Agenten" },
            { "DBAdminLogonLabel", "Benutzer-ID und Kennwort des Datenbankadministrators" },
            { "DBUserLogonLabel", "Datenbankbenutzer-ID und -kennwort" },
            { "HostAuthLogonLabel", "Kennwort f\u00FCr die Hostauthentifizierung" },
            { "NASLogonLabel", "Anmelde-Benutzer-ID und -kennwort f\u00FCr NAS-Dateiserver" },
            { "RMRegLogonLabel", "Registrierungsbenutzer-ID und -kennwort f\u00FCr den Ressourcenmanager" },
            { "WSAdminLogonLabel", "Benutzer-ID und Kennwort f\u00FCr den WebSphere-Administrator" },
            
            { "DBAdminInfoBtn", "DB-Admin-Info..." },
            
            { "DBSelectionHdg", "Datenbankauswahl" },
            { "DBSelectionDesc", "W\u00E4hlen Sie den Datenbanktyp aus, und geben Sie Instanzinformationen an, um Datenbanktabellen zu erstellen." },
            { "DBTypeLabel", "Datenbanktyp" },
            { "CloudscapeLabel", "Cloudscape" },
            { "DB2Label", "DB2" },
            { "OracleLabel", "Oracle" },
            { "UDBDatabaseLabel", "UDB-Datenbank" },
            { "DBAliasLabel", "Aliasname der Datenbank" },
            { "HostnameLabel", "Hostname" },
            { "PortLabel", "Port " },
            { "OracleSIDLabel", "Oracle-SID" },
            { "Alias", "Aliasname" },
            { "Database", "Datenbank" },
            { "Schema", "Schema" },
            { "Port", "Port" },
            { "Path", "Pfad" },
            { "Instance", "Instanz" },
            { "DBVersion", "DB-Version" },
            { "SchmVersion", "Schemaversion" },
            { "JDBCDriver", "JDBC-Treiber" },
            { "DBTblSpcLabel", "Tabellenbereich" },
            { "DBSizeLabel", "Gr\u00F6\u00DFe" },
            { "DBUserIDLabel", "DB-Benutzer-ID" },
            { "DBSchemaName", "Schemaname" },
            { "KiloByteLabel", "KB"},
            { "MegaByteLabel", "MB"},
            { "GigaByteLabel", "GB"},
            { "TeraByteLabel", "TB"},
            { "Tablespace", "Tabellenbereich"},
            
            { "NormalTblspc", "Normal"},
            { "KeyTblspc", "Schl\u00FCssel"},
            { "BigTblspc", "Gro\u00DF"},
            { "TempTblspc", "Tempor\u00E4r"},
            { "TempUserTblspc", "Tempor\u00E4rer Benutzer"},
            { "DBDrive", "DB-Laufwerk"},
            { "TransactionLog", "Transaktionsprotokoll"},
            
            { "DatabaseUser", "Datenbankbenutzer"},
            { "DatabaseAdmin", "Datenbankadministrator"},
            
            { "DBNewSchmInfoHdg", "Informationen f\u00FCr neues Datenbankschema" },
            { "DBNewSchmInfoDesc", "Geben Sie die Datenbankinformationen ein, die das Produkt f\u00FCr die Kommunikation mit der Instanz und f\u00FCr die " +
                                                 "Erstellung der erforderlichen Repositorytabellen verwendet" },
            
            { "DBPortLabel", "Datenbankport" },
            { "CreateLocalDB", "Lokale Datenbank erstellen" },
            { "UseLocalDB", "Lokale Datenbank verwenden" },
            { "UseRemoteDB", "Ferne Datenbank verwenden" },
            
            { "HostName", "Hostname" },
            { "DBName", "Datenbankname" },
            
            { "JDBCDriverBtn", "JDBC-Treiber..." },
            
            { "SchmCreateInfoBtn", "Details zur Datenbankerstellung..." },
            
            { "DB2RepoInfoHdg", "Informationen zur Erstellung des Datenbankschemas" },
            { "DB2RepoInfoHdg2", "Informationen zur Aktualisierung des Datenbankschemas" },
            { "DB2RepoInfoDesc", "Geben Sie die Informationen f\u00FCr die Erstellung des Datenbankschemas auf dem angegebenen (lokalen" +
                                                 " oder fernen) Computer ein." },
            { "DB2RepoInfoDesc2", "Geben Sie die Informationen f\u00FCr die Aktualisierung des Datenbankschemas auf dem angegebenen (lokalen" +
            " oder fernen) Computer ein." },
            
            { "SysManagedLabel", "Vom System verwaltet (SMS)" },
            { "DBManagedLabel", "Von der Datenbank verwaltet (DMS)" },
            { "ContainerDirLabel", "Containerverzeichnis" },
            { "ContainerDirBtn", "Containerverzeichnis..." },
            { "ContainerFileLabel", "Containerdatei" },
            { "ContainerFileBtn", "Containerdatei..." },
            
            { "LogLocationBtn", "Speicherposition des Protokolls..." },
            
            { "DBOldSchmInfoHdg", "Informationen f\u00FCr vorhandenes Datenbankschema" },
            { "DBOldSchmInfoDesc", "Geben Sie die Informationen f\u00FCr die Verwendung eines vorhandenen Datenbankschemas f\u00FCr das Repository ein." },
            
            { "DB2AdmInfoHdg", "Informationen zum Datenbankadministrator" },
            { "DB2AdmInfoDesc", "Geben Sie die Benutzer-ID und das Kennwort des Datenbankadministrators f\u00FCr die Herstellung einer Verbindung zur Datenbank w\u00E4hrend " +
                                                 "der Installation und der Deinstallation ein." },
            
            { "DB2AdmUserLabel", "Datenbankadministrator" },        
            { "OracleConnInfoLabel", "Informationen zur Oracle-Verbindung" },
            { "OracleDBAUserLabel", "Oracle-DBA-Benutzer" },
            { "OracleRepoInfoHdg", "Parameter f\u00FCr die Erstellung des Oracle-Repositorys" },
            { "OracleRepoInfoDesc", "Geben Sie die Informationen f\u00FCr die Erstellung eines Schemas in Oracle und dessen Verwendung f\u00FCr das Repository ein." },
            { "OracleTPCUserLabel", "Datenbankbenutzer" },
            { "OracleDBFileLabel", "Datenbankdatei" },
            { "DBFileBtn", "Datenbankdatei..." },
            { "TPCSrvInfoHdg", "Informationen f\u00FCr den Datenserver, Einheitenserver und Speicherressourcenagenten" },
            { "TPCSrvInfoDesc", "Geben Sie den Servernamen und den Port ein, die vom Speicherressourcenagenten und von der GUI f\u00FCr die Kommunikation mit dem Server verwendet werden." },
            { "DataSrvNameLabel", "Datenservername" },
            { "DataSrvPortLabel", "Daten-Server-Port" },
            { "DevSrvNameLabel", "Einheitenservername" },
            { "DevSrvPortLabel", "Einheiten-Server-Port" },
            
            { "OSAdmGrpDesc", "Geben Sie eine Betriebssystembenutzergruppe ein, deren Mitglieder TPC-Administratoren in der Administratorgruppe werden." },
            { "HostAuthPWDesc", "Geben Sie ein Kennwort ein, das der Datenserver f\u00FCr die Kommunikation mit dem Einheitenserver verwendet." },
            { "HostAuthPWLabel", "Kennwort f\u00FCr die Hostauthentifizierung" },
            { "WasAdminID", "WAS-Administrator-ID" },
            { "NASDiscoveryBtn", "&NAS-Erkennung..." },
            { "DataAgtOptsBtn", "&Optionen f\u00FCr Speicherressourcenagent..." },
            { "SecurityRolesBtn", "Sicherheits&rollen..." },
            
            { "DataSrvAccountDesc", "Geben Sie ein Kennwort ein, das bei der Erstellung des Accounts f\u00FCr den Datenserver verwendet wird." },
            { "DataSrvAccountLabel", "Kennwort f\u00FCr den Account des Datenservers" },
            
            { "AMInfoHdg", "Informationen zum Agentenmanager" },
            { "AMRegInfoDesc", "Geben Sie die Informationen ein, die das Produkt f\u00FCr die Registrierung des Datenservers, des " +
                                                 "Einheitenservers oder des Daten- oder Fabric-Agenten beim Agentenmanager verwendet." },
            { "Host_IP_Label", "Hostname oder IP-Adresse" },
            { "AMRegSecPortLabel", "Sicherer Registrierungsport" },
            { "AMRegPubPortLabel", "Allgemeiner Registrierungsport" },
            { "AM_RMRegInfoDesc", "Geben Sie die Registrierungsinformationen f\u00FCr den Datenserver und den Einheitenserver" +
                                                 " ein, die im Agentenmanager angegeben wurden." },
            
            { "CARegInfoDesc", "Geben Sie das Registrierungskennwort f\u00FCr den allgemeinen Agenten ein, das im Agentenmanager angegeben wurde." },
            
            { "CAInfoHdg", "Informationen zum allgemeinen Agenten" },
            { "CAInfoDesc", "Geben Sie die Informationen ein, die der Data- und der Fabric-Agent f\u00FCr die Registrierung" +
                                                 " und die Kommunikation mit dem allgemeinen Agenten verwenden." },
            { "CARegPWLabel", "Kennwort f\u00FCr die Agentenregistrierung" },
            { "CACntxtRootLabel", "Kontextstammverzeichnis" },
            { "CACertLocLabel", "Quellenposition des Zertifikats (die Position, von der das Zertifikat kopiert wird)." },
            { "CADwnldCertLabel", "Truststorezertifikat von Agentenmanager herunterladen?" },
            
            { "CAWinSvcBtn", "Windows-&Serviceinformationen..."},
            
            { "", ""},
            { "", ""},
            
            { "DataAgtOptHdg", "Optionen f\u00FCr Speicherressourcenagent" },
            { "DataAgtScanDesc", "Nehmen Sie die Auswahl f\u00FCr diese Option zur\u00FCck, wenn der Agent bei der " +
                                                 "Installation keine erste \u00DCberpr\u00FCfung des Speichers durchf\u00FChren soll. Bei dieser " +
                                                 "\u00DCberpr\u00FCfung werden Standardstatistikdaten erfasst." },
            { "DataAgtScanOption", "Der Agent soll bei der Erstinstallation eine \u00DCberpr\u00FCfung durchf\u00FChren." },
            { "DataAgtScriptsDesc", "Nehmen Sie die Auswahl f\u00FCr diese Option zur\u00FCck, wenn der Agent zus\u00E4tzlich zu den " +
                                                 "lokalen Scripts keine vom Server gesendeten Scripts ausf\u00FChren soll." },
            { "DataAgtScriptsOption", "Der Agent darf vom Server gesendete Scripts ausf\u00FChren" },        
                
            { "RmtDevAgtHdg", "Informationen zum fernen Fabric-Agenten" },
            { "RmtDevAgtDesc", "W\u00E4hlen Sie einen oder mehrere ferne allgemeine Agenten f\u00FCr die Implementierung des Fabric-Agenten aus." +
                                                 "  Diese fernen allgemeinen Agenten werden vom selben Agentenmanager f\u00FCr den angegebenen Einheitenserver verwaltet." },
            
            { "Deploy", "Implementieren" },
            { "Hostname", "Hostname" },
            { "Version", "Version" },
            { "Location", "Position" },
            { "DevAgtVer", "Einheitenagentenversion" },
            { "DataAgtVer", "Data-Agent-Version" },
            { "NoCASelToDeployAgtErr", "W\u00E4hlen Sie einen oder mehrere allgemeine Agenten aus, um den Fabric-Agent zu implementieren." },

            { "", ""},
            { "", ""},
            
            { "CASvcInfoHdg", "Informationen zum Service f\u00FCr den allgemeinen Agenten (optional)" },
            { "CASvcInfoDesc", "Geben Sie die Informationen f\u00FCr die Erstellung des Windows-Dienstes f\u00FCr den allgemeinen Agenten ein." },        
            { "CASvcNameLabel", "Name des Service f\u00FCr den allgemeinen Agenten" },
            { "CASvcLoginHdg", "Anmeldeaccountinformationen f\u00FCr den Service f\u00FCr den allgemeinen Agenten" },
            
            { "SvcNameError", "Der Name des Service f\u00FCr den allgemeinen Agenten enth\u00E4lt ein oder mehrere Leerzeichen. " +
                                                 " Geben Sie einen Servicenamen ohne Leerzeichen ein." },
            { "SvcLogonPWError", "Das Anmeldekennwort f\u00FCr den Service stimmt nicht mit dem Kennwort f\u00FCr den angegebenen " +
                                                 "Anmeldebenutzer \u00FCberein.  Geben Sie ein g\u00FCltiges Anmeldekennwort f\u00FCr den Service ein." },
            { "", ""},    
            
            { "CAInstallSelHdg", "Auswahl des allgemeinen Agenten" },
            { "CAInstallSelDesc", "W\u00E4hlen Sie die Installation eines neuen allgemeinen Agenten oder einen bereits auf dem " +
                                                 "Computer installierten allgemeinen Agenten f\u00FCr den Data- und Fabric-Agenten aus." },
            { "CAInstallNewLabel", "Neuen allgemeinen Agenten an der unten angegebenen Position installieren" },
            { "CAInstallOldLabel", "Vorhandenen allgemeinen Agenten aus der unten dargestellten Liste ausw\u00E4hlen" },
            
            { "NASInfoHdg", "Informationen zur NAS-Erkennung (optional)" },
            { "NASInfoDesc", "Geben Sie die Informationen f\u00FCr die NAS-Standarddateiserveranmeldung und die SNMP-Community zur Verwendung durch die Speicherressourcenagenten unter Windows w\u00E4hrend der NAS-Erkennung ein." },
            { "NAS_FilerLoginLabel", "NAS-Standarddateiserveranmeldung zur Verwendung w\u00E4hrend der NAS-Erkennung" },
            { "UserNameLabel", "Benutzername" },
            { "NAS_SNMPCommHdg", "SNMP-Communitys zur Verwendung w\u00E4hrend der NAS-Erkennung" },
            { "NAS_SNMPCommLabel", "SNMP-Community" },
            { "ADD", "&Hinzuf\u00FCgen" },
            { "DELETE", "&L\u00F6schen" },
            
            { "SecurityRolesHdg", "Erweiterte Sicherheitsrollenzuordnung" },
            { "SecurityRolesDesc", "Das Produkt unterst\u00FCtzt die \"rollenbasierte\" Sicherheit f\u00FCr die einzelnen Managerkomponenten." + 
                                                 "  Sie k\u00F6nnen f\u00FCr jede der nachfolgend aufgef\u00FChrten unterst\u00FCtzten Rollen eine Gruppe zu einer Rolle " +
                                                 "zuordnen.  Standardm\u00E4\u00DFig wird der TPC-Superuser-Rolle die Administratorgruppenberechtigung unter Windows bzw. " +
                                                 "die System- oder Rootgruppenberechtigung unter UNIX oder Linux zugeordnet." },
            { "UsrRoleLabel", "Benutzerrolle" },
            { "OSGrpLabel", "Betriebssystemgruppe" },
            { "TPCSuperuserLabel", "TPC-Superuser" },
            { "TPCAdminLabel", "TPC-Administrator" },
            { "DataAdminLabel", "Data-Administrator" },
            { "DataOperatorLabel", "Data-Operator" },
            { "DiskAdminLabel", "Disk-Administrator" },
            { "DiskOperatorLabel", "Disk-Operator" },
            { "FabricAdminLabel", "Fabric-Administrator" },
            { "FabricOperatorLabel", "Fabric-Operator" },
            { "PerformanceAdminLabel", "Performance-Administrator" },
            { "PerformanceOperatorLabel", "Performance-Operator" },
            { "ReplicatorAdminLabel", "Replicator-Administrator" },
            { "ReplicatorOperatorLabel", "Replicator-Operator" },
            { "TapeAdminLabel", "Tape-Administrator" },
            { "TapeOperatorLabel", "Tape-Operator" },
            { "TipRolesMigrationToLdapHdr", "Da 'LDAP' als TPC-Authentifizierungsverfahren angegeben ist, m\u00fcssen vorhandene " 
					   + "Gruppe-zu-Rolle-Zuordnungen von TPC in LDAP-Gruppen ge\u00e4ndert werden. " 
					   + "Geben Sie die neuen LDAP-Gruppen f\u00FCr die TPC-Rollen an." },
            { "TipRolesMigrationToOsHdr", "Da 'Betriebssystem' als TPC-Authentifizierungsverfahren angegeben ist, m\u00fcssen vorhandene " 
					   + "Gruppe-zu-Rolle-Zuordnungen von TPC in Betriebssystemgruppen ge\u00e4ndert werden. " 
					   + "Geben Sie die neuen Betriebssystemgruppen f\u00FCr die TPC-Rollen an." },
            { "TipUpdateExistingServerHdr", "Geben Sie die folgenden Anmeldedaten f\u00FCr den Zugriff auf die derzeit installierten Server an." },
            { "TipUpdateExistingRestrictions", "'Datenserver', 'Einheitenserver' und 'Datenbankschema erstellen' k\u00F6nnen nicht ausgew\u00E4hlt werden, wenn die Option 'Startinformationen bei weiteren Anwendungen registrieren' ausgew\u00e4hlt ist." },
            { "TipUpdateRestrictions", "Einschr\u00E4nkungen zur Verwendung eines vorhandenen TIP" },
            { "InvalidLdapGroup", "Ung\u00FCltige LDAP-Gruppe" },
            { "InvalidOsGroup", "Ung\u00FCltige Betriebssystemgruppe" },
            
            { "", ""},
            
            { "LicensesInstalled", "Auf Ihrem Computer wurden erfolgreich Lizenzen installiert." },
            { "LicensesNotInstalled", "Bei der Installation der Lizenzen trat ein Fehler auf." },
            { "UnsupportedVersions", "F\u00FCr die folgenden Komponenten sind auf dem lokalen Host nicht unterst\u00FCtzte Versionen installiert \n\n{0}.\n\nBitte deinstallieren Sie diese, bevor Sie das Installationsprogramm ausf\u00FChren." },        
            
            { "InstallTypePanel.TPCInstallLocTitle", "Installationsverzeichnis f\u00FCr Tivoli Storage Productivity Center" },
            { "TypInstIDSrvAgtPanel.ServerAgentClientInfo", "Server-, Agenten- oder Clientinformationen" },
            { "UninstallProdPanel.SpecifyAdmUsrIDPWError", "Bitte geben Sie eine Benutzer-ID und ein Kennwort f\u00FCr den Datenbankadministrator " +
                                                                "(ohne Leerzeichen) ein, um den Datenserver, den Einheitenserver oder das Datenbankschema zu deinstallieren." },
            { "CmnUsrIDPWPanel.CommonUserLogon", "Anmeldung f\u00FCr allgemeine Benutzer" },            
            { "CmnUsrIDPWPanel.SpecifyUserIDError", "Benutzer-ID f\u00FCr die ausgew\u00E4hlten Optionen ohne Leerzeichen eingeben." },
            { "CmnUsrIDPWPanel.SpecifyUserPWError", "Benutzerkennwort f\u00FCr die ausgew\u00E4hlten Optionen ohne Leerzeichen eingeben." },
            { "CmnUsrIDPWPanel.SpecifyUserIDPWWrng", "Benutzer-ID und Kennwort f\u00FCr die ausgew\u00E4hlten Optionen ohne " +
                                                                "Leerzeichen eingeben, oder Auswahl r\u00FCckg\u00E4ngig machen." },
            { "CmnUsrIDPWPanel.SelectChoiceWrng", "Eine oder mehrere Optionen f\u00FCr die Benutzer-ID und das Kennwort eingeben, oder die Eingabe f\u00FCr die Benutzer-ID und das " +
                                                               "Kennwort l\u00F6schen." },
            { "CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError", "Eine Benutzer-ID und ein Kennwort f\u00FCr den Datenbankadministrator eingeben (ohne Leerzeichen), um " +
                                                                "den Datenserver, den Einheitenserver oder das Datenbankschema zu installieren." },
            { "DBNewSchmInfoPanel.CreateNewSchema", "Neues Datenbankschema erstellen" },
            { "DBOldSchmInfoPanel.UseExistingSchema", "Vorhandenes Datenbankschema verwenden" },
            { "DBOldSchmInfoPanel.SpecifyLclDBError", "Vorhandene lokale Datenbank und vorhandenes " +
                                                                  "Datenbankschema zur Verwendung durch das Produkt ausw\u00E4hlen." },
            { "DBSchmCreatePanel.CreateDBSchm", "Datenbankschema erstellen" },
            { "DBSchmCreatePanel.InvalidDirSizeRangeError", "F\u00FCr {0} muss eine Gr\u00F6\u00DFe von mindestens 200 MB eingegeben werden." },        
            { "DBSchmCreatePanel.InvalidLogSizeRangeError", "F\u00FCr {0} muss eine Gr\u00F6\u00DFe von mindestens 20 MB eingegeben werden." },        
            { "SrvAgtInfoPanel.WASAdminUser", "WebSphere-Administrator" },        
            { "CmnAgtSelPanel.CAInstallLocTitle", "Installationsverzeichnis f\u00FCr den allgemeinen Agenten" },
            { "CmnAgtSelPanel.CADirExistedError", "Ein vorhandener allgemeiner Agent {0} ist bereits unter {1} " +
                                                             "installiert.  Geben Sie f\u00FCr den neuen allgemeinen Agenten ein anderes Installationsverzeichnis ein " +
                                                             "oder w\u00E4hlen Sie einen vorhandenen allgemeinen Agenten aus." },
            { "CmnAgtSelPanel.SpecifyOldCAError", "W\u00E4hlen Sie einen vorhandenen allgemeinen Agenten als Host f\u00FCr {0} aus." },
            { "CmnAgtInfoPanel.CACertSrcLoc", "Zertifikatsposition f\u00FCr den allgemeinen Agenten" },        
            { "CmnAgtInfoPanel.TruststoreNotFoundError", "Die Truststoredatei \"{0}\" kann an der Zertifikatsposition {1} nicht gefunden werden." },
            { "CmnAgtInfoPanel.InvalidCertificateError", "Es kann kein Kontakt zum Agentenmanager \"{0}\" bei Port {1} mit der " +
                                                                  "Truststorezertifikatsdatei unter {2} hergestellt werden." },        
            { "CmnAgtSvcPanel.CmnAgtSvc", "Service f\u00FCr den allgemeinen Agenten" },        
            { "SecRolesPanel.SecurityRolesMapping", "Sicherheitsrollenzuordnung" },        
            { "NASDiscPanel.NASDiscInfo", "Informationen f\u00FCr die NAS-Erkennung" },            
            { "NASDiscPanel.FilerLoginInfo", "Anmeldeinformationen f\u00FCr den NAS-Dateiserver" },            
            { "NASDiscPanel.SNMPCommInfo", "Informationen f\u00FCr die SNMP-Community" },                    
            { "NASDiscPanel.InvalidSNMPCommError", "SNMP-Community \"{0}\" ist auf dem System nicht vorhanden." },
            
            { "GetLocalDatabases", "Vorhandene lokale Datenbanken abrufen" },
            { "GetLocalSchemas", "Vorhandene lokale Schemas abrufen" },
            { "GetUniqueDBName", "Eindeutigen Datenbanknamen abrufen" },
            { "LocalDBValidation", "Pr\u00FCfung der lokalen Datenbank" },
            { "SchemaValidation", "Pr\u00FCfung des Datenbankschemas" },
            
            { "SpecifyDBDriverError", "Datenbanktreiber f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyDBHostError", "Datenbankhostname f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyDBNameError", "Datenbanknamen entsprechend den DB2-Namensregeln f\u00FCr {0} eingeben." },
            { "SpecifyDBPortError", "Datenbankportnummer f\u00FCr {0} eingeben." },
            { "SpecifyDBSchemaError", "Datenbanknamen entsprechend den DB2-Namensregeln f\u00FCr {0} eingeben." },
            { "SpecifyDirError", "Verzeichnisname f\u00FCr {0} ohne Leerzeichen eingeben." },        
            { "SpecifyHostAuthPWError", "Hostauthentifizierungskennwort f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyHostnameError", "Hostname oder IP-Adresse f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyLclDBError", "Vorhandene lokale Datenbank f\u00FCr das Produkt zur Verwendung f\u00FCr das Datenbankschema ausw\u00E4hlen." },
            { "SpecifyOSGrpError", "Betriebssystembenutzergruppe f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyPortError", "Portnummer f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifySizeError", "Gr\u00F6\u00DFe f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "DuplicatePortError", "Der Daten- und der Einheiten-Server-Port d\u00FCrfen nicht identisch sein; geben Sie f\u00FCr einen der Server einen anderen Port ein." },        
            { "DuplicateAgtPort", "Port f\u00FCr {0} sollte nicht mit dem Port f\u00FCr den Daten- oder Einheitenserver identisch sein. Geben Sie einen anderen Port ein." },
            { "SpecifySvcNameError", "Servicename f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyUserIDError", "Benutzer-ID f\u00FCr {0} ohne Leerzeichen eingeben." },
            { "SpecifyUserPWError", "Kennwort f\u00FCr {0} ohne Leerzeichen eingeben." },        
            
            { "HostnameCharacterError", "Unterstreichungszeichen (_) werden f\u00FCr den Hostnamen nicht unterst\u00FCtzt.  " +
                                                   "Benennen Sie den Host um, bevor Sie fortfahren." },        
            { "FullyQualifiedHostnameError", "Geben Sie einen vollst\u00E4ndig qualifizierten Hostnamen oder eine vollst\u00E4ndig qualifizierte IP-Adresse ein." },        
            { "InvalidDBDriverError", "Die Datei {0} ist nicht der korrekte Datenbanktreiber." },        
            { "InvalidDBUsrIDPWError", "Mit der angegebenen Benutzer-ID und dem angegebenen Kennwort konnte keine Verbindung zur Datenbank " +
                                                    "hergestellt werden. \nStellen Sie sicher, dass die angegebenen Informationen korrekt sind." },
            { "InvalidNASUsrIDPWError", "Mit der angegebenen Benutzer-ID und dem angegebenen Kennwort konnte keine Verbindung zum " +
                                                     "NAS-Dateiserver hergestellt werden. \nStellen Sie sicher, dass die angegebenen Informationen korrekt sind." },        
            { "InvalidOSGrpError", "Betriebssystembenutzergruppe \"{0}\" f\u00FCr {1} ist auf dem System nicht vorhanden." },        
            { "InvalidPortFormatError", "Geben Sie f\u00FCr Port {0} eine ganze Zahl ein." },        
            { "InvalidPortRangeError", "Geben Sie f\u00FCr {0} eine ganzzahlige Portnummer zwischen 0 und 65535 ein." },            
            { "InvalidRegPWError", "Das Registrierungskennwort f\u00FCr {0} ist ung\u00FCltig." },
            { "InvalidRmtDBInfoError", "Das Herstellen der Verbindung zur fernen Datenbank ist mit den " +
                                                   "angegebenen Informationen nicht m\u00F6glich. \nStellen Sie sicher, dass die angegebenen " +
                                                   "Informationen korrekt sind." },        
            { "InvalidSchemaError", "Die f\u00FCr das ferne Datenbankschema angegebenen Informationen sind nicht g\u00FCltig." +
                                               " \n\n\tAusnahmebedingung festgestellt: {0} \n\nStellen Sie sicher, dass die Benutzer-ID und das Kennwort" +
                                               " des Datenbankadministrators sowie die Informationen zur fernen Datenbank korrekt sind." },        
            { "InvalidSizeFormatError", "Geben Sie f\u00FCr die {0}-Gr\u00F6\u00DFe eine ganze Zahl an." },        
            { "InvalidUserIDError", "Die Benutzer-ID {0} ist auf dem System nicht vorhanden." },
            { "InvalidUserPWError", "Das Kennwort entspricht nicht der vorhandenen Benutzer-ID {0} auf dem System." },        
            { "AMRMPasswordError", "Das Agentenmanager- und Ressourcenmanagerkennwort f\u00FCr den Service f\u00FCr den allgemeinen Agenten konnte nicht gepr\u00FCft werden. " +
                                                  "\n\n\tAusnahmebedingung festgestellt: {0}  \n\nBitte stellen Sie sicher, dass " +
                                                  "die angegebenen Informationen korrekt sind und dass der Agentenmanager aktiv ist. " +
                                                  "\u00DCberpr\u00FCfen Sie den Hostnamen, die Portnummer, die Benutzer-ID sowie das Kennwort." },
            { "CAPasswordError", "Das Registrierungskennwort f\u00FCr den allgemeinen Agenten f\u00FCr den Service f\u00FCr den " +
                                              "allgemeinen Agenten konnte nicht gepr\u00FCft werden. \n\n\tAusnahmebedingung festgestellt: {0}  \n\n" +
                                              "Bitte stellen Sie sicher, dass die angegebenen Informationen korrekt sind und dass " +
                                              "der Agentenmanager aktiv ist." },
            { "ContainerDirNotFound", "Es konnte kein Datenbankcontainerverzeichnis f\u00FCr den Tabellenbereich auf dem " +
                                                "System gefunden werden.  Bitte w\u00E4hlen Sie die angepasste Installation aus, " +
                                                "und geben Sie die Informationen f\u00FCr den Tabellenbereichscontainer ein." },
            { "CreateUserIDError", "Es konnte kein Benutzeraccount {0} auf dem System f\u00FCr {1} erstellt werden." },
            
            { "DBConnectionCheckFailed", "Es kann keine Verbindung zur Datenbank auf dem Host {0} hergestellt werden.  " +
                                                       "Bitte stellen Sie sicher, dass die Benutzer-ID und das Kennwort f\u00FCr den Datenbankadministrator korrekt sind." },
            { "DBConnectionCheckError", "Es kann keine Verbindung zur Datenbank auf dem Host {0} hergestellt werden. " +
                                                     " \n\n\tAusnahmebedingung festgestellt: {1}.  " +
                                                     "\n\nBitte beenden Sie das Installationsprogramm, und melden Sie den Fehler dem IBM " +
                                                     "Support Center." },
            { "DBConnectionCloseError", "Die Datenbankverbindung auf dem Host {0} konnte nicht beendet werden. " +
                                                      "\n\n\tAusnahmebedingung festgestellt: {1}.  " +
                                                      "\n\nBitte beenden Sie das Installationsprogramm, und melden Sie den Fehler dem IBM " +
                                                      "Support Center." },
            { "DBConnectionOpenError", "Die Datenbankverbindung auf dem Host {0} konnte nicht ge\u00F6ffnet werden. " +
                                                     "\n\n\tAusnahmebedingung festgestellt: {1}.  " +
                                                     "\n\nBitte beenden Sie das Installationsprogramm, und melden Sie den Fehler dem IBM " +
                                                     "Support Center." },
            { "DBNameAlreadyExisted", "Der angegebene Datenbankname {0} ist in der Liste der lokalen Datenbanken bereits " +
                                                   "vorhanden.  Geben Sie einen neuen Datenbanknamen ein." },
            { "DirectoryNotFoundError", "Das Verzeichnis {0} ist nicht vorhanden." },
            { "ExceptionError", "Ausnahmebedingung festgestellt: {0}" },
            { "FileNotFoundError", "Die Datei {0} ist nicht vorhanden." },
            { "GetSecurityRolesError", "Die Informationen zu den Sicherheitsrollen konnten nicht vom Datenbankrepository abgerufen " +
                                                    "werden. \n\n\tAusnahmebedingung festgestellt: {0}.  " +
                                                    "\n\nBitte beenden Sie das Installationsprogramm, und melden Sie den Fehler dem IBM " +
                                                    "Support Center." },
            { "NonWritableDirError", "Schreibvorgang im Verzeichnis {0} nicht m\u00F6glich." },
            { "NoUniqueDBNameFound", "Fehler beim Abrufen eines eindeutigen Datenbanknamens mit dem Basisdatenbanknamen" +
                                                  " {0}." },
            { "PortNotAvailable", "Port {0} ist nicht verf\u00FCgbar.  Geben Sie einen neuen Port f\u00FCr {1} ein." },
            { "ProductNotRunningError", "{0} bei {1} mit Port {2} ist nicht aktiv.  Bitte stellen Sie sicher, dass die " +
                                                     "angegebenen Informationen korrekt sind und dass {3} aktiv ist." },
            { "SchemaAlreadyExisted", "Das angegebene Schema {0} ist in der Datenbank bereits vorhanden.  Geben Sie" +
                                                   " einen neuen Schemanamen ein." },
            { "SchemaNotExisted", "Das angegebene Schema {0} ist in der Datenbank nicht vorhanden.  Geben Sie einen " +
                                               "vorhandenen Schemanamen ein." },
            
            { "ProductNotAMRegistered", "Der Server ist nicht beim Agentenmanager registriert. Registrieren Sie ihn erst beim Agentenmanager. Weitere Informationen finden Sie im Produktinstallationshandbuch."},        
            
            { "TPCProdInstallSelError", "W\u00E4hlen Sie ein oder mehrere Produkte f\u00FCr die Installation auf dem lokalen oder fernen Computer aus." },
            { "TPCProdUninstallSelError", "W\u00E4hlen Sie ein oder mehrere Produkte aus, die von Ihrem Computer deinstalliert werden sollen." },
            { "NoValidLocalDBFound", "Es konnte keine g\u00FCltige lokale Datenbank auf dem System gefunden werden, um den Datenserver oder" +
                                               " den Einheitenserver zu installieren oder das Datenbankschema zu erstellen. " +
                                               "\n\nBei der angepassten Installation mit einer lokalen Datenbank m\u00FCssen Sie sicherstellen, dass {0} (ab " +
                                               "Version {1}) installiert ist und dass die Benutzer-ID und das Kennwort des " +
                                               "Datenbankadministrators korrekt sind. " +
                                               "\n\nBei einer angepassten Installation mit einer fernen Datenbank m\u00FCssen dieselben Voraussetzungen erf\u00FCllt sein." },
            
            { "DwnlvlLocalDBFound", "Es wurde eine \u00E4ltere Version ({0}) von {1} auf dem lokalen Computer gefunden. " +
                                               " F\u00FCr das Produkt ist eine minimale Versionsnummer ({2}) zur Installation" +
                                               " des Datenservers bzw. des Einheitenservers oder zur Erstellung des Datenbankschemas erforderlich. " +
                                               "\n\nBei einer Standardinstallation oder einer angepassten Installation mit einer lokalen Datenbank m\u00FCssen Sie sicherstellen, dass " +
                                               "die unterst\u00FCtzte Version der Datenbanksoftware installiert ist. " +
                                               "\n\nBei einer angepassten Installation mit einer fernen Datenbank m\u00FCssen dieselben Voraussetzungen " +
                                               "erf\u00FCllt sein." },
            { "GetLocalDBSftwrError", "Es konnten keine Informationen zur Datenbanksoftware auf dem lokalen Computer abgerufen " +
                                                   "werden, um den Datenserver bzw. den Einheitenserver zu installieren oder das Datenbankschema zu erstellen. " +
                                                   "\n\n\tAusnahmebedingung festgestellt: {0}.  \n\nWenn Sie eine lokale Datenbank verwenden m\u00F6chten, m\u00FCssen " +
                                                   "Sie sicherstellen, dass {1} (ab Version {2}) installiert ist und dass die Benutzer-ID " +
                                                   "und das Kennwort des Datenbankadministrators korrekt sind. " +
                                                   "\n\nWenn Sie eine ferne Datenbank verwenden m\u00F6chten, k\u00F6nnen Sie diese Nachricht ignorieren." },
            
            { "NoValid97FPLevelFound", "Tivoli Storage Productivity Center unterst\u00FCtzt DB2 9.7 Fixpack 1 oder Fixpack 2 nicht.\n"+
									   " Wenn Sie DB2 9.7 verwenden, dann verwenden Sie die mit Tivoli Storage Productivity Center ausgelieferte Version von DB2 9.7 ohne Fixpack. "},
            
            { "LocalDBNotFound", "Es konnte keine Liste der Datenbanken auf dem lokalen Computer abgerufen werden." +
                                             " \n\n\tAusnahmebedingung festgestellt: {0}  " +
                                             "\n\n Wenn Sie ein neues Datenbankschema auf dem lokalen Computer erstellen m\u00F6chten, m\u00FCssen Sie sicherstellen, dass die Benutzer-ID und das Kennwort des Datenbankadministrators" +
                                             " korrekt sind. " +
                                             "\n\nWenn Sie ein neues Datenbankschema auf einem fernen Computer erstellen m\u00F6chten, k\u00F6nnen Sie diese Nachricht ignorieren." },
            { "LocalDBSchmNotFound", "Es konnte keine Liste der Datenbankschemas auf dem lokalen Computer abgerufen werden." +
                                                  " \n\n\tAusnahmebedingung festgestellt: {0}  " +
                                                  "\n\nWenn Sie ein vorhandenes Datenbankschema auf dem lokalen Computer verwenden " +
                                                  "m\u00F6chten, m\u00FCssen Sie sicherstellen, dass die Benutzer-ID und das Kennwort des " +
                                                  "Datenbankadministrators korrekt sind. " +
                                                  "\n\nWenn Sie ein vorhandenes Datenbankschema auf einem fernen Computer verwenden m\u00F6chten, k\u00F6nnen " +
                                                  "Sie diese Nachricht ignorieren." },
            
            { "SummaryPanelErrorComp", "Bei der Installation der unten aufgelisteten Komponenten sind Fehler aufgetreten." },
            { "guidCheckError1", "Ung\u00FCltige GUID 0xFFFFFFFFFFFFFFFFFFFFFFFFFF gefunden; deinstallieren Sie die GUID." },
            { "guidCheckError2", "Fehler beim Lesen der GUID; \u00FCberpr\u00FCfen Sie das Installationsprotokoll der GUID." },
            
            { "StartingServer", "Server starten..." },
            { "StoppingServer", "Server stoppen..." },
            
            { "AgentPasswordValidated", "Agentenkennwort gepr\u00FCft" },
            { "AgentPassValidatedUsingLegacy", "Agentenkennwort mithilfe der Vorversion gepr\u00FCft" },
            { "AgentPassValidationFail", "Pr\u00FCfung des Agentenkennworts fehlgeschlagen" },
            { "RMPassValidated", "Kennwort f\u00FCr den Ressourcenmanager gepr\u00FCft" },
            { "RMPassValidatedUsingLegacy", "Kennwort f\u00FCr den Ressourcenmanager mithilfe der Vorversion gepr\u00FCft" },
            { "RMPassValidationFail", "Pr\u00FCfung des Kennworts f\u00FCr den Ressourcenmanager fehlgeschlagen" },
            { "CASValidationSuccess", "Pr\u00FCfung des Service f\u00FCr den allgemeinen Agenten erfolgreich" },
            { "CASValidationFail", "Pr\u00FCfung des Service f\u00FCr den allgemeinen Agenten fehlgeschlagen" },
            { "CannotContactAM", "Kontakt zum Agentenmanager nicht m\u00F6glich" },
            
            { "WASLocatonMessage", "F\u00FCr eine erfolgreiche Installation des Einheitenservers darf das Verzeichnis {0} nicht vorhanden sein." +
                                                  " Bitte entfernen Sie das Verzeichnis, und klicken Sie anschlie\u00DFend auf \"Weiter\", um fortzufahren." },
            
            { "WASProfileSuccess", "Das Einheitenserverprofil wurde erfolgreich erstellt." },
            { "WASProfileError", "WebSphere Application Server konnte das Einheitenserverprofil nicht erstellen." },
            { "WASCreateProfile", "WebSphere Application Server erstellt das Einheitenserverprofil." },
            
            { "NoDirPermTitle", "Keine Berechtigung" },
            { "NoDirPermission", "Der Benutzer {0} verf\u00FCgt nicht \u00FCber Lese-, Schreib- und Ausf\u00FChrungsberechtigung f\u00FCr das Verzeichnis {1}." },
            
            { "InstallLocationNotEmpty", "Die Position {0}, die f\u00FCr die Neuinstallation von {1} angegeben wurde, ist nicht leer." },
            { "VerifyTSRMServiceExistence", "Es wird gepr\u00FCft, ob der Service \"{0}\" auf dem System vorhanden ist..." },
            { "TSRMsrvServiceNotDetected", "Der Service \"{0}\" wurde auf dem System nicht gefunden." },
            { "TSRMsrvServiceExist", "Der Service \"{0}\" ist auf dem System bereits vorhanden." },
            
            { "TSRMsrvServiceExist.Title", "Service\u00FCberpr\u00FCfung" },
            
            { "VerifyTSRMUserExistence", "Es wird gepr\u00FCft, ob der Benutzeraccount {0} auf dem System vorhanden ist..." },
            { "TSRMsrvUserNotExist", "Der Benutzeraccount \"{0}\" ist auf dem System nicht vorhanden." },
            { "TSRMsrvUserExist", "Der Benutzeraccount \"{0}\" ist auf dem System bereits vorhanden." },
            { "TSRMsrvUserExist.Title", "Benutzer\u00FCberpr\u00FCfung"},
            { "SubagentLocation.Title", "Position des Subagenten" },
            
            { "DB2IsNotRunning", "Der DB2-Datenbankmanager muss aktiv sein, damit der Installationsprozess fortgesetzt werden kann.\n\n" + 
        	                    "Stellen Sie sicher, dass die DB2-Instanz aktiv ist, bevor Sie mit der Installation fortfahren." },
            { "DB2IsNotRunning.Title", "DB2-Prozess" },
            
            { "DB2RemoteMustBeRunning", "Der ferne DB2-Datenbankmanager muss aktiv sein, damit die Datenbankschemainstallation erfolgreich ausgef\u00FChrt werden kann.\n\n" + 
			                            "Stellen Sie sicher, dass die ferne DB2-Instanz aktiv ist, bevor Sie mit der Installation fortfahren." },
            
            { "DB2RunningVerifyFailed", "Beim \u00DCberpr\u00FCfen der Aktivit\u00E4t des DB2-Datenbankmanagers ist ein Fehler aufgetreten:\n\n {0}" },
            
            { "DB2IsRunning", "Der DB2-Datenbankmanager ist aktiv." },
            { "ServerNotRunningAtUpgrade", "{0} in Position {1} bei Port {2} installiert, ist nicht aktiv. \n\nStarten Sie {0}, um mit dem Upgrade von {3} fortzufahren." },
            { "ServerNotRunningAtUninstall", "{0} in Position {1} bei Port {2} installiert, ist nicht aktiv. \n\nStarten Sie {0}, um mit der Deinstallation von {3} fortzufahren." },
             
            { "DB2ProfileLinuxMissing", "Stellen Sie sicher, dass Sie db2profile ausf\u00FChren, bevor Sie das Installationsprogramm aufrufen.\nBeispiel: . ~db2inst1/sqllib/db2profile"  },
            { "DB2ProfileWinMissing", "Stellen Sie sicher, dass Sie das Installationsprogramm in der richtigen DB2-Umgebung aufrufen." },
    				
            { "StartVerifyDB2IsRunning", "Es wird gepr\u00FCft, ob DB2 aktiv ist..."},
            { "StartVerifyCAIsRunning", "Es wird gepr\u00FCft, ob {0} an der Position {1} bei Port {2} aktiv ist..."},
            { "StartVerifyServerIsRunning", "Es wird gepr\u00FCft, ob {0} {1} bei Port {2} empfangsbereit ist..."},
            { "ProcIsRunning", "{0} ist aktiv."},
            
            { "NewInstallCleanUpAction", "Stellen Sie sicher, dass Sie Ihr System vor Beginn der Installation bereinigen." },
            
            { "fileAccess", "Komponente kann nicht deinstalliert werden <b>{0}:</b><BR><b>Ursache:</b> Datei {1} ist in Gebrauch.<BR>Stellen Sie sicher, dass die Komponente beendet wurde, und klicken Sie auf die Schaltfl\u00E4che 'Weiter', um fortzufahren." },
            { "fileAccess2", "F\u00FCr die Komponente kann kein Upgrade durchgef\u00FChrt werden <b>{0}:</b><BR><b>Ursache:</b> Datei {1} ist in Gebrauch.<BR>Stellen Sie sicher, dass die Komponente beendet wurde, und klicken Sie auf die Schaltfl\u00E4che 'Weiter', um fortzufahren." },
            { "portCheck", "Komponente kann nicht deinstalliert werden <b>{0}:</b><BR><b>Ursache:</b> Port {1} ist in Gebrauch.<BR>Stellen Sie sicher, dass die Komponente beendet wurde, und klicken Sie auf die Schaltfl\u00E4che 'Weiter', um fortzufahren." },
            { "portCheck2", "F\u00FCr die Komponente kann kein Upgrade durchgef\u00FChrt werden <b>{0}:</b><BR><b>Ursache:</b> Port {1} ist in Gebrauch.<BR>Stellen Sie sicher, dass die Komponente beendet wurde, und klicken Sie auf die Schaltfl\u00E4che 'Weiter', um fortzufahren." },
            { "UninstallValidationCheck", "Beachten Sie, dass die G\u00FCltigkeitspr\u00FCfung f\u00FCr die Deinstallation einige Minuten dauern kann, nachdem Sie die Deinstallation gestartet haben!" },
            				
            { "LibraryLoadFail", "Archive konnten nicht geladen werden. Die Installation kann nicht fortgesetzt werden; weitere Informationen zur Ursache dieses Fehlers finden Sie in der Protokolldatei \"{0}\"."},
            { "LibraryLoadTitle", "Fehler beim Laden von Archiven" },
            { "Error" , "Fehler"},
            
            { "NoAdminAuthTitle", "Keine Admin-Berechtigung" },
            { "NoAdminAuthority", "Sie m\u00FCssen \u00FCber Verwaltungsberechtigungen verf\u00FCgen, um die Installation durchzuf\u00FChren." },
    	    
            { "NoLogOnSvcTitle", "Keine Berechtigung zum Anmelden als Service" },
            { "NoLogOnAsService", "Benutzer \"{0}\" verf\u00FCgt \u00FCber keine Benutzerberechtigung zum \"Anmelden als Service\"."},
            
            { "NoLicenseError", "Die f\u00FCr die Installation eines Daten- oder Einheitenservers erforderliche Lizenz fehlt; wenden Sie sich an den IBM Support." }, 
            { "UpgradeLicenseRestart", "Starten Sie die TPC-Datenserver und TPC-Einheitenserver nach der Aktualisierung der TPC-Lizenz erneut." },
            { "clickNext", "Klicken Sie auf 'Weiter', um fortzufahren."},
            
            { "GET_RMTHOSTLIST", "Die Liste mit den allgemeinen Agenten wird vom Agentenmanager abgerufen." },
            { "FAIL_GET_RMTHOSTLIST", "Fehler beim Abrufen der Liste mit den allgemeinen Agenten vom Agentenmanager." },
            
            { "SolarisNonGlobalZone", "In einer nicht globalen Zone ist eine Installation nicht m\u00f6glich." },
            { "SolarisGlobalZoneCheck", "Zonen\u00fcberpr\u00fcfung f\u00fcr Solaris" },
            { "SolarisZoneAdmException", "Beim Ausf\u00fchren des Befehls \"zoneadm\" ist ein Fehler aufgetreten." },
            
            { "InvalidCharInUserIDError", "Der Benutzername {0} darf die folgenden Sonderzeichen nicht enthalten: {1}." },
            { "InvalidCharInPasswdError", "Das Kennwort {0} darf die folgenden Sonderzeichen nicht enthalten: {1}." },
            { "NoTPCCompPlatformSupported", "Die derzeitige Plattform wird von keiner {0}-Komponenteninstallation unterst\u00FCtzt." },
            { "CompNotPlatfSupported", "Die Zielplattform wird von {0} nicht unterst\u00FCtzt." },
            
            { "ContainerDirError", "Containerverzeichnis ({0}) {1} wird verwendet. W\u00E4hlen Sie ein anderes Verzeichnis aus."},
            { "LogDirError", "Das Protokollverzeichnis {0} wird verwendet. W\u00E4hlen Sie ein anderes Verzeichnis aus."},
            { "ContainerDirErrorTyp", "Containerverzeichnis {0} wird verwendet. Bereinigen Sie dieses Verzeichnis oder w\u00E4hlen Sie eine andere Position durch " +
            						"angepasste angepasste Installationsschritte aus."},
    	    { "DBSchmCreatePanel.InvalidBigDirSizeRangeError", "F\u00FCr {0} muss eine Gr\u00f6\u00dfe von mindestens 350 MB eingegeben werden." },
            { "CAServiceExists", "Der Service f\u00FCr den allgemeinen Agenten {0} ist bereits vorhanden; bereinigen Sie " +
            					"Ihr Registry, oder w\u00E4hlen Sie einen anderen Servicenamen aus, indem Sie die angepasste Installation " +
            					"verwenden; klicken Sie hierf\u00FCr auf die Schaltfl\u00E4che f\u00FCr die Informationen zu Windows-Diensten in der " +
            					"Anzeige mit der Auswahl f\u00FCr die allgemeinen Agenten." },
            
            { "CAServiceExistsSilent", "Der Service f\u00FCr den allgemeinen Agenten {0} ist bereits vorhanden; bereinigen Sie " +
            					"Ihr Registry, und f\u00FChren Sie die Installation erneut aus." },
            
            { "CAServiceCheckTitle", "Service f\u00FCr den allgemeinen Agenten: \u00DCberpr\u00FCfung" },
            
            { "InvalidCharsInPath","Es wurden ung\u00FCltige Zeichen (\"{0}\") im Installationspfad \"{1}\" gefunden." },
            
            { "HostAuthError1", "Die Pr\u00FCfung des Authentifizierungskennworts ist fehlschlagen. \n{0}"},
            { "HostAuthError2", "Die Pr\u00FCfung des Authentifizierungskennworts ist fehlschlagen. \n\u00DCberpr\u00FCfen Sie, ob der Einheitenserver aktiv ist."},
            { "DriveError", "Falsches Format f\u00FCr Datenbanklaufwerk. Beispiel: \"C:\" " },
            { "MasterImageUpgradeError", "Mit der Master-Image-Installation kann kein Upgrade durchgef\u00FChrt werden. W\u00E4hlen Sie eine andere Installationsoption aus." },
            { "AMRegisterRequired", "Die Agentenmanagerregistrierung ist erforderlich. Pr\u00FCfen Sie, ob die Option f\u00FCr die Agentenmanagerregistrierung ordnungsgem\u00E4\u00df gesetzt ist." },
            
            { "", ""},
            { "", ""},
            { "", ""},
            { "", ""},
            
            { "ASTManagedLabel", "Automatischer Speicher " },
            { "TempUserLabel", "Tempor\u00E4rer Benutzer " },
            { "DBPathLabel", "Datenbanklaufwerk" },        
            
            /*
             * IPV6 messages
             */
            { "AgentInstallandRAMDisabeldonIPv6Only", "Die Agenteninstallation sowie die Registrierung beim Agentenmanager " +
            						"wurden inaktiviert, da TPC keine IPv4-Adressen ermittelt hat." },
            { "AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Agenteninstallation" },
            { "SpecifyAHostNameOrAnIPv4Address", "Das IPv6-Protokoll wird f\u00FCr die Kommunikation mit dem Agentenmanager nicht unterst\u00FCtzt. " +
            								"Geben Sie entweder eine IPv4-Adresse oder einen Hostnamen an, der in eine IPv4-Adresse aufgel\u00F6st werden kann." },
            { "AgentInstallDisabeldonIPv6OnlyInterfaces", "F\u00FCr die Agentenkommunikation sind keine passenden IPv4-Adressen verf\u00FCgbar. " +
            								"Stellen Sie sicher, dass die dem Servernamen zugeh\u00F6rige Netzschnittstelle \u00FCber eine konfigurierte IPv4-Adresse verf\u00FCgt."},

            { "WrongIPv6Format", "Falsches IPv6-Format. Geben Sie eine g\u00FCltige IPv6-Adresse an." },
            { "IPv4CannotBeFound", "F\u00FCr Agenten wird eine IPv4-Adresse oder ein Hostnamen ben\u00f6tigt, der in eine IPv4-Adresse " +
            				"aufgel\u00f6st werden kann, damit eine Kommunikation mit Servern m\u00f6glich ist. " +
            				"Die entsprechende IPv4-Adresse f\u00FCr die angegebene IPv6-Adresse {0} kann nicht ermittelt werden." },
            { "IPv4CannotBeFound_2", "F\u00FCr Agenten wird eine IPv4-Adresse oder ein Hostnamen ben\u00f6tigt, der in eine IPv4-Adresse " +
            		"aufgel\u00f6st werden kann, damit eine Kommunikation mit Servern m\u00f6glich ist. " +
    				"Die entsprechende IPv4-Adresse f\u00FCr den angegebenen Hostnamen {0} kann nicht ermittelt werden." },
            { "DB2V9RequiredForIPv6OnlySystem", "{0} Version ({1}) ist auf dem lokalen Computer installiert." +
					" F\u00FCr das Produkt ist auf reinen IPv6-Systemen eine minimale Versionsnummer ({2}) zur Installation" +
					" des Datenservers bzw. des Einheitenservers oder zur Erstellung des Datenbankschemas erforderlich. " +
					"\n\nBei einer Standardinstallation oder einer angepassten Installation mit einer lokalen Datenbank m\u00FCssen Sie sicherstellen, dass " +
					"die unterst\u00FCtzte Version der Datenbanksoftware installiert ist. " +
					"\n\nBei einer angepassten Installation mit einer fernen Datenbank m\u00FCssen dieselben Voraussetzungen " +
					"erf\u00FCllt sein." },
            
            { "patchLocFound", "<b>Das Installationsprogramm hat die folgenden Programmkorrekturpositionen gefunden:</b><BR><BR>" +
            					"{0}" +
            					"Hinweis! Die Programmkorrekturpositionen werden w\u00E4hrend des Upgradeprozesses entfernt.<br>" +
            					"Falls dies nicht zul\u00E4ssig ist, beenden Sie die Installation. Klicken Sie auf 'Weiter', um mit dem Upgradeprozess fortzufahren." },
            
            /*
             * IPV6
             */
            { "IPv6FormatWithZoneInfoNotAccepted","IPv6-Adressen mit dem Format <address>%<zonen-ID> werden nicht akzeptiert. Geben Sie entweder eine IPv6-Adresse ohne Zonenidentifikation oder einen Hostnamen an." },
            
            { "ServerNameforAgents", "Servername f\u00FCr Agenten" },
            { "AnIPv4MustBeChosen", "Die Installation kann erst fortgesetzt werden, wenn eine IPv4-Adresse f\u00FCr die Kommunikation zwischen Agent und Server angegeben wurde!" },
            { "AnIPv4MustBeChosen_silent", "Geben Sie die Variablen varDataSrvNameForAgent und varDevSrvNameForAgent in der Antwortdatei mit einem der oben angegebenen Werte ein!" },    			
			{ "SocketExceptionConnectingToDataServer", "Der Kommunikationssocket an der Adresse {0}, Port {1} konnte aufgrund der folgenden Ausnahmebedingung nicht erstellt werden:\n{2}.\nStellen Sie sicher, dass die f\u00FCr den Datenservernamen angegebenen Informationen korrekt sind." },
			{ "SocketExceptionConnectingToDeviceServer", "Der Kommunikationssocket an der Adresse {0}, Port {1} konnte aufgrund der folgenden Ausnahmebedingung nicht erstellt werden:\n{2}.\nStellen Sie sicher, dass die f\u00FCr den Einheitenservernamen angegebenen Informationen korrekt sind." },
			{ "ServerDataAgentComunicationIPv4", "Die Kommunikation zwischen dem Datenserver und den Data-Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden. Es wird die Adresse {0} und nicht die angegebene Adresse {1} verwendet; dabei handelt es sich um eine IPv6-Adresse bzw. um einen Hostnamen, der in eine IPv6-Adresse aufgel\u00f6st wird." },
			{ "ServerFabricAgentComunicationIPv4", "Die Kommunikation zwischen dem Einheitenserver und den Fabric-Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden. Es wird die Adresse {0} und nicht die angegebene Adresse {1} verwendet; dabei handelt es sich um eine IPv6-Adresse bzw. um einen Hostnamen, der in eine IPv6-Adresse aufgel\u00f6st wird." },
			{ "ServerAgentsComunicationIPv4", "Die Kommunikation zwischen Servern und Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden. Es wird die Adresse {0} und nicht die angegebene Adresse {1} verwendet; dabei handelt es sich um eine IPv6-Adresse bzw. um einen Hostnamen, der in eine IPv6-Adresse aufgel\u00f6st wird." },
			{ "ServerAgentsComunicationIPv4_2", "Die Kommunikation zwischen Servern und Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden.\nDer angegebene Hostname {0} ist eine IPv6-Adresse oder ein Hostname, der in eine IPv6-Adresse aufgel\u00f6st wird.\nW\u00e4hlen Sie in der Liste eine IPv4-Adresse oder einen Hostnamen aus, die bzw. der f\u00FCr die Kommunikation zwischen Servern und Agenten verwendet werden kann." },
			{ "ServerDataAgentComunicationIPv4_2", "Die Kommunikation zwischen dem Datenserver und den Data-Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden.\nDer angegebene Hostname {0} ist eine IPv6-Adresse oder ein Hostname, der in eine IPv6-Adresse aufgel\u00f6st wird.\nW\u00e4hlen Sie in der Liste eine IPv4-Adresse oder einen Hostnamen aus, die bzw. der f\u00FCr die Kommunikation zwischen dem Server und Agenten verwendet werden kann."},
			{ "ServerFabricAgentComunicationIPv4_2", "Die Kommunikation zwischen dem Einheitenserver und den Fabric-Agenten kann nur \u00FCber das IPv4-Protokoll stattfinden.\nDer angegebene Hostname {0} ist eine IPv6-Adresse oder ein Hostname, der in eine IPv6-Adresse aufgel\u00f6st wird.\nW\u00e4hlen Sie in der Liste eine IPv4-Adresse oder einen Hostnamen aus, die bzw. der f\u00FCr die Kommunikation zwischen dem Server und Agenten verwendet werden kann."},
			  
            { "InvalidDomainIDError", "Der Dom\u00E4nenaccount {0} konnte nicht gefunden werden." },
            
            /*
             * TIP messages.
             */
            { "TIPNewInfoHdr", "Tivoli Integrated Portal (TIP)" },
            { "TIPNewInfoDesc", "TIP stellt TPC die Funktionalit\u00e4t der Single Sign-on-Authentifizierung, die Funktion " +
            		"'Launch in Context' f\u00FCr andere Anwendungen sowie die Funktion zum Anzeigen von Berichten \u00FCber Tivoli Common Reporting bereit. " +
            		" W\u00E4hlen Sie eine vorhandene TIP-Installation aus, die mit TPC verwendet werden soll, oder geben Sie das Installationsverzeichnis an, " +
            		"in dem TPC TIP installieren soll." },
            { "UseLocalTIP", "Vorhandene TIP-Installation wiederverwenden" },
            { "CreateLocalTIP", "Position f\u00FCr die Installation von TIP angeben" },
            { "TIPUserIDLabel", "TIP-Administrator-ID" },
            { "ConfirmPasswordLabel", "Kennwort best\u00e4tigen" },
            
            { "TIPSSOSelect", "TPC kann zur Authentifizierung des Benutzers f\u00FCr eine von zwei Methoden konfiguriert " +
            		"werden. Die Standardoption ist die Authentifizierung des Benutzers f\u00FCr das lokale Betriebssystem. Eine weitere " +
            		"Option ist die Authentifizierung des Benutzers f\u00FCr einen vorhandenen LDAP- oder Active Directory-Verzeichnisservice. " +
            		"Die Auswahl eines Verzeichnisservice f\u00FCr die Authentifizierung ist f\u00FCr die Aktivierung der Single Sign-on-Funktion zwischen TPC " +
            		"und weiteren Tivoli-Produkten erforderlich. W\u00E4hlen Sie das gew\u00fcnschte Authentifizierungsverfahren f\u00FCr TPC aus." },
            { "UseLDAP", "LDAP / Active Directory" },
            { "UseActiveDirectory", "Active Directory" },
            { "UseNothing", "Betriebssystemauthentifizierung" },
            { "TIPInstallationLocation", " TIP-Installationsposition" },
            { "LDAPHdr", "Lightweight Directory Access Protocol (LDAP)" },
            { "LDAPServerInfoDesc", "Geben Sie die LDAP-Serverinformationen an, die f\u00FCr TPC zur Verwendung der LDAP-Authentifizierung erforderlich sind. " +
            		" Die Optionen 'Definierter Name f\u00FCr Bindung' und 'Kennwort f\u00FCr Bindung' sind optional, wenn der LDAP-Server anonyme Bindungen " +
            		"unterst\u00FCtzt und keine Benutzer- oder Gruppenerstellung \u00FCber TIP erforderlich ist." },
            { "LDAPHostnameLabel", "Hostname des LDAP-Servers" },
            { "LDAPPortNumberLabel", "LDAP-Portnummer" },
            { "LDAPSSLLabel", "SSL" },
            { "LDAPOptionalLabel", "Die folgenden Optionen stehen zur Verf\u00FCgung, wenn anonyme Bindungen zul\u00E4ssig sind:" },
            { "LDAPBindDNLabel", "Definierter Name f\u00FCr Bindung (BDN)" },
            { "LDAPBindPWLabel", "Kennwort f\u00FCr Bindung" },
            { "LDAPSERVERINFO", "LDAP-Serverinformationen" },
            { "LDAP", "LDAP"},
            { "LDAPIpPortError", "Fehler bei der Herstellung einer Verbindung zum LDAP-Server {0}, Port {1}." +
            		"  Pr\u00fcfen Sie, ob der LDAP-Server und der Port korrekt sind."},
            { "LDAPBindError", "Fehler bei der Authentifizierung des definierten Namens f\u00FCr die LDAP-Bindung." +
            		"  Pr\u00fcfen Sie, ob der definierte Name f\u00FCr die Bindung und das Kennwort korrekt sind."},
            { "LDAPBindsRequired", "Der LDAP-Server {0} (Port {1}) l\u00e4sst kein anonymes Binden zu.  Geben Sie den BDN (Bind Distinguished Name = Definierter Name f\u00FCr Bindung) sowie das Kennwort f\u00FCr die Bindung in die entsprechenden Felder ein."},
            { "SpecifyOptionalError", "Da der Wert f\u00FCr {0} angegeben wurde, m\u00FCssen Sie den Wert f\u00FCr {1} eingeben."},
            { "SpecifyError", "Bitte {0} angeben."},
            { "LDAPUserGroupInfoDesc", "Geben Sie die LDAP-Benutzerinformationen sowie die LDAP-Gruppeninformationen an, die f\u00FCr TPC zur Verwendung der LDAP-Authentifizierung erforderlich sind."},
            { "LDAPUserAttributeLabel", "Attribut f\u00FCr Benutzernamen"},
            { "LDAPUserDNLabel", "Relativ definierter Name f\u00FCr Benutzernamen"},
            { "LDAPGroupAttributeLabel", "Attribut f\u00FCr Gruppen"},
            { "LDAPGroupDNLabel", "Relativ definierter Name f\u00FCr Gruppen"},
            { "LDAPUSERGROUPINFO", "LDAP-Benutzerinformationen/-Gruppeninformationen"},
            { "LDAPDNSyntaxError", "Der angegebene relativ definierte LDAP-Name {0} (RDN) weist keine g\u00FCltige DN-Syntax auf.  Geben Sie einen RDN mit einer g\u00FCltigen Syntax ein und wiederholen Sie den Vorgang."},
            { "LDAPDNSearchError", "Der angegebene relativ definierte LDAP-Name {0} (RDN) wurde auf dem LDAP-Server nicht gefunden.  Geben Sie einen vorhandenen RDN ein und wiederholen Sie den Vorgang."},
            { "LDAPDNAttributeError", "Der angegebene relativ definierte LDAP-Name {0} (RDN) enth\u00E4lt ein ung\u00FCltiges Attribut.  Korrigieren Sie das ung\u00FCltige Attribut und wiederholen Sie den Vorgang."},
            { "LDAPAttributeSearchError", "Das angegebene LDAP-Attribut {0} wurde auf dem LDAP-Server unter dem definierten Namen ({1}) nicht gefunden.  Geben Sie ein vorhandenes LDAP-Attribut ein und wiederholen Sie den Vorgang."},
            { "LDAPTPCAdminInfoDesc", "Geben Sie den LDAP-TPC-Administratorbenutzer sowie die entsprechende Gruppe an, die \u00FCber die TPC-Administratorrechte verf\u00FCgen."},
            { "LDAPTPCADMININFO", "Informationen f\u00FCr LDAP-TPC-Administrator"},
            { "LDAPTPCAdminUserLabel", "Benutzername f\u00FCr LDAP-TPC-Administrator"},
            { "LDAPTPCAdminPWLabel", "Kennwort f\u00FCr LDAP-TPC-Administrator"},
            { "LDAPTPCAdminGroupLabel", "LDAP-TPC-Administratorgruppe"},
            { "LDAPTPCAdminUserSearchError", "Der angegebene LDAP-TPC-Administratorbenutzername {0} wurde auf dem LDAP-Server unter dem relativ definierten Namen ({1}) nicht gefunden.  Geben Sie eine vorhandene LDAP-Benutzer-ID ein und wiederholen Sie den Vorgang."},
            { "LDAPTPCAdminUserPWError", "Das f\u00FCr den LDAP-TPC-Administratorbenutzernamen {0} angegebene Kennwort war ung\u00FCltig.  Geben Sie das richtige Kennwort ein und wiederholen Sie den Vorgang."},
            { "LDAPTPCAdminGroupSearchError", "Die angegebene LDAP-TPC-Administratorgruppe {0} wurde auf dem LDAP-Server unter dem relativ definierten Namen ({1}) nicht gefunden.  Geben Sie eine vorhandene LDAP-Gruppe ein und wiederholen Sie den Vorgang."},
            { "LDAPTPCAdminUserGroupError", "Der angegebene LDAP-TPC-Administratorbenutzername {0} ist kein Mitglied der angegebenen LDAP-TPC-Administratorgruppe {1}.  Geben Sie eine g\u00FCltige Kombination aus LDAP-Benutzername und LDAP-Gruppe ein und wiederholen Sie den Vorgang."},
            { "LDAPMultipleMatchingGroupsFoundError", "Es wurden mehrere Eintr\u00e4ge {0} unter {1} gefunden, die mit {2} \u00FCbereinstimmen. Schr\u00E4nken Sie die Suchbasis ein oder w\u00E4hlen Sie eine eindeutige Gruppen-ID aus." },
            { "LDAPMultipleMatchingUsersFoundError", "Es wurden mehrere Eintr\u00e4ge {0} unter {1} gefunden, die mit {2} \u00FCbereinstimmen. Schr\u00E4nken Sie die Suchbasis ein oder w\u00E4hlen Sie eine eindeutige Benutzer-ID aus." },
            { "TIPAdminUserIDLabel", "TIP-Administratorbenutzername"},
            { "TIPINFO", "TIP-Informationen" },
            { "RMJRE", "JRE an der Position {0} wird entfernt." },
            { "COPYJRE", "JRE wird an die Position {0} kopiert." },
            { "TIPDirectoryError", "TIP ist bereits im ausgew\u00e4hlten Verzeichnis f\u00FCr die Installation einer neuen TIP-Version installiert. W\u00e4hlen Sie ein anderes Verzeichnis aus. " },
            { "TIPDirFound", "TIP befindet sich im ausgew\u00e4hlten Verzeichnis. Es wird ein Upgrade durchgef\u00FChrt."},
            { "TIPConfig", "Startinformationen bei weiteren Anwendungen registrieren"},
            { "TIPUnConfig", "Registrierung der Startinformationen bei weiteren Anwendungen zur\u00FCcknehmen"},
            
            /*
             * TIP messages end.
             */
            { "INCOMPLETE_INSTALLER", "Installationsprogramm unvollendet" },
            { "INCOMPLETE_INSTALLER_ERR", "Das Installationsimage ist unvollst\u00e4ndig." +
            									"  Stellen Sie sicher, dass der Teil 2 des Datentr\u00e4gers 1 in dasselbe Verzeichnis " +
            									"extrahiert wird wie der Teil 1 des Datentr\u00e4gers 1."  },
            { "INCOMPLETE_INSTALLER_ERR2", "Das Installationsimage ist unvollst\u00e4ndig." +
					"  Stellen Sie sicher, dass der Teil 3 des Datentr\u00e4gers 1 in dasselbe Verzeichnis " +
					"extrahiert wird wie der Teil 1 des Datentr\u00e4gers 1."  },
            { "PATH_TOO_LONG", "Pfad zu lang" },
            { "PATH_TOO_LONG_ERR", "Der Pfad f\u00FCr den Installer (setup.exe/setup.sh) von Tivoli Storage Productivity Center " +
            							"ist l\u00E4nger als 89 Zeichen." },    

            { "TIP_CONFIG_SUCCESS", "Konfiguration von TIP ist abgeschlossen" },
            { "TIP_CONFIG_FAIL", "Konfiguration von TIP ist fehlgeschlagen" },
            { "TIP_CONFIG_OS_FAIL", "Betriebssystemkonfiguration von TIP ist fehlgeschlagen" },
            { "TIP_CONFIG_LDAP_FAIL", "LDAP-Konfiguration von TIP ist fehlgeschlagen" },
            { "TIP_CONFIG_LDAP_EXPORT_FAIL", "LDAP-Export ist fehlgeschlagen" },

            
            { "TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "Implementierung von TpcWebLaunch.war ist fehlgeschlagen" },
            { "TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "Implementierung von DS8000Launch.war ist fehlgeschlagen" },
            { "TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "Implementierung von TpcUiLaunch.war ist fehlgeschlagen" },
            { "TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "Implementierung von SsoSynchronizer.war ist fehlgeschlagen" },
            { "TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "Implementierung von SVCLaunch.war ist fehlgeschlagen" },
            { "TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "Export des privaten LTPA-Schl\u00fcssels ist fehlgeschlagen" },
            { "TIP_CONFIG_STOP_WAS_FAIL", "Stoppen des TIP-Servers ist fehlgeschlagen" },
            { "TIP_CONFIG_START_WAS_FAIL", "Starten des TIP-Servers ist fehlgeschlagen" },
            
            { "TIP_UNDEPLOY_SUCCESS", "Deimplementierung von TPC aus TIP wurde ausgef\u00fchrt" },
            { "TIP_UNDEPLOY_FAIL", "Deimplementierung von TPC aus TIP ist fehlgeschlagen" },
            { "TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "Deimplementierung von TpcWebLaunch.war ist fehlgeschlagen" },
            { "TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "Deimplementierung von DS8000Launch.war ist fehlgeschlagen" },
            { "TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "Deimplementierung von TpcUiLaunch.war ist fehlgeschlagen" },
            { "TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "Deimplementierung von SsoSynchronizer.war ist fehlgeschlagen" },
            { "TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "Deimplementierung von SVCLaunch.war ist fehlgeschlagen" },
            { "TPC_CONFIG_SUCCESS", "Konfiguration von TPC ist abgeschlossen" },
            { "TPC_CONFIG_FAIL", "Konfiguration von TPC ist fehlgeschlagen" },
            { "TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "Import des privaten LTPA-Schl\u00fcssels ist fehlgeschlagen" },
            { "TPC_CONFIG_LDAP_FAIL", "LDAP-Konfiguration von TPC ist fehlgeschlagen" },
            { "TPC_CONFIG_STOP_WAS_FAIL", "Stoppen des TPC-Servers ist fehlgeschlagen" },
            { "TPC_CONFIG_START_WAS_FAIL", "Starten des TPC-Servers ist fehlgeschlagen" },
            { "TIP_PORT_SUCCESS", "Abruf von TIP-Ports ist abgeschlossen" },
			{ "TIP_PORT_FAIL", "Abruf von TIP-Ports ist fehlgeschlagen" },
			{ "TIP_IMPORT_SUCCESS", "Import von TIP-Informationen ist abgeschlossen" },
			{ "TIP_IMPORT_FAIL", "Import von TIP-Informationen ist fehlgeschlagen" },
            { "TIPServerStatus_unknown", "TIP-Serverstatus unbekannt" },
            { "TIPServerStatus_insufficient_credentials", "Zugriff wird aufgrund von unzureichenden oder leeren Berechtigungsnachweisen verweigert." },
            { "TIPServerStatus_Stopped", "Der TIP-Server wurde gestoppt. Starten Sie den TIP-Server erneut." },
            { "ErrorValidateTIPStatus", "TIP-Serverstatus: unbekannter Fehler" },
            { "TIPAuthMethod", "TIP-Authentifizierungsverfahren" },
            { "TIPServerStatus", "TIP-Serverstatus" },
            { "ErrorValidateTIPAuthMethod", "Pr\u00fcfung des Authentifizierungsverfahrens nicht m\u00F6glich" },
            { "InvalidTIPAuthMethod", "Nicht unterst\u00FCtztes TIP-Authentifizierungsverfahren" },
            { "UnknownTIPAuthMethod", " Unbekanntes TIP-Authentifizierungsverfahren" },
            { "InvalidInstallDirectory", " Ung\u00FCltiges Installationsverzeichnis" },
            { "TIPLocation_notFound", "TIP befindet sich nicht an der installierten Position" },
            { "ErrSelected_UseLocalTIP", "Es wurde entschieden, keine Installation eines neuen TIP-Systems durchzuf\u00FChren, aber TIP befindet sich nicht auf dem lokalen System" },
            { "ErrTIPSelectedDir", "TIP befindet sich nicht im ausgew\u00E4hlten Verzeichnis. W\u00E4hlen Sie die Option f\u00FCr eine Neuinstallation aus oder pr\u00FCfen Sie die TIP-Position" },
            { "ErrTPCRUninst", "Deinstallation von TPC-R fehlgeschlagen" },
            { "NativeAgentWarning", "<b>WARNUNG:</b><br><br>Der Speicherressourcenagent an der Position <b>{0}</b> " +
            			"wird auf einen Data-Agenten migriert. " +
            			"<blockquote>" +
            			"CA-Position: <b>{1}</b><br>" +
            			"TPC-Position: <b>{2}</b>" +
            			"</blockquote>" +
            			"<b><br>Hinweis!</b> Das Verzeichnis des Speicherressourcenagenten <b>{3}</b> kann w\u00E4hrend der " +
            			"Migration gel\u00F6scht werden. <br><br>" +
            			"Falls dies nicht zul\u00E4ssig ist, nehmen Sie die Auswahl der Data-Agentenkomponente zur\u00FCck oder " +
            			"beenden Sie die Installation."},
            { "FileSystem", "Gesamter Speicher nach Dateisystem:"},
            
            { "SetWebProp", "Web-Container-Merkmale werden definiert... "},
            { "SetWebFail", "Die Definition der Web-Container-Merkmale ist fehlgeschlagen."},
            { "SetWebSucc", "Die Definition der Web-Container-Merkmale war erfolgreich."},
            { "SetThreadProp", "Thread-Pool-Attribute werden definiert..." },
            { "SetThreadFail", "Die Definition von Thread-Pool-Attributen ist fehlgeschlagen." },
            { "SetThreadSucc", "Die Definition von Thread-Pool-Attributen war erfolgreich." },
            
            { "NAPortNotAvailable", "Der Port {0} wird von einem Speicherressourcenagenten verwendet." },

            { "UserCreateTitle", "Benutzererstellung" },
            { "UserCreateWarning", "Warnung: Der Benutzer {0} wird mit Verwaltungsfunktionalit\u00E4t erstellt." },
            
            { "FileSystemSpace", "<LI>WARNUNG: Die Partition {0} hat nicht gen\u00FCgend Speicherplatz f\u00FCr die Installation der ausgew\u00E4hlten " +
            		"Elemente. {1} MB zus\u00E4tzlicher Speicherplatz w\u00E4ren f\u00FCr die Installation der ausgew\u00E4hlten Elemente " +
            		"erforderlich.<BR></LI>"},
            { "FileSystemSpaceTitle", "Es wurden die folgenden Warnungen generiert:<BR><UL>" },
            
            { "DBInstallError", "Das Schema-Upgrade ist fehlgeschlagen, und das Installationsprogramm konnte die f\u00FCr die Wiederaufnahme " +
            		"des Upgrades erforderlichen Informationen nicht speichern. \n" +
            		"Wenden Sie sich an die Kundenunterst\u00fctzung, um das Upgrade auszuf\u00fchren. \n" +
            		"Fehlercode = {0}" },
            
            { "DBInstallErrorRerun", 
            		"Das Schema-Upgrade ist fehlgeschlagen.\n" +
            		"Die letzte erfolgreiche SQL-Anweisung wurde gespeichert; das Upgrade kann somit wieder aufgenommen werden, wenn der Fehler behoben wurde.\n" +
            		"Wenn es Ihnen nicht m\u00f6glich ist, das Problem zu beheben, wenden Sie sich an die Kundenunterst\u00fctzung. Fehlercode = {0}" },

            { "silentTPCServerErr","Die unbeaufsichtigte Installation und Deinstallation des TPC-Servers werden nicht mehr unterst\u00fctzt." },
            { "ErrUpgradeFabric", "Die Fabric-Lizenz wird nicht mehr bereitgestellt. Entnehmen Sie eine richtige Lizenz und starten Sie das Upgrade " +
            		"erneut." },
            { "ExistingTIPInstalls", "Vorhandene TIP-Installationen:" },
            
            { "NotEnoughMainMemoryTitle", "FEHLER: Zu wenig Hauptspeicher" },
            { "NotEnoughMainMemory", "FEHLER: Die Hauptspeichergr\u00f6\u00dfe liegt unter den Systemmindestvoraussetzungen von {0} GB." },
            { "LowMainMemoryTitle", "WARNUNG: Hauptspeichergr\u00f6\u00dfe ist gering" },
            { "LowMainMemory", "WARNUNG: Es sind 8 GB Arbeitsspeicher erforderlich.  Bei zwischen 4 und 8 GB Arbeitsspeicher ist eine Ausf\u00fchrung von Tivoli Storage Productivity Center und " +
            			"Tivoli Storage Productivity Center for Replication gleichzeitig nicht m\u00F6glich.  Weitere Details finden Sie im Installationshandbuch." },
            			
            {"InvalidField", "Ung\u00fcltiges Feld"},
            {"FillAllFields", "F\u00fcllen Sie alle Felder aus."},
            {"ConnectionError", "Verbindungsfehler"},
            {"VerifyServerInfo", "Stellen Sie sicher, dass {0} aktiviert und ordnungsgem\u00e4\u00df konfiguriert ist."},
            {"CompAMRegistration", "Agentenmanagerregistrierung"},
            {"BrocadeAPI1", "Warnung: Die erweiterte Brocade-Erkennung ist f\u00FCr Struktur {0} konfiguriert, jedoch ist f\u00FCr diese Struktur kein CIMOM konfiguriert.\n" +
            			"Die Verwendung der erweiterten Brocade-Erkennung wird mit der Version entfernt, auf die Sie das Upgrade durchf\u00FChren. \n" +
            			"Ihre Zoningdaten f\u00FCr diese Struktur werden w\u00E4hrend des Upgrades aus der Datenbank von IBM Tivoli Storage Productivity Center entfernt.\n\n" +
            			"Wenn Ihre Struktur \u00E4ltere Switches mit einer Firmware vor Version 5.3.0 enth\u00E4lt, wird empfohlen, um einen permanenten Verlust \n" +
            			"Ihrer Zoningdaten aus der Datenbank von IBM Tivoli Storage Productivity Center f\u00FCr diese Struktur zu vermeiden, erst ein Upgrade \n" +
            			"durchzuf\u00FChren, wenn ein Switch in dieser Struktur vorhanden ist, f\u00FCr den ein Upgrade auf die Firmware-Version 5.3.0 oder h\u00f6her m\u00f6glich ist.\n\n" +
            			"Wenn Ihre Struktur Switches mit Firmware Version 5.3.0 oder h\u00f6her enth\u00E4lt, m\u00FCssen Sie nach Abschluss des Upgrades einen Brocade \n" +
            			"SMI Agent f\u00FCr diese Struktur einrichten. Der Brocade SMI Agent kann von folgender Website heruntergeladen werden: \n" +
            			"http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" +
            			"Diese Nachricht und weitere Anweisungen sind in {1} protokolliert. Soll das Upgrade fortgesetzt werden?"
            },
            {"BrocadeAPI2", "Warnung: Die erweiterte Brocade-Erkennung ist f\u00FCr Strukturen {0} konfiguriert, jedoch ist f\u00FCr diese Strukturen kein CIMOM konfiguriert.\n" +
        			"Die Verwendung der erweiterten Brocade-Erkennung wird mit der Version entfernt, auf die Sie das Upgrade durchf\u00FChren.\n" +
        			"Ihre Zoningdaten f\u00FCr diese Strukturen werden w\u00E4hrend des Upgrades aus der Datenbank von IBM Tivoli Storage Productivity Center entfernt.\n\n" +
        			"Wenn Ihre Strukturen \u00E4ltere Switches mit einer Firmware vor Version 5.3.0 enthalten, wird empfohlen, um einen permanenten Verlust \n" +
        			"Ihrer Zoningdaten aus der Datenbank von IBM Tivoli Storage Productivity Center f\u00FCr diese Strukturen zu vermeiden, erst ein Upgrade \n" +
        			"durchzuf\u00FChren, wenn ein Switch in jeder Struktur vorhanden ist, f\u00FCr den ein Upgrade auf die Firmware-Version 5.3.0 oder h\u00f6her m\u00f6glich ist.\n\n" +
        			"Wenn Ihre Strukturen Switches mit Firmware Version 5.3.0 oder h\u00f6her enthalten, m\u00FCssen Sie nach Abschluss des Upgrades einen Brocade \n" +
        			"SMI Agent f\u00FCr diese Strukturen einrichten. Der Brocade SMI Agent kann von folgender Website heruntergeladen werden: \n" +
        			"http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" +
        			"Diese Nachricht und weitere Anweisungen sind in {1} protokolliert. Soll das Upgrade fortgesetzt werden?"
        	},
        	{"BrocadeAPIlog", "Anweisungen zur Installation und Konfiguration f\u00FCr den Brocade SMI Agent finden Sie im Handbuch 'Brocade SMI Agent Installation Guide'. " +
        			" Nach der Installation und Konfiguration des Brocade SMI Agent m\u00fcssen Sie den SMI Agent in IBM Tivoli Storage Productivity Center hinzuf\u00fcgen. " +
        			" Anschlie\u00dfend f\u00fchren Sie einen CIMOM-Erkennungsjob und einen Strukturtestjob aus.  Gehen Sie dazu wie folgt vor: " +
        			"Navigieren Sie in der Baumstruktursicht auf der linken Seite der GUI von IBM Tivoli Storage Productivity Center zu 'Verwaltungsservice' " +
        			"-> 'Datenquellen' -> 'CIMOM-Agenten'.  F\u00fcgen Sie in der Anzeige auf der rechten Seite den Brocade SMI Agent hinzu.  Klicken Sie auf " +
        			"die Schaltfl\u00e4che 'CIMOM hinzuf\u00fcgen', um den Host, den Port und die Berechtigungsnachweise f\u00fcr den Brocade SMI Agent einzugeben.  " +
        			"Verwenden Sie '/interop' im Feld 'Namespace f\u00fcr Interoperabilit\u00e4t'. Nach dem Hinzuf\u00fcgen des Brocade SMI Agent navigieren Sie " +
        			"zu 'IBM Tivoli Storage Productivity Center' -> 'Konfigurationsdienstprogramm'.  W\u00e4hlen Sie in der Anzeige auf der rechten Seite " +
        			"die Registerkarte 'Fabric Manager' aus.  Im Abschnitt 'CIMOM-Erkennung' finden Sie Details zur Ausf\u00fchrung eines CIMOM-Erkennungsjobs.  " +
        			"Im Abschnitt 'Strukturtests' finden Sie Details zur Ausf\u00fchrung eines Strukturtests."
        	},
        	{"BrocadeAPITitle", "Brocade-API-Verwendung" },
        	{"SRAInfo", "Informationen zum Speicherressourcenagenten" },
			{"Daemon", "D\u00e4mon" },
			{"RXACert", "Zertifikat" },
			{"RXA", "RXA" },
			{"RXACertPP", "Kennphrase" },
			{"SRAInfoDesc", "Geben Sie die Informationen ein, die das Produkt zum Installieren des Speicherressourcenagenten verwenden soll." },
			{"RXAInfoNeeded", "F\u00fcr den RXA-Speicherressourcenagenten ist eine Benutzer-ID und ein Kennwort, eine Zertifikatsdateiposition und eine Kennphrase erforderlich." },
			{"RXAAdminRegErr", "Der Benutzer verf\u00fcgt \u00fcber keinerlei Administratorfunktionen, um auf die ferne Registry oder den Servicesteuerungsmanager zuzugreifen." },
			{"RXAAdminErr", "Der Benutzer {0} verf\u00fcgt \u00fcber keinerlei Administratorfunktionen." },
			{"RXAInvalidPass", "Die Authentifizierung ist aufgrund einer ung\u00fcltigen ID/eines ung\u00fcltigen Kennworts oder ung\u00fcltiger Verwaltungs-/Zugriffsberechtigungen fehlgeschlagen." },
			{"RXAAuthFailed", "Die RXA-Authentifizierung ist fehlgeschlagen. \u00dcberpr\u00fcfen Sie ID, Kennwort, Zertifikat oder Kennphrase." },
			{"AuthErrorTitle", "Authentifizierungsfehler" },
			{"UserDoesNotExit", "Benutzer {0} ist nicht vorhanden." },
			{"RXAPortMissing", "F\u00fcr die Installation des SRA-D\u00e4monagenten ist ein Port erforderlich." },
			{"RXACertNotFound", "Zertifikatsdatei {0} nicht gefunden." },
			{"CASAgentNotSupported", "TPC-Fabric- und Data-Agenten werden nicht mehr unterst\u00fctzt." },
			{"eTPC_Installer_Error", "Die Installation der integrierten Edition von Tivoli Storage Productivity Center wird nur im unbeaufsichtigten Modus unterst\u00fctzt."},
			{"Windows7Found", "Plattform nicht unterst\u00fctzt" },
			{"Windows7Msg", "TPC kann nicht unter Windows 7 installiert werden.  Nur die TPC-GUI \u00fcber Java Web Start kann unter Windows 7 ausgef\u00fchrt werden.\n" +
					"Eine Liste der unterst\u00fctzten Plattformen finden Sie im Installationshandbuch." },
			
			{"SRAAgentSvc", "Speicherressourcenagentenservice"},
			{"SRASvcInfoHdr", "Informationen zum Speicherressourcenagentenservice"},
			{"SRASvcLogonInfo", "Informationen zum Anmeldeaccount des Speicherressourcenagenten"},
			{"SRASvcUseLocalSystem", "Lokalen Systemaccount verwenden"},
			{"SRASvcUseExistingAccount", "Vorhandenen Benutzeraccount verwenden"},
			{"SRASvcCreateNewAccount", "Neuen lokalen Account erstellen"},
			{"PasswordConfirm", "Kennwortbest\u00e4tigung"},
			{"PasswordMatchErr", "Kennwort und Best\u00e4tigungskennwort stimmen nicht \u00fcberein."},
			{"shutDownOSAgentReg", "Beenden Sie den \u00dcberwachungsagenten f\u00fcr das Windows-Betriebssystem, bevor Sie fortfahren."},
			{"NAPIMigrationHdr", "Migrationstool f\u00fcr Berechtigungsnachweise von Speichersubsystemen"},
			{"NAPIMigrationDesc", "In TPC 4.2 und nachfolgenden Versionen wurde die Art und Weise der Kommunikation mit " +
							"Speichersubsystemen IBM DS8000, SVC und XIV ge\u00E4ndert.  Anstatt \u00fcber SMI-S-basierte " +
							"Agenten kommuniziert TPC nun direkt \u00fcber die eigene native Schnittstelle der Einheit. " +
							" Damit TPC mit den neuen Schnittstellen kommunizieren kann, m\u00fcssen Sie das Migrationstool ausf\u00fchren. " +
							" Wenn Sie das Migrationstool nicht w\u00E4hrend des TPC-Upgrades ausf\u00fchren, k\u00f6nnen Sie es nach Abschluss " +
							"des Upgrades \u00FCber die TPC-GUI ausf\u00FChren.  Wenn Sie dies nicht tun, wird der Zugriff auf vorhandene " +
							"DS8000-, SVC- und XIV-Einheiten f\u00FCr TPC unm\u00f6glich." },
			{"NAPIMigrationSelect", "Migrationstool f\u00fcr Berechtigungsnachweise von Speichersubsystemen ausf\u00fchren"},
			
			{"TPCEInstall.EESYS2NotFound", "BEENDIGUNG der Installation: Verzeichnis ist nicht leer. " +
							"eTPC kann in diesem Verzeichnis nicht installiert werden. \n " +
							"Dies kann der Fall sein, wenn versucht wird, eTPC zu installieren, wenn TPC " +
							"auf dem System installiert ist. Dies wird nicht unterst\u00FCtzt." },
			{"TPCEInstall.WrongLicense", "BEENDIGUNG der Installation: Falsche Lizenzdatei an der Installationsposition gefunden." },
			{"TPCEInstall.FreshInstall", "Dies ist eine neue TPC-Installation: Die TPC-Installationsposition ist leer." },
			{"TPCEInstall.Upgrade", "Die TPCEE-Datei sys2 wurde gefunden - dies ist ein Upgrade von eTPC." },
			{"TPCEInstall.LDAPpwd", "Entschl\u00fcsseln des Kennworts nicht m\u00f6glich " },
			{"TPCEInstall.TPCNotFound", "TPC-Installationsposition nicht gefunden in: " },
			{"TPCEInstall.TPCinstalled", "Installiertes TPC gefunden in: " },
			{"TPCEInstall.InvalidPort", "Ung\u00FCltiger Port {0} f\u00FCr {1}" },
			{"Silent.ParamsNotValid","BEENDIGUNG der Installation: Paramater sind nicht g\u00FCltig." },
			{"Silent.ISMPvar", "Zugriff auf InstallShield-Variablen nicht m\u00f6glich: " },
			{"Silent.InstallStatus", "Installationsstatus kann nicht gespeichert werden: Installationsstatus ist " },
			{"CASUninstallWarn", "Der Data- oder Fabric-Agent wurde auf einen Speicherressourcenagenten migriert." +
							" Bei der Deinstallation wird m\u00f6glicherweise eine Fehlernachricht angezeigt, dass " +
							"die Deinstallation des Data- oder Fabric-Agenten fehlgeschlagen ist. Ignorieren Sie die Nachricht " +
							"und klicken Sie auf OK. "},
			{"WindowsServiceBtn", "Informationen zu Windows-Dienst"},
            { "IMPROPER_INSTALL_IMAGE", "UNG\u00DCLTIGES INSTALLATIONSIMAGE" },
            { "IMPROPER_INSTALL_IMAGE_ERR",
                            "Das Installationsimage ist ung\u00FCltig." +
                           " Dies wird h\u00E4ufig durch das in AIX integrierte Dienstprogramm tar verursacht. Verwenden Sie" +
                           " zum Extrahieren der .tar-Archive von TPC die GNU-Version von tar. "  },            
       };
    /**
     * ListResourceBundle calls this to obtain the table. In the shown code the array is read when
     * the bundle's lookup map is first built, so later calls are not needed to resolve keys.
     */
    @Override
    public Object[][] getContents() {
        // The static array itself is returned, not a copy, so every instance of this bundle shares
        // one table. The final modifier fixes only the reference. Changing rows after the lookup
        // map is built would not affect strings already being served.
        return contents;
    }    
}
