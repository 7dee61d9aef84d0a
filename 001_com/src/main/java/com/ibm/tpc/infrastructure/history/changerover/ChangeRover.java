package com.ibm.tpc.infrastructure.history.changerover;

import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.sql.SqlSnapshotMetadata;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.history.snapshot.SnapshotService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The ChangeRover class provides an easy way to create and delete snapshots of current configuration object state. 
 */

public class ChangeRover {

	////////////////////////////////////////////////////////////////////////////
	// public constants
	////////////////////////////////////////////////////////////////////////////
	
	public static final short TYPE_CR_BASE 					= 51;	// Change Rover snapshot.
	public static final short TYPE_CR_STORAGE_SUBSYSTEM 	= 52;	// Database insertion / removal of objects from storage subsystem maps.
	public static final short TYPE_CR_SWITCH 				= 53;	// Database insertion / removal of Switches map.
	public static final short TYPE_CR_HOST 					= 54;	// Database insertion / removal of objects from host maps.
	public static final short TYPE_CR_FABRIC 				= 55;	// Database insertion / removal of objects from fabric maps.
	public static final short TYPE_CR_TAPE		 				= 56;	// Database insertion / removal of objects from tape maps.
	
	protected static final short TYPE_CR_HOST_SUBSYS_COMMON = 98;	// Database insertion / removal of objects from host map common to both Host and Storage Subsystem snapshots.
	protected static final short TYPE_CR_HOST_SWITCH_COMMON = 97;	// Database insertion / removal of objects from host map common to both Host and Switch snapshots.
	
	public static final short TYPE_CR_ALL = 99;						// Indicates Create / Delete operations on all object types.
	
	/**
	 * This has the same value as TYPE_CR_BASE (51). It is used as the SNAPSHOT_TYPE column value
	 * in metadata queries and deletes.
	 */
	public static final short TYPE_CHANGE_ROVER_SNAPSHOT 	= 51;	// Can be used as a parameter in tsToSnapshotId(..)
	
	/**
	 * This shares the value -1 with CR_INVALID_SS_ID.
	 */
	public static final int CR_DELETION_SS_ID_VAL_NOT_DELETED = -1;
	public static final int CR_DELETION_SS_ID_VAL_DONT_CARE   = -9;
	public static final int CR_INVALID_SS_ID = -1;
	
	public static final short CR_SNAPSHOT_CONSISTENT = 1;
	public static final short CR_SNAPSHOT_INCONSISTENT = 0;
	public static final boolean CR_PER_VIEW_TXNS_ENABLED = true;
	
	private static final long DAYS_TO_MSECS_CONVERTER = 1000*60*60*24;
	// Global flag indicating Change Rover Delta Detection chunking is enabled
	protected static boolean chunkedDeltaDetectionEnabled = false;
	// Global chunking size
	protected static int chunkSize = 0;
	// Default chunking size to be used for Change Rover chunked delta detection.
	public static final int DEFAULT_CHUNK_SIZE = 10000;
	
	////////////////////////////////////////////////////////////////////////////
	// private constants
	////////////////////////////////////////////////////////////////////////////
	
	public static final String CR_TRACE_NAME = "san.ChangeRoverTraceLogger";
	private static ILogger traceLogger = null;
	private static final String CLASSNAME = ChangeRover.class.getName();
	private static boolean TRACE = false;
	
	private static ArrayList crStats_ = null;
	private static CRInstrumenter crInst_ = null;
	
	// index of global stats object in snapshot operation statistics ArrayList.
	private static final int CR_GLOBAL_STATS_IDX = 0;
	
	private static final String CR_SS_GENERATION_LABEL = "Snapshot Generation";
	private static final String CR_SS_PURGE_LABEL = "Snapshot Purge";
	private static final String CR_INST_COMMON_LABEL = "Change Rover statistics: ";
	
	protected static final short CR_TRACE_DEFAULT = 0;
	protected static final short CR_TRACE_MEDIUM = 1;
	protected static final short CR_TRACE_FINE = 2;
	public static short CR_TRACE_LEVEL = CR_TRACE_MEDIUM;
	
	static {
		traceLogger = LogManagerFactory.getTraceLogger(CR_TRACE_NAME);
		if ( traceLogger != null ) {
			// Tracing is decided once, when the class loads. Changing the logger state later does
			// not affect this flag.
			TRACE = traceLogger.isLogging();
		}
		// The initial capacity covers the global entry plus the per-view entries; the list grows
		// if more are added.
		crStats_= new ArrayList(100);
		crInst_ = new CRInstrumenter(CR_INST_COMMON_LABEL);
	}
	
	////////////////////////////////////////////////////////////////////////////
	// public methods
	////////////////////////////////////////////////////////////////////////////

	
	/**
	 * Creates a snapshot of current state of Hosts, Switches, Tape and Storage objects and their respective dependent objects.
	 * 
	 * @param systemType Object type to snapshot.
	 * @param snapshotName Name of the snapshot to create.
	 * @return Globally unique identifier for snapshot created.
	 * @exception Exception
	 */
	public static int createSnapshot(int systemType, String snapshotName) throws Exception {
		final String methodName = "createSnapshot (" + systemType + ")";
		
		DBConnection sqlConn = null;
		SnapshotMetadata snapMd = null;
		Timestamp currTs = null;
		String tag = null;
		int snapshotId = CR_INVALID_SS_ID;
		
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
		}

		/*
		 * Validate arguments
		 */
		validateSystemType(systemType, methodName);
		
		try {
			DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
			sqlConn = (DBConnection)ds.getPooledConnection();
			// Check for existence of table partitions and create if none exists
			createTablePartitions(sqlConn);
			
			// Initialize per-view instrumenter ArrayList. Index 0 is a global instrumenter that tracks operation time w/o overhead of loop logic & per-view instrumentation.
			initInstrumenters(crStats_, crInst_, CR_SS_GENERATION_LABEL, sqlConn);
			
			// Retrieve maximum number of rows to process at a time to use for Change Rover chunked update processing 
			int chunkSize = getChunkSize(sqlConn);
			// Determine whether chunking is enabled
			boolean chunkingEnabled = isChunkingEnabled(sqlConn);
			// Set for use through out Change Rover processing.
			setChunkingParams(chunkingEnabled, chunkSize);
			
			// The metadata row is created first because its id is passed to every per-view create
			// below.
			snapMd = CRSnapshotBase.create(sqlConn, snapshotName);
			if ( snapMd != null ) {
				snapshotId = snapMd.getSnapshotId();
			}
			
			if ( systemType == TYPE_CR_STORAGE_SUBSYSTEM ) {
				CRSnapshotHostSubsysCommon.create(sqlConn, snapshotId);
				CRSnapshotStorageSubsystem.create(sqlConn, snapshotId);
				
			} else if ( systemType == TYPE_CR_SWITCH ) {
				CRSnapshotHostSwitchCommon.create(sqlConn, snapshotId);
				
			} else if ( systemType == TYPE_CR_HOST ) {
				CRSnapshotHostSubsysCommon.create(sqlConn, snapshotId);
				CRSnapshotHostSwitchCommon.create(sqlConn, snapshotId);
				CRSnapshotHost.create(sqlConn, snapshotId);
				
			} else if ( systemType == TYPE_CR_FABRIC ) {
				// TODO: implement this.
			} else if ( systemType == TYPE_CR_TAPE ) {
				CRSnapshotTape.create(sqlConn, snapshotId);
			} else if ( systemType == TYPE_CR_ALL ) {
				CRSnapshotHostSubsysCommon.create(sqlConn, snapshotId);
				CRSnapshotStorageSubsystem.create(sqlConn, snapshotId);
				CRSnapshotHostSwitchCommon.create(sqlConn, snapshotId);
				CRSnapshotHost.create(sqlConn, snapshotId);
				CRSnapshotTape.create(sqlConn, snapshotId);
			}
					
			getPerViewStatistics(crStats_, systemType);
			tag = CRCommon.traceAndAccumulateViewOpsStats(crStats_, CR_GLOBAL_STATS_IDX, CR_SNAPSHOT_CONSISTENT, methodName, CLASSNAME);
			snapMd.setDescription(tag);
			// The consistent flag and the end time are written in the same update and commit, so
			// they become visible together.
			snapMd.setSnapshotConsistent(CR_SNAPSHOT_CONSISTENT);
			currTs = CurrentTime.getTimestamp(sqlConn);
			snapMd.setSnapshotEndTime(currTs);
			// The metadata always records TYPE_CR_ALL as the system type, whatever value was
			// passed in.
			snapMd.setSystemType(TYPE_CR_ALL);
			snapMd.update(sqlConn);
			sqlConn.commit();
			
			((CRInstrumenter)(crStats_.get(CR_GLOBAL_STATS_IDX))).setEndTs(currTs);
			CRCommon.traceGlobalCROperationStats(crStats_, CR_GLOBAL_STATS_IDX, CR_SNAPSHOT_CONSISTENT, currTs, methodName, CLASSNAME);
			
		} catch (Exception dbConnEx) {
			// The rollback discards this operation's uncommitted view work before the exception is
			// rethrown. A failure during rollback is ignored.
			if ( sqlConn != null ) {
				try {
					sqlConn.rollback();
				} catch (Exception ex) {}
			}
			if ( TRACE ) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, dbConnEx);
			}
			throw dbConnEx;
		}
		finally {
			// This block runs on success and on failure. When metadata exists, it stamps a fresh
			// end time and commits it again. Any error here, including from close, is swallowed so
			// the original exception is not masked.
			if ( sqlConn != null ) {
				try {
					if ( snapMd != null ) {
						currTs = CurrentTime.getTimestamp(sqlConn);
						snapMd.setSnapshotEndTime(currTs);
						snapMd.update(sqlConn);
						sqlConn.commit();						
					}
					
					sqlConn.close();
				}
				catch(Exception ex) {}
			}
		}
		
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName);
		}

		// If CRSnapshotBase.create returned null, this is still CR_INVALID_SS_ID (-1).
		return snapshotId;
	}
	
	/**
	
	 * Method to delete snapshot data. Currently only operates on all systems.
	 * 
	 * @param systemType Object type to delete snapshots of.
	 * @param ageInDays Maximum age, in # of days, of snapshots to delete.
	 * @return # of snapshots deleted.
	 * @exception <code>java.sql.SQLException</code>, <code>Exception</code>
	 */
	public static int deleteSnapshots(int systemType, int ageInDays) throws SQLException, Exception {
		final String methodName = " deleteSnapshots (" + systemType + ", " + ageInDays + ")";
		DBConnection sqlConn = null;
		Timestamp currTs = null;
		Timestamp cutoffTs = null;
		int snapshotId = 0;
		Hashtable htParams = null;
		int numSnapshotsDeleted = 0; 
		IllegalArgumentException ex = null;
		String tag = null;
		
		int queryIdx = 0;
		
	
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
		}

		/*
		 * Validate arguments and connection
		 */
		validateSystemType(systemType, methodName);
		if ( ageInDays < 0 ) {
			ex = new IllegalArgumentException("Invalid value of snapshotAge parameter: " + ageInDays);
			if ( TRACE ) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, ex);
			}
			throw ex;
		}
		
		try {
			DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
			sqlConn = (DBConnection)ds.getPooledConnection();
			
			// Initialize per-view instrumenter ArrayList. Index 0 is a global instrumenter that tracks operation time w/o overhead of loop logic & per-view instrumentation.
			initInstrumenters(crStats_, crInst_, CR_SS_PURGE_LABEL, sqlConn);
						
			/*
			 * Derive cutoff timestamp from the database's current time.
			 */
			currTs = CurrentTime.getTimestamp(sqlConn);
			// DAYS_TO_MSECS_CONVERTER is a long, so the product is computed in long arithmetic and
			// cannot wrap for large day counts. For example, 7 days gives 7 * 86,400,000 =
			// 604,800,000 ms before the current database time. An age of 0 makes the cutoff the
			// current time itself.
			cutoffTs = new Timestamp(currTs.getTime() - (ageInDays*DAYS_TO_MSECS_CONVERTER));
			
			/*
			 * Convert last snapshot cutoff timestamp to a snapshot id
			 */
			snapshotId = tsToSnapshotId(systemType, cutoffTs); 
						
			// When no metadata row matches, the lookup returns CR_INVALID_SS_ID (-1). In that case
			// nothing is deleted, nothing is committed, and the method returns 0.
			if ( snapshotId != CR_INVALID_SS_ID && snapshotId > 0 ) {
				if ( systemType == TYPE_CR_STORAGE_SUBSYSTEM ) {
					CRSnapshotHostSubsysCommon.delete(sqlConn, snapshotId);
					CRSnapshotStorageSubsystem.delete(sqlConn, snapshotId);
					
				} else if ( systemType == TYPE_CR_SWITCH ) {
					CRSnapshotHostSwitchCommon.delete(sqlConn, snapshotId);
					
				} else if ( systemType == TYPE_CR_HOST ) {					
					CRSnapshotHostSubsysCommon.delete(sqlConn, snapshotId);
					CRSnapshotHostSwitchCommon.delete(sqlConn, snapshotId);
					CRSnapshotHost.delete(sqlConn, snapshotId);
					
				} else if ( systemType == TYPE_CR_FABRIC ) {
					// TODO: Need to implement this.
				} else if ( systemType == TYPE_CR_TAPE ) {
					CRSnapshotTape.delete(sqlConn, snapshotId);
				} else if ( systemType == TYPE_CR_ALL ) {					
					// The dependent views are purged before CRSnapshotBase, so base rows are the
					// last to go.
					CRSnapshotHostSubsysCommon.delete(sqlConn, snapshotId);
					CRSnapshotStorageSubsystem.delete(sqlConn, snapshotId);
					CRSnapshotHostSwitchCommon.delete(sqlConn, snapshotId);
					CRSnapshotHost.delete(sqlConn, snapshotId);
					CRSnapshotTape.delete(sqlConn, snapshotId);
					CRSnapshotBase.delete(sqlConn, snapshotId);
				}
				
				getPerViewStatistics(crStats_, systemType);
				tag = CRCommon.traceAndAccumulateViewOpsStats(crStats_, CR_GLOBAL_STATS_IDX, 2, methodName, CLASSNAME);
				htParams = new Hashtable();
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_ID"),String.valueOf(snapshotId));
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TYPE"),String.valueOf(TYPE_CHANGE_ROVER_SNAPSHOT));
				// Index of the snapshot metadata delete statement
				queryIdx = 4;
				
				// The returned row count from the metadata delete is what the caller receives as
				// the number of snapshots deleted.
				numSnapshotsDeleted = SqlSnapshotMetadata.sqlUpdate(sqlConn, queryIdx, htParams);
				sqlConn.commit();
				((CRInstrumenter)(crStats_.get(CR_GLOBAL_STATS_IDX))).setEndTs(sqlConn);
				CRCommon.traceGlobalCROperationStats(crStats_, CR_GLOBAL_STATS_IDX, 2, CurrentTime.getTimestamp(), methodName, CLASSNAME);	
			}
			
		} catch (SQLException dbConnEx) {
			if ( sqlConn != null ) {
				try {
					sqlConn.rollback();
					sqlConn.close();								
				} catch (Exception ex1) {}
			}
			if ( TRACE ) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, dbConnEx);
			}
			
			throw dbConnEx;
		}
		finally {
			// The catch block may already have closed the connection, so it is closed here only if
			// it is still open.
			if ( sqlConn != null && (sqlConn.isClosed()) == false ) {
				sqlConn.close();								
			}
		}
		

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName, numSnapshotsDeleted);
		}

		return numSnapshotsDeleted;
	}
	
	
	/**
	 * Method used for setting global variables used to control whether Change Rover should perform 
	 * Changed Chunk Detection and if it is performed, the size of the changed chunk.
	 * 
	 * @param enableChunking Global boolean indicating whether to perform Change Rover Changed Row Detection using chunked updates.
	 * @param inputChunkSize Changed Chunk Size to use for chunked Change Rover Change Row Detection.
	 * @return None
	 */
	public static void setChunkingParams(boolean enableChunking, int inputChunkSize) {
		final String methodName = "setChunkingParams (" + enableChunking + ", " + inputChunkSize + ")";
		
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
		}
	
		// A non-positive size falls back to DEFAULT_CHUNK_SIZE (10000). When chunking is disabled,
		// the size is also reset to 10000, so chunkSize is always positive after this call.
		if ( enableChunking == true ) {
			chunkedDeltaDetectionEnabled = true;
			if ( inputChunkSize > 0 ) {
				chunkSize = inputChunkSize;
			}
			else {
				chunkSize = DEFAULT_CHUNK_SIZE;
			}
		}
		else {
			chunkedDeltaDetectionEnabled = false;
			chunkSize = DEFAULT_CHUNK_SIZE;
		}
		
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName, chunkSize);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	// private methods
	////////////////////////////////////////////////////////////////////////////
	

	/**
	 * Method to convert a timestamp to a unique identifier for a snapshot.
	 * 
	 * A null Timestamp queries by snapshot type and system type only.
	 * 
	 * @param ts Timestamp taken during a snapshot.
	 * @return snapshotId 
	 * @exception <code>java.sql.SQLException</code> 
	 */
	private static int tsToSnapshotId(int systemType, Timestamp ts) throws SQLException {
		final String methodName = " tsToSnapshotId (" + systemType + ", " + ts + ")";
		
		DBConnection sqlConn = null;
		DBConnPoolDataSource ds = null;
		Hashtable htParams = null;
		DBResultSet dbrs = null;;
		int snapshotId = CR_INVALID_SS_ID;
		int queryIdx = 0;
		
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, CLASSNAME, methodName);
		}

		/*
		 * Validate arguments and connection
		 */
		validateSystemType(systemType, methodName);

		try {
			ds = DBConnPoolDataSource.getInstance();
			sqlConn = (DBConnection)ds.getPooledConnection();
			

			
			htParams = new Hashtable();
			// A null timestamp selects by snapshot type and system type only, using query 2.
			// Otherwise the snapshot time is added and query 3 is used.
			if ( ts == null ) {
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TYPE"),String.valueOf(TYPE_CHANGE_ROVER_SNAPSHOT));
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_TYPE"),String.valueOf(systemType));
				queryIdx = 2;
			} else {
	
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TIME"),ts);
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_TYPE"),String.valueOf(TYPE_CHANGE_ROVER_SNAPSHOT));
				htParams.put(TResSnapshotMetadataTable.getColumnInfo("SYSTEM_TYPE"),String.valueOf(systemType));
				queryIdx = 3;
			}
			
			dbrs = SqlSnapshotMetadata.sqlQuery(sqlConn, queryIdx, htParams);
			
			// Set returned snapshot id, or default snapshot id if result set empty.
			if ( dbrs.next() ) {
				// Only the first row is read. Its id is used as the purge boundary for the delete
				// calls.
				snapshotId = dbrs.getInt("SNAPSHOT_ID");
			}
			
		} catch (SQLException dbConnEx) {
			if ( sqlConn != null ) {
				try {
					sqlConn.close();								
				} catch (Exception ex){}
			}
			if ( TRACE ) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, methodName, dbConnEx);
			}
			throw dbConnEx;
		}
		finally {
			if ( sqlConn != null && (sqlConn.isClosed()) == false ) {
				sqlConn.close();								
			}
			if ( dbrs != null ) {
				dbrs.getStatement().close();
			}
		}

		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, CLASSNAME, methodName, snapshotId);
		}

		return snapshotId;
	}
	
	
	/**
	 * Validates the system type for a snapshot or snapshot deletion.
	 * 
	 * @param systemType Object type to snapshot.
	 * @param invokingMethod Method name to be specified in exception thrown if invalid system type is passed in.
	 * @throws IllegalArgumentException 
	 */
	private static void validateSystemType(int systemType, String invokingMethod) {
		/*
		 * Validate arguments
		 */
		IllegalArgumentException ex = null;
		// TYPE_CR_ALL is the only system type accepted, so every public entry point that validates
		// works on all object types together. Any other value is traced and thrown as
		// IllegalArgumentException before a connection is taken.
		if ( systemType != TYPE_CR_ALL) { 
			ex = new IllegalArgumentException("System type " + systemType + " not supported by ChangeRover");
			if ( TRACE ) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, invokingMethod, ex);
			}
			throw ex;
		}
	}
	
	/**
	 * Initializes per-object instrumenter ArrayList, first element is global statistics holder.
	 * 
	 * @param crStats 		ArrayList to hold per-view statistics objects
	 * @param crInst		Global CRInstrumenter object
	 * @param crPhase		Change Rover phase descriptor for labeling timing information
	 * @param sqlConn		DBConnection to use for synchronization
	 * @throws java.sql.SQLException 
	 */
	private static void initInstrumenters(ArrayList crStats, CRInstrumenter crInst, String crPhase, DBConnection sqlConn) throws SQLException {
		// crStats_ and crInst_ are static and shared, so every create or delete call resets the
		// same list and global instrumenter. The global instrumenter is always re-added at index
		// 0.
		crStats.clear();
		// Reset global CRInstrumenter 
		crInst.restart(sqlConn);
		crInst.setInstrumenteeName(CR_INST_COMMON_LABEL + crPhase);
		crStats.add(CR_GLOBAL_STATS_IDX, crInst);	
	}
	
	/**
	 * Adds instrumentation objects to a ArrayList used to hold statistics for each object view being operated upon.
	 * 
	 * @param crStats 		ArrayList to hold view statistics objects
	 * @param systemType	System type
	 * @return None
	 */
	private static void getPerViewStatistics(ArrayList crStats, int systemType) {
		// Entries are appended after the global entry at index 0, in the same order the views are
		// processed for the given system type.
		crStats.add(CRSnapshotBase.getStats());
		
		if ( systemType == TYPE_CR_STORAGE_SUBSYSTEM ) {
			crStats.add(CRSnapshotHostSubsysCommon.getStats());
			crStats.add(CRSnapshotStorageSubsystem.getStats());
			
		} else if ( systemType == TYPE_CR_SWITCH ) {
			crStats.add(CRSnapshotHostSwitchCommon.getStats());
			
		} else if ( systemType == TYPE_CR_HOST ) {
			crStats.add(CRSnapshotHostSubsysCommon.getStats());
			crStats.add(CRSnapshotHostSwitchCommon.getStats());
			crStats.add(CRSnapshotHost.getStats());
			
		} else if ( systemType == TYPE_CR_FABRIC ) {
			// TODO: Need to implement this.
		} else if ( systemType == TYPE_CR_TAPE ) {
			crStats.add(CRSnapshotTape.getStats());
		} else if ( systemType == TYPE_CR_ALL ) {
			crStats.add(CRSnapshotHostSubsysCommon.getStats());
			crStats.add(CRSnapshotStorageSubsystem.getStats());
			crStats.add(CRSnapshotHostSwitchCommon.getStats());
			crStats.add(CRSnapshotHost.getStats());
			crStats.add(CRSnapshotTape.getStats());
		}
	}
	
	/*
	 * Internal method for reading the ChunkSize entry from the configuration data
	 */
	private static int getChunkSize(DBConnection connection) throws SQLException {
		final String methodName = "getChunkingSize";
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,"getChunkingSize");
		}
		ConfigData configData = null;
		Hashtable whereHash = new Hashtable();
		ConfigData.ConfigDataCursor configCursor = null;
		// A missing row or a null value leaves the default of 10000. A non-numeric value throws
		// NumberFormatException, which aborts snapshot creation. A value of 0 or a negative value
		// is returned unchanged and later replaced by the default in setChunkingParams.
		int size = DEFAULT_CHUNK_SIZE;
		
		try {
			// Accessing just one piece of data from the database, keyed on attribute name and context
			whereHash.put(ConfigData.getColumnInfo("ATTRIBUTE"),"ChunkSize");
			whereHash.put(ConfigData.getColumnInfo("CONTEXT"),"ConfigurationHistory");
			configCursor = ConfigData.getCursor(connection, whereHash, null);

			if (configCursor.next()) {
				configData = configCursor.getObject();
				String value = configData.getValue();
				if (value != null) {
					size = Integer.parseInt(value);
				}
			}

			// Setting the cursor to null after closing it keeps the finally block from closing it
			// a second time.
			configCursor.close();
			configCursor = null;
			
		} catch (NumberFormatException e) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,CLASSNAME,"getChunkingSize",e);
			}
			throw e;
		} catch (SQLException e){
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,CLASSNAME,"getChunkingSize",e);
			}
			throw e;
		} finally {
			try {
				if (configCursor != null) {
					configCursor.close();
				}
			} catch (SQLException e) {}
			
			if (TRACE) {
				traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,"getChunkingSize","chunkSize=" + size);
			}
		}

		return size;
	}

	/*
	 * Internal method for reading the ChunkingEnabled entry from the configuration data
	 */
	private static boolean isChunkingEnabled(DBConnection connection) throws SQLException {
		final String methodName = "isChunkingEnabled";
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY,CLASSNAME,"isChunkingEnabled");
		}
		ConfigData configData = null;
		Hashtable whereHash = new Hashtable();
		ConfigData.ConfigDataCursor configCursor = null;
		// Only a value equal to "false", ignoring case, disables chunking. A missing row, a null
		// value or any other text leaves chunking enabled.
		boolean chunkingEnabled = true; // default to chunking enabled
		
		try {
			// Accessing just one piece of data from the database, keyed on attribute name and context.
			// The attribute we are looking for is ChunkingEnabled
			whereHash.put(ConfigData.getColumnInfo("ATTRIBUTE"),"ChunkingEnabled");
			whereHash.put(ConfigData.getColumnInfo("CONTEXT"),"ConfigurationHistory");
			configCursor = ConfigData.getCursor(connection, whereHash, null);

			if (configCursor.next()) {
				configData = configCursor.getObject();
				String value = configData.getValue();
				if (value != null) {
					if( "false".equalsIgnoreCase(value) ) {
						chunkingEnabled = false;
					}
				}
			}

			configCursor.close();
			configCursor = null;
			
		} catch (NumberFormatException e) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,CLASSNAME,"isChunkingEnabled",e);
			}
			throw e;
		} catch (SQLException e){
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC,CLASSNAME,"isChunkingEnabled",e);
			}
			throw e;
		} finally {
			try {
				if (configCursor != null) {
					configCursor.close();
				}
			} catch (SQLException e) {}
			
			if (TRACE) {
				traceLogger.exit(IRecordType.TYPE_EXIT,CLASSNAME,"isChunkingEnabled","chunkingEnabled=" + chunkingEnabled);
			}
		}

		return chunkingEnabled;
	}

	/**
	 * Utility method that, if partitioned snapshot tables are in use, creates snapshot table partitions
	 * for each storage subsystem and each switch.
	 * 
	 * @param dbConn
	 * @return None.
	 * @throws java.sql.SQLException
	 */
	private static void createTablePartitions(DBConnection dbConn) throws java.sql.SQLException {
		
		try {
			// When partitioned snapshot tables are not in use, no partitions are created. A
			// failure of this check is traced and rethrown.
			if(SnapshotService.findPartitionedSnapshotTables(dbConn) == false){
				return;
			}
		} catch (java.sql.SQLException se) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, "createTablePartitions", se);
			}
			throw se;
		}

		String sGetSubsystemsSQL = "SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM";
		DBPreparedStatement dbps;
		try {
			dbps = dbConn.prepareStatement(sGetSubsystemsSQL);
			DBResultSet dbr = dbps.executeQuery();
			int iSubsystemId = 0;

			while (dbr.next()) {
				iSubsystemId = dbr.getInt(1);
				// An id of 0 gets no partitions. Every other subsystem id gets one partition in
				// each of the seven subsystem-related snapshot tables.
				if (iSubsystemId != 0) {
					SnapshotService.createTablePartition(dbConn, CRSnapshotBase.STORAGE_SUBSYSTEM_TABLE + "_SNAPSHOT",
							iSubsystemId);
					SnapshotService.createTablePartition(dbConn, CRSnapshotStorageSubsystem.STORAGE_POOL_TABLE
							+ "_SNAPSHOT", iSubsystemId);
					SnapshotService.createTablePartition(dbConn, CRSnapshotStorageSubsystem.STORAGE_EXTENT_TABLE
							+ "_SNAPSHOT", iSubsystemId);
					SnapshotService.createTablePartition(dbConn, "T_RES_STORAGE_VOLUME_SNAPSHOT", iSubsystemId);
					SnapshotService.createTablePartition(dbConn, CRSnapshotBase.CIMKEY_SUBSYSTEM_TABLE + "_SNAPSHOT",
							iSubsystemId);
					SnapshotService.createTablePartition(dbConn, CRSnapshotStorageSubsystem.IO_GROUP_TABLE
							+ "_SNAPSHOT",
							iSubsystemId);
					SnapshotService.createTablePartition(dbConn, CRSnapshotStorageSubsystem.REDUNDANCY_TABLE
							+ "_SNAPSHOT", iSubsystemId);
				}
			}
		} catch (java.sql.SQLException se) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, "createTablePartitions", se);
			}
		}

		String sGetSwitchesSQL = "SELECT SWITCH_ID FROM T_RES_SWITCH";
		
		try {
			dbps = dbConn.prepareStatement(sGetSwitchesSQL);
			DBResultSet dbr = dbps.executeQuery();
			int iSwitchId = 0;

			while (dbr.next()) {
				iSwitchId = dbr.getInt(1);
				if (iSwitchId != 0) {
					SnapshotService.createTablePartition(dbConn, CRSnapshotBase.SWITCH_TABLE + "_SNAPSHOT", iSwitchId);
				}
			}
		} catch (java.sql.SQLException se) {
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, CLASSNAME, "createTablePartitions", se);
			}
		}
	}

}
