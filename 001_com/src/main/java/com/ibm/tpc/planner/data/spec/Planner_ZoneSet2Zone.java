package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a Zone to a ZoneSet in the planner's data.
 */
public class Planner_ZoneSet2Zone extends Planner_Association implements Serializable
{
	/**
	 * The security planner passes PlannerConstants.ADD when it links a new zone.
	 */
	private int action;

	public Planner_ZoneSet2Zone(Planner_Zone zone, Planner_ZoneSet zoneSet, int action) {
		super(zone, zoneSet);
		this.action = action;
	}
}
