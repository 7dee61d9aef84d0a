/*
 * Supplies the Polish display texts for an installer as a ListResourceBundle. One static
 * two-column table maps each lookup key to its text, and getContents hands that table to the
 * bundle machinery. ResourceBundle.getBundle picks this class for a Polish locale because of the
 * _pl suffix on the base name. The library then calls getContents when it first needs the table
 * and copies the rows into its own key map, so later getString or getObject calls read that map
 * and not the array. Entries holding {0}, {1} and so on are message patterns that callers fill in;
 * the bundle returns them unformatted. Keys absent here fall through to any parent bundle in the
 * getBundle chain.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Polish texts for the installer.
 */
public class TPCInstallResources_pl extends ListResourceBundle {
    /**
     * Each row is a pair: the first element is the String lookup key and the second is the text
     * returned for it. Rows are copied into a hash map when the table is first loaded, so row
     * order has no effect on lookup, and a key that occurs more than once keeps only the value
     * from its last row. A null key or null value in any row makes that first load throw a
     * NullPointerException. The field is package-visible and its arrays are mutable, but edits
     * made after the first lookup are not seen, because the map is built only once. Escapes such
     * as \n become real line breaks in the returned text. Markup such as <b> or <BR> and a leading
     * & in labels stay in the strings exactly as written.
     */
    static final Object[][] contents = {

    /** Product and component names **/

    {
    "TPCTitle", // NLS_ENCODE=UNICODE
    "IBM Tivoli Storage Productivity Center" }, { "TPCInstallerTitle", // NLS_ENCODE=UNICODE
        "{0} - Instalator" }, {
        "TPCDataAgt", "Agent danych" }, {
            "TPCDataSrv", "Serwer danych"
    },
            { "TPCDevSrv", "Serwer urządzeń"
    },
            { "TPCDevAgt", "Agent sieci Fabric"
    },
            { "TPCSRAAgt", "Agent zasobów pamięci masowej"
    },
            { "TPCDBSchema", "Schemat bazy danych"
    }, { "TPCGUI", "Interfejs GUI" }, { "TPCCLI", "CLI" }, { "TIP", "Tivoli Integrated Portal"
    },
            { "TPCR", "Serwer replikacji" },
            { "TPCReplication", "Serwer replikacji" }, { "JRE", "JRE"
        },
            { "TPCDataDevAgts", "Agenty danych i sieci fabric"
    },
            { "TPCDataDevSrvs", "Serwery danych i urządzeń"
    },
            { "DataLangPacks", "Pakiety danych językowych"
    },
            { "DevLangPacks", "Pakiety danych językowych dla urządzenia"
    },
            { "AgentManager", "Menedżer agentów" },
            { "ResourceManager", "Menedżer zasobów" },
            { "CommonAgent", "Wspólny agent"
    },

    /** Text fields **/

    { "PasswordLabel", "Hasło" }, { "UserIDLabel", "ID użytkownika"
        },
            { "AdvancedBtn", "&Zaawansowane..."},
            { "BrowseBtn", "&Przeglądaj"},
            { "AgtPortLabel", "Port agenta"
    },
            { "AMRegister", "Zarejestruj w menedżerze agentów" },

    /** Type of Installation **/

    {
    "InstallTypeDesc", // NLS_ENCODE=UNICODE
    "Wybierz typ instalacji, która ma być uruchomiona"
    },
            {
                "TypicalInstall", // NLS_ENCODE=UNICODE
    "Instalacja typowa"
    },
            {
                "TypicalInstallDesc", // NLS_ENCODE=UNICODE
    "Zostaną zainstalowane serwery TPC, agent zasobów pamięci masowej, Tivoli Integrated Portal (TIP), interfejsy GUI oraz CLI.  Zostanie utworzona nowa baza danych, a podczas instalacji w bazie danych zostanie utworzony schemat. W przypadku aktualizacji baza danych i schemat zostaną wykorzystane ponownie."
    },
            {
                "CustomInstall", // NLS_ENCODE=UNICODE
    "Instalacja niestandardowa"
    },
            {
                "CustomInstallDesc", // NLS_ENCODE=UNICODE
    "Na tym komputerze zostanie wykonana instalacja niestandardowa poszczególnych komponentów TPC.  Można wybrać dowolny serwer, agent lub klient do zainstalowania na tym komputerze.  Będzie także możliwość dokonania wyboru, czy utworzyć na tym komputerze bazę danych i schemat."
    },
            {
                "InstallLicenses", // NLS_ENCODE=UNICODE
    "Licencje instalacyjne"
    },
            {
                "InstallLicensesDesc", // NLS_ENCODE=UNICODE
    "Na tym komputerze zostaną zainstalowane licencje produktu."
    },
            {
                "TPCInstallLocBtn", // NLS_ENCODE=UNICODE
    "Lokalizacja instalacji TPC"
        },
            {
                "TPCInstallLocErr", // NLS_ENCODE=UNICODE
    "Nieznany błąd"
        },
            { "HostError", // NLS_ENCODE=UNICODE
        "Nieznany host: {0}"
        },
            { "OEMInstall", // NLS_ENCODE=UNICODE
        "Instalacja obrazu głównego"},
            {"OEMInstallDesc", // NLS_ENCODE=UNICODE
        "Spowoduje to instalację obrazu głównego w celu klonowania serwerów Tivoli Storage Productivity Center."
            },
            { "INCORRECT_LICENSE_TYPE", // NLS_ENCODE=UNICODE
        "Program instalacyjny nie posiada odpowiedniej licencji, aby zaktualizować na tym serwerze istniejącą wersję programu Tivoli Storage Productivity Center."},
            {"INCORRECT_LICENSE", // NLS_ENCODE=UNICODE
        "Niepoprawna licencja"},
        
    /**
     * Type of Installation --> Enter User ID Password Server Agent Login Parameters
     **/

    {
        "TypInstIDSrvAgtInfoTitle", // NLS_ENCODE=UNICODE
    "Identyfikator i hasło użytkownika oraz informacje dotyczące serwera i agenta"
    },
            {
                "TypInstIDPasswdInfo", // NLS_ENCODE=UNICODE
    "Dane te zostaną użyte w miejsce wszystkich identyfikatorów i haseł użytkownika wymaganych w trakcie instalacji. Ten identyfikator użytkownika powinien mieć uprawnienia administratora systemu operacyjnego oraz bazy danych. Uwaga: Hasło będzie użyte do uwierzytelnienia agenta danych w serwerze urządzeń. Jeśli nie jest to zgodne z potrzebami, użyj instalacji niestandardowej."
    },

    /**
     * Type of Installation --> Server Agent Configuration --> Server Configuration
     **/

    {
    "TypInstSvrAgtInfoTitle", // NLS_ENCODE=UNICODE
    "Informacje dotyczące agenta i serwera"},
            {
                "TypInstSrvAgtInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź nazwę serwera i porty, których agent zasobów pamięci masowej, interfejs GUI i Tivoli Integrated Portal (TIP) będą używać do komunikacji z serwerem.  Jeśli w środowisku dostępnych jest wiele domen TCP/IP, wprowadź pełną nazwę hosta lub adres IP serwera."},
            { "TypInstServerNameLabel", "Nazwa serwera"
    },
            { "TypInstServerPortLabel", "Port serwera"
    },

    /** Type of Installation --> Server Agent Configuration --> CAS Service **/

    {
        "TypInstCASTitle", // NLS_ENCODE=UNICODE
    "Informacje o usłudze wspólnego agenta"
    },
            /** Type of Installation --> Server Agent Configuration --> AM Registration **/

    {
        "TypInstAMInfoDesc", // NLS_ENCODE=UNICODE
    "Informacje o rejestracji menedżera agentów" },
            { "TypInstAMName", "Nazwa hosta lub adres IP"
    },
            { "TypInstAMPort", "Port (bezpieczny)"
    },
            { "TypInstAMPublicPort", "Port (publiczny)"
    },

    /** Type of Installation --> Server Agent Configuration --> AM_RM Registration **/

    {
        "TypInstAMRMRegDesc", // NLS_ENCODE=UNICODE
    "Informacje o rejestracji menedżera agentów-menedżera zasobów"},

    /** Type of Instalation --> Common Agent Resources **/

    {
        "TypInstCAResDesc", // NLS_ENCODE=UNICODE
    "Informacje o rejestracji wspólnego agenta"
    },
            { "TypInstCARegPasswd", "Hasło rejestracji"
    },
            { "TypInstCAWinSvcName", "Nazwa usługi Windows"
    },

    /** Install --> Product Selection -- > Install **/

    {
        "TPCProdInstallSelDesc", // NLS_ENCODE=UNICODE
    "Wybierz co najmniej jeden z komponentów do zainstalowania na komputerze lokalnym."},
            {
                "TPCProdInstallSelDesc2", // NLS_ENCODE=UNICODE
    "Program ten zainstaluje lub zaktualizuje różne komponenty wyświetlone poniżej.  Na przykład, jeśli obok komponentu jest wyświetlony numer wersji 4.1.0.39, oznacza to, że na tym komputerze jest już zainstalowana właśnie ta wersja komponentu.  W tej instalacji wszystkie zainstalowane komponenty zostaną zaktualizowane do bieżącej wersji oprogramowania. Można również wybrać instalację dodatkowych komponentów, które nie są jeszcze zainstalowane."
    },

    /** Install --> Product Selection -- > Uninstall **/

    {
        "TPCProdUninstallSelDesc", // NLS_ENCODE=UNICODE
    "Wybierz do deinstalacji co najmniej jeden komponent zainstalowany na komputerze lokalnym."
    },
            {
                "TPCProdInstall", // NLS_ENCODE=UNICODE
    "Komponenty do zainstalowania"
        },
            {
                "TPCProdUninstall", // NLS_ENCODE=UNICODE
    "Komponenty do deinstalacji"
        }, { "Servers", "Serwery" }, { "Agents", "Agenty"
        }, { "Clients", "Klienty"
    },
        { "RemoteAgents", "Zdalne agenty"
    },
            { "TPCServers", "Serwery produktu Tivoli Storage Productivity Center {0}"
            },
             { "Data", "Dane {0}"
            },
            { "DataServer", "Serwer danych {0}"
    },
        { "DataAgent", "Agent danych {0}"
    },
        { "SRAAgent", "Agent zasobów pamięci masowej {0}"
    },
        { "RemoteDataAgent", "Zdalny agent danych {0}"
    },
            { "Device", "Urządzenie {0}"
            },
            { "DeviceServer", "Serwer urządzeń {0}"
    },
        { "DeviceAgent", "Agent Fabric {0}" }, { "RemoteDeviceAgent", "Zdalny agent Fabric {0}"
    },
            { "GUI", "GUI {0}"
            },
            { "CLI", "CLI {0}"
            },
            { "CreateDBSchema", "Tworzenie schematu bazy danych {0}"
    },
        { "DropDBSchema", "Usunięcie schematu bazy danych {0}"
    },

    /** ForceUninstall of Common Agent **/

    {
        "ForceUninstallCA", // NLS_ENCODE=UNICODE
    "Wymuś deinstalację wspólnego agenta"
    },
            {
                "ForceUninstallDesc", // NLS_ENCODE=UNICODE
    "Domyślnie wspólny agent jest deinstalowany po zdeinstalowaniu ostatniego agenta podrzędnego.  Zaznacz poniższą opcję, aby wymusić usunięcie wspólnego agenta i jego agentów podrzędnych z komputera lokalnego."
    },

    /**
     * Common User IDs and Passwords
     **/

    {
    "CommonIDPWHdg", // NLS_ENCODE=UNICODE
    "Identyfikator i hasło użytkownika (* - pola obowiązkowe)"},
            {
                "CommonIDPWDesc", // NLS_ENCODE=UNICODE
    "Identyfikator użytkownika musi być identyfikatorem istniejącym w systemie operacyjnym."
    },
            {
                "CommonIDPWChoicesLabel", // NLS_ENCODE=UNICODE
    "Użyj identyfikatora i hasła użytkownika podanego powyżej do następujących opcji"
        },
            { "CommonIDInfo", // NLS_ENCODE=UNICODE
        "Kliknij przycisk \"Informacje o administratorze DB\", jeśli ID administratora bazy danych jest inny niż powyższy ID użytkownika."},
            { "AllOfBelowLabel", "Wszystkie spośród następujących"
    },
        { "CARegLogonLabel", "Hasło rejestracji wspólnego agenta"
    },
        { "CASrvLogonLabel", "ID i hasło logowania użytkownika usługi wspólnego agenta"
    },
        { "DBAdminLogonLabel", "ID i hasło użytkownika administratora bazy danych *"
    },
        { "DBUserLogonLabel", "ID i hasło użytkownika bazy danych"
    },
        { "HostAuthLogonLabel", "Hasło uwierzytelniania hosta"
    },
        { "NASLogonLabel", "ID i hasło logowania użytkownika programu zarządzającego plikami NAS"},
            { "RMRegLogonLabel", "ID i hasło rejestracji użytkownika menedżera zasobów"},
            { "WSAdminLogonLabel", "ID i hasło użytkownika administratora WebSphere"},
            { "DBAdminInfoBtn", "Informacje o administratorze bazy danych..."},

    /**
     * Database Selection
     **/

    { "DBSelectionHdg", "Wybór bazy danych" }, {"DBSelectionDesc", // NLS_ENCODE=UNICODE
        "Wybierz typ bazy danych i podaj informacje o instancji, aby utworzyć tabele bazy danych."},
            { "DBTypeLabel", "Typ bazy danych" }, { "CloudscapeLabel", "Cloudscape" },
            { "DB2Label", "DB2" }, { "OracleLabel", "Oracle" }, { "UDBDatabaseLabel", "Baza danych UDB"},
            { "DBAliasLabel", "Alias bazy danych"},
            { "HostnameLabel", "Nazwa hosta"},
            { "PortLabel", "Port "},
            { "OracleSIDLabel", "Identyfikator SID bazy danych Oracle"},
            { "Alias", "Alias"},
            { "Database", "Baza danych"},
            { "Schema", "Schemat"},
            { "Port", "Port"},
            { "Path", "Ścieżka"},

    /** Database Verification Panel **/

    { "Instance", "Instancja"}, { "DBVersion", "Wersja bazy danych"}, {
        "SchmVersion", "Wersja schematu"}, { "JDBCDriver", "Sterownik JDBC"}, {
        "DBTblSpcLabel", "Obszar tabel"}, { "DBSizeLabel", "Wielkość"},

    /**
     * Database User ID and Schema
     **/

    { "DBUserIDLabel", "ID użytkownika bazy danych" }, { "DBSchemaName", "Nazwa schematu"},
            { "KiloByteLabel", "KB" }, { "MegaByteLabel", "MB" }, { "GigaByteLabel", "GB" },
            { "TeraByteLabel", "TB" }, { "Tablespace", "Obszar tabel" }, { "NormalTblspc", "Normalny"
    },
            { "KeyTblspc", "Klucza" }, { "BigTblspc", "Duży" }, { "TempTblspc", "Tymczasowy"
    },
        { "TempUserTblspc", "Tymczasowy użytkownik"
    },
        { "DBDrive", "Dysk bazy danych"},
            { "TransactionLog", "Dziennik transakcji"},

    {
        "DatabaseUser", "Użytkownik bazy danych"}, {
        "DatabaseAdmin", "Administrator bazy danych"},

    /** Create New Schema **/

    {
        "DBNewSchmInfoHdg", "Informacje o nowym schemacie bazy danych"}, {
        "DBNewSchmInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź informacje o bazie danych, których produkt będzie używał do komunikacji z instancją i tworzenia wymaganych tabel repozytorium."
    },
            {
                "DBPortLabel", "Port bazy danych"
    },

    {
        "CreateLocalDB", "Tworzenie lokalnej bazy danych"}, { "UseLocalDB", "Korzystanie z lokalnej bazy danych"}, {
        "UseRemoteDB", "Korzystanie ze zdalnej bazy danych"},

    { "HostName", "Nazwa hosta"}, {"DBName", "Nazwa bazy danych"},

    /** Common Database Information Buttons **/

    { "JDBCDriverBtn", "Sterownik JDBC..."}, {
        "SchmCreateInfoBtn", "Szczegóły tworzenia bazy danych..."},

    /** DB2 Repository Information **/

    {
        "DB2RepoInfoHdg", "Informacje o tworzeniu schematu bazy danych"},

    { "DB2RepoInfoHdg2", "Informacje o aktualizacji schematu bazy danych"}, {"DB2RepoInfoDesc",
        // NLS_ENCODE=UNICODE
            "Wprowadź informacje niezbędne do utworzenia schematu bazy danych na danym komputerze (lokalnym lub zdalnym)."
            },
            {"DB2RepoInfoDesc2", // NLS_ENCODE=UNICODE
        "Wprowadź informacje niezbędne do aktualizacji schematu bazy danych na danym komputerze (lokalnym lub zdalnym)."
            },
            { "SysManagedLabel", "Zarządzany przez system (SMS)"},
            { "DBManagedLabel", "Zarządzany przez bazę danych (DMS)"
    },
         { "ContainerDirLabel", "Katalog kontenera"}, { "ContainerDirBtn", "Katalog kontenera..."},
            { "ContainerFileLabel", "Plik kontenera"}, { "ContainerFileBtn", "Plik kontenera..."},
            { "LogLocationBtn", "Położenie dziennika..."},


    /** Old Schema Repository Information **/

    {
        "DBOldSchmInfoHdg", "Informacje o istniejącym schemacie bazy danych"}, {
        "DBOldSchmInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź informacje niezbędne do użycia istniejącego schematu bazy danych jako repozytorium."
    },

    /** DB2 Administrator Information **/

    { "DB2AdmInfoHdg", "Informacje o administratorze bazy danych"}, {"DB2AdmInfoDesc", // NLS_ENCODE=UNICODE
        "Wprowadź identyfikator i hasło użytkownika administratora bazy danych w celu połączenia z bazą danych podczas instalacji i deinstalacji."
            },
            {"DB2AdmUserLabel", "Administrator bazy danych"},

    /** Oracle Repository Information **/

    { "OracleConnInfoLabel", "Informacje o połączeniu z bazą danych Oracle"}, {
        "OracleDBAUserLabel", "Użytkownik bazy danych Oracle"},

    { "OracleRepoInfoHdg", "Parametry tworzenia repozytorium Oracle"}, {"OracleRepoInfoDesc", // NLS_ENCODE=UNICODE
        "Wprowadź informacje niezbędne do utworzenia schematu w bazie danych Oracle i użycia go jako repozytorium."
            },
            { "OracleTPCUserLabel", "Użytkownik bazy danych"}, { "OracleDBFileLabel", "Plik bazy danych"}, {
        "DBFileBtn", "Plik bazy danych..."},

    /**
     * Data Servers, Device Servers, and Storage Resource Agent
     **/

    {
    "TPCSrvInfoHdg", // NLS_ENCODE=UNICODE
    "Informacje o serwerze danych, serwerze urządzeń i agencie zasobów pamięci masowej"
    },
            {
                "TPCSrvInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź nazwę serwera i numer portu, których agent zasobów pamięci masowej i interfejs GUI będą używać do komunikacji z serwerem."
    },
            {
                "DataSrvNameLabel", "Nazwa serwera danych"
    },
            { "DataSrvPortLabel", "Port serwera danych"
    },
            { "DevSrvNameLabel", "Nazwa serwera urządzeń"
    },
            { "DevSrvPortLabel", "Port serwera urządzeń"
    },
            {"OSAdmGrpDesc", // NLS_ENCODE=UNICODE
        "Wprowadź grupę użytkowników systemu operacyjnego, której użytkownicy będą administratorami produktu TPC w grupie administratorów."
            },
            {
                "HostAuthPWDesc", // NLS_ENCODE=UNICODE
    "Podaj hasło, które będzie używane przez serwer danych do komunikowania się z serwerem urządzeń."
    },
            {
                "HostAuthPWLabel", "Hasło uwierzytelniania hosta"
    },
            { "WasAdminID", "ID administratora WAS"
    },
            { "NASDiscoveryBtn", "&Wykrywanie NAS..."
    },
            { "DataAgtOptsBtn", "&Opcje agenta pamięci masowej..."
    },
            { "SecurityRolesBtn", "&Role związane z bezp. ..."},
            {"DataSrvAccountDesc", // NLS_ENCODE=UNICODE
        "Podaj hasło, które będzie używane do utworzenia konta dla serwera danych."
            },
            { "DataSrvAccountLabel", "Hasło konta serwera danych"
    },

    /** Agent Manager Information **/

    {
        "AMInfoHdg", // NLS_ENCODE=UNICODE
    "Informacje o menedżerze agentów"
    },
            {
                "AMRegInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź informacje, które będą używane przez produkt do rejestrowania serwera danych, serwera urządzeń, agenta danych lub agenta Fabric za pośrednictwem menedżera agentów."
    },
            { "Host_IP_Label", "Nazwa hosta lub adres IP"
    },
            { "AMRegSecPortLabel", "Zabezpieczony port rejestracji"},
            { "AMRegPubPortLabel", "Publiczny port rejestracji"},

    /** Agent Manager and Resource Manager Information **/

    {
        "AM_RMRegInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź informacje o rejestracji serwera danych i serwera urządzeń, zgodne z podanymi w menedżerze agentów."
    },

    /** Common Agent Information **/

    {
        "CARegInfoDesc", // NLS_ENCODE=UNICODE
    "Wprowadź hasło rejestracji wspólnego agenta zgodne z podanym w menedżerze agentów."
    },
            { "CAInfoHdg", // NLS_ENCODE=UNICODE
        "Informacje o wspólnym agencie"},
            {"CAInfoDesc", // NLS_ENCODE=UNICODE
        "Wprowadź informacje, które będą używane przez agenta danych i agenta Fabric do rejestracji za pośrednictwem wspólnego agenta i komunikacji z nim."
            },
            { "CARegPWLabel", "Hasło rejestracji agenta"
    },
            { "CACntxtRootLabel", "Kontekstowy katalog główny"},
            { "CACertLocLabel", // NLS_ENCODE=UNICODE
        "Położenie źródła certyfikatu (jest to miejsce, z którego będzie kopiowany certyfikat)."
        },
            { "CADwnldCertLabel", "Czy pobierać plik zaufanych certyfikatów z menedżera agentów?"
},
            { "CAWinSvcBtn", "Informacje o usłudze &Windows..."},

    { "", "" }, { "", "" },

    /**
     * Data Agent Options
     **/

    { "DataAgtOptHdg", "Opcje agenta pamięci masowej"}, {"DataAgtScanDesc", // NLS_ENCODE=UNICODE
        "Usuń zaznaczenie tej opcji, jeśli agent nie powinien wykonywać początkowego skanowania pamięci masowej po zainstalowaniu. Takie skanowanie umożliwia zebranie domyślnych statystyk."
            },
            { "DataAgtScanOption", "Po pierwszym zainstalowaniu agent powinien wykonać skanowanie"},
            {"DataAgtScriptsDesc", // NLS_ENCODE=UNICODE
        "Usuń zaznaczenie tej opcji, jeśli agent może nie uruchamiać skryptów wysłanych przez serwer jako uzupełnienie skryptów lokalnych."
            },
            { "DataAgtScriptsOption", "Agent może uruchamiać skrypty wysyłane przez serwer" },

    /**
     * Remote Fabric Agent
     **/

    { "RmtDevAgtHdg", "Informacje o zdalnym agencie Fabric"}, {"RmtDevAgtDesc", // NLS_ENCODE=UNICODE
        "Wybierz co najmniej jednego zdalnego wspólnego agenta do zainstalowania agenta Fabric.  Zdalne wspólne agenty są zarządzane przez tego samego menedżera agentów dla określonego serwera urządzeń."
            },
            { "Deploy", "Instaluj"}, { "Hostname", "Nazwa hosta"}, { "Version", "Wersja"},
            { "Location", "Położenie"}, { "DevAgtVer", "Wersja agenta urządzenia"},
            { "DataAgtVer", "Wersja agenta danych"},
            {"NoCASelToDeployAgtErr", // NLS_ENCODE=UNICODE
        "Wybierz co najmniej jednego wspólnego agenta do zainstalowania agenta Fabric."}, { "", "" }, { "", "" },

    /**
     * Common Agent Service
     **/

    { "CASvcInfoHdg", "Informacje o usłudze wspólnego agenta (opcjonalne)"}, {"CASvcInfoDesc", // NLS_ENCODE=UNICODE
        "Wprowadź informacje niezbędne do utworzenia usługi Windows dla wspólnego agenta."},
            { "CASvcNameLabel", "Nazwa usługi wspólnego agenta"},
            { "CASvcLoginHdg", "Informacje o koncie logowania usługi wspólnego agenta"},
            {"SvcNameError", // NLS_ENCODE=UNICODE
        "Nazwa usługi wspólnego agenta zawiera co najmniej jedną spację.  Wprowadź nazwę usługi bez spacji."},
            {"SvcLogonPWError", // NLS_ENCODE=UNICODE
        "Hasło logowania usługi nie jest zgodne z hasłem podanego użytkownika logowania.  Wprowadź poprawne hasło logowania usługi."},

    { "", "" },

    /**
     * Common Agent Selection
     **/

    { "CAInstallSelHdg", "Wybór wspólnego agenta"}, {"CAInstallSelDesc", // NLS_ENCODE=UNICODE
        "Wybierz instalację nowego wspólnego agenta lub wybierz wspólnego agenta już zainstalowanego na komputerze dla agenta danych i agenta Fabric."},
            {"CAInstallNewLabel", // NLS_ENCODE=UNICODE
        "Zainstaluj nowego wspólnego agenta w wymienionym poniżej położeniu"},
            { "CAInstallOldLabel", "Wybierz istniejącego wspólnego agenta z listy"},

    /**
     * Discover NAS
     **/

    { "NASInfoHdg", "Informacje o wykrywaniu NAS (opcjonalne)"}, {"NASInfoDesc", // NLS_ENCODE=UNICODE
        "Wprowadź domyślny identyfikator logowania programu zarządzającego plikami NAS i informacje wspólnoty SNMP, które będą używane przez agenty zasobów pamięci masowej danych w systemie Windows podczas wykrywania NAS."
            },
            {"NAS_FilerLoginLabel", "Domyślny identyfikator logowania programu zarządzającego plikami NAS Filer, który będzie używany podczas wykrywania NAS"},
            { "UserNameLabel", "Nazwa użytkownika"},
            { "NAS_SNMPCommHdg", "Wspólnoty SNMP, które będą używane podczas wykrywania NAS"},
            { "NAS_SNMPCommLabel", "Wspólnota SNMP"},
            { "ADD", "&Dodaj"}, { "DELETE", "&Usuń"},

    /**
     * Security Roles Mapping
     **/

    {"SecurityRolesHdg", "Zaawansowane odwzorowanie ról w systemie bezpieczeństwa"}, {
        "SecurityRolesDesc", // NLS_ENCODE=UNICODE
    "Produkt obsługuje system bezpieczeństwa \"oparty na rolach\" dla każdego z komponentów menedżerów.  Można przypisać grupę do odwzorowania roli dla każdej z następujących obsługiwanych ról.  Domyślnie rola administratora TPC ma uprawnienia grupy administratorów w systemie Windows i uprawnienia grupy system lub root w systemach UNIX i Linux."
    },
            { "UsrRoleLabel", "Rola użytkownika"},
            { "OSGrpLabel", "Grupa systemu operacyjnego"},
            { "TPCSuperuserLabel", "Superużytkownik TPC"},
            { "TPCAdminLabel", "Administrator TPC"},
            { "DataAdminLabel", "Administrator danych"},
            { "DataOperatorLabel", "Operator danych"},
            { "DiskAdminLabel", "Administrator dysków"},
            { "DiskOperatorLabel", "Operator dysków"},
            { "FabricAdminLabel", "Administrator sieci Fabric"},
            { "FabricOperatorLabel", "Operator sieci Fabric"},
            { "PerformanceAdminLabel", "Administrator wydajności"},
            { "PerformanceOperatorLabel", "Operator wydajności"},
            { "ReplicatorAdminLabel", "Administrator replikatora"},
            { "ReplicatorOperatorLabel", "Operator replikatora"},
            { "TapeAdminLabel", "Administrator taśm"},
            { "TapeOperatorLabel", "Operator taśm"},

    /**
     * Tivoli Integrated Portal (TIP) Role Migration
     **/

    {
        "TipRolesMigrationToLdapHdr", // NLS_ENCODE=UNICODE
    "Ponieważ jako mechanizm uwierzytelniania dla TPC podano LDAP, istniejące przypisania ról do grup TPC należy zastąpić grupami LDAP. Podaj nowe grupy LDAP dla ról TPC."
    },

    {
        "TipRolesMigrationToOsHdr", // NLS_ENCODE=UNICODE
    "Ponieważ jako mechanizm uwierzytelniania dla TPC podano system operacyjny, istniejące przypisania ról do grup TPC należy zastąpić grupami dostępnymi w systemie operacyjnym. Podaj nowe grupy systemu operacyjnego dla ról TPC."
    },

    {
        "TipUpdateExistingServerHdr", // NLS_ENCODE=UNICODE
    "Podaj następujące informacje o logowaniu, aby uzyskać dostęp do obecnie zainstalowanych serwerów."
    },

    { "TipUpdateExistingRestrictions", // NLS_ENCODE=UNICODE
        "Po zaznaczeniu opcji Zarejestruj informacje o uruchamianiu z innymi aplikacjami nie można zaznaczyć opcji Serwer danych, Serwer urządzeń ani Utwórz schemat bazy danych."
            },

    {
        "TipUpdateRestrictions", // NLS_ENCODE=UNICODE
    "Ograniczenia dla używania istniejącego TIP"
    },

    {
        "InvalidLdapGroup", // NLS_ENCODE=UNICODE
    "Niepoprawna grupa LDAP"
    },

    {
        "InvalidOsGroup", // NLS_ENCODE=UNICODE
    "Nieprawidłowa grupa systemu operacyjnego"
    },

    { "", "" },

    /**
     * Completion Page
     **/

    {
    "LicensesInstalled", // NLS_ENCODE=UNICODE
    "Licencje zostały pomyślnie zainstalowane na komputerze."},
            {
                "LicensesNotInstalled", // NLS_ENCODE=UNICODE
    "Wystąpił błąd podczas instalowania licencji."},
            {
                "UnsupportedVersions", // NLS_ENCODE=UNICODE
    "Następujące komponenty zostały zainstalowane na hoście lokalnym w nieobsługiwanych wersjach \n\n{0}.\n\nPrzed uruchomieniem instalatora należy je zdeinstalować."
        },

    
    
/** TPC Installation Path Panel Errors **/
    {"InstallTypePanel.TPCInstallLocTitle", "Miejsce instalacji produktu Tivoli Storage Productivity Center"},
            
            { "TypInstIDSrvAgtPanel.ServerAgentClientInfo", "Informacje o serwerze, agencie lub kliencie" 
            },

    /** TPC Uninstallation User ID and Password Error **/

    { "UninstallProdPanel.SpecifyAdmUsrIDPWError", // NLS_ENCODE=UNICODE
        "Należy podać identyfikator i hasło użytkownika administratora bazy danych (bez spacji) w celu deinstalacji serwera danych, serwera urządzeń lub schematu bazy danych."
            },

    /** TPC Common Server, Agent Login User ID and Password Panel **/

    {"CmnUsrIDPWPanel.CommonUserLogon", "Logowanie wspólnego użytkownika"},

    { "CmnUsrIDPWPanel.SpecifyUserIDError", "Wprowadź identyfikator użytkownika (bez spacji) dla wybranych opcji."},
            { "CmnUsrIDPWPanel.SpecifyUserPWError", "Wprowadź hasło użytkownika (bez spacji) dla wybranych opcji."},

    {"CmnUsrIDPWPanel.SpecifyUserIDPWWrng", // NLS_ENCODE=UNICODE
        "Wprowadź identyfikator i hasło użytkownika (bez spacji) dla wybranych opcji lub usuń zaznaczenie wybranych opcji."},

    {"CmnUsrIDPWPanel.SelectChoiceWrng", // NLS_ENCODE=UNICODE
        "Wprowadź co najmniej jeden identyfikator i hasło użytkownika lub wyczyść wprowadzone już dane."},

    {"CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError", // NLS_ENCODE=UNICODE
        "Podaj identyfikator i hasło użytkownika administratora bazy danych (bez spacji) w celu instalacji serwera danych, serwera urządzeń lub schematu bazy danych."},

    { "DBNewSchmInfoPanel.CreateNewSchema", // NLS_ENCODE=UNICODE
        "Utwórz nowy schemat bazy danych"},
            { "DBOldSchmInfoPanel.UseExistingSchema", // NLS_ENCODE=UNICODE
        "Użyj istniejącego schematu bazy danych"},
            {"DBOldSchmInfoPanel.SpecifyLclDBError", // NLS_ENCODE=UNICODE
        "Wybierz istniejącą lokalną bazę danych i schemat, które będą używane przez produkt."
            },
            {"DBSchmCreatePanel.CreateDBSchm", // NLS_ENCODE=UNICODE
        "Utwórz schemat bazy danych"},
            {"DBSchmCreatePanel.InvalidDirSizeRangeError", // NLS_ENCODE=UNICODE
        "Wprowadź wielkość wynoszącą co najmniej 200 MB dla {0}."},
            {"DBSchmCreatePanel.InvalidLogSizeRangeError", // NLS_ENCODE=UNICODE
        "Wprowadź wielkość wynoszącą co najmniej 20 MB dla {0}."},
            {"SrvAgtInfoPanel.WASAdminUser", // NLS_ENCODE=UNICODE
        "Administrator WebSphere"},
            {"CmnAgtSelPanel.CAInstallLocTitle", // NLS_ENCODE=UNICODE
        "Położenie instalacji wspólnego agenta"},
            {"CmnAgtSelPanel.CADirExistedError", // NLS_ENCODE=UNICODE
        "Istniejący wspólny agent {0} został już zainstalowany na {1}.  Wprowadź inne położenie instalacji dla nowego wspólnego agenta lub wybierz istniejącego wspólnego agenta."},
            {"CmnAgtSelPanel.SpecifyOldCAError", // NLS_ENCODE=UNICODE
        "Wybierz istniejącego wspólnego agenta do udostępniania {0}."},
            {"CmnAgtInfoPanel.CACertSrcLoc", // NLS_ENCODE=UNICODE
        "Położenie certyfikatu wspólnego agenta"},
            {"CmnAgtInfoPanel.TruststoreNotFoundError", // NLS_ENCODE=UNICODE
        "Nie znaleziono pliku zaufanych certyfikatów \"{0}\" w położeniu certyfikatu {1}."},
            {"CmnAgtInfoPanel.InvalidCertificateError", // NLS_ENCODE=UNICODE
        "Nie udało się skontaktować z menedżerem agentów \"{0}\" na porcie {1} korzystając z pliku zaufanych certyfikatów znajdującego się w katalogu {2}."},
        
/** TPC Common Agent Service Panel **/
            {"CmnAgtSvcPanel.CmnAgtSvc", "Usługa wspólnego agenta"},

            // security Role
            {"SecRolesPanel.SecurityRolesMapping", "Odwzorowanie ról w systemie bezpieczeństwa"},
            
            // NAS discovery
            {"NASDiscPanel.NASDiscInfo", "Dane dotyczące wykrywania systemu NAS"},
            {"NASDiscPanel.FilerLoginInfo", "Dane logowania programu zarządzającego plikami NAS"},
            {"NASDiscPanel.SNMPCommInfo", "Dane wspólnoty SNMP"},
            {"NASDiscPanel.InvalidSNMPCommError", "Wspólnota SNMP \"{0}\" nie istnieje w systemie."},
            
            

    /**
     * Common Install Errors
     **/

    /**
     * Checking Repository
     **/

    { "GetLocalDatabases", "Pobierz istniejące lokalne bazy danych"},
            { "GetLocalSchemas", "Pobierz istniejące lokalne schematy"},
            { "GetUniqueDBName", "Pobierz unikalną nazwę bazy danych"},
            { "LocalDBValidation", "Sprawdzanie poprawności lokalnej bazy danych"},
            { "SchemaValidation", "Sprawdzanie poprawności schematu bazy danych"},

            {"SpecifyDBDriverError", "Wprowadź sterownik bazy danych  (bez spacji) dla: {0}."},
            {"SpecifyDBHostError", "Wprowadź nazwę hosta bazy danych  (bez spacji) dla: {0}."},
            {"SpecifyDBNameError", "Podaj nazwę bazy danych zgodną z regułami nazewnictwa DB2 dla {0}."},
            {"SpecifyDBPortError", "Wprowadź numer portu bazy danych dla {0}."},
            {"SpecifyDBSchemaError", "Podaj nazwę bazy danych zgodną z regułami nazewnictwa DB2 dla {0}."},
            {"SpecifyDirError", "Wprowadź nazwę katalogu  (bez spacji) dla: {0}."},
            {"SpecifyHostAuthPWError", "Wprowadź hasło uwierzytelnienia hosta  (bez spacji) dla: {0}."},
            {"SpecifyHostnameError", "Wprowadź nazwę hosta lub adres IP  (bez spacji) dla: {0}."},
            {"SpecifyLclDBError", // NLS_ENCODE=UNICODE
        "Wybierz istniejącą lokalną bazę danych dla produktu, która będzie używana jako schemat bazy danych."
            },
            {"SpecifyOSGrpError", "Wprowadź grupę użytkowników systemu operacyjnego  (bez spacji) dla: {0}."},
            { "SpecifyPortError", "Wprowadź numer portu  (bez spacji) dla: {0}."
    },
        { "SpecifySizeError", "Wprowadź wielkość  (bez spacji) dla: {0}."},
            {"DuplicatePortError", // NLS_ENCODE=UNICODE
        "Port serwerów danych i urządzeń nie może być taki sam, wybierz inny port dla jednego z tych serwerów."},
            {"DuplicateAgtPort", // NLS_ENCODE=UNICODE
        "Port {0} nie powinien być taki sam jak port serwera danych lub urządzeń. Podaj inny numer portu."},
            { "SpecifySvcNameError", "Wprowadź nazwę usługi  (bez spacji) dla: {0}."},
            { "SpecifyUserIDError", "Wprowadź identyfikator użytkownika  (bez spacji) dla: {0}."},
            {"SpecifyUserPWError", "Wprowadź hasło bez spacji dla {0}."},

            /** Checking Hostname and Login Information **/

            {"HostnameCharacterError", // NLS_ENCODE=UNICODE
        "Używanie podkreśleń (_) w nazwie hosta nie jest obsługiwane.  Zmień nazwę hosta przed kontynuowaniem."},
            {"FullyQualifiedHostnameError", // NLS_ENCODE=UNICODE
        "Wprowadź pełną nazwę hosta lub adres IP."},
            { "InvalidDBDriverError", "Plik {0} nie jest poprawnym sterownikiem bazy danych."},
            {"InvalidDBUsrIDPWError", // NLS_ENCODE=UNICODE
        "Nie powiodło się połączenie z bazą danych z użyciem podanego identyfikatora i hasła użytkownika. \nUpewnij się, że wprowadzone dane są poprawne."},
            {"InvalidNASUsrIDPWError", // NLS_ENCODE=UNICODE
        "Nie powiodło się połączenie z programem zarządzającym plikami NAS z użyciem podanego identyfikatora użytkownika i hasła. \nUpewnij się, że wprowadzone dane są poprawne."},
            {"InvalidOSGrpError", // NLS_ENCODE=UNICODE
        "Grupa użytkowników systemu operacyjnego \"{0}\" dla {1} nie istnieje w systemie."
            },
            { "InvalidPortFormatError", "Wprowadź liczbę całkowitą dla portu {0}."},
            { "InvalidPortRangeError", "Wprowadź numer portu w postaci liczby całkowitej z zakresu od 0 do 65535 dla {0}."},
            { "InvalidRegPWError", "Hasło rejestracji dla {0} jest niepoprawne."},
            {"InvalidRmtDBInfoError", // NLS_ENCODE=UNICODE
        "Nie powiodło się połączenie ze zdalną bazą danych z użyciem podanych danych. \nUpewnij się, że wprowadzone dane są poprawne."},
            {"InvalidSchemaError", // NLS_ENCODE=UNICODE
        "Dane podane dla schematu zdalnej bazy danych są niepoprawne. \n\n\tPrzechwycono wyjątek: {0} \n\nSprawdź, czy identyfikator i hasło użytkownika administratora bazy danych i dane zdalnej bazy danych są poprawne."
            },
            { "InvalidSizeFormatError", "Wprowadź liczbę całkowitą jako wielkość {0}."
    },
        { "InvalidUserIDError", "Identyfikator użytkownika {0} nie istnieje w systemie."
    },
            { "InvalidUserPWError", "Hasło nie jest zgodne z hasłem istniejącego identyfikatora użytkownika {0} w systemie."
    },
            /** Provide AM RM and CA Information **/

            {"AMRMPasswordError", // NLS_ENCODE=UNICODE
        "Nie powiodło się sprawdzenie poprawności hasła menedżera agentów i menedżera zasobów dla usługi wspólnego agenta. \n\n\tPrzechwycono wyjątek: {0}  \n\nSprawdź, czy wprowadzone dane są poprawne i czy menedżer agentów jest uruchomiony. Sprawdź nazwę hosta, numer portu, ID użytkownika i hasło."
            },
            {"CAPasswordError", // NLS_ENCODE=UNICODE
        "Nie powiodło się sprawdzenie poprawności hasła rejestracji wspólnego agenta dla usługi wspólnego agenta. \n\n\tPrzechwycono wyjątek: {0}  \n\nSprawdź, czy wprowadzone dane są poprawne i czy menedżer agentów jest uruchomiony."
            },
            /** Creating I_Table Container Directory **/

            {"ContainerDirNotFound", // NLS_ENCODE=UNICODE
        "Nie powiodło się znalezienie katalogu kontenera bazy danych dla obszaru tabel w systemie.  Wybierz opcję instalacji niestandardowej i wpisz informacje dotyczące kontenera obszaru tabel."
            },
             /** Creating New User IDs (Windows Only) **/

            { "CreateUserIDError", // NLS_ENCODE=UNICODE
        "Nie powiodło się utworzenie w systemie konta użytkownika {0} dla {1}."},

            /** Validating Database Installation **/

            {"DBConnectionCheckFailed", // NLS_ENCODE=UNICODE
        "Nie można połączyć się z bazą danych na hoście {0}.  Sprawdź, czy identyfikator i hasło użytkownika administratora bazy danych są poprawne."
            },
            {"DBConnectionCheckError", // NLS_ENCODE=UNICODE
        "Nie można połączyć się z bazą danych na hoście {0}.  \n\n\tPrzechwycono wyjątek: {1}.  \n\nNależy zakończyć program instalatora i zgłosić problem w dziale wsparcia IBM."
            },
            {"DBConnectionCloseError", // NLS_ENCODE=UNICODE
        "Nie udało się zamknąć połączenia z bazą danych na hoście {0}. \n\n\tPrzechwycono wyjątek: {1}.  \n\nNależy zakończyć program instalatora i zgłosić problem w dziale wsparcia IBM."
            },
            {"DBConnectionOpenError", // NLS_ENCODE=UNICODE
        "Nie udało się otworzyć połączenia z bazą danych na hoście {0}. \n\n\tPrzechwycono wyjątek: {1}.  \n\nNależy zakończyć program instalatora i zgłosić problem w dziale wsparcia IBM."
            },
            {"DBNameAlreadyExisted", // NLS_ENCODE=UNICODE
        "Podana nazwa bazy danych {0} już znajduje się na liście lokalnych baz danych.  Wprowadź nową nazwę bazy danych."
            },
            { "DirectoryNotFoundError", "Katalog {0} nie istnieje."
    },
            { "ExceptionError", "Przechwycono wyjątek: {0}"
    },
        { "FileNotFoundError", "Plik {0} nie istnieje."
    },
            {"GetSecurityRolesError", // NLS_ENCODE=UNICODE
        "Nie powiodło się pobranie informacji o rolach w systemie bezpieczeństwa z repozytorium bazy danych. \n\n\tPrzechwycono wyjątek: {0}.  \n\nNależy zakończyć program instalatora i zgłosić problem w dziale wsparcia IBM."
            },
            { "NonWritableDirError", "Brak możliwości zapisu w katalogu {0}."
    },
            { "NoUniqueDBNameFound", "Wystąpił błąd podczas pobierania unikalnej nazwy bazy danych przy nazwie bazy danych: {0}."
    },
            {"PortNotAvailable", // NLS_ENCODE=UNICODE
        "Port {0} jest niedostępny.  Wprowadź nowy numer portu dla {1}."},
            { "ProductNotRunningError", // NLS_ENCODE=UNICODE
        "{0} na {1} z portem {2} jest nieaktywny.  Upewnij się, że wprowadzone dane są poprawne i program {3} jest uruchomiony."
            },
            { "SchemaAlreadyExisted", // NLS_ENCODE=UNICODE
        "Podany schemat {0} już istnieje w bazie danych.  Wprowadź nazwę nowego schematu."
            },
            {"SchemaNotExisted", // NLS_ENCODE=UNICODE
        "Podany schemat {0} nie istnieje w bazie danych.  Wprowadź nazwę istniejącego schematu."
            },
/** License error when Agent is not registered in AM or Data or Device Server is not registered in AM **/
            {"ProductNotAMRegistered", // NLS_ENCODE=UNICODE
        "Serwer nie jest zarejestrowany w menedżerze agentów. Zarejestruj go najpierw w menedżerze agentów. Więcej informacji znajduje się w podręczniku instalowania produktu."
            },
            {"TPCProdInstallSelError", // NLS_ENCODE=UNICODE
        "Wybierz co najmniej jeden produkt do zainstalowania na komputerze zdalnym lub lokalnym."
            },
            {"TPCProdUninstallSelError", // NLS_ENCODE=UNICODE
        "Wybierz do deinstalacji co najmniej jeden produkt zainstalowany na komputerze lokalnym."
            },
            { "NoValidLocalDBFound", // NLS_ENCODE=UNICODE
        "Nie znaleziono poprawnej lokalnej bazy danych w systemie do zainstalowania serwera danych, serwera urządzeń lub utworzenia schematu bazy danych. \n\nW instalacji niestandardowej z użyciem lokalnej bazy danych sprawdź czy {0} (wersja {1} lub nowsza) i czy identyfikator i hasło użytkownika administratora bazy danych są poprawne. \n\nW przypadku instalacji niestandardowej z użyciem zdalnej bazy danych należy sprawdzić czy spełnione są te same warunki."
            },

            {"DwnlvlLocalDBFound", // NLS_ENCODE=UNICODE
        "Znaleziono niższą wersję ({0}) programu {1} zainstalowanego na lokalnym komputerze.  Ten produkt wymaga wersji minimalnej ({2}) do zainstalowania serwera danych, serwera urządzeń lub utworzenia schematu bazy danych. \n\nW instalacji typowej lub niestandardowej z użyciem lokalnej bazy danych należy sprawdzić czy zainstalowana została obsługiwana wersja oprogramowania bazy danych. \n\nW przypadku instalacji niestandardowej z użyciem zdalnej bazy danych należy sprawdzić czy spełnione są te same warunki."
            },
            {"GetLocalDBSftwrError", // NLS_ENCODE=UNICODE
        "Nie powiodło się uzyskanie informacji o oprogramowaniu bazy danych na lokalnym komputerze w celu instalacji serwera danych, serwera urządzeń lub utworzenia schematu bazy danych. \n\n\tPrzechwycono wyjątek: {0}.  \n\nJeśli ma być używana lokalna baza danych, należy sprawdzić, czy zainstalowano program {1} (wersja {2} lub nowsza) i czy poprawnie podano identyfikator i hasło użytkownika administratora bazy danych. \n\nJeśli ma być używana zdalna baza danych, można zignorować ten komunikat."
            },
            {"NoValid97FPLevelFound", // NLS_ENCODE=UNICODE
        "Program Tivoli Storage Productivity Center nie obsługuje bazy danych DB2 9.7 z pakietem poprawek 1 lub 2.\n Jeśli wykorzystywana jest baza danych DB2 9.7, nie należy korzystać z pakietu poprawek, który jest dostarczany z programem Tivoli Storage Productivity Center. "
            },
            { "LocalDBNotFound", // NLS_ENCODE=UNICODE
        "Nie powiodło się pobranie listy baz danych na lokalnym komputerze. \n\n\tPrzechwycono wyjątek: {0}  \n\nJeśli na komputerze lokalnym ma być utworzony nowy schemat bazy danych, należy sprawdzić poprawność podanego identyfikatora  i hasła użytkownika administratora bazy danych. \n\nJeśli ma być utworzony nowy schemat bazy danych na komputerze zdalnym, można zignorować ten komunikat."
            },
            { "LocalDBSchmNotFound", // NLS_ENCODE=UNICODE
        "Nie powiodło się pobranie listy schematów bazy danych na lokalnym komputerze. \n\n\tPrzechwycono wyjątek: {0}  \n\nJeśli ma być używany schemat bazy danych istniejący na lokalnym komputerze, należy sprawdzić poprawność podanego identyfikatora i hasła użytkownika administratora bazy danych. \n\nJeśli ma być używany schemat bazy danych istniejący na komputerze zdalnym, można zignorować ten komunikat."
            },

    
    /**
     * Completion Panel
     **/


    {"SummaryPanelErrorComp", // NLS_ENCODE=UNICODE
        "W trakcie instalacji poniższych komponentów wystąpiły błędy."},

    /**
     * GUID Error Messages
     */
     
     {"guidCheckError1", // NLS_ENCODE=UNICODE
     "Wykryto niepoprawny identyfikator guid 0xFFFFFFFFFFFFFFFFFFFFFFFFFF, zdeinstaluj guid."},
     {"guidCheckError2", // NLS_ENCODE=UNICODE
     "Niepowodzenie podczas odczytu guid, należy sprawdzić dziennik instalacji guid."},

    /** Server Started or Stopped (Common to CCLSUtil and CAS Service Validation) **/

    { "StartingServer", "Uruchamianie serwera..."},
            { "StoppingServer", "Zatrzymywanie serwera..."},

    /** Validating Agent Password **/

    {
        "AgentPasswordValidated", // NLS_ENCODE=UNICODE
    "Sprawdzono poprawność hasła agenta"
    },

    {
        "AgentPassValidatedUsingLegacy", // NLS_ENCODE=UNICODE
    "Hasło agenta zostało sprawdzone wcześniejszą wersją oprogramowania"
    },

    {
        "AgentPassValidationFail", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności hasła agenta nie powiodło się"
    },

    /** Validating Resource Manager Password **/

    {
        "RMPassValidated", // NLS_ENCODE=UNICODE
    "Sprawdzono poprawność hasła menedżera zasobów"
    },

    {
        "RMPassValidatedUsingLegacy", // NLS_ENCODE=UNICODE
    "Hasło menedżera zasobów zostało sprawdzone wcześniejszą wersją oprogramowania"
    },

    {
        "RMPassValidationFail", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności hasła menedżera zasobów nie powiodło się"
    },

    /** Validating CAS Service **/

    {
        "CASValidationSuccess", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności usługi wspólnego agenta zakończono pomyślnie"
    },

    {
        "CASValidationFail", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności usługi wspólnego agenta nie powiodło się"
    },

    /** Cannot Contact AM **/

    {
        "CannotContactAM", // NLS_ENCODE=UNICODE
    "Nie można skontaktować się z menedżerem agentów"
    },

    /**
     * DeviceServer installation and profile creation status
     */

    {
    "WASLocatonMessage", // NLS_ENCODE=UNICODE
    "Aby pomyślnie można było zainstalować serwer urządzeń, katalog {0} nie może istnieć. Należy usunąć katalog, a następnie kliknąć \"Dalej\", aby kontynuować."
    },
            { "WASProfileSuccess", "Profil serwera urządzeń został pomyślnie utworzony."},
            { "WASProfileError", "Serwer aplikacji WebSphere nie mógł utworzyć profilu serwera urządzeń."},
            {"WASCreateProfile", "Serwer aplikacji WebSphere tworzy profil serwera urządzeń."},

    /**
     * Validating Directory Permission
     */

    { "NoDirPermTitle", "Brak uprawnień"},
            {"NoDirPermission", // NLS_ENCODE=UNICODE
        "Użytkownik {0} nie ma uprawnień niezbędnych do odczytu, zapisu lub wykonywania programów w katalogu {1}."
            },
            {"InstallLocationNotEmpty", // NLS_ENCODE=UNICODE
        "Lokalizacja {0} podana dla nowej instalacji {1} nie jest pusta"
            },

    /**
     * Check for Install or Uninstall
     */

    {"VerifyTSRMServiceExistence", "Sprawdzanie, czy usługa \"{0}\" istnieje w systemie..."},
            {"TSRMsrvServiceNotDetected", "W systemie nie wykryto instalacji usługi \"{0}\""},
            { "TSRMsrvServiceExist", "Usługa \"{0}\" już istnieje w systemie."},
            { "TSRMsrvServiceExist.Title", // NLS_ENCODE=UNICODE
        "Kontrola usługi"
        },
            {"VerifyTSRMUserExistence", "Sprawdzenie, czy konto użytkownika {0} istnieje w systemie..."},
            {"TSRMsrvUserNotExist", "Konto użytkownika \"{0}\" nie istnieje w systemie."},
            {"TSRMsrvUserExist", "Konto użytkownika \"{0}\" już istnieje w systemie."},
            { "TSRMsrvUserExist.Title", // NLS_ENCODE=UNICODE
        "Kontrola użytkownika"
        },

    /**
     * FixPack Installation
     */

    { "SubagentLocation.Title", "Lokalizacja podagenta"},
            
    
    /**
     * DB2 running or not
     */

    { "DB2IsNotRunning", // NLS_ENCODE=UNICODE
        "Aby proces instalacji mógł być kontynuowany, menedżer bazy danych DB2 musi być aktywny.\n\nZanim instalacja będzie kontynuowana, sprawdź czy instancja DB2 działa."
            },
            {"DB2IsNotRunning.Title", // NLS_ENCODE=UNICODE
        "Proces DB2"},
            {"DB2RemoteMustBeRunning", // NLS_ENCODE=UNICODE
        "Aby pomyślnie przeprowadzić instalację schematu bazy danych, menedżer zdalnej bazy danych DB2 musi być aktywny.\n\nZanim instalacja będzie kontynuowana, sprawdź czy zdalna instancja DB2 działa."
            },
            {"DB2RunningVerifyFailed", // NLS_ENCODE=UNICODE
        "Przy próbie sprawdzenia aktywności menedżera DB2 napotkano błąd: \n\n {0}" },
            { "DB2IsRunning", // NLS_ENCODE=UNICODE
        "Menedżer bazy danych DB2 jest aktywny."
            },
            
            // running product verification on invoking FPGUI for upgrade
            {"ServerNotRunningAtUpgrade", // NLS_ENCODE=UNICODE
        "Produkt {0} zainstalowany w lokalizacji: {1} w porcie: {2} nie działa. \n\nProszę uruchomić proces {0}, aby kontynuować aktualizację produktu {3}."
            },
            // running product verification on invoking FPGUI for uninstall
            {"ServerNotRunningAtUninstall", // NLS_ENCODE=UNICODE
        "Produkt {0} zainstalowany w lokalizacji: {1} w porcie: {2} nie działa. \n\nProszę uruchomić proces {0}, aby kontynuować deinstalację produktu {3}."
            },
            // for user to connect db2profile in linux or check running env on win
            {"DB2ProfileLinuxMissing", // NLS_ENCODE=UNICODE
        "Przed uruchomieniem instalatora podłącz profil db2profile. \nPrzykład: ~db2inst1/sqllib/db2profile"
            },
            {"DB2ProfileWinMissing", // NLS_ENCODE=UNICODE
        "Sprawdź, czy program instalacyjny został uruchomiony w odpowiednim środowisku DB2."
            },

    /**
     * Verify CAS, DS, DV running or not
     **/

    { "StartVerifyDB2IsRunning", "Kontrola działania DB2..."},
            { "StartVerifyCAIsRunning", "Kontrola działania instalacji produktu {0} w lokalizacji {1}, w porcie {2}..."
    },
        { "StartVerifyServerIsRunning", "Sprawdzenie, czy produkt {0} {1} nasłuchuje w porcie {2}..."
    },
        { "ProcIsRunning", "Usługa {0} aktualnie działa."},
            { "NewInstallCleanUpAction", "Wyczyścić system przed uruchomieniem instalacji."},

    /**
     * Uninstall Issue
     **/

    {
    "fileAccess", // NLS_ENCODE=UNICODE
    "Nie można zdeinstalować komponentu <b>{0}:</b><BR><b>Przyczyna:</b> Plik {1} jest używany.<BR>Zanim klikniesz Dalej, sprawdź czy komponent zakończył działanie."
    },
            {
                "fileAccess2", // NLS_ENCODE=UNICODE
    "Nie można zaktualizować komponentu <b>{0}:</b><BR><b>Przyczyna:</b> Plik {1} jest używany.<BR>Zanim klikniesz Dalej, sprawdź czy komponent zakończył działanie."
    },
            {
                "portCheck", // NLS_ENCODE=UNICODE
    "Nie można zdeinstalować komponentu <b>{0}:</b><BR><b>Przyczyna:</b> Port {1} jest używany.<BR>Zanim klikniesz Dalej, sprawdź czy komponent zakończył działanie."
    },
            {
                "portCheck2", // NLS_ENCODE=UNICODE
    "Nie można zaktualizować komponentu <b>{0}:</b><BR><b>Przyczyna:</b> Port {1} jest używany.<BR>Zanim klikniesz Dalej, sprawdź czy komponent zakończył działanie."
    },
            {
                "UninstallValidationCheck", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności procesu deinstalacji rozpoczęte po kliknięciu przycisku Odinstaluj może potrwać kilka minut."
    },
            /**
             * Library load fail
             **/
            {
                "LibraryLoadFail", "Załadowanie bibliotek nie powiodło się. Proces instalacji nie może być kontynuowany. Przyczyny błędu zostały opisane w pliku dziennika \"{0}\"."
    },
        { "LibraryLoadTitle", "Błąd ładowania biblioteki" }, // NLS_ENCODE=UNICODE
        { "Error", "Błąd" },

    /**
     * Administrative Privlidies
     **/

    {
        "NoAdminAuthTitle", "Brak uprawnień administratora"},
            { "NoAdminAuthority", "Aby uruchomić instalację, wymagane są uprawnienia administratora"
    },
            /**
             * Logon as service Privliges
             **/

            {"NoLogOnSvcTitle", "Brak uprawnień logowania jako usługa"},
            {"NoLogOnAsService", "Użytkownik \"{0}\" nie ma przypisanych uprawnień \"Logowania jako usługa\"."
    },
            { "NoLicenseError", "Brak wymaganej licencji dla serwera danych albo urządzeń, skontaktuj się z działem wsparcia IBM."
    },
            {"UpgradeLicenseRestart", // NLS_ENCODE=UNICODE
        "Po wykonaniu aktualizacji licencji TPC należy zrestartować serwery TPC danych i urządzeń."},
            {"clickNext", "Kliknij przycisk Dalej, aby kontynuować."},
            {"GET_RMTHOSTLIST", "Pobieranie listy wspólnych agentów z menedżera agentów."},
            { "FAIL_GET_RMTHOSTLIST", "Pobranie listy wspólnych agentów z menedżera agentów nie powiodło się."
    },
        { "SolarisNonGlobalZone", "Nie można zainstalować nieglobalnej strefy."
    },
        { "SolarisGlobalZoneCheck", "Sprawdzanie strefy Solaris"
    },
        { "SolarisZoneAdmException", "Wystąpił błąd podczas działania komendy \"zoneadm\"."
    },
            { "InvalidCharInUserIDError", // NLS_ENCODE=UNICODE
        "Nazwa użytkownika {0} nie może zawierać następujących znaków specjalnych: {1}."
            },

            {"InvalidCharInPasswdError", // NLS_ENCODE=UNICODE
        "Hasło {0} nie może zawierać następujących znaków specjalnych: {1}."
            },
            {"NoTPCCompPlatformSupported", // NLS_ENCODE=UNICODE
        "Bieżąca platforma nie jest obsługiwana przez żadną z instalacji komponentów {0}"},
            {"CompNotPlatfSupported", "Platforma docelowa nie jest obsługiwana przez {0}"},
            { "ContainerDirError", "{0} Katalog kontenera {1} jest w użyciu. Wybierz inny katalog."},
            { "LogDirError", "Katalog dziennika {0} jest w użyciu. Wybierz inny katalog."},
            {"ContainerDirErrorTyp", // NLS_ENCODE=UNICODE
        "Katalog kontenera {0} jest w użyciu. Wyczyść ten katalog lub wybierz inną lokalizację, używając niestandardowych kroków instalacji."
            },
            {"DBSchmCreatePanel.InvalidBigDirSizeRangeError", // NLS_ENCODE=UNICODE
        "Wprowadź wielkość wynoszącą co najmniej 350 MB dla {0}."},
            {"CAServiceExists", // NLS_ENCODE=UNICODE
        "Usługa wspólnego agenta {0} już istnieje, wyczyść rejestr lub wybierz inną nazwę usługi, używając instalacji niestandardowej po kliknięciu przycisku informacyjnego dla usług Windows na ekranie wyboru wspólnego agenta."
            },
            {"CAServiceExistsSilent", // NLS_ENCODE=UNICODE
        "Usługa wspólnego agenta {0} już istnieje, wyczyść rejestr i ponów instalację."},
            {"CAServiceCheckTitle", "Sprawdzanie usługi wspólnego agenta"},
            {"InvalidCharsInPath", // NLS_ENCODE=UNICODE
        "Znaleziono niepoprawne znaki \"{0}\" w ścieżce instalacji \"{1}\"."},

/**
 * Host authentication
 */
            {
                "HostAuthError1", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności hasła uwierzytelniania nie powiodło się.\n{0}"
    },
            {
                "HostAuthError2", // NLS_ENCODE=UNICODE
    "Sprawdzenie poprawności hasła uwierzytelniania nie powiodło się.\nSprawdź, czy jest uruchomiony serwer urządzeń."
    },
            {
                "DriveError", "Nieprawidłowy format dla napędu bazy danych. Przykład: \"C:\" "},
            {
                "MasterImageUpgradeError", // NLS_ENCODE=UNICODE
    "Nie można zaktualizować za pomocą instalacji z obrazu głównego. Wybierz inną opcję instalacji."
    },
            {
                "AMRegisterRequired", // NLS_ENCODE=UNICODE
    "Wymagane jest zarejestrowanie w menedżerze agentów. Sprawdź poprawność ustawienia opcji rejestracji w menedżerze agentów."
    },
    
            { "", "" }, { "", "" }, { "", "" }, { "", "" },
        /*
         * Setup Helper
         * */
            { "ASTManagedLabel", "Automatyczna pamięć masowa " }, {"TempUserLabel", "Tymczasowy użytkownik " }, { "DBPathLabel", "Napęd bazy danych" },
            
        /* IPv6 */
            {"AgentInstallandRAMDisabeldonIPv6Only", // NLS_ENCODE=UNICODE
        "Instalacja agentów i rejestrowanie za pomocą menedżera agentów zostało wyłączone, ponieważ program TPC nie wykrył żadnego adresu IPv4."
        },
            { "AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Instalacja agentów" }, 
            {"SpecifyAHostNameOrAnIPv4Address", // NLS_ENCODE=UNICODE
        "Protokół IPv6 nie jest obsługiwany przez menedżera agentów. Podaj adres IPv4 lub nazwę hosta, która zostanie przekształcona w adres IPv4."  
        },
        {"AgentInstallDisabeldonIPv6OnlyInterfaces", // NLS_ENCODE=UNICODE
        "Do komunikowania się z agentami nie jest dostępny żaden odpowiedni adres IPv4. Upewnij się, że interfejs sieciowy powiązany z nazwą serwera posiada skonfigurowany adres IPv4."  
        },
        {"WrongIPv6Format", // NLS_ENCODE=UNICODE
        "Niepoprawny format IPv6. Podaj adres IPv6 w poprawnym formacie."
        },
        {"IPv4CannotBeFound", // NLS_ENCODE=UNICODE
        "Agenty do komunikacji z serwerami muszą używać adresów IPv4 lub nazw, które są przekształcane w adresy IPv4. Nie można określić odpowiedniego adresu IPv4 dla adresu IPv6 ({0})."
        },
        {"IPv4CannotBeFound_2", // NLS_ENCODE=UNICODE
        "Agenty do komunikacji z serwerami muszą używać adresów IPv4 lub nazw, które są przekształcane w adresy IPv4. Nie można określić odpowiedniego adresu IPv4 nazwy hosta ({0})."
        },
        {"DB2V9RequiredForIPv6OnlySystem", // NLS_ENCODE=UNICODE
        "W komputerze lokalnym zainstalowano {0} ({1}). W systemach używających tylko protokołu IPv6 produkt wymaga minimalnej wersji ({2}) do zainstalowania serwera danych, urządzeń lub utworzenia schematu bazy danych.\n\nW instalacji typowej lub niestandardowej z użyciem lokalnej bazy danych należy sprawdzić czy zainstalowana została obsługiwana wersja oprogramowania bazy danych. \n\nW przypadku instalacji niestandardowej z użyciem zdalnej bazy danych należy sprawdzić czy spełnione są te same warunki."
        },
        {"patchLocFound", // NLS_ENCODE=UNICODE
        "<b>Program instalacyjny znalazł następujące lokalizacje poprawek:</b><BR><BR>{0}Uwaga! Lokalizacje poprawek zostaną usunięte podczas trwania aktualizacji.<br>Jeśli nie jest to akceptowalne, przerwij działanie programu instalacyjnego. Aby kontynuować instalowanie, kliknij przycisk Dalej."
        },
        {"IPv6FormatWithZoneInfoNotAccepted", // NLS_ENCODE=UNICODE
        "Adresy IPv6 używające formatu <adres>%<id_strefy> nie są akceptowane. Podaj adres IPv6 bez identyfikacji strefy albo podaj nazwę hosta."
        },
        {"ServerNameforAgents", "Nazwa serwera dla agentów"},
        {"AnIPv4MustBeChosen", // NLS_ENCODE=UNICODE
        "Program instalacyjny nie może kontynuować, jeśli do komunikacji serwera z agentem nie zostanie podany adres IPV4."
        },
        {"AnIPv4MustBeChosen_silent", // NLS_ENCODE=UNICODE
        "Wypełnij w pliku odpowiedzi zmienne varDataSrvNameForAgent i varDevSrvNameForAgent, podając jedną z wymienionych wyżej wartości."
        },
        {"SocketExceptionConnectingToDataServer", // NLS_ENCODE=UNICODE
        "Nie można utworzyć gniazda komunikacyjnego z adresem {0} (port {1}) z powodu następującego wyjątku:\n{2}.\nUpewnij się, że wprowadzona nazwa serwera danych jest poprawna."
        },
        {"SocketExceptionConnectingToDeviceServer", // NLS_ENCODE=UNICODE
        "Nie można utworzyć gniazda komunikacyjnego z adresem {0} (port {1}) z powodu następującego wyjątku:\n{2}.\nUpewnij się, że wprowadzona nazwa serwera urządzeń jest poprawna."
        },
        {"ServerDataAgentComunicationIPv4", // NLS_ENCODE=UNICODE
        "Komunikacja serwera danych z agentami danych może odbywać się wyłącznie za pomocą protokołu IPv4. Zamiast adresu {1} (który jest adresem IPv6 lub nazwą hosta przekształcaną w adres IPv6) zostanie użyty adres {0}."
        },
        {"ServerFabricAgentComunicationIPv4", // NLS_ENCODE=UNICODE
        "Komunikacja serwera urządzeń z agentami Fabric może odbywać się wyłącznie za pomocą protokołu IPv4. Zamiast adresu {1} (który jest adresem IPv6 lub nazwą hosta przekształcaną w adres IPv6) zostanie użyty adres {0}."
        },
        {"ServerAgentsComunicationIPv4", // NLS_ENCODE=UNICODE
        "Komunikacja serwera z agentami może odbywać się wyłącznie za pomocą protokołu IPv4. Zamiast adresu {1} (który jest adresem IPv6 lub nazwą hosta przekształcaną w adres IPv6) zostanie użyty adres {0}."
        },
        {"ServerAgentsComunicationIPv4_2", // NLS_ENCODE=UNICODE
        "Komunikacja serwera z agentami może odbywać się wyłącznie za pomocą protokołu IPv4.\nNazwa hosta {0} jest adresem IPv6 lub nazwą przekształcaną w adres IPv6.\nWybierz adres IPv4 lub nazwę hosta z listy pozycji, które mogą być użyte do komunikacji między serwerami i agentami."
        },
        {"ServerDataAgentComunicationIPv4_2", // NLS_ENCODE=UNICODE
        "Komunikacja serwera danych z agentami danych może odbywać się wyłącznie za pomocą protokołu IPv4.\nNazwa hosta {0} jest adresem IPv6 lub nazwą przekształcaną w adres IPv6.\nWybierz adres IPv4 lub nazwę hosta z listy pozycji, które mogą być użyte do komunikacji między serwerem i agentami."
        },
        {"ServerFabricAgentComunicationIPv4_2", // NLS_ENCODE=UNICODE
        "Komunikacja serwera urządzeń z agentami Fabric może odbywać się wyłącznie za pomocą protokołu IPv4.\nNazwa hosta {0} jest adresem IPv6 lub nazwą przekształcaną w adres IPv6.\nWybierz adres IPv4 lub nazwę hosta z listy pozycji, które mogą być użyte do komunikacji między serwerem i agentami."
        },
        {"InvalidDomainIDError", "Nie znaleziono konta w domenie {0}."
        },
        /**
         * Start of TIP Authentication Panel
         */

        {"TIPNewInfoHdr", "Tivoli Integrated Portal (TIP)"},
        {"TIPNewInfoDesc", // NLS_ENCODE=UNICODE
                "TIP udostępnia TPC możliwość korzystania z jednokrotnego logowania, uruchamiania innych aplikacji w kontekście i wyświetlania raportów w programie Tivoli Common Reporting.  Wybierz istniejącą instalację TIP do wykorzystania z TPC lub podaj lokalizację, w której TPC ma zainstalować TIP."},
        {"UseLocalTIP", // NLS_ENCODE=UNICODE
            "Użyj ponownie istniejącej instalacji TIP"},
        {"CreateLocalTIP", // NLS_ENCODE=UNICODE
            "Podaj lokalizację do zainstalowania TIP"},
        {"TIPUserIDLabel", // NLS_ENCODE=UNICODE
            "ID administratora TIP"},
        {"ConfirmPasswordLabel", // NLS_ENCODE=UNICODE
            "Potwierdź hasło"},
        {"TIPSSOSelect", // NLS_ENCODE=UNICODE
             "Program TPC można skonfigurować do korzystania z jednej z dwóch metod uwierzytelniania użytkownika. Domyślnie użytkownik jest uwierzytelniany przy wykorzystaniu lokalnego systemu operacyjnego. Drugą metodą jest uwierzytelnianie z wykorzystaniem istniejącej usługi LDAP lub Active Directory. Wybranie uwierzytelniania przy wykorzystaniu usługi katalogowej jest wymagane do obsługi jednokrotnego logowania się w TPC i innych produktach Tivoli. Wybierz żądany mechanizm uwierzytelniania, z którego ma korzystać TPC."
        },
        {"UseLDAP", // NLS_ENCODE=UNICODE
            "LDAP / Active Directory"},
        {"UseActiveDirectory", // NLS_ENCODE=UNICODE
           "Active Directory"},
        {"UseNothing",  // NLS_ENCODE=UNICODE
            "Uwierzytelnianie w systemie operacyjnym"},
        {"TIPInstallationLocation",  // NLS_ENCODE=UNICODE
            " Miejsce instalacji TIP"},
        {"LDAPHdr", "Lightweight Directory Access Protocol (LDAP)"},
         {"LDAPServerInfoDesc", // NLS_ENCODE=UNICODE
                "Podaj informacje o serwerze LDAP wymagane do korzystania z uwierzytelniania LDAP.  Nazwa wyróżniająca i hasło używane do powiązania są opcjonalne, jeśli serwer LDAP obsługuje anonimowe powiązanie, a TIP nie wymaga tworzenia użytkowników ani grup."},
         {"LDAPHostnameLabel", "Nazwa hosta serwera LDAP"},
         {"LDAPPortNumberLabel",  // NLS_ENCODE=UNICODE
            "Numer portu serwera LDAP"},
         {"LDAPSSLLabel", "SSL"},
         {"LDAPOptionalLabel", // NLS_ENCODE=UNICODE
            "Poniższe opcje są opcjonalne, jeśli obsługiwane jest anonimowe powiązanie:"},
         {"LDAPBindDNLabel", "Nazwa wyróżniająca dla powiązania"},
         {"LDAPBindPWLabel", "Hasło powiązania"},
         {"LDAPSERVERINFO", "Informacje o serwerze LDAP"},
         {"LDAP",  // NLS_ENCODE=UNICODE
             "LDAP"},
        {"LDAPIpPortError", // NLS_ENCODE=UNICODE
         "Nie powiodło się połączenie z serwerem LDAP {0}, port {1}.  Sprawdź, czy serwer LDAP i port są poprawne."},
        {"LDAPBindError", // NLS_ENCODE=UNICODE
         "Nie powiodło się uwierzytelnienie nazwy wyróżniającej (DN) dla powiązania z LDAP.  Sprawdź, czy DN i hasło używane do powiązania są poprawne."},
        {"LDAPBindsRequired", // NLS_ENCODE=UNICODE
         "Serwer LDAP {0}, port {1} nie obsługuje anonimowego powiązania.  Podaj dane w polach nazwy wyróżniającej i hasła używanych do powiązania."},
        {"SpecifyOptionalError", "Ponieważ podano wartość w polu {0}, podaj również wartość w polu {1}."},
        {"SpecifyError", "Podaj wartość w polu {0}."},
        {"LDAPUserGroupInfoDesc", // NLS_ENCODE=UNICODE
                "Podaj informacje o użytkowniku i grupie LDAP wymagane przez TPC do korzystania z uwierzytelniania LDAP."},
        {"LDAPUserAttributeLabel", "Atrybuty do wykorzystania dla nazw użytkowników"},
        {"LDAPUserDNLabel", "Względna nazwa wyróżniająca dla nazw użytkowników"},
        {"LDAPGroupAttributeLabel", "Atrybuty do wykorzystania dla grup"},
        {"LDAPGroupDNLabel",  // NLS_ENCODE=UNICODE
           "Względna nazwa wyróżniająca dla grup"},
        {"LDAPUSERGROUPINFO", "Informacje o użytkowniku/grupie LDAP"},
         {"LDAPDNSyntaxError", // NLS_ENCODE=UNICODE
         "Podana względna nazwa wyróżniająca (RDN) dla LDAP, {0}, nie ma poprawnej składni DN.  Podaj RDN o poprawnej składni i ponów próbę."},
        {"LDAPDNSearchError", // NLS_ENCODE=UNICODE
         "Podana względna nazwa wyróżniająca (RDN) dla LDAP, {0}, nie została znaleziona w serwerze LDAP.  Podaj istniejącą RDN i ponów próbę."},
        {"LDAPDNAttributeError", // NLS_ENCODE=UNICODE
         "Podana nazwa wyróżniająca (DN) dla LDAP, {0}, zawiera niepoprawny atrybut.  Popraw ten atrybut i ponów próbę."},
        {"LDAPAttributeSearchError", // NLS_ENCODE=UNICODE
         "Podany atrybut LDAP, {0}, nie został znaleziony w serwerze LDAP przy użyciu nazwy wyróżniającej {1}.  Podaj istniejący atrybut LDAP i ponów próbę."},
        {"LDAPTPCAdminInfoDesc",
         "Podaj użytkownika administracyjnego i grupę LDAP dla TPC, który będzie mieć uprawnienia administratora TPC."},
        {"LDAPTPCADMININFO",
         "Informacje o administratorze LDAP dla TPC"},
        {"LDAPTPCAdminUserLabel",
         "Nazwa użytkownika administracyjnego TPC w LDAP"},
        {"LDAPTPCAdminPWLabel",
         "Hasło użytkownika administracyjnego TPC w LDAP"},
        {"LDAPTPCAdminGroupLabel",
         "Grupa administratora TPC w LDAP"},
        {"LDAPTPCAdminUserSearchError", // NLS_ENCODE=UNICODE
         "Podana nazwa użytkownika administracyjnego TPC w LDAP, {0}, nie została znaleziona w serwerze LDAP przy użyciu względnej nazwy wyróżniającej {1}.  Podaj istniejący identyfikator użytkownika LDAP i ponów próbę."},
        {"LDAPTPCAdminUserPWError", // NLS_ENCODE=UNICODE
         "Hasło podane dla użytkownika administracyjnego TPC w LDAP, {0}, było niepoprawne.  Podaj poprawne hasło i ponów próbę."},
        {"LDAPTPCAdminGroupSearchError", // NLS_ENCODE=UNICODE
         "Podana grupa użytkownika administracyjnego TPC w LDAP, {0}, nie została znaleziona w serwerze LDAP przy użyciu względnej nazwy wyróżniającej {1}.  Podaj istniejącą grupę LDAP i ponów próbę."},
        {"LDAPTPCAdminUserGroupError",
         "Podana nazwa użytkownika administracyjnego TPC w LDAP, {0}, nie należy do podanej grupy administracyjnej LDAP TPC, {1}.  Podaj poprawną kombinację nazwy użytkownika/grupy LDAP i ponów próbę."},
        {"LDAPMultipleMatchingGroupsFoundError", // NLS_ENCODE=UNICODE
         "W sekcji {1} znaleziono wiele pozycji {0} zgodnych z {2}. Zawęź bazę wyszukiwania lub wybierz unikalny identyfikator grupy."},
        {"LDAPMultipleMatchingUsersFoundError", // NLS_ENCODE=UNICODE
         "W sekcji {1} znaleziono wiele pozycji {0} zgodnych z {2}. Zawęź bazę wyszukiwania lub wybierz unikalny identyfikator użytkownika."},
        {"TIPAdminUserIDLabel", // NLS_ENCODE=UNICODE
          "Nazwa użytkownika TIP"},
        {"TIPINFO",
           "Informacje o TIP"},
        {"RMJRE", // NLS_ENCODE=UNICODE
           "Usuwanie środowiska JRE umieszczonego w {0}."},
        {"COPYJRE", // NLS_ENCODE=UNICODE
           "Kopiowanie JRE do {0}."},
        {"TIPDirectoryError", "Portal TIP jest już zainstalowany w katalogu podanym dla zainstalowania nowej wersji TIP. Wybierz inny katalog. "},
        {"TIPDirFound", // NLS_ENCODE=UNICODE
           "W wybranym katalogu znaleziono instalację TIP. Zostanie ona zaktualizowana."},
        {"TIPConfig", "Zarejestruj informacje o uruchamianiu z innymi aplikacjami"},
        {"TIPUnConfig", "Wyrejestruj informacje o uruchamianiu z innymi aplikacjami"},
        {"INCOMPLETE_INSTALLER", "Program instalacyjny nie został zakończony"}, // NLS_ENCODE=UNICODE
        {"INCOMPLETE_INSTALLER_ERR", // NLS_ENCODE=UNICODE
           "Obraz instalacyjny nie jest kompletny.  Sprawdź, czy część 2 dysku 1 została wyodrębniona do tego samego katalogu, co część 1 dysku 1."},
        {"INCOMPLETE_INSTALLER_ERR2", // NLS_ENCODE=UNICODE
           "Obraz instalacyjny nie jest kompletny.  Sprawdź, czy część 3 dysku 1 została wyodrębniona do tego samego katalogu, co część 1 dysku 1."},
        {"PATH_TOO_LONG", "Za długa ścieżka"},
        {"PATH_TOO_LONG_ERR", // NLS_ENCODE=UNICODE
           "Długość ścieżki, w której znajduje się program instalacyjny produktu Tivoli Storage Productivity Center (setup.exe/setup.sh), przekracza 89 znaków."},
       /**  end of TIP Authentication Panel   ****/
        {"TIP_CONFIG_SUCCESS", "Konfigurowanie portalu TIP zostało zakończone"},
        {"TIP_CONFIG_FAIL", "Konfigurowanie portalu TIP nie powiodło się"},
        {"TIP_CONFIG_OS_FAIL", "Konfiguracja systemu operacyjnego dla TIP nie powiodła się"},
        {"TIP_CONFIG_LDAP_FAIL", "Konfiguracja LDAP dla TIP nie powiodła się"},
        {"TIP_CONFIG_LDAP_EXPORT_FAIL", "Eksportowanie LDAP nie powiodło się"},
        {"TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "Wdrożenie TpcWebLaunch.war nie powiodło się"},
        {"TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "Wdrożenie DS8000Launch.war nie powiodło się"},
        {"TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "Wdrożenie TpcUiLaunch.war nie powiodło się"},
        {"TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "Wdrożenie SsoSynchronizer.war nie powiodło się"},
        {"TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "Wdrożenie pliku SVCLaunch.war nie powiodło się"},
        {"TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "Wyeksportowanie klucza prywatnego LTPA nie powiodło się"},
        {"TIP_CONFIG_STOP_WAS_FAIL", "Zatrzymanie serwera TIP nie powiodło się"},
        {"TIP_CONFIG_START_WAS_FAIL", "Uruchomienie serwera TIP nie powiodło się"},
        {"TIP_UNDEPLOY_SUCCESS", "Cofnięcie wdrożenia produktu TPC na serwerze TIP zostało zakończone"},
        {"TIP_UNDEPLOY_FAIL", "Cofnięcie wdrożenia produktu TPC na serwerze TIP nie powiodło się"},
        {"TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "Cofnięcie wdrożenia programu TpcWebLaunch.war nie powiodło się"},
        {"TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "Cofnięcie wdrożenia programu DS8000Launch.war nie powiodło się"},
        {"TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "Cofnięcie wdrożenia programu TpcUiLaunch.war nie powiodło się"},
        {"TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "Cofnięcie wdrożenia programu SsoSynchronizer.war nie powiodło się"},
        {"TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "Cofnięcie wdrożenia pliku SVCLaunch.war nie powiodło się"},
        {"TPC_CONFIG_SUCCESS", "Konfigurowanie TPC zostało zakończone"},
        {"TPC_CONFIG_FAIL", "Konfigurowanie TPC nie powiodło się"},
        {"TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "Zaimportowanie klucza prywatnego LTPA nie powiodło się"},
        {"TPC_CONFIG_LDAP_FAIL", "Konfiguracja LDAP dla TPC nie powiodła się"},
        {"TPC_CONFIG_STOP_WAS_FAIL", "Zatrzymanie serwera TPC nie powiodło się"},
        {"TPC_CONFIG_START_WAS_FAIL", "Uruchomienie serwera TPC nie powiodło się"},
        {"TIP_PORT_SUCCESS", "Pobieranie portów TIP zostało zakończone"},
        {"TIP_PORT_FAIL", "Pobieranie portów TIP nie powiodło się"},
        {"TIP_IMPORT_SUCCESS", "Importowanie informacji o TIP zostało zakończone"},
        {"TIP_IMPORT_FAIL", "Importowanie informacji o TIP nie powiodło się"},
        {"TIPServerStatus_unknown", "Status serwera TIP jest nieznany"},
        {"TIPServerStatus_insufficient_credentials", "Dostęp jest zabroniony, ponieważ informacje autoryzacyjne są niewystarczające lub puste"},
        {"TIPServerStatus_Stopped", "Serwer TIP został zatrzymany. Zrestartuj serwer TIP."},
        {"ErrorValidateTIPStatus", "Status serwera TIP: nieznany błąd"},
        {"TIPAuthMethod", "Metoda uwierzytelniania TIP"},
        {"TIPServerStatus", "Status serwera TIP"},
        {"ErrorValidateTIPAuthMethod", "Nie można sprawdzić poprawności metody uwierzytelniania TIP"},
        {"InvalidTIPAuthMethod", "Nieobsługiwana metoda uwierzytelniania TIP"},
        {"UnknownTIPAuthMethod", " Nieznana metoda uwierzytelniania TIP"},
        /**   start of TIP SSO Validation Panel **/
        {"InvalidInstallDirectory", " Niepoprawny katalog instalacyjny"},
        {"TIPLocation_notFound", "W wybranym katalogu nie znaleziono instalacji TIP."},
        {"ErrSelected_UseLocalTIP", // NLS_ENCODE=UNICODE
               "Nie wybrano instalacji nowej wersji TIP, ale nie znaleziono innej wersji TIP w systemie lokalnym"},
        {"ErrTIPSelectedDir", // NLS_ENCODE=UNICODE
                "W wybranym katalogu nie znaleziono instalacji TIP. Wybierz wykonania nowej instalacji albo sprawdź podaną lokalizację TIP"},
        {"ErrTPCRUninst", "Deinstalacja programu TPC-R nie powiodła się"},
        {"NativeAgentWarning", // NLS_ENCODE=UNICODE
          "<b>OSTRZEŻENIE:</b><br><br>Agent zasobów pamięci masowej w położeniu <b>{0}</b> będzie migrowany do agenta danych. <blockquote>Lokalizacja CA: <b>{1}</b><br>Lokalizacja TPC: <b>{2}</b></blockquote><b><br>Uwaga!</b> Katalog agenta zasobów pamięci masowej <b>{3}</b> może zostać usunięty podczas migracji. <br><br>Jeśli nie akceptujesz tego, anuluj instalację komponentu agenta danych lub zakończ instalację."},
        {"FileSystem", "Łączne miejsce według systemu plików:"},
        {"SetWebProp", "Ustawianie właściwości kontenera WWW... "},
        {"SetWebFail", "Ustawienie właściwości kontenera WWW nie powiodło się."},
        {"SetWebSucc", "Ustawienie właściwości kontenera WWW powiodło się."},
        {"SetThreadProp", "Ustawianie atrybutów puli wątków..."},
        {"SetThreadFail", "Ustawianie atrybutów puli wątków nie powiodło się."},
        {"SetThreadSucc", "Ustawianie atrybutów puli wątków powiodło się."},
        {"NAPortNotAvailable", // NLS_ENCODE=UNICODE
            "Port {0} jest używany przez agent zasobów pamięci masowej."},
        {"UserCreateTitle", "Tworzenie użytkownika"},
        {"UserCreateWarning", // NLS_ENCODE=UNICODE
            "Ostrzeżenie: Użytkownik {0} zostanie utworzony z możliwościami administracyjnymi."},
        /** end TIP SSO Validation Panel **/
        {"FileSystemSpace", "<LI>OSTRZEŻENIE: Na partycji {0} jest za mało miejsca do zainstalowania wybranych elementów. Do ich zainstalowania wymagane jest {1} MB dodatkowego miejsca.<BR></LI>"},
        {"FileSystemSpaceTitle", // NLS_ENCODE=UNICODE
                "Wygenerowano następujące ostrzeżenia:<BR><UL>"},
        { "DBInstallError", "Aktualizacja schematu nie powiodła się i instalator nie był w stanie zapisać informacji niezbędnych do wznowienia tej aktualizacji.\nSkontaktuj się z obsługą klienta, aby zakończyć aktualizację.\nKod błędu = {0}" },
        { "DBInstallErrorRerun", "Aktualizacja schematu nie powiodła się.\nOstatnia pomyślnie wykonana instrukcja SQL została zapisana, a więc aktualizację będzie można wznowić po usunięciu podstawowej przyczyny niepowodzenia.\nJeśli nie można rozwiązać tego problemu, skontaktuj się z obsługą klienta. Kod błędu = {0}" },
        { "silentTPCServerErr", "Cicha instalacja i deinstalacja serwerów TPC nie jest już obsługiwana."},
        {"ErrUpgradeFabric", "Licencja Fabric nie jest już udostępniana. Dostarcz poprawną licencję i zrestartuj aktualizację."},
        {"ExistingTIPInstalls", "Zakończenie instalacji TIP:" },
        {"NotEnoughMainMemoryTitle", "BŁĄD: brak pamięci" },
        {"NotEnoughMainMemory", "BŁĄD: Wielkość pamięci poniżej wymaganego minimum {0} GB." },
        {"LowMainMemoryTitle", "OSTRZEŻENIE: Mało pamięci" },
        {"LowMainMemory", "OSTRZEŻENIE: Wymagane jest posiadanie 8 GB pamięci RAM.  Jeśli w systemie jest od 4 do 8 GB pamięci RAM, jednoczesne uruchamianie produktów Tivoli Storage Productivity Center i Tivoli Storage Productivity Center for Replication nie będzie możliwe.  Więcej informacji na ten temat zawiera podręcznik instalacji." },
        {"InvalidField","Niepoprawne pole"},
        {"FillAllFields","Wypełnij wszystkie pola."},
        {"ConnectionError","Błąd połączenia"},
        {"VerifyServerInfo","Upewnij się, że serwer {0} jest uruchomiony i poprawnie skonfigurowany."},
        {"CompAMRegistration","Rejestracja menedżera agentów"},
        {"BrocadeAPI1", // NLS_ENCODE=UNICODE
         "Ostrzeżenie: Program Advanced Brocade Discovery jest skonfigurowany dla sieci Fabric {0}, ale dla sieci tej nie ma skonfigurowanego menedżera CIMOM.\nKorzystanie z Advanced Brocade Discovery jest usuwane z wersji, dla której wykonujesz aktualizację. \nW trakcie aktualizacji dane dotyczące podziału na strefy dla tej sieci Fabric zostaną usunięte z bazy danych IBM Tivoli Storage Productivity Center. \n\nJeśli w sieci Fabric są używane starsze przełączniki z wersją oprogramowania wbudowanego starszą niż 5.3.0, aby uniknąć ustawicznego tracenia danych dotyczących stref tej sieci Fabric z bazy danych programu IBM Tivoli \nStorage Productivity Center, zalecane jest odłożenie aktualizacji do chwili, gdy w sieci tej zostanie zainstalowany przełącznik, dla którego można będzie\nwykonać aktualizację oprogramowania wbudowanego do wersji 5.3.0 lub nowszej.\n\nJeśli sieć Fabric zawiera przełączniki z oprogramowaniem wbudowanym w wersji 5.3.0 lub nowszej, po zakończeniu aktualizacji niezbędne będzie skonfigurowanie \ndla tej sieci agenta Brocade SMI. Agenta Brocade SMI Agent można pobrać z następującej strony: \nhttp://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\nTen komunikat wraz z dalszymi instrukcjami został zarejestrowany w {1}. Czy chcesz kontynuować aktualizację?"
         },
        {"BrocadeAPI2", // NLS_ENCODE=UNICODE
         "Ostrzeżenie: Program Advanced Brocade Discovery jest skonfigurowany dla sieci Fabric {0}, ale dla tych sieci nie ma skonfigurowanego menedżera CIMOM.\nKorzystanie z Advanced Brocade Discovery jest usuwane z wersji, dla kt\u00f3rej wykonujesz aktualizacj\u0119. \nW trakcie aktualizacji dane dotyczące podziału na strefy dla tych sieci Fabric zostaną usunięte z bazy danych IBM Tivoli Storage Productivity Center. \n\nJeśli w sieciach Fabric są używane starsze przełączniki z wersją oprogramowania wbudowanego starszą niż 5.3.0, aby uniknąć ustawicznego tracenia danych dotyczących stref tych sieci Fabric z bazy danych programu IBM Tivoli \nStorage Productivity Center, zalecane jest odłożenie aktualizacji do chwili, gdy w sieciach tych zostaną zainstalowane przełączniki, dla których można będzie\nwykonać aktualizację oprogramowania wbudowanego do wersji 5.3.0 lub nowszej.\n\nJeśli sieci Fabric zawierają przełączniki z oprogramowaniem wbudowanym w wersji 5.3.0 lub nowszej, po zakończeniu aktualizacji niezbędne będzie skonfigurowanie \ndla tych sieci agenta Brocade SMI. Agenta Brocade SMI Agent można pobrać z następującej strony: \nhttp://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\nTen komunikat wraz z dalszymi instrukcjami został zarejestrowany w {1}. Czy chcesz kontynuować aktualizację?"
         },
        { "BrocadeAPIlog", // NLS_ENCODE=UNICODE
          "Instrukcje instalacji i konfiguracji agenta Brocade SMI Agent zawiera publikacja Brocade SMI Agent Installation Guide.  Po zainstalowaniu i skonfigurowaniu agenta Brocade SMI Agent należy dodać agenta SMI Agent w programie IBM Tivoli Storage Productivity Center.  Następnie należy uruchomić zadanie wykrywania CIMOM, a potem zadanie inwentaryzacji sieci Fabric.  W tym celu wykonaj następujące działania: W  widoku drzewa interfejsu GUI programu IBM Tivoli Storage Productivity Center rozwiń opcje 'Usługi administracyjne' -> 'Źródła danych' -> 'Agenty CIMOM'.  Dodaj agenta Brocade SMI Agent, używając panelu umieszczonego po prawej stronie.  Kliknij przycisk 'Dodaj CIMOM', aby wprowadzić adres hosta, numer portu i informacje autoryzacyjne dla agenta Brocade SMI Agent.  Użyj przełącznika '/interop' dla 'Przestrzeni nazw współdziałania'.Po dodaniu agenta Brocade SMI Agent kliknij opcję 'IBM Tivoli Storage Productivity Center' -> 'Narzędzie konfiguracyjne'.  W panelu po prawej stronie kliknij kartę 'Menedżer Fabric'.  Zapoznaj się z sekcją 'Wykrywanie CIMOM', aby uzyskać szczegółowe informacje na temat sposobu uruchomienia zadania wykrywania CIMOM.  Zapoznaj się z sekcją 'Inwentaryzowanie sieci Fabric', aby uzyskać szczegółowe informacje na temat uruchamiania inwentaryzacji sieci Fabric." },
        {"BrocadeAPITitle", // NLS_ENCODE=UNICODE
         "Wykorzystanie interfejsu API Brocade"},
        /*
         * SRA Demon information panel
         * 
         */
        {"SRAInfo","Informacje o agencie zasobów pamięci masowej"},
        {"Daemon","Demon"},
        {"RXACert","Certyfikat"},
        {"RXA","RXA"},
        {"RXACertPP","Fraza hasła"},
        {"SRAInfoDesc","Wprowadź informacje, które będą używane przez produkt do zainstalowania agenta zasobów pamięci masowej."},
        {"RXAInfoNeeded","Agent zasobów pamięci masowej RXA wymaga podania identyfikatora użytkownika i hasła, lokalizacji pliku certyfikatu oraz frazy hasła."},
        {"RXAAdminRegErr","Użytkownik nie ma uprawnień administratora do dostępu do rejestru zdalnego lub menedżera kontroli usług."},
        {"RXAAdminErr","Użytkownik {0} nie ma uprawnień administratora."},
        {"RXAInvalidPass","Uwierzytelnianie nie powiodło się z powodu niepoprawnego ID/hasła lub uprawnień administratora/dostępu."},
        {"RXAAuthFailed","Uwierzytelnianie RXA nie powiodło się, sprawdź podany identyfikator, certyfikat i hasło albo frazę hasła."},
        {"AuthErrorTitle","Błąd uwierzytelniania"},
        {"UserDoesNotExit","Użytkownik {0} nie istnieje."},
        {"RXAPortMissing","Instalacja demona SRA wymaga podania portu"},
        {"RXACertNotFound","Nie znaleziono pliku certyfikatu {0}."},
        {"CASAgentNotSupported","Agenty TPC Fabric i Data nie są już obsługiwane."},
		{"eTPC_Installer_Error","Instalacja wbudowanej wersji programu Tivoli Storage Productivity Center jest obsługiwana tylko w trybie cichym."},
		{"Windows7Found","Platforma nie jest obsługiwana"},
		{"Windows7Msg","Programu TPC nie można zainstalować w systemie Windows 7.  W systemie Windows 7 można uruchomić tylko interfejs GUI TPC za pośrednictwem Windows 7.\nSprawdź listę obsługiwanych platform w podręczniku instalowania."
        },

        {"SRAAgentSvc","Usługa agenta zasobów pamięci masowej"},
        {"SRASvcInfoHdr","Informacje o usłudze agenta zasobów pamięci masowej"},
        {"SRASvcLogonInfo","Informacje o logowaniu do konta agenta zasobów pamięci masowej"},
        {"SRASvcUseLocalSystem","Użyj lokalnego konta systemowego"},
        {"SRASvcUseExistingAccount","Użyj istniejącego konta użytkownika"},
        {"SRASvcCreateNewAccount","Utwórz nowe konto lokalne"},
        {"PasswordConfirm","Potwierdź hasło"},
        {"PasswordMatchErr","Hasło i jego potwierdzenie nie są zgodne"},
        {"shutDownOSAgentReg",  // NLS_ENCODE=UNICODE
		 "Przed kontynuowaniem wyłącz program \"Monitoring Agent for Windows OS\"."},

        {"NAPIMigrationHdr",  // NLS_ENCODE=UNICODE
		 "Narzędzie do migracji informacji autoryzacyjnych podsystemu pamięci masowej"},
        {"NAPIMigrationDesc",  // NLS_ENCODE=UNICODE
		 "W wersji 4.2 i nowszych zmieniono w programie TPC sposób komunikowania się z podsystemami IBM DS8000, SVC i XIV.  Zamiast komunikowania się z agentami wykorzystującymi SMI-S, TPC komunikuje się z urządzeniem bezpośrednio, wykorzystując interfejs rodzimy.  Aby program TPC mógł się komunikować przy użyciu nowego interfejsu, należy uruchomić narzędzie migracji.  Migrację można uruchomić podczas aktualizacji TPC albo po jej zakończeniu z poziomu interfejsu GUI TPC.  Bez wykonania migracji nie będzie możliwe komunikowanie się z istniejącymi urządzeniami DS8000, SVC i XIV."},
        {"NAPIMigrationSelect",  // NLS_ENCODE=UNICODE
         "Uruchom narzędzie do migracji informacji autoryzacyjnych podsystemu pamięci masowej"},

        // Enterprise Edition exceptions
        {"TPCEInstall.EESYS2NotFound",
                "KONIEC instalacji: Katalog nie jest pusty. W katalogu tym nie można zainstalować eTPC. \n Błąd ten może wystąpić przy próbie zainstalowania eTPC w systemie z zainstalowanym TPC, co nie jest obsługiwane."},
        {"TPCEInstall.WrongLicense",
                "KONIEC instalacji: W lokalizacji instalacji wykryto błędne pliki licencji."},
        {"TPCEInstall.FreshInstall",
                "To jest nowa instalacja TPC: katalog instalacyjny TPC jest pusty."},
        {"TPCEInstall.Upgrade",
                "Znaleziono plik TPCEE sys2 - jest to aktualizacja eTPC"},
        {"TPCEInstall.LDAPpwd", "Nie można zdeszyfrować hasła "},
        {"TPCEInstall.TPCNotFound",
                "Nie znaleziono lokalizacji instalacyjnej TPC w: "},
        {"TPCEInstall.TPCinstalled", // NLS_ENCODE=UNICODE
                "Znaleziono instalację TPC w: "},
        {"TPCEInstall.InvalidPort",
                "Niepoprawny numer portu {0} dla {1}"},
        // Silent mode exceptions
        {"Silent.ParamsNotValid", "KONIEC instalacji: Parametry nie są poprawne."},
        {"Silent.ISMPvar", "Nie można uzyskać dostępu do zmiennych InstallShield: "},
        {"Silent.InstallStatus",
                "Nie można zapisać statusu instalacji: Status instalacji to "},
               // Data agent and Fabric Agent uninstall warning.
        {"CASUninstallWarn", // NLS_ENCODE=UNICODE
                "Dla agenta danych lub agenta Fabric wykonano migrację do agenta zasobów pamięci masowej. Podczas deinstalacji może zostać wyświetlony komunikat o błędzie informujący o niepowodzeniu deinstalacji agenta danych lub agenta Fabric. Zignoruj ten komunikat i kliknij przycisk OK. "},
        {"WindowsServiceBtn", "Informacje o usłudze Windows"}, // NLS_ENCODE=UNICODE
        {"IMPROPER_INSTALL_IMAGE", "NIEWŁAŚCIWY OBRAZ INSTALACYJNY"},
        {"IMPROPER_INSTALL_IMAGE_ERR", // NLS_ENCODE=UNICODE
        "Niewłaściwy obraz instalacyjny. Najczęściej jest to spowodowane przez AIX builtin tar. Aby uzyskać informacje na temat rozpakowywania archiwów tar TPC, patrz GNU tar. "}, // NLS_ENCODE=UNICODE
    };

    /**
     * Implements the single abstract method of ListResourceBundle. The library calls it to build
     * its lookup map when that map is first needed, not on every key lookup.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself, not a copy. A caller that changes an element therefore
        // changes the table shared by every instance of this class.
        return contents;
    }
}
