package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.MIBConstants;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Creates physical relationship alerts for node to HBA relationships.
 */
public class Hba2NodeAlertPopulator implements IPopulator {
	/**
	 * Prefixed to device IDs in trace and exception text, for example "node2hba" + "42" gives
	 * "node2hba42".
	 */
	public static final String deviceType = "node2hba";
	private static ILogger msgLogger = null;
	private static ILogger traceLogger = null;
	
	static final String className = Hba2NodeAlertPopulator.class.getName();

	/**
	 * The loggers are static but assigned in the constructor. Each new instance therefore
	 * overwrites them for every instance, and no method may run before one instance is built.
	 */
	public Hba2NodeAlertPopulator() {
		msgLogger = EventCorrelatorFactory.msgLogger;
		traceLogger = EventCorrelatorFactory.traceLogger;
	}

	// create alert based on alertManager.alert(FabricAlert)
	public Alert populateNew(String ID) throws AlertCreationException {
		final String methodName = "populateNew";
		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName,
					deviceType + ID);
		Alert alert = null;
		String deviceId = ID;
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues = new Hashtable();

		// Fills snmpValues and tecValues in place. A false result means the node-to-HBA row is
		// missing, and that is reported as an exception rather than as a null alert.
		if (!TPCEventDBAccessor.getNode2HBAData(deviceId, snmpValues,
				tecValues)) {
			throw new AlertCreationException("No object found for device: "
					+ deviceType + deviceId);
		}
		// get resource ID based on resource type
		int resourceId = determineResourceId(deviceId, snmpValues);

		// resourceType 1 and condition 174 are the same for new and state-change alerts.
		// getAlertId also searches the fabric (type 114) and the type-wide wildcard (resource -1).
		short resourceType = 1;
		short alertCondition = 174;
		String nodeId = (String) snmpValues.get("fromObjectUniqueId");
		ArrayList remainingAlertIDs = new ArrayList();
		int alertId = getAlertId(resourceType, resourceId, alertCondition,
				nodeId, remainingAlertIDs);
		// A non-positive ID means no definition matched. In that case the method only traces and
		// returns null.
		if (alertId > 0) {
			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldAlertID = alertId;
			alertDef.aldProductID = 0;

			// computer id
			int serverType = 1;
			int computerId = TPCEventDBAccessor.getComputerId(serverType);

			// trap type: 106 new relationship
			int trapType = 106;
			// SNMP enterprise
			int[] enterprise = MIBConstants.BTAphysicalRelationshipEvent;

			// SNMP varbind OIDs
			int[][] varBindOIDs = MIBConstants.physicalRelationshipVarBindOIDs;

			Hashtable snmpTable = new Hashtable();
			Hashtable tecTable = new Hashtable();

			// set the value of "Event Type"
			String eventType = "TPC_NEW_RELATIONSHIP_EVENT";
			// eventType is written into both maps before they are copied into snmpTable and
			// tecTable. Moving this after the copy loops would leave it out of the alert.
			snmpValues.put("eventType", eventType);
			tecValues.put("eventType", eventType);

			// An empty string replaces any missing value, because the tables are Hashtables and a
			// Hashtable rejects null values with NullPointerException.
			for (int i = 0; i < varBindOIDs.length; i++) {
				String value = getPRValue(i, snmpValues);
				if (value == null) {
					value = "";
				}
				snmpTable.put(varBindOIDs[i], value);
			}

			// get TEC attribute Table
			String tecClass = "PhysicalRelationshipEvent";
			for (int i = 0; i < prTecSlotNames.length; i++) {
				String value = (String) tecValues.get(prTecSlotNames[i]);
				if (value == null) {
					value = "";
				}
				tecTable.put(prTecSlotNames[i], value);
			}

			String severity = "HARMLESS";
			addCommonTecAttributes(tecTable, severity);

			String msgId = "ALR4072I";
			Object[] msgValues = null;
			String value0 = (String) snmpValues.get("toObjectLabel");
			if (value0 == null) {
				value0 = "";
			}
			String value1 = (String) snmpValues.get("fromObjectLabel");
			if (value1 == null) {
				value1 = "";
			}
			String value2 = (String) snmpValues.get("toObjectHLDLabel");
			if (value2 == null) {
				value2 = "";
			}
			// The message takes its arguments in the order from-label, to-label, host label. This
			// differs from the order in which they are read above.
			msgValues = new Object[] { value1, value0, value2 };

			alert = new FabricAlert(computerId, resourceId, resourceType,
					alertDef, enterprise, trapType, snmpTable, tecClass,
					tecTable, msgId, msgValues, value2);

			// add additonal info
			// status = 510
			alert.setAdditionalInfo(ID, 510);

			// construct and merge the second alert to the alert chain
			alert = (FabricAlert) TPCEventDBAccessor
					.generateAlertChainByCloningFirstAlert(alert,
							remainingAlertIDs);
		} else {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName,
						"No AlertDefinition defined in db for device: "
								+ deviceType + deviceId);
			}
		}
		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return alert;
	}

	// create alert based on
	// alertManager.alert(FabricAlert)
	public Alert populateStateChange(String ID, int newState, int oldState)
			throws AlertCreationException {
		final String methodName = "populateStateChange";
		if (traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName,
					deviceType + ID);
		Alert alert = null;
		String deviceId = ID;
		Hashtable snmpValues = new Hashtable();
		Hashtable tecValues = new Hashtable();

		if (!TPCEventDBAccessor.getNode2HBAData(deviceId, snmpValues,
				tecValues)) {
			throw new AlertCreationException("No object found in db for device: " + deviceType + deviceId);
		}
		// get resource ID based on resource type
		int resourceId = determineResourceId(deviceId, snmpValues);

		short resourceType = 1;
		short alertCondition = 174;
		String nodeId = (String) snmpValues.get("fromObjectUniqueId");
		ArrayList remainingAlertIDs = new ArrayList();
		int alertId = getAlertId(resourceType, resourceId, alertCondition,
				nodeId, remainingAlertIDs);
		if (alertId > 0) {
			AlertDefinition alertDef = new AlertDefinition();
			alertDef.aldAlertID = alertId;
			alertDef.aldProductID = 0;

			// computer id
			int serverType = 1;
			int computerId = TPCEventDBAccessor.getComputerId(serverType);

			// trap type: 103 missing, 114 normal
			int trapType = 103;
			// Only state 1 counts as normal (trap 114, HARMLESS, ALR4074I). Every other state is
			// treated as missing (trap 103, CRITICAL, ALR4073W).
			if (newState == 1) {
				trapType = 114;
			}
			// SNMP enterprise
			int[] enterprise = MIBConstants.BTAphysicalRelationshipEvent;

			// SNMP varbind OIDs
			int[][] varBindOIDs = MIBConstants.physicalRelationshipVarBindOIDs;

			Hashtable snmpTable = new Hashtable();
			Hashtable tecTable = new Hashtable();

			// update the value of "Event Type" based on the new state
			String eventType = (newState == 1) ? "TPC_NORMAL_RELATIONSHIP_EVENT"
					: "TPC_MISSING_RELATIONSHIP_EVENT";
			snmpValues.put("eventType", eventType);
			tecValues.put("eventType", eventType);

			for (int i = 0; i < varBindOIDs.length; i++) {
				String value = getPRValue(i, snmpValues);
				if (value == null) {
					value = "";
				}
				snmpTable.put(varBindOIDs[i], value);
			}

			// get TEC attribute Table
			String tecClass = "PhysicalRelationshipEvent";
			for (int i = 0; i < prTecSlotNames.length; i++) {
				String value = (String) tecValues.get(prTecSlotNames[i]);
				if (value == null) {
					value = "";
				}
				tecTable.put(prTecSlotNames[i], value);
			}

			String severity = (newState == 1) ? "HARMLESS"
					: "CRITICAL";
			addCommonTecAttributes(tecTable, severity);

			String msgId = "ALR4073W";
			if (newState == 1) {
				msgId = "ALR4074I";
			}
			Object[] msgValues = null;
			String value0 = (String) snmpValues.get("toObjectLabel");
			if (value0 == null) {
				value0 = "";
			}
			String value1 = (String) snmpValues.get("fromObjectLabel");
			if (value1 == null) {
				value1 = "";
			}
			String value2 = (String) snmpValues.get("toObjectHLDLabel");
			if (value2 == null) {
				value2 = "";
			}
			msgValues = new Object[] { value1, value0, value2 };

			alert = new FabricAlert(computerId, resourceId, resourceType,
					alertDef, enterprise, trapType, snmpTable, tecClass,
					tecTable, msgId, msgValues, value2);

			// add additonal info
			alert.setAdditionalInfo(ID, 510);

			// construct and merge the second alert to the alert chain
			alert = (FabricAlert) TPCEventDBAccessor
					.generateAlertChainByCloningFirstAlert(alert,
							remainingAlertIDs);
		} else {
			if (traceLogger.isLogging()) {
				traceLogger.text(IRecordType.TYPE_INFO, this, methodName,
						"No AlertDefinition defined in db for device: "
								+ deviceType + deviceId);
			}
		}
		if (traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return alert;
	}

	/**
	 * The attribute-map overload does not delegate to the three-argument version, so it always
	 * returns null.
	 */
	public Alert populateStateChange(String ID, int newState, int oldState,
			HashMap attributeMap) throws AlertCreationException {
		return null;
	}

	public Alert populatePropertyChange(String ID, Hashtable oldValues,
			Hashtable newValues) throws AlertCreationException {
		return null;
	}

	public Alert populateOperationalStatusChange(String ID, int oldStatus,
			int newStatus) {
		return null;
	}

	// ========
	// Common utility methods
	// ========

	// common TEC information:
	// 1. hostname of the local server, 2. IP address of the local server, 3. severity
	private void addCommonTecAttributes(Hashtable tecTable, String severty) {
		// On lookup failure, both values stay "", so the TEC table still gets every key.
		String ipAddress = "";
		String hostName = "";
		try {
			ipAddress = InetAddress.getLocalHost().getHostAddress();
			// The host name comes from a reverse lookup of the local address, not from
			// getLocalHost().getHostName().
			hostName = InetAddress.getByName(ipAddress).getHostName();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		tecTable.put("hostname", hostName);
		tecTable.put("origin", ipAddress);
		tecTable.put("severity", severty);
	}

	/**
	 * Uses the host ID ("toObjectHLDUniqueId") when it is present and not empty, otherwise the
	 * device ID. Either one must be numeric, or parseInt throws NumberFormatException.
	 */
	private int determineResourceId(String deviceId, Hashtable snmpValues) {
		int resourceId = -1;
		String hostId = (String) snmpValues.get("toObjectHLDUniqueId");
		if (hostId != null && !hostId.equals("")) {
			resourceId = Integer.parseInt(hostId);
		} else {
			resourceId = Integer.parseInt(deviceId);
		}
		return resourceId;
	}

	// get a unique id of alert definition from database
	// resourceType: @param resource type
	// resourceId: @param resource id
	// alertCondition: @param alert condition
	// deviceId: @param node id, used to find the fabric id of the node
	// remaingAlertIDs: @param remainingAlertIDs, receives all alert ids found, if not null
	// return: alertId: -1 if no such definition found in DB
	private int getAlertId(short resourceType, int resourceId, short alertCondition, String deviceId, ArrayList remainingAlertIDs) {
		int mAlertId = -1;
		ArrayList mAlertIdList = null;
		// Order sets priority: resource-specific definitions first, then fabric, then type-wide
		// (-1). The first entry becomes the primary alert.
		mAlertIdList = TPCEventDBAccessor.getAlertIDsByResource(resourceType, resourceId, alertCondition);

		// check to see if a fabric specific alert exists for this event
		String fabricId = TPCEventDBAccessor.getFabricIdForNode(deviceId);
		// The fabric lookup is skipped when there is no fabric ID for the node, so only resource
		// and type-wide definitions are used.
		if (fabricId != null && !fabricId.equals("")) {
			mAlertIdList.addAll(TPCEventDBAccessor.getAlertIDsByResource((short) 114, Integer.parseInt(fabricId), alertCondition));
		}

		// check if the alert is defined for all resources of this type
		mAlertIdList.addAll(TPCEventDBAccessor.getAlertIDsByResource(resourceType, -1, alertCondition));

		// choose the first of the found alert ids
		mAlertId = TPCEventDBAccessor.getFirstIDFromArrayList(mAlertIdList);
		
		if (remainingAlertIDs != null) { // copy the found alert ids to the caller's list
			// The caller's list is cleared first, so it ends up holding exactly the IDs found
			// here, including the one returned.
			remainingAlertIDs.clear();
			remainingAlertIDs.addAll(mAlertIdList);
		}
		return mAlertId;
	}

	// "description" and "messageId" are returned as their own names
	private String getPRValue(int index, Hashtable values) {
		// For these two names the name itself is the varbind value rather than a lookup. Index i
		// must match both prVarNames and varBindOIDs.
		if (prVarNames[index].equals("description")) {
			return prVarNames[index];
		}
		if (prVarNames[index].equals("messageId")) {
			return prVarNames[index];
		}
		return (String) values.get(prVarNames[index]);
	}
}
