/*
 * Checks the NAPI event processor end to end against an in-memory H2 repository set up to look
 * like DB2. The class setup registers three devices: an SVC cluster (subsystem 11), a Storwize
 * cluster (subsystem 12) and a DS8000 image (subsystem 4) with an undetectable volume. It then
 * starts the service manager with the config service and the event correlator factory. One test
 * posts an event directly and then waits for the pollers to mark the unreachable clusters missing.
 * The other test feeds a DS8000 volume-created event through the listener.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.*;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.disk.monitor.napi.svc.SVCMDiskgroupCreationEventHandlerTest;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactory;
import com.ibm.tpc.monitor.eventcorrelator.EventCorrelatorFactoryTest;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NAPIEventProcessorTest {

	private static TSNMServiceManager manager;

	/**
	 * Runs one parameterised statement on a pooled connection and commits it; args bind in order
	 * to placeholders 1..n.
	 */
	private static void update(String sql, Object... args) throws SQLException {
		// Each call takes its own connection and returns it in the finally block, so setup rows
		// are committed one statement at a time.
		DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
		try {
			PreparedStatement ps = con.getConnection().prepareStatement(sql);
			for (int i = 0; i < args.length; i++)
				ps.setObject(i + 1, args[i]);
			ps.executeUpdate();
			ps.close();
			con.commit();
		} finally {
			con.close();
		}
	}

	/**
	 * Returns the first column of the first row as a string, or null when the query finds no row;
	 * the polling loops treat null as not yet changed.
	 */
	private static String query(String sql) throws SQLException {
		DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
		try {
			ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
			return rs.next() ? rs.getString(1) : null;
		} finally {
			con.close();
		}
	}

	@BeforeClass
	public static void devicesInRepository() throws Exception {
		System.setProperty("tpc.environment", "Device_Server");
		// A fresh temporary base directory per run gives the external process manager an empty
		// place for its job logs and CLI files.
		System.setProperty("tsnm.baseDir", Files.createTempDirectory("napipoll").toFile().getPath());
		SVCMDiskgroupCreationEventHandlerTest.writeUnreachableClusterCLI();
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections; without it,
		// the rows would vanish once update closes its connection.
		System.setProperty("tpc.db.url", "jdbc:h2:mem:napipoll;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
		// The pool is closed after the URL property changes, so the next getInstance works against
		// this database rather than one left by an earlier test class.
		DBConnPoolDataSource.closeInstance();
		String sql = "INSERT INTO T_RES_CONFIG_DATA (CONTEXT, ATTRIBUTE, VALUE) VALUES (?, ?, ?)";
		// Together with the comment in the first test, the poll interval here is 300 ms, so the
		// pollers run several times within the test's 10 s wait.
		update(sql, "NAPI", "EventPollIntervall", "300");
		update(sql, "NAPI", "Timeout.EventPoll", "10000");
		// Subsystem 11 starts with OPERATIONAL_STATUS 2; the first test waits for it to become
		// 1024.
		update("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, DISPLAY_NAME, NAME, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (?, ?, ?, ?, ?, ?)",
				11, "svc1", "SVC-svc1", 21, 2, 1);
		// NAPI 5 is linked to subsystem 11 through T_RES_NAPI2DEVICE below; the loopback address
		// has no cluster behind it.
		update("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?)",
				5, "SVC", "svc1", "127.0.0.1", "admin", "x", 0);
		update("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (?, ?)", 11, 5);
		update("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, DISPLAY_NAME, NAME, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (?, ?, ?, ?, ?, ?)",
				12, "v7k", "SVC-v7k", 21, 2, 1);
		update("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?)",
				6, "STORWIZE", "v7k", "127.0.0.12", "admin", "x", 0);
		update("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (?, ?)", 12, 6);
		// a DS8000 image with a volume that had gone missing
		update("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (4, '2107.75ABC01', 1, 21, 2, 1)");
		// DETECTABLE 0 is the starting state; the DS8000 test passes once a volume-created event
		// sets it to 1.
		update("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, VOLUME_ID, DETECTABLE) VALUES (40, 4, '0A03', 0)");
		update("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (4, 'DS8K', 'ds4', '127.0.0.4', 'admin', 'x', 0)");
		update("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (4, 4)");
		// the correlator the service host starts, on free SNMP ports
		for (String port : new String[] { "SnmpTrapPort", "SnmpForwardingPort", "SnmpForwardedTrapListeningPort" })
			new ConfigService().setProperty(port, "user", Integer.toString(EventCorrelatorFactoryTest.freeUdpPort()));
		System.setProperty("tpc.host.auth.password", "secret");
		System.setProperty("tpc.service.address", "localhost");
		// Only these two services are started by the manager, and each is named to its
		// implementing class.
		System.setProperty("tpc.services", "ConfigService=" + ConfigService.class.getName() + ",SANEventCorrelatorFactory=" + EventCorrelatorFactory.class.getName());
		manager = TSNMServiceManager.getInstance();
		manager.start(0);
	}

	@AfterClass
	public static void closePool() throws Exception {
		// The processor is shut down before the manager stops, and the pool is closed last,
		// because the processor's threads still use the repository while they wind down.
		NAPIEventProcessor.getInstance().shutdown();
		manager.stop();
		System.clearProperty("tpc.services");
		DBConnPoolDataSource.closeInstance();
		System.clearProperty("tpc.db.url");
	}

	@Test
	public void pollOfAnUnreachableDeviceIsReportedAndFedEventsReachTheirHandler() throws Exception {
		// HANDLERS is a static map that the worker pool test also fills, so the handler
		// registration holds for the whole JVM.
		NAPIEventWorkerPool.HANDLERS.put("TestEvent", NAPIEventWorkerPoolTest.RecordingHandler.class.getName());
		NAPIEventProcessor.getInstance();
		NAPIEventProcessor.postNAPIEvent(new com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent("svc1", "127.0.0.1", "TestEvent", "fed",
				com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent.EVENT_PRIOPRITY_HIGH));
		// RecordingHandler records source:event:processId; no process id was set, so the id comes
		// from the handler's metadata, "meta-fed".
		assertEquals("127.0.0.1:fed:meta-fed", NAPIEventWorkerPoolTest.handled.poll(5, java.util.concurrent.TimeUnit.SECONDS));
		// polls of the registered clusters (every 300 ms) reach their CLI process, which finds no cluster: both are marked missing
		for (int i = 0; i < 100 && !"1024".equals(query("SELECT OPERATIONAL_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 12")); i++)
			Thread.sleep(100);
		assertEquals("1024", query("SELECT OPERATIONAL_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 11"));
		assertEquals("1024", query("SELECT OPERATIONAL_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 12"));
		File[] jobs = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir()).listFiles();
		boolean storwizePoll = false;
		// The job logs must include a poll of the Storwize cluster, whose display name v7k appears
		// after the SVC job prefix.
		for (File job : jobs)
			storwizePoll |= job.getName().startsWith(NAPIEventPostProcessThread.SVC_JOB_PREFIX + ".v7k.");
		// The file list is the failure message, so a missing job shows which jobs did run.
		assertTrue(Arrays.toString(jobs), storwizePoll);
	}

	@Test
	public void volumeCreatedOnADS8000ReachesItsHandler() throws Exception {
		DSEventListener listener = new DSEventListener(null);
		try {
			listener.initialize("127.0.0.4", "admin", "x", null);
			fail("no DS8000 answers here");
		} catch (NIUnavailableServerException e) {
			// the listener keeps the device's address; the device library calls it with the device's events
		}
		// The event names storage image 2107-75ABC01, LSS 10, volume 3. The test expects it to
		// match volume row 40 (VOLUME_ID 0A03 of subsystem 2107.75ABC01) and make that row
		// detectable.
		listener.process(new NIVolumeCreatedEvent(new NIVolume(new NIVolumeID("IBM.2107-75ABC01", new NILSSID(10), 3), 1024L, 0, "P1")));
		for (int i = 0; i < 100 && !"1".equals(query("SELECT DETECTABLE FROM T_RES_STORAGE_VOLUME WHERE SVID = 40")); i++)
			Thread.sleep(100);
		assertEquals("1", query("SELECT DETECTABLE FROM T_RES_STORAGE_VOLUME WHERE SVID = 40"));
	}
}
