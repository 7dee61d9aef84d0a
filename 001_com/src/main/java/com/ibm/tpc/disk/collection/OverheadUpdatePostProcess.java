/*
 * Recomputes the OVERHEAD column of one subsystem's storage volumes from their REDUNDANCY value,
 * then stores the sum on the subsystem row. Volumes with redundancy 0 get 0, those with 10 get
 * their capacity, and striped or parity types are derived from the count of distinct physical
 * drives behind each volume. Each bulk update is committed at once, while the per-volume updates
 * are committed together after the loop, before processOverhead sums the values on a separate
 * connection. Any failure rolls back the uncommitted work and is rethrown as a server exception
 * with message HWN021503E.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.Physicalvolume2extent;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.objects.Volume2extent;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.Map;

public class OverheadUpdatePostProcess extends DiscoverProcess
{
	public OverheadUpdatePostProcess()
	{
           // DEVICEID is declared as Integer, but process converts it to a String and parses it,
           // so a numeric String works as well.
           super("Overhead Update Post Process",false, new String[]{"DEVICEID"},new String[] {Integer.class.getName()}); 
		 LogTraceHelper mLTH = LogTraceHelper.entry(this, "OverheadUpdatePostProcess", null);
			mLTH.exit(null);
		
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters)
	throws ParameterException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] {pRequest, pParameters});
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = ServiceUtils.getConnection();
		
		// A missing DEVICEID becomes "null", so parseInt throws and the catch rethrows it as
		// HWN021503E.
		String mSSID = String.valueOf(pParameters.get("DEVICEID"));
		try {
			int mDeviceID = Integer.parseInt(mSSID);
			
			// Only the parsed int is concatenated into the SQL.
			String mSQLStatement = "update " + StorageVolume.getTablename() + "  AS SV " +
			" set " + "OVERHEAD" +
			" =  0  where " + "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "REDUNDANCY" + " = 0" ;
			
			
			mLTH.traceHigh("Invoking query " + mSQLStatement);
			int mReturnInt = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
			mCon.commit();
			mLTH.traceInfo("Updated rows : " + mReturnInt);

			mSQLStatement = "update " + StorageVolume.getTablename() + "  AS SV " +
			" set " + "OVERHEAD" +
			" = " + "CAPACITY" + " where " + "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " + "REDUNDANCY" + " = 10";
			
						
			mLTH.traceHigh("Invoking query " + mSQLStatement);
			mReturnInt = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
			mCon.commit();
			mLTH.traceInfo("Updated rows : " + mReturnInt);

			
			// The inner joins drop volumes that have no extent rows, so those volumes keep
			// whatever overhead they already had.
			String mStripeStatement =
				"select DISTINCT SVID," +
				"REDUNDANCY" +
				"," + "CAPACITY" + " from " +
				Physicalvolume2extent.getTablename() + " AS PE ," +
				Volume2extent.getTablename() + " AS VE ," +
				StorageVolume.getTablename() + " AS SV" +
				" where " +
				"PE." + "STORAGE_EXTENT_ID" + " = " + "VE." + "STORAGE_EXTENT_ID" + " AND " +
				"VE." + "VOLUME_ID" + " = " + "SV." + "SVID" + " AND " + 
				"SV." + "SUBSYSTEM_ID" + " = " + mDeviceID + " AND " +
				"(" + "REDUNDANCY" + " = 3" +
				" OR " + "REDUNDANCY" + " = 4" +
				" OR " + "REDUNDANCY" + " = 5" +
				" OR " + "REDUNDANCY" + " = 6"  +
				" OR " + "REDUNDANCY" + " = 51" + " OR " + "REDUNDANCY" + " = 15 )"
				;
			 
						
			
			DBResultSet mDbResult = ComplexQuery.sqlQuery(mCon, mStripeStatement, null);
			try{
				while(mDbResult.next()){
					int mSVID = mDbResult.getInt(1);
					// The short column is widened to int for the switch; the SQL filter admits
					// only the six values that it handles.
					int mRaid = mDbResult.getShort(2);
					long mCapacity = mDbResult.getLong(3);

					// Counts the distinct physical drives behind this volume's extents, for
					// example 5 for a volume spread over 5 disks.
					String mCountDiskDrivesPerVolume = 
						"select count(DISTINCT PHYSICAL_VOLUME_ID) from " + 
						Physicalvolume2extent.getTablename() + " AS PE ," +
						Volume2extent.getTablename() + " AS VE" + 
						" where " + 
						"PE." + "STORAGE_EXTENT_ID" + " = " + "VE." + "STORAGE_EXTENT_ID" + " AND " +
						"VE." + "VOLUME_ID" + " = " + mSVID;
					
					DBResultSet mDbResult2 = ComplexQuery.sqlQuery(mCon, mCountDiskDrivesPerVolume, null);
					try{
						// The COUNT query returns a single row, so this body runs once per volume.
						while(mDbResult2.next()){
							
							int mDiskDrives = mDbResult2.getInt(1);
							long mOverhead = 0;
							
							try{
							// For 3, 4 and 5 the overhead is one drive's share: 800 capacity on 5
							// drives gives 800/4 = 200; 6 takes two drives' share, 2 * 800/3 = 533. For 51 and 15
							// it is 2 * capacity * (1 + 1/drives): 400 on 10 drives gives 880; with 0 drives it
							// divides by zero.
							switch(mRaid) {
					            case 3: 
					            case 4: 
					            case 5: mOverhead = mCapacity/(mDiskDrives -1); break;
					            case 6: mOverhead = 2 * mCapacity/(mDiskDrives -2); break;
					            case 51:
							    case 15: mOverhead = 2 * mCapacity * (mDiskDrives + 1)/mDiskDrives; break;
					        }         
						}catch(Exception mEx){
							// a division by zero for too few drives leaves the overhead at 0
						}
					
							// Runs even when the switch threw, writing the 0 left in mOverhead.
							mSQLStatement = "update " + StorageVolume.getTablename() + "  AS SV " +
							" set " + "OVERHEAD" + " = " + mOverhead +
							" where " + "SVID" + " = " + mSVID ;
							
							mLTH.traceHigh("Invoking query " + mSQLStatement);
							// No commit here; the commit after the loop covers every per-volume
							// update, and a failure before it rolls them all back.
							mReturnInt = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
							mLTH.traceInfo("Updated rows : " + mReturnInt);
							
							
						}
						
					}finally {
						if(mDbResult2 != null)
							mDbResult2.closeAll();
					}
					
					
				}
			}finally {
				if(mDbResult != null)
				mDbResult.closeAll();
			}	
			// Must come before processOverhead, which reads the volumes through its own connection
			// and would otherwise miss these updates.
			mCon.commit();
			
			// Its result is ignored; its exceptions reach the catch below and are wrapped again.
			processOverhead(pRequest, pParameters);
				
			
			mReturn = new TPCResult(0);
		}
		catch (Exception mEx) {
			
				try
				{
					// Only work after the last commit is undone; the two bulk updates above stay
					// in place if they were already committed.
					mCon.rollback();
				}catch (SQLException pEx)
				{
					// don't care
				}
			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, mEx, mLTH);
		}finally
		{
			// Close connection
			if(mCon != null)
			{
				try
				{
					mCon.close();
				}catch (SQLException pEx)
				{
					mLTH.traceError(pEx.getMessage(), pEx);
				}
			}



			mLTH.exit(mReturn);
		}

		return mReturn;
		
	}
	
	
	protected long calcOverhead(LogTraceHelper mLTH, DBConnection mCon, int mDeviceID)
	throws SQLException
	{
		// The schema-qualified table name ties the query to the schema of this connection.
		String mSchema=mCon.getSchema();
		String mSQL =
			"SELECT Sum (overhead) AS overhead  " +
			" FROM " + mSchema + "." +  TResStorageVolumeTable.getTablename() +
			" WHERE  subsystem_id = " + mDeviceID +
			" AND detectable = 1 " +
			" AND overhead >= 0 ";

		mLTH.traceInfo("Sending DB2 complex query for Overhead: "+mSQL);
		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);
		long mOverhead = 0;
		// SUM returns one row, so the value read last is the subsystem total.
		while (mDBR.next())
		{
			mOverhead = mDBR.getLong(1);
			mLTH.traceInfo("Result: " + Long.toString(mOverhead));
		}
		mDBR.close();

		// issue COMMIT to end UR
		mCon.commit(); 

		return mOverhead;
	}

	
	protected TPCResult processOverhead(Request pRequest, Map pParameters)
	{

		TPCResult mReturn = new TPCResult(1);
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[] { pParameters });
		DBConnection mCon = ServiceUtils.getConnection();
		try{
			// Get parameters
			int mDeviceID = Integer.parseInt(String.valueOf(pParameters.get("DEVICEID")));
			// Unlike DEVICEID, SUBSYSTEMID is cast directly, so it must be a String.
			String mSSID = (String)pParameters.get("SUBSYSTEMID");
			StorageSubsystem mStorageSubsystem = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
	

			// get storage subsystem sum of overhead 
			long mOverhead = this.calcOverhead(mLTH, mCon, mDeviceID);


			// A fresh object carrying only the name, name format, subsystem ID and new overhead is
			// what gets updated.
			StorageSubsystem mOnlyUpdatedColumns = new StorageSubsystem();
			mOnlyUpdatedColumns.setName(mStorageSubsystem.getName());
			mOnlyUpdatedColumns.setNameFormat(mStorageSubsystem.getNameFormat());
mOnlyUpdatedColumns.setSubsystemId(mStorageSubsystem.getSubsystemId());

			mOnlyUpdatedColumns.setOverhead(mOverhead);
			mOnlyUpdatedColumns.update(mCon);


			mReturn = new TPCResult(0);


		}
		catch(Exception mEx) {
			
				try
				{
					mCon.rollback();
				}catch (SQLException pEx)
				{
					// don't care
				}

			throw DiskMessageHelper.getTPCServerException("HWN021503E", null, mEx, mLTH);
		}
		finally
		{
			if(mCon != null)
			{
				try
				{
					mCon.close();
				}catch (SQLException pEx)
				{
					mLTH.traceError(pEx.getMessage(), pEx);
				}
			}

			mLTH.exit(mReturn);
		}

		return mReturn;

	}
	
	
	
}
