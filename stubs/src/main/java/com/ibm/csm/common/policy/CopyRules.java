// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the copy type of a session (e.g. FC, MM, GM).
package com.ibm.csm.common.policy;

public class CopyRules {

    private String shortName;

    public String getShortName() {
        return shortName;
    }
}
