/*
 * Reacts to an SVC event about an mdisk group by finding the matching storage pool in the database
 * and recording an offline or online operational status for it. handleEvent opens one DBConnection
 * and resolves the subsystem by name. It builds the pool instance ID from the subsystem serial
 * number and the event object ID, then hands the pool to raiseOperationalStatusEvent. That method
 * writes the new status and publishes a change only when the consolidated status differs. Once the
 * connection is opened, it always gets a commit attempt and a close, even after a rollback.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.discovery.parser.NAPIProcessor;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StoragePool;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.infrastructure.database.tables.TResStoragePoolTable;
import com.ibm.tpc.infrastructure.mapping.CLISVC_MDiskgroupToStoragePoolDBMapper;
import com.ibm.tpc.infrastructure.mapping.MapperUtilities;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.sql.SQLException;

/*
 * Event Handler for MDisk Group Status Change event
 */
public class SVCMDiskGroupStatusEventHandler extends SVCEventHandler 
{
	private static SVCMDiskGroupStatusEventHandler instance = null;
	
	
	private SVCMDiskGroupStatusEventHandler() {}
	
	/**
	 * Creates the one shared handler on the first call and returns that same instance on every
	 * later call.
	 */
	public static SVCEventHandler getInstance() {
		if ( instance == null ) {
			instance = new SVCMDiskGroupStatusEventHandler();
		}
		
		return instance;
	}
	
	public void handleEvent( NAPIEvent event, String processInstanceID )
	{
	   LogTraceHelper mLTH = LogTraceHelper.entry(
		   this, "handleEvent", new Object[] { event, processInstanceID } );

	   mLTH.traceInfo( "Received event: " + event );
	   
	   SVCEvent svcEvent = (SVCEvent) event.getEvent();
		   
	   String mdiskGroup = svcEvent.getObjID();
	   
	   // An event without an object ID opens no connection and only logs entry and exit.
	   if( mdiskGroup != null )
	   {
		  //Initialization
		  DBConnection connection = null;
		   
		   try
		   {
			   connection = ServiceUtils.getConnection();

				StorageSubsystem subsystem = getStorageSubsystem( connection, svcEvent.getSubsystemName() );
				
				if( subsystem != null )
				{
					// Pool instance IDs join the serial number and group ID with a colon, so
					// serial S1 and group 3 give S1:3.
					String instanceId = subsystem.getSerialNumber() + ":" + mdiskGroup;
					StoragePool storagePool  = getStoragePool( connection, instanceId, subsystem.getSubsystemId() );
					
					// When the pool is not in the database, or the error ID matches neither case
					// below, nothing is written, but the finally block still commits and closes.
					if( storagePool != null )
					{
						// event id 20002 means that mdiskgroup went offline
						if( svcEvent.getErrID().equals("20002") )
						{
						   raiseOperationalStatusEvent( connection, storagePool, CLISVC_MDiskgroupToStoragePoolDBMapper.MDiskgroupStatus.OFFLINE );   
						}
						// event id 980310 means that mdiskgroup came online
						else if( svcEvent.getErrID().equals("980310") )
						{
						   raiseOperationalStatusEvent( connection, storagePool, CLISVC_MDiskgroupToStoragePoolDBMapper.MDiskgroupStatus.ONLINE );							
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
				mLTH.traceError( "Error processing mdisk offline event", e);

				try
				{
					connection.rollback();
				} 
				catch ( Exception ex ) 
				{
					mLTH.traceError("Error while doing rollback for mdisk offline event", e );
				}
		    }
			finally
			{
				// Commit/Close the Connection
		        if ( connection != null )
		        {
		           // Commit runs even after a rollback, and commit and close each have their own
		           // try, so a failed commit still lets the connection close.
		           try { connection.commit(); } catch ( Throwable unexpectedError ) { mLTH.traceError("Connection commit failed", unexpectedError ); }
		           try { connection.close(); connection = null; } catch ( Throwable unexpectedError ) {  mLTH.traceError("Connection close failed", unexpectedError ); }
		        }
			}
	   }

	   mLTH.exit( null );
	}

	// Updates the pool opstatus and publishes a change of its consolidated status
	public void raiseOperationalStatusEvent( DBConnection connection, StoragePool storagePool, CLISVC_MDiskgroupToStoragePoolDBMapper.MDiskgroupStatus newStatus ) 
	throws SQLException
	{		
	   // The mapper turns the mdisk group status into both the operational status to store and a
	   // consolidated status string, which is parsed below.
	   MapperUtilities.EntityStatus es = CLISVC_MDiskgroupToStoragePoolDBMapper.getEntityStatus(newStatus); 

	   this.setOperationalStatus( connection, storagePool.getPoolId(), es.getConvertedOpStatus(), "POOL_ID", TResStoragePoolTable.getTablename() );
	   
	   // The old value comes from the pool as it was loaded before setOperationalStatus ran, so
	   // the comparison sees the status from before this event. Example: if the stored
	   // consolidated status already equals the one mapped for OFFLINE, the row is rewritten but
	   // no change event is published.
	   int newConsolidatedStatus = Integer.parseInt( es.getConsolidatedStatus() );
	   int oldConsolidatedStatus = storagePool.getConsolidatedStatus();
		
	   int poolId = storagePool.getPoolId();
	   
	   // Publishing is skipped when the pool ID is Integer.MIN_VALUE or when the consolidated
	   // status is unchanged.
	   if ( poolId != Integer.MIN_VALUE ) 
	   {
		  if ( newConsolidatedStatus != oldConsolidatedStatus )
		  {
			  NAPIProcessor.publishOpStatChangeEvent(TResStoragePoolTable.getTablename(), poolId, oldConsolidatedStatus, newConsolidatedStatus);
		  }
	   }

	}    

	
}
