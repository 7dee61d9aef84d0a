package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.SVCExtentUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.svc.SVCControlExternalProcess;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * SVCProbeVolumePostProcess
 * Extends SVCMiniProbePostProcess.
 * 
 * Specialized PostProcess execution.
 *          
 *
 * @see SVCMiniProbePostProcess
 *
 */
public class SVCProbeVolumePostProcess extends SVCMiniProbePostProcess 
{
    /**
    * Custom postprocessing.
    * 
    * @param svcEp -- SVCControlExternalProcess where the parsing is being processed.
    * @param np -- NAPIProcessor
    * @param pParameters -- HashMap containing the parameters.
    * @param pResult -- List containing result information related to the execution of the mini probe.
    * @throws ParameterException -- Exception thrown if a parameter is not found or is missing.
    * @throws SQLException 
    */
    protected void doPostProcess (SVCControlExternalProcess svcEp, 
                                  NAPIProcessor np,
                                  HashMap pParameters,
                                  List<TPCAsyncResult> pResult)
                                          throws ParameterException, SQLException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[]{svcEp, np, pParameters, pResult});
        
        try
        {
            // Runs the extent update step; this is the only work this post process does for
            // volumes.
            SVCExtentUpdatePostProcess pSVCExtentUpdatePostProcess = new SVCExtentUpdatePostProcess();
            TPCResult result;
            
            // call post process for processing Extent Update
            result = pSVCExtentUpdatePostProcess.process(null, pParameters);
            // A nonzero rc is turned into a RuntimeException, so the caller sees a failure instead
            // of a return code.
            if(result.getRc()!=0) // test execution rc(0: OK)
            {
                throw new RuntimeException("SVCExtentUpdate post process failed");
            }
        }
        finally
        {
           mLTH.exit(pResult);
        }
    }
}
