/*
 * Checked exception that carries only an integer return code, set at construction, with no message
 * or cause.
 */
package com.ibm.tpc.integration.itm.client;

public class DataCollectionException extends Exception {

	private static final long serialVersionUID = 1L;
	private int returnCode;
	public DataCollectionException(int pReturnCode) {
		returnCode = pReturnCode;
	}
	
	public int getReturnCode() {
		return returnCode;
	}
}
