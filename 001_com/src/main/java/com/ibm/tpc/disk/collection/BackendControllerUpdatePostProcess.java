package com.ibm.tpc.disk.collection;

/**
 * Post collection step of a subsystem probe: each backend controller of the subsystem (DEVICEID)
 * gets the subsystem owning one of its target ports as referenced subsystem (see the SVC step).
 */
public class BackendControllerUpdatePostProcess extends SVCBackendControllerUpdatePostProcess
{
	public BackendControllerUpdatePostProcess()
	{
		// Uses the same process name as the SVC step's no-argument constructor.
		super("Backend Controller Update Post Process");
	}
}
