// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskPartitionInfo, as the server sends it.
package com.vmware.vim;

public class HostDiskPartitionInfo implements java.io.Serializable {

    private String deviceName;
    private HostDiskPartitionSpec spec;
    private HostDiskPartitionLayout layout;

    public String getDeviceName() {
        return deviceName;
    }

    public HostDiskPartitionSpec getSpec() {
        return spec;
    }

    public HostDiskPartitionLayout getLayout() {
        return layout;
    }
}
