// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object Description, as the server sends it.
package com.vmware.vim;

public class Description implements java.io.Serializable {

    private String label;

    public String getLabel() {
        return label;
    }
}
