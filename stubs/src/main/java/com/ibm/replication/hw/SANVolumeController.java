// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// a SAN Volume Controller cluster.
package com.ibm.replication.hw;

public class SANVolumeController extends StorageSystem {

    public SANVolumeController(String name) {
        super(StorageSystemType.SVC, name);
    }
}
