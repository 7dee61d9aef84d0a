package com.ibm.tpc.planner.api;

import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;

import java.io.Serializable;

/**
 * The schedule a plan was given, by plan name and schedule ID, with the schedule's details and
 * jobs as the data server reports them.
 */
public class PlanStatus implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String planName;
	private JobManagementData.ScheduleData[] scheduleDetails;
	private JobManagementData.JobData[] jobDetails;
	/**
	 * Only the schedule ID is fixed at construction. The name and details can be set later, and
	 * the details stay null until set.
	 */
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

	public void setPlanName(String planName) { this.planName = planName; }
	public void setScheduleDetails(JobManagementData.ScheduleData[] d) { this.scheduleDetails = d; }
	public JobManagementData.ScheduleData[] getScheduleDetails() { return scheduleDetails; }
	public void setJobDetails(JobManagementData.JobData[] d) { this.jobDetails = d; }
	public JobManagementData.JobData[] getJobDetails() { return jobDetails; }

	public String toString()
	{
		// A null plan name prints as "null".
		return "Plan " + planName + " schedule " + scheduleID;
	}
}
