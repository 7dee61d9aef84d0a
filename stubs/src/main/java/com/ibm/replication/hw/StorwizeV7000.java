// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a Storwize V7000 system.
package com.ibm.replication.hw;

public class StorwizeV7000 extends StorageSystem {

    public StorwizeV7000(String name) {
        super(StorageSystemType.STORWIZE_V7000, name);
    }
}
