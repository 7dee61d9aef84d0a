package com.ibm.tpc.perf.vpa.data;

/**
 * The largest volume size asked for is smaller than the subsystem allows.
 */
public class MaxSizeTooSmallException extends Exception
{
	/**
	 * Kept fixed so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
