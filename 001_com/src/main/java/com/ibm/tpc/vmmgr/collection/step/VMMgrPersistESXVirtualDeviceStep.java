/*
 * Turns the hardware device list of one collected virtual machine into property containers for its
 * virtual disks and virtual ethernet cards, and hands them to the processor to be persisted.
 * process reads the SDK version from the parameters and lets VimHelper build one of two inner
 * helpers: one works with the com.vmware.vim types and the other with the com.vmware.vim25 types.
 * Either helper's processVim reads the hypervisor, VM, file-info and host SCSI disk containers and
 * the DB reference map from the parameters. It stores the file-info map and a UUID-keyed copy of
 * the SCSI disk map in outer fields, then builds one container per disk or ethernet card.
 * createVirtualDiskContainer reads those two fields, so it only works after processVim has set
 * them within the same call.
 */
package com.ibm.tpc.vmmgr.collection.step;

import com.ibm.tpc.Router;
import com.ibm.tpc.discovery.GenericDiscoverStep;
import com.ibm.tpc.discovery.IProgressLogger;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.parser.GenericProcessor;
import com.ibm.tpc.vmmgr.collection.VMMgrProcessor;
import com.ibm.tpc.vmmgr.collection.object.HostScsiDisk;
import com.ibm.tpc.vmmgr.collection.object.VirtualMachine;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.util.TraceHelper;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim.VirtualController;
import com.vmware.vim.VirtualDevice;
import com.vmware.vim.VirtualDisk;
import com.vmware.vim.VirtualDiskFlatVer2BackingInfo;
import com.vmware.vim.VirtualDiskRawDiskMappingVer1BackingInfo;
import com.vmware.vim.VirtualEthernetCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is a discovery step and it will process Virtual Machine objects.
 * It will create virtual disks and virtual ethernet cards based on the virtual machine's
 * VirtualDevices. 
 */
public class VMMgrPersistESXVirtualDeviceStep extends VMMgrDiscoverStep {
    /**
     * Used as the class name in the helpers' text trace records, so those records carry the outer
     * class name while their entry and exit records use the inner helper's runtime class name.
     */
    protected String className = VMMgrPersistESXVirtualDeviceStep.class.getName();
    /**
     * Maps a backing file name to its file container. It is taken from
     * PARAM_FILEINFO_CONTAINER_MAP on every processVim call and read by createVirtualDiskContainer
     * to find the file a disk maps to; it stays null until the first call assigns it.
     */
    protected Map cFileInfoMap = null;
    /**
     * Host SCSI disk containers keyed by their UUID property, rebuilt by each processVim call so a
     * raw disk mapping can be matched by its LUN UUID. When two containers share a UUID, only the
     * one iterated last is kept.
     */
    protected Map cHostScsiDiskMap = null;

    public VMMgrPersistESXVirtualDeviceStep(GenericProcessor pProcessor) {
        super(null,null,pProcessor);
    }
    
    /**
     * Same as the other constructor, but also gives the parent a progress logger.
     */
    public VMMgrPersistESXVirtualDeviceStep(GenericProcessor pProcessor,IProgressLogger pProgressLogger) {
        super(null,null,pProcessor,pProgressLogger);
    }

    /**
     * Builds the helper for the SDK version found in pParameters and returns whatever its
     * processVim returns, which is true only after the devices were persisted. There is no try
     * block here, so an exception from the helper passes through unchanged and the exit trace
     * record below is skipped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean process(String discoverRequest, Map pParameters)  throws Exception {
        String methodName = "process";
        boolean mResult = false;
        if ( traceLogger.isLogging() ){
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(),methodName, new Object [] {discoverRequest, pParameters });
        }
        // VimHelper.getSDKVersion reads the version from pParameters; the pairs in
        // instantiateVimHelper list 200 with the vim helper and 250 with the vim25 helper.
        int sdkVersion = VimHelper.getSDKVersion(pParameters);
        VMMgrPersistESXVirtualDeviceStepVimIf vimHelper = instantiateVimHelper(sdkVersion);
        mResult = vimHelper.processVim(discoverRequest, pParameters);
        if ( traceLogger.isLogging() ){
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(),methodName, mResult);
        }
        return mResult;
    }
    
    /**
     * The array alternates an Integer version with the helper class meant for it, so entries must
     * be added in pairs. This step instance is passed along as well because both helpers are
     * non-static inner classes, which need an enclosing instance to be created.
     */
    private VMMgrPersistESXVirtualDeviceStepVimIf instantiateVimHelper(int sdkVersion) {
        // Pairs of SDK version and the helper class that handles it
        Object[] availableHepersForVersions =  { 
                new Integer(200), VMMgrPersistESXVirtualDeviceStepVim200.class,
                new Integer(250), VMMgrPersistESXVirtualDeviceStepVim250.class
        };
        // The cast expects the created object to implement VMMgrPersistESXVirtualDeviceStepVimIf,
        // which both listed classes do; a class of another type in the array would make it throw
        // ClassCastException.
        return (VMMgrPersistESXVirtualDeviceStepVimIf) VimHelper.instantiateVimHelper(sdkVersion,availableHepersForVersions,this,traceLogger);
    }


    /**
     * Common entry point of the version-specific helpers, so process can call either one without
     * knowing which SDK type family it uses.
     */
    public interface VMMgrPersistESXVirtualDeviceStepVimIf extends VimHelperIf {
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception;
    }

    /**
     * Handles devices typed with the com.vmware.vim classes. It holds no state of its own and uses
     * cFileInfoMap, cHostScsiDiskMap and className of the enclosing step.
     */
    public class VMMgrPersistESXVirtualDeviceStepVim200 extends VimHelper implements VMMgrPersistESXVirtualDeviceStepVimIf {
        /**
         * Works in three passes. First it copies the SCSI disk containers into a UUID-keyed map.
         * Next it indexes every device by its key so a disk can find its controller. Last it turns
         * each disk and ethernet card into a container and adds the VM's DB references to each;
         * other device types are skipped. The whole list goes to persistDataWithProcessor in one
         * call.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            String methodName = "processVim";
            boolean mResult = false;
            if ( traceLogger.isLogging() ){
                traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(),methodName, new Object [] {discoverRequest, pParameters });
            }
            
            progressLogger.entry();       
            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
                
                // These casts throw ClassCastException if a parameter holds another type, which
                // the catch below traces and rethrows. A missing PARAM_VIRTUALMACHINE_CONTAINER or
                // PARAM_DBREFERENCES instead makes the next lines throw NullPointerException,
                // which is not traced there but still runs the finally block.
                HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                Map mKeyReferences = (Map)pParameters.get("PARAM_DBREFERENCES");
                cFileInfoMap = (Map)pParameters.get("PARAM_FILEINFO_CONTAINER_MAP");
                Map mOriginalHostScsiDiskMap = (Map)pParameters.get("PARAM_HOSTSCSIDISK_CONTAINER_MAP");
                ObjectPropertyContainer mVirtualMachine = (ObjectPropertyContainer)pParameters.get("PARAM_VIRTUALMACHINE_CONTAINER");
                String mVMName = (String)mVirtualMachine.getAllProperties().get(VirtualMachine.NAME.name());
                // References of the VM itself, looked up under the key getDBReferenceKey derives
                // from the VM container. The value may be null, and then the device containers get
                // no VM references.
                Hashtable mVMDBReferences = (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mVirtualMachine));
                
                // initialize hostScsiDiskMap with uuid as key
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Creating internal HostScsiDiskMap from existing for hypervisor {0}, VM {1} ", 
                            new Object[]{mHypervisor.getName(),mVMName});
                }
                // A fresh map on every call, so the disks of one VM never match SCSI disk
                // containers left over from an earlier call. Containers without a UUID property
                // all go under the null key, which HashMap accepts, and the last of them wins.
                cHostScsiDiskMap=new HashMap();
                Iterator bIt = mOriginalHostScsiDiskMap.values().iterator();
                
                while (bIt.hasNext()){
                    ObjectPropertyContainer mCont=(ObjectPropertyContainer)bIt.next();
                    String bUuid=(String)mCont.getAllProperties().get(HostScsiDisk.UUID.name());
                    cHostScsiDiskMap.put(bUuid, mCont);
                }
                
                // Collects the disk and ethernet card containers in device-array order. It is
                // persisted even when empty, for example when the VM has no device array.
                List mDeviceList = new ArrayList();
                VirtualDevice[] mVirtDevices = 
                    (VirtualDevice[])mVirtualMachine.getAllProperties().get(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());
                // Index of every device by its integer key, built before the main loop so a disk
                // finds its controller wherever that controller stands in the array. Example: a
                // controller with key 1000 and a disk whose controller key is 1000 put the
                // controller's bus number on the disk container.
                Map mDeviceMap = new HashMap();
                
                // Checking for null in the loop condition turns a VM without
                // CONFIG_HARDWARE_DEVICE into zero iterations rather than an exception; the same
                // check guards the main loop.
                for (int bHwCtr=0; mVirtDevices != null && bHwCtr<mVirtDevices.length;bHwCtr++){
                    mDeviceMap.put(new Integer(mVirtDevices[bHwCtr].getKey()), mVirtDevices[bHwCtr]);
                }
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Handling VirtualDevices of Hypervisor {0}, VM {1} ", new Object[]{mHypervisor.getName(), mVMName});
                }
                
                for (int bHwCtr=0; mVirtDevices != null && bHwCtr<mVirtDevices.length;bHwCtr++){
                    if (mVirtDevices[bHwCtr] instanceof VirtualDisk) {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
                                    "Handling VirtualDisk {0} of Hypervisor {1}, VM {2}. ",new Object[] 
                                        {mVirtDevices[bHwCtr].getDeviceInfo().getLabel(),mHypervisor.getName(), mVMName});
                        }
                        // The disk container is built first and the VM references are merged in
                        // afterwards. Where a key occurs both in the file or SCSI disk references
                        // and in the VM references, the VM's value wins.
                        ObjectPropertyContainer bCont=createVirtualDiskContainer(mHypervisor.getName(),mVMName,(VirtualDisk)mVirtDevices[bHwCtr],mDeviceMap,mKeyReferences);
    
                        if (mVMDBReferences != null) bCont.getAllProperties().putAll(mVMDBReferences);
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Adding VirtualDisk for hypervisor {0}, VM {1}: {2} " 
                                    ,new Object[] {mHypervisor.getName(),mVMName,bCont});
                        }
                        mDeviceList.add(bCont);
                        
                    } else
                    if (mVirtDevices[bHwCtr] instanceof VirtualEthernetCard) {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
                                    "Handling VirtualEthernetCard {0} of Hypervisor {1}, VM {2}. ",new Object[] 
                                        {mVirtDevices[bHwCtr].getDeviceInfo().getLabel(),mHypervisor.getName(), mVMName});
                        }
                        // Ethernet cards get the same VM references as disks, but no controller,
                        // file or SCSI disk data.
                        ObjectPropertyContainer bCont=createVirtualEthernetCardContainer(mHypervisor.getName(),mVMName,(VirtualEthernetCard)mVirtDevices[bHwCtr]);
                        if (mVMDBReferences != null) bCont.getAllProperties().putAll(mVMDBReferences);
                        
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Adding VirtualEthernetCard for hypervisor {0}, VM {1}: {2} " 
                                    ,new Object[] {mHypervisor.getName(),mVMName,bCont});
                        }
                        mDeviceList.add(bCont);
                    }
                        
                }
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Persisting VirtualDevices of Hypervisor {0}, VM {1} : {2}. " 
                            ,new Object[] {mHypervisor.getName(),mVMName,mDeviceList});
                }
                // Reached only when every device was converted without an exception; the
                // containers are handed over together with the original request and parameters,
                // and only after this returns normally is the result set to true.
                persistDataWithProcessor(mDeviceList, discoverRequest, pParameters);
                mResult = true;
            
            } catch (DiscoveryException bEx){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
                }
                // Both caught exception types are only traced and then rethrown unchanged, so the
                // caller still sees the failure. Any other exception skips this trace but still
                // passes through the finally block.
                throw bEx;
            } catch (ClassCastException bEx){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
                }           
                throw bEx;
            } finally {
                // Runs on success and failure alike, so the progressLogger.entry above is always
                // matched by one exit call. The exit trace reports false when an exception left
                // the method.
                progressLogger.exit();
                if ( traceLogger.isLogging() ){
                    traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(),methodName, mResult);
                }
            }
            return mResult;
        }
        /**
         * Builds the container for one disk in a fixed order: first the label and unit number,
         * then the SCSI adapter number from the controller's bus number if the controller is in
         * pDeviceMap, then a TYPE and DB references chosen by the backing type. A flat backing
         * gets TYPE "2" plus its file's references. A raw disk mapping gets TYPE "3", the file's
         * references and, when it has a LUN UUID, the references of the host SCSI disk with that
         * UUID. Missing references only leave properties out; they never fail the call.
         */
        private ObjectPropertyContainer createVirtualDiskContainer(String pHypervisorName, String pVMName, VirtualDisk pDisk, Map pDeviceMap, Map pKeyReferences)  throws Exception {
            String methodName="createVirtualDiskContainer";
            Integer mDiskKey = new Integer(pDisk.getKey());
            if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]{pHypervisorName,pVMName,mDiskKey,pDeviceMap,pKeyReferences});
            
            ObjectPropertyContainer mDiskCont= new ObjectPropertyContainer("VirtualDisk");
            mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.DEVICEINFO_LABEL.name(),pDisk.getDeviceInfo().getLabel());
            // getUnitNumber is dereferenced directly, so a disk without a unit number throws
            // NullPointerException here and ends the whole processVim call.
            mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.UNITNUMBER.name(),pDisk.getUnitNumber().toString());
            // The controller key is looked up among keys that processVim wrapped in Integer, so a
            // found entry is the device whose own key equals the disk's controller key. A null or
            // unknown key yields null, and the branch below only logs a warning. The cast throws
            // ClassCastException if the found device is not a VirtualController.
            VirtualController mController = (VirtualController)pDeviceMap.get(pDisk.getControllerKey());
            if (mController != null) {
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Using VirtualController with ControllerKey {0} for disk {1} of Hypervisor {2}, VM {3} " , 
                            new Object[] {pDisk.getControllerKey(), pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                
                }
                // The bus number is stored as a decimal string; for example, bus number 0 is
                // stored as "0".
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.SCSI_ADAPTER_NO.name(),new Integer(mController.getBusNumber()).toString());
            } else {
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Missing VirtualController with ControllerKey {0} for disk {1} of Hypervisor {2}, VM {3} ", new Object[] {
                            pDisk.getControllerKey(), pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
            }
            
            if (pDisk.getBacking() instanceof VirtualDiskFlatVer2BackingInfo) {
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Handling VirtualDiskFlatVer2BackingInfo for disk {0} of Hypervisor {1}, VM {2} ", new Object[] {
                            pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
                
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.TYPE.name(),"2");
                VirtualDiskFlatVer2BackingInfo bBackingInfo = (VirtualDiskFlatVer2BackingInfo)pDisk.getBacking();
                String bFileName=bBackingInfo.getFileName();
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} maps to file {3} " , 
                            new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                }
                
                // The file container is found by the exact file name the backing reports, and its
                // DB references are copied into the disk container. If no references are found,
                // the disk is still returned, just without a file link.
                ObjectPropertyContainer bFileInfo=(ObjectPropertyContainer)cFileInfoMap.get(bFileName);
                Map bFileInfoDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bFileInfo));
                if (bFileInfoDBReferences != null) {
                    mDiskCont.getAllProperties().putAll(bFileInfoDBReferences);

                } else {
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unable to find File reference for VirtualDiskFlatVer2BackingInfo disk {0} of Hypervisor {1}, VM {2}, {3} " , 
                                new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                    }
                }
            } else
            if (pDisk.getBacking() instanceof VirtualDiskRawDiskMappingVer1BackingInfo){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Handling VirtualDiskRawDiskMappingVer1BackingInfo for disk {0} of Hypervisor {1}, VM {2} ", new Object[] {
                             pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.TYPE.name(),"3");
                VirtualDiskRawDiskMappingVer1BackingInfo bBackingInfo = (VirtualDiskRawDiskMappingVer1BackingInfo)pDisk.getBacking();
                String bFileName=bBackingInfo.getFileName();
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} maps to file {3} " , 
                            new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                }

                ObjectPropertyContainer bFileInfo=(ObjectPropertyContainer)cFileInfoMap.get(bFileName);
                Map bFileInfoDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bFileInfo));
                if (bFileInfoDBReferences != null) {
                    mDiskCont.getAllProperties().putAll(bFileInfoDBReferences);
                } else {
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unable to find File reference for VirtualDiskRawDiskMappingVer1BackingInfo disk {0} of Hypervisor {1}, VM {2}, {3} " , 
                                new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                    }
                }

                // Only raw disk mappings are checked for a LUN UUID. It is matched against the
                // UUID keys built in processVim, so a LUN missing from the host's SCSI disk map
                // leads to the warning below rather than to an error.
                if (bBackingInfo.getLunUuid() != null){
                    ObjectPropertyContainer bHostScsiDisk=(ObjectPropertyContainer)cHostScsiDiskMap.get(bBackingInfo.getLunUuid());
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} has backingInfo LunUuid {3} : {4} ", 
                                new Object[]{ pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bBackingInfo.getLunUuid(), bHostScsiDisk });
                    }
                    
                    Map bHostScsiDiskDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bHostScsiDisk));
                    if (bHostScsiDiskDBReferences != null){
                        mDiskCont.getAllProperties().putAll(bHostScsiDiskDBReferences);
                    } else {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_WARN, className, methodName,"Unable to find physical volume reference for Disk {0}, LunUuid {3} of Hypervisor {1}, VM {2}" , 
                                    new Object[]{pDisk.getDeviceInfo().getLabel(),pHypervisorName,pVMName,bBackingInfo.getLunUuid()});
                        }
                    }
                }
            } else {
                // Any other backing type gets no TYPE property and no references; the container is
                // still returned and persisted with its label, unit number and, if a controller
                // was found, adapter number.
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unsupported VirtualDisk backing info for disk {0} of Hypervisor {1}, VM {2}: {3} ", 
                            new Object[]{ pDisk.getDeviceInfo().getLabel(),pHypervisorName, pVMName,pDisk.getBacking().getClass().getName()});
                }
            }
            if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mDiskCont);
            return mDiskCont;
        }
        
        /**
         * Records only the card's MAC address under the macAddress property; the caller adds the
         * VM references afterwards.
         */
        private ObjectPropertyContainer createVirtualEthernetCardContainer(String pHypervisorname, String pVMName,VirtualEthernetCard pCard) {
            ObjectPropertyContainer mCont = new ObjectPropertyContainer("VirtualEthernetCard");
            mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualEthernetCard.macAddress.name(), pCard.getMacAddress());
            return mCont;
        }
    }

    /**
     * Same flow as the vim helper, but every VMware type comes from the com.vmware.vim25 package,
     * so the device array in the VM container must hold vim25 objects.
     */
    public class VMMgrPersistESXVirtualDeviceStepVim250 extends VimHelper implements VMMgrPersistESXVirtualDeviceStepVimIf {
        /**
         * Both helpers write the same outer fields, so cFileInfoMap and cHostScsiDiskMap hold
         * whatever the latest processVim call on this step assigned, whichever helper made that
         * call.
         */
        public boolean processVim(String discoverRequest, Map pParameters) throws Exception {
            String methodName = "processVim";
            boolean mResult = false;
            if ( traceLogger.isLogging() ){
                traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(),methodName, new Object [] {discoverRequest, pParameters });
            }
            
            progressLogger.entry();       
            try {
                Router.getRouter().getRequest(discoverRequest).getScannerId();
                
                HypervisorContainer mHypervisor = (HypervisorContainer)pParameters.get("PARAM_HYPERVISOR_CONTAINER");
                Map mKeyReferences = (Map)pParameters.get("PARAM_DBREFERENCES");
                cFileInfoMap = (Map)pParameters.get("PARAM_FILEINFO_CONTAINER_MAP");
                Map mOriginalHostScsiDiskMap = (Map)pParameters.get("PARAM_HOSTSCSIDISK_CONTAINER_MAP");
                ObjectPropertyContainer mVirtualMachine = (ObjectPropertyContainer)pParameters.get("PARAM_VIRTUALMACHINE_CONTAINER");
                String mVMName = (String)mVirtualMachine.getAllProperties().get(VirtualMachine.NAME.name());
                // A value here that is not a Hashtable makes this cast fail, and the
                // ClassCastException handler below traces and rethrows it.
                Hashtable mVMDBReferences = (Hashtable)mKeyReferences.get(VMMgrProcessor.getDBReferenceKey(mVirtualMachine));
                
                // initialize hostScsiDiskMap with uuid as key
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Creating internal HostScsiDiskMap from existing for hypervisor {0}, VM {1} ", 
                            new Object[]{mHypervisor.getName(),mVMName});
                }
                cHostScsiDiskMap=new HashMap();
                Iterator bIt = mOriginalHostScsiDiskMap.values().iterator();
                
                while (bIt.hasNext()){
                    ObjectPropertyContainer mCont=(ObjectPropertyContainer)bIt.next();
                    String bUuid=(String)mCont.getAllProperties().get(HostScsiDisk.UUID.name());
                    cHostScsiDiskMap.put(bUuid, mCont);
                }
                
                List mDeviceList = new ArrayList();
                // The cast here is to the vim25 array type; an array built from vim classes fails
                // it with ClassCastException.
                com.vmware.vim25.VirtualDevice[] mVirtDevices = 
                    (com.vmware.vim25.VirtualDevice[])mVirtualMachine.getAllProperties().get(VirtualMachine.CONFIG_HARDWARE_DEVICE.name());
                Map mDeviceMap = new HashMap();
                
                for (int bHwCtr=0; mVirtDevices != null && bHwCtr<mVirtDevices.length;bHwCtr++){
                    mDeviceMap.put(new Integer(mVirtDevices[bHwCtr].getKey()), mVirtDevices[bHwCtr]);
                }
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Handling VirtualDevices of Hypervisor {0}, VM {1} ", new Object[]{mHypervisor.getName(), mVMName});
                }
                
                // Each device is tested against the vim25 disk type first and then the vim25
                // ethernet card type. Controllers and other devices fall through and serve only as
                // lookup targets in mDeviceMap.
                for (int bHwCtr=0; mVirtDevices != null && bHwCtr<mVirtDevices.length;bHwCtr++){
                    if (mVirtDevices[bHwCtr] instanceof com.vmware.vim25.VirtualDisk) {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
                                    "Handling VirtualDisk {0} of Hypervisor {1}, VM {2}. ",new Object[] 
                                        {mVirtDevices[bHwCtr].getDeviceInfo().getLabel(),mHypervisor.getName(), mVMName});
                        }
                        ObjectPropertyContainer bCont=createVirtualDiskContainer(mHypervisor.getName(),mVMName,(com.vmware.vim25.VirtualDisk)mVirtDevices[bHwCtr],mDeviceMap,mKeyReferences);
    
                        if (mVMDBReferences != null) bCont.getAllProperties().putAll(mVMDBReferences);
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Adding VirtualDisk for hypervisor {0}, VM {1}: {2} " 
                                    ,new Object[] {mHypervisor.getName(),mVMName,bCont});
                        }
                        mDeviceList.add(bCont);
                        
                    } else
                    if (mVirtDevices[bHwCtr] instanceof com.vmware.vim25.VirtualEthernetCard) {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, 
                                    "Handling VirtualEthernetCard {0} of Hypervisor {1}, VM {2}. ",new Object[] 
                                        {mVirtDevices[bHwCtr].getDeviceInfo().getLabel(),mHypervisor.getName(), mVMName});
                        }
                        ObjectPropertyContainer bCont=createVirtualEthernetCardContainer(mHypervisor.getName(),mVMName,(com.vmware.vim25.VirtualEthernetCard)mVirtDevices[bHwCtr]);
                        if (mVMDBReferences != null) bCont.getAllProperties().putAll(mVMDBReferences);
                        
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Adding VirtualEthernetCard for hypervisor {0}, VM {1}: {2} " 
                                    ,new Object[] {mHypervisor.getName(),mVMName,bCont});
                        }
                        mDeviceList.add(bCont);
                    }
                        
                }
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Persisting VirtualDevices of Hypervisor {0}, VM {1} : {2}. " 
                            ,new Object[] {mHypervisor.getName(),mVMName,mDeviceList});
                }
                // As in the vim helper, the result becomes true only after the processor has
                // accepted the whole list.
                persistDataWithProcessor(mDeviceList, discoverRequest, pParameters);
                mResult = true;
            
            } catch (DiscoveryException bEx){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
                }
                throw bEx;
            } catch (ClassCastException bEx){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,"Discovery step failed. " + TraceHelper.getStackTraceMsg(bEx));
                }           
                throw bEx;
            } finally {
                progressLogger.exit();
                if ( traceLogger.isLogging() ){
                    traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(),methodName, mResult);
                }
            }
            return mResult;
        }
        /**
         * Mirrors the vim version with vim25 types. Example: a disk with controller key 1000, a
         * raw disk mapping backing and a LUN UUID found in cHostScsiDiskMap gets, in this order,
         * its label, unit number, the bus number of device 1000, TYPE "3", the file's references
         * and the SCSI disk's references; each later putAll overwrites earlier keys of the same
         * name.
         */
        private ObjectPropertyContainer createVirtualDiskContainer(String pHypervisorName, String pVMName, com.vmware.vim25.VirtualDisk pDisk, Map pDeviceMap, Map pKeyReferences)  throws Exception {
            String methodName="createVirtualDiskContainer";
            Integer mDiskKey = new Integer(pDisk.getKey());
            if (traceLogger.isLogging()) traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]{pHypervisorName,pVMName,mDiskKey,pDeviceMap,pKeyReferences});
            
            ObjectPropertyContainer mDiskCont= new ObjectPropertyContainer("VirtualDisk");
            mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.DEVICEINFO_LABEL.name(),pDisk.getDeviceInfo().getLabel());
            mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.UNITNUMBER.name(),pDisk.getUnitNumber().toString());
            // mDeviceMap holds vim25 devices here, so the cast is to the vim25 controller class.
            com.vmware.vim25.VirtualController mController = (com.vmware.vim25.VirtualController)pDeviceMap.get(pDisk.getControllerKey());
            if (mController != null) {
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Using VirtualController with ControllerKey {0} for disk {1} of Hypervisor {2}, VM {3} " , 
                            new Object[] {pDisk.getControllerKey(), pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                
                }
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.SCSI_ADAPTER_NO.name(),new Integer(mController.getBusNumber()).toString());
            } else {
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Missing VirtualController with ControllerKey {0} for disk {1} of Hypervisor {2}, VM {3} ", new Object[] {
                            pDisk.getControllerKey(), pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
            }
            
            if (pDisk.getBacking() instanceof com.vmware.vim25.VirtualDiskFlatVer2BackingInfo) {
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Handling VirtualDiskFlatVer2BackingInfo for disk {0} of Hypervisor {1}, VM {2} ", new Object[] {
                            pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
                
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.TYPE.name(),"2");
                com.vmware.vim25.VirtualDiskFlatVer2BackingInfo bBackingInfo = (com.vmware.vim25.VirtualDiskFlatVer2BackingInfo)pDisk.getBacking();
                String bFileName=bBackingInfo.getFileName();
                
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} maps to file {3} " , 
                            new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                }
                
                // If PARAM_FILEINFO_CONTAINER_MAP was absent, cFileInfoMap is null and this lookup
                // throws NullPointerException for the first disk with a flat or raw mapping
                // backing.
                ObjectPropertyContainer bFileInfo=(ObjectPropertyContainer)cFileInfoMap.get(bFileName);
                Map bFileInfoDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bFileInfo));
                if (bFileInfoDBReferences != null) {
                    mDiskCont.getAllProperties().putAll(bFileInfoDBReferences);

                } else {
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unable to find File reference for VirtualDiskFlatVer2BackingInfo disk {0} of Hypervisor {1}, VM {2}, {3} " , 
                                new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                    }
                }
            } else
            if (pDisk.getBacking() instanceof com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo){
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Handling VirtualDiskRawDiskMappingVer1BackingInfo for disk {0} of Hypervisor {1}, VM {2} ", new Object[] {
                             pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName  });
                }
                mDiskCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualDisk.TYPE.name(),"3");
                com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo bBackingInfo = (com.vmware.vim25.VirtualDiskRawDiskMappingVer1BackingInfo)pDisk.getBacking();
                String bFileName=bBackingInfo.getFileName();
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} maps to file {3} " , 
                            new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                }

                ObjectPropertyContainer bFileInfo=(ObjectPropertyContainer)cFileInfoMap.get(bFileName);
                Map bFileInfoDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bFileInfo));
                if (bFileInfoDBReferences != null) {
                    mDiskCont.getAllProperties().putAll(bFileInfoDBReferences);
                } else {
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unable to find File reference for VirtualDiskRawDiskMappingVer1BackingInfo disk {0} of Hypervisor {1}, VM {2}, {3} " , 
                                new Object[] { pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bFileName } );
                    }
                }

                // The file references are merged before the SCSI disk references, so on a shared
                // key the SCSI disk's value is kept.
                if (bBackingInfo.getLunUuid() != null){
                    ObjectPropertyContainer bHostScsiDisk=(ObjectPropertyContainer)cHostScsiDiskMap.get(bBackingInfo.getLunUuid());
                    if ( traceLogger.isLogging() ){
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName,"Disk {0} of Hypervisor {1}, VM {2} has backingInfo LunUuid {3} : {4} ", 
                                new Object[]{ pDisk.getDeviceInfo().getLabel(), pHypervisorName, pVMName, bBackingInfo.getLunUuid(), bHostScsiDisk });
                    }
                    
                    Map bHostScsiDiskDBReferences = (Map)pKeyReferences.get(VMMgrProcessor.getDBReferenceKey(bHostScsiDisk));
                    if (bHostScsiDiskDBReferences != null){
                        mDiskCont.getAllProperties().putAll(bHostScsiDiskDBReferences);
                    } else {
                        if ( traceLogger.isLogging() ){
                            traceLogger.text(IRecordType.TYPE_WARN, className, methodName,"Unable to find physical volume reference for Disk {0}, LunUuid {3} of Hypervisor {1}, VM {2}" , 
                                    new Object[]{pDisk.getDeviceInfo().getLabel(),pHypervisorName,pVMName,bBackingInfo.getLunUuid()});
                        }
                    }
                }
            } else {
                if ( traceLogger.isLogging() ){
                    traceLogger.text(IRecordType.TYPE_WARNING, className, methodName,"Unsupported VirtualDisk backing info for disk {0} of Hypervisor {1}, VM {2}: {3} ", 
                            new Object[]{ pDisk.getDeviceInfo().getLabel(),pHypervisorName, pVMName,pDisk.getBacking().getClass().getName()});
                }
            }
            if (traceLogger.isLogging()) traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mDiskCont);
            return mDiskCont;
        }
        
        /**
         * As in the vim version, this builds one container named VirtualEthernetCard that holds
         * only the MAC address.
         */
        private ObjectPropertyContainer createVirtualEthernetCardContainer(String pHypervisorname, String pVMName,com.vmware.vim25.VirtualEthernetCard pCard) {
            ObjectPropertyContainer mCont = new ObjectPropertyContainer("VirtualEthernetCard");
            mCont.addProperty(com.ibm.tpc.vmmgr.collection.object.VirtualEthernetCard.macAddress.name(), pCard.getMacAddress());
            return mCont;
        }
    }

}
