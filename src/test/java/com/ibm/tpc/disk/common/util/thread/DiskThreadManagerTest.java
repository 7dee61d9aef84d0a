/*
 * Checks how DiskThreadManager runs a named method of an object on its threads, with the arguments
 * given as an array. executeWithTimeLimit returns the call's result. It wraps the call's own
 * exception as the cause of a DiskManagerExecException, and throws DiskManagerTimeoutException
 * when the limit passes. An ExecGroup runs several calls, each known by the id that execute
 * returns, and keeps each result or error until it is cleared.
 */
package com.ibm.tpc.disk.common.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

import org.junit.Test;

/** Calls run on the disk manager's threads: their result, their error, and the time limit. */
public class DiskThreadManagerTest {

    /**
     * The class and its methods are public so they can be called by their names from the
     * argument-array form of the calls.
     */
    public static class Task {
        public int sum(int[] values) {
            int s = 0;
            for (int v : values) s += v;
            return s;
        }

        public String fail(String why) {
            throw new IllegalStateException(why);
        }

        /**
         * The parameter is a Long, matching the boxed Long in the argument array.
         */
        public String sleep(Long ms) throws InterruptedException {
            Thread.sleep(ms.longValue());
            return "woke";
        }
    }

    private final LogTraceHelper lth = LogTraceHelper.entry(this, "test", null);

    @Test
    public void resultOfTheCall() throws Exception {
        // With a limit of 0 the call still returns its sum, 1 + 2 + 3 = 6, boxed.
        assertEquals(6, DiskThreadManager.executeWithTimeLimit(new Task(), "sum", new Object[] { new int[] { 1, 2, 3 } }, 0L, lth));
    }

    @Test
    public void errorOfTheCallIsAnExecException() throws Exception {
        try {
            DiskThreadManager.executeWithTimeLimit(new Task(), "fail", new Object[] { "no device" }, 1000L, lth);
            fail();
        } catch (DiskManagerExecException e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void callOverItsLimitTimesOut() throws Exception {
        try {
            // A 5000 ms sleep under a 100 ms limit.
            DiskThreadManager.executeWithTimeLimit(new Task(), "sleep", new Object[] { Long.valueOf(5000) }, 100L, lth);
            fail();
        } catch (DiskManagerTimeoutException e) {
            // expected
        }
    }

    @Test
    public void groupCollectsEachCall() throws Exception {
        ExecGroup group = DiskThreadManager.getExecutionGroup();
        Long a = group.execute(new Task(), "sleep", new Object[] { Long.valueOf(50) }, lth);
        Long b = group.execute(new Task(), "fail", new Object[] { "x" }, lth);
        // Both calls finish before their result and error are read.
        group.waitForCompletion(0L);
        assertEquals("woke", group.getExecutionResult(a));
        assertTrue(group.getExecutionError(b) instanceof IllegalStateException);
        // The failed call, read as a sub-job result, has status 0, as failed operations have in
        // job results.
        assertEquals(0, group.getExecutionResultInSubJob(b, null, lth).getStatus());
        group.clear();
    }
}
