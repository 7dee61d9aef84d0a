// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the summary of one session.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.policy.CopyRules;

public class SessionOverview {

    private String sessionName;
    private int numCopysets;
    private CopyRules copyRules;

    public String getSessionName() {
        return sessionName;
    }

    public int getNumCopysets() {
        return numCopysets;
    }

    public CopyRules getCopyRules() {
        return copyRules;
    }
}
