package com.ibm.tpc.perf.identifier;

/**
 * A component of a device (volume, node ...) whose performance is kept: the device, and the
 * component's key (its element id in the repository).
 */
public class ComponentId
{
    private final DeviceId device;
    private final int compKey;
    private final String name;
    private final String label;
    private final short nameFormat;

    /**
     * A null device marks the component as a device: the device field then points at this object,
     * so getDevice() is never null.
     */
    public ComponentId(DeviceId device, int compKey, String name, String label, short nameFormat) {
        // Only a DeviceId may pass null. For any other class, the cast throws ClassCastException.
        this.device = device == null ? (DeviceId) this : device;
        this.compKey = compKey;
        this.name = name;
        this.label = label;
        this.nameFormat = nameFormat;
    }

    /** The device of the component; a device is its own. */
    public DeviceId getDevice() {
        return device;
    }

    public int getCompKey() {
        return compKey;
    }
}
