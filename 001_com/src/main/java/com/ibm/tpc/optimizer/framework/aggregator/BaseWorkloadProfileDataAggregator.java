package com.ibm.tpc.optimizer.framework.aggregator;

import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Averages the profiles of a map: the mean I/O rate, with transfer sizes and percentages
 * weighted by each profile's I/O rate (plain mean when all rates are 0).
 */
public class BaseWorkloadProfileDataAggregator implements WorkloadProfileDataAggregator {

	public WorkloadProfileData wpdAggregator(HashMap wpdMap) {
		Collection c = wpdMap.values();
		// An empty map gives the default profile, so the mean never divides by zero.
		if (c.isEmpty())
			return WorkloadProfileData.getDefaultWPD();
		double sum = 0;
		for (Iterator it = c.iterator(); it.hasNext();)
			sum += ((WorkloadProfileData) it.next()).getIoRate();
		// For example, rates 10 and 30 give a mean rate of 20.
		return combine(c, sum / c.size());
	}

	/** A profile with the given I/O rate and the rate-weighted attributes of the profiles. */
	protected WorkloadProfileData combine(Collection wpds, double ioRate) {
		double total = 0;
		for (Iterator it = wpds.iterator(); it.hasNext();)
			total += ((WorkloadProfileData) it.next()).getIoRate();
		double[] a = new double[9];
		String id = null;
		for (Iterator it = wpds.iterator(); it.hasNext();) {
			WorkloadProfileData w = (WorkloadProfileData) it.next();
			// The id comes from the first profile in HashMap iteration order, which is not fixed.
			if (id == null)
				id = w.getId();
			// The weight is the profile's share of the total rate. For example, rates 10 and 30
			// give weights 0.25 and 0.75, so read sizes 4 and 8 become 7. When all rates are 0,
			// each profile gets an equal weight.
			double f = total > 0 ? w.getIoRate() / total : 1.0 / wpds.size();
			a[0] += f * w.getReadXferSize();
			a[1] += f * w.getWriteXferSize();
			a[2] += f * w.getRandomReadPerc();
			a[3] += f * w.getRandomWritePerc();
			a[4] += f * w.getSequentialReadPerc();
			a[5] += f * w.getSequentialWritePerc();
			a[6] += f * w.getReadCacheHitPerc();
			a[7] += f * w.getWriteDestagePerc();
			a[8] += f * w.getAverageCacheHoldTime();
		}
		// The name is always "aggregate"; the weighted values are rounded into int and short
		// fields.
		return new WorkloadProfileData(id, "aggregate", ioRate, (int) Math.round(a[0]), (int) Math.round(a[1]),
				(short) Math.round(a[2]), (short) Math.round(a[3]), (short) Math.round(a[4]), (short) Math.round(a[5]),
				(short) Math.round(a[6]), (short) Math.round(a[7]), (int) Math.round(a[8]), false);
	}
}
