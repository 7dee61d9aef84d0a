package com.ibm.tpc.monitor.eventcorrelator;

import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;
import com.ibm.tpc.monitor.eventcorrelator.data.*;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IPopulator;
import com.ibm.tpc.monitor.CIMOMEventProcessor;
import com.ibm.tpc.monitor.CIMOMRegistrator;
import com.ibm.tpc.monitor.snmp.SnmpMonitor;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.interfaces.IService;
import com.syrerio.sanmgmt.middleware.messaging.Factory;
import com.syrerio.sanmgmt.middleware.messaging.FactoryFactory;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SAN event correlator ("SANEventCorrelatorFactory"): receives the events of the monitors
 * (SNMP traps, ...) and records them. Holds the loggers the monitor classes share.
 * As the service IEventMonitorService it collects the repository changes of a process; when the
 * process ends them (handleModelUpdate) each change is published as its event and turned into
 * the alerts of the populator registered for the resource kind of its table, which are sent to
 * the data server.
 */
public class EventCorrelatorFactory implements IEventMonitorService, IService
{
	public static ILogger msgLogger = LogManagerFactory.getMessageLogger("san.SanEventCorrelatorFactoryMsgLogger");
	public static ILogger traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");

	static final String className = EventCorrelatorFactory.class.getName();

	/** Device types of the CIMOMs indications come from. */
	public static final int IS_UNKNOWN = 0;
	public static final int IS_SUBSYSTEM = 1;
	public static final int IS_SWITCH = 2;
	public static final int IS_TAPE = 3;

	/** Set when the services shut down; the event threads stop posting then. */
	public volatile boolean shutdownRequested = false;

	private Factory factory = null;
	private SnmpMonitor snmpMonitor = null;
	private CIMOMEventProcessor cimomEventProcessor = null;
	private CIMOMRegistrator cimomRegistrator = null;

	/** Resource kinds of the repository tables (kind names as RemoveMissingUtils uses them). */
	private static final String[] KINDS = { "T_RES_FABRIC", "fabric", "T_RES_FABRIC2SWITCH", "fabric2switch", "T_RES_HOST", "host",
		"T_RES_NODE2HBA", "node2hba", "T_RES_NODE", "node", "T_RES_PHYSICAL_VOLUME", "physicalvolume", "T_RES_DATA_PATH", "datapath",
		"T_RES_FILESYSTEM", "filesystem", "T_RES_LOGICAL_DISK", "sonas_logical_disk", "T_RES_EXPORT", "export",
		"T_RES_NAS_FILESET", "sonas_fileset", "T_QUOTA_DEFINITION", "quota", "T_RES_HYPERVISOR", "hypervisor", "T_RES_VMWARE_VM", "vm" };

	/**
	 * A synchronized map, since populators are registered and looked up from different threads.
	 */
	private final Map<String, IPopulator> populators = new Hashtable<String, IPopulator>();
	/** Changes not yet handled, by process id. */
	private final Map<String, List<Change>> pending = new HashMap<String, List<Change>>();
	private final Status status = new Status(5, 6);

	/** A repository change of a row: its event and how its populator builds its alert. */
	private abstract static class Change
	{
		final String table, id;
		final TPCEvent event;

		Change(String table, String id, TPCEvent event)
		{
			this.table = table;
			this.id = id;
			this.event = event;
		}

		abstract Alert populate(IPopulator p) throws AlertCreationException;
	}

	/** The device type of the CIMOM an indication came from (IS_SWITCH, ...). */
	public Integer getIndicationSourceType(CIMIndicationEvent.CIMOM pCimom)
	{
		// A null CIMOM gives IS_UNKNOWN.
		return new Integer(pCimom == null ? IS_UNKNOWN : pCimom.getDeviceType());
	}

	/**
	 * Publishes an event to its subscribers: on the server's event broker, topic named after the
	 * event's class. A broker that cannot be reached is logged, the event is then dropped.
	 */
	public synchronized void publish(TPCEvent pEvent)
	{
		// The factory is created on first use. shutdown, which is also synchronized, clears it, so
		// a later publish creates a new one.
		try {
			if (factory == null)
				factory = FactoryFactory.createFactory(FactoryFactory.LOCAL, null);
			// A new publisher per event. The topic is the event's full class name.
			factory.createPublisher(pEvent.getClass().getName(), null).publish(factory.createMessage(pEvent));
		} catch (Exception e) {
			if (traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR, className, "publish", e);
		}
	}

	public void handleNewDevice(String processId, String table, String id)
	{
		// A new device has no event to publish, only an alert.
		add(processId, new Change(table, id, null) {
			Alert populate(IPopulator p) throws AlertCreationException { return p.populateNew(id); }
		});
	}

	/** The alert is built from the attributes given (the row is gone by the end of the process). */
	public void handleDeletedDevice(String processId, String table, Map keyAttributes, Map rowAttributes)
	{
		// Key attributes overwrite row attributes of the same name.
		final HashMap attributes = new HashMap(rowAttributes);
		attributes.putAll(keyAttributes);
		// The id is the first key value in the map's iteration order. An empty keyAttributes
		// throws NoSuchElementException.
		String id = String.valueOf(keyAttributes.values().iterator().next());
		add(processId, new Change(table, id, new DeviceDeletedEvent(table, id)) {
			Alert populate(IPopulator p) throws AlertCreationException { return p.populateStateChange(id, 0, 1, attributes); }
		});
	}

	public void handleDeviceStateChange(String processId, String table, String id, int oldState, int newState)
	{
		handleDeviceStateChange(processId, table, id, oldState, newState, null);
	}

	public void handleDeviceStateChange(String processId, String table, String id, final int oldState, final int newState, final HashMap attributeMap)
	{
		add(processId, new Change(table, id, new DeviceStateChangeEvent(table, id, oldState, newState)) {
			Alert populate(IPopulator p) throws AlertCreationException {
				// Takes the new state before the old one, unlike populateOperationalStatusChange,
				// which takes old before new.
				return attributeMap == null ? p.populateStateChange(id, newState, oldState) : p.populateStateChange(id, newState, oldState, attributeMap);
			}
		});
	}

	public void handleOperationalStatusChange(String processId, String table, String id, final int oldStatus, final int newStatus)
	{
		add(processId, new Change(table, id, new DeviceOperationalStatusChangeEvent(table, id, oldStatus, newStatus)) {
			Alert populate(IPopulator p) throws AlertCreationException { return p.populateOperationalStatusChange(id, oldStatus, newStatus); }
		});
	}

	public void handleDevicePropertyChange(String processId, String table, String id, final Hashtable oldValues, final Hashtable newValues)
	{
		add(processId, new Change(table, id, new PropertyChangeEvent(table, id, oldValues, newValues)) {
			Alert populate(IPopulator p) throws AlertCreationException { return p.populatePropertyChange(id, oldValues, newValues); }
		});
	}

	private void add(String processId, Change change)
	{
		synchronized (pending) {
			// Changes are kept per process in arrival order until handleModelUpdate for that
			// process.
			List<Change> changes = pending.get(processId);
			if (changes == null)
				pending.put(processId, changes = new ArrayList<Change>());
			changes.add(change);
		}
	}

	/** Publishes the events of the process's changes and sends the alerts their populators build. */
	public void handleModelUpdate(String processId)
	{
		List<Change> changes;
		synchronized (pending) {
			// Removed under the lock, so a second call for the same process does nothing. Changes
			// added afterwards start a new list.
			changes = pending.remove(processId);
		}
		if (changes == null)
			return;
		for (Change c : changes) {
			// The event is published even when no populator is registered for the table.
			if (c.event != null)
				publish(c.event);
			String kind = null;
			// KINDS holds pairs of table and kind: "t_res_host" matches "T_RES_HOST" regardless of
			// case and gives "host". An unlisted table name is used as the kind as it stands.
			for (int i = 0; i < KINDS.length && kind == null; i += 2)
				if (KINDS[i].equalsIgnoreCase(c.table))
					kind = KINDS[i + 1];
			IPopulator populator = populators.get(kind == null ? c.table : kind);
			// startup registers no populator for "hypervisor" or "vm", so those changes raise
			// alerts only if one is registered elsewhere.
			if (populator == null)
				continue;
			try {
				Alert alert = c.populate(populator);
				// A null alert means nothing is sent.
				if (alert != null)
					TPCEventHandler.getDataSenderProxy().sendAlert(alert);
			} catch (AlertCreationException e) {
				// A failing populator skips only its own change; the rest are still handled.
				if (traceLogger.isLogging())
					traceLogger.exception(IRecordType.TYPE_ERROR, className, "handleModelUpdate", e);
			}
		}
	}

	public void registerAlertPopulator(String resourceKind, IPopulator populator)
	{
		populators.put(resourceKind, populator);
	}

	// ---- IService ----

	public String getName()
	{
		return "SANEventCorrelatorFactory";
	}

	public String getLocalizedName(Locale locale)
	{
		return getName();
	}

	public String getDescription()
	{
		return "Correlates the device events and changes and raises their alerts";
	}

	public String getLocalizedDescription(Locale locale)
	{
		return getDescription();
	}

	public String getVersion()
	{
		return "1.0";
	}

	public String getStats()
	{
		synchronized (pending) {
			return pending.size() + " processes with pending changes, " + populators.size() + " alert populators";
		}
	}

	public Status getStatus()
	{
		return status;
	}

	/**
	 * Registers the populators of the resource kinds the correlator has its own alerts for, starts
	 * the SNMP trap monitor on the ports of its settings and the CIM indication listener with its
	 * registrator (the queue of the CIMOMs' register and deregister jobs).
	 */
	public boolean startup()
	{
		// Cleared so that a restart after shutdown lets the event threads post again.
		shutdownRequested = false;
		registerAlertPopulator("fabric", new FabricAlertPopulator());
		registerAlertPopulator("fabric2switch", new Fabric2SwitchAlertPopulator());
		registerAlertPopulator("host", new HostAlertPopulator());
		registerAlertPopulator("node2hba", new Hba2NodeAlertPopulator());
		registerAlertPopulator("node", new SVCNodeAlertPopulator());
		registerAlertPopulator("physicalvolume", new DiskDriveAlertPopulator());
		registerAlertPopulator("datapath", new DataPathAlertPopulator());
		registerAlertPopulator("filesystem", new FilesystemAlertPopulator());
		registerAlertPopulator("sonas_logical_disk", new LogicalDiskAlertPopulator());
		registerAlertPopulator("export", new ExportAlertPopulator());
		registerAlertPopulator("sonas_fileset", new NasFilesetAlertPopulator());
		registerAlertPopulator("quota", new QuotaAlertPopulator());
		try {
			// An IOException means the listener port could not be bound. The populators registered
			// above stay registered.
			cimomEventProcessor = new CIMOMEventProcessor(this, IS_UNKNOWN);
		} catch (IOException e) {
			if (traceLogger.isLogging())
				traceLogger.exception(IRecordType.TYPE_ERROR, className, "startup", e);
			return false;
		}
		cimomRegistrator = new CIMOMRegistrator(cimomEventProcessor);
		snmpMonitor = new SnmpMonitor(this);
		snmpMonitor.initialize();
		status.setRunStatus(8);
		return true;
	}

	public synchronized boolean shutdown()
	{
		shutdownRequested = true;
		if (snmpMonitor != null)
			snmpMonitor.shutdown();
		if (cimomRegistrator != null)
			cimomRegistrator.shutdown();
		if (cimomEventProcessor != null)
			cimomEventProcessor.getListener().shutdown();
		// Cleared so a later startup creates new monitors.
		snmpMonitor = null;
		cimomRegistrator = null;
		cimomEventProcessor = null;
		try {
			// shutdown is synchronized like publish, so no publish is using the factory while it
			// closes.
			if (factory != null)
				factory.close();
		} catch (Exception e) {
			// closed anyway
		}
		factory = null;
		status.setRunStatus(10);
		return true;
	}

	public boolean saveState()
	{
		return false;
	}

	public boolean restore()
	{
		return false;
	}

	public boolean remove()
	{
		return false;
	}

	/** No role and no licence needed: the callers are the server's own services. */
	public Hashtable[] getRoleAndLicenseMaps()
	{
		return new Hashtable[] { new Hashtable(), new Hashtable() };
	}

	/**
	 * Posts an SNMP trap that passed the trap filters: it is logged as an event with its
	 * sender, enterprise, trap numbers and variables.
	 */
	public void postSnmpEvent(SnmpTrap trap)
	{
		StringBuffer text = new StringBuffer("SNMP trap from ").append(trap.agentAddr)
			.append(" enterprise=").append(trap.enterprise)
			.append(" generic=").append(trap.genericTrap)
			.append(" specific=").append(trap.specificTrap);
		// Each variable is appended as "oid=value", separated by a space.
		for (Iterator i = trap.varBindList().iterator(); i.hasNext();) {
			SnmpVarBind vb = (SnmpVarBind) i.next();
			text.append(' ').append(vb.get_printable_oid()).append('=').append(vb.get_printable_value());
		}
		// The text is built even when the logger is not logging.
		if (msgLogger.isLogging()) {
			msgLogger.text(IRecordType.TYPE_INFO, className, "postSnmpEvent", text.toString());
		}
	}
}
