/*
 * Holds a host bus adapter's vendor ID and WWN; the zoning planner compares vendor IDs of one
 * host's adapters for the same-vendor policy.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A host bus adapter in the planner's data.
 */
public class Planner_HBA extends Planner_Component implements Serializable
{
	public Planner_HBA(int id) {
		super(id);
	}

	private int vendorID;
	public void setVendorID(int vendorID) {
		this.vendorID = vendorID;
	}

	private String wwn;
	public void setWWN(String wwn) {
		this.wwn = wwn;
	}

	public int getVendorID() {
		return vendorID;
	}
}
