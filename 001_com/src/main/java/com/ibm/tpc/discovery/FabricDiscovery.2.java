package com.ibm.tpc.discovery;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.fabric.api.DeviceAgent;
import com.ibm.tpc.infrastructure.database.ComplexQuery;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.TStorm.server.svp.Fabric;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.middleware.data.SRAServiceProxy;
import com.syrerio.sanmgmt.middleware.sra.SRAClient;
import java.util.ArrayList;

/**
 * Runs fabric discovery through an SRA agent, records the results, and hands fabrics over to other
 * SRAs when an agent may not make SAN calls. The trace and message loggers are static and are used
 * without null checks outside getSRAsDiscoveringFabrics.
 */
public class FabricDiscovery
{
    private static String className = null;
    private static ILogger msgLogger = null;
    private static ILogger traceLogger = null;

    /**
     * Starts at 1, and invokeAndProcess sets it back to 1 when retrieval fails. processFabrics
     * only runs once it holds some other value.
     */
    private int fabricDiscoveryRC = 1;

    /**
     * Returns the IP addresses of the enabled, state '1' agents whose scanner has found any of the
     * given fabric WWNs, sorted by IP address. Hosts with NoSANCalls set are left out. Returns
     * null for a null or empty array. If the query or a row fails, the addresses collected so far
     * are returned.
     */
    public ArrayList getSRAsDiscoveringFabrics(String[] fabrics)
    {
        boolean traceThis = false;
        final String methodName = "getSRAsDiscoveringFabrics";
        ArrayList values = new ArrayList();

        if (traceLogger != null && traceLogger.isLogging())
            traceThis = true;

        // Returning here also skips opening a connection, so an empty IN () clause is never built.
        if (fabrics == null || fabrics.length == 0)
        {
            return null;
        }


        DBConnection connection = null;
        DBResultSet dbr = null;
        // The connection is obtained outside the try, so a failure here reaches the caller instead
        // of being logged.
        connection = ServiceUtils.getConnection();
        connection.getSchema();

        try
        {
            String sql =
                    " Select distinct "                                                                                                +
                            "T_RES_HOST.IP_ADDRESS as ADDRESS, "                                                                           +
                            "T_RES_AGENT.PRODUCT_VERSIONS as VERSION, "                                                                    +
                            "T_RES_AGENT.COMPUTER_ID as HOSTID, "                                                                          +
                            "T_RES_AGENT.STATE as STATE, "                                                                                 +
                            "T_RES_ELEMENT_PROBE_STATUS.FOUND as FOUND "                                                                   +

                            " from\t "                                                                                                     +

                            "T_RES_HOST, "                                                                                                 +
                            "T_RES_AGENT, "                                                                                                +
                            "T_RES_ELEMENT_PROBE_STATUS, "                                                                                 +
                            "T_RES_FABRIC, "                                                                                               +
                            "T_RES_SCANNER "                                                                                               +

                            " where "                                                                                                      +

                            " T_RES_AGENT.COMM_TYPE <> 0 "                                                                                 +

                            " and T_RES_AGENT.COMPUTER_ID=T_RES_HOST.COMPUTER_ID "                                                         +

                            " and T_RES_FABRIC.FABRIC_ID = T_RES_ELEMENT_PROBE_STATUS.ELEMENT_ID "                                         +

                            " and T_RES_ELEMENT_PROBE_STATUS.SCANNER_ID = CONCAT(SUBSTR(T_RES_SCANNER.SCANNER_ID,1,3),SUBSTR(T_RES_SCANNER.SCANNER_ID,5,LENGTH(T_RES_SCANNER.SCANNER_ID) -1)) and  "   +

                            "T_RES_SCANNER.AGENT_NAME = T_RES_HOST.GUID "                                                                 +

                            " and T_RES_SCANNER.ENABLED=1"                                                                                 +

                            " and T_RES_ELEMENT_PROBE_STATUS.FOUND=1"                                                                      +

                            " and T_RES_AGENT.STATE='1'"                                                                                   +
                            " and T_RES_FABRIC.FABRIC_WWN in "                                                                             +

                            "("                                                                                                            ;

            // Builds a quoted, comma-separated list, so {" a", "b"} becomes ('a','b'). Each WWN is
            // trimmed first.
            for (int fabricCounter = 0; fabricCounter < fabrics.length; fabricCounter++)
            {
                sql = sql.concat("'");
                // quotes inside a WWN are doubled so the literal cannot be broken out of
                sql = sql.concat(fabrics[fabricCounter].trim().replace("'", "''"));
                sql = sql.concat("'");
                if (fabricCounter+1 < fabrics.length)
                    sql = sql.concat(",");
            }
            sql = sql.concat(")");

            // The sort keeps the returned address list in a stable IP address order.
            sql = sql + " order by T_RES_HOST.IP_ADDRESS";

            if (traceThis)
                traceLogger.text(
                        IRecordType.TYPE_INFO,
                        className,
                        methodName,
                        "SQL is: " + sql);

            try
            {
                dbr = ComplexQuery.sqlQuery(connection, sql, null);


                char chValue;
                Integer status;
                ArrayList set = new ArrayList();

                while (dbr.next())
                {
                    // STATE is read as its first character as a decimal digit. An empty or null
                    // STATE throws, which ends the loop but keeps the rows already added.
                    chValue = dbr.getString("STATE").charAt(0);
                    status = new Integer(Character.digit(chValue, 10));

                    Byte.valueOf(status.byteValue());

                    Integer foundflag = new Integer(dbr.getInt("FOUND"));

                    // A host with NoSANCalls set is not returned, so the fabric is never handed to
                    // an agent that may not talk to the SAN.
                    boolean discoverFlag = FabricDbAccess.isNoSANCallsSet(dbr.getString("ADDRESS"));

                    if (!discoverFlag)
                        values.add(dbr.getString("ADDRESS"));
                    else
                        if (traceThis)
                            traceLogger.text(
                                    IRecordType.TYPE_INFO,
                                    className,
                                    methodName,
                                    "isNoSANCallsSet is NOT set for "+dbr.getString("ADDRESS")+
                                    " will add to list returned");


                    if (traceLogger.isLogging())
                    {
                        String msg =
                                "Found SRA with address "+
                                        dbr.getString("ADDRESS")
                                        +
                                        "for Fabric "+fabrics;

                        traceLogger.text(
                                IRecordType.TYPE_MISC_DATA,
                                className,
                                methodName,
                                msg);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msgLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        methodName,
                        e);

                if (traceLogger.isLogging())
                    traceLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
            }
            finally
            {
                try
                {
                    // The statement is closed through the result set, and the result set is not
                    // closed separately.
                    if (dbr != null)
                        dbr.getStatement().close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            msgLogger.exception(
                    IRecordType.TYPE_ERROR_EXC,
                    className,
                    methodName,
                    e);

            if (traceLogger.isLogging())
                traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        methodName,
                        e);
        }
        finally
        {
            if (connection != null)
            {
                try
                {
                    // The query only reads, but committing before close ends the transaction on
                    // the pooled connection.
                    connection.commit();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
                try
                {
                    connection.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    msgLogger.exception(
                            IRecordType.TYPE_ERROR_EXC,
                            className,
                            methodName,
                            e);
                    if (traceLogger.isLogging())
                        traceLogger.exception(
                                IRecordType.TYPE_ERROR_EXC,
                                className,
                                methodName,
                                e);
                }
            }
        }

        // Never null once fabrics is non-empty, and empty when nothing matched or the query
        // failed.
        return values;
    }


    /**
     * A method to perform agent disabled processing for the
     * SRA (as NoSANCalls is set).
     * Missing fabrics are processed for the SRA, other SRAs are looked up
     * for the fabrics it discovered that have a probe defined, and
     * optionally its scanners are marked inactive and their entities missing.
     * Failures of single steps are ignored.
     *
     * @param ipAddress the IP address of the agent that is disabled.
     * @param bMarkScannersInactive whether the SRA's scanners are marked inactive
     * @param invokedByProbe whether the call comes from a probe
     */
    public void performDisabledAgentProcessing(String ipAddress, boolean bMarkScannersInactive,   boolean invokedByProbe)
    {
        String methodName = "performDisabledAgentProcessing";
        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                    className, methodName, ipAddress);
        ArrayList fabricsDiscoveredBySRA = null;
        ArrayList fabricsArray = null;

        try
        {
            // On failure the list stays null, which skips the lookup of other SRAs below while the
            // remaining steps still run.
            fabricsDiscoveredBySRA = FabricDbAccess.getFabricsDiscoveredBySRA(ipAddress);
        }
        catch (Exception e)
        {
        }
        catch (Throwable t)
        {
        }

        // no fabrics were reported by the SRA
        processMissingFabrics( ipAddress, null );

        if (traceLogger.isLogging())
            traceLogger.text(IRecordType.TYPE_INFO,
                    className, methodName,
                    " performing disabled agent processing for SRA  "+ipAddress);
        String scannerId = null;

        // Scanner marking, the SRA lookup and the marking of missing entities all need an address.
        if ( ipAddress != null )
        {
            try
            {
                // This runs before the lookup of other SRAs, so their query sees this SRA's
                // scanners already changed.
                if ( bMarkScannersInactive )
                    markSRAScannersInactive( ipAddress );
            }
            catch(Exception e)
            {
            }
            catch (Throwable t)
            {
            }

            /* if we were invoked by probe, no other SRAs
             *  are looked up for the fabrics
             */
            if ( !invokedByProbe )
            {
                // check if we have entries in the database for this SRA.
                boolean sraFoundEntities = hasSRAFoundEntities( ipAddress );
                // if it does, perform fabric lookups.
                if ( fabricsDiscoveredBySRA != null && fabricsDiscoveredBySRA.size() > 0 && sraFoundEntities )
                {
                    // The SRA lookup only happens when the SRA has found entities and its fabric
                    // list was read.
                    FabricDbAccess fDB = new FabricDbAccess();
                    String [] fabrics = null;
                    fabrics = new String[ fabricsDiscoveredBySRA.size() ];
                    fabricsDiscoveredBySRA.toArray( fabrics );

                    if (TraceLogger.enableTrace)
                        TraceLogger.traceMessage(3,
                                this.getClass().getName(),
                                methodName,
                                "SRA " + ipAddress + " has discovered fabrics "
                                        + fabrics + " checking if they are part of some probe definition");
                    try
                    {
                        fabricsArray =  fDB.getSpecificFabricsWithProbeDefined( fabrics );
                    }
                    catch (Exception e)
                    {
                    }
                    catch (Throwable t)
                    {
                    }

                    // for the fabrics that have a probe defined, look up the
                    // SRAs that discover them and probe the fabrics using those.
                    if ( fabricsArray != null && fabricsArray.size() > 0 )
                    {
                        // The array is rebuilt so that only fabrics with a probe defined are
                        // passed on.
                        fabrics = new String[ fabricsArray.size() ];
                        fabricsArray.toArray( fabrics );
                        ArrayList ipAddresses = null;

                        // The returned list excludes hosts with NoSANCalls set, so the agent being
                        // disabled is not chosen when that flag is set on it.
                        ipAddresses = getSRAsDiscoveringFabrics(fabrics);
                        // if we have SRAs for the fabrics
                        if ( ipAddresses!=null && ipAddresses.size() > 0 )
                        {
                            try
                            {
                                probeFabricsUsingSRAs( fabrics, ipAddresses );
                            }
                            catch (Exception e)
                            {
                            }
                            catch (Throwable t)
                            {
                            }
                        }
                    }
                }
            }

            // Each scanner id prefix is handled in its own try, so a failure for one prefix still
            // lets the others run.
            if ( bMarkScannersInactive )
            {
                try
                {
                    scannerId="SRA:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }

                try
                {
                    scannerId="SRAT:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }

                try
                {
                    scannerId="SRAZ:"+ipAddress;

                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className, methodName,
                                " will invoke markEntitiesMissing for scanner id "+scannerId);

                    markEntitiesMissing(scannerId);
                }
                catch (Exception e)
                {
                }
                catch (Throwable t)
                {
                }
            }
        }
 
        if (traceLogger.isLogging())
            traceLogger.exit(IRecordType.TYPE_EXIT,
                    className,
                    methodName);
    }


    /**
     * Perform fabric discovery on an agent and then update the database <br>
     * with the results obtained.
     * @param ipAddress  the ipaddress of the computer on which the agent is running
     * @param invokedByProbe whether the call comes from a probe
     * @return the error code
     */
    public int invokeAndProcess( String ipAddress,  boolean invokedByProbe)
    {
        // Returns fabricDiscoveryRC in every case, and any exception is only traced.
        if (traceLogger.isLogging())
            traceLogger.entry(IRecordType.TYPE_ENTRY,
                    className,
                    "invokeAndProcess",
                    ipAddress);

        Fabric[] fabrics = null; // no need to initialize this

        try
        {
            // first check if SRA is disabled
            // if not, check if SRA version is less than 4.2
            // if less than 4.2, skip remaining code
            // if not try the invoke

            // agents with NoSANCalls set or disabled get disabled agent processing.
            if ( FabricDbAccess.isNoSANCallsSet( ipAddress ) ||
                    isSRADisabled(ipAddress) )
            {
                //perform disabled processing so other SRAs can pick up
                //the fabrics that this SRA has discovered.
                if (traceLogger.isLogging())
                    traceLogger.text(
                            IRecordType.TYPE_WARN,
                            className,
                            "invokeAndProcess",
                            " SRA "+
                                    ipAddress+
                                    " could not make calls to the SAN.  Performing disabled agent processing... "
                    );
                // Passing false leaves its scanners active and its entities not marked missing.
                performDisabledAgentProcessing(ipAddress, false, invokedByProbe);
            }
            else
            {
                String fabricDiscoveryData = null;

                // A null computer id throws here, which ends in the catch and returns the current
                // code.
                Integer computerId = Discover.getComputerIDforSRA( ipAddress );
                DeviceAgent devAgent = SRAServiceProxy.getAgentConnectionInfo(computerId.toString().trim());
                SRAClient sraClient = new SRAClient(devAgent,300000,
                        msgLogger,
                        traceLogger);

                // Defaults to true, so when no agent address is found or the version check fails,
                // the agent is treated as pre 4.2 and discovery is skipped.
                boolean pre42SRA = true;

                AgentManager.AgentAddress agtAdd = getAgentAddress(ipAddress);
                if (agtAdd != null)
                {
                    try
                    {
                        pre42SRA = NativeAgentUtility.isPre42SRA(agtAdd, sraClient);
                    }
                    catch (Exception ex)
                    {
                        if (traceLogger.isLogging())
                            traceLogger.text(IRecordType.TYPE_INFO, className, "invokeAndProcess",
                                    " Could not get agent version for "+ipAddress+". Assuming pre 4.2 SRA. ");

                        msgLogger.message(IRecordType.TYPE_WARNING, this, "invokeAndProcess", "NAD0259W", new String[]{ipAddress});


                    }
                }

                // Pre 4.2 agents get no invocation, and the code returned is whatever the field
                // already holds.
                if (pre42SRA)
                    return fabricDiscoveryRC;

                fabricDiscoveryData = invoke(ipAddress, sraClient);

                if (fabricDiscoveryData != null)
                {
                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_INFO,
                                className,
                                "invokeAndProcess",
                                " Data returned from fabric discovery: \n"+fabricDiscoveryData);

                    // The process call is expected to set fabricDiscoveryRC, and processFabrics
                    // runs only when it is no longer 1.
                    fabrics = process(ipAddress, fabricDiscoveryData, true);
                    if ( fabricDiscoveryRC != 1 )
                        processFabrics(fabrics, ipAddress);
                }
                else // retrieval failed
                {
                    // fabrics is still null here, so the SRA is treated as having reported no
                    // fabrics.
                    fabricDiscoveryRC = 1;
                    processMissingFabrics( ipAddress, fabrics );
                    if (traceLogger.isLogging())
                        traceLogger.text(IRecordType.TYPE_WARN,
                                className,
                                "invokeAndProcess",
                                "Failed to retrieve fabricdiscovery.dat file for agent: " + ipAddress);
                }
            }
        }
        catch (Exception e)
        {
            if (traceLogger.isLogging())
                traceLogger.exception(
                        IRecordType.TYPE_ERROR_EXC,
                        className,
                        "invokeAndProcess",
                        e);
        }
        finally
        {
            // Because the return is inside finally, it replaces any exception or earlier return
            // value with the field's value.
            if (traceLogger.isLogging())
                traceLogger.exit(IRecordType.TYPE_EXIT,
                        className,
                        "invokeAndProcess",
                        fabricDiscoveryRC);
            // the return code is returned whatever was thrown
            return fabricDiscoveryRC;
        }
    }
}
