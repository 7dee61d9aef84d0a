package com.ibm.tpc.perf.api.report;

import com.ibm.tpc.perf.api.IPerfData;

/**
 * One page of a performance query: its return code (0 ok), the samples, whether it is the last
 * page and the token that gets the next one.
 */
public class PerfReportResult
{
    /**
     * Callers keep passing the returned token until the last page, whose token is 0.
     */
    private final int rc;
    private final IPerfData[] perfData;
    private final boolean last;
    private final long continuationToken;

    public PerfReportResult(int rc, IPerfData[] perfData, boolean last, long continuationToken) {
        this.rc = rc;
        this.perfData = perfData;
        this.last = last;
        this.continuationToken = continuationToken;
    }

    public int getRc() {
        return rc;
    }

    public IPerfData[] getPerfData() {
        return perfData;
    }

    public boolean isLast() {
        return last;
    }

    public long getContinuationToken() {
        return continuationToken;
    }
}
