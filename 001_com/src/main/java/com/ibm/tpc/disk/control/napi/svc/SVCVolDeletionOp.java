/*
 * Turns virtual disk deletion requests into SVC external process input: one delete_vdisk task per
 * operation, naming the volume's device ID. While the input is built, each volume is recorded in
 * the inherited deleted volume list and volume cache. The first operation's subsystem values fill
 * the inherited post process map through the pool modification helper.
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
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolCreationOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Deletes virtual disks on SAN volume controllers (versions 4 and 5) through their external
 * process: one numbered task per volume; the volumes are kept for the post process.
 */
public class SVCVolDeletionOp extends VolCreationOpStrategy {

    /** Task name of a virtual disk deletion in the external process input. */
    protected static final String DELETE_VDISK_TASK = "delete_vdisk";

    private static final DiskManagerConstants.ControlOperation[] SUPPORTED_OPS = { DiskManagerConstants.ControlOperation.VOL_DELETE };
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
        return new SVCVolDeletionPostProcess(cPostProcessDataForSubsystem);
    }

    @Override
    protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException {
        LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
        // Declared outside the loop so that afterwards it equals the number of operations, which
        // is passed as the task count.
        int i = 0;
        for (; i < pOpData.size(); i++) {
            DiskManagerOperation bOD = pOpData.get(i);
            if (!(bOD instanceof SVCVolModificationOD)) {
                throw new InvalidParameterException(i, new TPCMessage("HWN020003E", new String[] { "instance type" }));
            }
            SVCVolModificationOD volModOD = (SVCVolModificationOD) bOD;
            // Validation runs before any of this operation's keys are written.
            volModOD.validatePreExecution(DiskManagerConstants.ControlOperation.VOL_DELETE);
            // Task numbers are 1-based: operation 0 writes task 1.
            propsMap.put(ExternalProcessUtil.buildKey("DEVICE_TASK", i + 1), DELETE_VDISK_TASK);
            propsMap.put(ExternalProcessUtil.buildKey("task_delete_vdisk_vdisk_id", i + 1), volModOD.getStorageVolume().getVolumeId());
            // Recording happens while the input is built, before the external process runs.
            getDeletedVolumes().add(volModOD.getStorageVolume());
            // The volume is cached under its element name and its subsystem's ID.
            cacheVolumeForSubsystem(volModOD.getStorageVolume().getElementName(), volModOD.getStorageVolume(),
                    volModOD.getStorageSubsystem().getSubsystemId());
            if (i == 0) {
                SVCPoolModificationOp.getPostProcessData(bOD, cPostProcessDataForSubsystem);
            }
        }
        // Only the first operation's connection is used; an empty pOpData throws at get(0).
        NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
        SVCControlExternalProcess mReturn = new SVCControlExternalProcess(pToken, mAPI, DiskManagerConstants.ControlOperation.VOL_DELETE, i);
        mReturn.setOpsData(propsMap);
        mReturn.setPostProcessData(cPostProcessDataForSubsystem);
        return mReturn;
    }
}
