package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A host in the planner's data.
 */
public class Planner_Host extends Planner_Component implements Serializable
{
	public Planner_Host(int id) {
		super(id);
	}

	/**
	 * Same value as getId; no separate host ID is stored.
	 */
	public int getHostID() {
		return getId();
	}
}
