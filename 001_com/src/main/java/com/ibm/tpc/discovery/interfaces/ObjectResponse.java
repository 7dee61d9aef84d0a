package com.ibm.tpc.discovery.interfaces;

import com.ibm.tpc.discovery.Response;

/** A job's request or response data together with the job it belongs to. */
public class ObjectResponse implements Response
{
    private final Object data;
    private final JobInfo job;

    public ObjectResponse(Object data, JobInfo job)
    {
        this.data = data;
        // The job is kept alongside the data; only the data is handed out.
        this.job = job;
    }

    public Object getData()
    {
        return data;
    }
}
