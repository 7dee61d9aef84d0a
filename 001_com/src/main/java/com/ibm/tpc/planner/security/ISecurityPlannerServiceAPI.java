package com.ibm.tpc.planner.security;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.storage.InvalidParameterException;

/**
 * Remote entry point for zoning advice.
 */
public interface ISecurityPlannerServiceAPI {

	/**
	 * Advises the zones for the data paths of the plan, as the zoning arguments stored on the plan
	 * ask, and returns the plan with them.
	 */
	public PlannerData adviseZoning(PlannerData plan) throws TPCServerException, TPCRemoteException, DeviceCfgDataException,
			InvalidParameterException;
}
