package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

/** A storage resource group (SRG) in a topology graph; its id is the group id. */
public class GraphSRG extends GraphEntity
{
    public static final String TYPE = "SRG";

    /** The id of an SRG. */
    public static class ID extends GraphEntity.ID
    {
        public ID(String groupId)
        {
            super(groupId);
        }
    }

    public GraphSRG(String groupId)
    {
        // The entity id wraps the group id, so it equals any graph id whose value prints the same.
        super(new ID(groupId), TYPE);
    }
}
