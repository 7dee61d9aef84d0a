package com.ibm.tpc.discovery;

/** Notified when a collection step starts and ends a unit of its work. */
public interface IProgressLogger
{
    /**
     * Called before a unit of work; exit() is called after it.
     */
    void entry();

    void exit();
}
