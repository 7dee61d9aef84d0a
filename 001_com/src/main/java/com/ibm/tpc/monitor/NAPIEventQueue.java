package com.ibm.tpc.monitor;

import com.ibm.tpc.monitor.eventcorrelator.data.LogConstants;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.syrerio.sanmgmt.logging.ILogger;
import com.syrerio.sanmgmt.logging.IRecordType;
import com.syrerio.sanmgmt.logging.LogManagerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Holds queued events in arrival order and lets at most one event per source be processing at a
 * time; a source stays blocked from getNextEvent() until processingComplete() is called for it.
 */
public class NAPIEventQueue
{

	///////////////////////////////////////////////////////////
	// Data members
	///////////////////////////////////////////////////////////

	// static variables
	public static  ILogger traceLogger  = null;
	static final String  className = NAPIEventQueue.class.getName();

	/**
	 * Set the default MiniProbeQuiesceTime to be one minute
	 */
	private static final long DEFAULT_MINI_PROBE_QUIESCE_TIME = 60*1000;

	// Control settings for the internal queue
	@SuppressWarnings("unused")
	private int maxEventsPerDev = DEFAULT_MAX_QUEUED_EVENTS_PER_DEVICE;

	// List to store the alerts which are currently active
	@SuppressWarnings("unchecked")
	private ArrayList alEventActive = new ArrayList();

	// Map to store the number of alerts which are waiting (from each device)
	@SuppressWarnings("unchecked")
	private HashMap hmNumWaiting = new HashMap();

	// Map to store the time last alert was received (for each device)
	@SuppressWarnings("unchecked")
	private HashMap hmLastEventRcvd = new HashMap();

	// Map to store the time last alert processing started (for each device)
	@SuppressWarnings("unchecked")
	private HashMap hmLastEventProc = new HashMap();

	// The internal queue for the alerts
	protected LinkedList queue = new LinkedList();

	// The internal hash map for the alerts
	protected HashMap<String, NAPIEvent> hmEvents = new HashMap<String, NAPIEvent>();

	// Map to store the probes currently in progress [subsystem name as string, time the probe started as long time millisec]
	protected HashMap<String, Long> hmProbeInProgress = new HashMap<String, Long>();

	/** The default maximum number of queued events per device.
	 */
	public static final int DEFAULT_MAX_QUEUED_EVENTS_PER_DEVICE = 300;
	static final long serialVersionUID = -873319260296945879L;

	static{
		// The same logger instance is also stored in LogConstants.traceLogger, so both names refer
		// to one trace logger.
		traceLogger = LogConstants.traceLogger = LogManagerFactory.getTraceLogger("san.SanEventCorrelatorFactoryTraceLogger");
	}

	///////////////////////////////////////////////////////////
	// Public methods
	///////////////////////////////////////////////////////////

	public NAPIEvent getQueuedEvent(String key){
		return hmEvents.get(key);
	}

	public int getQueuedSize(){
		return hmEvents.size();
	}

	public int getMaxEventsPerDevice(){
		return maxEventsPerDev;

	}

	/**
	 * Rejects zero and negative values; the stored limit is not checked when events are queued.
	 */
	public synchronized void setMaxEventsPerDevice(int newMax){
		if (newMax <= 0) {
			throw new IllegalArgumentException(
					"The specified value (" + newMax + ") is invalid.  The maximum number of " +
					"queued events to allow per device must be a positive integer.");
		}
		else {
			maxEventsPerDev = newMax;
		}
	}


	/** Queue a newly received event on the internal queue.
	 * 
	 * @param eventKey The key the event was hashed on as it was posted on the event queue.
	 */
	public synchronized int queueNewEvent(String eventKey, NAPIEvent event){
		Integer numWaiting = null;
		// The source is read before the null check below, so a null event throws here rather than
		// being skipped.
		String devId  = event.getSource();
		long timestamp =  System.currentTimeMillis();

		 //Get the current event queue size for this device
		 numWaiting = (Integer) hmNumWaiting.get(devId);

		 // Add to queue and update the counts and timestamps
		if (event != null && eventKey != null)  {
			// The key also goes into the ordered list; a second put with the same key replaces the
			// map entry and keeps the single list entry pointing to it.
			if (hmEvents.put(eventKey, event) == null) {
				queue.add(eventKey);
			}
			if (numWaiting  == null) {
				numWaiting = new Integer(1);
			}
			else{
				numWaiting = new Integer(numWaiting.intValue() + 1);
			}
			hmNumWaiting.put(devId, numWaiting);
			hmLastEventRcvd.put(devId, new Long(timestamp));
		}

		// Returns the source's waiting count after the add; if the event or key was null nothing
		// is stored, and unboxing a null count throws.
		return numWaiting;
	}


	/**
	 * Not synchronized, so the answer can be stale by the time the caller acts on it.
	 */
	public boolean isEventBlocked(NAPIEvent event){
		String devId  = event.getSource();
		return alEventActive.contains(devId);
	}

	/**
	 * The method should be called when a probe is started on some subsystem
	 */
	public synchronized void notifyProbeStarted(String subsystemName){ // TODO: USE PROBE TASK
		// Trace
		String methodName     =  "notifyProbeStarted()";
		if(traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_LEVEL3,
                           className,
                           methodName, "Subsystem = "+subsystemName);
		}

		// Save the time probe started
		hmProbeInProgress.put(subsystemName, new Long(System.currentTimeMillis()));

	}


	/**
	 * The method should be called when a probe is finished on some subsystem
	 */
	public synchronized void notifyProbeFinished(String subsystemName){ // TODO: USE PROBE TASK
		// Trace
		String methodName     =  "notifyProbeFinished()";
		if(traceLogger.isLogging()) {
			traceLogger.text(IRecordType.TYPE_LEVEL3,
                           className,
                           methodName, "Subsystem = "+subsystemName);
		}

		// Remove probe which is finished from the map
		hmProbeInProgress.remove(subsystemName);

	}

	/** 
	 * The method will pull the next event out from the internal queue.  Only the first
	 * event whose source is not currently marked as "active" is considered; it is
	 * returned unless a probe or a recent Mini-Probe for that source subsystem holds it back.
	 * If no event is currently available for processing, then the method will return null.
	 * 
	 * @return An event object which is available to be processed. 
	 * Returns null if no event currently matches the requirements for events
	 * returned by this method.
	 */
	public synchronized NAPIEvent getNextEvent(){

		NAPIEvent next = null;
		String devId  = null;
		Integer numWaiting = null;
		String methodName     =  "getNextEvent()";
		long timestamp  = System.currentTimeMillis();

		// TODO:
		//  A problem can exist with this implementation if the probe processing is started and finished within the
		//  time slot between two sequence events (e.g. FAB_CRITICAL and FAB_WARNING) and the FAB_WARNING will be purged
		//
		//  If I return events from the same source, even when it is active processing some other events.
		//  Then If I will scan a list for skipping it is possible to implement ordering:
		//  any event should be executed after any event before it from the same source after its completion

		ListIterator li = queue.listIterator();
		while (li.hasNext()){
			// Get the next event
			String key 		= (String) li.next();
			NAPIEvent event = hmEvents.get(key);
			// Every key in the list is expected to have a map entry; a missing one gives a null
			// event and throws here.
			devId 			= event.getSource();

			// If the source subsystem of this event is not currently active, let's consider it
			if(!alEventActive.contains(devId)){

				// Reset the flags
				boolean returnEvent = true;
				boolean purgeEvent  = false;

				// Check if any probe is running before returning event for Mini-Probe events
				if(event.getEventPriority() == 2){

					// Is any probe currently running?
					Long probeStartTime = hmProbeInProgress.get(event.getEventSourceName());
					// Only priority 2 events are held back by a probe; other priorities are
					// returned without these checks.
					if(probeStartTime != null)
					{

						// Check if event has been queued before or after probing started.
						// if event was queued before probing started, it must be purged, as the
						// probe results should include the information from this event.
						if(probeStartTime > event.getQueuedTime())
						{
							// A probe that started after the event was queued already covers it,
							// so the event is dropped without being returned.
							purgeEvent = true;
							returnEvent = false;
							// trace
							if(traceLogger.isLogging()) {
								traceLogger.text(IRecordType.TYPE_LEVEL3,
										className,
										methodName,
										"Purging the event since its queue time is earlier than " +
										"probe time.  \n\tSubsystem = " + event.getSource() +
										" \n\tEvent = "+event.getEvent().getClass().getName() +
									    "\n\t Event Queued time: " + new Date(event.getQueuedTime()) +
									    "\n\t Subsystem Probe time: " + new Date( probeStartTime ));
							}
						}
						else
						{
							// Keep the event queued while the probe is running
							returnEvent = false;
						}
					}
					else{
						// Do not return event if we already have a mini-probe, that has not probe time issued yet
						if(event.getMiniProbeData() !=null)
						{
							// A priority 2 event with mini-probe data is held for one minute after
							// queuing, e.g. queued at 10000 ms it is not returned before 70000 ms.
							if (event.getQueuedTime()+ DEFAULT_MINI_PROBE_QUIESCE_TIME > System.currentTimeMillis()){
								returnEvent = false;
							}
						}
					}
				}

				// Remove the item from the queue structures and return to caller
				if(purgeEvent || returnEvent)
				{
					// Remove the item from the internal structures
					hmEvents.remove(key);
					// Removes the key through the iterator so the list is not modified behind it.
					li.remove();
					numWaiting = (Integer) hmNumWaiting.get(devId);
					// The count is decremented for purged events too, so it tracks events still in
					// the queue rather than events processed.
					numWaiting = new Integer(numWaiting.intValue() - 1);
					hmNumWaiting.put(devId, numWaiting);

					// Update the result if we are returning event
					if(returnEvent){
						// If tracing ...
						if(traceLogger.isLogging()) {
							traceLogger.text(IRecordType.TYPE_LEVEL3,
									className,
									methodName, "\n\tReturn event for processing." +
									"  Event: " + event.getEvent().getClass().getName());
						}
						hmLastEventProc.put(devId, new Long(timestamp));
						next = event;
						// Marks the source active; later events from it are skipped until
						// processingComplete() removes the mark.
						alEventActive.add(devId);
					}
				}

				// Only the first event from an inactive source is handled per call,
				// to keep the order of event processing.
				break;
			}
		}

		// Null means either an empty queue or that the first eligible event was held back; later
		// events are not tried in the same call.
		return next;
	}

	/** This method must be called by the user of the event queue after an event returned
	 *  by getNextEvent() has been processed.  Processing is defined as that time between
	 *  when an event object is returned from getNextEvent() until processingComplete() is
	 *  called.
	 *  
	 * @param evt Event object which has been through processing and the processing has completed
	 */
	public synchronized void processingComplete(NAPIEvent evt){

		String devId  = evt.getSource();
		// Removes the source from the active list under the same lock as getNextEvent().
		alEventActive.remove(devId);
	}
}
