package com.ibm.tpc.disk.api;

/**
 * Data of one volume creation, deletion or size change: the volume (for existing volumes), the
 * pool, the name and the size in bytes.
 */
public class VolumeModificationData extends DiskManagerOperationData {

    private static final long serialVersionUID = 1L;

    private String cVolumeID = null;
    private String cPoolID = null;
    private String cName = null;
    /**
     * Size in bytes. It is 0 until set, so an unset size cannot be told from a zero size.
     */
    private long cSize = 0L;

    public VolumeModificationData() {
    }

    /**
     * For operations on an existing volume; pool, name and size stay unset.
     */
    public VolumeModificationData(String pVolumeID) {
        cVolumeID = pVolumeID;
    }

    /** Copies the common volume values, e.g. when a device-specific data object replaces this one. */
    public VolumeModificationData(VolumeModificationData pData) {
        // All four fields are strings or a long, so the copy does not share mutable state with
        // pData.
        cVolumeID = pData.cVolumeID;
        cPoolID = pData.cPoolID;
        cName = pData.cName;
        cSize = pData.cSize;
    }

    public String getVolumeID() { return cVolumeID; }
    public void setVolumeID(String pVolumeID) { cVolumeID = pVolumeID; }
    public String getPoolID() { return cPoolID; }
    public void setPoolID(String pPoolID) { cPoolID = pPoolID; }
    public String getName() { return cName; }
    public void setName(String pName) { cName = pName; }
    public long getSize() { return cSize; }
    public void setSize(long pSize) { cSize = pSize; }
}
