/*
 * Serves performance samples from the repository's tables and answers a service host through fixed
 * name and status values. getPerfData runs one query per requested component and keeps the rows
 * whose start falls in the requested window. For each kept row, value computes every requested
 * metric from the row's columns, and the collected list is paged by a row-offset token.
 * getDeviceIdsWithPerfData and getTimeRangesWithPerfData list the devices and sample intervals
 * stored at a summary level. Each query method takes one pooled connection and closes it through
 * close in a finally block.
 */
package com.ibm.tpc.perf.api.report;

import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.infrastructure.database.DBConnPoolDataSource;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.ibm.tpc.perf.PerfActivityTime;
import com.ibm.tpc.perf.PerfTimeRange;
import com.ibm.tpc.perf.PerfTimestamp;
import com.ibm.tpc.perf.api.IMetric;
import com.ibm.tpc.perf.api.IPerfData;
import com.ibm.tpc.perf.identifier.ComponentId;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.perf.identifier.SubsystemId;
import com.syrerio.sanmgmt.middleware.data.Status;
import com.syrerio.sanmgmt.middleware.interfaces.IService;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The reporting service over the repository's performance tables: a sample is a T_PRF_TIMESTAMP
 * row (device, summary level, start, interval) and the T_PRF_T_BSP_STATS rows of its components
 * (same TIME_ID). Rates are per second, KBYTES_* are the kilobytes moved in the interval. The
 * repository keeps no normal/sequential split and no destage counts: those metrics are null.
 */
public class PerfReportingService implements IPerfReportingService, IService
{
    /**
     * The metrics offered for component types 11 and 12. Of these, value computes only the total
     * read and write rates, the two hit percentages and the two transfer sizes; the normal and
     * sequential rates and DESTAGE_RATE fall to its default and come back null.
     */
    private static final int[] VOLUME_METRICS = { IMetric.READ_IO_RATE_NORMAL, IMetric.READ_IO_RATE_SEQ,
            IMetric.READ_IO_RATE, IMetric.WRITE_IO_RATE_NORMAL, IMetric.WRITE_IO_RATE_SEQ, IMetric.WRITE_IO_RATE,
            IMetric.READ_CACHE_HIT_PERC, IMetric.WRITE_CACHE_HIT_PERC, IMetric.READ_TRANSFER_SIZE,
            IMetric.WRITE_TRANSFER_SIZE, IMetric.DESTAGE_RATE };
    /** Cache hit percentages are kept with one decimal: 753 is 75.3%. */
    private static final short HIT_PRECISION = 1;

    /**
     * Carries only the metric type. The two hit percentages report precision HIT_PRECISION and
     * every other type reports 0, so a reader divides hitPerc's Integer by 10.
     */
    private static class Metric implements IMetric {
        private final int type;
        Metric(int type) { this.type = type; }
        public int getMetricType() { return type; }
        public short getPrecision() {
            return type == READ_CACHE_HIT_PERC || type == WRITE_CACHE_HIT_PERC ? HIT_PRECISION : 0;
        }
    }

    /**
     * One sample: the component, its start time and one value per requested metric, in the order
     * of the metrics array given to getPerfData.
     */
    private static class PerfData implements IPerfData {
        private final ComponentId id;
        private final PerfTimestamp time;
        private final Object[] values;
        PerfData(ComponentId id, PerfTimestamp time, Object[] values) {
            this.id = id; this.time = time; this.values = values;
        }
        public ComponentId getComponentId() { return id; }
        public PerfTimestamp getTimestamp() { return time; }
        public Object[] getColumnValues() { return values; }
    }

    /**
     * Component type 15 offers only CPU utilisation, types 11 and 12 the volume list, and any
     * other type an empty array. devType and locale are not used, and each call builds new Metric
     * objects.
     */
    public IMetric[] getMetricList(short devType, short compType, Locale locale) {
        int[] types = compType == 15 ? new int[] { IMetric.CPU_UTILIZATION }
                : compType == 11 || compType == 12 ? VOLUME_METRICS : new int[0];
        IMetric[] ret = new IMetric[types.length];
        for (int i = 0; i < types.length; i++)
            ret[i] = new Metric(types[i]);
        return ret;
    }

    /** The date and time columns of the zone: server time, else UTC. */
    private static String zoneColumns(short zoneOption) {
        // These two columns always fill positions 3 and 4 of both selects, which toMillis reads as
        // a pair and ORDER BY 3, 4 sorts on. Any option other than ZONE_SERVER selects the UTC
        // columns.
        return zoneOption == PerfActivityTime.ZONE_SERVER ? "t.START_DATE_SRV, t.START_TIME_SRV"
                : "t.START_DATE_UTC, t.START_TIME_UTC";
    }

    /**
     * Joins the date and time strings into the form Timestamp.valueOf parses. If either string is
     * null it returns Long.MIN_VALUE, which lies below any real window start, so getPerfData skips
     * that row.
     */
    private static long toMillis(DBResultSet rs, int col, short zoneOption) throws SQLException {
        String date = rs.getString(col), time = rs.getString(col + 1);
        if (date == null || time == null)
            return Long.MIN_VALUE;
        Timestamp ts = Timestamp.valueOf(date + " " + time);
        if (zoneOption == PerfActivityTime.ZONE_SERVER)
            return ts.getTime();
        // valueOf reads the string as wall time in the JVM's default zone, so the zone's offset at
        // that instant is added back. With a default zone of UTC+2, the UTC string 12:00 parses to
        // 10:00 UTC, and adding +2h gives 12:00 UTC.
        return ts.getTime() + TimeZone.getDefault().getOffset(ts.getTime());
    }

    /**
     * Reads columns 5 to 11 of getPerfData's select: interval, read and write I/Os per second,
     * read and write hit I/Os, and kilobytes read and written. Column 12 is read only for CPU
     * utilisation. Any metric without a case returns null.
     */
    private static Object value(int metric, DBResultSet rs) throws SQLException {
        Number interval = (Number) rs.getObject(5);
        Number readIops = (Number) rs.getObject(6), writeIops = (Number) rs.getObject(7);
        Number readHit = (Number) rs.getObject(8), writeHit = (Number) rs.getObject(9);
        Number kbRead = (Number) rs.getObject(10), kbWritten = (Number) rs.getObject(11);
        switch (metric) {
        case IMetric.READ_IO_RATE: return readIops == null ? null : new Double(readIops.doubleValue());
        case IMetric.WRITE_IO_RATE: return writeIops == null ? null : new Double(writeIops.doubleValue());
        case IMetric.READ_CACHE_HIT_PERC: return hitPerc(readHit, readIops);
        case IMetric.WRITE_CACHE_HIT_PERC: return hitPerc(writeHit, writeIops);
        case IMetric.READ_TRANSFER_SIZE: return transferSize(kbRead, readIops, interval);
        case IMetric.WRITE_TRANSFER_SIZE: return transferSize(kbWritten, writeIops, interval);
        case IMetric.CPU_UTILIZATION:
            Number util = (Number) rs.getObject(12);
            return util == null ? null : new Double(util.doubleValue());
        default: return null;
        }
    }

    /**
     * Divides hits by I/Os, turns the ratio into a percent and scales it by 10^HIT_PRECISION
     * before rounding: 30 hits out of 40 I/Os give 0.75 * 100 * 10 = 750, that is 75.0%. It
     * returns null when either input is null or the I/O count is not positive.
     */
    private static Integer hitPerc(Number hits, Number ios) {
        if (hits == null || ios == null || ios.doubleValue() <= 0)
            return null;
        return new Integer((int) Math.round(hits.doubleValue() / ios.doubleValue() * 100 * Math.pow(10, HIT_PRECISION)));
    }

    /**
     * Divides the kilobytes by the I/O count, which is the rate times the interval length.
     * Example: 4000 KB at 50 I/Os per second over an interval of 10 gives 4000 / 500 = 8.0 KB per
     * I/O. It returns null when any input is null or the product is not positive.
     */
    private static Double transferSize(Number kb, Number iops, Number interval) {
        if (kb == null || iops == null || interval == null || iops.doubleValue() * interval.doubleValue() <= 0)
            return null;
        return new Double(kb.doubleValue() / (iops.doubleValue() * interval.doubleValue()));
    }

    /**
     * Builds the full list of matching samples on every call and then cuts one page out of it. A
     * null ids, time or metrics returns rc -1 with no data, marked last. sortMetrics, locale and
     * options are not used.
     */
    public PerfReportResult getPerfData(short summLevel, short compType, ComponentId[] ids, PerfActivityTime time,
            int[] metrics, int[] sortMetrics, Locale locale, int maxRows, int options, long continuationToken)
            throws TPCRemoteException {
        if (ids == null || time == null || metrics == null)
            return new PerfReportResult(-1, null, true, 0);
        // The window is half open, [from, to), and the duration is given in seconds. A start of
        // 1,000,000 ms with a duration of 3600 gives to = 4,600,000.
        long from = time.getStartInMillis(), to = from + time.getDuration() * 1000L;
        List rows = new ArrayList();
        DBConnection con = null;
        try {
            con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            for (int i = 0; i < ids.length; i++) {
                // For a DeviceId the query returns every component row of that device. For any
                // other id the query is also narrowed to that id's element.
                boolean device = ids[i] instanceof DeviceId;
                // Column 2 is a literal 0, so the zone columns land at positions 3 and 4 as
                // toMillis and the ORDER BY expect. Rows come in date, time and element order, and
                // the window is checked in Java, not in SQL.
                DBPreparedStatement ps = con.prepareStatement("SELECT s.ELEMENT_ID, 0, "
                        + zoneColumns(time.getZoneOption()) + ", s.INTERVAL_LEN, s.READ_IOPS, s.WRITE_IOPS,"
                        + " s.READ_HIT_IOPS, s.WRITE_HIT_IOPS, s.KBYTES_READ, s.KBYTES_WRITTEN, s.M_UTIL_PERC"
                        + " FROM T_PRF_T_BSP_STATS s, T_PRF_TIMESTAMP t WHERE t.TIME_ID = s.TIME_ID AND t.SUMM_TYPE = ?"
                        + " AND s.COMP_TYPE = ? AND s.DEV_ID = ?" + (device ? "" : " AND s.ELEMENT_ID = ?")
                        + " ORDER BY 3, 4, 1");
                ps.setShort(1, summLevel);
                ps.setShort(2, compType);
                // For a DeviceId, getDevice returns the id itself, so its own key fills DEV_ID.
                ps.setInt(3, ids[i].getDevice().getCompKey());
                if (!device)
                    ps.setInt(4, ids[i].getCompKey());
                DBResultSet rs = ps.executeQuery();
                try {
                    while (rs.next()) {
                        long start = toMillis(rs, 3, time.getZoneOption());
                        if (start < from || start >= to)
                            continue;
                        Object[] values = new Object[metrics.length];
                        for (int m = 0; m < metrics.length; m++)
                            values[m] = value(metrics[m], rs);
                        // A device query gives each row a new ComponentId of that device, keyed by
                        // the row's ELEMENT_ID. A component query reuses the caller's id.
                        ComponentId id = device ? new ComponentId(ids[i].getDevice(), rs.getInt(1), null, null, (short) 0) : ids[i];
                        rows.add(new PerfData(id, new PerfTimestamp(start), values));
                    }
                } finally {
                    // Placed in finally so the result set is closed even when reading a metric
                    // throws.
                    rs.closeAll();
                }
            }
        } catch (SQLException e) {
            // The SQLException becomes the cause, and the finally block still closes the
            // connection.
            throw new TPCRemoteException("Performance data could not be read", e);
        } finally {
            close(con);
        }
        // The token is an offset into the full list. With 250 rows, token 100 and maxRows 100, the
        // page is rows 100 to 199 with next token 200; the following call returns rows 200 to 249,
        // marked last. A token past the end gives an empty page marked last, and a negative
        // maxRows returns everything from the token on.
        int first = (int) Math.min(continuationToken, rows.size());
        int end = maxRows < 0 ? rows.size() : (int) Math.min(rows.size(), (long) first + maxRows);
        IPerfData[] page = (IPerfData[]) rows.subList(first, end).toArray(new IPerfData[end - first]);
        // the last page hands back token 0: the next query starts afresh
        return new PerfReportResult(0, page, end == rows.size(), end == rows.size() ? 0 : end);
    }

    /**
     * Returns one DeviceId per distinct DEV_ID and DEV_TYPE pair at the summary level, in DEV_ID
     * order, each with server id -1 and no name or label. A device stored under two types appears
     * twice.
     */
    public DeviceId[] getDeviceIdsWithPerfData(short summLevel) throws TPCRemoteException {
        List ret = new ArrayList();
        DBConnection con = null;
        try {
            con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            DBPreparedStatement ps = con.prepareStatement(
                    "SELECT DISTINCT DEV_ID, DEV_TYPE FROM T_PRF_TIMESTAMP WHERE SUMM_TYPE = ? ORDER BY DEV_ID");
            ps.setShort(1, summLevel);
            DBResultSet rs = ps.executeQuery();
            while (rs.next())
                ret.add(new DeviceId(-1, rs.getShort(2), rs.getInt(1), null, null, (short) 0));
            rs.closeAll();
        } catch (SQLException e) {
            throw new TPCRemoteException("Performance devices could not be read", e);
        } finally {
            close(con);
        }
        return (DeviceId[]) ret.toArray(new DeviceId[ret.size()]);
    }

    /**
     * For each subsystem in turn, adds one range per timestamp row, with its start in the chosen
     * zone and INTERVAL_LEN as the second argument. The literal 0 in column 2 places the zone
     * columns at positions 3 and 4 for toMillis.
     */
    public PerfTimeRange[] getTimeRangesWithPerfData(short summLevel, short compType, SubsystemId[] ids,
            short zoneOption, Locale locale) throws TPCRemoteException {
        List ret = new ArrayList();
        DBConnection con = null;
        try {
            con = (DBConnection) DBConnPoolDataSource.getInstance().getPooledConnection();
            for (int i = 0; i < ids.length; i++) {
                DBPreparedStatement ps = con.prepareStatement("SELECT t.INTERVAL_LEN, 0, " + zoneColumns(zoneOption)
                        + " FROM T_PRF_TIMESTAMP t WHERE t.SUMM_TYPE = ? AND t.COMP_TYPE = ? AND t.DEV_ID = ? ORDER BY 3, 4");
                ps.setShort(1, summLevel);
                ps.setShort(2, compType);
                ps.setInt(3, ids[i].getCompKey());
                DBResultSet rs = ps.executeQuery();
                while (rs.next())
                    ret.add(new PerfTimeRange(toMillis(rs, 3, zoneOption), rs.getInt(1)));
                rs.closeAll();
            }
        } catch (SQLException e) {
            throw new TPCRemoteException("Performance time ranges could not be read", e);
        } finally {
            close(con);
        }
        return (PerfTimeRange[]) ret.toArray(new PerfTimeRange[ret.size()]);
    }

    /**
     * Swallows a close failure so that it never replaces the caller's result or exception.
     */
    private static void close(DBConnection con) {
        try {
            if (con != null)
                con.close();
        } catch (SQLException e) {
            // the connection goes back to the pool or is dropped
        }
    }

    // the service host runs it as "PerformanceManagerService"
    private final Status status = new Status(5, 6);
    public String getName() { return "PerformanceManagerService"; }
    public String getLocalizedName(Locale locale) { return getName(); }
    public String getDescription() { return "Performance data of the repository"; }
    public String getLocalizedDescription(Locale locale) { return getDescription(); }
    public String getVersion() { return "1.0"; }
    public String getStats() { return status.toString(); }
    public Status getStatus() { return status; }
    /**
     * startup and shutdown only set the run status to 8 and 10 and always report success.
     */
    public boolean startup() { status.setRunStatus(8); return true; }
    public boolean shutdown() { status.setRunStatus(10); return true; }
    /**
     * saveState, restore and remove do nothing and always report success.
     */
    public boolean saveState() { return true; }
    public boolean restore() { return true; }
    public boolean remove() { return true; }
    /**
     * Two empty tables: the service declares no role or license entries.
     */
    public Hashtable[] getRoleAndLicenseMaps() { return new Hashtable[] { new Hashtable(), new Hashtable() }; }
}
