package com.ibm.tpc.monitor.clientalert;

import com.syrerio.itsrm.server.Alert;

import java.util.LinkedList;

/**
 * Keeps the alerts raised in the device server for its GUI clients (the latest ones).
 */
public class AlertManagerService
{
	private static final int MAX_ALERTS = 500;
	private static AlertManagerService instance = null;

	private final LinkedList<Alert> alerts = new LinkedList<Alert>();

	public static synchronized AlertManagerService getInstance()
	{
		if (instance == null) {
			instance = new AlertManagerService();
		}
		return instance;
	}

	public synchronized void sendAlertToClient(Alert alert)
	{
		alerts.add(alert);
		// Once more than 500 are held, the oldest is dropped, so at most MAX_ALERTS stay.
		if (alerts.size() > MAX_ALERTS) {
			alerts.removeFirst();
		}
	}
}
