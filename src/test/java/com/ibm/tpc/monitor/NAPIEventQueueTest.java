/*
 * Covers the per-device rules of the event queue. A device runs one event at a time; the next is
 * held until processingComplete. A low-priority event queued before a probe of its subsystem
 * started is dropped, and a per-device limit below 1 is refused.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.*;

import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;

import org.junit.Test;

public class NAPIEventQueueTest {

	private static NAPIEvent event(String subsystem, String ip, short priority) {
		return new NAPIEvent(subsystem, ip, NAPIEvent.SVCEvent, "payload", priority);
	}

	@Test
	public void oneEventPerDeviceAtATime() {
		NAPIEventQueue q = new NAPIEventQueue();
		NAPIEvent first = event("svc1", "10.0.0.1", NAPIEvent.EVENT_PRIOPRITY_HIGH);
		NAPIEvent second = event("svc1", "10.0.0.1", NAPIEvent.EVENT_PRIOPRITY_HIGH);
		// The returned count grows with each queued event: 1, then 2 for the same device.
		assertEquals(1, q.queueNewEvent("e1", first));
		assertEquals(2, q.queueNewEvent("e2", second));

		assertSame(first, q.getNextEvent());
		assertTrue(q.isEventBlocked(second));
		assertNull("device busy", q.getNextEvent());
		q.processingComplete(first);
		assertSame(second, q.getNextEvent());
		assertEquals(0, q.getQueuedSize());
	}

	@Test
	public void lowPriorityEventOlderThanARunningProbeIsPurged() {
		NAPIEventQueue q = new NAPIEventQueue();
		NAPIEvent low = event("svc1", "10.0.0.1", NAPIEvent.EVENT_PRIOPRITY_LOW);
		// Backdating the event by 1 s makes it older than the probe started on the next line,
		// which is what makes it eligible for purging.
		low.setQueuedTime(System.currentTimeMillis() - 1000);
		q.queueNewEvent("e1", low);
		q.notifyProbeStarted("svc1");
		assertNull(q.getNextEvent());
		assertEquals("purged", 0, q.getQueuedSize());
		// Once purged, the event is neither queued nor blocked.
		assertFalse(q.isEventBlocked(low));
	}

	@Test(expected = IllegalArgumentException.class)
	public void maxEventsPerDeviceMustBePositive() {
		new NAPIEventQueue().setMaxEventsPerDevice(0);
	}
}
