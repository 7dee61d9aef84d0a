// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object FileQueryFlags, as the server sends it.
package com.vmware.vim;

public class FileQueryFlags implements java.io.Serializable {

    private boolean fileSize;
    private boolean modification;
    private boolean fileType;

    public void setFileSize(boolean fileSize) {
        this.fileSize = fileSize;
    }

    public void setModification(boolean modification) {
        this.modification = modification;
    }

    public void setFileType(boolean fileType) {
        this.fileType = fileType;
    }
}
