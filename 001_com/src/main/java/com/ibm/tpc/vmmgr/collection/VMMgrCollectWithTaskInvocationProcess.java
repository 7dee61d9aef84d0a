/*
 * Builds a TaskInvocationOperation from a VITaskInvocationSpec found in the parameters, and keeps
 * the spec as the current invocation spec. Any other value under that key goes to the method
 * invocation path of the superclass.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.collection.object.VITaskInvocationSpec;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.scanner.TaskInvocationOperation;
import com.ibm.tpc.vmmgr.util.VimHelper;

import java.util.Map;

/**
 * Collects by starting a task on the datasource (the VITaskInvocationSpec of the parameters,
 * PARAM_VI_INVOCATION_SPEC), waiting for it to finish when the spec says so.
 */
public class VMMgrCollectWithTaskInvocationProcess extends VMMgrCollectWithMethodInvocationProcess
{
    public VMMgrCollectWithTaskInvocationProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess);
    }

    protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters)
    {
        Object mSpec = pParameters.get("PARAM_VI_INVOCATION_SPEC");
        // Handles a missing spec or a plain method spec; only task specs take the task path below.
        if (!(mSpec instanceof VITaskInvocationSpec))
            return super.buildScannerOperation(pRequest, pParameters);
        VITaskInvocationSpec mTask = (VITaskInvocationSpec) mSpec;
        // Stored in the inherited field so that later handling of the result sees the spec that
        // produced it.
        cInvocationSpec = mTask;
        TaskInvocationOperation mOp = new TaskInvocationOperation();
        mOp.setMethodName(mTask.getMethodName());
        // The start reference is built for the SDK version that VimHelper reads from the
        // parameters, with the spec's object type and value.
        mOp.setStartReference(VimHelper.getSDKVersion(pParameters), mTask.getStartReference().getObjType(), mTask.getStartReference().getObjValue());
        mOp.setParameters(mTask.getParameters());
        mOp.setParameterTypes(mTask.getParameterTypes());
        // Whether the operation waits for the started task to finish comes straight from the spec.
        mOp.setWaitTillCompletion(mTask.isWaitUntilTaskIsFinished());
        return mOp;
    }
}
