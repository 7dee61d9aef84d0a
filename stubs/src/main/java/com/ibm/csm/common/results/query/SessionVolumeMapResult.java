// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the sessions a volume takes part in.
package com.ibm.csm.common.results.query;

import java.util.ArrayList;

public class SessionVolumeMapResult {

    private ArrayList<SessionVolumeMap> sessionVolumeMap;

    public ArrayList<SessionVolumeMap> getSessionVolumeMap() {
        return sessionVolumeMap;
    }
}
