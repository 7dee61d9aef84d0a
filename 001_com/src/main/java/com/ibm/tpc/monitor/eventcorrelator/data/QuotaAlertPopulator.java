/*
 * Builds an alert for a quota given as a string ID. It first checks that alert condition 274 is
 * defined, then loads the quota's filesystem mount point, subsystem display name and filer
 * computer ID with one joined query. It then looks up the existing alert IDs for that condition
 * against the computer and the quota, and hands them to SonasAlertingHelper.createAlerts together
 * with the message parameters, varbind OIDs and slot names. Every other populate method returns
 * null, so only populateNew can yield an alert.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.ibm.tpc.monitor.sonas.alert.SonasAlertingHelper;
import com.syrerio.itsrm.TStorm.server.svp.BaseAlerter;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class QuotaAlertPopulator implements IPopulator
{
    /**
     * Holds the single row read by getQuotaInfo; fileSystemID and subsystemID are filled in, but
     * populateNew reads only the path, the display name and the computer ID.
     */
    private class QuotaInfo
    {
        String fileSystemPath = null;
        
        String  subystemDisplayName = null;
        
        int fileSystemID;
        int subsystemID;
        int computerID;
    }
    
    /**
     * Joins the quota to its filer through COMPUTER_ID, the filer to its subsystem, and the quota
     * to its filesystem through the attribute row whose RESOURCE_TYPE is 3; the one bind parameter
     * is the quota ID.
     */
    private static final String SQL_GET_QUOTA_INFO =
        "select f.MOUNT_POINT, f.FILESYSTEM_ID, s.DISPLAY_NAME, s.SUBSYSTEM_ID, p.COMPUTER_ID" +
        " from T_QUOTA_DEFINITION q, T_RES_FILESYSTEM f, T_RES_STORAGE_SUBSYSTEM s, T_RES_DEVICE_PERSONALITY p, T_RES_ATTRIBUTE a" +
        " where q.FILER_ID = p.COMPUTER_ID" +
        " and p.SUBSYSTEM_ID = s.SUBSYSTEM_ID" +    
        " and q.QUOTA_ID = a.ATTRIBUTE_ID" +    
        " and a.RESOURCE_TYPE = " + Short.toString( (short) 3 ) +
        " and a.RESOURCE_ID = f.FILESYSTEM_ID " +       
        "and q.QUOTA_ID = ?";
    
    /*
     *  (non-Javadoc)
     *  @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateNew(java.lang.String)
     */
    public Alert populateNew( String quotaID ) throws AlertCreationException
    {
        // The trace entry records the raw string ID before it is parsed.
        LogTraceHelper mLTH = LogTraceHelper.entry( this, "populateNew", new Object[] { quotaID } );
        Alert alert = null;
        
        // first, is the alert defined?
        short alertCondition = 274;
        // When the condition is not defined, the method returns null before parsing the ID or
        // touching the database.
        if ( SonasAlertingHelper.isAlertDefined( alertCondition, mLTH ) == false ) {
            return null;
        }
        
        // A non-numeric ID throws NumberFormatException, which is unchecked and is not wrapped in
        // AlertCreationException.
        int quotaId = Integer.parseInt( quotaID );
        
        // getQuotaInfo either returns a filled object or throws, so quotaInfo is non-null from
        // here on.
        QuotaInfo quotaInfo = getQuotaInfo( quotaId );
        
        // The entries are in the same order as varBindOIDs and tecSlots below: path, device type,
        // device name; the device type is always "NAS".
        String[] parms = { 
                quotaInfo.fileSystemPath,
                "NAS",
                quotaInfo.subystemDisplayName };

        // aldCondition reuses alertCondition, while the product ID and type are fixed literals.
        AlertDefinition alertDef = new AlertDefinition();
        alertDef.aldCondition = alertCondition;        
        alertDef.aldProductID = 0;        
        alertDef.aldType = 45;
        
        // at this point, "condition" uniquely identifies the alert
        ArrayList<Integer> alertIDs = TPCEventDBAccessor.getAlertIDsByConditionForResources( 
                274, 
                (short) 1, quotaInfo.computerID,
                (short) 19, quotaId );

        // The lookup just above passes 274 as a literal instead of alertCondition, and it pairs
        // type 19 with quotaId, the same pair that createAlerts receives.
        int[][] varBindOIDs = {    BaseAlerter.PATH_OID ,  BaseAlerter.DEVICE_TYPE_OID ,  BaseAlerter.DEVICE_NAME_OID  };
        String[] tecSlots = { "path", "deviceType", "deviceName" };
        
        // The result of createAlerts is returned unchanged and may itself be null.
        alert =
            SonasAlertingHelper.createAlerts(
                alertIDs,
                quotaInfo.computerID,
                quotaId,
                (short) 19,
                parms,
                84,
                varBindOIDs,
                tecSlots,
                alertDef );

        mLTH.exit( alert );
        
        return alert;
    }

    /* (non-Javadoc)
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateOperationalStatusChange(java.lang.String, int, int)
     */
    public Alert populateOperationalStatusChange( String ID, int oldStatus, int newStatus ) throws AlertCreationException
    {        
        // Operational status changes, property changes and both state-change variants all produce
        // no quota alert.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populatePropertyChange(java.lang.String, java.util.Hashtable, java.util.Hashtable)
     */
    public Alert populatePropertyChange( String ID, Hashtable<String, Object> oldValues,
    Hashtable<String, Object> newValues ) throws AlertCreationException
    {        
        return null;
    }

    /*
     *  (non-Javadoc)
     *  @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(java.lang.String, int, int)
     */
    public Alert populateStateChange( String ID, int newState, int oldState ) 
    throws AlertCreationException
    {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange( java.lang.String, int, int, HashMap )
     */
    public Alert populateStateChange( String ID, int newState, int oldState, HashMap<String, Object> attributeMap )
        throws AlertCreationException
    {
        return null;
    }


    /**
     * Retrieve information from the database about the passed quota id. 
     * 
     * @param quotaId  the quota ID
     * @return the quota information object
     * @throws AlertCreationException
     */
    private QuotaInfo getQuotaInfo( int quotaId ) 
    throws AlertCreationException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry( SonasAlertingHelper.class, "getQuotaInfo", 
            new Object[] {
                Integer.valueOf(quotaId) } );
        
        QuotaInfo quotaInfo = null;

        // The resources are declared outside the try so that finally can close whichever of them
        // were actually opened.
        DBConnPoolDataSource ds = DBConnPoolDataSource.getInstance();
        DBConnection dbc = null;
        DBPreparedStatement statement = null;
        DBResultSet resultSet = null;
        try
        {
            dbc = (DBConnection) ds.getPooledConnection();
            // This AlertCreationException is not an SQLException, so it skips the catch below, but
            // finally still closes any resources.
            if ( dbc == null ) throw new AlertCreationException( "Failed to open database connection." );  

            // get the quota information with the related filesystem, subsystem
            // and computer (filer) IDs from the DB.  
            statement = dbc.prepareStatement( SQL_GET_QUOTA_INFO );            
            statement.setInt( 1, quotaId );
            resultSet = statement.executeQuery();
                                    
            // Only the first row is read; any further matching rows are ignored.
            if ( resultSet.next() )
            {
                // then create the quotaInfo object to encapsulate all these fields obtained
                // above from the database
                quotaInfo = new QuotaInfo();
                quotaInfo.subystemDisplayName = resultSet.getString("DISPLAY_NAME");
                quotaInfo.fileSystemPath = resultSet.getString("MOUNT_POINT");
                quotaInfo.fileSystemID = resultSet.getInt("FILESYSTEM_ID");
                quotaInfo.subsystemID = resultSet.getInt("SUBSYSTEM_ID");
                quotaInfo.computerID = resultSet.getInt("COMPUTER_ID");
            }     
            else {
                // An unknown quota ID also leaves through AlertCreationException, without being
                // traced as an error.
                throw new AlertCreationException( "quota not found in the database." );
            }
        }
        catch ( SQLException e )
        {
            // The SQLException is traced with its cause, then rethrown as an
            // AlertCreationException that carries only the message.
            String traceMsg = "Failed to retrieve quota information for quota ID " + quotaId + ".";
            mLTH.traceError( traceMsg, e );            
            quotaInfo = null;
            throw new AlertCreationException( traceMsg );
        }
        finally
        {
            // Resources close in reverse order of opening; each close failure is swallowed so the
            // later closes still run and any exception in flight is not replaced.
            if ( resultSet != null ) try { resultSet.close(); } catch ( SQLException e ) { }
            if ( statement != null ) try { statement.close(); } catch ( SQLException e ) { }
            if ( dbc != null ) try { dbc.close(); } catch ( SQLException e ) { }
        }
        
        // The exit is traced with null rather than with the returned quotaInfo.
        mLTH.exit( null );
        
        return quotaInfo;
    }
        
}
