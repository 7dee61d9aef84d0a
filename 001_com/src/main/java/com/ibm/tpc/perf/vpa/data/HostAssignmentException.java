package com.ibm.tpc.perf.vpa.data;

/**
 * Volumes could not be assigned to the hosts asked for.
 */
public class HostAssignmentException extends Exception
{
	/**
	 * Kept fixed so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
