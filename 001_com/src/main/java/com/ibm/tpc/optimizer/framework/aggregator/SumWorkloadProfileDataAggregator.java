package com.ibm.tpc.optimizer.framework.aggregator;

import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.HashMap;
import java.util.Iterator;

/** The profile of all workloads together: the summed I/O rate with rate-weighted attributes. */
public class SumWorkloadProfileDataAggregator extends BaseWorkloadProfileDataAggregator {

	public WorkloadProfileData wpdAggregator(HashMap wpdMap) {
		// An empty map gives the default profile.
		if (wpdMap.isEmpty())
			return WorkloadProfileData.getDefaultWPD();
		double sum = 0;
		for (Iterator it = wpdMap.values().iterator(); it.hasNext();)
			sum += ((WorkloadProfileData) it.next()).getIoRate();
		// Rates add up, for example 10 and 30 give 40, while the other attributes stay
		// rate-weighted.
		return combine(wpdMap.values(), sum);
	}
}
