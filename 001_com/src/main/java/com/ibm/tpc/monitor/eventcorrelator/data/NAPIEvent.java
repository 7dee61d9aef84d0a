package com.ibm.tpc.monitor.eventcorrelator.data;

import java.util.LinkedList;

/**
 * Class encapsulating a NAPI event.
 */
 public class NAPIEvent extends ExternalEvent {
    /**
     * A fixed serialVersionUID keeps serialized events readable after compatible changes to this
     * class; changing it makes previously serialized events fail to deserialize.
     */
    private static final long serialVersionUID = 8589791281198110601L;

    public static final String DSEvent="DSEvent";
    public static final String SVCEvent="SVCEvent";
    public static final String XIVEvent="XIVEvent";
    public static final String SONASEvent="SONASEvent";
    
    /**
     * A lower number means a higher priority: HIGH is 1 and LOW is 2. The four-argument
     * constructor defaults to LOW.
     */
    public static final short EVENT_PRIOPRITY_HIGH = 1;
    public static final short EVENT_PRIOPRITY_LOW = 2;
    
    private Object event;
    
    private String eventSourceName;
 
    private String processID = null;
    
    private LinkedList<Object> miniProbeData = null;
    
    //-------------------------------------------------------------------------------------------------
    /**
     * Constructs the NAPI Event.
     * Priority will be set to low by default
     * 
     * @param deviceIP IP address of the device that we got the event from
     * @param eventType the type of the device from which that event came from
     * @param sourceName the name of EventNotification Instance where the event came from
     * @param event the event that came from the NAPI
     */    
    public NAPIEvent(String sourceName, String deviceIP, String eventType,Object event){
        this.eventName="NAPI Event";
        this.source=deviceIP;
        this.type=eventType;
        this.event=event;
        this.eventPriority = NAPIEvent.EVENT_PRIOPRITY_LOW;
        this.eventSourceName = sourceName;
    }
    
    /**
     * The priority is stored as given and is not checked against the two constants.
     */
    public NAPIEvent(String sourceName, String deviceIP, String eventType,Object event,short priority){
    	this.eventName="NAPI Event";
    	this.source=deviceIP;
    	this.type=eventType;
    	this.event=event;
    	this.eventPriority = priority;
    	this.eventSourceName = sourceName;
    }
    

    /**
     * Returns null, not an empty list, until addMiniProbeData has been called. It returns the
     * stored list itself, so changes made by the caller change this event.
     */
    public LinkedList<Object> getMiniProbeData() {
		return miniProbeData;
	}

	public void addMiniProbeData(Object miniProbe) {
		if (this.miniProbeData==null)
			this.miniProbeData = new LinkedList<Object>();
		this.miniProbeData.add(miniProbe);
	}

	public short getEventPriority() {
		return eventPriority;
	}

	public void setEventPriority(short eventPriority) {
		this.eventPriority = eventPriority;
	}
    
    public Object getEvent() {
        return event;
    }

    public void setEvent(Object event) {
        this.event = event;
    }

	public long getQueuedTime() {
		return queuedTime;
	}

	public void setQueuedTime(long queuedTime) {
		this.queuedTime = queuedTime;
	}
	
	/**
	 * Stays 0 until setQueuedTime is called.
	 */
	private long queuedTime = 0;

	private short eventPriority;


	/**
	 * @return the eventSourceName
	 */
	public String getEventSourceName() {
		return eventSourceName;
	}

	/**
	 * @param eventSourceName the eventSourceName to set
	 */
	public void setEventSourceName(String eventSourceName) {
		this.eventSourceName = eventSourceName;
	}


	public String getProcessID() {
		return processID;
	}


	public void setProcessID(String processID) {
		this.processID = processID;
	}
	

}
