package com.syrerio.itsrm.common;

/**
 * A thread that works for one of the services (its request type code), so that trace records can
 * go to that service's trace logger.
 */
public class TSThread extends Thread
{
    /**
     * Fixed at creation, so a thread serves one service for its whole life.
     */
    private final short serviceID;

    public TSThread(Runnable target, short serviceID)
    {
        super(target);
        this.serviceID = serviceID;
    }

    /** The service of the current thread; 0 (none) for a thread that is not a TSThread. */
    public static short getServiceID()
    {
        Thread t = Thread.currentThread();
        return t instanceof TSThread ? ((TSThread) t).serviceID : 0;
    }
}
