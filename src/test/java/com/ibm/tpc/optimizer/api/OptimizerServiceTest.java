/*
 * Starts the service host with the optimizer service on an in-memory H2 repository, and registers
 * the performance reporting service the optimizer calls. It also seeds one subsystem with a pool,
 * a volume, two daily performance samples and a schedule run. One test puts a job directly on the
 * active list and takes it off again. The other calls the collector remotely, once before and once
 * after a licence row exists. It then polls T_RUN_JOBS until the job records a finish time, and
 * checks the volume workload the job aggregated from the two samples.
 */
package com.ibm.tpc.optimizer.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.gui.optimizer.StorageOptimizerInputs;
import com.ibm.tpc.gui.optimizer.StorageOptimizerReportInputs;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.perf.api.report.PerfReportFactory;
import com.syrerio.sanmgmt.middleware.TSNMServiceManager;
import com.syrerio.sanmgmt.middleware.data.SecurityContext;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;
import com.syrerio.sanmgmt.middleware.data.SystemSecurityContext;

import java.util.Calendar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An optimizer collection job as the service host runs it: refused at the licence gate while no
 * licence is recorded; with the licence state recorded, the job reads a subsystem and the daily
 * performance rows of its volume from the repository (H2) and stores the volume's workload.
 */
public class OptimizerServiceTest {
    /**
     * 1024^3, so pool and volume capacities are given in bytes.
     */
    static final long GB = 1024L * 1024L * 1024L;
    private static TSNMServiceManager manager;

    /**
     * Binds each argument to its ? placeholder by position (JDBC indexes start at 1), runs the
     * update and commits.
     */
    static void exec(String sql, Object... args) throws Exception {
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        st.executeUpdate();
        st.close();
        con.commit();
        con.close();
    }

    @BeforeClass
    public static void start() throws Exception {
        // DB2-mode in-memory database, kept while no connection is open, so the rows written
        // before and after start stay visible.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:optsvc;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        System.setProperty("tpc.host.auth.password", "secret");
        System.setProperty("tpc.service.address", "localhost");
        System.setProperty("tpc.services", "OptimizerService=" + OptimizerService.class.getName());
        SecurityContext.setDefaultContext(new SystemSecurityContext("secret"));
        manager = TSNMServiceManager.getInstance();
        manager.start(0);
        // the host's part: the performance manager's reporting service
        ServiceRegistry.register("PerformanceManagerService", PerfReportFactory.getInstance(null, null));

        exec("INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE)"
                + " VALUES (10, 'DS8000-2107-75ABC', 0, 'ds8k', 'DS8000', '951', '75ABC', 1)");
        // Pool 11 on subsystem 10: 1000 GB managed, 600 GB free.
        exec("INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, RAID_LEVEL, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE)"
                + " VALUES (11, 'P0', 10, 'RAID5', ?, ?, 1)", 1000 * GB, 600 * GB);
        // Volume 101 in pool 11, 300 GB, assigned and not space-efficient. This is the volume
        // whose workload the test checks.
        exec("INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME)"
                + " VALUES (101, 'v1', 10, 11, ?, 1, 0)", 300 * GB);
        // two daily samples of the subsystem; the volume reads 80% from cache, 16 KB reads, 32 KB writes
        String ts = "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV,"
                + " INTERVAL_LEN) VALUES (?, 10, 3, 1, 3, ?, '00:00:00', 86400)";
        // Two one-day intervals (86400 s) for device 10, with time ids 1 and 2 for the stats rows
        // below.
        exec(ts, 1, "2026-12-01");
        exec(ts, 2, "2026-12-02");
        String stat = "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, WRITE_IOPS,"
                + " READ_HIT_IOPS, WRITE_HIT_IOPS, KBYTES_READ, KBYTES_WRITTEN) VALUES (?, 10, 12, 101, 86400, ?, ?, ?, ?, ?, ?)";
        // Day 1: 300 read and 100 write IOPS, 240 read hits, so 240/300 = 80%. KBYTES_READ =
        // 300*86400*16, so each read moves 16 KB; writes move 32 KB. Day 2 is 1.5 times day 1, so
        // the ratios are the same.
        exec(stat, 1, 300, 100, 240, 100, 300 * 86400 * 16.0, 100 * 86400 * 32.0);
        exec(stat, 2, 450, 150, 360, 150, 450 * 86400 * 16.0, 150 * 86400 * 32.0);
        // Schedule 5, run 7, and job run 3 match scheduleId, analysisJobNumber and jobRunNumber in
        // inputs(). The job writes its return code and finish time into this T_RUN_JOBS row.
        exec("INSERT INTO T_RUNS (SCHEDULE_ID, RUN_NUMBER) VALUES (5, 7)");
        exec("INSERT INTO T_RUN_JOBS (SCHEDULE_ID, JOB_RUN_NUMBER) VALUES (5, 3)");
    }

    @AfterClass
    public static void stop() throws Exception {
        manager.stop();
        System.clearProperty("tpc.services");
    }

    /**
     * Inputs for a job of type 1 on subsystem 10, reading daily data (dataType 0) for schedule 5.
     */
    private static StorageOptimizerInputs inputs() {
        StorageOptimizerInputs in = new StorageOptimizerInputs();
        in.jobType = 1;
        in.subSystemId = new int[] { 10 };
        in.startDate = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the start is exactly midnight of
        // the first sample day.
        in.startDate.clear();
        in.startDate.set(2026, Calendar.DECEMBER, 1, 0, 0, 0);
        in.endDate = (Calendar) in.startDate.clone();
        // The clone keeps the other fields. The window ends at 23:59 two days later, so both
        // samples fall inside it.
        in.endDate.set(2026, Calendar.DECEMBER, 3, 23, 59, 0);
        in.dataType = 0;
        in.scheduleId = 5;
        in.jobRunNumber = 3;
        in.repInputs = new StorageOptimizerReportInputs();
        in.repInputs.analysisJobNumber = 7;
        return in;
    }

    @Test
    public void aJobJustPutOnTheActiveListIsRunningWithoutAFailureCode() throws Exception {
        OptimizerJob job = new OptimizerJob("opt2", inputs(), OptimizerJob.BASE_COLLECTOR_JOB);
        TPCAsyncResult started = job.putJobOnActiveList();
        // The job is removed from the shared active list right away, so it does not stay there for
        // the other test.
        ServiceUtils.activeJobs.remove(job.getOptimizerDeviceServerId());
        // Status -1 with rc 0 is what the test name calls running without a failure code.
        assertEquals(-1, started.getStatus());
        assertEquals(0, started.getRc());
    }

    @Test
    public void collectionJobIsGatedAndStoresTheVolumeWorkload() throws Exception {
        IOptimizerServiceAPI remote = (IOptimizerServiceAPI) ServiceRegistry.bind("localhost", manager.getListenerPort(),
                "OptimizerService", IOptimizerServiceAPI.class);
        try {
            // No licence row exists yet, so the host's gate throws SecurityException across the
            // remote binding.
            remote.optimizerCollector("opt1", inputs());
            fail("the collection job ran without a licence");
        } catch (SecurityException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not licensed"));
        }
        // the state a valid device licence leaves behind
        exec("INSERT INTO T_RES_LICENSE_INFO (PRODUCT_INDEX) VALUES (0)");
        // The call returns before the job finishes; the loop below waits for the result.
        remote.optimizerCollector("opt1", inputs());

        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        try {
            Object rc = null;
            // Up to 100 polls, 100 ms apart (about 10 s). rc stays null until the schedule 5 row
            // has a FINISH_TIME, and the cast below fails if it never gets one.
            for (int i = 0; i < 100 && rc == null; i++) {
                Thread.sleep(100);
                DBResultSet rs = con.prepareStatement("SELECT RETURN_CODE FROM T_RUN_JOBS WHERE SCHEDULE_ID = 5 AND FINISH_TIME IS NOT NULL").executeQuery();
                rc = rs.next() ? rs.getObject(1) : null;
                rs.closeAll();
            }
            assertEquals(0, ((Number) rc).intValue());
            DBResultSet rs = con.prepareStatement("SELECT VOLUME_ID, POOL_ID, IOPS, READ_XFER_SIZE, WRITE_XFER_SIZE, PC_RD_HITS"
                    + " FROM T_OPTIMIZER_AGG_VOL_WPD WHERE JOB_ID = 3 AND SCHEDULE_ID = 5").executeQuery();
            assertTrue(rs.next());
            assertEquals(101, rs.getInt(1));
            assertEquals(11, rs.getInt(2));
            // 600 equals day 2's 450 + 150 IOPS.
            assertEquals(600.0, rs.getDouble(3), 0.001);
            // 16 and 32 KB per read and per write, and 80% read hits, as derived from the seeded
            // totals.
            assertEquals(16, rs.getInt(4));
            assertEquals(32, rs.getInt(5));
            assertEquals(80, rs.getInt(6));
            rs.closeAll();
        } finally {
            con.close();
        }
    }
}
