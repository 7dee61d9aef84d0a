/*
 * Adds one rule to the base assignment checks: on subsystems whose views hold several ports, an
 * assignment request must name its target ports.
 */
package com.ibm.tpc.disk.control;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.control.util.AssignStorageVolumesParameter;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;

/**
 * Plugin of subsystems whose views hold several ports: an assignment must name the target ports.
 */
public class StorageConfigurationPluginMultiplePort extends StorageConfigurationPlugin {

    public StorageConfigurationPluginMultiplePort(ConfigurationParameter pParams) {
        super(pParams);
    }

    @Override
    protected void validateAssignAccess(AssignStorageVolumesParameter pParams) throws TPCServerException {
        // The base checks run first, so if they fail the method leaves before this trace entry is
        // written.
        super.validateAssignAccess(pParams);
        LogTraceHelper mLTH = LogTraceHelper.entry(pParams.getToken(), this, "validateAssignAccess", new Object[] { pParams });
        try {
            // A null array and an empty array are both rejected with the subsystem's ID in the
            // message.
            if (pParams.getTargetPortIDs() == null || pParams.getTargetPortIDs().length == 0) {
                throw DiskMessageHelper.getTPCServerException("HWN021602E", pParams.getStorageSubsystemID(), mLTH);
            }
        } finally {
            // Because the trace is closed in finally, the exit is also recorded when the exception
            // above is thrown.
            mLTH.exit(null);
        }
    }
}
