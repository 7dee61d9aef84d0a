/*
 * Loads an XIV events file as properties and walks events 1 through the stored count. Each event
 * whose code has a registered handler has its attributes gathered with the event_N_ prefix
 * stripped, and is passed to that handler and counted. Handlers are shared instances kept in a
 * static map that is filled once.
 */
package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVEventHandler;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVEventsMetaInfoBuilder;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVMapVolumeHandler;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVPoolDeleteEventHandler;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVUnmapVolumeHandler;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVVolumeDeleteEventHandler;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the events of an XIV events output file (see XIVEventsMetaInfoBuilder) and hands each to
 * the handler of its event code with the event's attributes (event_N_&lt;attribute&gt;, e.g. name,
 * displayname, host, lun, wwn); events of other codes are skipped.
 */
public class NAPIXIVEventsParser
{
    static final Map<String, XIVEventHandler> HANDLERS = new HashMap<String, XIVEventHandler>();
    static
    {
        HANDLERS.put("POOL_DELETE", XIVPoolDeleteEventHandler.getInstance());
        HANDLERS.put("VOLUME_DELETE", XIVVolumeDeleteEventHandler.getInstance());
        HANDLERS.put("MAP_VOLUME", XIVMapVolumeHandler.getInstance());
        HANDLERS.put("UNMAP_VOLUME", XIVUnmapVolumeHandler.getInstance());
    }

    /** @return the number of events handed to a handler */
    public int parseAndPersist(String pFilename)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "parseAndPersist", pFilename);
        int handled = 0;
        try
        {
            Properties p = XIVEventsMetaInfoBuilder.load(pFilename);
            String ip = p.getProperty(XIVEventsMetaInfoBuilder.DEVICE_IP, "");
            // A missing count defaults to 0, so no events are read; a non-numeric count throws
            // NumberFormatException out of the method after the trace exit.
            int count = Integer.parseInt(p.getProperty(XIVEventsMetaInfoBuilder.EVENT_COUNT, "0").trim());
            for (int i = 1; i <= count; i++)
            {
                String prefix = "event_" + i + "_";
                // An event with no code or an unlisted code finds no handler and is skipped
                // without being counted.
                XIVEventHandler h = HANDLERS.get(p.getProperty(prefix + "code"));
                if (h == null)
                    continue;
                Hashtable<Object, Object> info = new Hashtable<Object, Object>();
                // Every property is scanned for each handled event; with prefix event_1_,
                // event_1_name becomes name, while event_10_name does not match because it starts
                // with event_10_.
                for (String key : p.stringPropertyNames())
                {
                    if (key.startsWith(prefix))
                        info.put(key.substring(prefix.length()), p.getProperty(key));
                }
                // The handler keeps per-event state through setEventInfo, so setting it and
                // handling the event share the handler's lock; another parse cannot swap the info
                // in between.
                synchronized (h)
                {
                    h.setEventInfo(info);
                    h.handleEvent(new NAPIEvent(null, ip, NAPIEvent.XIVEvent, info), null);
                }
                handled++;
            }
        }
        finally
        {
            mLTH.exit(handled);
        }
        return handled;
    }
}
