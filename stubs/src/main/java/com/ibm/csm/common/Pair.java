// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// a source/target pair of volumes in a copy set.
package com.ibm.csm.common;

public class Pair {

    private String sourceID;
    private String targetID;

    public String getSourceID() {
        return sourceID;
    }

    public String getTargetID() {
        return targetID;
    }
}
