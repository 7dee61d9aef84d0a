// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a Storwize V7000 system.
package com.ibm.replication.hw;

public class StorwizeV7000 extends StorageSystem {

    private String name;

    public String getName() {
        return name;
    }
}
