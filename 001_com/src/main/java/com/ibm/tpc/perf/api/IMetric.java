package com.ibm.tpc.perf.api;

/**
 * A performance metric: its type (number) and, for values kept as scaled integers, its
 * precision (the value is the metric times 10^precision).
 */
public interface IMetric
{
    /**
     * These numbers are requested from the service. Their order here has no bearing on column
     * order.
     */
    int READ_IO_RATE_NORMAL = 800, READ_IO_RATE_SEQ = 801, READ_IO_RATE = 802;
    int WRITE_IO_RATE_NORMAL = 803, WRITE_IO_RATE_SEQ = 804, WRITE_IO_RATE = 805;
    int READ_CACHE_HIT_PERC = 812, WRITE_CACHE_HIT_PERC = 815;
    int READ_TRANSFER_SIZE = 828, WRITE_TRANSFER_SIZE = 829, DESTAGE_RATE = 840;
    int CPU_UTILIZATION = 900;

    int getMetricType();

    /**
     * Precision 2 means a stored 1234 stands for 12.34.
     */
    short getPrecision();
}
