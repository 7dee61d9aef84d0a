package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a StorageVolume to a StoragePool in the planner's data.
 */
public class Planner_Volume2Pool extends Planner_Association implements Serializable
{
	public Planner_Volume2Pool(Planner_StorageVolume storageVolume, Planner_StoragePool storagePool) {
		super(storageVolume, storagePool);
	}

	/**
	 * Left is the volume and right the pool, matching the constructor order that the getters cast
	 * on.
	 */
	public Planner_StorageVolume getVolume() {
		return (Planner_StorageVolume) left;
	}

	public Planner_StoragePool getPool() {
		return (Planner_StoragePool) right;
	}
}
