package com.ibm.tpc.srvmon.api;

import com.ibm.tpc.common.api.TPCVersion;

/**
 * API version of the server monitoring services: the level of the running build.
 */
public class DevSrvMonitorVersion extends TPCVersion
{
}
