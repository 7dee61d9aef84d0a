/*
 * Holds the settings for one external job process and writes them out as that process's input
 * file. writeProcessInputFile stores the shared base keys through storeBaseProperties and
 * fillBaseProperties, then the subclass's storeSubJobProperties adds its own keys. The input, log,
 * status, results and output file names fall back to the sub-job id plus a fixed suffix when
 * unset, and the sub-job id is itself made from the job id on first use if none was set, so job
 * ids should be set before any file name is asked for. getExecFilePath picks the launch script by
 * OS type. Callers block in waitSubJobComplete until notifyProcessComplete sets the completed flag
 * under a shared lock, while a string-keyed post-process map lazily creates the collections used
 * for volume work.
 */
package com.ibm.tpc.epm.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.control.data.JobInfo;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.disk.DiskManagerConstants;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
* This is BasicExternalProcess class.
* It represents all information associated with an external process and
* provides generic support for operating with an external process.
*
 */
public abstract class BasicExternalProcess implements IExternalProcess
{
  /**
   * Discovery operation
   */
  public static final String DISCOVERY = "discovery";

  /**
   * Probe operation
   */
  public static final String PROBE = "probe";

  /**
   * Test connection operation
   */
  public static final String TESTCONNECTION = "connecttest";

  /**
   * Performance Monitor operation
   */
  public static final String PERF_MON = "performance_monitor";

  /**
   * Event Collection operation
   */
  public static final String EVENT_COLLECTION = "collectEvents";

  /**
   * Volume Creation operation
   */
  public static final String CREATE_VOLUME = "create_volume";
  
  /**
   * Volume Deletion operation
   */
  public static final String DELETE_VOLUME = "delete_volume";
  
  /**
   * Volume Mapping operation
   */
  public static final String MAP_VOLUME = "map_volume";
  
  /**
   * Volume Unmapping operation
   */
  public static final String UNMAP_VOLUME = "unmap_volume";
  
  /**
   * Map of control operations to the string representation
   */
  public static Map <DiskManagerConstants.ControlOperation, String> controlOpToString;
  
  static {
    // The map is built first and then wrapped unmodifiable, so callers can read the names of the
    // four control operations, but a put or remove on controlOpToString throws
    // UnsupportedOperationException; an operation not listed maps to null.
    HashMap <DiskManagerConstants.ControlOperation, String>hm = new HashMap <DiskManagerConstants.ControlOperation, String>();
    hm.put(DiskManagerConstants.ControlOperation.VOL_CREATE, CREATE_VOLUME);
    hm.put(DiskManagerConstants.ControlOperation.VOL_DELETE, DELETE_VOLUME);
    hm.put(DiskManagerConstants.ControlOperation.VOL_ASSIGN, MAP_VOLUME);
    hm.put(DiskManagerConstants.ControlOperation.VOL_UNASSIGN, UNMAP_VOLUME);
    controlOpToString = Collections.unmodifiableMap(hm);
  }
    
  protected int  priority = 0;  

  protected String execFilePath = null;

  /**
   * When null or empty, each of these names is replaced in its getter by the sub-job id plus a
   * fixed suffix; outputFilename below behaves the same way.
   */
  protected String processInputFilename = null;
  protected String logMessagesFilename = null;
  protected String statusFilename = null;
  protected String resultsFilename = null;

  protected String jobId = null;
  /**
   * Subclasses replace this with their script's base name, since the exec path is the server bin
   * dir, then this name, then .bat or .sh; until then "invalid" ends up in the path.
   */
  protected String LAUNCH_BASE_NAME = "invalid";

  protected String outputFilename = null;

  protected String subJobId = null;

  protected int processId;

  protected String workingDir;

  protected int overallTimeout = -1;
  /**
   * Holds whatever setCredential was given; the Java subclass keeps the encrypted form here.
   */
  protected String password = null;
  /**
   * Starts as NEW and setStatus replaces the whole object; toString calls its toString, so it must
   * stay non-null.
   */
  protected EPStatus epStatus = new EPStatus(EPStatus.NEW);
  /**
   * Written into the input file as DEVICE_TASK; it defaults to PROBE and may hold any of the
   * operation strings above.
   */
  protected String operation = PROBE;

  private int cDeviceID = -1;
  private String cDeviceName = null;
  /**
   * Replaced wholesale by setPostProcessData; each deprecated getter stores an empty collection
   * under its key when the key is missing, so it returns a non-null collection that callers fill
   * in place.
   */
  private Map <String, Object> postProcessData = new HashMap<String, Object>();
  /**
   * Free-form values from addSupplementalData; as a plain HashMap it allows null keys and values,
   * and a repeated key overwrites and returns the old value.
   */
  private Map <String, Object> cSupplementalData = new HashMap<String, Object>();
  /**
   * Guards cCompleted; notifyProcessComplete signals this condition and waitSubJobComplete waits
   * on it, and both do so while holding this lock.
   */
  final Lock cCompleteLock = new ReentrantLock();
  final Condition cCompleteCondition = cCompleteLock.newCondition();
  protected boolean cCompleted = false;

  /**
   * BasicExternalProcess constructor
   */
  public BasicExternalProcess()
  {
    super();
  }

  @Override
    public boolean isCompleted()
    {
      return cCompleted;
    }

  @Override
    public int getPriority()
    {
      return priority;
    }

  @Override
    public String getLaunchBaseName()
    {
      return LAUNCH_BASE_NAME;
    }

  /**
   * Any OS code other than 0, 1 or 2 falls to the default branch and returns null; for example,
   * with LAUNCH_BASE_NAME "foo" on Linux the result is the server bin dir followed by foo.sh.
   */
  @Override
    public String getExecFilePath()
    {
      String mExecFilePath = null;
      // 0 = Windows, 1 = AIX, 2 = Linux
      switch(ExternalProcessMgrUtils.getOSType())
      {
      case 0:
        mExecFilePath = getWindowsExecFilePath();
        break;
      case 1:
        mExecFilePath = getAIXExecFilePath();
        break;
      case 2:
        mExecFilePath = getLinuxExecFilePath();
        break;
      default:
        break;
      }

      return mExecFilePath;
    }

  /**
   * Subclasses can override these three hooks to point at another script; getExecFilePath only
   * chooses which one runs.
   */
  protected String getWindowsExecFilePath()
  {
    // The bin dir is joined directly to the base name, so it needs its own trailing separator.
    return ExternalProcessMgrUtils.getServerBinDir() + LAUNCH_BASE_NAME + ".bat";
  }

  protected String getLinuxExecFilePath()
  {
    return ExternalProcessMgrUtils.getServerBinDir() + LAUNCH_BASE_NAME + ".sh";
  }

  protected String getAIXExecFilePath()
  {
    // AIX uses the same .sh script as Linux.
    return ExternalProcessMgrUtils.getServerBinDir() + LAUNCH_BASE_NAME + ".sh";
  }

  @Override
    public String getProcessInputFilename()
    {
      // For example, with sub-job id "job7-42" and no name set, this returns job7-42_input.txt;
      // the default is computed on each call and never stored.
      if ((processInputFilename == null) || (processInputFilename.length() == 0))
      {
        return (getSubJobId() + "_input.txt");
      }

      return processInputFilename;
    }

  @Override
    public String getLogMessagesFilename()
    {
      if ((logMessagesFilename == null) || (logMessagesFilename.length() == 0))
      {
        return (getSubJobId() + "_job.log");
      }

      return logMessagesFilename;
    }

  @Override
    public String getStatusFilename()
    {
      if ((statusFilename == null) || (statusFilename.length() == 0))
      {
        return (getSubJobId() + "_status.txt");
      }

      return statusFilename;
    }

  @Override
    public String getResultsFilename()
    {
      if ((resultsFilename == null) || (resultsFilename.length() == 0))
      {
        return (getSubJobId() + "_results.txt");
      }

      return resultsFilename;
    }

  @Override
    public String getOutputFilename()
    {
      if ((outputFilename == null) || (outputFilename.length() == 0))
      {
        return (getSubJobId() + "_output.txt");
      }

      return outputFilename;
    }

  @Override
    public String getJobId()
    {
      return jobId;
    }

  @Override
    public String getSubJobId()
    {
      if ((subJobId == null) || (subJobId.length() == 0))
      {
        // With no sub-job id set, one is made by appending a random number from 0 to 999 to the
        // job id, and it is saved so later calls and all default file names agree. For example,
        // job id "J1" and Math.random() 0.4567 give "J1456"; a null job id gives a string starting
        // with "null".
        subJobId = getJobId() + (int)(Math.random() * 1000);
      }
      return subJobId;
    }

  @Override
    public void setProcessId(int procId)
    {
      processId = procId;
    }

  @Override
    public int getProcessId()
    {
      return processId;
    }

  @Override
    public void setWorkingDir(String pWorkingDirectory)
    {
      workingDir = pWorkingDirectory;
    }

  @Override
    public String getWorkingDir()
    {
      return workingDir;
    }

  @Override
    public void writeProcessInputFile(
        OutputStream pOutStream) throws IOException
        {
      // Base keys go first and the subclass keys follow on the same stream, as two separate
      // Properties blocks, each with its own header comment.
      storeBaseProperties(pOutStream);
      storeSubJobProperties(pOutStream);
        }

  @Override
    public int getOverallTimeout()
    {
      return overallTimeout;
    }

  @Override
    public void notifyProcessComplete()
    {
      // The flag is set and the signal sent under the lock, so a waiter cannot check the flag,
      // miss the signal and then sleep forever.
      cCompleteLock.lock();

      try
      {
        cCompleted = true;
        cCompleteCondition.signalAll();
      }
      finally
      {
        cCompleteLock.unlock();
      }
    }

  @Override
    public boolean waitSubJobComplete()
    {
      // A zero timeout means waiting with no limit.
      return waitSubJobComplete(0L);
    }

  /**
   * Returns true once notifyProcessComplete has run, or false if pTimeout milliseconds pass first;
   * any pTimeout of zero or less waits without a limit.
   */
  @Override
    public boolean waitSubJobComplete(long pTimeout)
    {
      cCompleteLock.lock();
      // The start time is kept so that a wait broken by an interrupt can resume with only the time
      // that remains.
      long mStartTS = System.currentTimeMillis();
      long mTO = pTimeout;
      try
      {
        // The flag is re-checked after every wake-up, which also covers spurious wake-ups.
        while (!cCompleted)
        {
          try
          {
            if (pTimeout > 0)
            {
              // await returns false when the remaining time ran out before any signal arrived.
              if (!cCompleteCondition.await(mTO, TimeUnit.MILLISECONDS))
              {
                // timed out
                return cCompleted;
              }
            }
            else
            {
              cCompleteCondition.await();
            }
          }

          catch (InterruptedException pEx)
          {
            // Interrupts are absorbed. With a timeout, the wait resumes for whatever time is left,
            // so a pTimeout of 5000 interrupted after 1200 ms waits 3800 more; without a timeout,
            // the loop simply waits again.
            if (pTimeout > 0)
            {
              long mDiff = System.currentTimeMillis() - mStartTS;
              if (mDiff < pTimeout)
              {
                mTO = pTimeout - mDiff;
              }
              else
              {
                return cCompleted;
              }
            }
          }
        }
        return cCompleted;
      }
      finally
      {
        cCompleteLock.unlock();
      }
    }

  @Override
    public String getCredential()
    {
      return password;
    }
  
  @Override
  public void setStatus(EPStatus pStatus)
  {
    this.epStatus = pStatus;
  }

  public boolean performAdditionalOperations() {
    return true;
  }

  @Override
  public void setPriority(int priority) {
    this.priority = priority;
  }

  @Override
  public void setExecFilePath(String execFilePath) {
    this.execFilePath = execFilePath;
  }

  @Override
  public void setProcessInputFilename(String processInputFilename) {
    this.processInputFilename = processInputFilename;
  }

  @Override
  public void setLogMessagesFilename(String logMessagesFilename) {
    this.logMessagesFilename = logMessagesFilename;
  }

  @Override
  public void setStatusFilename(String statusFilename) {
    this.statusFilename = statusFilename;
  }

  @Override
  public void setJobId(String jobId) {
    this.jobId = jobId;
  }

  @Override
  public void setSubJobId(String subJobId) {
    this.subJobId = subJobId;
  }

  @Override
  public void setOverallTimeout(int overallTimeout) {
    this.overallTimeout = overallTimeout;
  }

  @Override
  public void setCredential(String password) {
    this.password = password;
  }

  @Override
  public EPStatus getStatus() {
    return epStatus;
  }

  protected void storeBaseProperties(OutputStream pOutStream) throws IOException
  {
    Properties mBaseProperties = new Properties();

    fillBaseProperties(mBaseProperties);

    // Properties.store writes the header comment and a timestamp line before the escaped key=value
    // lines.
    mBaseProperties.store(pOutStream, "Base parameters");
  }

  /**
   * Fills the Base Properties file for the External Process
   * @param properties
   */
  protected void fillBaseProperties(Properties properties) {
    // Properties.setProperty throws NullPointerException on a null value, so jobId, the log
    // settings path and operation must be non-null before the input file is written; the file-name
    // getters never return null.
    properties.setProperty("ep_jobid", getJobId());
    properties.setProperty("ep_subjobid", getSubJobId());
    properties.setProperty("ep_logsettingsfile", LogManagerFactory.getDataStoreFilepath());
    properties.setProperty("ep_joblogfile", getLogMessagesFilename());
    properties.setProperty("ep_outputfile", getOutputFilename());
    properties.setProperty("ep_statusfile", getStatusFilename());
    properties.setProperty("ep_resultsfile", getResultsFilename());
    properties.setProperty("DEVICE_TASK", operation);
  }

  /**
   * Writes the SubJob Properties file for the External Process
   * @param pOutStream
   */
  protected abstract void storeSubJobProperties(OutputStream pOutStream) throws IOException;

  public String getOperation()
  {
    return operation;
  }

  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  @Override
  public String toString()
  {
    return getJobId() + "/" + getSubJobId() + "/" + epStatus.toString();
  }

  /**
   * Add supplemental data for the sub job
   * @param pKey the key
   * @param pValue the value
   * @return previous value
   */
  public Object addSupplementalData(String pKey, Object pValue)
  {
    return cSupplementalData.put(pKey, pValue);
  }

  /**
   * Get the supplemental data for a key
   * @param pKey the key
   * @return value
   */
  public Object getSupplementalData(String pKey)
  {
    return cSupplementalData.get(pKey);
  }

  public void setDeviceID(int pDevID)
  {
    cDeviceID = pDevID;
  }

  public int getDeviceID()
  {
    return cDeviceID;
  }

  public void setDeviceName(String pDevName)
  {
    cDeviceName = pDevName;
  }

  public String getDeviceName()
  {
    return cDeviceName;
  }

  protected void populateJobIDs(Token pToken, NAPI pAPI)
  {
    JobInfo bJobInfo = (JobInfo)ServiceUtils.activeJobs.get(pToken.getJobId());
    // For example, run number 3 and job 17 give the job id msg.control.3.17.
    setJobId("msg.control" + "." + bJobInfo.getDeviceServerRunNumber() + "." + bJobInfo.getJobId() );

    String pDN = pAPI.getDisplayName();

    // A blank display name falls back to the device type, so the sub-job id is the type name, a
    // dash, then the token id.
    if (pDN == null || pDN.trim().length() == 0)
    {
      pDN = pAPI.getDeviceType().toString();
    }

    setSubJobId(pDN + "-" + pToken.getTokenId());
  }

  protected void populateJobIDs(Request pRequest, NAPI pAPI, com.ibm.tpc.discovery.interfaces.JobInfo pSubJob)
  {
    // Unlike the token overload, the job id here is the request's own prefix plus its run number,
    // so prefix P and run 2 give P.2.
    setJobId(pRequest.getJobPrefix() + "." + pRequest.getDeviceServerRunNumber()  );  // jobid

    String pDN = pAPI.getDisplayName();
    if (pDN == null || pDN.trim().length() == 0)
    {
      pDN = pAPI.getDeviceType().toString();
    }
    setSubJobId(pDN + "-" + pSubJob.getId());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public void setPostProcessData( Map<String, Object> postProcessData )
  {
    // The given map is kept rather than copied, so later changes made by either side are shared.
    this.postProcessData = postProcessData;
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public List <StorageVolume> getDeletedVolumes()
  {
    // A missing list is created and stored first, so the returned list is the live one held in the
    // map.
    if( this.postProcessData.get( "DELETED_VOLUMES" ) == null)
    {
      this.postProcessData.put( "DELETED_VOLUMES", new ArrayList<StorageVolume>() );
    }
    return (List <StorageVolume>)this.postProcessData.get( "DELETED_VOLUMES" );
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public void setDeletedVolumes( List <StorageVolume> deletedVolumes )
  {
    // A null stored here is swapped for a new empty list by the next getDeletedVolumes call.
    this.postProcessData.put( "DELETED_VOLUMES", deletedVolumes );
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public Map <Integer, Set<String>> getVolumeHostAssignments()
  {
    // Same lazy-create pattern as getDeletedVolumes, applied to the assignment map.
    if( this.postProcessData.get( "VOLUME_HOST_ASSIGNMENTS" ) == null)
    {
      this.postProcessData.put( "VOLUME_HOST_ASSIGNMENTS", new HashMap<Integer, Set<String>>() );
    }
    return (Map <Integer, Set<String>>)this.postProcessData.get( "VOLUME_HOST_ASSIGNMENTS" );
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public Map <Integer, Set<String>> getVolumeHostUnassignments()
  {
    if( this.postProcessData.get( "VOLUME_HOST_UNASSIGNMENTS" ) == null)
    {
      this.postProcessData.put( "VOLUME_HOST_UNASSIGNMENTS", new HashMap<Integer, Set<String>>() );
    }
    return (Map <Integer, Set<String>>)this.postProcessData.get( "VOLUME_HOST_UNASSIGNMENTS" );
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public Map <Integer, Map <String, StorageVolume>> getSubsystemToVolInfoMap()
  {
    if( this.postProcessData.get( "SUBSYSTEM_TO_VOLINFO_MAP" ) == null)
    {
      this.postProcessData.put( "SUBSYSTEM_TO_VOLINFO_MAP", new HashMap<Integer, Map<String, StorageVolume>>() );
    }
    return (Map <Integer, Map <String, StorageVolume>>)this.postProcessData.get( "SUBSYSTEM_TO_VOLINFO_MAP" );
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public Map <String, String> getPortToHostMap()
  {
    if( this.postProcessData.get( "PORT_TO_HOST_MAP" ) == null)
    {
      this.postProcessData.put( "PORT_TO_HOST_MAP", new HashMap<String, String>() );
    }
    return (Map <String, String>)this.postProcessData.get( "PORT_TO_HOST_MAP" );
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public int getVolumeAutoID ( Integer subsystemID, String volumeName )
  {
    int volumeID = 0;
    // 0 is returned when the subsystem map was never created, holds no entry for subsystemID,
    // or that subsystem has no such volume.
    Map <Integer, Map <String, StorageVolume>> subsystemtToVolInfoMap =
        (Map <Integer, Map <String, StorageVolume>>) this.postProcessData.get( "SUBSYSTEM_TO_VOLINFO_MAP" );
    // Each lookup step tolerates missing data, so this never throws on absent entries, and unlike
    // getSubsystemToVolInfoMap it does not create the map.
    Map <String, StorageVolume> hm = subsystemtToVolInfoMap == null ? null : subsystemtToVolInfoMap.get( subsystemID );
    StorageVolume sv = hm == null ? null : hm.get( volumeName );
    if( sv != null )
    {
      volumeID = sv.getSvid();
    }

    return volumeID;
  }
}
