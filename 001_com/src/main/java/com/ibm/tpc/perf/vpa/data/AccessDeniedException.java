package com.ibm.tpc.perf.vpa.data;

/**
 * The caller may not use the requested function.
 */
public class AccessDeniedException extends Exception
{
	/**
	 * Kept fixed so serialized instances stay readable as the class changes.
	 */
	private static final long serialVersionUID = 1L;
}
