package com.ibm.tpc.planner.storage.resiliency.exception;

/**
 * A resiliency (replication) plan could not be made.
 */
public class ResiliencyPlannerException extends Exception
{
	/**
	 * Has no message or cause of its own; the class alone signals the failure.
	 */
	private static final long serialVersionUID = 1L;
}
