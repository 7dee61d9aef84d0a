package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.api.impl.VMManagerConfigSvc;
import com.ibm.tpc.vmmgr.collection.object.Datastore;
import com.ibm.tpc.vmmgr.collection.object.HostScsiDisk;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.object.VITaskInvocationSpec;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectResultContainer;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim25.DatastoreInfo;
import com.vmware.vim25.FileQuery;
import com.vmware.vim25.FileQueryFlags;
import com.vmware.vim25.HostDatastoreBrowserSearchResults;
import com.vmware.vim25.HostDatastoreBrowserSearchSpec;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.NasDatastoreInfo;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.TaskInfoState;
import com.vmware.vim25.VmConfigFileQuery;
import com.vmware.vim25.VmDiskFileQuery;
import com.vmware.vim25.VmNvramFileQuery;
import com.vmware.vim25.VmSnapshotFileQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*************************************************************************************************
 * Probe process for collecting datastore file information.
 */
public class VMMgrCollectDatastoreFilesProcess extends VMMgrCollectWithTaskInvocationProcess {

  /**
   * These fields carry state from buildScannerOperation to handleResult on the same instance.
   * cDatastore is where the search result is stored, so the handle phase depends on the build
   * phase having run first.
   */
  protected ObjectPropertyContainer cDatastore = null;
  protected boolean NFS_detected = false;
  protected String nfsBrowseOpt = "vmfilesonly";
  protected String DSBrowseOpt = "vmfilesonly";
  protected String hypervisorName = "";
  protected String datastoreName = "";

  /**
   * Build the array of RegistrationData objects for the supported products.
   * 
   * @return array containing <code>RegistrationData</code> instances
   */
  static public VMMgrDiscoverProcess.RegistrationData[] getRegistrationData()
  {
    // The same process name is registered for two product types, each with its own minimum version
    // string.
    return new VMMgrDiscoverProcess.RegistrationData[] {
      new VMMgrDiscoverProcess.RegistrationData(
        "PROCESS_PROBE_DATASTORE_FILES",
        "VMware, Inc.",
        "esx", "3.0.1"),
      new VMMgrDiscoverProcess.RegistrationData(
        "PROCESS_PROBE_DATASTORE_FILES",
        "VMware, Inc.",
        "VC", "2.0.1")
    };
  }
  /*************************************************************************************************
   * Constructor
   */
  public VMMgrCollectDatastoreFilesProcess()
  {
    this( "PROCESS_PROBE_DATASTORE_FILES", false);
  }

  /**
   * Constructor.
   * 
   * @param pDescription
   *          The description for this class.
   * 
   * @param pIsMainProcess
   *          <code>true</code> if this class is considered a main process, <code>false</code> otherwise.
   */
  public VMMgrCollectDatastoreFilesProcess(String pDescription, boolean pIsMainProcess)
  {
    super(pDescription, pIsMainProcess);
  }

  /*************************************************************************************************
   * @see com.ibm.tpc.vmmgr.collection.VMMgrCollectWithTaskInvocationProcess#buildScannerOperation(com.ibm.tpc.discovery.interfaces.Request,
   *      java.util.Map)
   */
  protected ScannerOperation buildScannerOperation(
    Request pRequest,
    Map pParameters)
  {
    String methodName = "buildScannerOperation";

    if( traceLogger.isLogging() ) {
      traceLogger.entry(IRecordType.TYPE_ENTRY,
        getClass().getName(), methodName,
        new Object[] { pRequest, pParameters });
    }

    // The return value
    ScannerOperation retVal = null;

    // Retrieve the NFSBrowse config option to be used
    this.nfsBrowseOpt =
      VMManagerConfigSvc.getConfigValue(
        "VIClient.NFSBrowse", this.nfsBrowseOpt).toLowerCase();
    // Retrieve the DSBrowseOpt to be used
    this.DSBrowseOpt =
        VMManagerConfigSvc.getConfigValue(
          "VIClient.DSBrowseLevel", this.DSBrowseOpt).toLowerCase();
    
    // Instantiate VimHelper for processing version specific code
    int sdkVersion = VimHelper.getSDKVersion(pParameters);
    // The helper is chosen per call from the SDK version found in the parameters.
    VimIf vimHelper = instantiateVimHelper(sdkVersion);

    // This stores the invocation spec in pParameters, which the superclass reads on line 139.
    vimHelper.buildScannerOperationVimHelper(pParameters);

    // NFS_detected, datastoreName and hypervisorName are only current after the helper call on
    // line 124, so this check must stay after it. A null return means no scanner operation is run
    // for this datastore.
    if( (true == NFS_detected) && this.nfsBrowseOpt.startsWith("no") ) {
      // If datastore is on NFS and NFS browsing is disabled in the config file, skip
      if( traceLogger.isLogging() ) {
        traceLogger.text(
          IRecordType.TYPE_INFO,
          getClass().getName(), methodName,
          "Browsing skipped for datastore {0} on hypervisor {1}",
          new Object[] { this.datastoreName, this.hypervisorName });
      }
      // Browsing of NFS datastore disabled
      retVal = null;
    } else {
      // Make the standard call
      retVal = super.buildScannerOperation(pRequest, pParameters);
      if( traceLogger.isLogging() ) {
        traceLogger.text(
          IRecordType.TYPE_INFO,
          getClass().getName(), methodName,
          "Started browsing datastore {0} on hypervisor {1}",
          new Object[] { this.datastoreName, this.hypervisorName });
      }
    }

    if( traceLogger.isLogging() ) {
      traceLogger.exit(
        IRecordType.TYPE_EXIT,
        getClass().getName(), methodName, pParameters);
    }

    return retVal;
  }

  /**
   * Handle the result of the conversion that VMMgrCollectWithTaskInvocationProcess has done for us.
   * Delegates the result handling for specific Vim classes, e.g. Vim200/Vim250, to processing
   * methods that are overriding the <code>VimHelperIf</code> interface.
   * 
   * @param pResult
   *          <code>List</code> containing the result <code>Object</code>s
   * 
   * @param pParameters
   *          <code>Map<String, Object></code> containing the parameters
   * 
   * @return <code>TPCResult</code> indicating success or failure. Note that in case of success, no data
   *         will be returned.
   * 
   * @see com.ibm.tpc.vmmgr.collection.VMMgrCollectWithTaskInvocationProcess#handleResult(java.util.List,
   *      java.util.Map)
   * 
   * @see com.ibm.tpc.vmmgr.collection.VMMgrCollectDatastoreFilesProcess.Vim200
   * @see com.ibm.tpc.vmmgr.collection.VMMgrCollectDatastoreFilesProcess.Vim250
   */
  protected TPCResult handleResult(
    List pResult,
    Map pParameters)
  {
    String methodName = "handleResult";

    if( traceLogger.isLogging() ) {
      traceLogger.entry(IRecordType.TYPE_ENTRY,
        getClass().getName(), methodName,
        new Object[] { pResult, pParameters });
    }

    // Every path that does not explicitly succeed keeps this failure code.
    TPCResult mResult = new TPCResult();

    // initialize with failed rc
    mResult.setRc(1);
    
    // This mirrors the skip in buildScannerOperation. It relies on the NFS_detected and
    // nfsBrowseOpt values that the same instance stored during the build phase. Reporting rc 0
    // makes a deliberately skipped NFS datastore count as success rather than as a failed browse.
    if( (null == pResult) && this.NFS_detected && this.nfsBrowseOpt.startsWith("no") ) {
      // If datastore is on NFS and NFS browsing is disabled in the config file, skip
      mResult.setRc(0);
      return mResult;
    }

    // Remove the invocation spec from the parameters
    pParameters.remove("PARAM_VI_INVOCATION_SPEC");
    
    // Instantiate VimHelper for processing version specific code
    int sdkVersion = VimHelper.getSDKVersion(pParameters);
    VimIf vimHelper = instantiateVimHelper(sdkVersion);

    // Process the result of a Vim-level call
    vimHelper.handleResultVimHelper(pResult, pParameters, mResult);

    if( traceLogger.isLogging() ) {
      traceLogger.text(
        IRecordType.TYPE_INFO,
        getClass().getName(), methodName,
        "Finished browsing datastore {0} on hypervisor {1}",
        new Object[] { this.datastoreName, this.hypervisorName });
    }

    if( traceLogger.isLogging() ) {
      traceLogger.exit(
        IRecordType.TYPE_EXIT,
        getClass().getName(), methodName, pResult);
    }

    return mResult;
  }

  /**
   * Only the first entry of pOperationStates is used. A null or empty array, or an unrecognised
   * state string, adds no properties. Mappings are consolidated/operational: degraded 1/0, error
   * 2/0, lostCommunication 2/0, ok 0/1, unknownState 1/0.
   */
  protected void setStates(
    ObjectPropertyContainer pCont,
    String[] pOperationStates)
  {
    // Map the operation state of the runtime to operational and consolidated state values.
    // OperationStates:
    // * degraded
    // * error
    // * lostCommunication
    // * ok
    // * unknownState

    if( !(null == pOperationStates || 0 >= pOperationStates.length) ) {
      // Take the first available state
      String mState = pOperationStates[0];
      String mOperationalState = null;
      String mConsolidatedState = null;

      if( mState.equals("degraded") ) {
        mConsolidatedState = "1";
        mOperationalState = "0";
      } else if( mState.equals("error") ) {
        mConsolidatedState = "2";
        mOperationalState = "0";
      } else if( mState.equals("lostCommunication") ) {
        mConsolidatedState = "2";
        mOperationalState = "0";
      } else if( mState.equals("ok") ) {
        mConsolidatedState = "0";
        mOperationalState = "1";
      } else if( mState.equals("unknownState") ) {
        mConsolidatedState = "1";
        mOperationalState = "0";
      }

      // Both values are set together in every matched branch, so they are either both added or
      // both skipped.
      if( !(null == mOperationalState) ) {
        pCont.addProperty(HostScsiDisk.OPERATIONALSTATE.name(), mOperationalState);
      }
      if( !(null == mConsolidatedState) ) {
        pCont.addProperty(HostScsiDisk.CONSOLIDATEDSTATE.name(), mConsolidatedState);
      }
    }
  }
  
  /**
   * The helper class is chosen by matching sdkVersion against the version/class pairs in
   * availableHepersForVersions.
   */
  private VimIf instantiateVimHelper(int sdkVersion)
  {
    return (VimIf) VimHelper.instantiateVimHelper(
      sdkVersion, availableHepersForVersions, this, traceLogger);
  }
  
  /**
   * Provides VIM 2.x API specific algorithms for this class
   */
  public class Vim200
    extends VimHelper
    implements VimIf
  {

    /**
     * Builds the browse task for the 2.0 SDK using the com.vmware.vim types, and records the
     * datastore and NFS state for later phases.
     */
    public void buildScannerOperationVimHelper(Map pParameters)
    {
      final String methodName = "buildScannerOperationVimHelper";

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY,
          getClass().getName(), methodName, pParameters);
      }

      // Get the datasource for this discovery
      VMDatasourceHypervisors mDSH = (VMDatasourceHypervisors)
        pParameters.get("PARAM_VM_DATASOURCE");
      // Get the hypervisor for this service, if any
      HypervisorContainer mHypervisor = (HypervisorContainer)
        pParameters.get("PARAM_HYPERVISOR_CONTAINER");
      // The hypervisor, datastore container, datastore info and browser reference must all be
      // present in the parameters. Each is dereferenced without a null check.
      hypervisorName = mHypervisor.getName();
      // Get the datastore for this service, if any
      cDatastore = (ObjectPropertyContainer)
        pParameters.get("PARAM_DATASTORE_CONTAINER");
      // Get the datastore-info
      com.vmware.vim.DatastoreInfo mDSInfo = (com.vmware.vim.DatastoreInfo)
        cDatastore.getAllProperties().get(
          Datastore.INFO.name());
      // Both names are stored on the outer instance so that trace messages in
      // buildScannerOperation and handleResult can show them.
      datastoreName = mDSInfo.getName();
      
      // Reset on every call so that a value from a previously browsed NAS datastore does not carry
      // over when the instance is reused.
      NFS_detected = false;
      if( mDSInfo instanceof com.vmware.vim.NasDatastoreInfo ) {
        NFS_detected = true;
      }
      // Get the datastore-browser for the Hypervisor
      com.vmware.vim.ManagedObjectReference mBrowser = (com.vmware.vim.ManagedObjectReference)
        mHypervisor.getAllProperties().get(
          HostSystem.DATASTOREBROWSER.name());

      // Set up the datastore path, [Datastore]
      String mDatastorePath = 
        new StringBuffer("[").append(mDSInfo.getName()).append("]").toString();
      // Set up the search spec
      com.vmware.vim.HostDatastoreBrowserSearchSpec mSearchSpec = 
        new com.vmware.vim.HostDatastoreBrowserSearchSpec();
      // Folder ordering is not needed in the collected result, so it is switched off.
      mSearchSpec.setSortFoldersFirst(Boolean.FALSE);
      
      // Size, modification time and file type are requested for each file returned by the search.
      com.vmware.vim.FileQueryFlags mFlags = new com.vmware.vim.FileQueryFlags();
      mFlags.setFileSize(true);
      mFlags.setModification(true);
      mFlags.setFileType(true);
      mSearchSpec.setDetails(mFlags);
      
      // Both options are lower-cased on lines 112 and 116, so matching is case-insensitive. The
      // search is restricted to VM disk, config, nvram and snapshot files when the general level
      // starts with "vmfiles", or when the datastore is NAS and the NFS option starts with
      // "vmfiles". Otherwise no query is set and the browser returns every file.
      if( DSBrowseOpt.startsWith("vmfiles") || 
          (NFS_detected && nfsBrowseOpt.startsWith("vmfiles") ) ) {
        com.vmware.vim.FileQuery[] fq = {
          new com.vmware.vim.VmDiskFileQuery(),
          new com.vmware.vim.VmConfigFileQuery(),
          new com.vmware.vim.VmNvramFileQuery(),
          new com.vmware.vim.VmSnapshotFileQuery()
        };     
        mSearchSpec.setQuery(fq);
      }
      // Set up the invocation spec
      VITaskInvocationSpec mInvocationSpec = new VITaskInvocationSpec();
      // The subfolder variant searches the whole tree below the datastore path, not only the top
      // level.
      mInvocationSpec.setMethodName("searchDatastoreSubFolders_Task");
      mInvocationSpec.setStartReference(
        new ObjectPropertyContainer(
          mBrowser.getType(),
          mBrowser.get_value()));
      
      // The parameters and the parameter types on the next call must stay in the same order and
      // length, because together they describe the task method's signature.
      mInvocationSpec.setParameters(
        new Object[] { mDatastorePath, mSearchSpec });
      mInvocationSpec.setParameterTypes(
        new Class[] { String.class, mSearchSpec.getClass() });
      // The result processed in handleResult must be the finished TaskInfo, so the invocation
      // waits for the task to complete.
      mInvocationSpec.setWaitUntilTaskIsFinished(true);
      // Pass along for scanner operation processing
      pParameters.put("PARAM_VI_INVOCATION_SPEC", mInvocationSpec);

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.exit(
          IRecordType.TYPE_EXIT,
          getClass().getName(), methodName, pParameters);
      }

    }


    /**
     * Stores the search results on the datastore container on success. rc is set to 0 only in that
     * case.
     */
    public void handleResultVimHelper(List pResult, Map pParameters, TPCResult mResult)
    {
      final String methodName = "handleResultVimHelper";

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY,
          getClass().getName(), methodName, 
          new Object[] { pResult, pParameters, mResult });
      }

      // Get the host-system from the map
      HypervisorContainer mHypervisor = (HypervisorContainer)
        pParameters.get("PARAM_HYPERVISOR_CONTAINER");

      // Get the datastore-info
      com.vmware.vim.DatastoreInfo mDSInfo = (com.vmware.vim.DatastoreInfo)
        cDatastore.getAllProperties().get(
          Datastore.INFO.name());

      // An empty result list, an unexpected type or a null inside the task data all end in the
      // catch block. They are reported as rc 1 instead of propagating.
      try {
        // Extract the task data, it is the first element in the list
        ObjectResultContainer mResultCont = (ObjectResultContainer) pResult.get(0);
        // The task outcome is read from TaskInfo. Success carries an array of search results, one
        // per folder searched.
        com.vmware.vim.TaskInfo mTaskInfo = (com.vmware.vim.TaskInfo) mResultCont.getResult();
        // Did it succeed?
        if( mTaskInfo.getState().equals(com.vmware.vim.TaskInfoState.success) ) {
          // Get the search result
          com.vmware.vim.HostDatastoreBrowserSearchResults[] mSearchResults =
            (com.vmware.vim.HostDatastoreBrowserSearchResults[]) mTaskInfo.getResult();

          if( VMMgrBaseProcess.traceLogger.isLogging() ) {
            VMMgrBaseProcess.traceLogger.text(
              IRecordType.TYPE_INFO,
              getClass().getName(), methodName,
              "Mapping DatastoreBrowser search result back to the Datastore {0} of hypervisor {1}. ",
              new Object[] { mDSInfo.getName(), mHypervisor.getName() });
          }
          // Put result to datastore-container as vendor property
          cDatastore.addProperty(Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name(), mSearchResults);
          // The search results reach callers only through the datastore container property set
          // above, not through the response list.
          mResult.setRc(0);
        } else if( mTaskInfo.getState().equals(com.vmware.vim.TaskInfoState.error) ) {
          // failed rc is already set
          mResult.setRc(1);
          // Error
          mTaskInfo.getError().getFault();
          // Failed
          String bMsgText = mTaskInfo.getError().getLocalizedMessage();

          // Failures are written without the isLogging guard, so they are recorded whenever the
          // logger accepts error records.
          VMMgrBaseProcess.traceLogger.text(
            IRecordType.TYPE_ERROR,
            getClass().getName(), methodName,
            "DatastoreBrowser Task failed for hypervisor {0}, datastore {1} with reason: {2} ",
            new Object[] { mHypervisor.getName(), mDSInfo.getName(), bMsgText });
        } else {
          // failed rc is already set, other error
          mResult.setRc(1);
          // Any state other than success or error, as reported by the task, is treated as a
          // failure and logged with its state value.
          VMMgrBaseProcess.traceLogger.text(
            IRecordType.TYPE_ERROR,
            getClass().getName(), methodName,
            "DatastoreBrowser Task failed for hypervisor {0}, datastore {1}: {2}. ",
            new Object[] {
              mHypervisor.getName(),
              mDSInfo.getName(),
              mTaskInfo.getState().getValue()
            });
        }
      } catch( Exception bEx ) {
        // Any exception while reading the result sets the failure code and logs the stack trace
        // text.
        mResult.setRc(1);
        VMMgrBaseProcess.traceLogger.text(
          IRecordType.TYPE_ERROR,
          getClass().getName(), methodName,
          "DatastoreBrowser Task failed for hypervisor {0}, datastore {1}: {2}. ",
          new Object[] {
            mHypervisor.getName(),
            mDSInfo.getName(),
            TraceHelper.getStackTraceMsg(bEx)
          });
      }
      // Create response and pass object together with job to be collected
      cJob.setResponse(
        new ObjectResponse(
            new ArrayList(), cJob));

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.exit(
          IRecordType.TYPE_EXIT,
          getClass().getName(), methodName, mResult);
      }

    }

  }
  /**
   * Custom VimHelperIf interface that adds processing methods for this class
   */
  public interface VimIf
    extends VimHelperIf
  {
    /**
     * Prepares the task invocation spec for the scanner operation.
     */
    void buildScannerOperationVimHelper(Map pParameters);

    /**
     * Processes the result of the task invocation.
     */
    void handleResultVimHelper(List pResult, Map pParameters, TPCResult mResult);
  }
  /**
   * Pairs of SDK version number and helper class, read two entries at a time. A new supported
   * version needs both an entry here and a class implementing VimIf.
   */
  private static Object[] availableHepersForVersions = new Object[] { 
      new Integer(200), Vim200.class,
      new Integer(250), Vim250.class};

  
  /**
   * Provides VIM 2.x API specific algorithms for this class
   */
  public class Vim250
    extends VimHelper
    implements VimIf
  {

    /**
     * Builds the browse task with the vim25 types. The logic is kept identical to the 2.0 helper.
     */
    public void buildScannerOperationVimHelper(Map pParameters)
    {
      final String methodName = "buildScannerOperationVimHelper";

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY,
          getClass().getName(), methodName, pParameters);
      }

      // Get the datasource for this discovery
      VMDatasourceHypervisors mDSH = (VMDatasourceHypervisors)
        pParameters.get("PARAM_VM_DATASOURCE");
      // Get the hypervisor for this service, if any
      HypervisorContainer mHypervisor = (HypervisorContainer)
        pParameters.get("PARAM_HYPERVISOR_CONTAINER");
      // Same preconditions as the 2.0 helper: all containers and properties read here must be
      // present.
      hypervisorName = mHypervisor.getName();
      // Get the datastore for this service, if any
      cDatastore = (ObjectPropertyContainer)
        pParameters.get("PARAM_DATASTORE_CONTAINER");
      // Get the datastore-info
      DatastoreInfo mDSInfo = (DatastoreInfo)
        cDatastore.getAllProperties().get(
          Datastore.INFO.name());
      datastoreName = mDSInfo.getName();
      
      NFS_detected = false;
      if( mDSInfo instanceof NasDatastoreInfo ) {
        NFS_detected = true;
      }
      // Get the datastore-browser for the Hypervisor
      ManagedObjectReference mBrowser = (ManagedObjectReference)
        mHypervisor.getAllProperties().get(
          HostSystem.DATASTOREBROWSER.name());

      // Set up the datastore path, [Datastore]
      String mDatastorePath = 
        new StringBuffer("[").append(mDSInfo.getName()).append("]").toString();
      // Set up the search spec
      HostDatastoreBrowserSearchSpec mSearchSpec = 
        new HostDatastoreBrowserSearchSpec();
      mSearchSpec.setSortFoldersFirst(Boolean.FALSE);
      
      FileQueryFlags mFlags = new FileQueryFlags();
      mFlags.setFileSize(true);
      mFlags.setModification(true);
      mFlags.setFileType(true);
      mSearchSpec.setDetails(mFlags);
      
      // Same rule as the 2.0 helper. The options were lower-cased in buildScannerOperation, and
      // without a query every file on the datastore is returned.
      if( DSBrowseOpt.startsWith("vmfiles") || 
          (NFS_detected && nfsBrowseOpt.startsWith("vmfiles") ) ) {
        FileQuery[] fq = {
          new VmDiskFileQuery(),
          new VmConfigFileQuery(),
          new VmNvramFileQuery(),
          new VmSnapshotFileQuery()
        };     
        mSearchSpec.setQuery(fq);
      }
      // Set up the invocation spec
      VITaskInvocationSpec mInvocationSpec = new VITaskInvocationSpec();
      mInvocationSpec.setMethodName("searchDatastoreSubFolders_Task");
      mInvocationSpec.setStartReference(
        new ObjectPropertyContainer(
          mBrowser.getType(),
          mBrowser.get_value()));
      
      // Keep this order aligned with setParameterTypes: path first, then search spec.
      mInvocationSpec.setParameters(
        new Object[] { mDatastorePath, mSearchSpec });
      mInvocationSpec.setParameterTypes(
        new Class[] { String.class, mSearchSpec.getClass() });
      // handleResult reads the final task state, so the call must not return while the task is
      // still running.
      mInvocationSpec.setWaitUntilTaskIsFinished(true);
      // Pass along for scanner operation processing
      pParameters.put("PARAM_VI_INVOCATION_SPEC", mInvocationSpec);

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.exit(
          IRecordType.TYPE_EXIT,
          getClass().getName(), methodName, pParameters);
      }

    }


    /**
     * Result handling with the vim25 types; rc is 0 only on a successful task.
     */
    public void handleResultVimHelper(List pResult, Map pParameters, TPCResult mResult)
    {
      final String methodName = "handleResultVimHelper";

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.entry(IRecordType.TYPE_ENTRY,
          getClass().getName(), methodName, 
          new Object[] { pResult, pParameters, mResult });
      }

      // Get the host-system from the map
      HypervisorContainer mHypervisor = (HypervisorContainer)
        pParameters.get("PARAM_HYPERVISOR_CONTAINER");

      // Get the datastore-info
      DatastoreInfo mDSInfo = (DatastoreInfo)
        cDatastore.getAllProperties().get(
          Datastore.INFO.name());

      // An empty list, a cast mismatch or missing task fields fall through to the catch block and
      // give rc 1.
      try {
        // Extract the task data, it is the first element in the list
        ObjectResultContainer mResultCont = (ObjectResultContainer) pResult.get(0);
        // TaskInfo from the vim25 SDK; on success its result is an array of browser search
        // results.
        TaskInfo mTaskInfo = (TaskInfo) mResultCont.getResult();
        // Did it succeed?
        if( mTaskInfo.getState().equals(TaskInfoState.success) ) {
          // Get the search result
          HostDatastoreBrowserSearchResults[] mSearchResults =
            (HostDatastoreBrowserSearchResults[]) mTaskInfo.getResult();

          if( VMMgrBaseProcess.traceLogger.isLogging() ) {
            VMMgrBaseProcess.traceLogger.text(
              IRecordType.TYPE_INFO,
              getClass().getName(), methodName,
              "Mapping DatastoreBrowser search result back to the Datastore {0} of hypervisor {1}. ",
              new Object[] { mDSInfo.getName(), mHypervisor.getName() });
          }
          // Put result to datastore-container as vendor property
          cDatastore.addProperty(Datastore.HOSTDATASTOREBROWSER_SEARCHRESULT.name(), mSearchResults);
          mResult.setRc(0);
        } else if( mTaskInfo.getState().equals(TaskInfoState.error) ) {
          // failed rc is already set
          mResult.setRc(1);
          // Error
          mTaskInfo.getError().getFault();
          // Failed
          String bMsgText = mTaskInfo.getError().getLocalizedMessage();

          // Error records bypass the isLogging guard used for entry, exit and info records.
          VMMgrBaseProcess.traceLogger.text(
            IRecordType.TYPE_ERROR,
            getClass().getName(), methodName,
            "DatastoreBrowser Task failed for hypervisor {0}, datastore {1} with reason: {2} ",
            new Object[] { mHypervisor.getName(), mDSInfo.getName(), bMsgText });
        } else {
          // failed rc is already set, other error
          mResult.setRc(1);
          VMMgrBaseProcess.traceLogger.text(
            IRecordType.TYPE_ERROR,
            getClass().getName(), methodName,
            "DatastoreBrowser Task failed for hypervisor {0}, datastore {1}: {2}. ",
            new Object[] {
              mHypervisor.getName(),
              mDSInfo.getName(),
              mTaskInfo.getState().toString()
            });
        }
      } catch( Exception bEx ) {
        mResult.setRc(1);
        VMMgrBaseProcess.traceLogger.text(
          IRecordType.TYPE_ERROR,
          getClass().getName(), methodName,
          "DatastoreBrowser Task failed for hypervisor {0}, datastore {1}: {2}. ",
          new Object[] {
            mHypervisor.getName(),
            mDSInfo.getName(),
            TraceHelper.getStackTraceMsg(bEx)
          });
      }
      // Create response and pass object together with job to be collected
      cJob.setResponse(
        new ObjectResponse(
            new ArrayList(), cJob));

      if( VMMgrBaseProcess.traceLogger.isLogging() ) {
        VMMgrBaseProcess.traceLogger.exit(
          IRecordType.TYPE_EXIT,
          getClass().getName(), methodName, mResult);
      }

    }

  }
}
