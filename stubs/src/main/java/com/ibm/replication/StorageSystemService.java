// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// the storage systems the replication server manages.
package com.ibm.replication;

import com.ibm.replication.hw.StorageSystem;
import com.ibm.replication.hw.StorageSystemType;

import java.util.Collection;

public interface StorageSystemService {

    Collection<StorageSystem> getStorageSystems() throws ClientException;

    StorageSystem getStorageSystem(StorageSystemType type, String name) throws ClientException;
}
