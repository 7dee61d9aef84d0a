// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a storage system known to the replication server, by kind and name.
package com.ibm.replication.hw;

import java.util.Collection;

public class StorageSystem {

    private final StorageSystemType storageSystemType;
    private final String name;
    private String serial;
    private Collection<?> connections;

    public StorageSystem(StorageSystemType type, String name) {
        this.storageSystemType = type;
        this.name = name;
    }

    public StorageSystemType getStorageSystemType() {
        return storageSystemType;
    }

    public String getName() {
        return name;
    }

    public String getSerial() {
        return serial;
    }

    /** How the server reaches the system (addresses, ports). */
    public Collection<?> getConnections() {
        return connections;
    }

    public String toString() {
        return storageSystemType + ":" + name;
    }
}
