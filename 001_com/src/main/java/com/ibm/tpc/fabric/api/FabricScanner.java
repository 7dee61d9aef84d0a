package com.ibm.tpc.fabric.api;

/** A fabric scanner row: its scan id, scanner type, the agent it runs on and whether its inactive state was processed. */
public class FabricScanner
{
    /**
     * All fields are final and set only by the constructor. inactiveProcessed is kept as the int
     * of the row, and this class gives it no meaning.
     */
    private final String scanId;
    private final String type;
    private final String agentName;
    private final int inactiveProcessed;

    public FabricScanner(String scanId, String type, String agentName, int inactiveProcessed)
    {
        this.scanId = scanId;
        this.type = type;
        this.agentName = agentName;
        this.inactiveProcessed = inactiveProcessed;
    }

    public String getScanId() { return scanId; }

    public String getType() { return type; }

    public String getAgentName() { return agentName; }

    public int getInactiveProcessed() { return inactiveProcessed; }
}
