package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.ExternalProcessUtil;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the handlers of SVC events: finds the subsystem, pool and volume rows an event is about
 * and updates their detectability and operational status.
 */
public abstract class SVCEventHandler extends NAPIEventHandler
{
    /**
     * The priority is set on the event itself. Event id and type are both the class name of the
     * wrapped event, then getMiniProbeInfo adds the mini-probe part.
     */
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
        // Only the first row the cursor returns is used. The cursor is closed in every case.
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
        // The first matching row wins. The statement is closed in every case.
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

    /**
     * Returns the number of rows updated, which is 0 when no row has the id.
     */
    protected int markEntityUndetectable(DBConnection pCon, int pAutoID, String pAutoIDColumn, String pTable) throws SQLException
    {
        return update(pCon, "UPDATE " + pTable + " SET DETECTABLE = 0 WHERE " + pAutoIDColumn + " = ?", null, pAutoID);
    }

    /** Sets the operational status (as the mappers convert it) of the row with this id. */
    protected int setOperationalStatus(DBConnection pCon, int pAutoID, String pOpStatus, String pAutoIDColumn, String pTable) throws SQLException
    {
        return update(pCon, "UPDATE " + pTable + " SET OPERATIONAL_STATUS = ? WHERE " + pAutoIDColumn + " = ?", pOpStatus, pAutoID);
    }

    /**
     * A null pValue means the SQL has the id as its only parameter. Otherwise the parsed value is
     * bound first and the id second.
     */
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

    /** Adds mini-probe task pTask (the operation on one object, e.g. a managed disk group id) to the input properties. */
    public static void convertToMiniProbeEPProps(String pSerialNumber, String pObjID, ExternalProcessConstants.NapiOperation pOp,
            LinkedHashMap<String, String> pProps, int pTask)
    {
        // The task number keeps the keys of several tasks in one property map apart.
        convertToEPProps(pSerialNumber, pOp, pProps, pTask);
        pProps.put(ExternalProcessUtil.buildKey("task_miniprobe_object_id", pTask), pObjID);
    }

    /** Adds mini-probe task pTask (the operation on the whole cluster) to the input properties. */
    public static void convertToEPProps(String pSerialNumber, ExternalProcessConstants.NapiOperation pOp, LinkedHashMap<String, String> pProps, int pTask)
    {
        // The serial number is added only when it is known.
        pProps.put(ExternalProcessUtil.buildKey("DEVICE_TASK", pTask), pOp.toString());
        if (pSerialNumber != null)
            pProps.put(ExternalProcessUtil.buildKey("task_miniprobe_serial_number", pTask), pSerialNumber);
    }

    /**
     * Runs the mini probe: the device's CLI process with the given tasks, then the post process that writes its
     * listings to the repository. A probe that fails (the device not reached, post processing failed) is traced as
     * an error; the results say why.
     */
    protected TPCAsyncResult[] runMiniProbe(NAPI pNapi, LinkedHashMap<String, String> pProps, int pTaskCount, StorageSubsystem pSubsystem,
            SVCMiniProbePostProcess pPostProcess)
    {
        // Exceptions are not caught here; they reach the caller. pSubsystem must not be null. The
        // post process gets the same data map as the external process.
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "runMiniProbe", new Object[] { pNapi, pProps, pTaskCount, pSubsystem });
        TPCAsyncResult[] mResults = null;
        try
        {
            String time;
            synchronized (ExternalProcessMgrUtils.EP_LOGNAME_TIME_FORMATTER)
            {
                time = ExternalProcessMgrUtils.EP_LOGNAME_TIME_FORMATTER.format(new Date());
            }
            // A colon in the name becomes a dot, so "a:b" gives "SVCEventMiniProbe.a.b.<time>". A
            // null name gives "null".
            String jobId = "SVCEventMiniProbe." + String.valueOf(pSubsystem.getName()).replaceAll(":", ".") + "." + time;
            SVCMiniprobeExternalProcess ep = new SVCMiniprobeExternalProcess(pNapi, pTaskCount, jobId, "1");
            ep.setOpsData(pProps);
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("ref_toplevelsystem_id", String.valueOf(pSubsystem.getSubsystemId()));
            // The name and serial number are left out of the data when unknown.
            if (pSubsystem.getName() != null)
                data.put("ref_system_name", pSubsystem.getName());
            if (pSubsystem.getSerialNumber() != null)
                data.put("ref_serial_num", pSubsystem.getSerialNumber());
            ep.setPostProcessData(data);
            pPostProcess.setPostProcessData(data);
            ep.setDeviceID(pSubsystem.getSubsystemId());

            // The order is register, then launch, then process. The post process waits on the
            // registered process and deregisters it.
            ExternalProcessCoordinator.registerEP(ep);
            ExternalProcessMgr.getInstance().launchBatchProcess(new IExternalProcess[] { ep }, ExternalProcessCoordinator.get());
            // A null token makes the post process take its mini-probe path.
            mResults = pPostProcess.process(ep, null);
            // A failed result is only traced; all results are still returned.
            for (TPCAsyncResult r : mResults)
            {
                if (r.getRc() != 0)
                    mLTH.traceError("Mini probe of " + pSubsystem.getName() + " failed: " + r.getMessage(), r.getReturnException());
            }
            return mResults;
        }
        finally
        {
            mLTH.exit(mResults);
        }
    }
}
