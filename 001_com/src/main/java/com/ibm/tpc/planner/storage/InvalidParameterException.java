package com.ibm.tpc.planner.storage;

/**
 * An input of the planner cannot be used; the index says which input.
 */
public class InvalidParameterException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * Which input could not be used, as given by the thrower.
	 */
	private final int parameterIndex;

	public InvalidParameterException(int parameterIndex, String message)
	{
		super(message);
		this.parameterIndex = parameterIndex;
	}
}
