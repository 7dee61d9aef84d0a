package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a HBA to a Host in the planner's data.
 */
public class Planner_HBA2Host extends Planner_Association implements Serializable
{
	/**
	 * Keeps the HBA as left and the host as right.
	 */
	public Planner_HBA2Host(Planner_HBA hBA, Planner_Host host) {
		super(hBA, host);
	}
}
