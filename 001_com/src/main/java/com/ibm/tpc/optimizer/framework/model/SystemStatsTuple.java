package com.ibm.tpc.optimizer.framework.model;

import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;
import com.ibm.tpc.optimizer.framework.stats.EntityStats;

import java.util.HashMap;

/**
 * One modelled state: I/O rate (ops/s), response time (ms), and the utilizations (percent) of
 * the disks (HDD), the host adapters/ports (HA) and the controller processors (SMP).
 */
public abstract class SystemStatsTuple {
	protected final double ioRate;
	protected final double responseTime;
	protected final double hddUtil;
	protected final double haUtil;
	protected final double smpUtil;

	protected SystemStatsTuple(double ioRate, double responseTime, double hddUtil, double haUtil, double smpUtil) {
		this.ioRate = ioRate;
		this.responseTime = responseTime;
		this.hddUtil = hddUtil;
		this.haUtil = haUtil;
		this.smpUtil = smpUtil;
	}

	public double getIoRate() { return ioRate; }
	public double getResponseTime() { return responseTime; }

	/** The pool's stats at that time: the kept values (e.g. space) updated with this tuple's. */
	public HashMap genPoolStatsMap(Double time, EntityStats poolStatsDB) {
		// Works on a copy, so the stored stats stay as they were. Keys not set below, such as
		// space, carry over.
		HashMap m = copyOf(poolStatsDB, time);
		m.put(OptimizerConstants.IORATE, new Double(ioRate));
		m.put(OptimizerConstants.SERVICE_TIME, new Double(responseTime));
		// The pool map gets no HA value. Port utilization is added only through savePortUtils.
		m.put(OptimizerConstants.HDD, new Double(hddUtil));
		m.put(OptimizerConstants.SMP, new Double(smpUtil));
		return m;
	}

	/** The controller's stats at that time: the kept values updated with this tuple's. */
	public HashMap genSCStatsMap(Double time, EntityStats scStatsDB) {
		HashMap m = copyOf(scStatsDB, time);
		m.put(OptimizerConstants.IORATE, new Double(ioRate));
		m.put(OptimizerConstants.SERVICE_TIME, new Double(responseTime));
		// The controller map gets no HDD value.
		m.put(OptimizerConstants.SMP, new Double(smpUtil));
		return m;
	}

	/** Adds the port (host adapter) utilization. */
	public void savePortUtils(HashMap statsMap) {
		// Overwrites any HA value already in the map.
		statsMap.put(OptimizerConstants.HA, new Double(haUtil));
	}

	private static HashMap copyOf(EntityStats db, Double time) {
		// When there is no stats store, or no entry at exactly that time, the result starts as an
		// empty map.
		HashMap old = db == null ? null : db.getStats(time.doubleValue());
		return old == null ? new HashMap() : new HashMap(old);
	}
}
