package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.SVCVolModificationData.CacheMode;
import com.ibm.tpc.disk.api.SVCVolModificationData.GrainSize;
import com.ibm.tpc.disk.api.SVCVolModificationData.VirtualizationType;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.objects.IoGroup;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;

import java.util.List;
import java.util.Properties;

/**
 * Object that carries the data needed for volume modifications.
 */
public class SVCVolModificationOD extends VolumeModificationOD
{
    /**
     * Plain name length limit used by getMaxNameSize. The field is public, static and not final,
     * so assigning it changes the limit for every instance. Subclasses can return a different
     * limit by overriding getMaxNameSize instead.
     */
    public static short SVC_5_MAX_NAME_SIZE = 15;     // SVC 5 applies a limit of 15 characters

    /**
     * Data for creating the volume copies.
     */
    private List<StoragePool> cCopyStoragePools;

    /**
     * The IO Group where the volume will be defined
     */
    private IoGroup cIoGroup;

    /**
     * The redundancy of the volume
     */
    private Redundancy cRedundancy;

    /**
     * The selection of the storage extents to be used for the volume.
     */
    private List<StorageExtent> cStorageExtents;

    /**
     * Wraps SVC volume data. The accessors below that cast cDataObj all rely on the wrapped object
     * being an SVCVolModificationData.
     */
    public SVCVolModificationOD (SVCVolModificationData mod)
    {
        super(mod);
    }

    /**
     * Copies from a generic volume modification object. The SVC accessors still cast cDataObj to
     * SVCVolModificationData, so they throw ClassCastException unless the wrapped data is that
     * type.
     */
    public SVCVolModificationOD (VolumeModificationOD mod)
    {
        super(mod);
    }

    /**
     * Validations to be performed before the actual execution of an operation that modifies the control.
     * 
     * @param pOp The operation that will be performed.
     * @throws TPCServerException If a problem is found
     * @throws InvalidParameterException If a problem is found
     * @throws MissingParameterException If a problem is found
     */
    @Override
    public void validatePreExecution (ControlOperation pOp) throws TPCServerException, InvalidParameterException,
            MissingParameterException {
        // The finally block records the trace exit whether validation passes or throws.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "(ControlOperation pOp)", new Object[] { pOp });
        try {
            // Common checks from the parent class run first, so its exceptions come before any
            // SVC-specific check.
            super.validatePreExecution(pOp);
            switch (pOp) {
                case VOL_CREATE:
                    assertMandatoryParameter(getIOGroup(), "IOGroup"); //$NON-NLS-1$
                    // A size of zero or below is not checked here; validateVolCreation applies the
                    // range check on size later.
                    long size = getSize();
                    // Example: 1024 passes (1024 % 512 == 0), while 1000 is rejected (remainder
                    // 488).
                    if ((size > 0) && ((size % 512) != 0)) {
                        throw new IllegalArgumentException("cSize must be a multiple of 512."); //$NON-NLS-1$
                    }
                    break;

                case VOL_DELETE:
                    // No additional checks for delete!
                    break;

                case VDISK_ADD_COPY:
                    assertMandatoryParameter(getStorageVolume(), "getStorageVolume()"); //$NON-NLS-1$
                    // Format is accepted only together with create-copies-in-sync. Format without
                    // in-sync raises HWN020003E.
                    if (isFormat() && (!isCreateCopiesInSync())) {
                        mLTH.traceWarning("Format can only be specified if create copies in synch is specified"); //$NON-NLS-1$
                        throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String[] { //$NON-NLS-1$
                                "isFormat | isCreateCopiesInSync " //$NON-NLS-1$
                        }));
                    }
                    break;

                // Any operation other than create, delete and add-copy is rejected here with
                // HWN021536E, which names the subsystem and the operation.
                default:
                    TPCMessage message = new TPCMessage("HWN021536E", new String[] { getSubSystemID(), //$NON-NLS-1$
                            pOp.toString() });
                    TPCServerException tpcEX = new TPCServerException(message);
                    mLTH.traceError(tpcEX.getLocalizedMessage(), tpcEX);
                    throw tpcEX;
            }
        } finally {
            mLTH.exit(null);
        }
    }

    /**
     * Validates the parameters needed by the given operation.
     * 
     * @param pOp The operation that will be performed.
     * @throws TPCServerException If a problem is found
     * @throws InvalidParameterException If a problem is found
     * @throws MissingParameterException If a problem is found
     */
    @Override
    public void validate (ControlOperation pOp) throws TPCServerException, InvalidParameterException,
            MissingParameterException {
        // Create and add-copy use the SVC checks below. Delete defers entirely to the parent
        // class.
        switch (pOp) {
            case VOL_CREATE:
                validateVolCreation();
                break;
            case VOL_DELETE:
                super.validate(pOp);
                break;
            case VDISK_ADD_COPY:
                validateAddVDiskCopy();
                break;
            default:
                // Operations not listed have no validation defined, so they fail with an unchecked
                // exception rather than a TPC exception.
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void fillInPolicyData (ControlOperation pOp, Properties pPolicyData) {
        // Fills in defaults from the policy properties only for values still unset. A negative
        // number or a null means unset. Each property key is the operation name plus a suffix,
        // such as the VOL_CREATE name followed by ".realSize".
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "fillInPolicyData", new Object[] { pOp, pPolicyData }); //$NON-NLS-1$
        try {
            switch (pOp) {
                case VOL_CREATE:
                    // A real size is derived only for thin-provisioned volumes whose real size is
                    // unset. The thin provisioning flag may be null, which counts as not thin.
                    if ((getRealSize() < 0) && (getUseThinProvisioning() != null)
                            && (getUseThinProvisioning().compareTo(true) == 0)) {
                        // The policy value is a percentage of the virtual size. Example: a policy
                        // value of 50 with a size of 1073741824 gives a real size of 536870912.
                        // Integer division truncates any remainder.
                        setRealSize((Long.valueOf(pPolicyData.getProperty(pOp.toString() + ".realSize")) * getSize()) / 100); //$NON-NLS-1$
                    }

                    // The grain size default applies only to thin-provisioned volumes.
                    // validateCommonParameters later requires a real size whenever a grain size is
                    // present.
                    if ((getGrainSize() == null) && (getUseThinProvisioning() != null)
                            && (getUseThinProvisioning().compareTo(true) == 0)) {
                        setGrainSize(SVCVolModificationData.GrainSize.valueOf(pPolicyData.getProperty(pOp.toString()
                                + ".grainSize"))); //$NON-NLS-1$
                    }

                    // The warning limit default also applies only to thin-provisioned volumes, and
                    // it likewise needs a real size to pass validation.
                    if ((getWarningLimit() < 0) && (getUseThinProvisioning() != null)
                            && (getUseThinProvisioning().compareTo(true) == 0)) {
                        setWarningLimit(Short.valueOf(pPolicyData.getProperty(pOp.toString() + ".warningLimit"))); //$NON-NLS-1$
                    }

                    if (getVirtType() == null) {
                        setVirtType(SVCVolModificationData.VirtualizationType.valueOf(pPolicyData.getProperty(pOp
                                .toString() + ".virtType"))); //$NON-NLS-1$
                    }

                    // The number of copies must be resolved before the sync-rate step. That step
                    // depends on the count, so moving it earlier would skip the sync rate whenever
                    // the copy count comes from the policy.
                    if (getNumberOfCopies() < 0) {
                        setNumberOfCopies(Integer
                                .valueOf(pPolicyData.getProperty(pOp.toString() + ".noOfCopies"))); //$NON-NLS-1$
                    }

                    // A synchronization rate only matters with more than one copy, so a
                    // single-copy volume gets no sync-rate default.
                    if ((getNumberOfCopies() > 1) && (getSyncronisationRate() < 0)) {
                        setSyncronisationRate(Short
                                .valueOf(pPolicyData.getProperty(pOp.toString() + ".syncRate"))); //$NON-NLS-1$
                    }

                    if (getCacheMode() == null) {
                        setCacheMode(SVCVolModificationData.CacheMode.valueOf(pPolicyData.getProperty(pOp.toString()
                                + ".cacheMode"))); //$NON-NLS-1$
                    }

                    break;

                default:
                    // No Auto Create Spec for other Operations.

            }
        } catch (NumberFormatException pEx) {
            mLTH.traceError("Error parsing policy data", pEx); //$NON-NLS-1$
        } finally {
            mLTH.exit(null);
        }
    }

    /**
     * The ID of the IO group on which the volume will be defined
     * 
     * @return Returns the ioGroupID.
     */
    public String getIOGroupID () {
        // Returns the ID stored in the data object. It is independent of the IoGroup object held
        // in cIoGroup.
        return ((SVCVolModificationData) cDataObj).getIOGroupID();
    }

    /**
     * The ID of the IO group on which the volume will be defined
     * 
     * @param pGroup The ioGroupID to set.
     */
    public void setIOGroupID (String pGroup) {
        ((SVCVolModificationData) cDataObj).setIOGroupID(pGroup);
    }

    /**
     * The ID of the preferred cluster node.
     * 
     * @return Returns the node ID
     */
    public String getNodeID () {
        return ((SVCVolModificationData) cDataObj).getNodeID();
    }

    /**
     * The ID of the preferred cluster node.
     * 
     * @param pNode The node ID to set.
     */
    public void setNodeID (String pNode) {
        ((SVCVolModificationData) cDataObj).setNodeID(pNode);
    }

    /**
     * The real capacity of the volume
     * 
     * @return Returns the real size
     */
    public long getRealSize () {
        return ((SVCVolModificationData) cDataObj).getRealSize();
    }

    /**
     * The real capacity of the volume
     * 
     * @param pRealSize The real size to set.
     */
    public void setRealSize (long pRealSize) {
        ((SVCVolModificationData) cDataObj).setRealSize(pRealSize);
    }

    /**
     * The grain size
     * 
     * @return Returns the grain size.
     */
    public GrainSize getGrainSize () {
        return ((SVCVolModificationData) cDataObj).getGrainSize();
    }

    /**
     * The grain size
     * 
     * @param pGrainSize The grain size to set.
     */
    public void setGrainSize (GrainSize pGrainSize) {
        ((SVCVolModificationData) cDataObj).setGrainSize(pGrainSize);
    }

    /**
     * The auto expansion of the volume.
     * 
     * @return Returns the autoExpand.
     */
    public boolean isAutoExpand () {
        return ((SVCVolModificationData) cDataObj).isAutoExpand();
    }

    /**
     * The auto expansion of the volume.
     * 
     * @param pAutoExpand The autoExpand to set.
     */
    public void setAutoExpand (boolean pAutoExpand) {
        ((SVCVolModificationData) cDataObj).setAutoExpand(pAutoExpand);
    }

    /**
     * The warning threshold.
     * 
     * @return Returns the warning level.
     */
    public short getWarningLimit () {
        return ((SVCVolModificationData) cDataObj).getWarningLimit();
    }

    /**
     * The warning threshold.
     * 
     * @param pWarningLimit The warning level to set
     */
    public void setWarningLimit (short pWarningLimit) {
        ((SVCVolModificationData) cDataObj).setWarningLimit(pWarningLimit);
    }

    /**
     * Whether to format the VDisk before it is used.
     * @return true if the VDisk must be formatted before it is used.
     */
    public boolean isFormat () {
        return ((SVCVolModificationData) cDataObj).isFormat();
    }

    /**
     * Set whether to format the VDisk before it is used.
     * 
     * @param pFormat Pass true if VDisk must be formatted.
     */
    public void setFormat (boolean pFormat) {
        ((SVCVolModificationData) cDataObj).setFormat(pFormat);
    }

    /**
     * The type of virtualization for the VDisk.
     * 
     * @return Will return the type of virtualization
     */
    public VirtualizationType getVirtType () {
        return ((SVCVolModificationData) cDataObj).getVirtType();
    }

    /**
     * The type of virtualization for the VDisk.
     * 
     * @param pVirtType The type of virtualization to be used.
     */
    public void setVirtType (VirtualizationType pVirtType) {
        ((SVCVolModificationData) cDataObj).setVirtType(pVirtType);
    }

    /**
     * The list of MDisk ids. In case of striped VDisk pass null or empty list for automatic mdisk selection.
     * 
     * @return Will return the list of discs on which the volume will be defined
     */
    public List<String> getMDiskIDs () {
        return ((SVCVolModificationData) cDataObj).getMDiskIDs();
    }

    /**
     * The list of MDisk ids. In case of striped VDisk pass null or empty list for automatic mdisk selection.
     * 
     * @param pDiskIDs The list of disc ids
     */
    public void setMDiskIDs (List<String> pDiskIDs) {
        ((SVCVolModificationData) cDataObj).setMDiskIDs(pDiskIDs);
    }

    /**
     * The list of MDisk ids. In case of striped VDisk pass null or empty list for automatic mdisk selection.
     * 
     * @param pMDiskID The disk id to be added
     */
    public void addMDiskID (String pMDiskID) {
        ((SVCVolModificationData) cDataObj).addMDiskID(pMDiskID);
    }

    /**
     * The list of MDisk ids. In case of striped VDisk pass null or empty list for automatic mdisk selection.
     * 
     * @param pMDiskIDs The list of MDisk ids
     */
    public void addMDiskIDs (List<String> pMDiskIDs) {
        ((SVCVolModificationData) cDataObj).addMDiskIDs(pMDiskIDs);
    }

    /**
     * The number of copies for this volume.
     * @return the set number of copies
     */
    public int getNumberOfCopies () {
        return ((SVCVolModificationData) cDataObj).getNumberOfCopies();
    }

    /**
     * Set the number of copies for this volume.
     * @param pNumberOfCopies
     */
    public void setNumberOfCopies (int pNumberOfCopies) {
        ((SVCVolModificationData) cDataObj).setNumberOfCopies(pNumberOfCopies);
    }

    /**
     * Get the synchronization rate between copies.
     * 
     * @return The synchronization rate.
     */
    public short getSyncronisationRate () {
        return ((SVCVolModificationData) cDataObj).getSyncronisationRate();
    }

    /**
     * The synchronization rate between copies.
     * @param pSyncronisationRate The synchronization rate.
     */
    public void setSyncronisationRate (short pSyncronisationRate) {
        ((SVCVolModificationData) cDataObj).setSyncronisationRate(pSyncronisationRate);
    }

    /**
     * @return the createCopiesInSync
     */
    public boolean isCreateCopiesInSync () {
        return ((SVCVolModificationData) cDataObj).isCreateCopiesInSync();
    }

    /**
     * @param pCreateCopiesInSync the createCopiesInSync to set
     */
    public void setCreateCopiesInSync (boolean pCreateCopiesInSync) {
        ((SVCVolModificationData) cDataObj).setCreateCopiesInSync(pCreateCopiesInSync);
    }

    /**
     * Get the cache mode to be used for this copy.
     * 
     * @return The cache mode
     */
    public CacheMode getCacheMode () {
        return ((SVCVolModificationData) cDataObj).getCacheMode();
    }

    /**
     * Set the cache mode for this copy.
     * 
     * @param pCacheMode The cache mode
     */
    public void setCacheMode (CacheMode pCacheMode) {
        ((SVCVolModificationData) cDataObj).setCacheMode(pCacheMode);
    }

    /**
     * The ID of the copy of a VDisk
     * @return The copyID if property has been set.
     */
    public String getCopyID () {
        return ((SVCVolModificationData) cDataObj).getCopyID();
    }

    /**
     * Set the ID of the copy of a VDisk
     * 
     * @param pCopyID The copy ID to set.
     */
    public void setCopyID (String pCopyID) {
        ((SVCVolModificationData) cDataObj).setCopyID(pCopyID);
    }

    /**
     * If this is set to true the volume will be using thin provisioning for the volume
     * @return Whether thin provisioning should be used
     */
    public Boolean getUseThinProvisioning () {
        return ((SVCVolModificationData) cDataObj).getUseThinProvisioning();
    }

    /**
     * If this is set to true the volume will be using thin provisioning for the volume
     * @param pUseThinProvisioning
     */
    public void setUseThinProvisioning (Boolean pUseThinProvisioning) {
        ((SVCVolModificationData) cDataObj).setUseThinProvisioning(pUseThinProvisioning);
    }

    /**
     * The pool ids where the copies will be added.
     * 
     * @return The pool IDs to use for the copies.
     */
    public List<String> getCopiesPoolIds () {
        return ((SVCVolModificationData) cDataObj).getCopiesPoolIds();
    }

    /**
     * The pool ids where the copies will be added.
     * @param pCopiesPoolIds The pool IDs to use for the copies.
     */
    public void setCopiesPoolIds (List<String> pCopiesPoolIds) {
        ((SVCVolModificationData) cDataObj).setCopiesPoolIds(pCopiesPoolIds);
    }

    /**
     * Checks shared by volume create and add-copy. Each failure is traced as a warning before the
     * exception is thrown.
     */
    private void validateCommonParameters () {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "validateCommonParameters", null); //$NON-NLS-1$
        try {
            // Warning limit and grain size are only meaningful with a real size. Both checks
            // depend on this flag.
            boolean realSizeSpecified = isRealSizeSpecified();

            // A negative warning limit means it was not given. Zero or above requires a real size.
            if ((getWarningLimit() >= 0) && (!realSizeSpecified)) {
                mLTH.traceWarning("warningLimit is specified but real size is not."); //$NON-NLS-1$
                throw new MissingParameterException(0, new TPCMessage("HWN020002E", //$NON-NLS-1$
                        new String[] { "cRealSize" }));
            }

            if ((getGrainSize() != null) && (!realSizeSpecified)) {
                mLTH.traceWarning("cGrainSize is specified but real size is not."); //$NON-NLS-1$
                throw new MissingParameterException(0, new TPCMessage("HWN020002E", //$NON-NLS-1$
                        new String[] { "cRealSize" }));
            }

            // A missing virtualization type is checked as striped.
            VirtualizationType virtType = this.getVirtType();
            if (virtType == null) {
                virtType = VirtualizationType.STRIPED;
            }
            switch (virtType) {
                case IMAGE:
                    // Image volumes may not be formatted.
                    if (isFormat()) {
                        mLTH.traceWarning("cFormat should not be specified for VDisks with Image virtualization."); //$NON-NLS-1$
                        throw new InvalidParameterException(1, new TPCMessage(
                                "HWN020003E", new String[] { "format" }));
                    }
                    // Image VDisks also need the sequential checks below
                case SEQUENTIAL:
                    List<String> mdiskIds = this.getMDiskIDs();
                    // Sequential and image volumes always need an explicit MDisk list.
                    assertMandatoryParameter(mdiskIds, "cMDiskIDs"); //$NON-NLS-1$
                    // With several copies, each copy takes one MDisk. Example: 2 copies need
                    // exactly 2 MDisk IDs. A single copy accepts any non-empty list.
                    if ((getNumberOfCopies() > 1) && (getNumberOfCopies() != mdiskIds.size())) {
                        mLTH.traceWarning("The number of MDisks is not equal with the number of copies."); //$NON-NLS-1$
                        throw new InvalidParameterException(
                                1,
                                new TPCMessage("HWN020003E", new String[] { "number of copies, mdisk IDs" }));
                    }

                    break;

                case STRIPED:
                    // With more than one striped copy, MDisks are chosen automatically, so a
                    // non-empty MDisk list is rejected. A null or empty list passes.
                    if (getNumberOfCopies() > 1) {
                        mdiskIds = getMDiskIDs();
                        if ((mdiskIds != null) && (mdiskIds.size() > 0)) {
                            mLTH.traceWarning("For striped VDisks, you cannot specify MDisk parameter if the copies value is greater than 1."); //$NON-NLS-1$
                            throw new InvalidParameterException(
                                    1,
                                    new TPCMessage(
                                            "HWN020003E", new String[] { "mdisk IDs" }));
                        }
                    }
                    break;

                default:
                    break;
            }

            int numberOfCopies = getNumberOfCopies();

            if (numberOfCopies > 1) {
                // The primary copy uses the volume's own pool, so only the extra copies need
                // pools. Example: 3 copies need 2 pool IDs.
                int poolsNeeded = numberOfCopies - 1;

                List<String> pools = getCopiesPoolIds();
                // A null pool list and a list of the wrong size both report the same
                // missing-parameter message.
                if (pools == null) {
                    mLTH.traceWarning("Copies are requested but no pools are provided with getCopiesPoolIds()."); //$NON-NLS-1$
                    throw new MissingParameterException(1,
                            new TPCMessage("HWN020002E", new String[] { "getCopiesPoolIds()" }));
                }

                if (pools.size() != poolsNeeded) {
                    mLTH.traceWarning("The provided number of pools does not match the number of copies. Pools=" + pools.size() + ", Secondary copies=" + poolsNeeded); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    throw new MissingParameterException(1,
                            new TPCMessage("HWN020002E", new String[] { "getCopiesPoolIds()" }));
                }
            }
        } finally {
            mLTH.exit(null);
        }
    }

    /**
     * Validation of parameters for add vdisk copy
     * 
     * @throws InvalidParameterException
     */
    private void validateAddVDiskCopy () {
        // Add-copy requires target pools, the volume ID, and at least 2 copies in total. These
        // checks run before the common checks.
        assertMandatoryParameter(getCopiesPoolIds(), "getCopiesPoolIds()"); //$NON-NLS-1$
        assertMandatoryParameter(getVolumeID(), "getVolumeID()"); //$NON-NLS-1$
        assertMandatoryParameterRange(getNumberOfCopies(), "getNumberOfCopies()", 2, Integer.MAX_VALUE); //$NON-NLS-1$
        validateCommonParameters();
    }

    /**
     * Validation of parameters for volume create
     * 
     * @throws InvalidParameterException
     */
    private void validateVolCreation () {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "validateVolCreation", null); //$NON-NLS-1$
        try {
            // Creation needs a pool ID and a size of at least 0. The lower bound of 0 is passed to
            // the range check, which is given no upper bound (null).
            assertMandatoryParameter(getPoolID(), "PoolID"); //$NON-NLS-1$
            assertMandatoryParameterRange(getSize(), "Size", 0, null); //$NON-NLS-1$

            String nodeId = getNodeID();
            // A null node ID means no preferred node. An empty string is rejected as a wrong value
            // rather than treated as absent.
            if ((nodeId != null) && (nodeId.length() == 0)) {
                mLTH.traceWarning("NodeId is specified but is empty."); //$NON-NLS-1$
                throw new InvalidParameterException(1, new TPCMessage(
                        "HWN020003E", new String[] { "cNodeId" }));
            }

            String name = this.getName();
            // A null or empty name passes this check (see validateVDiskName).
            if (!validateVDiskName(name)) {
                mLTH.traceWarning("VDisk name " + name + " is not valid."); //$NON-NLS-1$ //$NON-NLS-2$
                throw new InvalidParameterException(1, new TPCMessage(
                        "HWN020003E", new String[] { "vdisk name: " + name }));
            }
            validateCommonParameters();
        } finally {
            mLTH.exit(null);
        }
    }

    /**
     * A negative real size means none was given. Zero counts as specified.
     */
    public boolean isRealSizeSpecified () {
        return getRealSize() >= 0;
    }

    /**
     * Selection of pools used for the copies creation.
     * @param pPools The pools used for the copies creation
     */
    public void setCopyStoragePools (List<StoragePool> pPools) {
        cCopyStoragePools = pPools;
    }

    /**
     * Selection of pools used for the copies creation.
     * @return The list of pools used for the copies creation
     */
    public List<StoragePool> getCopyStoragePools () {
        return cCopyStoragePools;
    }

    /**
     * @return Returns the ioGroup.
     */
    public IoGroup getIOGroup () {
        return cIoGroup;
    }

    /**
     * @param pIoGroup The ioGroup to set.
     */
    public void setIOGroup (IoGroup pIoGroup) {
        cIoGroup = pIoGroup;
    }

    /**
     * @return Returns the redundancy.
     */
    public Redundancy getRedundancy () {
        return cRedundancy;
    }

    /**
     * @param pRedundancy The redundancy to set.
     */
    public void setRedundancy (Redundancy pRedundancy) {
        cRedundancy = pRedundancy;
    }

    /**
     * @param pExtents The extents to set.
     */
    public void setStorageExtents (List<StorageExtent> pExtents) {
        cStorageExtents = pExtents;
    }

    /**
     * @return Returns the selected extents.
     */
    public List<StorageExtent> getStorageExtents () {
        return cStorageExtents;
    }

    /**
     * Validates a disk name
     * @param name The name that must be validated
     * @return true if name is valid, false otherwise
     */
    protected boolean validateVDiskName (String name) {
        // No name is accepted. This also keeps validateName from reading the first character of an
        // empty string.
        if ((name == null) || (name.length() == 0)) {
            return true;
        }

        return validateName(name, getMaxNameSize());
    }

    /**
     * @return Return the maximum number of characters that the implementation allows for the name.
     */
    protected short getMaxNameSize () {
        return SVC_5_MAX_NAME_SIZE;
    }

    /**
     * Checks length and characters. It expects a non-empty name, because it reads the first
     * character without checking the length; validateVDiskName guarantees this.
     */
    protected boolean validateName (String name, Short maxCharacters) {

        if (name == null) {
            throw new NullPointerException("name is null");
        }

        // Backslashes do not count towards the length limit
        if ((maxCharacters != null) && (maxCharacters >= 0)) {
            // Backslashes are excluded from the count. Example: with a limit of 15, a name of 16
            // characters that includes one backslash counts as 15 and passes. A null or negative
            // limit skips the length check.
            String formatedName = name.replace("\\", "");
            if (formatedName.length() > maxCharacters) {
                return false;
            }
        }

        // First character must not be a digit; only letters, digits, underscore, hyphen, space, dot and backslash are acceptable
        char nameArray[] = name.toCharArray();
        if (Character.isDigit(nameArray[0])) {
            return false;
        }

        // The name may not start with a hyphen or a dot, may not have a space as its second
        // character, and may not end with a space.
        if ((nameArray[0] == '-') || ((nameArray.length > 1) && (nameArray[1] == ' ')) || (nameArray[0] == '.') ||
                (nameArray[nameArray.length - 1] == ' ')) {
            return false;
        }

        // Any character outside ASCII letters, digits, underscore, hyphen, space, dot and
        // backslash rejects the name. Non-ASCII letters are rejected too.
        for (int idx = 0; idx < nameArray.length; idx++) {
            if (((nameArray[idx] < 'a') || (nameArray[idx] > 'z')) && ((nameArray[idx] < 'A') || (nameArray[idx] > 'Z')) &&
                    ((nameArray[idx] < '0') || (nameArray[idx] > '9')) && (nameArray[idx] != '_') &&
                    (nameArray[idx] != '-') && (nameArray[idx] != ' ') && (nameArray[idx] != '.') &&
                    (nameArray[idx] != '\\')) {
                return false;
            }
        }

        return true;
    }

    /**
     * Get a string that contains the table of the object.
     * @return The string for printing
     */
    @Override
    public String toString () {
        // The SVC fields are appended after the parent's text, and each field ends with a comma,
        // including the last one.
        StringBuilder mSB = new StringBuilder();
        mSB.append("iogroup:").append(getIOGroupID()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("node:").append(getNodeID()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("virt_type:").append(getVirtType()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("real_size:").append(getRealSize()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("grain_size:").append(getGrainSize()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("auto_expand:").append(isAutoExpand()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("warn_limit:").append(getWarningLimit()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("format:").append(isFormat()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("mdisks:").append(getMDiskIDs()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("cache_mode:").append(getCacheMode()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("no_of_copies:").append(getNumberOfCopies()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("copy:").append(getCopyID()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("sync_rate:").append(getSyncronisationRate()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("create_in_sync:").append(isCreateCopiesInSync()).append(","); //$NON-NLS-1$ //$NON-NLS-2$
        mSB.append("copies_pool_ids:").append(getCopiesPoolIds()).append(","); //$NON-NLS-1$ //$NON-NLS-2$

        return super.toString() + mSB.toString();
    }
}
