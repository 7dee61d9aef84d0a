package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a SVCVdisk to a Mdiskgroup in the planner's data.
 */
public class Planner_SVCVdisk2Mdiskgroup extends Planner_Association implements Serializable
{
	/**
	 * The vdisk is left and the mdisk group right; both getters cast on that order.
	 */
	public Planner_SVCVdisk2Mdiskgroup(Planner_SVCVdisk sVCVdisk, Planner_Mdiskgroup mdiskgroup) {
		super(sVCVdisk, mdiskgroup);
	}

	public Planner_SVCVdisk getVdisk() {
		return (Planner_SVCVdisk) left;
	}

	public Planner_Mdiskgroup getMdiskgroup() {
		return (Planner_Mdiskgroup) right;
	}
}
