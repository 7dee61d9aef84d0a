package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.SVCExtentUpdatePostProcess;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process of a managed disk group size change: the extents of the subsystem are updated
 * from the parsed output.
 */
public class SVCPoolModificationPostProcess extends SVCCtrlPostProcess {

    public SVCPoolModificationPostProcess(Map<String, Object> pPostProcessData) {
        super(pPostProcessData);
    }

    @Override
    protected void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult)
            throws ParameterException {
        TPCResult mResult = new SVCExtentUpdatePostProcess().process(null, pParameters);
        // A non-zero return code becomes an unchecked exception, so the failure surfaces as an
        // exception rather than as an entry in pResult.
        if (mResult.getRc() != 0) {
            throw new RuntimeException("SVCExtentUpdate post process failed");
        }
    }
}
