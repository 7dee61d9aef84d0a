package com.ibm.tpc.discovery;

/** Runs the sub jobs that are processes of the Router; jobs name its queue as their resource queue. */
public class ProcessProcessor
{
    public static final String queueName = "ProcessProcessor";
}
