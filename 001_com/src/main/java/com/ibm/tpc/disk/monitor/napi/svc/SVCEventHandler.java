package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Base of the handlers of SVC events: finds the subsystem, pool and volume rows an event is about
 * and updates their detectability and operational status.
 */
public abstract class SVCEventHandler extends NAPIEventHandler
{
    @Override
    public NAPIEventMetaData getEventMetaData(NAPIEvent event)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData", null);
        NAPIEventMetaData eMetaData = new NAPIEventMetaData();
        event.setEventPriority((short) 2);
        eMetaData.setDataSourceID(event.getSource());
        eMetaData.setEventID(event.getEvent().getClass().getName());
        eMetaData.setEventType(event.getEvent().getClass().getName());
        getMiniProbeInfo(event, eMetaData);
        mLTH.exit(eMetaData);
        return eMetaData;
    }

    /** The subsystem (cluster) with this name; null when there is none. */
    protected StorageSubsystem getStorageSubsystem(DBConnection pCon, String pSubsystemName) throws SQLException
    {
        Hashtable where = new Hashtable();
        where.put(StorageSubsystem.getColumnInfo("NAME"), pSubsystemName);
        StorageSubsystem.StorageSubsystemCursor cursor = StorageSubsystem.getCursor(pCon, where, null);
        try
        {
            return cursor.next() ? cursor.getObject() : null;
        }
        finally
        {
            cursor.close();
        }
    }

    /** The pool (managed disk group) with this instance id in the subsystem; null when there is none. */
    protected StoragePool getStoragePool(DBConnection pCon, String pInstanceId, int pSubsystemId) throws SQLException
    {
        Hashtable where = new Hashtable();
        where.put(StoragePool.getColumnInfo("INSTANCE_ID"), pInstanceId);
        where.put(StoragePool.getColumnInfo("SUBSYSTEM_ID"), String.valueOf(pSubsystemId));
        StoragePool.StoragePoolCursor cursor = StoragePool.getCursor(pCon, where, null);
        try
        {
            return cursor.next() ? cursor.getObject() : null;
        }
        finally
        {
            cursor.close();
        }
    }

    /** The id of the volume (virtual disk) with this id in the subsystem, -1 when there is none. */
    protected int getStorageVolumeAutoID(DBConnection pCon, String pVolumeId, int pSubsystemId) throws SQLException
    {
        PreparedStatement ps = pCon.getConnection().prepareStatement("SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE VOLUME_ID = ? AND SUBSYSTEM_ID = ?");
        try
        {
            ps.setString(1, pVolumeId);
            ps.setInt(2, pSubsystemId);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        }
        finally
        {
            ps.close();
        }
    }

    protected int markEntityUndetectable(DBConnection pCon, int pAutoID, String pAutoIDColumn, String pTable) throws SQLException
    {
        return update(pCon, "UPDATE " + pTable + " SET DETECTABLE = 0 WHERE " + pAutoIDColumn + " = ?", null, pAutoID);
    }

    /** Sets the operational status (as the mappers convert it) of the row with this id. */
    protected int setOperationalStatus(DBConnection pCon, int pAutoID, String pOpStatus, String pAutoIDColumn, String pTable) throws SQLException
    {
        return update(pCon, "UPDATE " + pTable + " SET OPERATIONAL_STATUS = ? WHERE " + pAutoIDColumn + " = ?", pOpStatus, pAutoID);
    }

    private static int update(DBConnection pCon, String pSql, String pValue, int pAutoID) throws SQLException
    {
        PreparedStatement ps = pCon.getConnection().prepareStatement(pSql);
        try
        {
            int i = 1;
            if (pValue != null)
                ps.setInt(i++, Integer.parseInt(pValue));
            ps.setInt(i, pAutoID);
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }
}
