package com.ibm.tpc.discovery;

import com.ibm.tpc.discovery.interfaces.JobInfo;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/** The sub jobs of the running discovery requests, by discover request id. */
public class JobEngine
{
    private static final JobEngine instance = new JobEngine();

    private final Hashtable<String, List<JobInfo>> jobs = new Hashtable<String, List<JobInfo>>();

    public static JobEngine getInstance()
    {
        return instance;
    }

    public synchronized void addJob(JobInfo job)
    {
        List<JobInfo> list = jobs.get(job.getDiscoverRequest());
        if (list == null) {
            list = new ArrayList<JobInfo>();
            jobs.put(job.getDiscoverRequest(), list);
        }
        list.add(job);
    }

    /** The jobs of the request (an empty list when none). */
    public synchronized List<JobInfo> getJobs(String discoverRequest)
    {
        List<JobInfo> list = jobs.get(discoverRequest);
        return list == null ? new ArrayList<JobInfo>() : new ArrayList<JobInfo>(list);
    }

    public synchronized void removeJobs(String discoverRequest)
    {
        if (discoverRequest != null) {
            jobs.remove(discoverRequest);
        }
    }
}
