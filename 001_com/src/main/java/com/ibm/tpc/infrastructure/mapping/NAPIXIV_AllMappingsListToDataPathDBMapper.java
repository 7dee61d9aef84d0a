/*
 * Writes rows into t_res_data_path that link one XIV host LUN's volume to each initiator and
 * target port pair, using mapping state that earlier mappers left in the thread-local cache.
 * persist looks up the volume through "volIDMapping", the host's masking-info ids through
 * "XIV_HOST_ID:<id>", each MaskingInfo through "MASK_INFO_ID:<id>", the subsystem under "ssid" and
 * the target ports under "portIDMapping". For each masking info it reads the existing rows so it
 * can reuse their data_path_id. It then runs one SQL MERGE covering all target ports and records
 * each row as inserted or updated in a MultiRowMapperResult. handleCapabilityData separately ties
 * the top-level system to a capability record through a napi2device row.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class is responsible for persisting mappings from XIV host LUNs
 * to storage volumes into the data_path table.  It relies on mapping info
 * placed in the thread local cache by earlier mappers.
 */

public class NAPIXIV_AllMappingsListToDataPathDBMapper extends DBAttributeMapper {

	/**
	 * Section key that getRegistrationData registers, together with device type NAPI_XIV.
	 */
	public static final String section_name = "all_mappings_list";

	public static final String VENDOR = "IBM";

	/**
	 * Read once, when the class loads, from the SMISName_Format setting, with "hid" passed as the
	 * second argument to getValueFromKey.
	 */
	public static String NAMEFORMAT = DBConstants.getValueFromKey("SMISName_Format", "hid");
	
	/**
	 * Key of the host id in pParams; it forms the cache key "XIV_HOST_ID:" plus that id.
	 */
	private static final String ID = "id";
	/**
	 * Key of the LUN id in pParams; persist stores that value as device_lun_id.
	 */
	private static final String LUN_ID = "lun_id";
	/**
	 * Thread-local cache key that holds the subsystem id as a string.
	 */
	private static final String SSID = "ssid";
	
	public static final String CR = "(C) Copyright IBM Corp. 2005, 2008"; 

	/**
	 * Returns a single registration entry for section all_mappings_list and device type NAPI_XIV,
	 * with a null version.
	 */
	public static DBAttributeMapper.RegistrationData[] getRegistrationData() {

		String deviceType = "NAPI_XIV";
		String version = null;

		DBAttributeMapper.RegistrationData nmd = new DBAttributeMapper.RegistrationData(
				section_name, version, deviceType, null);

		return new DBAttributeMapper.RegistrationData[] { nmd };
	}
	
	/**
	 * Makes sure a napi2device row exists for the pair (top-level system id, napi id), then
	 * updates or inserts its capability record. A fresh device is inserted with capabID still -1,
	 * so the else branch below allocates a new id, inserts the capability and points napi2device
	 * at it. Every exception, including a parse failure, is logged as STS1105E and swallowed, so
	 * the caller never sees a failure.
	 */
	private void handleCapabilityData(DBConnection connection, Hashtable props)
	{		
		try { 
			Napi2device napi2dev = new Napi2device();
			// The system id comes from the cache key ref_toplevelsystem_id through toString; a
			// missing or non-numeric value throws and lands in the catch below.
			final int ssID = Integer.parseInt(MapperUtilities.retrieveKey("ref_toplevelsystem_id", getThreadLocalCache()).toString());
			final int napiID = Integer.parseInt((String) props.get("ref_napi_id"));
			int capabID = -1;
	   		napi2dev.setDeviceId(ssID);
	   		napi2dev.setNapiId(napiID);
	   		// The lookup uses the device id and napi id just set; on a hit the stored capability
	   		// id replaces -1.
	   		if (napi2dev.retrieve(connection))
	   			capabID = napi2dev.getCapabilityId();
	   		else
	   		{
				napi2dev.setUpdateTimestamp(CurrentTime.getTimestamp(connection));
    			napi2dev.insert(connection);
	   		}	   		
	   		
	   		final short shortZero = 0;
	   		final short shortOne = 1;
	   		final short shortTwo = 2;
	   		final short morethan4p =3;
			// Fixed capability values. The first argument is capabID, which may still be -1 here
			// and is replaced before an insert; the last argument ties the record to the top-level
			// system.
			final CapabilityData capData = new CapabilityData(capabID, "2008CLI", "Array", "AP,BSP,BSV,CS,DDL,FCTP,HP,I,MM,MCS,PP,S,", shortOne, shortOne, 
					shortOne, 	shortOne, shortZero,  shortZero, shortOne, shortZero, shortOne, 2147483647L, "0", 
					shortZero, morethan4p, shortOne, shortOne, shortZero, shortZero, shortZero, shortOne, shortOne, 
					shortOne, shortZero, shortZero, null,  shortOne,	100, shortZero, shortOne, 100L, 
					2048, shortTwo, shortZero, ssID);

			// Only a positive stored id counts as existing; a retrieved row whose capability id is
			// 0 also takes the insert branch and is re-pointed to a new record.
			if (capabID > 0)
				capData.update(connection);
			else
			{
				capabID = AutoIdentifier.getIdentifier(1, 1);							
				capData.setCapabilityDataId(capabID);
    			capData.insert(connection);
    			napi2dev.setCapabilityId(capabID);
    			napi2dev.setUpdateTimestamp(CurrentTime.getTimestamp(connection));
        		napi2dev.update(connection);
			}
			
			// One commit covers the napi2device and capability writes made above.
			connection.commit();
		}
		catch (java.lang.Exception ex) 
		{
			MessageLog.logMessage("STS1105E");
			ex.printStackTrace(MessageLog.getThreadLog());
		}
	}

	ColumnInfo Id = null;

	/**
	 * Always returns the result object; it is empty when any of the volume, host or masking-info
	 * cache lookups misses. SQL errors from the select or the merge are logged, printed and
	 * rethrown after the finally block closes the statements.
	 */
	public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID) throws SQLException {		
		MultiRowMapperResult mr = new MultiRowMapperResult();
        String methodName = "persist";
        logEntry(getClass().getName(), methodName, new Object[] { pParams,
				pScanID });       
        Hashtable ht = getThreadLocalCache();
        // Maps the device volume id from pParams to the internal volume id string that
        // t_res_data_path uses.
        Hashtable volht = (Hashtable) ht.get("volIDMapping");
        if (volht != null) {
	        // pParams keys are lowercase, so the lookup key is "volume_id".
	        String tpcVolID = (String) volht.get(pParams.get("VOLUME_ID".toLowerCase()));
	        if (tpcVolID != null) {
	        	String hostID = (String) pParams.get(ID);
	            // Vector of masking-info id strings that the host-list mapper stored for this
	            // host.
	            Vector maskInfoIDs = (Vector) ht.get("XIV_HOST_ID:"+hostID);
	            if (maskInfoIDs != null) {
	            	String subsystemID = (String)ht.get(SSID);
	                String lunID = (String) pParams.get(LUN_ID);
	                // Sorted set of target port id strings, shared by every masking info of this
	                // host.
	                TreeSet<String> portIDMapping=(TreeSet) ht.get("portIDMapping");           
	                Vector initPortIDs=new Vector();
			
	                // Autocommit is switched off for the selects and merges, and the finally block
	                // switches it back on only if it was on at the start.
	                boolean autoCommitOn = false;
                	autoCommitOn = pConn.getAutoCommit();
                	if (autoCommitOn)
                		pConn.setAutoCommit(false);
            	       	                
            		// Finds the rows already stored for this volume and subsystem on one initiator
            		// port, so their data_path_id can be reused.
            		String selectExistingStr = "select data_path_id, target_port_id, masking_info_id from t_res_data_path where volume_id = ? and subsystem_id = ? and initiator_port_id = ?";
						
            		StringBuilder mergeStatementStr = new StringBuilder("merge into t_res_data_path t using (values ");
            		// Only the first VALUES row carries CASTs, which fix the column types of the
            		// derived table; later rows use bare markers.
            		String usingValuesClauseFirstTime = "(CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS VARCHAR(256)), CURRENT TIMESTAMP, CAST(? AS INTEGER), CAST(? AS INTEGER), CAST(? AS SMALLINT), CAST(? AS SMALLINT))";
            		// Eleven markers plus CURRENT TIMESTAMP make twelve columns, in the same order
            		// as the names in asClause.
            		String usingValuesClause = "(?, ?, ?, ?, ?, ?, ?, CURRENT TIMESTAMP, ?, ?, ?, ?)";
            		
            		StringBuilder usingValuesSegment = new StringBuilder();
            		
            		String asClause = "as s (dataPathID, hostLunID, deviceLunID, initiatorPortID, targetPortID, volumeID, unknownHostName, updateTimeStamp, maskingInfoID, subsystemID, offline, vpath) ";
					// A row counts as existing when initiator port, target port and volume all
					// match; on a match data_path_id and host_lun_id are left as stored.
					String onClause = "on t.initiator_port_id = s.initiatorPortID and t.target_port_id = s.targetPortID and t.volume_id = s.volumeID ";
				 	StringBuilder whenMatchedClause = new StringBuilder("when matched then update set t.device_lun_id = s.deviceLunID, t.unknown_host_name = s.unknownHostName, ");
				 	whenMatchedClause.append("t.update_timestamp = s.updateTimeStamp, t.masking_info_id = s.maskingInfoID, t.subsystem_id = s.subsystemID, ");
					whenMatchedClause.append("t.offline = s.offline, t.vpath = s.vpath ");
					StringBuilder whenNotMatchedClause = new StringBuilder("when not matched then insert (data_path_id, host_lun_id, device_lun_id, initiator_port_id, target_port_id, volume_id, unknown_host_name, ");
					whenNotMatchedClause.append("update_timestamp, masking_info_id, subsystem_id, offline, vpath) ");
					whenNotMatchedClause.append("values (s.dataPathID, s.hostLunID, s.deviceLunID, s.initiatorPortID, ");
					whenNotMatchedClause.append("s.targetPortID, s.volumeID, s.unknownHostName, s.updateTimeStamp, ");
					whenNotMatchedClause.append("s.maskingInfoID, s.subsystemID, s.offline, s.vpath)");

					ArrayList<DataPathInfo> dpiList = new ArrayList<DataPathInfo>();
	                
	                // Maps "maskingInfoID:targetPortID" to data_path_id. It is not cleared between
	                // masking infos, so entries build up across the loop.
	                HashMap<String, Integer> existingMappings = new HashMap<String, Integer>();
	                
	                DataPathInfo dpi = null;
	                
	                boolean haveOneValidMapping = false;
	               	DBPreparedStatement selectPS = null;
	            	DBPreparedStatement ps = null;
	                DBResultSet rs = null;
	                
	                //This code is based on the assumption that there will only be one list of masking info IDs
	                //for each host_id in the Hashtable
	                try {
		                // Each masking info gets its own dpiList, VALUES segment and merge
		                // statement.
		                for (int maskCounter = 0; maskCounter < maskInfoIDs.size(); maskCounter++) {
		                	dpiList = new ArrayList<DataPathInfo>();
		                	usingValuesSegment = new StringBuilder();
		                	String tempMaskInfoID = (String) maskInfoIDs.elementAt(maskCounter);
		                	
		                	NAPIXIV_HostListToMaskingInfoDBMapper.MaskingInfo tempMaskingInfo = (NAPIXIV_HostListToMaskingInfoDBMapper.MaskingInfo) ht.get("MASK_INFO_ID:"+tempMaskInfoID);
		                	
		                	// A masking-info id with no cached MaskingInfo produces no rows.
		                	if (tempMaskingInfo != null) {
		                		initPortIDs.add(tempMaskingInfo.initPortID);
		                		
		                		logInfo(getClass().getName(), methodName, "Got masking info for maskInfoID "+ tempMaskInfoID+": Host is: " + tempMaskingInfo.hostName+"  Port is: "+tempMaskingInfo.initPortID+"  Subsystem is: "+tempMaskingInfo.subsystemID);

		                		selectPS = pConn.prepareStatement(selectExistingStr.toString());
		                		selectPS.setInt(1, Integer.valueOf(tpcVolID));
		                		selectPS.setInt(2, Integer.valueOf(subsystemID));
		                		selectPS.setInt(3, Integer.valueOf(tempMaskingInfo.initPortID));
		                		try {
		                			rs = selectPS.executeQuery();
		                		}
		                		catch (SQLException sqle) {
		                			logException(myClassname, "persist", sqle, "Encountered an error selecting existing datapath mappings from the DB.");
		                			printSQLException(sqle);
		                			throw (sqle);
		                		}
		                		// Collects every stored row for the port, keyed the same way as
		                		// the lookup below.
		                		Integer existingDatapathID = 0;
		                		Integer existingTargetPortID = 0;
		                		Integer maskingInfoID = 0;
		                		while (rs.next()) {
		                			existingDatapathID = rs.getInt(1);
		                			existingTargetPortID = rs.getInt(2);
		                			maskingInfoID = rs.getInt(3);
		                			String mappingKey = makeMappingKey(maskingInfoID.toString(), existingTargetPortID.toString());
		                			existingMappings.put(mappingKey, existingDatapathID);
		                		}
		                		rs.close();
		                		rs = null;
		                		selectPS.close();
		                		selectPS = null;
		                		String targetPort = null;
		                		Iterator portIDIter = portIDMapping.iterator();
		                		// Reset for each masking info, so the CAST row opens each new
		                		// VALUES list.
		                		haveOneValidMapping = false;
		                		while (portIDIter.hasNext()) {	
		                			targetPort = (String) portIDIter.next();
		                			if (targetPort != null) {
		                				if (haveOneValidMapping == false) {
		                					usingValuesSegment.append(usingValuesClauseFirstTime);
		                					haveOneValidMapping = true;
		                				}
		                				else{
		                					usingValuesSegment.append(usingValuesClause);
		                				}
		                				haveOneValidMapping = true;
		                				// For example, masking info "17" and port "42" give
		                				// "17:42". A hit reuses the stored id and reports the row
		                				// as updated; a miss allocates a fresh id and reports it
		                				// as inserted.
		                				String uniqueMappingKey = makeMappingKey(tempMaskInfoID, targetPort);
		                				Integer dataPathID = existingMappings.get(uniqueMappingKey);
		                				boolean isNewMapping = false;
		                				if (dataPathID == null) {                		            	
		                					dataPathID = AutoIdentifier.getIdentifier(1, 1);
		                					isNewMapping = true;
		                				}
		                				// Host LUN id, offline and vpath are 0. The timestamp is
		                				// null here because the SQL supplies CURRENT TIMESTAMP.
		                				dpi = new DataPathInfo(dataPathID, 0, Integer.valueOf(lunID), Integer.valueOf(tempMaskingInfo.initPortID), Integer.valueOf(targetPort), 
		                						Integer.valueOf(tpcVolID), tempMaskingInfo.hostName, null, Integer.valueOf(tempMaskInfoID), Integer.valueOf(subsystemID), (short) 0, (short) 0);
		            					dpi.setAllColsAndValues();
		                				if (isNewMapping)	                		        		
		                		            mr.addInsertedRow(TResDataPathTable.getTablename(), dataPathID.toString(), dpi.getAllColsAndValues());
		                				else
		                					mr.addUpdatedRow(TResDataPathTable.getTablename(), dataPathID.toString(), dpi.getAllColsAndValues());
		                				
		                				dpiList.add(dpi);	
		                				// A comma goes between rows but not after the last one.
		                				if (portIDIter.hasNext()) {
		                					usingValuesSegment.append(", ");
		                				}
		                			}
		                		}
		                		//execute the merge once for each maskInfoID (a.k.a. each init_port_id)
		                		if (haveOneValidMapping == true){
		                			// Copies the prefix so that mergeStatementStr stays unchanged
		                			// for the next masking info.
		                			StringBuilder mergeStatementStrForOneInitPort = new StringBuilder(mergeStatementStr); 
		                			usingValuesSegment.append(") ");
		                			mergeStatementStrForOneInitPort.append(usingValuesSegment);
		                			mergeStatementStrForOneInitPort.append(asClause);
		                			mergeStatementStrForOneInitPort.append(onClause);
		                			mergeStatementStrForOneInitPort.append(whenMatchedClause);
		                			mergeStatementStrForOneInitPort.append(whenNotMatchedClause);
		                			ps = pConn.prepareStatement(mergeStatementStrForOneInitPort.toString());
		                			// Binds eleven markers per DataPathInfo and skips the
		                			// timestamp column. For example, three target ports give 33
		                			// markers, and the second row starts at marker 12.
		                			int column = 0;
		                			Iterator<DataPathInfo> dpiListIter = dpiList.iterator();
		                			while (dpiListIter.hasNext()) {
		                				DataPathInfo dataPathItem = dpiListIter.next();
		                				column++;
		                				ps.setInt(column, dataPathItem.m_DataPathId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_HostLunId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_DeviceLunId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_InitiatorPortId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_TargetPortId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_VolumeId);
		                				column++;
		                				ps.setString(column, dataPathItem.m_UnknownHostName);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_MaskingInfoId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_SubsystemId);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_Offline);
		                				column++;
		                				ps.setInt(column, dataPathItem.m_Vpath);
		                			}
		                			try {
		                				ps.executeUpdate();
		                			}
		                			catch (SQLException sqle) {
		                				logException(myClassname, "persist", sqle, "Encountered an error persisting to the DB.");
		                				printSQLException(sqle);
		                				throw (sqle);
		                			}
		                			if (ps != null){
		                				ps.close();
		                				ps = null;
		                			}
		                		}
		                	}
		                }
		            		                
	                }
	                finally {
	                	// Restores the caller's autocommit mode; this method itself calls no
	                	// commit.
	                	if (autoCommitOn)
		                	pConn.setAutoCommit(autoCommitOn);
		                if (rs != null){
		                	rs.close();
		                }
		                if (ps != null){
		                	ps.close();
		                }
		                if (selectPS != null){
		                	selectPS.close();
		                }
	                }
	            }
	        }
        }
        return mr;
    }
	
	/**
	 * Builds the lookup key as masking info id, a colon, then target port id; both select results
	 * and new mappings use this form.
	 */
	String makeMappingKey(String maskingInfoID, String targetPortID) {
		return maskingInfoID + ":" + targetPortID;
	}
	
	/**
	 * Follows the SQLException chain through getNextException and prints each error code and
	 * message to standard error.
	 */
	void printSQLException(SQLException e) {		
		SQLException currentException = e;
		while (currentException != null) { 
			System.err.println(" Error: " + currentException.getErrorCode() + " Message: " + currentException.getMessage());
			currentException = currentException.getNextException();
		}
	}
}
