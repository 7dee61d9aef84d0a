package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * This class is a data-holder for a generic IP Target Event.
 */

public class IPTargetEvent extends AgentEvent{
	
	protected String type = null;
	protected String address = null;
	protected String changes = null;
	
	/**
	 * Constructor
	 */
	public IPTargetEvent(){
		// eventName and timeStamp are inherited from AgentEvent.
		eventName="TPC_IP_TARGET_EVENT";
		this.type = null;
		this.address = null;
		this.changes = null;
	}
	
	/**
	 * Constructor
	 */
	public IPTargetEvent(String tmpType, String tmpAddress, String tmpChanges){
		eventName="TPC_IP_TARGET_EVENT";
		this.type = tmpType;
		this.address = tmpAddress;
		this.changes = tmpChanges;
	}
	
	/**
	 * Returns the type of the event
	 * @return Type
	 */
	public String getType(){
		return this.type;
	}	
	
	/**
	 * Returns the address
	 * @return Address of the changed target
	 */
	public String geAddress(){
		return this.address;
	}
	/**
	 * Returns the changes
	 * @return List of changed parameter
	 */
	public String getChanges(){
		return this.changes;
	}
	
	/**
	 * Returns the string representative of the event including the time stamp, the address and the changes.
	 * @return String with event name, time stamp, ip address and changed target parameters
	 */
	public String toString(){
		// Null fields are printed as the text "null".
		return eventName + "(" + timeStamp + ")" + " generated for ip address = " + address + " with changes = " + changes;			
	}
}
