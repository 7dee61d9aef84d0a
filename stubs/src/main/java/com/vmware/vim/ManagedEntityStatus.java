// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// one value of the enumeration ManagedEntityStatus.
package com.vmware.vim;

/**
 * Unlike the SDK, deserialized copies aren't these constants.
 */
public class ManagedEntityStatus implements java.io.Serializable {

    public static final ManagedEntityStatus green = new ManagedEntityStatus("green");
    public static final ManagedEntityStatus yellow = new ManagedEntityStatus("yellow");
    public static final ManagedEntityStatus red = new ManagedEntityStatus("red");
    public static final ManagedEntityStatus gray = new ManagedEntityStatus("gray");

    private final String value;

    private ManagedEntityStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return value;
    }
}
