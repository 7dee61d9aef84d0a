/*
 * Drives the planner service end to end from main. The constructor runs setUp and opens a database
 * connection. testDevicePlanner then gets advice for a new invoker, schedules it one month ahead
 * and reads back its status, and tearDown follows. testStatus and testPlanner are not called from
 * main.
 */
package com.ibm.tpc.planner.api;

import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.PlannerDataUtil;

import java.util.Calendar;

public class PlannerServiceAPITest extends BasePlannerUnitTest {
	private static final int PLANNER_SERVICE_STANDALONE = 1;  
	private static final int PLANNER_SERVICE_DEVICE_SERVER = 2;

	PlannerServiceAPITestUtil plannerUtil;
	/**
	 * Private, so only main builds an instance; setUp runs first, so the system properties are set
	 * before the database connection is opened.
	 */
	private PlannerServiceAPITest() {
		this.setUp();
		plannerUtil = new PlannerServiceAPITestUtil();
		plannerUtil.initDBConnection(getDBAdress(), getDBUser(), getDBPassword());
	}

	public void testDevicePlanner() {
		IPlannerService plannerService = getPlanerService();
		PlannerData plan = getPlannerData();
		IntegratedPlannerInvoker ipi = new IntegratedPlannerInvoker((short) 165);
		ipi.setName("testDevice_" + System.currentTimeMillis());
		ipi.advise = plan;
		ipi.creator = "administrator";
		try {
			IntegratedPlannerInvoker myPlan = plannerService.integratedPlanningAdvice(ipi);
			
	    	Calendar currentTime = Calendar.getInstance();
	    	myPlan.startYear = (short) currentTime.get(Calendar.YEAR);
	    	// Calendar.MONTH counts from 0, so +2 is one past the 1-based current month: in March
	    	// MONTH is 2 and startMonth becomes 4.
	    	myPlan.startMonth = (short) (currentTime.get(Calendar.MONTH) + 2);
	    	myPlan.startDay = (short) currentTime.get(Calendar.DATE);
	    	myPlan.startHour = (short) currentTime.get(Calendar.HOUR_OF_DAY);
	    	myPlan.startMinute = (short) currentTime.get(Calendar.MINUTE);
	    	myPlan.scheduleType = 2;
	    	myPlan.timezoneType = 2;
	    	myPlan.proceedWithPlan = true;
	    	myPlan.enabled = true;
			
			PlanStatus myStatus = plannerService.schedulePlan(myPlan);
			System.out.println(myStatus);
			// If schedulePlan returned null because the request failed, getScheduleID() throws a
			// NullPointerException that the catch block below reports.
			myStatus = plannerService.retrievePlanStatus(myStatus.getScheduleID());
			System.out.println(myStatus);
		} 
		catch (Exception e) {
			System.err.println("Something bad happened: " + e.getMessage());
			e.printStackTrace();
		}
	}
	public void testStatus()
	{
        try {
			IPlannerService plannerService = getPlanerService();;
            PlanStatus myStatus = plannerService.retrievePlanStatus( 137 );
            System.out.println(myStatus);
        } catch (Exception e) {
            System.err.println("Something bad happened: " + e.getMessage());
            e.printStackTrace();
        }
		
	}
	public void testPlanner(){
		IPlannerService plannerService = getPlanerService();
		StoragePlannerInputs spi = getStoragePlannerInputs();
		PlannerData plan = getPlannerData();

		try {
			plan = plannerService.integratedSANAdvise(plan, spi);
			PlannerDataUtil.pruneStorageVolumesAfterPlan(plan);
			PlannerDataUtil.pruneStorageSubsystemsAfterPlan(plan);
			String planStr = plannerUtil.planToXML(plan, spi, null);
			System.out.println(planStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure ends the whole process with exit code 0.
			System.exit(0);
		}
	}

	@Override
	public void setUp() {
		// Both properties are set before super.setUp(), so they are already in place while the
		// base setup runs; its exceptions are only printed.
		System.setProperty("tsnm.baseDir", "C:\\Vendor\\TPC\\device");
		System.setProperty("tpc.environment", "Device_Server");
		try {
			super.setUp();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void tearDown() {
		try {
			super.tearDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		PlannerServiceAPITest plannerAPITest = new PlannerServiceAPITest();
		plannerAPITest.testDevicePlanner();
		plannerAPITest.tearDown();
		
	}

}
