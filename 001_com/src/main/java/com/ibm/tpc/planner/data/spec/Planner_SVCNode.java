package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A node of a SAN volume controller in the planner's data.
 */
public class Planner_SVCNode extends Planner_Component implements Serializable
{
	private int svcId;

	/**
	 * The name goes through setName, so getName returns it.
	 */
	public Planner_SVCNode(int id, int svcId, String name) {
		super(id);
		this.svcId = svcId;
		setName(name);
	}
}
