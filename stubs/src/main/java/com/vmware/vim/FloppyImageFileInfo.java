// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object FloppyImageFileInfo, as the server sends it.
package com.vmware.vim;

public class FloppyImageFileInfo extends FileInfo implements java.io.Serializable {
}
