package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An event about an agent of the server.
 */
public class AgentEvent extends TPCEvent
{
}
