/*
 * Hand-built test driver for zoning advice. It fills one PlannerData with four hosts, eight HBAs,
 * sixteen host ports, four storage subsystems of eight ports each, and the link objects between
 * them. It then adds a set of data paths chosen by a scenario constant and asks
 * SecurityPlannerServiceAPI to advise zoning on that plan. Afterward it reports whether the
 * guidance and validation policies handed in were marked violated, and dumps the zones, zone sets
 * and their links found in the same plan. Every entity and link is added before the data paths,
 * and the advise-zoning arguments are attached to the plan before adviseZoning runs, so the
 * service works on one shared object.
 */
package com.ibm.tpc.planner.security;

import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_AdviseZoningArgs;
import com.ibm.tpc.planner.data.spec.Planner_DataPath;
import com.ibm.tpc.planner.data.spec.Planner_HBA;
import com.ibm.tpc.planner.data.spec.Planner_HBA2Host;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_Port2HBA;
import com.ibm.tpc.planner.data.spec.Planner_Port2Host;
import com.ibm.tpc.planner.data.spec.Planner_Port2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Zone;
import com.ibm.tpc.planner.data.spec.Planner_Zone2Port;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet;
import com.ibm.tpc.planner.data.spec.Planner_ZoneSet2Zone;

import java.util.Vector;

public class SecurityPlannerTest
{
  /**
   * Scenario selectors for the switch in main; their numbers are not policy IDs, which are 1 for
   * guidance and 51 to 54 for validation (see getPolicyName). Only VANILLA, SAME_VENDOR_HBA and
   * SAME_CTRL_TYPE have a case of their own, so MAX_ZONE_MEMBERS, ZONE_PER_CLUSTER, ZONE_PER_CTRL
   * and ZONE_PER_CTRL_TYPE all fall to the default branch and get the vanilla data paths.
   */
  public static final int VANILLA = 1;
  public static final int SAME_VENDOR_HBA = 2;
  public static final int MAX_ZONE_MEMBERS = 3;
  public static final int SAME_CTRL_TYPE = 4;
  public static final int ZONE_PER_CLUSTER = 5;
  public static final int ZONE_PER_CTRL = 6;
  public static final int ZONE_PER_CTRL_TYPE = 7;
  
  /**
  * Prints all the zone stuff after the advise zones call
  *
  * @param plan the plan whose zones, zone sets and their links are printed
  */
  public static void printAllZoneStuff (PlannerData plan)
  {
    // Each section is preceded by println("\n"), which yields two line breaks. Entries are printed
    // with toString, one per line, in the order the plan's getter returns them.
    System.out.println("\n");
    Planner_Zone[] prtZones = plan.getAllZones ();
    for (int b = 0; b < prtZones.length; b++)
    {
      System.out.println (prtZones[b].toString ());
    }
    System.out.println("\n");
    Planner_ZoneSet[] prtZoneSets = plan.getAllZoneSets ();
    for (int b = 0; b < prtZoneSets.length; b++)
    {
      System.out.println (prtZoneSets[b].toString ());
    }
    System.out.println("\n");
    // Zone-set-to-zone and zone-to-port links are printed after the zones and zone sets, so a
    // reader can match the IDs in the links against the entries listed above.
    Planner_ZoneSet2Zone[] prtZoneSetToZones = plan.getAllZoneSet2Zones ();
    for (int b = 0; b < prtZoneSetToZones.length; b++)
    {
      System.out.println (prtZoneSetToZones[b].toString ());
    }
    System.out.println("\n");
    Planner_Zone2Port[] prtZone2Ports = plan.getAllZone2Ports ();
    for (int b = 0; b < prtZone2Ports.length; b++)
    {
      System.out.println (prtZone2Ports[b].toString ());
    }
  }

  public static void main(String[] args) 
  {        
    // This single plan is the only channel to the service: inputs are added to it, the advise
    // arguments are stored in it, and the advice is read back from it.
    PlannerData plan =  new PlannerData();
    SecurityPlannerServiceAPI sp = null;
    try
    {
      // If the service cannot be constructed, the trace is printed and the JVM exits with status
      // 0, so nothing below ever runs with a null sp.
      sp = new SecurityPlannerServiceAPI();
    } catch (Exception e)
    {
      e.printStackTrace ();
      System.exit (0);
    }
    
    // set up the array of fabrics
    Vector Fabric1 = new Vector();
    // Each fabric is a raw Vector holding one identifier string. Every data path below takes one
    // of these two vectors, so in any scenario the paths split between at most two fabrics.
    Fabric1.add("2001000B46E8AE81");
    Vector Fabric2 = new Vector();
    Fabric2.add("10000060695161C7");
    
    // IDs encode ownership: host n owns HBAs n1 and n2, and HBA nm owns ports nm1 and nm2. For
    // example, port121 belongs to hba12, which belongs to host1, as the link objects below record.
    Planner_Host host1, host2, host3, host4;
    Planner_HBA hba11, hba12, hba21, hba22, hba31, hba32, hba41, hba42;
    Planner_Port port111, port112, port121, port122, 
                 port211, port212, port221, port222,
                 port311, port312, port321, port322,
                 port411, port412, port421, port422; 
    Planner_HBA2Host hba11Tohost1, hba12Tohost1, hba21Tohost2, hba22Tohost2,
                     hba31Tohost3, hba32Tohost3, hba41Tohost4, hba42Tohost4;
    Planner_Port2HBA port111Tohba11, port112Tohba11, port121Tohba12, port122Tohba12,
                     port211Tohba21, port212Tohba21, port221Tohba22, port222Tohba22,
                     port311Tohba31, port312Tohba31, port321Tohba32, port322Tohba32,
                     port411Tohba41, port412Tohba41, port421Tohba42, port422Tohba42; 
    Planner_Port2Host port111Tohost1, port112Tohost1, port121Tohost1, port122Tohost1,
                      port211Tohost2, port212Tohost2, port221Tohost2, port222Tohost2,
                      port311Tohost3, port312Tohost3, port321Tohost3, port322Tohost3,
                      port411Tohost4, port412Tohost4, port421Tohost4, port422Tohost4;

    // Each host gets its ID in the constructor and a display name; a host enters the plan only
    // when passed to plan.add.
    host1 = new Planner_Host(1);
    host1.setName("HOST1");
    host2 = new Planner_Host(2);
    host2.setName("HOST2");
    host3 = new Planner_Host(3);
    host3.setName("HOST3");
    host4 = new Planner_Host(4);
    host4.setName("HOST4");
    
    plan.add(host1);
    plan.add(host2);
    plan.add(host3);
    plan.add(host4);
    
    // Vendor IDs are assigned so that host1 mixes vendors (hba11 is vendor 1, hba12 is vendor 2),
    // while host2 (1,1), host3 (3,3) and host4 (2,2) each keep both HBAs on one vendor. The
    // SAME_VENDOR_HBA scenario uses host1 and host3 to contrast these two cases.
    hba11 = new Planner_HBA(11);
    hba11.setWWN("HBA11");
    hba11.setVendorID(1);
        
    hba12 = new Planner_HBA(12);
    hba12.setWWN("HBA12");
    hba12.setVendorID(2);
    
    hba21 = new Planner_HBA(21);
    hba21.setWWN("HBA21");
    hba21.setVendorID(1);

    hba22 = new Planner_HBA(22);
    hba22.setWWN("HBA22");
    hba22.setVendorID(1);

    hba31 = new Planner_HBA(31);
    hba31.setWWN("HBA31");
    hba31.setVendorID(3);

    hba32 = new Planner_HBA(32);
    hba32.setWWN("HBA32");
    hba32.setVendorID(3);

    hba41 = new Planner_HBA(41);
    hba41.setWWN("HBA41");
    hba41.setVendorID(2);

    hba42 = new Planner_HBA(42);
    hba42.setWWN("HBA42");
    hba42.setVendorID(2);
    
    // All eight HBAs go into the plan before any HBA-to-host link that refers to them is built.
    plan.add(hba11);
    plan.add(hba12);
    plan.add(hba21);
    plan.add(hba22);
    plan.add(hba31);
    plan.add(hba32);
    plan.add(hba41);
    plan.add(hba42);
    
    // Host port IDs are three digits, from 111 to 422, and each WWN is "P" followed by the ID.
    // This keeps them apart from the two-digit storage port IDs 51 to 88 created further down.
    port111 = new Planner_Port(111);
    port111.setWWN("P111");
    port112 = new Planner_Port(112);
    port112.setWWN("P112");
    port121 = new Planner_Port(121);
    port121.setWWN("P121");
    port122 = new Planner_Port(122);
    port122.setWWN("P122");
    port211 = new Planner_Port(211);
    port211.setWWN("P211");
    port212 = new Planner_Port(212);
    port212.setWWN("P212");
    port221 = new Planner_Port(221);
    port221.setWWN("P221");
    port222 = new Planner_Port(222);
    port222.setWWN("P222");
    port311 = new Planner_Port(311);
    port311.setWWN("P311");
    port312 = new Planner_Port(312);
    port312.setWWN("P312");
    port321 = new Planner_Port(321);
    port321.setWWN("P321");
    port322 = new Planner_Port(322);
    port322.setWWN("P322");
    port411 = new Planner_Port(411);
    port411.setWWN("P411");
    port412 = new Planner_Port(412);
    port412.setWWN("P412");
    port421 = new Planner_Port(421);
    port421.setWWN("P421");
    port422 = new Planner_Port(422);
    port422.setWWN("P422");
    
    // All sixteen host ports are registered here, including those that no data path in the chosen
    // scenario touches.
    plan.add(port111);
    plan.add(port112);
    plan.add(port121);
    plan.add(port122);
    plan.add(port211);
    plan.add(port212);
    plan.add(port221);
    plan.add(port222);
    plan.add(port311);
    plan.add(port312);
    plan.add(port321);
    plan.add(port322);
    plan.add(port411);
    plan.add(port412);
    plan.add(port421);
    plan.add(port422);
    
    // One link per HBA ties it to its owning host; the constructor takes the HBA first and the
    // host second.
    hba11Tohost1 = new Planner_HBA2Host(hba11,host1);
    hba12Tohost1 = new Planner_HBA2Host(hba12,host1);
    hba21Tohost2 = new Planner_HBA2Host(hba21,host2);
    hba22Tohost2 = new Planner_HBA2Host(hba22,host2);
    hba31Tohost3 = new Planner_HBA2Host(hba31,host3);
    hba32Tohost3 = new Planner_HBA2Host(hba32,host3);
    hba41Tohost4 = new Planner_HBA2Host(hba41,host4);
    hba42Tohost4 = new Planner_HBA2Host(hba42,host4);
    
    plan.add(hba11Tohost1);
    plan.add(hba12Tohost1);
    plan.add(hba21Tohost2);
    plan.add(hba22Tohost2);
    plan.add(hba31Tohost3);
    plan.add(hba32Tohost3);
    plan.add(hba41Tohost4);
    plan.add(hba42Tohost4);
    
    // Each HBA gets exactly two port links, so the sixteen links here cover all sixteen host
    // ports.
    port111Tohba11 = new Planner_Port2HBA(port111, hba11);
    port112Tohba11 = new Planner_Port2HBA(port112, hba11);
    port121Tohba12 = new Planner_Port2HBA(port121, hba12);
    port122Tohba12 = new Planner_Port2HBA(port122, hba12);
    port211Tohba21 = new Planner_Port2HBA(port211, hba21);
    port212Tohba21 = new Planner_Port2HBA(port212, hba21);
    port221Tohba22 = new Planner_Port2HBA(port221, hba22);
    port222Tohba22 = new Planner_Port2HBA(port222, hba22);
    port311Tohba31 = new Planner_Port2HBA(port311, hba31);
    port312Tohba31 = new Planner_Port2HBA(port312, hba31);
    port321Tohba32 = new Planner_Port2HBA(port321, hba32);
    port322Tohba32 = new Planner_Port2HBA(port322, hba32);
    port411Tohba41 = new Planner_Port2HBA(port411, hba41);
    port412Tohba41 = new Planner_Port2HBA(port412, hba41);
    port421Tohba42 = new Planner_Port2HBA(port421, hba42);
    port422Tohba42 = new Planner_Port2HBA(port422, hba42);
    
    plan.add(port111Tohba11);
    plan.add(port112Tohba11);
    plan.add(port121Tohba12);
    plan.add(port122Tohba12);
    plan.add(port211Tohba21);
    plan.add(port212Tohba21);
    plan.add(port221Tohba22);
    plan.add(port222Tohba22);
    plan.add(port311Tohba31);
    plan.add(port312Tohba31);
    plan.add(port321Tohba32);
    plan.add(port322Tohba32);
    plan.add(port411Tohba41);
    plan.add(port412Tohba41);
    plan.add(port421Tohba42);
    plan.add(port422Tohba42);

    // Each host port is also linked straight to its host, alongside the port-to-HBA link. For
    // example, port121 is linked to hba12 above and to host1 here, so a port can reach its host
    // either through its HBA or directly.
    port111Tohost1 = new Planner_Port2Host(port111,host1);
    port112Tohost1 = new Planner_Port2Host(port112,host1);
    port121Tohost1 = new Planner_Port2Host(port121,host1);
    port122Tohost1 = new Planner_Port2Host(port122,host1);
    port211Tohost2 = new Planner_Port2Host(port211,host2);
    port212Tohost2 = new Planner_Port2Host(port212,host2);
    port221Tohost2 = new Planner_Port2Host(port221,host2);
    port222Tohost2 = new Planner_Port2Host(port222,host2);
    port311Tohost3 = new Planner_Port2Host(port311,host3);
    port312Tohost3 = new Planner_Port2Host(port312,host3);
    port321Tohost3 = new Planner_Port2Host(port321,host3);
    port322Tohost3 = new Planner_Port2Host(port322,host3);
    port411Tohost4 = new Planner_Port2Host(port411,host4);
    port412Tohost4 = new Planner_Port2Host(port412,host4);
    port421Tohost4 = new Planner_Port2Host(port421,host4);
    port422Tohost4 = new Planner_Port2Host(port422,host4);
    
    plan.add(port111Tohost1);
    plan.add(port112Tohost1);
    plan.add(port121Tohost1);
    plan.add(port122Tohost1);
    plan.add(port211Tohost2);
    plan.add(port212Tohost2);
    plan.add(port221Tohost2);
    plan.add(port222Tohost2);
    plan.add(port311Tohost3);
    plan.add(port312Tohost3);
    plan.add(port321Tohost3);
    plan.add(port322Tohost3);
    plan.add(port411Tohost4);
    plan.add(port412Tohost4);
    plan.add(port421Tohost4);
    plan.add(port422Tohost4);
    
    // create 4 storage subsystems
    Planner_Subsystem subsystem5, subsystem6, subsystem7, subsystem8;

    // Subsystems 5 and 6 are Type1 and subsystems 7 and 8 are Type2. The SAME_CTRL_TYPE scenario
    // connects host ports to SS5 and SS6 (Type1) and to SS7 (Type2), so its paths span both
    // controller types.
    subsystem5 = new Planner_Subsystem(5);
    subsystem5.setName("SS5");
    subsystem5.setType("Type1");
    
    subsystem6 = new Planner_Subsystem(6);
    subsystem6.setName("SS6");
    subsystem6.setType("Type1");
    
    subsystem7 = new Planner_Subsystem(7);
    subsystem7.setName("SS7");
    subsystem7.setType("Type2");

    subsystem8 = new Planner_Subsystem(8);
    subsystem8.setName("SS8");
    subsystem8.setType("Type2");
    
    plan.add(subsystem5);
    plan.add(subsystem6);
    plan.add(subsystem7);
    plan.add(subsystem8);
    
    // create the storage ports for the four arrays
    // each storage subsystem has 8 ports

    Planner_Port port51, port52, port53, port54, port55, port56, port57, port58,
                 port61, port62, port63, port64, port65, port66, port67, port68,
                 port71, port72, port73, port74, port75, port76, port77, port78,
                 port81, port82, port83, port84, port85, port86, port87, port88;
    
    // In storage port IDs the tens digit is the subsystem ID and the units digit is the port index
    // from 1 to 8. For example, port73 is the third port of subsystem7, matching the
    // Port2Subsystem links below.
    port51 = new Planner_Port(51);
    port51.setWWN("P51");
    port52 = new Planner_Port(52);
    port52.setWWN("P52");
    port53 = new Planner_Port(53);
    port53.setWWN("P53");
    port54 = new Planner_Port(54);
    port54.setWWN("P54");
    port55 = new Planner_Port(55);
    port55.setWWN("P55");
    port56 = new Planner_Port(56);
    port56.setWWN("P56");
    port57 = new Planner_Port(57);
    port57.setWWN("P57");
    port58 = new Planner_Port(58);
    port58.setWWN("P58");
    
    port61 = new Planner_Port(61);
    port61.setWWN("P61");
    port62 = new Planner_Port(62);
    port62.setWWN("P62");
    port63 = new Planner_Port(63);
    port63.setWWN("P63");
    port64 = new Planner_Port(64);
    port64.setWWN("P64");
    port65 = new Planner_Port(65);
    port65.setWWN("P65");
    port66 = new Planner_Port(66);
    port66.setWWN("P66");
    port67 = new Planner_Port(67);
    port67.setWWN("P67");
    port68 = new Planner_Port(68);
    port68.setWWN("P68");
    
    port71 = new Planner_Port(71);
    port71.setWWN("P71");
    port72 = new Planner_Port(72);
    port72.setWWN("P72");
    port73 = new Planner_Port(73);
    port73.setWWN("P73");
    port74 = new Planner_Port(74);
    port74.setWWN("P74");
    port75 = new Planner_Port(75);
    port75.setWWN("P75");
    port76 = new Planner_Port(76);
    port76.setWWN("P76");
    port77 = new Planner_Port(77);
    port77.setWWN("P77");
    port78 = new Planner_Port(78);
    port78.setWWN("P78");
    
    port81 = new Planner_Port(81);
    port81.setWWN("P81");
    port82 = new Planner_Port(82);
    port82.setWWN("P82");
    port83 = new Planner_Port(83);
    port83.setWWN("P83");
    port84 = new Planner_Port(84);
    port84.setWWN("P84");
    port85 = new Planner_Port(85);
    port85.setWWN("P85");
    port86 = new Planner_Port(86);
    port86.setWWN("P86");
    port87 = new Planner_Port(87);
    port87.setWWN("P87");
    port88 = new Planner_Port(88);
    port88.setWWN("P88");
    
    // All 32 storage ports are added to the plan, although the scenarios below only use ports from
    // subsystems 5, 6 and 7.
    plan.add(port51);
    plan.add(port52);
    plan.add(port53);
    plan.add(port54);
    plan.add(port55);
    plan.add(port56);
    plan.add(port57);
    plan.add(port58);
    plan.add(port61);
    plan.add(port62);
    plan.add(port63);
    plan.add(port64);
    plan.add(port65);
    plan.add(port66);
    plan.add(port67);
    plan.add(port68);
    plan.add(port71);
    plan.add(port72);
    plan.add(port73);
    plan.add(port74);
    plan.add(port75);
    plan.add(port76);
    plan.add(port77);
    plan.add(port78);
    plan.add(port81);
    plan.add(port82);
    plan.add(port83);
    plan.add(port84);
    plan.add(port85);
    plan.add(port86);
    plan.add(port87);
    plan.add(port88);

    Planner_Port2Subsystem port51ToSubsystem5, port52ToSubsystem5, 
                           port53ToSubsystem5, port54ToSubsystem5,
                           port55ToSubsystem5, port56ToSubsystem5, 
                           port57ToSubsystem5, port58ToSubsystem5;
    Planner_Port2Subsystem port61ToSubsystem6, port62ToSubsystem6, 
                           port63ToSubsystem6, port64ToSubsystem6,
                           port65ToSubsystem6, port66ToSubsystem6, 
                           port67ToSubsystem6, port68ToSubsystem6;
    Planner_Port2Subsystem port71ToSubsystem7, port72ToSubsystem7, 
                           port73ToSubsystem7, port74ToSubsystem7,
                           port75ToSubsystem7, port76ToSubsystem7, 
                           port77ToSubsystem7, port78ToSubsystem7;
    Planner_Port2Subsystem port81ToSubsystem8, port82ToSubsystem8, 
                           port83ToSubsystem8, port84ToSubsystem8,
                           port85ToSubsystem8, port86ToSubsystem8, 
                           port87ToSubsystem8, port88ToSubsystem8;

    // Every storage port gets exactly one link to its subsystem, eight links per subsystem,
    // following the tens-digit rule of the IDs.
    port51ToSubsystem5 = new Planner_Port2Subsystem(port51, subsystem5);
    port52ToSubsystem5 = new Planner_Port2Subsystem(port52, subsystem5);
    port53ToSubsystem5 = new Planner_Port2Subsystem(port53, subsystem5);
    port54ToSubsystem5 = new Planner_Port2Subsystem(port54, subsystem5);
    port55ToSubsystem5 = new Planner_Port2Subsystem(port55, subsystem5);
    port56ToSubsystem5 = new Planner_Port2Subsystem(port56, subsystem5);
    port57ToSubsystem5 = new Planner_Port2Subsystem(port57, subsystem5);
    port58ToSubsystem5 = new Planner_Port2Subsystem(port58, subsystem5);
    port61ToSubsystem6 = new Planner_Port2Subsystem(port61, subsystem6);
    port62ToSubsystem6 = new Planner_Port2Subsystem(port62, subsystem6);
    port63ToSubsystem6 = new Planner_Port2Subsystem(port63, subsystem6);
    port64ToSubsystem6 = new Planner_Port2Subsystem(port64, subsystem6);
    port65ToSubsystem6 = new Planner_Port2Subsystem(port65, subsystem6);
    port66ToSubsystem6 = new Planner_Port2Subsystem(port66, subsystem6);
    port67ToSubsystem6 = new Planner_Port2Subsystem(port67, subsystem6);
    port68ToSubsystem6 = new Planner_Port2Subsystem(port68, subsystem6);
    port71ToSubsystem7 = new Planner_Port2Subsystem(port71, subsystem7);
    port72ToSubsystem7 = new Planner_Port2Subsystem(port72, subsystem7);
    port73ToSubsystem7 = new Planner_Port2Subsystem(port73, subsystem7);
    port74ToSubsystem7 = new Planner_Port2Subsystem(port74, subsystem7);
    port75ToSubsystem7 = new Planner_Port2Subsystem(port75, subsystem7);
    port76ToSubsystem7 = new Planner_Port2Subsystem(port76, subsystem7);
    port77ToSubsystem7 = new Planner_Port2Subsystem(port77, subsystem7);
    port78ToSubsystem7 = new Planner_Port2Subsystem(port78, subsystem7);
    port81ToSubsystem8 = new Planner_Port2Subsystem(port81, subsystem8);
    port82ToSubsystem8 = new Planner_Port2Subsystem(port82, subsystem8);
    port83ToSubsystem8 = new Planner_Port2Subsystem(port83, subsystem8);
    port84ToSubsystem8 = new Planner_Port2Subsystem(port84, subsystem8);
    port85ToSubsystem8 = new Planner_Port2Subsystem(port85, subsystem8);
    port86ToSubsystem8 = new Planner_Port2Subsystem(port86, subsystem8);
    port87ToSubsystem8 = new Planner_Port2Subsystem(port87, subsystem8);
    port88ToSubsystem8 = new Planner_Port2Subsystem(port88, subsystem8);
    
    plan.add(port51ToSubsystem5);
    plan.add(port52ToSubsystem5);
    plan.add(port53ToSubsystem5);
    plan.add(port54ToSubsystem5);
    plan.add(port55ToSubsystem5);
    plan.add(port56ToSubsystem5);
    plan.add(port57ToSubsystem5);
    plan.add(port58ToSubsystem5);
    plan.add(port61ToSubsystem6);
    plan.add(port62ToSubsystem6);
    plan.add(port63ToSubsystem6);
    plan.add(port64ToSubsystem6);
    plan.add(port65ToSubsystem6);
    plan.add(port66ToSubsystem6);
    plan.add(port67ToSubsystem6);
    plan.add(port68ToSubsystem6);
    plan.add(port71ToSubsystem7);
    plan.add(port72ToSubsystem7);
    plan.add(port73ToSubsystem7);
    plan.add(port74ToSubsystem7);
    plan.add(port75ToSubsystem7);
    plan.add(port76ToSubsystem7);
    plan.add(port77ToSubsystem7);
    plan.add(port78ToSubsystem7);
    plan.add(port81ToSubsystem8);
    plan.add(port82ToSubsystem8);
    plan.add(port83ToSubsystem8);
    plan.add(port84ToSubsystem8);
    plan.add(port85ToSubsystem8);
    plan.add(port86ToSubsystem8);
    plan.add(port87ToSubsystem8);
    plan.add(port88ToSubsystem8);
    
    // create some policies
    Planner_Policy policy1 = new Planner_Policy(1);
    Planner_Policy policy2 = new Planner_Policy(2);
    Planner_Policy policy3 = new Planner_Policy(3);
    Planner_Policy policy51 = new Planner_Policy(51);
    Planner_Policy policy52 = new Planner_Policy(52);
    Planner_Policy policy53 = new Planner_Policy(53);
    // Both start null and only some cases assign them. VANILLA and the default branch set neither,
    // and SAME_CTRL_TYPE sets only the validation array. The null checks after adviseZoning depend
    // on this.
    Planner_Policy guidancePolicy = null;
    Planner_Policy[] validationPolicies = null;
    Planner_DataPath dp1, dp2, dp3, dp4, dp5, dp6, dp7, dp8,
                     dp9, dp10, dp11, dp12, dp13, dp14, dp15, 
                     dp16;

    // Every data path in every scenario shares this one volume, so only the host port, storage
    // port and fabric vary from path to path.
    Planner_StorageVolume volume = new Planner_StorageVolume(1);
    
    // Changing this constant picks the scenario. For example, with ZONE_PER_CTRL_TYPE (7) no case
    // matches, so control reaches default: four vanilla paths with both policy variables left
    // null, and the output holds only the zone dump.
    int test = ZONE_PER_CTRL_TYPE;
    switch (test)
    {
      case SAME_VENDOR_HBA :
      {
        // Sixteen paths: the four host1 ports (mixed-vendor HBAs) and the four host3 ports
        // (single-vendor HBAs) each reach storage ports 51 and 52. The fourth argument is a path
        // ID running from 1 to 16. Paths dp1 to dp3 and dp9 to dp12 use Fabric1, and the rest use
        // Fabric2.
        dp1 = new Planner_DataPath(port111, port51, volume, 1, Fabric1);
        dp2 = new Planner_DataPath(port112, port51, volume, 2, Fabric1);
        dp3 = new Planner_DataPath(port121, port51, volume, 3, Fabric1);
        dp4 = new Planner_DataPath(port122, port51, volume, 4, Fabric2);
        dp5 = new Planner_DataPath(port111, port52, volume, 5, Fabric2);
        dp6 = new Planner_DataPath(port112, port52, volume, 6, Fabric2);
        dp7 = new Planner_DataPath(port121, port52, volume, 7, Fabric2);
        dp8 = new Planner_DataPath(port122, port52, volume, 8, Fabric2);

        dp9 = new Planner_DataPath(port311, port51, volume, 9, Fabric1);
        dp10 = new Planner_DataPath(port312, port51, volume, 10, Fabric1);
        dp11 = new Planner_DataPath(port321, port51, volume, 11, Fabric1);
        dp12 = new Planner_DataPath(port322, port51, volume, 12, Fabric1);
        dp13 = new Planner_DataPath(port311, port52, volume, 13, Fabric2);
        dp14 = new Planner_DataPath(port312, port52, volume, 14, Fabric2);
        dp15 = new Planner_DataPath(port321, port52, volume, 15, Fabric2);
        dp16 = new Planner_DataPath(port322, port52, volume, 16, Fabric2);

        plan.add(dp1);
        plan.add(dp2);
        plan.add(dp3);
        plan.add(dp4);
        plan.add(dp5);
        plan.add(dp6);
        plan.add(dp7);
        plan.add(dp8);
        plan.add(dp9);
        plan.add(dp10);
        plan.add(dp11);
        plan.add(dp12);
        plan.add(dp13);
        plan.add(dp14);
        plan.add(dp15);
        plan.add(dp16);
        // Fresh policy objects are created rather than reusing policy51 and policy1. The violated
        // flags printed later are read from these same objects, so those are the ones that carry
        // the result.
        validationPolicies = new Planner_Policy[1];
        validationPolicies[0] = new Planner_Policy(51);
        guidancePolicy = new Planner_Policy(1);
      }
      break;
      
      case SAME_CTRL_TYPE :
      {
        // Twelve paths, all on Fabric1: host port 111 (on hba11) and host port 121 (on hba12) each
        // reach ports 1 and 2 of SS5, SS6 and SS7. This mixes Type1 and Type2 storage behind the
        // same host ports.
        dp1 = new Planner_DataPath(port111, port51, volume, 1, Fabric1);
        dp2 = new Planner_DataPath(port111, port52, volume, 2, Fabric1);
        dp3 = new Planner_DataPath(port111, port61, volume, 3, Fabric1);
        dp4 = new Planner_DataPath(port111, port62, volume, 4, Fabric1);
        dp5 = new Planner_DataPath(port111, port71, volume, 5, Fabric1);
        dp6 = new Planner_DataPath(port111, port72, volume, 6, Fabric1);
        dp7 = new Planner_DataPath(port121, port51, volume, 7, Fabric1);
        dp8 = new Planner_DataPath(port121, port52, volume, 8, Fabric1);
        dp9 = new Planner_DataPath(port121, port61, volume, 9, Fabric1);
        dp10 = new Planner_DataPath(port121, port62, volume, 10, Fabric1);
        dp11 = new Planner_DataPath(port121, port71, volume, 11, Fabric1);
        dp12 = new Planner_DataPath(port121, port72, volume, 12, Fabric1);
        plan.add(dp1);
        plan.add(dp2);
        plan.add(dp3);
        plan.add(dp4);
        plan.add(dp5);
        plan.add(dp6);
        plan.add(dp7);
        plan.add(dp8);
        plan.add(dp9);
        plan.add(dp10);
        plan.add(dp11);
        plan.add(dp12);
        // No guidance policy is set for this scenario. The two validation policies are reported in
        // array order, so the output shows "SAME CTRL TYPE" before "SAME VENDOR HBA".
        validationPolicies = new Planner_Policy[2];
        validationPolicies[0] = new Planner_Policy(52);
        validationPolicies[1] = new Planner_Policy(51);
      }
      break;
      
      case VANILLA :
      default: 
      {
        // Four paths on Fabric1: hba11's ports 111 and 112 and hba21's ports 211 and 212 go to
        // storage ports 51 and 52 of SS5. Neither policy variable is set in this branch.
        dp1 = new Planner_DataPath(port111, port51, volume, 1, Fabric1);
        dp2 = new Planner_DataPath(port112, port52, volume, 2, Fabric1);
        dp3 = new Planner_DataPath(port211, port51, volume, 3, Fabric1);
        dp4 = new Planner_DataPath(port212, port52, volume, 4, Fabric1);
        plan.add(dp1);
        plan.add(dp2);
        plan.add(dp3);
        plan.add(dp4);
      }
    }
    
    try
    {
        // The arguments take whatever policies the selected branch left, possibly both null. They
        // are stored in the plan instead of being passed to adviseZoning directly.
        Planner_AdviseZoningArgs input = new Planner_AdviseZoningArgs(guidancePolicy, validationPolicies, "1234", false, "newZone");
        plan.setAdviseZoningArgs(input);
        // The service works from the plan. After the call, this code reads isViolated on the very
        // policy objects placed in the arguments, and reads zones back from the same plan.
        sp.adviseZoning(plan);
        System.out.println("\n--------------------------------");
        // Null checks are required because the vanilla and default branches leave both policy
        // variables null.
        if (null != guidancePolicy)
        {
          System.out.println("Guidance policy violated = " + guidancePolicy.isViolated());
        }
        if (null != validationPolicies)
        {
          for (int i = 0; i < validationPolicies.length; i++) 
          {
            // The policy ID is mapped to a label for printing. For example, a policy built with ID
            // 51 prints as "SAME VENDOR HBA violated = " followed by its flag.
            System.out.println("Validation policy: " + getPolicyName(validationPolicies[i].getPolicyID()) + " violated = " + validationPolicies[i].isViolated());
          }
        }
        // The zone dump runs only if adviseZoning and the policy printing finish without an
        // exception.
        printAllZoneStuff (plan);
    } catch (Exception e) 
    {        
        // Any exception from building the arguments, advising or printing is reported here, and
        // main then returns normally.
        e.printStackTrace();
    }
  }       
        
  /**
   * Maps validation policy IDs 51 to 54 to display labels. Any other ID, including the guidance ID
   * 1, returns "INVALID". For example, getPolicyName(52) gives "SAME CTRL TYPE" and
   * getPolicyName(1) gives "INVALID".
   */
  private static String getPolicyName (int index)
  {
    switch (index)
    {
      case 51 : return "SAME VENDOR HBA";
      case 52 : return "SAME CTRL TYPE";
      case 53 : return "MAX ZONE MEMBERS";
      case 54 : return "MAX ZONES FABRIC";
      default : return "INVALID";
    }
  }
}
