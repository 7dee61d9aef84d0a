package com.ibm.tpc.optimizer.framework.entity;

/** A switch a controller is attached to, and the fabric (WWN) it belongs to. */
public class Switch extends Entity {
	private final String fabricWWN;

	public Switch(long id, String name, String fabricWWN, OptimizerEntityMap iDb) {
		// A switch has no name format and no threshold, so both are given as zero.
		super(id, name, (short) 0, 0.0, iDb);
		this.fabricWWN = fabricWWN;
	}

	public String getFabricWWN() { return fabricWWN; }
}
