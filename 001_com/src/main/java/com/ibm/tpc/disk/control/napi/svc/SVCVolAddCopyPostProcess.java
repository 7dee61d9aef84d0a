/*
 * Post-processes an add-copy operation: the parsed output goes through a
 * VolumeAddCopyResultProcessor handed to the base parser, then the SVC-specific step runs extent
 * update processing on the parameters and fails with RuntimeException when that step returns a
 * non-zero code.
 */
package com.ibm.tpc.disk.control.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.SVCExtentUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.disk.control.napi.VolumeAddCopyResultProcessor;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process class for adding a copy to an SVC virtual disk.
 *
 */
public class SVCVolAddCopyPostProcess extends SVCCtrlPostProcess
{
    /**
     * One result processor per post-process instance, returned on every getResultProcessor call.
     */
    private VolumeAddCopyResultProcessor volumeAddCopyResultProcessor = new VolumeAddCopyResultProcessor();

    public SVCVolAddCopyPostProcess(Map<String, Object> pPostProcessData)
    {
        super(pPostProcessData);

    }

    @Override
    protected void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult) throws ParameterException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", svcEp, np, pParameters, pResult);
        try
        {

            SVCExtentUpdatePostProcess pSVCExtentUpdatePostProcess = new SVCExtentUpdatePostProcess();
            TPCResult result = pSVCExtentUpdatePostProcess.process(null, pParameters);
            // A non-zero return code aborts the post process; the finally block still traces the
            // exit with pResult.
            if (result.getRc() != 0)
            {
                throw new RuntimeException("SVCExtentUpdate post process failed");
            }
        }
        finally
        {
            mLTH.exit(pResult);
        }

    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor()
    {
        return volumeAddCopyResultProcessor;
    }
}
