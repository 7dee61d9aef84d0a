package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Result entry of a volume assignment or unassignment: the volume's external key and the port
 * (host WWPN) it was assigned to or unassigned from.
 */
public class ExtendedVolumeAssignments implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cStorageVolumeID = null;
    /**
     * Holds the port's host WWPN, as toString labels it, not a subsystem id.
     */
    private String cStorageID = null;

    public String getStorageVolumeID() { return cStorageVolumeID; }
    public void setStorageVolumeID(String pID) { cStorageVolumeID = pID; }
    public String getStorageID() { return cStorageID; }
    public void setStorageID(String pID) { cStorageID = pID; }

    @Override
    public String toString() {
        // Unset fields print as the text null.
        return "ExtendedVolumeAssignments[volume=" + cStorageVolumeID + ",port=" + cStorageID + "]";
    }
}
