package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.common.CIMOMSelector.SubsystemConnectionData;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the disk manager's parameters: settings from the repository and name look-ups.
 */
public final class ParameterHelper {

    private ParameterHelper() {
    }

    /** The setting row (T_RES_CONFIG_DATA) of the attribute; null when there is none or it cannot be read. */
    public static ConfigData readConfigData(DBConnection pConn, String pAttribute, LogTraceHelper pLTH) {
        Hashtable mWhere = new Hashtable();
        mWhere.put(ConfigData.getColumnInfo("ATTRIBUTE"), pAttribute);
        try {
            ConfigData.ConfigDataCursor mCursor = ConfigData.getCursor(pConn, mWhere, null);
            try {
                // Only the first matching row is used.
                return mCursor.next() ? mCursor.getObject() : null;
            } finally {
                mCursor.close();
            }
        } catch (SQLException e) {
            // A read failure gives null like a missing setting, so callers cannot tell the two
            // apart.
            if (pLTH != null) {
                pLTH.traceError("Setting " + pAttribute + " not readable", e);
            }
            return null;
        }
    }

    /** Whether the list holds the string, ignoring case. */
    public static boolean listContainsStringIgnoreCase(List pList, String pValue) {
        if (pList == null || pValue == null) {
            return false;
        }
        for (Object bEntry : pList) {
            // Entries are compared by toString; null entries never match.
            if (bEntry != null && pValue.equalsIgnoreCase(bEntry.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the request over its volumes' subsystems (by the volume keys): one parameter of the
     * same kind per subsystem, with that subsystem (row and key) and its volume IDs.
     */
    public static List<AssignmentParameter> combineConfigurationParametersByStorageSystem(AssignmentParameter pAll) {
        // Linked map: subsystems come out in the order their first volume appears in the request.
        Map<String, List<String>> mIDs = new LinkedHashMap<String, List<String>>();
        List<AssignmentParameter> mResult = new ArrayList<AssignmentParameter>();
        DBConnection mCon = null;
        try {
            for (String bID : pAll.getVolumeIDs()) {
                String bKey = ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(bID, null);
                if (!mIDs.containsKey(bKey)) {
                    mIDs.put(bKey, new ArrayList<String>());
                }
                mIDs.get(bKey).add(bID);
            }
            for (Map.Entry<String, List<String>> bEntry : mIDs.entrySet()) {
                // pAll's class needs a public no-argument constructor; otherwise the failure
                // becomes HWN021503E below.
                AssignmentParameter bParam = pAll.getClass().newInstance();
                bParam.setStorageSubsystemID(bEntry.getKey());
                // The subsystem already on the request is reused; only other subsystems are read
                // from the repository.
                if (bEntry.getKey().equals(pAll.getStorageSubsystemID())) {
                    bParam.setStorageSubsystem(pAll.getStorageSubsystem());
                } else {
                    // The connection is opened at most once, and only when some volume lies on
                    // another subsystem.
                    mCon = mCon == null ? ServiceUtils.getConnection() : mCon;
                    bParam.setStorageSubsystem(ExternalKeyManager.getStorageSubsystem(bEntry.getKey(), mCon));
                }
                bParam.setVolumeIDs(bEntry.getValue().toArray(new String[0]));
                mResult.add(bParam);
            }
        } catch (Exception e) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", e.toString(), null);
        } finally {
            if (mCon != null) {
                try {
                    mCon.close();
                } catch (SQLException e) {
                    // the connection goes back to the pool anyway
                }
            }
        }
        return mResult;
    }

    /** Sets the target ports of the assignment: the subsystem port IDs as the agent names them (their WWPNs). */
    public static void getTargetPorts(DBHelper pDBHelper, SubsystemConnectionData pConnection, String[] pPortIDs,
            AssignStorageVolumesParameter pParams) {
        List<String> mKnown = new ArrayList<String>(pDBHelper.getTargetPortIDs(pParams.getStorageSubsystem().getSubsystemId()).keySet());
        // All IDs are checked, case ignored, before any is set, so an unknown port leaves pParams
        // unchanged.
        for (String bID : pPortIDs) {
            if (!listContainsStringIgnoreCase(mKnown, bID)) {
                throw DiskMessageHelper.getTPCServerException("HWN021503E", "no port " + bID + " on " + pParams.getStorageSubsystemID(), null);
            }
        }
        // A copy, so later changes to the caller's array do not reach pParams.
        pParams.setTargetPortIDs(Arrays.copyOf(pPortIDs, pPortIDs.length));
    }
}
