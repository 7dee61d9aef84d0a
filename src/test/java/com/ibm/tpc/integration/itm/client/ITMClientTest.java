/*
 * Feeds the client a scripted standard input of two DATA requests with SHUTDOWN between them and
 * captures standard output, checking that the first request gets the group's rows and an END line
 * and that nothing after SHUTDOWN is answered. registerAttributeGroups reads the requests on the
 * calling thread, so the exchange is complete once it returns; System.in and System.out are
 * restored in finally.
 */
package com.ibm.tpc.integration.itm.client;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ITMClientTest {

	/**
	 * A group with id TPC_TEST, no metadata and two fixed rows of two cells.
	 */
	static class Group extends AbstractAttributeGroup {
		Group() { super("TPC_TEST", "test group", "T1"); }
		public Attribute[] getMetaData() { return new Attribute[0]; }
		public String[][] getData() { return new String[][] { { "a", "1" }, { "b", "2" } }; }
	}

	@Test
	public void answersDataThenStopsAtShutdown() throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream("DATA TPC_TEST\nSHUTDOWN\nDATA TPC_TEST\n".getBytes()));
			System.setOut(new PrintStream(buf, true));
			ITMClient c = new ITMClient();
			c.registerAttributeGroups(new AttributeGroup[] { new Group() });
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String answer = buf.toString();
		// Cells are joined by tabs, and "END 1 2" follows the first request's two rows; a third
		// request would have been answered with "END 3".
		assertTrue(answer, answer.contains("ROW 1 a\t1"));
		assertTrue(answer, answer.contains("END 1 2"));
		assertFalse("no request read after the shutdown", answer.contains("END 3"));
	}
}
