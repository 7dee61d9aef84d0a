package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Base of the planner's copy relations between two storage volumes: the copy type and the role
 * the relation plays in a replication session.
 */
public class Planner_StorageSynchronized implements Serializable
{
	/**
	 * Numeric codes that are given no meaning here; both start at 0.
	 */
	private int copyType;
	private short role;

	public void setCopyType(int copyType) {
		this.copyType = copyType;
	}

	public short getRole() {
		return role;
	}
}
