/*
 * Removes one storage subsystem and its entity rows by running a DELETE keyed on the subsystem's
 * numeric id against each listed table on one connection, with a single commit at the end. Any
 * failure rolls back every table deleted so far and rethrows, and the connection is closed on
 * every path.
 */
package com.ibm.tpc.disk.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.ExternalKeyManager;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** Deletes a storage subsystem with everything the repository holds of it, in one transaction. */
public class SubSystemDeletion
{
    /** The tables of a subsystem's entities (by SUBSYSTEM_ID), the subsystem's own row last. */
    private static final String[] TABLES = { "T_RES_DATA_PATH", "T_RES_MASKING_INFO", "T_RES_CLIENT_SETTING_DATA",
            "T_RES_VDISK_COPY", "T_RES_STORAGE_VOLUME", "T_RES_STORAGE_EXTENT", "T_RES_TIERING_INFO", "T_RES_STORAGE_POOL",
            "T_RES_DISK_GROUP", "T_RES_PHYSICAL_VOLUME", "T_RES_PORT2REDUNDANCY", "T_RES_PORT", "T_RES_REDUNDANCY",
            "T_RES_IO_GROUP", "T_RES_LSS", "T_RES_BACKEND_CONTROLLER", "T_RES_CAPABILITY_DATA", "T_RES_DEVICE_PERSONALITY",
            "T_RES_PROTOCOL_OPTIONS", "T_RES_EXPORT_PROTOCOL", "T_RES_NAS_FILESET", "T_QUOTA_DEFINITION",
            "T_RES_CIMKEY_SUBSYSTEM", "T_RES_STORAGE_SUBSYSTEM" };

    /** Deletes the subsystem with this key ("name+nameFormat"); fails when there is no such subsystem. */
    public TPCResult deleteStorageSubsystem(String pSubsystemID) throws Exception
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "deleteStorageSubsystem", new Object[] { pSubsystemID });
        DBConnection mCon = ServiceUtils.getConnection();
        try
        {
            // The key is resolved before any delete runs, so a failed lookup deletes nothing.
            int mId = ExternalKeyManager.getStorageSubsystem(pSubsystemID, mCon).getSubsystemId();
            // Tables go in array order, entity tables before the subsystem row; the table name is
            // joined into the SQL text because JDBC binds only values, while the id is bound.
            for (String bTable : TABLES)
            {
                PreparedStatement ps = mCon.getConnection().prepareStatement("DELETE FROM " + bTable + " WHERE SUBSYSTEM_ID = ?");
                try
                {
                    ps.setInt(1, mId);
                    mLTH.traceInfo(bTable + ": " + ps.executeUpdate() + " rows deleted");
                }
                finally
                {
                    // Closed in finally so a failing statement is released before the exception
                    // reaches the rollback.
                    ps.close();
                }
            }
            // One commit after all tables makes the deletion all-or-nothing.
            mCon.commit();
            TPCResult mResult = new TPCResult(0);
            mLTH.exit(mResult);
            return mResult;
        }
        catch (Exception pEx)
        {
            // A rollback failure is ignored so that the original exception is the one rethrown.
            try { mCon.rollback(); } catch (SQLException ignore) { }
            throw pEx;
        }
        finally
        {
            try { mCon.close(); } catch (SQLException ignore) { }
        }
    }
}
