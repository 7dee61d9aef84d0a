/*
 * Carries a volume's string ID, input role, size, plan state and thin-provisioning settings
 * through plain accessors.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A storage volume in the planner's data.
 */
public class Planner_StorageVolume extends Planner_Component implements Serializable
{
	public Planner_StorageVolume(int id) {
		super(id);
	}

	private String idStr;
	public String getIdStr() {
		return idStr;
	}
	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

	private short inputRole;
	public short getInputRole() {
		return inputRole;
	}
	public void setInputRole(short inputRole) {
		this.inputRole = inputRole;
	}

	private long size;
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Only states 1 and 2 survive PlannerDataUtil's pruning; any other value, including the
	 * default 0, gets the volume and its links removed from the plan.
	 */
	private int state;
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

	private boolean thin;
	public void setThinProvisioned(boolean thin) {
		this.thin = thin;
	}

	/**
	 * Only meaningful when thin is set; nothing here ties the two together.
	 */
	private int thinProvisioningType;
	/** The space-efficient kind of a thin volume (DS8000: 0 extent, non-zero track space efficient). */
	public void setThinProvisioningType(int type) {
		this.thinProvisioningType = type;
	}
}
