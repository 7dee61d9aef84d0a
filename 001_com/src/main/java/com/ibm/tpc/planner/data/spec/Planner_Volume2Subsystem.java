package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * Links a StorageVolume to a Subsystem in the planner's data.
 */
public class Planner_Volume2Subsystem extends Planner_Association implements Serializable
{
	public Planner_Volume2Subsystem(Planner_StorageVolume storageVolume, Planner_Subsystem subsystem) {
		super(storageVolume, subsystem);
	}

	/**
	 * Left holds the volume given to the constructor, so the cast holds.
	 */
	public Planner_StorageVolume getVolume() {
		return (Planner_StorageVolume) left;
	}
}
