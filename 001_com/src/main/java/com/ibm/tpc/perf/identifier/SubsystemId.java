package com.ibm.tpc.perf.identifier;

/**
 * A storage subsystem whose performance is kept.
 */
public class SubsystemId extends DeviceId
{
    /**
     * The subsystem id is both the device id and the component key.
     */
    public SubsystemId(int serverId, short devType, int subsystemId, String name, String label, short nameFormat) {
        super(serverId, devType, subsystemId, name, label, nameFormat);
    }
}
