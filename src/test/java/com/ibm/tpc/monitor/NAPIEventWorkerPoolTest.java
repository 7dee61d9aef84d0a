/*
 * Runs events through a worker pool backed by a fresh queue, with a handler that records what it
 * saw into a shared queue. The test shows that a slow event holds back later events for the same
 * device but not for another device. An event's own process id overrides the metadata id, and an
 * event type with no registered handler is dropped without a record.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.*;

import com.ibm.tpc.disk.monitor.napi.NAPIEventHandler;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEventMetaData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NAPIEventWorkerPoolTest {

	/**
	 * Shared with NAPIEventProcessorTest, which polls it for its own fed event; entries are
	 * strings of the form source:event:processId.
	 */
	static final BlockingQueue<String> handled = new LinkedBlockingQueue<String>();
	/**
	 * A one-shot latch: after the first countDown, any later "slow" event no longer waits.
	 */
	static final CountDownLatch release = new CountDownLatch(1);

	/** Handler of the test's event type: records event and process id; the event "slow" waits for release. */
	public static class RecordingHandler extends NAPIEventHandler {
		/**
		 * The metadata event id "meta-<event>" becomes the process id when the event carries none,
		 * as the assertions expect.
		 */
		public NAPIEventMetaData getEventMetaData(NAPIEvent event) {
			NAPIEventMetaData md = new NAPIEventMetaData();
			md.setEventID("meta-" + event.getEvent());
			return md;
		}

		public void handleEvent(NAPIEvent event, String processId) {
			if ("slow".equals(event.getEvent())) {
				try {
					// The 5 s cap keeps the worker from hanging if the test fails before releasing
					// it.
					release.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
				}
			}
			handled.add(event.getSource() + ":" + event.getEvent() + ":" + processId);
		}
	}

	@Test
	public void postedEventsReachTheirHandlerOnePerDeviceAtATime() throws Exception {
		NAPIEventWorkerPool.HANDLERS.put("TestEvent", RecordingHandler.class.getName());
		NAPIEventWorkerPool pool = new NAPIEventWorkerPool(new NAPIEventQueue());
		try {
			pool.addEvent(new NAPIEvent("ss1", "10.0.0.1", "TestEvent", "slow", NAPIEvent.EVENT_PRIOPRITY_HIGH));
			NAPIEvent second = new NAPIEvent("ss1", "10.0.0.1", "TestEvent", "second", NAPIEvent.EVENT_PRIOPRITY_HIGH);
			second.setProcessID("P7");
			pool.addEvent(second);
			pool.addEvent(new NAPIEvent("ss2", "10.0.0.2", "TestEvent", "other", NAPIEvent.EVENT_PRIOPRITY_HIGH));
			// No handler is mapped for "UnknownEvent", so this event must produce no record.
			pool.addEvent(new NAPIEvent("ss2", "10.0.0.2", "UnknownEvent", "ignored", NAPIEvent.EVENT_PRIOPRITY_HIGH));

			assertEquals("another device is not held up", "10.0.0.2:other:meta-other", handled.poll(5, TimeUnit.SECONDS));
			assertNull("same device waits for its running event", handled.poll(300, TimeUnit.MILLISECONDS));
			release.countDown();
			assertEquals("10.0.0.1:slow:meta-slow", handled.poll(5, TimeUnit.SECONDS));
			// Runs only after "slow" finished, and reports P7 because its process id was set
			// before posting.
			assertEquals("10.0.0.1:second:P7", handled.poll(5, TimeUnit.SECONDS));
			assertNull("no handler for an unknown type", handled.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			// Closing in finally stops the pool's threads even when an assertion fails.
			pool.close();
		}
	}
}
