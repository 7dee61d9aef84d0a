// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object DynamicProperty, as the server sends it.
package com.vmware.vim;

public class DynamicProperty implements java.io.Serializable {

    private String name;
    private Object val;

    public String getName() {
        return name;
    }

    public Object getVal() {
        return val;
    }
}
