package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.xiv.XIVEventsMetaInfoBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the XIV event poll's status file (xiv_events_status.properties in the directory of the
 * poll jobs): the timestamp of the last event read per device address, from which the next poll
 * goes on.
 */
public class NAPIXIVSystemPropsUpdater
{
    public static final String STATUS_FILE = "xiv_events_status.properties";

    /** Stores the last event timestamp of the events output file; a file without one changes nothing. */
    public void updateTimeStamp(String pOutputFilename)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "updateTimeStamp", pOutputFilename);
        try
        {
            Properties out = XIVEventsMetaInfoBuilder.load(pOutputFilename);
            String ts = out.getProperty(XIVEventsMetaInfoBuilder.LAST_EVENT_TIMESTAMP);
            String ip = out.getProperty(XIVEventsMetaInfoBuilder.DEVICE_IP);
            // Both the timestamp and the device address are needed; without either the status file
            // is not touched.
            if (ts == null || ip == null)
                return;
            // <epm>/<jobId>/<processId>/<output file>
            File status = new File(new File(pOutputFilename).getAbsoluteFile().getParentFile().getParentFile().getParentFile(), STATUS_FILE);
            // Serializes the read and rewrite, so two updates in this JVM do not lose each other's
            // entry.
            synchronized (NAPIXIVSystemPropsUpdater.class)
            {
                Properties p = new Properties();
                // A missing status file starts empty.
                if (status.isFile())
                {
                    InputStream in = new FileInputStream(status);
                    try { p.load(in); } finally { in.close(); }
                }
                // One key per device address; the other devices' entries were read above and are
                // written back.
                p.setProperty(ip + "." + XIVEventsMetaInfoBuilder.LAST_EVENT_TIMESTAMP, ts);
                // The whole file is rewritten.
                OutputStream os = new FileOutputStream(status);
                try { p.store(os, "XIV event poll status"); } finally { os.close(); }
            }
        }
        catch (IOException e)
        {
            // A failure to read or write is traced, not thrown to the caller.
            mLTH.traceError("Unable to update the XIV event poll status for " + pOutputFilename, e);
        }
        finally
        {
            mLTH.exit(null);
        }
    }
}
