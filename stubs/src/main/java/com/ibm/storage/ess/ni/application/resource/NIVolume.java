// Stand-in for the DS8000 native-interface client (com.ibm.storage.ess.ni, "ESSNI"), which no
// registry serves:
// a volume of a storage server as the console describes it.
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIVolumeID;

public class NIVolume {

    private final NIVolumeID id;
    private final long capacity;
    private final int accessState;
    private final String extentPool;

    /** capacity in blocks; accessState 0 is online. */
    public NIVolume(NIVolumeID id, long capacity, int accessState, String extentPool) {
        this.id = id;
        this.capacity = capacity;
        this.accessState = accessState;
        this.extentPool = extentPool;
    }

    public NIVolumeID getID() {
        return id;
    }

    public long getCapacity() {
        return capacity;
    }

    public int getAccessState() {
        return accessState;
    }

    public String getExtentPool() {
        return extentPool;
    }

    public String toString() {
        return "volume " + id;
    }
}
