/*
 * Looks up the hypervisor container under the configured key and runs the single-hypervisor
 * version collection on it synchronously. Only when that returns rc 0 does it run the added steps,
 * in order, and the first step that returns false ends the run with false.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.IStep;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.collection.VMMgrCollectSingleHypervisorVersionProcess;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads vendor, product and version of the hypervisor in the given parameter from the hypervisor
 * itself (the single-hypervisor version collection) into its container, then runs the steps added
 * after it.
 */
public class VMMgrUpdateVersionFromHypervisorStep extends GenericDiscoverStep implements IStep
{
	private final String cContainerKey;
	private final List cNextSteps = new ArrayList();

	public VMMgrUpdateVersionFromHypervisorStep(String pContainerKey)
	{
		cContainerKey = pContainerKey;
	}

	public void addNextStep(IStep pNext)
	{
		cNextSteps.add(pNext);
	}

	public boolean process(String discoverRequest, Map pParameters) throws Exception
	{
		HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get(cContainerKey);
		// A missing container fails the step outright, so the steps after it never run.
		if (mHypervisor == null)
			return false;
		// The container is put into a copy, so PARAM_HYPERVISOR_CONTAINER is never added to the
		// caller's map, and the next steps get the original parameters.
		Map mParameters = new HashMap(pParameters);
		mParameters.put("PARAM_HYPERVISOR_CONTAINER", mHypervisor);
		// The request id is parsed from the discover request string, so a non-numeric value throws
		// NumberFormatException out of this method.
		Request mRequest = new Request(Integer.parseInt(discoverRequest), discoverRequest, null,
				LogManagerFactory.getMessageLogger("san.VMManagerMsgLogger"), false, true, true, null, 0, 0, "VM");
		if (new VMMgrCollectSingleHypervisorVersionProcess().process(mRequest, mParameters).getRc() != 0)
		{
			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), "process", "No version read from " + mHypervisor.getName());
			return false;
		}
		for (Iterator it = cNextSteps.iterator(); it.hasNext();)
			if (!((IStep) it.next()).process(discoverRequest, pParameters))
				return false;
		return true;
	}
}
