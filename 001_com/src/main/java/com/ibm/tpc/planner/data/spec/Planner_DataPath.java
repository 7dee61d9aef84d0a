package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;
import java.util.Vector;

/**
 * A path for a volume from a host port to a subsystem port through the fabrics (WWNs) given.
 */
public class Planner_DataPath implements Serializable
{
	private Planner_Port hostPort;
	private Planner_Port ssPort;
	private Planner_StorageVolume volume;
	private int dataPathId;
	/**
	 * A raw Vector whose elements adviseZoning casts to String, so any other element type fails
	 * there; null means the path joins no zone.
	 */
	private Vector fabrics;

	public Planner_DataPath(Planner_Port hostPort, Planner_Port ssPort, Planner_StorageVolume volume, int dataPathId, Vector fabrics) {
		this.hostPort = hostPort;
		this.ssPort = ssPort;
		this.volume = volume;
		this.dataPathId = dataPathId;
		this.fabrics = fabrics;
	}

	public int getDataPathId() {
		return dataPathId;
	}

	public Planner_Port getHostPort() {
		return hostPort;
	}

	public Planner_Port getSsPort() {
		return ssPort;
	}

	public Planner_StorageVolume getVolume() {
		return volume;
	}

	/** The WWNs of the fabrics the path runs through. */
	public Vector getFabrics() {
		return fabrics;
	}
}
