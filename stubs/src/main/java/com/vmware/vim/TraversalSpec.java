// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object TraversalSpec, as the server sends it.
package com.vmware.vim;

public class TraversalSpec extends SelectionSpec implements java.io.Serializable {

    private SelectionSpec[] selectSet;
    private String type;
    private String path;

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelectSet(SelectionSpec[] selectSet) {
        this.selectSet = selectSet;
    }
}
