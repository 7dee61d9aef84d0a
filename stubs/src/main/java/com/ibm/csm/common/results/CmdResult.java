// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the result of one command on the server (result type 2: failed).
package com.ibm.csm.common.results;

public class CmdResult {

    private int resultType;

    public int getResultType() {
        return resultType;
    }
}
