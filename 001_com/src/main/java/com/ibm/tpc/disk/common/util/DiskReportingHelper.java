package com.ibm.tpc.disk.common.util;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.ColumnInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Helpers of the disk reports: column look-ups and where clauses over the repository row classes.
 */
public final class DiskReportingHelper {

    private DiskReportingHelper() {
    }

    /** The column pColumn of the row class pRowClass (its static getColumnInfo); an unknown column is an error. */
    public static ColumnInfo getColumnInfo(Class pRowClass, String pColumn, LogTraceHelper pLTH) {
        ColumnInfo mInfo = null;
        try {
            // The row class needs a public static getColumnInfo(String). Both a reflection failure
            // and a null result end in the exception below.
            mInfo = (ColumnInfo) pRowClass.getMethod("getColumnInfo", String.class).invoke(null, pColumn);
        } catch (Exception e) {
            // pLTH must not be null when the look-up fails.
            pLTH.traceError("No column info for " + pRowClass.getName() + "." + pColumn, e);
        }
        if (mInfo == null) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pRowClass.getName() + "." + pColumn, pLTH);
        }
        return mInfo;
    }

    /** A where clause (column -> value as text) of the row class from the column names and values of pAttributes. */
    public static Hashtable createWhereClauseMap(Class pRowClass, Map pAttributes, LogTraceHelper pLTH) {
        Hashtable mWhere = new Hashtable();
        for (Iterator it = pAttributes.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            // Null values are left out and do not restrict the where clause. Other values are
            // compared as text: Integer 5 becomes "5".
            if (e.getValue() != null) {
                mWhere.put(getColumnInfo(pRowClass, (String) e.getKey(), pLTH), String.valueOf(e.getValue()));
            }
        }
        return mWhere;
    }
}
