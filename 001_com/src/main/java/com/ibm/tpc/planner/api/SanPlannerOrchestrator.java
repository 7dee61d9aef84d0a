/*
 * Chooses planner services for one PlannerData and chains them. Storage planning goes to
 * SVCAdvisor when the inputs flag virtualised storage, and to StoragePlannerServiceAPI otherwise.
 * integratedSANAdvise then passes the resulting plan to host planning when it holds hosts and
 * policies, and to zoning when zoning arguments are set. Each step works on the plan the previous
 * step returned.
 */
package com.ibm.tpc.planner.api;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.host.HostPlannerServiceAPI;
import com.ibm.tpc.planner.security.SecurityPlannerServiceAPI;
import com.ibm.tpc.planner.storage.InvalidParameterException;
import com.ibm.tpc.planner.storage.StoragePlannerServiceAPI;
import com.ibm.tpc.planner.storage.resiliency.exception.ResiliencyPlannerException;
import com.ibm.tpc.planner.virtualization.SVCAdvisor;

import java.rmi.RemoteException;
import java.sql.SQLException;

/**
 * Runs the SAN planners in turn on one plan: the storage planner (the SVC advisor for virtualised
 * storage, the volume advisor otherwise), then the host (path) planner when the plan has hosts,
 * then the zoning planner when the plan asks for zoning advice.
 */
public class SanPlannerOrchestrator {

	/**
	 * Null inputs, or a null or false flag, select the non-virtual path. Boolean.TRUE.equals
	 * avoids unboxing a null flag.
	 */
	private static boolean virtual(StoragePlannerInputs fparams) {
		return fparams != null && Boolean.TRUE.equals(fparams.virtualizedStorage);
	}

	/**
	 * Runs only the mapping step of the chosen storage planner and passes mapAPI through
	 * unchanged.
	 */
	public PlannerData mapConfig(PlannerData plan, StoragePlannerInputs fparams, int mapAPI) throws AccessDeniedException,
			InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException, PlannerConfigException,
			HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException, RemoteException,
			PlannerException {
		if (virtual(fparams))
			return new SVCAdvisor().mapConfig(plan, fparams, mapAPI);
		return new StoragePlannerServiceAPI(null, null, null).mapConfig(plan, fparams, mapAPI);
	}

	public PlannerData integratedSANAdvise(PlannerData plan, StoragePlannerInputs fparams) throws AccessDeniedException,
			InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException, HostAssignmentException,
			InvalidParameterException, PlannerConfigException, DeviceCfgDataException, SQLException, RemoteException,
			TPCRemoteException, TPCServerException, ResiliencyPlannerException, PlannerException {
		// On the SVC path, mapConfig runs with mapAPI fixed at 1 and its return value is not used.
		// advise then receives the same plan object that mapConfig was given.
		if (virtual(fparams)) {
			SVCAdvisor advisor = new SVCAdvisor();
			advisor.mapConfig(plan, fparams, 1);
			plan = advisor.advise(plan, fparams);
		} else {
			plan = new StoragePlannerServiceAPI(null, null, null).combinedStoragePlanner(plan, fparams);
		}
		// Both conditions test the plan returned by the storage step, and both lists must be
		// non-empty; hosts without policies skip host planning.
		if (plan.getAllHosts().length > 0 && plan.getAllPolicies().length > 0)
			plan = new HostPlannerServiceAPI().adviseHostPlan(plan, fparams);
		// The zoning planner runs whenever the plan carries zoning arguments, whatever the earlier
		// steps produced.
		if (plan.getAdviseZoningArgs() != null)
			plan = new SecurityPlannerServiceAPI().adviseZoning(plan);
		return plan;
	}
}
