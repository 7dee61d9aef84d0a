/*
 * Handles an SVC mdisk group creation event by starting a basic pool mini probe for the group.
 * handleEvent looks up the subsystem by name and the first NAPI for the event source on a
 * short-lived connection, then commits and closes that connection. Only after that, and only if
 * both lookups succeeded, does it build the properties for one task and run the probe.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.disk.common.NAPIManager;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.objects.StorageSubsystem;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import java.sql.SQLException;
import java.util.LinkedHashMap;

public class SVCMDiskgroupCreationEventHandler extends SVCEventHandler
{
	private static SVCMDiskgroupCreationEventHandler instance = null;
	
	private SVCMDiskgroupCreationEventHandler() 
	{
	}
	
	public static SVCEventHandler getInstance() 
	{
		if ( instance == null ) 
		{
			instance = new SVCMDiskgroupCreationEventHandler();
		}
		
		return instance;
	}
	
	public void handleEvent( NAPIEvent event, String processID )
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "handleEvent", new Object[] { event, processID });
		
		SVCEvent svcEvent = (SVCEvent) event.getEvent();
		 
		DBConnection connection = null;
		 
		NAPI napi = null;
		StorageSubsystem subsystem  = null;
		 
		try
		{
			String eventSource = event.getSource();
			
			connection = ServiceUtils.getConnection();
			
			subsystem = getStorageSubsystem( connection, svcEvent.getSubsystemName() );
			
			// The NAPI lookup does not depend on the subsystem, so it runs even when the subsystem
			// was not found.
			NAPI[] napis = NAPIManager.getNAPIManager().getNAPIs( new String[] { eventSource } );
			
			if ( napis != null && napis.length > 0 )
			{
				napi = napis[0];
			}
			else
			{
				mLTH.traceWarning( "No NAPI found for event source:" + eventSource );
			}
		}
		catch( SQLException e )
		{
			mLTH.traceError( "Error processing mdiskgroup creation event", e);

			try
			{
				connection.rollback();
			} 
			catch ( Exception ex ) 
			{
				mLTH.traceError("Error while doing rollback for mdiskgroup creation event", e );
			}
		}
		finally
		{
			// Commit/Close the Connection
	        if ( connection != null )
	        {
	           try { connection.commit(); } catch ( Throwable unexpectedError ) { mLTH.traceError("Connection commit failed", unexpectedError ); }
	           try { connection.close(); connection = null; } catch ( Throwable unexpectedError ) { mLTH.traceError("Connection close failed", unexpectedError ); }
	        }
		}
		
		// A SQL error before the lookups finish leaves subsystem or napi null, so no probe is
		// started.
		if( subsystem != null && napi != null )
		{
			int taskCount = 1;
			LinkedHashMap<String, String> propsMap = new LinkedHashMap<String, String>();
					
			// One task, numbered 1, is built with POOL_BASIC_MINIPROBE through the static property
			// builder on SVCVDiskCreationEventHandler, and the same count of 1 is passed to
			// runMiniProbe.
			SVCVDiskCreationEventHandler.convertToMiniProbeEPProps( subsystem.getSerialNumber(), svcEvent.getObjID(), ExternalProcessConstants.NapiOperation.POOL_BASIC_MINIPROBE, propsMap, taskCount );
			runMiniProbe( napi, propsMap, taskCount, subsystem, new SVCProbeVolumePostProcess() );
		}
		
		mLTH.exit(null);
	}
	
	
}
