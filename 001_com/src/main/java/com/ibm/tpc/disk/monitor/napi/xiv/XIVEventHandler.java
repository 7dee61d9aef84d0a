package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.database.tables.TResStorageSubsystemTable;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Abstract class that describes the interface required to handle a NAPI event.
 * Subclasses must fulfill the contracts established here.
 * 
 */
public abstract class XIVEventHandler extends NAPIEventHandler
{
    //cache that maps ip address to subsystem name
    private static Hashtable<String, String> subsystemNameTable = new Hashtable<String, String>();
    //cache that maps ip address to subsystem autoid
    private static Hashtable<String, Integer> subsystemAutoIDTable = new Hashtable<String, Integer>();
    
    //stores properties for an event
    Hashtable<Object,Object> eventInfo = new Hashtable<Object,Object>();

    @Override
    public NAPIEventMetaData getEventMetaData(NAPIEvent event)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"getEventMetaData", null);

        NAPIEventMetaData eMetaData = new NAPIEventMetaData();

        // default event priority
        event.setEventPriority((short) 2);

        eMetaData.setDataSourceID(event.getSource()); 
        // random event id for each record
        eMetaData.setEventID(String.valueOf(Math.random()));
        eMetaData.setEventType(event.getEvent().getClass().getName());

        eMetaData.setMiniProbeRequired(false);
        
        mLTH.exit(eMetaData);
        return eMetaData;
    }

    /**
     * Gets the minprobe info.  Default implementation
     * indicates that mini-probe is not required.  Devices
     * can override this for specific types of events if
     * mini-probe is needed.
     * @param event the event
     * @param eMetaData the eventMetaData that needs to be filled in.
     */
    protected void getMiniProbeInfo(NAPIEvent event, NAPIEventMetaData eMetaData)
    {

    	eMetaData.setMiniProbeRequired(false);

    }
    
    /**
     * Set the properties for this event
     * @param ht  The properties 
     */
    public void setEventInfo(Hashtable<Object, Object> ht){
        this.eventInfo = ht;
    }
    
    /**
     * Gets the name of the subsystem for this NAPI event
     * @param connection Connection to the database
     * @param deviceIP The device IP to get the subsystem name of
     * @return The subsystem name
     * @throws SQLException if a SQL error occurs
     */
    protected static String getSubsystemName(DBConnection connection, String deviceIP) throws SQLException{
        // The cache is filled only on a successful lookup, so an unknown IP queries the database
        // on every call and null is returned.
        String name = subsystemNameTable.get(deviceIP);
        if(name == null){
            // The lookup fills both caches at once, so a name miss also primes the auto id cache.
            retrieveSubsystemInformation(connection, deviceIP);
            name = subsystemNameTable.get(deviceIP);
        }
        return name;
    }
    
    /**
     * Gets the subsystem auto id for this NAPI event
     * @param connection Connection to the database
     * @param deviceIP The device IP to get the subsystem auto id of
     * @return The subsystem autoid  or -1 if not found
     * @throws SQLException if a SQL error occurs
     */
    protected static int getSubsystemAutoID(DBConnection connection, String deviceIP) throws SQLException{
        // Cached entries are never removed, so a subsystem whose IP or id changes keeps the old
        // values until restart.
        Integer autoID = subsystemAutoIDTable.get(deviceIP);
        if(autoID == null){
            retrieveSubsystemInformation(connection, deviceIP);
            autoID = subsystemAutoIDTable.get(deviceIP);
        }
        // A miss after the lookup means no row for this IP or a swallowed database error; both
        // give -1.
        if(autoID == null)
            return -1;
        else
            return autoID.intValue();
    }
    
    /**
     * Retrieves the id of the specified storage pool
     * @param connection A connection to the TPC for Disk db
     * @param poolDispayName The display name of the pool
     * @param subsystemAutoID The subsystem id of the pool
     * @return The storage pool id or -1 if it can't be found
     * @throws SQLException if database error occurs
     */
    protected static int getStoragePoolAutoID(DBConnection connection, String poolDispayName, int subsystemAutoID) throws SQLException{
        int autoID = -1;
        // Only the display name is bound; the subsystem id is an int, so concatenating it cannot
        // inject text.
        String sql = "select pool_id from " + TResStoragePoolTable.getTablename() + " where " +
                "DISPLAY_NAME" + " = ? and " + "SUBSYSTEM_ID" + " = " + subsystemAutoID;
        
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, poolDispayName);
            ResultSet rs = ps.executeQuery();
            // Only the first row is used; if several pools share a display name on one subsystem,
            // which one wins depends on database order.
            while (rs.next()) {
                autoID = rs.getInt(1);
                break;
            }
        }
        catch (SQLException e) {
            // Rethrown so callers see the failure instead of a -1 that looks like "not found".
            throw e;
        }
        finally {
            if(ps != null){
                try{
                    ps.close();
                } catch(Exception e){
                    //do nothing
                }
            }
            ps = null;
        }
        return autoID;
    }
    
    /**
     * Gets the storage volume auto id of the named volume on the given subsystem.
     * @param connection Connection to the DB
     * @param volName The element name of the volume
     * @param subsystemAutoID The subsystem AutoId 
     * @return  the storage volume auto id or -1 if it can't be found
     * @throws SQLException 	on db errors
     */
    protected static int getStorageVolumeAutoID(DBConnection connection, String volName, int subsystemAutoID) throws SQLException{
        int autoID = -1;
        // Duplicate element names on one subsystem give the first row returned; no rows leave -1.
        String sql = "select svid from  t_res_storage_volume where subsystem_id"
                        + " = " + subsystemAutoID + " and " + "ELEMENT_NAME"
                        + " = ?";
        
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, volName);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                autoID = rs.getInt(1);
                break;
            }
        }
        catch (SQLException e) {
            throw e;
        }
        finally {
            if(ps != null){
                try{
                    ps.close();
                } catch(Exception e){
                    //do nothing
                }
            }
            ps = null;
        }
        return autoID;                
    }
    
    /**
     * Marks an entity as undetectable.  Database errors are ignored.
     * @param connection A connection to the TPC for Disk db
     * @param autoID The autoid of the entity
     * @param autoIDColumnName The name of the autoID column
     * @param tableName The name of the table
     * @return The number of entities marked undetectable
     */
    protected static int markEntityUndetectable(DBConnection connection, int autoID, 
            String autoIDColumnName, String tableName) throws SQLException{
        
        int count = 0;
        // The table and column names go into the SQL unescaped, so callers must pass fixed
        // identifiers, never event data.
        String sql = "update " + tableName + " set detectable=0 where " + autoIDColumnName +
                        " = " + autoID;
        
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            count = ps.executeUpdate();
            // Committed here as well as by the caller, so the flag change persists even if later
            // steps fail.
            connection.getConnection().commit();
        }
        catch (SQLException e) {
            //ignored, the current count is returned
        }
        finally {
            if(ps != null){
                try{
                    ps.close();
                } catch(Exception e){
                    //do nothing
                }
            }
            ps = null;
        }
        return count;
    }

    /**
     * Marks an entity as detectable.  Database errors are ignored.
     * @param connection A connection to the TPC for Disk db
     * @param autoID The autoid of the entity
     * @param autoIDColumnName The name of the autoID column
     * @param tableName The name of the table
     * @return The number of entities marked detectable
     */
    protected static int markEntityDetectable(DBConnection connection, int autoID, 
            String autoIDColumnName, String tableName) throws SQLException{
        
        // Same contract as markEntityUndetectable: fixed identifiers only, errors give a count of
        // 0.
        String sql = "update " + tableName + " set detectable=1 where " + autoIDColumnName +
	        " = " + autoID;
        
        int count = 0;
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            count = ps.executeUpdate();
            connection.getConnection().commit();
        }
        catch (SQLException e) {
            //ignored, the current count is returned
        }
        finally {
            if(ps != null){
                try{
                    ps.close();
                } catch(Exception e){
                    //do nothing
                }
            }
            ps = null;
        }	      
        return count;
    }
    
    /**
     * Retrieves subsystem information and stores it in a table so that subsequent
     * event notifications for the same device can be processed quickly.
     * Errors are ignored, leaving the tables unchanged.
     * @param connection Connection to the database
     * @param deviceIP The devices IP address
     */
    private static synchronized void retrieveSubsystemInformation(DBConnection connection, String deviceIP) throws SQLException{
        // Synchronized so that two handlers missing on the same IP do not interleave their writes
        // to the two caches.
        String sql = "select " + "SUBSYSTEM_ID" + ", " + 
        	"NAME" +
            " from " + TResStorageSubsystemTable.getTablename() + " where " +
            "IP_ADDRESS" +
            " = ?";
            PreparedStatement ps = null;
            try {
                ps = connection.getConnection().prepareStatement(sql);
                ps.setString(1, deviceIP);
                ResultSet rs = ps.executeQuery();
                // Only the first matching subsystem is cached; both tables are written together so
                // name and id stay paired.
                while (rs.next()) {
                    Integer autoID = rs.getInt(1);
                    String name = rs.getString(2);
                    subsystemAutoIDTable.put(deviceIP, autoID);
                    subsystemNameTable.put(deviceIP, name);
                    break;
                }
            }
            catch (Exception e) 
            {
                //do nothing

            } finally{
                if(ps != null){
                    try{
                        ps.close();
                    } catch(Exception e){
                        //do nothing
                    }
                }
                ps = null;
            }
    }
}
