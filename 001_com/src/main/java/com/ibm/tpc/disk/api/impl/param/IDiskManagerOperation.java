package com.ibm.tpc.disk.api.impl.param;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.DiskManagerConstants;

import java.util.Properties;

/**
 * An operation of the disk manager's configuration service as the controller runs it: checked
 * before and again right before execution, and filled with the defaults of the control policy.
 */
public interface IDiskManagerOperation {

    /**
     * Checks that the parameters operation pOp needs are present and valid, throwing the matching
     * parameter exception when they are not.
     */
    void validate(DiskManagerConstants.ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Runs again just before pOp executes, after the first validate.
     */
    void validatePreExecution(DiskManagerConstants.ControlOperation pOp) throws TPCServerException, InvalidParameterException, MissingParameterException;

    /**
     * Adds the policy defaults for pOp to pPolicyData; an operation may add nothing.
     */
    void fillInPolicyData(DiskManagerConstants.ControlOperation pOp, Properties pPolicyData);
}
