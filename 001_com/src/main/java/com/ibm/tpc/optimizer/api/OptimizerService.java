/*
 * Exposes the optimizer as a service: lifecycle methods report a fixed name, description and
 * status, and the job methods turn client requests into OptimizerJob objects. startup fetches the
 * shared OptimizerCollector instance; optimizerCollector and optimizerReportCollector then build a
 * job, queue it on that collector and register it as active, returning its asynchronous result
 * handle right away. Job status, cancellation and waiting are handed to ServiceUtils, which works
 * on the same active-jobs map that OptimizerJob fills. startup must run before either job method,
 * because collectorThread is null until then.
 */
package com.ibm.tpc.optimizer.api;

import com.ibm.log.util.LogException;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.gui.optimizer.StorageOptimizerInputs;
import com.ibm.tpc.optimizer.analysis.collector.OptimizerCollector;
import com.ibm.tpc.optimizer.framework.common.InvalidParameterException;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.resources.ServiceMessages;
import com.syrerio.itsrm.common.LogFilePos;
import com.syrerio.itsrm.common.ReadLogResponse;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCLUMInfoChecker;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class OptimizerService implements IService, IOptimizerServiceAPI {

	static public String className = OptimizerService.class.getName();

	public Status status = new Status(5, 6);
	static private ILogger msgLogger = OptimizerConstants.msgLogger;
	static private ILogger traceLogger = OptimizerConstants.traceLogger;

	/**
	 * Assigned by startup and used by both job-submitting methods.
	 */
	OptimizerCollector collectorThread = null;

	/**
	 * Constructor.
	 */
	public OptimizerService() {
		super();
	}

	/**
	 * @see IService#getDescription()
	 */
	public String getDescription() {

		return "Service that provides SAN Optimization functions (migration/consolication).";
	}

	/**
	 * @see IService#getLocalizedDescription(Locale)
	 */
	public String getLocalizedDescription(Locale locale) {

		// Text comes from the ServiceMessages bundle for the given locale; a missing key makes
		// ResourceBundle throw MissingResourceException.
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), locale);
		return rb.getString("OptimizerService_Description");
	}

	/**
	 * @see IService#getLocalizedName(Locale)
	 */
	public String getLocalizedName(Locale locale) {

		ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), locale);
		return rb.getString("OptimizerService_Name");
	}

	/**
	 * @see IService#getName()
	 */
	public String getName() {

		return "OptimizerService";
	}

	/**
	 * TPC Role Checker codes.
	 */
	public Hashtable[] getRoleAndLicenseMaps() {
		// Two maps keyed by operation name; only optimizerCollector is listed, mapped to the admin
		// role in the role map and to a license constant in the license map.
		Hashtable roleMap = new Hashtable();
		Hashtable licenseMap = new Hashtable();

		roleMap.put("optimizerCollector", new Integer(TPCRoleChecker.TPC_ADMIN));

		licenseMap.put("optimizerCollector", new Integer(TPCLUMInfoChecker.TPCDEVICEBM));

		// Callers get the role map at index 0 and the license map at index 1.
		return new Hashtable[] { roleMap, licenseMap };
	}

	/**
	 * @see IService#getStats()
	 */
	public String getStats() {

		return "OK";
	}

	/**
	 * @see IService#getStatus()
	 */
	public Status getStatus() {

		return status;
	}

	/**
	 * @see IService#getVersion()
	 */
	public String getVersion() {

		return "4.2.2.143";
	}

	/**
	 * @see IService#remove()
	 */
	public boolean remove() {

		// Always false, as are restore and saveState.
		return false;
	}

	/**
	 * @see IService#restore()
	 */
	public boolean restore() {

		return false;
	}

	/**
	 * @see IService#saveState()
	 */
	public boolean saveState() {

		return false;
	}

	public boolean shutdown() {
		// Sets two run status values in turn, ending on 10, and always reports success.
		status.setRunStatus(11);
		status.setRunStatus(10);
		return true;
	}

	public boolean startup() {
		final String methodName = "startup";

		// The run status moves to 9 before the collector is fetched and to 8 once it is in place.
		status.setRunStatus(9);

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		msgLogger.message(IRecordType.TYPE_INFO, this, methodName, "HWNOP0014I");

		// Every service call gets this one shared collector instance, and both job methods queue
		// work on it.
		collectorThread = OptimizerCollector.getInstance();

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.text(IRecordType.TYPE_ENTRY, className, methodName, "Optimizer: collector thread started");

		status.setRunStatus(8);

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return true;
	}

	public void cancelJob(String jobId) throws TPCRemoteException {
		ServiceUtils.cancelJob(jobId);
	}

	public TPCAsyncResult getJobStatus(String jobId) throws TPCRemoteException {
		return ServiceUtils.getJobStatus(jobId);
	}

	public ReadLogResponse getLog(String name, byte direction, LogFilePos position, int linesDesired) throws TPCRemoteException {
		// All four getLog overloads return null.
		return null;
	}

	public ReadLogResponse getLog(String name, byte direction, LogFilePos position, String search, int linesDesired) throws TPCRemoteException {
		return null;
	}

	public ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position, int linesDesired) throws TPCRemoteException {
		return null;
	}

	public ReadLogResponse getLog(int agentID, String name, byte direction, LogFilePos position, String search, int linesDesired) throws TPCRemoteException {
		return null;
	}

	public TPCAsyncResult waitForJobToComplete(String jobId) {
		return ServiceUtils.waitForJobToComplete(jobId);
	}

	/**
	 * Creates a collector job for the given inputs, hands it to the collector
	 * thread and registers it as an active job.
	 *
	 * @param jobId
	 *            the job name
	 * @param inputs
	 *            inputs which go into the analysis
	 */
	public TPCAsyncResult optimizerCollector(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException, IOException, LogException {
		final String methodName = "optimizerCollector";

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);


		// Logs the job id and the inputs' text; a null inputs throws NullPointerException here
		// before any job is built.
		msgLogger.message(IRecordType.TYPE_ERR, className, methodName, "HWNOP0015I", jobId, inputs.toString());

		// The constructor creates the job's run number and logger before the job is queued.
		OptimizerJob nJob = new OptimizerJob(jobId, inputs, OptimizerJob.BASE_COLLECTOR_JOB);

		// The job is queued before it is registered; the handle returned is the one placed in the
		// active-jobs map with status -1.
		collectorThread.addToJobList(nJob);

		TPCAsyncResult rc = nJob.putJobOnActiveList();

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		return rc;
	}

	/**
	 * Creates a planner job with a new entity map for the given inputs, hands
	 * it to the collector thread and registers it as an active job.
	 *
	 * @param jobId
	 *            the job name
	 * @param inputs
	 *            inputs which go into the analysis
	 */
	public TPCAsyncResult optimizerReportCollector(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException, IOException, LogException {
		final String methodName = "optimizerCollector";

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);


		OptimizerJob nJob = new OptimizerJob(jobId, inputs, OptimizerJob.BASE_PLANNER_JOB);
		// Only planner jobs get a fresh, empty entity map before queueing; collector jobs keep iDb
		// null.
		nJob.iDb = new OptimizerEntityMap();

		collectorThread.addToJobList(nJob);

		TPCAsyncResult rc = nJob.putJobOnActiveList();

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return rc;
	}

	public TPCResult optimizerCheckCollectorInput(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException {
		final String methodName = "optimizerCheckCollectoInputr";

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// A new default result is returned without the inputs being checked.
		TPCResult rc = new TPCResult();

		if (traceLogger != null && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

		return rc;
	}
}// end class
