package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A SAN volume controller in the planner's data: a subsystem that virtualises others.
 */
public class Planner_SVC extends Planner_Subsystem implements Serializable
{
	/**
	 * Adds nothing to Planner_Subsystem; its type and fields are inherited.
	 */
	public Planner_SVC(int id) {
		super(id);
	}
}
