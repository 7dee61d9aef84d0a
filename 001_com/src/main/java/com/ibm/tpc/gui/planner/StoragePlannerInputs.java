package com.ibm.tpc.gui.planner;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What a storage plan is asked for: capacity (GB) and the number and sizes of volumes, the
 * performance profile and the interval of performance data to weigh, the thin-provisioning
 * profile, RAID level, which volumes and disks to leave out, and the replication inputs.
 */
public class StoragePlannerInputs implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	public Integer planningTaskType;
	public Double capacity;
	public Integer divideCapacity;
	public Integer lowEndNumVol;
	public Integer hiEndNumVol;
	public Double lowEndVolSize;
	public Double hiEndVolSize;
	public int RAIDLevel;
	public String perfProfileName;
	public String thinProvisioningProfileName;
	public String userDefinedVolumeLabelPrefix;
	public String encryptionGroup;
	public Calendar startTimeForPerfAnalysis;
	public Calendar endTimeForPerfAnalysis;
	public boolean useCapacityPlanner;
	public Boolean virtualizedStorage;
	/**
	 * This starts as FALSE, while the other Boolean fields start as null.
	 */
	public Boolean useUnassignedVol = Boolean.FALSE;
	public boolean excludeSolidStateDisks;
	public boolean excludeTSEVolumes;
	public boolean excludeESEVolumes;
	public ResiliencyPlannerInput resiliencyPlannerInput;

	/**
	 * A shallow copy: the clone shares the Calendar objects and the ResiliencyPlannerInput with
	 * the original, so changing them through one copy changes the other.
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			throw new InternalError(e.toString());
		}
	}
}
