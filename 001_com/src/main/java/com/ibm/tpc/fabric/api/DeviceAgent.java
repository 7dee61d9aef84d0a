package com.ibm.tpc.fabric.api;

/** How the server reaches an agent that collects fabric data: its host's computer id, address and port. */
public class DeviceAgent
{
    /**
     * All fields are final and set only by the constructor, so an instance never changes.
     */
    private final int computerId;
    private final String address;
    private final int port;

    public DeviceAgent(int computerId, String address, int port)
    {
        this.computerId = computerId;
        this.address = address;
        this.port = port;
    }

    public int getComputerId() { return computerId; }

    public String getAddress() { return address; }

    public int getPort() { return port; }
}
