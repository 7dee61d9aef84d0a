package com.ibm.tpc.monitor.eventcorrelator.interfaces;

import com.ibm.tpc.monitor.eventcorrelator.data.TPCEvent;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * The event correlator service ("SANEventCorrelatorFactory"), told by discovery and the device
 * monitors about the repository changes of one process (processId); handleModelUpdate ends the
 * changes of that process.
 */
public interface IEventMonitorService
{
	/** A row (id) was added to the table. */
	void handleNewDevice(String processId, String table, String id);

	/** A row was removed: its key and its attributes. */
	void handleDeletedDevice(String processId, String table, Map keyAttributes, Map rowAttributes);

	/** The state of the row changed (0: missing, 1: present). */
	void handleDeviceStateChange(String processId, String table, String id, int oldState, int newState);

	/** As the five-argument form, with the row's attributes (or null). */
	void handleDeviceStateChange(String processId, String table, String id, int oldState, int newState, HashMap attributeMap);

	/**
	 * Old status comes before new, as in handleDeviceStateChange. IPopulator.populateStateChange
	 * takes the new state first, so the order differs there.
	 */
	void handleOperationalStatusChange(String processId, String table, String id, int oldStatus, int newStatus);

	/** Columns of the row changed: their old and new values by column name. */
	void handleDevicePropertyChange(String processId, String table, String id, Hashtable oldValues, Hashtable newValues);

	/** All changes of the process are in the repository. */
	void handleModelUpdate(String processId);

	/** Registers the populator that builds the alerts of the resource kind. */
	void registerAlertPopulator(String resourceKind, IPopulator populator);

	/** Publishes an event to the event handlers. */
	void publish(TPCEvent event);
}
