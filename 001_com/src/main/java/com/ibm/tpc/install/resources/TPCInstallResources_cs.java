/*
 * Supplies the Czech text of the installer's labels, panel descriptions, progress notes and error
 * messages as a table of key and value pairs. The class plugs into the standard
 * java.util.ResourceBundle lookup: when a bundle with this base name is requested for a Czech
 * locale, the library can pick this subclass by its _cs suffix. It then calls getContents to fill
 * its own key table. Callers ask for a text by its key and get back the Czech string. Keys that
 * are missing here are looked up in the parent bundle that ResourceBundle links in, if there is
 * one.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The ListResourceBundle superclass does the lookup work. On the first getObject or getString call
 * it reads getContents once and copies each pair into an internal hash map. Later lookups go only
 * to that map. If a key occurs more than once in the array, the pair nearer the end replaces the
 * earlier one, so the order of entries matters for repeated keys. A null key or null value in the
 * array makes that first load fail with a NullPointerException.
 */
public class TPCInstallResources_cs extends ListResourceBundle {

	static final Object[][] contents = {

	{ "TPCTitle", "IBM Tivoli Storage Productivity Center" },

	{ "TPCInstallerTitle", "{0} - instalační program" },
	
	//  product names
	{ "TPCDataAgt", "Agent dat" },
	{ "TPCDataSrv", "Datový server" },
	{ "TPCDevSrv", "Server zařízení" },
	{ "TPCDevAgt", "Agent prostředí Fabric" },
	{ "TPCSRAAgt", "Agent úložných prostředků" },
	{ "TPCDBSchema", "Schéma databáze" },
	{ "TPCGUI", "Grafické uživatelské rozhraní" },
	{ "TPCCLI", "CLI" },
	{ "TIP", "Tivoli Integrated Portal" },
	{ "TPCR", "Replikační server" },
	{ "TPCReplication", "Replikační server" },
	{ "JRE", "JRE" },
	
	{ "TPCDataDevAgts", "Agenti dat a agenti prostředí Fabric" },
	{ "TPCDataDevSrvs", "Datové servery a servery zařízení" },
	
	{ "DataLangPacks", "Jazykové sady dat" },
	{ "DevLangPacks", "Jazykové sady zařízení" },
	{ "AgentManager", "Správce agentů" },
	{ "ResourceManager", "Správce prostředků" },
	{ "CommonAgent", "Obecný agent" },
	
	{ "PasswordLabel", "Heslo" },
	{ "UserIDLabel", "ID uživatele" },
	{ "AdvancedBtn", "&Rozšířené..." },
	{ "BrowseBtn", "&Procházet" },
	
	{ "AgtPortLabel", "Port agenta" },
	{ "AMRegister", "Registrovat se se správcem agentů" },
	
	//  Component Selection panel
	{ "InstallTypeDesc", "Vyberte typ instalace, který chcete spustit" },
	{ "TypicalInstall", "Typická instalace" },
	{ "TypicalInstallDesc",
		"Tím nainstalujete servery TPC, agenta úložných prostředků, " +
		"Tivoli Integrated Portal (TIP), grafické uživatelské rozhraní " +
		"a rozhraní příkazového řádku.  Vytvoří se nová databáze a během " +
		"instalace se na této databázi vytvoří schéma. Databáze a " +
		"schéma se znovu použijí při přechodu na vyšší verzi." },
	
	{ "CustomInstall", "Vlastní instalace" },
	{ "CustomInstallDesc",
		"Provede se vlastní instalace jednotlivých komponent produktu TPC " +
		"na tento počítač.  Můžete si vybrat libovoln\u00fd server, agenta " +
		"nebo klienta, který se nainstaluje na tento počítač.  Budete mít " +
		"možnost vytvořit databázi a schéma na tomto počítači." },
		
	{ "InstallLicenses", "Instalace licence" },
	{ "InstallLicensesDesc", "Nainstaluje licence produktu na tomto počítači." },
	
	{ "TPCInstallLocBtn", "Umístění instalace produktu TPC" },
	{ "TPCInstallLocErr", "Neznámá chyba" },
	
	{ "HostError", "Neznámý hostitel: {0}" },
	
	{ "OEMInstall", "Instalace hlavního obrazu" },
	{ "OEMInstallDesc",
		"Nainstaluje hlavní obraz pro klonování serverů Tivoli Storage " +
		"Productivity Center." },
	
	//  License Selection panel
	{ "INCORRECT_LICENSE_TYPE",
		"Instalační program nemá správnou licenci pro přechod " +
		"na vyšší verzi produktu Tivoli Storage Productivity Center " +
		"na tomto serveru." },
	{ "INCORRECT_LICENSE", "Nesprávná licence" },
	
	//  Type and Server/Agent Name panel
	{ "TypInstIDSrvAgtInfoTitle", "ID uživatele a heslo a informace o serveru " +
		"a agentovi" },
	{ "TypInstIDPasswdInfo",
		"Toto ID uživatele a heslo se použije pro všechna ID uživatele a hesla " +
		"požadovaná během instalace. Toto ID uživatele by mělo mít oprávnění " +
		"administrátora operačního systému a administrátora databáze. " +
		"Pozn.: Heslo se použije pro ověření datového serveru se serverem " +
		"zařízení. Pokud se to pro vaše účely nehodí, použijte prosím " +
		"vlastní instalaci." },
	{ "TypInstSvrAgtInfoTitle", "Informace o serveru a agentovi" },
	{ "TypInstSrvAgtInfoDesc",
		"Zadejte název serveru a čísla portů, která agent úložných prostředků, " +
		"grafické uživatelské rozhraní a Tivoli Integrated Portal (TIP) použijí " +
		"ke komunikaci se serverem.  Pokud je v prostředí obsaženo více domén " +
		"TCP/IP, zadejte úplný název hostitele nebo adresu IP pro název serveru." },
	{ "TypInstCASTitle", "Informace o službě obecného agenta" },
	{ "TypInstAMInfoDesc", "Informace o registraci správce agentů" },
	{ "TypInstAMName", "Název hostitele nebo adresa IP" },
	{ "TypInstAMPort", "Port (zabezpečený)" },
	{ "TypInstAMPublicPort", "Port (veřejný)" },
	{ "TypInstAMRMRegDesc", "Informace o registraci správce agentů-správce prostředků" },
	{ "TypInstCAResDesc", "Informace o registraci obecného agenta" },
	{ "TypInstCARegPasswd", "Heslo pro registraci" },
	{ "TypInstCAWinSvcName", "Název služby Windows" },
	{ "TypInstServerNameLabel", "Název serveru" },
	{ "TypInstServerPortLabel", "Port serveru" },
	
	//  TPC Product Install/Uninstall Selection panels
	{ "TPCProdInstallSelDesc",
		"Vyberte jednu nebo více komponent, které se mají instalovat na " +
		"lokálním počítači." },
	{"TPCProdInstallSelDesc2", 
		"Tento program nainstaluje nebo upgraduje níže zobrazené komponenty.  Pokud je například vedle komponenty zobrazeno číslo verze 4.1.0.39, znamená to, že je již tato verze komponenty na počítači instalována.  V této instalaci se všechny komponenty upgradují na aktuální verzi softwaru. Můžete nainstalovat i další komponenty, které zatím nainstalované nejsou."},	
		
	{ "TPCProdUninstallSelDesc",
		"Vyberte jednu nebo více komponent, které se mají odinstalovat " +
		"z lokálního počítače." },
	{ "TPCProdInstall", "Komponenty, které se mají instalovat" },
	{ "TPCProdUninstall", "Komponenty, které se mají odinstalovat" },
	{ "Servers", "Servery" },
	{ "Agents", "Agenti" },
	{ "Clients", "Klienti" },
	{ "RemoteAgents", "Vzdálení agenti" },
	{ "TPCServers", "Servery produktu Tivoli Storage Productivity Center {0}" },
	{ "Data", "Data {0}" },
	{ "DataServer", "Datový server {0}" },
	{ "DataAgent", "Agent dat {0}" },
	{ "SRAAgent", "Agent úložných prostředků {0}" },
	{ "RemoteDataAgent", "Vzdálený agent dat {0}" },
	{ "Device", "Zařízení {0}" },
	{ "DeviceServer", "Server zařízení {0}" },
	{ "DeviceAgent", "Agent prostředí Fabric {0}" },
	{ "RemoteDeviceAgent", "Vzdálený agent prostředí Fabric {0}" },
	{ "GUI", "Grafické uživatelské rozhraní {0}" },
	{ "CLI", "CLI {0}" },
	{ "CreateDBSchema", "Vytvořit schéma databáze {0}" },
	{ "DropDBSchema", "Zrušit schéma databáze {0}" },
	{ "ForceUninstallCA", "Vynutit odinstalaci obecného agenta" },
	{ "ForceUninstallDesc",
		"Standardně je obecný agent odinstalován, když se odinstaluje " +
		"poslední dílčí agent.  Zaškrtnutím této volby vynutíte odebrání " +
		"obecného agenta a jeho podagentů z lokálního počítače." },
		
	//  Common User ID/Password panel
	{ "CommonIDPWHdg", "ID uživatele a heslo (* povinná pole)" },
	{ "CommonIDPWDesc",
		"Toto ID uživatele musí být existující ID uživatele OS." },
	{ "CommonIDPWChoicesLabel",
		"Použijte výše uvedené ID uživatele a heslo pro následující volby" },
	{ "CommonIDInfo",
		"Klepněte na tlačítko \"Info o DB admin\", jestliže se ID " +
		"administrátora databáze liší od výše uvedeného ID uživatele." },

	{ "AllOfBelowLabel", "Všechny následující" },
	{ "CARegLogonLabel", "Registrační heslo obecného agenta" },
	{ "CASrvLogonLabel", "Přihlašovací ID uživatele a heslo služby obecného agenta" },
	{ "DBAdminLogonLabel", "ID a heslo administrátora databáze *" },
	{ "DBUserLogonLabel", "ID a heslo uživatele databáze" },
	{ "HostAuthLogonLabel", "Heslo pro ověření hostitele" },
	{ "NASLogonLabel", "Přihlašovací ID uživatele a heslo pro správce souborů NAS" },
	{ "RMRegLogonLabel", "ID uživatele a heslo pro registraci správce prostředků" },
	{ "WSAdminLogonLabel", "ID a heslo administrátora WebSphere" },
	
	{ "DBAdminInfoBtn", "Info o DB admin..." },
	
	//  DB Instance Selection panel
	{ "DBSelectionHdg", "Výběr databáze" },
	{ "DBSelectionDesc",
		"Vyberte typ databáze a poskytněte informace o instanci, abyste " +
		"vytvořili tabulky databáze." },
		
	{ "DBTypeLabel", "Typ databáze" },
	{ "CloudscapeLabel", "Cloudscape" },
	{ "DB2Label", "DB2" },
	{ "OracleLabel", "Oracle" },
	{ "UDBDatabaseLabel", "Databáze UDB" },
	{ "DBAliasLabel", "Alias databáze" },
	{ "HostnameLabel", "Název hostitele" },
	{ "PortLabel", "Port " },
	{ "OracleSIDLabel", "Oracle SID" },
	
	{ "Alias", "Alias" },
	{ "Database", "Databáze" },
	{ "Schema", "Schéma" },
	{ "Port", "Port" },
	{ "Path", "Cesta" },
	{ "Instance", "Instance" },
	{ "DBVersion", "Verze DB" },
	{ "SchmVersion", "Verze schématu" },
	{ "JDBCDriver", "Ovladač JDBC" },
	
	//  DB2 Repository Schema Configuration panel
	{ "DBTblSpcLabel", "Tabulkový prostor" },
	{ "DBSizeLabel", "Velikost" },
	{ "DBUserIDLabel", "ID uživatele DB" },
	{ "DBSchemaName", "Název schématu" },
	{ "KiloByteLabel", "kB" },
	{ "MegaByteLabel", "MB" },
	{ "GigaByteLabel", "GB" },
	{ "TeraByteLabel", "TB" },
	{ "Tablespace", "Tabulkový prostor" },
	{ "NormalTblspc", "Normální" },
	{ "KeyTblspc", "Klíč" },
	{ "BigTblspc", "Velký" },
	{ "TempTblspc", "Dočasný" },
	{ "TempUserTblspc", "Dočasný uživatel" },
	{ "DBDrive", "Jednotka DB" },
	{ "TransactionLog", "Transakční protokol" },
	
	//  DB2 Repository Schema Configuration panel
	{ "DatabaseUser", "Uživatel databáze" },
	{ "DatabaseAdmin", "Administrátor databáze" },

	//  New DB schema Info panel
	{ "DBNewSchmInfoHdg", "Informace o schématu nové databáze" },
	{ "DBNewSchmInfoDesc",
		"Zadejte informace o databázi, kterou produkt používá, když komunikuje " +
		"s instancí a vytváří požadované tabulky úložiště." },
	{ "DBPortLabel", "Port databáze" },
	{ "CreateLocalDB", "Vytvořit lokální databázi" },
	{ "UseLocalDB", "Použít lokální databázi" },
	{ "UseRemoteDB", "Použít vzdálenou databázi" },
	{ "HostName", "Název hostitele" },
	{ "DBName", "Název databáze" },
	{ "JDBCDriverBtn", "Ovladač JDBC..." },
	{ "SchmCreateInfoBtn", "Podrobnosti o vytvoření databáze..." },

	//  DB2 Repository Schema Configuration panel
	{ "DB2RepoInfoHdg", "Informace o vytvoření schématu databáze" },
	{ "DB2RepoInfoHdg2", "Informace o aktualizaci schématu databáze" },
	{ "DB2RepoInfoDesc", "Zadejte informace pro vytvoření schématu " +
		"databáze na uvedeném (lokálním nebo vzdáleném) počítači" },
	{ "DB2RepoInfoDesc2", "Zadejte informace pro aktualizaci schématu " +
		"databáze na uvedeném (lokálním nebo vzdáleném) počítači" },
	{ "SysManagedLabel", "SMS (spravováno systémem)" },
	{ "DBManagedLabel", "DMS (spravováno databází)" },
	{ "ContainerDirLabel", "Adresář kontejneru" },
	{ "ContainerDirBtn", "Adresář kontejneru..." },
	{ "ContainerFileLabel", "Soubor kontejneru" },
	{ "ContainerFileBtn", "Soubor kontejneru..." },
	{ "LogLocationBtn", "Umístění protokolu..." },
	
	//  Existing DB schema Info panel
	{ "DBOldSchmInfoHdg", "Informace o stávajícím schématu databáze" },
	{ "DBOldSchmInfoDesc",
		"Zadejte informace pro použití stávajícího schématu databáze pro " +
		"úložiště." },
	
	//  DB2 Administrator ID/Password for ... Info panel
	{ "DB2AdmInfoHdg", "Informace o administrátorovi databáze" },
	{ "DB2AdmInfoDesc",
		"Zadejte ID administrátora a heslo pro připojení k databázi během " +
		"instalace a odinstalace." },
	{ "DB2AdmUserLabel", "Administrátor databáze" },
	
	//  Oracle Database Connection Info panel
	{ "OracleConnInfoLabel", "Informace o připojení Oracle" },
	
	//  Oracle Database Administrator ID/Password for TPC Info panel
	{ "OracleDBAUserLabel", "Uživatel DBA Oracle" },

	//  Oracle Repository Schema Configuration panel
	{ "OracleRepoInfoHdg", "Parametry vytvoření úložiště Oracle" },
	{ "OracleRepoInfoDesc", "Zadejte informace pro vytvoření schématu v " +
		"systému Oracle a jeho použití pro úložiště." },
	{ "OracleTPCUserLabel", "Uživatel databáze" },
	{ "OracleDBFileLabel", "Databázový soubor" },
	{ "DBFileBtn", "Databázový soubor..." },
	
	//  TPC Data and Device Servers Info panel
	{ "TPCSrvInfoHdg",
		"Informace o datovém serveru, serveru zařízení a agentovi úložných " +
		"prostředků" },
	{ "TPCSrvInfoDesc",
		"Zadejte název serveru a port, které agent úložných prostředků a " +
		"grafické uživatelské rozhraní použijí ke komunikaci se serverem." },
	{ "DataSrvNameLabel", "Název datového serveru" },
	{ "DataSrvPortLabel", "Port datového serveru" },
	{ "DevSrvNameLabel", "Název serveru zařízení" },
	{ "DevSrvPortLabel", "Port serveru zařízení" },
	
	//  TPC Data Server Info panel
	{ "OSAdmGrpDesc", "Zadejte skupinu uživatelů OS, jejíž členové budou " +
		"administrátory produktu TPC ve skupině administrátorů." },
	{ "HostAuthPWDesc", "Zadejte heslo, které datový server použije " +
		"ke komunikaci se serverem." },
	{ "HostAuthPWLabel", "Heslo pro ověření hostitele" },
	{ "WasAdminID", "ID administrátora WAS" },
	{ "NASDiscoveryBtn", "Zjišťování &NAS..." },
	{ "DataAgtOptsBtn", "&Volby agenta úložných prostředků..." },
	{ "SecurityRolesBtn", "Role &zabezpečení..." },
	{ "DataSrvAccountDesc",
		"Zadejte heslo, které bude použito pro vytvoření účtu na datovém " +
		"serveru." },
	{ "DataSrvAccountLabel", "Heslo účtu na datovém serveru" },
	
	{ "AMInfoHdg", "Informace o správci agentů" },
	{ "AMRegInfoDesc",
		"Zadejte informace, které produkt použije pro registraci datového " +
		"serveru, serveru zařízení, agenta dat nebo agenta prostředí Fabric " +
		"se správcem agentů." },
	{ "Host_IP_Label", "Název hostitele nebo adresa IP" },
	{ "AMRegSecPortLabel", "Zabezpečený registrační port" },
	{ "AMRegPubPortLabel", "Veřejný registrační port" },
	
	//  TPC Information for Agent Manager and Resource Manager panel
	{ "AM_RMRegInfoDesc",
		"Zadejte registrační informace o datovém serveru a serveru zařízení, " +
		"tak jak jsou uvedeny na správci agentů." },
	
	//  TPC Common Agent Registration Info panel
	{ "CARegInfoDesc",
		"Zadejte registrační heslo obecného agenta, tak jak je uvedeno na " +
		"správci agentů." },
		
	//  Common Agent Service Info panel
	{ "CAInfoHdg", "Informace o obecném agentovi" },
	{ "CAInfoDesc",
		"Zadejte informace, které agent dat a agent prostředí Fabric budou " +
		"používat pro registraci a komunikaci s obecným agentem." },
	{ "CARegPWLabel", "Heslo pro registraci agenta" },
	{ "CACntxtRootLabel", "Kontextový kořen" },
	{ "CACertLocLabel", "Umístění zdroje certifikátu (umístění, ze kterého se bude kopírovat certifikát)" },
	{ "CADwnldCertLabel", "Stáhnout certifikát úložiště údajů o důvěryhodnosti ze správce agentů?" },
	{ "CAWinSvcBtn", "Informace o &službě Windows..." },
	{ "", "" },
	{ "", "" },
	
	//  Data Agent Options panel
	{ "DataAgtOptHdg", "Volby agenta úložných prostředků" },
	{ "DataAgtScanDesc",
		"Zrušte zaškrtnutí této volby, pokud agent nemá po instalaci " +
		"provádět počáteční snímek vašeho úložiště. Tento snímek " +
		"shromažďuje statistiky předvoleb." },
	{ "DataAgtScanOption",
		"Agent by měl provést snímek, když je poprvé nainstalován." },
	{ "DataAgtScriptsDesc",
		"Zrušte zaškrtnutí této volby, pokud agent nemá spustit skripty " +
		"odeslané ze serveru navíc k lokálním skriptům." },
	{ "DataAgtScriptsOption",
		"Agent může spouštět skripty odesílané serverem." },
	
	//  Remote Deploy Fabric Agents Info panel
	{ "RmtDevAgtHdg", "Informace o vzdáleném agentovi prostředí Fabric" },
	{ "RmtDevAgtDesc",
		"Vyberte jednoho nebo více vzdálených obecných agentů pro " +
		"implementaci agenta prostředí Fabric.  Tyto vzdálené obecné agenty " +
		"spravuje stejný správce agentů pro uvedený server zařízení." },
	{ "Deploy", "Implementovat" },
	{ "Hostname", "Název hostitele" },
	{ "Version", "Verze" },
	{ "Location", "Umístění" },
	{ "DevAgtVer", "Zař Agt Ver" },
	{ "DataAgtVer", "Data Agt Ver" },
	{ "NoCASelToDeployAgtErr",
		"Vyberte jednoho nebo více obecných agentů pro implementaci agenta " +
		"Fabric." },
		
	{ "", "" },
	{ "", "" },
	
	//  Common agent Service panel
	{ "CASvcInfoHdg", "Informace o službě obecného agenta (volitelné)" },
	{ "CASvcInfoDesc", "Zadejte informace pro vytvoření služby Windows " +
		"pro obecného agenta." },
	{ "CASvcNameLabel", "Název služby obecného agenta" },
	{ "CASvcLoginHdg", "Informace o přihlašovacím účtu služby obecného agenta" },
	{ "SvcNameError",
		"Název služby obecného agenta obsahuje jednu nebo více mezer.  " +
		"Zadejte název služby bez mezer." },
	{ "SvcLogonPWError",
		"Přihlašovací heslo služby neodpovídá heslu pro uvedené přihlašovací " +
		"jméno uživatele.  Zadejte platné přihlašovací heslo služby." },
	
	{ "", "" },
	
	//  Windows Common Agent Software Choice panel
	{ "CAInstallSelHdg", "Výběr obecného agenta" },
	{ "CAInstallSelDesc",
		"Vyberte instalaci nového obecného agenta nebo vyberte stávajícího " +
		"obecného agenta, který je již na vašem počítači nainstalován pro " +
		"agenta dat a agenta prostředí Fabric." },
	{ "CAInstallNewLabel",
		"Nainstalovat nového obecného agenta do níže uvedeného umístění." },
	{ "CAInstallOldLabel",
		"Vybrat stávajícího obecného agenta z níže uvedeného seznamu." },
		
	//  NAS Discovery panel
	{ "NASInfoHdg", "Informace o zjišťování NAS (volitelné)" },
	{ "NASInfoDesc", "Zadejte výchozí přihlášení správce souborů k úložišti " +
		"NAS a informace o komunitě SNMP, které agenti úložných prostředků " +
		"použijí v systému Windows během zjišťování NAS." },
	{ "NAS_FilerLoginLabel",
		"Přihlašovací údaje výchozího správce souborů NAS, které se mají " +
		"použít během zjišťování NAS" },
	{ "UserNameLabel", "Jméno uživatele" },
	{ "NAS_SNMPCommHdg",
		"Komunity protokolu SNMP, které se mají použít během zjišťování NAS" },
	{ "NAS_SNMPCommLabel", "Komunita protokolu SNMP" },
	{ "ADD", "&Přidat" },
	{ "DELETE", "&Odstranit" },
	
	// Security Role panel
	{ "SecurityRolesHdg", "Rozšířené mapování bezpečnostních rolí" },
	{ "SecurityRolesDesc",
		"Produkt podporuje zabezpečení \"Založené na rolích\" pro každou ze " +
		"spravovaných komponent.  Můžete přiřadit skupinu do mapování role " +
		"pro libovolnou z následujících podporovaných rolí.  Podle předvolby " +
		"má role superuživatele produktu TPC skupinové oprávnění administrátora " +
		"na Windows a skupinové systémové nebo kořenové oprávnění na UNIX nebo " +
		"Linux." },
	{ "UsrRoleLabel", "Role uživatele" },
	{ "OSGrpLabel", "Skupina OS" },
	{ "TPCSuperuserLabel", "Superuživatel produktu TPC" },
	{ "TPCAdminLabel", "Administrátor produktu TPC" },
	{ "DataAdminLabel", "Administrátor dat" },
	{ "DataOperatorLabel", "Operátor dat" },
	{ "DiskAdminLabel", "Administrátor disku" },
	{ "DiskOperatorLabel", "Operátor disku" },
	{ "FabricAdminLabel", "Administrátor prostředí Fabric" },
	{ "FabricOperatorLabel", "Operátor prostředí Fabric" },
	{ "PerformanceAdminLabel", "Administrátor výkonu" },
	{ "PerformanceOperatorLabel", "Operátor výkonu" },
	{ "ReplicatorAdminLabel", "Administrátor replikátoru" },
	{ "ReplicatorOperatorLabel", "Operátor replikátoru" },
	{ "TapeAdminLabel", "Administrátor pásek" },
	{ "TapeOperatorLabel", "Operátor pásek" },

	// Role migration panel
	{ "TipRolesMigrationToLdapHdr",
		"Protože protokol LDAP je uveden pro mechanizmus ověření produktu " +
		"TPC, existující mapování produktu TPC skupina-do-role je třeba " +
		"změnit na skupiny LDAP. Prosím uveďte nové skupiny LDAP pro role " +
		"produktu TPC." },

	{ "TipRolesMigrationToOsHdr",
		"Protože OS je uveden pro mechanizmus ověření produktu TPC, existující " +
		"mapování produktu TPC skupina-do-role je třeba změnit na skupiny OS. " +
		"Prosím uveďte nové skupiny OS pro role produktu TPC." },
	
	// Update an existing TIP server
	{ "TipUpdateExistingServerHdr",
		"Prosím zadejte následující přihlašovací údaje, chcete-li přistoupit " +
		"na momentálně nainstalované servery." },

	{ "TipUpdateExistingRestrictions",
		"Datový server, Server zařízení a Vytvořit schéma databáze nelze vybrat, " +
		"když je zaškrtnuta volba Registrovat informace o spuštění v ostatních " +
		"aplikacích." },
	{ "TipUpdateRestrictions", "Omezení pro použití existujícího portálu TIP" },
	{ "InvalidLdapGroup", "Neplatná skupina LDAP" },
	{ "InvalidOsGroup", "Neplatná skupina OS" },
	{ "", "" },
	
	// ISMP DLG, PNLs, and STRG messages
	{ "LicensesInstalled",
		"Licence byly úspěšně nainstalovány na váš počítač." },
	{ "LicensesNotInstalled", "Během instalace licencí se vyskytla chyba." },
	{ "UnsupportedVersions",
		"Následující komponenty jsou na lokálním hostiteli nainstalovány v " +
		"nepodporovaných verzích \n\n{0}.\n\nProsím, odinstalujte je, než " +
		"spustíte instalační program." },

	{ "InstallTypePanel.TPCInstallLocTitle",
		"Umístění instalace produktu Tivoli Storage Productivity Center" },
	{ "TypInstIDSrvAgtPanel.ServerAgentClientInfo",
		"Informace o serveru, agentovi nebo klientovi" },
	{ "UninstallProdPanel.SpecifyAdmUsrIDPWError",
		"Prosím, poskytněte ID a heslo administrátora bez mezer pro " +
		"odinstalování datového serveru, serveru zařízení nebo schématu databáze." },
	{ "CmnUsrIDPWPanel.CommonUserLogon", "Přihlášení obecného uživatele" },
	{ "CmnUsrIDPWPanel.SpecifyUserIDError",
		"Zadejte ID uživatele bez mezer pro vybrané volby." },
	{ "CmnUsrIDPWPanel.SpecifyUserPWError",
		"Zadejte heslo uživatele bez mezer pro vybrané volby." },
	{ "CmnUsrIDPWPanel.SpecifyUserIDPWWrng",
		"Zadejte ID uživatele nebo heslo pro vybrané volby nebo je " +
		"vyčistěte." },
	{ "CmnUsrIDPWPanel.SelectChoiceWrng",
		"Zadejte jednu nebo více voleb pro ID uživatele a heslo nebo " +
		"vymažte zadané ID uživatele a heslo." },
	{ "CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError",
		"Poskytněte ID a heslo administrátora bez mezer pro instalaci datového " +
		"serveru, serveru zařízení nebo schématu databáze." },
	{ "DBNewSchmInfoPanel.CreateNewSchema", "Vytvořit nové schéma databáze" },
	{ "DBOldSchmInfoPanel.UseExistingSchema", "Použít stávající schéma databáze" },
	{ "DBOldSchmInfoPanel.SpecifyLclDBError",
		"Vybrat existující lokální databázi a schéma, které má produkt " +
		"použít." },
	{ "DBSchmCreatePanel.CreateDBSchm", "Vytvořit schéma databáze" },
	{ "DBSchmCreatePanel.InvalidDirSizeRangeError",
		"Zadejte velikost pro {0}, minimálně 200 MB." },
	{ "DBSchmCreatePanel.InvalidLogSizeRangeError",
		"Zadejte velikost pro {0}, minimálně 20 MB." },
	{ "SrvAgtInfoPanel.WASAdminUser", "Administrátor WebSphere" },
	{ "CmnAgtSelPanel.CAInstallLocTitle", "Umístění instalace obecného agenta" },
	{ "CmnAgtSelPanel.CADirExistedError",
		"Na {1} je již nainstalován existující obecný agent {0}.  Zadejte " +
		"jiné umístění instalace pro nového obecného agenta nebo zvolte " +
		"stávajícího obecného agenta." },
	{ "CmnAgtSelPanel.SpecifyOldCAError",
		"Vyberte stávajícího obecného agenta, který bude hostit {0}." },
	{ "CmnAgtInfoPanel.CACertSrcLoc", "Umístění certifikátu obecného agenta" },
	{ "CmnAgtInfoPanel.TruststoreNotFoundError",
		"Soubor úložiště údajů o důvěryhodnosti \"{0}\" nebyla nalezena na " +
		"umístění certifikátu {1}." },
	{ "CmnAgtInfoPanel.InvalidCertificateError",
		"Nelze kontaktovat správce agentů \"{0}\" na portu {1} se souborem " +
		"certifikátu úložiště údajů o důvěryhodnosti umístěným na {2}." },
	{ "CmnAgtSvcPanel.CmnAgtSvc", "Služba obecného agenta" },
	{ "SecRolesPanel.SecurityRolesMapping", "Mapování bezpečnostních rolí" },
	{ "NASDiscPanel.NASDiscInfo", "Informace o zjišťování NAS" },
	{ "NASDiscPanel.FilerLoginInfo",
		"Přihlašovací informace pro správce souborů NAS" },
	{ "NASDiscPanel.SNMPCommInfo", "Informace o komunitě SNMP" },
	{ "NASDiscPanel.InvalidSNMPCommError",
		"Komunita SNMP \"{0}\" v systému neexistuje." },
	{ "GetLocalDatabases", "Získat existující lokální databáze" },
	{ "GetLocalSchemas", "Získat existující lokální schémata" },
	{ "GetUniqueDBName", "Získat jedinečný název databáze" },
	{ "LocalDBValidation", "Ověření platnosti lokální databáze" },
	{ "SchemaValidation", "Ověření platnosti schématu databáze" },
	{ "SpecifyDBDriverError", "Zadejte ovladač databáze bez mezer pro {0}." },
	{ "SpecifyDBHostError", "Zadejte název hostitele databáze bez mezer pro {0}." },
	{ "SpecifyDBNameError",
		"Zadejte název databáze, který dodržuje pravidla pojmenování DB2 pro {0}." },
	{ "SpecifyDBPortError", "Zadejte číslo portu databáze pro {0}." },
	{ "SpecifyDBSchemaError",
		"Zadejte název databáze, který dodržuje pravidla pojmenování DB2 pro {0}." },
	{ "SpecifyDirError", "Zadejte název adresáře bez mezer pro {0}." },
	{ "SpecifyHostAuthPWError",
		"Zadejte heslo pro ověření hostitele bez mezer pro {0}." },
	{ "SpecifyHostnameError", "Zadejte název hostitele nebo adresu IP bez mezer pro {0}." },
	{ "SpecifyLclDBError",
		"Vyberte existující lokální databázi, která se má použít pro schéma databáze." },
	{ "SpecifyOSGrpError", "Zadejte skupinu uživatelů OS bez mezer pro {0}." },
	{ "SpecifyPortError", "Zadejte číslo portu bez mezer pro {0}." },
	{ "SpecifySizeError", "Zadejte velikost bez mezer pro {0}." },
	{ "DuplicatePortError",
		"Port datového serveru a serveru zařízení nemůže být stejný, zadejte " +
		"prosím jiný port pro jeden ze serverů." },
	{ "DuplicateAgtPort",
		"Port {0} by neměl být stejný jako port serveru dat nebo zařízení. " +
		"Prosím zadejte jiný port." },
	{ "SpecifySvcNameError", "Zadejte název služby bez mezer pro {0}." },
	{ "SpecifyUserIDError", "Zadejte ID uživatele bez mezer pro {0}." },
	{ "SpecifyUserPWError", "Zadejte heslo bez mezer pro {0}." },
	{ "HostnameCharacterError",
		"Znak podtržítka (_) není podporován v názvu hostitele.  Prosím " +
		"přejmenujte název hostitele, než budete pokračovat." },
	{ "FullyQualifiedHostnameError", "Zadejte prosím úplný název hostitele nebo adresu IP." },
	{ "InvalidDBDriverError", "Soubor {0} není správný ovladač databáze." },
	{ "InvalidDBUsrIDPWError",
		"Nelze se připojit k databázi s poskytnutým ID uživatele a " +
		"heslem. \nProsím ověřte, že poskytnuté informace jsou správné." },
	{ "InvalidNASUsrIDPWError",
		"Nelze se připojit ke správci souborů NAS s poskytnutým ID uživatele " +
		"nebo heslem. \nProsím ověřte, že poskytnuté informace jsou správné." },
	{ "InvalidOSGrpError",
		"Skupina uživatelů OS \"{0}\" pro {1} na systému neexistuje." },
	{ "InvalidPortFormatError", "Zadejte celé číslo pro port {0}." },
	{ "InvalidPortRangeError", "Zadejte celé číslo portu mezi 0 a 65535 pro {0}." },
	{ "InvalidRegPWError", "Registrační heslo pro {0} je neplatné." },
	{ "InvalidRmtDBInfoError",
		"Nelze se připojit do vzdálené databáze s poskytnutými informacemi. \n" +
		"Prosím ověřte, že poskytnuté informace jsou správné." },
	{ "InvalidSchemaError",
		"Informace poskytnuté pro schéma vzdálené databáze jsou neplatné. \n\n" +
		"\tZachycena výjimka: {0} \n\nProsím ověřte, že ID administrátora DB, heslo a informace " +
		"o vzdálené databázi jsou správné." },
	{ "InvalidSizeFormatError", "Zadejte celé číslo pro velikost {0}." },
	{ "InvalidUserIDError", "ID uživatele {0} na systému neexistuje." },
	{ "InvalidUserPWError", 
		"Heslo neodpovídá existujícímu ID uživatele {0} na systému." },
	{ "AMRMPasswordError",
		"Nelze potvrdit heslo správce agentů a správce prostředků pro službu " +
		"obecného agenta. \n\n\tZachycena výjimka: {0}  \n\nProsím ověřte, " +
		"že poskytované informace jsou správné a že správce agentů je " +
		"spuštěn. Ověřte, prosím, název hostitele, číslo portu, ID uživatele " +
		"a heslo." },
	{ "CAPasswordError",
		"Nelze potvrdit registrační heslo obecného agenta pro službu obecného " +
		"agenta. \n\n\tZachycena výjimka: {0}  \n\nProsím ověřte, že " +
		"poskytované informace jsou správné a že správce agentů je spuštěn." },
	{ "ContainerDirNotFound",
		"Nelze najít adresář kontejneru databáze pro tabulkový prostor na " +
		"systému.  Prosím vyberte uživatelskou instalaci a poskytněte " +
		"informace pro kontejner tabulkového prostoru." },
	{ "CreateUserIDError",
		"Nelze vytvořit účet uživatele {0} na systému pro {1}." },
	{ "DBConnectionCheckFailed",
		"Nelze se připojit k databázi na hostiteli {0}.  Prosím, ověřte, " +
		"zda ID administrátora a heslo jsou správné." },
	{ "DBConnectionCheckError",
		"Nelze se připojit k databázi na hostiteli {0}. \n\n\tZachycena " +
		"výjimka: {1}. \n\nProsím, opusťte instalační program a nahlaste " +
		"problém centru podpory IBM." },
	{ "DBConnectionCloseError",
		"Nelze zavřít připojení databáze na hostiteli {0}. \n\n\tZachycena " +
		"výjimka: {1}. \n\nProsím, opusťte instalační program a nahlaste " +
		"problém centru podpory IBM." },
	{ "DBConnectionOpenError",
		"Nelze otevřít připojení databáze na hostiteli {0}. \n\n\tZachycena " +
		"výjimka: {1}. \n\nProsím, opusťte instalační program a nahlaste " +
		"problém centru podpory IBM." },
	{ "DBNameAlreadyExisted",
		"Uvedený název databáze {0} již existuje v lokálním seznamu " +
		"databází.  Zadejte nový název databáze." },
	{ "DirectoryNotFoundError", "Adresář {0} neexistuje." },
	{ "ExceptionError", "Zachycena výjimka: {0}" },
	{ "FileNotFoundError", "Soubor {0} neexistuje." },
	{ "GetSecurityRolesError",
		"Nelze získat informace o bezpečnostních rolích z databázového úložiště. \n\n" +
		"\tZachycena výjimka: {0}. \n\nProsím, opusťte instalační program a " +
		"nahlaste problém centru podpory IBM." },
	{ "NonWritableDirError", "Do adresáře {0} nelze zapisovat." },
	{ "NoUniqueDBNameFound",
		"Chyba při získávání jedinečného názvu databáze s názvem databáze {0}." },
	{ "PortNotAvailable", "Port {0} není k dispozici.  Zadejte nový port pro {1}." },
	{ "ProductNotRunningError",
		"{0} na {1} s portem {2} není aktivní.  Prosím, ověřte, že poskytnuté " +
		"informace jsou správné a že {3} je v provozu." },
	{ "SchemaAlreadyExisted",
		"Uvedené schéma {0} již v databázi existuje.  Zadejte nový název schématu." },
	{ "SchemaNotExisted",
		"Uvedené schéma {0} v databázi neexistuje.  Zadejte existující název schématu." },
	{ "ProductNotAMRegistered",
		"Server není registrován se správcem agentů. Zaregistrujte se, " +
		"prosím, nejprve se správcem agentů. Prohlédněte si, prosím, " +
		"instalační příručku produktu, kde získáte další informace." },
	{ "TPCProdInstallSelError",
		"Vyberte jeden nebo více produktů, které se mají instalovat na " +
		"lokálním nebo vzdáleném počítači." },
	{ "TPCProdUninstallSelError",
		"Vyberte jeden nebo více produktů, které se mají z lokálního počítače " +
		"odinstalovat." },
	{ "NoValidLocalDBFound",
		"Na systému nebyla nalezena platná lokální databáze pro instalaci " +
		"datového serveru, serveru zařízení nebo pro vytvoření schématu databáze. " +
		"\n\nV uživatelské instalaci za použití lokální databáze prosím " +
		"ověřte, zda je nainstalován {0} (verze {1} nebo vyšší) a zda je " +
		"správně ID a heslo administrátora. \n\nV uživatelské instalaci za " +
		"použití vzdálené databáze se prosím ujistěte, že splňuje stejné " +
		"požadavky." },
	{ "DwnlvlLocalDBFound",
		"Na lokálním počítači byla nalezena zastaralá verze ({0}) {1}.  " +
		"Produkt vyžaduje minimálně verzi ({2}) pro instalaci datového serveru, " +
		"serveru zařízení nebo vytvoření schématu databáze. \n\nV případě " +
		"typické nebo uživatelské instalace za použití lokální databáze prosím " +
		"ověřte, zda je nainstalovaná podporovaná verze softwaru databáze. " +
		"\n\nV uživatelské instalaci za použití vzdálené databáze se prosím " +
		"ujistěte, že splňuje stejné požadavky." },
	{ "GetLocalDBSftwrError",
		"Nelze získat informace o softwaru databáze na lokálním počítači " +
		"pro instalaci datového serveru, serveru zařízení nebo vytvoření " +
		"schématu databáze. \n\n\tZachycena výjimka: {0}. \n\nPokud máte " +
		"v plánu používat lokální databázi, ujistěte se, že je nainstalován " +
		"{1} (verze {2} nebo vyšší) a že ID a heslo administrátora databáze " +
		"jsou správné. \n\nPokud máte v plánu používat vzdálenou databázi, " +
		"můžete tuto zprávu ignorovat." },
	{ "NoValid97FPLevelFound",
		"Produkt Tivoli Storage Productivity Center nepodporuje DB2 9.7 opravná sada 1 nebo 2.\n Pokud používáte produkt DB2 9.7, použijte DB2 9.7 bez opravné sady, který dodává produkt Tivoli Storage Productivity Center. "
	},
	{ "LocalDBNotFound",
		"Nelze získat seznam databází na lokálním počítači. \n\n\tZachycena " +
		"výjimka: {0}  \n\nPokud máte v plánu vytvořit nové schéma databáze " +
		"na lokálním počítači, prosím ověřte správnost ID a hesla administrátora. " +
		"\n\nPokud máte v plánu vytvořit nové schéma databáze na vzdáleném " +
		"počítači, můžete tuto zprávu ignorovat." },
	{ "LocalDBSchmNotFound",
		"Nelze získat seznam schémat databáze na lokálním počítači. \n\n" +
		"\tZachycena výjimka: {0}  \n\nPokud máte v plánu používat schéma " +
		"databáze na lokálním počítači, prosím ověřte správnost ID a hesla " +
		"administrátora. \n\nPokud máte v plánu používat schéma databáze " +
		"na vzdáleném počítači, můžete tuto zprávu ignorovat." },

// simple installer messages
	{ "SummaryPanelErrorComp", "Vyskytly se chyby při instalaci níže uvedených komponent." },
	{ "guidCheckError1", "Zjištěn neplatný identifikátor GUID 0xFFFFFFFFFFFFFFFFFFFFFFFFFF, odinstalujte prosím identifikátor GUID." },
	{ "guidCheckError2", "Selhalo čtení identifikátoru GUID, prosím zkontrolujte instalační protokol identifikátoru GUID." },
	
	{ "StartingServer", "Probíhá spouštění serveru..." },
	{ "StoppingServer", "Probíhá zastavení serveru..." },	
	{ "AgentPasswordValidated", "Heslo agenta potvrzeno" },
	{ "AgentPassValidatedUsingLegacy", "Heslo agenta potvrzeno pomocí odkazu" },  
	{ "AgentPassValidationFail", "Potvrzení hesla agenta selhalo" },
	
	{ "RMPassValidated", "Heslo správce prostředků potvrzeno" },
	{ "RMPassValidatedUsingLegacy", "Heslo správce prostředků potvrzeno pomocí odkazu" },
	{ "RMPassValidationFail", "Potvrzení hesla správce prostředků selhalo" },

	{ "CASValidationSuccess", "Potvrzení služby obecného agenta proběhlo úspěšně" },
	{ "CASValidationFail", "Potvrzení služby obecného agenta selhalo" },
	{ "CannotContactAM", "Nelze kontaktovat správce agentů" },
	{ "WASLocatonMessage", "Pro úspěšnou instalaci serveru zařízení nesmí adresář {0} existovat. Prosím odeberte tento adresář a pak pokračujte klepnutím na tlačítko \"Další\"." },
	{ "WASProfileSuccess", "Profil serveru zařízení byl úspěšně vytvořen." },
	{ "WASProfileError", "WebSphere Application Server selhal při vytvoření profilu serveru zařízení." },
	{ "WASCreateProfile", "WebSphere Application Server vytváří profil serveru zařízení." },
	{ "NoDirPermTitle", "Není oprávnění" },
	{ "NoDirPermission", "Uživatel {0} nemá na adresáři {1} oprávnění ke čtení, zápisu a provádění." },

	{ "InstallLocationNotEmpty", "Umístění {0}, uvedené pro novou instalaci {1} není prázdné" },

// TSRM service and user existence checks
	{ "VerifyTSRMServiceExistence", "Ověřuje se, zda služba \"{0}\" existuje na systému..." },
	{ "TSRMsrvServiceNotDetected", "Nebylo zjištěno, že by služba \"{0}\" byla instalována na systému" },
	{ "TSRMsrvServiceExist", "Služba \"{0}\" již existuje na systému." },
	{ "TSRMsrvServiceExist.Title", "Kontrola služby" },
	{ "VerifyTSRMUserExistence", "Ověřuje se, zda účet \"{0}\" existuje na systému..." },
	{ "TSRMsrvUserNotExist", "Účet uživatele \"{0}\" neexistuje na systému." },
	{ "TSRMsrvUserExist", "Účet uživatele \"{0}\" již existuje na systému." },
	{ "TSRMsrvUserExist.Title", "Kontrola uživatele" },
	{ "SubagentLocation.Title", "Umístění podagenta" },

// DB2 process check messages
	{ "DB2IsNotRunning", "Správce databáze DB2 musí být aktivní, aby proces instalace mohl pokračovat.\n\nNež budete pokračovat v instalaci, ujistěte se, že je instance DB2 spuštěna." },
	{ "DB2IsNotRunning.Title", "Proces DB2" },
	{ "DB2RemoteMustBeRunning", "Správce vzdálené databáze DB2 musí být aktivní, aby instalace schématu databáze probíhala úspěšně.\n\nNež budete pokračovat v instalaci, ujistěte se, že je vzdálená instance DB2 spuštěna." },
	{ "DB2RunningVerifyFailed", "Byla zjištěna chyba při pokusu ověřit, zda je správce databáze DB2 aktivní:\n\n {0}" },
	{ "DB2IsRunning", "Správce databáze DB2 je aktivní." },
	{ "ServerNotRunningAtUpgrade", "{0} instalovaný v {1} na portu {2} neběží. \n\nSpusťte prosím {0}, abyste mohli pokračovat v přechodu na vyšší verzi {3}." },
	{ "ServerNotRunningAtUninstall", "{0} instalovaný v {1} na portu {2} neběží. \n\nSpusťte prosím {0}, abyste mohli pokračovat v odinstalování {3}." },
	{ "DB2ProfileLinuxMissing", "Ujistěte se prosím, že jste spustili db2profile před vyvoláním instalačního programu.\nPříklad: . ~db2inst1/sqllib/db2profile" },
	{ "DB2ProfileWinMissing", "Ujistěte se prosím, že jste vyvolali instalační program v řádném prostředí DB2." },
	{ "StartVerifyDB2IsRunning", "Ověřuje se, zda je DB2 spuštěna..." },
	{ "StartVerifyCAIsRunning", "Ověřuje se, zda {0} instalovaný v {1} na portu {2} běží..." },
	{ "StartVerifyServerIsRunning", "Ověřuje se, zda {0} {1} naslouchá na portu {2}..." },
	{ "ProcIsRunning", "Služba {0} je spuštěná." },
	{ "NewInstallCleanUpAction", "Ujistěte se, že jste vyčistili svůj systém před spuštěním instalace." },
	
	// File and port in use checks
	{ "fileAccess", "Nelze odinstalovat komponentu <b>{0}:</b><BR><b>Důvod:</b> Soubor {1} se používá.<BR>Ujistěte se, že je komponenta vypnutá, pak pokračujte klepnutím na tlačítko Další." },
	{ "fileAccess2", "Nelze přejít na komponentu <b>{0}:</b><BR><b>Důvod:</b> Soubor {1} se používá.<BR>Ujistěte se, že je komponenta vypnutá, pak pokračujte klepnutím na tlačítko Další." },
	{ "portCheck", "Nelze odinstalovat komponentu <b>{0}:</b><BR><b>Důvod:</b> Port {1} se používá.<BR>Ujistěte se, že je komponenta vypnutá, pak pokračujte klepnutím na tlačítko Další." },
	{ "portCheck2", "Nelze přejít na komponentu <b>{0}:</b><BR><b>Důvod:</b> Port {1} se používá.<BR>Ujistěte se, že je komponenta vypnutá, pak pokračujte klepnutím na tlačítko Další." },
	{ "UninstallValidationCheck", "Všimněte si prosím, že kontrola ověření platnosti může trvat několik minut poté, co klepnete na tlačítko Odinstalovat!" },
	
	// For DLL load Error
	{ "LibraryLoadFail", "Selhalo zavedení knihoven. Nelze pokračovat v instalaci, podívejte se, prosím, do souboru protokolu \"{0}\", abyste zjistili příčinu tohoto problému." },
	{ "LibraryLoadTitle", "Chyba zavedení knihoven" },
	{ "Error", "Chyba" },
	// For No-admin authority
	{ "NoAdminAuthTitle", "Není oprávnění administrátora" },
	{ "NoAdminAuthority", "Musíte mít oprávnění administrátora, abyste mohli spustit instalaci" },
	{ "NoLogOnSvcTitle", "Není oprávnění pro přihlášení ke službě" },
	{ "NoLogOnAsService", "Uživatel \"{0}\" nemá přiřazena uživatelská práva \"Přihlásit se jako služba\"." },
	{ "NoLicenseError", "Chybí požadovaná licence pro instalaci datového serveru nebo serveru zařízení, kontaktujte prosím podporu IBM." },
	{ "UpgradeLicenseRestart", "Po upgradu licence TPC prosím restartujte datové servery TPC a servery TRC zařízení." },
	{ "clickNext", "Pokračujte klepnutím na tlačítko Další." },
	{ "GET_RMTHOSTLIST", "Zjišťuje seznam obecných agentů od správce agentů." },
	{ "FAIL_GET_RMTHOSTLIST", "Získání seznamu obecných agentů od správce agentů selhalo." },

// Solaris non-global zone
	{ "SolarisNonGlobalZone", "Nelze instalovat v neglobální zóně." },
	{ "SolarisGlobalZoneCheck", "Kontrola zóny Solaris" },
	{ "SolarisZoneAdmException", "Došlo k chybě při spuštění příkazu \"zoneadm\"." },

	{ "InvalidCharInUserIDError", "Jméno uživatele {0} nemůže obsahovat následující speciální znaky: {1}." },
	{ "InvalidCharInPasswdError", "Heslo {0} nemůže obsahovat následující speciální znaky: {1}." },
	{ "NoTPCCompPlatformSupported", "Aktuální platforma není podporována žádnou z {0} instalačních komponent" },
	{ "CompNotPlatfSupported", "Cílová platforma není podporována (kým) {0}" },
	{ "ContainerDirError", "{0} Adresář kontejneru {1} je používán. Vyberte prosím jiný adresář." },
	{ "LogDirError", "Adresář protokolu {0} je používán. Vyberte prosím jiný adresář." },
	{ "ContainerDirErrorTyp", "Adresář kontejneru {0} je používán. Vyčistěte prosím tento adresář, nebo vyberte jiné umístění pomocí kroků vlastní instalace." },
	{ "DBSchmCreatePanel.InvalidBigDirSizeRangeError", "Zadejte velikost pro {0}, minimálně 350 MB." },
	{ "CAServiceExists", "Služba obecného agenta {0} již existuje, prosím vyčistěte váš registr nebo vyberte jiný název služby za použití uživatelské instalace klepnutím na informační tlačítko Služba Windows na obrazovce Výběr obecného agenta." },
	{ "CAServiceExistsSilent", "Služba obecného agenta {0} již existuje, prosím vyčistěte váš registr a znovu spusťte instalaci." },
	{ "CAServiceCheckTitle", "Kontrolovat službu Obecný agent" },
	{ "InvalidCharsInPath", "Neplatný znak \"{0}\" nalezen v instalační cestě \"{1}\"." },
	{ "HostAuthError1", "Nezdařilo se ověřit ověřovací heslo. \n{0}" },
	{ "HostAuthError2", "Nezdařilo se ověřit ověřovací heslo. \nZkontrolujte, prosím, jestli je server zařízení spuštěn." },	
	{ "DriveError", "Chybný formát jednotky databáze. Příklad: \"C:\" " },
	{ "MasterImageUpgradeError", "Nelze přejít pomocí instalace hlavního obrazu. Vyberte, prosím, odlišnou volbu instalace." },
	{ "AMRegisterRequired", "Je požadována registrace správce agentů. Zkontrolujte, prosím, jestli je volba pro registraci správce agentů správně nastavena." },

	{ "", "" },
	{ "", "" },
	{ "", "" },
	{ "", "" },
	{ "ASTManagedLabel", "Automatické úložiště " },
	{ "TempUserLabel",  "Dočasný uživatel "  },
	{ "DBPathLabel",    "Jednotka databáze"   },
	{ "AgentInstallandRAMDisabeldonIPv6Only", "Instalace a registrace agentů pomocí správce agentů byla zastavena, protože produkt TPC nedetekuje žádné adresy IPv4." },
	{ "AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Instalace agentů" },
	{ "SpecifyAHostNameOrAnIPv4Address", 
	  "Protokol IPv6 není při komunikaci se správcem agentů podporován. Uveďte prosím buď adresu IPv4, nebo název hostitele, který lze rozlišit jako adresu IPv4." },
	{ "AgentInstallDisabeldonIPv6OnlyInterfaces", 
	  "Pro komunikaci s agentem není k dispozici žádná vhodná adresa IPv4. Ujistěte se prosím, že síťové rozhraní, související s názvem serveru, má konfigurovánu adresu IPv4." },	
	{ "WrongIPv6Format", "Neplatný formát IPv6. Uveďte prosím platnou adresu IPv6." },
	{ "IPv4CannotBeFound",
	  "Agenti vyžadují pro komunikaci se servery adresu IPv4 nebo název hostitele, který lze rozlišit jako adresu IPv4. Odpovídající adresu IPv4 pro uvedenou adresu IPv6 {0} nelze určit." },
	{ "IPv4CannotBeFound_2",
	  "Agenti vyžadují pro komunikaci se servery adresu IPv4 nebo název hostitele, který lze rozlišit jako adresu IPv4. Odpovídající adresu IPv4 pro uvedený název hostitele {0} nelze určit." },	
	  
	{ "DB2V9RequiredForIPv6OnlySystem", "Na místním počítači je nainstalován produkt {0} verze ({1}). Na systémech pouze s protokolem IPv6 vyžaduje produkt minimálně verzi ({2}), aby mylo možné nainstalovat datový server, server zařízení nebo vytvořit schéma databáze. \n\nV případě typické nebo uživatelské instalace za použití lokální databáze prosím ověřte, zda je nainstalovaná podporovaná verze softwaru databáze. \n\nV uživatelské instalaci za použití vzdálené databáze se prosím ujistěte, že splňuje stejné požadavky." },

  	{ "patchLocFound", "<b>Instalační program nalezl následující umístění oprav:</b><BR><BR>{0}Poznámka! Umístění oprav budou během procesu upgradu odebrána.<br>Není-li toto chování přípustné, ukončete prosím instalaci. Klepnutím na tlačítko Další pokračujte v upgradu" },
    { "IPv6FormatWithZoneInfoNotAccepted", 
      "Adresy IPv6 s formátem <address>%<zone_id> nejsou přijatelné. Uveďte prosím buď adresu IPv6 bez identifikace zóny, nebo název hostitele." },
  	{"ServerNameforAgents","Název serveru pro agenty"},
  	{"AnIPv4MustBeChosen","Instalace nemůže pokračovat, pokud není uvedena adresa IPv4 pro komunikaci agenta se serverem!"},
  	{"AnIPv4MustBeChosen_silent","Do souboru odpovědí uveďte proměnné varDataSrvNameForAgent a varDevSrvNameForAgent s jednou z výše uvedených hodnot!"},
  	{"SocketExceptionConnectingToDataServer","Komunikační soket pro adresu {0} a port {1} se nepodařilo vytvořit, protože došlo k následující výjimce:\n{2}.\nOvěřte prosím, že je zadaný název datového serveru správný."},
  	{"SocketExceptionConnectingToDeviceServer","Komunikační soket pro adresu {0} a port {1} se nepodařilo vytvořit, protože došlo k následující výjimce:\n{2}.\nOvěřte prosím, že je zadaný název serveru zařízení správný."},
  	{"ServerDataAgentComunicationIPv4","Komunikace mezi datovým serverem a agenty dat je možná pouze s využitím protokolu IPv4. Adresa {0} bude použita namísto uvedené adresy {1}, což je adresa IPv6 nebo název hostitele, převedený na adresu IPv6."},
  	{"ServerFabricAgentComunicationIPv4","Komunikace mezi serverem zařízení a agenty Fabric je možná pouze s využitím protokolu IPv4. Adresa {0} bude použita namísto uvedené adresy {1}, což je adresa IPv6 nebo název hostitele, převedený na adresu IPv6."},
  	{"ServerAgentsComunicationIPv4","Komunikace mezi servery a agenty je možná pouze s využitím protokolu IPv4. Adresa {0} bude použita namísto uvedené adresy {1}, což je adresa IPv6 nebo název hostitele, převedený na adresu IPv6."},
  	{"ServerAgentsComunicationIPv4_2","Komunikace mezi servery a agenty je možná pouze s využitím protokolu IPv4. \nUvedený název hostitele: {0} je adresa IPv6 nebo název hostitele, převedený na adresu IPv6.\nVyberte prosím ze seznamu adresu IPv4 nebo název hostitele, který lze použít ke komunikaci mezi servery a agenty."},
  	{"ServerDataAgentComunicationIPv4_2","Komunikace mezi datovým serverem a agenty dat je možná pouze s využitím protokolu IPv4. \nUvedený název hostitele: {0} je adresa IPv6 nebo název hostitele, převedený na adresu IPv6.\nVyberte prosím ze seznamu adresu IPv4 nebo název hostitele, který lze použít ke komunikaci mezi serverem a agenty."},
  	{"ServerFabricAgentComunicationIPv4_2","Komunikace mezi serverem zařízení a agenty Fabric je možná pouze s využitím protokolu IPv4. \nUvedený název hostitele: {0} je adresa IPv6 nebo název hostitele, převedený na adresu IPv6.\nVyberte prosím ze seznamu adresu IPv4 nebo název hostitele, který lze použít ke komunikaci mezi serverem a agenty."},
  	{"InvalidDomainIDError", "Účet domény {0} nebyl nalezen."},
    
  	{"TIPNewInfoHdr","Tivoli Integrated Portal (TIP)"},
  	{"TIPNewInfoDesc","Port\u00e1l TIP poskytuje produktu TPC možnost ověření jednotného přihlášení, spouštění dalších aplikací v kontextu a zobrazování sestav z komponenty Tivoli Common Reporting.  Vyberte stávající instalaci portálu TIP, která se použije s produktem TPC, nebo uveďte instalační adresář, kde produkt TPC nainstaluje portál TIP."},
  	{"UseLocalTIP","Znovu použít existující instalaci portálu TIP"},
  	{"CreateLocalTIP","Zadat umístění, kam se nainstaluje portál TIP"},
  	{"TIPUserIDLabel","ID administrátora portálu TIP"},
  	{"ConfirmPasswordLabel","Potvrďte heslo"},
  	{"TIPSSOSelect","TPC může být nakonfigurován pro jednu ze dvou metod ověření uživatele. Předvolená volba je ověření uživatele lokálním operačním systémem. Další volba je ověření uživatele existující adresářovou službou Active Directory nebo protokolem LDAP. Výběr adresářové služby pro ověření se požaduje, chcete-li povolit funkci jednotného přihlášení mezi produktem TPC a dalšími produkty Tivoli. Prosím vyberte požadovaný mechanizmus ověřování, který se použije pro produkt TPC."},
  	{"UseLDAP","LDAP / Active Directory"},
  	{"UseActiveDirectory","Active Directory"},
  	{"UseNothing","Ověření OS"},
  	{"TIPInstallationLocation"," Umístění instalace portálu TIP"},
  	{"LDAPHdr","LDAP (Lightweight Directory Access Protocol)"},
  	{"LDAPServerInfoDesc","Zadejte informace o serveru LDAP, požadované, aby produkt TPC mohl použít ověření pomocí protokolu LDAP.  Volby Rozlišující název vazby a Heslo vazby jsou volitelné, pokud server LDAP podporuje anonymní vazby a vytvoření uživatele nebo skupiny z portálu TIP není požadováno."},
  	{"LDAPHostnameLabel","Název hostitele serveru LDAP"},
  	{"LDAPPortNumberLabel","Číslo portu LDAP"},
  	{"LDAPSSLLabel","SSL"},
  	{"LDAPOptionalLabel","Následující informace jsou volitelné, pokud jsou povoleny anonymní vazby:"},
  	{"LDAPBindDNLabel","Rozlišující název vazby"},
  	{"LDAPBindPWLabel","Heslo vazby"},
  	{"LDAPSERVERINFO","Informace o serveru LDAP"},
  	{"LDAP","LDAP"},
  	{"LDAPIpPortError","Selhalo připojení k serveru LDAP {0}, port {1}.  Ověřte, že je server LDAP a port správný."},
  	{"LDAPBindError","Nezdařilo se ověření rozlišujícího názvu vazby LDAP.  Ověřte, že je rozlišující název vazby a heslo správné."},
  	{"LDAPBindsRequired","Server LDAP {0}, port {1} nepovoluje anonymní vazby.  Vyplňte pole Rozlišující název vazby a Heslo vazby."},
  	{"SpecifyOptionalError","Jelikož jste uvedli {0}, zadejte prosím {1}."},
  	{"SpecifyError","Zadejte prosím {0}."},
  	{"LDAPUserGroupInfoDesc","Zadejte informace o uživateli a skupině LDAP, požadované, aby produkt TPC mohl použít ověření LDAP."},
  	{"LDAPUserAttributeLabel","Atribut, který se použije pro jména uživatelů"},
  	{"LDAPUserDNLabel","Relativní rozlišující název pro jména uživatelů"},
  	{"LDAPGroupAttributeLabel","Atribut, který se použije pro skupiny"},
  	{"LDAPGroupDNLabel","Relativní rozlišující název pro skupiny"},
  	{"LDAPUSERGROUPINFO","Informace o uživateli/skupině LDAP"},
  	{"LDAPDNSyntaxError", "Uvedený relativní rozlišující název LDAP, {0}, nemá platnou syntaxi rozlišujícího názvu.  Zadejte relativní rozlišující název s platnou syntaxí a zkuste operaci znovu." },
  	{"LDAPDNSearchError", "Uvedený relativní rozlišující název LDAP, {0}, nebyl nalezen na serveru LDAP.  Zadejte existující relativní rozlišující název a zkuste operaci znovu." },
  	{"LDAPDNAttributeError", "Uvedený relativní rozlišující název LDAP, {0}, obsahuje neplatný atribut.  Opravte neplatnou hodnotu a zkuste operaci znovu." },
  	{"LDAPAttributeSearchError", "Uvedený atribut LDAP, {0}, nebyl nalezen na serveru LDAP pod rozlišujícím názvem {1}.  Zadejte existující atribut LDAP a zkuste operaci znovu." },
  	{"LDAPTPCAdminInfoDesc","Zadejte administrátora produktu TPC LDAP a skupinu, která bude mít oprávnění administrátora produktu TPC."},
  	{"LDAPTPCADMININFO","Informace o administrátorovi produktu TPC LDAP"},
  	{"LDAPTPCAdminUserLabel","Jméno administrátora produktu TPC LDAP"},
  	{"LDAPTPCAdminPWLabel","Heslo administrátora produktu TPC LDAP"},
  	{"LDAPTPCAdminGroupLabel","Skupina administrátorů produktu TPC LDAP"},
  	{"LDAPTPCAdminUserSearchError", "Uvedené jméno administrátora produktu TPC LDAP, {0}, nebylo nalezeno na serveru LDAP pod relativním rozlišujícím názvem {1}.  Zadejte existující ID uživatele LDAP a zkuste operaci znovu." },
  	{"LDAPTPCAdminUserPWError", "Heslo uvedené pro jméno administrátora produktu TPC LDAP, {0}, nebylo platné.  Zadejte správné heslo a zkuste operaci znovu." },
  	{"LDAPTPCAdminGroupSearchError" ,"Uvedená skupina administrátorů produktu TPC LDAP, {0}, nebyla nalezena na serveru LDAP pod relativním rozlišujícím názvem {1}.  Zadejte existující skupinu LDAP a zkuste operaci znovu." },
  	{"LDAPTPCAdminUserGroupError", "Uvedené jméno administrátora produktu TPC LDAP, {0}, není členem uvedené skupiny administrátorů produktu TPC LDAP, {1}.  Zadejte platnou kombinaci jméno uživatele/skupina LDAP a zkuste operaci znovu." },
  	{"LDAPMultipleMatchingGroupsFoundError", "Bylo nalezeno více položek {0} pod {1}, které se shodují s {2}. Zužte prosím výchozí bod vyhledávání nebo vyberte ID skupiny, které je jedinečné."},
  	{"LDAPMultipleMatchingUsersFoundError", "Bylo nalezeno více položek {0} pod {1}, které se shodují s {2}. Zužte prosím výchozí bod vyhledávání nebo vyberte ID uživatele, které je jedinečné."},
  	{"TIPAdminUserIDLabel","Jméno administrátora portálu TIP"},
	{"TIPINFO", "Informace o portálu TIP"},
	{"RMJRE", "Odebrání prostředí JRE umístěného na {0}."},
	{"COPYJRE", "Kopírování prostředí JRE do {0}."},
	{"TIPDirectoryError", "Portál TIP je již nainstalován ve vybraném adresáři určeném pro instalaci nové verze portálu TIP. Vyberte, prosím, jiný adresář. "},
	
	{"TIPDirFound", "Portál TIP byl nalezen ve vybraném adresáři. Nebude se povyšovat."},
	{"TIPConfig", "Registrovat informace o spuštění v ostatních aplikacích"},
	{"TIPUnConfig", "Zrušit registraci informací o spuštění v ostatních aplikacích"},
	{"INCOMPLETE_INSTALLER", "Nekompletní instalační program"},
	{"INCOMPLETE_INSTALLER_ERR", "Obraz instalace je nekompletní.  Ujistěte se, že 2. část 1. disku byla extrahována do stejného adresáře, jako 1. část 1. disku." },
	{"INCOMPLETE_INSTALLER_ERR2", "Obraz instalace je nekompletní.  Ujistěte se, že 3. část 1. disku byla extrahována do stejného adresáře, jako 1. část 1. disku."},
 	{"PATH_TOO_LONG", "Cesta příliš dlouhá"},
 	{"PATH_TOO_LONG_ERR", "Cesta, kde je uložen instalační program produktu Tivoli Storage Productivity Center (setup.exe/setup.sh), je delší než 89 znaků."},
	{"TIP_CONFIG_SUCCESS", "Konfigurace portálu TIP byla dokončena"},
	{"TIP_CONFIG_FAIL", "Konfigurace portálu TIP se nezdařila"},
	{"TIP_CONFIG_OS_FAIL", "Konfigurace OS portálu TIP se nezdařila"},
	{"TIP_CONFIG_LDAP_FAIL", "Konfigurace LDAP portálu TIP se nezdařila"},
	{"TIP_CONFIG_LDAP_EXPORT_FAIL", "Export LDAP se nezdařil"},
	{"TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "Implementace TpcWebLaunch.war se nezdařila"},
	{"TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "Implementace DS8000Launch.war se nezdařila"},
	{"TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "Implementace TpcUiLaunch.war se nezdařila"},
	{"TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "Implementace SsoSynchronizer.war se nezdařila"},
	{"TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "Implementace souboru SVCLaunch.war se nezdařila"},
	{"TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "Export soukromého klíče LTPA se nezdařil"},
	{"TIP_CONFIG_STOP_WAS_FAIL", "Zastavení serveru portálu TIP se nezdařilo"},
	{"TIP_CONFIG_START_WAS_FAIL", "Spuštění serveru portálu TIP se nezdařilo"},
	{"TIP_UNDEPLOY_SUCCESS", "Odstranění implementace produktu TPC z portálu TIP bylo dokončeno"},
	{"TIP_UNDEPLOY_FAIL", "Odstranění implementace produktu TPC z portálu TIP se nezdařilo"},
	{"TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "Zrušení implementace TpcWebLaunch.war se nezdařilo"},
	{"TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "Zrušení implementace DS8000Launch.war se nezdařilo"},
	{"TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "Zrušení implementace TpcUiLaunch.war se nezdařilo"},
	{"TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "Zrušení implementace SsoSynchronizer.war se nezdařilo"},
	{"TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "Odstranění implementace souboru SVCLaunch.war se nezdařilo"},
	{"TPC_CONFIG_SUCCESS", "Konfigurace produktu TPC byla dokončena"},
	{"TPC_CONFIG_FAIL", "Konfigurace produktu TPC se nezdařila"},
	{"TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "Import soukromého klíče LTPA se nezdařil"},
	{"TPC_CONFIG_LDAP_FAIL", "Konfigurace LDAP produktu TPC se nezdařila"},
	{"TPC_CONFIG_STOP_WAS_FAIL", "Zastavení serveru TPC se nezdařilo"},
	{"TPC_CONFIG_START_WAS_FAIL", "Spuštění serveru TPC se nezdařilo"},
	{"TIP_PORT_SUCCESS", "Získání portů portálu TIP bylo dokončeno"},
	{"TIP_PORT_FAIL", "Získání portů portálu TIP se nezdařilo"},
	{"TIP_IMPORT_SUCCESS", "Import informací o portálu TIP byl dokončen"},
	{"TIP_IMPORT_FAIL", "Import informací o portálu TIP se nezdařil"},
    {"TIPServerStatus_unknown", "Stav serveru portálu TIP není znám"},
    {"TIPServerStatus_insufficient_credentials", "Přístup byl odepřen kvůli nedostatečnému nebo prázdnému pověření."},
    {"TIPServerStatus_Stopped","Server portálu TIP byl zastaven. Restartujte server portálu TIP."},
    {"ErrorValidateTIPStatus","Stav serveru portálu TIP: neznámá chyba"},
    {"TIPAuthMethod","Metoda ověření portálu TIP"},
    {"TIPServerStatus","Stav serveru portálu TIP"},
    {"ErrorValidateTIPAuthMethod","Nelze ověřit metodu ověření portálu TIP"},
    {"InvalidTIPAuthMethod","Nepodporovaná metoda ověření portálu TIP"},
	{"UnknownTIPAuthMethod"," Neznámá metoda ověření portálu TIP"},
	{"InvalidInstallDirectory"," Neplatný instalační adresář"},
	{"TIPLocation_notFound","Portál TIP se nenachází v instalačním adresáři"},
	{"ErrSelected_UseLocalTIP","Bylo vybráno, že se nemá instalovat nový portál TIP, ale portál TIP nebyl na lokálním systému nalezen."},
	{"ErrTIPSelectedDir","Portál TIP nebyl nalezen ve vybraném adresáři. Prosím vyberte novou instalaci nebo zkontrolujte umístění portálu TIP."},
	{"ErrTPCRUninst","Odinstalace produktu TPC-R se nezdařila"},
	{"NativeAgentWarning","<b>VAROVÁNÍ:</b><br><br>Agent úložných prostředků v umístění <b>{0}</b> bude migrován na agenta dat. <blockquote>Umístění CA: <b>{1}</b><br>Umístění produktu TPC: <b>{2}</b></blockquote><b><br>Poznámka!</b> Adresář agenta úložných prostředků <b>{3}</b> nelze odstranit během migrace. <br><br>Pokud to není přijatelné, prosím zrušte výběr komponenty agenta dat nebo ukončete instalaci."},

	{ "FileSystem", "celkové místo podle systému souborů:" },
	{ "SetWebProp", "Nastavení vlastností webového kontejneru... " },
	{ "SetWebFail", "Nastavení vlastností webového kontejneru se nezdařilo." },
	{ "SetWebSucc", "Nastavení vlastností webového kontejneru proběhlo úspěšně." },
	{ "SetThreadProp", "Nastavení atributů fondu podprocesů..."  },
	{ "SetThreadFail", "Nastavení atributů fondu podprocesů se nezdařilo." },
	{ "SetThreadSucc", "Nastavení atributů fondu podprocesů proběhlo úspěšně." },
	{ "NAPortNotAvailable", "Port {0} je používán agentem úložných prostředků." },
	{ "UserCreateTitle", "Vytvoření uživatele" },
	{ "UserCreateWarning", "Varování: Uživatel {0} bude vytvořen s administrativními schopnostmi." },
	{ "FileSystemSpace",
			"<LI>VAROVÁNÍ: Oblast {0} má nedostatek místa pro instalaci vybraných položek. Pro instalaci vybraných položek je třeba dalších {1} MB místa." +
			"<BR></LI>" },
	{ "FileSystemSpaceTitle", "Byla generována tato varování:" + "<BR><UL>" },
	{ "DBInstallError", "Upgrade schématu selhal a instalační program nemohl uložit nezbytné informace potřebné pro pokračování v upgradu. \nProsím obraťte se na zákaznickou podporu, chcete-li upgrade dokončit. " + "\nKód chyby = {0}" },
	{ "DBInstallErrorRerun", "Upgrade schématu selhal.\nPoslední úspěšný příkaz SQL byl uložen, takže upgrade může pokračovat, až bude opravena kořenová příčina selhání. \nPokud nemůžete problém vyřešit, obraťte se prosím na zákaznickou podporu. Kód chyby = {0}"},
	{ "silentTPCServerErr", "Bezobslužná instalace a odinstalace serverů TPC není nadále podporována."},
	{ "ErrUpgradeFabric", "Licence Fabric není nadále poskytována. Získejte prosím vhodnou licenci a zrestartujte upgrade." },
	{ "ExistingTIPInstalls", "Existující instalace portálu TIP:" },
    {"NotEnoughMainMemoryTitle", "CHYBA: nedostatek paměti"},
    {"NotEnoughMainMemory", "CHYBA: Velikost paměti je menší než {0} GB, které požaduje systém."},
	{"LowMainMemoryTitle","VAROVÁNÍ: velikost paměti je malá"},
	{"LowMainMemory","VAROVÁNÍ: Je požadováno 8 GB RAM.  Pokud má váš systém mezi 4 a 8 GB RAM, nemůžete zároveň spustit produkty Tivoli Storage Productivity Center a Tivoli Storage Productivity Center for Replication.  Další podrobnosti naleznete v instalační příručce."},
    { "InvalidField", "Neplatné pole" },
    { "FillAllFields", "Prosím vyplňte všechna pole." },
	{ "ConnectionError", "Chyba připojení" },
	{ "VerifyServerInfo", "Ujistěte se, že {0} je zapnut a nakonfigurován řádně." },
	{ "CompAMRegistration", "Registrace do správce agentů" },
	{ "BrocadeAPI1", "Varování: Rozšířené zjišťování Brocade je nakonfigurováno pro prostředí Fabric {0}, ale pro toto prostředí Fabric není nakonfigurována žádná služba CIMOM.\nPoužití rozšířeného zjišťování Brocade je odebíráno verzí, na kterou upgradujete. \nVaše data vytváření zón pro toto prostředí Fabric budou odebrána z databáze produktu IBM Tivoli Productivity Center během upgradu.\n\nPokud má vaše prostředí Fabric starší přepínače a firmwarem nižším než 5.3.0, doporučuje se neprovádět upgrade, dokud v tomto\n prostředí Fabric nemáte přepínač, který lze upgradovat na úroveň firmwaru 5.3.0 nebo vyšší, abyste se vyvarovali trvalé ztráty dat\n vytváření zón z databáze produktu IBM Tivoli Storage Productivity Center pro toto prostředí Fabric.\n\nPokud má vaše prostředí Fabric přepínače s firmwarem na úrovni 5.3.0 nebo vyšší, musíte po dokončení upgradu nastavit agenta \nSMI Brocade pro toto prostředí Fabric. Agenta SMI Brocade můžete stáhnout z následujícího webového serveru: \nhttp://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\nTato zpráva a další pokyny jsou protokolovány v {1}. Přejete si pokračovat v upgradu?"},
	{ "BrocadeAPI2", "Varování: Rozšířené zjišťování Brocade je nakonfigurováno pro prostředí Fabric {0}, ale pro tato prostředí Fabric není nakonfigurována žádná služba CIMOM.\nPoužití rozšířeného zjišťování Brocade je odebíráno verzí, na kterou upgradujete. \nVaše data vytváření zón pro tato prostředí Fabric budou odebrána z databáze produktu IBM Tivoli Productivity Center během upgradu.\n\nPokud mají vaše prostředí Fabric starší přepínače s firmwarem nižším než 5.3.0, doporučuje se neprovádět upgrade, dokud v každém\n prostředí Fabric nemáte přepínač, který lze upgradovat na úroveň firmwaru 5.3.0 nebo vyšší, abyste se vyvarovali trvalé ztráty dat\n vytváření zón z databáze produktu IBM Tivoli Storage Productivity Center pro tato prostředí Fabric.\n\nPokud mají vaše prostředí Fabric přepínače s firmwarem na úrovni 5.3.0 nebo vyšší, musíte po dokončení upgradu nastavit agenta \nSMI Brocade pro tato prostředí Fabric. Agenta SMI Brocade můžete stáhnout z následujícího webového serveru: \nhttp://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\nTato zpráva a další pokyny jsou protokolovány v {1}. Přejete si pokračovat v upgradu?"},
    { "BrocadeAPIlog", 
		"Instrukce pro instalaci a konfiguraci pro agenta SMI Brocade viz příručka Brocade SMI Agent Installation Guide.  Když je agent SMI Brocade nainstalován a nakonfigurován, musíte ho přidat v produktu IBM Tivoli Storage Productivity Center.  Pak spusťte zjišťovací úlohu CIMOM a pak zkušební úlohu prostředí Fabric.  Chcete-li toto provést, postupujte takto: V zobrazení stromu grafického uživatelského rozhraní produktu IBM Tivoli Storage Productivity Center na levé straně přejděte do voleb 'Administrativní služby' -> 'Zdroje dat' -> 'Agenti služby CIMOM'.  Použijte panel na pravé straně k přidání agenta SMI Brocade.  Stiskněte tlačítko 'Přidat službu CIMOM' pro zadání hostitele, portu a pověření pro agenta SMI Brocade.  Použijte'/interop' pro 'Obor názvů interoperability'. Po přidání agenta SMI Brocade přejděte do voleb 'IBM Tivoli Storage Productivity Center' -> 'Obslužný program konfigurace'.  V panelu na pravé straně vyberte kartu 'Fabric Manager'.  Podrobnosti o tom, jak spustit zjišťovací úlohu CIMOM, naleznete v sekci 'Zjišťování služby CIMOM'.  Podrobnosti o tom, jak spustit zkoušku prostředí Fabric, naleznete v sekci 'Zkoušky prostředí Fabric'."
    },
	{ "BrocadeAPITitle", "Využití rozhraní API Brocade"},

	{ "SRAInfo", "Informace o agentovi úložných prostředků" },
	{ "Daemon", "Démon" },
	{ "RXACert", "Certifikát" },
	{ "RXA", "RXA" },
	{ "RXACertPP", "Heslo" },
	{ "SRAInfoDesc", "Zadejte informace, které produkt použije k instalaci agenta úložných prostředků." },
	{ "RXAInfoNeeded",
		"Agent úložných prostředků RXA vyžaduje identifikátor uživatele a heslo nebo identifikátor uživatele, umístění souboru certifikátů a heslo" },
	{ "RXAAdminRegErr", "Uživatel nemá schopnosti administrátora, aby mohl přistoupit ke vzdálenému registru nebo ke správci řízení služeb." },
	{ "RXAAdminErr", "Uživatel {0} nemá schopnosti administrátora." },
	{ "RXAInvalidPass", "Ověření selhalo kvůli neplatnému ID/heslu nebo administračním/přístupovým oprávněním." },
	{ "RXAAuthFailed", "Ověření RXA se nezdařilo, zkontrolujte prosím identifikátor, heslo, certifikát nebo heslo" },
	{ "AuthErrorTitle", "Chyba ověření" },
	{ "UserDoesNotExit", "Uživatel {0} neexistuje." },
	{ "RXAPortMissing", "Instalace agenta démona SRA vyžaduje port" },
	{ "RXACertNotFound", "Soubor certifikátů {0} nebyl nalezen." },
	
	{ "CASAgentNotSupported", "Agenti prostředí Fabric TPC a dat již nejsou podporováni." },
	{ "eTPC_Installer_Error", "Instalace vestavěné edice produktu Tivoli Storage Productivity Center je podporována pouze v bezobslužném režimu." },
	{ "Windows7Found", "Platforma není podporována" },
	{ "Windows7Msg", "TPC nelze instalovat na systém Windows 7.  Na systému Windows 7 lze spustit pouze grafické uživatelské rozhraní TPC pomocí rámce Java Web Start.\nSeznam podporovaných platforem naleznete v instalační příručce." },

	{ "SRAAgentSvc", "Služba agenta úložných prostředků" },
	{ "SRASvcInfoHdr", "Informace o službě agenta úložných prostředků"},
	{ "SRASvcLogonInfo", "Informace o přihlašovacím účtu agenta úložných prostředků" },
	{ "SRASvcUseLocalSystem", "Použít účet místního systému" },
	{ "SRASvcUseExistingAccount", "Použít existující uživatelský účet" },
	{ "SRASvcCreateNewAccount", "Vytvořit nový místní účet" },
	
	{ "PasswordConfirm", "Potvrzení hesla" },
	{ "PasswordMatchErr", "Heslo a Potvrzení hesla se neshodují." },
	{ "shutDownOSAgentReg", "Než budete pokračovat, vypněte prosím produkt \"Monitoring Agent for Windows OS\"." },
	
	{ "NAPIMigrationHdr", "Nástroj migrace pověření úložného subsystému" },
	{ "NAPIMigrationDesc", "Ve verzi 4.2 a novější TPC změní způsob komunikace s úložnými subsystémy IBM DS8000, SVC a XIV.  Místo komunikování s agenty založenými na specifikaci SMI-S komunikuje TPC přímo s vlastním nativním rozhraním zařízení.  Musíte spustit nástroj migrace, aby TPC komunikoval s novými rozhraními.  Pokud nespustíte nástroj migrace během upgradu TPC, můžete nástroj spustit po dokončení upgradu z grafického uživatelského rozhraní TPC.  Pokud tato akce selže, budou existující zařízení DS8000, SVC a XIV z TPC nepřístupná." },
	{ "NAPIMigrationSelect", "Spustit nástroj migrace pověření úložného subsystému" },

	{ "TPCEInstall.EESYS2NotFound", "UKONČIT instalaci: Adresář není prázdný. eTPC nelze v tomto adresáři instalovat. \n Tato situace může nastat, když se pokoušíte instalovat eTPC, když je TPC instalován na systému, což není podporováno." },
	{ "TPCEInstall.WrongLicense", "UKONČIT instalaci: V instalačním umístění byl nalezen chybný soubor s licencí." },
	{ "TPCEInstall.FreshInstall", "Jedná se novou instalaci TPC: Instalační umístění TPC je prázdné" },
	{ "TPCEInstall.Upgrade", "Byl nalezen soubor TPCEE sys2 - jedná se o upgrade eTPC" },  
	{ "TPCEInstall.LDAPpwd", "Nelze dešifrovat heslo " },
	{ "TPCEInstall.TPCNotFound", "Instalační umístění TPC bylo nalezeno v: " },
	{ "TPCEInstall.TPCinstalled", "Byl nalezen instalovaný TPC v: " },
	{ "TPCEInstall.InvalidPort", "Neplatný port {0} pro {1}" },
	{ "Silent.ParamsNotValid", "UKONČIT instalaci: Parametry jsou neplatné." },
	{ "Silent.ISMPvar", "Nelze přistoupit k proměnným instalačního programu: " },
	{ "Silent.InstallStatus", "Nelze uložit stav instalace:  Stav instalace je " },
	{ "CASUninstallWarn", "Agent dat nebo prostředí Fabric byl migrován do agenta úložných prostředků. Během odinstalování můžete vidět chybovou zprávu označující, že se odinstalování agenta dat nebo prostředí Fabric nezdařilo. Ignorujte tuto zprávu a klepněte na tlačítko OK. " },

	{ "WindowsServiceBtn", "Informace o službě systému Windows" },

	{ "IMPROPER_INSTALL_IMAGE", "NEVHODNÝ OBRAZ INSTALACE"},
	{ "IMPROPER_INSTALL_IMAGE_ERR", "Nevhodný obraz instalace. Nejčastější příčinou je vestavěný archivační nástroj tar systému AIX, k provedení extrakce archivů TPC tar použijte GNU tar. "}
	};
 
    /**
     * ListResourceBundle declares this as its one abstract hook, and it is where a subclass hands
     * over its key and value pairs. The superclass calls it lazily, when the lookup table is first
     * needed, rather than when the bundle object is built.
     */
    @Override
	public Object[][] getContents() {
		// Returns the static array itself, so every instance of this bundle shares one table. The
		// superclass only reads the pairs out of it into its own map, so changing the array after
		// that first load would not change what lookups return.
		return contents;
	}
}
