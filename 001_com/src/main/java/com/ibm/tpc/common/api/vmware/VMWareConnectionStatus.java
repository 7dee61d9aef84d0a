package com.ibm.tpc.common.api.vmware;

import java.io.Serializable;

/** Result of a connection test to one VMware datasource: its host, whether it answered, and why not. */
public class VMWareConnectionStatus implements Serializable
{
    private final String host;
    private final boolean connected;
    private final String message;

    /**
     * All fields are final and set only here, so an instance never changes after construction.
     */
    public VMWareConnectionStatus(String host, boolean connected, String message)
    {
        this.host = host;
        this.connected = connected;
        this.message = message;
    }

    public String getHost() { return host; }
    public boolean isConnected() { return connected; }
    public String getMessage() { return message; }
}
