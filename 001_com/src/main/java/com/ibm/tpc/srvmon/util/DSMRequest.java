package com.ibm.tpc.srvmon.util;

import java.io.Serializable;

/**
 * A call of the data server's monitor, sent as the data of a server request: the code of the
 * method to run there and its arguments.
 */
public class DSMRequest implements Serializable
{
	/**
	 * Fixed, so that sender and receiver agree on the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	private final int methodCode;
	/**
	 * Kept as given, not copied; its elements must be serializable for the request to be sent.
	 */
	private final Object[] arguments;

	public DSMRequest(int methodCode, Object[] arguments)
	{
		this.methodCode = methodCode;
		this.arguments = arguments;
	}
}
