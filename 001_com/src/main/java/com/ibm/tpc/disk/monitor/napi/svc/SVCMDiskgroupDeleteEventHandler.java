/*
 * Handles an SVC mdisk group delete event by marking the matching storage pool row undetectable
 * and reporting the pool as removed. handleEvent resolves the subsystem by name and builds the
 * pool instance ID as serial number, colon, group ID. It then looks up the pool and runs both
 * updates on one connection, which is committed and closed in the finally block.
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
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.sql.SQLException;

/*
 * Event Handler for MDisk Group Delete Event
 */
public class SVCMDiskgroupDeleteEventHandler extends SVCEventHandler 
{
	private static SVCMDiskgroupDeleteEventHandler instance = null;
	
	
	private SVCMDiskgroupDeleteEventHandler() {}
	
	public static SVCEventHandler getInstance() {
		if ( instance == null ) {
			instance = new SVCMDiskgroupDeleteEventHandler();
		}
		
		return instance;
	}
	
	public void handleEvent( NAPIEvent event, String processInstanceID )
	{
	   LogTraceHelper mLTH = LogTraceHelper.entry(
		   this, "handleEvent", new Object[] { event, processInstanceID } );

	   SVCEvent svcEvent = (SVCEvent) event.getEvent();
		   
	   String mdiskGroup = svcEvent.getObjID();
	   
	   // A null object ID skips all database work; only entry and exit are logged.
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
					String instanceId = subsystem.getSerialNumber() + ":" + mdiskGroup;
					StoragePool storagePool  = getStoragePool( connection, instanceId, subsystem.getSubsystemId() );
					
					// -1 stands for no pool found, so a missing pool leads to no updates, only the
					// commit and close below.
					int poolId = storagePool != null ? storagePool.getPoolId() : -1;
					// The row is marked first and the removal is reported second, keyed by the
					// pool ID as a string. If marking throws SQLException, no removal is reported
					// and the connection is rolled back.
					if( poolId != -1 )
					{
						//Mark the pool record as undetectable
						markEntityUndetectable( connection, poolId, "POOL_ID", TResStoragePoolTable.getTablename() );
						
						//Indicate the StoragePool as removed
						NAPIProcessor.indicateRemovedEntity( null, TResStoragePoolTable.getTablename(), Integer.toString( poolId ) );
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
		           // Commit is attempted even after a rollback, and close runs even when commit
		           // fails.
		           try { connection.commit(); } catch ( Throwable unexpectedError ) { mLTH.traceError("Connection commit failed", unexpectedError ); }
		           try { connection.close(); connection = null; } catch ( Throwable unexpectedError ) {  mLTH.traceError("Connection close failed", unexpectedError ); }
		        }
			}
	   }

	   mLTH.exit( null );
	}
	
	
}
