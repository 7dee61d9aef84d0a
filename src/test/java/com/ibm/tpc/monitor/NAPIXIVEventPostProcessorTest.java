/*
 * Feeds XIV event poll outputs to the XIV post-processor against a repository holding one XIV
 * subsystem with two pools. Each poll output file is written where the poll thread would leave it:
 * under log/epm in the base directory, per job id. The processor reads the device status and
 * numbered event lines. A pool deletion is expected to make its pool undetectable, and the last
 * event time is written to a status file in the epm directory. An offline status instead marks the
 * subsystem missing at once.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.disk.discovery.XIV_CLI_ExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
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
 * An XIV event poll's output file: its events reach their handlers through the event processor
 * (a deleted pool becomes undetectable) and the poll status keeps the last event time; an output
 * saying the device was not reached marks the subsystem missing.
 */
public class NAPIXIVEventPostProcessorTest {

    /**
     * The epm log directory under the temporary base; poll() puts job directories here, and the
     * status file is read back from it.
     */
    static File epm;

    @BeforeClass
    public static void setUp() throws Exception {
        File base = Files.createTempDirectory("xivevt").toFile();
        epm = new File(base, "log" + File.separator + "epm");
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", base.getPath());
        System.setProperty("tpc.db.url", "jdbc:h2:mem:xivevtpp;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, IP_ADDRESS, OS_TYPE, OPERATIONAL_STATUS, DETECTABLE) VALUES (9, 'xiv9', 1, '127.0.0.9', 21, 2, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, DISPLAY_NAME, DETECTABLE) VALUES (90, 9, 'pool1', 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, DISPLAY_NAME, DETECTABLE) VALUES (91, 9, 'pool2', 1)");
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
        // The processor singleton started by post-processing is shut down before the repository
        // pool closes.
        NAPIEventProcessor.getInstance().shutdown();
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Joins the first column of every row with spaces, so a multi-row result such as "0 1" is
     * checked in one assert.
     */
    private static String query(String sql) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(sql);
            StringBuilder b = new StringBuilder();
            while (rs.next())
                b.append(rs.getString(1)).append(' ');
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    /** The poll's process with the given output file content, as the poll thread leaves it. */
    private static XIV_CLI_ExternalProcess poll(String jobId, String output) throws Exception {
        NAPI napi = new NAPI();
        napi.setSubsystemId(9);
        XIV_CLI_ExternalProcess ep = new XIV_CLI_ExternalProcess(null, napi, null, "CollectNAPIEvents");
        ep.setJobId(jobId);
        ep.setSubJobId("101");
        // The layout is epm/<jobId>/1, matching the job directories this test expects the poll
        // thread to leave.
        File work = new File(epm, jobId + File.separator + "1");
        work.mkdirs();
        ep.setWorkingDir(work.getPath());
        FileWriter w = new FileWriter(new File(work, ep.getOutputFilename()));
        w.write(output);
        w.close();
        // Tells the post-processor which repository subsystem the poll belongs to; the NAPI object
        // also carries 9.
        ep.addSupplementalData(NAPIEventPostProcessThread.SUBSYSTEM_ID, 9);
        return ep;
    }

    @Test
    public void eventsOfThePollReachTheirHandlers() throws Exception {
        // Two events: POOL_DELETE names pool1 (row 90), and USER_LOGIN is expected to change no
        // pool.
        new NAPIXIVEventPostProcessor().process(poll("XIVEvent.xiv9.20261212-180000", "device_status=online\ndevice_ip=127.0.0.9\n"
                + "last_event_timestamp=2026-12-12 17:59:58\nevent_count=2\nevent_1_code=POOL_DELETE\nevent_1_displayname=pool1\n"
                + "event_2_code=USER_LOGIN\n"));
        // Pool handling runs through the event processor, so the test waits up to 50 × 100 ms,
        // about 5 s.
        for (int i = 0; i < 50 && !query("SELECT DETECTABLE FROM T_RES_STORAGE_POOL WHERE POOL_ID = 90").equals("0"); i++)
            Thread.sleep(100);
        assertEquals("0 1", query("SELECT DETECTABLE FROM T_RES_STORAGE_POOL ORDER BY POOL_ID"));
        String status = new String(Files.readAllBytes(new File(epm, "xiv_events_status.properties").toPath()), "UTF-8");
        // The status file is in java.util.Properties format, which escapes ':' in values, hence
        // 17\:59\:58. The key is the device IP followed by .last_event_timestamp.
        assertTrue(status, status.contains("127.0.0.9.last_event_timestamp=2026-12-12 17\\:59\\:58"));
    }

    @Test
    public void deviceNotReachedMarksSubsystemMissing() throws Exception {
        new NAPIXIVEventPostProcessor().process(poll("XIVEvent.xiv9.20261212-180500", "device_status=offline\ndevice_ip=127.0.0.9\nevent_count=0\n"));
        // Checked without waiting, so the missing-status update is expected to be done by the time
        // process returns.
        assertEquals("1024", query("SELECT OPERATIONAL_STATUS FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 9"));
        assertEquals("0", query("SELECT DETECTABLE FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 9"));
    }
}
