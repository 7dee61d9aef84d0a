package com.ibm.tpc.vmmgr.collection.object;

import com.ibm.tpc.common.api.TPCResult;

/**
 * The result of a collection process, handed to the steps after it in the parameters
 * (PARAM_PROCESS_RESULT).
 */
public class VMMgrProcessResult
{
    private final TPCResult cResult;

    /**
     * A null result is allowed and counts as unsuccessful.
     */
    public VMMgrProcessResult(TPCResult pResult) { cResult = pResult; }

    public TPCResult getResult() { return cResult; }

    /** The process ended with return code 0. */
    public boolean isSuccessful() { return cResult != null && cResult.getRc() == 0; }

    /**
     * Prints "rc=null" for a null result.
     */
    public String toString() { return "VMMgrProcessResult rc=" + (cResult == null ? null : Integer.valueOf(cResult.getRc())); }
}
