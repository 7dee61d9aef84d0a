/*
 * Builds alerts for NAS exports. Each populate method that produces alerts first checks that its
 * alert condition is defined. It then loads the export's name, path, subsystem display name and
 * computer ID through getExportInfo, and fetches the alert IDs registered for that condition on
 * the export. Finally it hands the parameters, variable-binding OIDs and matching slot names to
 * SonasAlertingHelper.createAlerts. Property changes can yield a path alert and a state alert
 * chained into one list. No instance state is kept between calls, and every getExportInfo call
 * takes its own pooled connection.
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
import com.syrerio.itsrm.TStorm.server.svp.StormAlerter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ExportAlertPopulator implements IPopulator {

	/**
	 * Joins the export to its subsystem through the device personality that shares its
	 * COMPUTER_ID, and the single parameter is the export ID. Only the first row is read, so if
	 * several personalities match one computer, just one subsystem is used.
	 */
	private static String SQL_SELECT_EXPORT = "select e.EXPORT_NAME, e.PATH, e.STATE, ss.SUBSYSTEM_ID, ss.DISPLAY_NAME, e.COMPUTER_ID "
			+ "from T_RES_EXPORT e, T_RES_DEVICE_PERSONALITY dp, T_RES_STORAGE_SUBSYSTEM ss "
			+ "where e.COMPUTER_ID = dp.COMPUTER_ID and dp.SUBSYSTEM_ID = ss.SUBSYSTEM_ID "
			+ "and e.EXPORT_ID = ?";

	public Alert populateNew(String deviceId) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateNew",
				new Object[] { deviceId });
		Alert alert = null;

		// Returns null before any database work when the condition is not defined, so callers must
		// accept a null alert.
		if (!SonasAlertingHelper.isAlertDefined(
				(short) 263, mLTH)) {
			return null;
		}		

		// deviceId must be a decimal export ID; otherwise parseInt throws NumberFormatException,
		// which is not an AlertCreationException.
		int exportID = Integer.parseInt(deviceId);
		SoNASExportInfo exportInfo = getExportInfo(exportID);
		// The parms, varBindOIDs and tecSlots arrays line up by position: export name, device
		// type, subsystem display name, path.
		String[] parms = { exportInfo.name, "NAS",
				exportInfo.subsystemDisplayName, exportInfo.path };

		AlertDefinition alertDef = new AlertDefinition();
		alertDef.aldCondition = 263;
		alertDef.aldProductID = 0;
		alertDef.aldType = 45;
		// The same condition value is passed here and set on alertDef, so the looked-up IDs match
		// the definition handed to createAlerts.
		ArrayList<Integer> alertIDs = TPCEventDBAccessor
				.getAlertIDsByConditionForResources(
						263,
						(short) 205,
						exportInfo.computerID,
							(short) 12, 
							exportID);

		int[][] varBindOIDs = { BaseAlerter.RESOURCE_NAME_OID,
				BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID,
				BaseAlerter.PATH_OID };

		String[] tecSlots = { "resourceName", "deviceType", "deviceName",
				"path" };

		// The sixth argument sits in the position the other overload fills with its trapType
		// variable.
		alert = SonasAlertingHelper.createAlerts(alertIDs,
						exportInfo.computerID, exportID, 
						(short) 12, parms,
						73,
						varBindOIDs, tecSlots, alertDef);

		
		mLTH.exit(alert);
		return alert;
	}

	public Alert populateOperationalStatusChange(String ID, int oldStatus,
			int newStatus) throws AlertCreationException {
		return null;
	}

	public Alert populatePropertyChange(String exportID_string,
			Hashtable<String, Object> oldValues,
			Hashtable<String, Object> newValues) throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,
				"populatePropertyChange", new Object[] { exportID_string });
		// Starts null and collects the path alert first, then the state alert; appendToList chains
		// a later alert onto the first one.
		Alert alert = null;

		// pick up path change; without its alert definition the state change below is still handled
		if (newValues.containsKey("PATH")
				&& SonasAlertingHelper.isAlertDefined((short) 265, mLTH)) {
			int exportID = Integer.parseInt(exportID_string);

			SoNASExportInfo exportInfo = getExportInfo(exportID);
			// previousValue comes from oldValues and currentValue from newValues, both under the
			// PATH key.
			String newFS = SonasAlertingHelper.getString(newValues, "PATH");
			String oldFS = SonasAlertingHelper.getString(oldValues, "PATH");

			String[] parms = { exportInfo.name, "NAS",
					exportInfo.subsystemDisplayName, oldFS, newFS };

			int[][] varBindOIDs = { BaseAlerter.RESOURCE_NAME_OID,
					BaseAlerter.DEVICE_TYPE_OID, 
					BaseAlerter.DEVICE_NAME_OID,
					BaseAlerter.OLD_VALUE_OID, 
					BaseAlerter.NEW_VALUE_OID };
			String[] tecSlots = { "resourceName", "deviceType", 
					"deviceName", "previousValue","currentValue" };

			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldCondition = 265;
			alertDef.aldProductID = 0;
			alertDef.aldType = 45;
			ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(
					alertDef.aldCondition, (short) 205, 
					exportInfo.computerID, 
					(short) 12,
					exportID);

			Alert pathAlerts = SonasAlertingHelper.createAlerts(alertIDs,
					exportInfo.computerID, exportID,
					(short) 12, parms,
					75,
					varBindOIDs, tecSlots, alertDef);

			// A null result from createAlerts is skipped, so an empty path result never replaces
			// or breaks the chain.
			if (pathAlerts != null) {
				if (alert == null) {
					alert = pathAlerts;
				}else{
					alert.appendToList(pathAlerts);
				}
			}
		}

		// pick up state change
		if (newValues.containsKey("STATE")) {
			// Parsed again here because the path block may not have run.
			int exportId = Integer.parseInt(exportID_string);
			//Check alert definitions
			if (!SonasAlertingHelper.isAlertDefined(
					(short) 264, mLTH)) {
				// Returning here keeps any path-change alert already built above when condition
				// 264 is undefined.
				mLTH.exit(alert);
				return alert;
			}

			SoNASExportInfo sonasExportInfo = getExportInfo(exportId);

			int newExportState = SonasAlertingHelper
					.getIntValue(newValues, "STATE");
			int oldExportState = SonasAlertingHelper
					.getIntValue(oldValues, "STATE");

			// The order differs from the path alert: name, old state text, new state text, device
			// type, subsystem name, with varBindOIDs and tecSlots following the same order. For
			// example, STATE going from 0 to 1 gives "inactive" then "active".
			String[] parms = { sonasExportInfo.name,
					getStateAsString(oldExportState),
					getStateAsString(newExportState), "NAS",
					sonasExportInfo.subsystemDisplayName };

			int[][] varBindOIDs = { StormAlerter.RESOURCE_NAME_OID,
					StormAlerter.OLD_VALUE_OID, StormAlerter.NEW_VALUE_OID,
					StormAlerter.DEVICE_TYPE_OID,
					StormAlerter.DEVICE_NAME_OID };

			String[] tecSlots = { "resourceName", "previousValue",
					"currentValue", "deviceType", "deviceName" };

			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldCondition = 264;
			alertDef.aldProductID = 0;
			alertDef.aldType = 45;
			ArrayList<Integer> alertIDs = TPCEventDBAccessor
					.getAlertIDsByConditionForResources(
							alertDef.aldCondition,
							(short) 205,
							sonasExportInfo.computerID,
							(short) 12, 
							exportId);

			Alert stateAlerts = SonasAlertingHelper.createAlerts(alertIDs,
					sonasExportInfo.computerID, exportId,
					(short) 12, parms,
					74,
					varBindOIDs, tecSlots, alertDef);
			// Appends after any path alert, so a caller walking the list sees the path change
			// before the state change.
			if (stateAlerts != null) {
				if (alert == null) {
					alert = stateAlerts;
				}else{
					alert.appendToList(stateAlerts);
				}					
			}
		}

		mLTH.exit(alert);
		return alert;
	}

	public Alert populateStateChange(String ID, int newState, int oldState)
			throws AlertCreationException {
		LogTraceHelper mLTH;
		mLTH = LogTraceHelper.entry(this, "populateStateChange", new Object[] {
				ID, newState, oldState });
		Alert alert = null;

		//Check alert definitions
		if (newState == 1) {
			if (!SonasAlertingHelper.isAlertDefined(
					(short) 268, mLTH)) {
				return null;
			}			 
		} else {
			if (!SonasAlertingHelper.isAlertDefined(
					(short) 267, mLTH)) {
				return null;
			}			
		}
		
		int exportID = Integer.parseInt(ID);
		SoNASExportInfo exportInfo = getExportInfo(exportID);
		
		String[] parms = { exportInfo.name, "NAS",
				exportInfo.subsystemDisplayName };

		// For example, newState 1 gives condition 268 and trap type 78, while newState 0 or 2
		// gives 267 and 77.
		short alertCondition = (newState == 1) ? (short) 268
				: (short) 267;
		short trapType = (alertCondition == 268) ? (short) 78
				: (short) 77;
		AlertDefinition alertDef = new AlertDefinition();
		alertDef.aldCondition = alertCondition;
		alertDef.aldProductID = 0;
		alertDef.aldType = 45;
		ArrayList<Integer> alertIDs = TPCEventDBAccessor
				.getAlertIDsByConditionForResources(alertCondition,
						(short) 205,
						exportInfo.computerID,
						(short) 12,
						exportID);

		int[][] varBindOIDs = { BaseAlerter.RESOURCE_NAME_OID,
				BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };

		String[] tecSlots = { "resourceName", "deviceType", "deviceName" };

		alert = SonasAlertingHelper.createAlerts(alertIDs,
						exportInfo.computerID, exportID, 
						(short) 12,
						parms, trapType, varBindOIDs, tecSlots, alertDef);
	
		mLTH.exit(alert);
		return alert;

	}


	public Alert populateStateChange(String ID, int newState, int oldState,
			HashMap<String, Object> attributeMap) throws AlertCreationException {
		// The overload that takes an attribute map produces no alert and ignores its arguments.
		return null;
	}

	/**
	 * Loads name, path, state, subsystem and computer for one export by joining through the device
	 * personality to its storage subsystem. Throws AlertCreationException for a missing or
	 * unreadable export.
	 */
	private SoNASExportInfo getExportInfo(int exportID) throws AlertCreationException {
		SoNASExportInfo exportInfo = null;
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "getExportInfo",
				new Object[] { exportID });
		DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
		DBPreparedStatement ps = null;
		DBResultSet rs = null;
		DBConnection dbc = null;

		try {
			// The close calls in the finally block run on every path, including the not-found
			// throw below.
			dbc = (DBConnection) ds.getPooledConnection();
			ps = dbc.prepareStatement(SQL_SELECT_EXPORT);
			ps.setInt(1, exportID);
			rs = ps.executeQuery();
			// An empty result means the export or one of its join rows is absent, and the caller
			// gets an exception instead of a null holder.
			if (!rs.next()) {
				throw new AlertCreationException("Export not found in the database: " + exportID);
			}

			exportInfo = new SoNASExportInfo();

			exportInfo.name = rs.getString("EXPORT_NAME");
			exportInfo.path = rs.getString("PATH");
			exportInfo.state = rs.getShort("STATE");
			exportInfo.subsystemID = rs.getInt("SUBSYSTEM_ID");
			exportInfo.computerID = rs.getInt("COMPUTER_ID");
			exportInfo.subsystemDisplayName = rs.getString("DISPLAY_NAME");
		} catch (SQLException e) {
			mLTH.traceError("Failed to retrieve node info for node ID "
					+ exportID, e);
			throw new AlertCreationException("Failed to retrieve export information for export ID "
					+ exportID);
		} finally {
			// Each close swallows its own SQLException, so one failing close doesn't skip the
			// remaining closes or replace an exception already thrown from the try block.
			if (ps != null) {
				try {
					ps.close();
				} catch (SQLException e) {
				}
			}
			if (rs != null) {
				try {
					rs.close();
				} catch (SQLException e) {
				}
			}

			if (dbc != null) {
				try {
					dbc.close();
				} catch (SQLException e) {
				}
			}
		}
		mLTH.exit(exportInfo);
		return exportInfo;
	}

	/**
	 * Field holder filled from one result row by getExportInfo. As a non-static inner class, each
	 * instance keeps a reference to the enclosing populator.
	 */
	private class SoNASExportInfo {
		String name = null;
		String path = null;
		short state;
		ArrayList<Short> protocols = new ArrayList<Short>();
		int subsystemID;
		int computerID;
		String subsystemDisplayName = null;
		ArrayList<Short> protocols_old = new ArrayList<Short>();
	}

	/**
	 * Maps 0 to "inactive" and 1 to "active"; any other value yields null, which is then passed
	 * into the alert parameters unchanged.
	 */
	private String getStateAsString(int state) {
		String stateString = null;

		switch (state) {
		case 0:
			stateString = "inactive";
			break;
		case 1:
			stateString = "active";
			break;
		}
		return stateString;
	}
}
