package com.ibm.tpc.monitor.eventcorrelator.interfaces;

/**
 * Thrown by an alert populator that cannot build the alert of an event.
 */
public class AlertCreationException extends Exception
{
	public AlertCreationException(String message)
	{
		super(message);
	}

	/**
	 * Without a message, getMessage() returns null.
	 */
	public AlertCreationException()
	{
		super();
	}
}
