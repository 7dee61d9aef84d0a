// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// the kinds of storage system the replication server manages.
package com.ibm.replication.hw;

public class StorageSystemType {

    public static final StorageSystemType SVC = new StorageSystemType("SVC");
    public static final StorageSystemType STORWIZE_V7000 = new StorageSystemType("STORWIZE-V7000");

    private final String type;

    public StorageSystemType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String toString() {
        return type;
    }
}
