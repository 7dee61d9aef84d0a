/*
 * Reduces the map of profiles to a copy of the one with the highest I/O rate, replacing the base
 * class's rate-weighted averaging.
 */
package com.ibm.tpc.optimizer.framework.aggregator;

import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.HashMap;
import java.util.Iterator;

/** The peak: a copy of the profile with the highest I/O rate. */
public class MaxWorkloadProfileDataAggregator extends BaseWorkloadProfileDataAggregator {

	public WorkloadProfileData wpdAggregator(HashMap wpdMap) {
		WorkloadProfileData max = null;
		for (Iterator it = wpdMap.values().iterator(); it.hasNext();) {
			WorkloadProfileData w = (WorkloadProfileData) it.next();
			// Because the comparison is strict, ties keep whichever profile HashMap iteration
			// reaches first.
			if (max == null || w.getIoRate() > max.getIoRate())
				max = w;
		}
		// An empty map yields the default profile.
		return max == null ? WorkloadProfileData.getDefaultWPD() : new WorkloadProfileData(max);
	}
}
