/*
 * Checks a pool size change on SAN volume controllers before it runs. After the general checks, a
 * pool must be given, and every extent to remove must belong to that pool.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.impl.param.PoolModificationOD;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;

/**
 * Pool (managed disk group) size change on SAN volume controllers: the extents (managed disks)
 * to remove must be in this pool.
 */
public class SVCPoolModificationOD extends PoolModificationOD {

    public SVCPoolModificationOD(PoolModificationOD pCloneData) {
        super(pCloneData);
    }

    @Override
    public void validatePreExecution(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
        // The general parameter checks come first, so their errors are reported before the pool
        // checks.
        validate(pOp);
        assertMandatoryParameter(getStoragePool(), "Pool");
        int mPoolID = getStoragePool().getPoolId();
        // For example, with pool 7 and extents in pools 7 and 9, the second extent is rejected,
        // while an empty removal list passes.
        for (StorageExtent bExt : getExtentsToRemove()) {
            if (bExt.getPoolId() != mPoolID) {
                // The parameter index is the fixed value 1, whichever extent fails.
                throw new InvalidParameterException(1, new com.ibm.tpc.common.api.TPCMessage("HWN020003E", new String[] { "ExtentIDsToRemove" }));
            }
        }
    }
}
