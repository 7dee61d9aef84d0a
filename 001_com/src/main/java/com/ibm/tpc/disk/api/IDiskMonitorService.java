package com.ibm.tpc.disk.api;

import com.syrerio.sanmgmt.middleware.interfaces.IService;

/**
 * This service handles the disk related monitoring of the TPC server.
 *
 * @ingroup DiskAPI
 */
public interface IDiskMonitorService extends IService
{

   /**
    * The name of the service.
    */
   String SERVICE_NAME                                      = "DiskMonitorService";

   /**
    * The description of the service.
    */
   String DESCRIPTION                                       = "Disk Monitor: This service handles disk related events.";

   /**
    * This property records the version of the service.
    */
   String TSNM_VERSION_CONSTANT                             = "4.2.2.143";

}
