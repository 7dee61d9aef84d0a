/*
 * Runs the device discovery for one CIMOM: the id parameter is read, handed to the CIMOM manager
 * as a one-element array, and the manager's return code is turned into a result of 0, or 1 with
 * message HWN021503E naming the CIMOM.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.interfaces.ParameterException;

import java.util.Map;

/**
 * Discovers the devices of one CIMOM (CIMOMID_PARAM) through the CIMOM manager; fails
 * when the CIMOM is not registered or does not answer.
 */
public class TopLevelDiscoveryProcess extends DiscoverProcess
{
    public TopLevelDiscoveryProcess(String pDescription, boolean pIsMainProcess)
    {
        // Declares the two expected parameters and their types to the superclass; process reads
        // only the CIMOM id.
        super(pDescription, pIsMainProcess, new String[] { "CIMOMID_PARAM", "Type" },
                new String[] { String.class.getName(), String.class.getName() });
    }

    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException, Exception
    {
        String mCimomID = (String) getParameter(pParameters, "CIMOMID_PARAM", String.class.getName());
        // A missing id stops the job with a ParameterException instead of a failed result.
        if (mCimomID == null)
            throw new ParameterException("No CIMOM ID was passed for discovery");
        TPCAsyncResult mStatus = CIMOMManager.getCIMOMManager().discoverDevicesFromCIMOM(new String[] { mCimomID });
        // Only return code 0 counts as success; any other code gives result 1, and for id X the
        // message argument reads CIMOM X.
        return mStatus.getRc() == 0 ? new TPCResult(0)
                : new TPCResult(1, new TPCMessage("HWN021503E", new String[] { "CIMOM " + mCimomID }));
    }
}
