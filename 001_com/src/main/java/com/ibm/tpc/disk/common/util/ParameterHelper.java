package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;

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
                return mCursor.next() ? mCursor.getObject() : null;
            } finally {
                mCursor.close();
            }
        } catch (SQLException e) {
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
            if (bEntry != null && pValue.equalsIgnoreCase(bEntry.toString())) {
                return true;
            }
        }
        return false;
    }
}
