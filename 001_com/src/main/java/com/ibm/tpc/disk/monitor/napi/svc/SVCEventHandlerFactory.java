package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.common.ep.svc.model.SVCEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The handler of each SVC error-log code (leading zeros stripped) the event monitor acts on; the
 * error-log post processor posts only events whose code is a key here.
 */
public class SVCEventHandlerFactory
{
    /**
     * An exact string lookup. Both disk group codes map to the same handler instance. The map
     * cannot be changed after class initialisation.
     */
    public static final Map<String, SVCEventHandler> HANDLER_TABLE;
    static
    {
        Map<String, SVCEventHandler> t = new HashMap<String, SVCEventHandler>();
        t.put("20002", SVCMDiskGroupStatusEventHandler.getInstance());      // managed disk group offline
        t.put("980310", SVCMDiskGroupStatusEventHandler.getInstance());     // managed disk group online again
        t.put("990120", SVCNodeStateChangeEventHandler.getInstance());      // node offline
        HANDLER_TABLE = Collections.unmodifiableMap(t);
    }

    /** The handler of the event's code, null when the code is not handled. */
    public static SVCEventHandler getHandler(SVCEvent pEvent)
    {
        // The error id must be in the same form as the keys, with leading zeros stripped;
        // otherwise the lookup finds nothing.
        return HANDLER_TABLE.get(pEvent.getErrID());
    }
}
