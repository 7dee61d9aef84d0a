package com.ibm.tpc.optimizer.analysis.analyzer;

import com.ibm.tpc.optimizer.api.OptimizerComponent;
import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * The analysis stage (a singleton): for each subsystem the collector read, runs the performance
 * model on every pool with its volumes' current workloads and keeps the pool and subsystem
 * utilizations in their statistics, then completes the job (status 1).
 */
public class OptimizerAnalyzer extends OptimizerComponent {
	private static OptimizerAnalyzer instance = null;

	private OptimizerAnalyzer() {
		super(OptimizerAnalyzer.class.getName());
	}

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized OptimizerAnalyzer getInstance() {
		if (instance == null)
			instance = new OptimizerAnalyzer();
		return instance;
	}

	public void handle(OptimizerJob nJob) throws Exception, Error, Throwable {
		analyze(nJob);
		ILogger jobLogger = nJob.jobInfo == null ? null : nJob.jobInfo.getJobLogger();
		if (jobLogger != null)
			jobLogger.message(IRecordType.TYPE_INFO, this, "handle", "HWNOP0023I");
		// Reached only when analyze throws nothing; an exception leaves the job uncompleted here.
		nJob.completeJob(1);
	}

	/** Models every pool of the job's subsystems and stores the results at the default time. */
	public void analyze(OptimizerJob nJob) throws Exception {
		ILogger jobLogger = nJob.jobInfo == null ? null : nJob.jobInfo.getJobLogger();
		// Only the default time is analyzed, and workloads and statistics are keyed by it.
		Double time = new Double(OptimizerConstants.DEFAULT_TIME);
		for (Iterator it = nJob.collectorSubSystemSet.iterator(); it.hasNext();) {
			int ssId = ((Integer) it.next()).intValue();
			StorageController sc = (StorageController) nJob.iDb.getEntityObject(new Long(ssId));
			// Subsystems missing from the entity map, such as unknown or not detectable ones, are
			// skipped.
			if (sc == null)
				continue;
			if (jobLogger != null)
				jobLogger.message(IRecordType.TYPE_INFO, this, "analyze", "HWNOP0019I", sc.getDisplayName());
			for (Iterator p = sc.getStoragePools().iterator(); p.hasNext();) {
				StoragePool sp = (StoragePool) p.next();
				HashMap wpdMap = sp.getWpdMap(OptimizerConstants.IO_GROUP_DEFAULT);
				Vector wpds = (Vector) wpdMap.get(time);
				// A pool without workloads at the default time is still modelled with an empty
				// list, so it gets statistics too.
				SystemStats results = sc.modelRun(wpds == null ? new Vector() : wpds, sp, time.doubleValue(), time.doubleValue(), false, nJob);
				sp.saveStats(time, sp.getStatsDB(OptimizerConstants.IO_GROUP_DEFAULT), sc.getStatsDB(), results);
				sp.getStatsDB(OptimizerConstants.IO_GROUP_DEFAULT).updateStatsMapSpaceUtilization(sp.getBaseUsedSpace(),
						sp.getTotalSpace(), time.doubleValue());
			}
		}
	}
}
