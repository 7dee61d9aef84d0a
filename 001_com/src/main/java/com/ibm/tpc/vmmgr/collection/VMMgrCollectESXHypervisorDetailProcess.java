/*
 * Collects detail properties for one ESX or VirtualCenter host: it registers itself under the
 * hypervisor-detail process key, builds a property-collection request rooted at the hypervisor
 * container passed in the parameter map, and then copies the returned properties back into that
 * same container. buildScannerOperation and handleResult share the "PARAM_HYPERVISOR_CONTAINER"
 * entry and the SDK version that VimHelper reads from the parameter map. handleResult reports
 * success (return code 0) only when exactly one property container comes back, and sets the job
 * response whatever the outcome.
 */
package com.ibm.tpc.vmmgr.collection;

import com.ibm.log.Level;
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

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class VMMgrCollectESXHypervisorDetailProcess extends VMMgrCollectGenericHypervisorDetailProcess
{

    /**
     * @return RegistrationData The registration data for the process.
     */
    public static VMMgrDiscoverProcess.RegistrationData[] getRegistrationData()
    {
        // Both entries use the same process key and vendor string and differ only in the type and
        // version strings, so this one class serves both.
        VMMgrDiscoverProcess.RegistrationData[] mRegistrationData = new VMMgrDiscoverProcess.RegistrationData[] {
                new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_DETAIL", "VMware, Inc.", "esx", "3.0.1"),
                new VMMgrDiscoverProcess.RegistrationData("PROCESS_COLLECT_HYPERVISOR_DETAIL", "VMware, Inc.", "VC", "2.0.1")
                };

        return mRegistrationData;
    }

    /**
     * Collect HypervisorDetail Process default constructor.
     * 
     */
    public VMMgrCollectESXHypervisorDetailProcess()
    {
        // Uses the registration key as the description and marks the process as not the main
        // collection process.
        this("PROCESS_COLLECT_HYPERVISOR_DETAIL", false);
    }

    /**
     * Collect HypervisorDetail Process constructor with process description.
     * 
     * @param pDescription The description of the process.
     * @param pIsMainProcess If this process is the
     *            main collection process for collecting all hypervisors.
     */
    public VMMgrCollectESXHypervisorDetailProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription, pIsMainProcess);
    }

    /**
     * Retrieve the propeties of the host system which needs to be collected.
     * 
     * @return ObjectPropertyContainer with all the host system properties which needs
     *         to be collected.
     */
    protected ObjectPropertyContainer getHostSystemPropsToCollect()
    {
        // Each property is named by a HostSystem constant's name() string, so handleResult can
        // look up the returned values under those same strings, as it does for RUNTIME_BOOTTIME.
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

        mObjCont.addProperty(HostSystem.CONFIG_CONSOLERESERVATION_SERVICECONSOLERESERVED.name());
        mObjCont.addProperty(HostSystem.CONFIG_CONSOLERESERVATION_UNRESERVED.name());

        mObjCont.addProperty(HostSystem.CONFIG_NETWORK_CONSOLEVNIC.name());
        mObjCont.addProperty(HostSystem.CONFIG_NETWORK_PNIC.name());

        mObjCont.addProperty(HostSystem.HARDWARE_MEMORYSIZE.name());
        mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_VENDOR.name());
        mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_MODEL.name());
        mObjCont.addProperty(HostSystem.HARDWARE_SYSTEMINFO_UUID.name());
        mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_NUMCPUCORES.name());
        mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_NUMCPUPACKAGES.name());
        mObjCont.addProperty(HostSystem.HARDWARE_CPUINFO_HZ.name());

        // Both the top-level and the summary overall status are requested, so both keys can appear
        // in the returned container.
        mObjCont.addProperty(HostSystem.OVERALLSTATUS.name());
        mObjCont.addProperty(HostSystem.SUMMARY_OVERALLSTATUS.name());
        // Boot time is requested, but handleResult still supplies a default when the returned data
        // lacks it.
        mObjCont.addProperty(HostSystem.RUNTIME_BOOTTIME.name());

        return mObjCont;
    }

    /**
     * Build scanner operation which should collect information for the given hypervisors.
     * 
     * @param pRequest The request object for the operation
     * @param pParameters The parameter map.
     * @return ScannerOperation
     */
    @Override
    protected ScannerOperation buildScannerOperation(Request pRequest, Map pParameters)
    {
        String methodName = "buildScannerOperation"; //$NON-NLS-1$

        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]
                { pRequest, pParameters });
        }

        // handleResult reads the same SDK version again from the same map, so both methods work
        // against one API level.
        int sdkVersion = VimHelper.getSDKVersion(pParameters);

        PropertyCollectionOperation mColOp = new PropertyCollectionOperation();

        ObjectPropertyContainer mPropsCollectCont = getHostSystemPropsToCollect();

        // A missing entry yields null here, and the call on the next line then throws
        // NullPointerException.
        HypervisorContainer mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");

        PropertyCollectionEntity mColEnt = new PropertyCollectionEntity();
        // Rooting the query at the hypervisor's own managed object, with one type queried, means
        // the result should hold a single property container.
        mColEnt.setStartReference(sdkVersion, mHypervisor.getObjType(), mHypervisor.getObjValue());
        mColEnt.addTypeToQuery(mPropsCollectCont);

        mColOp.addPropertyCollectionEntity(mColEnt);

        if (traceLogger.isLogging())
        {
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mColOp);
        }

        return mColOp;
    }

    @Override
    protected TPCResult handleResult(List pResult, Map pParameters)
    {
        String methodName = "handleResult"; //$NON-NLS-1$

        if (traceLogger.isLogging())
        {
            traceLogger.entry(IRecordType.TYPE_ENTRY, this.getClass().getName(), methodName, new Object[]
                { pResult, pParameters });
        }
        TPCResult mResult = new TPCResult();
        // Starts as failure, so a null result list is reported with return code 1.
        mResult.setRc(1);

        List mHypervisorList = new ArrayList();
        HypervisorContainer mHypervisor = null;
        if (pResult != null)
        {
            mHypervisor = (HypervisorContainer) pParameters.get("PARAM_HYPERVISOR_CONTAINER");
            // Stale properties are cleared before the size check, so a result of the wrong size
            // leaves the container empty rather than holding old values.
            mHypervisor.getAllProperties().clear();

            // Exactly one entry is expected because buildScannerOperation queries one start
            // object; zero or several entries are treated as failure.
            if (pResult != null && pResult.size() == 1)
            {
                ObjectPropertyContainer mPropCont = (ObjectPropertyContainer) pResult.get(0);

                // Because the container was just cleared, it now holds only the freshly collected
                // properties.
                mHypervisor.getAllProperties().putAll(mPropCont.getAllProperties());

                if (!mHypervisor.getAllProperties().containsKey(HostSystem.RUNTIME_BOOTTIME.name()))
                {
                    if (traceLogger.isLogging())
                    {
                        traceLogger.text(IRecordType.TYPE_WARNING, this.getClass().getName(), methodName, "Missing boottime for hypervisor " + mHypervisor.getName());
                    }
                    GregorianCalendar bCalendar = new GregorianCalendar();
                    // Zero milliseconds is the Unix epoch, 1 January 1970 UTC, so downstream code
                    // always finds a boot-time value even when none was collected.
                    bCalendar.setTimeInMillis(0L);
                    mHypervisor.addProperty(HostSystem.RUNTIME_BOOTTIME.name(), bCalendar);
                }

                int sdkVersion = VimHelper.getSDKVersion(pParameters);
                // Runs after the boot-time default is added, so the conversion always sees a
                // RUNTIME_BOOTTIME key.
                convertHostSystemParameters(mHypervisor, sdkVersion);

                // The same BTAVM0012I message with the hypervisor name goes to both the job log
                // and the message log.
                cJobLogger.message(Level.INFO, this.getClass(), methodName, "BTAVM0012I", new Object[]
                    { mHypervisor.getName() });
                msgLogger.message(Level.INFO, this.getClass(), methodName, "BTAVM0012I", new Object[]
                    { mHypervisor.getName() });

                // Only this path sets success; every other path keeps return code 1.
                mResult.setRc(0);
            }
            else
            {
                mResult.setRc(1);
                if (traceLogger.isLogging())
                {
                    traceLogger.text(IRecordType.TYPE_ERROR, this.getClass().getName(), methodName, "Invalid number of entries int the result. " + pResult);
                }
            }
        }

        // The response is set on every path, including a null result list, and it is built from a
        // list that this method never adds to.
        cJob.setResponse(new ObjectResponse(mHypervisorList, cJob));

        if (traceLogger.isLogging())
        {
            // The traced exit value is the hypervisor container, which is still null when pResult
            // was null.
            traceLogger.exit(IRecordType.TYPE_EXIT, this.getClass().getName(), methodName, mHypervisor);
        }

        return mResult;
    }

}
