package com.ibm.tpc.discovery;

import com.ibm.tpc.infrastructure.database.ColumnInfo;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.CurrentTime;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.SQLExceptionHelper;
import com.ibm.tpc.infrastructure.database.objects.Alias;
import com.ibm.tpc.infrastructure.database.objects.Alias2member;
import com.ibm.tpc.infrastructure.database.objects.CimkeyAlias;
import com.ibm.tpc.infrastructure.database.objects.CimkeyAlias2member;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZone;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZone2alias;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZone2member;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZoneMember;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZset;
import com.ibm.tpc.infrastructure.database.objects.CimkeyZset2zone;
import com.ibm.tpc.infrastructure.database.objects.Export;
import com.ibm.tpc.infrastructure.database.objects.Filesystem;
import com.ibm.tpc.infrastructure.database.objects.Group2res;
import com.ibm.tpc.infrastructure.database.objects.LogicalDisk;
import com.ibm.tpc.infrastructure.database.objects.PhysicalVolume;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageVolume;
import com.ibm.tpc.infrastructure.database.objects.StormSettings;
import com.ibm.tpc.infrastructure.database.objects.TapeDrive;
import com.ibm.tpc.infrastructure.database.objects.TapeMediaChanger;
import com.ibm.tpc.infrastructure.database.objects.VdiskCopy;
import com.ibm.tpc.infrastructure.database.objects.Volgroup;
import com.ibm.tpc.infrastructure.database.objects.Zone;
import com.ibm.tpc.infrastructure.database.objects.Zone2alias;
import com.ibm.tpc.infrastructure.database.objects.Zone2member;
import com.ibm.tpc.infrastructure.database.objects.ZoneMember;
import com.ibm.tpc.infrastructure.database.objects.Zset;
import com.ibm.tpc.infrastructure.database.objects.Zset2zone;
import com.ibm.tpc.infrastructure.database.tables.TQuotaDefinitionTable;
import com.ibm.tpc.infrastructure.database.tables.TResNasFilesetTable;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class RemoveMissingUtils {
    /**
     * Passed as the class name in every trace, audit and exception record written by this class,
     * through both the static TraceLogger calls and the ILogger instances.
     */
    private static final String className = RemoveMissingUtils.class.getName();
    /**
     * 24*60*60*1000 = 86,400,000 ms, evaluated in int arithmetic, which still fits, and then
     * widened to long. Retention settings in days are multiplied by it, and elapsed milliseconds
     * are divided by it to report whole days.
     */
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    public static StormSettings settings;
    /**
     * Name under which LogManagerFactory hands back the trace logger used for the entry, exit,
     * info and error records written by the ILogger-based code paths of this class.
     */
    public static final String TRACE_NAME = "san.RemoveMissingTraceLogger";
    /**
     * The audit channel is also fetched through getTraceLogger, under this separate name. It
     * receives only the messages about removed group members and removed empty groups.
     */
    public static final String AUDIT_NAME = "san.auditLogger";
    private static ILogger traceLogger = null;
    private static ILogger auditLogger = null;

    //Retry constants
    public static final long MIN_RETRY_INTERVAL = 100L;
    /**
     * Back-off scale for executeSqlQuery. Each wait is this value times a random fraction in [0,1)
     * times the retry number, floored at MIN_RETRY_INTERVAL. Example: retry 2 with fraction 0.3
     * waits 500*0.3*2 = 300 ms, while retry 1 with fraction 0.1 computes 50 ms and is raised to
     * 100 ms.
     */
    public static final long MULT_RETRY_INTERVAL = 500L;
    /**
     * Number of deadlock retries executeSqlQuery allows. The counter is bumped before the test, so
     * deadlocks 1 to 3 lead to a retry and the fourth is rethrown, giving at most four attempts.
     */
    public static final int ALLOWED_RETRIES = 3;
    static {
        // Runs once at class load, so both loggers exist before any static method below uses them.
        // The methods call traceLogger and auditLogger without null checks.
        traceLogger = LogManagerFactory.getTraceLogger(RemoveMissingUtils.TRACE_NAME);
        auditLogger = LogManagerFactory.getTraceLogger(RemoveMissingUtils.AUDIT_NAME);
    }

    /**
     * Get a connection to be able to work with the database
     * @return DBConnection
     */
    public static DBConnection getDBConnection() {
        // Borrows a connection from the singleton pool. Any failure, including a pooled object
        // that is not a DBConnection, is printed and swallowed, so the method returns null rather
        // than throwing. Most callers here pass the result to isBadConnection before use.
        DBConnection dbConn = null;
        try {
            DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
            dbConn = (DBConnection)ds.getPooledConnection();
        }  catch (Exception e) {
            e.printStackTrace();
        }
        return dbConn;

    }

    /**
     * Close a connection to the database
     *
     * @param dbConn database connection
     */
    public static void closeConnection(DBConnection dbConn){
        // A null connection is ignored and close failures are only printed. The final assignment
        // clears just this parameter, so the caller's variable still refers to the closed
        // connection and must not be reused.
        if(dbConn != null) {
            try {
                dbConn.close();
            } catch (Exception e){
                e.printStackTrace();
            }
            dbConn = null;
        }
    }

    /**
     * Returns the ports attached to one switch, joined through T_RES_SWITCH2PORT on the switch
     * WWN, as columns portId and state, where state is the port's detectable flag. The result set
     * is left open for the caller to iterate and close. Null comes back when the connection is
     * null or the query fails, so callers must test for it.
     */
    public static DBResultSet getPortsForSwitch(String switchId, DBConnection connection) {
        String methodName = "getPortsForSwitch";
        DBResultSet dbr = null;

        // Only a null connection is rejected. isBadConnection logs the warning, and the method
        // returns null without touching the database.
        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            // The id is appended as an unquoted literal, so switchId must be plain digits. Text
            // such as 'abc' makes the statement fail; the exception is printed and null is
            // returned.
            String sql = " select distinct port.port_id as portId, port.detectable as state" +
                        " from T_RES_PORT port, T_RES_SWITCH2PORT s2p, T_RES_SWITCH switch " +
                        " where port.port_id = s2p.port_id " +
                        " and s2p.switch_wwn = switch.switch_wwn " +
                        " and switch.switch_id = " + switchId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // The commit runs in finally, even after a failed query, and ends the read transaction
            // on the caller's connection before the result set is handed back.
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Lists the ports whose node_id is the given node, as portId and state (the port's detectable
     * flag). The contract matches getPortsForSwitch: nodeId is spliced in as a numeric literal,
     * the caller's connection is committed in finally, and null means no connection or a failed
     * query.
     */
    public static DBResultSet getPortsForNode(String nodeId, DBConnection connection) {
        String methodName = "getPortsForNode";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct port.port_id as portId, port.detectable as state" +
                        " from t_res_node node, t_res_port port" +
                        " where node.node_id = port.node_id " +
                        " and node.node_id = " + nodeId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Finds the switch blade a node points to through node.blade_id, returned as bladeId and
     * state. A node with a null blade_id joins to nothing and yields an empty result set, not
     * null.
     */
    public static DBResultSet getBladesForNode(String nodeId, DBConnection connection) {
        String methodName = "getPortsBladesForNode";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct blade.switch_blade_id as bladeId, blade.detectable as state" +
                    " from t_res_node node, t_res_switch_blade blade" +
                    " where node.blade_id = blade.switch_blade_id " +
                    " and node.node_id = " + nodeId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }
    /**
     * Decides whether a missing host may be purged: it is removable only when no row in
     * t_res_device_agent or t_res_agent refers to it. The method borrows and closes its own pooled
     * connection, independent of any connection the caller holds. A null connection or a failed
     * query leaves the answer false, which keeps the host.
     */
    public static boolean isHostRemovable( String hostId ) {
        String methodName = "getPortsForSwitch";
        DBResultSet dbr = null;
        boolean bool = false;
        DBConnection connection = getDBConnection();

        if (isBadConnection(methodName, connection)) {
            return bool;
        }

        try{
            String sql = " select distinct host.computer_id " +
                        " from t_res_host host" +
                        " where ( exists (select 1 from t_res_device_agent deviceAgent where deviceAgent.host_id = host.computer_id) "  +
                        " or " + "exists (select 1 from t_res_agent dataAgent where dataAgent.computer_id = host.computer_id) )" +
                        " and "+  "host.computer_id = " + hostId;
            try {
                dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
                // Any row means at least one agent exists, so the host is kept; only an empty
                // result marks it removable. Example: host 7 with a data agent row gives false,
                // and host 8 with no agent rows gives true.
                if(dbr != null && dbr.next()) {
                    bool = false;
                } else {
                    if (TraceLogger.enableTrace) {
                        String msg = "Host " + hostId + " has no agents installed and is removable.";
                        TraceLogger.traceMessage(1, className, methodName, msg);
                    }
                    bool = true;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // The connection was opened here, so cleanup closes the statement, commits and closes
            // the connection. Each step has its own try, so one failure does not skip the rest.
            if(dbr != null) {
                try {
                    dbr.getStatement().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    connection.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bool;
    }

    /**
     * Returns the HBAs installed in a host as wwn, hbaId, hostId and state (the HBA's detectable
     * flag). Because of the join to t_res_host, an HBA whose host row is gone is not listed. Null
     * is returned on a null connection or query failure; otherwise the open result set is the
     * caller's to close.
     */
    public static DBResultSet getHBAsForHost(String hostId, DBConnection connection) {
        String methodName = "getHBAsForHost";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct hba.hba_wwn as wwn, hba.hba_id as hbaId, hba.host_id as hostId, hba.detectable as state" +
                    " from t_res_hba hba, t_res_host host" +
                    " where hba.host_id = host.computer_id " +
                    " and host.computer_id = " + hostId;
            try {
                dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
            }catch(Exception e) {
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * For one HBA, returns each linked node together with its node2hba link row. state1 is the
     * node's detectable flag and state2 the link's, so a missing node can be told apart from a
     * missing link. Rows appear only where node, link and HBA all exist.
     */
    public static DBResultSet getNodesForHBA(String hbaId, DBConnection connection) {
        String methodName = "getNodesForHBA";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct node.node_id as nodeId, node.detectable as state1, h2n.node2hba_id as node2hbaId, h2n.detectable as state2 " +
                    " from  t_res_node node, " +
                    " t_res_node2hba h2n, " +
                    " t_res_hba hba" +
                    " where node.node_id = h2n.node_id " +
                    " and h2n.hba_id = hba.hba_id " +
                    " and hba.hba_id = "+ hbaId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the node2hba link rows for a node, as node2hbaId and the link's own detectable flag,
     * without looking at the HBA side. Null on a null connection or failure.
     */
    public static DBResultSet getNode2HBAForNode(String nodeId, DBConnection connection) {
        String methodName = "getNode2HBAForNode";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct n2h.node2hba_id as node2hbaId, n2h.detectable as state" +
                    " from  t_res_node node, " +
                    " t_res_node2hba n2h" +
                    " where node.node_id = n2h.node_id " +
                    " and node.node_id = "+ nodeId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * A port2port row links two ports in no fixed order, so the query matches the id in either
     * port_id1 or port_id2. Example: link 5 joining ports 10 and 20 is returned for portId 10 and
     * for portId 20. SQLException is declared, but every exception is caught and printed here,
     * leaving null.
     */
    public static DBResultSet getPort2portForPort(String portId, DBConnection connection) throws SQLException {
        String methodName = "getPort2portForPort";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct p2p.port2port_id  as port2portId, p2p.detectable as state" +
                    " from  t_res_port2port p2p" +
                    " where p2p.port_id1 = "+ portId +
                    " OR p2p.port_id2 = "+ portId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the zone-set membership rows (zset2zoneId) for a zone, with no state column. Because
     * of the join to t_res_zone, a membership whose zone row is gone does not appear.
     */
    public static DBResultSet getZoneSet2ZonesForZone(String zoneId, DBConnection connection) {
        String methodName = "getZoeSet2ZoneForZone";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct zset2zone.zset2zone_id as zset2zoneId " +
                    " from  t_res_zset2zone zset2zone, " +
                    " t_res_zone zone" +
                    " where zset2zone.zone_id =  zone.zone_id " +
                    " and zone.zone_id = "+ zoneId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Unlike its siblings, this method converts zoneId with Integer.parseInt before splicing it
     * in. parseInt does not trim, so '12' works but ' 12' or '' throws NumberFormatException; the
     * generic catch prints it and null is returned.
     */
    public static DBResultSet getZone2MembersForZone(String zoneId, DBConnection connection) {
        String methodName = "getZone2MembersForZone";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  zone2member.zone2member_id as zone2memberId " +
                    " from  t_res_zone2member zone2member, " +
                    " t_res_zone zone" +
                    " where zone2member.zone_id =  zone.zone_id " +
                    " and zone.zone_id = "+ Integer.parseInt(zoneId);

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Finds the fabric a switch belongs to by following fabric2switch on WWNs, returned as
     * fabricId and state. A switch listed in several fabrics yields one row per fabric.
     */
    public static DBResultSet getFabricForSwitch(String switchId, DBConnection connection) throws SQLException {
        String methodName = "getZone2MembersForZone";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct fabric.fabric_id as fabricId, fabric.detectable as state" +
                    " from  t_res_fabric fabric, " +
                    " t_res_fabric2switch f2s, " +
                    "  t_res_switch switch" +
                    " where fabric.fabric_wwn = f2s.fabric_wwn " +
                    " and f2s.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_id = "+switchId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the fabric-to-switch link rows of one switch with the link's detectable flag, so a
     * missing link can be handled apart from the switch itself.
     */
    public static DBResultSet getFabric2SwitchForSwitch(String switchId, DBConnection connection) {
        String methodName = "getFabric2SwitchForSwitch";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct f2s.fabric2switch_id as fabric2switchId, f2s.detectable as state " +
                    " from  t_res_fabric2switch f2s, t_res_switch switch " +
                    " where  f2s.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_id = "+switchId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the switch-to-port link rows of one switch, keyed through the switch WWN, as
     * switch2portId and the link's detectable flag.
     */
    public static DBResultSet getSwitch2PortForSwitch(String switchId, DBConnection connection) {
        String methodName = "getFabric2SwitchForSwitch";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct s2p.switch2port_id as switch2portId, s2p.detectable as state " +
                    " from  t_res_switch2port s2p, t_res_switch switch " +
                    " where  s2p.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_id = "+switchId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Lists the zone sets owned by a fabric. Zone sets are stored against the fabric WWN, so the
     * same query first joins the fabric id to its WWN.
     */
    public static DBResultSet getAllZoneSetsForFabric(String fabricId, DBConnection connection) {
        String methodName = "getAllZoneSetsForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  zset.zset_id  as zsetId " +
                    " from  t_res_zset zset, " +
                    " t_res_fabric fabric " +
                    " where zset.fabric_wwn = fabric.fabric_wwn" +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Lists every zone id stored against the fabric's WWN. Only zoneId is selected; no detectable
     * flag is returned.
     */
    public static DBResultSet getAllZonesForFabric(String fabricId, DBConnection connection) {
        String methodName = "getAllZoneSetsForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  zone.zone_id  as zoneId " +
                    " from  t_res_zone zone, " +
                    " t_res_fabric fabric " +
                    " where zone.fabric_wwn = fabric.fabric_wwn" +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Collects the zone members reached through the zone2member rows of the fabric's zones.
     * Members that appear only under aliases are not reached by this join; getAliasMemberIds reads
     * members by alias id.
     */
    public static DBResultSet getAllZoneMembersForFabric(String fabricId, DBConnection connection) {
        String methodName = "getAllZoneMembersForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  zonemember.zone_member_id  as zonememberId " +
                    " from   t_res_zone2member zone2member, " +
                    " t_res_zone_member zonemember, " +
                    " t_res_zone zone, " +
                    " t_res_fabric fabric " +
                    " where zone2member.zone_id = zone.zone_id " +
                    " and zone2member.zone_member_id = zonemember.zone_member_id " +
                    " and zone.fabric_wwn = fabric.fabric_wwn" +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the blades housed in a switch, matched on switch WWN, as bladeId and state.
     */
    public static DBResultSet getBladesForSwitch(String switchId, DBConnection connection) {
        String methodName = "getBladesForSwitch";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  blade.switch_blade_id as bladeId, blade.detectable as state" +
                    " from  t_res_switch_blade blade, t_res_switch switch " +
                    " where blade.switch_wwn =  switch.switch_wwn" +
                    " and switch.switch_id = "+switchId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Lists the switches of a fabric with two flags: state1 is the switch's detectable value and
     * state2 that of its fabric2switch link, so the switch and the link can be handled apart.
     */
    public static DBResultSet getSwitchesForFabric(String fabricId, DBConnection connection) {
        String methodName = "getBladesForSwitch";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  switch.switch_id as switchId, switch.detectable as state1, f2s.fabric2switch_id as fabric2switchId, " +
                    " f2s.detectable as state2 " +
                    " from  t_res_fabric fabric, " +
                    " t_res_switch switch, " +
                    " t_res_fabric2switch f2s" +
                    " where f2s.fabric_wwn = fabric.fabric_wwn" +
                    " and switch.switch_wwn = f2s.switch_wwn" +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Despite the parameter name, the value is matched against element_id in
     * t_res_element_probe_status, so any element id can be passed. The result lists the distinct
     * scanner_id values recorded for that element.
     */
    public static DBResultSet getScannerIDForElement(String fabricId, DBConnection connection) {
        String methodName = "getScannerIDForSwitch";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  scanner_id" +
                    " from  t_res_element_probe_status" +
                    " where element_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Finds the hosts connected to a fabric by walking host, HBA, node2hba, node, the node's port,
     * a port2port link, the switch port, switch2port, switch, fabric2switch and fabric. The OR
     * clause accepts the link stored in either direction, so port1 may sit in port_id1 or
     * port_id2. DISTINCT lists a host once however many paths reach it.
     */
    public static DBResultSet getHostsForFabric(String fabricId, DBConnection connection) {
        String methodName = "getHostsForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  host.computer_id as hostId, host.detectable as state " +
                    " from  t_res_hba hba, " +
                    " t_res_node2hba n2h, " +
                    " t_res_node node, " +
                    "  t_res_port port1, " +
                    " t_res_port port2, " +
                    " t_res_port2port p2p, " +
                    "  t_res_switch switch, " +
                    " t_res_switch2port s2p, " +
                    "  t_res_fabric2switch f2s, " +
                    " t_res_fabric fabric," +
                    " t_res_host host " +
                    " where host.computer_id = hba.host_id " +
                    " and hba.hba_id = n2h.hba_id " +
                    " and n2h.node_id = node.node_id " +
                    " and node.node_id = port1.node_id " +
                    " and ( (port1.port_id = p2p.port_id1 and port2.port_id = p2p.port_id2) " +
                    " OR (port1.port_id = p2p.port_id2 and port2.port_id = p2p.port_id1) )" +
                    " and port2.port_id = s2p.port_id " +
                    " and s2p.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_wwn = f2s.switch_wwn " +
                    " and f2s.fabric_wwn = fabric.fabric_wwn " +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Uses the same link walk as getHostsForFabric, but starts from a physical PE and its pe2node
     * rows instead of a host and HBA, returning peId and the PE's detectable flag.
     */
    public static DBResultSet getPEsForFabric(String fabricId, DBConnection connection) {
        String methodName = "getPEsForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  pe.phy_pe_id as peId, pe.detectable as state " +
                    " from  t_res_phy_pe pe, " +
                    " t_res_pe2node p2n, " +
                    " t_res_node node, " +
                    "  t_res_port port1, " +
                    " t_res_port port2, " +
                    " t_res_port2port p2p, " +
                    "  t_res_switch switch, " +
                    " t_res_switch2port s2p, " +
                    "  t_res_fabric2switch f2s, " +
                    " t_res_fabric fabric " +
                    " where pe.phy_pe_id = p2n.phy_pe_id "+
                    " and p2n.node_id = node.node_id " +
                    " and node.node_id = port1.node_id " +
                    " and ( (port1.port_id = p2p.port_id1 and port2.port_id = p2p.port_id2) " +
                    " OR (port1.port_id = p2p.port_id2 and port2.port_id = p2p.port_id1) )" +
                    " and port2.port_id = s2p.port_id " +
                    " and s2p.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_wwn = f2s.switch_wwn " +
                    " and f2s.fabric_wwn = fabric.fabric_wwn " +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Returns the nodes that have a port linked through port2port to a port of any switch in the
     * fabric. The link direction is matched both ways.
     */
    public static DBResultSet getNodesForFabric(String fabricId, DBConnection connection) {
        String methodName = "getNodesForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  node.node_id as nodeId, node.detectable as state " +
                    " from  t_res_node node, " +
                    "  t_res_port port1, " +
                    " t_res_port port2, " +
                    " t_res_port2port p2p, " +
                    "  t_res_switch2port s2p, " +
                    " t_res_switch switch, " +
                    "  t_res_fabric2switch f2s, " +
                    " t_res_fabric fabric " +
                    " where node.node_id = port1.node_id " +
                    " and ( (port1.port_id = p2p.port_id1 and port2.port_id = p2p.port_id2) " +
                    " OR (port1.port_id = p2p.port_id2 and port2.port_id = p2p.port_id1) )" +
                    " and port2.port_id = s2p.port_id " +
                    " and s2p.switch_wwn = switch.switch_wwn " +
                    " and switch.switch_wwn = f2s.switch_wwn " +
                    " and f2s.fabric_wwn = fabric.fabric_wwn " +
                    " and fabric.fabric_id = "+fabricId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * For one PE, returns each node with its pe2node link: state1 is the node's detectable flag
     * and state2 the link's.
     */
    public static DBResultSet getNodesForPE(String peId, DBConnection connection) throws SQLException  {
        String methodName = "getNodesForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  node.node_id as nodeId, node.detectable state1, "+
                    " p2n.pe2node_id as pe2nodeId, p2n.detectable as state2 " +
                    " from   t_res_node node, " +
                    " t_res_phy_pe pe, " +
                    " t_res_pe2node p2n" +
                    " where p2n.phy_pe_id = pe.phy_pe_id "+
                    " and p2n.node_id = node.node_id " +
                    " and pe.phy_pe_id = " + peId;

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Lists the members of one storage resource group from t_group2res as RESOURCE_ID and
     * RESOURCE_TYPE. The early return on a null connection skips the exit trace record that the
     * normal path writes.
     */
    public static DBResultSet getSRGEntities(String srgId, DBConnection connection) throws SQLException  {
       final String methodName = "getSRGEntities";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        DBResultSet dbr = null;

	    if (isBadConnection(methodName, connection)) {
            return dbr;
	    }

	    try{
		    String sql = " select " +
                    " group2res.resource_id RESOURCE_ID, " +
                    " group2res.res_type    RESOURCE_TYPE" +
                    " from  t_group2res group2res" +
		            " where group2res.group_id = " + srgId;

		    dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
	    }catch(Exception e){
		    e.printStackTrace();
	    }finally {
		    if(connection != null) {
			    try {
				    connection.commit();
			    } catch (Exception e) {
				    e.printStackTrace();
			    }
		    }
	    }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
	    return dbr;
    }

    /**
     * Selects the ids of every switch whose detectable flag is 0, however long it has been
     * missing. The retention test is done in getExpiredMissingEntities.
     */
    public static DBResultSet getAllMissingSwitches(String timeStamp, DBConnection connection) {
        String methodName = "getNodesForFabric";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return dbr;
        }

        try{
            String sql = " select distinct  switch.switch_id as switchId " +
                    " from  t_res_switch switch " +
                    " where switch.detectable = 0" ;


            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Selects the ids of every fabric whose detectable flag is 0, with the same open-result,
     * commit-in-finally contract as the other getters.
     */
    public static DBResultSet getAllMissingFabrics(String timeStamp, DBConnection connection) {
        String methodName = "getAllMissinfFabrics";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return null;
        }


        try{

            String sql = " select distinct  fabric.fabric_id as fabricId " +
                    " from  t_res_fabric fabric " +
                    " where fabric.detectable = 0";

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Selects the ids of every tape library whose detectable flag is 0.
     */
    public static DBResultSet getAllMissingTapeLibraries(String timeStamp, DBConnection connection) {
        String methodName = "getAllMissingTapeLibraries";
        DBResultSet dbr = null;

        if (isBadConnection(methodName, connection)) {
            return null;
        }


        try{

            String sql = " select distinct  lib.tape_library_id as libId " +
                    " from  t_res_tape_library lib " +
                    " where lib.detectable = 0";

            dbr = ComplexQuery.sqlQuery(connection, sql, new Hashtable());
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(connection != null) {
                try {
                    connection.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return dbr;
    }

    /**
     * Get a list of old missing TOP LEVEL entities of a specific type from the DB.
     * Old means for quite time period the entity has been missing (i.e. not detected).
     */
    public static ArrayList getExpiredMissingEntitiesOld(String type, DBConnection dbConn){
        // Maps the type to its table and id column, then joins that table to
        // T_RES_ELEMENT_PROBE_STATUS. The age of a missing entity is therefore measured from its
        // probe status UPDATE_TIMESTAMP, and an entity with no probe status row is never returned.
        // Results are 'type:id' strings, for example 'switch:42'.
        String methodName = "getExpiredMissingEntities";
        ArrayList expiredEntities = new ArrayList();
        String                      tableName;
        String                elementId = null;
        // Every supported branch overwrites this value. switch, host, pe, node, port and port2port
        // all use the fabric retention setting, while tapelibrary and subsystem use their own.
        String            keepRemovedType = type;

        // A null connection returns the empty list rather than null, so callers can iterate the
        // result without a check.
        if (isBadConnection(methodName, dbConn)) {
            return expiredEntities;
        }

        if (type.equals("fabric")) {
            tableName = "t_res_fabric";
            elementId = "fabric_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("switch")) {
            tableName = "t_res_switch";
            elementId = "switch_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("host")) {
            tableName = "t_res_host";
            elementId = "computer_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("pe")) {
            tableName = "t_res_phy_pe";
            elementId = "phy_pe_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("node")) {
            tableName = "t_res_node";
            elementId = "node_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("port")) {
            tableName = "t_res_port";
            elementId = "port_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("port2port")) {
            tableName = "t_res_port2port";
            elementId = "port2port_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("tapelibrary")) {
            tableName = "t_res_tape_library";
            elementId = "tape_library_id";
            keepRemovedType = "tapelibrary";
        }
        else if (type.equals("subsystem")) {
            tableName = "t_res_storage_subsystem";
            elementId = "subsystem_id";
            keepRemovedType = "subsystem";
        }
        else{
            // Unsupported types return an empty list after an optional trace line. This includes
            // types that getExpiredMissingEntities does accept, such as hba or blade.
            if (TraceLogger.enableTrace) {
                String msg = type + " is not supported as individual remove.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            return expiredEntities;
        }
        // The retention lookup opens and closes its own pooled connection, independent of dbConn.
        long keepDuration = getKeepRemovedSettings(keepRemovedType);
        DBResultSet dbr = null;
        try{
            dbConn.getSchema();
            String sql = "Select distinct state.ELEMENT_ID, state.UPDATE_TIMESTAMP from T_RES_ELEMENT_PROBE_STATUS state, "+
                    tableName + " device "+
                    " where device.DETECTABLE = 0 "+
                    " and  device." + elementId + "=state.ELEMENT_ID";
            dbr = ComplexQuery.sqlQuery(dbConn, sql, null);
            ArrayList missingTime = new ArrayList();
            ArrayList expiredIndexes = new ArrayList();
            long shortestTimeExpired = 0L;
            long timeExpired = 0L;
            String element_id_value = null;
            while (dbr.next()) {
                Timestamp lastDiscoveryTimeStamp = (Timestamp) dbr.getObject(2);
                element_id_value = dbr.getString(1);
                // The current time comes from CurrentTime through dbConn, is read again for every
                // row, and is compared with the stored timestamp in milliseconds.
                long currentTime = CurrentTime.getTimestamp(dbConn).getTime();
                long lastDiscoveryTime = lastDiscoveryTimeStamp.getTime();
                timeExpired = (currentTime - lastDiscoveryTime);
                // Example: a fabric retention of 14 days is 1,209,600,000 ms. A row last updated
                // 15 days ago has 1,296,000,000 ms elapsed, which is not less, so it is added. A
                // retention of 0 makes every missing row with a past timestamp expire.
                if (timeExpired >= keepDuration) {
                    expiredEntities.add(type+':'+element_id_value);
                    if(TraceLogger.enableTrace){
                        String msg = type + element_id_value + " is missing for " + timeExpired;
                        TraceLogger.traceMessage(1, className,methodName,msg);
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The statement is closed and dbConn is committed but not closed, so the connection
            // stays with the caller.
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e2){
                    e2.printStackTrace();
                }
            }
            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return expiredEntities;

    }

    /**
     * Get the keepRemoved attribute settings (stored in days) from stormSetting table for a specify type of resource
     * @param type specified resource type
     * @return keepRemoved settings in milliseconds
     */
    private static long getKeepRemovedSettings(String type){
        // Reads only the first StormSettings row, through its own pooled connection, and
        // multiplies the matching day count by MILLIS_PER_DAY. An unknown type, an empty table or
        // any exception leaves 0, which the callers' >= test treats as expire at once. Example: a
        // fabric setting of 7 gives 7 * 86,400,000 = 604,800,000 ms.
        final String methodName = "getKeepRemovedSettings";
        DBConnection dbConn = getDBConnection();
        dbConn.getSchema();
        long keepRemovedValue = 0;
        Hashtable wheres = new Hashtable();
        StormSettings.StormSettingsCursor cursor = null;
        try{
            cursor = StormSettings.getCursor(dbConn, null, null);
            if(cursor.next()){
                final StormSettings stormSettings = cursor.getObject();
                 // Matching ignores case. fabric, tapelibrary, subsystem, hypervisor, vm and filer
                 // each read their own field. filesystem and filesystemforhypervisor share the
                 // filesystem field, and device and physicalvolumeforhypervisor share the device
                 // field.
                 if(type.equalsIgnoreCase("fabric"))
                    keepRemovedValue = stormSettings.getKeepRemovedFabric()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("tapelibrary"))
                    keepRemovedValue = stormSettings.getKeepRemovedTape()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("subsystem"))
                    keepRemovedValue = stormSettings.getKeepRemovedSubsystems()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("hypervisor"))
                    keepRemovedValue = stormSettings.getKeepRemovedHv()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("vm"))
                    keepRemovedValue = stormSettings.getKeepRemovedVm()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("filesystemforhypervisor"))
                    keepRemovedValue = stormSettings.getKeepRemovedFs()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("physicalvolumeforhypervisor"))
                    keepRemovedValue = stormSettings.getKeepRemovedDev()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("filer"))
                    keepRemovedValue = stormSettings.getKeepRemovedFilers()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("device"))
                    keepRemovedValue = stormSettings.getKeepRemovedDev()*MILLIS_PER_DAY;
                else if(type.equalsIgnoreCase("filesystem"))
                    keepRemovedValue = stormSettings.getKeepRemovedFs()*MILLIS_PER_DAY;
            }
        }catch(Exception e) {
            if(traceLogger.isLogging()){
                traceLogger.exception(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", e);
                traceLogger.text(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", "Exception while retrieving keepRemovedSettings for type " + type);
            }
        }finally {
            // Cleanup runs even after a failure. The cursor is closed first, then the borrowed
            // connection is committed and closed, each guarded separately so one error does not
            // stop the others.
            if(cursor != null){
                try{
                    cursor.close();
                }catch(Exception e2){
                    if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", "Could not close TStormSettings cursor");
                    }
                }
            }
            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e2){
                    if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", "Error committing connection");
                    }
                }
                try{
                    dbConn.close();
                }catch(Exception e2){
                    if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, "getKeepRemovedSettings", "Could not close connection");
                    }
                }
            }
        }
        if(traceLogger.isLogging()){
            traceLogger.text(IRecordType.TYPE_INFO, className, "getKeepRemovedSettings", "keepRemovedValue for type " + type + " is " + keepRemovedValue);
        }
        return keepRemovedValue;
    }
    /**
     * Get a list of expired missing entities of a specific type from the DB.
     * Expired means for quite time period the entity has been missing (i.e. not detected).
     */
    public static ArrayList getExpiredMissingEntities(String type, DBConnection dbConn) {
        // Passes a null keepRemovedType and no parent list. This selects top-level mode for host
        // and port, so those types come back as 'type:id' strings.
        return getExpiredMissingEntities(type, null, dbConn, null);
    }
    /**
     * Supplying keepRemovedType switches host and port into sub-entity mode. It also provides the
     * retention category for the types whose branches do not set one.
     */
    public static ArrayList getExpiredMissingEntities(String type, String keepRemovedType, DBConnection dbConn) {
        return getExpiredMissingEntities(type, keepRemovedType, dbConn, null);
    }
    
    /**
     * Chooses a table, an id column and a retention category for the type, builds a query for rows
     * with detectable = 0, and keeps the rows whose UPDATE_TIMESTAMP is at least the retention
     * period old. Top-level types yield 'type:id' strings; sub-entity types yield Integer ids,
     * optionally limited to the parents listed in topLevelElementList. dbConn is committed but
     * left open.
     */
    public static ArrayList getExpiredMissingEntities(String type, String keepRemovedType, DBConnection dbConn, String topLevelElementList) {
        final String methodName = "getExpiredMissingEntitiesINDB";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, type);
        }
        ArrayList expiredEntities = new ArrayList();
        String                      tableName;
        String                elementId = null;
        // When set, names the parent-id column that restricts rows to the parents in
        // topLevelElementList. When null, every missing row of the table is read.
        String     topLevelElementId = null;
        // Controls both how the id is read (getInt rather than getString) and what goes into the
        // result (an Integer rather than 'type:id').
        boolean         isSubEntity = false;
        String                    sql = null;
        if (isBadConnection(methodName, dbConn)) {
            return expiredEntities;
        }
        // In the fabric-family branches the caller's keepRemovedType is overwritten, so passing
        // one has no effect for these types.
        if (type.equals("fabric")) {
            tableName = "t_res_fabric";
            elementId = "fabric_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("fabric2switch")) {
            tableName = "t_res_fabric2switch";
            elementId = "fabric2switch_id";
            keepRemovedType = "fabric";
        }        
        else if (type.equals("switch")) {
            tableName = "t_res_switch";
            elementId = "switch_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("blade")) {
            tableName = "t_res_switch_blade";
            elementId = "switch_blade_id";
            keepRemovedType = "fabric";
        }   
        else if (type.equals("switch2port")) {
            tableName = "t_res_switch2port";
            elementId = "switch2port_id";
            keepRemovedType = "fabric";
        }        
        else if (type.equals("host")) {
            // host has two modes. With no keepRemovedType it is a top-level entity on fabric
            // retention. With one, it is a sub-entity filtered by COMPUTER_ID against
            // topLevelElementList and timed by the caller's category.
            if(keepRemovedType == null){
                tableName = "t_res_host";
                elementId = "computer_id";
                keepRemovedType = "fabric";
            }
            else { // this is the host that will be used for sub-entities.
                tableName = "t_res_host";
                elementId = "computer_id";
                topLevelElementId = "COMPUTER_ID";
                isSubEntity = true;
            }
        }
        else if (type.equals("hba")) {
            tableName = "t_res_hba";
            elementId = "hba_id";
            keepRemovedType = "fabric";
        }        
        else if (type.equals("node2hba")) {
            tableName = "t_res_node2hba";
            elementId = "node2hba_id";
            keepRemovedType = "fabric";
        }         
        else if (type.equals("pe")) {
            tableName = "t_res_phy_pe";
            elementId = "phy_pe_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("pe2node")) {
            tableName = "t_res_pe2node";
            elementId = "pe2node_id";
            keepRemovedType = "fabric";
        }        
        else if (type.equals("node")) {
            tableName = "t_res_node";
            elementId = "node_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("port")) {
            tableName = "t_res_port";
            elementId = "port_id";
            // port also has two modes keyed on keepRemovedType, but its query is prebuilt. It
            // excludes port ids that appear in T_RES_ELEMENT_PROBE_STATUS with ELEMENT_TYPE 999,
            // and it ignores topLevelElementList even in sub-entity mode.
            if(keepRemovedType == null)
                keepRemovedType = "fabric";
            else
                isSubEntity = true;
            sql = " Select distinct  device." + elementId + ", device.UPDATE_TIMESTAMP "+
                  " from " +tableName + " device " +
                  " where device.DETECTABLE = 0 " +
                  " and " + "device." + elementId + " not in "+
                  "( select distinct epd.element_id " +
                  " from T_RES_ELEMENT_PROBE_STATUS epd " +
                  " where epd.ELEMENT_TYPE = 999 )";
        }
        else if (type.equals("port2port")) {
            tableName = "t_res_port2port";
            elementId = "port2port_id";
            keepRemovedType = "fabric";
        }
        else if (type.equals("subsystem")) {
            tableName = "t_res_storage_subsystem";
            elementId = "subsystem_id";
            keepRemovedType = "subsystem";
        }
        else if (type.equals("storagevolume")) {
            // These sub-entity branches set no keepRemovedType and no parent column, so they read
            // every missing row of the table and rely on the caller's category. If the caller
            // passes none, the retention lookup gets null, ends in its catch and returns 0, so
            // every such row counts as expired.
            tableName  = StorageVolume.getTablename();
            elementId  = "SVID";
            isSubEntity = true;
        }
        else if (type.equals("vdisk_copy")) {
            tableName  = VdiskCopy.getTablename();
            elementId  = "VDISK_COPY_ID";
            isSubEntity = true;
        }
        else if (type.equals("storagepool")) {
            tableName  = StoragePool.getTablename();
            elementId  = "POOL_ID";
            isSubEntity = true;
        }        
        else if (type.equals("physicalvolume")) {
            tableName  = PhysicalVolume.getTablename();
            elementId  = "PHYSICAL_VOLUME_ID";
            isSubEntity = true;            
        }
        else if (type.equals("tapelibrary")) {
            tableName = "t_res_tape_library";
            elementId = "tape_library_id";
            keepRemovedType = "tapelibrary";
        }
        else if (type.equals("tapedrive")) {
            tableName  = TapeDrive.getTablename();
            elementId  = "TAPE_DRIVE_ID";
            isSubEntity = true;
        }
        else if (type.equals("tapemediachanger")) {
            tableName  = TapeMediaChanger.getTablename();
            elementId  = "TAPE_MEDIA_CHANGER_ID";
            isSubEntity = true;
        }
        else if (type.equals("hypervisor")) {
            tableName = "t_res_hypervisor";
            elementId = "hypervisor_id";
            keepRemovedType = "hypervisor";
        }
        else if (type.equals("vm")) {
            tableName = "t_res_vmware_vm";
            elementId = "vm_id";
            keepRemovedType = "vm";
        }
        else if (type.equals("filesystemforhypervisor")) {
            // Hypervisor file systems, volumes and disks are read from views rather than base
            // tables. statdiskforhypervisor shares the physicalvolumeforhypervisor retention.
            tableName = "t_view_fs_hyp";
            elementId = "filesystem_id";
            keepRemovedType = "filesystemforhypervisor";
        }
        else if (type.equals("physicalvolumeforhypervisor")) {
            tableName = "t_view_phvol_hyp";
            elementId = "physical_volume_id";
            keepRemovedType = "physicalvolumeforhypervisor";
        }
        else if (type.equals("statdiskforhypervisor")) {
            tableName = "t_view_stat_disk_hyp";
            elementId = "disk_id";
            keepRemovedType = "physicalvolumeforhypervisor";
        } 
        else if (type.equals("redundancy")) {
            tableName  = Redundancy.getTablename();
            elementId  = "REDUNDANCY_ID";
	        // Redundancy rows are restricted to the subsystems listed in topLevelElementList.
	        topLevelElementId = "SUBSYSTEM_ID";
            isSubEntity = true;
        }
        else if (type.equals("filesystem")) {
            tableName  = Filesystem.getTablename();
            elementId  = "FILESYSTEM_ID";
	        // File systems, volume groups and exports are restricted by COMPUTER_ID, so for these
	        // types the list must hold computer ids.
	        topLevelElementId = "COMPUTER_ID";
            isSubEntity = true;
        }   
        else if (type.equals("volgroup")) {
            tableName  = Volgroup.getTablename();
            elementId  = "VOLGROUP_ID";
	        topLevelElementId = "COMPUTER_ID";
            isSubEntity = true;
        }
        else if (type.equals("sonas_logical_disk"))  {
        tableName  = LogicalDisk.getTablename();
        elementId  = "LOGICAL_DISK_ID";
        // sonas_logical_disk rows hang off volume groups, so here the list must hold VOLGROUP_ID
        // values rather than computer ids.
        topLevelElementId = "VOLGROUP_ID";
        isSubEntity = true;
        }
        else if (type.equals("export")) {
            tableName  = Export.getTablename();
            elementId  = "EXPORT_ID";
	        topLevelElementId = "COMPUTER_ID";
            isSubEntity = true;
        }
        else if (type.equals("sonas_fileset")) {
            tableName  = TResNasFilesetTable.getTablename();
            elementId  = "NAS_FILESET_ID";
			// sonas_fileset rows are restricted by SUBSYSTEM_ID, and quota rows below by FILER_ID.
			topLevelElementId = "SUBSYSTEM_ID";
            isSubEntity = true;
        } else if (type.equals("quota")) {
            tableName  = TQuotaDefinitionTable.getTablename();
            elementId  = "QUOTA_ID";
            topLevelElementId = "FILER_ID";
            isSubEntity = true;
        } else{
            // Any other type is logged as not supported and yields an empty list.
            if (TraceLogger.enableTrace) {
                String msg = type + " is not supported as individual remove.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, type + " is not supported for individual removal.");
            }
            return expiredEntities;
        }
        // Retention is looked up once per call, on a separate connection, before the query runs.
        long keepDuration = getKeepRemovedSettings(keepRemovedType);
        if(traceLogger.isLogging()){
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " retention for type " + type + " is " + keepDuration);
        }
        DBResultSet dbr = null;
        try{
            dbConn.getSchema();
            if (sql == null) {
                if (topLevelElementId != null) {
		        // topLevelElementList is pasted between the parentheses as-is, so it must already
		        // be a comma-separated id list. Example: type filesystem with '12, 15' gives
		        // 'device.COMPUTER_ID in (12, 15)'.
		        sql = " Select distinct  device." + elementId + ", device.UPDATE_TIMESTAMP "+
			                          " from " +tableName + " device " +
			                          " where device.DETECTABLE = 0" +
			                          " and device." + topLevelElementId +  " in (" + topLevelElementList + 
			                         ")";
	            }
	            else {
        	        // Top-level types and sub-entity types without a parent column read all
        	        // missing rows of the table.
        	        sql = " Select distinct  device." + elementId + ", device.UPDATE_TIMESTAMP "+
			                          " from " +tableName + " device " +
			                          " where device.DETECTABLE = 0 ";
	            }
	        }
            dbr = ComplexQuery.sqlQuery(dbConn, sql, null);
            ArrayList missingTime = new ArrayList();
            ArrayList expiredIndexes = new ArrayList();
            long shortestTimeExpired = 0L;
            long timeExpired = 0L;
            String deviceId = null;
            int subEntityID = -1;
            while (dbr.next()) {
	            // Sub-entity ids are read as int and copied into deviceId for logging and the host
	            // check. Top-level ids are read as strings.
	            if(isSubEntity) {
	                subEntityID = dbr.getInt(1);
	                deviceId = String.valueOf(subEntityID);
	            }
	            else {
	                deviceId = dbr.getString(1);
	            }
	            // Hosts that still have an agent are skipped before the age test. isHostRemovable
	            // borrows another pooled connection for each host row while this result set stays
	            // open on dbConn.
	            if (type.equals("host") && !isHostRemovable(deviceId) ) {
	                if (traceLogger.isLogging()) {
	                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, " The host with device Id : " + deviceId + " is not removable.");
	                }  
	                continue;
		        }
                // The timestamp is cast directly. A row with a null UPDATE_TIMESTAMP throws
                // NullPointerException at getTime, which lands in the catch below and ends the
                // scan, returning the entries found so far.
                Timestamp lastDiscoveryTimeStamp = (Timestamp) dbr.getObject(2);
                long currentTime = CurrentTime.getTimestamp(dbConn).getTime();
                long lastDiscoveryTime = lastDiscoveryTimeStamp.getTime();
                timeExpired = (currentTime - lastDiscoveryTime);
                if (timeExpired >= keepDuration) {
		            // The two result shapes differ by mode, so callers must know which one they
		            // asked for. Example: Integer 17 for a sub-entity, 'switch:17' for a top-level
		            // switch.
		            if(isSubEntity){
		                expiredEntities.add(new Integer(subEntityID));
		            }
		            else {
		                expiredEntities.add(type+':'+deviceId);
		            }
                    // timeExpired / MILLIS_PER_DAY is long division and already truncates, so
                    // Math.round changes nothing. Example: 1,300,000,000 ms gives 15 days, not
                    // 15.05. The value is used only in log text.
                    int expiredDays = Math.round(timeExpired/MILLIS_PER_DAY);
                    if(TraceLogger.enableTrace){
                        String msg = type + deviceId + " has missed for " + expiredDays + " days." ;
                        TraceLogger.traceMessage(1, className,methodName,msg);
                    }
                    if(traceLogger.isLogging()){
                        traceLogger.text(IRecordType.TYPE_INFO, className,methodName, type + deviceId + " has been missing for " + expiredDays + " days.");
                    }
                }
            }
        }catch(Exception e){
            // Any failure is logged and the partial list gathered so far is returned, so a failed
            // scan looks the same to the caller as a short one.
            if(TraceLogger.enableTrace)
                TraceLogger.exception(className,methodName,e);
            if(traceLogger.isLogging()){
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Exception while getting expired missing entities");
            }
        }finally{
            // As in the older variant, the statement is closed and dbConn is committed but not
            // closed.
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e2){
                    if(TraceLogger.enableTrace)
                        TraceLogger.exception(className,methodName,e2);
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e2);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Exception while closing DBResultSet.");
                    }
                }
            }
            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e2){
                    if(TraceLogger.enableTrace)
                        TraceLogger.exception(className,methodName,e2);
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e2);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Exception while committing connection.");
                    }
                }
            }
        }

        if(TraceLogger.enableTrace)
            TraceLogger.exit(className,methodName,"Found " + expiredEntities.size() + " expired entities of type " +type);
        return expiredEntities;
    }

    /**
     * Runs a query and retries only when SQLExceptionHelper reports a deadlock; other
     * SQLExceptions and any other exception are rethrown at once. On a deadlock the connection is
     * rolled back, the wait described at MULT_RETRY_INTERVAL is slept, and the query repeats until
     * it succeeds or the retry limit is passed.
     */
    public static DBResultSet executeSqlQuery(DBConnection dbConn, String sql) throws Exception {
        String methodName = "executeSqlQuery";

        boolean toRetry = false;
        int numRetries = 0;
        DBResultSet dbr = null;

        do {
            try {
                dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());
                toRetry = false;
            } catch (SQLException e) {
                if (SQLExceptionHelper.isDeadlock(dbConn, e)) {
                    e.printStackTrace();
                    // Rollback ends the deadlocked transaction before the retry. It also discards
                    // any uncommitted work the caller had on this connection.
                    dbConn.rollback();
                    numRetries++;
                    if (numRetries > RemoveMissingUtils.ALLOWED_RETRIES) {
                        throw e;
                    } else {
                        if (TraceLogger.enableTrace) {
                            String msg = " Retry " + numRetries + "after deadlock";
                            TraceLogger.traceMessage(1, className, methodName, msg);
                        }
                        toRetry = true;
                        // randomized back-off before retrying after a deadlock
                        Random randGen = new Random();
                        // The wait grows with the retry count. Example: retry 3 with fraction 0.8
                        // waits 500*0.8*3 = 1,200 ms. The random factor spreads competing
                        // transactions' retries over different moments.
                        long msWaitPeriod = (long)
                                (RemoveMissingUtils.MULT_RETRY_INTERVAL
                                        * randGen.nextDouble()  * numRetries );
                        // Floors the wait so a tiny random fraction cannot retry almost at once;
                        // any computed wait under 100 ms becomes 100 ms.
                        if (msWaitPeriod < RemoveMissingUtils.MIN_RETRY_INTERVAL)
                            msWaitPeriod = RemoveMissingUtils.MIN_RETRY_INTERVAL;
                        // An interrupt during the sleep leaves the method as InterruptedException,
                        // because a sibling catch clause does not catch exceptions thrown inside
                        // another catch block.
                        Thread.sleep(msWaitPeriod);
                    }
                } else {
                    throw e;
                }
            } catch (Exception e) {
                throw e;
            }
        } while (toRetry);

        return dbr;
    }

    /**
     * The only test is for null, so a closed or broken connection that is not null passes.
     * methodName names the caller in the warning, and true means the caller should return at once.
     */
    public static boolean isBadConnection( String methodName, DBConnection connection) {
        boolean bool = false;
        String method ="isBadConnection";
        if (connection==null) {
            if (TraceLogger.enableTrace) {
                String msg = "WARNING:" + methodName + " call has invalid DBConnection.";
                TraceLogger.traceMessage(1, className, method, msg);
            }
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "WARNING:" + methodName + " call has invalid DBConnection.");
            }
            bool = true;
        }
        return bool;
    }

    /**
     * Opens its own pooled connection and returns true when the fabric row has is_Physical = 1 and
     * no parent fabric WWN, that is, a fabric that is not a child of another fabric. A null
     * connection, a missing row or a failed query gives false.
     */
    public static boolean isPhysicalFabric(String fabricId) {
        String methodName = "isPhysicalFabric";
        boolean bool = false;
        String isPhysical = "1";
        DBConnection connection = getDBConnection();
        DBResultSet dbr = null;
        // The SQL is built before the connection check, from fabricId as an unquoted literal and
        // the fixed value '1'.
        String sql = "select * from t_res_fabric fabric where fabric.fabric_id = " + fabricId +
                " and fabric.is_Physical =" + isPhysical + " and fabric.parent_fabric_wwn is null ";
        if (isBadConnection( methodName, connection)) {
            return bool;
        }
        try {
            dbr = ComplexQuery.sqlQuery(connection, sql, null);
            // Only existence matters: the first row sets true and its columns are never read.
            if (dbr != null && dbr.next())
                bool = true;
        } catch (Exception e) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error determining whether the given fabric : " + fabricId + " is a physical SAN or not. The DB Query failed");
            }
        }
        finally {
             if(dbr != null){
                 try{
                     dbr.getStatement().close();
                 }catch(Exception e2){
                     if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error while closing DB ResultSet");
                     }
                 }
            }
        }
        // The borrowed connection is closed outside the finally block, after the result set
        // cleanup.
        if (connection != null) {
            try {
                connection.close();
            }catch (Exception e1) {
                if(traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error closing DB connection");
                }
            }
        }
        if(traceLogger.isLogging()){
            traceLogger.exit(IRecordType.TYPE_EXIT,className, methodName, bool);
        }
        return  bool;
    }
    /**
     * Works in two steps on the caller's connection. It reads the WWN of the given fabric, then
     * selects the fabrics whose parent_fabric_wwn equals it, returning vsanId and vsanState.
     * Nothing is committed here, and the returned result set is the caller's to close.
     */
    public static DBResultSet getVsansForFabric(String fabricId, DBConnection connection) {
        final String methodName = "getVsansForFabric";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, fabricId);
        }
        DBResultSet dbr = null;
        String sqlGetWwn = "select fabric.fabric_WWN from t_res_fabric fabric where fabric.fabric_id = " + fabricId;
        String sqlGetVsans = " select distinct  fabric.fabric_id as vsanId, fabric.detectable as vsanState " +
		        " from  t_res_fabric fabric " +
		        " where fabric.parent_fabric_wwn = ";
        if (isBadConnection( methodName,connection)) {
            return dbr;
        }

        try {
            dbr = ComplexQuery.sqlQuery(connection, sqlGetWwn, null);
            String physicalSanWWN = null;
            // The loop keeps the last WWN read. If the fabric id has no row, physicalSanWWN stays
            // null and is concatenated as the text 'null', so the second query matches only
            // parents stored as that text.
            while (dbr.next()) {
                physicalSanWWN = dbr.getString("fabric_WWN");
            }
            sqlGetVsans += "'"+ physicalSanWWN+"'";
            // dbr is reassigned, so on success the caller receives the VSAN result set, not the
            // WWN lookup.
            dbr = ComplexQuery.sqlQuery(connection, sqlGetVsans, new Hashtable());
        } catch (Exception e){
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not retrieve VSANs for physical SAN with fabric id: " + fabricId);
            }
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className,methodName);
        }
        return dbr;
    }

    /**
     * Detaches the VSANs of a physical fabric. Children whose parent_fabric_wwn equals its WWN get
     * an empty parent WWN and a null is_physical flag. The update count is logged, and the
     * caller's connection is committed in finally even if the update failed.
     */
    public static void markChildVsansAsRegular(String physicalFabricId, DBConnection connection) {
        final String methodName = "markChildVsansAsRegular";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, physicalFabricId);
        }
        int rows = 0;
        DBResultSet dbr = null;
        String sqlGetWwn = "select fabric.fabric_WWN from t_res_fabric fabric where fabric.fabric_id = " + physicalFabricId;
        String sqlUpdateVsans = " update  t_res_fabric fabric " +
		        " set fabric.parent_fabric_wwn = '', fabric.is_physical = null " +
		        " where fabric.parent_fabric_wwn = ";
        if (isBadConnection( methodName,connection)) {
            return;

        }
        try{
            dbr = ComplexQuery.sqlQuery(connection, sqlGetWwn, null);
            String physicalSanWWN = null;
            while (dbr.next()) {
                physicalSanWWN = dbr.getString("fabric_WWN");
            }
            // Uses the same lookup as getVsansForFabric, so an unknown fabric id leaves the WWN
            // null and the update targets the text 'null'. Example: a physical fabric with three
            // child VSANs logs 'marked 3 vsans as regular SANs'.
            sqlUpdateVsans += "'"+ physicalSanWWN+"'";
            rows = ComplexQuery.sqlUpdate(connection, sqlUpdateVsans, new Hashtable());
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "marked " + rows + " vsans as regular SANs ");
            }
        }catch (Exception e1) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not mark VSANs as regular SANs during the physical infrastructure removal");
            }
        } finally {
            if (connection != null) {
                try {
                    connection.commit();
                } catch (Exception e3) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e3);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Error committing updated vsan records.");
                    }
                }
            }
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rows);
        }
    }

    /**
     * Clears hba_id on every port that points at the given HBA. The port rows stay but lose their
     * link to it. The count of changed rows is logged and the caller's connection is committed in
     * finally.
     */
    public static void markHBAPortAsNormalPort(String hbaId, DBConnection connection){
        final String methodName = "markHBAPortAsNormalPort";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, hbaId);
        }
        int rows = 0;
        DBResultSet dbr = null;
        String sqlUpdates = " update  t_res_port port " +
                " set port.hba_id = null " +
                " where port.hba_id = " + hbaId;
        if (isBadConnection( methodName,connection)) {
            return;
        }
        try{
            rows = ComplexQuery.sqlUpdate(connection, sqlUpdates, new Hashtable());
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "marked "+rows+" HBAPORT as Normal PORT ");
            }
        }catch (Exception e1) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not mark hba port as normal port.");
            }
        } finally {
            if (connection != null) {
                try {
                    connection.commit();
                } catch (Exception e3) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e3);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Error committing updated ports records.");
                    }
                }
            }
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName, rows);
        }
    }

    /**
     * Deletes the attribute snapshot rows of one missing element, but only rows with detectable =
     * 0. Each type maps to its snapshot table or view and key column. Fabric and switch snapshots
     * are keyed by WWN, so their id is wrapped in quotes; every other type uses a numeric id
     * spliced in unquoted. The caller's connection is committed in finally.
     */
    public static void deleteAttributeSnapshot(String deviceType, String deviceId, DBConnection dbConn)  {
        final String methodName = "deleteAttributeSnapshot";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, deviceType + deviceId);
        }
        // Starts as the type name, but every supported branch replaces it, and unknown types
        // return before it is used.
        String tableName    = deviceType;
        String elementId    = null;
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        if (deviceType.equals("fabric")) {
            tableName = "t_res_fabric_attribute_snapshot";
            elementId = "fabric_wwn";
            // Quoting makes the comparison a string match: deviceId W becomes
            // device.fabric_wwn='W'.
            deviceId = "'" + deviceId + "'";
        }
        else if (deviceType.equals("fabric2switch")){
            tableName = "t_res_fabric2switch_attribute_snapshot";
            elementId = "fabric2switch_id";
        }
        else if (deviceType.equals("switch")){
            tableName = "t_res_switch_attribute_snapshot";
            elementId = "switch_wwn";
            deviceId = "'" + deviceId + "'";
        }
        else if (deviceType.equals("blade")){
            tableName = "t_res_switch_blade_attribute_snapshot";
            elementId = "switch_blade_id";
        }
        else if (deviceType.equals("switch2port")){
            tableName = "t_res_switch2port_attribute_snapshot";
            elementId = "switch2port_id";
        }
        else if (deviceType.equals("host")){
            tableName = "t_res_host_attribute_snapshot";
            elementId = "computer_id";
        }
        else if (deviceType.equals("hba")){
            tableName = "t_res_hba_attribute_snapshot";
            elementId = "hba_id";
        }
        else if (deviceType.equals("node2hba")){
            // node2hba, port and port2port snapshots are deleted through t_view names rather than
            // per-type snapshot tables.
            tableName = "t_view_node2computer_attribute_snapshot";
            elementId = "node2hba_id";
        }
        else if (deviceType.equals("pe")) {
            tableName = "t_res_phy_pe_attribute_snapshot";
            elementId = "phy_pe_id";
        }
        else if (deviceType.equals("pe2node")){
            tableName = "t_res_pe2node_attribute_snapshot";
            elementId = "pe2node_id";
        }
        else if (deviceType.equals("node")){
            tableName = "t_res_node_attribute_snapshot";
            elementId = "node_id";
        }
        else if (deviceType.equals("port")){
            tableName = "t_view_port2parent_attribute_snapshot";
            elementId = "port_id";
        }
        else if (deviceType.equals("port2port")){
            tableName = "t_view_port2port2fabric_attribute_snapshot";
            elementId = "port2port_id";
        }
        else{
            // Types outside this list, such as subsystem or tapelibrary, return without deleting
            // anything.
            if (TraceLogger.enableTrace) {
                String msg = deviceType + " is not supported as individual remove.";
                TraceLogger.traceMessage(1, className, methodName, msg);
            }
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, deviceType + " is not supported for individual removal.");
            }
            return;
        }
        try{
            // Example: ('node', '44') builds 'delete from t_res_node_attribute_snapshot device
            // where device.detectable=0 and device.node_id=44'.
            String sqlDeletes = " delete from " +tableName + " device " +
                    " where device.detectable=0" +
                    " and " + "device." + elementId + "=" + deviceId;
            int rows = ComplexQuery.sqlUpdate(dbConn, sqlDeletes, new Hashtable());
            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "delete "+rows+
                        " from " + tableName+  deviceId);
            }
        }catch (Exception e1) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not mark hba port as normal port.");
            }
        } finally {
            if (dbConn != null) {
                try {
                    dbConn.commit();
                } catch (Exception e3) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e3);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Error committing updated ports records.");
                    }
                }
            }
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Borrows and closes its own pooled connection and returns the WWN from the first matching
     * fabric row. Null means no connection, no row or a failed query, and callers cannot tell
     * these cases apart.
     */
    public static String getFabricWWNById(String fabricId) {
        String methodName = "getFabricWWNById";
        boolean bool = false;
        String fabricWWN = null;
        DBConnection connection = getDBConnection();
        DBResultSet dbr = null;
        String sql = "select fabric_wwn from t_res_fabric fabric where fabric.fabric_id = " + fabricId;
        if (isBadConnection( methodName, connection)) {
            return null;
        }
        try {
            dbr = ComplexQuery.sqlQuery(connection, sql, null);
            // Only the first row is read. A fabric id matching several rows still yields a single
            // WWN.
            if (dbr != null && dbr.next())
                fabricWWN = dbr.getString("fabric_wwn");
        } catch (Exception e) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        finally {
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e2){
                    if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error while closing DB ResultSet");
                    }
                }
            }
        }
        if (connection != null) {
            try {
                connection.close();
            }catch (Exception e1) {
                if(traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error closing DB connection");
                }
            }
        }
        if(traceLogger.isLogging()){
            traceLogger.exit(IRecordType.TYPE_EXIT,className, methodName, bool);
        }
        return  fabricWWN;
    }

    /**
     * Works like getFabricWWNById, for switches: it returns the first switch_wwn for the id, or
     * null when there is none or the lookup fails.
     */
    public static String getSwitchWWNById(String switchId) {
        String methodName = "getSwitchWWNById";
        boolean bool = false;
        String switchWWN = null;
        DBConnection connection = getDBConnection();
        DBResultSet dbr = null;
        String sql = "select switch_wwn from t_res_switch switch where switch.switch_id = " + switchId;
        if (isBadConnection( methodName, connection)) {
            return null;
        }
        try {
            dbr = ComplexQuery.sqlQuery(connection, sql, null);
            if (dbr != null && dbr.next())
                switchWWN = dbr.getString("switch_wwn");
        } catch (Exception e) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        finally {
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e2){
                    if(traceLogger.isLogging()){
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e2);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error while closing DB ResultSet");
                    }
                }
            }
        }
        if (connection != null) {
            try {
                connection.close();
            }catch (Exception e1) {
                if(traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error closing DB connection");
                }
            }
        }
        if(traceLogger.isLogging()){
            traceLogger.exit(IRecordType.TYPE_EXIT,className, methodName, bool);
        }
        return  switchWWN;
    }

    /**
     * Command-line entry point for removeStorageResourceGroupMember. It opens a plain JDBC
     * connection with the user name and password from args[0] and args[1], wraps it in
     * DBConnection, removes members of type 189 with id 2332, and prints the elapsed seconds.
     */
    public static void main(String[] args) {
        Connection con = null;
        try {
            long initial = System.currentTimeMillis();
            // Loads and instantiates the JDBC driver class so DriverManager can hand out
            // connections for its URL scheme.
            Class.forName("com.ibm.db2.jcc.DB2Driver").newInstance();
            con = DriverManager.getConnection("jdbc:db2://localhost:50000/TPCDB", args[0], args[1]);
            // Sets the default schema on the raw connection, so the unqualified table names in the
            // removal SQL resolve against it.
            con.prepareStatement("SET SCHEMA TPC").execute();
            // Auto-commit is switched off, so the commit and rollback calls in the removal code
            // decide what is kept.
            con.setAutoCommit(false);

            RemoveMissingUtils.removeStorageResourceGroupMember(new DBConnection(con), 189, "2332");
            System.out.println("Total=" + ((System.currentTimeMillis() - initial) / 1000.0) + " seconds");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // If the connection was never opened, for example when fewer than two arguments
                // are given, con is null and the NullPointerException from close is swallowed by
                // the empty catch.
                con.close();
            } catch (Exception e) { }
        }
    }

    /**
     * Deletes every t_group2res row for the given resource id and type, so the resource leaves all
     * groups at once. It then audits the count and sweeps groups left empty. Invalid input (null
     * connection, empty or non-numeric id, unknown type) returns without touching the database.
     */
    public static void removeStorageResourceGroupMember(DBConnection dbCon, int resourceType, String resourceId) {
        final String methodName = "removeStorageResourceGroupMember";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (isBadConnection( methodName, dbCon)) {
            return ;
        }

        // Null and empty ids are rejected silently, before the numeric check, which would log an
        // error for the empty string.
        if(resourceId == null || resourceId.equals("")) {
            return;
        }

        try {
        	//Don't actually need the integer id, just trying to validate resourceId from input
            int id = Integer.parseInt(resourceId);
        } catch(NumberFormatException ex) {
            // Example: '12a' and ' 12' are both rejected here, since parseInt does not trim, and
            // the method returns after logging.
            traceLogger.exception(IRecordType.TYPE_ERROR,className, methodName, ex);
            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "The provided resourceId (" + resourceId + ") is not a valid integer id.");
            return;
        }

        //Verify resource type
        boolean isGoodResourceType = true;
        String resourceTypeForAuditLog = "";

        // Only types 185 through 198 are accepted, and each maps to a label used only in the audit
        // message. Example: 194 gives 'Volume', while 199 falls to default, logs an error and
        // returns.
        switch(resourceType) {
            case 185:
            {
                resourceTypeForAuditLog = "Fabric";
                break;
            }
            case 186:
            {
                resourceTypeForAuditLog = "Switch";
                break;
            }
            case 187:
            {
                resourceTypeForAuditLog = "Server";
                break;
            }
            case 188:
            {
                resourceTypeForAuditLog = "Other";
                break;
            }
            case 189:
            {
                resourceTypeForAuditLog = "Subsystem";
                break;
            }
            case 190:
            {
                resourceTypeForAuditLog = "Pool";
                break;
            }
            case 191:
            {
                resourceTypeForAuditLog = "Tape Library";
                break;
            }
            case 192:
            {
                resourceTypeForAuditLog = "Tape Drive";
                break;
            }
            case 193:
            {
                resourceTypeForAuditLog = "Media Changer";
                break;
            }
            case 194:
            {
                resourceTypeForAuditLog = "Volume";
                break;
            }
            case 195:
            {
                resourceTypeForAuditLog = "Host Disk";
                break;
            }
            case 196:
            {
                resourceTypeForAuditLog = "VMDisk";
                break;
            }
            case 197:
            {
                resourceTypeForAuditLog = "MDisk";
                break;
            }
            case 198:
            {
                resourceTypeForAuditLog = "Disk";
                break;
            }
            default:
            {
                isGoodResourceType = false;
            }
        }

        if(!isGoodResourceType) {
            traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "The provided resourceType (" + resourceType + ") is not a valid SRG resource type.");
            return;
        }

        int numMembersDeleted = 0;
        try{
            // The id was shown to be numeric above and resourceType is an int in the accepted
            // range, so both are spliced in unquoted.
            String sqlDeletes = " delete from t_group2res group2res " +
                    " where group2res.resource_id = " + resourceId + " " +
                    "       and group2res.res_type = " + resourceType;

            numMembersDeleted = ComplexQuery.sqlUpdate(dbCon, sqlDeletes, new Hashtable());

            if(traceLogger.isLogging()){
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "deleted " + numMembersDeleted + " from t_group2res where resource_id = " + resourceId + " and res_type = " + resourceType);
            }
            // Audit entries are written only when something was removed, so a resource that was in
            // no group leaves no audit trace.
            if(numMembersDeleted > 0) {
                String auditMsg = "Removed " + numMembersDeleted + " MISSING (undetectable) Storage Resource Group members with resource ID of '" + resourceId + "' and type '" + resourceTypeForAuditLog + "' from all groups.";
                if(TraceLogger.enableAudit) {
                    TraceLogger.auditMessage(className, methodName, auditMsg);
                }
                if(auditLogger.isLogging()) {
                    auditLogger.text(IRecordType.TYPE_INFO, className, methodName, auditMsg);
                }
            }
        } catch(Exception e) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not remove an entity from SRGs.");
            }
            // On failure the transaction is rolled back first; the commit in finally then only
            // closes out an empty transaction.
            if(dbCon != null) {
                try {
                    dbCon.rollback();
                }catch(Exception e2) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not rollback SRG entity removal transaction after failure occurred.");
                    }
                }
            }
        } finally {
            if(dbCon != null) {
                try{
                    dbCon.commit();
                }catch(Exception e3) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e3);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Error committing SRG member removal transaction.");
                    }
                }
            }
        }
        // The empty-group sweep runs only after at least one membership row was deleted, since
        // only then can a group have become empty.
        if(numMembersDeleted > 0) {
            removeEmptySRG(dbCon);
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT,  className, methodName);
        }
    }

    //Remove SRGs that have no members left, together with their relationships; repeats while any were removed
    private static void removeEmptySRG(DBConnection dbCon) {
        // Each pass finds the empty groups of type 179 and removes their links from parent groups,
        // the parents' rows inherited through their child groups, their own membership and profile
        // rows, and the group row. A pass that deletes any group row starts another pass on the
        // same connection, so a group emptied by this pass is found next time. The recursion stops
        // at the first pass that deletes no group.
        final String methodName = "removeEmptySRG";
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        DBResultSet rsEmptySRGs = null;
        DBResultSet rsParentSRGs = null;
        DBResultSet rsChildSRGs = null;
        boolean isSRGRemoved = false;
        try {
            //Get a list of all SRGs with no members (res_indicator 1, 2 or none)
            String sqlEmptySRGs = "SELECT calculation.group_id, calculation.group_name " +
                    "FROM ( SELECT group.group_id group_id, group.name group_name, count(group2res.resource_id) " +
                    "number_of_group_entities " +
                    "FROM t_group group " +
                    "LEFT OUTER JOIN t_group2res group2res ON group.group_id = group2res.group_id " +
                    "WHERE group.group_type = 179 " +
                    "AND " +
                    "(group2res.res_indicator = 1 " +
                     " OR group2res.res_indicator = 2 OR group2res.res_indicator IS NULL) " +
                    "GROUP BY group.group_id, group.name " +
                    ") calculation " +
                    "WHERE calculation.number_of_group_entities < 1 ";
            // Grouping decides what counts as empty. A group with no t_group2res rows survives the
            // LEFT OUTER JOIN as one row of nulls, passes the IS NULL test and counts 0. A group
            // whose rows all carry other indicators is dropped by the WHERE clause before
            // grouping, so it is never reported.
            rsEmptySRGs = ComplexQuery.sqlQuery(dbCon, sqlEmptySRGs, new Hashtable());
            //Fetch result ids in convenient ArrayList
            ArrayList alEmptySRGs = new ArrayList();
            // Ids are copied into a list, so the result set is fully read before the deletes
            // start. Each group name is written to the trace and to both audit channels.
            while (rsEmptySRGs.next()) {
                alEmptySRGs.add(rsEmptySRGs.getString("group_id"));
                String auditMsg = "Removing empty SRG named '" + rsEmptySRGs.getString("group_name") + "'";
                if(traceLogger.isLogging()){
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, auditMsg);
                }
                if(TraceLogger.enableAudit){
                    TraceLogger.auditMessage(className, methodName, auditMsg);
                }
                if(auditLogger.isLogging()){
                    auditLogger.text(IRecordType.TYPE_INFO, className, methodName, auditMsg);
                }
            }
            for(int i = 0; i < alEmptySRGs.size(); i++) {
                // Skips null or empty ids, so no DELETE is built without a group id.
                if(alEmptySRGs.get(i) != null
                        && alEmptySRGs.get(i) instanceof String
                        && !((String)alEmptySRGs.get(i)).equals("")) {

                        ArrayList alParentSRGs = new ArrayList();
                        ArrayList alChildSRGs = new ArrayList();

                        // Parent rows are the rows that list this group as a resource. Their
                        // group_id and ancestors are kept to find the rows the parent inherited
                        // through this group.
                        rsParentSRGs = ComplexQuery.sqlQuery(dbCon,
                                "SELECT group_id, ancestors FROM t_group2res WHERE resource_id = " + (String)alEmptySRGs.get(i), new Hashtable());
                        while(rsParentSRGs.next()) {
                            Group2res g2r = new Group2res();
                            g2r.setGroupId(rsParentSRGs.getInt("group_id"));
                            g2r.setAncestors(rsParentSRGs.getString("ancestors"));
                            alParentSRGs.add(g2r);
                        }

                        // Child rows are the entries of this group with res_indicator 3 or 4.
                        // Their resource id and ancestors are kept to find inherited rows further
                        // down.
                        rsChildSRGs = ComplexQuery.sqlQuery(dbCon,
                                "SELECT resource_id, ancestors FROM t_group2res WHERE group_id = " + (String)alEmptySRGs.get(i) + " AND (res_indicator = 3 OR res_indicator = 4)", new Hashtable());
                        while(rsChildSRGs.next()) {
                            Group2res g2r = new Group2res();
                            g2r.setResourceId(rsChildSRGs.getInt("resource_id"));
                            g2r.setAncestors(rsChildSRGs.getString("ancestors"));
                            alChildSRGs.add(g2r);
                        }

                    int rows = 0;
                    for(int parentCtr = 0; parentCtr < alParentSRGs.size(); parentCtr++) {
                        Group2res g2rParent = (Group2res)alParentSRGs.get(parentCtr);

                        // Removes the parent's rows reached through this group. Example: parent 3,
                        // whose row for empty group 9 has ancestors 'A', deletes the rows of group
                        // 3 with ancestors 'A:9'.
                        String sqlDeletes = "DELETE FROM t_group2res WHERE group_id = " + g2rParent.getGroupId() + " AND ancestors = '" + g2rParent.getAncestors() + ":" + (String)alEmptySRGs.get(i) + "'";
                        rows = ComplexQuery.sqlUpdate(dbCon, sqlDeletes, new Hashtable());

                        for(int childCtr = 0; childCtr < alChildSRGs.size(); childCtr++) {
                            Group2res g2rChild = (Group2res)alChildSRGs.get(childCtr);

                            // For each child, also removes the parent's rows reached through that
                            // child. Example: parent ancestors 'A' and child 12 with ancestors 'B'
                            // give 'A:B:12'.
                            sqlDeletes = "DELETE FROM t_group2res WHERE group_id = " + g2rParent.getGroupId() + " AND ancestors = '" + g2rParent.getAncestors() + ":" + g2rChild.getAncestors() + ":" + g2rChild.getResourceId() + "'";
                            rows = ComplexQuery.sqlUpdate(dbCon, sqlDeletes, new Hashtable());
                        }
                    }

                    // Deletes in this order: rows naming this group as a resource, rows owned by
                    // the group, its profile links, and last the t_group row itself.
                    rows = ComplexQuery.sqlUpdate(dbCon, "DELETE FROM t_group2res WHERE resource_id = " + (String)alEmptySRGs.get(i), new Hashtable());
                    rows = ComplexQuery.sqlUpdate(dbCon, "DELETE FROM t_group2res WHERE group_id = " + (String)alEmptySRGs.get(i), new Hashtable());
                    rows = ComplexQuery.sqlUpdate(dbCon, "DELETE FROM t_group2profile WHERE group_id = " + (String)alEmptySRGs.get(i), new Hashtable());
                    rows = ComplexQuery.sqlUpdate(dbCon, "DELETE FROM t_group WHERE group_id = " + (String)alEmptySRGs.get(i), new Hashtable());
                    // rows holds only the count from the last delete, on t_group, so the flag
                    // means a group row was actually removed in this pass.
                    if(rows > 0) {
                        isSRGRemoved = true;
                    }
                }
            }
        }catch (Exception e1) {
            if(traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not remove an entity from SRGs.");
            }
            // Nothing is committed until finally, so a failure rolls back everything this pass
            // deleted on the connection.
            if(dbCon != null) {
                try {
                    dbCon.rollback();
                }catch(Exception e2) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e1);
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Could not rollback SRG removal transaction after failure occurred.");
                    }
                }
            }
        } finally {
            // Result sets are closed one by one, and each close failure is ignored so the
            // remaining closes and the commit still run.
            try {
                if (rsEmptySRGs != null) {
                    rsEmptySRGs.close();
                }
            } catch(Exception e2) {}
            try {
                if (rsParentSRGs != null) {
                    rsParentSRGs.close();
                }
            } catch(Exception e2) {}
            try {
                if (rsChildSRGs != null) {
                    rsChildSRGs.close();
                }
            } catch(Exception e2) {}
            // The commit in finally makes this pass's deletes permanent before any further pass
            // starts.
            if(dbCon != null) {
                try{
                    dbCon.commit();
                }catch(Exception e3) {
                    if(traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e3);
                        traceLogger.text(IRecordType.TYPE_ERR, className, methodName, "Error committing SRG member removal transaction.");
                    }
                }
            }
        }
        if(isSRGRemoved) {
            removeEmptySRG(dbCon);
        }
        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT,  className, methodName);
        }
    }


    /**
     * This method generates String with suppoted SQL IN clause content based on input ColumnInfo columnForIn and
     * input parameter valuesForIn.  Used for removal query
     *
     * @param columnForIn the column to be used in IN clause
     * @param valuesForIn the values to be used in IN clause
     * @param entityType the entity type prefix to be removed from values provided for IN
     * @return the generated string or "1=0" if contains no values
     */
    public static String generateConditionForInClause (Object columnForIn, Object valuesForIn, String entityType) throws SQLException {
        // Builds condition text only and does not touch the database. A String column is never
        // quoted, while a ColumnInfo of CHAR or VARCHAR type quotes each value. Null values, an
        // empty list, or values that are all filtered out give '1=0'.
        final String methodName = "generateConditionForInClause";

        String columnNameForIn = null;
        boolean useStringType = false;
        if(columnForIn != null){
            if(columnForIn instanceof String) {
                columnNameForIn = (String)columnForIn;
            } else if(columnForIn instanceof ColumnInfo) {
                ColumnInfo columnInfoForIn = (ColumnInfo)columnForIn;
                columnNameForIn = columnInfoForIn.getName();
                //1 = CHAR, 12 = VARCHAR: such values are quoted
                useStringType = (columnInfoForIn.getDataType() == 1 || columnInfoForIn.getDataType() == 12);
            }
        }
        // A blank or unrecognised column argument is rejected, since no condition can be formed
        // without a column name.
        if(columnNameForIn == null || columnNameForIn.trim().length() == 0) {
            throw new SQLException("ERROR invalid value for parameter columnForIn");
        }
        // Object[] passes this check, but only Number[] and String[] are counted below. Any other
        // Object[], for example an Object[] holding Integers, gets n = 0 and yields '1=0'.
        if(valuesForIn != null && !(valuesForIn instanceof int[]) && !(valuesForIn instanceof Object[])
                && !(valuesForIn instanceof List)) {
            throw new SQLException("ERROR invalid value for parameter valuesForIn");
        }

        columnNameForIn = columnNameForIn.trim();
        // A blank entity type is treated as null, which strips any prefix without comparing it.
        if(entityType != null) {
            entityType = entityType.trim();
            if(entityType.length() == 0) {
                entityType = null;
            }
        }

        int n = 0;
        if(valuesForIn != null) {
            if (valuesForIn instanceof int[]) {
                n = ((int[])valuesForIn).length;
            } else if (valuesForIn instanceof Number[]) {
                n = ((Number[])valuesForIn).length;
            } else if (valuesForIn instanceof String[]) {
                n = ((String[])valuesForIn).length;
            } else if(valuesForIn instanceof List) {
                n = ((List)valuesForIn).size();
            }
        }

        int m = 0;
        StringBuffer vallst = new StringBuffer();
        for (int i = 0; i < n; i++) {
            Object valAtI = null;
            if (valuesForIn instanceof int[]) {
                valAtI = new Integer(((int[])valuesForIn)[i]);
            } else if (valuesForIn instanceof Number[]) {
                valAtI = ((Number[])valuesForIn)[i];
            } else if (valuesForIn instanceof String[]) {
                valAtI = ((String[])valuesForIn)[i];
            } else if(valuesForIn instanceof List) {
                valAtI = ((List)valuesForIn).get(i);
            }

            // Null entries are skipped and do not count toward m.
            if(valAtI != null) {
                if (valAtI instanceof String) {
                    String valStr = (String) valAtI;
                    int poz = valStr.indexOf(':');
                    // Prefix rules: with entityType 'switch', 'switch:42' contributes 42 and
                    // 'fabric:7' is skipped. Without a colon, poz is -1 and substring(0) keeps the
                    // whole string. With entityType null, everything after the first colon is
                    // kept. The prefix is compared trimmed and ignoring case.
                    if (entityType == null || poz < 0 || entityType.equalsIgnoreCase(valStr.substring(0, poz).trim())) {
                        valStr = valStr.substring(poz + 1);
                        // Quoted values are neither trimmed nor dropped when empty, so 'host: abc'
                        // yields ' abc' with its space and 'host:' yields an empty quoted value.
                        // Unquoted values are trimmed, and empty ones are dropped.
                        if (useStringType) {
                            vallst.append((m > 0) ? ", '" : "'").append(valStr).append("'");
                            m++;
                        } else {
                            valStr = valStr.trim();
                            if (valStr.length() > 0) {
                                vallst.append((m > 0) ? ", " : "").append(valStr);
                                m++;
                            }
                        }
                    }
                } else if(valAtI instanceof Number) {
                    // Numbers are appended in their toString form and quoted for string columns;
                    // for example, 5 becomes '5'.
                    Number valNumber = (Number)valAtI;
                    if (useStringType) {
                        vallst.append((m > 0) ? ", '" : "'").append(valNumber).append("'");
                    } else {
                        vallst.append((m > 0) ? ", " : "").append(valNumber);
                    }
                    m++;
                } else {
                    // Any element that is neither a String nor a Number, such as a Date, aborts
                    // the whole condition with SQLException.
                    throw new SQLException("ERROR invalid value for object(s) contained in parameter valuesForIn");
                }
            }
        }

        StringBuffer generatedCondition = new StringBuffer();

        // Two or more values give 'col in (1, 2)', and exactly one gives 'col = 1'.
        if(m > 1) {
            generatedCondition.append(columnNameForIn).append(" in (").append(vallst).append(")");
        }
        else if(m == 1) {
            generatedCondition.append(columnNameForIn).append(" = ").append(vallst);
        }
        else {
            // '1=0' matches no row, so an empty value set narrows the statement to nothing rather
            // than dropping the filter.
            generatedCondition.append("1=0");
        }
        return generatedCondition.toString();
    }

    /**
     * This method retrieves specified columns from rows in specified table using IN clause for specified column ID and values.
     * The retrieved values are returned in an DBResultSet. Don't forget to close it.
     *
     * @param dbConn the connection to be used to call this method
     * @param tableName the table to retrieve data from
     * @param columnForIn the column to be used in IN clause
     * @param valuesForIn the values to be used in IN clause
     * @param columnToRetrieve the column the values for which will be returned in the DBResultSet
     * @param entityType the entity type prefix to be removed from values provided for IN
     * @param additionalWhereCondition a string corresponding to a condition expression, other than the one to be added for IN clause,
     *   that will always be added as filter for rows affected by the query
     * @param onlyIfNotDetectable specifies if the query will be restricted to row where detectable==0
     * @return the result
     * @exception SQLException if generates a SQL exception
     */
    public static DBResultSet retieveRowsUsingInClause(DBConnection dbConn, String tableName,
            Object[] columnToRetrieve, Object columnForIn, Object valuesForIn, String entityType,
            String additionalWhereCondition, boolean onlyIfNotDetectable) throws SQLException {
        // Builds 'select cols from table where [detectable=0 and] [(extra) and] condition' and
        // returns the open result set; exceptions propagate and nothing is committed. Example:
        // columns {ID}, column NODE_ID, values {3, 5} and onlyIfNotDetectable give 'select ID from
        // T where detectable=0 and NODE_ID in (3, 5)'.
        String methodName = "retieveRowsUsingInClause";

        StringBuffer sbColumnsToRetrieve = new StringBuffer();
        boolean badColumnSpecification = false;
        // The column list is built before validation so it can appear in the entry trace. A null
        // or unsupported entry sets the flag and is still appended as text.
        for(int i = 0; i < (columnToRetrieve != null ? columnToRetrieve.length : 0); i++) {
            if(columnToRetrieve[i] == null || (!(columnToRetrieve[i] instanceof String) && !(columnToRetrieve[i] instanceof ColumnInfo))) {
                badColumnSpecification = true;
            }
            sbColumnsToRetrieve.append((i > 0) ? ", " : "").append(columnToRetrieve[i] != null && (columnToRetrieve[i] instanceof ColumnInfo) ? ((ColumnInfo)columnToRetrieve[i]).getName() : columnToRetrieve[i]);
        }
        String strColumnsToRetrieve = sbColumnsToRetrieve.toString();

        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, new Object[]{tableName, strColumnsToRetrieve, (columnForIn != null && (columnForIn instanceof ColumnInfo) ? ((ColumnInfo)columnForIn).getName() : columnForIn)});
        }

        // Validation happens after the entry trace, so a rejected call still logs its entry before
        // the SQLException.
        if(dbConn == null || tableName == null || tableName.trim().length() == 0 || columnToRetrieve == null || columnToRetrieve.length == 0 || badColumnSpecification) {
            throw new SQLException("ERROR invalid input");
        }

        if(entityType != null) {
            entityType = entityType.trim();
            if(entityType.length() == 0) {
                entityType = null;
            }
        }

        DBResultSet rs = null;
        StringBuffer sql = new StringBuffer();
        sql.append("select "+strColumnsToRetrieve+" from ").append(tableName).append(" where ");
        if(onlyIfNotDetectable) {
            sql.append("detectable=0 and ");
        }
        if(additionalWhereCondition != null && additionalWhereCondition.trim().length() > 0) {
            // The extra condition is wrapped in parentheses, so an OR inside it cannot escape the
            // AND with the other filters.
            sql.append("(").append(additionalWhereCondition.trim()).append(") and ");
        }
        // An empty value set adds '1=0', so the query returns no rows instead of failing.
        sql.append(generateConditionForInClause(columnForIn, valuesForIn, entityType));

        if(TraceLogger.enableTrace){
            String msg = "Executing sql statement: " + sql;
            TraceLogger.traceMessage(3, className,methodName,msg);
        }
        rs = ComplexQuery.sqlQuery(dbConn, sql.toString(), new Hashtable());
        if(TraceLogger.enableTrace){
            String msg = "Successfully retrieved from " + tableName;
            TraceLogger.traceMessage(3, className,methodName,msg);
        }

        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return rs;
    }

    /**
     * This method deletes rows from specified table using IN clause for specified column ID and values.
     *
     * @param dbConn the connection to be used to call this method
     * @param tableName the table to delete data from
     * @param columnForIn the column to be used in IN clause
     * @param valuesForIn the values to be used in IN clause
     * @param entityType the entity type prefix to be removed from values provided for IN
     * @param additionalWhereCondition a string corresponding to a condition expression, other than the one to be added for IN clause,
     *   that will always be added as filter for rows affected by the query
     * @param onlyIfNotDetectable specifies if the query will be restricted to row where detectable==0
     * @return the number of rows affected
     * @exception SQLException if generates a SQL exception
     */
    public static int deleteRowsUsingInClause(DBConnection dbConn,
            String tableName, Object columnForIn, Object valuesForIn, String entityType,
            String additionalWhereCondition, boolean onlyIfNotDetectable) throws SQLException {
        // Builds the same statement shape as retieveRowsUsingInClause, with 'delete from'. The
        // caller owns the transaction: nothing is committed here and SQLExceptions propagate.
        String methodName = "deleteRowsUsingInClause";

        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName, new Object[]{tableName, (columnForIn != null && (columnForIn instanceof ColumnInfo) ? ((ColumnInfo)columnForIn).getName() : columnForIn)});
        }

        // Columns are not checked here; a bad columnForIn is rejected inside
        // generateConditionForInClause before any SQL runs.
        if(dbConn == null || tableName == null || tableName.trim().length() == 0) {
            throw new SQLException("ERROR invalid input");
        }

        if(entityType != null) {
            entityType = entityType.trim();
            if(entityType.length() == 0) {
                entityType = null;
            }
        }

        int nrRowsDeleted = -1;

        StringBuffer sql = new StringBuffer();
        sql.append("delete from ").append(tableName).append(" where ");
        if(onlyIfNotDetectable) {
            sql.append("detectable=0 and ");
        }
        if(additionalWhereCondition != null && additionalWhereCondition.trim().length() > 0) {
            sql.append("(").append(additionalWhereCondition.trim()).append(") and ");
        }
        // The '1=0' fallback keeps an empty or fully filtered value list from deleting every row
        // that matches the other filters.
        sql.append(generateConditionForInClause(columnForIn, valuesForIn, entityType));

        if(TraceLogger.enableTrace){
            String msg = "Executing sql statement: " + sql;
            TraceLogger.traceMessage(3, className,methodName,msg);
        }
        nrRowsDeleted = ComplexQuery.sqlUpdate(dbConn, sql.toString(), new Hashtable());
        if(TraceLogger.enableTrace){
            String msg = "Deleted " + nrRowsDeleted + " rows from " + tableName;
            TraceLogger.traceMessage(3, className,methodName,msg);
        }

        if(traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

        return nrRowsDeleted;
    }

    /**
     * This method retrieves values from specified column from rows in specified table using IN clause
     * for specified column ID and values. The values are returned in an ArrayList.
     *
     * @param dbConn the connection to be used to call this method
     * @param tableName the table to retrieve data from
     * @param columnForIn the column to be used in IN clause
     * @param valuesForIn the values to be used in IN clause
     * @param columnToRetrieve the column the values for which will be returned in the DBResultSet
     * @param entityType the entity type prefix to be removed from values provided for IN
     * @param additionalWhereCondition a string corresponding to a condition expression, other than the one to be added for IN clause,
     *    which will always be added as filter for rows affected by the query
     * @param onlyIfNotDetectable specifies if the query will be restricted to row where detectable==0
     * @param commit specifies if a commit operation should be performed on the dbConn after retrieving data
     * @return the result ArrayList
     * @exception SQLException if generates a SQL exception
     */
    public static ArrayList retieveColumnAsArrayListUsingInClause(DBConnection dbConn, String tableName,
            Object columnToRetrieve, Object columnForIn, Object valuesForIn, String entityType,
            String additionalWhereCondition, boolean onlyIfNotDetectable, boolean commit) throws SQLException {
        // Wraps the single column in a one-element array for retieveRowsUsingInClause and copies
        // column 1 of every row into the list, as the object type JDBC returns.
        String methodName = "retieveColumnAsArrayListUsingInClause";

        // Builds the column name for tracing: a ColumnInfo contributes its name, anything else its
        // toString, and null stays null.
        String colName = (columnToRetrieve != null && (columnToRetrieve instanceof ColumnInfo) ? ((ColumnInfo)columnToRetrieve).getName() : (columnToRetrieve != null ? columnToRetrieve.toString() : null));
        if(traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_API, className, methodName,
                    new Object[]{tableName, colName,
                            (columnForIn != null && (columnForIn instanceof ColumnInfo) ? ((ColumnInfo)columnForIn).getName() : columnForIn)});
        }

        DBResultSet dbr = null;
        ArrayList rez = new ArrayList();
        try {
            dbr = retieveRowsUsingInClause(dbConn, tableName, new Object[]{columnToRetrieve}, columnForIn, valuesForIn, entityType,
                    additionalWhereCondition, onlyIfNotDetectable);
            while(dbr.next()) {
                rez.add(dbr.getObject(1));
            }
        } finally {
            // The finally closes the statement and result set even when reading fails, but the
            // commit below only runs when no exception escaped.
            closeResultSetAndStatement(dbr, className, methodName, true);
            dbr = null;
        }
        // With commit false, the read stays inside the caller's open transaction on dbConn.
        if(commit) {
            dbConn.commit();
        }
        if(TraceLogger.enableTrace){
            String msg = "Successfully retrieved column "+colName+" from " + tableName;
            TraceLogger.traceMessage(3, className,methodName,msg);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return rez;
    }

    /**
     * This method closes the DBPreparedStatement and then the DBResultSet.
     *
     * @param dbr DBResultSet
     * @param className class name from where this method is called
     * @param methodName method name from where this method is called
     * @param logException specifies if exceptions occurred when closing the resources should be logged
     */
    public static void closeResultSetAndStatement(DBResultSet dbr, String className, String methodName, boolean logException) {
        // Closes the statement before the result set, each in its own try, so a failure on one
        // still lets the other close. Failures are traced at level 3 only when logException is
        // true and tracing is on, and a null dbr does nothing.
        if(dbr != null){
            try {
                DBPreparedStatement stmt = dbr.getStatement();
                if(stmt != null) {
                    stmt.close();
                }
            } catch (Exception e2) {
                if(logException && TraceLogger.enableTrace) {
                    TraceLogger.traceMessage(3, className, methodName, "Exception when closing DBPreparedStatement: "+e2.toString());
                }
            }
            try {
                dbr.close();
            } catch (Exception e2) {
                if(logException && TraceLogger.enableTrace) {
                    TraceLogger.traceMessage(3, className, methodName, "Exception when closing DBResultSet: "+e2.toString());
                }
            }
        }
    }

    /**
     * Returns the zone ids stored against a fabric WWN as decimal strings in a Vector, with the
     * WWN compared in quotes. A SQLException is traced and the ids collected so far are returned.
     * The caller's connection is committed in finally.
     */
    public static Vector getZoneIds(DBConnection dbConn, String fabricWWN) {
        final String methodName = "getZoneIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "ZONE_ID";
            sql += " from ";
            sql += Zone.getTablename();
            sql += " where ";
            sql += "FABRIC_WWN";
            sql += " = '";
            sql += fabricWWN;
            sql += "'";

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());
            while(dbr.next()) {
                // Like the other id getters, converts with '' + getInt, so 7 becomes '7'; a NULL
                // id would read as 0 and become '0'.
                String zoneId = "" + dbr.getInt("ZONE_ID");

                result.add(zoneId);
            }
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns the member ids linked to one zone through Zone2member, as strings. zoneId goes in
     * unquoted, so it must be numeric text.
     */
    public static Vector getZoneMemberIds(DBConnection dbConn, String zoneId) {
        final String methodName = "getZoneMemberIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "ZONE_MEMBER_ID";
            sql += " from ";
            sql += Zone2member.getTablename();
            sql += " where ";
            sql += "ZONE_ID";
            sql += " = ";
            sql += zoneId;

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());
            while(dbr.next()) {
                String zoneMemberId = "" + dbr.getInt("ZONE_MEMBER_ID");

                result.add(zoneMemberId);
            }
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns the member ids linked to an alias through Alias2member, as strings. The alias id
     * goes in unquoted, as in getZoneMemberIds.
     */
    public static Vector getAliasMemberIds(DBConnection dbConn, String aliasId) {
        final String methodName = "getAliasMemberIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "ZONE_MEMBER_ID";
            sql += " from ";
            sql += Alias2member.getTablename();
            sql += " where ";
            sql += "ALIAS_ID";
            sql += " = ";
            sql += aliasId;

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String aliasMemberId = "" + dbr.getInt("ZONE_MEMBER_ID");

                result.add(aliasMemberId);
            }
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns the alias ids stored against a fabric WWN, as strings; the WWN is quoted.
     */
    public static Vector getAliasIds(DBConnection dbConn, String fabricWWN) {
        final String methodName = "getAliasIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "ALIAS_ID";
            sql += " from ";
            sql += Alias.getTablename();
            sql += " where ";
            sql += "FABRIC_WWN";
            sql += " = '";
            sql += fabricWWN;
            sql += "'";

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String aliasId = "" + dbr.getInt("ALIAS_ID");

                result.add(aliasId);
            }

        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns the zone set ids stored against a fabric WWN, as strings.
     */
    public static Vector getZsetIds(DBConnection dbConn, String fabricWWN) {
        final String methodName = "getZsetIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "ZSET_ID";
            sql += " from ";
            sql += Zset.getTablename();
            sql += " where ";
            sql += "FABRIC_WWN";
            sql += " = '";
            sql += fabricWWN;
            sql += "'";

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String zsetId = "" + dbr.getInt("ZSET_ID");

                result.add(zsetId);
            }

        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Returns the ids of the CimkeyZone rows for one zone id, as strings, ready for
     * removeCimkeyZone.
     */
    public static Vector getCimkeyZoneIds(DBConnection dbConn, String zoneId) {
        final String methodName = "getCimkeyZoneIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "CIMKEY_ZONE_ID";
            sql += " from ";
            sql += CimkeyZone.getTablename();
            sql += " where ";
            sql += "ZONE_ID";
            sql += " = ";
            sql += zoneId;

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String cimkeyZoneId = "" + dbr.getInt("CIMKEY_ZONE_ID");

                result.add(cimkeyZoneId);
            }

        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;

    }

    /**
     * Returns the ids of the CimkeyAlias rows for one alias, ready for removeCimkeyAlias.
     */
    public static Vector getCimkeyAliasIds(DBConnection dbConn, String aliasId) {
        final String methodName = "getCimkeyAliasIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "CIMKEY_ALIAS_ID";
            sql += " from ";
            sql += CimkeyAlias.getTablename();
            sql += " where ";
            sql += "ALIAS_ID";
            sql += " = ";
            sql += aliasId;

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String cimkeyAliasId = "" + dbr.getInt("CIMKEY_ALIAS_ID");

                result.add(cimkeyAliasId);
            }

        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;

    }

    /**
     * Returns the ids of the CimkeyZset rows for one zone set, ready for removeCimkeyZset.
     */
    public static Vector getCimkeyZsetIds(DBConnection dbConn, String zsetId) {
        final String methodName = "getCimkeyZsetIds";
        Vector result = new Vector();

        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct ";
            sql += "CIMKEY_ZSET_ID";
            sql += " from ";
            sql += CimkeyZset.getTablename();
            sql += " where ";
            sql += "ZSET_ID";
            sql += " = ";
            sql += zsetId;

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());

            while(dbr.next()) {
                String cimkeyZsetId = "" + dbr.getInt("CIMKEY_ZSET_ID");

                result.add(cimkeyZsetId);
            }

        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }finally{
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }

        return result;

    }

    /**
     * Deletes the zone row with this id through Zone.deletes, keyed by a ColumnInfo-to-value map.
     * Nothing is committed here. A SQLException is traced only when tracing is on and is not
     * passed back, so the caller cannot see the failure.
     */
    public static void removeZone(DBConnection dbConn, String zoneId) {
        final String methodName = "removeZone";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Zone.getColumnInfo("ZONE_ID"), zoneId);
        try{
            Zone.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one zone member row by ZONE_MEMBER_ID. The commit, and any link rows that still
     * point at the member, are left to the caller.
     */
    public static void removeZoneMember(DBConnection dbConn, String zoneMemberId) {
        final String methodName = "removeZoneMember";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(ZoneMember.getColumnInfo("ZONE_MEMBER_ID"), zoneMemberId);
        try{
            ZoneMember.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one alias row by ALIAS_ID, with the same no-commit, swallow-on-error behaviour as
     * removeZone.
     */
    public static void removeAlias(DBConnection dbConn, String aliasId) {
        final String methodName = "removeAlias";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Alias.getColumnInfo("ALIAS_ID"), aliasId);
        try{
            Alias.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one zone set row by ZSET_ID.
     */
    public static void removeZset(DBConnection dbConn, String zsetId) {
        final String methodName = "removeZset";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Zset.getColumnInfo("ZSET_ID"), zsetId);
        try{
            Zset.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }
    /**
     * Deletes the zone-to-alias link rows of a zone, leaving the zone and alias rows themselves.
     */
    public static void removeZone2Aliases(DBConnection dbConn, String zoneId) {
        final String methodName = "removeZone2Aliases";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Zone2alias.getColumnInfo("ZONE_ID"), zoneId);
        try{
            Zone2alias.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the zone-to-member link rows of a zone; member rows are removed separately by
     * removeZoneMember.
     */
    public static void removeZone2Members(DBConnection dbConn, String zoneId) {
        final String methodName = "removeZone2Members";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Zone2member.getColumnInfo("ZONE_ID"), zoneId);
        try{
            Zone2member.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the alias-to-member link rows of an alias.
     */
    public static void removeAlias2Members(DBConnection dbConn, String aliasId) {
        final String methodName = "removeAlias2Members";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Alias2member.getColumnInfo("ALIAS_ID"), aliasId);
        try{
            Alias2member.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the zone-set-to-zone link rows of a zone set.
     */
    public static void removeZset2Zones(DBConnection dbConn, String zsetId) {
        final String methodName = "removeZset2Zones";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(Zset2zone.getColumnInfo("ZSET_ID"), zsetId);
        try{
            Zset2zone.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one CimkeyZone row by its own id.
     */
    public static void removeCimkeyZone(DBConnection dbConn, String cimkeyZoneId) {
        final String methodName = "removeCimkeyZone";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZone.getColumnInfo("CIMKEY_ZONE_ID"), cimkeyZoneId);
        try{
            CimkeyZone.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the CimkeyZoneMember rows for a member id in every fabric. The three-argument
     * overload below adds the fabric WWN to the key.
     */
    public static void removeCimkeyZoneMembers(DBConnection dbConn, String zoneMemberId) {
        final String methodName = "removeCimkeyZoneMembers";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZoneMember.getColumnInfo("ZONE_MEMBER_ID"), zoneMemberId);
        try{
            CimkeyZoneMember.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one CimkeyAlias row by its own id.
     */
    public static void removeCimkeyAlias(DBConnection dbConn, String cimkeyAliasId) {
        final String methodName = "removeCimkeyAlias";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyAlias.getColumnInfo("CIMKEY_ALIAS_ID"), cimkeyAliasId);
        try{
            CimkeyAlias.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes one CimkeyZset row by its own id.
     */
    public static void removeCimkeyZset(DBConnection dbConn, String cimkeyZsetId) {
        final String methodName = "removeCimkeyZset";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZset.getColumnInfo("CIMKEY_ZSET_ID"), cimkeyZsetId);
        try{
            CimkeyZset.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the CimkeyZone2alias link rows keyed by a CimkeyZone id.
     */
    public static void removeCimkeyZone2Aliases(DBConnection dbConn, String cimkeyZoneId) {
        final String methodName = "removeCimkeyZone2Aliases";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZone2alias.getColumnInfo("CIMKEY_ZONE_ID"), cimkeyZoneId);
        try{
            CimkeyZone2alias.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the CimkeyZone2member link rows keyed by a CimkeyZone id.
     */
    public static void removeCimkeyZone2Members(DBConnection dbConn, String cimkeyZoneId) {
        final String methodName = "removeCimkeyZone2Members";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZone2member.getColumnInfo("CIMKEY_ZONE_ID"), cimkeyZoneId);
        try{
            CimkeyZone2member.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the CimkeyAlias2member link rows keyed by a CimkeyAlias id.
     */
    public static void removeCimkeyAlias2Members(DBConnection dbConn, String cimkeyAliasId) {
        final String methodName = "removeCimkeyAlias2Members";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyAlias2member.getColumnInfo("CIMKEY_ALIAS_ID"), cimkeyAliasId);
        try{
            CimkeyAlias2member.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Deletes the CimkeyZset2zone link rows keyed by a CimkeyZset id.
     */
    public static void removeCimkeyZset2Zones(DBConnection dbConn, String cimkeyZsetId) {
        final String methodName = "removeCimkeyZset2Zones";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZset2zone.getColumnInfo("CIMKEY_ZSET_ID"), cimkeyZsetId);
        try{
            CimkeyZset2zone.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }

    /**
     * Lists the member ids still referenced by a zone or an alias of any fabric other than
     * fabricWWN, so a caller can tell which members of one fabric are shared with others.
     */
    public static Vector getZoneMemberIdsFrmDifferentFabric(DBConnection dbConn, String fabricWWN) {
        final String methodName = "getZoneMemberIdsFrmDifferentFabric";
        Vector result = new Vector();
        if(isBadConnection( methodName, dbConn)){
            return result;
        }

        DBResultSet dbr = null;
        try{
            String sql = "select distinct";
            sql += " zone2member.ZONE_MEMBER_ID";
            sql += " from";
            sql += " " + Zone2member.getTablename() + " zone2member, " + Zone.getTablename() + " zone";
            sql += " where";
            sql += " zone2member.ZONE_ID = zone.ZONE_ID and ";
            // In SQL a NULL FABRIC_WWN never satisfies !=, so zones and aliases with no fabric WWN
            // are not counted as another fabric.
            sql += " zone.FABRIC_WWN != '" + fabricWWN + "'";
            // UNION already removes duplicates across the two selects, because it folds rows from
            // both halves into one distinct set.
            sql += " UNION ";
            sql += " select distinct";
            sql += " alias2member.ZONE_MEMBER_ID";
            sql += " from";
            sql += " " + Alias2member.getTablename() + " alias2member, " + Alias.getTablename() + " alias";
            sql += " where";
            sql += " alias2member.ALIAS_ID = alias.ALIAS_ID and ";
            sql += " alias.FABRIC_WWN != '" + fabricWWN + "'";

            dbr = ComplexQuery.sqlQuery(dbConn, sql, new Hashtable());
            while(dbr.next()) {
                String zoneMemberId = "" + dbr.getInt(1);
                // Checks again on the Java side with a linear scan of the Vector before adding
                // each id.
                if (!result.contains(zoneMemberId)) {
                    result.add(zoneMemberId);
                }
            }
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        } finally {
            if(dbr != null){
                try{
                    dbr.getStatement().close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            if(dbConn != null){
                try{
                    dbConn.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return result;

    }

    /**
     * Puts FABRIC_WWN in the where map next to the member id, so the delete is keyed by member and
     * fabric together and rows for other fabrics are not part of the key match.
     */
    public static void removeCimkeyZoneMembers(DBConnection dbConn, String zoneMemberId, String fabricWWN) {
        final String methodName = "removeCimkeyZoneMembers";
        if(isBadConnection( methodName, dbConn)){
            return ;
        }
        Hashtable htWhereClause = new Hashtable();
        htWhereClause.put(CimkeyZoneMember.getColumnInfo("ZONE_MEMBER_ID"), zoneMemberId);
        htWhereClause.put(CimkeyZoneMember.getColumnInfo("FABRIC_WWN"), fabricWWN);
        try{
            CimkeyZoneMember.deletes(dbConn,htWhereClause);
        }catch (SQLException e) {
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(className, methodName, e);
            }
        }
    }
}
