package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Port to a Subsystem in the planner's data.
 */
public class Planner_Port2Subsystem extends Planner_Association implements Serializable
{
	/**
	 * The same-controller-type check reads the subsystems associated with each zone member port.
	 */
	public Planner_Port2Subsystem(Planner_Port port, Planner_Subsystem subsystem) {
		super(port, subsystem);
	}
}
