/*
 * Holds a graph's entities in the order they were added. enumerate filters them by type into a
 * snapshot, while package code reads the live list through getEntities.
 */
package com.ibm.tpc.gui.topo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** A topology graph: its entities. */
public class GraphModel
{
    private final List<GraphEntity> entities = new ArrayList<GraphEntity>();

    public void add(GraphEntity entity)
    {
        entities.add(entity);
    }

    /** The entities of this type. */
    public Enumeration enumerate(String type)
    {
        // A separate list, so adding entities does not disturb an enumeration already handed out.
        List<GraphEntity> found = new ArrayList<GraphEntity>();
        for (GraphEntity e : entities)
            if (e.getType().equals(type))
                found.add(e);
        return Collections.enumeration(found);
    }

    /**
     * The live list, not a copy: changing it changes the model.
     */
    List<GraphEntity> getEntities()
    {
        return entities;
    }
}
