package com.ibm.tpc.optimizer.framework.io;

import com.ibm.tpc.perf.api.IMetric;

/**
 * The performance metrics the optimizer reads for the volumes of a subsystem, in the column order
 * the collector reads them: read and write I/O rate, read and write cache hit percentage, read and
 * write transfer size, destage rate, then for volume type 1 the normal and sequential read and
 * write rates.
 */
public class OptimizerPerformanceMetrics
{
	/**
	 * Column values come back in request order, so these positions are fixed.
	 */
	private static final int[] OVERALL = { IMetric.READ_IO_RATE, IMetric.WRITE_IO_RATE,
			IMetric.READ_CACHE_HIT_PERC, IMetric.WRITE_CACHE_HIT_PERC, IMetric.READ_TRANSFER_SIZE,
			IMetric.WRITE_TRANSFER_SIZE, IMetric.DESTAGE_RATE };
	/**
	 * The first seven entries equal OVERALL, so those columns mean the same in both lists.
	 */
	private static final int[] WITH_SPLIT = { IMetric.READ_IO_RATE, IMetric.WRITE_IO_RATE,
			IMetric.READ_CACHE_HIT_PERC, IMetric.WRITE_CACHE_HIT_PERC, IMetric.READ_TRANSFER_SIZE,
			IMetric.WRITE_TRANSFER_SIZE, IMetric.DESTAGE_RATE, IMetric.READ_IO_RATE_NORMAL,
			IMetric.READ_IO_RATE_SEQ, IMetric.WRITE_IO_RATE_NORMAL, IMetric.WRITE_IO_RATE_SEQ };

	/** The metrics of the volume types (bit mask); the split rates only when type 1 is among them. */
	public static int[] getSSMetricList(int volType) {
		// Returns a copy, so callers cannot change the shared arrays.
		return ((volType & 1) != 0 ? WITH_SPLIT : OVERALL).clone();
	}
}
