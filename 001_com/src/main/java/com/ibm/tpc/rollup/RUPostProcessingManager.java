package com.ibm.tpc.rollup;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the rollup post-processing after regular probes, one at a time on its own daemon thread,
 * and keeps for each resource the time its latest post-processing finished (what a rollup probe of
 * this server reports as changed). Resources marked missing are dropped.
 */
public class RUPostProcessingManager implements Runnable {

    private static RUPostProcessingManager instance;

    /** pending post-processings in arrival order, by resource key */
    private final LinkedHashMap pending = new LinkedHashMap();
    /**
     * Resource key to the Long time its post-processing finished; guarded by this.
     */
    private final Map processed = new HashMap();

    public static synchronized RUPostProcessingManager getInstance() {
        if (instance == null) {
            instance = new RUPostProcessingManager();
            // The worker starts once, together with the first instance. As a daemon it does not
            // keep the JVM alive.
            Thread t = new Thread(instance, "RUPostProcessingManager");
            t.setDaemon(true);
            t.start();
        }
        return instance;
    }

    /**
     * Queues the post-processing of a probed resource. While one for the same resource is pending,
     * that one is returned instead; either way the returned info waits until it has been run.
     */
    public synchronized RULatestPostProcessingInfo processAfterRegularProbe(RULatestPostProcessingInfo info) {
        // The first info queued for a key stays queued. A later one with the same key is not
        // stored; its caller gets the queued one back.
        RULatestPostProcessingInfo queued = (RULatestPostProcessingInfo) pending.get(info.getKey());
        if (queued != null) {
            return queued;
        }
        // Marked as waiting before the worker can take it, so a caller never sees it cleared
        // before it was queued.
        info.setShouldWait(true);
        pending.put(info.getKey(), info);
        // Wakes the worker waiting in run.
        notifyAll();
        return info;
    }

    /** Time (ms) the latest post-processing of the resource with this key finished; null if none. */
    synchronized Long getProcessedTime(String key) {
        return (Long) processed.get(key);
    }

    /** Drops the processed state of the resource with this key (of all resources of a kind for "kind:"). */
    synchronized void removeProcessed(String key) {
        // A key ending in ":" removes every entry with that prefix. Any other key removes only an
        // exact match.
        for (Iterator it = processed.keySet().iterator(); it.hasNext();) {
            String k = (String) it.next();
            if (k.equals(key) || (key.endsWith(":") && k.startsWith(key))) {
                it.remove();
            }
        }
    }

    public void run() {
        while (true) {
            RULatestPostProcessingInfo info;
            synchronized (this) {
                while (pending.isEmpty()) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker, and getInstance does not start another
                        // one.
                        return;
                    }
                }
                // The first value of the LinkedHashMap is the oldest key still pending.
                Iterator it = pending.values().iterator();
                info = (RULatestPostProcessingInfo) it.next();
                it.remove();
                // The time is recorded under the lock, before any waiter is released.
                processed.put(info.getKey(), Long.valueOf(System.currentTimeMillis()));
            }
            // Called outside the manager lock, so the worker never holds both this monitor and the
            // info's at once.
            info.setShouldWait(false);
        }
    }
}
