// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostVmfsVolume, as the server sends it.
package com.vmware.vim;

public class HostVmfsVolume implements java.io.Serializable {

    private long capacity;
    private int blockSizeMb;
    private String uuid;
    private String version;
    private String type;
    private HostScsiDiskPartition[] extent;

    public long getCapacity() {
        return capacity;
    }

    public int getBlockSizeMb() {
        return blockSizeMb;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVersion() {
        return version;
    }

    public String getType() {
        return type;
    }

    public HostScsiDiskPartition[] getExtent() {
        return extent;
    }
}
