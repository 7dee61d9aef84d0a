package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Port to a Host in the planner's data.
 */
public class Planner_Port2Host extends Planner_Association implements Serializable
{
	/**
	 * Host planning adds one of these for each storage port it assigns to a host.
	 */
	public Planner_Port2Host(Planner_Port port, Planner_Host host) {
		super(port, host);
	}
}
