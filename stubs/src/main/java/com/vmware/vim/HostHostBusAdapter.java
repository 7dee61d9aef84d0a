// Stand-in for the older VMware infrastructure SDK (com.vmware.vim, API 2.0), which no registry
// serves (yavijava serves only its successor com.vmware.vim25):
// the data object HostHostBusAdapter, as the server sends it.
package com.vmware.vim;

public class HostHostBusAdapter implements java.io.Serializable {

    private String key;
    private int bus;
    private String device;
    private String driver;
    private String model;

    public String getKey() {
        return key;
    }

    public int getBus() {
        return bus;
    }

    public String getDevice() {
        return device;
    }

    public String getDriver() {
        return driver;
    }

    public String getModel() {
        return model;
    }
}
