/*
 * Holds the English text for an installer's window titles, labels, buttons, progress notes,
 * warnings and error messages, each stored under a fixed string key. It works as a standard
 * ListResourceBundle. The single table of key and value rows is handed to the superclass through
 * getContents, and the superclass turns it into its own lookup map the first time any key is
 * requested. Many values contain numbered placeholders such as {0} and {1}, and the caller must
 * fill these before showing the text. Some values also carry HTML tags such as <b> and <BR>, and
 * these are inert text unless the displaying component reads markup.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * The _en suffix is the standard ResourceBundle naming rule, so ResourceBundle.getBundle selects
 * this class for English locales when asked for the base name TPCInstallResources in this package.
 * A key missing here is looked up next in any parent bundle, and getString throws
 * MissingResourceException if no bundle in the chain has it.
 */
public class TPCInstallResources_en extends ListResourceBundle {

    /**
     * Each row must hold exactly two elements: a String key first, then its value. On the first
     * lookup, ListResourceBundle copies every row into a hash map, and a null key or null value in
     * any row makes that load throw NullPointerException. Keys are case-sensitive, so Hostname and
     * HostName are two distinct entries, and a key that appears in more than one row resolves to
     * its last row. The superclass does no substitution of placeholders. As an example, formatting
     * PortNotAvailable with the text 9549 for {0} and Data server for {1} gives "Port 9549 is not
     * available.  Enter a new port for Data server."
     */
    static final Object[][] contents = {
          {"TPCTitle", "IBM Tivoli Storage Productivity Center"},
          {"TPCInstallerTitle", "{0} - Installer"},
          {"TPCDataAgt", "Data agent"},
          {"TPCDataSrv", "Data server"},
          {"TPCDevSrv", "Device Server"},
          {"TPCDevAgt", "Fabric agent"},
          {"TPCSRAAgt", "Storage Resource Agent"},
          {"TPCDBSchema", "Database schema"},
          {"TPCGUI", "GUI"},
          {"TPCCLI", "CLI"},
          {"TIP", "Tivoli Integrated Portal"},
          {"TPCR", "Replication Server"},
          {"TPCReplication", "Replication Server"},
          {"JRE", "JRE"},
          {"TPCDataDevAgts", "Data and fabric agents"},
          {"TPCDataDevSrvs", "Data and device servers"},
          {"DataLangPacks", "Data language packs"},
          {"DevLangPacks", "Device language packs"},
          {"AgentManager", "Agent manager"},
          {"ResourceManager", "Resource manager"},
          {"CommonAgent", "Common agent"},
          {"PasswordLabel", "Password"},
          {"UserIDLabel", "User ID"},
          {"AdvancedBtn", "&Advanced..."},
          {"BrowseBtn", "&Browse"},
          {"AgtPortLabel", "Agent port"},
          {"AMRegister", "Register with the agent manager"},
          {"InstallTypeDesc", "Select the type of installation you want to run"},
          {"TypicalInstall", "Typical installation"},
          {"TypicalInstallDesc",
             "This will install the TPC servers, Storage Resource Agent, Tivoli Integrated Portal (TIP), GUI, and CLI.  " +
             "A new database will be created, and the schema will be created on the database during installation. " +
             "The database and schema will be reused for upgrade."},
          {"CustomInstall", "Custom installation"},
          {"CustomInstallDesc",
             "This will custom install the individual TPC components on this computer.  You can choose any server, " +
             "agent, or client to be installed on this computer.  You will have a choice to create the database and " +
             "schema on this computer."},
          {"InstallLicenses", "Installation licenses"},
          {"InstallLicensesDesc", "This will install product licenses on this computer."},
          {"TPCInstallLocBtn", "TPC Installation Location"},
          {"TPCInstallLocErr", "Unknown error"},
          {"HostError", "Unknown Host: {0}"},
          {"OEMInstall", "Master image installation"},
          {"OEMInstallDesc", "This will install the Master Image for cloning Tivoli Storage Productivity Center Servers."},

          {"INCORRECT_LICENSE_TYPE", "The installation program does not have the correct license to upgrade the existing version of Tivoli Storage Productivity Center on this server."},
          {"INCORRECT_LICENSE", "Incorrect License"},

          {"TypInstIDSrvAgtInfoTitle", "User ID and password, and server and agent information"},
          {"TypInstIDPasswdInfo", "This user ID and password will be used for all user IDs and passwords required during " +
             "installation. This user ID should have operating system administrator and database administrator " +
             "authority. Note: the password will be used for Data server authentication with the Device server. " +
             "If this is not suitable for your needs, please use the custom install."},
          {"TypInstSvrAgtInfoTitle", "Server and agent information"},
          {"TypInstSrvAgtInfoDesc", "Enter the server name and port numbers that the Storage resource agent, GUI, and Tivoli Integrated Portal (TIP) will use to communicate with the server.  " +
             "If the environment has multiple TCP/IP Domains, enter the fully qualified hostname or IP address for the server name."},
          {"TypInstServerNameLabel", "Server name"},
          {"TypInstServerPortLabel", "Server port"},
          {"TypInstCASTitle", "Common agent service information"},
          {"TypInstAMInfoDesc", "Agent manager registration information"},
          {"TypInstAMName", "Hostname or IP address"},
          {"TypInstAMPort", "Port (Secured)"},
          {"TypInstAMPublicPort", "Port (Public)"},
          {"TypInstAMRMRegDesc", "Resource manager-agent manager registration information"},
          {"TypInstCAResDesc", "Common agent registration information"},
          {"TypInstCARegPasswd", "Registration password"},
          {"TypInstCAWinSvcName", "Windows service name"},
          {"TPCProdInstallSelDesc", "Select one or more components to install on the local computer."},
          { "TPCProdInstallSelDesc2", 
            "This program will install or upgrade various components displayed below.  For example, if version " +
            "number 4.1.0.39 is displayed next to the component, this means, that the version of the component " +
            "is already installed on this computer.  In this installation, all installed components will be " +
            "upgraded to the current version of software. You can choose to install additional components which " +
            "are not installed."  },
          {"TPCProdUninstallSelDesc", "Select one or more components to uninstall from your local computer."},
          {"TPCProdInstall", "Components to install"},
          {"TPCProdUninstall", "Components to uninstall"},
          {"Servers", "Servers"},
          {"Agents", "Agents"},
          {"Clients", "Clients"},
          {"RemoteAgents", "Remote Agents"},
          {"TPCServers", "Tivoli Storage Productivity Center Servers {0}"},
          {"Data", "Data {0}"},
          {"DataServer", "Data Server {0}"},
          {"DataAgent", "Data Agent {0}"},
          {"SRAAgent", "Storage Resource Agent {0}"},
          {"RemoteDataAgent", "Remote Data Agent {0}"},
          {"Device", "Device {0}"},
          {"DeviceServer", "Device Server {0}"},
          {"DeviceAgent", "Fabric Agent {0}"},
          {"RemoteDeviceAgent", "Remote Fabric Agent {0}"},
          {"GUI", "GUI {0}"},
          {"CLI", "CLI {0}"},
          {"CreateDBSchema", "Create database schema {0}"},
          {"DropDBSchema", "Drop database schema {0}"},
          {"ForceUninstallCA", "Force uninstallation of Common Agent"},
          {"ForceUninstallDesc",
            "By default, the Common Agent is uninstalled when the last subagent is uninstalled.  Check the option below " +
             "to force the removal of the common agent and its subagents from your local computer."},
          {"CommonIDPWHdg", "User ID and password (* Mandatory Fields)"},
          {"CommonIDPWDesc", "This user ID must be an existing OS User ID."},
          {"CommonIDPWChoicesLabel", "Use the user ID and password above for the following choices"},
          {"CommonIDInfo",
             "Click \"DB Admin Info\" button if database administrator ID is different than above user ID."},
          {"AllOfBelowLabel", "All of the following"},
          {"CARegLogonLabel", "Common agent registration password"},
          {"CASrvLogonLabel", "Common agent service logon user ID and password"},
          {"DBAdminLogonLabel", "Database administrator user ID and password *"},
          {"DBUserLogonLabel", "Database user ID and password"},
          {"HostAuthLogonLabel", "Host authentication password"},
          {"NASLogonLabel", "NAS filer login user ID and password"},
          {"RMRegLogonLabel", "Resource manager registration user ID and password"},
          {"WSAdminLogonLabel", "WebSphere administrator user ID and password"},
          {"DBAdminInfoBtn", "DB Admin Info..."},
          {"DBSelectionHdg", "Database selection"},
          {"DBSelectionDesc", "Select the database type and provide instance information to create database tables."},
          {"DBTypeLabel", "Database type"},
          {"CloudscapeLabel", "Cloudscape"},
          {"DB2Label", "DB2"},
          {"OracleLabel", "Oracle"},
          {"UDBDatabaseLabel", "UDB database"},
          {"DBAliasLabel", "Database alias"},
          {"HostnameLabel", "Hostname"},
          {"PortLabel", "Port "},
          {"OracleSIDLabel", "Oracle SID"},
          {"Alias", "Alias"},
          {"Database", "Database"},
          {"Schema", "Schema"},
          {"Port", "Port"},
          {"Path", "Path"},
          {"Instance", "Instance"},
          {"DBVersion", "DB version"},
          {"SchmVersion", "Schema version"},
          {"JDBCDriver", "JDBC driver"},
          {"DBTblSpcLabel", "Tablespace"},
          {"DBSizeLabel", "Size"},
          {"DBUserIDLabel", "DB user ID"},
          {"DBSchemaName", "Schema name"},
          {"KiloByteLabel", "KB"},
          {"MegaByteLabel", "MB"},
          {"GigaByteLabel", "GB"},
          {"TeraByteLabel", "TB"},
          {"Tablespace", "Tablespace"},
          {"NormalTblspc", "Normal"},
          {"KeyTblspc", "Key"},
          {"BigTblspc", "Big"},
          {"TempTblspc", "Temp"},
          {"TempUserTblspc", "Temporary User"},
          {"DBDrive", "DB Drive"},
          {"TransactionLog", "Transaction log"},
          {"DatabaseUser", "Database user"},
          {"DatabaseAdmin", "Database administrator"},
          {"DBNewSchmInfoHdg", "New database schema information"},
          {"DBNewSchmInfoDesc", "Enter the database information that the product will use when communicating with the instance and creating the required repository tables."},
          {"DBPortLabel", "Database port"},
          {"CreateLocalDB", "Create local database"},
          {"UseLocalDB", "Use local database"},
          {"UseRemoteDB", "Use remote database"},
          {"HostName", "Host name"},
          {"DBName", "Database name"},
          {"JDBCDriverBtn", "JDBC driver..."},
          {"SchmCreateInfoBtn", "Database creation details..."},
          {"DB2RepoInfoHdg", "Database schema creation information"},
          {"DB2RepoInfoHdg2", "Database schema update information"},
          {"DB2RepoInfoDesc", "Enter the information to create the database schema on the specified (local or remote) computer."},
          {"DB2RepoInfoDesc2", "Enter the information to update the database schema on the specified (local or remote) computer."},
          {"SysManagedLabel", "System managed (SMS)"},
          {"DBManagedLabel", "Database managed (DMS)"},
          {"ContainerDirLabel", "Container directory"},
          {"ContainerDirBtn", "Container directory..."},
          {"ContainerFileLabel", "Container file"},
          {"ContainerFileBtn", "Container file..."},
          {"LogLocationBtn", "Log location..."},
          {"DBOldSchmInfoHdg", "Existing database schema information"},
          {"DBOldSchmInfoDesc", "Enter the information to use an existing database schema for the repository."},
          {"DB2AdmInfoHdg", "Database administrator information"},
          {"DB2AdmInfoDesc", "Enter the database administrator user ID and password to connect to the database during installation and uninstallation."},
          {"DB2AdmUserLabel", "Database administrator"},
          {"OracleConnInfoLabel", "Oracle connection information"},
          {"OracleDBAUserLabel", "Oracle DBA user"},
          {"OracleRepoInfoHdg", "Oracle repository creation parameters"},
          {"OracleRepoInfoDesc", "Enter information to create the schema in Oracle and use it for the repository."},
          {"OracleTPCUserLabel", "Database user"},
          {"OracleDBFileLabel", "Database file"},
          {"DBFileBtn", "Database file..."},
          {"TPCSrvInfoHdg", "Data server, Device server, and Storage resource agent Information"},
          {"TPCSrvInfoDesc", "Enter the server name and port that the Storage resource agent and GUI will use to communicate with the server."},
          {"DataSrvNameLabel", "Data server name"},
          {"DataSrvPortLabel", "Data server port"},
          {"DevSrvNameLabel", "Device server name"},
          {"DevSrvPortLabel", "Device server port"},
          {"OSAdmGrpDesc", "Enter an OS user group whose members will be TPC administrators in the administrators group."},
          {"HostAuthPWDesc", "Enter a password that the Data Server will use to communicate with the Device server."},
          {"HostAuthPWLabel", "Host authentication password"},
          {"WasAdminID", "WAS admin ID"},
          {"NASDiscoveryBtn", "&NAS discovery..."},
          {"DataAgtOptsBtn", "Storage resource agent &options..."},
          {"SecurityRolesBtn", "Security &roles..."},
          {"DataSrvAccountDesc", "Enter a password that will be used to create the Data Server Account."},
          {"DataSrvAccountLabel", "Data Server Account Password"},
          {"AMInfoHdg", "Agent manager information"},
          {"AMRegInfoDesc", "Enter the information that the product will use to register its Data server, Device server, Data agent, or Fabric agent with the agent manager."},
          {"Host_IP_Label", "Hostname or IP address"},
          {"AMRegSecPortLabel", "Secured registration port"},
          {"AMRegPubPortLabel", "Public registration port"},
          {"AM_RMRegInfoDesc", "Enter the Data server and Device server registration information as specified on the agent manager."},
          {"CARegInfoDesc", "Enter the common agent registration password as specified on the agent manager."},
          {"CAInfoHdg", "Common agent information"},
          {"CAInfoDesc", "Enter the information that the Data agent and Fabric agent will use to register and communicate with the common agent."},
          {"CARegPWLabel", "Agent registration password"},
          {"CACntxtRootLabel", "Context root"},
          {"CACertLocLabel", "Certificate source location  (This is the location from which the certificate will be copied.)"},
          {"CADwnldCertLabel", "Download the truststore certificate from the agent manager?"},
          {"CAWinSvcBtn", "Windows &service info..."},
          {"", ""},
          {"", ""},
          {"DataAgtOptHdg", "Storage resource agent options"},
          {"DataAgtScanDesc", "Uncheck this option if the agent should not perform an initial scan of your storage when installed. This scan gathers default statistics."},
          {"DataAgtScanOption", "Agent should perform a scan when first installed"},
          {"DataAgtScriptsDesc", "Uncheck this option if the agent may not run scripts sent by the server in addition to local scripts."},
          {"DataAgtScriptsOption", "Agent may run scripts sent by server"},
          {"RmtDevAgtHdg", "Remote Fabric agent information"},
          {"RmtDevAgtDesc", "Select one or more remote common agents to deploy the Fabric agent.  These remote common agents are managed by the same agent manager for the specified Device server."},
          {"Deploy", "Deploy"},
          {"Hostname", "Hostname"},
          {"Version", "Version"},
          {"Location", "Location"},
          {"DevAgtVer", "Dev Agt Ver"},
          {"DataAgtVer", "Data Agt Ver"},
          {"NoCASelToDeployAgtErr", "Select one or more Common Agents to deploy Fabric Agent."},
          {"", ""},
          {"", ""},
          {"CASvcInfoHdg", "Common agent service information (Optional)"},
          {"CASvcInfoDesc", "Enter the information to create the Windows service for the common agent."},
          {"CASvcNameLabel", "Common agent service name"},
          {"CASvcLoginHdg", "Common agent service logon account information"},
          {"SvcNameError", "The common agent service name contains one or more spaces.  Enter a service name without any spaces."},
          {"SvcLogonPWError", "The service logon password does not match the password for the specified logon user.  Enter a valid service logon password."},
          {"", ""},
          {"CAInstallSelHdg", "Common agent selection"},
          {"CAInstallSelDesc", "Select the installation of a new common agent or choose an existing common agent already installed on your computer for the Data agent and Fabric agent."},
          {"CAInstallNewLabel", "Install the new common agent at the location listed below"},
          {"CAInstallOldLabel", "Select an existing common agent from the list below"},
          {"NASInfoHdg", "NAS Discovery Information (Optional)"},
          {"NASInfoDesc", "Enter the default NAS filer login and SNMP community information for use by the Storage Resource agents on Windows during NAS discovery."},
          {"NAS_FilerLoginLabel", "Default NAS Filer login to be used during NAS discovery"},
          {"UserNameLabel", "User name"},
          {"NAS_SNMPCommHdg", "SNMP communities to be used during NAS discovery"},
          {"NAS_SNMPCommLabel", "SNMP community"},
          {"ADD", "&Add"},
          {"DELETE", "&Delete"},
          {"SecurityRolesHdg", "Advanced security roles mapping"},
          {"SecurityRolesDesc", "Product supports \"Role Based\" security for each of its manager components.  " +
            "You can assign a group to a role mapping for any of the following roles supported.  By default, " +
            "the TPC superuser role will have an Administrators group authority on Windows, and a system or " +
            "root group authority on UNIX or Linux."},
          {"UsrRoleLabel", "User role"},
          {"OSGrpLabel", "OS group"},
          {"TPCSuperuserLabel", "TPC superuser"},
          {"TPCAdminLabel", "TPC administrator"},
          {"DataAdminLabel", "Data administrator"},
          {"DataOperatorLabel", "Data operator"},
          {"DiskAdminLabel", "Disk administrator"},
          {"DiskOperatorLabel", "Disk operator"},
          {"FabricAdminLabel", "Fabric administrator"},
          {"FabricOperatorLabel", "Fabric operator"},
          {"PerformanceAdminLabel", "Performance administrator"},
          {"PerformanceOperatorLabel", "Performance operator"},
          {"ReplicatorAdminLabel", "Replicator administrator"},
          {"ReplicatorOperatorLabel", "Replicator Operator"},
          {"TapeAdminLabel", "Tape administrator"},
          {"TapeOperatorLabel", "Tape operator"},
          {"TipRolesMigrationToLdapHdr", "Because LDAP is specified for TPC's authentication mechanism, "
             + "existing TPC Group-to-Role mappings need to be changed to LDAP groups. Please specify the "
             + "new LDAP groups for the TPC Roles."},
          {"TipRolesMigrationToOsHdr", "Because OS is specified for TPC's authentication mechanism, existing "
             + "TPC Group-to-Role mappings need to be changed to OS groups. Please specify the new OS groups "
             + "for the TPC Roles."},
          {"TipUpdateExistingServerHdr", "Please supply the following login data to access the "
             + "currently installed servers."},
          {"TipUpdateExistingRestrictions", "Data Server, Device Server, and Create Database Schema " +
             "cannot be selected when Register Launch Information With Other Applications is checked."},
          {"TipUpdateRestrictions", "Restrictions for Using Existing TIP"},
          {"InvalidLdapGroup", "Invalid LDAP Group"},
          {"InvalidOsGroup", "Invalid OS Group"},
          {"", ""},
          {"LicensesInstalled", "Licenses have been successfully installed on your computer."},
          {"LicensesNotInstalled", "An error occurred during installation of licenses."},
          {"UnsupportedVersions", "The following components are installed on the " +
             "local host with unsupported versions \n\n{0}.\n\nPlease uninstall them " +
             "first before running the Installer."},
          {"InstallTypePanel.TPCInstallLocTitle", "Tivoli Storage Productivity Center installation location"},
          {"TypInstIDSrvAgtPanel.ServerAgentClientInfo",  "Server, Agent, or Client information"},
          {"UninstallProdPanel.SpecifyAdmUsrIDPWError",  "Please provide a database administrator user ID " +
             "and password without spaces for uninstallation of Data server, " +
             "Device server or database schema."},
          {"CmnUsrIDPWPanel.CommonUserLogon", "Common user logon"},
          {"CmnUsrIDPWPanel.SpecifyUserIDError", "Enter a user ID without spaces " +
             "for the selected choices."},
          {"CmnUsrIDPWPanel.SpecifyUserPWError", "Enter a user password without " +
             "spaces for the selected choices."},
          {"CmnUsrIDPWPanel.SpecifyUserIDPWWrng", "Enter a user ID and password " +
             "without spaces for the selected choices or clear the selected choices."},
          {"CmnUsrIDPWPanel.SelectChoiceWrng",
             "Enter one or more choices for the user ID and password or clear " +
             "the user ID and password entered."},
          {"CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError", "Provide a database administrator user ID " +
             "and password without spaces for installation of the Data server, " +
             "Device server or database Schema."},
          {"DBNewSchmInfoPanel.CreateNewSchema", "Create new database schema"},
          {"DBOldSchmInfoPanel.UseExistingSchema", "Use existing database schema"},
          {"DBOldSchmInfoPanel.SpecifyLclDBError", "Select an existing local database and schema " +
             "for the product to use."},
          {"DBSchmCreatePanel.CreateDBSchm", "Create database schema"},
          {"DBSchmCreatePanel.InvalidDirSizeRangeError",
             "Enter a size at least equal to or greater than 200 MB for {0}."},
          {"DBSchmCreatePanel.InvalidLogSizeRangeError",
             "Enter a size at least equal to or greater than 20 MB for {0}."},
          {"SrvAgtInfoPanel.WASAdminUser", "WebSphere administrator user"},
          {"CmnAgtSelPanel.CAInstallLocTitle", "Common agent installation location"},
          {"CmnAgtSelPanel.CADirExistedError",  "An existing common agent {0} is already " +
             "installed at {1}.  Enter a different installation location for the " +
             "new common agent or choose an existing common agent."},
          {"CmnAgtSelPanel.SpecifyOldCAError", "Select an existing common agent " +
             "to host the {0}."},
          {"CmnAgtInfoPanel.CACertSrcLoc", "Common agent certificate location"},
          {"CmnAgtInfoPanel.TruststoreNotFoundError", "Truststore file \"{0}\" " +
             "is not found in certificate location {1}."},
          {"CmnAgtInfoPanel.InvalidCertificateError",  "Failed to contact the agent manager " +
             "\"{0}\" at port {1} with the truststore certificate file located at {2}."},
          {"CmnAgtSvcPanel.CmnAgtSvc", "Common agent service"},
          {"SecRolesPanel.SecurityRolesMapping", "Security roles mapping"},
          {"NASDiscPanel.NASDiscInfo", "NAS discovery information"},
          {"NASDiscPanel.FilerLoginInfo", "NAS filer login information"},
          {"NASDiscPanel.SNMPCommInfo", "SNMP community information"},
          {"NASDiscPanel.InvalidSNMPCommError", "SNMP community \"{0}\" does not exist on the system."},
          {"GetLocalDatabases", "Get existing local databases"},
          {"GetLocalSchemas", "Get existing local schemas"},
          {"GetUniqueDBName", "Get unique database name"},
          {"LocalDBValidation", "Local database validation"},
          {"SchemaValidation", "Database schema validation"},
          {"SpecifyDBDriverError", "Enter a database driver without spaces for {0}."},
          {"SpecifyDBHostError", "Enter a database hostname without spaces for {0}."},
          {"SpecifyDBNameError", "Enter a database name that follows the DB2 naming rules for {0}."},
          {"SpecifyDBPortError", "Enter a database port number for {0}."},
          {"SpecifyDBSchemaError", "Enter a database name that follows the DB2 naming rules for {0}."},
          {"SpecifyDirError", "Enter a directory name without spaces for {0}."},
          {"SpecifyHostAuthPWError",  "Enter a host authentication password without spaces for {0}."},
          {"SpecifyHostnameError", "Enter a hostname or IP address without spaces for {0}."},
          {"SpecifyLclDBError",  "Select an existing local database for the product to " +
             "use for the database schema."},
          {"SpecifyOSGrpError", "Enter an OS user group without spaces for {0}."},
          {"SpecifyPortError", "Enter a port number without spaces for {0}."},
          {"SpecifySizeError", "Enter a size without spaces for {0}."},
          {"DuplicatePortError", "Data and Device server port cannot be the same, please enter a different port for one of the servers."},
          {"DuplicateAgtPort", "{0} port should not be the same as Data or Device server port. Please enter a different port."},
          {"SpecifySvcNameError", "Enter a service name without spaces for {0}."},
          {"SpecifyUserIDError", "Enter a user ID without spaces for {0}."},
          {"SpecifyUserPWError", "Enter a password without spaces for {0}."},
          {"HostnameCharacterError", "Underscore characters (_) are not supported in the hostname.  Please rename the hostname before continuing."},
          {"FullyQualifiedHostnameError", "Please enter a fully qualified hostname or IP address."},
          {"InvalidDBDriverError", "File {0} is not the correct database driver."},
          {"InvalidDBUsrIDPWError",  "Failed to connect to the database with the user ID and password provided.  \n" +
             "Please verify that the information provided is correct."},
          {"InvalidNASUsrIDPWError",  "Failed to connect to the NAS Filer with the user ID or password provided.  \n" +
             "Please verify that the information provided is correct."},
          {"InvalidOSGrpError", "OS user group \"{0}\" for {1} does not exist on the system."},
          {"InvalidPortFormatError", "Enter an integer number for {0} port."},
          {"InvalidPortRangeError", "Enter an integer port number between 0 to 65535 for {0}."},
          {"InvalidRegPWError", "Registration password for {0} is invalid."},
          {"InvalidRmtDBInfoError",  "Failed to connect to the remote database with the information provided.  \n" +
             "Please verify that the information provided is correct."},
          {"InvalidSchemaError", "Information provided for the remote database schema is " +
             "invalid.  \n\n\tCaught Exception: {0} \n\nPlease verify the DB administrator " +
             "user ID and password, and remote database information are correct."},
          {"InvalidSizeFormatError", "Enter an integer number for {0} size."},
          {"InvalidUserIDError", "User ID {0} does not exist on the system."},
          {"InvalidUserPWError", "Password does not match the existing User ID {0} on the system."},
          {"AMRMPasswordError",  "Failed to validate the agent manager and resource manager password for " +
             "the Common Agent Service.  \n\n\tCaught Exception: {0}  \n\nPlease verify that the " +
             "information provided is correct and that the agent manager is running. " +
             "Please verify host name, port number, user id and password."},
          {"CAPasswordError",   "Failed to validate the common agent registration password for " +
             "the Common Agent Service.  \n\n\tCaught Exception: {0}  \n\nPlease verify that the " +
             "information provided is correct and that the agent manager is running."},
          {"ContainerDirNotFound", 
             "Failed to find a database container directory for the table space on the system.  " +
             "Please select Custom installation and provide the information for the table space container."},
          {"CreateUserIDError",  "Failed to create a user account {0} on system for {1}."},
          {"DBConnectionCheckFailed",  "Unable to connect to database on host {0}.  " +
             "Please verify that the Database administrator user ID and password are correct."},
          {"DBConnectionCheckError",
             "Unable to connect to database on host {0}.  \n\n\tCaught exception: {1}.  " +
             "\n\nPlease exit the installer now and report the problem to the IBM support center."},
          {"DBConnectionCloseError",
             "Failed to close the database connection on the host {0}.  \n\n\tCaught exception: {1}.  " +
             "\n\nPlease exit the installer now and report the problem to the IBM support center."},
          {"DBConnectionOpenError",
             "Failed to open the database connection on the host {0}.  \n\n\tCaught exception: {1}.  " +
             "\n\nPlease exit the installer now and report the problem to the IBM support center."},
          {"DBNameAlreadyExisted", "The specified database name {0} already exists " +
             "in the local database list.  Enter a new database name."},
          {"DirectoryNotFoundError", "Directory {0} does not exist."},
          {"ExceptionError", "Caught Exception: {0}"},
          {"FileNotFoundError", "File {0} does not exist."},
          {"GetSecurityRolesError",
             "Failed to get security roles information from the database repository.  \n\n" +
             "\tCaught exception: {0}.  \n\nPlease exit the installer now and report the problem to " +
             "the IBM support center."},
          {"NonWritableDirError", "Directory {0} is not writeable."},
          {"NoUniqueDBNameFound", "Error in getting a unique database name with the base database name {0}."},
          {"PortNotAvailable", "Port {0} is not available.  Enter a new port for {1}."},
          {"ProductNotRunningError",
             "{0} at {1} with port {2} is not active.  Please verify that the information " +
             "provided is correct and {3} is running."},
          {"SchemaAlreadyExisted", "The specified schema {0} already exists " +
             "in the database.  Enter a new schema name."},
          {"SchemaNotExisted", "The specified schema {0} does not exist " +
             "in the database.  Enter an existing schema name."},
          {"ProductNotAMRegistered", "The server is not registered with the agent manager. " +
             "Please register with the agent manager first. Please see the product installation guide " +
             "for more information."},
          {"TPCProdInstallSelError", "Select one or more products to install on the local or remote computer."},
          {"TPCProdUninstallSelError", "Select one or more products to uninstall from your local computer."},
          {"NoValidLocalDBFound",
             "No valid local database found on the system for " +
             "installation of the Data server, Device server or creation of the database schema.  \n\n" +
             "In Custom installation using a local database, " +
             "please verify {0} (version {1} or higher) is " +
             "installed and the database administrator user ID and " +
             "password are correct.  \n\n" +
             "For a Custom Installation using a remote " +
             "database, please ensure that it meets the same requirement."},
          {"DwnlvlLocalDBFound",
             "Found a downlevel version ({0}) of {1} is installed on " +
             "the local computer.  " +
             "The product requires a minimum version ({2}) for installation " +
             "of Data server, Device server or creation of database schema.  \n\n" +
             "For a Typical or Custom installation using a local database, " +
             "please verify that the supported version of the database " +
             "software is installed.  \n\n" +
             "For a Custom Installation using a remote " +
             "database, please ensure that it meets the same requirement."},
          {"GetLocalDBSftwrError",
             "Failed to get database software information on the local computer " +
             "for installation of the Data server, Device server or creation of database schema.  \n\n" +
             "\tCaught exception: {0}.  \n\n" +
             "If you plan to use a local database, please verify that {1} (version {2} or higher) is installed " +
             "and the database administrator user ID and password are correct.  \n\n" +
             "If you plan to use a remote database, you can safely ignore this message."},
          {"NoValid97FPLevelFound",
             "Tivoli Storage Productivity Center does not support DB2 9.7 fix pack 1, fix pack 2 or fix pack 5."},
          {"LocalDBNotFound",
             "Failed to get a list of databases on the local computer.  \n\n" +
             "\tCaught Exception: {0}  \n\n" +
             "If you plan to create a new database schema on the local computer, " +
             "please verify that the DB administrator user ID and password are correct.  \n\n" +
             "If you plan to create a new database schema on a remote computer, " +
             "you can safely ignore this message."},
          {"LocalDBSchmNotFound",
             "Failed to get a list of database schemas on the local computer.  \n\n" +
             "\tCaught Exception: {0}  \n\n" +
             "If you plan to use an existing database schema on the local computer, " +
             "please verify that the DB administrator user ID and password are correct.  \n\n" +
             "If you plan to use an existing database schema on a remote computer, " +
             "you can safely ignore this message."},
          {"SummaryPanelErrorComp", "Errors occurred installing the components listed below."},
          {"guidCheckError1", "Invalid guid 0xFFFFFFFFFFFFFFFFFFFFFFFFFF found, please uninstall guid."},
          {"guidCheckError2", "Failed to read guid, please check guid install log."},
          {"StartingServer", "Starting server..."},
          {"StoppingServer", "Stopping server..."},
          {"AgentPasswordValidated", "Agent password validated"},
          {"AgentPassValidatedUsingLegacy", "Agent password validated using legacy"},
          {"AgentPassValidationFail", "Agent password validation failed"},
          {"RMPassValidated", "Resource manager password validated"},
          {"RMPassValidatedUsingLegacy", "Resource manager password validated using legacy"},
          {"RMPassValidationFail", "Resource manager password validation failed"},
          {"CASValidationSuccess", "Common agent service validation succeeded"},
          {"CASValidationFail", "Common agent service validation failed"},
          {"CannotContactAM", "Cannot contact agent manager"},
          {"WASLocatonMessage",
             "To successfully install the Device server, the directory {0} must not exist. " +
             "Please remove the directory then click \"Next\" to continue."},
          {"WASProfileSuccess", "The Device Server profile was created successfully."},
          {"WASProfileError", "WebSphere Application Server failed to create the Device Server profile."},
          {"WASCreateProfile", "WebSphere Application Server is creating the Device Server profile."},
          {"NoDirPermTitle", "No Permission"},
          {"NoDirPermission", "User {0} does not have read, write and execute permissions on {1} directory."},
          {"InstallLocationNotEmpty", "The location {0} specified for {1} new installation is not empty"},
          {"VerifyTSRMServiceExistence", "Verifying if service \"{0}\" exists on system..."},
          {"TSRMsrvServiceNotDetected", "The service \"{0}\" was not detected as being installed on the system"},
          {"TSRMsrvServiceExist", "The service \"{0}\" already exists on the system."},
          {"TSRMsrvServiceExist.Title", "Service Check"},
          {"VerifyTSRMUserExistence", "Verifying if user account {0} exists on system..."},
          {"TSRMsrvUserNotExist", "The user account \"{0}\" does not exist on the system."},
          {"TSRMsrvUserExist", "The user account \"{0}\" already exists on the system."},
          {"TSRMsrvUserExist.Title", "User Check"},
          {"SubagentLocation.Title", "Subagent Location"},
          {"DB2IsNotRunning", "DB2 database manager must be active " +
             "in order to continue the installation process.\n\n" +
             "Please ensure that DB2 instance is running before continue " +
             "the installation."},
          {"DB2IsNotRunning.Title", "DB2 process"},
          {"DB2RemoteMustBeRunning", "The remote DB2 database manager must be active "
                                               + "in order to successfully run Database schema installation.\n\n"
                                               + "Please ensure that remote DB2 instance is running before continue "
                                               + "the installation process."},
          {"DB2RunningVerifyFailed", "An error was encountered when attempting to verify "
                                               + "if DB2 database manager is active:\n\n {0}"},
          {"DB2IsRunning", "DB2 database manager is active."},
          {"ServerNotRunningAtUpgrade", "{0} installed in {1} location on port {2} is not running. \n\n"
                                               + "Please start the {0} in order to "
                + "proceed with {3} upgrade."},
          {"ServerNotRunningAtUninstall", "{0} installed in {1} location on port {2} is not running. \n\n"
                                               + "Please start the {0} in order to "
                + "proceed with {3} uninstall."},
          {"DB2ProfileLinuxMissing", "Please make sure you source db2profile before "
                                               + "invoking the installer.\n"
                                               + "Example: . ~db2inst1/sqllib/db2profile"},
          {"DB2ProfileWinMissing", "Please make sure you invoke the installer in "
                                               + "proper DB2 environment."},
          {"StartVerifyDB2IsRunning", "Verifying if DB2 is running..."},
          {"StartVerifyCAIsRunning", "Verifying if {0} installed at {1} location on port {2} is running..."},
          {"StartVerifyServerIsRunning", "Verifying if {0} {1} is listening on port {2}..."},
          {"ProcIsRunning", "{0} is running."},
          {"NewInstallCleanUpAction", "Please make sure you clean up your system before starting installation."},
          {"fileAccess", "Cannot uninstall component <b>{0}:</b><BR><b>Reason:</b> File {1} is in use." +
             "<BR>Make sure component has shutdown then click next to continue."},
          {"fileAccess2", "Cannot upgrade component <b>{0}:</b><BR><b>Reason:</b> File {1} is in use." +
             "<BR>Make sure component has shutdown then click next to continue."},
          {"portCheck", "Cannot uninstall component <b>{0}:</b><BR><b>Reason:</b> Port {1} is in use." +
             "<BR>Make sure component has shutdown then click next to continue."},
          {"portCheck2", "Cannot upgrade component <b>{0}:</b><BR><b>Reason:</b> Port {1} is in use." +
             "<BR>Make sure component has shutdown then click next to continue."},
          {"UninstallValidationCheck", "Please note the uninstall validation check can take several minutes after clicking Uninstall!"},
          {"LibraryLoadFail", "Failed to load libraries. Cannot continue installation, " +
             "please look into \"{0}\" log file for cause of this problem."},
          {"LibraryLoadTitle", "Load Library Error"},
          {"Error", "Error"},
          {"NoAdminAuthTitle", "No Admin Authority"},
          {"NoAdminAuthority", "You must have administrative privileges " +
             "in order to run the installation"},
          {"NoLogOnSvcTitle", "No Log on Service Authority"},
          {"NoLogOnAsService", "User \"{0}\" does not have \"Log on as a service\" user " +
             "rights assigned."},
          {"NoLicenseError", "The required license to install a Data or Device server is missing, please contact IBM Support."},
          {"UpgradeLicenseRestart", "Please restart data and device TPC servers after TPC license upgrade."},
          {"clickNext", "Click next to continue."},
          {"GET_RMTHOSTLIST","Retrieving common agent list from Agent Manager."},
          {"FAIL_GET_RMTHOSTLIST","Failed to get common agent List from Agent Manager."},
          {"SolarisNonGlobalZone", "Cannot install in a non-global zone."},
          {"SolarisGlobalZoneCheck", "Solaris Zone Check"},
          {"SolarisZoneAdmException", "Error occurred running \"zoneadm\" command."},
          {"InvalidCharInUserIDError", "Username {0} cannot contain the following special characters: {1}."},
          {"InvalidCharInPasswdError", "Password {0} cannot contain the following special characters: {1}."},
          {"NoTPCCompPlatformSupported", "The current platform is not supported by any of {0} components installation"},
          {"CompNotPlatfSupported", "The target platform is not supported by {0}"},
          {"ContainerDirError", "{0} Container directory {1} is in use. Please select a different directory."},
          {"LogDirError", "Log directory {0} is in use. Please select a different directory."},
          {"ContainerDirErrorTyp", "Container directory {0} is in use. Please cleanup this directory or choose a different location through Custom install steps."},
          {"DBSchmCreatePanel.InvalidBigDirSizeRangeError", "Enter a size at least equal to or greater than 350 MB for {0}."},
          {"CAServiceExists", "Common agent service {0} already exists, please cleanup " +
                              "your registry or select a different service name using " +
                              "the custom install by clicking on the Windows service info button " +
                              "in the Common Agent Selection screen."},
          {"CAServiceExistsSilent", "Common agent service {0} already exists, please cleanup your registry and rerun your install."},
          {"CAServiceCheckTitle", "Common Agent Service Check"},
          {"InvalidCharsInPath", "Invalid characters \"{0}\" found in the install path \"{1}\"."},
          {"HostAuthError1", "Failed to validate authentication password. \n{0}"},
          {"HostAuthError2", "Failed to validate authentication password. \n" +
                             "Please check that the device server is running."},
          {"DriveError", "Incorrect format for database drive. Example: \"C:\" "},
          {"MasterImageUpgradeError", "Cannot upgrade using Master image installation. Please select a different installation option."},
          {"AMRegisterRequired", "Agent Manager Registration is required. Please check that Agent Manager Registration option is set correctly."},
          {"", ""},
          {"", ""},
          {"", ""},
          {"", ""},
          {"ASTManagedLabel","Automatic Storage "},
          {"TempUserLabel","Temporary user "},
          { "DBPathLabel", "Database Drive" },
          
          { "AgentInstallandRAMDisabeldonIPv6Only", 
        	  "Agents installation and Registration with the Agent Manager have been disabled "
        	+ "because TPC did not detect any IPv4 addresses." },
       
          {"AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Agents Install" },
          { "SpecifyAHostNameOrAnIPv4Address", 
        	    "The IPv6 protocol is not supported for the communication with the "
        	  + "Agent Manager. Please specify either an IPv4 address or a host name "
        	  + "that can be resolved to an IPv4 address."  },
          { "AgentInstallDisabeldonIPv6OnlyInterfaces", 
        	    "For agent communication no suitable IPv4 address is available. "
        	  + "Please make sure the network interface related to Server name has an "
        	  + "IPv4 address configured."  },
          { "WrongIPv6Format", "Wrong IPv6 format. Please specify a valid IPv6 address."},
          { "IPv4CannotBeFound", "Agents need an IPv4 address or a host name that can be " +
        	  		"resolved to an IPv4 address, to comunicate with servers. " +
        	  		"The corresponding IPv4 address for the specified IPv6 address " +
        	  		"{0}, cannot be determined."},
          { "IPv4CannotBeFound_2", "Agents need an IPv4 address or a host name that " +
                "can be resolved to an IPv4 address, to comunicate with servers. " +
              "The corresponding IPv4 address for the specified host name " +
              "{0}, cannot be determined."},
          {
        	  "DB2V9RequiredForIPv6OnlySystem",
        	  "{0} version ({1}) is installed on the local computer. " +
        	  "The product requires, on IPv6 only systems, a minimum version ({2})" +
        	  " for installation of Data server, Device server or creation of database schema.  \n\n" +
           	  "For a Typical or Custom installation using a local database, " +
           	  "please verify that the supported version of the database " +
           	  "software is installed.  \n\n" +
           	  "For a Custom Installation using a remote " +
           	  "database, please ensure that it meets the same requirement."
          },
          {"patchLocFound", "<b>The installer has found the following patch locations:</b>"
                          + "<BR><BR>{0}"
                          + "Note! The patch locations will be removed during the upgrade process.<br>"
                          + "If this is not acceptable, please exit the install. To continue with the upgrade process click Next" },
          { "IPv6FormatWithZoneInfoNotAccepted", 
        	  "IPv6 addresses having <address>%<zone_id> format are not accepted. "
        	+ "Please specify either an IPv6 address without zone identification "
        	+ "or a host name."
          },
          {"ServerNameforAgents", "Server Name for Agents"},
          {"AnIPv4MustBeChosen", "The installation cannot continue unless an "
        	  				   + "IPv4 address is "
        	  				   + "specified for Agent to Server communication!" },
          { "AnIPv4MustBeChosen_silent", "Fill in  varDataSrvNameForAgent and varDevSrvNameForAgent"
      	  				   + " variables in the response file with one of the values specified above!" },
          { "SocketExceptionConnectingToDataServer", 
        	  "Communication socket to address {0}, port {1} could not be created "
        	+ "because of the following exception:\n{2}."
        	+ "\nPlease verify that the information provided as Data Server name is correct."},    
          {"SocketExceptionConnectingToDeviceServer", 
              	  "Communication socket to address {0}, port {1} could not be created "
              	+ "because of the following exception:\n{2}."
            	+ "\nPlease verify that the information provided as Device Server name is correct."},    	
          {"ServerDataAgentComunicationIPv4", 
        	    "Communication between Data Server and Data Agents can be done only "
        	  + "through IPv4 protocol. The address {0} will be used instead of "
        	  + "the specified address {1}, which is an IPv6 address or a host name "
        	  + "that resolves to an IPv6 address."},
          { "ServerFabricAgentComunicationIPv4", 
        	    "Communication between Device Server and Fabric Agents can be done only "
        		+ "through IPv4 protocol. The address {0} will be used instead of "
        		+ "the specified address {1}, which is an IPv6 address or host name "
        		+ "that resolves to an IPv6 address."},
          { "ServerAgentsComunicationIPv4", 
        		"Communication between  servers and agents can be done only "
        		+ "through IPv4 protocol. The address {0} will be used instead of "
        		+ "the specified address {1}, which is an IPv6 address or host name "
        		+ " that resolves to an IPv6 address."},
          {"ServerAgentsComunicationIPv4_2", "Communication between servers and agents can be done only "
        		+ "through IPv4 protocol.\n" 
        		+ "The specified host name: {0} is an IPv6 address or host name "
        		+ "that resolves to an IPv6 address.\nPlease select an IPv4 address or host "
        	    + "name from the list that can be used for communication between servers and agents."},
          {"ServerDataAgentComunicationIPv4_2", "Communication between  Data Server and Data Agents can be done only "
        		+ "through IPv4 protocol.\n" 
        		+ "The specified host name: {0} is an IPv6 address or host name "
        		+ "that resolves to an IPv6 address.\nPlease select an IPv4 address or host "
        	    + "name from the list that can be used for communication between server and agents."},
          {"ServerFabricAgentComunicationIPv4_2", "Communication between Device Server and Fabric Agents can be done only "
        		+ "through IPv4 protocol.\n"
        		+ "The specified host name: {0} is an IPv6 address or host name "
        		+ "that resolves to an IPv6 address.\nPlease select an IPv4 address or host "
        	    + "name from the list that can be used for communication between server and agents."},

          {"InvalidDomainIDError", "Domain account {0} was not found."},
          {"TIPNewInfoHdr", "Tivoli Integrated Portal (TIP)"},
          {"TIPNewInfoDesc", "TIP provides TPC with the ability for Single Sign-On authentication, launch other applications in context, and " +
                             "reports to be viewed from Tivoli Common Reporting.  Select an existing TIP install to be used with TPC or " +
                             "specify the install directory where TPC is to install TIP."},
          {"UseLocalTIP", "Reuse an existing TIP install"},
          {"CreateLocalTIP", "Specify the location to install TIP"},
          {"TIPUserIDLabel", "TIP Administrator ID"},
          {"ConfirmPasswordLabel", "Confirm Password"},
          {"TIPSSOSelect", "TPC may be configured for one of two methods to authenticate the user." +
                           "The default option is to authenticate the user against the local operating system. "+

                           "Another option is to authenticate the user against an existing LDAP or Active " + 
                           "Directory directory service. Selecting a directory service for authentication is " + 
                           "required to enable Single Sign-On capability between TPC and other Tivoli products. " + 
                           "Please select the desired authentication mechanism to be used for TPC."},
          {"UseLDAP", "LDAP / Active Directory"},
          {"UseActiveDirectory", "Active Directory"},
          {"UseNothing", "OS Authentication"},
          {"TIPInstallationLocation", " TIP Installation Location"},
          {"LDAPHdr", "Lightweight Directory Access Protocol (LDAP)"},
          {"LDAPServerInfoDesc", "Specify the LDAP server information required for TPC to use LDAP authentication.  " +
                                 "The Bind Distinguished Name and Bind Password options are optional if the LDAP " +
                                 "server supports anonymous binds and user or group creation from TIP is not required."},
          {"LDAPHostnameLabel", "LDAP Server Hostname"},
          {"LDAPPortNumberLabel", "LDAP Port Number"},
          {"LDAPSSLLabel", "SSL"},
          {"LDAPOptionalLabel", "The following are optional if anonymous binds are allowed:"},
          {"LDAPBindDNLabel", "Bind Distinguished Name"},
          {"LDAPBindPWLabel", "Bind Password"},
          {"LDAPSERVERINFO", "LDAP Server Information"},
          {"LDAP", "LDAP"},
          {"LDAPIpPortError", "Failed to connect to LDAP server {0}, port {1}.  Verify that " + 
                              "the LDAP server and port are correct."},          
          {"LDAPBindError", "Failed to authenticate the LDAP Bind Distinguished Name (DN).  " +
                            "Verify the Bind DN and password are correct."},                                            
          {"LDAPBindsRequired", "The LDAP server {0}, port {1} does not allow anonymous binds.  " + 
                                "Specify the Bind Distinguished Name and Bind Password fields."},          
          {"SpecifyOptionalError", "Since the {0} was specified, please enter the {1}."},                                                                                                
          {"SpecifyError", "Please specify the {0}."},          
          {"LDAPUserGroupInfoDesc", "Specify the LDAP user and group information required for TPC " +
                                    "to use LDAP authentication."},
          {"LDAPUserAttributeLabel", "Attribute to use for usernames"},
          {"LDAPUserDNLabel", "Relative Distinguished Name for usernames"},
          {"LDAPGroupAttributeLabel", "Attribute to use for groups"},
          {"LDAPGroupDNLabel", "Relative Distinguished Name for groups"},
          {"LDAPUSERGROUPINFO", "LDAP User/Group Information"},
          {"LDAPDNSyntaxError", "The specified LDAP Relative Distinguished Name (RDN), {0}, "+
                                "does not have a valid DN syntax.  Enter a RDN with a "+
                                "valid syntax and try again."},
          {"LDAPDNSearchError", "The specified LDAP Relative Distinguished Name (RDN), {0}, "+
                                "was not found on the LDAP server.  Enter an existing RDN "+
                                "and try again."},
          {"LDAPDNAttributeError", "The specified LDAP Relative Distinguished Name (RDN), {0}, "+
                                   "contains an invalid attribute.  Correct the invalid attribute "+
                                   "and try again."},
          {"LDAPAttributeSearchError", "The specified LDAP attribute, {0}, was not found on the "+
                                       "LDAP server under the {1} Distinguished Name.  Enter an "+
                                       "existing LDAP attribute and try again."},
          {"LDAPTPCAdminInfoDesc", "Specify the LDAP TPC Administrator user and group "+
                                   "that will have the TPC Administrator privileges."},
          {"LDAPTPCADMININFO", "LDAP TPC Administrator Information"},
          {"LDAPTPCAdminUserLabel", "LDAP TPC Administrator username"},
          {"LDAPTPCAdminPWLabel", "LDAP TPC Administrator password"},
          {"LDAPTPCAdminGroupLabel", "LDAP TPC Administrator group"},
          {"LDAPTPCAdminUserSearchError", "The specified LDAP TPC Administrator username, {0}, "+
                                          "was not found on the LDAP server under the {1} Relative "+
                                          "Distinguished Name.  Enter an existing LDAP userid and "+
                                          "try again."},
          {"LDAPTPCAdminUserPWError", "The password specified for the LDAP TPC Administrator "+
                                      "username, {0}, was invalid.  Enter the correct password "+
                                      "and try again."},
          {"LDAPTPCAdminGroupSearchError", "The specified LDAP TPC Administrator group, {0}, "+
                                           "was not found on the LDAP server under the {1} Relative "+
                                           "Distinguished Name.  Enter an existing LDAP group and "+
                                           "try again."},
          {"LDAPTPCAdminUserGroupError", "The specified LDAP TPC Administrator username, {0}, is "+
                                         "not a member of the specified LDAP TPC Administrator "+
                                         "group, {1}.  Enter a valid LDAP username/group combination "+
                                         "and try again."},
          {"LDAPMultipleMatchingGroupsFoundError", "Multiple entries {0} were found under {1} that "+
                                                   "match {2}. Please narrow the search base or choose "+
                                                   "a group id that is unique."},
          {"LDAPMultipleMatchingUsersFoundError", "Multiple entries {0} were found under {1} that "+
                                                  "match {2}. Please narrow the search base or choose "+
                                                  "a user id that is unique."},
          {"TIPAdminUserIDLabel", "TIP Administrator username"},
          {"TIPINFO", "TIP Information"},
          {"RMJRE", "Removing jre located at {0}."},
          {"COPYJRE","Copying jre to {0}."},
          {"TIPDirectoryError", "TIP is already installed in selected directory for installation on new version of TIP. Please, select another directory. "},
          {"TIPDirFound","TIP is found in selected directory. It will be upgraded."},          
          {"TIPConfig", "Register Launch Information With Other Applications"},
          {"TIPUnConfig", "Unregister Launch Information With Other Applications"},
          
                             
          {"INCOMPLETE_INSTALLER", "Incomplete Installer"},
          {"INCOMPLETE_INSTALLER_ERR", "The install image is incomplete.  Ensure disk 1 part 2 is extracted in the same directory as disk 1 part 1."},          
          {"INCOMPLETE_INSTALLER_ERR2", "The install image is incomplete.  Ensure disk 1 part 3 is extracted in the same directory as disk 1 part 1."},
          
          {"PATH_TOO_LONG", "Path too long" },
          {"PATH_TOO_LONG_ERR", "The path where the Tivoli Storage Productivity Center installer (setup.exe/setup.sh) resides "+
                                 " is longer than 89 characters."},
          
          {"TIP_CONFIG_SUCCESS", "Configuration of TIP is completed" },
          {"TIP_CONFIG_FAIL", "Configuration of TIP failed" },
          {"TIP_CONFIG_OS_FAIL", "OS Configuration of TIP failed" },
          {"TIP_CONFIG_LDAP_FAIL", "LDAP Configuration of TIP failed" },
          {"TIP_CONFIG_LDAP_EXPORT_FAIL", "LDAP Export failed" },
          {"TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "Deployment of TpcWebLaunch.war failed" },
          {"TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "Deployment of DS8000Launch.war failed" },
          {"TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "Deployment of TpcUiLaunch.war failed" },
          {"TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "Deployment of SsoSynchronizer.war failed" },
          {"TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "Deployment of SVCLaunch.war failed" },
          {"TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "Export of the LTPA private key failed" },
          {"TIP_CONFIG_STOP_WAS_FAIL", "Stopping of the TIP server failed" },
          {"TIP_CONFIG_START_WAS_FAIL", "Starting of the TIP server failed" },
          {"TIP_UNDEPLOY_SUCCESS", "Undeploy of TPC from TIP is completed" },
          {"TIP_UNDEPLOY_FAIL", "Undeploy of TPC from TIP failed" },
          {"TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "Undeployment of TpcWebLaunch.war failed" },
          {"TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "Undeployment of DS8000Launch.war failed" },
          {"TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "Undeployment of TpcUiLaunch.war failed" },
          {"TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "Undeployment of SsoSynchronizer.war failed" },
          {"TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "Undeployment of SVCLaunch.war failed" },
          
          {"TPC_CONFIG_SUCCESS", "Configuration of TPC completed" },
          {"TPC_CONFIG_FAIL", "Configuration of TPC failed" },
          {"TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "Import of the LTPA private key failed" },
          {"TPC_CONFIG_LDAP_FAIL", "LDAP Configuration of TPC failed" },
          {"TPC_CONFIG_STOP_WAS_FAIL", "Stopping of the TPC server failed" },
          {"TPC_CONFIG_START_WAS_FAIL", "Starting of the TPC server failed" },
          
          
          {"TIP_PORT_SUCCESS", "Getting TIP Ports completed" },
          {"TIP_PORT_FAIL", "Getting TIP Ports failed" },
          {"TIP_IMPORT_SUCCESS", "Import TIP info completed" },
          {"TIP_IMPORT_FAIL", "Import TIP info failed" },
          {"TIPServerStatus_unknown","TIP Server Status Unknown"},
          {"TIPServerStatus_insufficient_credentials", "Access is denied because of insufficient or empty credentials."},
          {"TIPServerStatus_Stopped","TIP Server stopped. Restart TIP server."},
          {"ErrorValidateTIPStatus","TIP Server Status: unknown error"},
          {"TIPAuthMethod","TIP Authentication Method"}, 
          {"TIPServerStatus","TIP Server Status"}, 
          {"ErrorValidateTIPAuthMethod","Can not Validate TIP Authentication Method"},            
          {"InvalidTIPAuthMethod","Unsupported TIP Authentication Method"},
          {"UnknownTIPAuthMethod"," Unknown TIP Authentication Method"},
          {"InvalidInstallDirectory"," Invalid installation directory"},
          {"TIPLocation_notFound","TIP is not fond in the installed location"},
          
          {"ErrSelected_UseLocalTIP", "Selected not to install new TIP but TIP is not found on the local system"},
          {"ErrTIPSelectedDir", "TIP is not found in selected directory. Please select new installation or check TIP location"},
          {"ErrTPCRUninst", "TPC-R uninstalltion failed"},
          {"NativeAgentWarning", 
                      "<b>WARNING:</b><br><br>Storage Resource Agent at location <b>{0}</b> will be "+
                      "migrated to a Data agent. <blockquote>CA Location : <b>{1}</b><br>TPC location: <b>{2}</b></blockquote>"+
                      "<b><br>Note!</b> Storage Resource Agent directory <b>{3}</b> can be deleted during migration. <br><br>"+
                        "If this is not acceptable please deselect the data agent component or exit the install."},
          {"FileSystem" , "total space by filesystem:" },
          {"SetWebProp", "Setting web container properties... " },
          {"SetWebFail", "Setting web container properties failed."},
          {"SetWebSucc", "Setting web container properies succeeded."},
          {"SetThreadProp", "Setting threadpool attributes..."},
          {"SetThreadFail", "Setting threadpool attributes failed."},
          {"SetThreadSucc", "Setting threadpool attributes succeeded."},
          {"NAPortNotAvailable", "Port {0} is being used by a Storage Resource Agent."},
          {"UserCreateTitle" , "User Creation", },
          {"UserCreateWarning" , "Warning: User {0} will be created with administrative capabilities.", },
          {"FileSystemSpace", "<LI>WARNING: {0} partition has insufficient space to install the " +
                              "items selected. {1} MB additional space would be needed to " +
                              "install the selected items.<BR></LI>"},                     
          {"FileSystemSpaceTitle", "The following warnings were generated:<BR><UL>"},
          { "DBInstallError", "The schema upgrade failed and the installer was unable to " +
                              "save the necessary information required to resume the upgrade. "+
                              "\nPlease contact customer support to complete the upgrade. "+
                              "\nError code = {0}"
          },
          { "DBInstallErrorRerun", "The schema upgrade failed.\n"+
                                   "The last successful SQL statement has been saved so the upgrade can "+
                                   "be resumed after the root cause of the failure has been fixed.\n"+
                                   "If you are unable to resolve the issue, please contact customer support. Error code = {0}"
          },
          { "silentTPCServerErr", "Silent installation and uninstallation of the TPC servers are no longer supported."},
          { "ErrUpgradeFabric", "The Fabric license is no longer provided. Please obtain a proper license and restart the upgrade."},

          
		  {"ExistingTIPInstalls","Existing TIP Installs:"},
		  {"NotEnoughMainMemoryTitle", "ERROR: not enough memory"},
		  {"NotEnoughMainMemory", "ERROR: The memory size is below the minimum " +
		  						"system requirements of {0} GB."},
		  {"LowMainMemoryTitle", "WARNING: memory size is low"},
          {"LowMainMemory", "WARNING: 8 GB of RAM is required.  " 
        		  + "If you have between 4 to 8 GB of RAM, you cannot run Tivoli Storage Productivity "
        		  + "Center and Tivoli Storage Productivity Center for Replication at the same time.  "
        		  + "See the install guide for further details."},
          {"InvalidField", "Invalid Field"},
          {"FillAllFields", "Please fill in all the fields."},
          {"ConnectionError", "Connection Error"},
          {"VerifyServerInfo", "Please make sure {0} is up and configured properly."},
          {"CompAMRegistration", "Agent Manager Registration"},
          
			{ "BrocadeAPI1",
				"Warning: Advanced Brocade Discovery is configured for Fabric {0} but no CIMOM is " +
				"configured for this fabric.\n" +
				"Use of Advanced Brocade Discovery is being removed with the version that you are " +
				"upgrading to. \n" +
				"Your zoning data for this fabric will be removed from IBM Tivoli Storage Productivity Center's " +
				"database during the upgrade.\n" +
				"\n" +
				"If your fabric has older switches with firmware less than 5.3.0, to avoid " +
				"permanently losing your zoning data from IBM Tivoli \n" +
				"Storage Productivity Center's database for this fabric, it is recommended to not upgrade " +
				"until you have a switch in this fabric \n" +
				"that can be upgraded to firmware level 5.3.0 or higher.\n" +
				"\n" +		
				"If your fabric has switches with firmware at 5.3.0 or higher, then after the upgrade is " +		
				"complete you will need to set up a Brocade \n" +
				"SMI Agent for this fabric. The Brocade SMI Agent can be downloaded from the following web " +
				"site: \n" +
				"http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" +
				"This message, and further instructions, are logged in {1}. " +
				"Would you like to continue with the upgrade?" },
			{ "BrocadeAPI2",
					"Warning: Advanced Brocade Discovery is configured for Fabrics {0} but no CIMOM is " +
					"configured for these fabrics.\n" +
					"Use of Advanced Brocade Discovery is being removed with the version that you are " +
					"upgrading to.\n" +
					"Your zoning data for these fabrics will be removed from IBM Tivoli Storage Productivity " +
					"Center's database during the upgrade.\n" +
					"\n" +
					"If your fabrics have older switches with firmware less than 5.3.0, to avoid " +
					"permanently losing your zoning data from IBM Tivoli \n" +
					"Storage Productivity Center's database for these fabrics, it is recommended to not " +
					"upgrade until you have a switch in each fabric\n" +
					"that can be upgraded to firmware level 5.3.0 or higher.\n" +	
					"\n" +
					"If your fabrics have switches with firmware at 5.3.0 or higher, then after the " +
					"upgrade is complete you will need to set up a Brocade \n" +
					"SMI Agent for these fabrics. The Brocade SMI Agent can be downloaded from the following " +
					"web site:\n" +
					"http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n" +
					"This message, and further instructions, are logged in {1}. " +
					"Would you like to continue with the upgrade?" },
			
			{ "BrocadeAPIlog",
				"Refer to the Brocade SMI Agent Installation Guide for installation and " +
				"configuration instructions for the Brocade SMI Agent.  After the Brocade SMI Agent is " +
				"installed and configured, you need to add the SMI Agent in IBM Tivoli Storage " +
				"Productivity Center.  Then run a CIMOM Discovery job and then a Fabric Probe job.  To " +
				"do this, do the following:" +
				"In the IBM Tivoli Storage Productivity Center GUI's tree view on the left, navigate to " +
				"'Administrative Services' -> 'Data Sources' -> 'CIMOM Agents'.  Use the panel on the " +
				"right to add the Brocade SMI Agent.  Press the 'Add CIMOM' button to enter host, port, " +
				"and credentials for the Brocade SMI Agent.  Use '/interop' for the 'Interoperability " +
				"Namespace'." +
				"After adding the Brocade SMI Agent, navigate to 'IBM Tivoli Storage Productivity " +
				"Center' -> 'Configuration Utility'.  In the panel on the right, select the 'Fabric " +
				"Manager' tab.  See the 'CIMOM Discovery' section for details on how to run a CIMOM " +
				"Discovery job.  See the 'Fabric Probes' section for details on how to run a Fabric " +
				"Probe." },
				{"BrocadeAPITitle", "Brocade API Usage"},
				{"SRAInfo", "Storage Resource Agent Information"},
				{"Daemon", "Daemon"},
				{"RXACert", "Certificate"},
				{"RXA", "RXA"},
				{"RXACertPP", "Passphrase"},
				{"SRAInfoDesc", "Enter the information that the product will use to install the Storage Resource Agent."},
				{"RXAInfoNeeded", "RXA Storage resource agent requires user id and password or user id, certificate file location , and passphrase"},
				{"RXAAdminRegErr","User does not have admin capabilities to access remote registry or service control manager."},
				{"RXAAdminErr", "User {0} does not have admin capabilities."},
				{"RXAInvalidPass","Authentication failed due to invalid id/password or administration/access privileges."},
				{"RXAAuthFailed", "RXA authenticate failed, please check id, password, certificate, or passphrase"},
				{"AuthErrorTitle", "Authentication Error"},
				{"UserDoesNotExit", "User {0} does not exist."},
				{"RXAPortMissing", "SRA Daemon agent install requires a port"},
				{"RXACertNotFound", "Certificate file {0} not found."},
                {"CASAgentNotSupported", "TPC Fabric and Data agents are no longer supported."},
                {"eTPC_Installer_Error","Installation of the embedded edition of Tivoli Storage Productivity Center is only supported in silent mode."},
                {"Windows7Found","Platform not supported"},
                {"Windows7Msg", "TPC can not be installed on Windows 7.  Only TPC GUI via Java Web Start can be run on Windows 7.\nPlease check your installation guide for list of supported platforms."},
                {"SRAAgentSvc", "Storage resource agent service"},
                {"SRASvcInfoHdr", "Storage Resource agent service information"},
                {"SRASvcLogonInfo", "Storage Resource agent logon account information"},
				{"SRASvcUseLocalSystem", "Use Local System account"},
				{"SRASvcUseExistingAccount", "Use existing user account"},
				{"SRASvcCreateNewAccount", "Create new local account"},
				{"PasswordConfirm", "Password Confirm"},
				{"PasswordMatchErr", "Password and Password Confirm do not match."},
				{"shutDownOSAgentReg", "Please shutdown \"Monitoring Agent for Windows OS\" before continuing."},
                {"NAPIMigrationHdr", "Storage Subsystem Credential Migration Tool"},
                {"NAPIMigrationDesc", "In version 4.2 and later, TPC changed how it communicates with"+
                        " IBM DS8000, SVC, and XIV storage subsystems.  Instead of communicating"+
                        " with SMI-S based agents, TPC communicates directly with the device's"+
                        " own native interface.  For TPC to communicate with the new interfaces, you must"+
                        " run the migration tool.  If you do not run the migration tool during the TPC upgrade,"+
                        " you can run the tool after the upgrade is complete from the TPC GUI.  Failure to do so"+
                        " will make the existing DS8000, SVC, and XIV devices inaccessible from TPC."},
                {"NAPIMigrationSelect", "Run Storage Subsystem Credential Migration Tool"},
                {"TPCEInstall.EESYS2NotFound", "EXIT Installation: Directory is not empty. eTPC can not be installed in this directory. \n " + 
                        "This may occur if attempting to install eTPC when TPC is installed on the system, which is not a supported"},
                {"TPCEInstall.WrongLicense", "EXIT Installation: Wrong license file found in install location."},
                {"TPCEInstall.FreshInstall", "This is fresh TPC installation: TPC install location is empty"},
                {"TPCEInstall.Upgrade", "TPCEE sys2 file was found - this is upgrade of eTPC"},
                {"TPCEInstall.LDAPpwd","Unable to decrypt password "},
                {"TPCEInstall.TPCNotFound","TPC install location not found in: "},
                {"TPCEInstall.TPCinstalled","Found TPC installed in: "},
                {"TPCEInstall.InvalidPort","Invalid port {0} for {1}"},
                {"Silent.ParamsNotValid", "EXIT Installation: Paramaters are not valid."},
                {"Silent.ISMPvar", "Unable to access InstallShield Variables: "},
                {"Silent.InstallStatus", "Unable to save install status:  Install status is "},
                {"CASUninstallWarn", "The Data or Fabric agent was migrated to a Storage Resource agent. During uninstall, you might see an error message indicating that the Data or Fabric agent uninstall failed. Ignore the message and click OK. "},    
                {"WindowsServiceBtn", "Windows Service Information"},
                {"IMPROPER_INSTALL_IMAGE", "IMPROPER INSTALL IMAGE"},
                {"IMPROPER_INSTALL_IMAGE_ERR", "Improper install image. Most often cause by AIX builtin tar, please use GNU tar to extract TPC tar archives."} 
    };

    /**
     * ListResourceBundle calls this once, on the first lookup, to build its key map. Later lookups
     * read that map, so rows changed in the array after the first lookup are not seen through this
     * bundle instance.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array itself rather than a copy. Any caller that writes into it
        // changes the table that every instance of this class reads while loading.
        return contents;
    }
}
