package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * The arguments of a zoning advice: the guidance policy, the validation policies, the fabric,
 * whether zones may be changed in place, and the prefix of new zones.
 */
public class Planner_AdviseZoningArgs implements Serializable
{
	private Planner_Policy guidancePolicy;
	private Planner_Policy[] validationPolicies;
	private String fabricId;
	private boolean changeExisting;
	private String zonePrefix;

	public Planner_AdviseZoningArgs(Planner_Policy guidancePolicy, Planner_Policy[] validationPolicies, String fabricId,
			boolean changeExisting, String zonePrefix) {
		this.guidancePolicy = guidancePolicy;
		this.validationPolicies = validationPolicies;
		this.fabricId = fabricId;
		this.changeExisting = changeExisting;
		this.zonePrefix = zonePrefix;
	}
}
