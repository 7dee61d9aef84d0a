package com.ibm.tpc.monitor.sonas.napi;

import com.ibm.log.Level;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpTrap;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.HashMap;

/**
 * Handles SoNAS traps that call for a fresh probe of the cluster's storage subsystem instead of an
 * alert.
 */
public class SonasProbeEventHandler extends SonasNAPIEventHandler
{
    public static final String CLASS_NAME        = SonasProbeEventHandler.class.getName();
    private static final ILogger traceLogger      = LogManagerFactory.getTraceLogger( "san.SanEventCorrelatorFactoryTraceLogger" );

    // Mini-probe bitmask used for SoNAS trap events
    protected static final int BM_DEFAULT = 1;

    @Override
    public NAPIEventMetaData getEventMetaData( NAPIEvent event )
    {
        // Probe events run at priority 2, behind alert events at 1.
        event.setEventPriority( (short) 2 );
        // The event metadata includes all the information required to properly process the event
        NAPIEventMetaData metaData = super.getEventMetaData( event );

        metaData.setMiniProbeRequired( true );
        metaData.setMiniProbeBM( BM_DEFAULT );

        return metaData;
    }

    @Override
    public void handleEvent( NAPIEvent event, String processId )
    {
        final String METHOD_NAME = "handleEvent";
        traceLogger.entry( Level.DEBUG_MAX, CLASS_NAME, METHOD_NAME );

        Object srcEvent = event.getEvent();
        SonasSnmpTrap sonasTrap = (SonasSnmpTrap)srcEvent;

        // Lookup Subsystem ID based on the SoNAS cluster ID
        int subsystemID = getSonasResourceID( sonasTrap.getClusterID(), (short) 78 );

        // Both -1 (not found) and 0 are treated as unmanaged.
        if (subsystemID > 0)
        {

            IDiskManagerService diskMgrSrv = (IDiskManagerService) ServiceRegistry.bindLocal( "DiskManagerService",
                    IDiskManagerService.class );
            try
            {
                // Get subsystem names
                HashMap<String, Integer> hmFilter = new HashMap<String, Integer>();
                // Narrows the subsystem query to the one subsystem resolved above.
                hmFilter.put("SUBSYSTEM_ID", subsystemID);
                String[] ssIds = diskMgrSrv.getStorageSubsystems( hmFilter );

                // Log this event to the trace file since it is impacting flow, and it would be good to know if something
                // started a probe and why (aside from database logging)
                if( traceLogger.isLoggable( Level.INFO ) )
                {
                    StringBuffer traceMsg = new StringBuffer();
                    traceMsg.append( "Initiating a probe on SoNAS cluster " );
                    traceMsg.append( sonasTrap.getClusterID() );
                    traceMsg.append( " due to SoNAS trap:\n    " );
                    traceMsg.append( sonasTrap.getMsgText() );
                    
                    traceLogger.text( Level.INFO, CLASS_NAME, METHOD_NAME, traceMsg.toString() );
                }

                // Probe the storage subsystems defined by the instance IDs from the previous call.
                diskMgrSrv.probeStorageSubsystems( ssIds, new Integer( 6 ) );
            }
            catch( Exception e )
            {
                // Any service failure is only traced, so the event is still treated as handled.
                TraceLogger.exception( CLASS_NAME, METHOD_NAME, e );
            }
        }
        else
        {
            traceLogger.text( Level.INFO, CLASS_NAME, METHOD_NAME, 
                    "Cannot initiate SoNAS probe because the cluster ID: " + sonasTrap.getClusterID() + " was not found in the database." );
        }

        traceLogger.exit( Level.DEBUG_MAX, CLASS_NAME, METHOD_NAME );
    }
}
