/*
 * Pairs a planner port with the WWN of the switch it connects to, and defines equality on those
 * two values.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

public class Planner_PortConnection implements Serializable
{
    static final long serialVersionUID = 8384444936287802523L;

	private Planner_Port port = null;
	private String switchWWN = null;
	
	public void setPort(Planner_Port newPort)
	{
		port = newPort;
	}
	
	public Planner_Port getPort()
	{
		return port;
	}
	
	public void setSwitchWWN(String name)
	{
		this.switchWWN = name;
	}
	
	public String getSwitchWWN()
	{
		return this.switchWWN;
	}
	
	/**
	 * Two connections are equal when the port WWNs and the switch WWNs both match, ignoring case.
	 * The argument must be a Planner_PortConnection, and both objects must have a port and a
	 * switch WWN set.
	 */
	public boolean equals (Object o)
	{
		Planner_PortConnection that = (Planner_PortConnection) o;
		
		return (
				this.port.getWWN().equalsIgnoreCase(that.port.getWWN()) &&
				this.switchWWN.equalsIgnoreCase(that.switchWWN)
		       );
	}
};
