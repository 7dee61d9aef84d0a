/*
 * Turns disk-manager requests into operation descriptors, checks them and hands them to the
 * storage-subsystem controller, which returns an asynchronous result. These requests create,
 * delete, resize, assign and unassign volumes, resize pools, and add a copy to, split a copy from
 * or change an SVC VDisk. The array-based public methods check their arguments, build data objects
 * and pass them to the list-based overloads. Each list-based method uses one database connection
 * and runs prepareOpData on every item. That call resolves external IDs to subsystem, pool, volume
 * and extent records, attaches a native or CIM connection and checks device capability. Only then
 * can categorize group the prepared operations by device type and subsystem for dispatch. The
 * per-subsystem CIM connection cache is instance state that the batch methods clear before
 * preparing.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.ControlEngine;
import com.ibm.tpc.control.interfaces.NotAvailableException;
import com.ibm.tpc.control.interfaces.storagesubsystem.IStorageSubsystemControl;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.ESSNIVolAssignmentData;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.IDiskConfigurationService;
import com.ibm.tpc.disk.api.IDiskSVCConfigurationService;
import com.ibm.tpc.disk.api.PoolModificationData;
import com.ibm.tpc.disk.api.SVCVolAssignmentData;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeAssignmentData;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.disk.api.XIVVolAssignmentData;
import com.ibm.tpc.disk.api.XIVVolModificationData;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.api.impl.param.PoolModificationOD;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;
import com.ibm.tpc.disk.common.CIMOMSelector;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.disk.control.napi.DiskCtrlPolicyManager;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolAssignmentOD;
import com.ibm.tpc.disk.control.napi.essni.ESSNIVolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVC6VolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVCPoolModificationOD;
import com.ibm.tpc.disk.control.napi.svc.SVCVolAssignmentOD;
import com.ibm.tpc.disk.control.napi.svc.SVCVolModificationOD;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolAssignmentOD;
import com.ibm.tpc.disk.control.napi.xiv.XIVVolModificationOD;
import com.ibm.tpc.disk.control.util.AssignmentParameter;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.cim.CIMObjectPath;

/**
 * Each operation is both a standard disk configuration service and an SVC-specific one. Both
 * interfaces share the same preparation, capability-check and dispatch path defined here, so a
 * change to prepareOpData or categorize affects every public operation at once.
 */
public class DiskConfigurationOperations extends DiskOperations implements IDiskConfigurationService, IDiskSVCConfigurationService {

    /**
     * Records which lookup prepareOpData was running when an exception arose. The catch blocks
     * read it to choose the message ID or the offending ID they report. It is reassigned just
     * before each lookup, so it always names the most recent stage entered.
     */
    enum ChkVal {
        Subsystem,
        Pool,
        Volume,
        Extent,
        VolumeID,
        PoolID,
        ExtentID
    }
    /**
     * Caches the CIM connection data chosen for each subsystem ID, so that many operations on one
     * subsystem within a batch ask CIMOMSelector only once. Most batch methods clear it before
     * preparing, so a selection lasts only for that batch. The map is concurrent, but all instance
     * methods share this one field.
     */
    private Map<Integer, CIMOMSelector.SubsystemConnectionData> cCIMOMmap = new ConcurrentHashMap<Integer, CIMOMSelector.SubsystemConnectionData>();

    /**
     * Private no-argument constructor, so that instances are only made with a DiskManager, which
     * the superclass receives.
     */
    private DiskConfigurationOperations() { /*nothing*/
    }

    /**
     * Hands the disk manager to DiskOperations. The capacity check later reads its default volume
     * size range through the inherited cDM field.
     */
    public DiskConfigurationOperations(DiskManager pDiskManager) {
        super(pDiskManager);
    }

    /**
     * Adds nothing to the superclass shutdown. The per-batch CIMOM cache is not cleared here; it
     * is only reset at the start of the next batch.
     */
    @Override
    public void handleServiceShutdown() {
        super.handleServiceShutdown();
    }

    /**
     * Nothing to set up here because all per-call state, such as the database connection and the
     * CIMOM cache, is created or reset inside each operation.
     */
    @Override
    protected void initialize() { /* nothing to initialize */

    }

    /**
     * Array form of volume creation: entry i of sizes, pool IDs and names describes one volume.
     * For example, sizes [10, 20] with pools [A, B] and no names build two VolumeModificationData
     * objects, (10, A, null) and (20, B, null). The list-based overload then does all lookup and
     * dispatch.
     */
    @Override
    public TPCAsyncResult createStorageVolumes(long[] pSizes, String[] pStoragePoolIDs, String[] pVolumeNames, HashMap pGoal) throws TPCServerException, InvalidParameterException, MissingParameterException {
        final String methodName = "createStorageVolumes"; //$NON-NLS-1$
        LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName, new Object[] { pSizes, pStoragePoolIDs, pVolumeNames, pGoal });
        TPCAsyncResult result = null;
        try {
            // Sizes and pool IDs are mandatory and must have equal lengths. Names are optional,
            // but if given they must match the pool IDs in length, so indexing all three arrays by
            // idx later cannot overrun.
            ParameterChecker.assertMandatoryParameter(1, "Sizes", pSizes, mLTH);
            ParameterChecker.assertValidPrimitiveParameterArray(1, "Sizes", pSizes, mLTH);
            ParameterChecker.assertMandatoryParameter(2, "StoragePoolIDs", pStoragePoolIDs, mLTH);
            ParameterChecker.assertMandatoryParameterArraySizes(2, "Sizes, StoragePoolIDs", pSizes, pStoragePoolIDs, mLTH);
            ParameterChecker.assertOptionalParameterArraySizes(3, "StoragePoolIDs, VolumeNames", pStoragePoolIDs, pVolumeNames, mLTH);
            // When no names are supplied, an array of nulls lets the loop stay uniform. Each
            // volume then gets a null name, and naming is left to the later layers.
            if (pVolumeNames == null) {
                pVolumeNames = new String[pStoragePoolIDs.length];
            }

            // The loop is driven by the pool ID count. The size check above guarantees that pSizes
            // has the same length.
            List<VolumeModificationData> mOpData = new ArrayList<>();
            for (int idx = 0; idx < pStoragePoolIDs.length; idx++) {
                VolumeModificationData bMVD = new VolumeModificationData();
                bMVD.setSize(pSizes[idx]);
                bMVD.setPoolID(pStoragePoolIDs[idx]);
                bMVD.setName(pVolumeNames[idx]);
                mOpData.add(bMVD);
            }
            result = createStorageVolumes(mOpData);

            return result;
        } finally {
            mLTH.exit(result);
        }
    }

    /**
     * Each request passes through prepareOpData and validate, all within one connection. The batch
     * is committed and the summed capacity per pool is checked. The operations are then grouped by
     * device type and subsystem and sent to the controller, whose asynchronous result is returned.
     * Any invalid item throws before anything is dispatched, so a batch is sent whole or not at
     * all.
     */
    @Override
    public TPCAsyncResult createStorageVolumes(List<VolumeModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "createStorageVolumes", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            // One connection serves every lookup in the batch. The finally block closes it through
            // finallyCheckConnection even when preparation throws.
            mDBCon = ServiceUtils.getConnection();
            // Clearing the cache makes this batch select CIM connections afresh instead of reusing
            // selections from an earlier call.
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : pOpData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VOL_CREATE, mDBCon);
                // prepareOpData may replace the generic descriptor with a device-specific
                // subclass. Validation therefore runs on the returned object, using the rules of
                // that device type.
                bOp.validate(DiskManagerConstants.ControlOperation.VOL_CREATE);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            // The capacity check must follow preparation, because it reads pool IDs, sizes, SVC
            // real-size flags and resolved pool records that prepareOpData filled in.
            checkPoolSupportsSize(mOpData, mLTH);

            // categorize needs each operation's subsystem and device connection, which are set
            // only by prepareOpData. Calling it before preparation would hit the
            // IllegalStateException in sortBySS.
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            // The controller is reached through a proxy from ControlEngine. If it is not
            // available, the NotAvailableException is turned into the HWN021503E server exception
            // below.
            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.createStorageVolumes(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * Groups operations by numeric subsystem ID while keeping input order within each group. For
     * example, operations on subsystems 5, 7, 5 give {5: [op1, op3], 7: [op2]}. The unchecked cast
     * is needed because the map holds wildcard-typed lists while this method adds to them.
     */
    private Map<Integer, List<? extends DiskManagerOperation>> sortBySS(List<? extends DiskManagerOperation> pOpData) {
        Map<Integer, List<? extends DiskManagerOperation>> mReturn = new HashMap<>();
        for (DiskManagerOperation bOpData : pOpData) {
            StorageSubsystem bSS = bOpData.getStorageSubsystem();
            // Every operation must have passed through prepareOpData first. That is the only place
            // shown where the subsystem is set.
            if (bSS == null) {
                throw new IllegalStateException("Storage subsystem not yet set");
            }
            List<DiskManagerOperation> bSSList = (List<DiskManagerOperation>) mReturn.get(bSS.getSubsystemId());
            if (bSSList == null) {
                bSSList = new ArrayList<>();
                mReturn.put(bSS.getSubsystemId(), bSSList);
            }
            bSSList.add(bOpData);
        }
        return mReturn;
    }

    /**
     * Builds the two-level job map that the controller receives: device type, then subsystem ID,
     * then that subsystem's operations. For example, native operations on XIV subsystems 5 and 7
     * and a CIM operation on subsystem 9 give {XIV: {5: [...], 7: [...]}, OTHER: {9: [...]}}.
     */
    private Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> categorize(List<? extends DiskManagerOperation> pOpData) {
        Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mReturn = new HashMap<>();
        Map<Integer, List<? extends DiskManagerOperation>> mSortedList = sortBySS(pOpData);
        List<? extends DiskManagerOperation> bDevlist;
        for (Integer bSSID : mSortedList.keySet()) { // categorize sorted sublists
            bDevlist = mSortedList.get(bSSID);
            if (bDevlist != null && bDevlist.size() > 0) {
                Map<Integer, List<? extends DiskManagerOperation>> bCatMap = null;
                StorageSubsystemType bSSType = null;
                // Only the first operation of each subsystem group decides the type. Operations on
                // one subsystem get their connection from that same subsystem ID in prepareOpData,
                // so the group is treated as one device.
                if (bDevlist.get(0).usesNativeConnection()) {
                    //get the type from the native api
                    NAPI bAPI = (NAPI) bDevlist.get(0).getDeviceConnection();
                    bSSType = bAPI.getDeviceType();
                } else {
                    // Operations that go through a CIM connection carry no native API to ask, so
                    // they are all filed under OTHER.
                    bSSType = StorageSubsystemType.OTHER;
                }
                bCatMap = mReturn.get(bSSType);
                if (bCatMap == null) {
                    bCatMap = new HashMap<>();
                    mReturn.put(bSSType, bCatMap);
                }
                // Subsystem IDs are unique keys from sortBySS, so this put never overwrites a list
                // within one type.
                bCatMap.put(bSSID, bDevlist);
            }
        }
        return mReturn;
    }

    /**
     * Maps a generic volume-modification descriptor to the subclass for the device's native API.
     * The data object is first replaced with a device-specific copy built from the generic one,
     * and then the descriptor is wrapped. An instance that already has the right subclass is
     * returned as it is, and unknown types leave the descriptor generic.
     */
    private VolumeModificationOD getDeviceVMDInstance(VolumeModificationOD pVMD, StorageSubsystemType pSubSystemType) {
        if (pSubSystemType == StorageSubsystemType.DS8K) {
            if (pVMD instanceof ESSNIVolModificationOD) {
                return pVMD;
            } else {
                // The data object of the original descriptor is swapped in place before wrapping.
                // The new descriptor built from it therefore carries the device-specific data.
                ESSNIVolModificationData bVMDOD = new ESSNIVolModificationData((VolumeModificationData) pVMD.getDataObj());
                pVMD.setDataObj(bVMDOD);
                return new ESSNIVolModificationOD(pVMD);
            }
        } else if (pSubSystemType == StorageSubsystemType.SVC4 || pSubSystemType == StorageSubsystemType.SVC5) {
            if (pVMD instanceof SVCVolModificationOD) {
                return pVMD;
            } else {
                SVCVolModificationData bVMDOD = new SVCVolModificationData((VolumeModificationData) pVMD.getDataObj());
                pVMD.setDataObj(bVMDOD);
                return new SVCVolModificationOD(pVMD);
            }
        } else if (pSubSystemType == StorageSubsystemType.SVC6 || pSubSystemType == StorageSubsystemType.IFS) {
            if (pVMD instanceof SVC6VolModificationOD) {
                return pVMD;
            } else {
                SVCVolModificationData bVMDOD = new SVCVolModificationData((VolumeModificationData) pVMD.getDataObj());
                pVMD.setDataObj(bVMDOD);
                return new SVC6VolModificationOD(pVMD);
            }
        } else if (pSubSystemType == StorageSubsystemType.XIV) {
            if (pVMD instanceof XIVVolModificationOD) {
                return pVMD;
            } else {
                XIVVolModificationData bVMDOD = new XIVVolModificationData((VolumeModificationData) pVMD.getDataObj());
                pVMD.setDataObj(bVMDOD);
                return new XIVVolModificationOD(pVMD);
            }
        } else {
            return pVMD;
        }
    }

    /**
     * Volume-assignment counterpart of getDeviceVMDInstance. DS8K and XIV get their own
     * descriptors, and every SVC generation and IFS share SVCVolAssignmentOD. The data object is
     * replaced with the device-specific copy before wrapping, and any other type keeps the generic
     * descriptor.
     */
    private VolumeAssignmentOD getDeviceVADInstance(VolumeAssignmentOD pVAD, StorageSubsystemType pSubSystemType) {
        if (pSubSystemType == StorageSubsystemType.DS8K) {
            if (pVAD instanceof ESSNIVolAssignmentOD) {
                return pVAD;
            } else {
                ESSNIVolAssignmentData bVADOD = new ESSNIVolAssignmentData((VolumeAssignmentData) pVAD.getDataObj());
                pVAD.setDataObj(bVADOD);
                return new ESSNIVolAssignmentOD(pVAD);
            }
        } else if (pSubSystemType == StorageSubsystemType.XIV) {
            if (pVAD instanceof XIVVolAssignmentOD) {
                return pVAD;
            } else {
                XIVVolAssignmentData bVADOD = new XIVVolAssignmentData((VolumeAssignmentData) pVAD.getDataObj());
                pVAD.setDataObj(bVADOD);
                return new XIVVolAssignmentOD(pVAD);
            }
        } else if ((pSubSystemType == StorageSubsystemType.SVC4) || (pSubSystemType == StorageSubsystemType.SVC5) || (pSubSystemType == StorageSubsystemType.SVC6) || (pSubSystemType == StorageSubsystemType.IFS)) {
            if (pVAD instanceof SVCVolAssignmentOD) {
                return pVAD;
            } else {
                SVCVolAssignmentData bVADOD = new SVCVolAssignmentData((VolumeAssignmentData) pVAD.getDataObj());
                pVAD.setDataObj(bVADOD);
                return new SVCVolAssignmentOD(pVAD);
            }
        } else {
            return pVAD;
        }
    }

    /**
     * Pool-modification counterpart. Unlike the volume variants, the SVC branch wraps the
     * descriptor without replacing its data object. For DS8K this throws an unchecked exception
     * that the callers shown do not catch, so it leaves the public method as
     * UnsupportedOperationException.
     */
    private PoolModificationOD getDevicePMDInstance(PoolModificationOD pPMD, StorageSubsystemType pSubSystemType) {
        if (pSubSystemType == StorageSubsystemType.DS8K) {
            throw new UnsupportedOperationException("pool modification not supported for DS8k");
        } else if ((pSubSystemType == StorageSubsystemType.SVC4) || (pSubSystemType == StorageSubsystemType.SVC5) || (pSubSystemType == StorageSubsystemType.SVC6) || (pSubSystemType == StorageSubsystemType.IFS)) {
            if (pPMD instanceof SVCPoolModificationOD) {
                return pPMD;
            } else {
                return new SVCPoolModificationOD(pPMD);
            }
        } else {
            return pPMD;
        }
    }

    /**
     * Turns one pool-resize request into a prepared descriptor. It derives the subsystem key from
     * the pool ID, loads the subsystem, pool and each extent to add or remove, and attaches a
     * native or CIM connection plus capability data. Finally it checks that the device supports
     * the operation. Lookup failures are turned into InvalidParameterException, with the message
     * chosen by mChkVal.
     */
    private PoolModificationOD prepareOpData(com.ibm.tpc.disk.api.PoolModificationData bOpData, DiskManagerConstants.ControlOperation pOperation, DBConnection pDBCon) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "prepareOpData", new Object[] { bOpData, pOperation, pDBCon }); //$NON-NLS-1$
        PoolModificationOD mReturn = new PoolModificationOD(bOpData);
        ChkVal mChkVal = null;
        String mChkID = null;
        try {
            String mPoolID = mReturn.getPoolID();
            String mSSKey = null;

            // The subsystem key is parsed out of the pool ID. A blank pool ID leaves mSSKey null
            // for the subsystem lookup.
            if (mPoolID != null && mPoolID.trim().length() > 0) {
                mChkVal = ChkVal.PoolID;
                mChkID = mPoolID;
                mSSKey = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(mPoolID, mLTH);
            }

            // The stage marker is set before the lookup. A missing subsystem therefore falls to
            // the default subsystem message in the EntityNotFoundException handler.
            mChkVal = ChkVal.Subsystem;
            mReturn.setStorageSubsystem(ExternalKeyManager.getStorageSubsystem(mSSKey, pDBCon));

            int mSSID = mReturn.getStorageSubsystem().getSubsystemId();

            // The pool is looked up by its external ID within the resolved subsystem's numeric ID,
            // so the pool must belong to that subsystem.
            if (mPoolID != null && mPoolID.trim().length() > 0) {
                mChkVal = ChkVal.Pool;
                mReturn.setStoragePool(ExternalKeyManager.getStoragePool(mPoolID, mSSID, pDBCon));
            }

            // Each extent ID is resolved in turn, and mChkID is updated first. When an extent is
            // not found, the ExtentID stage selects the extent message HWN021658E for it.
            if (mReturn.getExtentIDsToAdd() != null && mReturn.getExtentIDsToAdd().size() > 0) {
                for (String bExtID : mReturn.getExtentIDsToAdd()) {
                    mChkVal = ChkVal.ExtentID;
                    mChkID = bExtID;
                    mReturn.addExtentToAdd(ExternalKeyManager.getStorageExtent(bExtID, mReturn.getStorageSubsystem().getSubsystemId(), pDBCon));
                }
            }
            if (mReturn.getExtentIDsToRemove() != null && mReturn.getExtentIDsToRemove().size() > 0) {
                for (String bExtID : mReturn.getExtentIDsToRemove()) {
                    mChkVal = ChkVal.ExtentID;
                    mChkID = bExtID;
                    mReturn.addExtentToRemove(ExternalKeyManager.getStorageExtent(bExtID, mReturn.getStorageSubsystem().getSubsystemId(), pDBCon));
                }
            }
            CapabilityData bCapData = null;

            // Native devices get a descriptor subclass for their type, the primary native API as
            // connection, policy enrichment and capability data tied to that API's CLI ID. The
            // other branch uses a CIM connection and stores CIM object paths as supplemental data.
            if (mReturn.usesNativeConnection()) {
                int bDevID = mReturn.getStorageSubsystem().getSubsystemId();
                NAPI bAPI = NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID);
                // Swapping in the device-specific subclass must come before setDeviceConnection
                // and enrichOpParams, so that they act on the object that is returned and
                // dispatched.
                mReturn = getDevicePMDInstance(mReturn, bAPI.getDeviceType());
                mReturn.setDeviceConnection(NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID));
                DiskCtrlPolicyManager.enrichOpParams(pOperation, mReturn);
                bCapData = NAPIManager.getNAPIManager().getCapabilityDataByDeviceIDandNAPIID(bDevID, bAPI.getCliId());
            } else {
                CIMOMSelector.SubsystemConnectionData bConnData = null;
                Integer bSSID = new Integer(mSSID);
                // The CIMOM for a subsystem is selected once per batch and then reused from the
                // cache for later operations on the same subsystem.
                if (!cCIMOMmap.containsKey(bSSID)) {
                    bConnData = CIMOMSelector.getSelector().getCimomForSubsystem(bSSID);
                    cCIMOMmap.put(bSSID, bConnData);
                } else {
                    bConnData = cCIMOMmap.get(bSSID);
                }
                mReturn.setDeviceConnection(bConnData.getCimom());
                // The connection data, subsystem path, pool path, extent path lists and capability
                // data are stored under the fixed keys CIMOM, SS_COP, POOL_COP, EXT_ADD, EXT_REM
                // and CAP_DATA. These are the names under which they are attached to the
                // descriptor for the CIM operation.
                mReturn.addSupplementalData("CIMOM", bConnData);
                mReturn.addSupplementalData("SS_COP", bConnData.getSubsystemCop());
                if (mReturn.getStoragePool() != null) {
                    mReturn.addSupplementalData("POOL_COP", ExternalKeyManager.getCIMObjectPath(mReturn.getStoragePool(), bConnData.getCimNamespace()));
                }
                // Extent paths are built in the CIM namespace of the selected connection, so every
                // path matches the CIMOM that will receive the request.
                if (mReturn.getExtentsToAdd() != null && mReturn.getExtentsToAdd().size() > 0) {
                    List<CIMObjectPath> bCops = new ArrayList<CIMObjectPath>();
                    for (StorageExtent bExt : mReturn.getExtentsToAdd()) {
                        bCops.add(ExternalKeyManager.getCIMObjectPath(bExt, bConnData.getCimNamespace()));
                    }
                    mReturn.addSupplementalData("EXT_ADD", bCops);
                }
                if (mReturn.getExtentsToRemove() != null && mReturn.getExtentsToRemove().size() > 0) {
                    List<CIMObjectPath> bCops = new ArrayList<CIMObjectPath>();
                    for (StorageExtent bExt : mReturn.getExtentsToRemove()) {
                        bCops.add(ExternalKeyManager.getCIMObjectPath(bExt, bConnData.getCimNamespace()));
                    }
                    mReturn.addSupplementalData("EXT_REM", bCops);
                }
                bCapData = bConnData.getCapability();
                mReturn.addSupplementalData("CAP_DATA", bCapData);
            }
            // The capability check runs last, after the connection is known. It uses the string
            // subsystem key only for the error message.
            checkOperationSupported(bCapData, mSSKey, pOperation, mLTH);

            return mReturn;
        } catch (IDParseException idpEx) {
            // A parse failure while reading the pool ID reports the pool ID from the descriptor as
            // argument 2 with HWN020003E. Other stages report the last ID recorded in mChkID.
            switch (mChkVal) {
                case PoolID:
                    mChkID = mReturn.getPoolID();

                    break;
            }
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", mChkID, mLTH);
        } catch (EntityNotFoundException mEX) {
            // For example, a pool ID that parses but names no stored pool fails in the Pool stage
            // and yields HWN021654E, with the ID carried by the EntityNotFoundException.
            String bChkID = null;
            switch (mChkVal) {
                case ExtentID:
                case Extent:
                    bChkID = "HWN021658E";
                    break;
                case Pool:
                    bChkID = "HWN021654E";
                    break;
                default:
                    bChkID = "HWN021657E"/* Subsystem */;
            }
            throw DiskMessageHelper.getInvalidParameterException(0, bChkID, mEX.getID(), mLTH);
        } finally {
            mLTH.exit(mReturn);
        }
    }

    /**
     * Prepares one volume request for create, delete, resize or the VDisk operations. It finds the
     * subsystem, loads the pool and volume when their IDs are given, attaches a native or CIM
     * connection with capability data, and checks that the operation is supported. Failures are
     * reported as InvalidParameterException according to the stage in mChkVal.
     */
    private VolumeModificationOD prepareOpData(VolumeModificationData pOpData, DiskManagerConstants.ControlOperation pOperation, DBConnection pDBCon) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "prepareOpData", new Object[] { pDBCon, pOpData }); //$NON-NLS-1$
        VolumeModificationOD mReturn = new VolumeModificationOD(pOpData);
        ChkVal mChkVal = null;
        try {
            String mPoolID = mReturn.getPoolID();
            String mVolID = mReturn.getVolumeID();
            String mSSKey = null;
            // The subsystem key comes from the pool ID when one is present. Otherwise it comes
            // from the volume ID, so create requests that carry a pool and delete requests that
            // carry only a volume both find their subsystem.
            if (mPoolID != null && mPoolID.trim().length() > 0) {
                mChkVal = ChkVal.PoolID;
                mSSKey = ExternalKeyConverter.frameKeyStorageSubsystemFromPool(mPoolID, mLTH);
            }

            // The mSSKey == null test makes the pool ID win when both IDs are given. The volume ID
            // is then only used for the volume lookup below.
            if (mSSKey == null && mVolID != null && mVolID.trim().length() > 0) {
                mChkVal = ChkVal.VolumeID;
                mSSKey = ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(mVolID, mLTH);
            }

            mChkVal = ChkVal.Subsystem;
            mReturn.setStorageSubsystem(ExternalKeyManager.getStorageSubsystem(mSSKey, pDBCon));

            int mSSID = mReturn.getStorageSubsystem().getSubsystemId();

            if (mPoolID != null && mPoolID.trim().length() > 0) {
                mChkVal = ChkVal.Pool;
                mReturn.setStoragePool(ExternalKeyManager.getStoragePool(mPoolID, mSSID, pDBCon));
            }
            // Pool and volume are each looked up only when their ID is non-blank. A request may
            // carry either or both, and either reference may stay null.
            if (mVolID != null && mVolID.trim().length() > 0) {
                mChkVal = ChkVal.Volume;
                mReturn.setStorageVolume(ExternalKeyManager.getStorageVolume(mVolID, mSSID, pDBCon));
            }

            CIMOMSelector.SubsystemConnectionData bConnData;
            CapabilityData bCapData = null;
            // For native devices the descriptor is replaced by the device-specific subclass from
            // getDeviceVMDInstance before the connection and policy parameters are attached. The
            // returned object is what gets validated and dispatched.
            if (mReturn.usesNativeConnection()) {
                int bDevID = mReturn.getStorageSubsystem().getSubsystemId();
                NAPI bAPI = NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID);
                mReturn = getDeviceVMDInstance(mReturn, bAPI.getDeviceType());
                mReturn.setDeviceConnection(NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID));
                DiskCtrlPolicyManager.enrichOpParams(pOperation, mReturn);
                bCapData = NAPIManager.getNAPIManager().getCapabilityDataByDeviceIDandNAPIID(bDevID, bAPI.getCliId());
            } else {
                Integer bSSID = new Integer(mSSID);
                if (!cCIMOMmap.containsKey(bSSID)) {
                    bConnData = CIMOMSelector.getSelector().getCimomForSubsystem(bSSID);
                    cCIMOMmap.put(bSSID, bConnData);
                } else {
                    bConnData = cCIMOMmap.get(bSSID);
                }
                mReturn.setDeviceConnection(bConnData.getCimom());
                mReturn.addSupplementalData("CIMOM", bConnData);
                mReturn.addSupplementalData("SS_COP", bConnData.getSubsystemCop());
                if (mReturn.getStoragePool() != null) {
                    mReturn.addSupplementalData("POOL_COP", ExternalKeyManager.getCIMObjectPath(mReturn.getStoragePool(), bConnData.getCimNamespace()));
                }
                // The volume's CIM path is found through its stored svid within the selected
                // connection's namespace ID, and then framed in that namespace.
                if (mReturn.getStorageVolume() != null) {
                    mReturn.addSupplementalData("VOL_COP", ExternalKeyManager.getCIMObjectPath(ExternalKeyManager.getStorageVolumeCIM(mReturn
                            .getStorageVolume().getSvid(), bConnData.getCimNamespaceID(), pDBCon), bConnData.getCimNamespace()));
                }

                bCapData = bConnData.getCapability();
                mReturn.addSupplementalData("CAP_DATA", bCapData);
            }
            checkOperationSupported(bCapData, mSSKey, pOperation, mLTH);

            return mReturn;
        } catch (IDParseException idpEx) {
            String mChkID = null;
            switch (mChkVal) {
                case PoolID:
                    mChkID = mReturn.getPoolID();
                    break;
                case VolumeID:
                    mChkID = mReturn.getVolumeID();
                    break;
            }
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", mChkID, mLTH);
        } catch (EntityNotFoundException mEX) {
            String mChkID = null;
            switch (mChkVal) {
                case Pool:
                    mChkID = "HWN021654E";
                    break;
                case Volume:
                    mChkID = "HWN021655E";
                    break;
                default:
                    mChkID = "HWN021657E"/* Subsystem */;
            }
            throw DiskMessageHelper.getInvalidParameterException(0, mChkID, mEX.getID(), mLTH);
        } finally {
            mLTH.exit(mReturn);
        }
    }

    /**
     * Prepares one assignment or unassignment request. Here the subsystem can only come from the
     * volume ID. The rest follows the same native or CIM path as the other prepareOpData
     * overloads, ending with the capability check for VOL_ASSIGN or VOL_UNASSIGN.
     */
    private VolumeAssignmentOD prepareOpData(VolumeAssignmentData pOpData, DiskManagerConstants.ControlOperation pOperation, DBConnection pDBCon) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "prepareOpData", new Object[] { pDBCon, pOpData }); //$NON-NLS-1$
        VolumeAssignmentOD mReturn = new VolumeAssignmentOD(pOpData);
        ChkVal mChkVal = null;
        try {
            String mVolID = mReturn.getVolumeID();
            String mSSKey = null;

            if (mSSKey == null && mVolID != null && mVolID.trim().length() > 0) {
                mChkVal = ChkVal.VolumeID;
                mSSKey = ExternalKeyConverter.frameKeyStorageSubsystemFromVolume(mVolID, mLTH);
            }

            mChkVal = ChkVal.Subsystem;
            mReturn.setStorageSubsystem(ExternalKeyManager.getStorageSubsystem(mSSKey, pDBCon));

            int mSSID = mReturn.getStorageSubsystem().getSubsystemId();

            if (mVolID != null && mVolID.trim().length() > 0) {
                mChkVal = ChkVal.Volume;
                mReturn.setStorageVolume(ExternalKeyManager.getStorageVolume(mVolID, mSSID, pDBCon));
            }

            CIMOMSelector.SubsystemConnectionData bConnData;
            CapabilityData bCapData = null;
            if (mReturn.usesNativeConnection()) {
                int bDevID = mReturn.getStorageSubsystem().getSubsystemId();
                NAPI bAPI = NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID);
                mReturn = getDeviceVADInstance(mReturn, bAPI.getDeviceType());
                mReturn.setDeviceConnection(NAPIManager.getNAPIManager().getPrimaryNAPIByDeviceID(bDevID));
                DiskCtrlPolicyManager.enrichOpParams(pOperation, mReturn);
                bCapData = NAPIManager.getNAPIManager().getCapabilityDataByDeviceIDandNAPIID(bDevID, bAPI.getCliId());
            } else {
                Integer bSSID = new Integer(mSSID);
                if (!cCIMOMmap.containsKey(bSSID)) {
                    bConnData = CIMOMSelector.getSelector().getCimomForSubsystem(bSSID);
                    cCIMOMmap.put(bSSID, bConnData);
                } else {
                    bConnData = cCIMOMmap.get(bSSID);
                }
                mReturn.setDeviceConnection(bConnData.getCimom());
                mReturn.addSupplementalData("CIMOM", bConnData);
                mReturn.addSupplementalData("SS_COP", bConnData.getSubsystemCop());
                if (mReturn.getStorageVolume() != null) {
                    mReturn.addSupplementalData("VOL_COP", ExternalKeyManager.getStorageSubsystemCIM(mSSID, bConnData.getCimNamespaceID(), pDBCon));
                }

                bCapData = bConnData.getCapability();
                mReturn.addSupplementalData("CAP_DATA", bCapData);
            }
            // For VOL_ASSIGN and VOL_UNASSIGN this requires the access assignment or unassignment
            // capability flag to equal 1.
            checkOperationSupported(bCapData, mSSKey, pOperation, mLTH);

            return mReturn;
        } catch (IDParseException idpEx) {
            String mChkID = null;
            switch (mChkVal) {
                case VolumeID:
                    mChkID = mReturn.getVolumeID();
                    break;
            }
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", mChkID, mLTH);
        } catch (EntityNotFoundException mEX) {
            String mChkID = null;
            switch (mChkVal) {
                case Volume:
                    mChkID = "HWN021655E";
                    break;
                default:
                    mChkID = "HWN021657E"/* Subsystem */;
            }
            throw DiskMessageHelper.getInvalidParameterException(0, mChkID, mEX.getID(), mLTH);
        } finally {
            mLTH.exit(mReturn);
        }
    }

    /**
     * Uses the default of not ignoring failing RM connections.
     */
    @Override
    public TPCAsyncResult deleteStorageVolumes(String[] pStorageVolumeIDs) throws TPCServerException, InvalidParameterException, MissingParameterException {
        return deleteStorageVolumes(pStorageVolumeIDs, false);
    }

    /**
     * Deletes volumes given by ID. Each ID is prepared for VOL_DELETE, and the batch fails if any
     * volume is marked assigned. The ignoreFailingRMConnect flag is passed to the controller along
     * with the job map.
     */
    public TPCAsyncResult deleteStorageVolumes(String[] pStorageVolumeIDs, boolean ignoreFailingRMConnect) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteStorageVolumes", new Object[] { pStorageVolumeIDs }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            ParameterChecker.assertMandatoryParameter(1, "StorageVolumeIDs", pStorageVolumeIDs, mLTH);

            // Each ID becomes a data object that carries only a volume ID. prepareOpData therefore
            // derives the subsystem key from the volume ID.
            List<VolumeModificationData> mInputData = new ArrayList<>();
            for (String bVolID : pStorageVolumeIDs) {
                VolumeModificationData bMVD = new VolumeModificationData();
                bMVD.setVolumeID(bVolID);
                mInputData.add(bMVD);
            }

            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : mInputData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VOL_DELETE, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VOL_DELETE);
                // The assignment check runs inside the preparation loop. One assigned volume
                // aborts the whole batch with HWN021611E, naming that volume's ID, before anything
                // is dispatched.
                if (bOp.getStorageVolume().getIsAssigned() == 1) {
                    throw DiskMessageHelper.getTPCServerException("HWN021611E", bOpData.getVolumeID(), mLTH);
                }
                mOpData.add(bOp);
            }

            mDBCon.commit();

            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.deleteStorageVolumes(mJobMap, ignoreFailingRMConnect);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);

            mLTH.exit(mReturn);
        }
    }

    /**
     * List-based assignment. Each item is prepared for VOL_ASSIGN within one connection and
     * committed, and then grouped and sent to the controller. Only SQLException is converted here;
     * other failures reach the caller through the declared exceptions.
     */
    @Override
    public TPCAsyncResult assignStorageVolumesToWWPNs(List<VolumeAssignmentData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "assignStorageVolumesToWWPNs", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeAssignmentOD> mOpData = new ArrayList<VolumeAssignmentOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeAssignmentData bOpData : pOpData) {
                VolumeAssignmentOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VOL_ASSIGN, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VOL_ASSIGN);
                mOpData.add(bOp);
            } // for OpData

            mDBCon.commit();

            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.assignStorageVolumesToWWPNs(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);

            mLTH.exit(mReturn);
        }
    }

    /**
     * Array-based assignment. Every volume is assigned to the same set of host WWPNs and, if
     * given, the same target ports. Host type, description and force flag are shared, and access
     * rights are taken from the activities by volume index. The list-based overload does the work,
     * and its TPCRemoteException is turned into a TPCServerException with HWN021503E.
     */
    @Override
    public TPCAsyncResult assignStorageVolumesToWWPNs(String[] pStorageVolumeIDs, String[] pSubsystemPortIDs, String[] pDeviceNumbers, String[] pHostWWPNs, int pHostType, String pHostTypeDescription, String[] pHostNames, String[] pActivities, boolean pForce)
            throws TPCServerException, InvalidParameterException, MissingParameterException {

        final String mMethodName = "assignStorageVolumesToWWPNs";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, mMethodName, new Object[] { pStorageVolumeIDs, pSubsystemPortIDs, pDeviceNumbers, pHostWWPNs,
                new Integer(pHostType), pHostTypeDescription, pHostNames, pActivities, new Boolean(pForce) });

        TPCAsyncResult mResult = null;
        DBHelper mDBHelper = null;
        try {
            // check mandatory parameters
            ParameterChecker.assertMandatoryParameter(1, "StorageVolumeIDs", pStorageVolumeIDs, mLTH); //$NON-NLS-1$
            // Volume IDs and WWPNs are mandatory. Device numbers, host names and activities must
            // match the WWPN count when given. Volume, port and WWPN arrays must not contain
            // duplicates.
            ParameterChecker.assertMandatoryParameter(4, "HostWWPNs", pHostWWPNs, mLTH); //$NON-NLS-1$

            // check optional parameters
            ParameterChecker.assertOptionalParameterArraySizes(3, "DeviceNumbers", pHostWWPNs, pDeviceNumbers, mLTH); //$NON-NLS-1$
            ParameterChecker.assertOptionalParameterArraySizes(7, "HostNames", pHostWWPNs, pHostNames, mLTH); //$NON-NLS-1$
            ParameterChecker.assertOptionalParameterArraySizes(8, "Activities", pHostWWPNs, pActivities, mLTH); //$NON-NLS-1$

            // no duplicate parameter
            ParameterChecker.assertNoDuplicateParameter(1, "StorageVolumesIDs", pStorageVolumeIDs, mLTH); //$NON-NLS-1$
            ParameterChecker.assertNoDuplicateParameter(2, "SubsystemPortIDs", pSubsystemPortIDs, mLTH); //$NON-NLS-1$
            ParameterChecker.assertNoDuplicateParameter(4, "HostWWPNs", pHostWWPNs, mLTH); //$NON-NLS-1$

            // construct InitiatorPort data object list
            List<VolumeAssignmentData.InitiatorPort> mIPs = new ArrayList<VolumeAssignmentData.InitiatorPort>();
            // One initiator port is built per WWPN. Host names are paired by index only when their
            // array matches the WWPN count; otherwise every port gets a null host name.
            for (int bIndex = 0; bIndex < pHostWWPNs.length; bIndex++) {
                if (pHostNames != null && pHostNames.length == pHostWWPNs.length) {
                    mIPs.add(VolumeAssignmentData.InitiatorPort.create(pHostWWPNs[bIndex], pHostNames[bIndex]));
                } else {
                    mIPs.add(VolumeAssignmentData.InitiatorPort.create(pHostWWPNs[bIndex], null));
                }
            }

            // construct VolumeAssignmentData data object list
            List<VolumeAssignmentData> mVAData = new ArrayList<VolumeAssignmentData>();
            for (int bIndex = 0; bIndex < pStorageVolumeIDs.length; bIndex++) {
                VolumeAssignmentData bVAD = new VolumeAssignmentData();
                bVAD.setVolumeID(pStorageVolumeIDs[bIndex]);
                // The whole target port list is given to every volume. An empty or null array
                // leaves the target ports unset.
                if (pSubsystemPortIDs != null && pSubsystemPortIDs.length > 0) {
                    bVAD.setTargetPorts(Arrays.asList(pSubsystemPortIDs));
                }
                // Every data object shares the same initiator port list instance.
                bVAD.setInitiatorPorts(mIPs);
                // The numeric host type is stored as its decimal string, so host type 5 becomes
                // "5".
                bVAD.setHostType(pHostType + "");
                bVAD.setHostTypeDescription(pHostTypeDescription);
                if (pActivities != null && bIndex < pActivities.length) {
                    // Activities are read by volume index even though their length was checked
                    // against the WWPNs, so volumes beyond the activity count keep the default
                    // rights. "write" maps to WRITE, "read" to READ, and any other value to
                    // READ_WRITE.
                    bVAD.setRights(
                            "write".equals(pActivities[bIndex]) ? VolumeAssignmentData.AccessRight.WRITE : "read".equals(pActivities[bIndex]) ? VolumeAssignmentData.AccessRight.READ : VolumeAssignmentData.AccessRight.READ_WRITE);
                }
                bVAD.setForce(pForce);
                mVAData.add(bVAD);
            }
            // call the list based API to do the assignments
            return assignStorageVolumesToWWPNs(mVAData);

        } catch (InvalidParameterException ipe) {
            // Checked API exceptions are logged and rethrown unchanged, so callers see the
            // original type and message.
            mLTH.traceError("InvalidParameterException", ipe); //$NON-NLS-1$
            throw ipe;
        } catch (MissingParameterException mpe) {
            mLTH.traceError("MissingParameterException", mpe); //$NON-NLS-1$
            throw mpe;
        } catch (TPCServerException te) {
            mLTH.traceError("TPCServerException", te); //$NON-NLS-1$
            throw te;
        } catch (TPCRemoteException re) {
            mLTH.traceError("Internal error: TPCRemoteException", re);
            throw DiskMessageHelper.getTPCServerException("HWN021503E", null, re, mLTH);
        } finally {
            if (mDBHelper != null) {
                mDBHelper.close();
            }
            mLTH.exit(mResult);
        }

    }

    /**
     * Array-based unassignment. The mode 1 to 3 is checked and mapped to an UnassignMode. Each
     * volume gets an entry with the same initiator ports, mode and force flag, and the list-based
     * overload does the work.
     */
    @Override
    public TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] pStorageVolumeIDs, String[] pHostWWPNs, int pUnMappingMode, boolean pForce)
            throws TPCServerException, InvalidParameterException, MissingParameterException {

        final String mMethodName = "unassignStorageVolumesFromWWPNs";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, mMethodName, new Object[] { pStorageVolumeIDs, pHostWWPNs, new Integer(pUnMappingMode), new Boolean(pForce) });

        DBHelper mDBHelper = null;
        TPCAsyncResult mResult = null;

        try {
            // check mandatory parameters
            ParameterChecker.assertMandatoryParameter(1, "StorageVolumeIDs", pStorageVolumeIDs, mLTH);
            ParameterChecker.assertMandatoryParameter(2, "HostWWPNs", pHostWWPNs, mLTH);

            // A value outside 1 to 3 is rejected. The -1 case below handles the optional value and
            // replaces it with AssignmentParameter.MAP.
            ParameterChecker.assertOptionalParameterInRange(3, "UnMappingMode", pUnMappingMode, 1, 3, mLTH);

            if (pUnMappingMode == -1) {
                pUnMappingMode = AssignmentParameter.MAP;
            }

            // construct InitiatorPort data object list
            List<VolumeAssignmentData.InitiatorPort> mIPs = new ArrayList<VolumeAssignmentData.InitiatorPort>();
            for (int bIndex = 0; bIndex < pHostWWPNs.length; bIndex++) {
                mIPs.add(VolumeAssignmentData.InitiatorPort.create(pHostWWPNs[bIndex], null));
            }

            // construct UnassignMode
            VolumeAssignmentData.UnassignMode mUAM = null;
            // Mode 2 maps to UNMASK and 3 to UNMASK_AND_UNMAP. Any other value, including 1 and
            // the replacement for -1, maps to UNMAP.
            switch (pUnMappingMode) {
                case 2:
                    mUAM = VolumeAssignmentData.UnassignMode.UNMASK;
                    break;
                case 3:
                    mUAM = VolumeAssignmentData.UnassignMode.UNMASK_AND_UNMAP;
                    break;
                default:
                    mUAM = VolumeAssignmentData.UnassignMode.UNMAP;
            }

            // construct VolumeAssignmentData data object list
            List<VolumeAssignmentData> mVAData = new ArrayList<VolumeAssignmentData>();
            for (int bIndex = 0; bIndex < pStorageVolumeIDs.length; bIndex++) {
                VolumeAssignmentData bVAD = new VolumeAssignmentData();
                bVAD.setVolumeID(pStorageVolumeIDs[bIndex]);
                // All volumes share one initiator port list, so each volume is unassigned from
                // every given WWPN.
                bVAD.setInitiatorPorts(mIPs);
                bVAD.setUnassignMode(mUAM);
                bVAD.setForce(pForce);
                mVAData.add(bVAD);
            }

            // call the list based API to do the unassignments
            return unassignStorageVolumesFromWWPNs(mVAData);
        } catch (InvalidParameterException ipe) {
            mLTH.traceError("InvalidParameterException", ipe); //$NON-NLS-1$
            throw ipe;
        } catch (MissingParameterException mpe) {
            mLTH.traceError("MissingParameterException", mpe); //$NON-NLS-1$
            throw mpe;
        } catch (TPCServerException te) {
            mLTH.traceError("TPCServerException", te); //$NON-NLS-1$
            throw te;
        } catch (TPCRemoteException re) {
            mLTH.traceError("TPCRemoteException", re);
            throw DiskMessageHelper.getTPCServerException("HWN021503E", null, re, mLTH);
        } finally {
            if (mDBHelper != null) {
                mDBHelper.close();
            }
            mLTH.exit(mResult);
        }

    }

    /**
     * Resizes one pool by adding or removing extents by ID. The request is wrapped as a
     * one-element list for the list-based overload.
     */
    @Override
    public TPCAsyncResult modifyStoragePoolSize(String pStoragePoolID, String[] pStorageExtentIDsToAdd, String[] pStorageExtentIDsToRemove) throws TPCServerException, InvalidParameterException, MissingParameterException {
        String methodName = "modifyStoragePoolSize";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName, new Object[] { pStoragePoolID, pStorageExtentIDsToAdd, pStorageExtentIDsToRemove });
        TPCAsyncResult result = null;

        try {
            ParameterChecker.assertMandatoryParameter(1, "StoragePoolID", pStoragePoolID, mLTH); //$NON-NLS-1$
            // assertExclusiveMandatoryParameter checks the add and remove arrays together. Either
            // array that passes and is non-null is copied into the data object below.
            ParameterChecker.assertExclusiveMandatoryParameter(2, "StorageExtentIDsToAdd, StorageExtentIDsToRemove", pStorageExtentIDsToAdd, pStorageExtentIDsToRemove, "StorageExtentIDsToAdd", "StorageExtentIDsToRemove", mLTH);

            PoolModificationData mPMD = new PoolModificationData(pStoragePoolID);
            if (pStorageExtentIDsToAdd != null) {
                mPMD.addExtentIDssToAdd(Arrays.asList(pStorageExtentIDsToAdd));
            }
            if (pStorageExtentIDsToRemove != null) {
                mPMD.addExtentIDsToRemove(Arrays.asList(pStorageExtentIDsToRemove));
            }
            List<PoolModificationData> mLst = new ArrayList<>();
            mLst.add(mPMD);
            return modifyStoragePoolSize(mLst);
        } finally {
            mLTH.exit(result);
        }
    }

    /**
     * List-based pool resize. Each request is prepared for POOL_MODIFY_SIZE, which passes the
     * capability check only when the extent data flag equals 1. The batch is then validated,
     * committed, grouped and dispatched.
     */
    @Override
    public TPCAsyncResult modifyStoragePoolSize(List<PoolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "modifyStoragePoolSize", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<PoolModificationOD> mOpData = new ArrayList<PoolModificationOD>();
        try {
            // This method does not clear cCIMOMmap. CIM connections selected by an earlier batch
            // on this instance may therefore be reused here.
            mDBCon = ServiceUtils.getConnection();

            for (PoolModificationData bOpData : pOpData) {
                PoolModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.modifyStoragePoolSize(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * List-based volume resize. It prepares and validates each request for VOL_MODIFY_SIZE and
     * commits. It then checks the summed requested size per pool, groups the operations and
     * dispatches them.
     */
    @Override
    public TPCAsyncResult modifyStorageVolumeSize(List<VolumeModificationData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "modifyStorageVolumeSize", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : pOpData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VOL_MODIFY_SIZE, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VOL_MODIFY_SIZE);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            // The check sums the new sizes per pool as full requests, not as the difference from
            // each volume's current size.
            checkPoolSupportsSize(mOpData, mLTH);
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.modifyStorageVolumeSize(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * Single-volume resize. It checks the ID and the new size and wraps them in a one-element
     * list. A TPCRemoteException from the list-based call is logged and rethrown as a
     * TPCServerException with HWN021503E.
     */
    @Override
    public TPCAsyncResult modifyStorageVolumeSize(String pStorageVolumeID, long pNewSize) throws TPCServerException, InvalidParameterException, MissingParameterException {
        String methodName = "modifyStorageVolumeSize";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName, new Object[] { pStorageVolumeID, String.valueOf(pNewSize) });
        TPCAsyncResult result = null;

        try {
            ParameterChecker.assertMandatoryParameter(1, "StorageVolumeID", pStorageVolumeID, mLTH); //$NON-NLS-1$
            ParameterChecker.assertValidPrimitiveParameterLong(2, "NewSize", pNewSize, mLTH); //$NON-NLS-1$
            VolumeModificationData mVMD = new VolumeModificationData(pStorageVolumeID);
            mVMD.setSize(pNewSize);
            List<VolumeModificationData> mVDList = new ArrayList<>();
            mVDList.add(mVMD);
            result = modifyStorageVolumeSize(mVDList);
            return result;
        } catch (TPCRemoteException re) {
            mLTH.traceError("Internal error: TPCRemoteException", re);
            throw DiskMessageHelper.getTPCServerException("HWN021503E", null, re, mLTH);
        } finally {
            mLTH.exit(result);
        }
    }

    /**
     * Builds one SVC data object per MDisk group entry with size, name, format flag,
     * virtualization type, IO group, MDisks and thin-provisioning settings. It then creates them
     * through the generic createStorageVolumes list path. Giving real sizes makes a volume
     * space-efficient, and then grain and warning sizes get defaults when they are omitted.
     */
    @Override
    public TPCAsyncResult createSVCVDisks(long[] pSizes, String[] pSvcMDiskGroupIDs, String[] pSvcVDiskNames, boolean pFormatOnCreate, int pVirtualizationType, int pIoGroup, String[] pSvcMDiskIDs, long[] pRealSizes, short[] pWarningSizes, boolean pAutoexpand, short[] pGrainSizes)
            throws TPCServerException, InvalidParameterException, MissingParameterException {

        final String methodName = "createSVCVDisks";
        LogTraceHelper mLTH = LogTraceHelper.entry(this, methodName, new Object[] { pSizes, pSvcMDiskGroupIDs, pSvcVDiskNames, String.valueOf(pFormatOnCreate), String.valueOf(pVirtualizationType), new Integer(pIoGroup), pSvcMDiskIDs, pRealSizes, pWarningSizes, String.valueOf(pAutoexpand), pGrainSizes });

        TPCAsyncResult result = null;
        DBConnection con = null;

        try {
            ParameterChecker.assertMandatoryParameter(1, "Sizes", pSizes, mLTH);
            ParameterChecker.assertMandatoryParameter(2, "SVCMDiskGroupIDs", pSvcMDiskGroupIDs, mLTH);
            // Sizes and MDisk group IDs must match in length. Names, real sizes, warning sizes and
            // grain sizes are optional, but they must match their partner arrays when given. The
            // virtualization type and its MDisk list are checked by dedicated assertions.
            ParameterChecker.assertMandatoryParameterArraySizes(1, "Sizes, SVCMDiskGroupIDs", pSizes, pSvcMDiskGroupIDs, mLTH);
            ParameterChecker.assertOptionalParameterArraySizes(2, "SVCMDiskGroupIDs, SVCVDiskNames", pSvcMDiskGroupIDs, pSvcVDiskNames, mLTH);

            ParameterChecker.assertVitualizationType(5, "VirtualizationType", pVirtualizationType, mLTH);
            ParameterChecker.assertMDisksForVitualizationType(7, pVirtualizationType, pSvcMDiskIDs, pSvcMDiskGroupIDs, mLTH);
            ParameterChecker.assertOptionalParameterArraySizes(8, "Sizes, RealSizes", pSizes, pRealSizes, mLTH);
            int bParam = 9;
            ParameterChecker.assertOptionalParameterArraySizes(bParam, "RealSizes, WarningSizes", pRealSizes, pWarningSizes, mLTH);
            bParam = 11;
            ParameterChecker.assertOptionalParameterArraySizes(bParam, "RealSizes, GrainSizes", pRealSizes, pGrainSizes, mLTH);

            boolean isSpaceEfficient = false;
            if (pRealSizes != null) {
                isSpaceEfficient = true;
                if (pGrainSizes == null) {
                    // Grain sizes default to 32 for every volume when real sizes are given without
                    // grain sizes. For example, two groups give a grain array of [32, 32].
                    pGrainSizes = new short[pSvcMDiskGroupIDs.length];
                    Arrays.fill(pGrainSizes, (short) 32);
                }
                // A new short array is zero-filled, so omitted warning sizes become 0 for each
                // volume.
                if (pWarningSizes == null) {
                    pWarningSizes = new short[pSvcMDiskGroupIDs.length];
                }
            }
            // Null names are replaced by an array of nulls so the loop can index names uniformly.
            if (pSvcVDiskNames == null) {
                pSvcVDiskNames = new String[pSvcMDiskGroupIDs.length];
            }

            List<VolumeModificationData> mOpData = new ArrayList<>();
            for (int idx = 0; idx < pSvcMDiskGroupIDs.length; idx++) {
                SVCVolModificationData bMVD = new SVCVolModificationData(pSvcMDiskGroupIDs[idx], pSizes[idx]);
                bMVD.setName(pSvcVDiskNames[idx]);
                bMVD.setFormat(pFormatOnCreate);
                // Virtualization type 0 maps to STRIPED, 1 to SEQUENTIAL and 2 to IMAGE. Any other
                // value also falls back to STRIPED.
                switch (pVirtualizationType) {
                    case 0:
                        bMVD.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                        break;
                    case 1:
                        bMVD.setVirtType(SVCVolModificationData.VirtualizationType.SEQUENTIAL);
                        break;
                    case 2:
                        bMVD.setVirtType(SVCVolModificationData.VirtualizationType.IMAGE);
                        break;
                    default:
                        bMVD.setVirtType(SVCVolModificationData.VirtualizationType.STRIPED);
                }
                bMVD.setIOGroupID(Integer.toString(pIoGroup));
                // For a non-striped type, volume i gets only MDisk i. For example, type 1 with
                // groups [g1, g2] and MDisks [m1, m2] gives volume 0 [m1] and volume 1 [m2].
                // Striped volumes all receive the full list.
                if (pSvcMDiskIDs != null) {
                    // only striped volumes use the whole MDisk list
                    if (pVirtualizationType != 0) {
                        List<String> bMDiskList = new ArrayList<>();
                        bMDiskList.add(pSvcMDiskIDs[idx]);
                        bMVD.setMDiskIDs(bMDiskList);
                    } else {
                        bMVD.setMDiskIDs(Arrays.asList(pSvcMDiskIDs));
                    }
                }
                // Setting a real size marks the volume as real-size specified. The capacity check
                // then counts such SVC volumes as needing no pool capacity.
                if (pRealSizes != null) {
                    bMVD.setRealSize(pRealSizes[idx]);
                }
                if (pWarningSizes != null) {
                    bMVD.setWarningLimit(pWarningSizes[idx]);
                }
                bMVD.setAutoExpand(pAutoexpand);
                if (pGrainSizes != null) {
                    // Grain sizes 32, 64, 128 and 256 map to their enum values. Any other number
                    // silently becomes GS_32 instead of being rejected.
                    switch (pGrainSizes[idx]) {
                        case 32:
                            bMVD.setGrainSize(SVCVolModificationData.GrainSize.GS_32);
                            break;
                        case 64:
                            bMVD.setGrainSize(SVCVolModificationData.GrainSize.GS_64);
                            break;
                        case 128:
                            bMVD.setGrainSize(SVCVolModificationData.GrainSize.GS_128);
                            break;
                        case 256:
                            bMVD.setGrainSize(SVCVolModificationData.GrainSize.GS_256);
                            break;
                        default:
                            bMVD.setGrainSize(SVCVolModificationData.GrainSize.GS_32);
                            break;
                    }
                }
                mOpData.add(bMVD);
            }

            // The SVC data objects go through the generic path. There getDeviceVMDInstance wraps
            // each one for SVC devices, and capacity, capability and dispatch are handled as for
            // any volume creation.
            result = createStorageVolumes(mOpData);

            return result;
        } finally {
            finallyCheckConnection(con, mLTH);
            mLTH.exit(result);
        }
    }

    /**
     * Short form without thin-provisioning arguments. Null real sizes keep every volume fully
     * allocated, and autoexpand is passed as false.
     */
    @Override
    public TPCAsyncResult createSVCVDisks(long[] pSizes, String[] pSvcMDiskGroupIDs, String[] pSvcVDiskNames, boolean pFormatOnCreate, int pVirtualizationType, int pIoGroup, String[] pSvcMDiskIDs) throws TPCServerException, InvalidParameterException, MissingParameterException {
        return createSVCVDisks(pSizes, pSvcMDiskGroupIDs, pSvcVDiskNames, pFormatOnCreate, pVirtualizationType, pIoGroup, pSvcMDiskIDs, null, null, false, null);
    }

    /**
     * Each case tests only its own capability flags. An operation passes if its own flag
     * equals 1, and it throws otherwise. Operations with no case, such as VDISK_SPLIT_COPY and VDISK_MODIFY, skip
     * all tests and always throw. A null cap raises a NullPointerException for any operation that
     * has a case.
     */
    private void checkOperationSupported(CapabilityData cap, String storageSubsystemIdentifier, DiskManagerConstants.ControlOperation pOperation, LogTraceHelper mLTH) throws TPCServerException {
        switch (pOperation) {
            case VOL_CREATE:
                if (cap.getVolumeCreation() == 1) {
                    return;
                }

                // Volume creation passes when either the standard or the space-efficient creation
                // flag equals 1.
                if (cap.getSeVolumeCreation() == 1) {
                    return;
                }
                break;
            case VOL_DELETE:
                if (cap.getVolumeDeletion() == 1) {
                    return;
                }
                break;
            case POOL_MODIFY_SIZE:
                if (cap.getExtentData() == 1) {
                    return;
                }
                break;
            case VOL_MODIFY_SIZE:
                // Both the expansion and the shrinking flags must equal 1, whatever the direction
                // of the requested size change.
                if (cap.getVolumeExpansion() == 1 && cap.getVolumeShrinking() == 1) {
                    return;
                }
                break;
            case VOL_ASSIGN:
                if (cap.getAccessAssignment() == 1) {
                    return;
                }
                break;
            case VOL_UNASSIGN:
                if (cap.getAccessUnassignment() == 1) {
                    return;
                }
                break;
            // Adding a copy requires room for more than one mirror copy. For example, a maximum of
            // 2 passes and a maximum of 1 fails.
            case VDISK_ADD_COPY:
                if (cap.getMaxVdiskMirror() > 1) {
                    return;
                }
        }
        // Reached for every unsupported case. The message names the subsystem key and the
        // operation, and it is traced before being thrown.
        TPCMessage message = new TPCMessage("HWN021536E", new String[] { storageSubsystemIdentifier, pOperation.toString() });
        TPCServerException tpcEX = new TPCServerException(message);
        mLTH.traceError(tpcEX.getLocalizedMessage(), tpcEX);
        throw tpcEX;
    }

    /**
     * Fails when the requested total exceeds the space available; equal values pass. For example,
     * 30 requested against 30 available is accepted, and 31 throws HWN021535E with the pool ID,
     * its subsystem key and the requested size.
     */
    private void checkSizeSupportedByPool(String poolID, long sizeReq, long sizeAvail, LogTraceHelper mLTH) throws TPCServerException, InvalidParameterException {
        try {
            if (sizeAvail < sizeReq) {
                TPCMessage message = new TPCMessage("HWN021535E", new String[] { poolID, ExternalKeyConverter.frameKeyStorageSubsystemFromPool(poolID, mLTH), String.valueOf(sizeReq) });
                throw new TPCServerException(message);
            }
        } catch (IDParseException idpEx) {
            // The subsystem key for the message is parsed from the pool ID. If that parse fails,
            // the error is reported as an invalid argument 2 instead of a capacity error.
            throw DiskMessageHelper.getInvalidParameterException(2, "HWN020003E", poolID, mLTH);
        }
    }

    /**
     * Sums the requested sizes per pool ID and compares each total with that pool's available
     * space. The result is one capacity check per pool rather than per volume. Each map value
     * holds the running total in slot 0 and, for native operations, the resolved pool record in
     * slot 1.
     */
    private void checkPoolSupportsSize(List<VolumeModificationOD> pOpData, LogTraceHelper pLTH) throws TPCServerException, InvalidParameterException {
        Map<String, Object[]> mRequiredPoolCapacity = new HashMap<String, Object[]>();
        Object[] bCapacity;
        for (VolumeModificationOD bOpData : pOpData) {
            // Operations without a pool ID all share the null key in this HashMap, so their sizes
            // are summed together.
            bCapacity = mRequiredPoolCapacity.get(bOpData.getPoolID());
            if (bCapacity == null) {
                bCapacity = new Object[] { new Long(0), null };
            }
            long bVolCapacity = bOpData.getSize();
            // SVC descriptors with a real size specified are thin volumes and add 0 to the pool
            // total. Both SVC descriptor classes are checked because SVC4/SVC5 and SVC6/IFS use
            // different ones.
            if (bOpData instanceof SVCVolModificationOD) {
                if (((SVCVolModificationOD) bOpData).isRealSizeSpecified()) {
                    bVolCapacity = 0;
                }
            }

            //thin provisioned volumes need no capacity up front
            else if (bOpData instanceof SVC6VolModificationOD) {
                if (((SVC6VolModificationOD) bOpData).isRealSizeSpecified()) {
                    bVolCapacity = 0;
                }
            }
            // For example, volumes of 10 and 20 in pool P give a slot 0 of 10 after the first and
            // 30 after the second.
            bCapacity[0] = new Long(((Long) bCapacity[0]).longValue() + bVolCapacity);
            // The pool slot is overwritten by each operation. The last operation seen for a pool
            // therefore decides whether its record or the default range is used.
            bCapacity[1] = bOpData.usesNativeConnection() ? bOpData.getStoragePool() : null;
            mRequiredPoolCapacity.put(bOpData.getPoolID(), bCapacity);
        }
        for (String mPoolID : mRequiredPoolCapacity.keySet()) {
            long bSpaceRemaining = 0l;
            // Without a pool record, the upper bound of the manager's default supported volume
            // size range serves as the available space. If that range is null, the available space
            // stays 0, so any positive request fails.
            if (mRequiredPoolCapacity.get(mPoolID)[1] == null) { //if pointer to pool is null 
                long[] supportedSizes = cDM.getDefaultSupportedVolumeSizeRange(mPoolID);
                if (supportedSizes != null) {
                    bSpaceRemaining = supportedSizes[1];
                }
            } else {
                StoragePool bSP = (StoragePool) mRequiredPoolCapacity.get(mPoolID)[1];
                // The pool's free space is multiplied by 512 before the comparison. For example,
                // 100 free units give 51200.
                bSpaceRemaining = bSP.getFreeSpace() * 512L;
            }
            long bSpaceRequired = ((Long) mRequiredPoolCapacity.get(mPoolID)[0]).longValue();
            pLTH.traceInfo("Capacity check for pool " + mPoolID + ": Space available:" + bSpaceRemaining + ", Space needed:" + bSpaceRequired);

            checkSizeSupportedByPool(mPoolID, bSpaceRequired, bSpaceRemaining, pLTH);
        }
    }

    /**
     * List-based unassignment. Each item is prepared for VOL_UNASSIGN, which requires the access
     * unassignment flag to equal 1, and is then validated. The batch is committed, grouped and
     * sent to the controller.
     */
    @Override
    public TPCAsyncResult unassignStorageVolumesFromWWPNs(List<VolumeAssignmentData> pOpData) throws TPCRemoteException, TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "unassignStorageVolumesFromWWPNs", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeAssignmentOD> mOpData = new ArrayList<VolumeAssignmentOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeAssignmentData bOpData : pOpData) {
                VolumeAssignmentOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VOL_UNASSIGN, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VOL_UNASSIGN);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.unassignStorageVolumesFromWWPNs(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * Three-argument form that fixes the unmapping mode to AssignmentParameter.MAP and delegates
     * to the four-argument form.
     */
    @Override
    public TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] pStorageVolumeIDs, String[] pHostWWPNs, boolean pForce) throws TPCServerException, InvalidParameterException, MissingParameterException {

        final LogTraceHelper mLTH = LogTraceHelper.entry(this, "unassignStorageVolumesFromWWPNs", new Object[] { pStorageVolumeIDs, pHostWWPNs, new Boolean(pForce) });

        TPCAsyncResult mResult = null;
        try {
            mResult = unassignStorageVolumesFromWWPNs(pStorageVolumeIDs, pHostWWPNs, AssignmentParameter.MAP, pForce);
        } finally {
            mLTH.exit(mResult);
        }
        return mResult;
    }

    /**
     * Adds a mirror copy to each SVC VDisk in the list. Each item is prepared for VDISK_ADD_COPY,
     * which needs a maximum mirror count above 1, and then dispatched. Unlike split and change, no
     * pool capacity check runs here.
     */
    public TPCAsyncResult addCopyToVDisk(List<SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "addCopyToVDisk", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : pOpData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VDISK_ADD_COPY, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VDISK_ADD_COPY);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.addCopyToVDisk(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * Splits a copy from each VDisk. Each item is prepared and validated for VDISK_SPLIT_COPY,
     * committed, checked for pool capacity, grouped and dispatched.
     */
    @Override
    public TPCAsyncResult splitCopyFromVDisk(List<SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "splitCopyFromVDisk", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : pOpData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VDISK_SPLIT_COPY, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VDISK_SPLIT_COPY);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            checkPoolSupportsSize(mOpData, mLTH);
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.splitCopyFromVDisk(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }

    /**
     * Changes VDisk properties in bulk, using the same prepare, validate, commit, capacity, group
     * and dispatch sequence as splitCopyFromVDisk, with VDISK_MODIFY as the operation.
     */
    @Override
    public TPCAsyncResult changeVDisk(List<SVCVolModificationData> pOpData) throws TPCServerException, InvalidParameterException, MissingParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "changeVDisk", new Object[] { pOpData }); //$NON-NLS-1$
        TPCAsyncResult mReturn = null;
        DBConnection mDBCon = null;
        List<VolumeModificationOD> mOpData = new ArrayList<VolumeModificationOD>();
        try {
            mDBCon = ServiceUtils.getConnection();
            cCIMOMmap.clear();

            for (VolumeModificationData bOpData : pOpData) {
                VolumeModificationOD bOp = prepareOpData(bOpData, DiskManagerConstants.ControlOperation.VDISK_MODIFY, mDBCon);
                bOp.validate(DiskManagerConstants.ControlOperation.VDISK_MODIFY);
                mOpData.add(bOp);
            }

            mDBCon.commit();

            checkPoolSupportsSize(mOpData, mLTH);
            Map<StorageSubsystemType, Map<Integer, List<? extends DiskManagerOperation>>> mJobMap = categorize(mOpData);

            IStorageSubsystemControl mSSController = (IStorageSubsystemControl) ControlEngine.getControllerProxy(IStorageSubsystemControl.class);
            mReturn = mSSController.changeVDisk(mJobMap);

            return mReturn;
        } catch (SQLException sqlEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", sqlEx.getMessage(), mLTH);
        } catch (NotAvailableException naEx) {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", naEx.getMessage(), mLTH);
        } finally {
            finallyCheckConnection(mDBCon, mLTH);
            mLTH.exit(mReturn);
        }
    }
    
    /**
     * Closes the batch connection when one was opened and does nothing for null. A close failure
     * becomes a TPCServerException with HWN021503E. Because it is called from finally blocks, that
     * exception replaces any exception already propagating.
     */
    private void finallyCheckConnection(DBConnection con, LogTraceHelper mLTH) throws TPCServerException {
        if (con != null) {
            try {
                con.close();
            } catch (SQLException pEx) {
                throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);                
            }
        }
    }
}
