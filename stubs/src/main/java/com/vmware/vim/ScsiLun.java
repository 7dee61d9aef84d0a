// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object ScsiLun, as the server sends it.
package com.vmware.vim;

public class ScsiLun implements java.io.Serializable {

    private String model;
    private String key;
    private String deviceName;
    private String canonicalName;
    private String vendor;
    private String revision;
    private String uuid;
    private ScsiLunDurableName durableName;
    private String serialNumber;
    private String[] operationalState;

    public String getModel() {
        return model;
    }

    public String getKey() {
        return key;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public String getVendor() {
        return vendor;
    }

    public String getRevision() {
        return revision;
    }

    public String getUuid() {
        return uuid;
    }

    public ScsiLunDurableName getDurableName() {
        return durableName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String[] getOperationalState() {
        return operationalState;
    }
}
