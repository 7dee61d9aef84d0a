// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostFibreChannelHba, as the server sends it.
package com.vmware.vim;

public class HostFibreChannelHba extends HostHostBusAdapter implements java.io.Serializable {

    private long portWorldWideName;

    public long getPortWorldWideName() {
        return portWorldWideName;
    }
}
