package com.ibm.tpc.optimizer.framework.common;

/**
 * An input of an optimizer request cannot be used.
 */
public class InvalidParameterException extends Exception
{
	/**
	 * Exception is Serializable, so this fixes the id of the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	public InvalidParameterException(String message)
	{
		super(message);
	}
}
