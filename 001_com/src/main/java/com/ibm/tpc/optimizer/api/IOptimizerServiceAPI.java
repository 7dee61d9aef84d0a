/*
 * Declares the remote operations for optimizer jobs identified by a job id. Two calls launch
 * collector or report-collector jobs from StorageOptimizerInputs, one checks those inputs, and
 * three cancel, poll or wait for a job.
 */
package com.ibm.tpc.optimizer.api;

import java.io.IOException;

import com.ibm.log.util.LogException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.gui.optimizer.StorageOptimizerInputs;
import com.ibm.tpc.optimizer.framework.common.InvalidParameterException;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;

/**
 * Remote interface of the optimizer service: collector and report jobs and their status.
 */
public interface IOptimizerServiceAPI
{
	public void cancelJob(String jobId) throws TPCRemoteException;

	public TPCAsyncResult getJobStatus(String jobId) throws TPCRemoteException;

	/**
	 * Unlike the other methods, this one declares no checked exception.
	 */
	public TPCAsyncResult waitForJobToComplete(String jobId);

	public TPCAsyncResult optimizerCollector(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException, IOException, LogException;

	public TPCAsyncResult optimizerReportCollector(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException, IOException, LogException;

	/**
	 * Returns a plain TPCResult rather than an asynchronous result, and unlike the launch calls it
	 * declares no IOException or LogException.
	 */
	public TPCResult optimizerCheckCollectorInput(String jobId, StorageOptimizerInputs inputs) throws AccessDeniedException, InvalidParameterException;
}
