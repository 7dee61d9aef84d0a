package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.common.helper.ExternalJobLogHelper;
import com.ibm.tpc.common.helper.ExternalJobOutputHelper;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.discovery.DeviceProbeLock;
import com.ibm.tpc.discovery.ProbePerfTracker;
import com.ibm.tpc.discovery.TrackProbePerformance;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.DiscoveryConstants;
import com.ibm.tpc.disk.collection.DiskCIMProcessor;
import com.ibm.tpc.disk.collection.ProbeGenericSubsystemProcess;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.disk.common.util.exceptions.EntityNotFoundException;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.impl.BasicExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.CapabilityData;
import com.ibm.tpc.infrastructure.database.objects.ElementProbeStatus;
import com.ibm.tpc.infrastructure.database.objects.Napi2device;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.monitor.NAPIEventProcessor;

import java.io.File;
import java.io.Reader;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class NAPIProbePostProcess extends DiscoverProcess implements
        DiscoveryConstants {

    /** Standard constructor.
     * @param pDescription - description of the object (used as toString())
     * @param pIsMain - true if the object should be used as the main (i.e. 
     * foreground) task in our parallel processing, false for background processing 
     */    
    public NAPIProbePostProcess(String pDescription, boolean pIsMain) {
        // Declares the three expected parameter names and their types, in matching order.
        super(pDescription, pIsMain, new String[] { "NAPI", "ExternalProcess", "DEVICEID" }, 
                new String[] { NAPI.class.getName(), SVC_CLI_ExternalProcess.class.getName(), String.class.getName() } );
    }
    
    /** Method to format a string for outputting to a job's log.  The log identifies
     *  the external process assigned to do the unit of work and this identifies the entity
     *  that we're working on behalf of...
     *    
     * @param pNapi - NAPI that we're running external process for
     * @return - string identifying the NAPI (IP address and display name, if any)
     */    
    public static String createProcessInfoForJobLog(NAPI pNapi) {
        String mDisplayName = pNapi.getDisplayName();
        if ((mDisplayName == null) || (mDisplayName.trim().length() <= 0)) {
            return pNapi.getNapiIP();
        }
        return pNapi.getNapiIP() + "_" + mDisplayName.trim();
    }
    
    /** {@inheritDoc}
     * @see com.ibm.tpc.DiscoverProcess#getProcessInfoForJobLog(java.util.Map)
     */
    @Override
    public String getProcessInfoForJobLog(Map pParameters) {
        try {
            NAPI mNapi = (NAPI)getParameter(pParameters, "NAPI", NAPI.class.getName());
            return createProcessInfoForJobLog(mNapi);
        } catch (Throwable bEx) {}
        return null;
    }    
    
    /** Method to tell the Discovery Master that we'd like it to keep track of 
     *  the scanner ...
     *  @param pParameters - parameters, including ones set to formal arguments for 
     *         process() call
     *  @return - the scanner ID
     *  @throws ParameterException - invalid or missing parameter
     */
    public String getScannerId(Map pParameters)
            throws ParameterException {
        String mScannerId = null;
        String mScanner = null;
        String mPrefix = "DS2";
        
        BasicExternalProcess mExtProbeProcess = (BasicExternalProcess) pParameters
        .get("ExternalProcess");

        
        NAPI mNapi = (NAPI)getParameter(pParameters, "NAPI", NAPI.class.getName());
        if (mNapi == null)
        	throw new ParameterException("Missing parameter: NAPI");
        if (mExtProbeProcess == null)
            throw new ParameterException("Missing parameter: ExternalProcess");
        
        mScanner = mNapi.getNapiIP();
        
          // Probes use the subsystem ID as postfix to ensure we don't allow 2 collections at
        // the same time to the same subsystem.
        if (mExtProbeProcess.getOperation() != null && mExtProbeProcess.getOperation().equals("probe")) {
    		if (mNapi.getDeviceType().equals(StorageSubsystemType.SONAS)){
    			mPrefix = "PS4";
    		} else {
    			mPrefix = "PS3";
    		}
            mScanner += "+" + Integer.toString(mNapi.getSubsystemId());
        }
        mScannerId = mPrefix + ":" + mScanner;
        return mScannerId;
    }
    
    /** Method to tell the Discovery Master what type of ID it is (e.g. schedule ID) ...
     *  @param pParameters - parameters, including ones set to formal arguments for 
     *         process() call
     *  @return - the reference type (1 for a probe, 100 otherwise)
     *  @throws ParameterException - invalid or missing parameter
     */
    public int getAuthoritativeReferenceType(Map pParameters) throws ParameterException {
        BasicExternalProcess mExtProbeProcess = (BasicExternalProcess) pParameters
                .get("ExternalProcess");
        // A missing ExternalProcess is not checked here and throws a NullPointerException, unlike
        // the ID getters.
        if  (mExtProbeProcess.getOperation() != null && mExtProbeProcess.getOperation().equals("probe")) {
            return 1;
        } else return 100;
    }

    /** Method to tell the Discovery Master what ID we'd like it to keep track of 
     * (either a subsystem or CLI ID) ...
     *  @param pParameters - parameters, including ones set to formal arguments for 
     *         process() call
     *  @return - the reference ID
     *  @throws ParameterException - invalid or missing parameter
     */
    public int getAuthoritativeReferenceId(Map pParameters) throws ParameterException {
        int mReferenceId = -1;
        BasicExternalProcess mExtProbeProcess = (BasicExternalProcess) pParameters
                .get("ExternalProcess");
        
        NAPI mNapi = (NAPI)getParameter(pParameters, "NAPI", NAPI.class.getName());
        if (mNapi == null)
        	throw new ParameterException("Missing parameter: NAPI");
        if (mExtProbeProcess == null)
            throw new ParameterException("Missing parameter: ExternalProcess");
        
        if  (mExtProbeProcess.getOperation() != null && mExtProbeProcess.getOperation().equals("probe")){
            mReferenceId = mNapi.getSubsystemId();
        } else mReferenceId = mNapi.getCliId();
        return mReferenceId;
    }

    /** {@inheritDoc}
     * @throws Exception 
     * @throws ParameterException 
     */    
    public TPCResult process(Request pDiscoveryRequest, Map pParameters )
            throws ParameterException, Exception {
        LogTraceHelper mLTH = LogTraceHelper
                .entry(pDiscoveryRequest, this, "process",
                        new Object[] { pParameters });
        TPCResult mResult = new TPCResult(0);
        DiskCIMProcessor mDiskCIMProcessor = null;
        String mJobLogPath = null;
        BasicExternalProcess mExtProbeProcess = null;
        
        boolean clusteridchangedetected=false;
        boolean secondtrydone=false;
        String changedclusterID=null;
        
        // Runs at most twice: a first pass and, only if parsing reported a cluster ID change, one
        // retry against the new cluster ID. The loop ends when no change was seen or the retry has
        // been done.
        do {
            if (clusteridchangedetected) {
                // On the retry the subsystem key becomes the new cluster ID with a "+0" suffix,
                // e.g. a change to "ABC" gives "ABC+0". This overwrites the caller's map, so the
                // changed key is also what the finally block and finishProbe read.
                pParameters.put("SUBSYSTEMID", changedclusterID + "+0");
                secondtrydone = true;
            }
            
          // If the probe is flagged as redundant - skip probe
          if (Boolean.TRUE.equals(pParameters.get("REDUNDANT_PROBE"))) {
              String mSubsystemID = (String)pParameters.get("SUBSYSTEMID");
              mResult.setRc(10024);
              mResult.setTPCMessage("HWN021911E", new String[]{mSubsystemID});
              mLTH.traceError("Another probe of storage subsystem " + mSubsystemID + " is already in progress.", null);
              mLTH.logMsg("HWN021911E", new String[]{mSubsystemID});
              mLTH.exit(mResult);
              return mResult;
          }
          
        NAPI mNapi=null;
          
        try {
            mExtProbeProcess = (BasicExternalProcess) pParameters
                    .get("ExternalProcess");
            if  (mExtProbeProcess.getOperation() != null && mExtProbeProcess.getOperation().equals("probe")) {
                DBAttributeMapper.getThreadLocalCache().put("DEVICE_TASK", "probe");
            }
            String mExtJobLogPath = mExtProbeProcess.getWorkingDir() + File.separator
                    + mExtProbeProcess.getLogMessagesFilename();
            // Redirects this request's job log to the external process's message file for the
            // duration of the wait. The returned path is the previous log, restored at 212.
            mJobLogPath = ExternalJobLogHelper.swapJobLog(pDiscoveryRequest, mExtJobLogPath);

            // check the status - we may have to jump out at this point
            ExternalProcessCoordinator.waitOnEP(mExtProbeProcess);
            ExternalJobLogHelper.updateLocalJobLog(mExtProbeProcess, mJobLogPath, mLTH);

            if (mJobLogPath != null) {
                ExternalJobLogHelper.swapJobLog(pDiscoveryRequest, mJobLogPath);
            }
            
            mNapi  = (NAPI) pParameters.get("NAPI");
            
            // Any non-SUCCESS status ends this pass early with rc 10001. The finally block still
            // runs, so finishProbe records the failed collection.
            EPStatus pEPStatus = mExtProbeProcess.getStatus();
            if (pEPStatus.getStatus() != EPStatus.SUCCESS) {
                mResult = handleSubJobFailed(pEPStatus, pDiscoveryRequest,
                        pParameters);
                return mResult;
            }         
          
          // Mark the subsystem online...
          String mSubsystemID = (String)pParameters.get("DEVICEID");
          NAPIProcessor.markSubsystemOnline(mSubsystemID);
          
            String mSubsystemName = (String)pParameters.get("SUBSYSTEMID");
            if (null != mSubsystemName && mSubsystemName.length() > 0) {
                // Stored as "ref_subsystem_migrated" in the thread-local cache. It is true only
                // when the subsystem is found and has no last probe time. The cache is cleared in
                // the finally block.
                boolean isFirstProbe = determineIfFirstProbe(mSubsystemName);
                DBAttributeMapper.getThreadLocalCache().put("ref_subsystem_migrated", isFirstProbe);
            }

          // If we're probing a XIV make sure the type/s/n match what we expect
          boolean isChanged = false;
          // For XIV, a type/serial mismatch between the expected name and the external process
          // output marks the subsystem missing. Parsing still continues.
          if (mNapi.getDeviceType().equals(StorageSubsystemType.XIV)) {
            String ssName = mNapi.getName(); // this is (type/s/n) 
            if (null != ssName) {
              isChanged = !ExternalJobOutputHelper.compareTypeAndSerialNumber(ssName,mExtProbeProcess);
              if (isChanged) {
                NAPIProcessor.markSubsystemMissing(mSubsystemID);
              }
            }
          }
                                        
            // In temporary trace/message we normally want to use the user's display name if there is one
            // This info was passed in via NAPI objects 'displayName'
            String subsystemID4Message = mNapi.getDisplayName();

            mLTH.logMsg("HWNEP0019I", new Object[] { (subsystemID4Message == null) ? mNapi.getNapiIP() : subsystemID4Message });
            mLTH.traceInfo("External process completed successfully. Start persisting data...");
            Reader outputFile = ExternalProcessMgr.getInstance().openFileForCharacterRead(
                    mExtProbeProcess, mExtProbeProcess.getOutputFilename());
            // Let the DiscoverMaster know that we're now writing to CIMom
            String scanID = getScannerId(pParameters);
            // The first computed scanner ID is kept on the request. A retry does not replace it.
            if (pDiscoveryRequest.getScannerId() == null)
              pDiscoveryRequest.setScannerId(scanID);

            mDiskCIMProcessor = new DiskCIMProcessor(scanID);
            if (mNapi != null) {
              mDiskCIMProcessor.setMCLIID(mNapi.getCliId());
              mDiskCIMProcessor.setInstrumentationVersion(mNapi.getDeviceType().toString());

              // A display name with "+" after its first character is treated as
              // "<cluster>+<suffix>". The part before the "+" is passed as the known cluster, e.g.
              // "C1+3" gives "C1".
              if ((subsystemID4Message != null) && (subsystemID4Message.indexOf("+") > 0)) {
                mDiskCIMProcessor.setKnownCluster(subsystemID4Message.substring(0,subsystemID4Message.indexOf("+")));
              }
            }

            // just in case this is part of an upgrade, we want to take away any old style ScannerIdS
            fixScannerID(scanID);

            mDiskCIMProcessor.start(pDiscoveryRequest.getId());
            try {
              parse(outputFile, mDiskCIMProcessor, mLTH);
              mDiskCIMProcessor.end(true, pDiscoveryRequest.getId());
        } catch( Exception pEx ) {
                    String message = pEx.getMessage();
                    // end(false) is still called so the processor closes the collection it opened
                    // with start().
                    mDiskCIMProcessor.end(false, pDiscoveryRequest.getId());
                    // On the first pass, a parser exception whose message contains
                    // "CLUSTERIDCHANGE" is not an error; on the retry pass it fails the probe.
                    // Everything after the marker is taken as the new cluster ID, e.g.
                    // "...CLUSTERIDCHANGE0000ABC" yields "0000ABC". The rc is left unchanged so
                    // the retry can proceed.
                    if (!secondtrydone && message != null && message.indexOf("CLUSTERIDCHANGE") > -1) {
                        clusteridchangedetected = true;
                        changedclusterID = message.substring(message.indexOf("CLUSTERIDCHANGE") + "CLUSTERIDCHANGE".length(), message.length());
                        mLTH.traceWarning("Encountered cluster ID change to cluster ID" + changedclusterID);
                    } else {
                      mLTH.traceError("Encountered error parsing output file: " + pEx.getMessage(), pEx);
                      mLTH.logMsg("HWNEP0002E", new Object[] { mExtProbeProcess.getOutputFilename() });
                      mResult.setRc(1);
                    }
        }
        
        } catch (Exception pEx) {
            mResult.setRc(1);
        } finally {
            DBAttributeMapper.clearThreadLocalCache();
            // Finish the probe
            if ((clusteridchangedetected && secondtrydone) || !clusteridchangedetected) {
                if (mExtProbeProcess != null && "probe".equals(mExtProbeProcess.getOperation())) {
                    finishProbe(pDiscoveryRequest, pParameters, mResult);
                }
                if (mNapi != null) {
                    NAPIEventProcessor.notifyProbeFinished(mNapi.getName());
                }
                ExternalProcessCoordinator.deregisterEP(mExtProbeProcess);
                mLTH.exit(mResult);
            }
            
            // tell the DiscoverMaster that we're finished with CIMom
            if (mDiskCIMProcessor != null) {
                mDiskCIMProcessor.shutdown(pDiscoveryRequest.getId());
                mDiskCIMProcessor = null;
            }
            // get rid of the row for this Scanner in ElementProbeStatus
            removeScannerID(getScannerId( pParameters ));
          }
        } while (clusteridchangedetected && !secondtrydone);

        return mResult;
    }

    /**
     * Returns false on any lookup failure as well. This includes a subsystem that does not exist,
     * so "first probe" means found with a null last probe time.
     */
    private boolean determineIfFirstProbe(String storageSubsystemKey) {
        boolean isFirstProbe = false;
        
        DBConnection mDBConn = null;
        try {
            mDBConn = ServiceUtils.getConnection();
            StorageSubsystem subsystem = ExternalKeyManager.getStorageSubsystem(storageSubsystemKey,mDBConn);
            if (subsystem.getLastProbeTime()==null)isFirstProbe = true;
        } catch (Exception  bEx) {
                //don't care
        } finally {
            if (mDBConn!=null) try{mDBConn.close();} catch (Exception bSQLEx){}
        }
        return isFirstProbe;
    }
    
    /** Method to handle subjob that did not end in a good state
     *  
     * @param pEPStatus - status from the external process
     * @param pParameters - parameter list from the tasks
     * @return  - a TPCResult value to be returned */
    protected TPCResult handleSubJobFailed(EPStatus pEPStatus, Request pDiscoverRequest, Map pParameters ) {
        LogTraceHelper mLTH = LogTraceHelper.entry(pDiscoverRequest, this,
                "handleSubJobFailed", new Object[] { pEPStatus });
        TPCResult mResult = new TPCResult(10001);

        mLTH.traceError("External subjob failed with status: "
                + pEPStatus.getStatus(), null);
        TPCMessage mMessage = ExternalProcessUtil.getTPCMessageForEPStatus(pEPStatus);

        try {
            // See if external process was able to determine that device is missing
            // from the system
            int epErrorCode = pEPStatus.getProgress();
            // A progress value of -100 is how the external process reports that the device is
            // missing. The failure message is replaced with one naming the NAPI IP.
            if (epErrorCode == -100) {
                
                // Mark the subsystem missing...
                String mSubsystemID = (String)pParameters.get("DEVICEID");
                if (mSubsystemID != null) {
                  try {
                    NAPIProcessor.markSubsystemMissing(mSubsystemID);
                  } catch(Exception e) {
                    mLTH.traceError("Unable to mark subsystem with autoID of " + mSubsystemID + " as missing.", e);
                  }
                }
                NAPI mNapi = (NAPI)pParameters.get("NAPI");
                mMessage = new TPCMessage("HWNEP0020E", new String[]{mNapi.getNapiIP()});             
            }
            // Falls back to a generic status message when no message maps to this status.
            if (mMessage == null) {
                mMessage = new TPCMessage("HWNEP0135E", new String[]{pEPStatus.getStatus().toString()});             
            }
            mLTH.logMsg(mMessage.getMsgId(), mMessage.getMsgInserts());
            return mResult;
        } finally {
            mLTH.exit(mResult);
        }
    }
    
    /** Abstract method for process to parse {@link Reader} in a source-specific way.<br>
     *  We will invoke the abstract method when the output file
     *  is received.  We'll always execute the 'start' and 'end' methods of the
     *  DiskCIMProcessor around this abstract method.
     *  The implementation should parse the inputted stream, invoking the various
     *  'persist' methods of the DiskCIMProcessor on our behalf (as it deems appropriate).
     *
     * @param pDataSource - stream of data to parse
     * @param pCIMProcessor - DiskCIMProcessor to persist the data through
     * @param pLTH - LogTraceHelper log-er
     * @throws DiscoveryException - problems parsing stream */    
    protected abstract void parse(Reader pDataSource, DiskCIMProcessor pCIMProcessor, 
            LogTraceHelper pLTH) throws DiscoveryException;
    
  /** Method to finish the probe job
   *  
   *  @param pDiscoverRequest - discovery service request
   *  @param pParameters - map of parameters that came to the discover
   *  @param pResult - result of overall process()
   */
  protected void finishProbe(Request pDiscoverRequest, Map pParameters, TPCResult pResult){
      LogTraceHelper mLTH = LogTraceHelper.entry(pDiscoverRequest, this, "finishProbe",
                    new Object[] { pDiscoverRequest, pParameters, pResult });
      
      String mDeviceID = (String)pParameters.get("DEVICEID");
      String mSubsystemID = (String)pParameters.get("SUBSYSTEMID");
      NAPI mNapi = (NAPI) pParameters.get("NAPI");

      DBConnection mDBConn = null;
      StorageSubsystem mSubsys = null;
      CapabilityData mCapab=null;
      try {
          if  (pResult.getRc() == 0) {
            // Probe processing completed 
            mLTH.logMsg("HWN021719I", new Object[] {mNapi.getDisplayName()});
            
            // The rc is preset to 10016 and reset to 0 only if dbPostProcess returns 0. Any
            // failure before that leaves the probe marked as failed.
            pResult.setRc(10016);
            ProbePerfTracker.ProbeAction bProbePostProcessing = TrackProbePerformance.startProbeAction(pDiscoverRequest.getScannerId(), ProbePerfTracker.POST_PROCESSING);

            mDBConn = ServiceUtils.getConnection();
            mSubsys = ExternalKeyManager.getStorageSubsystem( mSubsystemID, mDBConn );
            try {
                  Napi2device napi2dev = new Napi2device();
                  int capabID = -1;
                  
                  napi2dev.setDeviceId(mSubsys.getSubsystemId());
                  napi2dev.setNapiId(mNapi.getCliId());
                  
                  // When no napi2device row exists, capability ID -1 is looked up. If that throws
                  // EntityNotFoundException, an empty CapabilityData is used instead.
                  if ( napi2dev.retrieve(mDBConn))
                    capabID = napi2dev.getCapabilityId();
                              
                  mCapab = ExternalKeyManager.getCapabilityData(capabID, mDBConn);
            }
            catch (EntityNotFoundException bEx) {
                  mCapab = new CapabilityData();
                  mLTH.traceError("No Capability Data found for device: "+ mSubsystemID, bEx );
            }
            
            // Explicitly set the capability for the post processing
            if ( mCapab != null)
                  pParameters.put("CAPABILITY", mCapab);

            // Call to account for events from the probe and tabulate subsystem summaries
            TPCResult mPostResult = dbPostProcess(pDiscoverRequest, pParameters);
            TrackProbePerformance.finishedProbeAction(bProbePostProcessing);
            if (mPostResult.getRc() == 0) {
                // Post processing succeeded, so the probe ends successfully
                pResult.setRc(0);
            }
        }
      }
      catch (Throwable bEx) {
          pResult.setRc(10016);
          mLTH.traceError("HWN021503E", bEx);
          mLTH.logMsg("HWN021503E", null);
          return;
        }
        finally {
          if (mDBConn != null) {
            try {
              mDBConn.close();
            }
            catch (Exception bSQLEx) {}
          }
          
          try {
              // Collection status is 0 on success and 9 otherwise. A failure to record it
              // overrides the rc with 10017.
              ProbeGenericSubsystemProcess.setCollectionStatus(mSubsystemID, pResult.getRc() == 0 ? 0 : 9, true, true);
          }
          catch (Exception bEx) {
              pResult.setRc(10017);
              mLTH.traceError("HWN021503E", bEx);
              mLTH.logMsg("HWN021503E", null);
          }
          
          // The device probe lock is always released here, whatever the outcome, so later probes
          // of this subsystem are not blocked.
          DeviceProbeLock.getInstance().unlock((short) 117, mSubsystemID, pDiscoverRequest.getDeviceServerRunNumber(), DeviceProbeLock.getDiskManagerTraceLogger());

          mLTH.logMsg("HWN021709I", new Object[] {mNapi.getDisplayName()});
          mLTH.exit(pResult);
        }
  }
    
  /** Abstract method for process to do db persist work.
   *  
   *  @param pDiscoverRequest - discovery service request
   *  @param pParameters - map of parameters that came to the discover
   * @throws Exception
   */
  protected abstract TPCResult dbPostProcess(Request pDiscoverRequest, Map pParameters) 
        throws Exception;
  
  
  private void fixScannerID(String pScanID) {
    LogTraceHelper mLTH = LogTraceHelper.entry(this, "fixScannerID", new Object[]{pScanID});
    DBConnection mDBConn=null;
    String mOldScanID = new String();

    try {
      // Only probe IDs with the "PS3" prefix are migrated. Rows stored under the matching "PS1" ID
      // are renamed to the new ID.
      if (!pScanID.startsWith("PS3")) return;
      mOldScanID = pScanID.replace("PS3", "PS1");
      mDBConn = ServiceUtils.getConnection();
      String mSQLUpdateStatement =
        "update " + ElementProbeStatus.getTablename() + " set " +
        "SCANNER_ID" + " = " +
        "'" + pScanID + "' " + " where " + " "
              + "SCANNER_ID" + " = "
              + "'" + mOldScanID + "' ";
      DiskCIMProcessor.updateComplexQueryDeadlockRetry(mDBConn, mSQLUpdateStatement, null );
    } catch (Throwable bEx) {
      // Delete the old Scanner ID anyway.
      String mSQLDeleteStatement =
              "delete from " + ElementProbeStatus.getTablename() + " where "+ " "
              + "SCANNER_ID" + " = "
              + "'" + mOldScanID + "' ";
      try {
        DiskCIMProcessor.updateComplexQueryDeadlockRetry(mDBConn, mSQLDeleteStatement, null);
      } catch (Throwable bEx1) {
        mLTH.traceError("HWN021503E", bEx1);
      }
      mLTH.traceError("HWN021503E", bEx);
      mLTH.logMsg("HWN021503E", null);
    } finally {
      if (mDBConn != null) {
        try {
          mDBConn.close();
        }
        catch (Exception bSQLEx) {
        }
      }
      mLTH.exit(null);
    }
  }
  
  private void removeScannerID(String pScanID) {
    LogTraceHelper mLTH = LogTraceHelper.entry(this, "removeScannerID", new Object[]{pScanID});
    DBConnection mDBConn=null;

    try {
      // Only non-probe ("DS2") scanner rows are deleted. Probe rows are kept.
      if (!pScanID.startsWith("DS2")) return;
        mDBConn = ServiceUtils.getConnection();
        String mSQLUpdateStatement =
              "DELETE FROM " + ElementProbeStatus.getTablename() + " where " + " "
              + "SCANNER_ID" + " = "
              + "'" + pScanID + "' ";
      DiskCIMProcessor.updateComplexQueryDeadlockRetry(mDBConn, mSQLUpdateStatement, null );
    } catch (Throwable bEx) {
      mLTH.traceError("HWN021503E", bEx);
      mLTH.logMsg("HWN021503E", null);
    } finally {
      if (mDBConn != null) {
        try {
          mDBConn.close();
        }
        catch (Exception bSQLEx) {
        }
      }
      mLTH.exit(null);
    }
  }
}
