// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostConnectInfo, as the server sends it.
package com.vmware.vim;

public class HostConnectInfo implements java.io.Serializable {

    private String serverIp;

    public String getServerIp() {
        return serverIp;
    }
}
