// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the copy sets of a session.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.CopySet;

public class CopysetInfo {

    private CopySet[] copysets;

    public CopySet[] getCopysets() {
        return copysets;
    }
}
