package com.ibm.tpc.util.queue;

import com.ibm.tpc.discovery.interfaces.JobInfo;

import java.util.Hashtable;

/** The named job queues of the server: workers take jobs from the queue of their name. */
public class QueueController {

    private static final QueueController instance = new QueueController();

    /**
     * A Hashtable, so queues can be added while workers look them up.
     */
    private final Hashtable queues = new Hashtable();

    public static QueueController getInstance() {
        return instance;
    }

    /** Adds (or replaces) the queue of this name. */
    public void addQueue(String name, DefaultJobQueue queue) {
        // Workers already waiting on a replaced queue stay on the old one.
        queues.put(name, queue);
    }

    public void addJob(String name, JobInfo job) {
        queue(name).addJob(job);
    }

    /** The next job of the named queue, waiting for one; an interrupt ends the wait with InterruptedException. */
    public JobInfo getNextJob(String name) throws InterruptedException {
        return queue(name).getNextJob();
    }

    private DefaultJobQueue queue(String name) {
        DefaultJobQueue q = (DefaultJobQueue) queues.get(name);
        if (q == null) {
            // An unknown name fails at once, and no queue is created for it.
            throw new IllegalArgumentException("No job queue " + name);
        }
        return q;
    }
}
