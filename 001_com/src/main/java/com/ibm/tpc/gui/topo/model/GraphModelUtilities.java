package com.ibm.tpc.gui.topo.model;

import java.util.ArrayList;

/** Helpers over topology graphs. */
public class GraphModelUtilities
{
    /** All entities of the graph. */
    public static ArrayList getEntityList(GraphModel model)
    {
        // Returns a copy, so changing the returned list leaves the graph unchanged.
        return new ArrayList<GraphEntity>(model.getEntities());
    }
}
