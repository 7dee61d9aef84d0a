/*
 * Removes database records of storage network entities that discovery has marked missing. It works
 * either on a user request that names them as "class:id" strings, or on schedule for entities
 * whose retention period has expired. For a request, determineSelectedMissingList turns the names
 * into groups, each holding one named entity plus the missing subentities found by the
 * getMissingSubEntitiesFor walkers, and processDeleteMissing deletes every group through
 * deleteEntity in a transaction of its own. The scheduled paths ask RemoveMissingUtils for expired
 * names and delete fabric elements, tape libraries, subsystems and hypervisor data, some of them
 * inside a loop of up to three attempts. Deleting a host that is also a hypervisor only queues its
 * name in pendingHypervisorNames; deletePendingHypervisors drains that queue after the commit, and
 * the failure paths clear it.
 */
package com.ibm.tpc.discovery;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.dbaccess.ViewReportTablesUpdater;
import com.ibm.tpc.discovery.interfaces.IRemoveMissingProcessor;
import com.ibm.tpc.disk.api.IDiskManagamentService;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.impl.DiskManagamentOperations;
import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.discovery.SubsystemDBHelper;
import com.ibm.tpc.gui.tape.common.model.TapeLibraryDBHelper;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelSRGL2;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBQueryAssistant;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.ElementProbeStatus;
import com.ibm.tpc.infrastructure.database.objects.Fabric;
import com.ibm.tpc.infrastructure.database.objects.Fabric2switch;
import com.ibm.tpc.infrastructure.database.objects.Hba;
import com.ibm.tpc.infrastructure.database.objects.Host;
import com.ibm.tpc.infrastructure.database.objects.Hypervisor;
import com.ibm.tpc.infrastructure.database.objects.Node;
import com.ibm.tpc.infrastructure.database.objects.Node2hba;
import com.ibm.tpc.infrastructure.database.objects.Pe2node;
import com.ibm.tpc.infrastructure.database.objects.PhyPe;
import com.ibm.tpc.infrastructure.database.objects.Port;
import com.ibm.tpc.infrastructure.database.objects.Port2port;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.objects.Switch;
import com.ibm.tpc.infrastructure.database.objects.Switch2port;
import com.ibm.tpc.infrastructure.database.objects.SwitchBlade;
import com.ibm.tpc.infrastructure.database.objects.VmwareMacAddr;
import com.ibm.tpc.infrastructure.database.objects.VmwareVm;
import com.ibm.tpc.infrastructure.database.objects.Zone;
import com.ibm.tpc.infrastructure.database.objects.Zone2member;
import com.ibm.tpc.infrastructure.database.objects.ZoneMember;
import com.ibm.tpc.infrastructure.database.objects.Zset;
import com.ibm.tpc.infrastructure.database.objects.Zset2zone;
import com.ibm.tpc.infrastructure.database.tables.TAlertLogTable;
import com.ibm.tpc.infrastructure.database.tables.TResFabricTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.database.tables.TResSwitchTable;
import com.ibm.tpc.infrastructure.database.tables.TResVmwareFileTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneMemberTable;
import com.ibm.tpc.infrastructure.database.tables.TResZoneTable;
import com.ibm.tpc.infrastructure.database.tables.TResZsetTable;
import com.ibm.tpc.monitor.eventcorrelator.data.DeviceDeletedEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.rollup.RUProcessingInfoComputer;
import com.ibm.tpc.rollup.RUProcessingInfoSS;
import com.ibm.tpc.rollup.RUProcessingInfoSanAsset;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequest;
import com.ibm.tpc.server.guireq.topology.request.ViewerRequestImpl;
import com.ibm.tpc.server.guireq.topology.request.ViewerResponse;
import com.ibm.tpc.server.guireq.topology.views.ViewerSRGL2;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import SelriTro.server.Server;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;


/**
 * Instances carry state between the steps of one call: the host-removable flag and the queue of
 * hypervisor names. The public entry points are synchronized so that two calls on one instance do
 * not interleave that state. The two constructors differ only in where subsystem deletions are
 * sent.
 */
public class RemoveMissingProcessor implements IRemoveMissingProcessor {

    /**
     * Used as the source name in the trace and log calls throughout the class, including the
     * static helpers at the end.
     */
    private static final String className = RemoveMissingProcessor.class.getName();
    public static final String MESSAGE_NAME = "san.RemoveMissingMsgLogger";
    public static final String TRACE_NAME = "san.RemoveMissingTraceLogger";
    /**
     * Static, yet reassigned by each constructor from the same logger name; the methods read it
     * without a null check, so it must have been set by constructing an instance first.
     */
    private static ILogger traceLogger = null;
    private String classList = null;
    /**
     * Looked up by determineDeletionTypes with the first two characters of an entity name; a
     * prefix with no entry is skipped there.
     */
    private static HashMap classMap = new HashMap();
    HashSet entityGroups = null;
    /**
     * Receives subsystem deletions in handleSubsystem. It is built over the in-process DiskManager
     * or bound to a remote service, depending on which constructor ran.
     */
    private IDiskManagamentService cMgmtOps = null;
    /**
     * Deletes tape libraries in handleTape, and expired tape drives and media changers in
     * handleExpiredTapeSubentities, through calls that take no connection from this class.
     */
    private TapeLibraryDBHelper cTapeDBHelper = null;

    /**
     * Reset to true at the start of each selected deletion and set to false by
     * determineSelectedMissingList when a selected host is refused;
     * performDeletionForSelectedMissingEntities reads it afterwards to choose between return codes
     * 0, 100 and 12.
     */
    private boolean isHostRemovable = true;
    /**
     * Holds "hypervisor:<id>" names queued by performHypervisorDeletionIfHostIsHypervisor while a
     * transaction is open. deletePendingHypervisors drains it after the commit, and the failure
     * paths clear it so that names from a rolled-back transaction are never deleted later.
     */
    private HashSet pendingHypervisorNames = new HashSet();
    /**
     * Static copy of the global trace switch. The constructors re-read it, so the value in force
     * is the one current when the last instance was created.
     */
    private static boolean TRACE = TraceLogger.enableTrace;

    /**
     * Uses the in-process disk manager for subsystem deletions; TRACE is re-read here so that a
     * trace switch changed after class loading takes effect for instances made afterwards.
     */
    public RemoveMissingProcessor() {
        traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
        cMgmtOps = new DiskManagamentOperations(DiskManager.get());
        cTapeDBHelper = new TapeLibraryDBHelper();

        TRACE = TraceLogger.enableTrace;
    }

    /**
     * Looks up the disk manager service on the given device server host and port through
     * ServiceRegistry and casts it to the management interface that handleSubsystem calls.
     */
    public RemoveMissingProcessor(String pDeviceServerHost, int pDeviceServerPort) {
        traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
        cMgmtOps = (IDiskManagamentService)ServiceRegistry.bind(pDeviceServerHost,
                pDeviceServerPort, "DiskManagerService", IDiskManagerService.class);
        cTapeDBHelper = new TapeLibraryDBHelper();
        TRACE = TraceLogger.enableTrace;
    }



    /**
     * Deletes the named entities and their missing subentities, then returns a status code: 0 when
     * everything went through, 100 when deletion succeeded but at least one selected host was
     * refused as not removable, and 12 when deletion failed. Names are "class:id" strings;
     * "srg:id" names stand for the members of a resource group. Exceptions from lookup or deletion
     * are traced, and the connection is closed in every case.
     */
    public synchronized short performDeletionForSelectedMissingEntities(String[] objectNames) {
        String methodName = "performDeletionForSelectedMissingEntities";
        boolean bool = false;
        DBConnection dbConn = null;

        // The flag lives on the instance, so it is reset here before determineSelectedMissingList
        // may clear it for a refused host. Without the reset, a refusal left over from an earlier
        // call would turn this call's 0 into 100.
        isHostRemovable = true;

        if (TRACE) {
            TraceLogger.entry(className, methodName, String.valueOf(objectNames));

            String msg = "";
            // The trace lists every selected name followed by "||", so {"switch:5", "host:7"}
            // reads "switch:5||host:7||".
            if (objectNames != null && objectNames.length > 0) {
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < objectNames.length; i++) {
                    names.append(objectNames[i]);
                    names.append("||");
                }
                msg = objectNames.length + " missing entities: " + names.toString() + " are selected.";

                String msg1 = "Device Information Removed: Entity removal "
                    + "initiated for " + objectNames.length
                    + " missing entities through the user selection in topology viewer. Deleting the following missing obects: "
                    + names.toString();

                // The same text goes to the trace and to the audit log, so a selection leaves an
                // audit record only while tracing is on.
                TraceLogger.traceMessage(1, className, methodName, msg1);
                TraceLogger.auditMessage(className, methodName, msg1);


            } else {
                msg = "No missing entity selected.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
        }

        try {
            // This connection serves the expansion and the group deletions; it is closed in
            // finally even when an exception escapes either of them.
            dbConn = RemoveMissingUtils.getDBConnection();
            // A null array makes determineSelectedMissingList fall back to every missing fabric.
            // Otherwise the result is a set of groups, each a set of "class:id" strings that must
            // be deleted together.
            HashSet tmpEntityGroups = determineSelectedMissingList(objectNames, dbConn);
            if (!tmpEntityGroups.isEmpty()) {
                // processDeleteMissing commits group by group, so after a false result some groups
                // may already be gone from the database.
                bool = processDeleteMissing(tmpEntityGroups, dbConn);
                // Rollup data is marked after any attempt to delete a non-empty set of groups,
                // whether or not the deletion succeeded; an empty expansion skips it.
                RUProcessingInfoSanAsset.markSanAssetsMissing();
            } else {
                // Having nothing left to delete counts as success. For example, when the only
                // selected name was a refused host, the set is empty, bool becomes true, and the
                // host flag below turns the result into 100.
                bool = true;
            }
        } catch (Exception e) {
            // An exception raised before processDeleteMissing returns leaves bool false, so the
            // call ends in 12, or 12 again if a host was also refused.
            TraceLogger.exception(className, methodName, e);
        } finally {
            RemoveMissingUtils.closeConnection(dbConn);
        }

        // The host flag is tested first. A request {"host:7", "switch:5"} with host 7 refused and
        // switch 5 deleted therefore returns 100, not 0.
        if (!isHostRemovable) {
            if (bool) {
                if (TRACE) {
                    String msg = "Remove success except selected host is not removable.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                    TraceLogger.exit(className, methodName);
                }
                return 100;
            } else {


                if (TRACE) {
                    String msg = "Remove failed and selected host is not removable.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                    TraceLogger.exit(className, methodName);
                }
                return 12;
            }
        } else if (bool) {
            if (TRACE) {
                String msg = "Device Information Removed: removed with success";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
                TraceLogger.exit(className, methodName);
            }
            return 0;
        } else {

            if (TRACE) {
                String msg = "Remove failed.";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.exit(className, methodName);
            }
            return 12;
        }

    }

    /**
     * Deletes either the single entity named by entityType and entityId, or, when entityId is
     * null, every missing switch, fabric or tape library according to entityType. It builds
     * "class:id" names and passes them to performDeletionForSelectedMissingEntities. It returns
     * that method's code, or 0 when there was nothing to pass on, for example for a type other
     * than those three with no id.
     */
    public synchronized short performScheduledDeletionForMissingEntity(String entityType, String entityId) {
        String methodName = "performScheduledDeletionForMissingEntity";
        short dbChangesMade = 0;
        String[] objectNames = null;
        HashSet tmpDevices = new HashSet();
        // The time stamp stays null and is handed to the RemoveMissingUtils queries below as it
        // is.
        String timeStamp = null;
        DBResultSet tmpDeviceRS = null;
        DBConnection dbConn = null;

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

        // If they have specified a single entity, then only delete this one
        if (entityId != null) {
            objectNames = new String[1];
            // entityType "switch" with entityId "42" becomes "switch:42"; the type is not checked
            // on this path, so any class deleteEntity knows can be named.
            objectNames[0] = entityType + ':' + entityId;

        } else {
            try {
                // This connection serves only the lookup of missing devices; it is closed in
                // finally before the deletion opens a connection of its own inside
                // performDeletionForSelectedMissingEntities.
                dbConn = RemoveMissingUtils.getDBConnection();

                // A null entityType reaches equals here and throws inside the try. The exception
                // is only printed, which leaves nothing to delete and a return of 0.
                if (entityType.equals("switch")) {
                    // Grab and process switches separately

                    tmpDeviceRS = RemoveMissingUtils.getAllMissingSwitches(timeStamp, dbConn);
                    // Ids are read as ints and prefixed with the class name; the HashSet drops an
                    // id that comes back twice.
                    while (tmpDeviceRS.next()) {
                        String switchId = "" + tmpDeviceRS.getInt("switchId");
                        tmpDevices.add("switch:" + switchId);
                    }
                } else if (entityType.equals("fabric")) {
                    // Grab and process fabrics separately

                    tmpDeviceRS = RemoveMissingUtils.getAllMissingFabrics(timeStamp, dbConn);
                    while (tmpDeviceRS.next()) {
                        String fabricId = "" + tmpDeviceRS.getInt("fabricId");
                        tmpDevices.add("fabric:" + fabricId);
                    }
                } else if (entityType.equals("tapelibrary")) {
                    // Grab and process tape libraries separately

                    tmpDeviceRS = RemoveMissingUtils.getAllMissingTapeLibraries(timeStamp, dbConn);
                    while (tmpDeviceRS.next()) {
                        String libId = "" + tmpDeviceRS.getInt("libId");
                        tmpDevices.add("tapelibrary:" + libId);
                    }
                }

            } catch (Exception ep) {
                // A lookup failure is printed and the method goes on with the devices found before
                // the failure.
                ep.printStackTrace();
            } finally {
                // The statement behind the result set is closed here; a failure while closing is
                // ignored so that the connection below is still closed.
                if (tmpDeviceRS != null) {
                    try {
                        tmpDeviceRS.getStatement().close();
                    } catch (Exception ex) {
                    }
                }
                RemoveMissingUtils.closeConnection(dbConn);
            }
        }

        try {
            // tmpDevices stays empty on the single-entity path, so the one-element array built
            // above is kept.
            if (tmpDevices.size() > 0) {
                // Preparing all the missing entityIDs into an array of String entityID.
                objectNames = (String[])tmpDevices.toArray(new String[0]);
            }

            if (objectNames != null) {
                // The shared method's short result is returned as it stands, including 100 for a
                // refused host.
                dbChangesMade = performDeletionForSelectedMissingEntities(objectNames);
            }

        } catch (Exception e) {
            // Exceptions escaping the delegate are logged, and the method then returns whatever
            // dbChangesMade held, which is 0 if the delegate did not return.
            traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return dbChangesMade;

    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // performScheduledFabricDeletion
    //
    //
    // /////////////////////////////////////////////////////////////////////////////////
    public synchronized boolean performScheduledFabricDeletion() {
        // Deletes every fabric-related entity whose retention has expired, in the order
        // getExpiredFabricEntities lists them, inside one transaction, and then removes any
        // hypervisors queued by host deletions. Returns true when nothing had expired, or when
        // both the commit and the hypervisor removal succeeded.
        String methodName = "performScheduledFabricDeletion";
        short rc = 12;

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        if (TRACE) {
            TraceLogger.entry(className, methodName, "");
        }


        // Null when the connection or a query failed; that case is handled like an empty list and
        // ends in success.
        String[] objectNames = getExpiredFabricEntities();
        DBConnection dbConn = null;

        if (TRACE) {

            if (objectNames != null && objectNames.length > 0) {
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < objectNames.length; i++) {
                    names.append(objectNames[i]);
                    names.append("||");
                }
                String msg = "Device Information Removed:  Removed Resource Retention duration expired for "
                    + objectNames.length + " missing fabric elements. Deleting "
                    + objectNames.length + " required missing obects...";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            } else {
                String msg = "No required missing entity found.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }

        }

        if (objectNames != null && objectNames.length > 0) {
            try {
                dbConn = RemoveMissingUtils.getDBConnection();
                // Auto-commit is turned off so that all names share one transaction. An
                // SQLException that survives the retries of any single entity rolls back every
                // deletion made so far in this run.
                dbConn.setAutoCommit(false);


                for (int i = 0; i < objectNames.length; i++) {
                    // The string objectName will be converted to a string key value pairs (name:value)
                    int index = objectNames[i].indexOf(':');
                    // Each name is split at its first colon, so "port2port:88" gives class
                    // "port2port" and key "88".
                    String devClass = objectNames[i].substring(0, index);
                    String devKey = objectNames[i].substring(index + 1);

                    // Up to three attempts are made per entity; the last SQLException is rethrown
                    // and reaches the catch below.
                    deleteEntityWithRetry(devClass, devKey, dbConn);
                }
                // Hypervisor names queued while deleting hosts are processed only after this
                // commit, on the separate connection that performHypervisorsDeletion opens.
                dbConn.commit();
                RUProcessingInfoSanAsset.markSanAssetsMissing();
                // rc is set to success before the hypervisor step and put back to 12 if that step
                // reports failure; the fabric deletions stay committed either way.
                rc = 0;
                if (!deletePendingHypervisors())
                    rc = 12;
            } catch (SQLException ep) {
                // Only SQLException is caught here. A runtime exception leaves the method,
                // although the finally block still clears the queue and closes the connection.
                ep.printStackTrace();
                // The rollback undoes every deletion of this run, including those of entities that
                // succeeded before the failing one.
                try {
                    dbConn.rollback();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } finally {
                // Clearing in finally keeps names queued during a rolled-back transaction from
                // being deleted by a later call.
                pendingHypervisorNames.clear();
                RemoveMissingUtils.closeConnection(dbConn);
            }
        } else {
            // A run with no expired entity is a success.
            rc = 0;
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
        if (rc == 0) {
            if (TRACE) {
                String msg = "Device Information Removed: removed with success";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            }
            return true;
        } else {

            if (TRACE) {
                String msg = "Failed.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            return false;
        }


    }

    /* Deletes the expired tape libraries, then the expired
     * tape drives and tape media changers.
     */
    public synchronized boolean performScheduledTapeDeletion() {
        // Deletes each expired tape library through handleTape, then the expired tape drives and
        // media changers. Library deletions go through the tape helper one at a time rather than
        // through a shared transaction here, so libraries deleted before a failure stay deleted.
        String methodName = "performScheduledTapeDeletion";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        short rc = 12;
        if (TRACE)
            TraceLogger.entry(className, methodName, "");

        // A null array, from a bad connection or a failed query, skips the library loop but not
        // the subentity step.
        String[] objectNames = getExpiredTapeLibraries();


        if (TRACE) {

            if (objectNames != null && objectNames.length > 0) {
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < objectNames.length; i++) {
                    names.append(objectNames[i]);
                    names.append("||");
                }
                String msg = "Device Information Removed:  Removed Resource Retention duration expired for "
                    + objectNames.length + " missing tape libraries. Deleting "
                    + objectNames.length + " required missing obects...";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            } else {
                String msg = "No required missing entity found.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }

        }
        // The first library that throws ends the loop; the remaining libraries are left for a
        // later run.
        if (objectNames != null && objectNames.length > 0) {
            try {

                for (int i = 0; i < objectNames.length; i++) {
                    // The string objectName will be converted to a string key value pairs (name:value)
                    int index = objectNames[i].indexOf(':');
                    String devClass = objectNames[i].substring(0, index);
                    String devKey = objectNames[i].substring(index + 1);

                    // handleTape parses the key with Integer.parseInt, so a non-numeric key throws
                    // NumberFormatException, which the catch below absorbs.
                    handleTape(devClass, devKey);

                }
            } catch (Exception ep) {
                if (TRACE)
                    TraceLogger.exception(className, methodName, ep);
                rc = 12;

            }
        }

        // This step runs in every case, and rc is taken from its result alone. A library failure
        // above is traced but does not change the return value.
        boolean isDeletedSubentities = handleExpiredTapeSubentities();
        if (isDeletedSubentities)
            rc = 0;
        else
            rc = 12;

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
        if (rc == 0) {
            if (TRACE) {
                String msg = "Device Information Removed: removed with success";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            }
            return true;
        } else {
            if (TRACE) {
                String msg = "Failed.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            return false;
        }

    }
    
    
    /////////////////////////////////////////////////////////////////////////////////////////////
    //
    // performScheduledSubsystemDeletion
    // Deletes the expired subsystems.
    /////////////////////////////////////////////////////////////////////////////////////////////
    public synchronized boolean performScheduledSubsystemDeletion()
    {
        // Deletes each expired subsystem through handleSubsystem, then the expired subentities of
        // all subsystems; as in the tape path, the return value comes from the subentity step
        // alone.
        String methodName = "performScheduledSubsystemDeletion";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        short rc = 12;
        if (TRACE)
            TraceLogger.entry(className, methodName, "");

        // Retrieving expired subsystems. 
        String[] objectNames = getExpiredSubsystems();

        if (TRACE) {
            
            if (objectNames != null && objectNames.length > 0) {
                StringBuffer names = new StringBuffer();
                for (int i = 0; i < objectNames.length; i++) {
                    names.append(objectNames[i]);
                    names.append("||");
                }
                String msg = "Device Information Removed:  Removed Resource Retention duration expired for "
                    + objectNames.length + " missing subsystems. Deleting "
                    + objectNames.length + " required missing obects...";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            } else {
                String msg = "No required missing entity found.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
        }
        
        // A null array from getExpiredSubsystems, after a bad connection or a failed query, skips
        // this loop; the subentity step below still runs.
        if (objectNames != null && objectNames.length > 0) {
            try {

                for (int i = 0; i < objectNames.length; i++) {
                    // The string objectName will be converted to a string key value pairs (name:value)
                    int index = objectNames[i].indexOf(':');
                    String devClass = objectNames[i].substring(0, index);
                    String devKey = objectNames[i].substring(index + 1);

                    // handleSubsystem catches SQLException itself. Other exceptions, such as
                    // NumberFormatException for a non-numeric key, end this loop at the first
                    // failing subsystem.
                    handleSubsystem(devClass, devKey);

                }
            } catch (Exception ep) {
                ep.printStackTrace();
                rc = 12;

            }
        }

        //performing the delete subsubsystem subentity opeartion.
        boolean isDeletedSubentities = handleExpiredSubsystemSubentities();
        // rc is taken from the subentity result only, replacing whatever the loop above left in
        // it.
        if (isDeletedSubentities)
            rc = 0;
        else
            rc = 12;
        

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
        if (rc == 0)
        {
            if (TRACE) {
                String msg = "Device Information Removed: removed with success";
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            }
            return true;
        }
        else
        {
            if (TRACE) {
                String msg = "Failed.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            return false;
        }

    }
    
    

    /**
     * It returns expired entities for SAN devices.
     */
    private String[] getExpiredFabricEntities() {
        // Collects the expired names of twelve fabric-related classes into one array, in the order
        // of the calls below; performScheduledFabricDeletion deletes them in exactly that order.
        // Returns null when the connection is bad or any query throws, and closes the connection
        // in finally.
        String methodName = "getExpiredFabricEntities";
        ArrayList expiredEntities = new ArrayList();
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();

        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return null;
        try {
            // Each call appends the expired entries of one class, which the caller later splits at
            // the first colon into class and key.
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("fabric2switch", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("switch", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("blade", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("switch2port", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("host", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("hba", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("node2hba", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("pe", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("pe2node", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("node", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("port", dbConn));
            expiredEntities.addAll(RemoveMissingUtils.getExpiredMissingEntities("port2port", dbConn));

            if (expiredEntities == null)
                return null;

            return (String[])expiredEntities
                .toArray(new String[expiredEntities.size()]);
        } catch (Exception ee) {
            ee.printStackTrace();
            return null;
        } finally {
            RemoveMissingUtils.closeConnection(dbConn);
        }
    }

    /**
     * Returns the expired tape library entries as an array. It returns null on a bad connection,
     * on a null query result or on an exception; the caller then skips the library loop.
     */
    private String[] getExpiredTapeLibraries() {
        String methodName = "getExpiredFabricEntities";
        ArrayList expiredEntities = null;
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();

        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return null;

        try {

            expiredEntities = RemoveMissingUtils.getExpiredMissingEntities("tapelibrary", dbConn);

            if (expiredEntities == null)
                return null;

            return (String[])expiredEntities
                .toArray(new String[expiredEntities.size()]);
        } catch (Exception ee) {
            ee.printStackTrace();
            return null;
        } finally {
            RemoveMissingUtils.closeConnection(dbConn);
        }
    }
    
    /**
     * It returns the expired subsystems.
     */
    
    private String[] getExpiredSubsystems()
    {
        // Same pattern as getExpiredTapeLibraries, for the "subsystem" class; the caller handles
        // null as nothing expired.
        String methodName = "getExpiredFabricEntities";
        ArrayList expiredEntities = null;
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();

        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return null;

        try {

            expiredEntities = RemoveMissingUtils.getExpiredMissingEntities("subsystem", dbConn);


            if (expiredEntities == null)
                return null;

            return (String[])expiredEntities
                .toArray(new String[expiredEntities.size()]);
        } catch (Exception ee) {
            ee.printStackTrace();
            return null;
        } finally {
            RemoveMissingUtils.closeConnection(dbConn);
        }
    }
    
    /**
     * Handle expired tape subentities
     * @return true if the expired tape drives and media changers were deleted
     */
    private boolean handleExpiredTapeSubentities() {
        // Deletes expired tape drives, then expired tape media changers, each in two steps: the
        // ids leave their storage resource groups first, then the tape helper deletes the rows.
        // Returns false on a bad connection or on any exception. Otherwise it returns true only if
        // both helper deletions reported success; a class with nothing expired counts as success.
        String methodName = "handleExpiredTapesubentities";
        if (TRACE)
            TraceLogger.entry(className, methodName, "");
        boolean rcTapeDrives = true;
        boolean rcTapeMediaChangers = true;
        
        ArrayList expiredSubentitiesIDs = null;
        Integer[] arrAutoIDs = null;
        int totExpired = 0;
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();
        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return false;

        
        try {

            // Get the autoids of expired tapedrives
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities(
                "tapedrive", "tapelibrary", dbConn);


            // The three-argument form returns Integer ids scoped by the parent class named second,
            // hence the cast to Integer[] below; a null or empty list skips drives entirely.
            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0) {

                //Parsing the list of integers of expired entities(tape drives)
                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                for (int i = 0; i < arrAutoIDs.length; i++)

                {
                    // 192 is the code that the resource-group mapping in
                    // getMissingSubEntitiesForSRG reads as "tapedrive", so each drive leaves its
                    // groups before its row is deleted.
                    RemoveMissingUtils.removeStorageResourceGroupMember(
                        dbConn, 192, arrAutoIDs[i].toString());
                }


                // getPrimitiveIntArray unboxes the ids, for example {4, 9} becomes int[]{4, 9};
                // the helper's boolean replaces the initial true.
                rcTapeDrives =
                    cTapeDBHelper.deleteTapeDrivesByID(getPrimitiveIntArray(arrAutoIDs));


                if (TRACE) {
                    //in case of errors
                    if (!rcTapeDrives)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "Error while deleting tape drives. " +
                            "some missing tape drives may not have been deleted.");
                    TraceLogger
                        .traceMessage(1, className,
                            methodName, "List of expired tape drives:");
                    // totExpired is counted only while tracing and read only under TRACE further
                    // down.
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger
                            .traceMessage(1, className,
                                methodName,
                                "entity[" + i + "]=" + arrAutoIDs[i]);
                }


            }

            
            // Get the autoids of expired tapemediachangers
            expiredSubentitiesIDs = null;
            // Both variables are cleared before reuse, so a null result for media changers cannot
            // leave the drive ids in place.
            arrAutoIDs = null;
            expiredSubentitiesIDs =
                    RemoveMissingUtils.getExpiredMissingEntities("tapemediachanger",
                                                                 "tapelibrary", dbConn);


            // Same null-or-empty rule as for drives: nothing expired leaves rcTapeMediaChangers
            // true.
            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0) {

                //Parsing the list of integers of expired entities(tape media changers)
                arrAutoIDs =
                        (Integer[])expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);

                for (int i = 0; i < arrAutoIDs.length; i++)

                {
                    // 193 is the mapping code for "tapemediachanger".
                    RemoveMissingUtils.removeStorageResourceGroupMember(
                        dbConn, 193, arrAutoIDs[i].toString());
                }


                rcTapeMediaChangers =
                        cTapeDBHelper.deleteTapeMediaChangersByID(getPrimitiveIntArray(arrAutoIDs));


                if (TRACE) {
                    //in case of errors
                    if (!rcTapeMediaChangers)
                        TraceLogger.traceMessage(1,
                                                 className, methodName,
                                                 "Error while deleting tape media changers. " +
                                                 "some expired missing media changers may not have been deleted.");
                    TraceLogger.traceMessage(1,
                                             className, methodName,
                                             "List of expired tape media changers:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                                                 className, methodName,
                                                 "entity[" + i + "]=" + arrAutoIDs[i]);
                }


            }

        } catch (Exception ee) {
            // Any exception returns false at once; drives deleted before it stay deleted, because
            // the helper does not use this connection.
            if (TRACE)
                TraceLogger.exception(className, methodName, ee);
            return false;
        } finally {
            // The connection used for the lookups and group removals is closed here; the tape
            // helper deletions did not go through it.
            RemoveMissingUtils.closeConnection(dbConn);
        }

        if (totExpired == 0 && TRACE) {
            TraceLogger.traceMessage(1, className,
                methodName, "No expired subsystem subentities found.");

            TraceLogger.exit(className, methodName);
        }
        // Both flags start true, so a class with nothing expired does not fail the result.
        return rcTapeMediaChangers && rcTapeDrives;
    }

    /**
     * Handle expired subsystem subentities, including the SONAS entities
     * of NAS filer subsystems.
     * 
     * @return true if all expired subentities were deleted
     */
    private boolean handleExpiredSubsystemSubentities()
    {

        // Deletes expired subentities of subsystems class by class: vdisk copies, redundancies,
        // storage volumes, storage pools, physical volumes and ports. Then, if any subsystem is a
        // NAS filer, it deletes the filer subentities through handleExpiredSONASSubentities.
        // Returns false on a bad connection or on any exception; otherwise it returns rc combined
        // with NAS_rc.
        String methodName = "handleExpiredSubsystemSubentities";
        if (TRACE)
            TraceLogger.entry(className, methodName, "");
        boolean rc = true;
        // Stays true when no filer subsystem exists, so it only affects the result if the filer
        // step ran.
        boolean NAS_rc = true;
        ArrayList expiredSubentitiesIDs = null;
        Integer[] arrAutoIDs = null;
        int totExpired = 0;
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();
        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return false;

        try
        {
            
            // Collect the IDs of the NAS filer subsystems
            DBPreparedStatement pStmt=null;
            DBResultSet rs=null;
            // Comma-terminated list of filer subsystem ids, such as "4,12,", which is trimmed
            // before it is passed on.
            StringBuilder NASsubsystemIDList=new StringBuilder();
            String IS_NAS_FILER_SQL="select subsystem_id, is_nas_filer from t_res_device_personality";
            // Reads every row of the personality table; the filter on the filer flag happens in
            // Java below.
            pStmt = dbConn.prepareStatement(IS_NAS_FILER_SQL);
            rs = pStmt.executeQuery();
           
            while(rs.next())
            {
                byte is_NAS = rs.getByte(2);
                // Only a flag value of 1 marks a filer, so rows (4,1), (9,0) and (12,1) build
                // "4,12,".
                if(is_NAS==1)
                {
                    NASsubsystemIDList.append(rs.getInt("subsystem_id"));
                    NASsubsystemIDList.append(",");
                }
            }

            // Get the subentities of expired vdiskcopies if any

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("vdisk_copy", "subsystem", dbConn);


            // A null or empty list means no expired vdisk copies, and rc keeps its initial true.
            // Otherwise rc is set directly from the delete, which starts the chain.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {

                //Parsing the list of integers of expired entities (vdiskcopies)
                arrAutoIDs = (Integer[])expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);

                // Delete the vdiskcopies after passing the integer array

                rc = SubsystemDBHelper.deleteVDiskCopies(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {
                    TraceLogger.traceMessage(1,
                        className, methodName,
                        "List of expired vdisk copies:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }
            }
            // Get the subentities of expired redundancies if any

            expiredSubentitiesIDs = null;
            arrAutoIDs = null;

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("redundancy", "subsystem", dbConn);


            // From here on most deletes combine with rc through &&. Java's short-circuit means
            // such a delete is not called at all once rc is false, although its lookup still runs.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(redundancies)
                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);

                // Delete the redundancies after passing the integer array
                rc = rc && SubsystemDBHelper.deleteRedundancies(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {
                    TraceLogger.traceMessage(1,
                        className, methodName,
                        "List of expired redundancy copies:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }

            }
            // Get the subentities of expired storage volumes if any

            expiredSubentitiesIDs = null;
            arrAutoIDs = null;

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("storagevolume", "subsystem", dbConn);


            // Storage volumes leave resource groups under code 194, the mapping code for
            // "storagevolume". The volume delete then assigns rc without &&, so it runs whatever
            // rc held and its result replaces rc.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(storage volumes)
                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                for (int i = 0; i < arrAutoIDs.length; i++)

                {
                    RemoveMissingUtils.removeStorageResourceGroupMember(
                        dbConn, 194, arrAutoIDs[i].toString());
                }

                // Delete the storage volumes after passing the integer array
                rc = SubsystemDBHelper.deleteStorageVolumes(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {
                    TraceLogger.traceMessage(1,
                        className, methodName,
                        "List of expired storage volumes:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }

            }
            // Get the subentities of expired storage pools if any

            expiredSubentitiesIDs = null;
            arrAutoIDs = null;


            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("storagepool", "subsystem", dbConn);

            // Storage pools leave groups under code 190, the mapping code for "storagepool",
            // before the pool delete, which is skipped once rc is false.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(storage pools)
                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);
 
                for (int i = 0; i < arrAutoIDs.length; i++)

                {
                    RemoveMissingUtils.removeStorageResourceGroupMember(
                        dbConn, 190, arrAutoIDs[i].toString());
                }

                // Delete the storage pools after passing the integer array
                rc = rc && SubsystemDBHelper.deleteStoragePools(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {
                    TraceLogger.traceMessage(1,
                        className, methodName,
                        "List of expired storage pools:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }

            }
            // Get the subentities of expired physical volumes if any

            expiredSubentitiesIDs = null;
            arrAutoIDs = null;

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("physicalvolume", "subsystem", dbConn);


            // Physical volumes leave resource groups under code 198 before their delete, which
            // again is skipped once rc is false.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {

                //Parsing the list of integers of expired entities
                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);

                for (int i = 0; i < arrAutoIDs.length; i++)

                {
                    RemoveMissingUtils.removeStorageResourceGroupMember(
                        dbConn, 198, arrAutoIDs[i].toString());
                }


                // Delete the physical volumes after passing the integer array
                rc = rc && SubsystemDBHelper.deletePhysicalVolumes(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {

                    TraceLogger
                    .traceMessage(1, className,
                        methodName,
                        "List of expired physical volumes:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }

            }

            // Get the subentities of expired controller ports if any

            expiredSubentitiesIDs = null;
            arrAutoIDs = null;

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("port", "subsystem", dbConn);


            // Controller ports are deleted without any group removal, and rc short-circuits as
            // above.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities

                arrAutoIDs = (Integer[])expiredSubentitiesIDs
                    .toArray(new Integer[expiredSubentitiesIDs.size()]);


                // Delete the controller ports after passing the integer array

                rc = rc && SubsystemDBHelper.deletePorts(getPrimitiveIntArray(arrAutoIDs));

                if (TRACE)
                {
                    TraceLogger.traceMessage(1,
                        className, methodName,
                        "List of expired subsystem ports:");
                    totExpired += arrAutoIDs.length;
                    for (int i = 0; i < arrAutoIDs.length; i++)
                        TraceLogger.traceMessage(1,
                            className, methodName,
                            "entity[" + i + "]=" + arrAutoIDs[i]);
                }

            }
            
            // Only subsystems flagged as filers trigger the filer step. The trailing comma is
            // removed first, so "4,12," becomes "4,12".
            if(NASsubsystemIDList.length()>0)
            {
                NASsubsystemIDList.deleteCharAt(NASsubsystemIDList.length()-1);
                NAS_rc=handleExpiredSONASSubentities(NASsubsystemIDList.toString());
            }

        } catch (Exception ee)
        {
            if (TRACE)
                TraceLogger.exception(className, methodName, ee);
            // Any exception, including one from the personality query, returns false without
            // running the remaining classes or the filer step.
            return false;
        } finally
        {
            RemoveMissingUtils.closeConnection(dbConn);
        }

        if (totExpired == 0 && TRACE) {
            TraceLogger.traceMessage(1, className,
                methodName, "No expired subsystem subentities found.");

            TraceLogger.exit(className, methodName);
        }
        // A failure in either the general chain or the filer step makes the whole result false.
        return rc && NAS_rc;
    }
    
    
    /*
     * Deletes the expired SONAS subentities of the given NAS filer subsystems.
     */
    private boolean handleExpiredSONASSubentities(String NASsubsystemIDList_String)          
    {

        // Deletes the expired subentities of NAS filers, scoped by the comma-separated filer
        // subsystem ids passed in. It first derives the filers' computer ids and volume group ids,
        // then deletes expired redundancies, logical disks, exports, filesets, quotas, storage
        // pools, file systems and hosts in that order. Every delete is chained with rc &&, so
        // after the first failure the later lookups still run but their deletes are skipped.
        String methodName = "handleExpiredSONASSubentities";
        if (TRACE)
            TraceLogger.entry(className, methodName, "");
        boolean rc = true;
        ArrayList<Integer> expiredSubentitiesIDs = null;
        Integer[] arrAutoIDs = null;
        int totExpired = 0;
        DBConnection dbConn = RemoveMissingUtils.getDBConnection();
        if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
            return false;

        try
        {
            // Collect the computer and volume group IDs of the NAS filers
            String ID_SQL=null;
            DBPreparedStatement pStmt=null;
            DBResultSet rs=null;
           
            StringBuilder computerIDList=new StringBuilder();
            StringBuilder volgroupIDList=new StringBuilder();
            
            // The id list is pasted into IN (...) as text, so it must be integers separated by
            // commas, as handleExpiredSubsystemSubentities builds it; with a null list the two
            // derived lists stay empty.
            if(NASsubsystemIDList_String!=null)
            {    
                ID_SQL="select computer_id from t_res_device_personality where subsystem_id in ("+NASsubsystemIDList_String+")";
                pStmt = dbConn.prepareStatement(ID_SQL);
                rs = pStmt.executeQuery();
                while(rs.next())
                {
                    computerIDList.append(rs.getInt("computer_id"));
                    computerIDList.append(",");
                }
                
                // Volume groups are found through the same filer computers by a nested select on
                // the personality table.
                ID_SQL="select volgroup_id from t_res_volgroup where computer_id in (select computer_id from t_res_device_personality where subsystem_id in ("+NASsubsystemIDList_String+"))";
                pStmt = dbConn.prepareStatement(ID_SQL);
                rs = pStmt.executeQuery();
                while(rs.next())
                {
                    volgroupIDList.append(rs.getInt("volgroup_id"));
                    volgroupIDList.append(",");
                }
                
            }
            
            // Trailing commas are dropped, so "31,32," becomes "31,32"; an empty builder stays
            // empty and is passed on as an empty string.
            if(computerIDList.length()>0)
            {    
                computerIDList.deleteCharAt(computerIDList.length()-1);
            }
            if(volgroupIDList.length()>0)
            {    
                volgroupIDList.deleteCharAt(volgroupIDList.length()-1);
            }
            
            // Get the subentities of expired redundancy if any

            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("redundancy", "filer", dbConn,NASsubsystemIDList_String);


            // Redundancies and filesets are scoped by the subsystem ids, logical disks by the
            // volume group ids, and the remaining classes by the computer ids.
            if (expiredSubentitiesIDs != null
                && expiredSubentitiesIDs.size() != 0)
            {

                //Parsing the list of integers of expired entities (redundancy)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);

                // Delete the redundancy after passing the integer array

                rc = rc && SubsystemDBHelper.deleteRedundancies(getPrimitiveIntArray(arrAutoIDs));

                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1, className,methodName, "Successfully deleted expired redundancy copies.");
                }
            }
            
            // Logical disks are looked up in the "device" scope with the volume group list, and
            // are deleted before the exports and filesets.
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("sonas_logical_disk", "device", dbConn,volgroupIDList.toString());

            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(logical disks)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteSONASLogicalDisks(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired SONAS logical disks.");
                }
            }
            
            //DELETE EXPORTS.
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("export", "filesystem", dbConn,computerIDList.toString());

            // Exports use the computer id list and the "filesystem" scope, like quotas and file
            // systems below.
            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(exports)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteExports(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired exports.");
                }

            }
            
            //DELETE SONAS_FILESET
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("sonas_fileset", "filesystem", dbConn,NASsubsystemIDList_String);

            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(filesets)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteSONASFileSets(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired SONAS Filesets.");
                }

            }

            //DELETE QUOTA
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("quota", "filesystem", dbConn,computerIDList.toString());

            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(quotas)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteQuotas(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired quotas.");
                }

            }
            
            
            //DELETE STORAGE POOLS.
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("volgroup", "filer", dbConn,computerIDList.toString());

            // Filer storage pools are the "volgroup" class in the "filer" scope, deleted through
            // deleteSONASStoragePools.
            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(storage pools)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteSONASStoragePools(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired SONAS storage pools.");
                }

            }
            
            //DELETE FILESYSTEMS.
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("filesystem", "filesystem", dbConn,computerIDList.toString());

            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                 //Parsing the list of integers of expired entities(file systems)
                 arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                 
                 rc = rc && SubsystemDBHelper.deleteFileSystems(getPrimitiveIntArray(arrAutoIDs));
                 if (traceLogger.isLogging())
                 {
                     TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired file systems.");
                 }

            }
            
            //DELETE CLUSTERS.
            expiredSubentitiesIDs = RemoveMissingUtils.getExpiredMissingEntities("host", "filer", dbConn,computerIDList.toString());

            // Hosts come last, after the file systems, pools, quotas and exports scoped by the
            // same computer ids.
            if (expiredSubentitiesIDs != null && expiredSubentitiesIDs.size() != 0)
            {
                //Parsing the list of integers of expired entities(clusters)
                arrAutoIDs = expiredSubentitiesIDs.toArray(new Integer[expiredSubentitiesIDs.size()]);
                
                rc = rc && SubsystemDBHelper.deleteSONASHosts(getPrimitiveIntArray(arrAutoIDs));
                if (traceLogger.isLogging())
                {
                    TraceLogger.traceMessage(1,className, methodName,"Successfully deleted expired clusters.");
                }
            }
                  
        }
        catch (Exception ee)
        {
            if (TRACE)
                TraceLogger.exception(className, methodName, ee);
            // Returns false at once; deletes already made by the helpers stay made, since they do
            // not use this connection.
            return false;
        } finally
        {
            RemoveMissingUtils.closeConnection(dbConn);
        }

        if (totExpired == 0 && TRACE) 
        {
            TraceLogger.traceMessage(1, className, methodName, "No expired subsystem subentities found.");

            TraceLogger.exit(className, methodName);
        }
        return rc;
    }
    
    
    
    // //////////////////////////////////////////////////////////////////////////////////
    //
    // determineMissingEntitiesByDeviceTypes
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet determineMissingEntitiesByDeviceTypes(String[] deviceTypes, String timeStamp,
            DBConnection dbConn) {
        // Collects every missing switch or fabric for the listed device types, ignoring other
        // types, and expands the names into deletion groups through determineSelectedMissingList.
        // Returns an empty set when nothing is found or a query fails.
        String methodName = "detrmineMissingEntitiesByDeviceTypes";
        boolean bool = false;
        HashSet tmpDevices = new HashSet();
        HashSet tmpEntityGroups = new HashSet();
        DBResultSet tmpDeviceRS = null;

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, deviceTypes);

        try {
            for (int i = 0; i < deviceTypes.length; i++) {
                String devClass = deviceTypes[i];

                // Each type has its own try, so a failing query for one type is traced and the
                // next type is still read.
                try {
                    if (devClass.equals("switch")) {
                        // Grab and process switches separately

                        tmpDeviceRS = RemoveMissingUtils.getAllMissingSwitches(timeStamp, dbConn);

                        // Each missing switch becomes "switch:<id>"; the set ignores repeats.
                        while (tmpDeviceRS.next()) {
                            String switchId = "" + tmpDeviceRS.getInt("switchId");

                            tmpDevices.add("switch:" + switchId);
                        }

                    } else if (devClass.equals("fabric")) {
                        // Grab and process fabrics separately

                        tmpDeviceRS = RemoveMissingUtils.getAllMissingFabrics(timeStamp, dbConn);

                        while (tmpDeviceRS.next()) {
                            String fabricId = "" + tmpDeviceRS.getInt("fabricId");

                            tmpDevices.add("fabric:" + fabricId);
                        }
                    }
                } catch (Exception ep) {
                    if (traceLogger.isLogging())
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
                } finally {
                    // Closes the current type's statement. The outer finally may close the last
                    // one again, and errors from that second close are ignored.
                    if (tmpDeviceRS != null) {
                        try {
                            tmpDeviceRS.getStatement().close();
                        } catch (Exception ex) {
                        }

                    }
                }
            }

            if (tmpDevices.size() > 0) {
                // Preparing all the missing entityIDs into an array of String entityID.

                String[] objectNames = (String[])tmpDevices.toArray(new String[0]);
                // This call passes a non-null array, so it does not come back here; the mutual
                // recursion between the two methods stops after one level.
                tmpEntityGroups = determineSelectedMissingList(objectNames, dbConn);
            }
        } catch (Exception e) {
            traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
        } finally {
            if (tmpDeviceRS != null) {
                try {
                    tmpDeviceRS.getStatement().close();
                } catch (Exception ex) {
                }

            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return tmpEntityGroups;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // determineSelectedMissingList
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet determineSelectedMissingList(String[] iObjectNames, DBConnection dbConn) {
        // Turns "class:id" names into a set of deletion groups; each group is a HashSet of names
        // that processDeleteMissing deletes and commits together. Resource-group names are first
        // replaced by their members. Then each name gets a group with its missing subentities,
        // with special rules for hosts, switches and fabrics. A null array means every missing
        // fabric.
        String methodName = "determineSelectedMissingList";
        // A set of sets: groups with equal contents collapse into one. Selecting "switch:5" and
        // "fabric:3", where missing fabric 3 holds only switch 5, yields a single group.
        HashSet outerArray = new HashSet();

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, iObjectNames);

        String[] objectNames = null;
        ArrayList idList = new ArrayList();

        // If they did not pass in any objects, then proceed by themselves
        if (iObjectNames == null) {
            String[] deviceTypes = new String[1];

            // Only fabrics are gathered on this path; switches and other elements come in through
            // the fabric walker.
            deviceTypes[0] = "fabric";
            // The literal "currenttime" is passed as the time stamp to the fabric query.
            String timestamp = "currenttime";

            outerArray = determineMissingEntitiesByDeviceTypes(deviceTypes, timestamp, dbConn);
        } else {

            // Need to parse out the entity IDs and do special processing on SRGs.
            for (int i = 0; i < iObjectNames.length; i++) {
                // A name without a colon has index -1, and substring(0, -1) throws
                // StringIndexOutOfBoundsException out of this method.
                int index = iObjectNames[i].indexOf(':');
                String devClass = iObjectNames[i].substring(0, index);
                String devKey = iObjectNames[i].substring(index + 1);

                if (devClass.equals("srg")) {
                    // Members are appended to idList without duplicates, whereas other names are
                    // added as given. A name selected twice therefore appears twice, but it yields
                    // equal groups that collapse.
                    getMissingSubEntitiesForSRG(idList, devKey, dbConn);
                } else {
                    idList.add(iObjectNames[i]);
                }
            }

            // The list is copied into an array so the second pass can parse every entry, members
            // and direct names alike.
            objectNames = new String[idList.size()];

            for (int i = 0; i < idList.size(); i++) {
                objectNames[i] = (String)idList.get(i);
            }

            for (int i = 0; i < objectNames.length; i++) {


                int index = objectNames[i].indexOf(':');
                // Names are parsed again from the expanded list, so resource-group members are
                // treated exactly like names selected directly.
                String devClass = objectNames[i].substring(0, index);
                String devKey = objectNames[i].substring(index + 1);
                if (devClass.equals("host")) {
                    // Refused hosts get no group at all, not even an empty one, and their
                    // subentities are not collected for them.
                    if (RemoveMissingUtils.isHostRemovable(devKey)) {
                        HashSet tempList = new HashSet();

                        tempList.add(objectNames[i]);
                        tempList.addAll(determineMissingSubEntityCollection(devClass, devKey,
                                dbConn));
                        outerArray.add(tempList);
                        if (TRACE)
                            TraceLogger.traceMessage(1, className, methodName,
                                    objectNames[i] + " is removable");
                    } else {
                        traceLogger.text(IRecordType.TYPE_WARN, className, methodName,objectNames[i] + " is not removable");

                        if (TRACE)
                            TraceLogger.traceMessage(1, className, methodName,
                                    objectNames[i] + " is not removable");

                        // This is the only place the flag is set to false;
                        // performDeletionForSelectedMissingEntities reads it after deletion to
                        // return 100 or 12.
                        isHostRemovable = false;
                    }
                } else if (devClass.equals("switch")) {
                    // handle special case of deleting switch means delete it's parent fabric also
                    String fabricId = getFabricIdOnlyHasThisSwitch(devKey);

                    // A missing fabric whose only switch is this one is deleted in the switch's
                    // place. Switch 5 alone in missing fabric 3 becomes a group for "fabric:3"
                    // with the fabric's subentities, which include the switch when it is missing.
                    if (fabricId != null && !fabricId.equals("")) {
                        devClass = "fabric";
                        devKey = fabricId;
                        HashSet tempList = new HashSet();

                        tempList.add(devClass + ':' + devKey);
                        tempList.addAll(determineMissingSubEntityCollection(devClass, devKey,
                                dbConn));
                        outerArray.add(tempList);
                    } else {
                        // Otherwise the switch is grouped with its own missing fabric links,
                        // blades, port links and ports.
                        HashSet tempList = new HashSet();

                        tempList.add(objectNames[i]);
                        tempList.addAll(determineMissingSubEntityCollection(devClass, devKey,
                                dbConn));
                        outerArray.add(tempList);
                    }
                } else if (devClass.equals("fabric")) {
                    HashSet tempList = new HashSet();

                    tempList.add(objectNames[i]);
                    tempList.addAll(determineMissingSubEntityCollection(devClass, devKey, dbConn));
                    outerArray.add(tempList);
                    // adding VSAN delete requests as separate fabric requests,
                    // so they're processed independent of physical fabrics.
                    if (RemoveMissingUtils.isPhysicalFabric(devKey)) {
                        // getMissingVsansForFabric returns VSAN ids as strings, and each is
                        // grouped like a fabric of its own; for example, VSANs 21 and 22 of fabric
                        // 3 give groups led by "fabric:21" and "fabric:22".
                        ArrayList vsanIds = getMissingVsansForFabric(devKey, dbConn);

                        for (Iterator vsanIterator = vsanIds.iterator(); vsanIterator.hasNext();) {
                            tempList = new HashSet();
                            devClass = "fabric";
                            devKey = (String)vsanIterator.next();
                            tempList.add(devClass + ':' + devKey);
                            tempList.addAll(determineMissingSubEntityCollection(devClass, devKey,
                                    dbConn));
                            outerArray.add(tempList);
                        }
                    }
                } else {
                    // Classes without a walker in determineMissingSubEntityCollection, such as
                    // "subsystem" or "tapelibrary", get a one-name group.
                    HashSet tempList = new HashSet();

                    tempList.add(objectNames[i]);
                    tempList.addAll(determineMissingSubEntityCollection(devClass, devKey, dbConn));
                    outerArray.add(tempList);
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return outerArray;
    }

    /**
     * Reads the member rows of resource group srgId and appends each member, as "class:id", to
     * idList unless it is already present. Member type codes are mapped to class names below. A
     * query failure is traced and leaves idList with whatever was added so far.
     */
    private void getMissingSubEntitiesForSRG(ArrayList idList, String srgId, DBConnection dbConn) {

        String methodName = "getMissingSubEntitiesForSRG";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, srgId);

        ArrayList srgEntitiesList = new ArrayList();
        DBResultSet srgEntitiesRS = null;

        try {
            srgEntitiesRS = RemoveMissingUtils.getSRGEntities(srgId, dbConn);


            // RESOURCE_ID and RESOURCE_TYPE are read per member row; the type picks the class name
            // in the switch below.
            while (srgEntitiesRS.next()) {
                int resourceId = srgEntitiesRS.getInt("RESOURCE_ID");
                short resourceType = srgEntitiesRS.getShort("RESOURCE_TYPE");
                String devClass = null;

                // map the resource type code to the entity class
                switch (resourceType) {
                    // A row with type 186 and id 42 becomes "switch:42".
                    case 185:
                        devClass = "fabric";
                    break;
                    case 186:
                        devClass = "switch";
                    break;
                    case 187:
                        devClass = "host";
                    break;
                    case 188:
                        devClass = "other";
                    break;
                    case 189:
                        devClass = "subsystem";
                    break;
                    case 190:
                        devClass = "storagepool";
                    break;
                    case 191:
                        devClass = "tapelibrary";
                    break;
                    case 192:
                        devClass = "tapedrive";
                    break;
                    case 193:
                        devClass = "tapemediachanger";
                    break;
                    case 194:
                        devClass = "storagevolume";
                    break;
                    case 195:
                        devClass = "disk";
                    break;
                    // An unmapped code leaves devClass null, and string concatenation then builds
                    // "null:<id>", which deleteEntity later treats as an unsupported class.
                    default:
                    break;
                }


                String id = devClass + ':' + resourceId;

                // nested SRGs (type 179) are not added to the id list
                if (resourceType != 179) {
                    // This method does not descend into nested groups; the contains test is a
                    // linear scan that keeps idList free of repeats.
                    if (!idList.contains(id)) {
                        idList.add(id);
                    }
                }

                srgEntitiesList.add(id);


            }


        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (srgEntitiesRS != null) {
                try {
                    srgEntitiesRS.getStatement().close();
                } catch (Exception ex) {
                }

            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForSRG
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private void getMissingSubEntitiesForSRG(String iSRGEntityId, ArrayList idList) {

        // Walks resource groups breadth first through the topology viewer rather than the database
        // tables. Each group's graph model is fetched, its non-group entities are added to idList,
        // and its child groups are queued. processedSRGs holds the ids already queued, so a group
        // reachable along two paths or through a cycle is fetched once.
        String methodName = "getMissingSubEntitiesForSRG";
        HashMap masterModel = new HashMap();
        Connection dbc = Server.getConnection();
        ArrayList selectedSRGEntities = new ArrayList();
        HashSet processedSRGs = new HashSet();


        // The queue starts with the selected group, which is also marked as seen so that a child
        // pointing back to it is not queued again.
        selectedSRGEntities.add(new GraphSRG(iSRGEntityId));
        processedSRGs.add(iSRGEntityId);

        while (!selectedSRGEntities.isEmpty()) {

            GraphSRG.ID srgEntityId = (GraphSRG.ID) ((GraphSRG)selectedSRGEntities
                .get(0)).getEntityID();
            GraphSRG srgEntity = (GraphSRG)selectedSRGEntities.get(0);
            ViewerRequest rqst = new ViewerRequestImpl();
            ViewerResponse resp = rqst.constructResponse();
            // The request focuses the SRGL2 model on the group at the head of the queue.
            GraphModelSRGL2.ID gModelSRGL2ID = new GraphModelSRGL2.ID(srgEntity);

            gModelSRGL2ID.setFocusEntityID(srgEntityId);
            gModelSRGL2ID.setFocusMode("SRGL2");
            rqst.addRequest(gModelSRGL2ID, null);
            try {
                // An SQLException is traced and the loop goes on; the response code checked below
                // decides whether the model is used.
                new ViewerSRGL2().getView(dbc, rqst, resp);
            } catch (SQLException ex) {
                if (traceLogger.isLogging()) {

                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Retrieve SRG "
                            + srgEntityId.getID() + " model failed.");
                }
            }


            GraphModel gMiniModel = (GraphModel)resp.getResponse();

            // Only code 0 is taken as success; any other code is traced, and the group contributes
            // nothing and queues no children.
            if (resp.getResponseCode() == 0) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Retrieve SRG "
                            + srgEntityId.getID() + " model succeed");
                }

                // addSRGEntities fills idList, and masterModel keeps each fetched model under its
                // group id.
                addSRGEntities(idList, gMiniModel);
                masterModel.put(srgEntityId, gMiniModel);

                // Enumerating GraphSRG.TYPE yields only the group entities of the model, which are
                // the candidates for the queue.
                for (Enumeration srgEnum = gMiniModel.enumerate(GraphSRG.TYPE); srgEnum
                    .hasMoreElements();) {
                    GraphSRG newSRGEntity = (GraphSRG)srgEnum.nextElement();
                    GraphSRG.ID newSRGEntityId = (GraphSRG.ID)newSRGEntity
                        .getEntityID();

                    // Only groups whose relationship is "child", compared case-insensitively, are
                    // followed.
                    if (newSRGEntity.getRelationship().equalsIgnoreCase("child")
                        && !processedSRGs.contains(newSRGEntityId.toString())) {
                        selectedSRGEntities.add(newSRGEntity);
                        processedSRGs.add(newSRGEntityId.toString());
                    }
                }
            } else {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Retrieve SRG "
                            + srgEntityId.getID() + " model failed.");
                }
            }
            // The head is removed only after its children were queued, so the loop ends once no
            // unseen child remains.
            selectedSRGEntities.remove(0);

        }
    }

    /**
     * Adds the id of every non-group entity in the model to idList once; the ids are cast to
     * String as they come from the graph entities.
     */
    private void addSRGEntities(ArrayList idList, GraphModel gMiniModel) {

        ArrayList entityList = GraphModelUtilities.getEntityList(gMiniModel);

        for (int i = 0; i < entityList.size(); i++) {
            GraphEntity entity = (GraphEntity)entityList.get(i);
            String id = (String)entity.getEntityID().getID();


            // Group entities are left out here; getMissingSubEntitiesForSRG queues the child ones
            // itself.
            if (!(entity instanceof GraphSRG)) {
                if (!idList.contains(id)) {
                    idList.add(id);
                }
            }
        }
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForSwitch
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForSwitch(String switchId, DBConnection dbConn) {
        // Collects the missing parts of a switch: its fabric links, blades, switch-to-port links
        // and ports, each port with its own missing port links. A row is taken when its state
        // column is 0. A failing query is traced and the set gathered so far is returned.
        String methodName = "getMissingSubEntitiesForSwitch";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);

        HashSet missingSwitchSubEntities = new HashSet();

        DBResultSet portRS = null;
        DBResultSet fabric2switchRS = null; //switch in fabric
        DBResultSet bladeRS = null; //switch blade with switch
        DBResultSet switch2portRS = null; //ports physically connected to the switch

        try {
            fabric2switchRS = RemoveMissingUtils.getFabric2SwitchForSwitch(switchId, dbConn);
            while (fabric2switchRS.next()) {

                String fabric2switchId = "" + fabric2switchRS.getInt("fabric2switchId");
                int state = fabric2switchRS.getInt("state");

                // Only rows with state 0 are collected, as in the other walkers of this class.
                if (state == 0) {
                    missingSwitchSubEntities.add("fabric2switch:" + fabric2switchId);
                }
            }

            bladeRS = RemoveMissingUtils.getBladesForSwitch(switchId, dbConn);


            while (bladeRS.next()) {

                String bladeId = "" + bladeRS.getInt("bladeId");
                int state = bladeRS.getInt("state");


                if (state == 0)
                    missingSwitchSubEntities.add("blade:" + bladeId);
            }

            switch2portRS = RemoveMissingUtils.getSwitch2PortForSwitch(switchId, dbConn);
            while (switch2portRS.next()) {
                String portId = "" + switch2portRS.getInt("switch2portId");
                int state = switch2portRS.getInt("state");


                if (state == 0)
                    missingSwitchSubEntities.add("switch2port:" + portId);
            }

            portRS = RemoveMissingUtils.getPortsForSwitch(switchId, dbConn);
            while (portRS.next()) {
                String portId = "" + portRS.getInt("portId");
                int state = portRS.getInt("state");


                if (state == 0) {
                    missingSwitchSubEntities.add("port:" + portId);
                    // Ports pull in their port-to-port links, so the links are deleted in the same
                    // group as the port.
                    missingSwitchSubEntities.addAll(getMissingSubEntitiesForPort(portId, dbConn));
                }
            }
        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            // Each result set's statement is closed on its own, so one failing close does not skip
            // the others.
            if (portRS != null) {
                try {
                    portRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (bladeRS != null) {
                try {
                    bladeRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (fabric2switchRS != null) {
                try {
                    fabric2switchRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (switch2portRS != null) {
                try {
                    switch2portRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingSwitchSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForPort
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForPort(String portId, DBConnection dbConn) {
        // Returns the missing port-to-port links of one port as "port2port:<id>" names; it goes no
        // deeper.
        String methodName = "getMissingSubEntitiesForPort";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, portId);

        HashSet missingPortSubEntities = new HashSet();
        DBResultSet port2portRS = null;

        try {
            port2portRS = RemoveMissingUtils.getPort2portForPort(portId, dbConn);

            while (port2portRS.next()) {
                int state = port2portRS.getInt("state");
                String port2portId = "" + port2portRS.getInt("port2portId");

                if (state == 0) {
                    missingPortSubEntities.add("port2port:" + port2portId);
                }
            }
        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (port2portRS != null) {
                try {
                    port2portRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingPortSubEntities;

    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForNode
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForNode(String nodeId, DBConnection dbConn) {
        // Collects a node's missing ports, each with its links, and the node's missing node-to-HBA
        // links.
        String methodName = "getMissingSubEntitiesForNode";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, nodeId);

        HashSet missingNodeSubEntities = new HashSet();
        DBResultSet portRS = null;
        DBResultSet node2hbaRS = null;

        try {
            portRS = RemoveMissingUtils.getPortsForNode(nodeId, dbConn);
            while (portRS.next()) {
                String portId = "" + portRS.getInt("portId");
                int state = portRS.getInt("state");


                if (state == 0) {
                    missingNodeSubEntities.add("port:" + portId);
                    missingNodeSubEntities.addAll(getMissingSubEntitiesForPort(portId, dbConn));
                }
            }

            node2hbaRS = RemoveMissingUtils.getNode2HBAForNode(nodeId, dbConn);
            while (node2hbaRS.next()) {
                String node2hbaId = "" + node2hbaRS.getInt("node2hbaId");
                int state = node2hbaRS.getInt("state");
                if (state == 0)
                    missingNodeSubEntities.add("node2hba:" + node2hbaId);
            }

        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (portRS != null) {
                try {
                    portRS.getStatement().close();
                } catch (Exception ex) {
                }
            }

            if (node2hbaRS != null) {
                try {
                    node2hbaRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingNodeSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForFabric
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForFabric(String fabricId, DBConnection dbConn) {
        // Collects everything missing under a fabric: switches with their parts, fabric links, the
        // switch scanner entries, hosts with their HBAs, physical elements, and nodes. The
        // recursion runs from switch to port to link, from host to HBA to node to port, and from
        // element to node, so one fabric can yield many names; the set keeps each once.
        String methodName = "getMissingSubEntitiesForFabric";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, fabricId);

        HashSet missingSanSubEntities = new HashSet();
        DBResultSet switchRS = null;
        DBResultSet hostRS = null;
        DBResultSet peRS = null;
        DBResultSet nodeRS = null;
        DBResultSet zoneRS = null;
        DBResultSet zoneSetRS = null;
        DBResultSet zoneMemberRS = null;
        DBResultSet switchSI = null;

        try {
            switchRS = RemoveMissingUtils.getSwitchesForFabric(fabricId, dbConn);
            while (switchRS.next()) {
                String switchId = "" + switchRS.getInt("switchId");
                // There is one row per switch link: state1 is the switch's state and state2 the
                // link's, so a present switch with a missing link contributes just the link.
                int state1 = switchRS.getInt("state1"); // state for switch
                int state2 = switchRS.getInt("state2"); // state for fabric2switch
                String fabric2switchId = "" + switchRS.getInt("fabric2switchId");

                if (state1 == 0) {
                    missingSanSubEntities.add("switch:" + switchId);
                    missingSanSubEntities.addAll(getMissingSubEntitiesForSwitch(switchId, dbConn));
                }
                // The fabric link is collected on its own state, even when the switch itself is
                // present.
                if (state2 == 0) {
                    missingSanSubEntities.add("fabric2switch:" + fabric2switchId);
                }
            }
            // get the switch scanner ids of the fabric and add them to the missing list
            switchSI = RemoveMissingUtils.getScannerIDForElement(fabricId, dbConn);
            // Scanner entries are added without a state check; deleteEntity removes them from the
            // probe status table.
            if (switchSI != null) {
                while (switchSI.next()) {
                    String switchId = switchSI.getString("scanner_id");

                    missingSanSubEntities.add("switchscanner:" + switchId);
                }
            }
            hostRS = RemoveMissingUtils.getHostsForFabric(fabricId, dbConn);
            while (hostRS.next()) {
                String hostId = "" + hostRS.getInt("hostId");
                int state = hostRS.getInt("state");


                // A missing host is named only when RemoveMissingUtils accepts it as removable.
                if (state == 0) {
                    if (RemoveMissingUtils.isHostRemovable(hostId)) {
                        missingSanSubEntities.add("host:" + hostId);
                    }
                }
                // The host's missing HBAs are collected for every host row, even one that is
                // present or refused, so stale HBAs under it are still removed.
                missingSanSubEntities.addAll(getMissingSubEntitiesForHost(hostId, dbConn));
            }


            // Physical elements with state 0 bring along their missing nodes and element-to-node
            // links.
            peRS = RemoveMissingUtils.getPEsForFabric(fabricId, dbConn);
            while (peRS.next()) {
                String peId = "" + peRS.getInt("peId");
                int state = peRS.getInt("state");


                if (state == 0) {
                    missingSanSubEntities.add("pe:" + peId);
                    missingSanSubEntities.addAll(getMissingSubEntitiesForPE(peId, dbConn));
                }
            }


            // Nodes attached directly to the fabric are walked too; a node also reached through a
            // host or an element appears once, because the set ignores duplicates.
            nodeRS = RemoveMissingUtils.getNodesForFabric(fabricId, dbConn);


            while (nodeRS.next()) {
                String nodeId = "" + nodeRS.getInt("nodeId");
                int state = nodeRS.getInt("state");


                if (state == 0) {
                    missingSanSubEntities.add("node:" + nodeId);
                    missingSanSubEntities.addAll(getMissingSubEntitiesForNode(nodeId, dbConn));
                }
            }
        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (switchRS != null) {
                try {
                    switchRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (hostRS != null) {
                try {
                    hostRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (peRS != null) {
                try {
                    peRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (nodeRS != null) {
                try {
                    nodeRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (zoneRS != null) {
                try {
                    zoneRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (zoneSetRS != null) {
                try {
                    zoneSetRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
            if (zoneMemberRS != null) {
                try {
                    zoneMemberRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingSanSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForZone
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForZone(String zoneId, DBConnection dbConn) {
        // Returns every zone-set link and member link of a zone; state is fixed at 0, so no row is
        // filtered out.
        String methodName = "getMissingSubEntitiesForZone";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, zoneId);
        HashSet missingZoneSubEntities = new HashSet();
        DBResultSet zoneSet2ZoneRS = null;
        DBResultSet zone2MemberRS = null;


        try {
            zoneSet2ZoneRS = RemoveMissingUtils.getZoneSet2ZonesForZone(zoneId, dbConn);
            while (zoneSet2ZoneRS.next()) {
                int state = 0;
                String zset2zoneId = "" + zoneSet2ZoneRS.getInt("zset2zoneId");

                if (state == 0)
                    missingZoneSubEntities.add("zset2zone:" + zset2zoneId);
            }
            zone2MemberRS = RemoveMissingUtils.getZone2MembersForZone(zoneId, dbConn);

            while (zone2MemberRS.next()) {
                int state = 0;
                String zone2memberId = "" + zone2MemberRS.getInt("zone2memberId");

                if (state == 0)
                    missingZoneSubEntities.add("zone2member:" + zone2memberId);
            }

        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (zoneSet2ZoneRS != null) {
                try {
                    zoneSet2ZoneRS.getStatement().close();
                } catch (Exception ex) {
                }
            }

            if (zone2MemberRS != null) {
                try {
                    zone2MemberRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingZoneSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForZoneSet
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForZoneSet(String zoneSetId, DBConnection dbConn) {
        // Returns an empty set, so zone sets contribute no subentities through this walker.
        String methodName = "getMissingSubEntitiesForZoneSet";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, zoneSetId);

        HashSet missingZoneSetSubEntities = new HashSet();


        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingZoneSetSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForPE
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForPE(String peId, DBConnection dbConn) {
        // Collects the missing nodes of a physical element, with their ports and links, and the
        // missing element-to-node links; the two states are read separately, as for switches.
        String methodName = "getMissingSubEntitiesForPE";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, peId);

        HashSet missingPESubEntities = new HashSet();
        DBResultSet nodeRS = null;




        try {
            nodeRS = RemoveMissingUtils.getNodesForPE(peId, dbConn);

            while (nodeRS.next()) {
                String nodeId = "" + nodeRS.getInt("nodeId");
                String pe2nodeId = "" + nodeRS.getInt("pe2nodeId");
                int state = nodeRS.getInt("state1"); // state for node
                int state2 = nodeRS.getInt("state2"); // state for pe2node


                // A present node is skipped, but its link is still collected below when the link's
                // own state is 0.
                if (state == 0) {
                    missingPESubEntities.add("node:" + nodeId);
                    missingPESubEntities.addAll(getMissingSubEntitiesForNode(nodeId, dbConn));
                }
                if (state2 == 0)
                    missingPESubEntities.add("pe2node:" + pe2nodeId);
            }
        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (nodeRS != null) {
                try {
                    nodeRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingPESubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForHost
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForHost(String hostId, DBConnection dbConn) {
        // Collects a host's missing HBAs, each with the nodes and links below it.
        String methodName = "getMissingSubEntitiesForHost";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, hostId);

        HashSet missingHostSubEntities = new HashSet();
        DBResultSet hbaRS = null;

        try {
            hbaRS = RemoveMissingUtils.getHBAsForHost(hostId, dbConn);

            while (hbaRS.next()) {
                String hbaId = "" + hbaRS.getInt("hbaId");
                int state = hbaRS.getInt("state");


                if (state == 0) {
                    missingHostSubEntities.add("hba:" + hbaId);
                    missingHostSubEntities.addAll(getMissingSubEntitiesForHBA(hbaId, dbConn));
                }
            }

        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (hbaRS != null) {
                try {
                    hbaRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingHostSubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // getMissingSubEntitiesForHBA
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet getMissingSubEntitiesForHBA(String hbaId, DBConnection dbConn) {
        // Collects missing nodes reached through an HBA, and the missing node-to-HBA links; the
        // node walker does not lead back to HBAs, so the recursion ends.
        String methodName = "getMissingSubEntitiesForHBA";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, hbaId);

        HashSet missingHBASubEntities = new HashSet();
        DBResultSet nodeRS = null;

        try {
            nodeRS = RemoveMissingUtils.getNodesForHBA(hbaId, dbConn);

            while (nodeRS.next()) {
                String nodeId = "" + nodeRS.getInt("nodeId");
                String node2hbaId = "" + nodeRS.getInt("node2hbaId");
                int state1 = nodeRS.getInt("state1"); // state for node
                int state2 = nodeRS.getInt("state2"); // state for node2hba


                if (state1 == 0) {
                    missingHBASubEntities.add("node:" + nodeId);
                    missingHBASubEntities.addAll(getMissingSubEntitiesForNode(nodeId, dbConn));
                }
                if (state2 == 0)
                    missingHBASubEntities.add("node2hba:" + node2hbaId);
            }
        } catch (Exception ep) {
            if (traceLogger.isLogging())
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
        } finally {
            if (nodeRS != null) {
                try {
                    nodeRS.getStatement().close();
                } catch (Exception ex) {
                }
            }
        }
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return missingHBASubEntities;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // determineDeletionTypes
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private HashSet determineDeletionTypes(HashSet entityGroups) {
        // Maps each entity name in the groups to a display class through classMap, using its first
        // two characters; "switch:5" and "subsystem:3" give the keys "sw" and "su". Names with no
        // entry are skipped, and the result holds each display class once.
        String methodName = "determineDeletionTypes";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);

        HashSet nlsDeletionClasses = new HashSet();


        for (Iterator i = entityGroups.iterator(); i.hasNext();) {
            HashSet entityGroup = (HashSet)i.next();

            for (Iterator x = entityGroup.iterator(); x.hasNext();) {
                String entity = (String)x.next();
                String devClass = entity.substring(0, 2);
                String nlsDevClass = (String)classMap.get(devClass);

                if (nlsDevClass != null) {
                    nlsDeletionClasses.add(nlsDevClass);
                }
            }
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return nlsDeletionClasses;
    }

    /**
     * Joins the set's strings, each followed by one space, in the set's iteration order, so {"a",
     * "b"} may give "a b ". An empty set gives null, not an empty string.
     */
    private String convertHashSetToString(HashSet list) {
        String methodName = "convertHashSetToString";

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName);

        String classTypes = null;

        if (list.size() != 0) {
            Iterator it = list.iterator();
            int i = 0;
            String separator = " ";
            String tempClassType = null;


            while (it.hasNext()) {

                tempClassType = (String)it.next();

                if (classTypes == null) {
                    classTypes = tempClassType + separator;
                } else {
                    classTypes = classTypes + tempClassType + separator;
                }

                i++;
            }
        }
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return classTypes;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // processDeleteMissing
    //
    // /////////////////////////////////////////////////////////////////////////////////
    private synchronized boolean processDeleteMissing(HashSet entityGroups, DBConnection dbConn) {
        // Deletes the groups one transaction at a time. Each entity of a group goes through
        // deleteEntity, deleted switches are published as DeviceDeletedEvent to the event monitor,
        // and after the commit the queued hypervisors are removed. A failing group is rolled back,
        // and the loop continues with the next one.
        String methodName = "processDeleteMissing";
        String currentEnv = "";

        // Decides below whether the event monitor is reached on a remote device server, when the
        // value is "Data Server" in any case, or in the local registry.
        currentEnv = System.getProperty("tpc.environment");

        boolean dbChangesMade = false;
        IEventMonitorService proxy = null;


        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName, entityGroups);


        Iterator i = entityGroups.iterator();
        try {
            // A null connection returns false before any group is touched.
            if (dbConn == null)
                return dbChangesMade;

            while (i.hasNext()) {
                String entityClass = null;
                String entityKey = null;

                try {
                    // Auto-commit is switched off for each group, so each group's deletions commit
                    // or roll back together.
                    dbConn.setAutoCommit(false);

                    HashSet group = (HashSet)i.next();

                    for (Iterator x = group.iterator(); x.hasNext();) {
                        String entity = (String)x.next();
                        // A name without a colon throws StringIndexOutOfBoundsException, which
                        // rolls back the group like any other failure.
                        int index = entity.indexOf(':');

                        entityClass = entity.substring(0, index);
                        entityKey = entity.substring(index + 1);

                        // deleteEntity works inside this group's transaction, except for subsystem
                        // and tape library deletions, which commit separately.
                        deleteEntity(dbConn, entityClass, entityKey);
                        // Notify the event monitor about deleted switches
                        if (entityClass.equals("switch")) {
                            // The proxy is bound once, at the first deleted switch, and reused for
                            // the rest of the call.
                            if (proxy == null) {
                                if (currentEnv != null
                                    && currentEnv.equalsIgnoreCase("Data Server")) {

                                    DeviceRequest dr = new DeviceRequest();

                                    // initDeviceServerComm fills the request with the device
                                    // server host and port used for the remote bind.
                                    DeviceRequestHndlr.initDeviceServerComm(dr);
                                    proxy =
                                            (IEventMonitorService)ServiceRegistry
                                            .bind(dr.deviceServerHost,
                                                  dr.deviceServerPort,
                                                  "SANEventCorrelatorFactory",
                                                  IEventMonitorService.class);

                                } else {
                                    proxy =
                                            (IEventMonitorService)ServiceRegistry
                                            .bindLocal("SANEventCorrelatorFactory",
                                                       IEventMonitorService.class);
                                }
                            }


                            // The event goes out as soon as the switch rows are deleted, before
                            // the group commits.
                            proxy.publish(new DeviceDeletedEvent(entityClass, entityKey));
                        }

                        // The per-entity audit text is written only when tracing is on.
                        if (TRACE) {
                            String msg =
                                "Device Information Removed: removing data for "
                                + entityClass + " : " + entityKey;
                            TraceLogger.traceMessage(1, className, methodName, msg);
                            TraceLogger.auditMessage(className, methodName, msg);

                        }
                    }

                    dbConn.commit();
                    // dbChangesMade is overwritten by each group, so the value returned is that of
                    // the last group handled; a failed group followed by a successful one gives
                    // true.
                    dbChangesMade = deletePendingHypervisors();
                } catch (Exception e) {
                    traceLogger.text(IRecordType.TYPE_WARN, className, methodName,
                            entityClass + entityKey + " is not deleted.");
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);

                    if (dbConn != null) {
                        try {
                            // A failing rollback is ignored; the queue is still cleared and the
                            // loop continues.
                            dbConn.rollback();
                        } catch (Exception exe) {
                        }
                    }
                    // Names queued during the rolled-back group are dropped, so they are not
                    // deleted together with a later group.
                    pendingHypervisorNames.clear();
                    dbChangesMade = false;
                }
            }
        } catch (Exception ex) {
            traceLogger.exception(IRecordType.TYPE_EXIT, className, methodName, ex);
            // Only an exception outside the per-group handling lands here.
            dbChangesMade = false;
        }

        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

        return dbChangesMade;
    }


    /**
     * Reads pColumn from pTable for the rows matching pWhereResource, then deletes the alert log
     * entries whose RESOURCE_ID equals each value read. Returns the total number of alert rows
     * deleted; two ids with three and zero alerts give 3. An SQLException propagates to
     * deleteEntity and on to its caller.
     */
    private int deleteAlertLogsForSwitch(
        DBConnection pConn, Hashtable pWhereResource, String pTable, String pColumn) throws SQLException {

        int mResult = 0;
        Vector mColumns = new Vector();
        mColumns.add(pColumn);

        // Only pColumn is read, for rows matching the same clause that deleteEntity used for the
        // entity itself.
        DBResultSet mIds = DBQueryAssistant.performRetrieve(pTable, pConn, pWhereResource, mColumns);

        while (mIds.next()) {
            int bResourceID = mIds.getInt(pColumn);

            // create the hash table for the delete statement
            Hashtable bWhereAlertResource = new Hashtable();
            // The id goes into the where clause as a decimal string.
            bWhereAlertResource.put(TAlertLogTable.getColumnInfo("RESOURCE_ID"), Integer
                    .toString(bResourceID));

            // delete from the database
            mResult += DBQueryAssistant.performDelete(TAlertLogTable.getTablename(), pConn, bWhereAlertResource);
        }//end of while mIds.next()...

        mIds.closeAll();

        return mResult;
    }

    /**
     * Same steps as deleteAlertLogsForSwitch, used for fabrics.
     */
    private int deleteAlertLogsForFabric(
        DBConnection pConn, Hashtable pWhereResource, String pTable, String pColumn) throws SQLException {

        // store the result of our deletion opertion

        int mResult = 0;

        // create the Vector of columns which should be searched in the given table.
        Vector mColumns = new Vector();
        mColumns.add(pColumn);
        DBResultSet mIds = DBQueryAssistant.performRetrieve(pTable, pConn, pWhereResource, mColumns);

        // scroll through all of the results
        while (mIds.next()) {
            // get the object id that we're going to search for on the alert logs
            int bResourceID = mIds.getInt(pColumn);

            // create the hash table for the delete statement
            Hashtable bWhereAlertResource = new Hashtable();
            bWhereAlertResource.put(TAlertLogTable.getColumnInfo("RESOURCE_ID"), Integer
                .toString(bResourceID));

            // delete from the database
            mResult += DBQueryAssistant.performDelete(TAlertLogTable.getTablename(), pConn, bWhereAlertResource);
        }//end of while mIds.next()...

        mIds.closeAll();

        return mResult;
    }

    /**
     * Same steps again, used for ports.
     */
    private int deleteAlertLogsForEndpointDevice(
        DBConnection pConn, Hashtable pWhereResource, String pTable, String pColumn) throws SQLException {

        // store the result of our deletion opertion
        int mResult = 0;

        // create the Vector of columns which should be searched in the given table.
        Vector mColumns = new Vector();
        mColumns.add(pColumn);

        // perform a select statement using the passed on parameters
        DBResultSet mIds = DBQueryAssistant.performRetrieve(pTable, pConn, pWhereResource, mColumns);

        // scroll through all of the results
        while (mIds.next()) {
            // get the object id that we're going to search for on the alert logs
            int bResourceID = mIds.getInt(pColumn);

            // create the hash table for the delete statement
            Hashtable bWhereAlertResource = new Hashtable();
            bWhereAlertResource.put(TAlertLogTable.getColumnInfo("RESOURCE_ID"), Integer
                .toString(bResourceID));

            // delete from the database
            mResult += DBQueryAssistant.performDelete(TAlertLogTable.getTablename(), pConn, bWhereAlertResource);
        }//end of while mIds.next()...

        mIds.closeAll();

        return mResult;
    }

    /**
     * Same steps again, used for zones, zone sets and zone members.
     */
    private int deleteAlertLogsForZones(
        DBConnection pConn, Hashtable pWhereResource, String pTable, String pColumn) throws SQLException {

        // store the result of our deletion opertion
        int mResult = 0;

        // create the Vector of columns which should be searched in the given table.
        Vector mColumns = new Vector();
        mColumns.add(pColumn);

        // perform a select statement using the passed on parameters
        DBResultSet mIds = DBQueryAssistant.performRetrieve(pTable, pConn, pWhereResource, mColumns);

        // scroll through all of the results
        while (mIds.next()) {
            // get the object id that we're going to search for on the alert logs
            int bResourceID = mIds.getInt(pColumn);

            // create the hash table for the delete statement
            Hashtable bWhereAlertResource = new Hashtable();
            bWhereAlertResource.put(TAlertLogTable.getColumnInfo("RESOURCE_ID"), Integer
                .toString(bResourceID));

            // delete from the database
            mResult += DBQueryAssistant.performDelete(TAlertLogTable.getTablename(), pConn, bWhereAlertResource);
        }//end of while mIds.next()...

        mIds.closeAll();

        return mResult;
    }

    // //////////////////////////////////////////////////////////////////////////////////
    //
    // deleteEntity
    //
    // Deletes a single missing entity of the given class.
    // /////////////////////////////////////////////////////////////////////////////////
    private void deleteEntity(DBConnection dbConn, String devClass, String devKey)
            throws SQLException {
        // Deletes one entity by class and key on the caller's connection, so the deletion joins
        // the caller's transaction; subsystems and tape libraries are the exception, since their
        // helpers work outside this connection and commit on their own. Besides the main row, it
        // removes per class any attribute snapshots, alert log entries and resource group
        // memberships. A class it does not know is only traced, and SQLException from any step
        // propagates.
        String methodName = "deleteMissingEntity";
        String msg = "Deleted missing entity: " + devClass + devKey;

        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, new Object[] { devClass,
                devKey });

        Hashtable htWhereClause = new Hashtable();


        if (devClass.equals("port")) {


            htWhereClause.put(Port.getColumnInfo("PORT_ID"), devKey);
            // The where clause pairs the id with DETECTABLE 0, so a row whose DETECTABLE column
            // holds another value is left in place.
            htWhereClause.put(Port.getColumnInfo("DETECTABLE"), "0");


            Port.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);




            // and now look for any records that are associated with the t_alert table
            deleteAlertLogsForEndpointDevice(dbConn, htWhereClause, TResPortTable.getTablename(), new String("PORT_ID"));


            // Ports leave resource groups under code 188, the code the mapping in
            // getMissingSubEntitiesForSRG reads as "other"; nodes and physical elements use the
            // same code.
            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                188,
                devKey);

        } else if (devClass.equals("node")) {


            // Nodes follow the port pattern without the alert log cleanup.
            htWhereClause.put(Node.getColumnInfo("NODE_ID"), devKey);
            htWhereClause.put(Node.getColumnInfo("DETECTABLE"), "0");


            Node.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);


            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                188,
                devKey);

        } else if (devClass.equals("hba")) {

            htWhereClause.put(Hba.getColumnInfo("HBA_ID"), devKey);
            htWhereClause.put(Hba.getColumnInfo("DETECTABLE"), "0");


            // After the HBA row is deleted its port is marked as a normal port again, and then its
            // snapshots go; HBAs get no resource group removal.
            Hba.deletes(dbConn, htWhereClause);


            // Turn the HBA port back into a normal port
            RemoveMissingUtils.markHBAPortAsNormalPort(devKey, dbConn);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("host")) {

            htWhereClause.put(Host.getColumnInfo("COMPUTER_ID"), devKey);
            htWhereClause.put(Host.getColumnInfo("DETECTABLE"), "0");

            Host.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

            // A host that is also a hypervisor is only queued here; its rows are deleted after the
            // caller commits, through deletePendingHypervisors.
            performHypervisorDeletionIfHostIsHypervisor(devKey, dbConn);

            // 187 is the mapping code for "host"; the vm branch below uses it too.
            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                187,
                devKey);

        } else if (devClass.equals("vm")) {
            // A virtual machine's MAC address rows are then deleted by VM_ID alone, without the
            // DETECTABLE condition.
            htWhereClause.put(VmwareVm.getColumnInfo("VM_ID"), devKey);
            htWhereClause.put(VmwareVm.getColumnInfo("DETECTABLE"), "0");

            VmwareVm.deletes(dbConn, htWhereClause);

            Hashtable htWhereClauseMacs = new Hashtable();
            htWhereClauseMacs.put(VmwareMacAddr.getColumnInfo("VM_ID"), devKey);
            VmwareMacAddr.deletes(dbConn, htWhereClauseMacs);

            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                187,
                devKey);

        } else if (devClass.equals("switch")) {

            // The switch's snapshots are keyed by its WWN, which is read before the switch row is
            // deleted; when no WWN is found the snapshots are not removed.
            String switchWWN = RemoveMissingUtils.getSwitchWWNById(devKey);

            if (switchWWN != null) {
                RemoveMissingUtils.deleteAttributeSnapshot(devClass, switchWWN, dbConn);
            }


            htWhereClause.put(Switch.getColumnInfo("SWITCH_ID"), devKey);
            htWhereClause.put(Switch.getColumnInfo("DETECTABLE"), "0");


            Switch.deletes(dbConn, htWhereClause);

            // and now look for any records that are associated with the t_alert table
            deleteAlertLogsForSwitch(dbConn, htWhereClause, TResSwitchTable.getTablename(), new String("SWITCH_ID"));


            // 186 is the mapping code for "switch".
            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                186,
                devKey);

        } else if (devClass.equals("blade")) {

            // Blades, and the link classes below, get the row delete plus snapshot removal only.
            htWhereClause.put(SwitchBlade.getColumnInfo("SWITCH_BLADE_ID"), devKey);
            htWhereClause.put(SwitchBlade.getColumnInfo("DETECTABLE"), "0");

            SwitchBlade.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("fabric")) {

            // Child VSANs of a physical fabric are turned into regular fabrics before the parent
            // row goes.
            if (RemoveMissingUtils.isPhysicalFabric(devKey)) {
                RemoveMissingUtils.markChildVsansAsRegular(devKey, dbConn);
            }

            String fabricWWN = RemoveMissingUtils.getFabricWWNById(devKey);

            // Snapshots and zoning are keyed by the fabric WWN; when no WWN is found, neither is
            // removed.
            if (fabricWWN != null) {
                RemoveMissingUtils.deleteAttributeSnapshot(devClass, fabricWWN, dbConn);
                removeFabricZoning(dbConn, devClass, fabricWWN);
            }


            htWhereClause.put(Fabric.getColumnInfo("FABRIC_ID"), devKey);
            htWhereClause.put(Fabric.getColumnInfo("DETECTABLE"), "0");


            Fabric.deletes(dbConn, htWhereClause);

            // Remove all the elements from the t_alerts table
            deleteAlertLogsForFabric(dbConn, htWhereClause, TResFabricTable.getTablename(), new String("FABRIC_ID"));


            // 185 is the mapping code for "fabric".
            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                185,
                devKey);

        } else if (devClass.equals("pe")) {

            htWhereClause.put(PhyPe.getColumnInfo("PHY_PE_ID"), devKey);
            htWhereClause.put(PhyPe.getColumnInfo("DETECTABLE"), "0");


            PhyPe.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);


            RemoveMissingUtils.removeStorageResourceGroupMember(
                dbConn,
                188,
                devKey);

        } else if (devClass.equals("pe2node")) {

            htWhereClause.put(Pe2node.getColumnInfo("PE2NODE_ID"), devKey);
            htWhereClause.put(Pe2node.getColumnInfo("DETECTABLE"), "0");


            Pe2node.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("port2port")) {

            htWhereClause.put(Port2port.getColumnInfo("PORT2PORT_ID"), devKey);
            htWhereClause.put(Port2port.getColumnInfo("DETECTABLE"), "0");


            Port2port.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("node2hba")) {

            htWhereClause.put(Node2hba.getColumnInfo("NODE2HBA_ID"), devKey);
            htWhereClause.put(Node2hba.getColumnInfo("DETECTABLE"), "0");


            Node2hba.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("fabric2switch")) {

            htWhereClause.put(Fabric2switch.getColumnInfo("FABRIC2SWITCH_ID"), devKey);
            htWhereClause.put(Fabric2switch.getColumnInfo("DETECTABLE"), "0");


            Fabric2switch.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("switch2port")) {

            htWhereClause.put(Switch2port.getColumnInfo("SWITCH2PORT_ID"), devKey);
            htWhereClause.put(Switch2port.getColumnInfo("DETECTABLE"), "0");


            Switch2port.deletes(dbConn, htWhereClause);

            // Remove any attribute change log entries
            RemoveMissingUtils.deleteAttributeSnapshot(devClass, devKey, dbConn);

        } else if (devClass.equals("zone")) {

            // Zone, zone set and zone member rows are matched by id alone, without the DETECTABLE
            // condition; the link and scanner classes below do the same.
            htWhereClause.put(Zone.getColumnInfo("ZONE_ID"), devKey);


            Zone.deletes(dbConn, htWhereClause);

            // and now look for any records that are associated with the t_alert table
            deleteAlertLogsForZones(dbConn, htWhereClause, TResZoneTable.getTablename(), new String("ZONE_ID"));



        } else if (devClass.equals("zset")) {

            htWhereClause.put(Zset.getColumnInfo("ZSET_ID"), devKey);


            Zset.deletes(dbConn, htWhereClause);

            // and now look for any records that are associated with the t_alert table
            deleteAlertLogsForZones(dbConn, htWhereClause, TResZsetTable.getTablename(), new String("ZSET_ID"));


        } else if (devClass.equals("zonemember")) {

            htWhereClause.put(ZoneMember.getColumnInfo("ZONE_MEMBER_ID"), devKey);


            ZoneMember.deletes(dbConn, htWhereClause);

            // and now look for any records that are associated with the t_alert table
            deleteAlertLogsForZones(dbConn, htWhereClause, TResZoneMemberTable.getTablename(), new String("ZONE_MEMBER_ID"));


        } else if (devClass.equals("switchscanner")) {

            // Scanner ids come from getMissingSubEntitiesForFabric; the probe status rows are
            // matched by SCANNER_ID alone.
            htWhereClause.put(ElementProbeStatus.getColumnInfo("SCANNER_ID"), devKey);


            ElementProbeStatus.deletes(dbConn, htWhereClause);

        } else if (devClass.equals("zone2member")) {

            htWhereClause.put(Zone2member.getColumnInfo("ZONE2MEMBER_ID"), devKey);


            Zone2member.deletes(dbConn, htWhereClause);

        } else if (devClass.equals("zset2zone")) {

            htWhereClause.put(Zset2zone.getColumnInfo("ZSET2ZONE_ID"), devKey);


            Zset2zone.deletes(dbConn, htWhereClause);

        } else if (devClass.equals("subsystem"))
        {
            // handleSubsystem uses its own pooled connection and commits it, so a later rollback
            // of this connection does not bring the subsystem back.
            handleSubsystem(devClass, devKey);
            
        }else if (devClass.equals("tapelibrary"))
          {
              // handleTape deletes through the tape helper, also outside this connection.
              handleTape(devClass, devKey);
          } else {
                // Unsupported class: nothing is deleted, only traced.
                msg = devClass + devKey + " is not supported by RemovingMissing function.";
            }

            // msg holds either the deletion text set at the top or the unsupported-class text set
            // in the final branch.
            if (TRACE) {
                TraceLogger.traceMessage(1, className, methodName, msg);
            }


            if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }


        /**
         * This method removes the CIM key zoning data for a missing Fabric.
         * 
         * @param dbConn
         * @param fabricWWN
         */
        public void
        removeFabricZoningCimkeys(DBConnection dbConn, String fabricWWN) {
            // Removes the CIM key zoning records of a fabric. Per zone, it removes the CIM key
            // member rows and the CIM key zones with their alias and member links. Per alias, it
            // removes the CIM key member rows and the CIM key aliases with their member links. Per
            // zone set, it removes the CIM key zone sets with their zone links. Links go before
            // the records they point to, and the zone, alias and zone set rows themselves are left
            // in place.
            String methodName = "removeFabricZoning";

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_API, className, methodName, fabricWWN);


            // Zones are found by fabric WWN; every later lookup starts from these ids or from the
            // alias and zone set ids below.
            Vector zoneIDs = RemoveMissingUtils.getZoneIds(dbConn, fabricWWN);
            String zoneId;
            Iterator zoneIdIterator = zoneIDs.iterator();


            while (zoneIdIterator.hasNext()) {
                zoneId = (String)zoneIdIterator.next();

                // remove members
                Vector zoneMemberIds = RemoveMissingUtils.getZoneMemberIds(dbConn, zoneId);
                String zoneMemberId;
                Iterator zoneMemberIdIterator = zoneMemberIds.iterator();


                while (zoneMemberIdIterator.hasNext()) {
                    zoneMemberId = (String)zoneMemberIdIterator.next();
                    RemoveMissingUtils.removeCimkeyZoneMembers(dbConn, zoneMemberId);
                }

                Vector cimkeyZoneIds = RemoveMissingUtils.getCimkeyZoneIds(dbConn, zoneId);
                String cimkeyZoneId;
                Iterator cimkeyZoneIdIterator = cimkeyZoneIds.iterator();


                while (cimkeyZoneIdIterator.hasNext()) {
                    cimkeyZoneId = (String)cimkeyZoneIdIterator.next();
                    // Alias and member links of a CIM key zone go before the CIM key zone itself.
                    RemoveMissingUtils.removeCimkeyZone2Aliases(dbConn, cimkeyZoneId);
                    RemoveMissingUtils.removeCimkeyZone2Members(dbConn, cimkeyZoneId);
                    RemoveMissingUtils.removeCimkeyZone(dbConn, cimkeyZoneId);
                }

            }


            Vector aliasIDs = RemoveMissingUtils.getAliasIds(dbConn, fabricWWN);
            String aliasId;
            Iterator aliasIdIterator = aliasIDs.iterator();


            while (aliasIdIterator.hasNext()) {
                aliasId = (String)aliasIdIterator.next();
                // remove members

                Vector aliasMemberIds = RemoveMissingUtils.getAliasMemberIds(dbConn, aliasId);
                String aliasMemberId;
                Iterator aliasMemberIdIterator = aliasMemberIds.iterator();


                while (aliasMemberIdIterator.hasNext()) {
                    aliasMemberId = (String)aliasMemberIdIterator.next();
                    RemoveMissingUtils.removeCimkeyZoneMembers(dbConn, aliasMemberId);

                }

                Vector cimkeyAliasIds = RemoveMissingUtils.getCimkeyAliasIds(dbConn, aliasId);
                String cimkeyAliasId;
                Iterator cimkeyAliasIdIterator = cimkeyAliasIds.iterator();


                while (cimkeyAliasIdIterator.hasNext()) {
                    cimkeyAliasId = (String)cimkeyAliasIdIterator.next();
                    RemoveMissingUtils.removeCimkeyAlias2Members(dbConn, cimkeyAliasId);
                    RemoveMissingUtils.removeCimkeyAlias(dbConn, cimkeyAliasId);
                }

            }


            Vector zsetIDs = RemoveMissingUtils.getZsetIds(dbConn, fabricWWN);
            String zsetId;
            Iterator zsetIdIterator = zsetIDs.iterator();


            while (zsetIdIterator.hasNext()) {
                zsetId = (String)zsetIdIterator.next();

                Vector cimkeyZsetIds = RemoveMissingUtils.getCimkeyZsetIds(dbConn, zsetId);
                String cimkeyZsetId;
                Iterator cimkeyZsetIdIterator = cimkeyZsetIds.iterator();


                while (cimkeyZsetIdIterator.hasNext()) {
                    cimkeyZsetId = (String)cimkeyZsetIdIterator.next();
                    RemoveMissingUtils.removeCimkeyZset2Zones(dbConn, cimkeyZsetId);
                    RemoveMissingUtils.removeCimkeyZset(dbConn, cimkeyZsetId);
                }

            }

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        /**
         * This method removes zoning data for a missing Fabric.
         * 
         * @param dbConn
         * @param devClass
         * @param fabricWWN
         */
        public void
        removeFabricZoning(DBConnection dbConn, String devClass, String fabricWWN) {
            // Removes all zoning of a fabric in three passes: zones, then aliases, then zone sets.
            // In each pass, link rows go before the rows they join, then the entity itself and,
            // for zones and zone sets, its snapshots. Member rows also used by another fabric are
            // kept, while their CIM key rows are removed only for this fabric's WWN.
            String methodName = "removeFabricZoning";

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_API, className, methodName, fabricWWN);

            // Computed once before anything is removed, so the shared-member test sees the zoning
            // as it was at the start.
            Vector memberIDsInDifferentFabric = RemoveMissingUtils.getZoneMemberIdsFrmDifferentFabric(dbConn, fabricWWN);

            Vector zoneIDs = RemoveMissingUtils.getZoneIds(dbConn, fabricWWN);

            String zoneId;

            Iterator zoneIdIterator = zoneIDs.iterator();


            while (zoneIdIterator.hasNext())
            {
                zoneId = (String)zoneIdIterator.next();
                // Zone-to-alias links go first, before any member or alias row of the zone is
                // touched.
                RemoveMissingUtils.removeZone2Aliases(dbConn, zoneId);

                // remove members
                Vector zoneMemberIds = RemoveMissingUtils.getZoneMemberIds(dbConn, zoneId);
                String zoneMemberId;
                Iterator zoneMemberIdIterator = zoneMemberIds.iterator();


                while (zoneMemberIdIterator.hasNext())
                {
                    zoneMemberId = (String)zoneMemberIdIterator.next();
                    // A member id found in another fabric keeps its row; only its CIM key rows for
                    // this WWN are removed.
                    if (!memberIDsInDifferentFabric.contains(zoneMemberId))
                    {
                        RemoveMissingUtils.removeZoneMember(dbConn, zoneMemberId);
                    }
                    RemoveMissingUtils.removeCimkeyZoneMembers(dbConn, zoneMemberId, fabricWWN);
                }


                // The zone-to-member links go after the member rows and before the zone row.
                RemoveMissingUtils.removeZone2Members(dbConn, zoneId);

                Vector cimkeyZoneIds = RemoveMissingUtils.getCimkeyZoneIds(dbConn, zoneId);
                String cimkeyZoneId;
                Iterator cimkeyZoneIdIterator = cimkeyZoneIds.iterator();


                while (cimkeyZoneIdIterator.hasNext())
                {
                    cimkeyZoneId = (String)cimkeyZoneIdIterator.next();
                    RemoveMissingUtils.removeCimkeyZone2Aliases(dbConn, cimkeyZoneId);
                    RemoveMissingUtils.removeCimkeyZone2Members(dbConn, cimkeyZoneId);
                    RemoveMissingUtils.removeCimkeyZone(dbConn, cimkeyZoneId);
                }

                // The zone row is removed after its aliases, members and CIM key rows, and then
                // its snapshots by zone id.
                RemoveMissingUtils.removeZone(dbConn, zoneId);
                RemoveMissingUtils.deleteAttributeSnapshot("zone", zoneId, dbConn);

            }


            // Aliases are handled after all zones, so the zone-to-alias links removed in the first
            // pass no longer point at them.
            Vector aliasIDs = RemoveMissingUtils.getAliasIds(dbConn, fabricWWN);
            String aliasId;
            Iterator aliasIdIterator = aliasIDs.iterator();


            while (aliasIdIterator.hasNext())
            {
                aliasId = (String)aliasIdIterator.next();
                // remove members
                Vector aliasMemberIds = RemoveMissingUtils.getAliasMemberIds(dbConn, aliasId);
                String aliasMemberId;
                Iterator aliasMemberIdIterator = aliasMemberIds.iterator();


                while (aliasMemberIdIterator.hasNext())
                {
                    aliasMemberId = (String)aliasMemberIdIterator.next();
                    // The same shared-member rule as for zones applies to alias members.
                    if (!memberIDsInDifferentFabric.contains(aliasMemberId))
                    {
                        RemoveMissingUtils.removeZoneMember(dbConn, aliasMemberId);
                    }
                    RemoveMissingUtils.removeCimkeyZoneMembers(dbConn, aliasMemberId, fabricWWN);
                }
                RemoveMissingUtils.removeAlias2Members(dbConn, aliasId);

                Vector cimkeyAliasIds = RemoveMissingUtils.getCimkeyAliasIds(dbConn, aliasId);
                String cimkeyAliasId;
                Iterator cimkeyAliasIdIterator = cimkeyAliasIds.iterator();


                while (cimkeyAliasIdIterator.hasNext())
                {
                    cimkeyAliasId = (String)cimkeyAliasIdIterator.next();
                    RemoveMissingUtils.removeCimkeyAlias2Members(dbConn, cimkeyAliasId);
                    RemoveMissingUtils.removeCimkeyAlias(dbConn, cimkeyAliasId);
                }

                // The alias row goes last, after its member links and CIM key aliases.
                RemoveMissingUtils.removeAlias(dbConn, aliasId);

            }


            Vector zsetIDs = RemoveMissingUtils.getZsetIds(dbConn, fabricWWN);
            String zsetId;
            Iterator zsetIdIterator = zsetIDs.iterator();


            while (zsetIdIterator.hasNext()) {
                zsetId = (String)zsetIdIterator.next();
                // Zone set links to zones go first; the zones themselves were removed in the first
                // pass.
                RemoveMissingUtils.removeZset2Zones(dbConn, zsetId);

                Vector cimkeyZsetIds = RemoveMissingUtils.getCimkeyZsetIds(dbConn, zsetId);
                String cimkeyZsetId;
                Iterator cimkeyZsetIdIterator = cimkeyZsetIds.iterator();


                while (cimkeyZsetIdIterator.hasNext()) {

                    cimkeyZsetId = (String)cimkeyZsetIdIterator.next();
                    RemoveMissingUtils.removeCimkeyZset2Zones(dbConn, cimkeyZsetId);
                    RemoveMissingUtils.removeCimkeyZset(dbConn, cimkeyZsetId);
                }


                // The zone set row and then its snapshots are removed once its links and CIM key
                // rows are gone.
                RemoveMissingUtils.removeZset(dbConn, zsetId);
                RemoveMissingUtils.deleteAttributeSnapshot("zset", zsetId, dbConn);
            }

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }


        /**
         * Checks if the given host is a hypervisor.
         * If so, queue it for deletion once the caller's transaction has committed.
         * @param pDevKey String ID of the host.
         * @param pConn valid DB connection.
         * @throws SQLException
         */
        private void performHypervisorDeletionIfHostIsHypervisor(String pDevKey, DBConnection pConn) throws SQLException {

            // Queues "hypervisor:<id>" when the host id is also a hypervisor id; nothing is
            // deleted here. An SQLException is traced and rethrown, so the caller's transaction
            // rolls back.
            String methodName = "performHypervisorDeletionIfHostIsHypervisor";

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
            DBResultSet mRS = null;

            try {
                // Selects an empty literal, because only the existence of a row matters.
                String mSql = "select '' from t_res_hypervisor where hypervisor_id = ?";

                Hashtable mHtWhereClause = new Hashtable(1);
                mHtWhereClause.put(Hypervisor.getColumnInfo("HYPERVISOR_ID"), pDevKey);
                mRS = ComplexQuery.sqlQuery(pConn, mSql, mHtWhereClause);
                if (mRS.next()) {
                    String[] mObjectName = new String[1];
                    mObjectName[0] = new StringBuffer("hypervisor").append(':').append(pDevKey).toString();
                    // Host 12 found in t_res_hypervisor queues "hypervisor:12"; the set ignores a
                    // second queueing of the same host.
                    pendingHypervisorNames.add(mObjectName[0]);
                }

            } catch (SQLException e) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                throw e;
            } finally {
                // The result set is closed in finally and close errors are ignored, so the
                // rethrown SQLException is the one the caller sees.
                if (null != mRS) {
                    try { mRS.close(); } catch (SQLException ignore) {/* ignore */} mRS = null;
                }
            }
            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, (short) 0);
        }


        /**
         * Takes a copy of the queue and empties it before deleting, so the queue is empty whatever
         * the outcome. An empty queue returns true without touching the database; otherwise the
         * result is that of performHypervisorsDeletion.
         */
        private boolean deletePendingHypervisors() {
            String[] names = (String[])pendingHypervisorNames.toArray(new String[pendingHypervisorNames.size()]);
            pendingHypervisorNames.clear();
            return names.length == 0 || performHypervisorsDeletion(names);
        }

        /**
         * Performs a delete on the subsystem with the passed in ID
         * @param devClass the entity type.
         * @param devKey the device ID.
         */
        private void
        handleSubsystem(String devClass, String devKey)
        {
            // Deletes the subsystem whose id equals devKey through the disk management service,
            // using the subsystem's external key, and on success marks it missing for rollup. It
            // scans all subsystem rows with a cursor on a pooled connection of its own, which it
            // commits and closes at the end.
            DBConnection mConnection = null;
            String methodName = "handleSubsystem";
            StringBuffer msg = new StringBuffer();
            try
            {
                try
                {
                    mConnection =
                            (DBConnection)DBConnPoolDataSource.getInstance()
                            .getPooledConnection();
                    //get all the subsystems
                    StorageSubsystem.StorageSubsystemCursor mSubsystemCursor = StorageSubsystem.getCursor(mConnection,null,null);
                    StorageSubsystem mSubsystem = null;
                    while (mSubsystemCursor.next())
                    {
                        mSubsystem = mSubsystemCursor.getObject();
                        // devKey is parsed on every row, so a non-numeric key throws
                        // NumberFormatException out of this method; an id with no row ends the
                        // scan having done nothing.
                        if(mSubsystem.getSubsystemId() != (new Integer(devKey)).intValue())
                        {
                            continue;
                        }
                        // The service takes external keys, not database ids, so the record is
                        // converted first.
                        String[] subsystemIDs = {(String)ExternalKeyConverter.getStorageSubsystemKey(mSubsystem)};
                        TPCResult[] mResult = cMgmtOps.deleteStorageSubsystems(subsystemIDs, false);
                        //if successful, remove missing source from the DB
                        if(mResult[0].getRc() == 0)
                        {
                            for (int i = 0; i < subsystemIDs.length; i++)
                            {
                                // add for rollup update of missing asset to system
                                RUProcessingInfoSS.markSubSystemMissing(subsystemIDs[i]);
        
                                if (TRACE) {
                                    String msg1 = "Device Information Removed: removing data for subsystems: "
                                        + subsystemIDs[i].toString();
                                    TraceLogger.traceMessage(1, className, "handleSubsystem", msg1);
                                    TraceLogger.auditMessage(className, "handleSubsystem", msg1);
                                }
                            }
                        }
                        // The scan stops at the first match, whether or not the service reported
                        // rc 0.
                        break;
                    }
                }
                catch (SQLException e1)
                {
                    // An SQLException from the cursor or the delete is logged as text with the
                    // class and key, and the connection is still committed and closed.
                    traceLogger.text(IRecordType.TYPE_ERROR_EXC, className,
                        "handleSubsystem", devClass + devKey + e1.getStackTrace().toString());
                }
            }
            finally
            {
                if (mConnection != null)
                {
                    try
                    {
                        // The commit happens in finally, after a failure as well as after success.
                        mConnection.commit();
                        mConnection.close();
                    }
                    catch (SQLException e)
                    {
                        traceLogger.text(IRecordType.TYPE_ERROR_EXC, className,
                            "handleSubsystem", devClass + devKey + e.getStackTrace().toString());
                    }
                }
            }

        }
    
        /**
         * Deletes one tape library by numeric id through the tape helper. A result of 0 is traced
         * as a removal, and other results are not reported. Integer.parseInt throws
         * NumberFormatException for a non-numeric key.
         */
        private void
        handleTape(String devClass, String devKey)
        {
            String methodName = "handleTape";
            
            int mResult = cTapeDBHelper.deleteLibraryByID(Integer.parseInt(devKey));
            if (mResult == 0)
            {
                if (TRACE) {
                    String msg1 = "Device Information Removed: removing data for tape library: "
                        + devKey;
                    TraceLogger.traceMessage(1, className, "handleTape", msg1);
                    TraceLogger.auditMessage(className, "handleTape", msg1);
                }
            }
        }

        /**
         * Dispatches to the walker for the entity's class: port, node, switch, fabric, pe, hba or
         * host. A port2port name returns a set holding just itself, and any other class, for
         * example subsystem or zone, gets an empty set.
         */
        private HashSet determineMissingSubEntityCollection(String devClass, String devKey,
                DBConnection dbConn) {
            String methodName = "determineMissingSubEntityCollection";

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_API, className, methodName, new Object[] {
                    devClass, devKey });

            HashSet underlyingObjects = new HashSet();


            if (devClass.equals("port")) {
                underlyingObjects = getMissingSubEntitiesForPort(devKey, dbConn);
            } else if (devClass.equals("node")) {
                underlyingObjects = getMissingSubEntitiesForNode(devKey, dbConn);
            } else if (devClass.equals("switch")) {
                underlyingObjects = getMissingSubEntitiesForSwitch(devKey, dbConn);
            } else if (devClass.equals("fabric")) {
                underlyingObjects = getMissingSubEntitiesForFabric(devKey, dbConn);
            } else if (devClass.equals("pe")) {
                underlyingObjects = getMissingSubEntitiesForPE(devKey, dbConn);
            } else if (devClass.equals("hba")) {
                underlyingObjects = getMissingSubEntitiesForHBA(devKey, dbConn);
            } else if (devClass.equals("host")) {
                underlyingObjects = getMissingSubEntitiesForHost(devKey, dbConn);
            } else if (devClass.equals("port2port")) {
                underlyingObjects = new HashSet();
                underlyingObjects.add(devClass + ':' + devKey);
            }

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, underlyingObjects);

            return underlyingObjects;
        }

        /**
         * Calls deleteEntity up to three times, sleeping 300 ms after each failure except the
         * last. Fail, fail, succeed returns true after two sleeps; three failures rethrow the
         * third SQLException. Every attempt uses the caller's connection and transaction, and a
         * normal return is always true.
         */
        private boolean deleteEntityWithRetry(
            String deviceType, String deviceId, DBConnection dbConn) throws SQLException {
            String methodName = "deleteEntityWithRetry";
            boolean bool = false;
            boolean toRetry = false;
            int numRetries = 3;

            do {
                try {
                    deleteEntity(dbConn, deviceType, deviceId);
                    toRetry = false;
                    bool = true;
                } catch (SQLException e) {
                    toRetry = true;
                    --numRetries;
                    // With three attempts, numRetries reaches 0 on the third failure, which is why
                    // the final trace reports 0.
                    if (numRetries <= 0) {
                        if (TRACE)
                            TraceLogger.traceMessage(1, className, methodName,
                                "Unable to delete " + deviceType + deviceId + ". " + numRetries
                                + " retry attemped.");
                        throw e;
                    }
                    try {
                        // An interrupted sleep is ignored, and the next attempt follows at once.
                        Thread.sleep(300);
                    } catch (Exception ee) {/* ignore */}
                    if (TRACE)
                        TraceLogger.traceMessage(1, className, methodName,
                            "Unable to delete " + deviceType + deviceId + ". Retying...");
                }
            } while (toRetry && numRetries > 0);

            if (bool && TRACE) {
                String msg =
                    "Device Information Removed: removing data for " + deviceType + " : "
                    + deviceId;
                TraceLogger.traceMessage(1, className, methodName, msg);
                TraceLogger.auditMessage(className, methodName, msg);
            }

            return bool;
        }

        /**
         * Returns the id of the switch's fabric when that fabric is missing and lists no switch
         * other than this one; otherwise it returns null. Only the first fabric row of the switch
         * is read. Fabric 3 holding switch 5 alone gives "3" for switch 5; with switches 5 and 6
         * the result is null, whatever switch 6's state. It uses and closes a connection of its
         * own, and errors are traced and give null.
         */
        private String getFabricIdOnlyHasThisSwitch(String switchId) {
            String methodName = "getfabricIdOnlyHasThisSwitch";
            String myFabricId = null;
            DBResultSet fabricRS = null;

            DBConnection dbConn = null;

            try {
                dbConn = RemoveMissingUtils.getDBConnection();
                fabricRS = RemoveMissingUtils.getFabricForSwitch(switchId, dbConn);
                if (fabricRS.next()) {
                    String fabricId = "" + fabricRS.getInt("fabricId");
                    int state = fabricRS.getInt("state");


                    // A fabric that is present is never removed on behalf of a switch.
                    if (state == 0) {
                        boolean needToRemoveFabric = true;
                        DBResultSet switchRS = null;


                        try {
                            switchRS = RemoveMissingUtils.getSwitchesForFabric(fabricId, dbConn);
                            while (switchRS.next()) {
                                String tmpSwitchId = "" + switchRS.getInt("switchId");


                                // The first other switch id ends the scan and keeps the fabric out
                                // of the result.
                                if (!tmpSwitchId.equals(switchId)) {
                                    needToRemoveFabric = false;
                                    break;
                                }
                            }

                            if (needToRemoveFabric) {
                                myFabricId = fabricId;
                            }
                        } catch (Exception ep) {
                            if (traceLogger.isLogging())
                                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className,
                                    methodName, ep);
                        } finally {
                            if (switchRS != null) {
                                try {
                                    switchRS.getStatement().close();
                                } catch (Exception ex) {}
                            }
                        }
                    }
                }


            } catch (Exception ep) {
                if (traceLogger.isLogging())
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
            } finally {
                if (fabricRS != null) {
                    try {
                        fabricRS.getStatement().close();
                    } catch (Exception ex) {}
                }

                RemoveMissingUtils.closeConnection(dbConn);
            }

            return myFabricId;

        }


        /**
         * Returns the ids, as strings, of the fabric's VSANs whose vsanState is 0; a query failure
         * is traced and the ids read so far are returned.
         */
        private ArrayList getMissingVsansForFabric(String fabricId, DBConnection dbConn) {
            String methodName = "getMissingVsansForFabric";

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_API, className, methodName);


            HashSet missingFabricSubEntities = new HashSet();
            DBResultSet vsanRS = null;
            ArrayList vsanIds = new ArrayList();

            try {

                vsanRS = RemoveMissingUtils.getVsansForFabric(fabricId, dbConn);
                while (vsanRS.next()) {
                    String vsanId = "" + vsanRS.getInt("vsanId");
                    int vsanState = vsanRS.getInt("vsanState");


                    if (vsanState == 0) {
                        vsanIds.add(vsanId);
                    }
                }
            }
            catch (Exception ep) {
                if (traceLogger.isLogging())
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ep);
            } finally {
                if (vsanRS != null) {
                    try {
                        vsanRS.getStatement().close();
                    } catch (Exception ex) {
                    }
                }
            }

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);

            return vsanIds;
        }


        /**
         * Command-line driver: one argument is a "class:id" name deleted as a selection, and two
         * arguments are a type and an id for the scheduled entry point. No arguments, or more than
         * two, do nothing, and the return codes are discarded.
         */
        public static void main(String[] args) {

            if (args.length == 0 || args.length > 2) {
                return;
            }


            IRemoveMissingProcessor rp = new RemoveMissingProcessor();


            if (args.length == 1) {
                String[] entity = new String[1];


                entity[0] = args[0];

                rp.performDeletionForSelectedMissingEntities(entity);
            } else if (args.length == 2) {
                rp.performScheduledDeletionForMissingEntity(args[0], args[1]);

            }
        }

        /**
         *  Converts an Integer[] to an int[].
         *  
         * @param arrAutoIDs
         * @return the unboxed values
         */
        public static int[] getPrimitiveIntArray( Integer[] arrAutoIDs)
        {             
             // Unboxes each Integer into the same position; a null element throws
             // NullPointerException, and {3, 7} becomes int[]{3, 7}.
             int[] intArrayOfAutoIDs = new int[arrAutoIDs.length];
             for (int i=0;i<arrAutoIDs.length;i++)
             {
                 intArrayOfAutoIDs[i] =  arrAutoIDs[i].intValue();
             }
             return intArrayOfAutoIDs;
        }
        
        
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        //                                                                                                //
        //        Scheduled Virtualization Objects Deletion                                               //
        //                                                                                                //
        ////////////////////////////////////////////////////////////////////////////////////////////////////
        
        public synchronized boolean performScheduledVirtualInfrastructureDeletion() {
            // Deletes expired hypervisors and then the expired entities tied to hypervisors. The
            // && means the second step runs only when the first succeeded, and the result is true
            // only when both ran and succeeded.
            String methodName = "performScheduledVirtualInfrastructureDeletion";
            
            short rc = 12;
                
            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
            if (TRACE) {
                TraceLogger.entry(className, methodName, "");
            }
            
            
            if (performScheduledHypervisorsDeletion() &&
                performScheduledHypervisorRelatedEntitiesDeletion()) {
                rc = 0;
            }
            

            boolean retbool;
            if (rc == 0) {
                if (TRACE) {
                    String msg = "Success";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = true;
            } else {
                if (TRACE) {
                    String msg = "Failed.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = false;
            }

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
            return retbool;
        }
        
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        //                                                                                                   //
        //        Scheduled Hypervisors Deletion                                                             //
        //                                                                                                   //
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        
        private synchronized boolean performScheduledHypervisorsDeletion() {
            // A null list from getExpiredHypervisors, after a bad connection or a failed query,
            // becomes an empty array, which performHypervisorsDeletion treats as success.
            final String methodName = "performScheduledHypervisorsDeletion";
            boolean mRet = false;
            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);

            String[] objectNames = getExpiredHypervisors();

            if (null == objectNames) {
                objectNames = new String[0];
            }
            
            mRet = performHypervisorsDeletion(objectNames);

            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, mRet);
            return mRet;
        }
        
        
        /**
         * Deletes everything stored for the given hypervisors in one transaction. It first reads
         * the ids of dependent file systems, physical volumes, stat disks, virtual machines and
         * host rows, then deletes dependent rows, ending with t_res_hypervisor. An SQLException
         * rolls back, and the whole sequence is retried up to three attempts 300 ms apart.
         * Afterwards the report view tables are refreshed for every hypervisor whatever the
         * outcome; an empty or null list is success.
         */
        private boolean performHypervisorsDeletion(String[] objectNames) {
            String methodName = "performHypervisorsDeletion";
            short rc = 12;

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
            if (TRACE)
                TraceLogger.entry(className, methodName, "");
            
            DBConnection dbConn = null;

            if (TRACE) {

                if (objectNames != null && objectNames.length > 0) {
                    StringBuffer names = new StringBuffer();
                    for (int i = 0; i < objectNames.length; i++) {
                        names.append(objectNames[i]);
                        names.append("||");
                    }
                    
                    String msg = "Deleting " + objectNames.length + " required missing hypervisors...";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                } else {
                    String msg = "No required missing hypervisor found.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }

            }

            if (objectNames != null && objectNames.length > 0) {
                // This counts attempts, not retries: three attempts with at most two sleeps
                // between them.
                int numRetries = 3;
                do {
                    // rc is reset at the start of each attempt, so a failure on this attempt is
                    // detected below.
                    rc = 12;

                    DBResultSet dbr = null;
                    try {
                        // A new connection is opened for each attempt and closed in finally, so a
                        // retry never reuses a rolled-back connection.
                        dbConn = RemoveMissingUtils.getDBConnection();
                        dbConn.setAutoCommit(false);
                        
                        // The dependent ids are read first because later deletes by id need them;
                        // for example, t_stat_fs_hist is cleared by filesystem_id using the list
                        // read here.
                        ArrayList filesystemIdList = retieveColumnAsArrayListUsingInClause(
                                dbConn,
                                "t_res_filesystem",
                                "filesystem_id",
                                "computer_id",
                                objectNames,
                                null,
                                null,
                                false,
                                true,
                                methodName,
                                "filesystem entities corresponding to the expired hypervisors");
                        
                        ArrayList physicalVolumeIdList = retieveColumnAsArrayListUsingInClause(
                                dbConn,
                                "t_res_physical_volume",
                                "physical_volume_id",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                true,
                                methodName,
                                "physical volume entities corresponding to the expired hypervisors");
                            
                        ArrayList diskIdList = retieveColumnAsArrayListUsingInClause(
                                dbConn,
                                "t_stat_disk",
                                "disk_id",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                true,
                                methodName,
                                "stat disk entities corresponding to the expired hypervisors");
                            
                        ArrayList virtualMachineIdList = retieveColumnAsArrayListUsingInClause(
                                dbConn,
                                "t_res_vmware_vm",
                                "vm_id",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                true,
                                methodName,
                                "virtual machine entities corresponding to the expired hypervisors");
                            
                        // Selecting computer_id from t_res_host by computer_id keeps only the
                        // hypervisor ids that also have a host row.
                        ArrayList computerIdList = retieveColumnAsArrayListUsingInClause(
                                dbConn,
                                "t_res_host",
                                "computer_id",
                                "computer_id",
                                objectNames,
                                null,
                                null,
                                false,
                                true,
                                methodName,
                                "entities from t_res_host corresponding to the expired hypervisors");
                        
                        // Rollup is told about each computer inside the attempt, so a retried
                        // attempt tells it again.
                        for (int i=0; i <computerIdList.size();i++) {
                            RUProcessingInfoComputer.markComputerMissing((Integer) computerIdList.get(i));
                        }
                        
                        // From here on, rows are removed in a fixed order, with dependent tables
                        // first and t_res_host and t_res_hypervisor at the end.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_chunk",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_chunk_cllctn",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_logical_disk",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_volume",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_partition",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        // Before the t_res_vmware_file rows go, each file id of each hypervisor
                        // leaves its resource groups under code 196.
                        for (int i=0; i<objectNames.length; i++)
                            {                              
                                Vector columns=new Vector();
                                columns.add("VMWARE_FILE_ID");
                                Hashtable mWhereVMWareFile=new Hashtable();
                                // extractDevIdFromObjectName turns "hypervisor:12" into "12" for
                                // the where clause.
                                mWhereVMWareFile.put(TResVmwareFileTable.getColumnInfo("HYPERVISOR_ID"), extractDevIdFromObjectName(objectNames[i]));       
                                DBResultSet vmfiles= DBQueryAssistant.performRetrieve(TResVmwareFileTable.getTablename(),dbConn,mWhereVMWareFile,columns);
                                while(vmfiles.next())
                                {
                                    RemoveMissingUtils.removeStorageResourceGroupMember(
                                            dbConn,
                                            196,
                                            vmfiles.getString("VMWARE_FILE_ID"));
                                } 
                            }   
                            deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_file",
                            "hypervisor_id",
                            objectNames,
                            null,
                            null,
                            false,
                            methodName,
                            "entities corresponding to the expired hypervisors");
             
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_dev_access",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        // Controllers, and shares further below, are matched by computer_id using
                        // the hypervisor names.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_controller",
                                "computer_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        // File system history is deleted by the ids read earlier, before the file
                        // system rows themselves.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_stat_fs_hist",
                                "filesystem_id",
                                filesystemIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "filesysyem statistics corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_filesystem",
                                "computer_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "filesysyem entities corresponding to the expired hypervisors");
                        
                        // Physical volume snapshots go first, then the group memberships under
                        // codes 195, the mapping code for "disk", and 198, and only then the
                        // volume rows.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_physical_volume_attribute_snapshot",
                                "physical_volume_id",
                                physicalVolumeIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "physical volume entities corresponding to the expired hypervisors");
                        
                        
                        //removing the volume members in storage resource group
                        for (int i=0;i<physicalVolumeIdList.size();i++){
                             RemoveMissingUtils.removeStorageResourceGroupMember(
                                    dbConn,
                                    195,
                                    String.valueOf(physicalVolumeIdList.get(i)));
                             RemoveMissingUtils.removeStorageResourceGroupMember(
                                     dbConn,
                                     198,
                                     String.valueOf(physicalVolumeIdList.get(i)));
                        }
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_physical_volume",
                                "physical_volume_id",
                                physicalVolumeIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "physical volume entities corresponding to the expired hypervisors");
                            
                        // Disk history goes before the disk rows, both by the disk ids read at the
                        // start.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_stat_disk_hist",
                                "disk_id",
                                diskIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "stat disk entities corresponding to the expired hypervisors");
                            
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_stat_disk",
                                "disk_id",
                                diskIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "stat disk entities corresponding to the expired hypervisors");
                                
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_share",
                                "computer_id",
                                objectNames,
                                null,
                                null,  
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        // MAC addresses of the hypervisor host itself are matched by host_id.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_mac_addr",
                                "host_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "hypervisor MAC address entities corresponding to the expired hypervisors");
                        
                        // Links between virtual machines and hypervisors go before the virtual
                        // machine detail rows.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_vm2_hypervisor",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "virtual machine entities corresponding to the expired hypervisors");
                            
                        // Virtual machine detail rows are deleted by the VM ids read at the start,
                        // before t_res_vmware_vm itself.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_vmdisk",
                                "vm_id",
                                virtualMachineIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "virtual machine disk entities corresponding to the expired hypervisors");
                            
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_mac_addr",
                                "vm_id",
                                virtualMachineIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "virtual machine MAC address entities corresponding to the expired hypervisors");
                            
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_vm_attribute_snapshot",
                                "vm_id",
                                virtualMachineIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "virtual machine entities corresponding to the expired hypervisors");
                                
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_vmware_vm",
                                "vm_id",
                                virtualMachineIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "virtual machine entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_hypervisor2_vmware_data_source",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_stat_computer",
                                "computer_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        // Host snapshots are deleted by the host ids confirmed at the start, not
                        // by the raw hypervisor names.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_host_attribute_snapshot",
                                "computer_id",
                                computerIdList,
                                null,
                                null,
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                          

                        //removing the computer members in storage resource group
                        for (int i=0;i<computerIdList.size();i++){
                             // Host rows leave resource groups under code 187, the mapping code
                             // for "host", before they are deleted.
                             RemoveMissingUtils.removeStorageResourceGroupMember(
                                    dbConn,
                                    187,
                                    String.valueOf(computerIdList.get(i)));                             
                        }
                            
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_host",
                                "computer_id",
                                computerIdList,
                                null,
                                null,  
                                false,
                                methodName,
                                "entities corresponding to the expired hypervisors");
                        
                        
                        // The hypervisor rows go last, after every table that was looked up or
                        // cleared through them.
                        deleteRowsUsingInClause(
                                dbConn,
                                "t_res_hypervisor",
                                "hypervisor_id",
                                objectNames,
                                null,
                                null,
                                false,
                                methodName,
                                "expired hypervisor entities");
                            
                        // One commit covers every delete of the attempt.
                        dbConn.commit();
                        rc = 0;
                    } catch (SQLException ep) {
                        if (TRACE) {
                            TraceLogger.exception(className,methodName,ep);
                        }
                        try {
                            // A failed rollback is only traced; the connection is still closed in
                            // finally.
                            dbConn.rollback();
                        } catch (SQLException e) {
                            if (TRACE) {
                                TraceLogger.exception(className,methodName,e);
                            }
                        }
                    } finally {
                        closeResultSetAndStatement (dbr, methodName, true);
                        dbr = null;
                        RemoveMissingUtils.closeConnection(dbConn);
                    }
                    // With failures on attempts one and two and success on three, numRetries goes
                    // 3, 2, 1 with two sleeps, and rc ends at 0.
                    if (rc == 12) {
                        --numRetries;
                        if (numRetries > 0) {
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException ee) {/* ignore */}
                            if (TraceLogger.enableTrace)
                                TraceLogger.traceMessage(1,
                                    className, methodName, "Failed. Retrying...");
                        }
                    }
                } while (rc == 12 && numRetries > 0);
            } else {
                // No hypervisor to delete is a success, and the view refresh below is skipped.
                rc = 0;
            }
            
            boolean retbool;
            if (rc == 0) {
                if (TRACE) {
                    String msg = "Success";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = true;
            } else {
                if (TRACE) {
                    String msg = "Failed. No more retries allowed.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = false;
            }
            
            // View tables are refreshed for each listed hypervisor even after a failed deletion;
            // names whose id part does not parse as an int are skipped silently.
            if (objectNames!= null && objectNames.length>0){
                ViewReportTablesUpdater reportTablesUpdater = new ViewReportTablesUpdater();
                for (int i = 0; i < objectNames.length; i++) {
                    String valStr = objectNames[i];
                    try {
                        int valInt = -1;
                        valStr = (String) extractDevIdFromObjectName(valStr);
                        valInt = Integer.parseInt(valStr);
                        reportTablesUpdater.updateViewTables(valInt, (short) 1);
                    } catch (Exception ignored) {
                        // ignore
                    }
                }
            }
            
            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
            return retbool;
            
        }
        
        /**
         * Deletes expired file systems, physical volumes, stat disks and virtual machines that
         * belong to hypervisors, together with the logical disks on those volumes and the file
         * systems on those logical disks. Everything is done in one transaction, retried up to
         * three times. The method records which hypervisors were affected before deleting, and
         * afterwards refreshes their report view tables whatever the outcome.
         */
        private synchronized boolean performScheduledHypervisorRelatedEntitiesDeletion() {
            String methodName = "performScheduledHypervisorRelatedEntitiesDeletion";
            short rc = 12;

            if (traceLogger.isLogging())
                traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
            if (TRACE)
                TraceLogger.entry(className, methodName, "");
            
            DBConnection dbConn = null;

            int numRetries = 3;
            // Declared outside the loop so that the view refresh after the loop sees the last
            // attempt's set, or an empty set if no attempt got far enough to fill it.
            HashSet affectedHypervisors = new HashSet();
            do {
                try {
                    dbConn = RemoveMissingUtils.getDBConnection();
                    dbConn.setAutoCommit(false);
                    
                    // This extra where condition restricts lookups and deletes to rows that carry
                    // a hypervisor id.
                    String forHypervisorsCondition = "hypervisor_id is not null";
                    
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Finding expired filesysyem entities related to hypervisors...");
                    }
                    ArrayList expiredFileSystems = RemoveMissingUtils.getExpiredMissingEntities("filesystemforhypervisor", dbConn);
                    // Each expired lookup is committed at once, so only the deletes below share
                    // the final transaction.
                    dbConn.commit();
                    // A null list becomes empty, so later steps skip their database calls through
                    // the empty-input guards.
                    if (expiredFileSystems == null) {
                        expiredFileSystems = new ArrayList();
                    }
                    int nrExpiredFS = expiredFileSystems.size();
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Found " + nrExpiredFS + " expired filesysyem entities.");
                    }
                    
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Finding expired physical volumes entities related to hypervisors...");
                    }
                    ArrayList expiredPhysicalVolumes = RemoveMissingUtils.getExpiredMissingEntities("physicalvolumeforhypervisor", dbConn);
                    dbConn.commit();
                    if (expiredPhysicalVolumes == null) {
                        expiredPhysicalVolumes = new ArrayList();
                    }
                    int nrExpiredPV = expiredPhysicalVolumes.size();
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Found " + nrExpiredPV  + " expired physical volumes entities.");
                    }
                    
                    // Logical disks are found through chunks on the expired physical volumes,
                    // limited to hypervisor rows.
                    ArrayList expiredLogicalDisks = retieveColumnAsArrayListUsingInClause(
                            dbConn,
                            "t_res_chunk",
                            "logical_disk_id",
                            "disk_id",
                            expiredPhysicalVolumes,
                            null,
                            forHypervisorsCondition,
                            false,
                            true,
                            methodName,
                            "logical disks related to the expired physical volumes");
                    
                    // File systems on those logical disks join the expired list, so they are
                    // deleted with the others.
                    expiredFileSystems.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_view_fs_hyp",
                                    "filesystem_id",
                                    "logical_disk_id",
                                    expiredLogicalDisks,
                                    null,
                                    null,
                                    false,
                                    true,
                                    methodName,
                                    "filesystems related to the expired logical disks"));
                    
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Finding expired stat disks entities related to hypervisors...");
                    }
                    ArrayList expiredStatDisks = RemoveMissingUtils.getExpiredMissingEntities("statdiskforhypervisor", dbConn);
                    dbConn.commit();
                    if (expiredStatDisks == null) {
                        expiredStatDisks = new ArrayList();
                    }
                    int nrExpiredSD = expiredStatDisks.size();
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Found " + nrExpiredSD  + " expired stat disks entities.");
                    }
                    
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Finding expired virtual machines entities related to hypervisors...");
                    }
                    ArrayList expiredVirtualMachines = RemoveMissingUtils.getExpiredMissingEntities("vm", dbConn);
                    dbConn.commit();
                    if (expiredVirtualMachines == null) {
                        expiredVirtualMachines = new ArrayList();
                    }
                    int nrExpiredVM = expiredVirtualMachines.size();
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Found " + nrExpiredVM + " expired virtual machines entities.");
                    }
                    
                    // Recreated on each attempt, so the ids kept for the view refresh come from
                    // the last attempt.
                    affectedHypervisors = new HashSet();
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Finding the hypervisors related to the expired entities...");
                    }
                    // Affected hypervisors are read before the deletes, because the rows that tie
                    // entities to hypervisors are deleted below; the HashSet keeps each id once,
                    // and the null method name keeps these lookups out of the trace.
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_view_fs_hyp",
                                    "computer_id",
                                    "filesystem_id",
                                    expiredFileSystems,
                                    null,
                                    null,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_res_physical_volume",
                                    "hypervisor_id",
                                    "physical_volume_id",
                                    expiredPhysicalVolumes,
                                    null,
                                    forHypervisorsCondition,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_res_dev_access",
                                    "hypervisor_id",
                                    "device_id",
                                    expiredPhysicalVolumes,
                                    null,
                                    forHypervisorsCondition,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_stat_disk",
                                    "hypervisor_id",
                                    "disk_id",
                                    expiredStatDisks,
                                    null,
                                    forHypervisorsCondition,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_res_vmware_vm",
                                    "hypervisor_id",
                                    "vm_id",
                                    expiredVirtualMachines,
                                    null,
                                    forHypervisorsCondition,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    affectedHypervisors.addAll(
                            retieveColumnAsArrayListUsingInClause(
                                    dbConn,
                                    "t_res_vmware_vm2_hypervisor",
                                    "hypervisor_id",
                                    "vm_id",
                                    expiredVirtualMachines,
                                    null,
                                    forHypervisorsCondition,
                                    false,
                                    true,
                                    null,
                                    null));
                    
                    if (TRACE) {
                        TraceLogger.traceMessage(
                                1,
                                className,
                                methodName,
                                "Found " + affectedHypervisors.size() + " hypervisors related to the expired entities.");
                    }
                    
                    // The list mixes entries from the expired lookup with values added from
                    // t_view_fs_hyp; extractDevIdFromObjectName strips a prefix from strings and
                    // leaves other values unchanged.
                    for (int i=0; i < expiredFileSystems.size(); i++){                              
                        Vector columns=new Vector();
                        columns.add("VMWARE_FILE_ID");
                        Hashtable mWhereVMWareFile=new Hashtable();
                        // Each file id found for the file system leaves its resource groups under
                        // code 196 before the file rows are deleted.
                        mWhereVMWareFile.put(TResVmwareFileTable.getColumnInfo("FILESYSTEM_ID"), extractDevIdFromObjectName(expiredFileSystems.get(i)));       
                        DBResultSet vmfiles= DBQueryAssistant.performRetrieve(TResVmwareFileTable.getTablename(),dbConn,mWhereVMWareFile,columns);
                        while(vmfiles.next())
                        {
                            RemoveMissingUtils.removeStorageResourceGroupMember(
                                    dbConn,
                                    196,
                                    vmfiles.getString("VMWARE_FILE_ID"));
                        }
                    }
                    deleteRowsUsingInClause(
                        dbConn,
                        "t_res_vmware_file",
                        "filesystem_id",
                        expiredFileSystems,
                        null,
                        null,
                        false,
                        methodName,
                        "expired entities");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_stat_fs_hist",
                            "filesystem_id",
                            expiredFileSystems,
                            null,
                            null,
                            false,
                            methodName,
                            "expired filesysyem statistics entities related to hypervisors");
                    
                    // File system rows go after their files and their history.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_filesystem",
                            "filesystem_id",
                            expiredFileSystems,
                            null,
                            null,
                            false,
                            methodName,
                            "expired filesysyem entities related to hypervisors");
                    
                    // Share rows are matched by resource_id only together with resource_type 3 for
                    // file systems; logical disks use 11, and a later step uses 10.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_share",
                            "resource_id",
                            expiredFileSystems,
                            null,
                            "resource_type = 3",
                            false,
                            methodName,
                            "expired filesysyem entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_volume",
                            "logical_disk_id",
                            expiredLogicalDisks,
                            null,
                            null,
                            false,
                            methodName,
                            "expired volumes");
                    
                    // Chunk collections and logical disks are deleted by the logical disk ids,
                    // limited to hypervisor rows.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_chunk_cllctn",
                            "logical_disk_id",
                            expiredLogicalDisks,
                            null,
                            forHypervisorsCondition,
                            false,
                            methodName,
                            "expired entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_logical_disk",
                            "logical_disk_id",
                            expiredLogicalDisks,
                            null,
                            forHypervisorsCondition,
                            false,
                            methodName,
                            "expired entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_share",
                            "resource_id",
                            expiredLogicalDisks,
                            null,
                            "resource_type = 11",
                            false,
                            methodName,
                            "expired logical disk entities related to hypervisors");
                    
                    // Chunks and device access rows are deleted by the expired physical volume ids
                    // before the volumes themselves.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_chunk",
                            "disk_id",
                            expiredPhysicalVolumes,
                            null,
                            forHypervisorsCondition,
                            false,
                            methodName,
                            "expired entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_dev_access",
                            "device_id",
                            expiredPhysicalVolumes,
                            null,
                            forHypervisorsCondition,
                            false,
                            methodName,
                            "expired entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_physical_volume_attribute_snapshot",
                            "physical_volume_id",
                            expiredPhysicalVolumes,
                            null,
                            null,
                            false,
                            methodName,
                            "expired physical volume entities related to hypervisors");
                    
                    //removing the volume members in storage resource group
                    for (int i=0;i<expiredPhysicalVolumes.size();i++){
                         // Physical volumes leave resource groups under codes 195 and 198 before
                         // their rows are deleted, with any prefix stripped from the ids.
                         RemoveMissingUtils.removeStorageResourceGroupMember(
                                dbConn,
                                195,
                                String.valueOf(extractDevIdFromObjectName(expiredPhysicalVolumes.get(i))));
                         RemoveMissingUtils.removeStorageResourceGroupMember(
                                 dbConn,
                                 198,
                                 String.valueOf(extractDevIdFromObjectName(expiredPhysicalVolumes.get(i))));
                    }
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_physical_volume",
                            "physical_volume_id",
                            expiredPhysicalVolumes,
                            null,
                            null,
                            false,
                            methodName,
                            "expired physical volume entities related to hypervisors");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_share",
                            "resource_id",
                            expiredLogicalDisks,
                            null,
                            "resource_type = 10",
                            false,
                            methodName,
                            "expired physical volume entities related to hypervisors");
                        
                    // Disk history goes before the disk rows.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_stat_disk_hist",
                            "disk_id",
                            expiredStatDisks,
                            null,
                            null,
                            false,
                            methodName,
                            "expired stat disk entities related to hypervisors");
                        
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_stat_disk",
                            "disk_id",
                            expiredStatDisks,
                            null,
                            null,
                            false,
                            methodName,
                            "expired stat disk entities related to hypervisors");
                        
                    // Virtual machine disks, MAC addresses and snapshots go before the virtual
                    // machine rows.
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_vmdisk",
                            "vm_id",
                            expiredVirtualMachines,
                            null,
                            null,
                            false,
                            methodName,
                            "expired entities");
                    
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_mac_addr",
                            "vm_id",
                            expiredVirtualMachines,
                            null,
                            null,
                            false,
                            methodName,
                            "expired entities");
                        
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_vm_attribute_snapshot",
                            "vm_id",
                            expiredVirtualMachines,
                            null,
                            null,
                            false,
                            methodName,
                            "expired virtual machine entities");
                            
                    deleteRowsUsingInClause(
                            dbConn,
                            "t_res_vmware_vm",
                            "vm_id",
                            expiredVirtualMachines,
                            null,
                            null,
                            false,
                            methodName,
                            "expired virtual machine entities");                        
                    
                    // One commit covers all deletes; an SQLException anywhere rolls back, and the
                    // attempt repeats.
                    dbConn.commit();
                    rc = 0;
                } catch (SQLException ep) {
                    if (TRACE) {
                        TraceLogger.exception(className,methodName,ep);
                    }
                    try {
                        // A failed rollback is only traced; the connection is still closed in
                        // finally.
                        dbConn.rollback();
                    } catch (SQLException e) {
                        if (TRACE) {
                            TraceLogger.exception(className,methodName,e);
                        }
                    }
                } finally {
                    RemoveMissingUtils.closeConnection(dbConn);
                }
                // Same retry accounting as performHypervisorsDeletion: at most three attempts with
                // 300 ms sleeps between them.
                if (rc == 12) {
                    --numRetries;
                    if (numRetries > 0) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException ee) {/* ignore */}
                        if (TraceLogger.enableTrace)
                            TraceLogger.traceMessage(1,
                                className, methodName, "Failed. Retrying...");
                    }
                }
            } while (rc == 12 && numRetries > 0);
            
            boolean retbool;
            if (rc == 0) {
                if (TRACE) {
                    String msg = "Success";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = true;
            } else {
                if (TRACE) {
                    String msg = "Failed. No more retries allowed.";
                    TraceLogger.traceMessage(1, className, methodName, msg);
                }
                retbool = false;
            }
            
            // The refresh runs even after a failed deletion, for the ids gathered in the last
            // attempt.
            if (null != affectedHypervisors && affectedHypervisors.size() > 0) {
                ViewReportTablesUpdater reportTablesUpdater = new ViewReportTablesUpdater();
                Object idObj;
                int id;
                for (
                        Iterator iter = affectedHypervisors.iterator();
                        iter.hasNext();) {
                    idObj = iter.next();
                    // Only Integer ids are used; null or other types are skipped.
                    if (null == idObj || !(idObj instanceof Integer)) {
                        continue;
                    }
                    id = ((Integer) idObj).intValue();
                    reportTablesUpdater.updateViewTables(id, (short) 1);
                }
            }
            
            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rc);
            return retbool;
            
        }
        
        /**
         * Returns the expired hypervisor entries as an array, or null on a bad connection, a null
         * result or an exception; the caller turns null into an empty array.
         */
        private String[] getExpiredHypervisors() {
            final String methodName = "getExpiredHypervisors";
            ArrayList expiredEntities = null;
            DBConnection dbConn = RemoveMissingUtils.getDBConnection();

            if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
                return null;

            try {

                expiredEntities = RemoveMissingUtils.getExpiredMissingEntities("hypervisor", dbConn);

                if (expiredEntities == null)
                    return null;

                return (String[])expiredEntities.toArray(new String[expiredEntities.size()]);
            } catch (Exception ee) {
                if(TRACE) {
                    TraceLogger.exception(className, methodName, ee);
                }
                return null;
            } finally {
                RemoveMissingUtils.closeConnection(dbConn);
            }
        }
        
        /**
         * Same pattern for the expired virtual machine entries, with the same null rules.
         */
        private String[] getExpiredVirtualMachines() {
            final String methodName = "getExpiredVirtualMachines";
            ArrayList expiredEntities = null;
            DBConnection dbConn = RemoveMissingUtils.getDBConnection();

            if (RemoveMissingUtils.isBadConnection(methodName, dbConn))
                return null;

            try {

                expiredEntities = RemoveMissingUtils.getExpiredMissingEntities("vm", dbConn);

                if (expiredEntities == null)
                    return null;

                return (String[])expiredEntities.toArray(new String[expiredEntities.size()]);
            } catch (Exception ee) {
                if(TRACE) {
                    TraceLogger.exception(className, methodName, ee);
                }
                return null;
            } finally {
                RemoveMissingUtils.closeConnection(dbConn);
            }
        }
        
        /**
         * Passes this class's name to the shared closing helper as the log source.
         */
        private void closeResultSetAndStatement (DBResultSet dbr, String methodName, boolean logException) {
            RemoveMissingUtils.closeResultSetAndStatement (dbr, className, methodName, logException);
        }
        
        /**
         * Guards RemoveMissingUtils.retieveColumnAsArrayListUsingInClause against empty input.
         * Null, an empty int[], an empty Object[] or an empty List returns a new empty ArrayList
         * with no query, while values of any other type pass through as they are. Tracing happens
         * only when both methodName and messageEntitySpecificPart are non-null, which is how the
         * lookups of affected hypervisors stay silent.
         */
        private ArrayList retieveColumnAsArrayListUsingInClause(
                DBConnection dbConn,
                String tableName,
                Object columnToRetrieve,
                Object columnForIn,
                Object valuesForIn,
                String entityType,
                String additionalWhereCondition,
                boolean onlyIfNotDetectable, 
                boolean commit,
                String methodName,
                String messageEntitySpecificPart) throws SQLException {
            if (null != valuesForIn &&
                    !((valuesForIn instanceof int[]) && ((int[])valuesForIn).length == 0) &&
                    !((valuesForIn instanceof Object[]) && ((Object[])valuesForIn).length == 0) &&
                    !((valuesForIn instanceof List) && ((List)valuesForIn).size() == 0)) {
                if (TRACE && null != methodName && null != messageEntitySpecificPart) {
                    TraceLogger.traceMessage(
                            1,
                            className,
                            methodName,
                            "Finding " + messageEntitySpecificPart + "...");
                }
                ArrayList rez = RemoveMissingUtils.retieveColumnAsArrayListUsingInClause(
                        dbConn,
                        tableName,
                        columnToRetrieve,
                        columnForIn,
                        valuesForIn,
                        entityType,
                        additionalWhereCondition,
                        onlyIfNotDetectable,
                        commit);
                if (TRACE && null != methodName && null != messageEntitySpecificPart) {
                    TraceLogger.traceMessage(
                            1,
                            className,
                            methodName,
                            "Found " + rez.size() + " " + messageEntitySpecificPart + ".");
                }
                return rez;
            } else {
                return new ArrayList();
            }
        }

        /**
         * Applies the same empty-input guard to deletes. Empty or null input returns 0 without
         * running SQL; otherwise the method returns the number of rows RemoveMissingUtils reports
         * deleted. It is static and reads only the static TRACE and className.
         */
        private static int deleteRowsUsingInClause(
                DBConnection dbConn,
                String tableName,
                Object columnForIn,
                Object valuesForIn,
                String entityType,
                String additionalWhereCondition,
                boolean onlyIfNotDetectable,
                String methodName,
                String messageEntitySpecificPart) throws SQLException {
            if (null != valuesForIn &&
                    !((valuesForIn instanceof int[]) && ((int[])valuesForIn).length == 0) &&
                    !((valuesForIn instanceof Object[]) && ((Object[])valuesForIn).length == 0) &&
                    !((valuesForIn instanceof List) && ((List)valuesForIn).size() == 0)) {
                if (TRACE && null != methodName && null != messageEntitySpecificPart) {
                    TraceLogger.traceMessage(
                            1,
                            className,
                            methodName,
                            "Deleting from " + tableName.toUpperCase() + " " + messageEntitySpecificPart + "...");
                }
                int rez = RemoveMissingUtils.deleteRowsUsingInClause(
                        dbConn,
                        tableName,
                        columnForIn,
                        valuesForIn,
                        entityType,
                        additionalWhereCondition,
                        onlyIfNotDetectable);
                if (TRACE && null != methodName && null != messageEntitySpecificPart) {
                    TraceLogger.traceMessage(
                            1,
                            className,
                            methodName,
                            "Deleted from " + tableName.toUpperCase() + " " + rez + " " + messageEntitySpecificPart + ".");
                }
                return rez;
            } else {
                return 0;
            }
        }
        
        /**
         * Strips everything up to the first colon and trims the rest: "hypervisor: 12" gives "12",
         * "12" stays "12", and non-string values, including null, come back unchanged.
         */
        private static Object extractDevIdFromObjectName(Object objectName) {
            int p;
            if (null != objectName && objectName instanceof String ) {
                if ( (p=((String)objectName).indexOf(':')) >= 0) {
                    objectName = ((String)objectName).substring(p + 1);
                }
                objectName = ((String)objectName).trim();
            }
            return objectName;
        }
        
    }
