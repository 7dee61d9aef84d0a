/*
 * Drives the managed-disk-group creation handler, and a direct mini probe call, through a launch
 * script that fails on every run. An in-memory H2 repository holds the subsystem, its registered
 * device and the link between them. setUp must run first: it sets the environment properties,
 * writes the script into the server bin directory, opens the pool on the test URL, inserts the
 * rows and registers the event correlator service. The first test follows the creation event to
 * its job folder, the written input, the script's error output and the subsystem row; the second
 * checks the result codes of a failed probe.
 */
package com.ibm.tpc.disk.monitor.napi.svc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.ep.svc.model.SVCEvent;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An SVC managed-disk-group creation event starts a pool mini probe through the device's CLI
 * process; here the process stands in for a cluster that is not there (status -100), and the
 * subsystem is reported missing.
 */
public class SVCMDiskgroupCreationEventHandlerTest {

    static File epm;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", Files.createTempDirectory("svcmdgc").toFile().getPath());
        // The script is written during setup, before either test starts a probe.
        writeUnreachableClusterCLI();
        epm = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir());

        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcmdgctest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // The subsystem starts with OPERATIONAL_STATUS 2 and DETECTABLE 1, which the first
            // test expects to read back as 1024 and 0.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, SERIAL_NUMBER, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (7, 'svc7', 1, '0000020070C1', 21, 2, 1)");
            s.executeUpdate("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (3, 'SVC', 'svc7', '127.0.0.7', 'admin', 'x', 0)");
            s.executeUpdate("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (7, 3)");
            con.commit();
        } finally {
            con.close();
        }
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    // Every call on the correlator service returns null.
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    /** Writes the stand-in of the SVC device CLI process into the server's bin folder: the cluster at DEVICE_IP does not answer. */
    public static void writeUnreachableClusterCLI() throws IOException {
        // mkdirs is needed because the fresh temporary base has no bin folder yet. setExecutable
        // at the end lets the process be started directly.
        File bin = new File(ExternalProcessMgrUtils.getServerBinDir());
        bin.mkdirs();
        File script = new File(bin, "ep_svc_napi.sh");
        FileWriter w = new FileWriter(script);
        // The script changes into the folder given as its first argument and reads one credential
        // line from standard input. It takes the status file name and DEVICE_IP from the input
        // file given as its second argument, reports that IP as unreachable on standard error,
        // writes -100 as the status and exits with 1.
        w.write("#!/bin/sh\ncd \"$1\"\nread cred\nstatus=$(grep '^ep_statusfile=' \"$2\" | cut -d= -f2)\n"
                + "echo \"cluster $(grep '^DEVICE_IP=' \"$2\" | cut -d= -f2) not reachable\" >&2\necho -100 > \"$status\"\nexit 1\n");
        w.close();
        script.setExecutable(true);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Unregistering and closing the pool free the service name and the database for the next
        // test class.
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    private static String subsystemState() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            // The result of rs.next() is not checked, so the row for subsystem 7 must exist. The
            // value reads as status/detectable, for example "2/1" as inserted.
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT OPERATIONAL_STATUS, DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 7");
            rs.next();
            return rs.getInt(1) + "/" + rs.getInt(2);
        } finally {
            con.close();
        }
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void creationRunsPoolMiniProbeAndMissingClusterIsReported() throws Exception {
        SVCEvent e = new SVCEvent("mdiskgrp_create", 0L, "5", "svc7");
        SVCMDiskgroupCreationEventHandler.getInstance().handleEvent(new NAPIEvent("svc7", "127.0.0.7", NAPIEvent.SVCEvent, e), "P1");

        String input = null, log = null;
        for (File job : epm.listFiles()) {
            File[] works = job.listFiles();
            // Plain files give null from listFiles and are skipped, as are the job folders of
            // other probes. Only the first working folder of each job is read.
            if (works == null || !job.getName().startsWith("SVCEventMiniProbe."))
                continue;
            File work = works[0];
            for (File f : work.listFiles()) {
                String t = read(f);
                // The file that names the first task is the input. Its job folder must be named
                // for svc7, and the error output is the file in the same folder that holds the
                // script's message.
                if (t.contains("DEVICE_TASK_1=pool_basic_miniprobe")) {
                    assertTrue(job.getName(), job.getName().startsWith("SVCEventMiniProbe.svc7."));
                    input = t;
                    for (File g : work.listFiles())
                        if (read(g).contains("not reachable"))
                            log = read(g);
                }
            }
        }
        assertTrue(input, input.contains("DEVICE_TASK_1=pool_basic_miniprobe") && input.contains("task_miniprobe_object_id_1=5")
                && input.contains("task_total_count=1") && input.contains("DEVICE_IP=127.0.0.7"));
        assertTrue(log.contains("cluster 127.0.0.7 not reachable"));
        // the probe's failure marks the cluster missing: unknown status, not detectable
        assertEquals("1024/0", subsystemState());
    }

    @Test
    public void failedProbeGivesErrorResult() throws Exception {
        // Only the device IP is set on the NAPI, and the subsystem object names row 7 from setUp.
        com.ibm.tpc.common.api.napi.NAPI napi = new com.ibm.tpc.common.api.napi.NAPI();
        napi.setNapiIP("127.0.0.7");
        com.ibm.tpc.infrastructure.database.objects.StorageSubsystem ss = new com.ibm.tpc.infrastructure.database.objects.StorageSubsystem();
        ss.setSubsystemId(7);
        ss.setName("svc7");
        java.util.LinkedHashMap<String, String> props = new java.util.LinkedHashMap<String, String>();
        // convertToEPProps fills props with the cluster's serial number and the basic cluster mini
        // probe as task 1, which matches the task count of 1 passed to runMiniProbe.
        SVCEventHandler.convertToEPProps("0000020070C1", com.ibm.tpc.common.ep.ExternalProcessConstants.NapiOperation.SVC_CLUSTER_BASIC_MINIPROBE, props, 1);
        com.ibm.tpc.common.api.TPCAsyncResult[] r = SVCSubsystemVersionChangeEventHandler.getInstance().runMiniProbe(napi, props, 1, ss, new SVCMiniProbePostProcess());
        // The script fails on every run, so the last result in the array is expected to carry
        // return code 10016 and a message containing HWNEP0135E.
        assertEquals(10016, r[r.length - 1].getRc());
        assertTrue(r[r.length - 1].getMessage(), r[r.length - 1].getMessage().contains("HWNEP0135E"));
    }
}
