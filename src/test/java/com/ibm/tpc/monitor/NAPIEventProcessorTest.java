package com.ibm.tpc.monitor;

import static org.junit.Assert.*;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NAPIEventProcessorTest {

	private static void update(String sql, Object... args) throws SQLException {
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
		System.setProperty("tpc.db.url", "jdbc:h2:mem:napipoll;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
		DBConnPoolDataSource.closeInstance();
		String sql = "INSERT INTO T_RES_CONFIG_DATA (CONTEXT, ATTRIBUTE, VALUE) VALUES (?, ?, ?)";
		update(sql, "NAPI", "EventPollIntervall", "300");
		update(sql, "NAPI", "Timeout.EventPoll", "10000");
		update("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, DISPLAY_NAME, NAME, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (?, ?, ?, ?, ?, ?)",
				11, "svc1", "SVC-svc1", 21, 2, 1);
		update("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (?, ?, ?, ?, ?, ?, ?)",
				5, "SVC", "svc1", "127.0.0.1", "admin", "x", 0);
		update("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (?, ?)", 11, 5);
	}

	@AfterClass
	public static void closePool() throws SQLException {
		NAPIEventProcessor.getInstance().shutdown();
		DBConnPoolDataSource.closeInstance();
		System.clearProperty("tpc.db.url");
	}

	@Test
	public void pollOfAnUnreachableDeviceIsReportedAndFedEventsReachTheirHandler() throws Exception {
		NAPIEventWorkerPool.HANDLERS.put("TestEvent", NAPIEventWorkerPoolTest.RecordingHandler.class.getName());
		NAPIEventProcessor.getInstance();
		NAPIEventProcessor.postNAPIEvent(new com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent("svc1", "127.0.0.1", "TestEvent", "fed",
				com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent.EVENT_PRIOPRITY_HIGH));
		assertEquals("127.0.0.1:fed:meta-fed", NAPIEventWorkerPoolTest.handled.poll(5, java.util.concurrent.TimeUnit.SECONDS));
		Thread.sleep(2000); // polls of the registered device run (every 300 ms) and fail: the device is not there
		assertEquals("2", query("SELECT OPERATIONAL_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 11"));
	}
}
