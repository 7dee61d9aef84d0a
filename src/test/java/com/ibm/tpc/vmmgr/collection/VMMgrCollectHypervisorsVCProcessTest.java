/*
 * Tests VMMgrCollectHypervisorsVCProcess with a parameter map built by params. A datasource at a
 * closed port makes process return rc 1. Handing handleResult a HostConnectInfo result with a
 * server IP stores that IP on the hypervisor container under VC_SERVER_IP. The job's response then
 * has that container as its only data. A result with another type name and an info without an IP
 * leaves no such key.
 */
package com.ibm.tpc.vmmgr.collection;

import static org.junit.Assert.*;

import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.discovery.interfaces.ObjectResponse;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.vmmgr.collection.object.HostSystem;
import com.ibm.tpc.vmmgr.collection.util.VMDatasourceHypervisors;
import com.ibm.tpc.vmmgr.scanner.HypervisorContainer;
import com.ibm.tpc.vmmgr.scanner.ObjectResultContainer;
import com.ibm.tpc.vmmgr.scanner.VIScanner;
import com.vmware.vim25.HostConnectInfo;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The VM manager's VirtualCenter lookup for a hypervisor: a datasource that is not there, and the answer of one that is. */
public class VMMgrCollectHypervisorsVCProcessTest {

	/**
	 * Each call builds a fresh map with its own datasource and container, so one case's result
	 * cannot show in another's.
	 */
	private static Map params(int port) {
		VMWareDatasource ds = new VMWareDatasource("127.0.0.1", port, "admin", "pw");
		ds.setSDKServVer(250);
		HypervisorContainer host = new HypervisorContainer();
		host.setObjValue("host-12");
		host.setName("esx1.local");
		Map p = new HashMap();
		p.put("PARAM_VM_DATASOURCE", new VMDatasourceHypervisors(ds));
		p.put("PARAM_HYPERVISOR_CONTAINER", host);
		return p;
	}

	@Test
	public void datasourceThatIsNotThereFailsTheProcess() throws Exception {
		// A free port is opened and closed again, so the datasource points at a port with nothing
		// listening.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// Shut down in the finally block, so it is closed even when the assertion fails.
		VIScanner scanner = new VIScanner();
		try {
			Request req = new Request(1, "1", null, null, true, true, true, null, 0, 0, "VM");
			TPCResult r = new VMMgrCollectHypervisorsVCProcess().process(req, params(port));
			// rc 1 is the process's answer when the datasource cannot be reached.
			assertEquals(1, r.getRc());
		} finally {
			scanner.shutdown();
		}
	}

	@Test
	public void connectionInfoOfTheHostGivesItsVirtualCenter() throws Exception {
		// The port does not matter here: handleResult is given a ready result list and makes no
		// connection.
		Map p = params(1);
		HostConnectInfo info = new HostConnectInfo();
		info.setServerIp("10.1.1.5");
		// The result's type name is HostConnectInfo's class name, paired with an info whose server
		// IP is set.
		List result = Collections.singletonList(new ObjectResultContainer(HostConnectInfo.class.getName(), "i", info));
		VMMgrCollectHypervisorsVCProcess proc = new VMMgrCollectHypervisorsVCProcess();
		assertEquals(0, proc.handleResult(result, p).getRc());
		HypervisorContainer host = (HypervisorContainer) p.get("PARAM_HYPERVISOR_CONTAINER");
		// The VirtualCenter address is stored on the same container that the map holds.
		assertEquals("10.1.1.5", host.getAllProperties().get(HostSystem.VC_SERVER_IP.name()));
		// The job's response carries exactly that container as its data.
		assertEquals(Collections.singletonList(host), ((ObjectResponse) proc.getJob().getResponse()).getData());

		// a host no VirtualCenter manages keeps no VC address
		Map q = params(1);
		// The result has type name "x" and an empty HostConnectInfo. The container is expected to
		// keep no VC_SERVER_IP entry.
		proc.handleResult(Collections.singletonList(new ObjectResultContainer("x", "i", new HostConnectInfo())), q);
		assertFalse(((HypervisorContainer) q.get("PARAM_HYPERVISOR_CONTAINER")).getAllProperties().containsKey(HostSystem.VC_SERVER_IP.name()));
	}
}
