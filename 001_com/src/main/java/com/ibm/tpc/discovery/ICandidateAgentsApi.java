package com.ibm.tpc.discovery;

/** Finds the candidate agents of one agent type for a resource (the AgentAssigner loads it by class name). */
public interface ICandidateAgentsApi
{
    /**
     * The candidate agents of this type for the resource, most preferred first, their grids over
     * the given entities and capabilities, numbered from startingId; null when there are none.
     */
    CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities, int numCapabilities,
            String[] entities, String[] capabilities, int startingId, String resourceAttribute1,
            AgentAssigner assigner) throws Exception;
}
