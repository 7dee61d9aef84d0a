/*
 * Fans a discovery out over CIMOMs and then reports it. process splits the ID array into one
 * single-ID request per CIMOM and launches all of them through the router before waiting on any.
 * It then reads each outcome, in launch order, from the shared job results table. The combined
 * result code becomes 1 as soon as one sub-result is missing or non-zero. After all waits,
 * publishComplete looks up each CIMOM's service URL in the repository and sends the completion
 * event; a failure to publish is logged and leaves the returned result unchanged.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.interfaces.ParameterException;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Main process of a discovery through CIMOMs: runs "collectDevicesFromCIMOM" for each CIMOM of
 * CIMOMID_PARAM (with the discovery's Type) as a sub-request, waits for all, and fails when any
 * of them failed; the results of the sub-requests are its results. Then it publishes a
 * DiscoveryCompleteEvent with the CIMOMs' service URLs.
 */
public class TopLevelProcess extends DiscoverProcess
{
    /**
     * The name array and the type-name array are matched by position, so a new parameter needs an
     * entry in both at the same index.
     */
    public TopLevelProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess, new String[] { "CIMOMID_PARAM", "Type" },
                new String[] { String[].class.getName(), String.class.getName() });
    }

    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException, Exception
    {
        String[] mCimomIDs = (String[]) getParameter(pParameters, "CIMOMID_PARAM", String[].class.getName());
        // A null or empty array is rejected before any sub-request starts, so nothing is launched
        // and no completion event is published.
        if (mCimomIDs == null || mCimomIDs.length == 0)
            throw new ParameterException("No CIMOM IDs were passed for discovery");
        List mRuns = new ArrayList();
        for (int i = 0; i < mCimomIDs.length; i++)
        {
            // Each sub-request gets its own table holding one ID, a String rather than the array.
            // Type is added only when present, because Hashtable rejects null values.
            Hashtable bParams = new Hashtable();
            bParams.put("CIMOMID_PARAM", mCimomIDs[i]);
            Object bType = pParameters.get("Type");
            if (bType != null)
                bParams.put("Type", bType);
            // All sub-requests are started before any wait, so the CIMOMs are collected
            // concurrently. The router's return value is kept as is and read back below as a
            // String array.
            mRuns.add(Router.getRouter().perform("collectDevicesFromCIMOM", bParams, String.valueOf(pRequest.getId())));
        }
        TPCResult mResult = new TPCResult(0);
        Object[] mSubResults = new Object[mRuns.size()];
        for (int i = 0; i < mSubResults.length; i++)
        {
            String[] bIDs = (String[]) mRuns.get(i);
            // Waits happen in launch order; a slow first CIMOM delays the checks of later ones but
            // does not change the outcome.
            Router.getRouter().waitTilComplete(bIDs);
            // A null ID pair counts as a failure with message HWN021503E. Otherwise the result is
            // looked up under "first:second"; for example, IDs {"12","3"} give the key "12:3". A
            // missing entry stays null in the results but still sets rc 1.
            TPCResult bResult = bIDs == null ? new TPCResult(1, new TPCMessage("HWN021503E", null))
                    : (TPCResult) ServiceUtils.jobResults.get(bIDs[0] + ':' + bIDs[1]);
            mSubResults[i] = bResult;
            if (bResult == null || bResult.getRc() != 0)
                mResult.setRc(1);
        }
        // Index i of the results belongs to mCimomIDs[i], since both arrays follow the input
        // order.
        mResult.setResults(mSubResults);
        // Publishing runs whether or not a sub-request failed, and before the result is returned.
        // An exception from the URL lookup propagates out of process.
        publishComplete(mCimomIDs);
        return mResult;
    }

    private static void publishComplete(String[] pCimomIDs) throws Exception
    {
        String[] mUrls = new String[pCimomIDs.length];
        DBConnection mConn = ServiceUtils.getConnection();
        try
        {
            // One statement is prepared and re-bound for each CIMOM. Each ID must parse as an int;
            // a non-numeric ID throws NumberFormatException out of this method.
            PreparedStatement mPS = mConn.getConnection().prepareStatement("SELECT SERVICE_URL FROM T_RES_REGISTERED_CIMOM WHERE REG_CIMOM_ID = ?");
            for (int i = 0; i < pCimomIDs.length; i++)
            {
                mPS.setInt(1, Integer.parseInt(pCimomIDs[i]));
                ResultSet bRS = mPS.executeQuery();
                // mUrls stays parallel to pCimomIDs: a CIMOM with no registered row gets a null
                // entry instead of being skipped.
                mUrls[i] = bRS.next() ? bRS.getString(1) : null;
                bRS.close();
            }
            mPS.close();
        }
        finally
        {
            // The connection is closed before publishing, so it is not held while the messaging
            // factory is created.
            mConn.close();
        }
        try
        {
            Factory mFactory = FactoryFactory.createFactory(FactoryFactory.LOCAL, null);
            mFactory.createPublisher(DiscoveryCompleteEvent.class.getName(), null).publish(mFactory.createMessage(new DiscoveryCompleteEvent(mUrls)));
            mFactory.close();
        }
        catch (Exception e)
        {
            // the discovery is done all the same; the subscribers keep their caches
            LogManagerFactory.getTraceLogger("san.DiscoverProcessTraceLogger").exception(IRecordType.TYPE_ERR,
                    TopLevelProcess.class.getName(), "publishComplete", e);
        }
    }
}
