package com.ibm.tpc.monitor.eventcorrelator.data;

import java.io.Serializable;

/**
 * An event handled by the event correlator: its name and the time it was created (ms).
 */
public class TPCEvent implements Serializable
{
	protected String eventName = null;
	/**
	 * Set when the object is built, not when the event is published.
	 */
	protected long timeStamp = System.currentTimeMillis();

	public String getEventName()
	{
		return eventName;
	}
}
