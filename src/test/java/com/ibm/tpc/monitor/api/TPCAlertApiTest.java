/*
 * Starts a one-shot loopback server that plays the data server. It publishes a replication session
 * alert to it through TPCAlertApi. It then checks that the received request carries the alert
 * definition, text and session name.
 */
package com.ibm.tpc.monitor.api;

import static org.junit.Assert.*;

import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Alert;

import SelriTro.request.Request;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TPCAlertApiTest {

	/** A data server on loopback: reads one request, answers with the status given. */
	private static int dataServer(final BlockingQueue<Request> received, final short status) throws Exception {
		final ServerSocket server = new ServerSocket(0);
		Thread t = new Thread() {
			public void run() {
				try {
					Socket s = server.accept();
					ObjectInputStream in = new ObjectInputStream(s.getInputStream());
					// The client sends an int before the serialized Request; it is read and
					// discarded so the object stream lines up.
					in.readInt();
					received.add((Request) in.readObject());
					Response r = new Response();
					// The status chosen by the caller goes back to the client; the test passes 0
					// and expects publishTPCAlert to return true.
					r.status = status;
					ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
					out.writeObject(r);
					out.flush();
					s.close();
					server.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Being a daemon, the thread cannot keep the JVM alive if no client ever connects.
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	@Test
	public void alertReachesTheDataServer() throws Exception {
		// Capacity 1 is enough because the server handles exactly one request.
		BlockingQueue<Request> received = new ArrayBlockingQueue<Request>(1);
		int port = dataServer(received, (short) 0);
		Hashtable tec = new Hashtable();
		tec.put("severity", "WARNING");
		assertTrue(TPCAlertApi.publishTPCAlert("c1", "session1", TPCAlertApi.RES_RM_SESSION,
				TPCAlertApi.RM_SESSION_STATE_CHANGE, null, "TPC_RM_Event", tec, "session suspended",
				"127.0.0.1", port));
		// Waits up to 5 s; null here means the alert never reached the server.
		Request req = received.poll(5, TimeUnit.SECONDS);
		assertNotNull(req);
		// The request must have typeCode 1 and subType 34; the disk drive alert test expects the
		// same subType from the Notifier.
		assertEquals(1, req.typeCode);
		assertEquals(34, req.subType);
		Alert alert = (Alert) req.requestData;
		assertEquals(TPCAlertApi.RM_SESSION_STATE_CHANGE, alert.getAlertDefinition().aldCondition);
		assertEquals("session suspended", alert.getAlertDefinition().aldEmailDef.aleText);
		assertTrue(alert.toString(), alert.toString().contains("session1"));
	}
}
