package com.ibm.tpc.planner.thinprovisioning;

import java.io.Serializable;

/**
 * Thin-provisioning settings of an XIV pool: what the pool does when it runs out of space
 * ("Read-only" or "no_io").
 */
public class XIVThinProvisioningArgs implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stored exactly as read from the repository, e.g. "no_io".
	 */
	public String lockingBehavior;

	public String getLockingBehavior()
	{
		return lockingBehavior;
	}

	public void setLockingBehavior(String lockingBehavior)
	{
		this.lockingBehavior = lockingBehavior;
	}

	public String toString()
	{
		return "XIV locking=" + lockingBehavior;
	}
}
