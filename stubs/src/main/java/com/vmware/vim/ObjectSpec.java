// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object ObjectSpec, as the server sends it.
package com.vmware.vim;

public class ObjectSpec implements java.io.Serializable {

    private ManagedObjectReference obj;
    private SelectionSpec[] selectSet;

    public ManagedObjectReference getObj() {
        return obj;
    }

    public void setObj(ManagedObjectReference obj) {
        this.obj = obj;
    }

    public void setSelectSet(SelectionSpec[] selectSet) {
        this.selectSet = selectSet;
    }
}
