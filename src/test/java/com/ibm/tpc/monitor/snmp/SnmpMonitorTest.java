/*
 * Points the repository at an in-memory H2 database and registers a ConfigService for the whole
 * class, then checks that ConfigService keeps properties apart by name and group and that a later
 * set replaces an earlier one. The class teardown unregisters the service, closes the pool and
 * clears the URL property, so later test classes build their own pool.
 */
package com.ibm.tpc.monitor.snmp;

import static org.junit.Assert.*;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.syrerio.sanmgmt.dbconnparms.ConfigService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.sql.SQLException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The repository-backed ConfigService the SNMP monitor reads its ports from (the trap path: EventCorrelatorFactoryTest). */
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

	@Test
	public void propertiesAreKeptPerGroupAndOverwritten() {
		ConfigService config = new ConfigService();
		// The database starts empty, so an unset property reads as null.
		assertNull(config.getProperty("manager.port", "setup"));
		config.setProperty("manager.port", "setup", "9550");
		config.setProperty("manager.port", "setup", "9551");
		config.setProperty("manager.port", "user", "1");
		config.register("manager.port", "setup", "host:9550", "F");
		// Registering the same owner twice must neither fail nor disturb the value stored under
		// the same name and group.
		config.register("manager.port", "setup", "host:9550", "F");
		assertEquals("9551", config.getProperty("manager.port", "setup"));
		assertEquals("1", config.getProperty("manager.port", "user"));
		// getParms reports the driver and the URL the pool was built from, here the H2 driver and
		// the URL set above.
		assertEquals("org.h2.Driver", config.getParms().getProperty("tpc.db.driver"));
		assertTrue(config.getParms().getProperty("tpc.db.url").startsWith("jdbc:h2:mem:snmpmontest"));
	}
}
