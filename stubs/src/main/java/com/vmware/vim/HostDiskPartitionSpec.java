// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskPartitionSpec, as the server sends it.
package com.vmware.vim;

public class HostDiskPartitionSpec implements java.io.Serializable {

    private HostDiskPartitionAttributes[] partition;
    private HostDiskDimensionsChs chs;

    public HostDiskPartitionAttributes[] getPartition() {
        return partition;
    }

    public HostDiskDimensionsChs getChs() {
        return chs;
    }
}
