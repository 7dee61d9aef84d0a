/*
 * Runs as the main process of a tape probe. It starts a "collectDataFromSingleTapeLibrary"
 * sub-request for each library in TAPELIBRARY, all with the same COLLTYPE, and starts every one
 * before waiting on any. It then waits for each run in library order and reads the run's result
 * from ServiceUtils.jobResults. Those results are returned in the same order, and the main result
 * is rc 1 if any run is missing or failed.
 */
package com.ibm.tpc.tape.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.Hashtable;
import java.util.Map;

/**
 * Main process of a tape probe: runs "collectDataFromSingleTapeLibrary" for each library of
 * TAPELIBRARY with the collection type COLLTYPE as sub-requests, waits for all of them and fails
 * when any failed; their results are its results.
 */
public class TapeProbeDispatcher extends DiscoverProcess
{
    public TapeProbeDispatcher(String pDescription, boolean pIsMainProcess)
    {
        // Unlike the single-library process, TAPELIBRARY here is a String array.
        super(pDescription, pIsMainProcess, new String[] { "TAPELIBRARY", "COLLTYPE" },
                new String[] { String[].class.getName(), Integer.class.getName() });
    }

    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException, Exception
    {
        String[] mLibraries = (String[]) getParameter(pParameters, "TAPELIBRARY", String[].class.getName());
        Integer mType = (Integer) getParameter(pParameters, "COLLTYPE", Integer.class.getName());
        // An empty library list is rejected as well as a missing one.
        if (mLibraries == null || mLibraries.length == 0 || mType == null)
            throw new ParameterException("No tape libraries or collection type were passed for probing");
        String[][] mRuns = new String[mLibraries.length][];
        for (int i = 0; i < mLibraries.length; i++)
        {
            Hashtable bParams = new Hashtable();
            bParams.put("TAPELIBRARY", mLibraries[i]);
            bParams.put("COLLTYPE", mType);
            // The handle from perform serves as the run's key into ServiceUtils.jobResults, joined
            // as "first:second".
            mRuns[i] = Router.getRouter().perform("collectDataFromSingleTapeLibrary", bParams, String.valueOf(pRequest.getId()));
        }
        TPCResult mResult = new TPCResult(0);
        Object[] mSubResults = new Object[mRuns.length];
        for (int i = 0; i < mRuns.length; i++)
        {
            Router.getRouter().waitTilComplete(mRuns[i]);
            // A null handle stands in for a run that could not be started and counts as a failure
            // with rc 1.
            TPCResult bResult = mRuns[i] == null ? new TPCResult(1, new TPCMessage("HWN021503E", null))
                    : (TPCResult) ServiceUtils.jobResults.get(mRuns[i][0] + ':' + mRuns[i][1]);
            mSubResults[i] = bResult;
            // A run with no stored result leaves null in the results and also sets rc 1.
            if (bResult == null || bResult.getRc() != 0)
                mResult.setRc(1);
        }
        mResult.setResults(mSubResults);
        return mResult;
    }
}
