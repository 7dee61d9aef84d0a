package com.ibm.tpc.optimizer.framework.stats;

import com.ibm.tpc.optimizer.framework.common.OptimizerConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The statistics of one entity (pool, controller, I/O group...) over time: for each time, a map
 * from statistic name (OptimizerConstants IORATE, SERVICE_TIME, SPACE, component utilizations)
 * to its Double value.
 */
public class EntityStats
{
	/**
	 * Keeping the times sorted lets range queries return values in time order.
	 */
	private final TreeMap<Double, HashMap> stats = new TreeMap<Double, HashMap>();

	public void putStats(Double time, HashMap values)
	{
		// Replaces any stats at that time. The map is stored as given, so later changes to it show
		// here.
		stats.put(time, values);
	}

	public void putStats(double time, HashMap values)
	{
		putStats(new Double(time), values);
	}

	/** The statistics at that time, or null. */
	public HashMap getStats(double time)
	{
		// The time must match exactly. A value off by rounding finds nothing.
		return stats.get(new Double(time));
	}

	/** The statistics from start to end (both included) in time order, or null if there are none. */
	public Object[] getStats(double start, double end)
	{
		// Returns null on a reversed range instead of letting subMap throw
		// IllegalArgumentException.
		if (start > end)
			return null;
		Map<Double, HashMap> range = stats.subMap(new Double(start), true, new Double(end), true);
		if (range.isEmpty())
			return null;
		List<HashMap> values = new ArrayList<HashMap>(range.values());
		return values.toArray();
	}

	/** Sets the space utilization (used space in percent of the total) at that time. */
	public void updateStatsMapSpaceUtilization(long usedSpace, long totalSpace, double time)
	{
		// Creates the entry when it is missing, so space can be set before any other stat.
		HashMap values = getStats(time);
		if (values == null) {
			values = new HashMap();
			putStats(time, values);
		}
		// A total of 0 gives 0%. Used 250 of a total of 1000 gives 25.0, computed in double, so
		// there is no integer division.
		values.put(OptimizerConstants.SPACE, new Double(totalSpace == 0 ? 0.0 : 100.0 * usedSpace / totalSpace));
	}
}
