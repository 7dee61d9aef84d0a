/*
 * Adapts the control post process to probes started without a job token. With a token it defers
 * entirely to the parent. Without one it waits for the external process itself, collects the
 * sub-job results and deregisters the process, then appends an error entry when the process ended
 * badly.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.control.napi.ProvisioningResultProcessor;
import com.ibm.tpc.disk.control.napi.essni.ESSNICtrlPostProcess;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Post process of a DS8000 mini probe started by an event handler (no job token): parses the
 * listings into the repository; a probe process that did not succeed adds an error result.
 */
public class DSMiniProbePostProcess extends ESSNICtrlPostProcess
{
    public DSMiniProbePostProcess(Map<String, Object> pPostProcessData)
    {
        super(pPostProcessData);
    }

    @Override
    protected ProvisioningResultProcessor getResultProcessor()
    {
        return null;
    }

    @Override
    public TPCAsyncResult[] process(BasicExternalProcess pEP, Token pToken)
    {
        if (pToken != null)
            return super.process(pEP, pToken);
        // The wait must come before handleSubJobResult so that the sub-job output is complete;
        // deregistering afterwards drops the entry the launcher registered.
        ExternalProcessCoordinator.waitOnEP(pEP);
        TPCAsyncResult[] mResult = handleSubJobResult(pEP, null);
        ExternalProcessCoordinator.deregisterEP(pEP);
        EPStatus st = pEP.getStatus();
        // Warning counts as success, and a null status adds nothing. A failed status gives the
        // parsed results plus one entry with rc 10016.
        if (st != null && st.getStatus() != EPStatus.SUCCESS && st.getStatus() != EPStatus.WARNING)
        {
            TPCAsyncResult err = new TPCAsyncResult();
            err.setTPCMessage(ExternalProcessUtil.getTPCMessageForEPStatus(st));
            err.setRc(10016);
            err.setStatus(0);
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // the error entry is appended.
            List<TPCAsyncResult> all = new ArrayList<TPCAsyncResult>(Arrays.asList(mResult));
            all.add(err);
            mResult = all.toArray(new TPCAsyncResult[all.size()]);
        }
        return mResult;
    }
}
