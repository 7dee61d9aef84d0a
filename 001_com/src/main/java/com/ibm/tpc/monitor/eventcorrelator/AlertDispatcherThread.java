/*
 * Alerts go into one static queue that addAlert fills and a single lazily started daemon thread
 * drains, each alert wrapped in a request sent through the Notifier; the queue object serves as
 * both lock and wait monitor.
 */
package com.ibm.tpc.monitor.eventcorrelator;

import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.server.Alert;

import SelriTro.request.Request;

import java.util.LinkedList;

/**
 * Sends the buffer type alerts to the data server from a thread of its own, in the order they
 * were added.
 */
public class AlertDispatcherThread extends Thread
{
	private static final LinkedList<Alert> queue = new LinkedList<Alert>();
	private static AlertDispatcherThread thread = null;

	private AlertDispatcherThread()
	{
		super("Alert Dispatcher");
		setDaemon(true);
	}

	public static void addAlert(Alert alert)
	{
		synchronized (queue) {
			queue.add(alert);
			queue.notifyAll();
			// Created under the queue lock, so concurrent first calls start only one thread.
			if (thread == null) {
				thread = new AlertDispatcherThread();
				thread.start();
			}
		}
	}

	public void run()
	{
		while (true) {
			Alert alert;
			synchronized (queue) {
				while (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				alert = queue.removeFirst();
			}
			Request req = new Request();
			req.typeCode = 1;
			req.serviceName = RequestCode.serviceNames[req.typeCode];
			req.subType = 34;
			req.requestData = alert;
			// Sending runs outside the lock, so addAlert never waits on the notifier.
			Notifier.getInstance().sendRequest(req);
		}
	}
}
