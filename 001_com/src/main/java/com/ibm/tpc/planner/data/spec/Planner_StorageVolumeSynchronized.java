package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A copy relation from a source volume to a target volume.
 */
public class Planner_StorageVolumeSynchronized extends Planner_StorageSynchronized implements Serializable
{
	private Planner_StorageVolume source;
	private Planner_StorageVolume target;

	/**
	 * The volume copied from; getTarget gives the one copied to.
	 */
	public Planner_StorageVolume getSource() {
		return source;
	}

	public Planner_StorageVolume getTarget() {
		return target;
	}
}
