package com.ibm.tpc.planner.api;

import java.io.Serializable;

/**
 * The schedule a plan was given, by plan name and schedule ID.
 */
public class PlanStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String planName;
	private final int scheduleID;

	public PlanStatus(String planName, int scheduleID)
	{
		this.planName = planName;
		this.scheduleID = scheduleID;
	}

	public int getScheduleID()
	{
		return scheduleID;
	}

	public String toString()
	{
		return "Plan " + planName + " schedule " + scheduleID;
	}
}
