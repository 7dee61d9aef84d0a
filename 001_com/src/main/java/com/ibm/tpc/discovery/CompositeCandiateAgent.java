package com.ibm.tpc.discovery;

/**
 * An agent that can be picked for a discovery: it has an id within its resource, an id to ping it
 * by, may have to run always, and can be pinged. Agents are ordered (most preferred first).
 */
public interface CompositeCandiateAgent extends Comparable
{
    /**
     * CandidateAgentsSubset sorts agents with compareTo, so it must order them against each other.
     */
    int getId();

    String getPingId();

    boolean isAgentAlwaysRun();

    /** Whether the agent answers; false or an exception when it does not. */
    boolean ping() throws Exception;
}
