// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostScsiDisk, as the server sends it.
package com.vmware.vim;

public class HostScsiDisk extends ScsiLun implements java.io.Serializable {

    private HostDiskDimensionsLba capacity;
    private String devicePath;

    public HostDiskDimensionsLba getCapacity() {
        return capacity;
    }

    public String getDevicePath() {
        return devicePath;
    }
}
