/*
 * Carries a job-management request and its answer in one serializable object. The caller sets
 * flags saying whether schedules, jobs or both are wanted, plus filters on schedule status, job
 * status and a time interval. The results come back in the schedule and job arrays of the same
 * object. ScheduleData and JobData each hold one row, and a job is linked to its schedule by
 * schedule ID.
 */
package com.ibm.tpc.server.guireq.jobmanagement;

import java.io.Serializable;

/**
 * A job-management request to the data server and its answer: which schedules and jobs are
 * wanted (one schedule, status and time-interval filters) and the schedules and jobs returned.
 */
public class JobManagementData implements Serializable {
	private static final long serialVersionUID = 1L;

	/** A schedule: its id, name and status. */
	public static class ScheduleData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int nScheduleID;
		public String sName;
		public int nStatus;
	}

	/** A job (run) of a schedule: its id, status and start and end times. */
	public static class JobData implements Serializable {
		private static final long serialVersionUID = 1L;
		public int nJobID;
		/**
		 * Matches the nScheduleID of the ScheduleData this job ran from.
		 */
		public int nScheduleID;
		public int nStatus;
		public long lStartTime;
		public long lEndTime;
	}

	private boolean needJobs;
	private boolean needSchedules;
	/**
	 * One schedule ID that narrows the request; it reads 0 when never set, like every int filter
	 * here.
	 */
	private int scheduleIDForUpdate;
	private int scheduleFilterStatus;
	private int jobFilterStatus;
	/**
	 * The three jobFilterInterval fields are read together as one filter: the kind of interval,
	 * whether start or end time is compared, and how many intervals back.
	 */
	private int jobFilterIntervalType;
	private int jobFilterStartOrEnd;
	private int jobFilterIntervalNumber;
	/**
	 * Both lists stay null until set. The getters return the stored arrays themselves, so a caller
	 * that changes an element changes this object.
	 */
	private ScheduleData[] scheduleList;
	private JobData[] jobList;

	public void setNeedJobs(boolean needJobs) { this.needJobs = needJobs; }
	public boolean isNeedJobs() { return needJobs; }
	public void setNeedSchedules(boolean needSchedules) { this.needSchedules = needSchedules; }
	public boolean isNeedSchedules() { return needSchedules; }
	public void setScheduleIDForUpdate(int id) { this.scheduleIDForUpdate = id; }
	public int getScheduleIDForUpdate() { return scheduleIDForUpdate; }
	public void setScheduleFilterStatus(int status) { this.scheduleFilterStatus = status; }
	public int getScheduleFilterStatus() { return scheduleFilterStatus; }
	public void setJobFilterStatus(int status) { this.jobFilterStatus = status; }
	public int getJobFilterStatus() { return jobFilterStatus; }
	public void setJobFilterIntervalType(int type) { this.jobFilterIntervalType = type; }
	public int getJobFilterIntervalType() { return jobFilterIntervalType; }
	public void setJobFilterStartOrEnd(int startOrEnd) { this.jobFilterStartOrEnd = startOrEnd; }
	public int getJobFilterStartOrEnd() { return jobFilterStartOrEnd; }
	public void setJobFilterIntervalNumber(int n) { this.jobFilterIntervalNumber = n; }
	public int getJobFilterIntervalNumber() { return jobFilterIntervalNumber; }
	public ScheduleData[] getScheduleList() { return scheduleList; }
	public void setScheduleList(ScheduleData[] scheduleList) { this.scheduleList = scheduleList; }
	public JobData[] getJobList() { return jobList; }
	public void setJobList(JobData[] jobList) { this.jobList = jobList; }
}
