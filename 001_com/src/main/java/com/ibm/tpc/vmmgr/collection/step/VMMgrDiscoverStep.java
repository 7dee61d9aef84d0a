package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.IStep;
import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A step of the VM manager collection: runs the named process on the parameters and waits for it;
 * the persist steps extending it hand their objects to the processor and run the steps added after it.
 */
public class VMMgrDiscoverStep extends GenericDiscoverStep implements IStep
{
	protected static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.VMManagerMsgLogger");
	protected final String processName;
	/** The parameter holding the container the step works on; null when none. */
	protected final String containerKey;
	protected final GenericProcessor processor;
	protected final IProgressLogger progressLogger;
	/**
	 * Run in the order added; each runs only after the one before it succeeded.
	 */
	protected final List nextSteps = new ArrayList();

	public VMMgrDiscoverStep(String pProcessName, String pContainerKey, GenericProcessor pProcessor)
	{
		this(pProcessName, pContainerKey, pProcessor, null);
	}

	public VMMgrDiscoverStep(String pProcessName, String pContainerKey, GenericProcessor pProcessor, IProgressLogger pProgressLogger)
	{
		processName = pProcessName;
		containerKey = pContainerKey;
		processor = pProcessor;
		// Falls back to a no-op logger, so progressLogger is never null.
		progressLogger = pProgressLogger != null ? pProgressLogger : new IProgressLogger() {
			public void entry() {}
			public void exit() {}
		};
	}

	public void addNextStep(IStep pNext)
	{
		nextSteps.add(pNext);
	}

	/** Runs the process on the parameters and waits for it; true when it ended successfully. */
	public boolean process(String discoverRequest, Map parameters) throws Exception
	{
		String methodName = "process";
		// A step that needs a container fails before the process is started when the container is
		// missing.
		if (containerKey != null && parameters.get(containerKey) == null)
		{
			if (traceLogger.isLogging())
				traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "No " + containerKey + " for " + processName);
			return false;
		}
		String[] mIds = Router.getRouter().perform(processName, parameters, discoverRequest);
		// Null means the router started nothing, and the step fails.
		if (mIds == null)
			return false;
		Router.getRouter().waitTilComplete(mIds);
		// The router must return at least two ids; the first two identify the finished request.
		Request mRequest = Router.getRouter().getFinishedRequest(mIds[0], mIds[1]);
		// A request the router no longer has counts as a failure, as does any status but SUCCESS.
		boolean mResult = mRequest != null && mRequest.getStatus() == Request.SUCCESS;
		if (mResult)
			processSteps(discoverRequest, parameters, containerKey != null ? parameters.get(containerKey) : null);
		return mResult;
	}

	/**
	 * Persists the container, or each container of a collection, with the processor, for the
	 * datasource of PARAM_HYPERVISOR_CONTAINER.
	 */
	protected void persistDataWithProcessor(Object pData, String discoverRequest, Map pParameters) throws DiscoveryException
	{
		if (pData instanceof Collection)
		{
			// Nested collections are walked element by element; elements that are not containers
			// are skipped.
			Object[] mElements = ((Collection) pData).toArray();
			for (int i = 0; i < mElements.length; i++)
				persistDataWithProcessor(mElements[i], discoverRequest, pParameters);
			return;
		}
		if (!(pData instanceof ObjectPropertyContainer))
			return;
		HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
		// Without PARAM_HYPERVISOR_CONTAINER, a hypervisor container is persisted with its own
		// vendor, product and version.
		if (mHypervisor == null && pData instanceof HypervisorContainer)
			mHypervisor = (HypervisorContainer) pData;
		String mVendor = mHypervisor != null ? mHypervisor.getVendor() : null;
		String mProduct = mHypervisor != null ? mHypervisor.getProduct() : null;
		// With no hypervisor all three go to the mapper lookup as null.
		String mVersion = mHypervisor != null ? mHypervisor.getVersion() : null;
		// The mappers link the object to its datasource and hypervisor through these parameters.
		Map mLinks = new HashMap();
		Object mDatasource = pParameters.get("PARAM_VM_DATASOURCE");
		if (mDatasource instanceof VMDatasourceHypervisors && ((VMDatasourceHypervisors) mDatasource).getDataSource() != null)
			mLinks.put("PARAM_VM_DATASOURCE_ID", String.valueOf(((VMDatasourceHypervisors) mDatasource).getDataSource().getId()));
		if (pParameters.get("PARAM_HYPERVISOR_ID") != null)
			mLinks.put("PARAM_HYPERVISOR_ID", pParameters.get("PARAM_HYPERVISOR_ID"));
		((VMMgrProcessor) processor).persist((ObjectPropertyContainer) pData, mLinks, mVendor, mProduct, mVersion,
				Integer.parseInt(discoverRequest));
	}

	/** Runs the steps added after this one with the data put under the container key; false when one failed. */
	protected boolean processSteps(String discoverRequest, Map pParameters, Object pData) throws Exception
	{
		// The data replaces the container parameter for the next steps; null data leaves the
		// parameter as it was.
		if (containerKey != null && pData != null)
			pParameters.put(containerKey, pData);
		for (Iterator it = nextSteps.iterator(); it.hasNext();)
		{
			// Stops at the first failing step; the steps after it do not run.
			if (!((IStep) it.next()).process(discoverRequest, pParameters))
				return false;
		}
		return true;
	}
}
