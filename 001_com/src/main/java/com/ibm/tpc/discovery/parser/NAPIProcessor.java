/*
 * Persists discovered device data through mappers chosen by CIM class name, and keeps the storage
 * inventory in step with what discovery finds. An instance owns one pooled connection and two maps
 * of new and modified entity ids, keyed by table or system type. persist and the remove methods
 * fill these maps, and stop passes them to change detection, clears them and commits. The expected
 * order is start, then persist and removals, then stop, then closeDbConnection. Static helpers
 * delete data paths and volumes, set a subsystem's detectable, operational status and probe found
 * values, and publish events through one lazily bound event monitor, each event followed by a
 * model update under the same process id.
 */
package com.ibm.tpc.discovery.parser;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.discovery.RemoveMissingUtils;
import com.ibm.tpc.discovery.interfaces.DiscoveryException;
import com.ibm.tpc.discovery.snmp.scanner.interfaces.Response;
import com.ibm.tpc.disk.collection.SubsystemPostCollectionProcess;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.DataPath;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.tables.TResCimkeyVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.database.tables.TResElementProbeStatusTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageVolumeTable;
import com.ibm.tpc.infrastructure.database.tables.TResVolume2extentTable;
import com.ibm.tpc.infrastructure.history.detectability.ChangeDetection;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityResult;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.ibm.tpc.infrastructure.mapping.DBAttributeMapper;
import com.ibm.tpc.infrastructure.mapping.MapperResult;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Per-scan processor: jobID gives the "D" + jobID process id used for alerts, discovery results,
 * change detection and the final model update, so one instance should serve one discovery run.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NAPIProcessor implements PersistHandler {
    private static final String className = NAPIProcessor.class.getName();

    // Only stored and returned through its getter and setter; nothing else in this class reads it.
    private int mCLIID = 0;
    // Connection taken from the pool in the constructor and used by persist, stop and the removal
    // methods until closeDbConnection sets it to null.
    private DBConnection dbConnection = null;
    // Passed to every mapper persist call, so each persisted row is attributed to this scanner.
    private String scannerID = null;
    // Along with deviceType, narrows the mapper lookup in persist; both stay null until their
    // setters are called.
    private String deviceModel = null;
    private String deviceType = null;
    private ChangeDetection changeDetection = null;
    // Ids of entities created in this run; stop hands them to changeDetection.startNew and then
    // clears the map.
    private Hashtable newEntities = new Hashtable();
    // Maps a table name or system type to a List of ids changed or removed in this run. Removal
    // methods append ids to it and stop merges discovery results into it before change detection
    // completes.
    private Hashtable modifiedEntities = new Hashtable();
    // Stays -1 if the constructor cannot get a pooled connection, because it is assigned inside
    // the same try.
    private int jobID = -1;
    // Shared by all instances and static helpers; set on first use by getEventMonitorProxy.
    private static IEventMonitorService eventMonitor = null;
    private Token cToken = null;
    // Prefix for process ids made from a unique number when no job token is available, so these
    // events use ids separate from the "D" job ids.
    private static final String PROCESSID_PREFIX = "C";
    // Removes the auto-discovered device row whose IP address matches the registered NAPI entry
    // with the given id.
    private final static String DELETE_AUTODISCOVERDEV_SQL = " delete from t_res_autodiscovered_devices ad "
            + " where ad.ip_address = "
            + "(select ip_address from  t_res_registered_napi where napi_id = ?) ";
    private final static String GET_SS_BYID = "select * from t_res_storage_subsystem where subsystem_id = ?";

    // jobID and the token are assigned only after the pooled connection is obtained. If the pool
    // throws SQLException, the error is only traced and the object keeps a null connection, jobID
    // -1 and a null token. scannerID is set in every case.
    public NAPIProcessor(String scannerID, int processID, Token t) {
        LogTraceHelper mLTH = LogTraceHelper.entry(t, this, "NAPIProcessor", new Object[0]);

        try {
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();

            this.dbConnection = (DBConnection) ds.getPooledConnection();
            this.changeDetection = new ChangeDetection(this.dbConnection);
            this.jobID = processID;
            this.cToken = t;
        } catch (SQLException e) {
            mLTH.traceError("Exception", e);
        } finally {
            mLTH.exit(null);
        }

        this.scannerID = scannerID;
    }

    public int getMCLIID() {
        return this.mCLIID;
    }

    // Looks up a mapper from the "ref_classname" entry together with the current device model and
    // type. If none is found, nothing is written and null is returned. Otherwise each call commits
    // on its own, then passes the result and both entity maps to alert processing under the "D" +
    // jobID process id. An SQLException from the mapper or the commit is rethrown wrapped in a
    // DiscoveryException.
    public MapperResult persist(Hashtable<Object, Object> pPersistData) throws DiscoveryException {
        MapperResult mr = null;

        String mCIMClassNameToPersist = (String) pPersistData.get("ref_classname");

        DBAttributeMapper mapper = MapperRouter.getMapperRouter().findMapper(mCIMClassNameToPersist, null,
                this.deviceModel, this.deviceType, null, null);

        if (mapper != null) {
            try {
                mr = mapper.persist(this.dbConnection, pPersistData, this.scannerID);
                this.dbConnection.commit();

                AlertProcessor.processAlerts("D" + this.jobID, mr, this.newEntities, this.modifiedEntities);
            } catch (SQLException e) {
                throw new DiscoveryException(e);
            }
        }

        return mr;
    }

    // The field is set to null even when close throws, so after this call the instance cannot
    // persist or remove anything.
    public void closeDbConnection() {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "closeDbConnection", new Object[0]);

        try {
            if (this.dbConnection != null) {
                this.dbConnection.close();
            }
        } catch (SQLException e) {
            mLTH.traceError("SQLException occured when closing the database connection", e);
        } finally {
            mLTH.exit(null);
        }

        this.dbConnection = null;
    }

    // Registers the start of discovery for this IP and NAPI id under the "D" + jobID process id. A
    // failure is only traced, so callers carry on as if discovery had started.
    public void start(String snmpIP, int napiId) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "start", new Object[0]);

        try {
            DetectabilityService.startDiscovery(snmpIP, 1, napiId, "D" + this.jobID);
        } catch (SQLException e) {
            mLTH.traceError("Exception when calling the start discovery method from DetectabilityService", e);
        } finally {
            mLTH.exit(null);
        }
    }

    // On failure the discovery for this IP is cancelled. On success its modified entities are
    // merged in. Any exception there is traced and the change-detection steps still run. The
    // model-update event is sent after the trace exit, outside the try.
    public void stop(boolean success, String snmpIP) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "stop", new Object[0]);

        try {
            try {
                if (!success) {
                    DetectabilityService.cancelDiscovery(snmpIP);
                } else {
                    DetectabilityResult result = DetectabilityService.stopDiscovery(snmpIP, true,
                            Response.RETURN_CODE_OK);

                    // Merge rule: if this processor has no list for the system type yet, it adopts
                    // the result's list object; otherwise it appends. Example: own "X" -> [1] with
                    // result "X" -> [5, 6] gives [1, 5, 6].
                    if (result.modifiedEntities != null) {
                        for (Iterator e = result.modifiedEntities.keySet().iterator(); e.hasNext(); ) {
                            String systemType = (String) e.next();
                            List systemIdVec = (List) result.modifiedEntities.get(systemType);

                            if (systemIdVec != null) {
                                List modIdVec = (List) this.modifiedEntities.get(systemType);

                                if (modIdVec == null) {
                                    this.modifiedEntities.put(systemType, systemIdVec);
                                } else {
                                    modIdVec.addAll(systemIdVec);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                mLTH.traceError("Exception", e);
            }

            // New entities are handed over and cleared before modified ones, and any exception
            // from startNew is not caught here.
            this.changeDetection.startNew(this.dbConnection, this.newEntities);
            this.newEntities.clear();

            try {
                // modifiedEntities is cleared and committed only if complete succeeds. On an
                // SQLException the ids stay in the map and are only traced.
                this.changeDetection.complete(this.dbConnection, this.modifiedEntities, "D" + this.jobID);
                this.modifiedEntities.clear();
                this.dbConnection.commit();
            } catch (SQLException e) {
                mLTH.traceError("Exception", e);
            }
        } finally {
            mLTH.exit(null);
        }

        GenericProcessor.getEventMonitorProxy().handleModelUpdate("D" + this.jobID);
    }

    // Deletes, for each volume id key, the data paths whose initiator port has one of the listed
    // port names (WWNs). The built statement reads: delete from the data path table dp where
    // dp.INITIATOR_PORT_ID in (select PORT_ID from the port table p where p.NAME = ?) and
    // dp.VOLUME_ID = ?.
    public static void removeDataPath(Token t, LogTraceHelper mLTH, DBConnection conn,
            Hashtable<Integer, HashSet<String>> unassignedVolsFromHostPorts) throws SQLException {
        StringBuilder hmcSQLBuf = new StringBuilder();

        hmcSQLBuf.append("delete from ");
        hmcSQLBuf.append(TResDataPathTable.getTablename());
        hmcSQLBuf.append(" dp" + " where dp.");
        hmcSQLBuf.append("INITIATOR_PORT_ID");
        hmcSQLBuf.append(" in ");

        hmcSQLBuf.append("(select ");
        hmcSQLBuf.append("PORT_ID");
        hmcSQLBuf.append(" from ");
        hmcSQLBuf.append(TResPortTable.getTablename());
        hmcSQLBuf.append(" p where p.");
        hmcSQLBuf.append("NAME");
        hmcSQLBuf.append(" = ?) and dp.");
        hmcSQLBuf.append("VOLUME_ID");
        hmcSQLBuf.append(" =?");

        String sql = hmcSQLBuf.toString();

        PreparedStatement dpPS = null;

        try {
            // Commits pending work first, so the rollback in the catch block undoes only these
            // deletes.
            conn.commit();
            dpPS = conn.getConnection().prepareStatement(sql);

            for (int svid : unassignedVolsFromHostPorts.keySet()) {
                HashSet<String> portWWNs = unassignedVolsFromHostPorts.get(svid);

                // Counts deleted rows per volume. Example: volume 7 with WWNs {"a", "b"} deleting
                // 1 and 0 rows gives count 1, so one removal event is sent for 7. A null WWN set
                // leaves count 0 and sends no event.
                int count = 0;

                if (portWWNs != null) {
                    for (String wwn : portWWNs) {
                        dpPS.setString(1, wwn);
                        dpPS.setInt(2, svid);
                        count += dpPS.executeUpdate();
                    }
                }

                if (count > 0) {
                    indicateRemovedEntity(t, DataPath.getTablename(), String.valueOf(svid));
                }
            }

            // All deletes for every volume are committed together at the end.
            conn.commit();
        } catch (SQLException e) {
            // Errors are reported, rolled back and rethrown here. That means
            // removeDeletedAssignments does not record the ids as modified.
            DiskMessageHelper.getTPCServerException("HWN021693W", null, e, mLTH);

            try {
                conn.rollback();
            } catch (SQLException sqe) {
                DiskMessageHelper.getTPCServerException("HWN021503E", null, sqe, mLTH);
            }

            DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
            throw e;
        } finally {
            if (dpPS != null) {
                try {
                    dpPS.close();
                } catch (Exception sqe) {
                }
            }
        }
    }

    // Deletes every volume in the set together with its extent and CIM key rows, as one committed
    // batch, and rethrows after rollback on failure. Removal events and storage resource group
    // cleanup happen for each id while the id list is built, before any row is deleted.
    public static void removeVolumes(Token t, LogTraceHelper mLTH, DBConnection conn, HashSet<Integer> deletedVolumes)
            throws SQLException {
        PreparedStatement v2e = null;
        PreparedStatement cimkeyVol = null;
        PreparedStatement volume = null;

        try {
            conn.commit();

            // Builds an SQL IN list from the ids, then swaps the trailing comma for ")". Example:
            // {3, 9} gives "(3,9," and then "(3,9)".
            StringBuffer sqlWhere = new StringBuffer("(");
            for (int svid : deletedVolumes) {
                sqlWhere.append(svid);
                sqlWhere.append(",");
                indicateRemovedEntity(t, TResStorageVolumeTable.getTablename(), String.valueOf(svid));

                mLTH.traceInfo("Delete STORAGEVOLUME from any SRGs");
                RemoveMissingUtils.removeStorageResourceGroupMember(conn, 194, Integer.toString(svid));
            }
            sqlWhere.replace(sqlWhere.length() - 1, sqlWhere.length(), ")");

            v2e = conn.getConnection()
                    .prepareStatement("DELETE FROM T_RES_VOLUME2EXTENT WHERE VOLUME_ID in " + sqlWhere);
            cimkeyVol = conn.getConnection()
                    .prepareStatement("DELETE FROM T_RES_CIMKEY_VOLUME WHERE VOLUME_ID in " + sqlWhere);
            volume = conn.getConnection().prepareStatement("DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID in " + sqlWhere);

            // Rows that refer to a volume id (extent links, then CIM keys) are deleted before the
            // storage volume rows themselves.
            mLTH.traceInfo("Delete VOLUME2EXTENT entries");
            v2e.executeUpdate();

            mLTH.traceInfo("Delete CIMKEYVOLUME entries");
            cimkeyVol.executeUpdate();

            mLTH.traceInfo("Delete STORAGEVOLUME entries");
            volume.executeUpdate();

            conn.commit();
        } catch (SQLException e) {
            DiskMessageHelper.getTPCServerException("HWN021693W", null, e, mLTH);

            try {
                conn.rollback();
            } catch (SQLException sqe) {
                DiskMessageHelper.getTPCServerException("HWN021503E", null, sqe, mLTH);
            }

            DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);
            throw e;
        } finally {

            if (v2e != null) {
                try {
                    v2e.close();
                } catch (SQLException sqe) {
                }
            }
            if (cimkeyVol != null) {
                try {
                    cimkeyVol.close();
                } catch (SQLException sqe) {
                }
            }
            if (volume != null) {
                try {
                    volume.close();
                } catch (SQLException sqe) {
                }
            }

            // Exits the trace helper the caller passed in, so that helper is closed here as well
            // as by the caller.
            mLTH.exit(null);
        }
    }

    // Returns true only if removeDataPath committed. In that case the volume ids are appended as
    // Integer objects to the data path list in modifiedEntities, creating the list if absent. On
    // SQLException the map is left unchanged. The traced method name is the one used by
    // removeDeletedVolumes.
    public boolean removeDeletedAssignments(Hashtable<Integer, HashSet<String>> unassignedVolsFromHostPorts) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "removeDeletedVolumes",
                new Object[]{unassignedVolsFromHostPorts});
        boolean success = false;

        try {
            removeDataPath(this.cToken, mLTH, this.dbConnection, unassignedVolsFromHostPorts);

            List list = (List) this.modifiedEntities.get(TResDataPathTable.getTablename());

            if (list == null) {
                list = new Vector();
            }

            list.addAll(unassignedVolsFromHostPorts.keySet());
            this.modifiedEntities.put(TResDataPathTable.getTablename(), list);
            success = true;
        } catch (SQLException e) {
            success = false;
        } finally {

            mLTH.exit(null);
        }

        return success;
    }

    // After a committed removeVolumes, records each removed id as a String in the storage volume
    // list of modifiedEntities so stop reports them to change detection. Returns false without
    // touching the map when an SQLException is thrown.
    public boolean removeDeletedVolumes(HashSet<Integer> deletedVolumes) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "removeDeletedVolumes",
                new Object[]{deletedVolumes});
        boolean success = false;

        try {
            removeVolumes(this.cToken, mLTH, this.dbConnection, deletedVolumes);

            List list = (List) this.modifiedEntities.get(TResStorageVolumeTable.getTablename());

            if (list == null) {
                list = new Vector();
            }

            for (Integer deletedVolume : deletedVolumes) {
                list.add(deletedVolume.toString());
            }

            this.modifiedEntities.put(TResStorageVolumeTable.getTablename(), list);
            success = true;
        } catch (SQLException e) {
            success = false;
        } finally {

            mLTH.exit(success);
        }

        return success;
    }

    public void setMCLIID(int mcliid) {
        this.mCLIID = mcliid;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    // Removes one volume using the caller's connection, not this instance's: extent links, CIM
    // keys and resource group membership first, then the volume row, then a commit on that
    // connection. The svid is added to modifiedEntities only after the commit. On SQLException the
    // caller's connection is rolled back and false is returned. The removal event is published
    // before the deletes run.
    public boolean removeVolumeFromDB(StorageVolume pVolume, DBConnection pDBConnection) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "removeVolumeFromDB",
                new Object[]{pVolume, pDBConnection});
        boolean mSuccess = false;

        try {
            indicateRemovedEntity(this.cToken, TResStorageVolumeTable.getTablename(), String.valueOf(pVolume.getSvid()));

            mLTH.traceInfo("Delete VOLUME2EXTENT");
            Hashtable mWhereVolumeExtent = new Hashtable();
            mWhereVolumeExtent.put(TResVolume2extentTable.getColumnInfo("VOLUME_ID"),
                    Integer.toString(pVolume.getSvid()));

            DBQueryAssistant.performDelete(TResVolume2extentTable.getTablename(), pDBConnection, mWhereVolumeExtent);

            mLTH.traceInfo("Delete CIMKEYVOLUME");
            Hashtable mWhereCIMKeyVolume = new Hashtable();
            mWhereCIMKeyVolume.put(TResCimkeyVolumeTable.getColumnInfo("VOLUME_ID"),
                    Integer.toString(pVolume.getSvid()));

            DBQueryAssistant.performDelete(TResCimkeyVolumeTable.getTablename(), pDBConnection, mWhereCIMKeyVolume);

            mLTH.traceInfo("Delete STORAGEVOLUME from any SRGs");
            RemoveMissingUtils.removeStorageResourceGroupMember(pDBConnection, 194,
                    Integer.toString(pVolume.getSvid()));
            mLTH.traceInfo("Delete STORAGEVOLUME");
            pVolume.delete(pDBConnection);

            pDBConnection.commit();

            List list = (List) this.modifiedEntities.get(TResStorageVolumeTable.getTablename());

            if (list == null) {
                list = new Vector();
            }

            list.add(String.valueOf(pVolume.getSvid()));
            this.modifiedEntities.put(TResStorageVolumeTable.getTablename(), list);
            mSuccess = true;
        } catch (SQLException e) {
            DiskMessageHelper.getTPCServerException("HWN021693W", null, e, mLTH);

            try {
                pDBConnection.rollback();
            } catch (SQLException sqe) {
                DiskMessageHelper.getTPCServerException("HWN021503E", null, sqe, mLTH);
            }

            DiskMessageHelper.getTPCServerException("HWN021503E", null, e, mLTH);

            return mSuccess;
        } finally {
            mLTH.exit(new Boolean(mSuccess));
        }

        return mSuccess;
    }

    /**
     * This is used to indicate that a subsystem is not being detected
     * during discovery and was discovered previously.
     * 
     * This will set the detectable = 0 for the subsystem of the autoIDStr.
     * Update the opstat of the subsystem to unknown.
     * Also update the probe status found flag of subsystem.
     * 
     * @param autoIDStr
     * @return whether the subsystem is marked missing.
     * @throws SQLException
     */
    public static boolean markSubsystemMissing(String autoIDStr) throws SQLException {
        // Opens and closes its own connection, so the method does not depend on any processor
        // instance or its transaction.
        LogTraceHelper mLTH = LogTraceHelper.entry(className, "markSubsystemMissing", new Object[]{autoIDStr});

        DBConnection dbConnection = null;
        // A null id returns false before any connection is opened. A non-numeric id makes the
        // Integer constructor throw NumberFormatException, which passes out after the finally
        // block closes the connection.
        if (autoIDStr == null) {
            return false;
        }
        int count = -1;
        try {
            dbConnection = ServiceUtils.getConnection();
            Integer ssID = new Integer(autoIDStr);
            DBPreparedStatement ps = null;
            DBResultSet rs = null;
            // Defaults used when the row cannot be read: if the lookup or any column read fails,
            // osType stays 25 and the opstat update below is skipped.
            int osType = 25, opStatus = 0, detectable = 0;
            try {
                rs = getSSByID(ssID, dbConnection, ps);
                rs.next();
                osType = rs.getShort("OS_TYPE");
                opStatus = rs.getShort("OPERATIONAL_STATUS");
                detectable = rs.getInt("DETECTABLE");
            } catch (Exception ignore) {
                mLTH.traceError("markSubsystemMissing()", ignore);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (Exception ignore) {
                }
                try {
                    if (ps != null) {
                        ps.close();
                    }
                } catch (Exception ignore) {
                }
            }

            if (osType == 25 || opStatus == 1024)
            // already OS_TYPE is virtualization or the opstat is already unknown
            {
                // skip
            } else {

                // Sets the subsystem's operational status to 1024. An opstat change event is
                // published, from the value read earlier, only when a row was actually updated.
                count = NAPIEventHandler.updateOperationalStatusValue(dbConnection,
                        TResStorageSubsystemTable.getTablename(), "SUBSYSTEM_ID", ssID, 1024);
                if (count > 0) {
                    publishOpStatChangeEvent(TResStorageSubsystemTable.getTablename(), ssID, opStatus, 2);
                }
            }

            // The return value of this update is ignored; only the probe status count below
            // decides the result.
            markEntityDetectableStatus(dbConnection, Integer.parseInt(autoIDStr), "SUBSYSTEM_ID",
                    TResStorageSubsystemTable.getTablename(), 0, false);

            // The extra clause matches only probe rows of the listed scanner prefixes whose FOUND
            // value is not already 0, so count is the number of rows that really changed. Example:
            // if every such row already has FOUND = 0, count is 0, the method returns false and no
            // removal event is sent, even if the opstat was updated.
            count = markEntityProbeStatusFoundValue(dbConnection, Integer.parseInt(autoIDStr), 0, false,
                    "(SCANNER_ID like 'PS1%' or SCANNER_ID like 'DS2%' or SCANNER_ID like 'PS3%') and (FOUND <> 0 or FOUND is null)");

            dbConnection.commit();

            if (count > 0) {
                // A null token makes indicateRemovedEntity generate a "C"-prefixed process id.
                indicateRemovedEntity(null, TResStorageSubsystemTable.getTablename(), autoIDStr);
            }

        } finally {
            if (dbConnection != null) {
                try {
                    dbConnection.close();
                } catch (Exception ignore) {
                }
            }
            // count starts at -1 and is replaced by the probe status count, so the result is true
            // only when that last update changed at least one row.
            mLTH.exit(count > 0);
        }
        return count > 0;
    }

    /**
     * This is used to indicate that a subsystem is being detected
     * during discovery and was discovered previously.
     * 
     * This will set the detectable = 1 for the subsystem of the autoIDStr.
     * Change the opstat of the subsystem if it was unknown.
     * Also update the probe status found flag of subsystem. 
     * 
     * @param autoIDStr
     * @return whether the subsystem is marked online.
     * @throws SQLException
     */
    public static boolean markSubsystemOnline(String autoIDStr) throws SQLException {
        // Reverse of markSubsystemMissing with the same connection handling and read defaults, but
        // it publishes no removal or rediscovery event. Only the opstat change event can be sent.
        LogTraceHelper mLTH = LogTraceHelper.entry(className, "markSubsystemOnline", new Object[]{autoIDStr});
        DBConnection dbConnection = null;
        if (autoIDStr == null) {
            return false;
        }
        int count = -1;

        try {
            dbConnection = ServiceUtils.getConnection();
            Integer ssID = new Integer(autoIDStr);
            DBPreparedStatement ps = null;
            DBResultSet rs = null;
            int osType = 25, opStatus = 0, detectable = 0;
            String ipAddress = null;
            try {
                rs = getSSByID(ssID, dbConnection, ps);
                rs.next();
                osType = rs.getShort("OS_TYPE");
                opStatus = rs.getShort("OPERATIONAL_STATUS");
                detectable = rs.getInt("DETECTABLE");
            } catch (Exception ignore) {
                mLTH.traceError("markSubsystemOnline()", ignore);
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (Exception ignore) {
                }
                try {
                    if (ps != null) {
                        ps.close();
                    }
                } catch (Exception ignore) {
                }
            }

            // Only a subsystem whose status is 1024 and whose OS type is not 25 gets status 4. If
            // the row read failed, osType stays 25 and this is skipped.
            if (opStatus == 1024 && osType != 25)
            // operation status is UNKNOWN and must not be a VIRTUALIZATION system
            {
                count = NAPIEventHandler.updateOperationalStatusValue(dbConnection,
                        TResStorageSubsystemTable.getTablename(), "SUBSYSTEM_ID", ssID, 4);

                if (count > 0) {
                    publishOpStatChangeEvent(TResStorageSubsystemTable.getTablename(), ssID, opStatus, 0);
                }
            }

            markEntityDetectableStatus(dbConnection, Integer.parseInt(autoIDStr), "SUBSYSTEM_ID",
                    TResStorageSubsystemTable.getTablename(), 1, false);

            // Only rows not already FOUND = 1 are matched, so the method returns true only when at
            // least one probe status row actually changed to found.
            count = markEntityProbeStatusFoundValue(dbConnection, Integer.parseInt(autoIDStr), 1, false,
                    "(SCANNER_ID like 'PS1%' or SCANNER_ID like 'PS3%' or SCANNER_ID like 'DS2%') and (FOUND <> 1 or FOUND is null)");

            dbConnection.commit();
        } finally {
            if (dbConnection != null) {
                try {
                    dbConnection.close();
                } catch (Exception ignore) {
                }
            }

            mLTH.exit(null);
        }

        return count > 0;
    }

    /**
     * Used to set the detectable flag of an entity.
     * 
     * @param connection
     * @param autoID
     *            The entity autoID.
     * @param autoIDColumnName
     *            The autoID column name for the specific table
     * @param tableName
     *            the name of the table
     * @param status
     *            1 for yes, 0 for no.
     * @param commit
     *            whether to commit after the update
     * @return the number of updated rows, 0 on failure.
     */
    public static int markEntityDetectableStatus(DBConnection connection, int autoID, String autoIDColumnName,
            String tableName, int status, boolean commit) throws SQLException {
        int count = 0;

        String sql = "update " + tableName + " set detectable= " + status + " where " + autoIDColumnName + " = " + autoID;

        DBPreparedStatement ps = null;
        try {
            ps = connection.prepareStatement(sql);
            count = ps.executeUpdate();

            if (commit) {
                connection.commit();
            }
        } catch (SQLException sqle) {
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
        }

        return count;
    }

    /**
     * Used to set the probe status found flag for the specified entity. Additional whereClause parameter can be
     * used for refinement.
     * 
     * @param connection
     * @param autoID
     *            The entity autoID.
     * @param status
     *            1 for yes, 0 for no.
     * @param commit
     *            whether to commit after the update
     * @param whereClause
     *            additional condition, may be null
     * @return the number of updated rows, 0 on failure.
     */
    public static int markEntityProbeStatusFoundValue(DBConnection connection, int autoID, int status, boolean commit,
            String whereClause) {
        int count = 0;
        String sql2 = "update " + TResElementProbeStatusTable.getTablename() + " set "
                + "FOUND" + " = " + status + " where "
                + "ELEMENT_ID" + " = " + autoID;

        if (whereClause != null) {
            sql2 += " AND " + whereClause;
        }

        DBPreparedStatement ps = null;

        try {
            ps = connection.prepareStatement(sql2);
            count = ps.executeUpdate();

            if (commit) {
                connection.commit();
            }
        } catch (SQLException sqle) {
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                }
            }
        }

        return count;
    }

    // Publishes a state change from 1 to 0 followed by a model update, both under the token's job
    // id, or under a new "C" id when the token is null.
    public static void indicateRemovedEntity(Token t, String pTableName, String pAutoID) {
        String processID = t != null ? t.getJobId() : PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        getEventMonitorProxy().handleDeviceStateChange(processID, pTableName, pAutoID, 1, 0, null);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    // Mirror of indicateRemovedEntity (state 0 to 1), but it always uses a newly generated "C"
    // process id.
    public static void indicatedRediscoveredEntity(String tableName, String autoID) {
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        getEventMonitorProxy().handleDeviceStateChange(processID, tableName, autoID, 0, 1, null);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    // Like the other publish helpers, it creates its own process id so each event and its model
    // update are grouped apart from any discovery job.
    public static void publishOpStatChangeEvent(String tableName, int autoID, int oldOpStat, int newOpStat) {
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();

        getEventMonitorProxy().handleOperationalStatusChange(processID, tableName, Integer.toString(autoID), oldOpStat,
                newOpStat);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    // Wraps a single changed column into one-entry old and new value tables and delegates to the
    // table-based overload.
    public static void publishPropertyChangeEvent(String tableName, int autoID, String columnName, Object oldValue,
            Object newValue) {
        Hashtable oldValues = new Hashtable();
        Hashtable newValues = new Hashtable();

        oldValues.put(columnName, oldValue);
        newValues.put(columnName, newValue);

        publishPropertyChangeEvent(tableName, autoID, oldValues, newValues);
    }

    public static void publishPropertyChangeEvent(String tableName, int autoID, Hashtable oldValues, Hashtable newValues) {
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        getEventMonitorProxy().handleDevicePropertyChange(processID, tableName, Integer.toString(autoID), oldValues,
                newValues);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    public static void publishDeviceStateChangeEvent(String tableName, int autoID, int oldValue, int newValue) {
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        getEventMonitorProxy().handleDeviceStateChange(processID, tableName, Integer.toString(autoID), oldValue, newValue);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    public static void publishNewEntityEvent(String tableName, String autoID) {
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        getEventMonitorProxy().handleNewDevice(processID, tableName, autoID);
        getEventMonitorProxy().handleModelUpdate(processID);
    }

    // Binds the event monitor from the local service registry on first use and caches it in the
    // static field. If the bind yields null, it is tried again on the next call.
    protected static IEventMonitorService getEventMonitorProxy() {
        if (eventMonitor == null) {
            eventMonitor = (IEventMonitorService) ServiceRegistry.bindLocal("SANEventCorrelatorFactory",
                    IEventMonitorService.class);
        }
        return eventMonitor;
    }

    // Runs subsystem post collection and, on success, records the subsystem id in the caller's map
    // as a new one-element list, replacing any list already stored for the subsystem table. Any
    // exception is reported and returns false, leaving the map untouched.
    protected boolean doSubsystemPostCollection(String subsystemId, String deviceId, HashMap pTouchedEntities) {
        LogTraceHelper mLTH = LogTraceHelper.entry(this.cToken, this, "doSubsystemPostCollection",
                new Object[]{subsystemId});

        boolean mSuccess = false;

        try {
            runSubsystemPostCollection(subsystemId, deviceId);

            LinkedList list = new LinkedList();
            list.add(subsystemId);
            pTouchedEntities.put(TResStorageSubsystemTable.getTablename(), list);

            mSuccess = true;
        } catch (Exception e) {
            DiskMessageHelper.getTPCServerException("HWN021693W", null, e, mLTH);

            return mSuccess;
        } finally {
            mLTH.exit(new Boolean(mSuccess));
        }

        return mSuccess;
    }

    // Passes the device and subsystem ids as named parameters and null as the first argument to
    // the post collection process. Its exceptions reach the caller.
    public static void runSubsystemPostCollection(String subsystemId, String deviceId) throws Exception {
        HashMap mParameters = new HashMap();
        mParameters.put("DEVICEID", deviceId);
        mParameters.put("SUBSYSTEMID", subsystemId);

        SubsystemPostCollectionProcess mProcess = new SubsystemPostCollectionProcess();

        mProcess.process(null, mParameters);
    }

    public Token getToken() {
        return this.cToken;
    }

    /**
     * delete the entry in the autodiscovered_devices table that would match a napi_id from the
     * t_res_registered_napi table
     * 
     * @param conn
     * @param napiID
     *            the NAPI id
     */
    public static void deleteAutoDiscoveredEntry(DBConnection conn, int napiID) {
        String methodName = "deleteAutoDiscoveredEntry()";
        LogTraceHelper mLTH = LogTraceHelper.entry(NAPIProcessor.class, "deleteAutoDiscoveredEntry()", new Object[0]);

        DBPreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(DELETE_AUTODISCOVERDEV_SQL);
            ps.setInt(1, napiID);
            ps.executeUpdate();
            conn.commit();
        } catch (Exception ignore) {
            mLTH.traceError(DELETE_AUTODISCOVERDEV_SQL, ignore);
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
            } catch (Exception ignore) {
            }
            mLTH.exit(null);
        }
    }

    /**
     * <ul>
     * <li>Get the storage server result set by the ID or null</li>
     * </ul>
     */
    private static DBResultSet getSSByID(int ssID, DBConnection dbc, DBPreparedStatement ps) {
        DBResultSet rs = null;
        try {
            ps = dbc.prepareStatement(GET_SS_BYID);
            ps.setInt(1, ssID);
            rs = ps.executeQuery();
        } catch (Exception ignore) {
        }

        return rs;
    }

}
