/*
 * Post-processing for the ESS NI volume assignment process. It supplies the assignment result
 * processor, then runs two update steps on the same parameters: first the assigned-storage update,
 * then the storage pool update. A non-zero return code from either step aborts with a
 * RuntimeException, so a failed first step means the pool update never runs.
 */
package com.ibm.tpc.disk.control.napi.essni;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.collection.StoragePoolUpdatePostProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.ESSNIAssignVolumeResultProcessor;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ESSNIVolAssignmentPostProcess extends ESSNICtrlPostProcess {

    public ESSNIVolAssignmentPostProcess( Map<String, Object> pPostProcessData ) {
        super(pPostProcessData);
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor () {
        // The processor is created on the first call and reused after that.
        if ( resultProcessor == null )
            resultProcessor = new ESSNIAssignVolumeResultProcessor();
        return resultProcessor;
    }

    @Override
    protected void doPostProcess(BasicExternalProcess ep, NAPIProcessor np,
                                 HashMap pParameters, List<TPCAsyncResult> pResult)
            throws ParameterException {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "doPostProcess", new Object[] {ep, np, pParameters, pResult});
        try {
            ISAssignedGenericUpdatePostProcess pISAssignedGenericUpdatePostProcess = new ISAssignedGenericUpdatePostProcess();
            StoragePoolUpdatePostProcess pStoragePoolUpdatePostProcess = new StoragePoolUpdatePostProcess();

            TPCResult result =  pISAssignedGenericUpdatePostProcess.process(null, pParameters);
            // RuntimeException is unchecked, so it escapes without being declared as a
            // ParameterException. The finally block still traces exit.
            if(result.getRc() != 0)
                throw new RuntimeException("ISAssigned post process failed");

            result =  pStoragePoolUpdatePostProcess.process(null, pParameters);
            if(result.getRc() != 0)
                throw new RuntimeException("StoragePoolUpdate post process failed");

        } finally {
            // The method never changes pResult, so the trace shows the list exactly as it was
            // passed in.
            mLTH.exit(pResult);
        }
    }
}
