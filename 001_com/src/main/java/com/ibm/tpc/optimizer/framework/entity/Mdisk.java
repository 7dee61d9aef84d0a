/*
 * Represents a volume in a cluster pool that is backed by another storage volume. That volume is
 * held by id and resolved through the shared entity map, and the class also carries free space, a
 * local flag and a numeric RAID type.
 */
package com.ibm.tpc.optimizer.framework.entity;

public class Mdisk extends StorageVolume {
	private long         backendVolumeId;
	private long         freeSpace;
	private boolean      isLocal = false;
	private int          raidType = 0;
	
	public Mdisk(long id, String name, int volType, boolean isAssigned, StoragePool mdg, 
			     long backendVolumeId, long totalSpace, long freeSpace, double threshold, boolean isLocal, String raidLevel, OptimizerEntityMap iDb) throws Exception {
		// Passes name format 0 and -1 for three numeric superclass arguments; the RAID type is
		// derived from the string afterwards.
		super(id, name, (short) 0, volType, totalSpace, isAssigned, mdg, -1, -1, -1, threshold, iDb);
		this.backendVolumeId = backendVolumeId;
		this.freeSpace       = freeSpace;
		this.isLocal = isLocal;
		setRaidType(raidLevel);
	}
	
	/**
	 * Returns null both when the id is not registered and when it maps to something other than a
	 * StorageVolume.
	 */
	public StorageVolume getBackendStorageVolume() {		
		Object o = db.getEntityObject(new Long(this.backendVolumeId));
		if (o instanceof StorageVolume)
		{
			return (StorageVolume)o;
		}
		else
			return null;
	}

	public long getBackendVolumeId() {
		return backendVolumeId;
	}

	public void setBackendVolumeId(long backendVolumeId) {
		this.backendVolumeId = backendVolumeId;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}
	
	public boolean isLocalMdisk() {
		return this.isLocal;
	}
	
	public void setLocalMdisk(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public int getRaidType() {
		return raidType;
	}

	public void setRaidType(int raidType) {
		this.raidType = raidType;
	}
	
	/**
	 * A null level gives 0. Otherwise RaidType maps the level string to an index and that index to
	 * a DiskMagic RAID type.
	 */
	public void setRaidType(String raidLevel) {
		if (raidLevel == null)
		    this.raidType = 0;
		else
		    this.raidType = RaidType.getDiskMagicRaidType(RaidType.getRaidIndex(raidLevel));
	}
	
}
