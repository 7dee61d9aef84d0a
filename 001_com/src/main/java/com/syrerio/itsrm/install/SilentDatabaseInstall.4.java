package com.syrerio.itsrm.install;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.syrerio.itsrm.Db.agent.sybase.SybaseDevice;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.IntlMessageFormat;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public class SilentDatabaseInstall {
	private static final String logFileProperty = "TivoliTSRM.log.file";

	private static Object[] dbaSqlParmsInstall =
	{ null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
	    null, null, null, null, null, null, null, null };
	private int fileIndex;
	private Connection dbc;
	private Statement stmt;
	private RepositoryConnection connectionMgr;
	private String[] sqlFiles;

	private void doSybase(String[] dbaSql)
	{
		// Data devices are joined with commas after the base statement. Log devices then follow a
		// single " log on ", so every data device comes before every log device.
		boolean first = true;

		String db = IntlMessageFormat.format(dbaSql[0], dbaSqlParmsInstall);

		// for each selected data device, append its device clause
		for (int i = 0; i < InstallData.selectedDeviceArray.length; i++)
		{
			SybaseDevice device = InstallData.selectedDeviceArray[i];

			// Each device lands in exactly one of the two loops, depending on this flag.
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

		first = true;
		// for each selected log device, append its device clause after "log on"
		for (int i = 0; i < InstallData.selectedDeviceArray.length; i++)
		{
			SybaseDevice device = InstallData.selectedDeviceArray[i];

			if (device.sdForLogData == true)
			{
				// " log on " is added only before the first log device. With no log devices, no
				// log clause is added.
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
		// The base statement in dbaSql[0] is replaced in place, so callers see the version with
		// the device clauses.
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
		int count = 0;

		try
		{
			// fileIndex is a field, so the catch blocks can name the file whose header failed. The
			// loop stops at the first bad header, and readers opened before it are left open.
			for (fileIndex = 0; fileIndex < reader.length; fileIndex++)
			{
				String sqlFile = RepositoryInstall.SQL_DIRECTORY + sqlFiles[fileIndex];
				trace("DEBUG SDI prepFiles sqlFile " + sqlFile);
				FileInputStream fis = new FileInputStream(sqlFile);
				InputStreamReader bis = new InputStreamReader(fis);
				reader[fileIndex] = new BufferedReader(bis);
				String countLine = reader[fileIndex].readLine();
				// A file with no sqlcount header, or an empty file, still stays open in reader,
				// but adds nothing to the total.
				if (countLine == null || !countLine.regionMatches(true, 0, "sqlcount", 0, 8))
				{
					continue;
				}
				// Splits on spaces and '=' so that "sqlcount=12" and "sqlcount = 12" both yield
				// 12. A missing or non-numeric value goes to the header exception below.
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
		Object[] args =
		{ file };
		throw new GeneralException(MessageLog.getMessage("INS2068E", args));
	}

	private void getConnection(boolean sqlid) throws GeneralException
	{
		try
		{
			connectionMgr = InstallData.repositoryConnection;

			// Each SQL file set runs on one statement held in stmt, which closeConnection later
			// releases.
			dbc = connectionMgr.getConnection(true);

			if (SQLUtil.isMSSQL() && SQLUtil.isINET(InstallData.repositoryDriver))
			{
				// For SQL Server through the INET driver, the isolation level is set to none
				// before any statement is created.
				dbc.setTransactionIsolation(Connection.TRANSACTION_NONE);
			}

			stmt = dbc.createStatement();
			// On UDB the session schema is switched first, so unqualified names in the scripts
			// resolve to the install schema. The flag lets callers skip this.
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
			// The connection goes back to the manager even when closing the statement fails.
			connectionMgr.closeConnection(dbc);
		}
	}

	/**
	 * Format the line for execution, substitute arguments
	 */
	private void formatLine(String line, StringBuffer buffer, Object[] parms)
	{
		boolean isInQuote = false;

		// A leading space is added so that lines appended one after another into the same buffer
		// do not run together.
		buffer.append(" ");
		for (int position = 0; position < line.length(); position++)
		{
			char c = line.charAt(position);

			if (c == '{') // substitute
			{
				int parmIndex = 0;
				// Reads the run of digits after '{' as a decimal index, so "{12}" selects
				// parms[12]. The loop stops on the first non-digit, which is then skipped by the
				// outer increment, so the closing brace is never appended. A '{' with no closing
				// non-digit before the end of the line runs past the end and throws.
				while (Character.isDigit(line.charAt(++position)))
				{
					parmIndex *= 10;
					parmIndex += line.charAt(position) - '0';
				}
				// A null parms entry throws a NullPointerException here, and an index beyond the
				// array throws an index exception. Substituted text is not checked for quotes or
				// '#', so it never changes the quote state.
				buffer.append(parms[parmIndex].toString());
			}
			else
			{
				// inquote character
				if (c == '\'')
				{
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
				// Moves index past up to three spaces so the message quotes only the first few
				// words. For "drop table t_x cascade" the loop stops after the third space, and
				// the argument becomes "drop table t_x ".
				for (int i = 3; i > 0 && ((index = sqlText.indexOf(' ', index)) != -1); i--, index++)
					;
				// Fewer than three spaces means the search ran off the end, so the whole statement
				// is quoted.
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
				// Same three-word cut as in executeQuerySql, for the message argument.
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
	 * Pairs of statement fragment and error code; a failing statement containing the fragment and
	 * raising that code is treated as success. "create view" appears twice so that both codes are
	 * accepted.
	 */
	final static String[][] okToIgnore =
	{
            {"create index", "-601"}, {"create table", "-601"}, {"create view", "-601"}, {"create view", "-575"},
            {"create index", "-606"},
            {"drop table", "-204"}, {"drop view", "-204"}, {"drop index", "-204"}, 
            {"add column", "-612"}, {"add primary key", "-624"}, {"drop primary key", "-539"} };   	
	
	private ArrayList<String> deferredSqlUpdates = new ArrayList<String>();

	private static final String
	    KEY = "key",
	    KEY_CB = "key.cb",
	    KEY_DB = "key.db";

	private static final int RETRY_CONNECT = 5;

	private boolean ignoreSqlError(String sqlStmt, SQLException sqle)
	{
		boolean ignore = false;
		String[][] okToIgnoreArray = null;

		// The ignore list file is looked up on every failing statement, so editing it takes effect
		// without a restart.
		File ignoreSqlErrorFile = new File(m_sInstallLoc + File.separator + "sqlErrorIgnore.txt");

		trace("sqlIgnore file is: " + (m_sInstallLoc + File.separator + "sqlErrorIgnore.txt"));

		if (!ignoreSqlErrorFile.exists())
		{
			okToIgnoreArray = okToIgnore;
		}
		else
		{
			okToIgnoreArray = processFile(ignoreSqlErrorFile, okToIgnoreArray);
			// A null result only happens when the file read fails before the array is built; the
			// built-in list is used then.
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

				// The match is a substring test against the lowercased, single-spaced statement,
				// so file entries must be lowercase with single spaces to match. The error code is
				// compared as text, so "-601" matches the integer -601.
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

				// Lines that do not split into exactly two comma-separated fields are dropped. The
				// index is stepped back after the removal so the line that shifted into this slot
				// is still checked.
				if (splitLine.length != 2)
				{
					inputVector.remove(position);
					position--;
				}
			}

			// File entries come first and the built-in pairs after them. Because the first match
			// wins, a file entry is tested before a built-in one with the same fragment.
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

			// position carries on from the file-entry loop, so the built-in pairs fill the slots
			// right after the last file entry.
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
		// Lowercasing uses a fixed locale so that fragment matching does not depend on the
		// platform locale. The result starts with a space and keeps exactly one space between
		// tokens; input that is only blanks gives an empty string.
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
		executeSql(stmt, sqlText);
	}

	public static final String
		INSTALL_DIRECTORY = "install" + File.separator,
		SPACE = " ";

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

	private final static int m_iContainerCount = 5;

	public String
	    m_sMode;
	private String
	    m_sJdbcDriver,
	    m_sDbmsType,
	    m_sSchema,
	    m_sDatabase,
	    m_sDbPort,
	    m_sDbUser,
	    m_sDbPassWord,
	    m_sFileType,
	    m_sTpcUser,
	    m_sTpcPassWord,
	    m_sInstallLoc;	
	
    /**
     * Output goes to standard output and appears only when trace is enabled.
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
        // Without trace the usage text is suppressed entirely.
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

	private String
	    m_sCreateDB = "",
	    m_sLogFile = "", 
	    m_sDb2Instance, 
	    m_sDb2Path, 
	    m_sDb2ContainerClause[], 
	    m_sOracleServer, 
	    m_sRemoteHost, 
	    m_sTrace, 
	    m_sLogDirectory;
	   private String m_sLogPathFileName;
	   private String m_sLogSize;
        private String m_sTPCdbPath;
        private String[] 
		m_sContainerSize, 
	    m_sContainerDirectory;
	private String
	    m_sSourceDbmsType, 
	    m_sSourceSchema, 
	    m_sSourceDatabase, 
	    m_sSourceDbPort, 
	    m_sSourceDbUser, 
	    m_sSourceDbPassWord, 
	    m_sSourceFileType, 
	    m_sSourceDb2Instance, 
	    m_sSourceDb2Path, 
	    m_sSourceOracleServer, 
	    m_sSourceRemoteHost;
	private boolean m_bTrace;

	private int
	    m_iLogSize,
	    m_iContainerSize[],
	    m_iDbPort,
	    m_iSourceDbPort;
	private String
		m_sContainerPathFileName[],
		m_sHost,
		m_sUrl;
	private DBConnPoolDataSource m_dbConnPool;
	private DBConnection m_dbConn;  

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

	private boolean m_bSelfTuningMemEnabled;
	private int cmdReturn;

}
