/*
 * Adds a WWN to the inherited ID; toString joins both, giving "Port 7 null" while no WWN is set.
 */
package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * A port in the planner's data.
 */
public class Planner_Port extends Planner_Component implements Serializable
{
	public Planner_Port(int id) {
		super(id);
	}

	private String wwn;
	public String getWWN() {
		return wwn;
	}
	public void setWWN(String wwn) {
		this.wwn = wwn;
	}

	public String toString() {
		return "Port " + getId() + " " + wwn;
	}
}
