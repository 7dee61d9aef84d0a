/*
 * Extends the generic volume modification data with DS8000 settings, each a plain field with a
 * getter and setter. The copy constructor takes the generic values from an existing
 * VolumeModificationData and leaves every added setting at its declared default.
 */
package com.ibm.tpc.disk.api;

/**
 * Volume data with the settings of the native DS8000 interface: logical subsystem, volume number,
 * allocation methods, data type and volume type.
 */
public class ESSNIVolModificationData extends VolumeModificationData {

    /**
     * Fixed so the serialized form does not depend on a version computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public enum ExtentAllocationMethod { EAM_UNDEFINED, EAM_ROTATE_VOLUMES, EAM_ROTATE_EXTENTS }

    public enum StorageAllocationMethod { STORAGE_ALLOC_METHOD_STANDARD, STORAGE_ALLOC_METHOD_TSE, STORAGE_ALLOC_METHOD_ESE }

    public enum VolumeDataType { NIDataTypeBlock512, NIDataTypeBlock520Protected, NIDataTypeBlock520Unprotected, NIDataType3380, NIDataType3390 }

    public enum VolumeType { NIVolumeTypeFixedBlockBase, NIVolumeTypeCKDBase }

    /**
     * Null means the LSS is not set; the enum-typed settings below likewise stay null until a
     * setter is called.
     */
    private String cLSS = null;
    /**
     * Defaults to 0; as a primitive it has no unset state, unlike the other settings.
     */
    private int cVolumeNumber = 0;
    private ExtentAllocationMethod cEAM = null;
    private StorageAllocationMethod cSAM = null;
    private VolumeDataType cVDT = null;
    private VolumeType cVT = null;
    /**
     * A Boolean rather than a boolean, so null can mean no choice was made, apart from true or
     * false.
     */
    private Boolean cUseThinProvisioning = null;

    public ESSNIVolModificationData() {
    }

    public ESSNIVolModificationData(VolumeModificationData pData) {
        super(pData);
    }

    public String getLSS() { return cLSS; }
    public void setLSS(String pLSS) { cLSS = pLSS; }
    public int getVolumeNumber() { return cVolumeNumber; }
    public void setVolumeNumber(int pVolumeNumber) { cVolumeNumber = pVolumeNumber; }
    public ExtentAllocationMethod getEAM() { return cEAM; }
    public void setEAM(ExtentAllocationMethod pEAM) { cEAM = pEAM; }
    public StorageAllocationMethod getSAM() { return cSAM; }
    public void setSAM(StorageAllocationMethod pSAM) { cSAM = pSAM; }
    public VolumeDataType getVDT() { return cVDT; }
    public void setVDT(VolumeDataType pVDT) { cVDT = pVDT; }
    public VolumeType getVT() { return cVT; }
    public void setVT(VolumeType pVT) { cVT = pVT; }
    public Boolean getUseThinProvisioning() { return cUseThinProvisioning; }
    public void setUseThinProvisioning(Boolean pUse) { cUseThinProvisioning = pUse; }
}
