/*
 * Recomputes SONAS capacity and status figures in the database for one storage subsystem. process
 * finds the subsystem's detectable clusters. For each filesystem of each cluster, it rolls up
 * size, free space and status from the child logical disks of that filesystem's logical disk. It
 * writes those figures to the parent logical disk through a mapper, copies size and free space
 * into the filesystem row, and calls the group-to-resource helper. After a cluster's filesystems
 * are done, its volume group and computer statistics are rolled up from the logical disks. All
 * steps share one connection and commit step by step, so a later failure rolls back only
 * uncommitted work.
 */
package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.SONASDBHelper;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.SQLExceptionHelper;
import com.ibm.tpc.infrastructure.database.objects.DevicePersonality;
import com.ibm.tpc.infrastructure.database.objects.Filesystem;
import com.ibm.tpc.infrastructure.database.objects.LogicalDisk;
import com.ibm.tpc.infrastructure.database.objects.SonasNsd;
import com.ibm.tpc.infrastructure.database.objects.StatComputer;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.Volgroup;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.SONAS_NSDToLogicalDiskDBMapper;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import javax.cim.CIMObjectPath;

/**
 * This class is a post processing step for updating the SONAS logical disk information.
 */

public class SONAS_LogicalDiskUpdatePostProcess extends DiscoverProcess {

	/**
	 * Selectors for the two query helpers. In getLogicalDiskInfo, SIZE picks the physical size sum
	 * and any other value picks the available size sum. In getLogicalDiskStatus, OSTATUS picks
	 * operational status and any other value picks consolidated status.
	 */
	private static final short SIZE = 1;
	private static final short AVAIL_SIZE = 2;
	private static final short CSTATUS = 3;
	private static final short OSTATUS = 4;

	public SONAS_LogicalDiskUpdatePostProcess()
	{
		this("Sonas logical disk update Post Processing");

	}

	protected SONAS_LogicalDiskUpdatePostProcess(String pName)
	{
		// Declares parameter names paired by position with their type names; SUBSYSTEMID is the
		// only one process reads.
		super(pName, false, new String[]{"DEVICEID", "SUBSYSTEMID", "CIMOM", 
				"TL_CS", "MODEL", "VENDOR", "CIMOMSWLVL"}, 
				new String[]{String.class.getName(),  String.class.getName(), String[].class.getName(), 
						CIMObjectPath.class.getName(), String.class.getName(), String.class.getName(), String.class.getName()}
		);

		final LogTraceHelper mLTH = LogTraceHelper.entry(this, "SONAS_LogicalDiskUpdatePostProcess", null);
		mLTH.exit(null);
	}

	/**
	 * Register the post process
	 * @return Registration Data for this post process
	 */
	public static RegistrationData[] getRegistrationData()
	{
		return new RegistrationData[] {
				new RegistrationData("SONASLogicalDiskUpdatePostProcess", null, null, null, null, null)
		};
	}

	@Override
	public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
	{ 
		final LogTraceHelper mLTH = LogTraceHelper.entry(this, "process", new Object[]{pRequest, pParameters});
		// Starts as the failure result 1 and becomes 0 only after every cluster has been handled
		// without an exception.
		TPCResult mReturn = new TPCResult(1);
		DBConnection mCon = null;

		try {
			String mSSID = (String) pParameters.get("SUBSYSTEMID");
			mCon = ServiceUtils.getConnection();
			StorageSubsystem mStorageSubsystem = ExternalKeyManager.getStorageSubsystem(mSSID, mCon);
			int subsystemID = mStorageSubsystem.getSubsystemId();

			// Cluster ids are COMPUTER_ID values; an empty list skips the loop and still yields
			// success.
			Vector<Integer> clusters = getClusters(mLTH, mCon, subsystemID);

			Iterator itr = clusters.iterator();
			while(itr.hasNext()) {
				int clusterId = ((Integer)itr.next()).intValue();
				ArrayList<Hashtable<String, String>> fsTable = SONASDBHelper.getFilesystemsForCluster(mCon, clusterId);
				if(fsTable != null && !fsTable.isEmpty()) {
					Iterator<Hashtable<String, String>> itrt = fsTable.iterator();
					while(itrt.hasNext()) {
						Hashtable<String, String> fs = itrt.next();
						// Row values are looked up by lowercase column name; both ids are numeric
						// strings later passed to Integer.parseInt, so a null or non-numeric value
						// ends the run through the catch block.
						String parentLogDiskID = fs.get("LOGICAL_DISK_ID".toLowerCase());
						String fsID = fs.get("FILESYSTEM_ID".toLowerCase());

						//update logical disk info
						String ldName = SONASDBHelper.getLogicalDiskName(mCon, Integer.parseInt(parentLogDiskID));
						// Each figure is an aggregate over the detectable children of the
						// filesystem's logical disk. For example, children with physical sizes 100
						// and 50, available sizes 20 and 10, and free fragments 1 and 2 give size
						// 150 and avail_size 33.
						double size = getLogicalDiskInfo(mLTH, mCon, SIZE, parentLogDiskID);
						double avail_size = getLogicalDiskInfo(mLTH, mCon, AVAIL_SIZE, parentLogDiskID);
						// Status values are the highest code among the detectable children, so
						// children with status 2 and 6 yield 6.
						short ostatus = getLogicalDiskStatus(mLTH, mCon, OSTATUS, parentLogDiskID);
						short cstatus = getLogicalDiskStatus(mLTH, mCon, CSTATUS, parentLogDiskID);
						// Only name, sizes and statuses are set; persistLogicalDisk turns them
						// into mapper parameters and commits.
						LogicalDisk ld = new LogicalDisk();
						ld.setName(ldName);
						ld.setPhysicalSize(size);
						ld.setAvailableSize(avail_size);
						ld.setOperationalStatus(ostatus);
						ld.setConsolidatedStatus(cstatus);
						persistLogicalDisk(mLTH, mCon, ld);

						//update filesystem information
						updateFSLogicalDiskID(mLTH, mCon, Integer.parseInt(fsID), size, avail_size);

						//Insert<t_group_id, tchec_id, tchec_key> into t_group2res
						SONASDBHelper.insertUpdateTGroup2Res(mCon, Integer.parseInt(fsID), (short) 2);
					}

					//Update Volgroup table
					updateVolgroupCapacity(mLTH, mCon, clusterId);

					//Update capacity in Computer table.
					updateComputerCapacity(mLTH, mCon, clusterId);
				}
			}
			// Reached only when no step threw; every step has already committed its own work.
			mReturn = new TPCResult(0);
		} catch (Exception pEx) {
			if (mCon != null)
			{
				// Undoes only the work not yet committed, so earlier filesystems and clusters keep
				// their updates. A rollback failure is dropped so that the original error is the
				// one reported.
				try { mCon.rollback(); } catch (SQLException pInnerEx)	{/*ignore */}
			}

			mReturn = new TPCResult(1);
			// The thrown server error carries the original message and cause under message id
			// HWN021503E.
			throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), pEx, mLTH);
		} finally {
			if (mCon != null)
			{
				try { mCon.close(); } catch (SQLException pInnerEx) {/*ignore */}
			}
			// Logs the result on both the normal path and the error path before the connection is
			// released.
			mLTH.exit(mReturn);
		}
		return mReturn;

	}

	/**
	 * Sets CAPACITY of each volume group of the cluster to the sum of its detectable logical
	 * disks' physical sizes. Sets FREESPACE to the sum of available size plus SONAS NSD free
	 * fragments, counting only rows where both the disk and the NSD are detectable. Coalesce turns
	 * a sum over no rows into 0.
	 */
	protected void updateVolgroupCapacity(final LogTraceHelper mLTH, DBConnection mCon, int clusterId) 
			throws SQLException
			{
		String mSQLStatement = "update " + Volgroup.getTablename()
		+ " set " + "CAPACITY" + " =  coalesce((select SUM(nsd." + "PHYSICAL_SIZE" + ") "
		+ "from " + LogicalDisk.getTablename() + " nsd "
		+ " where nsd." +  "VOLGROUP_ID" + " = " + Volgroup.getTablename() + "." + "VOLGROUP_ID" 
		+ " and nsd." + "DETECTABLE" + " = 1"
		+ " ), 0), "
		+ "FREESPACE" + " = coalesce((select SUM(nsd." + "AVAILABLE_SIZE" + " + snsd. " +  "AVAIL_FRAGMENTS" + ") "
		+ "from " + LogicalDisk.getTablename() + " nsd inner join "
		+ SonasNsd.getTablename() + " snsd "
		+ " on nsd." + "LOGICAL_DISK_ID" + " = snsd." + "LOGICAL_DISK_ID"
		+ " where nsd." + "VOLGROUP_ID" + " = " + Volgroup.getTablename() + "." + "VOLGROUP_ID" 
		+ " and nsd." + "DETECTABLE" + " = 1" 
		+ " and snsd." + "DETECTABLE" + " = 1" 
		+ " ), 0) "
		+ " where " + "COMPUTER_ID" + " = " + clusterId;
		mLTH.traceHigh("Invoking query " + mSQLStatement);
		// The statement runs through the DiskCIMProcessor helper, which returns the updated row
		// count; the commit follows immediately.
		int mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
		mLTH.traceInfo("Updated rows : " + mReturn);
		mCon.commit();
			}

	/**
	 * Builds either a physical size sum or an available-plus-fragments sum over the detectable
	 * children of parentLogDiskID. The id is concatenated into the SQL, so it must be a numeric
	 * string. The result stays 0 when the query returns no row.
	 */
	protected double getLogicalDiskInfo(final LogTraceHelper mLTH, DBConnection mCon, short type, String parentLogDiskID)
			throws SQLException{
		double result = 0;
		try {
			String column = "";
			String column1 = "";
			String column2 = "";
			String mSQL = null;
			if(type == SIZE) {
				column = "PHYSICAL_SIZE";
				mSQL = "select SUM(" + column + ") "
				+ "from " + LogicalDisk.getTablename() 
				+ " where " + "PARENT_LOGDISK_ID" + " = " + parentLogDiskID
				+ " and " + "DETECTABLE" + " = 1";
			}
			else {
				column1 = "AVAILABLE_SIZE";
				column2 = "AVAIL_FRAGMENTS";
				mSQL = "select SUM(ld." + column1 + " + sld." + column2 + ") "
				+ "from " + LogicalDisk.getTablename() + " ld inner join "
				+ SonasNsd.getTablename() + " sld on ld." + "LOGICAL_DISK_ID" + " = sld." + "LOGICAL_DISK_ID"
				+ " where ld." + "PARENT_LOGDISK_ID" + " = " + parentLogDiskID
				+ " and ld." + "DETECTABLE" + " = 1"                      
				+ " and sld." + "DETECTABLE" + " = 1";
			}
			mLTH.traceInfo("Sending DB2 query for logical disk size and available size: " + mSQL);

			DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);

			// An aggregate query without GROUP BY yields one row, so only the first row is read.
			if(mDBR.next())
			{
				result = mDBR.getDouble(1);
			}

		} finally {
			mLTH.exit(null);
		}
		return result;
	}

	/**
	 * Returns the MAX of the chosen status column over detectable children, or 0 when no row comes
	 * back.
	 */
	protected short getLogicalDiskStatus(final LogTraceHelper mLTH, DBConnection mCon, short type, String parentLogDiskID)
			throws SQLException{
		short result = 0;
		try {
			String column = "";

			if(type == OSTATUS) {
				column = "OPERATIONAL_STATUS";
			}
			else {
				column = "CONSOLIDATED_STATUS";
			}
			String mSQL = "select MAX(" + column + ") "
			+ "from " + LogicalDisk.getTablename() 
			+ " where " + "PARENT_LOGDISK_ID" + " = " + parentLogDiskID
			+ " and " + "DETECTABLE" + " = 1";

			mLTH.traceInfo("Sending DB2 query for logical disk status: " + mSQL);

			DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);

			if(mDBR.next())
			{
				result = mDBR.getShort(1);
			}

		} finally {
			mLTH.exit(null);
		}
		return result;
	}


	/**
	 * Collects the COMPUTER_ID of every detectable device personality row for the given numeric
	 * subsystem id, in query order.
	 */
	protected Vector<Integer> getClusters(final LogTraceHelper mLTH, DBConnection mCon, int subsystemID)
			throws SQLException 
			{
		Vector<Integer> clusters = new Vector<Integer>();
		String mSQL = "select " + "COMPUTER_ID"
		+ " from " + DevicePersonality.getTablename()
		+ " where " + "SUBSYSTEM_ID" + " = " + subsystemID 
		+ " and " + "DETECTABLE" + " = 1";
		mLTH.traceInfo("Sending DB2 query for clusters in Sonas: " + mSQL);

		DBResultSet mDBR = ComplexQuery.sqlQuery(mCon, mSQL, null);

		while(mDBR.next())
		{
			clusters.add(mDBR.getInt(1));
		}
		// Closed here because the vector is fully filled and the result set is not needed further.
		mDBR.close();

		return clusters;


			}

	/**
	 * Writes the aggregated figures to the logical disk row through the mapper, using parameters
	 * keyed by lowercase column names. A deadlock triggers a retry, up to
	 * Probe.Deadlock.MaxRetries attempts (default 2). Each wait is a random value below
	 * Probe.Deadlock.MaxRetryInterval (default 5000 ms) multiplied by the attempt count, so with
	 * the defaults the second wait is under 10000 ms. When every attempt deadlocks, the loop ends
	 * and the method returns null.
	 */
	protected MapperResult persistLogicalDisk(final LogTraceHelper mLTH, DBConnection mCon, LogicalDisk ld)
			throws SQLException 
			{
		MapperResult mRes = null;
		try {
			Hashtable<String, String> mParams = new Hashtable<String, String>();
			mParams.put("NAME".toLowerCase(), ld.getName());
			mParams.put("PHYSICAL_SIZE".toLowerCase(), Double.toString(ld.getPhysicalSize()));
			mParams.put("AVAILABLE_SIZE".toLowerCase(), Double.toString(ld.getAvailableSize()));
			mParams.put("OPERATIONAL_STATUS".toLowerCase(), Short.toString(ld.getOperationalStatus()));
			mParams.put("CONSOLIDATED_STATUS".toLowerCase(), Short.toString(ld.getConsolidatedStatus()));

			try  {
				SONAS_NSDToLogicalDiskDBMapper mMapper = new SONAS_NSDToLogicalDiskDBMapper(false);

				int mRetries = 0;
				int mDeadlockRetries = DiskManagerConfigSvc.getIntConfigValue(
						"Probe.Deadlock.MaxRetries",
						2);

				int mMaxRetryInterval = DiskManagerConfigSvc.getIntConfigValue(
						"Probe.Deadlock.MaxRetryInterval",
						5000);

				while (mRetries < mDeadlockRetries) {
					try {
						mRes = mMapper.persistParent(mCon, mParams, null);
						mCon.commit();
						return mRes;
					} catch (SQLException exp) {
						// Only deadlocks are retried; any other SQLException leaves the loop and
						// reaches the outer catch.
						if (SQLExceptionHelper.isDeadlock(mCon, exp)) {
							Random mRandomGen = new Random();
							mLTH.traceWarning("Deadlock during retry (" + mRetries + "/" + mDeadlockRetries + ")");
							mRetries++;
							// We ignore and just sleep random time.
							try {
								long mWaitInt = (long) mRandomGen.nextInt(mMaxRetryInterval) * mRetries;
								mLTH.traceHigh("Waiting for " + mWaitInt + "msecs before retrying deadlocked operations");
								Thread.sleep(mWaitInt);
							} catch (InterruptedException pIE) {}
							/*IGNORE*/
							continue;
						}
						/* An error other than a deadlock is passed on. */
						throw exp;
					}
				}
			} catch (Exception e) {
				// The outer catch rolls back and wraps the error as HWN021503E; if the rollback
				// itself fails, that SQLException is thrown instead.
				try
				{
					if (mCon != null)
						mCon.rollback();
				}
				catch(SQLException e1)
				{
					throw e1;
				}
				throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
			}
		} finally {
			mLTH.exit(mRes);
		}
		return mRes;
			}

	/**
	 * Uses two updates on the filesystem row. The first stores the rolled-up capacity and free
	 * space; the second derives USED_SPACE and PHYSICAL_SIZE from them. For example, size 150 and
	 * avail_size 33 give USED_SPACE 117 and PHYSICAL_SIZE 150.
	 */
	protected void updateFSLogicalDiskID(final LogTraceHelper mLTH, DBConnection pCon, int fsID, double size, double avail_size) throws SQLException
	{
		try {
			String mSQLStatement  = "update " + Filesystem.getTablename()
			+ " set " + "CAPACITY" + " = " + size 
			+ ", " + "FREE_SPACE" + " = " + avail_size
			+ " where " + "FILESYSTEM_ID" + " = " + fsID;

			mLTH.traceHigh("Invoking query " + mSQLStatement);
			int mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(pCon, mSQLStatement, null);
			mLTH.traceInfo("Updated rows : " + mReturn);
			pCon.commit();

			//Update USED_SPACE and PHYSICAL_SIZE
			mSQLStatement  = "update " + Filesystem.getTablename()
			+ " set " + "USED_SPACE" + " = " 
			+ Filesystem.getTablename() + "." + "CAPACITY"
			+ " - " + Filesystem.getTablename() + "." + "FREE_SPACE"
			+ ", " + "PHYSICAL_SIZE" + " = "  + Filesystem.getTablename() + "." + "CAPACITY" 
			+ " where " + "FILESYSTEM_ID" + " = " + fsID;
			mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(pCon, mSQLStatement, null);
			mLTH.traceInfo("Updated rows : " + mReturn);
			pCon.commit();

		} finally {
			mLTH.exit(null);
		}
	}

	/**
	 * Refreshes the computer statistics row of the cluster with three updates and one commit at
	 * the end. DISK_CAPACITY and DISK_FREE_SPACE sum detectable logical disks in the cluster's
	 * volume groups, with free space adding NSD free fragments. Coalesce gives 0 when nothing
	 * matches.
	 */
	protected void updateComputerCapacity(final LogTraceHelper mLTH, DBConnection mCon, int clusterId) 
			throws SQLException
			{
		String mSQLStatement = "update " + StatComputer.getTablename()
		+ " set " + "DISK_CAPACITY" + " =  coalesce((select SUM(nsd." + "PHYSICAL_SIZE" + ") "
		+ " from " + LogicalDisk.getTablename() +  " nsd, " + Volgroup.getTablename() + " vol, "
		+ DevicePersonality.getTablename() + " dp "             
		+ " where nsd." + "DETECTABLE" + " = 1 " 
		+ " and nsd." + "VOLGROUP_ID" + " = vol." + "VOLGROUP_ID"
		+ " and vol. " + "COMPUTER_ID" + " = dp." + "COMPUTER_ID"
		+ " and dp." + "COMPUTER_ID" + " = " + clusterId + "), 0), "
		+ "DISK_FREE_SPACE" + " = coalesce((select SUM(nsd." + "AVAILABLE_SIZE" 
		+ " + snsd. " +  "AVAIL_FRAGMENTS" + ") "
		+ " from " + LogicalDisk.getTablename() +  " nsd, " + Volgroup.getTablename() + " vol, "
		+ DevicePersonality.getTablename() + " dp, " 
		+ SonasNsd.getTablename() + " snsd "
		+ " where nsd." + "LOGICAL_DISK_ID" + " = snsd." + "LOGICAL_DISK_ID"
		+ " and nsd." + "DETECTABLE" + " = 1 " 
		+ " and nsd." + "VOLGROUP_ID" + " = vol." + "VOLGROUP_ID"
		+ " and vol. " + "COMPUTER_ID" + " = dp." + "COMPUTER_ID"
		+ " and dp." + "COMPUTER_ID" + " = " + clusterId + "), 0) "
		+ " where " + "COMPUTER_ID" + " = " + clusterId;
		mLTH.traceHigh("Invoking query " + mSQLStatement);
		int mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
		mLTH.traceInfo("Updated rows : " + mReturn);

		// FS_FREE_SPACE sums FREE_SPACE of detectable filesystems whose COMPUTER_ID is the
		// cluster; these values were refreshed earlier by updateFSLogicalDiskID.
		mSQLStatement = "update " + StatComputer.getTablename()
		+ " set " + "FS_FREE_SPACE" + " =  coalesce((select SUM(fs." + "FREE_SPACE" + ") "
		+ "from " + Filesystem.getTablename()  + " fs "
		+ " where fs." + "DETECTABLE" + " = 1 "
		+ " and " + "COMPUTER_ID" + " = " + clusterId + "), 0)"
		+ " where " + "COMPUTER_ID" + " = " + clusterId;
		mLTH.traceHigh("Invoking query " + mSQLStatement);
		mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
		mLTH.traceInfo("Updated rows : " + mReturn);

		// Copies the disk figures into the owned columns, so it must follow the first update in
		// this method.
		mSQLStatement = "update " + StatComputer.getTablename()
		+ " set " + "OWNED_DISK_CAP" + " =  " + "DISK_CAPACITY" + ", "
		+ "OWNED_DISK_FREE_SP" + " = " + "DISK_FREE_SPACE"
		+ " where " + "COMPUTER_ID" + " = " + clusterId;
		mLTH.traceHigh("Invoking query " + mSQLStatement);
		mReturn = DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQLStatement, null);
		mLTH.traceInfo("Updated rows : " + mReturn);

		// A single commit covers all three updates, so a failure before it leaves the computer row
		// unchanged after the caller rolls back.
		mCon.commit();
	}

}
