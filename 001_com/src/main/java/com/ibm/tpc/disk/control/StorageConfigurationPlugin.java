/*
 * Runs one configuration request against one storage subsystem through its CIM agent and reports
 * the outcome as a TPCAsyncResult with one sub result per volume, pool or volume-WWPN pair. The
 * constructor makes sure cParams holds a CIM client before any management exists, because each
 * management is given cParams' client, CIMOP, subsystem ID and token when it is made, and is
 * cached in a field from then on. Each public operation records its name and result in the
 * parameter object, checks the subsystem's capability value, and calls the managements item by
 * item. On any exception it stops, gives the items without a result a failed sub result carrying
 * the exception, and returns the result instead of throwing.
 */
package com.ibm.tpc.disk.control;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.common.CIM.CIMClientWrapper;
import com.ibm.tpc.disk.common.CIM.HardwareIDManagementESS;
import com.ibm.tpc.disk.common.CIM.HardwareIDMangement;
import com.ibm.tpc.disk.common.CIM.MappingManagement;
import com.ibm.tpc.disk.common.CIM.PrivilegeManagement;
import com.ibm.tpc.disk.common.CIM.VolumeManagement;
import com.ibm.tpc.disk.common.CIM.VolumeManagementDS11;
import com.ibm.tpc.disk.common.CIM.VolumeManagementHDS;
import com.ibm.tpc.disk.common.TPCResultHelper;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;
import com.ibm.tpc.disk.control.util.CreateStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.DeleteStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ModifyStoragePoolParameter;
import com.ibm.tpc.disk.control.util.ProtocolControllerToPrivileges;
import com.ibm.tpc.disk.control.util.TPCConfigurationResultHelper;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.cim.CIMObjectPath;

/**
 * Configuration of one storage subsystem through its CIM agent (SMI-S): volumes are made and
 * removed by the volume management, assignments go through the hardware ID, privilege and mapping
 * management. The managements fit the subsystem's CIM classes (IBMTSESS_, IBMTSDS_, HITACHI_) and
 * are made on first use.
 */
public class StorageConfigurationPlugin implements IStorageConfigurationPlugin {

    /**
     * Shared with every management through the getters; the constructor may add a CIM client to
     * it.
     */
    protected ConfigurationParameter cParams;
    /**
     * Each of these four stays null until its getter first runs; from then on it keeps the client
     * and CIMOP that cParams held at that moment.
     */
    protected MappingManagement cMappingManagement = null;
    protected PrivilegeManagement cPrivilegeManagement = null;
    protected HardwareIDMangement cHardwareIDManagement = null;
    protected VolumeManagement cVolumeManagement = null;

    /** Without a client of its own, the request reaches the subsystem's namespace through its CIM agent's client. */
    public StorageConfigurationPlugin(ConfigurationParameter pParams) {
        // The caller's parameter object is changed in place, so a later user of pParams sees the
        // new client.
        cParams = pParams;
        CIMOM mCimom = pParams.getCimom();
        if (pParams.getCIMClientWrapper() == null && mCimom != null) {
            try {
                // The namespace is the subsystem CIMOP's namespace when that CIMOP is known;
                // otherwise it is the agent's interop namespace.
                pParams.setCIMClientWrapper(new CIMClientWrapper(mCimom.getUserId(), mCimom.getPassword(), mCimom.getServiceUrl(),
                        pParams.getStorageSubsystemCIMOP() == null ? mCimom.getInteropSchemaNamespace() : pParams.getStorageSubsystemCIMOP().getNamespace()));
            } catch (MalformedURLException e) {
                // A bad service URL becomes an unchecked exception that names the URL, so the
                // constructor declares no checked exception.
                throw new IllegalArgumentException("CIM agent URL " + mCimom.getServiceUrl(), e);
            }
        }
    }

    public ConfigurationParameter getParams() {
        return cParams;
    }

    private String getSubsystemClass() {
        // When there is no subsystem CIMOP the result is empty, no class prefix matches, and the
        // generic managements are chosen.
        return cParams.getStorageSubsystemCIMOP() == null ? "" : String.valueOf(cParams.getStorageSubsystemCIMOP().getObjectName());
    }

    public MappingManagement getMappingManagement() {
        // The mapping management is the only one given the capability object as well.
        if (cMappingManagement == null)
            cMappingManagement = new MappingManagement(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getCapability(), cParams.getStorageSubsystemID(), cParams.getToken());
        return cMappingManagement;
    }

    public PrivilegeManagement getPrivilegeManagement() {
        if (cPrivilegeManagement == null)
            cPrivilegeManagement = new PrivilegeManagement(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
        return cPrivilegeManagement;
    }

    public HardwareIDMangement getHardwareIDManagement() {
        // A subsystem class beginning with IBMTSESS_ gets the ESS hardware ID management; every
        // other class gets the generic one.
        if (cHardwareIDManagement == null)
            cHardwareIDManagement = getSubsystemClass().startsWith("IBMTSESS_")
                    ? new HardwareIDManagementESS(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken())
                    : new HardwareIDMangement(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
        return cHardwareIDManagement;
    }

    public VolumeManagement getVolumeManagement() {
        if (cVolumeManagement == null) {
            // The HITACHI_ prefix is tested first, then IBMTSDS_. An IBMTSESS_ class therefore
            // gets the generic volume management, even though its hardware ID management is the
            // ESS one.
            if (getSubsystemClass().startsWith("HITACHI_"))
                cVolumeManagement = new VolumeManagementHDS(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
            else if (getSubsystemClass().startsWith("IBMTSDS_"))
                cVolumeManagement = new VolumeManagementDS11(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
            else
                cVolumeManagement = new VolumeManagement(this, cParams.getCIMClientWrapper(), cParams.getStorageSubsystemCIMOP(), cParams.getStorageSubsystemID(), cParams.getToken());
        }
        return cVolumeManagement;
    }

    /** The operation is refused (HWN021536E) unless the subsystem's capability value is 1. */
    protected void checkCapability(int pCapabilityValue, String pOperation, LogTraceHelper pLTH) throws TPCServerException {
        // Only the exact value 1 passes; 0 and every other value refuse the operation.
        // modifyStoragePoolSize passes 1 or 0 that it computes itself.
        if (pCapabilityValue != 1) {
            throw DiskMessageHelper.getTPCServerException("HWN021536E", cParams.getStorageSubsystemID(), pOperation, pLTH);
        }
    }

    /** Assignments need the capability and one CIM path per volume. */
    protected void validateAssignAccess(AssignStorageVolumesParameter pParams) throws TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "validateAssignAccess", new Object[] { pParams });
        try {
            // The capability is checked before the arrays. With 3 volume IDs and 2 volume CIM
            // paths, the request is refused with HWN021503E.
            checkCapability(pParams.getCapability().getAccessAssignment(), "assignStorageVolumesToWWPNs", mLTH);
            if (pParams.getVolumeCOPs() == null || pParams.getVolumeIDs() == null || pParams.getVolumeCOPs().length != pParams.getVolumeIDs().length) {
                throw DiskMessageHelper.getTPCServerException("HWN021503E", mLTH);
            }
        } finally {
            // Runs on the failing path too, so every entry is paired with an exit in the trace.
            mLTH.exit(null);
        }
    }

    /** Logs the message with the volumes and the WWPNs of the assignment. */
    protected void logAssignmentMessage(String pMsgID, AssignmentParameter pParams, LogTraceHelper pLTH) {
        DiskMessageHelper.getTPCMessage(pMsgID, DiskMessageHelper.toMsgString(pParams.getVolumeIDs()),
                DiskMessageHelper.toMsgString(pParams.getInitiatorWWPNsArray()), pLTH);
    }

    /** The failed mapping results of the pairs not yet done, with the exception. */
    private void failMissingMappings(AssignmentParameter pParams, TPCMessage pMessage, Exception pException) {
        // Makes empty mapping results for the volume-WWPN pairs that have no mapping result yet in
        // the request's async result. The two message IDs are passed on to that helper.
        ArrayList mResults = TPCConfigurationResultHelper.createEmptyMappingResultsForMissingMappings(pParams.getTPCAsyncResult(),
                pParams.getVolumeIDs(), pParams.getInitiatorWWPNsArray(), pParams.getStorageSubsystemID(), "HWN021679I", "HWN021680E", pParams.getToken());
        // The -1 return code and the message go onto each of those missing-pair results; setting
        // the return exception marks the whole request as failed.
        TPCResultHelper.addAsyncSubResultsException(pParams.getTPCAsyncResult(), mResults, -1, pMessage, pException);
        pParams.getTPCAsyncResult().setReturnException(pException);
    }

    private static TPCMessage messageOf(Exception pException) {
        // A TPCServerException keeps its own message; any other exception becomes HWN021503E with
        // no inserts.
        return pException instanceof TPCServerException ? ((TPCServerException) pException).getTPCMessage()
                : new TPCMessage("HWN021503E", new String[] {});
    }

    /** Creates each volume in its pool: one sub result (VolumeID) per volume. */
    public TPCAsyncResult createStorageVolumes(CreateStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "createStorageVolumes", new Object[] { pParams });
        TPCAsyncResult mResult = new TPCAsyncResult();
        pParams.setAPIMethodName("createStorageVolumes");
        pParams.setTPCAsyncResult(mResult);
        StoragePool[] mPools = pParams.getStoragePools();
        StorageSubsystem mSS = pParams.getStorageSubsystem();
        List<TPCAsyncResult> mSubs = new ArrayList<TPCAsyncResult>();
        try {
            checkCapability(pParams.getCapability().getVolumeCreation(), "createStorageVolumes", mLTH);
            // The pools, pool CIMOPs, volume names and sizes are read as parallel arrays, and each
            // pass asks for exactly one volume in pool i.
            for (int i = 0; i < mPools.length; i++) {
                // The pool's external key is built from its instance ID and the subsystem's name
                // and name format.
                String bPoolID = ExternalKeyConverter.frameKeyStoragePool(mPools[i].getInstanceId(), mSS.getName(), mSS.getNameFormat());
                mSubs.addAll(Arrays.asList(getVolumeManagement().createStorageVolumes(bPoolID, pParams.getCapability(), mSS, pParams.getCimom(),
                        pParams.getStoragePoolCIMOPs()[i], new String[] { pParams.getVolumeNames()[i] }, pParams.getSizes()[i], 1)));
            }
            // Sub results are stored here only when every pool succeeded; the catch stores the
            // partial list itself.
            mResult.setSubJobResults(mSubs.toArray(new TPCAsyncResult[mSubs.size()]));
        } catch (Exception e) {
            mLTH.traceError("Internal error", e);
            ArrayList mFailed = new ArrayList();
            // mSubs.size() is used as the index of the first pool without a result. With 4 pools
            // and a failure on the third, 2 results exist, so pools 2 and 3 get empty VolumeIDs
            // that carry their pool instance IDs. A capability refusal leaves mSubs empty, so
            // every pool fails.
            for (int i = mSubs.size(); i < mPools.length; i++) {
                VolumeID bRes = new VolumeID();
                bRes.setStoragePoolID(mPools[i].getInstanceId());
                mFailed.add(bRes);
            }
            mResult.setSubJobResults(mSubs.toArray(new TPCAsyncResult[mSubs.size()]));
            TPCResultHelper.addAsyncSubResultsException(mResult, mFailed, -1, messageOf(e), e);
            mResult.setReturnException(e);
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /** Returns each volume to its pool: one sub result (VolumeID) per volume. */
    public TPCAsyncResult deleteStorageVolumes(DeleteStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "deleteStorageVolumes", new Object[] { pParams });
        TPCAsyncResult mResult = new TPCAsyncResult();
        pParams.setAPIMethodName("deleteStorageVolumes");
        pParams.setTPCAsyncResult(mResult);
        StorageVolume[] mVolumes = pParams.getStorageVolumes();
        List<TPCAsyncResult> mSubs = new ArrayList<TPCAsyncResult>();
        try {
            checkCapability(pParams.getCapability().getVolumeDeletion(), "deleteStorageVolumes", mLTH);
            for (int i = 0; i < mVolumes.length; i++) {
                // Volume i and CIMOP i are paired by index; each deletion adds one sub result
                // under the volume's external key.
                mSubs.add(getVolumeManagement().deleteStorageVolume((String) ExternalKeyConverter.getStorageVolumeKey(mVolumes[i],
                        pParams.getStorageSubsystemID(), mLTH), pParams.getStorageVolumeCIMOPs()[i]));
            }
            mResult.setSubJobResults(mSubs.toArray(new TPCAsyncResult[mSubs.size()]));
        } catch (Exception e) {
            mLTH.traceError("Internal error", e);
            mResult.setSubJobResults(mSubs.toArray(new TPCAsyncResult[mSubs.size()]));
            // The volumes still without a result get the failure. With 5 volumes and a failure on
            // index 1, one result exists and volumes 1 to 4 are marked failed.
            TPCResultHelper.addAsyncSubResultsException(mResult, Arrays.asList(mVolumes).subList(mSubs.size(), mVolumes.length), -1, messageOf(e), e);
            mResult.setReturnException(e);
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /** Adds the extents to each pool; removing extents is refused (HWN021536E). One sub result per pool. */
    public TPCAsyncResult modifyStoragePoolSize(ModifyStoragePoolParameter pParams) throws NotAvailableException, TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "modifyStoragePoolSize", new Object[] { pParams });
        TPCAsyncResult mResult = new TPCAsyncResult();
        pParams.setAPIMethodName("modifyStoragePoolSize");
        pParams.setTPCAsyncResult(mResult);
        List<StoragePool> mPools = pParams.getStoragePools();
        // Declared outside the loop so that the catch knows which pool failed: every pool before
        // mDone already has a success result.
        int mDone = 0;
        try {
            for (; mDone < mPools.size(); mDone++) {
                CIMObjectPath[] bRemove = pParams.getExtentCIMOPsToRemove().get(mDone);
                // Any extent to remove turns into capability 0, which refuses this pool and the
                // rest. Pools handled earlier keep their success results.
                checkCapability(bRemove == null || bRemove.length == 0 ? 1 : 0, "modifyStoragePoolSize", mLTH);
                getVolumeManagement().addExtentsToStoragePool(pParams.getStoragePoolCIMOPs().get(mDone), pParams.getExtentCIMOPsToAdd().get(mDone));
                // Success is recorded right after each pool's extents are added, so a failure
                // later on covers only pools mDone and after.
                TPCResultHelper.addAsyncSubResultsSuccess(mResult, mPools.subList(mDone, mDone + 1), "modifyStoragePoolSize");
            }
        } catch (Exception e) {
            mLTH.traceError("Internal error", e);
            TPCResultHelper.addAsyncSubResultsException(mResult, mPools.subList(mDone, mPools.size()), -1, messageOf(e), e);
            mResult.setReturnException(e);
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /**
     * Maps the volumes to the WWPNs: hardware IDs are found or made, then the volumes are mapped
     * through the protocol controllers; pairs that failed get failed sub results.
     */
    public TPCAsyncResult assignStorageVolumesToWWPNs(AssignStorageVolumesParameter pParams) throws NotAvailableException, TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "assignStorageVolumesToWWPNs", new Object[] { pParams });
        try {
            // The result and its empty sub-result array are set before validation, so
            // failMissingMappings has a result to fill even when the request is refused at once.
            pParams.setAPIMethodName("assignStorageVolumesToWWPNs");
            pParams.setTPCAsyncResult(new TPCAsyncResult());
            pParams.getTPCAsyncResult().setSubJobResults(new TPCAsyncResult[0]);
            validateAssignAccess(pParams);
            logAssignmentMessage("HWN021678I", pParams, mLTH);
            ArrayList mNewHardwareIDs = new ArrayList();
            // mNewHardwareIDs starts empty and is passed, along with the returned list, to the
            // collection and mapping steps that follow.
            ArrayList mStorageHardwareIDs = getHardwareIDManagement().getStorageHardwareIDs(pParams.getInitiatorWWPNs(), pParams.getHostNames(),
                    pParams.getClientSettingDataCOP(), mNewHardwareIDs);
            getHardwareIDManagement().handleCollection(pParams, mStorageHardwareIDs, mNewHardwareIDs);
            // Protocol controllers are looked up for the hardware IDs found or made just before,
            // so this step has to come after the two hardware ID calls.
            getMappingManagement().mapVolumesToPorts(getMappingManagement().retrieveProtocolControllersForMappings(mStorageHardwareIDs,
                    mNewHardwareIDs, pParams.getVolumeCOPs()), pParams);
            // The completion message is logged only when every step returned without an exception.
            logAssignmentMessage("HWN021679I", pParams, mLTH);
        } catch (Exception e) {
            mLTH.traceError("Internal error", e);
            // Every exception ends up here, including a refusal from validateAssignAccess. The
            // method then returns the result carrying the failure instead of throwing.
            failMissingMappings(pParams, messageOf(e), e);
        } finally {
            mLTH.exit(pParams.getTPCAsyncResult());
        }
        return pParams.getTPCAsyncResult();
    }

    /**
     * Takes the WWPNs' access to the volumes away (and detaches the volumes, unless only
     * unmasking is asked for); pairs that failed get failed sub results.
     */
    public TPCAsyncResult unassignStorageVolumesFromWWPNs(AssignmentParameter pParams) throws NotAvailableException, TPCServerException {
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "unassignStorageVolumesFromWWPNs", new Object[] { pParams });
        try {
            pParams.setAPIMethodName("unassignStorageVolumesFromWWPNs");
            pParams.setTPCAsyncResult(new TPCAsyncResult());
            pParams.getTPCAsyncResult().setSubJobResults(new TPCAsyncResult[0]);
            checkCapability(pParams.getCapability().getAccessUnassignment(), "unassignStorageVolumesFromWWPNs", mLTH);
            ArrayList mStorageHardwareIDs = getHardwareIDManagement().retrieveStorageHardwareIDs(pParams.getInitiatorWWPNs(), true);
            ArrayList mPCs = new ArrayList();
            // No new hardware IDs are passed here, because unassignment only looks up hardware IDs
            // that already exist.
            for (Object bPC : getMappingManagement().retrieveProtocolControllersForMappings(mStorageHardwareIDs, new ArrayList(), pParams.getVolumeCOPs())) {
                // Entries without a protocol controller are skipped. Only the controllers whose
                // access was removed are collected for unmapping.
                if (((ProtocolControllerToPrivileges) bPC).getProtocolController() != null) {
                    getPrivilegeManagement().removeAccess((ProtocolControllerToPrivileges) bPC, mStorageHardwareIDs, pParams);
                    mPCs.add(bPC);
                }
            }
            // In UNMASK mode the work ends once access is removed; the volumes stay attached to
            // the controllers.
            if (pParams.getMappingMode() != AssignmentParameter.UNMASK) {
                getMappingManagement().unmapVolumes(mPCs, pParams);
            }
        } catch (Exception e) {
            mLTH.traceError("Internal error", e);
            // Failures are handled as in assignment: the pairs without a result get failed mapping
            // results.
            failMissingMappings(pParams, messageOf(e), e);
        } finally {
            mLTH.exit(pParams.getTPCAsyncResult());
        }
        return pParams.getTPCAsyncResult();
    }
}
