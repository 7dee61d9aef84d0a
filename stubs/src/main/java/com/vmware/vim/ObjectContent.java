// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object ObjectContent, as the server sends it.
package com.vmware.vim;

public class ObjectContent implements java.io.Serializable {

    private ManagedObjectReference obj;
    private DynamicProperty[] propSet;

    public ManagedObjectReference getObj() {
        return obj;
    }

    public DynamicProperty[] getPropSet() {
        return propSet;
    }

    public DynamicProperty getPropSet(int i) {
        return propSet[i];
    }
}
