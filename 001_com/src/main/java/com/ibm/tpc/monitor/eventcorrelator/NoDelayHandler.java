package com.ibm.tpc.monitor.eventcorrelator;

import com.ibm.tpc.monitor.eventcorrelator.data.ExternalEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.TPCEvent;

/**
 * Publishes the events that need no cool-off (indications of other devices than switches,
 * deletions) at once, through the event correlator it was made for.
 */
public class NoDelayHandler
{
	/**
	 * Static, so every publishEvent goes through the correlator of the most recently built
	 * handler; publishing before any handler is built throws NullPointerException.
	 */
	private static EventCorrelatorFactory sEventCorrelator = null;

	public NoDelayHandler(EventCorrelatorFactory pEventCorrelator)
	{
		sEventCorrelator = pEventCorrelator;
	}

	public static void publishEvent(TPCEvent pEvent)
	{
		sEventCorrelator.publish(pEvent);
		if (pEvent instanceof ExternalEvent)
			TPCEventHandler.handleEventAlert((ExternalEvent) pEvent);
	}
}
