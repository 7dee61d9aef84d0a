/*
 * Runs the managed-disk-group capacity handler against an in-memory H2 repository that holds one
 * subsystem, one of its pools and its registered device, then reads the job folders the handler
 * leaves in the external-process log directory. setUp must run first: it sets the environment
 * properties, opens the pool on the test URL, inserts the rows and registers the event correlator
 * service. event builds the handler's input and probeInputs gathers the mini probe input text that
 * each test asserts on.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Capacity changes of managed disk groups: one extended pool mini probe with a task per collected
 * event; an event for a pool the repository does not know starts no probe.
 */
public class SVCMDiskgroupCapacityModificationEventHandlerTest {

    static File epm;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", Files.createTempDirectory("svcmdgcap").toFile().getPath());
        // The log directory is looked up only after the properties above are set, so the lookup
        // sees them.
        epm = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir());
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
        // closes, so the rows inserted below are still there when the handler queries. MODE and
        // NON_KEYWORDS let the repository's SQL and column names such as VALUE pass.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcmdgcaptest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closing any earlier pool makes the next getInstance open one on this URL rather than
        // reuse a pool opened under another test class's URL.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, SERIAL_NUMBER) VALUES (2, 'svc2', 1, '0000020020C1')");
            // INSTANCE_ID pairs the subsystem's serial number with group 3, the group that the
            // second test expects to reach with that serial in its task.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, DETECTABLE) VALUES (20, 2, '0000020020C1:3', 1)");
            s.executeUpdate("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (2, 'SVC', 'svc2', '127.0.0.2', 'admin', 'x', 0)");
            // The commit makes the rows visible to the connections the handler opens.
            con.commit();
        } finally {
            con.close();
        }
        // the event correlator of the service host
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    // Every call on the correlator service returns null; these tests check only
                    // the probe files.
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Unregistering and closing the pool let the next test class register its own correlator
        // and database. tpc.environment and tsnm.baseDir stay set.
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * At least one group is needed, since groups[0] becomes the main event. Every group, the first
     * included, is then added as mini-probe data, so event("3", "4") carries two collected events,
     * 3 and 4.
     */
    private static NAPIEvent event(String... groups) {
        NAPIEvent e = new NAPIEvent("svc2", "127.0.0.2", NAPIEvent.SVCEvent, new SVCEvent("mdiskgrp_modify", 0L, groups[0], "svc2"));
        for (String g : groups)
            e.addMiniProbeData(new SVCEvent("mdiskgrp_modify", 0L, g, "svc2"));
        return e;
    }

    private static String probeInputs() throws Exception {
        StringBuilder b = new StringBuilder();
        File[] jobs = epm.listFiles();
        // listFiles gives null while the directory does not exist, and the loop treats that as no
        // jobs. A file counts if its name contains "input" or its text names a first task. The
        // matching files of all svc2 mini probe jobs, from both tests, are concatenated.
        for (int i = 0; jobs != null && i < jobs.length; i++)
            if (jobs[i].getName().startsWith("SVCEventMiniProbe.svc2."))
                for (File w : jobs[i].listFiles())
                    for (File f : w.listFiles())
                        if (f.getName().contains("input") || new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("DEVICE_TASK_1"))
                            b.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        return b.toString();
    }

    @Test
    public void unknownPoolStartsNoProbe() throws Exception {
        SVCMDiskgroupCapacityModificationEventHandler.getInstance().handleEvent(event("9"), "P1");
        // Checking for the id-9 key keeps the result independent of the other test, whose jobs in
        // the same directory carry ids 3 and 4.
        assertFalse(probeInputs().contains("task_miniprobe_object_id_1=9"));
    }

    @Test
    public void oneTaskPerCollectedEvent() throws Exception {
        // Only group 3 has a pool row here, yet tasks are expected for both 3 and 4, numbered 1
        // and 2 in event order, with a total count of 2.
        SVCMDiskgroupCapacityModificationEventHandler.getInstance().handleEvent(event("3", "4"), "P2");
        String in = probeInputs();
        assertTrue(in, in.contains("DEVICE_TASK_1=pool_extended_miniprobe") && in.contains("task_miniprobe_object_id_1=3")
                && in.contains("DEVICE_TASK_2=pool_extended_miniprobe") && in.contains("task_miniprobe_object_id_2=4")
                && in.contains("task_total_count=2") && in.contains("task_miniprobe_serial_number_1=0000020020C1"));
    }
}
