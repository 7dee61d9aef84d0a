/*
 * Builds disk drive alerts from repository rows for drive 5 of subsystem 3 and sends them through
 * the Notifier to a loopback data server. The alert definitions and resource attributes are
 * arranged so that each test can check which definitions are chained: one enabled for this
 * subsystem, one for any subsystem, one disabled, and one tied to another subsystem. The server
 * thread keeps serving until tearDown closes its socket.
 */
package com.ibm.tpc.monitor.eventcorrelator.data;

import static org.junit.Assert.*;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.dataservernotification.Notifier;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.FabricAlert;
import com.syrerio.sanmgmt.MIBConstants;

import SelriTro.request.Request;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Statement;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Disk drive alerts built from repository rows and sent to a data server on loopback. */
public class DiskDriveAlertPopulatorTest {

	/**
	 * Holds every request the data server receives, in arrival order; 10 is enough for the two
	 * alerts sent.
	 */
	static final BlockingQueue<Request> received = new ArrayBlockingQueue<Request>(10);
	static ServerSocket dataServer;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("tpc.db.url", "jdbc:h2:mem:ddalerts;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
		DBConnPoolDataSource.closeInstance();
		dataServer = new ServerSocket(0);
		Thread t = new Thread() {
			public void run() {
				try {
					// Serves one request per connection until the socket closes; accept then
					// throws and the thread ends through the catch.
					while (true) {
						Socket s = dataServer.accept();
						ObjectInputStream in = new ObjectInputStream(s.getInputStream());
						in.readInt();
						received.add((Request) in.readObject());
						Response r = new Response();
						r.status = 0;
						ObjectOutputStream out = new ObjectOutputStream(s.getOutputStream());
						out.writeObject(r);
						out.flush();
						s.close();
					}
				} catch (Exception e) {
					// closed
				}
			}
		};
		t.setDaemon(true);
		t.start();
		DBConnection con = ServiceUtils.getConnection();
		Statement st = con.getConnection().createStatement();
		st.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, DISPLAY_NAME, TYPE) VALUES (3, 'DS8K-1', 'DS8000')");
		st.executeUpdate("INSERT INTO T_RES_PHYSICAL_VOLUME (PHYSICAL_VOLUME_ID, NAME, DISPLAY_NAME, SUBSYSTEM_ID) VALUES (5, 'ddm5', 'DDM-5', 3)");
		// Server 1 (type 1) carries computer id 40, which the test expects as the alert's computer
		// id.
		st.executeUpdate("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_TYPE) VALUES (1, 40, 1)");
		// Server 2 (type 0) holds the loopback data server's address and port; the Notifier
		// delivers alerts there.
		st.executeUpdate("INSERT INTO T_RES_SERVER (SERVER_ID, COMPUTER_ID, SERVER_TYPE, SERVER_NAME, PORT_NUMBER) VALUES (2, 41, 0, '127.0.0.1', "
				+ dataServer.getLocalPort() + ")");
		// offline (292): one alert for this subsystem, one for any subsystem; online (293): one; 294 disabled
		st.executeUpdate("INSERT INTO T_ALERT_DEFINITION (ALERT_ID, CONDITION, ENABLED) VALUES (10, 292, '1'), (11, 292, '1'), (12, 293, '1'), (13, 292, '0')");
		// Resource type 78 links definitions to resources. Subsystem 3 gets 10, 12 and 13;
		// resource -1 (any subsystem) gets 11; subsystem 9 gets 12, which must not count for
		// subsystem 3.
		st.executeUpdate("INSERT INTO T_RES_ATTRIBUTE (RESOURCE_TYPE, RESOURCE_ID, ATTRIBUTE_ID, EXCLUDE) VALUES (78, 3, 10, '0'), (78, -1, 11, '0'), "
				+ "(78, 3, 12, '0'), (78, 3, 13, '0'), (78, 9, 12, '0')");
		st.close();
		con.commit();
		con.close();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		dataServer.close();
		DBConnPoolDataSource.closeInstance();
		System.clearProperty("tpc.db.url");
	}

	@Test
	public void offlineDriveRaisesTheChainOfItsSubsystemAlertsAndTheNotifierSendsThem() throws Exception {
		// With arguments 0, 1 the test expects the offline condition 292 and new status "1" in the
		// SNMP variables.
		FabricAlert alert = (FabricAlert) new DiskDriveAlertPopulator().populateOperationalStatusChange("5", 0, 1);
		assertNotNull(alert);
		assertEquals(292, alert.getAlertDefinition().aldCondition);
		assertEquals(10, alert.getAlertDefinition().aldAlertID);
		assertEquals("ALR4301W", alert.getMsgId());
		assertEquals("DDM-5", alert.getMsgParms()[0]);
		assertEquals("DS8K-1", alert.getMsgParms()[1]);
		assertEquals("40", alert.getComputerId());
		assertEquals("3", alert.getResource());
		assertEquals("DDM-5", alert.getTecSlots().get("label"));
		assertEquals("DS8K-1", alert.getTecSlots().get("HLDLabel"));
		assertEquals("1", alert.getSnmpVarBinds().get(MIBConstants.BTANewStatus));
		// Definitions are linked through nextElement: 10 (this subsystem) then 11 (any subsystem).
		// Definition 13 is left out because it is disabled, and 12 because its condition is 293.
		FabricAlert second = (FabricAlert) alert.nextElement;
		assertEquals(11, second.getAlertDefinition().aldAlertID);
		assertEquals(292, second.getAlertDefinition().aldCondition);
		assertNull(second.nextElement);

		// Sending the head alert delivers the whole chain: two requests arrive, in chain order 10
		// then 11.
		assertTrue(Notifier.getInstance().sendAlert(alert));
		Request r1 = received.poll(5, TimeUnit.SECONDS), r2 = received.poll(5, TimeUnit.SECONDS);
		assertEquals(34, r1.subType);
		assertEquals(10, ((Alert) r1.requestData).getAlertDefinition().aldAlertID);
		assertEquals(11, ((Alert) r2.requestData).getAlertDefinition().aldAlertID);
	}

	@Test
	public void onlineDriveHasItsOwnCondition() throws Exception {
		// Reversing the statuses gives condition 293, which only definition 12 has. Its extra row
		// for subsystem 9 does not add a second alert.
		FabricAlert alert = (FabricAlert) new DiskDriveAlertPopulator().populateOperationalStatusChange("5", 1, 0);
		assertEquals(293, alert.getAlertDefinition().aldCondition);
		assertEquals(12, alert.getAlertDefinition().aldAlertID);
		assertEquals("ALR4302I", alert.getMsgId());
		assertNull(alert.nextElement);
	}

	@Test
	public void noAlertWithoutDefinitionAndErrorForUnknownDrive() throws Exception {
		// Condition 291 has no definition row, so the populator returns null rather than an alert.
		assertNull("use count alert (291) not defined", new DiskDriveAlertPopulator().populatePropertyChange("5", new java.util.Hashtable(), new java.util.Hashtable()));
		try {
			// Drive 77 is not in T_RES_PHYSICAL_VOLUME, so an AlertCreationException is expected
			// whose message names the drive id.
			new DiskDriveAlertPopulator().populateOperationalStatusChange("77", 0, 1);
			fail();
		} catch (com.ibm.tpc.monitor.eventcorrelator.interfaces.AlertCreationException e) {
			assertTrue(e.getMessage().contains("77"));
		}
	}
}
