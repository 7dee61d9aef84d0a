/*
 * Shared helpers for DS8000 event handlers. getEventMetaData fills the same metadata for every
 * subclass and leaves the mini-probe part to the getMiniProbeInfo hook. The lookup helpers resolve
 * names and IDs to repository row IDs through one query runner, which binds a string and then any
 * number of ints and returns -1 when no row matches. Callers can therefore chain the subsystem ID
 * into pool and volume lookups. runLSSandPoolMiniProbe gathers the pools and LSSs touched by
 * volume events, resolves the subsystem, launches a CLI mini probe and waits for its post
 * processing on the calling thread.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeChangedEvent;
import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.helper.ExternalProcessCoordinator;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.control.napi.essni.ESSNIMiniProbeExternalProcess;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.CLIDS8K_ExtPoolToStoragePoolDBMapper;
import com.ibm.tpc.infrastructure.mapping.CLIDS8K_StorageSubsystemDBMapper;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.ibm.tpc.epm.impl.ExternalProcessMgr;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

/**
 * Base of the handlers of DS8000 events: finds the subsystem, pool and volume rows an event is
 * about and marks rows (un)detectable.
 */
public abstract class DSEventHandler extends NAPIEventHandler
{
    @Override
    public NAPIEventMetaData getEventMetaData(NAPIEvent event)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "getEventMetaData", null);
        NAPIEventMetaData eMetaData = new NAPIEventMetaData();
        // Priority 2 is set on the event itself, not on the metadata. The event's class name
        // serves as both ID and type.
        event.setEventPriority((short) 2);
        eMetaData.setDataSourceID(event.getSource());
        eMetaData.setEventID(event.getEvent().getClass().getName());
        eMetaData.setEventType(event.getEvent().getClass().getName());
        // Called last, so an override of getMiniProbeInfo sees the source, ID and type already
        // set.
        getMiniProbeInfo(event, eMetaData);
        mLTH.exit(eMetaData);
        return eMetaData;
    }

    /** The subsystem name of a storage image id ("IBM.2107-75ABC01" gives "2107.75ABC01"). */
    protected static String getESSName(String pESS)
    {
        return CLIDS8K_StorageSubsystemDBMapper.buildSSName(pESS);
    }

    /** The id of the subsystem with this name, -1 when there is none. */
    protected static int getSubsystemAutoID(DBConnection pCon, String pESSName) throws SQLException
    {
        return queryId(pCon, "SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM WHERE NAME = ?", pESSName);
    }

    /** The id of the volume (its 4 hex digit id: LSS and volume number) in the subsystem, -1 when there is none. */
    protected static int getStorageVolumeAutoID(DBConnection pCon, NIVolume pVolume, int pSubsystemAutoID, String pESSName) throws SQLException
    {
        NIVolumeID id = (NIVolumeID) pVolume.getID();
        // Two uppercase hex digits each: LSS 0x1A with volume number 5 gives "1A05".
        String volumeId = String.format("%02X%02X", id.getLSS().getLSSNumber(), id.getVolNumber());
        // An unknown subsystem (-1) is passed through unchanged as the second bound value.
        return queryId(pCon, "SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE VOLUME_ID = ? AND SUBSYSTEM_ID = ?", volumeId, pSubsystemAutoID);
    }

    /** The id of the extent pool in the subsystem, -1 when there is none. */
    protected static int getStoragePoolAutoID(DBConnection pCon, String pExtentPool, int pSubsystemAutoID) throws SQLException
    {
        // The extent pool name is first converted to instance ID form by the DS8K CLI mapper, then
        // matched against INSTANCE_ID.
        return queryId(pCon, "SELECT POOL_ID FROM T_RES_STORAGE_POOL WHERE INSTANCE_ID = ? AND SUBSYSTEM_ID = ?",
                CLIDS8K_ExtPoolToStoragePoolDBMapper.buildPoolInstanceID(pExtentPool), pSubsystemAutoID);
    }

    /**
     * Sets DETECTABLE to 0 for the row; the returned count is 0 when no row has that ID.
     */
    protected static int markEntityUndetectable(DBConnection pCon, int pAutoID, String pAutoIDColumn, String pTable) throws SQLException
    {
        return setDetectable(pCon, pAutoID, pAutoIDColumn, pTable, 0);
    }

    /**
     * Counterpart of markEntityUndetectable, setting DETECTABLE to 1.
     */
    protected static int markEntityDetectable(DBConnection pCon, int pAutoID, String pAutoIDColumn, String pTable) throws SQLException
    {
        return setDetectable(pCon, pAutoID, pAutoIDColumn, pTable, 1);
    }

    /**
     * Table and column are put into the statement text; only the flag value and the ID are bound.
     */
    private static int setDetectable(DBConnection pCon, int pAutoID, String pAutoIDColumn, String pTable, int pValue) throws SQLException
    {
        PreparedStatement ps = pCon.getConnection().prepareStatement("UPDATE " + pTable + " SET DETECTABLE = ? WHERE " + pAutoIDColumn + " = ?");
        try
        {
            ps.setInt(1, pValue);
            ps.setInt(2, pAutoID);
            return ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * pValue is bound first and pIds follow from the second placeholder on, so the SQL must list
     * its string placeholder first. For example, the volume query binds the volume ID, then the
     * subsystem ID. Only the first column of the first row is read.
     */
    private static int queryId(DBConnection pCon, String pSql, String pValue, int... pIds) throws SQLException
    {
        PreparedStatement ps = pCon.getConnection().prepareStatement(pSql);
        try
        {
            ps.setString(1, pValue);
            for (int i = 0; i < pIds.length; i++)
                ps.setInt(i + 2, pIds[i]);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getInt(1) : -1;
        }
        finally
        {
            // Closing the statement also closes its result set.
            ps.close();
        }
    }

    /**
     * Mini-probes the extent pools and LSSs of the volumes of the collected events (created or
     * changed volumes) through the device's CLI process and persists the listings. A probe that
     * fails (the device not reached, post processing failed) is traced as an error.
     */
    protected TPCAsyncResult[] runLSSandPoolMiniProbe(NAPI pNapi, String pESSName, LinkedList<Object> pMiniProbeData)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this, "runLSSandPoolMiniProbe", new Object[] { pNapi, pESSName, pMiniProbeData });
        TPCAsyncResult[] mResults = null;
        try
        {
            // Sets drop duplicates: ten new volumes in one pool and one LSS give one pool entry
            // and one LSS entry.
            HashSet<String> pools = new HashSet<String>();
            HashSet<String> lss = new HashSet<String>();
            if (pMiniProbeData != null)
            {
                for (Object o : pMiniProbeData)
                {
                    // Only created and changed volume events carry a volume, and for a change it
                    // is the new state. Any other object in the list is skipped.
                    NIVolume vol = o instanceof NIVolumeCreatedEvent ? ((NIVolumeCreatedEvent) o).getResourceID()
                            : o instanceof NIVolumeChangedEvent ? ((NIVolumeChangedEvent) o).getNewResource() : null;
                    if (vol == null)
                        continue;
                    // A volume without an extent pool still contributes its LSS.
                    if (vol.getExtentPool() != null)
                        pools.add(vol.getExtentPool());
                    // The LSS is written as two uppercase hex digits; LSS 10 becomes "0A", the
                    // same form as the first half of a volume ID.
                    lss.add(String.format("%02X", ((NIVolumeID) vol.getID()).getLSS().getLSSNumber()));
                }
            }
            int subsystemId;
            // The connection is used only for the subsystem lookup and is closed before the probe
            // runs, so it is not held for the probe's duration.
            DBConnection con = ServiceUtils.getConnection();
            try
            {
                subsystemId = getSubsystemAutoID(con, pESSName);
            }
            finally
            {
                con.close();
            }
            // With no subsystem row there is nothing to attach the results to. null is returned,
            // and mResults stays null for the exit trace.
            if (subsystemId == -1)
            {
                mLTH.traceWarning("No subsystem found for:" + pESSName);
                return null;
            }
            String time;
            // Formatting happens under the lock of the shared static formatter, because other
            // callers use the same instance.
            synchronized (ExternalProcessMgrUtils.EP_LOGNAME_TIME_FORMATTER)
            {
                time = ExternalProcessMgrUtils.EP_LOGNAME_TIME_FORMATTER.format(new Date());
            }
            if (pNapi.getName() == null)
                pNapi.setName(pESSName); // the image the probe is for (registered NAPIs carry no subsystem name)
            // The job name combines the subsystem name and the time, for example
            // "DS8kEvent.2107.75ABC01." followed by the formatted time.
            ESSNIMiniProbeExternalProcess ep = new ESSNIMiniProbeExternalProcess(pNapi, "DS8kEvent." + pESSName + "." + time, "1");
            ep.storeLSSandPoolMiniProbeProperties(pools, lss);
            Map<String, Object> data = new HashMap<String, Object>();
            // The subsystem ID goes into the post-process data as a string, while setDeviceID
            // takes the int.
            data.put("ref_toplevelsystem_id", String.valueOf(subsystemId));
            data.put("ref_system_name", pESSName);
            ep.setPostProcessData(data);
            ep.setDeviceID(subsystemId);
            // Registered before launch so that the post process can wait on this process and
            // deregister it afterwards.
            ExternalProcessCoordinator.registerEP(ep);
            ExternalProcessMgr.getInstance().launchBatchProcess(new IExternalProcess[] { ep }, ExternalProcessCoordinator.get());
            // With a null token this call blocks until the external process ends, so the whole
            // probe runs on the calling thread.
            mResults = new DSMiniProbePostProcess(data).process(ep, null);
            for (TPCAsyncResult r : mResults)
            {
                // A failed result is only traced; the full array is still returned for the caller
                // to inspect.
                if (r.getRc() != 0)
                    mLTH.traceError("Mini probe of " + pESSName + " failed: " + r.getMessage(), r.getReturnException());
            }
            return mResults;
        }
        catch (Exception e)
        {
            // Any exception, including SQL errors from the subsystem lookup, is traced and turned
            // into a null return.
            mLTH.traceError("Mini probe of " + pESSName + " could not be run", e);
            return null;
        }
        finally
        {
            // Runs on every path, including the early null returns.
            mLTH.exit(mResults);
        }
    }
}
