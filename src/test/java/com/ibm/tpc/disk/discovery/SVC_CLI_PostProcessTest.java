/*
 * Runs the post processing of an SVC probe, SVC_CLI_PostProcess.process, on an output file that
 * the test writes itself. The setup uses an in-memory H2 database and adds subsystem 61 and two
 * managed disk extents, one of them mapped to volume 601. It also adds the job row of run 77 and
 * registers a no-op event correlator. The test builds the device connection, request and
 * SVC_CLI_ExternalProcess, writes cluster output under the file name the process reports and marks
 * the process as succeeded. It passes both to the post process through a parameter map, then
 * checks the display name, chunks, disks and disk history that come out.
 */
package com.ibm.tpc.disk.discovery;

import static org.junit.Assert.assertEquals;

import com.ibm.tpc.common.api.StorageSubsystemType;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.napi.NAPI;
import com.ibm.tpc.discovery.interfaces.JobInfo;
import com.ibm.tpc.discovery.interfaces.Request;
import com.ibm.tpc.epm.api.EPStatus;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The post processing of an SVC probe over a CLI output file, from its start, on H2. */
public class SVC_CLI_PostProcessTest {

    /**
     * Temp directory that serves as the process working directory and holds the job 77 log.
     */
    private static File base;

    @BeforeClass
    public static void rows() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcpostproctest;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        base = Files.createTempDirectory("svcprobe").toFile();
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Statement s = con.getConnection().createStatement();
            // DISPLAY_NAME is not inserted; the assertion later expects the value taken from the
            // probe output.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, OS_TYPE, CODE_LEVEL, TYPE) VALUES (61, 'svc-lab-4', 1, 21, 6, 'Storage Virtualizer')");
            // two managed disks, the first one used by virtual disk 601
            s.executeUpdate("INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, SUBSYSTEM_ID, NAME, TOTAL_CAPACITY) VALUES (1, 701, 61, 'mdisk0', 1000)");
            // mdisk1, capacity 2000, has no volume mapped to it.
            s.executeUpdate("INSERT INTO T_RES_STORAGE_EXTENT (CREATION_CLASS_NAME_ID, STORAGE_EXTENT_ID, SUBSYSTEM_ID, NAME, TOTAL_CAPACITY) VALUES (2, 702, 61, 'mdisk1', 2000)");
            s.executeUpdate("INSERT INTO T_RES_VOLUME2EXTENT (STORAGE_EXTENT_ID, VOLUME_ID) VALUES (701, '601')");
            // Run "5" with job 77 matches the Request built in the test, which ties the job log
            // under base to the post process.
            s.executeUpdate("INSERT INTO T_RUN_JOBS (DEVICE_SERVER_RUN_ID, JOB_RUN_NUMBER, LOG_FILE_NAME) VALUES ('5', 77, '"
                    + new File(base, "job77.log").getPath() + "')");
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
    public static void closePool() throws SQLException {
        ServiceRegistry.unregister("SANEventCorrelatorFactory");
        DBConnPoolDataSource.closeInstance();
        System.clearProperty("tpc.db.url");
    }

    @Test
    public void probeOutputIsPersistedAndPostProcessed() throws Exception {
        NAPI napi = new NAPI();
        napi.setDisplayName("svc-lab-4");
        napi.setNapiIP("127.0.0.1");
        napi.setCliId(Integer.valueOf(8));
        napi.setSubsystemId(Integer.valueOf(61));
        napi.setDeviceType(StorageSubsystemType.SVC6);
        // Job 77 and run "5" match the T_RUN_JOBS row, and 61 is the subsystem id.
        Request request = new Request(77, "5", null, null, true, false, true, null, 1, 61, "probe");
        JobInfo subJob = new JobInfo();
        SVC_CLI_ExternalProcess ep = new SVC_CLI_ExternalProcess(request, napi, subJob, "Probe");
        // what the device's command line client left behind
        ep.setWorkingDir(base.getPath());
        FileWriter w = new FileWriter(new File(base, ep.getOutputFilename()));
        // A syntax version header, a PropertyList line for the cluster, a header row
        // name,elementname and one data row: svc-lab-4 with element name "lab four", which becomes
        // the DISPLAY_NAME checked below.
        w.write("##Syntax version,6.1\nPropertyList,cluster\nname,elementname\nsvc-lab-4,lab four\n");
        w.close();
        // No process runs, so the test sets SUCCESS and signals completion itself; the post
        // process reads this outcome from ep.
        ep.setStatus(new EPStatus(EPStatus.SUCCESS));
        ep.notifyProcessComplete();

        // NAPI, ExternalProcess, DEVICEID and SUBSYSTEMID are the inputs the post process gets in
        // the map.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NAPI", napi);
        params.put("ExternalProcess", ep);
        params.put("DEVICEID", "61");
        params.put("SUBSYSTEMID", "svc-lab-4+1");
        TPCResult result = new SVC_CLI_PostProcess("SVC probe", true).process(request, params);

        assertEquals(0, result.getRc());
        // Expects display name "lab four", one chunk for the two extents, from the one mapped to
        // volume 601, and a disk for each of 701 and 702.
        assertEquals("lab four|1|2", one("SELECT DISPLAY_NAME, (SELECT COUNT(*) FROM T_RES_CHUNK WHERE DISK_ID IN (701, 702)),"
                + " (SELECT COUNT(*) FROM T_STAT_DISK WHERE DISK_ID IN (701, 702)) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = 61"));
        // the free space of a managed disk is its capacity in no virtual disk
        assertEquals("0|2000|3", one("SELECT FREE_SPACE, (SELECT FREE_SPACE FROM T_STAT_DISK_HIST WHERE DISK_ID = 702), STATISTIC_TYPE"
                + " FROM T_STAT_DISK_HIST WHERE DISK_ID = 701"));
    }

    /**
     * Reads only the first row, joining columns 1 and 2 with | and adding column 3 only when the
     * query has more than two columns.
     */
    private static String one(String pSQL) throws SQLException {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            ResultSet rs = con.getConnection().createStatement().executeQuery(pSQL);
            rs.next();
            return rs.getString(1) + "|" + rs.getString(2) + (rs.getMetaData().getColumnCount() > 2 ? "|" + rs.getString(3) : "");
        } finally {
            con.close();
        }
    }
}
