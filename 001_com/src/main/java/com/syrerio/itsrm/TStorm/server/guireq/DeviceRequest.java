package com.syrerio.itsrm.TStorm.server.guireq;

/** A request of the data server to the device server; carries where the device server listens. */
public class DeviceRequest
{
    /**
     * Filled by DeviceRequestHndlr.initDeviceServerComm from the service host settings.
     */
    public String deviceServerHost;
    public int deviceServerPort;
}
