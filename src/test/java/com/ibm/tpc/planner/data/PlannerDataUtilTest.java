/*
 * Runs the two after-plan pruning passes on a plan with two subsystems, two pools and two volumes,
 * and checks that only the remaining volume's subsystem, pool and links are kept. It also reads
 * predefined workload profiles by key, showing that one key has no workload.
 */
package com.ibm.tpc.planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.tpc.planner.data.spec.*;

import org.junit.Test;

/** An advised plan trimmed to what it uses; predefined workload profiles. */
public class PlannerDataUtilTest {

    @Test
    public void pruningKeepsPlannedVolumesAndTheirSubsystems() {
        PlannerData plan = new PlannerData();
        Planner_Subsystem used = new Planner_Subsystem(1), unused = new Planner_Subsystem(2);
        Planner_StoragePool p1 = new Planner_StoragePool(10), p2 = new Planner_StoragePool(11);
        Planner_StorageVolume created = new Planner_StorageVolume(20), untouched = new Planner_StorageVolume(21);
        // Only "created" gets state 2, and it is the one volume the pruning keeps; "untouched"
        // keeps its default state and is dropped.
        created.setState(2);
        for (Object o : new Object[] { used, unused, p1, p2, created, untouched, new Planner_Pool2Subsystem(p1, used),
                new Planner_Pool2Subsystem(p2, unused), new Planner_Volume2Subsystem(created, used),
                new Planner_Volume2Subsystem(untouched, unused), new Planner_Volume2Pool(untouched, p2) })
            plan.add(o);

        // Volumes are pruned first, so the subsystem pass sees just "used"; "unused" goes,
        // together with pool p2 and the links into both.
        PlannerDataUtil.pruneStorageVolumesAfterPlan(plan);
        PlannerDataUtil.pruneStorageSubsystemsAfterPlan(plan);

        assertEquals(1, plan.getAllStorageVolumes().length);
        assertSame(used, plan.getAllSubsystems()[0]);
        assertEquals(1, plan.getAllSubsystems().length);
        assertSame(p1, plan.getAllStoragePools()[0]);
        // The volume-to-pool link belonged to "untouched", so removing that volume leaves none.
        assertEquals(0, plan.getAllVolume2Pools().length);
        assertEquals(1, plan.getAllPool2Subsystems().length);
    }

    @Test
    public void onlyPerformanceProfilesHaveWorkloads() {
        // The profiles are static lookups by key: profile 2 has an I/O demand of 3.0, and profile
        // 1's four access percentages sum to 100.
        assertEquals(3.0, PlannerData.getWpd("PERF_PROF2_NAME").getIoDemand(), 0);
        Planner_WorkloadProfile p = PlannerData.getWpd("PERF_PROF1_NAME");
        assertEquals(100, p.getRandomReadPerc() + p.getRandomWritePerc() + p.getSequentialReadPerc() + p.getSequentialWritePerc());
        assertNull(PlannerData.getWpd("PERF_PROF6_NAME"));
    }
}
