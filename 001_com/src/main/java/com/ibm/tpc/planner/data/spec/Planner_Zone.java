package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A zone in the planner's data.
 */
public class Planner_Zone extends Planner_Component implements Serializable
{
	public Planner_Zone(int id) {
		super(id);
	}

	/**
	 * An unnamed zone with ID -3 prints as "Zone -3 null".
	 */
	public String toString() {
		return "Zone " + getId() + " " + getName();
	}
}
