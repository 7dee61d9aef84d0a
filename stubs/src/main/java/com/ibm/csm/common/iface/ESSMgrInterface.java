// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the manager of DS8000/ESS storage systems on the replication server.
package com.ibm.csm.common.iface;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.hw.results.ServerMappingResult;
import com.ibm.csm.common.hw.results.ess.QueryCandidatePathsResult;

public interface ESSMgrInterface {

    ServerMappingResult refreshStorageSystemConfigSynchronous(String device) throws CSMException;

    QueryCandidatePathsResult queryCandidatePaths(int kind, String sourceBox, String targetBox) throws CSMException;

    QueryCandidatePathsResult queryCandidatePaths(int kind, String sourceBox, int sourceLSS, int sourcePort,
            String sourceWWNN, String targetBox, int targetLSS, int targetPort, String targetWWNN) throws CSMException;
}
