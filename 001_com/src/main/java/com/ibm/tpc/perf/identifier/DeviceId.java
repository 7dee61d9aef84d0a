package com.ibm.tpc.perf.identifier;

/**
 * A device whose performance is kept; its component key is its device id.
 */
public class DeviceId extends ComponentId
{
    private final int serverId;
    private final short devType;

    public DeviceId(int serverId, short devType, int devId, String name, String label, short nameFormat) {
        // Null makes the device its own device, and devId its component key.
        super(null, devId, name, label, nameFormat);
        this.serverId = serverId;
        this.devType = devType;
    }

    public short getDevType() {
        return devType;
    }
}
