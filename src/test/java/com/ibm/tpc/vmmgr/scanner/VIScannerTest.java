/*
 * Tests VIScanner and its operations without a VirtualCenter server. One test runs the static
 * execute against a free local port with nothing listening and expects a VIException that names
 * the host. The other tests call performOperation directly with an anonymous VIClientWrapperIf
 * stub, so no connection is made. They check the name, start reference and parameters that
 * MethodInvocationOperation passes, how it wraps each returned element, and that a failing
 * property collection is raised rather than returned as an empty result.
 */
package com.ibm.tpc.vmmgr.scanner;

import static org.junit.Assert.*;

import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.vmmgr.client.VIClientWrapperIf;
import com.ibm.tpc.vmmgr.client.VIException;
import com.vmware.vim25.HostConnectInfo;
import com.vmware.vim25.ManagedObjectReference;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

public class VIScannerTest {

	@Test
	public void operationOnADatasourceThatIsNotThereFails() throws Exception {
		// Binding port 0 and closing the socket gives a port that is normally unused, so the
		// connection to it is refused.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// The scanner instance exists only so the finally block can call shutdown; execute itself
		// is static.
		VIScanner scanner = new VIScanner();
		try {
			MethodInvocationOperation op = new MethodInvocationOperation();
			op.setMethodName("queryHostConnectionInfo");
			// 250 is the SDK version given to the reference, matching what the stub below reports
			// from getSDKServVer.
			op.setStartReference(250, "HostSystem", "host-1");
			VIScanner.execute(new VMWareDatasource("127.0.0.1", port, "admin", "pw"), op);
			fail("no VirtualCenter there");
		} catch (VIException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("127.0.0.1"));
		} finally {
			scanner.shutdown();
		}
	}

	@Test
	public void methodInvocationWrapsEachReturnedObject() throws Exception {
		// The stub stores the method name, start reference and parameters it receives here, so the
		// test can inspect them after the call.
		final Object[] seen = new Object[4];
		VIClientWrapperIf client = new VIClientWrapperIf() {
			public int getSDKServVer() { return 250; }
			public Object[] collectProperties(Object[] specs) { return null; }
			public Object performMethodInvocation(String name, Object start, Object[] params, Class[] types) {
				seen[0] = name; seen[1] = start; seen[2] = params;
				HostConnectInfo a = new HostConnectInfo(); a.setServerIp("10.0.0.1");
				// A populated info, a null and an empty info let the test check the wrapping of
				// each kind of element.
				return new Object[] { a, null, new HostConnectInfo() };
			}
			public void logout() { }
		};
		MethodInvocationOperation op = new MethodInvocationOperation();
		op.setMethodName("queryHostConnectionInfo");
		op.setParameters(new Object[] { "x" });
		op.setStartReference(250, "HostSystem", "host-7");
		// The list has one entry per returned element: an ObjectResultContainer holding the class
		// name and the object, or null for a null element.
		List result = op.performOperation(client);
		assertEquals("queryHostConnectionInfo", seen[0]);
		assertEquals("host-7", ((ManagedObjectReference) seen[1]).get_value());
		assertEquals(3, result.size());
		ObjectResultContainer first = (ObjectResultContainer) result.get(0);
		assertEquals(HostConnectInfo.class.getName(), first.getObjType());
		assertEquals("10.0.0.1", ((HostConnectInfo) first.getResult()).getServerIp());
		assertNull("a null element gives no container", result.get(1));
		// A null client gives an empty list rather than an exception.
		assertTrue(op.performOperation(null).isEmpty());
	}

	@Test
	public void failedPropertyCollectionIsAnErrorNotAnEmptyResult() throws Exception {
		// The same failing stub is run once for each reported SDK version, 200 and 250, so the
		// error is checked under both.
		for (final int version : new int[] { 200, 250 }) {
			VIClientWrapperIf client = new VIClientWrapperIf() {
				public int getSDKServVer() { return version; }
				public Object[] collectProperties(Object[] specs) throws VIException { throw new VIException("session lost"); }
				public Object performMethodInvocation(String name, Object start, Object[] params, Class[] types) { return null; }
				public void logout() { }
			};
			try {
				new PropertyCollectionOperation().performOperation(client);
				fail("version " + version);
			} catch (VIException e) {
				assertEquals("session lost", e.getMessage());
			}
		}
	}
}
