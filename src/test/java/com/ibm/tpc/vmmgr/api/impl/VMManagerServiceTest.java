/*
 * Starts a service host with only VMManagerService on an in-memory H2 repository. Before the start
 * it seeds two hypervisors and registers a proxy under "SANEventCorrelatorFactory" that records
 * alert populator registrations. The test checks that the service registered its "vm" and
 * "hypervisor" populators. A datasource pointing at a closed port must fail with message id
 * BTAVM1503E and leave no datasource ids. Both seeded hypervisors must be listed in id order. A
 * remote call without a licence must be refused. The registry entry and the rows exist before
 * manager.start.
 */
package com.ibm.tpc.vmmgr.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.common.api.vmware.VMWareDatasource;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.HypervisorAlertPopulater;
import com.ibm.tpc.monitor.eventcorrelator.data.VMAlertPopulator;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.ibm.tpc.vmmgr.api.IVMManagerService;
import com.ibm.tpc.vmmgr.api.VMWareHypervisor;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The VM manager as the service host starts it (H2 repository): it registers its alert
 * populators, a datasource whose VirtualCenter is not there is not added, the hypervisors of the
 * repository are listed, and remote calls without a licence are refused.
 */
public class VMManagerServiceTest {

    /**
     * Set in the class setup, stopped in the teardown, and used by the test for its listener port.
     */
    private static TSNMServiceManager manager;
    /**
     * Filled by the proxy from registerAlertPopulator calls: the first argument is the key and the
     * second the populator.
     */
    static final Map<String, Object> populators = new HashMap<String, Object>();

    @BeforeClass
    public static void start() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:vmmgrsvc;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "VMManagerService=" + VMManagerService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        // Drops any earlier pool so the seeding below uses this class's database URL.
        DBConnPoolDataSource.closeInstance();
        // the event correlator the service registers its populators with
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(VMManagerServiceTest.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    // Every proxied call returns null. Only registerAlertPopulator records
                    // anything; all other methods are ignored.
                    public Object invoke(Object p, Method m, Object[] a) {
                        if (m.getName().equals("registerAlertPopulator"))
                            populators.put((String) a[0], a[1]);
                        return null;
                    }
                }));
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        Statement st = con.getConnection().createStatement();
        // Hypervisors 11 and 12 point at datasource 1, but no datasource row is written, so
        // getDatasourceIDs stays empty.
        st.executeUpdate("INSERT INTO T_RES_HYPERVISOR (HYPERVISOR_ID, NAME, UUID, VMWARE_DATA_SOURCE_ID) VALUES"
                + " (11, 'esx-a', 'u-11', 1), (12, 'esx-b', 'u-12', 1)");
        st.close();
        con.commit();
        con.close();
        // The host starts after the proxy is registered and the rows are committed. The test
        // expects the populators to be in the map by the time it runs.
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    @Test
    public void absentVirtualCenterIsNotAddedAndHypervisorsAreListed() throws Exception {
        assertTrue(populators.get("vm") instanceof VMAlertPopulator);
        assertTrue(populators.get("hypervisor") instanceof HypervisorAlertPopulater);
        // The in-process binding is cast to the implementation class, and its calls are not
        // refused for a missing licence.
        VMManagerService vm = (VMManagerService) ServiceRegistry.bindLocal("VMManagerService", VMManagerService.class);
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        // Closing the socket leaves a free port with nothing listening, so the add cannot reach a
        // VirtualCenter.
        s.close();
        try {
            vm.addVMWareDatasources(new VMWareDatasource[] { new VMWareDatasource("127.0.0.1", port, "admin", "pw") });
            fail("a VirtualCenter that is not there was added");
        } catch (TPCServerException e) {
            System.out.println("add: " + e.getTPCMessage());
            assertEquals("BTAVM1503E", e.getTPCMessage().getMsgId());
        }
        assertEquals(0, vm.getDatasourceIDs().length);

        VMWareHypervisor[] hv = vm.getVMwareHypervisor();
        System.out.println("hypervisors: " + java.util.Arrays.toString(hv));
        assertEquals(2, hv.length);
        // esx-a, id 11, is expected first.
        assertEquals("esx-a", hv[0].getName());

        // No licence row is seeded, so calls through the listener port are expected to be refused.
        IVMManagerService remote = (IVMManagerService) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "VMManagerService", IVMManagerService.class);
        try {
            remote.getVMwareDatasources();
            fail("answered without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
    }
}
