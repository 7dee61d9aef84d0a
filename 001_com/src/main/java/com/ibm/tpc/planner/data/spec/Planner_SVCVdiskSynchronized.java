/*
 * Links a source vdisk (the antecedent) to a dependent vdisk for synchronization, together with a
 * rate. Both vdisks are given at construction and can be swapped later through the setters.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

public class Planner_SVCVdiskSynchronized extends Planner_StorageSynchronized implements Serializable
{
    static final long serialVersionUID = -8544589001899947905L;

	private Planner_SVCVdisk antecedent;
	private Planner_SVCVdisk dependent;
	/**
	 * Stays 0 until setSyncRate is called, because the constructor does not set it.
	 */
	private short syncRate;

	public Planner_SVCVdiskSynchronized(Planner_SVCVdisk iAntecedent,
			Planner_SVCVdisk iDependent)
	{
		antecedent = iAntecedent;
		dependent = iDependent;
	}
	public Planner_SVCVdisk getAntecedent() {
		return antecedent;
	}
	public void setAntecedent(Planner_SVCVdisk antecedent) {
		this.antecedent = antecedent;
	}
	public Planner_SVCVdisk getDependent() {
		return dependent;
	}
	public void setDependent(Planner_SVCVdisk dependent) {
		this.dependent = dependent;
	}
	public short getSyncRate() {
		return syncRate;
	}
	public void setSyncRate(short syncRate) {
		this.syncRate = syncRate;
	}
}
