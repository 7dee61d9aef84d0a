/*
 * Tests the TPCUA settings store in a temp home: adding servers from command-line style arguments,
 * refusing a repeated display name or a non-numeric port, storing the repository password
 * encrypted with the triple-DES key from the properties file, removing by display name, and
 * collecting. Each new TPCUA over the same home reads what was saved, showing the changes are
 * persisted. A properties file without a key stores nothing, and a missing properties file makes
 * the constructor throw IOException.
 */
package com.ibm.tpc.integration.itm.ua;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

public class TPCUATest {

	/**
	 * Writes the properties file with a 24-character key, the key length triple DES uses; the test
	 * decrypts with the same string.
	 */
	private File home() throws Exception {
		File dir = Files.createTempDirectory("tpcua").toFile();
		FileWriter w = new FileWriter(new File(dir, TPCUA.PROPERTIES_FILE));
		w.write("tripleDES.key=0123456789abcdefghijklmn\n");
		w.close();
		return dir;
	}

	private static String[] add(String name, String port) {
		return new String[] { "-config", "add", "-tpcDisplay", name, "-tpcDBIP", "127.0.0.1", "-tpcDBPort", port,
				"-tpcDBSchema", "TPC", "-tpcDBName", "TPCDB", "-tpcDBUser", "db2admin", "-tpcDBPass", "secret" };
	}

	@Test
	public void addListRemoveAndCollect() throws Exception {
		File home = home();
		TPCUA ua = new TPCUA(home);
		assertTrue(ua.add(add("one", "1"), 2));
		assertTrue(ua.add(add("two", "2"), 2));
		assertFalse("same display name twice", ua.add(add("one", "1"), 2));
		assertFalse("port not a number", ua.add(add("three", "x"), 2));
		assertEquals(2, new TPCUA(home).getServers().length);
		String stored = ua.getServers()[0].getDBPassword();
		// The stored value differs from the plain password, and decrypting it with the file's key
		// gives the plain password back.
		assertNotEquals("secret", stored);
		assertEquals("secret", TripleDESEncryptionTool.decryptString("0123456789abcdefghijklmn", stored));

		assertTrue(ua.remove("one"));
		// Removing a name that is already gone returns false.
		assertFalse(ua.remove("one"));
		TPCServer[] left = new TPCUA(home).getServers();
		assertEquals(1, left.length);
		assertEquals("two", left[0].getServerDisplayName());
		// "two" was added second, and after "one" is removed its server number is 1.
		assertEquals(1, left[0].getServerNumber());

		// the repository of "two" is not there: the dataset files are still written
		ua.collect();
		for (String f : new String[] { "dataset.deviceserver.txt", "dataset.dataserver.txt" }) {
			assertTrue(f, new File(home, f).isFile());
		}
	}

	@Test
	public void addWithoutKeyStoresNothing() throws Exception {
		File home = Files.createTempDirectory("tpcua").toFile();
		new FileWriter(new File(home, TPCUA.PROPERTIES_FILE)).close();
		assertFalse(new TPCUA(home).add(add("one", "1"), 2));
		assertEquals(0, new TPCUA(home).getServers().length);
	}

	@Test(expected = java.io.IOException.class)
	public void noSettingsFile() throws Exception {
		new TPCUA(Files.createTempDirectory("tpcua").toFile());
	}
}
