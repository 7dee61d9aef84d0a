/*
 * Runs a SocketManager thread on free trap and forwarding ports and checks two things. First, a
 * trap sent to the trap port is forwarded to a TrapReceiver that registered its port with a
 * "0:<port>" packet sent to the forwarding port. Second, requestStop releases the forwarding port.
 * The manager binds its sockets in its own thread, so both tests poll in bounded loops instead of
 * assuming when it is ready. Each test ends by stopping its threads and clearing the static
 * ConnectionManager listener list.
 */
package com.ibm.tpc.monitor.snmp;

import static org.junit.Assert.*;

import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.TrapFilter;
import com.syrerio.snmp.TrapListener;
import com.syrerio.snmp.TrapReceiver;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class SocketManagerTest {

	private static int freePort() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	private static void send(byte[] data, int port) throws Exception {
		DatagramSocket sender = new DatagramSocket();
		sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
		sender.close();
	}

	@Test
	public void trapOnTheTrapPortReachesTheReceiverThatRegisteredOnTheForwardingPort() throws Exception {
		int trapPort = freePort(), forwardingPort = freePort(), receiverPort = freePort();
		SocketManager manager = new SocketManager(trapPort, forwardingPort, false);
		// Daemon threads cannot keep the JVM alive if a stop request is missed.
		manager.setDaemon(true);
		manager.start();

		final BlockingQueue<SnmpTrap> handled = new ArrayBlockingQueue<SnmpTrap>(10);
		TrapReceiver receiver = new TrapReceiver(receiverPort);
		receiver.subscribe(new TrapFilter() {
			public boolean filter(SnmpTrap t) { return EventFilter.filterTrap(t) == null; }
		}, new TrapListener() {
			public void handle(SnmpTrap t) { handled.add(t); }
		});
		Thread t = new Thread(receiver);
		t.setDaemon(true);
		t.start();
		try {
			SnmpTrap trap = new SnmpTrap();
			trap.enterprise = new OID("1.3.6.1.4.1.2.6.173.5.1");
			trap.agentAddr = new IPAddress("127.0.0.1");
			trap.genericTrap = 6;
			trap.specificTrap = 7;
			trap.timeStamp = new TimeTicks(1);
			trap.addVarBind("1.3.6.1.4.1.2.6.173.1.1", new OctetString("fan failed", true));
			SnmpTrap got = null;
			// the manager binds its ports in its own thread: register and send until the trap comes through
			for (int i = 0; i < 20 && got == null; i++) {
				// A datagram sent before the manager has bound the forwarding port is lost, so the
				// registration is re-sent every round; the 100 ms sleep gives it time to be
				// handled before the trap follows.
				send(("0:" + receiverPort).getBytes(), forwardingPort);
				Thread.sleep(100);
				send(trap.encode("public"), trapPort);
				// At most 20 rounds of about 350 ms each, roughly 7 s, before the assertion fails.
				got = handled.poll(250, TimeUnit.MILLISECONDS);
			}
			assertNotNull("trap forwarded to the registered receiver", got);
			assertEquals(7, got.specificTrap);
			assertEquals("1.3.6.1.4.1.2.6.173.5.1", got.enterprise.toString());
		} finally {
			receiver.terminate();
			manager.requestStop();
			ConnectionManager.clearListeners();
		}
	}

	@Test
	public void requestStopReleasesTheForwardingPort() throws Exception {
		int trapPort = freePort(), forwardingPort = freePort();
		SocketManager manager = new SocketManager(trapPort, forwardingPort, false);
		manager.setDaemon(true);
		manager.start();
		// wait until the manager waits for packets on the forwarding port
		boolean listening = false;
		// Polls the manager thread's stack up to 50 times at 100 ms, about 5 s, until it is inside
		// listenOnServerSocket, which shows the forwarding socket is bound.
		for (int i = 0; i < 50 && !listening; i++) {
			Thread.sleep(100);
			for (StackTraceElement e : manager.getStackTrace())
				listening |= e.getMethodName().equals("listenOnServerSocket");
		}
		assertTrue("manager listens on the forwarding port", listening);
		Thread.sleep(200);
		// Stopping only after the socket is bound means the check below shows that requestStop
		// released the port, not that the port was never bound.
		manager.requestStop();
		DatagramSocket again = null;
		for (int i = 0; i < 20 && again == null; i++) {
			Thread.sleep(100);
			try {
				// A SocketException means the port is still held, so the bind is retried up to 20
				// times at 100 ms.
				again = new DatagramSocket(forwardingPort);
			} catch (java.net.SocketException inUse) {
			}
		}
		assertNotNull("forwarding port free after requestStop", again);
		again.close();
	}
}
