package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.disk.common.log.LogTraceHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Reads the meta info of an XIV events output file (a properties file written by the event poll:
 * device_status, device_ip, event_count, last_event_timestamp, and per event event_N_code and
 * event_N_&lt;attribute&gt;). The result says what to do with the file: "set_storage_undetectable"
 * when the device was not reached, "process_events" when it holds events; neither to discard it.
 */
public class XIVEventsMetaInfoBuilder
{
    public static final String DEVICE_STATUS = "device_status";
    public static final String DEVICE_IP = "device_ip";
    public static final String EVENT_COUNT = "event_count";
    public static final String LAST_EVENT_TIMESTAMP = "last_event_timestamp";

    private final String ssName;

    public XIVEventsMetaInfoBuilder(String ssName)
    {
        this.ssName = ssName;
    }

    /** The properties of an events output file; empty when it can't be read. */
    public static Properties load(String pFilename)
    {
        // A file that cannot be read yields empty properties. That means an event count of 0 and
        // neither flag, so the file is discarded.
        Properties p = new Properties();
        try
        {
            InputStream in = new FileInputStream(pFilename);
            try
            {
                p.load(in);
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            LogTraceHelper.entry(XIVEventsMetaInfoBuilder.class, "load", pFilename).traceError("Unable to read " + pFilename, e);
        }
        return p;
    }

    /**
     * Status, IP and timestamp are copied only when present. event_count is always present, as an
     * Integer.
     */
    public HashMap<String, Object> buildXIVEventsMetaInfo(String pFilename)
    {
        Properties p = load(pFilename);
        HashMap<String, Object> meta = new HashMap<String, Object>();
        meta.put("subsystem_name", ssName);
        for (String key : new String[] { DEVICE_STATUS, DEVICE_IP, LAST_EVENT_TIMESTAMP })
        {
            if (p.getProperty(key) != null)
                meta.put(key, p.getProperty(key));
        }
        // A missing count is 0. Spaces are trimmed, so " 3 " gives 3.
        int count = Integer.parseInt(p.getProperty(EVENT_COUNT, "0").trim());
        meta.put(EVENT_COUNT, Integer.valueOf(count));
        // The status is compared ignoring case. An offline device is set undetectable even if the
        // file counts events.
        if ("offline".equalsIgnoreCase(p.getProperty(DEVICE_STATUS)))
            meta.put("set_storage_undetectable", Boolean.TRUE);
        else if (count > 0)
            meta.put("process_events", Boolean.TRUE);
        return meta;
    }
}
