package com.ibm.tpc.planner.api;

/**
 * The planner's configuration data cannot be used.
 */
public class PlannerConfigException extends Exception
{
	/**
	 * Kept fixed so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
