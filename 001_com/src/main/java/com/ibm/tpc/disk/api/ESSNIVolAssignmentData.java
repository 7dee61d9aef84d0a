package com.ibm.tpc.disk.api;

/**
 * Assignment data for native DS8000 devices; adds the volume group type and the address discovery mode.
 */
public class ESSNIVolAssignmentData extends VolumeAssignmentData {

    private static final long serialVersionUID = 1L;

    /** Type of the volume group the volume is added to (SCSI map for 256 or mask, OS/400 map or mask). */
    public enum VolumeGroupType { SCSIMap256, SCSIMask, OS400Map, OS400Mask }

    /** How the host finds its volumes: by LUN polling or by report LUN. */
    public enum AddressDiscoveryMode { LUNPolling, ReportLUN }

    /**
     * null means not set; both stay null after either constructor until set.
     */
    private VolumeGroupType cVolumeGroupType = null;
    private AddressDiscoveryMode cAddrDiscMode = null;

    public ESSNIVolAssignmentData() {
    }

    /**
     * Takes over what the VolumeAssignmentData copy constructor copies; the two DS8000 settings
     * start unset.
     */
    public ESSNIVolAssignmentData(VolumeAssignmentData pData) {
        super(pData);
    }

    public VolumeGroupType getVolumeGroupType() { return cVolumeGroupType; }
    public void setVolumeGroupType(VolumeGroupType pType) { cVolumeGroupType = pType; }
    public AddressDiscoveryMode getAddrDiscMode() { return cAddrDiscMode; }
    public void setAddrDiscMode(AddressDiscoveryMode pMode) { cAddrDiscMode = pMode; }
}
