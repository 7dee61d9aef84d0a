package com.ibm.tpc.optimizer.framework.aggregator;

import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.HashMap;

/** Combines the workload profiles of a map (time to profile) into one profile. */
public interface WorkloadProfileDataAggregator {
	/**
	 * Implementations cast every value to WorkloadProfileData, so each value must be one.
	 */
	WorkloadProfileData wpdAggregator(HashMap wpdMap);
}
