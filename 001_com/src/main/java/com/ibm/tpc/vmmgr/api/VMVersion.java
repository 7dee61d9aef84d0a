package com.ibm.tpc.vmmgr.api;

import com.ibm.tpc.common.api.TPCVersion;

/**
 * API version of the VM manager: the level of the running build.
 */
public class VMVersion extends TPCVersion
{
}
