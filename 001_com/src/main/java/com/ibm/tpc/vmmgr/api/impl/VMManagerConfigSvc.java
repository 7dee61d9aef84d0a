package com.ibm.tpc.vmmgr.api.impl;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.ConfigData;

import java.sql.SQLException;
import java.util.Hashtable;

/**
 * The VM manager's settings, kept in the repository's T_RES_CONFIG_DATA: a key "Context.Attribute"
 * (e.g. "VIScanner.Count") is the row of that CONTEXT and ATTRIBUTE. The rows are read once (again
 * at checkDefaultConfig); a key with no row, or a value that does not parse, gives the caller's default.
 */
public class VMManagerConfigSvc
{
    private static final VMManagerConfigSvc cInstance = new VMManagerConfigSvc();
    /**
     * Null until the first lookup. It is replaced whole, so readers never see a table that is
     * still being filled.
     */
    private Hashtable<String, String> cValues = null;

    public static VMManagerConfigSvc getInstance()
    {
        return cInstance;
    }

    /** Reads the settings from the repository now; when it cannot be read every setting keeps its default. */
    public synchronized void checkDefaultConfig()
    {
        Hashtable<String, String> mRead = new Hashtable<String, String>();
        DBConnection mCon = ServiceUtils.getConnection();
        try
        {
            // With no connection the table stays empty. All settings then give their defaults
            // until checkDefaultConfig is called again, because the empty table is not null.
            if (mCon != null)
            {
                ConfigData.ConfigDataCursor mCursor = ConfigData.getCursor(mCon, new Hashtable(), null);
                try
                {
                    while (mCursor.next())
                    {
                        ConfigData bRow = mCursor.getObject();
                        // Rows missing a context, attribute or value are skipped. Values are
                        // trimmed, and a later row with the same key overwrites an earlier one.
                        if (bRow.getContext() != null && bRow.getAttribute() != null && bRow.getValue() != null)
                            mRead.put(bRow.getContext() + '.' + bRow.getAttribute(), bRow.getValue().trim());
                    }
                }
                finally
                {
                    mCursor.close();
                }
            }
        }
        catch (SQLException e)
        {
            // defaults are used
        }
        finally
        {
            try
            {
                if (mCon != null)
                    mCon.close();
            }
            catch (SQLException e)
            {
            }
        }
        // A read that fails partway still replaces the table with the rows read so far.
        cValues = mRead;
    }

    private synchronized String lookup(String pKey)
    {
        if (cValues == null)
            checkDefaultConfig();
        return cValues.get(pKey);
    }

    public static String getConfigValue(String pKey, String pDefault)
    {
        String v = cInstance.lookup(pKey);
        return v != null ? v : pDefault;
    }

    public static int getIntConfigValue(String pKey, int pDefault)
    {
        try
        {
            String v = cInstance.lookup(pKey);
            // " 5 " reads as 5 because values are trimmed when read. "abc" or "" gives the
            // default.
            return v != null ? Integer.parseInt(v) : pDefault;
        }
        catch (NumberFormatException e)
        {
            return pDefault;
        }
    }
}
