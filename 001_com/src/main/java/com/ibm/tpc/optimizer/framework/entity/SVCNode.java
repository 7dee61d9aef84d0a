/*
 * Holds one node of an I/O group: its owning group, its numeric id, a CPU utilisation value, and
 * lists of assigned vdisks and ports. Helpers count, test and total the vdisks.
 */
package com.ibm.tpc.optimizer.framework.entity;

import java.util.ArrayList;

public class SVCNode extends Entity {
	
	private IOGroup iogroup;
	private int svcId;
	private double cpuUtil;
	
	private ArrayList vdisks;
	private ArrayList ports;
	
	/**
	 * Returns 0 when setVdisks has installed null.
	 */
	public int getVolumeCount() {
		return vdisks != null ? vdisks.size() : 0;
	}

	/**
	 * Matches by entity id rather than object identity, using a linear scan.
	 */
	public boolean containsVdisk(StorageVolume vol) {
		for (int i=0; i<vdisks.size(); i++) {
			if (((StorageVolume)vdisks.get(i)).getEntityId() == vol.getEntityId())
				return true;
		}
		
		return false;
	}
	
	/**
	 * Sums getSize over all vdisks into a long; an empty list gives 0.
	 */
	public long getVolumeSize() {
		long total = 0;
		for (int i=0; i<vdisks.size(); i++) { 
			total += ((StorageVolume)vdisks.get(i)).getSize();
		}
		
		return total;
	}
	
	public void addVdisk(StorageVolume vol) { 
		vdisks.add(vol);
	}

	public ArrayList getVdisks() {
		return vdisks;
	}

	public void setVdisks(ArrayList vdisks) {
		this.vdisks = vdisks;
	}
	
	public SVCNode(int tpcId, IOGroup iogroup, int svcId, String name, double threshold, OptimizerEntityMap iDb) {
		super(tpcId, name, (short) 0, threshold, iDb);
		this.svcId = svcId;
		this.iogroup = iogroup;
		vdisks = new ArrayList();
		ports = new ArrayList();
	}

	public double getCpuUtil() {
		return cpuUtil;
	}

	public void setCpuUtil(double cpuUtil) {
		this.cpuUtil = cpuUtil;
	}

	public int getSvcId() {
		return svcId;
	}

	public void setSvcId(int svcId) {
		this.svcId = svcId;
	}

	public ArrayList getPorts() {
		return ports;
	}

	public void setPorts(ArrayList ports) {
		this.ports = ports;
	}

	public void addPort(Port p) {
		ports.add(p);
	}

}
