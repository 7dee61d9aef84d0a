package com.ibm.tpc.perf.vpa.data;

/**
 * The smallest volume size asked for is larger than the subsystem allows.
 */
public class MinSizeTooLargeException extends Exception
{
	/**
	 * Kept fixed so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
