/*
 * Builds, on disk, what an SVC event poll leaves behind: a properties output file that names a
 * zipped error log. It runs the SVC post-processor on that output against a repository holding one
 * cluster and two pools. The correlator factory is replaced in the service registry by a proxy
 * whose every method returns null, so no correlator service has to run. The stored last sequence
 * number decides which error log entries count as new.
 */
package com.ibm.tpc.monitor;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.disk.discovery.SVC_CLI_ExternalProcess;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.mapping.CLISVC_MDiskgroupToStoragePoolDBMapper;
import com.ibm.tpc.monitor.eventcorrelator.interfaces.IEventMonitorService;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The error log an SVC event poll collected is turned into events for the codes the handler
 * factory knows, posted to the event processor and handled by the factory's handler (a managed
 * disk group gone offline: its pool's status changes in the repository).
 */
public class NAPISVCEventPostProcessorTest {

    @BeforeClass
    public static void setUp() throws Exception {
        File base = Files.createTempDirectory("svcevt").toFile();
        // Creates bin/linux under the base directory before the base is set as tsnm.baseDir.
        new File(base, "bin" + File.separator + "linux").mkdirs();
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tsnm.baseDir", base.getPath());
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcevtpp;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // Pool instance ids are the subsystem serial plus a managed disk group id, so pool 80
            // is group 5 and pool 81 is group 3.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, SERIAL_NUMBER) VALUES (8, 'svc8', 1, '0000020080C1')");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, OPERATIONAL_STATUS, DETECTABLE) VALUES (80, 8, '0000020080C1:5', 2, 1)");
            s.executeUpdate("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, SUBSYSTEM_ID, INSTANCE_ID, OPERATIONAL_STATUS, DETECTABLE) VALUES (81, 8, '0000020080C1:3', 2, 1)");
            // Both pools start at OPERATIONAL_STATUS 2; only pool 80 is expected to change.
            con.commit();
        } finally {
            con.close();
        }
        // Any call on this registered factory returns null, so the processor can look up the
        // service without a real correlator.
        ServiceRegistry.register("SANEventCorrelatorFactory", Proxy.newProxyInstance(IEventMonitorService.class.getClassLoader(),
                new Class[] { IEventMonitorService.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) {
                        return null;
                    }
                }));
    }

    @AfterClass
    public static void tearDown() throws Exception {
        // Post-processing starts the processor singleton, so it is shut down here before the pool
        // it uses is closed.
        NAPIEventProcessor.getInstance().shutdown();
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    /**
     * Renders every pool as id=status in POOL_ID order, for example "80=2 81=2", so one string
     * compare checks both rows.
     */
    private static String poolStatus() throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery("SELECT POOL_ID, OPERATIONAL_STATUS FROM T_RES_STORAGE_POOL ORDER BY POOL_ID");
            StringBuilder b = new StringBuilder();
            while (rs.next())
                b.append(rs.getInt(1)).append('=').append(rs.getInt(2)).append(' ');
            return b.toString().trim();
        } finally {
            con.close();
        }
    }

    @Test
    public void newErrorLogEntriesReachTheFactorysHandler() throws Exception {
        NAPI napi = new NAPI();
        napi.setSubsystemId(8);
        napi.setName("svc8");
        napi.setNapiIP("127.0.0.8");
        napi.setDeviceType(StorageSubsystemType.SVC);
        SVC_CLI_ExternalProcess ep = new SVC_CLI_ExternalProcess(null, napi, null, "CollectNAPIEvents");
        // The sub-job id combines with the working directory to locate the output file that
        // getOutputFilename names.
        ep.setSubJobId("101");
        File work = Files.createTempDirectory("svcevtwork").toFile();
        ep.setWorkingDir(work.getPath());
        // what the event poll left: its output properties and the zipped error log, newest entry first
        FileWriter w = new FileWriter(new File(work, ep.getOutputFilename()));
        // zip_output_filename points the post-processor at the archive written next to it in the
        // same working directory.
        w.write("zip_output_filename,svc8_errlog.zip\ncollect_mode,CATERRLOG\n");
        w.close();
        ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(work, "svc8_errlog.zip")));
        z.putNextEntry(new ZipEntry("errlog.txt"));
        // The rows are id, code, time and sequence, newest first: 103 (group 5, 020002), 102
        // (group 3, 000840), 101 (group 3, 020002) and 100 (group 7, 020002).
        z.write(("id,error_code,last_timestamp,sequence_number\n5,020002,1700000300,103\n3,000840,1700000200,102\n"
                + "3,020002,1700000100,101\n7,020002,1700000000,100\n").getBytes("UTF-8"));
        z.closeEntry();
        z.close();
        // the previous poll ended at entry 101
        NAPIEventPostProcessThread.setLastSequenceNumber(8, 101L);
        NAPIEventPostProcessThread.setLastPollTime(8, 1700000100L);

        new NAPISVCEventPostProcessor().process(ep);

        // The expected value is the repository status that the mapper derives from an offline
        // managed disk group, not a fixed number.
        String offline = CLISVC_MDiskgroupToStoragePoolDBMapper.getEntityStatus(CLISVC_MDiskgroupToStoragePoolDBMapper.MDiskgroupStatus.OFFLINE)
                .getConvertedOpStatus();
        // Handling is asynchronous through the event processor, so the test waits up to about 10 s
        // for pool 80 to change.
        for (int i = 0; i < 100 && !poolStatus().equals("80=" + offline + " 81=2"); i++)
            Thread.sleep(100);
        assertEquals("80=" + offline + " 81=2", poolStatus());
        // The stored sequence moves to 103, the newest entry in the log.
        assertEquals(Long.valueOf(103), NAPIEventPostProcessThread.getLastSequenceNumber(8));
    }
}
