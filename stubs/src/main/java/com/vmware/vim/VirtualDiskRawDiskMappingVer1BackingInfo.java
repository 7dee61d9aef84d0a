// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object VirtualDiskRawDiskMappingVer1BackingInfo, as the server sends it.
package com.vmware.vim;

public class VirtualDiskRawDiskMappingVer1BackingInfo extends VirtualDeviceBackingInfo implements java.io.Serializable {

    private String lunUuid;
    private String fileName;

    public String getLunUuid() {
        return lunUuid;
    }

    public String getFileName() {
        return fileName;
    }
}
