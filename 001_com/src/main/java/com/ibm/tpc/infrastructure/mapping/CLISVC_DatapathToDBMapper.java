/*
 * Writes the data paths of one host-to-volume record for a storage subsystem into T_RES_DATA_PATH.
 * persist reads the subsystem id from the thread-local cache. It then resolves the volume's SVID,
 * the host's initiator ports with their masking info, and the subsystem's detectable target ports.
 * issueQuery finds which initiator/target pairs already have a row for that volume. Those pairs
 * are batched as updates, every other pair is batched as an insert with a new identifier, and each
 * row is also recorded in the returned MultiRowMapperResult. Both batches run on one connection
 * with auto-commit off.
 */
package com.ibm.tpc.infrastructure.mapping;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.DataPath;
import com.ibm.tpc.infrastructure.database.sql.SqlDataPath;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoTable;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Attribute mapper for the section named by section_name; the base class receives its column
 * mappings through m_htAttribToMapperInfo and addSpecializedMapping.
 */
public class CLISVC_DatapathToDBMapper extends DBAttributeMapper {
	
	/**
	 * Section key this mapper registers for in getRegistrationData.
	 */
	public static final String section_name="datapath";

	/**
	 * Returns exactly one registration entry for section_name, with a null version and a null last
	 * argument.
	 */
	public static DBAttributeMapper.RegistrationData[] getRegistrationData() {
		String version = null;
		RegistrationData registrationData = new RegistrationData(section_name,
				version, "NAPI_SVC",
				null);
		return (new DBAttributeMapper.RegistrationData[] { registrationData });
	}
	
	/**
	 * Builds the attribute-to-column map with lowercased keys. INITIATOR_PORT_ID, TARGET_PORT_ID
	 * and VOLUME_ID are each flagged as primary-key columns. DATA_PATH_ID and UPDATE_TIMESTAMP get
	 * specialized mappings instead of plain MapperInfo entries.
	 */
	public CLISVC_DatapathToDBMapper() {
		mapperVersion = 2;
		ColumnInfo ci = TResDataPathTable.getColumnInfo("INITIATOR_PORT_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("INITIATOR_PORT_ID".toLowerCase(),
				new MapperInfo(ci));
		ci = TResDataPathTable.getColumnInfo("TARGET_PORT_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("TARGET_PORT_ID".toLowerCase(), new MapperInfo(ci));
		ci = TResDataPathTable.getColumnInfo("VOLUME_ID");
		ci.setIsPrimaryKey();
		m_htAttribToMapperInfo.put("VOLUME_ID".toLowerCase(), new MapperInfo(ci));
		// Unlike the other entries, whose key is the column name itself, the input attribute
		// scsi_id is stored in the DEVICE_LUN_ID column.
		m_htAttribToMapperInfo.put("scsi_id".toLowerCase(), new MapperInfo(
				TResDataPathTable.getColumnInfo("DEVICE_LUN_ID")));
		m_htAttribToMapperInfo.put("UNKNOWN_HOST_NAME".toLowerCase(),
				new MapperInfo(TResDataPathTable.getColumnInfo("UNKNOWN_HOST_NAME")));
		m_htAttribToMapperInfo.put("MASKING_INFO_ID".toLowerCase(),
				new MapperInfo(
						TResDataPathTable.getColumnInfo("MASKING_INFO_ID")));
		// for reference to the toplevel system:
		m_htAttribToMapperInfo.put("SUBSYSTEM_ID".toLowerCase(),
				new MapperInfo(
						TResDataPathTable.getColumnInfo("SUBSYSTEM_ID")));
		// Add Specialized mappings here
		addSpecializedMapping(
				TResDataPathTable.getColumnInfo("DATA_PATH_ID"),
				3);
		addSpecializedMapping(
				TResDataPathTable.getColumnInfo("UPDATE_TIMESTAMP"),
				2);
		
	}
	
	/**
	 * Finds a host's initiator ports by matching masking rows on host_element_name and subsystem,
	 * then joining each masking row to the port whose name equals its contoller_cop value. Each
	 * result row gives port id, masking info id and host element name.
	 */
	public static final String SELECT_MASK_PORT_ID = "select port_id, masking_info_id, host_element_name  from   t_res_port port, \tt_res_masking_info mask  where  mask.host_element_name =? \tand  mask.subsystem_id= ? and port.name=mask.contoller_cop";
	
	/**
	 * Same join as SELECT_MASK_PORT_ID, but the host is matched on host_caption instead of
	 * host_element_name; persist uses it when the record carries a wwpn.
	 */
	public static final String SELECT_MASK_FOR_PORT_ID = "select port_id, masking_info_id, host_element_name  from   t_res_port port, \tt_res_masking_info mask  where  mask.host_caption = ? \tand  mask.subsystem_id = ? and port.name=mask.contoller_cop";


	/**
	 * Query the VolumeTable to get the volume's SVID. 
	 */
	public static final String SELECT_VOLUMEID = " select svid from t_res_storage_volume where volume_id = ? and  subsystem_id = ? and name = ? ";

	/**
	 * Query the PortTable to get all the target ports
	 */
	public static final String SELECT_TARGETPORTIDS = "select port_id from t_res_port where detectable = 1  and subsystem_id = ?";

	/**
	 * Method issueQuery
	 * 
	 * @param pConn - DB connection
	 * @param initiatorPorts - a list of DataPaths with initiator ports, data path and masking info
	 * @param targetPortIDs - list of target ID returned from query.
	 * @param pairsToUpdate - initiator and target pairings to update with dataPath and 
	 *              masking info.
	 * @param volumeId - SVID of volume from volume table
	 * @throws SQLException
	 */
	private void issueQuery(DBConnection pConn, ArrayList<DataPath> initiatorPorts, ArrayList<Integer> targetPortIDs, HashMap<Integer, HashMap<Integer,Integer[]>> pairsToUpdate, int volumeId) throws SQLException {
		PreparedStatement statement = null;
		String methodName = "issueQuery";
		logEntry(myClassname, methodName, 
				new Object[] {pConn, initiatorPorts, targetPortIDs, pairsToUpdate, volumeId});
		try {	
			// Builds one SELECT with the ids written inline as comma-separated IN lists. For
			// example, ports 11 and 12 with target 21 and volume 7 give "INITIATOR_PORT_ID in
			// (11,12) AND TARGET_PORT_ID in (21) AND VOLUME_ID = 7". Both lists must be non-empty,
			// which persist checks before calling.
			StringBuilder sb = new StringBuilder();
			sb.append("select INITIATOR_PORT_ID, DATA_PATH_ID, TARGET_PORT_ID, VOLUME_ID, MASKING_INFO_ID from T_RES_DATA_PATH where INITIATOR_PORT_ID in (");
			for (int i = 0; i < initiatorPorts.size(); i++) {
				DataPath dp = initiatorPorts.get(i);
				// The comma goes before every id except the first.
				if (i != 0) {
					sb.append(",");
				}
				sb.append(dp.getInitiatorPortId());
			}
			sb.append(") AND TARGET_PORT_ID in (");
			for (int i = 0; i < targetPortIDs.size(); i++) {
				Integer tPortID = targetPortIDs.get(i);
				if (i != 0) {
					sb.append(",");
				}
				sb.append(tPortID);
			}
			sb.append(") AND VOLUME_ID = ").append(volumeId);

			String sqlString = sb.toString();
			logInfo(myClassname, methodName,
					"Executed query: " + sqlString);
			// The statement has no bound parameters because every value is already in the string;
			// the finally block closes it.
			statement = pConn.getConnection().prepareStatement(sqlString);
			ResultSet queryResults = statement.executeQuery();

			// Each existing row becomes pairsToUpdate[initiator][target] = {dataPathId,
			// maskingInfoId}; a later row for the same pair overwrites an earlier one.
			while (queryResults.next()) {
				int initiatorPortAutoID = queryResults.getInt(1);
				int dataPathAutoID = queryResults.getInt(2);
				int targetPortID = queryResults.getInt(3);

				queryResults.getInt(4);
				int maskingInfoID = queryResults.getInt(5);
				// prefer the masking info of the known initiator port
				for (int i = 0; i < initiatorPorts.size(); i++) {
					DataPath dp = initiatorPorts.get(i);
					// A port whose masking info id is Integer.MIN_VALUE is passed over, so the
					// row's stored value is kept; otherwise the first matching port's value wins.
					if (initiatorPortAutoID == dp.getInitiatorPortId()
							&& dp.getMaskingInfoId() != Integer.MIN_VALUE) {
						maskingInfoID = dp.getMaskingInfoId();
						break;
					}
				}

				HashMap<Integer, Integer[]> initiatorPairsToUpdate = pairsToUpdate
						.get(initiatorPortAutoID);
				// Creates the inner map the first time an initiator appears, so persist can look
				// up pairs by initiator and then by target.
				if (initiatorPairsToUpdate == null) {
					initiatorPairsToUpdate = new HashMap<Integer, Integer[]>();
					pairsToUpdate.put(initiatorPortAutoID,
							initiatorPairsToUpdate);
				}
				initiatorPairsToUpdate.put(targetPortID, new Integer[] {
						dataPathAutoID, maskingInfoID });
			}
			sqlString = null;
			sb = null;
		} catch (SQLException e) {
			logException(myClassname, "issueQuery", e,
					"Encountered an error trying to query for existing datapath information.");
			throw e;
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

    /**
     * Handles one input record. An exception in the main block is logged and yields an empty
     * MultiRowMapperResult instead of propagating. The method rolls back only when it had switched
     * auto-commit off itself.
     */
    @Override
    public MapperResult persist(DBConnection pConn, Hashtable pParams, String pScanID)
            throws SQLException {
        logEntry(myClassname, "persist(DBConnection pConn, Hashtable pParams, String pScanID)", new Object[] {pConn, pParams, pScanID});
        boolean autoCommitOn = false;
        //With Batch Update preparedStatement  will be the keeper of all Batches combined to one.
        PreparedStatement batchUpdatePS = null;
        PreparedStatement batchInsertPS = null;
        
        MultiRowMapperResult multiRowMapperResult = new MultiRowMapperResult();
        try {
            // The flag records whether auto-commit must be restored later. When auto-commit was
            // already off, no rollback happens here and the transaction stays with the caller.
            autoCommitOn = pConn.getAutoCommit();
            if (autoCommitOn) {
                pConn.setAutoCommit(false);
            }

            //get subsystem id for reference to the toplevel system
            int subsystemId = this.getSubsystemId();

            String vdiskId = (String) pParams.get("vdisk_id");
            String vdiskUID = (String) pParams.get("vdisk_uid");
            String hostName = (String) pParams.get("name");
            ArrayList<DataPath> initiatorPorts = null;
            
            
            //Fall back to the alternative key names when vdisk_id is absent.
            if(vdiskId == null) {
            	// In this fallback the host name comes from host_name instead of name; vdisk_uid
            	// is still read from vdisk_uid.
            	vdiskId = (String) pParams.get("id");
            	hostName = (String) pParams.get("host_name");
            }
           
            // Only the presence of wwpn matters here: it switches the initiator lookup from
            // matching host_element_name to matching host_caption.
            String initiatorPortWWPN = (String) pParams.get("wwpn");
            if(initiatorPortWWPN==null) {
            	initiatorPorts = getInitiatorPorts(pConn, hostName, subsystemId);
            }
            else {
            	initiatorPorts = getMaskingInfoForPort(pConn, hostName, subsystemId);
            }
            // getSVID returns -1 when no volume matches; then nothing is written, but
            // DetectabilityService is still notified.
            int svid = getSVID(pConn, subsystemId, vdiskId, vdiskUID);
            //Only continue if the volume was found
            if (svid != -1) {
                ArrayList<Integer> targetPortIds = getTargetPortIDs(pConn, subsystemId);

                // With no initiator ports or no target ports there is nothing to pair, so no rows
                // are written; this also keeps issueQuery's IN lists non-empty.
                if (initiatorPorts != null && !initiatorPorts.isEmpty()
                        && targetPortIds != null && !targetPortIds.isEmpty()) {
                    // first query for existing records
                    HashMap<Integer, HashMap<Integer, Integer[]>> pairsToUpdate = new HashMap<Integer, HashMap<Integer, Integer[]>>();
                    // issueQuery fills pairsToUpdate in place. It drives both the update loop and
                    // the skip test in the insert loop.
                    issueQuery(pConn, initiatorPorts, targetPortIds, pairsToUpdate, svid);

                    String lunID;
                    // Work with Batches 
                    batchUpdatePS = pConn.getConnection().prepareStatement(SqlDataPath.getQueryString(SqlDataPath.napiDS8kUpdateSQL));

                    // The same scsi_id string supplies the LUN for every updated and inserted row
                    // of this record.
                    lunID = (String) pParams.get("scsi_id");

                    DataPathInfo dpi = null;
                    for (Integer initiatorPortID : pairsToUpdate.keySet()) {
                        HashMap<Integer,Integer[]> targetPortWithPairToUpdate = pairsToUpdate.get(initiatorPortID);

                        for (Integer targetPortID : targetPortWithPairToUpdate.keySet()) {
                            Integer[] result = targetPortWithPairToUpdate.get(targetPortID);
                            Integer dataPathAutoID = result[0];
                            Integer maskingInfoID = result[1];

                            //Use the prepared statement for : UPDATE
                            batchUpdatePS.setString(1, hostName);
                            batchUpdatePS.setTimestamp(2, CurrentTime.getTimestamp());
                            batchUpdatePS.setInt(3, maskingInfoID);
                            // The LUN is bound only when it is one or more digits; otherwise the
                            // column is set to NULL. The DataPathInfo below follows the same rule.
                            if(lunID != null && Pattern.matches("^\\d+$", lunID))
                                batchUpdatePS.setInt(4, Integer.valueOf(lunID));
                            else
                                batchUpdatePS.setNull(4,Types.INTEGER);
                            // Parameters 5 to 7 carry the pair from pairsToUpdate and the volume's
                            // SVID.
                            batchUpdatePS.setInt(5, initiatorPortID);
                            batchUpdatePS.setInt(6, targetPortID);
                            batchUpdatePS.setInt(7, svid);
                            batchUpdatePS.addBatch();
                            // Records the updated row under its existing DATA_PATH_ID, so the
                            // result carries the same key values and masking info id the batch
                            // writes.
                            dpi = new DataPathInfo(dataPathAutoID, 0,
                                    (lunID != null && Pattern.matches("^\\d+$", lunID)) ? Integer.valueOf(lunID) : null,
                                    initiatorPortID, targetPortID, svid, hostName,
                                    null, maskingInfoID, subsystemId,
                                    (short) 0,
                                    (short) 0);
                            dpi.setAllColsAndValues();
                            multiRowMapperResult.addUpdatedRow(TResDataPathTable
                                    .getTablename(), dataPathAutoID.toString(), dpi
                                    .getAllColsAndValues());
                        }
                    }

                    // Inserts cover every initiator/target combination that issueQuery did not
                    // find. For example, 2 initiators, 3 targets and 1 existing pair give 5
                    // inserts.
                    batchInsertPS = pConn.getConnection().prepareStatement(SqlDataPath.getQueryString(SqlDataPath.mapperInsert));

                    for (DataPath initiatorPort : initiatorPorts) {

                        // This is null when the initiator has no existing row for the volume, in
                        // which case every target is inserted.
                        HashMap<Integer,Integer[]> targetPortWithPairUpdated = pairsToUpdate.get(initiatorPort.getInitiatorPortId());

                        for(Integer targetPortId : targetPortIds) {

                            if(targetPortWithPairUpdated!=null && targetPortWithPairUpdated.containsKey(targetPortId))
                                continue;

                            // Each new row gets its DATA_PATH_ID from AutoIdentifier before the
                            // batch runs, so the id can already be reported in the result.
                            int dataPathAutoID = AutoIdentifier.getIdentifier(1, 1);
                            batchInsertPS.setInt(1, dataPathAutoID); //data_path_id
                            batchInsertPS.setNull(2, java.sql.Types.INTEGER);
                            if(lunID != null && Pattern.matches("^\\d+$", lunID))		
                                batchInsertPS.setInt(3, Integer.valueOf(lunID));
                            else
                                batchInsertPS.setNull(3,Types.INTEGER);
                            batchInsertPS.setInt(4, initiatorPort.getInitiatorPortId());
                            batchInsertPS.setInt(5, targetPortId);
                            batchInsertPS.setInt(6, svid);
                            batchInsertPS.setString(7, hostName);
                            batchInsertPS.setTimestamp(8, CurrentTime.getTimestamp());
                            // Unlike the update path, inserts take the masking info id straight
                            // from the looked-up initiator port.
                            batchInsertPS.setInt(9, initiatorPort.getMaskingInfoId());
                            batchInsertPS.setInt(10, subsystemId);
                            batchInsertPS.setInt(11, 0);
                            batchInsertPS.setNull(12, java.sql.Types.SMALLINT);
                            batchInsertPS.addBatch();
                            dpi = new DataPathInfo(dataPathAutoID, 0,
                                    (lunID != null && Pattern.matches("^\\d+$", lunID)) ? Integer.valueOf(lunID) : null,
                                    initiatorPort.getInitiatorPortId(), targetPortId,
                                    svid, hostName, null, initiatorPort.getMaskingInfoId(), subsystemId,
                                    (short) 0, 
                                    (short) 0);
                            dpi.setAllColsAndValues();
                            multiRowMapperResult.addInsertedRow(TResDataPathTable
                                    .getTablename(), String.valueOf(dataPathAutoID), dpi
                                    .getAllColsAndValues());
                        }

                    }
                    // Updates run before inserts. The result already lists every row, so a failure
                    // here is caught below and the result is replaced with an empty one.
                    batchUpdatePS.executeBatch();
                    batchInsertPS.executeBatch();

                    //for the TopLevelSystemMapper reference:
                    multiRowMapperResult.addKeyReference("ref_toplevelsystem_id", 
                            TResMaskingInfoTable.getColumnInfo("SUBSYSTEM_ID"));

                    //reference to the masking info:
                    multiRowMapperResult.addKeyReference("ref_masking_info_id", 
                            TResMaskingInfoTable.getColumnInfo("MASKING_INFO_ID"));
                }
            }

        }catch(BatchUpdateException bue) {
			// A batch failure discards the rows gathered so far. It then walks the
			// getNextException chain, because JDBC drivers can attach further exceptions for the
			// failed statements.
			multiRowMapperResult= new MultiRowMapperResult();
			if (autoCommitOn) {
				rollbackQuietly(pConn);
			}
			logException(myClassname,
					"persist(DBConnection pConn, Hashtable pParams, String pScanID)",
					bue,
					"Encountered an error executing batch SQL.");
			SQLException se = bue;
			// The walk starts with the batch exception itself, so the chain's head is logged a
			// second time.
			while (se != null) {
				logException(myClassname,
						"persist(DBConnection pConn, Hashtable pParams, String pScanID)",
						se,
						"Encountered an error executing batch SQL. Nested exception.");
				se = se.getNextException();
			}
		}catch (Exception e) {
        	multiRowMapperResult = new MultiRowMapperResult();
        	if (autoCommitOn) {
        		rollbackQuietly(pConn);
        	}
        	logException(myClassname,
            "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
            e,
            "Encountered an error trying to persist datapath information.");
        } finally {
            // Re-enables auto-commit only if this method turned it off.
            if (autoCommitOn) {
            	pConn.setAutoCommit(autoCommitOn);
            }
            //Closing for all Batch 
            if(batchUpdatePS!=null) batchUpdatePS.close();
            if(batchInsertPS!=null) batchInsertPS.close();
        }
        
        try {
            // Tells DetectabilityService that the data path table changed, passing an empty
            // parameter table; a failure here is only logged and leaves the returned result
            // unchanged.
            DetectabilityService.tableUpdated(pScanID, TResDataPathTable.getTablename(), new Hashtable());            
        } catch (Exception e) {
            logException(myClassname,
                    "persist(DBConnection pConn, Hashtable pParams, String pScanID)",
                    e,
                    "Encountered an error after persist datapath information on Detectability Service");
        }

        logExit(myClassname,
                "persist(DBConnection pConn, Hashtable pParams, String pScanID)", multiRowMapperResult);
        return multiRowMapperResult;
    }
	
    /**
     * Rolls back the underlying JDBC connection and logs any failure instead of throwing, so
     * persist's own error handling continues.
     */
    private void rollbackQuietly(DBConnection pConn) {
        try {
            pConn.getConnection().rollback();
        } catch (SQLException e) {
            logException(myClassname, "rollbackQuietly", e,
                    "Encountered an error rolling back datapath information.");
        }
    }

    /**
     * Reads ref_toplevelsystem_id from the thread-local cache, passes it through
     * MapperUtilities.checkKey and parses it as an int. A non-numeric value makes new Integer
     * throw NumberFormatException, which persist handles as a general failure.
     */
    private int getSubsystemId() {        

        // get subsystem id for reference to the toplevel system
        String subsystemId = MapperUtilities
                .checkKey((String) getThreadLocalCache().get(
                        "ref_toplevelsystem_id"), "ref_toplevelsystem_id");
        
        return (new Integer(subsystemId)).intValue();
        
    }

    /**
     * Looks up the volume by vdisk id, subsystem and UID, with the UID compared against the name
     * column. If several rows match, the last one read wins; -1 means none matched.
     */
    @SuppressWarnings("resource")
	private int getSVID(DBConnection pConn, int subsystemId, String vdiskId, String vdiskUID)  throws SQLException
    {
        String methodName = "getSVID(DBConnection conn, int subsystemId, String vdiskId)";
        logEntry(myClassname, methodName, new Object[] { pConn, subsystemId, vdiskId});
        DBPreparedStatement ps = null;
        DBResultSet rs = null;
        int svID = -1;
        try {
            ps = pConn.prepareStatement(SELECT_VOLUMEID);
            ps.setString(1, vdiskId);
            ps.setInt(2, subsystemId);
            ps.setString(3, vdiskUID);
            rs = ps.executeQuery();
            while(rs.next())
            {
                svID = rs.getInt(1);
            }
        } finally {
            if (rs != null) {
                try {
                    rs.close();
                } catch (Exception ignore) {
                    ; // ignore
                }
            }
            
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception ignore) {
                    ; // ignore
                }
            }
        }
        
        logExit(myClassname, methodName, svID);
        return svID;
    }

    /**
     * Runs SELECT_MASK_PORT_ID for the host name and returns one DataPath per joined row, holding
     * port id, masking info id and host element name. A port joined to several masking rows
     * appears once per row; an empty list means no match.
     */
    @SuppressWarnings("resource")
	private ArrayList<DataPath> getInitiatorPorts(DBConnection pConn, String hostName, int subsystemId) throws SQLException    {
        
        String methodName = "getInitiatorPorts(DBConnection conn, String hostName, int subsystemId)";
        logEntry(myClassname, methodName, new Object[] { pConn, hostName, subsystemId});
        DBPreparedStatement ps = null;
        DBResultSet rs = null;
        ArrayList<DataPath> list = new ArrayList<DataPath>();
        try {
            ps = pConn.prepareStatement(SELECT_MASK_PORT_ID);
            ps.setString(1, hostName);
            ps.setInt(2, subsystemId);
            rs = ps.executeQuery();
            while(rs.next())
            {  
            	DataPath dp = new DataPath();
            	dp.setInitiatorPortId(rs.getInt(1));
            	dp.setMaskingInfoId(rs.getInt(2));
            	dp.setUnknownHostName(rs.getString(3));
                list.add(dp);
            }
        }
        finally
        {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
        }      

        logExit(myClassname, methodName, list);
        return list;
    }
    
    /**
     * Works like getInitiatorPorts but uses SELECT_MASK_FOR_PORT_ID, so the host name is matched
     * against host_caption.
     */
    @SuppressWarnings("resource")
	private ArrayList<DataPath> getMaskingInfoForPort(DBConnection pConn, String hostName, int subsystemId)
    throws SQLException
    {
        
        String methodName = "getMaskingInfoForPort";
        logEntry(myClassname, methodName, new Object[] { pConn, hostName,subsystemId });
        DBPreparedStatement ps = null;
        DBResultSet rs = null;
        ArrayList<DataPath> list = new ArrayList<DataPath>();
        try {
            ps = pConn.prepareStatement(SELECT_MASK_FOR_PORT_ID);
            ps.setString(1, hostName);
            ps.setInt(2, subsystemId);
            rs = ps.executeQuery();
            while(rs.next())
            {  
            	DataPath dp = new DataPath();
            	dp.setInitiatorPortId(rs.getInt(1));
            	dp.setMaskingInfoId(rs.getInt(2));
            	dp.setUnknownHostName(rs.getString(3));
                list.add(dp);
            }
        }
        finally
        {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
            
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
        }      
        
        logExit(myClassname, methodName, list);
        return list;
    }

    
    /**
     * Returns the id of every port on the subsystem whose detectable flag is 1. persist treats all
     * of them as targets and pairs each initiator with each one.
     */
    @SuppressWarnings("resource")
	private ArrayList<Integer> getTargetPortIDs(DBConnection pConn, int subsystemId) throws SQLException
    {
        String methodName = "getTargetPortIDs(DBConnection conn, int subsystemId)";
        logEntry(myClassname, methodName, new Object[] { pConn, subsystemId});
        DBPreparedStatement ps = null;
        DBResultSet rs = null;
        ArrayList<Integer> targetPortIds =  new ArrayList<Integer>();
        try {
            ps = pConn.prepareStatement(SELECT_TARGETPORTIDS);
            ps.setInt(1, subsystemId);
            rs = ps.executeQuery();
            
            while(rs.next())
            {
            	int targetID = rs.getInt(1);
                targetPortIds.add(targetID);
            }
        }     
        finally
        {
            if (rs != null) {
                try {
                    rs.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
            
            if (ps != null) {
                try {
                    ps.close();
                }
                catch (Exception ignore) {
                    ; // ignore
                }
            }
        }      
        
        logExit(myClassname, methodName, targetPortIds);
        return targetPortIds;
    }
    
    
}//end class
