package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An Event with all necessary information to describe the state change of an entity.   
 * 
 * 
 */
public class DeviceStateChangeEvent extends EntityEvent {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Sample Systems\n5608-TC1\n(C)Copyright Sample Systems 2000, 2003 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Sample Systems.";

    /**
     * -1 marks a state that was not given; only the four-argument constructor sets real values.
     */
    int preState = -1;
    int curState = -1;

    /**
	* Create an event for a state change for an entity 
	*/
    public DeviceStateChangeEvent() {
        super();
        // The event name is set after super(), so it overrides anything the superclass assigns.
        eventName = "TPC_DEVICE_STATE_CHANGE_EVENT";
    }

    /**
     * Create an event for a state change for an entity 
     */
    public DeviceStateChangeEvent(String deviceType, String uniqueId, int oldState, int newState) {
        // The type and id are stored by EntityEvent and read back as type and uniqueId in
        // toString.
        super(deviceType, uniqueId);
        eventName = "TPC_DEVICE_STATE_CHANGE_EVENT";
        preState = oldState;
        curState = newState;
    }

    /**
     * Get the state of the object before the event occurred
     * @return int the previous state of the object
     */
    public int getPreviousState() {
        return preState;
    }

    /**
     * Get the state of the object after the event occurred
     * @return int the current state of the object
     */
    public int getCurrentState() {
        return curState;
    }

	/**
	 * Creates a string representing this event. This method
	 * is useful for tracing and debugging purposes only.
	 * @return the String which represents this instance.
	 */
	public String toString() {
		// Type and id are appended with no separator, e.g. "disk" and "42" print as "disk42".
		StringBuffer result = new StringBuffer();
		result.append(eventName)
		        .append("(")
		        .append(timeStamp)
		        .append(")")
				.append(" for entity  ")
		        .append(type)
		        .append(uniqueId)
		        .append(" with state change from ")
		        .append(preState)
		        .append(" to ")
		        .append(curState);
						
		return result.toString();
	}
}
