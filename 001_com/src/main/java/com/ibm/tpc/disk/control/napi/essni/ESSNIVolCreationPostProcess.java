package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.disk.control.napi.CreateVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;

import java.util.Map;

/**
 * Post process of a DS8000 volume creation: the new volumes' rows come from the parsed output.
 */
public class ESSNIVolCreationPostProcess extends ESSNICtrlPostProcess {

    public ESSNIVolCreationPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor() {
        // Created on the first call and kept in the inherited field, so later calls return the
        // same processor instance.
        if (resultProcessor == null) {
            resultProcessor = new CreateVolumeResultProcessor();
        }
        return resultProcessor;
    }
}
