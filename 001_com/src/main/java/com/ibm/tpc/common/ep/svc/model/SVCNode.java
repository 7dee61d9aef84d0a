package com.ibm.tpc.common.ep.svc.model;

/**
 * A node of an SVC cluster as the SSH session sees it: its name and whether it is the
 * configuration node (files of other nodes are first copied to the configuration node).
 */
public class SVCNode
{
    private String nodeName;
    /**
     * False until set, so a new node is not taken as the configuration node.
     */
    private boolean configNode;

    public String getNodeName()
    {
        return nodeName;
    }

    public void setNodeName(String nodeName)
    {
        this.nodeName = nodeName;
    }

    public boolean isConfigNode()
    {
        return configNode;
    }

    public void setConfigNode(boolean configNode)
    {
        this.configNode = configNode;
    }
}
