package com.ibm.tpc.disk;

/** Names of the CIM model the disk manager's CIM steps share. */
public interface CIMNames
{
}
