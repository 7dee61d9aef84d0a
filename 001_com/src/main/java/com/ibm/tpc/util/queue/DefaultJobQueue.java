package com.ibm.tpc.util.queue;

import com.ibm.tpc.discovery.interfaces.JobInfo;

import java.util.LinkedList;

/** A first-in first-out job queue; taking a job waits until one is there. */
public class DefaultJobQueue {

    private final LinkedList jobs = new LinkedList();

    public synchronized void addJob(JobInfo job) {
        jobs.addLast(job);
        // Wakes every waiting taker, and each one rechecks the queue in its loop.
        notifyAll();
    }

    /** The oldest job, waiting for one if the queue is empty. */
    public synchronized JobInfo getNextJob() throws InterruptedException {
        // A loop rather than an if, because another taker may already have removed the job, or the
        // wake-up may be spurious.
        while (jobs.isEmpty()) {
            wait();
        }
        return (JobInfo) jobs.removeFirst();
    }
}
