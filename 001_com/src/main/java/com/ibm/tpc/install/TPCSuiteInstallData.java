/*
 * Keeps installer state as public static fields that any class in the JVM can read and write. It
 * defines component index constants with display names at the matching array positions, minimum
 * version strings, and per-component flags for what is installed, upgradable or uninstallable and
 * what is chosen for install, upgrade or uninstall. It also holds install locations and versions,
 * database and old CA details, database role group names, enable flags and error text. Apart from
 * the static initializer, the class itself writes none of these fields. Most flags start false and
 * most strings start null, while bAgentManagerEnabled and ipv4Enabled start true.
 */
package com.ibm.tpc.install;

import java.io.File;

/**
 * Every member is static, so the class works as a single global store whose values last as long as
 * the class stays loaded.
 */
public class TPCSuiteInstallData {
    /**
     * The component indices 0 to 10 match positions in tpcProducts, so tpcProducts[DEV_AGT] is
     * "Fabric Agent" and tpcProducts[SRA] is "Storage Resource Agent".
     */
    public static final int DATA_SRV = 0;

    public static final int DATA_AGT = 1;

    public static final int DEV_SRV = 2;

    public static final int DEV_AGT = 3;

    public static final int GUI = 4;

    public static final int CLI = 5;

    public static final int DB_SCHEMA = 6;

    public static final int LICENSES = 7;

    public static final int TIP = 8;

    public static final int TPCR = 9;

    public static final int SRA = 10;

    /**
     * Eleven names, one per index 0 to 10. Their order must stay in step with the index constants
     * above.
     */
    public static String[] tpcProducts = { "Data Server", "Data Agent",
            "Device Server", "Fabric Agent", "GUI", "CLI", "DB Schema",
            "TPC Licenses", "TIP", "Replication Server",
            "Storage Resource Agent" };

    /**
     * The version strings are plain text and are not final, so other code can replace them;
     * nothing in this class compares them.
     */
    public static String TPC_2X_MIN_VERSION = "2.1.0";

    public static String TPC_3X_MIN_VERSION = "3.1.0.0";

    public static String TPC_4X_MIN_VERSION = "4.1.0.0";

    public static String DB_MIN_VERSION = "8.2.7a";
    
    public static String SCHM_MIN_VERSION = "3.1.0";

    public static final String SRM_SRV = "server";

    public static final String SRM_AGT = "agent";

    public static final String SRM_GUI = "gui";

    public static final String LOCAL_HOST = "localhost";

    /**
     * Detection flags start false, and nothing in this class sets them.
     */
    public static boolean bDataAgtInstalled = false;

    public static boolean bDataSrvInstalled = false;

    public static boolean bDevAgtInstalled = false;

    public static boolean bDevSrvInstalled = false;

    public static boolean bGUIInstalled = false;

    public static boolean bCLIInstalled = false;

    public static boolean bDBSchemaInstalled = false;

    public static boolean bLicensesInstalled = false;
    
    public static boolean bTIPInstalled = false;

    public static boolean bTPCRInstalled = false;

    public static boolean bSRAInstalled = false;

    /**
     * Flags for older releases exist only for some components: 2.x for the data server and GUI,
     * and 3.x for the data server, device server, GUI, CLI and schema.
     */
    public static boolean bDataSrv2XInstalled = false;

    public static boolean bGUI2XInstalled = false;

    public static boolean bDataSrv3XInstalled = false;

    public static boolean bDevSrv3XInstalled = false;

    public static boolean bGUI3XInstalled = false;

    public static boolean bCLI3XInstalled = false;

    public static boolean bDBSchema3XInstalled = false;

    /**
     * There is no upgradable flag for TPCR, and the TIP one is spelled btipUpgradable.
     */
    public static boolean bDataAgtUpgradable = false;

    public static boolean bDataSrvUpgradable = false;

    public static boolean bDevAgtUpgradable = false;

    public static boolean bDevSrvUpgradable = false;

    public static boolean bGUIUpgradable = false;

    public static boolean bCLIUpgradable = false;

    public static boolean bDBSchemaUpgradable = false;

    public static boolean bLicensesUpgradable = false;

    public static boolean btipUpgradable = false; 

    public static boolean bSRAUpgradable = false;

    /**
     * One uninstallable flag for each component index, DATA_AGT through SRA.
     */
    public static boolean bDataAgtUninstallable = false;

    public static boolean bDataSrvUninstallable = false;

    public static boolean bDevAgtUninstallable = false;

    public static boolean bDevSrvUninstallable = false;

    public static boolean bGUIUninstallable = false;

    public static boolean bCLIUninstallable = false;

    public static boolean bDBSchemaUninstallable = false;

    public static boolean bLicensesUninstallable = false;

    public static boolean bTIPUninstallable = false;    

    public static boolean bTPCRUninstallable = false;

    public static boolean bSRAUninstallable = false;

    /**
     * Besides the eleven components, the install requests include remote data and device agents
     * and a common agent.
     */
    public static boolean bInstallDataAgt = false;

    public static boolean bInstallDataSrv = false;

    public static boolean bInstallDevAgt = false;

    public static boolean bInstallDevSrv = false;

    public static boolean bInstallGUI = false;

    public static boolean bInstallCLI = false;

    public static boolean bInstallDBSchema = false;

    public static boolean bInstallLicenses = false;

    public static boolean bInstallRmtDataAgt = false;

    public static boolean bInstallRmtDevAgt = false;

    public static boolean bInstallCmnAgt = false;

    public static boolean bInstallTIP = false;

    public static boolean bInstallTPCR = false;

    public static boolean bInstallSRA = false;

    /**
     * The upgrade requests have no TIP or TPCR flag, but they do have remote-agent flags and a
     * separate bUpgradeNonISMPSRA flag.
     */
    public static boolean bUpgradeDataAgt = false;

    public static boolean bUpgradeDataSrv = false;

    public static boolean bUpgradeDevAgt = false;

    public static boolean bUpgradeDevSrv = false;

    public static boolean bUpgradeGUI = false;

    public static boolean bUpgradeCLI = false;

    public static boolean bUpgradeDBSchema = false;

    public static boolean bUpgradeLicenses = false;

    public static boolean bUpgradeRmtDataAgt = false;

    public static boolean bUpgradeRmtDevAgt = false;

    public static boolean bUpgradeSRA = false;

    public static boolean bUpgradeNonISMPSRA = false;

    /**
     * One uninstall request for each component index.
     */
    public static boolean bUninstallDataAgt = false;

    public static boolean bUninstallDataSrv = false;

    public static boolean bUninstallDevAgt = false;

    public static boolean bUninstallDevSrv = false;

    public static boolean bUninstallGUI = false;

    public static boolean bUninstallCLI = false;

    public static boolean bUninstallDBSchema = false;

    public static boolean bUninstallLicenses = false;

    public static boolean bUninstallTIP = false;

    public static boolean bUninstallTPCR = false;

    public static boolean bUninstallSRA = false;

    public static boolean bCmnCARegPW = false;

    public static boolean bCmnCASvcIDPW = false;

    public static boolean bCmnDBAdmIDPW = false;

    public static boolean bCmnDBUsrIDPW = false;

    public static boolean bCmnHostAuthPW = false;

    public static boolean bCmnNASFilerIDPW = false;

    public static boolean bCmnRMRegIDPW = false;

    public static boolean bCmnWSAdmIDPW = false;

    /**
     * Ten group update flags, which pair with the ten sDB group name strings further down.
     */
    public static boolean bUpdateTPCSUGrp = false;

    public static boolean bUpdateTPCAdmGrp = false;

    public static boolean bUpdateDataAdmGrp = false;

    public static boolean bUpdateDataOpGrp = false;

    public static boolean bUpdateDiskAdmGrp = false;

    public static boolean bUpdateDiskOpGrp = false;

    public static boolean bUpdateFabricAdmGrp = false;

    public static boolean bUpdateFabricOpGrp = false;

    public static boolean bUpdateTapeAdmGrp = false;

    public static boolean bUpdateTapeOpGrp = false;

    /**
     * Install folders, one per component, null until assigned.
     */
    public static String dataAgtInstallLoc = null;

    public static String dataSrvInstallLoc = null;

    public static String devAgtInstallLoc = null;

    public static String devSrvInstallLoc = null;

    public static String guiInstallLoc = null;

    public static String cliInstallLoc = null;

    public static String dbSchmInstallLoc = null;

    public static String licensesInstallLoc = null;
    
    public static String tipInstallLoc = null;

    public static String tpcrInstallLoc = null;

    public static String sraInstallLoc = null;

    /**
     * Installed version strings, null until assigned.
     */
    public static String dataAgtInstallVer = null;

    public static String dataSrvInstallVer = null;

    public static String devAgtInstallVer = null;

    public static String devSrvInstallVer = null;

    public static String guiInstallVer = null;

    public static String cliInstallVer = null;

    public static String dbSchmInstallVer = null;

    public static String licensesInstallVer = null;

    public static String tipInstallVer = null;

    public static String tpcrInstallVer = null;

    public static String sraInstallVer = null;

    public static String tpcInstallerVersion = null;

    public static String caInstallerVersion = null;

    /**
     * Starts null, unlike DB_MIN_VERSION above, which has a fixed value.
     */
    public static String db2MinVersion = null;

    public static String db2MinVersion9 = null;

    public static String db2InstalledVersion = null;

    public static boolean bMinDB2Installed = false;

    public static boolean bLocalDBFound = false;

    public static boolean bDwnlvlDBFound = false;

    public static String sOldCAInstallLoc = null;

    public static String sOldCAPort = null;

    public static String sOldCAVersion = null;

    public static boolean bGetSecRoles = false;

    public static boolean bResetFirstTime = false;

    /**
     * Two-dimensional and null until assigned, so code that reads it must handle null.
     */
    public static String[][] stSecRoles = null;
    
    /**
     * One of the two flags that start true.
     */
    public static boolean bAgentManagerEnabled = true;
    
    public static boolean ipv4Enabled = true;

    /**
     * Starts false; the static block below may turn it on.
     */
    public static boolean bEnableCasIpv6Install = false;    

    // a marker file in the user's home directory enables the IPv6 install
    static{
        // Built from the user.home and file.separator system properties when the class loads. Only
        // the file's existence is tested, and only once, so creating the marker later in the same
        // JVM has no effect.
        String mFileName = System.getProperty("user.home") + System.getProperty("file.separator") + "TPCEnableCasIpv6Install";
        File f = new File(mFileName);
        if( f.exists() ){
            bEnableCasIpv6Install = true;
        }
    }
    
    /* Database names of the TPC role groups */
    public static String sDBTPCSUGrp = null;

    public static String sDBTPCAdmGrp = null;

    public static String sDBDataAdmGrp = null;

    public static String sDBDataOpGrp = null;

    public static String sDBDiskAdmGrp = null;

    public static String sDBDiskOpGrp = null;

    public static String sDBFabricAdmGrp = null;

    public static String sDBFabricOpGrp = null;

    public static String sDBTapeAdmGrp = null;

    public static String sDBTapeOpGrp = null;

    /**
     * Enable flags for the component choices, plus bCD1InstallImage and the SRA agent flag; all
     * start false.
     */
    public static boolean bEnableDBSchema = false;

    public static boolean bEnableDataAgt = false;

    public static boolean bEnableDataSrv = false;

    public static boolean bEnableDevAgt = false;

    public static boolean bEnableDevSrv = false;

    public static boolean bEnableGUI = false;

    public static boolean bEnableCLI = false;

    public static boolean bEnableRmtDataAgt = false;

    public static boolean bEnableRmtDevAgt = false;

    public static boolean bCD1InstallImage = false;

    public static boolean bEnableSRAAgt = false;
    
    /**
     * Error title and message text, both null until assigned.
     */
    public static String sErrTitle = null;

    public static String sErrMsg = null;
}
