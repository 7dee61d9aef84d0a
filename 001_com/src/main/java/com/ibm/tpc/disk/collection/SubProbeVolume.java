package com.ibm.tpc.disk.collection;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.api.impl.DiskManagerConfigSvc;
import com.ibm.tpc.disk.common.CIM.VolumeManagement;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DBHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.control.util.ConfigurationParameter;
import com.ibm.tpc.disk.discovery.CIMInstanceHelper;
import com.ibm.tpc.disk.monitor.DiskMonitorHelper;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.SQLExceptionHelper;
import com.ibm.tpc.infrastructure.database.objects.CreationClassName;
import com.ibm.tpc.infrastructure.database.objects.StorageExtent;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.SystemNames;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Random;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * This worker class holds and manages the processing of a single volume.
 * It contains the code to persist the volume and launch the standard
 * sub-probes. 
 *
 */
public class SubProbeVolume
{
      // Configuration parameters
      ConfigurationParameter        cParams;

      private static final String   PROCESSID_PREFIX = "C";
      private static IEventMonitorService eventMonitor = null;
      private VolumeManagement cVolumeManagement = null;
      
      /**
       * Constructs the worker
       * @param pParams ConfigurationParameter with configuration data
       */
      public SubProbeVolume(
    		  ConfigurationParameter pParams,
    		  VolumeManagement pVolumeManagement)
      {
          cParams        = pParams;
          cVolumeManagement = pVolumeManagement;
      }

      /**
       * Persists the given volume or pool.
       * - retrieves the mapper from the MapperRouter using the CIMClass of the volume (instance)
       * - creates param with additional information from cParams (Extent's storage pool and storage system)
       
       * @param pInst Column-CIMProperty mapping for this volume
       * @return MapperResult of the volume/pool
       * @throws SQLException
       */
      public MapperResult persistVolumeOrPool(CIMInstance      pInst,
    		    		                  String           pPoolString,
    		    		                  CIMObjectPath    pNewVolume) throws SQLException
      {
    	    LogTraceHelper    mLTH = LogTraceHelper.entry(this, "persistVolumeOrPool",new Object[]{pInst, pPoolString, pNewVolume});
    	    MapperResult      mRes = null;
    	    try
    	    {
    	        String             bOriginalClassname = null;
      	      
    	        // A non-null new volume path marks this as a volume; otherwise the instance is
    	        // persisted as a pool. The choice is passed to the mapper lookup as the original
    	        // class name.
    	        if(pNewVolume != null)
    	            bOriginalClassname = "CIM_StorageVolume";
    	        else
    	            bOriginalClassname = "CIM_StoragePool";
    	      
    	        DBConnection      mCon = null;
    	        ChangeDetection   mChangeDetection = null;
  
    	        // Starts from every CIM property of the instance. The reference values added below
    	        // are put into the same table the mapper reads from.
    	        Hashtable         mParam = CIMInstanceHelper.getAllPropertiesIntoHashTable(pInst);
    	        try
    	        {
    	            mCon = (DBConnection)DBConnPoolDataSource.getInstance().getPooledConnection();
    	            // Auto-commit is off so that each persist and its change record are committed
    	            // explicitly, and can be rolled back together on failure.
    	            mCon.setAutoCommit(false);
    	            // Pool is a passed pool string key (or null)
    	            // The storage system is the passed in System held in the paramters for this probe
    	            StorageSubsystem mStorageSystem = cParams.getStorageSubsystem();
    	            StoragePool      mSP            = null;
    	            // A null pool string leaves the pool null. The pool id and class name are then
    	            // not added, and the modified-entity mark after the commit is skipped.
    	            if (pPoolString != null)
    	                mSP            = ExternalKeyManager.getStoragePool(pPoolString, mStorageSystem.getSubsystemId(), mCon);
    	            // This commits the pool lookup on its own, so the persist loop below starts in
    	            // a fresh transaction.
    	            mCon.commit();
  
    	            // add SS info
    	            DBHelper.putObjectIntoHashtable(mParam, "ref_toplevelsystem_id",     Integer.toString(mStorageSystem.getSubsystemId()));
    	            DBHelper.putObjectIntoHashtable(mParam, "ref_toplevelsystem_name",   mStorageSystem.getName());
    	            DBHelper.putObjectIntoHashtable(mParam, "ref_toplevelsystem_nameformat", Integer.toString(mStorageSystem.getNameFormat()));
  
    	            DBHelper.putObjectIntoHashtable(mParam, "ref_namespace",             cParams.getStorageSubsystemCIMOP().getNamespace());
    	            DBHelper.putObjectIntoHashtable(mParam, "ref_serviceurl",            cParams.getCimom().getServiceUrl());
  
    	            if (mSP != null)
    	            {
    	                DBHelper.putObjectIntoHashtable(mParam, "ref_storagepool_id",        Integer.toString(mSP.getPoolId()));
    	                DBHelper.putObjectIntoHashtable(mParam, "ref_classname",             mSP.getClassName());
    	            }
    	            // A lookup that finds no mapper is not an error. It is traced and the method
    	            // returns null without persisting anything.
    	            DBAttributeMapper mMapper = MapperRouter.getMapperRouter().findMapper(pInst.getClassName(),
                                                                                      cVolumeManagement.getSmisVersion(),
                                                                                      mStorageSystem.getModel(),
                                                                                      cParams.getCimom().getSoftwareLevel(),
                                                                                      null,
                                                                                      bOriginalClassname);
      
    	            if (mMapper != null)
    	            {
    	                // Do a retry afer a deadlock
    	                int mRetries = 0; 
    	                // This is the total number of attempts, including the first one. With the
    	                // default of 2, a second deadlock ends the loop and the method returns
    	                // null instead of throwing.
    	                int mDeadlockRetries = DiskManagerConfigSvc.getIntConfigValue("Probe.Deadlock.MaxRetries", 2);
    	                int mMaxRetryInterval = DiskManagerConfigSvc.getIntConfigValue("Probe.Deadlock.MaxRetryInterval", 5000);

    	                while (mRetries < mDeadlockRetries)
    	                {
    	                    try
    	                    {
    	                        // Start monitoring for changes so that the touched entities can be reported once the
    	                        // change is complete.
    	                        mChangeDetection = new ChangeDetection(mCon);

    	                        mRes = mMapper.persist(mCon,
                    			                       mParam,
                                                       null);

    	                        // Track changes made by persisting
    	                        HashMap mTouchedEntities = new HashMap();
    	                        // The touched set combines the identifiers of inserted and updated
    	                        // rows. Deleted rows are not reported.
    	                        DiskMonitorHelper.addEntriesToInternalList(mTouchedEntities, 
    	                                                                   MapperResult.convertRowsToIdentifiers(mRes.getInsertedRows()));
                
    	                        DiskMonitorHelper.addEntriesToInternalList(mTouchedEntities,
    	                                                                   MapperResult.convertRowsToIdentifiers(mRes.getUpdatedRows()));

    	                        // The persist is committed before change detection completes, so
    	                        // the change is reported only for data that is already stored.
    	                        mCon.commit();

    	                        // The uniqueID of this change.
    	                        String uniqueID = cVolumeManagement.getUniqueIdentifier();
                
    	                        // Now that the commit worked, we complete...
    	                        mChangeDetection.complete(mCon, 
                                                          mTouchedEntities, 
                                                          uniqueID);
    	                        
    	                        // This second commit stores the change-detection record. If it
    	                        // fails, the data from the first commit stays in place.
    	                        mCon.commit();

    	                        // If we have a pool passed in as part of this call, make sure we mark this instance as pending.
    	                        if (mSP != null)
    	                        {
                                    // The entity is marked as modified only when a pool was
                                    // resolved for this call.
                                    cVolumeManagement.indicateModifiedEntity(uniqueID);
    	                        }
    	                        
    	                        // Leaving the loop here is the only success path. Every other path
    	                        // either retries or throws.
    	                        break;
    	                    }
    	                    catch (SQLException exp)
    	                    {
    	                        // Check if this is a deadlock error. If yes: Retry if allowed, otherwise log out and exit
    	                        if (SQLExceptionHelper.isDeadlock(mCon, exp))
    	                        {
    	                            // Each attempt waits a random delay times the attempt count.
    	                            // With the default interval of 5000, the wait after the second
    	                            // deadlock is 0 to 9998 ms.
    	                            Random mRandomGen = new Random();

    	                            mLTH.traceWarning("Deadlock during retry (" + mRetries + "/" + mDeadlockRetries + ")");
    	                            mRetries++;

    	                            // Wait a while and then try again (number of retries tried leads to a linearly increasing wait timer)
    	                            try
    	                            {
    	                                long mWaitInt = (long) mRandomGen.nextInt(mMaxRetryInterval) * mRetries;

    	                                mLTH.traceHigh("Waiting for " + mWaitInt + "msecs before retrying deadlocked operations");
    	                                // If the sleep is interrupted, the retry still goes ahead
    	                                // because mRetries was already increased. The interrupt
    	                                // flag is not restored.
    	                                Thread.sleep(mWaitInt);
    	                            }
    	                            catch (InterruptedException pIE)
    	                            {
    	                                // Just retry in that case, too, but make sure that we ++ mRetries
    	                            }
    	                        }
    	                        else
    	                        {
    	                            // Any SQL error other than a deadlock is rethrown and reaches
    	                            // the outer handler, which rolls back and wraps it.
    	                            throw  exp;
    	                        }
    	                    }
    	                }
    	            }
    	            else
    	            {
    	                mLTH.traceHigh("Could not retrieve mapper");
    	            }
    	        }
    	        catch (Exception e)
    	        {
    	            // Rollback and cancel run in a finally pair, so the change tracker is
    	            // cancelled even if the rollback itself fails.
    	            try
    	            {
    	                if (mCon != null)
    	                    mCon.rollback();
    	            }
    	            finally
    	            {
    	                if (mChangeDetection != null)
    	                    mChangeDetection.cancel();
    	            }
    	            // Every failure, whether SQL or not, is wrapped as HWN021503E with the
    	            // original exception as its cause.
    	            throw  DiskMessageHelper.getTPCServerException("HWN021503E", 
                                                               null, 
                                                               e,
                                                               mLTH);
    	        }
    	        finally
    	        {
    	            if (mCon != null)
    	            {
    	                try
    	                {
      	                    // A failure on close is only traced, so it never hides the result or
      	                    // the exception already in flight.
      	                    mCon.close();
    	                }
    	                catch (SQLException pEx)
                            {
                                mLTH.traceError(pEx.getMessage(), pEx);
                            }
    	            }
  
    	        }
    	    }
    	    finally
    	    {
    	        mLTH.exit(mRes);
    	    }
    	    return mRes;
      }
      
    /**
     * Loop through all Extents and check Cops
     * @param pExtentPath CIMObjectPath of the extent
     * @return String with the ID of the extent in the TR-DB
     */

    public String getExtentIDFromCIMObjectPath(CIMObjectPath pExtentPath)
    {
        String mRes = null;
        // This connection is taken before the trace entry, and the finally block closes it
        // whatever happens.
        DBConnection mCon = ServiceUtils.getConnection();

        LogTraceHelper mLTH = LogTraceHelper.entry(this,
                                                   "getExtentIDFromCIMObjectPath",
                                                   new Object[]
                                                   {pExtentPath});

        try
        {
            // Find the <CreationClassName, DeviceID, SystemCreationClassName, SystemName> 4-tupel of this object path and build a 
            // Complex-Query String with it:
            String mCreationClassName = escapeSqlLiteral((String) CIMInstanceHelper.getCIMKeyValue(pExtentPath,
                                                                                  "CreationClassName"));

            String mDeviceID = escapeSqlLiteral((String) CIMInstanceHelper.getCIMKeyValue(pExtentPath,
                                                                         "DeviceID"));

            String mSystemCreationClassName = escapeSqlLiteral((String) CIMInstanceHelper.getCIMKeyValue(pExtentPath,
                                                                                        "SystemCreationClassName"));

            String mSystemName = escapeSqlLiteral((String) CIMInstanceHelper.getCIMKeyValue(pExtentPath,
                                                                           "SystemName"));

            String mSchema = mCon.getSchema();
        
            // LIKE is used without escaping % or _, so a key containing those characters matches
            // by pattern rather than exactly.
            String mSelectCreationClassName         = "select " + "ID" + " from " + mSchema + "." + CreationClassName.getTablename() + " where " + "NAME" + " like '" + mCreationClassName + "'";
            String mSelectSystemCreationClassName   = "select " + "ID" + " from " + mSchema + "." + CreationClassName.getTablename() + " where " + "NAME" + " like '" + mSystemCreationClassName + "'";
            String mSelectSystemName                = "select " + "SYSTEM_NAMES_ID" + " from " + mSchema + "." + SystemNames.getTablename() + " where " + "SYSTEM_NAME" + " like '" + mSystemName + "'";

            String mCompleteSQL =   "select " + "STORAGE_EXTENT_ID" + " " +
                                    "from " + mSchema + "." + StorageExtent.getTablename() + " " + 
                                    "where "+ "CREATION_CLASS_NAME_ID" + " in " + "(" + mSelectCreationClassName + ")" + " and "+
                                    "SYSTEM_CREATION_CLASS_NAME_ID" + " in " + "(" + mSelectSystemCreationClassName + ")" + " and "+
                                    "SYSTEM_NAMES_ID" + " in " + "(" + mSelectSystemName + ")" + " and "+
                                    "DEVICE_ID" + " like '" + mDeviceID + "'";
            
            mLTH.traceInfo("Sending DB2 complex query for ExtentCOP to ExtentID: " + mCompleteSQL);

            DBResultSet mDBR =  ComplexQuery.sqlQuery(mCon,
                                                      mCompleteSQL,
                                                      null);
        
            // If several extents match, the last row read wins. If none match, the method returns
            // null.
            while (mDBR.next())
            {
                mRes =  mDBR.getString(1);
            }

            mDBR.close();
            mCon.commit();
        }
        catch (SQLException mEx)
        {
            // Do cleaning up work. In productive, just throw all DB exceptions as an TPCserver exception (including other exception)
            // and let the framework do the rest:
            try
            {
                // A failed rollback is ignored, so the original SQLException is the one reported.
                mCon.rollback();
            }
            catch (SQLException bInnerEx)
            {

            }
            
            /* If an Exception occured it is thrown to ensure that a retry is triggered. If it fails again, it will wait
               for the next regular cycle. The only Exceptions that are caught here are SQLExceptions, so this is safe
               since no already marshalled exceptions are encapsulated/thrown.

               As message, we just query the inner exception for a message text. The PE interface automatically adds its stack
               trace, so we should be safe not to loose anything vital. */
           throw  DiskMessageHelper.getTPCServerException("HWN021503E", 
                                                          null, 
                                                          mEx,
                                                          mLTH);
        }
        finally
        {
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

            mLTH.exit(mRes);
        }
        return  mRes;
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL literal.
     * @param pValue the raw value (may be null)
     * @return the escaped value, or null if the value was null
     */
    private static String escapeSqlLiteral(String pValue)
    {
        // Doubling quotes turns O'Brien into O''Brien. A null value stays null and becomes the
        // literal text "null" when concatenated.
        return pValue == null ? null : pValue.replace("'", "''");
    }
  
}
