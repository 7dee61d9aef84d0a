package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Iogroup to a SVC in the planner's data.
 */
public class Planner_Iogroup2SVC extends Planner_Association implements Serializable
{
	public Planner_Iogroup2SVC(Planner_Iogroup iogroup, Planner_SVC sVC) {
		super(iogroup, sVC);
	}

	/**
	 * The cast holds because the constructor takes only a Planner_SVC for right.
	 */
	public Planner_SVC getSvc() {
		return (Planner_SVC) right;
	}
}
