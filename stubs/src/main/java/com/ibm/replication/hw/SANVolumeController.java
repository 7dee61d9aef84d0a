// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a SAN Volume Controller cluster.
package com.ibm.replication.hw;

public class SANVolumeController extends StorageSystem {

    private String name;

    public String getName() {
        return name;
    }
}
