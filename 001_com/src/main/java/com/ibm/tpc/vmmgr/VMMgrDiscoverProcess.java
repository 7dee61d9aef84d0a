package com.ibm.tpc.vmmgr;

import com.ibm.tpc.DiscoverProcess;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/**
 * A process of the VM manager's collection: a named step that runs on a Request with the
 * collection's parameters (datasource, hypervisor...) and answers through its job. Processes
 * register for the datasources they serve by vendor, product and version (RegistrationData).
 */
public abstract class VMMgrDiscoverProcess extends DiscoverProcess
{
    /**
     * Both loggers are static, so every process shares the same trace and message loggers.
     */
    protected static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.VMManagerTraceLogger");
    protected static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.VMManagerMsgLogger");

    /** The job whose response the process sets. */
    protected JobInfo cJob = new JobInfo();
    /** The job log of the request being processed. */
    protected ILogger cJobLogger = null;
    /**
     * Fixed at construction. runProcess in VMCollectionOperations always passes true for the
     * process it starts.
     */
    protected final boolean cIsMainProcess;

    /**
     * VMCollectionOperations looks up exactly this (String, boolean) constructor by reflection, so
     * each subclass must keep it public with this signature.
     */
    protected VMMgrDiscoverProcess(String pDescription, boolean pIsMainProcess)
    {
        super(pDescription);
        cIsMainProcess = pIsMainProcess;
    }

    public JobInfo getJob()
    {
        return cJob;
    }

    /**
     * The datasources a process serves: process name, then vendor, product and version of the
     * datasource (null serves any).
     */
    public static class RegistrationData
    {
        private final String cProcessName;
        private final String cVendor;
        private final String cProduct;
        private final String cVersion;

        public RegistrationData(String pProcessName)
        {
            this(pProcessName, null, null, null);
        }

        public RegistrationData(String pProcessName, String pVendor)
        {
            this(pProcessName, pVendor, null, null);
        }

        public RegistrationData(String pProcessName, String pVendor, String pProduct)
        {
            this(pProcessName, pVendor, pProduct, null);
        }

        public RegistrationData(String pProcessName, String pVendor, String pProduct, String pVersion)
        {
            cProcessName = pProcessName;
            cVendor = pVendor;
            cProduct = pProduct;
            cVersion = pVersion;
        }

        public String getProcessName() { return cProcessName; }
        public String getVendor() { return cVendor; }
        public String getProduct() { return cProduct; }
        public String getVersion() { return cVersion; }

        /** Serves the datasource: each given field equals the datasource's (the version is a minimum). */
        public boolean matches(String pVendor, String pProduct, String pVersion)
        {
            // Vendor is compared case-sensitively and product case-insensitively. Version is a
            // string comparison, so "4.1" serves a minimum of "4.0", and a null datasource version
            // never meets a set minimum.
            return (cVendor == null || cVendor.equals(pVendor)) && (cProduct == null || cProduct.equalsIgnoreCase(pProduct))
                    && (cVersion == null || (pVersion != null && pVersion.compareTo(cVersion) >= 0));
        }

        public String toString()
        {
            // Unset fields print as "null", e.g. "P[VMware, Inc.,null,null]".
            return cProcessName + "[" + cVendor + "," + cProduct + "," + cVersion + "]";
        }
    }
}
