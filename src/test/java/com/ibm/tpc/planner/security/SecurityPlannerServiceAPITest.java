/*
 * Tests zoning advice for a plan holding one host with two HBAs, each with one port, and data
 * paths from both ports to subsystem port 51 over fabric F1. With no guidance policy, each host
 * port gets its own zone in a new zone set for the fabric. With zone-per-host guidance, the
 * fabric's existing zone set is reused and both host ports share one zone with the subsystem port.
 * Validation policies are marked violated on the policy objects themselves. A plan without zoning
 * arguments is rejected.
 */
package com.ibm.tpc.planner.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.*;
import com.ibm.tpc.planner.storage.InvalidParameterException;

import java.util.Vector;

import org.junit.Test;

public class SecurityPlannerServiceAPITest {

    /**
     * Wraps one fabric WWN in the Vector that Planner_DataPath takes as its fabric list.
     */
    private static Vector fabric(String wwn) {
        Vector v = new Vector();
        v.add(wwn);
        return v;
    }

    /** Two hosts, each with one HBA and one port, reach subsystem port 51 over fabric F1. */
    private static PlannerData plan(int vendor1, int vendor2) {
        // vendor1 and vendor2 become the two adapters' vendor IDs, and both adapters belong to
        // host 1; different values break the same-vendor policy once the adapters share a zone.
        PlannerData plan = new PlannerData();
        Planner_Host host = new Planner_Host(1);
        Planner_HBA hba1 = new Planner_HBA(11);
        hba1.setVendorID(vendor1);
        Planner_HBA hba2 = new Planner_HBA(12);
        hba2.setVendorID(vendor2);
        Planner_Port p1 = new Planner_Port(111);
        Planner_Port p2 = new Planner_Port(121);
        Planner_Port ss = new Planner_Port(51);
        Planner_StorageVolume vol = new Planner_StorageVolume(1);
        plan.add(host); plan.add(hba1); plan.add(hba2); plan.add(p1); plan.add(p2); plan.add(ss);
        plan.add(new Planner_HBA2Host(hba1, host));
        plan.add(new Planner_HBA2Host(hba2, host));
        plan.add(new Planner_Port2HBA(p1, hba1));
        plan.add(new Planner_Port2HBA(p2, hba2));
        // The two paths share the subsystem port and the volume and carry different path numbers,
        // 1 and 2.
        plan.add(new Planner_DataPath(p1, ss, vol, 1, fabric("F1")));
        plan.add(new Planner_DataPath(p2, ss, vol, 2, fabric("F1")));
        return plan;
    }

    @Test
    public void oneZonePerHostPortInANewZoneSetOfTheFabric() throws Exception {
        PlannerData plan = plan(1, 1);
        Planner_Policy sameVendor = new Planner_Policy(SecurityPlannerServiceAPI.SAME_VENDOR_HBA);
        // The first argument is the guidance policy, null here, and the second is the array of
        // validation policies to check.
        plan.setAdviseZoningArgs(new Planner_AdviseZoningArgs(null, new Planner_Policy[] { sameVendor }, "zs", false, "z"));

        new SecurityPlannerServiceAPI().adviseZoning(plan);

        Planner_ZoneSet[] sets = plan.getAllZoneSets();
        assertEquals(1, sets.length);
        assertEquals("F1", sets[0].getFabricWWN());
        Planner_Zone[] zones = plan.getAssociatedZones(sets[0]);
        assertEquals(2, zones.length);
        // Each zone holds one host port plus the subsystem port, so it has 2 members; with one
        // adapter per zone, the same-vendor policy is not violated.
        assertEquals(2, plan.getAssociatedPorts(zones[0]).length);
        assertFalse(sameVendor.isViolated());
    }

    @Test
    public void zonePerHostAndTheValidationPoliciesItBreaks() throws Exception {
        PlannerData plan = plan(1, 2);
        Planner_ZoneSet existing = new Planner_ZoneSet(7);
        // The lowercase "f1" still matches the paths' "F1", so this zone set is used and no second
        // one is created.
        existing.setFabricWWN("f1");
        plan.add(existing);
        Planner_Policy sameVendor = new Planner_Policy(SecurityPlannerServiceAPI.SAME_VENDOR_HBA);
        Planner_Policy maxMembers = new Planner_Policy(SecurityPlannerServiceAPI.MAX_ZONE_MEMBERS);
        maxMembers.setParameters(new String[] { "2" });
        plan.setAdviseZoningArgs(new Planner_AdviseZoningArgs(new Planner_Policy(SecurityPlannerServiceAPI.GUIDANCE_ZONE_PER_HOST),
                new Planner_Policy[] { sameVendor, maxMembers }, "zs", false, "z"));

        new SecurityPlannerServiceAPI().adviseZoning(plan);

        // the fabric's zone set in the plan is used; both host ports and the subsystem port share one zone
        assertEquals(1, plan.getAllZoneSets().length);
        Planner_Zone[] zones = plan.getAssociatedZones(existing);
        assertEquals(1, zones.length);
        // Two host ports plus the subsystem port make 3 members, above the limit of 2, and the
        // zone mixes vendors 1 and 2, so both policies are marked violated.
        assertEquals(3, plan.getAssociatedPorts(zones[0]).length);
        assertTrue(sameVendor.isViolated());
        assertTrue(maxMembers.isViolated());
    }

    @Test(expected = InvalidParameterException.class)
    public void planWithoutZoningArgumentsIsRejected() throws Exception {
        // An empty plan has no zoning arguments, so it fails before any zoning work.
        new SecurityPlannerServiceAPI().adviseZoning(new PlannerData());
    }
}
