package com.ibm.tpc.monitor.eventcorrelator.interfaces;

import com.syrerio.itsrm.server.Alert;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Builds the alert of one kind of resource for a repository change of a row (ID); null when no
 * alert is defined for the change.
 */
public interface IPopulator
{
	/** Variables of physical entity traps (order of MIBConstants.physicalDeviceVarBindOIDs) and the TEC slots of their events. */
	String[] peVarNames = { "description", "messageId", "uniqueId", "entityType", "entityName", "label", "type", "HLDUniqueId", "HLDLabel", "HLDType" };
	/**
	 * eventType is not among peVarNames, so a populator must put it into its TEC values itself
	 * before filling these slots.
	 */
	String[] peTecSlotNames = { "uniqueId", "entityType", "entityName", "label", "type", "HLDUniqueId", "HLDLabel", "HLDType", "eventType" };
	/** Variables of physical relationship traps (order of MIBConstants.physicalRelationshipVarBindOIDs) and their TEC slots. */
	String[] prVarNames = { "description", "messageId", "fromObjectUniqueId", "fromObjectLabel", "fromObjectHLDLabel", "toObjectUniqueId", "toObjectLabel", "toObjectHLDLabel", "toObjectHLDUniqueId" };
	String[] prTecSlotNames = { "fromObjectUniqueId", "fromObjectLabel", "fromObjectHLDLabel", "toObjectUniqueId", "toObjectLabel", "toObjectHLDLabel", "toObjectHLDUniqueId", "eventType" };
	/** Variables of SAN region (fabric, zone) traps (order of MIBConstants.sanRegionVarBindOIDs) and their TEC slots. */
	String[] srVarNames = { "description", "messageId", "uniqueId", "label", "type" };
	String[] srTecSlotNames = { "uniqueId", "label", "type", "eventType" };

	/**
	 * Returns null rather than throwing when no alert is defined for the new row.
	 */
	Alert populateNew(String ID) throws AlertCreationException;

	/**
	 * The new state comes before the old, unlike the event service, which passes old before new.
	 */
	Alert populateStateChange(String ID, int newState, int oldState) throws AlertCreationException;

	/** As the three-argument form, with the attributes of the row (or null). */
	Alert populateStateChange(String ID, int newState, int oldState, HashMap<String, Object> attributeMap) throws AlertCreationException;

	/**
	 * The old status comes first here, unlike populateStateChange.
	 */
	Alert populateOperationalStatusChange(String ID, int oldStatus, int newStatus) throws AlertCreationException;

	Alert populatePropertyChange(String ID, Hashtable<String, Object> oldValues, Hashtable<String, Object> newValues) throws AlertCreationException;
}
