package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.IStep;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Runs the steps added after it once for each element of a list parameter: the element is put
 * into the parameters under the element key before the steps run. A failing element does not
 * stop the others; the step fails when any element failed.
 */
public class VMMgrLinkListStep extends GenericDiscoverStep implements IStep
{
	private final String cListKey;
	private final String cElementKey;
	private final ILogger cLogger;
	private final List cNextSteps = new ArrayList();

	public VMMgrLinkListStep(String pListKey, String pElementKey, ILogger pLogger)
	{
		cListKey = pListKey;
		cElementKey = pElementKey;
		cLogger = pLogger;
	}

	public void addNextStep(IStep pNext)
	{
		cNextSteps.add(pNext);
	}

	public boolean process(String discoverRequest, Map pParameters) throws Exception
	{
		Collection mList = (Collection) pParameters.get(cListKey);
		// No list is not a failure: nothing runs and the step succeeds.
		if (mList == null)
			return true;
		boolean mOk = true;
		Object[] mElements;
		// Copies the list under its own lock, so a synchronized list filled by another thread is
		// read whole; the steps then run on the copy.
		synchronized (mList)
		{
			mElements = mList.toArray();
		}
		for (int i = 0; i < mElements.length; i++)
		{
			// Overwrites the element of the previous round.
			pParameters.put(cElementKey, mElements[i]);
			for (Iterator it = cNextSteps.iterator(); it.hasNext();)
			{
				if (!((IStep) it.next()).process(discoverRequest, pParameters))
				{
					if (traceLogger.isLogging())
						traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), "process", "Step failed for " + mElements[i]);
					mOk = false;
					// Skips only the remaining steps of this element; the next element still runs.
					break;
				}
			}
		}
		// Removed so no element reaches later steps; any value that was under the element key
		// before this step is gone too.
		pParameters.remove(cElementKey);
		return mOk;
	}
}
