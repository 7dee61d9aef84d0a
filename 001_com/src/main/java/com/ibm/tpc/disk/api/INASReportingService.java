package com.ibm.tpc.disk.api;

/** Reports over NAS file systems and shares. */
public interface INASReportingService
{
}
