/*
 * Builds agents by hand, each with a switch-by-capability grid over SW1, SW2 and Topology, Zoning,
 * and serves them through the static list in Agents. An Assigner subclass names Agents as its only
 * agent type and SW1, SW2 as the entities of every resource. The first test computes the
 * equivalent covering subsets for resource FAB1, makes the assignments and checks which agents run
 * first and which second. The second test shows that a subset covering nothing leaves no cover.
 * The static list is shared state and is cleared before use.
 */
package com.ibm.tpc.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Assigning agents to a resource (a fabric of two switches): the candidate agents of each agent
 * type, the minimal sets of them covering every capability of every switch, the one picked, and
 * the first and second run lists.
 */
public class AgentAssignerTest {

    /**
     * The grid is built from these arrays, and capabilities are set by name.
     */
    static final String[] SWITCHES = { "SW1", "SW2" };
    static final String[] CAPS = { "Topology", "Zoning" };

    /** A candidate agent ordered by its id. */
    static class Agent extends CandidateAgent {
        final int id;
        final boolean alwaysRun;

        Agent(int id, boolean alwaysRun, String... covered) {
            // Each agent gets its own empty 2 by 2 grid and then one cell for each pair given.
            super(new CapabilityGrid(SWITCHES.length, CAPS.length, SWITCHES, CAPS));
            this.id = id;
            this.alwaysRun = alwaysRun;
            for (String c : covered) {
                // SW1/Topology splits into the switch SW1 and the capability Topology.
                String[] sc = c.split("/");
                capabilityGrid.setCapability(sc[0], sc[1]);
            }
        }

        public int getId() { return id; }
        public String getPingId() { return "agent" + id; }
        public boolean isAgentAlwaysRun() { return alwaysRun; }
        public boolean ping() { return true; }
        /**
         * Ordering by id makes the TreeSets print agents in id order, which the run lists are
         * checked against.
         */
        public int compareTo(Object o) { return id - ((Agent) o).id; }
        public String toString() { return "agent" + id; }
    }

    /** The one agent type of the test: its agents are set by the test. */
    public static class Agents implements ICandidateAgentsApi {
        /**
         * The assigner is given this type by class name rather than as an instance, so the test
         * hands it agents through this static list.
         */
        static List<Agent> agents = new ArrayList<Agent>();

        public CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities, int numCapabilities,
                String[] entities, String[] capabilities, int startingId, String resourceAttribute1, AgentAssigner assigner) {
            return agents.toArray(new CandidateAgent[agents.size()]);
        }
    }

    static class Assigner extends AgentAssigner {
        Assigner(String[] resources) { super(resources); }
        protected String[] getAgentTypesForOptimization() { return new String[] { Agents.class.getName() }; }
        protected String[] getEntitiesForResource(String resource) { return SWITCHES; }
        protected String getResourceAttribute1(String resource) { return "false"; }
        public String getLimitationTextResourcePreamble(String resource) { return resource; }
        /**
         * NO_LIMITATIONS: no limitation text for any resource.
         */
        public int printLimitations(String resource, CandidateAgentsSubset selectedSubset) { return NO_LIMITATIONS; }
    }

    @Test
    public void smallestCoveringSetRunsFirstTheOtherAgentsSecond() throws Exception {
        // a covers three cells and b the fourth, c covers all four, and d covers only SW1/Topology
        // but is always run.
        Agent a = new Agent(1, false, "SW1/Topology", "SW1/Zoning", "SW2/Topology");
        Agent b = new Agent(2, false, "SW2/Zoning");
        Agent c = new Agent(3, false, "SW1/Topology", "SW1/Zoning", "SW2/Topology", "SW2/Zoning");
        Agent d = new Agent(4, true, "SW1/Topology");
        Agents.agents.clear();
        Agents.agents.add(a);
        Agents.agents.add(b);
        Agents.agents.add(c);
        Agents.agents.add(d);

        Assigner assigner = new Assigner(new String[] { "FAB1" });
        // Covers are computed over both capability names and stored by resource name.
        assigner.computeEquivAgentSets(CAPS.length, CAPS);
        CandidateAgentsSubset equivalent = assigner.getResourceToEquivalentSubsetsMap().get("FAB1");
        // the minimal covers: {c} and {a, b}; d alone covers too little and adds nothing to a cover
        assertEquals(2, equivalent.size());
        // The single-agent cover c is listed before {a, b}.
        assertEquals(new CandidateAgentsSubset(c), equivalent.getElement(0));
        CandidateAgentsSubset ab = new CandidateAgentsSubset(a);
        ab.add(b);
        assertEquals(ab, equivalent.getElement(1));

        assertEquals(2, assigner.makeAssignments());
        // the selection holds the picked cover
        assertEquals(new CandidateAgentsSubset(new CandidateAgentsSubset(c)), assigner.getResourceToSelectedSubsetsMap().get("FAB1"));
        TreeSet first = assigner.getResourceToFirstRunAgentsMap().get("FAB1");
        TreeSet second = assigner.getResourceToSecondRunAgentsMap().get("FAB1");
        // c runs first as the picked cover and a and b, the other cover, run second; d is in
        // neither list even though it is always run.
        assertEquals("[agent3]", first.toString());
        assertEquals("[agent1, agent2]", second.toString());
        // Every Agent.ping returns true, so pinging any subset succeeds.
        assertTrue(assigner.pingCandidateAgents(equivalent));
    }

    @Test
    public void capabilityNoAgentHasLeavesNoCover() {
        CandidateAgentsSubset none = new CandidateAgentsSubset();
        CandidateAgentsSubset one = new CandidateAgentsSubset(new Agent(1, false));
        // one holds an agent with an empty grid and none holds no agents; with no capability
        // covered, no covering subset exists.
        assertEquals(0, new EquivalentAgentsFinder().computeCoveringSubsets(new CandidateAgentsSubset[] { one, none }).size());
    }
}
