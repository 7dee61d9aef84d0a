package com.ibm.tpc.common.api;

/**
 * The result of an operation that runs as a job: the job's ID (-1 until there is one) besides
 * the status of a TPCResult (-1 while the job runs).
 */
public class TPCAsyncResult extends TPCResult
{
    private static final long serialVersionUID = 1L;

    private long jobId = -1;

    public TPCAsyncResult()
    {
        super(-1);
    }

    public TPCAsyncResult(int status)
    {
        super(status);
    }

    public TPCAsyncResult(int status, long jobId)
    {
        super(status);
        this.jobId = jobId;
    }

    public long getJobId()
    {
        return jobId;
    }

    public void setJobId(long jobId)
    {
        this.jobId = jobId;
    }
}
