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

/**
 *
 * This Java program creates and customizes a Repository database.
 *
 */
public class SilentDatabaseInstall {
    private Connection dbc = null;
    private RepositoryConnection connectionMgr;

    public static final String INSTALL_DIRECTORY = "install" + File.separator;
    private String m_sDbUser;

    private int cmdReturn;
    /**
     * These codes are not final, so other code can change them.
     */
    public  static int RETURN_CODE_UPGRADE_FAILED = 54;
    public  static int RETURN_CODE_UPGRADE_FAILED_RESUMABLE = 55;

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5698-SRM\n" +
            "(C)Copyright Examplesoft Corp. 2000, 2004 All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication \n" +
            "or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    /**
     * Negative values distinguish these settings from real numeric configuration values.
     */
    private static final int CONF_VAL_AUTO   = -1;
    private static final int CONF_VAL_ON     = -2;
    private static final int CONF_VAL_OFF    = -3;
    private static final int CONF_VAL_MAXAPPLS4 = -4;
    private static final int CONF_VAL_MAXAPPLS8 = -5;

    private static class Install {
        public static boolean interactive;
        public static boolean isWindows = false;
        public static short osType = 0;
        public static short CPUArch = 0;
        public static String DisplayosType = "UNKNOWN";
        public static String DisplayCPUArch = "UNKNOWN";
        public static String CAPlatformArch = "UNKNOWN";

        static { Environment.getEnv(4); }

        public static void init() {
            someInit();
            moreInit();
        }

        private static void someInit() {
            osType = HardwareID.getOSType();
            // keep the package-level Install class in step with this one
            com.syrerio.itsrm.install.Install.osType = osType;
            isWindows = Constants.isWindows(osType);
            com.syrerio.itsrm.install.Install.isWindows = isWindows;
            // Creates a marker file in the temp directory and deletes it on JVM exit only if this
            // run created it; a file already there is left alone.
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
                // Forces Crypto to be loaded and its static setup to run now rather than at first
                // use.
                Class.forName(Crypto.class.getName());
            } catch (ClassNotFoundException e) {
                MessageLog.logException("INS2003W", e);
            }
        }

        private static boolean isBadOSVersion() {
            boolean badVersion = false;


            return badVersion;
        }

        private static void moreInit() {
            MessageLog.logMessage("INS0000I");
            // The native libraries must be loaded before initNative; a missing library throws
            // UnsatisfiedLinkError and stops the install.
            System.loadLibrary("TSRMlog");
            System.loadLibrary("TSRMins");
            MessageLog.initNative();

            if (isBadOSVersion()) {
                System.exit(8);
            }

            // Falls back to "localhost" when the host name cannot be resolved.
            InstallData.localHost = "localhost";
            try {
                InstallData.localHost = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException e) {
                MessageLog.logException("INS2003W", e);
            }

            try {
                if (isWindows) {
                    // On Windows an invalid user ends the process with exit code 8; other systems
                    // only print the user name.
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

            // The raw osType indexes INTERNAL_OSTYPES, so a value outside that array throws here.
            // Cases 3/7 and 4/5 replace the raw names with shared display names.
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
            CPUArch = HardwareID.getCPUArch();
            DisplayCPUArch = Constants.getCPUArchInternalName(CPUArch);

            // An osType not listed leaves CAPlatformArch as "UNKNOWN"; on Linux an unknown CPU
            // gives lower-case "unknown".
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
        private boolean status = false;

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
        final private String[] udbSql = new String[]{
                "select count(1) from syscat.schemata where schemaname = ?",
                "select count(1) from syscat.tablespaces where tbspace = ?"
        };
        /**
         * These field initializers read InstallData when the checker is constructed, so tpcUser
         * and normalFile must already be set by then.
         */
        private String lastUser = InstallData.tpcUser;
        private String lastDbTs = "TPCTBSPDATA";
        private String lastDataFile = InstallData.normalFile;

        /**
         * Oracle stores dictionary names in upper case; the data file path is left as given here
         * and is upper-cased later anyway.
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
        private String[] dbGenericErrors = new String[]{
                "INS7002E",
                "INS7003E"
        };

        /**
         * Passes null and turns off SQL error logging, so expected lookup failures are reported
         * only through this class's messages.
         */
        public RepositoryChecker() {
            super(null);
            tableName = "system-catalog";    //NON-NLS-1
            logSQLErrors = false;
        }

        /**
         * Sets status to true only if every existence check passes; the connection is closed even
         * on failure.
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
                // On install the UDB check looks for the fixed TPCTBSPDATA tablespace. Otherwise
                // it uses the current tablespace, falling back to TIVOLISRM when none is found.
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
                // The SQL, parameter and error arrays for each database are read by the same index
                // and must stay the same length and order.
                for (int i = 0; i < sqlTable.length; ++i) {
                    selectStmt = prepareStmt(sqlTable[i]);
                    colIndex = 1;
                    stmtPhase = 0;
                    // Every parameter is upper-cased here, including data file paths and MS-SQL
                    // and Sybase names, so these catalog lookups compare upper-case values.
                    setString(selectStmt, parmTable[i].toUpperCase(Locale.US));
                    resultSet = selectStmt.executeQuery();
                    stmtPhase = 1;
                    try {
                        int rowCount = 0;
                        if (nextResult())
                            rowCount = resultSet.getInt(1);
                        // Install mode fails when an object already exists; uninstall or upgrade
                        // mode fails when it is missing. The generic error table has only two
                        // entries, so a third query with a zero count in uninstall mode (Oracle or
                        // MS-SQL) would index past its end.
                        if(rowCount == 0) {
                            if(!install) {
                                throw new GeneralException(MessageLog.getMessage(dbGenericErrors[i], null));
                            }
                        } else {
                            if (install)
                                throw new GeneralException(MessageLog.getMessage(errorTable[i], null));
                        }
                    } catch (SQLException e) {
                        stmtType = 0;
                        sqlError(e);
                        String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
                        throw new GeneralException(errorMsg);
                    } finally {
                        closeSelect();
                    }
                }
            } catch (SQLException e) {
                stmtType = 0;
                sqlError(e);
                String errorMsg = SQLUtil.getSQLExceptionMsg("INS2071E", e, null);
                throw new GeneralException(errorMsg);
            }
        }
    }

    private static final String[] oracleDBASql = new String[]{
            "create tablespace {0} datafile ''{1}'' size {2} M",
            "create user {5} identified by {6} default tablespace {0} quota unlimited on {0}",
            "grant create session to {5}",
            "grant create table, create view, create any index to {5}"
    };
    private static final String[] mssqlDBASql = new String[]{
            "create database {0} on primary (name = {0}, filename = ''{1}'', size = {2}, maxsize = unlimited) log on (name = {0}_log, filename = ''{3}'', size={4}, maxsize=unlimited)",
            "sp_addlogin {5}, {6}, {0}",
            "use {0}",
            "sp_grantdbaccess {5}",
            "sp_addrolemember db_owner, {5}"
    };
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
     * The placeholders are MessageFormat indexes into dbaSqlParmsInstall; doubled quotes in other
     * arrays produce a single literal quote.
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
     * The SMS, DMS and automatic-storage variants differ only in how storage is managed and in the
     * extent and prefetch sizes.
     */
    private static final String[] udbSmsDBASql = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"  //NON-NLS-1
    };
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
    private static final String[] udbDmsDBASql = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by {7} extentsize 8 overhead 10.5 prefetchsize 8 transferrate 0.14 bufferpool {21} dropped table recovery on" //NON-NLS-1
    };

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
    private static final String[] udbAutoStorageDBASql9 = new String[] {
            "create regular tablespace {0} pagesize 4 K managed by automatic storage extentsize 16 overhead 10.5 prefetchsize 16 transferrate 0.14 bufferpool {21} dropped table recovery on"  //NON-NLS-1
    };

    /**
     * Switches the four bufferpools to self-tuning sizes after they have been created.
     */
    private static final String[] udbDbTunedBufPoolsDBASql9 = new String[]{
            "alter bufferpool {21} immediate size automatic", //NON-NLS-1
            "alter bufferpool {22} immediate size automatic", //NON-NLS-1
            "alter bufferpool {23} immediate size automatic", //NON-NLS-1
            "alter bufferpool {24} immediate size automatic"  //NON-NLS-1
    };

    /**
     * Drop order: tablespaces first, then the bufferpools they use, then the schema. RESTRICT
     * makes the schema drop fail if objects remain.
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

    private boolean automaticstorage = false;

    public int DB2Version () throws Exception {
        int ver = 8;
        String version = null;
        DatabaseMetaData dm = null;
        // With a repository connection the version comes from JDBC metadata and no external
        // command runs. Otherwise Windows runs db2level directly and other systems run
        // tpcdblevel.sh as m_sDbUser.
        if (InstallData.repositoryConnection != null){
            try {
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
                // Runs even if getConnection threw, so closeConnection can be handed a null or
                // earlier dbc.
                connectionMgr.closeConnection(dbc);
            }
        } else if (Install.isWindows) {
            BufferedReader stdout = null;
            BufferedReader stderr = null;

            try {
                Process proc = Runtime.getRuntime().exec("db2level");
                String line = null;
                int rc = -1;
                int idx = -1;
                int retries = 20;
                // Polls the exit status once a second for at most 20 tries; exitValue throws while
                // the process runs. If it is still running after about 20 seconds rc stays -1 and
                // the failure branch runs.
                while (retries > 0){
                    try{
                        rc = proc.exitValue();
                        break;
                    }catch (Exception exc){ // process has not yet exited
                        Thread.sleep(1000);
                        --retries;
                    }
                }

                // Output is read only after exit, so a db2level that fills its pipe buffer could
                // block and use up all retries.
                stdout = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                if (rc == 0) {
                    while (((line = stdout.readLine()) != null) && (version == null)) {
                        // Matches the quoted token such as "SQL09050"; the index is moved past the
                        // quote so the version starts with "SQL", which the startsWith check below
                        // relies on. Only the first matching line is kept.
                        if ((idx = line.indexOf("\"SQL")) != -1) { // NON-NLS-1
                            idx++;
                            version = line.substring(idx);
                        }
                    }
                }
                else {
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
            final String osname = System.getProperty("os.name"); // NON-NLS-1
            final String tmpdir = System.getProperty("java.io.tmpdir"); // NON-NLS-1
            final String outfile = tmpdir + File.separator + "tpcdblevel.out"; // NON-NLS-1
            boolean success = false;
            String[] cmd = null;

            try {
                cmd = new String[4];
                cmd[0] = osname.compareTo("Linux") == 0 ? "/bin/cp" : "/usr/bin/cp"; // NON-NLS-1
                cmd[1] = "-f"; // NON-NLS-1
                cmd[2] = INSTALL_DIRECTORY + "tpcdblevel.sh"; // NON-NLS-1
                cmd[3] = tmpdir;
                cmdReturn = -1;
                // executeCommandString returns true on failure, so success needs both a false
                // result and a zero exit code. cmdReturn is reset to -1 first so a stale code from
                // an earlier command cannot pass as success.
                success = (!executeCommandString(cmd) && (cmdReturn == 0));

                if (!success) {
                    trace("The command '" + cmd[0] + " " + cmd[1] + " " + cmd[2] + " " + cmd[3] +
                            "' failed with return code " + cmdReturn);
                }

                // The script is copied into the temp directory so the database user, switched to
                // with su, can run it from a path it can reach; the copy is removed in the finally
                // block whether or not the su run worked.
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

                // Fallback when the copy or the su run failed: runs the script directly from the
                // install directory as the current user.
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

                        // cmdReturn is not reset before this rm, so a failure reported through it
                        // may carry the previous command's code.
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
        if (version != null) {
            // Any version not starting "SQL08" counts as 9, so later major releases are also
            // treated as 9.
            if (version.startsWith("SQL08")) {
                ver = 8;
            } else {
                ver = 9;
            }
            //parse the minor version digit out of the version string
            int pos = version.indexOf("SQL");
            // Takes the single character six past "SQL", the minor version digit: for "SQL09050"
            // that is "5", so Constants.DB2_9_x becomes 5. A version string shorter than that
            // throws StringIndexOutOfBoundsException, and a non-digit throws
            // NumberFormatException; both leave this method.
            String db2vers = version.substring(pos + 6, pos + 7);
            Constants.DB2_9_x = Integer.parseInt(db2vers);
        } else {
            // A null version means every probe (JDBC metadata, db2level, tpcdblevel.sh) failed to
            // find a line holding "SQL; callers get an exception rather than a default of 8.
            throw new Exception("DB2 instance is null");
        }
        return (ver);
    }
    private static final String[] oracleDBASqlUninstall = new String[] {
            "drop tablespace {0} including contents",
            "drop user {1} cascade"
    };
    private static final String[] mssqlDBASqlUninstall = new String[] {
            "drop database {0}",
            "sp_droplogin {1}"
    };
    /**
     * The order matters: the Alter scripts run after the Install scripts they change.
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
     * The slot numbers match the {n} placeholders in the DBA SQL arrays. Unlabelled slots are
     * referenced by no template here.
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
    
}
