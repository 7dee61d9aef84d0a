// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDiskDimensionsLba, as the server sends it.
package com.vmware.vim;

public class HostDiskDimensionsLba implements java.io.Serializable {

    private long block;
    private int blockSize;

    public long getBlock() {
        return block;
    }

    public int getBlockSize() {
        return blockSize;
    }
}
