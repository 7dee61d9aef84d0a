package com.ibm.tpc.disk.api;

/**
 * Assignment data for XIV devices: adds the host cluster the volume is mapped to.
 */
public class XIVVolAssignmentData extends VolumeAssignmentData {

    private static final long serialVersionUID = 1L;

    private String cClusterID = null;

    public XIVVolAssignmentData() {
    }

    /**
     * Copies only the common values. The cluster ID stays null even when pData is of this class.
     */
    public XIVVolAssignmentData(VolumeAssignmentData pData) {
        super(pData);
    }

    public String getClusterID() { return cClusterID; }
    public void setClusterID(String pClusterID) { cClusterID = pClusterID; }
}
