package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.control.napi.svc.SVCControlExternalProcess;
import com.ibm.tpc.disk.control.napi.svc.SVCCtrlPostProcess;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Post process of an SVC mini probe started by an event handler: parses the listings the probe
 * wrote into the repository and runs the SVC post-collection step; subclasses add their own steps.
 * A mini probe runs without a job token, and a probe process that did not succeed adds an error result.
 */
public class SVCMiniProbePostProcess extends SVCCtrlPostProcess
{
    /**
     * The post-process data can be set later; runMiniProbe sets it before processing.
     */
    public SVCMiniProbePostProcess()
    {
        this(null);
    }

    public SVCMiniProbePostProcess(Map<String, Object> pPostProcessData)
    {
        // A null map is replaced by an empty one, so the superclass always gets a map.
        super(pPostProcessData != null ? pPostProcessData : new HashMap<String, Object>());
    }

    @Override
    public TPCAsyncResult[] process(BasicExternalProcess pEP, Token pToken)
    {
        // A token means the inherited control job path.
        if (pToken != null)
            return super.process(pEP, pToken);
        // Without a token, it waits for the process to end, collects its results, then deregisters
        // it.
        ExternalProcessCoordinator.waitOnEP(pEP);
        TPCAsyncResult[] mResult = handleSubJobResult(pEP, null);
        ExternalProcessCoordinator.deregisterEP(pEP);
        EPStatus st = pEP.getStatus();
        // A missing status adds no error result. A status other than success or warning appends
        // one error result (rc 10016, status 0) after the parsed results.
        if (st != null && st.getStatus() != EPStatus.SUCCESS && st.getStatus() != EPStatus.WARNING)
        {
            TPCAsyncResult err = new TPCAsyncResult();
            err.setTPCMessage(ExternalProcessUtil.getTPCMessageForEPStatus(st));
            err.setRc(10016);
            err.setStatus(0);
            List<TPCAsyncResult> all = new ArrayList<TPCAsyncResult>(Arrays.asList(mResult));
            all.add(err);
            mResult = all.toArray(new TPCAsyncResult[all.size()]);
        }
        return mResult;
    }

    /**
     * Left empty here; subclasses override it to add their own steps.
     */
    @Override
    protected void doPostProcess(SVCControlExternalProcess svcEp, NAPIProcessor np, HashMap pParameters, List<TPCAsyncResult> pResult)
            throws ParameterException, SQLException
    {
        // the listings are persisted by parsing and the common SVC post-collection step
    }
}
