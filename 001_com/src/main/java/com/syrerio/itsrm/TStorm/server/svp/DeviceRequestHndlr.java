package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/** Hands requests of the data server to the device server (the service host). */
public class DeviceRequestHndlr
{
    /** Sets the address and port of the device server, as the service host settings name them. */
    public static void initDeviceServerComm(DeviceRequest pRequest)
    {
        // Host and port come from the service host settings, overwriting any values the request
        // held.
        pRequest.deviceServerHost = ServiceRegistry.getSetting("tpc.service.address");
        pRequest.deviceServerPort = ServiceRegistry.getPort();
    }
}
