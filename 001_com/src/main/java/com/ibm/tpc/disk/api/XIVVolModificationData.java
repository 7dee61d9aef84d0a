package com.ibm.tpc.disk.api;

/**
 * Volume data for XIV devices; XIV volumes need no values beyond the common ones.
 */
public class XIVVolModificationData extends VolumeModificationData {

    private static final long serialVersionUID = 1L;

    public XIVVolModificationData() {
    }

    /**
     * Copies the common volume values; this class has nothing else to copy.
     */
    public XIVVolModificationData(VolumeModificationData pData) {
        super(pData);
    }
}
