package com.ibm.tpc.common.api;

/**
 * The result of an operation that runs as a job: the job's ID (-1 until there is one) besides
 * the status of a TPCResult (-1 while the job runs).
 */
public class TPCAsyncResult extends TPCResult
{
    private static final long serialVersionUID = 1L;

    private long jobId = -1;

    /** the results of the sub jobs the job ran (one per device or step); null when none */
    private TPCAsyncResult[] subJobResults;

    public TPCAsyncResult()
    {
        setStatus(-1);
    }

    /** The status given is kept as the return code too, which callers read as well. */
    public TPCAsyncResult(int status)
    {
        super(status);
        setStatus(status);
    }

    public TPCAsyncResult(int status, long jobId)
    {
        this(status);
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

    public TPCAsyncResult[] getSubJobResults()
    {
        return subJobResults;
    }

    public void setSubJobResults(TPCAsyncResult[] subJobResults)
    {
        this.subJobResults = subJobResults;
    }
}
