package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectPropertyContainer;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionEntity;
import com.ibm.tpc.vmmgr.scanner.PropertyCollectionOperation;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.syrerio.sanmgmt.logging.IRecordType;

import java.util.List;
import java.util.Map;

/**
 * This process collects the version of the hypervisor for a single hypervisor.
 *
 */
public class VMMgrCollectSingleHypervisorVersionProcess extends VMMgrAbstractScannerProcess {

    public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
        return new VMMgrDiscoverProcess.RegistrationData[] {
                new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_SINGLE_HYPERVISOR_VERSION", null, null),
        };
    }


    public VMMgrCollectSingleHypervisorVersionProcess() {
        this("PROCESS_COLLECT_SINGLE_HYPERVISOR_VERSION", false);
    }

    public VMMgrCollectSingleHypervisorVersionProcess(String pDescription, boolean pIsMainProcess) {
        super(pDescription, pIsMainProcess);
    }

    /**
     * Sets the properties of the hostsystem that will be collected.
     *
     * @return ObjectPropertyContainer
     */
    protected ObjectPropertyContainer getHostSystemPropsToCollect() {
        // Like the multi-host list, plus the hardware UUID, which identifies this single host.
        ObjectPropertyContainer mObjCont = new ObjectPropertyContainer("HostSystem");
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
        mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_UUID.name());
        return mObjCont;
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

        int sdkVersion  = VimHelper.getSDKVersion(pParameters);

        // collect the hypervisor information directly from the hypervisor.
        PropertyCollectionOperation mColOp = new PropertyCollectionOperation();
        ObjectPropertyContainer mHostsystemProps = getHostSystemPropsToCollect();

        // we need to set the operation's start reference object at the hypervisor itself. Therefore,
        // the hypervisor container is returned at the parameter map
        HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

        PropertyCollectionEntity mColEnt = new PropertyCollectionEntity();
        // The entity is registered before it is configured, so it must be held by reference.
        mColOp.addPropertyCollectionEntity(mColEnt);
        // Collection starts at the given host object, not the ServiceInstance, so no traversal
        // specs are needed.
        mColEnt.setStartReference(sdkVersion, mHypervisor.getObjType(), mHypervisor.getObjValue());
        mColEnt.addTypeToQuery(mHostsystemProps);


        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mColOp);
        }
        return mColOp;
    }

    /**
     * Copies the collected HostSystem properties into the hypervisor container from the parameter
     * map and sets the job response.
     *
     * @param pResult the result of the operation. If null, the method returned immediately.
     * @param pParameters the parameter map.
     * @return the handler result. If RC = 1 is returned, the collection method has failed.
     */
    protected TPCResult handleResult(List pResult, Map pParameters) {
        final String methodName = "handleResult";

        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pResult, pParameters});     
        }

        TPCResult mResult = new TPCResult();
        mResult.setRc(1);

        HypervisorContainer mHypervisor = null;

        if (pResult != null) {

            // the hypervisor container to update is passed in the parameter map
            mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

            Map mHypervisorMap = findContainerByType(pResult, "HostSystem");

            if (traceLogger.isLogging()) {
                // Dereferences the container from the parameters, so a missing
                // "PARAM_HYPERVISOR_CONTAINER" throws here.
                traceLogger.text(IRecordType.TYPE_INFO, this.getClass().getName(), methodName, "Handling the collected hypervisor (HostSystem) properties for " + mHypervisor.getName());
            }
            
            // the result must have exactly one HostSystem entry
            if (mHypervisorMap != null && mHypervisorMap.size() == 1) {
                ObjectPropertyContainer mPropCont = (ObjectPropertyContainer) mHypervisorMap.values().iterator().next();
                // Existing properties are cleared first, so any key not returned by this
                // collection is removed from the container.
                mHypervisor.getAllProperties().clear();
                mHypervisor.getAllProperties().putAll(mPropCont.getAllProperties());
                mResult.setRc(0);
            }
            else {
                mResult.setRc(1);
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, "Invalid number of Hostsystem entries int the result. " + mHypervisorMap);
                }
            }                  
        }
        
        // set the result and wake up the waiting Job
        cJob.setResponse(new ObjectResponse(pResult, cJob));
        
        if (traceLogger.isLogging())  {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, pResult);
        }

        return mResult;
    }

    
}
