/*
 * Builds an in-memory repository once for the whole class, holding two SVCs that share one
 * back-end subsystem, then asks the planner for vdisk placements and checks which managed-disk
 * group receives them. Rows are written through exec during rows(), which also starts the disk
 * manager and registers the reporting service, so every test relies on that setup having run
 * first. Each test goes through one of the two advise helpers, which build the plan and its
 * inputs. The form with a null advisor calls the planner service; the other drives a given
 * SVCAdvisor directly, so one advisor can be reused across calls. While the static mirroring field
 * is set, the inputs switch to the mirroring task.
 */
package com.ibm.tpc.planner.virtualization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.tpc.disk.api.impl.DiskManager;
import com.ibm.tpc.gui.planner.ResiliencyPlannerInput;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.mapping.MapperRouter;
import com.ibm.tpc.perf.api.report.PerfReportFactory;
import com.ibm.tpc.perf.vpa.data.InsufficientSpaceException;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.api.PlannerServiceAPI;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;

import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

import java.util.Calendar;
import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

/** SVC advice over an SVC (I/O group, two nodes, two managed-disk groups) and its back end in the repository (H2). */
public class SVCAdvisorTest {
    /**
     * Bytes in one binary gigabyte, held as a long so that products such as 1000 * GB do not
     * overflow int.
     */
    static final long GB = 1024L * 1024L * 1024L;

    /**
     * Binds a[0] to the first placeholder, a[1] to the second and so on, because JDBC parameters
     * are numbered from 1.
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
        System.setProperty("tpc.environment", "Device_Server");
        // MODE=DB2 makes H2 accept the repository's SQL dialect, and NON_KEYWORDS lets ARRAY,
        // OFFSET and VALUE serve as identifiers. DB_CLOSE_DELAY=-1 keeps the in-memory database
        // alive after this connection closes, which the later planner calls need.
        System.setProperty("tpc.db.url", "jdbc:h2:mem:svcplan;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        // Closes any pool instance an earlier test class left before a new one is requested with
        // the URL set above.
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        String ss = "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE)"
                + " VALUES (?, ?, 0, ?, ?, ?, ?, 1)";
        exec(con, ss, 10, "DS8000-2107-75ABC", "ds8k", "DS8000", "951", "75ABC");
        exec(con, ss, 20, "0000020065E0ABCD", "svc1", "SVC", "2145", "0000020");
        String pool = "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, RAID_LEVEL, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE,"
                + " FORMAT, INSTANCE_ID) VALUES (?, ?, ?, ?, ?, ?, 1, 'FB', ?)";
        // Free space: back-end pool P0 has 600 of 1000 GB, mdg0 has 300 of 400 GB and mdg1 only 20
        // of 200 GB. The SVC's groups therefore offer 320 GB in all, and of them only mdg0 can
        // take a 50 GB vdisk.
        exec(con, pool, 11, "P0", 10, "RAID5", 1000 * GB, 600 * GB, "P0");
        exec(con, pool, 21, "mdg0", 20, null, 400 * GB, 300 * GB, "mdg0");
        exec(con, pool, 22, "mdg1", 20, null, 200 * GB, 20 * GB, "mdg1");
        String vol = "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME, VDISK_TYPE,"
                + " MDISK_ID, USED_SPACE) VALUES (?, ?, ?, ?, ?, 1, 0, NULL, ?, ?)";
        // be1 is the back-end volume in P0, and its MDISK_ID 201 ties it to mdisk0. So mdg0 has a
        // back end in the repository while mdisk1 has none. mdisk0 has 100 of 400 GB used and
        // mdisk1 has 180 of 200 GB used.
        exec(con, vol, 101, "be1", 10, 11, 400 * GB, 201, null);
        exec(con, vol, 201, "mdisk0", 20, 21, 400 * GB, null, 100 * GB);
        exec(con, vol, 202, "mdisk1", 20, 22, 200 * GB, null, 180 * GB);
        // MIRRORING_FREE_MEMORY is stored as text: 64 GB written out in bytes.
        exec(con, "INSERT INTO T_RES_IO_GROUP (GROUP_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, MIRRORING_FREE_MEMORY) VALUES (23, 'io_grp0', 0, 20, ?)",
                String.valueOf(64 * GB));
        // REDUNDANCY_IDs 24 and 25 reappear below as the ELEMENT_IDs of the per-node utilization
        // samples.
        exec(con, "INSERT INTO T_RES_REDUNDANCY (REDUNDANCY_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, COMPONENT_ID) VALUES (24, 'node1', 23, 20, '1')");
        exec(con, "INSERT INTO T_RES_REDUNDANCY (REDUNDANCY_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, COMPONENT_ID) VALUES (25, 'node2', 23, 20, '2')");
        // Links SVC 20 to subsystem 10 as its back-end controller.
        exec(con, "INSERT INTO T_RES_BACKEND_CONTROLLER (BACKEND_CONTROLLER_ID, NAME, SUBSYSTEM_ID, REFERENCED_SUBSYSTEM_ID) VALUES (26, 'ds8k', 20, 10)");
        // daily samples of December 1st: the back end's volume and the nodes' processors
        String ts = "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV,"
                + " INTERVAL_LEN) VALUES (?, ?, ?, 1, 3, '2026-12-01', '00:00:00', 86400)";
        // Time 1 belongs to the back end (device 10) and time 2 to SVC 20; each row covers a
        // single 86400-second interval.
        exec(con, ts, 1, 10, 3);
        exec(con, ts, 2, 20, 4);
        String stat = "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, WRITE_IOPS,"
                + " READ_HIT_IOPS, WRITE_HIT_IOPS, KBYTES_READ, KBYTES_WRITTEN, M_UTIL_PERC) VALUES (?, ?, ?, ?, 86400, ?, ?, ?, ?, ?, ?, ?)";
        // Back-end volume 101 shows 300 read and 100 write I/Os per second, with 240 read hits (an
        // 80% read hit ratio) and 100 write hits. The kilobyte totals are rate × 86400 s ×
        // transfer size, which works out to 16 KB per read and 32 KB per write.
        exec(con, stat, 1, 10, 12, 101, 300, 100, 240, 100, 300 * 86400 * 16.0, 100 * 86400 * 32.0, null);
        // Utilization for SVC 20's nodes: node 24 at 30 and node 25 at 40.
        exec(con, stat, 2, 20, 15, 24, null, null, null, null, null, null, 30);
        exec(con, stat, 2, 20, 15, 25, null, null, null, null, null, null, 40);
        // a second SVC on the same back end, with its own sample
        exec(con, ss, 40, "0000020065E0DCBA", "svc2", "SVC", "2145", "0000040");
        // svc2's group mdgB has the same 300 of 400 GB free as mdg0. Its back-end volume be2, 100
        // GB in P0, maps to mdiskB.
        exec(con, pool, 41, "mdgB", 40, null, 400 * GB, 300 * GB, "mdgB");
        exec(con, vol, 102, "be2", 10, 11, 100 * GB, 401, null);
        exec(con, vol, 401, "mdiskB", 40, 41, 400 * GB, null, 100 * GB);
        // Unlike SVC 20's I/O group, this one has no mirroring memory value.
        exec(con, "INSERT INTO T_RES_IO_GROUP (GROUP_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID) VALUES (43, 'io_grp0', 0, 40)");
        exec(con, "INSERT INTO T_RES_REDUNDANCY (REDUNDANCY_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, COMPONENT_ID) VALUES (44, 'nodeB1', 43, 40, '1')");
        exec(con, "INSERT INTO T_RES_REDUNDANCY (REDUNDANCY_ID, NAME, IO_GROUP_ID, SUBSYSTEM_ID, COMPONENT_ID) VALUES (45, 'nodeB2', 43, 40, '2')");
        exec(con, "INSERT INTO T_RES_BACKEND_CONTROLLER (BACKEND_CONTROLLER_ID, NAME, SUBSYSTEM_ID, REFERENCED_SUBSYSTEM_ID) VALUES (46, 'ds8k', 40, 10)");
        exec(con, ts, 3, 40, 4);
        // Both of svc2's nodes sample at 10, below svc1's 30 and 40.
        exec(con, stat, 3, 40, 15, 44, null, null, null, null, null, null, 10);
        exec(con, stat, 3, 40, 15, 45, null, null, null, null, null, null, 10);
        // svc1's code level as its probe records it (the CIM agent's software identity)
        Hashtable version = new Hashtable();
        // Ties the code level to svc1 through the same NAME and NAME_FORMAT as subsystem 20's row;
        // svc2 gets no version.
        version.put("ref_toplevelsystem_name", "0000020065E0ABCD");
        version.put("ref_toplevelsystem_nameformat", "0");
        version.put("versionstring", "6.4.1.3 (build 75.3.1303080000)");
        MapperRouter.getMapperRouter().findMapper("CIM_SoftwareIdentity", null, null, null, null, null).persist(con, version, "probe1");
        // Commits before closing so that the planner's own connections see the rows.
        con.commit();
        con.close();
        // the service host's part: the disk manager the planner asks for volume size ranges, the
        // performance manager's reporting service
        assertTrue(DiskManager.get().startup());
        ServiceRegistry.register("PerformanceManagerService", PerfReportFactory.getInstance(null, null));
    }

    /** Set: the plan asks for mirrored vdisks (planning task 2 with this vdisk-mirroring input). */
    static ResiliencyPlannerInput mirroring;

    /**
     * Default request: the planner service, profile PERF_PROF6_NAME, the month that holds the
     * samples, and SVC 20 alone.
     */
    private static PlannerData advise(double capacityGB) throws Exception {
        return advise(null, capacityGB, "PERF_PROF6_NAME", Calendar.DECEMBER, 20);
    }

    /** Through the planner service when a is null, else with that advisor (mapConfig, then advise). */
    private static PlannerData advise(SVCAdvisor a, double capacityGB, String profile, int month, int... svcIds) throws Exception {
        // The plan receives only the SVC ids and their type.
        PlannerData plan = new PlannerData();
        for (int i = 0; i < svcIds.length; i++) {
            Planner_SVC svc = new Planner_SVC(svcIds[i]);
            svc.setType("SVC");
            plan.add(svc);
        }
        StoragePlannerInputs in = new StoragePlannerInputs();
        // Low and high volume counts are both 2, so a 100 GB request is expected to split into two
        // vdisks of 50 GB.
        in.planningTaskType = 1; in.capacity = capacityGB; in.divideCapacity = 0; in.lowEndNumVol = 2; in.hiEndNumVol = 2;
        in.perfProfileName = profile; in.useCapacityPlanner = true; in.virtualizedStorage = true;
        in.useUnassignedVol = false; in.excludeSolidStateDisks = true; in.userDefinedVolumeLabelPrefix = "vd";
        in.startTimeForPerfAnalysis = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, before the date is set. The window
        // then runs from midnight on the first of the month to 23:59 on the second, so it covers
        // the sample rows only for the month they use.
        in.startTimeForPerfAnalysis.clear();
        in.startTimeForPerfAnalysis.set(2026, month, 1, 0, 0, 0);
        // The end is a clone, so it keeps the start's time zone while remaining a separate object.
        in.endTimeForPerfAnalysis = (Calendar) in.startTimeForPerfAnalysis.clone();
        in.endTimeForPerfAnalysis.set(2026, month, 2, 23, 59, 0);
        if (mirroring != null) {
            in.planningTaskType = 2;
            in.resiliencyPlannerInput = mirroring;
        }
        if (a == null)
            return new PlannerServiceAPI().integratedSANAdvise(plan, in);
        // mapConfig runs on the same plan and inputs before advise, with 1 as its third argument.
        a.mapConfig(plan, in, 1);
        return a.advise(plan, in);
    }

    @Test
    public void vdisksGoToTheGroupWithRoom() throws Exception {
        // 100 GB over two volumes gives 50 GB each. Only mdg0, with 300 GB free, can hold that;
        // mdg1 has 20 GB.
        PlannerData out = advise(100);
        Planner_SVCVdisk[] vdisks = out.getAllSVCVdisks();
        assertEquals(2, vdisks.length);
        for (Planner_SVCVdisk v : vdisks) {
            assertEquals(50 * GB, v.getSize());
            assertEquals(21, out.getAssociatedMdiskgroups(v)[0].getId());
        }
    }

    @Test
    public void moreThanTheGroupsHoldIsRejected() throws Exception {
        try {
            // 1000 GB is asked against 300 + 20 GB free in mdg0 and mdg1.
            advise(1000);
            fail("1000 GB planned into 320 GB of free space");
        } catch (InsufficientSpaceException e) {
            // expected
        }
    }

    @Test
    public void withAPerformanceProfileTheSvcAndItsBackEndAreModelled() throws Exception {
        // Same request as the default, but with PERF_PROF1_NAME and a new advisor called directly.
        PlannerData out = advise(new SVCAdvisor(), 100, "PERF_PROF1_NAME", Calendar.DECEMBER, 20);
        Planner_SVCVdisk[] vdisks = out.getAllSVCVdisks();
        assertEquals(2, vdisks.length);
        assertEquals(21, out.getAssociatedMdiskgroups(vdisks[0])[0].getId());
    }

    @Test
    public void aPerformanceAdviceWithoutDataInTheRangeFails() throws Exception {
        try {
            // The November window contains none of the timestamp rows, which all fall in the
            // December window, so the advice fails with the message key checked below.
            advise(new SVCAdvisor(), 100, "PERF_PROF1_NAME", Calendar.NOVEMBER, 20);
            fail("advised on an SVC without performance data in November");
        } catch (PlannerException e) {
            assertEquals("PLNMSG_PlanFailNoPerfData", e.getMessage());
        }
    }

    @Test
    public void aLaterAdviceCollectsTheSvcNotYetSeenBeforeReusingCachedData() throws Exception {
        SVCAdvisor a = new SVCAdvisor();
        // This first call, on SVC 20 alone, leaves the advisor holding data for svc1; the same
        // advisor is reused below.
        advise(a, 100, "PERF_PROF1_NAME", Calendar.DECEMBER, 20);
        // svc2 misses the cache, svc1 after it hits: the data is collected again for both
        PlannerData out = advise(a, 100, "PERF_PROF1_NAME", Calendar.DECEMBER, 40, 20);
        Planner_SVCVdisk[] vdisks = out.getAllSVCVdisks();
        assertEquals(2, vdisks.length);
        // The vdisks are expected in mdgB (41). It has the same 300 GB free as mdg0, while svc2's
        // nodes sample at 10 against svc1's 30 and 40.
        assertEquals(41, out.getAssociatedMdiskgroups(vdisks[0])[0].getId());
    }

    @Test
    public void withItsRecordedCodeLevelTheSvcGetsMirroredVdisks() throws Exception {
        // Sets the shared static field that advise reads. The finally below resets it so that
        // later tests plan without mirroring.
        mirroring = new ResiliencyPlannerInput();
        mirroring.setSessionType(2);
        mirroring.setSyncRate((short) 50);
        try {
            PlannerData out = advise(100);
            Planner_SVCVdisk[] vdisks = out.getAllSVCVdisks();
            assertEquals(2, vdisks.length);
            assertEquals(21, out.getAssociatedMdiskgroups(vdisks[0])[0].getId());
        } finally {
            mirroring = null;
        }
    }
}
