/*
 * Seeds an in-memory H2 repository with two subsystems. Subsystem 10 has a busy volume, two pools
 * and a port; subsystem 30 has a quiet volume and one pool. The seeding also starts the disk
 * manager and registers the reporting service. The tests run combinedStoragePlanner for 100 GB
 * split into two volumes. They check pool choice by free space when no workload profile applies,
 * and by performance data under a profile. They also check failures for too much capacity or no
 * samples in the window, and that one service instance collects data again when a later plan adds
 * a subsystem.
 */
package com.ibm.tpc.planner.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.perf.api.report.PerfReportFactory;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.api.PlannerServiceAPI;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;

import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** A storage plan through the planner service (map the configuration, then advise) over a subsystem's pools, volumes and ports in the repository (H2). */
public class StoragePlannerServiceAPITest {
    /**
     * Bytes in one binary gigabyte: 1024 × 1024 × 1024 = 1073741824.
     */
    static final long GB = 1024L * 1024L * 1024L;

    /**
     * Binds the arguments to parameters 1 to n in order and closes the statement; it does not
     * commit, so the caller must.
     */
    static void exec(DBConnection con, String sql, Object... a) throws Exception {
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < a.length; i++)
            st.setObject(i + 1, a[i]);
        st.executeUpdate();
        st.close();
    }

    @BeforeClass
    public static void rows() throws Exception {
        // These properties are set before the pool is reset, so the rebuilt pool uses them.
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the last connection closes,
        // so the seeded rows survive for every test. NON_KEYWORDS lets the listed words be used as
        // identifiers.
        System.setProperty("tpc.environment", "Device_Server");
        System.setProperty("tpc.db.url", "jdbc:h2:mem:splan;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        exec(con, "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE)"
                + " VALUES (10, 'DS8000-2107-75ABC', 0, 'ds8k', 'DS8000', '951', '75ABC', 1)");
        // The pool template fixes subsystem 10; the parameters are pool ID, name, RAID level,
        // total space, free space and instance ID.
        String pool = "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, RAID_LEVEL, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE,"
                + " FORMAT, INSTANCE_ID) VALUES (?, ?, 10, ?, ?, ?, 1, 'FB', ?)";
        // Free space is 600 GB in P0 and 50 GB in P1, 650 GB in all, which the rejection test
        // exceeds.
        exec(con, pool, 11, "P0", "RAID5", 1000 * GB, 600 * GB, "P0");
        exec(con, pool, 12, "P1", "RAID10", 500 * GB, 50 * GB, "P1");
        exec(con, "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME)"
                + " VALUES (101, 'v1', 10, 11, ?, 1, 0)", 400 * GB);
        exec(con, "INSERT INTO T_RES_PORT (PORT_ID, NAME, PORT_SPEED, SUBSYSTEM_ID) VALUES (13, 'I0000', '4', 10)");
        // a daily sample of December 1st: v1 in P0 is busy (400 I/O per second)
        exec(con, "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV,"
                + " INTERVAL_LEN) VALUES (1, 10, 3, 1, 3, '2026-12-01', '00:00:00', 86400)");
        // The kilobyte totals fit the rates: 300 reads/s × 86400 s × 16 KB = 414,720,000 and 100
        // writes/s × 86400 s × 32 KB = 276,480,000.
        exec(con, "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, WRITE_IOPS,"
                + " READ_HIT_IOPS, WRITE_HIT_IOPS, KBYTES_READ, KBYTES_WRITTEN) VALUES (1, 10, 12, 101, 86400, 300, 100, 240, 100, ?, ?)",
                300 * 86400 * 16.0, 100 * 86400 * 32.0);
        // a second, quiet subsystem with its own sample
        exec(con, "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE)"
                + " VALUES (30, 'DS8000-2107-75XYZ', 0, 'quiet', 'DS8000', '951', '75XYZ', 1)");
        // Replacing ", 10, ?" moves the same template to subsystem 30.
        exec(con, pool.replace(", 10, ?", ", 30, ?"), 31, "Q0", "RAID5", 1000 * GB, 600 * GB, "Q0");
        exec(con, "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME)"
                + " VALUES (301, 'w1', 30, 31, ?, 1, 0)", 400 * GB);
        exec(con, "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV,"
                + " INTERVAL_LEN) VALUES (2, 30, 3, 1, 3, '2026-12-01', '00:00:00', 86400)");
        // The quiet volume runs at 3 reads and 1 write per second, a hundredth of v1's load, with
        // bytes counted the same way.
        exec(con, "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, WRITE_IOPS,"
                + " READ_HIT_IOPS, WRITE_HIT_IOPS, KBYTES_READ, KBYTES_WRITTEN) VALUES (2, 30, 12, 301, 86400, 3, 1, 2, 1, ?, ?)",
                3 * 86400 * 16.0, 1 * 86400 * 32.0);
        con.commit();
        con.close();
        // the service host's part: the disk manager the planner asks for volume size ranges, the
        // performance manager's reporting service
        assertTrue(DiskManager.get().startup());
        // The reporting service is registered under the name "PerformanceManagerService".
        ServiceRegistry.register("PerformanceManagerService", PerfReportFactory.getInstance(null, null));
    }

    /**
     * Equal low and high volume counts of 2 fix the plan at two volumes, so 100 GB gives 50 GB
     * each. The month is a Calendar constant, and the window runs from day 1 at 00:00 to day 2 at
     * 23:59 of that month.
     */
    private static StoragePlannerInputs inputs(double capacityGB, String profile, int month) {
        StoragePlannerInputs in = new StoragePlannerInputs();
        in.planningTaskType = 1; in.capacity = capacityGB; in.divideCapacity = 0; in.lowEndNumVol = 2; in.hiEndNumVol = 2;
        in.perfProfileName = profile; in.useCapacityPlanner = true; in.virtualizedStorage = false;
        in.useUnassignedVol = false; in.excludeSolidStateDisks = true; in.userDefinedVolumeLabelPrefix = "plan";
        in.startTimeForPerfAnalysis = Calendar.getInstance();
        // clear zeroes the milliseconds, which set does not touch, so both window limits fall on
        // whole seconds.
        in.startTimeForPerfAnalysis.clear();
        in.startTimeForPerfAnalysis.set(2026, month, 1, 0, 0, 0);
        // The end is a clone, so setting its fields leaves the start unchanged.
        in.endTimeForPerfAnalysis = (Calendar) in.startTimeForPerfAnalysis.clone();
        in.endTimeForPerfAnalysis.set(2026, month, 2, 23, 59, 0);
        return in;
    }

    /**
     * Each subsystem gets the same type string as the seeded rows, and only its ID links it to the
     * repository.
     */
    private static PlannerData plan(int... ids) {
        PlannerData plan = new PlannerData();
        for (int i = 0; i < ids.length; i++) {
            Planner_Subsystem ss = new Planner_Subsystem(ids[i]);
            ss.setType("DS8000");
            plan.add(ss);
        }
        return plan;
    }

    @Test
    public void newVolumesGoToThePoolWithRoom() throws Exception {
        // This profile key has no workload (getWpd returns null for it), so only capacity counts,
        // and both 50 GB volumes go to P0 (ID 11, 600 GB free).
        PlannerData out = new PlannerServiceAPI().combinedStoragePlanner(plan(10), inputs(100, "PERF_PROF6_NAME", Calendar.DECEMBER));
        Planner_StorageVolume[] vols = out.getAllStorageVolumes();
        assertEquals(2, vols.length);
        for (Planner_StorageVolume v : vols) {
            assertEquals(50 * GB, v.getSize());
            // New volumes carry state 2, the value the after-plan volume pruning keeps.
            assertEquals(2, v.getState());
            assertEquals(11, out.getAssociatedPools(v)[0].getId());
        }
    }

    @Test
    public void moreThanTheFreeSpaceIsRejected() throws Exception {
        try {
            new PlannerServiceAPI().combinedStoragePlanner(plan(10), inputs(2000, "PERF_PROF6_NAME", Calendar.DECEMBER));
            fail("2000 GB planned into 650 GB of free space");
        } catch (InsufficientSpaceException e) {
            // The number in the key is the request times 1024: 2000 × 1024 = 2048000.
            assertEquals("PLNMSG_PlanFailExceededFreeSpace;2048000;0#", e.getMessage());
        }
    }

    @Test
    public void withAPerformanceProfileTheQuietPoolTakesAVolume() throws Exception {
        // With profile 1, the busy P0 no longer takes both volumes; pool IDs 11 and 12 sum to 23
        // only if there is one volume in each.
        PlannerData out = new PlannerServiceAPI().combinedStoragePlanner(plan(10), inputs(100, "PERF_PROF1_NAME", Calendar.DECEMBER));
        Planner_StorageVolume[] vols = out.getAllStorageVolumes();
        assertEquals(2, vols.length);
        assertEquals(12 + 11, out.getAssociatedPools(vols[0])[0].getId() + out.getAssociatedPools(vols[1])[0].getId());
    }

    @Test
    public void aPerformancePlanWithoutDataInTheRangeFails() throws Exception {
        try {
            // The November window holds no samples, so the planner throws with only the message
            // key.
            new PlannerServiceAPI().combinedStoragePlanner(plan(10), inputs(100, "PERF_PROF1_NAME", Calendar.NOVEMBER));
            fail("planned on a subsystem without performance data in November");
        } catch (PlannerException e) {
            assertEquals("PLNMSG_PlanFailNoPerfData", e.getMessage());
        }
    }

    @Test
    public void aLaterPlanCollectsTheSubsystemNotYetSeenBeforeReusingCachedData() throws Exception {
        // The same instance is reused so that its cached data carries from the first call into the
        // second.
        StoragePlannerServiceAPI sp = new StoragePlannerServiceAPI(null, null, null);
        sp.combinedStoragePlanner(plan(10), inputs(100, "PERF_PROF1_NAME", Calendar.DECEMBER));
        // subsystem 30 misses the cache, 10 hits it: the data is collected again for both
        PlannerData out = sp.combinedStoragePlanner(plan(30, 10), inputs(100, "PERF_PROF1_NAME", Calendar.DECEMBER));
        Planner_StorageVolume[] vols = out.getAllStorageVolumes();
        assertEquals(2, vols.length);
        // At least one volume lands in pool 31 of the quiet subsystem 30.
        assertTrue(out.getAssociatedPools(vols[0])[0].getId() == 31 || out.getAssociatedPools(vols[1])[0].getId() == 31);
    }
}
