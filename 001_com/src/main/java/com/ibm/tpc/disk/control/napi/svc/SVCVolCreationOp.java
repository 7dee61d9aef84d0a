/*
 * Turns virtual disk creation requests into the SVC external process input. For each operation,
 * getEPInfo first completes it from the repository through prepareOpData: copy pools, managed
 * disks and the I/O group are each looked up only when their IDs are given, and the sizes are
 * rounded. It then validates the operation and writes its task through convertToEPProps and
 * convertCommonEpProps. The first operation's subsystem and pool values fill the inherited post
 * process map through the pool modification helper. The external process receives the task count,
 * the property map and that map.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolCreationOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Creates virtual disks on SAN volume controllers (versions 4 and 5) through their external
 * process: one numbered task per volume.
 */
public class SVCVolCreationOp extends VolCreationOpStrategy {

    /** Task name of a virtual disk creation in the external process input. */
    protected static final String CREATE_VDISK_TASK = "create_vdisk";

    private static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS = { DiskManagerConstants.ControlOperation.VOL_CREATE };
    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.SVC4, StorageSubsystemType.SVC5 };

    @Override
    public List<DiskManagerConstants.ControlOperation> getSupportedOps() {
        return Arrays.asList(SUPPORTED_OPS);
    }

    @Override
    public List<StorageSubsystemType> getSupportedTypes() {
        return Arrays.asList(SUPPORTED_TYPES);
    }

    @Override
    public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData) {
        // Hands over the inherited map that getEPInfo fills from the first operation.
        return new SVCVolCreationPostProcess(cPostProcessDataForSubsystem);
    }

    @Override
    protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException {
        // Entry is traced here and exit in the finally block, so exit is logged with a null result
        // when an operation fails.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEPInfo", pToken, pOpData);
        LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
        SVCControlExternalProcess mReturn = null;
        try {
            // i lives outside the loop so that afterwards it equals the number of operations,
            // which is the task count passed at construction.
            int i = 0;
            for (; i < pOpData.size(); i++) {
                DiskManagerOperation bOD = pOpData.get(i);
                if (!(bOD instanceof SVCVolModificationOD)) {
                    throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[] { "instance type" }));
                }
                SVCVolModificationOD volModOD = (SVCVolModificationOD) bOD;
                // Lookups and rounding run before validation, so validatePreExecution sees the
                // resolved pools, extents, I/O group and rounded sizes.
                prepareOpData(volModOD);
                volModOD.validatePreExecution(DiskManagerConstants.ControlOperation.VOL_CREATE);
                // Task numbers are 1-based: operation 0 writes task 1.
                convertToEPProps(volModOD, propsMap, i + 1);
                if (i == 0) {
                    SVCPoolModificationOp.getPostProcessData(bOD, cPostProcessDataForSubsystem);
                }
            }
            // Only the first operation's connection is used; an empty pOpData throws at get(0).
            NAPI mAPI = (NAPI) (pOpData.get(0)).getDeviceConnection();
            mReturn = new SVCControlExternalProcess(pToken, mAPI, DiskManagerConstants.ControlOperation.VOL_CREATE, i);
            mReturn.setOpsData(propsMap);
            mReturn.setPostProcessData(cPostProcessDataForSubsystem);
        } finally {
            mLTH.exit(mReturn);
        }
        return mReturn;
    }

    /** Looks up the copies' pools, the managed disks and the I/O group, then adjusts the sizes. */
    private void prepareOpData(SVCVolModificationOD volModOD) {
        // The helper is closed in finally even when a lookup throws; the null check covers a
        // constructor that failed.
        DBHelper dbHelper = null;
        try {
            dbHelper = new DBHelper();
            populateCopyStoragePools(volModOD, dbHelper);
            populateStorageExtents(volModOD, dbHelper);
            populateIOGroup(volModOD, dbHelper);
            adjustVDiskSizes(volModOD);
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }

    /** The pools of the additional copies, from their external keys. */
    protected void populateCopyStoragePools(SVCVolModificationOD volModOD, DBHelper dbHelper) {
        List<String> mPoolIDs = volModOD.getCopiesPoolIds();
        // With a null or empty pool ID list nothing is looked up, and the copy pools stay as they
        // were.
        if (mPoolIDs == null || mPoolIDs.isEmpty()) {
            return;
        }
        List<StoragePool> mPools = new ArrayList<StoragePool>();
        try {
            for (String bID : mPoolIDs) {
                mPools.add(ExternalKeyManager.getStoragePool(bID, volModOD.getStorageSubsystem().getSubsystemId(), dbHelper.getConnection()));
            }
        } catch (Exception e) {
            throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String[] { "getCopiesPoolIds()" }));
        }
        // The pools are set only after every ID has resolved, so a failure leaves the operation's
        // copy pools untouched.
        volModOD.setCopyStoragePools(mPools);
    }

    /** The managed disks named by their device IDs. */
    protected void populateStorageExtents(SVCVolModificationOD volModOD, DBHelper dbHelper) {
        List<String> mIDs = volModOD.getMDiskIDs();
        // Without managed disk IDs the extents are left as they were.
        if (mIDs != null && !mIDs.isEmpty()) {
            volModOD.setStorageExtents(dbHelper.getStorageExtents(volModOD.getStorageSubsystem().getSubsystemId(), mIDs));
        }
    }

    /** The I/O group named by its number on the device. */
    protected void populateIOGroup(SVCVolModificationOD volModOD, DBHelper dbHelper) {
        String mGroup = volModOD.getIOGroupID();
        // Null or blank IDs are skipped. The ID is trimmed, so " 2 " selects group 2, while "io0"
        // fails to parse and is reported as an invalid IOGroupID.
        if (mGroup != null && mGroup.trim().length() > 0) {
            try {
                volModOD.setIOGroup(dbHelper.getIOGroupObject(volModOD.getStorageSubsystem().getSubsystemId(), Integer.parseInt(mGroup.trim())));
            } catch (NumberFormatException e) {
                throw new InvalidParameterException(1, new TPCMessage("HWN020003E", new String[] { "IOGroupID" }));
            }
        }
    }

    /** The device allocates whole 512-byte blocks, so sizes are rounded up to them. */
    protected void adjustVDiskSizes(SVCVolModificationOD volModOD) {
        volModOD.setSize(roundUp(volModOD.getSize()));
        // The real size is rounded only when specified, which is also the only case in which
        // convertCommonEpProps writes it.
        if (volModOD.isRealSizeSpecified()) {
            volModOD.setRealSize(roundUp(volModOD.getRealSize()));
        }
    }

    private static long roundUp(long pBytes) {
        // Example: 1000 gives (1000 + 511) / 512 = 2 blocks, so 1024 bytes; 1024 gives 1535 / 512
        // = 2, so it stays 1024; 0 stays 0.
        return ((pBytes + 511L) / 512L) * 512L;
    }

    /**
     * taskCount is the 1-based task number every key is built with; optional values that are null
     * are left out of the map.
     */
    protected void convertToEPProps(SVCVolModificationOD volModOD, LinkedHashMap<String, String> propsMap, int taskCount) {
        propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", taskCount), CREATE_VDISK_TASK);
        if (volModOD.getName() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_name", taskCount), volModOD.getName());
        }
        // The size written is the value already rounded in prepareOpData.
        propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_size", taskCount), String.valueOf(volModOD.getSize()));
        // The display name comes from the subsystem, not from the volume.
        String name = volModOD.getStorageSubsystem().getDisplayName();
        if (name != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_display_name", taskCount), name);
        }
        // Without a pool, no managed disk group key is written.
        if (volModOD.getStoragePool() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_mdiskgrp", taskCount), volModOD.getStoragePool().getName());
        }
        convertCommonEpProps(volModOD, propsMap, taskCount);
        // Only a true format flag adds a key; false leaves it absent.
        if (volModOD.isFormat()) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_format", taskCount), "true");
        }
    }

    /** Settings shared by creation and copy addition; unset values are left out. */
    protected void convertCommonEpProps(SVCVolModificationOD volModOD, LinkedHashMap<String, String> propsMap, int taskCount) {
        // The looked-up I/O group's ID wins; the raw ID string is written only when no group
        // object is set.
        if (volModOD.getIOGroup() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_iogrp", taskCount), String.valueOf(volModOD.getIOGroup().getIoGroupId()));
        } else if (volModOD.getIOGroupID() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_iogrp", taskCount), volModOD.getIOGroupID());
        }
        if (volModOD.getVirtType() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_vtype", taskCount), volModOD.getVirtType().toString().toLowerCase());
        }
        if (volModOD.getNodeID() != null) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_node", taskCount), volModOD.getNodeID());
        }
        if (volModOD.getStorageExtents() != null && !volModOD.getStorageExtents().isEmpty()) {
            StringBuilder mSB = new StringBuilder();
            for (StorageExtent bExt : volModOD.getStorageExtents()) {
                // Device IDs are joined with colons in list order, so extents 3 and 7 give "3:7".
                mSB.append(mSB.length() == 0 ? "" : ":").append(bExt.getDeviceId());
            }
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_mdisk", taskCount), mSB.toString());
        }
        // The copy count and synchronisation rate are written only together with the copy pools;
        // without copy pools none of these three keys appear.
        if (volModOD.getCopyStoragePools() != null && !volModOD.getCopyStoragePools().isEmpty()) {
            StringBuilder mSB = new StringBuilder();
            for (StoragePool bPool : volModOD.getCopyStoragePools()) {
                mSB.append(mSB.length() == 0 ? "" : ":").append(bPool.getName());
            }
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_copy_mdiskgrps", taskCount), mSB.toString());
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_copies", taskCount), String.valueOf(volModOD.getNumberOfCopies()));
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_syncrate", taskCount), String.valueOf(volModOD.getSyncronisationRate()));
        }
        // Real size, auto expand, warning limit and grain size appear only when a real size is
        // specified. In that case auto expand is always written, as true or false.
        if (volModOD.isRealSizeSpecified()) {
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_rsize", taskCount), String.valueOf(volModOD.getRealSize()));
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_autoexpand", taskCount), String.valueOf(volModOD.isAutoExpand()));
            // A negative warning limit means none is sent; 0 is still written.
            if (volModOD.getWarningLimit() >= 0) {
                propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_warning", taskCount), String.valueOf(volModOD.getWarningLimit()));
            }
            if (volModOD.getGrainSize() != null) {
                // The grain size is the enum's text with its first three characters dropped.
                propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_grainsize", taskCount), volModOD.getGrainSize().toString().substring(3));
            }
        }
        if (volModOD.getCacheMode() != null) {
            // Lower-cased enum text, like the virtualization type.
            propsMap.put(ExternalProcessUtil.buildKey("task_create_vdisk_cache", taskCount), volModOD.getCacheMode().toString().toLowerCase());
        }
    }
}
