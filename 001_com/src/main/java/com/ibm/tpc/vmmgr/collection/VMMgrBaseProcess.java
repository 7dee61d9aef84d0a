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
            pMap.put(pKey, mValue instanceof java.util.Calendar ? String.valueOf(((java.util.Calendar) mValue).getTimeInMillis())
                    : mValue.toString());
        }
    }
}
