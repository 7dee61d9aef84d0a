package com.ibm.tpc.disk.api;

/** Configuration operations only SAN Volume Controllers have (volume copies, ...). */
public interface IDiskSVCConfigurationService
{
}
