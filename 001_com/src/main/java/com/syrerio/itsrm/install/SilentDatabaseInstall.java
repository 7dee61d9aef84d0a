/*
 * Creates, upgrades or removes the product repository database from the command line, and offers a
 * small test API over a pooled connection. main reads "-name value" pairs, analyzeParameters
 * accepts only the db2 type, and doSetup and doConfiguration fill the shared InstallData statics
 * and run a platform script that creates or drops the DB2 database with tuned settings. doInstall
 * and doUpgrade then run DBA SQL templates and stream ordered .sql files statement by statement,
 * while doUninstall drops the database or its objects. Most steps open the shared dbc and stmt
 * fields through getConnection and release them through closeConnection, one step at a time.
 */
package com.syrerio.itsrm.install;

import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.identity.HardwareID;
import com.syrerio.itsrm.repository.RepositoryAccessor;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.request.Crypto;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.util.Locale;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.itsrm.Db.agent.sybase.SybaseDevice;
import com.syrerio.itsrm.xmsg.IntlMessageFormat;
import java.io.FileInputStream;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;
import com.syrerio.srm.util.SRMCrypto;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;
import com.syrerio.itsrm.Db.agent.sybase.SybaseDiscovery;
import java.util.HashMap;
import java.sql.PreparedStatement;
import java.util.Hashtable;
import java.util.Iterator;
import com.syrerio.itsrm.TStorm.repository.TResController;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.repository.TAlertLog;
import com.syrerio.itsrm.tools.partitiontable.MigrateTable;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.syrerio.itsrm.common.Encrypt;
import java.util.Enumeration;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.ibm.tpc.infrastructure.database.objects.Server;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 *
 * This Java program creates and customizes a Repository database.
 *
 */
public class SilentDatabaseInstall {
    /**
     * Connection shared by most steps. getConnection, DB2Version and RepositoryChecker.go assign
     * it, and closeConnection hands it back to connectionMgr. getConnection overwrites it without
     * closing the old one, so each step closes its connection before the next step opens another.
     * Several methods declare a local named dbc that hides this field.
     */
    private Connection dbc = null;
    /**
     * Set to InstallData.repositoryConnection by getConnection, DB2Version and createTables.
     * closeConnection calls closeConnection on it, so it must be set before closeConnection is
     * first reached.
     */
    private RepositoryConnection connectionMgr;
    /**
     * Database user from -dbuser. It logs on to the database and is the account that su switches
     * to when the Unix scripts run. It is also the first argument to every script.
     */
    private String m_sDbUser;

    /**
     * Exit status of the last process run by executeCommandString or executeLoadCommand. Those
     * methods return only whether an exception occurred, and they leave this field unchanged when
     * one does. For that reason callers reset it to 0 or -1 before each run and test both results
     * afterwards.
     */
    private int cmdReturn;
    /**
     * Exit code used by createTables when an upgrade statement fails and writing the resume
     * position to the upgrade log throws. Code 55 is used whenever that write did not throw.
     */
    public  static int RETURN_CODE_UPGRADE_FAILED = 54;
    public  static int RETURN_CODE_UPGRADE_FAILED_RESUMABLE = 55;

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5698-SRM\n" +
            "(C)Copyright Examplesoft Corp. 2000, 2004 All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication \n" +
            "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    /**
     * Negative markers stored in the int configuration arrays instead of a number. doUdbSelection
     * turns -1, -2 and -3 into AUTOMATIC, ON/YES and OFF/NO for the creation script. getTPCDBcfg
     * expands -4 and -5 into MAXAPPLS times 4 and times 8 when it compares values. The conversion
     * treats every value from -5 to -1 as a marker, so a real setting can't be passed in that
     * range.
     */
    private static final int CONF_VAL_AUTO   = -1;
    private static final int CONF_VAL_ON     = -2;
    private static final int CONF_VAL_OFF    = -3;
    private static final int CONF_VAL_MAXAPPLS4 = -4;
    private static final int CONF_VAL_MAXAPPLS8 = -5;

    private static class Install {
        /**
         * Platform facts gathered once by init() and then read as statics. isWindows is the main
         * switch between the db2cmd batch files and the su or sh shell scripts. The static block
         * below calls Environment.getEnv(4) when the class is first touched, before init runs.
         */
        public static boolean interactive;
        public static boolean isWindows = false;
        public static short osType = 0;
        public static short CPUArch = 0;
        public static String DisplayosType = "UNKNOWN";
        public static String DisplayCPUArch = "UNKNOWN";
        public static String CAPlatformArch = "UNKNOWN";

        static { Environment.getEnv(4); }

        /**
         * Must run before isWindows or osType is read, because both start at the defaults false
         * and 0; doSetup calls it first. someInit comes before moreInit because moreInit branches
         * on the values it sets. A failed Windows user check inside moreInit ends the JVM with
         * exit code 8.
         */
        public static void init() {
            someInit();
            moreInit();
        }

        private static void someInit() {
            // The OS code returned here drives the switch statements in moreInit and
            // initializeInstall.
            osType = HardwareID.getOSType();
            // keep the package-level Install class in step with this one
            com.syrerio.itsrm.install.Install.osType = osType;
            isWindows = Constants.isWindows(osType);
            com.syrerio.itsrm.install.Install.isWindows = isWindows;
            // Creates a marker file in the Java temp directory and asks for it to be deleted at
            // JVM exit. If the file already exists, createNewFile returns false and nothing else
            // happens, so a second run still proceeds. An I/O failure is only logged as warning
            // INS2003W.
            String lockPath = System.getProperty("java.io.tmpdir") + File.separator +
                "itpcd_install_lock"; //NON-NLS-1
            File lockFile = new File(lockPath);
            try {
                if (lockFile.createNewFile()) {
                    lockFile.deleteOnExit();
                }
            } catch (IOException e) {
                MessageLog.logException("INS2003W", e);
            }
            try {
                // Class.forName loads and statically initialises Crypto now rather than at its
                // first use. A missing class is logged as a warning and is not fatal.
                Class.forName(Crypto.class.getName());
            } catch (ClassNotFoundException e) {
                MessageLog.logException("INS2003W", e);
            }
        }

        private static boolean isBadOSVersion() {
            boolean badVersion = false;


            return badVersion;
        }

        /**
         * Logs the start message, loads the native libraries and checks the user.
         * System.loadLibrary throws UnsatisfiedLinkError when a library is missing. Nothing here
         * catches it, so setup stops at that point.
         */
        private static void moreInit() {
            MessageLog.logMessage("INS0000I");
            System.loadLibrary("TSRMlog");
            System.loadLibrary("TSRMins");
            MessageLog.initNative();

            if (isBadOSVersion()) {
                System.exit(8);
            }

            // "localhost" stays when the local host name can't be resolved. doUdbSelection uses
            // this value to build the JDBC URL when no -remotehost is given.
            InstallData.localHost = "localhost";
            try {
                InstallData.localHost = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                MessageLog.logException("INS2003W", e);
            }

            // On Windows a failed Util.validateUser check prints INS2080E and exits with code 8.
            // Other platforms only echo user.name, without a newline.
            try {
                if (isWindows) {
                    if ( !Util.validateUser()  ) {
                        throw new LocalizableException("INS2080E", null);
                    }
                } else {
                    System.out.print("user.name = \"" + System.getProperty("user.name","") + "\"");
                }
            } catch (LocalizableException e) {
                e.print();
                System.exit(8);
            }

            // The display name comes from Constants.INTERNAL_OSTYPES indexed by osType. Codes 3
            // and 7 are then shown as hp-ux, and codes 4 and 5 as win32.
            DisplayosType = Constants.INTERNAL_OSTYPES[osType];
            switch ( osType ) {
                case 3:
                case 7:
                    DisplayosType = "hp-ux";
                    break;
                case 4:
                case 5:
                    DisplayosType = "win32";
                    break;
            }
            // The CPU code read here feeds the display name and, for osType 1, the choice of the
            // Linux platform string below.
            CPUArch = HardwareID.getCPUArch();
            DisplayCPUArch = Constants.getCPUArchInternalName(CPUArch);

            // Maps the OS code to a platform string. Codes not listed keep the initial "UNKNOWN",
            // while osType 1 with an unlisted CPU code gets lowercase "unknown". Example: osType 1
            // with CPUArch 5 gives "linux-s390".
            switch (osType) {
                case 2:
                    CAPlatformArch = "aix";
                    break;
                case 3:
                case 7:
                    CAPlatformArch = "hp-ux";
                    break;
                case 6:
                    CAPlatformArch = "solaris";
                    break;
                case 4:
                case 5:
                    CAPlatformArch = "windows";
                    break;
                case 1:
                    switch (CPUArch) {
                        case 2:
                            CAPlatformArch = "linux-ix86";
                            break;
                        case 1:
                            CAPlatformArch =  "linux-ppc";
                            break;
                        case 5:
                            CAPlatformArch = "linux-s390";
                            break;
                        default:
                            CAPlatformArch = "unknown";
                    }
                    break;
            }
        }
    }

    /**
     * used to do a quick check for the existence of
     * an Oracle tablespace/db or MS-SQL/DB2 database.
     */
    private class RepositoryChecker extends RepositoryAccessor {
        /**
         * Checks whether the repository user, tablespace or database objects exist before an
         * install or upgrade. status becomes true only when go() runs checkExistence to the end
         * without a GeneralException. doRepositorySpace reads it through status() and stops the
         * run when it is false.
         */
        private boolean status = false;

        /**
         * The SQL, parameter and error arrays for one database type are read in parallel by index
         * in checkExistence. Query i is bound to parms[i]. When it fails the check, it reports
         * errors[i] on install or dbGenericErrors[i] otherwise.
         */
        final private String[] oracleSql = new String[]{
                "select count(1) from sys.dba_users where username = ?",
                "select count(1) from sys.dba_tablespaces where tablespace_name = ?",
                "select count(1) from sys.dba_data_files where file_name = ?"
        };

        final private String[] mssqlSql = new String[]{
                "select count(1) from syslogins where name = ?",
                "select count(1) from sysdatabases where name = ?",
                "select count(1) from sysdatabases where filename = ?"
        };

        final private String[] sybaseSql = new String[]{
                "select count(1) from syslogins where name = ?",
                "select count(1) from sysdatabases where name = ?"
        };
        /**
         * For DB2 only the schema and one tablespace are counted. checkExistence builds the DB2
         * parameters itself rather than reading udbParms.
         */
        final private String[] udbSql = new String[]{
                "select count(1) from syscat.schemata where schemaname = ?",
                "select count(1) from syscat.tablespaces where tbspace = ?"
        };
        /**
         * These defaults are read from InstallData when the checker is constructed.
         * doConfiguration must therefore set InstallData.tpcUser before doRepositorySpace creates
         * the checker.
         */
        private String lastUser = InstallData.tpcUser;
        private String lastDbTs = "TPCTBSPDATA";
        private String lastDataFile = InstallData.normalFile;

        /**
         * The loop in checkExistence upper-cases every bound value again, so the case used in
         * these parameter arrays makes no difference.
         */
        private String[] oracleParms = new String[]{
                lastUser.toUpperCase(Locale.US),
                lastDbTs.toUpperCase(Locale.US),
                lastDataFile
        };

        private String[] mssqlParms = new String[]{
                lastUser,
                lastDbTs,
                lastDataFile
        };

        private String[] sybaseParms = new String[]{
                lastUser,
                lastDbTs
        };

        private String[] udbParms = new String[]{
                lastUser.toUpperCase(Locale.US),
                lastDbTs.toUpperCase(Locale.US)
        };

        /**
         * Message keys thrown on install when a count is non-zero, that is, when the object
         * already exists.
         */
        private String[] oracleErrors = new String[]{
                "INS2061E",
                "INS2062E",
                "INS2063E"
        };

        private String[] mssqlErrors = new String[]{
                "INS2061E",
                "INS2064E",
                "INS2065E"
        };

        private String[] sybaseErrors = new String[]{
                "INS2061E",
                "INS2064E"
        };

        private String[] udbErrors = new String[]{
                "INS2201E",
                "INS2062E"

        };
        /**
         * Message keys thrown on a non-install check when a count is zero, that is, when an
         * expected object is missing.
         */
        private String[] dbGenericErrors = new String[]{
                "INS7002E",
                "INS7003E"
        };

        /**
         * Passes null to RepositoryAccessor, names the table "system-catalog" and turns off the
         * accessor's SQL error logging. go() fetches the connection into the outer dbc field
         * before any query runs.
         */
        public RepositoryChecker() {
            super(null);
            tableName = "system-catalog";    //NON-NLS-1
            logSQLErrors = false;
        }

        /**
         * Opens the connection, runs the checks and logs INS2090I on success. A GeneralException
         * is printed and leaves status false. The connection is closed in every case.
         */
        public void go(boolean install) {
            MessageLog.logMessage("INS2066I");
            try {
                dbc = InstallData.repositoryConnection.getConnection();
                checkExistence(install);
                MessageLog.logMessage("INS2090I");
                status = true;
            } catch (GeneralException e) {
                e.print();
            } finally {
                InstallData.repositoryConnection.closeConnection(dbc);
            }
        }

        public boolean status() {
            return status;
        }

        /**
         * With install true, every counted object must be absent; otherwise the matching install
         * error is thrown. With install false, every object must be present; otherwise the generic
         * error is thrown. Example: a DB2 install with schema "tpc" counts the syscat.schemata
         * rows named TPC, and a count of 1 throws INS2201E, which stops the install.
         */
        private void checkExistence(boolean install) throws GeneralException {
            String[] sqlTable, parmTable, errorTable;
            if (SQLUtil.isOracle()) {
                sqlTable = oracleSql;
                parmTable = oracleParms;
                errorTable = oracleErrors;
            } else if (SQLUtil.isMSSQL()) {
                sqlTable = mssqlSql;
                parmTable = mssqlParms;
                errorTable = mssqlErrors;
            } else if (SQLUtil.isUDB()) {
                if (install == true)
                    parmTable = new String[]{InstallData.udbSchema, "TPCTBSPDATA"};
                else {
                    String tbspace = getCurrentTbsp();
                    if (tbspace == null)
                        tbspace = "TIVOLISRM";
                    parmTable = new String[]{InstallData.udbSchema, tbspace};
                }
                sqlTable = udbSql;
                errorTable = udbErrors;
            } else {
                sqlTable = sybaseSql;
                parmTable = sybaseParms;
                errorTable = sybaseErrors;
            }
            try {
                for (int i = 0; i < sqlTable.length; ++i) {
                    selectStmt = prepareStmt(sqlTable[i]);
                    colIndex = 1;
                    stmtPhase = 0;
                    // Every parameter is upper-cased with the US locale before it is bound.
                    setString(selectStmt, parmTable[i].toUpperCase(Locale.US));
                    resultSet = selectStmt.executeQuery();
                    stmtPhase = 1;
                    try {
                        int rowCount = 0;
                        // When the query returns no row the count stays 0, which counts as
                        // "absent".
                        if (nextResult())
                            rowCount = resultSet.getInt(1);
                        if(rowCount == 0) {
                            if(!install) {
                                throw new GeneralException(MessageLog.getMessage(dbGenericErrors[i], null));
                            }
                        } else {
                            if (install)
                                throw new GeneralException(MessageLog.getMessage(errorTable[i], null));
                        }
                    } catch (SQLException e) {
                        // A failure while reading the count is logged through sqlError and
                        // rethrown as a GeneralException with message INS2071E. closeSelect in the
                        // finally releases the statement after every query, whether it failed or
                        // not.
                        stmtType = 0;
                        sqlError(e);
                        String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
                        throw new GeneralException(errorMsg);
                    } finally {
                        closeSelect();
                    }
                }
            } catch (SQLException e) {
                // Covers failures in prepareStmt or executeQuery, which run before the inner try.
                // They are reported the same way as a failed read.
                stmtType = 0;
                sqlError(e);
                String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
                throw new GeneralException(errorMsg);
            }
        }
    }

    /**
     * Oracle DBA templates. createRepositoryObjs fills each {n} from dbaSqlParmsInstall with
     * IntlMessageFormat.format. For example, {0} is the data tablespace name, {2} its size, and
     * {5} and {6} the TPC user and password set by setupdbaSqlParmsInstall.
     */
    private static final String[] oracleDBASql = new String[]{
            "create tablespace {0} datafile ''{1}'' size {2} M",
            "create user {5} identified by {6} default tablespace {0} quota unlimited on {0}",
            "grant create session to {5}",
            "grant create table, create view, create any index to {5}"
    };
    /**
     * SQL Server DBA templates. {3} and {4} are the log file name and log size from
     * dbaSqlParmsInstall, and {1} the data file path.
     */
    private static final String[] mssqlDBASql = new String[]{
            "create database {0} on primary (name = {0}, filename = ''{1}'', size = {2}, maxsize = unlimited) log on (name = {0}_log, filename = ''{3}'', size={4}, maxsize=unlimited)",
            "sp_addlogin {5}, {6}, {0}",
            "use {0}",
            "sp_grantdbaccess {5}",
            "sp_addrolemember db_owner, {5}"
    };
    /**
     * Sybase DBA templates. The first entry holds only "create database {0} on". doSybase replaces
     * it in this shared static array with the full statement, including the data and log device
     * clauses.
     */
    private static final String[] sybaseDBASql = new String[]{
            "create database {0} on",
            "sp_addlogin {5}, {6}, {0}",
            "use master",
            "sp_dboption {0},''select into/bulkcopy/pllsort'', true",
            "use {0}",
            "checkpoint",
            "sp_changedbowner {5}"
    };
    /**
     * DB2 statements shared by the SMS install and upgrade lists. They set the schema, create the
     * four bufferpools {21} to {24}, then create the keys ({9}), PM ({13}) and system temporary
     * ({17}) tablespaces. Each tablespace is managed by the clause in {12}, {16} or {20}, which
     * doRepositorySpace built. The bufferpools come first because the tablespace statements name
     * them.
     */
    private static final String[] udbCommonSmsDBASql = new String[] {
            "set current schema = {8}", //NON-NLS-1
            "create bufferpool {21} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {22} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {23} immediate size 250 pagesize 32 k", //NON-NLS-1
            "create bufferpool {24} immediate size 250 pagesize 32 k",  //NON-NLS-1
            "create regular tablespace {9} pagesize 4 K managed by {12} extentsize 16 overhead 10.5 prefetchsize 6 transferrate 0.14 bufferpool {22} dropped table recovery on", //NON-NLS-1
            "create regular tablespace {13} pagesize 32 K managed by {16} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {23} dropped table recovery on", //NON-NLS-1
            "create system temporary tablespace {17} pagesize 32 K managed by {20} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {24}" //NON-NLS-1
    };
    /**
     * SMS data tablespace. It is kept apart from the common list so that getDbaSqlStrings can
     * append it on install and leave it out on upgrade, where the existing tablespace is renamed
     * instead.
     */
    private static final String[] udbSmsDBASql = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"  //NON-NLS-1
    };
    /**
     * DMS variant of the common list. It differs by using extent and prefetch sizes of 8 and by
     * creating the PM tablespace without "dropped table recovery on".
     */
    private static final String[] udbCommonDmsDBASql = new String[] {
            "set current schema = {8}", //NON-NLS-1
            "create bufferpool {21} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {22} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {23} immediate size 250 pagesize 32 k", //NON-NLS-1
            "create bufferpool {24} immediate size 250 pagesize 32 k",   //NON-NLS-1
            "create regular tablespace {9} pagesize 4 K managed by {12} extentsize 8 overhead 10.5 prefetchsize 8 transferrate 0.14 bufferpool {22} dropped table recovery on", //NON-NLS-1
            "create regular tablespace {13} pagesize 32 K managed by {16} extentsize 8 overhead 10.5 prefetchsize 8 transferrate 0.14 bufferpool {23}", //NON-NLS-1
            "create system temporary tablespace {17} pagesize 32 K managed by {20} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {24}" //NON-NLS-1
    };
    /**
     * DMS data tablespace, appended after the common DMS list on install.
     */
    private static final String[] udbDmsDBASql = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 8 overhead 10.5 prefetchsize 8 transferrate 0.14 bufferpool {21} dropped table recovery on" //NON-NLS-1
    };

    /**
     * Automatic storage variant. It has no managed-by placeholder and lets the database place the
     * containers. It is used only when automatic_storage() has set automaticstorage.
     */
    private static final String[] udbCommonAutoStorageDBASql9 = new String[] {
            "set current schema = {8}", //NON-NLS-1
            "create bufferpool {21} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {22} immediate size 250 pagesize 4 k", //NON-NLS-1
            "create bufferpool {23} immediate size 250 pagesize 32 k", //NON-NLS-1
            "create bufferpool {24} immediate size 250 pagesize 32 k",  //NON-NLS-1
            "create regular tablespace {9} pagesize 4 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {22} dropped table recovery on", //NON-NLS-1
            "create regular tablespace {13} pagesize 32 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {23} dropped table recovery on", //NON-NLS-1
            "create system temporary tablespace {17} pagesize 32 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {24}" //NON-NLS-1
    };
    /**
     * Automatic storage data tablespace, appended on install when automaticstorage is true.
     */
    private static final String[] udbAutoStorageDBASql9 = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"  //NON-NLS-1
    };

    /**
     * Switches the four bufferpools to automatic sizing. doInstall and doUpgrade run these
     * statements after the bufferpools exist, and only when m_bSelfTuningMemEnabled is set.
     */
    private static final String[] udbDbTunedBufPoolsDBASql9 = new String[]{
            "alter bufferpool {21} immediate size automatic", //NON-NLS-1
            "alter bufferpool {22} immediate size automatic", //NON-NLS-1
            "alter bufferpool {23} immediate size automatic", //NON-NLS-1
            "alter bufferpool {24} immediate size automatic"  //NON-NLS-1
    };

    /**
     * DB2 uninstall statements, filled from dbaSqlParmsUninstall in doUninstall. {0} is the data
     * tablespace, {2} keys, {3} PM, {4} temp, {5} to {8} the bufferpools and {1} the schema.
     * Tablespaces go first and the schema last; "restrict" drops the schema only when it is empty.
     */
    private static final String[] udbDBASqlUninstall = new String[] {
            "drop tablespace {0}",        //NON-NLS-1
            "drop tablespace {3}",        //NON-NLS-1
            "drop tablespace {2}",        //NON-NLS-1
            "drop tablespace {4}",        //NON-NLS-1
            "drop bufferpool {8}",        //NON-NLS-1
            "drop bufferpool {7}",        //NON-NLS-1
            "drop bufferpool {6}",        //NON-NLS-1
            "drop bufferpool {5}",        //NON-NLS-1
            "drop schema {1} restrict"    //NON-NLS-1
    };

    /**
     * Set by automatic_storage() when a DB2 9 or later database reports a storage path.
     * getDbaSqlStrings reads it to pick the automatic storage list, and createUserTempTablespace
     * reads it to pick the tablespace form.
     */
    private boolean automaticstorage = false;

    /**
     * Finds the DB2 product version string in one of three ways: JDBC metadata when a repository
     * connection exists, db2level on Windows, or otherwise the tpcdblevel.sh script run as the
     * database user. It returns 8 when the string starts with SQL08 and 9 for any other version,
     * and stores the minor digit in Constants.DB2_9_x. Example: "SQL09074" gives 9 and sets
     * DB2_9_x to 7. Without a version string it throws.
     */
    public int DB2Version () throws Exception {
        int ver = 8;
        String version = null;
        DatabaseMetaData dm = null;
        if (InstallData.repositoryConnection != null){
            try {
                // Errors on this path are only traced. They leave version null, which leads to the
                // exception at the end of the method.
                connectionMgr = InstallData.repositoryConnection;
                dbc = connectionMgr.getConnection(true);
                dm = dbc.getMetaData ();
                if(dm != null){
                    version = dm.getDatabaseProductVersion();
                }
            }
            catch (SQLException e) {
                trace("SilentDatabaseInstall::DB2Version " + e);
            } catch (GeneralException e) {
                e.print();
                trace("SilentDatabaseInstall::DB2Version " + e);
            } finally {
                connectionMgr.closeConnection(dbc);
            }
        } else if (Install.isWindows) {
            BufferedReader stdout = null;
            BufferedReader stderr = null;

            try {
                // exitValue throws while the process is still running, so the loop polls it up to
                // 20 times, one second apart. If db2level has not ended after about 20 seconds, rc
                // stays -1 and the failure branch only traces the output.
                Process proc = Runtime.getRuntime().exec("db2level");
                String line = null;
                int rc = -1;
                int idx = -1;
                int retries = 20;
                while (retries > 0){
                    try{
                        rc = proc.exitValue();
                        break;
                    }catch (Exception exc){ // process has not yet exited
                        Thread.sleep(1000);
                        --retries;
                    }
                }

                stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                if (rc == 0) {
                    // Takes the rest of the first line that contains a double quote followed by
                    // SQL, dropping the quote. Only characters at fixed offsets from "SQL" are
                    // used below, so any trailing text on the line does not matter.
                    while (((line = stdout.readLine()) != null) && (version == null)) {
                        if ((idx = line.indexOf("\"SQL")) != -1) { // NON-NLS-1
                            idx++;
                            version = line.substring(idx);
                        }
                    }
                }
                else {
                    // On a non-zero exit both output streams are copied to the trace so the cause
                    // appears in the log. No version is set.
                    trace("The command 'db2level' failed with return code " + rc);
                    stderr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
                    trace("   stdout contains:");
                    while ((line = stdout.readLine()) != null){
                        trace("      " + line);
                    }
                    trace("   stderr contains:");
                    while ((line = stderr.readLine()) != null){
                        trace("      " + line);
                    }
                }
            }
            catch (Exception exc) {
                trace("SilentDatabaseInstall::DB2Version " + exc); // NON-NLS-1
                exc.printStackTrace();
            }
            finally {
                if ( stdout != null ){
                    try{ stdout.close(); }catch (Exception ignore){ ignore.printStackTrace(); }
                }
                if ( stderr != null ){
                    try{ stderr.close(); }catch (Exception ignore){ ignore.printStackTrace(); }
                }
            }
        } else {
            // Unix path. It copies tpcdblevel.sh to the temp directory, runs it through su as the
            // database user with the output file as the second argument, and deletes the copy. If
            // any of that fails, it runs the installed script directly with /bin/sh. The version
            // is then read from the output file.
            final String osname = System.getProperty("os.name"); // NON-NLS-1
            final String tmpdir = System.getProperty("java.io.tmpdir"); // NON-NLS-1
            final String outfile = tmpdir + File.separator + "tpcdblevel.out"; // NON-NLS-1
            boolean success = false;
            String[] cmd = null;

            try {
                cmd = new String[4];
                // Linux keeps cp, su and rm in /bin; other Unix systems use /usr/bin.
                cmd[0] = osname.compareTo("Linux") == 0 ? "/bin/cp" : "/usr/bin/cp"; // NON-NLS-1
                cmd[1] = "-f"; // NON-NLS-1
                cmd[2] = INSTALL_DIRECTORY + "tpcdblevel.sh"; // NON-NLS-1
                cmd[3] = tmpdir;
                cmdReturn = -1;
                // Success needs both no exception (which executeCommandString reports as true) and
                // an exit status of 0. cmdReturn is set to -1 first, so a run that never reports a
                // status counts as failed.
                success = (!executeCommandString(cmd) && (cmdReturn == 0));

                if (!success) {
                    trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] +
                            "' failed with return code " + cmdReturn);
                }

                if (success) {
                    try {
                        success = false;
                        cmd = new String[5];
                        cmd[0] = osname.compareTo("Linux") == 0 ? "/bin/su" : "/usr/bin/su"; // NON-NLS-1
                        cmd[1] = "-"; // NON-NLS-1
                        cmd[2] = m_sDbUser;
                        cmd[3] = "-c"; // NON-NLS-1
                        cmd[4] = tmpdir + File.separator + "tpcdblevel.sh" + " " + m_sDbUser + " " + outfile; // NON-NLS-1
                        cmdReturn = -1;
                        success = (!executeCommandString(cmd) && (cmdReturn == 0));

                        if (!success) {
                            trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] + " " + cmd[4] +
                                    "' failed with return code " + cmdReturn);
                        }
                    }
                    finally {
                        // The temp copy is removed whether or not the su run succeeded. A failed
                        // removal is only traced.
                        cmd = new String[3];
                        cmd[0] = osname.compareTo("Linux") == 0 ? "/bin/rm" : "/usr/bin/rm"; // NON-NLS-1
                        cmd[1] = "-f"; // NON-NLS-1
                        cmd[2] = tmpdir + File.separator + "tpcdblevel.sh"; // NON-NLS-1
                        cmdReturn = -1;

                        if (executeCommandString(cmd) || (cmdReturn != 0)) {
                            trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] +
                                    "' failed with return code " + cmdReturn);
                        }
                    }
                }

                // Fallback when the copy or the su run failed. It runs the script from the install
                // directory with /bin/sh under the current user.
                if (!success) {
                    cmd = new String[4];
                    cmd[0] = "/bin/sh"; // NON-NLS-1
                    cmd[1] = INSTALL_DIRECTORY + "tpcdblevel.sh"; // NON-NLS-1
                    cmd[2] = m_sDbUser;
                    cmd[3] = outfile;
                    cmdReturn = -1;
                    success = (!executeCommandString(cmd) && (cmdReturn == 0));

                    if (!success) {
                        trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] +
                                "' failed with return code " + cmdReturn);
                    }
                }

                // Parses the output file the same way as the db2level output, then deletes the
                // file in the finally, even when reading failed.
                if (success){
                    BufferedReader in = null;
                    String line = null;
                    int idx;
                    try {
                        in = new BufferedReader(new FileReader(outfile));
                        while (((line = in.readLine()) != null) && (version == null))
                            if ((idx = line.indexOf("\"SQL")) != -1) { // NON-NLS-1
                                idx++;
                                version = line.substring(idx);
                            }
                    }
                    finally {
                        if ( in != null ){
                            try{ in.close(); }catch (Exception ignore){ ignore.printStackTrace(); }
                        }

                        cmd = new String[3];
                        cmd[0] = osname.compareTo("Linux") == 0 ? "/bin/rm" : "/usr/bin/rm"; // NON-NLS-1
                        cmd[1] = "-f"; // NON-NLS-1
                        cmd[2] = outfile;

                        if (executeCommandString(cmd) || (cmdReturn != 0)) {
                            trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] +
                                    "' failed with return code " + cmdReturn);
                        }
                    }
                }
            }
            catch (Exception exc) {
                trace("SilentDatabaseInstall::DB2Version " + exc); // NON-NLS-1
                exc.printStackTrace();
            }
        }
        // Only the prefix SQL08 means version 8; SQL07 or SQL10 would also give 9. The minor digit
        // is the seventh character counted from the S of "SQL", so "SQL09074" yields 7. A
        // non-digit in that position throws NumberFormatException out of this method.
        if (version != null) {
            if (version.startsWith("SQL08")) {
                ver = 8;
            } else {
                ver = 9;
            }
            //parse the minor version digit out of the version string
            int pos = version.indexOf("SQL");
            String db2vers = version.substring(pos + 6, pos + 7);
            Constants.DB2_9_x = Integer.parseInt(db2vers);
        } else {
            throw new Exception("DB2 instance is null");
        }
        return (ver);
    }
    /**
     * Oracle uninstall templates: {0} is the tablespace and {1} the user. doUninstall uses them
     * when the repository is Oracle.
     */
    private static final String[] oracleDBASqlUninstall = new String[] {
            "drop tablespace {0} including contents",
            "drop user {1} cascade"
    };
    /**
     * Used by doUninstall for any repository type that is not Cloudscape, Oracle or DB2. {0} is
     * the database and {1} the login.
     */
    private static final String[] mssqlDBASqlUninstall = new String[] {
            "drop database {0}",
            "sp_droplogin {1}"
    };
    /**
     * Base install scripts in execution order, read from RepositoryInstall.SQL_DIRECTORY. On
     * upgrade, createTables passes SQL_FILES.length to AlterFileList.appendFiles as the start
     * position instead of 0.
     */
    private static final String[] SQL_FILES = new String[] {
            "InstallCommon.sql",            // NON-NLS-1
            "InstallStorageAlertOS.sql",    // NON-NLS-1
            "AlterStorageAlertOS140.sql",   // NON-NLS-1
            "InstallStorageAlertDB.sql",    // NON-NLS-1
            "AlterStorageAlertOS145.sql",   // NON-NLS-1
            "InstallStorageChargeBack.sql", // NON-NLS-1
            "AlterStorageAlertNAS110.sql",  // NON-NLS-1
            "AlterCommon220.sql",           // NON-NLS-1
            "AlterStorageAlertOS230.sql",   // NON-NLS-1
            "AlterStorageAlertDB120.sql",   // NON-NLS-1
            "AlterStorageAlertOS231.sql"    // NON-NLS-1
    };

    /**
     * Shared parameter table for the DBA templates. setupdbaSqlParmsInstall fills it, and
     * createRepositoryObjs and doSybase read it. The unlabelled slots hold the container paths
     * (10, 14, 18) and sizes (11, 15, 19) for the keys, PM and temp tablespaces. Because it is
     * static, values stay until they are overwritten.
     */
    private static Object[] dbaSqlParmsInstall = new Object[] {
            null, // 0 - tablespace name
            null, // 1 - data file name
            null, // 2 - tablespace size
            null, // 3 - log file name
            null, // 4 - log size
            null, // 5 - db user name
            null, // 6 - db user password
            null, // 7 - managed by
            null, // 8 - current schema
            null, // 9 - Common tablespace name
            null,
            null,
            null, // 12 - Common managed by
            null, // 13 - Data tablespace name
            null,
            null,
            null, // 16 - Data managed by
            null, // 17 - Temporary tablespace name
            null,
            null,
            null, // 20 - Temporary tablespace managed by
            null, // 21 - bufferpool
            null, // 22 - Common bufferpool
            null, // 23 - Data bufferpool
            null  // 24 - Temporary bufferpool
    };
    


/**
 * Holds the static default database configuration tables and the index
 * constants that point into them, plus the file-parameter arrays for each
 * supported database.
 */


    /** File parms for Oracle databases */
    public static final Object oracleFileParms[] = new Object[1];

    /** File parms for Microsoft SQL Server databases */
    public static final Object mssqlFileParms[] = new Object[1];

    /** File parms for Sybase databases */
    public static final Object sybaseFileParms[] = new Object[1];

    /** File parms for CloudScape databases */
    public static final Object cloudscapeFileParms[] = new Object[1];

 /**
  * Database configuration defaults. Element 0 holds the 32 parameter names, element 1 the values
  * used for DB2 8 or an unknown version, and element 2 those for DB2 9 and later, all indexed
  * alike. For example, CATALOGCACHE_SZ at index 18 is -4 in element 1, meaning four times
  * MAXAPPLS. Names containing a space are alert settings. doUdbSelection and getTPCDBcfg write
  * into the chosen value array, so their changes last for the rest of the JVM run.
  */
 private static Object DEFAULT_DB_CONFIG_VALUES[] = {
      new String[] { "LOGFILSIZ", "SHEAPTHRES", "MON_HEAP_SZ",
         "SELF_TUNING_MEM", "AUTO_MAINT", "AUTO_TBL_MAINT",
         "AUTO_RUNSTATS", "DBHEAP", "APPLHEAPSZ", "APP_CTL_HEAP_SZ",
         "APPGROUP_MEM_SZ", "SORTHEAP", "STMTHEAP", "MAXLOCKS",
         "LOCKLIST", "MAXAPPLS", "LOGPRIMARY", "LOGSECOND",
         "CATALOGCACHE_SZ", "LOGBUFSZ", "NUM_IOCLEANERS",
         "NUM_IOSERVERS", "PCKCACHESZ", "SHEAPTHRES_SHR",
         "deadlock_rate Warning", "deadlock_rate Alarm",
         "lock_escal_rate checking", "locklist_util checking",
         "max_sort_shrmem_util checking", "pkgcache_hitratio checking",
         "sort_shrmem_util checking", "spilled_sorts checking"
      },
      new int[] { 2500, 65537, 132, -3, -2, -2, -2, 1000, 10240, 1024,
         40000, 4096, 10240, 50, 10000, 150, 8, 100, -4, 8, 1, 3, -5,
         65537, 15, 30, -2, -2, -2, -3, -2, -2

      },
      new int[] { 2500, 0, 512, -2, -2, -2, -2, 2400, 30000, 1024,
         40000, -1, 30000, -1, -1, 150, 8, 100, 700, 130, -1, -1, -1,
         -1, 15, 30, -3, -3, -3, -3, -3, -3 }
   };
 /**
  * Positions in the value arrays above: 1 SHEAPTHRES, 2 MON_HEAP_SZ, 3 SELF_TUNING_MEM, 15
  * MAXAPPLS, 16 LOGPRIMARY, 17 LOGSECOND and 7 DBHEAP. They must change along with the name table
  * if it is reordered.
  */
 private static final int DEFAULT_DB_SHEAPTHRES_INDEX = 1;
 private static final int DEFAULT_DB_MON_HEAP_SZ_INDEX = 2;
 private static final int DEFAULT_DB_SELF_TUNING_MEM_INDEX = 3;
 private static final int DEFAULT_DB_MAXAPPLS_INDEX = 15;
 private static final int DEFAULT_DB_LOGPRIMARY_INDEX = 16;
 private static final int DEFAULT_DB_LOGSECOND_INDEX = 17;
 private static int DEFAULT_DBHEAP_INDEX = 7;

 /**
  * Index of the first alert entry, "deadlock_rate Warning". From this index on, doUdbSelection
  * writes YES or NO instead of ON or OFF, and getTPCDBcfg reads these values from attribute lines.
  */
 private static final int DEFAULT_DB_ALERT_CFG_INDEX = 24;


// Table of database file parameter values used during a silent install.

	public static final Object udbFileParms[] =
	{
		// table info
		"integer",					// 0
		"smallint",					// 1
		"varchar(20) for bit data",	// 2
		"timestamp",				// 3
		"long varchar",				// 4
		"long varchar for bit data",// 5
		"",							// 6
		"", 						// 7
		"current timestamp", 		// 8
		"\' \'", 					// 9
		"",							// 10
		"",							// 11
		"float",					// 12
		"varchar(60) for bit data",	// 13
		"",							// 14
		"alter",					// 15
		"set data type",			// 16
		"",							// 17
		"",							// 18
		"x\'4e\'",					// 19
		"\"partition\"",			// 20
		"",							// 21
		"IN TPCTBSPDATA",			// 22
		"varchar(256)",				// 23
		"varchar(512)",				// 24
		"x\'000000000000000000000000000000000000000000000000\'",//25
	
		//group descriptions
		"SQL_DESC_DEFAULT_GROUP",				// 26
		"SQL_DESC_DEFAULT_OS_GROUP",			// 27
		"SQL_DESC_DEFAULT_FILESYSTEM_GROUP",	// 28
		"SQL_DESC_DEFAULT_COMPUTER_GROUP",		// 29
	
		// alert template desc
		"SQL_DESC_DISCOVERY_ALERT",				// 30
		"SQL_DESC_DISCOVERY_SCHEDULE",			// 31
		"SQL_DESC_HISTORY_ALERT",				// 32
		"SQL_DESC_HISTORY_SCHEDOLE",			// 33

		"SQL_DESC_STAT_BY_OWNER",				// 34
		"SQL_DESC_DATA_LARGEST_DIR",			// 35
		"SQL_DESC_SUM_STATS",					// 36
		"SQL_DESC_MOST_EXTENTS",				// 37
		"SQL_DESC_MOST_UNUSED_SPACE",			// 38

		"SQL_DESC_TABLESPACE_GROUP",			// 39
	
		"SQL_DESC_PROBE_ALERT",					// 40
		"SQL_DESC_PROBE_COMP_GROUP",			// 41
		"SQL_DESC_SCAN_ALERT",					// 42
		"SQL_DESC_SCAN_TABLESPACE_GROUP",		// 43

		"SQL_DESC_STAT_FILES_SYSTEM",			// 44
		"SQL_DESC_STAT_FILE_SIZE",				// 45
		"SQL_DESC_STAT_FILE_GROUP",				// 46

		"SQL_DESC_STAT_LAST_ACCESSED",			// 47
		"SQL_DESC_STAT_LAST_MODIFIED",			// 48
		"SQL_DESC_STAT_CREAT_TIME",				// 49
		"SQL_DESC_STAT_LAST_MODIFIED_NONBACKEDUP", // 50
		"SQL_DESC_DATA_LARGEST_FILES",			// 51
		"SQL_DESC_DATA_RECENTLY_ACCESSED",		// 52
		"SQL_DESC_DATA_RECENTLY_MODIFIED_NONBACKEDUP", // 53
		"SQL_DESC_DATA_LARGEST_ORPHANED",		// 54
		"SQL_DESC_DATA_RECENTLY_ACCESSED_ORPHANED",// 55
		"SQL_DESC_NON_OS_FILES",				// 56
		"SQL_DESC_OBSOLETE_FILES_ALERT",		// 57
		"SQL_DESC_FORBID_NON_OS_FILES",			// 58
		"SQL_DESC_ORPHANED_FILES_ALERT",		// 59
		"SQL_DESC_FORBID_ORPHANED_FILES",		// 60
		"SQL_DESC_AT_RISK_FILE_ALERT",			// 61
		"SQL_DESC_NON_OS_NON_BACKEDUP",			// 62
		"SQL_DESC_PING_ALERT",					//63
		"SQL_DESC_PING_DEFAULT_GROUP",
		"SQL_DESC_SCAN_DEFAULT_FILESYSTEM_GROUP",//65	

		//group names
		"SQL_NAME_DEFAULT_USER_GROUP",			// 66
		"SQL_NAME_DEFAULT_OS_GROUP",			// 67
		"SQL_NAME_DEFAULT_FS_GROUP",			// 68
		"SQL_NAME_DEFAULT_COMPUTER_GROUP",		// 69

		// alert template names
		"SQL_NAME_DISCOVERY",					// 70
		"SQL_NAME_AGGREGATOR",					// 71
		"SQL_NAME_DB_USERSPACE",				// 72
		"SQL_NAME_LARGESTTABLES",				// 73
		"SQL_NAME_SUMMARY",						// 74
		"SQL_NAME_SEGMENTMOSTEXTENTS",		   // 75
		"SQL_NAME_SEGMENTUNUSED",				// 76
		"SQL_NAME_DEFAULT_TABLESPACEGROUP",	   // 77
		"SQL_NAME_DEFAULT_DBPROBE",			   // 78
		"SQL_NAME_DEFAULT_DBSCAN",			   // 79
		"SQL_NAME_FILE_SIZE",				   // 80
		"SQL_NAME_SUMMARY_FILESYS",			   // 81
		"SQL_NAME_SUMMARY_OWNER",			   // 82
		"SQL_NAME_SUMMARY_GROUP",			   // 83
		"SQL_NAME_BYACCESS",				   // 84	
		"SQL_NAME_BYMODIFICATION",			   // 85
		"SQL_NAME_BYCREATION",				   // 86
		"SQL_NAME_BYMOD",					   // 87		
		"SQL_NAME_LARGESTFILES",			   // 88
		"SQL_NAME_LARGESTDIR",				   // 89
		"SQL_NAME_OBSOLETEFILES",			   // 90
		"SQL_NAME_ATRISK",					   // 91
		"SQL_NAME_LARGESTORPHANS",			   // 92
		"SQL_NAME_OLDESTORPHANS",			   // 93
		"SQL_NAME_WASTED",					   // 94
		"SQL_NAME_CONSTRAIT",				   // 95
		"SQL_NAME_OBSOLETECONSTR",			   // 96
		"SQL_NAME_ORPHANEDCONSTR",			   // 97
		"SQL_NAME_ATRISKCONSTR",			   // 98	
		"SQL_NAME_PING",					   // 99
		"SQL_NAME_PROBE",					   // 100
		"SQL_NAME_SCAN",					   // 101	
		"SQL_DESC_TEMPFILE", 				   // 102		
		"SQL_NAME_TEMPFILES",					// 103			

		// SQL Fragments
		"RTRIM (CAST (g.group_id as char(128)))",	// 104
		"SQL_NAME_SUMMARY_FILEEXT",				// 105
		"SQL_DESC_FILE_TYPE",					// 106

		"SQL_NAME_DEFAULT_SS_GROUP",			// 107
		"SQL_DESC_DEFAULT_SS_GROUP",			// 108
		
		"TPCUser",							    // 109
		"x\'00\'",								// 110
		"bigint",								// 111
		
		"SQL_NAME_CIMOM_DISCOVERY",				// 112
		"SQL_DESC_CIMOM_DISCOVERY_ALERT",		// 113
		"SQL_DESC_CIMOM_DISCOVERY_SCHEDULE",	// 114
		"SQL_NAME_SNMP_DISCOVERY",				// 115
		"SQL_DESC_SNMP_DISCOVERY_ALERT",		// 116
		"SQL_DESC_SNMP_DISCOVERY_SCHEDULE",		// 117
		"SQL_NAME_NETWARE_DISCOVERY",			// 118
		"SQL_DESC_NETWARE_DISCOVERY_ALERT",		// 119
		"SQL_DESC_NETWARE_DISCOVERY_SCHEDULE",	// 120

		// table spaces
		"IN TPCTBSPKEYS",						// 121
		"IN TPCTBSPPM",							// 122
		"IN TPCTBSPTEMP",						// 123
		
		// Default Messaging Descriptions
		"SQL_DESC_DEFAULT_DISK_JOBS",			// 124
		"SQL_DESC_DEFAULT_FABRIC_JOBS",			// 125
		
		// External Notification Alert Template
		"SQL_NAME_EXTERNAL_NOTIFICATION",		// 126
		"SQL_DESC_EXTERNAL_NOTIFICATION_ALERT", // 127		
		
		// Disk Array Discovery Alert Template
		"SQL_NAME_DISK_ARRAY_DISCOVERY",		// 128
		"SQL_DESC_DISK_ARRAY_DISCOVERY_ALERT",	// 129
		
		// Tape Alert
		"SQL_NAME_TAPE_ALERT",					// 130
		"SQL_DESC_TAPE_ALERT",					// 131
		
		// Default Fabrics
		"SQL_NAME_DEFAULT_FABRIC_GROUP",		// 132
		"SQL_DESC_DEFAULT_FABRIC_GROUP",		// 133
		"SQL_NAME_DEFAULT_LIBRARIES_GROUP",		// 134
		"SQL_DESC_DEFAULT_LIBRARIES_GROUP", 	// 135
		
		// Server Probes
		"SQL_NAME_ROLLUP_SERVER_PROBE",			// 136	
		"SQL_DESC_ROLLUP_SERVER_PROBE_SCHEDULE", // 137
		
		// Configuration Check Alert Template
		"SQL_NAME_CONFIG_CHECK_ALERT",           // 138
	    "SQL_DESC_CONFIG_CHECK_ALERT",           // 139
	    
	    // Additional Discovery Alert:
	    "SQL_NAME_VMWARE_DISCOVERY", 			 // 140		
		"SQL_DESC_VMWARE_DISCOVERY_SCHEDULE",	 // 141
		
	    "SQL_NAME_RRR_SCHEDULE",                 // 142
	    "SQL_DESC_RRR_SCHEDULE",                 // 143		
		"SQL_NAME_MEMORY_UTILIZATION",           // 144
		"SQL_DESC_MEMORY_UTILIZATION",           // 145
		"SQL_NAME_DB_STATUS",                    // 146
		"SQL_DESC_DB_STATUS",                    // 147
		"SQL_NAME_CONFIG_WARNING",               // 148	
		"SQL_DESC_CONFIG_WARNING",               // 149
		"SQL_NAME_EXT_EVT_RATE",                   // 150
		"SQL_DESC_EXT_EVT_RATE",                   // 151

		//Rollup Manager Alert Template
		"SQL_NAME_RM_SESSION_CHANGE",            // 152
		"SQL_DESC_RM_SESSION_CHANGE",            // 153
		"SQL_NAME_RM_CONFIG_CHANGE",             // 154
		"SQL_DESC_RM_CONFIG_CHANGE",             // 155

		// Alert Template
		"SQL_NAME_RM_SUSPENDING_EVENT_NOTIFY",    // 156
		"SQL_DESC_RM_SUSPENDING_EVENT_NOTIFY",    // 157
		"SQL_NAME_RM_COMMUNICATION_FAILURE",      // 158
		"SQL_DESC_RM_COMMUNICATION_FAILURE",      // 159
		"SQL_NAME_RM_MGMT_SERVER_STATE_CHANGE",   // 160
		"SQL_DESC_RM_MGMT_SERVER_STATE_CHANGE",   // 161

		"SQL_NAME_DB_CONN_FAILED",    		     // 162
		"SQL_DESC_DB_CONN_FAILED",    		     // 163
		"SQL_NAME_DB_CONN_SUCCESS",    		     // 164
		"SQL_DESC_DB_CONN_SUCCESS",    		     // 165

		//PPRC related ALert:
		"SQL_NAME_RM_PPRC_PATH_STATE_CHANGE",     // 166
		"SQL_DESC_RM_PPRC_PATH_STATE_CHANGE",     // 167

		"SQL_NAME_TIP_AUTH_CONFIG_NOT_SUPPORTED",     // 168
		"SQL_DESC_TIP_AUTH_CONFIG_NOT_SUPPORTED",     // 169
		
		"SQL_NAME_SERVER_AUTH_CONFIG_CHANGE",		//170
		"SQL_DESC_SERVER_AUTH_CONFIG_CHANGE",		//171
		"",											//172
		"",											//173

		"SQL_NAME_SS_ADVANCED_MON_GROUP",			// 174
		"SQL_DESC_SS_ADVANCED_MON_GROUP",			// 175
		"SQL_NAME_SS_STANDARD_MON_GROUP",			// 176
		"SQL_DESC_SS_STANDARD_MON_GROUP",			// 177
		"SQL_NAME_SS_BASIC_MON_GROUP",				// 178
		"SQL_DESC_SS_BASIC_MON_GROUP",				// 179

		"SQL_NAME_FABRIC_ADVANCED_MON_GROUP", //180
		"SQL_DESC_FABRIC_ADVANCED_MON_GROUP", //181
		"SQL_NAME_FABRIC_STANDARD_MON_GROUP", //182
		"SQL_DESC_FABRIC_STANDARD_MON_GROUP", // 183
		"SQL_NAME_FABRIC_BASIC_MON_GROUP",           //  184
		"SQL_DESC_FABRIC_BASIC_MON_GROUP",         //   185
		
		"SQL_NAME_COMPUTER_ADVANCED_MON_GROUP", //186
		"SQL_DESC_COMPUTER_ADVANCED_MON_GROUP", //187
		"SQL_NAME_COMPUTER_STANDARD_MON_GROUP", //188
		"SQL_DESC_COMPUTER_STANDARD_MON_GROUP", // 189
		"SQL_NAME_COMPUTER_BASIC_MON_GROUP",           //  190
		"SQL_DESC_COMPUTER_BASIC_MON_GROUP", // 191
		
		"SQL_NAME_TAPE_ADVANCED_MON_GROUP",           // 192 
		"SQL_DESC_TAPE_ADVANCED_MON_GROUP",           // 193
		"SQL_NAME_TAPE_STANDARD_MON_GROUP",           // 194
		"SQL_DESC_TAPE_STANDARD_MON_GROUP",           // 195 
		"SQL_NAME_TAPE_BASIC_MON_GROUP",              // 196
		"SQL_DESC_TAPE_BASIC_MON_GROUP",              // 197

		//Default API Group
		"SQL_NAME_API_SCHEDULE",                // 198
		"SQL_DESC_API_SCHEDULE",                // 199
		
	   
	   /* Descriptions for templates */		
		//Templates for the Storage Subsytem
		"SQL_NAME_ADVMON_SS_CACHEINCR",            //	200	
		"SQL_DESC_MON_SS_CACHEINCR",               //	201
		"SQL_NAME_ADVMON_SS_CACHEDECR",            //  202			
		"SQL_DESC_MON_SS_CACHEDECR",               //  203
		"SQL_NAME_ADVMON_SS_NEWDISK",              // 204 
		"SQL_DESC_MON_SS_NEWDISK",                 // 205
		"SQL_NAME_STDMON_SS_NEWDISK",         		// 206
		"SQL_NAME_BASICMON_SS_NEWDISK",         // 207
		"SQL_NAME_ADVMON_SS_DISKNOTFOUND",              // 208
		"SQL_DESC_MON_SS_DISKNOTFOUND",                 //209
		"SQL_NAME_STDMON_SS_DISKNOTFOUND",         		// 210
		"SQL_NAME_BASICMON_SS_DISKNOTFOUND",         // 211
		"SQL_NAME_ADVMON_SS_SSNOTFOUND",            // 212
		"SQL_DESC_MON_SS_SSNOTFOUND",               // 213
		"SQL_NAME_STDMON_SS_SSNOTFOUND",         		// 214
		"SQL_NAME_BASICMON_SS_SSNOTFOUND",         // 215
		"SQL_NAME_ADVMON_SS_SSOFFLINE",             // 216
		"SQL_DESC_MON_SS_SSOFFLINE",                // 217
		"SQL_NAME_STDMON_SS_SSOFFLINE",         		// 218
		"SQL_NAME_BASICMON_SS_SSOFFLINE",         // 219
		"SQL_NAME_ADVMON_SS_SSONLINE",              // 220
		"SQL_DESC_MON_SS_SSONLINE",                 // 221
		"SQL_NAME_STDMON_SS_SSONLINE",         		// 222
		"SQL_NAME_BASICMON_SS_SSONLINE",         // 223
		"SQL_NAME_ADVMON_SS_VERSIONCHANGE",         // 224
		"SQL_DESC_MON_SS_VERSIONCHANGE",            // 225
		"SQL_NAME_ADVMON_SS_PROPERTYCHANGE",        // 226
		"SQL_DESC_MON_SS_PROPERTYCHANGE",           // 227	
		"SQL_NAME_ADVMON_SS_ALLOCCAPCHANGE",        // 228
		"SQL_DESC_MON_SS_ALLOCCAPCHANGE",           // 229
		"SQL_NAME_ADVMON_SS_AVAILCAPCHANGE",        // 230
		"SQL_DESC_MON_SS_AVAILCAPCHANGE",           // 231
		"SQL_NAME_ADVMON_SS_BECAPCHANGE",           // 232
		"SQL_DESC_MON_SS_BECAPCHANGE",              // 233
		"SQL_NAME_ADVMON_SS_BECNTRLROFFLINE",       // 234
		"SQL_DESC_MON_SS_BECNTRLROFFLINE",          // 235
		"SQL_NAME_STDMON_SS_BECNTRLROFFLINE",         		// 236
		"SQL_NAME_ADVMON_SS_BECNTRLRONLINE",        // 237
		"SQL_DESC_MON_SS_BECNTRLRONLINE",           // 238
		"SQL_NAME_STDMON_SS_BECNTRLRONLINE",         		// 239
		"SQL_NAME_ADVMON_SS_VOLOFFLINE",            // 240
		"SQL_DESC_MON_SS_VOLOFFLINE",               // 241
		"SQL_NAME_STDMON_SS_VOLOFFLINE",         		// 242
		"SQL_NAME_BASICMON_SS_VOLOFFLINE",         // 243
		"SQL_NAME_ADVMON_SS_VOLONLINE",             // 244
		"SQL_DESC_MON_SS_VOLONLINE",                // 245
		"SQL_NAME_STDMON_SS_VOLONLINE",         		// 246
		"SQL_NAME_BASICMON_SS_VOLONLINE",         // 247
		"SQL_NAME_ADVMON_SS_VOLCAPCHNG",            // 248
		"SQL_DESC_MON_SS_VOLCAPCHNG",               // 249
		"SQL_NAME_STDMON_SS_VOLCAPCHNG",         		// 250
		"SQL_NAME_ADVMON_SS_POOLSTATCHNG",          // 251
		"SQL_DESC_MON_SS_POOLSTATCHNG",             // 252
		"SQL_NAME_STDMON_SS_POOLSTATCHNG",         		// 	253
		"SQL_NAME_BASICMON_SS_POOLSTATCHNG",        // 254
		"SQL_NAME_ADVMON_SS_POOLDISC",              // 255
		"SQL_DESC_MON_SS_POOLDISC",                 // 256
		"SQL_NAME_STDMON_SS_POOLDISC",         		// 257
		"SQL_NAME_BASICMON_SS_POOLDISC",         // 	258
		"SQL_NAME_ADVMON_SS_POOLSTATCHNGOFFLINE",       // 259
		"SQL_DESC_MON_SS_POOLSTATCHNGOFFLINE",          // 260
		"SQL_NAME_STDMON_SS_POOLSTATCHNGOFFLINE",         		// 261
		"SQL_NAME_BASICMON_SS_POOLSTATCHNGOFFLINE",         // 	262
		"SQL_NAME_ADVMON_SS_POOLSTATCHNGONLINE",        // 263
		"SQL_DESC_MON_SS_POOLSTATCHNGONLINE",           // 264
		"SQL_NAME_STDMON_SS_POOLSTATCHNGONLINE",         		// 265
		"SQL_NAME_BASICMON_SS_POOLSTATCHNGONLINE",         // 	266
		"SQL_NAME_ADVMON_SS_POOLCAPCHNG",               // 267
		"SQL_DESC_MON_SS_POOLCAPCHNG",                  // 268
		"SQL_NAME_STDMON_SS_POOLCAPCHNG",         		// 269
		"SQL_NAME_ADVMON_SS_NODESTATCHNGOFFLINE",       // 270
		"SQL_DESC_MON_SS_NODESTATCHNGOFFLINE",          // 271
		"SQL_NAME_ADVMON_SS_NODESTATCHNGONLINE",        // 272
		"SQL_DESC_MON_SS_NODESTATCHNGONLINE",           // 273
		"SQL_NAME_ADVMON_SS_NODESTATCHNG",              // 274
		"SQL_DESC_MON_SS_NODESTATCHNG",                 // 275
		"SQL_NAME_ADVMON_SS_NODEDISC",                  // 276
		"SQL_DESC_MON_SS_NODEDISC",                     // 277
		"SQL_NAME_ADVMON_SS_DPSTATCHNG",                // 278
		"SQL_DESC_MON_SS_DPSTATCHNG",                   // 279
		"SQL_NAME_ADVMON_SS_DPDISC",                    // 280
		"SQL_DESC_MON_SS_DPDISC",                       // 281
		"SQL_NAME_ADVMON_SS_VOLDISC",                   // 282
		"SQL_DESC_MON_SS_VOLDISC",                      // 283
		"SQL_NAME_STDMON_SS_VOLDISC",         		// 284
		"SQL_NAME_BASICMON_SS_VOLDISC",       // 285
		"SQL_NAME_ADVMON_SS_VOLNOTFOUND",               //286
		"SQL_DESC_MON_SS_VOLNOTFOUND",                  // 287
		"SQL_NAME_STDMON_SS_VOLNOTFOUND",         		// 288
		"SQL_NAME_BASICMON_SS_VOLNOTFOUND",       // 289

		// Templates for the Fabric		
		"SQL_NAME_ADVMON_FAB_STATCHNG",                 // 290
		"SQL_DESC_MON_FAB_STATCHNG",                    // 291
		"SQL_NAME_STDMON_FAB_STATCHNG",         		// 292
		"SQL_NAME_BASICMON_FAB_STATCHNG",         // 293
		"SQL_NAME_ADVMON_FAB_STATCHNGOFFLINE",          // 294
		"SQL_DESC_MON_FAB_STATCHNGOFFLINE",             // 295
		"SQL_NAME_STDMON_FAB_STATCHNGOFFLINE",         		// 296
		"SQL_NAME_BASICMON_FAB_STATCHNGOFFLINE",         // 297
		"SQL_NAME_ADVMON_FAB_STATCHNGONLINE",           // 298
		"SQL_DESC_MON_FAB_STATCHNGONLINE",              // 299
		"SQL_NAME_STDMON_FAB_STATCHNGONLINE",         		// 300
		"SQL_NAME_BASICMON_FAB_STATCHNGONLINE",         // 301
		"SQL_NAME_ADVMON_FAB_ZONESTATCHNG",             // 302
		"SQL_DESC_MON_FAB_ZONESTATCHNG",                // 303
		"SQL_NAME_ADVMON_FAB_ZONEDISC",                 // 304
		"SQL_DESC_MON_FAB_ZONEDISC",                    // 305
		"SQL_NAME_ADVMON_FAB_ZONESETSTATCHNG",          // 306
		"SQL_DESC_MON_FAB_ZONESETSTATCHNG",             // 307
		"SQL_NAME_ADVMON_FAB_ZONESETDISC",              // 308
		"SQL_DESC_MON_FAB_ZONESETDISC",                 // 309
		"SQL_NAME_ADVMON_FAB_NEWCONN",                  // 310
		"SQL_DESC_MON_FAB_NEWCONN",                     // 311
		"SQL_NAME_STDMON_FAB_NEWCONN",         		// 312
		"SQL_NAME_ADVMON_FAB_CONNSTATCHNG",             // 313
		"SQL_DESC_MON_FAB_CONNSTATCHNG",                // 314
		"SQL_NAME_STDMON_FAB_CONNSTATCHNG",         		// 315

		// Templates for the Switch		
		"SQL_NAME_ADVMON_SW_SWSTATCHNG",                // 316
		"SQL_DESC_MON_SW_SWSTATCHNG",                   // 317
		"SQL_NAME_STDMON_SW_SWSTATCHNG",         		// 318
		"SQL_NAME_BASICMON_SW_SWSTATCHNG",         // 319
		"SQL_NAME_ADVMON_SW_PROPCHNG",                  // 320
		"SQL_DESC_MON_SW_PROPCHNG",                     // 321
		"SQL_NAME_ADVMON_SW_STATCHNGDEG",               // 322
		"SQL_DESC_MON_SW_STATCHNGDEG",                  // 323
		"SQL_NAME_STDMON_SW_STATCHNGDEG",         		// 324
		"SQL_NAME_BASICMON_SW_STATCHNGDEG",         // 325
		"SQL_NAME_ADVMON_SW_STATCHNGIMP",               // 326
		"SQL_DESC_MON_SW_STATCHNGIMP",                  // 327
		"SQL_NAME_STDMON_SW_STATCHNGIMP",         		// 328
		"SQL_NAME_BASICMON_SW_STATCHNGIMP",         // 329
		"SQL_NAME_ADVMON_SW_VERCHNG",                   //330
		"SQL_DESC_MON_SW_VERCHNG",                      // 331
		"SQL_NAME_ADVMON_SW_BLADECHNG",                 // 332
		"SQL_DESC_MON_SW_BLADECHNG",                    // 333
		"SQL_NAME_STDMON_SW_BLADECHNG",         		// 334
		"SQL_NAME_ADVMON_SW_BLADECHNGOFFLINE",          // 335
		"SQL_DESC_MON_SW_BLADECHNGOFFLINE",             // 336
		"SQL_NAME_STDMON_SW_BLADECHNGOFFLINE",         		// 337
		"SQL_NAME_ADVMON_SW_BLADECHNGONLINE",           // 338
		"SQL_DESC_MON_SW_BLADECHNGONLINE",              // 339
		"SQL_NAME_STDMON_SW_BLADECHNGONLINE",         		// 340

		// Templates for the Host		
		"SQL_NAME_ADVMON_HOST_DISKNOTFOUND",            // 341
		"SQL_DESC_MON_HOST_DISKNOTFOUND",               // 342
		"SQL_NAME_STDMON_HOST_DISKNOTFOUND",         		// 343
		"SQL_NAME_BASICMON_HOST_DISKNOTFOUND",         // 344
		"SQL_NAME_ADVMON_HOST_RAMINC",                  // 345
		"SQL_DESC_MON_HOST_RAMINC",                     // 346
		"SQL_NAME_ADVMON_HOST_RAMDEC",                  // 347
		"SQL_DESC_MON_HOST_RAMDEC",                     // 348
		"SQL_NAME_ADVMON_HOST_VIRTMEMINC",              // 349
		"SQL_DESC_MON_HOST_VIRTMEMINC",                 // 350
		"SQL_NAME_ADVMON_HOST_VIRTMEMDEC",              // 351
		"SQL_DESC_MON_HOST_VIRTMEMDEC",                 // 352
		"SQL_NAME_ADVMON_HOST_NEWDISKDISC",             // 353
		"SQL_DESC_MON_HOST_NEWDISKDISC",                // 354
		"SQL_NAME_STDMON_HOST_NEWDISKDISC",         		// 355
		"SQL_NAME_ADVMON_HOST_NEWDISKDEFECT",           // 356
		"SQL_DESC_MON_HOST_NEWDISKDEFECT",              // 357
		"SQL_NAME_STDMON_HOST_NEWDISKDEFECT",         		// 358
		"SQL_NAME_BASICMON_HOST_NEWDISKDEFECT",         // 359
		"SQL_NAME_ADVMON_HOST_DISKDEFECTSEXCEED",       // 360
		"SQL_DESC_MON_HOST_DISKDEFECTSEXCEED",          // 361
		"SQL_NAME_STDMON_HOST_DISKDEFECTSEXCEED",         		// 362
		"SQL_NAME_ADVMON_HOST_DISKFAILPREDICT",         // 363
		"SQL_DESC_MON_HOST_DISKFAILPREDICT",            // 364
		"SQL_NAME_STDMON_HOST_DISKFAILPREDICT",         		// 365
		"SQL_NAME_BASICMON_HOST_DISKFAILPREDICT",         // 366
		"SQL_NAME_ADVMON_HOST_FSDISC",            //367
		"SQL_DESC_MON_HOST_FSDISC",               //368
		"SQL_NAME_STDMON_HOST_FSDISC",         		// 369
		"SQL_NAME_ADVMON_HOST_CRGADDED",                //370
		"SQL_DESC_MON_HOST_CRGADDED",                   //371
		"SQL_NAME_ADVMON_HOST_CRGREMOVED",              //372
		"SQL_DESC_MON_HOST_CRGREMOVED",                 //373
		"SQL_NAME_ADVMON_HOST_CRGMOVED",                //374
		"SQL_DESC_MON_HOST_CRGMOVED",                   //375
		"SQL_NAME_ADVMON_HOST_COMPUNREACHABLE",         //376
		"SQL_DESC_MON_HOST_COMPUNREACHABLE",            //377
		"SQL_NAME_STDMON_HOST_COMPUNREACHABLE",         		// 378
		"SQL_NAME_BASICMON_HOST_COMPUNREACHABLE",         // 379
		"SQL_NAME_ADVMON_HOST_COMPDISC",          //380
		"SQL_DESC_MON_HOST_COMPDISC",             //381
		"SQL_NAME_STDMON_HOST_COMPDISC",         		// 382
		"SQL_NAME_BASICMON_HOST_COMPDISC",         // 383
		"SQL_NAME_ADVMON_HOST_STATCHNGOFFLINE",         //384
		"SQL_DESC_MON_HOST_STATCHNGOFFLINE",            //385
		"SQL_NAME_STDMON_HOST_STATCHNGOFFLINE",         		// 386
		"SQL_NAME_BASICMON_HOST_STATCHNGOFFLINE",         // 387
		"SQL_NAME_ADVMON_HOST_STATCHNGONLINE",          //388
		"SQL_DESC_MON_HOST_STATCHNGONLINE",             //389
		"SQL_NAME_STDMON_HOST_STATCHNGONLINE",         		// 390
		"SQL_NAME_BASICMON_HOST_STATCHNGONLINE",         // 391
		"SQL_NAME_ADVMON_HOST_COMPPROPCHNG",            //392
		"SQL_DESC_MON_HOST_COMPPROPCHNG",               //393
		"SQL_NAME_ADVMON_HOST_HBADRVRVERCHNG",          //394
		"SQL_DESC_MON_HOST_HBADRVRVERCHNG",             //395
		"SQL_NAME_STDMON_HOST_HBADRVRVERCHNG",         		// 396
		"SQL_NAME_ADVMON_HOST_HBAFIRMVERCHNG",          //397
		"SQL_DESC_MON_HOST_HBAFIRMVERCHNG",             //398 
		"SQL_NAME_STDMON_HOST_HBAFIRMVERCHNG",         		// 399

		//Properties
		"SQL_NAME_ADVMON_FAB_FAB2SWCHNG",                    // 400
		"SQL_DESC_MON_FAB_FAB2SWCHNG",                       // 401
		"SQL_NAME_STDMON_FAB_FAB2SWCHNG",         		// 402
		"SQL_NAME_BASICMON_FAB_FAB2SWCHNG",         // 403
		"SQL_NAME_ADVMON_FAB_ZONE2ALIASCHNG",                // 404
		"SQL_DESC_MON_FAB_ZONE2ALIASCHNG",                   // 405
		"SQL_NAME_ADVMON_FAB_ZONE2MEMBERCHNG",               // 406
		"SQL_DESC_MON_FAB_ZONE2MEMBERCHNG",                  // 407
		"SQL_NAME_ADVMON_FAB_ZONESET2ZONECHNG",              // 408
		"SQL_DESC_MON_FAB_ZONESET2ZONECHNG",                 // 409
		"SQL_NAME_ADVMON_FAB_ALIAS2MEMBERCHNG",              // 410
		"SQL_DESC_MON_FAB_ALIAS2MEMBERCHNG",                 // 411
		"SQL_NAME_ADVMON_SW_SW2PORTCHNG",                    // 412
		"SQL_DESC_MON_SW_SW2PORTCHNG",                       // 413

		//Probes
		"SQL_NAME_SS_ADV_PROBE",          // 414
		"SQL_NAME_SS_STD_PROBE",          // 415
		"SQL_NAME_SS_BASIC_PROBE",          // 416
		"SQL_NAME_FABRIC_ADV_PROBE",          // 417
		"SQL_NAME_FABRIC_STD_PROBE",          // 418
		"SQL_NAME_FABRIC_BASIC_PROBE",          // 419
		"SQL_NAME_COMP_ADV_PING",          // 420
		"SQL_NAME_COMP_STD_PING",          // 421
		"SQL_NAME_COMP_BASIC_PING",          // 422
		"SQL_NAME_TAPE_ADV_PROBE",          // 423
		"SQL_NAME_TAPE_STD_PROBE",          // 424
		"SQL_NAME_TAPE_BASIC_PROBE",          // 425

		//External Notification Sets
		"SQL_DESC_SS_ADV_PROBE_ALERT",          // 426
		"SQL_DESC_SS_STD_PROBE_ALERT",          // 427
		"SQL_DESC_SS_BASIC_PROBE_ALERT",          // 428
		"SQL_DESC_FABRIC_ADV_PROBE_ALERT",          // 429
		"SQL_DESC_FABRIC_STD_PROBE_ALERT",          // 430
		"SQL_DESC_FABRIC_BASIC_PROBE_ALERT",          // 431
		"SQL_DESC_SS_ADV_PROBE",          // 432
		"SQL_DESC_SS_STD_PROBE",          // 433
		"SQL_DESC_SS_BASIC_PROBE",          // 434
		"SQL_DESC_FABRIC_ADV_PROBE",          // 435
		"SQL_DESC_FABRIC_STD_PROBE",          // 436
		"SQL_DESC_FABRIC_BASIC_PROBE",          // 437
		"SQL_NAME_COMP_ADV_PROBE",          // 438
		"SQL_DESC_COMP_ADV_PROBE",          // 439
		"SQL_NAME_COMP_STD_PROBE",          // 440
		"SQL_DESC_COMP_STD_PROBE",          // 441
		"SQL_NAME_COMP_BASIC_PROBE",          // 442
		"SQL_DESC_COMP_BASIC_PROBE",          // 443
		"SQL_DESC_TAPE_ADV_PROBE",          // 444
		"SQL_DESC_TAPE_STD_PROBE",          // 445
		"SQL_DESC_TAPE_BASIC_PROBE",          // 446
		"SQL_DESC_COMP_ADV_PING",          // 447
		"SQL_DESC_COMP_STD_PING",          // 448
		"SQL_DESC_COMP_BASIC_PING",          // 449

		// Templates for the API		
		"SQL_NAME_APIMON_FAB_ZONE2MEMBERCHNG",            // 450
		"SQL_NAME_APIMON_FAB_ZONESET2ZONECHNG",           // 451
		"SQL_NAME_APIMON_FAB_ALIAS2MEMBERCHNG",           // 452
		"SQL_NAME_APIMON_FAB_NEWCONN",                    // 453
		"SQL_NAME_APIMON_FAB_CONNSTATCHNG",               // 454
		"SQL_NAME_APIMON_SW_SWSTATCHNG",                  // 455
		"SQL_NAME_APIMON_SW_PROPCHNG",                    // 456
		"SQL_NAME_APIMON_SW_STATCHNGDEG",                 // 457
		"SQL_NAME_APIMON_SW_STATCHNGIMP",                 // 458
		"SQL_NAME_APIMON_SW_VERCHNG",                     // 459
		"SQL_NAME_APIMON_SW_SW2PORTCHNG",                 // 460
		"SQL_NAME_APIMON_SW_BLADECHNG",                   // 461
		"SQL_NAME_APIMON_SW_BLADECHNGOFFLINE",            // 462
		"SQL_NAME_APIMON_SW_BLADECHNGONLINE",             // 463
		"SQL_NAME_APIMON_SS_CACHEINCR",                   // 464
		"SQL_NAME_APIMON_SS_CACHEDECR",                   // 465
		"SQL_NAME_APIMON_SS_NEWDISK",                     // 466
		"SQL_NAME_APIMON_SS_DISKNOTFOUND",                // 467
		"SQL_NAME_APIMON_SS_SSNOTFOUND",                  // 468
		"SQL_NAME_APIMON_SS_SSOFFLINE",                   // 469
		"SQL_NAME_APIMON_SS_SSONLINE",                    // 470
		"SQL_NAME_APIMON_SS_VERSIONCHANGE",               // 471
		"SQL_NAME_APIMON_SS_PROPERTYCHANGE",              // 472
		"SQL_NAME_APIMON_SS_ALLOCCAPCHANGE",              // 473
		"SQL_NAME_APIMON_SS_AVAILCAPCHANGE",              // 474
		"SQL_NAME_APIMON_SS_BECAPCHANGE",                 // 475
		"SQL_NAME_APIMON_SS_BECNTRLROFFLINE",             // 476
		"SQL_NAME_APIMON_SS_BECNTRLRONLINE",              // 477
		"SQL_NAME_APIMON_SS_VOLOFFLINE",                  // 478
		"SQL_NAME_APIMON_SS_VOLONLINE",                   // 479
		"SQL_NAME_APIMON_SS_VOLCAPCHNG",                  // 480
		"SQL_NAME_APIMON_SS_POOLSTATCHNG",                // 481
		"SQL_NAME_APIMON_SS_POOLDISC",                    // 482
		"SQL_NAME_APIMON_SS_POOLSTATCHNGOFFLINE",         // 483
		"SQL_NAME_APIMON_SS_POOLSTATCHNGONLINE",          // 484
		"SQL_NAME_APIMON_SS_POOLCAPCHNG",                 // 485
		"SQL_NAME_APIMON_SS_NODESTATCHNGOFFLINE",         // 486
		"SQL_NAME_APIMON_SS_NODESTATCHNGONLINE",          // 487
		"SQL_NAME_APIMON_SS_NODESTATCHNG",                // 488
		"SQL_NAME_APIMON_SS_NODEDISC",                    // 489
		"SQL_NAME_APIMON_SS_DPSTATCHNG",                  // 490
		"SQL_NAME_APIMON_SS_DPDISC",                      // 491
		"SQL_NAME_APIMON_SS_VOLDISC",                     // 492
		"SQL_NAME_APIMON_SS_VOLNOTFOUND",                 // 493
		"SQL_NAME_APIMON_FAB_STATCHNG",                   // 494
		"SQL_NAME_APIMON_FAB_STATCHNGOFFLINE",            // 495
		"SQL_NAME_APIMON_FAB_STATCHNGONLINE",             // 496
		"SQL_NAME_APIMON_FAB_FAB2SWCHNG",                 // 497
		"SQL_NAME_APIMON_FAB_ZONESTATCHNG",               // 498
		"SQL_NAME_APIMON_FAB_ZONEDISC",                   // 499
		"SQL_NAME_APIMON_FAB_ZONESETSTATCHNG",            // 500
		"SQL_NAME_APIMON_FAB_ZONESETDISC",                // 501
		"SQL_NAME_APIMON_FAB_ZONE2ALIASCHNG",             // 502

		//Endpoint name and Desc
		"SQL_NAME_APIMON_ENDPOINT_CHANGE",                // 503
		"SQL_DESC_APIMON_ENDPOINT_CHANGE",                // 504

		//Disk Array Discovery
		"SQL_NAME_APIMON_DISK_ARRAY_DISCOVERY",           // 505
		"SQL_NAME_APIMON_ENDPOINT_DISCOVERY",             // 506
		
		//Tape Alert
		"SQL_NAME_APIMON_TAPE_ALERT",                     // 507
		
		//Fabric 
		"SQL_NAME_APIMON_FABRIC_DISCOVERY",               // 508
		
		//Switch
		"SQL_NAME_APIMON_SWITCH_DISCOVERY",               // 509
		
		"SQL_NAME_APIMON_MEMORY_UTILIZATION",             // 510
		"SQL_NAME_APIMON_DB_STATUS",                      // 511
		"SQL_NAME_APIMON_CONFIG_WARNING",                 // 512
		"SQL_NAME_APIMON_EXT_EVT_RATE",                   // 513	

		"SQL_NAME_APIMON_DB_CONN_FAILED",                 // 514
		"SQL_NAME_APIMON_DB_CONN_SUCCESS",                // 515
		
		"SQL_NAME_DISCOVERY_ALERT",                       // 516 
		
		"SQL_NAME_APIMON_SS_POOLAVAILSPACECHNG",          // 517 
		"SQL_DESC_MON_SS_POOLAVAILSPACECHNG",             // 518
		
		//NAS
		//NAS Basic
	    "SQL_NAME_BASICMON_SS_NAS_NSD_REMOVED",             //519
	    "SQL_NAME_BASICMON_SS_NAS_NSD_STATE_CHANGED",       //520 
		"SQL_NAME_BASICMON_SS_NAS_CLUSTER_REMOVED",         //521
		"SQL_NAME_BASICMON_SS_NAS_CLUSTER_REDISCOVERED",    //522
		"SQL_NAME_BASICMON_SS_NAS_FILE_SYSTEM_MOUNTED",     //523
		"SQL_NAME_BASICMON_SS_NAS_FILE_SYSTEM_UNMOUNTED",   //524
		"SQL_NAME_BASICMON_SS_NAS_FILESYSTEM_REMOVED",      //525
		
		//NAS Standard
		"SQL_NAME_STDMON_SS_NAS_NSD_REMOVED",               //526
		"SQL_NAME_STDMON_SS_NAS_NSD_STATE_CHANGED",         //527
		"SQL_NAME_STDMON_SS_NAS_CLUSTER_REMOVED",           //528
		"SQL_NAME_STDMON_SS_NAS_CLUSTER_REDISCOVERED",      //529
		"SQL_NAME_STDMON_SS_NAS_FILE_SYSTEM_MOUNTED",       //530
		"SQL_NAME_STDMON_SS_NAS_FILE_SYSTEM_UNMOUNTED",     //531
		"SQL_NAME_STDMON_SS_NAS_FILESYSTEM_REMOVED",        //532
		"SQL_NAME_STDMON_SS_NAS_FILESYSTEM_RECONFIGURED",   //533
		"SQL_NAME_STDMON_SS_NAS_EXPORT_STATE_CHAGNED",      //534
		"SQL_NAME_STDMON_SS_NAS_EXPORT_REMOVED",            //535
		
		//NAS Advanced
		"SQL_NAME_ADVMON_SS_NAS_NSD_REMOVED",               //536
		"SQL_NAME_ADVMON_SS_NAS_NSD_STATE_CHANGED",         //537
		"SQL_NAME_ADVMON_SS_NAS_CLUSTER_REMOVED",       	//538
		"SQL_NAME_ADVMON_SS_NAS_CLUSTER_REDISCOVERED",   	//539
		"SQL_NAME_ADVMON_SS_NAS_FILE_SYSTEM_MOUNTED",    	//540
		"SQL_NAME_ADVMON_SS_NAS_FILE_SYSTEM_UNMOUNTED",		//541
		"SQL_NAME_ADVMON_SS_NAS_FILESYSTEM_REMOVED",    	//542
		"SQL_NAME_ADVMON_SS_NAS_FILESYSTEM_RECONFIGURED",   //543
		"SQL_NAME_ADVMON_SS_NAS_EXPORT_STATE_CHAGNED",      //544
		"SQL_NAME_ADVMON_SS_NAS_EXPORT_REMOVED",            //545
		"SQL_NAME_ADVMON_SS_NAS_EXPORT_PATH_CHANGED",       //546
		"SQL_NAME_ADVMON_SS_NAS_EXPORT_PROTOCOLS_CHANGED",  //547
		"SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_WARN",          //548
		"SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_ERROR",         //549
		"SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_CHANGE_OFFLINE", //550
		"SQL_NAME_ADVMON_SS_NAS_NODE_STATUS_CHANGE_ONLINE",  //551
		"SQL_NAME_ADVMON_SS_NAS_NODE_STATE_CHANGE",          //552
		
		//Description of NAS
		"SQL_DESC_MON_SS_NAS_NSD_REMOVED",                   //553
		"SQL_DESC_MON_SS_NAS_NSD_STATE_CHANGED",             //554
		"SQL_DESC_MON_SS_NAS_CLUSTER_REMOVED",               //555
		"SQL_DESC_MON_SS_NAS_CLUSTER_REDISCOVERED",          //556
		"SQL_DESC_MON_SS_NAS_FILE_SYSTEM_MOUNTED",           //557
		"SQL_DESC_MON_SS_NAS_FILE_SYSTEM_UNMOUNTED",         //558
		"SQL_DESC_MON_SS_NAS_FILESYSTEM_REMOVED",            //559
		"SQL_DESC_MON_SS_NAS_FILESYSTEM_RECONFIGURED",       //560
		"SQL_DESC_MON_SS_NAS_EXPORT_STATE_CHAGNED",          //561
		"SQL_DESC_MON_SS_NAS_EXPORT_REMOVED",                //562
		"SQL_DESC_MON_SS_NAS_EXPORT_PATH_CHANGED",           //563
		"SQL_DESC_MON_SS_NAS_EXPORT_PROTOCOLS_CHANGED",      //564
		"SQL_DESC_MON_SS_NAS_NODE_STATUS_WARN",              //565
		"SQL_DESC_MON_SS_NAS_NODE_STATUS_ERROR",             //566
		"SQL_DESC_MON_SS_NAS_NODE_STATUS_CHANGE_OFFLINE",    //567
		"SQL_DESC_MON_SS_NAS_NODE_STATUS_CHANGE_ONLINE",     //568
		"SQL_DESC_MON_SS_NAS_NODE_STATE_CHANGE",             //569
	    
		//API NAS
		"SQL_NAME_APIMON_SS_NAS_NSD_REMOVED",                 //570
		"SQL_NAME_APIMON_SS_NAS_NSD_STATE_CHANGED",           //571
		"SQL_NAME_APIMON_SS_NAS_CLUSTER_REMOVED",             //572
		"SQL_NAME_APIMON_SS_NAS_FILESYSTEM_REMOVED" ,         //573
		"SQL_NAME_APIMON_SS_NAS_FILESYSTEM_RECONFIGURED" ,    //574
		"SQL_NAME_APIMON_SS_NAS_EXPORT_STATE_CHANGED",        //575
		"SQL_NAME_APIMON_SS_NAS_EXPORT_REMOVED" ,             //576
		"SQL_NAME_APIMON_SS_NAS_NODE_STATUS_WARN",            //577
		"SQL_NAME_APIMON_SS_NAS_NODE_STATUS_ERROR" ,          //578
		"SQL_NAME_APIMON_SS_NAS_NODE_STATUS_CHANGE" ,         //579
		"SQL_NAME_APIMON_SS_NAS_CLUSTER_REDISCOVERED" ,       //580
		"SQL_NAME_APION_SS_NAS_FILE_SYSTEM_MOUNTED",          //581
		"SQL_NAME_APIMON_SS_NAS_FILE_SYSTEM_UNMOUNTED",       //582
		"SQL_NAME_APIMON_SS_NAS_EXPORT_PATH_CHANGED" ,        //583
		"SQL_NAME_APIMON_SS_NAS_EXPORT_PROTOCOLS_CHANGED",    //584
		"SQL_NAME_APIMON_SS_NAS_NODE_STATUS_CHANGE_OFFLINE" , //585 
		"SQL_NAME_APIMON_SS_NAS_NODE_STATUS_CHANGE_ONLINE" ,  //586
		
		//TABLE IBMTSRM
		3,
		
		//INITIAL_DB_REMOVED_TIME ALERT
		Constants.INITIAL_DB_REMOVED_TIME	
	};


	private static final String logFileProperty = "TivoliTSRM.log.file";
	/**
	 * Index of the .sql file being processed. prepFiles, the createTables loop, the I/O error
	 * message and updateUpgradeLog(int) all share it, and updateUpgradeLog(int) may step it back
	 * by one.
	 */
	private int fileIndex;
	/**
	 * Statement opened by getConnection and closed by closeConnection. executeSql(String), the
	 * grant helpers, updateUpgradeLog, partitionTable, cursorload, automatic_storage,
	 * createUserTempTablespace and doUninstall all run on it, so each needs an open connection
	 * first.
	 */
	private Statement stmt;
	/**
	 * File names chosen by createTables and read by prepFiles and updateUpgradeLog(int).
	 */
	private String[] sqlFiles;

	/**
	 * Appends one "name = size" clause per selected data device, comma separated, then " log on "
	 * and the log device clauses, and stores the result back into dbaSql[0]. Example: data devices
	 * A (200) and B (20) plus log device L (20) give "create database TPCTBSPDATA on A = 200 , B =
	 * 20  log on  L = 20 ". doRepositorySpace sets each device's role and size.
	 */
	private void doSybase(String[] dbaSql)
	{
		boolean first = true;

		// dbaSql[0] is formatted first so that {0} becomes the tablespace name. The device clauses
		// added afterwards contain no placeholders.
		String db = IntlMessageFormat.format(dbaSql[0], dbaSqlParmsInstall);

		// for each selected data device, append its device clause
		for (int i = 0; i < InstallData.selectedDeviceArray.length; i++)
		{
			SybaseDevice device = InstallData.selectedDeviceArray[i];

			if (device.sdForLogData == false)
			{
				if (first != true)
				{
					db += ",";
				}

				String sybDevice = " {0} = {1} ";
				String[] parms =
				{ device.sdName, device.getSelectedSize() };

				db += IntlMessageFormat.format(sybDevice, parms);
				first = false;
			}
		}

		// Reset so that the first log device gets the "log on" keyword instead of a comma.
		first = true;
		// for each selected log device, append its device clause after "log on"
		for (int i = 0; i < InstallData.selectedDeviceArray.length; i++)
		{
			SybaseDevice device = InstallData.selectedDeviceArray[i];

			if (device.sdForLogData == true)
			{
				if (first == true)
				{
					db += " log on ";
				}
				else
				{
					db += ",";
				}

				String sybDevice = " {0} = {1} ";
				String[] parms =
				{ device.sdName, device.getSelectedSize() };

				db += IntlMessageFormat.format(sybDevice, parms);
				first = false;
			}
		}
		dbaSql[0] = db;
	}

	/**
	 * *****************************************************************************************
	 * private int prepFiles() Prepare by opening the required .sql Files and counting the
	 * number of records in each file from the sqlcount=nnn.
	 ******************************************************************************************
	 */
	private int prepFiles(BufferedReader[] reader) throws IOException, GeneralException
	{
		// The returned total is the sum of the sqlcount headers. Example: "sqlcount = 120" is
		// split on blanks and '=' into "sqlcount" and "120", which adds 120.
		int count = 0;

		try
		{
			// Opens every file up front and reads its first line. That line never reaches
			// createTables, whether or not it is a sqlcount header, so the first line of each file
			// must be the header or something that can be dropped. Readers opened before a failure
			// stay in the array, and createTables closes them in its finally. Using the fileIndex
			// field as the loop variable lets the catch blocks name the failing file.
			for (fileIndex = 0; fileIndex < reader.length; fileIndex++)
			{
				String sqlFile = RepositoryInstall.SQL_DIRECTORY + sqlFiles[fileIndex];
				trace("DEBUG SDI prepFiles sqlFile " + sqlFile);
				FileInputStream fis = new FileInputStream(sqlFile);
				InputStreamReader bis = new InputStreamReader(fis);
				reader[fileIndex] = new BufferedReader(bis);
				String countLine = reader[fileIndex].readLine();
				if (countLine == null || !countLine.regionMatches(true, 0, "sqlcount", 0, 8))
				{
					continue;
				}
				// A header without a number, such as "sqlcount =", throws NoSuchElementException;
				// a non-numeric count throws NumberFormatException. Both become INS2068E naming
				// the file.
				StringTokenizer t = new StringTokenizer(countLine, " =", false);
				t.nextToken();
				count += Integer.parseInt(t.nextToken());
			}
		}
		catch (NoSuchElementException e)
		{
			throwHeaderException(sqlFiles[fileIndex]);
		}
		catch (NumberFormatException e)
		{
			throwHeaderException(sqlFiles[fileIndex]);
		}
		return count;
	}

	/**
	 * generate a message then throw an exception
	 */
	private void throwHeaderException(String file) throws GeneralException
	{
		// Always throws, so a bad header ends prepFiles at the first file that has one.
		Object[] args =
		{ file };
		throw new GeneralException(MessageLog.getMessage("INS2068E", args));
	}

	/**
	 * Opens a new connection into the dbc field and a statement into stmt, overwriting earlier
	 * ones without closing them, so every call is paired with closeConnection. For SQL Server with
	 * the INET driver, the isolation level is set to TRANSACTION_NONE. With sqlid true on DB2, the
	 * current schema is set to InstallData.udbSchema so unqualified names in later SQL resolve
	 * there. SQL errors become INS2071E.
	 */
	private void getConnection(boolean sqlid) throws GeneralException
	{
		try
		{
			connectionMgr = InstallData.repositoryConnection;

			dbc = connectionMgr.getConnection(true);

			if (SQLUtil.isMSSQL() && SQLUtil.isINET(InstallData.repositoryDriver))
			{
				dbc.setTransactionIsolation(Connection.TRANSACTION_NONE);
			}

			stmt = dbc.createStatement();
			if (SQLUtil.isUDB() && sqlid)
			{
				stmt.executeUpdate("set current schema = " + InstallData.udbSchema);
			}
		}
		catch (SQLException e)
		{
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
			throw new GeneralException(errorMsg);
		}
	}

	/**
	 * *****************************************************************************************
	 * private void closeConnection() Close the database connection
	 ******************************************************************************************
	 */
	private void closeConnection()
	{
		// Closes stmt, then always returns dbc to connectionMgr in the finally. A failure while
		// closing the statement is traced and otherwise ignored.
		try
		{
			if (stmt != null)
			{
				stmt.close();
			}
		}
		catch (SQLException e)
		{
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
			// throw away the exception
			trace("SilentDatabaseInstall::closeConnection caught and ignored" + errorMsg);
		}
		finally
		{
			connectionMgr.closeConnection(dbc);
		}
	}

	/**
	 * Format the line for execution, substitute arguments
	 */
	private void formatLine(String line, StringBuffer buffer, Object[] parms)
	{
		// Appends one source line to the statement buffer, with a leading space so that lines from
		// a multi-line statement don't run together. Each {n} is replaced by parms[n].toString(),
		// even inside quotes. A '#' outside single quotes drops the rest of the line. Example with
		// parms[0] = "integer": "id {0}, c char(1) default '#' # note" becomes " id integer, c
		// char(1) default '#' ".
		boolean isInQuote = false;

		buffer.append(" ");
		for (int position = 0; position < line.length(); position++)
		{
			char c = line.charAt(position);

			if (c == '{') // substitute
			{
				int parmIndex = 0;
				// The digits after '{' are read as a decimal index. The loop stops on the closing
				// brace, and the for loop's increment then skips it. A '{' followed by a non-digit
				// reads index 0 and drops that character.
				while (Character.isDigit(line.charAt(++position)))
				{
					parmIndex *= 10;
					parmIndex += line.charAt(position) - '0';
				}
				buffer.append(parms[parmIndex].toString());
			}
			else
			{
				// inquote character
				if (c == '\'')
				{
					// Each single quote flips the state, so a doubled quote inside a literal flips
					// it twice and leaves it unchanged.
					if (isInQuote)
					{
						isInQuote = false;
					}
					else
					{
						isInQuote = true;
					}
				}

				// check for comment
				if (!isInQuote && c == '#')
				{
					position = line.length(); // ignore rest of line
				}
				else
				{
					buffer.append(c);
				}
			}
		}
	}

	/**
	 * *****************************************************************************************
	 * public ResultSet executeQuerySql() Generate a resultSet from the sql string
	 ******************************************************************************************
	 */
	public ResultSet executeQuerySql(Statement stmt, String sqlText) throws GeneralException
	{
		// Returns the result set, or null when ignoreSqlError accepts the failure, so callers must
		// check for null. Any other failure throws INS2070E quoting the statement up to its third
		// blank. Example: "select a from t where x" is cut to "select a from ". A statement with
		// fewer than three blanks is quoted whole.
		ResultSet rs = null;
		try
		{
			rs = stmt.executeQuery(sqlText);
		}
		catch (SQLException e)
		{
			boolean ignore = ignoreSqlError(sqlText, e);
			if (!ignore)
			{
				int index = 0;
				// Each pass finds the next blank and moves one past it. If no blank is left,
				// indexOf leaves -1 and the check below quotes the whole text.
				for (int i = 3; i > 0 && ((index = sqlText.indexOf(' ', index)) != -1); i--, index++)
					;
				if (index == -1)
				{
					index = sqlText.length();
				}
				Object[] args =
				{ sqlText.substring(0, index) };
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2070E", e, args);
				throw new GeneralException(errorMsg);
			}

		}
		return rs;
	}

	/**
	 * *****************************************************************************************
	 * public void executeSql() Execute the sql string
	 ******************************************************************************************
	 */
	public void executeSql(Statement stmt, String sqlText) throws GeneralException
	{
		// Update counterpart of executeQuerySql. An error that ignoreSqlError accepts is dropped
		// silently; any other throws INS2070E with the same three-word excerpt.
		try
		{
			stmt.executeUpdate(sqlText);
		}
		catch (SQLException e)
		{
			boolean ignore = ignoreSqlError(sqlText, e);
			if (!ignore)
			{
				int index = 0;
				for (int i = 3; i > 0 && ((index = sqlText.indexOf(' ', index)) != -1); i--, index++)
					;
				if (index == -1)
				{
					index = sqlText.length();
				}
				Object[] args =
				{ sqlText.substring(0, index) };
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2070E", e, args);
				throw new GeneralException(errorMsg);
			}
		}
	}

	/**
	 * Built-in pairs of a statement fragment and an error code as text. A failure is ignored when
	 * the normalised statement contains the fragment and the driver's error code equals the code.
	 * Fragments are lowercase with single spaces because statements are normalised that way before
	 * matching. Entries with -575 also queue the statement in deferredSqlUpdates.
	 */
	final static String[][] okToIgnore =
	{
            {"create index", "-601"}, {"create table", "-601"}, {"create view", "-601"}, {"create view", "-575"},
            {"create index", "-606"},
            {"drop table", "-204"}, {"drop view", "-204"}, {"drop index", "-204"}, 
            {"add column", "-612"}, {"add primary key", "-624"}, {"drop primary key", "-539"} };   	
	
	/**
	 * Statements that failed with error code -575. They are kept in their normalised lowercase
	 * form without duplicates, and executeDeferredSQLUpdates replays them after validateViews. The
	 * list is never cleared.
	 */
	private ArrayList<String> deferredSqlUpdates = new ArrayList<String>();

	private static final String
	    KEY = "key",
	    KEY_CB = "key.cb",
	    KEY_DB = "key.db";

	/**
	 * Number of extra connection attempts setRepositoryConnection makes after the first attempt
	 * fails.
	 */
	private static final int RETRY_CONNECT = 5;

	/**
	 * Reads install-location/sqlErrorIgnore.txt on every call. When the file is present, its
	 * entries go before the built-in ones; if it can't be turned into a table, the built-in list
	 * is used. The first matching entry wins. Example: "CREATE  TABLE\tT1 (a int)" failing with
	 * code -601 normalises to " create table t1 (a int)", which contains "create table", so the
	 * error is ignored.
	 */
	private boolean ignoreSqlError(String sqlStmt, SQLException sqle)
	{
		boolean ignore = false;
		String[][] okToIgnoreArray = null;

		File ignoreSqlErrorFile = new File(m_sInstallLoc + File.separator + "sqlErrorIgnore.txt");

		trace("sqlIgnore file is: " + (m_sInstallLoc + File.separator + "sqlErrorIgnore.txt"));

		if (!ignoreSqlErrorFile.exists())
		{
			okToIgnoreArray = okToIgnore;
		}
		else
		{
			okToIgnoreArray = processFile(ignoreSqlErrorFile, okToIgnoreArray);
			if (okToIgnoreArray == null)
			{
				okToIgnoreArray = okToIgnore;
			}
		}

		trace("before getting rid of white space =" + sqlStmt);
		String sql = getRidOfWhiteSpace(sqlStmt);
		trace("after getting rid of white space =" + sql);

		if (sql != null)
		{
			for (int i = 0; i < okToIgnoreArray.length; i++)
			{
				trace(okToIgnoreArray[i][0]);

				// The fragment is matched case-sensitively against the lowercased statement, so
				// entries from the file must be lowercase to match at all. The code comparison
				// ignores case and compares text, so "-601" matches error code -601.
				if (sql.indexOf(okToIgnoreArray[i][0]) != -1
				        && okToIgnoreArray[i][1].compareToIgnoreCase(new Integer(sqle.getErrorCode()).toString()) == 0) {
					ignore = true;

					// statements failing with -575 are cached for later execution
					if (sqle.getErrorCode() == -575 && !deferredSqlUpdates.contains(sql)) {
						deferredSqlUpdates.add(sql);
						trace("Cached for later execution =" + sql);
					}

					break;
				}
			}
		}

		if (ignore)
		{
			trace("error will be ignored");
		}
		else
		{
			trace("error will not be ignored");
		}

		return ignore;
	}

	/**
	 * read the ignore list file into memory, followed by the built-in entries
	 */
	private String[][] processFile(File ignoreSqlErrorFile, String[][] okToIgnoreArray)
	{

		// Only lines of the form "fragment,code" are kept. For example, "alter table, -204"
		// becomes "alter table" and "-204" after trimming. Lines that don't split into exactly two
		// parts are dropped. Any exception is printed, and the array as built so far is returned,
		// which is null if it was never allocated.
		Vector inputVector = new Vector();
		String line = null;

		// read in contents of file into a vector
		try
		{
			BufferedReader bfr = new BufferedReader(new FileReader(ignoreSqlErrorFile));

			while ((line = bfr.readLine()) != null)
			{
				inputVector.add(line);
			}
			bfr.close();

			String[] splitLine = null;

			for (int position = 0; position < inputVector.size(); position++)
			{
				line = (String) inputVector.elementAt(position);
				splitLine = line.split(",");

				if (splitLine.length != 2)
				{
					// Removing a line shifts later lines down, so position steps back to examine
					// the line that moved into this slot.
					inputVector.remove(position);
					position--;
				}
			}

			int okToIgnoreArraySize = inputVector.size() + okToIgnore.length;
			okToIgnoreArray = new String[okToIgnoreArraySize][2];

			int position;
			for (position = 0; position < inputVector.size(); position++)
			{
				line = (String) inputVector.elementAt(position);
				splitLine = line.split(",");

				okToIgnoreArray[position][0] = splitLine[0].trim();
				okToIgnoreArray[position][1] = splitLine[1].trim();

			}

			for (int i = 0; i < okToIgnore.length; i++, position++)
			{
				okToIgnoreArray[position][0] = okToIgnore[i][0];
				okToIgnoreArray[position][1] = okToIgnore[i][1];
			}
		}
		catch (Exception e)
		{
			System.out.println(e.toString());
		}
		return okToIgnoreArray;
	}

	/**
	 * get rid of white spaces in sql statement
	 */
	private String getRidOfWhiteSpace(String sqlStmt)
	{
		// Lowercases with the English locale and rebuilds the statement from its words separated
		// by blanks, tabs, CR and LF, each word preceded by one space. Example: "CREATE\tVIEW  V1"
		// becomes " create view v1", and an all-blank statement becomes "". Quoted literals are
		// lowercased and collapsed too.
		String tempStmt = sqlStmt.toLowerCase(Locale.ENGLISH);

		StringBuffer sb = new StringBuffer();

		StringTokenizer st = new StringTokenizer(tempStmt, " \t\r\n");

		while (st.hasMoreTokens())
		{
			sb.append(" " + st.nextToken());
		}

		return sb.toString();
	}

	/**
	 * execute SQL with the default statement
	 * 
	 * @throws GeneralException
	 */
	private void executeSql(String sqlText) throws GeneralException {
		// Runs on the stmt field, so getConnection must have been called first.
		executeSql(stmt, sqlText);
	}

	/**
	 * Relative directory holding the create, configuration, load and version scripts. It is
	 * resolved against the process's working directory.
	 */
	public static final String
		INSTALL_DIRECTORY = "install" + File.separator,
		SPACE = " ";

	/**
	 * Option names as written after the dash. parseParameters compares against string literals
	 * with the same text.
	 */
	private static final String
	    TRACE_LABEL = "trace",
	    MODE_LABEL = "mode",
	    JDBC_DRIVER_LABEL = "jdbcdriver",
	    DBMS_TYPE_LABEL = "dbmstype",
	    SCHEMA_LABEL = "schema",
	    DATABASE_LABEL = "database",
	    DB_PORT_LABEL = "dbport",
	    DB_USER_LABEL = "dbuser",
	    DB_PASSWORD_LABEL = "dbpassword",
	    FILE_TYPE_LABEL = "filetype",
	    TPC_USER_LABEL = "tpcuser",
	    TPC_PASSWORD_LABEL = "tpcpassword",
	    DB2_INSTANCE_LABEL = "db2instance",
	    DB2_PATH_LABEL = "db2path",
	    TPC_DATABASE_LOCATION = "dbdrive",
	    ORACLE_SERVER_LABEL = "oracleserver",
	    REMOTE_HOST_LABEL = "remotehost",
	    LOG_DIRECTORY_LABEL = "logdirectory",
	    LOG_SIZE_LABEL = "logsize",
	    CONTAINER_SIZE_LABEL = "containersize",
	    CONTAINER_DIRECTORY_LABEL = "containerdirectory",
	    SOURCE_DBMS_TYPE_LABEL = "sourcedbmstype",
	    SOURCE_DB_PORT_LABEL = "sourcedbport",
	    SOURCE_SCHEMA_LABEL = "sourceschema",
	    SOURCE_DATABASE_LABEL = "sourcedatabase",
	    SOURCE_DB_USER_LABEL = "dbuser",
	    SOURCE_DB_PASSWORD_LABEL = "dbpassword",
	    SOURCE_FILE_TYPE_LABEL = "filetype",
	    SOURCE_DB2_INSTANCE_LABEL = "db2instance",
	    SOURCE_DB2_PATH_LABEL = "db2path",
	    SOURCE_ORACLE_SERVER_LABEL = "oracleserver",
	    SOURCE_REMOTE_HOST_LABEL = "sourceremotehost",
	    INSTALL_LOC = "installloc",
	    CREATEDB_LABEL = "createdb",
	    LOG_LOC = "z";
	
	private static final String
		MSG_PRODUCT_INSTALLED = "INS5000E",
		MSG_NO_PROPERTIES_FILE = "INS5001E",
		MSG_READ_PROPERTIES_ERROR = "INS5002E",
		MSG_PROPERTY_NOT_DEFINED = "INS5003E",
		MSG_VALUE_NOT_INTEGER = "INS5004E",
		MSG_VALUE_NOT_BOOLEAN = "INS5005E",
		MSG_LICENSE_KEY_EXPIRED = "INS5006E",
		MSG_INSTALL_EXIT_FAILURE = "INS5007E",
		MSG_UNRECOGNIZED_DB_TYPE = "INS5009E",
		MSG_DB_CONNECT_FAILED = "INS5010E",
		MSG_VALUE_NOT_PATH = "INS5011E",
		MSG_UDB_DB_DOES_NOT_EXIST = "INS5012E",
		MSG_DEVICE_NOT_AVAILABLE = "INS5013E",
		MSG_INSTALL_EXIT_SUCCESS = "INS5015I",
		MSG_DEVICE_TOO_SMALL = "INS5018E",
		MSG_UNABLE_TO_LAUNCH_DB2CMD = "INS5019E"; 

	/**
	 * Five containers, in the order data, keys, PM, temp and user temp, which matches the file
	 * names analyzeParameters appends.
	 */
	private final static int m_iContainerCount = 5;
	
    /**
     * Writes to standard output only while tracing is on. -trace yes, the debugFlag property or a
     * non-zero is.debug property turns tracing on.
     */
    private void trace(String sText) {
        if (m_bTrace) {
            System.out.println(sText);
        }
    }

    /**
     * print the usage for the command
     */
    private void printUsage() {
        // Prints nothing unless tracing is on, so a bad argument without -trace yes exits with
        // only the INS5007E message.
        if (m_bTrace == false) {
            return;
        }
    	System.out.println("SilentDatabaseInstall Error");
		System.out.println("Usage: installdb <parameters> ");
		System.out.println("where parameters are: ");
		System.out.println("");
		System.out.println("required overall parameters");
		System.out.println("  -mode                 [install,uninstall,upgrade]");
		System.out.println("  -jdbcdriver           <jdbcdriver>");
		System.out.println("  -dbmstype             [db2,oracle,mssql,sybase,cloudscape]");
		System.out.println("  -schema               <schema>");
		System.out.println("  -database             <database>");
		System.out.println("  -dbport               <dbport>");
		System.out.println("  -dbuser               <dbuser>");
		System.out.println("  -dbpassword           <dbpassword>");
		System.out.println("  -filetype             [dms,sms]");
		System.out.println("  -tpcuser              <tpcuser>");
		System.out.println("  -tpcpassword          <tpcpassword>");
		System.out.println("");
		System.out.println("required db2 parameters");
		System.out.println("  -db2instance          <db2instance>");
		System.out.println("  -db2path              <db2path>");
		System.out.println("  -db2drive              <dbdrive>");
		System.out.println("");
		System.out.println("optional overall parameters");
		System.out.println("");
		System.out.println("  -remotehost           <remotehost>");
		System.out.println("  -trace                [yes,no]");
		System.out.println("");
		System.out.println("required install mode parameters");
		System.out.println("");
		System.out.println("  -containerdirectory   <containerdirectory> [-containersize <containersize>]");
		System.out.println("");
		System.out.println("required install mode parameters if mssql, sybase");
		System.out.println("");
		System.out.println("  -logdirectory         <logdirectory> [-logsize <logsize>]");
		System.out.println("");
		System.out.println("required uninstall parameters");
		System.out.println("");
		System.out.println("  -containerdirectory   <containerdirectory>");
		System.out.println("");

		System.out.println("required upgrade parameters");
		System.out.println("");
		System.out.println("  -sourcedbmstype       [db2,oracle,mssql,sybase,cloudscape]");
		System.out.println("  -sourceschema         <schema>");
		System.out.println("  -sourcedatabase       <database>");
		System.out.println("  -sourcedbport         <dbport>");
		System.out.println("  -sourcedbuser         <dbuser>");
		System.out.println("  -sourcedbpassword     <dbpassword>");
		System.out.println("  -sourcefiletype       [dms,sms]");
		System.out.println("");
		System.out.println("required upgrade db2 parameters");
		System.out.println("  -sourcedb2instance    <db2instance>");
		System.out.println("  -sourcedb2path        <db2path>");
		System.out.println("");
		System.out.println("optional upgrade parameters");
		System.out.println("");
		System.out.println("  -sourceremotehost     <remotehost>");
		System.out.println("");
		System.out.println("  -installloc     <install location>");
		System.out.println("");
     }
	/**
	 * Pool and connection used only by the test API methods. initializeApi sets both, and every
	 * API method throws when m_dbConn is null.
	 */
	private DBConnPoolDataSource m_dbConnPool;
	private DBConnection m_dbConn;  

	/**
	 * For the one storage subsystem bound to its ? parameter, the insert copies joined filesystem,
	 * disk, volume and host details into t_res_fscompound2lun. It covers only top-level logical
	 * disks (parent_logdisk_id <= 0) and shares of resource type 11. updateFSCompound2Lun runs the
	 * same text once for each subsystem id.
	 */
	private static final String
	    SELECT_COUNT_COMPUND_TO_LUN = "select count(logical_disk_id) from t_res_fscompound2lun",
	    INSERT_FILESYSTEM_COMPOUND_TO_LUN = " insert into t_res_fscompound2lun " +
    			" select distinct f.logical_disk_id, d.disk_id, c2.host_name  " +
    			"\t, vendor.vendor_name, f.mount_point, f.capacity, f.free_space " +
    			"    , f.filesystem_id, a.path, c1.os_type, " +
    			" case when c1.user_provided_name is not null " +
    			" and c1.user_provided_name not in '' " +
    			"  then c1.user_provided_name " +
    			" else c1.display_name end display_name, " +
    			" c1.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, " +
    			" cimv.device_id , " +
    			" (select count(1) from t_stat_computer sc where sc.is_vm > 0 and sc.computer_id = c2.computer_id ), " +
    			" c2.computer_id, c1.subsystem_id " +
    			" from t_res_filesystem f, t_res_storage_subsystem c1 " +
    			" , t_res_host c2, t_res_share share, t_res_logical_disk l2 " +
    			" , t_res_logical_disk l, t_res_chunk h, t_stat_disk d " +
    			" , t_res_dev_access a, t_res_controller n , t_res_vendor vendor " +
    			" , t_res_view_ssluncmp ssluncmp " +
    			" , t_res_storage_volume sv " +
    			" , t_res_cimkey_volume cimv " +
    			" where (l2.parent_logdisk_id <= 0) " +
    			"\tand (f.logical_disk_id = l2.logical_disk_id) " +
    			" and (l.parent_logdisk_id = l2.logical_disk_id) " +
    			"\tand (l.parent_logdisk_id = f.logical_disk_id)   " +
    			" \tand (h.logical_disk_id = l.logical_disk_id)   " +
    			" \tand (c2.computer_id = f.computer_id)   " +
    			" \tand (d.disk_id = h.disk_id) and (a.device_id = d.disk_id)   " +
    			" \tand (a.device_id = h.disk_id)   " +
    			" \tand (n.computer_id = f.computer_id)   " +
    			" \tand (n.computer_id = c2.computer_id)   " +
    			" \tand ssluncmp.computer_id = c2.computer_id   " +
    			" \tand ssluncmp.svid = sv.svid   " +
    			" \tand sv.svid = cimv.volume_id   " +
    			" \tand ssluncmp.subsystem_id = c1.subsystem_id   " +
    			" \tand c1.vendor_id = vendor.vendor_id   " +
    			" \tand ssluncmp.physical_volume_id = d.disk_id   " +
    			" \tand ssluncmp.physical_volume_id = a.device_id   " +
    			" \tand (a.controller_id = n.controller_id)   " +
    			" \tand (share.resource_type = 11)   " +
    			" \tand (share.resource_id = l.logical_disk_id)   " +
    			" \tand (c1.subsystem_id = ? )",

	    GET_SSIDS = "select distinct subsystem_id, display_name from t_res_storage_subsystem ";


/*
 * Silent database installer: parameter parsing, parameter validation, directory
 * preparation and external command execution.
 */


	/**
	 * Copies an input stream to a print stream on its own thread.
	 */
private class StrmCopier extends Thread
{
  /**
   * The child process is drained on a separate thread so it can't stall on a full pipe while the
   * caller waits for it. Callers join the copier after waitFor so the output is complete before
   * they return.
   */
  InputStream instrm = null;
  PrintStream outstrm = null;
  
  StrmCopier(InputStream istrm, PrintStream ostrm)
  {
    this.instrm = istrm;
    this.outstrm = ostrm;
  }
  
  /**
   * Copies in 1 KB chunks until read returns -1, skipping zero-length reads. Only the input is
   * closed, because the output is System.out or System.err and must stay open. On an I/O error the
   * stack trace goes to both the console and the output stream.
   */
  public void run()
  {
    try
    {
      byte[] buf = new byte[1024];
      int len = this.instrm.read(buf);
      while (len >= 0)
      {
        if (len > 0) {
          this.outstrm.write(buf, 0, len);
        }
        len = this.instrm.read(buf);
      }
      this.instrm.close();
    }
    catch (IOException e)
    {
      this.outstrm.println("Could not copy stream!!");
      e.printStackTrace();
      e.printStackTrace(this.outstrm);
    }
  }
}


/**
 * Operating mode: install, uninstall, upgrade or test. It is public because main reads it to
 * dispatch.
 */
public String m_sMode = null;

private String m_sJdbcDriver = null;

private String m_sDbmsType = null;

private String m_sSchema = null;
private String m_sDatabase = null;
private String m_sDbPort = null;
private String m_sDbPassWord = null;
private String m_sFileType = null;
private String m_sTpcUser = null;
private String m_sTpcPassWord = null;
private String m_sInstallLoc = null;
/**
 * Empty unless -createdb is given. Any value other than "false" (case ignored) makes
 * doUdbSelection run the create or drop script and makes doUninstall drop the whole database.
 */
private String m_sCreateDB = "";
private String m_sLogFile = "";
private String m_sDb2Instance = null;
private String m_sDb2Path = null;
private String[] m_sDb2ContainerClause = null;
private String m_sOracleServer = null;
private String m_sRemoteHost = null;
private String m_sTrace = null;
private String m_sLogDirectory = null;
private String m_sLogPathFileName = null;
private String m_sLogSize = null;
private String m_sTPCdbPath = null;

private String[] m_sContainerSize = null;
private String[] m_sContainerDirectory = null;
private String m_sSourceDbmsType = null;
private String m_sSourceSchema = null;
private String m_sSourceDatabase = null;
private String m_sSourceDbPort = null;
private String m_sSourceDbUser = null;
private String m_sSourceDbPassWord = null;
private String m_sSourceFileType = null;
private String m_sSourceDb2Instance = null;
private String m_sSourceDb2Path = null;
private String m_sSourceOracleServer = null;
private String m_sSourceRemoteHost = null;
private boolean m_bTrace = false;
private int m_iLogSize;
private int[] m_iContainerSize = null;
private int m_iDbPort = 0;
private int m_iSourceDbPort = 0;
private String[] m_sContainerPathFileName = null;


private String m_sHost = null;
private String m_sUrl = null;



private void initialize()
{
  this.m_sMode = null;
  this.m_sJdbcDriver = null;
  this.m_sDbmsType = null;
  this.m_sSchema = null;
  this.m_sDatabase = null;
  this.m_sDbPort = null;
  this.m_sDbUser = null;
  this.m_sDbPassWord = null;
  this.m_sFileType = null;
  this.m_sTpcUser = null;
  this.m_sTpcPassWord = null;
  
  this.m_sDb2Instance = null;
  this.m_sDb2Path = null;
  this.m_sTPCdbPath = null;
  this.m_sOracleServer = null;
  this.m_sRemoteHost = null;
  
  this.m_iContainerSize = new int[m_iContainerCount];
  this.m_sContainerSize = new String[m_iContainerCount];
  this.m_sContainerDirectory = new String[m_iContainerCount];
  this.m_sContainerPathFileName = new String[m_iContainerCount];
  this.m_sDb2ContainerClause = new String[m_iContainerCount];
  this.m_sLogDirectory = null;
  this.m_sLogSize = null;
  this.m_sLogPathFileName = null;
  this.m_iLogSize = 20;
  this.m_sTrace = null;
  for (int index = 0; index < m_iContainerCount; index++)
  {
    this.m_sContainerSize[index] = null;
    this.m_sContainerDirectory[index] = null;
    this.m_sContainerPathFileName[index] = null;
    this.m_iContainerSize[index] = 200;
    this.m_sDb2ContainerClause[index] = null;
  }
  this.m_iContainerSize[0] = 200;
  this.m_iContainerSize[1] = 20;
  this.m_iContainerSize[2] = 20;
  this.m_iContainerSize[3] = 20;
  this.m_iContainerSize[4] = 20;
  

  this.m_sSourceDbmsType = null;
  this.m_sSourceSchema = null;
  this.m_sSourceDatabase = null;
  this.m_sSourceDbPort = null;
  this.m_sSourceDbUser = null;
  this.m_sSourceDbPassWord = null;
  this.m_sSourceFileType = null;
  this.m_sSourceDb2Instance = null;
  this.m_sSourceDb2Path = null;
  this.m_sSourceOracleServer = null;
  this.m_sSourceRemoteHost = null;
  this.m_bTrace = false;
  this.m_iDbPort = 0;
  this.m_iSourceDbPort = 0;
  
  this.m_sHost = null;
  this.m_sUrl = null;
  this.m_bSelfTuningMemEnabled = false;
}

private void traceParameters()
{
  if (!this.m_bTrace) {
    return;
  }
  System.out.println("overall parameters");
  System.out.println("mode                 = " + this.m_sMode);
  System.out.println("jdbcdriver           = " + this.m_sJdbcDriver);
  System.out.println("dbmstype             = " + this.m_sDbmsType);
  System.out.println("schema               = " + this.m_sSchema);
  System.out.println("database             = " + this.m_sDatabase);
  System.out.println("dbport               = " + this.m_sDbPort);
  System.out.println("dbuser               = " + this.m_sDbUser);
  System.out.println("dbpassword           = ????????");
  System.out.println("filetype             = " + this.m_sFileType);
  System.out.println("tpcuser              = " + this.m_sTpcUser);
  System.out.println("tpcpassword          = ????????");
  System.out.println("db2instance          = " + this.m_sDb2Instance);
  System.out.println("db2path              = " + this.m_sDb2Path);
  System.out.println("db2drive             = " + this.m_sTPCdbPath);
  System.out.println("oracleserver         = " + this.m_sOracleServer);
  System.out.println("remotehost           = " + this.m_sRemoteHost);
  System.out.println("logdirectory         = " + this.m_sLogDirectory);
  System.out.println("logsize              = " + this.m_sLogSize);
  System.out.println("trace                = " + this.m_sTrace);
  
  System.out.println("");
  System.out.println("install and uninstall parameters");
  for (int index = 0; index < m_iContainerCount; index++)
  {
    System.out.println("containersize " + index + " = " + this.m_sContainerSize[index]);
    System.out.println("containerdirectory " + index + " = " + this.m_sContainerDirectory[index]);
  }
  System.out.println("");
  System.out.println("upgrade parameters");
  System.out.println("sourcedbmstype       = " + this.m_sSourceDbmsType);
  System.out.println("sourceschema         = " + this.m_sSourceSchema);
  System.out.println("sourcedatabase       = " + this.m_sSourceDatabase);
  System.out.println("sourcedbport         = " + this.m_sSourceDbPort);
  System.out.println("sourcedbuser         = " + this.m_sSourceDbUser);
  System.out.println("sourcedbpassword     = ????????");
  System.out.println("sourcefiletype       = " + this.m_sSourceFileType);
  System.out.println("sourcedb2instance    = " + this.m_sSourceDb2Instance);
  System.out.println("sourcedb2path        = " + this.m_sSourceDb2Path);
  System.out.println("sourceoracleserver   = " + this.m_sSourceOracleServer);
  System.out.println("sourceremotehost     = " + this.m_sSourceRemoteHost);
}

private void parseParameters(String[] args)
  throws SilentInstallException
{
  int index = 0;int iContainerIndex = 0;
  
  System.out.println("SDI enter parseParameters");
  
  for (index = 0; index < args.length; index += 2) {
    if (args[index].length() < 2)
    {
      if ((args[index].compareTo("<") == 0) && (args[(index + 1)].compareTo("NUL") == 0)) {
        continue;
      }
      throw new SilentInstallException("Invalid Parameter Name: " + args[index]);
    }
    String sLabel = args[index].substring(1);
    String sValue = args[(index + 1)];
    // password values are not written to the output
    String sShownValue = sLabel.endsWith("password") ? "????????" : sValue;
    System.out.println("SDI parseParameters " + sLabel + " " + sShownValue);
    
    if (sLabel.equals("mode"))
    {
      this.m_sMode = sValue;
    }
    else if (sLabel.equals("jdbcdriver"))
    {
      this.m_sJdbcDriver = sValue;
    }
    else if (sLabel.equals("dbmstype"))
    {
      this.m_sDbmsType = sValue;
    }
    else if (sLabel.equals("schema"))
    {
      this.m_sSchema = sValue;
    }
    else if (sLabel.equals("database"))
    {
      this.m_sDatabase = sValue;
    }
    else if (sLabel.equals("dbport"))
    {
      this.m_sDbPort = sValue;
    }
    else if (sLabel.equals("dbuser"))
    {
      this.m_sDbUser = sValue;
    }
    else if (sLabel.equals("dbpassword"))
    {
      String passwordDecr;
      try
      {
        passwordDecr = SRMCrypto.decrypt(sValue);
      }
      catch (Exception e)
      {
        throw new SilentInstallException();
      }
      this.m_sDbPassWord = passwordDecr;
    }
    else if (sLabel.equals("filetype"))
    {
      this.m_sFileType = sValue;
    }
    else if (sLabel.equals("tpcuser"))
    {
      this.m_sTpcUser = sValue;
    }
    else if (sLabel.equals("tpcpassword"))
    {
      String passwordTPCDecr;
      try
      {
        passwordTPCDecr = SRMCrypto.decrypt(sValue);
      }
      catch (Exception e)
      {
        throw new SilentInstallException();
      }
      this.m_sTpcPassWord = passwordTPCDecr;
    }
    else if (sLabel.equals("db2instance"))
    {
      this.m_sDb2Instance = sValue;
    }
    else if (sLabel.equals("db2path"))
    {
      this.m_sDb2Path = sValue;
    }
    else if (sLabel.equals("dbdrive"))
    {
      this.m_sTPCdbPath = sValue;
    }
    else if (sLabel.equals("oracleserver"))
    {
      this.m_sOracleServer = sValue;
    }
    else if (sLabel.equals("remotehost"))
    {
      this.m_sRemoteHost = sValue;
    }
    else if (sLabel.equals("logdirectory"))
    {
      this.m_sLogDirectory = sValue;
    }
    else if (sLabel.equals("logsize"))
    {
      this.m_sLogSize = sValue;
    }
    else if (sLabel.equals("trace"))
    {
      this.m_sTrace = sValue;
      if (this.m_sTrace.equals("yes")) {
        this.m_bTrace = true;
      }
    }
    else if (sLabel.equals("containerdirectory"))
    {
      // the first directory given is the default for all containers
      if (iContainerIndex == 0)
      {
        for (int i = 0; i < m_iContainerCount; i++) {
          this.m_sContainerDirectory[i] = sValue;
        }
        iContainerIndex++;
      }
      else
      {
        this.m_sContainerDirectory[(iContainerIndex++)] = sValue;
      }
    }
    else if (sLabel.equals("containersize"))
    {
      this.m_sContainerSize[(iContainerIndex - 1)] = sValue;
    }
    else if (sLabel.equals("sourcedbmstype"))
    {
      this.m_sSourceDbmsType = sValue;
    }
    else if (sLabel.equals("sourceschema"))
    {
      this.m_sSourceSchema = sValue;
    }
    else if (sLabel.equals("sourcedatabase"))
    {
      this.m_sSourceDatabase = sValue;
    }
    else if (sLabel.equals("sourcedbport"))
    {
      this.m_sSourceDbPort = sValue;
    }
    else if (sLabel.equals("dbuser"))
    {
      this.m_sSourceDbUser = sValue;
    }
    else if (sLabel.equals("dbpassword"))
    {
      this.m_sSourceDbPassWord = sValue;
    }
    else if (sLabel.equals("filetype"))
    {
      this.m_sSourceFileType = sValue;
    }
    else if (sLabel.equals("db2instance"))
    {
      this.m_sSourceDb2Instance = sValue;
    }
    else if (sLabel.equals("db2path"))
    {
      this.m_sSourceDb2Path = sValue;
    }
    else if (sLabel.equals("oracleserver"))
    {
      this.m_sSourceOracleServer = sValue;
    }
    else if (sLabel.equals("sourceremotehost"))
    {
      this.m_sSourceRemoteHost = sValue;
    }
    else if (sLabel.equals("installloc"))
    {
      this.m_sInstallLoc = sValue;
    }
    else if (sLabel.equals("createdb"))
    {
      this.m_sCreateDB = sValue;
    }
    else if (sLabel.equals("z"))
    {
      this.m_sLogFile = sValue;
    }
    else
    {
      throw new SilentInstallException("Invalid Parameter Name: " + args[index]);
    }
  }
  System.out.println("SDI exit parseParameters");
}

private void ensureUnixDirectoryExists(String directory)
  throws SilentInstallException
{
  File file = new File(directory);
  
  String[] cmd = null;
  if (!file.exists())
  {
    cmd = new String[5];
    
    cmd[0] = "mkdir";
    cmd[1] = "-p";
    cmd[2] = "-m";
    cmd[3] = "770";
    cmd[4] = directory;
    executeCommand(cmd);
    trace("mkdir -p -m 770" + directory);
  }
  else if (!file.isDirectory())
  {
    Object[] args = { directory };
    throw new SilentInstallException("INS2078E", args);
  }
  cmd = new String[3];
  
  cmd[0] = "chown";
  cmd[1] = this.m_sDbUser;
  cmd[2] = directory;
  executeCommand(cmd);
  trace("chown " + this.m_sDbUser + " " + directory);
  
  MessageLog.logMessage("INS1020I", directory);
}



public int executeCommand(String[] cmd)
  throws SilentInstallException
{
  Process process = null;
  int retval = 0;
  
  try
  {
    process = Runtime.getRuntime().exec(cmd);
    StrmCopier outcp = new StrmCopier(process.getInputStream(), System.out);
    StrmCopier errcp = new StrmCopier(process.getErrorStream(), System.err);
    outcp.start();
    errcp.start();
    process.getOutputStream().close();
    process.waitFor();
    outcp.join();
    errcp.join();
    return retval;
  }
  catch (Exception e)
  {
    retval = -1;
    throw new SilentInstallException("INS2078E", null, e.getMessage());
  }
}

private void analyzeParameters()
  throws SilentInstallException
{
  int index = 0;
  
  System.out.println("SDI enter analyzeParameters ");
  
  if (this.m_sMode == null) {
    throw new SilentInstallException("Missing parameter mode");
  }
  if (this.m_sJdbcDriver == null) {
    throw new SilentInstallException("Missing parameter jdbcdriver");
  }
  if (this.m_sDbmsType == null) {
    throw new SilentInstallException("Missing parameter dbmstype");
  }
  if (this.m_sSchema == null) {
    throw new SilentInstallException("Missing parameter schema");
  }
  if (this.m_sDatabase == null) {
    throw new SilentInstallException("Missing parameter database");
  }
  if (this.m_sDbPort == null) {
    throw new SilentInstallException("Missing parameter dbport");
  }
  if (this.m_sDbUser == null) {
    throw new SilentInstallException("Missing parameter dbuser");
  }
  if (this.m_sDbPassWord == null) {
    throw new SilentInstallException("Missing parameter dbpassword");
  }
  if (this.m_sFileType == null) {
    throw new SilentInstallException("Missing parameter filetype");
  }
  if ((this.m_sInstallLoc == null) && (!this.m_sMode.equals("uninstall"))) {
    throw new SilentInstallException("Missing parameter installloc");
  }
  
  if (this.m_sDbPort.length() == 0) {
    throw new SilentInstallException("Null parameter dbport");
  }
  try
  {
    this.m_iDbPort = Integer.parseInt(this.m_sDbPort);
  }
  catch (NumberFormatException nfe)
  {
    throw new SilentInstallException("Non integer parameter dbport");
  }
  
  if ((!this.m_sMode.equals("install")) && (!this.m_sMode.equals("uninstall")) && (!this.m_sMode.equals("upgrade")) && (!this.m_sMode.equals("test"))) {
    throw new SilentInstallException("Invalid mode " + this.m_sMode);
  }
  if (!this.m_sDbmsType.equals("db2")) {
    throw new SilentInstallException("Invalid dbmstype " + this.m_sDbmsType);
  }
  if ((!this.m_sFileType.equals("dms")) && (!this.m_sFileType.equals("sms")) && (!this.m_sFileType.equals("ast"))) {
    throw new SilentInstallException("Invalid filetype " + this.m_sFileType);
  }
  

  if (this.m_sDbmsType.equals("db2")) {
    if (this.m_sDb2Instance == null) {
      throw new SilentInstallException("Missing parameter db2instance");
    }
    if (this.m_sDb2Path == null) {
      throw new SilentInstallException("Missing parameter db2path");
    }
  }
  
  if ((this.m_sMode.equals("uninstall")) || (this.m_sMode.equals("upgrade"))) {
    this.m_sTPCdbPath = "";
  }
  if (this.m_sTPCdbPath == null) {
    throw new SilentInstallException("Missing parameter dbdrive");
  }
  
  if ((this.m_sDbmsType.equals("oracle")) && (this.m_sOracleServer == null)) {
    throw new SilentInstallException("Missing parameter oracleserver");
  }
  if (this.m_sTrace == null) {
    this.m_bTrace = false;
  } else if (this.m_sTrace.equals("yes")) {
    this.m_bTrace = true;
  } else if (this.m_sTrace.equals("no")) {
    this.m_bTrace = false;
  } else {
    throw new SilentInstallException("Invalid trace " + this.m_sTrace);
  }
  
  try
  {
    String debugString = System.getProperty("debugFlag");
    if ((debugString != null) && (debugString.equalsIgnoreCase("enabled")))
    {
      this.m_bTrace = true;
      trace("enabling trace because debugFlag property enabled");
    }
  }
  catch (Exception e) {}
  try
  {
    String debugString = System.getProperty("is.debug");
    if ((debugString != null) && (debugString.length() != 0) && (!debugString.equalsIgnoreCase("0")))
    {
      this.m_bTrace = true;
      trace("enabling trace because is.debug property set");
    }
  }
  catch (Exception e) {}
  

  if ((this.m_sMode.equals("install")) || (this.m_sMode.equals("upgrade")))
  {
    if (this.m_sTpcUser == null) {
      throw new SilentInstallException("Missing parameter tpcuser");
    }
    if (this.m_sTpcPassWord == null) {
      throw new SilentInstallException("Missing parameter tpcpassword");
    }
    
    File installLoc = new File(this.m_sInstallLoc);
    if (!installLoc.exists()) {
      throw new SilentInstallException("Install location does not exist: " + this.m_sInstallLoc);
    }
    
    if (this.m_sMode.equals("install"))
    {
      if (this.m_sLogSize != null) {
        try
        {
          this.m_iLogSize = (Integer.parseInt(this.m_sLogSize) * 250);
        }
        catch (NumberFormatException nfe)
        {
          throw new SilentInstallException("Non integer parameter logsize");
        }
      }
      if (this.m_sLogDirectory == null) {
        throw new SilentInstallException("Missing parameter logdirectory");
      }
      if (this.m_sLogDirectory.length() == 0) {
        throw new SilentInstallException("Null parameter logdirectory");
      }
      if (!this.m_sLogDirectory.endsWith(File.separator)) {
        this.m_sLogPathFileName = (this.m_sLogDirectory + File.separator);
      } else {
        this.m_sLogPathFileName = this.m_sLogDirectory;
      }
    }
    else
    {
      this.m_iLogSize = 2500;
      this.m_sLogPathFileName = "";
    }
    if (this.m_sContainerDirectory[4] == null) {
      throw new SilentInstallException("Insufficient container directories specified");
    }
    for (index = 0; index < m_iContainerCount; index++)
    {
      if (this.m_sContainerSize[index] != null) {
        try
        {
          if ((index == 4) && (this.m_sMode.equals("upgrade")))
          {
            this.m_sContainerSize[4] = this.m_sContainerSize[3];
            this.m_sContainerDirectory[4] = this.m_sContainerDirectory[3];
          }
          this.m_iContainerSize[index] = Integer.parseInt(this.m_sContainerSize[index]);
        }
        catch (NumberFormatException nfe)
        {
          throw new SilentInstallException("Non integer parameter containersize " + index);
        }
      }
      if (this.m_iContainerSize[index] < 0) {
        throw new SilentInstallException("Negative parameter containersize " + index);
      }
      if (this.m_sContainerDirectory[index] == null) {
        throw new SilentInstallException("Missing parameter containerdirectory " + index);
      }
      if (this.m_sContainerDirectory[index].length() == 0) {
        throw new SilentInstallException("Null parameter containerdirectory " + index);
      }
      if (!this.m_sContainerDirectory[index].endsWith(File.separator)) {
        this.m_sContainerPathFileName[index] = (this.m_sContainerDirectory[index] + File.separator);
      } else {
        this.m_sContainerPathFileName[index] = this.m_sContainerDirectory[index];
      }
    }
    this.m_sContainerPathFileName[0] = (this.m_sContainerPathFileName[0] + "TPCTBSPData");
    this.m_sContainerPathFileName[1] = (this.m_sContainerPathFileName[1] + "TPCTBSPKeys");
    this.m_sContainerPathFileName[2] = (this.m_sContainerPathFileName[2] + "TPCTBSPPM");
    this.m_sContainerPathFileName[3] = (this.m_sContainerPathFileName[3] + "TPCTBSPTEMP");
    this.m_sContainerPathFileName[4] = (this.m_sContainerPathFileName[4] + "TPCTBSPUSRTMP");
  }
  else if (this.m_sMode.equals("uninstall"))
  {
    if (this.m_sContainerDirectory[4] == null) {
      throw new SilentInstallException("Insufficient container directories specified");
    }
    for (index = 0; index < m_iContainerCount; index++)
    {
      if (this.m_sContainerDirectory[index] == null) {
        throw new SilentInstallException("Missing parameter containerdirectory " + index);
      }
      if (this.m_sContainerDirectory[index].length() == 0) {
        throw new SilentInstallException("Null parameter containerdirectory " + index);
      }
      if (!this.m_sContainerDirectory[index].endsWith(File.separator)) {
        this.m_sContainerPathFileName[index] = (this.m_sContainerDirectory[index] + File.separator);
      } else {
        this.m_sContainerPathFileName[index] = this.m_sContainerDirectory[index];
      }
    }
    this.m_sContainerPathFileName[0] = (this.m_sContainerPathFileName[0] + "TPCTBSPData");
    this.m_sContainerPathFileName[1] = (this.m_sContainerPathFileName[1] + "TPCTBSPKeys");
    this.m_sContainerPathFileName[2] = (this.m_sContainerPathFileName[2] + "TPCTBSPPM");
    this.m_sContainerPathFileName[3] = (this.m_sContainerPathFileName[3] + "TPCTBSPTEMP");
    this.m_sContainerPathFileName[4] = (this.m_sContainerPathFileName[4] + "TPCTBSPUSRTMP");
  }
  else if (!this.m_sMode.equals("test"))
  {
    throw new SilentInstallException("Invalid mode " + this.m_sMode);
  }
  System.out.println("SDI exit analyzeParameters ");
}

private void setInstallData()
{
  InstallData.doTracing = this.m_bTrace;
  InstallData.installation = null;
  InstallData.component = 16;
  InstallData.copyUninstaller = false;
  InstallData.javaExe = null;
  InstallData.silent = true;
}


	private void doSetup() throws SilentInstallException {
		Install.init();

		// need to set up some of the install data
		// if not done through the wizard

		if (m_sMode.equals("install") == true) {
			InstallData.component = 16;
			InstallData.copyUninstaller = true;
			InstallData.javaExe = null; // we will figure out javaExe location
			// later
			InstallData.silent = true;
			InstallData.installDirectory = m_sInstallLoc;
			InstallData.bytesLogicalInstall = 1024L;
			InstallData.bytesPhysicalInstall = 1024L;
		} else if (m_sMode.equals("uninstall") == true) {
			InstallData.install = false;
			InstallData.forced = true;
			InstallData.component = 16;
			InstallData.uninstallRepository = false;
			InstallData.runCleanup = false;
		} else if (m_sMode.equals("upgrade") == true) {
			InstallData.component = 16;
			InstallData.copyUninstaller = true;
			InstallData.javaExe = null; // we will figure out javaExe location
			// later
			InstallData.silent = true;
			InstallData.maint = true;
			InstallData.installDirectory = m_sInstallLoc;
			InstallData.bytesLogicalInstall = 1024L;
			InstallData.bytesPhysicalInstall = 1024L;

		}

	}

	static boolean isDefined(String string) {
		return (string != null && string.length() > 0);
	}

	private void exitFailure() throws SilentInstallException {
		String logFile = System.getProperty("TivoliTSRM.log.file");
		MessageLog.logMessage("INS1140I");
		MessageLog.logMessage("INS5007E");
		if (isDefined(logFile)) {
			String message = MessageLog.getMessageNoID("INS5007E", logFile);
			System.out.println(message);
		}
		throw new SilentInstallException("MSG_INSTALL_EXIT_FAILURE");
	}

	// This method sets the appropriate database type variable 
	// to a value indicating which database type will be used.
	private void doRepositoryOption() throws SilentInstallException {

		if (m_sDbmsType.equals("cloudscape")) {
			SQLUtil.repositoryType = 6;
		} else if (m_sDbmsType.equals("oracle")) {
			SQLUtil.repositoryType = 1;
		} else if (m_sDbmsType.equals("mssql")) {
			SQLUtil.repositoryType = 2;
		} else if (m_sDbmsType.equals("sybase")) {
			SQLUtil.repositoryType = 4;
		} else if (m_sDbmsType.equals("db2")) {
			System.loadLibrary("TSRMinsudb");
			SQLUtil.repositoryType = 5;
		} else {
			MessageLog.logMessage("INS5009E", m_sDbmsType);
			exitFailure();
		}
	}

	Connection setRepositoryConnection() {

		trace("DEBUG SDI setRepositoryConnection begin");
		Connection dbc = null;
		String s = "";
		if (SQLUtil.isCloudscape()) {
			s = ";create=true";
		}

		try {

			InstallData.repositoryConnection = new RepositoryConnection(
					InstallData.jdbcDrivers, InstallData.repositoryDriver,
					InstallData.repositoryURL + s,
					InstallData.connectProperties);

			dbc = InstallData.repositoryConnection.getConnection(false);
			MessageLog.logMessage("INS2047I");
		} catch (GeneralException e) {
			for (int i = 0; i < RETRY_CONNECT; i++) {
				try {
					dbc = InstallData.repositoryConnection.getConnection(false);
				} catch (GeneralException ge) {
					e.print();
				}
			}
		}
		return dbc;
	}

	private boolean executeCommandString(String[] cmd) throws SilentInstallException {
		
		trace("DEBUG SDI executeCommandString entry");
		String logStr = "DEBUG SDI executeCommandString cmd=";
		
		for (int i=0; i < cmd.length; i++) {
			if ((cmd[i] != null) && (cmd[i].equals(m_sDbPassWord))) {
				logStr = logStr + " ******";
			} else {
				logStr = logStr + " "+ cmd[i];
			}
		}
		
		Process p = null;
		int ret=0;  // process return status
		boolean exceptionOccurred=false;
		
		try {
			p = Runtime.getRuntime().exec(cmd);
			
			StrmCopier outcp = new StrmCopier(p.getInputStream(),
					System.out);
			StrmCopier errcp = new StrmCopier(p.getErrorStream(),
					System.err);

			outcp.start();
			errcp.start();

			p.getOutputStream().close();

			cmdReturn = p.waitFor();

			outcp.join();
			errcp.join();
		
			 
		} catch (IOException e) {
			trace("DEBUG SDI executeCommandString "+e.getMessage());
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (Install.isWindows == false) {
				exceptionOccurred = true;
			}
		} catch (InterruptedException e) {
			trace("DEBUG SDI executeCommandString "+e.getMessage());
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (Install.isWindows == false) {
				exceptionOccurred = true;
			}
		}   
		
		trace("DEBUG SDI executeCommandString exit");
		return exceptionOccurred;
		
	}
	
	private void doUdbSelection() throws SilentInstallException {
		trace("DEBUG SDI doUdbSelection begin");

		FoundUDBDatabase db = new FoundUDBDatabase();
		String[] cmd = null;
		String[] cmd3 = null;
		boolean exceptionOccurred=false;
		String host = InstallData.localHost;
		
		if ((m_sRemoteHost != null) && (m_sRemoteHost.length() != 0)) {
			host = m_sRemoteHost;
		}
		
		db.udbName = m_sDatabase;
		db.udbAlias="//" + host + ":" + m_sDbPort +"/" + m_sDatabase;
		db.udbPath = m_sDb2Path;
		db.udbInstance = m_sDb2Instance;
		InstallData.repositoryURL = "jdbc:db2:"+db.udbAlias;
		InstallData.repositoryDriver = "com.ibm.db2.jcc.DB2Driver";
		InstallData.udbDB = db;
		InstallData.udbInstance = db.udbInstance;
		InstallData.udbPath = db.udbPath;

		String driver = m_sJdbcDriver;

		if (driver.toLowerCase(Locale.US).endsWith("db2jcc.jar")) {
			String path = driver.substring(0, driver.length() - 11);

			InstallData.jdbcDrivers = new String[2];

			if (!path.endsWith(File.separator)) {
				path = path + File.separator;
			}

			InstallData.jdbcDrivers[0] = path + "db2jcc_license_cu.jar";
			InstallData.jdbcDrivers[1] = path + "db2jcc.jar";

		} else {
			InstallData.jdbcDrivers[0] = driver;
		}

		trace("DEBUG SDI doUdbSelection 1");
		InstallData.connectProperties = new Properties();

		trace("DEBUG SDI doUdbSelection 2");
		
		InstallData.connectProperties.put("user", m_sDbUser);

	    trace("DEBUG SDI doUdbSelection 3");
			
		// if the database password is provided through the input file
		// use it
		if (isDefined(m_sDbPassWord)) {
			InstallData.connectProperties.put("password",
					m_sDbPassWord);
		}

		// initialize the pool
		trace("DEBUG SDI doUdbSepection initPool: driverJar=" + m_sJdbcDriver +     // driver
				", driver=" + InstallData.repositoryDriver + 
				", url=" + InstallData.repositoryURL + 
				", schema=" + m_sSchema +
				", user="+m_sDbUser);
		
		
		if (!m_sMode.equals("uninstall")) {
			// in case of uninstall we cannot connect to db, if we drop the db
			// A repository named by the setting tpc.db.url (tpcdb.properties) replaces the DB2 server.
			if (System.getProperty("tpc.db.url") == null)
			DBConnPoolDataSource.initialize(InstallData.repositoryDriver, InstallData.repositoryURL, m_sSchema, m_sDbUser, m_sDbPassWord, 2);
		}
		
		trace("DEBUG SDI doUdbSelection 4");

		// determine SERVER_USER
		InstallData.serverUser = m_sDbUser;

		trace("DEBUG SDI doUdbSelection 5");
		
		UdbUtil.setDb2InstanceEnv(InstallData.udbDB.udbInstance);

		trace("DEBUG SDI doUdbSelection 6");
        
		if (!m_sCreateDB.toLowerCase().equals("false")
				|| m_sMode.equals("upgrade")
				|| m_sMode.toLowerCase(Locale.US).equals("install")) {
			
			String osname = System.getProperty("os.name");
			String tmpdir = System.getProperty("java.io.tmpdir");   // location of shell script
			trace("DEBUG SDI doUdbSelection 7");
			int iDb2VersionIndex = 1;
			try {
				iDb2VersionIndex = DB2Version() >= 9 ? 2 : 1;
				
			} catch (Exception excep){
				MessageLog.logMessage("INS2228W");
			}
			
			trace("DEBUG SDI doUdbSelection 7.1 - index="+iDb2VersionIndex);
			int[] cfgparms = null;

			// use default values
			int[] defparms = (int[])DEFAULT_DB_CONFIG_VALUES[iDb2VersionIndex];

			trace("DEBUG SDI doUdbSelection 7.2 MON_HEAP_SZ " + defparms[DEFAULT_DB_MON_HEAP_SZ_INDEX]);
			if (m_sMode.equals("upgrade")) {
				try {
					cfgparms = getTPCDBcfg(defparms, iDb2VersionIndex > 1);

				} catch (SilentInstallException e) {
					throw e;
				}
			} else {
				cfgparms = defparms;
			}

			if (cfgparms[DEFAULT_DB_SELF_TUNING_MEM_INDEX] == CONF_VAL_ON) 
				m_bSelfTuningMemEnabled = true;			
			if (Constants.DB2_9_x <= 5) { 
				defparms[DEFAULT_DBHEAP_INDEX] = 3000;		//set DBHEAP to 3000
			} else if (Constants.DB2_9_x >= 7) { 
				defparms[DEFAULT_DBHEAP_INDEX] = CONF_VAL_AUTO;	//set DBHEAP to Automatic
			}
			//if DB2 version is 9.5 or later
			if (Constants.DB2_9_x >= 5) { 
				defparms[DEFAULT_DB_MON_HEAP_SZ_INDEX] = CONF_VAL_AUTO;
			}
			 
			// negative values from -1 to -5 are markers: -1 AUTOMATIC, -2 ON/YES, -3 OFF/NO
			String[] dbcfgparms = new String[cfgparms.length];
			for (int i=0; i<dbcfgparms.length; i++) {
				if ((cfgparms[i] < 0) && (cfgparms[i] >= -5)) {
					if (cfgparms[i] == CONF_VAL_AUTO) {
						dbcfgparms[i] = "AUTOMATIC";
					} else if (cfgparms[i] == CONF_VAL_ON) {
						if (i < DEFAULT_DB_ALERT_CFG_INDEX)
							dbcfgparms[i] = "ON";
						else
							dbcfgparms[i] = "YES";
					} else if (cfgparms[i] == CONF_VAL_OFF) {
						if (i < DEFAULT_DB_ALERT_CFG_INDEX)
							dbcfgparms[i] = "OFF";
						else
							dbcfgparms[i] = "NO";
					} else {
						dbcfgparms[i] = "-1";
					}
				} else {
					dbcfgparms[i] = Integer.toString(cfgparms[i]) ;
				}
			}
			
			// create the database based on the platform, check drop option
			if (Install.isWindows) {
				
				cmd = new String[10 + dbcfgparms.length + 1];
				cmd[0] = "db2cmd";
				cmd[1] = "/c";
				cmd[2] = "/w";
				cmd[3] = "/i";
				cmd[4] = INSTALL_DIRECTORY + "tpcdbcreate.bat";
				cmd[5] = m_sDbUser;
				cmd[6] = m_sDbPassWord;
				cmd[7] = m_sDatabase;
				if (m_sMode.equals("install") || m_sMode.equals("upgrade")) {
					cmd[8] = "Create";
				} else {
					cmd[8] = "Drop";
				}
				// Log file size and log path
				if ((m_sLogSize != null) && (cfgparms[0] < m_iLogSize)) {
					cmd[9] = "" + m_iLogSize;
				} else {
					cmd[9] = dbcfgparms[0];
				}
				if ((m_sLogPathFileName != null)
						&& (m_sLogPathFileName.length() != 0)
						&& (!m_sMode.equals("upgrade"))) {
					cmd[10] = m_sLogPathFileName;
				} else {
					cmd[10] = "-1";
				}
				// remaining configuration values
				for (int i = 1; i < dbcfgparms.length; i++) {
					cmd[10 + i] = dbcfgparms[i];
				}
				cmd[10 + dbcfgparms.length] = m_sTPCdbPath;
				
			} else {
				
				String[] cmd1 = new String[4];
				
				if (osname.compareTo("Linux") == 0) {
					// /bin/cp shell/tpcdbcreate.sh <tmpdir>/
					cmd1[0] = "/bin/cp";					
				} else {
					// /usr/bin/cp shell/tpcdbcreate.sh <tmpdir>/
					cmd1[0] = "/usr/bin/cp";
				}
				
				cmd1[1] = "-f";
				cmd1[2] = INSTALL_DIRECTORY + "tpcdbcreate.sh";
		      
		        cmd1[3] = tmpdir;
		        
		        exceptionOccurred = executeCommandString(cmd1);
	            
		        if ((cmdReturn != 0) || exceptionOccurred) {  // the script could not be copied to tmpdir
			        MessageLog.logMessage("INS2234E", "tpcdbcreate.sh",tmpdir);
			        exitFailure();
		        }
				
				cmd = new String[5];
				
				if (osname.compareTo("Linux") == 0) {
					//	/bin/su - <Db2user> -c tmpDir /tpcdbcreate.sh
					cmd[0] = "/bin/su"; 
				} else {
					// on AIX: /usr/bin/su - <db2user> -c tmpdir"/tpcdbcreate.sh 
					cmd[0] = "/usr/bin/su";
				}
				
				cmd[1] = "-";
				cmd[2] = m_sDbUser;  
				cmd[3] = "-c";
				
				//put all of the parameters for tpcdbcreate into one string for su -c
				cmd[4] = shellQuote(tmpdir + File.separator + "tpcdbcreate.sh") + " " + shellQuote(m_sDbUser) + " " + shellQuote(m_sDbPassWord) + " " + shellQuote(m_sDatabase) +" " ;
	            if (m_sMode.equals("install") || m_sMode.equals("upgrade")) {	                
					cmd[4] = cmd[4] + "Create";
				} else {
					cmd[4] = cmd[4] + "Drop";
				}
				
				cmd[4] = cmd[4] + " " + 
				     ((m_sLogSize != null) &&  (m_iLogSize > cfgparms[0]) ? 
				     ("" + m_iLogSize) : dbcfgparms[0]) + " " +
				     ((m_sLogPathFileName != null) && (m_sLogPathFileName.length() != 0) ?
				     shellQuote(m_sLogPathFileName) : "-1");
					
				// remaining configuration values
				for (int i = 1; i < dbcfgparms.length; i++) {
					cmd[4] = cmd[4] + " " + shellQuote(dbcfgparms[i]);	
				}
				cmd[4] = cmd[4] + " " + shellQuote(m_sTPCdbPath);
				
			}

			cmdReturn = 0;

			if (m_sMode.equals("install")) {
				try {
					if (Install.isWindows) {
						Util.ensureDirectoryExists(m_sLogPathFileName);

					}
				} catch (LocalizableException e) {
					e.print();
				}
				
			}

			exceptionOccurred = false;

			//execute the tpcdbcreate with parameter
			exceptionOccurred = executeCommandString(cmd);
			if ((cmdReturn != 0) && (exceptionOccurred == false) && Install.isWindows) {
				MessageLog.logMessage("INS5019E");
				throw new SilentInstallException();
			}
			  
			// if running tpcdbcreate through su failed, run it directly with /bin/sh
			if (((exceptionOccurred) || (cmdReturn != 0)) && Install.isWindows == false) {
				trace("DEBUG SDI doUdbSelection 8");
				String[] cmd2 = null;
			
				cmd2 = new String[7 + dbcfgparms.length + 1];
				cmd2[0] = "/bin/sh";
				cmd2[1] = INSTALL_DIRECTORY + "tpcdbcreate.sh";
		        cmd2[2] = m_sDbUser;
		        cmd2[3] = m_sDbPassWord;
		        cmd2[4] = m_sDatabase;
		        if (m_sMode.equals("install") || m_sMode.equals("upgrade")) {
		            cmd2[5] = "Create";
		        } else {
		              cmd2[5] = "Drop";
		        }
		        // Log file size and log path
		        if ((m_sLogSize != null) && (cfgparms[0] < m_iLogSize)){
		    		cmd2[6] = "" + m_iLogSize;
		    	} 
		    	else {
		    		cmd2[6] = dbcfgparms[0];
		    	}
		    	if ((m_sLogPathFileName != null) && (m_sLogPathFileName.length() != 0) &&  (!m_sMode.equals("upgrade"))) {
		    	  	cmd2[7] = m_sLogPathFileName;
		    	} 
				else {
				   	cmd2[7] = "-1";
		    	}
		    	// remaining configuration values
		      	for (int i=1; i<dbcfgparms.length; i++) {
		           	cmd2[7+i]= dbcfgparms[i];
		    	}
		    	cmd2[7+dbcfgparms.length] = m_sTPCdbPath;

		      	// trace the command, leaving out the password
		      	for (int i=0; i< cmd2.length; i++) {                           
		    		if (i !=3) {
		    			trace("DEBUG SDI cmd2[" +i+"]="+cmd2[i]);
		    		}
		    	} 

		      	exceptionOccurred = executeCommandString(cmd2);
			}
			
			// if not Windows, remove the tpcdbcreate.sh file from the TMP directory
			if (Install.isWindows == false) {
				cmd3 = new String[3];
				if (osname.compareTo("Linux") == 0) {
					//	/bin/rm -f <tmpdir>/tpcdbcreate.sh
					cmd3[0] = "/bin/rm"; 
				} else {
					// /usr/bin/rm -f <tmpdir>/tpcdbcreate.sh
					cmd3[0] = "/usr/bin/rm";
				}
		      
				cmd3[1] = "-f";
				cmd3[2] = tmpdir + File.separator + "tpcdbcreate.sh" ;
			    
			    exceptionOccurred = executeCommandString(cmd3);
				
			}

		}

		Connection dbc = null;
		
		// connect it to repository
		if (m_sCreateDB.toLowerCase().equals("false")
				|| (!m_sMode.toLowerCase(Locale.US).equals("uninstall"))) {
			
			dbc = setRepositoryConnection();

			trace("DEBUG SDI doUdbSelection 9");
				
			if (dbc != null) {
				UdbUtil.getUdbVersion(dbc);
			} else {
				MessageLog.logMessage("INS5010E", "UDB"); 
			}
			
			InstallData.repositoryConnection.closeConnection(dbc);
			
		}


		if (exceptionOccurred  || (cmdReturn != 0)) {
			throw new SilentInstallException();
		}
		
		trace("DEBUG SDI doUdbSelection 10");
		return;
		
	}


// ------------------------------------------------------------
	/**
	 * Reading the tpcdbcfg.out file and compare those values
	 * with the default values. If the value of the db parameter is set
	 * higher than the default value then assigning that value to
	 * the default value.
	 *
	 *
	 * @param defparms
	 * @return int[]
	 * @exception  SilentInstallException, throws when script 
	 * could not be executed.
	 **/	
	int[] getTPCDBcfg(int[] defparms, boolean isDb2v9) throws SilentInstallException {
		trace("DEBUG SDI getTPCDBcfg entry");

		int[] cfgparms = new int[defparms.length];
		boolean exceptionOccurred = false;

		// Build command array
		String[] cmd = null;
		String[] cmd3 = null;
		String osname = System.getProperty("os.name");
		String tmpdir = System.getProperty("java.io.tmpdir");
		String attrValue = null;
		boolean bUseDefTuning = true;

		if (Install.isWindows) {
			cmd = new String[10];
			cmd[0] = "db2cmd";
			cmd[1] = "/c";
			cmd[2] = "/w";
			cmd[3] = "/i";
			cmd[4] = INSTALL_DIRECTORY + "tpcdbcfg.bat";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = m_sDatabase;
			cmd[8] = m_sSchema;
			cmd[9] = "\"" + tmpdir + File.separator + "tpcdbcfg.out" + "\"";
		} else {
			String[] cmd1 = new String[4];
			if (osname.compareTo("Linux") == 0) {
				cmd1[0] = "/bin/cp";
			} else {
				cmd1[0] = "/usr/bin/cp";
			}
			cmd1[1] = "-f";
			cmd1[2] = INSTALL_DIRECTORY + "tpcdbcfg.sh";
			cmd1[3] = tmpdir;
			exceptionOccurred = executeCommandString(cmd1);
			if (this.cmdReturn != 0 || exceptionOccurred) {
				MessageLog.logMessage("INS2234E", "tpcdbcfg.sh", tmpdir);
 				exitFailure();
			}

			cmd = new String[5];
			if (osname.compareTo("Linux") == 0) {
				cmd[0] = "/bin/su";
			} else {
				cmd[0] = "/usr/bin/su";
			}
			cmd[1] = "-";
			cmd[2] = m_sDbUser;
			cmd[3] = "-c";

			// Build command array
			cmd[4] = shellQuote(tmpdir + File.separator + "tpcdbcfg.sh") + " " + shellQuote(m_sDbUser) + " " + shellQuote(m_sDbPassWord) + " " + shellQuote(m_sDatabase) + " " + shellQuote(m_sSchema) + " " + shellQuote(tmpdir + File.separator	+ "tpcdbcfg.out");

		}

		// Run command and pass DB config parms to the tpcdbcfg script.
		// This script stores the DB config data in tpcdbcfg.out
		// in the TMP directory.
		this.cmdReturn = 0;
		exceptionOccurred = false;
		exceptionOccurred = executeCommandString(cmd);
		if ((exceptionOccurred == true || this.cmdReturn != 0) && !(Install.isWindows)) {
			// Command file not run properly. Maybe unsupported
			// shell. Try the Bourne shell.
			trace("DEBUG SDI doUdbSelection ?");
			String[] cmd2 = null;

			cmd2 = new String[7];
			cmd2[0] = "/bin/sh";
			cmd2[1] = INSTALL_DIRECTORY + "tpcdbcfg.sh";
			cmd2[2] = m_sDbUser;
			cmd2[3] = m_sDbPassWord;
			cmd2[4] = m_sDatabase;
			cmd2[5] = m_sSchema;
			cmd2[6] = tmpdir + File.separator + "tpcdbcfg.out";
			exceptionOccurred = executeCommandString(cmd2);
		}

		if (this.cmdReturn != 0 || exceptionOccurred) {
 			exitFailure();
		}
		if (!(Install.isWindows)) {
			// Remove the script copied to the TMP directory
			cmd3 = new String[3];
			if (osname.compareTo("Linux") == 0) {
				cmd3[0] = "/bin/rm";
			} else {
				cmd3[0] = "/usr/bin/rm";
			}
			cmd3[1] = "-f";
			cmd3[2] = tmpdir + File.separator + "tpcdbcfg.sh";
			exceptionOccurred = executeCommandString(cmd3);
		}
		trace("DEBUG SDI getTPCDBcfg Convert the DB2 parameter names into comparable strings");
		int index;
		String[] compNames = new String[defparms.length]; // In format "(NAME) =" or "= db.NAME"
		String[] alertAttr = new String[defparms.length]; // Text after the space in the name, or null
		int tmpIndex=0;
		for (index = 0; index < defparms.length; index++) {
			compNames[index] = ((String[])DEFAULT_DB_CONFIG_VALUES[0])[index];
			if ( (tmpIndex = compNames[index].indexOf(' ')) < 0) {
				compNames[index] = "(" + compNames[index] + ") =";
				alertAttr[index] = null;
			} else {
				alertAttr[index] =compNames[index].substring(tmpIndex + 1);
				compNames[index] = "= db." + compNames[index].substring(0, tmpIndex);
			}
		}
		trace("DEBUG SDI getTPCDBcfg Parse tpcdbcfg file and store the db cfg parm in cfgparms");
		int i;
		String filename = tmpdir + File.separator + "tpcdbcfg.out";
		int currentParm = -1;
		int endAttr;
		String line;
		String parmValue = null;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(filename));
			HashMap settings = this.getConfigDataSettings(in);
			// Check for overrideDefaultTpcDbTuning setting.
			attrValue = (String)settings.get("upgrade.overrideDefaultTpcDbTuning");
			if (attrValue != null) {
				bUseDefTuning = !attrValue.equalsIgnoreCase("true");
			}
			while (true) {
				// Read an entire line from tpcdbcfg.out
				line = in.readLine();
				if (line == null) {
					break;
				}

				// Check for the '=' sign.
				if (line.indexOf("=") == -1) {
					continue;
				}

				// Determine in which db parm the line is located
				for (currentParm = 0; currentParm < defparms.length; currentParm++) {
					if ((tmpIndex = line.indexOf(compNames[currentParm])) != -1) {
						break;
					}
				}

				if (currentParm >= defparms.length) {
					// Line does not belong to any known parameter
					continue;
				}

				// Parameters without an alert attribute take their value from this line
				if (alertAttr[currentParm] == null) {
					// Simply set the value
					parmValue = line.substring(tmpIndex
							+ compNames[currentParm].length() + 1);
					this.setCfgParm(cfgparms, currentParm, parmValue, defparms);
					continue;
				}

				// Match the table parm to the alert attr value
				// which follows immediately on the following lines
				// Find the attribute range
				for (endAttr = currentParm; endAttr < defparms.length - 1; endAttr++) {
					if (!compNames[endAttr].equals(compNames[endAttr + 1])
							|| alertAttr[endAttr + 1] == null) {
						break;
					}
				}

				// Loop until the last attribute of the range is found
				while ((line = in.readLine()) != null) {
					if (line.indexOf("=") == -1) {
						continue;
					}
					for (i = currentParm; i <= endAttr; i++) {
						if (line.indexOf(alertAttr[i]) != -1) {
							parmValue = line.substring(line.indexOf(" = ") + 3);
							this.setCfgParm(cfgparms, i, parmValue, defparms);
							break;
						}
					}
					if (i == endAttr) {
						break;
					}
				}
			}
		} catch (IOException e) {
			throw new SilentInstallException("INS2070E", null, null, e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception igored) {
					// Ignore
				}
			}
		}

		trace("DEBUG SDI getTPCDBcfg Merge the current database config with our default config parms");
		int maxAppls = Math.max(cfgparms[DEFAULT_DB_MAXAPPLS_INDEX], defparms[DEFAULT_DB_MAXAPPLS_INDEX]);
		for (i = 0; i < defparms.length; i++) {
			int defVal = defparms[i] == CONF_VAL_MAXAPPLS4 ? maxAppls * 4
					: defparms[i] == CONF_VAL_MAXAPPLS8 ? maxAppls * 8 : defparms[i];
			int cfgVal = cfgparms[i] == CONF_VAL_MAXAPPLS4 ? maxAppls * 4
					: cfgparms[i] == CONF_VAL_MAXAPPLS8 ? maxAppls * 8 : cfgparms[i];
			// With default tuning on DB2 V9, only take the current value
			// when it is bigger than a non-negative default (except index 1)
			if (isDb2v9 && bUseDefTuning)
			{
				if ((defVal >= 0) && (defVal < cfgVal) && (i != DEFAULT_DB_SHEAPTHRES_INDEX)) {
					defparms[i] = cfgparms[i];
				}
			}
			else
			{
				if (cfgparms[i] == CONF_VAL_AUTO || cfgparms[i] > defparms[i]) {
					defparms[i] = cfgparms[i];
				}
			}
		}

		trace("DEBUG SDI getTPCDBcfg Ensure that number of logs does not exceed DB2 limit");
		// But the number of logs does not exceed DB2 limit 
		if ((defparms[DEFAULT_DB_LOGPRIMARY_INDEX] + defparms[DEFAULT_DB_LOGSECOND_INDEX]) > 256 ) {
 			defparms[DEFAULT_DB_LOGPRIMARY_INDEX] =  cfgparms[DEFAULT_DB_LOGPRIMARY_INDEX];
 			defparms[DEFAULT_DB_LOGSECOND_INDEX] = (256 - defparms[DEFAULT_DB_LOGPRIMARY_INDEX]);
		}

		trace("DEBUG SDI getTPCDBcfg exit");
		return defparms;
	} // getTPCDBcfg

	/**
	 * Read the tpcdbcfg.out config settings header detailing parameter  
	 * settings for the database being upgraded.
	 *
	 *
	 * @param reader reader that coincides with an open tpcdbcfg.out
	 * @return HashMap map where key is parameter name, and value is param setting.
	 **/
	private HashMap getConfigDataSettings(BufferedReader reader) throws IOException {
		HashMap retVal =new HashMap();
		String line = null;
		String attr = null;
		String value = null;
		int idx1;
		int idx2;

		while ((line = reader.readLine()) != null) {
			// Skip white space
			if (line.trim().length() == 0) {
				continue;
			}
			// Stop at the first line without the CONFIG_DATA prefix
			if ( (idx1 = line.indexOf("CONFIG_DATA:")) == -1) {
				break;
			}
			idx1 = line.indexOf(' ');
			idx2 = line.indexOf(" = ");
			if (idx1 != -1 && idx2 != -1) {
				attr = line.substring(idx1, idx2).trim();
				value = line.substring(idx2 + 3).trim();
				retVal.put(attr, value);
			}
		}
		return retVal;
	}

	/**
	 * Set the db parameter matched from the tpcdbcfg.out 
	 * (found in the TMP directory) into the cfgParms array.
	 *
	 *
	 * @param cfgParms
	 * @param cfgIndex
	 * @param parmValue
	 * @param defParms
	 **/	
	private void setCfgParm(int[] cfgParms, int cfgIndex, String parmValue,
			int[] defParms) {

		// Automatic
		if (parmValue.startsWith("AUTOMATIC")) {
			cfgParms[cfgIndex] = CONF_VAL_AUTO;
		}
		// Boolean ON
		else if (parmValue.startsWith("ON") || parmValue.startsWith("Enabled")) {
			cfgParms[cfgIndex] = CONF_VAL_ON;
		}
		// Boolean OFF
		else if (parmValue.startsWith("OFF") || parmValue.startsWith("Disabled")) {
			cfgParms[cfgIndex] = CONF_VAL_OFF;
		}
		// Keywords
		// -4 means MAXAPPLS multiplied by 4
		else if (parmValue.startsWith("(MAXAPPLS*4)")) {
			cfgParms[cfgIndex] = CONF_VAL_MAXAPPLS4;
		}
		// -5 means MAXAPPLS multiplied by 8
		else if (parmValue.startsWith("(MAXAPPLS*8)")) {
			cfgParms[cfgIndex] = CONF_VAL_MAXAPPLS8;
		} else {
			// Assume parmValue is a number
			try {
				cfgParms[cfgIndex] = Integer.parseInt(parmValue.trim());
			} catch (NumberFormatException nfe) {
				// Place warning to log and use the default in the config array
				MessageLog.logMessage("INS8136W", ((String[])DEFAULT_DB_CONFIG_VALUES[0])[cfgIndex], Integer.toString(defParms[cfgIndex]));
				cfgParms[cfgIndex] = defParms[cfgIndex];
			}
		}
		return;
	}

	/**
	 * Quote a value as a single word for a POSIX shell command line.
	 **/
	// quotes a value so that the shell passes it on as a single literal argument
	/**
	 * Quotes a value as a single word for the POSIX shell.
	 */
	private static String shellQuote(String value) {
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	private void doSybaseSelection() throws SilentInstallException
	{
		String host = InstallData.localHost;
		if(m_sRemoteHost != null && m_sRemoteHost.length() != 0)
		{
			host = m_sRemoteHost;
		}
		String port = m_sDbPort;

		InstallData.repositoryURL = "jdbc:sybase:Tds:" + host + ":" + port;

		String driver = m_sJdbcDriver;

		InstallData.jdbcDrivers = new String[1];
		InstallData.jdbcDrivers[0] = driver.replace('\\', '/');
		if(InstallData.jdbcDrivers[0].toLowerCase().endsWith("classes"))
		{
			InstallData.jdbcDrivers[0]+= '/';
		}

		// Set driver class names
		InstallData.repositoryDriver = "com.sybase.jdbc.SybDriver";
		if( InstallData.jdbcDrivers[0].toLowerCase().endsWith(".jar"))
		{
			InstallData.repositoryDriver = "com.sybase.jdbc2.jdbc.SybDriver";
		}

		InstallData.connectProperties = new java.util.Properties();
		InstallData.connectProperties.put("charset", "iso_1");
		InstallData.connectProperties.put("user", m_sDbUser);
		if(isDefined(m_sDbPassWord))
		{
			InstallData.connectProperties.put("password", m_sDbPassWord);
		}

		// Make the connection to the Repository.
		Connection dbc = setRepositoryConnection();
		if(dbc != null)
		{
			SybaseDiscovery sybaseDiscovery = new SybaseDiscovery(Install.isWindows);
			InstallData.deviceArray = sybaseDiscovery.getDevices(dbc);
			InstallData.repositoryConnection.closeConnection(dbc);
		}
		else
		{
			MessageLog.logMessage("INS5010E", "Sybase");
			this.exitFailure();
		}
	}

	private void doMssqlSelection() throws SilentInstallException
	{
		String host = InstallData.localHost;
		if(m_sRemoteHost != null && m_sRemoteHost.length() != 0)
		{
			host = m_sRemoteHost;
		}
		String port = m_sDbPort;

		String driver = m_sJdbcDriver;

		String driverJar  = null;
		String driverPath = null;
		int index = driver.lastIndexOf(File.separator);
		if (index > 0)
		{
			driverJar  = driver.substring(index + 1);
			driverPath = driver.substring(0, index + 1);
		}
		else
		{
			MessageLog.logMessage("INS3021E");
			this.exitFailure();
		}

		if(driverJar.toLowerCase(java.util.Locale.US).equals("sprinta2000.jar"))
		{
			// InetDae7 Driver
			InstallData.jdbcDrivers	= new String[1];
			InstallData.jdbcDrivers[0]	= driver;
			InstallData.repositoryURL	= "jdbc:inetdae7:" + host;
			InstallData.repositoryDriver = "com.inet.tds.TdsDriver";
		}
		else if(driverJar.equalsIgnoreCase("msbase.jar")
				|| driverJar.equalsIgnoreCase("mssqlserver.jar")
				|| driverJar.toLowerCase(java.util.Locale.US).equals("msutil.jar"))
		{
			// Microsoft Driver
			int hostIndex = host.lastIndexOf('/');
			if (hostIndex > 0)	// process only if a / exists
			{
				host = host.substring(0, hostIndex);
			}
			host = host.replace('/', '\\');
			InstallData.jdbcDrivers	= new String[3];
			InstallData.jdbcDrivers[0]	= driverPath + "msbase.jar";
			InstallData.jdbcDrivers[1]	= driverPath + "mssqlserver.jar";
			InstallData.jdbcDrivers[2]	= driverPath + "msutil.jar";
			InstallData.repositoryURL	= "jdbc:microsoft:sqlserver://" + host
		+ ":" + port + ";SelectMethod=Cursor";
			InstallData.repositoryDriver = "com.microsoft.jdbc.sqlserver.SQLServerDriver";
		}
		else if(driverJar.equalsIgnoreCase("base.jar")
				|| driverJar.equalsIgnoreCase("sqlserver.jar")
				|| driverJar.toLowerCase(java.util.Locale.US).equals("util.jar"))
		{
			// Datadirect Driver
			int hostIndex = host.lastIndexOf('/');
			if (hostIndex > 0)	// process only if a / exists
			{
				host = host.substring(0, hostIndex);
			}
			host = host.replace('/', '\\');
			InstallData.jdbcDrivers	= new String[3];
			InstallData.jdbcDrivers[0]	= driverPath + "base.jar";
			InstallData.jdbcDrivers[1]	= driverPath + "sqlserver.jar";
			InstallData.jdbcDrivers[2]	= driverPath + "util.jar";
			InstallData.repositoryURL	= "jdbc:datadirect:sqlserver://" + host
		+ ":" + port;
			InstallData.repositoryDriver = "com.ddtek.jdbc.sqlserver.SQLServerDriver";
		}
		else
		{
			MessageLog.logMessage("INS3021E");
			this.exitFailure();
		}

		if(isDefined(m_sDbPassWord))
		{
			InstallData.connectProperties.put("password", m_sDbPassWord);
		}

		// Make the connection to the Repository.
		Connection dbc = setRepositoryConnection();
		if(dbc != null)
		{
			InstallData.repositoryConnection.closeConnection(dbc);
		}
		else
		{
			MessageLog.logMessage("INS5010E", "MS SQL Server");
			this.exitFailure();
		}
	}

	private void doOracleSelection() throws SilentInstallException
	{
		String host = InstallData.localHost;
		if(m_sRemoteHost != null && m_sRemoteHost.length() != 0)
		{
			host = m_sRemoteHost;
		}
		String port = this.m_sDbPort;
		String sid  = this.m_sOracleServer;

		InstallData.repositoryURL	 = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
		InstallData.repositoryDriver = "oracle.jdbc.driver.OracleDriver";

		InstallData.jdbcDrivers = new String[1];
		InstallData.jdbcDrivers[0] = m_sJdbcDriver;

		InstallData.connectProperties = new java.util.Properties();
		InstallData.connectProperties.put("user", m_sDbUser);
		if(isDefined(m_sDbPassWord))
		{
			InstallData.connectProperties.put("password", m_sDbPassWord);
		}

		// Make the connection to the Repository.
		Connection dbc = setRepositoryConnection();
		if(dbc != null)
		{
			InstallData.repositoryConnection.closeConnection(dbc);
		}
		else
		{
			MessageLog.logMessage("INS5010E", "Oracle");
			this.exitFailure();
		}
	}

	private void doDbmsSelection() throws SilentInstallException
	{
		trace("DEBUG SDI doDbmsSelection begin");
		int repositoryType = SQLUtil.repositoryType;
		switch (repositoryType)
		{
		case 5 :	// UDB
			doUdbSelection();
			break;
		default :
			break;
		}
		trace("DEBUG SDI doDbmsSelection end");
	}

	/**
	 * Closing the connection pool during silent install
	 * 
	 * **/
	void closeConnectionPool() throws SilentInstallException
	{
		try
		{
			DBConnPoolDataSource.closeInstance();
		}
		catch (SQLException sqle)
		{
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg);
		}	
	}// closeConnectionPool()
	/**
	 * Verify Repository Space
	 * This method is used to check whether the repository space is sufficient
	 * or not.
	**/
	private void doRepositorySpace(boolean install) throws SilentInstallException
	{
		int index = 0;
		trace("DEBUG SDI doRepositorySpace begin");

		if (SQLUtil.isSybase()) {
			SybaseDevice[] device = new SybaseDevice[m_iContainerCount];
			SybaseDevice logDevice = null;

			// Now scan through all connectivity paths and match up
			// with matching container or logPathFile path and compare sizes.

			SybaseDevice[] deviceArray = InstallData.deviceArray;
			for (int i = 0; i < deviceArray.length; i++) {
				for (int j = 0; j < m_iContainerCount; j++) {
					if (deviceArray[i].sdName.toLowerCase(Locale.US).equals(this.m_sContainerPathFileName[j]
					                                      .toLowerCase(Locale.US))) {
						device[j] = deviceArray[i];
					}
				}
				// Now we must find the log device
				if (deviceArray[i].sdName.toLowerCase(java.util.Locale.US).equals(this.m_sLogPathFileName.toLowerCase(java.util.Locale.US))) {
					logDevice = deviceArray[i];
				}
			}

			// A missing device or a device with too little space
			// ends the install
			for (index = 0; index < m_iContainerCount; index++) {
				// Specified device does not exist
				if (device[index] == null) {
					MessageLog.logMessage("INS5013E", this.m_sContainerPathFileName[index]);
					this.exitFailure();
				}
				// Set device properties and check if space less than required size.
				device[index].sdForLogData = false;
				device[index].sdSelectedSize = this.m_iContainerSize[index];
				if (device[index].sdSelectedSize > device[index].sdUnused) {
					MessageLog.logMessage("INS5018E", device[index].sdName, "" + device[index].sdSelectedSize);
					this.exitFailure();
				}
			}

			// Specified device does not exist
			if (logDevice == null) {
				MessageLog.logMessage("INS5013E", this.m_sLogPathFileName);
				this.exitFailure();
			}
			// Set device properties and check if not less than required size.
			logDevice.sdForLogData = true;
			logDevice.sdSelectedSize = this.m_iLogSize;
			if (logDevice.sdSelectedSize > logDevice.sdUnused) {
				MessageLog.logMessage("INS5018E", logDevice.sdName, "" + logDevice.sdSelectedSize);
				this.exitFailure();
			}

			// If we get here then it is OK
			// Now copy device to class var so good mapping
			// is preserved.

			InstallData.selectedDeviceArray = new SybaseDevice[6];
			for (index = 0; index < m_iContainerCount; index++) {
				InstallData.selectedDeviceArray[index] = device[index];
			}
			InstallData.selectedDeviceArray[5] = logDevice;
		} else {
			trace("DEBUG SDI doRepositorySpace 2");
			if (SQLUtil.isMSSQL()) {
				InstallData.logFile = this.m_sLogPathFileName;
				InstallData.logSize = this.m_iLogSize;
			}
			if (SQLUtil.isUDB()) {
				trace("DEBUG SDI doRepositorySpace 3");
				if (this.m_sFileType.equals("dms")) {
					this.m_sDb2ContainerClause[0] = "database using ( FILE '"
				                        + this.m_sContainerPathFileName[0]
				                        + "' " 
				                        + String.valueOf(this.m_iContainerSize[0])
				                        + "M" + ")"; 				
					this.m_sDb2ContainerClause[1] = "database using ( FILE '"
				                        + this.m_sContainerPathFileName[1]
				                        + "' " 
				                        + String.valueOf(this.m_iContainerSize[1])
				                        + "M" + ")"; 				
					this.m_sDb2ContainerClause[2] = "database using ( FILE '"
				                        + this.m_sContainerPathFileName[2]
				                        + "' " 
				                        + String.valueOf(this.m_iContainerSize[2])
				                        + "M" + ")"; 				
					this.m_sDb2ContainerClause[3] = "SYSTEM USING ('" + this.m_sContainerPathFileName[3] + "')";
					this.m_sDb2ContainerClause[4] = "SYSTEM USING ('" + this.m_sContainerPathFileName[4] + "')";
				} else if (this.m_sFileType.equals("ast")) {
					this.m_sDb2ContainerClause[0] = "AUTOMATIC STORAGE"; 
					this.m_sDb2ContainerClause[1] = "AUTOMATIC STORAGE";
					this.m_sDb2ContainerClause[2] = "AUTOMATIC STORAGE"; 
					this.m_sDb2ContainerClause[3] = "AUTOMATIC STORAGE"; 
					this.m_sDb2ContainerClause[4] = "AUTOMATIC STORAGE";
				} else {
					// System managed containers in the given directories
					this.m_sDb2ContainerClause[0] = "SYSTEM USING ('" + this.m_sContainerPathFileName[0] + "')";
					this.m_sDb2ContainerClause[1] = "SYSTEM USING ('" + this.m_sContainerPathFileName[1] + "')";
					this.m_sDb2ContainerClause[2] = "SYSTEM USING ('" + this.m_sContainerPathFileName[2] + "')";
					this.m_sDb2ContainerClause[3] = "SYSTEM USING ('" + this.m_sContainerPathFileName[3] + "')";
					this.m_sDb2ContainerClause[4] = "SYSTEM USING ('" + this.m_sContainerPathFileName[4] + "')";
				}

				InstallData.udbNormalContainerClause = this.m_sDb2ContainerClause[0];
			}
		}

		trace("DEBUG SDI doRepositorySpace 4");
		RepositoryChecker repositoryChecker = new RepositoryChecker();
		trace("DEBUG SDI doRepositorySpace 5");
		repositoryChecker.go(install);
		trace("DEBUG SDI doRepositorySpace 6");
		if (repositoryChecker.status() == false) {
 			this.exitFailure();
		}

		trace("DEBUG SDI doRepositorySpace end");
		return;
	}

  private boolean m_bSelfTuningMemEnabled = false;


  private void doConfiguration() throws SilentInstallException
  {
    trace("DEBUG SDI doConfiguration calling doRepositoryOption");
    doRepositoryOption();

    InstallData.tpcUser = m_sTpcUser;
    InstallData.tpcPassWord = m_sTpcPassWord;
    InstallData.udbSchema   =  m_sSchema;
    InstallData.databaseTablespace = "TPCTBSPDATA";

    trace("DEBUG SDI doConfiguration calling doDbmsSelection");
    doDbmsSelection();

    trace("DEBUG SDI doConfiguration end");

  } // end doConfiguration()



  

  void udbGrantToUser(Connection dbc, String sTableSpace) throws GeneralException
  {

    String sOldTableSpace = InstallData.normalTableSpace;
    InstallData.normalTableSpace = sTableSpace;

    UdbTableSelector uts = new UdbTableSelector(dbc);

    uts.grantToUser(InstallData.tpcUser);

    InstallData.normalTableSpace = sOldTableSpace;

  }  // end udbGrantToUser

 void udbTblSpcGrantToUser(String strUser, String strTableSpace) throws GeneralException
 {
  StringBuffer buf = new StringBuffer();
  buf.setLength(0);

  buf.append("GRANT USE OF TABLESPACE ");
  buf.append(strTableSpace);
  buf.append(" TO USER ");
  buf.append(strUser);
  buf.append(" WITH GRANT OPTION");
  trace(buf.toString());
  executeSql(buf.toString());
  buf.setLength(0);

 }

	void udbSchemaGrantToUser(String strUser, String strSchema)
			throws GeneralException {
		StringBuffer buf = new StringBuffer();
		buf.setLength(0);
		buf.append("GRANT CREATEIN,DROPIN,ALTERIN ON SCHEMA  ");
		buf.append(strSchema);
		buf.append(" TO USER ");
		buf.append(strUser);
		trace(buf.toString());
		executeSql(buf.toString());
		buf.setLength(0);

	} // end udbSchemaGrantToUser

  void udbDropTables(Connection dbc, String sTableSpace) throws GeneralException
  {

    String sOldTableSpace = InstallData.normalTableSpace;
    InstallData.normalTableSpace = sTableSpace;

    UdbTableSelector uts = new UdbTableSelector(dbc);

    uts.dropTables();

    InstallData.normalTableSpace = sOldTableSpace;

  } // end udbDropTables

  private void setupdbaSqlParmsInstall()
  {
    dbaSqlParmsInstall[0] = "TPCTBSPDATA";
    dbaSqlParmsInstall[1] = m_sContainerPathFileName[0];
    dbaSqlParmsInstall[2] = String.valueOf(m_iContainerSize[0] * 256);
    dbaSqlParmsInstall[3] = m_sLogPathFileName;
    dbaSqlParmsInstall[4] = String.valueOf(m_iLogSize);
    dbaSqlParmsInstall[5]  = InstallData.tpcUser;
    dbaSqlParmsInstall[6]  = InstallData.tpcPassWord;
    dbaSqlParmsInstall[7]  = m_sDb2ContainerClause[0];
    dbaSqlParmsInstall[8]  = InstallData.udbSchema;

    dbaSqlParmsInstall[9]  = "TPCTBSPKEYS";
    dbaSqlParmsInstall[10] = m_sContainerPathFileName[1];
    dbaSqlParmsInstall[11] = String.valueOf(m_iContainerSize[1] * 256);
    dbaSqlParmsInstall[12] = m_sDb2ContainerClause[1];
    dbaSqlParmsInstall[13] = "TPCTBSPPM";
    dbaSqlParmsInstall[14] = m_sContainerPathFileName[2];
    dbaSqlParmsInstall[15] = String.valueOf(m_iContainerSize[2] * 32);
    dbaSqlParmsInstall[16] = m_sDb2ContainerClause[2];
    dbaSqlParmsInstall[17]  = "TPCTBSPTEMP";
    dbaSqlParmsInstall[18] = m_sContainerPathFileName[3];
    dbaSqlParmsInstall[19] = String.valueOf(m_iContainerSize[3] * 32);
    dbaSqlParmsInstall[20]  = m_sDb2ContainerClause[3];
    dbaSqlParmsInstall[21] = "TPCBFPData";
    dbaSqlParmsInstall[22] = "TPCBFPKeys";
    dbaSqlParmsInstall[23]  = "TPCBFPPM";
    dbaSqlParmsInstall[24]  = "TPCBFPTEMP";
  }// end setupdbaSqlParmsInstall


private String[] getDbaSqlStrings(boolean upgrade) throws Exception
  {
    String[] dbaSqlParm = null;

    switch ( SQLUtil.repositoryType )
    {
      case 1: // Oracle
      {
        dbaSqlParm = oracleDBASql ;
        break;
      }
      case 2: // MS SQL Server
      {
        dbaSqlParm = mssqlDBASql ;
        break;
      }
      case 4: // Sybase
      {
        dbaSqlParm = sybaseDBASql ;
        break;
      }
	     case 5: // UDB
	     {
		String[] udbAutoStorageSqls = null, udbSmsSqls = null, udbDmsSqls = null;
		if (!upgrade)
		{
			// new install: create the schema first
			String[] schemaSql = {"create schema {8}"};
			udbSmsSqls = mergeStringArray(schemaSql, udbCommonSmsDBASql);
			udbSmsSqls = mergeStringArray(udbSmsSqls, udbSmsDBASql);
			udbDmsSqls = mergeStringArray(schemaSql, udbCommonDmsDBASql);
			udbDmsSqls = mergeStringArray(udbDmsSqls, udbDmsDBASql);
			if (automaticstorage)
			{
				udbAutoStorageSqls = mergeStringArray(schemaSql,  udbCommonAutoStorageDBASql9);
				udbAutoStorageSqls = mergeStringArray(udbAutoStorageSqls, udbAutoStorageDBASql9);
			}
		}
		else
		{
			// upgrade: rename and alter the existing tablespace
			String currentTbsp = getCurrentTbsp();
			if (currentTbsp == null)
				currentTbsp = "TIVOLISRM";
			String[] schemaSql = {"RENAME TABLESPACE " +currentTbsp+" TO {0}",
								"alter tablespace {0} overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"};
			udbSmsSqls = mergeStringArray(udbCommonSmsDBASql, schemaSql);
			udbDmsSqls = mergeStringArray(udbCommonDmsDBASql, schemaSql);
			if (automaticstorage)
				udbAutoStorageSqls = mergeStringArray(udbCommonAutoStorageDBASql9, schemaSql);
		}
	if (m_sFileType.equals("sms"))
		dbaSqlParm = udbSmsSqls;
	else if (m_sFileType.equals("dms"))
		dbaSqlParm = udbDmsSqls;
	else if ( automaticstorage )
		dbaSqlParm = udbAutoStorageSqls;
	else // default to dms on UDB 
		dbaSqlParm = udbDmsSqls;
	
	  break;// end of UDB case
	}
	
	    default:
	{
		dbaSqlParm = mergeStringArray(udbCommonDmsDBASql, udbDmsDBASql);
		break;
	}
	}// end of switch
	
	return dbaSqlParm;
  }// end getDbaSqlStrings

public static boolean isSMSType(Connection dbc) throws SQLException {
 PreparedStatement selectStmt = null;
 ResultSet resultSet = null;
 String type = "S";

 selectStmt = dbc
						.prepareStatement("select tbspacetype from sysibm.systablespaces ts, sysibm.systables t where t.tbspace= ts.tbspace and t.name='T_RES_SERVER'");
 resultSet = selectStmt.executeQuery();
 if (resultSet.next())
		  type = resultSet.getString(1);
 dbc.close();
 if (type.charAt(0) == 'S')
		  return true;
 else
		  return false;
	}
	private String getCurrentTbsp(){
		PreparedStatement selectStmt = null;
		ResultSet resultSet  = null;
		String curTbsp = null;
		try{
			getConnection(false);
			selectStmt = dbc.prepareStatement("select tbspace from sysibm.systables where name='T_RES_SERVER' and creator=?");
			selectStmt.setString(1, InstallData.udbSchema.toUpperCase(Locale.US));
			resultSet = selectStmt.executeQuery();
			if(resultSet.next()){
				curTbsp = resultSet.getString(1);
			}
		}catch (SQLException e) {
			trace("SilentDatabaseInstall::getCurrentTbsp " + e);
			e.printStackTrace();
		} catch (GeneralException e) {
			e.print();
			trace("SilentDatabaseInstall::getCurrentTpsp " + e);
		} finally {
			try{
				if (resultSet != null)
					resultSet.close();
			}catch (SQLException sqle){}
			try{
				if (selectStmt != null)
					selectStmt.close();
			}catch (SQLException sqle){}
			
			closeConnection();
		} 
		return curTbsp;
	}
	private String[] mergeStringArray(String[] strArray1, String[] strArray2)
  {
    String[] strArray = new String[strArray1.length + strArray2.length];
    int j = 0;
    for(int i = 0; i < strArray1.length; i++)
      strArray[j++] = strArray1[i];
    for(int i = 0; i < strArray2.length; i++)
      strArray[j++] = strArray2[i];

    return strArray;
  }// end mergeStringArray

   private Object[] getFileSqlParms()
  {
    Object[] fileSqlParms = null;

    switch ( SQLUtil.repositoryType )
    {
      case 1: // Oracle
      {
        fileSqlParms = oracleFileParms;
        break;
      }
     case 2: // MS SQL Server
      {
        fileSqlParms = mssqlFileParms;
        break;
      }
      case 4: // Sybase
      {
        fileSqlParms = sybaseFileParms;
        break;
      }
	case 5: // UDB
	{
	     fileSqlParms = udbFileParms;
	     break;
  	}
	default:
	{
		fileSqlParms = udbFileParms;
		break;
	}
	}
	return fileSqlParms;
  }// end getFileSqlParms

	/**
	 * checks for invalid views and attempts to recreate them
	 */
	private void validateViews() 
			throws SilentInstallException {

		trace("validateViews() Entry:");

		String SQL = "select name, text from sysibm.sysviews where creator like ? and valid <> 'Y'";
		String dropViewSQL = "drop view ";
		ResultSet rs = null;
		Statement stmt = null;
		PreparedStatement qStmt = null;
		Hashtable viewStmtHT = null;
		try {
			getConnection(true);

			stmt = dbc.createStatement();
			qStmt = dbc.prepareStatement(SQL);
			qStmt.setString(1, m_sSchema.toUpperCase(Locale.US) + "%");
			// query for invalid views
			rs = qStmt.executeQuery();
			dbc.commit();
			
			String viewName = null;
			String viewSQL = null;
			while (rs.next()) {
				viewName = rs.getString(1);
				viewSQL = rs.getString(2);	
				trace("dropping view " + viewName);
				stmt.execute(dropViewSQL + viewName);
				dbc.commit();
				trace("recreating view " + viewName);
				try {
					stmt.executeUpdate(viewSQL);
				} catch (SQLException e) {
					int errCode = e.getErrorCode();
					System.out.println("errCode = " + errCode);
					trace("Creation of view " + viewName + " failed.  Will retry " + "later");
					if (viewStmtHT == null) {
						viewStmtHT = new Hashtable(10, 5);
					}
					viewStmtHT.put(viewName, viewSQL);
				} finally {
					dbc.commit();
				}
			}
			if (viewStmtHT != null) {
				handleDependentViews(dbc, stmt, viewStmtHT);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (qStmt != null)
					qStmt.close();
				closeConnection();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		
		trace("Validateviews() Exit.");
	}
		
	private void executeDeferredSQLUpdates() 
			throws SilentInstallException, GeneralException {
			
		trace("executeDeferredSQLUpdates() Entry:");
		if (deferredSqlUpdates.size() == 0) 
			return;
		Statement stmt = null;
		getConnection(true);
		try {
			Iterator it = deferredSqlUpdates.iterator();
			while (it.hasNext()) {
				String sqlText = (String) it.next();
				if (sqlText == null) 
					continue;
				int pos = sqlText.toLowerCase().indexOf("create view ");
				if (pos > -1) {
					int posNextSpace = sqlText.indexOf(" ",pos + 12);
					String viewName = sqlText.substring(pos + 12, posNextSpace);
					trace("re-execution detected view creation in " + sqlText
							+ " - dropping the view first");
					try {
						stmt = dbc.createStatement();
						stmt.execute("drop view " + viewName);
						stmt.close();
						dbc.commit();
						trace("re-execution successfully droped a view before creating it");
					} catch (SQLException e) {
						trace("re-execution failed to drop view " + viewName + " before creating it");
					}						
				}
				// if drop of view failed then execute will fail
				trace("re-executing failed sql " + sqlText);
				stmt = dbc.createStatement();
				stmt.executeUpdate(sqlText);
				stmt.close();
				dbc.commit();
				trace("re-execution successful");
			}
		} catch (SQLException e) {
			trace("Error " + e);
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			closeConnection();
		}
		trace("executeDeferredSQLUpdates() Exit.");
	}// end executeDeferredSQLUpdates

	private void handleDependentViews(Connection dbc, Statement stmt, Hashtable viewStmtHT) {

		int size = viewStmtHT.size();
		Hashtable removedHT = null;
		// keep retrying until a full pass creates no further view
		while (size > 0) {
			Iterator it = viewStmtHT.keySet().iterator();
			while (it.hasNext()) {
				Object viewName = it.next();
				String viewSQL = (String) viewStmtHT.get(viewName);
				try {
					stmt.executeUpdate(viewSQL);
					dbc.commit();
					if (removedHT == null) {
						removedHT = new Hashtable(10, 5);
					}
					trace("Creation of view " + viewName + " with success.");					
					removedHT.put(viewName, viewSQL);
				} catch (SQLException e) {
					int errCode = e.getErrorCode();					
					trace("Creation of view " + viewName + " failed.  Will retry " + "later");
				}
			}
			if (removedHT != null) {
				Iterator it2 = removedHT.keySet().iterator();
				while (it2.hasNext()) {
					viewStmtHT.remove(it2.next());
				}
				size = viewStmtHT.size();
				removedHT = null;
			} else {
				size = 0;
			}
		}

	}

	private void dropExposedViewsUDFs() throws SilentInstallException {
		trace("dropExposedViewsUDFs() Entry:");
		String SQL = "select name from sysibm.sysviews where creator = 'TPCREPORT'";
		ResultSet rs = null;
		Statement stmt = null;
		Statement qStmt = null;
		try {
			getConnection(true);
			stmt = dbc.createStatement();
			qStmt = dbc.createStatement();
			rs = qStmt.executeQuery(SQL);
			dbc.commit();
			
			String viewName = null;
			while (rs.next()) {
				viewName = rs.getString(1);
				trace("dropping view TPCREPORT." + viewName);
				stmt.execute("drop view TPCREPORT." + viewName);
				dbc.commit();
			}
			
			SQL = "select routinename, specificname from sysibm.sysroutines "
					+ "where routineschema = 'TPCREPORT'";
			rs = qStmt.executeQuery(SQL);
			dbc.commit();
			
			String UdfName = null;
			String SpecificName = null;
			while (rs.next()) {
				UdfName = rs.getString(1);
				SpecificName = rs.getString(2);
				trace("dropping function TPCREPORT." + UdfName + ", SPECIFICNAME: "
						+ SpecificName);
				stmt.execute("drop specific function TPCREPORT." + SpecificName);
				dbc.commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (stmt != null)
					stmt.close();
				if (qStmt != null)
					qStmt.close();
				closeConnection();
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}
		trace("dropExposedViewsUDFs() Exit.");
	}

	private boolean handleFPColumn() throws SilentInstallException
	{
		boolean hasFixpackColumn = false;
		try
		{
			getConnection(true);
			hasFixpackColumn = RepositoryAlter.hasFixpackColumn(dbc);
			
			if(!hasFixpackColumn)
				RepositoryAlter.addFixpackColumn(dbc);
			closeConnection();
			return hasFixpackColumn;
		} 
		catch (Exception e) {
			e.printStackTrace();
			throw new SilentInstallException("INS2070E",null,null,e);
		}
	}


  private void doInstall() throws SilentInstallException, Exception
  {
    trace("DEBUG SDI doInstall begin");

    String[] dbaSql = null;
    Object[] fileSqlParms = null;

    trace("DEBUG SDI doInstall 1 calling doRepositorySpace");

    doRepositorySpace(true);

    setupdbaSqlParmsInstall();

    dbaSql = getDbaSqlStrings(false);

    fileSqlParms = getFileSqlParms();

    createRepositoryObjs(dbaSql);

    createUserTempTablespace();

    if (m_bSelfTuningMemEnabled)
    {
      createRepositoryObjs(udbDbTunedBufPoolsDBASql9);
    }

    createTables(fileSqlParms, null, false);

    addBasicSNMPTrapFilter();
    
    validateViews();
    executeDeferredSQLUpdates();
  	createTables (fileSqlParms, null,  true );
	        
	String osname = System.getProperty("os.name");


if (osname.compareTo("Linux") == 0) 
{
if (DB2Version() == 9)
{
setSelfTuningMemOnLinuxDB2_91();
 }
} // end if linux	
  }// end doInstall

   
    private void setSelfTuningMemOnLinuxDB2_91() throws SilentInstallException {
    // copy the tuning script to the temp directory and run it as the database user
    String tmpdir = System.getProperty("java.io.tmpdir");
    
    boolean exceptionOccurred = false;
    String[] cmd1 = {
            "/bin/cp", "-f", INSTALL_DIRECTORY + "tpcdblinuxdb91.sh", tmpdir
    };
    exceptionOccurred = executeCommandString(cmd1);
    if (cmdReturn != 0 || exceptionOccurred == true) {
        MessageLog.logMessage("INS2234E", "tpcdblinuxdb91.sh", tmpdir);
        exitFailure();
    }
    
    String[] cmd2 = {
            "/bin/su", "-", m_sDbUser, "-c", tmpdir + File.separator + "tpcdblinuxdb91.sh" + " " + m_sDatabase
    };
    exceptionOccurred = false;

    exceptionOccurred = executeCommandString(cmd2);

    if ((exceptionOccurred == true) || (cmdReturn != 0)) {
        trace("The command '" + cmd2[0] + " " + cmd2[1] + " " + cmd2[2]
                + " " + cmd2[3] + " " + cmd2[4] + "' failed with return code " + cmdReturn);
    } 
   }
   
   private void automatic_storage() throws SilentInstallException{
       trace("DEBUG SDI automatic_storage entry");
       try {
          
           //////////////////////////////////////////////////////////////////////////////////////////////////////
           // Check if the database has Automatic Storage enabled or not.
           //////////////////////////////////////////////////////////////////////////////////////////////////////
           getConnection(true);
           
           trace("DEBUG SDI automatic_storage 1 ");
          
           if (SQLUtil.isUDB()) {
               try {                 
                   int db2vers = DB2Version();                 
                   if (db2vers == 9) {
                    // check to see if Automatic Storage is enabled
                    String sql_check_automatic_storage = "SELECT PATH FROM SYSIBMADM.DBPATHS WHERE TYPE = 'DB_STORAGE_PATH'";
                       ResultSet rs = executeQuerySql(stmt, sql_check_automatic_storage);
                       try {
                           if (rs != null && rs.next()) {
                               String path = rs.getString(1);
                               trace("DEBUG SDI automatic_storage 2 - path=" + path);
                               if (!path.equals("") && !path.equals(" ")) {
                                   automaticstorage = true;
                               }
                           }
                       }
                       catch (SQLException sqle) {
                           trace("DEBUG SDI automatic_storage - couldn't determine if Automatic Storage is enabled or not.");
                       }
                       finally {
                           rs.close();
                       }
                   }
                   
                   if( automaticstorage == true ){
                       trace("DEBUG SDI automatic_storage - database has Automatic Storage ON");
                   }
                   else{
                       trace("DEBUG SDI automatic_storage - database has Automatic Storage NO");
                   }   
               }
               catch (Exception e) {                  
                   trace("DEBUG SDI automatic_storage - couldn't determine database version");
               }
           }           
           ////////////////////////////////////////////////////////////////////////////////////////////////////

       } catch (GeneralException e) {
           e.print();
           throw new SilentInstallException("INS2071E", null,
                   null, e);
       } finally{
          closeConnection();      
       }
   }

    private void createUserTempTablespace() throws SilentInstallException {
       trace("DEBUG SDI createUserTempTablespace entry");
       try {
           getConnection(true);

           trace("DEBUG SDI createUserTempTablespace 1 ");

           if (SQLUtil.isUDB()) {               
               // check if the user temp bufferpool exists
               String sql = "SELECT bpname, npages, pagesize FROM SYSCAT.BUFFERPOOLS WHERE UCASE(bpname) = '"
                       + "TPCBFPUSRTMP".toUpperCase(Locale.US) + "'";

               ResultSet rs = executeQuerySql(stmt, sql);
               boolean bpExists = false;
               int numPages = 250;
               int pageSize = 4;

               try {
                   if (rs != null && rs.next()) {
                       bpExists = true;
                       numPages = rs.getInt("npages");
                       pageSize = rs.getInt("pagesize") / 1024;
                   }
                   rs.close();
               }
               catch (SQLException sqle) {
                   trace("DEBUG SDI createUserTempTablespace - couldn't determine if buffer pool already exists.");
               }

               if (!bpExists) {
                   // need to create buffer pool with same characteristics
                   sql = "CREATE BUFFERPOOL " + "TPCBFPUSRTMP" + " IMMEDIATE SIZE " + numPages + " PAGESIZE " + pageSize
                           + " K";
                   trace("DEBUG SDI createUserTempTablespace - need to create user temp bufferpool");
                   trace("DEBUG SDI createUserTempTablespace - " + sql);
                   executeSql(stmt, sql);
               }
               else {
                   trace("DEBUG SDI createUserTempTablespace - user temp bufferpool already existed");
               }

               // check if it exists
               sql = "SELECT * FROM SYSCAT.TABLESPACES WHERE UCASE(tbspace) = '"
                       + "TPCTBSPUSRTMP".toUpperCase(Locale.US) + "'";

               rs = executeQuerySql(stmt, sql);
               boolean tbspExists = false;

               try {
                   if (rs != null && rs.next()) {
                       tbspExists = true;
                   }
                   rs.close();
               }
               catch (SQLException sqle) {
                   trace("DEBUG SDI createUserTempTablespace - couldn't determine if tablespace already exists.");
               }

               if (!tbspExists) {
                   // need to create tablespace
                   if( automaticstorage == false ){
                               sql =
                                   "CREATE USER TEMPORARY TABLESPACE "
                                       + "TPCTBSPUSRTMP"
                                       + " PAGESIZE "
                                       + pageSize
                                       + " K "
                                       + "MANAGED BY SYSTEM "
                                       + "USING ('"+ m_sContainerPathFileName[4] +"') "
                                       + "EXTENTSIZE 16 OVERHEAD 10.5 PREFETCHSIZE 16 TRANSFERRATE 0.14 "
                                       + "BUFFERPOOL "
                                       + "TPCBFPUSRTMP";
                   }
                   else // yes...automatic storage is turned on
                   {
                       if (m_sFileType.equals("ast")){
                               sql =
                                   "CREATE USER TEMPORARY TABLESPACE "
                                       + "TPCTBSPUSRTMP"
                                       + " PAGESIZE "
                                       + pageSize
                                       + " K "
                                       + "MANAGED BY AUTOMATIC STORAGE "
                                       + "EXTENTSIZE 16 OVERHEAD 10.5 PREFETCHSIZE 16 TRANSFERRATE 0.14 "
                                       + "BUFFERPOOL "
                                       + "TPCBFPUSRTMP";
                       } else {
                               sql =
                                   "CREATE USER TEMPORARY TABLESPACE "
                                       + "TPCTBSPUSRTMP"
                                       + " PAGESIZE "
                                       + pageSize
                                       + " K "
                                       + "MANAGED BY SYSTEM "
                                       + "USING ('"+ m_sContainerPathFileName[4] +"') "
                                       + "EXTENTSIZE 16 OVERHEAD 10.5 PREFETCHSIZE 16 TRANSFERRATE 0.14 "
                                       + "BUFFERPOOL "
                                       + "TPCBFPUSRTMP";
                       }
                   }                   

                   trace("DEBUG SDI createUserTempTablespace - need to create user temp tablespace");
                   trace("DEBUG SDI createUserTempTablespace - " + sql);
                   executeSql(stmt, sql);
               }
               else {
                   trace("DEBUG SDI createUserTempTablespace - user temp tablespace already existed");
               }
           }
       } catch (GeneralException e) {
           e.print();
           throw new SilentInstallException("INS2071E", null,
                   null, e);
       } finally{
          closeConnection();      
       }
   }
   
    /**
     * Executes the DBA SQL statements, formatted with the install parameters, and grants the tablespace and schema
     * privileges to the TPC user when it differs from the database user.
     */
    private void createRepositoryObjs(String[] dbaSql) throws SilentInstallException {
       if (dbaSql != null) {
           try {
               getConnection(false);

               trace("DEBUG SDI doInstall 4");

               if (SQLUtil.repositoryType == 4) {
                   doSybase(dbaSql); // Sybase specifics
               }

               for (int i = 0; i < dbaSqlParmsInstall.length; i++) {
                   if (i != 6) // parameter 6 is not traced
                   {
                       trace("DEBUG SDI parm " + i + " " + dbaSqlParmsInstall[i]);
                   }
               }

               for (int i = 0; i < dbaSql.length; i++) {
                   trace("DEBUG SDI doInstall 5 " + IntlMessageFormat.format(dbaSql[i], dbaSqlParmsInstall));
                   executeSql(IntlMessageFormat.format(dbaSql[i], dbaSqlParmsInstall));
               }

               // Grant the table space and schema privileges to the TPC user if it is not the install user.
               // The user names are compared case-insensitively on Windows only.
               if (SQLUtil.isUDB()) {
                if (System.getProperty("os.name").startsWith("Windows" ) && !InstallData.tpcUser.equalsIgnoreCase(m_sDbUser) || !System.getProperty("os.name").startsWith("Windows" ) && (InstallData.tpcUser.compareTo(m_sDbUser) != 0 )) {
                    udbTblSpcGrantToUser(InstallData.tpcUser, "TPCTBSPDATA");
                    udbTblSpcGrantToUser(InstallData.tpcUser, "TPCTBSPKEYS");
                    udbTblSpcGrantToUser(InstallData.tpcUser, "TPCTBSPPM");
                    udbTblSpcGrantToUser(InstallData.tpcUser, "TPCTBSPUSRTMP");
                    udbSchemaGrantToUser(InstallData.tpcUser, InstallData.udbSchema);
                }
               }
           } catch (GeneralException e) {
               e.print();
               throw new SilentInstallException("INS2071E", null,
                       null, e);
           } finally{
               closeConnection();              
           }
       }
    }
    
    /*
     * Updates the controllers for WWNs
     */
    private void populateControllerTable() throws SilentInstallException {
        try {
            getConnection(true);
            TResController ctlrAccessor = new TResController(dbc);
            ctlrAccessor.updateControllersForWWN();
        }catch (GeneralException e){
            e.printStackTrace();
        }finally {
            closeConnection();
        }
    }

   /*
    * Accumulates the switch performance alerts
    */
    private void accumulateSwitchPerfAlerts() throws SilentInstallException {
       try {
           getConnection(true);
           TAlertLog alertAccessor = new TAlertLog(dbc);
           alertAccessor.accumulateSwitchPerfAlerts();
       }catch (GeneralException e){
           e.printStackTrace();
       }finally {
           closeConnection();
       }
   }
   
   
    /**
     * Create database tables.
     * <p>
     * Install - read SQL files for create and create tables Upgrade - read SQL file for Alter
     * 
     * @param fileSqlParms IntlMessageFormat parms for IntlMessageFormat.format(line, parms) substitution
     * @param sv null for install, otherwise version details of the installed schema
     */
    private void createTables(Object[] fileSqlParms, SoftwareVersion sv, boolean exposedviewsOnly) throws SilentInstallException {
       SimpleDateFormat SDF = new SimpleDateFormat("HH:mm:ss -"); // Show pretty time on traces
       BufferedReader[] reader = null;

       connectionMgr = InstallData.repositoryConnection;
       boolean restoreProperties = false; // doesn't get set to true until properties are updated
       
       trace("DEBUG SDI doInstall 2 1 ");
       boolean upgrading = false;

       int statementCounter = 0;
       int skipStatementCount = 0;

       try {
           // For an upgrade, the alter files are processed after SQL_FILES
           int startPosition = 0; // Default: start from beginning for install

           if (sv != null) // upgrading
           {
               startPosition = SQL_FILES.length;
               upgrading = true;
           }

           if (exposedviewsOnly) {
               // for exposedviews only... use the list of files in AlterFileList...
               sqlFiles = AlterFileList.getExposedViewFiles();
           }
           else {
               sqlFiles = AlterFileList.appendFiles(SQL_FILES, startPosition, sv);
           }

           reader = new BufferedReader[sqlFiles.length];
           trace("DEBUG SDI doInstall 2 4 ");

           prepFiles(reader);
           trace("DEBUG SDI doInstall 3");
           
           if (SQLUtil.isUDB()) {
            // grant tablespace access to the install user
            if (!exposedviewsOnly) {
                getConnection(true);
                udbGrantToUser(dbc, "TPCTBSPDATA");
                udbGrantToUser(dbc, "TPCTBSPKEYS");
                udbGrantToUser(dbc, "TPCTBSPPM");
                if( m_sFileType.equals("sms")){
                    udbGrantToUser(dbc, "TPCTBSPTEMP");
                }
                closeConnection();
            }
           }
           trace("DEBUG SDI doInstall 6");
           // Set the TPC user and password before trying to connect.
           restoreProperties = true;
           connectionMgr.saveProperties();
           connectionMgr.removeProperty("internal_logon");
           // Now we can change the user id and password.
           connectionMgr.setProperty("user", InstallData.tpcUser);
           connectionMgr.setProperty("password", InstallData.tpcPassWord);
           trace("DEBUG SDI doInstall 7");

           getConnection(true);

           trace("DEBUG SDI doInstall 8");

           StringBuffer buffer = new StringBuffer(1024);
           fileIndex = 0;

           while (fileIndex < sqlFiles.length) {
               String fileName = sqlFiles[fileIndex];
               BufferedReader r = reader[fileIndex];

               trace("");
               trace("DEBUG SDI doInstall 8.5 - Processing fileIndex = " + fileIndex + " {" + fileName
                       + ")");
               trace("DEBUG SDI doInstall 8.5 " + "---------------------------------------------------");

               String line;
               statementCounter = 0;
               // on a resumed upgrade, skip the statements of the first alter file that already succeeded
               skipStatementCount = (upgrading && (fileIndex == 0)) && (AlterFileList.isAlterVersionFile(fileName)) ? sv.svStatementNumber : 0;

               while ((line = r.readLine()) != null) {
                   if (line.length() > 0) {
                       // Is this a blank or a comment line?
                       int i = 0;
                       boolean skip = false;

                       // Skip blanks or tabs at the beginning of the line
                       while ((line.charAt(i) == ' ') || (line.charAt(i) == '\t')) {
                           i++;

                           if (i == line.length()) {
                               line = ""; // Empty line, skip it (like # comments)
                               skip = true;
                               break;
                           }
                       }

                       if (!skip && (line.charAt(i) != '#')) // Skip comment lines
                       {
                           if (line.charAt(i) == ';') {
                               // Line starts with ';', execute SQL.
                               trace("DEBUG SDI doInstall 9 " + SDF.format(new Date())
                                       + buffer.toString());

                               
                               String qry = buffer.toString().trim();
                               if (statementCounter < skipStatementCount) {
                                   trace("Skipping statement[+"+statementCounter+"/"+skipStatementCount+"]: " + qry);
                                   buffer.setLength(0);
                                   statementCounter += 1;
                                   continue;
                               }
                               
                               try
                               {
                                
                                   if (qry.toLowerCase(Locale.US).equals("autocommit off")) {
                                   try {
                                       dbc.setAutoCommit(false);
                                       statementCounter += 1;
                                   } catch (SQLException e) {
                                       trace("Failed to set autocommit off");
                                       throw new SilentInstallException(
                                               "INS2070E", null, null, e);
                                   }
                               } else if (qry.toLowerCase(Locale.US).equals("commit work")) {
                                   try {
                                       dbc.commit();
                                       dbc.setAutoCommit(true);
                                       statementCounter += 1;
                                   } catch (SQLException e) {
                                       trace("Failed to commit work");
                                       throw new SilentInstallException(
                                               "INS2070E", null, null, e);
                                   }
                               } else if (qry.toLowerCase(Locale.US).startsWith("db2 load")) {
                                   db2load(qry.toLowerCase(Locale.US));
                                   statementCounter += 1;
                               } else if (qry.toLowerCase(Locale.US).startsWith(
                                       "partition table")) {
                                   partitionTable(qry.toLowerCase(Locale.US));
                                   statementCounter += 1;
                               } else if (qry.toLowerCase(Locale.US).startsWith("cursor load")) {
                                   cursorload(qry.toLowerCase(Locale.US));
                                   statementCounter += 1;
                               } else {
                                   try {
                                       executeSql(qry);
                                       statementCounter += 1;                                       
                                   }catch (GeneralException e) {                                       
                                       trace("Failed to execute query" + qry);
                                       e.print();
                                       throw new SilentInstallException("INS2071E", null, null, e);
                                   }
                                }
                               } catch (SilentInstallException e) {
                                   if (upgrading) {
                                       try {
                                           if (AlterFileList.isAlterVersionFile(sqlFiles[fileIndex])) {
                                               updateUpgradeLog(statementCounter);
                                               trace("The schema upgrade failed.  The last successful statement has been saved so the upgrade can be resumed after the root cause of the failure has been fixed.  If you are unable to resolve the issue, please contact customer support.");
                                           } else if (exposedviewsOnly){
                                               updateUpgradeLog(); 
                                               trace("The schema upgrade failed while exposing views");
                                           }                                          
                                           System.exit(RETURN_CODE_UPGRADE_FAILED_RESUMABLE);
                                       } catch (GeneralException updateLogException) {
                                           trace("The schema upgrade failed and the installer was unable to save the information resume the upgrade.  Please contact customer support and to complete the upgrade.\nResume Info:\n  File: " + sqlFiles[fileIndex] + " Statement number: " + statementCounter);
                                           updateLogException.print();
                                       }
                                   }
                                   if (upgrading) {
                                       System.exit(RETURN_CODE_UPGRADE_FAILED);
                                   } else {
                                       throw e;
                                   }
                               }
                               buffer.setLength(0);
                           } else {
                               formatLine(line, buffer, fileSqlParms);
                           }
                       } // Not comment             
                   } // line length > 0
               } // Process the next line

               fileIndex++;
           } // Move to the next file

           // At the end of a fresh install the tables are migrated
           if (!upgrading && !exposedviewsOnly) {              
               com.syrerio.itsrm.tools.partitiontable.MigrateTable mt = new MigrateTable(dbc);

               MigrateTable.setSchema(InstallData.udbSchema);
               MigrateTable.setUdfDir(RepositoryInstall.SQL_DIRECTORY);
               MigrateTable.setDebug(true);

               mt.migrateTables(null, false);
           }

           if (exposedviewsOnly) {
               trace("DEBUG SDI doInstall 11");

               InstallProcess rip = null;
               boolean stepStatus = false;

               rip = new StorageAlertOSRepoInstall(dbc);
               stepStatus = rip.process();
               trace("DEBUG SDI doInstall 12 status " + stepStatus);

               rip = new StorageAlertDBRepoInstall(dbc);
               stepStatus = rip.process();
               trace("DEBUG SDI doInstall 13 status " + stepStatus);

               try {
                   if(sv == null) {
                       Statement stmt = dbc.createStatement();
                       if (SQLUtil.isUDB()) {
                           stmt.executeUpdate("set current schema = " + InstallData.udbSchema);
                       }
                       RepositoryAlter.createUpgradeLog(dbc, stmt, new SoftwareVersion());
                   } else {
                       updateUpgradeLog();
                   }
                   dbc.commit();
               } catch(GeneralException e) {
                   throw new SilentInstallException(
                       "INS2070E", null, null, e);
               } catch( SQLException e) {
                   throw new SilentInstallException(
                           "INS2070E", null, null, e);
               }               
           }
           
       } catch (GeneralException e) {
           e.print();
           throw new SilentInstallException("INS2071E", null,
                   null, e);
       } catch (IOException e) {
           MessageLog.logException("INS2069E", e, sqlFiles[fileIndex]);
           throw new SilentInstallException("INS2071E", null,
                   null, e);
       } finally {
           trace("DEBUG SDI doInstall 14");
           // Restore the properties that were in effect when we started for normal operation.
           if (restoreProperties == true)
               connectionMgr.restoreProperties();
           closeConnection();
           connectionMgr.shutdownCloudscape();

           if (reader != null) {
               for (int i = 0; i < reader.length; i++) {
                   if (reader[i] != null) {
                       try {
                           reader[i].close();
                       } catch (IOException e) {
                           trace("SilentDatabaseInstall::doInstall ignored "
                                   + "io " + e);
                       }
                   }
               }
           }
       }

       trace("DEBUG SDI doInstall 15");

       if (exposedviewsOnly)
           copyUninstaller();
    }

    
    private void addBasicSNMPTrapFilter() throws SilentInstallException

    {
    	trace("BasicSNMPTrapFilter() Entry:");
    
    	Hashtable trapValues = new Hashtable();
    	trapValues.put("1.3.6.1.4.1.9.9.276", "");    	
    	trapValues.put("1.3.6.1.4.1.9.9.292", "");
    	trapValues.put("1.3.6.1.4.1.9.9.287", "");
    	trapValues.put("1.3.6.1.4.1.9.9.117", "");
    	trapValues.put("1.3.6.1.4.1.9.9.131", "");
    	trapValues.put("1.3.6.1.4.1.9.9.300", "");
    	trapValues.put("1.3.6.1.4.1.9.9.369", "");
    	trapValues.put("1.3.6.1.4.1.9.9.378", "");
    	trapValues.put("1.3.6.1.4.1.9.9.41", "");
    	trapValues.put("1.3.6.1.4.1.9.9.43", "");
    	trapValues.put("1.3.6.1.4.1.9.9.431", "");
    	trapValues.put("1.3.6.1.4.1.9.9.91", "");
    	trapValues.put("1.3.6.1.4.1.9.9.96", "");
    	trapValues.put("1.3.6.1.4.1.9.10.56", "");
    	trapValues.put("1.3.6.1.4.1.9.10.93", "");
    	
    	String SQL = "select distinct enterprise_trap from t_res_snmp_trap where enterprise_trap in (";
    			
    	Enumeration keys = trapValues.keys();
    	while (keys.hasMoreElements() ) {
    	    SQL += "'" + keys.nextElement() + "',";
    	}
    	//Substring to get rid of the last comma
    	SQL = SQL.substring(0,SQL.length()-1) + ")";
    	ResultSet rs = null; 
    	Statement qStmt = null;
    	
    	try {
    		getConnection(true);
    		qStmt = dbc.createStatement();
    		rs = qStmt.executeQuery(SQL);
    		dbc.commit();
    
    		if (null != rs) {
    			while(rs.next()){
    				String existingTrap = rs.getString("ENTERPRISE_TRAP");
    				trapValues.remove(existingTrap);
    			}
    		}	
    		
    		if (trapValues.size() > 0) {
    		
    			String insertSQL = 	"insert into t_res_snmp_trap (snmp_trap_id,enterprise_trap) values ";
    			
    			int insertCount = AutoIdentifier.getIdentifier(10, trapValues.size());
    			
    			keys = trapValues.keys();
    	    	while (keys.hasMoreElements() ) {
    	       		insertSQL += "(" + insertCount + ",'" + keys.nextElement() + "'),";
    	       		insertCount++;
    	    	}
    	    	
    			//Substring to get rid of the last comma
    			insertSQL = insertSQL.substring(0,insertSQL.length()-1);
    			
    			qStmt.execute(insertSQL);
    			dbc.commit();
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new SilentInstallException("INS2070E",null,null,e);
    	} finally {
    		try {
    			if (null != rs) {
    				rs.close();
    			}
    			
    			if (null != qStmt) {
    				qStmt.close();
    			}
    			
    			closeConnection();
    		} catch (SQLException e) {
    			e.printStackTrace();
    		}
    	}
    
    	trace("BasicSNMPTrapFilter() Exit.");
    }
    
    /**
     * Sets the agent name of corrupt scanner records to 'dummy'.
     * A record is corrupt when:
     *    scanner.agent_name=host.guid and agent.host_id=host.computer_id and scanner.scanner_id!=(scanner.type+":"+host.ip_address+":"+agent.port)
     * 
     * @throws GeneralException 
     */
    private void flagCorruptScanners() throws GeneralException {
    	trace("flagCorruptScanners() Entry:");
    	
    	try {	
    		getConnection(true);
    		Statement updateStmt = null;
    		try {
    			updateStmt = dbc.createStatement();
    	  
    			StringBuffer updateSql = new StringBuffer();
    			updateSql
    					.append("update t_res_scanner set agent_name='dummy' where scanner_id ")
    					.append("in (select scanner_id from t_res_scanner scanner, t_res_host host, t_res_device_agent agent ")
    					.append("where scanner.agent_name=host.guid and agent.host_id=host.computer_id and ")
    					.append("scanner.scanner_id!=concat(concat(concat(concat(rtrim(scanner.type),':'),host.ip_address),':'),rtrim(CAST(agent.port as CHAR(5)))))");
    			updateStmt.executeUpdate(updateSql.toString());
    			dbc.commit();
    		} catch (Exception e1) {
    			throw new GeneralException(e1.getMessage());
    		} finally {
    			try {
    				if (null != updateStmt) {
    					updateStmt.close();
    				}
    			} catch (SQLException e) {
    			}
    		}
    	} catch (GeneralException e) {
    		e.print();
    		trace("SilentDatabaseInstall::flagCorruptScanners " + e);
    		throw new GeneralException(e.getMessage()) ;
    	} finally {
    		closeConnection();
    	}
    
    	trace("flagCorruptScanners() Exit.");
    }
    
    
    private void updateFSCompound2Lun() throws GeneralException 
    {
    	ResultSet rs = null;
    	PreparedStatement  selStmt = null;
    	PreparedStatement  insStmt = null;
    	String currentSQL = "select distinct subsystem_id, display_name from t_res_storage_subsystem ";
    	int ssID = -1;
    	String ssName = null;
    
    	try 
    	{	
    		getConnection(true);
    		selStmt = dbc.prepareStatement(
    				"select count(logical_disk_id) from t_res_fscompound2lun");
    		rs = selStmt.executeQuery();
    		rs.next();
    		
    		if( rs.getInt(1) > 0 )
    		{
    			trace("t_res_fscompound2lun already has data.  Skipping data population");
    			return;
    		}
    		
    		selStmt.close();
    		
    		trace("getting subsystm IDs...");
    		selStmt = dbc.prepareStatement(
    				"select distinct subsystem_id, display_name from t_res_storage_subsystem ");
    
    		insStmt = dbc.prepareStatement(
    		    		  " insert into t_res_fscompound2lun " +
    		    		  " select distinct f.logical_disk_id, d.disk_id, c2.host_name " +
    		    		  " \t, vendor.vendor_name, f.mount_point, f.capacity, f.free_space " +
    		    		  "    , f.filesystem_id, a.path, c1.os_type, " +
    		    		  " case when c1.user_provided_name is not null " +
    		    		  " and c1.user_provided_name not in '' " +
    		    		  "  then c1.user_provided_name " +
    		    		  " else c1.display_name end display_name, " +
    		    		  " c1.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, " +
    		    		  " cimv.device_id , " +
    		    		  " (select count(1) from t_stat_computer sc where sc.is_vm > 0 and sc.computer_id = c2.computer_id ), " +
    		    		  " c2.computer_id, c1.subsystem_id " +
    		    		  " from t_res_filesystem f, t_res_storage_subsystem c1 " +
    		    		  " , t_res_host c2, t_res_share share, t_res_logical_disk l2 " +
    		    		  " , t_res_logical_disk l, t_res_chunk h, t_stat_disk d " +
    		    		  " , t_res_dev_access a, t_res_controller n , t_res_vendor vendor " +
    		    		  " , t_res_view_ssluncmp ssluncmp " +
    		    		  " , t_res_storage_volume sv " +
    		    		  " , t_res_cimkey_volume cimv " +
    		    		  " where (l2.parent_logdisk_id <= 0) " +
    		    		  "\tand (f.logical_disk_id = l2.logical_disk_id) " +
    		    		  " and (l.parent_logdisk_id = l2.logical_disk_id) " +
    		    		  "\tand (l.parent_logdisk_id = f.logical_disk_id) " +
    		    		  "   \tand (h.logical_disk_id = l.logical_disk_id) " +
    		    		  "   \tand (c2.computer_id = f.computer_id) " +
    		    		  "   \tand (d.disk_id = h.disk_id) and (a.device_id = d.disk_id) " +
    		    		  "   \tand (a.device_id = h.disk_id) " +
    		    		  "   \tand (n.computer_id = f.computer_id) " +
    		    		  "   \tand (n.computer_id = c2.computer_id) " +
    		    		  "   \tand ssluncmp.computer_id = c2.computer_id " +
    		    		  "   \tand ssluncmp.svid = sv.svid " +
    		    		  "   \tand sv.svid = cimv.volume_id " +
    		    		  "   \tand ssluncmp.subsystem_id = c1.subsystem_id " +
    		    		  "   \tand c1.vendor_id = vendor.vendor_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = d.disk_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = a.device_id " +
    		    		  "   \tand (a.controller_id = n.controller_id) " +
    		    		  "   \tand (share.resource_type = 11) " +
    		    		  "   \tand (share.resource_id = l.logical_disk_id) " +
    		    		  "   \tand (c1.subsystem_id = ? )");
    
    				  rs = selStmt.executeQuery();
    			   		
    		currentSQL = 		  " insert into t_res_fscompound2lun " +
    		    		  " select distinct f.logical_disk_id, d.disk_id, c2.host_name " +
    		    		  " \t, vendor.vendor_name, f.mount_point, f.capacity, f.free_space " +
    		    		  "    , f.filesystem_id, a.path, c1.os_type, " +
    		    		  " case when c1.user_provided_name is not null " +
    		    		  " and c1.user_provided_name not in '' " +
    		    		  "  then c1.user_provided_name " +
    		    		  " else c1.display_name end display_name, " +
    		    		  " c1.name, share.name, share.path, d.capacity, sv.unique_id, sv.display_name, " +
    		    		  " cimv.device_id , " +
    		    		  " (select count(1) from t_stat_computer sc where sc.is_vm > 0 and sc.computer_id = c2.computer_id ), " +
    		    		  " c2.computer_id, c1.subsystem_id " +
    		    		  " from t_res_filesystem f, t_res_storage_subsystem c1 " +
    		    		  " , t_res_host c2, t_res_share share, t_res_logical_disk l2 " +
    		    		  " , t_res_logical_disk l, t_res_chunk h, t_stat_disk d " +
    		    		  " , t_res_dev_access a, t_res_controller n , t_res_vendor vendor " +
    		    		  " , t_res_view_ssluncmp ssluncmp " +
    		    		  " , t_res_storage_volume sv " +
    		    		  " , t_res_cimkey_volume cimv " +
    		    		  " where (l2.parent_logdisk_id <= 0) " +
    		    		  "\tand (f.logical_disk_id = l2.logical_disk_id) " +
    		    		  " and (l.parent_logdisk_id = l2.logical_disk_id) " +
    		    		  "\tand (l.parent_logdisk_id = f.logical_disk_id) " +
    		    		  "   \tand (h.logical_disk_id = l.logical_disk_id) " +
    		    		  "   \tand (c2.computer_id = f.computer_id) " +
    		    		  "   \tand (d.disk_id = h.disk_id) and (a.device_id = d.disk_id) " +
    		    		  "   \tand (a.device_id = h.disk_id) " +
    		    		  "   \tand (n.computer_id = f.computer_id) " +
    		    		  "   \tand (n.computer_id = c2.computer_id) " +
    		    		  "   \tand ssluncmp.computer_id = c2.computer_id " +
    		    		  "   \tand ssluncmp.svid = sv.svid " +
    		    		  "   \tand sv.svid = cimv.volume_id " +
    		    		  "   \tand ssluncmp.subsystem_id = c1.subsystem_id " +
    		    		  "   \tand c1.vendor_id = vendor.vendor_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = d.disk_id " +
    		    		  "   \tand ssluncmp.physical_volume_id = a.device_id " +
    		    		  "   \tand (a.controller_id = n.controller_id) " +
    		    		  "   \tand (share.resource_type = 11) " +
    		    		  "   \tand (share.resource_id = l.logical_disk_id) " +
    		    		  "   \tand (c1.subsystem_id = ? )";
    		       
    		   
    		   while( rs.next() )
    		   {
    			   ssID	= rs.getInt(1);
    			   ssName= rs.getString(2);
    		
    			   trace("Updating storage subsystem " + ssName );	
    
    			   insStmt.setInt(1, ssID );
    			   insStmt.executeUpdate();
    					   
    			   dbc.commit();
    		   }   			   
    
    	}
    	catch (SQLException sqle) {
    		if (currentSQL.compareTo("select distinct subsystem_id, display_name from t_res_storage_subsystem ") != 0) {
    			try {
    				dbc.rollback();
    			} catch (SQLException sql1)	{ /* ignore */	}
    
    			trace("Values pass to SQL: " + ssID);
    		}
    		   
    		trace("Last SQL run = " + currentSQL);
    			   
    		sqle.printStackTrace();
    		return ;
    	} finally {
    			if (selStmt != null) {
    				try { selStmt.close(); } catch (Exception e) { }
    				}
    			if (insStmt != null) {
    				try { insStmt.close(); } catch (Exception e) { }
    				}
    				closeConnection();
    			}
    
    }
    
    
    /**
     * Execute SQL to update the upgrade log with vendor, version, release
     * and fixpack information corresponding to the 'current' version of the
     * Software. Use this method to do the updates if you are not already
     * dealing with a SoftwareVersion object that would be the current version.
     */
    private void updateUpgradeLog() throws GeneralException
    {
        SoftwareVersion current = new SoftwareVersion();
        updateUpgradeLog(current);
    }

    /**
     * Execute SQL to update the upgrade log with vendor, version, release
     * and fixpack information corresponding to the values in the given
     * SoftwareVersion object.
     *
     * @param currVersion the desired version to write to the upgrade log
     */
    private void updateUpgradeLog(SoftwareVersion currVersion)
    throws GeneralException
    {
        StringBuffer statement = new StringBuffer();

        statement.setLength(0);
        statement.append("update t_upgrade_log set vendor = '");
        statement.append(currVersion.svVendor);
        statement.append("', versn = ");
        statement.append(currVersion.svVersion);
        statement.append(", release = ");
        statement.append(currVersion.svRelease);
        statement.append(", modification = ");
        statement.append(currVersion.svModification);
        statement.append(", statement_number = ");
        statement.append(currVersion.svStatementNumber);
        statement.append(", fixpack = ");
        statement.append(currVersion.svFixpack);

        executeSql(stmt, statement.toString());

        try
        {
            if (!dbc.getAutoCommit())
                dbc.commit();
       }
       catch (Exception e)
       {
           trace("Failed to commit changes to upgrade log: " + statement.toString());
           String[] args = {statement.toString()};
           throw new GeneralException("INS2070E", args);
       }
    }
    
    /**
     * Drops the database when the installer created it; otherwise drops the
     * repository tables, tablespaces, bufferpools and schema.
     *
     * @exception SilentInstallException
     */
    private void doUninstall() throws SilentInstallException
    {    	
    	if(!m_sCreateDB.toLowerCase().equals("false")){    	
    		trace("DEBUG SDI doUninstall begin 1");
    		try{
    			Process proc = null;

    			if(Install.isWindows){
    				//need to run db2 under db2cmd on windows
    				proc = Runtime.getRuntime().exec("db2cmd -c -w -i db2 drop database "+m_sDatabase);
    			}else{
    				// m_sDbUser is the db2 instance owner
    				proc = Runtime.getRuntime().exec(". ~/"+ m_sDbUser + "/sqllib/db2profile | db2 drop database "+m_sDatabase);
    			}

    			BufferedReader reader = new BufferedReader (new InputStreamReader(proc.getInputStream()));            
    			String line = "";
    			StringBuffer fullMessage = new StringBuffer();
    			boolean databaseDropped = false;
    			while( (line = reader.readLine()) != null ){
    				fullMessage.append(line);
    				// SQL1013N: the database was not found.
    				// DB20000I: the SQL command completed successfully.
    				if( line.indexOf("SQL1013N") != -1 || line.indexOf("DB20000I") != -1 ){                		
    					trace("The database "+ m_sDatabase + " is dropped.");
    					databaseDropped = true;
    				}else{
    					if (!databaseDropped)
    						trace("The drop database command returned : " + fullMessage.toString());                  		
    				}                	
    			}

    			proc.getInputStream().close();
    			proc.getErrorStream().close();
    			proc.getOutputStream().close();                	
    			proc.waitFor();

    		}catch(Exception e){
    			trace("The drop database sub-process encountered an exception :" + e.getMessage());
    		}
    		trace("DEBUG SDI doUninstall end 1");
    		return;
    		
    	}
    	// The database was not created by the installer: drop only the repository objects
        trace("DEBUG SDI doUninstall begin");
    	String[] dbaSql;
        Object[] dbaSqlParmsUninstall = { null, null, null, null, null, null, null, null,null};
    	
        // Order of these checks matters.
        if (SQLUtil.isCloudscape()) {
             return; // do nothing
        }
          else if (SQLUtil.isOracle()) {
              dbaSql = oracleDBASqlUninstall;
          }
          else if (SQLUtil.isUDB()) {
              dbaSql = udbDBASqlUninstall;
          }
    	  else
    	  {
    		dbaSql = mssqlDBASqlUninstall;
    	  }

        if (SQLUtil.isUDB()) {
            dbaSqlParmsUninstall[0] = "TPCTBSPDATA";
            dbaSqlParmsUninstall[1] = m_sSchema;
            dbaSqlParmsUninstall[2] = "TPCTBSPKEYS";
            dbaSqlParmsUninstall[3] = "TPCTBSPPM";
            dbaSqlParmsUninstall[4] = "TPCTBSPTEMP";
            dbaSqlParmsUninstall[5] = "TPCBFPData";
            dbaSqlParmsUninstall[6] = "TPCBFPKeys";
            dbaSqlParmsUninstall[7] = "TPCBFPPM";
            dbaSqlParmsUninstall[8] = "TPCBFPTEMP";

            InstallData.udbSchema = m_sSchema;  // bean schema
        }

        trace("DEBUG SDI doUninstall 2 2 " + dbaSql.toString());

        /* Close database connection pool before dropping */
        try {
        	DBConnPoolDataSource.closeInstance();
        }catch (SQLException e) {
        	trace("DEBUG SDI doUninstall 3 " + e );
        }
        
        try
        {        	
            /** Drop tablespaces while connecting with sqlid.
              * tpctblspdata tpctblspkeys tpctblspPM tpctblsptemp
              */
            getConnection(true);

            /* Drop the tables MUST be first or tablespace could be missing! */
            udbDropTables(dbc, "TPCTBSPTEMP");
            udbDropTables(dbc, "TPCTBSPPM");
            udbDropTables(dbc, "TPCTBSPKEYS");
            udbDropTables(dbc, "TPCTBSPDATA");

            String sql = "drop tablespace TPCTBSPUSRTMP";
            try
            {
                trace("DEBUG SDI doUninstall -- " + sql);
                stmt.executeUpdate(sql);
                sql = "drop bufferpool TPCBFPUSRTMP";
                trace("DEBUG SDI doUninstall -- " + sql);
                stmt.executeUpdate(sql);
            }
            catch (SQLException e)
            {
                Object[] args = { sql };
                String errorMsg =  SQLUtil.getSQLExceptionMsg("INS2108E", e, args);
                trace("DEBUG SDI doUninstall 5 " + errorMsg);
                throw new GeneralException(errorMsg);
            }
            trace("DEBUG SDI doUninstall 4");
            
            for (int i = 0; i < dbaSql.length; ++i)
            {
                String sqlText = IntlMessageFormat
                    .format(dbaSql[i], dbaSqlParmsUninstall);

                if (i < (dbaSql.length -1))
                    MessageLog.logMessage("INS2115I", sqlText);
                else
                    MessageLog.logMessage("INS2116I", sqlText);
                trace("DEBUG SDI doUninstall 4.5 " + sqlText);
                try
                {
                    stmt.executeUpdate(sqlText);
                }
                catch (SQLException e)
                {
                    Object[] args = { sqlText };
                    String errorMsg =  SQLUtil.getSQLExceptionMsg("INS2108E", e, args);
                    trace("DEBUG SDI doUninstall 5 " + errorMsg);
                    throw new GeneralException(errorMsg);
                }
            }
            MessageLog.logMessage("INS2117I");
        }catch (GeneralException e)
        {
            trace("SilentDatabaseInstall::doUnistall caught general");
            e.print();
            throw new SilentInstallException("INS2071E", null, null, e);
        }
        finally
        {
            closeConnection();
        }
        trace("DEBUG SDI doUninstall end");
    }
    
    
    /**
     * doUpgrade
     * Upgrades the database schema.
     */
    private void doUpgrade() throws SilentInstallException
    {
    	trace("DEBUG SDI doUpgrade begin");
        try
        {
            handleFPColumn();
           
            String[] dbaSql = null;
            Object[] fileSqlParms = null;
    		SoftwareVersion currentSWVersion = getCurrentSWVersion();
    		
    		doRepositorySpace(false);

    		setupdbaSqlParmsInstall();
    		
    		dbaSql = getDbaSqlStrings(true);
    		fileSqlParms = getFileSqlParms();

    		if (currentSWVersion.svVersion < 3) {
                createRepositoryObjs(dbaSql);
             }

    		createUserTempTablespace() ;

    		
    		if (m_bSelfTuningMemEnabled ) {
    			createRepositoryObjs(udbDbTunedBufPoolsDBASql9) ;
    		}

    		dropExposedViewsUDFs();

    		validateViews();

    		createTables(fileSqlParms,getCurrentSWVersion(), false); 
    		
    		validateViews();
    	
    		/*now create the views*/
    		executeDeferredSQLUpdates();
    		createTables(fileSqlParms,getCurrentSWVersion(), true); /*(re-)create exposed views*/

    		populateControllerTable();
    		
    		if( currentSWVersion.svVersion < 3 )
    		{
    			doCimomPasswdConversion();
    		}
    		
    		// 3.3.1
    		if( SoftwareVersion.encode(currentSWVersion.svVersion,
    				currentSWVersion.svRelease, currentSWVersion.svModification) < SoftwareVersion
    				.encode(3, 3, 1) ) {
    			accumulateSwitchPerfAlerts();
    		}
    		
    		if( SoftwareVersion.encode(currentSWVersion.svVersion,
    				currentSWVersion.svRelease, currentSWVersion.svModification) < SoftwareVersion
    				.encode(3, 3, 1) ) {
    			flagCorruptScanners();
    		}
    		
    		updateFSCompound2Lun();
    		addBasicSNMPTrapFilter();
         }
        catch (Exception e) {
     	   throw new SilentInstallException(e.getMessage());
        }
		trace("DEBUG SDI doUpgrade end");
    }
    
	private void doCimomPasswdConversion() throws GeneralException {
		ResultSet resultSet = null;
		String updateSql = "";
		String password = "";
		int cimom_id = 0;

		try {
			getConnection(false);
			Statement updateStmt = null;
			try {
				stmt.executeUpdate("set current schema = "
						+ InstallData.udbSchema);
				resultSet = stmt
						.executeQuery("select reg_cimom_id, password from t_res_registered_cimom");
				updateStmt = dbc.createStatement();
				while (resultSet.next()) {
					cimom_id = resultSet.getInt(1);
					password = resultSet.getString(2);
					if (password != null) {
						try {
							updateSql = "update t_res_registered_cimom set password = '"
									+ SRMCrypto.encrypt(Encrypt
											.decrypt(password))
									+ "'"
									+ " where reg_cimom_id = "
									+ cimom_id;
							updateStmt.executeUpdate(updateSql);
						} catch (Exception e1) {
							throw new GeneralException(e1.getMessage());
						}
					}
				}
			} catch (SQLException e) {
				Object[] args = { "select cimom_id, password from t_res_registered_cimom" };
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2070E", e,
						args);
				throw new GeneralException(errorMsg);
			} finally {
				try {
					if (null != updateStmt)
						updateStmt.close();
				} catch (SQLException e) {
				}
			}
		} catch (GeneralException e) {
			e.print();
			trace("SilentDatabaseInstall::doCimomPasswdConversion " + e);
			throw new GeneralException(e.getMessage());
		} finally {
			closeConnection();
		}

	}



	/**
	 * Get the current version information from the repository
	 * @return The current software version
	 * @throws GeneralException
	 */
	private SoftwareVersion getCurrentSWVersion() throws GeneralException {
		ResultSet resultSet = null;

		SoftwareVersion current = new SoftwareVersion();
		String sql = "select versn, release, modification, fixpack, statement_number from t_upgrade_log";
		try {
			getConnection(false);
			try {
				stmt.executeUpdate("set current schema = " + InstallData.udbSchema);
				stmt.clearBatch();
				resultSet = stmt.executeQuery(sql);
				if (resultSet.next()) {
					current.svVersion = resultSet.getByte(1);
					current.svRelease = resultSet.getByte(2);
					current.svModification = resultSet.getShort(3);
					current.svFixpack = resultSet.getShort(4);
					current.svStatementNumber = resultSet.getInt(5);
				}
			} catch (java.sql.SQLException e) {
				Object[] args = {sql};
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2070E", e, args);
				throw new GeneralException(errorMsg);
			}
		} catch (GeneralException e) {
			e.print();
			trace("SilentDatabaseInstall::getCurrentSWVersion " + e);
			throw new GeneralException(e.getMessage());
		} finally { 
			closeConnection();
		}
		return current;
	}
	
	/**
	 * Constructor
	 */
	public SilentDatabaseInstall() {
		initialize();
	}

	/**
	 * Entry point for the installer
	 * @param args  Command line parameters
	 */
	public static void main(String[] args) {
		SilentDatabaseInstall sdi = new SilentDatabaseInstall();

		// Development stub: If no command line parameters, substitute some default values...
		String[] parameters = args;
		if (args.length == 0) {
			parameters = new String[58];
			parameters[0] = "-mode";                    parameters[1] = "install";
			parameters[2] = "-trace";                   parameters[3] = "yes";
			parameters[4] = "-jdbcdriver";              parameters[5] = "c:\\Program Files\\ibm\\SQLLIB\\java\\db2jcc.jar";
			parameters[6] = "-dbmstype";                parameters[7] = "db2";
			parameters[8] = "-schema";                  parameters[9] = "tpc";
			parameters[10] = "-database";               parameters[11] = "testdb";
			parameters[12] = "-dbport";                 parameters[13] = "50000";
			parameters[14] = "-dbuser";                 parameters[15] = "db2admin";
			parameters[16] = "-dbpassword";             parameters[17] = "password";
			parameters[18] = "-filetype";               parameters[19] = "dms";
			parameters[20] = "-tpcuser";                parameters[21] = "db2admin";
			parameters[22] = "-tpcpassword";            parameters[23] = "password";
			parameters[24] = "-db2instance";            parameters[25] = "DB2";
			parameters[26] = "-db2path";                parameters[27] = "c:\\Program Files\\ibm\\SQLLIB";
			parameters[28] = "-dbdrive";                parameters[29] = "d";
			parameters[30] = "-containerdirectory";     parameters[31] = "c:\\DB2\\testdb\\dms\\";
			parameters[32] = "-containersize";          parameters[33] = "200";
			parameters[34] = "-containerdirectory";     parameters[35] = "c:\\DB2\\testdb\\dms\\";
			parameters[36] = "-containersize";          parameters[37] = "200";
			parameters[38] = "-containerdirectory";     parameters[39] = "c:\\DB2\\testdb\\dms\\";
			parameters[40] = "-containersize";          parameters[41] = "400";
			parameters[42] = "-containerdirectory";     parameters[43] = "c:\\DB2\\testdb\\dms\\";
			parameters[44] = "-containersize";          parameters[45] = "200";
			parameters[46] = "-containerdirectory";     parameters[47] = "c:\\DB2\\testdb\\dms\\";
			parameters[48] = "-containersize";          parameters[49] = "200";
			parameters[50] = "-installloc";             parameters[51] = "c:\\Program Files\\IBM\\TPC\\dbschema";
			parameters[52] = "-createdb";               parameters[53] = "true";
			parameters[54] = "-logdirectory";           parameters[55] = "c:\\Progra~1\\IBM\\TPC\\install1";
			parameters[56] = "-logsize";                parameters[57] = "1000";
		}

		System.setProperty("tpc.environment", "TPC Installer");

		if (System.getProperty("java.net.preferIPv4Stack") == null) {
			System.setProperty("java.net.preferIPv4Stack", "false");
		}

		try {
			sdi.parseParameters(parameters);
			sdi.traceParameters();
			sdi.trace("DEBUG SDI calling analyzeParameters");
			sdi.analyzeParameters();
		} catch (SilentInstallException sie) {
			sdi.trace("caught sie with messageID = " + sie.messageID);
			MessageLog.logMessage("INS5007E");
			sdi.printUsage();
			System.exit(1);
		}

		sdi.trace("DEBUG SDI calling setInstallData");
		// setup the InstallData object, which contains global install/upgrade
		// data
		sdi.setInstallData();

		if (sdi.m_sMode.equals("install")) {
		} else if (sdi.m_sMode.equals("uninstall")) {
		} else if (sdi.m_sMode.equals("upgrade")) {
		}

		try {
			// Routine to test the API functions
			if (sdi.m_sMode.equals("test")) {
				sdi.testApi();
			} else {
				// do the global installation setup work, to allow install or
				// upgrade
				sdi.trace("DEBUG SDI calling doSetup");
				sdi.doSetup();

				// do the global installation work, to allow install or upgrade
				sdi.trace("DEBUG SDI calling doConfiguration");
				sdi.doConfiguration();

				sdi.trace("DEBUG SDI thats it for now");

				// call a routine to do an install, uninstall, or whatever
				if (sdi.m_sMode.equals("install") || sdi.m_sMode.equals("upgrade")) {
					sdi.automatic_storage();
				}
				if (sdi.m_sMode.equals("install")) {
					sdi.doInstall();
				} else if (sdi.m_sMode.equals("uninstall")) {
					sdi.doUninstall();
				} else if (sdi.m_sMode.equals("upgrade")) {
					sdi.doUpgrade();
				} else {
					MessageLog.logMessage("ERROR SilentDatabaseInstall Invalid mode " + sdi.m_sMode);
					MessageLog.logMessage("INS5007E");
					System.exit(1);
				}
			}
		} catch (SilentInstallException sie) {
			MessageLog.logMessage("INS5007E");
			System.exit(1);
		} catch (Exception e) {
			MessageLog.logMessage("INS5007E", e);
			System.exit(1);
		}

		MessageLog.logMessage("INS5015I");
		System.exit(0);
	}

	/**
	 * Test the API functions
	 * @throws SilentInstallException
	 */
	void testApi() throws SilentInstallException {
		trace("testApi begin");
		trace("testApi calling initializeApi");
		initializeApi((byte) 5, "com.ibm.db2.jcc.DB2Driver", "localhost", "50001", "TPC", "TivoliTPC", "db2admin", "<db-password>", 2);

		int i;
		trace("testApi calling getConfigDataTable()");
		String[][] table = getConfigDataTable();
		if (table == null) {
			trace("table null");
		} else {
			for (i = 0; i < table.length; i += 2) {
				trace("table[" + i + "] attribute = " + table[i][0] + " value = " + table[i][1] + " context = " + table[i][2]);
			}
		}
		trace("testApi calling setConfigDataRow()");
		setConfigDataRow("bogusAttribute1", "bogusValue1", "bogusContext1");
		setConfigDataRow("bogusAttribute1", "bogusValuea", "bogusContextb");
		setConfigDataRow("bogusAttribute2", "bogusValue2", "bogusContext2");
		setConfigDataRow("bogusAttribute3", "bogusValue3", "bogusContext3");
		setConfigDataValue("bogusAttribute2", "bogusValuez");
		setConfigDataContext("bogusAttribute3", "bogusContexty");

		trace("testApi calling getConfigDataNames()");
		String[] sAttribute = getConfigDataAttributes();
		if (sAttribute == null) {
			trace("sAttribute null");
		} else {
			for (i = 0; i < sAttribute.length; i++) {
				trace("sAttribute[" + i + "] = " + sAttribute[i]);
				trace("testApi calling getConfigDataValue with " + sAttribute[i]);
				trace("value = " + getConfigDataValue(sAttribute[i]));
				trace("testApi calling getConfigDataContext with " + sAttribute[i]);
				trace("context = " + getConfigDataContext(sAttribute[i]));
			}
		}
		trace("testApi calling deleteConfigDataRow()");
		deleteConfigDataRow("bogusAttribute1");
		deleteConfigDataRow("bogusAttribute2");
		deleteConfigDataRow("bogusAttribute3");

		trace("testApi calling getConfigDataTable()");
		table = getConfigDataTable();
		if (table == null) {
			trace("table null");
		} else {
			for (i = 0; i < table.length; i += 2) {
				trace("table[" + i + "] attribute = " + table[i][0] + " value = " + table[i][1] + " context = " + table[i][2]);
			}
		}

		trace("testApi calling getServerIds()");
		int[] serverIds = getServerIds();
		if (serverIds == null) {
			trace("serverIds null");
		} else {
			for (i = 0; i < serverIds.length; i++) {
				trace("serverIds[" + i + "] = " + serverIds[i]);
			}
		}
		trace("testApi calling setServerRow() ins");
		setServerRow(999, "bogusServer", 1.0, 1, 1, 1, "bogusPassWord");
		trace("testApi calling setServerRow() upd");
		setServerRow(999, "bogusServer2", 2.0, 2, 2, 2, "bogusPassWord2");
		trace("testApi calling setServerRow() ins new");
		setServerRow("bogusServer2", 4.0, 5, 6, 7, "bogusPassWord8");
		setServerRow("bogusServer3", 4.0, 5, 6, 7, "bogusPassWord33");
		trace("another new server id " + getNewServerId());

		serverIds = getServerIds();
		if (serverIds == null) {
			trace("serverIds null");
		} else {
			for (i = 0; i < serverIds.length; i++) {
				trace("serverIds[" + i + "] = " + serverIds[i]);
				trace("testApi calling getServerName with id = " + serverIds[i]);
				trace("   serverName " + getServerName(serverIds[i]));
				trace("testApi calling getServerToken with id = " + serverIds[i]);
				trace("   serverToken " + getServerToken(serverIds[i]));
				trace("testApi calling getServerComputerId with id = " + serverIds[i]);
				trace("   serverComputerId " + getServerComputerId(serverIds[i]));
				trace("testApi calling getServerPortNumber with id = " + serverIds[i]);
				trace("   serverPortNumber " + getServerPortNumber(serverIds[i]));
				trace("testApi calling getServerType with id = " + serverIds[i]);
				trace("   serverType " + getServerType(serverIds[i]));
				trace("testApi calling getServerPassWord with id = " + serverIds[i]);
				trace("   serverPassWord " + getServerPassWord(serverIds[i]));
			}
		}

		trace("testApi calling setServerName()");
		setServerName(999, "bogusServer3");
		trace("testApi calling setServerToken()");
		setServerToken(999, 2.0);
		trace("testApi calling setServerComputerId()");
		setServerComputerId(999, 3);
		trace("testApi calling setServerPortNumber()");
		setServerPortNumber(999, 4);
		trace("testApi calling setServerType()");
		setServerType(999, 4);
		trace("testApi calling setServerPassWord()");
		setServerPassWord(999, "bogusPassWord3");

		trace("   serverName " + getServerName(999));
		trace("   serverToken " + getServerToken(999)); 
		trace("   serverComputerId " + getServerComputerId(999));
		trace("   serverPortNumber " + getServerPortNumber(999));
		trace("   serverType " + getServerType(999));
		trace("   serverPassWord " + getServerPassWord(999));

		trace("delete server ids");
		serverIds = getServerIds();
		if (serverIds == null) {
			trace("serverIds null");
		} else {
			for (i = 0; i < serverIds.length; i++) {
				trace("serverIds[" + i + "] = " + serverIds[i]);
				trace("testApi calling deleteServerRow()");
				deleteServerRow(serverIds[i]);
			}
		}
		trace("display server ids");
		serverIds = getServerIds();
		if (serverIds == null) {
			trace("serverIds null");
		} else {
			for (i = 0; i < serverIds.length; i++) {
				trace("serverIds[" + i + "] = " + serverIds[i]);
			}
		}

		trace("testApi calling getAuthRoleIds()");
		int[] authRoleIds = getAuthRoleIds();
		if (authRoleIds == null) {
			trace("authRoleIds null");
		} else {
			for (i = 0; i < authRoleIds.length; i++) {
				trace("authRoleIds[" + i + "] = " + authRoleIds[i]);
			}
		}
		trace("testApi calling getAuthRoleNames()");
		String[] authRoleNames = getAuthRoleNames();
		if (authRoleNames == null) {
			trace("authRoleNames null");
		} else {
			for (i = 0; i < authRoleNames.length; i++) {
				trace("authRoleNames[" + i + "] = " + authRoleNames[i]);
			}
		}
		trace("testApi calling setAuthRoleRow()");
		setAuthRoleRow(9999, "bogusRole", "bogusGroupName", (short)-1);
		setAuthRoleRow(9999, "bogusRole", "bogusGroupName", (short)0);
		authRoleIds = getAuthRoleIds();
		if (authRoleIds == null) {
			trace("authRoleIds null");
		} else {
			for (i = 0; i < authRoleIds.length; i++) {
				trace("authRoleIds[" + i + "] = " + authRoleIds[i]);
				trace("testApi calling getAuthRoleName with id " + authRoleIds[i]);
				trace("   authRoleName " + getAuthRoleName(authRoleIds[i]));
				trace("testApi calling getAuthRoleGroupName with id " + authRoleIds[i]);
				trace("   authRoleGroupName " + getAuthRoleGroupName(authRoleIds[i]));
				trace("testApi calling getAuthRoleGroupType with id " + authRoleIds[i]);
				trace("   authRoleGroupType " + getAuthRoleGroupType(authRoleIds[i]));
			}
		}
		authRoleNames = getAuthRoleNames();
		if (authRoleNames == null) {
			trace("authRoleNames null");
		} else {
			for (i = 0; i < authRoleNames.length; i++) {
				trace("authRoleNames[" + i + "] = " + authRoleNames[i]);
				trace("testApi calling getAuthRoleId with name " + authRoleNames[i]);
				trace("   authRoleName " + getAuthRoleId(authRoleNames[i]));
				trace("testApi calling getAuthRoleGroupName with name " + authRoleNames[i]);
				trace("   authRoleGroupName " + getAuthRoleGroupName(authRoleNames[i]));
				trace("testApi calling getAuthRoleGroupType with name " + authRoleNames[i]);
				trace("   authRoleGroupType " + getAuthRoleGroupType(authRoleNames[i]));
			}
		}
		trace("testApi calling setAuthRoleName()");
		setAuthRoleName(9999, "bogusRole2");
		trace("testApi calling setAuthRoleGroupName()");
		setAuthRoleGroupName(9999, "bogusGroupName2");
		trace("testApi calling setAuthRoleGroupType()");
		setAuthRoleGroupType(9999, (short)2);
		trace("testApi calling setAuthRoleGroupName()");
		setAuthRoleGroupName("bogusRole2", "bogusGroupName22");
		trace("testApi calling setAuthRoleGroupType()");
		setAuthRoleGroupType("bogusRole2", (short)22);

		trace("   authRoleName " + getAuthRoleName(9999));
		trace("   authRoleGroupName " + getAuthRoleGroupName(9999));
		trace("   authRoleGroupType " + getAuthRoleGroupType(9999));

		setAuthRoleRow("bogusRole2", "bogusGroupName222", (short)222);
		trace("   authRoleName " + getAuthRoleName(9999));
		trace("   authRoleGroupName " + getAuthRoleGroupName(9999));
		trace("   authRoleGroupType " + getAuthRoleGroupType(9999));

		trace("testApi calling deleteAuthRoleRow()");
		deleteAuthRoleRow(9999);
		authRoleIds = getAuthRoleIds();
		if (authRoleIds == null) {
			trace("authRoleIds null");
		} else {
			for (i = 0; i < authRoleIds.length; i++) {
				trace("authRoleIds[" + i + "] = " + authRoleIds[i]);
			}
		}

		setAuthRoleRow(99999, "bogusRole9", "bogusGroupName9", (short)9);
		String[][] rolesAndGroups = getAuthRoleAndGroupNames();
		if (rolesAndGroups == null) {
			trace("rolesAndGroups null");
		} else {
			for (i = 0; i < rolesAndGroups.length; i += 2) {
				trace("rolesAndGroups[" + i + "] = " + rolesAndGroups[i][0] + " group " +
						rolesAndGroups[i][1]);
			}
		}

		trace("testApi calling deleteAuthRoleRow()");
		deleteAuthRoleRow("bogusRole9");
		authRoleIds = getAuthRoleIds();
		if (authRoleIds == null) {
			trace("authRoleIds null");
		} else {
			for (i = 0; i < authRoleIds.length; i++) {
				trace("authRoleIds[" + i + "] = " + authRoleIds[i]);
			}
		}
	
		trace("testApi calling terminateApi()");
		terminateApi();
		trace("testApi end");
	}

	// Initialize the API
	void initializeApi(byte aDbType, String aDriverName, String aHost, String aDbPort, String aDatabase, String aSchema,
	                   String aDbUser, String aDbPassWord, int aPoolCount) throws SilentInstallException {

		int iPoolCount = 2;  // default the pool count to 2

		// Properties for the database connections
		// Default values
		m_sJdbcDriver = "com.ibm.db2.jcc.DB2Driver";
		m_sHost = "localhost";
		m_sDatabase = "TPCDB";
		m_sSchema = "TivoliTPC";
		m_sDbUser = aDbUser;
		m_sDbPassWord = aDbPassWord;
		m_sDbPort = "50000";
		m_sUrl = "";

		if (aDbType != 5) {
			aDbType = 5;
		}

		if (aDriverName != null && aDriverName.length() != 0) {
			m_sJdbcDriver = aDriverName;
		}

		if (aHost != null && aHost.length() != 0) {
			m_sHost = aHost;
		} else {
			try {
				m_sHost = InetAddress.getLocalHost().getHostName();
			} catch (java.net.UnknownHostException e) {
				m_sHost = "localhost";
			}
		}

		if (aDatabase != null && aDatabase.length() != 0) {
			m_sDatabase = aDatabase;
		}
		if (aSchema != null && aSchema.length() != 0) {
			m_sSchema = aSchema;
		}

		if (aDbUser != null && aDbUser.length() != 0) {
			m_sDbUser = aDbUser;
		} else {
			throw new SilentInstallException("initializeApi db user not specified");
		}

		if (aDbPassWord != null && aDbPassWord.length() != 0) {
			m_sDbPassWord = aDbPassWord;
		}

		if (aPoolCount != 0) {
			iPoolCount = aPoolCount;
		}

		if (aDbPort != null && aDbPort.length() != 0) {
			m_sDbPort = aDbPort;
		}


		// Assemble the database URL
		if (!m_sJdbcDriver.equals("COM.ibm.db2.jdbc.app.DB2Driver")) {
			m_sUrl = "jdbc:db2://" + m_sHost + ":" + m_sDbPort +
					"/" + m_sDatabase;
		} else {
			m_sUrl = "jdbc:db2:" + m_sDatabase;
		}

		// Initialize the DataSource and get the DataSource instance
		// A repository named by the setting tpc.db.url (tpcdb.properties) replaces the DB2 server.
		if (System.getProperty("tpc.db.url") == null)
		DBConnPoolDataSource.initialize (m_sJdbcDriver, m_sUrl,
				m_sSchema, m_sDbUser, m_sDbPassWord, iPoolCount);

		m_dbConnPool = DBConnPoolDataSource.getInstance();

		// Get the default connection
		try {
			m_dbConn = (DBConnection) m_dbConnPool.getPooledConnection();
		} catch (java.sql.SQLException sqle) {
			sqle.printStackTrace();
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " initializeApi failed in getPooledConnection");
		}
	}

	// terminate the Api
	void terminateApi() throws SilentInstallException {
		if (m_dbConn != null) {
			try {
				m_dbConn.close();
				m_dbConn = null;
			} catch (java.sql.SQLException sqle) {
				String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
				throw new SilentInstallException(errorMsg + " iterminatepi failed in close");
			}
		}
	}

	// return the config data attribute names in the repository table
	String[] getConfigDataAttributes() throws SilentInstallException {

		String[] sAttribute = null;
		if (m_dbConn == null) {
			throw new SilentInstallException("getConfigDataAttributes no dbConn");
		}

		try {
			ConfigData.ConfigDataCursor cursor = ConfigData.getCursor(m_dbConn, null, null);
			Vector<Object> v = new Vector<Object>();
			while ( cursor.next() ) {
				ConfigData configData = cursor.getObject();
				v.add(configData.getAttribute());
			}

			sAttribute = new String[v.size()];
			v.toArray(sAttribute);
		} catch (java.sql.SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getConfigDataAttributes sql exception");
		}
		return sAttribute;
	}

	// get a config data attribute value from the repository table
	String getConfigDataValue(String aAttribute) throws SilentInstallException {
		String sValue;

		if (m_dbConn == null) {
			throw new SilentInstallException("getConfigDataValue no dbConn");
		}

		try {
			ConfigData configData = new ConfigData();
			configData.setAttribute(aAttribute);
			if (!configData.retrieve(m_dbConn)) {
				throw new SilentInstallException("getConfigDataValue attribute not found " + aAttribute);
			}
			sValue = configData.getValue();
		} catch (java.sql.SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getConfigDataValue sql exception");
		}
		return sValue;
	}


/**
 *
 * Performs install tasks against the database.
 *
 */

    /*
     *
     * Get the ConfigContext for the specified configData attribute.
     *
     * Return the context...
     *
     */
    String getConfigDataContext(String aAttribute) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getConfigDataContext no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getConfigDataContext attribute not found "+aAttribute);
            }

            return configData.getContext();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getConfigDataContext sql exception");
        }
    }

    /**
     *
     * Get all the data from the ConfigData table.
     * Return a String[][] containing Attribute, Value and Context columns from the ConfigData
     * table.
     *
     */
    String[][] getConfigDataTable() throws SilentInstallException
    {
        String sTable[][] = null;
        String sAttributeTable[] = null;
        String sValueTable[] = null;
        String sContextTable[] = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("getConfigDataTable no dbConn");
        }
        try
        {
            ConfigData.ConfigDataCursor cursor = ConfigData.getCursor(m_dbConn, null, null);
            Vector vAttribute = new Vector();
            Vector vValue     = new Vector();
            Vector vContext   = new Vector();
            while (cursor.next())
            {
                ConfigData configData = cursor.getObject();
                vAttribute.add( configData.getAttribute());
                vValue.add( configData.getValue());
                vContext.add( configData.getContext());
            } // end-while

             //
             // Copy the Vectors into arrays to return.
             //

            sTable = new String[vAttribute.size()][3];

             //
             // Copy each Vector into its own array.
             //
            sAttributeTable = new String[vAttribute.size()];
            sValueTable = new String[vValue.size()];
            sContextTable = new String[vContext.size()];
            vAttribute.toArray(sAttributeTable);
            vValue.toArray(sValueTable);
            vContext.toArray(sContextTable);

             //
             // now combine sAttributeTable, sValueTable & sContextTable into sTable
             //
            for (int index = 0; index < vAttribute.size(); index++) {

                 //
                 // for the Attribute,Value,Context of this ConfigData row.
                 //

                sTable[index][0] = sAttributeTable[index];
                sTable[index][1] = sValueTable[index];
                sTable[index][2] = sContextTable[index];
            }

            return sTable;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+"getConfigDataTable sql exception");
        }
    }
    /*
     *
     * Set the value for the specified configData attribute.
     *
     */
    void setConfigDataValue(String aAttribute, String aValue) throws SilentInstallException
    {
        int iResult = 0;
        ConfigData aConfigData = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigDataValue no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setConfigDataValue attribute not found "+aAttribute);
            }
            configData.setValue(aValue);
            iResult = configData.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataValue sql error");
        }
    }

    /**
     *
     * Set the context for the specified configData attribute.
     *
     */
    void setConfigDataContext(String aAttribute, String aContext) throws SilentInstallException
    {
        int iResult = 0;
        ConfigData aConfigData = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigContext no dbConn");
        }
        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            if (! configData.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setConfigDataContext attribute not found "+aAttribute);
            }
            configData.setContext(aContext);
            iResult = configData.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataContext sql error");
        }
    }

    /**
     *
     * Set ConfigData values for the specified <attribute,value,context>.
     *
     */
    void setConfigDataRow(String aAttribute, String aValue, String aContext) throws SilentInstallException
    {
        String currValue   = null;
        boolean bResult = false;
        int iResult = 0;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setConfigDataRow no dbConn");
        }

        try
        {
            currValue = getConfigDataValue(aAttribute);
        }
        catch (SilentInstallException sie)
        {
        }

        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            configData.setValue(aValue);
            configData.setContext(aContext);
            if (currValue == null)
            {
                bResult = configData.insert(m_dbConn);
            }
            else
            {
                iResult = configData.update(m_dbConn);
            }
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setConfigDataRow sql error");
        }
    }

    /**
     *
     * Delete the row for the specified <attribute>
     *
     */
    void deleteConfigDataRow(String aAttribute) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("deleteConfigDataRow no dbConn");
        }

        try
        {
            ConfigData configData = new ConfigData();
            configData.setAttribute(aAttribute);
            configData.delete(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" deleteConfigDataRow sql error");
        }
    }
    /*
     * Get the Ids of all the Servers in the database.
     *
     * Return an int[] array of Server Ids...
     */
    int[] getServerIds() throws SilentInstallException
    {
        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerIds no dbConn");
        }
        try
        {
            Server.ServerCursor cursor = Server.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                Server server = cursor.getObject();
                v.add(new Integer(server.getServerId()));
            }

            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerIds sql exception");
        }

    }

    /*
     *
     * Get the ServerName for the specified server Id.
     *
     * Return the server name...
     *
     */

    String getServerName(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerName id not found "+aServerId);
            }
            return server.getServerName();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerName sql exception");
        }
    }

    /*
     *
     * Get the ServerToken for the specified server Id.
     *
     * Return the server token value...
     *
     */

    double getServerToken(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerToken no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerToken id not found "+aServerId);
            }
            return server.getServerToken();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerToken sql exception");
        }
    }

    /*
     *
     * Get the ComputerId for the specified server Id.
     *
     * Return the computer id value...
     *
     */

    int getServerComputerId(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerComputerId id not found "+aServerId);
            }
            return server.getComputerId();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerComputerId sql exception");
        }
    }

    /*
     *
     * Get the PortNumber for the specified server Id.
     *
     * Return the port number value...
     *
     */

    int getServerPortNumber(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerPortNumber id not found "+aServerId);
            }
            return server.getPortNumber();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerPortNumber sql exception");
        }
    }

    /*
     *
     * Get the ServerType for the specified server Id.
     *
     * Return the server type value...
     *
     */

    int getServerType(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerType id not found "+aServerId);
            }
            return server.getServerType();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerType sql exception");
        }
    }

    /*
     *
     * Get the ServerPassWord for the specified server Id.
     *
     * Return the server password...
     *
     */

    String getServerPassWord(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getServerPassWord id not found "+aServerId);
            }
            return server.getPassword();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerPassWord sql exception");
        }
    }

    /**
     *
     * Set the name for the specified server id.
     *
     *
     */
    void setServerName(int aServerId, String aServerName) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerName no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerName id not found"+aServerId);
            }
            server.setServerName(aServerName);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerName sql error");
        }
    }

    /**
     *
     * Set the ServerToken for the specified server id.
     *
     */
    void setServerToken(int aServerId, double aServerToken) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerToken no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerToken id not found"+aServerId);
            }
            server.setServerToken(aServerToken);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerToken sql error");
        }
    }

    /**
     *
     * Set the ComputerId for the specified server id.
     *
     */
    void setServerComputerId(int aServerId, int aComputerId) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerComputerId no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerComputerId id not found"+aServerId);
            }
            server.setComputerId(aComputerId);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerComputerId sql error");
        }
    }

    /**
     *
     * Set the PortNumber for the specified server id.
     *
     */
    void setServerPortNumber(int aServerId, int aPortNumber ) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerPortNumber id not found"+aServerId);
            }
            server.setPortNumber(aPortNumber);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerPortNumber sql error");
        }
    }

    /**
     *
     * Set the ServerType for the specified server id.
     *
     */
    void setServerType(int aServerId, int aServerType) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerType no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerType id not found"+aServerId);
            }
            server.setServerType(aServerType);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerType sql error");
        }
    }

    /**
     *
     * Set the ServerPassWord for the specified server id.
     *
     */
    void setServerPassWord(int aServerId, String aServerPassWord) throws SilentInstallException
    {
        int iResult = 0;
        Server aServer = null;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPassWord no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            if (! server.retrieve(m_dbConn))
            {
                throw new SilentInstallException("setServerPassWord id not found"+aServerId);
            }
            server.setPassword(aServerPassWord);
            iResult = server.update(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerPassWord sql error");
        }
    }

    /**
     *
     * Get a new server id.
     *
     * Return a new id value, or -1 on failure.
     *
     */
    int getNewServerId() {
        int id = -1;
        try
        {
            id = AutoIdentifier.getIdentifier( 1, 1);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return id;
    }

    /**
     *
     * Set or update the values for the specified Server Id row.
     *
     */
    void setServerRow(int aServerId, String aServerName, double aServerToken, int aComputerId, int aPortNumber, int aServerType, String aPassWord ) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }
        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            boolean bExists = server.retrieve(m_dbConn);
            server.setServerName(aServerName);
            server.setServerToken(aServerToken);
            server.setComputerId(aComputerId);
            server.setPortNumber(aPortNumber);
            server.setServerType(aServerType);
            server.setPassword(aPassWord);
            if (bExists) {
                server.update(m_dbConn);
            }
            else {
                server.insert(m_dbConn);
            }
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" setServerRow sql error");
        }
    }

    /**
     *
     * Set or update the values for a new server id.
     *
     */
    void setServerRow( String aServerName, double aServerToken, int aComputerId, int aPortNumber, int aServerType, String aPassWord ) throws SilentInstallException
    {
        int aServerId = -1;

        if (m_dbConn == null)
        {
            throw new SilentInstallException("setServerPortNumber no dbConn");
        }

        // get a new autoidentifier
        aServerId = getNewServerId();
        if (aServerId == -1)
        {
            throw new SilentInstallException("setServerRow couldn't get new id");
        }

        setServerRow(aServerId, aServerName, aServerToken, aComputerId, aPortNumber, aServerType, aPassWord);
    }

    /**
     *
     * Delete the row for the specified server id.
     *
     */
    void deleteServerRow(int aServerId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("deleteServerRow no dbConn");
        }

        try
        {
            Server server = new Server();
            server.setServerId(aServerId);
            server.delete(m_dbConn);
            m_dbConn.commit();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" deleteServerRow sql error");
        }
    }

    /*
     * Get the Ids of the Servers with the given name and type.
     */
    public int[] checkDuplicateServers(String serverName, int serverType) throws SilentInstallException
    {
        // Construct where clause
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Server.getColumnInfo("SERVER_NAME"), String.valueOf(serverName));
        htWhereClause.put(Server.getColumnInfo("SERVER_TYPE"), String.valueOf(serverType));

        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getServerIds no dbConn");
        }
        try
        {
            Server.ServerCursor cursor = Server.getCursor(m_dbConn, htWhereClause, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                Server server = cursor.getObject();
                v.add(new Integer(server.getServerId()));
            }

            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getServerIds sql exception");
        }
    }

    /*
     * Get the Ids of all the AuthRoles in the database.
     *
     * Return an int[] array of AuthRoles Ids...
     */
    int[] getAuthRoleIds() throws SilentInstallException
    {
        int[] iIds = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleIds no dbConn");
        }
        try
        {
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                v.add(new Integer(authRole.getRoleId()));
            }

            iIds = new int[v.size()];
            Integer[] iIntegers = new Integer[v.size()];
            v.toArray(iIntegers);
            for (int index = 0; index < v.size(); index++) {
                iIds[index] = iIntegers[index].intValue();
            }
            return iIds;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleIds sql exception");
        }

    }

    /*
     * Get the Names of all the AuthRoles in the database.
     *
     * Return an String[] array of AuthRoles Names...
     */
    String[] getAuthRoleNames() throws SilentInstallException
    {
        String[] sNames = null;
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleNames no dbConn");
        }
        try
        {
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            Vector v = new Vector();
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                v.add(authRole.getRoleName());
            }

            sNames = new String[v.size()];
            v.toArray(sNames);
            return sNames;
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleNames sql exception");
        }

    }

    /*
     *
     * Get the Id for the given role name
     *
     * Return the id value...
     *
     */

    int getAuthRoleId(String aRoleName) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleId no dbConn");
        }
        try
        {
            AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
            while (cursor.next())
            {
                AuthRoles authRole = cursor.getObject();
                if (aRoleName.equals(authRole.getRoleName()))
                    return authRole.getRoleId();
            }

            throw new SilentInstallException("getAuthRoleId name not found "+aRoleName);
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleId sql exception");
        }
    }

    /*
     *
     * Get the RoleName for the specified Id.
     *
     * Return the Name...
     *
     */

    String getAuthRoleName(int aAuthRoleId) throws SilentInstallException
    {
        if (m_dbConn == null)
        {
            throw new SilentInstallException("getAuthRoleName no dbConn");
        }
        try
        {
            AuthRoles authRole = new AuthRoles();
            authRole.setRoleId(aAuthRoleId);
            if (! authRole.retrieve(m_dbConn))
            {
                throw new SilentInstallException("getAuthRoleName id not found "+aAuthRoleId);
            }
            return authRole.getRoleName();
        }
        catch (SQLException sqle)
        {
            String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
            throw new SilentInstallException(errorMsg+" getAuthRoleName sql exception");
        }
    }


	String getAuthRoleGroupName(int aRoleId) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("getAuthRoleGroupName no dbConn");
		}

		try {
			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();
			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve the database row that matches the primary key
			boolean bResult = authRole.retrieve(m_dbConn);
			// check to see what the retrieve call found
			// if query returns a row, return the groupName field
			if (bResult == true) {
				return authRole.getGroupName();
			} else {
				// retrieve finds no rows which match the primary key
				throw new SilentInstallException("getAuthRoleGroupName id not found " + aRoleId);
			}
		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getAuthRoleGroupName sql exception");
		}
	}

	// overloaded role parameter (by name)
	String getAuthRoleGroupName(String aRoleName) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("getAuthRoleGroupName no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the roleName = aRoleName
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();
				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					return authRole.getGroupName();
				}
			}

			throw new SilentInstallException("getAuthRoleGroupName name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getAuthRoleGroupName sql exception");
		}
	}

	 short getAuthRoleGroupType(int aRoleId) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("getAuthRoleGroupType no dbConn");
		}

		try {
			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();
			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve and check results
			boolean bResult = authRole.retrieve(m_dbConn);
			// check to see what the retrieve call found
			// if query returns a row, return the groupType field
			if (bResult == true) {
				return authRole.getGroupType();
			} else {
				// retrieve finds no rows which match the primary key
				throw new SilentInstallException("getAuthRoleGroupType id not found " + aRoleId);
			}
		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getAuthRoleGroupType sql exception");
		}
	}

	// overloaded role parameter (by name)
	 short getAuthRoleGroupType(String aRoleName) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("getAuthRoleGroupType no dbConn");
		}

		try {
			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the roleName = aRoleName
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();
				String roleName = authRole.getRoleName();
				// check for equality
				if (aRoleName.equals(roleName)) {

					return authRole.getGroupType();
				}
			}

			throw new SilentInstallException("getAuthRoleGroupType name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getAuthRoleGroupType sql exception");
		}
	}

	// returns a table of (role name, group name) rows
	String[][] getAuthRoleAndGroupNames() throws SilentInstallException {

		String[][] sTable = null;
		String [] sRoles = null;
		String [] sGroups = null;

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("getAuthRoleAndGroupNames no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);
			java.util.Vector<String> vRole = new java.util.Vector<String>();
			java.util.Vector<String> vGroup = new java.util.Vector<String>();

			// iterate through the cursor and collect the data
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();

				vRole.add(authRole.getRoleName());
				vGroup.add(authRole.getGroupName());
			}

			sTable = new String[vRole.size()][2];

			// allocate temporary array storage
			sRoles = new String[vRole.size()];
			sGroups = new String[vGroup.size()];

			// copy the Vector data into the temporary arrays
			vRole.toArray(sRoles);
			vGroup.toArray(sGroups);

			// copy the data into the result table
			for (int index = 0; index < vRole.size() ; index++) {
				sTable[index][0] = sRoles[index];
				sTable[index][1] = sGroups[index];
			}

			return sTable;

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " getAuthRoleAndGroupNames sql exception");
		}
	}

	 void setAuthRoleName(int aRoleId, String aRoleName) throws SilentInstallException {

		int iResult = 0;

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleName no dbConn");
		}

		try {
			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();

			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve and check results
			boolean bResult = authRole.retrieve(m_dbConn);

			// check to see what the retrieve call found
			// if query returns a row... change its name
			if (bResult == true) {

				authRole.setRoleName(aRoleName);

				iResult= authRole.update(m_dbConn);

				m_dbConn.commit();
				return;
			} else {
				// retrieve finds no rows which match the primary key
				throw new SilentInstallException("setAuthRoleName id not found" + aRoleId);
			}
		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleName sql error");
		}
	}

	void setAuthRoleGroupName(int aRoleId, String aGroupName) throws SilentInstallException {

		int iResult = 0;

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleGroupName no dbConn");
		}

		try {
			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();

			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve and check results
			boolean bResult = authRole.retrieve(m_dbConn);

			// check to see what the retrieve call found
			// if query returns a row... change its group name
			if (bResult == true) {

				authRole.setGroupName(aGroupName);

				iResult= authRole.update(m_dbConn);

				m_dbConn.commit();
				return;
			} else {
				// retrieve finds no rows which match the primary key
				throw new SilentInstallException("setAuthRoleGroupName id not found" + aRoleId);
			}
		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleGroupName sql error");
		}
	}
	//overloaded for name instead of id
	void setAuthRoleGroupName(String aRoleName, String aGroupName) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleGroupName no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the role
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();

				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					authRole.setGroupName(aGroupName);

					authRole.update(m_dbConn);

					m_dbConn.commit();
					return;
				}
			}

			throw new SilentInstallException("setAuthRoleGroupName name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleGroupName sql exception");
		}
	}

	void setAuthRoleGroupType(int aRoleId, short aGroupType) throws SilentInstallException {
		int iResult = 0;

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleGroupType no dbConn");
		}

		try {
			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();

			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve and check results
			boolean bResult = authRole.retrieve(m_dbConn);

			// check to see what the retrieve call found
			// if query returns a row... change its group type
			if (bResult == true) {

				authRole.setGroupType(aGroupType);

				iResult= authRole.update(m_dbConn);

				m_dbConn.commit();
				return;
			} else {
				// retrieve finds no rows which match the primary key
				throw new SilentInstallException("setAuthRoleGroupType id not found" + aRoleId);
			}
		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleGroupType sql error");
		}
	}

	//overloaded on name instead of id
	void setAuthRoleGroupType(String aRoleName, short aGroupType) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleGroupType no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the role
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();

				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					authRole.setGroupType(aGroupType);

					authRole.update(m_dbConn);

					m_dbConn.commit();
					return;
				}
			}

			throw new SilentInstallException("setAuthRoleGroupType name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleGroupType sql exception");
		}
	}

	// inserts the row if the role id is new, otherwise updates it
	void setAuthRoleRow(int aRoleId, String aRoleName, String aGroupName, short aGroupType) throws SilentInstallException {

		int iResult = 0;

		boolean bResult = false;

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleRow no dbConn");
		}

		try {

			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();

			// set the aRoleId with the passed in aRoleId
			authRole.setRoleId(aRoleId);

			// retrieve and check results
			boolean bExists = authRole.retrieve(m_dbConn);

			authRole.setRoleName(aRoleName);
			authRole.setGroupName(aGroupName);
			authRole.setGroupType(aGroupType);

			if (bExists == false) {
				bResult = authRole.insert(m_dbConn);
			} else {
				iResult = authRole.update(m_dbConn);
			}

			m_dbConn.commit();
			return;

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleRow sql error");
		}
	}

	//overloaded on name instead of id
	void setAuthRoleRow(String aRoleName, String aGroupName, short aGroupType) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("setAuthRoleRow no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the role
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();

				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					authRole.setGroupName(aGroupName);
					authRole.setGroupType(aGroupType);

					authRole.update(m_dbConn);

					m_dbConn.commit();
					return;
				}
			}

			throw new SilentInstallException("setAuthRoleRow name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " setAuthRoleRow sql exception");
		}
	}

	 void deleteAuthRoleRow(int aRoleId) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("deleteAuthRoleRow no dbConn");
		}

		try {

			// create an AuthRoles instance with new constructor
			AuthRoles authRole = new AuthRoles();

			// set the aRoleId data field with the aRoleId
			authRole.setRoleId(aRoleId);

			// delete the row with key aRoleId
			authRole.delete(m_dbConn);

			// commit the change
			m_dbConn.commit();

			return;

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " deleteAuthRoleRow sql error");
		}
	}

	//overloaded on name instead of id
	void deleteAuthRoleRow(String aRoleName) throws SilentInstallException {

		// test to see if the database connection was saved as a member variable
		// if m_dbConn is null, throw
		if (m_dbConn == null) {
			throw new SilentInstallException("deleteAuthRoleRow no dbConn");
		}

		try {

			// create an AuthRoles.AuthRolesCursor with the static getCursor method
			AuthRoles.AuthRolesCursor cursor = AuthRoles.getCursor(m_dbConn, null, null);

			// iterate through the cursor looking for the role
			while (cursor.next()) {

				AuthRoles authRole = cursor.getObject();

				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					authRole.delete(m_dbConn);

					m_dbConn.commit();
					return;
				}
			}

			throw new SilentInstallException("deleteAuthRoleRow name not found " + aRoleName);

		} catch (SQLException sqle) {
			String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", sqle, null);
			throw new SilentInstallException(errorMsg + " deleteAuthRoleRow sql exception");
		}
	}

    private void copyUninstaller() {
        LongRunner copyUninstaller = new CopyTSRM();
        copyUninstaller.go();
    }

	private void initializeInstall() {
		String logDir = null;
		String logFile = null;
		String traceFile = null;
		String sNativeServices = null;

		trace("SDI initializeInstall base dir = " + m_sInstallLoc);

		// pick the native services library name for the OS type
		switch (HardwareID.getOSType()) {
			case 3: //fall through
			case 7: {
				sNativeServices = "NativeSvcs";
				break;
			}
			case 4: //fall through
			case 5: {
				sNativeServices = "NativeSvcs";
				break;
			}
			default: {
				sNativeServices = "NativeSvcs";
				break;
			}
		}

		trace("SDI sNativeServices = " + sNativeServices);

		try {
			System.loadLibrary(sNativeServices);
		} catch (SecurityException se) {
			trace("load native services security exception");
		} catch (UnsatisfiedLinkError le) {
			trace("load native services unsatisfied link error");
		}

	}

	String createLogDir(String baseDir) throws LocalizableException
	{
		String logDir = null;
		StringBuffer sb = new StringBuffer();
		sb.append(baseDir);
		sb.append(File.separator);
		sb.append("log");
		logDir = sb.toString();
		trace("SDI createLogDir logDir = " + logDir);
		return logDir;
	}

	String copyLogFile(String logDir)
	{
		String logFile = null;

		// get the log file name and add the time stamp
		String tmpLogFile = System.getProperty("TivoliTSRM.log.file");
		if (tmpLogFile == null)
		{
			// define temporary log file name "install_" + time + ".log"
			SimpleDateFormat df = new SimpleDateFormat("yyMMdd_hhmmss");
			logFile = "install_" + df.format(new Date()) + ".log";
		}
		else
		{
			logFile = new File(tmpLogFile).getName();
		}

		// Build the new log file name with path
		StringBuffer newLogFile = new StringBuffer();
		newLogFile.append(logDir);
		newLogFile.append(File.separatorChar);
		newLogFile.append(logFile);
		logFile = newLogFile.toString();

		// save the log file name
		InstallData.logFileName = logFile;

		try
		{
			// If a previous log file exists, copy it to this one
			if (tmpLogFile != null)
			{
				Util.copyFileWithException(tmpLogFile, logFile);
			}

			// Open the log file and redirect stdout, stderror and thread log
			FileOutputStream logStream = new FileOutputStream(logFile, true);
			System.out.close();
			System.err.close();
			PrintStream ps = new PrintStream(logStream);
			System.setErr(ps);
			System.setOut(ps);
			MessageLog.setThreadLog(new PrintWriter(logStream, true));

			// Remember the log file name
			System.setProperty("TivoliTSRM.log.file", logFile);

			// Delete the old log file, if there is one
			if (tmpLogFile != null)
			{
				File file = new File(tmpLogFile);
				file.delete();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return logFile;
	}

	private void db2load(String query) throws SilentInstallException
	{
		String[] cmd = null;
		String[] cmd3 = null;
		String osname = System.getProperty("os.name");
		String tmpdir = System.getProperty("java.io.tmpdir");
		String srcTable = InstallData.udbSchema + "." + query.substring(query.indexOf("load ")+5, query.indexOf("into")).trim();
		String tgTable = InstallData.udbSchema + "." + query.substring(query.indexOf("into ")+5).trim();

		boolean exceptionOccurred = false;

		if(Install.isWindows)  //for Windows, use db2 cli command.
		{
			cmd = new String[10];
			cmd[0] = "db2cmd";
			cmd[1] = "/c";
			cmd[2] = "/w";
			cmd[3] = "/i";
			cmd[4] = INSTALL_DIRECTORY + "tpcdbload.bat";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = m_sDatabase;
			cmd[8] = srcTable;
			cmd[9] = tgTable;
		}
		else  //for Unix, use su to db user to execute the shell script: tpcdbload.sh
		{
			//before running, copy tpcdbload.sh to the temp dir
			String[] cmd1 = new String[4];
			if (osname.compareTo("Linux") == 0 ) 
			{
				cmd1[0] = "/bin/cp";  
			}
			else {cmd1[0] = "/usr/bin/cp";}
			cmd1[1] = "-f";
			cmd1[2] = INSTALL_DIRECTORY + "tpcdbload.sh";
			cmd1[3] = tmpdir;
			exceptionOccurred = executeCommandString(cmd1);
			if(cmdReturn != 0 || exceptionOccurred) {
				MessageLog.logMessage("INS2234E", "tpcdbload.sh", tmpdir);
				exitFailure();
			}
			
			cmd = new String[5];
			if (osname.compareTo("Linux") == 0 ) 
			{
				cmd[0] = "/bin/su"; 
			}
			else {cmd[0] = "/usr/bin/su"; }
			cmd[1] = "-";
			cmd[2] = m_sDbUser;
			cmd[3] = "-c";

			cmd[4] = shellQuote(tmpdir + File.separator + "tpcdbload.sh") + " " + shellQuote(m_sDbUser) + " " + shellQuote(m_sDbPassWord) + " " + shellQuote(m_sDatabase) + " " + shellQuote(srcTable) + " " + shellQuote(tgTable);
			
		}
		cmdReturn = 0;
		exceptionOccurred = false;
		exceptionOccurred = executeCommandString(cmd);
		if ((exceptionOccurred || cmdReturn != 0) && !Install.isWindows)
		{ //workaround for Linux/Unix platform
			trace("DEBUG SDI doUdbSelection ?");
            String[] cmd2 = null;

			cmd2 = new String[7];
			cmd2[0] = "/bin/sh";
			cmd2[1] = INSTALL_DIRECTORY + "tpcdbload.sh";
			cmd2[2] = m_sDbUser;
			cmd2[3] = m_sDbPassWord;
			cmd2[4] = m_sDatabase;
			cmd2[5] = srcTable;
			cmd2[6] = tgTable;

			exceptionOccurred = executeCommandString(cmd2);

		}
		if (cmdReturn != 0 || exceptionOccurred)
		{
			exitFailure();
		}
		if(!Install.isWindows) { //clean the tpcdbload.sh file from the temp dir
			cmd3 = new String[3];
			if (osname.compareTo("Linux") == 0 ) 
			{
				cmd3[0] = "/bin/rm";  
			}
			else {cmd3[0] = "/usr/bin/rm";}
			cmd3[1] = "-f";
			cmd3[2] = tmpdir + File.separator + "tpcdbload.sh";
			executeCommandString(cmd3);
		}
	}
	/**
	 * Update the upgrade log with the version of the current Alter File and how many statements were run by it.
	 * The count is stored in SoftwareVersion.svStatementNumber.
	 */
	private void updateUpgradeLog(int statementCounter) throws GeneralException {
		if (statementCounter == 0){

			// Last loop thru the Alter Files list didn't do any work
			// so back up to the previous Alter File
			if (fileIndex > 0) {
				fileIndex--;
			} else {
				return;
			}
		}
		String alterVersionFile = sqlFiles[fileIndex];
		int vrm = AlterFileList.getFileVRM(alterVersionFile);
		SoftwareVersion currSoftwareVersion = AlterFileList.decodeVRM(vrm);
		currSoftwareVersion.svStatementNumber = statementCounter;

		updateUpgradeLog(currSoftwareVersion);
	}


	/** add partitions to the table */
	private void partitionTable(String query) throws SilentInstallException {
		ResultSet rs = null;
		Vector partitionIds = new Vector();
		String targetTable = query.substring(query.indexOf("table ") + 6, query.indexOf("from")).trim();
		String sourceTable = InstallData.udbSchema + "." + query.substring(query.indexOf("from ") + 5, query.indexOf("using")).trim();
		String columnName = query.substring(query.indexOf("using ") + 6, query.indexOf("where")).trim();
		String condition = query.substring(query.indexOf("where ") + 6);

		String selectIds = "select distinct " + columnName + " from " + sourceTable + " where " + condition;
		try {
			try
			{
				// Get the partition IDs
				rs = stmt.executeQuery(selectIds);
				while (rs.next()) {
					partitionIds.add(new Integer(rs.getInt(1)));
				}
				rs.close();
				rs = null;
			}
			catch (SQLException se) {
				trace("Unable to retrieve " + columnName + " for partition IDs. " + se);
				exitFailure();
			}

			// Add a partition for each ID
			for (int i = 0; i < partitionIds.size(); i++) {
				int partition = ((Integer) partitionIds.get(i)).intValue();
				String createPartition = "alter table " + InstallData.udbSchema + "." + targetTable + " add partition P" + partition + " starting " + partition + " ending " + (partition + 1) + " exclusive";
				String checkPartition = "select datapartitionname from sysibm.sysdatapartitions where tabschema='" + InstallData.udbSchema + "' and tabname='" + targetTable + "' and lowvalue='" + partition + "'";
				try {
					for (int j = 0; j < 5; j++) {
						stmt.executeUpdate(createPartition);
						dbc.commit();
						rs = stmt.executeQuery(checkPartition);
						if (rs != null && rs.next()) {
							trace("Created partition" + partition + " on table " + targetTable);
							rs.close();
							rs = null;
							break;
						}
						rs.close();
						rs = null;
						if (j == 4) {
							trace("Failed to create partition " + partition + " on table " + targetTable);
							exitFailure();
						}
					}
				}
				catch (SQLException se) {
					if (se.getSQLState().trim().equalsIgnoreCase("42710") == true) {
						// partition already exists, so go on with the next one.
						continue;
					}
					else if (se.getSQLState().trim().equalsIgnoreCase("428FT") == true || Math.abs(se.getErrorCode()) == 8027) {
						// some rows are not in any partition, so stop adding partitions.
						break;
					}
					
					trace("An exception occured while attempting to add partition " + partition + " to table " + targetTable + ". " + se);
					exitFailure();
				}
			}
		}
		finally {
			if (rs != null) {
				try {
					rs.close();
				}
				catch (SQLException se) {
				}
			}
		}
	}

	/**
	 * Invokes the cursorload script to load data to partitioned tables.
	 * 
	 * @param query -
	 *            string to describe the cursor load.
	 * @throws SilentInstallException This is thrown if an Exception occurs
	 */
	private void cursorload(String query) throws SilentInstallException {
		String cmd[] = null;
		String cmd3[] = null;
		String query1, query2;
		String osname = System.getProperty("os.name");
		String tmpdir = System.getProperty("java.io.tmpdir");
		boolean exceptionOccurred = false;
		String delimiter = null;
		String cursorSql = null;

		String targetTable = InstallData.udbSchema + "." + query.substring(query.indexOf("load ") + 5, query.indexOf("from")).trim();
		String sourceTable = query.substring(query.indexOf("from ") + 5, query.indexOf("using")).trim();
		if (sourceTable.indexOf(" with ") != -1) {
			delimiter = sourceTable.substring(sourceTable.indexOf(" with ") + 6).trim();
			sourceTable = sourceTable.substring(0, sourceTable.indexOf(" with ")).trim();
		}
		cursorSql = query.substring(query.indexOf("using ") + 6).trim();

		if (delimiter != null && delimiter.length() > 0) {
			query1 = cursorSql.substring(0, cursorSql.indexOf(delimiter)).trim();
			query2 = cursorSql.substring(cursorSql.indexOf(delimiter) + delimiter.length() + 1).trim();
			String checkPartition = "select tabname from sysibm.sysdatapartitionexpression where tabschema='" + InstallData.udbSchema + "' and tabname='" + sourceTable + "'";
			try
			{
				ResultSet rs = stmt.executeQuery(checkPartition);
				if (rs != null && rs.next()) {
					cursorSql = query2; // table already partitioned, so use second query
				}
				else {
					cursorSql = query1; // table not partitioned, so use first query
				}
				rs.close();
			}
			catch (SQLException se) {
				cursorSql = query1; // table not partitioned, so use first query
			}
		}

		/*
		 * For Windows, command string is executed using a batch file
		 * For Unix, command string is executed in a shell script
		 */
		
		if (Install.isWindows) {
			cmd = new String[12];
			cmd[0] = "db2cmd";
			cmd[1] = "/c";
			cmd[2] = "/w";
			cmd[3] = "/i";
			cmd[4] = INSTALL_DIRECTORY + "tpcdbcursorload.bat";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = InstallData.udbSchema;
			cmd[8] = m_sDatabase;
			cmd[9] = "\\\"" + cursorSql + "\\\"";  // This protects the query from the cmd processors
			cmd[10] = targetTable;
			cmd[11] = "insert";
		}
		else {
			/* 
			 * Copy the script to the temp directory and run it
			 * from there as the database user.
			 */
			String[] cmd1 = new String[4];
			if (osname.compareTo("Linux") ==0 )
				cmd1[0] = "/bin/cp";
			else
				cmd1[0] = "/usr/bin/cp";
			cmd1[1] = "-f";
			cmd1[2] = INSTALL_DIRECTORY + "tpcdbcursorload.sh";
			cmd1[3] = tmpdir;
			exceptionOccurred = executeCommandString(cmd1);
			if (this.cmdReturn != 0 || exceptionOccurred) {
				MessageLog.logMessage("INS2234E", "tpcdbcursorload.sh", tmpdir);
				exitFailure();
			}
			cmd  = new String[12];
			if (osname.compareTo("Linux") ==0 )
				cmd[0] = "/bin/su";
			else
				cmd[0] = "/usr/bin/su";
			cmd[1] = "-";
			cmd[2] = m_sDbUser;
			cmd[3] = "-c";
			cmd[4] = tmpdir + File.separator + "tpcdbcursorload.sh";
			cmd[5] = m_sDbUser;
			cmd[6] = m_sDbPassWord;
			cmd[7] = InstallData.udbSchema;
			cmd[8] = m_sDatabase;
			cmd[9] = cursorSql;
			cmd[10] = targetTable;
			cmd[11] = "insert";
		}
		
		this.cmdReturn = 0;
		exceptionOccurred = false;
		exceptionOccurred = executeLoadCommand(cmd);
		if ((exceptionOccurred  || this.cmdReturn != 0) && !Install.isWindows) {
			// try the work around to see if problem can be resolved
			String[] cmd2 = null;
			cmd2 = new String[9];
			cmd2[0] = "/bin/sh";
			cmd2[1] = INSTALL_DIRECTORY + "tpcdbcursorload.sh";
			cmd2[2] = m_sDbUser;
			cmd2[3] = m_sDbPassWord;
			cmd2[4] = InstallData.udbSchema;
			cmd2[5] = m_sDatabase;
			cmd2[6] = cursorSql;
			cmd2[7] = targetTable;
			cmd2[8] = "insert";
			
			exceptionOccurred = executeLoadCommand(cmd2);
		}
		// operation failed
		if (this.cmdReturn != 0 || exceptionOccurred) {
			exitFailure();
		}
		if (!Install.isWindows) {
			// delete the load script file stored in tmp directory
			cmd3  = new String[3];
			if (osname.compareTo("Linux") ==0 )
				cmd3[0] = "/bin/rm";
			else
				cmd3[0] = "/usr/bin/rm";
			cmd3[1] = "-f";
			cmd3[2] = tmpdir + File.separator + "tpcdbcursorload.sh";
			executeCommandString(cmd3);
		}
	}
	
	/** 
	 *  Invokes the cursorload load command.
	 *  
	 *  @param cmd			- string command which will be parsed by runtime exec method
	 */
	
	private boolean executeLoadCommand(String cmd[]) throws SilentInstallException {
		Process proc = null;
		BufferedReader reader = null;
		String line = null;
		String errState = null;
		int retries = 0;
		boolean bLoadStart = false;
		boolean bLoadEnd = false;
		boolean exceptionOccurred = false;
		try {
			while (true) {
				proc = Runtime.getRuntime().exec(cmd);
				reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
	
				while ((line = reader.readLine()) != null) {
					System.out.println(line);
					if (line.indexOf("Number of rows committed") != -1) {
						bLoadEnd = true;
						bLoadStart = true;
					}
					else if (line.indexOf("SQL1193I") != -1) {
						// Load process started, but not committed
						bLoadStart = true;
					}
					else if (line.indexOf("SQLSTATE") != -1) {
						errState = line.substring(line.indexOf("=") + 1);
					}
				}
				
				// Close connections to the runtime process
				proc.getInputStream().close();
				proc.getErrorStream().close();
				proc.getOutputStream().close();
				this.cmdReturn = proc.waitFor();
				
				if (!bLoadEnd && proc.exitValue() != 0) {
					// Try again, unless load was committed
					cmd[cmd.length - 1] = bLoadStart ? "restart" : "insert";
					if (++retries >= 5)
						break;
				}
				else {
					break;
				}
			}
			
			if (!bLoadEnd && proc.exitValue() != 0 && !Install.isWindows) {
				exceptionOccurred = true;
			}
		}
		catch (IOException e) {
			// Exceptions if obtained running cursorload, only trace log files
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (!Install.isWindows)
				exceptionOccurred = true;
		}
		catch (InterruptedException e) {
			e.printStackTrace();
			e.printStackTrace(System.out);
			if (!Install.isWindows)
				exceptionOccurred = true;
		}
		finally {
			try {
				if (reader != null) {
					reader.close();
				}
			}
			catch (IOException e) {
			}
		}
		return exceptionOccurred;
	}
}//END CLASS
