// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostMultipathInfoLogicalUnit, as the server sends it.
package com.vmware.vim;

public class HostMultipathInfoLogicalUnit implements java.io.Serializable {

    private String lun;
    private HostMultipathInfoPath[] path;

    public String getLun() {
        return lun;
    }

    public HostMultipathInfoPath[] getPath() {
        return path;
    }
}
