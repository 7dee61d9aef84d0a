package com.ibm.tpc.disk.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * The handler of an indication of one CIM class; subclasses say by their registration data
 * which CIM class and indication class they handle.
 */
public abstract class CIMIndicationHandler implements ICIMIndicationHandler
{
    /** A CIM class and an indication class (CIM_InstCreation...) a handler is registered for. */
    public static class RegistrationData
    {
        final String cimClassname;
        final String indicationClassname;

        public RegistrationData(String pCIMClassname, String pIndicationClassname)
        {
            cimClassname = pCIMClassname;
            indicationClassname = pIndicationClassname;
        }

        public String getCIMClassname() { return cimClassname; }

        public String getIndicationClassname() { return indicationClassname; }
    }

    private final String indicationClassname;
    private final String cimClassname;
    private final CIMIndicationEvent event;

    /**
     * The indication class comes first here, the reverse of RegistrationData's order.
     */
    public CIMIndicationHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent)
    {
        indicationClassname = pIndicationClassname;
        cimClassname = pCIMClassname;
        event = pEvent;
    }

    public CIMIndicationEvent getEvent() { return event; }

    /** The SMI-S version of the system the indication is about (handlers set it to select their mappers). */
    protected String mSMISVersion;

    /** The RegisteredVersion of the first registered profile the system conforms to; null if it has none. */
    protected String getSMISVersion(CIMInstance pSystem) throws WBEMException
    {
        // Goes from the system, in role ManagedElement, to its CIM_RegisteredProfile, in role
        // ConformantStandard. Only object paths are fetched here.
        CloseableIterator mProfiles = getEvent().getCIMClient().associatorNames(pSystem.getObjectPath(),
                "CIM_ElementConformsToProfile", "CIM_RegisteredProfile", "ManagedElement", "ConformantStandard", null);
        try
        {
            // With several profiles only the first one the CIMOM returns is used.
            if (!mProfiles.hasNext())
                return null;
            Object bVersion = getEvent().getCIMClient().getInstance((CIMObjectPath) mProfiles.next(), false, false, null, null)
                    .getProperty("RegisteredVersion").getValue();
            return bVersion == null ? null : bVersion.toString();
        }
        finally
        {
            // The iterator is closed on every path, the early null return included.
            mProfiles.close();
        }
    }

    public abstract HandlingResult handle(LogTraceHelper pLTH, String pProcessID);
}
