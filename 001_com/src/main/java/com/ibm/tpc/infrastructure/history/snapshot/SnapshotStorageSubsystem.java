/*
 * Copies the configuration rows of one storage subsystem into snapshot tables under a newly
 * allocated snapshot ID, and removes such a snapshot again. create checks that the subsystem
 * exists and writes a snapshot metadata row. It then runs one private helper per source table;
 * each helper fetches a creation statement from SnapshotUtil for that table, fills the
 * <<SNAPSHOT_ID>> token and passes the subsystem ID, and for some tables a pool ID, to
 * ParameterizedSql. Pool-scoped tables are copied one pool at a time, with a commit after each
 * pool, using pool IDs read from the live pool table. delete reads pool and extent IDs from the
 * snapshot first, removes the rows selected by them, and removes the metadata row last. Both
 * methods share a class-wide trace logger whose on/off state is fixed at class load.
 */
package com.ibm.tpc.infrastructure.history.snapshot;

import com.ibm.tpc.infrastructure.database.AutoIdentifier;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.ParameterizedSql;
import com.ibm.tpc.infrastructure.database.objects.CimkeyPortSnapshot;
import com.ibm.tpc.infrastructure.database.objects.CimkeySubsystemSnapshot;
import com.ibm.tpc.infrastructure.database.objects.DiskGroupSnapshot;
import com.ibm.tpc.infrastructure.database.objects.IoGroupSnapshot;
import com.ibm.tpc.infrastructure.database.objects.MaskingInfoSnapshot;
import com.ibm.tpc.infrastructure.database.objects.ModelSnapshot;
import com.ibm.tpc.infrastructure.database.objects.NodeSnapshot;
import com.ibm.tpc.infrastructure.database.objects.Port2redundancySnapshot;
import com.ibm.tpc.infrastructure.database.objects.PortSnapshot;
import com.ibm.tpc.infrastructure.database.objects.RedundancySnapshot;
import com.ibm.tpc.infrastructure.database.objects.SnapshotMetadata;
import com.ibm.tpc.infrastructure.database.objects.StorageExtentSnapshot;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StoragePoolSnapshot;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystemSnapshot;
import com.ibm.tpc.infrastructure.database.objects.StorageVolumeSnapshot;
import com.ibm.tpc.infrastructure.database.objects.TieringInfoSnapshot;
import com.ibm.tpc.infrastructure.database.objects.VdiskCopySnapshot;
import com.ibm.tpc.infrastructure.database.objects.VendorSnapshot;
import com.ibm.tpc.infrastructure.database.objects.Volume2extentSnapshot;
import com.ibm.tpc.infrastructure.database.sql.SqlCimkeyVolumeSnapshot;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyPortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySubsystemSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeySubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyVolumeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResDiskGroupSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResIoGroupSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResModelSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResNodeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResNodeTable;
import com.ibm.tpc.infrastructure.database.tables.TResPort2redundancySnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancySnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;
import com.ibm.tpc.infrastructure.database.tables.TResSnapshotMetadataTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResTieringInfoSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVdiskCopySnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVendorSnapshotTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentSnapshotTable;
import com.ibm.tpc.infrastructure.history.changerover.CRSnapshotUtil;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

public class SnapshotStorageSubsystem {
	/**
	 * Source table names handed to each helper as tableName. The helper uses the name to look up
	 * its snapshot creation statement, and helpers that request a partition append "_SNAPSHOT" to
	 * it, so "T_RES_STORAGE_POOL" becomes "T_RES_STORAGE_POOL_SNAPSHOT".
	 */
	private static String STORAGE_SUBSYSTEM_TABLE = "T_RES_STORAGE_SUBSYSTEM";
	private static String STORAGE_POOL_TABLE = "T_RES_STORAGE_POOL";
	private static String STORAGE_EXTENT_TABLE = "T_RES_STORAGE_EXTENT";
	private static String DISK_GROUP_TABLE = "T_RES_DISK_GROUP";
	private static String STORAGE_VOLUME_TABLE = "T_RES_STORAGE_VOLUME";
	private static String VOLUME2EXTENT_TABLE = "T_RES_VOLUME2EXTENT";
	private static String PORT_TABLE = "T_RES_PORT";
	private static String NODE_TABLE = "T_RES_NODE";
	private static String CIMKEY_SUBSYSTEM_TABLE = "T_RES_CIMKEY_SUBSYSTEM";
	private static String VENDOR_TABLE = "T_RES_VENDOR";
	private static String MODEL_TABLE = "T_RES_MODEL";
	private static String CIMKEY_PORT_TABLE = "T_RES_CIMKEY_PORT";
	private static String CIMKEY_VOLUME_TABLE = "T_RES_CIMKEY_VOLUME";
	private static String IO_GROUP_TABLE = "T_RES_IO_GROUP";
	private static String REDUNDANCY_TABLE = "T_RES_REDUNDANCY";
	private static String PORT2REDUNDANCY_TABLE = "T_RES_PORT2REDUNDANCY";
	private static String TIERING_INFO_TABLE = "T_RES_TIERING_INFO";
	private static String MASKING_INFO_TABLE = "T_RES_MASKING_INFO";
	private static String VDISK_COPY_TABLE = "T_RES_VDISK_COPY";
	
	//Tracing and Logging reference
	private static ILogger traceLogger = null;
	/**
	 * Passed to every trace call in the class so entries and exceptions name this class as their
	 * source.
	 */
	private static String className = SnapshotStorageSubsystem.class.getName();
	/**
	 * Gates every logger call in the class. It stays false when DBConstants supplies no logger, so
	 * traceLogger is never dereferenced while null.
	 */
	private static boolean TRACE = false;
	static {
			// Runs once when the class loads. TRACE is copied from isLogging here rather than
			// queried on each call, so a later change in the logger's state is not seen by this
			// class.
			traceLogger = DBConstants.getLogger();
			if(traceLogger != null) {
				TRACE = traceLogger.isLogging();
			}

	}
	

	/**
	 * Takes a full snapshot of subsystem subsystemId and returns its new snapshot ID. Work is
	 * committed in stages: the whole-subsystem tables together, then each pool-scoped table pool
	 * by pool, then tiering and masking. A failure therefore leaves the earlier stages committed.
	 * An unknown ID raises a plain Exception; SQL errors are rolled back to the last commit,
	 * logged and rethrown. The caller's connection is used throughout and is not closed here.
	 */
	static int create(DBConnection sqlConn, int subsystemId) throws Exception {
		//Method name definition for logger/exception handler
		String methodName = "create("+subsystemId+")";
		
		//Initialization
		int snapshotId = -1;
		
		//Beans
		Hashtable htWhereClause = new Hashtable();

		// Stays null unless the cursor returns a row; null is the not-found signal checked below.
		StorageSubsystem mySubsystem = null;
		StorageSubsystem.StorageSubsystemCursor mySsCursor = null;
		StoragePool.StoragePoolCursor mySpCursor = null;
		// Names the single column read from the pool cursor, so each attribute array it returns
		// holds that column at index 0.
		Vector columnList = new Vector();
		// Ordered set of this subsystem's pool IDs. It drops repeats, so each pool is copied once,
		// and keeps cursor order, so all four per-pool passes visit the pools in the same
		// sequence.
		LinkedHashSet myLhs = new LinkedHashSet();

		// Kept after creation so the same metadata object can be marked consistent and given an
		// end time once the last pool is copied.
		SnapshotMetadata snapMd = null;
		
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		} 
		
		try {
			//	Validate the input id
			htWhereClause.put(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(subsystemId));
			// Looks up the subsystem by its ID with no column list. Only the first matching row is
			// used.
			mySsCursor = StorageSubsystem.getCursor(sqlConn, htWhereClause, null);
			if (mySsCursor.next()) {
				mySubsystem = mySsCursor.getAttributes();
			}
			// An unknown ID fails before any snapshot ID is allocated or any row is written. This
			// is not an SQLException, so the catch below does not roll back for it; the finally
			// block still closes the cursor.
			if (mySubsystem == null) {
				Exception ex = new Exception("Bad system ID: " + subsystemId);
				//Logger exception
				if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
				}
				throw ex;
			}
			
			//	Initialize a snapshot Id
			snapshotId = AutoIdentifier.getIdentifier(9, 1);
					
					// The start timestamp comes from the database through the connection, not from
					// the local clock. The metadata row is written before any table is copied,
					// tagged with the subsystem ID, the subsystem snapshot type and the config-DB
					// snapshot kind. It is marked consistent only during the last pool's
					// volume-to-extent pass below.
					Timestamp currTs = CurrentTime.getTimestamp(sqlConn);
					snapMd = CRSnapshotUtil.createSnapshotMetadata(sqlConn, snapshotId, currTs, subsystemId,
							SnapshotService.TYPE_STORAGE_SUBSYSTEM, false, (short) SnapshotService.CONFIG_DB_SNAPSHOT, null);
		
					// Copy each per-subsystem table into its snapshot table
					
					//STORAGE SUBSYSTEM
					createStorageSubsystemSnapshot(sqlConn, mySubsystem, snapshotId, STORAGE_SUBSYSTEM_TABLE);
		
					//STORAGE POOL
					createStoragePoolSnapshot(sqlConn, mySubsystem, snapshotId, STORAGE_POOL_TABLE);
		
					//STORAGE EXTENT
					createStorageExtentSnapshot(sqlConn, mySubsystem, snapshotId, STORAGE_EXTENT_TABLE);
		
					//T_RES_DISK_GROUP
					createDiskGroupSnapshot(sqlConn, mySubsystem, snapshotId, DISK_GROUP_TABLE);
		
					//T_RES_PORT
					createPortSnapshot(sqlConn, mySubsystem, snapshotId, PORT_TABLE);
		
					//T_RES_NODE
					createNodeSnapshot(sqlConn, mySubsystem, snapshotId, NODE_TABLE);
		
					//T_RES_CIMKEY_SUBSYSTEM
					createCimkeySubsystemSnapshot(sqlConn, mySubsystem, snapshotId, CIMKEY_SUBSYSTEM_TABLE);
		
					//T_RES_VENDOR
					createVendorSnapshot(sqlConn, mySubsystem, snapshotId, VENDOR_TABLE);
		
					//T_RES_MODEL
					createModelSnapshot(sqlConn, mySubsystem, snapshotId, MODEL_TABLE);
		
					//T_RES_CIMKEY_PORT
					createCimkeyPortSnapshot(sqlConn, mySubsystem, snapshotId, CIMKEY_PORT_TABLE);
		
					//T_RES_IO_GROUP
					createIoGroupSnapshot(sqlConn, mySubsystem, snapshotId, IO_GROUP_TABLE);
		
					//T_RES_REDUNDANCY
					createRedundancySnapshot(sqlConn, mySubsystem, snapshotId, REDUNDANCY_TABLE);
		
					//T_RES_PORT2REDUNDANCY
					createPort2RedundancySnapshot(sqlConn, mySubsystem, snapshotId, PORT2REDUNDANCY_TABLE);
					// First commit. It covers the metadata row and the thirteen whole-subsystem
					// copies above, which are all issued without a commit in between.
					sqlConn.commit();
		
					//STORAGE VOLUME
					htWhereClause.clear();
					// Pool IDs come from the live pool table, not the snapshot, filtered on
					// SUBSYSTEM_ID. The clear just above removes the earlier filter so it cannot
					// carry over into this query.
					htWhereClause.put(TResStoragePoolTable.getColumnInfo("SUBSYSTEM_ID"),String.valueOf(subsystemId));
					columnList.add("POOL_ID");
					mySpCursor = StoragePool.getCursor(sqlConn,htWhereClause, columnList);
					while (mySpCursor.next()){
						// POOL_ID is the only requested column, so index 0 is the pool ID. Repeats
						// collapse in the set; for example, rows 3, 5, 3 give the set {3, 5}.
						Integer poolId = (Integer) (mySpCursor.getAttribute(columnList)[0]);
						myLhs.add(poolId);
					}
					// Ends the read-only pass over the pool cursor before the per-pool writes
					// begin.
					sqlConn.commit();
		
					Iterator myIter = myLhs.iterator();
					while (myIter.hasNext()){
						// One storage-volume copy per pool, each committed on its own. With pools
						// {3, 5} this issues two copies and two commits.
						createStorageVolumeSnapshot(sqlConn, mySubsystem, snapshotId, (Integer) myIter.next(), STORAGE_VOLUME_TABLE);
						sqlConn.commit();
					}
		
					// T_RES_CIMKEY_VOLUME
					myIter = myLhs.iterator();
					while (myIter.hasNext()){
						Integer pool = (Integer) myIter.next();
						// CIM-key volume rows are copied per pool in the same pool order, only
						// after every pool's volume copy has been committed.
						createCimkeyVolumeSnapshot(sqlConn, mySubsystem, snapshotId, pool, CIMKEY_VOLUME_TABLE);
						sqlConn.commit();
					}
		
					// T_RES_VDISK_COPY
					myIter = myLhs.iterator();
					while (myIter.hasNext()){
						Integer pool = (Integer) myIter.next();
						// Vdisk-copy rows are copied per pool with their own commit, before the
						// volume-to-extent pass.
						createVdiskCopySnapshot(sqlConn, mySubsystem, snapshotId, pool,VDISK_COPY_TABLE);
						sqlConn.commit();
					}
		
					// T_RES_VOLUME2EXTENT
					myIter = myLhs.iterator();
					while (myIter.hasNext()){
						// Volume-to-extent rows are copied per pool, selected by pool and
						// subsystem in the same way as the volume copy.
						createVolume2extentSnapshot(sqlConn, mySubsystem, snapshotId, (Integer) myIter.next(), VOLUME2EXTENT_TABLE);
						// True only on the last pool, for example pool 5 of {3, 5}. The metadata
						// is then marked consistent and given an end time from the database clock,
						// and that update commits in the same transaction as the pool's
						// volume-to-extent rows. With an empty pool set the loop body never runs,
						// so the metadata keeps the values it was created with.
						if (!myIter.hasNext()) {
							//update metadata
							snapMd.setSnapshotConsistent((short) 1);
							currTs = CurrentTime.getTimestamp(sqlConn);
							snapMd.setSnapshotEndTime(currTs);
							snapMd.update(sqlConn);
						}
						sqlConn.commit();
					}
					
					// Tiering and masking rows are copied after the metadata update and are
					// committed together just below.
					createTieringInfoSnapshot(sqlConn, mySubsystem, snapshotId, TIERING_INFO_TABLE);
					createMaskingInfoSnapshot(sqlConn, mySubsystem, snapshotId, MASKING_INFO_TABLE);

					sqlConn.commit();
					
			// Logger exit
			if (TRACE) {
				traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

			}
			// Reached only after every stage has committed; the returned ID is the key under which
			// all the copied rows and the metadata were written.
			return snapshotId;
		}
		//	For all SQL exception - nested try/catch to avoid 
		//	masking original exception on commit/rollback
		catch (SQLException sqlEx) {
			try {
				// A rollback undoes only the work since the most recent commit, because the stages
				// above commit as they go. A failed rollback is swallowed so that the original
				// SQLException is the one rethrown.
				sqlConn.rollback();
			} 
			catch (SQLException sqlEx1) {
			// just throw original exception.
			}

			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		} 
		finally {
		    // Runs on both success and failure. mySpCursor is still null if the failure came
		    // before the pool query, hence the separate null checks.
		    if (mySsCursor != null) {
			mySsCursor.close();
		    }
			if (mySpCursor != null) {
				mySpCursor.close();
			}
		}
	}


	/**
	 * Removes every row of snapshot snapshotId from the subsystem snapshot tables, and its
	 * metadata row. Pool and extent IDs are read from the snapshot tables first because those rows
	 * are themselves deleted further down. Child rows are then removed per extent or per pool,
	 * with a commit after each. An ID with no rows leaves both sets empty, so the loops do
	 * nothing. SQL errors roll back to the last commit, are logged and rethrown.
	 */
	static void delete(DBConnection sqlConn, int snapshotId) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "delete("+snapshotId+")";
		
		//Beans
		Hashtable htWhereClause = new Hashtable();

		StoragePoolSnapshot.StoragePoolSnapshotCursor mySpCursor = null;
		StorageExtentSnapshot.StorageExtentSnapshotCursor mySeCursor = null;

		Vector columnList = new Vector();
		// These sets hold each pool or extent ID once, so each per-ID delete runs once for every
		// distinct pool or extent.
		LinkedHashSet poolLhs = new LinkedHashSet();
		LinkedHashSet extentLhs = new LinkedHashSet();

		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		} 
		
		try { /* for commit rollback */
			
			//STORAGE POOL
			htWhereClause.clear();
			// Pool IDs are taken from this snapshot's pool rows, not from the live pool table that
			// create used.
			htWhereClause.put(TResStoragePoolSnapshotTable.getColumnInfo("SNAPSHOT_ID"),String.valueOf(snapshotId));
			// Cleared before each reuse so that the list names exactly one column, and index 0 of
			// getAttribute is always that column.
			columnList.clear();
			columnList.add("POOL_ID");
			mySpCursor = StoragePoolSnapshot.getCursor(sqlConn,htWhereClause, columnList);
			while (mySpCursor.next()){
				Integer poolId = (Integer) (mySpCursor.getAttribute(columnList)[0]);
				poolLhs.add(poolId);
			}
			
			//STORAGE EXTENT
			htWhereClause.clear();
			htWhereClause.put(TResStorageExtentSnapshotTable.getColumnInfo("SNAPSHOT_ID"),String.valueOf(snapshotId));
			columnList.clear();
			columnList.add("STORAGE_EXTENT_ID");
			// Extent IDs are collected now because the extent snapshot rows are deleted later in
			// this method.
			mySeCursor = StorageExtentSnapshot.getCursor(sqlConn,htWhereClause, columnList);
			while (mySeCursor.next()){
				Integer storageExtentId = (Integer) (mySeCursor.getAttribute(columnList)[0]);
				extentLhs.add(storageExtentId);
			}
	
			//T_RES_VOLUME2EXTENT
			Iterator myIter = extentLhs.iterator();
			// Deletes volume-to-extent rows one extent at a time, matching both the snapshot ID
			// and the extent ID, with a commit after each. For example, extents {10, 11} give two
			// deletes and two commits.
			while (myIter.hasNext()){
				htWhereClause.clear();
				htWhereClause.put(TResVolume2extentSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
				htWhereClause.put(TResVolume2extentSnapshotTable.getColumnInfo("STORAGE_EXTENT_ID"), ((Integer) myIter.next()).toString());
				Volume2extentSnapshot.deletes(sqlConn, htWhereClause);
				sqlConn.commit();
			}
			
			//T_RES_CIMKEY_VOLUME
			myIter = poolLhs.iterator();
			while (myIter.hasNext()){
				// Fresh vectors are built on each pass, one value per column, in step. The filter
				// spans the CIM-key volume snapshot and storage-volume snapshot tables and selects
				// by the pool of the snapshot's volumes, so this pass must run before the
				// storage-volume rows are deleted below.
				Vector colInfo = new Vector();
				Vector colVal = new Vector();
				colInfo.add(TResCimkeyVolumeSnapshotTable.getColumnInfo("SNAPSHOT_ID"));
				colVal.add(String.valueOf(snapshotId));
				colInfo.add(TResStorageVolumeSnapshotTable.getColumnInfo("SNAPSHOT_ID"));
				colVal.add(String.valueOf(snapshotId));
				colInfo.add(TResStorageVolumeSnapshotTable.getColumnInfo("POOL_ID"));
				colVal.add(((Integer) myIter.next()).toString());
				// generateHashtable returns a new table that replaces htWhereClause. Later passes
				// clear and reuse that new table.
				htWhereClause = ComplexQuery.generateHashtable(colInfo,colVal);
				// Issues SqlCimkeyVolumeSnapshot.sqlUpdate with the combined filter and the
				// argument 0, then commits once for each pool.
				SqlCimkeyVolumeSnapshot.sqlUpdate(sqlConn,0,htWhereClause);
				sqlConn.commit();
			}
			
			//T_RES_VDISK_COPY
			myIter = poolLhs.iterator();
			// Vdisk-copy snapshot rows are deleted per pool, matching the snapshot ID and the pool
			// ID, with a commit after each pool.
			while (myIter.hasNext()){
				htWhereClause.clear();
				htWhereClause.put(TResVdiskCopySnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
				htWhereClause.put(TResVdiskCopySnapshotTable.getColumnInfo("POOL_ID"), ((Integer) myIter.next()).toString());
				VdiskCopySnapshot.deletes(sqlConn, htWhereClause);
				sqlConn.commit();
			}
		
			//STORAGE VOLUME
			myIter = poolLhs.iterator();
			// Storage-volume snapshot rows are deleted per pool only after the CIM-key volume
			// pass, whose filter refers to them.
			while (myIter.hasNext()){
				htWhereClause.clear();
				htWhereClause.put(TResStorageVolumeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
				htWhereClause.put(TResStorageVolumeSnapshotTable.getColumnInfo("POOL_ID"), ((Integer) myIter.next()).toString());
				StorageVolumeSnapshot.deletes(sqlConn, htWhereClause);
				sqlConn.commit();
			}
	
			//T_RES_MODEL
			htWhereClause.clear();
			// The deletes from here through port-to-redundancy have no commit between them and are
			// committed together below.
			htWhereClause.put(TResModelSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			ModelSnapshot.deletes(sqlConn, htWhereClause);
			
			//T_RES_VENDOR
			htWhereClause.clear();
			htWhereClause.put(TResVendorSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			VendorSnapshot.deletes(sqlConn, htWhereClause);
			
			//T_RES_CIMKEY_PORT
			htWhereClause.clear();
			htWhereClause.put(TResCimkeyPortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			CimkeyPortSnapshot.deletes(sqlConn, htWhereClause);
	
			//T_RES_CIMKEY_SUBSYSTEM
			htWhereClause.clear();
			htWhereClause.put(TResCimkeySubsystemSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			CimkeySubsystemSnapshot.deletes(sqlConn, htWhereClause);
	
			//T_RES_NODE
			htWhereClause.clear();
			htWhereClause.put(TResNodeSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			NodeSnapshot.deletes(sqlConn, htWhereClause);
	
			//T_RES_PORT
			htWhereClause.clear();
			htWhereClause.put(TResPortSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			PortSnapshot.deletes(sqlConn, htWhereClause);
				
			//T_RES_DISK_GROUP
			htWhereClause.clear();
			htWhereClause.put(TResDiskGroupSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			DiskGroupSnapshot.deletes(sqlConn, htWhereClause);
			
			//STORAGE EXTENT
			htWhereClause.clear();
			htWhereClause.put(TResStorageExtentSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			// Extent snapshot rows go only after their volume-to-extent rows were removed and
			// their IDs were read.
			StorageExtentSnapshot.deletes(sqlConn, htWhereClause);

			//STORAGE POOL
			htWhereClause.clear();
			htWhereClause.put(TResStoragePoolSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			// Pool snapshot rows go only after every per-pool pass above has used their IDs.
			StoragePoolSnapshot.deletes(sqlConn, htWhereClause);
	
			//T_RES_IO_GROUP:
			htWhereClause.clear();
			htWhereClause.put(TResIoGroupSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			IoGroupSnapshot.deletes(sqlConn, htWhereClause);

			//T_RES_REDUNDANCY:
			htWhereClause.clear();
			htWhereClause.put(TResRedundancySnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			RedundancySnapshot.deletes(sqlConn, htWhereClause);

			//T_RES_PORT2REDUNDANCY:
			htWhereClause.clear();
			htWhereClause.put(TResPort2redundancySnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			Port2redundancySnapshot.deletes(sqlConn, htWhereClause);
			
			// Commits the twelve whole-snapshot deletes above as one unit.
			sqlConn.commit();
			
			htWhereClause.clear();
			// Tiering and masking rows are each deleted and committed separately.
			htWhereClause.put(TResTieringInfoSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			TieringInfoSnapshot.deletes(sqlConn, htWhereClause);
			sqlConn.commit();
			htWhereClause.clear();
			htWhereClause.put(TResMaskingInfoSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			MaskingInfoSnapshot.deletes(sqlConn, htWhereClause);
			sqlConn.commit();

			//STORAGE_SUBSYSTEM 
			htWhereClause.clear();
			htWhereClause.put(TResStorageSubsystemSnapshotTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			// The subsystem snapshot row and then the metadata row are deleted last and committed
			// together, so the metadata row remains until every other table of this snapshot has
			// been emptied.
			StorageSubsystemSnapshot.deletes(sqlConn, htWhereClause);
			
			// T_RES_SNAPSHOT_METADATA
			htWhereClause.clear();
			htWhereClause.put(TResSnapshotMetadataTable.getColumnInfo("SNAPSHOT_ID"), String.valueOf(snapshotId));
			SnapshotMetadata.deletes(sqlConn, htWhereClause);
			sqlConn.commit();


		} 
		//	For all SQL exception - nested try/catch to avoid 
		//	masking original exception on commit/rollback
		catch (SQLException sqlEx) {
			try {
				sqlConn.rollback();
			} 
			catch (SQLException sqlEx1) {
			// just throw original exception.
			}

			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		} 
		finally {
			
			// Either cursor may still be null if the failure came before its query.
			if (mySpCursor != null) {
				mySpCursor.close();
			}
			if (mySeCursor != null) {
			    mySeCursor.close();
			}

		}
		// Logger exit
		if (TRACE) {
			// Exit is logged only on success, because the catch always rethrows.
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	

	/**
	 * Copies the subsystem's own row into its snapshot table. Like every helper, it fetches the
	 * creation statement for its source table under the storage-subsystem snapshot type. The
	 * <<SNAPSHOT_ID>> token is set to the snapshot ID, for example "42", and the SUBSYSTEM_ID
	 * column is paired with the subsystem's ID. No helper commits; create does.
	 */
	private static void createStorageSubsystemSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createStorageSubsystemSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		// tokenParams holds text tokens for the statement. sqlParams maps column info to the value
		// passed with it to ParameterizedSql.
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
	
		// The partition request above is outside this try, so an SQLException from it escapes
		// without this method's exception trace. It also runs even when no creation statement is
		// found.
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			// A null statement means no creation SQL exists for this table under the
			// storage-subsystem type. The method then returns without copying anything and without
			// error.
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				// An SQLException here is logged and rethrown unchanged, so create's catch can
				// roll back.
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
			
			
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies all pool rows of the subsystem, selected through the pool table's SUBSYSTEM_ID
	 * column, after requesting a partition of the pool snapshot table keyed by the subsystem ID.
	 */
	private static void createStoragePoolSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createStoragePoolSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				// The same subsystem ID later feeds the live-pool query in create, which matches
				// what this copy selected only if the pool table is unchanged in between.
				sqlParams.put(TResStoragePoolTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies the subsystem's extent rows through the extent table's SUBSYSTEM_ID column, after a
	 * partition request on the extent snapshot table.
	 */
	private static void createStorageExtentSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createStorageExtentSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageExtentTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies disk-group rows without any partition request. The subsystem ID is passed under the
	 * storage-extent table's SUBSYSTEM_ID column info.
	 */
	private static void createDiskGroupSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createDiskGroupSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageExtentTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
                }
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies the volumes of one pool. It is called once for each pool, so the partition request
	 * for the volume snapshot table repeats with the same subsystem ID on every call. Both POOL_ID
	 * and SUBSYSTEM_ID of the volume table are passed, for example pool 5 of subsystem 17.
	 */
	private static void createStorageVolumeSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, Integer poolId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createStorageVolumeSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				// The pool ID narrows the copy to a single pool, letting create commit after each
				// pool rather than once for all volumes.
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("POOL_ID"), poolId.toString());
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
		
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies volume-to-extent rows for one pool. It passes the same storage-volume POOL_ID and
	 * SUBSYSTEM_ID column info as the volume copy, and makes no partition request.
	 */
	private static void createVolume2extentSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, Integer poolId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createVolume2extentSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}

		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("POOL_ID"), poolId.toString());
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies port rows through the port table's SUBSYSTEM_ID column, without a partition request.
	 */
	private static void createPortSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createPortSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResPortTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies node rows. The subsystem ID is paired with the node table's SYSTEM_ID column rather
	 * than a SUBSYSTEM_ID column.
	 */
	private static void createNodeSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createNodeSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResNodeTable.getColumnInfo("SYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	
	/**
	 * Copies CIM-key subsystem rows through that table's SUBSYSTEM_ID column, after a partition
	 * request on its snapshot table.
	 */
	private static void createCimkeySubsystemSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createCimkeySubsystemSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResCimkeySubsystemTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies vendor rows without a partition request, passing the subsystem ID under the
	 * storage-subsystem table's SUBSYSTEM_ID column info.
	 */
	private static void createVendorSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createVendorSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies model rows and passes the subsystem ID the same way as the vendor copy, under the
	 * storage-subsystem table's column info.
	 */
	private static void createModelSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createModelSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageSubsystemTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies CIM-key port rows, passing the subsystem ID under the port table's SUBSYSTEM_ID
	 * column info, without a partition request.
	 */
	private static void createCimkeyPortSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createCimkeyPortSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResPortTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies CIM-key volume rows for one pool. It passes storage-volume POOL_ID and SUBSYSTEM_ID
	 * column info, and create calls it only after every pool's volume copy has committed.
	 */
	private static void createCimkeyVolumeSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, Integer poolId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createCimkeyVolumeSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("POOL_ID"), poolId.toString());
				sqlParams.put(TResStorageVolumeTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies I/O group rows after a partition request. The subsystem ID is passed under the port
	 * table's SUBSYSTEM_ID column info.
	 */
	private static void createIoGroupSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createIoGroupSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResPortTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies redundancy rows through the redundancy table's SUBSYSTEM_ID column, after a partition
	 * request on its snapshot table.
	 */
	private static void createRedundancySnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createRedundancySnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		// calls SnapshotService.createTablePartition to invoke partition handler
		SnapshotService.createTablePartition(sqlConn, tableName+"_SNAPSHOT",
				mySubsystem.getSubsystemId());
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResRedundancyTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
	
	/**
	 * Copies port-to-redundancy rows without a partition request. Its column info comes from the
	 * snapshot table's definition rather than the live table's.
	 */
	private static void createPort2RedundancySnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createPort2RedundancySnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResPort2redundancySnapshotTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}


		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
		
	/**
	 * Copies tiering rows with column info from the tiering snapshot table. create runs it after
	 * the metadata is marked consistent.
	 */
	private static void createTieringInfoSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createTieringInfoSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResTieringInfoSnapshotTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}

		
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}

	/**
	 * Copies masking rows with column info from the masking snapshot table. It is the last copy
	 * create makes before its final commit.
	 */
	private static void createMaskingInfoSnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createMaskingInfoSnapshot("+snapshotId+", "+tableName+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResMaskingInfoSnapshotTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}

	/**
	 * Copies vdisk-copy rows for one pool, using column info from the vdisk-copy snapshot table.
	 * Unlike the other per-pool helpers, its trace name includes the pool, for example
	 * "createVdiskCopySnapshot(42, T_RES_VDISK_COPY, 5)".
	 */
	private static void createVdiskCopySnapshot(DBConnection sqlConn, StorageSubsystem mySubsystem, int snapshotId, Integer poolId, String tableName) throws SQLException {
		//Method name definition for logger/exception handler
		String methodName = "createVdiskCopySnapshot("+snapshotId+", "+tableName+", "+poolId+")";
		
		//Snapshot creation parameters definition
		Hashtable tokenParams = new Hashtable();
		Hashtable sqlParams = new Hashtable();
	
		//Logger entry
		if (TRACE) {
			traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
		}
	
		try{
			// Get the snapshot table creation sql
			String snapCreateSqlStmt = SnapshotUtil.getSnapshotCreationStmt(SnapshotService.TYPE_STORAGE_SUBSYSTEM, tableName);
			if(snapCreateSqlStmt != null){
				tokenParams.put("<<SNAPSHOT_ID>>", String.valueOf(snapshotId));
				sqlParams.put(TResVdiskCopySnapshotTable.getColumnInfo("POOL_ID"), poolId.toString());
				sqlParams.put(TResVdiskCopySnapshotTable.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(mySubsystem.getSubsystemId()));
				ParameterizedSql.sqlUpdate(sqlConn, snapCreateSqlStmt,tokenParams, sqlParams);
			}
		} 
		catch (SQLException sqlEx) {
			//Logger exception process
			if (TRACE) {
				traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, sqlEx);
			}
			throw sqlEx;
		}
	
	
		// Logger exit
		if (TRACE) {
			traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
		}
	}
	
}
