/*
 * Drives the SVC virtualization advisor (SVCAdvisor) through fixed test cases against a planner
 * database and prints PASS or FAIL for each case to standard output. createConfigs builds three
 * SVCTestConfiguration entries in testConfigs, each holding a PlannerData of SVCs and managed disk
 * groups plus baseline StoragePlannerInputs, and useConfig picks which entry every test reads.
 * dbSetup must run after createConfigs, because it reads the selected entry to initialize the
 * connection pool. Each test then calls mapConfig first and afterwards advise and/or
 * getRecommendedVdiskMirrors, or deliberately skips mapConfig to check rejection. Most tests call
 * createConfigs again first, so they start from rebuilt data rather than from objects changed by
 * earlier cases.
 */
package com.ibm.tpc.planner.virtualization;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.syrerio.itsrm.common.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * SVCAdvisor tests
 */
public class TestSVCAdvisor {

	/**
	 * Groups one environment's JDBC connection settings with the baseline planner inputs and the
	 * PlannerData that the tests feed to SVCAdvisor; all fields are public and are read and
	 * changed directly by the test methods.
	 */
	public static class SVCTestConfiguration {
		public String serverAddress;
		public String driverName;
		public String dbURL;
		public String schemaName;
		public String userName;
		public String password;
		public StoragePlannerInputs input;
		public PlannerData plannerData;
		public String db;
		/**
		 * Set only by the constructor, from an exact comparison of serverAddress with "localhost".
		 */
		public boolean isRemote;
	    
	    
	    /**
	     * Copies the connection settings and builds a single-volume baseline request;
	     * serverAddress must not be null, because equals is called on it.
	     */
	    public SVCTestConfiguration(String driverName, 
	    						    String serverAddress,
	    						    String db,
	    						    String dbURL,
	    		                    String schemaName,
	    		                    String userName,
	    		                    String password) {
	    	
	    	this.driverName = driverName;
	    	this.serverAddress = serverAddress;
	    	this.dbURL = dbURL;
	    	this.schemaName = schemaName;
	    	this.userName = userName;
	    	this.password = password;
	    	this.db = db;
	    	
	    	if(serverAddress.equals("localhost"))
	    		this.isRemote = false;
	    	else
	    		this.isRemote = true;
	    	
	    	input = new StoragePlannerInputs();
	    	// The negative test that passes a fresh StoragePlannerInputs without this flag expects
	    	// mapConfig to reject it with InvalidParameterException.
	    	input.virtualizedStorage = Boolean.TRUE; 
	    	input.planningTaskType = 1;
	    	
	    	// Tests build on this baseline and override divideCapacity, volume counts, capacity,
	    	// profile names and task type as each case needs.
	    	input.divideCapacity = new Integer(0);
		    
		    input.lowEndNumVol = new Integer(1);
		    // Low and high ends share the same Integer, so the baseline asks for exactly one
		    // volume; tests that change the count set both ends.
		    input.hiEndNumVol = input.lowEndNumVol;
		    input.capacity = new Double(1.0);
		    
		    // The tests treat this as the valid performance profile name; the negative cases
		    // replace it with "BAD_NAME".
		    input.perfProfileName = "PERF_PROF6_NAME";
		    
		    // A valid prefix for the baseline; the negative prefix tests replace it with values
		    // that mapConfig is expected to refuse.
		    input.userDefinedVolumeLabelPrefix = "test";
		    
		    Calendar startTimeforPerfAnalysis = Calendar.getInstance();
	     	// Calendar months are zero-based, so 1 is the second month; the window runs from day 3
	     	// to day 10 at the same time of day, seven days in all.
	     	startTimeforPerfAnalysis.set(2010,1,3,1,1,1);
	     	Calendar endTimeforPerfAnalysis = Calendar.getInstance();  
	     	endTimeforPerfAnalysis.set(2010,1,10,1,1,1);
	     	input.startTimeForPerfAnalysis = startTimeforPerfAnalysis;
	     	input.endTimeForPerfAnalysis = endTimeforPerfAnalysis;
	     	
	    }
	 
	}
	
    /**
     * Null until createConfigs runs; every createConfigs call replaces the list with freshly built
     * configurations at indexes 0, 1 and 2.
     */
    public static ArrayList<SVCTestConfiguration> testConfigs;
    
	// set useConfig to the index in testConfigs to use
    public static int useConfig = 2;
    
    // set this boolean to true to test thin-provisioning.
    // if you dont have TP set up on your svc, then set this to false
    public static boolean testThinProvisioning = true;
  
    // set this boolean to true to run only space-only tests and not
    // performance analysis tests
    public static boolean spaceOnlyTestsOnly = false;
    
	/**
	 * Builds three configurations in a fixed order, so useConfig 0, 1 and 2 select the first,
	 * second and third; each gets its own new PlannerData, and calling this again discards all
	 * changes earlier tests made to the old objects.
	 */
	public static void createConfigs() {
		// Replaces rather than appends, so repeated calls always leave exactly three entries.
		testConfigs = new ArrayList<SVCTestConfiguration>();
	    
		// fill in your user name and password
		SVCTestConfiguration localMachine = 
			new SVCTestConfiguration("COM.ibm.db2.jdbc.app.DB2Driver", 
											"localhost",
											"VM5AUG9", 
											"jdbc:db2:VM5AUG9",
											"TPC",
											"db2admin",
											"password");
			
			// Index 0: one SVC with id 1526 that is linked to six managed disk groups.
			PlannerData plan = new PlannerData();
			
			Planner_SVC svc;
			// The ids here must match rows in the database named by this configuration, because
			// mapConfig works from these objects.
			int svc1_id = 1526;
			svc = new Planner_SVC(svc1_id);
		    svc.setName("SVC-2145");
		    svc.setDisplayName("SVC-2145");
		    plan.add(svc);
			
			// Ids 6855 and 6844 are looked up again in addVdisks, and negativeMirrorInputTests
			// recreates group 6848 by id, so these values must stay in step with those methods.
			int reef1_r10_id = 6848;
			int reef1_r5_id = 6850;
			int reef2_r5_id = 6844;
			int spark_prov_id = 6855;
			int mirror_mdg_id = 6827;
			int raid5mdg_id = 18804;
			
			Planner_Mdiskgroup r1r10mdg = new Planner_Mdiskgroup(reef1_r10_id);
			r1r10mdg.setDisplayName("Reef1-R10");
		    plan.add(r1r10mdg);
		    
		    // A group added on its own is not tied to any SVC; this link object is what later lets
		    // getAssociatedSVC(mdg) answer for the group.
		    Planner_Mdiskgroup2SVC mdg2svc = new Planner_Mdiskgroup2SVC(r1r10mdg, svc);
	    	plan.add(mdg2svc);
		    
		    Planner_Mdiskgroup r1r5mdg = new Planner_Mdiskgroup(reef1_r5_id);
		    r1r5mdg.setDisplayName("Reef1-R5");
		    plan.add(r1r5mdg);
		    
		    // The variable is reused, but each call creates a new link object, so every group
		    // added to plan gets its own link to the same SVC.
		    mdg2svc = new Planner_Mdiskgroup2SVC(r1r5mdg, svc);
	    	plan.add(mdg2svc);
	    	
	    	Planner_Mdiskgroup r2r5mdg = new Planner_Mdiskgroup(reef2_r5_id);
		    r2r5mdg.setDisplayName("Reef2-R5");
		    plan.add(r2r5mdg);
		    
		    mdg2svc = new Planner_Mdiskgroup2SVC(r2r5mdg, svc);
	    	plan.add(mdg2svc);
	        
	    	Planner_Mdiskgroup sparkmdg = new Planner_Mdiskgroup(spark_prov_id);
		    sparkmdg.setDisplayName("SPARK_PROV");
		    plan.add(sparkmdg);
		    
		    mdg2svc = new Planner_Mdiskgroup2SVC(sparkmdg, svc);
	    	plan.add(mdg2svc);
	    	
	    	Planner_Mdiskgroup mirrormdg = new Planner_Mdiskgroup(mirror_mdg_id);
		    mirrormdg.setDisplayName("Mirror-MDG");
		    plan.add(mirrormdg);
		    
		    mdg2svc = new Planner_Mdiskgroup2SVC(mirrormdg, svc);
	    	plan.add(mdg2svc);
	    	
	    	Planner_Mdiskgroup raid5mdg = new Planner_Mdiskgroup(raid5mdg_id);
	    	raid5mdg.setDisplayName("RAID5MDG");
		    plan.add(raid5mdg);
		    
		    mdg2svc = new Planner_Mdiskgroup2SVC(raid5mdg, svc);
	    	plan.add(mdg2svc);
		
		// The configuration keeps a reference to this PlannerData, so mapConfig and advise calls
		// that add to it change what the config holds until the next createConfigs.
		localMachine.plannerData = plan;
		testConfigs.add(localMachine);
		
		// Index 1 starts with a new PlannerData, so nothing from index 0 leaks into it.
		plan = new PlannerData();
		
		SVCTestConfiguration tb186BeavertonAug03Local = 
		new SVCTestConfiguration("COM.ibm.db2.jdbc.app.DB2Driver",
		                 "localhost",
				         "BeaAug9",
				         "jdbc:db2:BeaAug9",
				         "TPC",
				         "db2admin",
				         "password");
								
		// Index 1: four SVCs, where only the first and the last receive a disk group.
		svc = new Planner_SVC(4220);
		svc.setName("SVC-2145-YellowC1");
		svc.setDisplayName("SVC-2145-YellowC1");
		plan.add(svc);
		
		int idvt1_mdg_id = 17775;
		
		Planner_Mdiskgroup idvt1mdg = new Planner_Mdiskgroup(idvt1_mdg_id);
		idvt1mdg.setDisplayName("idvt1");
		plan.add(idvt1mdg);
		
		// At this point svc is still the 4220 SVC, so idvt1 is linked to it.
		mdg2svc = new Planner_Mdiskgroup2SVC(idvt1mdg, svc);
    	plan.add(mdg2svc);
    
    	
    	// svc is reassigned three times below; each SVC is added to plan before the variable moves
    	// on.
    	svc = new Planner_SVC(1035053);
	    svc.setName("SVC-2145-srcsvc2");
	    svc.setDisplayName("SVC-2145-srmsvc2");
	    plan.add(svc);
    	    
	    svc = new Planner_SVC(1035170);
	    svc.setName("SVC-2145-YellowC3");
	    svc.setDisplayName("SVC-2145-YellowC3");
	    plan.add(svc);
	    
	    svc = new Planner_SVC(3272100);
	    svc.setName("SVC-2145-RedC2");
	    svc.setDisplayName("SVC-2145-RedC2");
	    plan.add(svc);
	    
	    int ds8kg1_mdg_id = 3276664;
	    
	    Planner_Mdiskgroup ds8kg1mdg = new Planner_Mdiskgroup(ds8kg1_mdg_id);
		ds8kg1mdg.setDisplayName("DS8k_g1"); 
		plan.add(ds8kg1mdg);
		
		// svc now holds the last SVC created (3272100), so DS8k_g1 is linked to that one and not
		// to the two SVCs in between.
		mdg2svc = new Planner_Mdiskgroup2SVC(ds8kg1mdg, svc);
    	plan.add(mdg2svc);
    	
		
		tb186BeavertonAug03Local.plannerData = plan;
		testConfigs.add(tb186BeavertonAug03Local);
		
		// Index 2 is the one useConfig selects by default; it has one SVC (4215) with two groups.
		plan = new PlannerData();
		
		SVCTestConfiguration beafeb10 = 
		new SVCTestConfiguration("COM.ibm.db2.jdbc.app.DB2Driver",
		                 "localhost",
				         "BEAFEB10",
				         "jdbc:db2:BEAFEB10",
				         "TPC",
				         "db2admin",
				         "password"); 
						
		svc = new Planner_SVC(4215);
		svc.setName("SVC-2145-YellowC3");
		svc.setDisplayName("SVC-2145-YellowC3");
		plan.add(svc);
		
		int bogdan_mdg_id = 6003;
		
		Planner_Mdiskgroup bogdan_mdg = new Planner_Mdiskgroup(bogdan_mdg_id);
		bogdan_mdg.setDisplayName("MdgTest2");
		plan.add(bogdan_mdg);
		
		mdg2svc = new Planner_Mdiskgroup2SVC(bogdan_mdg, svc);
    	plan.add(mdg2svc);
    	
    	int ess_mdg_id = 6016;
		
		Planner_Mdiskgroup ess_mdg = new Planner_Mdiskgroup(ess_mdg_id);
		ess_mdg.setDisplayName("MG_bknESS870");
		plan.add(ess_mdg);
		
		mdg2svc = new Planner_Mdiskgroup2SVC(ess_mdg, svc);
    	plan.add(mdg2svc);
    	
		// Same ownership as above: later tests that pass this PlannerData straight to the advisor
		// change the stored configuration.
		beafeb10.plannerData = plan;
		testConfigs.add(beafeb10);
		
	}
	
	/**
	 * Adds pre-existing vdisks, each linked to one group of the selected configuration, so mirror
	 * planning has volumes to work on; only useConfig 0 and 1 get vdisks, and any other index
	 * leaves plan unchanged.
	 */
	private static void addVdisks(PlannerData plan) {
		// Works from plan.getAllMdiskgroups(), so a vdisk is added only if its target group id is
		// in plan.
		if(useConfig == 0) {
			Planner_Mdiskgroup[] mdgs = plan.getAllMdiskgroups();

			for(int i = 0; i < mdgs.length; i++) {
				// 6855 is spark_prov_id from configuration 0; the vdisk size 2147483648 equals
				// 2^31.
				if(mdgs[i].getId() == 6855) {
					Planner_SVCVdisk vdisk = new Planner_SVCVdisk(6857);
					vdisk.setName("6857");
					vdisk.setSize(2147483648L);
					vdisk.setInputRole((short) 3);
					plan.add(vdisk);
					plan.add(new Planner_SVCVdisk2Mdiskgroup(vdisk, mdgs[i]));
				}
				// 6844 is reef2_r5_id; 10737418240 equals 10 × 2^30, and this vdisk gets input
				// role 2 rather than the 3 given above.
				if(mdgs[i].getId() == 6844) {
				    Planner_SVCVdisk vdisk2 = new Planner_SVCVdisk(6846);
					vdisk2.setName("6846");
					vdisk2.setSize(10737418240L);
					vdisk2.setInputRole((short) 2);
					plan.add(vdisk2);
					plan.add(new Planner_SVCVdisk2Mdiskgroup(vdisk2, mdgs[i]));
				}
			}
		}
		
		if(useConfig == 1) {
			Planner_Mdiskgroup[] mdgs = plan.getAllMdiskgroups();

			for(int i = 0; i < mdgs.length; i++) {
				// 3276664 is ds8kg1_mdg_id from configuration 1; both checks below match the same
				// group, so that group receives two vdisks of 524288000 each, with roles 2 and 3.
				if(mdgs[i].getId() == 3276664) {
					Planner_SVCVdisk vdisk = new Planner_SVCVdisk(4784415);
					vdisk.setName("4784415");
					vdisk.setSize(524288000L);
					vdisk.setInputRole((short) 2);
					plan.add(vdisk);
					plan.add(new Planner_SVCVdisk2Mdiskgroup(vdisk, mdgs[i]));
				}
				if(mdgs[i].getId() == 3276664) {
					Planner_SVCVdisk vdisk2 = new Planner_SVCVdisk(4794290);
					vdisk2.setName("4794290");
					vdisk2.setSize(524288000L);
					vdisk2.setInputRole((short) 3);
					plan.add(vdisk2);
					plan.add(new Planner_SVCVdisk2Mdiskgroup(vdisk2, mdgs[i]));
				}
			}
		}
	}
	
	/**
	 * Requires createConfigs to have run, since it reads testConfigs.get(useConfig); without that
	 * the list is null.
	 */
	public static void dbSetup() throws Exception {
		// Sets the environment properties before DBConnPoolDataSource.initialize is called, so the
		// pool sees them when it starts.
		System.setProperty("tpc.environment", "Device_Server");
		System.setProperty("tsnm.baseDir", "c:\\Program Files\\IBM\\TPC\\device");
		// The tpc.db.driver, tpc.db.url, tpc.db.user and tpc.db.password system properties take
		// precedence; the selected configuration supplies each value only when its property is
		// unset, while the schema name always comes from the configuration.
		DBConnPoolDataSource.initialize(System.getProperty("tpc.db.driver", testConfigs.get(useConfig).driverName),
				System.getProperty("tpc.db.url", testConfigs.get(useConfig).dbURL),
				testConfigs.get(useConfig).schemaName,
				System.getProperty("tpc.db.user", testConfigs.get(useConfig).userName),
				System.getProperty("tpc.db.password", testConfigs.get(useConfig).password), 10);
	}
	
	/*
	 * Method to run negative mapConfig tests
	 */
	public static void negativeMapConfigInputTests() {
		// Each case below sets success only when the exception caught is an
		// InvalidParameterException; a different exception, or no exception at all, records FAIL.
		String methodName = "negativeMapConfigInputTests";
		System.out.println("\n[" + methodName + "]\n");
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		
		// Rebuilds the configurations so these cases do not depend on state left by an earlier
		// test.
		createConfigs();
		
		System.out.println("NULL PLANNERDATA TEST");
		boolean success = false;
		// A new SVCAdvisor per case keeps any state from an earlier rejected call out of the next
		// case.
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// The input is passed as a clone, so only the null PlannerData argument is under test.
			ad.mapConfig(null, (StoragePlannerInputs)testConfigs.get(useConfig).input.clone(), 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("NULL StoragePlannerInputs TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			ad.mapConfig(testConfigs.get(useConfig).plannerData, null, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("StoragePlannerInputs WITH NOT SETTING virtualizedStorage TO TRUE");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// A newly constructed StoragePlannerInputs leaves virtualizedStorage unset, which this
			// case expects mapConfig to refuse.
			ad.mapConfig(testConfigs.get(useConfig).plannerData, 
			          new StoragePlannerInputs(), 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("PLANNERDATA WITH NO SVCs TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// An empty PlannerData has no SVCs, which must be rejected even though the inputs are
			// valid.
			ad.mapConfig(new PlannerData(), (StoragePlannerInputs)testConfigs.get(useConfig).input.clone(), 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("NEGATIVE SIZE TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			// Only capacity differs from the valid baseline, so a rejection here can only come
			// from the negative size.
			input.capacity = new Double(-10.0);
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("LESS THAN 1 MB SIZE TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			// The label treats a capacity of 0.0 as below the 1 MB minimum.
			input.capacity = new Double(0.0);
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("MORE THAN 2 TB SIZE TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			// The label treats 2150.4 as more than 2 TB, above the allowed maximum.
			input.capacity = new Double(2150.4);
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD PERFORMANCE-PROFILE NAME TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.perfProfileName = "BAD_NAME";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// Runs only when testThinProvisioning is true, so the number of results in successA
		// depends on that flag.
		if(testThinProvisioning) {
			System.out.println("BAD THIN-PROVISIONING PROFILE NAME TEST");
			success = false;
			try {
				SVCAdvisor ad = new SVCAdvisor();
				StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
				input.thinProvisioningProfileName = "BAD_NAME";
				ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
		    }
			catch (Exception e) {
				if(e instanceof InvalidParameterException) {
					System.out.println(e);
					success = true;
				}
			}
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		}

		// The five prefix cases pass the values "--vdisk", "1vdisk", the 15-letter
		// "abcdefghijklmno", "vdisk" and "abcd?", and expect InvalidParameterException for each.
		System.out.println("BAD USER DEFINED VOLUME PREFIX (-vdisk)");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.userDefinedVolumeLabelPrefix = "--vdisk";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD USER DEFINED VOLUME PREFIX (1vdisk)");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.userDefinedVolumeLabelPrefix = "1vdisk";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD USER DEFINED VOLUME PREFIX (abcdefghijklmno)");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.userDefinedVolumeLabelPrefix = "abcdefghijklmno";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD USER DEFINED VOLUME PREFIX (vdisk)");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.userDefinedVolumeLabelPrefix = "vdisk";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD USER DEFINED VOLUME PREFIX (abcd?)");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.userDefinedVolumeLabelPrefix = "abcd?";
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// Results print in the order the cases ran, one PASS or FAIL per entry in successA.
		System.out.println("\nOverall Results for " + methodName);
		for(int i = 0; i < successA.size(); i++)
			System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	
	/**
	 * Checks that mirror planning (getRecommendedVdiskMirrors) rejects bad input after a
	 * successful mapConfig run by runMapConfigB4Mirror, and that some inputs are tolerated.
	 */
	public static void negativeMirrorInputTests() {
		String methodName = "negativeMirrorInputTests";
		System.out.println("\n[" + methodName + "]\n");
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		
		createConfigs();
		
		System.out.println("DR EXTEND: NO VDISKS IN PLANNER-DATA TEST");
		boolean success = false;
		SVCAdvisor ad = null;
		PlannerData plannerData = null;
		
		try {
			// The helper returns the advisor at index 0 and the mapped PlannerData at index 1;
			// either can be null if mapConfig failed, and the cast or the call below then throws a
			// non-matching exception that is recorded as FAIL.
			ArrayList al = runMapConfigB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    input.planningTaskType = 3;
	        // addVdisks is not called in this case, so the mapped data holds no vdisks and the
	        // advisor is expected to reject the request.
	        input.resiliencyPlannerInput.setSessionType(2);
		    
	        ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
			
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// Rebuilt before each case because the previous case ran mapConfig and mirror planning
		// against the stored PlannerData.
		createConfigs();
		System.out.println("DR EXTEND: BAD PERFORMANCE PROFILE TEST");
		success = false;
		ad = null;
		plannerData = null;
		
		try {
			ArrayList al = runMapConfigB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			// Adds vdisks to the PlannerData returned by mapConfig, so only the perf profile name
			// makes this case invalid.
			addVdisks(plannerData);
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    input.perfProfileName = "BAD_NAME";
		    input.planningTaskType = 3;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
		    
		    ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		createConfigs();
		System.out.println("DR EXTEND: BAD THIN-PROVISIONING PROFILE TEST");
		success = false;
		
		try {
			ArrayList al = runMapConfigB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			addVdisks(plannerData);
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    input.planningTaskType = 3;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
		    // Everything else matches the valid setup of the previous case; only the
		    // thin-provisioning profile name is bad.
		    input.thinProvisioningProfileName = "BAD_NAME";
		    ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		createConfigs();
		// Inverse check: any exception fails this case, and reaching the end of the try block
		// passes it.
		System.out.println("DR EXTEND: BAD SIZE INPUT SHOULD NOT CAUSE EXCEPTION TEST");
		success = false;
		
		try {
			ArrayList al = runMapConfigB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			addVdisks(plannerData);
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    // Capacity -1.0 is rejected by mapConfig in the earlier tests, but here mirroring of
		    // existing vdisks is expected to ignore it.
		    input.capacity = new Double(-1.0);
		    input.perfProfileName = "PERF_PROF6_NAME";
		    input.planningTaskType = 3;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
		    ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
		    success = true;
		    printOutputVdiskMirrorPlannerData(plannerData);
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// this is a valid test for the default svc config
		if(useConfig == 0) {
			System.out.println("DR CREATE: SINGLE VOLUME AND OFFLINE CANDIDATE MDISKGROUP TEST");
			createConfigs();
			success = false;
			plannerData = null;
			ad = null;
			StoragePlannerInputs input = null;
			
			try {
				// mapConfig runs with planningTaskType 2 so that the advise call that follows
				// plans new vdisks.
				ArrayList al = runMapConfigB4AdviseB4Mirror();
				ad = (SVCAdvisor)al.get(0);
			    plannerData = (PlannerData)al.get(1);
				
			    input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			    StoragePlannerInputs inputs = input;
			    input.planningTaskType = 2;
		        input.resiliencyPlannerInput.setSessionType(2);
			    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			    input.divideCapacity = new Integer(0);
			    
			    input.lowEndNumVol = new Integer(1);
			    input.hiEndNumVol = input.lowEndNumVol;
			    input.capacity = new Double(10.0);
			    
			    input.perfProfileName = "PERF_PROF6_NAME";
			    
			    input.userDefinedVolumeLabelPrefix = "test";
			    
			    // advise returns a PlannerData, and the group below is added to that result rather
			    // than to the mapped data.
			    PlannerData planOut = ad.advise(plannerData, input);
				printOutputAdvisePlannerData(planOut);
				int reef1_r10_id = 6848;
			    
			    // Takes the first SVC in the advise result; if that result holds no SVC this
			    // indexing throws and the case records FAIL.
			    Planner_SVC svc = planOut.getAllSVCs()[0];
				// Uses the Reef1-R10 id from configuration 0 and links it to that SVC, giving the
				// mirror step a candidate group on the same SVC.
				Planner_Mdiskgroup r1r10mdg = new Planner_Mdiskgroup(reef1_r10_id);
				r1r10mdg.setDisplayName("Reef1-R10");
			    planOut.add(r1r10mdg);
			    Planner_Mdiskgroup2SVC mdg2svc = new Planner_Mdiskgroup2SVC(r1r10mdg, svc);
		    	planOut.add(mdg2svc);
		    	
			    // The candidate list comes from the mapped data and not from planOut; the case
			    // passes only if InsufficientSpaceException is thrown.
			    ad.getRecommendedVdiskMirrors(planOut, input, plannerData.getAllMdiskgroups());
			    printOutputVdiskMirrorPlannerData(planOut);
	    	}
			catch (Exception e) {
				if(e instanceof InsufficientSpaceException) {
					System.out.println(e);
					success = true;
				}
			}
			
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		}
		
		System.out.println("\nOverall results for " + methodName);
		for(int i = 0; i < successA.size(); i++)
			System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	/**
	 * Runs mapConfig successfully through runMapConfigB4Advise, then checks that advise rejects
	 * bad inputs with InvalidParameterException.
	 */
	public static void negativeAdviseInputTests() {
		String methodName = "negativeAdviseInputTests";
		System.out.println("\n[" + methodName + "]\n");
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		
		createConfigs();
		
		boolean success = false;
		PlannerData plannerData = null;
		SVCAdvisor ad = null;
		
		System.out.println("NEGATIVE SIZE TEST");
		success = false;
		
		try {
			// The helper passes the configuration's own input to mapConfig, while advise receives
			// a clone that differs only in the field under test.
			ArrayList al = runMapConfigB4Advise();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.capacity = new Double(-10.0);
			ad.advise(plannerData, input);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("LESS THAN 1 MB SIZE TEST");
		success = false;
		
		try {
			ArrayList al = runMapConfigB4Advise();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.capacity = new Double(0.0);
			ad.advise(plannerData, input);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("MORE THAN 2 TB SIZE TEST");
		success = false;
		
		try {
			ArrayList al = runMapConfigB4Advise();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.capacity = new Double(2150.4);
			ad.advise(plannerData, input);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("BAD PERFORMANCE-PROFILE NAME TEST");
		success = false;
		
		try {
			ArrayList al = runMapConfigB4Advise();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			
		    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.perfProfileName = "BAD_NAME";
			ad.advise(plannerData, input);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// Guarded like the matching mapConfig case, so the result count depends on
		// testThinProvisioning.
		if(testThinProvisioning) {
			System.out.println("BAD THIN-PROVISIONING PROFILE NAME TEST");
			success = false;
			
			try {
				ArrayList al = runMapConfigB4Advise();
				ad = (SVCAdvisor)al.get(0);
			    plannerData = (PlannerData)al.get(1);
				
				StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
				input.thinProvisioningProfileName = "BAD_NAME";
				ad.advise(plannerData, input);
		    }
			catch (Exception e) {
				if(e instanceof InvalidParameterException) {
					System.out.println(e);
					success = true;
				}
			}
			
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		}
		
		// Skipped when spaceOnlyTestsOnly is true, because it needs performance data from the
		// database.
		if(!spaceOnlyTestsOnly) {
			System.out.println("BAD PERFORMANCE DATA INTERVAL ");
			success = false;
			try {
				ArrayList al = runMapConfigB4Advise();
				ad = (SVCAdvisor)al.get(0);
			    plannerData = (PlannerData)al.get(1);
			    
			    StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone(); 
			    // Months are zero-based, so these set a seven-day window in the second month; the
			    // time fields keep the values of the moment the calendars were created.
			    Calendar end = new GregorianCalendar();
            	end.set(2008, 1, 20);
            	Calendar start = new GregorianCalendar();
            	start.set(2008, 1, 13);
            	
			    input.startTimeForPerfAnalysis = start;
			    input.endTimeForPerfAnalysis = end;
			    input.perfProfileName = "PERF_PROF2_NAME";
			    // Passes only if InsufficientSpaceException is thrown; the output is printed only
			    // when advise returns normally.
			    ad.advise(plannerData, input);
			    printOutputAdvisePlannerData(plannerData);
		    }
			catch (Exception e) {
				if(e instanceof InsufficientSpaceException) {
					System.out.println(e);
					success = true;
				}
			}
			// The explanations print whatever the outcome, after the try block.
			System.out.println(ad.getExplanations());
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		}
		
		System.out.println("\nOverall results for " + methodName);
		for(int i = 0; i < successA.size(); i++)
			System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	/**
	 * Runs the mapConfig negative suite, then two call-order cases of its own, then the mirror
	 * negative suite; successA holds only the two cases added here, because the nested suites
	 * print their own summaries.
	 */
	public static void negativeInputTests() {
		String methodName = "negativeInputTests";
		
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
        
        negativeMapConfigInputTests();
		
		// Uses testConfigs as left by negativeMapConfigInputTests, with no createConfigs in
		// between.
		System.out.println("CALLING VDISK-PLANNING WITHOUT CALLING MAPCONFIG TEST");
		boolean success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// A fresh advisor has had no mapConfig call, so advise is expected to refuse to plan
			// with InvalidParameterException.
			ad.advise(testConfigs.get(useConfig).plannerData, 
						(StoragePlannerInputs)testConfigs.get(useConfig).input.clone());
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("CALLING MIRROR-PLANNING WITHOUT CALLING MAPCONFIG TEST");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// Both the PlannerData (empty) and the mdisk group list (null) are unusable, and
			// mapConfig was never called; the case only checks that an InvalidParameterException
			// comes out.
			ad.getRecommendedVdiskMirrors(new PlannerData(), 
						(StoragePlannerInputs)testConfigs.get(useConfig).input.clone(), null);
	    }
		catch (Exception e) {
			if(e instanceof InvalidParameterException) {
				System.out.println(e);
				success = true;
			}
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		negativeMirrorInputTests();
		
		System.out.println("\nOverall results for " + methodName);
		for(int i = 0; i < successA.size(); i++)
			System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	/**
	 * Runs mapConfig alone: one case expects InsufficientSpaceException, and two valid cases
	 * expect no exception at all.
	 */
	public static void mapConfigTests() {
		String methodName = "mapConfigTests";
		System.out.println("\n[" + methodName + "]\n");
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		
		System.out.println("ASKING FOR TOO MUCH SPACE TEST");
		createConfigs();		
		boolean success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			// 20 volumes with capacity 2000.0 make this case fail for lack of space; the label's
			// expected result is InsufficientSpaceException.
			input.lowEndNumVol = new Integer(20);
	        input.hiEndNumVol = new Integer(20);
			input.capacity = 2000.0;
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
	    }
		catch (Exception e) {
			if(e instanceof InsufficientSpaceException) {
				System.out.println(e);
				success = true;
			}
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		// Rebuilt because the previous case passed the stored PlannerData to mapConfig.
		createConfigs();	
		if(testThinProvisioning) {
			System.out.println("THIN-PROVISIONING TEST: ASKING FOR SAME SPACE BUT WITH THIN-PROVISIONING");
			success = false;
			try {
				SVCAdvisor ad = new SVCAdvisor();
				StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
				// Uses the first entry of Constants.THIN_PROVISIONING_DEFAULT_PROFILE_NAMES, the
				// profile name the valid cases rely on.
				input.thinProvisioningProfileName = Constants.THIN_PROVISIONING_DEFAULT_PROFILE_NAMES[0];
				input.lowEndNumVol = new Integer(20);
		        input.hiEndNumVol = new Integer(20);
				input.capacity = new Double(200.0);
				ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
				// Prints the PlannerData held by the configuration, the object passed to
				// mapConfig, not a returned value.
				printOutputMapConfigPlannerData(testConfigs.get(useConfig).plannerData);
				success = true;
		    }
			catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		}
		
		createConfigs();	
		System.out.println("TEST WITH RAID 5");
		success = false;
		try {
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			input.lowEndNumVol = new Integer(20);
	        input.hiEndNumVol = new Integer(20);
			input.capacity = new Double(20.0);
			// The only change from the baseline besides volume count and capacity is RAIDLevel 2;
			// success is set before printing, so an exception while printing still records FAIL.
			input.RAIDLevel = 2;
			ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 0);
			success = true;
			printOutputMapConfigPlannerData(testConfigs.get(useConfig).plannerData);
			System.out.println(ad.getExplanations());
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		System.out.println("\nResults for " + methodName);
		for(int i = 0; i < successA.size(); i++)
			System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	/*
	 * call mapConfig and advise with valid inputs, for space-only and performance-based
	 * planning, with and without thin-provisioning.
	 */
	public static void adviseTests() {
		String methodName = "adviseTests";
		System.out.println("\n[" + methodName + "]\n");
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		
		System.out.println("SPACE-ONLY PLANNING TEST WITHOUT THIN-PROVISIONING");
		createConfigs();		
		// One input object is used for both mapConfig and advise in a scenario, so both calls see
		// the same request.
		StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
	    
	    // Baseline for this method: 5 volumes with capacity 50.0 and the PERF_PROF6_NAME profile
	    // that the labels call space-only.
	    input.lowEndNumVol = 5;
	    input.hiEndNumVol = 5;
	    input.capacity = 50.0;
	    input.perfProfileName = "PERF_PROF6_NAME";
	    
	    boolean success = false;
	    PlannerData plannerData = null;
		SVCAdvisor ad = null;
	    
	    try {
		   	ad = new SVCAdvisor();	
		    // mapConfig returns the PlannerData that advise works on; the stored configuration is
		    // only the source.
		    plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
		    success = true;
	    }
	   	catch (Exception e) {
	   		e.printStackTrace();
	    	System.out.println(e);
	    	success = false;
	    }
	   	
	   	// A normal return with a null result still counts as a failed mapConfig step.
	   	if(plannerData == null || ad == null)
	   		success = false;
	   	
	   	if(success)
			System.out.println("\n[Getting valid mapConfig results: passed]\n");
		else
			System.out.println("\n[Getting valid mapConfig results: failed]\n");
		successA.add(success);
	   	
	    success = false;
	    try {
		    // If mapConfig failed, plannerData is null here and advise runs anyway, so this step's
		    // result depends on how advise handles that.
		    ad.advise(plannerData, input);
		    success = true;
		    printOutputAdvisePlannerData(plannerData);
		    System.out.println(ad.getExplanations());
	    }
	    catch (Exception e) {
	    	e.printStackTrace();
		    success = false;
	    }
	    if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
	    
	    if(testThinProvisioning) {
			System.out.println("SPACE-ONLY PLANNING TEST WITH THIN-PROVISIONING WITH DOUBLE REQUESTED CAPACITY");
			createConfigs();
			input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			
		    // Doubles the request to 10 volumes and capacity 100.0 compared with the first
		    // scenario, with thin provisioning switched on.
		    input.lowEndNumVol = 10;
		    input.hiEndNumVol = 10;
		    input.capacity = 100.0;
		    input.thinProvisioningProfileName = Constants.THIN_PROVISIONING_DEFAULT_PROFILE_NAMES[0];
		    input.perfProfileName = "PERF_PROF6_NAME";
		    success = false;
		    plannerData = null;
		    ad = null;
		    try {
			   	ad = new SVCAdvisor();	
			    plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
			    success = true;
		    }
		   	catch (Exception e) {
		   		e.printStackTrace();
		    	System.out.println(e);
		    	success = false;
		    }
		   	
		   	if(plannerData == null || ad == null)
		   		success = false;
		   	
		   	if(success)
				System.out.println("\n[Getting valid mapConfig results: passed]\n");
			else
				System.out.println("\n[Getting valid mapConfig results: failed]\n");
			successA.add(success);
		   	
		    success = false;
		    try {
			    ad.advise(plannerData, input);
			    success = true;
			    printOutputAdvisePlannerData(plannerData);
			    System.out.println(ad.getExplanations());
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
			    success = false;
		    }
		    if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
	    }
	    
	    // Both performance scenarios use PERF_PROF1_NAME and run only when spaceOnlyTestsOnly is
	    // false.
	    if(!spaceOnlyTestsOnly) {
	    	System.out.println("PERFORMANCE PLANNING TEST WITHOUT THIN-PROVISIONING");
	    	createConfigs();
			input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    
		    input.lowEndNumVol = 5;
		    input.hiEndNumVol = 5;
		    input.capacity = 50.0;
		    input.perfProfileName = "PERF_PROF1_NAME";
			
		    success = false;
		    plannerData = null;
			ad = null;
		   	try {
		   		
		    	ad = new SVCAdvisor();
		   		plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
		   		success = true;
		   	}
		   	catch (Exception e) {
		   		e.printStackTrace();
		    	System.out.println(e);
		    	success = false;
		   	}
		   	// Explanations are printed even when mapConfig threw, as long as the advisor was
		   	// constructed.
		   	System.out.println(ad.getExplanations());
		   	if(plannerData == null || ad == null)
		   		success = false;
		   	if(success)
				System.out.println("\n[Getting valid mapConfig results: passed]\n");
			else
				System.out.println("\n[Getting valid mapConfig results: failed]\n");
			successA.add(success);
		   	
		    success = false;
		    try {
		    	ad.advise(plannerData, input);
			    success = true;
			    printOutputAdvisePlannerData(plannerData);
	        }
	       	catch (Exception e) {
	       		e.printStackTrace();
		        success = false;
	        }
	        System.out.println(ad.getExplanations());
		    if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
	        
	        if(testThinProvisioning) {
				System.out.println("PERFORMANCE PLANNING TEST WITH THIN-PROVISIONING WITH DOUBLE REQUESTED CAPACITY");
				createConfigs();
				input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			    
			    input.lowEndNumVol = 10;
			    input.hiEndNumVol = 10;
			    input.capacity = 100.0;
			    input.thinProvisioningProfileName = Constants.THIN_PROVISIONING_DEFAULT_PROFILE_NAMES[0];
			    input.perfProfileName = "PERF_PROF1_NAME";
			    success = false;
			    plannerData = null;
			    ad = null;
			    try {
				   	ad = new SVCAdvisor();	
				    plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
				    success = true;
			    }
			   	catch (Exception e) {
			   		e.printStackTrace();
			    	System.out.println(e);
			    	success = false;
			    }
			   	
			   	if(plannerData == null || ad == null)
			   		success = false;
			   	
			   	if(success)
					System.out.println("\n[Getting valid mapConfig results: passed]\n");
				else
					System.out.println("\n[Getting valid mapConfig results: failed]\n");
				successA.add(success);
			   	
			    success = false;
			    try {
				    ad.advise(plannerData, input);
				    success = true;
				    printOutputAdvisePlannerData(plannerData);
				    System.out.println(ad.getExplanations());
			    }
			    catch (Exception e) {
			    	e.printStackTrace();
				    success = false;
			    }
			    if(success)
					System.out.println("\n[PASS]\n");
				else
					System.out.println("\n[FAIL]\n");
				successA.add(success);
	        }
	    }
	    System.out.println("\nResults for " + methodName);
	    for(int i = 0; i < successA.size(); i++)
	    	System.out.println(successA.get(i) ? "PASS" : "FAIL");
	    
		System.out.println();
	}
	
	/*
	 * mirror planning for existing vdisks (DR extend) and for newly advised vdisks (DR create),
	 * in space-only and performance mode.
	 */
	public static void mirrorTests() {
		boolean success = false;
		String methodName = "mirrorTests";
		System.out.println("\n[" + methodName + "]\n");
		
		ArrayList<Boolean> successA = new ArrayList<Boolean>();
		SVCAdvisor ad = null;
		PlannerData plannerData = null;
		
		System.out.println("DR EXTEND: SPACE-ONLY MIRRORING FOR TWO VDISKS");
		success = false;
		
		try {
			createConfigs();
			ArrayList al = runMapConfigB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
			// Vdisks are added to the mapped result, not to the stored configuration, so mirroring
			// sees them together with the mapping.
			addVdisks(plannerData);
		    
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    // Capacity -1.0 carries over from the negative suite to show that the extend case does
		    // not use the size.
		    input.capacity = new Double(-1.0);
		    input.perfProfileName = "PERF_PROF6_NAME";
		    input.planningTaskType = 3;
		    input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
		    // Every group in the mapped data is offered as a mirror candidate.
		    ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
		    success = true;
			printOutputVdiskMirrorPlannerData(plannerData);
			
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		if(!spaceOnlyTestsOnly) {
			System.out.println("DR EXTEND: PERFORMANCE MODE MIRRORING FOR TWO VDISKS");
			success = false;
			
			try {
				createConfigs();
				ArrayList al = runMapConfigB4Mirror();
				ad = (SVCAdvisor)al.get(0);
			    plannerData = (PlannerData)al.get(1);
				addVdisks(plannerData);
				
				StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			    input.capacity = new Double(-1.0);
			    input.perfProfileName = "PERF_PROF1_NAME";
			    input.planningTaskType = 3;
			    input.resiliencyPlannerInput.setSessionType(2);
			    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			    ad.getRecommendedVdiskMirrors(plannerData, input, plannerData.getAllMdiskgroups());
			    success = true;
				printOutputVdiskMirrorPlannerData(plannerData);
				
		    }
			catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		
		}
		
		System.out.println("DR CREATE: SPACE MODE MIRRORING FOR TWO VDISKS");
		success = false;
		
		try {
			createConfigs();
			
			// This case changes the configuration's own input, not a clone, so
			// runMapConfigB4AdviseB4Mirror clones an input that already holds these values.
			StoragePlannerInputs input = testConfigs.get(useConfig).input;
		    
		    input.capacity = new Double(20.0);
		    input.lowEndNumVol = new Integer(2);
		    input.hiEndNumVol = new Integer(2);
		    input.perfProfileName = "PERF_PROF6_NAME";
		    input.planningTaskType = 2;
		    input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			
			// The helper sets planningTaskType 2 on its clone before mapConfig; the same values
			// were already set on the original above.
			ArrayList al = runMapConfigB4AdviseB4Mirror();
			ad = (SVCAdvisor)al.get(0);
		    plannerData = (PlannerData)al.get(1);
		    ad.advise(plannerData, input);
		    // The same input object is switched to task type 3 between advise and mirror planning,
		    // so the mirror step runs with the new value and the advise settings.
		    input.planningTaskType = 3;
		    // A null group list is passed, and mirror planning must work from the PlannerData
		    // produced by mapConfig and advise.
		    ad.getRecommendedVdiskMirrors(plannerData, input, null);
		    success = true;
			printOutputVdiskMirrorPlannerData(plannerData);
			
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		successA.add(success);
		
		if(!spaceOnlyTestsOnly) {
			System.out.println("DR CREATE: PERFORMANCE MODE MIRRORING FOR TWO VDISKS");
			success = false;
			
			try {
				createConfigs();
				// This case calls mapConfig directly instead of using a helper, so the capacity,
				// volume count and profile settings reach mapConfig as well as advise.
				ad = new SVCAdvisor();
				StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
				
				input.planningTaskType = 2;
		        input.resiliencyPlannerInput.setSessionType(2);
			    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			    
				input.capacity = new Double(20.0);
				input.lowEndNumVol = new Integer(2);
			    input.hiEndNumVol = new Integer(2);
			    input.perfProfileName = "PERF_PROF1_NAME";
			    input.planningTaskType = 2;
			    input.resiliencyPlannerInput.setSessionType(2);
			    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
				plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, 
						                                      input, 1);
				ad.advise(plannerData, input);	
				input.planningTaskType = 3;
				ad.getRecommendedVdiskMirrors(plannerData, input, null);
				success = true;
				printOutputVdiskMirrorPlannerData(plannerData);
				
		    }
			catch (Exception e) {
				e.printStackTrace();
				success = false;
			}
			
			if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
			successA.add(success);
		
		}
		
		System.out.println("\nResults for " + methodName);
		for(int i = 0; i < successA.size(); i++)
	    	System.out.println(successA.get(i) ? "PASS" : "FAIL");
		
		System.out.println();
	}
	
	public static void nonMirrorResiliencyTests() {
	}
	
	/*
	 * methods to help create input validity conditions
	 */
	public static ArrayList runMapConfigB4Advise() {
		// Returns the advisor at index 0 and the mapped PlannerData at index 1, both possibly
		// null; it passes the configuration's own input uncloned and prints only a status line,
		// throwing nothing.
		ArrayList al = new ArrayList();
		
		boolean success = false;
		PlannerData plannerData = null;
		SVCAdvisor ad = null;
		try {
			ad = new SVCAdvisor();	
			plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, testConfigs.get(useConfig).input, 1);
			success = true;
	    }
		catch (Exception e) {
			e.printStackTrace();
	    	System.out.println(e);
	    	success = false;
	    }
	   	
	   	if(plannerData == null || ad == null)
	   		success = false;
		
	   	if(success)
			System.out.println("\n[Getting valid mapConfig results: passed]\n");
		else
			System.out.println("\n[Getting valid mapConfig results: failed]\n");
	   	
	   	al.add(ad); al.add(plannerData);
	   	return al;
	}
	
	public static ArrayList runMapConfigB4Mirror() {
		ArrayList al = new ArrayList();
		
		boolean success = false;
		PlannerData plannerData = null;
		SVCAdvisor ad = null;
		try {
			ad = new SVCAdvisor();
			// Clones the input and sets planningTaskType 3 with session type 2 and sync rate 50
			// before mapConfig, the settings used by the mirror-extend tests.
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    input.planningTaskType = 3;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
			success = true;
	    }
		catch (Exception e) {
			e.printStackTrace();
	    	System.out.println(e);
	    	success = false;
	    }
	   	
	   	if(plannerData == null || ad == null)
	   		success = false;
		
	   	if(success)
			System.out.println("\n[Getting valid mapConfig results: passed]\n");
		else
			System.out.println("\n[Getting valid mapConfig results: failed]\n");
	   	
	   	al.add(ad); al.add(plannerData);
	   	return al;
	}
	
	/**
	 * Same return layout as the two helpers above, but mapConfig runs with planningTaskType 2 so
	 * that advise and then mirror planning can follow.
	 */
	public static ArrayList runMapConfigB4AdviseB4Mirror() {
		ArrayList al = new ArrayList();
		
		boolean success = false;
		PlannerData plannerData = null;
		SVCAdvisor ad = null;
		try {
			ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
		    input.planningTaskType = 2;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
			success = true;
	    }
		catch (Exception e) {
			e.printStackTrace();
	    	System.out.println(e);
	    	success = false;
	    }
	   	
	   	if(plannerData == null || ad == null)
	   		success = false;
		
	   	if(success)
			System.out.println("\n[Getting valid mapConfig results: passed]\n");
		else
			System.out.println("\n[Getting valid mapConfig results: failed]\n");
	   	
	   	al.add(ad); al.add(plannerData);
	   	return al;
	}
	
	
	/**
	 * Repeats adviseTests' space-only thin-provisioning scenario but records no results, printing
	 * status lines only; it does nothing when testThinProvisioning is false.
	 */
	public static void tpTest() {
		boolean success = false;
		if(testThinProvisioning) {
			System.out.println("SPACE-ONLY PLANNING TEST WITH THIN-PROVISIONING WITH DOUBLE REQUESTED CAPACITY");
			createConfigs();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			
		    input.lowEndNumVol = 10;
		    input.hiEndNumVol = 10;
		    input.capacity = 100.0;
		    input.thinProvisioningProfileName = Constants.THIN_PROVISIONING_DEFAULT_PROFILE_NAMES[0];
		    input.perfProfileName = "PERF_PROF6_NAME";
		    success = false;
		    PlannerData plannerData = null;
	   	 	SVCAdvisor ad = null;
		    try {
			   	ad = new SVCAdvisor();	
			    plannerData = ad.mapConfig(testConfigs.get(useConfig).plannerData, input, 1);
			    success = true;
		    }
		   	catch (Exception e) {
		   		e.printStackTrace();
		    	System.out.println(e);
		    	success = false;
		    }
		   	
		   	if(plannerData == null || ad == null)
		   		success = false;
		   	
		   	if(success)
				System.out.println("\n[Getting valid mapConfig results: passed]\n");
			else
				System.out.println("\n[Getting valid mapConfig results: failed]\n");
		   	
		    success = false;
		    try {
			    ad.advise(plannerData, input);
			    success = true;
			    printOutputAdvisePlannerData(plannerData);
			    System.out.println(ad.getExplanations());
		    }
		    catch (Exception e) {
		    	e.printStackTrace();
			    success = false;
		    }
		    if(success)
				System.out.println("\n[PASS]\n");
			else
				System.out.println("\n[FAIL]\n");
		}
	}
	
	/**
	 * Unlike the suites, this adds vdisks to the stored PlannerData before mapConfig and then
	 * mirrors on that same object, ignoring the PlannerData returned by mapConfig.
	 */
	public static void testDRExtendAcceptAdvice() {
		createConfigs();
		
		System.out.println("DR EXTEND: BAD SIZE INPUT SHOULD NOT CAUSE EXCEPTION TEST");
		boolean success = false;
		
		try {
			SVCAdvisor ad = new SVCAdvisor();
			// Both plannerData and input are the configuration's own objects, so this method
			// changes testConfigs until the next createConfigs.
			PlannerData plannerData = testConfigs.get(useConfig).plannerData;
			addVdisks(plannerData);
		    StoragePlannerInputs input = testConfigs.get(useConfig).input;
		    input.capacity = new Double(-1.0);
		    input.perfProfileName = "PERF_PROF1_NAME";
		    input.planningTaskType = 3;
	        input.resiliencyPlannerInput.setSessionType(2);
		    input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
		    ad.mapConfig(plannerData, input, 1);
		    // A null group list is passed, so candidates must come from data the advisor already
		    // has after mapConfig.
		    ad.getRecommendedVdiskMirrors(plannerData, input, null);
		    success = true;
		    printOutputVdiskMirrorPlannerData(plannerData);
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
	}
	
	/**
	 * Reuses one advisor for three mapConfig and advise rounds, then a mirror step, checking that
	 * it can be called again on new data after earlier advice.
	 */
	public static void testAcceptAdvice() {
		createConfigs();
		boolean success = false;
		
		try {
			SVCAdvisor ad = new SVCAdvisor();
			
			PlannerData plannerData = testConfigs.get(useConfig).plannerData;
		    
		    StoragePlannerInputs input = testConfigs.get(useConfig).input;
		    
		    // First round: 6 volumes, capacity 60.0, task type 1; the later rounds ask for 3
		    // volumes with 30.0 and 2 with 20.0.
		    input.lowEndNumVol = new Integer(6); 
		    input.hiEndNumVol = new Integer(6);
		    input.capacity = new Double(60.0);
		    input.perfProfileName = "PERF_PROF1_NAME";
		    input.planningTaskType = 1;
		    // Saves the first round's calendar objects so that later rounds can reuse the same
		    // instances after createConfigs has replaced the inputs.
		    Calendar st = input.startTimeForPerfAnalysis;
			Calendar et = input.endTimeForPerfAnalysis;
			
		    ad.mapConfig(plannerData, input, 1);
			ad.advise(plannerData, input);
			System.out.println(ad.getExplanations());
			
			// Gives the second round fresh PlannerData and input while the same advisor is kept.
			createConfigs();
			plannerData = testConfigs.get(useConfig).plannerData;
			
			input = testConfigs.get(useConfig).input;
		    
		    input.lowEndNumVol = new Integer(3); 
		    input.hiEndNumVol = new Integer(3);
		    input.capacity = new Double(30.0);
		    input.perfProfileName = "PERF_PROF1_NAME";
		    input.planningTaskType = 1;
		    input.startTimeForPerfAnalysis = st;
			input.endTimeForPerfAnalysis = et;
			
		    ad.mapConfig(plannerData, input, 1);
			ad.advise(plannerData, input);
			System.out.println(ad.getExplanations());
			
			createConfigs();
			plannerData = testConfigs.get(useConfig).plannerData;
			
			input = testConfigs.get(useConfig).input;
		    
		    input.lowEndNumVol = new Integer(2); 
		    input.hiEndNumVol = new Integer(2);
		    input.capacity = new Double(20.0);
		    input.perfProfileName = "PERF_PROF1_NAME";
		    // The third round switches to task type 2 with session type 2 and sync rate 50, the
		    // settings the mirror-create tests use.
		    input.planningTaskType = 2;
		    input.resiliencyPlannerInput.setSessionType(2);
			input.resiliencyPlannerInput.setSyncRate(new Short(new Integer(50).shortValue()));
			input.startTimeForPerfAnalysis = st;
			input.endTimeForPerfAnalysis = et;
			
		    ad.mapConfig(plannerData, input, 1);
			ad.advise(plannerData, input);
			// acceptAdvice comes after advise and before the task type switches to 3 and mapConfig
			// runs again on the same PlannerData, which now holds the advised vdisks.
			ad.acceptAdvice();
			System.out.println(ad.getExplanations());
			
			input.planningTaskType = 3;
			input.perfProfileName = "PERF_PROF1_NAME";
			ad.mapConfig(plannerData, input, 1);
			
			// Mirrors the vdisks in plannerData with no explicit group list, after the second
			// mapConfig call on this round's data.
			ad.getRecommendedVdiskMirrors(plannerData, input, null);
			printOutputVdiskMirrorPlannerData(plannerData);
			System.out.println(ad.getExplanations());
			success = true; 
			
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
		
	}
	
	/**
	 * Small scenario run by main: mapConfig and advise for 2 volumes with capacity 2.0 and
	 * PERF_PROF1_NAME on the stored PlannerData, then printing of the result.
	 */
	public static void tmpTest() {
		boolean success = false;
		try {
			createConfigs();
			SVCAdvisor ad = new SVCAdvisor();
			StoragePlannerInputs input = (StoragePlannerInputs)testConfigs.get(useConfig).input.clone();
			
			input.perfProfileName = "PERF_PROF1_NAME";
			input.lowEndNumVol = new Integer(2);
		    input.hiEndNumVol = new Integer(2);
			input.capacity = new Double(2.0);
			// Uses the configuration's own PlannerData, so the printout reflects what mapConfig
			// and advise added to it.
			PlannerData plannerData = testConfigs.get(useConfig).plannerData;
			ad.mapConfig(plannerData, input, 1);
			ad.advise(plannerData, input);
			printOutputAdvisePlannerData(plannerData);
			System.out.println(ad.getExplanations());
			success = true;
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
	}
    
	public static void main(String[] args) throws Exception {
		// createConfigs must come before dbSetup, which reads the selected configuration for its
		// connection settings.
		createConfigs();
		dbSetup();
		
		PlannerData plannerData = null;
		SVCAdvisor ad = null;
		StoragePlannerInputs input = null;
		
		try {
			// tmpTest catches its own exceptions, so this handler only sees failures thrown
			// outside its try block.
			tmpTest();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /* -------------------------------------------------------------------------
     * Utility functions for viewing results of tests
     * --------------------------------------------------------------------------
     */
    
    public static void printOutputVdiskMirrorPlannerData(PlannerData plan) {
    	Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
    	
    	System.out.println("\nTSA: getRecommendedVdiskMirrors Results :\n");
    	
    	if(vdisks == null) {
    		System.out.println("TSA: NO VDISKS FOUND");
    		return;
    	}
    	
    	for(int i = 0; i < vdisks.length; i++) {
    		Planner_SVCVdisk vdisk = vdisks[i];
    		Planner_Mdiskgroup[] mdgs = plan.getAssociatedMdiskgroups(vdisk);
    		
    		if(mdgs == null || mdgs.length > 1) {
    			System.err.println("TSA: INVALID MDISKGROUP FOR VDISK: " + vdisk.getName());
    			return;
    		}
    		
    		// Each vdisk is expected to have exactly one group, and the SVC shown is the one
    		// linked to that group.
    		Planner_Mdiskgroup mdg = mdgs[0];
    		Planner_SVC svc2 = plan.getAssociatedSVC(mdg);
    		
    		// Vdisks that are not mirrored and have input role 3 or state 2 print with their node
    		// and I/O group; every other vdisk takes the shorter branch below.
    		if((vdisk.isMirrored() == false) && (vdisk.getInputRole() == 3 
    				                             || vdisk.getState() == 2)) {
	    		Planner_SVCNode[] nodes = plan.getAssociatedSVCNodes(vdisk);
	    		
	    		// Exactly one associated node is required; none or several ends the printout for
	    		// all remaining vdisks.
	    		if(nodes == null || nodes.length != 1) {
	    			System.err.println("TSA: INVALID NODES FOR VDISK: " + vdisk.getName());
	    			return;
	    		}
	    		
	    		Planner_SVCNode node = nodes[0];
	    		
	    		Planner_Iogroup iogrp = plan.getAssociatedIogroup(node);
	    		
	    		System.out.println("\n\nTSA: PLAN (" + i + "):");
	    		System.out.println("TSA: Vdisk: " + vdisk.getName() + "(" + vdisk.getId() + "), " + "SVC:" + svc2.getDisplayName() + ", MDG: " + mdg.getDisplayName() + ", " + "IOGRP: " + iogrp.getName() + ", NODE: " + node.getName());
    		}
    		else {
    			System.out.println("\n\nTSA: MIRRORPLAN OR IGNORE/ASSIGN-ONLY (" + i + "):");
    			System.out.println("TSA: Vdisk: " + vdisk.getName() + "(" + vdisk.getId() + "), " + "SVC:" + svc2.getDisplayName() + ", MDG: " + mdg.getDisplayName());
    		}
    	}
    	System.out.println();
    }
    
    /**
     * Prints each group with its linked SVC, then every vdisk name; with no groups it stops before
     * either list.
     */
    public static void printOutputMapConfigPlannerData(PlannerData plan) {
    	Planner_Mdiskgroup[] mdgs = plan.getAllMdiskgroups();
    	
    	if(mdgs == null || mdgs.length <= 0) {
    		System.err.println("TSA: NO MDISKGROUPS WERE FOUND");
    		return;
    	}
    	
    	System.out.println("\nTSA: mapConfig Results :\n");
    	
    	for(int i = 0; i < mdgs.length; i++) {
    		Planner_Mdiskgroup mdg = mdgs[i];
    		// getAssociatedSVC relies on the Planner_Mdiskgroup2SVC links that createConfigs adds.
    		Planner_SVC svc = plan.getAssociatedSVC(mdg);
    		System.out.println("TSA: SVC:" + svc.getDisplayName() + ", MDG: " + mdg.getDisplayName());
    	}
    	System.out.println();
    	
    	Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
    	
    	for(int i = 0; i < vdisks.length; i++) {
    		Planner_SVCVdisk vdisk = vdisks[i];
    		System.out.println("TSA: VDISK: " + vdisk.getName());
    	}
    	System.out.println();
    }
    
    /**
     * Prints each vdisk after advise, showing its size, node and I/O group for input roles 0 and
     * 3, and a short line for every other role.
     */
    public static void printOutputAdvisePlannerData(PlannerData plan) {
    	Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
    	
    	System.out.println("\nTSA: advise Results :\n");
    	
    	if(vdisks == null) {
    		System.out.println("TSA: NO VDISKS FOUND");
    		return;
    	}
    	
    	for(int i = 0; i < vdisks.length; i++) {
    		Planner_SVCVdisk vdisk = vdisks[i];
    		Planner_Mdiskgroup[] mdgs = plan.getAssociatedMdiskgroups(vdisk);
    		
    		if(mdgs == null || mdgs.length > 1) {
    			System.err.println("TSA: INVALID MDISKGROUP FOR VDISK: " + vdisk.getName());
    			return;
    		}
    		
    		Planner_Mdiskgroup mdg = mdgs[0];
    		Planner_SVC svc2 = plan.getAssociatedSVC(mdg);
    		
    		// Any input role other than 0 or 3 takes the short branch, so roles such as 2 print
    		// without node details.
    		if(vdisk.getInputRole() != 0 && vdisk.getInputRole() != 3) {
    			System.out.println("\n\nTSA: IGNORE/ASSIGN-ONLY (" + i + "):");
    			System.out.println("TSA: Vdisk: " + vdisk.getName() + "(" + vdisk.getId() + "), " + "SVC:" + svc2.getDisplayName() + ", MDG: " + mdg.getDisplayName());
    		}
    		else {
	    		Planner_SVCNode[] nodes = plan.getAssociatedSVCNodes(vdisk);
	    		
	    		if(nodes == null || nodes.length != 1) {
	    			System.err.println("TSA: INVALID NODES FOR VDISK: " + vdisk.getName());
	    			return;
	    		}
	    		
	    		Planner_SVCNode node = nodes[0];
	    		
	    		Planner_Iogroup iogrp = plan.getAssociatedIogroup(node);
	    		// Reaches the SVC a second time, through node and I/O group, to compare it with
	    		// the one found through the disk group.
	    		Planner_SVC svc = plan.getAssociatedSVC(iogrp);
	    		
	    		// The two routes must give the same SVC id; a mismatch prints an error and ends
	    		// the printout for all remaining vdisks.
	    		if(svc.getId() != svc2.getId()) {
	    			System.err.println("TSA: INVALID SVC DATA FOR VDISK: " + vdisk.getName());
	    			return;
	    		}
	    		
	    		System.out.println("\n\nTSA: PLAN (" + i + "):");
	    		System.out.println("TSA: Vdisk: " + vdisk.getName() + "(" + vdisk.getId() + "), Size=" + vdisk.getSize() + ", " + "SVC:" + svc.getDisplayName() + ", MDG: " + mdg.getDisplayName() + ", " + "IOGRP: " + iogrp.getName() + ", NODE: " + node.getName());
    		}
    	}
    	System.out.println();
    }
    
	/**
	 * Plans and accepts two vdisks with session type 1, then for each accepted vdisk runs a
	 * separate one-volume plan limited to that vdisk's SVC on the same advisor, accepting each in
	 * turn.
	 */
	public static void testNonVdiskMirrorResiliency() {
		System.out.println("DR CREATE: SPACE MODE FLASHCOPY RESILIENCY MIRRORING FOR TWO VDISKS");
		boolean success = false;
		
		try {
			createConfigs();
			SVCAdvisor ad = new SVCAdvisor();
			PlannerData plannerData = testConfigs.get(useConfig).plannerData;
			// Uses the configuration's own input, so the session type and sizes set here stay in
			// testConfigs until the next createConfigs.
			StoragePlannerInputs input = testConfigs.get(useConfig).input;
			
			input.capacity = new Double(20.0);
			input.lowEndNumVol = new Integer(2);
		    input.hiEndNumVol = new Integer(2);
		    input.perfProfileName = "PERF_PROF1_NAME";
		    input.planningTaskType = 2;
		    input.resiliencyPlannerInput.setSessionType(1);
		    // Saved so that each follow-up request below analyses the same window as the first
		    // plan.
		    Calendar st = input.startTimeForPerfAnalysis;
			Calendar et = input.endTimeForPerfAnalysis;
			
			ad.mapConfig(plannerData, input, 1);
			ad.advise(plannerData, input);
			ad.acceptAdvice();
			
			PlannerData plan = plannerData;
			Planner_SVCVdisk[] vdisks = plan.getAllSVCVdisks();
			
			// plan one new volume on the SVC of each advised vdisk
			for(int i = 0; i < vdisks.length; i++) {
				// Each follow-up plan gets a new PlannerData holding only the SVC found for the
				// vdisk, so mapConfig sees that single SVC.
				PlannerData pd = new PlannerData();
				pd.add(plan.getAssociatedSVC(vdisks[i]));
				
				// A fresh StoragePlannerInputs must have virtualizedStorage set to TRUE, or
				// mapConfig rejects it as in the negative tests.
				StoragePlannerInputs nip = new StoragePlannerInputs();
				nip.virtualizedStorage = Boolean.TRUE;
				nip.divideCapacity = new Integer(0);
				nip.lowEndNumVol = new Integer(1);
				nip.hiEndNumVol = new Integer(1);
				nip.capacity = new Double(10.0);
				nip.perfProfileName = "PERF_PROF1_NAME";
				nip.planningTaskType = 1;
				nip.startTimeForPerfAnalysis = st;
				nip.endTimeForPerfAnalysis = et;
				
				// mapConfig, advise and acceptAdvice run in that order for each vdisk; any
				// exception ends the loop and records FAIL.
				ad.mapConfig(pd, nip, 1);
				ad.advise(pd, nip);
				ad.acceptAdvice();
			}
			success = true;
	    }
		catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		
		if(success)
			System.out.println("\n[PASS]\n");
		else
			System.out.println("\n[FAIL]\n");
	}
    
}
