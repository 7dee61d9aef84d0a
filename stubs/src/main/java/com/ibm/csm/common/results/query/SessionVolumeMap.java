// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the role of a volume in one session.
package com.ibm.csm.common.results.query;

public class SessionVolumeMap {

    private boolean volSource;
    private boolean volTarget;

    public boolean isVolSource() {
        return volSource;
    }

    public boolean isVolTarget() {
        return volTarget;
    }
}
