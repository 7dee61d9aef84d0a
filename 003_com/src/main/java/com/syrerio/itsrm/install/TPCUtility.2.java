package com.syrerio.itsrm.install;
import com.ibm.tpc.install.ISMPInterface;
import com.ibm.tpc.install.Version;
import com.ibm.tpc.install.db2.DB2Util;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.middleware.data.MiddlewareCrypto;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;
import com.syrerio.sanmgmt.middleware.data.TPCRoles;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class TPCUtility {
	/**
	 * This one instance is shared by every TPCUtility, so closeDBConnectionPool affects all of
	 * them.
	 */
	static private SilentDatabaseInstall sdbi = new SilentDatabaseInstall();
	Installation installation = null;
	Installation GUIInstallation = null;
	AgentInstallation agentInstallation = null;
	public static boolean bDB2Initialized = false;
	private static String TPCDagtServiceName = null;
	private String checkDBConnectionErrMessage = null;
	Installation getServerInstallationVersion() {
		// Only a non-null result is cached. A failed or empty registry lookup is retried on every
		// call.
		if (installation != null) return installation;
		try {
			TSRMRegistry registry;
			// 11 selects the Windows registry reader. Every other value uses the Unix one.
			if (getOSType() == 11) 
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			installation = registry.getServerInstallations();
			// The result is also published to InstallData, including when it is null.
			InstallData.installation = installation;
			if (installation != null)
				installation.queryJARs();
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return installation;
	}
	Installation getGUIInstallationVersion() {
		if (GUIInstallation != null) return GUIInstallation;
		try {
			TSRMRegistry registry;
			if (getOSType() == 11)
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			GUIInstallation = registry.getGUIInstallations();
			InstallData.GUIInstallation = GUIInstallation;
			if (GUIInstallation != null)
				GUIInstallation.queryJARs();
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return GUIInstallation;
	}
	AgentInstallation getAgentInstallationVersion() {
		if (agentInstallation != null) return agentInstallation;
		try {
			TSRMRegistry registry;
			if (getOSType() == 11)
				registry = new WindowsTSRMRegistry();
			else
				registry = new UnixTSRMRegistry();
			agentInstallation = registry.getAgentInstallations();
			InstallData.agentInstallation = agentInstallation;
			if (agentInstallation != null) {
				agentInstallation.readVersionDotTxt();
			}
		}
		catch(Exception ex) {
			System.out.println(ex.getMessage());
		}
		return agentInstallation;
	}
	public String getServerVersion() {
		installation = getServerInstallationVersion();
		if (installation != null && installation.tiServer != null) {
			// Each part is formatted separately and joined with dots. Values 4, 1 and 0 give
			// "4.1.0".
			return (Byte.toString(installation.tiServer.svVersion)) + "." + Byte.toString(installation.tiServer.svRelease) + "." + Short.toString(installation.tiServer.svModification);
		} 
		return null;
	}
	public String getAgentVersion() {
		agentInstallation = getAgentInstallationVersion();
		if (agentInstallation != null && agentInstallation.tiAgent != null) {
			return (Byte.toString(agentInstallation.tiAgent.svVersion)) + "." + Byte.toString(agentInstallation.tiAgent.svRelease) + "." + Short.toString(agentInstallation.tiAgent.svModification);
		} 
		return null;
	}
	public String getGUIVersion() {
		GUIInstallation = getGUIInstallationVersion();
		// After this fallback the GUIInstallation field holds the server installation. Later
		// getGUIInstallationVersion and getGUIInstallLocation calls return that cached object.
		if (GUIInstallation == null || GUIInstallation.tiGUI == null) {
			// No GUI installation data exists.
			// Use the server data instead.
			GUIInstallation = getServerInstallationVersion();
		}
		if (GUIInstallation != null && GUIInstallation.tiGUI != null) {
			return (Byte.toString(GUIInstallation.tiGUI.svVersion)) + "." + Byte.toString(GUIInstallation.tiGUI.svRelease) + "." + Short.toString(GUIInstallation.tiGUI.svModification);
		} 
		return null;
	}
	/**
	 *  Returns the version of the given component type.
	 *  
	 *  @param bCompType the component type
	 *  @return the version, in version.release.modification string format, or null.
	 */
	public String getVersion(byte bCompType) {
		// Any code other than 1, 2 or 4, including sums such as 3, returns null.
		switch(bCompType) {
			case 1:
				return getGUIVersion();
			case 2:
				return getAgentVersion();
			case 4:
				return getServerVersion();
			default:
				return null;
		}		
	}
	public String getInstallLocation() {
		installation = getServerInstallationVersion();
		if (installation != null) {
			return installation.tiHome;		
		} 
		return null;
	}
	public String getGUIInstallLocation() {
		installation = getGUIInstallationVersion();
		if (installation != null) {
			return installation.tiHome;		
		} 
		return null;
	}
	public String getAgentInstallLocation() {
		agentInstallation = getAgentInstallationVersion();
		if (agentInstallation != null) {
			return agentInstallation.tiHome;		
		} 
		return null;
	}
	/**
	 * Only OS types 0 and 11 have a prefix. All others get null.
	 */
	private static  String getTPCDagtServicePrefix() {
		switch (getOSType()) {
			case 0:
				return "TSRMagt";
			case 	11:
				return TPCDagtServiceName;
			default:
				return null;
		}
	}
	public static String[] checkAuthPassword(String host, int port, String pWord) {
		String[] retval = new String[2];
		// The security context and crypto are both set up from pWord before the bind and the
		// getParms call. A null pWord throws before any network call.
		SecurityContext.setDefaultContext(new SystemSecurityContext(pWord));    
		MiddlewareCrypto mCr = new MiddlewareCrypto();
		mCr.initialize(pWord.toCharArray());
		ISANDBParmsServiceR2 proxy = (ISANDBParmsServiceR2)ServiceRegistry.bind(host, port, "ConfigService", ISANDBParmsServiceR2.class);
		try {
		    proxy.getParms();
			// On success retval[1] stays null.
			retval[0] = new String("0");
	    } 
	    catch(Exception e) {
		    String errMsg = e.getMessage();
		    String sErrMsg = null;
		    if (errMsg != null) {
			    // "-1" means the failure carried a message and "-2" means it did not. retval[1]
			    // always holds the resolved text for either failure.
			    sErrMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","HostAuthError1", new String[]{ errMsg }, null);
			    retval[0] = new String("-1");
		    } else {			    	
				sErrMsg = resolveResMsg("com.ibm.tpc.install.resources.TPCInstallResources","HostAuthError2",null);
			    retval[0] = new String("-2");
		    }	
			retval[1] = new String(sErrMsg);
	    }
		return retval;
	}
	public static int CheckGlobalZone() {
		int retval = 1;
		Runtime r = Runtime.getRuntime();
		try {
			Process p = r.exec("zoneadm list -p");
			p.waitFor();
			InputStream inputstream = p.getInputStream();
	        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
	        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
	  		String line;
	     	while((line = bufferedreader.readLine()) != null) {
	     		// retval becomes 0 if any line starts with "0" and stays 1 if none does. Any
	     		// exception, including one from an empty line here, gives 2.
	     		if (line.substring(0,1).equals("0")) {
	     			retval = 0; //a zone with id 0 is listed
	     			break;
	     		}
	     	}
		}
		catch(Exception ex) {
			retval = 2; //undetermined zone
			System.out.println(ex.getMessage());
		}
		return retval;
	}
	public static boolean isSolaris10orGreater() {
        // The first two characters of os.version are dropped before parsing, so "5.10" gives 10
        // (true) and "5.9" gives 9 (false). The number is parsed only for SunOS.
        String osVersion = (System.getProperty("os.version").substring(2));
        String osName = System.getProperty("os.name");
        boolean retval = false;
        //for simplicity, check first for sunOS, then check for version #
        if (osName.equals("SunOS")) {
        	if (new Integer(osVersion).intValue() >= 10)
        		retval = true;
        	else
        		retval = false;
        }
        return retval;
	}
	
  	public boolean checkDBConnection(byte aDbType, String aHost, String aDbPort, String aDriverName, String aDatabase, String aSchema, String aDbUser, String aDbPassWord) {
		boolean retval = false;
		// A null or blank driver name falls back to the DB2 JCC driver.
		if (aDriverName == null || aDriverName.trim().length() == 0)
			aDriverName = "com.ibm.db2.jcc.DB2Driver";
	  	try {
			setDBConnection(aDbType, aHost, aDbPort, aDriverName, aDatabase, aSchema, aDbUser, aDbPassWord);
			// retval is set before termination, so a SilentInstallException from
			// terminateDBConnection still turns the result into false and records its message.
			retval = true;
			terminateDBConnection();
		}
		catch(SilentInstallException sie) {
			// On failure the message is kept in checkDBConnectionErrMessage. The connection is
			// terminated only on the success path.
			checkDBConnectionErrMessage = sie.getMessage(new MessageFormatterSilentInstall(this,null));
			retval = false;
		}
		return retval;
	}
	public boolean isValidGroup(String strGroupName) {
		return TPCRoles.checkLocalGroup(strGroupName);
	}
	/**
	 * @param strUserName	the user name, with a domain prefix for domain users
	 * @param strPassword	the password
	 * @return		the login validation result; a failed domain
	 * 				validation (-1) is returned as -3
	 */	
	public short isValidUser(String strUserName, String strPassword) {
		Integer ret = null;
		// Only a backslash after the first character selects domain validation. A name starting
		// with a backslash goes to local validation.
		if (strUserName.indexOf("\\") > 0) {
			/*Domain validation*/
			ret = new Integer(TPCRoles.validateDomainLogin(strUserName, strPassword));	
			// A domain -1 becomes -3, so a domain failure is reported apart from the local login
			// codes.
			if ((ret.intValue()) == -1)
				ret = new Integer( -3);
		}
		else {
			ret = new Integer(TPCRoles.validateLocalLogin(strUserName, strPassword));
		}		
		// The int result is narrowed to short.
		return ret.shortValue();
	}


	public void closeDBConnectionPool() throws SilentInstallException {
		// The API is terminated before the pool is closed.
		sdbi.terminateApi();
		sdbi.closeConnectionPool();
	}
	
	public Object getDBInstanceInfo(short sDBType, String strDBAdmin, String strPassword) throws SQLException {
		Object instance = null;
		// Only database type 0 is handled. Every other type returns null.
		switch(sDBType) {
			case 0:
				// Initialization runs whenever the public flag is still false. Nothing in this
				// class sets it.
				if (!bDB2Initialized) DB2Util.initialize(null);
				instance = DB2Util.getDB2Instance(strDBAdmin, strPassword);
				break;
			default:
				break;
		}
		return instance;
	}
	public Vector getDBList(short sDBType, String strDBAdmin, String strPassword, String driverJar, Version minDBVersion, Version minDBVersion9, boolean getCompliantSchemas, Version minSchemaVersion) throws SQLException {
		Vector dbs = null;
		switch(sDBType) {
			case 0:
				if (!bDB2Initialized) DB2Util.initialize(null);
				dbs = DB2Util.enumerateDB2Databases(strDBAdmin, strPassword, driverJar, minDBVersion, minDBVersion9, getCompliantSchemas, minSchemaVersion);
				break;
			default:
				break;
		}
		return dbs;
	}
	public Object getDBInfo(short sDBType, String strDBName, String strSchemaName, String strHostName, int iPortNumber, String strDBAdmin, String strPassword, String driverJar) throws SQLException {
		Object db = null;
		switch(sDBType) {
			case 0:
				if (!bDB2Initialized) DB2Util.initialize(null);
				db = DB2Util.getDB2Database(strDBName, strSchemaName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);
				break;
			default:
				break;
		}
		return db;
	}
	public String getNewDatabaseName (short sDBType, String strBaseDBName, String strDBAdmin, String strPassword, String driverJar, Version minDBVersion, Version minDBVersion9) throws SQLException {
		Vector dbv = getDBList(sDBType, strDBAdmin, strPassword, driverJar,minDBVersion, minDBVersion9, false, null);
		// With no databases listed, the base name is returned unchanged.
		if (dbv == null || dbv.size() == 0) return strBaseDBName;
		switch(sDBType) {
			case 0:
				String[] dbs = new String[dbv.size()];
				break;
			default:
				break;
		}
		return null;
	}
	
    private static boolean verifySwitchFirmwareInFabric(String fabricWWN, int fwRelease, Connection dbCon, String dbSchema) throws SQLException {
    	boolean isCompatible = false;
    	
    	String query = "select distinct F2S.SWITCH_WWN, S.SWITCH_ID, S.VERSION from " + dbSchema + ".T_RES_FABRIC2SWITCH F2S, " + dbSchema + ".T_RES_SWITCH S" +
    			" where F2S.SWITCH_WWN = S.SWITCH_WWN and F2S.FABRIC_WWN=?";
    	
    	PreparedStatement ps = null;
    	try {
    		ps = dbCon.prepareStatement(query);
    		ps.setString(1, fabricWWN);
    		ResultSet rs = ps.executeQuery();
    	
    		while (rs.next()) {
    			String switchWWN = rs.getString(1);
    			int switchID = rs.getInt(2);
    			String switchVersion = rs.getString(3);
    			System.out.println("verifySwitchFirmwareInFabric: checking switch " + switchWWN + " with id " + switchID + " and version " + switchVersion);
    			ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: checking switch " + switchWWN + " with id " + switchID + " and version " + switchVersion);
    			
    			if (switchVersion != null && switchVersion.length() > 0 && isBrocadeWWN(switchWWN)) {
    				// A leading "v" is dropped and the major release is the text before the first
    				// dot, so "v6.2.0" gives "6" and "7" gives "7". A major part that is not
    				// numeric throws NumberFormatException out of this method.
    				if (switchVersion.startsWith("v")) {
    					switchVersion = switchVersion.substring(1);
    				}
    				int pos = switchVersion.indexOf('.');	
    				String majorRelease = switchVersion;
    				
    				if (pos != -1) {
    					majorRelease = switchVersion.substring(0, pos);
    				}
    				System.out.println("verifySwitchFirmwareInFabric: for switch " + switchWWN + " majorRelease is " + majorRelease);
    				ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: for switch " + switchWWN + " majorRelease is " + majorRelease);
    					
    				// One Brocade switch at or above fwRelease is enough to mark the whole fabric
    				// compatible. Non-Brocade switches and rows with an empty version never count.
    				if (majorRelease != null && Integer.parseInt(majorRelease) >= fwRelease) {
    					isCompatible = true;
    					break;
    				}
    			}
    		}
    	} finally {
    		// When prepareStatement failed, ps is still null, and the resulting exception is
    		// swallowed here, as is any close failure.
    		try { ps.close(); } catch(Exception e) { }
    	}
			
		System.out.println("verifySwitchFirmwareInFabric: determined that fabric " + fabricWWN + " has isCompatible value of " + isCompatible);
		ISMPInterface.LogEvent("dbg", "verifySwitchFirmwareInFabric: determined that fabric " + fabricWWN + " has isCompatible value of " + isCompatible);
			
    	return isCompatible;
    }

    /**
     * A fabric is returned only if at least one detectable switch with stored credentials matches
     * it and no zone data source of type 3 is registered for it. The input order is kept.
     */
    private static ArrayList getFabricWWNsWithBrocadeAPIButNoSMIS(ArrayList fabricWWNs, Connection dbCon, String dbSchema) throws SQLException {
    	ArrayList returnFabricWWNs = new ArrayList();

    	String query = "select switch.SWITCH_WWN  from " + dbSchema + ".T_RES_SWITCH switch, " + dbSchema + ".T_RES_FABRIC2SWITCH  F2S, " + dbSchema + ".T_RES_IP_TARGET IPT " +
    			" where F2S.DETECTABLE = 1 and F2S.SWITCH_WWN = switch.SWITCH_WWN and " +
    			"switch.DETECTABLE = 1 and switch.IP_ADDRESS = IPT.IP_ADDRESS and " +
    			"(IPT.USER_ID is not null or IPT.USER_ID = '') AND " +
    			"(IPT.PASSWORD is not null or IPT.PASSWORD = '') " +
    			" AND F2S.FABRIC_WWN = ";
    	
    	String query2 = "select rc.SERVICE_URL  from " + dbSchema + ".T_RES_REGISTERED_CIMOM rc, " + dbSchema + ".T_RES_ZONE_DATASOURCE ds " +
    			" where ds.DATA_SOURCE_ID = rc.REG_CIMOM_ID and ds.DATA_SOURCE_TYPE = 3 and ds.FABRIC_WWN = ";
    	
    	Iterator i = fabricWWNs.iterator();
    	while (i.hasNext()) {
    		String fabricWWN = (String) i.next();
    		
    		PreparedStatement ps = null;
    		try {
    			System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: checking for api-enabled switches in fabric " + fabricWWN);
    			ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: checking for api-enabled switches in fabric " + fabricWWN);
    			// The schema is concatenated into the SQL because identifiers cannot be bound.
    			// Only the fabric WWN goes in as a parameter.
    			ps = dbCon.prepareStatement(query + "?");
    			ps.setString(1, fabricWWN);
    			ResultSet rs = ps.executeQuery();
    			if (rs.next()) {
    				System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: found at least one api-enabled switch in fabric " + fabricWWN);
    				ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: found at least one api-enabled switch in fabric " + fabricWWN);
    				// found an api-enabled switch in this fabric, so check for an smis cimom in this fabric
    				PreparedStatement ps2 = null;
    				try {
    					ps2 = dbCon.prepareStatement(query2 + "?");
    					ps2.setString(1, fabricWWN);
    					System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: checking for SMIS cimom for fabric " + fabricWWN);
    					ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: checking for SMIS cimom for fabric " + fabricWWN);
    					ResultSet rs2 = ps2.executeQuery();
    					// A missing type 3 data source row is what puts the fabric on the list.
    					if (!rs2.next()) {
    						returnFabricWWNs.add(fabricWWN);
    						System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: no smis cimoms were found for fabric " + fabricWWN);
    						ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: no smis cimoms were found for fabric " + fabricWWN);
    					} else {
    						System.out.println("getFabricWWNsWithBrocadeAPIButNoSMIS: found an smis cimom for fabric " + fabricWWN + " will ignore this fabric");
    						ISMPInterface.LogEvent("dbg", "getFabricWWNsWithBrocadeAPIButNoSMIS: found an smis cimom for fabric " + fabricWWN + " will ignore this fabric");
    					}
    				} finally {
    					try { ps2.close(); } catch(Exception e) { }
    				}
    			}
    		} finally {
    			// Each fabric gets its own statements, closed before the next fabric is checked.
    			try { ps.close(); } catch(Exception e) { }
    		}
    	}
    	
    	return returnFabricWWNs;
    }
    
    private static boolean isBrocadeWWN(String wwn) {
    	boolean ret = false;
    	// Brocade vendor ids are expected at offset 4 of the WWN
    	if (wwn.indexOf("00051E") != 4 && wwn.indexOf("006069") != 4 && wwn.indexOf("000533") != 4) {
    		ret = false;
    	} else {
    		ret = true;
    	}
    	return ret;
    }
    
    /**
     * This returns null for any database type other than 0, when no connection is returned, or
     * when nothing matched.
     */
    public String checkForBrocadeAPIUsage(short sDBType, String strDBName, String strSchemaName, String strHostName, int iPortNumber, String strDBAdmin, String strPassword, String driverJar) throws SQLException {
    	System.out.println("checkForBrocadeAPIUsage: starting check");
    	ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: starting check");
        StringBuffer warning = null;
        
    	if (sDBType == 0) {
    		System.out.println("checkForBrocadeAPIUsage: db type is db2");
    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: db type is db2");
    		if (!bDB2Initialized) DB2Util.initialize(null);
    		Connection dbCon = DB2Util.getDB2Connection(strDBName, strHostName, iPortNumber, strDBAdmin, strPassword, driverJar);
    		System.out.println("checkForBrocadeAPIUsage: got a database connection");
    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: got a database connection");
    		if (dbCon != null) {
    			PreparedStatement ps = null;

    			String query = "SELECT FABRIC_WWN FROM " + strSchemaName + ".T_RES_FABRIC";
    			try {
    				ps = dbCon.prepareStatement(query);
    				System.out.println("checkForBrocadeAPIUsage: queried for fabrics");
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: queried for fabrics");
    				ResultSet rs = ps.executeQuery();			
    				
    				ArrayList brocadeWWNs = new ArrayList();
    				while (rs.next()) {
    					String fabricWWN = rs.getString(1);
    					System.out.println("checkForBrocadeAPIUsage: found fabric: " + fabricWWN);
    		    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: found fabric: " + fabricWWN);
    		    		
    					// Only fabrics whose WWN carries a Brocade vendor id reach the API and
    					// data source checks.
    					if (isBrocadeWWN(fabricWWN)) {
        					brocadeWWNs.add(fabricWWN);
        					System.out.println("checkForBrocadeAPIUsage: fabric " + fabricWWN + " is brocade, so keep");
        		    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: " + " fabric " + fabricWWN + " is brocade, so keep");
         				}
    				}
    				
    				// The result is joined with ", ", so two fabrics A and B give "A, B". With no
    				// matching fabric the warning stays null.
    				ArrayList wwnsWithAPIButNoSMIS = getFabricWWNsWithBrocadeAPIButNoSMIS(brocadeWWNs, dbCon, strSchemaName);
    				Iterator i = wwnsWithAPIButNoSMIS.iterator();
    				while (i.hasNext()) {
    					String fabricWWN = (String) i.next();
    					if (warning == null) {
    						warning = new StringBuffer();
    					} else {
    						warning.append(", ");
    					}
    					warning.append(fabricWWN);
    				}
    			} catch(SQLException e) {
    				System.out.println("checkForBrocadeAPIUsage: got exception: " + e.getMessage());
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: got exception: " + e.getMessage());
    	    		System.out.println(e.getStackTrace());
    	    		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: " + e.getStackTrace());		
        		} finally {
        			try { ps.close(); } catch(Exception e) { }
        		}
    		}
    	}
    	
    	System.out.println("checkForBrocadeAPIUsage: finished checking -- warning is: " + warning);
		ISMPInterface.LogEvent("dbg", "checkForBrocadeAPIUsage: finished checking -- warning is: " + warning);
    	
    	return warning == null ? null : warning.toString();
    }

}
