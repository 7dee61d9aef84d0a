// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object FileInfo, as the server sends it.
package com.vmware.vim;

import java.util.Calendar;

public class FileInfo implements java.io.Serializable {

    private String path;
    private Long fileSize;
    private Calendar modification;

    public String getPath() {
        return path;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Calendar getModification() {
        return modification;
    }
}
