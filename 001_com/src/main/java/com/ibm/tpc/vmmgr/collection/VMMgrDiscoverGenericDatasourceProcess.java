package com.ibm.tpc.vmmgr.collection;

import com.ibm.log.Level;
import com.ibm.tpc.IStep;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.VMMgrProcessResult;
import com.ibm.tpc.vmmgr.collection.step.VMMgrDiscoverStep;
import com.ibm.tpc.vmmgr.collection.step.VMMgrLinkListStep;
import com.ibm.tpc.vmmgr.collection.step.VMMgrPersistESXHypervisorStep;
import com.ibm.tpc.vmmgr.collection.step.VMMgrUpdateVersionFromHypervisorStep;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.Map;

/**
 * <p>
 * This class provides a base implementation for all processes collecting data
 * from VM datasources.
 * </p>
 * <p>
 * Its own process reports the version of the datasource as unsupported.</p>
 * 
 * 
 */
public class VMMgrDiscoverGenericDatasourceProcess extends VMMgrBaseProcess {
	
	/**
	 * The name of this process.
	 */
	public static final String PROCESS_DISCOVER_DATASOURCE = "PROCESS_DISCOVER_DATASOURCE";


	
	/**
	 * Get the registration data for this process.
	 * 
	 * @return	Appropriate registration data for this class.
	 */
	public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
		// It registers under the process name alone, with no vendor, type or version, so this
		// class is used for datasources that no more specific registration matches.
		return new VMMgrDiscoverProcess.RegistrationData[] {
				new VMMgrDiscoverProcess.RegistrationData(PROCESS_DISCOVER_DATASOURCE),
			};
	}
	
	/**
	 * <p>
	 * CTOR method to be used within this
	 * process when instantiated for whatever reason (as a main process or as
	 * a sub process).</p>
	 * 
	 */
	public VMMgrDiscoverGenericDatasourceProcess() {
		// The no-argument form always creates a sub process, not a main process.
		this(PROCESS_DISCOVER_DATASOURCE, false);
	}

	/**
	 * <p>
	 * CTOR method to be used within this
	 * process when instantiated for whatever reason (as a main process or as
	 * a sub process).</p>
	 * 
	 * @param	pDescription	A name or description of this process instance.
	 * @param	pIsMainProcess	Whether this process instance is a main process
	 * 					(i.e., instantiated by a scanner) or not (i.e., called by another
	 * 					process).
	 */
	public VMMgrDiscoverGenericDatasourceProcess(String pDescription, boolean pIsMainProcess) {
		super(pDescription, pIsMainProcess);
	}
	
	/**
	 * This method is the main() method of this process.
	 * 
	 * @param pRequest
	 *            The request this process instance is created for
	 * @param pParameters
	 *            A Map with additional parameters available for this call
	 * @return A TPCResult with the RC of this processs' execution
	 */
	@Override
	public TPCResult process(final Request pRequest, Map pParameters) throws ParameterException {
		final String methodName = "process";
		if (traceLogger.isLogging()) {
		    traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]{pRequest, pParameters});
		}
		TPCResult mResult = new TPCResult();
		// rc is never changed, so this process always reports failure (rc 1). That marks the
		// datasource version as unsupported.
		int rc = 1;
		ILogger mJobLogger = pRequest.getJobLogger();
		try {
			VMDatasourceHypervisors mDSH = (VMDatasourceHypervisors) pParameters.get("PARAM_VM_DATASOURCE");
			if (traceLogger.isLogging()) {
		            // The text logged is the datasource's software full name, which is the version
		            // reported as unsupported.
		            traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "Unsupported datasource version {0} of datasource {1}", new Object[] {mDSH.getDataSource().getSoftwareFullName(), mDSH.getDataSource()});
			}
			// The same message goes both to the job log of this request and to the general message
			// log.
			mJobLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2008E", new Object[] {mDSH.getDataSource().getSoftwareFullName()});
			msgLogger.message(Level.ERROR, getClass(), methodName, "BTAVM2008E", new Object[] {mDSH.getDataSource().getSoftwareFullName()});
		} finally {
			mResult.setRc(rc);
			if (traceLogger.isLogging()) {
			    traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mResult);
			}
		}
		// The result is only stored when no exception escapes. A null datasource parameter throws
		// before this, and no process result is stored.
		pParameters.put("PARAM_PROCESS_RESULT", new VMMgrProcessResult(mResult));
		return mResult;
	}

	/**
	 * Return a step performing the data collection for all hypervisors discovered in this scan.
	 * This is done in the collection phase of this scan.
	 * The hypervisors will be persisted to the persistence mechnism carried along by the processor of
	 * this scanner.
	 * 
	 * @param	pProcessor	The processor in used by the scanner.
	 * @param	pLogger	The logger to use for first level messages in this step
	 *  
	 */
	protected IStep getStepCollectAllHypervisorData(VMMgrProcessor pProcessor, ILogger pLogger) {
		IStep mLinkHypervisorsToSteps = new VMMgrLinkListStep("PARAM_HYPERVISOR_LIST", "PARAM_HYPERVISOR_CONTAINER", null);
		// This version step is created but not linked, so it is not part of the chain that gets
		// returned.
		IStep mCollectHostVersionDetails = new VMMgrUpdateVersionFromHypervisorStep("PARAM_HYPERVISOR_CONTAINER");
		IStep mCollectHostSystemDetails = new VMMgrDiscoverStep("PROCESS_COLLECT_HYPERVISOR_DETAIL", "PARAM_HYPERVISOR_CONTAINER", null);
		IStep mCollectStatisticalData = new VMMgrDiscoverStep("PROCESS_DISCOVER_HYPERVISOR_STAT", "PARAM_HYPERVISOR_CONTAINER", null);
		IStep mPersistHypervisor = new VMMgrPersistESXHypervisorStep(pProcessor);
				
		// For each hypervisor in PARAM_HYPERVISOR_LIST, the linked steps run in the order they are
		// added: details first, then statistics, then persisting. Persisting has to come last, so
		// that it stores the data gathered by the two steps before it.
		mLinkHypervisorsToSteps.addNextStep(mCollectHostSystemDetails);	        	        
		mLinkHypervisorsToSteps.addNextStep(mCollectStatisticalData);	        	        
		mLinkHypervisorsToSteps.addNextStep(mPersistHypervisor);	        	        

		return mLinkHypervisorsToSteps;
	}
	
	/**
	 * Return a step performing the version collection for all hypervisors discovered in this scan.
	 * 
	 * @param	pProcessor	The processor in used by the scanner.
	 * @param	pLogger	The logger to use for first level messages in this step
	 *  
	 */
	protected IStep getStepCollectHypervisorVersion(VMMgrProcessor pProcessor, ILogger pLogger) {
		return new VMMgrDiscoverStep("PROCESS_COLLECT_HYPERVISORS_VERSION", null, null);
	}

	
}
