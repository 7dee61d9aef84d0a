package com.ibm.tpc.monitor.snmp;

import static org.junit.Assert.*;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.snmp.SnmpTrap;
import com.syrerio.snmp.data.IPAddress;
import com.syrerio.snmp.data.OID;
import com.syrerio.snmp.data.OctetString;
import com.syrerio.snmp.data.TimeTicks;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** SnmpMonitor started on the settings of the repository-backed ConfigService passes a trap to the correlator. */
public class SnmpMonitorTest {

	@BeforeClass
	public static void useMemoryDatabase() {
		System.setProperty("tpc.db.url", "jdbc:h2:mem:snmpmontest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
		ServiceRegistry.register("ConfigService", new ConfigService());
	}

	@AfterClass
	public static void closePool() throws SQLException {
		ServiceRegistry.unregister("ConfigService");
		DBConnPoolDataSource.closeInstance();
		System.clearProperty("tpc.db.url");
	}

	private static int freePort() throws Exception {
		DatagramSocket s = new DatagramSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Test
	public void trapOnTheConfiguredPortIsPostedToTheCorrelator() throws Exception {
		ConfigService config = new ConfigService();
		int trapPort = freePort();
		config.setProperty("SnmpTrapPort", "user", Integer.toString(trapPort));
		config.setProperty("SnmpForwardingPort", "user", Integer.toString(freePort()));
		config.setProperty("SnmpForwardedTrapListeningPort", "user", Integer.toString(freePort()));

		final BlockingQueue<SnmpTrap> posted = new ArrayBlockingQueue<SnmpTrap>(100);
		SnmpMonitor monitor = new SnmpMonitor(new EventCorrelatorFactory() {
			public void postSnmpEvent(SnmpTrap trap) { posted.add(trap); }
		});
		assertTrue(monitor.initialize());
		try {
			SnmpTrap trap = new SnmpTrap();
			trap.enterprise = new OID("1.3.6.1.4.1.1588.2.1.1");
			trap.agentAddr = new IPAddress("127.0.0.1");
			trap.genericTrap = 6;
			trap.specificTrap = 2;
			trap.timeStamp = new TimeTicks(99);
			trap.addVarBind("1.3.6.1.4.1.1588.2.1.1.1.8.5", new OctetString("port 3 offline", true));
			byte[] data = trap.encode("public");
			DatagramSocket sender = new DatagramSocket();
			SnmpTrap got = null;
			// the receiver registers with the forwarder asynchronously: resend until it is forwarded
			for (int i = 0; i < 20 && got == null; i++) {
				sender.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), trapPort));
				got = posted.poll(500, TimeUnit.MILLISECONDS);
			}
			sender.close();
			assertNotNull("trap reached the event correlator", got);
			assertEquals("1.3.6.1.4.1.1588.2.1.1", got.enterprise.toString());
			assertEquals(2, got.specificTrap);
			assertEquals("the defaults the monitor read were stored", Integer.toString(trapPort),
					config.getProperty("SnmpTrapPort", "user"));
		} finally {
			monitor.shutdown();
		}
	}

	@Test
	public void propertiesAreKeptPerGroupAndOverwritten() {
		ConfigService config = new ConfigService();
		assertNull(config.getProperty("manager.port", "setup"));
		config.setProperty("manager.port", "setup", "9550");
		config.setProperty("manager.port", "setup", "9551");
		config.setProperty("manager.port", "user", "1");
		config.register("manager.port", "setup", "host:9550", "F");
		config.register("manager.port", "setup", "host:9550", "F");
		assertEquals("9551", config.getProperty("manager.port", "setup"));
		assertEquals("1", config.getProperty("manager.port", "user"));
		assertEquals("org.h2.Driver", config.getParms().getProperty("tpc.db.driver"));
		assertTrue(config.getParms().getProperty("tpc.db.url").startsWith("jdbc:h2:mem:snmpmontest"));
	}
}
