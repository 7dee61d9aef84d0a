// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the details of a snapshot session with its pool.
package com.ibm.csm.common.results.query;

import com.ibm.csm.common.Element;

public class SessionSnapGroupsInfo extends SessionInfo {

    private Element poolElement;

    public Element getPoolElement() {
        return poolElement;
    }
}
