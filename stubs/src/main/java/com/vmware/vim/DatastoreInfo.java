// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object DatastoreInfo, as the server sends it.
package com.vmware.vim;

public class DatastoreInfo implements java.io.Serializable {

    private String name;
    private long freeSpace;

    public String getName() {
        return name;
    }

    public long getFreeSpace() {
        return freeSpace;
    }
}
