/*
 * Turns a cluster trap event into an alert. The event is dropped unless its cluster ID matches a
 * host row. The trap's alert condition then picks a resource type and how that resource's database
 * ID is found. The alert IDs registered for that condition and resource decide whether anything is
 * sent. The database lookups and parameter extraction come from the inherited
 * SonasNAPIEventHandler methods. When several alert IDs match, the first one builds the alert, and
 * the rest form a chain cloned from it before the alert goes to the notifier.
 */
package com.ibm.tpc.monitor.sonas.napi;

import com.ibm.log.Level;
import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasSnmpTrap;
import com.ibm.tpc.monitor.snmp.sonas.SonasTrapMetaData;
import com.ibm.tpc.monitor.snmp.sonas.SonasTrapMetaDataLookup;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;

public class SonasAlertEventHandler extends SonasNAPIEventHandler
{
    public static final String CLASS_NAME = SonasAlertEventHandler.class.getName();

    private static final ILogger traceLogger      = LogManagerFactory.getTraceLogger( "san.SanEventCorrelatorFactoryTraceLogger" );

    @Override
    public NAPIEventMetaData getEventMetaData( NAPIEvent event )
    {
        // The priority is set on the event itself, not on the metadata returned below, and is set
        // before the base class builds that metadata.
        event.setEventPriority( (short) 1 );
        NAPIEventMetaData metaData = super.getEventMetaData( event );

        // Alerts don't require mini-probe processing
        metaData.setMiniProbeRequired( false );
        return metaData;
    }

    @Override
    public void handleEvent( NAPIEvent event, String processId )
    {
        final String METHOD_NAME = "handleEvent";
        traceLogger.entry( Level.DEBUG_MAX, CLASS_NAME, METHOD_NAME );

        Object srcEvent = event.getEvent();
        // This cast is unchecked, so any event that is not a SonasSnmpTrap throws
        // ClassCastException here; the base getEventMetaData tests with instanceof instead.
        SonasSnmpTrap sonasTrap = (SonasSnmpTrap) srcEvent;

        // The result is -1 when no host row has this cluster ID as its guid, and also when the
        // query throws SQLException.
        int computerId = getSoNASComputerID( sonasTrap.getClusterID() );
        String msgKey = sonasTrap.getMsgKey();

        if( computerId == -1 )
        {
            String msg = "Cluster " + sonasTrap.getClusterID() + " is not managed by TPC. Alert for SNMP " + msgKey + " not generated.";
            traceLogger.text( IRecordType.TYPE_INFO, CLASS_NAME, METHOD_NAME, msg );
            // Discard the event.
            return;
        }

        SonasTrapMetaData adb = SonasTrapMetaDataLookup.getMetaData( msgKey );

        // The alert condition is the key into both static maps of the base class. A condition
        // absent from them makes the type lookup below throw NullPointerException.
        short alertCondition = adb.getAlertCondition();
        int   trapType = adb.getTpcTrapType();
        int[][] varBindOid = adb.getTpcVariableOIDs();
        String[] tecSlotNames = adb.getTecSlotNames();

        String[] parms = getAlertParams( sonasTrap );

        short resourceType = getSonasResourceAttirbuteType( alertCondition );

        // The ID stays -1 when no name index, parameter or matching row is found, and the alert ID
        // query below still runs with -1.
        int resourceId = -1;
        // Filesystems (3) and logical disks (11) are looked up by the name carried in the alert parameters
        if ( (resourceType == 3) || (resourceType == 11) )
        {
            // Example: condition 221 maps to type 3 and index 0, so parms[0] is used as the
            // filesystem name. An empty parms array or a null entry leaves resourceId at -1.
            short resourceNameIndex = getSonasResourceNameIndex( alertCondition );
            if ( resourceNameIndex != -1 )
            {
                if ( parms.length > resourceNameIndex )
                {
                    if ( parms[resourceNameIndex] != null )
                    {
                        String resourceName = parms[resourceNameIndex];
                        resourceId = getSonasResourceID( resourceName, resourceType );
                    }
                }
            }
        }
        else
        {
            // Redundancy sets (206) are looked up by the node
            if ( resourceType == 206 )
            {
                resourceId = getSonasResourceID( sonasTrap.getNode(), resourceType );
            }
            else
            {
                if (resourceType == 1)
                {
                    // Computer-type conditions reuse the cluster's computer ID found above, with
                    // no extra query.
                    resourceId = computerId;
                }
                else
                {
                    resourceId = getSonasResourceID( sonasTrap.getClusterID(), resourceType );
                }
            }
        }

        // This parent resource type is passed along with computerId: filesystems use 1 and every
        // other type uses 205.
        short clusterResourceType = 205;
        if ( resourceType == 3 )
        {
            clusterResourceType = 1;
        }
        // Example: IDs {7, 9, 12} build the alert with 7 and chain 9 and 12. An empty result sends
        // nothing.
        int[] alertIdArray = TPCEventDBAccessor.getIDsFromArrayList( TPCEventDBAccessor.getAlertIDsByConditionForResources( alertCondition, clusterResourceType, computerId, resourceType, resourceId ) );

        if( alertIdArray.length > 0 )
        {
            AlertDefinition alertDef = new AlertDefinition();
            alertDef.aldCondition = alertCondition;
            alertDef.aldAlertID = alertIdArray[0];

            Alert alert = new Alert( computerId, resourceId, resourceType, alertDef, parms, trapType, varBindOid, tecSlotNames );

            // If there is more than one alert returned, there must be alert chain. Generate the alert chain now.
            int lengthAlertIdArray = alertIdArray.length;
            if( lengthAlertIdArray > 1 )
            {
                // Clone the newly thrown alert based on the first entry of alertIdArray and generate an alert chain.

                // Prepare remainingAlertIDs for subsequent alerts in the chain.
                int[] remainingAlertIDs = new int[lengthAlertIdArray - 1];
                System.arraycopy( alertIdArray, 1, remainingAlertIDs, 0, lengthAlertIdArray - 1 );

                // Change remainingAlertIDs to an array list.
                ArrayList<Integer> remainingAlertIDsArrayList = new ArrayList<Integer>();
                for( int i = 0; i < remainingAlertIDs.length; i++ )
                {
                    // Convert int to Integer.
                    remainingAlertIDsArrayList.add( remainingAlertIDs[i] );
                }

                // The chain is generated before the first alert is sent.
                TPCEventDBAccessor.generateAlertChainByCloningFirstAlert( alert, remainingAlertIDsArrayList );
            }

            // Trap conditions have been handled. Send the alert based on the first in list.
            Notifier notif = Notifier.getInstance();
            notif.sendAlert( alert );
        }

        traceLogger.exit( Level.DEBUG_MAX, CLASS_NAME, METHOD_NAME );
    }
}
