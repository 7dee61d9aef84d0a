package com.ibm.tpc.planner.thinprovisioning;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A named thin-provisioning profile: how far a pool may be over-allocated (percent of its
 * capacity) and the thin-provisioning settings per kind of subsystem ("SVC", "XIV", "DS8000").
 */
public class ThinProvisioningProfile implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String name;
	/**
	 * How far a pool may be over-allocated, in percent of its capacity.
	 */
	private final int overAllocationBound;
	/**
	 * Keyed by "SVC", "XIV" or "DS8000", each holding the matching settings object.
	 */
	private final Map<String, Object> args = new HashMap<String, Object>();

	public ThinProvisioningProfile(String name, int overAllocationBound)
	{
		this.name = name;
		this.overAllocationBound = overAllocationBound;
	}

	public int getOverAllocationBound()
	{
		return overAllocationBound;
	}

	/** The settings for this kind of subsystem, or null when the profile has none for it. */
	public Object getThinProvisioningArgs4Subsystem(String subsystemType)
	{
		return args.get(subsystemType);
	}

	/**
	 * Package-private, so only this package fills in the settings. A second call for the same kind
	 * replaces the first.
	 */
	void setThinProvisioningArgs4Subsystem(String subsystemType, Object subsystemArgs)
	{
		args.put(subsystemType, subsystemArgs);
	}

	public String toString()
	{
		return name + " (over-allocation " + overAllocationBound + "%) " + args;
	}
}
