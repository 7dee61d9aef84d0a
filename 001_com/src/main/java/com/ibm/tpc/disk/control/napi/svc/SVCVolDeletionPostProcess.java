package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.control.napi.DeleteVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process of virtual disk deletion on SAN volume controllers: the volume rows come from the
 * parsed output and the common post processing; nothing more is updated.
 */
public class SVCVolDeletionPostProcess extends SVCCtrlPostProcess {

    /**
     * One result processor is made per post process, and getResultProcessor returns this same
     * instance on every call.
     */
    private final DeleteVolumeResultProcessor cResultProcessor = new DeleteVolumeResultProcessor();

    public SVCVolDeletionPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    /**
     * Nothing is added to the common post processing here; the volume rows come from the result
     * processor.
     */
    @Override
    protected void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) {
        // the common post processing has updated the subsystem
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor() {
        return cResultProcessor;
    }
}
