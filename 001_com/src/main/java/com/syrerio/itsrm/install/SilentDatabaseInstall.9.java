package com.syrerio.itsrm.install;
import com.syrerio.itsrm.TStorm.repository.TResController;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.repository.TAlertLog;
import com.syrerio.itsrm.tools.partitiontable.MigrateTable;
import com.syrerio.itsrm.xmsg.IntlMessageFormat;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SilentDatabaseInstall {

    public static int RETURN_CODE_UPGRADE_FAILED = 54;
    public static int RETURN_CODE_UPGRADE_FAILED_RESUMABLE = 55;

    private boolean automaticstorage = false; 

    private static Object[] dbaSqlParmsInstall = {null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null};

    private int fileIndex;

    private Connection dbc;
    private Statement stmt;

    private RepositoryConnection connectionMgr;

    private String[] sqlFiles;
    public static final String INSTALL_DIRECTORY = "install" + File.separator;

    private String m_sDatabase;
    private String m_sDbUser;
    private String m_sFileType;
    private String[] m_sContainerPathFileName;
    private int cmdReturn;
   
    private void setSelfTuningMemOnLinuxDB2_91() throws SilentInstallException {
    // copy the tuning script to the temp directory and run it as the database user
    String tmpdir = System.getProperty("java.io.tmpdir");
    
    boolean exceptionOccurred = false;
    String[] cmd1 = {
            "/bin/cp", "-f", INSTALL_DIRECTORY + "tpcdblinuxdb91.sh", tmpdir
    };
    exceptionOccurred = executeCommandString(cmd1);
    // A failed copy stops the install, because the script could not be run from the temp
    // directory.
    if (cmdReturn != 0 || exceptionOccurred == true) {
        MessageLog.logMessage("INS2234E", "tpcdblinuxdb91.sh", tmpdir);
        exitFailure();
    }
    
    String[] cmd2 = {
            "/bin/su", "-", m_sDbUser, "-c", tmpdir + File.separator + "tpcdblinuxdb91.sh" + " " + m_sDatabase
    };
    exceptionOccurred = false;

    exceptionOccurred = executeCommandString(cmd2);

    // A failure of the tuning script itself is only traced and the install continues.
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
                   // Automatic storage is checked only for DB2 version 9; any other version leaves
                   // automaticstorage false.
                   if (db2vers == 9) {
                    // check to see if Automatic Storage is enabled
                    String sql_check_automatic_storage = "SELECT PATH FROM SYSIBMADM.DBPATHS WHERE TYPE = 'DB_STORAGE_PATH'";
                       ResultSet rs = executeQuerySql(stmt, sql_check_automatic_storage);
                       try {
                           if (rs != null && rs.next()) {
                               String path = rs.getString(1);
                               trace("DEBUG SDI automatic_storage 2 - path=" + path);
                               // A blank or single-space storage path counts as automatic storage
                               // being off.
                               if (!path.equals("") && !path.equals(" ")) {
                                   automaticstorage = true;
                               }
                           }
                       }
                       catch (SQLException sqle) {
                           trace("DEBUG SDI automatic_storage - couldn't determine if Automatic Storage is enabled or not.");
                       }
                       finally {
                           // rs.close is called here without a null check, so a null result set
                           // from the query would throw inside this finally block.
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
               // Defaults of 250 pages at 4 K are used when the buffer pool does not exist yet; an
               // existing pool's size is reused.
               int numPages = 250;
               int pageSize = 4;

               try {
                   if (rs != null && rs.next()) {
                       bpExists = true;
                       numPages = rs.getInt("npages");
                       // The catalog stores page size in bytes while CREATE statements take
                       // kilobytes; 4096 becomes 4.
                       pageSize = rs.getInt("pagesize") / 1024;
                   }
                   rs.close();
               }
               catch (SQLException sqle) {
                   trace("DEBUG SDI createUserTempTablespace - couldn't determine if buffer pool already exists.");
               }

               // If the existence query failed, bpExists stays false and creation is attempted
               // anyway.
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

               // Repository type 4 gets Sybase-specific handling before the DBA statements run.
               if (SQLUtil.repositoryType == 4) {
                   doSybase(dbaSql); // Sybase specifics
               }

               for (int i = 0; i < dbaSqlParmsInstall.length; i++) {
                   // Parameter 6 is left out of the trace.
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
                // Grants are needed only when the TPC user differs from the database user; on
                // Windows the names are compared ignoring case, elsewhere exactly.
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
               // On upgrade the base SQL_FILES are already applied, so the list starts after them
               // and only alter files are appended.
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

           // One reader per file; prepFiles fills them all before any SQL runs.
           reader = new BufferedReader[sqlFiles.length];
           trace("DEBUG SDI doInstall 2 4 ");

           prepFiles(reader);
           trace("DEBUG SDI doInstall 3");
           
           if (SQLUtil.isUDB()) {
            // grant tablespace access to the install user
            if (!exposedviewsOnly) {
                // The grants run over the install user's connection, before the connection
                // properties are switched to the TPC user.
                getConnection(true);
                udbGrantToUser(dbc, "TPCTBSPDATA");
                udbGrantToUser(dbc, "TPCTBSPKEYS");
                udbGrantToUser(dbc, "TPCTBSPPM");
                // The temporary tablespace grant is made only for the "sms" file type.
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
           // The internal logon property is removed so the next connection uses the TPC user and
           // password set below rather than the install logon.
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
                           // A statement ends on a line whose first non-blank character is ';';
                           // text after the ';' on that line is ignored and a ';' at the end of a
                           // SQL line does not end the statement.
                           if (line.charAt(i) == ';') {
                               // Line starts with ';', execute SQL.
                               trace("DEBUG SDI doInstall 9 " + SDF.format(new Date())
                                       + buffer.toString());

                               
                               String qry = buffer.toString().trim();
                               // Skipped statements still advance statementCounter, so the counter
                               // saved on failure stays aligned with the statement positions in
                               // the file.
                               if (statementCounter < skipStatementCount) {
                                   trace("Skipping statement[+"+statementCounter+"/"+skipStatementCount+"]: " + qry);
                                   buffer.setLength(0);
                                   statementCounter += 1;
                                   continue;
                               }
                               
                               try
                               {
                                
                                   // These pseudo-statements are handled in Java instead of being
                                   // sent to the database; matching is case-insensitive with
                                   // Locale.US so the comparison does not change under locales
                                   // with different case rules.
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
                                       // Autocommit is switched back on after the commit, so only
                                       // the statements between "autocommit off" and "commit work"
                                       // form one transaction.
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
                                               // The saved counter is the number of statements
                                               // completed in this file, so a resumed run skips
                                               // exactly those and retries the one that failed.
                                               updateUpgradeLog(statementCounter);
                                               trace("The schema upgrade failed.  The last successful statement has been saved so the upgrade can be resumed after the root cause of the failure has been fixed.  If you are unable to resolve the issue, please contact customer support.");
                                           } else if (exposedviewsOnly){
                                               updateUpgradeLog(); 
                                               trace("The schema upgrade failed while exposing views");
                                           }                                          
                                           // The resumable exit is reached only when the upgrade
                                           // log write did not throw; if saving the resume point
                                           // fails, control falls through to the plain
                                           // upgrade-failed exit below.
                                           System.exit(RETURN_CODE_UPGRADE_FAILED_RESUMABLE);
                                       } catch (GeneralException updateLogException) {
                                           trace("The schema upgrade failed and the installer was unable to save the information resume the upgrade.  Please contact customer support and to complete the upgrade.\nResume Info:\n  File: " + sqlFiles[fileIndex] + " Statement number: " + statementCounter);
                                           updateLogException.print();
                                       }
                                   }
                                   if (upgrading) {
                                       System.exit(RETURN_CODE_UPGRADE_FAILED);
                                   } else {
                                       // On a fresh install the failure is rethrown instead of
                                       // exiting, so callers see a SilentInstallException.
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
                   // With no installed version an upgrade log is created from a new
                   // SoftwareVersion; otherwise the existing log is updated, and either way the
                   // change is committed here.
                   if(sv == null) {
                       Statement stmt = dbc.createStatement();
                       if (SQLUtil.isUDB()) {
                           // The schema is set first so the upgrade log is created in the
                           // repository schema on UDB.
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
           // fileIndex still points at the file being read when the IOException occurred, so the
           // message names that file.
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

           // Readers are closed individually and close failures are only traced, so one failing
           // close does not leave the rest open.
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

       // The uninstaller is copied only after an exposed-views-only pass has finished without
       // throwing.
       if (exposedviewsOnly)
           copyUninstaller();
    }

}
