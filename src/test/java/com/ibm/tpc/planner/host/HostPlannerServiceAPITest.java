/*
 * Tests the host planner, which links hosts to storage ports according to the single policy in a
 * plan. A helper builds plans with one policy, numbered ports and numbered hosts. The tests check
 * that paths are spread over the least-used ports, including across two calls made between
 * StartHostPlan and StopHostPlan. They also check the path count each policy setting gives, the
 * rejection of plans the planner cannot serve, and that advising the same plan twice adds no
 * links.
 */
package com.ibm.tpc.planner.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_HBA;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_Port2HBA;
import com.ibm.tpc.planner.storage.InvalidParameterException;

public class HostPlannerServiceAPITest {

    /**
     * The policy gets ID 1, ports get IDs 100 + i and hosts 200 + i, so ports and hosts never
     * share an ID within a plan.
     */
    private static PlannerData plan(boolean multi, int prefPaths, boolean red, int ports, int hosts) {
        PlannerData plan = new PlannerData();
        Planner_Policy p = new Planner_Policy(1);
        p.setMultiPath(multi);
        p.setPrefPaths(prefPaths);
        p.setRedPath(red);
        plan.add(p);
        for (int i = 0; i < ports; i++) {
            plan.add(new Planner_Port(100 + i));
        }
        for (int i = 0; i < hosts; i++) {
            plan.add(new Planner_Host(200 + i));
        }
        return plan;
    }

    /**
     * Counts the hosts linked to the port at this position in getAllPorts.
     */
    private static int hostsOn(PlannerData plan, int portIndex) {
        Planner_Port port = plan.getAllPorts()[portIndex];
        return plan.getAssociatedHosts(port).length;
    }

    @Test
    public void spreadsHostsOverStoragePortsWithinAPlan() throws Exception {
        PlannerData plan = plan(true, 2, false, 4, 3);
        // a host bus adapter port is not a storage port
        Planner_Port hbaPort = new Planner_Port(999);
        plan.add(hbaPort);
        // Linking port 999 to an HBA marks it as an adapter port, which the planner leaves out of
        // the spread.
        plan.add(new Planner_Port2HBA(hbaPort, new Planner_HBA(1)));
        HostPlannerServiceAPI hs = new HostPlannerServiceAPI();
        // Usage counts from the first advise carry into the second only because both calls fall
        // between StartHostPlan and StopHostPlan on the same instance.
        hs.StartHostPlan();
        hs.adviseHostPlan(plan, new StoragePlannerInputs());
        // 3 hosts x 2 paths over 4 ports: 2,2,1,1; the adapter port stays free
        assertEquals(2, hostsOn(plan, 0));
        assertEquals(2, hostsOn(plan, 1));
        assertEquals(1, hostsOn(plan, 2));
        assertEquals(1, hostsOn(plan, 3));
        assertEquals(0, plan.getAssociatedHosts(hbaPort).length);
        // a second call in the same plan goes on with the least used ports
        PlannerData more = plan(true, 2, false, 4, 1);
        Planner_Port[] ports = plan.getAllPorts();
        PlannerData next = new PlannerData();
        next.add(more.getAllPolicies()[0]);
        for (int i = 0; i < 4; i++) {
            next.add(ports[i]);
        }
        next.add(new Planner_Host(300));
        hs.adviseHostPlan(next, new StoragePlannerInputs());
        hs.StopHostPlan();
        assertEquals(1, next.getAssociatedHosts(ports[2]).length);
        assertEquals(1, next.getAssociatedHosts(ports[3]).length);
    }

    @Test
    public void pathCountFollowsTheLastPolicy() throws Exception {
        // With multipath off, 8 preferred paths still give one path in total; turning on the
        // redundant path gives two.
        PlannerData single = plan(false, 8, false, 3, 1);
        // Null inputs are accepted here.
        new HostPlannerServiceAPI().adviseHostPlan(single, null);
        assertEquals(1, hostsOn(single, 0) + hostsOn(single, 1) + hostsOn(single, 2));
        PlannerData redundant = plan(false, 1, true, 3, 1);
        new HostPlannerServiceAPI().adviseHostPlan(redundant, null);
        assertEquals(2, hostsOn(redundant, 0) + hostsOn(redundant, 1) + hostsOn(redundant, 2));
    }

    @Test
    public void rejectsPlansItCannotServe() throws Exception {
        PlannerData noPolicy = new PlannerData();
        noPolicy.add(new Planner_Host(1));
        try {
            new HostPlannerServiceAPI().adviseHostPlan(noPolicy, null);
            fail();
        } catch (InvalidParameterException expected) {
        }
        try {
            // Four preferred paths over only three ports is rejected, just as a plan with no
            // policy is.
            new HostPlannerServiceAPI().adviseHostPlan(plan(true, 4, false, 3, 1), null);
            fail();
        } catch (InvalidParameterException expected) {
        }
    }

    @Test
    public void advisingTheSamePlanAgainKeepsItsPorts() throws Exception {
        // One host with 2 paths over 2 ports gives 1 host per port; the second advise on the same
        // plan leaves those counts unchanged.
        PlannerData plan = plan(true, 2, false, 2, 1);
        new HostPlannerServiceAPI().adviseHostPlan(plan, null);
        new HostPlannerServiceAPI().adviseHostPlan(plan, null);
        assertEquals(1, hostsOn(plan, 0));
        assertEquals(1, hostsOn(plan, 1));
    }
}
