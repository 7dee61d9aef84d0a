package com.ibm.tpc.monitor.eventcorrelator.data;

public class RelationshipStateChangeEvent extends EntityEvent
{
    /** Copyright notice. */
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n0000-XX0\n(C)Copyright Example Corp. All Rights Reserved.\nRestricted Rights - Use, duplication \nor disclosure restricted by contract with Example Corp.";

    /**
     * -1 marks a state that was not given; the default constructor keeps it.
     */
    int preState = -1;

    int curState = -1;

    /**
     * Default constructor
     */
    public RelationshipStateChangeEvent()
    {
        super();
        eventName = "TPC_RELATIONSHIP_STATE_CHANGE_EVENT";
    }

    /**
     * Constructor with all parameters
     * 
     * @param entity
     * @param id
     * @param oldState
     * @param newState
     */
    public RelationshipStateChangeEvent( String entity, String id, int oldState, int newState )
    {
        super( entity, id );
        // Same event name for both constructors, so the name alone does not show whether states
        // were set.
        eventName = "TPC_RELATIONSHIP_STATE_CHANGE_EVENT";
        preState = oldState;
        curState = newState;
    }

    /**
     * @return Returns the previous state of the event.
     */
    public int getPreviousState()
    {
        return preState;
    }
    
    /**
     * @return Returns the current state of the event.
     */
    public int getCurrentState()
    {
        return curState;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Type and unique id are joined with no separator, followed by both states, for example
        // "... from 2 to 5".
        return ( eventName + '(' + timeStamp + ')' + " for entity " + type + uniqueId + " with state change from " + preState
            + " to " + curState );
    }
}
