// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object LocalizedMethodFault, as the server sends it.
package com.vmware.vim;

public class LocalizedMethodFault implements java.io.Serializable {

    private MethodFault fault;
    private String localizedMessage;

    public MethodFault getFault() {
        return fault;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
