/*
 * getEPInfo collects the typed operations, validating each one, and the XIV external process
 * builds its own provisioning properties from that list. Unlike the SVC operations, no task count
 * is passed. The first operation's subsystem ID and serial number go into the inherited post
 * process map, which is handed to both the external process and the post process.
 */
package com.ibm.tpc.disk.control.napi.xiv;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.DiskManagerOperation;
import com.ibm.tpc.disk.control.napi.INAPIControlPostProcess;
import com.ibm.tpc.disk.control.napi.VolCreationOpStrategy;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Returns the external process and its input for creating volumes on XIV devices.
 */
public class XIVVolCreationOp extends VolCreationOpStrategy {

    private static final ControlOperation[] SUPPORTED_OPS = { ControlOperation.VOL_CREATE };

    private static final StorageSubsystemType[] SUPPORTED_TYPES = { StorageSubsystemType.XIV };

    public XIVVolCreationOp() {
        super();
    }

    @Override
    public List<ControlOperation> getSupportedOps() {
        return Arrays.asList(SUPPORTED_OPS);
    }

    @Override
    public List<StorageSubsystemType> getSupportedTypes() {
        return Arrays.asList(SUPPORTED_TYPES);
    }

    @Override
    public INAPIControlPostProcess getPostProcess(List<? extends DiskManagerOperation> opData) {
        // Hands over the inherited map that getEPInfo fills from the first operation.
        return new XIVVolCreationPostProcess(cPostProcessDataForSubsystem);
    }

    /** Every operation must be an XIV volume operation; each is checked before the process is built. */
    @Override
    protected BasicExternalProcess getEPInfo(Token pToken, List<? extends DiskManagerOperation> pOpData)
            throws TPCServerException, InvalidParameterException, MissingParameterException {
        List<XIVVolModificationOD> mOps = new ArrayList<XIVVolModificationOD>();
        for (int bInd = 0; bInd < pOpData.size(); bInd++) {
            DiskManagerOperation bOD = pOpData.get(bInd);
            if (!(bOD instanceof XIVVolModificationOD)) {
                throw new InvalidParameterException(bInd, new TPCMessage("HWN020003E", new String[] { "instance type" })); //$NON-NLS-1$
            }
            // Validation comes before the add, so the list holds only operations that passed; a
            // failure throws out of the method.
            bOD.validatePreExecution(ControlOperation.VOL_CREATE);
            mOps.add((XIVVolModificationOD) bOD);
            if (bInd == 0) {
                // Only the ID and serial number are stored here, not the name or pool as in the
                // SVC helper, and the serial is put even when null.
                cPostProcessDataForSubsystem.put("ref_toplevelsystem_id", String.valueOf(bOD.getStorageSubsystem().getSubsystemId()));
                cPostProcessDataForSubsystem.put("ref_serial_num", bOD.getStorageSubsystem().getSerialNumber());
            }
        }
        // Only the first operation's connection is used; an empty pOpData throws at get(0).
        NAPI mAPI = (NAPI) pOpData.get(0).getDeviceConnection();
        XIVControlExternalProcess mReturn = new XIVControlExternalProcess(pToken, mAPI, ControlOperation.VOL_CREATE);
        // The properties are built from the typed list, not from pOpData.
        mReturn.initializeProvisioningProperties(mOps, ControlOperation.VOL_CREATE);
        mReturn.setPostProcessData(cPostProcessDataForSubsystem);
        return mReturn;
    }
}
