package com.ibm.tpc.disk.common;

import com.ibm.tpc.common.api.TPCRuntimeException;
import com.ibm.tpc.common.api.napi.NAPIConnectionException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;

/**
 * Turns a failure of a connection to a SAN volume controller (or a device of its family) into
 * the exception the services report: service exceptions pass unchanged, anything else becomes a
 * server exception (HWN021503E) naming the failure, with the failure as its cause.
 */
public final class SVCExceptionHandler {

    private SVCExceptionHandler() {
    }

    /**
     * Never returns normally: every path throws.
     */
    public static void handle(Exception pEx) {
        LogTraceHelper mLTH = LogTraceHelper.entry("SVCExceptionHandler", "handle", pEx);
        try {
            // Service exceptions are rethrown as they are, so their own message ID is kept.
            if (pEx instanceof TPCRuntimeException) {
                throw (TPCRuntimeException) pEx;
            }
            // A null message is replaced by the class name, so the insert is never "null".
            String mText = pEx.getMessage() == null ? pEx.getClass().getName() : pEx.getMessage();
            if (pEx instanceof NAPIConnectionException) {
                // The return code is appended to the trimmed text. For example, "No user. " with
                // rc 5 becomes "No user. (5)".
                mText = mText.trim() + " (" + ((NAPIConnectionException) pEx).getRc() + ")";
            }
            throw DiskMessageHelper.getTPCServerException("HWN021503E", mText, pEx, mLTH);
        } finally {
            // The exit is traced even though every path throws.
            mLTH.exit(null);
        }
    }
}
