/*
 * Computes capacity totals and counts for one storage subsystem from its pool, volume, disk and
 * extent rows, writes them onto the subsystem's database row, and then announces the change.
 * process parses the device id, loads the subsystem by its SUBSYSTEMID parameter, runs each calc
 * method on one shared connection, saves a partial subsystem object, records change detection and
 * notifies views. Last it runs the redundancy and cache hooks. Each calc method reads one
 * aggregate and commits, so every query runs in its own short transaction. Subclasses can override
 * the protected calc methods and the empty hooks to change the figures for particular subsystem
 * types.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.Processor;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResPhysicalVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResViewSsluncmpTable;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskHistTable;
import com.ibm.tpc.infrastructure.database.tables.TStatDiskTable;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class SubsystemPostCollectionProcess extends DiscoverProcess
{
	/**
	 * Process registration data for this process.
	 * 
	 * @return A new registration data array.
	 */
	public static DiscoverProcess.RegistrationData[] getRegistrationData()
	{
		// Registers one entry under this class's simple name, with the other five registration
		// fields left null.
		return new DiscoverProcess.RegistrationData[]
		{ new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, null, null, null, null) };
	}

	public SubsystemPostCollectionProcess()
	{
		// Declares DEVICEID as the single parameter, typed as Integer. process still reads it from
		// the map as a String and parses it.
		super("Subsystem Post Collection Process", false, new String[]
		{ "DEVICEID" }, new String[]
		{ Integer.class.getName() });

		// Traces only the constructor's entry and immediate exit; no other work happens here.
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "SubsystemPostCollectionProcess", null);
		mLTH.exit(null);
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{
		// The entry trace records the request and the parameter map, and every exit path passes
		// through the finally block's exit trace.
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[]
		{ pRequest, pParameters });

		// Starts as failure code 1 and is replaced by 0 only after every step has succeeded. When
		// an exception propagates, the exit trace therefore reports 1.
		TPCResult mReturn = new TPCResult(1);

		// get database connection
		DBConnection mCon = ServiceUtils.getConnection();
		// The outer try exists only so the finally block closes the connection and traces exit,
		// whatever happens below.
		try
		{
			// A missing or non-numeric DEVICEID throws here, outside the inner try. That skips the
			// rollback and message wrapping, though the connection is still closed in finally.
			int mDeviceID = Integer.parseInt((String) pParameters.get("DEVICEID"));
			// The subsystem is looked up by this external id, while every aggregate query filters
			// on the numeric device id. The two must refer to the same subsystem.
			String mSSID = (String) pParameters.get("SUBSYSTEMID");

			// Any failure from here on is rolled back and rethrown as a server exception. Work
			// already committed by earlier steps stays in place.
			try
			{
				// Load object
				StorageSubsystem mStorageSubsystem = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
				// Ends the read transaction opened by the lookup before the aggregate queries
				// start.
				mCon.commit();
				mCon.getSchema();

				// Calculate the subsystem specific database columns
				long mRemainingCapacity = 0;
				// Each call below issues one aggregate query and commits before returning, so the
				// values come from separate transactions rather than one consistent snapshot.
				double mTotalCapacity = calcTotalManagedSpace(mLTH, mCon, mDeviceID);
				// The double sum is truncated toward zero by the cast, so a sum of 399.9 is stored
				// as 399.
				mRemainingCapacity = (long) calcRemainingCapacity(mLTH, mCon, mDeviceID);
				double mCapacity = calcVGCapacity(mLTH, mCon, mDeviceID);
				double mAvailableSpace = calcTotalAvailableSpace(mLTH, mCon, mDeviceID);
				// The default implementation returns Long.MIN_VALUE as a double, and the cast at
				// the setter turns it back into Long.MIN_VALUE. A subclass override supplies a
				// real figure.
				double mDGCap = calcDGFreeSpace(mLTH, mCon, mDeviceID);
				double mVGRealConfiguredSpace = calcVGRealConfiguredSpace(mLTH, mCon, mDeviceID);
				double mVGRealFreeSpace = calcVGRealFreeSpace(mLTH, mCon, mDeviceID);
				double mDiskCapacity = calcDiskCapacity(mLTH, mCon, mDeviceID);
				long mLunCapacity = calcLunCapacity(mLTH, mCon, mDeviceID);
				long mProvidedBackendCapacity = calcProvidedBackendCapacity(mLTH, mCon, mDeviceID);
				long mOverhead = calcOverhead(mLTH, mCon, mDeviceID);
				long mUsableLunCapacity = calcUsableLunCapacity(mLTH, mCon, mDeviceID);
				double mPhysicalDiskCapacity = calcPhysicalDiskCapacity(mLTH, mCon, mDeviceID);
				double mDatamgrVisibleLunCapacity = calcDatamgrVisibleLunCapacity(mLTH, mCon, mDeviceID);
				
				int mNDisks = calcNDisks(mLTH, mCon, mDeviceID);
				int mNLuns = calcNLuns(mLTH, mCon, mDeviceID);
				long mLgldiskAssignedCapacity = calcLgldiskAssignedCapacity(mLTH, mCon, mDeviceID);
				long mLunCapacityZos = calcLunCapacityZos(mLTH, mCon, mDeviceID);



				// Update only the columns affected by the below subsystem logic
				StorageSubsystem mOnlyUpdatedColumns = new StorageSubsystem();
				// Carries the loaded subsystem's name, name format and id into a fresh object,
				// which otherwise holds only the computed columns set below.
				mOnlyUpdatedColumns.setName(mStorageSubsystem.getName());
				mOnlyUpdatedColumns.setNameFormat(mStorageSubsystem.getNameFormat());
// Without these identifying fields the partial object has nothing tying it to the loaded subsystem
// before update is called.
mOnlyUpdatedColumns.setSubsystemId(mStorageSubsystem.getSubsystemId());
				// The cast binds to the total alone before the subtraction. A total of 1000.7 and
				// a remaining amount of 400 give 1000 - 400 = 600.
				mOnlyUpdatedColumns.setAllocatedCapacity((long) mTotalCapacity - mRemainingCapacity);		//The difference of the total managed and remaining space which is the allocated space.
				mOnlyUpdatedColumns.setAvailableCapacity(mRemainingCapacity);		//The amount of remaining managed space.
				// All three VG figures are truncated by the long cast, the same way as the
				// remaining capacity.
				mOnlyUpdatedColumns.setVgCapacity((long) mCapacity);						//VG capacity (SUM of capacity of VG)
				mOnlyUpdatedColumns.setVgFreespace((long) mAvailableSpace);				//VG freespace (SUM of available space of VG)
				mOnlyUpdatedColumns.setDgFreespace((long) mDGCap);
				mOnlyUpdatedColumns.setVgRealConfiguredSpace((long) mVGRealConfiguredSpace);			//SUM of the Pool's configured space.
				mOnlyUpdatedColumns.setVgRealFreeSpace((long) mVGRealFreeSpace);				//SUM of the Pool's free space.
				// Disk capacity, physical disk capacity and data manager visible capacity are set
				// from doubles that were read with getLong, so they hold whole numbers.
				mOnlyUpdatedColumns.setDiskCapacity(mDiskCapacity);						//The disk capacity
				mOnlyUpdatedColumns.setLunCapacity(mLunCapacity);							//Total Capacity of the LUNS
				mOnlyUpdatedColumns.setProvidedBackendCapacity(mProvidedBackendCapacity);				//Provided backend capacity
				mOnlyUpdatedColumns.setOverhead(mOverhead);								//Total Overhead
				mOnlyUpdatedColumns.setUsableLunCapacity(mUsableLunCapacity);				//Usable LUN capacity
				mOnlyUpdatedColumns.setPhysicalDiskCapacity(mPhysicalDiskCapacity);			//Physical disk capacity
				mOnlyUpdatedColumns.setDatamgrVisibleLunCapacity(mDatamgrVisibleLunCapacity);				//Data Manager Visible LUN Capacity
				mOnlyUpdatedColumns.setNLuns(mNLuns);
				mOnlyUpdatedColumns.setNDisks(mNDisks);
				mOnlyUpdatedColumns.setLgldiskAssignedCapacity(mLgldiskAssignedCapacity);
				mOnlyUpdatedColumns.setLunCapacityZos(mLunCapacityZos);

				// store the device
				mOnlyUpdatedColumns.update(mCon);

				// Create a change notification for the device
				ChangeDetection changeDetection = new ChangeDetection(mCon);
				// Change detection receives a map from table name to the list of touched row ids.
				// Here the only entry is this subsystem's table with the device id as a string.
				LinkedList list = new LinkedList();
				list.add(String.valueOf(mDeviceID));
				HashMap mTouchedEntities = new HashMap();
				mTouchedEntities.put(TResStorageSubsystemTable.getTablename(), list);

				// UI level sync: build a synchronization object
				String cProcID = "D" + CIMOMManager.getUniqueNumberString();
				// Commits the subsystem update before change detection runs, so change detection
				// works on the stored row.
				mCon.commit();
				changeDetection.complete(mCon, mTouchedEntities, cProcID);

				// Commits the change detection work before views are notified, so the notification
				// follows committed data.
				mCon.commit();

				// UI level sync: Send notification to views
				Processor.getEventMonitorProxy().handleModelUpdate(cProcID);
				
				// Update the redundancy level for subsystems other than DS8000
				if ( ! ( mStorageSubsystem.getType().equalsIgnoreCase("DS8000") ) )
				{
					// Runs after the update and notification have been committed. A failure here
					// rolls back only the hook's own uncommitted work and still fails the whole
					// process.
					updateRedundancy(mLTH, mCon, mDeviceID);
				}
				
				// Update cache information.
				updateCache(mLTH, mCon, mDeviceID);
				
				// Success is signalled only after both hooks have returned.
				mReturn = new TPCResult(0);
			}
			catch (Exception mEx)
			{
				// rollback
				try
				{
					// A rollback failure is swallowed so that the original exception is the one
					// wrapped and thrown below.
					mCon.rollback();
				}
				catch (SQLException pEx)
				{
				}
				// Wraps the cause under a fixed message id. The result stays at 1, and the finally
				// block still runs.
				throw DiskMessageHelper.getTPCServerException("HWN021503E", null, mEx, mLTH);
			}
		}
		finally
		{
			// Close errors are traced rather than thrown, so they cannot replace a result or
			// exception that is already in flight.
			if (mCon != null)
			{
				try
				{
					mCon.close();
				}
				catch (SQLException pEx)
				{
					mLTH.traceError(pEx.getMessage(), pEx);
				}
			}
			// Traces exit with the final result: 0 on success, 1 on any thrown path.
			mLTH.exit(mReturn);
		}
		// Reached only when no exception escaped, so this always returns the success result.
		return mReturn;
	}

	/**
	 * Gets the amount of unallocated space left in the managed storage pools.
	 * 
	 * @param mLTH
	 * @param mCon
	 * @param mDeviceID
	 * @return
	 * @throws SQLException
	 */
	protected double calcRemainingCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		// All five pool sums share the same filter: pools of this subsystem that are neither
		// primordial nor undetectable.
		String mSchema = mCon.getSchema();

		// The device id is an int, so it is concatenated straight into the SQL text.
		String mSQL = "select SUM(REMAINING_MANAGED_SPACE)" + " from " + mSchema + "."
				+ StoragePool.getTablename() + " where (" + "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND "
				+ "DETECTABLE" + " = 1" + ")";

		mLTH.traceInfo("Sending DB2 complex query for RemainingCapacity: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mRemainingCapacity = 0;
		// An aggregate query yields a single row, so the loop assigns once. The 0 initializer only
		// remains if no row is read.
		while (mDBR.next())
		{
			mRemainingCapacity = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mRemainingCapacity));
		}

		// The result set is closed before the commit, and both must happen before the next calc
		// method reuses the connection.
		mDBR.close();

		// Ending the transaction after each read releases its locks before the next query starts.
		mCon.commit();

		return mRemainingCapacity;
	}

	/**
	 * Same pattern as calcRemainingCapacity, summing the total managed space instead. process
	 * subtracts the remaining space from this sum to get the allocated capacity.
	 */
	protected double calcTotalManagedSpace(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		String mSchema = mCon.getSchema();

		String mSQL = "select SUM(TOTAL_MANAGED_SPACE)" + " from " + mSchema + "." + StoragePool.getTablename() + " where ("
				+ "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND " + "DETECTABLE" + " = "
				+ "1" + ")";

		mLTH.traceInfo("Sending DB2 complex query for TotalCapacity: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mTotalCapacity = 0;
		while (mDBR.next())
		{
			mTotalCapacity = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mTotalCapacity));
		}

		mDBR.close();

		mCon.commit();

		return mTotalCapacity;
	}

	/**
	 * Sums the capacity column of the same filtered set of pools. process stores the result as the
	 * VG capacity.
	 */
	protected double calcVGCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		String mSchema = mCon.getSchema();

		String mSQL = "select SUM(CAPACITY)" + " from " + mSchema + "." + StoragePool.getTablename() + " where (" + "SUBSYSTEM_ID"
				+ " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND " + "DETECTABLE" + " = " + "1" + ")";

		mLTH.traceInfo("Sending DB2 complex query for VgCapacity: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mCapacity = 0;
		while (mDBR.next())
		{
			mCapacity = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mCapacity));
		}

		mDBR.close();

		mCon.commit();

		return mCapacity;
	}

	/**
	 * Sums the total available space of the same filtered set of pools. process stores the result
	 * as the VG free space.
	 */
	protected double calcTotalAvailableSpace(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		String mSchema = mCon.getSchema();

		String mSQL = "select SUM(TOTAL_AVAILABLE_SPACE)" + " from " + mSchema + "." + StoragePool.getTablename() + " where ("
				+ "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND " + "DETECTABLE" + " = "
				+ "1" + ")";

		mLTH.traceInfo("Sending DB2 complex query for VGFreespace: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mAvailableSpace = 0;
		while (mDBR.next())
		{
			mAvailableSpace = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mAvailableSpace));
		}

		mDBR.close();

		mCon.commit();

		return mAvailableSpace;

	}

	/**
	 * Sums the configured space of the same filtered set of pools.
	 */
	protected double calcVGRealConfiguredSpace(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{

		String mSchema = mCon.getSchema();

		String mSQL = "select SUM(CONFIGURED_SPACE)" + " from " + mSchema + "." + StoragePool.getTablename() + " where ("
				+ "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND " + "DETECTABLE" + " = "
				+ "1" + ")";

		mLTH.traceInfo("Sending DB2 complex query for VgRealConfiguredSpace: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mVGRealConfiguredSpace = 0;
		while (mDBR.next())
		{
			mVGRealConfiguredSpace = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mVGRealConfiguredSpace));
		}

		mDBR.close();

		mCon.commit();

		return mVGRealConfiguredSpace;
	}

	/**
	 * Declared static, unlike the other calc methods, so a subclass can only hide it rather than
	 * override it. process calls it like the others.
	 */
	protected static double calcVGRealFreeSpace(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		String mSchema = mCon.getSchema();

		String mSQL = "select SUM(FREE_SPACE)" + " from " + mSchema + "." + StoragePool.getTablename() + " where ("
				+ "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "PRIMORDIAL" + " = 0 AND " + "DETECTABLE" + " = "
				+ "1" + ")";

		// This trace text is identical to the one in calcVGRealConfiguredSpace, so the query
		// string that follows is what tells the two apart in a log.
		mLTH.traceInfo("Sending DB2 complex query for VgRealConfiguredSpace: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mVGRealFreeSpace = 0;
		while (mDBR.next())
		{
			mVGRealFreeSpace = mDBR.getDouble(1); // get the statistics

			mLTH.traceInfo("Result: " + Double.toString(mVGRealFreeSpace));
		}

		mDBR.close();

		mCon.commit();

		return mVGRealFreeSpace;
	}

	/**
	 * Default implementation without a calculation; returns the minimum long value.
	 */
	protected double calcDGFreeSpace(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
		// A returned double converts exactly back to Long.MIN_VALUE when process casts it to long.
		return Long.MIN_VALUE;
	}

	/**
	 * Updates the redundancy level of the subsystem. Does nothing by default.
	 * 
	 * @param mLTH Logger-Trace helper.
	 * @param mCon Connection to the TPC database.
	 * @param mDeviceID The id of the subsystem.
	 * @throws SQLException 
	 */
	protected void updateRedundancy(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
	}

	/**
	 * Updates the cache information of the subsystem. Does nothing by default.
	 * 
	 * @param mLTH
	 * @param mCon
	 * @param mDeviceID
	 * @throws SQLException
	 */
	protected void updateCache(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException
	{
	}
	
	/**
	 * Code for calculating the number of disks belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected int calcNDisks(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		// Counts disk statistics rows, not distinct disks, whose disk id matches this subsystem.
		// If the statistics table held two rows for one disk id, both would be counted.
		String mSchema = mCon.getSchema();
		
		// Physical volumes must be detectable to match, while storage extents match on subsystem
		// alone. The UNION merges the two id lists before the IN test.
		String mSQL = 	"SELECT COUNT(*) AS n_disks " +
				" FROM " + mSchema + "." + TStatDiskTable.getTablename() + "	" +
						"WHERE  disk_id IN (SELECT physical_volume_id " + 
						" FROM " + mSchema + "." + TResPhysicalVolumeTable.getTablename() + " WHERE  subsystem_id = " + mDeviceID + " AND detectable = 1 " +
						" UNION " +
						" SELECT storage_extent_id " + 
						" FROM " + mSchema + "." + TResStorageExtentTable.getTablename() + " WHERE  subsystem_id = " + mDeviceID + ") "; 

		mLTH.traceInfo("Sending DB2 complex query for NDisks: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		int mNDisks = 0;
		while (mDBR.next()) {
			mNDisks = mDBR.getInt(1); 

			mLTH.traceInfo("Result: " + Integer.toString(mNDisks));
		}
		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mNDisks;
	}

	/**
	 * Code for calculating the number of Luns belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected int calcNLuns(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		// Counts only detectable volumes of this subsystem. The returned count is stored as the
		// number of LUNs.
		String mSchema = mCon.getSchema();
		
		String mSQL = 	"SELECT COUNT(*) AS n_luns " + 
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  subsystem_id = " + mDeviceID + " AND detectable = 1 "; 
		
		mLTH.traceInfo("Sending DB2 complex query for NLuns: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		int mNLuns = 0;
		while (mDBR.next()) {
			mNLuns = mDBR.getInt(1); 

			mLTH.traceInfo("Result: " + Integer.toString(mNLuns));
		}

		mDBR.close();
		
		// End of transaction.
		mCon.commit();
		
		return mNLuns;
	}

	/**
	 * Code for calculating the lgldisk_assigned_capacity  belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcLgldiskAssignedCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Sums only volumes that are assigned and detectable. Rows with a negative capacity are
		// left out of the sum.
		String mSQL = 	"SELECT Sum(capacity) AS lgldisk_assigned_capacity " + 
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  is_assigned = 1 " +
						" AND detectable = 1 " +
						" AND capacity >= 0 " +
						" AND subsystem_id =" + mDeviceID;

		mLTH.traceInfo("Sending DB2 complex query for LgldiskAssignedCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mLgldiskAssignedCapacity = 0;
		while (mDBR.next()) {
			mLgldiskAssignedCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mLgldiskAssignedCapacity));
		}

		mDBR.close();
		
		// End of transaction.
		mCon.commit();
		
		return mLgldiskAssignedCapacity;
	}

	/**
	 * Code for calculating the lun_capacity_zos belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcLunCapacityZos(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Restricts the sum to volumes whose format is one of the three listed codes. Detectable
		// volumes with negative capacity are left out.
		String mSQL =  
				"SELECT Sum(capacity) AS lun_capacity_zos " +
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  format IN ( 5, 6, 7 ) " + 
						" AND detectable = 1 " +
						" AND capacity >= 0 " + 
						" AND subsystem_id = " + mDeviceID;

		mLTH.traceInfo("Sending DB2 complex query for LunCapacityZos: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mLunCapacityZos = 0;
		while (mDBR.next()) {
			mLunCapacityZos = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mLunCapacityZos));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mLunCapacityZos;
	}

	/**
	 * Code for calculating the diskcapacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected double calcDiskCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		// Sums capacity from the disk history table rather than the current statistics table. The
		// rows are restricted to one statistic type and to non-negative capacity.
		String mSchema = mCon.getSchema();
		
		// Physical volumes must be detectable and have null flags, while storage extents need a
		// non-negative total capacity. Their ids are merged by UNION before the IN test.
		String mSQL = 	"(SELECT Sum(capacity) AS disk_capacity " + 
				" FROM " + mSchema + "." + TStatDiskHistTable.getTablename() + 
						" WHERE  disk_id IN (SELECT physical_volume_id " + 
						" FROM " + mSchema + "." + TResPhysicalVolumeTable.getTablename() +
								" WHERE  subsystem_id = " + mDeviceID + 
								" AND detectable = 1 " +
								" AND flags IS NULL " +
								" UNION " +
								" SELECT storage_extent_id " +
								" FROM " + mSchema + "." + TResStorageExtentTable.getTablename() +
								" WHERE  subsystem_id = " + mDeviceID + 
								" AND total_capacity >= 0) " +
								" AND statistic_type = '3' " +
								" AND capacity >= 0) ";


		mLTH.traceInfo("Sending DB2 complex query for DiskCapcity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mDiskCapacity = 0;
		while (mDBR.next()) {
			// The sum is read as a long and widened to double, so any fractional part is dropped
			// before the value is returned.
			mDiskCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Double.toString(mDiskCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mDiskCapacity;
	}

	/**
	 * Code for calculating the luncapacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcLunCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Every detectable volume with non-negative capacity counts. calcProvidedBackendCapacity
		// and calcUsableLunCapacity apply narrower filters to the same table.
		String mSQL = 	"(SELECT Sum(capacity) AS lun_capacity " + 
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  subsystem_id = " + mDeviceID + " AND detectable = 1 " +
						" AND capacity >= 0) ";
		
		mLTH.traceInfo("Sending DB2 complex query for LunCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mLunCapacity = 0;
		while (mDBR.next()) {
			mLunCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mLunCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mLunCapacity;
	}

	/**
	 * Code for calculating the provided backend capacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcProvidedBackendCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Narrows the LUN capacity filter to volumes whose mdisk id is present and positive.
		String mSQL = 	"(SELECT Sum(capacity) AS provided_backend_capacity " +
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  subsystem_id = " + mDeviceID + " AND detectable = 1 " +
						" AND capacity >= 0 " + 
						" AND mdisk_id IS NOT NULL " +
						" AND mdisk_id > 0) ";
		
		mLTH.traceInfo("Sending DB2 complex query for ProvidedBackendCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mProvidedBackendCapacity = 0;
		while (mDBR.next()) {
			mProvidedBackendCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mProvidedBackendCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mProvidedBackendCapacity;
	}

	/**
	 * Code for calculating the overhead belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcOverhead(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Negative overhead values are excluded from the sum, and capacity is not filtered at all.
		String mSQL = 	"SELECT Sum (overhead) AS overhead " + 
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  subsystem_id = " + mDeviceID + " AND detectable = 1 " +
						" AND overhead >= 0 ";
		
		mLTH.traceInfo("Sending DB2 complex query for Overhead: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mOverhead = 0;
		while (mDBR.next()) {
			mOverhead = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mOverhead));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mOverhead;
	}

	/**
	 * Code for calculating the usable luncapacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected long calcUsableLunCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Besides the subsystem, detectability and non-negative capacity, each volume must pass
		// four exclusions. Its snap source id must be negative, its vcmdb flag must be '0', its
		// replication mode must not be '2', and its copy relationship must be neither 2 nor 3.
		String mSQL = 	"(SELECT Sum(capacity) AS usable_lun_capacity " + 
				" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
						" WHERE  subsystem_id =  " + mDeviceID +
						" AND snap_source_id < 0 " +
						" AND is_vcmdb = '0' " +
						" AND replication_mode <> '2' " +
						" AND copy_relationship <> 2 " +
						" AND copy_relationship <> 3 " +
						" AND capacity >= 0 " +
						" AND detectable = 1) ";
		
		mLTH.traceInfo("Sending DB2 complex query for UsableLunCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mUsableLunCapacity = 0;
		while (mDBR.next()) {
			mUsableLunCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Long.toString(mUsableLunCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mUsableLunCapacity;
	}

	/**
	 * Code for calculating the physical disk capacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected double calcPhysicalDiskCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Joins disk statistics to physical volumes on disk id, so only disks with a detectable
		// physical volume in this subsystem contribute. A disk matched by several statistics rows
		// is summed once per row.
		String mSQL =	"(SELECT Sum(d.capacity) AS physical_disk_capacity " + 
				" FROM " + mSchema + "." + TStatDiskTable.getTablename() + " d, " + 
						mSchema + "." + TResPhysicalVolumeTable.getTablename() + " pv " + 
						" WHERE  pv.subsystem_id = " + mDeviceID + 
						" AND pv.physical_volume_id = d.disk_id " +
						" AND pv.detectable = 1 " +
						" AND d.capacity >= 0) ";
		
		mLTH.traceInfo("Sending DB2 complex query for PhysicalDiskCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mPhysicalDiskCapacity = 0;
		while (mDBR.next()) {
			// As in calcDiskCapacity, the sum is read as a long, so the double result holds a
			// whole number.
			mPhysicalDiskCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Double.toString(mPhysicalDiskCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mPhysicalDiskCapacity;
	}

	/**
	 * Code for calculating the datamgrvisible lun capacity belonging to a specific subsystem (DeviceID passed as an argument).
	 * 
	 */
	protected double calcDatamgrVisibleLunCapacity(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID) throws SQLException 
	{
		String mSchema = mCon.getSchema();
		
		// Builds one derived table from two sources. The first takes disks reached through the
		// correlation view, carrying that view's subsystem id. The second takes detectable volumes
		// that have a positive mdisk id.
		String mSQL = 	"SELECT Sum(l.capacity) AS datamgr_visible_lun_capacity " +
				" FROM   (SELECT DISTINCT d.disk_id, " + 
							" d.capacity, " +
							" corr.subsystem_id " + 
							" FROM " + mSchema + "." + TResViewSsluncmpTable.getTablename() + " corr, " + 
								mSchema + "." + TStatDiskTable.getTablename() + " d " +
								" WHERE  corr.physical_volume_id = d.disk_id " +
								" UNION " +
								" SELECT DISTINCT svid AS disk_id, " +
								" capacity, " +
								" subsystem_id " + 
								" FROM " + mSchema + "." + TResStorageVolumeTable.getTablename() + 
								" WHERE  capacity >= 0 " + 
								" AND detectable = 1 " +
								" AND mdisk_id IS NOT NULL " +
								" AND mdisk_id > 0) l " +
								" WHERE  l.subsystem_id = " + mDeviceID;

		mLTH.traceInfo("Sending DB2 complex query for DatamgrVisibleLunCapacity: " + mSQL);
		
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		double mDatamgrVisibleLunCapacity = 0;
		while (mDBR.next()) {
			mDatamgrVisibleLunCapacity = mDBR.getLong(1); 

			mLTH.traceInfo("Result: " + Double.toString(mDatamgrVisibleLunCapacity));
		}

		mDBR.close();
		
		// End of transaction
		mCon.commit();
		
		return mDatamgrVisibleLunCapacity;
	}
}
