package com.ibm.tpc.disk.api;

/** Configuration (provisioning) of storage subsystems: volumes, pools, assignments. */
public interface IDiskConfigurationService
{
}
