package com.ibm.tpc.disk.collection;

/**
 * Post collection step of a subsystem probe: the volumes behind the subsystem's backend
 * controllers get the id of the extent they are used as (see the SVC step).
 */
public class ExtentUpdatePostProcess extends SVCExtentUpdatePostProcess
{
	public ExtentUpdatePostProcess()
	{
		// Passes its own process name to the SVC step.
		super("Extent Update Post Processing");
	}
}
