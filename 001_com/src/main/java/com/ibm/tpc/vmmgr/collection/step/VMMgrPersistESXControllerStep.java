/*
 * Persists the host bus adapters of one hypervisor during discovery. process reads the SDK version
 * from the parameter map and uses a version-to-class table to pick a helper for VIM 2.0 or 2.5,
 * then delegates to it. Each helper takes the adapter array from the hypervisor container under
 * "PARAM_HYPERVISOR_CONTAINER" and builds one ObjectPropertyContainer per adapter, keyed by the
 * adapter key. It stores that map back into the parameter map under
 * "PARAM_HOSTHOSTBUSADAPTER_CONTAINER_MAP" for later steps. It then sends the containers to the
 * processor and runs the follow-on steps, in that order.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.HostBlockHba;
import com.vmware.vim.HostFibreChannelHba;
import com.vmware.vim.HostHostBusAdapter;
import com.vmware.vim.HostInternetScsiHba;
import com.vmware.vim.HostParallelScsiHba;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A discovery step whose only work is choosing and running a VIM-version helper; the two helpers
 * are inner classes declared below and share one interface.
 */
public class VMMgrPersistESXControllerStep extends VMMgrDiscoverStep {

    /**
     * Instance field, not static; the helpers pass it as the source class of their text trace
     * records, while their entry and exit records use getClass().getName() instead.
     */
    protected String className = VMMgrPersistESXControllerStep.class.getName();   
    
    /**
     * Prefixes put in front of the adapter model to build DRIVER_DESCRIPTION. The trailing space
     * keeps prefix and model apart: "SCSI " + "Model A" gives "SCSI Model A".
     */
    protected static final String DRIVER_DESCRIPTION_PARALLEL = "SCSI ";
    /**
     * Fibre channel prefix; for example "FC " + "Model A" gives "FC Model A".
     */
    protected static final String DRIVER_DESCRIPTION_FC = "FC ";
    /**
     * iSCSI prefix, used only for HostInternetScsiHba adapters.
     */
    protected static final String DRIVER_DESCRIPTION_ISCSI = "iSCSI ";
    /**
     * Block prefix, used only for HostBlockHba adapters; adapters of an unknown subtype get no
     * prefix at all.
     */
    protected static final String DRIVER_DESCRIPTION_BLOCK = "BLOCK ";
    
    /**
     * Constructor for the VMMgrPersistESXControllerStep
     * 
     * @param pProcessor
     *            GenericProcessor to be used
     */
    public VMMgrPersistESXControllerStep(GenericProcessor pProcessor) {
        // Only the processor is supplied; the two leading superclass arguments are left null.
        super(null, null, pProcessor);
    }

    /**
     * Constructor for the VMMgrPersistESXControllerStep
     * 
     * @param pProcessor
     *            GenericProcessor to be used
     * @param pProgressLogger
     *            progress logger to be used
     */
    public VMMgrPersistESXControllerStep(GenericProcessor pProcessor, IProgressLogger pProgressLogger) {
        // Same as the single-argument constructor, but also hands the progress logger to the
        // superclass.
        super(null, null, pProcessor, pProgressLogger);
    }

    /**
     * Persists the host bus adapters of a hypervisor using the VIM specific helper.
     * 
     * @param discoverRequest
     * @param pParameters
     * @return true if the data was sent to the processor; otherwise false
     * @throws Exception
     */
    @Override
    public boolean process(String discoverRequest, Map pParameters) throws Exception {
        // Method name used in the entry and exit trace records below.
        final String methodName = "process";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {
                    discoverRequest, pParameters });
        }
        // Get the SDK version that we're talking to
        int sdkVersion = VimHelper.getSDKVersion(pParameters);

        // The concrete helper class depends on the SDK version just read; this step itself never
        // touches the adapter data.
        VMMgrPersistESXControllerStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
        // The helper's result is returned unchanged, and any exception it throws passes straight
        // through, because process declares throws Exception.
        boolean mResult = vimHelper.processVim(discoverRequest, pParameters);
        
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
        }
        
        // Both helpers return true or throw, so a normal return here is always true.
        return mResult;
    }
    
    /**
     * Instantiates the VIM specific helper class to persist the host bus adapters;
     * the helper is chosen based on the SDK version
     * 
     * @param sdkVersion
     * @return VIM specific helper class
     */
    private VMMgrPersistESXControllerStepVimIf instantiateVimHelper(int sdkVersion) {
        // Flat array of alternating pairs: version 200 maps to the 2.0 helper and 250 to the 2.5
        // helper. VimHelper.instantiateVimHelper picks from this table. Supporting another SDK
        // means adding another number/class pair and a helper that implements
        // VMMgrPersistESXControllerStepVimIf.
        Object[] availableHepersForVersions = { new Integer(200), VMMgrPersistESXControllerStepVim200.class,
                                                new Integer(250), VMMgrPersistESXControllerStepVim250.class };

        // Instantiate the VIM-version specific class to execute the host specific data collection
        return (VMMgrPersistESXControllerStepVimIf) VimHelper.instantiateVimHelper(sdkVersion,
                availableHepersForVersions, this, traceLogger);
    }

    /**
     * Helper for VIM SDK 2.5.
     */
    public class VMMgrPersistESXControllerStepVim250 extends VimHelper implements VMMgrPersistESXControllerStepVimIf {

        /**
         * Prepares data for the persist objects and
         * executes them with the processor.
         * 
         * @param discoverRequest
         * @param pParameters
         *            Map with parameter in an entry used for main and sub processing
         * @return true if the host bus adapters were persisted
         * @throws Exception
         * @throws DiscoveryException
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            // Name reported in every trace record written by this method.
            final String methodName = "processVim";
            if (traceLogger.isLogging()) {
                traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {
                        discoverRequest, pParameters });
            }

            // Stays false until persistence and the follow-on steps both finish, so the exit trace
            // in finally reports false whenever an exception escapes.
            boolean mResult = false;            
            // Paired with progressLogger.exit() in finally, so entry and exit stay balanced even
            // when the method throws.
            progressLogger.entry();

            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
                
                // Get the hypervisor container from the parameter map
                HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                
                
                // Reads the adapter array stored under the storage-device host-bus-adapter
                // property and casts it to the vim25 type. A value of another type raises
                // ClassCastException, which is traced and rethrown below. A missing hypervisor
                // container or a missing array raises NullPointerException, which no catch clause
                // handles, although finally still runs.
                com.vmware.vim25.HostHostBusAdapter[] mHostHostBusAdapters = (com.vmware.vim25.HostHostBusAdapter[]) mHypervisor.getAllProperties().get(
                                                                   HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
                
                // Traces the whole hypervisor container, not just its name, before the adapters
                // are converted.
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                            "Preparing the found HostHostBusAdapters for hypervisor {0}. ", new Object[] { mHypervisor });
                }

                // Keyed by the adapter key. If two adapters share a key, the later one replaces
                // the earlier in the map, so only one of them is persisted.
                Map mHostHostBusAdapterMap = new HashMap();
                
                
                // An empty array leaves the map and list empty; the empty list is still persisted,
                // the steps still run, and the method still returns true.
                for (int i = 0; i < mHostHostBusAdapters.length; i++) {
                    com.vmware.vim25.HostHostBusAdapter mHostHostBusAdapter = mHostHostBusAdapters[i];
                    
                    // Each container has type "HostHostBusAdapter" and takes the adapter key as
                    // its value, which is also the map key on the next line.
                    ObjectPropertyContainer mContainer = new ObjectPropertyContainer("HostHostBusAdapter", mHostHostBusAdapter.getKey());
                    
                    // The container is put into the map before it is filled in; the map holds the
                    // same object, so the properties added below still end up in it.
                    mHostHostBusAdapterMap.put(mContainer.getObjValue(), mContainer);
                    
                    // Generic properties of the host bus adapter
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.BUS.name(),  new Integer(mHostHostBusAdapter.getBus()).toString());
                    // Bus was stored just above as the decimal text of the int; device, driver and
                    // key are stored as the adapter returns them.
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DEVICE.name(), mHostHostBusAdapter.getDevice());
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER.name(), mHostHostBusAdapter.getDriver());
                    // The key is stored as a property as well as being the container's value, so
                    // it is kept with the persisted properties.
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.KEY.name(), mHostHostBusAdapter.getKey());
                    
                    //default port WWN, overwritten for fibre channel HBAs
                    mContainer.getAllProperties().put(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.PORTWORLDWIDENAME.name(),"-1");                    
                    
                    // Taken once for the description on every branch. If it is null, string
                    // concatenation produces text such as "FC null", and the unknown branch stores
                    // null itself.
                    String Model = mHostHostBusAdapter.getModel();

                    //HostBusAdapter만 갖는 property를 수집하여 ObjectPropertyContainer에 적절히 설정
                    if (mHostHostBusAdapter instanceof com.vmware.vim25.HostFibreChannelHba) {
                        // Info-level trace naming the hypervisor that owns this fibre channel
                        // adapter.
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostFibreChannelHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // The cast cannot fail because the instanceof test above has just passed.
                        com.vmware.vim25.HostFibreChannelHba bHBA = (com.vmware.vim25.HostFibreChannelHba)mHostHostBusAdapter;
                        // Replaces the "-1" default with the WWN's long value written in decimal.
                        // For example, 0x2000000000000001 becomes "2305843009213693953". A WWN
                        // with its top bit set prints as a negative number.
                        mContainer.getAllProperties().put(
                            com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.PORTWORLDWIDENAME.name(), new Long(bHBA.getPortWorldWideName()).toString());
                        
                        // CONTROLLER_TYPE is a fixed string that matches the adapter's subtype
                        // name, not a value read from the adapter.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostFibreChannelHba"); //real class
                        // Fibre channel description, for example "FC Model A".
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_FC + Model);
                        
                    } else if (mHostHostBusAdapter instanceof com.vmware.vim25.HostParallelScsiHba) {
                        // Parallel SCSI adapters keep the "-1" WWN default set above.
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostParallelScsiHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // A fixed type string, the same way as for fibre channel; only the WWN
                        // step is missing on this branch.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostParallelScsiHba");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_PARALLEL + Model);
                        
                    } else if (mHostHostBusAdapter instanceof com.vmware.vim25.HostInternetScsiHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostInternetScsiHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });                    
                        
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostInternetScsiHba");
                        // The iSCSI description uses the "iSCSI " prefix; the WWN stays "-1".
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_ISCSI + Model);

                    } else if (mHostHostBusAdapter instanceof com.vmware.vim25.HostBlockHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostBlockHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });                    

                        // Block adapters get the "BLOCK " prefix and also keep the "-1" WWN.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostBlockHba");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_BLOCK + Model);
                        
                    } else {
                        // Any other subtype is traced at error level but is still persisted, not
                        // skipped.
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_ERROR, className,
                                             methodName, "Found Unknown type HBA for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // "UNKNOWN" marks the type, and the description is the bare model with no
                        // prefix.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "UNKNOWN");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), Model);
                    }
                    
                    // Traces each finished container with the hypervisor name; in the format, {1}
                    // is the name and {0} the container.
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                         "Adding HostBusAdapter for hypervisor {1}: {0}. ",
                                         new Object[] { mContainer, mHypervisor.getName() });
                    }
                }
                    
                //add 'found hostbusadapter' map to the parameter map to pass along
                pParameters.put("PARAM_HOSTHOSTBUSADAPTER_CONTAINER_MAP",mHostHostBusAdapterMap);
                
                //break up the map into a list
                List mHostHostBusAdapterList = new ArrayList(mHostHostBusAdapterMap.values());
                
                // Logs the exact list that is about to be persisted.
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO,
                                     className,
                                     methodName,
                                     "Persist HostHostBusAdapters of hypervisor {0}: {1}. ",
                                      new Object[] {mHypervisor.getName(), mHostHostBusAdapterList });
                }

                
                // Containers go to the processor first; processSteps then runs with the same list
                // and a parameter map that now carries the adapter container map stored above.
                persistDataWithProcessor(mHostHostBusAdapterList, discoverRequest, pParameters);
                processSteps(discoverRequest, pParameters, mHostHostBusAdapterList);

                // Set before the return so the exit trace in finally reports true.
                mResult = true;
                return true;
            } catch (DiscoveryException bEx) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + bEx);
                }
                throw bEx;
            } catch (ClassCastException bEx) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "
                            + TraceHelper.getStackTraceMsg(bEx));
                }
                throw bEx;
            } finally {
                // Runs on success and on every exception, balancing the progress entry made before
                // the try.
                progressLogger.exit();
                if (traceLogger.isLogging()) {
                    traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
                }
            }
        }
    }

    /**
     * Helper for VIM SDK 2.0.
     */
    public class VMMgrPersistESXControllerStepVim200 extends VimHelper implements VMMgrPersistESXControllerStepVimIf {

        /**
         * Prepares data for the persist objects and
         * executes them with the processor.
         * 
         * @param discoverRequest
         * @param pParameters
         *            Map with parameter in an entry used for main and sub processing
         * @return true if the host bus adapters were persisted
         * @throws Exception
         * @throws DiscoveryException
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            // Same flow as the 2.5 helper; the only difference is that the adapter types come from
            // the com.vmware.vim package instead of com.vmware.vim25.
            final String methodName = "processVim";
            if (traceLogger.isLogging()) {
                traceLogger.entry(IRecordType.TYPE_ENTRY, getClass().getName(), methodName, new Object[] {
                        discoverRequest, pParameters });
            }

            // As in the 2.5 helper, false is what the exit trace shows if anything throws before
            // the end of the try block.
            boolean mResult = false;            
            // Balanced by the exit call in finally.
            progressLogger.entry();
            
            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
                
                // Get the hypervisor container from the parameter map
                HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                
                
                // Cast to the older SDK's array type; if the hypervisor property holds a vim25
                // array, this cast throws and the ClassCastException handler below reports it.
                HostHostBusAdapter[] mHostHostBusAdapters = (HostHostBusAdapter[]) mHypervisor.getAllProperties().get(
                                                                   HostSystem.CONFIG_STORAGEDEVICE_HOSTBUSADAPTER.name());
                
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                            "Preparing the found HostHostBusAdapters for hypervisor {0}. ", new Object[] { mHypervisor });
                }

                // Map from adapter key to container; a repeated key keeps only the last container.
                Map mHostHostBusAdapterMap = new HashMap();
                
                
                // The loop runs once per adapter; an empty array still leads to an empty persist
                // and a true result.
                for (int i = 0; i < mHostHostBusAdapters.length; i++) {
                    HostHostBusAdapter mHostHostBusAdapter = mHostHostBusAdapters[i];
                    
                    // The container's value is the adapter key, which also keys the map below.
                    ObjectPropertyContainer mContainer = new ObjectPropertyContainer("HostHostBusAdapter", mHostHostBusAdapter.getKey());
                    
                    // Stored by reference before its properties are set; the later additions still
                    // show through the map.
                    mHostHostBusAdapterMap.put(mContainer.getObjValue(), mContainer);
                    
                    // Generic properties of the host bus adapter
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.BUS.name(),  new Integer(mHostHostBusAdapter.getBus()).toString());
                    // Device, driver and key are copied as returned; bus was written just above as
                    // decimal text.
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DEVICE.name(), mHostHostBusAdapter.getDevice());
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER.name(), mHostHostBusAdapter.getDriver());
                    mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.KEY.name(), mHostHostBusAdapter.getKey());
                    
                    //default port WWN, overwritten for fibre channel HBAs
                    mContainer.getAllProperties().put(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.PORTWORLDWIDENAME.name(),"-1");                    
                    
                    // Used in every description below; a null model gives text such as "SCSI
                    // null".
                    String Model = mHostHostBusAdapter.getModel();

                    //HostBusAdapter만 갖는 property를 수집하여 ObjectPropertyContainer에 적절히 설정
                    if (mHostHostBusAdapter instanceof HostFibreChannelHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostFibreChannelHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // Safe after the instanceof test; this is the older SDK's fibre channel
                        // class.
                        HostFibreChannelHba bHBA = (HostFibreChannelHba)mHostHostBusAdapter;
                        // Overwrites the "-1" default with the decimal form of the WWN long, the
                        // same way as in the 2.5 helper.
                        mContainer.getAllProperties().put(
                            com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.PORTWORLDWIDENAME.name(), new Long(bHBA.getPortWorldWideName()).toString());
                        
                        // Fixed type string, the same values as the 2.5 helper uses, so both SDK
                        // paths give the same CONTROLLER_TYPE.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostFibreChannelHba"); //real class
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_FC + Model);
                        
                    } else if (mHostHostBusAdapter instanceof HostParallelScsiHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostParallelScsiHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // No WWN is read for parallel SCSI, so "-1" stays.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostParallelScsiHba");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_PARALLEL + Model);
                        
                    } else if (mHostHostBusAdapter instanceof HostInternetScsiHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostInternetScsiHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });                    
                        
                        // The iSCSI type and description use the "iSCSI " prefix.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostInternetScsiHba");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_ISCSI + Model);

                    } else if (mHostHostBusAdapter instanceof HostBlockHba) {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className,
                                             methodName, "Found HostBlockHba for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });                    

                        // The block type and description use the "BLOCK " prefix.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "HostBlockHba");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), DRIVER_DESCRIPTION_BLOCK + Model);
                        
                    } else {
                        // An unrecognised subtype is logged at error level but still gets a
                        // container.
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_ERROR, className,
                                             methodName, "Found Unknown type HBA for hypervisor {0}. ",
                                             new Object[] { mHypervisor.getName() });
                        
                        // As in the 2.5 helper, the description is the model alone.
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.CONTROLLER_TYPE.name(), "UNKNOWN");
                        mContainer.addProperty(com.ibm.tpc.vmmgr.collection.object.HostHostBusAdapter.DRIVER_DESCRIPTION.name(), Model);
                    }
                    
                    // Per-adapter trace of the finished container.
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                         "Adding HostBusAdapter for hypervisor {1}: {0}. ",
                                         new Object[] { mContainer, mHypervisor.getName() });
                    }
                }
                    
                //add 'found hostbusadapter' map to the parameter map to pass along
                pParameters.put("PARAM_HOSTHOSTBUSADAPTER_CONTAINER_MAP",mHostHostBusAdapterMap);
                
                //break up the map into a list
                List mHostHostBusAdapterList = new ArrayList(mHostHostBusAdapterMap.values());
                
                // Traces the list handed to persistence.
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO,
                                     className,
                                     methodName,
                                     "Persist HostHostBusAdapters of hypervisor {0}: {1}. ",
                                      new Object[] {mHypervisor.getName(), mHostHostBusAdapterList });
                }

                
                // Persist first, then run the follow-on steps with the same list; the container
                // map is already in pParameters when they run.
                persistDataWithProcessor(mHostHostBusAdapterList, discoverRequest, pParameters);
                processSteps(discoverRequest, pParameters, mHostHostBusAdapterList);

                // Marks success for the exit trace before returning.
                mResult = true;
                return true;
            } catch (DiscoveryException bEx) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. " + bEx);
                }
                throw bEx;
            } catch (ClassCastException bEx) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Discovery step failed. "
                            + TraceHelper.getStackTraceMsg(bEx));
                }
                throw bEx;
            } finally {
                // Always closes the progress entry, whether the method returns or throws.
                progressLogger.exit();
                if (traceLogger.isLogging()) {
                    traceLogger.exit(IRecordType.TYPE_EXIT, getClass().getName(), methodName, mResult);
                }
            }
        }
    }
  
    /**
     * Interface for the VIM specific helpers of VMMgrPersistESXControllerStep.
     */
    public interface VMMgrPersistESXControllerStepVimIf extends VimHelperIf {
        /**
         * Implemented by both helpers. Each implementation returns true after persisting and
         * running the steps, or throws; neither one returns false.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception;
    }
}
