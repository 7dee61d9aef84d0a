/*
 * Checks SVC assignment parameters in two stages. validate checks only the request values, and
 * validatePreExecution also requires the resolved repository volume before the device call.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.SVCVolAssignmentData;
import com.ibm.tpc.disk.api.impl.param.VolumeAssignmentOD;

/**
 * Assignment parameters for SAN volume controllers: the volume and its repository row and at
 * least one host port.
 */
public class SVCVolAssignmentOD extends VolumeAssignmentOD {

    public SVCVolAssignmentOD(SVCVolAssignmentData pData) {
        super(pData);
    }

    public SVCVolAssignmentOD(VolumeAssignmentOD pCloneData) {
        super(pCloneData);
    }

    @Override
    public void validate(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
        // Assign and unassign need the same two values; any other operation throws
        // UnsupportedOperationException, which is unchecked.
        switch (pOp) {
        case VOL_ASSIGN:
        case VOL_UNASSIGN:
            assertMandatoryParameter(getVolumeID(), "VolumeID");
            assertMandatoryParameter(getInitiatorPorts(), "InitiatorPorts");
            break;
        default:
            throw new UnsupportedOperationException("Operation not supported: " + pOp);
        }
    }

    @Override
    public void validatePreExecution(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
        // The operation check runs first, so an unsupported operation fails before the volume row
        // is asserted.
        validate(pOp);
        assertMandatoryParameter(getStorageVolume(), "Volume");
    }
}
