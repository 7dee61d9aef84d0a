// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the paths between storage systems.
package com.ibm.csm.common.hw.results;

import com.ibm.csm.common.hw.base.GenericPathIdentification;

public class GenericPathStateResult {

    private GenericPathIdentification[] thePaths;

    public GenericPathIdentification[] getThePaths() {
        return thePaths;
    }
}
