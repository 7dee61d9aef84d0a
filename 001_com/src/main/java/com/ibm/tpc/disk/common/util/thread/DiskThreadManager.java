package com.ibm.tpc.disk.common.util.thread;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The threads the disk manager runs its tasks on (deletions, queries, device operations). */
public class DiskThreadManager
{
    private static ExecutorService executor;

    /**
     * Created on first use; synchronized so concurrent first calls share one pool.
     */
    private static synchronized ExecutorService getExecutor()
    {
        if (executor == null)
        {
            // A cached pool starts threads as tasks need them and ends threads that stay idle.
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                private int count;

                // Synchronized, as count is shared by every thread the pool creates.
                public synchronized Thread newThread(Runnable r)
                {
                    Thread t = new Thread(r, "DiskThreadManager-" + (++count));
                    // Daemon threads do not keep the JVM running.
                    t.setDaemon(true);
                    return t;
                }
            });
        }
        return executor;
    }

    /** A new group of calls on the disk manager's threads. */
    public static ExecGroup getExecutionGroup()
    {
        return new ExecGroup(getExecutor());
    }

    /**
     * Calls pMethod of pTarget on a disk manager thread and returns what it returned; a timeout of
     * 0 waits without limit (ms). A call still running at the limit is cancelled.
     */
    public static Object executeWithTimeLimit(Object pTarget, String pMethod, Object[] pParams, long pTimeout, LogTraceHelper pLTH)
            throws DiskManagerExecException, DiskManagerTimeoutException
    {
        ExecGroup mEG = getExecutionGroup();
        try
        {
            Long mId = mEG.execute(pTarget, pMethod, pParams, pLTH);
            mEG.waitForCompletion(pTimeout);
            Throwable mError = mEG.getExecutionError(mId);
            if (mError != null)
                throw new DiskManagerExecException(mError);
            return mEG.getExecutionResult(mId);
        }
        catch (IllegalArgumentException e)
        {
            // Raised when no public method fits the name and arguments.
            throw new DiskManagerExecException(e);
        }
        finally
        {
            // Runs also on timeout, so a call still running is cancelled and interrupted.
            mEG.clear();
        }
    }

    /** Stops the threads (running tasks are interrupted); later calls get new threads. */
    public static synchronized void shutdown()
    {
        if (executor != null)
        {
            // Groups made before this still hold the old pool; their new calls are rejected.
            executor.shutdownNow();
            // Cleared so the next getExecutor creates a new pool.
            executor = null;
        }
    }
}
