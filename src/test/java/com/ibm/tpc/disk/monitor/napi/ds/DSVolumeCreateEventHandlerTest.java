/*
 * Feeds one volume-created event to DSVolumeCreateEventHandler and checks its effect on the
 * repository and on the external process it starts. The setup places a shell script named
 * ep_ds_napi.sh in the server bin directory under a temp base. It uses an in-memory H2 database
 * and adds subsystem 4, detectable, with its undetectable volume 0A03 (SVID 40), plus a registered
 * device entry and its link. It also registers a no-op event correlator. The test builds the event
 * for volume 3 in LSS 10 of pool P1, adds it as mini probe data and handles it. It then searches
 * the process manager log directory for the job's input and log files and rereads DETECTABLE for
 * the subsystem.
 */
package com.ibm.tpc.disk.monitor.napi.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.storage.ess.ni.application.event.extensions.NIVolumeCreatedEvent;
import com.ibm.storage.ess.ni.application.resource.NIVolume;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.tpc.epm.impl.ExternalProcessMgrUtils;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.monitor.eventcorrelator.data.NAPIEvent;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.File;
import java.io.FileWriter;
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
 * A DS8000 volume-created event: the known volume becomes detectable again and an LSS and pool
 * mini probe of the collected events is run through the device's CLI process, which here stands
 * in for an HMC that is not there.
 */
public class DSVolumeCreateEventHandlerTest {

    /**
     * Process manager log directory, searched after the event for the job directory the handler
     * created.
     */
    static File epm;

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", Files.createTempDirectory("dsvolc").toFile().getPath());
        // The bin and log directories are read after tsnm.baseDir points at the fresh temp base.
        File bin = new File(ExternalProcessMgrUtils.getServerBinDir());
        bin.mkdirs();
        epm = new File(ExternalProcessMgrUtils.getExternalProcessMgrLogDir());
        File script = new File(bin, "ep_ds_napi.sh");
        FileWriter w = new FileWriter(script);
        // The script changes to its first argument and reads one line from standard input. It
        // takes ep_statusfile and DEVICE_HMC from the properties file named by its second
        // argument. It prints "HMC <address> not reachable" to standard error, writes -100 to the
        // status file and exits 1.
        w.write("#!/bin/sh\ncd \"$1\"\nread cred\nstatus=$(grep '^ep_statusfile=' \"$2\" | cut -d= -f2)\n"
                + "echo \"HMC $(grep '^DEVICE_HMC=' \"$2\" | cut -d= -f2) not reachable\" >&2\necho -100 > \"$status\"\nexit 1\n");
        w.close();
        // Without the execute bit the script could not be launched as a process.
        script.setExecutable(true);

        System.setProperty("tpc.db.url", "jdbc:h2:mem:dsvolctest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // Subsystem 4 starts detectable; the final assertion expects the failed probe to clear
            // it.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (4, '2107.75ABC01', 1, 21, 2, 1)");
            // Volume 0A03 starts undetectable, so only the event handling can turn it back to 1.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, VOLUME_ID, DETECTABLE) VALUES (40, 4, '0A03', 0)");
            s.executeUpdate("INSERT INTO T_RES_REGISTERED_NAPI (NAPI_ID, DEVICE_TYPE, DISPLAY_NAME, IP_ADDRESS, USER_ID, PASSWORD, PROBING_AGENT_ID) VALUES (4, 'DS8K', 'ds4', '127.0.0.4', 'admin', 'x', 0)");
            s.executeUpdate("INSERT INTO T_RES_NAPI2DEVICE (DEVICE_ID, NAPI_ID) VALUES (4, 4)");
            con.commit();
        } finally {
            con.close();
        }
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    private static String query(String sql) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            rs.next();
            return rs.getString(1);
        } finally {
            con.close();
        }
    }

    @Test
    public void createdVolumeIsRediscoveredAndItsLssAndPoolAreProbed() throws Exception {
        // LSS 10 is 0A in hex, so with volume 3 this is 0A03, the VOLUME_ID inserted above, and
        // gives lss_list=0A.
        NIVolumeCreatedEvent created = new NIVolumeCreatedEvent(new NIVolume(new NIVolumeID("IBM.2107-75ABC01", new NILSSID(10), 3), 1024L, 0, "P1"));
        // Subsystem name and address match the rows above; "DS8kEvent" starts the name of the job
        // directory searched below.
        NAPIEvent event = new NAPIEvent("2107.75ABC01", "127.0.0.4", "DS8kEvent", created);
        event.addMiniProbeData(created);
        DSVolumeCreateEventHandler.getInstance().handleEvent(event, "P1");

        assertEquals("1", query("SELECT DETECTABLE FROM T_RES_STORAGE_VOLUME WHERE SVID = 40"));
        String input = null, log = null;
        // Each matching job directory holds one subdirectory; every file in it is read, keeping
        // the one with lss_list as input and the one with the script's message as log.
        for (File job : epm.listFiles()) {
            if (!job.getName().startsWith("DS8kEvent.2107.75ABC01."))
                continue;
            for (File f : job.listFiles()[0].listFiles()) {
                String t = new String(Files.readAllBytes(f.toPath()), "UTF-8");
                if (t.contains("lss_list"))
                    input = t;
                if (t.contains("not reachable"))
                    log = t;
            }
        }
        // The input text is the assertion message, so a failure shows what was written.
        assertTrue(input, input.contains("pool_list=P1") && input.contains("lss_list=0A") && input.contains("DEVICE_HMC=127.0.0.4"));
        assertTrue(log, log.contains("HMC 127.0.0.4 not reachable"));
        // the failed probe marks the image missing
        assertEquals("0", query("SELECT DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 4"));
    }
}
