/*
 * Adds a display name, input role and type to the inherited ID and name.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A storage subsystem in the planner's data.
 */
public class Planner_Subsystem extends Planner_Component implements Serializable
{
	public Planner_Subsystem(int id) {
		super(id);
	}

	private String displayName;
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	private short inputRole;
	public short getInputRole() {
		return inputRole;
	}

	/**
	 * The zoning planner compares types through String.valueOf, so an unset type reads as "null"
	 * and two unset subsystems count as the same controller type.
	 */
	private String type;
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
}
