package com.ibm.tpc.vmmgr.collection;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.VMMgrDiscoverProcess;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.MethodInvocationOperation;
import com.ibm.tpc.vmmgr.scanner.ObjectResultContainer;
import com.ibm.tpc.vmmgr.scanner.ScannerOperation;
import com.ibm.tpc.vmmgr.util.VimHelper;
import com.ibm.tpc.vmmgr.util.VimHelperIf;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.vmware.vim25.HostConnectInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks one host for its connection info to learn whether a VC server manages it, and records that
 * server's IP on the hypervisor container.
 */
public class VMMgrCollectHypervisorsVCProcess extends VMMgrAbstractScannerProcess {

    public static final String PROCESS_COLLECT_HYPERVISORS_VC = "PROCESS_COLLECT_HYPERVISORS_VC";


    /**
     * Two registrations share one process key: ESX 3.0.1 and VC 2.0.1.
     */
    public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData() {
        return new VMMgrDiscoverProcess.RegistrationData[] {
                new VMMgrDiscoverProcess.RegistrationData(PROCESS_COLLECT_HYPERVISORS_VC, "VMware, Inc.", "esx", "3.0.1"),
                new VMMgrDiscoverProcess.RegistrationData(PROCESS_COLLECT_HYPERVISORS_VC, "VMware, Inc.", "VC", "2.0.1")
        };
    }


    public VMMgrCollectHypervisorsVCProcess() {
        this(PROCESS_COLLECT_HYPERVISORS_VC, false);
    }

    public VMMgrCollectHypervisorsVCProcess(String pDescription, boolean pIsMainProcess) {
        super(pDescription, pIsMainProcess);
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

        // we need to set the operation's start reference object at the hypervisor itself. Therefore,
        // the hypervisor container is returned at the parameter map
        HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

        // just execute the query on the hosts
        MethodInvocationOperation mOp = new MethodInvocationOperation();
        mOp.setMethodName("queryHostConnectionInfo");
        // The method is invoked on the host object itself, so the result concerns that host only.
        mOp.setStartReference(sdkVersion, mHypervisor.getObjType(), mHypervisor.getObjValue());

        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mOp);
        }
        return mOp;
    }

    /**
     * This method is called to handle the collected data: it adds the VC server IP address to the
     * hypervisor and sets the job response.
     *
     * @param pResult
     * @param pParameters
     * @return TPCResult with RC = 0 for success or != 0 for errors
     */
    protected TPCResult handleResult(List pResult, Map pParameters) {
        final String methodName = "handleResult";

        List mHypervisorList = new ArrayList();
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[] {pResult, pParameters});     
        }

        int sdkVersion  = VimHelper.getSDKVersion(pParameters);
        TPCResult mResult = new TPCResult();
        mResult.setRc(1);

        // the hypervisor container is passed in the parameter map
        HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
        mHypervisorList.add(mHypervisor);
        // The helper is chosen by SDK version from availableHepersForVersions, which lists 200 and
        // 250.
        VimIf helper = instantiateVimHelper(sdkVersion);
        helper.addVCServerIPAddressToParameters(pResult, mHypervisor);
        
        // The response holds a one-element list with the same container instance that the helper
        // just updated.
        cJob.setResponse(new ObjectResponse(mHypervisorList, cJob));

        // "success" is always returned in this method
        mResult.setRc(0);
        
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mHypervisor);     
        }       
        
        return mResult;
    }


    
    /*---------------------  Helper Objects ----------------------------------*/

    /**
     * This method must be implemented by a version-specific helper to add the VC server IP address
     * to the parameter map of a hypervisor.
     */
    public interface VimIf extends VimHelperIf {

        /**
         * Adds the VC_SERVER_IP property only when the connection info has a server IP; otherwise
         * the container is left unchanged.
         */
        void addVCServerIPAddressToParameters(List pResult, HypervisorContainer pHypervisor);
    }


    
    
    /**
     * Version-specific implementation for SDK version 200.
     *
     */
    public class Vim200 extends VimHelper implements VimIf {

        public void addVCServerIPAddressToParameters(List pResult, HypervisorContainer pHypervisor) {
            final String methodName = "addVCServerIPAddressToParameters";
            
            if (traceLogger.isLogging()) {
                traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName);
            }
            
            // convert the result - which is a HostConnectInfo object
            // and get the serverIP from it. Since we collect only for that host system,
            // we can use the result's zeroth element directly - it's sure.
            if (pResult != null && pResult.size() == 1) {

                ObjectResultContainer mResultCont = (ObjectResultContainer) pResult.get(0);

                // if the result object is not null and actually, we have a serverIp result (which is 
                // the return value of the queryHostConnectionInfo method.
                if (mResultCont.getResult() != null) {
                    
                    // SDK 200 uses the com.vmware.vim package's HostConnectInfo, while 250 uses
                    // vim25; the casts are not interchangeable.
                    com.vmware.vim.HostConnectInfo mInfo = (com.vmware.vim.HostConnectInfo) mResultCont.getResult();
            
                    if (mInfo.getServerIp() != null) {
                        // we have a server IP. Hence, the host is managed by a VC.
                        pHypervisor.addProperty(HostSystem.VC_SERVER_IP.name(), mInfo.getServerIp());
                    }
                }
            }

            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName);
            }
        }
    }


    /**
     * Version-specific implementation for SDK version 250.
     *
     */
    public class Vim250 extends VimHelper implements VimIf {

        public void addVCServerIPAddressToParameters(List pResult, HypervisorContainer pHypervisor) {
            final String methodName = "addVCServerIPAddressToParameters";
            
            if (traceLogger.isLogging()) {
                traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName);
            }
            
            // convert the result - which is a HostConnectInfo object
            // and get the serverIP from it. Since we collect only for that host system,
            // we can use the result's zeroth element directly - it's sure.
            if (pResult != null && pResult.size() == 1) {

                ObjectResultContainer mResultCont = (ObjectResultContainer) pResult.get(0);

                // is the result object filled ?
                if (mResultCont.getResult() != null) {
            
                    // This is the vim25 HostConnectInfo imported at the top of the file.
                    HostConnectInfo mInfo = (HostConnectInfo) mResultCont.getResult();
            
                    if (mInfo.getServerIp() != null) {
                        // we have a server IP. Hence, the host is managed by a VC.
                        pHypervisor.addProperty(HostSystem.VC_SERVER_IP.name(), mInfo.getServerIp());
                    }                    
                }
            }

            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName);
            }
        }
    }    
    
    /**
     * Flat pairs of version and helper class; the order of version followed by class must be kept
     * when adding entries.
     */
    private static Object[] availableHepersForVersions = { 
                                                            new Integer(200), VMMgrCollectHypervisorsVCProcess.Vim200.class,
                                                            new Integer(250), VMMgrCollectHypervisorsVCProcess.Vim250.class
    };
    

    /**
     * Creates and returns a version-specific VimHelper by the version number. 
     *
     * @param sdkVersion the SDK version
     * @return a VimIf implementation
     */
    private VimIf instantiateVimHelper(int sdkVersion) {
        // The instance is passed in because the helpers are inner classes and need an enclosing
        // instance.
        return (VimIf) VimHelper.instantiateVimHelper(sdkVersion, availableHepersForVersions, this, traceLogger);
    }



}
