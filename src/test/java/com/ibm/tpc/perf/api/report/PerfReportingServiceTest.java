/*
 * Seeds three hourly timestamps for subsystem 10 at 10:00, 11:00 and 12:00, each with read stats
 * for volumes 101 and 102 that grow with the hour index, then reads them through the
 * IPerfReportingService from PerfReportFactory. One test reads a single volume over a two-hour
 * window and checks derived metrics. Another pages through all volumes of the subsystem, at most
 * four rows at a time, feeding back the continuation token until the last page. A third lists the
 * time ranges and devices that have data.
 */
package com.ibm.tpc.perf.api.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.perf.PerfActivityTime;
import com.ibm.tpc.perf.PerfTimeRange;
import com.ibm.tpc.perf.api.IMetric;
import com.ibm.tpc.perf.identifier.ComponentId;
import com.ibm.tpc.perf.identifier.SubsystemId;
import com.ibm.tpc.perf.identifier.VolumeId;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** Hourly samples of two volumes read back by time window, page by page, with derived metrics. */
public class PerfReportingServiceTest {
    /**
     * Its values 3 and 10 match the DEV_TYPE and DEV_ID of the seeded rows.
     */
    static final SubsystemId SS = new SubsystemId(-1, (short) 3, 10, "ds8k", null, (short) 0);
    /**
     * The order here is the column order of each result row: v[0] to v[3] below.
     */
    static final int[] METRICS = { IMetric.READ_IO_RATE, IMetric.READ_CACHE_HIT_PERC, IMetric.READ_TRANSFER_SIZE, IMetric.READ_IO_RATE_SEQ };
    static IPerfReportingService service;

    static void exec(DBConnection con, String sql, Object... args) throws Exception {
        DBPreparedStatement st = con.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            st.setObject(i + 1, args[i]);
        st.executeUpdate();
        st.close();
    }

    @BeforeClass
    public static void rows() throws Exception {
        System.setProperty("tpc.db.url", "jdbc:h2:mem:perfrep;MODE=DB2;NON_KEYWORDS=ARRAY,OFFSET,VALUE;DB_CLOSE_DELAY=-1");
        DBConnPoolDataSource.closeInstance();
        // The service is obtained after the pool is closed and before the rows are written; the
        // tests share it.
        service = PerfReportFactory.getInstance(null, null);
        DBConnection con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
        for (int h = 0; h < 3; h++) {
            exec(con, "INSERT INTO T_PRF_TIMESTAMP (TIME_ID, DEV_ID, DEV_TYPE, COMP_TYPE, SUMM_TYPE, START_DATE_SRV, START_TIME_SRV, INTERVAL_LEN)"
                    + " VALUES (?, 10, 3, 1, 2, '2026-12-01', ?, 3600)", h + 1, "1" + h + ":00:00");
            for (int v = 101; v <= 102; v++)
                exec(con, "INSERT INTO T_PRF_T_BSP_STATS (TIME_ID, DEV_ID, COMP_TYPE, ELEMENT_ID, INTERVAL_LEN, READ_IOPS, READ_HIT_IOPS, KBYTES_READ)"
                        + " VALUES (?, 10, 12, ?, 3600, ?, ?, ?)", h + 1, v, 100.0 * (h + 1), 75.3 * (h + 1), 100.0 * (h + 1) * 3600 * 8);
        }
        con.commit();
        con.close();
    }

    private static PerfActivityTime window(int fromHour, int hours) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.DECEMBER, 1, fromHour, 0, 0);
        // The duration is given in seconds, hours * 3600.
        return new PerfActivityTime(c, hours * 3600, 0, 0, PerfActivityTime.ZONE_SERVER);
    }

    @Test
    public void oneVolumeInAWindowWithDerivedMetrics() throws Exception {
        ComponentId[] vol = { new VolumeId(SS, 102, "v2", null, (short) 0) };
        // The window from 11:00 for two hours covers the 11:00 and 12:00 samples; with -1 where
        // the paging test passes 4, all rows come in one result.
        PerfReportResult r = service.getPerfData((short) 2, (short) 12, vol, window(11, 2), METRICS, null, null, -1, 0, 0);
        assertEquals(0, r.getRc());
        assertTrue(r.isLast());
        assertEquals(2, r.getPerfData().length);
        Object[] v = r.getPerfData()[0].getColumnValues();
        // At 11:00 (h = 1) the rate is 200; hits 150.6 / 200 give 75.3 percent, returned as the
        // integer 753; 200 * 3600 * 8 KB over 200 * 3600 reads gives 8.0.
        assertEquals(200.0, ((Double) v[0]).doubleValue(), 1e-9);
        assertEquals(753, ((Integer) v[1]).intValue());
        assertEquals(8.0, ((Double) v[2]).doubleValue(), 1e-9);
        // No sequential-read column was seeded, so that metric is null.
        assertNull(v[3]);
        assertEquals(102, r.getPerfData()[1].getComponentId().getCompKey());
        assertEquals(window(12, 0).getStartInMillis(), r.getPerfData()[1].getTimestamp().getTimeInMillis());
    }

    @Test
    public void allVolumesOfTheSubsystemPageByPage() throws Exception {
        int rows = 0;
        long token = 0;
        boolean last = false;
        while (!last) {
            // Two volumes times three hours give six rows, so pages of 4 and 2; each token
            // returned is sent with the next request.
            PerfReportResult r = service.getPerfData((short) 2, (short) 12, new ComponentId[] { SS }, window(10, 3), METRICS, null, null, 4, 0, token);
            rows += r.getPerfData().length;
            token = r.getContinuationToken();
            last = r.isLast();
            assertTrue(r.getPerfData().length <= 4);
        }
        assertEquals(6, rows);
        // The last page returns token 0.
        assertEquals(0, token);
        // No rows match summary type 3, since every seeded timestamp has SUMM_TYPE 2.
        assertFalse(service.getPerfData((short) 3, (short) 12, new ComponentId[] { SS }, window(10, 3), METRICS, null, null, -1, 0, 0).getPerfData().length > 0);
    }

    @Test
    public void timeRangesAndDevicesWithData() throws Exception {
        PerfTimeRange[] tr = service.getTimeRangesWithPerfData((short) 2, (short) 1, new SubsystemId[] { SS }, PerfActivityTime.ZONE_SERVER, null);
        // One range per seeded timestamp, starting at 10:00, each 3600 s long.
        assertEquals(3, tr.length);
        assertEquals(window(10, 0).getStartInMillis(), tr[0].getStartInMillis());
        assertEquals(3600, tr[2].getDuration());
        assertEquals(1, service.getDeviceIdsWithPerfData((short) 2).length);
        // Only summary type 2 has data, so it lists one device and type 1 none.
        assertEquals(0, service.getDeviceIdsWithPerfData((short) 1).length);
    }
}
