/*
 * Turns requests to add managed disks to a pool, or remove them from it, into numbered tasks for
 * the external process. getEPInfo checks and validates each operation. addTasks then appends one
 * add_mdisk task per extent to add and one remove_mdisk task per extent to remove. A single
 * counter runs across all operations, so task numbers never repeat. The first operation's
 * subsystem and pool values go into the inherited post process map, which is handed to both the
 * external process and the post process. The SVC volume creation and deletion operations also call
 * the static getPostProcessData.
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
import com.ibm.tpc.disk.control.napi.DiskControlOpStrategyBase;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds managed disks to and removes them from managed disk groups (pools) of SAN volume
 * controllers (versions 4 and 5). Also keeps the subsystem values every SVC post process needs.
 */
public class SVCPoolModificationOp extends DiskControlOpStrategyBase {

    protected static final String ADD_MDISK_TASK = "add_mdisk";
    protected static final String REMOVE_MDISK_TASK = "remove_mdisk";

    private static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS = { DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE };
    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.SVC4, StorageSubsystemType.SVC5 };

    /**
     * Stores the subsystem (and pool) of the operation in the post process data: the subsystem's
     * repository ID, name and serial number and the pool's repository ID.
     */
    public static void getPostProcessData(DiskManagerOperation pOD, Map<String, Object> pPostProcessData) {
        // The subsystem ID is always stored, as a string, and getStorageSubsystem must not return
        // null. Name and serial number are stored only when non-null, so a missing one leaves its
        // key absent rather than mapped to null.
        pPostProcessData.put("ref_toplevelsystem_id", String.valueOf(pOD.getStorageSubsystem().getSubsystemId()));
        if (pOD.getStorageSubsystem().getName() != null) {
            pPostProcessData.put("ref_system_name", pOD.getStorageSubsystem().getName());
        }
        if (pOD.getStorageSubsystem().getSerialNumber() != null) {
            pPostProcessData.put("ref_serial_num", pOD.getStorageSubsystem().getSerialNumber());
        }
        // An operation without a pool leaves ref_storagepool_id out.
        if (pOD.getStoragePool() != null) {
            pPostProcessData.put("ref_storagepool_id", String.valueOf(pOD.getStoragePool().getPoolId()));
        }
    }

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
        return new SVCPoolModificationPostProcess(cPostProcessDataForSubsystem);
    }

    @Override
    protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException {
        LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
        // Running task number shared by all operations; it stays 0 when no operation names any
        // extent.
        int mTask = 0;
        for (int i = 0; i < pOpData.size(); i++) {
            DiskManagerOperation bOD = pOpData.get(i);
            if (!(bOD instanceof SVCPoolModificationOD)) {
                throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[] { "instance type" }));
            }
            SVCPoolModificationOD bPMD = (SVCPoolModificationOD) bOD;
            // Validation runs before the pool name and extent lists are read, so an invalid
            // operation throws before any of its tasks reach the map.
            bPMD.validatePreExecution(DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE);
            // Example: a first operation with two disks to add and one to remove yields tasks 1
            // and 2 as add_mdisk and task 3 as remove_mdisk. mTask becomes 3, and the next
            // operation's tasks start at 4.
            mTask = addTasks(propsMap, mTask, ADD_MDISK_TASK, bPMD.getStoragePool().getName(), bPMD.getExtentsToAdd());
            mTask = addTasks(propsMap, mTask, REMOVE_MDISK_TASK, bPMD.getStoragePool().getName(), bPMD.getExtentsToRemove());
            if (i == 0) {
                getPostProcessData(bOD, cPostProcessDataForSubsystem);
            }
        }
        // Only the first operation's connection is used for the whole batch; an empty pOpData
        // throws at get(0).
        NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
        // The final counter equals the number of tasks written to propsMap.
        SVCControlExternalProcess mReturn = new SVCControlExternalProcess(pToken, mAPI, DiskManagerConstants.ControlOperation.POOL_MODIFY_SIZE, mTask);
        mReturn.setOpsData(propsMap);
        mReturn.setPostProcessData(cPostProcessDataForSubsystem);
        return mReturn;
    }

    /** One task per managed disk; returns the last task number used. */
    private static int addTasks(LinkedHashMap<String, String> pProps, int pTask, String pTaskName, String pPoolName, List<StorageExtent> pExtents) {
        // The counter is incremented before writing, so numbering is 1-based, and the
        // LinkedHashMap keeps the keys in task order. An empty extent list adds nothing and
        // returns pTask unchanged.
        for (StorageExtent bExt : pExtents) {
            pTask++;
            pProps.put(ExternalProcessUtil.buildKey("DEVICE_TASK", pTask), pTaskName);
            pProps.put(ExternalProcessUtil.buildKey("task_mdiskgrp_name", pTask), pPoolName);
            pProps.put(ExternalProcessUtil.buildKey("task_mdisk_id", pTask), bExt.getDeviceId());
        }
        return pTask;
    }
}
