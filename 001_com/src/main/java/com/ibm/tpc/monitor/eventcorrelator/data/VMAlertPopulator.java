/*
 * Builds the alert for a virtual machine row that was added or went missing. The new-row and
 * state-change entry points all go through populate, and operational status and property changes
 * give null. populate picks the condition and checks that an alert is defined for it. It then
 * reads the VM's SNMP and TEC values from the repository and finds the alert IDs for the VM's
 * hypervisor. Finally it builds one FabricAlert and hands it, with the other alert IDs, to the
 * accessor that chains clones of it.
 */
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
 * Populates alerts for virtual machines (T_RES_VMWARE_VM rows): a VM added to (condition 182) or
 * missing from (183) its hypervisor. Like the hypervisor alerts, they are raised for the
 * hypervisor (resource type 163), so alerts scoped to that hypervisor apply.
 */
public class VMAlertPopulator implements IPopulator
{
	public Alert populateNew(String pID) throws AlertCreationException
	{
		return populate(pID, true);
	}

	public Alert populateStateChange(String pID, int newState, int oldState) throws AlertCreationException
	{
		return populateStateChange(pID, newState, oldState, new HashMap());
	}

	/** 1 (detected again) gives the added alert, any other state the missing alert. */
	public Alert populateStateChange(String pID, int pNewState, int pOldState, HashMap pAttributeMap) throws AlertCreationException
	{
		// Only the new state decides the alert: 1 gives the added condition (182), and any other
		// value, such as 0, gives the missing one (183).
		return populate(pID, 1 == pNewState);
	}

	public Alert populateOperationalStatusChange(String pID, int oldStatus, int newStatus) throws AlertCreationException
	{
		// not supported
		return null;
	}

	public Alert populatePropertyChange(String pID, Hashtable oldValues, Hashtable newValues) throws AlertCreationException
	{
		// not supported
		return null;
	}

	private Alert populate(String pID, boolean pAdded) throws AlertCreationException
	{
		LogTraceHelper mLTH = LogTraceHelper.entry(this, "populate", new Object[]{pID, Boolean.valueOf(pAdded)});
		FabricAlert mResult = null;
		try
		{
			short bAlertCondition = pAdded ? (short) 182 : (short) 183;
			// No defined alert for the condition is a normal outcome, so the caller gets null
			// rather than an exception.
			if( !TPCEventDBAccessor.isAlertDefined( bAlertCondition ) )
			{
				mLTH.traceInfo( "No alert defined for vmId=" + pID + " with condition=" + bAlertCondition );
				return null;
			}
			Hashtable bSnmpValues = new Hashtable();
			Hashtable bTecValues = new Hashtable();
			// Both tables are filled here; a false result becomes an AlertCreationException that
			// the first catch below passes through unchanged.
			if( !TPCEventDBAccessor.getVMData( pID, bSnmpValues, bTecValues ) )
			{
				throw new AlertCreationException( "Failed to fill SNMP/TEC data for device: vm" + pID );
			}
			String bHypervisorId = (String) bSnmpValues.get("HLDUniqueId");
			// HLDUniqueId must be present and numeric; null or text raises a
			// NumberFormatException, which the general catch turns into an AlertCreationException.
			int mHypervisorId = Integer.parseInt(bHypervisorId);

			AlertDefinition mAlertDef = new AlertDefinition();
			mAlertDef.aldCondition = bAlertCondition;
			mAlertDef.aldProductID = 0;
			mAlertDef.aldType = 38;
			ArrayList remainingAlertIDs = new ArrayList();
			// The empty list is passed in to be filled and is later handed, with the built alert,
			// to generateAlertChainByCloningFirstAlert.
			mAlertDef.aldAlertID = TPCEventDBAccessor.getAlertIDForVMWARE( bAlertCondition, bHypervisorId, remainingAlertIDs );
			// An ID of zero or less means nothing is scoped to this hypervisor, so no alert is
			// built.
			if( mAlertDef.aldAlertID <= 0 )
			{
				mLTH.traceInfo( "No alertId found for vmId=" + pID + " with condition=" + bAlertCondition );
				return null;
			}

			Hashtable mSnmpTable = new Hashtable();
			int[][] bVarBindOIDs = MIBConstants.physicalDeviceVarBindOIDs;
			// peVarNames is indexed by OID position, so it needs at least as many entries as
			// physicalDeviceVarBindOIDs; "description" and "messageId" carry their own names, and
			// absent values become "" because a Hashtable rejects null values.
			for( int i = 0; i < bVarBindOIDs.length; ++i ){
				String peVarName = peVarNames[i];
				String mValue = peVarName.equals("description") || peVarName.equals("messageId")
					? peVarName : (String) bSnmpValues.get(peVarName);
				mSnmpTable.put( bVarBindOIDs[i], mValue == null ? "" : mValue );
			}
			String bEventType = pAdded ? "TPC_NEW_DEVICE_EVENT" : "TPC_MISSING_DEVICE_EVENT";
			// Put into bTecValues before the copy so that the "eventType" entry of peTecSlotNames
			// finds a value.
			bTecValues.put( "eventType", bEventType );
			Hashtable mTecTable = new Hashtable();
			for( int i = 0; i < peTecSlotNames.length; ++i ){
				String value = (String) bTecValues.get(peTecSlotNames[i]);
				mTecTable.put( peTecSlotNames[i], value == null ? "" : value );
			}
			PopulatorHelper.addCommonTecAttributes( mTecTable, pAdded ? "HARMLESS" : "CRITICAL" );

			// Message parameters are the VM's entity name and its hypervisor's label, either of
			// which may be null.
			Object[] mMsgParms = new Object[]{ bSnmpValues.get("entityName"), bSnmpValues.get("HLDLabel") };
			mResult = new FabricAlert( mHypervisorId, mHypervisorId, (short) 163, mAlertDef,
				MIBConstants.BTAphysicalEntityEvent, pAdded ? 104 : 101, mSnmpTable,
				"PhysicalEntityEvent", mTecTable, pAdded ? "ALR4316W" : "ALR4322W", mMsgParms, new int[0] );
			mResult.setAdditionalInfo( bHypervisorId, 513 );
			mResult = (FabricAlert) TPCEventDBAccessor.generateAlertChainByCloningFirstAlert( mResult, remainingAlertIDs );
		}
		catch ( AlertCreationException pE )
		{
			// Rethrown as is so its specific message is not replaced by the generic one of the
			// next catch.
			throw pE;
		}
		catch ( Exception pE )
		{
			mLTH.traceError( "Exception during alert population for vm: " + pID, pE );
			throw new AlertCreationException( "Could not populate alert for vm: " + pID );
		}
		finally
		{
			// The trace exit records the result, which is still null after an early return or an
			// exception.
			mLTH.exit(mResult);
		}
		return mResult;
	}
}
