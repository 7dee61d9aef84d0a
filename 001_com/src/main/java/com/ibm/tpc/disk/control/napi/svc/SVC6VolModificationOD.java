package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.impl.param.VolumeModificationOD;

/**
 * Volume parameters of SAN volume controllers from version 6 on (and of the file-system
 * variant): their names may be up to 63 characters long.
 */
public class SVC6VolModificationOD extends SVCVolModificationOD {

    /**
     * SVC6VolAssignmentOp also reads this as its host name limit, so changing it changes both
     * limits.
     */
    public static short SVC_6_MAX_NAME_SIZE = 63;

    public SVC6VolModificationOD(SVCVolModificationData pData) {
        super(pData);
    }

    public SVC6VolModificationOD(VolumeModificationOD pData) {
        super(pData);
    }

    @Override
    protected short getMaxNameSize() {
        return SVC_6_MAX_NAME_SIZE;
    }
}
