package com.ibm.tpc.gui.topo.model;

import com.ibm.tpc.gui.topo.model.bean.GraphSRG;

/** The level-2 graph of a storage resource group (SRG): the group's members. */
public class GraphModelSRGL2
{
    /** Names the graph of one SRG, with the entity and mode it is focused on. */
    public static class ID
    {
        /**
         * The group is fixed. The focus entity and mode start null and may be set later. This
         * class defines no equals, so two IDs of the same group are different map keys.
         */
        private final GraphSRG srg;
        private GraphSRG.ID focusEntityID;
        private String focusMode;

        public ID(GraphSRG srg)
        {
            this.srg = srg;
        }

        public GraphSRG getSRG()
        {
            return srg;
        }

        public void setFocusEntityID(GraphSRG.ID focusEntityID)
        {
            this.focusEntityID = focusEntityID;
        }

        public void setFocusMode(String focusMode)
        {
            this.focusMode = focusMode;
        }
    }
}
