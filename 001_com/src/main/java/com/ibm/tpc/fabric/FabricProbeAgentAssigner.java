/*
 * Assigns discovery agents to fabrics, runs fabric probes with them in a first pass and, when that
 * pass fails, a failover pass with second-run agents, then cleans up probe-status records for
 * agents that were unused or lost their scanner. makeAssignmentsAndRunProbes drives the sequence:
 * it widens the fabric list through shared switches, lets the superclass make assignments, records
 * them with indicateAssignmentDesignations, then calls performProcessingForAgents and runProbe in
 * start, probe, end order. Assignments travel in a Hashtable of six parallel ArrayLists under the
 * ASSIGNED_* keys, where one index describes one scan id. Several paths dereference the request
 * from setDiscoverRequest without a null check.
 */
package com.ibm.tpc.fabric;

import com.ibm.tpc.Router;
import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.discovery.AgentAssigner;
import com.ibm.tpc.discovery.CandidateAgent;
import com.ibm.tpc.discovery.CandidateAgentsSubset;
import com.ibm.tpc.discovery.Discover;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.fabric.api.DeviceAgent;
import com.ibm.tpc.fabric.api.FabricManagerConstants;
import com.ibm.tpc.fabric.api.FabricScanner;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.infrastructure.database.objects.ElementProbeStatus;
import com.ibm.tpc.infrastructure.database.objects.Scanner;
import com.ibm.tpc.infrastructure.history.detectability.DetectabilityService;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

/**
 * Fabric flavour of AgentAssigner: the superclass resources are fabric WWNs, their entities are
 * the detectable switches in each fabric, and the candidate agents come from the API classes named
 * in agentTypes. Instances hold per-run state (the discover request, its id and whether the
 * first-run probe was started), so one instance serves one assignment-and-probe cycle.
 */
public class FabricProbeAgentAssigner extends AgentAssigner {
    /**
     * Fully qualified class names that invokeDiscoveries and processDisabledAgents load with
     * Class.forName and create with newInstance. Each must name a class with an accessible
     * no-argument constructor that implements ICandidateFabricProbeAgentsApi; otherwise the
     * reflective call throws and the loop over the remaining types stops at that entry.
     */
    public static String SMISAgentType = "com.ibm.tpc.fabric.SMISCandidateFabricProbeAgentsApi";
    public static String SRAAgentType = "com.ibm.tpc.fabric.SRACandidateFabricProbeAgentsApi";
    public static String SNMPAgentType = "com.ibm.tpc.fabric.SNMPCandidateFabricProbeAgentsApi";
    public static String CASAgentType = "com.ibm.tpc.fabric.CASCandidateFabricProbeAgentsApi";
    //a hashtable of fabric id ==> TreeSet of CandidateAgents
    protected Hashtable resourceToAgentsMap;
    //trace logger
    static final String TRACE_NAME = "san.FabricManagerTraceLogger";
    //message logger
    static final String MESSAGE_NAME = "san.FabricManagerMsgLogger";
    //message file
    static final String MSG_FILE = FabricManagerConstants.MSG_FILE;
    //message logger
    private static ILogger msgLogger = null;
    /** trace logger **/
    private static ILogger traceLogger = null;
    //class name
    private static final String className = com.ibm.tpc.fabric.FabricProbeAgentAssigner.class.getName();
    //exception encountered in invoking the assignment routines
    public static final String ASSIGNMENT_EXCEPTION_PARAM = "ASSIGNMENT_EXCEPTION";
    /**
     * Stored under ASSIGNMENT_EXCEPTION_PARAM by the finally block of makeAssignmentsAndRunProbes
     * when the first-run probe was never started. doesAgentHaveAssignments only checks that some
     * value is present under that key, so with it set every scan id counts as assigned.
     */
    public static final String ASSIGNMENT_EXCEPTION_VALUE = "ASSIGNMENT_EXCEPTION";
    //parameter name for the scanid of the assigned agents
    public static final String ASSIGNED_SCANNERS_PARAM = "ASSIGNED_SCANNERS";
    //parameter name for the fabrics assigned for an agent
    public static final String ASSIGNED_FABRICS_PARAM = "ASSIGNED_FABRICS";
    //parameter name for discovery request ids for agents
    public static final String ASSIGNED_DISCOVER_REQUESTID_PARAM = "ASSIGNED_DISCOVER_REQUESTID";
    //parameter name for job ids of agents
    public static final String ASSIGNED_JOBID_PARAM = "ASSIGNED_JOBID";
    //parameter name for job status for agent processing
    public static final String ASSIGNED_JOBSTATUS_PARAM = "ASSIGNED_JOBSTATUS";
    //parameter name for determining whether discovery has been invoked for an agent
    public static final String ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM = "ASSIGNED_DISCOVERY_ENDED_FLAG";
    /**
     * Key for the list of second-run scan ids, written only when indicateAssignmentDesignations
     * runs with runAttempt 1. getReasonForAgentNotHavingAssignments compares its entries against a
     * scan id, while the three lists that follow are compared against an IP address instead.
     */
    public static final String ASSIGNED_SECOND_RUN_AGENTS_PARAM = "ASSIGNED_SECOND_RUN_AGENTS_PARAM";
    /**
     * Key for the agents-not-pingable list, filled from the superclass set on the first run and
     * checked by getReasonForAgentNotHavingAssignments with List.contains on the caller's
     * ipAddress, so the stored strings must be in the same form as that address.
     */
    public static final String ASSIGNED_NOT_PINGABLE_AGENTS_PARAM = "ASSIGNED_NOT_PINGABLE_AGENTS_PARAM";
    public static final String ASSIGNED_DISABLED_AGENTS_PARAM = "ASSIGNED_DISABLED_AGENTS_PARAM";
    public static final String ASSIGNED_AGENTS_NOT_RUNNING_PARAM = "ASSIGNED_AGENTS_NOT_RUNNING_PARAM";
    //return value when scanid not found in parameters map
    public static final int SCANID_NOT_FOUND_IN_MAP = -1;
    //missing entities processing needed for an agent
    public static final String MISSING_ENTITIES_PROCESSING = "missing";
    //constant denoting successful completion
    public static final String JOB_SUCCEEDED = "0";
    //flag to start processing
    public static final int START_PROCESSING_FLAG_VALUE = 1;
    //flag to end/cancel processing
    public static final int END_PROCESSING_FLAG_VALUE = 2;
    //flag to end/cancel processing
    public static final int CANCEL_PROCESSING_FLAG_VALUE = 3;
    //flag denoting processing for probes that was not run
    public static final int NOTRUNAGENT_PROCESSING_FLAG_VALUE = 4;
    //flag denoting processing for running probes
    public static final int PROBE_PROCESSING_FLAG_VALUE = 5;

    //discover request id
    private String discoverRequestId = null;
    //discover request
    private Request discoverRequest = null;
    //whether the first run probe has been invoked
    private boolean firstRunProbeInvoked = false;
    //reason agent not given any assignments is because alternate agents were used
    public static final int ALTERNATE_AGENTS_USED = 1;
    //reason agent not given any assignments is because agent not running
    public static final int AGENT_NOT_RUNNING = 2;
    //reason agent not given any assignments is because fabric functions disabled
    public static final int FABRIC_FUNCTIONS_DISABLED = 3;
    //reason agent not given any assignments is because agent is not reachable
    public static final int AGENT_NOT_REACHABLE = 4;
    //reason agent not given any assignments is because agent did not discover any fabrics to be probed
    public static final int AGENT_NOT_DISCOVERED_FABRICS_TOBE_PROBED = 5;
    /**
     * Agent API classes for this instance, in the order invokeDiscoveries visits them: SMIS, SNMP,
     * SRA, CAS. makeAssignmentsAndRunProbes overwrites this field when the AGENT_TYPES parameter
     * is non-empty, and getAgentTypesForOptimization returns the field itself, so the narrowed
     * list is what both reflective loops and the superclass see afterwards.
     */
    String[] agentTypes = new String[] { SMISAgentType, SNMPAgentType, SRAAgentType, CASAgentType };

    static {
        // Both loggers are created once when the class loads and shared by every instance and by
        // the static helpers; the message file has to be set before msgLogger.message is called
        // with message keys such as OPERATION_FAILED.
        msgLogger = LogManagerFactory.getMessageLogger(MESSAGE_NAME);
        traceLogger = LogManagerFactory.getTraceLogger(TRACE_NAME);
        msgLogger.setMessageFile(MSG_FILE);
    }

    /**
     * Hands the fabric WWNs to the superclass as its resources and starts with an empty
     * resourceToAgentsMap. performProcessingForAgents declares a local variable with the same
     * name, so inside that method the name refers to the superclass first-run or second-run map,
     * not to this field.
     */
    public FabricProbeAgentAssigner(String[] fabrics) {
        super(fabrics);
        resourceToAgentsMap = new Hashtable();
    }

    /**
     * Replaces the whole resource list in the superclass; makeAssignmentsAndRunProbes later calls
     * setResources itself with the union of these fabrics and those reached through shared
     * switches.
     */
    public void setFabrics(String[] fabrics) {
        super.setResources(fabrics);
    }

    /**
     * The id passed to every Router.perform call, to agent probes and to processingForNotRunAgent.
     * cleanupCorruptElementProbeStatusEntries skips its scanner-without-agent pass while this is
     * null.
     */
    public void setDiscoverRequestId(String requestId) {
        this.discoverRequestId = requestId;
    }

    /**
     * Source of the job logger used for user-visible warnings and errors; printLimitations,
     * indicateAssignmentDesignations and makeAssignmentsAndRunProbes call getJobLogger on it
     * without checking for null.
     */
    public void setDiscoverRequest(Request request) {
        this.discoverRequest = request;
    }

    public String getDiscoverRequestId() {
        return discoverRequestId;
    }

    @Override
    protected String[] getAgentTypesForOptimization() {
        return agentTypes;
    }

    @Override
    protected String[] getEntitiesForResource(String fabric) throws Exception {
        String methodName = "getEntitiesForResource";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        String[] switchesForFabric = null;
        HashMap attributes = new HashMap();
        attributes.put("DETECTABLE", "1");
        switchesForFabric = FabricDbAccess.getSwitches(fabric, attributes, true);
        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "switches for fabric are " + switchesForFabric);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return switchesForFabric;
    }

    @Override
    protected String getResourceAttribute1(String fabric) throws Exception {
        String methodName = "getResourceAttribute1";
        boolean trace = false;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if ((traceLogger != null) && (traceLogger.isLogging())) {
            trace = true;
        }
        String isPhysical = null;
        int isPhysicalIntValue = 0;
        DBConnection connection = ServiceUtils.getConnection();
        connection.getSchema();
        try {
            // The WWN is trimmed and each single quote doubled so it stays one SQL string literal;
            // for example a value of ab'c becomes 'ab''c' in the where clause.
            String sql = " Select " + "T_RES_FABRIC" + ".IS_PHYSICAL as IS_PHYSICAL " + " from " + "T_RES_FABRIC" + " where " + " T_RES_FABRIC.FABRIC_WWN" + " = '" + fabric.trim().replace("'", "''") + "'";
            if (trace) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sql);
            }
            DBResultSet dbr = null;
            try {
                //execute SQL 
                dbr = ComplexQuery.sqlQuery(connection, sql, null);
                while (dbr.next()) {
                    // The Cisco test is repeated for every row, so for a non-Cisco WWN the loop
                    // only traces and isPhysical stays null.
                    if (FabricDbAccess.isCiscoWWN(fabric)) {
                        //get the value from the db
                        isPhysicalIntValue = dbr.getInt("IS_PHYSICAL"); 
                        //need the string representation
				        try {
                            // Converts the integer column to its string form, so a stored 1 comes
                            // back as "1" and a SQL NULL read by getInt comes back as "0".
                            isPhysical = (new Integer(isPhysicalIntValue)).toString();
                        } catch (Exception e) {
                            //ignore
                        }
                    }
                    if (traceLogger.isLogging()) {
                         String msg = "isPhysical is " + isPhysical + " for Fabric " + fabric;
                         traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }  finally {
                // The statement is closed in this inner finally so it is released before the outer
                // finally commits and closes the connection; a close failure is only logged.
                try { if (dbr != null) dbr.getStatement().close(); } catch (Exception ex) {
                    ex.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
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
            // Commit and close each sit in their own try, so the connection is still closed when
            // the commit fails; commit runs even though this method only reads.
            if (connection != null) {
                try { connection.commit(); } catch(Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
                try { connection.close(); } catch(Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "isPhysical " + isPhysical);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return isPhysical;
    } 

    /**
     * Concatenates the switch arrays of all given fabrics in fabric order. For fabric A with
     * switches {S1,S2} and fabric B with {S3,S4,S5} the result is {S1,S2,S3,S4,S5}. Duplicates
     * across fabrics are kept, fabrics whose lookup returns null add nothing, and a null or empty
     * fabric array, or one where every lookup is null, yields null.
     */
    protected String[] getSwitchesInFabrics(String[] fabrics) throws Exception {
        String methodName = "getSwitchesInFabrics";
        String[] switchesInFabrics = null;
        String[] switchesInFabric = null;
        String[] switches = null;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        // Exceptions from getEntitiesForResource are not caught here and abort the whole
        // concatenation, propagating to makeAssignmentsAndRunProbes.
        for (int i = 0; (fabrics != null) && (i < fabrics.length); i++) {
            switchesInFabric = getEntitiesForResource(fabrics[i]); 
            if (switchesInFabric != null) {
                if (switchesInFabrics == null) {
                    switchesInFabrics = new String[switchesInFabric.length];
                    System.arraycopy(switchesInFabric, 0, switchesInFabrics, 0, switchesInFabric.length);
                } else {
                    // Grows the result by copying: the current array is saved in switches, a new
                    // array of the combined length is allocated, then the saved part and the new
                    // fabric's switches are copied in one after the other. With 2 saved and 3 new
                    // switches the new array has length 5 and the new ones start at index 2.
                    switches = new String[switchesInFabrics.length];
                    System.arraycopy(switchesInFabrics, 0, switches, 0, switchesInFabrics.length);
                    switchesInFabrics = new String[switches.length + switchesInFabric.length];
                    System.arraycopy(switches, 0, switchesInFabrics, 0, switches.length);
		    System.arraycopy(switchesInFabric, 0, switchesInFabrics, switches.length, switchesInFabric.length);
                }
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "switches in fabrics " + fabrics + " are " + switchesInFabrics);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return switchesInFabrics;
    } 

    /**
     * Finds every fabric WWN that has a detectable link in T_RES_FABRIC2SWITCH to at least one of
     * the given switches, so a switch shared by two fabrics pulls in both. Returns null for a null
     * or empty switch array; after a database error it returns whatever rows were collected before
     * the failure, possibly an empty list. DISTINCT in the query keeps each fabric once.
     */
    protected ArrayList getFabricsForSwitches(String[] switches) {
        String methodName = "getFabricsForSwitches";
        boolean trace = false;
        ArrayList values = new ArrayList();
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if ((switches == null) || (switches.length == 0)) {
            traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "switches is null, returning");
            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            return null;
        }
        DBConnection connection = ServiceUtils.getConnection();
        connection.getSchema();
        try {
            // Builds one IN list with every switch quoted and single quotes doubled; for switches
            // {S1,S2} the clause ends with in ('S1','S2'). String.valueOf turns a null element
            // into the literal text null.
            String sql = " Select distinct " + "T_RES_FABRIC2SWITCH" + ".FABRIC_WWN as FABRIC_WWN " + " from\t " + "T_RES_FABRIC2SWITCH" + "  where "  + "T_RES_FABRIC2SWITCH.DETECTABLE"+" = 1"+ " and " + "T_RES_FABRIC2SWITCH.SWITCH_WWN" + " in (";
            for (int i=0; (i < switches.length); i++) {
                sql = sql.concat("'" + String.valueOf(switches[i]).replace("'", "''") + "'");
                if (i+1 < switches.length) {
                    sql = sql.concat(",");
                }
            }
            sql = sql.concat(")");
            if (trace) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "SQL is: " + sql);
            }
            DBResultSet dbr = null;
            try {
                //execute SQL
                //add the fabrics to the list
                dbr = ComplexQuery.sqlQuery(connection, sql, null);
                while (dbr.next()) {
                    values.add(dbr.getString("FABRIC_WWN")); 
                    if (traceLogger.isLogging()) {
                        String msg = "Found fabric " + dbr.getString("FABRIC_WWN");
                        traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, msg);
                    }
                }
                // Returning from inside the try still runs both finally blocks, so the statement
                // is closed and the connection committed and closed before the list reaches the
                // caller.
                return values;
            } catch (Exception e) {
                e.printStackTrace();
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                }
            }  finally {
                try { if (dbr != null) dbr.getStatement().close(); } catch (Exception ex) {
                    ex.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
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
            if (connection != null) {
                try { connection.commit(); } catch(Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
                try { connection.close(); } catch(Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                }
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return values;
    }

    public int getNumFabrics() {
        return getNumResources();
    }

    public String printFabrics() {
        String methodName = "printFabrics";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return printResources();
    }

    /**
     * Reads straight from the superclass resource array, so an index outside 0 to
     * getNumFabrics()-1 throws ArrayIndexOutOfBoundsException.
     */
    public String getFabric(int index) {
        return getResources()[index];
    }

    @Override
    public String toString()  {
        String methodName = "toString";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        CandidateAgent[] agents = null;
        int i = 0;
        StringBuffer buffer = new StringBuffer();
        buffer.append("numFabrics is " + getNumFabrics() + "\n");
        buffer.append("fabrics are " + printFabrics() + "\n");
        for (i = 0; i < getNumFabrics(); i++) {
            agents = getCandidateAgentsForResource(getFabric(i));
            buffer.append("candidate agents for fabric " + getFabric(i) + " are " + "\n");
            for (int j = 0; (agents != null) && (j < agents.length); j++) {
                buffer.append(agents[j].toString() + "\n");
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return buffer.toString();
    }

    @Override
    public String getLimitationTextResourcePreamble(String fabric) {
        String methodName = "getLimitationTextResourcePreamble";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        FabricProbeCapabilityGrid grid = new FabricProbeCapabilityGrid();
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return grid.getLimitationTextResourcePreamble(fabric);
    }

    @Override
    public int printLimitations(String resource, CandidateAgentsSubset agents) {
        String methodName = "printLimitations";
        int retValue = SOME_LIMITATIONS;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        Iterator it = null;
        FabricProbeCandidateAgent element = null;
        FabricProbeCapabilityGrid combinedGridForSubset = null;
        StringBuffer temp = new StringBuffer();
        ArrayList gridsList = new ArrayList(); 
        TreeSet compositeCandidateAgents = null;
        if (agents != null) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agents is " + agents);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agents is null");
            }
        }
        compositeCandidateAgents = getCompositeCandidateAgents(agents);
        if ((compositeCandidateAgents != null) && (compositeCandidateAgents.size() > 0)) {
            it = compositeCandidateAgents.iterator();
            while ((it != null) && (it.hasNext())) {
                element = (FabricProbeCandidateAgent)it.next();
                gridsList.add((FabricProbeCapabilityGrid)element.getCapabilityGrid());
            }
        }
        if (gridsList.size() == 0) {
            temp.append(getLimitationTextResourcePreamble(resource));
            retValue = SOME_LIMITATIONS;
        } else {
            // One combined grid for the whole subset, so a capability counts as covered when the
            // or of the individual agent grids covers it.
            combinedGridForSubset = FabricProbeCapabilityGrid.or(gridsList);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "combined capability grid for resource " + resource + " is " + "\n" + combinedGridForSubset.toString());
            }
            temp.append(combinedGridForSubset.printLimitations(resource));
        }
        // The return value depends only on whether any text was produced, including the preamble
        // from the empty-grid branch.
        if ((temp != null) && (temp.length() > 0)) {
            retValue = SOME_LIMITATIONS;
            ILogger jobLogger = discoverRequest.getJobLogger();
            if (jobLogger != null) {
                jobLogger.message(IRecordType.TYPE_WARN, className, methodName, "LimitationsForProbe", new String[] { temp.toString() } );
            }
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, temp.toString());
            }
        } else {
            retValue = NO_LIMITATIONS;
            ILogger jobLogger = discoverRequest.getJobLogger();
            if (jobLogger != null) {
                jobLogger.message(IRecordType.TYPE_INFO, className, methodName, "NoLimitationsForProbe", resource);
            }
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "No limitations for resource " + resource + "\n");
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return retValue;
    }

    /**
     * Runs discovery for every configured agent API in order by creating each class reflectively
     * and calling invokeDiscoveries with the current discover request id. Any exception, such as a
     * missing class or a failing discovery, is logged and ends the loop, so the API types after it
     * are not run for this call.
     */
    public void invokeDiscoveries() { 
        String methodName = "getCandidateAgentsApi";
        ICandidateFabricProbeAgentsApi agentApi = null;
        Class classDefinition;
        int apiIndex = 0;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        try {
            String[] agentTypes = getAgentTypesForOptimization();
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agentTypes.length is " + agentTypes.length);
            }
            for (apiIndex = 0; (agentTypes != null) && (apiIndex < agentTypes.length); apiIndex++) {
                classDefinition = Class.forName(agentTypes[apiIndex]);
                if (classDefinition != null) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "setting classDefinition for class " + agentTypes[apiIndex]);
                    }
                    agentApi =  (ICandidateFabricProbeAgentsApi)classDefinition.newInstance();
                }
                if (agentApi != null) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "invoking discoveries for " + agentApi.getClass().toString());
                    }
                    agentApi.invokeDiscoveries(discoverRequestId);
                }
            }
        } catch (Exception ex) {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * For each configured agent API, asks for the agents disabled for this fabric and runs
     * not-run-agent processing on each one with the current discover request id. The first
     * exception from class loading, lookup or processing is logged and ends the loop over the
     * remaining API types. makeAssignmentsAndRunProbes calls this once per fabric after the
     * probes.
     */
    public void processDisabledAgents(String resource) { 
        String methodName = "processDisabledAgents";
        ICandidateFabricProbeAgentsApi agentApi = null;
        Class classDefinition;
        int apiIndex = 0;
        FabricProbeCandidateAgent[] disabledAgents = null;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "resource is " + resource);
        }
        try {
            String[] agentTypes = getAgentTypesForOptimization();
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agentTypes.length is " + agentTypes.length);
            }
            for (apiIndex = 0; (agentTypes != null) && (apiIndex < agentTypes.length); apiIndex++) {
                classDefinition = Class.forName(agentTypes[apiIndex]);
                if (classDefinition != null) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "getting classDefinition for class " + agentTypes[apiIndex]);
                    }
                    agentApi =  (ICandidateFabricProbeAgentsApi)classDefinition.newInstance();
                }
                if (agentApi != null) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "invoking discoveries for " + agentApi.getClass().toString());
                    }
                    disabledAgents = agentApi.getDisabledAgents(resource); 
                    if (disabledAgents != null) {
                        for (int i = 0; i < disabledAgents.length; i++) {
                            // The null checks here only guard the trace message;
                            // processingForNotRunAgent below is still called on every array
                            // element.
                            if (traceLogger.isLogging() && (disabledAgents[i] != null) && (disabledAgents[i].getScanId() != null)) {
                                traceLogger.text(IRecordType.TYPE_MISC_DATA, className, methodName, "Performing not run agent processing for scan id " + disabledAgents[i].getScanId());
                            }
                            disabledAgents[i].processingForNotRunAgent(getDiscoverRequestId());
                        } 
                    }
                }
            }
        } catch (Exception ex) {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, ex);
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Runs missing-entity processing for first-run scan ids whose discovery-ended flag is
     * MISSING_ENTITIES_PROCESSING. Scan ids containing PI1 or PI2 are matched by address against
     * the CAS agents and processed as CAS agents; those containing PO2 or PO4 are processed as
     * SNMP agents; any other scan id is only traced. Relies on the ASSIGNED_DISCOVERY_ENDED_FLAG
     * list being as long as the ASSIGNED_SCANNERS list, which the update helpers keep true.
     */
    public void missingEntitiesProcessingForAgentsWithNoAssignments(Map firstRunParameters) {
        String methodName = "missingEntitiesProcessingForAgentsWithNoAssignments";
        ArrayList agentArrayList = new ArrayList();
        ArrayList discoverEndedFlagList = new ArrayList();
        String scanId = null;
        int casIndex = -1;
        boolean casAgentsRetrieved = false;
        ArrayList casAddresses = null;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        agentArrayList = (ArrayList)firstRunParameters.get(ASSIGNED_SCANNERS_PARAM);
        discoverEndedFlagList = (ArrayList)firstRunParameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
        for (int i = 0; (agentArrayList != null) && (i < agentArrayList.size()); i++) {
            //only for agents flagged as missing that are not keys of the first run agents map
            if ((discoverEndedFlagList.get(i).equals(MISSING_ENTITIES_PROCESSING)) && ((resourceToFirstRunAgentsMap == null) || ((resourceToFirstRunAgentsMap != null) && (!resourceToFirstRunAgentsMap.containsKey(agentArrayList.get(i)))))) {
                scanId = (String)agentArrayList.get(i);
                // The PI checks come first, so a scan id that contains both a PI and a PO marker
                // goes down this branch. The address is the text between the first and second
                // colon: PI1:abc:def gives abc, and PI1:abc gives abc as well; with no colon
                // ipAddress stays null and no CAS entry can match.
                if ((scanId.indexOf("PI1") != -1) || (scanId.indexOf("PI2") != -1)) {
                    int idx = -1;
                    String ipAddress = null;
                    if (scanId != null) {
                        idx = scanId.indexOf(":");
                    }
                    if (idx != -1) {
                        ipAddress = scanId.substring(idx + 1);
                        idx = ipAddress.indexOf(":");
                        if (idx != -1) {
                            ipAddress = ipAddress.substring(0, idx);
                        }
                    }
                    // The CAS list is fetched at most once per call and reused for every later PI
                    // scan id; a null or empty result means no PI scan id is processed.
                    if (!casAgentsRetrieved) {
                        CASCandidateFabricProbeAgentsApi casApi = new CASCandidateFabricProbeAgentsApi();
                        casAddresses = casApi.getCASsDiscoveringFabric(null, false);
                        casAgentsRetrieved = true;
                    }
                    // casIndex is reset for each scan id, and the first CAS whose address equals
                    // the extracted one wins.
                    casIndex = -1;
                    if ((casAddresses != null) && (casAddresses.size() > 0)) {
                        for (int casCounter = 0; casCounter < casAddresses.size(); casCounter++) {
                            String casIpAddress = ((CASCandidateFabricProbeAgentsApi.CASInfo)casAddresses.get(casCounter)).getIpAddress();
                            if (casIpAddress.equals(ipAddress)) {
                                casIndex = casCounter;
                                break;
                            }
                        }
                    }
                    if (casIndex != -1) {
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Performing missing entities processing for scan id " + scanId);
                        }
                        // Builds a CAS candidate agent from the matched CASInfo version, host id
                        // and agent port, with 0 as the first argument and "CAS" as its type,
                        // purely to run not-run-agent processing for this scan id.
                        CASFabricProbeCandidateAgent casAgent = new CASFabricProbeCandidateAgent(0, ipAddress, scanId, "CAS", null, ((CASCandidateFabricProbeAgentsApi.CASInfo)casAddresses.get(casIndex)).getVersion(), ((CASCandidateFabricProbeAgentsApi.CASInfo)casAddresses.get(casIndex)).getHostId(), ((CASCandidateFabricProbeAgentsApi.CASInfo)casAddresses.get(casIndex)).getAgentPort());
                        casAgent.processingForNotRunAgent(discoverRequestId);
                    } else {
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "could not get CAS info and will not perform missing entities processing for scan id " + scanId);
                        }
                    }
                } else if ((scanId.indexOf("PO2") != -1) || (scanId.indexOf("PO4") != -1)) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "Performing missing entities processing for scan id " + scanId);
                    }
                    int idx = -1;
                    int length = 0;
                    String ipAddress = scanId;
                    if (ipAddress != null) {
                        idx = ipAddress.indexOf(":");
                        length = ipAddress.length();
                    }
                    if (idx != -1) {
                        ipAddress = ipAddress.substring(idx + 1, length);
                        SNMPFabricProbeCandidateAgent snmpAgent = new SNMPFabricProbeCandidateAgent(0, ipAddress, scanId, "SNMP", null, "", "", "");
                        snmpAgent.processingForNotRunAgent(discoverRequestId);
                    }
                } else {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "agent is of type for which we are not setup for missing entities processing. Will not perform missing entities processing for scan id " + scanId);
                    }
                }
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Reports whether any device agent row exists for the scanner: false for a null or empty
     * result, true otherwise. A lookup failure is logged and turned into a TPCServerException
     * carrying OPERATION_FAILED with the method name as first insert and null as the second.
     */
    public boolean doesScannerHaveAgent(String scanid) throws TPCServerException {
        String methodName = "doesScannerHaveAgent";
        String[] msgInserts = new String[2];
        boolean has_agent = true;
        DeviceAgent queryResult[] = null;
        try {
            queryResult = FabricDbAccess.getDeviceAgentsForScanner(scanid);
            if (queryResult == null || queryResult.length == 0)
                has_agent = false;
            return has_agent;
        }
        catch (Exception exc) {
            msgInserts[0] = "doesScannerHaveAgent";
            msgLogger.message(IRecordType.TYPE_ERROR, this, methodName,
                              FabricMsgConsts.OPERATION_FAILED, msgInserts);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
                                 "Error getting Agents for Scanner: " + scanid);
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName,
                                      exc);
            }
            throw new TPCServerException(new TPCMessage(FabricMsgConsts.OPERATION_FAILED,
                                                        msgInserts));
        }
    }

    /**
     * Deletes every element-probe-status row for the scanner and then the scanner row itself,
     * using one connection that is committed and closed in finally. Failures are logged and not
     * rethrown, so callers cannot tell whether the rows were removed. The scanner object is built
     * with the scan id and empty strings or -1 for every other field, since only the delete is
     * performed with it.
     */
    public void clearScanId(String scanId) throws TPCServerException {
        String methodName = "clearScanId";
        DBConnection connection = ServiceUtils.getConnection();
        try {
            //remove the T_RES_ELEMENT_PROBE_STATUS entries for the scanner
            if (traceLogger.isLogging()) {
                String msg = "Removing T_RES_ELEMENT_PROBE_STATUS entries for " + scanId;
                traceLogger.text(IRecordType.TYPE_MISC_DATA, className, "clearScanId", msg);
            }
            ElementProbeStatus[] epStatuses = FabricDbAccess.getElementProbeStatusEntriesForScanner(connection, scanId);
            for (int i = 0; i < epStatuses.length; i++) {
                epStatuses[i].delete(connection);
            }
            if (traceLogger.isLogging()) {
                String msg = "Removing T_RES_SCANNER entries for " + scanId;
                traceLogger.text(IRecordType.TYPE_MISC_DATA, className, "clearScanId", msg);
            }
            //remove T_RES_SCANNER entries
            Scanner scanner = new Scanner(scanId, new String(), new String(), -1, -1, new String(), (short)-1, -1);
            scanner.delete(connection);
            }
            catch (Exception e1) {
                msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e1);
                if (traceLogger.isLogging()) {
                    traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e1);
                }
            } finally {
                if (connection != null) {
                    try { connection.commit(); } catch(Exception e) {
                        msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e);
                        if (traceLogger.isLogging()) {
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e);
                        }
                    }
                    try { connection.close(); } catch(Exception e) {
                        msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e);
                        if (traceLogger.isLogging()) {
                            traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, "clearScanId", e);
                        }
                    }
                }
            }
    }

    /**
     * Returns scanners that FabricDbAccess reports as having no agent, with null turned into an
     * empty array so callers can loop without a null check. Lookup errors are logged and rethrown
     * as TPCServerException with OPERATION_FAILED.
     */
    public FabricScanner[] getScannersWithoutAgent() throws TPCServerException { 
        String methodName = "getScannersWithoutAgent";
        String[] msgInserts = new String[2];
        FabricScanner result[] = null;
        try {
            result = FabricDbAccess.getScannersWithoutAgent();
            if (result == null)
                result = new FabricScanner[0];
            return result;
        }
        catch (Exception exc) {
            msgInserts[0] = "getScannersForAgent";
            msgLogger.message(IRecordType.TYPE_ERROR, this, methodName,
                              FabricMsgConsts.OPERATION_FAILED, msgInserts);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName,
                                 "Error getting Scanners without Agent.");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName,
                                      exc);
            }
            throw new TPCServerException(new TPCMessage(FabricMsgConsts.OPERATION_FAILED,
                                                        msgInserts));
        }
    }

    /**
     * Removes element-probe-status entries that FabricDbAccess reports as corrupt, through eight
     * lookups: SRAT and SRAZ entries without scanner, host or agent, then SRA: entries without
     * host or agent. For each scan id found, a DetectabilityService discovery is started and at
     * once stopped with the trimmed id, then the entries are deleted with the untrimmed id. When a
     * discover request id is set, scanners left without an agent are then routed for missing-agent
     * processing.
     */
    public void cleanupCorruptElementProbeStatusEntries() {
        String methodName = "cleanupCorruptElementProbeStatusEntries";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        int i = 0;
        ArrayList corruptScanIds = null;
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoScanner("SRAT");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                // A DetectabilityService failure is only traced, so the delete below still runs
                // for that scan id; a delete failure ends the loop for this lookup, and the outer
                // catch lets the next lookup still run.
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoScanner("SRAZ");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAZ");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoHost("SRAT");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoHost("SRAZ");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAZ");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoAgent("SRAT");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRAPEPSEntriesWithNoAgent("SRAZ");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAT");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRAZ");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRADEPSEntriesWithNoHost("SRA:");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRA");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRA");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        try {
            corruptScanIds = FabricDbAccess.getSRADEPSEntriesWithNoAgent("SRA:");
            for (i = 0; (corruptScanIds != null) && (i < corruptScanIds.size()); i++) {
                try {
                    DetectabilityService.startDiscovery(corruptScanIds.get(i).toString().trim(), 0, 0, "");
                    DetectabilityService.stopDiscovery(corruptScanIds.get(i).toString().trim());
                } catch (Exception e) {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRA");
                        traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
                    }
                }
                FabricDbAccess.deleteEPSEntriesForScanId((String)corruptScanIds.get(i));
            }
        } catch (Exception e) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error finding and cleaning corrupt scan ids for scanner SRA");
                traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, e);
            }
        }
        //process the scanners that no longer have an agent
        if (discoverRequestId != null) {
            FabricScanner[] tempScanners = null;
            String[] msgInserts = new String[2];
            try {
                tempScanners = getScannersWithoutAgent();
            } catch (Exception exp) {
                msgInserts[0] = "null agent";
                msgInserts[1] = "";
                msgLogger.message(IRecordType.TYPE_ERROR, this, methodName, FabricMsgConsts.SCANNER_NOT_FOUND, msgInserts);
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "Error during probe Fabric Agents getting the Scanners without an outband agent");
                    traceLogger.exception(IRecordType.TYPE_ERROR, className, methodName, exp);
                }
            }
            if (tempScanners != null) {
                for (int z = 0; z < tempScanners.length; z++) {
                    // The inband branch takes PI1 or PI2 scanners (type compared after trim,
                    // ignoring case) whose inactive-processed value is 0 or whose agent name is
                    // dummy in any case. Otherwise a scanner of any type with inactive-processed 0
                    // takes the outband branch; PI scanners already processed with a real agent
                    // name get nothing.
                    if (!((tempScanners[z].getInactiveProcessed() != 0) && (!tempScanners[z].getAgentName().equalsIgnoreCase("dummy"))) && ((tempScanners[z].getType().trim().equalsIgnoreCase("PI2")) || (tempScanners[z].getType().trim().equalsIgnoreCase("PI1")))) {
                        Hashtable parms = new Hashtable();
                        String fullScanid = tempScanners[z].getScanId();
                        //inband agents are the PI1 and PI2 scanners
                        int idx = fullScanid.indexOf(":");
                        // The AGENT parameter is the scan id after its first colon, so PI1:abc
                        // becomes abc; with no colon indexOf gives -1 and the whole id is used.
                        String scanid = fullScanid.substring(idx + 1);
                        parms.put("AGENT", new String[] { scanid });
                        // PI1 scanners are routed with SCANNER set to Topology and PI2 scanners
                        // with AttributePEOnly.
                        if (tempScanners[z].getType().trim().equalsIgnoreCase("PI1")) {
                            parms.put("SCANNER", "Topology");
                        } else if (tempScanners[z].getType().trim().equalsIgnoreCase("PI2")) {
                            parms.put("SCANNER", "AttributePEOnly");
                        }
                        Router.getRouter().perform(Discover.ProcessMissingInbandAgent, parms, discoverRequestId);
                        // The check and the clear run while holding Discover.scanIdUpdateLock, so
                        // no other holder of that lock can change the scanner between the agent
                        // check and the delete; notifyAll wakes threads waiting on the lock. An
                        // exception from doesScannerHaveAgent leaves the block without notifyAll
                        // and propagates out of this method.
                        synchronized (Discover.scanIdUpdateLock) {
                            if (!doesScannerHaveAgent(fullScanid)) {
                                //remove the scan id entries when no agent is left for the scanner
                                clearScanId(fullScanid);
                            }
                            Discover.scanIdUpdateLock.notifyAll();
                        }
                    //check for outband agents
                    } else if (tempScanners[z].getInactiveProcessed() == 0) {
                        // Outband scanners are routed with their agent name as the single
                        // IPADDRESS value and their raw, untrimmed type as SCANNER.
                        Hashtable parms = new Hashtable(); 
                        parms.put("IPADDRESS", new String[]{tempScanners[z].getAgentName()});
                        parms.put("SCANNER", tempScanners[z].getType());
                        Router.getRouter().perform(Discover.ProcessMissingSNMPAgent, parms, discoverRequestId);
                    }
                }
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * True when the scan id is in the ASSIGNED_SCANNERS list, or when any value is stored under
     * ASSIGNMENT_EXCEPTION_PARAM, since then the fallback probe was run with all agents; false
     * otherwise, including when the list is absent.
     */
    public static boolean doesAgentHaveAssignments(String scanId, Map parameters) {
        String methodName = "doesAgentHaveAssignments";
        ArrayList agentArrayList = new ArrayList();
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        String exceptionEncountered = (String)parameters.get(ASSIGNMENT_EXCEPTION_PARAM);
        if ((agentArrayList != null) && (agentArrayList.contains(scanId))) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " has assignments");
            }
            if (traceLogger.isLogging()) {
	            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
	        }
            return true;
        } else if (exceptionEncountered != null) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will be considered to have assignment since exception encountered in agent assignment");
            }
            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            return true;
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " has NO assignments");
            }
        } 
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return false;
    }

    /**
     * Picks the first matching reason in a fixed order: scan id in the second-run list gives
     * ALTERNATE_AGENTS_USED, then the ipAddress in the not-pingable, disabled and not-running
     * lists gives AGENT_NOT_REACHABLE, FABRIC_FUNCTIONS_DISABLED and AGENT_NOT_RUNNING. An agent
     * in both the second-run and not-pingable lists therefore gets ALTERNATE_AGENTS_USED. With no
     * match, or after an exception such as a failed cast, the result is
     * AGENT_NOT_DISCOVERED_FABRICS_TOBE_PROBED.
     */
    public static int getReasonForAgentNotHavingAssignments(String scanId, String ipAddress, Map parameters) {
        String methodName = "getReasonForAgentNotHavingAssignments";
        ArrayList agentArrayList = new ArrayList();
        int reason = AGENT_NOT_DISCOVERED_FABRICS_TOBE_PROBED;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        try {
            ArrayList secondRunAgentsMap = (ArrayList)parameters.get(ASSIGNED_SECOND_RUN_AGENTS_PARAM);
            if ((secondRunAgentsMap != null) && (secondRunAgentsMap.size() > 0)) {
                Iterator it = secondRunAgentsMap.iterator();
                while (it.hasNext()) {
                    String scanIdInMap = (String)it.next();
                    if (scanIdInMap.equals(scanId)) {
                        reason = ALTERNATE_AGENTS_USED;
                        if (traceLogger.isLogging()) {
                            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will not be given assignments due to presence of alternate agents");
                        }
                        if (traceLogger.isLogging()) {
                            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                        }
                        return reason; 
                    } 
                }
            }
            ArrayList agentsNotPingable = (ArrayList)parameters.get(ASSIGNED_NOT_PINGABLE_AGENTS_PARAM);
            if ((agentsNotPingable != null) && (agentsNotPingable.size() > 0)) {
                if (agentsNotPingable.contains(ipAddress)) {
                    reason = AGENT_NOT_REACHABLE;
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will not be given assignments since it is not reachable");
                    }
                    if (traceLogger.isLogging()) {
                        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                    }
                    return reason; 
                } 
            }
            ArrayList agentsWithFabricFunctionsDisabled = (ArrayList)parameters.get(ASSIGNED_DISABLED_AGENTS_PARAM);
            if ((agentsWithFabricFunctionsDisabled != null) && (agentsWithFabricFunctionsDisabled.size() > 0)) {
                if (agentsWithFabricFunctionsDisabled.contains(ipAddress)) {
                    reason = FABRIC_FUNCTIONS_DISABLED;
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will not be given assignments since fabric functions have been disabled for agent");
                    }
                    if (traceLogger.isLogging()) {
                        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                    }
                    return reason;
                }
            } 
            ArrayList agentsNotRunning = (ArrayList)parameters.get(ASSIGNED_AGENTS_NOT_RUNNING_PARAM);
            if ((agentsNotRunning != null) && (agentsNotRunning.size() > 0)) {
                if (agentsNotRunning.contains(ipAddress)) {
                    reason = AGENT_NOT_RUNNING;
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will not be given assignments since agent is not running");
                    }
                    if (traceLogger.isLogging()) {
                        traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
                    }
                    return reason;
                }
            } 
            //check if agent did not discover any fabrics to be probed
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "scan id " + scanId + " will not be given assignments sinc agent has not discovered a fabric in list of fabrics to be probed");
            }
            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
        } catch (Exception e) {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        } finally {
            if (traceLogger.isLogging()) {
                traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            // The return in finally runs on every path, so it both hands back the reason chosen by
            // an early return and swallows any exception logged by the catch.
            return reason;
        }
    }

    /**
     * Linear search for the first entry equal to scanId, which is the row index used in all six
     * parallel lists. A null or empty list, or no match, gives -1, so callers need only test for
     * -1.
     */
    protected static int getIndexForScanIdInParametersMap(String scanId, ArrayList agentArrayList) {
        String methodName = "getIndexForScanIdInParametersMap";
        int index = -1;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if ((agentArrayList == null) || (agentArrayList.size() == 0)) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map");
            }
            if (traceLogger.isLogging()) {
	            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
            }
            return SCANID_NOT_FOUND_IN_MAP;
        }
        for (int i = 0; (i < agentArrayList.size()); i++) {
            if (!agentArrayList.get(i).equals(scanId)) {
                continue;
            } else {
                index = i;
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "index in parameters map for scan id " + scanId + " is " + index);
                }
                break;
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return index;
    }
                 
    /**
     * True only when the scan id has a row and the discovery-ended flag in that same row equals
     * MISSING_ENTITIES_PROCESSING; an empty flag, as written by indicateAssignmentDesignations and
     * the other update helpers, gives false.
     */
    protected static boolean isMissingEntitiesProcessingNeededForAgent(String scanId, Hashtable parameters) {
        String methodName = "isMissingEntitiesProcessingNeededForAgent";
        boolean processingNeeded = false;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList discoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            if (discoverEndedFlagList.get(index).equals(MISSING_ENTITIES_PROCESSING)) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "missing entities processing needed for scan id " + scanId);
                }
                processingNeeded = true;
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map");
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "missing entities processing flag for scan id " + scanId + " is " + processingNeeded);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return processingNeeded;
    }

    /**
     * Returns the plus-joined fabric list from the agent's row, for example F1+F2; rows appended
     * by the update helpers hold an empty string, and a scan id without a row gives null.
     */
    public static String getFabricsAssignedToAgent(String scanId, Map parameters) {
        String methodName = "getFabricsAssignedToAgent";
        String fabrics = null;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList fabricsAssignedForAgent = (ArrayList)parameters.get(ASSIGNED_FABRICS_PARAM);
            fabrics = (String)fabricsAssignedForAgent.get(index);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "fabrics for scan id " + scanId + " are " + fabrics);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map");
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return fabrics;
    }

    /**
     * Sets the discover request id in the agent's row, or appends a new row whose other five
     * columns are empty strings so all six lists keep the same length. All six lists must already
     * be in the map; indicateAssignmentDesignations only puts them there when it assigned at least
     * one agent, otherwise the lists present are whatever the caller's map held.
     */
    public static void updateDiscoverRequestIdForAssignedAgent(String scanId, Hashtable parameters, String discoverRequestId) {
        String methodName = "updateDiscoverRequestIdForAssignedAgent";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList discoverRequestIdList = (ArrayList)parameters.get(ASSIGNED_DISCOVER_REQUESTID_PARAM);
            discoverRequestIdList.set(index, discoverRequestId);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set discover request id " + discoverRequestId + " for scan id " + scanId);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map will add entry");
            }
            ArrayList assignedScannersList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
            index = assignedScannersList.size();
            assignedScannersList.add(scanId);
            ArrayList assignedFabricsList = (ArrayList)parameters.get(ASSIGNED_FABRICS_PARAM);
            assignedFabricsList.add(new String());
            ArrayList assignedDiscoverRequestIdList = (ArrayList)parameters.get(ASSIGNED_DISCOVER_REQUESTID_PARAM);
            assignedDiscoverRequestIdList.add(discoverRequestId);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set discover request id " + discoverRequestId + " for scan id " + scanId);
            }
            ArrayList assignedJobIdList = (ArrayList)parameters.get(ASSIGNED_JOBID_PARAM);
            assignedJobIdList.add(new String());
            ArrayList assignedJobStatusList = (ArrayList)parameters.get(ASSIGNED_JOBSTATUS_PARAM);
            assignedJobStatusList.add(new String());
            ArrayList assignedDiscoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            assignedDiscoverEndedFlagList.add(new String());
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Same row logic as the discover-request-id update but for the job id column: an unknown scan
     * id gets a new row with the job id filled in and the fabrics, request id, status and
     * ended-flag columns empty.
     */
    public static void updateJobIdForAssignedAgent(String scanId, Hashtable parameters, String jobId) {
        String methodName = "updateJobIdForAssignedAgent";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList jobIdList = (ArrayList)parameters.get(ASSIGNED_JOBID_PARAM);
            jobIdList.set(index, jobId);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set job id " + jobId + " for scan id " + scanId);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map will add entry");
            }
            ArrayList assignedScannersList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
            index = assignedScannersList.size();
            assignedScannersList.add(scanId);
            ArrayList assignedFabricsList = (ArrayList)parameters.get(ASSIGNED_FABRICS_PARAM);
            assignedFabricsList.add(new String());
            ArrayList assignedDiscoverRequestIdList = (ArrayList)parameters.get(ASSIGNED_DISCOVER_REQUESTID_PARAM);
            assignedDiscoverRequestIdList.add(new String());
            ArrayList assignedJobIdList = (ArrayList)parameters.get(ASSIGNED_JOBID_PARAM);
            assignedJobIdList.add(jobId);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set job id " + jobId + " for scan id " + scanId);
            }
            ArrayList assignedJobStatusList = (ArrayList)parameters.get(ASSIGNED_JOBSTATUS_PARAM);
            assignedJobStatusList.add(new String());
            ArrayList assignedDiscoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            assignedDiscoverEndedFlagList.add(new String());
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Writes the job status column of the agent's row, appending a full row of empty strings plus
     * this status when the scan id is new, so later index lookups on any of the six lists stay
     * aligned.
     */
    public static void updateJobStatusForAssignedAgent(String scanId, Hashtable parameters, String jobStatus) {
        String methodName = "updateJobStatusForAssignedAgent";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList jobStatusList = (ArrayList)parameters.get(ASSIGNED_JOBSTATUS_PARAM);
            jobStatusList.set(index, jobStatus);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set job status " + jobStatus + " for scan id " + scanId);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map will add entry");
            }
            ArrayList assignedScannersList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
            index = assignedScannersList.size();
            assignedScannersList.add(scanId);
            ArrayList assignedFabricsList = (ArrayList)parameters.get(ASSIGNED_FABRICS_PARAM);
            assignedFabricsList.add(new String());
            ArrayList assignedDiscoverRequestIdList = (ArrayList)parameters.get(ASSIGNED_DISCOVER_REQUESTID_PARAM);
            assignedDiscoverRequestIdList.add(new String());
            ArrayList assignedJobIdList = (ArrayList)parameters.get(ASSIGNED_JOBID_PARAM);
            assignedJobIdList.add(new String());
            ArrayList assignedJobStatusList = (ArrayList)parameters.get(ASSIGNED_JOBSTATUS_PARAM);
            assignedJobStatusList.add(jobStatus);
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set job status " + jobStatus + " for scan id " + scanId);
            }
            ArrayList assignedDiscoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            assignedDiscoverEndedFlagList.add(new String());
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Writes the discovery-ended flag for the agent; storing MISSING_ENTITIES_PROCESSING here is
     * what makes isMissingEntitiesProcessingNeededForAgent and
     * missingEntitiesProcessingForAgentsWithNoAssignments act on this scan id. An unknown scan id
     * gets a new row with every other column empty.
     */
    public static void updateDiscoverEndedFlagForAssignedAgent(String scanId, Map parameters, String discoverEndedFlag) {
        String methodName = "updateDiscoverEndedFlagForAssignedAgent";
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        ArrayList agentArrayList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
        int index = getIndexForScanIdInParametersMap(scanId, agentArrayList);
        if (index != -1) { 
            ArrayList discoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            discoverEndedFlagList.set(index, discoverEndedFlag); 
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set discover ended flag " + discoverEndedFlag + " for scan id " + scanId);
            }
        } else {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "no entry for scan id " + scanId + " in parameters map will add entry");
            }
            ArrayList assignedScannersList = (ArrayList)parameters.get(ASSIGNED_SCANNERS_PARAM);
            index = assignedScannersList.size();
            assignedScannersList.add(scanId);
            ArrayList assignedFabricsList = (ArrayList)parameters.get(ASSIGNED_FABRICS_PARAM);
            assignedFabricsList.add(new String());
            ArrayList assignedDiscoverRequestIdList = (ArrayList)parameters.get(ASSIGNED_DISCOVER_REQUESTID_PARAM);
            assignedDiscoverRequestIdList.add(new String());
            ArrayList assignedJobIdList = (ArrayList)parameters.get(ASSIGNED_JOBID_PARAM);
            assignedJobIdList.add(new String());
            ArrayList assignedJobStatusList = (ArrayList)parameters.get(ASSIGNED_JOBSTATUS_PARAM);
            assignedJobStatusList.add(new String());
            ArrayList assignedDiscoverEndedFlagList = (ArrayList)parameters.get(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM);
            assignedDiscoverEndedFlagList.add(discoverEndedFlag); 
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "set discover ended flag " + discoverEndedFlag + " for scan id " + scanId);
            }
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Writes the assignment made by the superclass into parameters. On run 1 it first copies the
     * second-run scan ids and the not-pingable, disabled and not-running sets into their lists.
     * Then for each fabric it reads the run's agents and gathers, per scan id, the fabrics that
     * agent should probe, seeded with its not-yet-probed fabrics. Finally it flattens this into
     * the six parallel lists in sorted scan id order. Returns 3 when some fabric had no agent on
     * run 1, otherwise 0.
     */
    public int indicateAssignmentDesignations(int runAttempt, Hashtable parameters) {
        String methodName = "indicateAssignmentDesignations";
        TreeSet agents = null;
        Iterator it = null;
        FabricProbeCandidateAgent element = null;
        TreeSet agentList = new TreeSet();
        Hashtable agentToFabricAssignmentsMap = new Hashtable();
        ArrayList fabricList = null;
        ArrayList agentArrayList = new ArrayList();
        ArrayList fabricsAssignedForAgent = new ArrayList();
        String fabricsString = null;
        ArrayList tempList = new ArrayList();
        String scanId = null;
        int retValue = 0;
        ArrayList secondRunAgentsList = new ArrayList();
        ArrayList agentsNotPingableList = new ArrayList();
        ArrayList disabledAgentsList = new ArrayList();
        ArrayList agentsNotRunningList = new ArrayList();
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        //for this details, we only need to set for first run attempt
        if (runAttempt == 1) {
        try {
            //in the first run, we send the second run agents
            //for each agent in the second run map, we want to list separately
            Hashtable secondRunAgentsMap = getResourceToSecondRunAgentsMap();
            // A scan id that is a second-run agent for several fabrics is added once per fabric,
            // since this is a plain list; contains checks later are unaffected.
            if ((secondRunAgentsMap != null) && (secondRunAgentsMap.size() > 0)) {
                Enumeration e1 = secondRunAgentsMap.keys();
                while (e1.hasMoreElements()) {
                    TreeSet secondRunAgents = (TreeSet)secondRunAgentsMap.get((String)e1.nextElement());
                    if (secondRunAgents != null) {
                        Iterator it2 = secondRunAgents.iterator();
                        while (it2.hasNext()) {
                            FabricProbeCandidateAgent agent = (FabricProbeCandidateAgent)it2.next();
                            secondRunAgentsList.add(agent.getScanId());
                            if (traceLogger.isLogging()) {
                                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding " + agent.getScanId() + " to temp list for second run agents");
                            }
                        } 
                    }
                }
            }
            //this method was invoked with a run attempt of 1 so got the second run agents
            parameters.put(ASSIGNED_SECOND_RUN_AGENTS_PARAM, secondRunAgentsList);
            //in the first run, we send the agents not pingable
            //for each agent in the agents list, we want to list separately
            String pingId = null;
            TreeSet agentsNotPingable = getAgentsNotPingable();
            if ((agentsNotPingable != null) && (agentsNotPingable.size() > 0)) {
                Iterator it3 = agentsNotPingable.iterator();
                while (it3.hasNext()) {
                    pingId = (String)it3.next();
                    agentsNotPingableList.add(pingId);
                }
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding " + pingId + " to temp list for agents not pingable");
                }
            }
            parameters.put(ASSIGNED_NOT_PINGABLE_AGENTS_PARAM, agentsNotPingableList);

            //in the first run, we send the disabled agents
            //for each agent in the agents list, we want to list separately
            String address = null;
            TreeSet agentsWithFabricFunctionsDisabled = getDisabledAgents();
            if ((agentsWithFabricFunctionsDisabled != null) && (agentsWithFabricFunctionsDisabled.size() > 0)) {
                Iterator it4 = agentsWithFabricFunctionsDisabled.iterator();
                while (it4.hasNext()) {
                    address = (String)it4.next();
                    disabledAgentsList.add(address);
                }
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding " + address + " to temp list for disabled agents");
                }
            } 
            parameters.put(ASSIGNED_DISABLED_AGENTS_PARAM, disabledAgentsList);

            //in the first run we send the agents not running
            TreeSet agentsNotRunning = getAgentsNotRunning();
            if ((agentsNotRunning != null) && (agentsNotRunning.size() > 0)) {
                Iterator it5 = agentsNotRunning.iterator();
                while (it5.hasNext()) {
                    address = (String)it5.next();
                    agentsNotRunningList.add(address);
                }
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "adding " + address + " to agents not running list");
                }
            } 
            parameters.put(ASSIGNED_AGENTS_NOT_RUNNING_PARAM, agentsNotRunningList);
        } catch (Exception e) {
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        }
        }
        int i = 0; 
        for (i = 0; i < getNumResources(); i++) {
            if (runAttempt == 1) {
                agents = getResourceToFirstRunAgentsMap().get(getResources()[i]);
            } else {
                agents = getResourceToSecondRunAgentsMap().get(getResources()[i]);
            }
            if ((agents != null) && (agents.size() != 0)) {
                //populate agent list
                it = agents.iterator();
                while ((it != null) && (it.hasNext())) {
                    element = (FabricProbeCandidateAgent)it.next();
                    agentList.add(element.getScanId());
                    // Seeding happens only the first time a scan id is met, before any fabric of
                    // this run is appended, so earlier not-probed fabrics come first in the list
                    // and are not added twice.
                    if (agentToFabricsNotBeenProbedMap.containsKey(element.getScanId()) && !agentToFabricAssignmentsMap.containsKey(element.getScanId())) {
                        fabricList = new ArrayList();
                        int idx = 0;
                        String fabricsNotBeenProbed = agentToFabricsNotBeenProbedMap.get(element.getScanId());
                        // Splits the plus-separated string: for F9+F8 the first pass adds F9 and
                        // keeps F8, the second finds no plus and ends the loop, and the leftover
                        // F8 is added after it. An agent seeded with F9+F8 and assigned F1 ends
                        // with F9, F8, F1.
                        while ((idx != -1) && (fabricsNotBeenProbed != null)) {
                            idx = fabricsNotBeenProbed.indexOf("+");
                            if (idx != -1) {
                                fabricList.add(fabricsNotBeenProbed.substring(0, idx));
                                fabricsNotBeenProbed = new String(fabricsNotBeenProbed.substring(idx + 1));
                            }
                        }
                        if (fabricsNotBeenProbed != null) {
                            fabricList.add(fabricsNotBeenProbed.substring(0));
                        }
                        if (fabricList.size() > 0) {
                            agentToFabricAssignmentsMap.put(element.getScanId(), fabricList);
                        }
                    }
                    // Get-or-create for the agent's fabric list; putting it back is needed for a
                    // new list and harmless for an existing one.
                    if (agentToFabricAssignmentsMap.get(element.getScanId()) == null) {
                        fabricList = new ArrayList();
                    } else {
                        fabricList = (ArrayList)agentToFabricAssignmentsMap.get(element.getScanId());
                    }
                    fabricList.add(getResources()[i]); 
                    agentToFabricAssignmentsMap.put(element.getScanId(), fabricList);
                } 
            } else {
                // A fabric without agents on run 2 is simply skipped, because its lack of agents
                // was already reported on run 1.
                if (runAttempt == 1) {
                //only indicate that there are no agents for a fabric if it's the first run
                    retValue = 3;
                    ILogger jobLogger = discoverRequest.getJobLogger(); 
                    if (jobLogger != null) {
                        jobLogger.message(IRecordType.TYPE_ERROR, className, methodName, "NoAgentsAvailableToProbeFabric", getResources()[i]);
                    }
                    String[] msgInserts = new String[1];
                    msgInserts[0] = getResources()[i];
                    msgLogger.message(IRecordType.TYPE_ERROR, this, methodName, FabricMsgConsts.NO_AGENTS_AVAILABLE_TO_PROBE_FABRIC, msgInserts);
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_ERROR, className, methodName, "no agents available to probe fabric " + getResources()[i]);
                    }
                }
            }
        } 
        //iterate through agents and set fabrics for which they are assigned
        it = agentList.iterator();
        // agentList is a TreeSet of scan ids, so rows are ordered by scan id; every id in it got a
        // fabric list in the loop above, so the lookup is never null here.
        while ((it != null) && (it.hasNext())) {
            scanId = (String)it.next();
            agentArrayList.add(scanId);
            fabricList = (ArrayList)agentToFabricAssignmentsMap.get(scanId);
            fabricsString = new String();
            // Joins the fabrics with a plus between them and none at the end, so [F1, F2, F3]
            // becomes F1+F2+F3, the format getFabricsAssignedToAgent returns.
            for (i = 0; i < fabricList.size(); i++) {
                fabricsString = fabricsString.concat((String)fabricList.get(i));
                if (i != (fabricList.size()-1)) {
                    fabricsString = fabricsString.concat("+");
                } 
            }
            fabricsAssignedForAgent.add(fabricsString);
        }
        // With no assigned agent nothing is written, and the map keeps whatever lists it was
        // copied with.
        if ((agentArrayList != null) && (agentArrayList.size() > 0)) {
            parameters.put(ASSIGNED_SCANNERS_PARAM, agentArrayList);
            parameters.put(ASSIGNED_FABRICS_PARAM, fabricsAssignedForAgent);
            //must use a different instance of the object............
            tempList = new ArrayList();
            //fills list with empty strings
            for (i = 0; i < agentArrayList.size(); i++) {
                // Each column gets its own list because the update helpers change rows in place
                // with set and add; if the columns shared one list, writing a job id would also
                // overwrite the request id, status and flag of the same row.
                tempList.add(new String());
            }
            parameters.put(ASSIGNED_DISCOVER_REQUESTID_PARAM, tempList);
            tempList = new ArrayList();
            for (i = 0; i < agentArrayList.size(); i++) {
                tempList.add(new String());
            }
            parameters.put(ASSIGNED_JOBID_PARAM, tempList);
            tempList = new ArrayList();
            for (i = 0; i < agentArrayList.size(); i++) {
                tempList.add(new String());
            }
            parameters.put(ASSIGNED_JOBSTATUS_PARAM, tempList);
            tempList = new ArrayList();
            for (i = 0; i < agentArrayList.size(); i++) {
                tempList.add(new String());
            }
            parameters.put(ASSIGNED_DISCOVERY_ENDED_FLAG_PARAM, tempList);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return retValue;
    }

    /**
     * Run 1 routes one Discover.probeFabricAgents request with the first-run parameters, marks the
     * first-run probe as started, waits for it and returns true only when the finished request has
     * status 1. Run 2 probes the second-run agents one by one through performProcessingForAgents
     * and always returns false; any other run number does nothing and returns false.
     */
    public boolean runProbe(int runAttempt, Hashtable parameters) throws Exception { 
        String methodName = "runProbe";
        boolean status = false;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (runAttempt == 1) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "running probe attempt" + runAttempt);
            }
            String[] requestIds = Router.getRouter().perform(Discover.probeFabricAgents, parameters, getDiscoverRequestId());
            if (runAttempt == 1) {
                // The flag is set before waiting, so even if waiting or fetching the result
                // throws, the finally block of makeAssignmentsAndRunProbes does not start the
                // all-agents fallback probe.
                firstRunProbeInvoked = true;
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "setting firstRunProbeInvoked to true");
                }
            }
            Router.getRouter().waitTilComplete(requestIds);
            // The two returned ids are used together as the key for the finished request.
            Request req = Router.getRouter().getFinishedRequest(requestIds[0], requestIds[1]);
            //need to return a value denoting whether or not the first run probe succeeded or not
            if (req.getStatus() == 1) {
                status = true;
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "probe attempt" + runAttempt + " succeeded ");
                }
            } else {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "probe attempt" + runAttempt + " failed ");
                }
            }
        } 
        if (runAttempt == 2) {
            if (traceLogger.isLogging()) {
                traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "running probe attempt" + runAttempt);
            }
            performProcessingForAgents(2, PROBE_PROCESSING_FLAG_VALUE, parameters);
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return status;
    }

    /**
     * Collects the agents of every fabric for the chosen run, once per scan id, and applies one
     * action to each. Run 1 uses first-run agents for start, end and cancel and second-run agents
     * for not-run processing; run 2 uses second-run agents for start, end, cancel and probe. Any
     * other combination returns without doing anything. For probes, all requests are started first
     * and then awaited in order, with results only traced.
     */
    public void performProcessingForAgents(int runNumber, int processingFlag, Hashtable parameters) throws Exception {
        String methodName = "makeAssignmentsAndRunProbes";
        TreeSet agents = null;
        TreeSet agentsNeedingProcessing = new TreeSet();
        Iterator it = null;
        FabricProbeCandidateAgent element = null;
        FabricProbeCandidateAgent element2 = null;
        int i = 0;
        Iterator it2 = null;
        boolean scanIdExists = false;
        Hashtable resourceToAgentsMap;
        Hashtable agentToRequestIdsMapping = new Hashtable();
        String[] requestIds = null;
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        if (runNumber == 1) {
            if ((processingFlag == START_PROCESSING_FLAG_VALUE) || (processingFlag == END_PROCESSING_FLAG_VALUE) || (processingFlag == CANCEL_PROCESSING_FLAG_VALUE)) {
                resourceToAgentsMap = getResourceToFirstRunAgentsMap();
            } else if (processingFlag == NOTRUNAGENT_PROCESSING_FLAG_VALUE) {
                //the agents not run in the first run are the second run agents
                resourceToAgentsMap = getResourceToSecondRunAgentsMap();
            } else {
                return;
            }
        } else if (runNumber == 2) {
            if ((processingFlag == START_PROCESSING_FLAG_VALUE) || (processingFlag == END_PROCESSING_FLAG_VALUE) || (processingFlag == CANCEL_PROCESSING_FLAG_VALUE) || (processingFlag == PROBE_PROCESSING_FLAG_VALUE)) {
                resourceToAgentsMap = getResourceToSecondRunAgentsMap();
            } else {
                return;
            }
        } else {
            return;
        }
        // The scan id check keeps an agent listed for several fabrics from being handled twice:
        // with F1 holding agents A and B and F2 holding B and C, the set ends with A, B and C.
        for (i = 0; i < getNumResources(); i++) {
            agents = (TreeSet)resourceToAgentsMap.get(getResources()[i]);
            if ((agents != null) && (agents.size() != 0)) {
                //populate agent list
                it = agents.iterator();
                while ((it != null) && (it.hasNext())) {
                    element = (FabricProbeCandidateAgent)it.next();
                    scanIdExists = false;
                    it2 = agentsNeedingProcessing.iterator();
                    while ((it2 != null) && (it2.hasNext())) {
                        element2 = (FabricProbeCandidateAgent)it2.next();
                        if (element2.getScanId().equals(element.getScanId())) {
                            scanIdExists = true;
                            break;
                        }
                    }
                    if (!scanIdExists) {
                        agentsNeedingProcessing.add(element);
                    }
                }
            }
        }
        it = agentsNeedingProcessing.iterator();
        int agentToRequestIdsMappingCounter = 0;
        while ((it != null) && (it.hasNext())) {
            element = (FabricProbeCandidateAgent)it.next();
            if (processingFlag == START_PROCESSING_FLAG_VALUE) {
                element.startProcessing();
            } else if (processingFlag == END_PROCESSING_FLAG_VALUE) {
                //perform missing entities processing if they are needed for the agent
                if (isMissingEntitiesProcessingNeededForAgent(element.getScanId(), parameters)) {
                    element.cancelProcessing();
                    element.processingForNotRunAgent(getDiscoverRequestId());
                } else {
                    element.endProcessing();
                }
            } else if (processingFlag == CANCEL_PROCESSING_FLAG_VALUE) {
                element.cancelProcessing(); 
            } else if (processingFlag == NOTRUNAGENT_PROCESSING_FLAG_VALUE) {
                element.processingForNotRunAgent(getDiscoverRequestId());
            } else if (processingFlag == PROBE_PROCESSING_FLAG_VALUE) {
                requestIds = element.probe(parameters, getDiscoverRequestId());
                if (requestIds != null) {
                    // Request id pairs are keyed 0, 1, 2 and so on in probe order, so the wait
                    // loop below can read them back by index; agents whose probe returns null get
                    // no key.
                    agentToRequestIdsMapping.put(agentToRequestIdsMappingCounter, requestIds);
                    agentToRequestIdsMappingCounter++;
                }
            }
        }
        if (processingFlag == PROBE_PROCESSING_FLAG_VALUE) {
            for (i = 0; (agentToRequestIdsMapping != null) && (i < agentToRequestIdsMapping.size()); i++) {
                requestIds = (String[])agentToRequestIdsMapping.get(i);
                if (requestIds != null) {
                    Router.getRouter().waitTilComplete(requestIds);
                }
                Request req = null;
                if (requestIds != null) {
                    req = Router.getRouter().getFinishedRequest(requestIds[0], requestIds[1]);
                }
                if ((req != null) && (req.getStatus() == 1)) {
                    //request succeeded
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "probe succeeded ");
                    }
                } else {
                    if (traceLogger.isLogging()) {
                        traceLogger.text(IRecordType.TYPE_INFO, className, methodName, "probe failed");
                    }
                } 
            }
        } 
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
    }

    /**
     * Runs the complete cycle and returns 0, or 3 when some fabric had no agent or an error was
     * caught. It narrows or discovers agent types, adds fabrics that share a detectable switch
     * with the requested ones, computes assignments, and runs the first-run probe; on failure with
     * second-run agents present it runs the failover pass. It then ends processing, handles
     * disabled and unassigned agents and cleans up corrupt entries. If the first-run probe never
     * started, the finally block routes one probe with all agents and ASSIGNMENT_EXCEPTION set,
     * without waiting.
     */
    public int makeAssignmentsAndRunProbes(Hashtable parameters, int numCapabilities, String[] capabilities) {
        String methodName = "makeAssignmentsAndRunProbes";
        TreeSet agents = null;
        TreeSet agentsNeedingStartProcessing = null;
        TreeSet agentsNeedingEndProcessing = null;
        TreeSet agentsNotRun = null;
        Iterator it = null;
        FabricProbeCandidateAgent element = null;
        int i = 0;
        Hashtable secondRunParameters = null;
        int retValue = 0;
        ArrayList agentTypeList = (ArrayList)parameters.get("AGENT_TYPES");
        if (traceLogger.isLogging()) {
            traceLogger.entry(IRecordType.TYPE_ENTRY, className, methodName);
        }
        boolean status = false;
        try {
            // With no fabrics nothing here runs, so the first-run flag stays false and the finally
            // block still routes the all-agents fallback probe.
            if (getNumResources() > 0) {
                //get the switches in the fabrics being probed
                String[] switches = getSwitchesInFabrics(getResources());
                if ((agentTypeList != null) && (agentTypeList.size() != 0)) {
                     // When AGENT_TYPES is given, agent types become SRA plus SMIS if it contains
                     // CIMType, or SRA alone otherwise, and invokeDiscoveries is not called;
                     // discovery runs only when AGENT_TYPES is absent or empty.
                     if (agentTypeList.contains(FabricManagerConstants.CIMType)) { 
                         agentTypes = new String[2];
                         agentTypes[0] = SRAAgentType;
                         agentTypes[1] = SMISAgentType;
                     } else {
                         agentTypes = new String[1];
                         agentTypes[0] = SRAAgentType;
                     }
                } else {
                    //invoke the discoveries for the agents
                    invokeDiscoveries();
                } 
                //get all the fabrics for the switches
                ArrayList fabricsList = getFabricsForSwitches(switches);
                String[] fabrics = null;
                //initialize the array of fabrics
                if ((fabricsList != null) && (fabricsList.size() > 0)) {
                    fabrics = new String[fabricsList.size()];
                }
                // Copies the fabric list into an array of the same size, which stays null when no
                // fabric was found so the resource list below is left unchanged.
                for (i = 0; (fabricsList != null) && (i < fabricsList.size()); i++) {
                    fabrics[i] = (String)fabricsList.get(i);
                }
                //merge with the original fabrics and set them in the superclass
                if (fabrics != null) {
                    // The union of requested and switch-linked fabrics replaces the superclass
                    // resources before assignment, so requested fabric F1 whose switch also sits
                    // in F2 leads to assignments for both F1 and F2.
                    fabrics = updateResoures(fabrics);
                    setResources(fabrics);
                }
                //now the superclass knows what fabrics need to make assignments for
                computeEquivAgentSets(numCapabilities, capabilities);
                //get assignments again 
                makeAssignments();
                //invoke the probe 
                Hashtable firstRunParameters = new Hashtable(parameters);
                // A copy of the caller's map is used, and indicateAssignmentDesignations replaces
                // the list values under its keys, so the assignment lists do not appear in the
                // caller's map.
                int assignmentDesignationRetValue = indicateAssignmentDesignations(1, firstRunParameters);
                if (assignmentDesignationRetValue != 0) {
                    retValue = 3;
                }
                performProcessingForAgents(1, START_PROCESSING_FLAG_VALUE, firstRunParameters);
                status = runProbe(1, firstRunParameters);
                if (!status) {
                    // Failover runs only when second-run agents exist; it uses its own copy of the
                    // caller's parameters, lists the second-run assignments, starts and probes
                    // those agents, and only then are the first-run agents ended.
                    if ((getResourceToSecondRunAgentsMap() != null) && getResourceToSecondRunAgentsMap().size() > 0) {
                        ILogger jobLogger = discoverRequest.getJobLogger(); 
			            if (jobLogger != null) {
                            jobLogger.message(IRecordType.TYPE_WARN, className, methodName, "RunningFailover", null);
                        }
                        secondRunParameters = new Hashtable(parameters);
                        indicateAssignmentDesignations(2, secondRunParameters);
                        performProcessingForAgents(2, START_PROCESSING_FLAG_VALUE, secondRunParameters);
                        //will now probe the second run agents
                        runProbe(2, secondRunParameters);
                    }
                    performProcessingForAgents(1, END_PROCESSING_FLAG_VALUE, firstRunParameters);
                    //now do end processing for second run agents
                    if ((getResourceToSecondRunAgentsMap() != null) && (getResourceToSecondRunAgentsMap().size() > 0)) {
                        // secondRunParameters is only assigned inside the failover branch above,
                        // which has the same condition, so this end processing always has the
                        // second-run lists to consult.
                        performProcessingForAgents(2, END_PROCESSING_FLAG_VALUE, secondRunParameters);
                    }
                } else {
                    // After a successful first run the second-run agents were not used, so they
                    // get not-run processing through the first-run branch of
                    // performProcessingForAgents.
                    performProcessingForAgents(1, END_PROCESSING_FLAG_VALUE, firstRunParameters);
                    performProcessingForAgents(1, NOTRUNAGENT_PROCESSING_FLAG_VALUE, firstRunParameters);
                }
                for (i = 0; i < getNumResources(); i++) {
                    processDisabledAgents(getResources()[i]);
                }
                // Runs after all probe and end processing, so the discovery-ended flags in the
                // first-run lists are final when they are read.
                missingEntitiesProcessingForAgentsWithNoAssignments(firstRunParameters);
                cleanupCorruptElementProbeStatusEntries();
            }
        } catch (Exception e) {
            retValue = 3;
            e.printStackTrace();
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
            }
        } catch (Throwable t) {
            //so know info on any errors, etc.
            retValue = 3;
            t.printStackTrace();
            msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, t);
            if (traceLogger.isLogging()) {
                traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, t);
            }
        } finally {
            //if the first run probe was never invoked, probe with all the available agents
            if (!firstRunProbeInvoked) {
                if (traceLogger.isLogging()) {
                    traceLogger.text(IRecordType.TYPE_WARN, className, methodName, "exception in agent assignment. will use all available agents for fabric probe");
                }
                ILogger jobLogger = discoverRequest.getJobLogger(); 
                if (jobLogger != null) {
                    jobLogger.message(IRecordType.TYPE_WARN, className, methodName, "NotUsingAgentAssignment", null);
                }
                parameters.put(ASSIGNMENT_EXCEPTION_PARAM, ASSIGNMENT_EXCEPTION_VALUE);
                try {
                    Router.getRouter().perform(Discover.probeFabricAgents, parameters, getDiscoverRequestId());
                } catch (Exception e) {
                    e.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, e);
                    }
                } 
                catch (Throwable t) {
                    //so know info on any errors, etc.
                    retValue = 3;
                    t.printStackTrace();
                    msgLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, t);
                    if (traceLogger.isLogging()) {
                        traceLogger.exception(IRecordType.TYPE_ERROR_EXC, className, methodName, t);
                    }
                }
            } 
        }
        if (traceLogger.isLogging()) {
            traceLogger.exit(IRecordType.TYPE_EXIT, className, methodName);
        }
        return retValue;
    }

    /**
     * Returns the union of the current resources and the given fabrics with duplicates removed.
     * For current {F1,F2} and given {F2,F3} the result holds F1, F2 and F3 in HashSet iteration
     * order, so the original order is not kept. Either array may be null.
     */
    public String[] updateResoures(String[] fabrics) { 
        String[] additionalFabrics = fabrics;
        String[] originalFabrics = getResources();
        HashSet allFabrics = new HashSet();
        if (originalFabrics != null) {
            for (String f : originalFabrics) {
                allFabrics.add(f);
            }
        }
        if (additionalFabrics != null) {
            for (String f : additionalFabrics) {
                allFabrics.add(f);
            }
        }
        String[] newlist = new String[allFabrics.size()];
        return (String[])allFabrics.toArray(newlist);
    }

}
