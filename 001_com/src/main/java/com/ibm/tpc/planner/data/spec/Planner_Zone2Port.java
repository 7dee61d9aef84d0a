package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Zone to a Port in the planner's data.
 */
public class Planner_Zone2Port extends Planner_Association implements Serializable
{
	/**
	 * The security planner adds one of these for each member port of each new zone.
	 */
	public Planner_Zone2Port(Planner_Zone zone, Planner_Port port) {
		super(zone, port);
	}
}
