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
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResStorageExtentTable;
import com.ibm.tpc.interfaces.ParameterException;

import java.sql.SQLException;
import java.util.Map;

/**
 * Post collection process for SVC subsystems.
 */
public class SvcPostCollectionProcess extends SubsystemPostCollectionProcess
{

    /**
     * The copyright string.
     */
    public final static String COPYRIGHT = "\n    " +
    "Licensed Materials - Property of IBM\n    " +
    "5608-VC4\n    " +
    "(c) Copyright IBM Corp. 2005  All Rights Reserved.\n    " +
    "US Government Users Restricted Rights - Use, duplication or\n    " +
    "disclosure restricted by GSA ADP Schedule Contract with\n    " +
    "IBM Corp.\n";
    
    /**
     * Constructor
     */
    public SvcPostCollectionProcess()
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                                                   "SvcPostCollectionProcess",
                                                   null);
        mLTH.exit(null);
    }
   
    public static DiscoverProcess.RegistrationData[] getRegistrationData()
    {     
        // Both registrations target the same process name and differ only in type. Either type
        // routes IBM subsystems to this class.
        return new DiscoverProcess.RegistrationData[]
        {
          // Declare the SVC registration data
          new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, "In Band Virtualization", "IBM", null, null),
          new DiscoverProcess.RegistrationData("SubsystemPostCollectionProcess", null, "Storage Virtualizer", "IBM", null, null),
        };
    } 

    /**
     *
     * @see com.ibm.tpc.DiscoverProcess#process(Request, java.util.Map)
     */
    @Override
    public TPCResult process(Request pRequest, Map pParameters) throws ParameterException
    {        
        LogTraceHelper mLTH =  LogTraceHelper.entry(this,
                                                    "process",
                                                    new Object[]
                                                    {pRequest, pParameters});
        // The result starts as 1. It is returned as-is only if processing ends without a result
        // and without an exception.
        TPCResult           mReturn        = new TPCResult(1);
        try 
        {
           DBConnection   mConnection        = ServiceUtils.getConnection();
           try
           {
              // get the subsystem id from the input parameters
              String          mSSID         = (String) pParameters.get("SUBSYSTEMID");
              // The subsystem is looked up by its id string and the lookup is committed before any
              // calculation runs.
              StorageSubsystem mStorageSubsystem   = ExternalKeyManager.getStorageSubsystem(mSSID, mConnection);
              mConnection.commit();

              // find the registration data for the subsystem and determine the correct portion to process
              CapabilityData  mCapabData      = (CapabilityData) pParameters.get("CAPABILITY");
              String mType = mStorageSubsystem.getType();
              // A missing type is treated as an invalid subsystem. The exception is then wrapped
              // by the catch below like any other error.
              if (mType == null)
              {
                  throw  new ParameterException("Subsystem is null.");
              }

              mReturn =  processSVC(mStorageSubsystem,
                                    mCapabData,
                                    mConnection,
                                    mLTH);
          }
          catch (Exception mEx)
          {
              // Do cleaning up work. In productive, just throw all DB exceptions as an TPCserver exception (including other exception)
              // and let the framework do the rest:
              try
              {
                  mConnection.rollback();
              }
              catch (SQLException bInnerEx)
              {
              }

              /* All internal errors are caught as general exeptions and shall be mapped onto a GeneralsServerException for
                 output to the requestor. As message, we just query the inner exception for a message text. The PE interface
                 automatically adds its stack trace, so we should be safe not to loose anything vital. */
              throw  DiskMessageHelper.getTPCServerException("HWN021503E", 
                                                             null, 
                                                             mEx,
                                                             mLTH);
          }
          finally
          {
              if (mConnection != null)
              {
                  // The close happens here in the finally block. If close throws, the outer catch
                  // turns that SQLException into a server exception.
                  mConnection.close();
              }
          }
        }
        catch (SQLException pEx)
        {
            throw  DiskMessageHelper.getTPCServerException("HWN021503E", 
                                                           pEx.getMessage(),
                                                           mLTH);
        }
        finally
        {
            mLTH.exit(mReturn);
        }
        return  mReturn;
    }
    
    /**
     * Process the SVC Managedsubsystem.
     * @param  pSubsystem     The Storage Subsystem
     * @param  pCapabilityData    The capability data which has the registration data for this subsystem
     * @param  pConnection    The database connection
     * @param  pLTH           The trace object
     * @return                The result of this process
     */
    
    private TPCResult processSVC(  StorageSubsystem    pSubsystem,
                              CapabilityData       pCapabilityData,
                              DBConnection         pConnection,
                              LogTraceHelper       pLTH)
    {
        try
        {
            // get the id of this subsystem
            int mDeviceID =  pSubsystem.getSubsystemId();
        
            // calculate the total managed space for this subsystem
            double mTotalCapacity =  calcTotalManagedSpace(pLTH,
                                                           pConnection,
                                                           mDeviceID);
        
            // calculate remaining capacity for this subsystem
            double mRemainingCapacity =  calcRemainingCapacity(pLTH,
                                                               pConnection,
                                                               mDeviceID);
        
    		// calculate DiskCapacity for this subsystem
    		double mDiskCapacity =  calcDiskCapacity(pLTH,
                                                     pConnection,
                                                     mDeviceID );
        
    		// calculate LunCapacity for this subsystem
    		long mLunCapacity =  calcLunCapacity(pLTH,
                                                 pConnection,
                                                 mDeviceID );
        
            // calculate Provided backend Capacity for this subsystem
            long mProvidedBackendCapacity =  calcProvidedBackendCapacity(pLTH,
                                                                         pConnection,
                                                                         mDeviceID );
        
    		// calculate UsableLunCapacity for this subsystem
    		long mUsableLunCapacity =  calcUsableLunCapacity(pLTH,
                                                             pConnection,
                                                             mDeviceID );
        
            // calculate the sum of the physical disk capacity for this subsystem
            double mPhysicalDiskCapacity =  calcPhysicalDiskCapacity(pLTH,
                                                                     pConnection,
                                                                     mDeviceID);
        
            // calculate the sum of the datamgr visible LUN capacity
            double mDatamgrVisibleLunCapacity =  calcDatamgrVisibleLunCapacity(pLTH,
                                                                               pConnection,
                                                                               mDeviceID);
            
            // calculate number of disks assigned to this subsystem
            int mNDisks = calcNDisks(    pLTH,
                                         pConnection,
                                         mDeviceID );
        
    		// calculate total number of luns on this subsystem excluding LUNs used in remote storage virt
    		int mNLuns = calcNLuns(      pLTH,
                                         pConnection,
                                         mDeviceID );

            // calculate the total z/OS capacity on this subsystem
            long mLunCapacityZos =  calcLunCapacityZos(pLTH,
                                                       pConnection,
                                                       mDeviceID);

			// placeholder for real free space calculated below
		   double mVGRealConfiguredSpace = 0;
		   double mVGRealFreeSpace = 0;
            
        	// calculate total vgRealConfiguredSpace for this subsystem
            mVGRealConfiguredSpace =  calcVGRealConfiguredSpace(pLTH,
                                                                pConnection,
                                                                mDeviceID);

            // calculate the total vgFreeSpace for this subsystem
            mVGRealFreeSpace =  calcVGRealFreeSpace(pLTH,
                                                    pConnection,
                                                    mDeviceID);
  
            
            // A fresh object carries only the name, the name format and the computed columns. This
            // lets update change just these fields for the subsystem identified by name and
            // format.
            StorageSubsystem mOnlyUpdatedColumns = new StorageSubsystem();
            mOnlyUpdatedColumns.setName(pSubsystem.getName());
            mOnlyUpdatedColumns.setNameFormat(pSubsystem.getNameFormat());
            mOnlyUpdatedColumns.setSubsystemId(pSubsystem.getSubsystemId());
            // Double values are truncated to long, so fractional bytes are dropped. For example,
            // 1.9 is stored as 1.
            mOnlyUpdatedColumns.setVgCapacity((long)mTotalCapacity);
            mOnlyUpdatedColumns.setVgFreespace((long)mRemainingCapacity);
			mOnlyUpdatedColumns.setVgRealConfiguredSpace((long)mVGRealConfiguredSpace);
			mOnlyUpdatedColumns.setVgRealFreeSpace((long)mVGRealFreeSpace);
            mOnlyUpdatedColumns.setDiskCapacity(mDiskCapacity);
            mOnlyUpdatedColumns.setLunCapacity(mLunCapacity);
            mOnlyUpdatedColumns.setProvidedBackendCapacity(mProvidedBackendCapacity);
            mOnlyUpdatedColumns.setUsableLunCapacity(mUsableLunCapacity);
            mOnlyUpdatedColumns.setPhysicalDiskCapacity(mPhysicalDiskCapacity);
            mOnlyUpdatedColumns.setDatamgrVisibleLunCapacity(mDatamgrVisibleLunCapacity);
            mOnlyUpdatedColumns.setNLuns(mNLuns);
            mOnlyUpdatedColumns.setNDisks(mNDisks);
            mOnlyUpdatedColumns.setLunCapacityZos(mLunCapacityZos);
            mOnlyUpdatedColumns.update(pConnection);
            // All the computed columns are committed together in one transaction. Each calc method
            // has already committed its own read.
            pConnection.commit();
        
            return  new TPCResult(0);
        }
        catch (Exception mEx)
        {
            /* All internal errors are caught as general exeptions and shall be mapped onto a GeneralsServerException for
             output to the requestor.	 */
            try
            {
                // On failure the rollback discards the uncommitted subsystem update. The reads
                // were already committed separately.
                pConnection.rollback();
            }
            catch (SQLException bInnerEx)
            {
            }
    
            /* If an exception occurred it is thrown to ensure that a retry is triggered. If it fails again, it will wait
			   for the next regular cycle.
            
               As message, we just query the inner exception for a message text. The PE interface automatically adds its stack
               trace, so we should be safe not to loose anything vital.
            */
            throw	DiskMessageHelper.getTPCServerException("HWN021503E", 
                                                            null, 
                                                            mEx,
                                                            pLTH);
        }
      
    }

    /**
     * Calculate the capacity of all the disks on this SVC subsystem
     * @param  mLTH       Trace object
     * @param  mCon     Database connection
     * @return          The disk capacity
     */
    @Override
    protected double calcDiskCapacity(   LogTraceHelper    mLTH,
                                         DBConnection      mCon,
                                         int             mDeviceID) throws java.sql.SQLException
    {
        String mSchema = mCon.getSchema();
        
        // Negative capacities are excluded from the sum, so an unknown value of -1 does not lower
        // the total. If no rows match, the SUM is SQL NULL and is read as 0.
        String mSQL =     "(SELECT Sum(total_capacity) AS disk_capacity  FROM "
                            + mSchema + "." + TResStorageExtentTable.getTablename() +
                            " WHERE  subsystem_id = "
                            + mDeviceID + "        AND total_capacity >= 0" + " AND  is_virtual = 1) ";

        mLTH.traceInfo("Sending DB2 complex query for DiskCapcity: " + mSQL);
        DBResultSet  mDBR =  ComplexQuery.sqlQuery(mCon, mSQL, null);
        double mDiskCapacity =  0.0d;
        while (mDBR.next())
        {
            // The sum is read as a long, so any fractional part is lost before it is added to the
            // base value.
            mDiskCapacity = mDBR.getLong(1);
            mLTH.traceInfo("Result: " + Double.toString(mDiskCapacity));
        }
        mDBR.close();
        mCon.commit();
        
        // Virtual extents are added on top of the disk capacity from the parent class. For
        // example, a parent value of 100 plus a virtual value of 50 returns 150.
        return  super.calcDiskCapacity(    mLTH,
                                           mCon,
                                           mDeviceID ) + mDiskCapacity;
    }

    /**
     * Calculate how many disks are on this subsystem
     * @param  mLTH       Trace object
     * @param  mCon     Database connection
     * @return          The number of disks
     */
    @Override
    protected int calcNDisks(     LogTraceHelper    mLTH,
                                  DBConnection      mCon,
                                  int             mDeviceID) throws java.sql.SQLException
    {
        String mSchema = mCon.getSchema();

        String mSQL = "SELECT COUNT(*) AS n_disks "
                      + " FROM "
                      + mSchema + "." + TResStorageExtentTable.getTablename()
                      + "        WHERE  subsystem_id = "
                      + mDeviceID
                      + " AND  is_virtual = 1 ";

        mLTH.traceInfo("Sending DB2 complex query for NDisks: " + mSQL);

        DBResultSet  mDBR =  ComplexQuery.sqlQuery(mCon,
                                                   mSQL,
                                                   null);
        int mNDisks = 0;
        while (mDBR.next())
        {
            // COUNT always returns exactly one row, so this is the number of virtual extents,
            // which may be 0.
            mNDisks =  mDBR.getInt(1);
            mLTH.traceInfo("Result: " + Integer.toString(mNDisks));
        }
        mDBR.close();
        mCon.commit();

        // The virtual extent count is added to the disk count from the parent class.
        return  super.calcNDisks(    mLTH,
                                    mCon,
                                    mDeviceID ) + mNDisks;
    }

}
