package com.ibm.tpc.monitor.eventcorrelator;

import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.ibm.tpc.monitor.eventcorrelator.data.ExternalEvent;
import com.syrerio.sanmgmt.logging.IRecordType;

/**
 * The alert side of the published events: the sender alerts go to (the data server notifier) and
 * the recording of the external events that were posted.
 */
public class TPCEventHandler
{
	static final String CLASSNAME = TPCEventHandler.class.getName();

	public static Notifier getDataSenderProxy()
	{
		return Notifier.getInstance();
	}

	/** Records a posted external event (source, type) in the event correlator's message log. */
	public static void handleEventAlert(ExternalEvent pEvent)
	{
		// The message, and with it the event's toString, is built only while logging is on. For
		// CIM events that toString resolves the source path.
		if (EventCorrelatorFactory.msgLogger.isLogging())
			EventCorrelatorFactory.msgLogger.text(IRecordType.TYPE_INFO, CLASSNAME, "handleEventAlert",
				"Event " + pEvent.getType() + " from " + pEvent.getSource() + ": " + pEvent);
	}
}
