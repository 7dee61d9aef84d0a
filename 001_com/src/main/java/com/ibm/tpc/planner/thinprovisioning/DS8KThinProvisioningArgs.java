package com.ibm.tpc.planner.thinprovisioning;

import java.io.Serializable;

/**
 * Thin-provisioning settings of a DS8000 volume: its space-efficient type (1 = track
 * space-efficient, only for flash copy targets; otherwise extent space-efficient).
 */
public class DS8KThinProvisioningArgs implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * 1 means track space-efficient, allowed only for flash copy targets; any other value means
	 * extent space-efficient.
	 */
	private final int seType;

	public DS8KThinProvisioningArgs(int seType)
	{
		this.seType = seType;
	}

	public int getSEType()
	{
		return seType;
	}

	public String toString()
	{
		return "DS8000 seType=" + seType;
	}
}
