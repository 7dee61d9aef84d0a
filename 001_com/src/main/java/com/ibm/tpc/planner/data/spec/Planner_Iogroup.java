package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * An I/O group of a SAN volume controller in the planner's data; its ID is the I/O group's ID
 * in the repository.
 */
public class Planner_Iogroup extends Planner_Component implements Serializable
{
	private String svcId;

	/**
	 * The name goes through setName, so getName returns it.
	 */
	public Planner_Iogroup(int id, String svcId, String name) {
		super(id);
		this.svcId = svcId;
		setName(name);
	}

	public int getTpcId() {
		return getId();
	}
}
