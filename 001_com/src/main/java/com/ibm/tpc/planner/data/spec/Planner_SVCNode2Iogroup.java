package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a SVCNode to a Iogroup in the planner's data.
 */
public class Planner_SVCNode2Iogroup extends Planner_Association implements Serializable
{
	public Planner_SVCNode2Iogroup(Planner_SVCNode sVCNode, Planner_Iogroup iogroup) {
		super(sVCNode, iogroup);
	}

	/**
	 * Right holds the I/O group given to the constructor, so the cast holds.
	 */
	public Planner_Iogroup getIogrp() {
		return (Planner_Iogroup) right;
	}
}
