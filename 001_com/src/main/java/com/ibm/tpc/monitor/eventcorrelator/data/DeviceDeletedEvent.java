package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An Event with all necessary information to describe the deletion of a device.
 * 
 */
public class DeviceDeletedEvent extends TPCEvent {
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Sample Systems\n5608-TC1\n(C)Copyright Sample Systems 2000, 2003 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication \n"
            + "or disclosure restricted by GSA ADP Schedule Contract with Sample Systems.";

    protected String deviceType;
    protected String deviceId;

    /**
     * Create a TPC event for a delete of a device 
     */
    public DeviceDeletedEvent() {
        super();
        // The event name is set after super(), so it overrides anything the superclass assigns.
        eventName = "TPC_DEVICE_DELETED_EVENT";
        // The no-arg form leaves the type and id null. toString then prints them as "null".
        deviceType = null;
        deviceId = null;
    }

    /**
     * Create a TPC event for a delete of a device 
     */
    public DeviceDeletedEvent(String deviceType, String uniqueId) {
        // The id is stored as deviceId and returned by getDeviceId.
        super();
        eventName = "TPC_DEVICE_DELETED_EVENT";
        this.deviceType = deviceType;
        this.deviceId = uniqueId;
    }

    /**
     * get the device type.
     * @return String the deviceType. 
     */
    public String getDeviceType() {
        return deviceType;
    }

	/**
	 * the uniqueId of the Object
	 */
	public String getDeviceId() {
		return deviceId;
	}	

    /**
     * Creates a string representing this event. This method is useful for tracing and debugging
     * purposes only.
     * 
     * @return the String which represents this instance.
     */
    public String toString() {
        // Null fields are printed as the text "null", so this output is for tracing only.
        StringBuffer result = new StringBuffer();
        result
            .append(eventName)
            .append("(")
            .append(timeStamp)
            .append(")")
            .append(" generated for device type = ")
            .append(deviceType)
            .append(" and deviceId = ")
            .append(deviceId);

        return result.toString();
    }
}
