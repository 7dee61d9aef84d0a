/*
 * Carries a pool-resize request through validation and execution. The pool and extent IDs are read
 * from the wrapped PoolModificationData, while the matching StorageExtent rows are collected here
 * by whoever resolves them. Only POOL_MODIFY_SIZE is accepted, the same checks run before and
 * right before execution, and no policy defaults are added.
 */
package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants.ControlOperation;
import com.ibm.tpc.disk.api.PoolModificationData;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Parameters for changing the extents of a storage pool. The IDs live in the shared
 * PoolModificationData; the extents' repository rows are added once looked up.
 */
public class PoolModificationOD extends DiskManagerOperation {

    /**
     * Resolved extent rows, filled only through addExtentToAdd and addExtentToRemove; both lists
     * start empty and are not derived from the ID lists.
     */
    private List<StorageExtent> cExtentsToAdd = new ArrayList<StorageExtent>();
    private List<StorageExtent> cExtentsToRemove = new ArrayList<StorageExtent>();

    public PoolModificationOD(PoolModificationData pData) {
        super(pData);
    }

    /**
     * The copy shares both extent lists with its source instead of copying them, so an extent
     * added through either object shows up in both.
     */
    public PoolModificationOD(PoolModificationOD pCloneData) {
        super(pCloneData);
        cExtentsToAdd = pCloneData.cExtentsToAdd;
        cExtentsToRemove = pCloneData.cExtentsToRemove;
    }

    /** Needs the pool and at least one extent to add or to remove. */
    @Override
    public void validate(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
        switch (pOp) {
        case POOL_MODIFY_SIZE:
            assertMandatoryParameter(getPoolID(), "PoolID");
            assertAlternateMandatoryParameter(getExtentIDsToAdd(), "ExtentIDsToAdd", getExtentIDsToRemove(), "ExtentIDsToRemove");
            break;
        default:
            // Any other operation fails with the unchecked UnsupportedOperationException rather
            // than one of the declared parameter exceptions.
            throw new UnsupportedOperationException("Operation not supported: " + pOp);
        }
    }

    @Override
    public void validatePreExecution(ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException {
        // Runs exactly the validate checks again; nothing extra is checked at execution time.
        validate(pOp);
    }

    @Override
    public void fillInPolicyData(ControlOperation pOp, Properties pPolicyData) {
        // no policy data for pool modifications
    }

    public String getPoolID() {
        // The cast holds because each constructor takes its data either from a
        // PoolModificationData or from another PoolModificationOD.
        return ((PoolModificationData) cDataObj).getPoolID();
    }

    public List<String> getExtentIDsToAdd() {
        return ((PoolModificationData) cDataObj).getExtentIDsToAdd();
    }

    public List<String> getExtentIDsToRemove() {
        return ((PoolModificationData) cDataObj).getExtentIDsToRemove();
    }

    public void addExtentToAdd(StorageExtent pExtent) {
        cExtentsToAdd.add(pExtent);
    }

    public void addExtentToRemove(StorageExtent pExtent) {
        cExtentsToRemove.add(pExtent);
    }

    public List<StorageExtent> getExtentsToAdd() {
        // Returns the live list, so changes a caller makes reach this object and any clone that
        // shares the list.
        return cExtentsToAdd;
    }

    public List<StorageExtent> getExtentsToRemove() {
        return cExtentsToRemove;
    }

    @Override
    public String toString() {
        // Each part ends with a comma so that it chains onto the superclass text; a null ID list
        // prints as "null".
        return super.toString() + "pool:" + getPoolID() + ",add:" + getExtentIDsToAdd() + ",remove:" + getExtentIDsToRemove() + ",";
    }
}
