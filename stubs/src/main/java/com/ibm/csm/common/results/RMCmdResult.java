// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the result of a command with the results of its parts.
package com.ibm.csm.common.results;

public class RMCmdResult extends CmdResult {

    private CmdResult[] results;

    public CmdResult[] getResults() {
        return results;
    }
}
