package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.syrerio.itsrm.Db.agent.sybase.SybaseDevice;
import com.syrerio.itsrm.Db.agent.sybase.SybaseDiscovery;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

public class SilentDatabaseInstall
{
	public static final String INSTALL_DIRECTORY = "install" + File.separator;

	private String	m_sJdbcDriver;
	private String	m_sSchema;
	private String	m_sDatabase;
	private String	m_sDbPort;
	private String	m_sDbUser;
	private String	m_sDbPassWord;
	private String	m_sFileType;
	private String[]	m_sDb2ContainerClause;	// e.g. "SYSTEM USING ('/db2inst1/TMD001C1')"
	private String	m_sOracleServer;
	private String	m_sRemoteHost;
	private String	m_sLogPathFileName;
	private int		m_iLogSize;
	private int[]	m_iContainerSize;			// in MB
	private String[]	m_sContainerPathFileName;
	private int cmdReturn;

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
			// db2cmd runs the batch file inside a DB2 command environment and waits for it to
			// finish, so the output file exists when this call returns.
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
			// The script is copied to the temp directory so that su can run it from there under
			// the database user. A failed copy ends the install.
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
		// The Bourne shell retry applies only off Windows. It runs the script from the install
		// directory as the current user rather than through su.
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
		// Names without a space match lines like "... (NAME) = value". A name with a space, "NAME
		// ATTR", becomes "= db.NAME" with alertAttr "ATTR", so "X Warning" gives "= db.X" and
		// "Warning".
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
			// The settings header is read first from the same reader, so the parameter loop below
			// starts after it. The first line without the CONFIG_DATA prefix is consumed there and
			// never reaches that loop.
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
					// Each line is checked against every attribute in the range. The loop ends
					// when the range's last attribute is matched; a line matching none leaves i
					// past endAttr and reading goes on.
					for (i = currentParm; i <= endAttr; i++) {
						if (line.indexOf(alertAttr[i]) != -1) {
							// The value is the text after the first " = " in the attribute line.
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
		// Index 15 holds the application count used to resolve the -4 and -5 codes. The larger of
		// current and default is used, e.g. 100 gives 400 and 800.
		int maxAppls = Math.max(cfgparms[15], defparms[15]);
		for (i = 0; i < defparms.length; i++) {
			int defVal = defparms[i] == -4 ? maxAppls * 4
					: defparms[i] == -5 ? maxAppls * 8 : defparms[i];
			int cfgVal = cfgparms[i] == -4 ? maxAppls * 4
					: cfgparms[i] == -5 ? maxAppls * 8 : cfgparms[i];
			// With default tuning on DB2 V9, only take the current value
			// when it is bigger than a non-negative default (except index 1)
			if (isDb2v9 && bUseDefTuning)
			{
				if ((defVal >= 0) && (defVal < cfgVal) && (i != 1)) {
					defparms[i] = cfgparms[i];
				}
			}
			else
			{
				// Otherwise the raw codes are compared, and a current AUTOMATIC (-1) always
				// replaces the default.
				if (cfgparms[i] == -1 || cfgparms[i] > defparms[i]) {
					defparms[i] = cfgparms[i];
				}
			}
		}

		trace("DEBUG SDI getTPCDBcfg Ensure that number of logs does not exceed DB2 limit");
		// But the number of logs does not exceed DB2 limit 
		if ((defparms[16] + defparms[17]) > 256 ) {
 			defparms[16] =  cfgparms[16];
 			defparms[17] = (256 - defparms[16]);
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
			// The key runs from the first blank to " = ", so "CONFIG_DATA: upgrade.x = true"
			// stores "upgrade.x" mapped to "true". Lines without both markers are skipped.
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
			cfgParms[cfgIndex] = -1;
		}
		// Boolean ON
		else if (parmValue.startsWith("ON") || parmValue.startsWith("Enabled")) {
			cfgParms[cfgIndex] = -2;
		}
		// Boolean OFF
		else if (parmValue.startsWith("OFF") || parmValue.startsWith("Disabled")) {
			cfgParms[cfgIndex] = -3;
		}
		// Keywords
		// -4 means MAXAPPLS multiplied by 4
		else if (parmValue.startsWith("(MAXAPPLS*4)")) {
			cfgParms[cfgIndex] = -4;
		}
		// -5 means MAXAPPLS multiplied by 8
		else if (parmValue.startsWith("(MAXAPPLS*8)")) {
			cfgParms[cfgIndex] = -5;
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
	private static String shellQuote(String value) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' so the shell
		// sees one literal word, e.g. it's becomes 'it'\''s'. A null value becomes the word null.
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
		// A driver path ending in "classes" is a class directory, and the trailing slash marks it
		// as one for loading.
		if(InstallData.jdbcDrivers[0].toLowerCase().endsWith("classes"))
		{
			InstallData.jdbcDrivers[0]+= '/';
		}

		// Set driver class names
		InstallData.repositoryDriver = "com.sybase.jdbc.SybDriver";
		// A jar driver gets the jdbc2 driver class. A directory keeps the older class name.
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
		// The driver must be given with a directory part, because the companion jars are looked up
		// in that same directory. A bare file name is rejected.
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

		// Only the password is added here. The user and other properties come from whatever
		// InstallData.connectProperties already holds.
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
		// Only UDB has a selection step here. Other repository types pass through unchanged.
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
			// Exactly five data devices plus one log device are expected. Names match
			// case-insensitively, and a later match for the same name overwrites an earlier one.
			SybaseDevice[] device = new SybaseDevice[5];
			SybaseDevice logDevice = null;

			// Now scan through all connectivity paths and match up
			// with matching container or logPathFile path and compare sizes.

			SybaseDevice[] deviceArray = InstallData.deviceArray;
			for (int i = 0; i < deviceArray.length; i++) {
				for (int j = 0; j < 5; j++) {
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
			for (index = 0; index < 5; index++) {
				// Specified device does not exist
				if (device[index] == null) {
					MessageLog.logMessage("INS5013E", this.m_sContainerPathFileName[index]);
					this.exitFailure();
				}
				// Set device properties and check if space less than required size.
				device[index].sdForLogData = false;
				device[index].sdSelectedSize = this.m_iContainerSize[index];
				// Sizes are in MB. A selected size larger than the device's unused space ends the
				// install.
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
			for (index = 0; index < 5; index++) {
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
				// For dms, the first three containers are files with a size, e.g. "/db/c1" and 500
				// give "database using ( FILE '/db/c1' 500M)". The last two are always system
				// managed.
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

				// Only the first clause is published as the normal container clause.
				InstallData.udbNormalContainerClause = this.m_sDb2ContainerClause[0];
			}
		}

		trace("DEBUG SDI doRepositorySpace 4");
		RepositoryChecker repositoryChecker = new RepositoryChecker();
		trace("DEBUG SDI doRepositorySpace 5");
		repositoryChecker.go(install);
		trace("DEBUG SDI doRepositorySpace 6");
		// The checker's status decides the outcome. False ends the install, even after the device
		// checks above passed.
		if (repositoryChecker.status() == false) {
 			this.exitFailure();
		}

		trace("DEBUG SDI doRepositorySpace end");
		return;
	}
}
