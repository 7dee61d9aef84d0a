package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.interfaces.ParameterException;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionEntity;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionOperation;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.scanner.TraversalInformation;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This process collects the version of the hypervisor
 *
 */
public class VMMgrCollectHypervisorVersionProcess extends VMMgrAbstractScannerProcess {

    /**
     * The value spells "HYPERVISORS" although the constant name is singular; registration and the
     * default constructor both use this string, so changing it changes the process key.
     */
    public static final String PROCESS_COLLECT_HYPERVISOR_VERSION = "PROCESS_COLLECT_HYPERVISORS_VERSION";


    /**
     * Registers this process for the vendor "VMware, Inc." only, without a product or version
     * restriction.
     */
    public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
        return new VMMgrDiscoverProcess.RegistrationData[] {
                new VMMgrDiscoverProcess.RegistrationData(PROCESS_COLLECT_HYPERVISOR_VERSION, "VMware, Inc."),
        };
    }


    public VMMgrCollectHypervisorVersionProcess() {
        this(PROCESS_COLLECT_HYPERVISOR_VERSION, false);
    }

    public VMMgrCollectHypervisorVersionProcess(String pDescription, boolean pIsMainProcess) {
        super(pDescription, pIsMainProcess);
    }

    /**
     * Sets the properties of the hostsystem that will be collected.
     *
     * @param pColOp
     */
    protected void setHostSystemPropsToCollect(PropertyCollectionEntity pColOp) {
        // A null entity is ignored silently; nothing is queried in that case.
        if (pColOp != null) {
            // One container per queried managed-object type; the properties are added after the
            // container is attached to the entity, so the entity must hold the same instance
            // rather than a snapshot.
            ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("HostSystem");
            pColOp.addTypeToQuery(mObjCont);
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_APITYPE.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_APIVERSION.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_BUILD.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_FULLNAME.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_NAME.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_OSTYPE.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_PRODUCTLINEID.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_VENDOR.name());
            mObjCont.addProperty(HostSystem.CONFIG_PRODUCT_VERSION.name());
            mObjCont.addProperty(HostSystem.NAME.name());
        }
    }

    /**
     * Sets the traversal information for traversing from the ServiceInstance to the HostSystem
     *
     * @param pColOp
     */
    protected void setHostSystemTraversalInfo(int sdkVersion, PropertyCollectionEntity pColOp) {
        if (pColOp != null) {
            // start traversion at the serviceInstance. This information is needed, because the
            // traversion only starts there
            pColOp.setStartReference(sdkVersion, "ServiceInstance", "ServiceInstance");

            // ==> we need this to traverse the ServiceInstance -> RootFolder -> Datacenter ->
            // ComputeResource -> HostSystem
            TraversalInformation mFolder2Child = new TraversalInformation("Folder", "childEntity");
            pColOp.addTraversalInfo(mFolder2Child);
            // The Folder-to-childEntity spec points at itself so nested folders of any depth are
            // followed.
            mFolder2Child.addTraversalChildren(mFolder2Child);

            // Start at the ServiceInstance, then traverse to ->RootFolder
            TraversalInformation mServInst2RootFolder = new TraversalInformation("ServiceInstance", "content.rootFolder");
            pColOp.addTraversalInfo(mServInst2RootFolder);
            // From the root folder, descent continues through the recursive folder spec.
            mServInst2RootFolder.addTraversalChildren(mFolder2Child);

            TraversalInformation mDatacenter2HostFolder = new TraversalInformation("Datacenter", "hostFolder");
            pColOp.addTraversalInfo(mDatacenter2HostFolder);
            // Folder children may be datacenters; from a datacenter the host folder is entered,
            // and its contents are walked with the folder spec again.
            mFolder2Child.addTraversalChildren(mDatacenter2HostFolder);
            mDatacenter2HostFolder.addTraversalChildren(mFolder2Child);


            // Add the ComputeResoure object to the traversal information
            TraversalInformation mComputeRes2HostSystem = new TraversalInformation("ComputeResource", "host");
            pColOp.addTraversalInfo(mComputeRes2HostSystem);
            // Folder children may also be compute resources, whose "host" property leads to the
            // HostSystem objects that are collected. Example path: ServiceInstance -> rootFolder
            // -> Datacenter -> hostFolder -> ComputeResource -> HostSystem.
            mFolder2Child.addTraversalChildren(mComputeRes2HostSystem);
        }
    }



    /**
     * This hook method is called to build the operation for the ScannerOperationExecutor worker
     * object. Typically, the called methods uses an operation factory to build an operation object.
     *
     * @param pRequest the request that caused this job to be triggered
     * @param pParameters the parameter map to get additional information from
     * @return the operation object for the scanner operation executor. If null is returned, no scanner
     *         operation executor is called.
     */
    protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters) {
        final String methodName = "buildScannerOperation";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pRequest, pParameters});
        }

        // The SDK version from the parameters selects the version-specific encoding of the start
        // reference.
        int sdkVersion  = VimHelper.getSDKVersion(pParameters);

        // collect the hypervisor information. This is done with a traversal over many levels.
        PropertyCollectionOperation mColOp = new PropertyCollectionOperation();
        PropertyCollectionEntity mColEnt = new PropertyCollectionEntity();
        setHostSystemPropsToCollect(mColEnt);
        setHostSystemTraversalInfo(sdkVersion, mColEnt);
        mColOp.addPropertyCollectionEntity(mColEnt);

        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mColOp);
        }
        return mColOp;
    }

    /**
     * This is a default hook implementation. It parses the result and puts the found hypervisors
     * into trhe HypervisorList of the CollectedDataStorageHolder.
     *
     * @param pResult the result of the operation. If null, the method returned immediately.
     * @param pParameters the parameter map.
     * @return the handler result. If RC > 0 is returned, the collection method has failed.
     */
    protected TPCResult handleResult(List pResult, Map pParameters) {
        final String methodName = "handleResult";

        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pResult, pParameters});
        }

        TPCResult mResult = new TPCResult();
        // Defaults to failure; only a non-null result switches the code to 0.
        mResult.setRc(1);

        if (pResult != null) {
            List mNewList = new ArrayList();

            ObjectPropertyContainer mOldCont = null;
            // Every result entry is assumed to be an ObjectPropertyContainer; another type raises
            // a ClassCastException.
            for (Iterator it = pResult.iterator(); it.hasNext();) {
                mOldCont = (ObjectPropertyContainer) it.next();
                HypervisorContainer mHyperCont = new HypervisorContainer(mOldCont);
                mNewList.add(mHyperCont);
            }

            // since we used the cDSH and build new containers, we need to re-put the new
            // container in the cDSH at the end.
            cDSH.getHypervisorList().clear();
            cDSH.getHypervisorList().addAll(mNewList);

            mResult.setRc(0);
        }

        if (traceLogger.isLogging())  {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, this.cDSH);
        }

        return mResult;
    }


    /**
     * The abstract scanner process requires this method. Because this
     * class adds the hypervisor to the collection directly, it is not required anymore to overwrite
     * the getScannerId method, so we simply return 'null' here.
     *
     * @param pParameters
     * @return null
     */
    public String getScannerId(Map pParameters) throws ParameterException {
        // Returning null is expected by the base class here because results go straight into the
        // hypervisor list.
        return null;
    }
}
