/*
 * Declares the remote contract of the storage planner. Look-ups turn collections of subsystem or
 * volume ids into collections of configuration data, planning calls take a plan and the user's
 * inputs and return a plan, and further calls accept the advice and end a session. Every method
 * declares RemoteException, so any call can fail in transport as well as in planning.
 */
package com.ibm.tpc.planner.storage;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.perf.vpa.data.AccessDeniedException;
import com.ibm.tpc.perf.vpa.data.DeviceCfgDataException;
import com.ibm.tpc.perf.vpa.data.HostAssignmentException;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.perf.vpa.data.MaxSizeTooSmallException;
import com.ibm.tpc.perf.vpa.data.MinSizeTooLargeException;
import com.ibm.tpc.planner.api.PlannerConfigException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collection;

/**
 * The storage planner: reads the configuration into a plan (mapConfig), advises volumes for it
 * and keeps the advice it last gave.
 */
public interface IStoragePlannerServiceAPI
{
	Collection retrieveHostData(Collection colEssIds) throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException;

	Collection retrieveVolumeData(Collection colEssIds) throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException;

	Collection retrieveVolumeList(Collection colVolIds) throws AccessDeniedException, DeviceCfgDataException,
			InvalidParameterException, RemoteException;

	/**
	 * The checked exceptions list every way planning may fail, so callers must handle or declare
	 * each one; combinedStoragePlanner omits PlannerConfigException.
	 */
	PlannerData mapConfig(PlannerData plan, StoragePlannerInputs spinputs, int combinedPlanner) throws AccessDeniedException,
			InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException, PlannerConfigException,
			HostAssignmentException, InvalidParameterException, DeviceCfgDataException, SQLException, RemoteException,
			PlannerException;

	PlannerData combinedStoragePlanner(PlannerData plan, StoragePlannerInputs spinputs) throws AccessDeniedException,
			InsufficientSpaceException, MinSizeTooLargeException, MaxSizeTooSmallException, HostAssignmentException,
			InvalidParameterException, DeviceCfgDataException, SQLException, RemoteException, PlannerException;

	void acceptAdvice() throws RemoteException;

	/**
	 * close identifies the session by user and session number; close2 takes no arguments.
	 */
	void close(String userID, int sessionID) throws RemoteException;

	void close2() throws RemoteException;
}
