/*
 * Scans the quotas of one storage subsystem for usage above a nonzero hard or soft disk or file
 * limit, and sends an alert for each match. For every violating quota it looks up the associated
 * resources, taking the mount point and computer ID from the type-3 resource and a display name
 * from a user, user group or fileset. It then fetches the alert IDs registered for that computer
 * and quota and passes the values to sendAlert, which posts one Alert per ID through Notifier. All
 * seven prepared statements are opened once on a single pooled connection and reused for every
 * quota. They are closed only when the scan ends.
 */
package com.ibm.tpc.monitor.sonas.alert;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.syrerio.itsrm.TStorm.server.svp.BaseAlerter;
import com.syrerio.itsrm.TStorm.server.svp.StormAlerter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.sql.SQLException;
import java.util.ArrayList;

public class SonasQuotaAlertingHelper {
	
	/**
	 * A limit of 0 counts as no limit and never matches. For example, HARD_DISK_LIMIT 0,
	 * SOFT_DISK_LIMIT 100 and USED_DISK 150 select the row through the soft-disk clause. Only rows
	 * with DETECTABLE = 1 on the subsystem bound to the single placeholder are returned.
	 */
	public static final String SQL_GET_QUOTA_VIOLATIONS =  
		"select q.QUOTA_ID, q.USER_QUOTA, q.ALERT_ID, q.HARD_DISK_LIMIT, q.SOFT_DISK_LIMIT, " +
		"q.HARD_FILES_LIMIT, q.SOFT_FILES_LIMIT, q.USED_DISK, q.USED_FILES, s.DISPLAY_NAME " +
		"from T_QUOTA_DEFINITION q,  T_RES_DEVICE_PERSONALITY p, T_RES_STORAGE_SUBSYSTEM s " +
		"where ((q.HARD_DISK_LIMIT <> 0 and q.USED_DISK > q.HARD_DISK_LIMIT) OR" + 
		" (q.SOFT_DISK_LIMIT <> 0 and q.USED_DISK > q.SOFT_DISK_LIMIT) or" +
		" (q.HARD_FILES_LIMIT <> 0 and q.USED_FILES > q.HARD_FILES_LIMIT) or" +
		" (q.SOFT_FILES_LIMIT <> 0 and q.USED_FILES > q.SOFT_FILES_LIMIT)) and q.DETECTABLE = 1 and " +
		"q.FILER_ID = p.COMPUTER_ID and p.SUBSYSTEM_ID = s.SUBSYSTEM_ID and p.SUBSYSTEM_ID = ?";
	/**
	 * The distinct keyword collapses duplicate resource rows, so each association is read once per
	 * quota. The 19 here matches the short 19 passed to the alert-ID lookup and to each Alert.
	 */
	public static final String SQL_GET_QUOTA_ASSOCIATIONS = 
		"select distinct RESOURCE_ID, RESOURCE_TYPE from T_RES_ATTRIBUTE where ATTRIBUTE_TYPE = 19 AND ATTRIBUTE_ID = ?";
	public static final String SQL_GET_FILESET_NAME = "select NAME from T_RES_NAS_FILESET where NAS_FILESET_ID = ?";
	public static final String SQL_GET_USER_NAME = "select USER_NAME from T_RES_COMP_USER where USER_ID = ?";
	public static final String SQL_GET_USER_GROUP_NAME = "select GROUP_NAME from T_RES_USER_GROUP where ID = ?";
	public static final String SQL_GET_FILESYSTEM_MOUNT_POINT = "select MOUNT_POINT from T_RES_FILESYSTEM where FILESYSTEM_ID = ?";
	/**
	 * COMPUTER_ID is read as a string here and parsed with Integer.parseInt by the caller.
	 */
	public static final String SQL_GET_COMPUTER_ID = "select COMPUTER_ID from T_RES_FILESYSTEM where FILESYSTEM_ID = ?";
	
    public static void alertOnQuotaViolations(int subsystemID) {

		LogTraceHelper mLTH = LogTraceHelper.entry(SonasQuotaAlertingHelper.class,
				"alertOnQuotaViolations",  new Object[]{subsystemID});
		
		DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
		DBConnection dbc = null;
		DBPreparedStatement stQuota = null;
		DBPreparedStatement stAttribute = null;
		DBPreparedStatement stFilesystem = null;
		DBPreparedStatement stUser = null;
		DBPreparedStatement stUserGroup = null;
		DBPreparedStatement stFileSet = null;
		DBPreparedStatement stComputerId = null;
		DBResultSet rsQuota  = null;
		try {
			// The statements below are prepared before any query runs. A null connection or a
			// failed prepare jumps to the outer catch, so no quota is processed.
			dbc = (DBConnection) ds.getPooledConnection();
			if (dbc == null) throw new Exception(
					"Failed to open database connection.");
			stQuota = dbc.prepareStatement(SQL_GET_QUOTA_VIOLATIONS);
			stAttribute = dbc.prepareStatement(SQL_GET_QUOTA_ASSOCIATIONS);
			stFilesystem = dbc.prepareStatement(SQL_GET_FILESYSTEM_MOUNT_POINT);
			stUser = dbc.prepareStatement(SQL_GET_USER_NAME);
			stUserGroup = dbc.prepareStatement(SQL_GET_USER_GROUP_NAME);
			stFileSet = dbc.prepareStatement(SQL_GET_FILESET_NAME);
			stComputerId = dbc.prepareStatement(SQL_GET_COMPUTER_ID);
			stQuota.setDouble(1, subsystemID);
			rsQuota = stQuota.executeQuery();
			while (rsQuota.next()){
				
				// Retrieve fileSystemID and compID for alert info, and alert
				// on all resources that have associations to the quota.
		
				String computerID = null;
				// These are reset for every quota so that names from the previous quota cannot
				// carry over into this alert.
				String quotaType = null;
				String subsystemDisplayName = null;
				String entityName = null;
				String fileSystemMountPoint = null;
				int fileSystemID = 0;
				DBResultSet rsAttribute = null;
				try{
					
					// Retrieve all quota info.
					int quotaID = rsQuota.getInt("QUOTA_ID");
					quotaType = rsQuota.getString("USER_QUOTA");
					double diskLimitHard = rsQuota.getDouble("HARD_DISK_LIMIT");
					double diskLimitSoft = rsQuota.getDouble("SOFT_DISK_LIMIT");
					double fileLimitHard = rsQuota.getDouble("HARD_FILES_LIMIT");
					double fileLimitSoft = rsQuota.getDouble("SOFT_FILES_LIMIT");
					double usedDisk = rsQuota.getDouble("USED_DISK");
					double usedFiles = rsQuota.getDouble("USED_FILES");
					subsystemDisplayName = rsQuota.getString("DISPLAY_NAME");
					
					// Retrieve associations for the quota.
					stAttribute.setInt(1, quotaID);
					rsAttribute = stAttribute.executeQuery();
					// When several associations share a type, the last row read overwrites the
					// earlier value. Resource types other than 3, 7, 9 and 207 are ignored.
					while (rsAttribute.next()){
						
						short entityType = rsAttribute.getShort("RESOURCE_TYPE");
						int resourceID = rsAttribute.getInt("RESOURCE_ID");
						
						// Get the filesystem associated with this quota.
						if (entityType == 3){ // is the resource a filesystem?
							fileSystemID = resourceID;
							// getResourceName returns null when no row exists or the query fails.
							// A null mount point is passed on as-is, while a null computer ID ends
							// this quota at parseInt.
							fileSystemMountPoint  = getResourceName(stFilesystem, "MOUNT_POINT", resourceID);
							computerID = getResourceName(stComputerId, "COMPUTER_ID", resourceID);
						}
						// retrieve the user, user group or fileset name for the alert.
						else if (entityType == 7){ 
							entityName  = getResourceName(stUser, "USER_NAME", resourceID);
						}
						else if (entityType == 9){
							entityName  = getResourceName(stUserGroup, "GROUP_NAME", resourceID);
						}
						else if (entityType == 207){
							entityName  = getResourceName(stFileSet, "NAME", resourceID);
						}
					}
					
					// computerID is only set when an associated resource has type 3; if none does,
					// it is still null here, parseInt throws NumberFormatException, which is traced
					// and the loop moves on to the next quota.
					ArrayList<Integer> alertIDs = 
						TPCEventDBAccessor.getAlertIDsByConditionForResources (
								273,
								(short) 1, 
								Integer.parseInt(computerID),
								(short) 19, 
								quotaID);
					
					// Both calls receive the same condition 273 and parsed computer ID, so the
					// alert IDs looked up match the alerts sent.
					sendAlert(quotaType, fileSystemMountPoint, subsystemDisplayName, entityName, 
								  usedDisk, usedFiles, diskLimitHard, diskLimitSoft, fileLimitHard, 
								  fileLimitSoft, alertIDs, 
								  (short) 273, Integer.parseInt(computerID), quotaID);
					} catch (SQLException e){
						// SQL failures are confined to the current quota; the outer loop continues
						// with the next row.
						mLTH.traceError("Failed to send a quota alert.", e);
					} catch (NumberFormatException e){
						mLTH.traceError("Failed to send a quota alert.", e);
					} finally {
						// The attribute result set is closed after each quota, before stAttribute
						// is executed again for the next one.
						if (rsAttribute != null){
							try {
								rsAttribute.close();
							}
							catch (SQLException e) {
								// do nothing
							}
						} 
					}
				}
		} catch (Exception e) {
			// Also reached if the connection or statement preparation fails, so no later quotas
			// are alerted on.
			String traceMsg = "Failed to retrieve violating quotas.";
			mLTH.traceError( traceMsg, e);
		} finally {
			// Result set and statements are closed before the connection. Each close swallows its
			// own SQLException so that the remaining resources still get closed.
			if (rsQuota!= null){
				try {
					rsQuota.close();
				}
				catch (SQLException e) {
					// do nothing
				}
			} 
			if (stQuota!= null){
				try {
					stQuota.close();
				}
				catch (SQLException e) {
					// do nothing
				}
			} 
			if (stAttribute != null){
				try {
					stAttribute.close();
				} catch (SQLException e){
					// do nothing
				}
			} 

			if (stFilesystem != null){
				try {
					stFilesystem.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
			if (stUser != null){
				try {
					stUser.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
			if (stUserGroup != null){
				try {
					stUserGroup.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
			if (stFileSet != null){
				try {
					stFileSet.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
			if (stComputerId != null){
				try {
					stComputerId.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
			if (dbc != null){
				try { 
					dbc.close();
				} 
				catch (SQLException e ) {
					// do nothing
				} 
			}
		}
		// Reached on success and on failure, because the outer catch does not rethrow.
		mLTH.exit(null);
	}
    
    /**
     * Binds resourceID to the statement's single parameter and reads column from the first row
     * only. Any further rows are ignored.
     */
    private static String getResourceName(DBPreparedStatement statement, String column, int resourceID) {

    	LogTraceHelper mLTH = LogTraceHelper.entry(SonasQuotaAlertingHelper.class,
				"getResourceName",  new Object[]{statement, column, resourceID});
    	String name = null;
		DBResultSet resultSet = null;
    	try {
			// The statement is shared across calls, so the parameter is rebound on every call
			// before executing.
			statement.setInt(1, resourceID);
			resultSet = statement.executeQuery();
    		if (resultSet.next()){
    			name = resultSet.getString(column);
    		} 
    	} catch (SQLException e) {
    		// On failure name stays null, so callers cannot tell a missing row from a query error.
    		mLTH.traceError("Failed to get the column " + column + " for auto ID " + resourceID, e);
    	} finally {
			if (resultSet != null){
				try {
					resultSet.close();
				} catch (SQLException e) {
					// do nothing
				}
			}
		}
    	mLTH.exit(name);
    	return name;
	}

	/**
	 * Maps the stored USER_QUOTA code to a label: "0" becomes User group, "1" User and "2"
	 * Fileset. Any other value returns null. A null quotaType throws NullPointerException from
	 * equalsIgnoreCase; the per-quota catches do not handle it, so the outer handler ends the
	 * whole scan.
	 */
	private static String getQuotaTypeString (String quotaType) {
    	
		String quotaTypeString = null;
		if (quotaType.equalsIgnoreCase("0")) {
			quotaTypeString = "User group";
		} else if (quotaType.equalsIgnoreCase("1")) {
			quotaTypeString = "User";
		} else if (quotaType.equalsIgnoreCase("2")) {
			quotaTypeString = "Fileset";
		}
		
		return quotaTypeString;
    }
	
    private static void sendAlert(String quotaType, String fileSystemMountPoint, 
    							  String subsystemDisplayName, String entityName, 
    							  double used, double usedFiles, double thresholdHard, double thresholdSoft,
    							  double thresholdFileHard, double thresholdFileSoft, 
    							  ArrayList<Integer> alertIDs, short alertCondition, int computerID, int quotaID) {

		
		// Set parameters.
		String[] parms = new String[11];
		parms[0] = getQuotaTypeString(quotaType);
		parms[1] = fileSystemMountPoint;
		parms[2] = "NAS";
		parms[3] = subsystemDisplayName;
		parms[4] = entityName;
		// Disk values are formatted as byte sizes, while file counts at indexes 6, 9 and 10 go
		// through setNumParm as plain numbers.
		BaseAlerter.setByteSizeParm(parms, 5, used);
		BaseAlerter.setNumParm (parms, 6, usedFiles, "", 0);
		BaseAlerter.setByteSizeParm(parms, 7, thresholdHard);
		BaseAlerter.setByteSizeParm(parms, 8, thresholdSoft);
		BaseAlerter.setNumParm (parms, 9, thresholdFileHard, "", 0);
		BaseAlerter.setNumParm (parms, 10, thresholdFileSoft, "", 0);
		
		// Alert definition used by all alerts.
		AlertDefinition alertDefinition = new AlertDefinition();
		alertDefinition.aldProductID = 0;
		alertDefinition.aldType = 45;
		
		// Alert vars used by all alerts.
		int[][] oids = {StormAlerter.QUOTA_TYPE_OID, StormAlerter.PATH_OID, 
						StormAlerter.DEVICE_TYPE_OID, StormAlerter.DEVICE_NAME_OID,
						StormAlerter.RESOURCE_NAME_OID, StormAlerter.USAGE_OID,
						StormAlerter.INODE_USAGE_OID, StormAlerter.HARD_QUOTA_OID, 
						StormAlerter.SOFT_QUOTA_OID, StormAlerter.HARD_INODE_QUOTA_OID,
						StormAlerter.SOFT_INODE_QUOTA_OID};
		String[] slots = {"quotaType", "path",
						  "deviceType", "deviceName",
						  "resourceName", "usage",
						  "inodeUsage", "hardQuota",
						  "softQuota", "hardInodeQuota",
						  "softInodeQuota"};

		// Send alerts.
		Alert alert = null;
		// An empty alertIDs list sends nothing. The same alertDefinition and parms objects are
		// reused on each pass, with only aldAlertID changing before each Alert is built.
		for (int i=0;i<alertIDs.size();i++) {
			alertDefinition.aldAlertID = alertIDs.get(i).intValue();
			alert = new Alert(computerID, quotaID,
					(short) 19,
					alertDefinition, parms, 83, oids, slots);
			Notifier notif = Notifier.getInstance();
			notif.sendAlert(alert);
		}

    }
}
