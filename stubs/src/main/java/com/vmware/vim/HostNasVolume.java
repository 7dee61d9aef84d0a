// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostNasVolume, as the server sends it.
package com.vmware.vim;

public class HostNasVolume implements java.io.Serializable {

    private String remoteHost;
    private String remotePath;
    private long capacity;
    private String type;

    public String getRemoteHost() {
        return remoteHost;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public long getCapacity() {
        return capacity;
    }

    public String getType() {
        return type;
    }
}
