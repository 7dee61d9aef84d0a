package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.SQLExceptionHelper;
import com.ibm.tpc.infrastructure.database.sql.SqlDataPath;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

public class CLIDS8K_DataPathDBMapper extends DBAttributeMapper {

	/**
	 * The section name under which this mapper registers for NAPI_DS8K data, with no version
	 * restriction.
	 */
	public static final String section_name = "lsdatapath";
	
	private final String SELECT_IPORT_ID = 
			"select port_id from t_res_port where name = ? FOR READ ONLY";

	private final String SELECT_TPORT_ID = 
			"select port_id from t_res_port where subsystem_id = ? FOR READ ONLY";
	
	public static RegistrationData[] getRegistrationData() {
		String deviceType = "NAPI_DS8K";
		String version = null;
		RegistrationData mR1 = new RegistrationData(section_name,version,deviceType,null);
		return new RegistrationData[] { mR1 };
	}
	
	public CLIDS8K_DataPathDBMapper() {
		mapperVersion = 2;
		
		// Register mapped attributes
		// Initiators and Target values must be values from the T_RES_PORT table...
		ColumnInfo ci = TResDataPathTable.getColumnInfo("INITIATOR_PORT_ID");
		// Initiator port, target port and volume together form the key of a data path row.
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("INITIATOR_PORT_ID".toLowerCase(), new MapperInfo(ci));
		ci = TResDataPathTable.getColumnInfo("TARGET_PORT_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("TARGET_PORT_ID".toLowerCase(), new MapperInfo(ci));
		ci = TResDataPathTable.getColumnInfo("VOLUME_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("VOLUME_ID".toLowerCase(), new MapperInfo(ci));
		m_htAttribToMapperInfo.put("UNKNOWN_HOST_NAME".toLowerCase(), new MapperInfo(TResDataPathTable.getColumnInfo("UNKNOWN_HOST_NAME")));
		
		m_htAttribToMapperInfo.put("ref_masking_info_id".toLowerCase(), new MapperInfo(TResDataPathTable.getColumnInfo("MASKING_INFO_ID")));
		m_htAttribToMapperInfo.put("ref_toplevelsystem_id".toLowerCase(), new MapperInfo(TResDataPathTable.getColumnInfo("SUBSYSTEM_ID")));
		
		m_htAttribToMapperInfo.put("DEVICE_LUN_ID".toLowerCase(), new MapperInfo(TResDataPathTable.getColumnInfo("DEVICE_LUN_ID")));
		
		// Specialized mappings for the update timestamp and the data path ID
		this.addSpecializedMapping(TResDataPathTable.getColumnInfo("UPDATE_TIMESTAMP"), 2);
		this.addSpecializedMapping(TResDataPathTable.getColumnInfo("DATA_PATH_ID"), 3);
	}
	
	/*
	 * Creates data paths from the lsdatapath properties (wwpn or ref_port_id,
	 * volgrpid, ref_toplevelsystem_id) and the cached volume group data
	 * (VOLGROUPID:<id> serials, VOLGROUPLUNS:<id> LUN IDs):
	 * 	wwpn / ref_port_id to port_id in t_res_port.
	 * 	volume serials to svid in t_res_storage_volume.
	 * 	target ports are all ports of the subsystem.
	 * Existing paths are updated, missing ones are inserted.
	 * Batch deadlocks are retried up to 3 times.
	 */
	@Override
	public MultiRowMapperResult persist(DBConnection conn, Hashtable /* <String, Object> */props, String scanID) throws SQLException {
		MultiRowMapperResult mrmr = new MultiRowMapperResult();
		boolean retry = false;
		boolean autoCommitOn = false;
		int retryCount = 0;



		// Auto-commit is turned off so that the update and insert batches are committed together
		// by the commit in the finally block.
		autoCommitOn = conn.getAutoCommit();
		if(autoCommitOn)
			conn.setAutoCommit(false);


		do {
			retry = false;

			try {
				mrmr = this.doPersistance(conn, props, scanID);


			} catch (BatchUpdateException bue) {
				logException(myClassname, "persist", bue, "Encountered an error executing batch SQL.");
				SQLException e = bue.getNextException();

				// Only the chained exceptions are checked for deadlock, and the loop stops at the
				// first deadlock that sets retry. A deadlock found after 3 retries is logged but
				// not rethrown, so persist still returns normally.
				while(e != null && !retry)  {
					logException(myClassname, "persist", e, "Next exception in batch SQL exception chain.");

					if (SQLExceptionHelper.isDeadlock(conn, e)) {							
						// Up to 3 retries, so doPersistance runs at most 4 times in total.
						if (++retryCount <= 3) {
							retry = true;
							// it was a problem with the deadlock
							this.logError(myClassname, "persist", "Exception was due to a deadlock, will reattempt. " +
									" Retry count is now "+retryCount+" out of 3");
						} else {
							this.logError(myClassname, "persist", "Exception was due to a deadlock, but all retries have been attempted so function will now fail out." +
									"  Check to see if any long running processes are locking the database table (t_res_data_path)");
						}
					}

					e = e.getNextException();
				}

				

			} catch (Exception e) {
				logException(myClassname, "persist", e, "Encountered an error trying to persist datapath information.");
			} finally {
				// This runs after every attempt, including before a retry. Once auto-commit is
				// restored, later attempts run in auto-commit mode.
				if(autoCommitOn)
					conn.setAutoCommit(autoCommitOn);
				try {
					// The commit runs even after a failed attempt, so any work done before the
					// failure is committed. Only a commit failure is rethrown to the caller. Other
					// errors are only logged, and an empty or partial result is returned.
					conn.commit();
				} catch (SQLException  e) {
					logException(myClassname, "persist", e, "Encountered an error commiting changes to DB.");
					throw e;
				}
			}	
		} while(retry);
		return mrmr;
	}
	
	private MultiRowMapperResult doPersistance(DBConnection conn, Hashtable /* <String, Object> */props, String scanID) throws Exception {
		String temp;
		MultiRowMapperResult mrmr = new MultiRowMapperResult();
		// prepare the update and insert statements, each of them batched.
		DBPreparedStatement batchUpdatePS = null;
		DBPreparedStatement batchInsertPS = null;

		// we need to update the following: initiator portID, target portID, volume ID,
		// masking info id, device lun id

		String volumeGroupID = (String) props.get("volgrpid".toLowerCase());

		// "-" means the host has no volume group, so nothing is persisted.
		if(volumeGroupID == null || volumeGroupID.compareTo("-") ==0)
			return mrmr;


		try {

			temp = "VOLGROUPID:" + volumeGroupID;
			String volumeNames = (String)getThreadLocalCache().get(temp.toLowerCase());

			// The volume group cache holds a comma-separated list of volume serials. A missing
			// entry or "-" means there are no volumes and nothing to persist.
			if(volumeNames == null || volumeNames.equals("-"))
				return mrmr;

			// get out the initator port name...
			// first try ref_port_id if empty try name
			temp = (String)MapperUtilities.retrieveKey("ref_port_id",props);

			int hostPortID;
			// ref_port_id is used directly when present. Otherwise the WWPN is upper-cased, padded
			// and looked up. If that lookup finds nothing, hostPortID is -1 and the rows are still
			// written with -1.
			if(temp!=null)
				hostPortID = Integer.parseInt(temp);
			else {
				temp =  (String) MapperUtilities.retrieveKey("wwpn", props);
				hostPortID = this.getInitiatorPortID(conn, CLIDS8K_HostConnectToMaskingInfoDBMapper.padWWPN(temp.toUpperCase()));
			}
			// now that we have the initator port id, we need to get the subsystem id, volumes ids and lun ids...
			// from the cacher we will get the volume group cache 
			temp = "VOLGROUPLUNS:" + volumeGroupID;
			Hashtable lunIDs = (Hashtable)getThreadLocalCache().get(temp.toLowerCase());

			// resolve the volume IDs of the subsystem and its target ports
			int ssID = (Integer)MapperUtilities.retrieveKey("ref_toplevelsystem_id",getThreadLocalCache());
			Hashtable<Integer, String> volIDs2LUNIDs = this.getVolumeIDs(conn, volumeNames, ssID,lunIDs);
			Vector<Integer> tPortIDs = this.getTargetPortIDs(conn, ssID);
			if (volIDs2LUNIDs == null || volIDs2LUNIDs.isEmpty() || tPortIDs == null || tPortIDs.isEmpty())
				return mrmr;
			// this data structure is the targetPortID to the volIDToDataPathIDMap
			// that way as we do queries and inserts we will just keep track of the
			// range of values.
			Hashtable<Integer, Hashtable<Integer, Integer>> pairsToUpdate = new Hashtable<Integer, Hashtable<Integer, Integer>>();
			// Throws if MASKING_INFO_ID is absent or not numeric. persist catches this, logs it
			// and returns without writing any paths.
			int maskingInfoID = Integer.valueOf((String)props.get("MASKING_INFO_ID".toLowerCase()));
			
			// first we query for the existing pairs in the table in order to determine what
			// needs to be updated and what paths need to be inserted.
			issueQuery(conn, hostPortID ,tPortIDs, volIDs2LUNIDs, pairsToUpdate);
			// now we've got a map that has all the paths we need to update.
			
			// now we move on to updating.
			batchUpdatePS = conn.prepareStatement(SqlDataPath.getQueryString(SqlDataPath.napiDS8kUpdateSQL));
			// we will need to iterate over all the port ID's
			for(Integer targetPortID : pairsToUpdate.keySet()) {
				Hashtable<Integer, Integer> volIDToDataPathID = pairsToUpdate.get(targetPortID);
				for(Integer volID : volIDToDataPathID.keySet()) {
					batchUpdatePS.setString(1, (String)props.get("HOST_ELEMENT_NAME".toLowerCase()));
					batchUpdatePS.setTimestamp(2, CurrentTime.getTimestamp());
					batchUpdatePS.setInt(3, maskingInfoID);
					String lunID = volIDs2LUNIDs.get(volID);
					// "-" marks a volume with no known LUN. Such volumes and missing LUNs are
					// stored as SQL NULL.
					if(lunID!=null && !lunID.equals("-"))
						batchUpdatePS.setInt(4, Integer.valueOf(lunID));
					else
						batchUpdatePS.setNull(4, java.sql.Types.INTEGER);
					batchUpdatePS.setInt(5, hostPortID);
					batchUpdatePS.setInt(6, targetPortID);
					batchUpdatePS.setInt(7, volID);
					batchUpdatePS.addBatch();
					// record the updated row in the result.
					Integer dataPathID = volIDToDataPathID.get(volID);
					Hashtable<ColumnInfo, Object> ht = new Hashtable<ColumnInfo, Object>();
					ht.put(TResDataPathTable.getColumnInfo("DATA_PATH_ID"), dataPathID);
					mrmr.addUpdatedRow(TResDataPathTable.getTablename(), dataPathID.toString(), ht);
				}
			}

			batchInsertPS = conn.prepareStatement(SqlDataPath.getQueryString(SqlDataPath.mapperInsert));
			// now we iterate over the _specific_ target ports, we then iterate over all the volume IDs
			// and see if they are not in the stored map, then we know we need to insert them.
			for(Integer ssPort : tPortIDs) {
				// we get out the sub-map of volume IDs to volume Data path IDs...
				Hashtable<Integer, Integer> volIDToDataPathID = pairsToUpdate.get(ssPort);
				// now this is the reverse, we get the volume IDs and if they dont map to the data path
				// then we know we need to do an insert...
				for(Integer volID : volIDs2LUNIDs.keySet()) {
					String lunID = volIDs2LUNIDs.get(volID);
					// if its null meaning that there is no data path, or that it is not contained
					// then we know we need to do an insert for it then.
					if(volIDToDataPathID == null || !volIDToDataPathID.keySet().contains(volID)) {
						// A new data path ID is allocated for each inserted row before the batch
						// runs. The same ID is reported in the result.
						int dataPathID = AutoIdentifier.getIdentifier(1,1);
						batchInsertPS.setInt(1, dataPathID);
						batchInsertPS.setNull(2, java.sql.Types.INTEGER);
						if(lunID!=null && ! lunID.equals("-"))
							batchInsertPS.setInt(3, Integer.valueOf(lunID));
						else
							batchInsertPS.setNull(3, java.sql.Types.INTEGER);
						batchInsertPS.setInt(4, hostPortID);
						batchInsertPS.setInt(5, ssPort);
						batchInsertPS.setInt(6, volID);
						batchInsertPS.setString(7, (String)props.get("HOST_ELEMENT_NAME".toLowerCase()));
						batchInsertPS.setTimestamp(8, CurrentTime.getTimestamp());
						batchInsertPS.setInt(9, maskingInfoID);
						batchInsertPS.setInt(10, ssID);
						batchInsertPS.setNull(11, java.sql.Types.SMALLINT);
						batchInsertPS.setNull(12, java.sql.Types.SMALLINT);
						batchInsertPS.addBatch();
						Hashtable<ColumnInfo, Object> ht = new Hashtable<ColumnInfo, Object>();
						ht.put(TResDataPathTable.getColumnInfo("DATA_PATH_ID"), new Integer(dataPathID));
						mrmr.addInsertedRow(TResDataPathTable.getTablename(), Integer.toString(dataPathID),ht);
					}
				}
			}
			// The updates run before the inserts, and both happen only after every row has been
			// added, so a batch failure here reaches persist as a BatchUpdateException.
			batchUpdatePS.executeBatch();
			batchInsertPS.executeBatch();
			// This notifies only after both batches succeed. It is skipped on any early return or
			// exception.
			DetectabilityService.tableUpdated(scanID, TResDataPathTable.getTablename(), new Hashtable<>());
		} finally {
			//Make sure to close statements...
			if(batchUpdatePS!=null)
				batchUpdatePS.close();
			if(batchInsertPS!=null)
				batchInsertPS.close();
		}
		return mrmr;
	}
	
	/**This query will get out all volumeds for a specific initiator & target port set in one query ... 
	 * Just need to generate the in statements.
	 * @param conn
	 * @param hostPortID
	 * @param tPortIDs
	 * @param volIDs2LUNIDs
	 * @param pairsToUpdate filled with target port ID to (volume ID to data path ID)
	 */
	private void issueQuery(DBConnection conn, int hostPortID,
			Vector<Integer> tPortIDs, Hashtable<Integer, String> volIDs2LUNIDs,
			Hashtable<Integer, Hashtable<Integer, Integer>> pairsToUpdate) throws SQLException {
		PreparedStatement queryPS = null;

		try {
			if(tPortIDs == null || tPortIDs.size() <=0 || volIDs2LUNIDs == null || volIDs2LUNIDs.size() <=0)
				return;

			StringBuffer querySQL = new StringBuffer(SqlDataPath.getQueryString(SqlDataPath.napiDS8kQuerySQL));
			querySQL.append(" AND TARGET_PORT_ID in ( ");

			for(Integer tPortID : tPortIDs) {
				querySQL.append(tPortID);
				querySQL.append(",");
			}
			// Drops the trailing comma after the last target port ID and closes the list. Example:
			// "in ( 5,7," becomes "in ( 5,7 ) AND VOLUME_ID in ( ". The early return above
			// guarantees at least one ID, so the removed character is always a comma.
			querySQL.replace(querySQL.length()-1, querySQL.length(), " ) " 
			 + "AND VOLUME_ID in ( " );
			for(Integer volAutoID : volIDs2LUNIDs.keySet()) {
				querySQL.append(volAutoID);
				querySQL.append(",");
			}
			// Same trailing-comma trim for the volume ID list. The IDs are integers concatenated
			// into the SQL, so only the host port is a bind parameter.
			querySQL.replace(querySQL.length()-1, querySQL.length(), " )");

			querySQL.append(" FOR READ ONLY");

			queryPS = conn.getConnection().prepareStatement(querySQL.toString());
			queryPS.setInt(1, hostPortID);

			ResultSet queryResults = queryPS.executeQuery();
			while(queryResults.next()) {
				int dataPathAutoID = queryResults.getInt(1);
				int targetPortID = queryResults.getInt(2);
				int volumeID = queryResults.getInt(3);
				// Rows are grouped by target port, so a path is identified by (target port,
				// volume) for the fixed host port. A repeated pair keeps the data path ID of the
				// last row read.
				Hashtable<Integer, Integer> volIDtoDataPathID = pairsToUpdate.get(targetPortID);
				if(volIDtoDataPathID == null)
					volIDtoDataPathID = new Hashtable<Integer, Integer>();
				volIDtoDataPathID.put(volumeID, dataPathAutoID);
				pairsToUpdate.put(targetPortID, volIDtoDataPathID);
			}

		} catch (SQLException e) {
			logException(myClassname, "issueQuery", e, "Encountered an error trying to query for existing datapath information.");
		} finally {
			if(queryPS!=null)
				try {
					queryPS.close();
				} catch (Exception e) {
					// ignored
				}
		}

	}

	/**
	 * Returns every port of the subsystem as a candidate target port. On a SQL error the list may
	 * be empty or partial, and the caller then skips persisting.
	 */
	private Vector<Integer> getTargetPortIDs(DBConnection conn, 
			int ssID) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Vector<Integer> portVect = new Vector<Integer>();
		try {
			ps = conn.getConnection().prepareStatement(SELECT_TPORT_ID);
			ps.setInt(1, ssID);
			rs = ps.executeQuery();
			while (rs.next()) {
				portVect.add(new Integer(rs.getInt(1)));
			}
		} catch (SQLException sqle) {
			this.logException(myClassname, "getTargetPortIDs", sqle, 
					"Unabled to retrieve PORT_ID values from T_RES_PORT where the SUBSYSTEM_ID value is "
					+ssID);
		} finally {
			if(ps!=null)
				try {
					ps.close();
				} catch (Exception e) {
					//Ignored...
				}
		}
		return portVect;
	}

	/**
	 * Returns the first matching port_id for the padded WWPN, or -1 when there is no match or a
	 * SQL error occurs.
	 */
	private int getInitiatorPortID(DBConnection conn, String wwpn) {
		PreparedStatement ps = null;
		ResultSet rs = null;
		int portID = -1;
		try {
			ps = conn.getConnection().prepareStatement(SELECT_IPORT_ID);
			ps.setString(1, wwpn);
			rs =ps.executeQuery();
			if(rs.next())
				portID = rs.getInt(1);
		} catch (SQLException sqle) {
			this.logException(myClassname, "getInitiatorPortID", sqle, "Error retrieving port_id value from t_res_port for WWN "+wwpn);
		} finally {
			if(ps!=null)
				try {
					ps.close();
				} catch (Exception e) {
					//Ignored
				}
		}
		return portID;
	}
	/**
	 * Maps each volume ID (svid) to its LUN ID string. lunIDs is keyed by the serial as returned
	 * from the database. Several svids may share one serial and so get the same LUN, and serials
	 * without a LUN map to "-". On a SQL error the map may be empty or partial.
	 */
	private Hashtable<Integer, String> getVolumeIDs(DBConnection conn, String volumes, int ssID,Hashtable lunIDs) {
		// one bind parameter per volume serial number
		String[] volSerials = volumes.split(",");
		StringBuffer volString = new StringBuffer();
		for (int i = 0; i < volSerials.length; i++)
			volString.append(i == 0 ? "?" : ", ?");
		// ssID is an int, so concatenating it into the SQL cannot change the statement. The
		// serials are bound as parameters.
		String SELECT_VOL_IDs = "SELECT svid, serial_number FROM t_res_storage_volume WHERE subsystem_id = " + ssID
		+ " AND serial_number in (";
		Hashtable<Integer, String> volIDs2LUNIDs = new Hashtable<Integer, String>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			SELECT_VOL_IDs = SELECT_VOL_IDs + volString + ") FOR READ ONLY";
			ps = conn.getConnection().prepareStatement(SELECT_VOL_IDs);
			for (int i = 0; i < volSerials.length; i++)
				ps.setString(i + 1, CLIDS8K_VolumesToDBMapper.correctVolumeSerialNumber(volSerials[i]));
			rs = ps.executeQuery();
			while(rs.next()) {
				// where is may have multiple svid's that map to one lun ID
				int id = rs.getInt(1);
				String serial = rs.getString(2);
				String lunID = (String)lunIDs.get(serial);
				if(lunID == null)
					lunID = "-";
				volIDs2LUNIDs.put(id, lunID);
			}



		} catch (SQLException sqle) {
			this.logException(myClassname, "getVolumeIDs", sqle, 
					"Encountered an error trying to retrieve the autoIDs associated with the these volume serial numbers: "+volumes);
		} finally {
			if(ps!=null)
				try {
					ps.close();
				} catch (Exception e) {
					//ignored
				}
		}
		return volIDs2LUNIDs;
	}
	
	/**
	 * Builds a quoted, comma-separated list of normalized serials, for example "'A1', 'B2'". Each
	 * entry is wrapped in quotes only, with no escaping.
	 */
	protected static String correctSerialNumbersAndAddQuotesToVolumeList(String volumes) {

		String [] volString = volumes.split(",");
		String [] vols = new String[volString.length];
		StringBuffer returnStr = new StringBuffer();
		for (int i = 0; i < vols.length; i++)
		{
			String volSerial =  CLIDS8K_VolumesToDBMapper.correctVolumeSerialNumber(volString[i]);
			if (i == 0)
				returnStr = new StringBuffer("'"+volSerial+"'");
			else
				returnStr.append(", '"+volSerial+"'");
		}
		return returnStr.toString();
	}
}
