package com.syrerio.itsrm.TStorm.server.svp;

/**
 * The alerter of storage resources (file systems, quotas): OIDs of the quota and usage variables.
 */
public class StormAlerter extends BaseAlerter
{
    /**
     * Numbers 60 to 66 follow the base variables 50 to 56, so the two sets never overlap.
     */
    public static final int[] QUOTA_TYPE_OID = var(60);
    public static final int[] USAGE_OID = var(61);
    public static final int[] INODE_USAGE_OID = var(62);
    public static final int[] HARD_QUOTA_OID = var(63);
    public static final int[] SOFT_QUOTA_OID = var(64);
    public static final int[] HARD_INODE_QUOTA_OID = var(65);
    public static final int[] SOFT_INODE_QUOTA_OID = var(66);
}
