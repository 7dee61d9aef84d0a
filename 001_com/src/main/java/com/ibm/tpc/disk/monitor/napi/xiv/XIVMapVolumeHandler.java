package com.ibm.tpc.disk.monitor.napi.xiv;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.disk.collection.ISAssignedGenericUpdatePostProcess;
import com.ibm.tpc.disk.common.CIMOMManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.tables.TResDataPathTable;
import com.ibm.tpc.infrastructure.database.tables.TResMaskingInfoTable;
import com.ibm.tpc.infrastructure.database.tables.TResPortTable;
import com.ibm.tpc.infrastructure.mapping.XIVCLI_MapVolEventMapper;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Handles the Map Volume event from the Event Monitor.  The volume to host
 * mapping is persisted and the matching data paths are reported to the
 * event monitor.
 *
 */
public class XIVMapVolumeHandler extends XIVEventHandler
{
    private static XIVMapVolumeHandler instance = null;
    public static final String hostPortsList = "hostportlist";
    public static final String targetPortsList = "targetportlist";
    private static final String PROCESSID_PREFIX = "C";

    NAPIEvent ne = null;
    //private constructor to ensure single instance
    private XIVMapVolumeHandler(){};

    /**
     * Gets the single instance of this class.
     * @return The instance of this class.
     */
    public static XIVEventHandler getInstance()
    {
        // Lazy creation is unsynchronized; concurrent first calls may each build an instance, and
        // the shared eventInfo and ne fields make the handler hold one event at a time.
        if(instance == null)
            instance = new XIVMapVolumeHandler();
        return instance;
    }

    /**
     * Masking Object used by SPI
     *
     */
    public class MaskingInfo
    {
    	public String maskingInfoId;
    	public String initPort;
    	public void setValues(String id, String port)
    	{
    		// Null and empty inputs both become "" so consumers never see null.
    		maskingInfoId = ( (id != null && id.length() > 0 ) ? id : "");
    		initPort = ( (port != null && port.length() > 0 ) ? port : "");
    	}
    }

    @Override
    public void handleEvent(NAPIEvent event, String processId)
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"handleEvent", new Object[]{event, processId});
        DBConnection connection = null;
        String hostName = "";
        String lun = "";

        // Kept so processDataPathUpdate can build the scan id from the event source.
        ne = event;
        try{
            connection = ServiceUtils.getConnection();

            int subsystemAutoID = getSubsystemAutoID(connection, event.getSource());
            // Each lookup returns -1 when nothing matches, and the event is then dropped without
            // error.
            if(subsystemAutoID != -1){
                int svid = getStorageVolumeAutoID(connection,(String)eventInfo.get("name"), subsystemAutoID);
                if(svid != -1){
                    hostName = (String) eventInfo.get("host");
                    lun = (String) eventInfo.get("lun");
                    //update data paths only found if the host name is set
                    if(hostName != null && hostName.length() > 0){
                        processDataPathUpdate(connection, subsystemAutoID, svid, hostName, lun);
                    }
                } 
            }           
        } catch(Exception e){
            mLTH.traceError("Encountered error processing Map Volume event: " +  event, e);
        } finally{
            if(connection != null){
                try{
                    // Commit runs even after an error so that any writes already made by the
                    // mapper are kept.
                    connection.commit();
                } catch(Exception e){
                    //do nothing
                }
                try{
                    connection.close();
                    connection = null;
                } catch(Exception e){
                    //do nothing
                }
            }
        }
        mLTH.exit(true);
    }

  


    /**
     * Processes a data path update
     * @param connection The database connection
     * @param subsystemAutoID The auto id of the subsystem
     * @param svid storage volume table PK
     * @param hostName The name of the host
     * @param lun The lun of the mapping
     * @throws SQLException on db errors
     */
    protected void processDataPathUpdate(DBConnection connection, int subsystemAutoID, 
            int svid, String hostName, String lun) 
            throws SQLException
    {
        // The same process id ties every handleNewDevice call to the final handleModelUpdate.
        String processID = PROCESSID_PREFIX + CIMOMManager.getUniqueNumberString();
        IEventMonitorService eventMonitor = (IEventMonitorService)
            ServiceRegistry.bindLocal(
                "SANEventCorrelatorFactory", IEventMonitorService.class);

        HashMap<String, Integer> autoIDAttribute = new HashMap<String, Integer>();
        HashMap rowAttributes = new HashMap();

        Hashtable<String, Object> props = new Hashtable<String, Object>();
        ArrayList<String> ssPorts = getSubsystemPorts(subsystemAutoID, connection);
        ArrayList<MaskingInfo> hostInitiatorPorts = getHostInitiatorPorts(hostName, subsystemAutoID, connection);
        // call persist for CLI usecase
        props.put("SUBSYSTEM_ID".toLowerCase(),	String.valueOf(subsystemAutoID));
        // String.valueOf turns a null lun into the text "null" rather than failing.
        props.put("DEVICE_LUN_ID".toLowerCase(),	String.valueOf(lun));
        props.put("VOLUME_ID".toLowerCase(),	String.valueOf(svid));
        props.put("UNKNOWN_HOST_NAME".toLowerCase(),	hostName);
        props.put(hostPortsList, 	hostInitiatorPorts);
        props.put(targetPortsList, 	ssPorts);
        String scanId = "IV1:" + ne.getSource();
        // Persisting needs at least one initiator and one target port; otherwise only existing
        // data paths are reported.
        if ( hostInitiatorPorts.size() > 0 && ssPorts.size() > 0 )
        {
        	XIVCLI_MapVolEventMapper mapEventsMapper = new XIVCLI_MapVolEventMapper();
        	mapEventsMapper.persist(connection, props, scanId);
        }
        // Read after persist so that paths just created by the mapper are included.
        Vector<Integer> dataPathEntries = getDataPathEntriesForHost(subsystemAutoID,
                svid, hostName, connection);

        for(Integer dataPathId : dataPathEntries)
        {
            int dataPathAutoID = dataPathId.intValue();
            // autoIDAttribute and rowAttributes are overwritten on each pass and are never passed
            // on.
            autoIDAttribute.put("DATA_PATH_ID", dataPathAutoID);

            rowAttributes.put("UNKNOWN_HOST_NAME", hostName);
            rowAttributes.put("SUBSYSTEM_ID", subsystemAutoID);
            rowAttributes.put("VOLUME_ID",  svid);
            rowAttributes.put("TARGET_PORT_ID", -1);

            eventMonitor.handleNewDevice(processID, TResDataPathTable.getTablename(),
                    String.valueOf(dataPathAutoID));
        }

        // Runs even when no data paths were found.
        ISAssignedGenericUpdatePostProcess.setIS_ASSIGNED(Integer.toString(subsystemAutoID), connection);
        // now that all the updates were made, process the model
        eventMonitor.handleModelUpdate(processID);
    }

    /**
     * Gets the subsystem ports (portids)
     * @param subsystemAutoID The id of the subsystem to get ports for
     * @param connection Connection to the TPC for Disk DB
     * @return A list of the portIDs
     * @throws SQLException if a db error occurs
     */
    protected ArrayList<String> getSubsystemPorts( int subsystemAutoID, DBConnection connection) throws SQLException
    {
    	ArrayList<String> ssPortIDs = new ArrayList<String>();
    	// All ports of the subsystem are returned as strings, with no filtering by type or state.
    	String sql = "select " + "PORT_ID" + " from " + TResPortTable.getTablename() +
    				" where " + "SUBSYSTEM_ID" +
    				" = " + subsystemAutoID;

        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
	            	ssPortIDs.add(Integer.toString(rs.getInt(1)));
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

    	return ssPortIDs;
    }

    /**
     * Gets the host initiator ports
     * @param host The host element name
     * @param subsystemAutoID The id of subsystem that this NAPI originated from
     * @param connection Connection to the TPC for Disk DB
     * @return A list of the masking infos with their initiator port ids
     * @throws SQLException if a db error occurs
     */
    protected ArrayList<MaskingInfo> getHostInitiatorPorts( String host, int subsystemAutoID, DBConnection connection) throws SQLException
    {
        String sql = "select " + "MASKING_INFO_ID"
    				+ ", " + "CONTOLLER_COP"
    				  + " from " + TResMaskingInfoTable.getTablename() +
    				" where " + "HOST_ELEMENT_NAME" +
    				" = ? AND " + "SUBSYSTEM_ID" + " = " + subsystemAutoID;

        PreparedStatement ps = null;
        ArrayList<MaskingInfo> hostInitiatorPorts = new ArrayList<MaskingInfo>();
        MaskingInfo mInfo = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, host);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
            	mInfo = new MaskingInfo();
            	// get the port id for this port name
            	mInfo.setValues( String.valueOf(rs.getInt(1)), getPortId(rs.getString(2), host, connection));
	            hostInitiatorPorts.add( mInfo);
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

    	return hostInitiatorPorts;
    }

    /**
     * Gets the port id of the named port on the given host.
     * @param portName The port name
     * @param host The host the port belongs to
     * @param connection Connection to the db
     * @return The port id, or an empty string if none is found
     * @throws SQLException on db errors
     */
    protected String getPortId(String portName, String host, DBConnection connection) throws SQLException
    {
    	String sql = "select " + "PORT_ID"
    						+ " from " + TResPortTable.getTablename()
    						+ " where " + "NAME" + " = ?"
    						+ " AND " + "HOST_URL_BY_SUBSYSTEM" + " = ?";
        PreparedStatement ps = null;
        String portID = "";
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, portName);
            ps.setString(2, host);
            ResultSet rs = ps.executeQuery();
            // With several matches the last row wins; none leaves the empty string.
            while (rs.next()) {
	            	portID = rs.getString(1);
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

    	return portID;
    }
    /**
     * Gets the data path entries for this host/volume/subsystem combination.
     * @param subsystemAutoID Subsystem auto id
     * @param svid storage volume table PK
     * @param hostName The hostname for this host.
     * @param connection Connection to the db
     * @return A Vector of the Data Path Autoids 
     * @throws SQLException on db errors
     */
    protected Vector<Integer> getDataPathEntriesForHost(int subsystemAutoID, int svid, 
            String hostName, DBConnection connection) 
        throws SQLException
    {
        Vector<Integer> dataPathAutoIDs = new Vector<Integer>();
        // The host name is bound; volume and subsystem ids are ints and concatenated.
        String sql = "select " + "DATA_PATH_ID" + " from " + TResDataPathTable.getTablename() +
                " where " + "UNKNOWN_HOST_NAME" +
                " = ? and " + "VOLUME_ID" + " = " + svid;
        sql += " and " + "SUBSYSTEM_ID" + " = " + subsystemAutoID; 
        PreparedStatement ps = null;
        try {
            ps = connection.getConnection().prepareStatement(sql);
            ps.setString(1, hostName);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                dataPathAutoIDs.add(rs.getInt(1));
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
        return dataPathAutoIDs;
    }

   

}
