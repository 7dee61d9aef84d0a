/*
 * Finds the SRAs that have discovered a fabric by joining host, agent, probe-status, fabric and
 * scanner rows, and turns them into candidate probe agents for an AgentAssigner.
 * getSortedCandidateAgents is the main path: it fills a per-instance cache of agents that see
 * probe-defined fabrics outside the assigner's resources, and records disabled and not-running
 * agents on the assigner. It then builds one "SRAT:" topology agent and, when zoning applies, one
 * "SRAZ:" zoning agent per SRA. The first SRA's agents are returned, and the rest go into the
 * assigner's first-run or second-run sets. invokeDiscoveries separately runs fabric discovery on
 * every SRA, starting only a bounded number at a time and polling once a second until all finish
 * or a deadline passes.
 */
package com.ibm.tpc.fabric;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.discovery.AgentAssigner;
import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Instances carry the cache fields below, so one instance reused across several fabrics runs the
 * cache query only once.
 */
public class SRACandidateFabricProbeAgentsApi implements ICandidateFabricProbeAgentsApi {

    final static String TRACE_NAME = "san.FabricManagerTraceLogger";

    final static String MESSAGE_NAME = "san.FabricManagerMsgLogger";

    final static String MSG_FILE = FabricManagerConstants.MSG_FILE;

    private static ILogger msgLogger = null;

    private static ILogger traceLogger = null;

    static {
        // The static block runs once when the class loads, so every instance shares these two
        // loggers; the message logger is bound to MSG_FILE before any message is written.
        msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
        traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
        msgLogger.setMessageFile(MSG_FILE);
    }

    /**
     * Passed as the class name in every entry, exit, text and exception record below.
     */
    private static final String className = SRACandidateFabricProbeAgentsApi.class.getName();

    /**
     * Holds SRAInfo elements (the raw list is cast element by element) from
     * getSRAsDiscoveringFabric in its probe-defined-fabrics mode. It stays null when that query
     * finds no probe-defined fabric or fails.
     */
    protected ArrayList agentsDiscoveringFabricsNotBeenProbed = null;

    /**
     * Set to true after the first fetch even when the fetch returned null, so a null result is not
     * re-queried on later calls.
     */
    protected boolean haveAgentsDiscoveringFabricsNotBeenProbedRetrieved = false;

    /**
     * Per-SRA progress in invokeDiscoveries; a slot only moves forward, NOT_STARTED to RUNNING to
     * COMPLETE.
     */
    private enum DiscoveryState {
        NOT_STARTED, RUNNING, COMPLETE
    };

    /**
     * One query row: host IP address, PRODUCT_VERSIONS and COMPUTER_ID. It is a non-static inner
     * class, so it can only be created through an instance of the outer class. No equals is
     * defined, so callers match entries by IP address.
     */
    public class SRAInfo {

        protected String ipAddress, version, hostId;

        public SRAInfo(String ipAddress, String version, String hostId) {
            this.ipAddress = ipAddress;
            this.version = version;
            this.hostId = hostId;
        }

        public String getIpAddress() {
            return this.ipAddress;
        }

        public String getVersion() {
            return this.version;
        }

        public String getHostId() {
            return this.hostId;
        }
    }

    private boolean hasAgentDiscoveredFabricsNotBeenProbed(SRAInfo agent) {
        final String methodName = "hasSraDiscoveredFabricsNotBeenProbed";
        boolean hasDiscovered = false;
        boolean trace = false;

        if (SRACandidateFabricProbeAgentsApi.traceLogger != null && SRACandidateFabricProbeAgentsApi.traceLogger.isLogging()) {
            trace = true;
        }
        if (trace) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, "hasSraDiscoveredFabricsNotBeenProbed");
        }
        SRAInfo agentInList = null;
        // The null check sits in the loop condition, so a null cache skips the loop with no
        // separate branch.
        for (int i = 0; agentsDiscoveringFabricsNotBeenProbed != null && i < agentsDiscoveringFabricsNotBeenProbed.size(); i++) {
            agentInList = (SRAInfo) agentsDiscoveringFabricsNotBeenProbed.get(i);
            if (agentInList.getIpAddress().equals(agent.getIpAddress())) {
                hasDiscovered = true;
                break;
            }

        }
        if (trace) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, "hasSraDiscoveredFabricsNotBeenProbed");
        }
        return hasDiscovered;
    }

    /**
     * Returns true when any of the first numCapabilities names is one of the three zoning
     * capabilities. The count, not the array length, bounds the loop, so numCapabilities must not
     * exceed capabilities.length. For example, with
     * {"FabricTopologyCollection","ActiveZoningInfo"}, a count of 2 gives true and a count of 1
     * gives false. A null array gives false.
     */
    private boolean doesZoningCapabilityExist(int numCapabilities, String[] capabilities) {
        final String methodName = "doesZoningCapabilityExist";
        boolean exists = false;
        boolean trace = false;

        if (SRACandidateFabricProbeAgentsApi.traceLogger != null && SRACandidateFabricProbeAgentsApi.traceLogger.isLogging()) {
            trace = true;
        }
        if (trace) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, "doesZoningCapabilityExist");
        }

        for (int i = 0; capabilities != null && i < numCapabilities; i++) {
            if (capabilities[i].equals("FullZoneDBZoningInfo") || capabilities[i].equals("ActiveZoningInfo")
                    || capabilities[i].equals("ZoneAliasCapability")) {
                exists = true;
                break;
            }
        }
        if (trace) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, "doesZoningCapabilityExist");
        }
        return exists;
    }

    /**
     * Has two modes. With considerFabricsNotBeenProbed false, rows are limited to the given fabric
     * WWN. With it true, the fabric argument is not used as a filter; rows are limited to fabrics
     * that have a probe defined and are not among the assigner's resources, and each row's address
     * is recorded in the assigner's map. enabled selects active scanners, or disabled or
     * NoSANCalls agents. The result lists SRAInfo in IP-address order; it is null when no fabric
     * has a probe defined in the second mode, or on any failure.
     */
    public ArrayList getSRAsDiscoveringFabric(String fabric, boolean enabled, AgentAssigner assigner, boolean considerFabricsNotBeenProbed) {
        final String methodName = "getSRAsDiscoveringFabric";
        boolean trace = false;
        // Collects the trimmed probe-defined fabric WWNs joined by "+", e.g. {"A","B"} gives
        // "A+B". It is only filled inside the resource branch below and otherwise stays an empty
        // string.
        String fabricsNotInProbe = new String();

        if (SRACandidateFabricProbeAgentsApi.traceLogger != null && SRACandidateFabricProbeAgentsApi.traceLogger.isLogging()) {
            trace = true;
        }
        String[] fabricsDefinedInProbeList = null;
        ArrayList fabricsDefinedInProbeWwnList = null;
        FabricDbAccess fDB = new FabricDbAccess();

        if (considerFabricsNotBeenProbed) {
            // A failure here is swallowed and leaves the list null, so the method returns null
            // below just as when no fabric has a probe defined.
            try {
                fabricsDefinedInProbeWwnList = fDB.getFabricsWithProbeDefined();
            } catch (Exception e) {

            }
            if (fabricsDefinedInProbeWwnList != null && fabricsDefinedInProbeWwnList.size() > 0) {
                // toArray fills a String array, so every element of the returned list must be a
                // String.
                fabricsDefinedInProbeList = new String[fabricsDefinedInProbeWwnList.size()];
                fabricsDefinedInProbeWwnList.toArray(fabricsDefinedInProbeList);
            } else {
                // Returns before a connection is taken, so there is nothing to commit or close on
                // this path.
                return null;
            }
        }

        // This connection is committed and closed in the outer finally on every path below.
        DBConnection connection = ServiceUtils.getConnection();
        connection.getSchema();

        try {
            // Base query: distinct address, version, host ID, agent state and probe FOUND flag,
            // limited to agents whose COMM_TYPE is not 0.
            String sql = " Select distinct T_RES_HOST.IP_ADDRESS as ADDRESS, T_RES_AGENT.PRODUCT_VERSIONS as VERSION, T_RES_AGENT.COMPUTER_ID as HOSTID, T_RES_AGENT.STATE as STATE, T_RES_ELEMENT_PROBE_STATUS.FOUND as FOUND "
                    + " from\t T_RES_HOST, T_RES_AGENT, T_RES_ELEMENT_PROBE_STATUS, T_RES_FABRIC, T_RES_SCANNER " + " where "
                    + " T_RES_AGENT.COMM_TYPE <> 0 ";
            if (!considerFabricsNotBeenProbed)
                sql = sql.concat(" and T_RES_FABRIC.FABRIC_WWN = ").concat("'").concat(fabric.trim().replace("'", "''")).concat("'");
            // Links each agent to its host by COMPUTER_ID.
            sql = sql.concat(" and T_RES_AGENT.COMPUTER_ID=T_RES_HOST.COMPUTER_ID ");
            // Links each fabric to its probe-status rows by FABRIC_ID.
            sql = sql.concat(" and T_RES_FABRIC.FABRIC_ID = T_RES_ELEMENT_PROBE_STATUS.ELEMENT_ID ");
            // Matches a probe-status row to a scanner by a scanner ID rebuilt from SUBSTR pieces
            // that leave out its fourth character. The scanner is then tied to a host through
            // AGENT_NAME = GUID.
            sql = sql.concat(" and T_RES_ELEMENT_PROBE_STATUS.SCANNER_ID = CONCAT(SUBSTR(T_RES_SCANNER.SCANNER_ID,1,3),SUBSTR(T_RES_SCANNER.SCANNER_ID,5,LENGTH(T_RES_SCANNER.SCANNER_ID) -1)) and  ").concat("T_RES_SCANNER.AGENT_NAME = T_RES_HOST.GUID ");
            // Enabled mode needs an enabled scanner, a probe status that found the fabric, and an
            // agent STATE of '1'.
            if (enabled) {
                sql = sql.concat(" and T_RES_SCANNER.ENABLED=1");
                sql = sql.concat(" and T_RES_ELEMENT_PROBE_STATUS.FOUND=1");
                sql = sql.concat(" and T_RES_AGENT.STATE='1'");
            } else {
                // Disabled mode takes rows whose scanner is disabled, or whose host IP has a
                // NOSANCALLS config row with value TRUE (compared in upper case) for an agent with
                // COMM_TYPE not 0.
                sql = sql.concat(" and (T_RES_SCANNER.ENABLED=0 or exists");
                sql = sql.concat("(SELECT A.VALUE FROM T_RES_SRA_CONFIG_DATA A, T_RES_HOST B, T_RES_AGENT C WHERE UCASE(A.SRA_PROPERTY_KEY) = 'NOSANCALLS'");
                sql = sql.concat(" AND UCASE(A.VALUE) = 'TRUE' AND A.COMPUTER_ID = B.COMPUTER_ID AND A.COMPUTER_ID = C.COMPUTER_ID");
                sql = sql.concat(" AND B.COMPUTER_ID = C.COMPUTER_ID AND C.COMM_TYPE <> 0 AND B.IP_ADDRESS = T_RES_HOST.IP_ADDRESS) ) ");
            }
            // The assigner is only dereferenced when considerFabricsNotBeenProbed is true, which
            // lets getDisabledAgents pass null. When the assigner has no resources, this branch is
            // skipped: no fabric filter is added and the map receives an empty string.
            if (considerFabricsNotBeenProbed && assigner.getResources() != null && assigner.getResources().length > 0) {
                sql = sql.concat(" and T_RES_FABRIC.FABRIC_WWN not in ").concat("(");
                // Builds a comma-separated list of quoted WWNs; resources {"A","B"} give not in
                // ('A','B').
                for (int fabricCounter = 0; fabricCounter < assigner.getResources().length; fabricCounter++) {
                    sql = sql.concat("'").concat(assigner.getResources()[fabricCounter].trim().replace("'", "''")).concat("'");
                    if (fabricCounter + 1 < assigner.getResources().length)
                        sql = sql.concat(",");
                }
                sql = sql.concat(")");

                // fabricsDefinedInProbeList is non-null here, because this mode returned early
                // when the list was empty.
                sql = sql.concat(" and T_RES_FABRIC.FABRIC_WWN in ").concat("(");
                for (int fabricCounter = 0; fabricCounter < fabricsDefinedInProbeList.length; fabricCounter++) {
                    sql = sql.concat("'").concat(fabricsDefinedInProbeList[fabricCounter].trim().replace("'", "''"));
                    fabricsNotInProbe = fabricsNotInProbe.concat(fabricsDefinedInProbeList[fabricCounter].trim());
                    sql = sql.concat("'");
                    if (fabricCounter + 1 < fabricsDefinedInProbeList.length) {
                        sql = sql.concat(",");
                        fabricsNotInProbe = fabricsNotInProbe.concat("+");
                    }
                }

                sql = sql.concat(")");
            }

            sql = sql.concat(" order by T_RES_HOST.IP_ADDRESS");
            if (trace) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sql);
            }
            DBResultSet dbr = null;
            try {
                dbr = ComplexQuery.sqlQuery(connection, sql, null);
                ArrayList values = new ArrayList();
                while (dbr.next()) {
                    // STATE is read from its first character as a base-10 digit; a non-digit gives
                    // -1, which never equals 1 and so counts as not running below.
                    char chValue = dbr.getString("STATE").charAt(0);
                    Integer status = new Integer(Character.digit(chValue, 10));
                    // The Byte and Integer values are compared below with equals against autoboxed
                    // literals, (byte) 1 and 0.
                    Byte statusByte = status.byteValue();
                    Integer found = new Integer(dbr.getInt("FOUND"));

                    // Every row writes the same fabricsNotInProbe value under both the "SRAT:" and
                    // "SRAZ:" keys of its address. These keys match the scan IDs built in
                    // getSortedCandidateAgents, and repeated addresses just rewrite the same
                    // value.
                    if (considerFabricsNotBeenProbed) {
                        assigner.getAgentToFabricsNotBeenProbedMap().put("SRAT:" + dbr.getString("ADDRESS"), fabricsNotInProbe);
                        assigner.getAgentToFabricsNotBeenProbedMap().put("SRAZ:" + dbr.getString("ADDRESS"), fabricsNotInProbe);
                    }

                    // Even though the SQL already required an enabled scanner, agents with
                    // NoSANCalls set are still dropped from the enabled list.
                    if (enabled && !FabricDbAccess.isNoSANCallsSet(dbr.getString("ADDRESS"))) {
                        SRAInfo sraInfo = new SRAInfo(dbr.getString("ADDRESS"), dbr.getString("VERSION"), dbr.getString("HOSTID"));
                        values.add(sraInfo);
                    } else if (!enabled && (FabricDbAccess.isNoSANCallsSet(dbr.getString("ADDRESS")) || !statusByte.equals((byte) 1) || found
                            .equals(0))) {
                        // add to disabled list
                        SRAInfo sraInfo = new SRAInfo(dbr.getString("ADDRESS"), dbr.getString("VERSION"), dbr.getString("HOSTID"));
                        values.add(sraInfo);
                    } else if (enabled) {
                        if (trace) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "isNoSANCallsSet is NOT set for " + dbr.getString("ADDRESS")
                                    + " will add to list returned");
                        }
                    } else {
                        if (trace) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, dbr.getString("ADDRESS")
                                    + " is up and no SAN calls is not set and agent is discovering fabric. Will not add to list returned");
                        }
                    }

                    if (traceLogger.isLogging()) {
                        String msg = "Found SRA with address " + dbr.getString("ADDRESS") + "for Fabric " + fabric;
                        traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
                    }

                }

                // Returning from inside the try still runs both finally blocks, so the statement
                // is closed and the connection committed and closed before the caller gets the
                // list.
                return values;

            } catch (Exception e) {
                // Query or row-reading failures end here, and the method falls through to return
                // null.
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            } finally {
                try {
                    if (dbr != null) {
                        // Closes the statement that produced the result set; a failure is only
                        // logged.
                        dbr.getStatement().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }

        } catch (Exception e) {
            // Catches failures while building the SQL, such as a null fabric reaching trim in
            // fixed-fabric mode; the result is null.
            e.printStackTrace();
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }

        } finally {
            try {
                if (connection != null) {
                    // Commit and close each have their own try, so a failed commit still lets the
                    // close run.
                    connection.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
        }

        // Reached only after an exception, so null means failure in contrast to an empty list.
        return null;

    }

    /**
     * Runs the fixed-fabric join with only STATE='1' added; scanner enablement and FOUND are not
     * checked. For each row whose address has NoSANCalls set, the address is added to the
     * assigner's disabled-agent collection. Rows that differ only in FOUND can repeat an address,
     * so how often it is stored depends on that collection's type.
     */
    public void addSRAsWithFabricFunctionsDisabledToMap(String fabric, AgentAssigner assigner) {
        final String methodName = "addSRAsWithFabricFunctionsDisabledToMap";
        boolean trace = false;
        if (SRACandidateFabricProbeAgentsApi.traceLogger != null && SRACandidateFabricProbeAgentsApi.traceLogger.isLogging()) {
            trace = true;
        }

        // Committed and closed in the outer finally, as in getSRAsDiscoveringFabric.
        DBConnection connection = ServiceUtils.getConnection();
        connection.getSchema();

        try {
            // Same joins and quote doubling as the fixed-fabric mode of getSRAsDiscoveringFabric.
            String sql = " Select distinct T_RES_HOST.IP_ADDRESS as ADDRESS, T_RES_AGENT.PRODUCT_VERSIONS as VERSION, T_RES_AGENT.COMPUTER_ID as HOSTID, T_RES_AGENT.STATE as STATE, T_RES_ELEMENT_PROBE_STATUS.FOUND as FOUND "
                    + " from\t T_RES_HOST, T_RES_AGENT, T_RES_ELEMENT_PROBE_STATUS, T_RES_FABRIC, T_RES_SCANNER " + " where "
                    + " T_RES_AGENT.COMM_TYPE <> 0  " + "and T_RES_FABRIC.FABRIC_WWN = " + "'" + fabric.trim().replace("'", "''") + "'" + " and"
                    + " T_RES_AGENT.COMPUTER_ID=T_RES_HOST.COMPUTER_ID "
                    + " and T_RES_FABRIC.FABRIC_ID = T_RES_ELEMENT_PROBE_STATUS.ELEMENT_ID "
                    + " and T_RES_ELEMENT_PROBE_STATUS.SCANNER_ID = CONCAT(SUBSTR(T_RES_SCANNER.SCANNER_ID,1,3),SUBSTR(T_RES_SCANNER.SCANNER_ID,5,LENGTH(T_RES_SCANNER.SCANNER_ID) -1)) and  " + "T_RES_SCANNER.AGENT_NAME = T_RES_HOST.GUID ";
            // get all agents on the fabric

            sql = sql.concat(" and T_RES_AGENT.STATE='1'");
            // Ordering by address fixes the order in which addresses are added to the assigner.
            sql = sql.concat(" order by T_RES_HOST.IP_ADDRESS");

            if (trace) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sql);
            }
            DBResultSet dbr = null;
            try {
                dbr = ComplexQuery.sqlQuery(connection, sql, null);
                ArrayList values = new ArrayList();
                ArrayList sras = new ArrayList();

                while (dbr.next()) {
                    // isNoSANCallsSet is looked up per row by address, outside this query's
                    // connection.
                    if (FabricDbAccess.isNoSANCallsSet(dbr.getString("ADDRESS"))) {
                        // keep list of agents that have fabric functions disabled
                        try {
                            // The inner try means a failed add is logged and the remaining rows
                            // are still processed.
                            assigner.getDisabledAgents().add(dbr.getString("ADDRESS"));
                            if (traceLogger.isLogging()) {
                                String msg = "adding SRA with address " + dbr.getString("ADDRESS") + "for Fabric " + fabric
                                        + " to list of agents with fabric functions disabled";
                                traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
                            }

                        } catch (Exception e) {
                            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                            if (traceLogger.isLogging()) {
                                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                            }
                        }
                    }
                }

                // The finally blocks still close the statement and the connection after this
                // return.
                return;

            } catch (Exception e) {
                e.printStackTrace();
                // A query failure is logged and the method returns normally; the caller sees only
                // a partly filled collection.
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            } finally {
                try {
                    if (dbr != null) {
                        dbr.getStatement().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }

        } finally {
            try {
                if (connection != null) {
                    // Commit and close are tried separately so a failed commit does not skip the
                    // close.
                    connection.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
        }

    }

    /**
     * Runs the same fixed-fabric query restricted to STATE<>'1' and adds every returned address to
     * the assigner's not-running collection, whatever its NoSANCalls setting. Log records carry
     * methodName exactly as it is written.
     */
    public void addSRAsNotRunningToMap(String fabric, AgentAssigner assigner) {
        final String methodName = "addSRAsNotRunningMap";
        boolean trace = false;
        if (SRACandidateFabricProbeAgentsApi.traceLogger != null && SRACandidateFabricProbeAgentsApi.traceLogger.isLogging()) {
            trace = true;
        }

        DBConnection connection = ServiceUtils.getConnection();
        connection.getSchema();

        try {
            // A STATE of '1' is what the other queries treat as running; this query takes its
            // complement.
            String sql = " Select distinct T_RES_HOST.IP_ADDRESS as ADDRESS, T_RES_AGENT.PRODUCT_VERSIONS as VERSION, T_RES_AGENT.COMPUTER_ID as HOSTID, T_RES_AGENT.STATE as STATE, T_RES_ELEMENT_PROBE_STATUS.FOUND as FOUND "
                    + " from\t T_RES_HOST, T_RES_AGENT, T_RES_ELEMENT_PROBE_STATUS, T_RES_FABRIC, T_RES_SCANNER " + " where "
                    + " T_RES_AGENT.COMM_TYPE <> 0  " + "and T_RES_FABRIC.FABRIC_WWN = " + "'" + fabric.trim().replace("'", "''") + "'" + " and"
                    + " T_RES_AGENT.COMPUTER_ID=T_RES_HOST.COMPUTER_ID "
                    + " and T_RES_FABRIC.FABRIC_ID = T_RES_ELEMENT_PROBE_STATUS.ELEMENT_ID "
                    + " and T_RES_ELEMENT_PROBE_STATUS.SCANNER_ID = CONCAT(SUBSTR(T_RES_SCANNER.SCANNER_ID,1,3),SUBSTR(T_RES_SCANNER.SCANNER_ID,5,LENGTH(T_RES_SCANNER.SCANNER_ID) -1)) and  " + "T_RES_SCANNER.AGENT_NAME = T_RES_HOST.GUID ";
            // get all agents on the fabric
            sql = sql.concat(" and T_RES_AGENT.STATE<>'1'");
            sql = sql.concat(" order by T_RES_HOST.IP_ADDRESS");

            if (trace) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sql);
            }
            DBResultSet dbr = null;
            try {
                dbr = ComplexQuery.sqlQuery(connection, sql, null);
                ArrayList values = new ArrayList();
                ArrayList sras = new ArrayList();

                while (dbr.next()) {
                    try {
                        // The per-row try lets one failed add be logged without ending the loop.
                        assigner.getAgentsNotRunning().add(dbr.getString("ADDRESS"));
                        if (traceLogger.isLogging()) {
                            String msg = "adding SRA with address " + dbr.getString("ADDRESS") + "for Fabric " + fabric
                                    + " to list of agents not running";
                            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
                        }

                    } catch (Exception e) {
                        msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                        if (traceLogger.isLogging()) {
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                        }

                    }
                }

                // The return still passes through the finally blocks, which close the statement
                // and the connection.
                return;

            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            } finally {
                try {
                    if (dbr != null) {
                        dbr.getStatement().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }

        } finally {
            try {
                if (connection != null) {
                    // Commit failure is logged, and the close below is still tried.
                    connection.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }
        }

    }

    /**
     * Builds the returned candidate array for one fabric and distributes the remaining SRAs into
     * the assigner's first-run and second-run sets. The result is null for physical fabrics, when
     * no SRA discovered the fabric, or when entities or capabilities are empty. Otherwise it has
     * one slot for topology, or two slots when zoning applies. The sets read from the assigner are
     * added to without null checks, so each map must already hold a TreeSet for resource whenever
     * agents are added to it.
     */
    public CandidateAgent[] getSortedCandidateAgents(String resource, int numEntities, int numCapabilities, String[] entities, String[] capabilities,
            int startingId, String isPhysical, AgentAssigner assigner) {

        final String methodName = "getSortedCandidateAgents";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }

        CandidateAgent[] candidateAgents = null;
        String agentId = null, scanId = null;
        // id starts at startingId and is only incremented after the first SRA's zoning agent. For
        // example, with startingId 5 and zoning in use, the first SRA's two agents get id 5, and
        // every later agent gets 6; without zoning, every agent gets 5.
        int id = startingId;

        TreeSet firstRunAgents = assigner.getResourceToFirstRunAgentsMap().get(resource);
        TreeSet secondRunAgents = assigner.getResourceToSecondRunAgentsMap().get(resource);

        // The first call fills the cache with agents seeing probe-defined fabrics outside the
        // assigner's resources; in that mode resource only appears in trace text.
        if (!haveAgentsDiscoveringFabricsNotBeenProbedRetrieved) {
            agentsDiscoveringFabricsNotBeenProbed = getSRAsDiscoveringFabric(resource, true, assigner, true);
            haveAgentsDiscoveringFabricsNotBeenProbedRetrieved = true;
        }

        // record the agents of this fabric that are disabled or not running
        addSRAsWithFabricFunctionsDisabledToMap(resource, assigner);
        // Both calls run before the physical-fabric check, so the disabled and not-running
        // collections are updated even when this method returns null just below.
        addSRAsNotRunningToMap(resource, assigner);

        // A value of "1" ends the method with a null array, and the run sets are not written back.
        if (isPhysical != null && isPhysical.equals("1")) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SRAs cannot collect information for Cisco physical infrastructure fabric "
                        + resource);
            }
            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            return candidateAgents;
        }

        // Indexes candidateAgents; it only advances for the first SRA, so it ends at 1 or 2.
        int agentCounter = 0;

        // get SRAs that discovered the fabric
        ArrayList sraAddresses = this.getSRAsDiscoveringFabric(resource, true, assigner, false);
        // All four lists must be non-empty. For example, a null capabilities array goes to the
        // else branch and leaves the result null even when SRAs exist.
        if (sraAddresses != null && sraAddresses.size() > 0 && entities != null && entities.length > 0 && capabilities != null && capabilities.length > 0) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "number of SRAs for fabric " + resource + " is " + sraAddresses.size());
            }

            // Two slots are used only when the resource WWN fails both FabricDbAccess vendor tests
            // and a zoning capability is requested. The same condition decides below whether
            // zoning agents are built.
            if (!FabricDbAccess.isBrocadeWWN(resource) && !FabricDbAccess.isIBMWWN(resource)
                    && this.doesZoningCapabilityExist(numCapabilities, capabilities)) {
                // one slot for the topology agent and one for the zoning agent
                candidateAgents = new CandidateAgent[2];
            } else {
                candidateAgents = new CandidateAgent[1];
            }

            // Reused for every SRA after the first, whose agents go into sets rather than the
            // returned array.
            SRAFabricProbeCandidateAgent candidateAgent = null;
            for (int sraCounter = 0; sraCounter < sraAddresses.size(); sraCounter++) {
                agentId = ((SRAInfo) sraAddresses.get(sraCounter)).getIpAddress();
                // Each SRA gets a fresh grid, so a grid is not shared between agents.
                FabricProbeCapabilityGrid grid = new FabricProbeCapabilityGrid(numEntities, numCapabilities, entities, capabilities);
                // This topology scan ID has the same form as the "SRAT:" map key written by
                // getSRAsDiscoveringFabric.
                scanId = "SRAT:" + agentId;

                // create the capability grid for agent
                for (int entityCounter = 0; entities != null && entityCounter < numEntities; entityCounter++) {
                    // The topology grid sets FabricTopologyCollection, unsets the three zoning
                    // capabilities and marks CiscoPhysicalInfrastructure not applicable. For
                    // SwitchBladeCollection and SwitchCIMInfoForPM, the per-entity FabricDbAccess
                    // WWN tests choose between unset and not applicable. Names outside this chain
                    // keep whatever the grid constructor gave them.
                    for (int capabilityCounter = 0; capabilities != null && capabilityCounter < numCapabilities; capabilityCounter++) {
                        if (capabilities[capabilityCounter].equals("FabricTopologyCollection")) {
                            grid.setCapability(entities[entityCounter], "FabricTopologyCollection");
                        } else if (capabilities[capabilityCounter].equals("FullZoneDBZoningInfo")) {
                            grid.unsetCapability(entities[entityCounter], "FullZoneDBZoningInfo");
                        } else if (capabilities[capabilityCounter].equals("ActiveZoningInfo")) {
                            grid.unsetCapability(entities[entityCounter], "ActiveZoningInfo");
                        } else if (capabilities[capabilityCounter].equals("ZoneAliasCapability")) {
                            grid.unsetCapability(entities[entityCounter], "ZoneAliasCapability");
                        } else if (capabilities[capabilityCounter].equals("CiscoPhysicalInfrastructure")) {
                            grid.setNotApplicableCapability(entities[entityCounter], "CiscoPhysicalInfrastructure");
                        } else if (capabilities[capabilityCounter].equals("SwitchBladeCollection")) {
                            if (FabricDbAccess.isBrocadeWWN(entities[entityCounter]) || FabricDbAccess.isIBMWWN(entities[entityCounter])) {
                                grid.unsetCapability(entities[entityCounter], "SwitchBladeCollection");
                            } else {
                                grid.setNotApplicableCapability(entities[entityCounter], "SwitchBladeCollection");
                            }
                        } else if (capabilities[capabilityCounter].equals("SwitchCIMInfoForPM")) {
                            if (!FabricDbAccess.isCiscoWWN(entities[entityCounter])) {
                                grid.unsetCapability(entities[entityCounter], "SwitchCIMInfoForPM");
                            } else {
                                grid.setNotApplicableCapability(entities[entityCounter], "SwitchCIMInfoForPM");
                            }
                        }

                    }

                }

                // create an agent for the topology capability
                if (sraCounter == 0) {
                    // Only the first SRA fills an array slot, so the lowest address in string
                    // order becomes the returned topology candidate.
                    candidateAgents[agentCounter] = new SRAFabricProbeCandidateAgent(id, agentId, scanId, "SRA", grid,
                                                                                     ((SRAInfo) sraAddresses.get(sraCounter)).getVersion(),
                                                                                     ((SRAInfo) sraAddresses.get(sraCounter)).getHostId(), null);
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "added agent for fabric " + resource + candidateAgents[agentCounter]);
                    }
                    // The returned first agent is also put into the first-run set when it is in
                    // the cache, so it can sit in both places.
                    if (agentsDiscoveringFabricsNotBeenProbed != null && agentsDiscoveringFabricsNotBeenProbed.size() > 0
                            && this.hasAgentDiscoveredFabricsNotBeenProbed((SRAInfo) sraAddresses.get(sraCounter))) {
                        // save as first-run agents
                        firstRunAgents.add(candidateAgents[agentCounter]);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                             "added agent to first run agents list for fabric " + resource + candidateAgents[agentCounter]);
                        }
                    }
                    // Moves past the topology slot so the zoning agent of the first SRA lands in
                    // slot 1.
                    agentCounter++;
                } else {
                    // Later SRAs reuse the current id, so they share one id value.
                    candidateAgent = new SRAFabricProbeCandidateAgent(id, agentId, scanId, "SRA", grid,
                                                                      ((SRAInfo) sraAddresses.get(sraCounter)).getVersion(),
                                                                      ((SRAInfo) sraAddresses.get(sraCounter)).getHostId(), null);

                    // Cached agents go first-run and others second-run. For example, with SRAs .1,
                    // .2 and .3 and only .3 cached, .1 is returned, .2 goes second-run and .3 goes
                    // first-run.
                    if (agentsDiscoveringFabricsNotBeenProbed != null && agentsDiscoveringFabricsNotBeenProbed.size() > 0
                            && this.hasAgentDiscoveredFabricsNotBeenProbed((SRAInfo) sraAddresses.get(sraCounter))) {
                        // save as first-run agents
                        firstRunAgents.add(candidateAgent);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                             "added agent to first run agents list for fabric " + resource + candidateAgent);
                        }
                    } else {
                        // save as second run agents
                        secondRunAgents.add(candidateAgent);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                             "added agent to second run agents list for fabric " + resource + candidateAgent);
                        }
                    }
                }

                // create an agent for the zoning capabilities
                if (!FabricDbAccess.isBrocadeWWN(resource) && !FabricDbAccess.isIBMWWN(resource)
                        && this.doesZoningCapabilityExist(numCapabilities, capabilities)) {
                    // A new grid and an "SRAZ:" scan ID give the zoning agent its own capability
                    // set, separate from the topology agent of the same SRA.
                    grid = new FabricProbeCapabilityGrid(numEntities, numCapabilities, entities, capabilities);
                    scanId = "SRAZ:" + agentId;

                    // create the capability grid for the agent
                    for (int entityCounter = 0; entities != null && entityCounter < numEntities; entityCounter++) {
                        // The zoning grid reverses the topology grid: FabricTopologyCollection is
                        // unset and ActiveZoningInfo is set. FullZoneDBZoningInfo is set except
                        // for entities passing the FabricDbAccess test in that branch, and
                        // ZoneAliasCapability stays unset. The last three capabilities are handled
                        // as in the topology grid.
                        for (int capabilityCounter = 0; capabilities != null && capabilityCounter < numCapabilities; capabilityCounter++) {
                            if (capabilities[capabilityCounter].equals("FabricTopologyCollection")) {
                                grid.unsetCapability(entities[entityCounter], "FabricTopologyCollection");
                            } else if (capabilities[capabilityCounter].equals("FullZoneDBZoningInfo")) {
                                if (!FabricDbAccess.isMcDataWWN(entities[entityCounter])) {
                                    grid.setCapability(entities[entityCounter], "FullZoneDBZoningInfo");
                                } else {
                                    grid.unsetCapability(entities[entityCounter], "FullZoneDBZoningInfo");
                                }
                            } else if (capabilities[capabilityCounter].equals("ActiveZoningInfo")) {
                                grid.setCapability(entities[entityCounter], "ActiveZoningInfo");
                            } else if (capabilities[capabilityCounter].equals("ZoneAliasCapability")) {
                                grid.unsetCapability(entities[entityCounter], "ZoneAliasCapability");
                            } else if (capabilities[capabilityCounter].equals("CiscoPhysicalInfrastructure")) {
                                grid.setNotApplicableCapability(entities[entityCounter], "CiscoPhysicalInfrastructure");
                            } else if (capabilities[capabilityCounter].equals("SwitchBladeCollection")) {
                                if (FabricDbAccess.isBrocadeWWN(entities[entityCounter]) || FabricDbAccess.isIBMWWN(entities[entityCounter])) {
                                    grid.unsetCapability(entities[entityCounter], "SwitchBladeCollection");
                                } else {
                                    grid.setNotApplicableCapability(entities[entityCounter], "SwitchBladeCollection");
                                }
                            } else if (capabilities[capabilityCounter].equals("SwitchCIMInfoForPM")) {
                                if (!FabricDbAccess.isCiscoWWN(entities[entityCounter])) {
                                    grid.unsetCapability(entities[entityCounter], "SwitchCIMInfoForPM");
                                } else {
                                    grid.setNotApplicableCapability(entities[entityCounter], "SwitchCIMInfoForPM");
                                }
                            }

                        }

                    }

                    // The first SRA's zoning agent fills slot 1, which exists because the array
                    // was sized by this same condition.
                    if (sraCounter == 0) {
                        candidateAgents[agentCounter] = new SRAFabricProbeCandidateAgent(id, agentId, scanId, "SRA",
                                                                                         grid, ((SRAInfo) sraAddresses.get(sraCounter)).getVersion(),
                                                                                         ((SRAInfo) sraAddresses.get(sraCounter)).getHostId(), null);
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "added agent for fabric " + resource
                                    + candidateAgents[agentCounter]);
                        }
                        if (agentsDiscoveringFabricsNotBeenProbed != null && agentsDiscoveringFabricsNotBeenProbed.size() > 0
                                && this.hasAgentDiscoveredFabricsNotBeenProbed((SRAInfo) sraAddresses.get(sraCounter))) {
                            // save as first-run agents
                            firstRunAgents.add(candidateAgents[agentCounter]);
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                                 "added agent to first run agents list for fabric " + resource + candidateAgents[agentCounter]);
                            }
                        }
                        agentCounter++;
                        // The only increment of id; all agents built after this point get
                        // startingId + 1.
                        id++;
                    } else {
                        // Uses the same cache test as the topology agent, so both agents of one
                        // SRA land in the same set.
                        candidateAgent = new SRAFabricProbeCandidateAgent(id, agentId, scanId, "SRA", grid,
                                                                          ((SRAInfo) sraAddresses.get(sraCounter)).getVersion(),
                                                                          ((SRAInfo) sraAddresses.get(sraCounter)).getHostId(), null);
                        if (agentsDiscoveringFabricsNotBeenProbed != null && agentsDiscoveringFabricsNotBeenProbed.size() > 0
                                && this.hasAgentDiscoveredFabricsNotBeenProbed((SRAInfo) sraAddresses.get(sraCounter))) {
                            // save as first-run agents
                            firstRunAgents.add(candidateAgent);
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                                 "added agent to first run agents list for fabric " + resource + candidateAgent);
                            }
                        } else {
                            // save as second run agents
                            secondRunAgents.add(candidateAgent);
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName,
                                                 "added agent to second run agents list for fabric " + resource + candidateAgent);
                            }
                        }
                    }

                }
            }
        } else {
            // no SRA discovered the fabric, so no candidate agents
            if (traceLogger.isLogging()) {
                // candidateAgents stays null on this path, and the run sets are written back only
                // if they already held agents.
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no SRAs discovered fabric " + resource);
            }
        }

        if (firstRunAgents != null && firstRunAgents.size() > 0) {
            // Puts back the same set instances read at the start; empty or null sets are not
            // stored.
            assigner.getResourceToFirstRunAgentsMap().put(resource, firstRunAgents);
        }
        if (secondRunAgents != null && secondRunAgents.size() > 0) {
            assigner.getResourceToSecondRunAgentsMap().put(resource, secondRunAgents);
        }

        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        // Null, or an array of one topology agent, optionally followed by one zoning agent.
        return candidateAgents;
    }

    /**
     * Runs fabric discovery on every SRA with limited concurrency: up to
     * SraMaxConcurrentDiscoveries jobs at once (default 10), waiting at most SraMaxWaitDiscoveries
     * seconds (default 300). Each finished job frees a slot for the next waiting SRA, in list
     * order. A null SRA list does nothing.
     */
    public void invokeDiscoveries(String requestID) throws Exception {
        final String methodName = "invokeDiscoveries";
        String[] sraList = null;

        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        sraList = FabricDbAccess.getSRAs();

        if (sraList != null && traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "sraList.length " + sraList.length);
        } else if (sraList == null && traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "sraList is null");
        }

        if (sraList != null) {
            // A missing, non-numeric or out-of-range property makes Short.valueOf throw, which is
            // caught so the default stays.
            short maxDiscoveries = 10;
            ISANDBParmsServiceR2 configSvcProxy = (ISANDBParmsServiceR2) ServiceRegistry.bindLocal("ConfigService", ISANDBParmsServiceR2.class);

            if (configSvcProxy != null) {
                try {
                    maxDiscoveries = Short.valueOf(configSvcProxy.getProperty("SraMaxConcurrentDiscoveries", "DeviceServer"));
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Cannot get SraMaxConcurrentDiscoveries from DB. Using default.");
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }

            // One state per SRA, at the same index as sraList.
            DiscoveryState[] stateList = new DiscoveryState[sraList.length];
            for (int j = 0; j < stateList.length; j++) {
                stateList[j] = DiscoveryState.NOT_STARTED;
            }

            // Math.min of a short and an int is an int. With 10 allowed and 25 SRAs, the first 10
            // start; with 4 SRAs, all start. A configured value of 0 or less starts none, and then
            // nothing completes, so the loop below waits out its deadline. The state becomes
            // RUNNING even if invokeDiscovery declined to start, and the poll then relies on
            // SRAFabricDiscovery.isJobRunning for that address.
            for (int j = 0; j < Math.min(maxDiscoveries, sraList.length); j++) {
                invokeDiscovery(sraList[j]);
                stateList[j] = DiscoveryState.RUNNING;
            }

            short maxWaitSraDiscovery = 300;
            if (configSvcProxy != null) {
                try {
                    maxWaitSraDiscovery = Short.valueOf(configSvcProxy.getProperty("SraMaxWaitDiscoveries", "DeviceServer"));
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "Cannot get SraMaxWaitDiscoveries from DB. Using default.");
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }
            // The short is widened to int before multiplying, so even 32767 seconds gives
            // 32,767,000 ms without overflow; the default 300 gives 300,000 ms, five minutes.
            long endTimeWait = System.currentTimeMillis() + maxWaitSraDiscovery * 1000;
            while (endTimeWait > System.currentTimeMillis()) {
                // Sleeping first means the first check comes one second after the jobs start; an
                // interrupt propagates out through throws Exception.
                Thread.sleep(1000);

                short recentlyCompletedCount = 0;
                boolean allDone = true;

                // allDone reads each state before this pass updates it, so the loop exits one poll
                // after the last job is marked COMPLETE. If the last job is seen finished in poll
                // k, poll k still counts it as not done, and poll k+1 breaks.
                for (int j = 0; j < sraList.length; j++) {
                    if (stateList[j] != DiscoveryState.COMPLETE) {
                        allDone = false;
                    }

                    if (stateList[j] == DiscoveryState.RUNNING) {
                        if (!SRAFabricDiscovery.isJobRunning(sraList[j])) {
                            recentlyCompletedCount++;
                            stateList[j] = DiscoveryState.COMPLETE;
                        }
                    }
                }

                // Once every slot is COMPLETE, the loop ends before the deadline.
                if (allDone) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "All SRA Fabric Discoveries have completed.");
                    }
                    break;
                }

                // start one waiting discovery for each one that has completed
                short startedCount = 0;
                // Starts one NOT_STARTED SRA, in list order, for each job seen finishing in this
                // pass. For example, 3 finished jobs with 1 waiting SRA start that one, and the
                // next two rounds find none. The break below only fires when the very first round
                // found nothing to start.
                for (short j = 0; j < recentlyCompletedCount; j++) {
                    for (int k = 0; k < stateList.length; k++) {
                        if (stateList[k] == DiscoveryState.NOT_STARTED) {
                            invokeDiscovery(sraList[k]);
                            stateList[k] = DiscoveryState.RUNNING;
                            startedCount++;
                            break;
                        }
                    }

                    if (startedCount == 0) {
                        break;
                    }
                }
            }

        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }

    }

    /**
     * Lists the disabled SRAs of a fabric (from the enabled=false query) as candidate agents. Each
     * SRA gets a topology ("SRAT:") agent and a zoning ("SRAZ:") agent with null grids. The array
     * holds exactly 2×n agents; it is null when none are found or the query fails.
     */
    public FabricProbeCandidateAgent[] getDisabledAgents(String resource) {
        final String methodName = "getDisabledAgents";
        ArrayList sras = null;
        FabricProbeCandidateAgent[] agents = null;
        int agentCounter = 0;
        String agentId = null;
        String scanId = null;

        // A null assigner is allowed here because the assigner is only used in the
        // probe-defined-fabrics mode.
        sras = this.getSRAsDiscoveringFabric(resource, false, null, false);
        if (sras != null && sras.size() > 0) {
            agents = new FabricProbeCandidateAgent[sras.size() * 2];
            for (int i = 0; i < sras.size(); i++) {
                SRAInfo sraInfo = (SRAInfo) sras.get(i);
                agentId = sraInfo.getIpAddress();
                String version = sraInfo.getVersion();
                String hostId = sraInfo.getHostId();
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding scanners for disabled agent " + agentId);
                }
                scanId = "SRAT:" + agentId;
                // Ids here run 0, 1, 2, … per agent, independent of the startingId scheme in
                // getSortedCandidateAgents; for three SRAs they run 0 to 5.
                agents[agentCounter] = new SRAFabricProbeCandidateAgent(agentCounter, agentId, scanId, "SRA", null, version, hostId, null);
                agentCounter++;
                scanId = "SRAZ:" + agentId;
                agents[agentCounter] = new SRAFabricProbeCandidateAgent(agentCounter, agentId, scanId, "SRA", null, version, hostId, null);
                agentCounter++;
            }
        }

        return agents;

    }

    /**
     * Starts one SRAFabricDiscovery for the address, but only when
     * SRABackgroundFabricDiscovery.checkDataServerStatus returns true. Any exception is logged and
     * not rethrown, so invokeDiscoveries goes on with the next SRA and still marks this one
     * RUNNING.
     */
    private void invokeDiscovery(String sraIP) {
        final String methodName = "invokeDiscovery";

        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Invoking SRA fabric discovery for " + sraIP);
        }
        try {
            // only start the discovery when the data server is available
            if (SRABackgroundFabricDiscovery.checkDataServerStatus()) {
                // A new SRAFabricDiscovery is built per call; invokeDiscoveries then learns of its
                // end only through SRAFabricDiscovery.isJobRunning with the same address.
                SRAFabricDiscovery sraFabDiscovery = new SRAFabricDiscovery(sraIP);
                sraFabDiscovery.start();
            }
        } catch (Exception e) {
            // Logging to both loggers keeps a failure visible in the message log even when tracing
            // is off.
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }
    }
}
