package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.client.VIException;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.scanner.VIScanner;
import com.syrerio.sanmgmt.logging.IRecordType;

import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection process that asks the datasource one thing: it builds a scanner operation, has a
 * VIScanner run it against the datasource of the parameters (PARAM_VM_DATASOURCE) and handles the
 * result. Without an operation, or when the datasource fails, the return code is 1.
 */
public abstract class VMMgrAbstractScannerProcess extends VMMgrBaseProcess
{
    /** The datasource (with its hypervisors) of the request being processed. */
    protected VMDatasourceHypervisors cDSH = null;

    protected VMMgrAbstractScannerProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess);
    }

    /**
     * Returning null ends the process with rc 1, before the datasource is called.
     */
    protected abstract ScannerOperation buildScannerOperation(Request pRequest, Map pParameters);

    /**
     * Whatever this returns is the result of process.
     */
    protected abstract TPCResult handleResult(List pResult, Map pParameters);

    /** The containers of the result whose object type is pType, by object value. */
    protected Map findContainerByType(List pResult, String pType)
    {
        // LinkedHashMap keeps the order in which the values first appear; a duplicate object value
        // keeps the last container.
        Map mFound = new LinkedHashMap();
        if (pResult != null)
            for (Object o : pResult)
            {
                // Elements must be ObjectPropertyContainers, or the cast throws; null elements are
                // skipped.
                ObjectPropertyContainer bCont = (ObjectPropertyContainer) o;
                if (bCont != null && pType.equals(bCont.getObjType()))
                    mFound.put(bCont.getObjValue(), bCont);
            }
        return mFound;
    }

    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
    {
        final String methodName = "process";
        cJobLogger = pRequest.getJobLogger();
        TPCResult mResult = new TPCResult();
        // Starts as a failure, so only the result of handleResult can report success.
        mResult.setRc(1);
        ScannerOperation mOp = buildScannerOperation(pRequest, pParameters);
        if (mOp == null)
            return mResult;
        // The datasource must be in the parameters once an operation exists, or the call below
        // throws.
        VMDatasourceHypervisors mDSH = (VMDatasourceHypervisors) pParameters.get("PARAM_VM_DATASOURCE");
        // Kept in the field so subclasses can reach the datasource in handleResult.
        cDSH = mDSH;
        try
        {
            return handleResult(VIScanner.execute(mDSH.getDataSource(), mOp), pParameters);
        }
        catch (VIException e)
        {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, this, methodName, e, "Datasource " + mDSH.getDataSource().getURL() + " failed");
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so the caller still sees the interruption; the result
            // stays rc 1.
            Thread.currentThread().interrupt();
        }
        return mResult;
    }
}
