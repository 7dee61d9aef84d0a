/*
 * Supplies the Spanish texts of the installer as key-to-string pairs through the standard Java
 * resource bundle mechanism, so that ResourceBundle.getBundle can pick this class by its _es
 * suffix when the Spanish locale is requested. The static contents table holds every pair, and
 * getContents hands that table to ListResourceBundle, which builds its lookup map from it on the
 * first key request. Keys are the identifiers other code asks for, and values are the display
 * texts, many with numbered {n} placeholders that callers fill in. No other state is kept, so
 * lookups need no call order beyond obtaining the bundle.
 */
package com.ibm.tpc.install.resources;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means lookups by getString or getObject go through a map built once
 * from getContents. A key absent here is then searched in any parent bundle chained by getBundle,
 * and a MissingResourceException is thrown if none has it.
 */
public class TPCInstallResources_es extends ListResourceBundle
{

	static final Object[][] contents = {		

		{"TPCTitle", "IBM Tivoli Storage Productivity Center"},
		{"TPCInstallerTitle", "{0} - Instalador"},
		{"TPCDataAgt", "Agente de datos"},
		{"TPCDataSrv", "Servidor de datos"},
		{"TPCDevSrv", "Servidor de dispositivos"},
		{"TPCDevAgt", "Agente Fabric"},
		{"TPCSRAAgt", "Agente de recursos de almacenamiento"},
		{"TPCDBSchema", "Esquema de base de datos"},
		{"TPCGUI", "GUI"},
		{"TPCCLI", "CLI"},
		{"TIP", "Tivoli Integrated Portal"},
		{"TPCR", "Servidor de r\u00E9plica"},
		{"TPCReplication", "Servidor de r\u00E9plica"},
		{"JRE", "JRE"},
		{"TPCDataDevAgts", "Agentes de Data Manager y Fabric Manager"},
		{"TPCDataDevSrvs", "Servidores de Data Manager y Device Manager"},
		{"DataLangPacks", "Paquetes de idioma de Data Manager"},
		{"DevLangPacks", "Paquetes de idioma de Device Manager"},
		{"AgentManager", "Gestor de agentes (Agent Manager)"},
		{"ResourceManager", "Gestor de recursos"},
		{"CommonAgent", "Agente com\u00FAn (Common Agent)"},
		{"PasswordLabel", "Contrase\u00F1a"},
		{"UserIDLabel", "ID de usuario"},
		{"AdvancedBtn", "&Avanzado..."},
		{"BrowseBtn", "E&xaminar"},
		{"AgtPortLabel", "Puerto de agente"},
		{"AMRegister", "Registrar en Agent Manager"},
		
	    {"InstallTypeDesc", "Seleccione el tipo de instalaci\u00F3n que desea ejecutar"},
	    {"TypicalInstall", "Instalaci\u00F3n t\u00EDpica"},
	    {"TypicalInstallDesc", "Esto instalar\u00E1 los servidores TPC, el agente de recursos de almacenamiento, el portal Tivoli Integrated Portal (TIP), la GUI y la CLI.  Se crear\u00E1 una nueva base de datos y el esquema se crear\u00E1 en la base de datos durante la instalaci\u00F3n. La base de datos y el esquema se reutilizar\u00E1n para la actualizaci\u00F3n."},
	    {"CustomInstall", "Instalaci\u00F3n personalizada"},
	    {"CustomInstallDesc", "Esto personalizar\u00E1 la instalaci\u00F3n de los componentes TPC individuales en este sistema.  Puede elegir que se instale en este sistema cualquier servidor, agente o cliente.  Tendr\u00E1 la opci\u00F3n de crear la base de datos y el esquema en este sistema."},
	    {"InstallLicenses", "Licencias de instalaci\u00F3n"},
	    {"InstallLicensesDesc", "Se instalar\u00E1n en este sistema las licencias de los productos."},
	    {"TPCInstallLocBtn", "Ubicaci\u00F3n de la instalaci\u00F3n de TPC"},	    
	    {"TPCInstallLocErr", "Error desconocido"},
	    {"HostError", "Host desconocido: {0}"},
	    {"OEMInstall", "Instalaci\u00F3n de imagen maestra"},
	    {"OEMInstallDesc", "Esto instalar\u00E1 la imagen maestra para clonar los servidores de Tivoli Storage Productivity Center."},	    
		{"INCORRECT_LICENSE_TYPE", "El programa de instalaci\u00F3n no tiene la licencia correcta para actualizar la versi\u00F3n existente de Tivoli Storage Productivity Center en este servidor. "},
		{"INCORRECT_LICENSE", "Licencia incorrecta "},


		
	    {"TypInstIDSrvAgtInfoTitle", "ID de usuario y contrase\u00F1a e informaci\u00F3n del servidor y agentes"},
	    {"TypInstIDPasswdInfo", "Este ID de usuario y contrase\u00F1a se utilizar\u00E1n para todos los ID de usuario y contrase\u00F1as necesarios durante la instalaci\u00F3n. El ID de usuario debe tener autorizaci\u00F3n de administrador del sistema operativo y de la base de datos. Nota: la contrase\u00F1a se utilizar\u00E1 para la autenticaci\u00F3n del servidor de Data Manager en el servidor de Device Manager. Si esto no se adapta a sus necesidades, utilice la instalaci\u00F3n personalizada."},
	    {"TypInstSvrAgtInfoTitle", "Informaci\u00F3n del servidor y agentes"},
	    {"TypInstSrvAgtInfoDesc", "Escriba el nombre de servidor y los n\u00FAmeros de puerto que utilizar\u00E1n el agente de recursos de almacenamiento, la GUI y el TIP (Tivoli Integrated Portal) para comunicarse con el servidor.  "
	                            + "Si el entorno tiene varios dominios de TCP/IP, escriba el nombre de host o la direcci\u00F3n IP completamente calificado para el nombre de servidor."},
	    {"TypInstServerNameLabel", "Nombre de servidor"},
	    {"TypInstServerPortLabel", "Puerto de servidor"},
	    {"TypInstCASTitle", "Informaci\u00F3n del servicio del agente com\u00FAn"},
	    {"TypInstAMInfoDesc", "Informaci\u00F3n de registro del gestor de agentes"},
	    {"TypInstAMName", "Nombre de host o dir. IP"},
	    {"TypInstAMPort", "Puerto (seguro)"},
	    {"TypInstAMPublicPort", "Puerto (p\u00FAblico)"},
	    {"TypInstAMRMRegDesc", "Informaci\u00F3n de registro del gestor de recursos-gestor de agentes"},
	    {"TypInstCAResDesc", "Informaci\u00F3n de registro de Common Agent"},
	    {"TypInstCARegPasswd", "Contrase\u00F1a de registro"},
	    {"TypInstCAWinSvcName", "Nombre de servicio de Windows"},

	    {"TPCProdInstallSelDesc", "Seleccione uno o m\u00E1s componentes que se instalar\u00E1n en el sistema local."},
	    {"TPCProdInstallSelDesc2", "Este programa instalar\u00E1 o actualizar\u00E1 varios componentes que se muestran a continuaci\u00F3n.  Por ejemplo, si el n\u00FAmero de versi\u00F3n 4.1.0.39 se muestra a continuaci\u00F3n del componente, esto quiere decir que la versi\u00F3n del componente ya est\u00E1 instalada en este sistema.  En esta instalaci\u00F3n, se actualizar\u00E1n todos los componentes instalados a la versi\u00F3n m\u00E1s reciente del software. Tambi\u00E9n tiene la opci\u00F3n de instalar componentes adicionales que todav\u00EDa no est\u00E9n instalados."},
	    {"TPCProdUninstallSelDesc", "Seleccione uno o m\u00E1s componentes que se desinstalar\u00E1n del sistema local."},
	    {"TPCProdInstall", "Componentes para instalar"},
	    {"TPCProdUninstall", "Componentes para desinstalar"},
	    {"Servers", "Servidores"},
	    {"Agents", "Agentes"},
	    {"Clients", "Clientes"},
	    {"RemoteAgents", "Agentes remotos"},
	    {"TPCServers", "Servidores Tivoli Storage Productivity Center Server {0}"},
	    {"Data", "Data Manager {0}"},
	    {"DataServer", "Servidor de Data Manager {0}"},
	    {"DataAgent", "Agente de Data Manager {0}"},
	    {"SRAAgent", "Agente de recursos de almacenamiento {0}"},
	    {"RemoteDataAgent", "Agente de Data Manager remoto {0}"},
	    {"Device", "Device Manager {0}"},
	    {"DeviceServer", "Servidor de Device Manager {0}"},
	    {"DeviceAgent", "Agente de Fabric Manager {0}"},
	    {"RemoteDeviceAgent", "Agente de Fabric Manager remoto {0}"},
	    {"GUI", "GUI {0}"},
	    {"CLI", "CLI {0}"},
	    {"CreateDBSchema", "Crear esquema de base de datos {0}"},
	    {"DropDBSchema", "Eliminar esquema de base de datos {0}"},
	    {"ForceUninstallCA", "Forzar la desinstalaci\u00F3n de Common Agent"},
	    {"ForceUninstallDesc", "De forma predeterminada, el agente com\u00FAn se desinstala cuando se desinstala el \u00FAltimo subagente.  Marque la siguiente opci\u00F3n para forzar la eliminaci\u00F3n del agente com\u00FAn y de sus subagentes del sistema local."},

	    {"CommonIDPWHdg", "ID de usuario y contrase\u00F1a (* Campos obligatorios)"},
	    {"CommonIDPWDesc", "Debe ser un ID de usuario que exista en el sistema operativo."},
	    {"CommonIDPWChoicesLabel", "Utilizar el ID de usuario y la contrase\u00F1a anteriores para las siguientes opciones"},
	    {"CommonIDInfo", "Pulse el bot\u00F3n \"Info admin. de BD\" si el ID del administrador de la base de datos es distinto del ID de usuario mostrado arriba."},
	    {"AllOfBelowLabel", "Todo lo siguiente"},
	    {"CARegLogonLabel", "Contrase\u00F1a de registro del agente com\u00FAn"},
	    {"CASrvLogonLabel", "ID de usuario y contrase\u00F1a de inicio de sesi\u00F3n en el servicio del agente com\u00FAn"},
	    {"DBAdminLogonLabel", "ID de usuario y contrase\u00F1a del administrador de la base de datos"},
	    {"DBUserLogonLabel", "ID de usuario y contrase\u00F1a de la base de datos"},
	    {"HostAuthLogonLabel", "Contrase\u00F1a de autenticaci\u00F3n del host"},
	    {"NASLogonLabel", "ID de usuario y contrase\u00F1a de inicio de sesi\u00F3n en el archivador NAS"},
	    {"RMRegLogonLabel", "ID de usuario y contrase\u00F1a de registro del gestor de recursos"},
	    {"WSAdminLogonLabel", "ID de usuario y contrase\u00F1a del administrador de WebSphere"},
	    {"DBAdminInfoBtn", "Info admin. de BD"},

	    {"DBSelectionHdg", "Selecci\u00F3n de base de datos"},
	    {"DBSelectionDesc", "Seleccione el tipo de base de datos y especifique la informaci\u00F3n de la instancia para crear las tablas de base de datos."},
	    {"DBTypeLabel", "Tipo de base de datos"},
	    {"CloudscapeLabel", "Cloudscape"},
	    {"DB2Label", "DB2"},
	    {"OracleLabel", "Oracle"},
	    {"UDBDatabaseLabel", "Base de datos de UDB"},
	    {"DBAliasLabel", "Alias de base de datos"},
	    {"HostnameLabel", "Nombre de host"},
	    {"PortLabel", "Puerto "},
	    {"OracleSIDLabel", "SID de Oracle"},
	    {"Alias", "Alias"},
	    {"Database", "Base de datos"},
	    {"Schema", "Esquema"},
	    {"Port", "Puerto"},
	    {"Path", "V\u00EDa de acceso"},
	    {"Instance", "Instancia"},
	    {"DBVersion", "Versi\u00F3n de BD"},
	    {"SchmVersion", "Versi\u00F3n del esquema"},
	    {"JDBCDriver", "Controlador JDBC"},
	    {"DBTblSpcLabel", "Espacio de tablas"},
	    {"DBSizeLabel", "Tama\u00F1o"},
	    {"DBUserIDLabel", "ID de usuario de BD"},
	    {"DBSchemaName", "Nombre de esquema"},
	    {"KiloByteLabel", "KB"},
	    {"MegaByteLabel", "MB"},
	    {"GigaByteLabel", "GB"},
	    {"TeraByteLabel", "TB"},
	    {"Tablespace", "Espacio de tablas"},
	    {"NormalTblspc", "Normal"},
	    {"KeyTblspc", "Clave"},
	    {"BigTblspc", "Grande"},
	    {"TempTblspc", "Temp"},
	    {"TempUserTblspc", "Usuario temporal"},
	    {"DBDrive", "Unidad de BD"},
	    {"TransactionLog", "Registro de transacciones"},
	    {"DatabaseUser", "Usuario de la base de datos"},
	    {"DatabaseAdmin", "Administrador de la base de datos"},

	    {"DBNewSchmInfoHdg", "Informaci\u00F3n del nuevo esquema de base de datos"},
	    {"DBNewSchmInfoDesc", "Especifique la informaci\u00F3n de la base de datos que el producto utilizar\u00E1 al comunicarse con la instancia y al crear las tablas del repositorio necesarias."},
	    {"DBPortLabel", "Puerto de la base de datos"},
	    {"CreateLocalDB", "Crear base de datos local"},
	    {"UseLocalDB", "Utilizar base de datos local"},
	    {"UseRemoteDB", "Utilizar base de datos remota"},
	    {"HostName", "Nombre de host"},
	    {"DBName", "Nombre de base de datos"},
	    {"JDBCDriverBtn", "Controlador JDBC..."},
	    {"SchmCreateInfoBtn", "Detalles de creaci\u00F3n de la base de datos..."},
	    {"DB2RepoInfoHdg", "Informaci\u00F3n de creaci\u00F3n del esquema de base de datos"},
	    {"DB2RepoInfoHdg2", "Informaci\u00F3n de actualizaci\u00F3n del esquema de base de datos"},
	    {"DB2RepoInfoDesc", "Especifique la informaci\u00F3n para crear el esquema de base de datos en el sistema especificado (local o remoto)."},
	    {"DB2RepoInfoDesc2", "Especifique la informaci\u00F3n para actualizar el esquema de base de datos en el sistema especificado (local o remoto)."},
	    {"SysManagedLabel", "Sistema gestionado (SMS)"},
	    {"DBManagedLabel", "BD gestionada (DMS)"},
	    {"ContainerDirLabel", "Directorio de contenedor"},
	    {"ContainerDirBtn", "Directorio de contenedor..."},
	    {"ContainerFileLabel", "Archivo de contenedor"},
	    {"ContainerFileBtn", "Archivo de contenedor..."},
	    {"LogLocationBtn", "Ubicaci\u00F3n del registro..."},

	    {"DBOldSchmInfoHdg", "Informaci\u00F3n del esquema de base de datos existente"},
	    {"DBOldSchmInfoDesc", "Especifique la informaci\u00F3n para utilizar un esquema de base de datos existente para el repositorio."},

	    {"DB2AdmInfoHdg", "Informaci\u00F3n del administrador de la base de datos"},
	    {"DB2AdmInfoDesc", "Especifique el ID de usuario y la contrase\u00F1a del administrador de la base de datos que se deben utilizar para conectar a la base de datos durante la instalaci\u00F3n o desinstalaci\u00F3n."},
	    {"DB2AdmUserLabel", "Administrador de la base de datos"},

	    {"OracleConnInfoLabel", "Informaci\u00F3n de la conexi\u00F3n de Oracle"},
	    {"OracleDBAUserLabel", "Usuario DBA de Oracle"},

	    {"OracleRepoInfoHdg", "Par\u00E1metros de creaci\u00F3n del repositorio de Oracle"},
	    {"OracleRepoInfoDesc", "Especifique la informaci\u00F3n para crear el esquema en Oracle y utilizarlo para el repositorio."},
	    {"OracleTPCUserLabel", "Usuario de la base de datos"},
	    {"OracleDBFileLabel", "Archivo de base de datos"},
	    {"DBFileBtn", "Archivo de base de datos..."},

	    {"TPCSrvInfoHdg", "Informaci\u00F3n del servidor de Data Manager, del servidor de Device Manager y del  agente de recursos de almacenamiento."},
	    {"TPCSrvInfoDesc", "Especifique el nombre del servidor y el puerto que utilizar\u00E1n el agente de recursos de almacenamiento y la GUI para comunicarse con el servidor."},
	    {"DataSrvNameLabel", "Nombre de servidor de Data Manager"},
	    {"DataSrvPortLabel", "Puerto del servidor de Data Manager"},
	    {"DevSrvNameLabel", "Nombre de servidor de Device Manager"},
	    {"DevSrvPortLabel", "Puerto del servidor de Device Manager"},
	    {"OSAdmGrpDesc", "Especifique un grupo de usuarios del sistema operativo cuyos miembros se convertir\u00E1n en administradores de TPC en el grupo de administradores."},
	    {"HostAuthPWDesc", "Especifique la contrase\u00F1a que el servidor de Data Manager utilizar\u00E1 para comunicarse con el servidor de Device Manager."},
	    {"HostAuthPWLabel", "Contrase\u00F1a de autenticaci\u00F3n del host"},
		{"WasAdminID", "ID del administrador de WAS"},
	    {"NASDiscoveryBtn", "Descubrimiento de &NAS..."},
	    {"DataAgtOptsBtn", "&Opciones del agente de recursos de almacenamiento..."},
	    {"SecurityRolesBtn", "&Roles de seguridad..."},

	    {"DataSrvAccountDesc", "Especifique la contrase\u00F1a que se utilizar\u00E1 para crear la cuenta del servidor de Data Manager."},
	    {"DataSrvAccountLabel", "Contrase\u00F1a del servidor de Data Manager"},

	    {"AMInfoHdg", "Informaci\u00F3n del gestor de agentes"},
	    {"AMRegInfoDesc", "Especifique la informaci\u00F3n que el producto utilizar\u00E1 para registrar el servidor de Data Manager, el servidor de Device Manager, el agente de Data Manager o el agente de Fabric Manager en el gestor de agentes."},
	    {"Host_IP_Label", "Nombre de host o dir. IP"},
	    {"AMRegSecPortLabel", "Puerto de registro seguro"},
	    {"AMRegPubPortLabel", "Puerto de registro p\u00FAblico"},
	    {"AM_RMRegInfoDesc", "Especifique la informaci\u00F3n de registro del servidor de Data Manager y del servidor de Device Manager tal como se ha especificado en el gestor de agentes."},
	    {"CARegInfoDesc", "Especifique la contrase\u00F1a de registro del agente com\u00FAn tal como se ha especificado en el gestor de agentes."},
	    {"CAInfoHdg", "Informaci\u00F3n del agente com\u00FAn"},
	    {"CAInfoDesc", "Especifique la informaci\u00F3n que el agente de Data Manager y el agente de Fabric Manager utilizar\u00E1n para registrarse en el agente com\u00FAn y comunicarse con \u00E9l."},
	    {"CARegPWLabel", "Contrase\u00F1a de registro de agentes"},
	    {"CACntxtRootLabel", "Ra\u00EDz de contexto"},
	    {"CACertLocLabel", "Ubicaci\u00F3n de origen del certificado (es la ubicaci\u00F3n desde la que se copiar\u00E1 el certificado)"},
	    {"CADwnldCertLabel", "\u00BFDescargar el certificado del almac\u00E9n de confianza desde el gestor de agentes?"},
	    {"CAWinSvcBtn", "Informaci\u00F3n del &servicio Windows..."},

	    {"", ""},
	    {"", ""},
	    {"DataAgtOptHdg", "Opciones del agente de recursos de almacenamiento"},
	    {"DataAgtScanDesc", "Desmarque esta opci\u00F3n si no desea que el agente realice una exploraci\u00F3n inicial del almacenamiento al instalarse. Esta exploraci\u00F3n recopila estad\u00EDsticas predeterminadas."},
	    {"DataAgtScanOption", "El agente debe realizar una exploraci\u00F3n al instalarse por primera vez"},
	    {"DataAgtScriptsDesc", "Desmarque esta opci\u00F3n si no desea que el agente ejecute scripts enviados por el servidor adem\u00E1s de los scripts locales."},
	    {"DataAgtScriptsOption", "El agente puede ejecutar scripts enviados por el servidor"},

	    {"RmtDevAgtHdg", "Informaci\u00F3n del agente de Fabric Manager remoto"},
	    {"RmtDevAgtDesc", "Seleccione uno o m\u00E1s agentes comunes remotos para desplegar el agente de Fabric Manager.  Los agentes comunes remotos est\u00E1n gestionados por el mismo gestor de agentes que el servidor de Device Manager especificado."},
	    {"Deploy", "Desplegar"},
	    {"Hostname", "Nombre de host"},
	    {"Version", "Versi\u00F3n"},
	    {"Location", "Ubicaci\u00F3n"},
	    {"DevAgtVer", "Versi\u00F3n del agente de Device Manager"},
	    {"DataAgtVer", "Versi\u00F3n del agente de Data Manager"},
	    {"NoCASelToDeployAgtErr", "Seleccione uno o m\u00E1s agentes comunes para desplegar el agente de Fabric Manager."},

	    {"", ""},
	    {"", ""},
	    {"CASvcInfoHdg", "Informaci\u00F3n del servicio del agente com\u00FAn (opcional)"},
	    {"CASvcInfoDesc", "Especifique la informaci\u00F3n para crear el servicio de Windows para el agente com\u00FAn."},
	    {"CASvcNameLabel", "Nombre de servicio del agente com\u00FAn"},
	    {"CASvcLoginHdg", "Informaci\u00F3n de la cuenta de inicio de sesi\u00F3n en el servicio del agente com\u00FAn"},
	    {"SvcNameError", "El nombre de servicio del agente com\u00FAn contiene uno o m\u00E1s espacios.  Escriba un nombre de servicio sin espacios."},	   
	    {"SvcLogonPWError", "La contrase\u00F1a de inicio de sesi\u00F3n en el servicio no coincide con la contrase\u00F1a del usuario de inicio de sesi\u00F3n especificado.  Escriba una contrase\u00F1a de inicio de sesi\u00F3n en el servicio v\u00E1lida."},	    
	    
	    {"", ""},
	    {"CAInstallSelHdg", "Selecci\u00F3n del agente com\u00FAn"},
	    {"CAInstallSelDesc", "Seleccione la instalaci\u00F3n de un nuevo agente com\u00FAn o elija un agente com\u00FAn ya instalado en el sistema para el agente de Data Manager y el agente de Fabric Manager."},
	    {"CAInstallNewLabel", "Instalar un nuevo agente com\u00FAn en la ubicaci\u00F3n siguiente"},
	    {"CAInstallOldLabel", "Seleccionar un agente com\u00FAn existente de la lista siguiente"},

	    {"NASInfoHdg", "Informaci\u00F3n de descubrimiento de NAS (opcional)"},
	    {"NASInfoDesc", "Especifique la informaci\u00F3n de inicio de sesi\u00F3n en el archivador NAS predeterminado y la comunidad SNMP que los agentes de recursos de almacenamiento deben utilizar durante el descubrimiento de NAS."},
	    {"NAS_FilerLoginLabel", "Inicio de sesi\u00F3n en archivador NAS predeterminado que se debe utilizar durante el descubrimiento de NAS"},
	    {"UserNameLabel", "Nombre de usuario"},
	    {"NAS_SNMPCommHdg", "Comunidades SNMP que se deben utilizar durante descubrimiento de NAS"},
	    {"NAS_SNMPCommLabel", "Comunidad SNMP"},
	    {"ADD", "&Agregar"},
	    {"DELETE", "&Suprimir"},

	    {"SecurityRolesHdg", "Correlaci\u00F3n de roles de seguridad avanzados"},
	    {"SecurityRolesDesc", "El producto admite la seguridad \"basada en roles\" en cada uno de los componentes de gestor.  Puede asignar un grupo a una correlaci\u00F3n de roles en cualquiera de los siguientes roles admitidos.  De forma predeterminada, el rol de superusuario de TPC tendr\u00E1 la autorizaci\u00F3n del grupo Administradores en Windows y la autorizaci\u00F3n de grupo root o del sistema en UNIX o Linux."},
	    {"UsrRoleLabel", "Rol de usuario"},
	    {"OSGrpLabel", "Grupo del SO"},
	    {"TPCSuperuserLabel", "Superusuario de TPC"},
	    {"TPCAdminLabel", "Administrador de TPC"},
	    {"DataAdminLabel", "Administrador de Data Manager"},
	    {"DataOperatorLabel", "Operador de Data Manager"},
	    {"DiskAdminLabel", "Administrador de Disk Manager"},
	    {"DiskOperatorLabel", "Operador de Disk Manager"},
	    {"FabricAdminLabel", "Administrador de Fabric Manager"},
	    {"FabricOperatorLabel", "Operador de Fabric Manager"},
	    {"PerformanceAdminLabel", "Administrador de Performance Manager"},
	    {"PerformanceOperatorLabel", "Operador de Performance Manager"},
	    {"ReplicatorAdminLabel", "Administrador de Replication Manager"},
	    {"ReplicatorOperatorLabel", "Operador de Replication Manager"},
	    {"TapeAdminLabel", "Administrador de Tape Manager"},
	    {"TapeOperatorLabel", "Operador de Tape Manager"},
	    {"TipRolesMigrationToLdapHdr", "Puesto que se especifica LDAP para el mecanismo de autenticaci\u00F3n de TPC, las correlaciones TPC existentes de grupo con rol se deben cambiar por grupos LDAP. Especifique los grupos LDAP nuevos para los roles TPC."},
	    {"TipRolesMigrationToOsHdr", "Puesto que se especifica el sistema operativo para el mecanismo de autenticaci\u00F3n de TPC, las correlaciones TPC existentes de grupo con rol se deben cambiar por grupos de sistema operativo. Especifique los grupos de sistema operativo nuevos para los roles TPC."},
	    {"TipUpdateExistingServerHdr", "Proporcione los datos de inicio de sesi\u00F3n siguientes para acceder a los servidores reci\u00E9n instalados."},
	    {"TipUpdateExistingRestrictions", "No se puede seleccionar el servidor de datos, el servidor de dispositivos y crear esquema de base de datos cuando se comprueba el registro de la informaci\u00F3n de lanzamiento con otras aplicaciones."},
	    {"TipUpdateRestrictions", "Restricciones de uso del TIP existente"},
	    {"InvalidLdapGroup", "Grupo LDAP no v\u00E1lido"},
	    {"InvalidOsGroup", "Grupo de sistema operativo no v\u00E1lido"},

	    {"", ""},
	    {"LicensesInstalled", "Las licencias se han instalado correctamente en el sistema."},
	    {"LicensesNotInstalled", "Se ha producido un error durante la instalaci\u00F3n de las licencias."},
	    {"UnsupportedVersions", "Los siguientes componentes instalados en el host local tienen versiones no admitidas\n\n{0}.\n\nDesinst\u00E1lelos antes de ejecutar el Instalador."},

	    {"InstallTypePanel.TPCInstallLocTitle", "Ubicaci\u00F3n de instalaci\u00F3n de Tivoli Storage Productivity Center"},
	    {"TypInstIDSrvAgtPanel.ServerAgentClientInfo", "Informaci\u00F3n del servidor, agente o cliente"},
	    {"UninstallProdPanel.SpecifyAdmUsrIDPWError", "Especifique el ID de usuario y la contrase\u00F1a del administrador de la base de datos sin espacios para desinstalar el servidor de Data Manager, el servidor de Device Manager o el esquema de base de datos."},
	    {"CmnUsrIDPWPanel.CommonUserLogon", "Inicio de sesi\u00F3n de usuario com\u00FAn"},
	    {"CmnUsrIDPWPanel.SpecifyUserIDError", "Especifique un ID de usuario sin espacios para las opciones seleccionadas."},
	    {"CmnUsrIDPWPanel.SpecifyUserPWError", "Especifique una contrase\u00F1a de usuario sin espacios para las opciones seleccionadas."},
	    {"CmnUsrIDPWPanel.SpecifyUserIDPWWrng", "Especifique un ID de usuario y una contrase\u00F1a sin espacios para las opciones seleccionadas o desmarque las opciones seleccionadas."},
	    {"CmnUsrIDPWPanel.SelectChoiceWrng", "Especifique una o m\u00E1s opciones para el ID de usuario y la contrase\u00F1a o borre el ID de usuario y la contrase\u00F1a especificados."},
	    {"CmnUsrIDPWPanel.SpecifyAdmUsrIDPWError", "Especifique el ID de usuario y la contrase\u00F1a del administrador de la base de datos sin espacios para instalar el servidor de Data Manager, el servidor de Device Manager o el esquema de base de datos."},

	    {"DBNewSchmInfoPanel.CreateNewSchema", "Crear nuevo esquema de base de datos"},	    
	    {"DBOldSchmInfoPanel.UseExistingSchema", "Utilizar esquema de base de datos existente"},
	    {"DBOldSchmInfoPanel.SpecifyLclDBError", "Seleccione la base de datos local y el esquema existentes que el producto debe utilizar."},	    
	    {"DBSchmCreatePanel.CreateDBSchm", "Crear esquema de base de datos"},
	    {"DBSchmCreatePanel.InvalidDirSizeRangeError", "Especifique un tama\u00F1o que sea como m\u00EDnimo igual a o mayor que 200 MB para {0}."},
	    {"DBSchmCreatePanel.InvalidLogSizeRangeError", "Especifique un tama\u00F1o que sea como m\u00EDnimo igual a o mayor que 20 MB para {0}."},

	    {"SrvAgtInfoPanel.WASAdminUser", "Usuario administrador de WebSphere"},	    

	    {"CmnAgtSelPanel.CAInstallLocTitle", "Ubicaci\u00F3n de la instalaci\u00F3n del agente com\u00FAn"},
	    {"CmnAgtSelPanel.CADirExistedError", "Ya existe el agente com\u00FAn {0} instalado en {1}.  Especifique una ubicaci\u00F3n de instalaci\u00F3n distinta del nuevo agente com\u00FAn o elija un agente com\u00FAn existente."},
	    {"CmnAgtSelPanel.SpecifyOldCAError", "Seleccione un agente com\u00FAn existente para alojar {0}."},
	    {"CmnAgtInfoPanel.CACertSrcLoc", "Ubicaci\u00F3n del certificado del agente com\u00FAn"},
	    {"CmnAgtInfoPanel.TruststoreNotFoundError", "El archivo de almac\u00E9n de confianza \"{0}\" no se encuentra en la ubicaci\u00F3n del certificado {1}."},
	    {"CmnAgtInfoPanel.InvalidCertificateError", "Error al contactar con el gestor de agentes \"{0}\" en el puerto {1} con el archivo de certificado de almac\u00E9n de confianza situado en {2}."},

	    {"CmnAgtSvcPanel.CmnAgtSvc", "Servicio del agente com\u00FAn"},

	    {"SecRolesPanel.SecurityRolesMapping", "Correlaci\u00F3n de roles de seguridad"},

	    {"NASDiscPanel.NASDiscInfo", "Informaci\u00F3n de descubrimiento de NAS"},
	    {"NASDiscPanel.FilerLoginInfo", "Informaci\u00F3n de inicio de sesi\u00F3n en archivador NAS"},
	    {"NASDiscPanel.SNMPCommInfo", "Informaci\u00F3n de comunidad SNMP"},
	    {"NASDiscPanel.InvalidSNMPCommError", "La comunidad SNMP \"{0}\" no existe en el sistema."},	    

	    {"GetLocalDatabases", "Obtener bases de datos locales existentes"},
	    {"GetLocalSchemas", "Obtener esquemas locales existentes"},
	    {"GetUniqueDBName", "Obtener nombre de base de datos exclusivo"},
	    {"LocalDBValidation", "Validaci\u00F3n de la base de datos local"},
	    {"SchemaValidation", "Validaci\u00F3n del esquema de base de datos"},

	    {"SpecifyDBDriverError", "Escriba un controlador de base de datos sin espacios para {0}."},
	    {"SpecifyDBHostError", "Escriba un nombre de host de base de datos sin espacios para {0}."},
	    {"SpecifyDBNameError", "Escriba un nombre de base de datos que siga las normas de denominaci\u00F3n de DB2 para {0}."},
	    {"SpecifyDBPortError", "Escriba un n\u00FAmero de puerto de base de datos para {0}."},
	    {"SpecifyDBSchemaError", "Escriba un nombre de base de datos que siga las normas de denominaci\u00F3n de DB2 para {0}."},
	    {"SpecifyDirError", "Escriba un nombre de directorio sin espacios para {0}."},
	    {"SpecifyHostAuthPWError", "Escriba una contrase\u00F1a de autenticaci\u00F3n sin espacios para {0}."},
	    {"SpecifyHostnameError", "Escriba un nombre de host o una direcci\u00F3n IP sin espacios para {0}."},
	    {"SpecifyLclDBError", "Seleccione la base de datos local existente que el producto debe utilizar para el esquema de base de datos."},
	    {"SpecifyOSGrpError", "Escriba un grupo de usuarios del SO sin espacios para {0}."},
	    {"SpecifyPortError", "Escriba un n\u00FAmero de puerto sin espacios para {0}."},	   
	    {"SpecifySizeError", "Escriba un tama\u00F1o sin espacios para {0}."},	    	    		
	    {"DuplicatePortError", "El puerto de los servidores de datos y de dispositivos no puede ser el mismo, especifique un puerto diferente para uno de los servidores."},
	    {"DuplicateAgtPort", "El puerto {0} no debe ser igual que el puerto del servidor de Data Manager o Device Manager. Escriba otro puerto."},
	    {"SpecifySvcNameError", "Escriba un nombre de servicio sin espacios para {0}."},
	    {"SpecifyUserIDError", "Escriba un ID de usuario sin espacios para {0}."},
	    {"SpecifyUserPWError", "Escriba una contrase\u00F1a sin espacios para {0}."},
	    
	    {"HostnameCharacterError", "Los caracteres de subrayado (_) no est\u00E1n soportados en el nombre de host.  Cambie el nombre del host antes de continuar."},
	    {"FullyQualifiedHostnameError", "Especifique la direcci\u00F3n IP o el nombre de host completo."},
	    {"InvalidDBDriverError", "El archivo {0} no es el controlador de base de datos correcto."},
	    {"InvalidDBUsrIDPWError", "Error al conectar a la base de datos con el ID de usuario y la contrase\u00F1a especificados.\nCompruebe que la informaci\u00F3n suministrada sea correcta."},	
	    {"InvalidNASUsrIDPWError", "Error al conectar al archivador NAS ID de usuario y la contrase\u00F1a especificados.\nCompruebe que la informaci\u00F3n suministrada sea correcta."},
	    {"InvalidOSGrpError", "El grupo de usuarios del SO \"{0}\" para {1} no existe en el sistema."},
	    {"InvalidPortFormatError", "Escriba un n\u00FAmero entero para el puerto de {0}."},
	    {"InvalidPortRangeError", "Escriba un n\u00FAmero de puerto entero entre 0 y  65535 para {0}."},
	    {"InvalidRegPWError", "La contrase\u00F1a de registro de {0} no es v\u00E1lida."},
	    {"InvalidRmtDBInfoError", "Error al conectar a la base de datos remota con la informaci\u00F3n especificada.\nCompruebe que la informaci\u00F3n suministrada sea correcta."},
	    {"InvalidSchemaError", "La informaci\u00F3n especificada para el esquema de base de datos remota no es v\u00E1lida.\n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0} \n\n"
	                            + "Compruebe que el ID de usuario y la contrase\u00F1a de la base de datos y la informaci\u00F3n de la base de datos remota sean correctos."},
	    {"InvalidSizeFormatError", "Escriba un n\u00FAmero entero para el tama\u00F1o {0}."},
	    {"InvalidUserIDError", "El ID de usuario {0} no existe en el sistema."},
	    {"InvalidUserPWError", "La contrase\u00F1a no coincide con el ID de usuario {0} existente en el sistema."},
	    {"AMRMPasswordError", "Error al validar la contrase\u00F1a del gestor de agentes y del gestor de recursos para el servicio de Common Agent.\n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}\n\n"
	                            + "Compruebe que la informaci\u00F3n suministrada sea correcta y que el gestor de agentes est\u00E9 en ejecuci\u00F3n. "
	                            + "Compruebe el nombre de host, el n\u00FAmero de puerto, el ID de usuario y la contrase\u00F1a."},
	    {"CAPasswordError", "Error al validar la contrase\u00F1a de registro del agente com\u00FAn para el servicio de Common Agent.\n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}\n\n"
	                            + "Compruebe que la informaci\u00F3n suministrada sea correcta y que el gestor de agentes est\u00E9 en ejecuci\u00F3n."},
	    {"ContainerDirNotFound", "No se ha encontrado en el sistema un directorio de contenedor de base de datos para el espacio de tablas.  "
	                            + "Seleccione la Instalaci\u00F3n personalizada y especifique la informaci\u00F3n del contenedor del espacio de tablas."},
	    {"CreateUserIDError", "Error al crear la cuenta de usuario {0} en el sistema para {1}."},
	    {"DBConnectionCheckFailed", "No se puede conectar la base de datos con el host {0}.  "
	                            + "Compruebe que el ID de usuario y la contrase\u00F1a del administrador de la base de datos sean correctos."},
	    {"DBConnectionCheckError", "No se puede conectar la base de datos con el host {0}.  \n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {1}.  \n\n"
	                            + "Salga del instalador ahora y notifique el problema al centro de soporte de IBM."},
	    {"DBConnectionCloseError", "Error al cerrar la conexi\u00F3n de base de datos en el host {0}.  \n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {1}.  \n\n"
	                            + "Salga del instalador ahora y notifique el problema al centro de soporte de IBM."},
	    {"DBConnectionOpenError", "Error al abrir la conexi\u00F3n de base de datos en el host {0}.  \n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {1}.  \n\n"
	                            + "Salga del instalador ahora y notifique el problema al centro de soporte de IBM."}, 
	    {"DBNameAlreadyExisted", "El nombre de base de datos {0} especificado ya existe en la lista de bases de datos locales.  "
	                            + "Escriba otro nombre de base de datos."},
		 {"DirectoryNotFoundError", "El directorio {0} no existe."},   
		    
	    {"ExceptionError", "Se ha recibido la excepci\u00F3n: {0}"},
	    {"FileNotFoundError", "El archivo {0} no existe."},
	    {"GetSecurityRolesError", "Error al obtener la informaci\u00F3n de roles de seguridad desde el repositorio de bases de datos. \n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}.  \n\n"
	                            + "Salga del instalador ahora y notifique el problema al centro de soporte de IBM."},
	    {"NonWritableDirError", "El directorio {0} no tiene permiso de escritura."},
	    {"NoUniqueDBNameFound", "Error al obtener un nombre de base de datos exclusivo con el nombre de base de datos {0}."},
	    {"PortNotAvailable", "El puerto {0} no est\u00E1 disponible.  Escriba otro puerto para {1}."},
	    {"ProductNotRunningError", "{0} en {1} con el puerto {2} no est\u00E1 activo.  "
	                            + "Compruebe que la informaci\u00F3n suministrada sea correcta y que {3} est\u00E9 en ejecuci\u00F3n."},
	    {"SchemaAlreadyExisted", "El esquema {0} especificado ya existe en la base de datos.  Escriba otro nombre de esquema."},
	    {"SchemaNotExisted", "El esquema {0} especificado no existe en la base de datos.  Escriba un nombre de esquema existente."},
	    {"ProductNotAMRegistered", "El servidor no est\u00E1 registrado en el gestor de agentes. "
	                            + "Reg\u00EDstrelo en el gestor de agentes primero. Consulte la gu\u00EDa de instalaci\u00F3n del producto para obtener m\u00E1s informaci\u00F3n."},
	    {"TPCProdInstallSelError", "Seleccione uno o m\u00E1s productos que se instalar\u00E1n en el sistema local o remoto."},
	    {"TPCProdUninstallSelError", "Seleccione uno o m\u00E1s productos que se desinstalar\u00E1n del sistema local."},

	    {"NoValidLocalDBFound", "No se ha encontrado ninguna base de datos local v\u00E1lida en el sistema para la "
	                            + "instalaci\u00F3n del servidor de Data Manager, del servidor de Device Manager o para la creaci\u00F3n del esquema de base de datos. \n\n"
	                            + "En una Instalaci\u00F3n personalizada que utiliza una base de datos local, compruebe que {0} (versi\u00F3n {1} o superior) "
	                            + "est\u00E9 instalado y que el ID de usuario y la contrase\u00F1a del administrador de la base de datos sean correctos. \n\n"
	                            + "En una Instalaci\u00F3n personalizada que utiliza una base de datos remota, aseg\u00FArese de que cumpla los mismos requisitos."},
	    {"DwnlvlLocalDBFound", "Se ha encontrado una versi\u00F3n inferior ({0}) de {1} instalada en el sistema local.  "
	                            + "El producto requiere como m\u00EDnimo la versi\u00F3n {2} para la instalaci\u00F3n del servidor de Data Manager, "
	                            + "del servidor de Device Manager o para la creaci\u00F3n del esquema de base de datos.  \n\n"
	                            + "En una Instalaci\u00F3n t\u00EDpica o personalizada que utiliza una base de datos local, compruebe que est\u00E9 "
	                            + "instalada una versi\u00F3n admitida del software de base de datos. \n\n"
	                            + "En una Instalaci\u00F3n personalizada que utiliza una base de datos remota, aseg\u00FArese de que cumpla los mismos requisitos."},
	    {"GetLocalDBSftwrError", "Error al obtener la informaci\u00F3n del software de base de datos del sistema local para la "
	                            + "instalaci\u00F3n del servidor de Data Manager, del servidor de Device Manager o para la creaci\u00F3n del esquema de base de datos. \n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}.  \n\n"
	                            + "Si tiene planificado utilizar una base de datos local, compruebe que {1} "
	                            + "(versi\u00F3n {2} o superior) est\u00E9 instalado y que el ID de usuario y la contrase\u00F1a del administrador "
	                            + "de la base de datos sean correctos. \n\n"
	                            + "Si tiene planificado utilizar una base de datos remota, puede omitir este mensaje."},
	    {"NoValid97FPLevelFound", "Tivoli Storage Productivity Center no da sport a DB2 9.7 fixpack 1 o fixpack 2.\n "
	                            + "Si est\u00E1 utilizando DB2 9.7, utilice DB2 9.7 sin un fixpack, que se env\u00EDa con Tivoli Storage Productivity Center. "},
	    {"LocalDBNotFound", "Error al obtener una lista de bases de datos en el sistema local.\n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}  \n\n"
	                            + "Si tiene planificado crear un nuevo esquema de base de datos en el sistema local, compruebe que "
	                            + "el ID de usuario y la contrase\u00F1a del administrador de la base de datos sean correctos.\n\n"
	                            + "Si tiene planificado crear un nuevo esquema de base de datos en un sistema remoto, puede omitir este mensaje."},
	    {"LocalDBSchmNotFound", "Error al obtener una lista de esquemas de base de datos en el sistema local.\n\n"
	                            + "\tSe ha recibido la excepci\u00F3n: {0}  \n\n"
	                            + "Si tiene planificado utilizar un esquema de base de datos existente en el sistema local, compruebe que "
	                            + "el ID de usuario y la contrase\u00F1a del administrador de la base de datos sean correctos.\n\n"
	                            + "Si tiene planificado utilizar un esquema de base de datos existente en un sistema remoto, puede omitir este mensaje."},
	    {"SummaryPanelErrorComp", "Se han producido errores al instalar los componentes siguientes."},

	    {"guidCheckError1", "Se ha encontrado el GUID 0xFFFFFFFFFFFFFFFFFFFFFFFFFF no v\u00E1lido. Desinstale GUID."},
	    {"guidCheckError2", "Error al leer el GUID. Consulte el registro de instalaci\u00F3n de GUID."},

	    {"StartingServer", "Iniciando el servidor..."},
	    {"StoppingServer", "Deteniendo el servidor..."},
	    {"AgentPasswordValidated", "Contrase\u00F1a del agente validada"},
	    {"AgentPassValidatedUsingLegacy", "Contrase\u00F1a del agente validada utilizando procedimiento heredado"},
	    {"AgentPassValidationFail", "Error de validaci\u00F3n de la contrase\u00F1a del agente."},
	    {"RMPassValidated", "Contrase\u00F1a del gestor de recursos validada"},
	    {"RMPassValidatedUsingLegacy", "Contrase\u00F1a del gestor de recursos validada utilizando procedimiento heredado"},
	    {"RMPassValidationFail", "Error de validaci\u00F3n de la contrase\u00F1a del gestor de recursos"},
	    {"CASValidationSuccess", "Contrase\u00F1a del agente com\u00FAn validada correctamente"},
	    {"CASValidationFail", "Error de validaci\u00F3n de la contrase\u00F1a del servicio del agente com\u00FAn"},
        {"CannotContactAM", "No se puede contactar con el gestor de agentes"},
	    {"WASLocatonMessage", "Para instalar correctamente el servidor de Device Manager, el directorio {0} no debe existir. Elimine el directorio y pulse \"Siguiente\" para continuar."},
	    {"WASProfileSuccess", "Se ha creado satisfactoriamente el perfil del servidor de Device Manager."},
	    {"WASProfileError", "WebSphere Application Server no ha podido crear el perfil del servidor de Device Manager."},
	    {"WASCreateProfile", "WebSphere Application Server est\u00E1 creando el perfil del servidor de Device Manager."},
	    {"NoDirPermTitle", "Sin permisos"},
	    {"NoDirPermission", "El usuario {0} no tiene permisos de lectura, escritura y ejecuci\u00F3n en el directorio {1}."},
	    {"InstallLocationNotEmpty", "La ubicaci\u00F3n {0} especificada para la nueva instalaci\u00F3n de {1} no est\u00E1 vac\u00EDa."},
	    
	    {"VerifyTSRMServiceExistence","Comprobando si el servicio \"{0}\" existe en el sistema..."},
	    {"TSRMsrvServiceNotDetected", "No se ha detectado que el servicio \"{0}\" est\u00e9 instalado en el sistema."},
	    {"TSRMsrvServiceExist", "El servicio \"{0}\" ya existe en el sistema."},
	    {"TSRMsrvServiceExist.Title", "Comprobaci\u00f3n de servicio"},
	    {"VerifyTSRMUserExistence","Comprobando si la cuenta de usuario {0} existe en el sistema..."},
	    {"TSRMsrvUserNotExist", "La cuenta de usuario \"{0}\" no existe en el sistema."},
	    {"TSRMsrvUserExist", "La cuenta de usuario \"{0}\" ya existe en el sistema."},
	    {"TSRMsrvUserExist.Title", "Comprobaci\u00f3n de usuario"},
	    {"SubagentLocation.Title", "Ubicaci\u00f3n del subagente"},
	    {"DB2IsNotRunning", "El gestor de base de datos de DB2 debe estar activo para continuar con el proceso de instalaci\u00f3n.\n\nAseg\u00FArese de que la instancia de DB2 est\u00E9 en ejecuci\u00F3n antes de continuar con la instalaci\u00f3n."},
	    {"DB2IsNotRunning.Title", "Proceso de DB2"},
	    {"DB2RemoteMustBeRunning", "El gestor de base de datos de DB2 remoto debe estar activo para ejecutar correctamente la instalaci\u00F3n del esquema de base de datos.\n\nAseg\u00FArese de que la instancia de DB2 remota est\u00E9 en ejecuci\u00F3n antes de continuar con el proceso de instalaci\u00f3n."},
	    {"DB2RunningVerifyFailed", "Se ha producido un error al intentar comprobar si el gestor de base de datos de DB2 est\u00E1 activo:\n\n {0}"},
	    {"DB2IsRunning", "El gestor de base de datos de DB2 est\u00E1 activo."},
	    {"ServerNotRunningAtUpgrade", "{0} instalado en la ubicaci\u00f3n {1} en el puerto {2} no est\u00E1 en ejecuci\u00f3n. \n\nInicie {0} para continuar con la actualizaci\u00f3n de {3}."},
	    {"ServerNotRunningAtUninstall", "{0} instalado en la ubicaci\u00f3n {1} en el puerto {2} no est\u00E1 en ejecuci\u00f3n. \n\nInicie {0} para continuar con la desinstalaci\u00f3n de {3}."},
	    {"DB2ProfileLinuxMissing", "Aseg\u00FArese de ejecutar db2profile antes de invocar el instalador.\nEjemplo: . ~db2inst1/sqllib/db2profile"},
	    {"DB2ProfileWinMissing", "Aseg\u00FArese de invocar el instalador en un entorno de DB2 correcto."},
	    {"StartVerifyDB2IsRunning", "Comprobando si DB2 est\u00E1 en ejecuci\u00F3n..."},
	    {"StartVerifyCAIsRunning", "Comprobando si {0} instalado en la ubicaci\u00f3n {1} en el puerto {2} est\u00E1 en ejecuci\u00f3n..."},
	    {"StartVerifyServerIsRunning", "Comprobando si {0} {1} est\u00E1 realizando la escucha en el puerto {2}..."},
	    {"ProcIsRunning", "{0} est\u00E1 en ejecuci\u00f3n."},
	    
	    {"NewInstallCleanUpAction", "Aseg\u00FArese de realizar una limpieza del sistema antes de iniciar la instalaci\u00f3n."},
	    {"fileAccess", "No se puede desinstalar el componente <b>{0}:</b><BR><b>Motivo:</b> El archivo {1} est\u00E1 en uso.<BR>Aseg\u00FArese de que el componente se haya cerrado y pulse Siguiente para continuar."},
	    {"fileAccess2", "No es posible actualizar el componente <b>{0}:</b><BR><b>Raz\u00f3n:</b> el archivo {1} est\u00E1 en uso.<BR>Aseg\u00FArese de que el componente se haya cerrado y pulse Siguiente para continuar."},
	    {"portCheck", "No se puede desinstalar el componente <b>{0}:</b><BR><b>Raz\u00f3n:</b> El puerto {1} est\u00E1 en uso.<BR>Aseg\u00FArese de que el componente se haya cerrado y pulse Siguiente para continuar."},
	    {"portCheck2", "No es posible actualizar el componente <b>{0}:</b><BR><b>Raz\u00f3n:</b> el puerto {1} est\u00E1 en uso.<BR>Aseg\u00FArese de que el componente se haya cerrado y pulse Siguiente para continuar."},
	    {"UninstallValidationCheck", "Tenga en cuenta que la comprobaci\u00f3n de la validaci\u00f3n de la desinstalaci\u00f3n puede tardar varios minutos tras pulsar Desinstalar."},
	    {"LibraryLoadFail", "Error al cargar las bibliotecas. La instalaci\u00F3n no puede continuar. Consulte el archivo de registro \"{0}\" para determinar la causa de este problema."},
	    {"LibraryLoadTitle", "Error al cargar la biblioteca"},
	    {"Error", "Error"},
	    {"NoAdminAuthTitle", "No tiene autoridad de administrador"},
	    {"NoAdminAuthority", "Debe tener privilegios de administraci\u00f3n para ejecutar la instalaci\u00f3n"},
	    {"NoLogOnSvcTitle", "No tiene la autoridad Iniciar sesi\u00f3n como servicio"},
	    {"NoLogOnAsService", "El usuario \"{0}\" no tiene asignados los derechos de usuario \"Iniciar sesi\u00f3n como servicio\"."},
	    
	    {"NoLicenseError", "Falta la licencia necesaria para instalar un servidor de Data Manager o de Device Manager. P\u00F3ngase en contacto con el soporte de IBM."},
	    {"UpgradeLicenseRestart", "Reinicie los servidores TPC de datos y dispositivos tras actualizar la licencia de TPC."},
	    {"clickNext", "Pulse Siguiente para continuar."},	
		{"GET_RMTHOSTLIST","Recuperando lista de agentes comunes desde el gestor de agentes."},
	    {"FAIL_GET_RMTHOSTLIST","No se ha podido obtener la lista de agentes comunes desde el gestor de agentes."},
	    {"SolarisNonGlobalZone", "No es posible instalar en una zona no global."},
	    {"SolarisGlobalZoneCheck", "Comprobaci\u00f3n de zonas de Solaris"},
	    {"SolarisZoneAdmException", "Se ha producido un error al ejecutar el mandato \"zoneadm\"."},
	    {"InvalidCharInUserIDError", "El nombre de usuario {0} no puede contener los siguientes caracteres especiales: {1}."},
	    {"InvalidCharInPasswdError", "La contrase\u00f1a {0} puede contener los siguientes caracteres especiales: {1}."},
	    {"NoTPCCompPlatformSupported", "La siguiente plataforma no est\u00E1 soportada por ninguno de la instalaci\u00f3n de componentes de {0}"},
	    {"CompNotPlatfSupported", "La plataforma de destino no est\u00E1 soportada por {0}"},
	    {"ContainerDirError", "El directorio {1} del contenedor {0} ya se est\u00E1 utilizando. Seleccione otro directorio."},
	    {"LogDirError", "El directorio de registro {0} ya se est\u00E1 utilizando. Seleccione otro directorio."},
	    {"ContainerDirErrorTyp", "El directorio del contenedor {0} est\u00E1 en uso. Limpie este directorio o elija otra ubicaci\u00F3n a trav\u00E9s de los pasos de la instalaci\u00F3n personalizada."},
	    {"DBSchmCreatePanel.InvalidBigDirSizeRangeError", "Especifique un tama\u00F1o que sea como m\u00EDnimo igual a o mayor que 350 MB para {0}."},
	    {"CAServiceExists", "El servicio {0} del agente com\u00FAn ya existe; limpie el registro o seleccione un nombre de servicio distinto mediante la instalaci\u00F3n personalizada pulsando el bot\u00F3n de informaci\u00F3n del servicio de Windows de la pantalla Selecci\u00F3n del agente com\u00FAn."},
	    {"CAServiceExistsSilent", "El servicio {0} del agente com\u00FAn ya existe; limpie el registro y vuelva a ejecutar la instalaci\u00F3n."},
	    {"CAServiceCheckTitle", "Comprobaci\u00F3n de servicio del agente com\u00FAn"},
	    {"InvalidCharsInPath", "Se han encontrado los caracteres no v\u00E1lidos \"{0}\" en la v\u00EDa de acceso de instalaci\u00F3n \"{1}\"."},
	    {"HostAuthError1", "No se ha podido validar la contrase\u00F1a de autenticaci\u00F3n. \n{0}"},
	    {"HostAuthError2", "No se ha podido validar la contrase\u00F1a de autenticaci\u00F3n. \nCompruebe que el servidor de Device Manager est\u00e9 en ejecuci\u00f3n."},
	    {"DriveError", "Formato incorrecto para la unidad de la base de datos. Ejemplo: \"C:\" "},
	    {"MasterImageUpgradeError", "No es posible actualizar utilizando la instalaci\u00f3n de la imagen maestra. Seleccione una opci\u00f3n de instalaci\u00f3n distinta."},
	    {"AMRegisterRequired", "Es necesario el registro del gestor de agentes. Compruebe que la opci\u00f3n Registro del gestor de agentes est\u00E1 configurada correctamente."},
	    {"", ""}, 
	    {"", ""}, 
	    {"", ""}, 
	    {"", ""}, 

	    {"ASTManagedLabel", "Almacenamiento autom\u00E1tico "},
		{"TempUserLabel", "Usuario temporal "},		
	    {"DBPathLabel", "Unidad de base de datos"},

	    {"AgentInstallandRAMDisabeldonIPv6Only", "La instalaci\u00F3n y el registro de agentes con el gestor de agentes se han inhabilitado porque TPC no ha detectado ninguna direcci\u00F3n IPv4."},
	    {"AgentInstallandRAMDisabeldonIPv6OnlyTitle", "Instalaci\u00F3n de agentes"},
	    {"SpecifyAHostNameOrAnIPv4Address", "No se da soporte al protocolo IPv6 para la comunicaci\u00F3n con el gestor de agentes. Especifique una direcci\u00F3n IPv4 o un nombre de host que se pueda resolver en una direcci\u00F3n IPv4."},
	    {"AgentInstallDisabeldonIPv6OnlyInterfaces", "Para la comunicaci\u00F3n de agentes, no hay ninguna direcci\u00F3n IPv4 adecuada. Aseg\u00FArese de que la interfaz de red relacionada con Nombre de servidor tiene configurada una direcci\u00F3n IPv4."},
	    {"WrongIPv6Format", "Formato IPv6 err\u00F3neo. Especifique una direcci\u00F3n IPv6 v\u00E1lida."},
	    {"IPv4CannotBeFound", "Los agentes necesitan una direcci\u00F3n IPv4 o un nombre de host que se puede resolver en una direcci\u00F3n IPv4. para comunicarse con servidores. No se puede determinar la direcci\u00F3n IPv4 correspondiente a la direcci\u00F3n IPv6 {0} especificada."},
	    {"IPv4CannotBeFound_2", "Los agentes necesitan una direcci\u00F3n IPv4 o un nombre de host que se puede resolver en una direcci\u00F3n IPv4. para comunicarse con servidores. No se puede determinar la direcci\u00F3n IPv4 correspondiente al nombre de host {0} especificado."},
	    {"DB2V9RequiredForIPv6OnlySystem", "{0} versi\u00F3n ({1}) se ha instalado en el sistema local. El producto requiere, en los sistemas s\u00F3lo IPv6, la versi\u00F3n {2} como m\u00ednimo para la instalaci\u00F3n del servidor de Data Manager, "
                            + "del servidor de Device Manager o para la creaci\u00F3n del esquema de base de datos.  \n\n"
                            + "En una Instalaci\u00F3n t\u00EDpica o personalizada que utiliza una base de datos local, compruebe que est\u00E9 "
                            + "instalada una versi\u00F3n admitida del software de base de datos. \n\n"
                            + "En una Instalaci\u00F3n personalizada que utiliza una base de datos remota, aseg\u00FArese de que cumpla los mismos requisitos."},
	    {"patchLocFound", "<b>El instalador ha encontrado las siguientes ubicaciones de los parches:</b><BR><BR>{0}\u00A1Nota! Las ubicaciones de los parches se eliminar\u00E1n durante el proceso de actualizaci\u00F3n.<br>Si esto no es aceptable, salga de la instalaci\u00F3n. Para continuar con el proceso de actualizaci\u00F3n, pulse Siguiente"},
	    {"IPv6FormatWithZoneInfoNotAccepted", "No se aceptan las direcciones IPv6 que tienen el formato <address>%<id_zona>. Especifique una direcci\u00F3n IPv6 sin identificaci\u00F3n de zona ni nombre de host."},
	    {"ServerNameforAgents", "Nombre de servidor para agentes"},
	    {"AnIPv4MustBeChosen", "La instalaci\u00F3n no puede continuar, a menos que se especifique una direcci\u00F3n IPv4 para la comunicaci\u00F3n de agente a servidor."},
	    {"AnIPv4MustBeChosen_silent","Rellene las variables varDataSrvNameForAgent y varDevSrvNameForAgent en el archivo de respuestas con uno de los valores especificados anteriormente."},	    
	    {"SocketExceptionConnectingToDataServer", "No se ha podido crear el socket de comunicaci\u00F3n a la direcci\u00F3n {0}, puerto {1} debido a la siguiente excepci\u00F3n:\n{2}.\nCompruebe que la informaci\u00F3n del nombre de servidor de Data Manager especificada sea correcta."},
	    {"SocketExceptionConnectingToDeviceServer", "No se ha podido crear el socket de comunicaci\u00F3n a la direcci\u00F3n {0}, puerto {1} debido a la siguiente excepci\u00F3n:\n{2}.\nCompruebe que la informaci\u00F3n del nombre de servidor de Device Manager especificada sea correcta."},
	    {"ServerDataAgentComunicationIPv4", "La comunicaci\u00F3n entre el servidor de Data Manager y los agentes de Data Manager s\u00F3lo se puede realizar mediante el protocolo IPv4. Se utilizar\u00E1 la direcci\u00F3n {0} en lugar de la direcci\u00F3n {1} especificada, que es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6."},
	    {"ServerFabricAgentComunicationIPv4", "La comunicaci\u00F3n entre el servidor de Device Manager y los agentes de Fabric Manager s\u00F3lo se puede realizar mediante el protocolo IPv4. Se utilizar\u00E1 la direcci\u00F3n {0} en lugar de la direcci\u00F3n {1} especificada, que es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6."},
	    {"ServerAgentsComunicationIPv4", "La comunicaci\u00F3n entre los servidores y los agentes s\u00F3lo se puede realizar mediante el protocolo IPv4. Se utilizar\u00E1 la direcci\u00F3n {0} en lugar de la direcci\u00F3n {1} especificada, que es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6."},	    
	    {"ServerAgentsComunicationIPv4_2", "La comunicaci\u00F3n entre los servidores y los agentes s\u00F3lo se puede realizar mediante el protocolo IPv4.\n"
	            +"El nombre de host especificado: {0} es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6.\n"
	            +"Seleccione una direcci\u00F3n IPv4 o un nombre de host de la lista que se pueda utilizar para la comunicaci\u00F3n entre los servidores y los agentes."},
	    {"ServerDataAgentComunicationIPv4_2", "La comunicaci\u00F3n entre el servidor de Data Manager y los agentes de Data Manager s\u00F3lo se puede realizar mediante el protocolo IPv4.\n"
	            +"El nombre de host especificado: {0} es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6.\n"
	            +"Seleccione una direcci\u00F3n IPv4 o un nombre de host de la lista que se pueda utilizar para la comunicaci\u00F3n entre el servidor y los agentes."},
	    {"ServerFabricAgentComunicationIPv4_2", "La comunicaci\u00F3n entre el servidor de Device Manager y los agentes de Fabric Manager s\u00F3lo se puede realizar mediante el protocolo IPv4.\n"
	            +"El nombre de host especificado: {0} es una direcci\u00F3n IPv6 o un nombre de host que se resuelve a una direcci\u00F3n IPv6.\n"
	            +"Seleccione una direcci\u00F3n IPv4 o un nombre de host de la lista que se pueda utilizar para la comunicaci\u00F3n entre el servidor y los agentes."},
	    
	  	
		{"InvalidDomainIDError", "No se ha encontrado la cuenta de dominio {0}." },

	    {"TIPNewInfoHdr", "Tivoli Integrated Portal (TIP)"},
	    {"TIPNewInfoDesc", "El TIP proporciona TPC con capacidad de autenticaci\u00F3n de inicio de sesi\u00F3n exclusivo, lanzar otras aplicaciones en contexto e informes para visualizarse desde Tivoli Common Reporting.  "
	    	                 + "Seleccione una instalaci\u00F3n de TIP existente que se usar\u00E1 con TPC o especifique el directorio donde TPC instalar\u00E1 el TIP."},
	    {"UseLocalTIP", "Volver a utilizar una instalaci\u00F3n de TIP existente"},
	    {"CreateLocalTIP", "Especifique la ubicaci\u00F3n para instalar el TIP"},
	    {"TIPUserIDLabel", "ID de administrador del TIP"},
	    {"ConfirmPasswordLabel", "Confirmar contrase\u00F1a"},
	    {"TIPSSOSelect", "El TPC se puede configurar para uno de los dos m\u00E9todos para autenticar el usuario, La opci\u00F3n predeterminada es autenticar el usuario respecto al sistema operativo local. Otra opci\u00F3n es autenticar el usuario respecto a un LDAP o un servicio de directorio de Active Directory existente. Seleccionar un servicio de directorio para la autenticaci\u00F3n es necesario para habilitar la capacidad de inicio de sesi\u00F3n exclusivo entre TPC y otros productos Tivoli. Seleccione el mecanismo de autenticaci\u00F3n deseado para ser utilizado para el TPC."},
	    {"UseLDAP", "LDAP / Active Directory" },
	    {"UseActiveDirectory", "Active Directory" },
	    {"UseNothing", "Autenticaci\u00F3n de sistema operativo" },
	    {"TIPInstallationLocation", "Ubicaci\u00F3n de instalaci\u00F3n del TIP" },
	    {"LDAPHdr", "Protocolo LDAP (Lightweight Directory Access Protocol)"},
	    {"LDAPServerInfoDesc", "Especifique la informaci\u00F3n de servidor LDAP necesaria para que el TPC utilice la autenticaci\u00F3n de LDAP.  "
	    	   	             + "Las opciones Nombre distinguido de enlace y Contrase\u00F1a de enlace son opcionales, si el servidor LDAP soporta los enlaces an\u00F3nimos y no es necesaria la creaci\u00F3n de usuarios o grupos del TIP."},
	    {"LDAPHostnameLabel", "Nombre de host del servidor LDAP" },
	    {"LDAPPortNumberLabel", "N\u00FAmero de puerto LDAP" },
	    {"LDAPSSLLabel", "SSL" },
	    {"LDAPOptionalLabel", "Lo siguiente es opcional, si est\u00E1n permitidos los enlaces an\u00F3nimos:" },
	    {"LDAPBindDNLabel", "Nombre distinguido de enlace" },
	    {"LDAPBindPWLabel", "Contrase\u00F1a de enlace" },	    
	    {"LDAPSERVERINFO", "Informaci\u00F3n de servidor LDAP" },
	    {"LDAP", "LDAP" },
	    {"LDAPIpPortError", "No se puede conectar con el servidor LDAP {0}, puerto {1}.  Verifique que el servidor y el puerto LDAP son correctos." },
	    {"LDAPBindError", "No se puede autenticar el nombre distinguido (DN) de enlace LDAP.  Verifique que el DN y la contrase\u00F1a de enlace son correctos." },
	    {"LDAPBindsRequired", "El servidor LDAP {0}, puerto {1} no permite los enlaces an\u00F3nimos.  Especifique los campos Nombre distinguido de enlace y Contrase\u00F1a de enlace." },
	    {"SpecifyOptionalError", "Puesto que se ha especificado {0}, escriba {1}." },
	    {"SpecifyError", "Especifique {0}." },
	    
	    {"LDAPUserGroupInfoDesc", "Especifique la informaci\u00F3n del grupo y usuario de LDAP necesaria para que el TPC utilice la autenticaci\u00F3n de LDAP." },
	    {"LDAPUserAttributeLabel", "Atributo para utilizar para los nombres de usuario" },
	    {"LDAPUserDNLabel", "Nombre distinguido relativo relativo para nombres de usuario" },
	    {"LDAPGroupAttributeLabel", "Atributo para utilizar para grupos" },	    
	    {"LDAPGroupDNLabel", "Nombre distinguido relativo para grupos" },
	    {"LDAPUSERGROUPINFO", "Informaci\u00F3n de usuario/grupo de LDAP" },
	    {"LDAPDNSyntaxError", "El nombre distinguido relativo (RDN) LDAP especificado, {0}, no tiene una sintaxis de DN v\u00E1lida.  Especifique un RDN con una sintaxis v\u00E1lida y vu\u00E9lvalo a intentar." },
	    {"LDAPDNSearchError", "El nombre distinguido relativo (RDN) de LDAP especificado, {0}, no se ha encontrado en el servidor LDAP.  Escriba un RDN existente y vu\u00E9lvalo a intentar." },
	    {"LDAPDNAttributeError", "El nombre distinguido relativo (RDN) de LDAP especificado, {0}, contiene un atributo no v\u00E1lido.  Corrija el atributo no v\u00E1lido y vu\u00E9lvalo a intentar." },
	    {"LDAPAttributeSearchError", "El atributo LDAP especificado, {0}, no se ha encontrado en el servidor LDAP bajo el nombre distinguido {1}.  Escriba un atributo LDAP existente y vu\u00E9lvalo a intentar." },

	    {"LDAPTPCAdminInfoDesc", "Especifique el usuario y el grupo administrador del TPC de LDAP que tendr\u00E1 los privilegios de administrador del TPC." },
	    {"LDAPTPCADMININFO", "Informaci\u00F3n del administrador del TPC de LDAP" },
	    {"LDAPTPCAdminUserLabel", "Nombre de usuario del administrador del TPC de LDAP" },
	    {"LDAPTPCAdminPWLabel", "Contrase\u00F1a del administrador del TPC de LDAP" },
	    {"LDAPTPCAdminGroupLabel", "Grupo administrador del TPC de LDAP" },
	    {"LDAPTPCAdminUserSearchError", "El nombre de usuario administrador del TPC de LDAP especificado, {0}, no se ha encontrado en el servidor LDAP bajo el nombre distinguido relativo {1}.  Escriba un id de usuario de LDAP existente y vu\u00E9lvalo a intentar." },
	    {"LDAPTPCAdminUserPWError" , "La contrase\u00F1a especificada para el nombre de usuario administrador del TPC de LDAP, {0}, no era v\u00E1lido.  Escriba la contrase\u00F1a correcta y vu\u00E9lvalo a intentar." },
	    {"LDAPTPCAdminGroupSearchError", "El grupo administrador del TPC de LDAP especificado, {0}, no se ha encontrado en el servidor LDAP bajo el nombre distinguido relativo {1}.  Escriba un grupo LDAP existente y vu\u00E9lvalo a intentar." },
	    {"LDAPTPCAdminUserGroupError", "El nombre de usuario de administrador del TPC de LDAP especificado, {0}, no es un miembro del grupo administrador del TPC de LDAP especificado, {1}.  Escriba una combinaci\u00F3n de nombre de usuario/grupo LDAP v\u00E1lido y vu\u00E9lvalo a intentar." },
	    
	    {"LDAPMultipleMatchingGroupsFoundError", "Se han encontrado varias entradas {0} bajo {1} que coinciden {2}. Ajuste la base de b\u00fasqueda o seleccione un ID de grupo que sea exclusivo. "},	    
	    {"LDAPMultipleMatchingUsersFoundError", "Se han encontrado varias entradas {0} bajo {1} que coinciden {2}. Ajuste la base de b\u00fasqueda o seleccione un ID de usuario que sea exclusivo. "},

	    {"TIPAdminUserIDLabel", "Nombre de usuario de administrador del TIP" },
	    {"TIPINFO", "Informaci\u00F3n del TIP" },
	    {"RMJRE", "Eliminando el jre ubicado en {0}." },
	    {"COPYJRE", "Copiando jre en {0}." },
	    {"TIPDirectoryError", "El TIP ya est\u00E1 instalado en el directorio seleccionado para la instalaci\u00F3n en una nueva versi\u00F3n del TIP. Seleccione otro directorio. "},
	    {"TIPDirFound", "El TIP se ha encontrado en el directorio seleccionado. Se actualizar\u00E1."},
	    {"TIPConfig", "Registrar informaci\u00F3n de lanzamiento con otras aplicaciones"},
	    {"TIPUnConfig", "Eliminar el registro de informaci\u00F3n de lanzamiento con otras aplicaciones"},
	    {"INCOMPLETE_INSTALLER", "Instalador incompleto"},
	    {"INCOMPLETE_INSTALLER_ERR",  "La imagen de instalaci\u00F3n es incompleta.  Aseg\u00FArese de que el disco 1 parte 2 se extrae en el mismo directorio que el disco 1 parte 1."},
	    {"INCOMPLETE_INSTALLER_ERR2",  "La imagen de instalaci\u00F3n es incompleta.  Aseg\u00FArese de que el disco 1 parte 3 se extrae en el mismo directorio que el disco 1 parte 1."},	    
	    {"PATH_TOO_LONG", "V\u00EDa de acceso demasiado larga"},
	    {"PATH_TOO_LONG_ERR", "La v\u00EDa de acceso en la que reside el instalador de Tivoli Storage Productivity Center (setup.exe/setup.sh) contiene m\u00E1s de 89 caracteres."},
	    {"TIP_CONFIG_SUCCESS", "La configuraci\u00F3n del TIP se ha completado"},
	    {"TIP_CONFIG_FAIL", "La configuraci\u00F3n del TIP ha fallado"},
	    {"TIP_CONFIG_OS_FAIL", "La configuraci\u00F3n del sistema operativo del TIP ha fallado"},
	    {"TIP_CONFIG_LDAP_FAIL", "La configuraci\u00F3n de LDAP del TIP ha fallado"},
	    {"TIP_CONFIG_LDAP_EXPORT_FAIL", "La exportaci\u00F3n de LDAP ha fallado"},
	    {"TIP_CONFIG_TPCWEBLAUNCH_WAR_FAIL", "El despliegue de TpcWebLaunch.war ha fallado"},	    
	    { "TIP_CONFIG_DS8000LAUNCH_WAR_FAIL", "El despliegue de DS8000Launch.war ha fallado"},
	    { "TIP_CONFIG_TPCUILAUNCH_WAR_FAIL", "El despliegue de TpcUiLaunch.war ha fallado"},
	    { "TIP_CONFIG_SSOSYNCHRONIZER_WAR_FAIL", "El despliegue de SsoSynchronizer.war ha fallado"}, 
	    {"TIP_CONFIG_SVCLAUNCH_WAR_FAIL", "El despliegue de SVCLaunch.war ha fallado"},	    
	    {"TIP_CONFIG_EXPORT_LTPA_KEY_FAIL", "La exportaci\u00F3n de la clave privada de LTPA ha fallado"},
	    {"TIP_CONFIG_STOP_WAS_FAIL", "La parada del servidor TIP ha fallado"},
	    {"TIP_CONFIG_START_WAS_FAIL", "El inicio del servidor TIP ha fallado"},
	    {"TIP_UNDEPLOY_SUCCESS", "La retirada del despliegue de TPC de TIP se ha completado"},
	    {"TIP_UNDEPLOY_FAIL", "La retirada del despliegue de TPC de TIP ha fallado"},
	    {"TIP_UNDEPLOY_TPCWEBLAUNCH_WAR_FAIL", "La retirada del despliegue de TpcWebLaunch.war ha fallado"},	    
	    {"TIP_UNDEPLOY_DS8000LAUNCH_WAR_FAIL", "La retirada del despliegue de DS8000Launch.war ha fallado"},
	    {"TIP_UNDEPLOY_TPCUILAUNCH_WAR_FAIL", "La retirada del despliegue de TpcUiLaunch.war ha fallado"},
	    {"TIP_UNDEPLOY_SSOSYNCHRONIZER_WAR_FAIL", "La retirada del despliegue de SsoSynchronizer.war ha fallado"},
	    {"TIP_UNDEPLOY_SVCLAUNCH_WAR_FAIL", "La retirada del despliegue de SVCLaunch.war ha fallado"},
	    {"TPC_CONFIG_SUCCESS", "La configuraci\u00F3n del TPC se ha completado"},
	    {"TPC_CONFIG_FAIL", "La configuraci\u00F3n del TPC ha fallado"},
        {"TPC_CONFIG_IMPORT_LTPA_KEY_FAIL", "La importaci\u00F3n de la clave privada de LTPA ha fallado"},	    
	    {"TPC_CONFIG_LDAP_FAIL", "La configuraci\u00F3n LDAP del TPC ha fallado"},
	    {"TPC_CONFIG_STOP_WAS_FAIL", "La parada del servidor TPC ha fallado"},
	    {"TPC_CONFIG_START_WAS_FAIL", "El inicio del servidor TPC ha fallado"},
	    {"TIP_PORT_SUCCESS", "Se ha completado la obtenci\u00F3n de los puertos del TIP"},
	    {"TIP_PORT_FAIL", "La obtenci\u00F3n de los puertos del TIP ha fallado"}, 
	    {"TIP_IMPORT_SUCCESS", "Se ha completado la importaci\u00F3n de la informaci\u00F3n del TIP"},
	    {"TIP_IMPORT_FAIL", "La importaci\u00F3n de la informaci\u00F3n del TIP ha fallado"}, 
	    { "TIPServerStatus_unknown", "Estado del servidor TIP desconocido"},
	    { "TIPServerStatus_insufficient_credentials", "El acceso se ha rechazado debido a credenciales vac\u00EDas o insuficientes." },
	    { "TIPServerStatus_Stopped", "Servidor TIP detenido. Reinicie el servidor TIP."},	   
	    { "ErrorValidateTIPStatus", "Estado del servidor TIP: error desconocido"}, 
	    { "TIPAuthMethod", "M\u00E9todo de autenticaci\u00F3n del TIP"},
	    { "TIPServerStatus", "Estado del servidor del TIP"},
	    { "ErrorValidateTIPAuthMethod", "No se puede validar el m\u00E9todo de autenticaci\u00F3n del TIP"}, 
	    { "InvalidTIPAuthMethod", "M\u00E9todo de autenticaci\u00F3n del TIP no soportado"},
	    { "UnknownTIPAuthMethod", "M\u00E9todo de autenticaci\u00F3n del TIP desconocido"},
	    { "InvalidInstallDirectory","Directorio de instalaci\u00F3n no v\u00E1lido"},
	    { "TIPLocation_notFound","El TIP no se encuentra en la ubicaci\u00F3n instalada"},
	    { "ErrSelected_UseLocalTIP","Se ha seleccionado no instalar el TIP nuevo, pero no se ha encontrado el TIP en el sistema local."},
	    { "ErrTIPSelectedDir","TIP no se ha encontrado en el directorio seleccionado. Seleccione una instalaci\u00F3n nueva o compruebe la ubicaci\u00F3n del TIP"},
	    { "ErrTPCRUninst","La desinstalaci\u00F3n de TPC-R ha fallado"},
		{"NativeAgentWarning", "<b>AVISO:</b><br><br>El agente de recursos de almacenamiento en la ubicaci\u00f3n<b>{0}</b> se migrar\u00e1 a un agente de datos. <blockquote>La ubicaci\u00f3n CA: <b>{1}</b><br>Ubicaci\u00f3n de TPC: <b>{2}</b></blockquote><b><br>Atenci\u00f3n:</b> El directorio del agente de recursos de almacenamiento <b>{3}</b> se puede suprimir durante la migraci\u00f3n. <br><br>Si esto no es aceptable, deseleccione el componente del agente de datos o salga de la instalaci\u00f3n."},
		{"FileSystem", "espacio total por sistema de archivos:"},
		{"SetWebProp", "Estableciendo propiedades del contenedor web... "},
		{"SetWebFail", "El establecimiento de las propiedades del contenedor web ha fallado."},
		{"SetWebSucc", "El establecimiento de la propiedades del contenedor web ha tenido \u00E9xito."},
		{"SetThreadProp", "Estableciendo los atributo de la agrupaci\u00F3n de hebras..."},
		{"SetThreadFail", "El establecimiento de los atributos de la agrupaci\u00F3n de hebras ha fallado."},
		{"SetThreadSucc", "El establecimiento de los atributos de la agrupaci\u00F3n de hebras ha tenido \u00E9xito."},
		{"NAPortNotAvailable", "El puerto {0} est\u00E1 siendo utilizando por un agente de recursos de almacenamiento."},
		{"UserCreateTitle", "Creaci\u00F3n de usuario"},
		{"UserCreateWarning", "Aviso: el usuario {0} se crear\u00E1 con las capacidades administrativas."},
		{"FileSystemSpace", "<LI>AVISO:{0} la partici\u00F3n no tiene suficiente espacio para instalar los elementos seleccionados. Ser\u00edan necesarios {1} MB de espacio adicional para instalar los elementos seleccionados.<BR></LI>"},
		{"FileSystemSpaceTitle", "Se generaron los avisos siguientes: <BR><UL>"},
		{"DBInstallError", "La actualizaci\u00F3n del esquema ha fallado y el instalador no ha podido guardar la informaci\u00F3n obligatoria necesaria para reanudar la actualizaci\u00F3n. \nP\u00f3ngase en contacto con el soporte al cliente para completar la actualizaci\u00F3n. \nC\u00f3digo de error = {0}"},
		{"DBInstallErrorRerun", "La actualizaci\u00F3n del esquema ha fallado.\nLa \u00faltima sentencia SQL correcta se ha guardado de forma que la actualizaci\u00F3n se puede reanudar despu\u00e9s de que se haya solucionado el motivo principal de la anomal\u00eda. \nSi no puede resolver el problema, p\u00f3ngase en contacto con el equipo de soporte al cliente. C\u00f3digo de error = {0}"},
		{"silentTPCServerErr", "Ya no se da soporte a la instalaci\u00f3n y desinstalaci\u00f3n silenciosas de los servidores TPC."},
		{"ErrUpgradeFabric", "Ya no se proporciona la licencia de Fabric. Obtenga una licencia adecuada y reinicie la actualizaci\u00f3n. "	},	
		{"ExistingTIPInstalls", "Instalaciones de TIP existentes: "},
	    {"NotEnoughMainMemoryTitle", "ERROR: no hay suficiente memoria "},
	    {"NotEnoughMainMemory", "ERROR: el tama\u00F1o de memoria est\u00E1 por debajo de los requisitos m\u00EDnimos del sistema de {0} GB. "},
	    {"LowMainMemoryTitle", "AVISO: el tama\u00F1o de memoria es bajo"},
	    {"LowMainMemory", "AVISO: se necesitan 8 GB de RAM. Si tiene entre 4 y 8 GB de RAM, no puede ejecutar Tivoli Storage Productivity Center y Tivoli Storage Productivity Center for Replication a la vez. Consulte la gu\u00eda de instalaci\u00f3n para obtener m\u00e1s detalles."},
	    {"InvalidField", "Campo no v\u00E1lido"},
	    {"FillAllFields", "Rellene todos los campos."},
	    {"ConnectionError", "Error de conexi\u00F3n"},
	    {"VerifyServerInfo", "Aseg\u00farese de que {0} est\u00E1 en funcionamiento y se ha configurado correctamente."},
	    
	    {"CompAMRegistration", "Registro del gestor de agentes"},
		{"BrocadeAPI1", "Aviso: el Descubrimiento de Brocade avanzado se ha configurado para Fabric {0} pero no se ha configurado CIMOM para este entramado.\n"
						+ "El uso de Descubrimiento de Brocade avanzado se est\u00E1 eliminando con la versi\u00F3n a la que va a actualizar.\n"
						+ "Se eliminar\u00E1n los datos de agrupaci\u00F3n en zonas de este entramado de la base de datos de IBM Tivoli Storage Productivity Center durante la actualizaci\u00F3n.\n\n"
						+ "Si el entramado tiene conmutadores m\u00E1s antiguos con firmware inferior a 5.3.0, para no perder permanentemente los datos de agrupaci\u00F3n en zonas de la base de datos de IBM Tivoli \n"
						+ "Storage Productivity Center para este entramado, se recomienda no actualizar hasta disponer de un conmutador en este entramado \n"
						+ "que pueda actualizarse al nivel de firmware 5.3.0 o superior.\n\n"
						+ "Si el entramado tiene conmutadores con firmware 5.3.0 o superior, una vez finalizada la actualizaci\u00F3n, deber\u00E1 configurar un agente SMI de Brocade \n"
						+ "para este entramado. El agente SMI de Brocade puede descargarse del siguiente sitio web: \n"
						+ "http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n"
						+ "Este mensaje y otras instrucciones est\u00E1n registrados en {1}. \u00BFDesea continuar con la actualizaci\u00F3n?"
						},	     
		{"BrocadeAPI2", "Aviso: el Descubrimiento de Brocade avanzado se ha configurado para los entramados {0} pero no se ha configurado CIMOM para estos entramados.\n"
						+ "El uso de Descubrimiento de Brocade avanzado se est\u00E1 eliminando con la versi\u00F3n a la que va a actualizar.\n"
						+ "Se eliminar\u00E1n los datos de agrupaci\u00F3n en zonas de estos entramados de la base de datos de IBM Tivoli Storage Productivity Center durante la actualizaci\u00F3n.\n\n"
						+ "Si los entramados tienen conmutadores m\u00E1s antiguos con firmware inferior a 5.3.0, para no perder permanentemente los datos de agrupaci\u00F3n en zonas de la base de datos de IBM Tivoli \n"
						+ "Storage Productivity Center para estos entramados, se recomienda no actualizar hasta disponer de un conmutador en estos entramados \n"
						+ "que pueda actualizarse al nivel de firmware 5.3.0 o superior.\n\n"
						+ "Si los entramados tienen conmutadores con firmware 5.3.0 o superior, una vez finalizada la actualizaci\u00F3n, deber\u00E1 configurar un agente SMI de Brocade \n"
						+ "para estos entramados. El agente SMI de Brocade puede descargarse del siguiente sitio web: \n"
						+ "http://www.brocade.com/services-support/drivers-downloads/smi-agent/application_matrix.page\n"
						+ "Este mensaje y otras instrucciones est\u00E1n registrados en {1}. \u00BFDesea continuar con la actualizaci\u00F3n?"},
		{"BrocadeAPIlog", "Consulte la publicaci\u00F3n Brocade SMI Agent Installation Guide para obtener instrucciones de instalaci\u00F3n y configuraci\u00F3n del agente SMI de Brocade.  "
				     + "Una vez instalado y configurado el agente SMI de Brocade, debe agregar el agente SMI a IBM Tivoli Storage Productivity Center.  "
				     + "A continuaci\u00F3n, ejecute un trabajo de descubrimiento de CIMOM y despu\u00E9s un trabajo de sondeo de entramado.  Para ello, en la vista en \u00E1rbol de la GUI de IBM Tivoli Storage Productivity Center, a la izquierda, vaya a 'Servicios administrativos' -> 'Or\u00EDgenes de datos' -> 'Agentes CIMOM'.  Utilice el panel de la derecha para agregar el agente SMI de Brocade.  Presione el bot\u00F3n 'Agregar CIMOM' para especificar el host, el puerto y las credenciales del agente SMI de Brocade.  Use '/interop' en 'Espacio de nombres de interoperatividad'. "
				     + "Despu\u00E9s de agregar el agente SMI de Brocade, vaya a 'IBM Tivoli Storage Productivity Center' -> 'Programa de utilidad de configuraci\u00F3n'.  En el panel de la derecha, seleccione la ficha 'Fabric Manager'.  Consulte la secci\u00f3n 'Descubrimiento de CIMOM' para ver informaci\u00F3n sobre c\u00F3mo ejecutar un trabajo de descubrimiento de CIMOM.  Consulte la secci\u00f3n 'Sondeos de entramado' para obtener informaci\u00F3n sobre c\u00F3mo ejecutar un sondeo de entramado."},
		{"BrocadeAPITitle", "Uso de la API de Brocade"},
		{"SRAInfo", "Informaci\u00F3n del agente de recursos de almacenamiento"},
		{"Daemon", "Daemon"},
		{"RXACert", "Certificado"},
		{"RXA", "RXA"},
		{"RXACertPP", "Frase secreta"},
		{"SRAInfoDesc", "Especifique la informaci\u00F3n que utilizar\u00E1 el producto para instalar el agente de recursos de almacenamiento."},
		{"RXAInfoNeeded", "El agente de recursos de almacenamiento RXA necesita ID de usuario y contrase\u00F1a o ID de usuario, ubicaci\u00F3n del archivo de certificado y frase secreta."},
		{"RXAAdminRegErr","El usuario no tiene los privilegios de administrador para acceder al registro remoto o al gestor de control de servicios."},
		{"RXAAdminErr", "El usuario {0} no tiene los privilegios de administrador."},
		{"RXAInvalidPass", "La autenticaci\u00f3n ha fallado debido a un id/contrase\u00f1a o privilegios de administraci\u00f3n/acceso no v\u00e1lidos."},
		{"RXAAuthFailed", "Error de autenticaci\u00f3n de RXA. Compruebe el ID, contrase\u00f1a, certificado y frase secreta."},
		{"AuthErrorTitle","Error de autenticaci\u00f3n"},
		{"UserDoesNotExit", "El usuario {0} no existe."},
		{"RXAPortMissing", "La instalaci\u00f3n del agente de daemon SRA necesita un puerto"},
		{"RXACertNotFound", "No se ha encontrado el archivo de certificado {0}."},
		{"CASAgentNotSupported", "Los agentes de Fabric y Data de TPC ya no se admiten."},
		{"eTPC_Installer_Error", "La instalaci\u00f3n de la edici\u00f3n incorporada de Tivoli Storage Productivity Center s\u00f3lo se admite en modalidad silenciosa."},
		{"Windows7Found", "Plataforma no admitida"},
	    {"Windows7Msg", "TPC no se puede instalar en Windows 7.  S\u00F3lo se puede ejecutar la GUI de TPC a trav\u00E9s de Java Web Start en Windows 7.\n"
	                    + "Consulte la gu\u00EDa de instalaci\u00F3n para obtener una lista de las plataformas admitidas."},
	    {"SRAAgentSvc", "Servicio del agente de recursos de almacenamiento"},
	    {"SRASvcInfoHdr", "Informaci\u00F3n del servicio del agente de recursos de almacenamiento"},
	    {"SRASvcLogonInfo", "Informaci\u00F3n de la cuenta de inicio de sesi\u00F3n del agente de recursos de almacenamiento"},
	    {"SRASvcUseLocalSystem", "Usar cuenta de Sistema local"},
	    {"SRASvcUseExistingAccount", "Usar cuenta de usuario existente"},
	    {"SRASvcCreateNewAccount", "Crear cuenta local nueva"},
	    {"PasswordConfirm","Confirmaci\u00f3n de la contrase\u00f1a"},
	    {"PasswordMatchErr", "Las contrase\u00f1as de los campos Contrase\u00f1a y Confirmaci\u00f3n de la contrase\u00f1a no coinciden."},
	    {"shutDownOSAgentReg", "Concluya \"Monitoring Agent for Windows OS\" antes de continuar."},
	    {"NAPIMigrationHdr", "Herramienta de migraci\u00f3n de credenciales del subsistema de almacenamiento"},
	    {"NAPIMigrationDesc", "En la versi\u00f3n 4.2 y posterior, se ha cambiado c\u00f3mo se comunica TPC con "
	                            + "los subsistemas de almacenamiento IBM DS8000, SVC y XIV. En lugar de comunicarse con los agentes basados en "
	                            + "SMI-S, TPC se comunica directamente con la interfaz nativa del propio dispositivo.  Para que TPC se pueda "
	                            + "comunicar con las interfaces nuevas, debe ejecutar la herramienta de migraci\u00f3n. Si no ejecuta la herramienta "
	                            + "de migraci\u00f3n durante la actualizaci\u00f3n de TPC, puede ejecutar la herramienta una vez finalizada la "
	                            + "actualizaci\u00f3n desde la GUI de TPC. Si no lo hiciera, no se podr\u00eda acceder a los dispositivos DS8000, "
	                            + "SVC y XIV existentes desde TPC."},
	    {"NAPIMigrationSelect", "Ejecutar la herramienta de migraci\u00f3n de credenciales del subsistema de almacenamiento"},
	    
	    {"TPCEInstall.EESYS2NotFound","Salida de instalaci\u00f3n: el directorio no est\u00e1 vac\u00edo. eTPC no se puede instalar en este directorio. \n "
	                            + "Esto puede ocurrir si intenta instalar eTPC cuando TPC ya est\u00e1 instalado en el sistema, lo cual no es aceptable."},
	    {"TPCEInstall.WrongLicense","Salida de instalaci\u00f3n: se ha encontrado un archivo de licencia no v\u00e1lido en la ubicaci\u00f3n de la instalaci\u00f3n."},
	    {"TPCEInstall.FreshInstall","Instalaci\u00f3n de TPC nueva: la ubicaci\u00f3n de instalaci\u00f3n de TPC est\u00e1 vac\u00eda"},
	    {"TPCEInstall.Upgrade","Se ha encontrado el archivo sys2 de TPCEE: se trata de una actualizaci\u00f3n de eTPC"},
	    {"TPCEInstall.LDAPpwd","No se puede descifrar la contrase\u00f1a "},
	    {"TPCEInstall.TPCNotFound", "No se ha encontrado la ubicaci\u00f3n de la instalaci\u00f3n de TPC en: "},
	    {"TPCEInstall.TPCinstalled", "Se ha encontrado TPC instalado en: "},
	    {"TPCEInstall.InvalidPort", "Puerto no v\u00E1lido {0} para {1}"},
	    {"Silent.ParamsNotValid", "Salida de instalaci\u00f3n: los par\u00e1metros no son v\u00e1lidos."},
	    {"Silent.ISMPvar", "No se puede acceder a las variables de InstallShield: "},
	    {"Silent.InstallStatus", "No se puede guardar el estado de la instalaci\u00f3n: el estado de la instalaci\u00f3n es "},
		{"CASUninstallWarn", "El agente de datos o entramado se ha migrado a un agente de recursos de almacenamiento. Durante la desinstalaci\u00f3n, podr\u00EDa aparecer un mensaje de error que indique que ha fallado la desinstalaci\u00F3n del agente de datos o de entramado. Ignore el mensaje y pulse Aceptar. "},
	    {"WindowsServiceBtn", "Informaci\u00F3n del servicio de Windows"},
	    {"IMPROPER_INSTALL_IMAGE", "IMAGEN DE INSTALACI\u00D3N INCORRECTA"},
	    {"IMPROPER_INSTALL_IMAGE_ERR", "Imagen de instalaci\u00F3n incorrecta. La mayor\u00EDa de las veces est\u00E1 causado por el archivo de cinta integrado AIX, utilice un archivo de cinta GNU para extraer los archivos de archivo de tinta TPC."},
		
	};

	//****************************************************************************
	//Returns the mapping table of resource keys to localized strings.
	//****************************************************************************
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself rather than a copy. ListResourceBundle reads it
		// only when it first builds its lookup map, so changes made to the array after that first
		// lookup do not appear in later lookups through this bundle.
		return contents;
	}
	
}
