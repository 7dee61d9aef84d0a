package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.VIMethodInvocationSpec;
import com.ibm.tpc.vmmgr.scanner.MethodInvocationOperation;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.List;
import java.util.Map;

/**
 * This collection process executed a specified method invocation on a specified hypervisor. This can
 * occur in two flows:
 * <ol>
 *    <li>A managed entity, like a VM uses this process to execute a method invocation on a hypervisor</li>
 *    <li>A client sends such a method invocation job directly through the vmgr service interface.</li>
 * </ol>
 *  
 *
 */
public class VMMgrCollectWithMethodInvocationProcess extends VMMgrAbstractScannerProcess {

    /**
     * Generic process: any method on any managed object, described by a VIMethodInvocationSpec.
     */
    public static final String PROCESS_COLLECT_WITH_VI_INVOKE = "PROCESS_COLLECT_WITH_VI_INVOKE";


    public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
        return new VMMgrDiscoverProcess.RegistrationData[] {
                new VMMgrDiscoverProcess.RegistrationData(PROCESS_COLLECT_WITH_VI_INVOKE, "VMware, Inc.", null, null),
        };
    }


    public VMMgrCollectWithMethodInvocationProcess() {
        this(PROCESS_COLLECT_WITH_VI_INVOKE, false);
    }

    public VMMgrCollectWithMethodInvocationProcess(String pDescription, boolean pIsMainProcess) {
        super(pDescription, pIsMainProcess);
    }

    /**
     * The operation to execute. 
     */
    protected VIMethodInvocationSpec cInvocationSpec = null;


    /**
     * This hook method is called to build the operation for the ScannerOperationExecutor worker
     * object. Typically, the called methods uses an operation factory to build an operation object.
     *
     * @param pRequest the request that caused this job to be triggered
     * @param pParameters the parameter map to get additional information from
     * @return the operation object for the scanner operation executor. If null is returned, no scanner
     *         operation executor is called.
     */
    protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters) {
        final String methodName = "buildScannerOperation";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pRequest, pParameters});
        }

        int sdkVersion  = VimHelper.getSDKVersion(pParameters);
        MethodInvocationOperation mOp = null;

        try {
            // The spec is kept in a field because handleResult uses it to decide success; one
            // instance must therefore not serve concurrent requests.
            cInvocationSpec = (VIMethodInvocationSpec) pParameters.get("PARAM_VI_INVOCATION_SPEC");

            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Performing operation with spec {0}", new Object[] {cInvocationSpec});
            }

            // build the operation. 
            if (cInvocationSpec != null) {
                mOp = new MethodInvocationOperation();
                mOp.setMethodName(cInvocationSpec.getMethodName());
                // A spec without a start reference throws here; the catch turns that into a null
                // operation.
                mOp.setStartReference(sdkVersion, cInvocationSpec.getStartReference().getObjType(), cInvocationSpec.getStartReference().getObjValue());
                mOp.setParameters(cInvocationSpec.getParameters());
                mOp.setParameterTypes(cInvocationSpec.getParameterTypes());
            }
        }
        catch (Exception bEx) {
            mOp = null;
            String bMessage = "Failed to prepare scanner method invocation"; 

            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, bMessage, TraceHelper.getStackTraceMsg(bEx));
            }
        }

        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mOp);
        }

        return mOp;
    }

    /**
     * Puts the invocation result into the parameter map and sets the job response.
     *
     * @param pResult the result of the operation.
     * @param pParameters the parameter map.
     * @return the handler result. If RC = 1 is returned, the collection method has failed.
     */
    protected TPCResult handleResult(List pResult, Map pParameters) {
        final String methodName = "handleResult";

        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pResult, pParameters});     
        }

        TPCResult mResult = new TPCResult();
        mResult.setRc(1);

        // Success depends only on the spec being present, not on the content of pResult, which may
        // be null.
        if (cInvocationSpec != null) {
            // simply add the result as it is to the parameter map
            // the interpretation is then job of the caller (enity or client itself)
            pParameters.put("PARAM_VI_INVOCATION_RESULT", pResult);
            
            // we assume that all went well
            mResult.setRc(0);
        }
        else {
            // no operation was executed. Hence, do an error
            mResult.setRc(1);
            String bMessage = ("No invocation was performed.");

            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, bMessage);
            }
        }

        // wake up the waiting caller
        cJob.setResponse(new ObjectResponse(pResult, cJob));
        
        if (traceLogger.isLogging())  {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, pResult);
        }

        return mResult;
    }



}
