package com.ibm.tpc.gui.topo.model;

/** An entity of a topology graph: its id, its type, and how it relates to the graph's focus entity. */
public class GraphEntity
{
    /** The id of a graph entity. */
    public static class ID
    {
        private final Object id;

        public ID(Object id)
        {
            this.id = id;
        }

        public Object getID()
        {
            return id;
        }

        public boolean equals(Object o)
        {
            // Ids are equal when their values print the same, so ID("7") equals ID(7), two IDs of
            // null are equal, and a GraphSRG.ID equals a plain ID with the same text. hashCode
            // uses the same text, which keeps the two consistent.
            return o instanceof ID && String.valueOf(id).equals(String.valueOf(((ID) o).id));
        }

        public int hashCode()
        {
            return String.valueOf(id).hashCode();
        }

        public String toString()
        {
            return String.valueOf(id);
        }
    }

    private final ID entityID;
    private final String type;
    /**
     * Starts empty, not null.
     */
    private String relationship = "";

    public GraphEntity(ID entityID, String type)
    {
        this.entityID = entityID;
        this.type = type;
    }

    public ID getEntityID()
    {
        return entityID;
    }

    public String getType()
    {
        return type;
    }

    /** "child" for an entity contained in the focus entity. */
    public String getRelationship()
    {
        return relationship;
    }

    public void setRelationship(String relationship)
    {
        this.relationship = relationship;
    }
}
