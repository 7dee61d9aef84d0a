package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.monitor.AffectedHostAnalyzer;
import com.ibm.tpc.monitor.eventcorrelator.TPCEventDBAccessor;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.MIBConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**Population of the DataPath alerts, chained for all alert ids defined for the subsystem.
 * 
 */
public class DataPathAlertPopulator implements IPopulator {
	/**
	 * These three fields keep the ids of the last population so the finally block of
	 * populateStateChange can print them. initValues() clears them, so they hold values only
	 * during a single call.
	 */
	private String volumeId;
	private String subsystemId;
	private String initiatorPortId;
	public DataPathAlertPopulator() {
		volumeId = null;
		subsystemId =null;
		initiatorPortId=null;
	}

	/**
	 * populates the alert for a new DataPath.
	 * @param pID the DataPath id to populate the alert for
	 * @return Alert the populated Alert or null if none is configured for this ID 
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateNew(String)
	 * 
	 * @throws AlertCreationException if some problem occurs
	 */
	public Alert populateNew(String pID) throws AlertCreationException {
		// The trace exit in the finally block always runs, including on early null returns and on
		// failures, and then reports a null result.
		LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateNew",new Object[]{pID});
		FabricAlert mResult = null;
		
		try {			
			final short bAlertCondition = 112;
			// Check whether the alert is defined before reading anything from the database, so an
			// undefined condition costs no data lookup.
			if( !TPCEventDBAccessor.isAlertDefined( bAlertCondition ) ) {
				mLTH.traceInfo( "No alert defined for deviceId="+pID+" with condition="+bAlertCondition);
				return null;
			}
			
			final int mComputerId = TPCEventDBAccessor.getComputerId( 1 );
			final short mResourceType = 78;
			
			final AlertDefinition mAlertDef = new AlertDefinition();
			mAlertDef.aldCondition = bAlertCondition;
			mAlertDef.aldProductID = 3;
			mAlertDef.aldDbmsType = 1;
			mAlertDef.aldType = 20;
			
			final int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
			final int mTrapType = 104;
	
			final Hashtable mSnmpTable = new Hashtable();
			final String mTecClass = "PhysicalEntityEvent";
			final Hashtable mTecTable = new Hashtable();
			final HashMap bAttributes = new HashMap();
			// getDataPathData fills bAttributes as an out-parameter. A false return aborts with a
			// specific AlertCreationException, which the first catch rethrows unchanged.
			if( !TPCEventDBAccessor.getDataPathData( pID, bAttributes ) ) {
				throw new AlertCreationException("Failed to fill SNMP/TEC data for device: "+pID );
			}
			final Hashtable bSnmpValues = ( Hashtable )bAttributes.get("bSnmpValues");
			final Hashtable bTecValues = ( Hashtable )bAttributes.get("bTecValues");
			
			// Fill the varbindOIDs for SNMP
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
			// Position i of the OID table is paired with position i of peVarNames in getPEValue,
			// so both tables must stay in the same order.
			for( int i=0; i<bVarBindOIDs.length; i++ ) {
				mSnmpTable.put( bVarBindOIDs[i], getPEValue( i, bSnmpValues ) );
			}
			
			final String bEventType = "TPC_NEW_DEVICE_EVENT"; 
			bSnmpValues.put( "eventType", bEventType );
			
			// Fill the attributes for TEC
			bTecValues.put( "eventType", bEventType );
			// Missing slots are stored as "" because Hashtable rejects null values. Every slot
			// name is therefore present in the TEC table.
			for( int i=0; i<peTecSlotNames.length; i++ ) {
				String value = ( String )bTecValues.get( peTecSlotNames[i] );
				if( value == null ) {
					value = "";
				}
				mTecTable.put( peTecSlotNames[i], value );
			}
			PopulatorHelper.addCommonTecAttributes( mTecTable, "HARMLESS" );
			
			final String mMsgId = "ALR4354I";
			
			
			// String.valueOf on a missing (null) entry yields the text "null". parseInt then
			// throws NumberFormatException, and the generic catch turns it into an
			// AlertCreationException.
			volumeId = String.valueOf(( Integer )bAttributes.get("VOLUME_ID"));
			String bVolumeDisplayName = ( String )bAttributes.get("SV_DISPLAY_NAME");
			subsystemId = String.valueOf(( Integer )bAttributes.get("SUBSYSTEM_ID"));
			String bSubsystemDisplayName = ( String )bAttributes.get("SS_DISPLAY_NAME");
			initiatorPortId = String.valueOf(( Integer )bAttributes.get("INITIATOR_PORT_ID"));
			String bHostDisplayName = TPCEventDBAccessor.getHostDisplayNameForInitiatorPortID( initiatorPortId );
			if( bHostDisplayName == null ) {
				bHostDisplayName = MessageLog.getMessageNoID( "ALR4355T");
			} 
			final Object[] mMsgParms = new Object[]{ 
					bHostDisplayName, 
					bVolumeDisplayName, 
					bSubsystemDisplayName};
			
			final int mResourceId =  Integer.parseInt(subsystemId);
			ArrayList  remainingAlertIDs = new ArrayList();
			// remainingAlertIDs is filled as an out-parameter. The returned id goes to the first
			// alert, and the remaining ids are chained onto clones of it below.
			mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition, subsystemId,remainingAlertIDs);
			 
			// A non-positive id means no alert is configured for this subsystem, so nothing is
			// raised.
			if( mAlertDef.aldAlertID <= 0 ) {
				mLTH.traceInfo( "No alertId found for deviceId="+pID+" with condition="+bAlertCondition);
				return null;
			}
			
			final int[] mAffectedResIDs =  PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDataPath(pID) );
			
			mResult = new FabricAlert( mComputerId , 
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

			mResult.setAdditionalInfo(pID, 505 ); 
			// The key is the three names joined with no separator, e.g. "hostA" + "vol1" + "ss2"
			// gives "hostAvol1ss2".
			mResult.enableBuffering( bHostDisplayName+ bVolumeDisplayName +(bSubsystemDisplayName)); // buffering information for handling duplicated alerts
			// The ids are cleared before chaining, so the fields are already reset when this
			// method returns.
			initValues();
			// chain the alert for the remaining alert ids
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert( mResult, remainingAlertIDs);
		}
		catch( AlertCreationException pE ) {
			// This is rethrown as is, so the specific message is not replaced by the generic one
			// below.
			throw pE;
		}
		catch( Exception pE ) {
			mLTH.traceError( "Exception during alert population for device: "+pID, pE );
			throw new AlertCreationException("Could not populate alert for device: "+pID );
		}
		finally {
			mLTH.exit(mResult);
		}
		return mResult;
	}

	/**
	 * populates the state change alert without attribute values.
	 * @see #populateStateChange(String, int, int, HashMap)
	 */
	public Alert populateStateChange(String pID, int pNewState, int pOldState) throws AlertCreationException {
		// A null attribute map makes the full method read the DataPath data from the database.
		return populateStateChange( pID, pNewState, pOldState, null );
	}

	/**
	 * currently not used for this populator
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populatePropertyChange(String, Hashtable, Hashtable)
	 */
	public Alert populatePropertyChange(String pID, Hashtable pOldValues, Hashtable pNewValues) 
	                                    throws AlertCreationException {
		
		LogTraceHelper mLTH = LogTraceHelper.entry(this,"populatePropertyChange",new Object[]{pID,pOldValues,pNewValues});
		FabricAlert mResult = null;
		// Always returns null, so no alert is ever produced for property changes.
		mLTH.exit(mResult);
		return mResult;
	}

	/**
	 * currently not used for this populator
	 * 
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateOperationalStatusChange(String, int, int)
	 */
	public Alert populateOperationalStatusChange(String pID, int pOldStatus, int pNewStatus) 
	                                             throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry(this,"populateOperationalStatusChange", 
									new Object[]{pID,new Integer(pOldStatus),new Integer(pNewStatus)});
		FabricAlert mResult = null;
		// Always returns null, so no alert is ever produced for operational status changes.
		mLTH.exit(mResult);
		return mResult;
	}

	/**
	 * populates the DataPath state change alert. 
	 * 
	 * @param pID the DataPath id to populate the alert for
	 * @param pNewState the new state of the DataPath 
	 * @param pOldState 
	 * @param pAttributeMap the values of the attributes (SNMP/TEC) or null to read them for the DataPath
	 * @return the created alert or null if no Alert defined for this condition or the new state is 1  
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(String, int, int, HashMap)
	 */
	public Alert populateStateChange( String pID, int pNewState, int pOldState, HashMap pAttributeMap ) 
	                                  throws AlertCreationException {
		LogTraceHelper mLTH = LogTraceHelper.entry( this, "populateStateChange", 
													new Object[]{ pID, new Integer(pNewState), new Integer(pOldState), pAttributeMap } );
		// Clear the ids first, so that an early return still prints nulls rather than values left
		// over from an earlier call.
		initValues();
		FabricAlert mResult = null;
		boolean mEnableBuffering = true;
		try {
			// A new state of 1 never produces an alert. The method returns before any database
			// access.
			if( pNewState == 1 ) {
				return null;
			}
						
			// Check if the DataPath alert is defined
			
			final short bAlertCondition = 111;
			if( !TPCEventDBAccessor.isAnyAlertDefined( new short[]{bAlertCondition}) ) {
				mLTH.traceInfo( "No alert defined for deviceId="+pID+" with condition="+bAlertCondition);
				return null;
			}
			
			final int mComputerId = TPCEventDBAccessor.getComputerId(1);
			final short mResourceType = 78;
						
			final AlertDefinition mAlertDef = new AlertDefinition();
			final int[] mEnterprise = MIBConstants.BTAphysicalEntityEvent;
			final Hashtable mSnmpTable = new Hashtable();
			final String mTecClass = "PhysicalEntityEvent";
			final Hashtable mTecTable = new Hashtable();
			Hashtable bSnmpValues = new Hashtable();
			Hashtable bTecValues  = new Hashtable();
									
			if( pAttributeMap != null ) { // use the SNMP/TEC data passed in the attribute map   
				// The passed tables are used only when both are present. Otherwise they are
				// rebuilt from the entity values in pAttributeMap.
				if( pAttributeMap.get("bTecValues") != null && pAttributeMap.get("bSnmpValues") != null ) {
					bSnmpValues = ( Hashtable )pAttributeMap.get("bSnmpValues");
					bTecValues = ( Hashtable )pAttributeMap.get("bTecValues");
			    }
				// no SNMP/TEC data given, build it from the entity values
				else
				{
					// If DATA_PATH_ID is missing, both tables stay empty, and every varbind and
					// TEC slot becomes "".
					setSnmpValuesFromEntityValue(bSnmpValues,bTecValues,pAttributeMap);
				}
			}
			else {
				pAttributeMap = new HashMap();              // read the SNMP/TEC data for the DataPath   
				// The database data is written into the new map, which is also the source of the
				// ids and display names read below.
				if( !TPCEventDBAccessor.getDataPathData( pID, pAttributeMap ) ) {
					throw new AlertCreationException("Failed to fill SNMP/TEC data for device: "+pID );
				}
				bSnmpValues = ( Hashtable )pAttributeMap.get("bSnmpValues");
				bTecValues  = ( Hashtable )pAttributeMap.get("bTecValues");
			}
			// Fill the varbindOIDs for SNMP
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
			for( int i=0; i<bVarBindOIDs.length; i++ ) {
				mSnmpTable.put( bVarBindOIDs[i], getPEValue( i, bSnmpValues ) );
			}
			
			final boolean isOnlineOrDetected = pNewState == 1;
			final String bEventType = isOnlineOrDetected ? "TPC_NORMAL_DEVICE_EVENT" : "TPC_MISSING_DEVICE_EVENT"; 
			bSnmpValues.put( "eventType", bEventType );
			
			// Fill the attributes for TEC
			bTecValues.put( "eventType", bEventType );
			for( int i=0; i<peTecSlotNames.length; i++ ) {
				String value = ( String )bTecValues.get( peTecSlotNames[i] );
				if( value == null ) {
					value = "";
				}
				mTecTable.put( peTecSlotNames[i], value );
			}
			
			final String bSeverity = isOnlineOrDetected ? 
					"HARMLESS" : "CRITICAL";
			PopulatorHelper.addCommonTecAttributes( mTecTable, bSeverity );
			
			final int mTrapType;
			if( isOnlineOrDetected ) {
				mTrapType = 112; 
			}
			else {
				mTrapType = 101; 
			}
			
			final String mMsgId = "ALR4353W";
			
			
			String bHostDisplayName = null; // will be looked up or set to a default String later.
			
			// Here the raw map value is passed to String.valueOf without a cast, so any value type
			// is accepted. A missing value gives "null".
			volumeId = String.valueOf(pAttributeMap.get("VOLUME_ID"));
			String bVolumeDisplayName = ( String )pAttributeMap.get("SV_DISPLAY_NAME");
			subsystemId = String.valueOf(pAttributeMap.get("SUBSYSTEM_ID"));
			String bSubsystemDisplayName = ( String )pAttributeMap.get("SS_DISPLAY_NAME");
			initiatorPortId = String.valueOf(pAttributeMap.get("INITIATOR_PORT_ID"));
			if( pAttributeMap.get("INITIATOR_PORT_ID") != null ) {
				bHostDisplayName = TPCEventDBAccessor.getHostDisplayNameForInitiatorPortID(initiatorPortId);
			}
			if( bHostDisplayName == null ) {
				bHostDisplayName = MessageLog.getMessageNoID( "ALR4355T");
			}
			// The database lookup for a display name is made only when the map did not supply one.
			if( bVolumeDisplayName == null ) {
				bVolumeDisplayName = TPCEventDBAccessor.getDisplayNameForStorageVolumeID( pAttributeMap.get("VOLUME_ID") == null ? null : volumeId );
			}
			if( bSubsystemDisplayName == null ) {
				bSubsystemDisplayName = TPCEventDBAccessor.getDisplayNameForStorageSystemID( pAttributeMap.get("SUBSYSTEM_ID") == null ? null : subsystemId );
			}
			
			final Object[] mMsgParms = new Object[]{ 
					bHostDisplayName, 
					bVolumeDisplayName, 
					bSubsystemDisplayName	};
												
			final int mResourceId =   Integer.parseInt(subsystemId);
			mAlertDef.aldCondition = bAlertCondition;
			mAlertDef.aldProductID = 3;
			mAlertDef.aldDbmsType = 1;
			mAlertDef.aldType = 20;
			// remainingAlertIDs is filled as an out-parameter for the alert chain built at the
			// end.
			ArrayList  remainingAlertIDs = new ArrayList();
			mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByConditionForSubsystems(bAlertCondition, subsystemId,remainingAlertIDs);
			
			if( mAlertDef.aldAlertID <= 0 ) {
				mLTH.traceInfo( "No alertId found for deviceId="+pID+" with condition="+bAlertCondition);
				return null;
			}
			
			int[] mAffectedResIDs = null;
			if(pAttributeMap.get("INITIATOR_PORT_ID") == null) {
				mAffectedResIDs =  PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDataPath(pID) );
				
			}else {
				mAffectedResIDs =  PopulatorHelper.getIntArrayFromListOfInteger( AffectedHostAnalyzer.getAffectedHostsForDataPathWithPortId(initiatorPortId) );
			}
			
			mResult = new FabricAlert( mComputerId , 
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
			
			mResult.setAdditionalInfo( pID, 505 ); 
			if( mEnableBuffering ) {
				mResult.enableBuffering( bHostDisplayName+bVolumeDisplayName+bSubsystemDisplayName); // buffering information for handling duplicated alerts
			}
			
			// chain the alert for the remaining alert ids
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert(mResult, remainingAlertIDs);
			
			}
		catch( AlertCreationException pE ) {
			throw pE;
		}
		catch( Exception pE ) {
			mLTH.traceError( "Exception during alert population for device: "+pID, pE );
			throw new AlertCreationException("Could not populate alert for device: "+pID );
		}
		finally {
			// This runs on every exit path and prints the ids held at that moment; they are null
			// if the method returned early.
			System.out.println("populateStateChange is called with DataPathId VolumeId subsystemid " + pID + "||"+ volumeId + "||"+subsystemId+"||"+initiatorPortId);
			mLTH.exit(mResult);
		}
		return mResult;
	}


	/**
	 * returns the value of the saved attribute for the varbind in the given position,
	 * or the variable name itself for "description" and "messageId"
	 */
	private String getPEValue(int pIndex, Hashtable pValues) {
		// pIndex must be within peVarNames, so the OID table must not be longer than that array.
		final String peVarName = peVarNames[pIndex];
		// For these two names the name itself is returned instead of a looked-up value.
		if( peVarName.equals("description") || peVarName.equals("messageId")) {
			return peVarName;
		}
		final String mValue = (String) pValues.get(peVarName);
		if (mValue != null) {
			return mValue;
		}
		// A missing attribute becomes "" because Hashtable cannot hold null values.
		return "";
	}

	private void initValues() {
		volumeId=null;
		subsystemId=null;
		initiatorPortId=null;
	}

	/**
     * This method is necessary to fill the TEC & SNMP data, for DataPath alert population.
     * 
     * @param snmpValues      the SNMP values to be filled
     * @param tecValues       the TEC values to be filled
     * @param values          the hash map containing the correct data 
     */
	private void setSnmpValuesFromEntityValue(Hashtable snmpValues, Hashtable tecValues, HashMap values ){
		
		// This does nothing unless all three maps exist and DATA_PATH_ID is set. In that case the
		// caller's tables stay empty.
		if ( null != snmpValues && null != tecValues && null != values && null != values.get("DATA_PATH_ID") ) {
		
			
			snmpValues.put("uniqueId", values.get("DATA_PATH_ID"));
			snmpValues.put("entityType", "datapath");
			snmpValues.put("entityName", values.get("DATA_PATH_ID"));
			snmpValues.put("label", values.get("DATA_PATH_ID"));
			snmpValues.put("type", "datapath");
			// This must run before the copy below, so that the TEC values also get whatever
			// setSelfAsHLD adds.
			TPCEventDBAccessor.setSelfAsHLD(snmpValues);
			// TEC gets the same entries as SNMP, including the DataPath id used as the name and
			// label.
			tecValues.putAll(snmpValues);
		}
	}	
}
