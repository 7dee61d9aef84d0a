// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskDimensionsChs, as the server sends it.
package com.vmware.vim;

public class HostDiskDimensionsChs implements java.io.Serializable {

    private int head;
    private long cylinder;
    private int sector;

    public int getHead() {
        return head;
    }

    public long getCylinder() {
        return cylinder;
    }

    public int getSector() {
        return sector;
    }
}
