package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * This class is a data-holder for a generic Job Event.
 */
 
public class JobEvent extends TPCEvent {
	
	/**
     * Copyright information
     */
    @SuppressWarnings("unused")
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
                                          + "5608-TC1\n"
                                          + "(C)Copyright IBM Corp. 2000, 2003 All Rights Reserved.\n"
                                          + "US Government Users Restricted Rights - Use, duplication \n"
                                          + "or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	
	/**
	 * Both fields stay null until they are set by a constructor or a setter.
	 */
	protected String id = null;
	protected String state = null;
	
	/**
	 * Constructor
	 */
	public JobEvent(){
		eventName="TPC_JOB_EVENT";
		this.id = null;
		this.state = null;
	}
	
	
	/**
	 * Constructor
	 */
	public JobEvent(String tmpId,String tmpState){
		eventName="TPC_JOB_EVENT";
		this.id = tmpId;
		this.state = tmpState;
	}
	
	
	/**
	 * Returns the name of the event.
	 * @return event name
	 */
	public String getEventName(){
		return eventName;
	}
	
	/**
	 * Returns the id
	 * @return id
	 */
	public String getId(){
		return this.id;
	}
	
	
	/**
	 * Returns the state
	 * @return state
	 */
	public String getState(){
		return this.state;
	}
	
	/**
	 * Set the source ID
	 */
	public void setId(String tmpId){
		this.id = tmpId;
	}
	
	/**
	 * Set the state
	 */
	public void setCondition(String tmpState){
		this.state = tmpState;
	}
	
	/**
	 * Returns the string representation of this event.
	 * @return String with event name, time stamp, id, state
	 */
	public String toString(){
		// Null fields are printed as the text "null".
		return eventName + "(" + timeStamp + ")" + " generated for source id = " + id + " and state = " + state;			
	}
}
