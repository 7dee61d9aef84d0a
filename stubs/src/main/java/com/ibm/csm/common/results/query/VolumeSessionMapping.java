// Stand-in for the replication-server client (com.ibm.csm), which no registry serves:
// the sessions of each volume, by volume id.
package com.ibm.csm.common.results.query;

import java.util.ArrayList;
import java.util.Map;

public class VolumeSessionMapping {

    private Map<String, ArrayList<String>> volumeSessionMap;

    public Map<String, ArrayList<String>> getVolumeSessionMap() {
        return volumeSessionMap;
    }
}
