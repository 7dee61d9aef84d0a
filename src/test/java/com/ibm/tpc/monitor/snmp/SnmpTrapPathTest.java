/*
 * Sends SNMP traps over loopback UDP along the forwarding path: a PortListener on the trap port,
 * the static ConnectionManager listener list, and a TrapReceiver on the forwarded port. Ports and
 * filters come from the in-memory Config registered as "ConfigService" before each test and
 * removed after it. EventFilter.filterTrap returns the name of a filter whose OID prefix matches
 * the trap's enterprise, or null when none does. The receiver's TrapFilter keeps only traps with a
 * null result, so the trap matching the "noisy" filter never reaches the handler.
 */
package com.ibm.tpc.monitor.snmp;

import static org.junit.Assert.*;

import com.ibm.tpc.monitor.outbandchangeagent.OutbandChangeAgentProperty;
import com.syrerio.sanmgmt.dbconnparms.interfaces.ISANDBParmsServiceR2;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.SnmpVarBind;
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
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SnmpTrapPathTest {

	/** The configuration service the server would host: properties per group. */
	static class Config implements ISANDBParmsServiceR2 {
		/**
		 * Each value is stored under "group.name" in this single Properties object, so the same
		 * name in different groups stays apart; register stores nothing.
		 */
		final Properties p = new Properties();
		public Properties getParms() { return p; }
		public String getProperty(String name, String group) { return p.getProperty(group + "." + name); }
		public void setProperty(String name, String group, String value) { p.setProperty(group + "." + name, value); }
		public void register(String name, String group, String owner, String factory) { }
	}

	/**
	 * JUnit creates a new instance for each test method, so every test starts with an empty
	 * config.
	 */
	private final Config config = new Config();

	@Before
	public void setUp() {
		ServiceRegistry.register("ConfigService", config);
	}

	@After
	public void tearDown() {
		ServiceRegistry.unregister("ConfigService");
	}

	/**
	 * Binding port 0 lets the system pick a free UDP port; the socket is closed straight away so
	 * the code under test can bind that number.
	 */
	private static int freePort() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	private static SnmpTrap trap(String enterprise) {
		SnmpTrap trap = new SnmpTrap();
		trap.enterprise = new OID(enterprise);
		trap.agentAddr = new IPAddress("127.0.0.1");
		trap.genericTrap = 6;
		trap.specificTrap = 3;
		trap.timeStamp = new TimeTicks(4711);
		trap.addVarBind("1.3.6.1.4.1.2.6.173.1.1", new OctetString("switch port down", true));
		trap.addVarBind("1.3.6.1.4.1.2.6.173.1.2", Integer.valueOf(300));
		return trap;
	}

	@Test
	public void trapSentToTheTrapPortReachesTheHandlerThroughTheForwarding() throws Exception {
		config.setProperty("SnmpTrapPort", "user", Integer.toString(freePort()));
		config.setProperty("SnmpForwardedTrapListeningPort", "user", Integer.toString(freePort()));
		// Filters are comma-separated name=OID-prefix pairs; "noisy" matches enterprises under
		// 1.3.6.1.4.1.9999.
		config.setProperty(EventFilter.FILTERS_PROPERTY, "user", "noisy=1.3.6.1.4.1.9999");
		OutbandChangeAgentProperty settings = new OutbandChangeAgentProperty();
		int trapPort = Integer.parseInt(settings.getSnmpTrapPort());
		int forwardedPort = Integer.parseInt(settings.getSnmpForwardedPort());
		// OutbandChangeAgentProperty reads the ports back from the registered config; a value
		// other than 162, the standard SNMP trap port, shows the "user" setting was used.
		assertNotEquals(162, trapPort);

		PortListener portListener = new PortListener(new DatagramSocket(trapPort));
		portListener.start();
		// the receiver registers its port as SNMPReceiver does ("0:<port>")
		byte[] reg = ("0:" + forwardedPort).getBytes();
		// Calling addListener directly with a hand-built packet skips sending it over UDP; the
		// payload names forwardedPort, the port the TrapReceiver below binds.
		ConnectionManager.addListener(new DatagramPacket(reg, reg.length, InetAddress.getLoopbackAddress(), 0));

		final BlockingQueue<SnmpTrap> handled = new ArrayBlockingQueue<SnmpTrap>(10);
		TrapReceiver receiver = new TrapReceiver(forwardedPort);
		receiver.subscribe(new TrapFilter() {
			// Returning true keeps the trap, so only traps that filterTrap names no filter for are
			// handed to the listener.
			public boolean filter(SnmpTrap t) { return EventFilter.filterTrap(t) == null; }
		}, new TrapListener() {
			public void handle(SnmpTrap t) { handled.add(t); }
		});
		Thread t = new Thread(receiver);
		t.start();
		try {
			DatagramSocket sender = new DatagramSocket();
			// The first enterprise, 1.3.6.1.4.1.9999.1, falls under the noisy prefix and must be
			// dropped; the second passes.
			for (String enterprise : new String[] { "1.3.6.1.4.1.9999.1", "1.3.6.1.4.1.2.6.173.5.1" }) {
				byte[] data = trap(enterprise).encode("public");
				sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), trapPort));
			}
			sender.close();
			SnmpTrap got = handled.poll(5, TimeUnit.SECONDS);
			assertNotNull("trap reached the handler", got);
			assertEquals("1.3.6.1.4.1.2.6.173.5.1", got.enterprise.toString());
			assertEquals("127.0.0.1", got.agentAddr.toString());
			assertEquals(3, got.specificTrap);
			assertEquals(4711, got.timeStamp.getValue());
			assertEquals("switch port down", ((SnmpVarBind) got.varBindList().get(0)).get_printable_value());
			// The Integer varbind 300 comes back as the long value 300L.
			assertEquals(300L, ((SnmpVarBind) got.varBindList().get(1)).get_value());
			// Polled only after the good trap arrived, so a 300 ms wait is enough to show the
			// noisy trap was dropped rather than still in transit.
			assertNull("the filtered trap did not reach it", handled.poll(300, TimeUnit.MILLISECONDS));
		} finally {
			receiver.terminate();
			portListener.requestStop();
			// The listener list is static, so it is cleared so that later tests do not forward to
			// this port.
			ConnectionManager.clearListeners();
		}
	}

	@Test
	public void filterNamesTheFilterThatDropsTheTrap() {
		// This test's fresh config has no filter property, so filterTrap returns null.
		assertNull("no filters: every trap passes", EventFilter.filterTrap(trap("1.3.6.1.4.1.2.6.173")));
		config.setProperty(EventFilter.FILTERS_PROPERTY, "user", "a=1.3.6.1.4.1.2, b=1.3.6.1.4.1.9");
		assertEquals("a", EventFilter.filterTrap(trap("1.3.6.1.4.1.2.6.173")));
		// "1.3.6.1.4.1.99" starts with the characters of b's prefix "1.3.6.1.4.1.9" but not with
		// "1.3.6.1.4.1.9.", so b does not match.
		assertNull("prefix must end at a dot", EventFilter.filterTrap(trap("1.3.6.1.4.1.99")));
		config.setProperty(EventFilter.FILTERS_PROPERTY, "user", "all=");
		// An empty prefix matches every enterprise, so filter "all" names itself for any trap.
		assertEquals("blank filter drops all", "all", EventFilter.filterTrap(trap("1.3.6.1.4.1.99")));
	}
}
