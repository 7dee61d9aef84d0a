package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;

import java.util.Map;

/**
 * Base of the VM manager's collection processes.
 */
public abstract class VMMgrBaseProcess extends VMMgrDiscoverProcess
{
    protected VMMgrBaseProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess);
    }

    /** Replaces the value of the key (a number, date...) by its string form; absent and null values stay. */
    public static void convertMapValueToString(Map pMap, String pKey)
    {
        Object mValue = pMap.get(pKey);
        if (mValue != null && !(mValue instanceof String))
        {
            // An Integer 42 becomes "42"; the key stays in the map.
            pMap.put(pKey, convertObjectToString(mValue));
        }
    }

    /** The string form of the value: a Calendar as its milliseconds, anything else by toString; null stays null. */
    public static String convertObjectToString(Object pValue)
    {
        if (pValue == null)
            return null;
        // A Calendar gives its epoch milliseconds, so the epoch itself gives "0", not the field
        // dump Calendar.toString prints.
        return pValue instanceof java.util.Calendar ? String.valueOf(((java.util.Calendar) pValue).getTimeInMillis()) : pValue.toString();
    }
}
