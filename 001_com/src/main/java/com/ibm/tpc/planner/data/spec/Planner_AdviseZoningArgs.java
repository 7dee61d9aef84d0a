package com.ibm.tpc.planner.data.spec;

import java.io.Serializable;

/**
 * The arguments of a zoning advice: the guidance policy (how ports are grouped into zones, null
 * for one zone per host port), the validation policies to check, the name of the zone set new
 * zones go in where a fabric has none, whether existing zones may be changed, and the name prefix
 * of new zones.
 */
public class Planner_AdviseZoningArgs implements Serializable
{
	private Planner_Policy guidancePolicy;
	private Planner_Policy[] validationPolicies;
	private String zoneSetName;
	private boolean changeExisting;
	private String zoneNamePrefix;

	/**
	 * The validation policy array is kept as given, and adviseZoning marks its entries violated in
	 * place.
	 */
	public Planner_AdviseZoningArgs(Planner_Policy guidancePolicy, Planner_Policy[] validationPolicies, String zoneSetName,
			boolean changeExisting, String zoneNamePrefix) {
		this.guidancePolicy = guidancePolicy;
		this.validationPolicies = validationPolicies;
		this.zoneSetName = zoneSetName;
		this.changeExisting = changeExisting;
		this.zoneNamePrefix = zoneNamePrefix;
	}

	public Planner_Policy getGuidancePolicy() {
		return guidancePolicy;
	}

	public Planner_Policy[] getValidationPolicies() {
		return validationPolicies;
	}

	/**
	 * adviseZoning names a new zone set with this for a fabric that has no zone set in the plan.
	 */
	public String getZoneSetName() {
		return zoneSetName;
	}

	/**
	 * When this is null, adviseZoning names zones with the prefix "zone".
	 */
	public String getZoneNamePrefix() {
		return zoneNamePrefix;
	}
}
