package com.ibm.tpc.gui.optimizer;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the GUI hands to an optimizer job: the subsystems and the time range whose performance
 * data is collected, the data interval, and the schedule run the job belongs to.
 */
public class StorageOptimizerInputs implements Serializable
{
	/**
	 * Instances are sent serialized. A change to the fields must stay compatible with this fixed
	 * value on both sides.
	 */
	private static final long serialVersionUID = 1L;

	/** 1 = analysis collection, 2 = optimization collection. */
	public int jobType;
	public int[] subSystemId;
	public Calendar startDate;
	public Calendar endDate;
	/** 0 = by hour, 1 = by day, otherwise the sample data. */
	public int dataType;
	public int scheduleId;
	public int jobRunNumber;
	/** Inputs of a report (analysis) job; null for a collector job. */
	public StorageOptimizerReportInputs repInputs;

	public String toString()
	{
		// Null dates print as null. jobType and repInputs are left out of this text.
		return "subsystems=" + java.util.Arrays.toString(subSystemId)
				+ " start=" + (startDate == null ? null : startDate.getTime())
				+ " end=" + (endDate == null ? null : endDate.getTime())
				+ " dataType=" + dataType + " schedule=" + scheduleId + " run=" + jobRunNumber;
	}
}
