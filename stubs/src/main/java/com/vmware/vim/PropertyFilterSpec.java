// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object PropertyFilterSpec, as the server sends it.
package com.vmware.vim;

public class PropertyFilterSpec implements java.io.Serializable {

    private ObjectSpec[] objectSet;
    private PropertySpec[] propSet;

    public ObjectSpec[] getObjectSet() {
        return objectSet;
    }

    public void setObjectSet(ObjectSpec[] objectSet) {
        this.objectSet = objectSet;
    }

    public void setPropSet(PropertySpec[] propSet) {
        this.propSet = propSet;
    }
}
