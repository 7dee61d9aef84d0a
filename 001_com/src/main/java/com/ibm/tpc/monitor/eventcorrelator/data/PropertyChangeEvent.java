package com.ibm.tpc.monitor.eventcorrelator.data;

import java.util.Hashtable;

/**
 * Event carrying Hashtables that hold the old property values and the new property values.
 */
public class PropertyChangeEvent extends EntityEvent
{

    /**
     * Stays null unless the four-argument constructor supplies a table; callers of the getters
     * must handle null.
     */
    private Hashtable oldValues = null;

    private Hashtable newValues = null;

    /**
     * Default constructor
     */
    public PropertyChangeEvent()
    {
        super();
        // Every constructor sets the same event name, so all instances report as
        // TPC_PROPERTY_CHANGE_EVENT.
        eventName = "TPC_PROPERTY_CHANGE_EVENT";
    }

    /**
     * Constructor without property values
     * 
     * @param entity
     * @param id
     */
    public PropertyChangeEvent( String entity, String id )
    {
        super( entity, id );
        eventName = "TPC_PROPERTY_CHANGE_EVENT";
        oldValues = null;
        newValues = null;
    }

    
    /**
     * Constructor with all parameters
     * 
     * @param entity
     * @param id
     * @param oldValues
     * @param newValues
     */
    public PropertyChangeEvent( String entity, String id, Hashtable oldValues, Hashtable newValues )
    {
        super( entity, id );
        eventName = "TPC_PROPERTY_CHANGE_EVENT";
        // The caller's tables are stored by reference, so later changes to them show through the
        // getters.
        this.oldValues = oldValues;
        this.newValues = newValues;
    }
    
    /**
     * @return Returns old values of the event.
     */
    public Hashtable getOldValues()
    {
        return oldValues;
    }
    
    /**
     * @return Returns new values of the event.
     */
    public Hashtable getNewValues()
    {
        return newValues;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Type and unique id are joined with no separator; the old and new values are not
        // included.
        return ( eventName + '(' + timeStamp + ')' + " for entity " + type + uniqueId );
    }
}
