package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a StoragePool to a Subsystem in the planner's data.
 */
public class Planner_Pool2Subsystem extends Planner_Association implements Serializable
{
	public Planner_Pool2Subsystem(Planner_StoragePool storagePool, Planner_Subsystem subsystem) {
		super(storagePool, subsystem);
	}

	/**
	 * Left is the pool, as the constructor sets it; the subsystem is right.
	 */
	public Planner_StoragePool getPool() {
		return (Planner_StoragePool) left;
	}
}
