package com.ibm.tpc.perf.identifier;

/**
 * A node of an SVC cluster.
 */
public class SvcNodeId extends ComponentId
{
    /**
     * The cluster is the node's device, and nodeId is its component key.
     */
    public SvcNodeId(SubsystemId cluster, int nodeId, String name, String label, short nameFormat) {
        super(cluster, nodeId, name, label, nameFormat);
    }
}
