package com.ibm.tpc.disk.api;

/**
 * Assignment data for SAN volume controllers; they need no values beyond the common ones.
 */
public class SVCVolAssignmentData extends VolumeAssignmentData {

    private static final long serialVersionUID = 1L;

    public SVCVolAssignmentData() {
    }

    /**
     * Copies only the common assignment values of pData.
     */
    public SVCVolAssignmentData(VolumeAssignmentData pData) {
        super(pData);
    }
}
