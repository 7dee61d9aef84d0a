/*
 * Builds alerts for NAS fileset resources from fileset events in the event correlator. Each
 * handled event first checks whether any alert is defined for its condition code and returns null
 * early if not. It then loads the fileset's name, status, subsystem and computer from the
 * database, fills parallel arrays of parameters, trap OIDs and slot names, and looks up the
 * matching alert IDs. It hands all of these to SonasAlertingHelper.createAlerts to build the
 * result. Operational status changes and state changes that carry an attribute map always yield
 * null, and the class keeps no state between calls.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.ibm.tpc.monitor.sonas.alert.SonasAlertingHelper;
import com.syrerio.itsrm.TStorm.server.svp.BaseAlerter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class NasFilesetAlertPopulator implements IPopulator {

	/**
	 * Joins fileset, subsystem and filesystem rows so one query gives the fileset name and status,
	 * the subsystem display name and the owning computer ID; the single parameter is the fileset
	 * ID.
	 */
	public static final String SQL_SELECT_FS = "select fs.NAME, fs.STATUS, fs.SUBSYSTEM_ID, ss.DISPLAY_NAME, f.COMPUTER_ID from " +
			"T_RES_NAS_FILESET fs, T_RES_STORAGE_SUBSYSTEM ss, T_RES_FILESYSTEM f where " + 
			" fs.SUBSYSTEM_ID = ss.SUBSYSTEM_ID and fs.FILESYSTEM_ID = f.FILESYSTEM_ID and NAS_FILESET_ID = ?";
	
	@Override
	public Alert populateNew(String deviceId) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateNew", new Object[] {deviceId});
		Alert alert = null;
		// The condition check comes before any parsing or database work, so an undefined alert
		// costs no query.
		if (!SonasAlertingHelper.isAlertDefined((short) 258, mLTH))
			return null;
		// A non-numeric ID throws NumberFormatException here rather than the
		// AlertCreationException that parseIntString would give.
		int fileSetID = Integer.parseInt(deviceId, 10);
		SoNASFileSetInfo fileSetInfo = getFileSetInfo(fileSetID);
		String[] parms = new String[] {fileSetInfo.name, "NAS", fileSetInfo.subsystemDisplayName};
		AlertDefinition alertDef = new AlertDefinition();
		alertDef.aldCondition = 258;
		alertDef.aldProductID = 0;
		alertDef.aldType = 45;
		// Get the alert IDs for the associated alert conditions
		ArrayList<Integer> alertIDs = TPCEventDBAccessor
				.getAlertIDsByConditionForResources(258, (short) 1, fileSetInfo.computerID, (short) 207,
						fileSetID);
		// The OID array and the slot-name array must stay in the same order as parms, index by
		// index: name, device type, device name.
		int[][] snmpOIDs = new int[][] {BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID};
		String[] slots = new String[] { "resourceName", "deviceType", "deviceName" };
		alert = SonasAlertingHelper.createAlerts(alertIDs, fileSetInfo.computerID, fileSetID, (short) 207, parms, 68, snmpOIDs, slots, alertDef);
		mLTH.exit(alert);
		return alert;
	}

	@Override
	public Alert populateOperationalStatusChange(String ID, int oldStatus,
			int newStatus) throws AlertCreationException {
		// Operational status changes produce no fileset alert.
		return null;
	}

	@Override
	public Alert populatePropertyChange(String fileSetID_string,
			Hashtable<String, Object> oldValues,
			Hashtable<String, Object> newValues) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populatePropertyChange", new Object[] {fileSetID_string});
		Alert alert = null;
		if (newValues.containsKey("PATH")) {
			String oldPath = SonasAlertingHelper.getString(oldValues, "PATH");
			String newPath = SonasAlertingHelper.getString(newValues, "PATH");
			// Unlike populateNew, a bad ID string is turned into an AlertCreationException.
			int fileSetID = parseIntString(fileSetID_string);
			SoNASFileSetInfo fileSetInfo = getFileSetInfo(fileSetID);
			alert = createFileSetLinkedAlerts(fileSetID, newPath, oldPath, fileSetInfo);
		}
		mLTH.exit(alert);
		return alert;
	}

	@Override
	public Alert populateStateChange(String ID, int newState, int oldState)
			throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateStateChange", new Object[] {ID, Integer.valueOf(newState), Integer.valueOf(oldState)});
		// request to create alert for fileset state change
		Alert alert = null; 
		// Checks the condition matching the new state before parsing or querying, so an undefined
		// alert returns null at no cost.
		if (newState == 1) { // if no alert is defined for the matching condition, stop here and skip the lookups
			if (!SonasAlertingHelper.isAlertDefined((short) 270, mLTH))
				return null;
		} else {
			if (!SonasAlertingHelper.isAlertDefined((short) 269, mLTH))
				return null;
		}
		int filesetID = Integer.parseInt(ID, 10);
		SoNASFileSetInfo filesetInfo = getFileSetInfo(filesetID);
		String[] parms = new String[] {filesetInfo.name, "NAS", filesetInfo.subsystemDisplayName};
		// The condition and trap type are chosen together: newState 1 gives condition 270 and trap
		// 80, while any other value, such as 0 or 2, gives condition 269 and trap 79.
		short alertCondition = (newState == 1)? (short)270 : (short)269;
		short trapType = (alertCondition == 270) ? (short)80 : (short)79;
		AlertDefinition alertDef = new AlertDefinition();
		alertDef.aldCondition = alertCondition;
		alertDef.aldProductID = 0;
		alertDef.aldType = 45;
		// Get the alert IDs for the associated alert conditions
		ArrayList<Integer> alertIDs = TPCEventDBAccessor
				.getAlertIDsByConditionForResources(alertCondition, (short) 1, filesetInfo.computerID, (short) 207,
						filesetID);
		// Populate the oid and name slots for the trap
		int[][] varBindOIDs = new int[][] {BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID};
		String[] tecSlots = new String[] { "resourceName", "deviceType", "deviceName" };
		alert = SonasAlertingHelper.createAlerts(alertIDs, filesetInfo.computerID, filesetID, (short) 207, parms, trapType, varBindOIDs, tecSlots, alertDef);
		mLTH.exit(alert);
		return alert;
	}

	@Override
	public Alert populateStateChange(String ID, int newState, int oldState,
			HashMap<String, Object> attributeMap)
			throws AlertCreationException {
		return null;
	}

	/**
	 * Chooses the alert by the fileset's stored status rather than by the path values: status 1
	 * uses condition 259 and trap 69 and reports the new path, while any other status uses
	 * condition 260 and trap 70 without it.
	 */
	private Alert createFileSetLinkedAlerts(int fileSetID, String currPath, String oldPath, SoNASFileSetInfo fileSetInfo) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "createFileSetLinkedAlerts", new Object[] {fileSetID});
		Alert alerts = null;
		if (fileSetInfo.status == 1) {
			if (!SonasAlertingHelper.isAlertDefined((short) 259, mLTH))
				return null; // no alert defined for this condition; the caller has to handle a null result
			// Only the first four entries are filled; they line up with the four OIDs and slot
			// names below, with the path second.
			String[] parms = new String[45];
			parms[0] = fileSetInfo.name;
			parms[1] = currPath;
			parms[2] = "NAS";
			parms[3] = fileSetInfo.subsystemDisplayName;
			int[][] snmpOIDs = new int[][] {BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.PATH_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID};
			String[] slots = new String[] { "resourceName", "path", "deviceType", "deviceName" };
			
			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldCondition = 259;
			alertDef.aldProductID = 0;
			alertDef.aldType = 45;
			// Get the alert IDs for the associated alert conditions
			ArrayList<Integer> alertIDs = TPCEventDBAccessor
					.getAlertIDsByConditionForResources(259, (short) 1, fileSetInfo.computerID, (short) 207,
							fileSetID);
			alerts = SonasAlertingHelper.createAlerts(alertIDs, fileSetInfo.computerID, fileSetID, (short) 207, parms, 69, snmpOIDs, slots, alertDef);
		} else {
			if (!SonasAlertingHelper.isAlertDefined((short) 260, mLTH))
				return null; // no alert defined for this condition; the caller has to handle a null result
			// No path is reported here, so the arrays hold three entries in the order name, device
			// type, device name.
			String[] parms = new String[3];
			parms[0] = fileSetInfo.name;
			parms[1] = "NAS";
			parms[2] = fileSetInfo.subsystemDisplayName;
			int[][] snmpOIDs = new int[][] {BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID};
			String[] slots = new String[] { "resourceName", "deviceType", "deviceName" };
			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldCondition = 260;
			alertDef.aldProductID = 0;
			alertDef.aldType = 45;
			// Get the alert IDs for the associated alert conditions
			ArrayList<Integer> alertIDs = TPCEventDBAccessor
					.getAlertIDsByConditionForResources(260, (short) 1, fileSetInfo.computerID, (short) 207,
							fileSetID);
			alerts = SonasAlertingHelper.createAlerts(alertIDs, fileSetInfo.computerID, fileSetID, (short) 207, parms, 70, snmpOIDs, slots, alertDef);
		}
		return alerts;
  }
	
	/**
	 * Loads one fileset row by ID. If no row matches, the returned object keeps its defaults: null
	 * names, zero IDs and zero status, which sends a path change into the non-1 branch of
	 * createFileSetLinkedAlerts.
	 */
	private SoNASFileSetInfo getFileSetInfo(int fileSetId) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getFileSetInfo", new Object[] {fileSetId});
		SoNASFileSetInfo fileSetInfo = new SoNASFileSetInfo();
		DBConnPoolDataSource ds = DBConnPoolDataSource
				.getInstance();
		DBConnection dbc = null;
		DBPreparedStatement statement = null;
		DBResultSet resultSet = null;
		try {
			// A null pooled connection is reported as an AlertCreationException rather than left
			// to fail later with a NullPointerException.
			dbc = (DBConnection) ds.getPooledConnection();
			if (dbc == null)
				throw new AlertCreationException("Failed to open database connection.");

			statement = dbc.prepareStatement(SQL_SELECT_FS);
			statement.setInt(1, fileSetId);
			resultSet = statement.executeQuery();
			// Only the first matching row is read.
			if (resultSet.next()) {
				fileSetInfo.name = resultSet.getString("NAME");
				fileSetInfo.status = resultSet.getShort("STATUS");
				fileSetInfo.subsystemID = resultSet.getInt("SUBSYSTEM_ID");
				fileSetInfo.computerID = resultSet.getInt("COMPUTER_ID");
				fileSetInfo.subsystemDisplayName = resultSet.getString("DISPLAY_NAME");
				if (mLTH.isTraceHighEnabled())
					mLTH.traceHigh("Subsystem: " + fileSetInfo.subsystemDisplayName + " name: " + fileSetInfo.name + " status: " + fileSetInfo.status);
			}
		} catch (SQLException e) {
			String traceMsg = "Failed to retrieve file set information for file set ID " + Integer.toString(fileSetId) + ".";
			mLTH.traceError(traceMsg, e);
			fileSetInfo = null;
			// The SQL error is traced with its cause, but the thrown exception carries only the
			// message text.
			throw new AlertCreationException(
					"Failed to retrieve detailed information for alerting resource from the database.\n"
							+ traceMsg);
		} finally {
			// Resources are closed in reverse order of opening: result set, statement, then
			// connection. Close failures are ignored so that one failed close does not stop the
			// others from being closed.
			if (resultSet != null) {
				try {
					resultSet.close();
				} catch (SQLException e) {
					// Do nothing...
				}
			}
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException e) {
					// Do nothing...
				}
			}
			if (dbc != null) {
				try {
					dbc.close();
				} catch (SQLException e) {
					// Do nothing...
				}
			}
		}

		mLTH.exit(null);
		return fileSetInfo;
	}
	
	/**
	 * Holds the columns read by getFileSetInfo for the populate methods; the subsystem ID is
	 * stored but not read by any method here.
	 */
	private class SoNASFileSetInfo {
		int subsystemID;
		int computerID;
		String subsystemDisplayName = null;
		short status;
		String name = null;
	}
	
	/**
	 * Wraps Integer.parseInt so that a malformed ID surfaces as the AlertCreationException
	 * declared by the populator methods.
	 */
	private int parseIntString(String numericalString)
			throws AlertCreationException {
		int returnValue = 0;
		try {
			returnValue = Integer.parseInt(numericalString);
		} catch (NumberFormatException e) {
			throw new AlertCreationException(e.getMessage());
		}

		return returnValue;
	}
 
}
