// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskPartitionAttributes, as the server sends it.
package com.vmware.vim;

public class HostDiskPartitionAttributes implements java.io.Serializable {

    private int partition;
    private long startSector;
    private long endSector;
    private String type;

    public int getPartition() {
        return partition;
    }

    public long getStartSector() {
        return startSector;
    }

    public long getEndSector() {
        return endSector;
    }

    public String getType() {
        return type;
    }
}
