/*
 * Checks how the sub-results of a configuration job combine into one job result. Each subsystem's
 * sub-result is built by the success or the exception helper from its list of affected items.
 * computeAndSetFinalStatus then merges an array of these sub-results into the job's result. The
 * tests fix the merged count of sub-job results, the status and rc, and which message and
 * exception the job carries.
 */
package com.ibm.tpc.disk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;

import java.util.Arrays;

import org.junit.Test;

/** A configuration job is done only when every operation of every subsystem is. */
public class TPCResultHelperTest {

    @Test
    public void oneFailedOperationFailsTheJob() {
        TPCAsyncResult mFirst = TPCResultHelper.addAsyncSubResultsSuccess(new TPCAsyncResult(), Arrays.asList("vol1", "vol2"), "createStorageVolumes");
        RuntimeException mCause = new RuntimeException("refused");
        TPCMessage mMsg = new TPCMessage("HWNEP0135E", new String[] { "-1" });
        TPCAsyncResult mSecond = TPCResultHelper.addAsyncSubResultsException(new TPCAsyncResult(), Arrays.asList("vol3"), -1, mMsg, mCause);

        // Two sub-results with two items and one item give three sub-job results in the job, and
        // vol3 of the failing sub-result ends up at index 2, after vol1 and vol2.
        TPCAsyncResult mJob = TPCResultHelper.computeAndSetFinalStatus(new TPCAsyncResult[] { mFirst, mSecond }, "createStorageVolumes");
        assertEquals(3, mJob.getSubJobResults().length);
        // One failed operation gives status 0 and RC_FAILED for the whole job. The job carries the
        // failing sub-result's own message and cause, as the very same objects, which assertSame
        // checks.
        assertEquals(0, mJob.getStatus());
        assertEquals(TPCResultHelper.RC_FAILED, mJob.getRc());
        assertSame(mMsg, mJob.getTPCMessage());
        assertSame(mCause, mJob.getReturnException());
        assertEquals("vol3", mJob.getSubJobResults()[2].getResults()[0]);
    }

    @Test
    public void allDoneIsDone() {
        TPCAsyncResult mSub = TPCResultHelper.addAsyncSubResultsSuccess(new TPCAsyncResult(), Arrays.asList("vol1"), "deleteStorageVolumes");
        TPCAsyncResult mJob = TPCResultHelper.computeAndSetFinalStatus(new TPCAsyncResult[] { mSub }, "deleteStorageVolumes");
        // When every operation is done, the status is 1, the rc is 0 and the job gets message
        // HWN020001I.
        assertEquals(1, mJob.getStatus());
        assertEquals(0, mJob.getRc());
        assertEquals("HWN020001I", mJob.getTPCMessage().getMsgId());
    }
}
