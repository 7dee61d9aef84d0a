// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object VirtualDevice, as the server sends it.
package com.vmware.vim;

public class VirtualDevice implements java.io.Serializable {

    private VirtualDeviceBackingInfo backing;
    private int key;
    private Description deviceInfo;
    private Integer unitNumber;
    private Integer controllerKey;

    public VirtualDeviceBackingInfo getBacking() {
        return backing;
    }

    public int getKey() {
        return key;
    }

    public Description getDeviceInfo() {
        return deviceInfo;
    }

    public Integer getUnitNumber() {
        return unitNumber;
    }

    public Integer getControllerKey() {
        return controllerKey;
    }
}
