package com.ibm.tpc.discovery;

import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.util.queue.QueueController;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The sub jobs of the running discovery requests, by discover request id. A job naming a resource
 * queue is handed to that queue, where its processor takes it.
 */
public class JobEngine
{
    /**
     * One engine for the whole JVM, created when the class loads.
     */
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
        if (job.getResourceQueue() != null) {
            // The processor's queue is created before the job is queued on it.
            if (ProcessProcessor.queueName.equals(job.getResourceQueue())) {
                ProcessProcessor.startup();
            }
            // A job without a resource queue is only recorded; nothing here runs it.
            QueueController.getInstance().addJob(job.getResourceQueue(), job);
        }
    }

    /** The jobs of the request (an empty list when none). */
    public synchronized List<JobInfo> getJobs(String discoverRequest)
    {
        List<JobInfo> list = jobs.get(discoverRequest);
        // A copy, so callers can iterate while jobs are removed.
        return list == null ? new ArrayList<JobInfo>() : new ArrayList<JobInfo>(list);
    }

    public synchronized void removeJobs(String discoverRequest)
    {
        if (discoverRequest != null) {
            jobs.remove(discoverRequest);
        }
        // Wakes waitForJobs callers so they check again.
        notifyAll();
    }

    /** Drops this one job of its request. */
    public synchronized void removeJob(JobInfo job)
    {
        List<JobInfo> list = jobs.get(job.getDiscoverRequest());
        // The request's entry goes with its last job.
        if (list != null && list.remove(job) && list.isEmpty()) {
            jobs.remove(job.getDiscoverRequest());
        }
        notifyAll();
    }

    /** Waits until the request has no job left on a resource queue (taken and run jobs are removed). */
    public synchronized void waitForJobs(String discoverRequest) throws InterruptedException
    {
        // Checked again after every wake, because any request's removals notify all waiters.
        for (boolean queued = true; queued; ) {
            queued = false;
            for (JobInfo job : getJobs(discoverRequest)) {
                queued |= job.getResourceQueue() != null;
            }
            if (queued) {
                // Releases the engine lock so removeJob can run; there is no timeout.
                wait();
            }
        }
    }
}
