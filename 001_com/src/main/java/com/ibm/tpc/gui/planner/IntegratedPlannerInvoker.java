package com.ibm.tpc.gui.planner;

import com.ibm.tpc.planner.data.PlannerData;

import java.io.Serializable;

/**
 * An integrated (SAN) plan as handed between the user interface and the planner service: the
 * kind of planning, the advised plan, who made it, and when and how its schedule runs. The ID is
 * the schedule the server gives it.
 */
public class IntegratedPlannerInvoker implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the constructor, but public, so callers can still change it.
	 */
	public short type;
	public int ID;
	public PlannerData advise;
	public String creator;
	/**
	 * The start time is held as separate shorts, and nothing here checks that they form a valid
	 * date.
	 */
	public short startYear;
	public short startMonth;
	public short startDay;
	public short startHour;
	public short startMinute;
	public short scheduleType;
	public short timezoneType;
	public boolean proceedWithPlan;
	public boolean enabled;
	private String name;

	public IntegratedPlannerInvoker(short type)
	{
		this.type = type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
