package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the results of the disk manager's configuration jobs. A job result holds one sub result
 * per operation (status 1 done, 0 failed); the job is done (status 1, rc 0) only when every
 * operation is, otherwise it failed (status 0, rc 10001) with the message of the first failure.
 */
public final class TPCResultHelper {

    /** Return code of a failed operation. */
    public static final int RC_FAILED = 10001;

    private TPCResultHelper() {
    }

    /**
     * The job result over the results of its subjobs (one per subsystem): their per-operation sub
     * results are collected (a subjob without any counts itself).
     */
    public static TPCAsyncResult computeAndSetFinalStatus(TPCAsyncResult[] pSubJobResults, String pMethodName) {
        List<TPCAsyncResult> mAll = new ArrayList<TPCAsyncResult>();
        for (TPCAsyncResult bRes : pSubJobResults) {
            // Null subjob results are skipped. If every entry is null, the job is done with no sub
            // results.
            if (bRes == null) {
                continue;
            }
            // Flattened one level only: a subjob's own sub results are taken, not the subjob
            // result.
            if (bRes.getSubJobResults() != null && bRes.getSubJobResults().length > 0) {
                mAll.addAll(Arrays.asList(bRes.getSubJobResults()));
            } else {
                mAll.add(bRes);
            }
        }
        // Starts as done, and only the first failure overwrites it.
        TPCAsyncResult mResult = result(1, 0);
        mResult.setSubJobResults(mAll.toArray(new TPCAsyncResult[mAll.size()]));
        mResult.setTPCMessage(new TPCMessage("HWN020001I", new String[] { pMethodName }));
        for (TPCAsyncResult bRes : mAll) {
            // Any status other than 1 counts as a failure. The job's rc is always RC_FAILED,
            // whatever the failed sub result's rc. For example, statuses 1, 0, 0 give status 0, rc
            // 10001 and the message of the second result.
            if (bRes.getStatus() != 1) {
                mResult.setStatus(0);
                mResult.setRc(RC_FAILED);
                mResult.setTPCMessage(bRes.getTPCMessage());
                mResult.setReturnException(bRes.getReturnException());
                break;
            }
        }
        return mResult;
    }

    /** Adds one successful sub result per entry (the entry is its result). */
    public static TPCAsyncResult addAsyncSubResultsSuccess(TPCAsyncResult pResult, List<?> pEntries, String pMethodName) {
        List<TPCAsyncResult> mSubs = new ArrayList<TPCAsyncResult>();
        for (Object bEntry : pEntries) {
            // Each entry gets its own sub result, all with the same message.
            TPCAsyncResult bSub = result(1, 0);
            bSub.setResults(new Object[] { bEntry });
            bSub.setTPCMessage(new TPCMessage("HWN020001I", new String[] { pMethodName }));
            mSubs.add(bSub);
        }
        // The new sub results follow any existing ones. An empty list still replaces a null array
        // with an empty one.
        return append(pResult, mSubs);
    }

    /**
     * Adds one failed sub result per entry with the message and exception; a negative return
     * code stands for the general failure code.
     */
    public static TPCAsyncResult addAsyncSubResultsException(TPCAsyncResult pResult, List<?> pEntries, int pRC, TPCMessage pMessage, Exception pException) {
        List<TPCAsyncResult> mSubs = new ArrayList<TPCAsyncResult>();
        for (Object bEntry : pEntries) {
            // For example, -1 becomes 10001. A zero rc stays 0 even though the status is failed.
            TPCAsyncResult bSub = result(0, pRC < 0 ? RC_FAILED : pRC);
            bSub.setResults(new Object[] { bEntry });
            bSub.setTPCMessage(pMessage);
            bSub.setReturnException(pException);
            mSubs.add(bSub);
        }
        return append(pResult, mSubs);
    }

    private static TPCAsyncResult result(int pStatus, int pRC) {
        TPCAsyncResult mResult = new TPCAsyncResult();
        mResult.setStatus(pStatus);
        mResult.setRc(pRC);
        return mResult;
    }

    /**
     * pResult is modified in place and returned.
     */
    private static TPCAsyncResult append(TPCAsyncResult pResult, List<TPCAsyncResult> pSubs) {
        List<TPCAsyncResult> mAll = new ArrayList<TPCAsyncResult>();
        if (pResult.getSubJobResults() != null) {
            mAll.addAll(Arrays.asList(pResult.getSubJobResults()));
        }
        mAll.addAll(pSubs);
        pResult.setSubJobResults(mAll.toArray(new TPCAsyncResult[mAll.size()]));
        return pResult;
    }
}
