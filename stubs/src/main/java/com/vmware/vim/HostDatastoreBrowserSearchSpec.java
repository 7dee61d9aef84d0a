// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostDatastoreBrowserSearchSpec, as the server sends it.
package com.vmware.vim;

public class HostDatastoreBrowserSearchSpec implements java.io.Serializable {

    private Boolean sortFoldersFirst;
    private FileQueryFlags details;
    private FileQuery[] query;

    public void setSortFoldersFirst(Boolean sortFoldersFirst) {
        this.sortFoldersFirst = sortFoldersFirst;
    }

    public void setDetails(FileQueryFlags details) {
        this.details = details;
    }

    public void setQuery(FileQuery[] query) {
        this.query = query;
    }
}
