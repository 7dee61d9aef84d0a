package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.tables.TResHost2targetTable;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoTable;
import com.ibm.tpc.infrastructure.database.tables.TResSubsystemVolumeGroupTable;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CLIDS8K_HostConnectToMaskingInfoDBMapper is responsible for persisting the
 * DS8K host connect data to the T_RES_MASKING_INFO table for a particular
 * subsystem
 *
 */
@SuppressWarnings("unchecked")
public class CLIDS8K_HostConnectToMaskingInfoDBMapper extends DBAttributeMapper
{
	public static final String section_name = "lshostconnect"; //$NON-NLS-1$

	/**
	 * Always holds the single status value "2", added in the static block.
	 */
	public static Vector operationalStatus = new Vector();
	
	protected static final String HOST_ID = "wwpn";
	protected static final String HOST_ELEMENT_NAME = "name";
	private static final String COLLECTION_ID = "id"; //$NON-NLS-1$
	private static final String COLLECTION_NAME = "profile"; //$NON-NLS-1$
	protected static final String HOST_CAPTION = "volgrpid"; //$NON-NLS-1$

	public static final String SELECT_MASKINGINFOID = "select masking_info_id from t_res_masking_info " + //$NON-NLS-1$
	"where host_id = ? and subsystem_id = ?"; //$NON-NLS-1$

	static
	{
		operationalStatus.add("2"); //$NON-NLS-1$
	}
	
	//
	// Static Methods
	//
	
	// All mappers which extend DBAttributeMapper should
	// implement this method in order to register this
	// mapper with the DBAttributeFactory
	public static DBAttributeMapper.RegistrationData[] getRegistrationData()
	{
		String deviceType = "NAPI_DS8K";
		String version = null;
		
		DBAttributeMapper.RegistrationData mR1 = new DBAttributeMapper.
		RegistrationData(section_name, version, deviceType, null);
		
		return new DBAttributeMapper.RegistrationData[]{mR1};
	}

	//
	// Constructor
	//
	public CLIDS8K_HostConnectToMaskingInfoDBMapper()
	{
		// set the mapper version
		mapperVersion = 2;

		// Set up the relationship between the attributes and the table
		//composite key
		ColumnInfo ci =	TResMaskingInfoTable.getColumnInfo("HOST_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put(HOST_ID, new MapperInfo(ci));
		
		ci =  TResMaskingInfoTable.getColumnInfo("SUBSYSTEM_ID");
		ci.setIsPrimaryKey();
		// Host id, subsystem id and controller value together form the key of the masking info
		// row.
		m_htAttribToMapperInfo.put("SUBSYSTEM_ID".toLowerCase(), new MapperInfo(ci));
		
		ci =  TResMaskingInfoTable.getColumnInfo("CONTOLLER_COP");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("CONTOLLER_COP".toLowerCase(), new MapperInfo(ci));

		m_htAttribToMapperInfo.put(HOST_ELEMENT_NAME, new MapperInfo(TResMaskingInfoTable.
				getColumnInfo("HOST_ELEMENT_NAME")));
		
		
		m_htAttribToMapperInfo.put("SETTING_DATA_ID".toLowerCase(), new MapperInfo(TResMaskingInfoTable.
				getColumnInfo("SETTING_DATA_ID")));
		
		
		
		m_htAttribToMapperInfo.put(COLLECTION_ID, new MapperInfo(TResMaskingInfoTable.
				getColumnInfo("COLLECTION_ID")));
		m_htAttribToMapperInfo.put(COLLECTION_NAME, new MapperInfo(TResMaskingInfoTable.
				getColumnInfo("COLLECTION_NAME")));
		m_htAttribToMapperInfo.put(HOST_CAPTION, new MapperInfo(TResMaskingInfoTable.
				getColumnInfo("HOST_CAPTION")));
		
		
		// add the specialized mappings (3 = column key, 2 = timestamp)
		addSpecializedMapping(TResMaskingInfoTable
				.getColumnInfo("MASKING_INFO_ID"),
				3 );
		addSpecializedMapping(TResMaskingInfoTable
				.getColumnInfo("UPDATE_TIMESTAMP"),
				2);
	}

	//
	// Public Methods
	//	

	@Override
	public MultiRowMapperResult persist(DBConnection conn, Hashtable props, String scanID)
	throws SQLException
	{
		MultiRowMapperResult mrmr = new MultiRowMapperResult(); 
		
        Hashtable maskProps = new Hashtable();
		//Fill out some info in the props table.
		processPropertiesForUpdate(conn, props,maskProps); 
		
		mrmr.addMapperResult(super.persist(conn, maskProps, scanID));
		
		
		// Host ports, data paths and the host-to-target link are only processed when the masking
		// info row was inserted or changed.
		if( !mrmr.getModifiedRows().isEmpty())
		{
			//setup for host port
			ColumnInfo ci = TResMaskingInfoTable.getColumnInfo("MASKING_INFO_ID");
			ColumnInfo ci2 = TResMaskingInfoTable.getColumnInfo("HOST_ELEMENT_NAME");
			
			Hashtable modifiedRow = (Hashtable) mrmr.getModifiedRows().get(TResMaskingInfoTable.getTablename());
			// The generated masking info id and host name are passed on through props so the host
			// port and data path mappers can reference this row.
			String autoID = (String) modifiedRow.get(ci);
			String hostname= (String) modifiedRow.get(ci2);
			props.put("MASKING_INFO_ID".toLowerCase(), autoID);
			props.put("HOST_ELEMENT_NAME".toLowerCase(), hostname);
			
			//persist the host port and set the results in the props
			CLIDS8K_HostPortToPortDBMapper hostPort = new CLIDS8K_HostPortToPortDBMapper();
			MapperResult hostPortResult = hostPort.persist(conn, props, scanID);
			if( hostPortResult != null )
			{
				mrmr.addMapperResult(hostPortResult);
				// Runs only when a host port result was returned.
				props.putAll(hostPortResult.getKeyReferences());
			}
			
			CLIDS8K_DataPathDBMapper dataPath = new CLIDS8K_DataPathDBMapper();

			// The data path mapper runs after the host port keys are merged into props, so it can
			// see them.
			mrmr.addMapperResult(dataPath.persist(conn, props, scanID));
			// Host ports may now be linked to host list entries which are
			// associated with new volume groups, so check the host-to-target
			// table for new host to target connections.
			String vgName = (String) props.get(HOST_CAPTION);
			
			// Update the host-to-target table
			updateHost2Target(
				conn, Integer.valueOf(autoID).intValue(), vgName, scanID);
		}

		return mrmr;
	}

	//
	// Private Methods
	//
	private void updateHost2Target(DBConnection conn, int hostID, String vgName, String scanID)
		throws SQLException
	{
		// Some extra local (in method) vars
		PreparedStatement updatePS = null;
		PreparedStatement insertPS = null;
		Timestamp ts;
		String updateSQL;
		String insertSQL;
		int h2tID = -1;
		int rowCount = 0;
		int vgID;
		// The subsystem id must already be cached for this thread under ref_toplevelsystem_id; a
		// missing entry fails on the cast or unboxing.
		int ssID = 
			((Integer) MapperUtilities.retrieveKey("ref_toplevelsystem_id", 
				getThreadLocalCache())).intValue();
		
		// Get the volume group row id
		vgID = getVGID(conn, ssID, vgName);
		
		// Nothing to do if the volume group row doesn't exist yet
		if( vgID != -1 )
		{
			// Set up Update SQL
			updateSQL = 
				"update "+TResHost2targetTable.getTablename() +
				" set "+"UPDATE_TIMESTAMP"+" = ?" +
				" WHERE " + "HOST_ID" + 
				" = "+hostID + " AND " + "SSID" + 
				" = "+ssID+ " AND " + "TARGET_ID" + 
				" = "+vgID;
			
			// Set up insert SQL
			insertSQL = 
				"insert into "+TResHost2targetTable.getTablename() +
				" ("+"HOST2TARGET_ID"+
				", "+"HOST_ID"+
				", "+"SSID"+
				", "+"TARGET_ID"+
				", "+"UPDATE_TIMESTAMP"+
				") values( ?, "+hostID+", "+ssID+", "+vgID+", ? )";
			
			// Ok.. first try the update...
			ts = CurrentTime.getTimestamp();
			
			// In case of exceptions
			rowCount = 0;
			// Update first and insert only when no row matched, so a link seen again only
			// refreshes its timestamp.
			try
			{
				// Setup for update
				updatePS = conn.getConnection().prepareStatement(updateSQL);	
			
				// Update times where appropriate
				updatePS.setTimestamp(1, ts);
			
				// Do it and get the row count
				rowCount = updatePS.executeUpdate();
			}
			catch (Exception e)
			{
				// Don't do anything fancy here
				rowCount = 0;
			}
			finally
			{
				if( updatePS != null )
				{
					try 
					{
						updatePS.close();
					} 
					catch (SQLException ignore)	{}
				}
			}
			 
			// If no row was updated... try an insert
			if( rowCount == 0 )
			{
				// In case of exceptions
				try
				{
					// Setup for insert
					insertPS = conn.getConnection().prepareStatement(insertSQL);
				
					// Set id and update time
					h2tID = AutoIdentifier.getIdentifier(1, 1);
					insertPS.setInt(1, h2tID);
					insertPS.setTimestamp(2, ts);
				
					// Execute
					rowCount = insertPS.executeUpdate();
				}
				catch (SQLException e)
				{
					// This is a bad error... log it
					if( DBConstants.useLogging && myLogger.isLogging() && 
							myLogger.isLoggable(IRecordType.TYPE_ERROR_EXC))
					{
						myLogger.exception(IRecordType.TYPE_ERROR_EXC, myClassname,
								"updateHost2Target", e, 
								"Unable to persist relationship between volume group id "+
								vgID+" and host id "+hostID);
					}
				}
				finally
				{
					if( insertPS != null )
					{
						try 
						{
							insertPS.close();
						} 
						catch (SQLException ignore)	{}
					}
				}
			}
			
			// Tell the Detectability Service about the table update
			try
			{
				// Pass along empty props for cleanup behavior
				DetectabilityService.tableUpdated(scanID, 
						TResHost2targetTable.getTablename(), new Hashtable());
			}
			catch (Exception e)
			{
				logException(myClassname, "updateHost2Target", e, 
						"Failed calling detectabilty service tableUpdated function: "+
						e.getMessage());				
			}
		}
	}
	
	// Looks up the volume group row id by its name within the subsystem; -1 if not found
	private int getVGID(DBConnection conn, int ssID, String vgName)
		throws SQLException
	{
		// Locals
		int vgID = -1;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Matches the volume group by its name in the ID column; only the first matching row is
		// used.
		String sql = "select VGID from "+
			TResSubsystemVolumeGroupTable.getTablename()+
			" where "+"SSID"+" = "+ssID+
			" and "+"ID"+" = ?";

		// In case of exceptions
		try
		{
			// Try...
			ps = conn.getConnection().prepareStatement(sql);
			ps.setString(1, vgName);
			rs = ps.executeQuery();
			
			// If found... return the ID 
			if( rs.next() )
				vgID = rs.getInt(1);
		}
		catch (SQLException e)
		{
			// Log the problem and return -1
			if( DBConstants.useLogging && myLogger.isLogging() && 
					myLogger.isLoggable(IRecordType.TYPE_ERROR_EXC))
					{
						myLogger.exception(IRecordType.TYPE_ERROR_EXC, myClassname,
							"getVGID", e, 
							"Unable to get volume group autoID for volume ID "+
							vgName+" and subsystem autoID "+ssID);
					}
		}
		finally
		{
			if( ps != null )
			{
				try 
				{
					ps.close();
				} 
				catch (SQLException ignore)	{}
			}
		}
		
		// Return the volume group id
		return vgID;
	}
	
	//this copies the values needed for the masking info row
	//from props into tmpProps
	private void processPropertiesForUpdate(DBConnection conn, Hashtable props,Hashtable tmpProps) 
	throws SQLException
	{
		try
		{
			String ssName = (String) MapperUtilities.retrieveKey(
			("NAME").toLowerCase(), getThreadLocalCache()); //$NON-NLS-1$
			
			// the collection id is given in hex
			String collectionIdHex = (String) MapperUtilities.retrieveKey("id", props);
			// The collection id arrives as hex text; a non-hex or null value fails here and
			// surfaces as the wrapping SQLException below.
			int collectionId = Integer.parseInt(collectionIdHex, 16);
			// Pad out the wwpn
			String wwpn = (String) MapperUtilities.retrieveKey(
				HOST_ID, props);
			wwpn = padWWPN(wwpn);
			
			// Build the host id which is part of the composite primary key
			String hostID = getHostIDString(ssName, wwpn, collectionId); 
			
			tmpProps.put(HOST_ID, hostID );
			
			tmpProps.put( HOST_ELEMENT_NAME,props.get(
				HOST_ELEMENT_NAME));
			
			
			//add the subsystem id
			tmpProps.put(
					("SUBSYSTEM_ID").toLowerCase() , 
					MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()) );
			
			
			//lookup the setting data id by the profile name
			String profileName = (String) MapperUtilities.retrieveKey(
					COLLECTION_NAME, props);
			
			// The setting data id is looked up in the thread-local cache under the lower-cased
			// profile name; a null profile throws and aborts the whole preparation.
			Integer sdID = (Integer) this.getThreadLocalCache().get(profileName.toLowerCase());
			//only set the setting data id if the lookup found one
			if(sdID != null)tmpProps.put(
					("SETTING_DATA_ID").toLowerCase(), sdID);
			
			// the padded wwpn is also part of the composite key
			tmpProps.put(
					("CONTOLLER_COP").toLowerCase(),  wwpn.toUpperCase()); //$NON-NLS-1$
			
			tmpProps.put(HOST_CAPTION,  props.get("volgrpid")); //$NON-NLS-1$
		}
		catch(Exception e)
		{
			// Every failure while building the row, including parse and cast errors, is reported
			// as one SQLException with the cause attached.
			SQLException se = new 
				SQLException("Encountered an error preparing Masking Info values for persistance."); //$NON-NLS-1$
			se.initCause(e);
			throw se;
		}
	}
	
	//
	// Public Helpers
	//
	public static String getHostIDString(String ssName, String wwpn,
			int collectionID)
	{
		// Example: ssName "X", wwpn "10000000c9abcdef", collectionID 26 gives
		// "IBMTSDS:X-10000000C9ABCDEF-26"; the wwpn is upper-cased so case differences map to one
		// key.
		return "IBMTSDS:" + ssName + "-" + wwpn.toUpperCase() + "-" + collectionID; //$NON-NLS-1$
	}
	
	public static String padWWPN(String wwpn)
	{
		String result = wwpn;
		
		// Left-pad the wwpn with zeros to 16 digits
		if( wwpn.length() < 16 )
		{
			StringBuilder sb = new StringBuilder();
			for( int i = wwpn.length(); i < 16; i++ )
			{
				sb.append("0");
			}
			// Example: "c9abcdef" (8 chars) gets eight zeros, giving "00000000c9abcdef".
			result = sb.toString() + wwpn;
		}
		
		return result;
	}


}
