package com.ibm.tpc.discovery;

/** A candidate agent of a resource, with the grid of what it can collect for the resource's entities. */
public abstract class CandidateAgent implements CompositeCandiateAgent
{
    protected CapabilityGrid capabilityGrid;

    /**
     * Leaves the grid null until setCapabilityGrid is called.
     */
    public CandidateAgent()
    {
    }

    public CandidateAgent(CapabilityGrid grid)
    {
        this.capabilityGrid = grid;
    }

    public CapabilityGrid getCapabilityGrid()
    {
        return capabilityGrid;
    }

    public void setCapabilityGrid(CapabilityGrid grid)
    {
        this.capabilityGrid = grid;
    }
}
