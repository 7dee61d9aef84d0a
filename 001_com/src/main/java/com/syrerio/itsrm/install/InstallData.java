/*
 * Only public static fields, all with Java's default values except install, which starts true;
 * each step reads what earlier steps in the same JVM last wrote, so a field must be set before any
 * step that uses it runs.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.Db.agent.sybase.SybaseDevice;

import java.util.Properties;

/**
 * The state an install, upgrade or uninstall run shares between its steps (set by the wizard
 * or by SilentDatabaseInstall from its parameters).
 */
public class InstallData {

    // what is done
    public static boolean install = true;
    public static boolean maint;
    public static boolean forced;
    public static boolean silent;
    public static boolean doTracing;
    public static boolean copyUninstaller;
    public static boolean uninstallRepository;
    public static boolean runCleanup;
    /** The component installed (16: the repository). */
    public static int component;

    // where
    public static String localHost;
    /**
     * CopyTSRM copies into "_uninst" under this directory; while it is null, new File(null,
     * "_uninst") resolves against the working directory instead.
     */
    public static String installDirectory;
    public static String javaExe;
    public static long bytesLogicalInstall;
    public static long bytesPhysicalInstall;
    public static String logFile;
    public static int logSize;
    public static String logFileName;

    // installed products
    public static Installation installation;
    /**
     * queryJARs fills tiServer and tiGUI from this installation's tiHome; either stays null when
     * its version file is missing or unreadable.
     */
    public static Installation GUIInstallation;
    /**
     * Its tiAgent stays null until readVersionDotTxt runs, which needs tiHome set first.
     */
    public static AgentInstallation agentInstallation;

    // the repository database
    public static RepositoryConnection repositoryConnection;
    public static String[] jdbcDrivers;
    public static String repositoryDriver;
    public static String repositoryURL;
    public static Properties connectProperties;
    public static String serverUser;
    public static String tpcUser;
    public static String tpcPassWord;
    public static String databaseTablespace;
    public static String normalTableSpace;
    public static String normalFile;
    public static FoundUDBDatabase udbDB;
    public static String udbSchema;
    public static String udbInstance;
    public static String udbPath;
    public static String udbNormalContainerClause;
    public static SybaseDevice[] deviceArray;
    public static SybaseDevice[] selectedDeviceArray;
}
