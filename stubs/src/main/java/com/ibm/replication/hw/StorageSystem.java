// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a storage system known to the replication server.
package com.ibm.replication.hw;

import java.util.Collection;

public class StorageSystem {

    private StorageSystemType storageSystemType;
    private String serial;
    private Collection<?> connections;

    public StorageSystemType getStorageSystemType() {
        return storageSystemType;
    }

    public String getSerial() {
        return serial;
    }

    /** How the server reaches the system (addresses, ports). */
    public Collection<?> getConnections() {
        return connections;
    }
}
