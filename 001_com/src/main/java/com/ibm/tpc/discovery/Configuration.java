package com.ibm.tpc.discovery;

/** Settings of the discovery runtime: with debug set, the job queues print their progress to standard output. */
public class Configuration
{
    /**
     * Off by default; being static, it applies to every job queue at once.
     */
    public static boolean debug = false;
}
