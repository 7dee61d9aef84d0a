package com.ibm.tpc.disk.monitor;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.monitor.eventcorrelator.data.CIMIndicationEvent;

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
    }

    private final String indicationClassname;
    private final String cimClassname;
    private final CIMIndicationEvent event;

    public CIMIndicationHandler(String pIndicationClassname, String pCIMClassname, CIMIndicationEvent pEvent)
    {
        indicationClassname = pIndicationClassname;
        cimClassname = pCIMClassname;
        event = pEvent;
    }

    public CIMIndicationEvent getEvent() { return event; }

    public abstract HandlingResult handle(LogTraceHelper pLTH, String pProcessID);
}
