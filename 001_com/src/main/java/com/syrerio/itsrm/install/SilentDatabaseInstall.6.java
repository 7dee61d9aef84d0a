package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.util.Locale;
import java.util.Properties;

public class SilentDatabaseInstall {
	private static int DEFAULT_DBHEAP_INDEX = 7;
	private Connection dbc;

	public static final String INSTALL_DIRECTORY = "install" + File.separator;
	public String m_sMode;	// "install" | "uninstall" | "upgrade";

	private String m_sJdbcDriver;
	private String m_sDbmsType;
	private String m_sSchema;
	private String m_sDatabase;
	private String m_sDbPort;
	private String m_sDbUser;
	private String m_sDbPassWord;
	private String m_sInstallLoc;   // installation directory location

	private String m_sCreateDB = "";
	private String m_sDb2Instance; // used by UDB TPC repository
	private String m_sDb2Path;    // used by UDB TPC repository
	private String m_sRemoteHost; // used by UDB TPC repository
	private String m_sLogPathFileName; // used by UDB TPC repository
	private String m_sLogSize;  
	private String m_sTPCdbPath;  // used by UDB TPC repository
	private int m_iLogSize;  // used by UDB TPC repository
	private boolean m_bSelfTuningMemEnabled;  // used by UDB TPC repository
	private int cmdReturn;

	private class StrmCopier extends Thread {

		InputStream instrm = null;
		PrintStream outstrm = null;

		StrmCopier(InputStream istrm, PrintStream ostrm) {
			instrm = istrm;
			outstrm = ostrm;
		}

		public void run() {
			try {
				byte[] buf = new byte[1024];

				// read returns -1 only at end of stream, and a zero-length read is skipped.
				for (int len = instrm.read(buf); len >= 0; len = instrm
						.read(buf)) {
					if (len > 0) {
						outstrm.write(buf, 0, len);
					}
				}

				instrm.close();

			} catch (IOException exc) {
				outstrm.println("Could not copy stream!!");
				exc.printStackTrace();
				exc.printStackTrace(outstrm);
			}
		}
	}

	/**
	 * Fills in the install data that the wizard would normally supply. A mode other than install,
	 * uninstall or upgrade leaves the data unchanged.
	 */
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

	// quotes a value so that the shell passes it on as a single literal argument
	private static String shellQuote(String value) {
		// Wraps the value in single quotes. Each embedded quote closes the quoted run, adds a
		// double-quoted single quote, and reopens it, so it's becomes 'it'"'"'s'. A null value
		// becomes the text null.
		return "'" + String.valueOf(value).replace("'", "'\"'\"'") + "'";
	}

	/**
	 * Always throws after logging. The log file location is printed only when its system property
	 * is set.
	 */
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

		// Each DBMS name maps to a repository type code. DB2 also loads its native install library
		// first, and an unknown name ends the install.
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
			// Cloudscape creates the database on first connect when this URL attribute is present.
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
			// After the first connection attempt fails, up to five more are made. dbc is null if
			// all of them fail.
			for (int i = 0; i < 5; i++) {
				try {
					dbc = InstallData.repositoryConnection.getConnection(false);
				} catch (GeneralException ge) {
					e.print();
				}
			}
		}
		return dbc;
	}

	/**
	 * Runs the command and waits for it to finish. The exit status goes to cmdReturn only when
	 * exec and waitFor both succeed. The return value is true only for an IOException or
	 * interruption on non-Windows; on Windows it stays false.
	 */
	private boolean executeCommandString(String[] cmd) throws SilentInstallException {
		
		trace("DEBUG SDI executeCommandString entry");
		String logStr = "DEBUG SDI executeCommandString cmd=";
		
		// Any argument equal to the database password is masked in the trace text.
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
			
			// Both output pipes are drained on their own threads so the child cannot block on a
			// full pipe buffer.
			StrmCopier outcp = new StrmCopier(p.getInputStream(),
					System.out);
			StrmCopier errcp = new StrmCopier(p.getErrorStream(),
					System.err);

			outcp.start();
			errcp.start();

			// Closing stdin lets the child see end of input instead of waiting for it.
			p.getOutputStream().close();

			cmdReturn = p.waitFor();

			// Joining after waitFor makes sure all of the child's output has been copied before
			// returning.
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
		
		// An empty remote host falls back to the local host.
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
			// Removes the 10 characters of db2jcc.jar plus the character before them. For example,
			// /opt/db2/java/db2jcc.jar becomes /opt/db2/java, and the separator is then added
			// back.
			String path = driver.substring(0, driver.length() - 11);

			InstallData.jdbcDrivers = new String[2];

			if (!path.endsWith(File.separator)) {
				path = path + File.separator;
			}

			// The license jar is listed ahead of the driver jar.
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
		
		
		// Skipped on uninstall, because the database may be dropped and then cannot be connected
		// to.
		if (!m_sMode.equals("uninstall")) {
			// in case of uninstall we cannot connect to db, if we drop the db
			DBConnPoolDataSource.initialize(m_sJdbcDriver, InstallData.repositoryDriver, InstallData.repositoryURL, m_sSchema, m_sDbUser, m_sDbPassWord, 2);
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
				// DB2 version 9 or later selects set 2 of the default configuration values;
				// otherwise set 1 is used. If the version check fails, set 1 is kept and only a
				// warning is logged.
				iDb2VersionIndex = DB2Version() >= 9 ? 2 : 1;
				
			} catch (Exception excep){
				MessageLog.logMessage("INS2228W");
			}
			
			trace("DEBUG SDI doUdbSelection 7.1 - index="+iDb2VersionIndex);
			int[] cfgparms = null;

			// use default values
			int[] defparms = (int[])DEFAULT_DB_CONFIG_VALUES[iDb2VersionIndex];

			trace("DEBUG SDI doUdbSelection 7.2 MON_HEAP_SZ " + defparms[2]);
			if (m_sMode.equals("upgrade")) {
				try {
					// On upgrade, the database's current settings are read, with the defaults as a
					// base.
					cfgparms = getTPCDBcfg(defparms, iDb2VersionIndex > 1);

				} catch (SilentInstallException e) {
					throw e;
				}
			} else {
				cfgparms = defparms;
			}

			// Position 3 holding -2 (ON) marks self-tuning memory.
			if (cfgparms[3] == -2) 
				m_bSelfTuningMemEnabled = true;			
			// DBHEAP goes to 3000 up to DB2 9.5 and to AUTOMATIC from 9.7. MON_HEAP_SZ goes to
			// AUTOMATIC from 9.5. These changes are made on the default array, which on install is
			// the same array as cfgparms.
			if (Constants.DB2_9_x <= 5) { 
				defparms[DEFAULT_DBHEAP_INDEX] = 3000;		//set DBHEAP to 3000
			} else if (Constants.DB2_9_x >= 7) { 
				defparms[DEFAULT_DBHEAP_INDEX] = -1;	//set DBHEAP to Automatic
			}
			//if DB2 version is 9.5 or later
			if (Constants.DB2_9_x >= 5) { 
				defparms[2] = -1;
			}
			 
			// negative values from -1 to -5 are markers: -1 AUTOMATIC, -2 ON/YES, -3 OFF/NO
			String[] dbcfgparms = new String[cfgparms.length];
			for (int i=0; i<dbcfgparms.length; i++) {
				// Only -1 to -5 are markers. Positions below 24 are written as ON/OFF and later
				// ones as YES/NO, while -4 and -5 both turn into the literal -1.
				if ((cfgparms[i] < 0) && (cfgparms[i] >= -5)) {
					if (cfgparms[i] == -1) {
						dbcfgparms[i] = "AUTOMATIC";
					} else if (cfgparms[i] == -2) {
						if (i < 24)
							dbcfgparms[i] = "ON";
						else
							dbcfgparms[i] = "YES";
					} else if (cfgparms[i] == -3) {
						if (i < 24)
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
				
				// Layout: 0-4 launcher and script; 5 user, 6 password, 7 database; 8 action; 9 log
				// size; 10 log path; 11 onward config values 1..n-1; last the database path. With
				// n values this gives 10+n+1 slots.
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
				// On upgrade the log path is never passed, and -1 stands for none.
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
	            
		        // The copy must succeed before the script can run as the database user from
		        // tmpdir, so a non-zero exit or an exception ends the install here.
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

			// Reset so the status checked below belongs to the create or drop run, not the earlier
			// copy.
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
			// On Windows a non-zero exit is fatal at once, because there is no fallback.
			if ((cmdReturn != 0) && (exceptionOccurred == false) && Install.isWindows) {
				MessageLog.logMessage("INS5019E");
				throw new SilentInstallException();
			}
			  
			// if running tpcdbcreate through su failed, run it directly with /bin/sh
			if (((exceptionOccurred) || (cmdReturn != 0)) && Install.isWindows == false) {
				trace("DEBUG SDI doUdbSelection 8");
				String[] cmd2 = null;
			
				// Same argument layout as the Windows form, shifted down by three because only
				// /bin/sh precedes the script.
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
		    		// Index 3 holds the password and is left out of the trace.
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
			    
			    // Runs whatever the outcome of the script, and its result replaces
			    // exceptionOccurred and cmdReturn.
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
			
			// Closes the connection obtained above whether or not the version query ran.
			InstallData.repositoryConnection.closeConnection(dbc);
			
		}


		// Both values here come from the last command run.
		if (exceptionOccurred  || (cmdReturn != 0)) {
			throw new SilentInstallException();
		}
		
		trace("DEBUG SDI doUdbSelection 10");
		return;
		
	}

}
