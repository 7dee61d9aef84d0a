/*
 * Turns the datastore containers collected earlier for one hypervisor into HostFilesystemVolume
 * containers, puts them back into the shared parameter map, persists them and then runs any sub
 * steps. process reads the SDK version from the parameters and hands the whole job to one of two
 * inner helpers: one coded against the vim 2.0 types, the other against the vim25 types, both
 * following the same path. Each helper walks the datastore map and builds one container for each
 * VMFS or NAS datastore that reports a volume. It collects them in a map keyed by each container's
 * object value, then logs the count before persisting. The parameter map is the state shared with
 * other steps: it must hold the hypervisor and datastore containers on entry, and it gains the
 * volume map on success.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.log.Level;
import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.collection.object.HostFilesystemVolume;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.DatastoreInfo;
import com.vmware.vim.HostNasVolume;
import com.vmware.vim.HostVmfsVolume;
import com.vmware.vim.NasDatastoreInfo;
import com.vmware.vim.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <b>Discover VMFS volumes </b><br> 
 * 
 * This discovery step persists
 * the filesystem volume (VMFS or NAS) of all datastores of a host.
 * <p>
 * <pre>
 * Required Parameter:
 *    PARAM_HYPERVISOR_CONTAINER = (HypervisorContainer) returns the hypervisor container
 *    PARAM_DATASTORE_CONTAINER_MAP = (Map) the collected datastore containers
 * 
 * Optional parameter: none
 * </pre>
 */

public class VMMgrPersistESXVolumeStep extends VMMgrDiscoverStep
{
  /**
   * Used as the source class in the error traces and the persisting trace of both helpers. The
   * other trace records use getClass().getName(), which names the inner helper class instead.
   */
  protected String className = VMMgrPersistESXVolumeStep.class.getName();

  
  
  public VMMgrPersistESXVolumeStep(GenericProcessor pProcessor)
  {
    super(null, null, pProcessor);
  }

  /**
   * Same as the one-argument form, but also hands the progress logger to the superclass. The two
   * leading nulls are passed unchanged in both forms.
   */
  public VMMgrPersistESXVolumeStep(GenericProcessor pProcessor, IProgressLogger pProgressLogger)
  {
    super(null, null, pProcessor, pProgressLogger);
  }
  
  
  
  
  /**
   * Delegates the discovery to the helper matching the SDK version
   * @param discoverRequest the id of this discover request
   * @param pParameters the input parameter of this discovery
   *  
   * @return 
   * 		true 	- the discover section had succeeded
   * 		false - the discover section had failed
   */
  public boolean process (String discoverRequest, Map pParameters) throws Exception
  {
    final String methodName = "process";

    boolean mResult = false;

    if (traceLogger.isLogging()) {traceLogger.entry (IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object [] {discoverRequest,  pParameters});}

    
    // The helper is chosen on every call from the version found in the parameters, so no choice is
    // kept between calls.
    int sdkVersion = VimHelper.getSDKVersion(pParameters);
    VMMgrPersistESXVolumeStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
    // The result and any exception come straight from the helper; this method adds only entry and
    // exit tracing. The exit trace is skipped when processVim throws.
    mResult = vimHelper.processVim(discoverRequest, pParameters);
    
    if (traceLogger.isLogging()) {traceLogger.exit (IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);}

    return mResult;
  }
  
  private VMMgrPersistESXVolumeStepVimIf instantiateVimHelper(int sdkVersion)
  {
      // Flat table of alternating entries: an Integer SDK version followed by the helper class for
      // that version, so 200 pairs with the vim 2.0 helper and 250 with the vim25 helper. A new
      // version must be appended as another version/class pair in the same order. How a version
      // that is not listed is resolved is decided inside VimHelper.instantiateVimHelper.
      final Object[] availableHepersForVersions = new Object[]{
                  new Integer(200), VMMgrPersistESXVolumeStepVim200.class,
                  new Integer(250), VMMgrPersistESXVolumeStepVim250.class};
      
      // The helpers are non-static member classes, so an instance of them needs an enclosing step;
      // this step is passed along with the table and the trace logger. The result is cast to the
      // step interface, so every class listed above must implement it.
      return (VMMgrPersistESXVolumeStepVimIf)VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
  }



  
  
  /**
   * Contract each version helper fulfils. process forwards its request id and parameter map to
   * processVim unchanged and returns its result.
   */
  public interface VMMgrPersistESXVolumeStepVimIf extends VimHelperIf 
  {
      public boolean processVim (String discoverRequest, Map pParameters) throws Exception;
  }
 

  
  /*************************************************************************************
   *  implementation for vim API 2.0
   *************************************************************************************/
  public class VMMgrPersistESXVolumeStepVim200 extends VimHelper implements VMMgrPersistESXVolumeStepVimIf  
  {
    /**
     * Builds, stores and persists the volumes using the vim 2.0 datastore types. It returns true
     * or throws, never false: mResult becomes true only at the end of the try block, and every
     * exception is rethrown or left to propagate. DiscoveryException and ClassCastException get an
     * error trace first; other exceptions leave without it.
     */
    public boolean processVim (String discoverRequest, Map pParameters) throws Exception
    {
      final String methodName = "processVim";
      boolean mResult = false;
    
      if (traceLogger.isLogging()) {traceLogger.entry (IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object [] {discoverRequest, pParameters});}
          
      // The job logger is fetched before progressLogger.entry and outside the try block. A failing
      // request lookup therefore throws before the progress index is raised, keeping entry and
      // exit paired.
      ILogger mJobLogger = Router.getRouter().getRequest(discoverRequest).getJobLogger();
      
      /**
       * increase the progress index. This method must be called at the beginning of each 
       * discover step, also in the discover step override this method. 
       */
      progressLogger.entry();
      
      try
      {
        
        Router.getRouter().getRequest(discoverRequest).getScannerId(); 
        // The hypervisor entry must be present: its getName feeds every trace and the count
        // message. The message is sent even when the datastore map is empty, so a null here throws
        // NullPointerException, which is not one of the caught types.
        HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");

        // prepare the map
        Map mHostFilesysteVolumeMap = new HashMap();
        
        // get collected Datastore map
        Map mDatastoreMap = (Map)pParameters.get("PARAM_DATASTORE_CONTAINER_MAP");
        
        /**
         * prepare data for the hostFilesysteVolume table. Filesystem volumes are 
         * persisted only for VMFS and NAS datastores, keyed by the datastore name.
         */
        Iterator bIt = mDatastoreMap.values().iterator();
        // An empty datastore map skips the loop. The step still succeeds, reports zero volumes and
        // persists an empty list.
        while (bIt.hasNext())
        {
          ObjectPropertyContainer mDatastore = (ObjectPropertyContainer)bIt.next();
          // The info must be of the vim 2.0 DatastoreInfo type; any other class throws
          // ClassCastException here, which is traced and rethrown below. A missing info throws
          // NullPointerException at its first getName call.
          DatastoreInfo mDSInfo = (DatastoreInfo)mDatastore.getAllProperties().get(Datastore.INFO.name());
          if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Processing HostFilesystemVolume for Hypervisor {0}, Datastore {1} of type {2}: {3} ", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mDSInfo.getClass().getName(), mDatastore});}

          // The container gets its name and free space before the datastore type is known. It is
          // dropped without a trace of its own when the datastore is neither VMFS nor NAS or its
          // volume is null. Free space is stored as decimal text, so 1073741824 becomes
          // "1073741824".
          ObjectPropertyContainer mCont = new ObjectPropertyContainer("HostFilesystemVolume", mDSInfo.getName());
          mCont.addProperty(HostFilesystemVolume.NAME.name(), mDSInfo.getName());
          mCont.addProperty(HostFilesystemVolume.FREESPACE.name(), new Long(mDSInfo.getFreeSpace()).toString());
          
          /**
           * VMFS
           */
          if (mDSInfo instanceof VmfsDatastoreInfo)
          {
            // VMFS fills capacity and block size as decimal text and takes uuid, version, type and
            // extent as the SDK returns them.
            HostVmfsVolume mVmfsVol = ((VmfsDatastoreInfo)mDSInfo).getVmfs();
            if (mVmfsVol != null)
            {
              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Preparing VMFS HostFilesystemVolume for Hypervisor {0}, Datastore {1}", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}

              mCont.addProperty(HostFilesystemVolume.CAPACITY.name(), new Long (mVmfsVol.getCapacity()).toString());
              mCont.addProperty(HostFilesystemVolume.BLOCKSIZEMB.name(), new Integer (mVmfsVol.getBlockSizeMb()).toString());
              mCont.addProperty(HostFilesystemVolume.UUID.name(), mVmfsVol.getUuid());
              mCont.addProperty(HostFilesystemVolume.VERSION.name(), mVmfsVol.getVersion());
              mCont.addProperty(HostFilesystemVolume.TYPE.name(), mVmfsVol.getType());
              mCont.addProperty(HostFilesystemVolume.EXTENT.name(), mVmfsVol.getExtent());

              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Adding VMFS HostFilesystemVolume for Hypervisor {0}, Datastore {1}: {2}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mCont});}
              // Keyed by the container's object value. A second datastore with an equal value
              // overwrites the first, so the later one in the map's iteration order wins.
              mHostFilesysteVolumeMap.put(mCont.getObjValue(), mCont);
            }
             else
             {
               // A VMFS datastore without volume details is traced as an error, but it is neither
               // counted nor persisted, and the step does not fail.
               if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "No VMFS HostFilesystemVolume available for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}
             }
          }
          /**
           * NAS
           */
          else if (mDSInfo instanceof NasDatastoreInfo)
          {
            // NAS has no uuid or version here, so empty strings are stored. Block size is given as
            // the Integer 0, while the VMFS branch stores its block size as text.
            HostNasVolume mNasVol = ((NasDatastoreInfo)mDSInfo).getNas();
            if (mNasVol != null)
            {
              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Preparing NAS HostFilesystemVolume for Hypervisor {0}, Datastore {1} pointing to {2}:{3}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mNasVol.getRemoteHost(), mNasVol.getRemotePath()});}

              mCont.addProperty(HostFilesystemVolume.CAPACITY.name(), new Long (mNasVol.getCapacity()).toString());
              mCont.addProperty(HostFilesystemVolume.UUID.name(), "");
              mCont.addProperty(HostFilesystemVolume.VERSION.name(), "");
              mCont.addProperty(HostFilesystemVolume.BLOCKSIZEMB.name(), new Integer (0));
              // Remote host and path are set only for NAS; VMFS containers carry an extent
              // instead.
              mCont.addProperty(HostFilesystemVolume.REMOTEHOST.name(), mNasVol.getRemoteHost());
              mCont.addProperty(HostFilesystemVolume.REMOTEPATH.name(), mNasVol.getRemotePath());
              mCont.addProperty(HostFilesystemVolume.TYPE.name(), mNasVol.getType());

              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Adding NAS HostFilesystemVolume for Hypervisor {0}, Datastore {1}: {2}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mCont});}
              mHostFilesysteVolumeMap.put(mCont.getObjValue(), mCont);
            }
             else
             {
               if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "No NAS HostFilesystemVolume available for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}
             }
          }
          /**
           * other datastore types are ignored
           */
          else
          {
            // Any other datastore type is traced at info level only and does not appear in the
            // count or the persisted list.
            if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Ignoring HostFilesystemVolume of {2} for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mDSInfo.getClass().getName()});}
          }
        }
        
        /**
         * store collected volumes
         */
        pParameters.put("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP", mHostFilesysteVolumeMap);
        
        // The list copies the values of the same map just stored in the parameters. It is what
        // gets counted, persisted and handed to sub steps, in the map's iteration order.
        List mHostFilesystemVolumeList = new ArrayList(mHostFilesysteVolumeMap.values());

        Integer mNoOfvolumes = new Integer (mHostFilesystemVolumeList.size());
        // The same BTAVM0022I message, with hypervisor name and volume count, goes to the
        // per-request job log and to the general message log.
        mJobLogger.message(Level.INFO,      getClass(), methodName, "BTAVM0022I", new Object[] {mHypervisor.getName(), mNoOfvolumes});
        msgLogger.message(Level.INFO,      getClass(), methodName, "BTAVM0022I", new Object[] {mHypervisor.getName(), mNoOfvolumes});

        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Persisting HostFilesystemVolumes of Hypervisor {0}: {1}. ", new Object [] { mHypervisor.getName(), mHostFilesystemVolumeList});}
        // Persisting comes first, so sub steps run only after it returned without an exception.
        persistDataWithProcessor(mHostFilesystemVolumeList, discoverRequest, pParameters);
        
        /**
         * in case the persist step has sub steps, now is the time to call them 
         */ 
        processSteps(discoverRequest, pParameters, mHostFilesystemVolumeList);
        
        /**
         * mark the steps as been done successfully...
         */
        mResult = true;
      }
      catch (DiscoveryException bEx)
      {
        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));}
        // Rethrown unchanged; the finally block still lowers the progress index.
        throw bEx;
      }
      catch (ClassCastException bEx)
      {
        // Raised, for instance, by the casts of parameter values or of the datastore info. It is
        // traced with its stack and rethrown.
        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));}
        throw bEx;
      }
      finally
      {
        /**
         * decrease the progress index. This method has to be called at the end of each discover step. 
         */
        progressLogger.exit();

        // The exit trace runs in finally, so after an exception it reports false.
        if (traceLogger.isLogging()) {traceLogger.exit (IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);}
      }
      // Reached only when the try block completed, so the value here is always true.
      return mResult;
    }

  }  
  
  
  
  
  /*************************************************************************************
   * implementation for vim API 2.5
   *************************************************************************************/
  public class VMMgrPersistESXVolumeStepVim250 extends VimHelper implements VMMgrPersistESXVolumeStepVimIf  
  {
    /**
     * Same flow as the vim 2.0 helper, but every SDK type is written as the fully qualified
     * com.vmware.vim25 class, because the short names are imported for the 2.0 helper. On success
     * it likewise returns true; otherwise it throws.
     */
    public boolean processVim (String discoverRequest, Map pParameters) throws Exception
    {
      final String methodName = "processVim";
      boolean mResult = false;
    
      if (traceLogger.isLogging()) {traceLogger.entry (IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object [] {discoverRequest, pParameters});}
          
      // As in the 2.0 helper, this lookup sits before the progress entry, so a failed lookup
      // leaves the progress index untouched.
      ILogger mJobLogger = Router.getRouter().getRequest(discoverRequest).getJobLogger();
      
      /**
       * increase the progress index. This method must be called at the beginning of each 
       * discover step, also in the discover step override this method. 
       */
      progressLogger.entry();
      
      try
      {
        
        Router.getRouter().getRequest(discoverRequest).getScannerId(); 
        HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");

        // prepare the map
        Map mHostFilesysteVolumeMap = new HashMap();
        
        // get collected Datastore map
        Map mDatastoreMap = (Map)pParameters.get("PARAM_DATASTORE_CONTAINER_MAP");
        
        /**
         * prepare data for the hostFilesysteVolume table. Filesystem volumes are 
         * persisted only for VMFS and NAS datastores, keyed by the datastore name.
         */
        Iterator bIt = mDatastoreMap.values().iterator();
        // Each datastore container yields at most one volume container; the loop stops only when
        // the map's values are exhausted.
        while (bIt.hasNext())
        {
          ObjectPropertyContainer mDatastore = (ObjectPropertyContainer)bIt.next();
          // The info must be of the vim25 DatastoreInfo type; any other class throws
          // ClassCastException here, which is traced and rethrown below.
          com.vmware.vim25.DatastoreInfo mDSInfo = (com.vmware.vim25.DatastoreInfo)mDatastore.getAllProperties().get(Datastore.INFO.name());
          if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Processing HostFilesystemVolume for Hypervisor {0}, Datastore {1} of type {2}: {3} ", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mDSInfo.getClass().getName(), mDatastore});}

          ObjectPropertyContainer mCont = new ObjectPropertyContainer("HostFilesystemVolume", mDSInfo.getName());
          mCont.addProperty(HostFilesystemVolume.NAME.name(), mDSInfo.getName());
          mCont.addProperty(HostFilesystemVolume.FREESPACE.name(), new Long(mDSInfo.getFreeSpace()).toString());
          
          /**
           * VMFS
           */
          if (mDSInfo instanceof com.vmware.vim25.VmfsDatastoreInfo)
          {
            // A VMFS info whose volume is null takes the error-trace branch below and is left out.
            com.vmware.vim25.HostVmfsVolume mVmfsVol = ((com.vmware.vim25.VmfsDatastoreInfo)mDSInfo).getVmfs();
            if (mVmfsVol != null)
            {
              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Preparing VMFS HostFilesystemVolume for Hypervisor {0}, Datastore {1}", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}

              mCont.addProperty(HostFilesystemVolume.CAPACITY.name(), new Long (mVmfsVol.getCapacity()).toString());
              mCont.addProperty(HostFilesystemVolume.BLOCKSIZEMB.name(), new Integer (mVmfsVol.getBlockSizeMb()).toString());
              mCont.addProperty(HostFilesystemVolume.UUID.name(), mVmfsVol.getUuid());
              mCont.addProperty(HostFilesystemVolume.VERSION.name(), mVmfsVol.getVersion());
              mCont.addProperty(HostFilesystemVolume.TYPE.name(), mVmfsVol.getType());
              mCont.addProperty(HostFilesystemVolume.EXTENT.name(), mVmfsVol.getExtent());

              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Adding VMFS HostFilesystemVolume for Hypervisor {0}, Datastore {1}: {2}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mCont});}
              // An equal object value overwrites the earlier entry, as in the 2.0 helper.
              mHostFilesysteVolumeMap.put(mCont.getObjValue(), mCont);
            }
             else
             {
               if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "No VMFS HostFilesystemVolume available for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}
             }
          }
          /**
           * NAS
           */
          else if (mDSInfo instanceof com.vmware.vim25.NasDatastoreInfo)
          {
            // NAS volumes are described by remote host and path; uuid and version are stored as
            // empty strings.
            com.vmware.vim25.HostNasVolume mNasVol = ((com.vmware.vim25.NasDatastoreInfo)mDSInfo).getNas();
            if (mNasVol != null)
            {
              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Preparing NAS HostFilesystemVolume for Hypervisor {0}, Datastore {1} pointing to {2}:{3}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mNasVol.getRemoteHost(), mNasVol.getRemotePath()});}

              mCont.addProperty(HostFilesystemVolume.CAPACITY.name(), new Long (mNasVol.getCapacity()).toString());
              mCont.addProperty(HostFilesystemVolume.UUID.name(), "");
              mCont.addProperty(HostFilesystemVolume.VERSION.name(), "");
              mCont.addProperty(HostFilesystemVolume.BLOCKSIZEMB.name(), new Integer (0));
              mCont.addProperty(HostFilesystemVolume.REMOTEHOST.name(), mNasVol.getRemoteHost());
              mCont.addProperty(HostFilesystemVolume.REMOTEPATH.name(), mNasVol.getRemotePath());
              mCont.addProperty(HostFilesystemVolume.TYPE.name(), mNasVol.getType());

              if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Adding NAS HostFilesystemVolume for Hypervisor {0}, Datastore {1}: {2}", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mCont});}
              mHostFilesysteVolumeMap.put(mCont.getObjValue(), mCont);
            }
             else
             {
               // A NAS datastore without volume details is traced as an error but does not fail
               // the step.
               if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, getClass().getName(), methodName, "No NAS HostFilesystemVolume available for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName()});}
             }
          }
          /**
           * other datastore types are ignored
           */
          else
          {
            // Unrecognised datastore types are skipped with an info trace only.
            if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, getClass().getName(), methodName, "Ignoring HostFilesystemVolume of {2} for Hypervisor {0}, Datastore {1}. ", new Object [] {mHypervisor.getName(), mDSInfo.getName(), mDSInfo.getClass().getName()});}
          }
        }
        
        /**
         * store collected volumes
         */
        pParameters.put("PARAM_HOSTFILESYSTEMVOLUME_CONTAINER_MAP", mHostFilesysteVolumeMap);
        
        // The count and the persisted list come from this copy of the stored map's values.
        List mHostFilesystemVolumeList = new ArrayList(mHostFilesysteVolumeMap.values());

        Integer mNoOfvolumes = new Integer (mHostFilesystemVolumeList.size());
        mJobLogger.message(Level.INFO,      getClass(), methodName, "BTAVM0022I", new Object[] {mHypervisor.getName(), mNoOfvolumes});
        // The same message and arguments are sent to both the job log and the general log.
        msgLogger.message(Level.INFO,      getClass(), methodName, "BTAVM0022I", new Object[] {mHypervisor.getName(), mNoOfvolumes});

        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Persisting HostFilesystemVolumes of Hypervisor {0}: {1}. ", new Object [] { mHypervisor.getName(), mHostFilesystemVolumeList});}
        // Sub steps are called only after persisting returned normally, and they receive the same
        // list.
        persistDataWithProcessor(mHostFilesystemVolumeList, discoverRequest, pParameters);
        
        /**
         * in case the persist step has sub steps, now is the time to call them 
         */ 
        processSteps(discoverRequest, pParameters, mHostFilesystemVolumeList);
        
        /**
         * mark the steps as been done successfully...
         */
        mResult = true;
      }
      catch (DiscoveryException bEx)
      {
        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));}
        // Rethrown unchanged after the error trace; the progress exit still runs in finally.
        throw bEx;
      }
      catch (ClassCastException bEx)
      {
        if (traceLogger.isLogging()) {traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));}
        // Traced with its stack and rethrown; no value is returned on this path.
        throw bEx;
      }
      finally
      {
        /**
         * decrease the progress index. This method has to be called at the end of each discover step. 
         */
        progressLogger.exit();

        // Runs on every path, so an exception is traced as an exit with false.
        if (traceLogger.isLogging()) {traceLogger.exit (IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);}
      }
      // Only reached after the try block completed, so this always returns true.
      return mResult;
    }

  }  
  
  
  
  
  
}
