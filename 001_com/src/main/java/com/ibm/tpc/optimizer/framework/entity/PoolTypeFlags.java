package com.ibm.tpc.optimizer.framework.entity;

/** What a storage pool is: a primordial pool, a space-efficient pool, an SVC managed-disk group. */
public class PoolTypeFlags {
	/**
	 * The three flags are set independently; none is derived from another.
	 */
	public boolean primordial;
	public boolean spaceEfficient;
	public boolean mdiskGroup;

	public PoolTypeFlags(boolean primordial, boolean spaceEfficient, boolean mdiskGroup) {
		this.primordial = primordial;
		this.spaceEfficient = spaceEfficient;
		this.mdiskGroup = mdiskGroup;
	}
}
