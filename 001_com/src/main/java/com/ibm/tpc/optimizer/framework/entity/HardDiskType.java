package com.ibm.tpc.optimizer.framework.entity;

/** Names of the hard disk types a pool's hddType holds. */
public class HardDiskType {
	private static final String[] NAMES = { "Enterprise", "Nearline", "SSD", "SAS", "SATA", "FC" };

	public String getHddName(int dType) {
		// Out-of-range codes give "Unknown" instead of throwing.
		return (dType >= 0 && dType < NAMES.length) ? NAMES[dType] : "Unknown";
	}
}
