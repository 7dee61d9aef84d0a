package com.ibm.tpc.disk.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The disk manager's settings, kept in the repository's T_RES_CONFIG_DATA: a key
 * "Context.Attribute" (e.g. "Probe.Deadlock.MaxRetries") is the row of that CONTEXT ("Probe")
 * and ATTRIBUTE ("Deadlock.MaxRetries"). The rows are read once (again at checkDefaultConfig);
 * a key with no row, or a value that does not parse, gives the caller's default.
 */
public class DiskManagerConfigSvc
{
    /**
     * Made when the class loads. The repository is first read only at the first lookup or at
     * checkDefaultConfig.
     */
    private static final DiskManagerConfigSvc instance = new DiskManagerConfigSvc();

    private Hashtable<String, String> values = null;

    public static DiskManagerConfigSvc get()
    {
        return instance;
    }

    /** Reads the settings from the repository now; when it cannot be read every setting keeps its default. */
    public synchronized void checkDefaultConfig()
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "checkDefaultConfig", (Object[]) null);
        // Fills a new table and swaps it in at the end. On a read error, values becomes whatever
        // was read before the error, possibly nothing. Since it is then no longer null, lookups do
        // not retry.
        Hashtable<String, String> read = new Hashtable<String, String>();
        DBConnection con = ServiceUtils.getConnection();
        try {
            if (con != null) {
                ConfigData.ConfigDataCursor cursor = ConfigData.getCursor(con, new Hashtable(), null);
                try {
                    while (cursor.next()) {
                        ConfigData row = cursor.getObject();
                        // Rows with a null context, attribute or value are skipped. Values are
                        // trimmed, so " 5 " reads as 5.
                        if (row.getContext() != null && row.getAttribute() != null && row.getValue() != null) {
                            read.put(row.getContext() + '.' + row.getAttribute(), row.getValue().trim());
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            mLTH.traceError("Disk manager settings could not be read; defaults are used", e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                }
            }
        }
        values = read;
        mLTH.exit(read);
    }

    private synchronized String lookup(String key)
    {
        // Loads once on first use. Because both methods are synchronized, concurrent first lookups
        // load only once; later calls reload only through checkDefaultConfig.
        if (values == null) {
            checkDefaultConfig();
        }
        return values.get(key);
    }

    public static String getConfigValue(String key, String defaultValue)
    {
        String v = instance.lookup(key);
        return v != null ? v : defaultValue;
    }

    public static int getIntConfigValue(String key, int defaultValue)
    {
        try {
            String v = instance.lookup(key);
            // An empty or non-numeric value gives the default rather than an error.
            return v != null ? Integer.parseInt(v) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getLongConfigValue(String key, long defaultValue)
    {
        try {
            String v = instance.lookup(key);
            return v != null ? Long.parseLong(v) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanConfigValue(String key, boolean defaultValue)
    {
        String v = instance.lookup(key);
        // Only "true" in any letter case gives true. Any other text, for example "yes", gives
        // false, not the default.
        return v != null ? Boolean.valueOf(v).booleanValue() : defaultValue;
    }
}
