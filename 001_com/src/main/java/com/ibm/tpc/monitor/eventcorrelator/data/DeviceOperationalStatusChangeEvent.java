package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An Event with all necessary information to describe the operational status change of an entity.   
 * 
 * 
 */
public class DeviceOperationalStatusChangeEvent extends EntityEvent {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Sample Systems\n5608-TC1\n(C)Copyright Sample Systems 2000, 2003 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Sample Systems.";

    /**
     * -1 marks a status that was not given; only the four-argument constructor sets real values.
     */
    int preState = -1;
    int curState = -1;

    /**
    * Create an event for an operational Status change for an entity 
    */
    public DeviceOperationalStatusChangeEvent() {
        super();
        // The event name is set after super(), so it overrides anything the superclass assigns.
        eventName = "TPC_DEVICE_OPERATIONAL_STATUS_CHANGE_EVENT";
    }

    /**
     * Create an event for an operational Status change for an entity 
     */
    public DeviceOperationalStatusChangeEvent(String deviceType, String uniqueId, int oldStatus, int newStatus) {
        // The type and id are passed to EntityEvent and read back as type and uniqueId in
        // toString.
        super(deviceType, uniqueId);
        eventName = "TPC_DEVICE_OPERATIONAL_STATUS_CHANGE_EVENT";
        preState = oldStatus;
        curState = newStatus;
    }

    /**
     * Get the operational status of the object before the event occurred
     * @return int the previous operational status of the object
     */
    public int getPreviousStatus() {
        return preState;
    }

    /**
     * Get the operational status of the object after the event occurred
     * @return int the current operational status of the object
     */
    public int getCurrentStatus() {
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
		        .append(" with status change from ")
		        .append(preState)
		        .append(" to ")
		        .append(curState);
						
		return result.toString();
	}
}
