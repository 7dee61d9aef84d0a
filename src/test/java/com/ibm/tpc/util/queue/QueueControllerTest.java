/*
 * A worker thread blocks on getNextJob for a queue of the shared QueueController, and it must
 * receive the two jobs added afterwards in the order they were added. Asking for a queue that was
 * never added throws IllegalArgumentException.
 */
package com.ibm.tpc.util.queue;

import static org.junit.Assert.assertSame;

import com.ibm.tpc.discovery.interfaces.JobInfo;

import org.junit.Test;

public class QueueControllerTest {

    @Test
    public void workerWaitsForTheJobsOfItsQueueInOrder() throws Exception {
        final QueueController qc = QueueController.getInstance();
        qc.addQueue("registrator", new DefaultJobQueue());
        final JobInfo[] taken = new JobInfo[2];
        // The worker starts before any job exists, so its first getNextJob has to wait for addJob.
        Thread worker = new Thread() {
            public void run() {
                try {
                    taken[0] = qc.getNextJob("registrator");
                    taken[1] = qc.getNextJob("registrator");
                } catch (InterruptedException e) {
                    // ends the worker
                }
            }
        };
        worker.start();
        JobInfo first = new JobInfo();
        JobInfo second = new JobInfo();
        qc.addJob("registrator", first);
        qc.addJob("registrator", second);
        // The wait is bounded: if the worker is still blocked after 5000 ms, the slots stay null
        // and the asserts fail instead of the test hanging.
        worker.join(5000);
        assertSame(first, taken[0]);
        assertSame(second, taken[1]);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownQueueIsRefused() throws Exception {
        QueueController.getInstance().getNextJob("no such queue");
    }
}
