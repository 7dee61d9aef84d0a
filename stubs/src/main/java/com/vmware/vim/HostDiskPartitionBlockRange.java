// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskPartitionBlockRange, as the server sends it.
package com.vmware.vim;

public class HostDiskPartitionBlockRange implements java.io.Serializable {

    private Integer partition;
    private HostDiskDimensionsLba start;
    private HostDiskDimensionsLba end;

    public Integer getPartition() {
        return partition;
    }

    public HostDiskDimensionsLba getStart() {
        return start;
    }

    public HostDiskDimensionsLba getEnd() {
        return end;
    }
}
