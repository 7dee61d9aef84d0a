/*
 * Stores and reloads per-volume aggregated workload profiles in T_OPTIMIZER_AGG_VOL_WPD, keyed by
 * pool, job id and schedule id. On the write path, insertDBSubsystemCollectorData finds the
 * controller in the entity map and calls insertDBPoolAggregatedWPD for each pool. That method
 * opens a connection, prepares the insert and writes one row per volume whose workload map holds
 * an entry under key 0.0. The read path mirrors it: getDBSubSystemAggregatedVolumeWPD calls
 * getDBPoolAggregatedVolumeWPD for each pool, which selects that pool's rows and installs each
 * profile on its volume. The private helpers use the shared conn and stmtVolAggWpd fields, so they
 * only work after a pool-level method has set them, and one instance must not run two pool
 * operations at once.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.common.OptimizerDBUtils;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageController;
import com.ibm.tpc.optimizer.framework.entity.StoragePool;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OptimizerCollectorDBInsertWPD {
	
	/**
	 * Passed as the class tag on every trace entry and exit record.
	 */
	public static String className = OptimizerCollectorDBInsertWPD.class.getName();
	private static ILogger msgLogger = OptimizerConstants.msgLogger;
	private static ILogger traceLogger = OptimizerConstants.traceLogger;

	private JobInfo jobInfo = null;
	/**
	 * Stays null when no JobInfo is given. The warning branches call jobLogger.message directly,
	 * so they need a JobInfo.
	 */
	private ILogger jobLogger = null;
	private OptimizerEntityMap iDb = null;
	/**
	 * Replaced each time a pool-level method runs. The helpers roll back on whatever connection is
	 * current.
	 */
	private DBConnection conn = null;
	/**
	 * Holds either the insert or the select, depending on which pool-level method prepared it. The
	 * parameter indexes each helper binds must match that SQL.
	 */
	private DBPreparedStatement stmtVolAggWpd = null;

	// SQL Statements
	public static final String INSERT_AGG_VOL_WPD = 
		"INSERT INTO T_OPTIMIZER_AGG_VOL_WPD " +
		" ( JOB_ID, VOLUME_ID, POOL_ID, SUBSYSTEM_ID, WPD_ID, WPD_STR, IOPS, " +
		"READ_XFER_SIZE, WRITE_XFER_SIZE, PC_SEQ_RD, PC_SEQ_WR, " +
		"PC_RAN_RD, PC_RAN_WR, PC_RD_HITS, PC_WR_BACK, SCHEDULE_ID ) " +
		"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	
	/**
	 * DISTINCT removes exact duplicate rows. setSelectParameters binds the three placeholders in
	 * the order pool, job, schedule.
	 */
	public static final String SELECT_AGG_VOL_WPD = 
		"SELECT DISTINCT" +
		" T.VOLUME_ID, T.WPD_ID, T.WPD_STR, T.IOPS, T.READ_XFER_SIZE, T.WRITE_XFER_SIZE, T.PC_SEQ_RD, " +
		"T.PC_SEQ_WR, T.PC_RAN_RD, T.PC_RAN_WR, T.PC_RD_HITS, T.PC_WR_BACK " + 
		"FROM  T_OPTIMIZER_AGG_VOL_WPD T " + 
		"WHERE T.POOL_ID = ? AND T.JOB_ID = ? AND T.SCHEDULE_ID = ?";

	/**
	 * Does no database work. It only keeps the entity map and takes the job logger from the job,
	 * if there is one.
	 */
	public OptimizerCollectorDBInsertWPD(OptimizerEntityMap iDb, JobInfo iJobInfo) {
		
		String methodName = "OptimizerCollectorDBInsertWPD";
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
			
		this.jobInfo = iJobInfo;
		this.jobLogger = (iJobInfo == null ? null : iJobInfo.getJobLogger());
		
		this.iDb = iDb;
		
		if ((traceLogger != null) && traceLogger.isLogging()) 
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	/**
	 * Binds all 16 insert parameters and runs the insert. Parameters 1 to 4 come from the volume,
	 * its pool and that pool's controller, so the volume must have both. Otherwise the dereference
	 * throws, and the catch block rolls back and rethrows.
	 */
	private void updateDBVolAggWPD(StorageVolume sv, int analysisJobId, int analysisScheduleId) throws Exception {
		String methodName = "updateDBVolAggWPD";
		
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		if (sv == null)
			return;
		
		try { 

			stmtVolAggWpd.setInt(1, analysisJobId);
			// Entity ids are longs narrowed to int, so an id above Integer.MAX_VALUE would wrap.
			stmtVolAggWpd.setInt(2, (int)sv.getEntityId());
			stmtVolAggWpd.setInt(3, (int)(sv.getStoragePool()).getEntityId());
			stmtVolAggWpd.setInt(4, (int)((sv.getStoragePool()).getStorageController()).getEntityId());

			// Only the profile under key 0.0 is stored. A volume without one gets no row and
			// raises no error.
			WorkloadProfileData wpd = (WorkloadProfileData)sv.getWpdMap().get(new Double(0));

			if (wpd != null) {
				String wpdId = wpd.getId();
				if (wpdId == null) {
					// Only prints the volume. The row is still inserted with a null WPD_ID.
					System.out.println("Volume:" + sv.toString());
				}
				stmtVolAggWpd.setString(5, wpd.getId());
				stmtVolAggWpd.setString(6, wpd.getDescription());
				stmtVolAggWpd.setDouble(7, wpd.getIoRate());
				stmtVolAggWpd.setInt(8, wpd.getReadXferSize());
				stmtVolAggWpd.setInt(9, wpd.getWriteXferSize());
				stmtVolAggWpd.setShort(10, wpd.getSequentialReadPerc());
				stmtVolAggWpd.setShort(11, wpd.getSequentialWritePerc());
				stmtVolAggWpd.setShort(12, wpd.getRandomReadPerc());
				stmtVolAggWpd.setShort(13, wpd.getRandomWritePerc());
				stmtVolAggWpd.setShort(14, wpd.getReadCacheHitPerc());
				stmtVolAggWpd.setShort(15, wpd.getWriteDestagePerc());
				stmtVolAggWpd.setInt(16, analysisScheduleId);

				OptimizerDBUtils.executeUpdateDBStatement(stmtVolAggWpd, conn, this, jobLogger, false);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
        	try {
        		conn.rollback();
        	} catch (SQLException e1) {
				e1.printStackTrace();
	        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e1);
				throw e;
			}
        	throw e;
		}
			
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);		
	}

	/**
	 * Each call opens and releases its own connection, so every pool is written through a separate
	 * connection.
	 */
	public void insertDBPoolAggregatedWPD(StoragePool sp, int analysisJobId, int analysisScheduleId) throws Exception {
		String methodName = "insertDBPoolAggregatedWPD";
		
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// Get a connection for inserting the aggregated volume workload profile records
		conn = OptimizerDBUtils.createDBConnection(this, jobLogger);

		stmtVolAggWpd = 
			OptimizerDBUtils.prepareOptimizerDBStatement(INSERT_AGG_VOL_WPD, conn, this, jobLogger);

		List volList = sp.getStorageVolumes(7);
		if (volList != null) {
			Iterator iter = volList.iterator();
			while (iter.hasNext()) {
				StorageVolume sv = (StorageVolume)iter.next();
				if (sv != null) {
					updateDBVolAggWPD(sv, analysisJobId, analysisScheduleId);
				}
			}
		}
		// The statement is released before the connection it was prepared on.
		OptimizerDBUtils.releaseOptimizerDBStatement(stmtVolAggWpd, this, jobLogger);
		OptimizerDBUtils.releaseDBConnection(conn, this, jobLogger);

		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}

	/**
	 * Logs warning HWNOP0009W with the id and returns if the controller is not in the entity map.
	 * Otherwise pools are written in list order.
	 */
	public void insertDBSubsystemCollectorData(int subSystemId, int analysisJobId, int analysisScheduleId) throws Exception {
		String methodName = "insertDBSubsystemCollectorData";
		
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		// The lookup key is a Long built from the int id.
		StorageController sc = (StorageController)iDb.getEntityObject(Long.valueOf(subSystemId));

		if (sc == null) {
			jobLogger.message(IRecordType.TYPE_WARNING, className, methodName, 
					"HWNOP0009W", 
					Integer.valueOf(subSystemId).toString());
			return;
		}

		Iterator poolIter = sc.getStoragePools().iterator();
		while (poolIter.hasNext()) {
			StoragePool sp = (StoragePool)poolIter.next();

			insertDBPoolAggregatedWPD(sp, analysisJobId, analysisScheduleId);
		}
	}
	
	/**
	 * Must run after stmtVolAggWpd has been prepared with SELECT_AGG_VOL_WPD. Otherwise the
	 * indexes would bind the insert's job, volume and pool columns instead.
	 */
	private void setSelectParameters(int poolId, int analysisJobId, int analysisScheduleId) throws Exception {
		String methodName = "setSelectParameters";
		try {
			stmtVolAggWpd.setInt(1, poolId);
			stmtVolAggWpd.setInt(2, analysisJobId);
			stmtVolAggWpd.setInt(3, analysisScheduleId);
		} catch (Exception e) {
			e.printStackTrace();
        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
        	try {
        		conn.rollback();
        	} catch (SQLException e1) {
				e1.printStackTrace();
	        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e1);
				throw e;
			}
        	throw e;
		} finally {
			if ((traceLogger != null) && traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Reads the row the cursor is on now, so it must be called after next() has returned true. The
	 * final two constructor arguments are always 0 and false.
	 */
	private WorkloadProfileData getWPDFromDB(DBResultSet dbrRuns) throws Exception {
		String methodName = "getWPDFromDB";
		WorkloadProfileData wpd = null;
		try {
			wpd = new WorkloadProfileData( dbrRuns.getString("WPD_ID"),
											dbrRuns.getString("WPD_STR"),
											dbrRuns.getDouble("IOPS"),
											dbrRuns.getInt("READ_XFER_SIZE"),
											dbrRuns.getInt("WRITE_XFER_SIZE"),
											dbrRuns.getShort("PC_RAN_RD"),
											dbrRuns.getShort("PC_RAN_WR"),
											dbrRuns.getShort("PC_SEQ_RD"),
											dbrRuns.getShort("PC_SEQ_WR"),
											dbrRuns.getShort("PC_RD_HITS"),
											dbrRuns.getShort("PC_WR_BACK"),
											0, false );
		} catch (Exception e) {
			e.printStackTrace();
        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
        	try {
        		conn.rollback();
        	} catch (SQLException e1) {
				e1.printStackTrace();
	        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e1);
				throw e;
			}
        	throw e;
		} finally {
			if ((traceLogger != null) && traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
		return wpd;
	}
	
	/**
	 * Unlike the insert path, releases the statement and connection in finally, so they are freed
	 * on success and on failure.
	 */
	public void getDBPoolAggregatedVolumeWPD(StoragePool sp, int analysisJobId,
			int analysisScheduleId) throws Exception {
		String methodName = "insertDBPoolAggregatedWPD";
		
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		
		// Get a connection for reading the aggregated volume workload profile records
		conn = OptimizerDBUtils.createDBConnection(this, jobLogger);

		stmtVolAggWpd = 
			OptimizerDBUtils.prepareOptimizerDBStatement(SELECT_AGG_VOL_WPD, conn, this, jobLogger);

		setSelectParameters((int)sp.getEntityId(), analysisJobId, analysisScheduleId);

		try {
			DBResultSet dbrRuns = stmtVolAggWpd.executeQuery();
		
			while (dbrRuns != null && dbrRuns.next()) {
				// Reads VOLUME_ID as an object and parses its string form, so any numeric type the
				// driver returns works. For example, an Integer 42 becomes Long 42.
				Long volumeId = Long.valueOf(dbrRuns.getObject("VOLUME_ID").toString());
				StorageVolume sv = (StorageVolume)iDb.getEntityObject(volumeId);
				
				// The check compares references. Rows are skipped if the volume is not in the
				// entity map or belongs to a different pool object.
				if ((sv != null) && (sv.getStoragePool() == sp)) {
					WorkloadProfileData wpd = getWPDFromDB(dbrRuns);
					// A row with IOPS of 0 or below leaves the volume's current map untouched. For
					// example, IOPS 0.0 skips the row, while 12.5 installs it.
					if ((wpd != null) && (wpd.getIoRate() > 0)) {
						// A new single-entry map replaces the volume's whole map, so any other
						// keys it held are lost.
						HashMap wpdMap = new HashMap();
						wpdMap.put(new Double(0), wpd);
						sv.setWpdMap(wpdMap);
					}
				}
			}
			// Closes the result set only when the loop finishes normally.
			dbrRuns.closeAll();
			
		} catch (Exception e) {
			e.printStackTrace();
        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e);
        	try {
        		conn.rollback();
        	} catch (SQLException e1) {
				e1.printStackTrace();
	        	traceLogger.exception(IRecordType.TYPE_ERROR, this, methodName, e1);
				throw e;
			}
        	throw e;
		} finally {
			OptimizerDBUtils.releaseOptimizerDBStatement(stmtVolAggWpd, this, jobLogger);
			OptimizerDBUtils.releaseDBConnection(conn, this, jobLogger);

			if ((traceLogger != null) && traceLogger.isLogging())
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}

	/**
	 * Follows the same lookup and warning as insertDBSubsystemCollectorData, but loads profiles
	 * instead of writing them.
	 */
	public void getDBSubSystemAggregatedVolumeWPD(int subSystemId,
			int analysisJobId, int analysisScheduleId) throws Exception {
		String methodName = "getDBSubSystemAggregatedWPD";
		
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

		StorageController sc = (StorageController)iDb.getEntityObject(Long.valueOf(subSystemId));

		if (sc == null) {
			jobLogger.message(IRecordType.TYPE_WARNING, className, methodName, 
					"HWNOP0009W", 
					Integer.valueOf(subSystemId).toString());
			return;
		}

		List spList = sc.getStoragePools();
		Iterator iter = spList.iterator();
		
		// Pools are read in list order. An exception from one pool stops the remaining pools.
		while (iter.hasNext()) {
			StoragePool sp = (StoragePool)iter.next();
			getDBPoolAggregatedVolumeWPD(sp, analysisJobId, analysisScheduleId);
		}
		if ((traceLogger != null) && traceLogger.isLogging())
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	}
}
