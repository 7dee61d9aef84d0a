package com.ibm.tpc.perf.vpa.data;

/**
 * A plan needs more space than the candidates offer. The message (PLNMSG_...;inserts#) says
 * what was asked for and what was found; the space is what could be had.
 */
public class InsufficientSpaceException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final long availableSpace;

	/**
	 * availableSpace is the space the candidates could give. The message is kept as passed.
	 */
	public InsufficientSpaceException(long availableSpace, String message)
	{
		super(message);
		this.availableSpace = availableSpace;
	}
}
