package com.ibm.tpc.disk.collection;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;

import java.sql.SQLException;

/**
 * This class implements a post collection process for XIV subsystems.
 */
public class XIVPostCollectionProcess extends IBMPostCollectionProcess
{
    public static DiscoverProcess.RegistrationData[] getRegistrationData()
    {
      return new DiscoverProcess.RegistrationData[]
      {
          new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, null, "IBM", "A14", null)
      };
    }

    /**
     * Creates a new instance of XIVPostCollectionProcess
     */
    public XIVPostCollectionProcess()
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "XIVPostCollectionProcess", null);
        mLTH.exit(null);
    }

  	///////////////////////////  Subclass implementation methods ////////////////////////////////////

	/**
	 *  This method returns the sum of the free space of the subsystem's primordial pools
	 *
	 *	@param  mLTH  	Trace object
	 *	@param  mCon	Database connection
	 * 	@param  mDeviceID         ID used to reference subsystem
	 *	@return			The free disk group capacity
	 */
    @Override
    protected double calcDGFreeSpace(  LogTraceHelper    mLTH,
  		                               DBConnection      mCon,
  		                               int               mDeviceID) throws SQLException
	{
    	// The table name has no schema prefix here, so it resolves against the connection's
    	// default schema. Only pools that are both primordial and detectable are counted.
    	String	mSQL =  "select SUM(FREE_SPACE) FROM " +
      	StoragePool.getTablename() + " WHERE (" +
		"SUBSYSTEM_ID" + " = " + mDeviceID + " AND " +
      	"PRIMORDIAL" + " = 1" + " AND " +
		"DETECTABLE" + " = 1 )" ;

		mLTH.traceInfo("Sending DB2 complex query for XIV DGFreeSpace: " + mSQL);

		DBResultSet  mDBR =  ComplexQuery.sqlQuery(mCon, mSQL, null);

		double mDGCap =  0.0d;

		while (mDBR.next())
		{
			// If no pools match, the SUM is NULL and getDouble reads it as 0.
			mDGCap =  mDBR.getDouble(1);
			mLTH.traceInfo("Result: " + Double.toString(mDGCap));
		}
		mDBR.close();
		mCon.commit();

        return mDGCap;
	}

  	/**
	 * Update subsystem redundancy
	 *
   	 *	@param  mLTH  	Trace object
	 *	@param  mCon	Database connection
     *	@param  mDeviceID   ID of subsystem being calculated
     */
    @Override
   	protected void updateRedundancy(    LogTraceHelper    mLTH,
                                        DBConnection      mCon,
                                        int               mDeviceID) throws SQLException
    {
        // No value for this parameter on XIV
    }

  	/**
	 * Update subsystem cache.
     * We determine the controller cache size by counting the number 
     * of redundancies for this subsystem and assuming 8 GB for each module.
     *
   	 *	@param  mLTH  	Trace object
	 *	@param  mCon	Database connection
     *	@param  mDeviceID   ID of subsystem being calculated
     */
    @Override
    protected void updateCache(    LogTraceHelper    mLTH,
                                   DBConnection      mCon,
                                   int               mDeviceID) throws SQLException
    {
        final int   GB_PER_MODULE = 8;
        // The value 1073741824 fits in an int, but multiplying it by 8 or more in Java would
        // overflow. That is why the multiplication is done in SQL.
        final int   GB_TO_BYTES   = 1024 * 1024 * 1024;
        
        // Cache is set to the number of redundancy rows times 8 GiB. For example, 6 rows give 6 ×
        // 8 × 1073741824 = 51539607552 bytes. CAST to bigint with COUNT_BIG keeps the product from
        // overflowing an integer.
        String  mSQL = "update " + StorageSubsystem.getTablename()
                + " set " + "cache" + " = "
                + "(select CAST(COUNT_BIG(*) * " + GB_PER_MODULE + " * " + GB_TO_BYTES
                + " as bigint) from " + Redundancy.getTablename()
                + " where " + "subsystem_id" + " = " + mDeviceID + ")"
                + " where " + "subsystem_id" + " = " + mDeviceID;

        mLTH.traceInfo("Sending DB2 update for XIV total cache size: " + mSQL);

        // The update goes through the deadlock-retry helper, and the commit follows only after it
        // returns.
        DiskCIMProcessor.updateComplexQueryDeadlockRetry(mCon, mSQL, null);
        mCon.commit();
    }
  
}
