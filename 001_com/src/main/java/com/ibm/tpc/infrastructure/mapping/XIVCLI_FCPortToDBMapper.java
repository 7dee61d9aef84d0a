/*
 * Persists one XIV fc_port_list entry as a port row, and for subsystem ports it also links the
 * port to the redundancy row of its module. persist first converts the port speed and overwrites
 * name format, consolidated status, operational status and enabled state with fixed defaults.
 * Entries whose ref_classname is fc_port_list get the Integer 1 under the "TYPE" key, and only
 * those get the cached ssid. After the base insert, a type-1 port has its generated PORT_ID added
 * to a sorted set kept in the thread-local cache. If the port reports a module, the PORT_ID is
 * joined to the redundancy id found for serial:module through a nested Port2RedundancyDBMapper.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.Port2redundancy;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.TreeSet;

public class XIVCLI_FCPortToDBMapper extends DBAttributeMapper
{

	// The following are input attribute key names

	// Extracted Values
	public static final String sDETECTABLE = "detectable";

	public static final String sDISPLAYNAME = "component_id";

	public static final String sDISPLAYICONTYPE = "display_icon_type";

	public static final String sRIOLOOPID = "rioloop";

	public static final String sNAMEFORMAT = "nameformat";

	/**
	 * The WWPN feeds the NAME column, which together with NAME_FORMAT forms the port key.
	 */
	public static final String sNAME = "wwpn";

	public static final String sPORTNUMBER = "port_num";

	public static final String sSPEED = "current_rate";

	public static final String sUSAGE_RESTRICTION = "usagerestriction";

	public static final String sOPERATIONALSTATUS = "operationalstatus";

	public static final String sCONSOLIDATEDSTATUS = "consolidatedstatus";

	public static final String sENABLEDSTATE = "enabledstate";

	public static final String sTYPE = "type";

	public static final String sHOSTNAME = "host_name";

	public static final String sMODULE = "module";
	
	public static final String sSUBSYSTEMID = "ref_toplevelsystem_id";

	public static final String sNETWORKADDRESSES = "networkaddresses";

	public static final String sPERMANENTADDRESS = "permanentaddress";

	public static final String sNODENAME = "nodename";

	public static final String sACTIVE = "active";

	public static final String sSTARTAREAINDEX = "startswitchportindex";
	
	public static final String sIndex = "index";

	public static final String sEnabledState = "enabledstate";
	
	public static final String sPortIndex = "portindex";

	// The following are output attribute table names
	public static final String section_name = "fc_port_list";

	// Constants for defaults to use
	private static final int DEFAULTNAMEFORMAT = 1;

	private static final int DEFAULTUSAGERESTRICTION = 2;

	private static final int CONSOLIDATEDSTATUS = 0;

	private static final int ENABLEDSTATE = -1;

	/**
	 * (1 << 19) | (1 << 2) = 524288 + 4 = 524292, the operational status written for every port.
	 */
	private static final int OPERATIONALSTATUS = (1 << 19) | (1 << 2);

	private static final String MODULE_NAME = "MODULE_NAME";

	/**
	 * A single registration binds this mapper to the fc_port_list section under NAPI_XIV.
	 */
	public static RegistrationData[] getRegistrationData()
	{
		
        RegistrationData mR1 = new RegistrationData(section_name,
        		null, "NAPI_XIV", null);

		return new RegistrationData[] { mR1 };
	}
	
	public XIVCLI_FCPortToDBMapper() 
	{
	    mapperVersion = 2;

		ColumnInfo nameCol = TResPortTable.getColumnInfo("NAME");
		nameCol.setIsPrimaryKey();
		m_htAttribToMapperInfo.put(XIVCLI_FCPortToDBMapper.sNAME, new MapperInfo(nameCol));

		ColumnInfo nameFormatCol = TResPortTable.getColumnInfo("NAME_FORMAT");
		nameFormatCol.setIsPrimaryKey();
		m_htAttribToMapperInfo.put(XIVCLI_FCPortToDBMapper.sNAMEFORMAT, new MapperInfo(nameFormatCol));
		
		addSpecializedMapping("autoId", TResPortTable.getColumnInfo("PORT_ID"), 3);
		addSpecializedMapping(TResPortTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);

		m_htAttribToMapperInfo.put( "CONSOLIDATED_STATUS".toLowerCase(), new MapperInfo(TResPortTable.getColumnInfo("CONSOLIDATED_STATUS")));
	
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sDISPLAYNAME, new MapperInfo(TResPortTable.getColumnInfo("DISPLAY_NAME")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sDISPLAYICONTYPE, new MapperInfo(TResPortTable.getColumnInfo("DISPLAY_ICON_TYPE")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sRIOLOOPID, new MapperInfo(TResPortTable.getColumnInfo("RIO_LOOP_ID")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sIndex, new MapperInfo(TResPortTable.getColumnInfo("INDEX")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sEnabledState, new MapperInfo(TResPortTable.getColumnInfo("ENABLED_STATE")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sNETWORKADDRESSES.toLowerCase(), new MapperInfo(TResPortTable.getColumnInfo("NETWORK_ADDRESSES")));

		// Operationalstatus and ConsolidatedStatus get default values in persist
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sOPERATIONALSTATUS.toLowerCase(), new MapperInfo(TResPortTable.getColumnInfo("OPERATIONAL_STATUS")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sPORTNUMBER, new MapperInfo(TResPortTable.getColumnInfo("PORT_NUMBER")));
		// the port speed is converted in persist
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sSPEED, new MapperInfo(TResPortTable.getColumnInfo("PORT_SPEED")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sSUBSYSTEMID, new MapperInfo(TResPortTable.getColumnInfo("SUBSYSTEM_ID")));

		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sHOSTNAME, new MapperInfo(TResPortTable.getColumnInfo("HOST_URL_BY_SUBSYSTEM")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sDETECTABLE, new MapperInfo(TResPortTable.getColumnInfo("DETECTABLE")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sCONSOLIDATEDSTATUS.toLowerCase(), new MapperInfo(TResPortTable.getColumnInfo("CONSOLIDATED_STATUS")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sENABLEDSTATE, new MapperInfo(TResPortTable.getColumnInfo("ENABLED_STATE")));
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sOPERATIONALSTATUS.toLowerCase(), new MapperInfo(TResPortTable.getColumnInfo("OPERATIONAL_STATUS")));
		
		m_htAttribToMapperInfo.put( XIVCLI_FCPortToDBMapper.sTYPE, new MapperInfo(TResPortTable.getColumnInfo("TYPE")));
		
		// Both ssid and ref_toplevelsystem_id target SUBSYSTEM_ID.
		m_htAttribToMapperInfo.put("ssid", new MapperInfo(TResPortTable.getColumnInfo("SUBSYSTEM_ID")));

		ColumnInfo portname = TResPortTable.getColumnInfo("NAME");
		portname.setIsPrimaryKey();

		// the permanent address is stored as the port name
		MapperInfo nameM = new MapperInfo(portname);
	
		ColumnInfo portIdInfo = TResPortTable.getColumnInfo("PORT_ID");
		portIdInfo.setAutoGenerated();

		// permanentaddress is also mapped to the NAME column, so either key can supply the port
		// name.
		m_htAttribToMapperInfo.put(  XIVCLI_FCPortToDBMapper.sPERMANENTADDRESS, nameM);

	}

	private String convertGigaPortSpeed(String gigaValue)
	{
        // Each unit is multiplied by 2^30, so "8" becomes "8589934592"; a null or non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        long longPS=Long.parseLong(gigaValue);
        
        long covertedPortSpeed = longPS*1024L*1024L*1024L;
        return Long.toString(covertedPortSpeed);

	}

	@Override
	public MapperResult persist(DBConnection conn, Hashtable htValues, String scanID) throws SQLException
	{

		String methodName = "persist(DBConnection conn, Hashtable htValues, String scanID)";
		logEntry(myClassname, methodName, new Object[]{ conn, htValues, scanID});		
		
		TreeSet<String> portIDMapping = null;
		
		String portSpeed = (String)htValues.get(XIVCLI_FCPortToDBMapper.sSPEED.toLowerCase() );
		try
		{
			// A missing speed also reaches the catch block below, because parseLong throws
			// NumberFormatException for null.
			htValues.put(XIVCLI_FCPortToDBMapper.sSPEED, convertGigaPortSpeed(portSpeed));
		}
		catch(NumberFormatException numEx)
		{
			logInfo(myClassname, methodName,  "Attempt to set a field " + XIVCLI_FCPortToDBMapper.sSPEED + " with an invalid value " + portSpeed);
			// On a bad value the speed entry is dropped, so the row is stored without a port speed
			// instead of failing.
			htValues.remove(XIVCLI_FCPortToDBMapper.sSPEED);
		}
		
		// Any input name format is replaced by 1, the second half of the port key.
		htValues.put(XIVCLI_FCPortToDBMapper.sNAMEFORMAT, Integer.toString(XIVCLI_FCPortToDBMapper.DEFAULTNAMEFORMAT));
		addSpecializedMapping(XIVCLI_FCPortToDBMapper.sDETECTABLE, Port.getColumnInfo("DETECTABLE"), 1);

		// Consolidated status 0, operational status 524292 and enabled state -1 are forced here,
		// replacing whatever the input held.
		htValues.put(XIVCLI_FCPortToDBMapper.sCONSOLIDATEDSTATUS, Integer.toString(XIVCLI_FCPortToDBMapper.CONSOLIDATEDSTATUS));
		htValues.put(XIVCLI_FCPortToDBMapper.sOPERATIONALSTATUS, Integer.toString(XIVCLI_FCPortToDBMapper.OPERATIONALSTATUS));
		htValues.put(XIVCLI_FCPortToDBMapper.sENABLEDSTATE, Integer.toString(XIVCLI_FCPortToDBMapper.ENABLEDSTATE));

		// Ports from the fc_port_list section are subsystem ports
		String fromSection = (String)htValues.get("ref_classname");
		if (fromSection != null && fromSection.equals(section_name))
		{
			// The type is stored as an Integer under the uppercase key "TYPE", and it is read back
			// from that key as an Integer below.
			htValues.put("TYPE", 1);
		}  

		// Set a default usage restriction when none is reported
		String usageRestriction = (String)htValues.get(XIVCLI_FCPortToDBMapper.sUSAGE_RESTRICTION.toLowerCase());
		// The default of 2 is added only when no usage restriction is present, so a reported value
		// is kept.
		if(usageRestriction == null)
		    htValues.put(XIVCLI_FCPortToDBMapper.sUSAGE_RESTRICTION, Integer.toString(XIVCLI_FCPortToDBMapper.DEFAULTUSAGERESTRICTION));
			
		Integer portType = (Integer)htValues.get(XIVCLI_FCPortToDBMapper.sTYPE.toUpperCase());
		String ssID = (String) getThreadLocalCache().get("ssid".toLowerCase());
		// Only subsystem ports get the subsystem ID
		if (portType != null && portType.equals(1)) {         
			// Only type-1 ports get ssid; Hashtable rejects nulls, so the cached ssid must exist
			// for these ports.
			htValues.put("ssid".toLowerCase(), ssID);
		}
		MapperResult mr = super.persist(conn, htValues, scanID);
		if (portType != null && portType.equals(1)) {
			// The set lives in the thread-local cache under portIDMapping and grows with each
			// subsystem port in the thread; TreeSet keeps the ids sorted and drops duplicates.
			portIDMapping = (TreeSet)getThreadLocalCache().get("portIDMapping");
			if (portIDMapping==null)  {
				portIDMapping = new TreeSet<>();  
			}
			// The rows of the result are keyed by table name, and each row maps ColumnInfo to its
			// value, so the generated PORT_ID is read by column.
			Hashtable columnsA = (Hashtable)mr.getAllRows().get( TResPortTable.getTablename());
			String tpcPortIDA=(String) columnsA.get(TResPortTable.getColumnInfo("PORT_ID"));
			if (tpcPortIDA==null) {
				// Without a generated id no link can be made, so persist fails after the port row
				// was already written.
				throw new SQLException(" Unable to determine the auto-generated ID for the port named");
			}
			portIDMapping.add(tpcPortIDA);
			getThreadLocalCache().put("portIDMapping", portIDMapping);
			String module = (String)htValues.get(XIVCLI_FCPortToDBMapper.sMODULE.toLowerCase());

			if(module != null)	
			{
			
				String serialNumber = MapperUtilities.checkKey((String)getThreadLocalCache().get("xiv_subsystem_serial"),
						            "xiv_subsystem_serial");
				// The redundancy component name is serial and module joined by a colon, for
				// example serial "ABC" and module "M4" give "ABC:M4".
				String name = serialNumber + ":" + module;
														
				MapperResult port2RedundancyResult = persistPort2RedundancyValues(conn, scanID,name, tpcPortIDA, ssID);
				// The link result is appended to the port result; persistPort2RedundancyValues
				// returns null when no redundancy row matches.
				mr.addMapperResult(port2RedundancyResult);
			}
		}
		
		logExit(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", mr);
		return mr;
	}

	/**
	 * This class handles the input values for the port to redundancy table
	 */	
	private static class Port2RedundancyDBMapper extends DBAttributeMapper
	{		
		/**
		 * The attribute keys are the lowercase column names, and persistPort2RedundancyValues uses
		 * them to fill the input table.
		 */
		public final static String COL_PORT_ID = "PORT_ID".toLowerCase();     
		public final static String COL_REDUNDANCY_ID = "REDUNDANCY_ID".toLowerCase();
		public final static String COL_SUBSYSTEM_ID = "SUBSYSTEM_ID".toLowerCase();     

		public Port2RedundancyDBMapper()
		{
		    mapperVersion = 2; 
		    
			// PORT_ID, REDUNDANCY_ID and SUBSYSTEM_ID are all flagged as primary key columns, so
			// each port and module pair within a subsystem maps to one row.
			ColumnInfo portId = Port2redundancy.getColumnInfo("PORT_ID");
			portId.setIsPrimaryKey();
			m_htAttribToMapperInfo.put(COL_PORT_ID ,new MapperInfo(portId) );     

			ColumnInfo redundancyId = Port2redundancy.getColumnInfo("REDUNDANCY_ID");
            redundancyId.setIsPrimaryKey();			
			m_htAttribToMapperInfo.put(COL_REDUNDANCY_ID ,new MapperInfo(redundancyId));     

			ColumnInfo subsystemId = Port2redundancy.getColumnInfo("SUBSYSTEM_ID");
			subsystemId.setIsPrimaryKey();			
			m_htAttribToMapperInfo.put(COL_SUBSYSTEM_ID,new MapperInfo(subsystemId) );     

	         addSpecializedMapping(Port2redundancy.getColumnInfo("UPDATE_TIMESTAMP"), 2);

		}
	}
	
	/**
	 * Retrieve redundancyID from DB based on the provided name and subsystem
	 * @param conn the database connection
	 * @param name the component name
	 * @param subsystemID the subsystem id
	 */
	String getRedundancyID(DBConnection conn, String name, String subsystemID)
	{
		Integer redundancyID = null;
		String  redundancyStr = null;
		// Both values go into a Hashtable, so a null subsystemID throws NullPointerException
		// before the query runs.
		Hashtable<ColumnInfo,String> params = new Hashtable<ColumnInfo,String>();
		String sqlQueryRedundancyID = "select redundancy_id from t_res_redundancy where component_id = ? and subsystem_id = ?";


	 LogTraceHelper mLTH = LogTraceHelper.entry(this,"getRedundancyID(String name)", new Object[]{name, subsystemID});

		ColumnInfo colInfo = TResRedundancyTable.getColumnInfo("COMPONENT_ID");
		params.put(colInfo, name);
		colInfo = TResRedundancyTable.getColumnInfo("SUBSYSTEM_ID");
		params.put(colInfo, subsystemID);
		DBResultSet rs = null;
		try
		{
			rs = ComplexQuery.sqlQuery(conn, sqlQueryRedundancyID, params);
			// SQL returns redundancy id
			if (rs.next())
			{
				redundancyID = rs.getInt(1);
				redundancyStr = redundancyID.toString();
			}

		}
		catch (SQLException e)
		{
			logException(myClassname, "getRedundancyID", e, "Internal error: SQLException");
			// The SQL failure is logged and rethrown as a server exception with message key
			// HWN021503E, so callers never see the SQLException itself.
			throw DiskMessageHelper.getTPCServerException("HWN021503E",  null, e, mLTH);
	}
		finally
		{
			if (rs != null)
			{
				try
				{
					rs.close();
				}
				catch (SQLException e)
				{
					mLTH.traceError("Internal error: SQLException", e );
					throw DiskMessageHelper.getTPCServerException("HWN021503E",  null, e, mLTH);
				}
			}
		     // Because it is in the finally block, the trace exit is recorded on success and
		     // failure alike.
		     mLTH.exit(redundancyStr);
		}
		return redundancyStr;
	}
	
	/**
	 * Links the port to the redundancy entry of its module, if one exists.
	 * @param pConn the database connection
	 * @param pScanID the scan id
	 * @param moduleName the redundancy component name
	 * @param generatedPortId the generated port id
	 * @param subsystemId the subsystem id
	 * @return the mapper result, or null if no redundancy entry was found
	 * @throws SQLException
	 */
	private  MapperResult persistPort2RedundancyValues(DBConnection pConn, String pScanID, String moduleName, String generatedPortId, String subsystemId ) throws SQLException
	{
		String methodName = "persistPort2RedundancyValues(Hashtable pParams, String redundancyId, String generatedPortId, String subsystemId )";
		logEntry(myClassname,methodName , new Object[] {moduleName, subsystemId });
		MapperResult mapperResult = null;
		String redundancyId = null;

		// The lookup runs before any insert, so a module with no redundancy row causes no write
		// and a null result.
		redundancyId = getRedundancyID(pConn, moduleName, subsystemId);
		if (redundancyId != null)
		{
			// A fresh nested mapper and parameter table are built for each linked port.
			Port2RedundancyDBMapper port2RedundancyMapper = new Port2RedundancyDBMapper();
			Hashtable pParams = new Hashtable();
			pParams.put(Port2RedundancyDBMapper.COL_REDUNDANCY_ID, redundancyId);
			pParams.put(Port2RedundancyDBMapper.COL_PORT_ID, generatedPortId);
			pParams.put(Port2RedundancyDBMapper.COL_SUBSYSTEM_ID, subsystemId);

			mapperResult = port2RedundancyMapper.persist(pConn, pParams, pScanID);
		}
		logExit(myClassname, methodName, new Object[] {mapperResult});
		return mapperResult;
	}	
}
