/*
 * Handles SVC node state events by marking the node's redundancy record offline and publishing a
 * change when its consolidated status moves. handleEvent resolves the subsystem and reads the
 * redundancy row whose component ID is serial number, colon, node ID. It then picks one of two
 * raise methods by error ID. Both write the OFFLINE status and compare it with the status stored
 * before the write, but one publishes an operational status change and the other a device state
 * change. getEventMetaData keeps the superclass metadata and only sets the event priority to 1,
 * and all database work shares one connection that is committed and closed at the end.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBConstants;
import com.ibm.tpc.infrastructure.database.objects.Redundancy;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResRedundancyTable;
import com.ibm.tpc.infrastructure.mapping.CLISVC_NodeToRedundancyDBMapper;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/*
 * Event Handler for Node Under recovery/Offline event
 */
public class SVCNodeStateChangeEventHandler extends SVCEventHandler 
{
	private static SVCNodeStateChangeEventHandler instance = null;
	
	
	private SVCNodeStateChangeEventHandler() {}
	
	public static SVCEventHandler getInstance() {
		if ( instance == null ) {
			instance = new SVCNodeStateChangeEventHandler();
		}
		
		return instance;
	}
	
	/**
	 * Returns the default event metadata and sets the
	 * priority of the event.
	 */
	public NAPIEventMetaData getEventMetaData(NAPIEvent event)
	{
		// Default NAPIEventMetaData
	   NAPIEventMetaData eMetaData = super.getEventMetaData(event);

	   // override the priority
	   event.setEventPriority((short) 1);
	   
	   return eMetaData;
	}
	
	public void handleEvent( NAPIEvent event, String processInstanceID )
	{
	   LogTraceHelper mLTH = LogTraceHelper.entry(
		   this, "handleEvent", new Object[] { event, processInstanceID } );

	   SVCEvent svcEvent = (SVCEvent) event.getEvent();
		   
	   String nodeID = svcEvent.getObjID();
	   
	   // A null node ID skips all database work.
	   if( nodeID != null )
	   {
		  //Initialization
		  DBConnection connection = null;
		   
		   try
		   {
			    connection = ServiceUtils.getConnection();

				StorageSubsystem subsystem = getStorageSubsystem( connection, svcEvent.getSubsystemName() );
				
				if( subsystem != null )
				{
					String instanceId = subsystem.getSerialNumber() + ":" + nodeID;
					// getRedundancy always returns an object, which is filled only when a matching
					// row exists.
					Redundancy redundancy = getRedundancy( connection, instanceId, subsystem.getSubsystemId() );
					
					if( redundancy != null )
					{
						// event id 990120 means that node went offline
						if( svcEvent.getErrID().equals("990120") )
						{
							raiseOpStatusChangeEvent( connection, redundancy, CLISVC_NodeToRedundancyDBMapper.NodeStatus.OFFLINE );
						}
						else
						{
							// Every other error ID also records OFFLINE, but through
							// raiseNodeStateChangeEvent, which publishes a device state change
							// instead of an operational status change.
							raiseNodeStateChangeEvent( connection, redundancy, CLISVC_NodeToRedundancyDBMapper.NodeStatus.OFFLINE );
						}
					}
				}
				else
				{
					mLTH.traceWarning( "No subsystem found for:" + svcEvent.getSubsystemName() );
				}
		   }
		   catch( SQLException e )
		   {
			   mLTH.traceError( "Error processing mdisk delete event", e);
	
			   try
			   {
				   connection.rollback();
			   } 
			   catch ( Exception ex ) 
			   {
				   mLTH.traceError("Error while doing rollback for mdisk delete event", e );
			   }
		   }
		   finally
		   {
			// Commit/Close the Connection
	        if ( connection != null )
	        {
	           // Commit is attempted even after a rollback, and close still runs when commit
	           // fails.
	           try { connection.commit(); } catch ( Throwable unexpectedError ) { mLTH.traceError("Connection commit failed", unexpectedError ); }
	           try { connection.close(); connection = null; } catch ( Throwable unexpectedError ) {  mLTH.traceError("Connection close failed", unexpectedError ); }
	        }
		   }
	   }

	   mLTH.exit( null );
	}
	
	/*
	 * Get the redundancy record of the node if already discovered
	 */
	private Redundancy getRedundancy( DBConnection connection, String componentId, int subsystemAutoID )
	throws SQLException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry( this, "getRedundancy( DBConnection connection, String componentId, int subsystemAutoID )", new Object[] { connection, componentId, Integer.valueOf(subsystemAutoID) } );
			
		// The subsystem ID is an int concatenated into the SQL text, while the component ID is
		// bound as a parameter.
		final String sql = "select redundancy_id, operational_status from "+
		TResRedundancyTable.getTablename() + " where " + "COMPONENT_ID" + " = ? and "
		                         + "SUBSYSTEM_ID"   + " = "     + subsystemAutoID;
		
		Redundancy redundancy = new Redundancy();
		
		PreparedStatement ps = null;
		
		try 
		{
			ps = connection.getConnection().prepareStatement(sql);
			ps.setString( 1, componentId );
			
			ResultSet rs = ps.executeQuery();
			
			// Only the first row is read; with no row, the Redundancy keeps its constructed
			// defaults and is still returned.
			if( rs.next() )//Only one row is expected
			{
				redundancy.setRedundancyId(rs.getInt(1));
				redundancy.setOperationalStatus(rs.getInt(2));
			}
		}
		catch ( SQLException e )
		{
			// The error is logged and rethrown, so the catch in handleEvent rolls back the
			// connection.
			mLTH.traceError("Error retrieving redundancy:", e );

			// Re-throw so that the caller gets the fault.
			throw e;
		}
		finally
		{
			if( ps != null )
			{
				// Close errors are ignored, so they cannot hide the query result or a rethrown
				// SQLException.
				try { ps.close(); } catch(Exception e) {}
			}
			
			// Exit is logged in finally, so it is logged even when the query fails.
			mLTH.exit( redundancy );
		}
		
		return redundancy;
	}
	
	// Raises an event to update the node (redundancy) opstatus
	//
	private void raiseOpStatusChangeEvent( DBConnection connection, Redundancy redundancy, CLISVC_NodeToRedundancyDBMapper.NodeStatus nodeStatus ) 
	throws SQLException
	{		
		// The mapper gives the new operational status to store and its consolidated status as a
		// string, which is parsed below.
		MapperUtilities.EntityStatus es = CLISVC_NodeToRedundancyDBMapper.getEntityStatus(nodeStatus); 

		this.setOperationalStatus( connection, redundancy.getRedundancyId(), es.getConvertedOpStatus(), "REDUNDANCY_ID", TResRedundancyTable.getTablename() );
		
		int newConsolidatedStatus = Integer.parseInt( es.getConsolidatedStatus() );

		// The stored operational status is a bit value; it is expanded to an array and then
		// reduced to a consolidated value, because only the operational status was read from the
		// row.
		Vector oldOpStatus = DBConstants.convertOperationalstatusBitValueToArray( redundancy.getOperationalStatus() );
		int oldConsolidatedStatus = Integer.parseInt( DBConstants.convertOperationalstatusArrayToConsolidatedValue( oldOpStatus ) );

		int redundancyId = redundancy.getRedundancyId();
		// Publishing happens only when the ID is not Integer.MIN_VALUE and the consolidated status
		// changed, while the table write above happens in every case.
		if ( redundancyId != Integer.MIN_VALUE ) 
		{
			if ( newConsolidatedStatus != oldConsolidatedStatus )
			{
				NAPIProcessor.publishOpStatChangeEvent( TResRedundancyTable.getTablename(), redundancyId, oldConsolidatedStatus, newConsolidatedStatus );
			}
		}
	}  
	
	// Raises an event for Node State Change
	//
	private void raiseNodeStateChangeEvent( DBConnection connection, Redundancy redundancy, CLISVC_NodeToRedundancyDBMapper.NodeStatus nodeStatus ) 
	throws SQLException
	{		
		// Follows the same steps as raiseOpStatusChangeEvent and differs only in the event that is
		// published.
		MapperUtilities.EntityStatus es = CLISVC_NodeToRedundancyDBMapper.getEntityStatus(nodeStatus); 

		this.setOperationalStatus( connection, redundancy.getRedundancyId(), es.getConvertedOpStatus(), "REDUNDANCY_ID", TResRedundancyTable.getTablename() );
		
		int newConsolidatedStatus = Integer.parseInt( es.getConsolidatedStatus() );

		Vector oldOpStatus = DBConstants.convertOperationalstatusBitValueToArray( redundancy.getOperationalStatus() );
		
		int oldConsolidatedStatus = Integer.parseInt( DBConstants.convertOperationalstatusArrayToConsolidatedValue( oldOpStatus ) );

		int redundancyId = redundancy.getRedundancyId();
		
		if ( redundancyId != Integer.MIN_VALUE ) 
		{
			if ( newConsolidatedStatus != oldConsolidatedStatus )
			{
				// The table name here comes from Redundancy.getTablename, not from
				// TResRedundancyTable.
				NAPIProcessor.publishDeviceStateChangeEvent(Redundancy.getTablename(), redundancy.getRedundancyId(), oldConsolidatedStatus, newConsolidatedStatus );
			}
		}
	}    
}
