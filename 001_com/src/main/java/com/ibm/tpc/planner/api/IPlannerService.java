/*
 * Declares the planner service contract by joining the security, host and storage planner APIs and
 * adding SAN-wide advice, invoker-based advice, plan scheduling and status lookup. In
 * PlannerServiceAPI, integratedSANAdvise runs locally through a SanPlannerOrchestrator.
 * integratedPlanningAdvice and schedulePlan send the invoker to the data server, and
 * retrievePlanStatus asks it for the schedules and jobs of one schedule ID.
 */
package com.ibm.tpc.planner.api;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.IntegratedPlannerInvoker;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.host.IHostPlannerServiceAPI;
import com.ibm.tpc.planner.security.ISecurityPlannerServiceAPI;
import com.ibm.tpc.planner.storage.IStoragePlannerServiceAPI;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.storage.resiliency.exception.ResiliencyPlannerException;

import java.rmi.RemoteException;
import java.sql.SQLException;

public interface IPlannerService extends ISecurityPlannerServiceAPI,
		IHostPlannerServiceAPI, IStoragePlannerServiceAPI {
	/**
	 * Returned by getName() in PlannerServiceAPI as the service's name.
	 */
	public static final String SERVICE_NAME = "PlannerService";

	/* Storage Planner */
	public PlannerData integratedSANAdvise(PlannerData plan,
			StoragePlannerInputs fparams) 
	throws AccessDeniedException, InsufficientSpaceException,
	MinSizeTooLargeException, MaxSizeTooSmallException,
	HostAssignmentException, 
	PlannerConfigException, InvalidParameterException,
	DeviceCfgDataException, SQLException, RemoteException, 
	TPCRemoteException, TPCServerException, ResiliencyPlannerException, PlannerException;

	/**
	 * PlannerServiceAPI returns the invoker the data server sends back, or the passed one
	 * unchanged when there is no reply or the status is 12 or 4.
	 */
	public IntegratedPlannerInvoker integratedPlanningAdvice(IntegratedPlannerInvoker ipp) 
	throws AccessDeniedException, InsufficientSpaceException,
	MinSizeTooLargeException, MaxSizeTooSmallException,
	HostAssignmentException, PlannerConfigException, 
	InvalidParameterException,	DeviceCfgDataException, 
	SQLException, RemoteException, TPCRemoteException, 
	TPCServerException, ResiliencyPlannerException, PlannerException;

	/**
	 * The returned status holds the plan name and the schedule ID from the reply;
	 * PlannerServiceAPI returns null when the request fails.
	 */
	public PlanStatus schedulePlan(IntegratedPlannerInvoker ipp)
	throws PlannerException;

	public PlanStatus retrievePlanStatus(int scheduleID)
	throws PlannerException;
}
