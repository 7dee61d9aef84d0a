// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the candidate remote-copy paths between two DS8000 systems.
package com.ibm.csm.common.hw.results.ess;

import com.ibm.csm.common.hw.base.ess.ESSPPRCCandidatePath;

public class QueryCandidatePathsResult {

    private boolean successful;
    private ESSPPRCCandidatePath[] candidatePaths;

    public boolean isSuccessful() {
        return successful;
    }

    public ESSPPRCCandidatePath[] getCandidatePaths() {
        return candidatePaths;
    }
}
