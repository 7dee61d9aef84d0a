// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object ManagedObjectReference, as the server sends it.
package com.vmware.vim;

/**
 * Equality is identity, unlike the SDK.
 */
public class ManagedObjectReference implements java.io.Serializable {

    private String type;
    private String _value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }
}
