/*
 * Provides the shared database lookups and per-condition tables that the cluster trap handlers use
 * to turn a trap into resource IDs and alert parameters. Two static maps, filled once when the
 * class loads, give each alert condition a resource type and the index of the alert parameter
 * holding the resource name. getEventMetaData builds the common metadata, and subclasses add
 * priority and probe settings to it. Each lookup method opens a pooled connection and runs one
 * prepared query. It returns the first row's first column, or -1 when no row matches or the query
 * throws SQLException.
 */
package com.ibm.tpc.monitor.sonas.napi;

import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasParseVariableValueFromTrapMsg;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpTrap;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpUtils;
import com.ibm.tpc.monitor.snmp.sonas.SonasTrapMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasTrapMetaDataLookup;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public abstract class SonasNAPIEventHandler extends NAPIEventHandler
{
    /**
     * Finds a cluster's subsystem by joining the personality and host tables on computer_id and
     * matching the host guid. It is used for resource type 78.
     */
    public static final String SQL_GET_SUBSYSTEMID_BY_CLUSTERUID = "select t1.subsystem_id from t_res_device_personality t1, t_res_host t2 where t1.computer_id = t2.computer_id and t2.guid = ?";
    /**
     * Used for type 206. handleEvent binds the trap's node to the component ID.
     */
    public static final String SQL_GET_REDUNDANCYID_BY_COMPONENTID = "select redundancy_id from t_res_redundancy where component_id = ?";
    public static final String SQL_GET_FILESYSTEMID_BY_NAME = "select filesystem_id from t_res_filesystem where name = ?";
    /**
     * Bound with the trap's cluster ID by getSoNASComputerID.
     */
    public static final String SQL_GET_COMPUTERID_BY_CLUSTERUID = "select computer_id from t_res_host where guid = ?";
    public static final String SQL_GET_LOGICALDISKID_BY_NAME = "select logical_disk_id from t_res_logical_disk where name = ?";
    /**
     * Keyed by alert condition. The values 3, 206, 11 and 1 are the resource types that
     * handleEvent and getSonasResourceID branch on.
     */
    private static HashMap<Short, Short> sonasTrapResourceTypeMap = null; // mapping of trap to resource type
    /**
     * Holds exactly the same condition keys as the type map, so any condition that has a type also
     * has a name index.
     */
    private static HashMap<Short, Short> sonasTrapResourceNameIndexMap = null; // mapping of trap to the alert parameter index holding the resource name
    /**
     * NONE marks a condition whose parameters carry no resource name, and FIRST is parameter index
     * 0. Both are boxed to Short when stored.
     */
    private static short NONE = -1;
    private static short FIRST = 0;

    static
    {
        // Runs once when the class loads, before any handler method reads the map. Nothing in this
        // class adds entries later.
        sonasTrapResourceTypeMap = new HashMap<Short, Short>();
        // Filesystem traps
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 221), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 222), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 223), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 236), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 237), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 238), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 239), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 240), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 241), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 242), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 243), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 244), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 245), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 246), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 236), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 237), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 244), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 245), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 246), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 278), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 279), Short.valueOf((short) 3) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 280), Short.valueOf((short) 3) );
        // Redundancy set traps
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 247), Short.valueOf((short) 206) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 248), Short.valueOf((short) 206) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 249), Short.valueOf((short) 206) );
        // Logical disk traps
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 275), Short.valueOf((short) 11) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 276), Short.valueOf((short) 11) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 277), Short.valueOf((short) 11) );
        // Computer traps
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 224), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 225), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 226), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 227), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 228), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 229), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 230), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 231), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 232), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 233), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 234), Short.valueOf((short) 1) );
        sonasTrapResourceTypeMap.put( Short.valueOf((short) 235), Short.valueOf((short) 1) );
    }

    static
    {
        // Filesystem conditions take the resource name from parameter 0. Any caller that gets NONE
        // back must not index into the parameters.
        sonasTrapResourceNameIndexMap = new HashMap<Short, Short>();
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 221), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 222), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 223), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 236), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 237), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 238), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 239), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 240), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 241), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 242), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 243), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 244), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 245), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 246), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 236), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 237), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 244), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 245), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 246), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 278), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 279), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 280), Short.valueOf(FIRST) );

        // Computer traps carry no resource name
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 224), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 225), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 226), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 227), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 228), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 229), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 233), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 234), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 235), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 230), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 231), Short.valueOf(NONE) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 232), Short.valueOf(NONE) );
        // The redundancy set and logical disk conditions, listed after the computer entries, also
        // take index 0.
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 247), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 248), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 249), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 275), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 276), Short.valueOf(FIRST) );
        sonasTrapResourceNameIndexMap.put( Short.valueOf((short) 277), Short.valueOf(FIRST) );
    }

    @Override
    public NAPIEventMetaData getEventMetaData( NAPIEvent event )
    {
        // This is computed before the type check, so events that are not traps still get an ID.
        String eventID = String.valueOf( System.currentTimeMillis() );
        Object srcEvent = event.getEvent();
        if( srcEvent instanceof SonasSnmpTrap )
        {
            SonasSnmpTrap sonasTrap = (SonasSnmpTrap) srcEvent;
            eventID = sonasTrap.getUniqueID();
        }
        // The event metadata includes all the information required to properly process the event
        NAPIEventMetaData metaData = new NAPIEventMetaData();
        metaData.setDataSourceID( event.getEventSourceName() );
        // The event ID carries the trap's unique ID or the timestamp fallback.
        metaData.setEventID( eventID );


        // Subclasses of this class will set additional metadata based on that subclass type
        return metaData;
    }

    /**
     * Returns the trap's variable values in the order that the condition's SNMP binding lists
     * their names, so a parameter index such as FIRST refers to the first binding name. The
     * metadata is found by the trap's message key, the same key handleEvent uses.
     */
    protected String[] getAlertParams( SonasSnmpTrap sonasTrap )
    {
        // Extract the alert params from the SoNAS trap. This is the relevant variable (name,value) pair
        // in the trap msg texts.

        String msgKey = sonasTrap.getMsgKey();

        SonasTrapMetaData adb = SonasTrapMetaDataLookup.getMetaData( msgKey );

        // Retrieve the map of trap variables

        Map<String, String> trapVars = sonasTrap.getTrapVariables();
        // Get the values of each variable name/value pair based on the order of variable names in
        // the sonas snmp binding

        // First parse the snmpMsgText to populate the map of variable names to values
        SonasParseVariableValueFromTrapMsg.parseVariableValuesFromTrapMsg( trapVars, sonasTrap.getMsgKey(), sonasTrap.getMsgText() );

        // Get the order of variable names in the sonas snmp binding
        String[] snmpBindingMapping = adb.getSnmpBindingMapping();

        // Now get the list of values ordered by the snmp binding sequence
        return SonasSnmpUtils.getTrapVariableValues( trapVars, snmpBindingMapping );
    }

    /**
     * Matches the host row whose guid equals the given cluster ID. The exception is only printed,
     * so callers see -1 both for no match and for a failed query.
     */
    protected int getSoNASComputerID( String computerGUID )
    {
        int computerID = -1;

        DBConnection dbConnection = null;
        DBPreparedStatement preparedStatement = null;
        DBResultSet resultSet = null;

        try
        {
            // Each call takes its own connection and releases it in the finally block.
            dbConnection = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            preparedStatement = dbConnection.prepareStatement( SQL_GET_COMPUTERID_BY_CLUSTERUID );
            preparedStatement.setString( 1, computerGUID );
            resultSet = preparedStatement.executeQuery();
            // Only the first row is read, so if several hosts share the guid, whichever row the
            // database returns first wins.
            if( resultSet.next() )
            {
                computerID = resultSet.getInt( 1 );
            }
        }
        catch( SQLException e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Resources are closed in the reverse order of opening. Each close has its own try, so
            // a failing close does not stop the later ones, and close errors are discarded.
            try
            {
                if( resultSet != null )
                    resultSet.close();
            }
            catch( SQLException ignore )
            {

            }

            try
            {
                if( preparedStatement != null )
                    preparedStatement.close();
            }
            catch( SQLException ignore )
            {

            }

            try
            {
                if( dbConnection != null )
                    dbConnection.close();
            }
            catch( SQLException ignore )
            {

            }
        }

        return computerID;

    }

    /**
     * Chooses the query by resource type: 78 finds the subsystem by cluster guid, 206 the
     * redundancy by component, 3 the filesystem by name and 11 the logical disk by name. The
     * single parameter is always bound to resourceName, whatever it holds. Example: a name with
     * type 3 runs the filesystem query and returns that row's filesystem_id, or -1 if none
     * matches.
     */
    protected int getSonasResourceID( String resourceName, short resourceType )
    {
        int resourceID = -1;

        DBConnection dbConnection = null;
        DBPreparedStatement preparedStatement = null;
        DBResultSet resultSet = null;

        try
        {
            dbConnection = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            // Callers must pass one of these four types. For any other type, preparedStatement
            // stays null and setString throws NullPointerException, which the SQLException handler
            // does not catch.
            if( resourceType == 78 )
            {
                preparedStatement = dbConnection.prepareStatement( SQL_GET_SUBSYSTEMID_BY_CLUSTERUID );
            }
            else if( resourceType == 206 )
            {
                preparedStatement = dbConnection.prepareStatement( SQL_GET_REDUNDANCYID_BY_COMPONENTID );
            }
            else if( resourceType == 3 )
            {
                preparedStatement = dbConnection.prepareStatement( SQL_GET_FILESYSTEMID_BY_NAME );
            }else if( resourceType == 11 )
            {
                preparedStatement = dbConnection.prepareStatement( SQL_GET_LOGICALDISKID_BY_NAME );
            }

            preparedStatement.setString( 1, resourceName );
            resultSet = preparedStatement.executeQuery();
            if( resultSet.next() )
            {
                resourceID = resultSet.getInt( 1 );
            }
        }
        catch( SQLException e )
        {
            e.printStackTrace();
        }
        finally
        {
            // Uses the same reverse-order, independently guarded cleanup as getSoNASComputerID.
            try
            {
                if( resultSet != null )
                    resultSet.close();
            }
            catch( SQLException ignore )
            {

            }

            try
            {
                if( preparedStatement != null )
                    preparedStatement.close();
            }
            catch( SQLException ignore )
            {

            }

            try
            {
                if( dbConnection != null )
                    dbConnection.close();
            }
            catch( SQLException ignore )
            {

            }
        }

        return resourceID;
    }

    /**
     * The short argument autoboxes to Short, so it matches the Short keys. A condition missing
     * from the map makes get return null, and shortValue then throws NullPointerException.
     * Example: 248 gives 206.
     */
    protected short getSonasResourceAttirbuteType( short SoNASTrapResourceKey )
    {
        return sonasTrapResourceTypeMap.get( SoNASTrapResourceKey ).shortValue();
    }

    /**
     * Returns 0 for FIRST or -1 for NONE for mapped conditions, and unmapped conditions throw
     * NullPointerException in the same way. Example: 224 gives -1 and 275 gives 0.
     */
    protected short getSonasResourceNameIndex( short SoNASTrapResourceKey )
    {
        return sonasTrapResourceNameIndexMap.get( SoNASTrapResourceKey ).shortValue();
    }

}
