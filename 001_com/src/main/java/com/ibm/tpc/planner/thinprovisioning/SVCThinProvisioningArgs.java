package com.ibm.tpc.planner.thinprovisioning;

import java.io.Serializable;

/**
 * Thin-provisioning settings of a virtual disk: real size in percent of the virtual size, grain
 * size, automatic expansion and the warning level in percent.
 */
public class SVCThinProvisioningArgs implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Real size as a percent of the virtual size, e.g. 2 on a 100 GB vdisk gives 2 GB.
	 */
	private final int rSizePercent;
	private final int grainsize;
	private final boolean autoexpand;
	private final int warningPercent;

	public SVCThinProvisioningArgs(int rSizePercent, int grainsize, boolean autoexpand, int warningPercent)
	{
		this.rSizePercent = rSizePercent;
		this.grainsize = grainsize;
		this.autoexpand = autoexpand;
		this.warningPercent = warningPercent;
	}

	public int getRSizePercent()
	{
		return rSizePercent;
	}

	public int getGrainsize()
	{
		return grainsize;
	}

	public boolean getAutoexpand()
	{
		return autoexpand;
	}

	public int getWarningPercent()
	{
		return warningPercent;
	}

	public String toString()
	{
		// For example "SVC rsize=2% grain=256 autoexpand=true warning=80%".
		return "SVC rsize=" + rSizePercent + "% grain=" + grainsize + " autoexpand=" + autoexpand
				+ " warning=" + warningPercent + "%";
	}
}
