/*
 * Models one storage subsystem for the optimizer. Its identity and hardware attributes are set at
 * construction, and collectors then fill its pool, port and fabric lists. The statistics maps are
 * keyed by the controller's own id as an Integer and are seeded in the constructor, so each getter
 * finds its entry unless a setter replaced it; the future statistics are single objects. Fabric
 * membership is assembled on demand from switch fabrics plus port fabrics. Modelling is handed to
 * the disk-model utility for the workloads of one pool.
 */
package com.ibm.tpc.optimizer.framework.entity;

import com.ibm.tpc.optimizer.api.OptimizerJob;
import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.model.OptimizerDiskMagicUtility;
import com.ibm.tpc.optimizer.framework.model.SystemStats;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * A storage subsystem: its type, cache and NVS sizes, pools, ports and the fabrics its switches
 * are on, its space totals, and the statistics kept for it (keyed by its id).
 */
public class StorageController extends Entity implements HasPorts {
	/**
	 * Holds the repository's TYPE text; getType returns the ControllerType instead.
	 */
	private final String type;
	private final String vendor;
	private long cacheSize;
	private long nvsSize;
	private final ControllerType cType;
	private final String serialNum;
	private String codeLevelString;
	private String tpcInstanceId;
	/**
	 * Null means getNameAlias falls back to the name.
	 */
	private String nameAlias;
	private double cost;
	/**
	 * addStoragePool skips a pool the list already contains, as judged by contains.
	 */
	private final List storagePools = new LinkedList();
	private final List portList = new LinkedList();
	/**
	 * Holds only fabrics recorded through addSwitch; port fabrics are merged in when getFabricList
	 * is read.
	 */
	private final List fabricList = new LinkedList();
	protected long usedSpace = 0;
	protected long unassignedSpace = 0;
	protected HashMap numAffectedPoolsMap = new HashMap();
	/**
	 * Each statistics map holds only the entry under this controller's id, and the getters read
	 * that entry alone.
	 */
	protected HashMap scStats = new HashMap();
	protected HashMap scAggrStats = new HashMap();
	protected Object scFutureStats = new EntityStats();
	protected HashMap scWhatifStats = new HashMap();
	protected HashMap scWhatifAggrStats = new HashMap();
	protected Object scWhatifFutureStats = new EntityStats();

	public StorageController(long id, String name, short nameFormat, String iType, String iVendor, long iCacheSize,
			long iNvsSize, ControllerType cType, double threshold, String serialNum, String displayName, OptimizerEntityMap iDb) throws Exception {
		// The Entity constructor registers this object in the map before the fields below are
		// assigned.
		super(id, name, nameFormat, threshold, iDb);
		this.type = iType;
		this.vendor = iVendor;
		this.cacheSize = iCacheSize;
		this.nvsSize = iNvsSize;
		this.cType = cType;
		this.serialNum = serialNum;
		setDisplayName(displayName);
		// Uses the int form of the id, the same form the statistics getters build their keys from.
		Integer key = new Integer((int) id);
		scStats.put(key, new EntityStats());
		scAggrStats.put(key, new EntityStats());
		scWhatifStats.put(key, new EntityStats());
		scWhatifAggrStats.put(key, new EntityStats());
	}

	public ControllerType getStorageControllerType() { return cType; }
	/**
	 * Returns the ControllerType object; use getTypeName for the TYPE string.
	 */
	public ControllerType getType() { return getStorageControllerType(); }
	public String getTypeName() { return type; }
	public String getVendor() { return vendor; }
	public String getSerialNum() { return serialNum; }
	public String getCodeLevelString() { return codeLevelString; }
	public void setCodeLevelString(String codeLevel) { this.codeLevelString = codeLevel; }
	public String getTpcInstanceId() { return tpcInstanceId; }
	public void setTpcInstanceId(String tpcInstanceId) { this.tpcInstanceId = tpcInstanceId; }

	/** The alias the subsystem is known by (the cluster id of an SVC), else its name. */
	public String getNameAlias() { return nameAlias != null ? nameAlias : getName(); }
	public void setNameAlias(String nameAlias) { this.nameAlias = nameAlias; }

	public List getStoragePools() { return storagePools; }
	public void addStoragePool(StoragePool pool) throws Exception {
		if (!storagePools.contains(pool))
			storagePools.add(pool);
	}
	public void removeStoragePool(StoragePool pool) throws Exception { storagePools.remove(pool); }

	public void addPort(Port port) {
		if (!portList.contains(port))
			portList.add(port);
	}
	public List getPortList() { return portList; }

	/** Records the fabric of an attached switch once. */
	public void addSwitch(Switch sw) {
		// A switch with no fabric WWN, or one whose fabric is already recorded, adds nothing.
		if (sw.getFabricWWN() != null && !fabricList.contains(sw.getFabricWWN()))
			fabricList.add(sw.getFabricWWN());
	}
	/** The fabric WWNs this controller is attached to, from its switches and ports. */
	public List getFabricList() {
		// Builds a fresh list on each call, with switch fabrics first and then new port fabrics.
		// For example, switches [F1] and ports F1 and F2 give [F1, F2].
		List ret = new LinkedList(fabricList);
		for (Object o : portList) {
			String f = ((Port) o).getFabricWWN();
			if (f != null && !ret.contains(f))
				ret.add(f);
		}
		return ret;
	}
	/** Whether this controller shares at least one fabric with the list. */
	public boolean intersectFabricList(List fabricList2) {
		// A null list gives false, and so does an empty list because the loop finds no match.
		if (fabricList2 == null)
			return false;
		for (Object f : getFabricList())
			if (fabricList2.contains(f))
				return true;
		return false;
	}

	public double getStorageControllerCost() { return cost; }
	public void setStorageControllerCost(double cost) { this.cost = cost; }
	public long getCacheSize() { return cacheSize; }
	public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
	public long getNvsSize() { return nvsSize; }
	public void setNvsSize(long nvsSize) { this.nvsSize = nvsSize; }
	public long getUsedSpace() { return usedSpace; }
	public void setUsedSpace(long usedSpace) { this.usedSpace = usedSpace; }
	public long getUnassignedSpace() { return unassignedSpace; }
	public void setUnassignedSpace(long unassignedSpace) { this.unassignedSpace = unassignedSpace; }
	public HashMap getNumAffectedPoolsMap() { return numAffectedPoolsMap; }
	public void setNumAffectedPoolsMap(HashMap numAffectedPoolsMap) { this.numAffectedPoolsMap = numAffectedPoolsMap; }

	/** Total space of all pools. */
	public long getTotalSpace() {
		long total = 0;
		// With no pools the total is 0.
		for (Object o : storagePools)
			total += ((StoragePool) o).getTotalSpace();
		return total;
	}

	public EntityStats getStatsDB() { return (EntityStats) scStats.get(new Integer((int) getEntityId())); }
	public void setStatsDB(EntityStats statsDB) { scStats.put(new Integer((int) getEntityId()), statsDB); }
	public EntityStats getAggrStatsDB() { return (EntityStats) scAggrStats.get(new Integer((int) getEntityId())); }
	public EntityStats getFutureStatsDB() { return (EntityStats) scFutureStats; }
	public EntityStats getWhatifStatsDB() { return (EntityStats) scWhatifStats.get(new Integer((int) getEntityId())); }
	public EntityStats getWhatifAggrStatsDB() { return (EntityStats) scWhatifAggrStats.get(new Integer((int) getEntityId())); }
	public EntityStats getWhatifFutureStatsDB() { return (EntityStats) scWhatifFutureStats; }

	/** The highest utilization (not I/O rate or service time) in the stats at that time; 0 if none. */
	public double getMaxUtilization(EntityStats stats, double time) {
		double max = 0.0;
		// Null stats, or no map for that time, gives 0.
		HashMap m = stats == null ? null : stats.getStats(time);
		if (m == null)
			return max;
		for (Object k : m.keySet()) {
			// I/O rate and service time are skipped; every other value is read as a Number. For
			// {IORATE 500, a 0.4, b 0.7} the result is 0.7, and because max starts at 0, negative
			// values never win.
			if (OptimizerConstants.IORATE.equals(k) || OptimizerConstants.SERVICE_TIME.equals(k))
				continue;
			max = Math.max(max, ((Number) m.get(k)).doubleValue());
		}
		return max;
	}

	/** Runs the performance model of this controller on the given workloads placed in the pool. */
	public SystemStats modelRun(Vector wpds, StoragePool sp, double start, double end, boolean isRecompute, OptimizerJob nJob) throws Exception {
		// Null or empty workloads return the default stats without running the model.
		if (wpds == null || wpds.size() == 0)
			return SystemStats.getDefSystemStats();
		// Creates a new utility for each run and passes the pool, the start and end times, and the
		// job through to it.
		return new OptimizerDiskMagicUtility().getDiskMagicSystemStatsForStoragePool(wpds, sp, start, end, nJob);
	}

	public String toString() { return "[" + getName() + "]"; }
}
