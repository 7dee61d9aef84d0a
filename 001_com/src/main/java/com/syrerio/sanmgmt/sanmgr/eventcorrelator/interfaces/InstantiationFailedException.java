package com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces;

/**
 * Thrown when an object could not be set up from its configuration.
 */
public class InstantiationFailedException extends Exception
{
	/**
	 * Carries no message or cause, so the reason is not in the exception.
	 */
	public InstantiationFailedException()
	{
		super();
	}
}
