package com.ibm.tpc.planner.api;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.ServiceCreationException;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.host.HostPlannerServiceAPI;
import com.ibm.tpc.planner.security.SecurityPlannerServiceAPI;
import com.ibm.tpc.planner.storage.IStoragePlannerServiceAPI;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.storage.StoragePlannerServiceAPI;
import com.ibm.tpc.planner.storage.old.AdvisorProxy;
import com.ibm.tpc.planner.storage.resiliency.exception.ResiliencyPlannerException;
import com.ibm.tpc.resources.ServiceMessages;
import com.ibm.tpc.server.guireq.jobmanagement.JobManagementData;
import com.syrerio.itsrm.common.NameList;
import SelriTro.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.data.TPCRoleChecker;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.io.Serializable;
import java.net.Socket;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Overview:<br>
 * This class provides implementations of the IService API in middleware
 * and of the Host, Storage, Security planner API.
 */
public class PlannerServiceAPI implements IService, IPlannerService {
	// Classname used in the middleware trace messages
    public static String className = PlannerServiceAPI.class.getName();
    
    public Status status = new Status(5, 6);
    // Version reported by getVersion()
    private static final String TSNM_VERSION_CONSTANT = "4.2.2.143";

    private IStoragePlannerServiceAPI advisorService = null;

    /* Security Planner */
	public PlannerData adviseZoning(PlannerData advice) 
						throws TPCServerException, TPCRemoteException, DeviceCfgDataException, InvalidParameterException  {

		SecurityPlannerServiceAPI sp = new SecurityPlannerServiceAPI();
		advice = sp.adviseZoning(advice);
		return advice;
	}

    /* Host Planner */
	public PlannerData adviseHostPlan(PlannerData plan,
			StoragePlannerInputs fparams) throws TPCRemoteException,
			TPCServerException, InvalidParameterException,
			DeviceCfgDataException {

		HostPlannerServiceAPI hp = new HostPlannerServiceAPI();
		hp.adviseHostPlan(plan, fparams);
		return plan;
	}
   /**
     * Returns the description for the service.
     * @return description of Planner(Host, Storage, Security 
     */
	public String getDescription(){
		return "Planner (Host, Storage, Security ";
	}

	/**
     * This method fetches the name of the service.
     * 
     * @return PlannerService
     **/
    public String getName() {
		return SERVICE_NAME;
	}

	/**
     * This method returns the statistics of the service.
     * @return always "OK"
     */
    public String getStats() {
		return "OK";
	}

	/**
     * This method fetches the status of the service.
     * @return status - status of the service.
     */
    public Status getStatus() {
		return status;
	}

	/**
     * This method returns planner version.
     * @return version of planner
     * 
     */
    public String getVersion() {
		return TSNM_VERSION_CONSTANT;
	}

	/**
     * This method is not implemented in this version.
     * @return always return false
     */
    public boolean remove() {
		return false;
	}

	/**
     * This method is not implemented in this version.
     * @return always return false
     */
    public boolean restore() {
		return false;
	}

	/**
     * This method is not implemented in this version.
     * @return always return false
     */
    public boolean saveState() {
		return false;
	}

	/**
     * This method is used to shutdown the service.
     * @return boolean status
     */
    public boolean shutdown() {
    	// Since startup() doesn't initialize a client SocketFactoryFactory, there's nothing to be "shutdown"
        status.setRunStatus(11);
        // Moves the run status through 11 to 10, which no longer equals 8, so acceptAdvice() does
        // nothing afterwards.
        status.setRunStatus(10);
        return true;
	}

	/** 
     * This method is used to start the service.
     * @return boolean status
     */
    public boolean startup() {
        String methodName = "startup";
        // Moves the run status through 9 to 8; acceptAdvice() checks for 8.
        status.setRunStatus (9);
        status.setRunStatus (8);
        return true;
	}
 
    /**
     * This method fetches the role map required for this service.
     *
     * @return hashtable contains role for the planner 
     */
	public Hashtable getRoleMap() {
		Hashtable roleMap = new Hashtable();
		// Only the TPC admin role is mapped to this service.
		roleMap.put("Planner ", new Integer(TPCRoleChecker.TPC_ADMIN));
		return roleMap;
	}

	/**
     * This method fetches both role map and license map for this service.
     * 
     * @return hashtable array contains role and tpc license
     */
	public Hashtable[] getRoleAndLicenseMaps(){
		Hashtable roleMap = new Hashtable();
		Hashtable licenseMap = new Hashtable();
		return (new Hashtable[] {roleMap, licenseMap});
	}
	
	/** 
     * This method fetches the localized name for service.
     * @return planner service name 
     */
	public String getLocalizedName(Locale locale){
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), locale);
		return rb.getString("PlannerService_Name");
	}
	
	/** 
     * This method fetches the localized description for service.
     * @return planner service description
     */
	public String getLocalizedDescription(Locale locale){
		ResourceBundle rb = ResourceBundle.getBundle(ServiceMessages.class.getName(), locale);
		return rb.getString("PlannerService_Description");
	}

	public Collection retrieveHostData(Collection collection)
			throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException {
		// Always returns null for these three retrieval calls, whatever the input.
		return null;
	}

	public Collection retrieveVolumeData(Collection collection)
			throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException {
		return null;
	}

	public Collection retrieveVolumeList(Collection collection)
			throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException {
		return null;
	}

	/**
	 * Creates the advisor proxy lazily, once. Creation failures are swallowed, so callers must
	 * expect advisorService to still be null.
	 */
	private void getAdvisorService() throws TPCServerException {
		if (advisorService == null) {
			try {
				advisorService = AdvisorProxy.getInstance();
			} catch (ServiceCreationException sce) {
				// ignored, the advisor service stays unset
			} catch (Exception e) {
				// ignored, the advisor service stays unset
			}
		}
	}
	
	public PlannerData combinedStoragePlanner(PlannerData plan,
			StoragePlannerInputs fparams) throws AccessDeniedException,
			InsufficientSpaceException, MinSizeTooLargeException,
			MaxSizeTooSmallException, HostAssignmentException,
			InvalidParameterException, 
			DeviceCfgDataException, SQLException, RemoteException, PlannerException {

		// A new StoragePlannerServiceAPI is built per call with all-null arguments; the plan is
		// changed in place and the same object is returned.
		StoragePlannerServiceAPI sp = new StoragePlannerServiceAPI(null, null, null);
		sp.combinedStoragePlanner(plan, fparams);
		return plan;
	}

	public PlannerData mapConfig(PlannerData plan,
			StoragePlannerInputs fparams, int MapAPI)
			throws AccessDeniedException, InsufficientSpaceException,
			MinSizeTooLargeException, MaxSizeTooSmallException,
			PlannerConfigException, HostAssignmentException,
			InvalidParameterException, 
			DeviceCfgDataException, SQLException, RemoteException, PlannerException {
		
		SanPlannerOrchestrator planOrch = new SanPlannerOrchestrator();
		return planOrch.mapConfig(plan, fparams, MapAPI);
	}

	public PlannerData integratedSANAdvise(PlannerData plan,
			StoragePlannerInputs fparams) 
	throws AccessDeniedException, InsufficientSpaceException,
	MinSizeTooLargeException, MaxSizeTooSmallException,
	HostAssignmentException, InvalidParameterException,
	PlannerConfigException, DeviceCfgDataException, SQLException, RemoteException, 
	TPCRemoteException, TPCServerException, ResiliencyPlannerException, PlannerException {
		
		SanPlannerOrchestrator planOrch = new SanPlannerOrchestrator();
		return planOrch.integratedSANAdvise(plan, fparams);
	}

	private Response sendDataServerRequest(Serializable data,short subType) {
		// Invoke the planner facade on the data server
		Response response = null;  // response from data server
		Request req = new Request(); // request to data server
		req.flags = 4;
		req.typeCode = 5;
		req.subType  = subType;
		req.requestData = data;
		req.serviceName = "API";

		String errorMessage = null;

		try
		{
			// The data server is reached on the local host only, over a fresh socket for each
			// request.
			Socket socket = new Socket("localhost", 9549);
			SocketTransceiver t = new SocketTransceiver(socket, "localhost", 1800);
			response = t.transmitRequest(req, null);
			t.close();

			if (response == null) {
				errorMessage = MessageLog.getMessage("GUI0022M", null);
			}
			else {
				errorMessage = response.getErrorMessage();
				// A NameList[] payload is unpacked here, so callers receive the unpacked form
				// rather than the raw array.
				if(response.responseData instanceof NameList[])
					response.responseData = NameList.unpackList((NameList[])response.responseData);
			}
		} catch (Exception e) {
			// Any transport failure, including a refused connection, ends here with response left
			// null.
			errorMessage = MessageLog.getMessage("GUI0023M", null);
		}

		// report a missing response or a failed status (12 or 4)
		if ( (response == null || response.status == 12)
				|| response.status == 4
		) {
			// Failures are only printed; the response (possibly null) is still returned, and
			// callers do their own status checks.
			System.err.println("Sending request failed.");
			if (errorMessage != null) {
				System.err.println("Error message: " + errorMessage );
			}
		}
		return response;
	}
	public PlanStatus schedulePlan(IntegratedPlannerInvoker plan) throws PlannerException {
		// send to data server to start planner
		plan.type = 1;
	    Response response =  sendDataServerRequest(plan,(short) 129);
	    PlanStatus status=null;
	    // Status 12, status 4 and a missing response count as failure here. The cast assumes the
	    // reply carries an IntegratedPlannerInvoker with the new ID.
	    if ( (response != null && response.status !=  12 && response.status != 4)){
	    	status = new PlanStatus( plan.getName(), ((IntegratedPlannerInvoker) response.responseData).ID);
	    }
	    return status;
	}
	public PlanStatus retrievePlanStatus(int scheduleID) throws PlannerException {
		// retrieve the schedules and jobs for a schedule ID
		PlanStatus status  = new PlanStatus( "unknown", scheduleID);
		JobManagementData jmd  = new JobManagementData();
		jmd.setNeedJobs(true);
		jmd.setNeedSchedules(true);
		jmd.setScheduleIDForUpdate(scheduleID);
		// Filter values -99 are passed for both schedule and job status, together with an interval
		// filter of type 3, count 1.
		jmd.setScheduleFilterStatus(-99);
		jmd.setJobFilterStatus( -99 );
		jmd.setJobFilterIntervalType(3);
		jmd.setJobFilterStartOrEnd(0);
		jmd.setJobFilterIntervalNumber(1);
		
		Response response =  sendDataServerRequest(jmd,(short) 193);
		
	    if ( (response != null && response.status !=  12 && response.status != 4)) {
		    jmd = (JobManagementData) response.responseData;
		    status.setScheduleDetails( jmd.getScheduleList());
		    status.setJobDetails(jmd.getJobList());
		    // The plan name comes from the first schedule returned; with no schedules it stays
		    // "unknown".
		    if  (jmd.getScheduleList()!= null && jmd.getScheduleList().length > 0 ) {
		    	status.setPlanName(jmd.getScheduleList()[0].sName);
		    }
	    }
		
		return status;
	}
	public IntegratedPlannerInvoker integratedPlanningAdvice( IntegratedPlannerInvoker plan)  
	throws AccessDeniedException, InsufficientSpaceException,
	MinSizeTooLargeException, MaxSizeTooSmallException,
	HostAssignmentException, InvalidParameterException,
	PlannerConfigException, DeviceCfgDataException, SQLException, RemoteException, 
	TPCRemoteException, TPCServerException, ResiliencyPlannerException, PlannerException {
		// send to data server to start planner
		plan.type = 2;
	    Response response =  sendDataServerRequest(plan,(short) 129);
	    // On failure the caller gets back its own invoker unchanged, only with type set to 2, so
	    // no error is raised.
	    if ( (response != null && response.status !=  12 && response.status != 4)){
	    	plan = ((IntegratedPlannerInvoker) response.responseData);
	    }
	    return plan;
	}
	//-------------------- IService cleanup -------------------------//
	public void close(String userID, int operation) throws RemoteException{
	}
	public void close2() throws RemoteException{
	}
	public void acceptAdvice()
	throws RemoteException
	{
		// Advice is only accepted while the run status is 8, the value startup() leaves. If the
		// proxy could not be created, advisorService stays null and a RemoteException is thrown.
		if ( status.getRunStatus() == 8 ) {
			getAdvisorService();
			if (advisorService == null) {
				throw new RemoteException("Advisor service is not available");
			}
			advisorService.acceptAdvice();
		}
	}
}
