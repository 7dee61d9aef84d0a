package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.disk.control.napi.UnassignVolumeResultProcessor;

import java.util.Map;

/**
 * Post process of a DS8000 volume unassignment: the same repository updates as an assignment
 * (assigned flags, pool data), with the unassignment's result lines.
 */
public class ESSNIVolUnAssignmentPostProcess extends ESSNIVolAssignmentPostProcess {

    public ESSNIVolUnAssignmentPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor() {
        // Only the result processor differs from the assignment post process. It is created on the
        // first call and reused afterwards.
        if (resultProcessor == null) {
            resultProcessor = new UnassignVolumeResultProcessor();
        }
        return resultProcessor;
    }
}
