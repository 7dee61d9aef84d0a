package com.ibm.tpc.planner.data;

import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;

/** Trims an advised plan down to what the plan uses. */
public class PlannerDataUtil {

	/** Drops the volumes the plan neither reuses (state 1) nor creates (state 2), with their links. */
	public static void pruneStorageVolumesAfterPlan(PlannerData plan) {
		for (Planner_StorageVolume v : plan.getAllStorageVolumes())
			if (v.getState() != 1 && v.getState() != 2)
				plan.remove(v);
	}

	/** Drops the subsystems left without volumes, with their pools and links. */
	public static void pruneStorageSubsystemsAfterPlan(PlannerData plan) {
		// Run after pruneStorageVolumesAfterPlan: a subsystem counts as unused only once the
		// unplanned volumes are gone from the plan.
		for (Planner_Subsystem s : plan.getAllSubsystems()) {
			if (plan.getAssociatedVolumes(s).length > 0)
				continue;
			for (Planner_StoragePool p : plan.getAssociatedPools(s))
				plan.remove(p);
			plan.remove(s);
		}
	}
}
