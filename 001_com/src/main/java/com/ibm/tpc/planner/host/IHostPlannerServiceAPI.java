/*
 * Declares the host-planning call, which takes a populated PlannerData plus planner inputs and
 * returns a PlannerData.
 */
package com.ibm.tpc.planner.host;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.storage.InvalidParameterException;

public interface IHostPlannerServiceAPI {
	/**
	 * Callers must handle four checked exception types.
	 */
	public PlannerData adviseHostPlan(PlannerData data, StoragePlannerInputs spi)  throws TPCRemoteException, TPCServerException,DeviceCfgDataException,InvalidParameterException;

}
