package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a SVCVdisk to a SVCNode in the planner's data.
 */
public class Planner_SVCVdisk2SVCNode extends Planner_Association implements Serializable
{
	public Planner_SVCVdisk2SVCNode(Planner_SVCVdisk sVCVdisk, Planner_SVCNode sVCNode) {
		super(sVCVdisk, sVCNode);
	}

	/**
	 * Left holds the vdisk given to the constructor, so the cast holds.
	 */
	public Planner_SVCVdisk getVdisk() {
		return (Planner_SVCVdisk) left;
	}
}
