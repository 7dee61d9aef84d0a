// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object NasDatastoreInfo, as the server sends it.
package com.vmware.vim;

public class NasDatastoreInfo extends DatastoreInfo implements java.io.Serializable {

    private HostNasVolume nas;

    public HostNasVolume getNas() {
        return nas;
    }
}
