// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object PropertySpec, as the server sends it.
package com.vmware.vim;

public class PropertySpec implements java.io.Serializable {

    private String type;
    private String[] pathSet;

    public void setType(String type) {
        this.type = type;
    }

    public void setPathSet(String[] pathSet) {
        this.pathSet = pathSet;
    }
}
