/*
 * Connects one device's event service to the NAPI event pipeline. initialize opens the connection
 * through NAPIDSConnection and adds this object as a listener. process wraps each received NIEvent
 * in a NAPIEvent tagged with the device IP and posts it to NAPIEventProcessor's worker pool.
 * shutdown removes all listeners and disconnects. The lifecycle methods are synchronized on the
 * instance; process is not.
 */
package com.ibm.tpc.monitor;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.event.NIEvent;
import com.ibm.storage.ess.ni.application.event.NIEventListener;
import com.ibm.storage.ess.ni.exception.NIServerException;
import com.ibm.storage.ess.ni.exception.NIUnauthorizedServerException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.services.NIEventService;
import com.ibm.tpc.common.api.napi.NAPIDSConnection;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;

import java.net.UnknownHostException;

/**
 * NIEventListener implementation that receives and processes DS8K events.
 *
 */
public class DSEventListener implements NIEventListener {
  /* --------------------------------------
   *	Private Properties
   * --------------------------------------
   */
	private IEventMonitorService eventMonitor = null;
	/**
	 * Set by initialize; used as both source fields of each NAPIEvent and in trace text.
	 */
	private String deviceIP = null;
	/**
	 * Connection handle; while it is non-null, shutdown still has to remove listeners and
	 * disconnect.
	 */
	private NIServices services = null;

  /* --------------------------------------
   *	Public Interface - Class Constructors
   * --------------------------------------
   */
	public DSEventListener(IEventMonitorService eventMonitor) {
		this.eventMonitor = eventMonitor;
	}
	
  /* --------------------------------------
   *	Public Interface - Methods/Functions
   * --------------------------------------
   */
	public synchronized void initialize( String ipAddress, String username, String password, String secondIP )
	throws UnknownHostException, NIUnsupportedException, NIUnauthorizedServerException, NIUnavailableServerException, NIServerException {
		deviceIP = ipAddress;
		// Connection failures propagate to the caller before any listener is added, leaving
		// deviceIP set but services unchanged.
		services = NAPIDSConnection.retrieveDS8KService(ipAddress,username,password,secondIP,-1);
		NIEventService eventService = (NIEventService)services.getEventService();
		eventService.addListener(this);
	}
	
	public synchronized void finalize() {
		shutdown();
	}
	
	public synchronized void shutdown() {
		 LogTraceHelper mLTH = LogTraceHelper.entry(DSEventListener.class.getName(),"shutdown",null);
		// This guard lets shutdown be called again: a second call finds services null and only
		// clears eventMonitor.
		if(services != null) {
			try {
				NIEventService eventService = (NIEventService)services.getEventService();
				// A failure removing listeners is traced but does not stop the disconnect below.
				eventService.removeAllListeners();
			} catch(NIServerException e) {
				mLTH.traceError("Error removing NI Listeners",e);
			}
			services.disconnect();
			services = null;
		}
		eventMonitor = null;
		mLTH.exit(null);
	}
	
	public void process(NIEvent event) {
	    LogTraceHelper mLTH = LogTraceHelper.entry(DSEventListener.class.getName(),"process",null);
		NAPIEvent nEvent = null;
		try {
			mLTH.traceInfo("ESSNI Event received from " + deviceIP + ": " + event.toString());
			// Exceptions from wrapping or posting are traced and swallowed, so they never reach
			// the event service that called process.
			nEvent = new NAPIEvent(deviceIP, deviceIP, "DSEvent", event);
			NAPIEventProcessor.postNAPIEvent(nEvent);
		} catch (Exception pException) {
			mLTH.traceError("Error processing ESSNI Event from " + deviceIP + ": " + event.toString(),pException);
		} finally {
			mLTH.exit(nEvent);
		}
	}
}
