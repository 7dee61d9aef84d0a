/*
 * Exercises how PlannerData stores components and links and answers lookups. The first test shows
 * that storage pools and mdisk groups sit in separate lists, that pool and volume links resolve in
 * both directions, and that links match by component IDs. The second test shows that
 * cleanSVCPlannerData removes the Planner_SVC family together with their links, returns them
 * grouped by kind, and leaves only unrelated components.
 */
package com.ibm.tpc.planner.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.tpc.planner.data.spec.*;

import org.junit.Test;

public class PlannerDataLinksTest {

    @Test
    public void poolsAndVolumesAreListedApartFromTheirSvcKinds() {
        PlannerData plan = new PlannerData();
        Planner_Subsystem ss = new Planner_Subsystem(1);
        Planner_StoragePool pool = new Planner_StoragePool(10);
        Planner_Mdiskgroup mdg = new Planner_Mdiskgroup(11);
        Planner_StorageVolume vol = new Planner_StorageVolume(20);
        // add accepts components and link objects alike; the getAll and getAssociated queries
        // below are answered from these objects.
        plan.add(ss); plan.add(pool); plan.add(mdg); plan.add(vol);
        plan.add(new Planner_Pool2Subsystem(pool, ss));
        plan.add(new Planner_Volume2Pool(vol, pool));

        assertEquals(1, plan.getAllStoragePools().length);
        assertEquals(1, plan.getAllMdiskgroups().length);
        assertSame(pool, plan.getAssociatedPools(ss)[0]);
        assertSame(ss, plan.getAssociatedSubsystems(pool)[0]);
        assertSame(vol, plan.getAssociatedVolumes(pool)[0]);
        assertSame(pool, plan.getPool(10));
        // ID 11 belongs to the mdisk group, so the pool lookup does not find it even though a
        // component with that ID was added.
        assertNull(plan.getPool(11));
        // a link between components with the same IDs counts as the same link
        assertEquals(1, plan.getAllVolume2Pools().length);
        assertSame(plan.getAllVolume2Pools()[0],
                plan.getVolume2Pool(new Planner_Volume2Pool(new Planner_StorageVolume(20), new Planner_StoragePool(10))));
        // No volume-to-subsystem link was added, so the lookup returns null instead of building
        // one.
        assertNull(plan.getVolume2Subsystem(new Planner_Volume2Subsystem(vol, ss)));
    }

    @Test
    public void cleanSvcDataRemovesSvcPartsAndTheirLinks() {
        PlannerData plan = new PlannerData();
        Planner_SVC svc = new Planner_SVC(1);
        Planner_Mdiskgroup mdg = new Planner_Mdiskgroup(2);
        Planner_Iogroup io = new Planner_Iogroup(3, "1", "io_grp0");
        Planner_SVCNode node = new Planner_SVCNode(4, 1, "node1");
        Planner_SVCVdisk vdisk = new Planner_SVCVdisk(5);
        Planner_Host host = new Planner_Host(6);
        // The host is the only component outside the Planner_SVC family, so it is the single
        // survivor of the clean-up.
        plan.add(svc); plan.add(mdg); plan.add(io); plan.add(node); plan.add(vdisk); plan.add(host);
        plan.add(new Planner_Iogroup2SVC(io, svc));
        plan.add(new Planner_SVCNode2Iogroup(node, io));
        plan.add(new Planner_SVCVdisk2SVCNode(vdisk, node));
        plan.add(new Planner_Mdiskgroup2SVC(mdg, svc));

        // without an mdisk group link, a vdisk's SVC is found through its node's I/O group
        assertSame(svc, plan.getAssociatedSVC(vdisk));

        // The result is indexed by kind: [0] Planner_SVC, [1] mdisk groups, [2] vdisks, [3] I/O
        // groups, [4] nodes; a data size of 1 afterwards shows the four links went as well.
        Planner_Component[][] removed = plan.cleanSVCPlannerData();
        assertSame(svc, removed[0][0]);
        assertSame(mdg, removed[1][0]);
        assertSame(vdisk, removed[2][0]);
        assertSame(io, removed[3][0]);
        assertSame(node, removed[4][0]);
        assertEquals(1, plan.getData().size());
        assertSame(host, plan.getData().get(0));
    }
}
