// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskPartitionLayout, as the server sends it.
package com.vmware.vim;

public class HostDiskPartitionLayout implements java.io.Serializable {

    private HostDiskPartitionBlockRange[] partition;
    private HostDiskDimensionsLba total;

    public HostDiskPartitionBlockRange[] getPartition() {
        return partition;
    }

    public HostDiskDimensionsLba getTotal() {
        return total;
    }
}
