package com.ibm.tpc.planner.data.spec;

import com.ibm.tpc.planner.storage.AdvisorNode;

import java.io.Serializable;

/**
 * Base of the planner's devices and their parts: an ID (negative for what a plan creates) and,
 * for data read through the advisor, the advisor node it came from.
 */
public class Planner_Component implements Serializable
{
	private int id;
	private String name;
	protected AdvisorNode anode;

	public Planner_Component(int id) {
		this.id = id;
	}

	/**
	 * Built from an advisor node, the ID stays 0 and the name null until their setters are called.
	 */
	public Planner_Component(AdvisorNode anode) {
		this.anode = anode;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
