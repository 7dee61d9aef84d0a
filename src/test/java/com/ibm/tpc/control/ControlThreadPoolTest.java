/*
 * Checks that ControlThreadPool runs two tasks together. Each task counts down a shared latch of
 * two and waits up to 5 seconds for the other, so the main thread's 2-second await succeeds only
 * if both were running at once. shutdownNow in finally stops the threads either way.
 */
package com.ibm.tpc.control;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The threads a controller runs its work on. */
public class ControlThreadPoolTest {

    @Test
    public void tasksSubmittedTogetherRunAtOnce() throws Exception {
        ControlThreadPool pool = new ControlThreadPool("test");
        final CountDownLatch bothStarted = new CountDownLatch(2);
        Runnable task = new Runnable() {
            public void run() {
                bothStarted.countDown();
                try {
                    bothStarted.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        };
        pool.execute(task);
        pool.execute(task);
        try {
            assertTrue(bothStarted.await(2, TimeUnit.SECONDS));
        } finally {
            pool.shutdownNow();
        }
    }
}
