package com.syrerio.itsrm.install;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.SoftwareVersion;
import com.syrerio.itsrm.repository.SQLUtil;
import com.syrerio.itsrm.xmsg.MessageLog;
import java.net.InetAddress;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

public class SilentDatabaseInstall {
	private Statement stmt;

	public String m_sMode;
	private String m_sJdbcDriver; // JDBC driver name
	private String m_sSchema; // TPC DB2 schema
	private String m_sDatabase; // DB2 database name
	private String m_sDbPort; // DB2 db port for this db database
	private String m_sDbUser; // DB2 database user
	private String m_sDbPassWord; // DB2 database password
	private String m_sHost;
	private String m_sUrl;

	private DBConnPoolDataSource m_dbConnPool;
	private DBConnection m_dbConn;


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
				// The schema comes from InstallData.udbSchema, not m_sSchema, so this method
				// depends on setInstallData having run and ignores any schema given to
				// initializeApi.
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
		// With no arguments, a fixed install parameter set on a local database is used instead of
		// failing. It holds five container directory and size pairs, and each pair must stay
		// adjacent because they are given as flag and value.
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

		// These system properties are set before any parameter parsing or connection work, so
		// everything later sees them. A value for preferIPv4Stack set on the command line is left
		// alone.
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

		// These branches are empty and have no effect; mode dispatch happens in the try block
		// below.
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
			// The loop steps by 2, so only every other row of the table is traced.
			for (i = 0; i < table.length; i += 2) {
				trace("table[" + i + "] attribute = " + table[i][0] + " value = " + table[i][1] + " context = " + table[i][2]);
			}
		}
		trace("testApi calling setConfigDataRow()");
		setConfigDataRow("bogusAttribute1", "bogusValue1", "bogusContext1");
		// This writes the same attribute a second time, with a different value and context, to
		// exercise the update path of setConfigDataRow.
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
		// Calling setServerRow twice with id 999 covers insert and then update. The overloads
		// without an id let a new server id be assigned.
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
		// getCurrentSWVersion reads only the first row of t_upgrade_log; if the table is empty,
		// every field keeps its SoftwareVersion default. The schema is switched first because the
		// select names the table without a schema.
		if (authRoleNames == null) {
			trace("authRoleNames null");
		} else {
			for (i = 0; i < authRoleNames.length; i++) {
				trace("authRoleNames[" + i + "] = " + authRoleNames[i]);
			}
		}
		trace("testApi calling setAuthRoleRow()");
		// The role row with id 9999 is written twice so the second call goes through the update
		// path. Later calls reach the same row by both id and name.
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
			// The loop steps by 2 here as well, so only every other role and group pair is traced.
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

		// Only type 5 is supported, so any other value is replaced with 5. The parameter is not
		// read after this point.
		if (aDbType != 5) {
			aDbType = 5;
		}

		if (aDriverName != null && aDriverName.length() != 0) {
			m_sJdbcDriver = aDriverName;
		}

		if (aHost != null && aHost.length() != 0) {
			m_sHost = aHost;
		} else {
			// With no host given, the local host name is used, and "localhost" if that name cannot
			// be resolved.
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

		// m_sDbUser was already set from this argument above. This check is what rejects a null or
		// empty user, and it does so before any pool is created.
		if (aDbUser != null && aDbUser.length() != 0) {
			m_sDbUser = aDbUser;
		} else {
			throw new SilentInstallException("initializeApi db user not specified");
		}

		// An empty password leaves m_sDbPassWord as the empty argument set above, not as a
		// default.
		if (aDbPassWord != null && aDbPassWord.length() != 0) {
			m_sDbPassWord = aDbPassWord;
		}

		// Only 0 selects the default pool size of 2; a negative count is passed through as given.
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
}
