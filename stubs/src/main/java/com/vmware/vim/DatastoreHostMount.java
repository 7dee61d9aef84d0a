// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object DatastoreHostMount, as the server sends it.
package com.vmware.vim;

public class DatastoreHostMount implements java.io.Serializable {

    private ManagedObjectReference key;
    private HostMountInfo mountInfo;

    public ManagedObjectReference getKey() {
        return key;
    }

    public HostMountInfo getMountInfo() {
        return mountInfo;
    }
}
