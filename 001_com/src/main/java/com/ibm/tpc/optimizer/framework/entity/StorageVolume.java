package com.ibm.tpc.optimizer.framework.entity;

import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A volume in a pool: its type bits (1 subsystem volume, 2 virtual disk, 4 thin provisioned /
 * managed disk), size in MB, whether a host is assigned, its I/O group, preferred node and LSS,
 * and its workload profiles by time (time 0 holds the current one).
 */
public class StorageVolume extends Entity {
	private int volType;
	private long size;
	private boolean assigned;
	private StoragePool pool;
	private int iogroupId;
	private int preferredNodeId;
	private int lssId;
	private HashMap wpdMap = new HashMap();
	private String elementName, uniqueId, volumeId, flashCopyId, metroMirrorId;
	/**
	 * mirrorCount stays 1 until setAttributes sets it.
	 */
	private int seVolumeType, autoexpand, grainSize, warningLevel, mirrorCount = 1;
	private long usedCapacity;

	public StorageVolume(long id, String name, short nameFormat, int volType, long size, boolean isAssigned, StoragePool pool,
			int iogroupId, int preferredNodeId, int lssId, double threshold, OptimizerEntityMap iDb) throws Exception {
		super(id, name, nameFormat, threshold, iDb);
		this.volType = volType;
		this.size = size;
		this.assigned = isAssigned;
		this.pool = pool;
		this.iogroupId = iogroupId;
		this.preferredNodeId = preferredNodeId;
		this.lssId = lssId;
		// Each volume gets its own copy of the idle profile, with the volume id as its id. This
		// lets its rate and id change without touching other volumes.
		WorkloadProfileData wpd = new WorkloadProfileData(WorkloadProfileData.getDefaultWPD());
		wpd.setId(Long.toString(id));
		// The key is a Double. Lookups must also use a Double of the same value, because a Long or
		// Integer key never equals it.
		wpdMap.put(new Double(OptimizerConstants.DEFAULT_TIME), wpd);
		// The pool is given the volume only after every field above is set.
		if (pool != null)
			pool.addVolume(this);
	}

	public int getVolType() { return volType; }
	public void setVolType(int volType) { this.volType = volType; }
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public boolean isAssigned() { return assigned; }
	public void setAssigned(boolean assigned) { this.assigned = assigned; }
	public StoragePool getStoragePool() { return pool; }
	public void setStoragePool(StoragePool pool) { this.pool = pool; }
	public int getIogroupId() { return iogroupId; }
	public void setIogroupId(int iogroupId) { this.iogroupId = iogroupId; }
	public int getPreferredNodeId() { return preferredNodeId; }
	public int getLssId() { return lssId; }
	/**
	 * Returns the same value as getPreferredNodeId.
	 */
	public int getPreferredNode() { return preferredNodeId; }
	/**
	 * This is the live map, not a copy, so changes to it change this volume.
	 */
	public HashMap getWpdMap() { return wpdMap; }
	/** A map holding only the idle profile at the default time. */
	public static HashMap getDefWpdMap() {
		HashMap m = new HashMap();
		m.put(new Double(OptimizerConstants.DEFAULT_TIME), WorkloadProfileData.getDefaultWPD());
		return m;
	}

	/**
	 * The repository attributes: element name, unique id, volume id (serial), space-efficient type
	 * (0 none, 1 track space efficient, 2 extent space efficient), copy relationship ids, thin
	 * provisioning settings (autoexpand 0/1, grain size, warning level, used MB) and copies.
	 */
	public void setAttributes(String elementName, String uniqueId, String volumeId, int seVolumeType, String flashCopyId,
			String metroMirrorId, int autoexpand, int grainSize, int warningLevel, long usedCapacity, int mirrorCount) {
		this.elementName = elementName;
		this.uniqueId = uniqueId;
		this.volumeId = volumeId;
		this.seVolumeType = seVolumeType;
		this.flashCopyId = flashCopyId;
		this.metroMirrorId = metroMirrorId;
		this.autoexpand = autoexpand;
		this.grainSize = grainSize;
		this.warningLevel = warningLevel;
		this.usedCapacity = usedCapacity;
		this.mirrorCount = mirrorCount;
	}
	/**
	 * Falls back to the name while no element name is set, that is before setAttributes or when it
	 * was given null.
	 */
	public String getElementName() { return elementName != null ? elementName : getName(); }
	public String getUniqueId() { return uniqueId; }
	public String getVolumeId() { return volumeId; }
	public int getSEVolumeType() { return seVolumeType; }
	public String getFlashCopyId() { return flashCopyId; }
	public String getMetroMirrorId() { return metroMirrorId; }
	public int getAutoexpand() { return autoexpand; }
	public int getGrainSize() { return grainSize; }
	public int getWarningLevel() { return warningLevel; }
	public long getUsedCapacity() { return usedCapacity; }
	public int getMirrorCount() { return mirrorCount; }
	/**
	 * Replaces the whole map. The time-0 entry made by the constructor is kept only if the new map
	 * has one.
	 */
	public void setWpdMap(HashMap wpdMap) { this.wpdMap = wpdMap; }

	/** The ports of the volume's controller (or of its pool when the pool has its own). */
	public List getPortList() {
		// Returns null, not an empty list, when the volume has no pool.
		if (pool == null)
			return null;
		List l = pool.getPortList();
		if (l != null && !l.isEmpty())
			return l;
		// The pool's own ports are used only when there is at least one of them.
		return pool.getStorageController().getPortList();
	}

	/**
	 * Adds this volume's share of port utilization (percent) to the map, keyed by port id: its
	 * data rate (I/O rate times the mean transfer size, KB) spread evenly over the ports, against
	 * each port's bandwidth (about 100 MB/s per Gb/s).
	 */
	public void calculatePortUtilizationMap(HashMap portUtilMap, List ports, WorkloadProfileData wpd) {
		// Leaves the map as it was when there is nothing to spread or no profile.
		if (ports == null || ports.isEmpty() || wpd == null)
			return;
		int readPerc = wpd.getRandomReadPerc() + wpd.getSequentialReadPerc();
		// For example, 70% reads of 8 KB and 30% writes of 32 KB give (560 + 960) / 100 = 15.2 KB.
		double xferKB = (readPerc * wpd.getReadXferSize() + (100 - readPerc) * wpd.getWriteXferSize()) / 100.0;
		// For example, 1000 ops/s at 15.2 KB is about 14.84 MB/s, or about 7.42 MB/s per port over
		// 2 ports.
		double mbPerSec = wpd.getIoRate() * xferKB / 1024.0 / ports.size();
		for (Iterator it = ports.iterator(); it.hasNext();) {
			Port p = (Port) it.next();
			// A speed of zero or less counts as 1, which keeps the divisor above zero. A 4 Gb/s
			// port gives 400 MB/s, so 7.42 MB/s on it is about 1.86%.
			double capacity = (p.getSpeed() > 0 ? p.getSpeed() : 1.0) * 100.0;
			Long key = new Long(p.getEntityId());
			Double old = (Double) portUtilMap.get(key);
			// Adds to the value already there, so calling this for several volumes with one map
			// sums their shares per port.
			portUtilMap.put(key, new Double((old == null ? 0.0 : old.doubleValue()) + 100.0 * mbPerSec / capacity));
		}
	}

	public String toString() { return "[" + getName() + ": " + size + "MB]"; }
}
