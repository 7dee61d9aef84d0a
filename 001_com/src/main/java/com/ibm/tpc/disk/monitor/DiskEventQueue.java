package com.ibm.tpc.disk.monitor;

import java.util.LinkedList;

/**
 * The indications a device monitor takes in arrival order: the listener adds them, the monitor
 * thread takes them one by one (waiting while there is none) until the queue is closed.
 */
public class DiskEventQueue
{
    private final LinkedList cEvents = new LinkedList();
    private boolean cClosed = false;

    public synchronized void add(Object pEvent)
    {
        // Events added after close are dropped.
        if (!cClosed)
        {
            cEvents.addLast(pEvent);
            notifyAll();
        }
    }

    /** The oldest event; waits for one. Null once the queue is closed. */
    public synchronized Object take() throws InterruptedException
    {
        // The loop re-checks after each wake-up, so a spurious wake-up does not return early.
        while (cEvents.isEmpty() && !cClosed)
            wait();
        // Once closed, null is returned even to a taker that was waiting.
        return cClosed ? null : cEvents.removeFirst();
    }

    /** Drops the waiting events and wakes the taker. */
    public synchronized void close()
    {
        cClosed = true;
        cEvents.clear();
        notifyAll();
    }
}
