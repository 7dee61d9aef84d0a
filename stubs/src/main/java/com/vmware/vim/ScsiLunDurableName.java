// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object ScsiLunDurableName, as the server sends it.
package com.vmware.vim;

public class ScsiLunDurableName implements java.io.Serializable {

    private String namespace;
    private byte[] data;
    private byte namespaceId;

    public String getNamespace() {
        return namespace;
    }

    public byte[] getData() {
        return data;
    }

    public byte getNamespaceId() {
        return namespaceId;
    }
}
