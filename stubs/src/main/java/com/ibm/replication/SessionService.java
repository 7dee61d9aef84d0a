// Stand-in for the replication client (com.ibm.replication), which no registry serves:
// asks the replication server whether storage is used by a copy session.
package com.ibm.replication;

import com.ibm.replication.hw.StorageSystem;
import com.ibm.replication.hw.Volume;

public interface SessionService {

    boolean isStorageSystemInUse(StorageSystem system) throws ClientException;

    boolean isVolumeInUse(Volume volume) throws ClientException, ResourceNotFoundException;
}
