// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostVirtualNic, as the server sends it.
package com.vmware.vim;

public class HostVirtualNic implements java.io.Serializable {

    private HostVirtualNicSpec spec;

    public HostVirtualNicSpec getSpec() {
        return spec;
    }
}
