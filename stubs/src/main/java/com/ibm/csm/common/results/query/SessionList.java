// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the summaries of all sessions.
package com.ibm.csm.common.results.query;

public class SessionList {

    private SessionOverview[] overviews;

    public SessionOverview[] getOverviews() {
        return overviews;
    }
}
