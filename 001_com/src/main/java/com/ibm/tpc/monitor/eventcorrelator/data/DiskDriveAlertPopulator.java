package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.AffectedHostAnalyzer;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.sanmgmt.MIBConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Constructs alert object for an entity event.
 */
public class DiskDriveAlertPopulator implements IPopulator
{

    private static final short DISKDRIVE_USE_COUNT_CHANGE = (short)291;
    private static final short DISKDRIVE_STATUS_CHANGE_OFFLINE = (short)292;
    private static final short DISKDRIVE_STATUS_CHANGE_ONLINE = (short)293;

   	/**
   	 * {@inheritDoc}
   	 *
	 * Populates the parameters for a newly detected disk drive that are sent to the alert constructor.
	 * @param  pID the ID of the disk drive targeted by the event
	 * @return The populated Alert, or null if no alert is defined.
	 * @throws AlertCreationException
	 */
    public Alert populateNew(String pID) throws AlertCreationException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateNew", new Object[] { pID });
        FabricAlert mResult = null;

        try
        {
            short bAlertCondition = 5;

            // Check if alert declarations exist for this condition
            if ( !TPCEventDBAccessor.isAlertDefined( bAlertCondition ) )
            {
                mLTH.traceInfo( "No alert defined for deviceId=" + pID + " with condition=" + bAlertCondition );
                return null;
            }

            // In this method the subsystem ID serves as the computer ID and the drive ID as the
            // resource ID. Both go through parseInt, so a non-numeric ID ends in the generic
            // AlertCreationException.
            int mComputerId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID));
            
            int mResourceId = Integer.parseInt(pID);

            short mResourceType = 78;

            // Fill alert definition fields
            AlertDefinition mAlertDef = new AlertDefinition();
            mAlertDef.aldCondition = bAlertCondition;
            mAlertDef.aldProductID = 3;
            mAlertDef.aldDbmsType = 1;
            mAlertDef.aldType = 20;
            ArrayList remainingAlertIDs = new ArrayList();
            // Fills remainingAlertIDs as a side effect. Those IDs are later cloned into the alert
            // chain, so this list must be passed through unchanged.
            mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems( bAlertCondition, String.valueOf(mComputerId), remainingAlertIDs );
            // A non-positive ID means no alert is configured for this subsystem. The method
            // returns null rather than throwing.
            if ( mAlertDef.aldAlertID <= 0 )
            {
                mLTH.traceInfo( "No alertId found for deviceId=" + pID + " with condition=" + bAlertCondition );
                return null;
            }
             
            // trap type for a new disk drive
            int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
            int mTrapType = 104; 
            
            Hashtable mSnmpTable = new Hashtable();

            String mTecClass = "PhysicalEntityEvent";
            Hashtable mTecTable = new Hashtable();
            
            Hashtable bSnmpValues = new Hashtable();
            Hashtable bTecValues = new Hashtable();
            
			// A false return aborts the method with an exception rather than building an alert
			// with empty data.
			if(!TPCEventDBAccessor.getPVolumeData(pID, bSnmpValues, bTecValues))
				throw new AlertCreationException("Failed to fill SNMP/TEC data for device: " + pID);
    
			//Fill SNMP varbinds
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
            for(int i = 0; i < bVarBindOIDs.length; i++)
            {
                mSnmpTable.put(bVarBindOIDs[i], getPEValue(i, bSnmpValues) );
            }
            
			// add TEC-only specific values
			String bEventType = "TPC_NEW_DEVICE_EVENT";
			// eventType is added only after the SNMP varbinds were built, so it reaches the TEC
			// slots below but not the SNMP table.
			bSnmpValues.put("eventType", bEventType);
			bTecValues.put("eventType", bEventType);
			
			//Fill TEC Slots
            for(int i = 0; i < peTecSlotNames.length; i++)
            {
                String value = (String)bTecValues.get(peTecSlotNames[i]);
                if(value == null)
                	value = "";
                mTecTable.put( peTecSlotNames[i], value );
            }
            // Called after the slot loop, so the common attributes are added on top of the slot
            // values.
            PopulatorHelper.addCommonTecAttributes(mTecTable, "HARMLESS");

            String mMsgId = "ALR4323M";
            
            String bSubsystemId = TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID);
            String bSubsystemDisplayName = TPCEventDBAccessor.getDisplayNameForStorageSystemID(bSubsystemId);
            String bSubsystemType = TPCEventDBAccessor.getSystemTypeForStorageSystemID(bSubsystemId);
            String bDisplayName = TPCEventDBAccessor.getDisplayNameForDiskDriveID(pID);

			Object[] mMsgParms = {
				bDisplayName,  //pDeviceID
				bSubsystemDisplayName, //pObjectID
				bSubsystemType, //pType
				};

			//Get the resource IDs of the hosts affected by the disk drive
			int[] mAffectedResIDs = PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDiskDrive(pID) );

			//Make the call to instantiate the FabricAlert object
			mResult = new FabricAlert( mComputerId,
					mResourceId,
					mResourceType,
					mAlertDef,
					mEnterprise,
					mTrapType,
					mSnmpTable,
					mTecClass,
					mTecTable,
					mMsgId,
					mMsgParms,
					mAffectedResIDs,
					bDisplayName);
			
			//Put disk drive ID in additional info for eventSync lookup            		
			mResult.setAdditionalInfo(pID, 506);

            // Clone first alert and add copies for the remaining alert IDs
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(mResult, remainingAlertIDs);
        }
        catch( AlertCreationException pE )
        {
            // rethrown without further logging
            throw pE;
        }
        catch( Exception pE )
        {
            // log the exception and throw initial message instead
            mLTH.traceError( "Exception during alert population for device: " + pID, pE );
            // Any other failure, such as a parse error or a missing lookup result, is logged here
            // with its cause. The caller receives only this message.
            throw new AlertCreationException( "Could not populate alert for device: " + pID );
        }
        finally
        {
            // Also runs on the early null returns, in which case exit is traced with null.
            mLTH.exit( mResult );
        }
        return mResult;
    }
    
   	// see description in interface definition
    public Alert populateStateChange(String pID, int pNewState, int pOldState) throws AlertCreationException
    {
        // Delegates with a null attribute map. The four-argument version does not read the map
        // beyond tracing it.
        return populateStateChange(pID, pNewState, pOldState, null);
    }
    
   	// see description in interface definition
    public Alert populatePropertyChange(String pID, Hashtable pOldValues, Hashtable pNewValues) throws AlertCreationException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"populatePropertyChange", new Object[] { pID, pOldValues, pNewValues });
        FabricAlert mResult = null;

        try
        {
            // Check if alert declarations exist for this condition
            if ( !TPCEventDBAccessor.isAnyAlertDefined( new short[] { DISKDRIVE_USE_COUNT_CHANGE})  )
            {
                mLTH.traceInfo( "No alert defined for deviceId=" + pID + " with condition=" + DISKDRIVE_USE_COUNT_CHANGE );
                return null;
            }    

            // Unlike populateNew, the computer ID here comes from getComputerId and the subsystem
            // ID becomes the resource ID. The alert lookup below is still keyed by that subsystem
            // ID.
            int mComputerId = TPCEventDBAccessor.getComputerId(1);

            // resourceId is the SubsystemId
            int mResourceId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID));

            short mResourceType = 78;

            // Fill alert definition fields
            AlertDefinition mAlertDef = new AlertDefinition();

            // trap type for disk changes
            int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
            int mTrapType = 102;
            Hashtable mSnmpTable = new Hashtable();

            String mTecClass = "PEAttributeModifiedEvent";
            Hashtable bSnmpValues = new Hashtable();
            Hashtable bTecValues = new Hashtable();
            Hashtable mTecTable = new Hashtable();    
            
			if(!TPCEventDBAccessor.getPVolumeData(pID, bSnmpValues, bTecValues))
				throw new AlertCreationException("Failed to fill SNMP/TEC data for device: " + pID);
    
			//Fill SNMP varbinds   
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;         
            for(int i = 0; i < bVarBindOIDs.length; i++)
            {
                mSnmpTable.put(bVarBindOIDs[i], getPEValue(i, bSnmpValues) );
            }
            
            // add TEC-only specific values
            String bEventType = "TPC_PROPERTY_CHANGE_EVENT";            
            // As in populateNew, this comes after the SNMP loop, so only the TEC slots pick up
            // eventType.
            bSnmpValues.put("eventType", bEventType);
            bTecValues.put("eventType", bEventType);
            
			//Fill TEC Slots
			for(int i = 0; i < peTecSlotNames.length; i++)
            {
                String value = (String)bTecValues.get(peTecSlotNames[i]);
                if(value == null)
                	value = "";
                mTecTable.put( peTecSlotNames[i], value );
            }		                
            PopulatorHelper.addCommonTecAttributes(mTecTable, "MINOR"); 
            
            String mMsgId = null;
            String bParameterName = null;
            String bOldValue = null;
            String bNewValue = null;
                        
            String bStorageSystemDisplayName = TPCEventDBAccessor.getDisplayNameForStorageSystemID( TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID) );
            String bPVolumeDisplayName = TPCEventDBAccessor.getDisplayNameForDiskDriveID(pID);          
            
			// check which parameters of interest have changed
			
			boolean isUseCountChanged = pOldValues.containsKey("USE_COUNT") && pNewValues.containsKey("USE_COUNT");
						
			// Only a change of the USE_COUNT parameter raises an alert
			if (!isUseCountChanged) {
				// Uses AlertCreationException so the first catch rethrows this specific message
				// instead of the generic one.
				throw new AlertCreationException("No alert population done for uncovered properties for device: " + pID);				
			} 		
			
			// USE_COUNT is changed
			mAlertDef.aldCondition = DISKDRIVE_USE_COUNT_CHANGE;
			mMsgId = "ALR4300W";
			bParameterName = "USE_COUNT";
			
			// A null old or new value becomes "", so the message parameters and attribute data
			// never hold null.
			if (pOldValues.get(bParameterName) == null) {
				bOldValue = "";					
			} else {
				bOldValue = pOldValues.get(bParameterName).toString(); 
			}
			if (pNewValues.get(bParameterName) == null) {
				bNewValue = "";					
			} else {
				bNewValue = pNewValues.get(bParameterName).toString(); 
			}
			
			// Compose message parameters
			Object[] mMsgParms = {
					bOldValue,  //pOldValue
					bNewValue,  //pNewValue
					bPVolumeDisplayName,  //pDeviceID
					bStorageSystemDisplayName //pObjectID
			};
			
			// Add snmp data and tec data			
			PopulatorHelper.addAttributeData(mSnmpTable, mTecTable, bParameterName, bOldValue, bNewValue);
			
			// Populate missing alert definition fields
            mAlertDef.aldProductID = 3;
            mAlertDef.aldDbmsType = 1;
            mAlertDef.aldType = 20;            
            ArrayList remainingAlertIDs = new ArrayList();
            mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems( mAlertDef.aldCondition, String.valueOf(mResourceId), remainingAlertIDs );
            if ( mAlertDef.aldAlertID <= 0 )
            {
                mLTH.traceInfo( "No alertId found for deviceId=" + pID + " with condition=" + mAlertDef.aldCondition );
                return null;
            }
            
            int[] mAffectedResIDs = PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDiskDrive(pID) );
            
            // Now try and construct the alert
			mResult = new FabricAlert( mComputerId,
					mResourceId,
					mResourceType,
					mAlertDef,
					mEnterprise,
					mTrapType,
					mSnmpTable,
					mTecClass,
					mTecTable,
					mMsgId,
					mMsgParms,
					mAffectedResIDs );
					
			//Put disk drive ID in additional info for eventSync lookup
            mResult.setAdditionalInfo(pID, 506);
            
            // Clone first alert and add copies for the remaining alert IDs
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(mResult, remainingAlertIDs);            
        }
        catch( AlertCreationException pE )
        {
            // rethrown without further logging
            throw pE;
        }
        catch( Exception pE )
        {
            // log the exception and throw initial message instead
            mLTH.traceError( "Exception during alert population for device: " + pID, pE );
            throw new AlertCreationException( "Could not populate alert for device: " + pID );
        }
        finally
        {
            mLTH.exit( mResult );
        }
        return mResult;
    }
    
   	// see description in interface definition
    public Alert populateOperationalStatusChange(String pID, int pOldStatus, int pNewStatus) throws AlertCreationException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateOperationalStatusChange", new Object[] { pID, new Integer(pOldStatus), new Integer(pNewStatus) });
        FabricAlert mResult = null;
        
        try
        {
            // Check if alert declarations exist for this condition
            if ( !TPCEventDBAccessor.isAnyAlertDefined( new short[] { DISKDRIVE_STATUS_CHANGE_OFFLINE, DISKDRIVE_STATUS_CHANGE_ONLINE} )  )
            {
                mLTH.traceInfo( "No alert defined for deviceId=" + pID + " with conditions=" + DISKDRIVE_STATUS_CHANGE_OFFLINE + "," + DISKDRIVE_STATUS_CHANGE_ONLINE);
                return null;
            }    
            
            // Same split as populatePropertyChange: the computer ID comes from getComputerId, the
            // resource ID is the subsystem ID, and the alert lookup is keyed by the subsystem ID.
            int mComputerId = TPCEventDBAccessor.getComputerId(1);
            
            // resourceId is the SubsystemId
            int mResourceId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID));
            
            short mResourceType = 78;

            // Fill alert definition fields
            AlertDefinition mAlertDef = new AlertDefinition();

            // trap type for a change in operational status of a PEntity
            int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
            int mTrapType = 116;
            
            Hashtable mSnmpTable = new Hashtable();

            String mTecClass = "PEOperationalStatusChangeEvent";
            Hashtable bSnmpValues = new Hashtable();
            Hashtable bTecValues = new Hashtable();
            Hashtable mTecTable = new Hashtable();
            
            if(!TPCEventDBAccessor.getPVolumeData(pID, bSnmpValues, bTecValues))
				throw new AlertCreationException("Failed to fill SNMP/TEC data for device: " + pID);
    
			//Fill SNMP varbinds
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
            for(int i = 0; i < bVarBindOIDs.length; i++)
            {
                mSnmpTable.put(bVarBindOIDs[i], getPEValue(i, bSnmpValues) );
            }
            
            // add TEC-only specific values
            String bEventType = "TPC_DEVICE_OPERATIONAL_CHANGE_EVENT";
            // Added after the SNMP table is filled; only the TEC slots see this value.
            bSnmpValues.put("eventType", bEventType);
			bTecValues.put("eventType", bEventType);

			//Fill TEC Slots
            for(int i = 0; i < peTecSlotNames.length; i++)
            {
                String value = (String)bTecValues.get(peTecSlotNames[i]);
                if(value == null)
                	value = "";
                mTecTable.put( peTecSlotNames[i], value );
            }
            PopulatorHelper.addCommonTecAttributes(mTecTable, "MINOR"); 

            String mMsgId = null;
            // Only status 0 counts as online; every other value is treated as offline.
            if ( pNewStatus == 0) {
            	mAlertDef.aldCondition = DISKDRIVE_STATUS_CHANGE_ONLINE;
            	mMsgId = "ALR4302I" ;
            }
            else {
            	mAlertDef.aldCondition = DISKDRIVE_STATUS_CHANGE_OFFLINE;
            	mMsgId = "ALR4301W" ;
            }

            String bStorageSystemDisplayName = TPCEventDBAccessor.getDisplayNameForStorageSystemID(TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID));
            String bPVolumeDisplayName = TPCEventDBAccessor.getDisplayNameForDiskDriveID(pID);
            
			// Compose message parameters
			Object[] mMsgParms = {
				bPVolumeDisplayName,  //pDeviceID
				bStorageSystemDisplayName //pObjectID
			};

			PopulatorHelper.addOperationalStatusData( mSnmpTable  , mTecTable , pOldStatus  , pNewStatus  ); 
		
			// Populate missing alert definition fields
            mAlertDef.aldProductID = 3;
            mAlertDef.aldDbmsType = 1;
            mAlertDef.aldType = 20;            
            ArrayList remainingAlertIDs = new ArrayList();
            mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems( mAlertDef.aldCondition, String.valueOf(mResourceId), remainingAlertIDs );
            if ( mAlertDef.aldAlertID <= 0 )
            {
                mLTH.traceInfo( "No alertId found for deviceId=" + pID + " with condition=" + mAlertDef.aldCondition );
                return null;
            }

            int[] mAffectedResIDs = PopulatorHelper.getIntArrayFromListOfInteger(AffectedHostAnalyzer.getAffectedHostsForDiskDrive(pID));

            // Now try and construct the alert
			mResult = new FabricAlert( mComputerId,
					mResourceId,
					mResourceType,
					mAlertDef,
					mEnterprise,
					mTrapType,
					mSnmpTable,
					mTecClass,
					mTecTable,
					mMsgId,
					mMsgParms,
					mAffectedResIDs );

			//Put disk drive ID in additional info for eventSync lookup
            mResult.setAdditionalInfo(pID, 506);

            // Clone first alert and add copies for the remaining alert IDs
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(mResult, remainingAlertIDs);
		
        }
        catch( AlertCreationException pE )
        {
            // rethrown without further logging
            throw pE;
        }
        catch( Exception pE )
        {
            // log the exception and throw initial message instead
            mLTH.traceError( "Exception during alert population for device: " + pID, pE );
            throw new AlertCreationException( "Could not populate alert for device: " + pID );
        }
        finally
        {
            mLTH.exit( mResult );
        }
        return mResult;
    }
    
   	// see description in interface definition
    public Alert populateStateChange(String pID, int pNewState, int pOldState, HashMap pAttributeMap) throws AlertCreationException
    {
        LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateStateChange", new Object[] { pID, new Integer(pNewState), new Integer(pOldState), pAttributeMap  });
        FabricAlert mResult = null;
        
        try
        {
            // Check if alert declarations exist for this condition
            if ( !TPCEventDBAccessor.isAnyAlertDefined( new short[] { 
					5, 
            		6 } ) )
            {
                mLTH.traceInfo( "No alert defined for deviceId=" + pID + " with conditions=" + 5 + "," + 6);
                return null;
            }
            
            // Same ID mapping as populateNew: subsystem ID as computer ID, drive ID as resource
            // ID.
            int mComputerId = Integer.parseInt(TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID));
            
            int mResourceId = Integer.parseInt(pID);
            
            short mResourceType = 78;

            // Fill alert definition fields
            AlertDefinition mAlertDef = new AlertDefinition();

            // trap type for a change in state of a PEntity
            int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
            // trap type is determined later based on the new state
            int mTrapType;
            
            Hashtable mSnmpTable = new Hashtable();
            
            String mTecClass = "PhysicalEntityEvent";
            Hashtable bSnmpValues = new Hashtable();
            Hashtable bTecValues = new Hashtable();
            Hashtable mTecTable = new Hashtable();
            
            // Fill tecAttributes that are common (and static) for all alerts: host data and physical entity data 
            
			if(!TPCEventDBAccessor.getPVolumeData(pID, bSnmpValues, bTecValues))
				throw new AlertCreationException("Failed to fill SNMP/TEC data for device: " + pID);
    
			//Fill SNMP varbinds
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
            for(int i = 0; i < bVarBindOIDs.length; i++)
            {
                mSnmpTable.put(bVarBindOIDs[i], getPEValue(i, bSnmpValues) );
            }
            
            // add TEC-only specific values
            // take different values based on the value change - device is back up or is detected as missing
            boolean onlineOrDetected = (pNewState == 1);
            String bEventType = onlineOrDetected ? "TPC_NORMAL_DEVICE_EVENT" : "TPC_MISSING_DEVICE_EVENT";
			// Added after the SNMP table is filled; only the TEC slots see this value.
			bSnmpValues.put("eventType", bEventType);
			bTecValues.put("eventType", bEventType);
			
			//Fill TEC Slots
			for(int i = 0; i < peTecSlotNames.length; i++)
            {
                String value = (String) bTecValues.get(peTecSlotNames[i]);
                if(value == null)
                	value = "";
                mTecTable.put( peTecSlotNames[i], value );
            }			
			
			//Severity for tec adds
			String bSeverity = onlineOrDetected ? "HARMLESS" : "CRITICAL";
			PopulatorHelper.addCommonTecAttributes(mTecTable, bSeverity);			
			
            // Populate specifics based on the new state
            String mMsgId = null;
            // The trap type, condition and message ID must be set before the alert lookup and
            // construction below, because the lookup keys on aldCondition.
            if ( onlineOrDetected ) {
                mTrapType = 112;
                mAlertDef.aldCondition = 5;
                mMsgId = "ALR4323M";
            } else {
                mTrapType = 101;
                mAlertDef.aldCondition = 6;
                mMsgId = "ALR4324W";
            }

            String bSubsystemId = TPCEventDBAccessor.getSubsystemIDForDiskDriveID(pID);
            String bSubsystemDisplayName = TPCEventDBAccessor.getDisplayNameForStorageSystemID(bSubsystemId);
            String bSubsystemType = TPCEventDBAccessor.getSystemTypeForStorageSystemID(bSubsystemId);
            String bDisplayName = TPCEventDBAccessor.getDisplayNameForDiskDriveID(pID);

			Object[] mMsgParms = {
				bDisplayName,  //pDeviceID
				bSubsystemDisplayName, //pObjectID
				bSubsystemType, //pType
				};

			// Populate missing alert definition fields
            mAlertDef.aldProductID = 3;
            mAlertDef.aldDbmsType = 1;
            mAlertDef.aldType = 20;            
            ArrayList remainingAlertIDs = new ArrayList();
            mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems( mAlertDef.aldCondition, String.valueOf(mComputerId), remainingAlertIDs );
            if ( mAlertDef.aldAlertID <= 0 )
            {
                mLTH.traceInfo( "No alertId found for deviceId=" + pID + " with condition=" + mAlertDef.aldCondition );
                return null;
            }

            // get host affected by disk drive's failure/dismissal
            int[] mAffectedResIDs = PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDiskDrive(pID) );

            // Now try and construct the alert
			mResult = new FabricAlert( mComputerId,
					mResourceId,
					mResourceType,
					mAlertDef,
					mEnterprise,
					mTrapType,
					mSnmpTable,
					mTecClass,
					mTecTable,
					mMsgId,
					mMsgParms,
					mAffectedResIDs,
					bDisplayName);
					
			//Put disk drive ID in additional info for eventSync lookup            		
			mResult.setAdditionalInfo(pID, 506);

            // Clone first alert and add copies for the remaining alert IDs
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(mResult, remainingAlertIDs);	
		
		}
        catch( AlertCreationException pE )
        {
            // rethrown without further logging
            throw pE;
        }
        catch( Exception pE )
        {
            // log the exception and throw initial message instead
            mLTH.traceError( "Exception during alert population for device: " + pID, pE );
            throw new AlertCreationException( "Could not populate alert for device: " + pID );
        }
        finally
        {
            mLTH.exit( mResult );
        }
        return mResult;
    }
    
    /**
     * Returns the value for the varbind at pIndex. Indexing peVarNames by the OID index assumes
     * peVarNames is at least as long as MIBConstants.physicalDeviceVarBindOIDs. Otherwise the
     * callers' loops raise an index exception, which reaches the caller as a generic
     * AlertCreationException.
     */
    private String getPEValue(int pIndex, Hashtable pValues)
    {
        // Hardcode some fields
        String peVarName = peVarNames[pIndex];
        // These two fields carry their own name as the value rather than a looked-up value, so
        // they are never empty.
        if(peVarName.equals("description") || peVarName.equals("messageId"))
        {
            return peVarName;
        }
        
        // A missing key yields "", so every varbind slot is filled even when getPVolumeData
        // supplied nothing for it.
        String mValue = (String)pValues.get(peVarName);
        // Avoid null values
        if ( mValue != null )
        {
            return mValue;
        }
        else {
            return "";
        }
    }
}
