/*
 * Adds a fabric WWN and a planned action to the inherited ID and name.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A zone set in the planner's data.
 */
public class Planner_ZoneSet extends Planner_Component implements Serializable
{
	public Planner_ZoneSet(int id) {
		super(id);
	}

	/**
	 * The zoning planner sets PlannerConstants.CREATE on zone sets it adds; others keep 0 unless
	 * set.
	 */
	private int action;
	public int getAction() {
		return action;
	}

	/**
	 * Matched case-insensitively to find a fabric's zone set; a null here never matches.
	 */
	private String fabricWWN;
	public String getFabricWWN() {
		return fabricWWN;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setFabricWWN(String fabricWWN) {
		this.fabricWWN = fabricWWN;
	}

	public String toString() {
		return "ZoneSet " + getId() + " " + getName() + " fabric " + fabricWWN + " action " + action;
	}
}
