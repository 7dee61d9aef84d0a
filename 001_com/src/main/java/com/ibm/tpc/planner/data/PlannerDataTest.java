/*
 * Exercises PlannerData by building three zones and two zone sets, linking them, and printing what
 * the plan reports. Each object gets a fresh negative ID, and each zone is tied to one zone set by
 * a Planner_ZoneSet2Zone link tagged with PlannerConstants.ADD. All zones and zone sets are added
 * to the plan before the links. It then prints all zones, all zone sets, and the zones associated
 * with each set, with a dashed line after each group.
 */
package com.ibm.tpc.planner.data;

import com.ibm.tpc.planner.data.spec.Planner_Zone;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet2Zone;

public class PlannerDataTest 
{
	public static void main(String args[])
	{
		// The IDs use post-decrement, so the first zone gets -1, the second -2 and the third -3;
		// zone sets likewise get -1 and -2.
		int zoneID = -1;
		int zoneSetID = -1;
		PlannerData plan = new PlannerData();
		
		Planner_Zone zone1 = new Planner_Zone(zoneID--);
			zone1.setName("Zone1");
		Planner_Zone zone2 = new Planner_Zone(zoneID--);
			zone2.setName("Zone2");
		Planner_Zone zone3 = new Planner_Zone(zoneID--);
			zone3.setName("Zone3");
		
		Planner_ZoneSet zoneSet1 = new Planner_ZoneSet(zoneSetID--);
			zoneSet1.setName("ZoneSet1");
		Planner_ZoneSet zoneSet2 = new Planner_ZoneSet(zoneSetID--);
			zoneSet2.setName("ZoneSet2");
	
		// The links give zoneSet1 the members zone1 and zone2, and give zoneSet2 the single member
		// zone3.
		Planner_ZoneSet2Zone zoneSet12zone1 =
				new Planner_ZoneSet2Zone(zone1,zoneSet1,PlannerConstants.ADD);
		Planner_ZoneSet2Zone zoneSet12zone2 =
				new Planner_ZoneSet2Zone(zone2,zoneSet1,PlannerConstants.ADD);
		Planner_ZoneSet2Zone zoneSet22zone3 =
				new Planner_ZoneSet2Zone(zone3,zoneSet2,PlannerConstants.ADD);
		
		plan.add(zone1); plan.add(zone2); plan.add(zone3);
		plan.add(zoneSet1); plan.add(zoneSet2);
		
		plan.add(zoneSet12zone1);
		plan.add(zoneSet12zone2);
		plan.add(zoneSet22zone3);
		
		// Test operation
		
		try
		{
			Planner_Zone[] allZones = plan.getAllZones();
			for (int i =0; i < allZones.length; i++)
			{
				System.out.println(allZones[i].getName());
			}        
			
			System.out.println("------------------------------");
			
			Planner_ZoneSet[] allZoneSets = plan.getAllZoneSets();
			for (int i =0; i < allZoneSets.length; i++)
			{
				System.out.println(allZoneSets[i].getName());
			}        
			
			System.out.println("------------------------------");
			
			// Given those links, this group should print Zone1 and Zone2, and the next group
			// should print only Zone3.
			Planner_Zone[] zones = plan.getAssociatedZones(zoneSet1);
			for (int i =0; i < zones.length; i++)
			{
				System.out.println(zones[i].getName());
			}        
			
			System.out.println("------------------------------");
			
			zones = plan.getAssociatedZones(zoneSet2);
			for (int i =0; i < zones.length; i++)
			{
				System.out.println(zones[i].getName());
			}                
			
			System.out.println("------------------------------");
		}
		catch (Exception e)
		{
			System.out.println(e.getStackTrace());
		}
				
	}
};
