/*
 * Removes disk entities (physical volumes, storage pools, ports, storage volumes) from the
 * database and deletes whole storage subsystems. Each removal follows the same sequence: open a
 * connection, read a configurable timeout through getTimeout, run the matching SubsystemDBHelper
 * method under DiskThreadManager with that limit, then turn execution or timeout failures into a
 * TPCResult with count 0 instead of throwing. A static reference-count map, shared by every
 * instance, marks subsystems whose data is in use, so calls to registerSubsystemDataInUse and
 * deregisterSubsystemDataInUse must be paired. deleteStorageSubsystems rejects any ID that
 * checkSubsystemDataInUse reports busy, then deletes the rest in parallel through one ExecGroup.
 */
package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.IDiskManagamentService;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.ParameterChecker;
import com.ibm.tpc.disk.common.util.ParameterHelper;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.disk.common.util.thread.DiskManagerExecException;
import com.ibm.tpc.disk.common.util.thread.DiskManagerTimeoutException;
import com.ibm.tpc.disk.common.util.thread.DiskThreadManager;
import com.ibm.tpc.disk.common.util.thread.ExecGroup;
import com.ibm.tpc.disk.discovery.SubSystemDeletion;
import com.ibm.tpc.disk.discovery.SubsystemDBHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.rm.server.RMException;
import com.ibm.tpc.rm.server.RMUtil;
import com.ibm.tpc.rm.server.ReplicationManager;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * IDiskManagamentService interface implementation.
 *
 * @ingroup DiskAPI
 */
public class DiskManagamentOperations extends DiskOperations implements IDiskManagamentService
{
   /**
    * Value is in milliseconds; getTimeout returns it when no configuration row exists for
    * SUBSYSTEM_DELETION_TIMEOUT.
    */
   static final long                        SUBSYSTEMDELETIONTIMEOUTDEFAULT = 150 * 1000;  // 2min 30sec
   /**
    * Configuration key read by getTimeout; its stored value must parse as a long, otherwise
    * Long.valueOf throws NumberFormatException out of every caller of getTimeout.
    */
   static final String                      SUBSYSTEM_DELETION_TIMEOUT      = "SUBSYSTEMDELETIONTIMEOUT";
   /**
    * Maps a subsystem ID string to an Integer usage count and is shared by all instances. The
    * read-modify-write steps lock the map itself, because the synchronized wrapper only guards
    * single calls such as get or put, not a get followed by a put.
    */
   private static volatile Map              cStorageSystemUsage             = Collections.synchronizedMap(new HashMap());

   /**
    * Increments the usage count for the ID: an absent key starts at 1, and an existing count of 2
    * becomes 3. While any count is held, checkSubsystemDataInUse returns true and
    * deleteStorageSubsystems refuses that subsystem.
    */
   public void registerSubsystemDataInUse(String pSubsystemID)
   {
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "registerSubsystemDataInUse", new Object[] { pSubsystemID });
      synchronized (cStorageSystemUsage)
      {
         Object mVal = cStorageSystemUsage.get(pSubsystemID);
         int mUsageCount = 1;
         if (mVal != null)
         {
            mUsageCount = (((Integer)mVal).intValue() + 1);
         }
         cStorageSystemUsage.put(pSubsystemID, new Integer(mUsageCount));
      }
      mLTH.exit(null);
   }

   /**
    * Decrements the usage count, and an unregistered ID is ignored through the early return. The
    * finally block still closes the trace on that path. A count that falls below 1 removes the
    * key: 1 becomes 0 and is removed, while 3 is stored as 2.
    */
   public void deregisterSubsystemDataInUse(String pSubsystemID)
   {
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "deregisterSubsystemDataInUse", new Object[] { pSubsystemID });
      try
      {
         synchronized (cStorageSystemUsage)
         {
            Object mVal = cStorageSystemUsage.get(pSubsystemID);
            if (mVal == null)
            {
               return;
            }
            int mUsageCount = (((Integer)mVal).intValue() - 1);
            if (mUsageCount < 1)
            {
               cStorageSystemUsage.remove(pSubsystemID);
            } else
            {
               cStorageSystemUsage.put(pSubsystemID, new Integer(mUsageCount));
            }
         }
      } finally
      {
         mLTH.exit(null);
      }
   }

   /**
    * Returns true when the ID is registered in the usage map or when the subsystem's probe status
    * in the database equals "0" after trimming, and false otherwise. Exceptions from
    * ExternalKeyManager.getStorageSubsystem reach the caller, and deleteStorageSubsystems relies
    * on EntityNotFoundException to detect arrays that have only replication data.
    */
   public boolean checkSubsystemDataInUse(String pSubsystemID) throws IDParseException, EntityNotFoundException
   {
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "checkSubsystemDataInUse", new Object[] { pSubsystemID });

      DBConnection mDBCon = null;
      // The in-memory map is checked first, under its lock, so no database connection is opened
      // for IDs that are already registered.
      synchronized (cStorageSystemUsage)
      {
         if (cStorageSystemUsage.containsKey(pSubsystemID))
         {
            mLTH.exit(new Boolean(true));
            return true;
         }
      }

      try
      {
         mDBCon = ServiceUtils.getConnection();
         StorageSubsystem mSS = ExternalKeyManager.getStorageSubsystem(pSubsystemID, mDBCon);
         // The null check comes before trim, so a missing probe status counts as not in use; a
         // value such as " 0 " counts as in use.
         if (mSS.getProbeStatus() != null && mSS.getProbeStatus().trim().equals("0"))
         {
            mLTH.exit(new Boolean(true));
            return true;
         }
         return false;
      } finally
      {
         // A failure to close is turned into a TPCServerException, which replaces whatever value
         // or exception the try block produced.
         if (mDBCon != null)
         {
            try
            {
               mDBCon.close();
            } catch (SQLException pEx)
            {
               throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
            }
         }
         mLTH.exit(new Boolean(false));
      }
   }

   /**
    * Private, so instances are normally built through the constructor that takes a DiskManager.
    */
   private DiskManagamentOperations()
   {
      super();
   }

   /**
    * Creates an instance of this service-operationsobject and provides a reference to the
    * DiskManager being served.
    *
    * @param pDiskManager The disk manager to be used for this intityreference
    */
   public DiskManagamentOperations(DiskManager pDiskManager)
   {
      super(pDiskManager);
   }

   /**
    * @see com.ibm.tpc.disk.api.impl.DiskOperations#handleServiceShutdown()
    */
   public void handleServiceShutdown()
   {
      super.handleServiceShutdown();
      // no further activity needed
   }

   /**
    * @see com.ibm.tpc.disk.api.impl.DiskOperations#initialize()
    */
   protected void initialize()
   {
      // no further initialization needed
   }

   /**
    * Returns the configured deletion timeout in milliseconds. A stored value of "60000" gives
    * 60000; with no configuration row the result is 150000.
    */
   private long getTimeout(DBConnection pConn, LogTraceHelper pLTH)
   {
      long mTimeoutValue = SUBSYSTEMDELETIONTIMEOUTDEFAULT;
      // check timeout value
      ConfigData mCD = ParameterHelper.readConfigData(pConn, SUBSYSTEM_DELETION_TIMEOUT, pLTH);
      if (mCD != null)
      {
         mTimeoutValue = Long.valueOf(mCD.getValue()).longValue();
      } else
      {
         mTimeoutValue = SUBSYSTEMDELETIONTIMEOUTDEFAULT;
      }

      return mTimeoutValue;
   }


   /**
    * If only part of the physical volumes were removed from the datebase the reason for the problem is listed in the
    * TPCResult.
    */
   public TPCResult removePhysicalVolumesFromDB(int[] pPhyVolumeAutoIDs) throws TPCServerException,
         InvalidParameterException, MissingParameterException
   {

      // The result starts with message HWN020001I naming this method. On success its results
      // become a one-element array holding the helper's return value. An execution failure
      // replaces it with a count-0 result carrying HWN021503E and the exception text. A timeout
      // gives the same message ID with no inserts. Parameter-check exceptions propagate as
      // declared.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "removePhysicalVolumesFromDB", new Object[] { pPhyVolumeAutoIDs });

      DBConnection mConn = null;
      TPCResult mReturn = new TPCResult();
      mReturn.setTPCMessage("HWN020001I", new String[] { "removePhysicalVolumesFromDB" });
      try
      {
         ParameterChecker.assertMandatoryParameter(1, "PhyVolumeAutoIDs", pPhyVolumeAutoIDs, mLTH);

         // opens connection to database
         mConn = ServiceUtils.getConnection();

         long mTimeoutValue = getTimeout(mConn, mLTH);
         mLTH.traceInfo("Timeout for deletion :" + mTimeoutValue);

         // The int array is wrapped in an Object array, so it reaches deletePhysicalVolumes as a
         // single argument. A new SubsystemDBHelper is created for each call.
         Object mObjResult = DiskThreadManager.executeWithTimeLimit(new SubsystemDBHelper(), "deletePhysicalVolumes", new Object[] { pPhyVolumeAutoIDs },
               mTimeoutValue, mLTH);
         mReturn.setResults(new Object[] { mObjResult });

         return mReturn;
      } catch (DiskManagerExecException pEx)
      {
         mLTH.traceError("Internal error: deletePhysicalVolumes DiskManagerExecException", pEx);
         // Returned rather than thrown, so callers must inspect the message of the TPCResult to
         // detect failure.
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] { pEx.getMessage() }));
         return mReturn;
      } catch (DiskManagerTimeoutException pEx)
      {
         mLTH.traceError("Internal error: deletePhysicalVolumes TimeoutException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));
         return mReturn;
      } finally
      {
         try
         {
            // Runs on success and on both handled failures; an SQLException here throws and
            // overrides the result already chosen for return.
            if (mConn != null)
            {
               // close the connection
               mConn.close();
            }
         } catch (SQLException pEx)
         {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
         }
         mLTH.exit(mReturn);
      }
   }

   /**
    * If only part of the storage pools were removed from the datebase the reason for the problem is listed in the
    * TPCResult.
    */
   public TPCResult removeStoragePoolsFromDB(int[] pPoolAutoIDs) throws TPCServerException, InvalidParameterException,
         MissingParameterException
   {

      // Follows the same sequence and error mapping as removePhysicalVolumesFromDB, but runs
      // SubsystemDBHelper.deleteStoragePools on the pool IDs.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeStoragePoolsFromDB", new Object[] { pPoolAutoIDs });

      DBConnection mConn = null;
      TPCResult mReturn = new TPCResult();
      mReturn.setTPCMessage("HWN020001I", new String[] { "removeStoragePoolsFromDB" });

      try
      {
         ParameterChecker.assertMandatoryParameter(1, "PoolAutoIDs", pPoolAutoIDs, mLTH);

         // opens connection to database
         mConn = ServiceUtils.getConnection();

         long mTimeoutValue = getTimeout(mConn, mLTH);
         mLTH.traceInfo("Timeout for deletion :" + mTimeoutValue);

         Object mObjResult = DiskThreadManager.executeWithTimeLimit(new SubsystemDBHelper(), "deleteStoragePools", new Object[] { pPoolAutoIDs }, mTimeoutValue,
               mLTH);
         mReturn.setResults(new Object[] { mObjResult });

         return mReturn;
      } catch (DiskManagerExecException pEx)
      {
         mLTH.traceError("Internal error: removeStoragePoolsFromDB DiskManagerExecException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] { pEx.getMessage() }));
         return mReturn;
      } catch (DiskManagerTimeoutException pEx)
      {
         mLTH.traceError("Internal error: removeStoragePoolsFromDB TimeoutException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));
         return mReturn;
      } finally
      {
         try
         {
            if (mConn != null)
            {
               // close the connection
               mConn.close();
            }
         } catch (SQLException pEx)
         {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
         }
         mLTH.exit(mReturn);
      }
   }

   /**
    * If only part of the port were removed from the datebase the reason for the problem is listed in the TPCResult.
    */
   public TPCResult removePortsFromDB(int[] pPortAutoIDs) throws TPCServerException, InvalidParameterException,
         MissingParameterException
   {

      // Follows the same sequence and error mapping as removePhysicalVolumesFromDB, but runs
      // SubsystemDBHelper.deletePorts on the port IDs.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "removePortsFromDB", new Object[] { pPortAutoIDs });

      DBConnection mConn = null;
      TPCResult mReturn = new TPCResult();
      mReturn.setTPCMessage("HWN020001I", new String[] { "removePortsFromDB" });
      try
      {
         ParameterChecker.assertMandatoryParameter(1, "PortAutoIDs", pPortAutoIDs, mLTH);

         // opens connection to database
         mConn = ServiceUtils.getConnection();

         long mTimeoutValue = getTimeout(mConn, mLTH);
         mLTH.traceInfo("Timeout for deletion :" + mTimeoutValue);

         Object mObjResult = DiskThreadManager.executeWithTimeLimit(new SubsystemDBHelper(), "deletePorts", new Object[] { pPortAutoIDs }, mTimeoutValue, mLTH);
         mReturn.setResults(new Object[] { mObjResult });

         return mReturn;
      } catch (DiskManagerExecException pEx)
      {
         mLTH.traceError("Internal error: removePortsFromDB DiskManagerExecException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] { pEx.getMessage() }));
         return mReturn;
      } catch (DiskManagerTimeoutException pEx)
      {
         mLTH.traceError("Internal error: removePortsFromDB TimeoutException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));
         return mReturn;
      } finally
      {
         try
         {
            if (mConn != null)
            {
               // close the connection
               mConn.close();
            }
         } catch (SQLException pEx)
         {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
         }
         mLTH.exit(mReturn);
      }
   }

   /**
    * If only part of the storage volumes were removed from the datebase the reason for the problem is listed in the
    * TPCResult.
    */
   public TPCResult removeStorageVolumesFromDB(int[] pVolumeIDs) throws TPCServerException, InvalidParameterException,
         MissingParameterException
   {

      // Follows the same sequence as the other removals and runs deleteStorageVolumes. The trace
      // entry and the initial message use the singular name removeStorageVolumeFromDB.
      LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeStorageVolumeFromDB", new Object[] { pVolumeIDs });

      DBConnection mConn = null;
      TPCResult mReturn = new TPCResult();
      mReturn.setTPCMessage("HWN020001I", new String[] { "removeStorageVolumeFromDB" });
      try
      {
         ParameterChecker.assertMandatoryParameter(1, "VolumeIDs", pVolumeIDs, mLTH);

         // opens connection to database
         mConn = ServiceUtils.getConnection();

         long mTimeoutValue = getTimeout(mConn, mLTH);
         mLTH.traceInfo("Timeout for deletion :" + mTimeoutValue);

         Object mObjResult = DiskThreadManager.executeWithTimeLimit(new SubsystemDBHelper(), "deleteStorageVolumes", new Object[] { pVolumeIDs }, mTimeoutValue,
               mLTH);
         mReturn.setResults(new Object[] { mObjResult });

         return mReturn;
      } catch (DiskManagerExecException pEx)
      {
         mLTH.traceError("Internal error: removeStorageVolumeFromDB DiskManagerExecException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] { pEx.getMessage() }));
         return mReturn;
      } catch (DiskManagerTimeoutException pEx)
      {
         mLTH.traceError("Internal error: removeStorageVolumeFromDB TimeoutException", pEx);
         mReturn = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));
         return mReturn;
      } finally
      {
         try
         {
            if (mConn != null)
            {
               // close the connection
               mConn.close();
            }
         } catch (SQLException pEx)
         {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
         }
         mLTH.exit(mReturn);
      }
   }

   public TPCResult[] deleteStorageSubsystems(String[] pSubsystemIDs) throws TPCServerException,
         InvalidParameterException, MissingParameterException
   {

      // Delegates with checkRM set to true, so active replication sessions are checked before
      // deletion.
      return deleteStorageSubsystems(pSubsystemIDs, true);

   }

   /**
    * Runs in three stages: first every ID is validated and the whole call aborts if any ID is in
    * use, then active replication sessions are checked, and finally one deletion task per ID runs
    * in parallel. Normally the returned array has one entry per input ID, at the same index.
    */
   public TPCResult[] deleteStorageSubsystems(String[] pSubsystemIDs, boolean checkRM) throws TPCServerException,
         InvalidParameterException, MissingParameterException
   {

      LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteStorageSubsystems", new Object[] { pSubsystemIDs });

      TPCAsyncResult mResult = null;
      DBConnection mConn = null;
      // Sized from the input before the mandatory-parameter check, so each result slot lines up
      // with its ID.
      TPCResult[] mReturn = new TPCResult[pSubsystemIDs.length];

      ExecGroup mEG = null;

      try
      {
         ParameterChecker.assertMandatoryParameter(1, "SubsystemIDs", pSubsystemIDs, mLTH);

        
         // opens connection to database
         mConn = ServiceUtils.getConnection();

         // Cleared when any ID is found only in the disk resource table; after that the
         // replication-session check is skipped for the whole batch, not only for that ID.
         boolean checkActiveRMSession = true;
         for (int i = 0; i < pSubsystemIDs.length; i++)
         {
            try
            {
               // A busy subsystem throws HWN021672E with its ID, which stops the whole batch
               // before any deletion task is started.
               if (this.checkSubsystemDataInUse(pSubsystemIDs[i]))
               {
                  throw DiskMessageHelper.getTPCServerException("HWN021672E", pSubsystemIDs[i], mLTH);
               }
            } catch (IDParseException e)
            {
               throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
            } catch (EntityNotFoundException e)
            {
               // An ID that is not a storage subsystem is accepted only if resourceDiskArrayExists
               // returns normally. If it throws, the original lookup exception e, not the new one,
               // is attached to HWN021503E.
               try
               {
                  // if we can find the id in resources_disk we have an array without a stroage subsystem - just
                  // replication managers data exist
                  ExternalKeyManager.resourceDiskArrayExists(pSubsystemIDs[i], mConn);
                  checkActiveRMSession = false;
               } catch (EntityNotFoundException ex)
               {
                  throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
               } catch (IDParseException ex)
               {
                  throw DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
               }
            }
         }

         // With checkRM false the replication check is skipped entirely.
         if (checkRM)
         {
            /* Check if the subsystem to be deleted(having id pSubsystemIDs) has an active session */
            if (ReplicationManager.isReplicationManagerInstalled() && checkActiveRMSession)
            {
               try
               {
               
                  // All IDs are checked at once. If any of them has an active session, a single
                  // warning result listing those IDs is returned and nothing is deleted, so the
                  // array length is 1 instead of the number of IDs.
                  String[] activeRMSessionIds = ReplicationManager.getActiveRMSessionSubSystemIds(pSubsystemIDs);
                  if ((activeRMSessionIds != null) && (activeRMSessionIds.length > 0))
                  {
                     String activeIds = RMUtil.convertToString(activeRMSessionIds);
      
                     TPCResult rms = new TPCResult(0, new TPCMessage("HWNRM0101W", new String[] { activeIds }));
                     
                     DiskMessageHelper.getTPCMessage("HWNRM0101W", activeIds, null, mLTH);

                     return new TPCResult[]{rms};
                  }
               } catch (RMException e)
               {
                  // The RMException's own message ID and root cause are carried into the
                  // TPCServerException.
                  throw DiskMessageHelper.getTPCServerException(e.getMessageId(), null, e.getRootException(), mLTH);
               }
            }
         } 
         
         // The timeout is read only after validation and the replication check, so rejected
         // batches never touch the configuration.
         long mTimeoutValue = getTimeout(mConn, mLTH);
         mLTH.traceInfo("Timeout for deletion :" + mTimeoutValue);

         // The execution IDs are stored by loop index, so each task's result or error can later be
         // matched to the subsystem at the same position.
         mEG = DiskThreadManager.getExecutionGroup();
         Long[] mExecutionID = new Long[pSubsystemIDs.length];

         for (int bLoop = 0; bLoop < pSubsystemIDs.length; bLoop++)
         {
            Object[] bParamArray = null;

            bParamArray = new Object[1];
            bParamArray[0] = pSubsystemIDs[bLoop];

            // Each SubSystemDeletion task receives one subsystem ID as its only parameter.
            mExecutionID[bLoop] = mEG.execute(new SubSystemDeletion(), "deleteStorageSubsystem", bParamArray, mLTH);
         }

         // Waits up to the timeout for all submitted tasks together; the result gathering below
         // runs only if the wait returns normally.
         mEG.waitForCompletion(mTimeoutValue);

         // building the return-values
         Object mExecutionResult;
         Throwable mExecutionError;
         for (int bLoop = 0; bLoop < pSubsystemIDs.length; bLoop++)
         {
            // if an error occurs the result can be null and execution-error can be filled with the exeception
            mExecutionError = mEG.getExecutionError(mExecutionID[bLoop]);

            // A task without an error is expected to have returned a TPCResult, which is cast
            // directly. A failed task gets a count-0 HWN021503E result. Only failures of type
            // Exception are traced and have their toString attached as the result text.
            if (mExecutionError == null)
            {
               mExecutionResult = mEG.getExecutionResult(mExecutionID[bLoop]);
               mReturn[bLoop] = ((TPCResult)mExecutionResult);
            } else
            {
               TPCResult mResultError = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));
               if (mExecutionError instanceof Exception)
               {
                  // trace the exception and attach it to the result
                  Exception pEx = (Exception)mExecutionError;
                  mLTH.traceError("Internal error: deleteStorageSubsystems (" + pSubsystemIDs[bLoop] + ")", pEx);
                  mResultError.setResults(new String[] { pEx.toString() });
               }
               mReturn[bLoop] = (mResultError);

            }
         }

         return mReturn;
      } catch (DiskManagerExecException pEx)
      {
         mLTH.traceError("Internal error: deleteStorageSubsystems DiskManagerExecException", pEx);
         // A single result instance fills every slot, so a change made through one slot is visible
         // through all of them.
         TPCResult mResultException = new TPCResult(0, new TPCMessage("HWN021503E", new String[] {}));

         // On DiskManagerExecException every slot gets the locally built error result.
         for (int bLoop = 0; bLoop < pSubsystemIDs.length; bLoop++)
         {
            mReturn[bLoop] = mResultException;
         }

         return mReturn;
      } catch (DiskManagerTimeoutException pEx)
      {
         mLTH.traceError("Internal error: deleteStorageSubsystems TimeoutException", pEx);

         // A timeout reports HWN021652E for every subsystem, including those whose tasks may
         // already have finished.
         TPCResult mResultTimeout = new TPCResult(0, new TPCMessage("HWN021652E", new String[] {}));

         for (int bLoop = 0; bLoop < pSubsystemIDs.length; bLoop++)
         {
            mReturn[bLoop] = mResultTimeout;
         }

         return mReturn;
      } finally
      {
         try
         {
            // The execution group is cleared before the connection is closed, on every path; if
            // closing throws SQLException, the resulting TPCServerException replaces the return
            // value.
            if (mEG != null)
            {
               // remove all data from the execution-group
               mEG.clear();
            }
            if (mConn != null)
            {
               // close the connection
               mConn.close();
            }
         } catch (SQLException pEx)
         {
            throw DiskMessageHelper.getTPCServerException("HWN021503E", pEx.getMessage(), mLTH);
         }
         mLTH.exit(mResult);
      }
   }
}
