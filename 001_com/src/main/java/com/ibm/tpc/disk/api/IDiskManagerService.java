package com.ibm.tpc.disk.api;

import com.syrerio.sanmgmt.middleware.interfaces.IService;

/** The disk manager service (registered as "DiskManagerService"): all disk manager operations. */
public interface IDiskManagerService extends IService, IDiskReportingService, IDiskConfigurationService,
        IDiskSVCConfigurationService, IDiskCollectionService, IDiskManagamentService, INASReportingService
{
}
