/*
 * Builds alert chains for NAS filesystems when the event correlator reports a new filesystem, a
 * state change or a capacity change through the IPopulator callbacks. Each callback first asks
 * SonasAlertingHelper whether its alert condition is defined and returns null if it is not. It
 * then loads the filesystem details and maps the filesystem ID to a computer ID through
 * TPCEventDBAccessor. It collects the alert IDs defined either on that computer (resource type 1)
 * or on the filesystem itself (resource type 3). Message parameters, SNMP varbind OIDs and TEC
 * slot names go to SonasAlertingHelper.createAlerts as parallel arrays in matching order.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.ibm.tpc.monitor.sonas.alert.SoNASFileSystemInfo;
import com.ibm.tpc.monitor.sonas.alert.SonasAlertingHelper;
import com.syrerio.itsrm.TStorm.server.svp.BaseAlerter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Holds no fields, so each call works only from its arguments and the database lookups it makes.
 */
public class FilesystemAlertPopulator implements IPopulator {

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateNew(java.lang.String)
     */
    @Override
    public Alert populateNew(String deviceId) throws AlertCreationException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateNew", new Object[] { deviceId });
        Alert alert = null;
        // The same condition is passed again as the literal 250 to the alert ID lookup below, so
        // both values must change together.
        short alertCondition = 250;
        // If the alert is not defined, return null
        if (!SonasAlertingHelper.isAlertDefined(alertCondition, mLTH)) {
            return null;
        }

        // Get full info on the filesystem
        int filesystemId = Integer.parseInt(deviceId);
        // deviceId must be a decimal integer; otherwise Integer.parseInt throws
        // NumberFormatException, which is unchecked and propagates past the declared
        // AlertCreationException.
        SoNASFileSystemInfo fileSystemInfo = SonasAlertingHelper.getFilesystemInfoNew(filesystemId);
        // Element i of parms, varBindOIDs and tecSlots describes the same value: first the mount
        // point, then the fixed device type "NAS", then the SONAS display name.
        String[] parms = { fileSystemInfo.getMountPoint(), "NAS", fileSystemInfo.getSonasDisplayName() };
        AlertDefinition alertDef = new AlertDefinition();
        alertDef.aldCondition = alertCondition;
        alertDef.aldProductID = 0;
        alertDef.aldType = 45;
        // computerID comes back as a string and is parsed twice below; a null or non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        String computerID = TPCEventDBAccessor.getComputerIDForFilesystemID(Integer.toString(filesystemId));

        // Alerts defined on the computer (type 1) or on the filesystem (type 3)
        ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(250, (short) 1, Integer.parseInt(computerID), (short) 3, filesystemId);
        int[][] varBindOIDs = { BaseAlerter.FILESYSTEM_MOUNT_POINT_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };
        String[] tecSlots = { "filesystemMountPoint", "deviceType", "deviceName" };

        // The filesystem ID with resource type 3 ties the alerts to the filesystem; 60 sits in the
        // argument position that populateStateChange fills with its trapType.
        alert = SonasAlertingHelper.createAlerts(alertIDs, Integer.parseInt(computerID), filesystemId, (short) 3, parms, 60, 
                  varBindOIDs, tecSlots, alertDef);
        mLTH.exit(alert);
        return alert;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateOperationalStatusChange(java.lang.String, int, int)
     */
    @Override
    public Alert populateOperationalStatusChange(String ID, int oldStatus, int newStatus) throws AlertCreationException {
        // Operational status changes raise no alert here; callers always get null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populatePropertyChange(java.lang.String, java.util.Hashtable, java.util.Hashtable)
     */
    @Override
    public Alert populatePropertyChange(String filesytemID_string, Hashtable<String, Object> oldValues, Hashtable<String, Object> newValues) throws AlertCreationException {
        // Returns null when newValues has no CAPACITY key or when createCapacityAlerts builds
        // nothing.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "populatePropertyChange", new Object[] { filesytemID_string });
        Alert alert = null;
        // Only a change of the capacity raises an alert
        if (newValues.containsKey("CAPACITY")) {
            double oldCapacity = SonasAlertingHelper.getDoubleValue(oldValues, "CAPACITY");
            double currCapacity = SonasAlertingHelper.getDoubleValue(newValues, "CAPACITY");
            // We ignore changes in available or used space, since we are only interested in the total capacity
            int filesystemID = SonasAlertingHelper.parseIntString(filesytemID_string);
            // Uses getFilesystemInfo rather than the getFilesystemInfoNew used by populateNew;
            // createCapacityAlerts returns null if this info is null.
            SoNASFileSystemInfo fileSystemInfo = SonasAlertingHelper.getFilesystemInfo(filesystemID);
            // The current capacity is passed before the old one, matching the parameter order.
            // Example: an old CAPACITY of 100 and a new one of 200 produce an alert that reports
            // 100 as the previous value and 200 as the current value.
            Alert capacityAlerts = createCapacityAlerts(filesystemID, currCapacity, oldCapacity, fileSystemInfo);
            if (capacityAlerts != null) {
                if (alert == null) {
                    alert = capacityAlerts;
                } else {
                    alert.appendToList(capacityAlerts);
                }
            }
        }
        mLTH.exit(alert);
        return alert;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(java.lang.String, int, int)
     */
    @Override
    public Alert populateStateChange(String ID, int newState, int oldState) throws AlertCreationException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateStateChange", new Object[] { ID, newState, oldState });
        Alert alert = null;
        // State 0 requires condition 271 to be defined; any other state requires condition 272.
        if (newState == 0) {
            if (!SonasAlertingHelper.isAlertDefined((short) 271, mLTH)) {
                return null;
            }
        } else {
            if (!SonasAlertingHelper.isAlertDefined((short) 272, mLTH)) {
                return null;
            }
        }
        int filesystemID = Integer.parseInt(ID);
        // Get information about the filesystem
        SoNASFileSystemInfo filesystemInfo = SonasAlertingHelper.getFilesystemInfo(filesystemID);
        // The mount point fills the first slot, which is sent under the resource name OID and
        // slot, per varBindOIDs and tecSlots below.
        String[] parms = { filesystemInfo.getMountPoint(), "NAS", filesystemInfo.getSonasDisplayName() };
        // Example: newState 1 gives condition 272 and trap type 82, while newState 0 gives
        // condition 271 and trap type 81.
        short alertCondition = newState == 1 ? (short) 272 : (short) 271;
        short trapType = alertCondition == 272 ? (short) 82 : (short) 81;
        AlertDefinition alertDef = new AlertDefinition();
        alertDef.aldCondition = alertCondition;
        alertDef.aldProductID = 0;
        alertDef.aldType = 45;
        String computerID = TPCEventDBAccessor.getComputerIDForFilesystemID(Integer.toString(filesystemID));

        // Alerts defined on the computer (type 1) or on the filesystem (type 3)
        ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(alertCondition, (short) 1, Integer.parseInt(computerID), (short) 3, filesystemID);
        int[][] varBindOIDs = { BaseAlerter.RESOURCE_NAME_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };
        String[] tecSlots = { "resourceName", "deviceType", "deviceName" };
        // Same call shape as populateNew, except that it passes the trapType chosen above; the
        // condition is already stored in alertDef.
        alert = SonasAlertingHelper.createAlerts(alertIDs, Integer.parseInt(computerID), filesystemID, (short) 3, parms, trapType, 
                  varBindOIDs, tecSlots, alertDef);
        mLTH.exit(alert);
        return alert;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(java.lang.String, int, int, java.util.HashMap)
     */
    @Override
    public Alert populateStateChange(String ID, int newState, int oldState, HashMap<String, Object> attributeMap) throws AlertCreationException {
        // Ignores attributeMap and delegates, so both overloads give the same alert for the same
        // state change.
        return populateStateChange(ID, newState, oldState);
    }

    /**
     * Returns null when condition 251 is not defined or fileSystemInfo is null. Otherwise it
     * returns the chain from createAlerts for the alert IDs found on the computer or the
     * filesystem.
     */
    private Alert createCapacityAlerts(int filesystemID, double currCapacity, double oldCapacity, SoNASFileSystemInfo fileSystemInfo) throws AlertCreationException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "createCapacityAlerts", new Object[] { filesystemID });
        // If capacity alert is not defined, the alert cannot be created
        short alertCondition = (short) 251;
        if (!SonasAlertingHelper.isAlertDefined(alertCondition, mLTH)) {
            return null;
        } else if (fileSystemInfo != null) {
            // Five slots, in the order of tecSlotNames and varBindOIDs below: mount point, old
            // size, new size, device type and display name.
            String[] parms = new String[5];
            parms[0] = fileSystemInfo.getMountPoint();
            // BaseAlerter.setByteSizeParm fills index 1 from oldCapacity and index 2 from
            // currCapacity, lining them up with OLD_VALUE_OID and NEW_VALUE_OID.
            BaseAlerter.setByteSizeParm(parms, 1, oldCapacity);
            BaseAlerter.setByteSizeParm(parms, 2, currCapacity);
            parms[3] = "NAS";
            parms[4] = fileSystemInfo.getSonasDisplayName();
            AlertDefinition alertDef = new AlertDefinition();
            alertDef.aldCondition = alertCondition;
            alertDef.aldProductID = 0;
            alertDef.aldType = 45;
            String computerID = TPCEventDBAccessor.getComputerIDForFilesystemID(Integer.toString(filesystemID));

            // Alerts defined on the computer (type 1) or on the filesystem (type 3)
            ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources(251, (short) 1, Integer.parseInt(computerID), (short) 3, filesystemID);
            String[] tecSlotNames = { "filesystemMountPoint", "previousValue", "currentValue", "deviceType", "deviceName" };
            int[][] varBindOIDs = { BaseAlerter.FILESYSTEM_MOUNT_POINT_OID, BaseAlerter.OLD_VALUE_OID, BaseAlerter.NEW_VALUE_OID, BaseAlerter.DEVICE_TYPE_OID, BaseAlerter.DEVICE_NAME_OID };

            // 61 sits in the trap type position, as 60 does in populateNew.
            Alert alerts = SonasAlertingHelper.createAlerts(alertIDs, Integer.parseInt(computerID), filesystemID, (short) 3, parms, 61, varBindOIDs,
                      tecSlotNames, alertDef);
            return alerts;
        }

        return null;
    }
}
