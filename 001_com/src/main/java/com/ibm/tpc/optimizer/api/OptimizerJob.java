/*
 * Represents one asynchronous optimizer job from creation to completion. The constructor builds a
 * JobInfo with a random run number and its own job logger, then keeps the caller's inputs and base
 * job type. putJobOnActiveList publishes a result handle under that run number in the shared
 * ServiceUtils.activeJobs map. completeJob later writes the final status to the T_RUNS and
 * T_RUN_JOBS tables, returns the logger to the factory and removes the handle, setting the final
 * status on it. The log file path given to callers is taken from the first file handler attached
 * to the job logger.
 */
package com.ibm.tpc.optimizer.api;

import com.ibm.log.FileHandler;
import com.ibm.log.LogEventListener;
import com.ibm.log.util.LogException;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.gui.optimizer.StorageOptimizerInputs;
import com.ibm.tpc.gui.optimizer.StorageOptimizerReportInputs;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.common.OptimizerDBUtils;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

public class OptimizerJob {
	/**
	 * Used as the class name in completeJob's error message.
	 */
	protected String className = OptimizerJob.class.getName();
	static private ILogger msgLogger = OptimizerConstants.msgLogger;
	static private ILogger traceLogger = OptimizerConstants.traceLogger;

	/**
	 * Set once by the constructor; holds the run number that keys the active-jobs map and the job
	 * logger that most methods here read.
	 */
	public JobInfo jobInfo = null;
	public StorageOptimizerInputs inputs = null;

	public StorageOptimizerReportInputs repInputs = null;
	/**
	 * Left null by this class; OptimizerService gives planner jobs a new entity map right after
	 * construction.
	 */
	public OptimizerEntityMap iDb = null;
	public Set collectorSubSystemSet = null;
	public List planList = null;

	/**
	 * Base job kinds passed to the constructor as baseJob; the service creates collector and
	 * planner jobs.
	 */
	public static int BASE_COLLECTOR_JOB = 1;
	public static int BASE_ANALYZER_JOB = 2;
	public static int BASE_PLANNER_JOB = 3;
	public static int BASE_UNKNOWN_JOB = -1;
	public int baseJobType = BASE_UNKNOWN_JOB;

	/**
	 * Stage values meant for jobState, which starts at -1 and is not changed anywhere in this
	 * class.
	 */
	public static int START_COLLECTION = 1;
	public static int START_ANALYSIS = 2;
	public static int START_PLANNING = 3;
	public static int START_EFFECTOR = 4;
	public static int JOB_DONE = 5;
	public int jobState = -1;
	
	/* flag to check if user wants to create DiskMagic templates */
	private boolean bCreateDiskMagicTemplates = false;

	/**
	 * Constructor.
	 */
	public OptimizerJob(String jobId, StorageOptimizerInputs inputs, int baseJob) throws IOException, LogException {
		// create job
		jobInfo = this.createJob(jobId);

		// inputs must not be null, because its repInputs is read on the next line; the job logger
		// already exists by then.
		this.inputs = inputs;
		this.repInputs = inputs.repInputs;
		baseJobType = baseJob;
	}
	
	/**
	 * Marks this run's T_RUN_JOBS row finished, keyed by the inputs' schedule id and job run
	 * number, and commits; on an SQL error it rolls back and rethrows, and an error from closing
	 * the statement is also rethrown.
	 */
	private void updateTRunJobsJobStatus(DBConnection conn, int status, long finishTime) throws SQLException {
		final String methodName = "updateTRunJobsJobStatus";
		DBPreparedStatement dbStmt = null;
		int submitStatus = 0;
		final String sqlStmt = "UPDATE  T_RUN_JOBS " +
				" SET FINISH_TIME = ?, RETURN_CODE = ?, SUBMIT_STATUS = ? WHERE SCHEDULE_ID = ? AND JOB_RUN_NUMBER = ?";
		try {
			try {
				dbStmt = conn.prepareStatement(sqlStmt);	
				// Status 1 maps to 0 and any other status maps to 8, and that one code fills both
				// RETURN_CODE and SUBMIT_STATUS; for example status 0 stores 8 in both columns.
				submitStatus = (status==1)?0:8;
				dbStmt.setLong(1, finishTime);
				dbStmt.setInt(2, submitStatus);
				dbStmt.setInt(3, submitStatus);			
				dbStmt.setInt(4,inputs.scheduleId);
				dbStmt.setInt(5,inputs.jobRunNumber);
				dbStmt.executeUpdate();
				// Each update commits on its own, so the T_RUNS change committed before this call
				// stays even if this update fails.
				conn.commit();
			} catch (SQLException e) {
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
				try {
					// If the rollback itself fails, that exception is thrown in place of the
					// original one.
					conn.rollback();
				} catch (SQLException se) {
					se.printStackTrace();					
					traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, se);
					throw se;
				}
				throw e;
			} 
		} finally {
			try {		
				if (dbStmt != null)
					dbStmt.close();
			} catch (SQLException e) {
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
				throw e;
			}				
		}
	}
	
	/**
	 * Same pattern as updateTRunJobsJobStatus, but the T_RUNS row is keyed by the report inputs'
	 * analysisJobNumber, SUCCESSFUL_JOBS is always 1 and the raw status is stored.
	 */
	private void updateTRunsStatus(DBConnection conn, int status, long finishTime) throws SQLException {
		final String methodName = "updateTRunJobsJobStatus";
		DBPreparedStatement dbStmt = null;
		final String sqlStmt = "UPDATE  T_RUNS " +
				" SET FINISH_TIME = ?, SUCCESSFUL_JOBS = ?, STATUS = ? WHERE SCHEDULE_ID = ? and RUN_NUMBER = ?";
		try {
			try {
				dbStmt = conn.prepareStatement(sqlStmt);					
				dbStmt.setLong(1, finishTime);
				dbStmt.setInt(2, 1);
				// The status is narrowed to a byte, so only values from -128 to 127 keep their
				// value.
				dbStmt.setByte(3, (byte)status);			
				dbStmt.setInt(4, inputs.scheduleId);
				dbStmt.setInt(5, repInputs.analysisJobNumber);
				dbStmt.executeUpdate();
				conn.commit();
			} catch (SQLException e) {
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
				try {
					conn.rollback();
				} catch (SQLException se) {
					se.printStackTrace();					
					traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, se);
					throw se;
				}
				throw e;
			} 
		} finally {
			try {		
				if (dbStmt != null)
					dbStmt.close();
			} catch (SQLException e) {
				traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
				throw e;
			}				
		}
	}
	/**
	 * Update job status in DB
	 * 
	 * @param status
	 *            status to set (1 is success.)
	 * @throws SQLException
	 */
	public void updateJobStatus(int status) throws SQLException {

		// One connection and one finish time serve both updates, so both rows get the same
		// timestamp; T_RUNS is updated first, and if it throws, T_RUN_JOBS is not touched. The
		// connection is released in every case.
		DBConnection conn = OptimizerDBUtils.createDBConnection(this, jobInfo.getJobLogger());
		long finishTime = CurrentTime.getTimestamp(null).getTime();
		try {
			updateTRunsStatus(conn, status, finishTime);
			updateTRunJobsJobStatus(conn, status, finishTime);
		} finally {
			OptimizerDBUtils.releaseDBConnection(conn,this, jobInfo.getJobLogger());
		}
	}

	/**
	 * get the device server run id of this job.
	 */
	public String getOptimizerDeviceServerId() {
		return jobInfo.getDeviceServerRunNumber();
	}

	/**
	 * Create a job with the job ID
	 * 
	 * @param jobId
	 *            - the unique job id
	 */
	public JobInfo createJob(String jobId) throws IOException, LogException {

		// Create a new job ID
		String dsrId = new Integer((int) (Math.random() * 10000000)).toString();

		// Create the job info object
		boolean asyncJob = true;
		// The run number built above is a random integer from 0 to 9999999 in decimal text, e.g.
		// 0.1234567 × 10000000 gives "1234567"; it later keys the active-jobs map and is parsed
		// back to a long.
		JobInfo jobInfo = new JobInfo(dsrId, jobId, asyncJob);

		// Get a job logger from the log manager for this job
		ILogger jobLogger = LogManagerFactory.getJobLogger("control", dsrId, jobId);
		// Resource bundle for message ids such as HWNOP0013E logged through this job logger.
		jobLogger.setMessageFile("com.ibm.tpc.optimizer.api.resources.OptimizerManagerMsgs");
		jobInfo.setJobLogger(jobLogger);

		// Set the job status
		jobInfo.setJobStatus(2);
		jobInfo.setJobLogger(jobLogger);
		return jobInfo;
	}

	/**
	 * puts a job on the ServiceUtils.activeJobs queue
	 */

	public TPCAsyncResult putJobOnActiveList() {
		/*
		 * put into return codes into active jobs so we may keep track of their
		 * disposition
		 */
		String dsrId = jobInfo.getDeviceServerRunNumber();

		// The handle's job id is the run number parsed as a long, its one result is the log file
		// path, and its status stays -1 until completeJob sets the final one.
		TPCAsyncResult rc = new TPCAsyncResult();
		rc.setJobId(Long.parseLong(this.getOptimizerDeviceServerId()));
		String[] results = new String[1];
		results[0] = this.getLogFileName();
		rc.setResults(results);
		rc.setStatus(-1);
		// Registered under the run number string that completeJob later uses to remove it.
		ServiceUtils.activeJobs.put(dsrId, rc);
		return rc;
	}

	public String getLogFileName() {

		// Returns an empty string when there is no job logger; otherwise the path is the handler's
		// directory, the platform separator and the file name.
		ILogger jobLogger = (jobInfo == null) ? null : jobInfo.getJobLogger();
		FileHandler fh = null;
		StringBuffer sb = new StringBuffer();

		if (jobLogger != null) {
			LogEventListener[] handler = jobLogger.getLogEventListeners();
			// Locate the file logger
			for (int i=0; i<handler.length; i++) {
				// Only the first FileHandler found is used.
				if (handler[i] instanceof FileHandler) {
					fh = (FileHandler)handler[i];
					break;
				} 
			}
			// Build the full log file path
			String dir = fh.getFileDir();
			String name = fh.getFileName();
			sb.append(dir);
			sb.append(File.separatorChar);
			sb.append(name);
		}
		return sb.toString();
	}

	/**
	 * completes a job: updates its status in the DB and removes it from the
	 * active jobs
	 */
	public void completeJob(int status) {

		final String methodName = "completeJob";
		ILogger jobLogger = (jobInfo == null) ? null : jobInfo.getJobLogger();

		try {
			// If the database update throws SQLException, the status reported is forced to 0 and
			// an error message is logged instead.
			updateJobStatus(status);
		} catch (SQLException se) {
			status = 0;
			if (jobLogger != null)
				jobLogger.message(IRecordType.TYPE_ERROR, className, methodName, "HWNOP0013E", se.getMessage());
		} finally {
			// Runs whether or not the update succeeded: the logger goes back to the factory and
			// the active-jobs entry is removed.
			String dsrId = jobInfo.getDeviceServerRunNumber();
			LogManagerFactory.returnJobLogger(jobLogger);
			jobLogger = null;

			/* Remove from active jobs queue */
			TPCAsyncResult rc = (TPCAsyncResult) ServiceUtils.activeJobs.remove(dsrId);
			// The removed handle, if one was registered, gets the final status in place of the -1
			// set when it was registered.
			if (rc != null)
				rc.setStatus(status);
		}
	}

	/**
	 * get job logger
	 */

	public ILogger getJobLogger() {
		return (jobInfo == null) ? null : jobInfo.getJobLogger();

	}

	/**
	 * Only stored and returned here; nothing in this class reads the flag.
	 */
	public boolean isCreateDiskMagicTemplates() {
		return bCreateDiskMagicTemplates;
	}

	public void setCreateDiskMagicTemplates(
			boolean bCreateDiskMagicTemplates) {
		this.bCreateDiskMagicTemplates = bCreateDiskMagicTemplates;
	}
}
