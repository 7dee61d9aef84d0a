/*
 * Runs the host planner end to end against hand-built topologies. Each scenario sets two system
 * properties and builds a HostPlannerServiceAPI. It then fills one PlannerData with a
 * Planner_Policy, either an SVC cluster (I/O groups, nodes, ports) or a subsystem with volumes,
 * and hosts. Finally it calls StartHostPlan, adviseHostPlan and StopHostPlan in that order. Link
 * objects such as Planner_Iogroup2SVC and Planner_SVCNode2Iogroup go into the same PlannerData as
 * the entities they join. Any exception prints its trace and exits the JVM, so later steps never
 * run without a service.
 */
package com.ibm.tpc.planner.host;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Host;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Policy;
import com.ibm.tpc.planner.data.spec.Planner_Port;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode2Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;

import java.util.Calendar;

public class HostPlannerServiceTest2
{
   public static void main(String args[])
   {
      // Only beaSVCMetricTest runs; the other three scenarios are reached from nowhere else in
      // this class.
      beaSVCMetricTest();
   }
   
   /**
    * SVC scenario with five I/O groups, of which only io_grp0 receives nodes (1531 and 1533), plus
    * eight ports, three hosts and a multipath policy preferring 7 paths.
    */
   static void newSVCMetricTest()
   {
         // Both properties are set before the HostPlannerServiceAPI is constructed, so they are
         // already present while it is being built.
         System.setProperty("tsnm.baseDir","c:\\TPC\\tpc_r3.3\\device");
         System.setProperty("tpc.environment","Device_Server");
         PlannerData plan = new PlannerData();
         HostPlannerServiceAPI hs=null;
         // If construction throws, the process exits, so hs is non-null from here on despite its
         // null initializer.
         try{
         	hs = new HostPlannerServiceAPI();
         }catch(Exception e)
        {
        	 e.printStackTrace();
        	 System.exit(0);
        }
        //Planning policy
         Planner_Policy PlanPolicy = new Planner_Policy(1);
         PlanPolicy.setDescription("test policy for host planning");
         PlanPolicy.setMultiPath(true);
         PlanPolicy.setName("Host Planning policy");
         PlanPolicy.setPrefPaths(7);
         PlanPolicy.setRedPath(false);
         PlanPolicy.setDataRate(100);
         PlanPolicy.setSubsystemType(1);
         // Calendar.set(year, month, day) uses a zero-based month and keeps the current time of
         // day from getInstance, so the exact bounds of the window change from run to run.
         java.util.Calendar start = java.util.Calendar.getInstance();
         start.set(2009, 7, 8);
         PlanPolicy.setStartDate(start);
         java.util.Calendar end = java.util.Calendar.getInstance();
         end.set(2009, 7, 23);
         PlanPolicy.setEndDate(end);
         plan.add(PlanPolicy);
         
        //svc1
         Planner_SVC svc1 = new Planner_SVC(1526);
         svc1.setName("203.0.113.10:0000020060801BF2");
         // Each group receives the cluster id as a String, for example 1526 becomes "1526", while
         // the matching Planner_Iogroup2SVC object records the same ownership as an explicit link.
         Planner_Iogroup io0 = new Planner_Iogroup(1530, String.valueOf(svc1.getId()),"io_grp0");
         Planner_Iogroup io1 = new Planner_Iogroup(1535, String.valueOf(svc1.getId()),"io_grp1");
         Planner_Iogroup io2 = new Planner_Iogroup(1536, String.valueOf(svc1.getId()),"io_grp2");
         Planner_Iogroup io3 = new Planner_Iogroup(1537, String.valueOf(svc1.getId()),"io_grp3");
         Planner_Iogroup io4 = new Planner_Iogroup(1538, String.valueOf(svc1.getId()),"recovery_io_grp");
         Planner_Iogroup2SVC io0svc = new Planner_Iogroup2SVC(io0, svc1);
         Planner_Iogroup2SVC io1svc = new Planner_Iogroup2SVC(io1, svc1);
         Planner_Iogroup2SVC io2svc = new Planner_Iogroup2SVC(io2, svc1);
         Planner_Iogroup2SVC io3svc = new Planner_Iogroup2SVC(io3, svc1);
         Planner_Iogroup2SVC io4svc = new Planner_Iogroup2SVC(io4, svc1);
         // The cluster is added first, then all five groups, then all five group links, into the
         // same PlannerData that already holds the policy.
         plan.add(svc1);
         plan.add(io0);
         plan.add(io1);
         plan.add(io2);
         plan.add(io3);
         plan.add(io4);
         plan.add(io0svc);
         plan.add(io1svc);
         plan.add(io2svc);
         plan.add(io3svc);
         plan.add(io4svc);    
         
         //nodes
         Planner_SVCNode node1 = new Planner_SVCNode(1531, svc1.getId(),"203.0.113.10:1");
         Planner_SVCNode node2 = new Planner_SVCNode(1533, svc1.getId(),"203.0.113.10:3");
         Planner_SVCNode2Iogroup node1io0 = new Planner_SVCNode2Iogroup(node1,io0);
         Planner_SVCNode2Iogroup node2io0 = new Planner_SVCNode2Iogroup(node2,io0);
         plan.add(node1);
         plan.add(node2);
         plan.add(node1io0);
         plan.add(node2io0);
         
         //ports
         Planner_Port port1 = new Planner_Port(4690);
         port1.setWWN("5005076801400DF9");
         Planner_Port port2 = new Planner_Port(1688);
         port2.setWWN("5005076801300DF9");
         Planner_Port port3 = new Planner_Port(4713);
         port3.setWWN("5005076801100DF9");
         Planner_Port port4 = new Planner_Port(1805);
         port4.setWWN("5005076801200DF9");
         Planner_Port port5 = new Planner_Port(4666);
         port5.setWWN("500507680140055F");
         Planner_Port port6 = new Planner_Port(1836);
         port6.setWWN("500507680130055F");
         Planner_Port port7 = new Planner_Port(4643);
         port7.setWWN("500507680110055F");
         Planner_Port port8= new Planner_Port(1785);
         port8.setWWN("500507680120055F");
         plan.add(port1);
         plan.add(port2);
         plan.add(port3);
         plan.add(port4);
         plan.add(port5);
         plan.add(port6);
         plan.add(port7);
         plan.add(port8);
         
         //hosts
         Planner_Host host1 = new Planner_Host(48644);
         host1.setName("host-a.example");
         Planner_Host host2 = new Planner_Host(48646);
         host2.setName("host-b.example");
         Planner_Host host3 = new Planner_Host(48648);
         host3.setName("host-c.example");
         plan.add(host1);
         plan.add(host2);
         plan.add(host3);
         
        // StartHostPlan is called before adviseHostPlan and StopHostPlan after it. If
        // adviseHostPlan throws, StopHostPlan is skipped and the process exits. The returned
        // PlannerData is discarded, so DONE shows only that all three calls finished without an
        // exception.
        try{
     	   hs.StartHostPlan();
     	   StoragePlannerInputs spi = new StoragePlannerInputs();
     	   // Only virtualizedStorage is set on the inputs; every other field keeps whatever value
     	   // a new StoragePlannerInputs starts with.
     	   spi.virtualizedStorage=true;
     	   hs.adviseHostPlan(plan, spi);
     	   hs.StopHostPlan();
     	   System.out.println("DONE");
    	   
        }
        catch(Exception e)
        {
     	   e.printStackTrace();
     	   System.exit(0);
        }
     	   
      
   }
   

   

   
   /**
    * Subsystem scenario with no cluster: one subsystem, two volumes and three hosts under a policy
    * with multipath off, 1 preferred path and subsystem type 0.
    */
   static void newSubsystemMetricTest()
   {
         // This scenario and the two below point tsnm.baseDir at a different release directory
         // than newSVCMetricTest does.
         System.setProperty("tsnm.baseDir","c:\\TPC\\tpc_r4.1\\device");
         System.setProperty("tpc.environment","Device_Server");
         PlannerData plan = new PlannerData();
         HostPlannerServiceAPI hs=null;
         try{
         	hs = new HostPlannerServiceAPI();
         }catch(Exception e)
        {
        	 e.printStackTrace();
        	 System.exit(0);
        }
        //Planning policy
         Planner_Policy PlanPolicy = new Planner_Policy(1);
         PlanPolicy.setDescription("test policy for host planning");
         PlanPolicy.setMultiPath(false);
         PlanPolicy.setName("Host Planning policy");
         PlanPolicy.setPrefPaths(1);
         PlanPolicy.setRedPath(false);
         PlanPolicy.setDataRate(100);
         PlanPolicy.setSubsystemType(0);
         java.util.Calendar start = java.util.Calendar.getInstance();
         start.set(2009, 7, 8);
         PlanPolicy.setStartDate(start);
         java.util.Calendar end = java.util.Calendar.getInstance();
         end.set(2009, 7, 23);
         PlanPolicy.setEndDate(end);
         plan.add(PlanPolicy);
         
        //subsystem
         Planner_Subsystem subSys1 = new Planner_Subsystem(1);
         subSys1.setName("1750.6849312");
         subSys1.setId(1497);
         
         //volumes
         Planner_StorageVolume vol1 = new Planner_StorageVolume(100);
         Planner_StorageVolume vol2 = new Planner_StorageVolume(200);
         // Both volumes are linked to the same subsystem, so the plan holds one subsystem with two
         // volumes.
         Planner_Volume2Subsystem vol1Sub = new Planner_Volume2Subsystem(vol1, subSys1);
         Planner_Volume2Subsystem vol2Sub = new Planner_Volume2Subsystem(vol2, subSys1);
         // The subsystem, both volumes and both links are added, so the planner receives the
         // entities together with their relations.
         plan.add(subSys1);
         plan.add(vol1);
         plan.add(vol2);
         plan.add(vol1Sub);
         plan.add(vol2Sub);
         
      
         
         //hosts
         Planner_Host host1 = new Planner_Host(48644);
         host1.setName("host-a.example");
         Planner_Host host2 = new Planner_Host(48646);
         host2.setName("host-b.example");
         Planner_Host host3 = new Planner_Host(48648);
         host3.setName("host-c.example");
         plan.add(host1);
         plan.add(host2);
         plan.add(host3);
         
        // Same start, advise and stop sequence as the SVC scenario, with the same
        // exit-on-exception handling.
        try{
     	   hs.StartHostPlan();
     	   StoragePlannerInputs spi = new StoragePlannerInputs();
     	   spi.virtualizedStorage=true;
     	   hs.adviseHostPlan(plan, spi);
     	   hs.StopHostPlan();
     	   System.out.println("DONE");
    	   
        }
        catch(Exception e)
        {
     	   e.printStackTrace();
     	   System.exit(0);
        }
     	   
      
   }
   
   /**
    * The scenario main runs: one cluster with two I/O groups of two nodes each, sixteen ports, one
    * host, and a multipath policy preferring 8 paths.
    */
   static void beaSVCMetricTest()
   {
         System.setProperty("tsnm.baseDir","c:\\TPC\\tpc_r4.1\\device");
         System.setProperty("tpc.environment","Device_Server");
         PlannerData plan = new PlannerData();
         HostPlannerServiceAPI hs=null;
         try{
         	hs = new HostPlannerServiceAPI();
         }catch(Exception e)
        {
        	 e.printStackTrace();
        	 System.exit(0);
        }
        //Planning policy
         Planner_Policy PlanPolicy = new Planner_Policy(1);
         PlanPolicy.setDescription("test policy for host planning");
         PlanPolicy.setMultiPath(true);
         PlanPolicy.setName("Host Planning policy");
         PlanPolicy.setPrefPaths(8);
         PlanPolicy.setRedPath(false);
         PlanPolicy.setDataRate(100);
         PlanPolicy.setSubsystemType(1);
         java.util.Calendar start = java.util.Calendar.getInstance();
         start.set(2009, 7, 8);
         PlanPolicy.setStartDate(start);
         java.util.Calendar end = java.util.Calendar.getInstance();
         // The end month here is one later than in the other scenarios, so this planning window is
         // longer.
         end.set(2009, 8, 9);
         PlanPolicy.setEndDate(end);
         plan.add(PlanPolicy);
         
        //svc1
         Planner_SVC svc1 = new Planner_SVC(3272100);
         svc1.setName("000002006280006A:000002006280006A");
         // Both groups carry the cluster id 3272100 as the String "3272100", matching the links
         // built from svc1 below.
         Planner_Iogroup io0 = new Planner_Iogroup(3272104, String.valueOf(svc1.getId()),"io_grp0");
         Planner_Iogroup io1 = new Planner_Iogroup(3272108, String.valueOf(svc1.getId()),"io_grp1");
         Planner_Iogroup2SVC io0svc = new Planner_Iogroup2SVC(io0, svc1);
         Planner_Iogroup2SVC io1svc = new Planner_Iogroup2SVC(io1, svc1);
         // Each group is added directly followed by its link, unlike newSVCMetricTest, which adds
         // all groups before any links.
         plan.add(svc1);
         plan.add(io0);
         plan.add(io0svc);
         plan.add(io1);
         plan.add(io1svc);   

         
         //nodes
         Planner_SVCNode node1 = new Planner_SVCNode(3272105, svc1.getId(),"000002006280006A:1");
         Planner_SVCNode node2 = new Planner_SVCNode(3272107, svc1.getId(),"000002006280006A:2");
         Planner_SVCNode node3 = new Planner_SVCNode(3272109, svc1.getId(),"000002006280006A:3");
         Planner_SVCNode node4 = new Planner_SVCNode(3272111, svc1.getId(),"000002006280006A:4");
         // Nodes 3272105 and 3272107 are linked to io0 and nodes 3272109 and 3272111 to io1,
         // giving two nodes per group.
         Planner_SVCNode2Iogroup node1io0 = new Planner_SVCNode2Iogroup(node1,io0);
         Planner_SVCNode2Iogroup node2io0 = new Planner_SVCNode2Iogroup(node2,io0);
         Planner_SVCNode2Iogroup node3io1 = new Planner_SVCNode2Iogroup(node3,io1);
         Planner_SVCNode2Iogroup node4io1 = new Planner_SVCNode2Iogroup(node4,io1);
         // All four nodes are added before their four group links.
         plan.add(node1);
         plan.add(node2);
         plan.add(node3);
         plan.add(node4);
         plan.add(node1io0);
         plan.add(node2io0);
         plan.add(node3io1);
         plan.add(node4io1);
         
         //ports
         Planner_Port port1 = new Planner_Port(3437);
         port1.setWWN("5005076801100035");
         Planner_Port port2 = new Planner_Port(3467);
         port2.setWWN("5005076801200035");
         Planner_Port port3 = new Planner_Port(3475);
         port3.setWWN("5005076801300035");
         Planner_Port port4 = new Planner_Port(3479);
         port4.setWWN("5005076801400035");
         Planner_Port port5 = new Planner_Port(3451);
         port5.setWWN("5005076801400120");
         Planner_Port port6 = new Planner_Port(3463);
         port6.setWWN("5005076801200120");
         Planner_Port port7 = new Planner_Port(3471);
         port7.setWWN("5005076801300120");
         Planner_Port port8= new Planner_Port(3483);
         port8.setWWN("5005076801100120");
         Planner_Port port11 = new Planner_Port(3429);
         port11.setWWN("50050768013002BA");
         Planner_Port port12 = new Planner_Port(3433);
         port12.setWWN("50050768012002BA");
         Planner_Port port13 = new Planner_Port(3459);
         port13.setWWN("50050768011002BA");
         Planner_Port port14 = new Planner_Port(3401);
         port14.setWWN("50050768014002BA");
         Planner_Port port15 = new Planner_Port(3405);
         port15.setWWN("5005076801200015");
         Planner_Port port16 = new Planner_Port(3409);
         port16.setWWN("5005076801300015");
         Planner_Port port17 = new Planner_Port(3447);
         port17.setWWN("5005076801400015");
         Planner_Port port18= new Planner_Port(3455);
         port18.setWWN("5005076801100015");
         
         // All sixteen ports are added together after every WWN has been set.
         plan.add(port1);
         plan.add(port2);
         plan.add(port3);
         plan.add(port4);
         plan.add(port5);
         plan.add(port6);
         plan.add(port7);
         plan.add(port8);
         plan.add(port11);
         plan.add(port12);
         plan.add(port13);
         plan.add(port14);
         plan.add(port15);
         plan.add(port16);
         plan.add(port17);
         plan.add(port18);
         
         
         
         //host1
         Planner_Host host1 = new Planner_Host(300);
         host1.setName("host-d.example");
         plan.add(host1);
         
        try{
     	   hs.StartHostPlan();
     	   StoragePlannerInputs spi = new StoragePlannerInputs();
     	   spi.virtualizedStorage=true;
     	   hs.adviseHostPlan(plan, spi);
     	   hs.StopHostPlan();
     	   System.out.println("DONE");
    	   
        }
        catch(Exception e)
        {
     	   e.printStackTrace();
     	   System.exit(0);
        }
     	   
      
   }
   /**
    * Subsystem variant with one host and a multipath policy preferring 2 paths with subsystem type
    * 0; its window matches newSubsystemMetricTest.
    */
   static void beaSubsystemMetricTest()
   {
         System.setProperty("tsnm.baseDir","c:\\TPC\\tpc_r4.1\\device");
         System.setProperty("tpc.environment","Device_Server");
         PlannerData plan = new PlannerData();
         HostPlannerServiceAPI hs=null;
         try{
         	hs = new HostPlannerServiceAPI();
         }catch(Exception e)
        {
        	 e.printStackTrace();
        	 System.exit(0);
        }
        //Planning policy
         Planner_Policy PlanPolicy = new Planner_Policy(1);
         PlanPolicy.setDescription("test policy for host planning");
         PlanPolicy.setMultiPath(true);
         PlanPolicy.setName("Host Planning policy");
         PlanPolicy.setPrefPaths(2);
         PlanPolicy.setRedPath(false);
         PlanPolicy.setDataRate(100);
         PlanPolicy.setSubsystemType(0);
         java.util.Calendar start = java.util.Calendar.getInstance();
         start.set(2009, 7, 8);
         PlanPolicy.setStartDate(start);
         java.util.Calendar end = java.util.Calendar.getInstance();
         end.set(2009, 7, 23);
         PlanPolicy.setEndDate(end);
         plan.add(PlanPolicy);
         
        //subsystem
         Planner_Subsystem subSys1 = new Planner_Subsystem(1);
         subSys1.setName("2105.20870");
         // As in newSubsystemMetricTest, the constructor argument is followed by an explicit id,
         // here 4211, which the volume links below share.
         subSys1.setId(4211);
         //volumes
         Planner_StorageVolume vol1 = new Planner_StorageVolume(100);
         Planner_StorageVolume vol2 = new Planner_StorageVolume(200);
         Planner_Volume2Subsystem vol1Sub = new Planner_Volume2Subsystem(vol1, subSys1);
         Planner_Volume2Subsystem vol2Sub = new Planner_Volume2Subsystem(vol2, subSys1);
         plan.add(subSys1);
         plan.add(vol1);
         plan.add(vol2);
         plan.add(vol1Sub);
         plan.add(vol2Sub);
         
      
         
         //host1
         Planner_Host host1 = new Planner_Host(300);
         host1.setName("host-d.example");
         plan.add(host1);
         
        try{
     	   hs.StartHostPlan();
     	   StoragePlannerInputs spi = new StoragePlannerInputs();
     	   spi.virtualizedStorage=true;
     	   hs.adviseHostPlan(plan, spi);
     	   hs.StopHostPlan();
     	   System.out.println("DONE");
    	   
        }
        catch(Exception e)
        {
     	   e.printStackTrace();
     	   System.exit(0);
        }
     	   
      
   }

}
