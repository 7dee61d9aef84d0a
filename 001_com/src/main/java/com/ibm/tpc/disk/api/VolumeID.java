package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Result entry of a volume operation: the external key of the volume, the external key of its
 * pool and the volume's repository ID.
 */
public class VolumeID implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cStorageVolumeID = null;
    private String cStoragePoolID = null;
    /**
     * Starts at 0, so an entry never given an ID reports 0 rather than null.
     */
    private int cStorageVolumeAutoID = 0;

    public VolumeID() {
    }

    public String getStorageVolumeID() { return cStorageVolumeID; }
    public void setStorageVolumeID(String pID) { cStorageVolumeID = pID; }
    public String getStoragePoolID() { return cStoragePoolID; }
    public void setStoragePoolID(String pID) { cStoragePoolID = pID; }
    public int getStorageVolumeAutoID() { return cStorageVolumeAutoID; }
    public void setStorageVolumeAutoID(int pID) { cStorageVolumeAutoID = pID; }

    @Override
    public String toString() {
        // Gives for example "VolumeID[volume=v1,pool=p1,autoID=0]"; unset keys print as "null".
        return "VolumeID[volume=" + cStorageVolumeID + ",pool=" + cStoragePoolID + ",autoID=" + cStorageVolumeAutoID + "]";
    }
}
