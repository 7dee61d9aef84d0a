package com.syrerio.itsrm.xmsg;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

/**
 * The log a device connection writes to: the device trace log (trace) or the device message
 * log.
 */
public class DeviceLogWrapper {

    private final ILogger cLogger;

    public DeviceLogWrapper(boolean pTrace) {
        cLogger = pTrace ? LogManagerFactory.getTraceLogger("san.DeviceTraceLogger") : LogManagerFactory.getMessageLogger("san.DeviceMessageLogger");
    }

    public void log(String pText) {
        // With no logger from the factory, text is dropped silently.
        if (cLogger != null) {
            // Written at INFO level, so a logger set above INFO drops it.
            cLogger.text(IRecordType.TYPE_INFO, this, "log", pText);
        }
    }
}
