package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.AuthRoles;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.identity.HardwareID;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.MessageLog;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class SilentDatabaseInstall {
	private int fileIndex;
	private String[] sqlFiles;
	public final static String INSTALL_DIRECTORY = "install" + File.separator;
	private String m_sDatabase;
	private String m_sDbUser;
	private String m_sDbPassWord;
	private String m_sInstallLoc;
	private DBConnection m_dbConn;
	private int cmdReturn;

	/**
	 * Every AuthRoles accessor below needs m_dbConn set first and reports no-row, SQL failure and
	 * no-connection cases as SilentInstallException.
	 */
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

				AuthRoles authRole = (AuthRoles) cursor.getObject();
				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					AuthRoles role = (AuthRoles) authRole;
					return role.getGroupName();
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

				AuthRoles authRole = (AuthRoles) cursor.getObject();
				String roleName = authRole.getRoleName();
				// check for equality
				if (aRoleName.equals(roleName)) {

					AuthRoles role = (AuthRoles) authRole;
					return role.getGroupType();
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

				AuthRoles authRole = (AuthRoles) cursor.getObject();

				vRole.add(authRole.getRoleName());
				vGroup.add(authRole.getGroupName());
			}

			// Rows come back as [i][0] role name and [i][1] group name; with no roles the result
			// is an empty array, not null.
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

				// Each change is committed at once, so updates are not grouped into one
				// transaction across calls.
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

				AuthRoles authRole = (AuthRoles) cursor.getObject();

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

				AuthRoles authRole = (AuthRoles) cursor.getObject();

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

				AuthRoles authRole = (AuthRoles) cursor.getObject();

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

				AuthRoles authRole = (AuthRoles) cursor.getObject();

				String roleName = authRole.getRoleName();

				// check for equality
				if (aRoleName.equals(roleName)) {

					// Only the first row with the matching name is deleted; later rows with the
					// same name remain.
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
				sNativeServices = "libNativeSvcs.sl";
				break;
			}
			case 4: //fall through
			case 5: {
				sNativeServices = "NativeSvcs.dll";
				break;
			}
			default: {
				sNativeServices = "libNativeSvcs.so";
				break;
			}
		}

		trace("SDI sNativeServices = " + sNativeServices);

		// A load failure is only traced, so the install keeps going without native services.
		try {
			System.loadLibrary(sNativeServices);
		} catch (SecurityException se) {
			trace("load native services security exception");
		} catch (UnsatisfiedLinkError le) {
			trace("load native services unsatisfied link error");
		}

	}

	/**
	 * Only builds the path baseDir + separator + "log"; no directory is created.
	 */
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
			// Only the file name of the earlier log is kept; the new log always lives in logDir.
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
			// The old standard streams are closed before both are pointed at one shared
			// PrintStream on the log file, so stdout, stderr and the thread log all append to the
			// same file.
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
				// The previous log is deleted only after its content was copied and the streams
				// redirected; any failure is printed and the new name is still returned.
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
		// The query is expected in the form "load <src> into <tgt>"; for "load T1 into T2" with
		// schema S this gives S.T1 and S.T2. A query without "load " or "into" produces wrong
		// substrings or an exception.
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
			// Linux keeps cp, su and rm under /bin, other Unix systems under /usr/bin; the exact
			// string "Linux" selects the first.
			if (osname.compareTo("Linux") == 0 ) 
			{
				cmd1[0] = "/bin/cp";  
			}
			else {cmd1[0] = "/usr/bin/cp";}
			cmd1[1] = "-f";
			cmd1[2] = INSTALL_DIRECTORY + "tpcdbload.sh";
			cmd1[3] = tmpdir;
			exceptionOccurred = executeCommandString(cmd1);
			// A failed copy is fatal, since the su command below depends on the copied script.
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

			// The whole command runs as one string under "su -c", so each argument is
			// single-quoted to keep spaces or shell characters in the password, database or table
			// names from splitting or being interpreted.
			cmd[4] = shellQuote(tmpdir + File.separator + "tpcdbload.sh") + " " + shellQuote(m_sDbUser) + " " + shellQuote(m_sDbPassWord) + " " + shellQuote(m_sDatabase) + " " + shellQuote(srcTable) + " " + shellQuote(tgTable);
			
		}
		// cmdReturn is shared state set by executeCommandString, so it is cleared here so the
		// earlier copy step's result cannot leak into the load check.
		cmdReturn = 0;
		exceptionOccurred = false;
		exceptionOccurred = executeCommandString(cmd);
		// Only on Unix, a failed su run is retried by running the script directly with /bin/sh
		// from the install directory; the Windows path gets no retry.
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
		// Either a nonzero exit code or an exception from the final attempt ends the install; the
		// temp copy is only removed after a successful load.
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
			// The cleanup result is ignored, so a leftover script never fails the install.
			executeCommandString(cmd3);
		}
	}

	/**
	 * Quotes a value as a single word for the POSIX shell.
	 */
	private static String shellQuote(String value) {
		// Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
		// quote, reopen), so "a'b" becomes 'a'\''b'. A null value becomes the word 'null' via
		// String.valueOf.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Copies an input stream to a print stream on its own thread.
	 */
	private class StrmCopier extends Thread {
		InputStream instrm = null;
		PrintStream outstrm = null;
		StrmCopier(InputStream istrm,PrintStream ostrm) {
			instrm = istrm;
			outstrm = ostrm;
		}
		@Override
		public void run() {
			try {
				byte[] buf = new byte[1024];
				int len = instrm.read(buf);
				while ( len >= 0) {
					// A read of zero bytes is skipped, and only a negative count ends the loop.
					if (len > 0 ) { outstrm.write(buf,0,len); }
					len = instrm.read(buf);
				}
				instrm.close();
			} catch(IOException e) {
				outstrm.println("Could not copy stream!!");
				e.printStackTrace();
				e.printStackTrace(outstrm);
			}
		}
	}
	/**
	 * Update the upgrade log with the version of the current Alter File and how many statements were run by it.
	 * The count is stored in SoftwareVersion.svStatementNumber.
	 */
	private void updateUpgradeLog(int statementCounter) throws GeneralException {
		// A count of zero means the last alter file did no work, so the log records the previous
		// file instead; with no previous file nothing is written.
		if (statementCounter == 0){

			// Last loop thru the Alter Files list didn't do any work
			// so back up to the previous Alter File
			if (fileIndex > 0) {
				fileIndex--;
			} else {
				return;
			}
		}
		// fileIndex must point inside sqlFiles here; the file's VRM becomes the version stored
		// with the statement count.
		String alterVersionFile = sqlFiles[fileIndex];
		int vrm = AlterFileList.getFileVRM(alterVersionFile);
		SoftwareVersion currSoftwareVersion = AlterFileList.decodeVRM(vrm);
		currSoftwareVersion.svStatementNumber = statementCounter;

		updateUpgradeLog(currSoftwareVersion);
	}
}
