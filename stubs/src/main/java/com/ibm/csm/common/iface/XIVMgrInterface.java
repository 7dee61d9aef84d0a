// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the manager of XIV systems on the replication server.
package com.ibm.csm.common.iface;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.hw.results.ServerMappingResult;

public interface XIVMgrInterface {

    ServerMappingResult refreshStorageSystemConfigSynchronous(String device) throws CSMException;
}
