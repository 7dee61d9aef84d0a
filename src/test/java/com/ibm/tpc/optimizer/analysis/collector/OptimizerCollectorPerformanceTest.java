/*
 * Seeds one DS8000 subsystem, one pool and one volume, plus four hourly read samples on two days:
 * 10:00 (100) and 14:00 (900) on the first day, 11:00 (250) and 14:00 (800) on the second. The
 * configuration is read first, because the performance reader stores each volume's workload on the
 * volume entity in the same OptimizerEntityMap. Asking for day 1 09:00 to day 2 12:00 expects the
 * 250 sample, so the 14:00 peaks are left out even though they fall between the two ends of the
 * range. A range without samples makes the reader return false.
 */
package com.ibm.tpc.optimizer.analysis.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.optimizer.framework.entity.OptimizerEntityMap;
import com.ibm.tpc.optimizer.framework.entity.StorageVolume;
import com.ibm.tpc.optimizer.framework.io.WorkloadProfileData;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** Hourly performance rows (H2) read for a daily time window: only the samples inside it count. */
public class OptimizerCollectorPerformanceTest {
    static final long GB = 1024L * 1024L * 1024L;

    /**
     * Binds each argument by position starting at 1.
     */
    static void exec(DBConnection con, String sql, Object... args) throws Exception {
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        st.executeUpdate();
        st.close();
    }

    @BeforeClass
    public static void rows() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:optperf;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        exec(con, "INSERT INTO T_RES_STORAGE_SUBSYSTEM (SUBSYSTEM_ID, NAME, NAME_FORMAT, DISPLAY_NAME, TYPE, MODEL, SERIAL_NUMBER, DETECTABLE)"
                + " VALUES (10, 'DS8000-2107-75ABC', 0, 'ds8k', 'DS8000', '951', '75ABC', 1)");
        exec(con, "INSERT INTO T_RES_STORAGE_POOL (POOL_ID, NAME, SUBSYSTEM_ID, RAID_LEVEL, TOTAL_MANAGED_SPACE, FREE_SPACE, DETECTABLE)"
                + " VALUES (11, 'P0', 10, 'RAID5', ?, ?, 1)", 1000 * GB, 600 * GB);
        exec(con, "INSERT INTO T_RES_STORAGE_VOLUME (SVID, NAME, SUBSYSTEM_ID, POOL_ID, CAPACITY, IS_ASSIGNED, IS_SE_VOLUME)"
                + " VALUES (101, 'v1', 10, 11, ?, 1, 0)", 300 * GB);
        // hourly samples on two days; the 14:00 peak lies outside the 09:00-12:00 window
        String[][] samples = { { "2026-12-01", "10:00:00", "100" }, { "2026-12-01", "14:00:00", "900" },
                { "2026-12-02", "11:00:00", "250" }, { "2026-12-02", "14:00:00", "800" } };
        // TIME_ID i + 1 links each timestamp row to its stats row.
        for (int i = 0; i < samples.length; i++) {
            // SUMM_TYPE 2 is the same value the tests pass as the last argument of
            // getPerformanceDataForSubsystem.
            exec(con, "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV,"
                    + " INTERVAL_LEN) VALUES (?, 10, 3, 1, 2, ?, ?, 3600)", i + 1, samples[i][0], samples[i][1]);
            double iops = Double.parseDouble(samples[i][2]);
            // Hits are half the reads, giving a 50 percent hit rate, and KBYTES_READ is iops *
            // 3600 * 4, giving 4 KB per read; for 250 I/Os per second that is 900000 reads and
            // 3600000 KB in the hour.
            exec(con, "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, WRITE_IOPS,"
                    + " READ_HIT_IOPS, WRITE_HIT_IOPS, KBYTES_READ, KBYTES_WRITTEN) VALUES (?, 10, 12, 101, 3600, ?, 0, ?, 0, ?, 0)",
                    i + 1, iops, iops / 2, iops * 3600 * 4);
        }
        con.commit();
        con.close();
        OptimizerCollectorPerformance.isUnitTest = true;
    }

    /**
     * clear() zeroes every field, milliseconds included, so the times land on the whole hours
     * stored above, in the default time zone.
     */
    private static Calendar at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, day, hour, 0, 0);
        return c;
    }

    @Test
    public void hourlyDataOfTheDailyWindowOnly() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        new OptimizerCollectorDBConfiguration(iDb, null).createOptimizerDBConfiguration(10);
        OptimizerCollectorPerformance perf = new OptimizerCollectorPerformance(iDb, null);
        assertTrue(perf.getPerformanceDataForSubsystem(10, at(1, 9), at(2, 12), (short) 2));
        WorkloadProfileData wpd = (WorkloadProfileData) ((StorageVolume) iDb.getEntityObject(new Long(101))).getWpdMap().get(new Double(0));
        assertEquals(250.0, wpd.getIoRate(), 1e-9);
        // 4 comes from KBYTES_READ divided by the reads in the 3600 s interval.
        assertEquals(4, wpd.getReadXferSize());
        assertEquals(50, wpd.getReadCacheHitPerc());
    }

    @Test
    public void noDataInTheRange() throws Exception {
        OptimizerEntityMap iDb = new OptimizerEntityMap();
        new OptimizerCollectorDBConfiguration(iDb, null).createOptimizerDBConfiguration(10);
        // Days 5 and 6 have no samples, so the reader reports false.
        assertFalse(new OptimizerCollectorPerformance(iDb, null).getPerformanceDataForSubsystem(10, at(5, 9), at(6, 12), (short) 2));
    }
}
