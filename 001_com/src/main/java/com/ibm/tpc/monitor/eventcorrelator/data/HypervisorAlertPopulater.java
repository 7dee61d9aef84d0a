package com.ibm.tpc.monitor.eventcorrelator.data;

import com.ibm.tpc.disk.common.log.LogTraceHelper;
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
 * Populates alerts for hypervisors from the SNMP/TEC variable tables of
 * physical devices.
 */
public class HypervisorAlertPopulater implements IPopulator
{
	/**
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateNew(String)
	 */
	public Alert populateNew (String pID) throws AlertCreationException
	{	
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateNew", new Object[]{pID});

		// result value
		FabricAlert mResult = null;
		
		try
		{		
			// Condition 181 drives the new-device alert; if no alert is defined for it, null is
			// returned before any parsing or database work.
			short bAlertCondition = 181;
			if( !TPCEventDBAccessor.isAlertDefined( bAlertCondition ) )
			{
				mLTH.traceInfo( "No alert defined for deviceId=" + pID + " with condition=" + bAlertCondition );
				return null;
			}

			// pID must be a decimal integer; a NumberFormatException is caught below and rethrown
			// as AlertCreationException.
			int mComputerId = Integer.parseInt(pID);
			// The computer ID doubles as the resource ID, so both fields of the alert carry the
			// same value.
			int mResourceId = mComputerId;
			short mResourceType = 163;
			
			// This alert definition data will be used for each alert in the alert chain!!!
			AlertDefinition mAlertDef = new AlertDefinition();
			mAlertDef.aldCondition			= bAlertCondition;
			mAlertDef.aldProductID			= 0;
			mAlertDef.aldType				= 38;
			
			ArrayList remainingAlertIDs = new ArrayList();
						
			// get the alert ID for this device depending on the condition
			mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByCondition( bAlertCondition, remainingAlertIDs );
			// A non-positive ID means no alert is configured, which is not an error, so null is
			// returned instead of throwing.
			if( mAlertDef.aldAlertID <= 0 ){
				mLTH.traceInfo( 
						"No alertId found for deviceId=" + pID + 
						" with condition=" + bAlertCondition );
				return null;				
			}
			
			int[] mEnterprise =  MIBConstants.BTAphysicalEntityEvent;
			int mTrapType = 104;
			Hashtable mSnmpTable = new Hashtable();
			String mTecClass = "PhysicalEntityEvent";
			Hashtable mTecTable = new Hashtable();

			// alert data structures
			Hashtable bSnmpValues = new Hashtable();
			Hashtable bTecValues = new Hashtable();

			// populate with the hypervisor data
			if( !TPCEventDBAccessor.getHypervisorData( pID, bSnmpValues, bTecValues ) )
			{
				// Failing to read the hypervisor data is treated as an error, unlike a missing
				// alert definition.
				throw new AlertCreationException( "Failed to fill SNMP/TEC data for device: hypervisor" + pID );
			}
			
			// create the SNMP table
			int[][] bVarBindOIDs =  MIBConstants.physicalDeviceVarBindOIDs;
			// The OID at index i is paired with the variable name at the same index in peVarNames,
			// so both arrays must stay in the same order.
			for( int i = 0; i < bVarBindOIDs.length; ++i ){
				mSnmpTable.put( bVarBindOIDs[i], getPEValue(i, bSnmpValues ) );
			}

			// set the event type to new device
			String bEventType = "TPC_NEW_DEVICE_EVENT";
			// The event type is set after the SNMP table is built, so it reaches only the TEC
			// slots and the value maps, not the SNMP table.
			bSnmpValues.put( "eventType", bEventType );
			bTecValues.put( "eventType", bEventType );
			
			// create the Tec table
			for( int i = 0; i < peTecSlotNames.length; ++i ){
				String value = (String)bTecValues.get(peTecSlotNames[i]);
				// Missing slot values become empty strings so that every TEC slot is present in
				// the table.
				if( value == null ){ value = ""; }
				mTecTable.put( peTecSlotNames[i], value );
			}

			// add common data
			PopulatorHelper.addCommonTecAttributes( mTecTable, "HARMLESS" );
						
			String mMsgId = "ALR4315W";
			Object[] mMsgParms = new Object[1];
			// The message parameter may be null when the hypervisor data holds no entityName.
			mMsgParms[0] = bSnmpValues.get("entityName");

			int[] mAffectedResIDs = new int[0];
			
			mResult = new FabricAlert( mComputerId, mResourceId, mResourceType,
				 mAlertDef, mEnterprise, mTrapType, mSnmpTable,
				 mTecClass, mTecTable, mMsgId, mMsgParms, mAffectedResIDs );
			
			// set the device ID as event source for these alerts
			mResult.setAdditionalInfo( pID, 513 );
			
			// add aditional Alerts to alert chain
			mResult = (FabricAlert)TPCEventDBAccessor.generateAlertChainByCloningFirstAlert (mResult, remainingAlertIDs);
		}
		catch ( AlertCreationException pE )
		{
			// Rethrown unchanged so the generic handler below does not wrap it a second time.
			throw pE;
		}
		catch ( Exception pE )
		{
			pE.printStackTrace();
			mLTH.traceError("Exception during alert population for device: " + pID, pE );
			// The cause is traced but not attached; callers see only the device ID in the message.
			throw new AlertCreationException( "Could not populate alert for device: " + pID );
		}
		finally
		{
			// Runs on every path, including the early null returns, so trace entry and exit always
			// pair up.
			mLTH.exit(mResult);
		}
		
		return mResult;
	}
	
	/**
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populatePropertyChange(String, Hashtable, Hashtable)
	 */
	public Alert populatePropertyChange (String pID, Hashtable oldValues, Hashtable newValues) throws AlertCreationException
	{
		// not supported
		return null;
	}
	
	/**
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateOperationalStatusChange(String, int, int)
	 */
	public Alert populateOperationalStatusChange (String pID, int oldStatus, int newStatus) throws AlertCreationException
	{
		// not supported
		return null;
	}

	/**
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(String, int, int)
	 */
	public Alert populateStateChange (String pID, int newState, int oldState) throws AlertCreationException
	{
		// Delegates with an empty attribute map, which the four-argument overload does not read.
		return populateStateChange( pID, newState, oldState, new HashMap() );
	}	
	
	/**
	 * @see com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator#populateStateChange(String, int, int, HashMap)
	 */
	public Alert populateStateChange ( String pID, int pNewState, int pOldState, HashMap pAttributeMap ) throws AlertCreationException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populateStateChange", 
				new Object[]{pID, new Integer(pNewState), new Integer(pOldState), pAttributeMap});

		// result value
		FabricAlert mResult = null;

		try
		{		
			// 181 covers the online/normal case and 184 the missing case; the work proceeds if
			// either has an alert defined.
			short[] bAlertConditions = { 181, 184 }; 
			
			if( !TPCEventDBAccessor.isAnyAlertDefined( bAlertConditions ) )
			{
				mLTH.traceInfo( 
						"No alert defined for deviceId=" + pID + 
						" with conditions=" + bAlertConditions[0] + "," + bAlertConditions[1] );
				return null;
			}
			
			int mComputerId = Integer.parseInt(pID);
			int mResourceId = mComputerId;
			short mResourceType = 163;
			
			// This alert definition data will be used for each alert in the alert chain!!!
			AlertDefinition mAlertDef = new AlertDefinition();
			
			int[] mEnterprise =  MIBConstants.BTAphysicalEntityEvent;
			Hashtable mSnmpTable = new Hashtable();
			String mTecClass = "PhysicalEntityEvent";
			Hashtable mTecTable = new Hashtable();

			// alert data structures
			Hashtable bSnmpValues = new Hashtable();
			Hashtable bTecValues = new Hashtable();

			// populate with the hypervisor data
			if( !TPCEventDBAccessor.getHypervisorData( pID, bSnmpValues, bTecValues ) )
			{
				throw new AlertCreationException( "Failed to fill SNMP/TEC data for device: hypervisor" + pID );
			}
			
			// create the SNMP table
			int[][] bVarBindOIDs =  MIBConstants.physicalDeviceVarBindOIDs;
			for( int i = 0; i < bVarBindOIDs.length; ++i ){
				mSnmpTable.put( bVarBindOIDs[i], getPEValue(i, bSnmpValues ) );
			}

			// set the event type to normal or missing device, determined by newState
			boolean isOnlineOrDetected = (1 == pNewState);
			
			String bEventType = isOnlineOrDetected ? "TPC_NORMAL_DEVICE_EVENT" : "TPC_MISSING_DEVICE_EVENT";
			bSnmpValues.put( "eventType", bEventType );
			bTecValues.put( "eventType", bEventType );
			
			// create the Tec table
			for( int i = 0; i < peTecSlotNames.length; ++i ){
				String value = (String)bTecValues.get(peTecSlotNames[i]);
				if( value == null ){ value = ""; }
				mTecTable.put( peTecSlotNames[i], value );
			}

			// add common data
			String bSeverity = isOnlineOrDetected ? "HARMLESS" : "CRITICAL";
			PopulatorHelper.addCommonTecAttributes( mTecTable, bSeverity );
						
			// prepare device specific data depending on the state change and evaluate trap type 
			int mTrapType;
			short bAlertCondition;
			String mMsgId;
			Object[] mMsgParms;
			if( isOnlineOrDetected ){
				mTrapType = 112;
				bAlertCondition = 181;
				mMsgId = "ALR4315W";
				mMsgParms = new Object[1];
				mMsgParms[0] = bSnmpValues.get("entityName");
			}
			else{
				mTrapType = 101;
				bAlertCondition = 184;
				mMsgId = "ALR4321W";
				mMsgParms = new Object[1];
				mMsgParms[0] = bSnmpValues.get("entityName");
			}
							
			mAlertDef.aldProductID			= 0; 
			mAlertDef.aldCondition			= bAlertCondition;
			mAlertDef.aldType				= 38;

			ArrayList remainingAlertIDs = new ArrayList();
									
			// get the alert ID for this device depending on the condition
			if( isOnlineOrDetected ){
				// The lookups differ by case: the missing case also passes the device ID, so its
				// alert IDs can depend on the device.
				mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDByCondition( bAlertCondition, remainingAlertIDs );
			}
			else{
				mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDForVMWARE( bAlertCondition, pID, remainingAlertIDs );
			}
			// The chosen condition may itself have no alert even though the other condition passed
			// the check above, so null is returned here too.
			if( mAlertDef.aldAlertID <= 0 ){
				mLTH.traceInfo( 
						"No alertId found for deviceId=" + pID + 
						" with condition=" + bAlertCondition );
				return null;				
			}
			int[] mAffectedResIDs = new int[0];

			mResult = new FabricAlert( mComputerId, mResourceId, mResourceType, mAlertDef, mEnterprise, 
					   mTrapType, mSnmpTable, mTecClass, mTecTable, mMsgId, mMsgParms, mAffectedResIDs );
			
			// set the device ID as event source for these alerts
			mResult.setAdditionalInfo( pID, 513 );
			
			// add aditional Alerts to alert chain
			mResult = (FabricAlert)TPCEventDBAccessor.generateAlertChainByCloningFirstAlert (mResult, remainingAlertIDs);

		}
		catch ( AlertCreationException pE )
		{
			throw pE;
		}
		catch ( Exception pE )
		{
			pE.printStackTrace();
			mLTH.traceError("Exception during alert population for device: " + pID, pE );
			throw new AlertCreationException( "Could not populate alert for device: " + pID );
		}
		finally
		{
			mLTH.exit(mResult);
		}
		
		return mResult;
	}

	/**
	 *  Returns the value belonging to the specified index, or "" if it is not in the table.
	 */
	private String getPEValue( int pIndex, Hashtable pValues ){
		// pIndex must be within peVarNames, otherwise an ArrayIndexOutOfBoundsException is thrown.
		String peVarName = peVarNames[pIndex];

		// handle constant values (these have not been put in the table!!!)
		if( peVarName.equals( "description" ) ||
			peVarName.equals( "messageId" )		){
			return peVarName;
		}

		// get the value from the hashtable
		String mValue = (String)pValues.get( peVarName );
		if( mValue != null ){ return mValue; }

		// value not found in hashtable
		return "";
	}
	
}
