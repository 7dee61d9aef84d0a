/*
 * Holds the settings a SAN Volume Controller virtual disk operation needs on top of the pool, name
 * and size inherited from VolumeModificationData. Because it is a subclass, it can go in the lists
 * of createStorageVolumes, splitCopyFromVDisk and changeVDisk. Objects are filled through setters
 * or built by the copying constructor. That constructor keeps the controller values only when the
 * source is itself of this class.
 */
package com.ibm.tpc.disk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Volume (virtual disk) data of SAN volume controllers: I/O group, node, managed disks,
 * virtualization type, thin provisioning (real size, grain size, warning limit, auto expand),
 * cache mode and mirrored copies. Negative numbers and nulls mean "not given"; the control
 * policy fills them in.
 */
public class SVCVolModificationData extends VolumeModificationData {

    private static final long serialVersionUID = 1L;

    public enum CacheMode { READWRITE, NONE }

    public enum GrainSize { GS_32, GS_64, GS_128, GS_256 }

    public enum VirtualizationType { STRIPED, SEQUENTIAL, IMAGE }

    private String cIOGroupID = null;
    private String cNodeID = null;
    private String cCopyID = null;
    /**
     * Stays null until addMDiskID or setMDiskIDs is called, so readers must handle null as well as
     * an empty list.
     */
    private List<String> cMDiskIDs = null;
    private List<String> cCopiesPoolIds = null;
    private VirtualizationType cVirtType = null;
    private CacheMode cCacheMode = null;
    private GrainSize cGrainSize = null;
    /**
     * A Boolean so that null can mean not given; autoExpand, format and createCopiesInSync are
     * plain booleans, so false there cannot be told apart from not given.
     */
    private Boolean cUseThinProvisioning = null;
    /**
     * -1 marks not given for the numeric settings (real size, warning limit, synchronisation rate,
     * copy count), so a deliberately set -1 reads the same as unset.
     */
    private long cRealSize = -1L;
    private short cWarningLimit = -1;
    private short cSyncronisationRate = -1;
    private int cNumberOfCopies = -1;
    private boolean cAutoExpand = false;
    private boolean cFormat = false;
    private boolean cCreateCopiesInSync = false;

    public SVCVolModificationData() {
    }

    /**
     * Sets the inherited pool and size through the superclass setters; every controller value
     * keeps its not given default.
     */
    public SVCVolModificationData(String pPoolID, long pSize) {
        setPoolID(pPoolID);
        setSize(pSize);
    }

    public SVCVolModificationData(VolumeModificationData pData) {
        // The superclass constructor copies volume, pool, name and size first. When pData is a
        // plain VolumeModificationData, the fields below keep their defaults.
        super(pData);
        if (pData instanceof SVCVolModificationData) {
            SVCVolModificationData bData = (SVCVolModificationData) pData;
            cIOGroupID = bData.cIOGroupID;
            cNodeID = bData.cNodeID;
            cCopyID = bData.cCopyID;
            // Lists are shared, not copied: when the source list is non-null, addMDiskID on either
            // object appends to the one list both see.
            cMDiskIDs = bData.cMDiskIDs;
            cCopiesPoolIds = bData.cCopiesPoolIds;
            cVirtType = bData.cVirtType;
            cCacheMode = bData.cCacheMode;
            cGrainSize = bData.cGrainSize;
            cUseThinProvisioning = bData.cUseThinProvisioning;
            cRealSize = bData.cRealSize;
            cWarningLimit = bData.cWarningLimit;
            cSyncronisationRate = bData.cSyncronisationRate;
            cNumberOfCopies = bData.cNumberOfCopies;
            cAutoExpand = bData.cAutoExpand;
            cFormat = bData.cFormat;
            cCreateCopiesInSync = bData.cCreateCopiesInSync;
        }
    }

    public void addMDiskID(String pMDiskID) {
        // Creates the list on the first call, so an object built without managed disks reports
        // null rather than an empty list.
        if (cMDiskIDs == null) {
            cMDiskIDs = new ArrayList<String>();
        }
        // If the list came from setMDiskIDs it is the caller's own list, so this appends into it
        // and throws if that list is unmodifiable.
        cMDiskIDs.add(pMDiskID);
    }

    public void addMDiskIDs(List<String> pMDiskIDs) {
        // A null argument throws NullPointerException before anything is added; duplicates are
        // appended as given.
        for (String bID : pMDiskIDs) {
            addMDiskID(bID);
        }
    }

    public String getIOGroupID() { return cIOGroupID; }
    public void setIOGroupID(String pID) { cIOGroupID = pID; }
    public String getNodeID() { return cNodeID; }
    public void setNodeID(String pID) { cNodeID = pID; }
    public String getCopyID() { return cCopyID; }
    public void setCopyID(String pID) { cCopyID = pID; }
    public List<String> getMDiskIDs() { return cMDiskIDs; }
    public void setMDiskIDs(List<String> pIDs) { cMDiskIDs = pIDs; }
    public List<String> getCopiesPoolIds() { return cCopiesPoolIds; }
    public void setCopiesPoolIds(List<String> pIDs) { cCopiesPoolIds = pIDs; }
    public VirtualizationType getVirtType() { return cVirtType; }
    public void setVirtType(VirtualizationType pType) { cVirtType = pType; }
    public CacheMode getCacheMode() { return cCacheMode; }
    public void setCacheMode(CacheMode pMode) { cCacheMode = pMode; }
    public GrainSize getGrainSize() { return cGrainSize; }
    public void setGrainSize(GrainSize pSize) { cGrainSize = pSize; }
    public Boolean getUseThinProvisioning() { return cUseThinProvisioning; }
    public void setUseThinProvisioning(Boolean pUse) { cUseThinProvisioning = pUse; }
    public long getRealSize() { return cRealSize; }
    public void setRealSize(long pSize) { cRealSize = pSize; }
    public short getWarningLimit() { return cWarningLimit; }
    public void setWarningLimit(short pLimit) { cWarningLimit = pLimit; }
    public short getSyncronisationRate() { return cSyncronisationRate; }
    public void setSyncronisationRate(short pRate) { cSyncronisationRate = pRate; }
    public int getNumberOfCopies() { return cNumberOfCopies; }
    public void setNumberOfCopies(int pNumber) { cNumberOfCopies = pNumber; }
    public boolean isAutoExpand() { return cAutoExpand; }
    public void setAutoExpand(boolean pAutoExpand) { cAutoExpand = pAutoExpand; }
    public boolean isFormat() { return cFormat; }
    public void setFormat(boolean pFormat) { cFormat = pFormat; }
    public boolean isCreateCopiesInSync() { return cCreateCopiesInSync; }
    public void setCreateCopiesInSync(boolean pInSync) { cCreateCopiesInSync = pInSync; }
}
