// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object SelectionSpec, as the server sends it.
package com.vmware.vim;

public class SelectionSpec implements java.io.Serializable {

    private String name;

    public SelectionSpec() {
    }

    /**
     * Drops dynamicType and dynamicProperty, unlike SDK.
     */
    public SelectionSpec(String dynamicType, Object[] dynamicProperty, String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
