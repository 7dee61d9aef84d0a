package com.ibm.tpc.monitor.eventcorrelator.data;

/**
 * An event from outside the server: its source (device address) and type.
 */
public class ExternalEvent extends TPCEvent
{
	/**
	 * Both fields stay null unless a subclass or this package sets them.
	 */
	protected String source = null;
	protected String type = null;

	public String getSource()
	{
		return source;
	}
	public String getType()
	{
		return type;
	}
}
