/*
 * Builds alerts for logical disks on NAS subsystems: a new disk, a disk that goes missing, and an
 * operational status change. Each of these entry points first checks that its alert condition is
 * defined, then parses the id, reads the disk's name, subsystem and computer with one joined
 * query, and fetches the alert IDs tied to that computer and disk. The disk name, the literal
 * device type "NAS" and the subsystem display name, plus old and new status where relevant, go
 * with matching SNMP OIDs and TEC slot names to the helper that builds the alerts. Property
 * changes and the attribute-map state change return null.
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

public class LogicalDiskAlertPopulator implements IPopulator
	{

		/**
		 * Joins the logical disk to its volume group, the device personality of that group's
		 * computer, and the storage subsystem; the single parameter is the logical disk id, and
		 * COMPUTER_ID comes from the volume group.
		 */
		public static final String SQL_SELECT_NSD = 
			"select nsd.NAME, nsd.OPERATIONAL_STATUS, ss.SUBSYSTEM_ID, ss.DISPLAY_NAME, vg.COMPUTER_ID "
				+ "from T_RES_LOGICAL_DISK nsd, T_RES_STORAGE_SUBSYSTEM ss, T_RES_VOLGROUP vg, "
				+ "T_RES_DEVICE_PERSONALITY dp "
				+ "where nsd.VOLGROUP_ID = vg.VOLGROUP_ID and vg.COMPUTER_ID = dp.COMPUTER_ID "
				+ "and dp.SUBSYSTEM_ID = ss.SUBSYSTEM_ID and LOGICAL_DISK_ID = ?";
	
		public Alert populateNew(String deviceId) throws AlertCreationException
			{
				LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateNew", new Object[] { deviceId });
				Alert alert = null;
				// Returns null before any parsing or database work when no alert is defined for
				// condition 281.
				if (!SonasAlertingHelper.isAlertDefined((short) 281, mLTH))
					{
						return null;
					}
				// A non-numeric deviceId throws NumberFormatException here, not
				// AlertCreationException.
				int logicalDiskID = Integer.parseInt(deviceId);
				// If no row matches, the name and display name are null and the IDs are zero, and
				// those values flow into the alert unchanged.
				LogicalDiskInfo logicalDiskInfo = getLogicalDiskInfo(logicalDiskID);
	
				// Entry i of parms pairs with snmpOIDs[i] and slots[i] below, so the three arrays
				// must keep the same order.
				String[] parms = { logicalDiskInfo.name, "NAS", logicalDiskInfo.subsystemDisplayName };
	
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldCondition = 281;
				alertDef.aldProductID = 0;
				alertDef.aldType = 45;
				// Resource type 205 is paired with the computer id and 11 with the disk id; the
				// same 11 is passed to createAlerts as the resource type.
				ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(
					281,
					(short) 205,
					logicalDiskInfo.computerID,
					(short) 11,
					logicalDiskID);
				int[][] snmpOIDs = new int[][] { BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };
				String[] slots = new String[] { "resourceName", "deviceType", "deviceName" };
				// Builds the alert from the IDs fetched above, using trap type 91.
				alert = SonasAlertingHelper.createAlerts(alertIDs, logicalDiskInfo.computerID, logicalDiskID, (short) 11, parms, 91, snmpOIDs,
					slots, alertDef);
				mLTH.exit(alert);
				return alert;
			}
	
		public Alert populateOperationalStatusChange(String ID, int oldStatus, int newStatus) throws AlertCreationException
			{
				LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateOperationalStatusChange",
					new Object[] { ID, Integer.valueOf(newStatus), Integer.valueOf(oldStatus) });
				Alert alert = null;
				if (!SonasAlertingHelper.isAlertDefined((short) 283, mLTH))
					{
						return null;
					}
	
				int logicaldiskID = Integer.parseInt(ID);
				LogicalDiskInfo logicalDiskInfo = getLogicalDiskInfo(logicaldiskID);
	
				// Status 0 maps to "online" and any other value to "offline"; for example, old 0
				// and new 2 give "online" then "offline".
				String oldStatusString = oldStatus == 0 ? "online"
																: "offline";
				String newStatusString = newStatus == 0 ? "online"
																: "offline";
				// Here the name is followed by the two status strings, so the parameter order
				// differs from the one used for the other alerts; the OIDs and slots follow it.
				String[] parms = { logicalDiskInfo.name, oldStatusString, newStatusString, "NAS", logicalDiskInfo.subsystemDisplayName };
	
				short alertCondition = 283;
				short trapType = 93;
				AlertDefinition alertDef = new AlertDefinition();
				alertDef.aldCondition = alertCondition;
				alertDef.aldProductID = 0;
				alertDef.aldType = 45;
				ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(alertCondition, (short) 205, logicalDiskInfo.computerID, (short) 11,
					logicaldiskID);
				// Five OIDs and five slots, in the same order as the five parms entries.
				int[][] varBindOIDs = new int[][] { BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.OLD_VALUE_OID, BaseAlerter.NEW_VALUE_OID,
					BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };
				String[] tecSlots = new String[] { "resourceName", "previousValue", "currentValue", "deviceType", "deviceName" };
	
				alert = SonasAlertingHelper.createAlerts(alertIDs, logicalDiskInfo.computerID, logicaldiskID, (short) 11, parms, trapType, varBindOIDs, tecSlots, alertDef);
				mLTH.exit(alert);
	
				return alert;
			}
	
		public Alert populatePropertyChange(String ID, Hashtable<String, Object> oldValues, Hashtable<String, Object> newValues) throws AlertCreationException
			{
				return null;
			}
	
		public Alert populateStateChange(String ID, int newState, int oldState) throws AlertCreationException
			{
				LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateStateChange",
					new Object[] { ID, Integer.valueOf(newState), Integer.valueOf(oldState) });
				Alert alert = null;
				// Only a new state other than 1 produces an alert; for example, newState 1 returns
				// null even when condition 282 is defined, while newState 0 builds a condition 282
				// alert with trap type 92.
				if (SonasAlertingHelper.isAlertDefined((short) 282, mLTH) && (newState != 1))
					{
						int logicaldiskID = Integer.parseInt(ID);
						LogicalDiskInfo logicalDiskInfo = getLogicalDiskInfo(logicaldiskID);
	
						String[] parms = { logicalDiskInfo.name, "NAS", logicalDiskInfo.subsystemDisplayName };
	
						short alertCondition = 282;
						short trapType = 92;
	
						AlertDefinition alertDef = new AlertDefinition();
						alertDef.aldCondition = alertCondition;
						alertDef.aldProductID = 0;
						alertDef.aldType = 45;
						ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(alertCondition, (short) 205, logicalDiskInfo.computerID, (short) 11,
							logicaldiskID);
	
						int[][] varBindOIDs = new int[][] { BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };
						String[] tecSlots = new String[] { "resourceName", "deviceType", "deviceName" };
						alert = SonasAlertingHelper.createAlerts(alertIDs, logicalDiskInfo.computerID, logicaldiskID, (short) 11, parms, trapType, varBindOIDs, tecSlots, alertDef);
						mLTH.exit(alert);
	
						return alert;
					}
				return null;
			}
	
		/**
		 * Ignores the attribute map and returns null, unlike the three-argument overload.
		 */
		public Alert populateStateChange(String ID, int newState, int oldState, HashMap<String, Object> attributeMap) throws AlertCreationException
			{
				return null;
			}
	
		/**
		 * Runs SQL_SELECT_NSD on a pooled connection and copies the first row into a new
		 * LogicalDiskInfo. A null connection or any SQLException becomes AlertCreationException;
		 * when no row matches, the object is returned with its default fields.
		 */
		private LogicalDiskInfo getLogicalDiskInfo(int logicalDiskId)
			throws AlertCreationException
			{
				LogTraceHelper mLTH = LogTraceHelper.entry(this, "getNSDInfo", new Object[] { Integer.valueOf(logicalDiskId) });
				LogicalDiskInfo logicalDiskInfo = new LogicalDiskInfo();
	
				DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
	
				DBConnection dbc = null;
				DBPreparedStatement statement = null;
				DBResultSet resultSet = null;
				try
					{
						dbc = (DBConnection) ds.getPooledConnection();
						if (dbc == null)
							{
								throw new AlertCreationException("Failed to open database connection.");
							}
	
						statement = dbc.prepareStatement(SQL_SELECT_NSD);
	
						statement.setInt(1, logicalDiskId);
						resultSet = statement.executeQuery();
	
						// Only the first row is read; any further rows are ignored.
						if (resultSet.next())
							{
								logicalDiskInfo.name = resultSet.getString("NAME");
								logicalDiskInfo.status = resultSet.getShort("OPERATIONAL_STATUS");
								logicalDiskInfo.subsystemID = resultSet.getInt("SUBSYSTEM_ID");
								logicalDiskInfo.subsystemDisplayName = resultSet.getString("DISPLAY_NAME");
								logicalDiskInfo.computerID = resultSet.getInt("COMPUTER_ID");
	
								if (mLTH.isTraceHighEnabled())
									{
										mLTH.traceHigh("Subsystem: " + logicalDiskInfo.subsystemDisplayName + " name: " + logicalDiskInfo.name + " status: " + logicalDiskInfo.status + " cluster: " + logicalDiskInfo.computerID);
									}
							}
					}
				catch (SQLException e)
					{
						String traceMsg = "Failed to retrieve file set information for file set ID " + logicalDiskId + ".";
	
						mLTH.traceError(traceMsg, e);
						logicalDiskInfo = null;
						throw new AlertCreationException("Failed to retrieve detailed information for alerting resource from the database.\n" + traceMsg);
					}
				finally
					{
						// Closes the result set, then the statement, then the connection, ignoring
						// failures on close so that one failure does not leave the others open.
						if (resultSet != null)
							{
								try
									{
										resultSet.close();
									}
								catch (SQLException e)
									{
									}
							}
						if (statement != null)
							{
								try
									{
										statement.close();
									}
								catch (SQLException e)
									{
									}
							}
						if (dbc != null)
							{
								try
									{
										dbc.close();
									}
								catch (SQLException e)
									{
									}
							}
					}
	
				mLTH.exit(null);
				return logicalDiskInfo;
			}
	
		/**
		 * Holds the columns of one query row; fields that are never set keep null or zero.
		 */
		private class LogicalDiskInfo
			{
				int subsystemID;
				int computerID;
				String subsystemDisplayName = null;
				short status;
				String name = null;
	
				private LogicalDiskInfo()
					{
					}
			}
	
		/**
		 * Turns a NumberFormatException into AlertCreationException carrying the same message, so
		 * callers see only the checked exception.
		 */
		private int parseIntString(String numericalString)
			throws AlertCreationException
			{
				int returnValue = 0;
				try
					{
						returnValue = Integer.parseInt(numericalString);
					}
				catch (NumberFormatException e)
					{
						throw new AlertCreationException(e.getMessage());
					}
	
				return returnValue;
			}
	}
